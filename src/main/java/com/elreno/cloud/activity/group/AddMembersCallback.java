/*
 * Handles the reply to the bind-devices request sent from MemberActivity's picking screen: on
 * success it shows a confirmation toast and closes that screen.
 */
package com.elreno.cloud.activity.group;

import net.sydalor.ApiObserver;

import com.elreno.cloud.R;

import io.reactivex.rxjava3.disposables.Disposable;

import app.util2.ToastNotifier;

class AddMembersCallback extends ApiObserver<Object> {

    final MemberActivity activity;

    AddMembersCallback(MemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        ToastNotifier.instance.show2(activity.context, activity.getString(R.string.text_bind_call_times_success));
        activity.finish();
    }

    @Override
    public void onError(Throwable ex) {
        // Errors are left to the base ApiObserver handling.
        super.onError(ex);
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }
}
