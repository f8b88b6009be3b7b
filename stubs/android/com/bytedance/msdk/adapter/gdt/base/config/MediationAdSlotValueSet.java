// Stand-in for the GroMore GDT adapter MediationAdSlotValueSet (the request as the adapter sees it).
package com.bytedance.msdk.adapter.gdt.base.config;

import java.util.Map;

public interface MediationAdSlotValueSet {
    boolean isExpress();
    String getADNId();
    int getAdCount();
    float getExpressWidth();
    float getExpressHeight();
    int getGdtMaxVideoDuration();
    int getGdtMinVideoDuration();
    Object getGdtVideoOption();
    Object getGdtNativeLogoParams();
    int getAdSubType();
    int getOriginType();
    Map<String, Object> getParams();
}
