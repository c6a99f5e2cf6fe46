/*
 * Observes the remark-save request of a RemarkDialog and stores its subscription in the dialog's
 * request field so onDestroyView can dispose it. An error toasts a save failure and leaves the
 * dialog open. Success toasts, posts a RefreshMobileEvent on the event bus and dismisses the
 * dialog.
 */
package app.device.dialog;

import com.elreno.cloud.R;
import com.elreno.cloud.model.event.RefreshMobileEvent;

import di.EventBus;

import net.sydalor.ApiObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import app.util2.ToastNotifier;

class RemarkCallback extends ApiObserver<Object> {

    final RemarkDialog dialog;

    RemarkCallback(RemarkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(Throwable e) {
        ToastNotifier.instance.show2(dialog.getContext(), dialog.getString(R.string.save_failed));
    }

    @Override
    public void onSubscribe(Disposable d) {
        dialog.request = d;
    }

    @Override
    public void onSuccess(Object data) {
        ToastNotifier.instance.show2(dialog.getContext(), dialog.getString(R.string.save_success));
        EventBus.instance.getBus().post(new RefreshMobileEvent());
        dialog.dismiss();
    }
}
