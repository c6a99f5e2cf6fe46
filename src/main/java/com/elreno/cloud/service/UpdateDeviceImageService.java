package com.elreno.cloud.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import com.elreno.cloud.model.event.UpdateImageEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import di.EventBus;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import threading.StoragePaths;

/**
 * Fetches the screenshots of the devices on screen. Each start carries three lists of the same
 * length: EXTRA_URLS (the devices' instruction URLs, where a GET answers the current screen as a
 * picture), EXTRA_IDS and EXTRA_SNS. Each picture is saved as
 * {@code <StoragePaths.getImageBaseDir()>/<id>release.jpg} and announced with an UpdateImageEvent.
 * A newer start replaces the work of the one before; a start without the lists stops the service.
 */
public class UpdateDeviceImageService extends Service {
    public static final String EXTRA_URLS = "extra_urls";
    public static final String EXTRA_IDS = "extra_ids";
    public static final String EXTRA_SNS = "extra_sns";

    /**
     * One thread runs the batches in order; a replaced batch stops at its next check.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private OkHttpClient client;
    /** Raised on every start; a batch stops once a newer one was asked for. */
    private volatile int generation = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // The 10-second limits bound how long one device's fetch can hold up the queue.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Raised even for a start without the lists, so that start also halts the running batch.
        final int batch = ++generation;
        ArrayList<String> urls = intent == null ? null : intent.getStringArrayListExtra(EXTRA_URLS);
        ArrayList<String> ids = intent == null ? null : intent.getStringArrayListExtra(EXTRA_IDS);
        if (urls == null || ids == null) {
            stopSelf();
            // Not restarted by the system after being killed; a new start must come from a screen.
            return START_NOT_STICKY;
        }
        final String dir = StoragePaths.getInstance().getImageBaseDir();
        executor.execute(() -> {
            // The loop stops at the end of the shorter of the two lists.
            for (int i = 0; i < urls.size() && i < ids.size(); i++) {
                // Checked before each fetch, so an ongoing download finishes before a replaced
                // batch stops.
                if (batch != generation) {
                    return;
                }
                // For example, id "42" is saved as 42release.jpg.
                if (saveScreenshot(urls.get(i), new File(dir, ids.get(i) + "release.jpg"))) {
                    // Posted only after the picture was fully saved; failures post nothing.
                    EventBus.Companion.getInstance().post(new UpdateImageEvent(ids.get(i)));
                }
            }
        });
        return START_NOT_STICKY;
    }

    private boolean saveScreenshot(String url, File file) {
        // A device without a URL is skipped with no event.
        if (url == null || url.isEmpty()) {
            return false;
        }
        try {
            // OkHttp reads ws:// and wss:// URLs as http:// and https://.
            Request request = new Request.Builder().url(url).build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    return false;
                }
                byte[] bytes = body.bytes();
                // Decoded to confirm the answer is a picture, then always re-saved as JPEG at
                // quality 90, whatever format arrived.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) {
                    return false;
                }
                // Written to a temporary file first, so a list never reads a half-written picture.
                File temp = new File(file.getPath() + ".tmp");
                try (FileOutputStream out = new FileOutputStream(temp)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                bitmap.recycle();
                // A failed rename counts as a failure, so no event is posted.
                return temp.renameTo(file);
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        // Raising the generation makes the running loop stop; shutdownNow also interrupts its
        // thread.
        generation++;
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
