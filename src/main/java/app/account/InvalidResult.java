/*
 * AccountInput variant holding a user-facing rejection message; equality and hashing depend only
 * on that message.
 */
package app.account;

import kotlin.jvm.internal.Intrinsics;

public final class InvalidResult extends AccountInput {
    public final String message;

    public InvalidResult(String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InvalidResult)) {
            return false;
        }
        return Intrinsics.areEqual(this.message, ((InvalidResult) other).message);
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on message directly, so message must be non-null; the validator always
        // passes a literal.
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "Invalid(message=" + this.message + ")";
    }
}
