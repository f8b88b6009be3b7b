/*
 * Immutable pair of an int length and a nextOffset; equality, hashing and toString cover both
 * fields in that order.
 */
package app.signing;

public final class StringLength {
    public final int length;
    public final int nextOffset;

    public StringLength(int length, int offset) {
        this.length = length;
        this.nextOffset = offset;
    }

    public String toString() {
        return "StringLength(length=" + this.length + ", nextOffset=" + this.nextOffset + ")";
    }

    public int hashCode() {
        // Length is weighted by 31, so (1, 0) and (0, 31) both hash to 31; equal hashes do not
        // imply equal values.
        return (Integer.hashCode(this.length) * 31) + Integer.hashCode(this.nextOffset);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StringLength)) {
            return false;
        }
        StringLength o = (StringLength) other;
        if (this.length != o.length) {
            return false;
        }
        return this.nextOffset == o.nextOffset;
    }
}
