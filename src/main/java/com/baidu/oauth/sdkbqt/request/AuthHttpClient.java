/*
 * Wraps a shared HTTP client so that each request first calls the caller's onStart, then checks
 * the context and network, builds a request object and hands it to the client with an adapter that
 * forwards results to a ResponseCallback. The adapters turn success, finish and failure events
 * into onSuccess, onFinish and onFailure, and failures are mapped to error codes by notifyFailure.
 * send uses an adapter without retry. get and post3 use adapters that re-issue the same call once
 * on failure, guarded by the retryEnabled flag that all requests of this object share.
 */
package com.baidu.oauth.sdkbqt.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.oauth.sdkbqt.a.h;
import com.baidu.oauth.sdkbqt.auth.BdOauthSdk;
import com.baidu.passbqt.http.break__2;
import com.baidu.passbqt.http.class__2;
import com.baidu.passbqt.http.do_;
import com.baidu.passbqt.http.for__2;
import com.baidu.passbqt.http.goto__2;
import com.baidu.passbqt.http.if_;
import com.baidu.passbqt.http.this__2;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public class AuthHttpClient {
    private goto__2 client;
    // a failed get/post is retried once; the flag is shared by all requests of this client
    private boolean retryEnabled = true;
    private Context context;

    public AuthHttpClient() {
        // goto__2.for__3 is read through the class, so every AuthHttpClient instance sends through
        // the same underlying client object.
        client = goto__2.for__3;
        // The context is read once here; if it is null at this point, every later request fails in
        // checkNetwork with -206.
        context = BdOauthSdk.getAuthInfo().getContext();
    }


    /**
     * Returns true only when a context is present and h.a(context) returns true. Otherwise it
     * reports -206 (no context) or -203 (h.a false) with a null throwable and calls onFinish, so
     * the caller must return at once without sending anything.
     */
    private boolean checkNetwork(ResponseCallback authCallback) {

        Context context = this.context;
        int errorCode = -206;
        String errorMsg = "SDK未初始化";
        if (context != null) {
            if (h.a(context)) {
                return true;
            } else {
                errorCode = -203;
                errorMsg = "网络异常";
            }
        }

        authCallback.onFailure(null, errorCode, errorMsg);
        authCallback.onFinish();
        return false;
    }

    /**
     * Same as the full send with no extra headers.
     */
    public this__2 send(
            String url,
            class__2 method,
            do_ params,
            List<HttpCookie> cookies,
            String contentType,
            int priority,
            ResponseCallback callback) {
        return send(url, method, params, null, cookies, contentType, priority, callback);
    }

    public this__2 send(
            String url,
            class__2 method,
            do_ params,
            HashMap<String, String> headers,
            List<HttpCookie> cookies,
            String contentType,
            int priority,
            ResponseCallback authCallback) {
        // onStart is posted to the main thread, while a failing checkNetwork calls onFailure and
        // onFinish directly on the calling thread, so those two can run before onStart does.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                authCallback.onStart();
            }
        });
        if (!checkNetwork(authCallback)) {
            return null;
        }
        // Returns the client's handle, or null above when the check fails; AuthCallback never
        // retries.
        return client.do__2(
                context,
                newRequestWithType(url, method, params, headers, cookies, contentType, priority),
                new AuthCallback(Looper.getMainLooper(), authCallback.isSync(), authCallback));
    }

    public void get(String url, ResponseCallback authCallback) {
        get(url, null, null, null, authCallback);
    }

    public void get(String url, SessionRequest params, ResponseCallback authCallback) {
        get(url, params, null, null, authCallback);
    }

    public void get(
            String url,
            SessionRequest params,
            HashMap<String, String> headers,
            List<HttpCookie> cookies,
            String contentType,
            int priority,
            final ResponseCallback callback) {
        // Unlike send, onStart is called right away on the calling thread.
        callback.onStart();
        if (!checkNetwork(callback)) {
            return;
        }
        // ReauthCallback keeps every argument so that a failure can re-run this exact get once.
        client.do__2(
                context,
                newRequest(url, params, headers, cookies, contentType, priority),
                new ReauthCallback(Looper.getMainLooper(), callback.isSync(), callback,
                        url, params, headers, cookies, contentType, priority));
    }

    public void get(String url, SessionRequest params, List<HttpCookie> cookies, String contentType,
                    final ResponseCallback
                            callback) {
        get(url, params, null, cookies, contentType, 0, callback);
    }

    /**
     * Resolves to the five-argument post3, so headers and cookies are null, contentType is null
     * and priority is 0.
     */
    public void post2(String url, SessionRequest params, ResponseCallback callback) {
        post3(url, params, null, null, callback);
    }


    public void post3(
            String url,
            SessionRequest params,
            HashMap<String, String> headers,
            List<HttpCookie> cookies,
            String contentType,
            int priority,
            final ResponseCallback callback) {
        callback.onStart();
        if (!checkNetwork(callback)) {
            return;
        }
        // RetryCallback keeps every argument so that a failure can re-run this exact post3 once.
        client.if__2(
                2,
                context,
                newRequest(url, params, headers, cookies, contentType, priority),
                new RetryCallback(Looper.getMainLooper(), callback.isSync(), callback,
                        url, params, headers, cookies, contentType, priority));
    }

    public void post3(
            String url,
            SessionRequest params,
            List<HttpCookie> cookies,
            String contentType,
            final ResponseCallback callback) {
        post3(url, params, null, cookies, contentType, 0, callback);
    }

    /**
     * Copies the arguments into the client's request object; it is chosen over the do_ overload
     * when params is typed SessionRequest, which includes the null passed by the short get and
     * post2 forms.
     */
    private break__2 newRequest(
            String url,
            SessionRequest params,
            HashMap<String, String> headers,
            List<HttpCookie> cookies,
            String contentType,
            int priority) {
        break__2 request = new break__2();
        request.if__2 = url;
        request.new__2 = params;
        request.else__3 = headers;
        request.do__2 = cookies;
        request.for__3 = contentType;
        request.try__3 = priority;
        return request;
    }

    private break__2 newRequest(
            String url,
            do_ params,
            HashMap<String, String> headers,
            List<HttpCookie> cookies,
            String contentType,
            int priority) {
        break__2 request = new break__2();
        request.if__2 = url;
        request.new__2 = params;
        request.else__3 = headers;
        request.do__2 = cookies;
        request.for__3 = contentType;
        request.try__3 = priority;
        return request;
    }

    /**
     * Only this path sets case__3 to the given method; requests from get and post3 leave it at its
     * default.
     */
    private break__2 newRequestWithType(
            String url,
            class__2 method,
            do_ params,
            HashMap<String, String> headers, List<HttpCookie> cookies, String
                                                                        contentType, int priority) {
        break__2 request = newRequest(url, params, headers, cookies,
                contentType, priority);
        request.case__3 = method;
        return request;
    }

    /**
     * The match uses the simple class name, so any exception class named
     * SSLPeerUnverifiedException gives -203; a null e or, for example, an IOException gives -201.
     */
    private void notifyFailure(ResponseCallback authCallback, Throwable e, String str) {
        // SSL peer verification failures are reported as -203, everything else as -201
        authCallback.onFailure(e,
                e != null
                        && SSLPeerUnverifiedException.class.getSimpleName()
                                .equals(e.getClass().getSimpleName())
                        ? -203
                        : -201,
                str);
    }

    /**
     * Adapter for send: success and finish go straight to the caller, failures go through
     * notifyFailure, and nothing is retried.
     */
    private class AuthCallback extends for__2 {
        private ResponseCallback callback;

        AuthCallback(Looper looper, boolean sync, ResponseCallback callback) {
            super(looper, sync);
            this.callback = callback;
        }

        @Override
        public void a() {
        }

        @Override
        public void a(int statusCode, String response, HashMap<String, String> headers) {
            // An exception thrown by the caller's onSuccess is turned into a failure report that
            // carries the response body as its message.
            try {
                callback.onSuccess(statusCode, response, headers);
            } catch (Throwable e) {
                a(e, response);
            }
        }

        @Override
        public void b() {
            callback.onFinish();
        }

        @Override
        public void a(Throwable e, String str) {
            notifyFailure(callback, e, str);
        }
    }

    /**
     * Adapter for get: if retryEnabled is still true, the first failure re-issues the same get,
     * and that call starts again with onStart, instead of reporting the failure.
     */
    private class ReauthCallback extends for__2 {
        private final String url;
        private final SessionRequest params;
        private final HashMap headers;
        private final List cookies;
        private final String contentType;
        private final int priority;
        private ResponseCallback callback;

        ReauthCallback(
                Looper looper,
                boolean sync,
                ResponseCallback callback,
                String url,
                SessionRequest params,
                HashMap<String, String> headers,
                List<HttpCookie> cookies,
                String contentType,
                int priority) {
            super(looper, sync);
            this.callback = callback;
            this.url = url;
            this.params = params;
            this.headers = headers;
            this.cookies = cookies;
            this.contentType = contentType;
            this.priority = priority;
        }

        @Override
        public void a() {
        }

        @Override
        public void a(int statusCode, String response, HashMap<String, String> headers) {
            callback.onSuccess(statusCode, response, headers);
        }

        @Override
        public void b() {
            callback.onFinish();
        }

        @Override
        public void a(Throwable throwable, String str) {
            // a 304 response is never retried
            if (throwable instanceof if_
                    && ((if_) throwable).if__2 == 304) {
                // Because the flag is shared, a 304 also stops retries for every later request
                // made through this object.
                retryEnabled = false;
            }
            // retryEnabled is never set back to true, so after one retry by any get or post3 on
            // this object, every later failure is reported directly.
            if (retryEnabled) {
                retryEnabled = false;
                AuthHttpClient.this.get(url, params, headers, cookies, contentType, priority,
                        callback);
            } else {
                notifyFailure(callback, throwable, str);
            }
        }
    }

    /**
     * Adapter for post3: the same one-time retry as ReauthCallback, but with no 304 check, so any
     * failure can use the retry.
     */
    private class RetryCallback extends for__2 {
        private final String url;
        private final SessionRequest params;
        private final HashMap headers;
        private final List cookies;
        private final String contentType;
        private final int priority;
        private ResponseCallback callback;

        RetryCallback(
                Looper looper,
                boolean sync,
                ResponseCallback callback,
                String url,
                SessionRequest params,
                HashMap<String, String> headers,
                List<HttpCookie> cookies,
                String contentType,
                int priority) {
            super(looper, sync);
            this.callback = callback;
            this.url = url;
            this.params = params;
            this.headers = headers;
            this.cookies = cookies;
            this.contentType = contentType;
            this.priority = priority;
        }

        @Override
        public void a() {
        }

        @Override
        public void a(int statusCode, String response, HashMap<String, String> headers) {
            callback.onSuccess(statusCode, response, headers);
        }

        @Override
        public void b() {
            callback.onFinish();
        }

        @Override
        public void a(Throwable throwable, String str) {
            if (retryEnabled) {
                retryEnabled = false;
                AuthHttpClient.this.post3(url, params, headers, cookies, contentType, priority,
                        callback);
            } else {
                notifyFailure(callback, throwable, str);
            }
        }
    }
}
