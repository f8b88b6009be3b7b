package globals;

/** Debug trace point of the GDT adapter; its message is not built in release code, so nothing is written. */
public final class Intrinsics {
    private Intrinsics() {}

    public static void logCall() {}
}
