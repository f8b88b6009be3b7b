/*
 * Exposes one loaded GDT NativeUnifiedADData to a mediation layer that drives it only through
 * numeric codes. call turns the incoming ValueSet into a SparseArray and hands it to
 * applyFunction. Its branches pause or resume video and downloads, record exposure, report bidding
 * wins and losses, answer status and request-id queries, and bind the ad into a caller's view
 * tree. With isDoDeferTask set, SDK work goes through AsyncUtils, and queries wait at most 500 ms
 * for a NativeAdCallable before falling back to a default. Fields such as adData, context and
 * videoOption are assigned from outside.
 */
package ad.task;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.R;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.gdt.base.config.MediationViewBinder;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBridgeWrapper;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterValueSetBuilder;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public final class GdtNativeMediationAd extends MediationNativeAd {

    /**
     * Passed to bindMediaView as the video listener and may be null there.
     */
    public UnifiedVideoListener unifiedVideoListener;

    public GdtNativeMediationAd(MediationAdLoaderBaseFunction mediationAdLoaderBaseFunction, Function function) {
        super(mediationAdLoaderBaseFunction, function);
    }

    public VideoOption videoOption;
    /**
     * Every SDK action is skipped while this is null, and queries then return their defaults.
     */
    public NativeUnifiedADData adData;
    /**
     * Passed to bindAdToView together with the ad container.
     */
    public FrameLayout.LayoutParams layoutParams;
    /**
     * Needed to build the media view and to decode the logo; while it is null, both return
     * nothing.
     */
    public Context context;
    /**
     * Written by code 8109 and read by code 8120; volatile, so a read on one thread sees a write
     * made on another.
     */
    public volatile boolean isExpose;
    // when set, ad SDK calls are handed off to AsyncUtils instead of running on the caller's thread
    public boolean isDoDeferTask;

    @Override
    public final Object call(int i, ValueSet valueSet, Class cls) {
        return applyFunction(i, AdnAdapterValueSetBuilder.converToSparseArray(valueSet), cls);
    }

    @Override
    public final Object applyFunction(int code, SparseArray valueArray, Class cls) {
        // Codes 8148 and 8149 resume and pause video. They act directly when not deferring;
        // otherwise an AdErrorValue with mode 0 or 1 is posted to the main thread, whether or not
        // adData is set.
        if (code == 8148) {
            if (!this.isDoDeferTask) {
                if (this.adData != null) {
                    this.adData.resume();
                }
            } else {
                AsyncUtils.postToMain(new AdErrorValue(this, 0));
            }
        } else if (code == 8149) {
            if (!this.isDoDeferTask) {
                if (this.adData != null) {
                    this.adData.pauseVideo();
                }
            } else {
                AsyncUtils.postToMain(new AdErrorValue(this, 1));
            }
        } else if (code == 8109) {
            // The flag is set before the post and regardless of isDoDeferTask, and the task goes
            // through a new main-looper Handler rather than AsyncUtils.
            this.isExpose = true;
            new Handler(Looper.getMainLooper()).post(new AdErrorValue(this, 2));
        } else if (code == 8120) {
            return isExpose;
        } else if (code == 8191) {
            // Codes 8191 and 8192 pause and resume the app download, deferring as AdErrorValue
            // modes 3 and 4.
            if (!this.isDoDeferTask) {
                if (this.adData != null) {
                    this.adData.pauseAppDownload();
                }
            } else {
                AsyncUtils.postToMain(new AdErrorValue(this, 3));
            }
        } else if (code == 8192) {
            if (!this.isDoDeferTask) {
                if (this.adData != null) {
                    this.adData.resumeAppDownload();
                }
            } else {
                AsyncUtils.postToMain(new AdErrorValue(this, 4));
            }
        } else if (code == 8193) {
            // Defaults to 1. When deferring, a timeout, an interrupt, a failed task or a null
            // result keeps 1; otherwise parseStatusValue computes the value directly.
            int status = 1;
            if (this.isDoDeferTask) {
                Future<?> future = AsyncUtils.submitAsync(new NativeAdCallable(this, 1));
                try {
                    // Blocks the calling thread for up to 500 ms.
                    Integer appStatus = (Integer) future.get(500, TimeUnit.MILLISECONDS);
                    if (appStatus != null) {
                        status = appStatus;
                    }
                } catch (Exception ignored) {
                }
            } else {
                status = parseStatusValue();
            }
            return status;
        } else if (code == 8121) {
            // Holds 2 when adData exists and is valid, otherwise 4; the deferred path keeps 4
            // unless the task returns an Integer within 500 ms. isReadyStatusForProto2 then shapes
            // the value for cls.
            int result = 4;
            if (this.isDoDeferTask) {
                Future<?> future = AsyncUtils.submitAsync(new NativeAdCallable(this, 2));
                try {
                    Object value = future.get(500, TimeUnit.MILLISECONDS);
                    if (value instanceof Integer) {
                        result = (int) value;
                    }
                } catch (Exception ignored) {
                }
            } else {
                NativeUnifiedADData adData = this.adData;
                if (adData != null && adData.isValid()) {
                    result = 2;
                } else {
                    result = 4;
                }
            }
            return isReadyStatusForProto2(result, valueArray, cls);
        } else if (code == 8159) {
            // Keys 20033, 8067, 8068 to 8070 and 8071 supply the activity, the container, three
            // view lists and the binder source, each read with a null default.
            Activity activity = (Activity) MediationValueUtil.objectValue(valueArray.get(20033), Activity.class, null);
            ViewGroup viewGroup = (ViewGroup) MediationValueUtil.objectValue(valueArray.get(8067), ViewGroup.class, null);
            List<View> weakReference = (List<View>) MediationValueUtil.objectValue(valueArray.get(8068), List.class, null);
            List<View> reference = (List<View>) MediationValueUtil.objectValue(valueArray.get(8069), List.class, null);
            List<View> temp = (List<View>) MediationValueUtil.objectValue(valueArray.get(8070), List.class, null);
            Object tempVALUE = MediationValueUtil.objectValue(valueArray.get(8071), Object.class, null);
            if (this.isDoDeferTask) {
                // The deferred path posts the raw values to the main thread; the direct path first
                // turns tempVALUE into a MediationViewBinder.
                AsyncUtils.postToMain(new AdapterCallTask(this, activity, viewGroup, weakReference, reference, temp, tempVALUE, 1));
            } else {
                bindToView(activity, viewGroup, weakReference, reference, temp, NameCardContent.toBinder(AdnAdapterBridgeWrapper.covertToFunction(tempVALUE)));
            }
        } else if (code == 8144) {
            Map<String, Object> extraObject = (Map<String, Object>) MediationValueUtil.objectValue(valueArray.get(8006), Map.class, null);
            if (extraObject != null && this.adData != null) {
                try {
                    // A loss code of -1 sends no notification; any other code is reported with 0
                    // and null as the remaining arguments.
                    int lossCode = NameCardContent.parseLossReason(extraObject.get("bidding_lose_reason"));
                    if (lossCode != -1) {
                        if (this.isDoDeferTask) {
                            AsyncUtils.executeAsync(new BiddingLossTask(this, lossCode, 2));
                        } else {
                            this.adData.sendLossNotification(0, lossCode, null);
                        }
                    }
                } catch (Exception ignored) {

                }
            }
        } else if (code == 8142) {
            if (this.adData != null) {
                try {
                    if (this.isDoDeferTask) {
                        AsyncUtils.executeAsync(new AdErrorValue(this, 5));
                    } else {
                        // The CPM is truncated, so 45.8 is sent as 45.
                        this.adData.sendWinNotification((int) getCpm());
                    }
                } catch (Exception ignored) {

                }
            }
        } else if (code == 8147) {
            String requestId = null;
            if (this.isDoDeferTask) {
                // Code 8147 waits up to 500 ms, and a non-String value or any failure leaves the
                // request id null.
                Future<?> future = AsyncUtils.submitAsync(new NativeAdCallable(this, 0));
                Object value = null;
                try {
                    value = future.get(500, TimeUnit.MILLISECONDS);
                } catch (Throwable ignored) {

                }
                if (value instanceof String) {
                    requestId = (String) value;
                }
            } else {
                requestId = getRequestId();
            }
            return requestId;
        } else if (code == 8194) {
            if (this.isDoDeferTask) {
                // Code 8194 sends negative feedback, deferred as AdErrorValue mode 6.
                AsyncUtils.postToMain(new AdErrorValue(this, 6));
            } else {
                NativeUnifiedADData adData = this.adData;
                if (adData != null) {
                    adData.negativeFeedback();
                }
            }
        } else if (code == 8267) {
            if (this.context != null) {
                // With a null context this branch falls through to the checkClassType fallback,
                // unlike code 6164, which returns null.
                return BitmapFactory.decodeResource(this.context.getResources(), R.drawable.tt_gdt_logo);
            }
        } else if (code == 6164) {
            if (this.context != null) {
                return getMediaView();
            }
            return null;
        } else if (code == 8268) {
            if (this.adData != null) {
                // The video duration is widened to a boxed Double.
                return (double) this.adData.getVideoDuration();
            }
        }
        // Codes without a branch, and branches that return nothing, end here.
        return MediationValueUtil.checkClassType(cls);
    }

    public MediaView mediaView;

    /**
     * Lazily creates one MediaView that fills its parent and returns the same instance on every
     * call. It is first detached from any current parent, because Android refuses to add a view
     * that still has one. bindToView binds video only once this has run.
     */
    public final MediaView getMediaView() {
        if (this.context == null) {
            return null;
        }
        if (this.mediaView == null) {
            this.mediaView = new MediaView(this.context);
            this.mediaView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        }
        if (this.mediaView != null && this.mediaView.getParent() != null) {
            ((ViewGroup) this.mediaView.getParent()).removeView(this.mediaView);
        }
        return this.mediaView;
    }

    /**
     * Reads "request_id" from the ad's extra info as a string; no ad, no entry or any throwable,
     * such as a null map, gives null.
     */
    public final String getRequestId() {
        String str = null;
        try {
            NativeUnifiedADData adData = this.adData;
            if (adData != null) {
                Map<String, Object> map = adData.getExtraInfo();
                Object obj = map.get("request_id");
                if (obj != null) {
                    str = obj.toString();
                }
            }
        } catch (Throwable ignored) {

        }
        return str;
    }


    /**
     * Moves the caller's views into a NativeAdContainer, binds the ad, its call-to-action views
     * and the media view to it, then registers AdEventListener(this, 0). With a null adData only
     * the list merge happens.
     */
    public final void bindToView(Activity activity, ViewGroup viewGroup, List<View> list, List<View> list2, List<View> list3, MediationViewBinder mediationViewBinder) {
        Context context = activity;
        // list3 is appended to list2; a non-null list2 is changed in place, a null one is replaced
        // by a new list.
        if (list3 != null) {
            List<View> list4 = list2 == null ? new ArrayList<>() : list2;
            list4.addAll(list3);
            list2 = list4;
        }
        // Under server bidding the ad's own ECPM is set back as its bid ECPM.
        if (isServerBidding() && this.adData != null) {
            this.adData.setBidECPM(this.adData.getECPM());
        }
        if (this.adData != null) {
            // Without an activity, the container's context is used for the NativeAdContainer and
            // the bind.
            if (activity == null) {
                context = viewGroup.getContext();
            }
            NativeAdContainer nativeAdContainer = null;
            // On the first bind, every existing child moves into a new tagged NativeAdContainer,
            // each child marked as a developer view, and the container then fills viewGroup. A
            // later bind reuses the container.
            if (viewGroup.getChildCount() == 0 || !(viewGroup.getChildAt(0) instanceof NativeAdContainer)) {
                NativeAdContainer nativeAdContainer2 = new NativeAdContainer(context);
                nativeAdContainer2.setTag(R.id.tt_mediation_gdt_developer_view_root_tag_key, "tt_gdt_developer_view_root");
                while (viewGroup.getChildCount() > 0) {
                    View childAt = viewGroup.getChildAt(0);
                    childAt.setTag(R.id.tt_mediation_gdt_developer_view_tag_key, "tt_gdt_developer_view");
                    // A child must be detached before it can be added elsewhere;
                    // removeViewInLayout skips a layout request for each removal.
                    viewGroup.removeViewInLayout(childAt);
                    nativeAdContainer2.addView(childAt, childAt.getLayoutParams());
                }
                viewGroup.removeAllViews();
                viewGroup.addView(nativeAdContainer2, -1, -1);
                nativeAdContainer = nativeAdContainer2;
            } else {
                NativeAdContainer childAt2 = (NativeAdContainer) viewGroup.getChildAt(0);
                // On a repeat bind, every child without the developer tag is removed, so only the
                // caller's original views remain.
                for (int i = 0; i < childAt2.getChildCount(); i++) {
                    View childAt3 = childAt2.getChildAt(i);
                    if (childAt3 != null) {
                        Object tag = childAt3.getTag(R.id.tt_mediation_gdt_developer_view_tag_key);
                        if (tag == null || !(tag instanceof String) || !((String) tag).equals("tt_gdt_developer_view")) {
                            childAt2.removeView(childAt3);
                            // the next child has moved into this index
                            i--;
                        }
                    }
                }
                nativeAdContainer = childAt2;
            }
            if (mediationViewBinder != null) {
                FrameLayout nativeMedieTN = (FrameLayout) viewGroup.findViewById(mediationViewBinder.mediaViewId);
                // The media view goes into the binder's media frame only when that frame exists
                // and getImageMode() returns 5.
                if (!(nativeMedieTN == null || getImageMode() != 5)) {
                    MediaView mediaView = getMediaView();
                    nativeMedieTN.removeAllViews();
                    nativeMedieTN.addView(mediaView, -1, -1);
                }
                // Call-to-action binding needs non-empty CTA text; with a binder, the single
                // callToActionId view is bound.
                if (!TextUtils.isEmpty(this.adData.getCTAText())) {
                    View findViewById = viewGroup.findViewById(mediationViewBinder.callToActionId);
                    ArrayList<View> arrayList = new ArrayList<>();
                    arrayList.add(findViewById);
                    this.adData.bindCTAViews(arrayList);
                }
            } else if (list2 != null && !TextUtils.isEmpty(this.adData.getCTAText())) {
                this.adData.bindCTAViews(list2);
            }
            this.adData.bindAdToView(context, nativeAdContainer, this.layoutParams, list, list2);
            // mediaView is non-null only if getMediaView already ran on this object; without it
            // the video option is never used.
            if (this.mediaView != null) {
                VideoOption videoOption = this.videoOption;
                if (videoOption == null) {
                    videoOption = new VideoOption.Builder().build();
                }
                this.adData.bindMediaView(this.mediaView, videoOption, this.unifiedVideoListener);
            }
            // The event listener is set only after the bind calls.
            this.adData.setNativeAdEventListener(new AdEventListener(this, 0));
        }
    }

    /**
     * Maps the SDK's getAppStatus to the mediation value: no ad gives 1; 0→0, 1→6, 2→8, 4→2, 8→5,
     * 16→4, 32→3, 64→7; any other value, for example 3, gives 1.
     */
    public final int parseStatusValue() {
        NativeUnifiedADData adData = this.adData;
        if (adData == null) {
            return 1;
        }
        int appStatus = adData.getAppStatus();
        if (appStatus == 0) {
            return 0;
        }
        if (appStatus == 1) {
            return 6;
        }
        if (appStatus == 2) {
            return 8;
        }
        if (appStatus == 4) {
            return 2;
        }
        if (appStatus == 8) {
            return 5;
        }
        if (appStatus == 16) {
            return 4;
        }
        if (appStatus != 32) {
            return appStatus != 64 ? 1 : 7;
        }
        return 3;
    }

}
