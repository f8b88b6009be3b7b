package analytics;

/** Debug trace point of the GDT adapter; its message is not built in release code, so nothing is written. */
public final class AdTracker {
    private AdTracker() {}

    public static void track() {}
}
