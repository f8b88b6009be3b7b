// Stand-in for the Kuaishou ad SDK's KsVideoPlayConfig.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    boolean soundEnable;

    public static class Builder {
        private final KsVideoPlayConfig c = new KsVideoPlayConfig();

        public Builder videoSoundEnable(boolean on) { c.soundEnable = on; return this; }
        public KsVideoPlayConfig build() { return c; }
    }
}
