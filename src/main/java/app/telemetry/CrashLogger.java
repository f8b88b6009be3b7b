/*
 * Forwards short key/value pairs to the Bugly CrashReport SDK and works out whether the current
 * process is the app's main process. putUserData depends on two static fields that other code must
 * set first: with enabled false or context null it does nothing. Errors thrown by the SDK are
 * caught and dropped, so a reporting failure does not reach the caller. isMainProcess gets the
 * process name from Application.getProcessName on API 28 and above, or from /proc/self/cmdline on
 * older versions, and compares it with the package name.
 */
package app.telemetry;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public abstract class CrashLogger {
    /**
     * Context passed to CrashReport. It is volatile so a value set on one thread is seen by
     * callers on others.
     */
    public static volatile Context context;
    public static volatile boolean enabled;

    public static void putUserData(String key, String value) {
        if (enabled) {
            // Both sides are trimmed, then the key is cut to 50 chars and the value to 200. A side
            // that is empty after trimming drops the pair, so "  " as a key reports nothing.
            String trimmedKey = StringsKt.take(StringsKt.trim((CharSequence) key).toString(), 50);
            String trimmedValue = StringsKt.take(StringsKt.trim((CharSequence) value).toString(), 200);
            if (!(trimmedKey.length() == 0) && !(trimmedValue.length() == 0)) {
                Object result;
                try {
                    // Reads the volatile field once so the null check and the SDK call use the
                    // same value.
                    Context context = CrashLogger.context;
                    if (context == null) {
                        return;
                    }
                    CrashReport.putUserData(context, trimmedKey, trimmedValue);
                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
                Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                if (error != null) {
                    error.getMessage();
                }
            }
        }
    }

    /**
     * Returns false only when a non-blank process name is read and it differs from the package
     * name, e.g. "pkg:remote" against "pkg". A blank name, an unreadable name or a name equal to
     * the package name all return true.
     */
    public static boolean isMainProcess(Context context) {
        Object processName;
        String packageName = context.getPackageName();
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                processName = Application.getProcessName();
            } else {
                // The cmdline file holds the process name followed by NUL bytes, so the text needs
                // trimming before it is compared.
                File file = new File("/proc/self/cmdline");
                Charset charset = Charsets.UTF_8;
                InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), charset);
                String cmdline;
                try {
                    cmdline = TextStreamsKt.readText(inputStreamReader);
                } catch (Throwable th) {
                    // closeFinally closes the reader and adds any close error to the original
                    // failure before it is rethrown.
                    CloseableKt.closeFinally(inputStreamReader, th);
                    throw th;
                }
                CloseableKt.closeFinally(inputStreamReader, null);
                // Strip leading and trailing control characters such as the NUL terminators
                int length = cmdline.length() - 1;
                int i = 0;
                boolean leadingDone = false;
                while (i <= length) {
                    // A char with code 32 or less (space, NUL, control chars) is trimmable. The
                    // scan moves i forward to the first kept char, then moves length back. For
                    // "app\0\0", i stays 0 and length drops from 4 to 2, giving "app".
                    boolean trim = Intrinsics.compare((int) cmdline.charAt(!leadingDone ? i : length), 32) <= 0;
                    if (!leadingDone) {
                        if (!trim) {
                            leadingDone = true;
                        } else {
                            i++;
                        }
                    } else if (!trim) {
                        break;
                    } else {
                        length--;
                    }
                }
                processName = cmdline.subSequence(i, length + 1).toString();
            }
        } catch (Throwable th) {
            processName = ResultKt.createFailure(th);
        }
        String name = (String) (processName instanceof Result.Failure ? null : processName);
        if (name == null || StringsKt.isBlank(name) || Intrinsics.areEqual(name, packageName)) {
            return true;
        }
        return false;
    }
}
