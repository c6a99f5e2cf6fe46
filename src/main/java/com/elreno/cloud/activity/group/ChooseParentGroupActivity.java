/*
 * Lets the user name a new group, pick its parent, and create the group on the server. Tapping the
 * hint view fetches the parent-group tree, flattens it parent-first and shows it in a
 * GroupPickerDialog. The dialog's selection callback stores parentId and shows the name. The save
 * view requires a parent and a non-empty name before posting, and on success it broadcasts
 * CreateNewGroupEvent and closes the screen.
 */
package com.elreno.cloud.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.binding.InputPageBinding;

import app.ui.dialog.GroupPickerDialog;

import net.sydalor.ApiObserver;
import api.ApiService;

import io.reactivex.rxjava3.disposables.Disposable;

import app.util2.RxSchedulers;
import app.util2.ToastNotifier;

import com.elreno.cloud.BaseActivity;
import com.elreno.cloud.R;
import com.elreno.cloud.model.Group;
import com.elreno.cloud.model.ParentGroup;
import com.elreno.cloud.model.event.CreateNewGroupEvent;

import di.ApiClient;
import di.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseParentGroupActivity extends BaseActivity<InputPageBinding> implements GroupPickerDialog.GroupSelectListener {

    List<Group> groups = new ArrayList<>();
    /**
     * -1 until the picker reports a choice; onSaveClick refuses to save while it is -1.
     */
    int parentId = -1;

    private void createGroup(String groupTitle) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", groupTitle);
        if (parentId > -1)
            params.put("p_id", "" + parentId);
        ApiClient.instance.create(ApiService.class).createGroup(params)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(Object o) {
                        ToastNotifier.instance.show2(context, context.getString(R.string.create_group_success));
                        EventBus.instance.get().post(new CreateNewGroupEvent());
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    private void loadParentGroups() {
        ApiClient.instance.create(ApiService.class).getParentGroups()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<List<ParentGroup>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                        // The spinner starts as the subscription starts and is cancelled in both
                        // onNext and onError.
                        showLoading();
                    }

                    @Override
                    public void onNext(List<ParentGroup> list) {
                        cancelLoading();
                        flattenGroups(list);
                        groups.clear();
                        groups.addAll(flattenGroups(list));
                        // Each tap builds a new dialog over the freshly loaded list, with this
                        // activity as the selection listener.
                        new GroupPickerDialog(ChooseParentGroupActivity.this, groups).showAsDialog(ChooseParentGroupActivity.this);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastNotifier.instance.show2(context, getString(R.string.error_load_groups));
                        cancelLoading();
                        // A failed load shows a toast and closes the whole screen, not just the
                        // picker.
                        finish();
                    }
                });
    }

    private void onSaveClick(View view) {
        // The title is not trimmed, so a name of only spaces passes the emptiness check.
        String title = binding.input.getText().toString();

        if (parentId == -1) {
            ToastNotifier.instance.show2(context, getString(R.string.choose_parent_group_hint));
            return;
        }

        if (TextUtils.isEmpty(title)) {
            ToastNotifier.instance.show2(context, getString(R.string.group_title_hint));
            return;
        }

        createGroup(title);
    }

    private void onParentSelectClick(View view) {
        loadParentGroups();
    }

    @Override
    protected void initBinding() {
        this.binding = InputPageBinding.inflateDefault(getLayoutInflater());
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.create_group_title));
        binding.error.setOnClickListener(this::onSaveClick);
        binding.hint.setOnClickListener(this::onParentSelectClick);
    }


    public static void start(Activity context) {
        Intent intent = new Intent(context, ChooseParentGroupActivity.class);
        context.startActivity(intent);
    }

    /**
     * Depth-first, each parent before its children. For example, A with children B and C, where B
     * has child D, gives A, B, D, C. A null list, such as a leaf's children, yields an empty list.
     */
    List<Group> flattenGroups(List<ParentGroup> groups) {
        List<Group> flattenedGroups = new ArrayList<>();
        if (groups == null)
            return flattenedGroups;
        for (ParentGroup group : groups) {
            flattenedGroups.add(new Group(group.getId(), group.getName()));
            flattenedGroups.addAll(flattenGroups(group.getChildren()));
        }
        return flattenedGroups;
    }

    /**
     * The stored id becomes p_id in createGroup, and the hint view shows the chosen name.
     */
    @Override
    public void onGroupSelected(int groupId, String groupName) {
        binding.hint.setText(groupName);
        parentId = groupId;
    }
}
