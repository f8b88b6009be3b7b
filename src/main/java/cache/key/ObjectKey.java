/*
 * Glide cache key wrapping any non-null object: equality and hash codes delegate to that object,
 * while the disk key digests the bytes of its toString in the CHARSET inherited from Key.
 */
package cache.key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class ObjectKey implements Key {

  public final Object object;

  public ObjectKey(Object object) {
    if (object == null) {
      throw new NullPointerException("Argument must not be null");
    }
    this.object = object;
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
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Only toString reaches the digest, so wrapped objects with equal strings share a disk entry
    // even when equals tells them apart.
    messageDigest.update(object.toString().getBytes(CHARSET));
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + "}";
  }
}
