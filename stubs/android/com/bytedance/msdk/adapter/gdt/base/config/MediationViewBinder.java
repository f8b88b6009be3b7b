// Stand-in for the GroMore GDT adapter MediationViewBinder (ids of the host's self-render views).
package com.bytedance.msdk.adapter.gdt.base.config;

public class MediationViewBinder {
    public int mediaViewId;
    public int callToActionId;
}
