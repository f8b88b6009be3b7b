package debug;

/** Debug trace point of the GDT adapter; its message is not built in release code, so nothing is written. */
public final class DebugLog {
    private DebugLog() {}

    public static void log() {}
}
