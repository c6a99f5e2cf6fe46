/*
 * A three-choice fragment dialog keyed by a list position: tapping the title only closes it,
 * tapping the subtitle closes it and reports onEdit, and tapping the footer closes it and reports
 * onDelete. Callers set the position and listener before the user taps, and onStart registers the
 * fragment with DialogRegistry.
 */
package app.device.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ThreeTextBinding;

import app.base.BaseFragment;

import helper.DialogRegistry;

public class ChoiceDialog extends BaseFragment<ThreeTextBinding> {
    ChoiceListener listener;

    /**
     * Defaults to 0 when setPosition is never called. Both listener callbacks pass it on
     * unchanged.
     */
    int position;

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onEditClick(View view) {
        // dismiss runs before the listener call, so the listener's work starts after this dialog
        // has begun closing.
        dismiss();
        listener.onEdit(position);
    }

    private void onDeleteClick(View view) {
        dismiss();
        listener.onDelete(position);
    }

    @Override
    protected ThreeTextBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return ThreeTextBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    protected void initData() {

    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void initViews() {
        binding.title.setOnClickListener(this::onCloseClick);
        binding.subtitle.setOnClickListener(this::onEditClick);
        binding.footer.setOnClickListener(this::onDeleteClick);
    }

    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogRegistry.register(this);
    }

    public interface ChoiceListener {
        void onDelete(int position);
        void onEdit(int position);
    }
}
