package com.elreno.cloud.activity

import app.binding.RootOnlyBinding
import com.elreno.cloud.BaseActivity

/**
 * 文件管理
 */
class FileManagerActivity : BaseActivity<RootOnlyBinding>() {

    /**
     * A placeholder screen that only inflates its root layout and sets up no views or data.
     */
    override fun initBinding() {
        val layoutInflater = this.layoutInflater
        this.binding = RootOnlyBinding.inflate(layoutInflater)
    }

    override fun initView() {

    }

    override fun initData2() {

    }
}
