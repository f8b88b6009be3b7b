// Stand-in for the Kuaishou ad SDK's KsFeedAd (carried only; no member is called).
package com.kwad.sdk.api;

public interface KsFeedAd {
}
