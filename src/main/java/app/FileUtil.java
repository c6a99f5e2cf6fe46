/*
 * Builds FileInfo lists for three browsing sources: APK archives found through MediaStore by a
 * path substring, installed applications, and the entries of one directory. APK and app entries
 * get icons loaded through PackageManager, and missing resources fall back to the system default
 * app icon via loadDrawable and getDefaultIcon. Directory listings put an optional back entry
 * first, then subdirectories, then plain files.
 */
package app;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.util2.Logger;
import com.elreno.cloud.model.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
    /**
     * Returns APK archives whose stored path contains key, newest added first; non-APK rows,
     * vanished files and unparsable archives are skipped.
     */
    public static List<FileInfo> findApkFiles(Context context, String key) {
        List<FileInfo> files = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        ContentResolver resolver = context.getContentResolver();
        // The key goes inside a LIKE pattern, so any % or _ it contains acts as a wildcard rather
        // than a literal character.
        Cursor cursor = resolver.query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Files.FileColumns.DATA,//绝对路径
                        MediaStore.Files.FileColumns.SIZE,
                        MediaStore.Files.FileColumns.DATE_MODIFIED
                }
                , MediaStore.Files.FileColumns.DATA + " LIKE ?", new String[]{"%" + key + "%"}, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
        int columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
        while (cursor.moveToNext()) {
            String filePath = cursor.getString(columnIndex);
            File file = new File(filePath);
            // MediaStore rows can outlive the file on disk, so rows whose path no longer exists
            // are dropped before parsing.
            if (!file.exists()) continue;
            int type = getFileType(filePath);
            try {
                switch (type) {
                    case 0://apk
                        PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, 0);
                        if (packageInfo != null) {
                            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                            // An archive that is not installed has no source directory of its own,
                            // so pointing both fields at the file lets loadIcon read the icon from
                            // inside the archive.
                            applicationInfo.sourceDir = filePath;
                            applicationInfo.publicSourceDir = filePath;
                            try {
                                Drawable icon = applicationInfo.loadIcon(pm);
                                // If decoding the icon runs out of memory, that archive is left
                                // out of the result instead of ending the scan.
                                files.add(new FileInfo(file.getName(), filePath, icon));
                            } catch (OutOfMemoryError e) {
                            }
                        }
                        break;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return files;
    }

    /**
     * Every returned entry is marked as not a file and carries the app's icon or the default icon.
     */
    public static List<FileInfo> listInstalledApps(Context context) {
        List<FileInfo> files = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        for (ApplicationInfo applicationInfo : packageManager.getInstalledApplications(PackageManager.GET_META_DATA)) {

            // Apps whose label contains at least two dots are skipped; for example "Camera" is
            // kept and "com.a.b" is dropped.
            if (!packageManager.getApplicationLabel(applicationInfo).toString().matches(".*\\..*\\..*")) {

                FileInfo fileInfo = new FileInfo(packageManager.getApplicationLabel(applicationInfo).toString(), applicationInfo.sourceDir);

                Logger.log("PackageUtil0000", packageManager.getApplicationLabel(applicationInfo).toString());
                Logger.log("PackageUtil0000", applicationInfo.sourceDir);

                fileInfo.setFile(false);
                Drawable drawable = getAppIcon(packageManager, applicationInfo);
                fileInfo.setDrawable(drawable);
                files.add(fileInfo);
            }
        }
        return files;
    }

    private static Drawable getDefaultIcon() {
        return loadDrawable(Resources.getSystem(),
                android.R.mipmap.sym_def_app_icon);
    }

    /**
     * Returns the drawable for resId, or the default icon when the resource is missing.
     */
    private static Drawable loadDrawable(Resources resources, int resId) {
        Drawable d = null;

        try {
            d = resources.getDrawable(resId);
        } catch (Resources.NotFoundException e) {
        }

        return (d != null) ? d : getDefaultIcon();
    }

    //-1=null, 0=apk, 1=file
    public static int getFileType(String filePath) {
        // Matching ignores case, so "Game.APK" gives 0 and "notes.txt" gives 1.
        if (filePath == null) return -1;

        if (filePath.toLowerCase().endsWith(".apk")) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * A null file gives an empty list, and a path that is not a directory gives a single entry for
     * that path. Errors during listing are printed, and whatever was collected before the error is
     * still returned.
     */
    public static List<FileInfo> listFiles(File file) {
        List<FileInfo> backInfos = new ArrayList<>();
        if (file == null) {
            return backInfos;
        }
        List<FileInfo> dirInfos = new ArrayList<>();
        List<FileInfo> fileInfos = new ArrayList<>();
        if (file.isDirectory()) {
            try {
                // The storage root gets no back entry, because it is the top level of browsing.
                if (!Environment.getExternalStorageDirectory().getAbsolutePath().equals(file.getAbsolutePath())) {
                    backInfos.add(FileInfo.getBackFileInfo());
                }

                if (file.exists()) {

                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File f : files) {
                            boolean isDir = f.isDirectory();
                            FileInfo item = new FileInfo(f.getName(), f.getAbsolutePath());
                            item.setDir(isDir);
                            if (isDir) {
                                dirInfos.add(item);
                            } else {
                                fileInfos.add(item);
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        } else {
            backInfos.add(new FileInfo(file.getName(), file.getAbsolutePath()));
        }
        backInfos.addAll(dirInfos);
        backInfos.addAll(fileInfos);
        return backInfos;
    }

    /**
     * Null or empty paths return an empty list with no back entry.
     */
    public static List<FileInfo> listFilesByPath(String currentPath) {
        if (TextUtils.isEmpty(currentPath)) {
            return new ArrayList<>();
        }
        File file = new File(currentPath);
        return listFiles(file);
    }

    /**
     * 获取已安装应用的图标
     */
    private static Drawable getAppIcon(PackageManager packageManager, ApplicationInfo info) {
        Drawable icon = null;
        Resources res = null;
        try {
            res = packageManager.getResourcesForApplication(info);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (res != null) {
            int iconId = info.icon;
            // An icon id of 0 means the app declares no icon, so the default icon is used.
            if (iconId != 0) {
                icon = loadDrawable(res, iconId);
            }
        }
        if (icon == null) {
            icon = getDefaultIcon();
        }
        return icon;
    }
}
