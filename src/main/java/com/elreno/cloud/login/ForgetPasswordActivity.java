/*
 * Runs the password reset form, with a code field, a mobile field and a new-password field, a
 * send-code label and a submit label. Text watchers copy each input into the mobile, password and
 * code fields, and the submit label is enabled only when all three are non-empty. Send-code
 * requests go through SendCodeCallback, which on success calls startCountdown to lock the resend
 * label for sixty seconds. A successful reset overwrites the saved token with an empty string,
 * opens the login screen and finishes this one.
 */
package com.elreno.cloud.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.binding.FormBinding;

import com.elreno.cloud.BaseActivity;
import com.elreno.cloud.CloudApplication;
import com.elreno.cloud.R;

import java.util.HashMap;

import di.ApiClient;

import net.sydalor.ApiObserver;
import api.ApiService;

import io.reactivex.rxjava3.disposables.Disposable;

import app.util2.DisplayUtils;
import app.util2.RxSchedulers;
import app.util2.ToastNotifier;

public class ForgetPasswordActivity extends BaseActivity<FormBinding> {
    /**
     * This extra is written by startWithMode and read in initView, where it picks the heading
     * text.
     */
    static String RESET_EXTRA_KEY = "IS_RESET";
    /**
     * Null until the first code is sent. It is kept so that a new countdown can cancel one that is
     * still running.
     */
    CountDownTimer countDownTimer;
    /**
     * These three fields mirror the inputs and are kept current by the text watchers. They start
     * as empty strings, so the isEmpty checks hold before any typing.
     */
    String mobile = "";
    String password = "";
    String code = "";

    private void onSubmitClick(View view) {
        submitReset();
    }


    private void onSendCodeClick(View view) {
        // Reads the mirrored field rather than the view, so the check reflects the last text
        // change.
        if (TextUtils.isEmpty(mobile)) {
            ToastNotifier.instance.show(context, getString(R.string.error_mobile_blank));
            return;
        }
        // The 1 is passed to sendCode as given; on success SendCodeCallback starts the resend
        // countdown.
        ApiClient.instance.create(ApiService.class).sendCode(mobile, 1, DisplayUtils.instance.getDeviceId(ForgetPasswordActivity.this.context))
                .compose(RxSchedulers.ioToMain()).subscribe(new SendCodeCallback(this));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void submitReset() {

        // The views are read again here, so the request carries exactly what is on screen, even
        // though the watchers already mirror them.
        mobile = binding.secondInput.getText().toString();
        password = binding.thirdInput.getText().toString();
        code = binding.firstInput.getText().toString();

        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        // The form has a single password box, so its value also fills confirm_password.
        params.put("confirm_password", password);
        params.put("code", code);

        ApiClient.instance.create(ApiService.class).resetPassword(params)
                .compose(RxSchedulers.ioToMain()).subscribe(new ApiObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Hands the subscription to addDisposable, just as SendCodeCallback does
                        // for the send-code request.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(Object o) {
                        ToastNotifier.instance.show(context, getString(R.string.reset_success));
                        // The token is blanked before the login screen opens, so the user signs in
                        // again with the new password.
                        CloudApplication.getInstance().saveToken("");
                        LoginActivity.launchLogin(ForgetPasswordActivity.this.context);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public static void start(Context context) {
        // Default mode, which shows the password-reset heading.
        startWithMode(context, false);
    }

    public static void startWithMode(Context context, boolean isReset) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.putExtra(RESET_EXTRA_KEY, isReset);
        // FLAG_ACTIVITY_NEW_TASK allows a caller to pass a Context that is not an activity, such
        // as the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Package-private so SendCodeCallback can call it after a code is sent.
     */
    final void startCountdown() {
        // Cancelling the earlier timer stops two countdowns from writing to the same label at
        // once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The label stays disabled for the whole countdown, so no second code can be requested
        // until onFinish enables it again.
        binding.labelThree.setEnabled(false);
        binding.labelThree.setTextColor(0xffa7d4ff);
        // Runs for 60000 ms with a tick every 1000 ms. onTick shows the remaining whole seconds;
        // for example, 42500 ms left divides down to 42.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.labelThree.setText(DisplayUtils.instance.getString(R.string.resend_time, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                binding.labelThree.setTextColor(0xff2a96fb);
                binding.labelThree.setText(getString(R.string.resend_tips));
                binding.labelThree.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void initBinding() {
        binding = FormBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // A missing extra counts as false, so only startWithMode(context, true) shows the
        // new-password heading.
        if (getIntent().getBooleanExtra(RESET_EXTRA_KEY, false)) {
            binding.labelTwo.setText(getString(R.string.please_input_new_password));
        } else {
            binding.labelTwo.setText(getString(R.string.password_reset));
        }
        // Each watcher re-reads its own view after every edit and then re-evaluates the submit
        // label. The three watchers differ only in which field they update.
        binding.secondInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mobile = binding.secondInput.getText().toString();
                updateSubmitButton();
            }
        });
        binding.thirdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                password = binding.thirdInput.getText().toString();
                updateSubmitButton();
            }
        });
        binding.firstInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                code = binding.firstInput.getText().toString();
                updateSubmitButton();
            }
        });
        // labelOne acts as submit, labelThree as send-code and iconImage as back.
        binding.labelOne.setOnClickListener(this::onSubmitClick);
        binding.labelThree.setOnClickListener(this::onSendCodeClick);
        binding.iconImage.setOnClickListener(this::onBackClick);
    }

    @Override
    protected void initData() {

    }

    public void updateSubmitButton() {
        // Any blank field disables submit. For example, a filled mobile and code with an empty
        // password keep it disabled.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
            binding.labelOne.setEnabled(false);
        } else {
            binding.labelOne.setEnabled(true);
        }
    }
}
