/*
 * Loads a banner in two stages. A successful load only keeps the first view in a new
 * NativeExpressHolder and starts its render, and the host's loader hears of success only when that
 * same view renders. A failure at either stage, or no ad at all, is reported to the loader
 * instead. Exposure, click and close go to the holder once one exists.
 */
package ad.task;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/** Express listener of a GdtNativeLoader3 banner (sub type 4, origin 1): the first view, rendered, is the banner. */
public final class PromoteUiState implements NativeExpressAD.NativeExpressADListener {
    public final GdtNativeLoader3 host;
    public NativeExpressHolder holder;

    public PromoteUiState(GdtNativeLoader3 host) {
        this.host = host;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> views) {
        // Views after the first are ignored, and a null first view counts as an empty list.
        if (views == null || views.isEmpty() || views.get(0) == null) {
            host.loader.notifyAdFailed(80001, "load list is empty");
            return;
        }
        holder = new NativeExpressHolder(host.loader, host.valueFunction);
        holder.nativeView = views.get(0);
        holder.nativeView.render();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        // The identity check stops render results of any other view from reporting success.
        if (holder != null && holder.nativeView == view) host.loader.notifyAdSuccess(holder, host.valueFunction);
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        host.loader.notifyAdFailed(80003, "渲染失败");
    }

    @Override
    public void onNoAD(AdError error) {
        if (error != null) host.loader.notifyAdFailed(error.getErrorCode(), error.getErrorMsg());
        else host.loader.notifyAdFailed(80001, "error is null");
    }

    @Override public void onADExposure(NativeExpressADView view) { if (holder != null) holder.notifyOnShowAd(); }
    @Override public void onADClicked(NativeExpressADView view) { if (holder != null) holder.notifyOnClickAd(); }
    @Override public void onADClosed(NativeExpressADView view) { if (holder != null) holder.notifyDislikeSelect(-1, "gdt banner closed"); }
    @Override public void onADLeftApplication(NativeExpressADView view) {}
}
