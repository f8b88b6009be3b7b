/*
 * OkHttp interceptor that adds package and version headers to every request and, for paths not on
 * the exempt list, a signature from N0, bound to a ChallengeClient nonce on a few paths.
 * Initialisation runs on a background thread started by ensureInitialized or refreshInit, and
 * intercept may wait on initLatch for it. Persisted preferences (in-progress marker, last stage,
 * disable deadline) let checkGuard spot an init that died mid-way and block signing for ten
 * minutes. Any N0 throw goes through handleFailure, which starts a 60-second soft cooldown that
 * allowRetry later ends. Responses with code 506 are read into rejection or soft-issue state in
 * SignatureState.
 */
package app.signing;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrovan.bridge.N0;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.cdn.CdnMarker;
import app.domain.DomainManager;
import app.download.AppPreferences;
import app.telemetry.CrashLogger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONObject;

public final class SignInterceptor implements Interceptor, CdnMarker {

    /**
     * Set when an init thread is started; while true, ensureInitialized and refreshInit start no
     * other run.
     */
    public volatile boolean initStarted;
    /**
     * The protected static-zip path waits (up to 10 s) for an init under way before it signs.
     */
    public volatile boolean blockUntilReady = true;
    public volatile boolean initialized;
    public volatile boolean reservedFlag;
    /**
     * Time of the last refreshInit fired by intercept, which limits those refreshes to one per 30
     * seconds.
     */
    public volatile long lastRefreshMs;
    /**
     * Set by handleFailure; while set, every N0 call in this class is skipped and reported as
     * failure, until allowRetry sees cooldownUntilMs pass.
     */
    public volatile boolean softCooldown;
    public volatile long cooldownUntilMs;
    public final Context context;
    public final AppPreferences signConfig;
    public final String configKey;
    public final String signUrl;
    public final Context appContext;
    public final Lazy prefsLazy;
    /**
     * Cleared by handleFailure; intercept checks it to decide whether to start init and wait.
     */
    public final AtomicBoolean ready;
    public final ChallengeClient nonceManager;
    /**
     * Replaced with a fresh latch before each init run, so intercept waits on the current run and
     * not a finished one.
     */
    public volatile CountDownLatch initLatch;

    public SignInterceptor(Context context, AppPreferences signConfig, String configKey, String signUrl) {
        this.context = context;
        this.signConfig = signConfig;
        this.configKey = configKey;
        this.signUrl = signUrl;
        this.appContext = context.getApplicationContext();
        // The preferences object is built by this task only on the first getPrefs call.
        this.prefsLazy = LazyKt.lazy(new SignGuardInitTask(this, 1));
        this.ready = new AtomicBoolean(false);
        this.nonceManager = new ChallengeClient(appContext, signConfig);
        this.initLatch = new CountDownLatch(1);
        SharedPreferences prefs = getPrefs();
        int storedVersion = prefs.getInt("version_code", -1);
        // startInit always stores 100, so a record written under any other version code is
        // dropped; -1 means nothing was stored.
        if (storedVersion != -1 && storedVersion != 100) {
            clearInitState();
        }
    }

    /**
     * Persisted before each N0 call, so if the process dies inside that call checkGuard can read
     * the stage on the next launch.
     */
    public final void recordStage(String stage) {
        getPrefs().edit().putString("last_stage", stage).apply();
        CrashLogger.putUserData("sign_stage", stage);
    }

    /**
     * Tries each candidate URL for assetKey in order until N0.verify accepts the downloaded bytes;
     * HTTP errors, exceptions, empty bodies and rejections move on to the next URL.
     */
    public final void loadKoharu(final String assetKey) {
        if (isKoharuLoaded()) {
            return;
        }
        // Separate client per call, with a 15-second read timeout.
        final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).readTimeout(15L, TimeUnit.SECONDS).build();
        DomainManager domainManager = DomainManager.INSTANCE;
        for (String url : (List<String>) domainManager.buildUrlCandidates(assetKey)) {
            try {
                okhttp3.Call call = client.newCall(new Request.Builder().url(url).build());
                okhttp3.Response response = call.execute();
                if (!response.isSuccessful()) {
                    int code = response.code();
                    response.close();
                } else {
                    ResponseBody body = response.body();
                    byte[] bytes = body != null ? body.bytes() : null;
                    response.close();
                    if (bytes != null && !this.softCooldown) {
                        recordStage("before_N0.loadKoharu");
                        Object result;
                        try {
                            result = N0.verify(bytes);
                        } catch (Throwable th) {
                            result = ResultKt.createFailure(th);
                        }
                        // A throw from verify becomes handleFailure plus false; because
                        // softCooldown is then set, the remaining candidates are still downloaded
                        // but no longer verified.
                        Throwable e3 = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                        if (e3 != null) {
                            handleFailure("N0.loadKoharu", e3);
                            result = Boolean.FALSE;
                        }
                        if (((Boolean) result).booleanValue()) {
                            return;
                        }
                    }
                }
            } catch (Exception e4) {
                e4.getMessage();
            }
        }
    }

    /**
     * Answers false without calling N0 during soft cooldown; a throw from N0.isReady also starts
     * the cooldown.
     */
    public final boolean isKoharuLoaded() {
        if (this.softCooldown) {
            return false;
        }
        recordStage("before_N0.isKoharuLoaded");
        Object result;
        try {
            result = N0.isReady();
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable e = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (e != null) {
            handleFailure("N0.isKoharuLoaded", e);
            result = Boolean.FALSE;
        }
        return ((Boolean) result).booleanValue();
    }

    /**
     * Ready to sign: the frame's keys were read (initFromUrls, from the domain config's static
     * domains) and the bridge reports its engine loaded.
     */
    public final boolean isLoaded() {
        return this.initialized && isKoharuLoaded();
    }

    /**
     * Yields the signature string, or null when in cooldown or when N0.generateSignature throws.
     */
    public final String koharuSign(String url, String method, byte[] body, String deviceId) {
        if (this.softCooldown) {
            return null;
        }
        recordStage("before_N0.koharuSign");
        Object result;
        try {
            result = N0.generateSignature(url, method, body, deviceId);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable e = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (e != null) {
            handleFailure("N0.koharuSign", e);
            return null;
        }
        return (String) result;
    }

    /**
     * Returns true when init must be refused: an unexpired disable deadline whose reason is not a
     * stale marker at one of the two forgiven stages, or a recent in-progress marker left at any
     * other stage, which sets a new ten-minute block. Expired or forgiven markers are cleared and
     * false is returned.
     */
    public final boolean checkGuard() {
        long now = System.currentTimeMillis();
        SharedPreferences prefs = getPrefs();
        long disabledUntil = prefs.getLong("disabled_until_ms", 0L);
        if (disabledUntil > now) {
            SharedPreferences prefs2 = getPrefs();
            String reason = prefs2.getString("disabled_reason", "cooldown_active");
            String reason2 = reason != null ? reason : "";
            // A stale marker left at one of these stages does not keep the guard active
            boolean isStaleMarker = false;
            if (StringsKt.startsWith(reason2, "stale_marker:", false)) {
                List<String> staleStages = (List<String>) CollectionsKt.listOf(new String[]{"before_N0.isTransportKeyInitialized", "before_N0.parseAndInitFromPng"});
                for (String stage : staleStages) {
                    if (StringsKt.endsWith(reason2, ":" + stage, false)) {
                        isStaleMarker = true;
                        break;
                    }
                }
            }
            if (!isStaleMarker) {
                CrashLogger.putUserData("sign_guard_reason", reason2);
                SignatureState.markInitFailed();
                return true;
            }
            clearInitState();
        }
        if (disabledUntil > 0) {
            // An expired deadline is cleared; this also resets init_in_progress, so the check
            // below then yields false.
            clearInitState();
        }
        SharedPreferences prefs3 = getPrefs();
        if (!prefs3.getBoolean("init_in_progress", false)) {
            return false;
        }
        SharedPreferences prefs4 = getPrefs();
        long startedAt = prefs4.getLong("init_started_at", 0L);
        // Clamped at zero so a clock set backwards gives no negative age.
        long elapsed = Math.max(now - startedAt, 0L);
        SharedPreferences prefs5 = getPrefs();
        String lastStage = prefs5.getString("last_stage", "");
        String lastStage2 = lastStage != null ? lastStage : "";
        String stageValue = StringsKt.isBlank(lastStage2) ? "unknown" : lastStage2;
        SharedPreferences prefs6 = getPrefs();
        String lastOwner = prefs6.getString("last_owner", "");
        String lastOwner2 = lastOwner != null ? lastOwner : "";
        String ownerValue = StringsKt.isBlank(lastOwner2) ? "unknown" : lastOwner2;
        // An old in-progress marker is simply dropped; a recent one points at an interrupted init
        boolean handledStale = elapsed > 600000;
        if (handledStale) {
            clearInitProgress();
            return false;
        }
        List nativeStages = (List) CollectionsKt.listOf(new String[]{"before_N0.isTransportKeyInitialized", "before_N0.parseAndInitFromPng"});
        // An interruption inside these two stages is not held against the next start.
        boolean inNativeOrParse = nativeStages.contains(stageValue);
        if (inNativeOrParse) {
            clearInitProgress();
            return false;
        }
        // Otherwise blocks for ten minutes with a reason such as
        // stale_marker:warmup:before_N0.koharuSign, which the first branch then enforces on later
        // calls.
        getPrefs().edit().putBoolean("init_in_progress", false).putLong("disabled_until_ms", now + 600000).putString("disabled_reason", "stale_marker:" + ownerValue + ":" + stageValue).putInt("version_code", 100).apply();
        CrashLogger.putUserData("sign_guard_reason", "stale_marker:" + ownerValue + ":" + stageValue);
        SignatureState.markInitFailed();
        return true;
    }

    /**
     * Removes every persisted marker, version code included.
     */
    public final void clearInitState() {
        getPrefs().edit().putBoolean("init_in_progress", false).remove("init_started_at").remove("disabled_until_ms").remove("disabled_reason").remove("last_owner").remove("last_stage").remove("version_code").apply();
    }

    /**
     * Same candidate loop as loadKoharu but with N0.parseFrame; the first non-null Pair sets
     * initialized and returns true, and false comes back only after every URL fails. Parsing is
     * skipped during cooldown.
     */
    public final boolean initFromUrls(final String assetKey) {
        final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).readTimeout(10L, TimeUnit.SECONDS).build();
        DomainManager domainManager = DomainManager.INSTANCE;
        for (String url : (List<String>) domainManager.buildUrlCandidates(assetKey)) {
            try {
                okhttp3.Call call = client.newCall(new Request.Builder().url(url).build());
                okhttp3.Response response = call.execute();
                if (!response.isSuccessful()) {
                    int code = response.code();
                    response.close();
                } else {
                    ResponseBody body = response.body();
                    byte[] bytes = body != null ? body.bytes() : null;
                    response.close();
                    if (bytes != null) {
                        if (this.softCooldown) {
                            continue;
                        } else {
                            recordStage("before_N0.parseAndInitFromPng");
                            Object result;
                            try {
                                result = N0.parseFrame(bytes);
                            } catch (Throwable th) {
                                result = ResultKt.createFailure(th);
                            }
                            Throwable e3 = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                            if (e3 != null) {
                                handleFailure("N0.parseAndInitFromPng", e3);
                                // A throw is treated like an empty parse, moving on to the next
                                // URL.
                                result = null;
                            }
                            if (((Pair) result) == null) {
                                continue;
                            } else {
                                this.initialized = true;
                                return true;
                            }
                        }
                    } else {
                        continue;
                    }
                }
            } catch (Exception e4) {
                e4.getMessage();
            }
        }
        return false;
    }

    public final void startInit(final String owner, SignGuardInitTask block) {
        SharedPreferences prefs = getPrefs();
        // The marker, start time and owner are written before the thread starts, so a crash during
        // init leaves the evidence checkGuard looks for.
        prefs.edit().putBoolean("init_in_progress", true).putLong("init_started_at", System.currentTimeMillis()).putString("last_owner", owner).putInt("version_code", 100).apply();
        Thread thread = new Thread(new BlockRunnable(block, this, owner), "SignInit-".concat(owner));
        thread.start();
    }

    /**
     * Unlike clearInitState, leaves the disable deadline, reason and last stage in place.
     */
    public final void clearInitProgress() {
        getPrefs().edit().putBoolean("init_in_progress", false).remove("init_started_at").remove("last_owner").apply();
    }

    /**
     * Common path for any N0 throw: drops ready, sets a cooldown ending now + 60000 ms, persists
     * the stage, tags crash data and, when crash logging is on, reports a wrapping
     * IllegalStateException; a throw from that report is swallowed.
     */
    public final void handleFailure(String stage, Throwable throwable) {
        this.ready.set(false);
        SignatureState.markInitFailed();
        this.softCooldown = true;
        this.cooldownUntilMs = System.currentTimeMillis() + 60000;
        recordStage(stage);
        CrashLogger.putUserData("sign_guard_reason", "soft_cooldown:".concat(stage));
        String nameVal = throwable.getClass().getSimpleName();
        CrashLogger.putUserData("sign_error", StringsKt.isBlank(nameVal) ? "unknown" : nameVal);
        Exception exception = new IllegalStateException("Koharu bridge failed at ".concat(stage), throwable);
        if (CrashLogger.enabled) {
            Object postResult;
            try {
                CrashReport.postCatchedException(exception);
                postResult = Unit.INSTANCE;
            } catch (Throwable th) {
                postResult = ResultKt.createFailure(th);
            }
            Throwable e = (postResult instanceof Result.Failure ? ((Result.Failure) postResult).exception : null);
            if (e != null) {
                e.getMessage();
            }
        }
    }

    /**
     * Synchronized; outside cooldown it returns true. During cooldown it returns false until the
     * deadline, then clears the cooldown; a failure at time t blocks retries until t + 60000.
     */
    public final synchronized boolean allowRetry() {
        if (!this.softCooldown) {
            return true;
        }
        long now = System.currentTimeMillis();
        if (now < this.cooldownUntilMs) {
            return false;
        }
        this.softCooldown = false;
        this.cooldownUntilMs = 0L;
        return true;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        boolean isCritical;
        boolean isGuestAuth;
        Request origRequest = chain.request();
        String path = origRequest.url().encodedPath();
        // These endpoints are sent without a signature
        switch (path) {
            case "/api/v1/auth/guest":
            case "/api/v1/ad/config":
            case "/api/v1/ad/config/public":
            case "/api/v1/ad/log":
            case "/api/v1/config/features":
            case "/api/v1/security/cdn-auth-config":
                isGuestAuth = true;
                break;
            default:
                isGuestAuth = false;
                break;
        }
        // Exempt paths get headers only: no init, no wait, no signature and no result handling.
        boolean skip = isGuestAuth;
        HttpUrl requestUrl = origRequest.url();
        this.ready.get();
        requestUrl.toString();
        if (!skip && !this.ready.get()) {
            // Returns at once if init is already running, ready, cooling down or guard-blocked.
            ensureInitialized("intercept");
        }
        // Waits up to 10 s on the current run; a timeout only records a soft issue, and the
        // signing check below decides the request's fate.
        if (!skip && !this.ready.get() && this.initStarted) {
            boolean completed;
            try {
                completed = this.initLatch.await(10L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Lets InterruptedException leave intercept without being declared.
                throw rethrow(e);
            }
            if (!completed) {
                SignatureState.markInitFailed();
                SignatureState.markSoftIssue("签名模块初始化较慢", "当前网络或设备状态较差，请稍后重试；若持续出现，可重启应用后再试。");
                origRequest.url().toString();
            }
        }
        Request.Builder reqBuilder = origRequest.newBuilder();
        String str = this.context.getPackageName();
        // Added to every request, exempt ones included.
        reqBuilder.header("X-Package", str).header("X-App-VersionCode", "100");
        boolean enabled = SignatureChecker.checkEnabled;
        boolean signed = false;
        if (!skip && enabled && isKoharuLoaded()) {
            RequestBody body = origRequest.body();
            byte[] bodyBytes = null;
            if (body != null) {
                // The body is written into a buffer so its bytes can go into the signature; null
                // when the request has no body.
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                bodyBytes = buffer.readByteArray();
            }
            byte[] bodyBytes2 = bodyBytes;
            HttpUrl signedUrl = origRequest.url();
            String urlPath = signedUrl.encodedPath();
            String keywordParam = signedUrl.queryParameter("keyword");
            // True only for a present, non-blank keyword; /api/v1/comics?keyword=x needs a nonce,
            // plain /api/v1/comics does not.
            boolean hasKeyword = (keywordParam == null || StringsKt.isBlank(keywordParam)) ^ true;
            boolean requiresNonce = false;
            // Paths that are signed together with a server nonce
            switch (urlPath) {
                case "/api/v1/comics":
                case "/api/v1/dramas":
                    isCritical = hasKeyword;
                    break;
                case "/api/v1/search":
                    isCritical = true;
                    break;
                case "/api/v1/ad/download-quota/consume":
                case "/api/v1/ad/entitlements":
                    isCritical = true;
                    break;
                default:
                    isCritical = requiresNonce;
                    break;
            }
            Ticket attempt;
            try {
                // Only these paths fetch a nonce ticket; a JSON error there becomes an
                // IOException, so OkHttp reports it as a failed call.
                attempt = isCritical ? nonceManager.signUrl(origRequest.url().toString()) : null;
            } catch (org.json.JSONException e) {
                throw new IOException(e);
            }
            String signSource;
            // The ticket's signed URL is what gets signed when present, otherwise the original
            // URL.
            if (attempt == null || (signSource = attempt.signedUrl) == null) {
                signSource = origRequest.url().toString();
            }
            String sig = koharuSign(signSource, origRequest.method(), bodyBytes2, this.signConfig.getOrCreateDeviceId());
            if (sig != null) {
                // Engine label comes from the signature prefix: "bK_..." gives BK, an unknown
                // prefix gives "?".
                String koharuEngine = StringsKt.startsWith(sig, "bK_", false) ? "BK" : StringsKt.startsWith(sig, "bH_", false) ? "BH" : StringsKt.startsWith(sig, "aH_", false) ? "H" : "?";
                reqBuilder.header("X-Hiyori", sig).header("X-Koharu", koharuEngine);
                signed = true;
                if (attempt != null) {
                    reqBuilder.header("X-Sign-Capability", "nonce-v1").header("X-Hiyori-Nonce-ID", attempt.nonceId).header("X-Hiyori-Nonce", attempt.nonce).header("X-Hiyori-Seq", String.valueOf(attempt.seq));
                }
            }
        }
        // A protected request that could not be signed never reaches the network: a refresh at
        // most every 30 s, a soft issue, then IOException.
        if (!skip && enabled && !signed) {
            long nowMs = System.currentTimeMillis();
            if (nowMs - this.lastRefreshMs > 30000) {
                this.lastRefreshMs = nowMs;
                refreshInit();
            }
            SignatureState.markSoftIssue("签名模块初始化较慢", "当前网络或设备状态较差，请稍后重试；若持续出现，可重启应用后再试。");
            throw new IOException("Koharu signature unavailable for protected request");
        }
        okhttp3.Response response = chain.proceed(reqBuilder.build());
        HttpUrl responseUrl = origRequest.url();
        String urlStr = responseUrl.toString();
        int code = response.code();
        isKoharuLoaded();
        this.ready.get();
        urlStr.toString();
        // Status 506 is read as the server refusing the signature; any other status is passed
        // through.
        if (response.code() != 506) {
            if (skip) {
                return response;
            }
            int code2 = response.code();
            // Any status from 200 to 499 marks the signature as valid and clears the reason.
            if (200 <= code2) {
                int i = 500;
                if (code2 < i) {
                    SignatureState.validState.setValue(Boolean.TRUE);
                    SignatureState.reasonState.setValue(null);
                }
            }
        } else if (skip) {
            return response;
        } else if (!this.ready.get() || !isKoharuLoaded()) {
            long nowMs2 = System.currentTimeMillis();
            if (nowMs2 - this.lastRefreshMs > 30000) {
                this.lastRefreshMs = nowMs2;
                refreshInit();
            }
            SignatureState.markSoftIssue("签名模块异常", "请重启应用。若重启后仍有此提示，请检查网络和系统时间，或升级到最新版本。");
            return response;
        } else {
            try {
                // peekBody leaves the body readable by the caller; a body longer than 1024 bytes
                // is cut, fails to parse and lands in the catch.
                String bodyStr = response.peekBody(1024L).string();
                JSONObject json = new JSONObject(bodyStr);
                JSONObject data = json.optJSONObject("data");
                String updateUrl = data != null ? data.optString("update_url", "") : null;
                if (updateUrl == null) {
                    updateUrl = "";
                }
                int minVersion = data != null ? data.optInt("min_version", 0) : 0;
                String rejectReason = data != null ? data.optString("reason", "") : null;
                if (rejectReason == null) {
                    rejectReason = "";
                }
                if (StringsKt.contains(rejectReason, "nonce", true)) {
                    synchronized (this.nonceManager) {
                        // A nonce-related refusal drops the cached challenge under the client's
                        // lock, so the next critical request fetches a new one.
                        this.nonceManager.cachedChallenge = null;
                    }
                }
                // It counts as a version rejection when there is an update URL, a positive
                // min_version or "version" in the reason; {reason:"nonce expired"} gives a soft
                // issue, {min_version:120} gives markRejected.
                if (updateUrl.length() <= 0 && minVersion <= 0) {
                    if (!StringsKt.contains(rejectReason, "version", true)) {
                        SignatureState.markSoftIssue("签名模块异常", "请重启应用。若重启后仍有此提示，请检查网络和系统时间，或升级到最新版本。");
                        return response;
                    }
                }
                SignatureState.markRejected(minVersion, updateUrl, rejectReason);
                return response;
            } catch (Exception e1) {
                SignatureState.markSoftIssue("签名模块异常", "请重启应用。若重启后仍有此提示，请检查网络和系统时间，或升级到最新版本。");
                return response;
            }
        }
        return response;
    }

    /**
     * Synchronized so two callers cannot both start a run; it skips when ready, already started or
     * cooling down.
     */
    public final synchronized void ensureInitialized(final String reason) {
        boolean isReady = this.ready.get();
        if (isReady) {
            return;
        }
        if (this.initStarted) {
            return;
        }
        if (!allowRetry()) {
            return;
        }
        if (checkGuard()) {
            this.ready.set(false);
            this.softCooldown = true;
            SignatureState.markInitFailed();
            // Releases any request already waiting on the current latch instead of letting it sit
            // for 10 s.
            this.initLatch.countDown();
            return;
        }
        CountDownLatch newLatch = new CountDownLatch(1);
        // The new latch is in place before initStarted is set, so a waiter never picks up a latch
        // already counted down.
        this.initLatch = newLatch;
        boolean set = true;
        this.initStarted = set;
        startInit(reason, new SignGuardInitTask(this, 0));
    }

    /**
     * The start-up warm-up (signWarmup): starts the init ahead of the first protected request.
     */
    public final void warmupIfNeeded() {
        ensureInitialized("warmup");
    }

    /**
     * Unlike ensureInitialized, runs even when ready is set and only returns when the guard
     * blocks.
     */
    public final void refreshInit() {
        boolean isReady = this.ready.get();
        if (!allowRetry()) {
            return;
        }
        if (this.initStarted) {
            return;
        }
        if (checkGuard()) {
            return;
        }
        CountDownLatch newLatch = new CountDownLatch(1);
        this.initLatch = newLatch;
        this.initStarted = true;
        startInit("refresh", new SignGuardInitTask(this, 2));
    }

    public final SharedPreferences getPrefs() {
        return (SharedPreferences) prefsLazy.getValue();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast lets a checked exception escape undeclared; the method never returns
        // normally.
        throw (T) thrown;
    }
}
