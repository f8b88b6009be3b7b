package event;

import android.util.SparseArray;

/** Puts an event code and its result type into a bridge call's arguments. */
public final class AdEvents {
    private AdEvents() {}

    public static void putEvent(int code, SparseArray args, int codeKey, int typeKey, Class type) {
        AdEventSender.send(code, args, codeKey, typeKey, type);
    }
}
