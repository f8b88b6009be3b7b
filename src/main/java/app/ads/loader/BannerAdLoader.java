package app.ads.loader;

import com.bytedance.msdk.adapter.ks.base.config.IMediationCustomController;

/** The Kuaishou adapter's start options: the host's privacy answers that KsControllerAdapter hands to the SDK. */
public final class BannerAdLoader {
    public IMediationCustomController config;

    public BannerAdLoader(IMediationCustomController config) {
        this.config = config;
    }
}
