package com.elreno.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.elreno.cloud.activity.FileActivity;
import com.elreno.cloud.activity.FileManagerActivity;
import com.elreno.cloud.home.UploadFileActivity;
import com.elreno.cloud.home.UploadedActivity;
import com.elreno.cloud.home.fragment.FileListFragment;
import com.elreno.cloud.model.DeviceModel;
import com.elreno.cloud.model.UploadFileModel;
import com.elreno.cloud.model.event.LoginEvent;
import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import app.base.BaseFragment;
import app.binding.FourTextBinding;
import app.binding.ThreeTextBinding;
import di.ApiClient;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class FileJobsTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static ApiService api() {
        return ApiClient.instance.create(ApiService.class);
    }

    /** Puts a file into the signed-in user's library (deviceId -1) as setup. */
    static void libraryFile(String name, String text) {
        // -1 puts the file in the library instead of on a phone.
        deviceFile(-1, name, text);
    }

    static void deviceFile(int deviceId, String name, String text) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", name,
                RequestBody.create(text.getBytes(StandardCharsets.UTF_8), MediaType.get("application/octet-stream")));
        // The device id goes as a plain-text part, e.g. "-1" for the library.
        api().uploadFile(part, RequestBody.create("" + deviceId, MediaType.get("text/plain"))).blockingFirst();
    }

    static List<String> names(List<UploadFileModel> files) {
        List<String> out = new ArrayList<>();
        for (UploadFileModel f : files) {
            out.add(f.getName());
        }
        return out;
    }

    /** The texts of the views under root, depth first. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        DeviceHomeTest.collect(root, out);
        return out;
    }

    /** Lays the screen out (as a frame would) and finds the visible text on it. */
    static View withText(View root, String text) {
        // RecyclerView creates rows only during layout, so an unmeasured screen would have no rows
        // to find.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return DeviceHomeTest.find(root, text);
    }

    /** The list row (the RecyclerView's child) that holds the view. */
    static View row(View view) {
        // Only for views inside a list row. Above the decor view the parent is no View, and the
        // cast fails.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    static void write(File file, String text) throws IOException {
        // Creates the missing folders; an existing file is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void fileManagerShowsTheFileTypesAndTheFilesOfTheFirstType() {
        TestBackend.signIn("16300000101");
        libraryFile("game.apk", "PK-apk-bytes");
        libraryFile("notes.txt", "hello");
        FileManagerActivity activity = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // The four file types come from the server, so the tab count is awaited.
        TestBackend.waitUntil(() -> tabs.getTabCount() == 4);
        assertEquals("安装包", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        TestBackend.waitUntil(() -> withText(activity.getWindow().getDecorView(), "game.apk") != null);
        // Only the first type's files are listed; the text file belongs to another tab.
        assertNull(withText(activity.getWindow().getDecorView(), "notes.txt"));
    }

    @Test
    public void fileManagerTabsFollowASwipedPageAndASecondLoginKeepsOneTabAPage() {
        TestBackend.signIn("16300000106");
        FileManagerActivity activity = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        TestBackend.waitUntil(() -> tabs.getTabCount() == 4);
        pager.setCurrentItem(2, false);                             // a swipe, not a tap
        // Lets the page change reach the tabs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tabs.getSelectedTabPosition());
        int selected = activity.getColor(2131100265);
        assertEquals(selected, ((TextView) tabs.getTabAt(2).getCustomView()).getCurrentTextColor());
        assertNotEquals(selected, ((TextView) tabs.getTabAt(0).getCustomView()).getCurrentTextColor());

        // Kept to tell when the tabs have been rebuilt.
        TabLayout.Tab first = tabs.getTabAt(0);
        di.EventBus.Companion.getInstance().post(new LoginEvent());
        TestBackend.waitUntil(() -> tabs.getTabCount() != 4 || tabs.getTabAt(0) != first);
        // A second login must replace the tabs and pages, not add to them: still four of each.
        assertEquals(4, tabs.getTabCount());
        assertEquals(4, pager.getAdapter().getItemCount());
    }

    /** Scrolls the list to its last row, as a user's fling does. */
    static void scrollToEnd(RecyclerView list) {
        // Starts at the top with a fixed size, so rows exist before the scroll.
        list.scrollToPosition(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // 40 steps of 50 ms give the smooth scroll 2 s of main-looper time.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void aLaterFolderPageIsInsertedAndAFailedOneIsAskedForAgain() {
        TestBackend.signIn("16300000107");
        // 22 files make a full first page of 20 and a second page of 2.
        for (int i = 1; i <= 22; i++) {
            libraryFile("doc" + i + ".txt", "text " + i);
        }
        FileListFragment list = FileListFragment.newInstance("3");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        RecyclerView rows = list.requireView().findViewById(R.id.recyclerView);
        TestBackend.waitUntil(() -> rows.getAdapter().getItemCount() == 21);  // 20 and the footer
        List<String> inserted = new ArrayList<>();
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start + "+" + count);
            }
        });

        String token = CloudApplication.getInstance().getToken();
        CloudApplication.getInstance().saveToken("expired");      // page 2 fails
        scrollToEnd(rows);
        // The refusal clears the token. The check also waits for the "Loading..." footer to go, so
        // the failed request has settled.
        TestBackend.waitUntil(() -> CloudApplication.getInstance().getToken().isEmpty()   // refused
                && withText(list.requireView(), "Loading...") == null);
        // The right token is restored, so the second scroll can load page 2.
        CloudApplication.getInstance().saveToken(token);
        scrollToEnd(rows);
        // 20 files, 2 more and the footer make 23.
        TestBackend.waitUntil(() -> rows.getAdapter().getItemCount() == 23);
        // One insert of 2 at position 20: the failed page added nothing, and the retry goes in
        // before the footer.
        assertEquals(List.of("20+2"), inserted);
        assertNotNull(withText(list.requireView(), "doc1.txt"));
    }

    @Test
    public void deletingAFileAsksFirstThenRemovesItOnTheServer() {
        TestBackend.signIn("16300000102");
        libraryFile("a.txt", "one");
        libraryFile("b.txt", "two");
        FileListFragment list = FileListFragment.newInstance("3");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        TestBackend.waitUntil(() -> withText(list.requireView(), "b.txt") != null);
        row(withText(list.requireView(), "b.txt")).findViewById(2131296793).performClick();

        TestBackend.waitUntil(() -> fragment(host, app.device.dialog.ChoiceDialog.class) != null);
        ThreeTextBinding choice = (ThreeTextBinding) fragment(host, app.device.dialog.ChoiceDialog.class).binding;
        choice.footer.performClick();
        TestBackend.waitUntil(() -> fragment(host, app.ui.dialog.ConfirmDialog.class) != null);
        FourTextBinding confirm = (FourTextBinding) fragment(host, app.ui.dialog.ConfirmDialog.class).binding;
        assertEquals(RuntimeEnvironment.getApplication().getString(2131689626), confirm.note.getText().toString());
        confirm.unit.performClick();

        TestBackend.waitUntil(() -> withText(list.requireView(), "b.txt") == null);
        assertEquals(RuntimeEnvironment.getApplication().getString(2131689653), TestBackend.latestToast());
        // Only a.txt is left on the server.
        assertEquals(List.of("a.txt"), names(api().listFiles("0", 1, 20).blockingFirst()));
    }

    @Test
    public void fileSearchShowsMatchesAndAnEmptyKeyClearsTheList() {
        TestBackend.signIn("16300000103");
        libraryFile("holiday.png", "png");
        libraryFile("holiday-plan.txt", "plan");
        libraryFile("budget.txt", "sum");
        FileActivity activity = Robolectric.buildActivity(FileActivity.class).setup().get();
        TextView input = activity.findViewById(R.id.inputText);
        // The search runs on text change, with no submit.
        input.setText("holiday");
        View root = activity.getWindow().getDecorView();
        TestBackend.waitUntil(() -> withText(root, "holiday-plan.txt") != null && withText(root, "holiday.png") != null);
        assertNull(withText(root, "budget.txt"));
        // An empty key clears the list instead of listing every file.
        input.setText("");
        TestBackend.waitUntil(() -> withText(root, "holiday.png") == null);
    }

    @Test
    public void aPickedLocalFileIsUploadedToThePhoneAndShownAsDone() throws Exception {
        TestBackend.signIn("16300000104");
        DeviceModel phone = api().getDevices(1, 20, 0).blockingFirst().get(0);
        // A file already on the phone, so the done list can be checked to show only this upload.
        deviceFile(phone.getId(), "old-manual.pdf", "pdf");
        File root = Environment.getExternalStorageDirectory();
        write(new File(root, "Download/report.txt"), "quarterly numbers");
        write(new File(root, "Download/photo.png"), "not really a png");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        UploadFileActivity activity = Robolectric.buildActivity(UploadFileActivity.class,
                new Intent().putExtra("deviceId", "" + phone.getId())).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Tab 2 browses the local storage.
        tabs.getTabAt(2).select();
        View screen = activity.getWindow().getDecorView();
        TestBackend.waitUntil(() -> withText(screen, "Download") != null);
        row(withText(screen, "Download")).performClick();
        TestBackend.waitUntil(() -> withText(screen, "report.txt") != null);
        row(withText(screen, "report.txt")).performClick();
        activity.findViewById(2131297094).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UploadedActivity.class.getName(), next.getComponent().getClassName());
        UploadedActivity uploaded = Robolectric.buildActivity(UploadedActivity.class, next).setup().get();
        View list = uploaded.getWindow().getDecorView();
        TestBackend.waitUntil(() -> withText(list, RuntimeEnvironment.getApplication().getString(R.string.success)) != null);
        assertNotNull(withText(list, "report.txt"));
        assertNull(withText(list, "old-manual.pdf"));
        // The server lists the new upload before the earlier file.
        assertEquals(List.of("report.txt", "old-manual.pdf"),
                names(api().listDeviceFiles(phone.getId(), 1, 50, 1080, 1920).blockingFirst()));

        // Tab 1 lists all of the phone's files, earlier ones included.
        tabs(uploaded).getTabAt(1).select();
        TestBackend.waitUntil(() -> withText(list, "old-manual.pdf") != null && withText(list, "report.txt") != null);
    }

    @Test
    public void uploadIsRefusedWithoutADeviceAndAnEmptyFileIsMarkedFailed() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // With no device there is only a toast, and nothing is started.
        UploadFileActivity.start(host, null);
        assertEquals(host.getString(2131689660), TestBackend.latestToast());
        assertNull(shadowOf(host).getNextStartedActivity());

        TestBackend.signIn("16300000105");
        // A zero-byte file: the upload must be marked failed, and nothing is stored.
        write(new File(Environment.getExternalStorageDirectory(), "empty.txt"), "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UploadFileActivity activity = Robolectric.buildActivity(UploadFileActivity.class,
                new Intent().putExtra("deviceId", "-1")).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        View screen = activity.getWindow().getDecorView();
        TestBackend.waitUntil(() -> withText(screen, "empty.txt") != null);
        row(withText(screen, "empty.txt")).performClick();
        activity.findViewById(2131297094).performClick();

        UploadedActivity uploaded = Robolectric.buildActivity(UploadedActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        View list = uploaded.getWindow().getDecorView();
        TestBackend.waitUntil(() -> withText(list, uploaded.getString(R.string.fail)) != null);
        // The failed upload left nothing on the server.
        assertTrue(api().listFiles("0", 1, 20).blockingFirst().isEmpty());
    }

    @Test
    public void comingBackToTheFolderTabShowsTheStorageRootAgain() throws Exception {
        TestBackend.signIn("16300000108");
        write(new File(Environment.getExternalStorageDirectory(), "Download/report.txt"), "quarterly numbers");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<UploadFileActivity> controller = Robolectric.buildActivity(UploadFileActivity.class,
                new Intent().putExtra("deviceId", "-1")).setup();
        ((TabLayout) controller.get().findViewById(R.id.tabs)).getTabAt(2).select();
        View screen = controller.get().getWindow().getDecorView();
        TestBackend.waitUntil(() -> withText(screen, "Download") != null);
        row(withText(screen, "Download")).performClick();
        TestBackend.waitUntil(() -> withText(screen, "report.txt") != null);

        controller.pause().resume();                                // back from the upload list
        TestBackend.waitUntil(() -> withText(screen, "Download") != null);
        assertNull(withText(screen, "..."));                        // no back entry over an empty path
    }

    private static TabLayout tabs(UploadedActivity activity) {
        return ((app.binding.TabListUploadBinding) activity.binding).tabs;
    }
}
