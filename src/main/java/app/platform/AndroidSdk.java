/*
 * Reads Android's SDK_INT by reflection once, at class load, and keeps null off Android, on any
 * lookup error, or for non-positive values.
 */
package app.platform;

public abstract class AndroidSdk {
    public static final Integer sdkInt;

    static {
        Integer value;
        try {
            Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            value = obj instanceof Integer ? (Integer) obj : null;
        } catch (Throwable unused) {
            value = null;
        }
        if (value != null && value > 0) {
            sdkInt = value;
        } else {
            sdkInt = null;
        }
    }
}
