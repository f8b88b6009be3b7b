/*
 * Tells whether a URL's path ends in ".enc", ignoring case. OkHttp parsing supplies the path, and
 * a plain string cut is used for inputs it cannot parse.
 */
package app.account;

import java.util.Locale;

import kotlin.text.StringsKt;

import okhttp3.HttpUrl;

import kotlin.jvm.internal.Intrinsics;

public abstract class UrlUtils {
    /** Returns whether the URL path, ignoring query and fragment, ends with ".enc". */
    public static final boolean isEncryptedUrl(String raw) {
        // Null or blank input collapses to the empty string and returns false.
        String str = "";
        if (raw != null) {
            String obj = StringsKt.trim((CharSequence) raw).toString();
            if (obj != null) {
                str = obj;
            }
        }
        if (str.length() == 0) {
            return false;
        }
        HttpUrl url = HttpUrl.Companion.parse(str);
        String encodedPath;
        if (url == null || (encodedPath = url.encodedPath()) == null) {
            // Fallback for strings OkHttp rejects: cut at '#' first, then at '?', so
            // "a/b.ENC?x=1#y" gives "a/b.ENC".
            encodedPath = StringsKt.substringBefore(StringsKt.substringBefore(str, '#', str), '?', StringsKt.substringBefore(str, '#', str));
        }
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
        // Locale.ROOT keeps lowercasing independent of the device locale, so ".ENC" also matches.
        String lowerCase = encodedPath.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        return StringsKt.endsWith(lowerCase, ".enc", false);
    }
}
