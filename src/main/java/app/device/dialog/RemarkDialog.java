package app.device.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.binding.InputFormBinding;

import com.elreno.cloud.R;
import com.elreno.cloud.model.DeviceModel;

import di.ApiClient;

import java.util.HashMap;
import java.util.Map;

import api.ApiService;

import io.reactivex.rxjava3.disposables.Disposable;

import app.util2.RxSchedulers;

public class RemarkDialog extends DialogFragment {
    /**
     * Set in onCreateView; bindViews runs only after that, from onViewCreated.
     */
    InputFormBinding binding;
    DeviceModel device;
    /**
     * The save request, set by RemarkCallback and disposed when the dialog's view goes.
     */
    Disposable request;

    /**
     * The device is held only in a field, so a recreated dialog built through the no-argument path
     * would have a null device.
     */
    public RemarkDialog(DeviceModel deviceModel) {
        this.device = deviceModel;
    }

    public RemarkDialog() {
    }

    private void bindViews() {
        binding.input.setText(device.getDeviceRemark());

        binding.cancelText.setOnClickListener(this::onCancelClick);
        // The view named confirmText acts as the save button and cancelText as the cancel button.
        binding.confirmText.setOnClickListener(this::onSaveClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onSaveClick(View view) {
        // An empty remark is still sent, so saving blank text clears the stored remark.
        String remark = binding.input.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("remark", remark);
        // The id is sent as a decimal string, e.g. 42 becomes "42".
        params.put("id", "" + device.getId());

        // RemarkCallback stores this request in request, which onDestroyView disposes, so closing
        // the dialog stops it; RemarkCallback dismisses the dialog on success.
        ApiClient.instance.create(ApiService.class).updateRemark(params)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new RemarkCallback(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TheAppTheme_Dialog_Border);
        // A dialog the system recreates has no device, so it closes.
        if (device == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = InputFormBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxSchedulers.dispose(request);
    }

    public void showIn(FragmentActivity activity) {
        // show throws IllegalStateException if the host has already saved its state; the dialog is
        // then not shown.
        try {
            super.show(activity.getSupportFragmentManager(), RemarkDialog.class.getSimpleName());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
