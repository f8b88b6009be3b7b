/*
 * Carries the package name and device id that RequestSigner copies into request headers; the
 * constructor fixes the app version at 1.0.0 and the version code at 100. Equality, hashing and
 * toString cover all four fields, so two instances match exactly when package name and device id
 * match.
 */
package app.signing;

import kotlin.jvm.internal.Intrinsics;

public final class RequestIdentity {
    public final String packageName;
    public final String deviceId;
    public final String appVersion;
    public final int appVersionCode;

    public RequestIdentity(String packageName, String deviceId) {
        this.packageName = packageName;
        this.deviceId = deviceId;
        this.appVersion = "1.0.0";
        this.appVersionCode = 100;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RequestIdentity)) {
            return false;
        }
        RequestIdentity o = (RequestIdentity) other;
        if (!Intrinsics.areEqual(this.packageName, o.packageName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceId, o.deviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appVersion, o.appVersion)) {
            return false;
        }
        return this.appVersionCode == o.appVersionCode;
    }

    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31; a null packageName or deviceId
        // makes this throw NullPointerException.
        int result = (this.deviceId.hashCode() + this.packageName.hashCode() * 31) * 31;
        result = (this.appVersion.hashCode() + result) * 31;
        return Integer.hashCode(this.appVersionCode) + result;
    }

    /**
     * The printed label is KoharuRequestIdentity, not the class name, so log searches must use
     * that text.
     */
    public String toString() {
        return "KoharuRequestIdentity(packageName=" + this.packageName + ", deviceId=" + this.deviceId
                + ", appVersion=" + this.appVersion + ", appVersionCode=" + this.appVersionCode + ")";
    }
}
