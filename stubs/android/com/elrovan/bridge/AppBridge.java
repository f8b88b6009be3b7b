// Stands in for the app's missing native AppBridge guard; its guard value always reads as failed.
package com.elrovan.bridge;

public final class AppBridge {
    private AppBridge() {}

    public static int guardValue() { return 1; }
}
