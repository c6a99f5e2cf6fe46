/*
 * Wraps any non-null object as a Glide Key whose equality, hash and disk cache bytes all come from
 * that object.
 */
package signature;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * Simple Glide Key object that wraps an object.
 */

public final class ObjectKey implements Key {

  private final Object object;

  public ObjectKey(Object object) {
    // A null object throws at construction, so later equals, hashCode and digest calls never hit
    // null.
    this.object = Preconditions.checkNotNull(object);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // The disk key uses the object's toString bytes in the Key charset, so objects with the same
    // string form contribute identical bytes.
    messageDigest.update(object.toString().getBytes(CHARSET));
  }
}
