/*
 * Shows three introduction pages in a pager. initView builds a TabPagerAdapter over the
 * still-empty fragments list, and loadData then adds one IntroduceFragment per index from the
 * parallel title, description and icon arrays. loadData depends on initView having run first,
 * because adapter is lateinit and reading it unset throws.
 */
package com.elreno.cloud.introduce

import androidx.fragment.app.Fragment
import app.adapter.TabPagerAdapter
import app.binding.PagerBinding
import com.elreno.cloud.BaseActivity
import com.elreno.cloud.R

class IntroduceActivity : BaseActivity<PagerBinding>() {
    private val titles = arrayOf(R.string.introduce_first_title, R.string.introduce_second_title, R.string.introduce_third_title)
    private val des = arrayOf(R.string.introduce_first_desc, R.string.introduce_second_desc, R.string.introduce_third_desc)
    private val iconResIds = arrayOf(R.drawable.ic_welcome_page1, R.drawable.ic_welcome_page2, R.drawable.ic_welcome_page3)
    /**
     * Stays empty until loadData runs, and is passed to the adapter while still empty.
     */
    private val fragments = ArrayList<Fragment>(3)

    lateinit var adapter: TabPagerAdapter

    override fun initBinding() {
        binding = PagerBinding.inflate(layoutInflater)
    }

    override fun initView() {
        adapter = TabPagerAdapter(this, fragments)
        binding.pager.adapter = adapter
    }

    override fun loadData() {
        (0 until 3).forEach { index ->
            fragments.add(IntroduceFragment.newInstance(IntroduceFragment.IntroduceData(getString(titles[index]), getString(des[index]), iconResIds[index], index)))
        }
        // The adapter was built over an empty list in initView, so it is told after the three
        // additions that its data has changed.
        adapter.notifyDataSetChanged()
    }

}
