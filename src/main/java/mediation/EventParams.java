package mediation;

import android.util.SparseArray;

/** Puts an event code and its result type into a bridge call's arguments. */
public final class EventParams {
    private EventParams() {}

    public static void fillEvent(int code, SparseArray args, int codeKey, int typeKey, Class type) {
        args.put(codeKey, code);
        args.put(typeKey, type);
    }
}
