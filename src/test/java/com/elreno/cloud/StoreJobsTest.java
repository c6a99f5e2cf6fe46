package com.elreno.cloud;

import static com.elreno.cloud.FileJobsTest.row;
import static com.elreno.cloud.FileJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elreno.cloud.activity.AppDetailActivity;
import com.elreno.cloud.activity.group.GroupActivity;
import com.elreno.cloud.home.fragment.AppListFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.adapter.FileTypeTabFragment;

@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * commitNow makes the fragment's views exist before the helper returns.
     */
    private static FragmentActivity host(androidx.fragment.app.Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The view whose content description is the text (topic rows are pictures). */
    private static View described(View screen, String text) {
        withText(screen, "");
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        screen.findViewsWithText(found, text, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The first match only, or null when none has that description.
        return found.isEmpty() ? null : found.get(0);
    }

    private static Intent next(android.app.Activity activity) {
        // Read from this activity's shadow, not the application's.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void storeTabShowsCategoriesAsTabsAndTheAppsOfTheFirst() {
        TestBackend.signIn("16300000201");
        FragmentActivity host = host(FileTypeTabFragment.newInstance());
        View screen = host.getWindow().getDecorView();
        TabLayout tabs = host.findViewById(R.id.tabLayout);
        // The categories arrive from the server, and the last of the four tabs is 专题.
        TestBackend.waitUntil(() -> tabs.getTabCount() == 4);
        assertEquals("专题", ((TextView) tabs.getTabAt(3).getCustomView()).getText().toString());
        TestBackend.waitUntil(() -> withText(screen, "方块消除") != null);
        assertNotNull(withText(screen, "星际矿工"));
        // Only apps of the first category are listed.
        assertNull(withText(screen, "聊天室"));

        row(withText(screen, "星际矿工")).findViewById(2131296602).performClick();
        Intent install = next(host);
        assertEquals(GroupActivity.class.getName(), install.getComponent().getClassName());
        // App 1 is 星际矿工, the same id the detail test opens.
        assertEquals(1, install.getIntExtra("app_id", -1));
    }

    @Test
    public void aLaterPageOfAppsIsInsertedAndAFailedRefreshStopsItsSpinner() {
        AppListFragment games = AppListFragment.Companion.newInstance("1", "游戏");
        host(games);
        // Page 1 of category 1 holds three apps.
        TestBackend.waitUntil(() -> games.getApps().size() == 3);
        java.util.List<String> inserted = new java.util.ArrayList<>();
        // Registered after page 1, so only the page-2 change is recorded.
        games.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start + "+" + count);
            }
        });
        games.setPage(2);                                           // the next page brings one more app
        games.onAppsLoaded(new java.util.ArrayList<>(java.util.List.of(games.getApps().get(0))));
        // The new app is inserted after the three already shown: start 3, count 1.
        assertEquals(java.util.List.of("3+1"), inserted);

        // An empty category id makes the load fail with "category is empty".
        AppListFragment none = AppListFragment.Companion.newInstance("", "其他");
        FragmentActivity host = host(none);
        SwipeRefreshLayout swipe = host.findViewById(R.id.swipeRefresh);
        // Set by hand to stand for a pull; the failed load must still clear it.
        swipe.setRefreshing(true);                                  // a pull-to-refresh
        none.loadPage(1);
        TestBackend.waitUntil(() -> !swipe.isRefreshing());
        assertEquals("category is empty", TestBackend.latestToast());
    }

    @Test
    public void topicsOpenTheAppsOfATopic() {
        TestBackend.signIn("16300000202");
        FragmentActivity host = host(AppListFragment.Companion.newInstance("4", "专题"));
        View screen = host.getWindow().getDecorView();
        // Topic rows are pictures, so they are found by content description.
        TestBackend.waitUntil(() -> described(screen, "效率工具") != null);
        row(described(screen, "效率工具")).performClick();
        Intent open = next(host);
        assertEquals(AppActivity.class.getName(), open.getComponent().getClassName());

        AppActivity topic = Robolectric.buildActivity(AppActivity.class, open).setup().get();
        View list = topic.getWindow().getDecorView();
        assertEquals("效率工具", ((TextView) topic.findViewById(R.id.valueText)).getText().toString());
        TestBackend.waitUntil(() -> withText(list, "计算器") != null && withText(list, "文件管家") != null);
        // The topic screen lists only that topic's apps.
        assertNull(withText(list, "星际矿工"));
    }

    @Test
    public void searchListsMatchesAsYouTypeAndAnEmptyFieldClearsTheList() {
        FragmentActivity host = host(FileTypeTabFragment.newInstance());
        TestBackend.waitUntil(() -> ((TabLayout) host.findViewById(R.id.tabLayout)).getTabCount() > 0);
        host.findViewById(R.id.inputText).performClick();
        Intent open = next(host);
        AppActivity search = Robolectric.buildActivity(AppActivity.class, open).setup().get();
        View screen = search.getWindow().getDecorView();
        TextView field = search.findViewById(R.id.titleText);
        // Results follow the text as it changes, with no submit.
        field.setText("赛车");
        TestBackend.waitUntil(() -> withText(screen, "赛车大师") != null);
        assertNull(withText(screen, "计算器"));
        // An empty field clears the list instead of listing everything.
        field.setText("");
        TestBackend.waitUntil(() -> withText(screen, "赛车大师") == null);
    }

    @Test
    public void appDetailShowsVersionSizeAndPicturesAndOffersInstall() {
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class,
                new Intent().putExtra("APP_ID", 1)).setup().get();
        View screen = detail.getWindow().getDecorView();
        TestBackend.waitUntil(() -> withText(screen, "星际矿工") != null);
        // Version and size are joined by two spaces.
        assertNotNull(withText(screen, "Version 2.3.1  82.2MB"));
        assertNotNull(withText(screen, "挖矿与建造的太空游戏。"));
        RecyclerView pictures = detail.findViewById(R.id.list);
        // App 1 has three pictures.
        assertEquals(3, pictures.getAdapter().getItemCount());

        detail.findViewById(R.id.subtitle).performClick();
        assertEquals(1, next(detail).getIntExtra("app_id", -1));

        AppDetailActivity noPictures = Robolectric.buildActivity(AppDetailActivity.class,
                new Intent().putExtra("APP_ID", 3)).setup().get();
        TestBackend.waitUntil(() -> withText(noPictures.getWindow().getDecorView(), "赛车大师") != null);
        // App 3 has none, so the list is hidden, not shown empty.
        assertEquals(View.GONE, noPictures.findViewById(R.id.list).getVisibility());
    }
}
