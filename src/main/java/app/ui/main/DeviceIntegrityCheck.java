/*
 * Coroutine body that reads device signals through the activity's context and returns them as a
 * DetectionResult. Developer options and USB debugging come from global settings. Root comes from
 * su binary paths or test-keys build tags, and emulator from build properties. Xposed and
 * Substrate come from the current stack trace and known files, and Frida from server files.
 * Nothing here suspends, so create and invoke just build a fresh instance and run invokeSuspend
 * once with Unit.
 */
package app.ui.main;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.account.DetectionResult;
import com.elrovan.ui.MainActivity;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/** Coroutine body that gathers device integrity signals for the main screen. */
public final class DeviceIntegrityCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The activity also serves as the Context for the settings lookups.
     */
    public final MainActivity $activity;

    public DeviceIntegrityCheck(MainActivity mainActivity, Continuation $completion) {
        super(2, $completion);
        this.$activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation $completion) {
        // Each create returns a new instance bound to the same activity, so every start runs the
        // checks from scratch.
        return new DeviceIntegrityCheck(this.$activity, $completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((DeviceIntegrityCheck) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any check runs.
        kotlin.ResultKt.throwOnFailure($result);
        Context context = this.$activity;
        Intrinsics.checkNotNullParameter(context, "context");
        boolean isDeveloperMode;
        try {
            // A missing setting defaults to 0, so only an explicit 1 counts; any exception reading
            // it is treated as disabled.
            isDeveloperMode = Settings.Global.getInt(context.getContentResolver(), "development_settings_enabled", 0) == 1;
        } catch (Exception e) {
            isDeveloperMode = false;
        }
        boolean isUsbDebugging;
        try {
            isUsbDebugging = Settings.Global.getInt(context.getContentResolver(), "adb_enabled", 0) == 1;
        } catch (Exception e) {
            isUsbDebugging = false;
        }
        // One existing path is enough; the loop stops at the first hit.
        String[] suPaths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
                "/data/local/su", "/su/bin/su"};
        boolean isRooted = false;
        for (String path : suPaths) {
            if (new java.io.File(path).exists()) {
                isRooted = true;
                break;
            }
        }
        // Build tags are checked only when no su file exists; a null tag string counts as not
        // rooted.
        if (!isRooted) {
            String tags = Build.TAGS;
            isRooted = tags != null && StringsKt.contains(tags, "test-keys", false);
        }
        String fingerprint = Build.FINGERPRINT;
        Intrinsics.checkNotNullExpressionValue(fingerprint, "FINGERPRINT");
        boolean isEmulator;
        emulatorCheck:
        {
            // The labelled block is a short-circuit chain: the first matching property sets
            // isEmulator and breaks out. The final hardware test decides only when every earlier
            // test fails.
            if (StringsKt.startsWith(fingerprint, "generic", false) || StringsKt.startsWith(fingerprint, "unknown", false)) {
                isEmulator = true;
                break emulatorCheck;
            }
            String model = Build.MODEL;
            Intrinsics.checkNotNullExpressionValue(model, "MODEL");
            // Substring tests are case-sensitive, so "emulator" in lower case does not match
            // "Emulator".
            if (StringsKt.contains(model, "google_sdk", false) || StringsKt.contains(model, "Emulator", false)
                    || StringsKt.contains(model, "Android SDK built for x86", false)) {
                isEmulator = true;
                break emulatorCheck;
            }
            String manufacturer = Build.MANUFACTURER;
            Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
            if (StringsKt.contains(manufacturer, "Genymotion", false)) {
                isEmulator = true;
                break emulatorCheck;
            }
            String brand = Build.BRAND;
            Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
            // A generic brand alone is not enough; the device name must also start with "generic".
            if (StringsKt.startsWith(brand, "generic", false)) {
                String device = Build.DEVICE;
                Intrinsics.checkNotNullExpressionValue(device, "DEVICE");
                if (StringsKt.startsWith(device, "generic", false)) {
                    isEmulator = true;
                    break emulatorCheck;
                }
            }
            String product = Build.PRODUCT;
            // Product uses exact equality, which also copes with a null value, unlike the prefix
            // and substring tests above.
            if (Intrinsics.areEqual(product, "google_sdk") || Intrinsics.areEqual(product, "sdk")
                    || Intrinsics.areEqual(product, "sdk_x86") || Intrinsics.areEqual(product, "vbox86p")
                    || Intrinsics.areEqual(product, "sdk_gphone64_arm64")) {
                isEmulator = true;
                break emulatorCheck;
            }
            String hardware = Build.HARDWARE;
            Intrinsics.checkNotNullExpressionValue(hardware, "HARDWARE");
            isEmulator = StringsKt.contains(hardware, "goldfish", false) || StringsKt.contains(hardware, "ranchu", false);
        }
        // A locally thrown exception exposes any hooking framework frames in its stack trace.
        try {
            throw new Exception("Detect");
        } catch (Exception e) {
            // The remaining checks and the return all sit inside this catch, which always runs
            // because the try always throws.
            StackTraceElement[] stackTrace = e.getStackTrace();
            Intrinsics.checkNotNullExpressionValue(stackTrace, "getStackTrace(...)");
            boolean hasXposed = false;
            // Each frame's class name is tested for either package, and the first hit ends the
            // scan.
            for (StackTraceElement stackTraceElement : stackTrace) {
                String className = stackTraceElement.getClassName();
                Intrinsics.checkNotNullExpressionValue(className, "getClassName(...)");
                if (StringsKt.contains(className, "de.robv.android.xposed", false)) {
                    hasXposed = true;
                    break;
                }
                String className2 = stackTraceElement.getClassName();
                Intrinsics.checkNotNullExpressionValue(className2, "getClassName(...)");
                if (StringsKt.contains(className2, "com.saurik.substrate", false)) {
                    hasXposed = true;
                    break;
                }
            }
            // Xposed file checks run only when the stack scan found nothing.
            if (!hasXposed) {
                String[] strArr = {"/system/lib/libxposed_art.so", "/system/lib64/libxposed_art.so", "/system/xposed.prop", "/system/framework/XposedBridge.jar"};
                for (String path : strArr) {
                    if (new java.io.File(path).exists()) {
                        hasXposed = true;
                        break;
                    }
                }
            }
            // Frida is judged by file presence alone, independent of the Xposed result.
            String[] strArr2 = {"/data/local/tmp/frida-server", "/data/local/tmp/re.frida.server"};
            boolean hasFrida = false;
            for (String path : strArr2) {
                if (new java.io.File(path).exists()) {
                    hasFrida = true;
                    break;
                }
            }
            // Argument order must match the constructor: developer mode, USB debugging, root,
            // emulator, Xposed, Frida.
            return new DetectionResult(isDeveloperMode, isUsbDebugging, isRooted, isEmulator, hasXposed, hasFrida);
        }
    }
}
