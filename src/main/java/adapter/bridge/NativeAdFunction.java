/*
 * Exposes one native ad, held in nativeAd, to the mediation layer through integer op codes in
 * applyFunction, which call feeds with a converted ValueSet and whose result it returns. Getter
 * ops read a field of nativeAd or of its app info and return a fixed fallback (empty string, 0,
 * -1, 1, false, an empty list or null) when the ad or info is missing. View ops create containers
 * and media views, bind them and the CTA views to the ad, and register event forwarding; op 40009
 * stores the callback that sendCallback applies. Op 40011 destroys the ad and sets the volatile
 * destroyed flag that op 40012 reads.
 */
package adapter.bridge;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBridgeWrapper;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterValueSetBuilder;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import ad.task.LossReasonParser;
import eventhub.AdEventSender;

import static tracing.Tracer.trace;

public final class NativeAdFunction extends AdnAdapterBaseFunction implements Bridge {
    /**
     * Set only by op 40009, even when no ad is held; sendCallback does nothing while it is null.
     */
    public Function callback;

    /**
     * Volatile, so a thread reading it through op 40012 sees the write made by op 40011; nothing
     * here resets it to false.
     */
    public volatile boolean destroyed;

    public NativeUnifiedADData nativeAd;

    /**
     * Op 40058 passes this field to bindMediaView, not the forwarder that op 40060 creates.
     */
    public NativeAdEventForwarder adEventListener;

    @Override
    public final Object call(int i, ValueSet valueSet, Class cls) {
        // The result is returned, since many ops here are getters whose value the caller needs.
        return applyFunction(i, AdnAdapterValueSetBuilder.converToSparseArray(valueSet), cls);
    }

    @Override
    public final Object applyFunction(int i, SparseArray sparseArray, Class cls) {
        // Ops 40038 to 40044 each read one app info field; strings fall back to empty when
        // nativeAd or its app info is null, but a null from the info getter itself is returned as
        // is.
        if (i == 40038) {
            String str = "";
            String appName = str;
            if (nativeAd != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = nativeAd.getAppMiitInfo();
                if (appMiitInfo != null) {
                    appName = appMiitInfo.getAppName();
                }
            }
            trace();

            return appName;
        }
        if (i == 40039) {
            String str = "";
            String authorName = str;
            if (nativeAd != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = nativeAd.getAppMiitInfo();
                if (appMiitInfo != null) {
                    authorName = appMiitInfo.getAuthorName();
                }
            }
            trace();

            return authorName;
        }
        // Returned boxed as a Long, with 0 meaning either a size of 0 or no ad or app info.
        if (i == 40040) {
            long j = 0;
            long pkgSizeBytes = j;
            if (nativeAd != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = nativeAd.getAppMiitInfo();
                if (appMiitInfo != null) {
                    pkgSizeBytes = appMiitInfo.getPackageSizeBytes();
                }
            }
            trace();

            return pkgSizeBytes;
        }
        if (i == 40041) {
            String str = "";
            String permissionsUrl = str;
            if (nativeAd != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = nativeAd.getAppMiitInfo();
                if (appMiitInfo != null) {
                    permissionsUrl = appMiitInfo.getPermissionsUrl();
                }
            }
            trace();

            return permissionsUrl;
        }
        if (i == 40042) {
            String str = "";
            String privacyAgreement = str;
            if (nativeAd != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = nativeAd.getAppMiitInfo();
                if (appMiitInfo != null) {
                    privacyAgreement = appMiitInfo.getPrivacyAgreement();
                }
            }
            trace();

            return privacyAgreement;
        }
        if (i == 40044) {
            String str = "";
            String descriptionUrl = str;
            if (nativeAd != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = nativeAd.getAppMiitInfo();
                if (appMiitInfo != null) {
                    descriptionUrl = appMiitInfo.getDescriptionUrl();
                }
            }
            trace();

            return descriptionUrl;
        }
        if (i == 40043) {
            String str = "";
            String versionName = str;
            if (nativeAd != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = nativeAd.getAppMiitInfo();
                if (appMiitInfo != null) {
                    versionName = appMiitInfo.getVersionName();
                }
            }
            trace();

            return versionName;
        }
        // Ops 40032, 40033, 40045, 40046 and 40047 read straight from nativeAd and return an empty
        // string only when no ad is held.
        if (i == 40032) {
            String str = "";
            String title = str;
            if (nativeAd != null) {
                title = nativeAd.getTitle();
            }
            trace();

            return title;
        }
        if (i == 40033) {
            String str = "";
            String desc = str;
            if (nativeAd != null) {
                desc = nativeAd.getDesc();
            }
            trace();

            return desc;
        }
        if (i == 40045) {
            String str = "";
            String cTAText = str;
            if (nativeAd != null) {
                cTAText = nativeAd.getCTAText();
            }
            trace();

            return cTAText;
        }
        if (i == 40046) {
            String str = "";
            String iconUrl = str;
            if (nativeAd != null) {
                iconUrl = nativeAd.getIconUrl();
            }
            trace();

            return iconUrl;
        }
        if (i == 40047) {
            String str = "";
            String imgUrl = str;
            if (nativeAd != null) {
                imgUrl = nativeAd.getImgUrl();
            }
            trace();

            return imgUrl;
        }
        // Picture width and height each fall back to 0 when no ad is held.
        if (i == 40048) {
            int i2 = 0;
            int pictureWidth = i2;
            if (nativeAd != null) {
                pictureWidth = nativeAd.getPictureWidth();
            }
            trace();

            return pictureWidth;
        }
        if (i == 40049) {
            int i3 = 0;
            int pictureHeight = i3;
            if (nativeAd != null) {
                pictureHeight = nativeAd.getPictureHeight();
            }
            trace();

            return pictureHeight;
        }
        // An empty ArrayList is returned without an ad; with an ad the ad's own list is returned,
        // and the null check below allows for it being null.
        if (i == 40050) {
            List list = new ArrayList(0);
            List imgList = list;
            if (nativeAd != null) {
                imgList = nativeAd.getImgList();
            }
            Objects.toString(imgList);
            if (imgList != null) {
                imgList.size();
            }
            trace();

            return imgList;
        }
        if (i == 40051) {
            int i5 = 0;
            int appScore = i5;
            if (nativeAd != null) {
                appScore = nativeAd.getAppScore();
            }
            trace();

            return appScore;
        }
        // isAppAd goes to 1 or 0 and back, so the caller receives a boxed Boolean that is false
        // when no ad is held.
        if (i == 40052) {
            int i6 = 0;
            int i7 = i6;
            if (nativeAd != null) {
                i7 = nativeAd.isAppAd() ? 1 : 0;
            }
            i6 = i7;
            trace();
            return i6 != 0;
        }
        // ECPM falls back to -1, not 0, so a missing ad is not reported as a price of 0.
        if (i == 40003) {
            int i8 = -1;
            int eCPM = i8;
            if (nativeAd != null) {
                eCPM = nativeAd.getECPM();
            }
            trace();

            return eCPM;
        }
        if (i == 40004) {
            String str = "";
            String eCPMLevel = str;
            if (nativeAd != null) {
                eCPMLevel = nativeAd.getECPMLevel();
            }
            trace();

            return eCPMLevel;
        }
        // App status falls back to 1 rather than 0 when no ad is held.
        if (i == 40053) {
            int i9 = 1;
            int appStatus = i9;
            if (nativeAd != null) {
                appStatus = nativeAd.getAppStatus();
            }
            trace();

            return appStatus;
        }
        // A missing ad counts as invalid, so this returns false.
        if (i == 40010) {
            Boolean boolValueOf = Boolean.valueOf(nativeAd != null ? nativeAd.isValid() : false);
            trace();

            return boolValueOf;
        }
        // True only when the view from key 50013 is a NativeAdContainer; a null view gives false.
        if (i == 40054) {
            View viewObjectValue = MediationValueUtil.objectValue(sparseArray.get(50013), View.class, null);
            Boolean boolValueOf2 = Boolean.valueOf(viewObjectValue instanceof NativeAdContainer);
            trace();

            return boolValueOf2;
        }
        // Creates a new container from the context in key 10000, or returns null without a
        // context; op 40056 binds only to this container type.
        if (i == 40055) {
            Context contextObjectValue = MediationValueUtil.objectValue(sparseArray.get(10000), Context.class, null);
            Objects.toString(contextObjectValue);
            trace();

            return contextObjectValue != null ? new NativeAdContainer(contextObjectValue) : null;
        }
        if (i == 40056) {
            final Context contextObjectValue2 = MediationValueUtil.objectValue(sparseArray.get(10000), Context.class, null);
            ViewGroup viewObjectValue2 = MediationValueUtil.objectValue(sparseArray.get(50013), ViewGroup.class, null);
            FrameLayout.LayoutParams layoutParamsObjectValue = MediationValueUtil.objectValue(sparseArray.get(50017), FrameLayout.LayoutParams.class, null);
            final List listObjectValue = MediationValueUtil.objectValue(sparseArray.get(50018), List.class, null);
            List listObjectValue2 = MediationValueUtil.objectValue(sparseArray.get(50019), List.class, null);
            Objects.toString(contextObjectValue2);
            Objects.toString(viewObjectValue2);
            Objects.toString(layoutParamsObjectValue);
            Objects.toString(listObjectValue);
            Objects.toString(listObjectValue2);
            trace();

            // Binding needs both a held ad and a NativeAdContainer, otherwise nothing happens; the
            // layout params from key 50017 and the lists from keys 50018 and 50019 are passed
            // through unchanged.
            if (nativeAd != null && (viewObjectValue2 instanceof NativeAdContainer)) {
                nativeAd.bindAdToView(contextObjectValue2, (NativeAdContainer) viewObjectValue2, layoutParamsObjectValue, listObjectValue, listObjectValue2);
            }

            return null;
        }
        // Creates a MediaView from the context in key 10000, or null without one; op 40058 binds
        // only views of this type.
        if (i == 40057) {
            Context contextObjectValue3 = MediationValueUtil.objectValue(sparseArray.get(10000), Context.class, null);
            Objects.toString(contextObjectValue3);
            trace();

            return contextObjectValue3 != null ? new MediaView(contextObjectValue3) : null;
        }
        if (i == 40058) {
            ViewGroup viewObjectValue3 = MediationValueUtil.objectValue(sparseArray.get(50013), ViewGroup.class, null);
            Object objectObjectValue = MediationValueUtil.objectValue(sparseArray.get(50020), Object.class, null);
            Objects.toString(viewObjectValue3);
            Objects.toString(objectObjectValue);
            trace();

            // A default VideoOption is used unless key 50020 holds one; binding needs both a
            // MediaView and a held ad.
            VideoOption videoOption = new VideoOption.Builder().build();
            if (objectObjectValue instanceof VideoOption) {
                videoOption = (VideoOption) objectObjectValue;
            }
            if ((viewObjectValue3 instanceof MediaView) && nativeAd != null) {
                nativeAd.bindMediaView((MediaView) viewObjectValue3, videoOption, adEventListener);
            }

            return null;
        }
        if (i == 40059) {
            List listObjectValue3 = MediationValueUtil.objectValue(sparseArray.get(50021), List.class, null);
            Objects.toString(listObjectValue3);
            trace();

            if (nativeAd != null) {
                nativeAd.bindCTAViews(listObjectValue3);
            }

            return null;
        }
        // Each call makes a new NativeAdEventForwarder tied to this instance and sets it on the
        // ad; without an ad nothing is set.
        if (i == 40060) {
            trace();

            if (nativeAd != null) {
                nativeAd.setNativeAdEventListener(new NativeAdEventForwarder(this));
            }

            return null;
        }
        // The callback is stored whether or not an ad is held, and this is the only op that sets
        // it.
        if (i == 40009) {
            Object objectObjectValue2 = MediationValueUtil.objectValue(sparseArray.get(50009), Object.class, null);
            callback = AdnAdapterBridgeWrapper.covertToFunction(objectObjectValue2);

            return null;
        }
        // Pattern type falls back to 0 without an ad.
        if (i == 40021) {
            int i10 = 0;
            int adPatternType = i10;
            if (nativeAd != null) {
                adPatternType = nativeAd.getAdPatternType();
            }
            trace();

            return adPatternType;
        }
        // Returns null, not an empty map, when no ad is held.
        if (i == 40015) {
            Map map = null;
            if (nativeAd != null) {
                map = nativeAd.getExtraInfo();
            }
            Objects.toString(map);
            trace();

            return map;
        }
        if (i == 40061) {
            trace();

            if (nativeAd != null) {
                nativeAd.resume();
            }

            return null;
        }
        if (i == 40062) {
            trace();

            if (nativeAd != null) {
                nativeAd.pauseVideo();
            }

            return null;
        }
        // destroyed is set before the ad is touched, so op 40012 reports true even if no ad was
        // ever held; clearing nativeAd afterwards sends every later op down its fallback path.
        if (i == 40011) {
            trace();

            destroyed = true;
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }

            return null;
        }
        if (i == 40012) {
            Boolean boolValueOf3 = Boolean.valueOf(destroyed);
            trace();

            return boolValueOf3;
        }
        if (i == 40063) {
            trace();

            if (nativeAd != null) {
                nativeAd.pauseAppDownload();
            }

            return null;
        }
        if (i == 40064) {
            trace();

            if (nativeAd != null) {
                nativeAd.resumeAppDownload();
            }

            return null;
        }
        // Price from key 50007 with fallback 0, sent as the win notice only when an ad is held.
        if (i == 40013) {
            int iIntValue = MediationValueUtil.objectValue(sparseArray.get(50007), Integer.class, 0).intValue();
            trace();

            if (nativeAd != null) {
                nativeAd.sendWinNotification(iIntValue);
            }

            return null;
        }
        // A loss notice goes out only when the map and the ad both exist and LossReasonParser
        // turns bidding_lose_reason into a positive code; that code is the second argument, with 0
        // before it and null after. A result of 0 or below sends nothing.
        if (i == 40014) {
            Map map2 = MediationValueUtil.objectValue(sparseArray.get(50010), Map.class, null);
            Objects.toString(map2);
            trace();

            if (map2 != null && nativeAd != null) {
                int iParse = LossReasonParser.parse(map2.get("bidding_lose_reason"));
                if (iParse > 0) {
                    nativeAd.sendLossNotification(0, iParse, null);
                }
            }

            return null;
        }
        if (i == 40065) {
            trace();

            if (nativeAd != null) {
                nativeAd.negativeFeedback();
            }

            return null;
        }
        // The ad check is part of the op test, so with no ad this skips to the final return null;
        // the bid price is read from key 50007 with fallback 0.
        if (i == 40007 && nativeAd != null) {
            int iIntValue2 = MediationValueUtil.objectValue(sparseArray.get(50007), Integer.class, 0).intValue();
            trace();

            nativeAd.setBidECPM(iIntValue2);
        }

        return null;
    }

    /**
     * Returns null; no stored values are exposed.
     */
    @Override
    public final SparseArray get() {
        return null;
    }

    // Passes event 60004 to the registered callback.
    public final void sendCallback() {
        // Without a registered callback nothing is built or sent.
        if (callback != null) {
            SparseArray sparseArrayConverMapToSparseArray = new SparseArray();
            // The same array is handed to AdEventSender.send with 60004, the two negative keys and
            // Void.class, and then passed to the callback.
            AdEventSender.send(60004, sparseArrayConverMapToSparseArray, -99999987, -99999985, Void.class);
            callback.apply(sparseArrayConverMapToSparseArray);
        }
    }

    @Override

    public final ValueSet values() {
        return null;
    }
}
