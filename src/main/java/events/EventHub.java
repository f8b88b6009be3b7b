package events;

import android.util.SparseArray;

/** Puts an event code and its result type into a bridge call's arguments. */
public final class EventHub {
    private EventHub() {}

    public static void send(int code, SparseArray args, int codeKey, int typeKey, Class type) {
        args.put(codeKey, code);
        args.put(typeKey, type);
    }
}
