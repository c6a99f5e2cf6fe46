package threading;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a JPEG into the gallery (MediaStore Pictures).
 */
public class ImageSaver {

    public interface Callback {
        void onSaved(Uri uri);
    }

    /**
     * Runs on the calling thread. The callback is called only after a full copy, and on that same
     * thread.
     */
    public static void save(File file, Context context, String displayName, Callback callback) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // No row was inserted. Return without calling back.
        if (uri == null) {
            return;
        }
        try (InputStream in = new FileInputStream(file);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int n;
            // Stops at -1, the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (callback != null) {
            callback.onSaved(uri);
        }
    }
}
