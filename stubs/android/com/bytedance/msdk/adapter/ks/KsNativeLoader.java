// Stand-in for the GroMore Kuaishou adapter's KsNativeLoader (the loader the adapter's request code reports to).
package com.bytedance.msdk.adapter.ks;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

public class KsNativeLoader extends MediationAdLoaderBaseFunction {
    /** One loaded ad of the request described by slot. */
    public void notifyAdSuccess(Object ad, MediationAdSlotValueSet slot) {
        notifyAdSuccess(ad, (java.util.function.Function) null);
    }
}
