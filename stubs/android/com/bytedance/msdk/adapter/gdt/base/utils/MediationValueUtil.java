// Stand-in for the GroMore GDT adapter MediationValueUtil.
package com.bytedance.msdk.adapter.gdt.base.utils;

public final class MediationValueUtil {
    private MediationValueUtil() {}

    public static <T> T objectValue(Object value, Class<T> type, T fallback) {
        return type.isInstance(value) ? type.cast(value) : fallback;
    }

    /** The empty answer for a call that wanted a value of type c. */
    public static Object checkClassType(Class c) {
        if (c == boolean.class || c == Boolean.class) return false;
        if (c == int.class || c == Integer.class) return 0;
        if (c == long.class || c == Long.class) return 0L;
        if (c == float.class || c == Float.class) return 0f;
        if (c == double.class || c == Double.class) return 0d;
        return null;
    }
}
