// Stand-in for the GroMore Kuaishou adapter MediationAdSlotValueSet (the request as the adapter sees it).
package com.bytedance.msdk.adapter.ks.base.config;

import java.util.Map;

public interface MediationAdSlotValueSet {
    String getADNId();
    int getAdCount();
    int getWidth();
    float getExpressWidth();
    boolean isExpress();
    Map<String, Object> getExtraObject();
}
