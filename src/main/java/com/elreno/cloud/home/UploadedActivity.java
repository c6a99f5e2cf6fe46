/*
 * Shows upload tasks under two tabs. Tab 0 lists the tasks held by UploadTaskManager. Tab 1 lists
 * files fetched from the server page by page: a general list when no device was passed, or the
 * given device's files otherwise. Each server page becomes successful UploadFileTask items kept in
 * loadedTasks. visibleTasks is the single list the adapter draws, and every tab switch clears and
 * refills it. Events from the event bus refresh the matching row while tab 0 is shown, pausing
 * clears the manager's tasks, and destroying disposes the subscriptions kept in pendingRequests.
 */
package com.elreno.cloud.home;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.TabListUploadBinding;

import com.google.android.material.tabs.TabLayout;
import com.elreno.cloud.BaseActivity;
import com.elreno.cloud.R;
import com.elreno.cloud.model.FileInfo;
import com.elreno.cloud.model.UploadFileModel;
import com.elreno.cloud.model.UploadFileTask;

import app.devicelist.adapter.UploadListAdapter;

import decoration.DividerItemDecoration;

import loadmore.LoadMoreAdapter;
import loadmore.OnLoadMoreListener;

import di.ApiClient;
import di.EventBus;

import net.sydalor.ApiObserver;
import api.ApiService;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import upload.UploadTaskManager;

import app.util2.DisplayUtils;
import app.util2.RxSchedulers;

public class UploadedActivity extends BaseActivity<TabListUploadBinding>
        implements View.OnClickListener {
    /**
     * adapter draws visibleTasks, and loadMoreAdapter wraps it; all change notifications go
     * through loadMoreAdapter, which also takes the load state codes: 1 when a later page is
     * requested, 2 when a later page returned rows, and 3 when it returned none.
     */
    UploadListAdapter adapter;
    LoadMoreAdapter loadMoreAdapter;

    /**
     * The array order fixes the tab positions: index 0 is uploading and index 1 is uploaded.
     * onTabSelected switches on these positions, and initView colors the first entry as selected.
     */
    private int[] tabTexts = {R.string.tab_uploading, R.string.tab_uploaded};

    /**
     * Refers to the manager's task list from initView onward. showTasks returns early while it is
     * still null.
     */
    private List<UploadFileTask> allTasks = null; // 初始化
    /**
     * Stays -1 when the intent carries no "deviceID" extra. The value picks the endpoint in
     * loadData and whether emptyText shows.
     */
    private int deviceId;
    /**
     * Collects every server page received since the last page 1, whichever tab is showing.
     */
    private List<UploadFileTask> loadedTasks = new ArrayList<>();
    /**
     * The adapter keeps this exact list object, so it is only cleared and refilled in place and
     * never reassigned.
     */
    private List<UploadFileTask> visibleTasks = new ArrayList<>();
    /**
     * Holds the event bus subscription and the device page requests until onDestroy disposes them.
     */
    List<Disposable> pendingRequests = new ArrayList<>();

    /**
     * Mirrors the selected tab position and decides whether server results are also added to
     * visibleTasks.
     */
    private int tabIndex = 0;
    /**
     * One-based page number. showTasks resets it to 1, and the scroll listener raises it on tab 1.
     */
    int page = 1;

    @Override
    protected void initBinding() {
        binding = TabListUploadBinding.inflate(getLayoutInflater());
    }
    /**
     * Called from both loadData callbacks. It reads the field page when the response arrives, so
     * page 1 resets loadedTasks and any higher page appends to it.
     */
    private void appendTasks(List<UploadFileModel> list) {
        if (page == 1) {
            loadedTasks.clear();
            // While tab 1 shows, page 1 replaces the rows on screen.
            if (tabIndex == 1) {
                visibleTasks.clear();
                updateEmptyState(list.size());
            }
        }

        if (page > 1) {
            if (list.size() > 0) {
                loadMoreAdapter.setLoadState(2);
            } else {
                loadMoreAdapter.setLoadState(3);
            }
        }

        // Records the size before appending, so a later page inserts only the new range; for
        // example, 20 existing rows plus 20 new ones insert positions 20 to 39.
        int oldSize = loadedTasks.size();
        for (UploadFileModel file : list) {
            // Each server file becomes a task already marked successful, built from the file's
            // name, an empty second FileInfo value and its icon.
            UploadFileTask task = new UploadFileTask();
            task.setSuccess(true);
            FileInfo fileInfo = new FileInfo(file.getName(), "");
            fileInfo.setImg(file.getFileIcon());
            task.setFileInfo(fileInfo);
            loadedTasks.add(task);

            // While tab 1 shows, every page's items are shown as they arrive.
            if (tabIndex == 1) {
                visibleTasks.add(task);
            }
        }

        // Only tab 1 notifies the adapter, because on tab 0 these tasks are not in visibleTasks.
        // Page 1 redraws everything since visibleTasks was cleared above.
        if (tabIndex == 1) {
            if (page == 1) {
                loadMoreAdapter.notifyDataSetChanged();
            } else {
                loadMoreAdapter.notifyItemRangeInserted(oldSize, list.size());
            }
        }
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void initView() {
        deviceId = getIntent().getIntExtra("deviceID", -1);
        binding.icon.setOnClickListener(this);
        // Takes the manager's list at creation time, so tab 0 shows whatever tasks the manager
        // holds then.
        allTasks = UploadTaskManager.getInstance().getTasks();
        for (int tabText : tabTexts) {
            TabLayout.Tab tab = binding.tabs.newTab();
            TextView customView = new TextView(context);
            int width = (int) getResources().getDimension(R.dimen.tab_width_uploaded);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT);
            customView.setLayoutParams(params);
            customView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            customView.setGravity(Gravity.CENTER);
            // Only the first tab starts in the selected color, which matches showTasks(allTasks)
            // filling tab 0 at the end of initView.
            if (tabText == tabTexts[0]) {
                customView.setTextColor(getResources().getColor(R.color.tab_text_selected));
            } else {
                customView.setTextColor(getResources().getColor(R.color.tab_text_normal));
            }
            customView.setText(getString(tabText));
            tab.setCustomView(customView);
            binding.tabs.addTab(tab);
        }
        binding.list.setLayoutManager(
                new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new UploadListAdapter(visibleTasks);
        loadMoreAdapter = new LoadMoreAdapter(adapter);
        binding.list.setAdapter(loadMoreAdapter);
        binding.list.addItemDecoration(new DividerItemDecoration(context));
        // Task events arrive on the main thread. Keeping the subscription in pendingRequests lets
        // onDestroy dispose it.
        pendingRequests.add(
                EventBus.Companion.getInstance()
                        .toObservable(UploadFileTask.class)
                        .compose(RxSchedulers.ioToMain())
                        .subscribe(task -> {
                            onTaskUploaded(task);
                        }));
        binding.list.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging applies only to tab 1; tab 0 always shows the full manager list at once.
                if (tabIndex == 1) {
                    page++;
                    loadMoreAdapter.setLoadState(1);
                    loadData();
                }
            }
        });
        binding.tabs
                .addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {}

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        ((TextView) tab.getCustomView()).setTextColor(getResources().getColor(R.color.tab_text_normal));
                    }

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        int pos = tab.getPosition();
                        // 切换数据源
                        tabIndex = pos;
                        visibleTasks.clear();
                        switch (pos) {
                            case 0:
                                showTasks(allTasks);
                                break;
                            case 1:
                                // Shows whatever loadedTasks already holds and resets the page,
                                // then reloads from the server; page 1 results replace it through
                                // notifyDataSetChanged.
                                showTasks(loadedTasks);
                                initData();
                                break;
                        }
                        ((TextView) tab.getCustomView()).setTextColor(getResources().getColor(R.color.tab_text_selected));
                    }
                });
        // Fills tab 0 first; the server is queried separately through initData.
        showTasks(allTasks);
        // emptyText is shown only when a device id was passed.
        if (deviceId == -1) {
            binding.emptyText.setVisibility(View.GONE);
        } else {
            binding.emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a device, this asks for page `page` in pages of 20. With a device, it asks for page
     * `page` in pages of 50, plus the screen size.
     */
    public void loadData() {
        if (deviceId == -1) {
            ApiClient.instance
                    .create(ApiService.class)
                    .listFiles("0", page, 20)
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(
                            new ApiObserver<List<UploadFileModel>>() {
                                @Override
                                public void onSuccess(List<UploadFileModel> pageFiles) {
                                    appendTasks(pageFiles);
                                }

                                @Override
                                public void onError(Throwable throwable) {}

                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Page requests without a device go to the base class's
                                    // addDisposable, while device requests below go into
                                    // pendingRequests.
                                    addDisposable(d);
                                }
                            });
        } else {
            ApiClient.instance
                    .create(ApiService.class)
                    .listDeviceFiles(
                            deviceId,
                            page,
                            50,
                            DisplayUtils.instance.getScreenWidth(context),
                            DisplayUtils.instance.getScreenHeight(context))
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(
                            new ApiObserver<List<UploadFileModel>>() {
                                @Override
                                public void onSuccess(List<UploadFileModel> pageFiles) {
                                    appendTasks(pageFiles);
                                }

                                @Override
                                public void onError(Throwable throwable) {}

                                @Override
                                public void onSubscribe(Disposable d) {
                                    pendingRequests.add(d);
                                }
                            });
        }
    }

    /**
     * Launches the screen; pass -1 as deviceID for the listing that is not tied to a device.
     */
    public static void start(Context context, int deviceID) {
        Intent intent = new Intent(context, UploadedActivity.class);
        intent.putExtra("deviceID", deviceID);
        context.startActivity(intent);
    }

    /**
     * Resets page to 1 even for a null list, then copies the given tasks into visibleTasks. Later
     * changes to the source list show only after the next call.
     */
    private void showTasks(List<UploadFileTask> tasks) {
        page = 1;
        if (tasks == null) {
            return;
        }
        updateEmptyState(tasks.size());
        visibleTasks.clear();
        visibleTasks.addAll(tasks);
        loadMoreAdapter.notifyDataSetChanged();
    }

    /**
     * Acts only on tab 0, where visibleTasks is a copy of allTasks in the same order, so the index
     * in allTasks is also the row index. Payload 1 asks for a partial rebind of that row.
     */
    private void onTaskUploaded(UploadFileTask task) throws Throwable {
        if (tabIndex == 0) {
            int changePosition = allTasks.indexOf(task);
            loadMoreAdapter.notifyItemChanged(changePosition, 1);
        }
    }

    /**
     * With size 0 the list is hidden and the empty container is shown; any positive size does the
     * reverse.
     */
    public void updateEmptyState(int size) {
        if (size > 0) {
            binding.list.setVisibility(View.VISIBLE);
            binding.container.setVisibility(View.GONE);
        } else {
            binding.list.setVisibility(View.GONE);
            binding.container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes only pendingRequests; requests passed to addDisposable are left to the base
        // class.
        RxSchedulers.disposeAll(pendingRequests);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, so the manager's tasks are cleared even when the screen is only
        // covered by another one.
        UploadTaskManager.getInstance().clearTasks();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the icon view is registered with this listener, and clicking it closes the screen.
        if (id == R.id.icon) {
            finish();
        }
    }
}
