package app.ads.loader;

/** A Kuaishou ad shown as a view (banner); its interaction listener reports to mGMAd. */
public abstract class BannerAdBridge extends KsAdBridge {
}
