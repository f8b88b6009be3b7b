/*
 * Obtains signing challenges from the server and turns them into per-URL tickets. signUrl holds
 * the instance lock and draws the next sequence number from a cached Challenge. fetchChallenge
 * reuses that cache while it has more than 15 seconds left and unused numbers, and otherwise POSTs
 * device and package identity to an endpoint derived from the URL. Failures store a disabled-until
 * timestamp in private SharedPreferences. While that timestamp lies in the future, signUrl returns
 * null without any network call, and the backoff outlives the process.
 */
package app.signing;

import android.content.Context;
import android.content.SharedPreferences;

import app.navigation.NavigationHelper;
import app.download.AppPreferences;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ChallengeClient {

    private static final String PREFS_NAME = "sign_challenge";
    private static final String KEY_DISABLED_UNTIL_MS = "disabled_until_ms";
    private static final String CHALLENGE_PATH = "/api/v1/sign/challenge";
    private static final long CHALLENGE_MIN_TTL_SECS = 15L;
    /**
     * Backoff for a refusal (HTTP 403, 404, 405 or a non-zero API code): 600000 ms is ten minutes.
     */
    private static final long CHALLENGE_COOLUP_MS = 600000L;
    /**
     * Backoff after a 5xx response: one minute.
     */
    private static final long ERROR_BACKOFF_MS = 60000L;
    /**
     * Backoff when no candidate URL produced a usable challenge: two minutes.
     */
    private static final long CHALLENGE_MISSING_MS = 120000L;
    /**
     * Upper bound applied to the server's max_seq.
     */
    private static final int MAX_SEQ = 32;

    public final AppPreferences deviceIdSource;
    public final Context appContext;
    public final SharedPreferences prefs;
    public final OkHttpClient httpClient;
    /**
     * Volatile so that fetchChallenge, which holds no lock itself, reads the latest assignment;
     * signUrl changes nextSeq only while holding the instance lock.
     */
    public volatile Challenge cachedChallenge;

    public ChallengeClient(Context context, AppPreferences deviceIdSource) {
        this.deviceIdSource = deviceIdSource;
        this.appContext = context.getApplicationContext();
        this.prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
    }

    public final synchronized Ticket signUrl(String originalUrl) throws JSONException {
        long nowMillis = System.currentTimeMillis();
        // The stored value is 0 when challenges were never disabled, so the check passes on first
        // use.
        if (prefs.getLong(KEY_DISABLED_UNTIL_MS, 0L) > nowMillis) return null;
        Challenge challenge = fetchChallenge(originalUrl);
        if (challenge == null) return null;

        if (challenge.nextSeq >= challenge.maxSeq) {
            cachedChallenge = null;
            return signUrl(originalUrl);
        }

        // Post-increment: the ticket gets the current value and the challenge advances, e.g.
        // nextSeq 5 yields seq 5 and leaves 6.
        long seq = challenge.nextSeq++;
        String signedUrl = NavigationHelper.buildNonceUrl(seq, originalUrl, challenge.nonceId, challenge.nonce);
        return new Ticket(challenge.nonceId, challenge.nonce, seq, signedUrl);
    }

    public final Challenge fetchChallenge(String originalUrl) throws JSONException {
        // expiresAt is in seconds, so the clock is converted; e.g. expiresAt 1000 at now 985
        // leaves 15, which is not more than 15, so a new challenge is fetched.
        long currentTimeSecs = System.currentTimeMillis() / 1000;
        Challenge cached = cachedChallenge;
        if (cached != null
                && cached.expiresAt - currentTimeSecs > CHALLENGE_MIN_TTL_SECS
                && cached.nextSeq < cached.maxSeq) {
            return cached;
        }

        String deviceId = deviceIdSource.getOrCreateDeviceId();
        RequestBody body = RequestBody.Companion.create(
                new JSONObject()
                        .put("device_id", deviceId)
                        .put("package_name", appContext.getPackageName())
                        .toString(),
                MediaType.Companion.get("application/json; charset=utf-8")
        );

        // The endpoint is the URL's prefix before the first /api/v1/ plus CHALLENGE_PATH, e.g.
        // base + /api/v1/items gives base + /api/v1/sign/challenge. If the marker is absent (-1)
        // or at index 0, the list is empty and the fetch counts as failed.
        int apiIndex = StringsKt.indexOf(originalUrl, "/api/v1/", 0, false);
        List<String> fallbackUrls = apiIndex <= 0
                ? CollectionsKt.<String>emptyList()
                : CollectionsKt.listOf(originalUrl.substring(0, apiIndex) + CHALLENGE_PATH);
        for (String url : fallbackUrls) {
            try {
                Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .header("X-Device-ID", deviceId)
                        .header("X-Package", appContext.getPackageName())
                        .header("X-App-VersionCode", "100")
                        .header("X-Sign-Capability", "nonce-v1")
                        .build();

                // Try-with-resources closes the response on every exit, including each continue.
                try (Response response = httpClient.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        // Other non-success codes, such as 400 or 429, set no backoff here and
                        // move on; the two-minute fetch_failed backoff after the loop still
                        // applies.
                        if (response.code() == 404 || response.code() == 403 || response.code() == 405) {
                            disableChallenges(CHALLENGE_COOLUP_MS, "http_" + response.code());
                        } else if (response.code() >= 500) {
                            disableChallenges(ERROR_BACKOFF_MS, "http_" + response.code());
                        }
                        continue;
                    }
                    ResponseBody responseBody = response.body();
                    String responseBodyStr = responseBody != null ? responseBody.string() : null;
                    // A missing body becomes an empty string, which JSONObject cannot parse, so
                    // the catch below treats it like a network error.
                    JSONObject json = new JSONObject(responseBodyStr != null ? responseBodyStr : "");
                    if (json.optInt("code", -1) != 0) {
                        disableChallenges(CHALLENGE_COOLUP_MS, "api_code_" + json.optInt("code", -1));
                        continue;
                    }
                    JSONObject data = json.optJSONObject("data");
                    if (data == null) continue;

                    String nonceId = data.optString("nonce_id");
                    String nonce = data.optString("nonce");
                    long expiresAt = data.optLong("expires_at", 0L);
                    long maxSeq = data.optLong("max_seq", 0L);
                    if (StringsKt.isBlank(nonceId) || StringsKt.isBlank(nonce)
                            || expiresAt <= 0 || maxSeq <= 0) {
                        continue;
                    }

                    // The server's max_seq is capped, e.g. 100 becomes 32 while 10 stays 10.
                    Challenge next = new Challenge(nonceId, nonce, expiresAt, Math.min(maxSeq, (long) MAX_SEQ));
                    cachedChallenge = next;
                    return next;
                }
            } catch (Exception e) {
                // Try the next configured Koharu signing host.
            }
        }
        // Reached when no candidate yielded a challenge. Because disableChallenges only extends a
        // deadline, a ten-minute block set above is not cut down to two minutes here.
        disableChallenges(CHALLENGE_MISSING_MS, "fetch_failed");
        cachedChallenge = null;
        return null;
    }

    public final void disableChallenges(long durationMs, String reason) {
        long newUntil = System.currentTimeMillis() + durationMs;
        long current = prefs.getLong(KEY_DISABLED_UNTIL_MS, 0L);
        // Keeps the later of the stored and new deadlines, e.g. a stored deadline 600 s ahead is
        // not replaced by a 60 s backoff.
        if (current >= newUntil) return;
        prefs.edit()
                .putLong(KEY_DISABLED_UNTIL_MS, newUntil)
                .putString("disabled_reason", reason)
                .apply();
    }
}
