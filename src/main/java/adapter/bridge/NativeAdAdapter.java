/*
 * Exposes a loaded SDK unified native ad to a mediation layer through an integer-coded function
 * interface. call turns the incoming ValueSet into a SparseArray and hands it to applyFunction,
 * which branches on the code. Depending on the code, it reads ad or app metadata with fixed
 * defaults when no ad is held, creates or binds container and media views, forwards playback,
 * download and bidding calls, or stores the callback. That stored callback is the channel
 * reportClick and AdMediaListener use to push events back. Code 40011 sets the destroyed flag and
 * drops the ad, after which getters return defaults and code 40012 reports true.
 */
package adapter.bridge;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import analytics.AdTracker;
import events.EventHub;
import ad.task.LossReasonParser;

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
import com.qq.e.comm.pi.LADI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public final class NativeAdAdapter extends AdnAdapterBaseFunction implements Bridge {
    /**
     * Held ad; null until assigned and again after code 40011, and every branch reading it checks
     * for null, so queries fall back to defaults such as an empty string, 0, -1 or false instead
     * of throwing.
     */
    public NativeUnifiedADData adData;
    /**
     * Passed as the media listener when code 40058 binds a MediaView.
     */
    public GdtNativeAdListener listener;
    /**
     * Volatile so a destroy (40011) done on one thread is seen by a release query (40012) made on
     * another.
     */
    public volatile boolean destroyed;
    /**
     * Event sink set by code 40009 and null until then; reportClick and AdMediaListener skip
     * forwarding while it is null.
     */
    public Function callback;

    /**
     * Arguments arrive in data under fixed keys (10000 for a Context, 50013 for a container view,
     * 50007 for a price, and so on), and returnType is not consulted. Any code not matched below
     * returns null without a tracking call.
     */
    @Override
    public final Object applyFunction(int code, SparseArray data, Class returnType) {
        String appName;
        // Codes 40038 to 40044 read the ad's app compliance info; each returns "" when either the
        // ad or that info object is missing. The info's own value is passed through as is.
        if (code == 40038) {
            appName = "";
            if (adData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    appName = appMiitInfo.getAppName();
                }
            }
            AdTracker.track();
            return appName;
        } else if (code == 40039) {
            appName = "";
            if (adData != null) {
                NativeUnifiedADAppMiitInfo miitInfo = adData.getAppMiitInfo();
                if (miitInfo != null) {
                    appName = miitInfo.getAuthorName();
                }
            }
            AdTracker.track();
            return appName;
        } else if (code == 40040) {
            // The package size defaults to 0 and is returned boxed as a Long.
            long pkgSize = 0L;
            if (adData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    pkgSize = appMiitInfo.getPackageSizeBytes();
                }
            }
            AdTracker.track();
            return pkgSize;
        } else if (code == 40041) {
            appName = "";
            if (adData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    appName = appMiitInfo.getPermissionsUrl();
                }
            }
            AdTracker.track();
            return appName;
        } else if (code == 40042) {
            appName = "";
            if (adData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    appName = appMiitInfo.getPrivacyAgreement();
                }
            }
            AdTracker.track();
            return appName;
        } else if (code == 40044) {
            appName = "";
            if (adData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    appName = appMiitInfo.getDescriptionUrl();
                }
            }
            AdTracker.track();
            return appName;
        } else if (code == 40043) {
            appName = "";
            if (adData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    appName = appMiitInfo.getVersionName();
                }
            }
            AdTracker.track();
            return appName;
        } else if (code == 40032) {
            appName = "";
            if (adData != null) {
                appName = adData.getTitle();
            }
            AdTracker.track();
            return appName;
        } else if (code == 40033) {
            appName = "";
            if (adData != null) {
                appName = adData.getDesc();
            }
            AdTracker.track();
            return appName;
        } else if (code == 40045) {
            appName = "";
            if (adData != null) {
                appName = adData.getCTAText();
            }
            AdTracker.track();
            return appName;
        } else if (code == 40046) {
            appName = "";
            if (adData != null) {
                appName = adData.getIconUrl();
            }
            AdTracker.track();
            return appName;
        } else if (code == 40047) {
            appName = "";
            if (adData != null) {
                appName = adData.getImgUrl();
            }
            AdTracker.track();
            return appName;
        } else if (code == 40048) {
            // Picture width (40048) and height (40049) default to 0 without an ad.
            int width = 0;
            if (adData != null) {
                width = adData.getPictureWidth();
            }
            AdTracker.track();
            return width;
        } else if (code == 40049) {
            int height = 0;
            if (adData != null) {
                height = adData.getPictureHeight();
            }
            AdTracker.track();
            return height;
        } else if (code == 40050) {
            // Without an ad an empty list is returned rather than null. The ad's own getImgList
            // result is returned unchanged, even if it is null.
            List imgList;
            if (adData != null) {
                imgList = adData.getImgList();
            } else {
                imgList = new ArrayList(0);
            }
            Objects.toString(imgList);
            if (imgList != null) {
                imgList.size();
            }
            AdTracker.track();
            return imgList;
        } else if (code == 40051) {
            int appScore = 0;
            if (adData != null) {
                appScore = adData.getAppScore();
            }
            AdTracker.track();
            return appScore;
        } else if (code == 40052) {
            boolean isAppAd;
            if (adData != null) {
                isAppAd = adData.isAppAd();
            } else {
                isAppAd = false;
            }
            AdTracker.track();
            return isAppAd;
        } else if (code == 40003) {
            // Without an ad the eCPM is -1, which sets it apart from a real price of 0.
            int ecpm = -1;
            if (adData != null) {
                ecpm = adData.getECPM();
            }
            AdTracker.track();
            return ecpm;
        } else if (code == 40004) {
            appName = "";
            if (adData != null) {
                appName = adData.getECPMLevel();
            }
            AdTracker.track();
            return appName;
        } else if (code == 40053) {
            int appStatus = 1;
            if (adData != null) {
                appStatus = adData.getAppStatus();
            }
            AdTracker.track();
            return appStatus;
        } else if (code == 40010) {
            boolean valid;
            if (adData != null) {
                valid = adData.isValid();
            } else {
                valid = false;
            }
            AdTracker.track();
            return valid;
        } else if (code == 40054) {
            // Code 40054 reports whether the view under key 50013 is already a NativeAdContainer.
            // The fallback is null, and instanceof yields false for null.
            View adView = MediationValueUtil.objectValue(data.get(50013), View.class, null);
            boolean isNativeContainer = adView instanceof NativeAdContainer;
            AdTracker.track();
            return isNativeContainer;
        } else {
            Object parentView;
            // Code 40055 wraps the Context under key 10000 in a new NativeAdContainer and returns
            // null when no Context is supplied. The tracking call happens before that check.
            if (code == 40055) {
                parentView = MediationValueUtil.objectValue(data.get(10000), Context.class, null);
                Objects.toString(parentView);
                AdTracker.track();
                Object result = null;
                if (parentView instanceof Context) {
                    result = new NativeAdContainer((Context) parentView);
                }
                return result;
            } else if (code == 40056) {
                Context context = MediationValueUtil.objectValue(data.get(10000), Context.class, null);
                ViewGroup container = MediationValueUtil.objectValue(data.get(50013), ViewGroup.class, null);
                FrameLayout.LayoutParams params = MediationValueUtil.objectValue(data.get(50017), FrameLayout.LayoutParams.class, null);
                List clickViews = MediationValueUtil.objectValue(data.get(50018), List.class, null);
                List customViews = MediationValueUtil.objectValue(data.get(50019), List.class, null);
                Objects.toString(context);
                Objects.toString(container);
                Objects.toString(params);
                Objects.toString(clickViews);
                Objects.toString(customViews);
                AdTracker.track();
                // Binding happens only when an ad is held and the container is a
                // NativeAdContainer, for example one made by 40055; the click and custom view
                // lists are passed on as given, possibly null.
                if (adData != null && container instanceof NativeAdContainer) {
                    adData.bindAdToView(context, (NativeAdContainer) container, params, clickViews, customViews);
                }
                return null;
            } else if (code == 40057) {
                Context context = MediationValueUtil.objectValue(data.get(10000), Context.class, null);
                Objects.toString(context);
                AdTracker.track();
                // Code 40057 returns a new MediaView for the supplied Context, or null if there is
                // none.
                return (!(context instanceof Context) ? null : new MediaView(context));
            } else if (code == 40058) {
                ViewGroup container = MediationValueUtil.objectValue(data.get(50013), ViewGroup.class, null);
                Object rawObject = MediationValueUtil.objectValue(data.get(50020), Object.class, null);
                Objects.toString(container);
                Objects.toString(rawObject);
                AdTracker.track();
                VideoOption defaultOption = (new VideoOption.Builder()).build();
                // If key 50020 holds no VideoOption, a default-built option is used. Binding also
                // needs the container to be a MediaView, such as one from 40057.
                VideoOption resultOption = rawObject instanceof VideoOption ? (VideoOption) rawObject : defaultOption;
                if (container instanceof MediaView && adData != null) {
                    adData.bindMediaView((MediaView) container, resultOption, listener);
                }
                return null;
            } else if (code == 40059) {
                List views = MediationValueUtil.objectValue(data.get(50021), List.class, null);
                Objects.toString(views);
                AdTracker.track();
                if (adData != null) {
                    // Code 40059 registers the call-to-action views, which may be null if key
                    // 50021 was absent.
                    adData.bindCTAViews(views);
                }
                return null;
            } else if (code == 40060) {
                AdTracker.track();
                if (adData != null) {
                    // Code 40060 registers a new GdtNativeAdListener built around this adapter as
                    // the ad's event listener.
                    adData.setNativeAdEventListener(new GdtNativeAdListener(this));
                }
                return null;
            } else if (code == 40009) {
                // Code 40009 converts the object under key 50009 into a Function and replaces any
                // earlier callback. Unlike the other branches, it makes no tracking call.
                callback = AdnAdapterBridgeWrapper.covertToFunction(MediationValueUtil.objectValue(data.get(50009), Object.class, null));
                return null;
            } else if (code == 40021) {
                int patternType = 0;
                if (adData != null) {
                    patternType = adData.getAdPatternType();
                }
                AdTracker.track();
                return patternType;
            } else if (code == 40015) {
                Map extraInfo = null;
                if (adData != null) {
                    // Code 40015 reads extra info through the LADI interface. The cast throws
                    // ClassCastException if the ad object does not implement LADI, and the result
                    // is null when no ad is held.
                    extraInfo = ((LADI) adData).getExtraInfo();
                }
                Objects.toString(extraInfo);
                AdTracker.track();
                return extraInfo;
            } else if (code == 40061) {
                AdTracker.track();
                if (adData != null) {
                    adData.resume();
                }
                return null;
            } else if (code == 40062) {
                AdTracker.track();
                if (adData != null) {
                    adData.pauseVideo();
                }
                return null;
            } else if (code == 40011) {
                AdTracker.track();
                // The flag is set even when no ad is held, so 40012 reports a release after any
                // destroy request. Clearing adData makes a repeated 40011 skip destroy(), and
                // later queries return defaults.
                destroyed = true;
                if (adData != null) {
                    adData.destroy();
                    adData = null;
                }
                return null;
            } else if (code == 40012) {
                boolean released = false;
                if (destroyed) {
                    released = true;
                }
                AdTracker.track();
                return released;
            } else if (code == 40063) {
                AdTracker.track();
                if (adData != null) {
                    adData.pauseAppDownload();
                }
                return null;
            } else if (code == 40064) {
                AdTracker.track();
                if (adData != null) {
                    adData.resumeAppDownload();
                }
                return null;
            } else if (code == 40013) {
                // Code 40013 sends a win notification with the price under key 50007, or 0 when it
                // is absent.
                int price = MediationValueUtil.objectValue(data.get(50007), Integer.class, 0).intValue();
                AdTracker.track();
                if (adData != null) {
                    adData.sendWinNotification(price);
                }
                return null;
            } else if (code == 40014) {
                Map lossInfo = MediationValueUtil.objectValue(data.get(50010), Map.class, null);
                Objects.toString(lossInfo);
                AdTracker.track();
                if (lossInfo != null && adData != null) {
                    // Code 40014 turns the "bidding_lose_reason" entry into a reason code with
                    // LossReasonParser. A notification is sent only when that code is positive,
                    // with 0 as the first argument and null as the third.
                    int lossReason = LossReasonParser.parse(lossInfo.get("bidding_lose_reason"));
                    if (lossReason > 0) {
                        adData.sendLossNotification(0, lossReason, null);
                    }
                }
                return null;
            } else if (code == 40065) {
                AdTracker.track();
                if (adData != null) {
                    adData.negativeFeedback();
                }
                return null;
            } else if (code == 40007 && adData != null) {
                int bidPrice = MediationValueUtil.objectValue(data.get(50007), Integer.class, 0).intValue();
                AdTracker.track();
                adData.setBidECPM(bidPrice);
                return null;
            } else {
                return null;
            }
        }
    }

    @Override
    public final Object call(int method, ValueSet value, Class type) {
        // Bridge entry point: the ValueSet is converted so all codes share the one SparseArray
        // path, and type is passed through unused. The get and values methods below both return
        // null.
        SparseArray data = AdnAdapterValueSetBuilder.converToSparseArray(value);
        return this.applyFunction(method, data, type);
    }

    @Override
    public final SparseArray get() {
        return null;
    }

    @Override
    public final ValueSet values() {
        return null;
    }

    /**
     * Emits event 60004 to the stored callback, or does nothing while none is set. Both click
     * handlers in AdMediaListener call this.
     */
    public final void reportClick() {
        if (this.callback != null) {
            SparseArray data = new SparseArray();
            EventHub.send(60004, data, -99999987, -99999985, Void.class);
            this.callback.apply(data);
        }
    }
}
