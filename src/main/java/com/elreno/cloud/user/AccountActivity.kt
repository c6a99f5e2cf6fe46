/*
 * Account screen for the logged-in user: it shows the stored name and avatar and lets the user
 * change the nickname or avatar, change the password, open real-name verification, log out or
 * delete the account. Avatar changes go from a storage-permission request to a document picker,
 * then to updateUserInfo, which uploads the file and records the returned URL in a second request.
 * Every request's Disposable is added to one CompositeDisposable, which onDestroy clears. Logout
 * and deletion share the same ending: the saved token is set to an empty string and the login
 * screen is launched. onResume queries real-name status each time the screen returns to the
 * foreground.
 */
package com.elreno.cloud.user

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.ProfileBinding
import app.session.UserStorage
import app.ui.dialog.CountdownDialog
import app.ui.dialog.InputDialog
import app.util2.FileUtils
import app.util2.RxSchedulers
import app.util2.ToastNotifier
import com.elreno.cloud.BaseActivity
import com.elreno.cloud.CloudApplication
import com.elreno.cloud.R
import com.elreno.cloud.login.ForgetPasswordActivity
import com.elreno.cloud.login.LoginActivity
import com.elreno.cloud.model.IsRealName
import com.elreno.cloud.model.UploadIconResult
import com.elreno.cloud.net.ProgressFileRequestBody
import com.elreno.cloud.model.UserModel
import di.ApiClient
import net.sydalor.ApiObserver
import api.ApiService
import okhttp3.MultipartBody
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import image.ImageLoader
import transform.CornerTransform
import java.io.File
import java.net.URI
import java.net.URISyntaxException
import java.util.HashMap

class AccountActivity : BaseActivity<ProfileBinding>() {

    /**
     * Collects every request subscription on this screen; cleared in onDestroy, so responses that
     * arrive after the activity is destroyed never reach the views.
     */
    val disposables = CompositeDisposable()

    /**
     * File that the camera result is read from.
     */
    lateinit var photoUri: Uri

    /**
     * Registered in initView alongside the other launchers and delivers to onCameraResult.
     */
    lateinit var cameraLauncher: ActivityResultLauncher<Intent>

    lateinit var permissionLauncher: ActivityResultLauncher<String>

    lateinit var imageLaunch: ActivityResultLauncher<Array<String>>

    override fun initBinding() {
        binding = ProfileBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setTitle(getString(R.string.account_management))

        // Everything below, including registering the three result launchers and the click
        // listeners, happens only when a stored user exists.
        val loginedUser: UserModel? = UserStorage.getInstance().loadUser()
        loginedUser?.run {
            // Shows the user name, falling back to the mobile number when the name is null or
            // empty.
            binding.valueText.text = if (userName.isNullOrEmpty()) mobile else userName

            if (headPortrait.isNotEmpty())  {
                ImageLoader.with(this@AccountActivity)
                    .load(headPortrait)
                    .apply(CornerTransform(true))
                    .into(binding.badgeImage)
            }

            imageLaunch = registerForActivityResult(
                ActivityResultContracts.OpenDocument(),
                this@AccountActivity::onImagePicked
            )

            cameraLauncher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                this@AccountActivity::onCameraResult
            )

            permissionLauncher = registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
                this@AccountActivity::onPermissionResult
            )

            // Tapping the avatar first asks for storage read permission. onPermissionResult then
            // opens the picker, and onImagePicked previews and uploads the chosen image.
            binding.badgeImage.setOnClickListener {
                permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            binding.descriptionText.setOnClickListener(this@AccountActivity::showNicknameDialog)
            binding.timeText.setOnClickListener(this@AccountActivity::onChangePasswordClick)
            binding.priceText.setOnClickListener(this@AccountActivity::onRealNameClick)
            binding.labelText.setOnClickListener(this@AccountActivity::onLogoutClick)
            binding.footerText.setOnClickListener(this@AccountActivity::showDeleteAccountDialog)

            // For a group-bound account, the real-name entry (priceText) and the delete-account
            // entry (footerText) are hidden together with related views, so those actions can't be
            // reached.
            if (CloudApplication.getInstance().isGroupBound) {
                binding.priceText.visibility = View.GONE
                binding.photoImage.visibility = View.GONE
                binding.detailText.visibility = View.GONE
                binding.headerDivider.visibility = View.GONE
                binding.footerText.visibility = View.GONE
                binding.thumbImage.visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Re-queried on every resume, so returning from RealNameActivity refreshes the label
        // without restarting this screen.
        ApiClient.create(ApiService::class.java)
            .isRealName()
            .observeOn(RxSchedulers.mainThread())
            .subscribe(object : ApiObserver<IsRealName>() {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(t: IsRealName) {
                    // Once certified, the label changes and the real-name click listener is
                    // replaced with an empty one.
                    if (t.status) {
                        binding.detailText.text = getString(R.string.name_certificated)
                        // Already certified: the entry no longer opens the real-name page
                        binding.priceText.setOnClickListener {

                        }
                    }
                }

                // Errors are ignored, so the label and listener keep their previous state.
                override fun onError(throwable: Throwable) {

                }
            })
    }

    private fun onImagePicked(uri: Uri?) {
        // The OpenDocument contract delivers null when the user cancels the picker; nothing is
        // shown or uploaded then.
        if (uri == null) {
            return
        }

        val imagePath = FileUtils.getPath(context, uri)
        // A null or empty resolved path skips both the preview and the upload.
        if (imagePath != null && imagePath.isNotEmpty()) {
            ImageLoader.with(this)
                .load(imagePath)
                .apply(CornerTransform(true))
                .into(binding.badgeImage)

            updateUserInfo(imagePath, 2)
        }
    }

    private fun onCameraResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            var file: File? = null
            try {
                // photoUri is read through java.net.URI to get a File. If the string is not a
                // valid URI, the exception is printed, file stays null and nothing is shown or
                // uploaded.
                file = File(URI(photoUri.toString()))
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }

            val path = file?.path
            path?.let {
                ImageLoader.with(this).load(it).into(binding.badgeImage)

                updateUserInfo(it, 2)
            }
        }
    }

    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            // The picker is limited to image MIME types, such as image/png or image/jpeg.
            imageLaunch.launch(arrayOf("image/*"))
        }
    }

    private fun showNicknameDialog(view: View) {
        InputDialog(getString(R.string.nickname), getString(R.string.input_hint_nickname), 10,
            ::onNicknameInput).showAsDialog(this)
    }

    private fun onNicknameInput(nickname: String) {
        // The entered text becomes the new nickname through the type-1 path of updateUserInfo.
        updateUserInfo(nickname, 1)
    }

    private fun onChangePasswordClick(view: View) {
        ForgetPasswordActivity.startWithMode(context, true)
    }

    private fun onRealNameClick(view: View) {
        startActivity(Intent(context, RealNameActivity::class.java))
    }

    /**
     * LogoutCallback handles the result. On error nothing happens, so the user stays on this
     * screen with the token unchanged.
     */
    private fun onLogoutClick(view: View) {
        ApiClient.create(ApiService::class.java)
            .logout()
            .observeOn(RxSchedulers.mainThread())
            .subscribe(LogoutCallback(this))
    }

    private fun showDeleteAccountDialog(view: View) {
        // The account is deleted only from the dialog's callback, never directly from the click.
        val dialog = CountdownDialog {
            deleteAccount()
        }
        dialog.showAsDialog(this)
    }

    private fun deleteAccount() {
        ApiClient.create(ApiService::class.java)
            .deleteAccount(HashMap())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(DeleteAccountCallback(this))
    }

    override fun loadData() {

    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposes every request still pending, so none of the callbacks below touch views or the
        // activity after destruction.
        disposables.clear()
    }

    /**
     * @param type 1: Update nick name; 2: Upload user Icon
     */
    private fun updateUserInfo(info: String, type: Int) {
        // Both branches cancel this loading indicator in onError and onSuccess. Any type other
        // than 1 takes the avatar-upload branch.
        showLoading()

        if (type == 1) {
            val params: MutableMap<String, String> = HashMap()
            params["type"] = "1"
            params["user_info"] = info
            ApiClient.create(ApiService::class.java)
                .updateUserInfo(params)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(object : ApiObserver<Any>() {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onError(e: Throwable) {
                        cancelLoading()
                    }

                    override fun onSuccess(t: Any) {
                        cancelLoading()

                        ToastNotifier.show2(context,
                            getString(R.string.update_nickname_success))
                        // The new nickname is shown from the local argument, not re-read from the
                        // server.
                        binding.valueText.text = info
                    }
                })
        } else {
            val requestBody = ProgressFileRequestBody(info, null)
            // The form file name is the text after the last slash, so "/sdcard/DCIM/a.png" gives
            // "a.png". A path with no slash falls back to "image.jpg".
            val imageFileName = info.substringAfterLast("/", "image.jpg")
            val formPart =
                MultipartBody.Part.createFormData("image", imageFileName, requestBody)

            ApiClient.create(ApiService::class.java)
                .uploadAvatar(formPart)
                .flatMap(UploadIconMapper)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(object : ApiObserver<Any>() {

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onError(e: Throwable) {
                        cancelLoading()

                        // The toasts use the application context.
                        val appContext = CloudApplication.getInstance().applicationContext
                        ToastNotifier.show2(appContext,
                            getString(R.string.upload_icon_fail))
                    }

                    override fun onSuccess(t: Any) {
                        cancelLoading()

                        val appContext = CloudApplication.getInstance().applicationContext
                        ToastNotifier.show2(appContext,
                            getString(R.string.upload_icon_success))
                    }
                })
        }
    }

    /**
     * Static nested class holding the activity explicitly. Its subscription joins the activity's
     * disposables, so destruction cancels it.
     */
    private class LogoutCallback(private val activity: AccountActivity) : ApiObserver<Any>() {

        override fun onSubscribe(d: Disposable) {
            activity.disposables.add(d)
        }

        override fun onError(e: Throwable) {

        }

        override fun onSuccess(t: Any) {
            // The token is cleared before the login screen is launched.
            CloudApplication.getInstance().saveToken("")
            LoginActivity.launchLogin(activity.context)
        }
    }

    private class DeleteAccountCallback(private val activity: AccountActivity) : ApiObserver<Any>() {
        override fun onSubscribe(d: Disposable) {
            activity.disposables.add(d)
        }

        override fun onError(e: Throwable) {

        }

        override fun onSuccess(t: Any) {
            // Shows the confirmation toast, then clears the token and opens login, the same ending
            // as logout.
            ToastNotifier.show2(activity.context, activity.getString(R.string.delete_account_tip))
            CloudApplication.getInstance().saveToken("")
            LoginActivity.launchLogin(activity.context)
        }
    }

    /**
     * Singleton mapper used by flatMap. It sends a type-2 update whose user_info is the URL
     * returned by the avatar upload.
     */
    private object UploadIconMapper : Function<UploadIconResult,
            ObservableSource<out Any>> {

        override fun apply(t: UploadIconResult): ObservableSource<out Any> {
            val params: MutableMap<String, String> = HashMap()
            params["type"] = "2"
            params["user_info"] = t.imageUrl

            return ApiClient.create(ApiService::class.java)
                .updateUserInfo(params)
        }
    }
}
