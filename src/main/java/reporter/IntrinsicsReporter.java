package reporter;

/** Debug trace point of the GDT adapter; its message is not built in release code, so nothing is written. */
public final class IntrinsicsReporter {
    private IntrinsicsReporter() {}

    public static void report() {}
}
