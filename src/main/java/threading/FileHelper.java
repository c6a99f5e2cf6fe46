package threading;

import java.io.File;

/**
 * Files the app writes before they are saved elsewhere (e.g. a screenshot while it arrives).
 */
public class FileHelper {
    private static final FileHelper instance = new FileHelper();

    public static FileHelper getInstance() {
        return instance;
    }

    /**
     * Resolves under StoragePaths' image directory, which is created if missing. The file itself
     * is not created.
     */
    public File getFile(String name) {
        return new File(StoragePaths.getInstance().getImageBaseDir(), name);
    }
}
