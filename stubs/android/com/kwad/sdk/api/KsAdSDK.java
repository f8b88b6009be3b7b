// Stand-in for the Kuaishou ad SDK entry KsAdSDK.
package com.kwad.sdk.api;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new StandInLoadManager();

    private KsAdSDK() {}

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
