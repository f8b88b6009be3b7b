/*
 * Writes a call's tag into a SparseArray. send stores the code and the result type under the two
 * keys given, replacing any earlier entries there. createEvent, dispatch and sendEvent are plain
 * aliases of send.
 */
package eventhub;

import android.util.SparseArray;

/** Puts an event code and its result type (or two values) into a bridge call's arguments. */
public final class AdEventSender {
    private AdEventSender() {}

    public static void send(int code, SparseArray args, int codeKey, int typeKey, Class type) {
        args.put(codeKey, code);
        args.put(typeKey, type);
    }

    public static void createEvent(int code, SparseArray args, int codeKey, int typeKey, Class type) {
        send(code, args, codeKey, typeKey, type);
    }

    public static void dispatch(int code, SparseArray args, int codeKey, int typeKey, Class type) {
        send(code, args, codeKey, typeKey, type);
    }

    public static void sendEvent(int code, SparseArray args, int codeKey, int typeKey, Class type) {
        send(code, args, codeKey, typeKey, type);
    }

    /**
     * Unlike send, this stores two int values under two keys and sets no result type.
     */
    public static void sendEventArgs(int first, SparseArray args, int firstKey, int second, int secondKey) {
        args.put(firstKey, first);
        args.put(secondKey, second);
    }
}
