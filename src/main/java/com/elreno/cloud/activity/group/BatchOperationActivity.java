/*
 * Shows a paged list of one group's devices with check marks and runs batch actions on the checked
 * ones. Launch extras pick one of three modes: upload a file, install an app, or manage (move,
 * change type, delete, unbind, renew). The mode decides which buttons initView shows and whether
 * rows are coloured by status. Selection lives in checkedMap, which is shared by reference with
 * DeviceAdapter. allSelected switches each action between a request built from groupId and one
 * built from the comma-joined ids that getSelectedIds returns. loadDevices appends pages of 30 to
 * the shared devices list, and delete and unbind reload from page 1 with the selection cleared.
 */
package com.elreno.cloud.activity.group;

import app.session.OnItemClickListener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageTextsThreeBinding;
import app.binding.SearchPageBinding;

import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.OptionPickerFragment;

import decoration.DividerItemDecoration;
import loadmore.LoadMoreAdapter;
import loadmore.OnLoadMoreListener;

import net.sydalor.ApiObserver;
import api.ApiService;

import io.reactivex.rxjava3.disposables.Disposable;

import app.util2.RxSchedulers;
import app.util2.ToastNotifier;

import com.elreno.cloud.BaseActivity;
import com.elreno.cloud.CloudApplication;
import com.elreno.cloud.R;
import com.elreno.cloud.model.DeviceModel;
import com.elreno.cloud.model.event.InstallAppEvent;
import com.elreno.cloud.pay.ProductActivity;

import di.ApiClient;
import di.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BatchOperationActivity extends BaseActivity<SearchPageBinding> {

    /**
     * Last page requested from the server, starting at 1. The scroll listener increments it before
     * loading, and a failed later page rolls it back.
     */
    int page = 1;
    DeviceAdapter deviceAdapter;
    LoadMoreAdapter loadMoreAdapter;
    /**
     * Select-all state. toggleSelectAll flips it and refreshSelectAllState recomputes it after
     * each row tap. Every batch action checks it first to choose the groupId request over the id
     * list.
     */
    boolean allSelected = false;
    /**
     * Set from the launch extras in initView. isUpload is tested before isInstall, so if both
     * extras are true the upload layout wins.
     */
    boolean isUpload = false;
    boolean isInstall = false;
    int groupId;
    /**
     * Selection keyed by device object; a missing entry and a false entry both mean unchecked. The
     * same instance is given to DeviceAdapter, so changes here appear after the next notify call.
     */
    ArrayMap<DeviceModel, Boolean> checkedMap = new ArrayMap<>();
    /**
     * Rows in load order. The adapter holds this same list object, so it is only mutated in place
     * and never reassigned.
     */
    List<DeviceModel> devices = new ArrayList<>();

    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        ImageTextsThreeBinding binding;

        public DeviceViewHolder(View itemView, ImageTextsThreeBinding binding) {
            super(itemView);
            this.binding = binding;
        }
    }

    /**
     * Renders each device as a row with a check image. It reads the shared checkedMap and reports
     * taps by adapter position to the listener.
     */
    public static class DeviceAdapter extends RecyclerView.Adapter<DeviceViewHolder> {

        List<DeviceModel> devices;
        /**
         * Read once at construction from isGroupBound. When true, rows show the serial through the
         * device_id format and hide the remaining-count line.
         */
        boolean restricted = false;
        boolean skipStatusColor = false;
        OnItemClickListener onItemClickListener;
        ArrayMap<DeviceModel, Boolean> checkedMap;

        /**
         * colorizeStatus is stored inverted as skipStatusColor; the activity passes true in upload
         * or install mode.
         */
        public DeviceAdapter(List<DeviceModel> devices, ArrayMap<DeviceModel, Boolean> checkedMap, OnItemClickListener onItemClickListener, boolean colorizeStatus) {
            this.devices = devices;
            this.checkedMap = checkedMap;
            this.onItemClickListener = onItemClickListener;
            this.skipStatusColor = !colorizeStatus;
            restricted = CloudApplication.getInstance().isGroupBound();
        }

        private void onItemClicked(int position, View v) {
            onItemClickListener.onItemClick(position);
        }

        /**
         * Fills the string resource's format pattern with text through String.format.
         */
        public String formatText(Context context, int resId, String text) {
            return String.format(context.getString(resId), text);
        }

        @Override
        public void onBindViewHolder(DeviceViewHolder holder, int position) {
            DeviceModel device = devices.get(position);
            String name = device.getDeviceRemark();
            // The display name falls back to the serial when the remark is null or empty; it is
            // only used when restricted is false.
            if (TextUtils.isEmpty(name))
                name = device.getDeviceSn();
            holder.binding.subtitleText.setText(restricted ? formatText(holder.itemView.getContext(), R.string.device_id, device.getDeviceSn()) : name);
            holder.binding.titleText.setText(formatText(holder.itemView.getContext(), R.string.rest_count, device.getRemainingTime()));
            holder.binding.titleText.setVisibility(restricted ? View.GONE : View.VISIBLE);

            // In colour mode, isQishuo devices get one fixed ARGB text colour and all others a
            // second one. Outside colour mode the text colour is left as it is.
            if (!skipStatusColor)
                holder.binding.subtitleText.setTextColor(device.isQishuo() ? 0xFFB2B2B2 : 0xFF27314A);

            Boolean checked = checkedMap.get(device);
            // A row counts as checked only for a non-null true entry, so rows absent from the map
            // render unchecked.
            if (checked != null && checked) {
                holder.binding.imageView.setImageResource(R.mipmap.ic_check_yes);
            } else {
                holder.binding.imageView.setBackgroundResource(R.drawable.check_bg);
                // Clearing the drawable matters because recycled holders may still show the check
                // mark from an earlier bind.
                holder.binding.imageView.setImageDrawable(null);
            }

            // The position captured here is the index onDeviceClick uses to look up devices.
            holder.binding.getRoot().setOnClickListener(v -> onItemClicked(position, v));
        }

        @Override
        public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToParent false because RecyclerView attaches the row itself.
            ImageTextsThreeBinding binding = ImageTextsThreeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new DeviceViewHolder(binding.getRoot(), binding);
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }
    }

    @Override
    protected void initBinding() {
        this.binding = SearchPageBinding.inflateDefault(getLayoutInflater());
    }

    @Override
    protected void loadData() {
        // Runs with page still at its initial 1, so the first screen is the first page.
        loadDevices(page);
    }

    @Override
    protected void initView() {
        // groupId defaults to 0 and both mode flags default to false, which gives the manage
        // layout.
        groupId = getIntent().getIntExtra("groupId", 0);
        isUpload = getIntent().getBooleanExtra("is_upload", false);
        isInstall = getIntent().getBooleanExtra("is_install", false);
        if (isUpload) {
            setTitle(getString(R.string.choose_last_file));
            binding.noteFour.setText(getString(R.string.upload_right_now));
            binding.label.setVisibility(View.GONE);
            binding.noteTwo.setVisibility(View.GONE);
            binding.noteThree.setVisibility(View.GONE);
            binding.subtitleText.setVisibility(View.GONE);
            binding.noteOne.setVisibility(View.GONE);
            binding.price.setVisibility(View.VISIBLE);
        } else if (isInstall) {
            setTitle(getString(R.string.choose_last_file));
            binding.noteFour.setVisibility(View.GONE);
            binding.label.setVisibility(View.GONE);
            binding.noteTwo.setVisibility(View.GONE);
            binding.noteThree.setVisibility(View.GONE);
            binding.subtitleText.setVisibility(View.GONE);
            binding.noteOne.setVisibility(View.GONE);
            binding.price.setVisibility(View.GONE);
            binding.rating.setVisibility(View.VISIBLE);
        } else {
            setTitle(getString(R.string.manage_device));
            binding.price.setVisibility(View.GONE);
            binding.noteFour.setVisibility(View.GONE);
            binding.subtitleText.setVisibility(View.GONE);
            binding.noteOne.setVisibility(View.GONE);
            // In manage mode, noteOne gets the renew handler only when the group is not bound.
            if (CloudApplication.getInstance().isGroupBound()) {
                binding.noteOne.setVisibility(View.GONE);
            } else {
                binding.noteOne.setOnClickListener(this::onRenewClick);
            }
        }

        binding.items.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        binding.items.addItemDecoration(new DividerItemDecoration(context));
        // Colour mode is on for upload or install. The adapter is wrapped in LoadMoreAdapter, and
        // every notify call in this class goes to the wrapper.
        deviceAdapter = new DeviceAdapter(devices, checkedMap, this::onDeviceClick, isUpload || isInstall);
        loadMoreAdapter = new LoadMoreAdapter(deviceAdapter);
        binding.items.setAdapter(loadMoreAdapter);
        binding.items.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page counter advances before the request; loadDevices rolls it back on error.
                loadDevices(++page);
                loadMoreAdapter.setLoadState(LoadMoreAdapter.LOADING);
            }
        });

        // thumbnail and checkAllText both lead to toggleSelectAll, so either one flips the same
        // select-all state.
        binding.noteFour.setOnClickListener(this::onUploadClick);
        binding.thumbnail.setOnClickListener(this::onSelectAllClick);
        binding.checkAllText.setOnClickListener(this::onCheckAllClick);
        binding.rating.setOnClickListener(this::onInstallClick);
        binding.noteThree.setOnClickListener(this::onDeleteClick);
        binding.noteTwo.setOnClickListener(this::onChangeTypeClick);
        binding.subtitleText.setOnClickListener(this::onUnbindClick);
        binding.label.setOnClickListener(this::onMoveClick);
    }

    /**
     * Requests page number page, with 30 devices per page, for groupId. The parameter shadows the
     * field, so the callbacks compare against the page this call asked for.
     */
    public void loadDevices(int page) {
        showLoading();
        ApiClient.instance.create(ApiService.class).getGroupDevices(page, 30, groupId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<List<DeviceModel>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registering the disposable with the base activity ties the request to
                        // its lifecycle handling.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(List<DeviceModel> list) {
                        cancelLoading();
                        // Page 1 replaces the list instead of appending. Its emptiness chooses
                        // between the actions view (empty) and the list view.
                        if (page == 1) {
                            devices.clear();
                            // Notifying right after the clear keeps the RecyclerView from holding
                            // positions past the now-empty list before the inserts below.
                            loadMoreAdapter.notifyDataSetChanged();
                            if (list == null || list.size() == 0) {
                                binding.actions.setVisibility(View.VISIBLE);
                                binding.items.setVisibility(View.GONE);
                            } else {
                                binding.actions.setVisibility(View.GONE);
                                binding.items.setVisibility(View.VISIBLE);
                            }
                        }

                        // An empty or null page sets LOADING_END; a non-empty page sets
                        // LOADING_COMPLETE.
                        if (list == null || list.size() == 0) {
                            loadMoreAdapter.setLoadState(LoadMoreAdapter.LOADING_END);
                        } else {
                            loadMoreAdapter.setLoadState(LoadMoreAdapter.LOADING_COMPLETE);
                            int previous = devices.size();
                            devices.addAll(list);
                            // Starts at the old size. For example, 30 loaded plus 30 new inserts
                            // positions 30 to 59.
                            loadMoreAdapter.notifyItemRangeInserted(previous, list.size());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed page 1 leaves both page and the list unchanged.
                        super.onError(throwable);
                        cancelLoading();
                        // A failed later page is asked for again on the next scroll.
                        if (page > 1) {
                            // Writes the field through the outer reference because the parameter
                            // shadows it. For example, a failed page 3 sets page back to 2, and
                            // the next scroll increments it to 3 again.
                            BatchOperationActivity.this.page = page - 1;
                            loadMoreAdapter.setLoadState(LoadMoreAdapter.LOADING_COMPLETE);
                        }
                    }
                });
    }

    private void onMoveClick(View view) {
        // An action needs at least one checked device even when allSelected is set. With
        // allSelected, GroupActivity gets the literal "all" instead of the id string.
        String ids = getSelectedIds();
        if (TextUtils.isEmpty(ids)) {
            ToastNotifier.instance.show2(context, getString(R.string.choose_device_first));
            return;
        }
        if (allSelected) {
            GroupActivity.startWithDeviceId(context, false, "all");
        } else {
            GroupActivity.startWithDeviceId(context, false, ids);
        }
    }

    private void onUploadClick(View view) {
        // Does nothing outside upload mode; the upload button is hidden in install mode and in
        // manage mode.
        if (isUpload) {
            String ids = getSelectedIds();
            if (TextUtils.isEmpty(ids)) {
                ToastNotifier.instance.show2(context, getString(R.string.choose_device_first));
                return;
            }

            uploadFile();
        }
    }

    private void onSelectAllClick(View view) {
        toggleSelectAll();
    }

    private void onCheckAllClick(View view) {
        toggleSelectAll();
    }

    private void onInstallClick(View view) {
        // The selection check happens inside installApps and only on its per-device path.
        installApps();
    }

    private void onDeleteClick(View view) {
        String ids = getSelectedIds();
        if (TextUtils.isEmpty(ids)) {
            ToastNotifier.instance.show2(context, getString(R.string.choose_device_first));
            return;
        }

        // removeDevices is passed as the dialog's callback and is not called here.
        new ConfirmDialog(getString(R.string.confirm_delete_device), this::removeDevices).showAsDialog(this);
    }

    private void onChangeTypeClick(View view) {
        String ids = getSelectedIds();
        if (TextUtils.isEmpty(ids)) {
            ToastNotifier.instance.show2(context, getString(R.string.choose_device_first));
            return;
        }

        // The picker hands the chosen type to onChoiceSelected, which passes it to moveDevices.
        new OptionPickerFragment(this::onChoiceSelected, true)
                .showAsDialog(this);
    }

    private void onChoiceSelected(int type) {
        moveDevices(type);
    }

    private void onUnbindClick(View view) {
        String ids = getSelectedIds();
        if (TextUtils.isEmpty(ids)) {
            ToastNotifier.instance.show2(context, getString(R.string.choose_device_first));
            return;
        }

        new ConfirmDialog(getString(R.string.confirm_unbind_device), this::unbindDevices).showAsDialog(this);
    }

    /**
     * Joins the ids of entries mapped to true, in the map's key order. For example, ids 4 and 9
     * checked and 7 stored as false give "4,9". When there are no keys, or no true values, it
     * returns an empty string, which callers treat as nothing selected.
     */
    public String getSelectedIds() {
        ArrayList<DeviceModel> deviceModels = new ArrayList<>(checkedMap.keySet());
        if (deviceModels.size() == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder("");
        for (DeviceModel model : deviceModels) {
            Boolean checked = checkedMap.get(model);
            // The value is tested because toggleSelectAll stores false entries instead of removing
            // them.
            if (checked != null && checked) {
                builder.append(model.getId()).append(",");
            }
        }

        if (builder.length() > 0) {
            // Drops the trailing comma. It is skipped when nothing was appended, for example when
            // every key maps to false.
            builder.replace(builder.length() - 1, builder.length(), "");
        }

        return builder.toString();
    }

    private void onDeviceClick(int position) {
        DeviceModel model = devices.get(position);
        // In upload or install mode, isQishuo devices are refused with a toast and left unchecked,
        // matching the rule in toggleSelectAll.
        if (model.isQishuo() && (isUpload || isInstall)) {
            ToastNotifier.instance.show2(context, "暂不支持");
            return;
        }
        Boolean checked = checkedMap.get(model);
        if (checked == null || !checked) {
            checkedMap.put(model, true);
        } else {
            // Unchecking removes the key instead of storing false, so single taps never leave
            // false entries behind.
            checkedMap.remove(model);
        }

        refreshSelectAllState();

        // Rebinds only the tapped row; the select-all icon was already updated above.
        loadMoreAdapter.notifyItemChanged(position, 1);
    }

    private void onRenewClick(View view) {
        String ids = getSelectedIds();
        if (TextUtils.isEmpty(ids)) {
            ToastNotifier.instance.show2(context, getString(R.string.choose_device_first));
            return;
        }

        ArrayList<DeviceModel> deviceModels = new ArrayList<>(checkedMap.keySet());
        if (deviceModels.size() == 0) {
            ToastNotifier.instance.show2(context, getString(R.string.choose_device_first));
        }

        // Builds the same selection as getSelectedIds, but as integer ids for ProductActivity,
        // together with the allSelected flag.
        ArrayList<Integer> deviceIds = new ArrayList<>();
        for (DeviceModel deviceModel : deviceModels) {
            Boolean checked = checkedMap.get(deviceModel);
            if (checked != null && checked) {
                deviceIds.add(deviceModel.getId());
            }
        }

        ProductActivity.Launcher.startForIds(context, deviceIds, false, allSelected);
    }

    /**
     * With allSelected, the request sends type with groupId and a literal 1 instead of device ids.
     * Unlike delete and unbind, success only shows a toast and keeps the list and selection.
     */
    private void moveDevices(int type) {
        if (allSelected) {
            ApiClient.instance.create(ApiService.class).moveGroupDevices(1, type, groupId)
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(new ApiObserver<Object>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        @Override
                        public void onNext(Object o) {
                            ToastNotifier.instance.show2(context, getString(R.string.move_success));
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    });
        } else {
            String ids = getSelectedIds();
            if (TextUtils.isEmpty(ids)) {
                ToastNotifier.instance.show2(context, getString(R.string.choose_device_first));
                return;
            }

            ApiClient.instance.create(ApiService.class).moveDevices(ids, type)
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(new ApiObserver<Object>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        @Override
                        public void onNext(Object o) {
                            ToastNotifier.instance.show2(context, getString(R.string.move_success));
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    });
        }
    }

    /**
     * Called from the confirm dialog. It follows the same allSelected split as moveDevices, and on
     * success it reloads so removed devices leave the list.
     */
    private void removeDevices() {
        if (allSelected) {
            ApiClient.instance.create(ApiService.class).deleteGroupDevices(1, groupId)
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(new ApiObserver<Object>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        @Override
                        public void onNext(Object o) {
                            ToastNotifier.instance.show2(context, getString(R.string.delete_success));
                            reloadDevices();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    });
        } else {
            String ids = getSelectedIds();
            if (TextUtils.isEmpty(ids)) {
                ToastNotifier.instance.show2(context, getString(R.string.choose_device_first));
                return;
            }

            ApiClient.instance.create(ApiService.class).deleteDevices(ids)
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(new ApiObserver<Object>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        @Override
                        public void onNext(Object o) {
                            ToastNotifier.instance.show2(context, getString(R.string.delete_success));
                            reloadDevices();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    });
        }
    }

    /**
     * After a delete or unbind: clears the selection and loads the first page again.
     */
    private void reloadDevices() {
        checkedMap.clear();
        allSelected = false;
        binding.thumbnail.setImageResource(R.drawable.check_bg);
        // Resetting the field as well as passing 1 makes the next scroll request page 2.
        loadDevices(page = 1);
    }

    /**
     * Writes an entry for every loaded device, true or false, which is why the map can hold false
     * values. Rows loaded after the toggle get no entry and show unchecked.
     */
    private void toggleSelectAll() {
        allSelected = !allSelected;
        binding.thumbnail.setImageResource(allSelected ? R.mipmap.ic_check_yes : R.drawable.check_bg);

        for (DeviceModel model : devices) {
            // As in onDeviceClick, isQishuo devices are not picked in upload or install mode.
            checkedMap.put(model, allSelected && !(model.isQishuo() && (isUpload || isInstall)));
        }
        loadMoreAdapter.notifyDataSetChanged();
    }

    /**
     * Sets allSelected only when the map has exactly as many keys as loaded devices and every
     * value is true. For example, 30 loaded rows with 30 keys and one false value gives false, and
     * 29 true keys out of 30 rows also gives false.
     */
    private void refreshSelectAllState() {
        ArrayList<DeviceModel> deviceModels = new ArrayList<>(checkedMap.keySet());
        if (deviceModels.size() == devices.size()) {
            allSelected = true;
            for (DeviceModel model : deviceModels) {
                Boolean checked = checkedMap.get(model);
                if (checked == null || !checked) {
                    allSelected = false;
                }
            }
        } else {
            allSelected = false;
        }

        binding.thumbnail.setImageResource(allSelected ? R.mipmap.ic_check_yes : R.drawable.check_bg);
    }

    /**
     * Called from the unbind confirm dialog. It has the same allSelected split as removeDevices,
     * and success reloads from page 1 with the selection cleared.
     */
    private void unbindDevices() {
        if (allSelected) {
            ApiClient.instance.create(ApiService.class).unbindGroupDevices(1, groupId)
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(new ApiObserver<Object>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        @Override
                        public void onNext(Object o) {
                            ToastNotifier.instance.show2(context, getString(R.string.unbind_success));
                            reloadDevices();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    });
        } else {
            String ids = getSelectedIds();
            if (TextUtils.isEmpty(ids)) {
                ToastNotifier.instance.show2(context, getString(R.string.choose_device_first));
                return;
            }

            ApiClient.instance.create(ApiService.class).unbindDevices(ids)
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(new ApiObserver<Object>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        @Override
                        public void onNext(Object o) {
                            ToastNotifier.instance.show2(context, getString(R.string.unbind_success));
                            reloadDevices();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    });
        }
    }

    /**
     * Needs the file_id extra and returns silently when it is missing (-1). The "ids" key carries
     * the file id, while g_ids (allSelected) or d_ids (per-device) name the targets.
     */
    public void uploadFile() {
        HashMap<String, String> params = new HashMap<>();
        int fileId = getIntent().getIntExtra("file_id", -1);
        if (fileId == -1) {
            return;
        }

        if (allSelected) {
            params.put("g_ids", "" + groupId);
            params.put("ids", "" + fileId);
            ApiClient.instance.create(ApiService.class).uploadFile(params)
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(new ApiObserver<Object>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        @Override
                        public void onNext(Object o) {
                            ToastNotifier.instance.show2(context, getString(R.string.upload_success));
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    });
        } else {
            String ids = getSelectedIds();
            if (TextUtils.isEmpty(ids)) {
                ToastNotifier.instance.show2(context, getString(R.string.choose_device_first));
                return;
            }

            params.put("d_ids", ids);
            params.put("ids", "" + fileId);

            ApiClient.instance.create(ApiService.class).uploadFile(params)
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(new ApiObserver<Object>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        @Override
                        public void onNext(Object o) {
                            ToastNotifier.instance.show2(context, getString(R.string.upload_success));
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    });
        }
    }

    /**
     * app_id and g_id come from the extras with -1 defaults. With allSelected no d_ids are sent.
     * On success it posts InstallAppEvent for other screens and closes this one.
     */
    private void installApps() {
        if (allSelected) {
            HashMap<String, String> params = new HashMap<>();
            params.put("app_id", "" + getIntent().getIntExtra("app_id", -1));
            params.put("g_id", "" + getIntent().getIntExtra("groupId", -1));
            ApiClient.instance.create(ApiService.class).installApp(params)
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(new ApiObserver<Object>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        @Override
                        public void onNext(Object o) {
                            ToastNotifier.instance.show2(context, getString(R.string.install_success));
                            EventBus.instance.get().post(new InstallAppEvent());
                            finish();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    });
        } else {
            String ids = getSelectedIds();
            if (TextUtils.isEmpty(ids)) {
                ToastNotifier.instance.show2(context, getString(R.string.choose_device_first));
                return;
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("app_id", "" + getIntent().getIntExtra("app_id", -1));
            params.put("g_id", "" + getIntent().getIntExtra("groupId", -1));
            params.put("d_ids", ids);
            ApiClient.instance.create(ApiService.class).installApp(params)
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(new ApiObserver<Object>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        @Override
                        public void onNext(Object o) {
                            ToastNotifier.instance.show2(context, getString(R.string.install_success));
                            EventBus.instance.get().post(new InstallAppEvent());
                            finish();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    });
        }
    }

    /**
     * Opens manage mode; without the mode extras, initView takes its last branch.
     */
    public static void start(Context context, int groupId) {
        Intent intent = new Intent(context, BatchOperationActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    /**
     * Opens upload mode. file_id is required by uploadFile, which returns without a request when
     * it is absent.
     */
    public static void startUpload(Context context, int groupId, int fileId) {
        Intent intent = new Intent(context, BatchOperationActivity.class);
        intent.putExtra("is_upload", true);
        intent.putExtra("groupId", groupId);
        intent.putExtra("file_id", fileId);
        context.startActivity(intent);
    }

    /**
     * Opens install mode. installApps reads app_id and groupId back from these extras.
     */
    public static void startInstall(Context context, int groupId, int appId) {
        Intent intent = new Intent(context, BatchOperationActivity.class);
        intent.putExtra("is_install", true);
        intent.putExtra("app_id", appId);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }
}
