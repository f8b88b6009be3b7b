// Stand-in for the CSJ/GroMore SDK's TTAdConstant.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int VERTICAL = 1;

    private TTAdConstant() {}
}
