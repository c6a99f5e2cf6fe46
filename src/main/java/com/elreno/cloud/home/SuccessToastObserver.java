/*
 * Observer for the updateDevice request made in HomeFragment.onDeviceBindEvent: it registers its
 * subscription with the fragment's disposables, ignores errors and shows the update success toast
 * using the fragment's context.
 */
package com.elreno.cloud.home;

import net.sydalor.ApiObserver;

import app.util2.ToastNotifier;

import com.elreno.cloud.R;

import io.reactivex.rxjava3.disposables.Disposable;

class SuccessToastObserver extends ApiObserver<Object> {
    private final HomeFragment fragment;

    SuccessToastObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        fragment.addDisposable(disposable);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onSuccess(Object t) {
        ToastNotifier.instance.show2(fragment.getContext(), fragment.getString(R.string.updating_device_success));
    }

}
