/*
 * Shows device cards followed by up to two extra cards: a footer card with power and renew
 * buttons, and an add-device card. getItemCount and getItemViewType use the group-bound flag and
 * the show-status flags to decide how many extras exist and in which order. onCreateViewHolder
 * sizes each card either from the available height through layoutItemWidth, or from the item width
 * and aspect ratio with the scale helper attached. The binds load screenshots or type icons, set
 * the vertical scale for the first card, and route clicks to the listener. setState, setExpanded,
 * setCardScaleConfig and refresh change state that the next bind or holder creation reads.
 */
package app.devicelist.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CellMediaBinding;
import app.binding.ListItemBinding;
import app.binding.ThumbnailItemBinding;

import com.elreno.cloud.CloudApplication;
import com.elreno.cloud.R;
import com.elreno.cloud.model.DeviceModel;
import com.elreno.cloud.model.DeviceType;

import java.io.File;
import java.util.List;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import cardscale.CardScaleConfig;
import cardscale.CardScaleHelper;

import app.util2.ScreenHelper;
import threading.StoragePaths;

import image.ImageLoader;

import transform.CornerTransform;

public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Image height per unit of usable card width. It is used in both directions: height from width
     * in onCreateViewHolder, and width from height in layoutItemWidth.
     */
    public static float aspectRatio = 1.8269231f;
    /**
     * These margins are static and mutable, so they are shared by all instances and visible to
     * other classes. The constructor overwrites both from dimension resources, and layoutItemWidth
     * can later raise sideMargin.
     */
    public static  int horizontalMargin = 7;
    public static int sideMargin = 24;
    /**
     * Chooses which dimension computeAvailableHeight subtracts; changed through setExpanded.
     */
    boolean expanded=false;

    /**
     * Click callbacks for all three card kinds. onPowerClick receives true unless state is 2.
     */
    public interface OnDeviceActionListener {
        void onShowDeviceActions(DeviceModel device);

        void onDeviceRenew(DeviceModel device);

        void onAddDevice();

        void onFooterRenew();

        void onPowerClick(boolean enable);

        void onDeviceOpen(DeviceModel deviceModel);
    }

    public static class DeviceViewHolder extends RecyclerView.ViewHolder {

        ListItemBinding binding;

        public DeviceViewHolder(View itemView, ListItemBinding binding) {
            super(itemView);
            this.binding = binding;

        }
    }


    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        CellMediaBinding binding;

        public FooterViewHolder(View itemView, CellMediaBinding binding) {
            super(itemView);
            this.binding = binding;

        }
    }

    public static class AddCardViewHolder extends RecyclerView.ViewHolder {

        ThumbnailItemBinding binding;
        public AddCardViewHolder(View itemView, ThumbnailItemBinding binding) {
            super(itemView);
            this.binding = binding;

        }
    }


    private OnDeviceActionListener listener;
    List<DeviceModel> devices;
    String imageBaseDir;
    /**
     * Built in the constructor from the resource margins. Later side-margin changes reach it
     * through setSideMargin in layoutItemWidth.
     */
    CardScaleHelper layoutHelper;
    Context context;
    CardScaleConfig cardScaleConfig;
    /**
     * Holds the last available height computed by layoutItemWidth; setExpanded resets it to 0.
     */
    int topOffset=0;
    /**
     * Set on attach and on refresh. The next device card to be bound is drawn at full scale and
     * clears the flag, and every device card bound after that is scaled down.
     */
    private boolean pendingEntryAnimation;

    public DeviceListAdapter(List<DeviceModel> devices, Context context) {
        this.devices = devices;
        this.imageBaseDir = StoragePaths.getInstance().getImageBaseDir();
        horizontalMargin = context.getResources().getDimensionPixelOffset(R.dimen.card_margin_horizontal);
        sideMargin = context.getResources().getDimensionPixelOffset(R.dimen.padding_horizontal);

        layoutHelper = new CardScaleHelper(horizontalMargin, sideMargin);

        this.context = context;
    }

    /**
     * Maps a device type to its drawable. Any type not matched, including unknown values, falls
     * back to phone_2.
     */
    public static int iconForType(int type) {
        if (type == DeviceType.Companion.getTYPE_RUICHI()) {
            return R.drawable.phone_2; // RuiChi
        } else if (type == DeviceType.Companion.getTYPE_QISHUO()) {
            return R.drawable.phone_1; // QiShuo
        } else if (type == DeviceType.Companion.getTYPE_BAIDU()) {
            return R.drawable.phone_1; // Baidu
        } else {
            return R.drawable.phone_2; // Default
        }
    }

    int state = 0; //预创建、创建中、开：0，1，2 对应电源键

    /**
     * Returns the height left for cards: the height of the RecyclerView's parent, minus a footnote
     * dimension when collapsed or card_width when expanded, minus the bottom inset. For example, a
     * 2000 px parent with a 200 px dimension and a 100 px inset gives 1700. The parent must be a
     * ViewGroup that has already been laid out, since getHeight is 0 before layout.
     */
    private int computeAvailableHeight(ViewGroup group) {
        int availableHeight ;

        // Case 1: Not expanded
        if (!expanded) {
            availableHeight = ((ViewGroup)group.getParent()).getHeight()
                    - context.getResources().getDimensionPixelSize(R.dimen.card_footnote_height2);
            availableHeight -= ScreenHelper.INSTANCE.getBottomInset(context);
            return availableHeight;
        }

        // Case 2: Expanded

        availableHeight = ((ViewGroup)group.getParent()).getHeight()
                - context.getResources().getDimensionPixelSize(R.dimen.card_width);
        availableHeight -= ScreenHelper.INSTANCE.getBottomInset(context);

        return availableHeight;
    }


    private void onActionsClick(DeviceViewHolder holder, View v) {
        // The position is read when the click happens, so it follows moves made after the bind.
        int position = holder.getLayoutPosition();
        DeviceModel deviceModel = devices.get(position);
        if (listener != null) {
            listener.onShowDeviceActions(deviceModel);
        }
    }

    private void onDeviceRenewClick(DeviceViewHolder holder, View v) {
        int position = holder.getLayoutPosition();
        DeviceModel deviceModel = devices.get(position);
        if (listener != null) {
            listener.onDeviceRenew(deviceModel);
        }
    }


    /**
     * Unlike the device-card clicks, these three handlers call the listener without a null check,
     * so setListener must run before the add or footer cards can be clicked.
     */
    private void onAddClick(View v) {
        listener.onAddDevice();
    }

    private void onToggleClick(View v) {
        // Passes true for states 0 and 1, and false for state 2.
        listener.onPowerClick( state != 2);
    }

    private void onRenewClick(View v) {
        listener.onFooterRenew();
    }


    @Override
    public int getItemCount() {
        // For example, 3 devices with both flags on give 5 items; with only one flag, 4; with
        // neither flag, or when group-bound, 3.
        if (CloudApplication.getInstance().isGroupBound()) {
            return devices.size();
        }
        //如果两个都显示，需要包含加号条目+云机卡片
        else if (CloudApplication.getInstance().getShowStatus().getBuyProduct()
                && CloudApplication.getInstance().getShowStatus().getReceiveCloudPhone()) {
            return devices.size() + 2; //devices + add button + footer
        }
        //都不显示
        else if (!CloudApplication.getInstance().getShowStatus().getBuyProduct()
                && !CloudApplication.getInstance().getShowStatus().getReceiveCloudPhone()) {
            return devices.size(); //devices
        }
        //只显示其中一个
        else {
            return devices.size() + 1; //devices + (add or footer)
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Trace with 3 devices: with both flags on, position 3 is the footer and position 4 the
        // add card; with only receiveCloudPhone, position 3 is the footer; with only buyProduct,
        // position 3 is the add card.
        if (position < devices.size()) {
            return 0;
        } else if (position == devices.size()) {
            if (getItemCount() == devices.size() + 2) {
                return 1; //footer view type
            } else if (CloudApplication.getInstance().getShowStatus().getReceiveCloudPhone()) {
                return 1; //footer view type
            }
        }
        // Reached for the add card, which is always the last extra.
        return 2; // add device view type
    }

    /**
     * The footer sits right after the devices, and only when receiveCloudPhone is shown and the
     * group is not bound (see getItemViewType). Exceptions from notifyItemChanged, for example
     * during a layout pass, are swallowed.
     */
    public void setState(int state) {
        // Stored first so that both the full bind and the payload bind read the new value.
        this.state = state;
        try {
            if (!CloudApplication.getInstance().isGroupBound() && CloudApplication.getInstance().getShowStatus().getReceiveCloudPhone()) {
                // A String payload sends this row through the partial bind, which only updates the
                // power button's text and enabled state.
                notifyItemChanged(devices.size(), "apply_payload");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Makes the first device card bound after attaching start at full scale.
        pendingEntryAnimation = true;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        // Only the first payload is examined; a non-String payload falls through to a full bind.
        if (payloads.get(0) instanceof String) {

            if (holder instanceof FooterViewHolder) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                // Footer refresh used by setState: the text follows getStatusText, and the button
                // is clickable only in state 0.
                footerViewHolder.binding.powerButton.setText(context.getString(getStatusText(state)));
                footerViewHolder.binding.powerButton.setEnabled(state == 0);
            }

            if (holder instanceof DeviceViewHolder) {
                String payload = (String) payloads.get(0);
                final DeviceViewHolder deviceViewHolder = (DeviceViewHolder)holder;
                DeviceModel model = devices.get(position);
                String image = imageBaseDir + "/" + model.getId() + "release.jpg";
                // Only update what's changed
                deviceViewHolder.binding.screenshotImage.setTag(model);
                deviceViewHolder.binding.remarkText.setText(model.getDeviceRemark());
                int width = deviceViewHolder.itemView.getLayoutParams().width;
                // Width comes from the whole card and height from the image view, matching how
                // onCreateViewHolder and layoutItemWidth sized them.
                int height= deviceViewHolder.binding.screenshotImage.getLayoutParams().height;

                // "key_normal" reloads the screenshot with the memory cache skipped, because the
                // file path stays the same when the screenshot changes. Any other string shows the
                // type icon.
                if ("key_normal".equals(payload)) {

                    ImageLoader.with(deviceViewHolder.itemView.getContext()).load(image).skipMemoryCache(true)
                            .override(width, height)
                            .placeholder(deviceViewHolder.binding.screenshotImage.getDrawable())
                            .transform(new CornerTransform(11))
                            .into(new CustomTarget< Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource,
                                                            Transition<? super Drawable> transition) {
                                    deviceViewHolder.binding.screenshotImage.setImageDrawable(resource);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }
                            });

                } else {

                    ImageLoader.with(deviceViewHolder.itemView.getContext())
                            .loadResource(iconForType(model.getType()))
                            .override(width, height)
                            .transform(new CornerTransform(11))
                            .into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource,
                                                            Transition<? super Drawable> transition) {
                                    deviceViewHolder.binding.screenshotImage.setImageDrawable(resource);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }
                            });

                }

            }
        } else {
            onBindViewHolder(holder, position);
            return;
        }

    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type first tries layoutItemWidth. Only when that returns false is the card
        // attached to the scale helper and its image height derived from the item width.
        if (viewType == 0) { //设备列表 云机
            ListItemBinding viewBinding = ListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            View view = viewBinding.getRoot();

            DeviceViewHolder viewHolder = new DeviceViewHolder(view, viewBinding);

            // In the fallback, for example, an item width of 600 with margin 7 gives an image
            // height of (int)((600-14)*1.8269231) = 1070.
            if (!layoutItemWidth(parent, viewHolder.itemView, viewHolder.binding.screenshotImage)) {
                layoutHelper.attach(parent, viewHolder.itemView);
                // Height from aspect ratio and item width
                viewHolder.binding.screenshotImage.getLayoutParams().height = (int) ((view.getLayoutParams().width - 2 * horizontalMargin) * aspectRatio);
            }
            return viewHolder;
        } else if (viewType == 1) { //尾条目
            CellMediaBinding viewBinding = CellMediaBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            View view = viewBinding.getRoot();
            FooterViewHolder viewHolder = new FooterViewHolder(view, viewBinding);

            if (!layoutItemWidth(parent, viewHolder.itemView, viewHolder.binding.cardImage)) {
                layoutHelper.attach(parent, viewHolder.itemView);
                // Height from aspect ratio and item width
                viewHolder.binding.cardImage.getLayoutParams().height = (int) ((view.getLayoutParams().width - 2 * horizontalMargin) * aspectRatio);
            }

            return viewHolder;

        } else { //添加按钮
            ThumbnailItemBinding viewBinding = ThumbnailItemBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
            View view = viewBinding.getRoot();
            AddCardViewHolder viewHolder = new AddCardViewHolder(view, viewBinding);

            if (!layoutItemWidth(parent, viewHolder.itemView, viewHolder.binding.cardImage)) {
                layoutHelper.attach(parent, viewHolder.itemView);
                // Height from aspect ratio and item width
                viewHolder.binding.cardImage.getLayoutParams().height = (int) ((view.getLayoutParams().width - 2 * horizontalMargin) * aspectRatio);
            }
            // Marked non-recyclable, so RecyclerView does not put this holder into its shared pool
            // for reuse.
            viewHolder.setIsRecyclable(false);
            return viewHolder;

        }
    }

    public void refresh() {
        // Set before notifying so the first device card of the rebuilt list is bound at full
        // scale.
        pendingEntryAnimation = true;
        notifyDataSetChanged();
    }

    public void setListener(OnDeviceActionListener listener) {
        this.listener = listener;
    }

    public void setCardScaleConfig(CardScaleConfig cardScaleConfig) {
        this.cardScaleConfig = cardScaleConfig;

    }


    /**
     * Tries to size the card from the available height. The image height is the available height
     * minus card_normal_height, and the image width is that height / aspectRatio. The side margin
     * is (parentWidth - imageWidth - 4*horizontalMargin) / 2. Example: parent 1080, image height
     * 1096 gives width 599, and with margin 7 that is newSideMargin = (1080-599-28)/2 = 226. It
     * returns false without changing anything when newSideMargin is below the current sideMargin.
     * On success it updates the shared sideMargin, the helper and the card scale config; the config
     * must already be set.
     */
    public boolean layoutItemWidth(ViewGroup parent, View itemView, View imageView) {
        // The height is stored in topOffset even when the method then returns false.
        int availableHeight = computeAvailableHeight(parent);
        topOffset = availableHeight;
        float imageHeight = availableHeight - context.getResources().getDimension(R.dimen.card_normal_height);
        int widthForHeight = (int) (imageHeight / aspectRatio);
        int widthForMargins = parent.getWidth() - widthForHeight - 4 * horizontalMargin;
        int newSideMargin = widthForMargins / 2;
        // sideMargin is static and updated below, so a later call succeeds only if it yields a
        // margin at least as large. The same parent and height give the same margin and therefore
        // still pass.
        if (newSideMargin < sideMargin) {
            return false;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = widthForHeight;
        params.height = (int) imageHeight;
        imageView.setLayoutParams(params);
        sideMargin = newSideMargin;
        layoutHelper.setSideMargin(sideMargin);
        RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams)itemView.getLayoutParams();
        // Continuing the example: 1080 - (7 + 226) * 2 = 614.
        itemParams.width = parent.getWidth() - (horizontalMargin + sideMargin) * 2;
        itemView.setLayoutParams(itemParams);
        cardScaleConfig.onSideMarginChanged(sideMargin);
        return true;
    }

    public void setExpanded(boolean expanded) {
        // Only affects heights computed afterwards, which means holders created later; existing
        // cards keep their size.
        this.expanded = expanded;
        topOffset=0;
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof  DeviceViewHolder) {
            final DeviceViewHolder deviceViewHolder = (DeviceViewHolder)holder;
            final DeviceModel model = devices.get(position);

            // Passes the helper this card's position and the total count, extras included.
            layoutHelper.bind(deviceViewHolder.itemView, position, getItemCount());

            int width = deviceViewHolder.itemView.getLayoutParams().width;
            int height= deviceViewHolder.binding.screenshotImage.getLayoutParams().height;

            String imagepath = imageBaseDir + "/" + model.getId() + "release.jpg";
            // Uses the screenshot file when it exists; otherwise loads the drawable for the device
            // type at the same size.
            if (new File(imagepath).exists()) {
                
                
                ImageLoader.with(deviceViewHolder.itemView.getContext()).load(imagepath).skipMemoryCache(true)
                        .override(width, height)
                        .placeholder(deviceViewHolder.binding.screenshotImage.getDrawable())
                        .transform(new CornerTransform(11))
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource,
                                                        Transition<? super Drawable> transition) {
                                deviceViewHolder.binding.screenshotImage.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });

            } else {

                ImageLoader.with(deviceViewHolder.itemView.getContext()).loadResource(iconForType(model.getType())).override(width, height).transform(new CornerTransform(11))
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource,
                                                        Transition<? super Drawable> transition) {
                                deviceViewHolder.binding.screenshotImage.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });

            }


            deviceViewHolder.binding.screenshotImage.setTag(model);
            // Reads the model from the tag rather than from the position, so a payload bind that
            // retags the image also changes what a click opens.
            deviceViewHolder.binding.screenshotImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceModel deviceModel = (DeviceModel) v.getTag();
                    if (listener != null)
                        listener.onDeviceOpen(deviceModel);
                }
            });
            deviceViewHolder.binding.selectButton.setOnClickListener((v) -> onActionsClick(deviceViewHolder, v));
            deviceViewHolder.binding.renewButton.setOnClickListener((v) -> onDeviceRenewClick(deviceViewHolder, v));

            // 恢复到原始大小
            if (pendingEntryAnimation) {
                // Only the first device card bound after attach or refresh is drawn at full
                // height; all other device cards are scaled to 0.9 vertically.
                deviceViewHolder.itemView.setScaleY(1f);
                pendingEntryAnimation = false;
            } else {
                deviceViewHolder.itemView.setScaleY(0.9f);
            }

            // Group-bound cards show the remark in the time field and hide the remark, icon and
            // renew views.
            if(CloudApplication.getInstance().isGroupBound()) {
                deviceViewHolder.binding.timeText.setText(model.getDeviceRemark());
                deviceViewHolder.binding.remarkText.setVisibility(View.GONE);
                deviceViewHolder.binding.iconImage.setVisibility(View.GONE);
                deviceViewHolder.binding.renewButton.setVisibility(View.GONE);
            } else {
                deviceViewHolder.binding.remarkText.setVisibility(View.VISIBLE);
                deviceViewHolder.binding.iconImage.setVisibility(View.VISIBLE);

                //判断是否有续费权限
                if (CloudApplication.getInstance().getShowStatus().getRenew()) {
                    deviceViewHolder.binding.renewButton.setVisibility(View.VISIBLE);
                } else {
                    deviceViewHolder.binding.renewButton.setVisibility(View.GONE);
                }

                deviceViewHolder.binding.remarkText.setText(model.getDeviceRemark());

                // Fills the remaining-time format resource with the model's remaining time, as the
                // grid adapter does.
                deviceViewHolder.binding.timeText.setText(String.format(context.getString(R.string.use_query_cloudphone_connection_remaining_time), model.getRemainingTime()));

                // The small icon is shown only when an icon URL is present; otherwise it is
                // hidden.
                if (TextUtils.isEmpty(model.getIconUrl())) {
                    deviceViewHolder.binding.iconImage.setVisibility(View.GONE);
                } else {
                    deviceViewHolder.binding.iconImage.setVisibility(View.VISIBLE);
                    ImageLoader.with(deviceViewHolder.itemView.getContext()).load(model.getIconUrl()).intoView(deviceViewHolder.binding.iconImage);
                }

            }
        } else if (holder instanceof AddCardViewHolder) {
            AddCardViewHolder addCardViewHolder = (AddCardViewHolder)holder;

            layoutHelper.bind(addCardViewHolder.itemView, position, getItemCount());
            // The add card is always scaled down because it never comes first in the list.
            addCardViewHolder.itemView.setScaleY(0.9f);
            if (CloudApplication.getInstance().isGroupBound()) {
                // Group-bound styling sets a smaller text size, a fixed color, a different label
                // and icon, and no background, and it sets no click listener.
                addCardViewHolder.binding.addButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                addCardViewHolder.binding.addButton.setTextColor(0xFF787878);
                addCardViewHolder.binding.addButton.setText(context.getString(R.string.team_phone));
                addCardViewHolder.binding.addButton.setBackground(null);
                addCardViewHolder.binding.iconImage.setImageResource(R.drawable.icon_cloudphone_n);
            } else {
                addCardViewHolder.binding.addButton.setOnClickListener((v) -> onAddClick(v));
            }

        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder)holder;

            layoutHelper.bind(footerViewHolder.itemView, position, getItemCount());
            // Full scale only when there are no devices, which makes the footer the first card.
            footerViewHolder.itemView.setScaleY((devices.size() == 0 ? 1.0f : 0.9f));

            footerViewHolder.binding.powerButton.setText(context.getString(getStatusText(state)));
            footerViewHolder.binding.powerButton.setEnabled(state == 0);
            footerViewHolder.binding.powerButton.setOnClickListener((v) -> onToggleClick(v));
            footerViewHolder.binding.renewButton.setOnClickListener((v) -> onRenewClick(v));
        }
    }

    /**
     * Maps 0 and 1 to their own strings; any other value, including 2, shows the "on" string.
     */
    int getStatusText(int state) {
        return state == 0 ? R.string.state_pre_create :
               state == 1 ? R.string.state_creating :
               R.string.state_on;
    }

}
