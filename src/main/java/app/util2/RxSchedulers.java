package app.util2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * Rx threading: requests subscribe on io and deliver on the main thread.
 */
public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> ioToMain() {
        // Upstream work runs on io; everything after observeOn, subscribers included, runs on the
        // main thread, so they can touch views.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static void dispose(Disposable disposable) {
        // Null and already disposed items are skipped, so disposing twice does nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static void dispose(List<Disposable> disposables) {
        disposeAll(disposables);
    }

    public static void disposeAll(List<Disposable> disposables) {
        if (disposables == null) {
            return;
        }
        for (Disposable disposable : disposables) {
            dispose(disposable);
        }
        // The list is emptied afterwards, so it must be mutable, and it can then collect new
        // disposables.
        disposables.clear();
    }
}
