package cache.key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * Holds no state and keeps Object's identity equals, so compare against INSTANCE itself.
 */
public final class EmptySignature implements Key {

  /** An {@link NativeAdCallable} implementation object that doesn't update the passed in digest. */
  public static final EmptySignature INSTANCE = new EmptySignature();

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {}

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
