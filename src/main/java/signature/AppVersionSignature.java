/*
 * Supplies one cached Glide Key per package, built from the app's version code, so cached images
 * are tied to the installed version. getCachedSignature looks up the package name and creates the
 * key on first use through getPackageInfo, getVersionString and ObjectKey.
 */
package signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.bumptech.glide.load.Key;

/**
 * Caches a {@link Key} per package, built from the application's version code.
 */
public final class AppVersionSignature {
  private static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap<>();

  private static PackageInfo getPackageInfo(Context context) {
    PackageInfo packageInfo = null;
    try {
      packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
    }
    return packageInfo;
  }

  private static String getVersionString(PackageInfo packageInfo) {
    String versionCode = "";
    if (packageInfo != null) {
      versionCode = String.valueOf(packageInfo.versionCode);
    } else {
      // When package info cannot be read, a random UUID stands in, so the key stays stable for
      // this process but differs after a restart, and cached entries are not reused.
      versionCode = UUID.randomUUID().toString();
    }
    return versionCode;
  }

  public static Key getCachedSignature(Context context) {
    final String packageName = context.getPackageName();
    Key result = signatureCache.get(packageName);
    if (result == null) {
      result = createSignature(context);
      // If two threads race, putIfAbsent keeps the first stored key, and both callers return that
      // same instance.
      final Key alreadyCached = signatureCache.putIfAbsent(packageName, result);
      if (alreadyCached != null) {
        result = alreadyCached;
      }
    }
    return result;
  }

  private static Key createSignature(Context context) {
    PackageInfo packageInfo = getPackageInfo(context);
    final String versionString = getVersionString(packageInfo);
    return new ObjectKey(versionString);
  }
}
