// Stand-in for the GroMore GDT adapter MediationInitConfig (adapter start options; nothing is read from it).
package com.bytedance.msdk.adapter.gdt.base.config;

public interface MediationInitConfig {
}
