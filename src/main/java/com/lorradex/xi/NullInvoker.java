package com.lorradex.xi;

import android.util.SparseArray;

import java.util.function.Function;

/** The invoker of an absent ad: every call answers the default of its result type (-99999985). */
public final class NullInvoker implements Function<SparseArray<Object>, Object> {
    public static final NullInvoker INSTANCE = new NullInvoker();

    @Override
    public Object apply(SparseArray<Object> args) {
        Object type = args.get(-99999985);
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        return type == long.class ? 0L : null;
    }
}
