/*
 * Turns an encrypted byte array into the text of the zip archive it holds. decryptBytes is the
 * shared first step: it returns nothing unless the StaticZipDecryptor feature flag is on and
 * N0.isEnabled() reports true, waiting up to five seconds for the latter. It then hands the bytes
 * to FeatureFlags.decryptWithTag. decryptEntry and decryptAllEntries read the decrypted bytes as a
 * zip stream; the first returns one named entry as text, the second returns every file entry. Both
 * swallow Exceptions, so failures come back as null or as a partial map rather than as thrown
 * errors.
 */
package ads;

import com.elrovan.bridge.N0;
import com.google.gson.Gson;
import app.model.FeatureFlags;
import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipDecryptor {
    public static final Gson gson;
    /**
     * A single shared instance, built in the static initializer; every method here is static, so
     * none of them need it.
     */
    public static final ZipDecryptor instance;

    public ZipDecryptor() {
    }

    static {
        ZipDecryptor zipDecryptor = new ZipDecryptor();
        instance = zipDecryptor;
        gson = new Gson();
    }

    /**
     * The ZipDecryptor argument is not used; the call goes straight to decryptEntry with the fixed
     * name "data.json".
     */
    public static String decryptDataJson(ZipDecryptor zipDecryptor, byte[] bytes) {
        return decryptEntry(bytes, "data.json");
    }

    /**
     * Returns null when the flag is off or N0 never becomes enabled. Otherwise it returns whatever
     * decryptWithTag gives for the tag.
     */
    public static byte[] decryptBytes(byte[] encryptedBytes) {
        if (!FeatureFlags.isFeatureEnabled("StaticZipDecryptor")) {
            return null;
        }
        if (!N0.isEnabled()) {
            // Waits up to five seconds for N0 to report ready.
            long deadline = System.currentTimeMillis() + 5000;
            // Polls every 50 ms, so a full wait is about 100 checks before the deadline branch
            // makes one last check and gives up with null.
            do {
                if (System.currentTimeMillis() >= deadline) {
                    N0.isEnabled();
                    if (!N0.isEnabled()) {
                        return null;
                    }
                    break;
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // Interruption during the sleep is rethrown as the original
                    // InterruptedException, unchecked, instead of returning null.
                    throw sneakyThrow(e);
                }
            } while (!N0.isEnabled());
        }
        // Reached only once N0.isEnabled() has returned true, either at once or within the wait.
        return FeatureFlags.decryptWithTag(encryptedBytes, "StaticZipDecryptor");
    }

    /**
     * Returns the text of the first non-directory entry whose name matches exactly, and null on a
     * decrypt failure, when no entry matches, or on any Exception.
     */
    public static String decryptEntry(byte[] encryptedBytes, String entryName) {
        byte[] decryptBytes = decryptBytes(encryptedBytes);
        if (decryptBytes == null) {
            return null;
        }
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(decryptBytes);
            java.lang.Throwable th = null;
            try {
                ZipInputStream zipIn = new ZipInputStream(bais);
                java.lang.Throwable th2 = null;
                try {
                    while (true) {
                        ZipEntry entry = zipIn.getNextEntry();
                        if (entry != null) {
                            if (!entry.isDirectory() && Intrinsics.areEqual(entry.getName(), entryName)) {
                                // readText stops at the end of the current entry because
                                // ZipInputStream reports end of stream there. The reader uses the
                                // platform default charset.
                                String text = kotlin.io.TextStreamsKt.readText(new InputStreamReader(zipIn));
                                zipIn.closeEntry();
                                return text;
                            }
                            zipIn.closeEntry();
                        } else {
                            return null;
                        }
                    }
                } catch (java.lang.Throwable th5) {
                    th2 = th5;
                    throw th5;
                } finally {
                    // closeFinally closes the stream; if th2 holds an error, a failure while
                    // closing is attached to it as suppressed rather than replacing it.
                    kotlin.io.CloseableKt.closeFinally(zipIn, th2);
                }
            } catch (java.lang.Throwable th6) {
                th = th6;
                throw th6;
            } finally {
                kotlin.io.CloseableKt.closeFinally(bais, th);
            }
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Maps every non-directory entry name to its text, in archive order. A repeated name replaces
     * the earlier text but keeps its first position in the LinkedHashMap.
     */
    public static Map<String, String> decryptAllEntries(byte[] encryptedBytes) {
        byte[] decryptBytes = decryptBytes(encryptedBytes);
        if (decryptBytes == null) {
            // An immutable empty map, unlike the mutable map returned on the other paths.
            return kotlin.collections.MapsKt.emptyMap();
        }
        Map<String, String> map = new LinkedHashMap<>();
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(decryptBytes);
            java.lang.Throwable th = null;
            try {
                ZipInputStream zipIn = new ZipInputStream(bais);
                java.lang.Throwable th2 = null;
                try {
                    while (true) {
                        ZipEntry entry = zipIn.getNextEntry();
                        if (entry != null) {
                            if (!entry.isDirectory()) {
                                String name = entry.getName();
                                InputStreamReader reader = new InputStreamReader(zipIn);
                                map.put(name, kotlin.io.TextStreamsKt.readText(reader));
                            }
                            zipIn.closeEntry();
                        } else {
                            return map;
                        }
                    }
                } catch (java.lang.Throwable th5) {
                    th2 = th5;
                    throw th5;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(zipIn, th2);
                }
            } catch (java.lang.Throwable th6) {
                th = th6;
                throw th6;
            } finally {
                kotlin.io.CloseableKt.closeFinally(bais, th);
            }
        } catch (Exception e) {
            e.getMessage();
            // Entries read before the failure are kept, so a corrupt archive can yield a partial
            // map.
            return map;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked because of erasure, so any Throwable, checked ones included,
        // is thrown without a throws clause at the call site.
        throw (T) thrown;
    }
}
