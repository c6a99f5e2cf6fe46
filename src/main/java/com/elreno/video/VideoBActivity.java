package com.elreno.video;

import android.view.View;
import android.widget.FrameLayout;

import com.elreno.video.model.DeviceModel;
import com.nortetec.play.PlaySdkManager;
import com.yd.yunapp.gameboxlib.GamepadKey;
import com.yd.yunapp.gameboxlib.impl.model.DeviceInfo;
import com.yd.yunapp.gameboxlib.impl.model.GameQualityInfo;

import java.util.List;

import app.camera.CameraPreview;
import app.device.ControlCallback;
import app.device.DeviceControl;
import app.player.ApiService;
import app.util2.RxSchedulers;
import device.DeviceManager;
import di.ApiClient;
import net.sydalor.ApiObserver;
import okhttp3.ResponseBody;

/**
 * Type 4: the vendor player. The phone's connect info from the server becomes a DeviceInfo
 * (DeviceManager), and DeviceControl puts the player's view into this screen's container.
 */
public class VideoBActivity extends VideoActivity implements ControlCallback {

    /** Five minutes without a touch or key, in front or in the background, ends the session. */
    static final long NO_OPS_TIMEOUT_SECONDS = 300;

    /**
     * container holds the player's view. play sets deviceInfo before deviceControl. cameraPreview
     * is non-null only while the phone has a camera request open.
     */
    FrameLayout container;
    DeviceControl deviceControl;
    DeviceInfo deviceInfo;
    CameraPreview cameraPreview;

    @Override
    protected void onCreateScreen(FrameLayout root) {
        // acquirePhone is given the container by id, so the container needs an id that is unique
        // in the window.
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        root.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDevice(DeviceModel device) {
        // The connect info arrives as raw JSON. body.string() reads the body once, and its data
        // field goes on as a string for DeviceManager to turn into a DeviceInfo.
        ApiClient.INSTANCE.create(ApiService.class).getConnectInfo(deviceId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        try {
                            new DeviceManager(VideoBActivity.this).applyMarketingDevice(
                                    new org.json.JSONObject(body.string()).optString("data"),
                                    new DeviceManager.DeviceCallback() {
                                        @Override
                                        public void onSuccess(DeviceInfo deviceInfo) {
                                            // play and setStatus touch views, so both outcomes are
                                            // posted to the main thread.
                                            runOnUiThread(() -> play(deviceInfo));
                                        }

                                        @Override
                                        public void onFailure(int code, String message) {
                                            runOnUiThread(() -> setStatus("Failed: " + code + " " + message));
                                        }
                                    });
                        } catch (Exception e) {
                            // Covers a body that is not JSON and any exception thrown by
                            // applyMarketingDevice.
                            setStatus("Failed: " + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs once per successful connect info. The container must already exist, because its id is
     * passed to acquirePhone.
     */
    void play(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        deviceControl = new DeviceControl(getApplication(), deviceInfo);
        deviceControl.setControlCallback(this);
        deviceControl.setNoOpsTimeOut(NO_OPS_TIMEOUT_SECONDS, NO_OPS_TIMEOUT_SECONDS);
        // Sensor requests may arrive off the main thread. onSensor adds and removes views, so it
        // runs there.
        deviceControl.setSensorListener((sensorType, state) -> runOnUiThread(() -> onSensor(sensorType, state)));
        deviceControl.acquirePhone(this, container.getId(),
                (content, code) -> runOnUiThread(() -> setStatus(device.getDeviceSn() + " " + code + " " + content)));
    }

    /** The phone asks for this phone's camera (199 front, 212 back): show it and send its frames. */
    void onSensor(int sensorType, int state) {
        // The null check keeps a repeated start request from opening a second preview.
        if ((sensorType == PlaySdkManager.SENSOR_TYPE_FRONT_VIDEO || sensorType == PlaySdkManager.SENSOR_TYPE_BACK_VIDEO)
                && state == 1 && cameraPreview == null) {
            cameraPreview = new CameraPreview(this, sensorType == PlaySdkManager.SENSOR_TYPE_FRONT_VIDEO ? 1 : 0);
            // Each frame is tagged with the sensor type that was requested, so the phone receives
            // it on that camera.
            cameraPreview.setFrameListener((type, data) -> deviceControl.sendSensorData(sensorType, type, data));
            root.addView(cameraPreview, new FrameLayout.LayoutParams(1, 1));
        } else if (state == 0 && cameraPreview != null) {
            root.removeView(cameraPreview);
            cameraPreview = null;
        }
    }

    /** The player's video levels run from high to low; Ultra takes the first, Smooth and Standard the last. */
    @Override
    protected void onLevel(int level) {
        // deviceInfo is never null here, because play sets it before deviceControl. Example with
        // three levels: level 4 picks index 0, level 3 picks 1, and level 2 or lower picks 2, the
        // last.
        if (deviceControl != null && !deviceInfo.getGameQualityInfos().isEmpty()) {
            List<GameQualityInfo> levels = deviceInfo.getGameQualityInfos();
            deviceControl.setGameQualityInfo(levels.get(Math.min(4 - level, levels.size() - 1)));
        }
    }

    public DeviceControl getDeviceControl() {
        return deviceControl;
    }

    @Override
    protected String[] menuItems() {
        return new String[]{"Back", "Home", "Menu"};
    }

    @Override
    protected void onMenuItem(int index) {
        // Before play has run there is no control to send keys to.
        if (deviceControl != null) {
            // Index 0 maps to Back, 1 to Home, and any other index to Menu, in the same order as
            // menuItems.
            deviceControl.sendGamepadKey(index == 0 ? GamepadKey.GAMEPAD_BACK
                    : index == 1 ? GamepadKey.GAMEPAD_HOME : GamepadKey.GAMEPAD_MENU);
        }
    }

    @Override
    public void onCopyFromRemote(String text) {
    }

    @Override
    public void onCopyToRemoteResult(int result) {
    }

    @Override
    public void onOutputBright(float brightness) {
    }

    @Override
    public void onPlayStats(int rtt, int bitrate) {
        // rtt is shown in ms and bitrate in kbps, replacing the status line.
        setStatus(device.getDeviceSn() + "  " + rtt + " ms  " + bitrate + " kbps");
    }

    @Override
    public void onPlayInfo(String info) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public void onScreenRotation(int rotation) {
    }

    @Override
    public boolean onNoOpsTimeout(int type, long timeout) {
        return false;
    }

    @Override
    protected void onDestroy() {
        // deviceControl stays null if the connect info never arrived. Otherwise playback stops
        // before the screen goes.
        if (deviceControl != null) {
            deviceControl.stopPlay();
        }
        super.onDestroy();
    }
}
