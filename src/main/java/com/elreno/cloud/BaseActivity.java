package com.elreno.cloud;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.util2.LoadingHelper;
import app.util2.RxSchedulers;

/**
 * Base of the app's screens: inflates the binding, sets it as content, runs the init hooks,
 * shows a loading dialog and disposes the screen's subscriptions when it is destroyed.
 */
public abstract class BaseActivity<T> extends AppCompatActivity {

    public T binding;
    public Context context;
    private final List<Disposable> disposables = new ArrayList<>();
    private LoadingHelper loadingHelper;
    private boolean immersiveStatusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only layout flags are set, so content is laid out behind the status bar, but the bar
        // itself stays visible.
        if (immersiveStatusBar) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Set before the hooks run, so initBinding, initView and the loaders can already use it.
        context = this;
        initBinding();
        // A binding that is not a ViewBinding is never set as content; in that case the screen has
        // no content view unless initBinding sets one.
        if (binding instanceof ViewBinding) {
            setContentView(((ViewBinding) binding).getRoot());
        }
        // Views are set up after the content is in place, then data is prepared, and only then
        // loaded.
        initView();
        initData();
        loadData();
    }

    protected abstract void initBinding();

    protected abstract void initView();

    protected void initData() {
    }

    protected void loadData() {
    }

    /**
     * Called before super.onCreate; the flag is applied there.
     */
    public void setImmersiveStatusBar(boolean immersive) {
        immersiveStatusBar = immersive;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void showLoading() {
        // Created on first use and reused for every later show and hide.
        if (loadingHelper == null) {
            loadingHelper = new LoadingHelper(this);
        }
        loadingHelper.show(null);
    }

    public void showPageLoading() {
        showLoading();
    }

    public void cancelLoading() {
        if (loadingHelper != null) {
            loadingHelper.hide();
        }
    }

    public void hideLoading() {
        cancelLoading();
    }

    @Override
    protected void onDestroy() {
        if (loadingHelper != null) {
            loadingHelper.dismiss();
        }
        // This ends every subscription given to addDisposable, so its callbacks stop once the
        // screen is gone.
        RxSchedulers.disposeAll(disposables);
        super.onDestroy();
    }
}
