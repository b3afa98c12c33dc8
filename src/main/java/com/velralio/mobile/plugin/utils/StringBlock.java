/*
 * Reads a string pool chunk of binary XML and serves its strings by index. read takes the counts
 * and offsets from the header, keeps the per-string offsets and the string bytes as packed ints,
 * and reads past the style sections without keeping them. Each string is stored as a 16-bit length
 * followed by that many 16-bit characters, which getString and indexOf decode through readChar.
 */
package com.velralio.mobile.plugin.utils;

import java.io.IOException;

class StringBlock {
    private int[] stringOffsets;
    private int[] stringData;

    private StringBlock() {
    }

    public static StringBlock read(IntReader reader) throws IOException {
        XmlResourceParser.expectChunkType(reader, 1835009);
        int chunkSize = reader.readInt();
        int stringCount = reader.readInt();
        int styleCount = reader.readInt();
        reader.readInt();
        int stringsOffset = reader.readInt();
        int stylesOffset = reader.readInt();
        StringBlock stringBlock = new StringBlock();
        stringBlock.stringOffsets = reader.readIntArray(stringCount);
        if (styleCount != 0) {
            reader.readIntArray(styleCount);
        }
        int stringDataEnd;
        // Without styles, the string data runs to the end of the chunk. Example: chunkSize 200,
        // stringsOffset 120 and stylesOffset 0 give 80 bytes, read as 20 ints.
        if (stylesOffset == 0) {
            stringDataEnd = chunkSize;
        } else {
            stringDataEnd = stylesOffset;
        }
        int stringDataSize = stringDataEnd - stringsOffset;
        if (stringDataSize % 4 != 0) {
            throw new IOException("String data size is not multiple of 4 (" + stringDataSize + ").");
        }
        stringBlock.stringData = reader.readIntArray(stringDataSize / 4);
        if (stylesOffset != 0) {
            int styleDataSize = chunkSize - stylesOffset;
            if (styleDataSize % 4 != 0) {
                throw new IOException("Style data size is not multiple of 4 (" + styleDataSize + ").");
            }
            reader.readIntArray(styleDataSize / 4);
        }
        return stringBlock;
    }

    /**
     * Returns null for an index outside the offsets array. The char at the offset is the length,
     * and each character sits 2 bytes further on; for a string of length 2 at offset 0, the
     * characters are read at offsets 2 and 4.
     */
    public String getString(int index) {
        if (index >= 0 && this.stringOffsets != null && index < this.stringOffsets.length) {
            int offset = this.stringOffsets[index];
            int length = readChar(this.stringData, offset);
            StringBuilder result = new StringBuilder(length);
            while (length != 0) {
                offset += 2;
                result.append((char) readChar(this.stringData, offset));
                length--;
            }

            return result.toString();
        }

        return null;
    }

    /**
     * Scans linearly and returns the first index whose length and every character match; returns
     * -1 for null or when nothing matches.
     */
    public int indexOf(String string) {
        if (string == null) {
            return -1;
        }
        for (int i = 0; i != this.stringOffsets.length; i++) {
            int offset = this.stringOffsets[i];
            int length = readChar(this.stringData, offset);
            if (length == string.length()) {
                int j;
                for (j = 0; j != length; j++) {
                    offset += 2;
                    if (string.charAt(j) != readChar(this.stringData, offset)) {
                        break;
                    }
                }
                if (j == length) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Offsets are in bytes: offset/4 picks the int, an offset of 0 or 1 modulo 4 takes the low 16
     * bits, and 2 or 3 takes the high 16 bits. Example: offset 6 reads the high half of int 1.
     */
    private static final int readChar(int[] intData, int offset) {
        int value = intData[offset / 4];
        return offset % 4 / 2 == 0 ? 65535 & value : value >>> 16;
    }
}
