/*
 * Immutable title and message pair with field-by-field equality, a matching hash and a readable
 * string form.
 */
package app.signing;

public final class SoftIssue {
    public final String title;
    public final String message;

    public SoftIssue(String t, String m) {
        this.title = t;
        this.message = m;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SoftIssue)) return false;
        SoftIssue soft = (SoftIssue) o;
        // Intrinsics.areEqual counts two nulls as equal, so null fields compare without throwing.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, soft.title)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.message, soft.message)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hash is titleHash*31 + messageHash; hashes 5 and 7 give 5*31+7 = 162.
        int result = title.hashCode();
        result = result * 31;
        result = result + message.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SoftIssue(title=");
        sb.append(this.title);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(")");
        return sb.toString();
    }
}
