package com.elreno.cloud.activity

import app.binding.RootOnlyBinding
import com.elreno.cloud.BaseActivity
import com.elreno.cloud.home.FileFragment

/**
 * 文件管理
 */
class FileManagerActivity : BaseActivity<RootOnlyBinding>() {

    /**
     * Inflates an empty root layout; the file tab (FileFragment) is added over it in initView.
     */
    override fun initBinding() {
        val layoutInflater = this.layoutInflater
        this.binding = RootOnlyBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // A recreated activity gets its fragment back from the fragment manager.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, FileFragment()).commit()
        }
    }

    override fun loadData() {

    }
}
