package com.elreno.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elreno.cloud.model.DeviceModel;
import com.elreno.cloud.model.UserModel;
import com.elreno.cloud.model.event.ReLoginEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import api.ApiService;
import app.util2.RxSchedulers;
import di.ApiClient;
import di.EventBus;
import net.sydalor.ApiException;
import net.sydalor.ApiObserver;

@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * A code sign-in as the app sends it: type "1", the code from the backend and a fixed device
     * id.
     */
    private static Map<String, String> codeLogin(String mobile, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", "1");
        params.put("code", code);
        params.put("device_id", "device");
        return params;
    }

    @Test
    public void signInWithTheSmsCodeThenReadUserAndDevices() {
        ApiService api = ApiClient.instance.create(ApiService.class);
        // A code has to be issued before smsCode can read it back.
        api.sendCode("13800000002", 0, "device").blockingFirst();
        UserModel user = api.login(codeLogin("13800000002", TestBackend.smsCode("13800000002"))).blockingFirst();
        assertFalse(user.getToken().isEmpty());

        // Stored so that the following calls go out with this token.
        CloudApplication.getInstance().saveToken(user.getToken());
        assertEquals("13800000002", api.getUserInfo().blockingFirst().getMobile());
        // A freshly signed-in account is expected to list at least one device.
        List<DeviceModel> devices = api.getDevices(1, 20, 0).blockingFirst();
        assertFalse(devices.isEmpty());
    }

    @Test
    public void aWrongCodeReachesTheObserverWithTheServersMessage() {
        ApiService api = ApiClient.instance.create(ApiService.class);
        api.sendCode("13800000003", 0, "device").blockingFirst();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // "000000x" is never an issued code, so the server refuses it.
        api.login(codeLogin("13800000003", "000000x")).compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<UserModel>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        error.set(throwable);
                    }
                });
        TestBackend.waitUntil(() -> error.get() != null);
        // ApiObserver turns the server's refusal into an ApiException carrying the server's
        // message, and also shows that message as a toast.
        assertTrue(error.get() instanceof ApiException);
        assertEquals("wrong SMS code", error.get().getMessage());
        assertEquals("wrong SMS code", TestBackend.latestToast());
    }

    @Test
    public void aRefusedTokenIsClearedAndAsksForSignIn() {
        CloudApplication.getInstance().saveToken("refused-token");
        AtomicReference<Object> event = new AtomicReference<>();
        // Subscribed before the call so the event cannot be missed.
        EventBus.Companion.getInstance().toObservable(ReLoginEvent.class).subscribe(event::set);
        // The observer overrides nothing: clearing the token and posting ReLoginEvent happen in
        // the shared layer, not in the caller.
        ApiClient.instance.create(ApiService.class).getUserInfo().compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<UserModel>() {
                });
        TestBackend.waitUntil(() -> event.get() != null);
        assertEquals("", CloudApplication.getInstance().getToken());
    }
}
