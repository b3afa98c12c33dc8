/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The wire encodings the app's three request stacks use, in one place: gzip bodies, the
 * {@code req=} parameter, form bodies, the LZSS reply of the old form-post path, MD5 signs and
 * version comparison.
 */
public final class Protocol {

    private Protocol() {
    }

    public static final String UTF8 = "UTF-8";

    /** Secret the gateway's SecureStrategyV4 appends to the reply body for the reqdata header. */
    public static final String GATEWAY_SECRET_V4 = "SECRET_KEY_PLACEHOLDER";

    /** Salt RealRequestBody appends to the request body for the reqdata request header. */
    public static final String GATEWAY_REQUEST_SALT = "4957CA66-37C3-46CB-B26D-E3D9DCB51535";

    public static boolean isGzip(byte[] data) {
        return data != null && data.length > 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b;
    }

    public static byte[] gunzip(byte[] data) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return readAll(in);
        }
    }

    public static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(data);
        }
        return out.toByteArray();
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Parses a query string or a form body ("a=1&b=2"), URL-decoding keys and values. */
    public static Map<String, String> parseForm(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(urlDecode(k), urlDecode(v));
        }
        return map;
    }

    public static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, UTF8);
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * Decodes the JSON text the client sent in a {@code req} parameter or in the {@code r} field
     * of the encrypted envelope ({"ct","v","r"}). Accepted forms: plain JSON, Base64 (standard or
     * URL-safe) of JSON, Base64 of gzipped JSON. Returns null when none fits.
     */
    public static String decodeSecret(String s) {
        if (s == null) {
            return null;
        }
        String t = s.trim();
        if (t.startsWith("{") || t.startsWith("[")) {
            return t;
        }
        byte[] raw = decodeBase64(t);
        if (raw == null) {
            return null;
        }
        try {
            if (isGzip(raw)) {
                raw = gunzip(raw);
            }
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (!text.startsWith("{") && !text.startsWith("[")) {
                // the old stack's encrypted req= (JSONHelper, Utils.encryptByKey with AppConstants.REQUEST_KEY)
                byte[] plain = decryptRequest(raw);
                text = plain == null ? "" : new String(plain, StandardCharsets.UTF_8).trim();
            }
            return text.startsWith("{") || text.startsWith("[") ? text : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** The old stack's request key (AppConstants.REQUEST_KEY): AES/CBC, the key padded to 16 bytes, a zero IV. */
    public static final String REQUEST_KEY = "REPLACE_WITH_KEY";

    /** The request data the old stack encrypted with REQUEST_KEY, or null when it is not such data. */
    public static byte[] decryptRequest(byte[] data) {
        if (data.length == 0 || data.length % 16 != 0) {
            return null;
        }
        byte[] key = new byte[16];
        byte[] k = REQUEST_KEY.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < 16; i++) {
            key[i] = i < k.length ? k[i] : (byte) '0';
        }
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"),
                    new javax.crypto.spec.IvParameterSpec(new byte[16]));
            return cipher.doFinal(data);
        } catch (java.security.GeneralSecurityException e) {
            return null;
        }
    }

    /**
     * Base64, standard or URL-safe; a '+' that a query decoder turned into ' ' is put back.
     * Returns null when the text is not Base64.
     */
    public static byte[] decodeBase64(String s) {
        String t = s.trim().replace("\n", "").replace("\r", "").replace(' ', '+');
        try {
            return Base64.getDecoder().decode(t);
        } catch (IllegalArgumentException e) {
            try {
                return Base64.getUrlDecoder().decode(t);
            } catch (IllegalArgumentException ignored) {
                return null;
            }
        }
    }

    public static String md5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] d = md.digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Compares dotted versions numerically, part by part ("10.1.0" > "9.9.9"); missing parts count
     * as 0, non-digits separate parts. Null or empty is lower than any version.
     */
    public static int compareVersions(String a, String b) {
        int[] x = versionParts(a);
        int[] y = versionParts(b);
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? x[i] : 0;
            int q = i < y.length ? y[i] : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int[] versionParts(String v) {
        if (v == null || v.trim().isEmpty()) {
            return new int[] {-1};
        }
        List<Integer> parts = new ArrayList<>();
        for (String p : v.trim().split("[^0-9]+")) {
            if (!p.isEmpty()) {
                parts.add(Integer.parseInt(p.length() > 9 ? p.substring(0, 9) : p));
            }
        }
        int[] r = new int[parts.size()];
        for (int i = 0; i < r.length; i++) {
            r[i] = parts.get(i);
        }
        return r;
    }

    // ---- LZSS (ring buffer 4096, match 3..18, flag byte LSB first, 1 = literal) ----

    private static final int N = 4096;
    private static final int F = 18;
    private static final int THRESHOLD = 2;

    /**
     * LZSS in the classic ring-buffer layout the old stack's LZSSInputStream reads: a flag byte
     * precedes each group of 8 items, bit set = one literal byte, bit clear = a match of two bytes
     * {@code pos & 0xff, ((pos >> 4) & 0xf0) | (len - 3)} where pos is the ring buffer index
     * (the buffer starts at index N - F). The encoder only refers to bytes it has written.
     */
    public static byte[] lzss(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Map<Integer, List<Integer>> heads = new HashMap<>();
        byte[] group = new byte[1 + 8 * 2];
        int groupLen = 1;
        int flags = 0;
        int items = 0;
        int cur = 0;
        while (cur < in.length) {
            int bestLen = 0;
            int bestPos = 0;
            if (cur + THRESHOLD < in.length) {
                List<Integer> cands = heads.get(key3(in, cur));
                if (cands != null) {
                    for (int c = cands.size() - 1; c >= 0; c--) {
                        int p = cands.get(c);
                        int d = cur - p;
                        if (d > N - F) {
                            break;
                        }
                        int max = Math.min(Math.min(F, d), in.length - cur);
                        int len = 0;
                        while (len < max && in[p + len] == in[cur + len]) {
                            len++;
                        }
                        if (len > bestLen) {
                            bestLen = len;
                            bestPos = p;
                            if (len == F) {
                                break;
                            }
                        }
                    }
                }
            }
            int step;
            if (bestLen > THRESHOLD) {
                int ring = (N - F + bestPos) & (N - 1);
                group[groupLen++] = (byte) (ring & 0xff);
                group[groupLen++] = (byte) (((ring >> 4) & 0xf0) | (bestLen - (THRESHOLD + 1)));
                step = bestLen;
            } else {
                flags |= 1 << items;
                group[groupLen++] = in[cur];
                step = 1;
            }
            for (int i = 0; i < step; i++) {
                if (cur + i + THRESHOLD < in.length) {
                    heads.computeIfAbsent(key3(in, cur + i), k -> new ArrayList<>()).add(cur + i);
                }
            }
            cur += step;
            if (++items == 8) {
                group[0] = (byte) flags;
                out.write(group, 0, groupLen);
                groupLen = 1;
                flags = 0;
                items = 0;
            }
        }
        if (items > 0) {
            group[0] = (byte) flags;
            out.write(group, 0, groupLen);
        }
        return out.toByteArray();
    }

    private static int key3(byte[] b, int i) {
        return ((b[i] & 0xff) << 16) | ((b[i + 1] & 0xff) << 8) | (b[i + 2] & 0xff);
    }

    /** The matching decoder, for checks by hand and tests. */
    public static byte[] unlzss(byte[] in) {
        byte[] ring = new byte[N];
        java.util.Arrays.fill(ring, (byte) ' ');
        int r = N - F;
        int flags = 0;
        int i = 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            flags >>= 1;
            if ((flags & 256) == 0) {
                if (i >= in.length) {
                    break;
                }
                flags = (in[i++] & 0xff) | 0xff00;
            }
            if ((flags & 1) != 0) {
                if (i >= in.length) {
                    break;
                }
                byte c = in[i++];
                out.write(c);
                ring[r++] = c;
                r &= N - 1;
            } else {
                if (i + 1 >= in.length) {
                    break;
                }
                int p = in[i++] & 0xff;
                int j = in[i++] & 0xff;
                p |= (j & 0xf0) << 4;
                j = (j & 0x0f) + THRESHOLD;
                for (int k = 0; k <= j; k++) {
                    byte c = ring[(p + k) & (N - 1)];
                    out.write(c);
                    ring[r++] = c;
                    r &= N - 1;
                }
            }
        }
        return out.toByteArray();
    }
}
