/*
 * AccountInput variant holding a trimmed 11-digit phone number; equality and hashing depend only
 * on that string.
 */
package app.account;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneResult extends AccountInput {
    public final String value;

    public PhoneResult(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PhoneResult)) {
            return false;
        }
        return Intrinsics.areEqual(this.value, ((PhoneResult) other).value);
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on value directly, so value must be non-null; the validator passes only
        // regex-matched strings.
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "Phone(value=" + this.value + ")";
    }
}
