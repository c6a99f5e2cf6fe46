/*
 * Shows one device's details in a full-screen dialog: its icon and remark, a resolution picker, a
 * group filter over a device list, and toggles for network display and show status. Callers build
 * it with a click listener, then call setDevice and setListener before showing it through
 * showAsDialog. initViews wires the buttons and creates the device adapter and loading helper.
 * initData then fills the four resolution options, loads the groups and, once they arrive or fail,
 * the devices of the selected group. The group and resolution dropdowns are PopupWindows that both
 * use GroupAdapter, and opening one closes the other.
 */
package app.ui.device;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elreno.video.model.DeviceModel;
import com.elreno.video.model.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.devices.DeviceListAdapter;
import app.player.ApiService;
import com.elreno.cloud.R;
import app.util2.LoadingHelper;
import app.util2.PreferenceHelper;
import app.util2.RxSchedulers;
import app.util2.ClipboardHelper;
import app.util2.WindowUtils;
import binding.DeviceDetailBinding;
import binding.TextBinding;
import net.sydalor.ApiObserver;
import di.ApiClient;
import app.base.BaseFragment;
import image.ImageLoader;

/**
 * initViews and initData read device without a null check, so setDevice must be called before the
 * dialog is shown.
 */
public class DeviceDetailFragment extends BaseFragment<DeviceDetailBinding> {

    /**
     * Backs both dropdowns, the server groups and the four resolution options, showing each
     * Group's name as a row and reporting the tapped row's index.
     */
    public static class GroupAdapter extends RecyclerView.Adapter<GroupViewHolder> {
        private ShareDialogFragment.ItemClickListener itemClickListener;
        private List<Group> groups;

        public GroupAdapter(List<Group> groups, ShareDialogFragment.ItemClickListener listener) {
            this.groups = groups;
            this.itemClickListener = listener;
        }

        /**
         * Passes getLayoutPosition at click time, and the listener uses that index on the same
         * list it handed to the adapter.
         */
        private void onItemClick(GroupViewHolder holder, View view) {
            this.itemClickListener.onItemSelected(holder.getLayoutPosition());
        }

        @Override
        public void onBindViewHolder(GroupViewHolder holder, int position) {
            holder.binding.textView.setText("" + this.groups.get(position).getName());
            holder.binding.textView.setOnClickListener((view) -> onItemClick(holder, view));
        }

        @Override
        public GroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            TextBinding binding = TextBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            return new GroupViewHolder(binding.getRoot(), binding);
        }

        public int getItemCount() {
            // A null list shows zero rows instead of throwing.
            return this.groups == null ? 0 : this.groups.size();
        }
    }

    private static class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextBinding binding;

        public GroupViewHolder(View view, TextBinding textBinding) {
            super(view);
            this.binding = textBinding;
        }
    }

    public DeviceDetailFragment(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    /**
     * deviceSn is the id sent with setResolution and setShowStatus, and it is kept apart from
     * device.getDeviceSn(), which the list selection and copy button use.
     */
    public DeviceDetailFragment(View.OnClickListener onClickListener, int resolution, String deviceSn) {
        this.clickListener = onClickListener;
        this.resolution = resolution;
        this.deviceSn = deviceSn;
    }

    DeviceListAdapter deviceAdapter;

    private boolean canShowNetwork;
    /**
     * This is 1-based, because initData reads resolutions.get(resolution - 1). The default 1 shows
     * the first level, and values outside 1..4 throw IndexOutOfBoundsException.
     */
    public int resolution = 1;

    /**
     * Both popups are built on their first toggle and reused after that.
     */
    PopupWindow groupPopup = null;
    PopupWindow resolutionPopup = null;

    DeviceModel device;

    DeviceActionListener listener;
    View.OnClickListener clickListener;

    /**
     * The same list instance is held by deviceAdapter, so loadDevices replaces its content in
     * place and then notifies the adapter.
     */
    List<DeviceModel> devices = new ArrayList();
    /**
     * After loadGroups succeeds, this holds an entry with id 0 labelled allGroupLabel, followed by
     * the server groups. groupAdapter shares this list.
     */
    private List<Group> groups = new ArrayList();

    private List<Group> resolutions = new ArrayList();
    /**
     * Set in initViews, which runs before loadGroups reads it to build the id-0 entry.
     */
    String allGroupLabel = "";
    String deviceSn = "";

    private String groupName;
    LoadingHelper loadingView;
    public static String SHOW_NETWORK_KEY = "show_network";

    GroupAdapter groupAdapter = null;
    GroupAdapter resolutionAdapter = null;

    /**
     * Stays 0 until a group is picked, so the first device load uses the same id as the prepended
     * entry.
     */
    private int groupId;

    @Override
    protected DeviceDetailBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        return DeviceDetailBinding.inflate(layoutInflater, viewGroup, attachToRoot);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Removes dimming behind the dialog and stretches its window to match the parent in both
        // directions.
        getDialog().getWindow().setDimAmount(0.0f);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
    }

    /**
     * This is fire-and-forget: success and errors are ignored, and the caller has already updated
     * the label.
     */
    void setResolution(int levelIndex) {
        Map<String, String> map = new HashMap();
        map.put("d_id", this.deviceSn);
        // The server level is 4 - levelIndex; with onResolutionItemClick passing 3 - pos, position 0
        // gives 4 - 3 = 1 and position 3 gives 4.
        map.put("resolution", "" + (4 - levelIndex));
        ApiClient.INSTANCE.create(ApiService.class).setResolution(map).compose(RxSchedulers.ioToMain()).subscribe(new ApiObserver<Object>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable th) {
            }

            @Override
            public void onSuccess(Object obj) {
            }
        });
    }

    private void loadGroups() {
        ApiClient.INSTANCE.create(ApiService.class)
                .getGroups(1, 100)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<List<Group>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable th) {
                        super.onError(th);
                        // Without the groups the devices of all groups are still loaded.
                        DeviceDetailFragment.this.loadDevices();
                    }

                    @Override
                    public void onSuccess(List<Group> list) {
                        // Clearing first keeps a second call from duplicating the entries.
                        DeviceDetailFragment.this.groups.clear();
                        Group group = new Group(0, DeviceDetailFragment.this.allGroupLabel);
                        DeviceDetailFragment.this.groups.add(group);
                        DeviceDetailFragment.this.groups.addAll(list);
                        // Devices load after the groups arrive (or fail).
                        DeviceDetailFragment.this.loadDevices();
                    }
                });
    }

    /**
     * Requests the devices of the current groupId. loadingView and deviceAdapter come from
     * initViews, so this must run after it.
     */
    private void loadDevices() {
        // The loader is hidden on success and on error.
        this.loadingView.show(null);
        ApiClient.INSTANCE.create(ApiService.class)
                .getDevices(1, 100, this.groupId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<List<DeviceModel>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable th) {
                        super.onError(th);
                        DeviceDetailFragment.this.loadingView.hide();
                        // On failure the previous list stays, so the empty state reflects what is
                        // still on screen.
                        DeviceDetailFragment.this.updateEmptyState(DeviceDetailFragment.this.devices.size() == 0);
                    }

                    @Override
                    public void onSuccess(List<DeviceModel> list) {
                        DeviceDetailFragment.this.devices.clear();
                        DeviceDetailFragment.this.devices.addAll(list);
                        DeviceDetailFragment.this.deviceAdapter.notifyDataSetChanged();
                        DeviceDetailFragment.this.loadingView.hide();
                        DeviceDetailFragment.this.updateEmptyState(DeviceDetailFragment.this.devices.size() == 0);
                    }
                });
    }

    /**
     * Maps show true to "2" and false to "1". The result is ignored.
     */
    void updateDeviceShowStatus(boolean show) {
        Map<String, String> map = new HashMap();
        map.put("d_id", this.deviceSn);
        map.put("show_status", show ? "2" : "1");
        ApiClient.INSTANCE.create(ApiService.class).setShowStatus(map).compose(RxSchedulers.ioToMain()).subscribe(new ApiObserver<Object>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable th) {
            }

            @Override
            public void onSuccess(Object obj) {
            }
        });
    }

    public void onResolutionChanged(int resId) {
    }

    public void setCanShowNetwork(boolean canShow) {
        this.canShowNetwork = canShow;
    }
    public void setListener(DeviceActionListener listener) {
        this.listener = listener;
    }

    /**
     * The new state is the inverse of the view's current one. It is saved under SHOW_NETWORK_KEY
     * so initViews restores it next time. The listener must have been set through setListener, and
     * the dialog closes before the label is updated.
     */
    private void onShowNetworkClick(View view) {
        boolean isSelected = !view.isSelected();
        PreferenceHelper.getInstance().putBoolean(SHOW_NETWORK_KEY, isSelected);
        view.setSelected(isSelected);
        this.listener.onNetworkToggle(isSelected);
        dismiss();
        updateNetworkLabel(isSelected);
    }

    void updateNetworkLabel(boolean selected) {
        if (selected) {
            binding.networkText.setTextColor(getResources().getColor(R.color.selectedText));
            binding.networkText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.network_on, 0, 0, 0);
            return;
        }
        binding.networkText.setTextColor(getResources().getColor(R.color.normalText));
        binding.networkText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.network_off, 0, 0, 0);
    }

    /**
     * Tracing a tap: unselected becomes selected, isSelected is true, the server gets "1" (show
     * false) and the device gets showStatus 1. Tapping again sends "2" and sets 2. clickListener
     * then receives the toggle view.
     */
    private void onShowStatusClick(View view) {
        boolean isSelected = !view.isSelected();
        updateDeviceShowStatus(!isSelected);
        view.setSelected(isSelected);
        this.device.setShowStatus(!isSelected ? 2 : 1);
        this.clickListener.onClick(view);
        updateStatusLabel(isSelected);
    }

    void updateStatusLabel(boolean selected) {
        if (selected) {
            binding.showStatusText.setTextColor(getResources().getColor(R.color.selectedText));
            binding.showStatusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.show_status_on, 0, 0, 0);
            return;
        }
        binding.showStatusText.setTextColor(getResources().getColor(R.color.normalText));
        binding.showStatusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.show_status_off, 0, 0, 0);
    }

    /**
     * An empty result loads the placeholder image and shows it with the text. Otherwise both are
     * hidden.
     */
    void updateEmptyState(boolean empty) {
        if (empty) {
            ImageLoader.with(getContext()).loadResource(R.drawable.empty_devices).into(binding.emptyImage);
            binding.emptyImage.setVisibility(View.VISIBLE);
            binding.emptyText.setVisibility(View.VISIBLE);
            return;
        }
        binding.emptyImage.setVisibility(View.GONE);
        binding.emptyText.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        this.loadingView.show(null);
        this.resolutions.clear();
        this.resolutions.add(new Group(R.id.resolutionLevel1, getString(R.string.resolutionLevel1)));
        this.resolutions.add(new Group(R.id.resolutionLevel2, getString(R.string.resolutionLevel2)));
        this.resolutions.add(new Group(R.id.resolutionLevel3, getString(R.string.resolutionLevel3)));
        this.resolutions.add(new Group(R.id.resolutionLevel4, getString(R.string.resolutionLevel4)));
        // For example, resolution 3 reads index 2 and shows the resolutionLevel3 string.
        binding.resolutionText.setText(this.resolutions.get(this.resolution - 1).getName());
        loadGroups();
        ImageLoader.with(getContext()).loadUrl(this.device.getIconUrl()).into(binding.iconImage);
        binding.remarkText.setText(this.device.getDeviceRemark());
    }

    /**
     * The network toggle starts from the saved preference and is visible only when canShowNetwork
     * is true. The show-status toggle starts selected when device.isShowButton() is false.
     */
    @Override
    public void initViews() {
        this.allGroupLabel = "全部设备";
        binding.primaryButton.setOnClickListener(this.clickListener);
        binding.secondaryButton.setOnClickListener(this.clickListener);
        binding.tertiaryButton.setOnClickListener(this.clickListener);
        binding.extraButton.setOnClickListener(this.clickListener);
        boolean show = PreferenceHelper.getInstance().getBoolean(SHOW_NETWORK_KEY);
        binding.networkToggle.setSelected(show);
        updateNetworkLabel(show);
        binding.networkToggle.setVisibility(this.canShowNetwork ? View.VISIBLE : View.GONE);
        binding.networkToggle.setOnClickListener(view-> onShowNetworkClick(view));
        updateStatusLabel(!this.device.isShowButton());
        binding.showStatusToggle.setSelected(!this.device.isShowButton());
        binding.showStatusToggle.setOnClickListener(view-> onShowStatusClick(view));
        binding.copySnButton.setOnClickListener(view-> onCopySnClick(view));
        binding.groupText.setOnClickListener(view-> onGroupClick(view));
        binding.resolutionText.setOnClickListener(view-> onResolutionClick(view));

        // Rows report a position into devices, and the adapter marks the row whose serial matches
        // the current device.
        this.deviceAdapter = new DeviceListAdapter(this.devices, (pos) -> onDeviceItemClick(pos));

        this.deviceAdapter.setSelectedSn(this.device.getDeviceSn());
        binding.deviceList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.deviceList.setAdapter(this.deviceAdapter);
        this.loadingView = new LoadingHelper(getContext());
        binding.backButton.setOnClickListener(view-> onBackClick(view));
        // Giving contentPanel a listener makes it clickable, so taps on it are consumed there and
        // do nothing.
        binding.contentPanel.setOnClickListener(DeviceDetailFragment::ignoreClick);
    }

    private static void ignoreClick(View view) {
    }

    /**
     * With no device set, the tap does nothing.
     */
    private void onCopySnClick(View view) {
        if (this.device == null) {
            return;
        }
        ClipboardHelper.INSTANCE.copy(requireContext(), this.device.getDeviceSn());
    }

    private void onGroupClick(View view) {
        toggleGroupPopup();
    }

    private void onResolutionClick(View view) {
        toggleResolutionPopup();
    }

    /**
     * Closes the dialog, then reports the tapped device's id as a string together with its type.
     */
    private void onDeviceItemClick(int pos) {
        DeviceModel deviceModel = this.devices.get(pos);
        dismiss();
        this.deviceAdapter.setSelectedSn(this.device.getDeviceSn());
        this.listener.onDeviceSelected("" + deviceModel.getId(), deviceModel.getType());
    }

    private void onBackClick(View view) {
        dismiss();
    }

    /**
     * For example, picking the first entry sets groupId 0, shows allGroupLabel and reloads the
     * device list for that id.
     */
    private void onGroupItemClick(int pos) {
        Group group = this.groups.get(pos);
        this.groupId = group.getId();
        this.groupName = group.getName();
        binding.groupText.setText(this.groupName);
        loadDevices();
        hideGroupPopup();
    }

    private void onGroupPopupDismiss(View view) {
        hideGroupPopup();
    }

    /**
     * pos runs 0..3. The row view's id is replaced with the level's R.id.resolutionLevelN before
     * clickListener receives it, so the listener gets a view whose id names the chosen level.
     * setResolution(3 - pos) then sends pos + 1 to the server.
     */
    private void onResolutionItemClick(RecyclerView recyclerView, int pos) {
        Group group = this.resolutions.get(pos);
        binding.resolutionText.setText(group.getName());
        View childAt = recyclerView.getChildAt(pos);
        childAt.setId(group.getId());
        this.clickListener.onClick(childAt);
        setResolution(3 - pos);
        hideResolutionPopup();
    }

    private void onResolutionPopupDismiss(View view) {
        hideResolutionPopup();
    }

    /**
     * The popup is built once from list_popup, and tapping its background closes it. Later calls
     * only show or hide it.
     */
    private void toggleGroupPopup() {
        if (this.groupPopup == null) {
            View popupView = LayoutInflater.from(requireContext()).inflate(R.layout.list_popup, null, false);
            this.groupPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RecyclerView recyclerView = popupView.findViewById(R.id.popupList);
            this.groupAdapter = new GroupAdapter(this.groups, (pos) -> onGroupItemClick(pos));
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(this.groupAdapter);
            popupView.findViewById(R.id.popupBackground).setOnClickListener((view) -> onGroupPopupDismiss(view));
        }

        // Closing the resolution dropdown first keeps at most one dropdown open.
        hideResolutionPopup();
        if (this.groupPopup.isShowing()) {
            hideGroupPopup();
        } else {
            // The dropdown hangs below groupText, which switches to the expanded background until
            // hideGroupPopup resets it.
            this.groupPopup.showAsDropDown(binding.groupText);
            WindowUtils.INSTANCE.adjustWindow(getActivity().getWindow());
            binding.groupText.setBackgroundResource(R.drawable.dropdown_expanded);
        }
    }

    private void toggleResolutionPopup() {
        if (this.resolutionPopup == null) {
            View popupView = LayoutInflater.from(requireContext()).inflate(R.layout.list_popup, null, false);
            this.resolutionPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RecyclerView recyclerView = popupView.findViewById(R.id.popupList);
            this.resolutionAdapter = new GroupAdapter(this.resolutions, (pos) -> onResolutionItemClick(recyclerView, pos));
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(this.resolutionAdapter);
            popupView.findViewById(R.id.popupBackground).setOnClickListener((view) -> onResolutionPopupDismiss(view));
        }
        hideGroupPopup();
        if (this.resolutionPopup.isShowing()) {
            hideResolutionPopup();
        } else {
            this.resolutionPopup.showAsDropDown(binding.resolutionText);
            WindowUtils.INSTANCE.adjustWindow(getActivity().getWindow());
            binding.resolutionText.setBackgroundResource(R.drawable.dropdown_expanded);
        }
    }

    /**
     * The collapsed background is restored even when the popup was never created or is not
     * showing.
     */
    void hideGroupPopup() {
        if (this.groupPopup != null && this.groupPopup.isShowing()) {
            this.groupPopup.dismiss();
        }
        binding.groupText.setBackgroundResource(R.drawable.dropdown_collapsed);
    }

    void hideResolutionPopup() {
        if (this.resolutionPopup != null && this.resolutionPopup.isShowing()) {
            this.resolutionPopup.dismiss();
        }
        binding.resolutionText.setBackgroundResource(R.drawable.dropdown_collapsed);
    }

    public void setDevice(DeviceModel deviceModel) {
        this.device = deviceModel;
    }

    /**
     * show throws IllegalStateException after the activity has saved its state. The exception is
     * printed and the dialog is not shown.
     */
    @Override
    public void showAsDialog(FragmentActivity activity) {
        try {
            super.show(activity.getSupportFragmentManager(), DeviceDetailFragment.class.getSimpleName());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public DeviceDetailFragment(View.OnClickListener onClickListener, int resolution, boolean canShowNetwork, String deviceSn) {
        this.clickListener = onClickListener;
        this.resolution = resolution;
        this.canShowNetwork = canShowNetwork;
        this.deviceSn = deviceSn;
    }

    /**
     * Implemented by the host to react to a device pick or a change of the network toggle.
     */
    public interface DeviceActionListener {
        void onDeviceSelected(String deviceId, int type);

        void onNetworkToggle(boolean show);
    }

}
