/*
 * Observes the device-type change sent after the option picker, putting its subscription in
 * DeviceActionDialog's disposables for disposal on dismiss. An error toasts and leaves the dialog
 * open. Success toasts the type-change message, posts a RefreshMobileEvent and dismisses the
 * dialog.
 */
package app.device.dialog;

import com.elreno.cloud.R;
import com.elreno.cloud.model.event.RefreshMobileEvent;

import di.EventBus;

import net.sydalor.ApiObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import app.util2.ToastNotifier;

class UpdateTypeCallback extends ApiObserver<Object> {

    final DeviceActionDialog dialog;

    UpdateTypeCallback(DeviceActionDialog dialog) {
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
        ToastNotifier.instance.show2(dialog.getContext(), dialog.getString(R.string.change_device_type_success));
        EventBus.instance.getBus().post(new RefreshMobileEvent());
        dialog.dismiss();
    }
}
