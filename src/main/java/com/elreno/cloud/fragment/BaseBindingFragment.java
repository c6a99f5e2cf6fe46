/*
 * Gives fragments a view-binding lifecycle: onCreateView asks the subclass to inflate its binding
 * and returns its root, onViewCreated runs initViews and then loadData, and onDestroyView drops
 * the binding and disposes every Rx subscription added through addDisposable. Because
 * isLazyLoadEnabled returns false, data loads once per created view from onViewCreated, and the
 * onResume path through tryLoadData never loads.
 */
package com.elreno.cloud.fragment;

import io.reactivex.rxjava3.disposables.Disposable;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elreno.cloud.BaseActivity;

import androidx.viewbinding.ViewBinding;

import app.util2.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBindingFragment<Binding> extends Fragment {
    public Context context;
    protected Binding binding;
    protected boolean dataLoaded;
    private boolean viewCreated;
    protected View rootView;

    /**
     * Subscriptions registered by subclasses; they are disposed together when the view is
     * destroyed, so their callbacks stop touching a released binding.
     */
    List<Disposable> disposables = new ArrayList<>();

    private boolean isLazyLoadEnabled() {
        return false;
    }

    private void tryLoadData() {
        // Loads at most once per view: dataLoaded is set before loadData, which blocks repeat
        // calls from later resumes.
        if (!dataLoaded && !isHidden() && viewCreated && isLazyLoadEnabled()) {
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
        // Requires the subclass binding to be a ViewBinding so its root view can be taken; inflateBinding
        // must set binding first.
        rootView = ((ViewBinding) binding).getRoot();
        context = getContext();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so the next created view loads its data again.
        dataLoaded = false;
        binding = null;
        RxSchedulers.disposeAll(disposables);
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLoadData();
    }

    public void addDisposable(Disposable disposable) {
        this.disposables.add(disposable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs before loadData, so listeners and adapters exist before any data reaches
        // them.
        initViews();
        viewCreated = true;
        if (!isLazyLoadEnabled()) {
            dataLoaded = true;
            loadData();
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?>) getActivity()).cancelLoading();
        }
    }

    public void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?>) getActivity()).showLoading();
        }
    }


}
