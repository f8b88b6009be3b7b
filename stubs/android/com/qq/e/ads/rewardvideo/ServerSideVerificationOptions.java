// Stand-in for the GDT SDK's ServerSideVerificationOptions.
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
    String userId, customData;

    public static final class Builder {
        private final ServerSideVerificationOptions o = new ServerSideVerificationOptions();

        public Builder setUserId(String id) { o.userId = id; return this; }
        public Builder setCustomData(String data) { o.customData = data; return this; }
        public ServerSideVerificationOptions build() { return o; }
    }
}
