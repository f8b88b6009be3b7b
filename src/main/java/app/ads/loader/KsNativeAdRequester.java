/*
 * Builds a scene for a native ad request from the slot settings and starts the load, using the
 * config-feed API for express slots and the native API otherwise. The SDK callbacks are given this
 * requester, the loader and the slot, so results reach the loader later and asynchronously.
 */
package app.ads.loader;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.NativeAdExtraData;

import java.util.Map;

/**
 * 快手原生广告请求器
 * 负责构建快手广告场景并发起广告加载请求
 * 处理Feed流广告和原生模板广告的请求
 */
public final class KsNativeAdRequester {
	public boolean ready;

	/**
	 * 加载快手原生广告
	 * @param ctx Android上下文
	 * @param slot 广告位配置参数
	 * @param loader 快手原生广告加载器
	 */
	public final void loadAd(Context ctx, MediationAdSlotValueSet slot, KsNativeLoader loader) {
		long sdkId;
		try {
			// The slot's network id must parse as a long; otherwise the loader gets failure 80001
			// and no request is sent.
			sdkId = Long.valueOf(slot.getADNId());
		} catch (Exception e) {
			loader.notifyAdFailed(80001, "代码位不合法");
			return;
		}

		KsScene.Builder sceneBuilder = new KsScene.Builder(sdkId)
			.adNum(slot.getAdCount());

		AdSceneConfigurer.configure(sceneBuilder, slot, "NATIVE");

		if (ctx != null) {
			// Width precedence is explicit slot width, then express width scaled by screen density
			// and rounded, then full screen width; for example, express width 360 at density 3.0
			// gives 1080. Without a context, no width is set.
			int width = ctx.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
			if (slot.getWidth() != 0) {
				width = slot.getWidth();
			} else if (slot.getExpressWidth() != 0) {
				width = (int) (slot.getExpressWidth() * ctx.getResources().getDisplayMetrics().density + 0.5F);
			}
			sceneBuilder = sceneBuilder.width(width); // 设置广告宽度
		}

		// 构建模板广告场景
		if (slot.isExpress()) {
			// 构建配置广告场景（信息流）
			KsScene configFeedScene = sceneBuilder.build();
			KsLoadManager configFeedLoader = KsAdSDK.getLoadManager();
			// When the SDK has no load manager, no request is made and the loader is never
			// notified.
			if (configFeedLoader != null) {
				configFeedLoader.loadConfigFeedAd(configFeedScene, new ExpressFeedCallback(ctx, this, loader, slot));
			}
		} else {
			// 构建原生广告场景（非模板广告）
			Map<String, Object> extraObject = slot.getExtraObject();
			if (extraObject != null) {
				Object ksEnableRotate = extraObject.get("ksEnableRotate");
				// Only a Boolean value applies; any error while setting it is ignored so the load
				// still proceeds.
				if (ksEnableRotate instanceof Boolean isKeep) {
					try {
						sceneBuilder.setNativeAdExtraData(new NativeAdExtraData().setEnableRotate(isKeep));
					} catch (Throwable ignore) {

					}
				}
			}
			KsScene feedScene = sceneBuilder.build();
			KsLoadManager feedLoader = KsAdSDK.getLoadManager();
			if (feedLoader != null) {
				feedLoader.loadNativeAd(feedScene, new CardVariant(ctx, this, loader, slot));
			}
		}
	}
}
