package downloadlistener;

import java.io.File;

/**
 * Events of one download, delivered on the main thread.
 */
public interface DownloadListener {
    void start();

    /**
     * Byte counts; totalBytes is -1 when the server gave no length.
     */
    void onProgress(int totalBytes, int currentBytes);

    void onSuccess(File file);

    void onError(Exception e);

    void cancel();
}
