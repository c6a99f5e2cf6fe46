/*
 * Base RxJava observer that routes events to overridable hooks: onSubscribe to onSubscribed,
 * onNext to onSuccess, and onError through handleError to onFailure. onError first turns known
 * failures into ApiException codes: 2 for no network, 4 for an unreachable host, 8 for interrupted
 * I/O, 1 for parse errors and 16 otherwise. An incoming ApiException passes through unchanged.
 */
package net.sydalor;

import connectivity.NoNetworkException;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import android.net.ParseException;

import di.EventBus;

import com.google.gson.JsonParseException;
import com.elreno.cloud.CloudApplication;
import com.elreno.cloud.model.event.ReLoginEvent;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;

import app.util2.Logger;
import app.util2.ToastNotifier;

public abstract class ApiObserver<T> implements Observer<T> {

    private static final String logTag = "c";

    @Override
    public void onError(Throwable throwable) {

        // A null throwable skips logging, matches no instanceof test and ends as code 16.
        if(throwable != null) {
            Logger.log(logTag, "onError: " + throwable.getLocalizedMessage());
            throwable.printStackTrace();
        }

        // Example: a SocketTimeoutException extends InterruptedIOException, so it becomes code 8
        // below.
        if (throwable instanceof NoNetworkException) {
            handleError(new ApiException(2, "no network"));
        }else if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
            //网络错误
            handleError(new ApiException(4, "can not reach server"));
        } else if (throwable instanceof InterruptedIOException) {
            //连接超时
            handleError(new ApiException(8, "Time out"));
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            //解析错误
            handleError(new ApiException(1, "Data parsing error"));
        } else if(throwable instanceof ApiException) {
            // A 401 shows no toast; the token is cleared and ReLoginEvent posted only while a
            // token is still stored, so repeated 401s post one event until a token is saved again.
            ApiException e = (ApiException) throwable;
            // A 401 clears the stored token and posts ReLoginEvent, then reaches handleError like
            // any other error so a subclass can clear its loading state.
            if (e.getCode() == 401) {
                // The response converter has already cleared the token and posted ReLoginEvent.
                if (!CloudApplication.getInstance().getToken().isEmpty()) {
                    CloudApplication.getInstance().saveToken("");
                    EventBus.Companion.getInstance().post(new ReLoginEvent());
                }
                handleError(throwable);
            } else {
                // Any other server error shows its message as a toast before reaching the hooks.
                ToastNotifier.instance.show(CloudApplication.getInstance(), throwable.getMessage());
                handleError(throwable);
            }
        }else {
            // Any other throwable, such as a plain IOException, ends here as code 16.
            handleError(new ApiException(16, "unknown error"));
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        onSubscribed(disposable);
    }

    public void onSubscribed(Disposable disposable) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public void onSuccess(T t) {
    }

    public void handleError(Throwable throwable) {
        onFailure(throwable);
    }

    public void onFailure(Throwable throwable) {
    }

}
