// Stand-in for the GroMore SDK's MediationSplashManager.
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.List;

public interface MediationSplashManager {
    boolean isReady();
    List<MediationAdLoadInfo> getAdLoadInfo();
    List<MediationAdEcpmInfo> getMultiBiddingEcpm();
    List<MediationAdEcpmInfo> getCacheList();
    MediationAdEcpmInfo getBestEcpm();
    MediationAdEcpmInfo getShowEcpm();
    void destroy();
}
