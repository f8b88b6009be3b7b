// Stands in for the app's missing native ActivityBridge guard; its guard values always read as failed.
package com.elrovan.bridge;

public final class ActivityBridge {
    public static int guardSeed = -1;

    private ActivityBridge() {}

    public static int guardValue() { return -1; }
}
