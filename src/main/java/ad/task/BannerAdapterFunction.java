/*
 * Holds a unified native ad and its media view for an adapter. Registering views binds the
 * call-to-action views to the ad and hands further media work to a MediaViewLayoutListener, which
 * runs on the media view's layout pass. Its op-code entry answers every code alike, with only the
 * type check result.
 */
package ad.task;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.gdt.base.config.MediationViewBinder;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

/** A unified native ad with a media view; the video binds once the media view is laid out. */
public final class BannerAdapterFunction extends AdnAdapterBaseFunction {
    public NativeUnifiedADData nativeAd;
    public MediaView mediaView;
    public VideoOption videoOption;
    public NativeADMediaListener autoPlay;

    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           List<View> directDownloadViews, MediationViewBinder binder) {
        // Binding needs both the ad and a non-null list; if either is missing the step is skipped
        // without error.
        if (nativeAd != null && creativeViews != null) nativeAd.bindCTAViews(creativeViews);
        // Each call attaches a new layout listener built on this holder, so the media view's work
        // waits until it has been laid out.
        if (mediaView != null) mediaView.getViewTreeObserver().addOnGlobalLayoutListener(new MediaViewLayoutListener(this));
    }

    @Override
    public Object applyFunction(int code, SparseArray args, Class type) {
        return MediationValueUtil.checkClassType(type);
    }
}
