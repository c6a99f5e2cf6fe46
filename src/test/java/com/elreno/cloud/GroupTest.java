package com.elreno.cloud;

import static com.elreno.cloud.DeviceHomeTest.api;
import static com.elreno.cloud.DeviceHomeTest.click;
import static com.elreno.cloud.DeviceHomeTest.serverDevices;
import static com.elreno.cloud.DeviceHomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elreno.cloud.activity.group.BatchOperationActivity;
import com.elreno.cloud.activity.group.ChooseParentGroupActivity;
import com.elreno.cloud.activity.group.GroupActivity;
import com.elreno.cloud.activity.group.MemberActivity;
import com.elreno.cloud.model.DeviceModel;
import com.elreno.cloud.model.Group;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Groups and batch operations (issue 8), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class GroupTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Creates a group through the API and returns its server id, found by name among page 1 of 100
     * groups. Names must differ per user. If the group is not among the first 100, an
     * AssertionError carrying the name is thrown.
     */
    static int createGroup(String name, Integer parent) {
        Map<String, String> m = new HashMap<>();
        m.put("name", name);
        // A null parent leaves out p_id, which makes a top-level group.
        if (parent != null) {
            m.put("p_id", "" + parent);
        }
        api().createGroup(m).blockingFirst();
        // The first group with a matching name wins, so a duplicate name returns whichever one the
        // server lists first.
        for (Group g : api().getGroups(1, 100).blockingFirst()) {
            if (g.getName().equals(name)) {
                return g.getId();
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Joins the device ids with commas and no trailing comma: ids 3, 5 and 8 give "3,5,8". An
     * empty list sends an empty "ids".
     */
    static void bind(int gid, List<DeviceModel> devices) {
        StringBuilder ids = new StringBuilder();
        for (DeviceModel d : devices) {
            // The separator is left out only while nothing has been appended yet.
            ids.append(ids.length() == 0 ? "" : ",").append(d.getId());
        }
        Map<String, String> m = new HashMap<>();
        m.put("ids", ids.toString());
        m.put("g_id", "" + gid);
        api().bindDevices(m).blockingFirst();
    }

    /**
     * Reads only page 1 at 100 per page, so a user with more groups gets a shortened list.
     */
    static List<String> groupNames() {
        List<String> names = new ArrayList<>();
        for (Group g : api().getGroups(1, 100).blockingFirst()) {
            names.add(g.getName());
        }
        return names;
    }

    /**
     * Builds and sets up the screen, then waits on a condition that is always true. This returns
     * after one pass of waitUntil rather than waiting on any state.
     */
    static <T extends FragmentActivity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestBackend.waitUntil(() -> true);
        return activity;
    }

    /**
     * Takes the next activity started on the application off the queue. It returns null when
     * nothing was started, and a test below depends on that null.
     */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A showing dialog fragment takes precedence over the activity's own window, so text goes into
     * the open dialog's field. Only the first EditText found is returned.
     */
    static EditText field(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A dialog fragment whose dialog is absent or not showing is passed over.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return editText(((DialogFragment) f).getDialog().getWindow().getDecorView());
            }
        }
        return editText(activity.getWindow().getDecorView());
    }

    /**
     * Searches depth-first in child order and returns null when the tree holds no EditText.
     */
    static EditText editText(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** An activity to start the screens from, as the app does. */
    static android.app.Activity host() {
        // The activity is only constructed, never set up. It serves as the caller of the start
        // methods, whose intents started() then reads back.
        return Robolectric.buildActivity(android.app.Activity.class).get();
    }

    @Test
    public void aNewUserCreatesGroupsInTheGroupListAndBadNamesAreRefused() {
        TestBackend.signIn("16220000001");
        GroupActivity.start(host(), true);
        GroupActivity activity = open(GroupActivity.class, started());
        assertFalse(activity.isFinishing());

        click(activity, "New group");
        // Confirming an empty name only shows the name hint.
        click(activity, "OK");
        assertEquals(activity.getString(R.string.hint_group_name), TestBackend.latestToast());
        // Eleven characters, one over the limit of 10 that the expected message is formatted with.
        field(activity).setText("一二三四五六七八九十一");
        click(activity, "OK");
        assertEquals(String.format(activity.getString(R.string.char_over), 10), TestBackend.latestToast());
        // Neither refused name reached the server.
        assertTrue(groupNames().isEmpty());

        field(activity).setText("游戏组");
        click(activity, "OK");
        TestBackend.waitUntil(() -> texts(activity).contains("游戏组"));
        click(activity, "New group");
        field(activity).setText("办公组");
        click(activity, "OK");
        TestBackend.waitUntil(() -> texts(activity).contains("办公组"));
        // Exactly two, so the refused attempts created nothing.
        assertEquals(2, groupNames().size());
    }

    @Test
    public void aGroupIsCreatedUnderTheParentPickedFromTheFlattenedTree() {
        TestBackend.signIn("16220000002");
        int top = createGroup("总部", null);
        createGroup("华东", top);
        ChooseParentGroupActivity activity = open(ChooseParentGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseParentGroupActivity.class));
        field(activity).setText("上海");
        // Saving before a parent is picked is refused with the choose-parent hint.
        click(activity, "Save");
        assertEquals(activity.getString(R.string.choose_parent_group_hint), TestBackend.latestToast());

        // The hint text is the control that opens the tree, and both the top group and its child
        // are listed in it.
        click(activity, activity.getString(R.string.choose_parent_group_hint));
        TestBackend.waitUntil(() -> texts(activity).contains("华东"));
        assertTrue(texts(activity).contains("总部"));
        click(activity, "华东");
        // Picking a row replaces the hint with the chosen group's name.
        assertEquals("华东", activity.binding.hint.getText().toString());
        click(activity, "Save");
        TestBackend.waitUntil(activity::isFinishing);
        assertTrue(groupNames().contains("上海"));
        assertEquals(activity.getString(R.string.create_group_success), TestBackend.latestToast());
    }

    @Test
    public void membersAreAddedRenamedAndTheGroupDeleted() {
        TestBackend.signIn("16220000003");
        int gid = createGroup("测试组", null);
        List<DeviceModel> devices = serverDevices();

        MemberActivity.startWithType(host(), "测试组", gid, 2);
        MemberActivity add = open(MemberActivity.class, started());
        // With nothing ticked, confirming only toasts.
        add.binding.confirmText.performClick();
        assertEquals(add.getString(R.string.hint_select_items), TestBackend.latestToast());
        TestBackend.waitUntil(() -> texts(add).contains(devices.get(1).getDeviceSn()));
        click(add, devices.get(1).getDeviceSn());
        click(add, devices.get(3).getDeviceSn());
        add.binding.confirmText.performClick();
        TestBackend.waitUntil(add::isFinishing);
        // Index 0 is this group, since it is the user's only one.
        assertEquals(2, api().getGroups(1, 100).blockingFirst().get(0).getDeviceNumber());

        MemberActivity.start(host(), "测试组", gid);
        MemberActivity members = open(MemberActivity.class, started());
        TestBackend.waitUntil(() -> texts(members).contains(devices.get(3).getDeviceSn()));
        click(members, "Edit group");
        click(members, "Rename");
        field(members).setText("新名字");
        click(members, "OK");
        TestBackend.waitUntil(() -> groupNames().contains("新名字"));
        click(members, "Edit group");
        click(members, "Delete");
        click(members, "OK");
        TestBackend.waitUntil(members::isFinishing);
        // Deleting the user's only group leaves the list empty.
        assertTrue(groupNames().isEmpty());
    }

    @Test
    public void pickingATargetGroupMovesThePhones() {
        TestBackend.signIn("16220000004");
        createGroup("甲组", null);
        int target = createGroup("乙组", null);
        List<DeviceModel> devices = serverDevices();
        // Two device ids joined by commas, the same form bind() sends.
        GroupActivity.startWithDeviceId(host(), false, devices.get(0).getId() + "," + devices.get(4).getId());
        GroupActivity activity = open(GroupActivity.class, started());
        TestBackend.waitUntil(() -> texts(activity).contains("乙组"));
        click(activity, "乙组");
        click(activity, "OK");
        TestBackend.waitUntil(activity::isFinishing);
        List<DeviceModel> inTarget = api().getGroupDevices(1, 30, target).blockingFirst();
        assertEquals(2, inTarget.size());
        // The later-picked phone comes back second.
        assertEquals(devices.get(4).getId(), inTarget.get(1).getId());
    }

    @Test
    public void batchChangeTypeSendsThePickedTypeForTheTickedPhonesOnly() {
        TestBackend.signIn("16220000005");
        List<DeviceModel> devices = serverDevices();
        // Group 0 lists all of the user's phones.
        BatchOperationActivity.start(host(), 0);
        BatchOperationActivity activity = open(BatchOperationActivity.class, started());
        TestBackend.waitUntil(() -> texts(activity).contains(devices.get(2).getDeviceRemark()));

        click(activity, "Change type");
        // With nothing ticked, the action only toasts.
        assertEquals(activity.getString(R.string.choose_device_first), TestBackend.latestToast());

        click(activity, devices.get(0).getDeviceRemark());
        click(activity, devices.get(2).getDeviceRemark());
        // Ids come out in ticking order, comma-joined without spaces.
        assertEquals(devices.get(0).getId() + "," + devices.get(2).getId(), activity.getSelectedIds());
        click(activity, "Change type");
        click(activity, "Standard");
        click(activity, "OK");
        TestBackend.waitUntil(() -> activity.getString(R.string.move_success).equals(TestBackend.latestToast()));
        List<DeviceModel> after = serverDevices();
        // "Standard" is sent as resolution 2. The unticked phone at index 1 keeps its old value.
        assertEquals(2, after.get(0).getResolution());
        assertEquals(2, after.get(2).getResolution());
        assertEquals(devices.get(1).getResolution(), after.get(1).getResolution());
    }

    @Test
    public void batchDeleteWithAllTickedDeletesTheWholeGroup() {
        TestBackend.signIn("16220000006");
        int gid = createGroup("全部删除", null);
        bind(gid, serverDevices().subList(0, 3));
        BatchOperationActivity.start(host(), gid);
        BatchOperationActivity activity = open(BatchOperationActivity.class, started());
        // Waits on the row count reaching the three bound phones.
        TestBackend.waitUntil(() -> activity.binding.items.getAdapter().getItemCount() >= 3);
        click(activity, "Select all");
        click(activity, "Delete");
        click(activity, "OK");
        TestBackend.waitUntil(() -> activity.getString(R.string.delete_success).equals(TestBackend.latestToast()));
        // All five phones remain; only the group's membership is emptied.
        assertEquals(5, serverDevices().size());
        assertTrue(api().getGroupDevices(1, 30, gid).blockingFirst().isEmpty());
    }

    @Test
    public void batchDeleteRefreshesTheListAndARefusedDeleteIsShown() {
        TestBackend.signIn("16220000007");
        List<DeviceModel> devices = serverDevices();
        BatchOperationActivity.start(host(), 0);
        BatchOperationActivity activity = open(BatchOperationActivity.class, started());
        TestBackend.waitUntil(() -> texts(activity).contains(devices.get(2).getDeviceRemark()));
        click(activity, devices.get(0).getDeviceRemark());
        click(activity, devices.get(1).getDeviceRemark());
        click(activity, "Delete");
        click(activity, "OK");
        // Both deleted rows leave the list and the selection is cleared.
        TestBackend.waitUntil(() -> !texts(activity).contains(devices.get(0).getDeviceRemark()));
        assertFalse(texts(activity).contains(devices.get(1).getDeviceRemark()));
        assertEquals("", activity.getSelectedIds());

        // a phone deleted elsewhere, still on this screen: the server's refusal is shown
        api().deleteDevices("" + devices.get(2).getId()).blockingFirst();
        click(activity, devices.get(2).getDeviceRemark());
        click(activity, "Delete");
        click(activity, "OK");
        // The server's message is shown word for word.
        TestBackend.waitUntil(() -> ("no such device: " + devices.get(2).getId()).equals(TestBackend.latestToast()));
    }

    @Test
    public void uploadSelectAllThenUntickLeavesOutThePhonesThatTakeNoFiles() {
        TestBackend.signIn("16220000009");
        List<DeviceModel> devices = serverDevices();
        BatchOperationActivity.startUpload(host(), 0, 1);
        BatchOperationActivity activity = open(BatchOperationActivity.class, started());
        TestBackend.waitUntil(() -> texts(activity).contains(devices.get(0).getDeviceRemark()));
        click(activity, "Select all");
        click(activity, devices.get(0).getDeviceRemark());
        // Wrapping the list in commas makes each id match whole, so id 1 does not match inside 12.
        String ids = "," + activity.getSelectedIds() + ",";
        // Index 0 was unticked by hand, so it is left out of the check.
        for (DeviceModel d : devices.subList(1, devices.size())) {
            // After Select all, a phone is ticked exactly when isQishuo() is false. The remark
            // names the phone that failed.
            assertEquals(d.getDeviceRemark(), !d.isQishuo(), ids.contains("," + d.getId() + ","));
        }
    }

    @Test
    public void withNoGroupsTheMoveScreenStaysAndAnUploadGoesToAllPhones() {
        TestBackend.signIn("16220000008");
        GroupActivity.startWithDeviceId(host(), false, "" + serverDevices().get(0).getId());
        GroupActivity move = open(GroupActivity.class, started());
        // A fixed 1.5 s wait, because the check is that nothing happens.
        long end = System.currentTimeMillis() + 1500;
        TestBackend.waitUntil(() -> System.currentTimeMillis() > end);
        assertFalse(move.isFinishing());
        assertEquals(null, started());

        GroupActivity.startForFile(host(), 7);
        GroupActivity upload = open(GroupActivity.class, started());
        // With no groups, the file screen finishes by itself and passes file id 7 on to the batch
        // screen.
        TestBackend.waitUntil(upload::isFinishing);
        Intent next = started();
        assertEquals(BatchOperationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("file_id", -1));
    }
}
