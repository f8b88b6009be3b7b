// Stands in for the app's missing native StringDecoder; decodes nothing, and its guard always reads as failed.
package com.elrovan.bridge;

public final class StringDecoder {
    private StringDecoder() {}

    public static int guardValue() { return -1; }
}
