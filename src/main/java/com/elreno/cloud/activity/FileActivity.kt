/*
 * Hosts a FileListFragment, declared in the layout, beneath a search field. Every text change and
 * every keyboard search action sends the field's full text to the fragment's search. The back icon
 * finishes the activity. start launches it with no extras, so the screen has no other input.
 */
package com.elreno.cloud.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.binding.ImageEditTextBinding
import com.elreno.cloud.BaseActivity
import com.elreno.cloud.R
import com.elreno.cloud.home.fragment.FileListFragment

class FileActivity : BaseActivity<ImageEditTextBinding>() {
    /**
     * Found in the list_fragment container during initView; while it is null, the typed text is
     * not searched.
     */
    var listFragment: FileListFragment? = null
        private set

    override fun initBinding() {
        val layoutInflater = this.layoutInflater
        this.binding = ImageEditTextBinding.inflate(layoutInflater)
    }

    override fun initView() {
        this.binding!!.iconImage.setOnClickListener { view ->
            onBackClicked(this, view)
        }
        val fragment = supportFragmentManager.findFragmentById(R.id.list_fragment)
        this.listFragment = fragment as FileListFragment?
        binding!!.inputText.addTextChangedListener(object : TextWatcher {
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
                // Searches the entire current text on every edit, so typing "doc" triggers
                // searches for "d", "do" and "doc".
                if (listFragment != null) {
                    val name = binding!!.inputText.text.toString()
                    listFragment!!.search(name)
                }
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })
        this.binding!!.inputText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            //处理键盘的搜索事件
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The search action is consumed and repeats the search with unchanged text; other
                // actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (listFragment != null) {
                        val name = binding!!.inputText.text.toString()
                        listFragment!!.search(name)
                    }
                    return true
                }
                return false
            }
        })
    }

    override fun loadData() {

    }

    companion object launcher {
        private fun onBackClicked(activity: FileActivity, view: View) {
            activity.finish()
        }

        fun start(context: Context) {
            val intent = Intent(context, FileActivity::class.java)
            context.startActivity(intent)
        }
    }
}
