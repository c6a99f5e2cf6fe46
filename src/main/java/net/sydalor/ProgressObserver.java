/*
 * Observer variant that sends values to showData and every mapped error to showError, bypassing
 * the onSuccess, onFailure and onSubscribed hooks.
 */
package net.sydalor;

import io.reactivex.rxjava3.disposables.Disposable;

public abstract class ProgressObserver<T> extends ApiObserver<T> {

    public void reportProgress(long size, long total) {
        // Percent by integer division: 512 of 2048 gives 25, and a total of zero throws
        // ArithmeticException.
        onProgress((int) (size * 100 / total));

    }

    @Override
    public void handleError(Throwable throwable) {
        showError(throwable);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(T t) {
        showData(t);
    }

    public abstract void showData(T data);

    public abstract void showError(Throwable throwable);

    public abstract void onProgress(int progress);

}
