/*
 * A bottom-docked dialog of actions for one device, shown as a four-column grid built from the
 * device and app-wide flags. setDevice must run before showing it. setDevice stores the device and
 * selects the short menu when the app reports a bound group. Grid taps come back through
 * onItemClick, which maps each item's actionId to a confirm dialog, a picker, another screen, a
 * remark dialog or the ReplaceListener. Network actions subscribe ResetCallback, UnbindCallback or
 * UpdateTypeCallback, which add their Disposable to disposables so that dismiss can dispose them.
 */
package app.device.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageTextPairBinding;
import app.binding.ListHeaderBinding;

import app.session.AgreementConfig;
import app.session.OnItemClickListener;

import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.OptionPickerFragment;

import com.elreno.cloud.CloudApplication;
import com.elreno.cloud.R;
import com.elreno.cloud.activity.WebViewActivity;
import com.elreno.cloud.home.UploadFileActivity;
import com.elreno.cloud.model.DeviceModel;
import com.elreno.cloud.model.DeviceType;
import com.elreno.cloud.pay.ProductActivity;

import di.ApiClient;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;

import io.reactivex.rxjava3.disposables.Disposable;

import app.util2.ClipboardHelper;
import app.util2.RxSchedulers;
import app.util2.ToastNotifier;

public class DeviceActionDialog extends DialogFragment implements OnItemClickListener, View.OnClickListener {
    /**
     * Rebuilt by buildMenuItems from onViewCreated. onItemClick indexes it by adapter position,
     * and onStart sizes the window from its count, so both rely on it having been built first.
     */
    List<MenuItem> menuItems;
    DeviceModel device;
    /**
     * Filled by the three callbacks' onSubscribe and disposed in dismiss.
     */
    List<Disposable> disposables = new ArrayList<>();

    /**
     * Set only by the one-argument constructor and used only by actionId 8.
     */
    ReplaceListener listener;

    ListHeaderBinding binding;

    /**
     * Read once in setDevice from isGroupBound. When true, buildMenuItems returns the short list
     * before any of the flag checks below.
     */
    boolean isSimpleMode;

    public DeviceActionDialog(ReplaceListener listener) {
        this.listener = listener;
    }

    public DeviceActionDialog() {
    }

    /**
     * The order of add calls is the grid order, and each item's third argument is the actionId
     * that onItemClick switches on. Example: a non-simple, non-Qishuo TYPE_RUICHI device with both
     * the file-upload and support-service flags on gets eight items. They are detail(5),
     * rollback(2), unbind(3), change type(4), upload(1), safe(6), replace(8) and contract(7).
     */
    private void buildMenuItems() {
        menuItems = new ArrayList<>();

        // Simple mode gives three or four items, with rollback only for TYPE_RUICHI. It never adds
        // upload, safe, replace or contract.
        if (isSimpleMode) {
            menuItems.add(new MenuItem(getString(R.string.view_detail), R.drawable.style_menu_wallet, 5));
            if (device.getType() == DeviceType.Companion.getTYPE_RUICHI()) {
                menuItems.add(new MenuItem(getString(R.string.rollback), R.drawable.style_menu_apply, 2));
            }
            menuItems.add(new MenuItem(getString(R.string.unbind), R.drawable.style_menu_lend, 3));
            menuItems.add(new MenuItem(getString(R.string.change_type), R.drawable.style_menu_profile, 4));
            return;
        }

        // Qishuo devices never get rollback, safe, replace or contract. Upload depends only on the
        // app's file-upload flag.
        if (device.isQishuo()) {
            menuItems.add(new MenuItem(getString(R.string.view_detail), R.drawable.style_menu_wallet, 5));
            menuItems.add(new MenuItem(getString(R.string.unbind), R.drawable.style_menu_lend, 3));
            menuItems.add(new MenuItem(getString(R.string.change_type), R.drawable.style_menu_profile, 4));
            if (CloudApplication.getInstance().getShowStatus().getFileUpload()) {
                menuItems.add(new MenuItem(getString(R.string.upload_files), R.drawable.style_menu_donate, 1));
            }
        } else {
            menuItems.add(new MenuItem(getString(R.string.view_detail), R.drawable.style_menu_wallet, 5));
            if (device.getType() == DeviceType.Companion.getTYPE_RUICHI()) {
                menuItems.add(new MenuItem(getString(R.string.rollback), R.drawable.style_menu_apply, 2));
            }
            menuItems.add(new MenuItem(getString(R.string.unbind), R.drawable.style_menu_lend, 3));
            menuItems.add(new MenuItem(getString(R.string.change_type), R.drawable.style_menu_profile, 4));

            if (CloudApplication.getInstance().getShowStatus().getFileUpload()) {
                menuItems.add(new MenuItem(getString(R.string.upload_files), R.drawable.style_menu_donate, 1));
            }

            // The safe-management item needs both the buy-support flag and a TYPE_RUICHI device.
            if (CloudApplication.getInstance().getShowStatus().getBuySupportService()) {
                if (device.getType() == DeviceType.Companion.getTYPE_RUICHI()) {
                    menuItems.add(new MenuItem(getString(R.string.cloud_safe_set_text), R.drawable.style_menu_safe, 6));
                }
            }
            // Only this item carries a subtitle, the device's replace text, which MenuAdapter
            // shows when it is not empty.
            menuItems.add(new MenuItem(getString(R.string.function_replace), R.drawable.style_menu_switch, 8, device.getDeviceReplaceText()));
            menuItems.add(new MenuItem(getString(R.string.check_contract), R.drawable.style_menu_contract, 7));
        }
    }

    /**
     * Runs from onViewCreated, so binding and device are already set. The four-column span matches
     * MenuAdapter's quarter-screen cell width.
     */
    private void setupViews() {
        buildMenuItems();

        binding.count.setText(device.getDeviceRemark());
        binding.status.setText(device.getDeviceSn());
        binding.copyText.setOnClickListener(this);
        binding.closeText.setOnClickListener(this);

        binding.items.setLayoutManager(new GridLayoutManager(getContext(), 4));
        MenuAdapter adapter = new MenuAdapter(menuItems, this);
        binding.items.setAdapter(adapter);
    }

    /**
     * Runs when the ConfirmDialog of actionId 2 is accepted. ResetCallback reports the result and
     * closes this dialog only on success.
     */
    private void resetDevice() {
        ApiService apiService = ApiClient.instance.create(ApiService.class);
        // Concatenating with "" turns the numeric device id into the String that the API call
        // takes.
        apiService.resetDevice("" + device.getId())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResetCallback(this));
    }

    /**
     * Runs when the ConfirmDialog of actionId 3 is accepted. UnbindCallback closes this dialog on
     * both success and failure.
     */
    private void unbindDevice() {
        ApiService apiService = ApiClient.instance.create(ApiService.class);
        apiService.unbindDevice("" + device.getId())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new UnbindCallback(this));
    }

    /**
     * Receives the type chosen in the OptionPickerFragment opened by actionId 4 and sends it with
     * the device id.
     */
    private void updateDeviceType(int type) {
        ApiService apiService = ApiClient.instance.create(ApiService.class);
        apiService.updateDeviceType("" + device.getId(), type)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new UpdateTypeCallback(this));
    }

    /**
     * Must be called before showing, because the menu, the header texts and every action read
     * device, and onCreate dismisses the dialog when device is still null. The simple-mode flag is
     * captured here, not when the menu is built.
     */
    public void setDevice(DeviceModel device) {
        this.device = device;
        this.isSimpleMode = CloudApplication.getInstance().isGroupBound();
    }

    /**
     * Show dialog.
     *
     * @param activity the host {@code FragmentActivity}.
     */
    public void showIn(FragmentActivity activity) {
        // FragmentManager throws IllegalStateException when a show is committed after the activity
        // has saved its state. The exception is printed and the dialog is not shown.
        try {
            super.show(activity.getSupportFragmentManager(), DeviceActionDialog.class.getSimpleName());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TheAppTheme_Dialog_Border);
        // A dialog the system recreates has no device, so it closes.
        if (device == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ListHeaderBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onItemClick(int position) {
        // position comes from MenuAdapter, which was built on this same list, so it indexes the
        // tapped item directly.
        MenuItem item = menuItems.get(position);
        switch (item.actionId) {
            // Cases that hand off to another screen or dialog (1, 5, 6, 8) dismiss at once. Cases
            // 2, 3 and 4 leave this dialog open so their request callbacks can close it, and case
            // 7 also leaves it open.
            case 1:
                UploadFileActivity.start(getContext(), "" + device.getId());
                dismiss();
                break;
            case 2: // reset device
                ConfirmDialog dialog = new ConfirmDialog(getString(R.string.reset_device_confirm_text), this::resetDevice);
                dialog.showAsDialog(getActivity());
                break;
            case 3: // unbind
                ConfirmDialog confirmDialog = new ConfirmDialog(getString(R.string.unbind_device_confirm_text), this::unbindDevice);
                confirmDialog.showAsDialog(getActivity());
                break;
            case 4: // switch type
                // The second argument tells the picker whether the device currently has
                // TYPE_RUICHI.
                OptionPickerFragment optionPickerFragment = new OptionPickerFragment(this::updateDeviceType, device.getType() == DeviceType.Companion.getTYPE_RUICHI());
                optionPickerFragment.showAsDialog(getActivity());
                break;
            case 5:
                new RemarkDialog(device).showIn(getActivity());
                dismiss();
                break;
            case 6:
                //buy cloud safe manage product
                ProductActivity.Launcher.startForDevice(getContext(), device.getId(), true);
                dismiss();
                break;
            case 7:
                //check contract
                WebViewActivity.launcher.start(getContext(), AgreementConfig.getContractUrl("" + device.getId()));
                break;
            case 8:
                // Requires the dialog to have been created with the ReplaceListener constructor,
                // since no other code sets listener.
                listener.onReplace(device.getId());
                dismiss();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is docked at the bottom, full width, with no decor padding. Its height is one
        // of two dimens: small for up to four items, which is one grid row, and large otherwise.
        // Example: a four-item simple menu uses menuItemHeightSmall, and the eight-item menu uses
        // menuItemHeightLarge.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                window.getDecorView().setPadding(0, 0, 0, 0);
                params.gravity = Gravity.BOTTOM;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = ClipboardHelper.instance.getDimenPixels(getContext(), menuItems.size() <= 4 ? R.dimen.menuItemHeightSmall : R.dimen.menuItemHeightLarge);
                window.setAttributes(params);
            }
            setShowsDialog(true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Disposing the collected subscriptions after closing stops pending reset, unbind or type
        // requests, so their callbacks no longer touch a closed dialog.
        RxSchedulers.disposeAll(disposables);
    }


    public interface ReplaceListener {
        void onReplace(int deviceId);
    }

    /**
     * Holds the grid data. The three-argument constructor leaves subtitle null, which the adapter
     * hides.
     */
    public static class MenuItem {
        public String title;
        public int iconRes;
        public int actionId;
        String subtitle;

        public MenuItem(String title, int iconRes, int actionId, String subtitle) {
            this.title = title;
            this.iconRes = iconRes;
            this.actionId = actionId;
            this.subtitle = subtitle;
        }

        public MenuItem(String title, int iconRes, int actionId) {
            this.title = title;
            this.iconRes = iconRes;
            this.actionId = actionId;
        }
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        ImageTextPairBinding binding;

        public MenuViewHolder(@NonNull View itemView, ImageTextPairBinding binding) {
            super(itemView);
            this.binding = binding;
        }
    }

    /**
     * Binds each MenuItem to an ImageTextPairBinding cell and forwards taps to the
     * OnItemClickListener as positions.
     */
    public static class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {
        List<MenuItem> items;
        OnItemClickListener listener;
        int itemWidth;

        public MenuAdapter(List<MenuItem> items, OnItemClickListener listener) {
            this.items = items;
            this.listener = listener;
            // The width is computed once as a quarter of the screen width, truncated to int.
            // Example: a 1080 px screen gives 270 px, one grid column.
            this.itemWidth = (int) (ClipboardHelper.instance.getScreenWidth(CloudApplication.getInstance()) / 4f);
        }

        private void onItemClicked(int pos, View view) {
            listener.onItemClick(pos);
        }

        @Override
        public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
            MenuItem item = items.get(position);
            holder.binding.titleText.setText(item.title);
            holder.binding.imageView.setImageResource(item.iconRes);
            // The lambda captures the position passed to this bind, which onItemClick then uses to
            // index menuItems.
            holder.binding.getRoot().setOnClickListener(v -> onItemClicked(position, v));

            // TextUtils.isEmpty is true for both null and "", so items built without a subtitle
            // hide the view.
            if (TextUtils.isEmpty(item.subtitle)) {
                holder.binding.subtitleText.setVisibility(View.GONE);
            } else {
                holder.binding.subtitleText.setVisibility(View.VISIBLE);
                holder.binding.subtitleText.setText(item.subtitle);
            }
        }

        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ImageTextPairBinding binding = ImageTextPairBinding.inflate(inflater, parent, false);
            // The width is set on the inflated layout params before the holder is built, so every
            // cell is one quarter-screen column wide.
            binding.getRoot().getLayoutParams().width = itemWidth;
            return new MenuViewHolder(binding.getRoot(), binding);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping one view copies the device serial number and shows a success toast, and tapping
        // the other closes the dialog.
        int id = v.getId();
        // The view ids checked here are subtitle and footer, while setupViews sets this listener
        // on the copyText and closeText bindings.
        if (id == R.id.subtitle) {
            ClipboardHelper.instance.copy(getContext(), device.getDeviceSn());
            ToastNotifier.instance.show2(getContext(), getString(R.string.copy_success));
        } else if (id == R.id.footer) {
            dismiss();
        }
    }
}
