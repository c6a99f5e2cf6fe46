/*
 * Base dialog fragment that inflates a typed view binding and drives setup in a fixed order.
 * onCreateView stores the binding from the subclass's inflateBinding; onViewCreated then calls
 * initViews and initData, so both can use binding. Rx subscriptions registered through
 * addDisposable are disposed together in onDestroyView, after clearViews. The fragment can be
 * shown as a dialog and can toggle the loading indicator of a hosting BaseActivity.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import androidx.viewbinding.ViewBinding;
import io.reactivex.rxjava3.disposables.Disposable;
import app.util2.RxSchedulers;
import com.elreno.cloud.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment<T extends ViewBinding> extends DialogFragment {

    public T binding;
    List<Disposable> disposables = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog style must be set in onCreate, before the dialog is built, to take effect.
        setStyle(STYLE_NO_TITLE, StyleIds.appDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is stored before initViews runs, so subclasses can rely on it there; it is
        // not cleared when the view is destroyed.
        binding = inflateBinding(inflater, container, false);
        return binding.getRoot();
    }

    protected abstract T inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);


    /**
     * clearViews runs before the subscriptions are disposed, so subclasses still see their views
     * while releasing them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
        RxSchedulers.disposeAll(disposables);
    }

    protected abstract void initViews();

    protected void initData() {
    }

    protected void clearViews() {
    }

    /**
     * initViews always runs before initData, so data loading may assume views are set up.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
    }


    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * A silent no-op when the fragment is detached or its host is not a BaseActivity; hideLoading
     * behaves the same.
     */
    public void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?>) getActivity()).showLoading();
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?>) getActivity()).cancelLoading();
        }
    }

    /**
     * The fragment's simple class name is the tag. If show throws IllegalStateException, the trace
     * is printed and nothing is shown.
     */
    public void showAsDialog(FragmentActivity fragmentActivity) {
        try {
            super.show(fragmentActivity.getSupportFragmentManager(), getClass().getSimpleName());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
