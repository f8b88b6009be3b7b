/*
 * OkHttp interceptor that stamps each outgoing request with fixed app headers, the device model,
 * the OS release and a device id taken from AppPreferences, then inspects the response. A 401, or
 * a 200 whose peeked body Checks.isErrorCode matches against 1006 or 4011, clears the stored
 * session. Only the 4011 case also shows a message and sets the pending forced-logout flag. The
 * response itself is always returned unchanged.
 */
package app.config;

import android.os.Build;

import app.download.AppPreferences;
import app.util.Checks;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.ui.Toasts;

public final class HeaderInterceptor implements Interceptor {

    public final AppPreferences upstream;

    public HeaderInterceptor(AppPreferences upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request.Builder requestBuilder = chain.request().newBuilder()
            .header("Content-Type", "application/json")
            .header("X-Platform", "android")
            .header("X-App-Version", "1.0.0")
            .header("X-App-VersionCode", "100")
            .header("X-App-Name", "net.example.reader")
            .header("X-Package", "net.example.reader")
            .header("X-Channel", "official");

        String deviceModel = Build.MODEL;

        requestBuilder = requestBuilder.header("X-Device-Model", deviceModel);
        String osVersion = Build.VERSION.RELEASE;

        requestBuilder = requestBuilder.header("X-OS-Version", osVersion);
        String deviceId = upstream.getOrCreateDeviceId();

        requestBuilder.header("X-Device-ID", deviceId);
        String token = upstream.getToken();

        // A null token sends no Authorization header at all, rather than an empty bearer value.
        if (token != null) {
            requestBuilder.header("Authorization", "Bearer ".concat(token));
        }

        Response response = chain.proceed(requestBuilder.build());
        // peekBody copies at most 1024 bytes without consuming the stream, so later readers still
        // get the full body. Longer bodies are checked on that prefix only, and non-200 responses
        // are not read.
        String responseBody = response.code() == 200 ? response.peekBody(1024L).string() : "";

        int code = response.code();
        boolean tokenExpired = code == 401 || (code == 200 && Checks.isErrorCode(1006, responseBody));
        boolean forceLoggedOut = code == 200 && Checks.isErrorCode(4011, responseBody);

        // 登录失效时清除会话，被其他设备挤下线时额外提示
        if (tokenExpired || forceLoggedOut) {
            upstream.clearUserSession();

            if (response.code() == 200 && Checks.isErrorCode(4011, responseBody)) {
                Toasts.toaster.showMessage("账号已在其他设备登录");
                app.dialog.ForcedLogoutState.pending.setValue(true);
            }
        }

        return response;
    }
}
