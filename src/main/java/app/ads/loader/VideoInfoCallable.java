package app.ads.loader;

import java.util.concurrent.Callable;

/**
 * Callable reading video info from a NativeAdCallable; the selector picks the value:
 * 0 = width, 1 = height, 2 = video URL, anything else = the owner's resolved video URL.
 */
public final class VideoInfoCallable implements Callable {
    public final int selector;
    public final NativeAdCallable owner;

    public VideoInfoCallable(NativeAdCallable parent, int variant) {
        this.selector = variant;
        this.owner = parent;
    }

    @Override
    public final Object call() {
        switch (selector) {
            case 0:
                if (owner.nativeAd == null) {
                    // A missing ad gives 0 rather than null, so callers that unbox get a number.
                    return 0;
                }
                return owner.nativeAd.getVideoWidth();
            case 1:
                if (owner.nativeAd == null) {
                    return 0;
                }
                return owner.nativeAd.getVideoHeight();
            case 2:
                // Without custom video or an ad, the result is the empty string.
                String url = "";
                if (owner.isUseCustomVideo() && owner.nativeAd != null) {
                    url = owner.nativeAd.getVideoUrl();
                }
                return url;
            default:
                return owner.resolveVideoUrl();
        }
    }
}
