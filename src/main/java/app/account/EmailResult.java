/*
 * AccountInput variant holding a trimmed email address; equality and hashing depend only on that
 * string.
 */
package app.account;

import kotlin.jvm.internal.Intrinsics;

public final class EmailResult extends AccountInput {
    public final String value;

    public EmailResult(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EmailResult)) {
            return false;
        }
        return Intrinsics.areEqual(this.value, ((EmailResult) other).value);
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on value directly, so value must be non-null; the validator passes only
        // non-empty strings.
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "Email(value=" + this.value + ")";
    }
}
