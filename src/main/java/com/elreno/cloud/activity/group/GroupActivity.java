/*
 * Lists the user's groups and reuses that one list for several tasks, chosen by intent extras that
 * initView reads. In manager mode a tap opens MemberActivity and the add button creates groups.
 * With a device id a tap confirms binding those devices to the group. In upload or install mode a
 * tap starts BatchOperationActivity for the intent's file or app id. The list is refetched on
 * every onResume, and any InstallAppEvent closes the screen.
 */
package com.elreno.cloud.activity.group;

import app.session.OnItemClickListener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageTextBinding;
import app.binding.RecyclerListBinding;

import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.InputDialog;

import com.elreno.cloud.BaseActivity;
import com.elreno.cloud.CloudApplication;
import com.elreno.cloud.R;
import com.elreno.cloud.model.Group;
import com.elreno.cloud.model.event.CreateNewGroupEvent;
import com.elreno.cloud.model.event.InstallAppEvent;

import di.ApiClient;
import di.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sydalor.ApiObserver;
import api.ApiService;

import io.reactivex.rxjava3.disposables.Disposable;

import decoration.DividerItemDecoration;

import app.util2.RxSchedulers;
import app.util2.ClipboardHelper;
import app.util2.ToastNotifier;

/**
 * The mode fields below are filled from the intent in initView; the static start methods are the
 * only shown way to set those extras.
 */
public class GroupActivity extends BaseActivity<RecyclerListBinding> {
    boolean isManager = false;

    /**
     * The adapter holds this same list object, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<Group> groups = new ArrayList<>();

    boolean isUpload = false;
    boolean isInstall = false;
    String deviceId = "";
    int fileId = -1;
    int parentId = -1;

    public static class GroupAdapter extends RecyclerView.Adapter<GroupViewHolder> {

        List<Group> groups;
        OnItemClickListener listener;

        public GroupAdapter(List<Group> groups) {
            this.groups = groups;
        }

        private void onItemClick(int position, View v) {
            // The listener is set in initView right after the adapter is created, before any row
            // can be tapped.
            listener.onItemClick(position);
        }

        @Override
        public void onBindViewHolder(GroupViewHolder holder, int position) {
            Group group = groups.get(position);
            // Appending "" turns a null name into the text "null" instead of passing null to
            // setText.
            holder.binding.titleView.setText(group.getName() + "");
            holder.binding.detailView.setVisibility(View.VISIBLE);
            holder.binding.detailView.setText(ClipboardHelper.instance.format(R.string.text_device_number, group.getDeviceNumber()));
            // The lambda captures the position at bind time, which stays correct because the list
            // is only replaced as a whole with notifyDataSetChanged.
            holder.binding.getRoot().setOnClickListener(v -> onItemClick(position, v));
        }

        @Override
        public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageTextBinding binding = ImageTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new GroupViewHolder(binding.getRoot(), binding);
        }

        public void setListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty rather than failing.
            return groups == null ? 0 : groups.size();
        }
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {

        ImageTextBinding binding;

        /**
         * Create a new instance of this ViewHolder.
         *
         * @param itemView The inflated view for this ViewHolder's contents
         */
        public GroupViewHolder(@NonNull View itemView, ImageTextBinding binding) {
            super(itemView);
            this.binding = binding;
        }
    }

    private GroupAdapter adapter;

    /**
     * Sends the name typed in the InputDialog; on success other screens are told through the event
     * bus and the list here is refetched.
     */
    private void createGroup(String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        // p_id is only sent when parentId is 0 or above; at the default -1 the group is created
        // without a parent.
        if (parentId > -1) {
            params.put("p_id", parentId + "");
        }
        ApiClient.instance.create(ApiService.class).createGroup(params)
                .observeOn(RxSchedulers.mainThread()).subscribe(new ApiObserver<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        ToastNotifier.instance.show2(context, getString(R.string.text_success));
                        EventBus.Companion.getInstance().post(new CreateNewGroupEvent());
                        loadGroups();
                    }

                    @Override
                    public void onError(Throwable ex) {}

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }

    private void loadGroups() {
        // One request with the arguments 1 and 100; no later pages are fetched on this screen.
        ApiClient.instance.create(ApiService.class).getGroups(1, 100)
                .observeOn(RxSchedulers.mainThread()).subscribe(new ApiObserver<List<Group>>() {
                    @Override
                    public void onSuccess(List<Group> response) {
                        // In upload mode an empty result jumps straight to BatchOperationActivity
                        // with group id 0 and the intent's file id, then closes this screen; the
                        // other modes keep the empty list (managers create the first group here).
                        if (response.size() > 0) {
                            // Only a non-empty response replaces the rows; an empty one leaves
                            // whatever was shown before.
                            groups.clear();
                            groups.addAll(response);
                            adapter.notifyDataSetChanged();
                        } else if (isUpload) {
                            BatchOperationActivity.startUpload(context, 0, getIntent().getIntExtra("file_id", -1));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {}

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }

    private void bindDevicesToGroup(Group group) {
        HashMap<String, String> params = new HashMap<>();
        // The value "all" is a marker: it sends is_all=1 instead of an id list, so no ids are sent
        // in that case.
        if (deviceId.equals("all")) {
            params.put("is_all", "1");
        } else {
            // Otherwise the id string is sent as is, for example "42" from MemberActivity's move
            // button.
            params.put("ids", deviceId);
        }
        params.put("g_id", group.getId() + "");
        ApiClient.instance.create(ApiService.class).bindDevices(params)
                .observeOn(RxSchedulers.mainThread()).subscribe(new BindDevicesCallback(this));
    }

    private void onGroupClick(int position) {
        Group group = groups.get(position);
        // Checks run in a fixed order: manager first, then a device id, then upload, then install,
        // so only the first matching mode acts on a tap.
        if (isManager) {
            MemberActivity.start(context, group.getName(), group.getId());
        } else if (!TextUtils.isEmpty(deviceId)) {
            new ConfirmDialog(String.format(getString(R.string.format_confirm_bind_group), group.getName()), () -> bindDevicesToGroup(group)).showAsDialog(this);
        } else if (isUpload) {
            // A group with zero devices is rejected with a hint before the file id is even read.
            if (group.getDeviceNumber() == 0 && isUpload) {
                ToastNotifier.instance.show2(context, getString(R.string.hint_empty_group));
                return;
            }
            fileId = getIntent().getIntExtra("file_id", -1);
            // A missing file_id extra comes back as the default -1, and the tap then does nothing.
            if (fileId == -1) {
                return;
            }
            BatchOperationActivity.startUpload(context, group.getId(), fileId);
        } else if (isInstall) {
            if (group.getDeviceNumber() == 0 && isInstall) {
                ToastNotifier.instance.show2(context, getString(R.string.hint_empty_group));
                return;
            }
            int appId = getIntent().getIntExtra("app_id", -1);
            // As with upload, a missing app_id yields -1 and the tap is ignored.
            if (appId == -1) {
                return;
            }
            BatchOperationActivity.startInstall(context, group.getId(), appId);
        }
    }

    private void onNameInput(String name) {
        createGroup(name);
    }

    private void onAddClick(View v) {
        // When isGroupBound is true, adding goes through ChooseParentGroupActivity instead of the
        // name dialog, and createGroup is not called from here.
        if (CloudApplication.getInstance().isGroupBound()) {
            ChooseParentGroupActivity.start(this);
        } else {
            new InputDialog(getString(R.string.text_group_name), getString(R.string.hint_group_name), 10, this::onNameInput).showAsDialog(this);
        }
    }

    /**
     * Any InstallAppEvent closes this screen; the subscription is made at the end of initView.
     */
    private void onInstallAppEvent(InstallAppEvent event) throws Throwable {
        finish();
    }

    public static void start(Context context, boolean isManager) {
        // An empty device id keeps bind mode off, so with isManager false and no other flags a tap
        // does nothing.
        startWithOptions(context, isManager, false, "");
    }

    public static void startWithDeviceId(Context context, boolean isManager, String deviceId) {
        startWithOptions(context, isManager, false, deviceId);
    }

    /**
     * is_install is not put here, so initView reads it as false.
     */
    public static void startWithOptions(Context context, boolean isManager, boolean isUpload, String deviceId) {
        Intent intent = new Intent(context, GroupActivity.class);
        intent.putExtra("is_manager", isManager);
        intent.putExtra("is_upload", isUpload);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    public static void startForFile(Context context, int fileId) {
        Intent intent = new Intent(context, GroupActivity.class);
        intent.putExtra("is_manager", false);
        intent.putExtra("is_upload", true);
        intent.putExtra("file_id", fileId);
        context.startActivity(intent);
    }

    /**
     * No is_manager or is_upload extras are put, so both read as false and a tap falls through to
     * the install branch.
     */
    public static void startForInstall(Context context, int appId) {
        Intent intent = new Intent(context, GroupActivity.class);
        intent.putExtra("is_install", true);
        intent.putExtra("app_id", appId);
        context.startActivity(intent);
    }

    @Override
    protected void initBinding() {
        binding = RecyclerListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        isManager = getIntent().getBooleanExtra("is_manager", false);
        isUpload = getIntent().getBooleanExtra("is_upload", false);
        isInstall = getIntent().getBooleanExtra("is_install", false);
        // This is null when no device_id extra was put; onGroupClick's TextUtils.isEmpty check
        // handles that.
        deviceId = getIntent().getStringExtra("device_id");

        if (isManager) {
            setTitle(getString(R.string.text_group_manager));
        } else {
            setTitle(getString(R.string.text_choose_a_group));
        }

        // titleText doubles as the add-group button and is shown only to managers.
        binding.titleText.setVisibility(isManager ? View.VISIBLE : View.GONE);

        binding.listView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new GroupAdapter(groups);
        binding.listView.setAdapter(adapter);
        binding.listView.addItemDecoration(new DividerItemDecoration(context));
        adapter.setListener(this::onGroupClick);

        binding.titleText.setOnClickListener(this::onAddClick);
        // The event is observed on the main thread because its handler calls finish.
        addDisposable(EventBus.Companion.getInstance().observe(InstallAppEvent.class).observeOn(RxSchedulers.mainThread()).subscribe(this::onInstallAppEvent));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume picks up groups created or changed on screens opened from
        // here.
        loadGroups();
    }

    @Override
    protected void loadData() {

    }
}
