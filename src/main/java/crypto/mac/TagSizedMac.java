/*
 * MacAlgorithm that gets each tag from primitive.process(tagSize, data) and verifies a tag by
 * recomputing it and comparing with MessageDigest.isEqual.
 */
package crypto.mac;

import app.crypto.CipherOperation;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;

import mac.MacAlgorithm;

public final class TagSizedMac implements MacAlgorithm {

  public final CipherOperation primitive;
  public final int tagSize;

  public TagSizedMac(CipherOperation primitive, int tagSizeInBytes) throws GeneralSecurityException {
    this.primitive = primitive;
    this.tagSize = tagSizeInBytes;
    // A size of 9 is rejected with an exception, while 10 and above are accepted.
    if (tagSizeInBytes < 10) {
      throw new InvalidAlgorithmParameterException("tag size too small, need at least 10 bytes");
    }
    // A trial call on an empty array brings any exception from process at this tag size out during
    // construction.
    primitive.process(tagSize, new byte[0]);
  }

  @Override
  public final byte[] computeMac(byte[] data) throws GeneralSecurityException {
    return primitive.process(tagSize, data);
  }

  @Override
  public final void verifyMac(byte[] tag, byte[] data) throws GeneralSecurityException {
    // isEqual also returns false when lengths differ, so a shorter or longer tag throws "invalid
    // MAC".
    if (!MessageDigest.isEqual(computeMac(data), tag)) {
      throw new GeneralSecurityException("invalid MAC");
    }
  }
}
