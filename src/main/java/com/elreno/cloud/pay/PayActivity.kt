/*
 * Payment screen built on BaseActivity; its onCreate runs the base setup first and then sets the
 * pay layout as the content view, while initBinding leaves the binding unassigned.
 */
package com.elreno.cloud.pay

import android.os.Bundle
import com.elreno.cloud.BaseActivity
import com.elreno.cloud.R
import java.util.ArrayList

class PayActivity : BaseActivity<Any>() {

    private val products = ArrayList<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay)
    }

    override fun initBinding() {
    }

    override fun initView() {
        TODO("Not yet implemented")
    }

    override fun loadData() {
        TODO("Not yet implemented")
    }
}
