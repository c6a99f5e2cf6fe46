package com.elreno.video.rtc;

import android.widget.FrameLayout;

import com.elreno.video.VideoActivity;
import com.elreno.video.model.DeviceModel;

/**
 * Types 2 and 3 (WebRTC). org.webrtc is not available on this host, so no peer connection is made:
 * the screen shows the device's details and the net-speed readout.
 */
public class CallActivity extends VideoActivity {

    @Override
    protected void onCreateScreen(FrameLayout root) {
    }

    @Override
    protected void onDevice(DeviceModel device) {
    }

    @Override
    protected String[] menuItems() {
        return new String[0];
    }

    @Override
    protected void onMenuItem(int index) {
    }
}
