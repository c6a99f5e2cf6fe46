package download;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import downloadlistener.DownloadListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file (the app update) into the app's cache folder on a background thread,
 * reports progress to the listener on the main thread, optionally in a notification, and opens
 * the package installer when an .apk has arrived.
 */
public class DownloadBuilder {
    private static final String CHANNEL_ID = "download";
    private static final int NOTIFICATION_ID = 1001;

    private final Context context;
    private final String url;
    private final String fileName;
    private final boolean showNotification;
    private final DownloadListener listener;
    private final int iconRes;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadBuilder(Builder builder) {
        // Keeps the application context, so a running download does not hold the activity.
        this.context = builder.activity.getApplicationContext();
        this.url = builder.url;
        this.fileName = builder.fileName;
        this.showNotification = builder.showNotification;
        this.listener = builder.listener;
        this.iconRes = builder.iconRes;
    }

    public void start() {
        if (listener != null) {
            listener.start();
        }
        // listener.start runs on the calling thread, before the download thread exists.
        new Thread(this::download, "download").start();
    }

    private void download() {
        // FileOutputStream truncates, so an earlier file of the same name is overwritten.
        File file = new File(context.getCacheDir(), fileName);
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response, and with it the body, on every path.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            // A failed status or a missing body reaches onError like any other exception.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the server sends no length; total is then -1 too.
            int total = (int) body.contentLength();
            int current = 0;
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    // Reported once per percent, not per buffer.
                    int percent = total > 0 ? (int) (current * 100L / total) : 0;
                    // With an unknown length the percent stays 0, so only the first buffer is
                    // reported. 100L keeps the product in long: 25,000,000 * 100 would overflow an
                    // int.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        // A final copy for the lambda, because current keeps changing.
                        final int done = current;
                        mainHandler.post(() -> onProgress(total, done));
                    }
                }
            }
            // Posted after both streams have closed, so the file is complete when onSuccess sees
            // it.
            mainHandler.post(() -> onSuccess(file));
        } catch (Exception e) {
            mainHandler.post(() -> onError(e));
        }
    }

    private void onProgress(int total, int current) {
        if (listener != null) {
            listener.onProgress(total, current);
        }
        if (showNotification) {
            notifyProgress(total, current);
        }
    }

    private void onSuccess(File file) {
        // Every progress post went to the same main-looper handler before this one, so none can
        // bring the notification back after this cancel.
        cancelNotification();
        if (listener != null) {
            listener.onSuccess(file);
        }
        // Only an .apk opens the installer; the default name "download" never does.
        if (file.getName().endsWith(".apk")) {
            install(file);
        }
    }

    private void onError(Exception e) {
        cancelNotification();
        if (listener != null) {
            listener.onError(e);
        }
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK is required to start an activity from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            // No installer that takes a file uri: the file stays in the cache folder.
            e.printStackTrace();
        }
    }

    private void notifyProgress(int total, int current) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Channels exist from Android 8.0 on. Creating the channel again on every update is
        // allowed, and an existing channel keeps its settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Download",
                    NotificationManager.IMPORTANCE_LOW));
        }
        // Only the first post alerts, not each update. When the length is unknown (total <= 0),
        // the bar is indeterminate.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(iconRes != 0 ? iconRes : android.R.drawable.stat_sys_download)
                .setContentTitle(fileName)
                .setOnlyAlertOnce(true)
                .setProgress(total > 0 ? total : 0, current, total <= 0);
        manager.notify(NOTIFICATION_ID, notification.build());
    }

    private void cancelNotification() {
        // Nothing was posted when notifications are off.
        if (!showNotification) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    public static class Builder {
        private final Activity activity;
        private String url;
        private String fileName = "download";
        private boolean showNotification;
        private DownloadListener listener;
        private int iconRes;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder callback(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The resource shown as the notification's small icon.
         */
        public Builder icon(int iconRes) {
            // 0, the default, falls back to the system download icon.
            this.iconRes = iconRes;
            return this;
        }

        public DownloadBuilder build() {
            return new DownloadBuilder(this);
        }
    }
}
