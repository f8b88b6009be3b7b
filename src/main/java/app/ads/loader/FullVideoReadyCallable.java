/*
 * Answers a readiness query for a full-screen video loader as a Callable, with the index given at
 * construction choosing how the answer is computed.
 */
package app.ads.loader;

import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.kwad.sdk.api.KsFullScreenVideoAd;

import java.util.concurrent.Callable;

public final class FullVideoReadyCallable implements Callable {
	public final int index;
	public final FullScreenVideoLoader loader;

	public FullVideoReadyCallable(FullScreenVideoLoader fullScreenVideoLoader, int i) {
		this.index = i;
		this.loader = fullScreenVideoLoader;
	}

	@Override public final Object call() {
		switch (this.index) {
			case 0:
				FullScreenVideoLoader fullScreenVideoLoader = this.loader;
				fullScreenVideoLoader.getClass();
				MediationApiLog.i("TMe", "ks_KsFullVideoLoader isReadyStatus");
				KsFullScreenVideoAd ksFullScreenVideoAd = fullScreenVideoLoader.ad;
				// A missing ad and a disabled ad both yield 4; only a present, enabled ad yields
				// 2.
				return ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable() ? 2 : 4;
			// Any index other than 0 skips the direct ad check and returns whatever the loader's
			// checkStatus gives.
			default:
				return this.loader.checkStatus();
		}
	}
}
