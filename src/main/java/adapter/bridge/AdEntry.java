/*
 * Wraps one express view as a bridge that the mediation calls by op code, either directly or
 * through call, which converts a ValueSet first. Code 40009 installs the callback that send later
 * uses for event notices. The other known codes render, return, check, destroy or price the view,
 * or return its extra info. Any unknown code returns null.
 */
package adapter.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBridgeWrapper;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterValueSetBuilder;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.function.Function;

/** One loaded express view of a BannerAdFunction, answering the mediation's op codes like the other express wrappers. */
public final class AdEntry extends AdnAdapterBaseFunction implements Bridge {
    public final NativeExpressADView view;
    public Function callback;

    public AdEntry(NativeExpressADView view) {
        this.view = view;
    }

    void send(int code) {
        // Until code 40009 has stored a callback, events are dropped here.
        if (callback == null) return;
        SparseArray<Object> args = new SparseArray<>();
        args.put(-99999987, code);
        args.put(-99999985, Void.class);
        callback.apply(args);
    }

    @Override
    public Object applyFunction(int code, SparseArray args, Class type) {
        switch (code) {
            case 40009:
                // The mediation's listener is read from key 50009, with null when absent, and
                // converted to a Function for send to use.
                callback = AdnAdapterBridgeWrapper.covertToFunction(MediationValueUtil.objectValue(args.get(50009), Object.class, null));
                return null;
            case 40034:
                view.render();
                return null;
            case 40035:
                return view;
            case 40010:
                // Validity and price come straight from the view, boxed, rather than as the 2/4
                // status the other holders report.
                return view.isValid();
            case 40011:
                view.destroy();
                return null;
            case 40003:
                return view.getECPM();
            case 40015:
                return view.getExtraInfo();
            default:
                return null;
        }
    }

    @Override
    public Object call(int code, ValueSet values, Class type) {
        return applyFunction(code, AdnAdapterValueSetBuilder.converToSparseArray(values), type);
    }

    @Override public ValueSet values() { return null; }
    @Override public SparseArray get() { return null; }
}
