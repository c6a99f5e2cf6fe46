package com.elreno.cloud;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import com.elreno.cloud.model.UserModel;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import api.ApiService;
import app.session.UserStorage;
import di.ApiClient;
import server.CloudServer;

/**
 * Starts the backend stand-in on a free loopback port, points the app at it (call from
 * @BeforeClass, before the app starts), and reads the SMS codes it prints on its console.
 */
public final class TestBackend {

    private static CloudServer server;
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();

    /**
     * Safe to call from every test class: the server starts once per JVM, but the properties are
     * set again on each call.
     */
    public static synchronized void start() {
        if (server == null) {
            // Every byte goes both to the real console and to the buffer that smsCode reads. The
            // tee is in place before the server starts, so all it prints from then on is captured.
            PrintStream out = System.out;
            System.setOut(new PrintStream(new java.io.OutputStream() {
                @Override
                public void write(int b) {
                    out.write(b);
                    // Same lock smsCode reads under, so a read never sees a half-written line.
                    synchronized (console) {
                        console.write(b);
                    }
                }
            }, true));
            // Port 0 lets the system pick a free port.
            server = CloudServer.start(0);
        }
        System.setProperty("cloud.baseUrl", server.baseUrl());
        System.setProperty("cloud.statsUrl", server.baseUrl().replaceAll("/$", ""));
    }

    /** The last SMS code the server printed for this mobile number. */
    public static String smsCode(String mobile) {
        String text;
        synchronized (console) {
            text = console.toString();
        }
        // The number goes into the pattern as is. "SMS code for 16300000301 (type 0): 123456"
        // yields "123456". The loop keeps the last match, so a resent code wins. The result is
        // null if no code was printed.
        Matcher m = Pattern.compile("SMS code for " + mobile + " \\(type \\d\\): (\\d+)").matcher(text);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /**
     * Signs in through the app's API with the SMS code the server printed, and stores the token
     * and user as the sign-in screens do. A new mobile number gets a new account with seeded phones.
     */
    public static UserModel signIn(String mobile) {
        ApiService api = ApiClient.instance.create(ApiService.class);
        // blockingFirst waits for the reply, so the code is read only after the server has
        // answered.
        api.sendCode(mobile, 0, "test-device").blockingFirst();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", "1");
        params.put("code", smsCode(mobile));
        params.put("device_id", "test-device");
        UserModel user = api.login(params).blockingFirst();
        CloudApplication.getInstance().saveToken(user.getToken());
        CloudApplication.getInstance().setGroupId(user.getGId());
        UserStorage.getInstance().saveUser(user);
        return user;
    }

    /** The text of the last toast, styled (a TextView) or plain. */
    public static String latestToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the condition holds (requests run on io threads). */
    public static void waitUntil(BooleanSupplier condition) {
        // fail throws, which ends the loop after 15 seconds.
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // Idling runs work posted to the main thread. The sleep gives the io threads time to
            // finish.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs anything posted after the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
