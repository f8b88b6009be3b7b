package crypto.mac;

import java.security.SecureRandom;

import random.ThreadLocalSecureRandom;

public abstract class RandomBytes {

  public static final ThreadLocalSecureRandom SECURE_RANDOM = new ThreadLocalSecureRandom(5);
  /**
   * A negative size throws NegativeArraySizeException; zero returns an empty array.
   */
  public static byte[] randomBytes(int size) {
    byte[] result = new byte[size];
    ((SecureRandom) SECURE_RANDOM.get()).nextBytes(result);
    return result;
  }
}
