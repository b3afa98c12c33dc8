/*
 * Disk cache of response strings keyed by request, built on DiskLruCache with two values per key.
 * Value 0 holds metadata (key, creation time, max age, method) one per line, and value 1 holds the
 * body. put writes both under an MD5 hex of the request key; get reads the metadata back, checks
 * it against the request and the clock, and returns a status code with the body. If the cache
 * directory cannot be opened, diskLruCache stays null and both calls do nothing. CacheDispatcher
 * reaches this class only through internalCache.
 */
package com.velralio.android.minsu.cache;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.jakewharton.disklrucache.DiskLruCache;
import com.velralio.framework.netmid.request.RequestOption;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class Cache {
    private static final String TAG = "Cache";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Adapter that exposes get and put through the InternalCache interface, forwarding straight to
     * this instance.
     */
    final InternalCache internalCache = new InternalCache() {
        @Override
        public CacheResponse get(RequestOption request) throws IOException {
            return Cache.this.get(request);
        }

        @Override
        public void put(RequestOption request, long cacheTime, long maxAge, String data) throws IOException {
            Cache.this.put(request, cacheTime, maxAge, data);
        }
    };
    DiskLruCache diskLruCache;

    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static String getCacheKey(RequestOption request) {
        // A request that supplies its own key bypasses URL handling. Otherwise the URL is built
        // with process() if empty and cut at the first '&', so "a?x=1&y=2" becomes "a?x=1" and
        // requests differing only in later parameters share one entry.
        if (request instanceof ICustomKey) {
            return ((ICustomKey) request).getCustomKey();
        }

        if (TextUtils.isEmpty(request.getUrl())) {
            request.process();
        }
        String url = request.getUrl();
        int pos = url.indexOf("&");
        return -1 != pos ? url.substring(0, pos) : url;
    }

    Cache(File directory, long maxSize) {
        try {
            // Passes 201711 as the app version and 2 as the value count. DiskLruCache discards
            // stored entries when the version changes, and the count must match indices 0 and 1
            // used below.
            this.diskLruCache = DiskLruCache.open(directory, 201711, 2, maxSize);
        } catch (IOException e) {
            Log.d(TAG, "Cache error:" + e.getMessage());
        }
    }

    CacheResponse get(RequestOption request) {
        if (this.diskLruCache == null) {
            return null;
        }
        String url = getCacheKey(request);
        url = this.hashKey(url);
        DiskLruCache.Snapshot snapshot;
        try {
            snapshot = this.diskLruCache.get(url);
        } catch (IOException e) {
            return null;
        }

        if (snapshot == null) {
            return null;
        }
        Cache.Entry entry;
        try {
            entry = new Cache.Entry(snapshot.getInputStream(0));
        } catch (IOException e) {
            Util.closeQuietly(snapshot);
            return null;
        }

        // A mismatched key or method gives status 0 with no body; the body stream is closed
        // without being read.
        int cache_control = this.checkEntry(request, entry);
        if (cache_control == 0) {
            Util.closeQuietly(snapshot.getInputStream(1));
            return new CacheResponse(cache_control, null);
        }
        String value = entry.readBody(snapshot);
        // A body that is empty or failed to read is reported as status 0, the same as a mismatch.
        if (TextUtils.isEmpty(value)) {
            return new CacheResponse(0, null);
        }
        return new CacheResponse(cache_control, value);
    }

    private void commitEditor(@Nullable DiskLruCache.Editor editor) {
        if (editor != null) {
            try {
                editor.commit();
            } catch (IOException e) {

            }
        }
    }

    private byte[] md5(byte[] bs) {
        byte[] digest = null;
        try {
            MessageDigest dgst = MessageDigest.getInstance("MD5");
            dgst.update(bs);
            digest = dgst.digest();
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.getMessage());
        }
        return digest;
    }

    void put(RequestOption request, long cacheTime, long maxAge, String data) throws IOException {
        if (this.diskLruCache == null) {
            return;
        }
        Cache.Entry entry = new Cache.Entry(request, cacheTime, maxAge);
        DiskLruCache.Editor editor = null;
        try {
            // edit returns null while another edit of the same key is open, and the write is then
            // skipped.
            editor = this.diskLruCache.edit(this.hashKey(getCacheKey(request)));
            if (editor == null) {
                return;
            }
            entry.writeTo(editor);
            this.writeString(data, editor.newOutputStream(1));
            // Metadata goes to index 0 before the body goes to index 1; any IOException aborts the
            // edit so no half-written entry is committed.
            commitEditor(editor);
        } catch (IOException e) {
            abortEditor(editor);
        }
    }

    private void writeString(String content, OutputStream outputStream) throws IOException {
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(outputStream));
            writer.write(content);
        } finally {
            if (writer != null) {
                Util.closeQuietly(writer);
            }
        }
    }

    private void abortEditor(@Nullable DiskLruCache.Editor editor) {
        if (editor != null) {
            try {
                editor.abort();
            } catch (IOException e) {

            }
        }
    }

    // 0: entry does not match the request, 1: entry expired, 2: entry still valid
    private int checkEntry(RequestOption request, Cache.Entry entry) {
        // Also compares the stored unhashed key, so two keys with the same MD5 hash cannot serve
        // each other's data.
        if (!entry.url.equals(getCacheKey(request)) || entry.method != request.getMethod()) {
            return 0;
        }
        // With createdAt 1000 and maxAge 60000, the entry is fresh (2) while the clock reads below
        // 61000 and expired (1) from then on.
        if (System.currentTimeMillis() < entry.createdAt + entry.maxAge) {
            return 2;
        }
        return 1;
    }

    private String hashKey(String key) {
        byte[] md5 = md5(key.getBytes(UTF8));
        // A 16-byte MD5 gives a 32-character lowercase hex name; if MD5 is unavailable, the raw
        // key is used instead.
        return md5 != null ? toHex(md5) : key;
    }

    /**
     * A Entry in cache for {@link RequestOption}
     */
    private static final class Entry {
        private final String url;       /// 访问地址
        private final long createdAt;
        private final long maxAge;      /// 单位（毫秒）
        private final int method;       /// 请求方式

        Entry(InputStream inputStream) throws IOException {

            BufferedReader reader;
            try {
                reader = new BufferedReader(new InputStreamReader(inputStream));
                // Fields are read in the order writeTo writes them: key, creation time, max age
                // and method, one per line.
                this.url = reader.readLine();
                this.createdAt = Long.parseLong(reader.readLine());
                this.maxAge = Long.parseLong(reader.readLine());
                this.method = Integer.parseInt(reader.readLine());
            } finally {
                inputStream.close();
            }
        }

        Entry(RequestOption request, long createdAt, long maxAge) {
            this.url = getCacheKey(request);
            this.createdAt = createdAt;
            this.maxAge = maxAge;
            this.method = request.getMethod();
        }

        public void writeTo(DiskLruCache.Editor editor) throws IOException {
            BufferedWriter writer = null;
            try {
                OutputStream outputStream = editor.newOutputStream(0);
                writer = new BufferedWriter(new OutputStreamWriter(outputStream));
                writer.write(this.url);
                writer.newLine();
                writer.write(String.valueOf(createdAt));
                writer.newLine();
                writer.write(String.valueOf(maxAge));
                writer.newLine();
                writer.write(String.valueOf(method));
            } finally {
                if (writer != null) {
                    Util.closeQuietly(writer);
                }
            }
        }

        public String readBody(DiskLruCache.Snapshot snapshot) {
            InputStream in = null;
            ByteArrayOutputStream out = null;
            try {
                in = snapshot.getInputStream(1);

                out = new ByteArrayOutputStream();
                byte[] buffer = new byte[512];
                // Copies the body in 512-byte chunks. The bytes are decoded with the platform
                // default charset, the same one writeString uses to encode them.
                for (int l; (l = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, l);
                }
                return out.toString();
            } catch (IOException e) {
                return null;
            } finally {
                if (in != null) {
                    Util.closeQuietly(in);
                }
                if (out != null) {
                    Util.closeQuietly(out);
                }
            }
        }
    }

    public String toHex(byte[] bytes) {
        char[] result = new char[bytes.length * 2];

        int pos = 0;
        for (byte b : bytes) {
            // Masking with 0xf removes sign extension, so byte 0xAB (-85) yields 'a' then 'b'.
            result[pos++] = HEX_DIGITS[b >> 4 & 0xf];
            result[pos++] = HEX_DIGITS[b & 0xf];
        }

        return new String(result);
    }
}
