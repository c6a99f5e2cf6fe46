package com.elreno.video;

import android.app.Application;

import com.elreno.video.player.MediaCodecUtil;
import com.nortetec.play.PlaySdkManager;

import app.base.ModuleInitializer;
import threading.StoragePaths;

/**
 * The player module's start (named by app.base.AppConfig): makes the decoder's playback thread
 * and the picture folder that screenshots go through, and has the vendor player load its bundled library.
 */
public class AppInit implements ModuleInitializer {
    @Override
    public void onInit(Application application) {
        // Called only for the side effect of creating the instance; the result is not used.
        MediaCodecUtil.getInstance();
        // Called only to have the folder made, so it exists before the first screenshot is saved.
        StoragePaths.getInstance().getImageBaseDir();
        // the vendor player's library ships with the app (libmci), not fetched from the vendor's host
        PlaySdkManager.setUseLocalSo(true);
    }
}
