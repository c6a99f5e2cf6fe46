/*
 * Shows the user's devices either as a horizontal card list or as a three-column grid that loads
 * more pages as it scrolls, together with a banner carousel, a group filter popup and a menu that
 * switches layout or opens the group and batch screens. Both adapters read the one shared devices
 * list, which loadDevices and loadDevicePage fill in pages of 24 before calling
 * notifyDeviceRangeChanged. Event bus subscriptions made in loadData, a Handler created in
 * onViewCreated and the resume and pause callbacks all trigger reloads and permission polls. When
 * scrolling stops or data arrives, the visible devices are sent to UpdateDeviceImageService. Image
 * update events then mark the matching items as changed, and they wait while the list is
 * scrolling.
 */
package com.elreno.cloud.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.binding.BannerPageBinding;
import app.binding.SingleTextBinding;

import app.ui.dialog.ApplyResultDialog;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.InfoDialogFragment;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.NeverShowDialogFragment;

import app.devicelist.adapter.DeviceGridAdapter;
import app.devicelist.adapter.DeviceListAdapter;
import app.device.dialog.DeviceActionDialog;

import app.session.OnItemClickListener;
import app.session.UserStorage;

import app.util2.PreferenceHelper;
import app.util2.RxSchedulers;
import app.util2.ScreenHelper;
import app.util2.ToastNotifier;
import app.util2.WindowUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elreno.cloud.CloudApplication;
import com.elreno.cloud.R;
import com.elreno.cloud.RouterActivity;
import com.elreno.cloud.activity.group.BatchOperationActivity;
import com.elreno.cloud.activity.group.GroupActivity;
import com.elreno.cloud.fragment.BaseBindingFragment;
import com.elreno.cloud.model.Apply;
import com.elreno.cloud.model.ApplyResult;
import com.elreno.cloud.model.Banner;
import com.elreno.cloud.model.Banners;
import com.elreno.cloud.model.DeviceModel;
import com.elreno.cloud.model.DeviceType;
import com.elreno.cloud.model.Group;
import com.elreno.cloud.model.NewDevice;
import com.elreno.cloud.model.event.ApplyDialogCloseEvent;
import com.elreno.cloud.model.event.ApplySuccess;
import com.elreno.cloud.model.event.CreateNewGroupEvent;
import com.elreno.cloud.model.event.LoginEvent;
import com.elreno.cloud.model.event.RefreshMobileEvent;
import com.elreno.cloud.model.event.UpdateImageEvent;
import com.elreno.cloud.pay.ProductActivity;
import com.elreno.cloud.service.UpdateDeviceImageService;
import com.elreno.cloud.user.ContactActivity;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;

import data.StringHolder;

import di.ApiClient;
import di.EventBus;

import net.sydalor.ApiObserver;
import api.ApiService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import loadmore.LoadMoreAdapter;
import loadmore.OnLoadMoreListener;
import decoration.GridItemDecoration;
import cardscale.CardScaleConfig;
import app.ClickGuard;
import image.ImageLoader;
import transform.CornerTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for the group label and the more icon, as the device callback for
 * both the list and grid adapters, and as the replace callback for DeviceActionDialog.
 */
public class HomeFragment extends BaseBindingFragment<BannerPageBinding> implements View.OnClickListener, DeviceListAdapter.OnDeviceActionListener, DeviceActionDialog.ReplaceListener {
    /**
     * Label of the group with id 0 that loadGroups always puts first in groups. It is set from
     * R.string.all_devices in initViews, so it is empty until initViews runs.
     */
    private String defaultGroupName = "";
    /**
     * The group sent to getDevices, where 0 means all devices. selectGroup changes it, and
     * loadDevices and a login event reset it to 0.
     */
    private int groupId = 0;
    /**
     * Name written to the footnote label. reloadFirstPage writes it again so that the label
     * matches the group being loaded.
     */
    private String currentGroupName = "";
    /**
     * GroupPopupAdapter holds this same list object, so loadGroups clears and refills it in place
     * and never assigns a new list.
     */
    private List<Group> groups = new ArrayList<>();
    DeviceActionDialog actionDialog;
    LinearLayoutManager linearLayoutManager;
    GridLayoutManager gridLayoutManager;
    CardScaleConfig cardScale;
    DeviceListAdapter listAdapter;
    GridItemDecoration gridDecoration;
    DeviceGridAdapter gridAdapter;
    /**
     * The grid adapter wrapped with a load-more footer. In grid mode, every notification and load
     * state goes through this wrapper, because it is the adapter attached to the RecyclerView.
     */
    LoadMoreAdapter wrappedGridAdapter;
    ApplyResultDialog applyDialog;
    /**
     * Set to -1 before a replace request and then to the new device id inside
     * fetchNewDeviceDetail. The replace observer reads it to give that id to the returned detail.
     */
    private int pendingDeviceId;
    PopupWindow groupPopup = null;
    /**
     * The single list that both adapters were built on. It is always changed in place and never
     * reassigned, so both views keep reading the current data.
     */
    List<DeviceModel> devices = new ArrayList<>();
    /**
     * Saved under "key_grid" by showGridMode and showListMode, and read back in initViews.
     */
    boolean gridMode = false;
    GroupPopupAdapter groupPopupAdapter = null;
    /**
     * Message codes for the handler. They only need to differ from each other so that each timer
     * can be removed on its own.
     */
    int deviceRefreshWhat = 2335;
    int permissionCheckWhat = 2334;
    Handler handler;
    Banners banners;
    /**
     * Image updates waiting to be applied, keyed by device id as a string. A later event for the
     * same id replaces the earlier one.
     */
    HashMap<String, UpdateImageEvent> pendingImageUpdates = new HashMap<>();
    /**
     * Set to true on any scroll state change and back to false when the list becomes idle.
     * onUpdateImageEvent uses it to put off redraws until then.
     */
    boolean isScrolling = false;
    /**
     * Once hideBanners clears this flag, showBanners returns early for the rest of the fragment's
     * life.
     */
    boolean bannerVisible = true;
    /**
     * The last page that was committed, starting at 1. loadNextPage increments it before asking
     * for the next page, and a failed later page rolls it back.
     */
    int pageIndex = 1;

    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        // The view is inflated without being attached, because the fragment framework adds the
        // root to the container itself.
        binding = BannerPageBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 调整状态栏高度
        binding.spacer.getLayoutParams().height = ScreenHelper.instance.getStatusBarHeight(context);
        // The handler is created here rather than in initViews, so onPause and onResume depend on
        // onViewCreated having run first.
        handler = new Handler() {

            // Each message does its work and then schedules itself again. The loops therefore keep
            // running until onPause removes both codes: a page 1 reload every 5 minutes, and an
            // apply status check every 30 seconds.
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == deviceRefreshWhat) {
                    reloadFirstPage();
                    scheduleDeviceRefresh();
                } else if (msg.what == permissionCheckWhat) {
                    onPermissionCheck();
                    schedulePermissionCheck();
                }
            }
        };
    }

    @Override
    public void initViews() {
        // The same string is used as the label of the all-devices group and as the initial
        // footnote text.
        String title = getString(R.string.all_devices);
        defaultGroupName = title;
        currentGroupName = title;
        binding.footnote.setText(title);
        binding.footnote.setOnClickListener(this);
        binding.iconFour.setOnClickListener(this);
        // The grid adapter and the list adapter are both given the same devices list. Switching
        // layout therefore only swaps adapters and never copies data.
        gridAdapter = new DeviceGridAdapter(context, devices);
        gridLayoutManager = new GridLayoutManager(context, 3);
        wrappedGridAdapter = new LoadMoreAdapter(gridAdapter);
        listAdapter = new DeviceListAdapter(devices, context);
        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        gridDecoration = new GridItemDecoration(context);
        listAdapter.setListener(this);
        gridAdapter.setListener(this);
        // The assignment loads the saved flag into gridMode before branching. Either branch then
        // sets gridMode again and writes the flag back.
        if (gridMode = PreferenceHelper.getInstance().getBoolean("key_grid")) {
            showGridMode();
        } else {
            showListMode();
        }
        // Both scroll listeners belong to the RecyclerView and not to a layout manager, so they
        // stay active across layout switches. Near the end, this one asks loadNextPage for the
        // next page.
        binding.grid.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        // When scrolling stops, this listener asks for images for the visible range and applies
        // any image updates queued while the list was moving.
        binding.grid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every state change sets the flag, including the settling state after a fling.
                // Only the idle state clears it.
                isScrolling = true;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateVisibleImages(false);
                    isScrolling = false;
                    if (pendingImageUpdates.size() != 0) {
                        flushPendingImageUpdates();
                    }
                }
            }
        });
        // Turning off change animations keeps the notifyItemChanged calls with image and replace
        // payloads from cross-fading the whole item.
        if (binding.grid.getItemAnimator() != null) {
            ((SimpleItemAnimator) binding.grid.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // The buy button and link appear only for accounts that are not group-bound and whose show
        // status allows buying. Otherwise the buy text is restyled as a plain "my devices" label
        // with the device icon.
        if (!CloudApplication.getInstance().isGroupBound() && CloudApplication.getInstance().getShowStatus().getBuyProduct()) {
            binding.buyButton.setVisibility(View.VISIBLE);
            binding.buyButton.setOnClickListener(this::openProductFromBuyButton);
            binding.buyText.setOnClickListener(this::openProductFromBuyText);
        } else {
            binding.buyButton.setVisibility(View.GONE);
            binding.buyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
            binding.buyText.setTextColor(0xFF787878);
            binding.buyText.setText(getString(R.string.my_devices));
            binding.buyText.setBackground(null);
            binding.titleIcon.setImageResource(R.drawable.ic_device);
        }
        binding.refreshButton.setOnClickListener(this::refreshList);
        binding.contactButton.setOnClickListener(this::openContacts);
    }

    /**
     * Detaches the card scale helper from the list before switching layout managers.
     * removeAllViews drops any child views the grid manager still holds from an earlier attach.
     */
    private void showGridMode() {
        gridMode = true;
        PreferenceHelper.getInstance().putBoolean("key_grid", true);
        if (cardScale != null) {
            cardScale.detach();
        }
        gridLayoutManager.removeAllViews();
        binding.grid.setLayoutManager(gridLayoutManager);
        binding.grid.setAdapter(wrappedGridAdapter);
        binding.grid.addItemDecoration(gridDecoration);
        // The empty panel is only used in grid mode. showListMode always shows the RecyclerView
        // and hides the panel.
        updateEmptyView();
    }

    /**
     * Creates a new CardScaleConfig each time. It is given to listAdapter before being attached,
     * so the adapter and the scroll helper share one instance.
     */
    private void showListMode() {
        gridMode = false;
        PreferenceHelper.getInstance().putBoolean("key_grid", false);
        binding.grid.setVisibility(View.VISIBLE);
        binding.panel.setVisibility(View.GONE);
        linearLayoutManager.removeAllViews();
        cardScale = new CardScaleConfig(context.getResources().getDimensionPixelOffset(R.dimen.device_card_scale_space), context.getResources().getDimensionPixelOffset(R.dimen.device_item_small_padding));
        listAdapter.setCardScaleConfig(cardScale);
        binding.grid.setLayoutManager(linearLayoutManager);
        binding.grid.setAdapter(listAdapter);
        cardScale.attachToRecyclerView(binding.grid);
        // The grid spacing decoration is removed because list spacing comes from the card scale
        // padding instead.
        if (gridDecoration != null) {
            binding.grid.removeItemDecoration(gridDecoration);
        }
    }

    /**
     * Stores the banners even when their list is empty. The carousel and close icon are only
     * shown, and the list adapter only set to expanded, when there is at least one banner and the
     * user has not closed them.
     */
    private void showBanners(Banners banner) {
        if (banner == null) return;
        if (!bannerVisible) return;
        this.banners = banner;
        if (this.banners.getLists() == null || this.banners.getLists().size() == 0)
            return;
        binding.banner.setVisibility(View.VISIBLE);
        binding.closeBannerIcon.setVisibility(View.VISIBLE);
        binding.closeBannerIcon.setOnClickListener(this::hideBanners);
        listAdapter.setExpanded(true);
        // The lifecycle observer ties the carousel's automatic paging to this fragment's
        // lifecycle.
        binding.banner.addBannerLifecycleObserver(this)
                .setAdapter(new BannerImageAdapter<Banner>(this.banners.getLists()) {
                    @Override
                    public void onBindView(BannerImageHolder holder, Banner data, int position, int size) {
                        ImageLoader.with(context).load(data.getImageUrl()).transform(new CornerTransform(12, true)).into(holder.imageView);
                        // The link URL is kept in the view's tag, so the click handler opens the
                        // link of the banner bound last, even after the holder has been reused.
                        holder.imageView.setTag(data.getLinkUrl());
                        holder.imageView.setOnClickListener(v -> {
                            RouterActivity.start(context, (String) v.getTag());
                        });
                    }
                })
                .setIndicator(new RectangleIndicator(context))
                .setIndicatorSelectedColor(Color.WHITE)
                .setIndicatorNormalColor(0x78FFFFFF)
                .setLoopTime(this.banners.getShowDuration() * 1000);
    }

    /**
     * An empty devices list hides the RecyclerView and shows the panel in its place. Any data
     * shows the list again.
     */
    private void updateEmptyView() {
        if (devices.size() == 0) {
            binding.grid.setVisibility(View.GONE);
            binding.panel.setVisibility(View.VISIBLE);
        } else {
            binding.grid.setVisibility(View.VISIBLE);
            binding.panel.setVisibility(View.GONE);
        }
    }

    /**
     * The popup is built once and reused. loadGroups drops the reference when the popup is not
     * showing, so the next call builds it again with a new adapter. A second call while it is open
     * closes it.
     */
    private void showGroupPopup() {
        if (null == groupPopup) {
            View view = LayoutInflater.from(context).inflate(R.layout.group_popup_window, null, false);
            groupPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            RecyclerView groupList = view.findViewById(R.id.menu_list);
            // Positions in the popup line up with indices in groups, because the adapter reads
            // this same list.
            groupPopupAdapter = new GroupPopupAdapter(groups, this::selectGroup);
            groupList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            groupList.setAdapter(groupPopupAdapter);
            view.findViewById(R.id.close).setOnClickListener(this::dismissGroupPopup);
        }
        if (groupPopup.isShowing()) {
            groupPopup.dismiss();
        } else {
            groupPopup.showAsDropDown(binding.footnote);
            WindowUtils.instance.adjustWindow(getActivity().getWindow());
        }
    }

    /**
     * Builds a new popup each time. The first entry names the layout it will switch to: "show as
     * list" while in grid mode, and "show as grid" while in list mode.
     */
    private void showMoreMenu() {
        View view = LayoutInflater.from(context).inflate(R.layout.more_menu, null, false);
        PopupWindow morePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView titleIcon = view.findViewById(R.id.icon_one);
        TextView titleText = view.findViewById(R.id.title_text);
        if (gridMode) {
            ImageLoader.with(context).load(R.drawable.ic_grid).into(titleIcon);
            titleText.setText(getString(R.string.show_as_list));
        } else {
            ImageLoader.with(context).load(R.drawable.ic_list).into(titleIcon);
            titleText.setText(getString(R.string.show_as_grid));
        }
        // Each entry closes the popup itself. The one exception is the group entry for third-party
        // accounts, which leaves the popup open.
        view.findViewById(R.id.menu_grid).setOnClickListener(v -> toggleLayoutMode(morePopup, v));
        view.findViewById(R.id.menu_group).setOnClickListener(v -> openGroupManager(morePopup, v));
        view.findViewById(R.id.menu_batch_operation).setOnClickListener(v -> openBatchOperation(morePopup, v));
        view.findViewById(R.id.close).setOnClickListener(v -> dismissPopup(morePopup, v));
        morePopup.showAsDropDown(binding.iconFour);
        WindowUtils.instance.adjustWindow(getActivity().getWindow());
    }

    /**
     * Starts loading page 1 and the banners before any subscription is made. Every subscription is
     * added to the fragment's disposables and delivered on the main thread.
     */
    @Override
    public void loadData() {
        // 加载1页数据
        loadDevices();
        // 注册设备数据变更
        addDisposable(EventBus.Companion.getInstance().toObservable(RefreshMobileEvent.class)
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::onRefreshMobile));
        // The value carried by a StringHolder event is sent to updateDevice, and the observer
        // shows a success toast when that request succeeds.
        addDisposable(EventBus.Companion.getInstance().toObservable(StringHolder.class)
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::onDeviceBindEvent));
        loadGroups();
        // 设置图片刷新事件
        addDisposable(EventBus.Companion.getInstance().toObservable(UpdateImageEvent.class)
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::onUpdateImageEvent));
        addDisposable(EventBus.Companion.getInstance().toObservable(LoginEvent.class)
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::onLoginEvent));
        addDisposable(EventBus.Companion.getInstance().toObservable(CreateNewGroupEvent.class)
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::onCreateNewGroupEvent));
        addDisposable(EventBus.Companion.getInstance().toObservable(ApplySuccess.class)
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::onApplySuccessEvent));
        addDisposable(EventBus.Companion.getInstance().toObservable(ApplyDialogCloseEvent.class)
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::onApplyDialogClose));
    }

    /**
     * Re-checks the apply permission, forgets the closed dialog so that checkPermission won't
     * dismiss it again, and reloads page 1 of the current group.
     */
    private void onApplyDialogClose(ApplyDialogCloseEvent applyDialogCloseEvent) throws Throwable {
        checkPermission();
        applyDialog = null;
        reloadFirstPage();
    }

    /**
     * A refresh reloads the selected group at page 1. The footnote text is left unchanged.
     */
    private void onRefreshMobile(RefreshMobileEvent refreshMobileEvent) throws Throwable {
        pageIndex = 1;
        loadDevicePage(pageIndex);
    }

    /**
     * The result is handled by SuccessToastObserver. On success it shows a toast; on failure
     * nothing visible happens.
     */
    private void onDeviceBindEvent(StringHolder deviceEvent) throws Throwable {
        ApiClient.instance.create(ApiService.class).updateDevice(deviceEvent.getValue())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new SuccessToastObserver(this));
    }

    /**
     * Queues the event by device id. If the list is idle, the queue is applied at once; otherwise
     * the idle scroll callback applies it.
     */
    private void onUpdateImageEvent(UpdateImageEvent updateImageEvent) throws Throwable {
        pendingImageUpdates.put(updateImageEvent.id, updateImageEvent);
        if (!isScrolling) {
            flushPendingImageUpdates();
        }
    }

    /**
     * Resets the group to all devices and the page to 1, and empties both lists. The adapters are
     * told about the new data only when loadDevices returns it.
     */
    private void onLoginEvent(LoginEvent loginEvent) throws Throwable {
        groupId = 0;
        pageIndex = 1;
        devices.clear();
        groups.clear();
        loadDevices();
        loadGroups();
    }

    /**
     * Reloads the groups so the newly created group appears the next time the popup is built.
     */
    private void onCreateNewGroupEvent(CreateNewGroupEvent groupEvent) throws Throwable {
        loadGroups();
    }

    private void onApplySuccessEvent(ApplySuccess applySuccess) throws Throwable {
        reloadFirstPage();
    }

    private void openProductFromBuyButton(View view) {
        ProductActivity.Launcher.start(context);
    }

    private void openProductFromBuyText(View view) {
        ProductActivity.Launcher.start(context);
    }

    /**
     * Doesn't reload any devices. It only asks for images of the visible range after a 1 second
     * delay, and the toast appears at once.
     */
    private void refreshList(View view) {
        refreshVisibleImagesDelayed();
        ToastNotifier.instance.show2(context, "已刷新");
    }

    private void openContacts(View view) {
        startActivity(new Intent(context, ContactActivity.class));
    }

    /**
     * Scans the current devices and marks as changed each one whose id is queued, then clears the
     * whole queue. Ids not in the list are dropped. For example, a queue of {"7"} with device 7 at
     * index 2 gives notifyItemChanged(2, "key_normal").
     */
    void flushPendingImageUpdates() {
        for (int i = 0; i < devices.size(); i++) {
            DeviceModel device = devices.get(i);
            if (pendingImageUpdates.containsKey("" + device.getId())) {
                if (gridMode) {
                    // In grid mode the position goes to the wrapper, because that is the adapter
                    // attached to the RecyclerView.
                    wrappedGridAdapter.notifyItemChanged(i, "key_normal");
                } else {
                    listAdapter.notifyItemChanged(i, "key_normal");
                }
            }
        }
        pendingImageUpdates.clear();
    }

    /**
     * Runs inside replaceDevice's flatMap. It records the new device id in pendingDeviceId and
     * then requests that device's detail.
     */
    private Observable<DeviceModel> fetchNewDeviceDetail(NewDevice newDevice) throws Throwable {
        newDevice.getNewDeviceId();
        pendingDeviceId = newDevice.getNewDeviceId();
        return ApiClient.instance.create(ApiService.class).getDeviceDetail("" + newDevice.getNewDeviceId(), 2);
    }

    /**
     * Clearing the flag also makes every later showBanners call return early.
     */
    private void hideBanners(View view) {
        binding.banner.setVisibility(View.GONE);
        bannerVisible = false;
    }

    /**
     * index comes from the popup position. Position 0 is always the all-devices group with id 0
     * that loadGroups adds first.
     */
    private void selectGroup(int index) {
        Group group = groups.get(index);
        groupId = group.getId();
        currentGroupName = group.getName();
        binding.footnote.setText(currentGroupName);
        pageIndex = 1;
        loadDevicePage(pageIndex);
        dismissGroupPopupIfShowing();
    }

    private void dismissGroupPopup(View view) {
        groupPopup.dismiss();
    }

    /**
     * The image refresh is scheduled before switching, so when it runs one second later it reads
     * the visible range from the new layout manager.
     */
    private void toggleLayoutMode(PopupWindow morePopup, View view) {
        morePopup.dismiss();
        refreshVisibleImagesDelayed();
        if (gridMode) {
            showListMode();
        } else {
            showGridMode();
        }
    }

    private void openGroupManager(PopupWindow morePopup, View view) {
        // Accounts with a positive third-party id only get a toast, and the menu stays open.
        if (UserStorage.getInstance().loadUser().getThirdId() > 0) {
            ToastNotifier.instance.show2(context, getString(R.string.third_account_limit));
        } else {
            GroupActivity.start(context, true);
            morePopup.dismiss();
        }
    }

    private void openBatchOperation(PopupWindow morePopup, View view) {
        BatchOperationActivity.start(context, 0);
        morePopup.dismiss();
    }

    private static void dismissPopup(PopupWindow morePopup, View view) {
        morePopup.dismiss();
    }

    /**
     * Does nothing while the list is empty. Otherwise it increments pageIndex first, so after page
     * 1 it asks for page 2. In grid mode the footer shows loading until notifyDeviceRangeChanged
     * or onError resets it.
     */
    private void loadNextPage() {
        if (devices.size() == 0) return;
        loadDevicePage(++pageIndex);
        if (gridMode) {
            wrappedGridAdapter.setLoadState(LoadMoreAdapter.LOADING);
        }
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Used for device types 2 and 3.
     */
    private void openRtcVideo(DeviceModel device) {
        ARouter.getInstance().build("/video/rtc_mobile")
                .withString("deviceId", "" + device.getId())
                .navigation();
    }

    /**
     * Collects the id, instruction URL and serial of each device in the target range and sends
     * them to UpdateDeviceImageService. GridLayoutManager is a subclass of LinearLayoutManager, so
     * the outer check passes in both modes.
     */
    private void updateVisibleImages(boolean forceRefresh) {
        try {
            RecyclerView.LayoutManager layoutManager = binding.grid.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Positions past the end of devices are clamped to the last device index.
                if (lastVisibleItem >= devices.size()) {
                    lastVisibleItem = devices.size() - 1;
                }
                ArrayList<String> deviceUrls = new ArrayList<>();
                ArrayList<String> deviceSns = new ArrayList<>();
                ArrayList<String> ids = new ArrayList<>();
                if (layoutManager instanceof GridLayoutManager) {
                    while (firstVisibleItem <= lastVisibleItem) {
                        deviceUrls.add(devices.get(firstVisibleItem).getWebsocketInstructUrl());
                        deviceSns.add(devices.get(firstVisibleItem).getDeviceSn());
                        ids.add("" + devices.get(firstVisibleItem).getId());
                        firstVisibleItem++;
                    }
                } else {
                    // In list mode the range is widened by three on each side, so cards just off
                    // screen also get images. For example, visible positions 1 to 2 become 0 to 5,
                    // and the loop skips any position not below devices.size().
                    firstVisibleItem = firstVisibleItem - 3;
                    if (firstVisibleItem < 0) {
                        firstVisibleItem = 0;
                    }
                    lastVisibleItem = lastVisibleItem + 3;
                    if (devices.size() == 0) return;
                    while (firstVisibleItem <= lastVisibleItem) {
                        if (firstVisibleItem < devices.size()) {
                            ids.add("" + devices.get(firstVisibleItem).getId());
                            deviceUrls.add(devices.get(firstVisibleItem).getWebsocketInstructUrl());
                            deviceSns.add(devices.get(firstVisibleItem).getDeviceSn());
                        }
                        firstVisibleItem++;
                    }
                }
                Intent intent = new Intent(context, UpdateDeviceImageService.class);
                intent.putStringArrayListExtra(UpdateDeviceImageService.EXTRA_URLS, deviceUrls);
                intent.putStringArrayListExtra(UpdateDeviceImageService.EXTRA_IDS, ids);
                intent.putStringArrayListExtra(UpdateDeviceImageService.EXTRA_SNS, deviceSns);
                // The three extras are parallel lists in the same order, so index i in each one
                // refers to the same device.
                context.startService(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs every 30 seconds while permission is 1. Status 0 from getApplyResult reloads page 1 of
     * the current group, and any other status leaves the list as it is.
     */
    private void onPermissionCheck() {
        ApiClient.instance.create(ApiService.class).getApplyResult()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<ApplyResult>() {
                    @Override
                    public void onSuccess(ApplyResult response) {
                        if (response.getStatus() == 0) {
                            reloadFirstPage();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }

                });
    }

    /**
     * Finds the device's index before the request. The loop does not stop early, so the last
     * matching index wins. The replace call is chained to a fetch of the new device's detail.
     */
    public void replaceDevice(int deviceId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("d_id", "" + deviceId);
        int selectIndex = -1;
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getId() == deviceId) {
                selectIndex = i;
            }
        }
        final int index = selectIndex;
        pendingDeviceId = -1;
        ApiClient.instance.create(ApiService.class).replaceDevice(params)
                .flatMap(this::fetchNewDeviceDetail)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<DeviceModel>() {
                    @Override
                    public void onError(Throwable e) {
                        // The application context is used, so the message can be shown even if the
                        // fragment has been detached by then.
                        ToastNotifier.instance.show2(CloudApplication.getInstance(), e.getMessage());
                    }

                    @Override
                    public void onSuccess(DeviceModel response) {
                        // If the old device was found, its slot is replaced and redrawn with the
                        // "key_replace" payload. Otherwise page 1 is reloaded to pick up the
                        // change.
                        if (index >= 0) {
                            // The detail's id is replaced with the new device id that
                            // fetchNewDeviceDetail recorded.
                            response.setId(pendingDeviceId);
                            ToastNotifier.instance.show2(context, getString(R.string.replace_device_success));
                            devices.set(index, response);
                            if (gridMode) {
                                wrappedGridAdapter.notifyItemChanged(index, "key_replace");
                            } else {
                                listAdapter.notifyItemChanged(index, "key_replace");
                            }
                        } else {
                            reloadFirstPage();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                });
    }

    /**
     * Removes both timer messages. onResume restarts only the device refresh; the permission poll
     * restarts when checkPermission next sees permission 1. The service is also started with an
     * intent that has no extras.
     */
    @Override
    public void onPause() {
        super.onPause();
        Intent intent = new Intent(context, UpdateDeviceImageService.class);
        context.startService(intent);
        handler.removeMessages(deviceRefreshWhat);
        handler.removeMessages(permissionCheckWhat);
    }

    /**
     * Closes the group popup only if it exists and is open, so the call does nothing before the
     * popup has been built.
     */
    void dismissGroupPopupIfShowing() {
        if (groupPopup != null) {
            if (groupPopup.isShowing()) {
                groupPopup.dismiss();
            }
        }
    }

    /**
     * Re-checks permission, refreshes visible images and reloads groups. The device refresh
     * message is removed before it is scheduled, so repeated resumes leave only one pending
     * message.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkPermission();
        refreshVisibleImagesDelayed();
        handler.removeMessages(deviceRefreshWhat);
        scheduleDeviceRefresh();
        loadGroups();
    }

    /**
     * Asks for confirmation first; only the dialog's OK button calls replaceDevice.
     */
    @Override
    public void onReplace(int deviceId) {
        MessageDialog dialog = new MessageDialog(getString(R.string.device_replace), new ConfirmDialog.OkListener() {
            @Override
            public void onOk() {
                replaceDevice(deviceId);
            }
        });
        dialog.setFooter(getString(R.string.device_replace_des1));
        dialog.setSubtitle(getString(R.string.device_replace_des2));
        dialog.showAsDialog(getActivity());
    }

    /**
     * Loads the device detail, then shows one DeviceActionDialog that is created on first use and
     * reused after that. The list device's id is copied onto the detail, so later callbacks such
     * as onReplace receive the id used in devices.
     */
    @Override
    public void onShowDeviceActions(DeviceModel device) {
        showLoading();
        ApiClient.instance.create(ApiService.class).getDeviceDetail("" + device.getId(), 2)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<DeviceModel>() {
                    @Override
                    public void onSuccess(DeviceModel mobileDevice) {
                        hideLoading();
                        if (actionDialog == null) {
                            actionDialog = new DeviceActionDialog(HomeFragment.this);
                        }
                        mobileDevice.setId(device.getId());
                        actionDialog.setDevice(mobileDevice);
                        actionDialog.showIn(getActivity());
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }


                });
    }

    @Override
    public void onAddDevice() {
        ProductActivity.Launcher.start(getActivity());
    }

    @Override
    public void onDeviceRenew(DeviceModel device) {
        ProductActivity.Launcher.startForDevice(getActivity(), device.getId(), false);
    }

    @Override
    public void onFooterRenew() {
        new InfoDialogFragment().showAsDialog(getActivity());
    }


    /**
     * A disabled control only explains with a toast. Otherwise the apply status is fetched: status
     * 0 reports the request and reloads page 1, status 1 shows the result dialog, and any other
     * status only hides the loading view.
     */
    @Override
    public void onPowerClick(boolean enabled) {
        if (!enabled) {
            ToastNotifier.instance.show2(context, getString(R.string.authorization_info));
        } else {
            ApiClient.instance.create(ApiService.class).getApplyResult()
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(new ApiObserver<ApplyResult>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                            showLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                        }

                        @Override
                        public void onSuccess(ApplyResult result) {
                            hideLoading();
                            checkPermission();
                            int status = result.getStatus();
                            if (status == 0) {
                                ToastNotifier.instance.show2(getContext(), getString(R.string.authorization_requested));
                                reloadFirstPage();
                            } else if (status == 1) {
                                // The dialog is kept in applyDialog so that checkPermission can
                                // dismiss it once permission is no longer 1.
                                applyDialog = new ApplyResultDialog(result);
                                applyDialog.showAsDialog(getActivity());
                            }
                        }
                    });
        }
    }

    /**
     * Handles the two views registered in initViews: the group label opens the group popup and
     * icon_four opens the more menu.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.footnote) {
            showGroupPopup();
        } else if (v.getId() == R.id.icon_four) {
            showMoreMenu();
        }
    }

    /**
     * Ignores rapid repeat taps. If NeverShowDialogFragment shows its dialog, the device is opened
     * later from its callback. Otherwise it is opened at once.
     */
    @Override
    public void onDeviceOpen(DeviceModel device) {
        if (ClickGuard.isRapidClick()) {
            return;
        }
        if (NeverShowDialogFragment.Companion.showIfNeeded(getActivity(), () -> playDevice(device))) {
            return;
        }
        openDevice(device);
    }

    private void playDevice(DeviceModel device) {
        openDevice(device);
    }

    /**
     * Start position 0 means the list was replaced, so the whole adapter is refreshed. Otherwise
     * only the appended range is notified, as inserted.
     */
    public void notifyDeviceRangeChanged(int pos, int size) {
        // For example, pos 24 and size 10 notify ten items inserted after the first page, while
        // pos 0 redraws everything.
        if (gridMode) {
            // LOADING_COMPLETE ends the footer's loading indicator that loadNextPage set.
            wrappedGridAdapter.setLoadState(LoadMoreAdapter.LOADING_COMPLETE);
            if (pos == 0) {
                wrappedGridAdapter.notifyDataSetChanged();
            } else {
                wrappedGridAdapter.notifyItemRangeInserted(pos, size);
            }
            updateEmptyView();
        } else {
            if (pos == 0) {
                listAdapter.refresh();
            } else {
                listAdapter.notifyItemRangeInserted(pos, size);
            }
        }
    }

    /**
     * Chooses the route by device type: 1 opens the mobile video screen, 2 and 3 the RTC screen,
     * and the Baidu type its own route. Any other type does nothing.
     */
    void openDevice(DeviceModel device) {
        if (device.getType() == 1) {
            openMobileVideo(device);
        } else if (device.getType() == 2) {
            openRtcVideo(device);
        } else if (device.getType() == 3) {
            openRtcVideo(device);
        } else if (device.getType() == DeviceType.Companion.getTYPE_BAIDU()) {
            //百度设备
            ARouter.getInstance().build("/video/baidu_mobile")
                    .withString("deviceId", "" + device.getId())
                    .navigation();
        }
    }

    void openMobileVideo(DeviceModel device) {
        ARouter.getInstance().build("/video/mobile")
                .withString("deviceId", "" + device.getId())
                .navigation();
    }

    /**
     * The one second delay lets the RecyclerView lay out new data or a new layout manager before
     * the visible range is read.
     */
    public void refreshVisibleImagesDelayed() {
        binding.grid.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateVisibleImages(true);
            }
        }, 1000);
    }

    /**
     * Keeps the selected group and writes currentGroupName back to the footnote, so the label and
     * the data shown agree.
     */
    void reloadFirstPage() {
        pageIndex = 1;
        binding.footnote.setText(currentGroupName);
        loadDevicePage(pageIndex);
    }

    private void scheduleDeviceRefresh() {
        // 5 * 60 * 1000 = 300000 ms, so the device list reloads every five minutes while the
        // fragment is resumed.
        handler.sendEmptyMessageDelayed(deviceRefreshWhat, 5 * 60 * 1000);
    }

    private void schedulePermissionCheck() {
        // 30 * 1000 = 30000 ms between apply status checks.
        handler.sendEmptyMessageDelayed(permissionCheckWhat, 30 * 1000);
    }

    /**
     * Resets to all devices and page 1, then requests page 1 of devices zipped with the banners.
     * Both requests must succeed before onSuccess runs, and errors are ignored.
     */
    private void loadDevices() {
        groupId = 0;
        pageIndex = 1;
        ApiClient.instance.create(ApiService.class).getDevices(pageIndex, 24, groupId)
                .zipWith(ApiClient.instance.create(ApiService.class).getBanners(1, 15, 1)
                        , (deviceResponse, banners) -> Pair.create(deviceResponse, banners))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<Pair<List<DeviceModel>, Banners>>() {
                    @Override
                    public void onSuccess(Pair<List<DeviceModel>, Banners> result) {
                        pageIndex = pageIndex;
                        List<DeviceModel> response = result.first;
                        // The banners are shown before the device count is checked, so they appear
                        // even when the user has no devices.
                        showBanners(result.second);
                        // An empty first page returns here, before devices is cleared, so any
                        // previous list stays on screen.
                        if (response.size() == 0) return;
                        if (pageIndex == 1) {
                            devices.clear();
                            if (!gridMode) {
                                linearLayoutManager.scrollToPosition(0);
                                cardScale.resetPosition();
                            }
                        }
                        // After the clear above, start is 0, so notifyDeviceRangeChanged redraws
                        // the whole adapter.
                        int start = devices.size();
                        devices.addAll(response);
                        notifyDeviceRangeChanged(start, response.size());
                        refreshVisibleImagesDelayed();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    /**
     * Accounts that are group-bound skip the check. Otherwise the returned permission is given to
     * the list adapter. Permission 1 restarts the 30 second poll, with the old message removed
     * first so only one is ever pending. Any other value closes a visible apply result dialog.
     */
    private void checkPermission() {
        if (CloudApplication.getInstance().isGroupBound()) return;
        ApiClient.instance.create(ApiService.class).getApply()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<Apply>() {
                    @Override
                    public void onSuccess(Apply response) {
                        listAdapter.setState(response.getPermission());
                        if (response.getPermission() == 1) {
                            handler.removeMessages(permissionCheckWhat);
                            schedulePermissionCheck();
                        } else {
                            if (applyDialog != null) {
                                if (applyDialog.getDialog() != null) {
                                    if (applyDialog.getDialog().isShowing()) {
                                        applyDialog.dismiss();
                                        applyDialog = null;
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Fetches up to 100 groups from page 1 and rebuilds groups in place, with the all-devices
     * group of id 0 first. An open popup is refreshed through its adapter; a closed one is dropped
     * so that it will be built again.
     */
    private void loadGroups() {
        ApiClient.instance.create(ApiService.class).getGroups(1, 100)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<List<Group>>() {
                    @Override
                    public void onSuccess(List<Group> groupResponses) {
                        groups.clear();
                        Group group = new Group(0, defaultGroupName);
                        groups.add(group);
                        groups.addAll(groupResponses);
                        if (groupPopupAdapter != null) {
                            groupPopupAdapter.notifyDataSetChanged();
                        }
                        if (groupPopup != null) {
                            if (!groupPopup.isShowing()) {
                                groupPopup = null;
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * pageIndex is set to page only on success. Page 1 clears the list and, in list mode, scrolls
     * back and resets the card scale. New items are appended and notified from the old size: page
     * 2 with 10 items after 24 gives (24, 10).
     */
    private void loadDevicePage(int page) {
        ApiClient.instance.create(ApiService.class).getDevices(page, 24, groupId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<List<DeviceModel>>() {
                    @Override
                    public void onSuccess(List<DeviceModel> pageDevices) {
                        pageIndex = page;
                        if (pageIndex == 1) {
                            devices.clear();
                            if (!gridMode) {
                                linearLayoutManager.scrollToPosition(0);
                                cardScale.resetPosition();
                            }
                        }
                        // A non-null empty list still reaches notifyDeviceRangeChanged with size
                        // 0, which ends the grid footer's loading state. A null list only shows
                        // the no-more-devices toast.
                        if (pageDevices != null) {
                            int start = devices.size();
                            devices.addAll(pageDevices);
                            notifyDeviceRangeChanged(start, pageDevices.size());
                            refreshVisibleImagesDelayed();
                        } else if (page > 1 && pageDevices != null) {
                            notifyDeviceRangeChanged(0, 0);
                        } else {
                            ToastNotifier.instance.show2(context, getString(R.string.no_more_devices));
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Passes the error to ApiObserver's own handling before the rollback
                        // below.
                        super.onError(e);
                        // A failed later page is asked for again on the next scroll.
                        if (page > 1) {
                            pageIndex = page - 1;
                            if (gridMode) {
                                // Clears the footer's loading state that loadNextPage set for the
                                // failed page.
                                wrappedGridAdapter.setLoadState(LoadMoreAdapter.LOADING_COMPLETE);
                            }
                        }
                    }
                });
    }

    /**
     * Shows group names in the group popup. It reads the fragment's groups list by reference and
     * reports the tapped position, which the fragment uses as an index into that same list.
     */
    public static class GroupPopupAdapter extends RecyclerView.Adapter<GroupViewHolder> {
        private List<Group> groups;
        private OnItemClickListener itemClickListener;

        public GroupPopupAdapter(List<Group> data, OnItemClickListener itemClickListener) {
            this.groups = data;
            this.itemClickListener = itemClickListener;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull GroupViewHolder holder, int pos) {
            holder.binding.titleText.setText("" + groups.get(pos).getName());
            holder.binding.titleText.setOnClickListener(v -> onItemClick(holder, v));
        }

        private void onItemClick(GroupViewHolder holder, View v) {
            // The holder's layout position is read when the tap happens, not when the item was
            // bound, so it matches the row's current place.
            itemClickListener.onItemClick(holder.getLayoutPosition());
        }

        @NonNull
        @Override
        public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            SingleTextBinding binding = SingleTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new GroupViewHolder(binding.getRoot(), binding);
        }

        @Override
        public int getItemCount() {

            // A null list shows no rows.
            return groups == null ? 0 : groups.size();
        }
    }

    /**
     * Holds the single-text binding so onBindViewHolder can reach the title view without looking
     * it up.
     */
    private static class GroupViewHolder extends RecyclerView.ViewHolder {
        public SingleTextBinding binding;

        public GroupViewHolder(@NonNull View itemView, SingleTextBinding binding) {
            super(itemView);
            this.binding = binding;
        }
    }
}
