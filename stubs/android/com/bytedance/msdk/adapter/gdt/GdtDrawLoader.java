// Stand-in for the GroMore GDT adapter's GdtDrawLoader (the loader handed to the adapter's request code).
package com.bytedance.msdk.adapter.gdt;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;

public class GdtDrawLoader extends MediationAdLoaderBaseFunction {
}
