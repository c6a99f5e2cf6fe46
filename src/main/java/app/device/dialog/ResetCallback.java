/*
 * Observes the reset request started by DeviceActionDialog, adding its subscription to the
 * dialog's disposables so dismiss disposes it. An error only toasts and keeps the dialog open.
 * Success toasts, posts a RefreshMobileEvent so subscribers reload, and dismisses the dialog.
 */
package app.device.dialog;

import com.elreno.cloud.R;
import com.elreno.cloud.model.event.RefreshMobileEvent;

import di.EventBus;

import net.sydalor.ApiObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import app.util2.ToastNotifier;

class ResetCallback extends ApiObserver<Object> {

    final DeviceActionDialog dialog;

    ResetCallback(DeviceActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(Throwable e) {
        ToastNotifier.instance.show2(dialog.getContext(), dialog.getString(R.string.action_failed));
    }

    @Override
    public void onSubscribe(Disposable d) {
        dialog.disposables.add(d);
    }

    @Override
    public void onSuccess(Object data) {
        ToastNotifier.instance.show2(dialog.getContext(), dialog.getString(R.string.action_success));
        EventBus.instance.getBus().post(new RefreshMobileEvent());
        dialog.dismiss();
    }
}
