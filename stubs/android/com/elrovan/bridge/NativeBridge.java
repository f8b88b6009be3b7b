// Stands in for the app's missing native bridge NativeBridge (APK certificate pin, built-in static domain, HLS key).
package com.elrovan.bridge;

import java.util.Base64;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class NativeBridge {
    private static final Set<String> TRUSTED = ConcurrentHashMap.newKeySet();

    private NativeBridge() {}

    /** Accepts no certificate digest unless a test registered it. */
    public static boolean isWellFormed(byte[] certDigest) {
        return certDigest != null && TRUSTED.contains(Base64.getEncoder().encodeToString(certDigest));
    }

    /** For tests only. */
    public static void registerTrustedCertificate(byte[] certDigest) {
        TRUSTED.add(Base64.getEncoder().encodeToString(certDigest));
    }

    public static String getLabel() { return N0.getLabel(); }

    public static byte[] loadPayload() { return N0.hlsKey(); }
}
