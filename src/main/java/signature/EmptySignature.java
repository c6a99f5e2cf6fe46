/*
 * Provides a single shared Key instance that adds no bytes to the disk cache key, for use where no
 * signature is needed.
 */
package signature;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * An empty {@link Key} instance containing no data.
 */
public final class EmptySignature implements Key {
  /**
   * Only one instance exists, so the default identity equality makes every EmptySignature equal to
   * every other.
   */
  private static final EmptySignature instance = new EmptySignature();

  private EmptySignature() {
    // empty.
  }

  public static EmptySignature getInstance() {
    return instance;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // empty.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
