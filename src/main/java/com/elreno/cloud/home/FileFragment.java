/*
 * Shows the home file screen: shortcut buttons for uploading, upload history and the file list,
 * plus a tab strip with one list page per file type fetched from the server. loadData, run by the
 * base class after initViews, requests the type list and subscribes to login events so that a new
 * login fetches it again. Each successful fetch replaces fileTypes and rebuilds the tabs and pager
 * through setupTabs, whose tab listener and page callback keep the selected tab, its text colour,
 * the pager page and selectedTabIndex in step. Fetch errors are ignored, leaving any earlier tabs
 * in place.
 */
package com.elreno.cloud.home;

import io.reactivex.rxjava3.disposables.Disposable;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.TabPagerAdapter;

import app.binding.TabPagerBinding;

import com.google.android.material.tabs.TabLayout;
import com.elreno.cloud.R;
import com.elreno.cloud.activity.FileActivity;
import com.elreno.cloud.fragment.BaseBindingFragment;
import com.elreno.cloud.home.fragment.FileListFragment;
import com.elreno.cloud.model.Filetype;
import com.elreno.cloud.model.event.LoginEvent;

import app.util2.RxSchedulers;
import app.util2.ScreenHelper;

import di.ApiClient;
import di.EventBus;

import net.sydalor.ApiObserver;
import api.ApiService;

import java.util.ArrayList;
import java.util.List;

public class FileFragment extends BaseBindingFragment<TabPagerBinding> {
    List<Filetype> fileTypes = new ArrayList<>();

    List<Fragment> fragments = new ArrayList<>();

    int selectedTabIndex;

    /**
     * Runs on the main thread through ioToMain and fetches the file types again after each login.
     */
    private void onLoginEvent(LoginEvent event) throws Throwable {
        loadFileTypes();
    }

    private void onUploadClick(View v) {
        // Passes "-1" as the device id, which UploadFileActivity parses back to the number -1 when
        // it opens the upload history.
        UploadFileActivity.start(context, "-1");
    }

    private void onUploadedClick(View v) {
        UploadedActivity.start(context, -1);
    }

    private void onFilesClick(View v) {
        FileActivity.launcher.start(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class has called initViews and loadData, and sets the statusBar
        // view's height to the system status-bar height.
        binding.statusBar.getLayoutParams().height = ScreenHelper.INSTANCE.getStatusBarHeight(context);
    }

    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TabPagerBinding.inflate(inflater, container, false);
    }

    @Override
    public void loadData() {
        super.loadData();
        loadFileTypes();
        // The subscription is added after the first fetch starts and is disposed with the view, so
        // each created view holds one login listener.
        addDisposable(EventBus.Companion.getInstance().toObservable(LoginEvent.class).compose(RxSchedulers.ioToMain())
                .subscribe(this::onLoginEvent));
    }

    @Override
    public void initViews() {
        super.initViews();
        binding.upload.setOnClickListener(this::onUploadClick);
        binding.uploadRecord.setOnClickListener(this::onUploadedClick);
        binding.myFiles.setOnClickListener(this::onFilesClick);
    }

    public void loadFileTypes() {
        ApiClient.INSTANCE.create(ApiService.class).getFileTypes()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<List<Filetype>>() {
                    @Override
                    public void onSuccess(List<Filetype> list) {
                        // Replaced, not appended, so a fetch after login doesn't duplicate types.
                        fileTypes.clear();
                        fileTypes.addAll(list);
                        setupTabs();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Tracked so that a request still running when the view is destroyed is
                        // disposed rather than calling setupTabs on a null binding.
                        FileFragment.this.addDisposable(disposable);
                    }
                });
    }

    public void setupTabs() {
        // The fragment list and the tabs are cleared, so each reload shows one tab per page; each
        // reload still adds another selection listener and page callback.
        fragments.clear();
        binding.tabLayout.removeAllTabs();
        // The padding is read once in pixels and applied to both sides of every tab label.
        int padding = (int) context.getResources().getDimension(R.dimen.tab_text_padding);

        // 动态添加标签页和Fragment
        for (Filetype filetype : fileTypes) {
            String title = filetype.getName();
            TabLayout.Tab tab = binding.tabLayout.newTab();

            TextView textView = new TextView(context);
            textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setPadding(padding, 0, padding, 0);
            textView.setGravity(Gravity.CENTER);

            // Colours by name, not position: the first type and any later type with the same name
            // start in the selected colour. With types Docs, Music, Docs, the first and third
            // labels start highlighted.
            if (title.equals(fileTypes.get(0).getName())) {
                textView.setTextColor(getResources().getColor(R.color.tab_text_selected));
            } else {
                textView.setTextColor(getResources().getColor(R.color.tab_text_normal));
            }
            textView.setText(title);

            tab.setCustomView(textView);
            binding.tabLayout.addTab(tab);

            // Each page gets its type id as text, so id 7 becomes "7".
            FileListFragment fragment = FileListFragment.newInstance(filetype.getId() + "");
            fragments.add(fragment);
        }

        // 监听TabLayout的选择事件
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView()).setTextColor(getResources().getColor(R.color.tab_text_normal));
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView()).setTextColor(getResources().getColor(R.color.tab_text_selected));
                selectedTabIndex = tab.getPosition();
                // Tab taps drive the pager; the page callback below drives the tabs the other way.
                binding.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A new adapter over the rebuilt list replaces the previous pages.
        binding.viewPager.setAdapter(new TabPagerAdapter(getActivity(), fragments));
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Moves the tab indicator along with the swipe offset, before a page settles.
                binding.tabLayout.setScrollPosition(position, positionOffset, true);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectedTabIndex = position;
                // A swiped page selects its tab too, so the tab colours follow it.
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position));
            }
        });
    }

}
