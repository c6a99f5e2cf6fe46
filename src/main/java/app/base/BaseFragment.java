package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.c_2;
import androidx.fragment.app.d_2;

import bindings.ViewBinding;
import rx.Disposable;
import app.util2.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment<T extends ViewBinding> extends c_2 {

    public T binding;
    List<Disposable> disposables = new ArrayList<>();

    @Override
    public void D0(Bundle savedInstanceState) {
        super.D0(savedInstanceState);
        p2(1, StringIds.firstStringId);
    }

    @Override
    public View H0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container, false);
        return binding.getRoot();
    }

    protected abstract T inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);


    @Override
    public void K0() {
        super.K0();
        RxSchedulers.disposeAll(disposables);
    }

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    public void c1(View view, Bundle savedInstanceState) {
        super.c1(view, savedInstanceState);
        initViews();
        initData();
    }


    public void showAsDialog(d_2 fragmentActivity) {
        try {
            super.r2(fragmentActivity.l0(), getClass().getSimpleName());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
