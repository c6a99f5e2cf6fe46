/*
 * Drives a login screen that signs a user in by mobile number plus either a password or an SMS
 * code, picked by isLoginSms and switched through setLoginMode. Text watchers copy the phone and
 * password fields into mMobile and mPassword, and the login button is enabled only when both are
 * non-empty. The status view doubles as the send-code button and shows a 60-second countdown after
 * a send. Login requires the agreement checkbox and posts a form to login. A returned token leads
 * to fetching user info and show status together, storing them and opening MainActivity; an empty
 * token opens RecodeActivity instead.
 */
package com.elreno.cloud.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import net.sydalor.ApiException
import net.sydalor.ApiObserver
import api.ApiService
import com.elreno.cloud.BaseActivity
import com.elreno.cloud.CloudApplication
import com.elreno.cloud.MainActivity
import com.elreno.cloud.R
import com.elreno.cloud.model.ShowStatus
import com.elreno.cloud.model.UserModel
import com.elreno.cloud.model.event.LoginEvent
import com.elreno.cloud.user.RecodeActivity
import di.ApiClient
import di.EventBus
import app.ui.dialog.PolicyDialogFragment
import io.reactivex.rxjava3.disposables.Disposable
import app.session.UserStorage
import app.util2.ClipboardHelper
import app.util2.RxSchedulers
import app.util2.ToastNotifier
import app.binding.LoginFormBinding

class LoginNormalActivity : BaseActivity<LoginFormBinding>() {
    private var codeTimer: CountDownTimer? = null
    /**
     * False means password mode. Only setLoginMode changes it, and it decides which fields
     * submitLogin sends.
     */
    private var isLoginSms = false
    /**
     * Toggled by leadingIcon; while false, the login click is refused with a toast.
     */
    private var agree = false
    /**
     * Kept in sync by the phone watcher and read again in submitLogin; it is also handed to
     * RecodeActivity and setMobile.
     */
    var mMobile = ""
    var mPassword = ""
    /**
     * Every request made here adds its subscription to this list.
     */
    val disposables = ArrayList<Disposable>()
    override fun onResume() {
        super.onResume()
        // Calls onEnterForeground each time this screen resumes.
        CloudApplication.getInstance().onEnterForeground()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setImmersiveStatusBar(true)
        super.onCreate(savedInstanceState)
    }

    override fun initBinding() {
        binding = LoginFormBinding.inflate(layoutInflater)
    }

    override fun loadData() {
        // Applies the starting mode, which is password login because isLoginSms starts false.
        setLoginMode(isLoginSms)
    }

    override fun initView() {
        val frameLayout = FrameLayout(context)
        val params = RelativeLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        frameLayout.layoutParams = params
        binding.includedSection.backIcon.setImageResource(R.drawable.yijiandenglu)
        binding.includedSection.oneClickText.text = "一键登录"
        val text = context.getString(R.string.login_ps)
        binding.footer.text = PolicyDialogFragment.buildLinkedText(text, context)
        binding.footer.movementMethod = LinkMovementMethod.getInstance()
        binding.leadingIcon.setImageResource(R.drawable.checkbox_normal)
        binding.leadingIcon.setOnClickListener {
            // Each tap flips the flag and swaps the checkbox image to match.
            agree = !agree
            binding.leadingIcon.setImageResource(if (agree) R.drawable.checkbox_selected else R.drawable.checkbox_normal)
        }
        this.binding.status.setOnClickListener {
            // The mobile number comes from the text watcher on phoneInput, so it reflects the
            // latest typed value.
            if (TextUtils.isEmpty(mMobile)) {
                ToastNotifier.show2(context, context.getString(R.string.input_mobile))
                return@setOnClickListener
            }
            // Requests a code for the typed number, passing 0 as the second argument and the
            // device id. Success shows a toast and starts the countdown, which disables this view.
            ApiClient.createService(ApiService::class.java)
                .sendCode(
                    mMobile,
                    0,
                    ClipboardHelper.getDeviceId(context)
                )
                .observeOn(RxSchedulers.mainThread())
                .subscribe(object : ApiObserver<Any>() {
                    override fun onError(e: Throwable) {}
                    override fun onNext(t: Any) {
                        ToastNotifier.show2(context, context.getString(R.string.send_success))
                        startCountdown()
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }
                })
        }
        this.binding.phoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                mMobile = binding.phoneInput.text.toString()
                // Runs on every edit, so the login button always follows both fields.
                refreshLoginButton()
            }
        })
        this.binding.passwordInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    mPassword = binding.passwordInput.text.toString()
                    refreshLoginButton()
                }
            })
        binding.label.setOnClickListener {
            // The agreement check runs before loading is shown, so a refusal leaves no loading
            // state to dismiss.
            if (!agree) {
                ToastNotifier.show2(context, context.getString(R.string.agree_first))
                return@setOnClickListener
            }
            showLoading()
            submitLogin()
        }
        binding.hint.setOnClickListener {
            ForgetPasswordActivity.start(context)
        }
    }

    private fun submitLogin() {
        // Reads the fields again rather than relying on the watcher copies. Each early return
        // cancels the loading that the click handler started.
        mMobile = binding.phoneInput.text.toString()
        mPassword = binding.passwordInput.text.toString()
        if (TextUtils.isEmpty(mMobile)) {
            cancelLoading()
            ToastNotifier.show2(context, context.getString(R.string.input_mobile))
            return
        }
        if (TextUtils.isEmpty(mPassword)) {
            cancelLoading()
            ToastNotifier.show2(context, context.getString(R.string.input_password))
            return
        }
        val map: MutableMap<String, String> = HashMap()
        map["mobile"] = mMobile
        // In SMS mode the password field holds the code, so it is sent as code with password empty
        // and type 1. For example, SMS code 4821 sends password "", type "1" and code "4821".
        // Password mode sends password with code empty and type 2.
        map["password"] = if (isLoginSms) "" else mPassword
        map["type"] = if (isLoginSms) "1" else "2"
        map["code"] = if (isLoginSms) mPassword else ""
        map["device_id"] = ClipboardHelper.getDeviceId(context)
        map["registration_id"] = CloudApplication.getInstance().registrationId
        ApiClient.createService(ApiService::class.java)
            .login(map)
            .observeOn(RxSchedulers.mainThread())
            .subscribe(object : ApiObserver<UserModel>() {
                override fun onNext(userModel: UserModel) {
                    // An empty token stops loading and opens RecodeActivity with the mobile
                    // number; this screen is not finished.
                    if (TextUtils.isEmpty(userModel.token)) {
                        cancelLoading()
                        RecodeActivity.start(context, mMobile)
                    } else {
                        // The token is saved first, and then user data is loaded before the app is
                        // entered.
                        CloudApplication.getInstance().saveToken(userModel.token)
                        reloadUserInfo()
                    }
                }

                override fun onError(throwable: Throwable) {
                    cancelLoading()
                    // Only ApiException messages are shown; any other failure just stops the
                    // loading.
                    if (throwable is ApiException) {
                        ToastNotifier.show2(context, throwable.message)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
    }
    private fun reloadUserInfo() {
        // zipWith pairs userInfo with showStatus through PairCombiner. onNext runs only after both
        // have emitted, and an error from either one reaches onError, which only stops loading.
        ApiClient.createService(ApiService::class.java).userInfo
            .zipWith(
                ApiClient.createService(
                    ApiService::class.java
                ).showStatus,
                PairCombiner
            )
            .observeOn(RxSchedulers.mainThread())
            .subscribe(object : ApiObserver<kotlin.Pair<UserModel, ShowStatus>>() {
                override fun onError(throwable: Throwable) {
                    cancelLoading()
                }
                override fun onNext(pair: kotlin.Pair<UserModel, ShowStatus>) {
                    cancelLoading()
                    // The group id, saved user and show status are all stored before enterMain
                    // opens MainActivity.
                    CloudApplication.getInstance().groupId = pair.first.gId
                    UserStorage.getInstance().saveUser(pair.first)
                    CloudApplication.getInstance().showStatus = pair.second
                    enterMain(pair.first)
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
    }
    fun setLoginMode(isSms: Boolean) {
        isLoginSms = isSms
        updateLoginModeViews(isSms)
    }

    private fun updateLoginModeViews(isSms: Boolean) {
        // Clearing the field fires the password watcher, which empties mPassword and disables the
        // login button. Text typed in one mode therefore never carries into the other.
        binding.passwordInput.setText("")
        if (isSms) {
            binding.caption.text = "短信验证码登录"
            binding.summary.text = "未注册手机号验证通过后将自动注册"
            binding.summary.visibility = View.VISIBLE
            binding.trailingIcon.setImageResource(R.drawable.yanzhengma)
            binding.status.setVisibility(View.VISIBLE)
            binding.hint.visibility = View.GONE
            binding.passwordInput.setHint(context.getString(R.string.input_password))
            // The switch listeners are rebound on every call to point at the opposite mode, and
            // setOnClickListener replaces the previous listener.
            binding.includedSection.switchIcon.setOnClickListener { setLoginMode(false) }
            binding.includedSection.switchText.setOnClickListener { setLoginMode(false) }
            binding.includedSection.switchIcon.setImageResource(R.drawable.zhanghao)
            binding.includedSection.switchText.text = "账号登录"
            // Codes are typed on a numeric keyboard; the password branch restores a masked text
            // field.
            binding.passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER)
        } else {
            binding.caption.text = "账号密码登录"
            binding.summary.visibility = View.GONE
            binding.trailingIcon.setImageResource(R.drawable.mima)
            binding.passwordInput.setHint(context.getString(R.string.input_mibao))
            binding.status.setVisibility(View.GONE)
            binding.hint.visibility = View.VISIBLE
            binding.includedSection.switchIcon.setOnClickListener { setLoginMode(true) }
            binding.includedSection.switchText.setOnClickListener { setLoginMode(true) }
            binding.includedSection.switchIcon.setImageResource(R.drawable.shoujihao)
            binding.includedSection.switchText.text = "验证码登录"
            binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        }
        // Both modes hide the one-click entry that initView sets up.
        binding.includedSection.backIcon.visibility = View.GONE
        binding.includedSection.oneClickText.visibility = View.GONE
    }

    private fun enterMain(model: UserModel) {
        ToastNotifier.show2(context, context.getString(R.string.login_success))
        CloudApplication.getInstance().setMobile(mMobile)
        CloudApplication.getInstance().groupId = model.gId
        EventBus.getInstance().post(LoginEvent())
        // Casts context to Activity, so context must be this activity. It hides the keyboard,
        // starts MainActivity, then finishes so login leaves the back stack.
        hideKeyboard(context as Activity)
        val intent = Intent(context, MainActivity::class.java)
        context.startActivity(intent)
        (context as Activity).finish()
    }

    fun refreshLoginButton() {
        // Enabled only when both strings are non-empty; no other validation happens here.
        binding.label.setEnabled(!TextUtils.isEmpty(mMobile) && !TextUtils.isEmpty(mPassword))
    }

    private fun startCountdown() {
        // Cancels any running timer so that a second send never leaves two timers writing to the
        // view.
        if (codeTimer != null) {
            codeTimer!!.cancel()
        }
        binding.status.setEnabled(false)
        binding.status.setTextColor(Color.parseColor("#FF8773F5"))
        // Runs for 60 000 ms with a tick every 1000 ms, and the view stays disabled until onFinish
        // re-enables it.
        codeTimer = object : CountDownTimer((60 * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors the value, so 45 500 ms left shows 45.
                val remainingSeconds = (millisUntilFinished / 1000).toInt()
                binding.status.setText(ClipboardHelper.formatString(
                    R.string.remark_seconds,
                    remainingSeconds
                ))
            }

            override fun onFinish() {
                binding.status.setTextColor(Color.parseColor("#FF6049DE"))
                binding.status.setText(context.getString(R.string.get_code))
                binding.status.setEnabled(true)
            }
        }
        codeTimer?.start()
    }

    // Sends the app to the home screen instead of leaving the login screen.
    override fun onBackPressed() {
        // super is not called, so this activity stays alive under the home screen. The application
        // is told it went to the background before home is launched.
        CloudApplication.getInstance().onEnterBackground()
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        startActivity(intent)
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, LoginNormalActivity::class.java)
            context.startActivity(intent)
        }

        // Hides the soft keyboard when it is currently shown.
        fun hideKeyboard(activity: Activity) {
            // A decor view taller than the bottom of the visible frame counts as an open keyboard.
            // For example, height 2400 with bottom 1500 leaves 900 and triggers hiding.
            val height = activity.window.decorView.height
            val rect = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(rect)
            if (height - rect.bottom != 0) {
                // peekDecorView gives null when no decor view exists yet, and then nothing is
                // hidden.
                val decorView = activity.window.peekDecorView()
                if (decorView != null) {
                    val inputMethodManager =
                        activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(
                        decorView.windowToken,
                        0
                    )
                }
            }
        }
    }
}
