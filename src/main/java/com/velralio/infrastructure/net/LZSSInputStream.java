package com.velralio.infrastructure.net;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an LZSS-compressed stream (the classic 4096-byte ring buffer form): each flag byte governs
 * the next eight items, low bit first; a 1 bit is one literal byte, a 0 bit a two-byte reference
 * b1, b2 to ring position b1 | (b2 & 0xF0) << 4 of length (b2 & 0x0F) + 3. The ring starts filled
 * with spaces, writing at 4096 - 18.
 */
public class LZSSInputStream extends FilterInputStream {

    private static final int N = 4096;
    private static final int F = 18;
    private static final int THRESHOLD = 2;

    private final byte[] ring = new byte[N];
    private int r = N - F;
    private int flags;
    private int pending;
    private int copyPos;
    private boolean eof;

    public LZSSInputStream(InputStream in) {
        super(in);
        for (int i = 0; i < N - F; i++) {
            ring[i] = ' ';
        }
    }

    @Override
    public int read() throws IOException {
        if (pending > 0) {
            pending--;
            byte c = ring[copyPos];
            copyPos = (copyPos + 1) & (N - 1);
            ring[r] = c;
            r = (r + 1) & (N - 1);
            return c & 0xFF;
        }
        if (eof) {
            return -1;
        }
        if (((flags >>= 1) & 256) == 0) {
            int c = in.read();
            if (c < 0) {
                eof = true;
                return -1;
            }
            flags = c | 0xFF00;
        }
        if ((flags & 1) != 0) {
            int c = in.read();
            if (c < 0) {
                eof = true;
                return -1;
            }
            ring[r] = (byte) c;
            r = (r + 1) & (N - 1);
            return c;
        }
        int b1 = in.read();
        int b2 = in.read();
        if (b1 < 0 || b2 < 0) {
            eof = true;
            return -1;
        }
        copyPos = b1 | ((b2 & 0xF0) << 4);
        pending = (b2 & 0x0F) + THRESHOLD + 1;
        return read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        int n = 0;
        while (n < len) {
            int c = read();
            if (c < 0) {
                break;
            }
            b[off + n++] = (byte) c;
        }
        return n == 0 ? -1 : n;
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int available() {
        return pending;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = 0;
        while (skipped < n && read() >= 0) {
            skipped++;
        }
        return skipped;
    }
}
