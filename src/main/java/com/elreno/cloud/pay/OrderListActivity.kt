/*
 * Lists the user's orders under three tabs and loads more pages as the list scrolls. The tab
 * position is sent to getOrderList as the type. page, tabType and orders are shared by the tab
 * listener, the scroll listener and the fetch callback. fetchOrders disposes the held request
 * before starting a new one. Page 1 replaces the list and chooses between the list and the empty
 * view, while later pages append. Tapping a row opens OrderActivity by id, and the service link
 * opens a dialog of that order's services.
 */
package com.elreno.cloud.pay

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityBusinessBinding
import app.ui.dialog.MultiChoiceDialog
import net.sydalor.ApiObserver
import api.ApiService
import com.google.android.material.tabs.TabLayout
import com.elreno.cloud.BaseActivity
import com.elreno.cloud.R
import com.elreno.cloud.model.OrderInfo
import di.ApiClient
import io.reactivex.rxjava3.disposables.Disposable
import app.util2.RxSchedulers
import loadmore.OnLoadMoreListener
import loadmore.LoadMoreAdapter
import adapters.OrderAdapter

class OrderListActivity: BaseActivity<ActivityBusinessBinding>(), OrderAdapter.OnServiceClickListener {

    /**
     * One tab per entry, in this order; the tab position 0 to 2 becomes the type sent to the
     * server.
     */
    private val tabTitles = arrayOf(R.string.title_active_order, R.string.title_execute_order,
                                    R.string.title_history_order)
    /**
     * Type of the tab on show, reused by onLoadMore for the next page.
     */
    var tabType = 0
    /**
     * The single request in flight; each fetch replaces it.
     */
    var disposable: Disposable? = null
    lateinit var adapter: OrderAdapter
    /**
     * 1-based page for the next request; reset to 1 on every tab change.
     */
    var page = 1
    val orders = arrayListOf<OrderInfo>()
    lateinit var loadmoreAdapter: LoadMoreAdapter

    override fun initBinding() {
        binding = ActivityBusinessBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // Loads page 1 of the first tab (type 0) under a full-page loader.
        fetchOrders(0)
        showPageLoading()
    }

    override fun initView() {
        val corner = resources.getDimensionPixelOffset(R.dimen.round_corner)
        setTitle(getString(R.string.activity_title_order_list))
        for (resID in tabTitles) {
            val tab = binding.tabs.newTab()
            val view = TextView(this)
            view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT)
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            view.setPadding(corner, 0, corner, 0)
            view.gravity = Gravity.CENTER
            // Only the first tab starts white, matching the tab TabLayout selects first; the
            // listener recolours tabs after that.
            view.setTextColor(if (resID == tabTitles[0]) resources.getColor(R.color.white)
                    else resources.getColor(R.color.black_50))
            view.text = getString(resID)
            tab.customView = view
            binding.tabs.addTab(tab)
        }
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                val view = tab.customView as TextView?
                view!!.setTextColor(resources.getColor(R.color.white))
                // Resetting to page 1 makes the callback clear the list instead of appending to
                // the previous tab's rows.
                page = 1
                tabType = tab.position
                showLoading()
                fetchOrders(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val view = tab.customView as TextView?
                view!!.setTextColor(resources.getColor(R.color.black_50))
            }

        })
        // A tap opens the order screen by id and type, so that screen loads the full order from
        // the server.
        adapter = OrderAdapter(orders) { pos ->
            OrderActivity.startWithOrderId(this, orders[pos].id, orders[pos].type)
        }
        adapter.setOnServiceClickListener(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        loadmoreAdapter = LoadMoreAdapter(adapter)
        binding.recyclerView.adapter = loadmoreAdapter
        binding.recyclerView.addOnScrollListener(object : OnLoadMoreListener() {
            override fun onLoadMore() {
                // page is raised before the request and lowered again on failure, so a failed
                // page is asked for again.
                page++
                fetchOrders(tabType)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // A pending request is cancelled only when the screen goes; a pause lets it finish.
        RxSchedulers.dispose(disposable)
    }

    override fun onServiceClick(pos: Int) {
        // '+' separates services, the same rule OrderActivity uses.
        val services = orders[pos].serviceContent.split("+")
        if (services.isNotEmpty()) MultiChoiceDialog(services,
                getString(R.string.product_service_dialog_title))
            .showAsDialog(this@OrderListActivity)
    }

    /**
     * Requests 24 orders per page for the given type, using the current page.
     */
    private fun fetchOrders(type: Int) {
        RxSchedulers.dispose(disposable)
        ApiClient.instance
                .create(ApiService::class.java)
                .getOrderList(page, 24, type)
                .compose(RxSchedulers.ioToMain())
                .subscribe(object : ApiObserver<List<OrderInfo>>() {
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onSuccess(t: List<OrderInfo>) {
                        cancelLoading()
                        // Page 1 starts a fresh list and sets the empty state; later pages only
                        // mark the load-more footer as complete.
                        if (page == 1) {
                            orders.clear()
                            if (t.isEmpty()) {
                                binding.recyclerView.visibility = View.GONE
                                binding.emptyView.visibility = View.VISIBLE
                            }
                            else {
                                binding.recyclerView.visibility = View.VISIBLE
                                binding.emptyView.visibility = View.GONE
                            }
                        }
                        else loadmoreAdapter.setLoadState(LoadMoreAdapter.LOADING_COMPLETE)
                        // Later pages report only the new range: with 24 rows and 24 more arriving
                        // this calls notifyItemRangeInserted(24, 24), while an empty list gets a
                        // full refresh.
                        val old = orders.size
                        orders.addAll(t)
                        val now = orders.size
                        if (0 == old) loadmoreAdapter.notifyDataSetChanged()
                        else loadmoreAdapter.notifyItemRangeInserted(old, now - old)
                    }

                    override fun onFailure(e: Throwable?) {
                        cancelLoading()
                        if (page > 1) page--
                    }

                })
    }

}
