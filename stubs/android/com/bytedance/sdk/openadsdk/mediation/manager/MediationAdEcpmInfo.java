// Stand-in for the GroMore SDK's MediationAdEcpmInfo.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationAdEcpmInfo {
    String getSdkName();
    String getSlotId();
    String getEcpm();
}
