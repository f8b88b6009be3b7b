// Stand-in for the GroMore Kuaishou adapter IMediationLocation.
package com.bytedance.msdk.adapter.ks.base.config;

public interface IMediationLocation {
    double getLatitude();
    double getLongitude();
}
