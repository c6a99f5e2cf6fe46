/*
 * Opens an app list screen in one of two modes, chosen by the intent extras its companion
 * launchers set. In search mode, started by launch, an input field is shown, and every text change
 * or keyboard search action passes the field's full text to the embedded AppListFragment. In
 * browse mode, started by open, the given name appears as a static hint, and onResume hands name,
 * apk type and topic id to the fragment's configure. initView copies the extras into fields that
 * onResume later relies on. The companion holds the extra keys and the back handler.
 */
package com.elreno.cloud

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.binding.SearchFieldBinding
import com.elreno.cloud.home.fragment.AppListFragment

class AppActivity : BaseActivity<SearchFieldBinding>() {
    /**
     * True only when the screen was started through launch; both initView and onResume branch on
     * it.
     */
    private var isSearch = false
    private var name: String? = null
    private var apkType: String? = null
    /**
     * Stays 0 when the topic extra is absent, which is always the case for search launches.
     */
    private var topicId: Int = 0

    /**
     * Looked up from the list_fragment container in initView; while it is null, typed text and
     * resumes reach no fragment.
     */
    var listFragment: AppListFragment? = null
        private set

    companion object launcher {
        private val IS_SEARCH_KEY: String = "is_search"
        private val NAME_KEY: String = "name"
        private val APK_TYPE_KEY: String = "apk_type"
        private val TOPIC_ID_KEY: String = "topic_id"

        private fun onBackClicked(activity: AppActivity, view: View) {
            activity.finish()
        }

        fun getNameKey(): String {
            return NAME_KEY
        }

        fun getApkTypeKey(): String {
            return APK_TYPE_KEY
        }

        fun getTopicIdKey(): String {
            return TOPIC_ID_KEY
        }

        fun getIsSearchKey(): String {
            return IS_SEARCH_KEY
        }

        /**
         * No name, type or topic extras are added, so in search mode those fields stay null or 0.
         */
        fun launch(context: Context) {
            val intent = Intent(context, AppActivity::class.java)
            intent.putExtra(this.getIsSearchKey(), true)
            context.startActivity(intent)
        }

        /**
         * The search flag is not put, so getBooleanExtra falls back to false and the screen opens
         * in browse mode.
         */
        fun open(context: Context, name: String, apkType: String, topicId: Int) {
            val intent = Intent(context, AppActivity::class.java)
            intent.putExtra(this.getNameKey(), name)
            intent.putExtra(this.getApkTypeKey(), apkType)
            intent.putExtra(this.getTopicIdKey(), topicId)
            context.startActivity(intent)
        }
    }

    override fun initBinding() {
        this.binding = SearchFieldBinding.inflate(this.layoutInflater)
    }

    override fun initView() {
        this.isSearch = this.intent.getBooleanExtra(IS_SEARCH_KEY, false)
        this.name = this.intent.getStringExtra(NAME_KEY)
        this.apkType = this.intent.getStringExtra(APK_TYPE_KEY)
        this.topicId = this.intent.getIntExtra(TOPIC_ID_KEY, 0)
        this.binding.searchIcon.setOnClickListener { view ->
            onBackClicked(this, view)
        }
        val fragment = supportFragmentManager.findFragmentById(R.id.list_fragment)
        this.listFragment = fragment as AppListFragment?
        if (this.isSearch) {
            this.binding.inputField.visibility = View.VISIBLE
            this.binding.hintText.visibility = View.GONE
        } else {
            this.binding.inputField.visibility = View.GONE
            this.binding.hintText.visibility = View.VISIBLE
            this.binding.hintText.text = this.name
        }
        this.binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {

            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // Each change searches with the whole current text read back from the field, not
                // just the changed part, so typing "ab" searches "a" and then "ab".
                if (listFragment != null) {
                    val query = binding.inputField.text.toString()
                    listFragment!!.search(query)
                }
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })
        this.binding.inputField.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            //处理键盘的搜索事件
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action is consumed (returning true), and it re-runs the same
                // full-text search; every other action returns false so the default handling still
                // applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (listFragment != null) {
                        val query = binding.inputField.text.toString()
                        listFragment!!.search(query)
                    }
                    return true
                }
                return false
            }
        })
    }

    override fun loadData() {

    }

    override fun onResume() {
        super.onResume()
        // Only browse mode configures the fragment, and it does so on every resume, so the same
        // name, type and topic are reapplied after returning to the screen.
        if (!this.isSearch) {
            if (this.listFragment != null) {
                this.listFragment!!.configure(this.name, this.apkType, this.topicId)
            }
        }
    }
}
