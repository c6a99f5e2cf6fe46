package com.elreno.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elreno.video.MobileActivity;
import com.elreno.video.VideoBActivity;
import com.elreno.video.model.DeviceModel;
import com.elreno.video.model.ShowingUrlItem;
import com.elreno.video.rtc.CallActivity;
import com.elreno.video.share.ShareActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.player.ApiService;
import di.ApiClient;
import server.MirrorDevice;
import server.RtcDevice;

@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static ApiService api() {
        // A new proxy on every call, built from the shared client.
        return ApiClient.instance.create(ApiService.class);
    }

    static DeviceModel deviceOfType(int type) {
        // Only the first 100 devices of page 1 are searched; no match of the type fails the test.
        for (DeviceModel d : api().getDevices(1, 100, 0).blockingFirst()) {
            if (d.getType() == type) {
                return d;
            }
        }
        throw new AssertionError("no device of type " + type);
    }

    /**
     * Every TextView's text under v, depth first, one per line, so status strings can be matched
     * by substring.
     */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    static <T extends android.app.Activity> T open(Class<T> screen, DeviceModel d) {
        // The id goes as a String extra; setup() runs create, start and resume before returning.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("deviceId", "" + d.getId());
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        return c.get();
    }

    /**
     * Only valid flag-0 packets carry JSON text, so init and request packets are never matched.
     */
    static boolean received(String sn, String text) {
        for (MirrorDevice.Packet p : MirrorDevice.get().packets(sn)) {
            if (p.valid && p.flag == 0 && p.text().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Type 1: the mirror sockets open with their requests, frames arrive, touches and keys go out. */
    @Test
    public void mirrorConnectsAndSendsInput() {
        TestBackend.signIn("16500000002");
        DeviceModel d = deviceOfType(1);
        String sn = d.getDeviceSn();
        MobileActivity screen = open(MobileActivity.class, d);
        // video request, init, audio request; control opening packets
        TestBackend.waitUntil(() -> MirrorDevice.get().packets(sn).size() >= 5);
        List<String> opening = new ArrayList<>();
        for (MirrorDevice.Packet p : MirrorDevice.get().packets(sn)) {
            assertTrue(p.valid);
            opening.add(p.flag + ":" + p.content.length + ":" + p.content[0]);
        }
        // Each entry is flag:length:first byte, e.g. "6:1:7" is the one-byte video request and
        // "5:8:0" the init; containsAll leaves order and extra packets free.
        assertTrue(opening.toString(), opening.containsAll(List.of("6:1:7", "5:8:0", "6:1:32", "6:1:4", "6:1:64")));
        TestBackend.waitUntil(() -> texts(screen.getWindow().getDecorView()).contains(sn + " playing"));
        // Heartbeats must already have flowed by the time the screen says playing.
        assertTrue(MirrorDevice.get().heartbeats(sn) > 0);

        View overlay = screen.findViewById(android.R.id.content);
        long now = SystemClock.uptimeMillis();
        // The touch goes to the second child of the content view's first child, the view that
        // turns touches into packets.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0);
        ((ViewGroup) ((ViewGroup) overlay).getChildAt(0)).getChildAt(1).dispatchTouchEvent(down);
        // A down touch arrives as action 0, one pointer, id 0.
        TestBackend.waitUntil(() -> received(sn, "\"action\":0,\"count\":1,\"pointerId\":0"));

        // Command 0 reaches the device as key code 4.
        screen.getSession().sendCommand(0);
        TestBackend.waitUntil(() -> received(sn, "{\"data\":{\"keyCode\":4},\"type\":\"keyDown\"}"));
        screen.getSession().sendText("hi 云", sn);
        TestBackend.waitUntil(() -> received(sn, "{\"data\":{\"keyCode\":279,\"text\":\"hi 云\"},\"type\":\"keyDown\"}"));
        screen.finish();
    }

    /** The float button's menu: a quality item reaches the device, Rotate turns the screen, Exit closes it. */
    @Test
    public void floatMenuChangesQualityRotatesAndExits() {
        TestBackend.signIn("16500000008");
        DeviceModel d = deviceOfType(1);
        MobileActivity screen = open(MobileActivity.class, d);
        TestBackend.waitUntil(() -> MirrorDevice.get().packets(d.getDeviceSn()).size() >= 5);
        menu(screen, "Quality: low");
        // "Quality: low" sends 491520, the codec's level 3 rate (480 × 1024).
        TestBackend.waitUntil(() -> received(d.getDeviceSn(), "{\"data\":{\"bitRate\":491520},\"type\":\"setBitRate\"}"));
        menu(screen, "Rotate");
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        menu(screen, "Exit");
        assertTrue(screen.isFinishing());
    }

    static void menu(android.app.Activity screen, String item) {
        // The menu is reached only through the float button.
        com.elreno.video.widget.FloatView button = find(screen.getWindow().getDecorView(), com.elreno.video.widget.FloatView.class);
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        button.performClick();
        // No new dialog means the click was spent revealing the button, so it is clicked again.
        if (org.robolectric.shadows.ShadowDialog.getLatestDialog() == before) {
            button.performClick(); // the first tap only brings a hidden button out
        }
        android.widget.ListView items = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(items.getAdapter().getItem(i).toString())) {
                // Every matching item is clicked; no match is silent and the caller's wait then
                // fails.
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
            }
        }
        // Runs the work the item click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> T find(View v, Class<T> type) {
        // Depth first; returns the first match or null.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Type 4: the vendor player starts with the server's connect info; its Home key and a touch reach the device. */
    @Test
    public void vendorPlayerConnectsAndSendsKeys() {
        TestBackend.signIn("16600000001");
        DeviceModel d = deviceOfType(4);
        String sn = d.getDeviceSn();
        VideoBActivity screen = open(VideoBActivity.class, d);
        TestBackend.waitUntil(() -> com.nortetec.play.MciLibrary.sent(sn).contains("start"));
        String login = com.nortetec.play.MciLibrary.sent(sn).get(0);
        assertTrue(login, login.startsWith("login 127.0.0.1:" + (9100 + d.getId())));
        screen.getDeviceControl().sendGamepadKey(com.yd.yunapp.gameboxlib.GamepadKey.GAMEPAD_HOME);
        // Home goes out as key 172 twice, first with 1 and then with 2, adjacent in the sent list.
        TestBackend.waitUntil(() -> com.nortetec.play.MciLibrary.sent(sn).toString().contains("key 1 172, key 2 172"));
        long now = SystemClock.uptimeMillis();
        find(screen.getWindow().getDecorView(), com.nortetec.play.SWVideoDisplay.class)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
        TestBackend.waitUntil(() -> com.nortetec.play.MciLibrary.sent(sn).contains("touch 0 1 10,20"));
        assertTrue(!texts(screen.getWindow().getDecorView()).contains("-1006"));
        screen.finish();
    }

    /**
     * Type 4, asked for and hung up at once: the release runs before the player's start, which then
     * has no player; with no container no player is made and the end timer finds none. Nothing crashes.
     */
    @Test
    public void hangingUpEarlyReleasesWithoutCrash() throws Exception {
        TestBackend.signIn("16600000003");
        DeviceModel d = deviceOfType(4);
        VideoBActivity screen = open(VideoBActivity.class, d);
        TestBackend.waitUntil(() -> com.nortetec.play.MciLibrary.sent(d.getDeviceSn()).contains("start"));
        // The private deviceInfo is read so two extra controls can be built for the same phone.
        java.lang.reflect.Field info = VideoBActivity.class.getDeclaredField("deviceInfo");
        info.setAccessible(true);
        List<Throwable> uncaught = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        List<Integer> codes = new ArrayList<>();
        try {
            app.device.DeviceControl noContainer = new app.device.DeviceControl(screen.getApplication(),
                    (com.yd.yunapp.gameboxlib.impl.model.DeviceInfo) info.get(screen));
            // With no container id no player is made, so the end timer must cope with none.
            noContainer.acquirePhone(screen, View.NO_ID, (content, code) -> codes.add(code));
            app.device.DeviceControl early = new app.device.DeviceControl(screen.getApplication(),
                    (com.yd.yunapp.gameboxlib.impl.model.DeviceInfo) info.get(screen));
            early.acquirePhone(screen, android.R.id.content, (content, code) -> codes.add(code));
            // Stopping straight after acquiring makes the release run before the player's start
            // comes back.
            early.stopPlay();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(300); // the start comes back from a worker thread, the timer runs on its own
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertTrue(uncaught.toString(), uncaught.isEmpty());
        // Across both controls exactly one callback arrives, with code 1011.
        assertEquals(List.of(1011), codes);
        screen.finish();
    }

    /** Type 4: five minutes without input close the screen; a key in between starts the count again. */
    @Test
    public void noOpsTimeoutClosesTheScreen() throws InterruptedException {
        TestBackend.signIn("16600000002");
        DeviceModel d = deviceOfType(4);
        VideoBActivity screen = open(VideoBActivity.class, d);
        TestBackend.waitUntil(() -> com.nortetec.play.MciLibrary.sent(d.getDeviceSn()).contains("start"));
        // 250 s, a key, then 250 s more: 500 s in all but only 250 s since the key, under the five
        // minutes (300 s).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(250));
        screen.getDeviceControl().sendGamepadKey(com.yd.yunapp.gameboxlib.GamepadKey.GAMEPAD_HOME);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(250));
        Thread.sleep(300); // the timers run on their own thread
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!screen.isFinishing());
        // 60 s more makes 310 s since the key, past 300 s, so the screen closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        TestBackend.waitUntil(screen::isFinishing);
    }

    /** Float menu "Screenshot": the device sends the picture in blocks, the app saves it and says so. */
    @Test
    public void screenshotIsSaved() {
        TestBackend.signIn("16500000005");
        DeviceModel d = deviceOfType(1);
        MobileActivity screen = open(MobileActivity.class, d);
        TestBackend.waitUntil(() -> MirrorDevice.get().packets(d.getDeviceSn()).size() >= 5);
        // Command 10 asks for a screenshot; a reply with curBlock 2 proves at least two blocks
        // arrived.
        screen.getSession().sendCommand(10);
        TestBackend.waitUntil(() -> received(d.getDeviceSn(), "\"action\":\"next\",\"curBlock\":2"));
        TestBackend.waitUntil(() -> "Screenshot saved".equals(TestBackend.latestToast()));
        screen.finish();
    }

    /** The side panel: show-status and resolution change the device on the server; a row switches phone. */
    @Test
    public void sidePanelChangesSettingsAndSwitchesPhone() {
        TestBackend.signIn("16500000003");
        DeviceModel d = deviceOfType(2);
        CallActivity screen = open(CallActivity.class, d);
        TestBackend.waitUntil(() -> texts(screen.getWindow().getDecorView()).contains(d.getDeviceSn()));
        app.ui.device.DeviceDetailFragment panel = openPanel(screen);
        // More than one row means another phone is listed to switch to.
        TestBackend.waitUntil(() -> ((RecyclerView) panel.binding.deviceList).getAdapter().getItemCount() > 1);
        // Read before toggling, so the wait checks for a change rather than a fixed value.
        int before = api().getDevice("" + d.getId(), 2).blockingFirst().getShowStatus();
        panel.binding.showStatusToggle.performClick();
        TestBackend.waitUntil(() -> api().getDevice("" + d.getId(), 2).blockingFirst().getShowStatus() != before);

        // resolution: the dropdown's third entry sets level 3 on the server
        pickLevel(panel, 2);
        // Panel index 2 is stored as StreamLevel 3 on the server.
        TestBackend.waitUntil(() -> streamLevel(d) == 3);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.elreno.cloud.R.string.resolutionLevel3),
                panel.binding.resolutionText.getText().toString());

        // switching phone: a type-1 phone's row opens the mirror screen for it, and this screen closes
        DeviceModel other = deviceOfType(1);
        RecyclerView phones = panel.binding.deviceList;
        // A RecyclerView creates rows only in a layout pass; 4000 px high lets every row be laid
        // out.
        phones.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        phones.layout(0, 0, 800, 4000);
        for (int i = 0; i < phones.getChildCount(); i++) {
            // trim drops the newline texts() appends, so a row whose only text is the remark
            // matches.
            if (texts(phones.getChildAt(i)).trim().equals(other.getDeviceRemark())) {
                phones.getChildAt(i).findViewById(com.elreno.cloud.R.id.message).performClick();
                break;
            }
        }
        // An array so the lambda can keep the intent; getNextStartedActivity consumes it.
        Intent[] next = new Intent[1];
        TestBackend.waitUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(MobileActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("" + other.getId(), next[0].getStringExtra("deviceId"));
        assertTrue(screen.isFinishing());
    }

    /** The side panel's lists failing (a refused token): the loader goes and the empty state shows. */
    @Test
    public void sidePanelWhoseListsFailShowsTheEmptyState() {
        TestBackend.signIn("16500000012");
        DeviceModel d = deviceOfType(1);
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        // Set after signing in, so the panel's list calls go out with the refused token.
        com.elreno.cloud.CloudApplication.getInstance().saveToken("refused-token");
        app.ui.device.DeviceDetailFragment panel = new app.ui.device.DeviceDetailFragment(v -> { }, 1, true, d.getDeviceSn());
        panel.setDevice(d);
        panel.showAsDialog(host);
        TestBackend.waitUntil(() -> {
            // The panel's own dialog is removed; the first other shown dialog is the loader, and
            // it must have gone.
            List<android.app.Dialog> loaders = new ArrayList<>(org.robolectric.shadows.ShadowDialog.getShownDialogs());
            loaders.remove(panel.getDialog());
            return !loaders.isEmpty() && !loaders.get(0).isShowing();
        });
        assertEquals(View.VISIBLE, panel.binding.emptyText.getVisibility());
    }

    /** A level from the panel's dropdown (0 Smooth … 3 Ultra), tapped as a user would. */
    static void pickLevel(app.ui.device.DeviceDetailFragment panel, int index) {
        panel.binding.resolutionText.performClick();
        // The dropdown opens as the latest popup window.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView levels = popup.getContentView().findViewById(com.elreno.cloud.R.id.popupList);
        // Same as the phone list: rows exist only after measure and layout.
        levels.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        levels.layout(0, 0, 800, 1200);
        levels.getChildAt(index).findViewById(com.elreno.cloud.R.id.message).performClick();
    }

    static app.ui.device.DeviceDetailFragment openPanel(com.elreno.video.VideoActivity screen) {
        try {
            // showDevicePanel is not public, so it is reached by reflection.
            java.lang.reflect.Method m = com.elreno.video.VideoActivity.class.getDeclaredMethod("showDevicePanel");
            m.setAccessible(true);
            m.invoke(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        TestBackend.waitUntil(() -> screen.getSupportFragmentManager().getFragments().size() > 0);
        // The first fragment is taken to be the panel.
        return (app.ui.device.DeviceDetailFragment) screen.getSupportFragmentManager().getFragments().get(0);
    }

    /** On a type-1 phone a level from the side panel reaches the phone as its bit rate. */
    @Test
    public void sidePanelLevelReachesThePhone() {
        TestBackend.signIn("16500000011");
        DeviceModel d = deviceOfType(1);
        MobileActivity screen = open(MobileActivity.class, d);
        TestBackend.waitUntil(() -> texts(screen.getWindow().getDecorView()).contains(d.getDeviceSn() + " playing"));
        // Panel index 3 reaches a type-1 phone as 2785280, the codec's level 1 rate (2720 × 1024).
        pickLevel(openPanel(screen), 3);
        TestBackend.waitUntil(() -> received(d.getDeviceSn(), "{\"data\":{\"bitRate\":2785280},\"type\":\"setBitRate\"}"));
    }

    /** The side panel's buttons: Share opens the phone's share sheet (a link copied, then its history), Phone model its model screen. */
    @Test
    public void sidePanelSharesThePhoneAndOpensItsModel() {
        TestBackend.signIn("16500000010");
        DeviceModel d = deviceOfType(2);
        CallActivity screen = open(CallActivity.class, d);
        TestBackend.waitUntil(() -> texts(screen.getWindow().getDecorView()).contains(d.getDeviceSn()));
        app.ui.device.DeviceDetailFragment panel = openPanel(screen);
        panel.binding.primaryButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        app.ui.device.ShareDialogFragment sheet = (app.ui.device.ShareDialogFragment)
                screen.getSupportFragmentManager().findFragmentByTag("ShareDialogFragment");
        TestBackend.waitUntil(() -> sheet.binding.timeText.getText().length() > 0);
        sheet.binding.shareButton.performClick();
        TestBackend.waitUntil(() -> "Share link copied".equals(TestBackend.latestToast()));
        // Exactly one share exists, the link just copied.
        assertEquals(1, api().getShareList(1, 100).blockingFirst().size());
        sheet.binding.shareRecordButton.performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        panel.binding.secondaryButton.performClick();
        Intent model = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.elreno.cloud.mobile.ModefyMobileActivity", model.getComponent().getClassName());
        assertEquals(d.getId(), model.getIntExtra("deviceId", 0));
    }

    /** The stream level the server holds for the device (its record's StreamLevel). */
    static int streamLevel(DeviceModel d) {
        try (okhttp3.Response r = http.HttpClient.getInstance().getClient().newCall(new okhttp3.Request.Builder()
                .url(System.getProperty("cloud.baseUrl") + "device/detail?type=2&id=" + d.getId()).build()).execute()) {
            return com.google.gson.JsonParser.parseString(r.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("StreamLevel").getAsInt();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Opening a phone measures the app's net speed and reports it (finite, with the network kind). */
    @Test
    public void netSpeedIsReported() throws Exception {
        TestBackend.signIn("16500000006");
        DeviceModel d = deviceOfType(3);
        open(CallActivity.class, d);
        TestBackend.waitUntil(() -> stateReport("speedReports", "device_id", "" + d.getId()) != null);
        com.google.gson.JsonObject report = stateReport("speedReports", "device_id", "" + d.getId());
        assertTrue(report.toString(), Float.isFinite(Float.parseFloat(report.get("speed").getAsString())));
        assertEquals("mobile", report.get("network").getAsString()); // Robolectric's default network is cellular
        assertEquals("1", report.get("source_type").getAsString());
    }

    /** The last record of the server's list (speedReports, statsReports) whose key has this value. */
    static com.google.gson.JsonObject stateReport(String list, String key, String value) {
        // Scans the whole list and keeps overwriting, so the last match wins; null when none
        // matches.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(System.getProperty("cloud.baseUrl") + "admin/state").build()).execute()) {
            com.google.gson.JsonObject state = com.google.gson.JsonParser.parseString(r.body().string()).getAsJsonObject();
            com.google.gson.JsonObject found = null;
            for (com.google.gson.JsonElement e : state.getAsJsonObject("data").getAsJsonArray(list)) {
                // Values are compared as strings, so numeric ids are passed as "" + id.
                if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                    found = e.getAsJsonObject();
                }
            }
            return found;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Types 2/3: the phone's offer is answered, the media link connects, stats are read and uploaded. */
    @Test
    public void webRtcPhoneConnectsAndReportsStats() {
        TestBackend.signIn("16500000007");
        DeviceModel d = deviceOfType(2);
        // The controller is kept to drive pause, stop and destroy at the end.
        ActivityController<CallActivity> c = Robolectric.buildActivity(CallActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), CallActivity.class).putExtra("deviceId", "" + d.getId())).setup();
        View decor = c.get().getWindow().getDecorView();
        TestBackend.waitUntil(() -> texts(decor).contains(d.getDeviceSn() + " connected"));
        RtcDevice.Room room = RtcDevice.get().room(d.getDeviceSn());
        // The first message the phone's room receives is the app's answer.
        assertEquals("answer", room.messages.get(0).get("type"));
        TestBackend.waitUntil(() -> {
            // Each check advances the main looper 2 s, letting the periodic stats collection run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            com.google.gson.JsonObject r = stateReport("statsReports", "device_sn", d.getDeviceSn());
            // a report made before the first ping came back has no round trip yet
            return r != null && r.get("report_content").getAsString().contains("\"protocol\":\"tcp\"")
                    && room.pings.get() > 0 && com.google.gson.JsonParser.parseString(r.get("report_content").getAsString())
                    .getAsJsonObject().getAsJsonObject("connection").get("currentRoundTripTime").getAsDouble() > 0;
        });
        com.google.gson.JsonObject content = com.google.gson.JsonParser.parseString(
                stateReport("statsReports", "device_sn", d.getDeviceSn()).get("report_content").getAsString()).getAsJsonObject();
        assertTrue(content.getAsJsonObject("video").get("framesReceived").getAsDouble() > 0);
        // The status line: serial, two spaces, a frame count of at least 1, two spaces, a round
        // trip in ms.
        assertTrue(texts(decor), texts(decor).matches("(?s).*" + d.getDeviceSn() + "  [1-9]\\d* frames  \\d+ ms.*"));
        c.pause().stop().destroy();
        TestBackend.waitUntil(() -> { // the link is closed: the phone stops sending
            // The link counts as closed once no frame is sent within 200 ms.
            int sent = room.framesSent.get();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return room.framesSent.get() == sent;
        });
    }

    /** A phone that is not a WebRTC phone gets no room: the call screen says so. */
    @Test
    public void callScreenShowsTheRoomRefusal() {
        TestBackend.signIn("16500000009");
        DeviceModel d = deviceOfType(1);
        CallActivity screen = open(CallActivity.class, d);
        TestBackend.waitUntil(() -> texts(screen.getWindow().getDecorView()).contains("Failed: not a WebRTC phone: " + d.getId()));
    }

    /** Share records list the links made; cancelling one ends it on the server. */
    @Test
    public void shareRecordsListAndCancel() throws Exception {
        TestBackend.signIn("16500000004");
        DeviceModel d = deviceOfType(1);
        String timeId = "" + api().getShareTimes().blockingFirst().get(0).getId();
        // Only the server-side record is wanted; closing frees each response.
        api().getShareUrl(d.getDeviceSn(), timeId).blockingFirst().close();
        api().getShareUrl(d.getDeviceSn(), timeId).blockingFirst().close();
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // The list is on screen once a row's time text exists.
        TestBackend.waitUntil(() -> screen.findViewById(com.elreno.cloud.R.id.shareTimeText) != null);
        List<ShowingUrlItem> items = api().getShareList(1, 100).blockingFirst();
        assertEquals(2, items.size());
        View cancel = screen.findViewById(com.elreno.cloud.R.id.cancelButton);
        // findViewById returns the first cancel button in the tree, so one record is cancelled.
        cancel.performClick();
        TestBackend.waitUntil(() -> {
            for (ShowingUrlItem i : api().getShareList(1, 100).blockingFirst()) {
                // Both new links start with status 2; the wait ends once any one has another
                // status.
                if (i.getStatus() != 2) {
                    return true;
                }
            }
            return false;
        });
    }
}
