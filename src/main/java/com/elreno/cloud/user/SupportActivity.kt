/*
 * Collects a complaint and posts it to the server. It has a type of 1 or 2, a description, contact
 * details and an agreement checkbox. For type 2 it also needs one or more devices, picked in a
 * multi-choice dialog. The device list is fetched on the first open and reused after that. The
 * chosen indices live in selectedIndices, which is also handed to the dialog. The submit button
 * checks the inputs, builds the request map and closes the screen when the server accepts it.
 */
package com.elreno.cloud.user

import android.view.View
import app.binding.ProfileFormBinding
import app.ui.dialog.MultiChoiceDialog
import com.elreno.cloud.BaseActivity
import com.elreno.cloud.R
import com.elreno.cloud.model.DeviceModel
import io.reactivex.rxjava3.disposables.Disposable

class SupportActivity : BaseActivity<ProfileFormBinding>(), MultiChoiceDialog.SelectionListener {


    /**
     * Only 1 and 2 are set here; 2 shows the device picker row and makes a device choice required
     * on submit.
     */
    private var complaintType = 1
    /**
     * Flipped only by toggleAgreement; submit refuses while it is false.
     */
    private var agreed = false
    /**
     * Positions into devices, not device ids; they are turned into ids only when the request is
     * built.
     */
    private val selectedIndices = ArrayList<Int>()
    /**
     * Null until the first successful fetch; after that showDeviceSelector opens the dialog at
     * once without another request.
     */
    private var devices: List<DeviceModel>? = null

    override fun initBinding() {
        binding = ProfileFormBinding.inflate(layoutInflater)
    }

    override fun loadData() {
    }

    override fun initView() {
        selectType(complaintType)
        setTitle(getString(R.string.complain_title))

        binding.badgeView.setOnClickListener { selectType(1) }
        binding.helperView.setOnClickListener { selectType(1) }
        binding.iconView.setOnClickListener { selectType(2) }
        binding.actionView.setOnClickListener { selectType(2) }
        binding.countView.setOnClickListener { showDeviceSelector() }
        binding.avatarView.setOnClickListener { toggleAgreement() }
        binding.errorView.setOnClickListener { toggleAgreement() }
        binding.emailView.setOnClickListener { finish() }
        // Checks run in order: description, contact, agreement, then devices for type 2. The first
        // failure shows its toast and stops the submit.
        binding.nameView.setOnClickListener {
            val desc = binding.confirmField.text.toString()
            if (desc.isEmpty()) {
                app.util2.ToastNotifier.show2(context, getString(R.string.complain_content_hint))
                return@setOnClickListener
            }
            val contact = binding.passwordField.text.toString()
            if (contact.isEmpty()) {
                app.util2.ToastNotifier.show2(context, getString(R.string.comment_contact_hint))
                return@setOnClickListener
            }
            if (!agreed) {
                app.util2.ToastNotifier.show2(context, getString(R.string.agreement_warn_complain))
                return@setOnClickListener
            }
            if (complaintType == 2 && selectedIndices.size == 0) {
                app.util2.ToastNotifier.show2(context, getString(R.string.complain_devices_hint))
                return@setOnClickListener
            }

            val params = HashMap<String, String>()
            params["type"] = complaintType.toString()
            params["desc"] = desc
            params["contact_information"] = contact
            // The selected positions are mapped to device ids and joined with commas, so positions
            // [0, 2] over devices with ids 5, 7, 9 give d_ids "5,9"; type 1 sends no d_ids key.
            if (complaintType == 2 && selectedIndices.size > 0) {
                var ids = (devices?.get(selectedIndices[0])?.id).toString()
                if (selectedIndices.size > 1) {
                    for (i in 1 until selectedIndices.size) {
                        ids += ",${devices?.get(selectedIndices[i])?.id}"
                    }
                }
                params["d_ids"] = ids
            }
            showLoading()
            val apiService = di.ApiClient.create(api.ApiService::class.java)
            apiService.submitFeedback(params)
                .observeOn(app.util2.RxSchedulers.mainThread())
                .subscribe(object : net.sydalor.ApiObserver<Any>() {
                    override fun onSubscribe(disposable: Disposable) {
                        addDisposable(disposable)
                    }
                    override fun onNext(t: Any) {
                        cancelLoading()
                        app.util2.ToastNotifier.show2(context, getString(R.string.complain_sign_success))
                        finish()
                    }
                    override fun onError(e: Throwable) {
                        cancelLoading()
                        super.onError(e)
                    }
                })
        }
    }

    /**
     * Each type has a pair of views wired to this, and both pairs call it; the chosen type's box
     * gets the select icon, the other is cleared, and the device row is shown only for type 2.
     */
    fun selectType(type: Int) {
        complaintType = type
        if (type == 1) {
            binding.badgeView.setImageResource(R.mipmap.icon_select)
            binding.iconView.setImageDrawable(null)
            binding.iconView.setBackgroundResource(R.drawable.bcg_background5)
            binding.separatorView.visibility = View.GONE
            binding.countView.visibility = View.GONE
        } else {
            binding.iconView.setImageResource(R.mipmap.icon_select)
            binding.badgeView.setImageDrawable(null)
            binding.badgeView.setBackgroundResource(R.drawable.bcg_background5)
            binding.separatorView.visibility = View.VISIBLE
            binding.countView.visibility = View.VISIBLE
        }
    }

    /**
     * The checked state uses the select icon image; the unchecked state clears the image and falls
     * back to the bcg_background5 background.
     */
    private fun toggleAgreement() {
        if (agreed) {
            binding.avatarView.setImageDrawable(null)
            binding.avatarView.setBackgroundResource(R.drawable.bcg_background5)
            agreed = false
        } else {
            agreed = true
            binding.avatarView.setImageResource(R.mipmap.icon_select)
        }
    }

    /**
     * Arguments 1, 50 and 0 are passed to getDevices unchanged. On error, devices stays null, so
     * the next tap tries the fetch again.
     */
    fun showDeviceSelector() {
        if (devices != null) {
            showDeviceDialog()
            return
        }
        val apiService = di.ApiClient.create(api.ApiService::class.java)
        apiService.getDevices(1, 50, 0)
            .observeOn(app.util2.RxSchedulers.mainThread())
            .subscribe(object : net.sydalor.ApiObserver<List<DeviceModel>>() {
                override fun onSubscribe(disposable: Disposable) {
                    addDisposable(disposable)
                    showLoading()
                }
                override fun onNext(list: List<DeviceModel>) {
                    cancelLoading()
                    updateDevices(list)
                    showDeviceDialog()
                }
                override fun onError(e: Throwable) {
                    cancelLoading()
                }
            })
    }

    fun updateDevices(list: List<DeviceModel>?) {
        devices = list
    }

    /**
     * Dialog rows follow the order of devices, so a row's index is the same as the index stored in
     * selectedIndices and used for the ids on submit.
     */
    private fun showDeviceDialog() {
        val names = ArrayList<String>()
        devices?.forEach { names.add(it.deviceRemark) }
        val dialog = MultiChoiceDialog(names, getString(R.string.complain_devices_hint))
        dialog.enableSelection(this, selectedIndices)
        dialog.showAsDialog(this)
    }

    /**
     * The label is built from the size of selectedIndices, the list given to the dialog, not from
     * the selected argument. When it is empty the hint text is shown, otherwise
     * complain_select_tip with the count.
     */
    override fun onSelected(selected: List<Int>) {
        val size = selectedIndices.size
        if (size == 0) {
            binding.countView.text = getString(R.string.complain_devices_hint)
        } else {
            binding.countView.text = app.util2.ClipboardHelper.formatString(R.string.complain_select_tip, size)
        }
    }


}
