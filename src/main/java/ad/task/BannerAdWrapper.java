/*
 * Wraps a banner view so the mediation can drive it by op code. applyFunction hands back the view,
 * runs BannerTask action 0 or 1, or reports readiness from BannerStatusCallable through
 * isReadyStatusForProto2. Every other code, and each case that only runs a task, ends in
 * MediationValueUtil.checkClassType for the requested type. bannerView starts null and is not set
 * here, so the view-dependent paths must cope with its absence.
 */
package ad.task;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.function.Function;

/** A GDT banner view loaded by GdtNativeLoader3 (any sub type but 4). */
public final class BannerAdWrapper extends MediationNativeAd {
    public final GdtNativeLoader3 host;
    public final MediationAdSlotValueSet slot;
    public UnifiedBannerView bannerView;

    public BannerAdWrapper(GdtNativeLoader3 host, MediationAdSlotValueSet slot, Function function) {
        super(host.loader, function);
        this.host = host;
        this.slot = slot;
    }

    /** The ready status: 2 while the banner view is valid, else 4. */
    public int getStatus() {
        return bannerView != null && bannerView.isValid() ? 2 : 4;
    }

    @Override
    public Object applyFunction(int code, SparseArray args, Class type) {
        switch (code) {
            case 6081: return bannerView;
            case 8109: new BannerTask(this, 0).run(); break;
            // Action 1 runs only once a view exists, while action 0 above runs whether or not
            // there is one.
            case 8142: if (bannerView != null) new BannerTask(this, 1).run(); break;
            case 8121: return isReadyStatusForProto2((Integer) new BannerStatusCallable(this, 0).call(), args, type);
            default:
        }
        return MediationValueUtil.checkClassType(type);
    }
}
