package com.elreno.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elreno.cloud.home.HomeFragment;
import com.elreno.cloud.model.DeviceModel;
import com.elreno.cloud.model.Group;
import com.elreno.cloud.model.event.UpdateImageEvent;
import com.elreno.cloud.pay.ProductActivity;
import com.elreno.cloud.service.UpdateDeviceImageService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiService;
import app.ui.dialog.ApplyResultDialog;
import app.util2.PreferenceHelper;
import di.ApiClient;
import di.EventBus;
import loadmore.LoadMoreAdapter;
import threading.StoragePaths;

/** Main window, home device list and the device action sheet (issue 7), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class DeviceHomeTest {

    /**
     * Runs once for the class. Each test signs in with its own mobile number, so accounts never
     * share phones, groups or files; a new test needs a number not used here.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    static ApiService api() {
        return ApiClient.instance.create(ApiService.class);
    }

    /**
     * First page with room for 100, enough for the eight phones the tests count on: 7 are left
     * after one unbind and 8 after a replace.
     */
    static List<DeviceModel> serverDevices() {
        return api().getDevices(1, 100, 0).blockingFirst();
    }

    /** Signs in, opens the main window and waits for the home list to show the phones. */
    static MainActivity openMain(String mobile, Intent intent) {
        // Signs in before the activity is built, so the first load already carries this account's
        // token.
        TestBackend.signIn(mobile);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Waits for the second phone's label, so the first page is bound before a test touches any
        // card.
        TestBackend.waitUntil(() -> texts(activity).contains("瑞驰云机 B"));
        return activity;
    }

    static MainActivity openMain(String mobile) {
        return openMain(mobile, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * Null until the fragment is attached; callers that build the activity themselves wait on
     * home(a) != null first.
     */
    static HomeFragment home(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        return null;
    }

    static RecyclerView list(FragmentActivity activity) {
        // Throws when the home fragment or its view is absent, so call it only after openMain or
        // such a wait.
        return home(activity).getView().findViewById(R.id.grid);
    }

    /** The visible texts of the window and of the dialogs shown over it. */
    static List<String> texts(FragmentActivity activity) {
        List<String> out = new ArrayList<>();
        // The window comes first, then each showing dialog, so a dialog's texts follow the
        // window's.
        for (View root : roots(activity)) {
            collect(root, out);
        }
        return out;
    }

    static List<View> roots(FragmentActivity activity) {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // getDialog() is checked before isShowing(); a dismissed fragment still held by the
            // manager adds nothing.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                roots.add(((DialogFragment) f).getDialog().getWindow().getDecorView());
            }
        }
        return roots;
    }

    static void collect(View view, List<String> out) {
        // A hidden parent hides its whole subtree, so gone rows and panels give no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // An EditText is a TextView, so typed input is collected and can be found by its
            // current text.
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only a whole-text match counts; the first match in depth-first order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the topmost view with this text (or its clickable parent), as a user taps a label. */
    static void click(FragmentActivity activity, String text) {
        List<View> roots = roots(activity);
        // Walks from the last root, so a dialog's button wins over a label with the same text
        // behind it, such as "OK".
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), text);
            if (view != null) {
                // A tapped label is often a plain TextView inside a clickable row, so the click
                // goes to the nearest clickable ancestor.
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                TestBackend.waitUntil(() -> true);
                return;
            }
        }
        // Lists every visible text, so a failed lookup shows what was on screen.
        throw new AssertionError("no view with the text " + text + " in " + texts(activity));
    }

    /** Taps a button of the device card at this position. */
    static void clickCard(FragmentActivity activity, int position, int id) {
        // Null for a row that is not laid out; a position off screen needs scrollToPosition and a
        // wait first.
        RecyclerView.ViewHolder holder = list(activity).findViewHolderForAdapterPosition(position);
        holder.itemView.findViewById(id).performClick();
    }

    static DialogFragment dialog(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void mainWindowShowsTheTabsTheServerAllowsAndBackTwiceLeaves() {
        MainActivity activity = openMain("16210000001");
        assertEquals(3, activity.binding.tabs.getTabCount());
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("Home") && texts.contains("邀请") && texts.contains("Me"));
        // the "my" page carries the account's data
        assertTrue(texts.contains("16210000001"));

        // The first back press only shows the hint toast and keeps the window; the second one
        // right after finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.back_press_hint), TestBackend.latestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deepLinkTabThreeOpensTheProductScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra(MainActivity.EXTRA_TAB, "active-3");
        openMain("16210000002", intent);
        Intent next;
        boolean product = false;
        // Drains every started activity, because the product screen need not be the first one
        // started.
        while ((next = nextStarted()) != null) {
            product |= next.getComponent() != null && ProductActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(product);
    }

    /** The first started activity that is not the main window, or null. */
    private static Intent nextOtherThanMain() {
        Intent next;
        while ((next = nextStarted()) != null) {
            // A null component is an implicit intent, so it counts as another screen.
            if (next.getComponent() == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void linksWhoseAddressHasAHyphenAreOpened() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra(MainActivity.EXTRA_TAB, "h5-https://my-site.example/a");
        openMain("16210000013", intent);
        assertEquals("https://my-site.example/a", nextOtherThanMain().getStringExtra("url"));

        Intent route = new Intent(RuntimeEnvironment.getApplication(), RouterActivity.class);
        // A "web-" link arrives as intent data, not as the "url" extra.
        route.putExtra("path_url", "web-https://my-site.example/b");
        Robolectric.buildActivity(RouterActivity.class, route).setup();
        assertEquals("https://my-site.example/b", nextOtherThanMain().getDataString());
    }

    @Test
    public void theWebTabOpensWithTheTokenOfTheCurrentSignIn() {
        MainActivity activity = openMain("16210000014");
        // A second sign-in replaces the token. The tab must use the current one, so the token is
        // read after it.
        TestBackend.signIn("16210000014");
        String token = CloudApplication.getInstance().getToken();
        nextStarted();
        // Selecting tab 1 starts the web screen; its url has to end in "?token=" plus the current
        // token.
        activity.binding.tabs.getTabAt(1).select();
        assertTrue(nextOtherThanMain().getStringExtra("url").endsWith("?token=" + token));
    }

    @Test
    public void homeShowsThePhonesAsListAndAsGridAndRemembersTheGrid() {
        MainActivity activity = openMain("16210000003");
        // The list mode uses another adapter; only the grid uses LoadMoreAdapter.
        assertFalse(list(activity).getAdapter() instanceof LoadMoreAdapter);

        activity.findViewById(R.id.icon_four).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.menu_grid).performClick();
        TestBackend.waitUntil(() -> list(activity).getAdapter() instanceof LoadMoreAdapter);
        assertTrue(PreferenceHelper.getInstance().getBoolean("key_grid"));
        List<String> texts = texts(activity);
        for (DeviceModel device : serverDevices().subList(0, 3)) {
            assertTrue(device.getDeviceRemark(), texts.contains(device.getDeviceRemark()));
        }
        // All eight phones have to be among the grid's items.
        assertTrue(list(activity).getAdapter().getItemCount() >= 8);

        // a later start opens in the grid
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitUntil(() -> home(again) != null && home(again).getView() != null);
        assertTrue(list(again).getAdapter() instanceof LoadMoreAdapter);
        // The preference outlives the activity. It is reset so later tests start in the list.
        PreferenceHelper.getInstance().putBoolean("key_grid", false);
    }

    @Test
    public void groupFilterShowsOnlyThePhonesOfThatGroup() {
        TestBackend.signIn("16210000004");
        Map<String, String> group = new HashMap<>();
        group.put("name", "办公");
        api().createGroup(group).blockingFirst();
        // The account is fresh, so index 0 is the group created just above.
        int gid = api().getGroups(1, 100).blockingFirst().get(0).getId();
        List<DeviceModel> devices = serverDevices();
        Map<String, String> bind = new HashMap<>();
        // Ids are comma-joined, e.g. "12,15", and bound to one group by "g_id".
        bind.put("ids", devices.get(2).getId() + "," + devices.get(5).getId());
        bind.put("g_id", "" + gid);
        api().bindDevices(bind).blockingFirst();

        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        TestBackend.waitUntil(() -> texts(activity).contains("瑞驰云机 B"));
        activity.findViewById(R.id.footnote).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestBackend.waitUntil(() -> find(popup.getContentView(), "办公") != null);
        find(popup.getContentView(), "办公").performClick();
        TestBackend.waitUntil(() -> !texts(activity).contains("瑞驰云机 B"));
        List<String> texts = texts(activity);
        assertTrue(texts.contains("办公"));
        assertTrue(texts.contains(devices.get(2).getDeviceRemark()));
        assertTrue(texts.contains(devices.get(5).getDeviceRemark()));
        // The adapter holds two rows besides the phones, so two phones give a count of 4.
        assertEquals(2, list(activity).getAdapter().getItemCount() - 2);

        // a reload of the first page (an approval, a saved remark) keeps the group the label names
        EventBus.instance.getBus().post(new com.elreno.cloud.model.event.ApplySuccess());
        EventBus.instance.getBus().post(new com.elreno.cloud.model.event.RefreshMobileEvent());
        // The check is that nothing changes, so there is no condition to wait for. A fixed 1.5 s
        // lets both reloads finish.
        long end = System.currentTimeMillis() + 1500;
        TestBackend.waitUntil(() -> System.currentTimeMillis() > end);
        assertTrue(texts(activity).contains("办公"));
        assertFalse(texts(activity).contains("瑞驰云机 B"));
        assertEquals(2, list(activity).getAdapter().getItemCount() - 2);
        // Ends the activity so it does not keep running into later tests.
        main.pause().stop().destroy();
    }

    @Test
    public void unbindFromTheActionSheetRemovesThePhoneFromServerAndList() {
        MainActivity activity = openMain("16210000005");
        String first = serverDevices().get(0).getDeviceRemark();
        clickCard(activity, 0, R.id.iconFifth);
        TestBackend.waitUntil(() -> texts(activity).contains("Unbind"));
        // The action sheet shows the serial of the phone whose card was tapped.
        assertTrue(texts(activity).contains(serverDevices().get(0).getDeviceSn()));
        click(activity, "Unbind");
        click(activity, "OK");
        TestBackend.waitUntil(() -> !texts(activity).contains(first));
        // Eight phones less the one unbound.
        assertEquals(7, serverDevices().size());
        assertEquals(activity.getString(R.string.unbind_action_success), TestBackend.latestToast());
    }

    @Test
    public void remarkIsSavedAndShownAndARefusedRemarkKeepsTheDialog() {
        MainActivity activity = openMain("16210000006");
        clickCard(activity, 1, R.id.iconFifth);
        TestBackend.waitUntil(() -> texts(activity).contains("Details"));
        click(activity, "Details");
        TestBackend.waitUntil(() -> dialog(activity, app.device.dialog.RemarkDialog.class) != null);
        DialogFragment remark = dialog(activity, app.device.dialog.RemarkDialog.class);
        // The remark field is found by its current text, the second phone's name.
        EditText input = (EditText) find(remark.getDialog().getWindow().getDecorView(), "瑞驰云机 B");

        // The server refuses a remark this long, so a save failure toast appears and the dialog
        // must stay open.
        input.setText("这是一个超过二十个字的备注名称这是一个超过二十个字");
        click(activity, "OK");
        TestBackend.waitUntil(() -> activity.getString(R.string.save_failed).equals(TestBackend.latestToast()));
        assertTrue(remark.getDialog().isShowing());

        input.setText("客服手机");
        click(activity, "OK");
        TestBackend.waitUntil(() -> dialog(activity, app.device.dialog.RemarkDialog.class) == null);
        TestBackend.waitUntil(() -> texts(activity).contains("客服手机"));
        assertEquals("客服手机", serverDevices().get(1).getDeviceRemark());
    }

    /** A save still running when the remark dialog is cancelled is dropped, so no callback reaches the closed dialog. */
    @Test
    public void aRemarkCancelledWhileSavingIsDropped() {
        MainActivity activity = openMain("16210000015");
        List<Throwable> errors = new ArrayList<>();
        // An error the cancelled save can no longer deliver would land in this list instead of the
        // default handler.
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler(errors::add);
        clickCard(activity, 1, R.id.iconFifth);
        TestBackend.waitUntil(() -> texts(activity).contains("Details"));
        click(activity, "Details");
        TestBackend.waitUntil(() -> dialog(activity, app.device.dialog.RemarkDialog.class) != null);
        View root = dialog(activity, app.device.dialog.RemarkDialog.class).getDialog().getWindow().getDecorView();
        ((EditText) find(root, "瑞驰云机 B")).setText("备用手机");
        // OK and Cancel are pressed back to back, so the save is still running when the dialog
        // closes.
        find(root, "OK").performClick();
        find(root, "Cancel").performClick();
        long end = System.currentTimeMillis() + 1500;
        TestBackend.waitUntil(() -> System.currentTimeMillis() > end);
        // Puts back the default handler so other tests get normal error handling.
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler(null);
        assertTrue(errors.toString(), errors.isEmpty());
        assertNull(dialog(activity, app.device.dialog.RemarkDialog.class));
    }

    /** The action sheet, the remark dialog and the phone's share sheet, shown when the system recreates the screen, close instead of crashing. */
    @Test
    public void dialogsShownWhenTheScreenIsRecreatedClose() {
        TestBackend.signIn("16210000016");
        DeviceModel device = serverDevices().get(0);
        // A bare FragmentActivity holds no other fragments, so an empty list after recreate means
        // all three dialogs closed.
        org.robolectric.android.controller.ActivityController<FragmentActivity> host =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        app.device.dialog.DeviceActionDialog sheet = new app.device.dialog.DeviceActionDialog(id -> { });
        sheet.setDevice(device);
        sheet.showIn(host.get());
        new app.device.dialog.RemarkDialog(device).showIn(host.get());
        new app.ui.device.ShareDialogFragment(device.getDeviceSn()).showAsDialog(host.get());
        // Waits until a dialog shows the serial, so all three are on screen before the recreate.
        TestBackend.waitUntil(() -> texts(host.get()).contains(device.getDeviceSn()));
        // Recreating brings the fragments back from saved state without the objects passed to
        // their constructors. Each must close itself instead of failing.
        host.recreate();
        TestBackend.waitUntil(() -> true);
        assertTrue(host.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void resetChangesThePhonesScreenAndReplaceGivesANewPhone() {
        MainActivity activity = openMain("16210000007");
        DeviceModel first = serverDevices().get(0);
        clickCard(activity, 0, R.id.iconFifth);
        TestBackend.waitUntil(() -> texts(activity).contains("Restart"));
        click(activity, "Restart");
        click(activity, "OK");
        TestBackend.waitUntil(() -> activity.getString(R.string.action_success).equals(TestBackend.latestToast()));
        // One restart moves the picture's url to "v=1".
        assertTrue(serverDevices().get(0).getIconUrl().endsWith("v=1"));

        clickCard(activity, 0, R.id.iconFifth);
        TestBackend.waitUntil(() -> texts(activity).contains("Replace"));
        click(activity, "Replace");
        // The replace is confirmed by tapping the option's text.
        click(activity, activity.getString(R.string.device_replace_des1));
        TestBackend.waitUntil(() -> activity.getString(R.string.replace_device_success).equals(TestBackend.latestToast()));
        List<Integer> ids = new ArrayList<>();
        for (DeviceModel d : serverDevices()) {
            ids.add(d.getId());
        }
        assertFalse(ids.contains(first.getId()));
        // The replaced phone's id is gone and the count stays 8.
        assertEquals(8, ids.size());
    }

    /** A phone's picture opens its type's screen; the tip comes first until "don't show again" is ticked. */
    @Test
    public void tappingAPhoneOpensItsScreenByType() throws InterruptedException {
        MainActivity activity = openMain("16210000012");
        // Drops the starts made while the window opened, so the next start is the tap's.
        while (nextStarted() != null) { }
        // ARouter starts once per JVM and keeps the Application of the first test; point it at this one
        org.robolectric.util.ReflectionHelpers.setStaticField(
                org.robolectric.util.ReflectionHelpers.loadClass(getClass().getClassLoader(),
                        "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        // Indexed by type - 1 for types 1 to 4; types 2 and 3 both open CallActivity.
        String[] screens = {"com.elreno.video.MobileActivity", "com.elreno.video.rtc.CallActivity",
                "com.elreno.video.rtc.CallActivity", "com.elreno.video.VideoBActivity"};
        List<DeviceModel> devices = serverDevices();
        for (int position : new int[]{0, 2, 4, 6}) {
            Thread.sleep(1100); // taps within a second are ignored
            list(activity).scrollToPosition(position);
            TestBackend.waitUntil(() -> list(activity).findViewHolderForAdapterPosition(position) != null);
            clickCard(activity, position, R.id.photo);
            // The tip shows only on the first tap. Ticking "don't show again" and closing it lets
            // later taps go straight to the screen.
            if (position == 0) {
                TestBackend.waitUntil(() -> dialog(activity, app.ui.dialog.NeverShowDialogFragment.class) != null);
                DialogFragment tip = dialog(activity, app.ui.dialog.NeverShowDialogFragment.class);
                tip.getDialog().findViewById(R.id.secondaryLabelText).performClick();
                tip.getDialog().findViewById(R.id.value3).performClick();
            }
            // A one-element array lets the lambda hand the started intent out.
            Intent[] next = new Intent[1];
            TestBackend.waitUntil(() -> (next[0] = nextStarted()) != null);
            assertEquals(screens[devices.get(position).getType() - 1], next[0].getComponent().getClassName());
            assertEquals("" + devices.get(position).getId(), next[0].getStringExtra("deviceId"));
        }
    }

    @Test
    public void renewOnACardOpensTheProductScreenForThatPhone() {
        MainActivity activity = openMain("16210000008");
        while (nextStarted() != null) { }
        // The card's renew button.
        clickCard(activity, 1, R.id.ratingText);
        Intent next = nextStarted();
        assertEquals(ProductActivity.class.getName(), next.getComponent().getClassName());
        // The "ids" extra starts with this phone's id, and "service" is false.
        assertEquals(serverDevices().get(1).getId(), ((ArrayList<?>) next.getSerializableExtra("ids")).get(0));
        assertFalse(next.getBooleanExtra("service", true));
    }

    @Test
    public void screenshotRefreshSavesEachVisiblePhonesPictureAndAnnouncesIt() {
        TestBackend.signIn("16210000009");
        List<DeviceModel> devices = serverDevices();
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> sns = new ArrayList<>();
        for (DeviceModel d : devices.subList(0, 3)) {
            urls.add(d.getWebsocketInstructUrl());
            ids.add("" + d.getId());
            sns.add(d.getDeviceSn());
        }
        List<String> announced = new ArrayList<>();
        // Subscribes before the service starts, so no announcement is missed.
        EventBus.instance.toObservable(UpdateImageEvent.class).subscribe(e -> announced.add(e.id));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateDeviceImageService.class);
        intent.putStringArrayListExtra(UpdateDeviceImageService.EXTRA_URLS, urls);
        intent.putStringArrayListExtra(UpdateDeviceImageService.EXTRA_IDS, ids);
        intent.putStringArrayListExtra(UpdateDeviceImageService.EXTRA_SNS, sns);
        Robolectric.buildService(UpdateDeviceImageService.class, intent).create().startCommand(0, 1);
        TestBackend.waitUntil(() -> announced.size() == 3);
        // Announced in the order the ids were passed.
        assertEquals(ids, announced);
        for (String id : ids) {
            // Each picture is saved as id + "release.jpg", e.g. "12release.jpg", and must not be
            // empty.
            assertTrue(new File(StoragePaths.getInstance().getImageBaseDir(), id + "release.jpg").length() > 0);
        }
    }

    @Test
    public void applyingForAFreePhoneShowsTheQueueRank() {
        MainActivity activity = openMain("16210000010");
        home(activity).onPowerClick(true);
        TestBackend.waitUntil(() -> dialog(activity, ApplyResultDialog.class) != null);
        assertEquals(1, api().getApplyResult().blockingFirst().getStatus());
        assertEquals(1, api().getApply().blockingFirst().getPermission());
    }

    @Test
    public void withoutPhonesTheGridShowsTheEmptyPanel() {
        TestBackend.signIn("16210000011");
        StringBuilder ids = new StringBuilder();
        for (DeviceModel d : serverDevices()) {
            // Comma-joined with no leading comma, e.g. "3,4,5".
            ids.append(ids.length() == 0 ? "" : ",").append(d.getId());
        }
        api().unbindDevices(ids.toString()).blockingFirst();
        // The empty panel is checked in grid mode. The preference is reset at the end so later
        // tests start in the list.
        PreferenceHelper.getInstance().putBoolean("key_grid", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitUntil(() -> home(activity) != null && home(activity).getView() != null);
        TestBackend.waitUntil(() -> true);
        View panel = activity.findViewById(R.id.panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, list(activity).getVisibility());
        PreferenceHelper.getInstance().putBoolean("key_grid", false);
    }

    @Test
    public void aGroupBoundAccountGetsTheFileTypeTab() {
        TestBackend.signIn("16200000099");
        // Set after sign-in, before the window is built, so its tabs already follow the group.
        CloudApplication.getInstance().setGroupId(3);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.google.android.material.tabs.TabLayout tabs = ((app.binding.ActivityMainBinding) activity.binding).tabs;
        TestBackend.waitUntil(() -> tabs.getTabCount() == 3);
        // For this account tab 1 shows file types, where other accounts get the web tab.
        tabs.getTabAt(1).select();
        TestBackend.waitUntil(() -> texts(activity).contains("游戏"));
        tabs.getTabAt(2).select();
        TestBackend.waitUntil(() -> texts(activity).contains("16200000099"));
    }
}
