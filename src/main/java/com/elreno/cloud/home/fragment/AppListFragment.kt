/*
 * Shows a paged, pull-to-refresh list of apps, or of special entries when the list's title matches
 * a string resource. initViews reads the category id and name, picks one of two item adapters and
 * wraps it in a LoadMoreAdapter; scrolling to the end raises page and calls loadPage. loadPage
 * fetches specials itself or hands off to loadApps, which fetches by type or by category and
 * passes results to onAppsLoaded. Page 1 replaces the backing list and toggles the empty view,
 * while later pages append. The shared page field is reset to 1 by loadData, onResume,
 * reloadFirstPage and search, raised by scrolling and lowered again when a later page fails.
 */
package com.elreno.cloud.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.devicelist.adapter.AppAdapter
import app.devicelist.adapter.SpecialAdapter
import net.sydalor.ApiObserver
import api.ApiService
import com.elreno.cloud.AppActivity
import com.elreno.cloud.R
import com.elreno.cloud.activity.AppDetailActivity
import com.elreno.cloud.activity.group.GroupActivity
import com.elreno.cloud.fragment.BaseBindingFragment
import com.elreno.cloud.model.AppModel
import com.elreno.cloud.model.AppResult
import com.elreno.cloud.model.AppSpecialModel
import app.binding.SwipeListBinding
import decoration.DividerItemDecoration
import app.session.OnItemClickListener
import loadmore.LoadMoreAdapter
import loadmore.OnLoadMoreListener
import di.ApiClient
import io.reactivex.rxjava3.disposables.Disposable
import app.util2.RxSchedulers

class AppListFragment() : BaseBindingFragment<SwipeListBinding>(), OnItemClickListener {

    /**
     * Bundle keys written by newInstance and read back in initViews; they are instance vals, so
     * newInstance reads them from the instance it has just created.
     */
    val idArgKey = "id"

    val nameArgKey = "name"

    private var categoryId: String? = null

    private var listName: String? = null

    /**
     * One-based page counter. The app requests read this field rather than a parameter, so it must
     * hold the wanted page before loadApps runs.
     */
    var page = 1

    private var appAdapter: AppAdapter? = null

    private var specialAdapter: SpecialAdapter? = null

    /**
     * Backing lists handed to the adapters by reference; they are changed in place and then the
     * wrapping adapter is notified, so they must never be reassigned.
     */
    val apps = ArrayList<AppModel>()

    val specials = ArrayList<AppSpecialModel>()

    /**
     * Only initViews sets this, from the list title; it selects the adapter, the loader and the
     * click target.
     */
    private var isSpecial = false

    /**
     * Stays -1 unless configure sets it; any value of 0 or less makes loadApps load by category.
     */
    private var type = -1

    /**
     * Wraps whichever item adapter is in use; every change notification and load state goes
     * through it.
     */
    var adapter: LoadMoreAdapter? = null
        private set

    companion object {
        @JvmStatic
        fun newInstance(id: String, name: String): AppListFragment {
            val fragment = AppListFragment()
            val bundle = Bundle()
            bundle.putString(fragment.idArgKey, id)
            bundle.putString(fragment.nameArgKey, name)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) {
        // Not attached to the container here; the fragment base is left to return the root view.
        binding = SwipeListBinding.inflate(inflater, container, false)
    }

    override fun loadData() {
        super.loadData()
        // Reset before loading so the first-page branch clears any previous rows.
        page = 1
        loadPage(page)
    }

    override fun initViews() {
        super.initViews()

        // The listName == null check keeps arguments from overwriting values that configure set
        // earlier. For example, after configure("X", "c", 3) the bundle is ignored.
        if (arguments != null && listName == null) {
            categoryId = requireArguments().getString(idArgKey)
            listName = requireArguments().getString(nameArgKey)
        }

        // the special list is recognised by its title
        if (getString(R.string.baa_pro) == listName) {
            isSpecial = true
        }

        if (isSpecial) {
            specialAdapter = SpecialAdapter(specials, this)
            adapter = LoadMoreAdapter(specialAdapter!!)
        } else {
            appAdapter = AppAdapter(apps, this)
            adapter = LoadMoreAdapter(appAdapter!!)
            // Tapping the app item's own control opens the group install screen for that app's id.
            // This is separate from a plain row click, which goes to onItemClick.
            appAdapter?.setOnAppItemClickListener(object : AppAdapter.OnAppItemClickListener {
                override fun onItemClick(position: Int) {
                    GroupActivity.startForInstall(context, apps[position].id)
                }
            })
            binding.recyclerView.addItemDecoration(DividerItemDecoration(context))
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // page is raised before the request starts. If that page fails, the error handlers lower
        // it again so the next scroll asks for the same page.
        binding.recyclerView.addOnScrollListener(object : OnLoadMoreListener() {
            override fun onLoadMore() {
                page++
                loadPage(page)
                adapter?.setLoadState(1)
            }
        })

        // A pull resets to page 1 through reloadFirstPage.
        binding.swipeRefresh.setOnRefreshListener {
            this.reloadFirstPage()
        }
    }

    fun loadApps() {
        // Without a category id nothing loads, including the type-based request.
        if (categoryId == null) {
            return
        }

        // a positive type loads by type, otherwise by category
        if (type > 0) {
            // Pull-to-refresh is turned off for type-based lists. Pages are requested 20 at a
            // time.
            binding.swipeRefresh.isEnabled = false
            ApiClient.create(ApiService::class.java)
                .getAppsByType(page, 20, type)
                .compose(RxSchedulers.ioToMain())
                .subscribe(object : ApiObserver<ArrayList<AppModel>>() {
                    override fun onSuccess(result: ArrayList<AppModel>) {
                        onAppsLoaded(result)
                    }

                    override fun onSubscribe(disposable: Disposable) {
                        addDisposable(disposable)
                    }

                    override fun onError(throwable: Throwable) {
                        // The observer reports the error; the spinner stops, and a failed later
                        // page is asked for again at the next scroll.
                        super.onError(throwable)
                        binding.swipeRefresh.isRefreshing = false
                        if (page > 1) {
                            page--
                            adapter?.setLoadState(2)
                        }
                    }
                })

        } else {
            ApiClient.create(ApiService::class.java)
                .getCategoryApps(categoryId!!, page, 20)
                .compose(RxSchedulers.ioToMain())
                .subscribe(object : ApiObserver<ArrayList<AppModel>>() {
                    override fun onSuccess(result: ArrayList<AppModel>) {
                        onAppsLoaded(result)
                    }

                    override fun onSubscribe(disposable: Disposable) {
                        addDisposable(disposable)
                    }

                    override fun onError(throwable: Throwable) {
                        // The observer reports the error; the spinner stops, and a failed later
                        // page is asked for again at the next scroll.
                        super.onError(throwable)
                        binding.swipeRefresh.isRefreshing = false
                        if (page > 1) {
                            page--
                            adapter?.setLoadState(2)
                        }
                    }
                })
        }

    }

    /**
     * pageNumber is used only by the specials branch; the app branch reads the page field instead.
     */
    fun loadPage(pageNumber: Int) {
        if (isSpecial) {
            ApiClient.create(ApiService::class.java)
                .getSpecials(pageNumber, 20)
                .compose(RxSchedulers.ioToMain())
                .subscribe(object : ApiObserver<List<AppSpecialModel>>() {
                    override fun onSuccess(t: List<AppSpecialModel>) {
                        // The first page clears old rows, stops the refresh spinner and shows the
                        // empty view when nothing came back.
                        if (pageNumber == 1) {
                            specials.clear()

                            binding?.swipeRefresh!!.isRefreshing = false

                            showEmpty(t.size == 0)

                        } else {
                            if (t.size > 0) {
                                adapter?.setLoadState(2)
                            } else {
                                adapter?.setLoadState(2)
                            }
                        }

                        // Example: with 20 specials already shown and 20 more received, start is
                        // 20 and count is 20, so rows 20 to 39 are inserted.
                        val start = specials.size
                        specials.addAll(t)
                        val count = t.size
                        // An empty list before appending gets a full refresh. Otherwise only the
                        // appended range, starting at start and spanning count items, is inserted.
                        if (start == 0) {
                            adapter?.notifyDataSetChanged()
                        } else {
                            adapter?.notifyItemRangeInserted(start, count)
                        }
                    }

                    override fun onSubscribe(disposable: Disposable) {
                        addDisposable(disposable)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        binding.swipeRefresh.isRefreshing = false
                        // The test uses the requested pageNumber, but the step back is applied to
                        // the shared page field.
                        if (pageNumber > 1) {
                            page--
                            adapter?.setLoadState(2)
                        }
                    }

                })
        } else {
            loadApps()
        }
    }

    /**
     * Stores the list title, category and type and loads at once, using whatever value page holds
     * at that moment.
     */
    fun configure(listName: String?, categoryId: String?, type: Int) {
        this.type = type
        this.listName = listName
        this.categoryId = categoryId
        this.loadApps()
    }

    /**
     * The spinner is set on after the request starts. The response arrives on the main thread, and
     * on the first page it turns the spinner off.
     */
    private fun reloadFirstPage() {
        page = 1
        loadPage(1)
        binding!!.swipeRefresh.isRefreshing = true
    }

    /**
     * Handles app results for both the type and category requests; page decides between replacing
     * and appending. Example: page 1 with 0 results clears apps and shows the empty view. Page 3
     * with 20 results onto 40 rows inserts rows 40 to 59.
     */
    fun onAppsLoaded(result: ArrayList<AppModel>) {
        if (page == 1) {
            apps.clear()

            binding?.swipeRefresh!!.isRefreshing = false

            showEmpty(result.size == 0)

        } else {
            if (result.size > 0) {
                adapter?.setLoadState(2)
            } else {
                adapter?.setLoadState(2)
            }
        }

        val start = apps.size
        apps.addAll(result)
        val count = result.size
        if (start == 0) {
            adapter?.notifyDataSetChanged()
        } else {
            adapter?.notifyItemRangeInserted(start, count)
        }
    }

    /**
     * An empty query clears the app rows and returns without a request; the empty view is not
     * shown.
     */
    fun search(name: String) {
        if (name.isEmpty()) {
            apps.clear()
            adapter?.notifyDataSetChanged()
            return
        }

        // Search turns off pull-to-refresh and asks for one page of up to 100 results.
        binding.swipeRefresh.isEnabled = false
        page = 1

        ApiClient.create(ApiService::class.java)
            .searchApps(page, 100, name, 2)
            .compose(RxSchedulers.ioToMain())
            .subscribe(object : ApiObserver<AppResult>() {
                override fun onSuccess(result: AppResult) {

                    val list = result.lists
                    // With no lists in the response, the empty view is shown and the current rows
                    // are left as they are.
                    if (list == null) {
                        showEmpty(true)
                        return
                    }


                    // page was set to 1 just before the request, so this normally replaces the
                    // rows unless page changed while the search was in flight.
                    if (page == 1) {
                        apps.clear()

                        showEmpty(list.size == 0)

                    } else {
                        if (list.size > 0) {
                            adapter?.setLoadState(2)
                        } else {
                            adapter?.setLoadState(2)
                        }
                    }

                    val start = apps.size
                    apps.addAll(list)
                    val count = list.size
                    if (start == 0) {
                        adapter?.notifyDataSetChanged()
                    } else {
                        adapter?.notifyItemRangeInserted(start, count)
                    }
                }

                override fun onSubscribe(disposable: Disposable) {
                    addDisposable(disposable)
                }

                override fun onError(throwable: Throwable) {

                }

            })

    }

    /**
     * Shows exactly one of the list container and the empty container.
     */
    fun showEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            binding.swipeRefresh.visibility = View.GONE
            binding.emptyContainer.visibility = View.VISIBLE

        } else {
            binding.swipeRefresh.visibility = View.VISIBLE
            binding.emptyContainer.visibility = View.GONE
        }
    }

    /**
     * Every resume refetches the first page, so returning from a detail screen reloads the list
     * from the top.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        loadPage(1)
    }

    /**
     * A special row opens the app screen with its name, id and a fixed "3" argument. A normal row
     * opens the detail screen by id. The position indexes the backing list directly.
     */
    override fun onItemClick(position: Int) {
        if (isSpecial) {
            val app = specials[position]
            AppActivity.launcher.open(
                context,
                app.name,
                "3",
                app.id
            )
        } else {
            val app = apps[position]
            AppDetailActivity.launcher.open(context, app.id)
        }
    }

}
