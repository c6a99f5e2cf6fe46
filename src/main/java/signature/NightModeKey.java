/*
 * Combines the app-version signature with the current night-mode bits. Images cached for one
 * version and theme are therefore not reused for another, in memory or on disk.
 */
package signature;

import android.content.Context;
import android.content.res.Configuration;

import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class NightModeKey implements Key {

  private final int nightMode;
  private final Key key;

  private NightModeKey(int nightMode, Key key) {
    this.nightMode = nightMode;
    this.key = key;
  }

  public static Key create(Context context) {
    Key signature = AppVersionSignature.getCachedSignature(context);
    // Masking uiMode keeps only the night bits, for example UI_MODE_NIGHT_YES or UI_MODE_NIGHT_NO.
    int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    return new NightModeKey(nightMode, signature);
  }

  @Override
  public boolean equals(Object object) {
    if (object instanceof NightModeKey) {
      NightModeKey other = (NightModeKey) object;
      // Equal keys need both the same night mode and equal inner keys, which keeps equals
      // consistent with hashCode.
      return nightMode == other.nightMode && key.equals(other.key);
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    return Util.hashCode(key, nightMode);
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    key.updateDiskCacheKey(messageDigest);
    // Night mode is appended after the inner key's bytes as a 4-byte big-endian int, for example
    // 00 00 00 20 for UI_MODE_NIGHT_YES.
    messageDigest.update(ByteBuffer.allocate(4).putInt(nightMode).array());
  }
}
