/*
 * Contract for transforming a byte array under an integer mode; it may throw
 * GeneralSecurityException.
 */
package app.crypto;

import java.security.GeneralSecurityException;

public interface CipherOperation {
    byte[] process(int mode, byte[] input) throws GeneralSecurityException;
}
