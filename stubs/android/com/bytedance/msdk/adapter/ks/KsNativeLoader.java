// Stand-in for the GroMore Kuaishou adapter's KsNativeLoader (the loader the adapter's request code reports to).
package com.bytedance.msdk.adapter.ks;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;

public class KsNativeLoader extends MediationAdLoaderBaseFunction {
}
