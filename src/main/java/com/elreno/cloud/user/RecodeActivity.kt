/*
 * Logs a user in with an SMS code sent to a phone number passed in by the caller. One tap requests
 * the code, and another reads the typed code and runs a chain of steps. The login call stores the
 * returned token and the mobile in CloudApplication. The user info request then stores the group
 * id and the user in UserStorage. Finally a LoginEvent is posted, MainActivity opens and this
 * screen closes. Each subscription's disposable is kept in this activity's own list.
 */
package com.elreno.cloud.user

import app.binding.EditorItemBinding
import com.elreno.cloud.BaseActivity
import com.elreno.cloud.CloudApplication
import com.elreno.cloud.MainActivity
import com.elreno.cloud.R
import com.elreno.cloud.model.UserModel
import io.reactivex.rxjava3.disposables.Disposable

class RecodeActivity : BaseActivity<EditorItemBinding>() {

    /**
     * Holds every subscription made here, one added in each observer's onSubscribe.
     */
    val disposables = ArrayList<Disposable>()

    lateinit var mobile: String


    override fun initBinding() {
        binding = EditorItemBinding.inflate(layoutInflater)
    }

    override fun loadData() {
    }

    override fun initView() {
        // The caller must supply key_mobile through start(); if it is missing, the !! throws as
        // soon as the view is set up.
        mobile = intent.getStringExtra("key_mobile")!!
        // Hide the middle digits of the phone number
        val formatedMobile = mobile.subSequence(0, 3).toString() + "****" + mobile.subSequence(7, 11)

        // The masked number keeps characters 0 to 2 and 7 to 10, so an 11-character value such as
        // abcdefghijk shows as abc****hijk; a shorter string makes subSequence throw.
        binding.valueView.setText(formatedMobile)
        // The loading indicator is shown before the request and cancelled in both onNext and
        // onError, so it never stays up after the call ends.
        binding.unitView.setOnClickListener {
            showLoading()
            val apiService = di.ApiClient.create(api.ApiService::class.java)
            val fetchCodeEntity = apiService.sendCode(mobile, 0, app.util2.ClipboardHelper.getDeviceId(this))
            fetchCodeEntity.observeOn(app.util2.RxSchedulers.mainThread())
                .subscribe(object : net.sydalor.ApiObserver<Any>() {
                    override fun onSubscribe(disposable: Disposable) {
                    disposables.add(disposable)
                }

                    override fun onNext(result: Any) {
                        app.util2.ToastNotifier.show2(
                            this@RecodeActivity,
                            "发送成功"
                        )
                        cancelLoading()
                    }

                    override fun onError(throwable: Throwable) {
                        app.util2.ToastNotifier.show2(
                            this@RecodeActivity,
                            "发送失败"
                        )
                        cancelLoading()
                    }


                })

        }
        binding.titleView.setOnClickListener { finish() }
        binding.hintView.setOnClickListener { verifyCodeAndLogin() }
    }

    /**
     * An empty code stops here with a hint and no request. Otherwise the map sent to login carries
     * the mobile, the fixed type "1", the typed code and the device id.
     */
    private fun verifyCodeAndLogin() {
        val code = binding.inputField.text.toString()
        if (code.isEmpty()) {
            app.util2.ToastNotifier.show2(this, getString(R.string.register_code_hint))
            return
        }

        val entity = HashMap<String, String>()
        entity["mobile"] = mobile
        entity["type"] = "1"
        entity["code"] = code
        entity["device_id"] = app.util2.ClipboardHelper.getDeviceId(this)
        val loginEntity = di.ApiClient.create(api.ApiService::class.java).login(entity)
        loginEntity.observeOn(app.util2.RxSchedulers.mainThread()).subscribe(object : net.sydalor.ApiObserver<UserModel>() {
            override fun onSubscribe(disposable: Disposable) {
                disposables.add(disposable)
            }
            override fun onNext(user: UserModel) {
                // The token and mobile are stored before fetchUserInfo runs, so the user info
                // request starts only after login has returned a token.
                CloudApplication.getInstance().saveToken(user.token)
                CloudApplication.getInstance().setMobile(mobile)
                fetchUserInfo()
            }

            // Only ApiException messages are shown; any other failure ends the login without a
            // toast.
            override fun onError(throwable: Throwable) {
                if (throwable is net.sydalor.ApiException) {
                    app.util2.ToastNotifier.show2(this@RecodeActivity.applicationContext, throwable.message)
                }
            }
        })
    }

    /**
     * The loading indicator appears in onSubscribe rather than before the call, and every outcome
     * of the request cancels it.
     */
    private fun fetchUserInfo() {
        val infoEntity = di.ApiClient.create(api.ApiService::class.java).getUserInfo()
        infoEntity.observeOn(app.util2.RxSchedulers.mainThread()).subscribe(object : net.sydalor.ApiObserver<UserModel>() {
            override fun onSubscribe(disposable: Disposable) {
                disposables.add(disposable)
                showLoading()
            }
            override fun onNext(user: UserModel) {
                cancelLoading()
                // gId goes to the application, and the whole user goes to UserStorage, before
                // onLoginSucceeded opens the main screen.
                CloudApplication.getInstance().groupId = user.gId
                app.session.UserStorage.getInstance().saveUser(user)
                onLoginSucceeded(user)
            }

            override fun onError(throwable: Throwable) {
                cancelLoading()
            }
        })
    }

    /**
     * Posts LoginEvent so any subscriber can react to the login, then replaces this screen with
     * MainActivity.
     */
    fun onLoginSucceeded(user: UserModel) {
        app.util2.ToastNotifier.show2(this, getString(R.string.toast_unfinish))
        di.EventBus.instance.post(com.elreno.cloud.model.event.LoginEvent())
        val intent = android.content.Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    companion object {

        /**
         * This is the only shown way to supply the key_mobile extra that initView needs.
         */
        fun start(context: android.content.Context, mobile: String) {
            val intent = android.content.Intent(context, RecodeActivity::class.java)
            intent.putExtra("key_mobile", mobile)
            context.startActivity(intent)
        }
    }


}
