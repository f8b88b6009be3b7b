/*
 * Holds one server-issued signing challenge: a nonce id and nonce, an absolute expiry in epoch
 * seconds, and a cap on how many sequence numbers it may hand out. nextSeq is its only mutable
 * field. ChallengeClient advances it once per signed URL and stops reusing the challenge once it
 * reaches maxSeq.
 */
package app.signing;

import kotlin.jvm.internal.Intrinsics;

public final class Challenge {
    public final String nonceId;
    public final String nonce;
    public final long expiresAt;
    public final long maxSeq;
    /**
     * The next sequence number to hand out, starting at 0; valid values run from 0 to maxSeq-1, so
     * a maxSeq of 32 allows 32 signatures.
     */
    public long nextSeq;

    public Challenge(String nonceId, String nonce, long expiresAt, long maxSeq) {
        this.nonceId = nonceId;
        this.nonce = nonce;
        this.expiresAt = expiresAt;
        this.maxSeq = maxSeq;
        this.nextSeq = 0;
    }

    public final String toString() {
        String str = this.nonceId;
        String str2 = this.nonce;
        long j = this.expiresAt;
        long j2 = this.maxSeq;
        long j3 = this.nextSeq;
        StringBuilder sb = new StringBuilder("Challenge(nonceId=");
        sb.append(str);
        sb.append(", nonce=");
        sb.append(str2);
        sb.append(", expiresAt=");
        sb.append(j);
        sb.append(", maxSeq=");
        sb.append(j2);
        sb.append(", nextSeq=");
        sb.append(j3);
        sb.append(")");
        return sb.toString();
    }

    /**
     * nextSeq is included, so both the hash and equality of one instance change each time a
     * sequence number is drawn.
     */
    public final int hashCode() {
        return Long.hashCode(this.nextSeq) + (Long.hashCode(this.maxSeq) + (Long.hashCode(this.expiresAt) + (this.nonce.hashCode() + this.nonceId.hashCode() * 31) * 31) * 31) * 31;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Challenge)) {
            return false;
        }
        Challenge challenge = (Challenge) obj;
        if (!Intrinsics.areEqual(this.nonceId, challenge.nonceId) || !Intrinsics.areEqual(this.nonce, challenge.nonce)) {
            return false;
        }
        if (this.expiresAt != challenge.expiresAt) {
            return false;
        }
        if (this.maxSeq != challenge.maxSeq) {
            return false;
        }
        return this.nextSeq == challenge.nextSeq;
    }
}
