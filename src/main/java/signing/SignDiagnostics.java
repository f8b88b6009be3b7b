package signing;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.telemetry.CrashLogger;
import app.telemetry.EventTracker;

/**
 * Diagnostics of the request signer on the protected static-zip path: records what went wrong for
 * crash reports and analytics. It changes no signer or screen state.
 */
public final class SignDiagnostics {

    private SignDiagnostics() {
    }

    /** The signer's init did not finish within the protected-zip wait. */
    public static void onInitTimeout() {
        CrashLogger.putUserData("sign_guard_reason", "protected_zip_init_timeout");
        EventTracker.trackEvent("sign_init_timeout", Collections.emptyMap());
    }

    /** A protected zip could not be signed: the reason (may be empty) and the message for it. */
    public static void report(String reason, String message) {
        CrashLogger.putUserData("sign_error", reason.isEmpty() ? "protected_zip_sign_failed" : reason);
        Map<String, Object> params = new HashMap<>();
        params.put("reason", reason);
        params.put("message", message);
        EventTracker.trackEvent("sign_protected_zip_failed", params);
    }
}
