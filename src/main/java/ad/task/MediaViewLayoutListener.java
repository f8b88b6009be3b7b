/*
 * One-shot layout listener that, once the host's MediaView is visible, binds the host's unified
 * native ad to it using the host's VideoOption (or a default-built one) and its autoPlay flag,
 * then unregisters itself; layouts while the view is hidden leave it registered for a later pass.
 */
package ad.task;

import android.view.View;
import android.view.ViewTreeObserver;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

public final class MediaViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BannerAdapterFunction host;

    public MediaViewLayoutListener(BannerAdapterFunction host) {
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        if (host.mediaView.getVisibility() == View.VISIBLE) {
            NativeUnifiedADData nativeAd = host.nativeAd;
            if (nativeAd != null) {
                MediaView mediaView = host.mediaView;
                VideoOption videoOption = host.videoOption;
                nativeAd.bindMediaView(mediaView,
                        videoOption != null ? videoOption : new VideoOption.Builder().build(),
                        host.autoPlay);
            }
            // Removal happens even when nativeAd is null, so binding is not retried on later
            // layouts.
            if (host.mediaView.getViewTreeObserver() != null) {
                host.mediaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }
}
