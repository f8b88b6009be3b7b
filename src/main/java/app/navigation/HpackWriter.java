/*
 * Encodes lists of headers into the out buffer as HPACK header blocks. writeHeaders first emits
 * any pending table size update. For each header it looks for a full or name-only match in the
 * static table, then the dynamic table, and writes an indexed field, a literal added to the
 * dynamic table through insertEntry, or a literal without indexing. writeByteString and writeInt
 * produce the string and integer encodings, and insertEntry calls evictEntries so the summed entry
 * sizes stay within maxTableSize. The dynamic table persists between calls, so each block's
 * indexes depend on the blocks written before it.
 */
package app.navigation;

import java.util.ArrayList;
import java.util.Arrays;

import collections.ArraysKt;
import jvm.Intrinsics;
import okio.Buffer;
import okio.ByteString;
import util.Util;

/**
 * Writes HTTP/2 header blocks using HPACK: the static table, a dynamic table, and
 * Huffman coding of string literals when it makes them shorter.
 */
public final class HpackWriter {

    public final Buffer out;
    public final boolean useCompression;

    /**
     * Smallest size to announce at the next update; Integer.MAX_VALUE means none is pending, and
     * writeHeaders resets it to that after use.
     */
    public int maxDynamicTableSize;

    public int maxTableSize;

    /**
     * Filled from the end toward index 0: live entries occupy nextEntryIndex + 1 through the last
     * slot, newest at the lowest index.
     */
    public Header[] dynamicTable;

    /**
     * Slot the next entry takes; it reaches -1 when every slot is used.
     */
    public int nextEntryIndex;

    public int dynamicTableSize;

    public int dynamicTableCount;

    public boolean emitDynamicTableSizeUpdate;

    public HpackWriter(Buffer out) {
        this.useCompression = true;
        this.out = out;
        this.maxDynamicTableSize = Integer.MAX_VALUE;
        this.maxTableSize = 4096;
        this.dynamicTable = new Header[8];
        this.nextEntryIndex = dynamicTable.length - 1;
    }

    public final void insertEntry(Header entry) {
        // An entry larger than the whole table clears the table and is not stored.
        if (maxTableSize < entry.size) {
            ArraysKt.fill(dynamicTable, null);
            nextEntryIndex = dynamicTable.length - 1;
            dynamicTableCount = 0;
            dynamicTableSize = 0;
            return;
        }

        // Make some room if needed.
        evictEntries((dynamicTableSize + entry.size) - maxTableSize);

        // Grow the entry table if needed.
        if (dynamicTableCount + 1 > dynamicTable.length) {
            // Reached only when every slot is used, so nextEntryIndex is -1; e.g. 8 entries land
            // in slots 8 to 15 and the next insert goes to slot 7.
            Header[] grownTable = new Header[dynamicTable.length * 2];
            System.arraycopy(dynamicTable, 0, grownTable, dynamicTable.length, dynamicTable.length);
            nextEntryIndex = dynamicTable.length - 1;
            dynamicTable = grownTable;
        }

        // Insert the new entry.
        int index = nextEntryIndex--;
        dynamicTable[index] = entry;
        dynamicTableCount++;
        dynamicTableSize += entry.size;
    }

    public final void writeByteString(ByteString data) {
        Intrinsics.checkNotNullParameter(data, "data");
        int byteCount;
        int huffmanHeader;
        if (useCompression) {
            int[] iArr = Huffman.HUFFMAN_CODES;
            long bitCount = 0;
            int size = data.size();
            for (int i = 0; i < size; i++) {
                byte[] bArr = Util.EMPTY_BYTE_ARRAY;
                // Sums code lengths to learn the encoded size before building it; (7 + bitCount)
                // >> 3 rounds up, so 13 bits need 2 bytes.
                bitCount += Huffman.HUFFMAN_CODE_LENGTHS[data.getByte(i) & 255];
            }
            int huffmanByteCount = (int) ((7 + bitCount) >> 3);
            if (huffmanByteCount < data.size()) {
                Buffer buffer = new Buffer();
                byteCount = 0;
                long huffmanBuffer = 0;
                int size2 = data.size();
                for (int j = 0; j < size2; j++) {
                    byte[] bArr2 = Util.EMPTY_BYTE_ARRAY;
                    int byteAsInt = data.getByte(j) & 255;
                    int code = Huffman.HUFFMAN_CODES[byteAsInt];
                    byte codeBitCount = Huffman.HUFFMAN_CODE_LENGTHS[byteAsInt];
                    // Codes are shifted into a 64-bit accumulator, and a byte is taken from its
                    // top whenever 8 or more bits are pending; byteCount counts pending bits here,
                    // not bytes.
                    huffmanBuffer = (huffmanBuffer << codeBitCount) | code;
                    byteCount += codeBitCount;
                    while (byteCount >= 8) {
                        byteCount -= 8;
                        buffer.writeByte((int) (huffmanBuffer >> byteCount));
                    }
                }
                if (byteCount > 0) {
                    // Pads the last partial byte with 1 bits: with 3 bits pending, the code moves
                    // up 5 places and 255 >>> 3 fills the low 5 bits.
                    buffer.writeByte((int) ((huffmanBuffer << (8 - byteCount)) | (255L >>> byteCount)));
                }
                ByteString byteString = buffer.readByteString();
                byteCount = byteString.size();
                data = byteString;
                huffmanHeader = 128;
            } else {
                byteCount = data.size();
                huffmanHeader = 0;
            }
        } else {
            byteCount = data.size();
            huffmanHeader = 0;
        }


        // The length goes under a 7-bit prefix, with the high bit 128 marking a Huffman-coded
        // string.
        writeInt(byteCount, 127, huffmanHeader);
        out.write(data);
    }


    /**
     * Clears least recently used dynamic header entries until enough bytes have been freed.
     *
     * @param bytesToEvict the number of bytes to free in the dynamic table
     */
    public final void evictEntries(int bytesToEvict) {
        int entriesToEvict = 0;

      if (bytesToEvict > 0) {
          // Walks from the oldest entry at the array's end toward newer ones until the freed bytes
          // cover the request; e.g. oldest sizes 100 then 60 with a request of 120 evicts both.
          for (int j = dynamicTable.length - 1; j >= nextEntryIndex && bytesToEvict > 0; j--) {
              Header entry = dynamicTable[j];
              Intrinsics.checkNotNull(entry);
              bytesToEvict -= entry.size;
              int i = dynamicTableSize;
              Header entry2 = dynamicTable[j];
              Intrinsics.checkNotNull(entry2);
              dynamicTableSize = i - entry2.size;
              dynamicTableCount--;
              entriesToEvict++;
          }
          int tp = nextEntryIndex;
          // Moves the survivors toward the end by the evicted count and nulls the vacated low
          // slots, keeping live entries contiguous after nextEntryIndex.
          System.arraycopy(dynamicTable, tp + 1, dynamicTable, tp + 1 + entriesToEvict, dynamicTableCount);
          int ts = nextEntryIndex;
          Arrays.fill(dynamicTable, ts + 1, ts + 1 + entriesToEvict, (Object) null);
          nextEntryIndex += entriesToEvict;
      }
    }

    public final void writeHeaders(ArrayList headerBlock) {
        int headerIndex;
        int nameIndex;
        if (emitDynamicTableSizeUpdate) {
            int smallest = maxDynamicTableSize;
            // A pending smaller size is announced before the current maxTableSize; both use
            // first-byte flag 32 with a 5-bit prefix.
            if (smallest < maxTableSize) {
                writeInt(smallest, 31, 32);
            }

            emitDynamicTableSizeUpdate = false;
            maxDynamicTableSize = Integer.MAX_VALUE;
            writeInt(maxTableSize, 31, 32);
        }


        int headerBlockSize = headerBlock.size();
        for (int i = 0; i < headerBlockSize; i++) {
            Header header = (Header) headerBlock.get(i);
            ByteString name = header.name.toAsciiLowercase();
            Integer staticIndex = (Integer) Hpack.NAME_TO_FIRST_INDEX.get(name);
            ByteString value = header.value;
            if (staticIndex != null) {
                int index = staticIndex.intValue();
                // The static lookup gives a 0-based position and HPACK indexes are 1-based. For
                // indexes 2 to 7, the value is also checked against this entry and the next, e.g.
                // position 1 matching the next entry's value yields index 3.
                headerIndex = index + 1;
                if (2 <= headerIndex && headerIndex < 8) {
                    if (Intrinsics.areEqual(Hpack.STATIC_HEADER_TABLE[index].value, value)) {
                        nameIndex = headerIndex;
                    } else if (Intrinsics.areEqual(Hpack.STATIC_HEADER_TABLE[headerIndex].value, value)) {
                        nameIndex = headerIndex;
                        headerIndex = index + 2;
                    } else {
                        nameIndex = headerIndex;
                        headerIndex = -1;
                    }
                } else {
                    nameIndex = headerIndex;
                    headerIndex = -1;
                }
            } else {
                nameIndex = -1;
                headerIndex = -1;
            }
            if (headerIndex == -1) {
                // Searched only without a static full match; dynamic indexes count from the
                // newest, so slot nextEntryIndex + 1 becomes the static table length plus 1. A
                // static name match wins over a dynamic name-only match.
                int j = nextEntryIndex + 1;
                int length = dynamicTable.length;
                while (true) {
                    if (j >= length) {
                        break;
                    }
                    Header entry = dynamicTable[j];
                    Intrinsics.checkNotNull(entry);
                    if (Intrinsics.areEqual(entry.name, name)) {
                        Header entry2 = dynamicTable[j];
                        Intrinsics.checkNotNull(entry2);
                        if (Intrinsics.areEqual(entry2.value, value)) {
                            headerIndex = (j - nextEntryIndex) + Hpack.STATIC_HEADER_TABLE.length;
                            break;
                        }
                        if (nameIndex == -1) {
                            nameIndex = (j - nextEntryIndex) + Hpack.STATIC_HEADER_TABLE.length;
                        }
                    }
                    j++;
                }
            }


            // A full match writes one indexed field with the high bit set; both literal forms with
            // indexing (first byte 64, or name index under a 6-bit prefix with flag 64) also add
            // the header to the dynamic table.
            if (headerIndex != -1) {
                writeInt(headerIndex, 127, 128);
            } else if (nameIndex == -1) {
                out.writeByte(64);
                writeByteString(name);
                writeByteString(value);
                insertEntry(header);
            } else if (!name.startsWith(Header.PSEUDO_PREFIX) || Intrinsics.areEqual(Header.RESPONSE_STATUS, name)) {
                writeInt(nameIndex, 63, 64);
                writeByteString(value);
                insertEntry(header);
            } else {
                // Pseudo-headers other than the response status are written without indexing.
                writeInt(nameIndex, 15, 0);
                writeByteString(value);
            }
        }
    }


    /**
     * This function encodes an integer using a variable-length encoding scheme. Values below the prefix
     * fit in the first byte; larger values continue in following bytes of 7 bits each, where a set most
     * significant bit means another byte follows.
     *
     * @param prefixMask The largest value of the prefix bits of the first byte.
     * @param bits The flag bits combined into the first byte.
     */
    public final void writeInt(int value,
                          int prefixMask,
                          int
                          bits) {
        Buffer buffer = this.out;

        // With prefixMask 31 and bits 32, value 10 is the single byte 42. Value 1337 becomes 63,
        // 154, 10, since the remainder 1306 yields 26 plus the continuation bit, then 10. A value
        // equal to prefixMask takes the multi-byte form.
        if (value < prefixMask) {
            buffer.writeByte(value | bits);
            return;
        }

        buffer.writeByte(bits | prefixMask);
        int value2 = value - prefixMask;
        while (value2 >= 128) {
            buffer.writeByte((value2 & 127) | 128);
            value2 >>>= 7;
        }
        buffer.writeByte(value2);
    }
}
