/*
 * Runs the main screen: a bottom TabLayout whose plain tabs switch a ViewPager2 of fragments, plus
 * an optional server-defined tab that opens a web page instead. initView requests the show status
 * and the tab-bar settings together. setupTabs then rebuilds the tabs, the three parallel lists
 * and the pages in one shared order, so index i names the same tab, icon pair and page. After each
 * build an update check runs two seconds later and falls through to a promo dialog, and the first
 * build also acts on the launch intent (a tab command or a device id). Login events from the event
 * bus rebuild the tabs, open the login screen or close this activity.
 */
package com.elreno.cloud;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.FileTypeTabFragment;
import app.adapter.TabPagerAdapter;
import app.adapter.UserCenterFragment;
import app.binding.ActivityMainBinding;
import app.ui.dialog.PromoDialog;
import app.ui.dialog.UpgradeDialog;

import com.google.android.material.tabs.TabLayout;
import com.elreno.cloud.activity.WebViewActivity;
import com.elreno.cloud.fragment.WebViewFragment;
import com.elreno.cloud.home.HomeFragment;
import com.elreno.cloud.login.LoginActivity;
import com.elreno.cloud.model.DeviceModel;
import com.elreno.cloud.model.DeviceType;
import com.elreno.cloud.model.DialogData;
import com.elreno.cloud.model.RefreshToken;
import com.elreno.cloud.model.ShowStatus;
import com.elreno.cloud.model.TabBar;
import com.elreno.cloud.model.UpdateData;
import com.elreno.cloud.model.UpdateInfo;
import com.elreno.cloud.model.event.LoginEvent;
import com.elreno.cloud.model.event.LoginLoadedEvent;
import com.elreno.cloud.model.event.ReLoginEvent;
import com.elreno.cloud.pay.ProductActivity;

import app.session.AgreementConfig;

import di.ApiClient;
import di.EventBus;

import net.sydalor.ApiObserver;
import api.ApiService;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.BiFunction;

import app.util2.PreferenceHelper;
import app.util2.RxSchedulers;
import app.util2.ScreenHelper;
import app.util2.ToastNotifier;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<ActivityMainBinding> {
    /**
     * Its value is a command of the form key-rest, split at the first hyphen by handleIntent.
     */
    public static String EXTRA_TAB = "key_tab";
    public static String EXTRA_DEVICE = "key_device";
    /**
     * Titles of the current tabs. tabIconIds, tabInactiveIconIds and the pager's fragment list
     * keep the same order, so one tab position indexes all of them.
     */
    private List<String> tabTitles = new ArrayList<>();
    String webUrl = null;
    FileTypeTabFragment filesFragment;
    /**
     * Kept so the next setupTabs can remove it before adding a new one; otherwise every rebuild
     * would add another listener and each selection would be handled several times.
     */
    TabLayout.OnTabSelectedListener tabSelectedListener;
    UpgradeDialog updateDialog;
    /**
     * Tab 选中图标 ID数组
     */
    private List<Integer> tabIconIds = new ArrayList<>();
    /**
     * Icons for unselected tabs, aligned with tabIconIds. The web tab stores 0 in both lists only
     * to keep positions aligned, since setTabStyle never loads an icon for a tagged tab.
     */
    private List<Integer> tabInactiveIconIds = new ArrayList<>();
    /**
     * Lets only the first setupTabs call act on the launch intent, so rebuilding the tabs after a
     * login event does not replay it.
     */
    boolean firstLaunch = true;
    /**
     * Position of the last plain tab shown in the pager. Picking the web tab leaves it unchanged,
     * and onResume selects it again.
     */
    int currentTab = 0;
    private long lastBackPressTime = 0; // 上次按返回键的时间

    private long backPressInterval = 3000; // 两次按返回键的间隔，单位毫秒

    /**
     * Shows the promo only when the server marks it active and supplies an image URL; errors are
     * ignored. Its callers are the update check's error path, its no-update answer and the update
     * dialog's dismissal.
     */
    private void showPopupDialog() {
        ApiClient.instance.create(ApiService.class)
                .getDialogData()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<DialogData>() {
                    @Override
                    public void onSuccess(DialogData dialogData) {
                        if (!dialogData.getStatus()) {
                            return;
                        }
                        if (TextUtils.isEmpty(dialogData.getImageUrl())) {
                            return;
                        }
                        PromoDialog dialog = new PromoDialog(dialogData);
                        dialog.showAsDialog(MainActivity.this);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onSubscribed(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }

    /**
     * Asks the server whether an update exists. onError and a no-update answer both go straight to
     * the promo dialog.
     */
    private void checkUpdate() {
        ApiClient.instance.create(ApiService.class)
                .getUpdate(1)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<UpdateData>() {
                    @Override
                    public void onError(Throwable throwable) {
                        showPopupDialog();
                    }

                    @Override
                    public void onSuccess(UpdateData updateData) {
                        if (updateData.getUpdateStatus()) {
                            showUpdate(updateData.getInfo());
                        } else {
                            showPopupDialog();
                        }
                    }

                    @Override
                    public void onSubscribed(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }

    /**
     * Example: a first press at t = 10_000 ms shows the hint and stores 10_000. A second press at
     * 12_500 ms is 2_500 ms later, under 3000, so the screen is left. A second press at 14_000 ms
     * would instead be 4_000 ms later, so the hint shows again and the timer restarts. Because
     * lastBackPressTime starts at 0, the first press always shows the hint.
     */
    private void handleBackPress() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime < backPressInterval) {
            // 执行返回操作
            super.onBackPressed();
            // The app is told it went to the background after the default back handling has run.
            CloudApplication.getInstance().onEnterBackground();
            return;
        }
        lastBackPressTime = currentTime;
        ToastNotifier.instance.show(context, getString(R.string.back_press_hint));
    }

    private void loadTabs() {
        // zipWith combines the two responses into one pair. An error from either request ends the
        // pair without calling setupTabs, so the old tabs stay.
        ApiClient.instance.create(ApiService.class)
                .getShowStatus()
                .zipWith(ApiClient.instance.create(ApiService.class)
                                .getTabBar(),
                        new BiFunction<ShowStatus, TabBar, Pair<ShowStatus, TabBar>>() {
                            @Override
                            public Pair<ShowStatus, TabBar> apply(ShowStatus showStatus, TabBar tabBar) throws Throwable {
                                return new Pair<>(showStatus, tabBar);
                            }
                        })
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<Pair<ShowStatus, TabBar>>() {
                    @Override
                    public void onSuccess(Pair<ShowStatus, TabBar> showStatusTabBarPair) {
                        // Stored before setupTabs so that anything built there reads the fresh
                        // status through getShowStatus.
                        CloudApplication.getInstance().setShowStatus(showStatusTabBarPair.first);

                        // setupTabs checks the tab-bar status itself and drops a disabled tab bar,
                        // so the response is passed on as it is.
                        if (showStatusTabBarPair.second.getStatus()) {
                            setupTabs(showStatusTabBarPair.second);
                        } else {
                            setupTabs(showStatusTabBarPair.second);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribed(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }

    /**
     * Marks the server-defined web tab; a tab with no tag is a plain tab backed by a pager page.
     */
    public static String TAG_INVITE = "tag_invite";

    /**
     * Rebuilds tabs, lists, listener and pages from scratch, so it can run again whenever a login
     * event arrives. A tab bar whose status is false is treated as absent.
     */
    private void setupTabs(TabBar tabBar) {
        if (!tabBar.getStatus()) {
            tabBar = null;
        }
        // Old tabs and the old listener are removed and the lists cleared first, so nothing from a
        // previous build survives into this one.
        binding.tabs.removeAllTabs();
        if (tabSelectedListener != null) {
            binding.tabs.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabTitles.clear();
        tabIconIds.clear();
        tabInactiveIconIds.clear();

        tabTitles.add(getString(R.string.home));
        tabIconIds.add(R.drawable.ic_tab_active_home);
        tabInactiveIconIds.add(R.drawable.ic_tab_home);

        if (CloudApplication.getInstance().isGroupBound()) {
            tabTitles.add(getString(R.string.tab_files));
            tabIconIds.add(R.drawable.ic_tab_active_home);
            tabInactiveIconIds.add(R.drawable.ic_tab_home);
        }
        // The web tab is added only when no group is bound, so the Files tab and the web tab never
        // appear together.
        if (tabBar != null && !CloudApplication.getInstance().isGroupBound()) {
            tabTitles.add(tabBar.getTitle());
            tabIconIds.add(0);
            tabInactiveIconIds.add(0);
        }
        tabTitles.add(getString(R.string.my));
        tabIconIds.add(R.drawable.ic_tab_active_my);
        tabInactiveIconIds.add(R.drawable.ic_tab_my);

        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = binding.tabs.newTab();
            // Tagging matches by title text, so any tab whose title equals the server title gets
            // the tag.
            if (tabBar != null && tabTitles.get(i).equals(tabBar.getTitle())) {
                tab.setTag(TAG_INVITE);
            }
            binding.tabs.addTab(tab);
        }

        // 设置每个Tab的自定义视图和当前选择状态
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = binding.tabs.getTabAt(i);
            if (tab == null) {
                continue;
            }
            // Plain tabs get the icon-and-text layout, with position 0 drawn as selected. The web
            // tab gets the other layout, a fixed secondary text colour and an icon loaded from the
            // server URL when one is given.
            if (tab.getTag() == null) {
                tab.setCustomView(R.layout.view_custom_tab);
                TextView textView = tab.getCustomView().findViewById(R.id.text);
                textView.setText(tabTitles.get(i));
                // 设置初始状态
                if (i == 0) {
                    setTabStyle(tab, R.color.primary, tabIconIds.get(i)); // 设置第一个Tab为选中状态
                } else {
                    setTabStyle(tab, R.color.secondary_text, tabInactiveIconIds.get(i)); // 其余Tab为未选中状态
                }
            } else {
                tab.setCustomView(R.layout.view_tab_item);
                TextView textView = tab.getCustomView().findViewById(R.id.text);
                textView.setText(tabTitles.get(i));
                textView.setTextColor(context.getResources().getColor(R.color.secondary_text));
                ImageView iconView = tab.getCustomView().findViewById(R.id.icon);
                if (tab.getTag() != null && tabBar != null && tabBar.getShowIcon() != null) {
                    ImageLoader.with(context).load(tabBar.getShowIcon()).into(iconView);
                }
            }
            // Clipping is turned off on every parent up to the TabLayout, so tab content that
            // reaches past the tab bounds stays visible.
            disableParentClipping(tab.getCustomView());
        }

        // 配置 ViewPager2
        binding.pager.setUserInputEnabled(false);
        // Swiping is off, so pages change only through tab selection. With the offscreen limit
        // equal to the page count, every page stays created once built, so switching tabs keeps
        // each fragment's state.
        binding.pager.setOffscreenPageLimit(tabTitles.size());
        binding.pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // 监听 TabLayout 的选中事件以更新样式
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            // The web tab's stored icon id is 0, but setTabStyle changes only its text colour.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Tab 从选中状态变为未选中
                setTabStyle(tab, R.color.secondary_text, tabInactiveIconIds.get(tab.getPosition()));
            }

            // A plain tab moves the pager without animation and is remembered in currentTab. The
            // web tab opens WebViewActivity with a URL carrying the current token and leaves the
            // pager where it was.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 从未选中状态变为选中
                if (tab.getTag() == null) {
                    currentTab = tab.getPosition();
                    binding.pager.setCurrentItem(currentTab, false);
                    setTabStyle(tab, R.color.primary, tabIconIds.get(tab.getPosition()));
                } else {
                    webUrl = AgreementConfig.getTabPageUrl() + "?token=" + CloudApplication.getInstance().getToken();
                    WebViewActivity.launcher.openUrl(context, webUrl);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tab 已经处于选中状态，再次点击
            }
        };
        binding.tabs.addOnTabSelectedListener(tabSelectedListener);
        // Pages are added under the same conditions and in the same order as the titles above, so
        // page i belongs to tab i. The web tab also gets a WebViewFragment page, which keeps this
        // alignment.
        List<Fragment> fragments = new ArrayList<>();

        fragments.add(HomeFragment.newInstance());

        if (CloudApplication.getInstance().isGroupBound()) {
            filesFragment = FileTypeTabFragment.newInstance();
            fragments.add(filesFragment);
        }

        if (tabBar != null && !CloudApplication.getInstance().isGroupBound()) {
            webUrl = AgreementConfig.getTabPageUrl() + "?token=" + CloudApplication.getInstance().getToken();
            fragments.add(WebViewFragment.newInstance(webUrl));
        }
        fragments.add(UserCenterFragment.newInstance());

        binding.pager.setAdapter(new TabPagerAdapter(this, fragments));
        // The update check is posted 2000 ms, i.e. 2 seconds, later, and this happens on every
        // rebuild, not only the first.
        binding.pager.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkUpdate();
            }
        }, 2000);
        if (firstLaunch) {
            firstLaunch = false;
            handleIntent(getIntent());
        }
        // Clipping is also turned off on the TabLayout's direct children and on the first child of
        // each; missing children are skipped.
        for (int i = 0; i < binding.tabs.getTabCount(); i++) {
            ViewGroup tab = (ViewGroup) binding.tabs.getChildAt(i);
            if (tab != null) {
                tab.setClipToPadding(false);
                tab.setClipChildren(false);
                if (tab.getChildAt(0) instanceof ViewGroup) {
                    ((ViewGroup) tab.getChildAt(0)).setClipToPadding(false);
                    ((ViewGroup) tab.getChildAt(0)).setClipChildren(false);
                }
            }
        }
    }

    /**
     * Opens the login screen when the event bus reports that the user must log in again.
     */
    private void onReLogin(ReLoginEvent loginEvent) throws Throwable {
        LoginActivity.launchLogin(context);
    }

    private void onLoginLoaded(LoginLoadedEvent loginEvent) throws Throwable {
        finish();
    }

    /**
     * After a login the tabs are loaded again, since the bound group and the tab settings may have
     * changed.
     */
    private void onLogin(LoginEvent loginEvent) throws Throwable {
        loadTabs();
    }

    /**
     * When an existing instance receives this intent instead of a new one being created,
     * onNewIntent passes it to handleIntent.
     */
    public static void startWithTab(Context context, String tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        context.startActivity(intent);
    }

    public static void startWithDevice(Context context, String deviceId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_DEVICE, deviceId);
        context.startActivity(intent);
    }

    /**
     * Looks up the device and opens the matching video route, passing its id as a string. Types
     * not matched here and request errors do nothing.
     */
    private void openDevice(String deviceId) {
        ApiClient.instance.create(ApiService.class)
                .getDeviceDetail(deviceId, 2)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<DeviceModel>() {
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onSuccess(DeviceModel device) {
                        if (device.getType() == DeviceType.Companion.getTYPE_RUICHI()) {
                            ARouter.getInstance().
                                    build("/video/mobile").
                                    withString("deviceId", device.getId() + "")
                                    .
                                            navigation();
                        } else if (device.getType() == DeviceType.Companion.getTYPE_ZIYAN()) {
                            // Two device types share the RTC route.
                            openRtcDevice(device);
                        } else if (device.getType() == DeviceType.Companion.getTYPE_QISHUO()) {
                            openRtcDevice(device);
                        } else if (device.getType() == DeviceType.Companion.getTYPE_BAIDU()) {
                            ARouter.getInstance().
                                    build("/video/baidu_mobile").
                                    withString("deviceId", device.getId() + "")
                                    .
                                            navigation();
                        }
                    }

                    @Override
                    public void onSubscribed(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }

    private void openRtcDevice(DeviceModel device) {
        ARouter.getInstance().
                build("/video/rtc_mobile").
                withString("deviceId", device.getId() + "")
                .
                        navigation();
    }

    /**
     * Both extras may be present: the device is opened first, then the tab command is applied. The
     * work is posted to the pager, so it runs after the work already queued on the main thread.
     */
    private void handleIntent(Intent intent) {
        String tab = intent.getStringExtra(EXTRA_TAB);
        String deviceId = intent.getStringExtra(EXTRA_DEVICE);
        if (TextUtils.isEmpty(tab) && TextUtils.isEmpty(deviceId)) {
            return;
        }

        binding.pager.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(deviceId)) {
                    openDevice(deviceId);
                }
                if (tab == null) {
                    return;
                }
                String key = "";
                String value = "";
                String[] split = tab.split("-", 2);
                if (split.length == 2) {
                    key = split[0];
                }
                // Only active sets a value for the second switch. h5 and web act at once and leave
                // the value empty, so the second switch does nothing for them.
                switch (key) {
                    case "active":
                        value = split[1];
                        break;
                    case "h5":
                        WebViewActivity.launcher.openUrl(context, split[1]);
                        break;
                    case "web":
                        Uri uri = Uri.parse(split[1]);
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(webIntent);
                        break;
                }

                // Example: "active-2" gives value 2; with four titles page 3 is shown, otherwise
                // page 2. Values 3 and 4 open the product screen and the page URL rather than a
                // pager page, and any other value is ignored.
                switch (value) {
                    case "0":
                        binding.pager.setCurrentItem(0);
                        break;
                    case "1": {
                        if (tabTitles.size() == 4) {
                            binding.pager.setCurrentItem(1);
                        }
                        break;
                    }
                    case "2": {
                        if (tabTitles.size() == 4) {
                            binding.pager.setCurrentItem(3);
                        } else {
                            binding.pager.setCurrentItem(2);
                        }
                        break;
                    }
                    case "3":
                        ProductActivity.Launcher.start(context);
                        break;
                    case "4":
                        WebViewActivity.launcher.openUrl(context, AgreementConfig.getPageUrl());
                        break;
                }
            }
        });
    }

    @Override
    protected void initBinding() {
        binding = ActivityMainBinding.inflate(getLayoutInflater());
    }

    private void showUpdate(UpdateInfo info) {
        // With no update info, neither the update dialog nor the promo dialog is shown.
        if (info == null) {
            return;
        }
        // Dismissing the update dialog moves on to the promo dialog.
        updateDialog = new UpgradeDialog(info, () -> onUpdateDismissed());
        updateDialog.showAsDialog(this);
    }

    private void onUpdateDismissed() {
        showPopupDialog();
    }

    private void initPush() {
        CloudApplication.getInstance().initJPush();
    }

    /**
     * Example: a token saved at 10:00 is not refreshed at 09:00 the next day, 23 hours later, but
     * is refreshed at 10:30. A successful refresh goes through saveToken, which also resets the
     * save time; failures are ignored.
     */
    private void refreshTokenIfExpired() {
        long tokenTime = PreferenceHelper.getInstance().getLong("TOKEN_TIME");
        long now = System.currentTimeMillis();
        // 距上次保存 token 不足一天则不刷新
        if (now - tokenTime < DateUtils.DAY_IN_MILLIS) {
            return;
        }
        ApiClient.instance.create(ApiService.class)
                .refreshToken()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<RefreshToken>() {
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }

                    @Override
                    public void onSuccess(RefreshToken refreshToken) {
                        CloudApplication.getInstance().saveToken(refreshToken.getRefreshToken());
                    }

                    @Override
                    public void onSubscribed(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }

    /**
     * ioToMain delivers events on the main thread, so the handlers can start activities and touch
     * views.
     */
    private void subscribeEvents() {
        // 添加订阅
        addDisposable(EventBus.instance.get()
                .toObservable(ReLoginEvent.class)
                .compose(RxSchedulers.ioToMain())
                .subscribe(reLoginEvent -> onReLogin(reLoginEvent)));
        addDisposable(EventBus.instance.get()
                .toObservable(LoginLoadedEvent.class)
                .compose(RxSchedulers.ioToMain())
                .subscribe(loginEvent -> onLoginLoaded(loginEvent)));
        addDisposable(EventBus.instance.get()
                .toObservable(LoginEvent.class)
                .compose(RxSchedulers.ioToMain())
                .subscribe(loginEvent -> onLogin(loginEvent)));
    }

    @Override
    protected void initData() {
        subscribeEvents();
        initPush();
    }

    /**
     * firstLaunch is reset so the first tab build after this setup handles the launch intent. Tabs
     * arrive asynchronously, so the intent is acted on only once loadTabs gets its response.
     */
    @Override
    protected void initView() {
        firstLaunch = true;
        loadTabs();
        refreshTokenIfExpired();
    }

    /**
     * The view must sit inside binding.tabs: the walk climbs through parents and stops only on
     * reaching the TabLayout, which itself is left unchanged. A null view is ignored.
     */
    public void disableParentClipping(View v) {
        if (v == null) return;
        ViewParent parent = v.getParent();
        while (parent != binding.tabs) {
            ((ViewGroup) parent).setClipChildren(false);
            ((ViewGroup) parent).setClipToPadding(false);
            parent = parent.getParent();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the double-press check instead of closing at once.
        handleBackPress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenHelper.instance.initStatusBar(this);
        // The divider takes the navigation bar's bottom inset as its height, read through
        // getInsets on API 30 and later and through getSystemWindowInsetBottom before that. A zero
        // inset gives 1 px, so the divider never collapses, while an inset of 126 px gives 126.
        binding.getRoot().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                int navigationBarHeight = 0; // 导航条高度
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    navigationBarHeight = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
                } else {
                    navigationBarHeight = insets.getSystemWindowInsetBottom();
                }
                int height = navigationBarHeight == 0 ? 1 : navigationBarHeight;
                binding.divider.getLayoutParams().height = height;
                return insets;
            }
        });
        // webUrl starts out with the token held when the screen is created.
        webUrl = AgreementConfig.getTabPageUrl() + "?token=" + CloudApplication.getInstance().getToken();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Selecting currentTab again returns the highlight to the last plain tab, for example
        // after the web tab opened WebViewActivity and the user came back.
        binding.tabs.selectTab(binding.tabs.getTabAt(currentTab));
    }

    /**
     * Text colour is always set, but the icon only for untagged tabs, so the 0 ids stored for the
     * web tab are never loaded.
     */
    public void setTabStyle(TabLayout.Tab tab, int textColor, int resId) {
        if (tab == null) {
            return;
        }
        View customView = tab.getCustomView();
        ImageView iconView = customView.findViewById(R.id.icon);
        TextView tabText = customView.findViewById(R.id.text);
        tabText.setTextColor(context.getResources().getColor(textColor));
        if (tab.getTag() == null) {
            ImageLoader.with(context).load(resId).into(iconView);
        }
    }

}
