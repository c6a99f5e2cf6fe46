/*
 * Binds device models into fixed-size grid cards, each showing a screenshot or a device-type icon,
 * a remark and the remaining time. onCreateViewHolder sizes every card from a cached third of the
 * screen width and a fixed aspect ratio, and the bind methods then load images at exactly that
 * size. A full bind sets the texts, uses a screenshot file from the shared image directory when
 * one exists, and wires the clicks to the listener. A payload bind only refreshes the remark and
 * the image. Clicks look up the model from the holder's current layout position, so the device
 * list must stay in step with the change notifications.
 */
package app.devicelist.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardItemBinding;

import com.elreno.cloud.CloudApplication;
import com.elreno.cloud.R;
import com.elreno.cloud.model.DeviceModel;

import java.io.File;
import java.util.List;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.util2.ClipboardHelper;
import threading.StoragePaths;

import image.ImageLoader;

import transform.CornerTransform;

public class DeviceGridAdapter extends RecyclerView.Adapter<DeviceGridAdapter.GridViewHolder> {

    private Context context;
    /**
     * Backing list, held by reference and read on every bind and click, so callers must notify the
     * adapter after they change it.
     */
    private List<DeviceModel> devices;
    /**
     * Read once at construction. A screenshot path is this directory, then "/", then the device id
     * followed directly by "release.jpg".
     */
    String imageBaseDir;
    /**
     * Optional: every click path here checks it for null before calling it, and only three of its
     * callbacks are used by the grid.
     */
    private DeviceListAdapter.OnDeviceActionListener listener;
    /**
     * Card height per unit of card width, applied to each card in onCreateViewHolder.
     */
    private float aspectRatio = 1.8288288f;
    /**
     * Zero means the width has not been computed yet; see getItemWidth.
     */
    int cachedWidth;

    public DeviceGridAdapter(Context context, List<DeviceModel> devices) {
        this.context = context;
        this.devices = devices;
        this.imageBaseDir = StoragePaths.getInstance().getImageBaseDir();
    }

    private void onActionsClick(GridViewHolder holder, View v) {
        // The position is read when the click happens, not captured at bind time, so it follows
        // moves made after the bind.
        int position = holder.getLayoutPosition();
        DeviceModel deviceModel = devices.get(position);
        if (listener != null) {
            listener.onShowDeviceActions(deviceModel);
        }

    }

    /**
     * Same lookup as onActionsClick, but it forwards to the renew callback.
     */
    private void onItemRenewClick(GridViewHolder holder, View v) {
        int position = holder.getLayoutPosition();
        DeviceModel deviceModel = devices.get(position);
        if (listener != null) {
            listener.onDeviceRenew(deviceModel);
        }
    }

    /**
     * Computes the card width once: the screen width minus one card_spacing, divided by three and
     * truncated. For example, a 1080 px screen with 30 px spacing gives (1080-30)/3 = 350. The
     * value is cached for the adapter's lifetime, and only a result of 0 causes a recompute on the
     * next call.
     */
    public int getItemWidth() {
        if(cachedWidth == 0) {
            float screenWidth = ClipboardHelper.INSTANCE.getScreenWidth(context);
            float spacing = context.getResources().getDimension(R.dimen.card_spacing);
            cachedWidth = (int)((screenWidth - spacing) / 3f );
        }

        return cachedWidth;
    }

    /**
     * Fills the first placeholder of a string resource with str. Used here for the remaining-time
     * text.
     */
    public String formatString(Context context, int formatStringId, String str) {
        return String.format(context.getString(formatStringId), str);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (devices == null) {
            return 0;
        }

        return devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload the holder gets a full rebind; any payload takes the lighter refresh
        // below.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        DeviceModel device = devices.get(position);

        final String image = imageBaseDir + "/" + device.getId() + "release.jpg";
        // These are the card sizes set in onCreateViewHolder, so the image is decoded to the
        // card's exact pixel size.
        final int width = holder.itemView.getLayoutParams().width;
        final int height = holder.itemView.getLayoutParams().height;

        holder.binding.screenshotImage.setTag(device);
        // Only the first payload is used, and it is cast to String.
        String value = (String) payloads.get(0);
        // Sets the remark as is, without the serial-number fallback used by the full bind.
        holder.binding.remarkText.setText(device.getDeviceRemark());

        // "key_normal" reloads the screenshot file. The memory cache is skipped because the path
        // stays the same when a new screenshot is written, and the current drawable is the
        // placeholder so the card keeps its old image while the new one loads.
        if ("key_normal".equals(value)) {

            ImageLoader.with(holder.itemView.getContext()).load(image).skipMemoryCache(true)
                    .override(width, height)
                    .placeholder(holder.binding.screenshotImage.getDrawable())
                    .transform(new CornerTransform(11))
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource,
                                                    Transition<? super Drawable> transition) {
                            holder.binding.screenshotImage.setImageDrawable(resource);
                        }

                        // Nothing happens when the load is cleared, so the view keeps the last
                        // drawable it received.
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });

        } else {

            // Any other payload value shows the device-type icon instead of a screenshot.
            ImageLoader.with(holder.itemView.getContext())
                    .loadResource(DeviceListAdapter.iconForType(device.getType()))
                    .override(width, height)
                    .transform(new CornerTransform(11))
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource,
                                                    Transition<? super Drawable> transition) {
                            holder.binding.screenshotImage.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });

        }

    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        DeviceModel device = devices.get(position);

        // Falls back to the serial number when the remark is null or empty.
        holder.binding.remarkText.setText(TextUtils.isEmpty(device.getDeviceRemark()) ? device.getDeviceSn() : device.getDeviceRemark());

        holder.binding.timeText.setText(formatString(holder.itemView.getContext(), R.string.use_query_cloudphone_connection_remaining_time ,device.getRemainingTime()));

        int width = holder.itemView.getLayoutParams().width;
        int height = holder.itemView.getLayoutParams().height;

        String image = imageBaseDir + "/" + device.getId() + "release.jpg";
        // Uses the screenshot file when it exists on disk; otherwise loads the drawable for the
        // device type.
        if (new File(image).exists()) {

            ImageLoader.with(holder.itemView.getContext()).load(image).skipMemoryCache(true)
                    .override(width, height)
                    .placeholder(holder.binding.screenshotImage.getDrawable())
                    .transform(new CornerTransform(11))
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource,
                                                    Transition<? super Drawable> transition) {
                            holder.binding.screenshotImage.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });

        } else {

            ImageLoader.with(holder.itemView.getContext()).loadResource(DeviceListAdapter.iconForType(device.getType()))
                    .override(width, height)
                    .placeholder(holder.binding.screenshotImage.getDrawable())
                    .transform(new CornerTransform(11))
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource,
                                                    Transition<? super Drawable> transition) {
                            holder.binding.screenshotImage.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });

        }

        // The model is looked up from the holder's layout position when the click happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceModel deviceModel = devices.get(holder.getLayoutPosition());

                if (listener != null) {
                    listener.onDeviceOpen(deviceModel);
                }

            }
        });

        holder.binding.selectButton.setOnClickListener((v) -> onActionsClick(holder, v));
        // When the app is group-bound, the renew button is hidden and no renew listener is set.
        // Otherwise its visibility follows the renew flag in the show status, and the listener is
        // attached even when the button is hidden.
        if(CloudApplication.getInstance().isGroupBound()) {
            holder.binding.renewButton.setVisibility(View.GONE);
        } else {
            //判断是否有续费权限
            if (CloudApplication.getInstance().getShowStatus().getRenew()) {
                holder.binding.renewButton.setVisibility(View.VISIBLE);
            } else {
                holder.binding.renewButton.setVisibility(View.GONE);
            }

            holder.binding.renewButton.setOnClickListener((v) -> onItemRenewClick(holder, v));
        }
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the root RecyclerView layout
        // params, which the next lines then overwrite.
        CardItemBinding viewBinding = CardItemBinding.inflate(LayoutInflater.from(context), parent, false);
        View view = viewBinding.getRoot();
        view.getLayoutParams().width = getItemWidth();
        // For example, a width of 350 gives a height of (int)(350 * 1.8288288) = 640.
        view.getLayoutParams().height = (int) (view.getLayoutParams().width * aspectRatio);

        return new GridViewHolder(viewBinding.getRoot(), viewBinding);
    }


    public void setListener(DeviceListAdapter.OnDeviceActionListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the generated binding so binds can reach the child views directly.
     */
    static class GridViewHolder extends RecyclerView.ViewHolder {
        CardItemBinding binding;

        public GridViewHolder(@NonNull View itemView, CardItemBinding binding) {
            super(itemView);
            this.binding = binding;
        }
    }
}
