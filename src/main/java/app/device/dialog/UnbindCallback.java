/*
 * Observes the unbind request from DeviceActionDialog and adds its subscription to the dialog's
 * disposables. Unlike the reset and type callbacks, it also dismisses the dialog on error, after a
 * failure toast. On success it toasts the unbind message, posts a RefreshMobileEvent and
 * dismisses.
 */
package app.device.dialog;

import com.elreno.cloud.R;
import com.elreno.cloud.model.event.RefreshMobileEvent;

import di.EventBus;

import net.sydalor.ApiObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import app.util2.ToastNotifier;

class UnbindCallback extends ApiObserver<Object> {

    final DeviceActionDialog dialog;

    UnbindCallback(DeviceActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(Throwable e) {
        ToastNotifier.instance.show2(dialog.getContext(), dialog.getString(R.string.action_failed));
        dialog.dismiss();
    }

    @Override
    public void onSubscribe(Disposable d) {
        dialog.disposables.add(d);
    }

    @Override
    public void onSuccess(Object data) {
        ToastNotifier.instance.show2(dialog.getContext(), dialog.getString(R.string.unbind_action_success));
        EventBus.instance.getBus().post(new RefreshMobileEvent());
        dialog.dismiss();
    }
}
