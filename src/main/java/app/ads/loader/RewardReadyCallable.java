/*
 * Answers a readiness query for a reward video holder: index 0 gives 2 for a present, enabled ad
 * and 4 otherwise, and other indices return the holder's checkStatus.
 */
package app.ads.loader;

import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.concurrent.Callable;

public final class RewardReadyCallable implements Callable {
	public final int index;
	public final RewardVideoAdHolder holder;

	public RewardReadyCallable(RewardVideoAdHolder rewardVideoAdHolder, int i) {
		this.index = i;
		this.holder = rewardVideoAdHolder;
	}

	@Override public final Object call() {
		switch (this.index) {
			case 0:
				KsRewardVideoAd ad = this.holder.ad;
				return ad != null && ad.isAdEnable() ? 2 : 4;
			default:
				return this.holder.checkStatus();
		}
	}
}
