/*
 * Receives the result of the bind-devices request that GroupActivity sends after a group is
 * confirmed. On success it shows a toast and closes the group picker; errors are dropped without
 * feedback.
 */
package com.elreno.cloud.activity.group;

import net.sydalor.ApiObserver;

import com.elreno.cloud.R;

import io.reactivex.rxjava3.disposables.Disposable;

import app.util2.ToastNotifier;

class BindDevicesCallback extends ApiObserver<Object> {

    private final GroupActivity activity;

    BindDevicesCallback(GroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        ToastNotifier.instance.show2(activity.context, activity.getString(R.string.text_operation_success));
        // Closing the picker returns the user to the screen that opened it with startWithDeviceId.
        activity.finish();
    }

    @Override
    public void onError(Throwable ex) {}

    @Override
    public void onSubscribe(Disposable disposable) {

    }
}
