/*
 * Shows one group's devices page by page in one of two modes taken from the key_type extra. In
 * mode 1 each row's button opens GroupActivity to move that device, the options text offers rename
 * and delete, and confirm opens this screen again in mode 2. In mode 2 tapping rows toggles
 * entries in the shared selected map, and confirm sends the chosen ids to bindDevices for this
 * group. The inner MemberAdapter is wrapped by LoadMoreAdapter; all list notifications go through
 * the wrapper, and onResume always restarts from page 1.
 */
package com.elreno.cloud.activity.group;

import app.session.OnItemClickListener;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemCardBinding;
import app.binding.ActivityMemberBinding;

import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.InputDialog;
import app.ui.dialog.OptionsDialog;

import com.elreno.cloud.BaseActivity;
import com.elreno.cloud.R;
import com.elreno.cloud.model.DeviceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import di.ApiClient;

import api.ApiService;
import net.sydalor.ApiObserver;

import loadmore.LoadMoreAdapter;
import loadmore.OnLoadMoreListener;

import io.reactivex.rxjava3.disposables.Disposable;

import decoration.DividerItemDecoration;

import app.util2.RxSchedulers;
import app.util2.ToastNotifier;

public class MemberActivity extends BaseActivity<ActivityMemberBinding> implements OptionsDialog.OptionsListener {

    /**
     * Read from the key_id extra; -1 if it is missing.
     */
    int groupId;

    public static class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder> {

        private List<DeviceModel> devices;
        private OnItemClickListener listener;
        /**
         * The same map object as the activity's selected field, so toggles made there show up here
         * on rebind; a missing key counts as unselected.
         */
        private HashMap<DeviceModel, Boolean> selected;

        public MemberAdapter(List<DeviceModel> devices, OnItemClickListener listener, HashMap<DeviceModel, Boolean> selected, int type) {
            this.devices = devices;
            this.listener = listener;
            this.selected = selected;
            this.type = type;
        }

        /**
         * Set by the constructor from the activity's type; the default 1 is overwritten before any
         * use.
         */
        int type = 1;

        /**
         * Both click paths pass only the position; the activity's own type decides what a tap
         * means.
         */
        private void onMoveClick(int position, View v) {
            listener.onItemClick(position);
        }

        private void onItemClick(int position, View v) {
            listener.onItemClick(position);
        }

        @Override
        public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
            DeviceModel device = devices.get(position);
            holder.binding.subtitle.setText(device.getDeviceSn());
            holder.binding.title.setText(device.getRemainingTime());
            if (type == 1) {
                // In mode 1 only the value view is clickable; the row itself gets no listener.
                holder.binding.value.setOnClickListener(v -> onMoveClick(position, v));
                holder.binding.icon.setVisibility(View.GONE);
                holder.binding.value.setVisibility(View.VISIBLE);
            } else {
                holder.binding.icon.setVisibility(View.VISIBLE);
                holder.binding.value.setVisibility(View.GONE);
                Boolean isSelect = selected.get(device);
                // A null entry and false both show circle_primary; only true shows icon_checked.
                holder.binding.icon.setImageResource(isSelect != null && isSelect ? R.drawable.icon_checked : R.drawable.circle_primary);
                holder.itemView.setOnClickListener(v -> onItemClick(position, v));
            }
        }

        @NonNull
        @Override
        public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemCardBinding binding = ItemCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new MemberViewHolder(binding.getRoot(), binding);
        }

        @Override
        public int getItemCount() {
            return devices == null ? 0 : devices.size();
        }

        public static class MemberViewHolder extends RecyclerView.ViewHolder {

            ItemCardBinding binding;

            public MemberViewHolder(@NonNull View itemView, ItemCardBinding binding) {
                super(itemView);
                this.binding = binding;
            }
        }
    }

    MemberAdapter memberAdapter;
    int page = 1;

    /**
     * The position indexes the activity's devices list, which is the list the adapter reads.
     */
    private void onDeviceClick(int position) {
        DeviceModel device = devices.get(position);
        if (type == 1) {
            // Opens the group picker in non-manager mode with this device's id, so a group tap
            // there confirms moving the device.
            GroupActivity.startWithDeviceId(context, false, device.getId() + "");
        } else {
            Boolean isSelect = selected.get(device);
            // A device with no entry yet becomes selected on its first tap; later taps flip the
            // stored value.
            if (isSelect == null) {
                selected.put(device, true);
            } else {
                selected.put(device, !isSelect);
            }
            // Only the tapped row is rebound, switching its icon between checked and unchecked.
            adapterWrapper.notifyItemChanged(position, 1);
        }
    }

    private void onOptionsClick(View v) {
        // The options dialog opens only in mode 1; in mode 2 the options text is also hidden in
        // initView.
        if (type == 1) {
            new OptionsDialog(this).showAsDialog(this);
        }
    }

    private LoadMoreAdapter adapterWrapper;

    private void onConfirmClick(View v) {
        if (type == 1) {
            // Opens a second member screen in mode 2 for the same group to pick devices to add.
            MemberActivity.startWithType(context, getString(R.string.text_add_call_times), groupId, 2);
        } else {
            List<DeviceModel> keys = new ArrayList<>();
            // Deselected devices stay in the map with false, so only entries that are exactly TRUE
            // are collected.
            for (Map.Entry<DeviceModel, Boolean> entry : selected.entrySet()) {
                if (Boolean.TRUE.equals(entry.getValue())) {
                    keys.add(entry.getKey());
                }
            }
            if (keys.isEmpty()) {
                ToastNotifier.instance.show2(context, getString(R.string.hint_select_items));
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            // Joins the ids with commas; for selected ids 3, 8 and 15 the value is "3,8,15". The
            // empty check above keeps keys.get(0) valid.
            StringBuilder sb = new StringBuilder(keys.get(0).getId() + "");
            for (int i = 1; i < keys.size(); i++) {
                sb.append(",");
                sb.append(keys.get(i).getId());
            }
            params.put("ids", sb.toString());
            params.put("g_id", groupId + "");
            ApiClient.instance.create(ApiService.class).bindDevices(params)
                    .observeOn(RxSchedulers.mainThread()).subscribe(new AddMembersCallback(this));
        }
    }

    /**
     * Sends the delete for this screen's groupId; DeleteGroupCallback closes the screen on
     * success.
     */
    private void deleteGroup() {
        ApiClient.instance.create(ApiService.class).deleteGroup(groupId)
                .observeOn(RxSchedulers.mainThread()).subscribe(new DeleteGroupCallback(this));
    }

    private void renameGroup(String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", groupId + "");
        params.put("name", name);
        // The new name is passed to the callback, which sets it as the title on success.
        ApiClient.instance.create(ApiService.class).renameGroup(params)
                .observeOn(RxSchedulers.mainThread()).subscribe(new RenameGroupCallback(this, name));
    }

    public static void start(Context context, String title, int groupId) {
        startWithType(context, title, groupId, 1);
    }

    public static void startWithType(Context context, String title, int groupId, int type) {
        Intent intent = new Intent(context, MemberActivity.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_id", groupId);
        intent.putExtra("key_type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initBinding() {
        binding = ActivityMemberBinding.inflate(getLayoutInflater());
    }

    private List<DeviceModel> devices = new ArrayList<>();

    // 1: show the group's devices, 2: pick devices to add to the group
    int type = 1;

    HashMap<DeviceModel, Boolean> selected = new HashMap<>();

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("key_title");
        // The default 1 is used when key_type is missing.
        type = getIntent().getIntExtra("key_type", type);
        setTitle(title);

        groupId = getIntent().getIntExtra("key_id", -1);
        // The adapter's type is fixed here, so the mode cannot change for this screen afterwards.
        memberAdapter = new MemberAdapter(devices, this::onDeviceClick, selected, type);
        adapterWrapper = new LoadMoreAdapter(memberAdapter);
        binding.itemList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        binding.itemList.setAdapter(adapterWrapper);
        binding.itemList.addItemDecoration(new DividerItemDecoration(context));
        binding.itemList.addItemDecoration(new DividerItemDecoration(context));

        binding.itemList.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Increases page before the request is sent; a failed request steps it back.
                loadDevices(++page);
            }
        });

        // Mode 2 hides the rename and delete options.
        if (type == 2) {
            binding.optionsText.setVisibility(View.GONE);
        }
        binding.optionsText.setOnClickListener(this::onOptionsClick);

        // The confirm label follows the mode: add in mode 1, confirm-add in mode 2.
        binding.confirmText.setText(getString(type == 1 ? R.string.text_add_call_times : R.string.text_confirm_add));
        binding.confirmText.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public void onDelete() {
        // Deletion runs only after the user confirms in the dialog.
        new ConfirmDialog(getString(R.string.hint_sure_to_delete), this::deleteGroup).showAsDialog(this);
    }

    @Override
    public void onEdit() {
        new InputDialog(getString(R.string.text_enter_name), getString(R.string.hint_enter_name), 10, this::renameGroup).showAsDialog(this);
    }

    @Override
    protected void loadData() {

    }

    public void loadDevices(int page) {
        // The request takes the arguments page, 30, groupId and the screen's type, so both modes
        // share this one loader.
        ApiClient.instance.create(ApiService.class).getDevices(page, 30, groupId, type)
                .observeOn(RxSchedulers.mainThread()).subscribe(new ApiObserver<List<DeviceModel>>() {
                    @Override
                    public void onSuccess(List<DeviceModel> response) {
                        // A null response changes neither the rows nor the load state.
                        if (response == null) return;
                        int len = response.size();
                        // Page 1 replaces the list and picks between the list and the empty view;
                        // later pages append rows and set LOADING_END when empty, LOADING_COMPLETE
                        // otherwise.
                        if (page == 1) {
                            devices.clear();
                            devices.addAll(response);
                            adapterWrapper.notifyDataSetChanged();
                            if (devices.isEmpty()) {
                                binding.emptyView.setVisibility(View.VISIBLE);
                                binding.itemList.setVisibility(View.GONE);
                            } else {
                                binding.emptyView.setVisibility(View.GONE);
                                binding.itemList.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (len == 0) {
                                adapterWrapper.setLoadState(LoadMoreAdapter.LOADING_END);
                            } else {
                                adapterWrapper.setLoadState(LoadMoreAdapter.LOADING_COMPLETE);
                            }
                            // With 30 rows shown and a later page returning 12, rows 30 through 41
                            // are reported as inserted.
                            int size = devices.size();
                            devices.addAll(response);
                            // Newly added rows are reported as inserted, starting at the old size.
                            adapterWrapper.notifyItemRangeInserted(size, len);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        // A failed later page is asked for again on the next scroll.
                        if (page > 1) {
                            // The page this request was sent with is used, not the current field;
                            // a failed request for page 3 sets the field back to 2.
                            MemberActivity.this.page = page - 1;
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts again from page 1, which replaces the list instead of appending to
        // it.
        page = 1;
        loadDevices(page);
    }
}
