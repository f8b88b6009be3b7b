/*
 * Collects one of two flows for the main activity, with classId choosing the branch. The config
 * branch posts a one-time job restart on the first non-null config. It also builds a signature of
 * the interstitial-related settings and preloads the interstitial when that signature changes. The
 * entitlement branch records pure-mode state in the activity. It starts a stream job when pure
 * mode turns on, or preloads when it turns off while an ad config is loaded. All state is kept in
 * MainActivity fields.
 */
package app.ui.main;

import com.elrovan.ad.CSJAdManager;
import com.elrovan.ad.ComicReaderAdHelper;
import com.elrovan.data.model.AdConfig;
import com.elrovan.data.model.AdConfigResponse;
import com.elrovan.data.model.AdEntitlementSnapshot;
import com.elrovan.data.model.AdStrategy;
import com.elrovan.ui.MainActivity;

import java.util.Iterator;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;

/** Reacts to ad config updates (type 0) and ad entitlement changes (other types) for the main screen. */
public final class ConfigFlowCollector implements FlowCollector {
    /**
     * 0 means each emitted value is an AdConfigResponse and any other value an
     * AdEntitlementSnapshot; the cast in emit fails if the pairing is wrong.
     */
    public final int classId;
    public final MainActivity activity;

    public ConfigFlowCollector(MainActivity activity, int classId) {
        this.classId = classId;
        this.activity = activity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (this.classId) {
            case 0: {
                AdConfigResponse adConfigResponse = (AdConfigResponse) obj;
                // skipNextAd works as a latch: the first non-null config sets it and schedules
                // restartJobs. Nothing here resets it, so later configs skip this block.
                if (adConfigResponse != null && !mainActivity.skipNextAd) {
                    mainActivity.skipNextAd = true;
                    // Posting to the decor view defers the restart to the view's message queue
                    // instead of running it inside emit.
                    mainActivity.getWindow().getDecorView().post(() -> MainActivity.restartJobs(mainActivity));
                }
                if (adConfigResponse != null) {
                    AdStrategy strategy = adConfigResponse.getStrategy();
                    AdConfig interstitialAd = adConfigResponse.getInterstitialAd();
                    String interstitialAdUnitId = interstitialAd != null ? interstitialAd.getAdUnitId() : null;
                    if (interstitialAdUnitId == null) {
                        interstitialAdUnitId = "";
                    }
                    // Takes the first ad with type 5 and key "home_page_interstitial"; if none
                    // matches, its unit id becomes "".
                    Iterator<AdConfig> it = adConfigResponse.getAds().iterator();
                    AdConfig homeInterstitial = null;
                    while (it.hasNext()) {
                        AdConfig adConfig = (AdConfig) it.next();
                        if (adConfig.getAdType() == 5 && Intrinsics.areEqual(adConfig.getKeyName(), "home_page_interstitial")) {
                            homeInterstitial = adConfig;
                            break;
                        }
                    }
                    String homeAdUnitId = homeInterstitial != null ? homeInterstitial.getAdUnitId() : null;
                    if (homeAdUnitId == null) {
                        homeAdUnitId = "";
                    }
                    // Signature of the fields that decide interstitial behaviour; a change triggers a reload.
                    String joinToString$default = CollectionsKt.joinToString(CollectionsKt.listOf(adConfigResponse.getConfigVersion(),
                            adConfigResponse.getEnabled(),
                            strategy != null ? Boolean.valueOf(strategy.getAdGlobalSwitch()) : null,
                            strategy != null ? Boolean.valueOf(strategy.getEnableInterstitialAd()) : null,
                            strategy != null ? Integer.valueOf(strategy.getHomePageInterstitialTime()) : null,
                            strategy != null ? Integer.valueOf(strategy.getAdCooldownMins()) : null,
                            strategy != null ? Integer.valueOf(strategy.getDailyAdLimit()) : null,
                            interstitialAdUnitId, homeAdUnitId),
                            "|", "", "", -1, "...", null);
                    // The nine values are joined with "|" without truncation, and null strategy
                    // parts print as "null", giving for example "3|true|true|true|30|10|5|u1|u2".
                    String str = mainActivity.cachedAppId;
                    mainActivity.cachedAppId = joinToString$default;
                    // On the first config the stored signature is null, so no preload happens.
                    // Only a later change, such as the cooldown going from 10 to 15, triggers a
                    // preload.
                    if (str != null && !Intrinsics.areEqual(str, joinToString$default)) {
                        mainActivity.preloadInterstitial();
                    }
                }
                return unit;
            }
            default: {
                AdEntitlementSnapshot adEntitlementSnapshot = (AdEntitlementSnapshot) obj;
                CSJAdManager manager = CSJAdManager.INSTANCE;
                boolean isPureModeActive = ComicReaderAdHelper.Companion.isPureModeActive();
                // Acts only when pure mode differs from the recorded value. A null pendingClear
                // never equals a Boolean, so the first snapshot always counts as a change.
                if (!Intrinsics.areEqual(mainActivity.pendingClear, Boolean.valueOf(isPureModeActive))) {
                    // The previous value is kept so the off branch reacts only to a real
                    // true-to-false transition, not to a first reading of false.
                    Boolean bool = mainActivity.pendingClear;
                    mainActivity.pendingClear = Boolean.valueOf(isPureModeActive);
                    if (isPureModeActive) {
                        mainActivity.startStreamJob("pure_mode_activated");
                    } else if (Intrinsics.areEqual(bool, Boolean.TRUE) && manager.getAdConfig().getValue() != null) {
                        mainActivity.preloadInterstitial();
                    }
                }
                return unit;
            }
        }
    }
}
