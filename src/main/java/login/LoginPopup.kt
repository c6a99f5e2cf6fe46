/*
 * Builds and shows a full-screen login popup that switches between SMS-code login and password
 * login, checks the input, and logs in through ApiService. initPopup must run first, since it
 * creates binding and popupWindow; showAt then applies the stored mode and shows the popup below a
 * view. Text watchers copy both inputs into phone and password, which updateButtonState reads. A
 * tap on the submit button needs the agreement toggle, shows a progress overlay and sends the
 * login. A non-empty token leads to loadUserInfo, which stores the user and show status and then
 * opens MainActivity, while an empty token opens RecodeActivity.
 */
package login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import di.ApiClient
import di.EventBus
import app.binding.LoginFormBinding
import com.elreno.cloud.CloudApplication
import com.elreno.cloud.MainActivity
import com.elreno.cloud.R
import com.elreno.cloud.login.ForgetPasswordActivity
import com.elreno.cloud.model.ShowStatus
import com.elreno.cloud.model.UserModel
import com.elreno.cloud.model.event.LoginEvent
import com.elreno.cloud.user.RecodeActivity
import app.ui.dialog.PolicyDialogFragment
import net.sydalor.ApiException
import net.sydalor.ApiObserver
import api.ApiService
import app.session.UserStorage
import app.util2.ClipboardHelper
import app.util2.RxSchedulers
import app.util2.ToastNotifier
import com.bumptech.glide.Glide
import io.reactivex.rxjava3.disposables.Disposable

/**
 * smsMode and hideOneClick are only starting values; setMode overwrites both, and showAt reapplies
 * whatever they hold.
 */
class LoginPopup(val context: Context, private var smsMode: Boolean, private var hideOneClick: Boolean) {

    /**
     * Receives the Disposable of every request subscribed in this class: login, code sending, and
     * the zipped user-info fetch.
     */
    val disposables = arrayListOf<Disposable>()

    /**
     * Flipped by taps on leadingIcon. While it is false, the submit click shows the my_eula toast
     * and sends nothing. It starts false, so each new popup needs a tap first.
     */
    private var agreementChecked = false
    /**
     * Holds the running resend countdown so that startCountdown can cancel an earlier one before
     * it starts another.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * This stays null until initPopup runs. Calling showAt before that throws anyway, because
     * updateMode reads the uninitialized lateinit binding.
     */
    private var popupWindow: PopupWindow? = null
    lateinit var binding: LoginFormBinding
    /**
     * Both fields mirror the input text through the text watchers and are read again in
     * submitLogin. In SMS mode, password holds the verification code.
     */
    var phone = ""
    var password = ""

    companion object {
        /**
         * A non-zero gap between the decor view height and the bottom of the visible display frame
         * is taken to mean the keyboard covers part of the window. For example, height 2000 and
         * bottom 1200 give a gap of 800, so the keyboard is hidden, while a gap of 0 does nothing.
         */
        fun hideKeyboard(activity: Activity) {
            val decorView = activity.window.decorView
            val height: Int = decorView.height
            val rect = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(rect)
            if (height - rect.bottom != 0) {
                // peekDecorView returns null when no decor view exists yet; in that case there is
                // no window token to pass, so the step is skipped.
                val peekedDecorView = activity.window.peekDecorView()
                if (peekedDecorView != null) {
                    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                        peekedDecorView.getWindowToken(), 0
                    )
                }
            }
        }
    }

    /**
     * Each call rebinds the switch listeners to the opposite mode and captures hideOneClick, so
     * switching modes keeps the hideOneClick flag.
     */
    private fun updateMode(sms: Boolean, hideOneClick: Boolean) {
        if (sms) {
            binding.caption.text = "短信验证码登录"
            binding.summary.text = "未注册手机号验证通过后将自动注册"
            binding.trailingIcon.setImageResource(R.mipmap.icon_login_type_sms)
            binding.passwordInput.setHint(context.getString(R.string.pwd_hint))
            binding.status.visibility = VISIBLE
            binding.summary.visibility = VISIBLE
            binding.hint.visibility = GONE
            binding.includedSection.switchIcon.setOnClickListener { v ->
                setMode(false, hideOneClick)
            }
            binding.includedSection.switchText.setOnClickListener { v ->
                setMode(false, hideOneClick)
            }
            binding.includedSection.switchIcon.setImageResource(R.mipmap.ic_login_type_pwd)
            binding.includedSection.switchText.text = "账号登录"
            // In this mode passwordInput holds the numeric code, not a password.
            binding.passwordInput.inputType = InputType.TYPE_CLASS_NUMBER
        } else {
            binding.caption.text = "账号密码登录"
            binding.summary.visibility = GONE
            binding.trailingIcon.setImageResource(R.mipmap.icon_login_type_pwd)
            binding.passwordInput.setHint(context.getString(R.string.phone_hint))
            binding.status.visibility = GONE
            binding.hint.visibility = VISIBLE
            binding.includedSection.switchIcon.setOnClickListener { v ->
                setMode(true, hideOneClick)
            }
            binding.includedSection.switchText.setOnClickListener { v ->
                setMode(true, hideOneClick)
            }
            binding.includedSection.switchIcon.setImageResource(R.mipmap.ic_login_type_sms)
            binding.includedSection.switchText.text = "验证码登录"
            binding.passwordInput.inputType =
                InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        }
        // The back and one-click controls are hidden once hideOneClick is true.
        binding.includedSection.backIcon.visibility = if (hideOneClick) GONE else VISIBLE
        binding.includedSection.oneClickText.visibility = if (hideOneClick) GONE else VISIBLE
    }

    /**
     * The flags are stored so that a later showAt reapplies the same mode, and the views are then
     * updated at once. binding must already be initialized.
     */
    fun setMode(smsMode: Boolean, hideOneClick: Boolean) {
        this.smsMode = smsMode
        this.hideOneClick = hideOneClick
        updateMode(smsMode, hideOneClick)
    }

    fun showAt(view: View) {
        // The mode is reapplied on every show, so the views match the latest setMode call.
        updateMode(smsMode, hideOneClick)
        popupWindow?.showAsDropDown(view)
    }

    private fun submitLogin() {
        // Both values are read straight from the views here, so the check uses the current text
        // even without the watchers.
        phone = binding.phoneInput.text.toString()
        password = binding.passwordInput.text.toString()
        // In both modes an empty passwordInput shows the pwd_hint toast.
        if (TextUtils.isEmpty(phone)) {
            // The click handler has already shown the progress overlay before calling this method,
            // so every early return must hide it again.
            hideProgress()
            ToastNotifier.show(context, context.getString(R.string.mobile_num_hint))
            return
        }
        if (TextUtils.isEmpty(password)) {
            hideProgress()
            ToastNotifier.show(context, context.getString(R.string.pwd_hint))
            return
        }
        // In SMS mode, passwordInput is sent as "code" with an empty password and type "1". Otherwise
        // it is sent as "password" with type "2". For example, SMS mode with "1234" gives password
        // "", type "1" and code "1234".
        val params = HashMap<String, String>()
        params["mobile"] = phone
        params["password"] = if (smsMode) "" else password
        params["type"] = if (smsMode) "1" else "2"
        params["code"] = if (smsMode) password else ""
        params["device_id"] = ClipboardHelper.getDeviceId(context)
        params["registration_id"] = CloudApplication.getInstance().registrationId
        // The callbacks update views and start activities. They run after RxSchedulers.ioToMain is
        // composed onto the request.
        ApiClient.create(ApiService::class.java).login(params).compose(RxSchedulers.ioToMain()).subscribe(object : ApiObserver<UserModel>() {
            override fun onSuccess(bean: UserModel) {
                val token = bean.token
                // With an empty token, the progress is hidden and RecodeActivity starts with the
                // phone, and the popup stays open. Otherwise the token is saved first and the
                // progress stays visible until loadUserInfo finishes.
                if (TextUtils.isEmpty(token)) {
                    hideProgress()
                    RecodeActivity.start(context,phone)
                } else {
                    CloudApplication.getInstance().saveToken(token)
                    loadUserInfo()
                }
            }


            override fun handleError(error: Throwable) {
                hideProgress()
                // Only ApiException messages are shown. Any other failure just hides the progress
                // with no toast.
                if (error is ApiException) {
                    ToastNotifier.show(context, error.message)
                }
            }

            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }
        })
    }

    fun updateButtonState() {
        // The button is enabled only when both fields are non-empty. The agreement is checked
        // separately in the click handler, not here.
        val enable = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)
        binding.label.isEnabled = enable
    }


    fun showProgress() {
        // Shows the overlay container and loads the animated loading image into actionIcon.
        // hideProgress only hides the container again.
        binding.container.visibility = VISIBLE
        Glide.with(context).load(R.mipmap.anim_transfer_loading)
            .into(binding.actionIcon)
    }

    fun hideProgress() {
        binding.container.visibility = GONE
    }

    fun initPopup() {
        val container = FrameLayout(context)
        // Both the container and the popup fill the screen.
        container.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Every other method that touches binding depends on this assignment, so initPopup must be
        // called before them.
        binding = LoginFormBinding.inflateAttached(LayoutInflater.from(context), container, false)
        // The popup is made focusable and set to INPUT_METHOD_NEEDED so that its text fields can
        // take keyboard input.
        popupWindow = PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply { isFocusable = true }
        popupWindow?.isOutsideTouchable = true
        popupWindow?.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        // The back and one-click controls both just dismiss the popup.
        binding.includedSection.backIcon.setOnClickListener { popupWindow?.dismiss() }
        binding.includedSection.oneClickText.setOnClickListener { popupWindow?.dismiss() }

        binding.contentLayout.isFocusable = true
        binding.contentLayout.isFocusableInTouchMode = true
        // The listener returns true for every key, so contentLayout consumes all key events it
        // receives while it has focus.
        binding.contentLayout.setOnKeyListener { _, _, _ -> true }
        binding.includedSection.backIcon.setImageResource(R.mipmap.icon_login_back)
        binding.includedSection.oneClickText.text = "一键登录"

        val desc = context.getString(R.string.login_ps)
        val spannableString = PolicyDialogFragment.buildLinkedText(desc, context)

        binding.footer.text = spannableString
        // LinkMovementMethod is needed for the clickable spans in the policy text to respond to
        // taps.
        binding.footer.movementMethod = LinkMovementMethod.getInstance()

        binding.leadingIcon.setImageResource(R.drawable.form_login_pwd)
        // Each tap flips the agreement flag and swaps the icon to show the new state.
        binding.leadingIcon.setOnClickListener { v ->
            agreementChecked = !agreementChecked
            binding.leadingIcon.setImageResource(if (agreementChecked) R.mipmap.icon_login_type__sms else R.drawable.form_login_pwd)
        }
        // Sends a code to the mirrored phone value. The request has no progress overlay and no
        // agreement check.
        binding.status.setOnClickListener { v: View ->
            if (TextUtils.isEmpty(phone)) {
                ToastNotifier.show(context, context.getString(R.string.mobile_num_hint))
                return@setOnClickListener
            }
            ApiClient.create(ApiService::class.java).sendCode(
                phone,
                0,
                ClipboardHelper.getDeviceId(context)
            ).compose(RxSchedulers.ioToMain()).subscribe(object :
                ApiObserver<Any>() {
                override fun onSuccess(value: Any) {
                    ToastNotifier.show(context, context.getString(R.string.code_get_success))
                    // The countdown starts only after a successful send, which disables the status
                    // control for 60 seconds.
                    startCountdown()
                }

                // A failure shows nothing and skips the countdown, so the status control stays
                // enabled for another try.
                override fun handleError(error: Throwable) {}

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
        }
        binding.phoneInput.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                phone = binding.phoneInput.text.toString()
                updateButtonState()
            }
        })

        binding.passwordInput.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                password = binding.passwordInput.text.toString()
                updateButtonState()
            }
        })

        binding.label.setOnClickListener { v: View ->
            if (!agreementChecked) {
                ToastNotifier.show(context, context.getString(R.string.my_eula))
                return@setOnClickListener
            }
            showProgress()
            submitLogin()
        }
        binding.hint.setOnClickListener {
            ForgetPasswordActivity.start(context)
        }
    }

    /**
     * Cancels any earlier timer, disables the status control and counts down 60 seconds with one
     * tick per second. Each tick shows the whole seconds left, so 59999 ms gives 59. onFinish
     * restores the color and text and enables the control again.
     */
    private fun startCountdown() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        binding.status.isEnabled = false
        binding.status.setTextColor(-5778177)
        countDownTimer = object : CountDownTimer(60 * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.status.text = ClipboardHelper.formatString(
                    R.string.code_get_timeout, (millisUntilFinished / 1000).toInt()
                )
            }

            override fun onFinish() {
                binding.status.setTextColor(-13986053)
                binding.status.text = context.getString(R.string.code_get)
                binding.status.isEnabled = true
            }
        }.start()
    }

    private fun loadUserInfo() {
        // zipWith emits a single pair only after both requests succeed. If either one fails,
        // handleError hides the progress and nothing is stored.
        ApiClient.create(ApiService::class.java).getUserInfo()
            .zipWith(ApiClient.create(ApiService::class.java).getShowStatus()) { user: UserModel, showStatus: ShowStatus -> Pair(user, showStatus) }
            .compose(RxSchedulers.ioToMain())
            .subscribe(object : ApiObserver<Pair<UserModel, ShowStatus>>() {
                override fun onSuccess(pair: Pair<UserModel, ShowStatus>) {
                    hideProgress()
                    // groupId is set here from the fetched user, and onLoginSuccess sets it again
                    // from the same user.
                    CloudApplication.getInstance().groupId = pair.first.gId
                    UserStorage.getInstance().saveUser(pair.first)
                    CloudApplication.getInstance().showStatus = pair.second
                    onLoginSuccess(pair.first)
                }

                override fun handleError(error: Throwable) {
                    hideProgress()
                }
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
    }

    /**
     * The context is cast to Activity twice, so a non-Activity context throws ClassCastException
     * here. The hosting Activity is finished after MainActivity is started.
     */
    private fun onLoginSuccess(user: UserModel) {
        ToastNotifier.show(context, context.getString(R.string.login_success))
        CloudApplication.getInstance().setMobile(phone)
        CloudApplication.getInstance().groupId = user.gId
        EventBus.getInstance().post(LoginEvent())
        hideKeyboard(context as Activity)
        val intent = Intent(context, MainActivity::class.java)
        context.startActivity(intent)
        (context as Activity).finish()
    }
}
