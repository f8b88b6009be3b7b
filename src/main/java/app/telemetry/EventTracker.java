/*
 * Sends analytics events to Umeng's MobclickAgent after cleaning the parameter map so that keys
 * and values are short and well formed. trackEvent passes each entry through sanitizeKey and then
 * sanitizeValue, and keeps a pair only if both results survive. It uses the same gate as the crash
 * logger: context must be set, enabled must be true and the event id must not be blank. Exceptions
 * from the SDK are caught and dropped.
 */
package app.telemetry;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

public abstract class EventTracker {
    public static volatile Context context;
    public static volatile boolean enabled;
    // Keys already used by the analytics SDK; custom keys with these names get an "ext_" prefix
    public static final Set<String> reservedKeys;

    static {
        // sanitizeKey looks up the lowercased key, so every entry here must be lowercase to match.
        Set<String> set = SetsKt.setOf(new String[]{"id", "ts", "du", "ds", "duration", "pn", "token", "device_name",
                "device_model", "device_brand", "country", "city", "channel", "province", "appkey", "app_version", "access",
                "launch", "pre_app_version", "terminate", "no_first_pay", "is_newpayer", "first_pay_at", "first_pay_level",
                "first_pay_source", "first_pay_user_level", "first_pay_version", "type"});
        reservedKeys = set;
    }

    /**
     * Returns null for null input and for text that is empty after trimming. Strings and
     * toString() results are trimmed and cut to 128 chars. Long, Integer, Float, Double and Short
     * pass through unchanged. Boolean becomes 1 or 0. Other types, Byte among them, go through the
     * toString path, so a Byte 5 becomes "5".
     */
    public static Object sanitizeValue(Object obj) {
        if (obj != null) {
            if (obj instanceof String) {
                String text = StringsKt.take(StringsKt.trim((CharSequence) ((String) obj)).toString(), 128);
                if (text.length() > 0) {
                    return text;
                }
            } else if ((obj instanceof Long) || (obj instanceof Integer) || (obj instanceof Float) || (obj instanceof Double) || (obj instanceof Short)) {
                return obj;
            } else {
                if (obj instanceof Boolean) {
                    return Integer.valueOf(((Boolean) obj).booleanValue() ? 1 : 0);
                }
                String text = StringsKt.take(StringsKt.trim((CharSequence) obj.toString()).toString(), 128);
                if (text.length() > 0) {
                    return text;
                }
            }
        }
        return null;
    }

    public static void trackEvent(String eventId, Map<String, ? extends Object> params) {
        Context context = EventTracker.context;
        if (context != null && enabled && !StringsKt.isBlank(eventId)) {
            Object result;
            try {
                // LinkedHashMap keeps the caller's order. Raw keys that clean to the same key
                // collide and the later value wins: "a b" and "a_b" both become "a_b".
                LinkedHashMap sanitized = new LinkedHashMap(params.size());
                for (Map.Entry<String, ? extends Object> entry : params.entrySet()) {
                    String rawKey = entry.getKey();
                    Object rawValue = entry.getValue();
                    String key = sanitizeKey(rawKey);
                    if (key != null) {
                        Object value = sanitizeValue(rawValue);
                        if (value != null && key.length() > 0) {
                            sanitized.put(key, value);
                        }
                    }
                }
                // The event id itself is sent as given, without trimming or cleaning.
                MobclickAgent.onEventObject(context, eventId, sanitized);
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

    /**
     * Trims the key, replaces each char outside letters, digits, '_', '-' and '+' with '_', and
     * returns null if nothing is left. A leading digit gets the prefix "k_", and a reserved name,
     * matched case-insensitively, gets "ext_". For example " 9 lives" becomes "k_9_lives", and
     * "ID" becomes "ext_ID" with its case kept.
     */
    public static String sanitizeKey(String key) {
        Matcher matcher = Pattern.compile("[^A-Za-z0-9_\\-+]").matcher(StringsKt.trim((CharSequence) key).toString());
        String replaceAll = matcher.replaceAll("_");
        if (StringsKt.isBlank(replaceAll)) {
            return null;
        }
        if (replaceAll.length() == 0) {
            throw new NoSuchElementException("Char sequence is empty.");
        }
        if (Character.isDigit(replaceAll.charAt(0))) {
            replaceAll = "k_".concat(replaceAll);
        }
        String lowerCase = replaceAll.toLowerCase(Locale.ROOT);
        // The 64-char cap is applied after prefixing, so a 63-char key that starts with a digit
        // grows to 65 and loses its last char.
        return StringsKt.take(reservedKeys.contains(lowerCase) ? "ext_".concat(replaceAll) : replaceAll, 64);
    }
}
