/*
 * Adapts a GDT express native ad view to the mediation layer, which drives it through numbered
 * function calls: call converts the ValueSet to a SparseArray and applyFunction switches on the
 * id. Rendering, win and loss notices and request-id reads are routed either through AsyncUtils or
 * inline, depending on onMainThread. The destroy case marks the ad destroyed, drops its view from
 * GdtNativeLoader2's shared cache and posts an AboutScreenUpdater task to the main looper.
 */
package ad.task;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import app.ads.loader.RequestIdCallable;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterValueSetBuilder;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public final class GdtMediationNativeAd extends MediationNativeAd {
    public NativeExpressADView expressView;
    public GdtNativeLoader2 adRegistry;
    /**
     * Picks, per case, whether work on expressView is deferred through AsyncUtils or done inline
     * on the calling thread.
     */
    public boolean onMainThread;
    /**
     * Written by case 8109 and read by case 8120; volatile so that a read on another thread sees
     * the write.
     */
    public volatile boolean destroyed;
    public GdtMediationNativeAd(MediationAdLoaderBaseFunction loaderBaseFunction, Function function) {
        super(loaderBaseFunction, function);
    }


    /**
     * The selected position is -1 and the extra map is empty, because the template dislike
     * supplies neither.
     */
    public void reportDislike() {
        // 模板广告的 dislike 不带关闭原因，点击和选择统一回调
        notifyDislikeClick("gdt信息流模板dislike接口无关闭原因", new HashMap<String,Object>());
        notifyDislikeSelect(-1, "gdt信息流模板dislike接口无关闭原因");
    }

    /**
     * Any exception, a null view or an absent request_id key yields null rather than an error.
     */
    public String getRequestId() {
        try {
            if (expressView != null) {
                Map<String, Object> extraInfo = expressView.getExtraInfo();
                Object rid = extraInfo.get("request_id");
                if (null != rid) {
                    return rid.toString();
                }

            }

        } catch (Throwable ignored) {

        }
        return null;
    }

    @Override
    public ValueSet values() {
        return null;
    }

    @Override
    public Object call(int i, ValueSet valueSet, Class aClass) {
        SparseArray objectSparseArray = AdnAdapterValueSetBuilder.converToSparseArray(valueSet);
        return applyFunction(i, objectSparseArray, aClass);
    }

    @Override
    public Object applyFunction(int functionId, SparseArray objectSparseArray, Class aClass) {
        // Unknown ids and every case that breaks out fall through to checkClassType(aClass) as the
        // return value.
        switch (functionId) {
            case 6081:
                // For server bidding, the view's own eCPM is fed back as its bid before the view
                // is handed out.
                if (isServerBidding()) {
                    expressView.setBidECPM(expressView.getECPM());
                }
                return expressView;

            case 8109: {
                // Set before the main-thread post, so that 8120 already reports true while the
                // posted task is still pending.
                destroyed = true;
                HashMap viewCache = GdtNativeLoader2.cache;
                if (viewCache != null) {
                    viewCache.remove(expressView);
                }
                new Handler(Looper.getMainLooper()).post(new AboutScreenUpdater(this, 1));
                break;
            }

            case 8120: {
                return destroyed;
            }
            case 6083:
                if (onMainThread) {
                    AsyncUtils.postToMain(new AboutScreenUpdater(this, 0));
                } else {
                    if (expressView != null) {
                        expressView.render();
                    }
                }
                break;

            case 8135:
                return true;


            case 8147:
                if (onMainThread) {
                    Future<String> future = AsyncUtils.submitAsync(new RequestIdCallable(this, 8));
                    String requestId = null;
                    try {
                        // Waits at most 500 ms; a timeout or failure leaves null. Because the pool
                        // has a single thread, earlier queued tasks count against this limit.
                        requestId = future.get(500, TimeUnit.MILLISECONDS);
                    } catch (Throwable e) {
                    }
                    return requestId;
                } else {
                    return getRequestId();
                }

            case 8142: {
                if (expressView == null) break;
                try {
                    if (onMainThread) {
                        AsyncUtils.executeAsync(new AboutScreenUpdater(this, 2));
                    } else {
                        // The int cast truncates, so a cpm of 12.9 sends 12.
                        double cpm = getCpm();
                        expressView.sendWinNotification((int) cpm);
                    }
                } catch (Exception e) {
                }
                break;
            }

            case 8144: {
                // Key 8006 carries the loss info map; without it, or without a view, no loss
                // notice is sent.
                Map<String, Object> lossMap = MediationValueUtil.objectValue(objectSparseArray.get(8006), Map.class, null);
                if (lossMap == null || expressView == null) {
                    break;
                }
                try {
                    int lossReason = NameCardContent.parseLossReason(lossMap.get("bidding_lose_reason"));
                    // A parse result of -1 skips the notice entirely.
                    if (lossReason != -1) {
                        if (onMainThread) {
                            AsyncUtils.executeAsync(new BiddingLossTask(this, lossReason, 0));
                        } else {
                            expressView.sendLossNotification(0, lossReason, null);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return MediationValueUtil.checkClassType(aClass);
    }
}
