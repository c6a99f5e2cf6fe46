package com.elreno.video;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.elreno.video.model.DeviceModel;
import com.elreno.video.player.MediaCodecUtil;
import com.elreno.video.widget.ControlRender;

import app.player.PlayerCallback;
import screen.mirror.MirrorSession;

/**
 * Type 1 (mirror): the video socket feeds MediaCodecUtil's decoder on the surface, touches on the
 * ControlRender overlay and the float menu's keys go out on the control socket.
 */
public class MobileActivity extends VideoActivity implements PlayerCallback, SurfaceHolder.Callback {

    MirrorSession session;
    SurfaceView surfaceView;
    ControlRender controlRender;
    /**
     * start() is called off the main thread, hence volatile and runOnUiThread.
     */
    volatile boolean playing;

    @Override
    protected void onCreateScreen(FrameLayout root) {
        surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        controlRender = new ControlRender(this, null);
        root.addView(controlRender, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDevice(DeviceModel device) {
        session = new MirrorSession();
        // The listener must be set before the video socket opens (frames call it).
        session.setListener(this);
        session.connectVideo(device.getWebsocketUrl(), device.getDeviceSn());
        session.connectControl(device.getWebsocketInstructUrl());
        controlRender.setInterceptor(event -> {
            // Every touch is consumed here, so views below the overlay never receive touches. The
            // overlay's current size goes with each event.
            session.onTouch(controlRender.getWidth(), controlRender.getHeight(), event);
            return true;
        });
    }

    @Override
    public void start() {
        // Only the first start updates the status; repeated calls do nothing.
        if (!playing) {
            playing = true;
            runOnUiThread(() -> setStatus(device.getDeviceSn() + " playing"));
        }
    }

    public MirrorSession getSession() {
        return session;
    }

    @Override
    protected String[] menuItems() {
        // The index of each item is the command sent, and onLevel relies on indices 3 to 6. Moving
        // or inserting an item changes which command goes out.
        return new String[]{"Back", "Home", "Recent apps", "Quality: HD", "Quality: low", "Quality: medium",
                "Quality: ultra", "Volume up", "Mute", "Volume down", "Screenshot"};
    }

    @Override
    protected void onMenuItem(int index) {
        // The items are in MirrorSession.sendCommand's order.
        if (session != null) {
            session.sendCommand(index);
        }
    }

    /** Smooth, Standard, High, Ultra: the float menu's low, medium, HD and ultra bit rates. */
    @Override
    protected void onLevel(int level) {
        // level must be 1 to 4: 1 sends 4 (low), 2 sends 5 (medium), 3 sends 3 (HD), 4 sends 6
        // (ultra).
        onMenuItem(new int[]{4, 5, 3, 6}[level - 1]);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The decoder starts with the surface, whenever the device details arrive.
        MediaCodecUtil.getInstance().startCodec(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onDestroy() {
        // session is null when the device details never arrived.
        if (session != null) {
            session.release();
        }
        MediaCodecUtil.getInstance().stopCodec();
        super.onDestroy();
    }
}
