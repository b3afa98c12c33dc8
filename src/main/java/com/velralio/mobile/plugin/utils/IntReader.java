/*
 * Reads single bytes from a stream and joins them into ints of up to four bytes, in big- or
 * little-endian order, while position counts the bytes consumed. setInput rebinds the stream and
 * resets the count. close closes the stream, ignores any error and unbinds it.
 */
package com.velralio.mobile.plugin.utils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 按大端或小端读取指定字节长度的整数数据
 */
final class IntReader {

    private InputStream input;

    private boolean bigEndian;
    private int position;

    public IntReader() {
    }

    public IntReader(InputStream stream, boolean bigEndian) {
        setInput(stream, bigEndian);
    }

    public final void setInput(InputStream object, boolean bigEndian) {
        this.input = object;
        this.bigEndian = bigEndian;
        position = 0;
    }

    public final int readSizedInt(int size) throws IOException {
        // size 0 reads nothing and returns 0.
        if (size < 0 || size > 4) throw new IllegalArgumentException();

        int val = 0;

        if (bigEndian) {
            // Example, size 2 with bytes 0x12 0x34: big-endian shifts 8 then 0 give 0x1234; the
            // little-endian branch gives 0x3412.
            for (int i = (size - 1) * 8; i >= 0; i -= 8) {
                int next = input.read();
                if (next == -1) throw new EOFException();
                position++;

                // With size 4 and a first byte of 0x80 or more, the result is negative.
                val |= (next << i);
            }
        } else {
            for (int i = 0, bits = 8 * size; i != bits; i += 8) {
                int next = input.read();
                if (next == -1) throw new EOFException();
                position++;

                val |= (next << i);
            }
        }

        return val;
    }

    public final int readInt() throws IOException {
        return readSizedInt(4);
    }

    public final int[] readIntArray(int length) throws IOException {
        int[] array = new int[length];
        readIntsInto(array, 0, length);
        return array;
    }

    public final void readIntsInto(int[] array, int start, int count) throws IOException {
        while (count > 0) {
            array[start] = readInt();
            count--;
            start++;
        }
    }

    public final void skipInt() throws IOException {
        skipBytes(4);
    }

    public final void skipBytes(int bytes) throws IOException {
        if (bytes <= 0) return;

        // skip may return fewer bytes than asked; position still counts what was skipped before
        // EOFException is thrown.
        int skipped = (int) input.skip(bytes);
        position += skipped;

        if (skipped != bytes)
            throw new EOFException();
    }

    public final void close() {
        final InputStream stream = input;
        if (stream == null) return;

        try {
            stream.close();
        } catch (IOException ignored) {
        }

        setInput(null, false);
    }
}
