package trace;

/** Debug trace point of the GDT adapter callbacks; its message is not built in release code, so nothing is written. */
public final class AdTrace {
    private AdTrace() {}

    public static void logCallback() {}
}
