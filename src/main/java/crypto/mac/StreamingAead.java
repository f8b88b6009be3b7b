/*
 * Segment interface: startSegment takes a header buffer and tag; processSegment takes input,
 * segment number, final flag and output.
 */
package crypto.mac;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

public interface StreamingAead {
  void startSegment(ByteBuffer header, byte[] tag) throws GeneralSecurityException;

  void processSegment(
      ByteBuffer input, int segmentNr, boolean isFinalSegment, ByteBuffer output)
      throws GeneralSecurityException;
}
