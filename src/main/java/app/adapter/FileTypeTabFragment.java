/*
 * Shows a tab bar of file types fetched from the server, each tab paired with an app list page in
 * a ViewPager2. On resume, loadFileTypes requests the types while none are held, stores them in
 * fileTypes and calls setupTabs, which builds one coloured text tab and one page per type. Tab
 * clicks move the pager, and pager swipes move the tab indicator and selection, with selectedTab
 * tracking the current position from either side.
 */
package app.adapter;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.FragmentFileTypeTabBinding;
import app.util2.RxSchedulers;

import com.google.android.material.tabs.TabLayout;
import com.elreno.cloud.AppActivity;
import com.elreno.cloud.R;
import com.elreno.cloud.fragment.BaseBindingFragment;
import com.elreno.cloud.home.fragment.AppListFragment;
import com.elreno.cloud.model.Filetype;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;

import di.ApiClient;

import net.sydalor.ApiObserver;
import api.ApiService;

/**
 * tab 标签fragment
 */
public class FileTypeTabFragment extends BaseBindingFragment<FragmentFileTypeTabBinding> {

    /**
     * Pages in the same order as the tabs, so a tab position is also a page index.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Null until the request succeeds; onResume uses that to decide whether to fetch.
     */
    List<Filetype> fileTypes;
    /**
     * Index of the current tab, written by both the tab listener and the page callback.
     */
    int selectedTab;

    /**
     * 加载文件类型
     */
    private void loadFileTypes() {
        // The request runs on the io scheduler and answers on the main thread. Its disposable is
        // handed to the fragment so the subscription can be cleared along with it.
        ApiClient.instance.create(ApiService.class).getAppCategories(2).compose(RxSchedulers.ioToMain()).subscribe(new ApiObserver<List<Filetype>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(List<Filetype> fileTypes) {
                // The list is stored before setupTabs runs, because setupTabs iterates this field.
                FileTypeTabFragment.this.fileTypes = fileTypes;
                setupTabs();
            }

            // A failed request leaves fileTypes null, so the next onResume tries again.
            @Override
            public void onError(Throwable e) {

            }
        });

    }

    private void setupTabs() {
        fragments.clear();
        binding.titleText.setOnClickListener(view -> {
            AppActivity.launcher.launch(context);
        });
        int padding = (int) context.getResources().getDimension(R.dimen.padding_tablayout);
        for (Filetype filetype : fileTypes) {
            String name = filetype.getName();
            TabLayout.Tab tab = binding.tabLayout.newTab();
            TextView tabText = new TextView(context);
            tabText.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tabText.setTextSize(Dimension.SP, 14);
            tabText.setPadding(padding, 0, padding, 0);
            tabText.setGravity(Gravity.CENTER);
            // The first type starts highlighted by comparing names, so any later type with the
            // same name as the first one is also purple.
            if (name.equals(fileTypes.get(0).getName())) {
                tabText.setTextColor(getResources().getColor(R.color.color_purple));
            } else {
                tabText.setTextColor(getResources().getColor(R.color.color_secondary_text));
            }
            tabText.setText(name);
            tab.setCustomView(tabText);
            binding.tabLayout.addTab(tab);
            // The numeric id is turned into a string by appending an empty string.
            AppListFragment appListFragment = AppListFragment.newInstance(filetype.getId() + "", filetype.getName());
            fragments.add(appListFragment);
        }
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tabCustomView = (TextView) tab.getCustomView();
                // The selected tab turns purple and onTabUnselected returns the old one to the
                // secondary colour, so one label stays highlighted as the selection moves.
                tabCustomView.setTextColor(getResources().getColor(R.color.color_purple));
                selectedTab = tab.getPosition();
                // Moves the pager to the matching page, since tabs and fragments share positions.
                binding.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabCustomView = (TextView) tab.getCustomView();
                tabCustomView.setTextColor(getResources().getColor(R.color.color_secondary_text));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The adapter is tied to the host activity, not this fragment, and is handed the fragments
        // list built in the loop above.
        binding.viewPager.setAdapter(new TabPagerAdapter(getActivity(), fragments));
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Follows the swipe offset so the indicator slides between tabs; for example,
                // position 1 with offset 0.5 places it halfway between tabs 1 and 2.
                binding.tabLayout.setScrollPosition(position, positionOffset, true);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectedTab = position;
                // A swiped page selects its tab too, so the tab colours follow it.
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position));
            }
        });

    }

    public static FileTypeTabFragment newInstance() {
        return new FileTypeTabFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only while fileTypes is null, so coming back to the page after a successful load
        // does not rebuild the tabs.
        if (fileTypes == null) loadFileTypes();
    }

    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        binding = FragmentFileTypeTabBinding.inflate(inflater, parent, false);
    }
}
