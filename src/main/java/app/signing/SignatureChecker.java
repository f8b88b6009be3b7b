/*
 * Detects whether the installed app is signed by an accepted certificate and whether an APK
 * carries traces of a patch loader. Both signature paths hash each certificate with SHA-256 and
 * pass the digest to NativeBridge.isWellFormed. verifyPackageSignature takes the certificates from
 * the package manager. checkSigningBlockHashes reads them straight from the APK file through
 * readSigningBlockPayloads, parseSigningPairs and readLengthPrefixed. containsPatchComponent and
 * isPatchFile look for patch traces in the binary manifest and in entry paths, using the
 * little-endian readers at the end of the class, while showSignatureError clears checkEnabled and
 * reports through SignatureState.
 */
package app.signing;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import com.elrovan.bridge.NativeBridge;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Checks the signing certificates of the app and looks for traces of a patched APK.
 */
public abstract class SignatureChecker {

    /**
     * Class names of the patch loader, which containsPatchComponent matches exactly against
     * manifest string-pool entries and also searches for as raw UTF-8 and UTF-16LE bytes.
     */
    public static final Set<String> patchComponents = SetsKt.setOf(new String[]{"com.srp.patch.Init", "com.srp.patch.SRPatchApplication"});

    /**
     * Starts true and is cleared by showSignatureError; volatile so a thread reading it sees that
     * write without further locking.
     */
    public static volatile boolean checkEnabled = true;

    /**
     * Matching is case-insensitive. Examples: "assets/other.APK" and "lib/arm64-v8a/libsrpatch.so"
     * match, "assets/data.bin" does not, and a top-level "libsrpatch.so" does not because the
     * suffix test needs a leading slash.
     */
    public static boolean isPatchFile(String path) {
        String lowerPath = path.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerPath, "toLowerCase(...)");

        if (Intrinsics.areEqual(lowerPath, "assets/patch/srpatch_config.json") || 
            Intrinsics.areEqual(lowerPath, "assets/base.apk") ||
            StringsKt.startsWith(lowerPath, "assets/patch/", false) ||
            StringsKt.endsWith(lowerPath, "/libsrpatch.so", false) ||
            (StringsKt.startsWith(lowerPath, "assets/", false) && StringsKt.endsWith(lowerPath, ".apk", false))) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when at least one signing certificate of this package is accepted; any
     * exception, including a missing package, yields false instead of propagating.
     */
    public static boolean verifyPackageSignature(Context context) {
        Object result;
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            PackageInfo packageInfo;
            // The flag requested here must agree with the branch below: from API 28 the
            // certificates come from signingInfo, earlier versions fill the legacy signatures
            // array.
            if (sdkInt >= 28) {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 134217728);
            } else {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
            }
            boolean matched = false;
            Signature[] signers = null;
            if (sdkInt >= 28) {
                SigningInfo signingInfo = packageInfo.signingInfo;
                if (signingInfo != null) {
                    // With several signers the current signer set is checked; with one signer the
                    // whole rotation history is checked, so a certificate from an earlier key in
                    // the lineage can also match.
                    if (signingInfo.hasMultipleSigners()) {
                        signers = signingInfo.getApkContentsSigners();
                    } else {
                        signers = signingInfo.getSigningCertificateHistory();
                    }
                }
            } else {
                signers = packageInfo.signatures;
            }
            // signers stays null when signingInfo is absent, which leaves matched false.
            if (signers != null) {
                // One SHA-256 instance serves all signers; digest(byte[]) finishes the hash and
                // resets it each time.
                MessageDigest instance = MessageDigest.getInstance("SHA-256");
                for (Signature signer : signers) {
                    byte[] digest = instance.digest(signer.toByteArray());
                    instance.reset();
                    Intrinsics.checkNotNull(digest);
                    // Stops at the first accepted digest, so signer order only changes how many
                    // hashes are computed, not the result.
                    if (NativeBridge.isWellFormed(digest)) {
                        matched = true;
                        break;
                    }
                }
            }
            // result holds either a Boolean or a Kotlin Result.Failure, which is how the branch
            // below tells success from failure.
            result = matched;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // On failure the value is replaced by false, so the cast below never sees a Failure
        // object.
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            error.getMessage();
            result = Boolean.FALSE;
        }
        return (Boolean) result;
    }

    /**
     * Returns true as soon as one certificate digest read from the APK is accepted, and false for
     * an unreadable file, a missing signing block or no accepted certificate; only
     * NoSuchAlgorithmException from getInstance can leave the method.
     */
    public static boolean checkSigningBlockHashes(File apkFile) throws NoSuchAlgorithmException {
        Object result;
        try {
            // Read and parse errors, including the IOException rethrown by
            // readSigningBlockPayloads, are caught and turned into an empty list.
            result = readSigningBlockPayloads(apkFile);
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            error.getMessage();
            result = CollectionsKt.emptyList();
        }
        List list = (List) result;
        // An empty list returns before any digest instance is created.
        if (list.isEmpty()) {
            return false;
        }
        MessageDigest instance = MessageDigest.getInstance("SHA-256");
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            byte[] digest;
            // Hashes the next certificate and repeats until isWellFormed accepts one; running out
            // of certificates returns false. Example: with three certificates where the second is
            // accepted, two hashes are computed and the result is true.
            do {
                if (!it.hasNext()) {
                    return false;
                }
                digest = instance.digest((byte[]) it.next());
                instance.reset();
                Intrinsics.checkNotNull(digest);
            } while (!NativeBridge.isWellFormed(digest));
            return true;
        }
        return false;
    }

    /**
     * Reads the certificates stored in the APK Signing Block that sits right before the central directory.
     */
    public static List readSigningBlockPayloads(File file) throws IOException {
        // The file is opened read-only and closed in finally through closeFinally, which attaches
        // a close error as suppressed when the body has already failed.
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
        Throwable failure = null;
        try {
            long length = randomAccessFile.length();
            // -1 marks that no end of central directory record has been found.
            long eocdOffset = -1L;
            if (length >= 22) {
                // 22 bytes is the minimal record size and 65557 is 22 plus 65535, the largest
                // comment length the 16-bit field at record offset 20 can hold, so the tail always
                // covers the record. Example: a 1000-byte file is read whole from offset 0.
                int tailSize = (int) Math.min(length, 65557L);
                byte[] tail = new byte[tailSize];
                long tailOffset = length - tailSize;
                randomAccessFile.seek(tailOffset);
                randomAccessFile.readFully(tail);
                // search backwards for the end of central directory record
                for (int i = tailSize - 22; -1 < i; i--) {
                    // A candidate is accepted only if its comment length reaches exactly to the
                    // end of the file, which rejects the signature bytes appearing inside comment
                    // data. Example: tailSize 100 and a record at i = 78 with comment length 0
                    // gives 78 + 22 + 0 = 100.
                    if (readInt32(i, tail) == 101010256 && i + 22 + readUInt16(i + 20, tail) == tailSize) {
                        eocdOffset = i + tailOffset;
                        break;
                    }
                }
            }
            if (eocdOffset < 0L) {
                return CollectionsKt.emptyList();
            }
            byte[] eocd = new byte[22];
            randomAccessFile.seek(eocdOffset);
            randomAccessFile.readFully(eocd);
            // The central directory offset at record offset 16 is unsigned, so masking into a long
            // keeps large values positive; bytes FF FF FF FF give 4294967295 rather than -1.
            long centralDirectoryOffset = readInt32(16, eocd) & 0xffffffffL;
            // 32 is the 24-byte footer read below plus the block's 8-byte leading size field, the
            // least that must precede the central directory.
            if (centralDirectoryOffset < 32L || centralDirectoryOffset > length) {
                return CollectionsKt.emptyList();
            }
            // The footer is an 8-byte block size followed by the 16-byte magic, all little-endian.
            byte[] footer = new byte[24];
            randomAccessFile.seek(centralDirectoryOffset - 24);
            randomAccessFile.readFully(footer);
            ByteOrder order = ByteOrder.LITTLE_ENDIAN;
            long blockSize = ByteBuffer.wrap(footer, 0, 8).order(order).getLong();
            long magicLow = ByteBuffer.wrap(footer, 8, 8).order(order).getLong();
            long magicHigh = ByteBuffer.wrap(footer, 16, 8).order(order).getLong();
            // size limits and the "APK Sig Block 42" magic
            if (blockSize < 24L || blockSize > 8388608L || magicLow != 2334950737559900225L
                    || magicHigh != 3617552046287187010L) {
                return CollectionsKt.emptyList();
            }
            // The block size excludes the leading 8-byte size field, so the block spans 8 +
            // blockSize bytes ending at the central directory. Example: blockSize 4096 with the
            // central directory at 10000 places 4104 bytes at offset 5896.
            long totalSize = 8L + blockSize;
            long blockOffset = centralDirectoryOffset - totalSize;
            if (blockOffset < 0L || totalSize > 2147483647L) {
                return CollectionsKt.emptyList();
            }
            int size = (int) totalSize;
            byte[] block = new byte[size];
            randomAccessFile.seek(blockOffset);
            randomAccessFile.readFully(block);
            ByteBuffer blockBuffer = ByteBuffer.wrap(block).order(order);
            // The leading size field must repeat the footer's size; a mismatch means the bytes
            // before the central directory are not a signing block.
            if (blockBuffer.getLong() != blockSize) {
                return CollectionsKt.emptyList();
            }
            // Pairs lie between the leading size field and the 24-byte footer, so parsing stops at
            // size - 24.
            return parseSigningPairs(blockBuffer, size - 24);
        } catch (Throwable e) {
            failure = e;
            // Recorded before rethrowing so closeFinally can attach a close failure as suppressed.
            throw e;
        } finally {
            CloseableKt.closeFinally(randomAccessFile, failure);
        }
    }


    /**
     * Walks the ID-value pairs of a signing block and collects raw certificate bytes from the
     * three scheme block ids in block order; a malformed pair ends the walk and returns what was
     * collected so far instead of throwing.
     */
    public static ArrayList parseSigningPairs(ByteBuffer buffer, int limitAfterMagic) {
        ArrayList certificatesList = new ArrayList();
        // Position 8 skips the leading size field; the caller's buffer is little-endian, which
        // getLong and getInt below rely on.
        buffer.position(8);
        while (buffer.position() < limitAfterMagic) {
            // Fewer than 12 bytes cannot hold a pair's 8-byte length and 4-byte id.
            if (limitAfterMagic - buffer.position() < 12) {
                return certificatesList;
            }
            long pairLength = buffer.getLong();
            // The pair length counts the 4-byte id plus the value, so it must be at least 4 and
            // fit before the footer. Example: pairLength 104 gives a 100-byte value.
            if (pairLength >= 4 && pairLength <= 2147483647L && pairLength <= limitAfterMagic - buffer.position()) {
                int blockId = buffer.getInt();
                int valueLength = (int) pairLength - 4;
                int limit = buffer.limit();
                // Narrowing the limit makes slice() cover just this value; restoring it keeps
                // later pairs readable. slice() does not move the position, so each branch
                // advances it explicitly.
                buffer.limit(buffer.position() + valueLength);
                ByteBuffer value = buffer.slice().order(ByteOrder.LITTLE_ENDIAN);
                buffer.limit(limit);
                Intrinsics.checkNotNull(value);
                // APK Signature Scheme v2, v3 and v3.1 block ids
                if (!(blockId == 1896449818 || blockId == -262969152 || blockId == 462663009)) {
                    // Other ids are skipped by moving past their value.
                    buffer.position(buffer.position() + valueLength);
                } else {
                    ArrayList blockCertificates = new ArrayList();
                    ByteBuffer signers = readLengthPrefixed(value);
                    // The signers sequence must fill the whole value; if bytes remain after it,
                    // this block contributes nothing.
                    if (signers != null && !value.hasRemaining()) {
                        while (signers.hasRemaining()) {
                            ByteBuffer signer = readLengthPrefixed(signers);
                            if (signer == null) {
                                break;
                            }
                            // A signer without readable signed data adds nothing and the loop goes
                            // on to the next signer.
                            ByteBuffer signedData = readLengthPrefixed(signer);
                            if (signedData != null) {
                                // skip the digests
                                if (readLengthPrefixed(signedData) == null) {
                                    continue;
                                }
                                ByteBuffer certificates = readLengthPrefixed(signedData);
                                if (certificates == null) {
                                    continue;
                                } else {
                                    // A malformed certificate entry ends this signer's list while
                                    // keeping certificates already read.
                                    while (certificates.hasRemaining()) {
                                        ByteBuffer certificate = readLengthPrefixed(certificates);
                                        byte[] certBytes = certificate == null ? null : new byte[certificate.remaining()];


                                        if (certificate != null) {
                                            certificate.get(certBytes);
                                        }
                                        if (certBytes == null) {
                                            break;
                                        }
                                        blockCertificates.add(certBytes);
                                    }
                                }
                            }
                        }
                    }
                    // Certificates are added per block after its signers are read, so a partly
                    // parsed block still contributes what it yielded.
                    CollectionsKt.addAll(certificatesList, (Iterable) blockCertificates);
                    buffer.position(buffer.position() + valueLength);
                }
            } else {
                return certificatesList;
            }
        }
        return certificatesList;
    }
    /**
     * Reads a 4-byte length in the buffer's byte order and returns a little-endian view of the
     * next that many bytes, moving the buffer past them. Returns null when fewer than 4 bytes
     * remain, with nothing consumed, or when the length is negative or too large, with the 4
     * length bytes consumed. Example: 03 00 00 00 AA BB CC DD yields AA BB CC and leaves one byte.
     */
    public static ByteBuffer readLengthPrefixed(ByteBuffer buffer) {
        if (buffer.remaining() < 4) {
            return null;
        }
        int length = buffer.getInt();
        if (length < 0 || length > buffer.remaining()) {
            return null;
        }
        int limit = buffer.limit();
        buffer.limit(buffer.position() + length);
        ByteBuffer slice = buffer.slice().order(ByteOrder.LITTLE_ENDIAN);
        buffer.limit(limit);
        Intrinsics.checkNotNull(slice);
        ByteBuffer result = slice.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(buffer.position() + length);
        return result;
    }

    /**
     * Scans the binary AndroidManifest.xml for the class names of the patch loader.
     */
    public static boolean containsPatchComponent(ZipFile zipFile) throws IOException {
        // A ZIP without a manifest entry counts as clean.
        ZipEntry entry = zipFile.getEntry("AndroidManifest.xml");
        if (entry == null) {
            return false;
        }
        // A declared size above 1 MiB counts as a finding without reading; an unknown size of -1
        // passes on to the read.
        if (entry.getSize() > 1048576) {
            return true;
        }
        // The whole entry is read into memory in 8 KiB pieces; the stream is closed on failure
        // before the exception leaves and on success right after the loop.
        InputStream inputStream = zipFile.getInputStream(entry);
        byte[] manifest;
        try {
            Intrinsics.checkNotNull(inputStream);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
            byte[] readBuffer = new byte[8192];
            while (true) {
                int read = inputStream.read(readBuffer);
                if (read < 0) {
                    break;
                }
                byteArrayOutputStream.write(readBuffer, 0, read);
            }
            manifest = byteArrayOutputStream.toByteArray();
            Intrinsics.checkNotNullExpressionValue(manifest, "toByteArray(...)");
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(inputStream, th);
            }
        }
        CloseableKt.closeFinally(inputStream, null);
        // Collects strings from every string pool the chunk walk reaches; the set drops
        // duplicates.
        LinkedHashSet foundStrings = new LinkedHashSet();
        int offset = 0;
        while (true) {
            // Each chunk starts with an 8-byte header of type (u16), header size (u16) and total
            // size (i32); the walk stops at the first header that would run past the data.
            int afterHeader = offset + 8;
            if (afterHeader > manifest.length) {
                break;
            }
            int chunkType = readUInt16(offset, manifest);
            int headerSize = readUInt16(offset + 2, manifest);
            int chunkSize = readInt32(offset + 4, manifest);
            // Header size at least 8 and chunk size at least the header size guarantee the offset
            // advances below, so the loop always ends; a negative size fails here too.
            if (headerSize < 8 || chunkSize < headerSize) {
                break;
            }
            int chunkEnd = offset + chunkSize;
            if (chunkEnd > manifest.length) {
                break;
            }
            // string pool chunk
            if (chunkType == 1) {
                Object strings = CollectionsKt.emptyList();
                // The pool header must reach 28 bytes to hold the string count at +8, the flags at
                // +16 and the string data start at +20.
                if (headerSize >= 28 && offset + 28 <= manifest.length) {
                    int stringCount = readInt32(afterHeader, manifest);
                    int flags = readInt32(offset + 16, manifest);
                    int stringsStart = readInt32(offset + 20, manifest);
                    // At most 10000 strings are read, and string data must start after the header
                    // and inside the chunk; otherwise the pool contributes nothing.
                    if (stringCount >= 0 && stringCount <= 10000 && stringsStart >= headerSize && stringsStart < chunkSize) {
                        // Flag bit 256 selects UTF-8; otherwise strings are UTF-16LE.
                        boolean utf8 = (flags & 256) != 0;
                        int offsetsStart = offset + headerSize;
                        int dataStart = offset + stringsStart;
                        Set<String> poolStrings = new LinkedHashSet<>();
                        for (int index = 0; index < stringCount; index++) {
                            // The offset table follows the header with one 4-byte entry per
                            // string, each relative to the string data start. Example: a 28-byte
                            // header on a chunk at offset 8 puts entry 2 at byte 44.
                            int offsetPosition = offsetsStart + (index * 4);
                            if (offsetPosition + 4 > manifest.length) {
                                break;
                            }
                            int stringOffset = readInt32(offsetPosition, manifest) + dataStart;
                            String value = null;
                            // An out-of-range offset skips this string but not the rest of the
                            // pool.
                            if (stringOffset >= 0 && stringOffset < chunkEnd && stringOffset < manifest.length) {
                                if (utf8) {
                                    // UTF-16 length first, then the UTF-8 byte length
                                    StringLength charCount = readVarint(manifest, stringOffset, chunkEnd);
                                    // Each length is one byte, or two when the first byte's high
                                    // bit is set; only the second, the byte count, sizes the text.
                                    if (charCount != null) {
                                        StringLength byteCount = readVarint(manifest, charCount.nextOffset, chunkEnd);
                                        if (byteCount != null) {
                                            int byteLength = byteCount.length;
                                            if (byteLength >= 0) {
                                                int start = byteCount.nextOffset;
                                                int stringEnd = start + byteLength;
                                                if (stringEnd <= chunkEnd && stringEnd <= manifest.length) {
                                                    value = new String(manifest, start, byteLength, Charsets.UTF_8);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // The length is one 16-bit unit, or two when the first unit's
                                    // high bit is set, giving (first & 0x7fff) << 16 | second.
                                    // Example: units 0x8001 then 0x0002 give 65538 characters.
                                    int afterLength = stringOffset + 2;
                                    StringLength stringLength = null;
                                    if (afterLength <= chunkEnd && afterLength <= manifest.length) {
                                        int firstUnit = readUInt16(stringOffset, manifest);
                                        if ((0x8000 & firstUnit) == 0) {
                                            stringLength = new StringLength(firstUnit, afterLength);
                                        } else {
                                            int afterLongLength = stringOffset + 4;
                                            if (afterLongLength <= chunkEnd && afterLongLength <= manifest.length) {
                                                stringLength = new StringLength(readUInt16(afterLength, manifest) | (firstUnit & 0x7fff) << 16, afterLongLength);
                                            }
                                        }
                                    }
                                    if (stringLength != null) {
                                        // The length counts 16-bit units, so the byte length is
                                        // twice that; a product that overflows to a negative value
                                        // is rejected.
                                        int byteLength = stringLength.length * 2;
                                        if (byteLength >= 0) {
                                            int start = stringLength.nextOffset;
                                            int stringEnd = start + byteLength;
                                            if (stringEnd <= chunkEnd && stringEnd <= manifest.length) {
                                                value = new String(manifest, start, byteLength, Charsets.UTF_16LE);
                                            }
                                        }
                                    }
                                }
                            }
                            if (value != null) {
                                poolStrings.add(value);
                            }
                        }
                        strings = poolStrings;
                    }
                }
                // A pool that fails the header checks adds nothing.
                CollectionsKt.addAll(foundStrings, (Iterable) strings);
            }
            // XML start chunks are entered, every other chunk is skipped whole
            if (chunkType == 3) {
                // Moving by only the header lands on the first nested chunk, which is how string
                // pools inside this chunk are reached.
                offset += headerSize;
            } else {
                offset += chunkSize;
            }
        }
        // Exact matches against the collected pool strings are tried first.
        if (!foundStrings.isEmpty()) {
            Iterator it = foundStrings.iterator();
            while (it.hasNext()) {
                if (patchComponents.contains((String) it.next())) {
                    return true;
                }
            }
        }
        // The fallback searches the raw manifest bytes, so a name is found even when pool parsing
        // failed or it sits inside a longer string. Example: "com.srp.patch.InitHelper" matches
        // here but not above.
        Iterable<String> iterable = patchComponents;
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            for (String str : iterable) {
                byte[] bytes = str.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                if (indexOfBytes(manifest, bytes) >= 0) {
                    return true;
                }
                byte[] bytes2 = str.getBytes(Charsets.UTF_16LE);
                Intrinsics.checkNotNullExpressionValue(bytes2, "getBytes(...)");
                if (indexOfBytes(manifest, bytes2) >= 0) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }



    /**
     * The flag is cleared before SignatureState.showError runs.
     */
    public static void showSignatureError() {
        checkEnabled = false;
        SignatureState.showError("签名模块异常", "签名模块异常，请重启应用后重试。");
    }

    /**
     * Left-to-right search returning the first index where needle occurs, or -1; an empty needle
     * or one longer than haystack gives -1. Example: haystack 01 02 03 02 03 with needle 02 03
     * gives 1.
     */
    public static int indexOfBytes(byte[] haystack, byte[] needle) {
        if (needle.length == 0 || needle.length > haystack.length) {
            return -1;
        }
        // length is the last start index that leaves room for the whole needle, so haystack[i + j]
        // stays in bounds.
        int length = haystack.length - needle.length;
        if (length < 0) {
            return -1;
        }
        int i = 0;
        while (true) {
            int needleLength = needle.length;
            boolean matches = true;
            int j = 0;
            while (true) {
                if (j >= needleLength) {
                    break;
                } else if (haystack[i + j] != needle[j]) {
                    matches = false;
                    break;
                } else {
                    j++;
                }
            }
            if (matches) {
                return i;
            }
            if (i == length) {
                return -1;
            }
            i++;
        }
    }

    /**
     * Little-endian unsigned 16-bit read giving 0 to 65535; offset + 1 must lie inside bytes,
     * otherwise ArrayIndexOutOfBoundsException is thrown. Example: 34 12 gives 0x1234.
     */
    public static int readUInt16(int offset, byte[] bytes) {
        return (bytes[offset] & 255) | ((bytes[offset + 1] & 255) << 8);
    }

    /**
     * Little-endian 32-bit read; offset + 3 must lie inside bytes, and a set high bit gives a
     * negative int, so callers mask or range-check. Example: FF FF FF FF gives -1.
     */
    public static int readInt32(int offset, byte[] bytes) {
        return (bytes[offset] & 255) | ((bytes[offset + 1] & 255) << 8) | ((bytes[offset + 2] & 255) << 16) | ((bytes[offset + 3] & 255) << 24);
    }

    /**
     * Reads the one- or two-byte length form and returns the value with the offset just past it,
     * or null when the bytes end at end or at the array end. Example: 05 gives 5 and offset + 1;
     * 81 02 gives 258 and offset + 2.
     */
    public static StringLength readVarint(byte[] bytes, int offset, int end) {
        if (offset >= end || offset >= bytes.length) {
            return null;
        }
        int first = bytes[offset] & 255;
        if ((first & 128) == 0) {
            return new StringLength(first, offset + 1);
        }
        int length = offset + 1;
        if (length >= end || length >= bytes.length) {
            return null;
        }
        return new StringLength(((first & 127) << 8) | (bytes[length] & 255), offset + 2);
    }
}
