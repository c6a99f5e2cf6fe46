package threading;

import java.io.File;

import app.base.InitApplication;

/**
 * Where the app keeps its files. Device screenshots are saved in getImageBaseDir() as
 * {@code <deviceId>release.jpg}.
 */
public class StoragePaths {
    private static final StoragePaths instance = new StoragePaths();

    public static StoragePaths getInstance() {
        return instance;
    }

    public String getImageBaseDir() {
        // Checked on every call, so the directory is made again if it was deleted.
        File dir = new File(InitApplication.getApp().getFilesDir(), "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
