/*
 * Immutable value holding a nonce, its id, a sequence number and a signed URL. The constructor
 * rejects null strings. equals, hashCode and toString all use the four fields in the same order,
 * so two tickets are equal exactly when every field matches.
 */
package app.signing;

import kotlin.jvm.internal.Intrinsics;

public final class Ticket
{
  public final String nonce;
  public final String nonceId;
  public final long seq;
  public final String signedUrl;
  
  /**
   * Each checkNotNullParameter call throws on a null string, so hashCode can call hashCode on
   * these fields with no null checks.
   */
  public Ticket(String nonceId, String nonce, long seq, String signedUrl) {
    Intrinsics.checkNotNullParameter(nonceId, "nonceId");
    Intrinsics.checkNotNullParameter(nonce, "nonce");
    Intrinsics.checkNotNullParameter(signedUrl, "signedUrl");
    this.nonceId = nonceId;
    this.nonce = nonce;
    this.seq = seq;
    this.signedUrl = signedUrl;
  }
  
  public final boolean equals(Object other) {
    if (this == other)
      return true; 
    if (!(other instanceof Ticket))
      return false; 
    Ticket ticket = (Ticket)other;
    if (!Intrinsics.areEqual(this.nonceId, ticket.nonceId))
      return false; 
    if (!Intrinsics.areEqual(this.nonce, ticket.nonce))
      return false; 
    if (this.seq != ticket.seq)
      return false; 
    return Intrinsics.areEqual(this.signedUrl, ticket.signedUrl);
  }
  
  public final int hashCode() {
    // Combines the field hashes with multiplier 31 via the shared hash helpers.
    int result = this.nonceId.hashCode() * 31;
    result = (this.nonce.hashCode() + result) * 31;
    // Long.hashCode XORs the upper and lower 32 bits of seq.
    result = (Long.hashCode(this.seq) + result) * 31;
    // If every field hash is 1, the steps give 31, 992, 30783 and then return 30784, and larger
    // values wrap on int overflow.
    return this.signedUrl.hashCode() + result;
  }
  
  public final String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("Ticket(nonceId=");
    stringBuilder.append(this.nonceId);
    stringBuilder.append(", nonce=");
    stringBuilder.append(this.nonce);
    stringBuilder.append(", seq=");
    stringBuilder.append(this.seq);
    stringBuilder.append(", signedUrl=");
    return stringBuilder.append(this.signedUrl).append(")").toString();
  }
}
