package com.elreno.cloud.fragment;

import Q2.c_2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elreno.cloud.BaseActivity;

import O.a_2;

import app.util2.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment that inflates a view binding, runs initViews then loadData once per view, and
 * disposes collected subscriptions when the view is destroyed.
 */
public abstract class BaseBindingFragment<Binding> extends Fragment {
    public Context context;
    protected Binding binding;
    protected boolean dataLoaded;
    private boolean viewCreated;
    protected View rootView;

    List<c_2> disposables = new ArrayList<>();

    /**
     * Lazy loading is off, so onViewCreated always loads at once and tryLoadData never loads.
     */
    private boolean isLazyLoadEnabled() {
        return false;
    }

    private void tryLoadData() {
        if (!dataLoaded && !o0() && viewCreated && isLazyLoadEnabled()) {
            dataLoaded = true;
            loadData();
        }
    }

    public abstract void inflateBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void loadData() {

    }

    public void initViews() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateBinding(inflater, container, savedInstanceState);
        // Requires the subclass binding to be an a_2 so its root view can be taken; inflateBinding
        // must set binding first.
        rootView = ((a_2) binding).getRoot();
        context = C();
        return rootView;
    }

    @Override
    public void K0() {
        super.K0();
        // Reset so a recreated view loads its data again; binding is nulled so callers must check
        // it after this point.
        dataLoaded = false;
        binding = null;
        RxSchedulers.disposeAll(disposables);
    }

    @Override
    public void Y0() {
        super.Y0();
        tryLoadData();
    }

    public void addDisposable(c_2 disposable) {
        this.disposables.add(disposable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Set after initViews so a lazy load can never run before views are wired.
        viewCreated = true;
        if (!isLazyLoadEnabled()) {
            dataLoaded = true;
            loadData();
        }
    }

    public void hideLoading() {
        if (v() instanceof BaseActivity) {
            ((BaseActivity<?>) v()).cancelLoading();
        }
    }

    public void showLoading() {
        if (v() instanceof BaseActivity) {
            ((BaseActivity<?>) v()).showLoading();
        }
    }


}
