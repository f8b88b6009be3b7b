// Stand-in for the GroMore SDK's manager of feed, draw and banner ads (the type the app reads isExpress/adLoadInfo/showEcpm from).
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.List;

public interface MediationNativeManager {
    boolean isExpress();
    List<MediationAdLoadInfo> getAdLoadInfo();
    MediationAdEcpmInfo getShowEcpm();
}
