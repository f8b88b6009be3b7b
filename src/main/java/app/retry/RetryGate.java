package app.retry;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/** Breaker state shared by every ApiGuardInterceptor: 0 = no window open. */
public final class RetryGate {
    public static final AtomicLong blockUntilMs = new AtomicLong(0L);
    public static final AtomicInteger failureCount = new AtomicInteger(0);

    private RetryGate() {}
}
