package app.util;

import android.util.SparseArray;

/**
 * Utility class for working with SparseArray instances.
 */
public abstract class SparseArrayUtils {

    /**
     * Puts an int value and a boolean value into the given SparseArray.
     *
     * @param value the int value to put in
     * @param sparseArray the SparseArray
     * @param valueKey the key for the int value
     * @param flag the boolean value to put in
     * @param flagKey the key for the boolean value
     */
    public static void putPair(
            int value,
            SparseArray sparseArray,
            int valueKey,
            boolean flag,
            int flagKey) {
        // Both values go into the same SparseArray, so if valueKey equals flagKey the boolean
        // overwrites the int.
        sparseArray.put(valueKey, value);
        sparseArray.put(flagKey, flag);
    }

    /**
     * Combines a boolean's hash code with a running hash and multiplies the sum.
     *
     * @param flag the boolean to hash
     * @param hash the running hash
     * @param multiplier the value to multiply by
     * @return the combined hash code
     */
    public static int combineHash(boolean flag, int hash, int multiplier) {
        // Boolean.hashCode is 1231 for true and 1237 for false. For example, true with hash 0 and
        // multiplier 31 gives 38161.
        return (Boolean.hashCode(flag) + hash) * multiplier;
    }

}
