package EventHub;

import android.util.SparseArray;

import java.util.HashMap;

/** Builds the arguments of a proto call: the method code and the expected result type under their keys. */
public final class AdEventSender {
    private AdEventSender() {}

    public static void send(int code, SparseArray args, int codeKey, int typeKey, Class type) {
        args.put(codeKey, code);
        args.put(typeKey, type);
    }

    public static HashMap createParamMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }
}
