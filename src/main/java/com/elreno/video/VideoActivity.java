package com.elreno.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elreno.cloud.R;
import com.elreno.cloud.mobile.ModefyMobileActivity;
import com.elreno.cloud.model.DeviceType;
import com.elreno.video.model.DeviceModel;
import com.elreno.video.widget.FloatView;

import app.player.ApiService;
import app.ui.device.DeviceDetailFragment;
import app.ui.device.ShareDialogFragment;
import app.util2.RxSchedulers;
import di.ApiClient;
import io.reactivex.rxjava3.disposables.Disposable;
import net.sydalor.ApiObserver;
import stats.NetSpeedMonitor;

/**
 * What the cloud-phone screens share: the device's details from the server (extra "deviceId"),
 * a status line, the float button with its menu, the side panel and the net-speed readout.
 */
public abstract class VideoActivity extends AppCompatActivity implements DeviceDetailFragment.DeviceActionListener {

    protected String deviceId;
    protected DeviceModel device;
    protected FrameLayout root;
    protected TextView statusText;
    protected FloatView floatView;
    protected NetSpeedMonitor speedMonitor;
    private Disposable request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once. A missing extra leaves it null, and the request below is still sent.
        deviceId = getIntent().getStringExtra("deviceId");
        root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        setContentView(root);
        // Added first, so the status line and float button added after it are drawn on top.
        onCreateScreen(root);
        statusText = new TextView(this);
        statusText.setTextColor(Color.WHITE);
        root.addView(statusText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        floatView = new FloatView(this, null);
        floatView.setId(com.elreno.cloud.R.id.floatView);
        floatView.setImageResource(com.elreno.cloud.R.drawable.ic_logo);
        floatView.setOnClickListener(view -> showMenu());
        // 48 dp in pixels; for example, density 3.0 gives 144 px.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        root.addView(floatView, new FrameLayout.LayoutParams(size, size));
        setStatus("Connecting…");
        ApiClient.INSTANCE.create(ApiService.class).getDevice(deviceId, 2)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<DeviceModel>() {
                    @Override
                    public void onSubscribed(Disposable disposable) {
                        // Kept so that onDestroy can end the request.
                        request = disposable;
                    }

                    @Override
                    public void onSuccess(DeviceModel deviceModel) {
                        // device stays null until this point; showDevicePanel returns early until
                        // then.
                        device = deviceModel;
                        setStatus(deviceModel.getDeviceRemark() + " " + deviceModel.getDeviceSn());
                        speedMonitor = new NetSpeedMonitor(deviceId, VideoActivity.this,
                                speed -> setStatus(device.getDeviceSn() + "  " + (int) (speed / 1024) + " KB/s"));
                        speedMonitor.updateSpeed();
                        onDevice(deviceModel);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // After a failure, onDevice never runs and the Device item does nothing.
                        setStatus("Failed: " + throwable.getMessage());
                    }
                });
    }

    /** Adds the screen's own views below the status line and float button. */
    protected abstract void onCreateScreen(FrameLayout root);

    /** The device's details have arrived: connect. */
    protected abstract void onDevice(DeviceModel device);

    /** Float menu actions the screen supports, and what each does. */
    protected abstract String[] menuItems();

    protected abstract void onMenuItem(int index);

    public void setStatus(String text) {
        statusText.setText(text);
    }

    protected void showMenu() {
        String[] items = menuItems();
        // The screen's own items come first, so their indices reach onMenuItem unchanged. With
        // MobileActivity's 11 items, Rotate is 11, Device is 12 and Exit is 13.
        String[] all = new String[items.length + 3];
        System.arraycopy(items, 0, all, 0, items.length);
        all[items.length] = "Rotate";
        all[items.length + 1] = "Device";
        all[items.length + 2] = "Exit";
        new AlertDialog.Builder(this).setItems(all, (dialog, which) -> {
            if (which < items.length) {
                onMenuItem(which);
            } else if (which == items.length) {
                rotate();
            } else if (which == items.length + 1) {
                showDevicePanel();
            } else {
                finish();
            }
        }).show();
    }

    protected void rotate() {
        // Any orientation other than landscape, unspecified included, switches to landscape.
        boolean landscape = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** The side panel: switch phone, resolution, show-status, network overlay. */
    protected void showDevicePanel() {
        if (device == null) {
            return;
        }
        DeviceDetailFragment panel = new DeviceDetailFragment(this::onPanelClick, device.getResolution(), true,
                device.getDeviceSn());
        panel.setCanShowNetwork(true);
        panel.setDevice(device);
        panel.setListener(this);
        panel.showAsDialog(this);
    }

    /**
     * The side panel's buttons are this phone's own actions (share sheet, model screen); a level
     * picked from its list (the server already keeps it) goes to the playing stream.
     */
    protected void onPanelClick(View view) {
        int id = view.getId();
        // The panel's primary and secondary buttons (its binding's preview and frameTwo).
        if (id == R.id.preview) {
            // device is set here, because the panel only opens once it is.
            new ShareDialogFragment(device.getDeviceSn()).showAsDialog(this);
        } else if (id == R.id.frameTwo) {
            startActivity(new Intent(this, ModefyMobileActivity.class).putExtra("deviceId", device.getId()));
        } else {
            int[] levels = {R.id.resolutionLevel1, R.id.resolutionLevel2, R.id.resolutionLevel3, R.id.resolutionLevel4};
            // The ids map in order to levels 1 to 4.
            for (int level = 1; level <= levels.length; level++) {
                if (id == levels[level - 1]) {
                    onLevel(level);
                }
            }
        }
    }

    /** Level 1 (Smooth) to 4 (Ultra) for the playing stream; a player without a way to set it keeps the server's. */
    protected void onLevel(int level) {
    }

    @Override
    public void onDeviceSelected(String id, int type) {
        // RUICHI opens /video/mobile, BAIDU opens /video/baidu_mobile, and any other type opens
        // /video/rtc_mobile.
        String path = type == DeviceType.Companion.getTYPE_RUICHI() ? "/video/mobile"
                : type == DeviceType.Companion.getTYPE_BAIDU() ? "/video/baidu_mobile" : "/video/rtc_mobile";
        ARouter.getInstance().build(path).withString("deviceId", id).navigation(this);
        // This screen closes, so its stream ends and Back does not return to the previous phone.
        finish();
    }

    @Override
    public void onNetworkToggle(boolean show) {
        // This hides the whole status line, device name included, not only the speed.
        statusText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // This ends the request, so onSuccess cannot start the speed monitor or connect after the
        // screen is gone.
        RxSchedulers.dispose(request);
        if (speedMonitor != null) {
            speedMonitor.stop();
        }
        super.onDestroy();
    }
}
