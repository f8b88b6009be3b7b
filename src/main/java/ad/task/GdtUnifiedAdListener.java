/*
 * Turns GDT unified native ad results into GdtNativeMediationAd objects and reports them to the
 * loader's mediation loader. For each non-null item it takes logo params, video option, bidding
 * flag and a context from the owning GdtNativeAdLoader, copies the ad's text, images, app info and
 * price into a SparseArray passed to notifyNativeValue, and collects the bridge function. Unlike
 * the express listener it registers nothing in adByView.
 */
package ad.task;

import android.content.Context;
import android.util.SparseArray;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

public final class GdtUnifiedAdListener implements NativeADUnifiedListener {

    public final GdtNativeAdLoader adLoader;

    public GdtUnifiedAdListener(GdtNativeAdLoader adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public void onADLoaded(List list) {
        // Null or empty results fail with code 80001; otherwise success is always reported, even
        // if all items are null and the bridge list is empty.
        if (list == null || list.size() <= 0) {
            adLoader.loader.notifyAdFailed(80001, "请求成功，但无广告可用");
            return;
        }
        ArrayList<Object> mediationBridges = new ArrayList<>();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) it.next();
            if (nativeUnifiedADData != null) {
                Function<SparseArray<Object>, Object> buildGMBridge = adLoader.loader.getGMBridge();

                // --- 视频配置 ---
                VideoOption videoOption = new VideoOption.Builder().build();
                FrameLayout.LayoutParams logoLayoutParams = null;
                if (adLoader.slotValueSet != null) {
                    Object logoParams = adLoader.slotValueSet.getGdtNativeLogoParams();
                    // Logo params of any other type become null.
                    logoLayoutParams = logoParams instanceof FrameLayout.LayoutParams
                            ? (FrameLayout.LayoutParams) logoParams : null;
                    Object gdtVideoOption = adLoader.slotValueSet.getGdtVideoOption();
                    if (gdtVideoOption instanceof VideoOption) {
                        videoOption = (VideoOption) gdtVideoOption;
                    }
                }
                Context context = null;
                if (adLoader.contextRef != null) {
                    // The context is held weakly, so it is null if it was collected or no
                    // reference was set.
                    context = (Context) adLoader.contextRef.get();
                }

                GdtNativeMediationAd nativeMediationAd = new GdtNativeMediationAd(
                        adLoader.loader,
                        buildGMBridge);
                nativeMediationAd.isExpose = false;
                nativeMediationAd.context = context;
                nativeMediationAd.adData = nativeUnifiedADData;
                nativeMediationAd.unifiedVideoListener = new UnifiedVideoListener(nativeMediationAd);
                nativeMediationAd.layoutParams = logoLayoutParams;
                nativeMediationAd.videoOption = videoOption;
                nativeMediationAd.isDoDeferTask = adLoader.bidding;

                // --- 提取广告素材 ---
                SparseArray<Object> binding = new SparseArray<>();
                // App info is optional; without it none of the app keys are written.
                NativeUnifiedADAppMiitInfo appMiitInfo = nativeUnifiedADData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    binding.put(8056, appMiitInfo.getAppName());
                    binding.put(8057, appMiitInfo.getAuthorName());
                    binding.put(8078, appMiitInfo.getPackageSizeBytes());
                    // The size goes in twice, once as returned and once cast to int, so a value
                    // above 2,147,483,647 bytes wraps in the int copy.
                    binding.put(8047, (int) appMiitInfo.getPackageSizeBytes());
                    binding.put(8079, appMiitInfo.getPermissionsUrl());
                    binding.put(8080, appMiitInfo.getPrivacyAgreement());
                    binding.put(8081, appMiitInfo.getVersionName());
                    try {
                        // Any Throwable from reading the description URL is swallowed so the
                        // remaining values are still reported.
                        binding.put(8551, appMiitInfo.getDescriptionUrl());
                    } catch (Throwable throwable) {
                        // 忽略即可
                    }
                }
                binding.put(8045, nativeUnifiedADData.getTitle());
                binding.put(8046, nativeUnifiedADData.getDesc());
                binding.put(8061, nativeUnifiedADData.getCTAText());
                binding.put(8048, nativeUnifiedADData.getIconUrl());
                binding.put(8050, nativeUnifiedADData.getImgUrl());
                binding.put(8052, nativeUnifiedADData.getPictureWidth());
                binding.put(8051, nativeUnifiedADData.getPictureHeight());
                binding.put(8053, nativeUnifiedADData.getImgList());
                binding.put(8082, (double) nativeUnifiedADData.getAppScore());
                // The title is written under both 8045 and 8049.
                binding.put(8049, nativeUnifiedADData.getTitle());
                binding.put(8055, nativeUnifiedADData.isAppAd());
                if (nativeMediationAd.isClientBidding()) {
                    // Client bidding reports the eCPM clamped at zero, multi-bidding the eCPM
                    // level, and other modes neither.
                    binding.put(8016,
                            Math.max(nativeUnifiedADData.getECPM(), 0.0d));
                } else if (nativeMediationAd.isMultiBidding()) {
                    binding.put(8058,
                            nativeUnifiedADData.getECPMLevel());
                }
                // 广告样式映射
                if (nativeUnifiedADData.getAdPatternType() == 2) {
                    binding.put(8060, 5);
                } else if (nativeUnifiedADData.getAdPatternType() != 4
                        && nativeUnifiedADData.getAdPatternType() != 1) {
                    if (nativeUnifiedADData.getAdPatternType() == 3) {
                        binding.put(8060, 4);
                    }
                } else {
                    binding.put(8060, 3);
                }
                // App ads are tagged 4 and all others 3.
                if (nativeUnifiedADData.isAppAd()) {
                    binding.put(8059, 4);
                } else {
                    binding.put(8059, 3);
                }

                // False here, where the express listener writes true.
                binding.put(8033, false);
                nativeMediationAd.notifyNativeValue(binding);
                mediationBridges.add(buildGMBridge);
            }
        }
        adLoader.loader.notifyAdSuccess(mediationBridges);
    }

    @Override
    public void onNoAD(AdError adError) {
        if (adError != null) {
            adLoader.loader.notifyAdFailed(adError.getErrorCode(), adError.getErrorMsg());
        } else {
            adLoader.loader.notifyAdFailed(80001, "请求失败");
        }
    }
}
