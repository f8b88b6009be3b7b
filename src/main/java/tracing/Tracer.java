package tracing;

/** Debug trace point of the GDT adapter; its message is not built in release code, so nothing is written. */
public final class Tracer {
    private Tracer() {}

    public static void trace() {}
}
