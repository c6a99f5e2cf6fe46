package com.elreno.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.elreno.cloud.model.ApplyResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import api.ApiService;
import app.ui.dialog.ApplyResultDialog;
import di.ApiClient;

/** J20: the free-phone queue dialog polls its place and closes when a phone is given. */
@RunWith(RobolectricTestRunner.class)
public class ProductApplyQueueTest {

    /**
     * Runs once for the class, so all tests share one backend. Each test signs in its own number
     * to keep the queues apart.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static ApiService api() {
        return ApiClient.instance.create(ApiService.class);
    }

    private static ApplyResultDialog show(ApplyResult result) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ApplyResultDialog dialog = new ApplyResultDialog(result);
        dialog.showAsDialog(host);
        // Idles the main looper so the dialog's fragment transaction and first bind finish before
        // the caller reads binding.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void pollsTheQueueAndClosesWhenAPhoneIsGiven() throws Exception {
        TestBackend.signIn("16400000401");
        // Counted before the dialog opens, so the last check can prove that exactly one phone was
        // added.
        int phones = api().getDevices(1, 50, 0).blockingFirst().size();
        ApplyResult result = api().getApplyResult().blockingFirst();
        // The rest of the test relies on this account starting with status 1.
        assertEquals(1, result.getStatus());
        ApplyResultDialog dialog = show(result);
        // The place reads as two counts, e.g. "3people/12people".
        assertTrue(dialog.binding.price.getText().toString().matches("\\d+people/\\d+people"));

        // The server gives the head of its queue a phone every 10 s; the dialog asks every 10 s.
        long end = System.currentTimeMillis() + 40_000;
        // Ends when the dialog dismisses itself or after 40 s of wall time. Each pass waits 1 s of
        // real time for the server and advances the looper 10 s so that one poll fires.
        while (dialog.isAdded() && System.currentTimeMillis() < end) {
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            TestBackend.waitUntil(() -> true);
        }
        // Dismissal alone proves little. The toast and the extra phone show it closed because a
        // phone was given.
        assertFalse(dialog.isAdded());
        assertEquals("Request sent", TestBackend.latestToast());
        assertEquals(phones + 1, api().getDevices(1, 50, 0).blockingFirst().size());
    }

    @Test
    public void submittingFromTheQueueIsConfirmed() {
        TestBackend.signIn("16400000402");
        ApplyResultDialog dialog = show(api().getApplyResult().blockingFirst());
        dialog.binding.date.performClick();
        TestBackend.waitUntil(() -> !dialog.isAdded());
        assertEquals("Submitted", TestBackend.latestToast());
    }

    @Test
    public void aPausedQueueDialogStopsPollingUntilItResumes() {
        TestBackend.signIn("16400000403");
        org.robolectric.android.controller.ActivityController<AppCompatActivity> host =
                Robolectric.buildActivity(AppCompatActivity.class).setup();
        ApplyResultDialog dialog = new ApplyResultDialog(api().getApplyResult().blockingFirst());
        dialog.showAsDialog(host.get());
        // The poll must be scheduled before the pause. Otherwise the check after pausing would
        // pass even if pausing did nothing.
        TestBackend.waitUntil(() -> dialog.getHandler() != null && dialog.getHandler().hasMessages(dialog.getPollMessageId()));
        host.pause();
        assertFalse(dialog.getHandler().hasMessages(dialog.getPollMessageId()));
        host.resume();
        TestBackend.waitUntil(() -> dialog.getHandler().hasMessages(dialog.getPollMessageId()));
    }
}
