/*
 * Wraps one of two queries on a SplashAdWrapper as a Callable. Type 0 gives a readiness code, and
 * any other type returns the wrapper's buildResult.
 */
package app.ads.loader;

import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.concurrent.Callable;

public final class SplashAdStatusTask implements Callable {
    public final int type;
    public final SplashAdWrapper source;

    public SplashAdStatusTask(SplashAdWrapper source, int type) {
        this.type = type;
        this.source = source;
    }

    @Override
    public final Object call() {
        switch (type) {
            case 0:
                return buildIsReady();
            default:
                return source.buildResult();

        }
    }

    // 2 when the splash ad exists and is enabled, 4 otherwise.
    private int buildIsReady() {
        KsSplashScreenAd splashAd = source.splashAd;
        // A null ad short-circuits before isAdEnable is called, giving 4.
        return splashAd != null && splashAd.isAdEnable() ? 2 : 4;
    }
}
