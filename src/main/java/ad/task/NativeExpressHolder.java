/*
 * Lets the mediation drive one express banner view by op code. applyFunction returns the view or
 * runs NativeViewTask actions 0 to 2. It answers through StatusCallable queries 0 and 1, with
 * readiness passed through isReadyStatusForProto2. Every other path ends in the type check result.
 */
package ad.task;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.function.Function;

/** A banner loaded as a native express view (GdtNativeLoader3, sub type 4). */
public final class NativeExpressHolder extends MediationNativeAd {
    public NativeExpressADView nativeView;

    public NativeExpressHolder(MediationAdLoaderBaseFunction loader, Function function) {
        super(loader, function);
    }

    public String getRequestId() {
        // The id is read from the view's extra info under "request_id"; with no view or no entry
        // the result is null, otherwise its string form.
        Object id = nativeView != null ? nativeView.getExtraInfo().get("request_id") : null;
        return id != null ? id.toString() : null;
    }

    @Override
    public Object applyFunction(int code, SparseArray args, Class type) {
        switch (code) {
            case 6081: return nativeView;
            case 6083: new NativeViewTask(this, 0).run(); break;
            case 8109: new NativeViewTask(this, 1).run(); break;
            case 8142: if (nativeView != null) new NativeViewTask(this, 2).run(); break;
            case 8121: return isReadyStatusForProto2((Integer) new StatusCallable(this, 0).call(), args, type);
            case 8147: return new StatusCallable(this, 1).call();
            default:
        }
        return MediationValueUtil.checkClassType(type);
    }
}
