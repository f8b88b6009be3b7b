/*
 * Keeps the app's local session, profile, device and attribution values in two SharedPreferences
 * files: a plain one, and an encrypted one that holds only the user id and token. If the encrypted
 * file cannot be created, a plain file with the same name is used instead. The constructor moves a
 * token or user id still kept in the plain file into the secure store. The device id and
 * attribution getters rely on isUsableId and md5Hex. clearUserSession also clears the bookshelf
 * order kept by BookshelfStore.
 */
package app.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * 应用本地偏好存储（基于 SharedPreferences）。
 */
public final class AppPreferences {

    public final Context context;
    public final SharedPreferences prefs;
    /**
     * Holds user_id and token; it is the encrypted store, or a plain file named secure_prefs when
     * creating the encrypted one throws.
     */
    public final SharedPreferences securePrefs;

    public AppPreferences(Context context) throws java.security.GeneralSecurityException, java.io.IOException {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Holds profile fields, flags, search history, favorites, and device and attribution
        // values.
        this.prefs = context.getSharedPreferences("comic_drama_prefs", Context.MODE_PRIVATE);
        MasterKey masterKey = new MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build();
        SharedPreferences sharedPreferences;
        try {
            sharedPreferences = EncryptedSharedPreferences.create(
                    context,
                    "secure_prefs",
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (Exception e) {
            // Falling back to the same file name lets every later read and write work unchanged,
            // but these values are then stored without encryption.
            sharedPreferences = context.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE);
        }
        this.securePrefs = sharedPreferences;

        // A token left in the plain file is copied to the secure store, replacing any token there,
        // and then removed, so a later run finds nothing to move.
        String legacyToken = prefs.getString("token", null);
        if (legacyToken != null) {
            securePrefs.edit().putString("token", legacyToken).apply();
            prefs.edit().remove("token").apply();
        }
        // Zero counts as no id. The id moves only when the secure store has none yet; otherwise
        // the plain copy is left in place.
        long legacyUserId = prefs.getLong("user_id", 0L);
        if (legacyUserId != 0L && securePrefs.getLong("user_id", 0L) == 0L) {
            securePrefs.edit().putLong("user_id", legacyUserId).apply();
            prefs.edit().remove("user_id").apply();
        }
    }

    public final SharedPreferences getSharedPreferences() {
        return prefs;
    }

    /**
     * The id goes to the secure store and the nickname and avatar go to the plain file, through
     * two separate apply calls.
     */
    public final void saveUser(long userId, String nickname, String avatar) {
        securePrefs.edit().putLong("user_id", userId).apply();
        prefs.edit().putString("nickname", nickname).putString("avatar", avatar).apply();
    }

    /**
     * Returns 0 when no user has been saved.
     */
    public final long getUserId() {
        return securePrefs.getLong("user_id", 0);
    }

    public final int getUserGender() {
        return prefs.getInt("user_gender", 0);
    }

    /**
     * Every element must be a non-null String. Entries are trimmed, empty ones are dropped,
     * duplicates keep their first position, and only the first 10 are kept.
     */
    public final void saveSearchHistory(ArrayList history) {
        Intrinsics.checkNotNullParameter(history, "history");
        final ArrayList cleaned = new ArrayList<>(history.size());
        for (final String s : (ArrayList<String>) history) {
            cleaned.add(StringsKt.trim(s).toString());
        }
        final ArrayList arrayList = new ArrayList<String>();
        for (final Object entry : cleaned) {
            if (((String) entry).length() > 0) {
                arrayList.add(entry);
            }
        }
        // The unit separator lets entries contain commas; for example [" a ", "b", "a", ""] is
        // stored as "a", separator, "b".
        String joined = String.join("\u001f", CollectionsKt.take(CollectionsKt.distinct(arrayList), 10));
        this.prefs.edit()
                .putString("search_history", joined)
                .apply();
    }

    /**
     * Search history, the device id and attribution values are kept; only login and profile data,
     * favorites and the bookshelf order are cleared.
     */
    public final void clearUserSession() {
        securePrefs.edit().remove("user_id").remove("token").apply();
        final SharedPreferences.Editor editor = prefs.edit().remove("nickname").remove("avatar").remove("is_bound").remove("email");
        Iterable keySet = prefs.getAll().keySet();
        final java.util.ArrayList favoriteKeys = new java.util.ArrayList<String>();
        // Favorite keys are collected first and then removed through the one editor, so all
        // plain-file removals land in a single apply.
        for (Object key : keySet) {
            if (StringsKt.startsWith((String) key, "comic_favorite_", false)) {
                favoriteKeys.add(key);
            }
        }

        final ArrayList keysToRemove = favoriteKeys;
        final Iterator iterator = ((ArrayList)keysToRemove).iterator();
        while (iterator.hasNext()) {
            final String key = (String)iterator.next();
            editor.remove(key);
        }
        editor.apply();
        // The bookshelf order is kept in MMKV rather than in these preferences, so it has to be
        // cleared separately.
        BookshelfStore.getMmkv().removeValueForKey("bookshelf_order");
    }

    public final String getToken() {
        return securePrefs.getString("token", null);
    }

    /** The distribution channel; the request headers send the same one (X-Channel). */
    public final String getChannel() {
        return "official";
    }

    public final boolean isLoggedIn() {
        // Login is judged by the token alone; a stored user id without a token counts as logged
        // out.
        return getToken() != null;
    }

    public final void setComicFavorite(long comicId, boolean favorite) {
        prefs.edit().putBoolean("comic_favorite_" + comicId, favorite).apply();
    }

    /**
     * Returns null when the comic was never set, which lets callers tell "not set" apart from
     * false.
     */
    public final Boolean getComicFavorite(long comicId) {
        String key = "comic_favorite_" + comicId;
        if (!this.prefs.contains(key)) {
            return null;
        }
        return this.prefs.getBoolean(key, false);
    }

    public final void setEmail(String email) {
        prefs.edit().putString("email", email).apply();
    }

    public final void setBound(boolean bound) {
        prefs.edit().putBoolean("is_bound", bound).apply();
    }

    public final boolean isBound() {
        return prefs.getBoolean("is_bound", false);
    }

    public final String getDeviceAccountHintText() {

        final String string = this.prefs.getString("device_account_hint_text", null);

        // A blank stored hint is reported as absent.
        if (string == null || StringsKt.isBlank(string)) {
            return null;
        }
        return string;
    }

    public final boolean isReviewMode() {
        return prefs.getBoolean("is_review_mode", false);
    }

    public final String getStaticAppId() {
        // A missing or blank value falls back to "1".
        String value = this.prefs.getString("static_app_id", "1");
        if (value == null || StringsKt.isBlank(value)) {
            value = null;
        }
        if (value == null) {
            value = "1";
        }
        return value;
    }

    /** The key the home data is stored and served under: the static app id. */
    public final String getCacheKey() {
        return getStaticAppId();
    }

    public final String getStaticVersion() {
        // A missing or blank value falls back to "0".
        String value = this.prefs.getString("static_version", "0");
        if (value == null || StringsKt.isBlank(value)) {
            value = null;
        }
        if (value == null) {
            value = "0";
        }
        return value;
    }

    public final void setDeviceAccountHint(String deviceAccount) {

        // Null becomes "". The flag is true only for non-empty trimmed text, and an empty text is
        // still stored, which getDeviceAccountHintText then reports as null.
        String value = deviceAccount != null ? StringsKt.trim(deviceAccount).toString() : null;
        if (value == null) {
            value = "";
        }
        this.prefs.edit()
                .putBoolean("has_device_account_hint", value.length() > 0)
                .putString("device_account_hint_text", value)
                .apply();
    }

    public final void clearDeviceAccountHint() {
        prefs.edit()
                .remove("has_device_account_hint")
                .remove("device_account_hint_text")
                .apply();
    }

    /**
     * Uses the stored id if it is usable, then ANDROID_ID if usable, then a random UUID with
     * hyphens removed. The result is persisted, so later calls return the same id.
     */
    public final String getOrCreateDeviceId() {
        String deviceId = prefs.getString("device_id", null);
        if (!isUsableId(deviceId)) {
            deviceId = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID
            );
            if (!isUsableId(deviceId)) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            prefs.edit().putString("device_id", deviceId).apply();
        }
        String value = deviceId != null ? deviceId : "";
        return value;
    }

    public final String getAttributionOaid() {
        String oaid = prefs.getString("attribution_oaid", null);

        if (oaid == null || StringsKt.isBlank(oaid)) {
            return null;
        }
        return oaid;
    }

    /**
     * A stored hash is preferred. Otherwise the hash is computed from the stored OAID on each call
     * and not saved. Returns null when neither exists.
     */
    public final String getAttributionOaidMd5() {
        String md5 = prefs.getString("attribution_oaid_md5", null);
        if (md5 == null || StringsKt.isBlank(md5)) {
            md5 = null;
        }
        if (md5 != null) {
            return md5;
        }
        final String attributionOaid = getAttributionOaid();
        return (attributionOaid != null) ? md5Hex(attributionOaid) : null;
    }

    public final void setAttributionOaid(String oaid) {

        // The argument must be non-null. Blank input is ignored and leaves the earlier values in
        // place.
        final String trimmed = StringsKt.trim(oaid).toString();
        final int n = 0;

        if (trimmed.length() == n) {
            return;
        }
        // The OAID, its hash and the time in epoch milliseconds are written in one apply, so they
        // stay consistent.
        this.prefs.edit()
                .putString("attribution_oaid", trimmed)
                .putString("attribution_oaid_md5", md5Hex(trimmed))
                .putLong("attribution_oaid_updated_at", System.currentTimeMillis())
                .apply();
    }

    public final String getAndroidIdHash() {
        // Read fresh on each call and not checked with isUsableId; a null ANDROID_ID is hashed as
        // the empty string.
        String androidId = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID
        );
        String value = androidId != null ? androidId : "";
        return md5Hex(value);
    }

    /**
     * Trims and lower-cases the id with Locale.US so the result does not depend on the device
     * locale. Returns false for null or empty input, for one fixed rejected value, and for all
     * zeros: " 0000 " fails, while "00a1" passes.
     */
    public static boolean isUsableId(String id) {
        String trimmed = id != null ? StringsKt.trim(id).toString() : null;
        Locale locale = Locale.US;
        Intrinsics.checkNotNullExpressionValue(locale, "US");
        String lowered = trimmed != null ? trimmed.toLowerCase(locale) : null;
        String value = lowered != null ? lowered : "";
        if (value.length() == 0) {
            return false;
        }
        if (Intrinsics.areEqual(value, "9774d56d682e549c")) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) != '0') {
                return true;
            }
        }
        return false;
    }

    /**
     * Hashes the UTF-8 bytes with MD5 and concatenates each byte as formatted by
     * MiscFunction1.HEX_BYTE, with no separator. The limit of -1 means no truncation. Any
     * exception is rethrown unchanged.
     */
    public static String md5Hex(String input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = input.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] result = messageDigest.digest(bytes);
            return kotlin.collections.ArraysKt.joinToString(result, "", "", "", -1, "...", (kotlin.jvm.functions.Function1) MiscFunction1.HEX_BYTE);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
