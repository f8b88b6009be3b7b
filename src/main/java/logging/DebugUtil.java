package logging;

/** Debug trace point of the GDT adapter; its message is not built in release code, so nothing is written. */
public final class DebugUtil {
    private DebugUtil() {}

    public static void d() {}
}
