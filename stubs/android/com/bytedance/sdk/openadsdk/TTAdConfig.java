// Stand-in for the CSJ/GroMore SDK's TTAdConfig (start options).
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    final String appId;
    final TTCustomController controller;

    TTAdConfig(Builder b) {
        appId = b.appId;
        controller = b.controller;
    }

    public static final class Builder {
        String appId;
        TTCustomController controller;

        public Builder appId(String id) { appId = id; return this; }
        /**
         * The SDK applies these options; this stub drops all but appId and customController.
         */
        public Builder appName(String name) { return this; }
        public Builder themeStatus(int status) { return this; }
        public Builder titleBarTheme(int theme) { return this; }
        public Builder useMediation(boolean on) { return this; }
        public Builder supportMultiProcess(boolean on) { return this; }
        public Builder customController(TTCustomController c) { controller = c; return this; }
        public Builder debug(boolean on) { return this; }
        public TTAdConfig build() { return new TTAdConfig(this); }
    }
}
