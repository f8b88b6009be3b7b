// Stands in for the app's missing native bridge N0 (Koharu request signing, transport and HLS keys); plain Java, no JNI.
package com.elrovan.bridge;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import kotlin.Pair;

/*
 * Formats. K = SHA-256(UTF-8 of system property elrovan.stub.key, default DEFAULT_KEY); sub(x) = HMAC-SHA256(K, x).
 * Signature: "bK_" + unixSeconds + "." + base64url(HMAC-SHA256(sub("sign"),
 *   METHOD + "\n" + URL + "\n" + DEVICE_ID + "\n" + unixSeconds + "\n" + hex(SHA-256(body or empty)))), no padding.
 * Sealed bytes (zips, images): "ELZ1" | 12-byte IV | AES-256-GCM(key sub("transport"), AAD "ELZ1") ciphertext+tag.
 * Engine blob: "KHR1" | 16 random bytes | HMAC-SHA256(sub("engine"), first 20 bytes).
 * Frame: a PNG holding chunk "elKy" = "ELZ1" sealing under sub("frame") of transport key (32) | HLS key (16 = sub("hls")[0..16]).
 */
public final class N0 {
    public static final String DEFAULT_KEY = "elrovan-stub-key-1";
    private static final byte[] SEAL = {'E', 'L', 'Z', '1'};
    private static final SecureRandom RANDOM = new SecureRandom();
    private static volatile boolean ready;
    private static volatile byte[] transportKey;
    private static volatile byte[] hlsKey;

    private N0() {}

    public static boolean verify(byte[] blob) {
        boolean ok = blob != null && blob.length == 52 && startsWith(blob, "KHR1".getBytes(StandardCharsets.US_ASCII))
                && MessageDigest.isEqual(Arrays.copyOfRange(blob, 20, 52), hmac(sub("engine"), Arrays.copyOf(blob, 20)));
        if (ok) ready = true;
        return ok;
    }

    public static boolean isReady() { return ready; }

    public static boolean isEnabled() { return transportKey != null; }

    public static void printDiagnostics() {
        System.out.println("N0 ready=" + ready + " transportKey=" + (transportKey != null) + " hlsKey=" + (hlsKey != null));
    }

    public static String generateSignature(String url, String method, byte[] body, String deviceId) {
        if (!ready) throw new IllegalStateException("Koharu engine not loaded");
        return sign(System.currentTimeMillis() / 1000, url, method, body, deviceId);
    }

    public static Pair<byte[], byte[]> parseFrame(byte[] png) {
        if (png == null || png.length < 8 || (png[0] & 0xff) != 0x89 || png[1] != 'P') return null;
        ByteBuffer b = ByteBuffer.wrap(png, 8, png.length - 8);
        while (b.remaining() >= 12) {
            int len = b.getInt();
            byte[] type = new byte[4];
            b.get(type);
            if (len < 0 || len + 4 > b.remaining()) return null;
            byte[] data = new byte[len];
            b.get(data);
            b.getInt();
            if ("elKy".equals(new String(type, StandardCharsets.US_ASCII))) {
                byte[] keys = crypt(Cipher.DECRYPT_MODE, sub("frame"), data);
                if (keys == null || keys.length != 48) return null;
                transportKey = Arrays.copyOf(keys, 32);
                hlsKey = Arrays.copyOfRange(keys, 32, 48);
                return new Pair<>(transportKey.clone(), hlsKey.clone());
            }
        }
        return null;
    }

    public static String getLabel() { return System.getProperty("elrovan.stub.label"); }

    /** Signature for a given time; the server checks requests with it. */
    public static String sign(long unixSeconds, String url, String method, byte[] body, String deviceId) {
        String text = method.toUpperCase() + "\n" + url + "\n" + deviceId + "\n" + unixSeconds + "\n" + hex(sha256(body == null ? new byte[0] : body));
        return "bK_" + unixSeconds + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(hmac(sub("sign"), text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Server side: seals with the transport key derived from the setting. */
    public static byte[] seal(byte[] plain) { return crypt(Cipher.ENCRYPT_MODE, sub("transport"), plain); }

    /** App side: opens sealed bytes with the transport key taken from the frame; null before the frame or on a bad tag. */
    public static byte[] open(byte[] sealed) {
        byte[] key = transportKey;
        return key == null ? null : crypt(Cipher.DECRYPT_MODE, key, sealed);
    }

    public static byte[] engineBlob() {
        byte[] head = new byte[20];
        RANDOM.nextBytes(head);
        System.arraycopy("KHR1".getBytes(StandardCharsets.US_ASCII), 0, head, 0, 4);
        return ByteBuffer.allocate(52).put(head).put(hmac(sub("engine"), head)).array();
    }

    public static byte[] frameChunk() {
        return crypt(Cipher.ENCRYPT_MODE, sub("frame"),
                ByteBuffer.allocate(48).put(sub("transport")).put(sub("hls"), 0, 16).array());
    }

    static byte[] hlsKey() {
        byte[] k = hlsKey;
        return k == null ? null : k.clone();
    }

    private static byte[] crypt(int mode, byte[] key, byte[] in) {
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            if (mode == Cipher.ENCRYPT_MODE) {
                byte[] iv = new byte[12];
                RANDOM.nextBytes(iv);
                c.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
                c.updateAAD(SEAL);
                return ByteBuffer.allocate(16 + c.getOutputSize(in.length)).put(SEAL).put(iv).put(c.doFinal(in)).array();
            }
            if (in == null || in.length < 32 || !startsWith(in, SEAL)) return null;
            c.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, in, 4, 12));
            c.updateAAD(SEAL);
            return c.doFinal(in, 16, in.length - 16);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] sub(String label) {
        String k = System.getProperty("elrovan.stub.key", DEFAULT_KEY);
        return hmac(sha256(k.getBytes(StandardCharsets.UTF_8)), label.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static boolean startsWith(byte[] a, byte[] p) {
        return a.length >= p.length && Arrays.equals(Arrays.copyOf(a, p.length), p);
    }
}
