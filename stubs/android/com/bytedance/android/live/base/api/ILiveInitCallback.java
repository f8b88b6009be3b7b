// Stand-in for the CSJ live plugin's ILiveInitCallback (passed along only; no member is called).
package com.bytedance.android.live.base.api;

public interface ILiveInitCallback {
}
