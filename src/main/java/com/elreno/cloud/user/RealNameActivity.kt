/*
 * Shows a real-name verification form with name, ID card, phone and SMS code fields, and sends
 * them to the server for checking. The send-code button checks three fields and asks the server
 * for an SMS code. On success it starts a 60-second countdown that locks that button. The submit
 * button checks all four fields and posts them as one map. Both requests deliver results on the
 * main thread. Their disposables go to the base activity through addDisposable, and a successful
 * submit closes the screen.
 */
package com.elreno.cloud.user

import android.os.CountDownTimer
import app.binding.ActivityAuthBinding
import com.elreno.cloud.BaseActivity
import com.elreno.cloud.R
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Collects a real name, ID card number, phone and SMS code, and submits them for verification.
 * Fields are read from views whose ids don't match their content, so the keys sent below are
 * the reliable mapping.
 */
class RealNameActivity : BaseActivity<ActivityAuthBinding>() {

    /**
     * The only timer behind the send-code button's countdown; it is null until the first code is
     * sent, and it is kept so a later send can cancel it before starting a new one.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun initBinding() {
        binding = ActivityAuthBinding.inflate(layoutInflater)
    }

    override fun loadData() {}

    override fun initView() {
        binding.back.setOnClickListener { finish() }

        // Fields are checked in the order name, ID card, code, phone. The first empty one shows
        // its toast and stops the click, so at most one hint appears per tap and no request goes
        // out.
        binding.submitText.setOnClickListener {
            val realName = binding.nameInput.text.toString()
            if (realName.isEmpty()) {
                app.util2.ToastNotifier.show2(this, getString(com.elreno.cloud.R.string.reset_password_hint))
                return@setOnClickListener
            }
            val idCard = binding.idCardInput.text.toString()
            if (idCard.isEmpty()) {
                app.util2.ToastNotifier.show2(this, getString(com.elreno.cloud.R.string.password_hint))
                return@setOnClickListener
            }
            val code = binding.codeInput.text.toString()
            if (code.isEmpty()) {
                app.util2.ToastNotifier.show2(this, getString(com.elreno.cloud.R.string.register_code_hint))
                return@setOnClickListener
            }
            val phone = binding.phoneInput.text.toString()
            if (phone.isEmpty()) {
                app.util2.ToastNotifier.show2(this, getString(com.elreno.cloud.R.string.register_email_hint))
                return@setOnClickListener
            }

            // The map keys are what the server reads: for example name, mobile, id_card and code,
            // each taken from the matching input text as typed, with no trimming.
            val params = HashMap<String, Any>()
            params["name"] = realName
            params["mobile"] = phone
            params["id_card"] = idCard
            params["code"] = code

            val apiService = di.ApiClient.create(api.ApiService::class.java)
            // Results are handled on the main thread so the toast and finish() can touch the UI;
            // errors go to ApiObserver's default onError, and the screen stays open.
            apiService.submitRealName(params)
                .observeOn(app.util2.RxSchedulers.mainThread())
                .subscribe(object : net.sydalor.ApiObserver<Any>() {
                    override fun onSubscribe(disposable: Disposable) {
                        addDisposable(disposable)
                    }
                    override fun onNext(t: Any) {
                        app.util2.ToastNotifier.show2(this@RealNameActivity, getString(com.elreno.cloud.R.string.realname_success))
                        finish()
                    }
                    override fun onError(e: Throwable) { super.onError(e) }
                })
        }

        // Sending a code needs phone, name and ID card but not the code field, which the user
        // fills in only after the SMS arrives; the fixed argument 3 and the device id are passed
        // through to sendCode unchanged.
        binding.sendCodeText.setOnClickListener {
            val phone = binding.phoneInput.text.toString()
            if (phone.isEmpty()) {
                app.util2.ToastNotifier.show2(this, getString(com.elreno.cloud.R.string.register_email_hint))
                return@setOnClickListener
            }
            val realName = binding.nameInput.text.toString()
            if (realName.isEmpty()) {
                app.util2.ToastNotifier.show2(this, getString(com.elreno.cloud.R.string.reset_password_hint))
                return@setOnClickListener
            }
            val idCard = binding.idCardInput.text.toString()
            if (idCard.isEmpty()) {
                app.util2.ToastNotifier.show2(this, getString(com.elreno.cloud.R.string.password_hint))
                return@setOnClickListener
            }

            val apiService = di.ApiClient.create(api.ApiService::class.java)
            apiService.sendCode(phone, 3, app.util2.ClipboardHelper.getDeviceId(this))
                .observeOn(app.util2.RxSchedulers.mainThread())
                .subscribe(object : net.sydalor.ApiObserver<Any>() {
                    override fun onSubscribe(disposable: Disposable) {
                        addDisposable(disposable)
                    }
                    override fun onNext(t: Any) {
                        app.util2.ToastNotifier.show2(this@RealNameActivity, getString(com.elreno.cloud.R.string.code_send_success))
                        startCountdown()
                    }
                    override fun onError(e: Throwable) { super.onError(e) }
                })
        }
    }

    private fun startCountdown() {
        // Cancelling first stops an older timer from writing its own tick text or re-enabling the
        // button while this one is still running.
        countDownTimer?.cancel()
        binding.sendCodeText.isEnabled = false
        binding.sendCodeText.setTextColor(0xFFA7D4FF.toInt())
        // CountDownTimer(60000, 1000) runs for 60 seconds and calls onTick about once a second,
        // then onFinish once at the end.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The remaining milliseconds are cut down to whole seconds, so 59400 ms shows as
                // 59 in the countdown_format text.
                binding.sendCodeText.text = app.util2.ClipboardHelper.formatString(R.string.countdown_format, (millisUntilFinished / 1000).toInt())
            }
            override fun onFinish() {
                // Undoes what startCountdown did: the colour is restored, the label goes back to
                // the send string and the button accepts taps again.
                binding.sendCodeText.setTextColor(0xFF2A96FB.toInt())
                binding.sendCodeText.text = getString(R.string.send)
                binding.sendCodeText.isEnabled = true
            }
        }
        countDownTimer?.start()
    }
}
