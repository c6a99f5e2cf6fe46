package com.elreno.cloud.activity.group;

import net.sydalor.ApiObserver;

import com.elreno.cloud.R;

import io.reactivex.rxjava3.disposables.Disposable;

import app.util2.ToastNotifier;

/**
 * Handles the reply to MemberActivity's rename request: on success it shows the new name as the
 * screen title and shows a toast. Errors show nothing.
 */
class RenameGroupCallback extends ApiObserver<Object> {

    final MemberActivity activity;
    final String name;

    RenameGroupCallback(MemberActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onSuccess(Object response) {
        // The title comes from the name stored when the request was made, since the response body
        // is not read.
        activity.setTitle(name);
        ToastNotifier.instance.show2(activity.context, activity.getString(R.string.text_edit_success));
    }

    @Override
    public void onError(Throwable ex) {}

    @Override
    public void onSubscribe(Disposable disposable) {
        activity.addDisposable(disposable);
    }
}
