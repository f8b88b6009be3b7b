// Stand-in for the GroMore Kuaishou adapter's privacy config (what the host lets the ad SDK read).
package com.bytedance.msdk.adapter.ks.base.config;

import java.util.List;

public interface IMediationCustomController {
    boolean isCanUseLocation();
    boolean isCanUsePhoneState();
    boolean isCanUseOaid();
    boolean isCanUseWriteExternal();
    boolean appList();
    boolean isCanUseWifiState();
    boolean isCanUseMacAddress();
    List<String> getDevImeis();
    IMediationLocation getLocation();
    String getAndroidId();
    String getMacAddress();
    String getDevImei();
    List<String> getAppList();
    String getDevOaid();
}
