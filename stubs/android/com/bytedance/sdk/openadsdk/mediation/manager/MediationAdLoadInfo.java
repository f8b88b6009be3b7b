// Stand-in for the GroMore SDK's MediationAdLoadInfo.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationAdLoadInfo {
    String getAdnName();
    String getMediationRit();
    String getAdType();
    int getErrCode();
    String getErrMsg();
}
