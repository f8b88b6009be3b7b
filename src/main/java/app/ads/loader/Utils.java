package app.ads.loader;

import android.util.SparseArray;

import java.util.function.Function;

/** The host's callback of a show call as the Kuaishou native ads use it. */
public final class Utils {
    private Utils() {}

    @SuppressWarnings("unchecked")
    public static Function<SparseArray<Object>, Object> toCallback(Function function) {
        return function != null ? (Function<SparseArray<Object>, Object>) function : a -> null;
    }
}
