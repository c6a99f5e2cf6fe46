/*
 * Observes ForgetPasswordActivity's send-code request. It registers its subscription with the
 * activity, and on success shows a toast and starts the resend countdown. Errors go to
 * ApiObserver's default handling.
 */
package com.elreno.cloud.login;

import com.elreno.cloud.R;

import io.reactivex.rxjava3.disposables.Disposable;

import net.sydalor.ApiObserver;

import app.util2.ToastNotifier;

class SendCodeCallback extends ApiObserver<Object> {
    final ForgetPasswordActivity activity;

    SendCodeCallback(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        activity.addDisposable(disposable);
    }

    @Override
    public void onNext(Object o) {
        ToastNotifier.instance.show(activity.context, activity.getString(R.string.send_success));
        activity.startCountdown();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }
}
