/*
 * Immutable value holding a rejection's update link, minimum version and reason, with
 * field-by-field equality, a matching hash and a readable string form.
 */
package app.signing;

import kotlin.jvm.internal.Intrinsics;

public final class RejectionInfo {
    public final String updateUrl;
    public final int minVersion;
    public final String reason;

    public RejectionInfo(String updateUrl, int minVersion, String reason) {
        this.updateUrl = updateUrl;
        this.minVersion = minVersion;
        this.reason = reason;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RejectionInfo)) return false;
        RejectionInfo that = (RejectionInfo) other;
        // Intrinsics.areEqual counts two nulls as equal, so null fields compare without throwing.
        if (!Intrinsics.areEqual(this.updateUrl, that.updateUrl)) return false;
        if (this.minVersion != that.minVersion) return false;
        if (!Intrinsics.areEqual(this.reason, that.reason)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier chain: (urlHash*31 + minVersion)*31 + reasonHash; with
        // hashes 1 and 3 and version 2 this gives (31+2)*31+3 = 1026.
        int base = updateUrl.hashCode() * 31;
        int result = (Integer.hashCode(this.minVersion) + base) * 31;
        result += this.reason.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("RejectionInfo(updateUrl=").append(this.updateUrl).append(", minVersion=")
                .append(this.minVersion).append(", reason=").append(this.reason).append(")").toString();
    }
}
