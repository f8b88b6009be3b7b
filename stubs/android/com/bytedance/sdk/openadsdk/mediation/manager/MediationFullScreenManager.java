// Stand-in for the GroMore SDK's MediationFullScreenManager.
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.List;

public interface MediationFullScreenManager {
    boolean isReady();
    List<MediationAdLoadInfo> getAdLoadInfo();
    List<MediationAdEcpmInfo> getMultiBiddingEcpm();
    List<MediationAdEcpmInfo> getCacheList();
    MediationAdEcpmInfo getBestEcpm();
    MediationAdEcpmInfo getShowEcpm();
    void destroy();
}
