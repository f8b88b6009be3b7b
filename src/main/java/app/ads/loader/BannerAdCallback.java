/*
 * Reports the result of a banner load request through the owning loader's callback, passing errors
 * through unchanged and wrapping a loaded banner in a holder built with the loader's config and
 * slot.
 */
package app.ads.loader;

import com.kwad.sdk.api.KsBannerAd;
import com.kwad.sdk.api.KsLoadManager;

public final class BannerAdCallback implements KsLoadManager.BannerAdListener {
	public final BannerLoader loader;

	public BannerAdCallback(BannerLoader loader) {
		this.loader = loader;
	}

	@Override public final void onError(int code, String msg) {
		loader.callback.notifyAdFailed(code, msg);
	}

	@Override public final void onBannerAdLoad(KsBannerAd ksBannerAd) {
		BannerLoader bannerLoader = loader;
		// A load can succeed yet deliver no banner; this is reported as failure 80001 so no holder
		// is ever built around a null ad.
		if (ksBannerAd == null) {
			bannerLoader.callback.notifyAdFailed(80001, "load成功，返回为空");
			return;
		}
		BannerAdHolder bannerAdHolder = new BannerAdHolder(
			bannerLoader,
			ksBannerAd,
			bannerLoader.config,
			bannerLoader.slot
		);
		bannerLoader.callback.notifyAdSuccess(bannerAdHolder, bannerLoader.slot);
	}
}
