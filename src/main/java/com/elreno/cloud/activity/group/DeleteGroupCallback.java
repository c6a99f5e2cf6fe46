/*
 * Handles the reply to MemberActivity's delete-group request: on success it shows a toast and
 * closes the member screen, since the group it showed no longer exists.
 */
package com.elreno.cloud.activity.group;

import net.sydalor.ApiObserver;

import com.elreno.cloud.R;

import io.reactivex.rxjava3.disposables.Disposable;

import app.util2.ToastNotifier;

class DeleteGroupCallback extends ApiObserver<Object> {

    final MemberActivity activity;

    DeleteGroupCallback(MemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        ToastNotifier.instance.show2(activity.context, activity.getString(R.string.text_delete_success));
        activity.finish();
    }

    @Override
    public void onError(Throwable ex) {}

    @Override
    public void onSubscribe(Disposable disposable) {
        // The subscription is handed to the activity's addDisposable, the same path its other
        // requests use.
        activity.addDisposable(disposable);
    }
}
