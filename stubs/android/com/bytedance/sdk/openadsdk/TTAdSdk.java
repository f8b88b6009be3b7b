// Stand-in for the CSJ/GroMore SDK entry TTAdSdk: init/start, the ad factory, and the mediation config naming custom adapters.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import standin.ads.PlainAd;

public final class TTAdSdk {
    /** Setting (system property) with the mediation config: "codeId=adapter.ClassName[@adnSlotId];…". */
    public static final String ADAPTERS = "ttad.mediation.adapters";

    private static TTAdConfig config;
    static volatile boolean started;

    private TTAdSdk() {}

    public interface Callback {
        void success();
        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig cfg) {
        config = cfg;
    }

    public static void start(Callback callback) {
        PlainAd.post(0, () -> {
            if (config == null || TextUtils.isEmpty(config.appId)) {
                callback.fail(4000, "TTAdSdk.init was not called with an app id");
            } else {
                started = true;
                callback.success();
            }
        });
    }

    public static TTAdManager getAdManager() {
        return AdLoader::new;
    }

    /** {adapter class, network slot id} for a code id that the mediation config names, else null. */
    static String[] adapterFor(String codeId) {
        for (String entry : System.getProperty(ADAPTERS, "").split(";")) {
            int eq = entry.indexOf('=');
            if (eq > 0 && entry.substring(0, eq).trim().equals(codeId)) {
                String[] v = entry.substring(eq + 1).trim().split("@", 2);
                return new String[]{v[0], v.length > 1 ? v[1] : codeId};
            }
        }
        return null;
    }
}
