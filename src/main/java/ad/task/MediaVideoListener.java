/*
 * Forwards only video playback errors of an express view to its owning adapter, reporting them as
 * render failures; every other video event is accepted and ignored.
 */
package ad.task;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

/** Video events of a feed express view (GdtNativeAdAdapter); a video that fails to play is a render failure. */
public final class MediaVideoListener implements NativeExpressMediaListener {
    public final GdtNativeAdAdapter owner;

    public MediaVideoListener(GdtNativeAdAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoError(NativeExpressADView view, AdError error) {
        // A null error still reports a failure, with code 80003 and a fixed message, so the owner
        // hears of it either way; the failing view is passed through as the SDK gave it.
        owner.notifyRenderFail(view, error != null ? error.getErrorCode() : 80003, error != null ? error.getErrorMsg() : "video error");
    }

    @Override public void onVideoInit(NativeExpressADView view) {}
    @Override public void onVideoLoading(NativeExpressADView view) {}
    @Override public void onVideoCached(NativeExpressADView view) {}
    @Override public void onVideoReady(NativeExpressADView view, long duration) {}
    @Override public void onVideoStart(NativeExpressADView view) {}
    @Override public void onVideoPause(NativeExpressADView view) {}
    @Override public void onVideoComplete(NativeExpressADView view) {}
    @Override public void onVideoPageOpen(NativeExpressADView view) {}
    @Override public void onVideoPageClose(NativeExpressADView view) {}
}
