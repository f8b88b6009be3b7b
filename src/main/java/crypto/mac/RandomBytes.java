/*
 * Returns size fresh random bytes from a per-thread SecureRandom; size 0 gives an empty array, and
 * a negative size throws.
 */
package crypto.mac;

import java.security.SecureRandom;


public abstract class RandomBytes {

  public static final ThreadLocal<SecureRandom> SECURE_RANDOM = ThreadLocal.withInitial(SecureRandom::new);
  public static byte[] randomBytes(int size) {
    byte[] result = new byte[size];
    ((SecureRandom) SECURE_RANDOM.get()).nextBytes(result);
    return result;
  }
}
