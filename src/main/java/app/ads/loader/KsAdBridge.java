package app.ads.loader;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.ks.base.proto.AdnAdapterValueSetBuilder;
import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;

import java.util.function.Function;

import mediation.EventParams;

/**
 * A Kuaishou ad as the mediation drives it through Bridge calls: 40009 hands over the mediation
 * ad (mGMAd) that the ad's events go to; each ad type answers its other calls in applyFunction.
 */
public abstract class KsAdBridge extends MediationBaseAdBridge implements Bridge {
    /** The request's result callback (10004 of the load call), for ads that load themselves. */
    public Function<SparseArray<Object>, Object> loadCallback;

    public abstract Object applyFunction(int id, SparseArray<Object> args);

    @Override
    @SuppressWarnings("unchecked")
    public final Object call(int id, ValueSet values, Class type) {
        SparseArray<Object> args = AdnAdapterValueSetBuilder.converToSparseArray(values);
        if (id == 40009 && args.get(50009) instanceof Function) {
            mGMAd = (Function<SparseArray<Object>, Object>) args.get(50009);
            return null;
        }
        if (args.get(10004) instanceof Function) loadCallback = (Function<SparseArray<Object>, Object>) args.get(10004);
        return applyFunction(id, args);
    }

    /** An event of this ad to the mediation ad (dropped before 40009). */
    public final void event(int code) {
        if (mGMAd == null) return;
        SparseArray<Object> args = new SparseArray<>();
        EventParams.fillEvent(code, args, -99999987, -99999985, Void.class);
        mGMAd.apply(args);
    }

    /** The load result to the request: this ad (60000) or an error (60001). */
    public final void loaded(int code, String msg) {
        if (loadCallback == null) return;
        SparseArray<Object> args = new SparseArray<>();
        args.put(-99999987, msg == null ? 60000 : 60001);
        args.put(-99999985, null);
        if (msg == null) args.put(50005, this);
        else args.put(50006, code + ": " + msg);
        loadCallback.apply(args);
    }

    /** A loaded video is ready to play at once (60003). */
    public final void cached() {
        if (loadCallback == null) return;
        SparseArray<Object> args = new SparseArray<>();
        args.put(-99999987, 60003);
        args.put(-99999985, null);
        args.put(50005, this);
        loadCallback.apply(args);
    }

    @Override public ValueSet values() { return null; }
    @Override public SparseArray get() { return null; }
}
