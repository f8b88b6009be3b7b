/*
 * Shared async helpers: a lazily built single-thread pool runs or submits background work, a
 * main-looper Handler posts work to the UI thread, and a sampling hook stores a value in
 * preferences on a small share of calls.
 */
package ad.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AsyncUtils {

    /**
     * Volatile so that the double-checked creation in pool() makes a fully built executor visible
     * to other threads.
     */
    public static volatile ThreadPoolExecutor threadPool;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void saveSampledValue(Context context, String value) {
        if (context == null) return;
        // nextInt(100) yields 0 to 99, so only draws 0 to 4 pass, and about 5 of every 100 calls
        // write the value.
        if (random.nextInt(100) < 5) {
            try {
                context.getSharedPreferences("cb_test", Context.MODE_PRIVATE)
                        .edit()
                        .putString("gdt", value)
                        .apply();
            } catch (Throwable ignored) {

            }
        }
    }


    public static final Random random = new Random();

    /** The shared pool, created once even when two threads ask for it first at the same moment. */
    private static ThreadPoolExecutor pool() {
        if (threadPool == null) {
            synchronized (AsyncUtils.class) {
                if (threadPool == null) {
                    // One core thread and one maximum thread with an unbounded queue, so tasks run
                    // one at a time in submission order; the 30-second idle timeout does not apply
                    // to the core thread.
                    threadPool = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
                }
            }
        }
        return threadPool;
    }

    public static void executeAsync(Runnable runnable) {
        pool().execute(runnable);
    }

    public static Future submitAsync(Callable callable) {
        return pool().submit(callable);
    }

    public static void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

}
