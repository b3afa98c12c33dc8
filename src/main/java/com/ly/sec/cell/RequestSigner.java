/*
 * Computes a nine-character code from the string values of a JSON object and ignores non-string
 * values. Each character is bit-rotated by its position and XORed into a ten-byte buffer in
 * round-robin order. The buffer is then folded into a 16-bit checksum, and adjacent byte pairs are
 * mapped onto characters of an alphabet string. Key order follows the JSONObject iterator. Any
 * exception yields an empty string.
 */
package com.ly.sec.cell;

import java.util.Iterator;

import org.json.JSONObject;

public final class RequestSigner {

    public static String sign(JSONObject json) {
        try {
            byte[] digest = new byte[10];
            Iterator keys = json.keys();
            while (keys.hasNext()) {
                Object obj = json.get(keys.next().toString());
                if (obj instanceof String) {
                    char[] charArray = obj.toString().toCharArray();
                    int length = charArray.length;
                    int pos = 0;
                    int index = 0;
                    while (index < length) {
                        // Rotate each character byte and fold it into the digest.
                        byte b = (byte) charArray[index];
                        byte shiftedRight = (byte) (b >>> (index % 8));
                        byte shiftedLeft = (byte) (b << (8 - (index % 8)));
                        b = (byte) (shiftedRight | shiftedLeft);
                        digest[pos] = (byte) ((digest[pos]) ^ b);
                        pos++;
                        if (pos == 10) {
                            pos = 0;
                        }
                        index++;
                    }
                }
            }
            char[] result = new char[9];
            int checksum = 0;
            for (int i = 0; i < 10; i++) {
                // Bytes are signed, so each adds a value from -128 to 127; the mask keeps the
                // running checksum within 0 to 65535.
                checksum = ((checksum * 31) + (digest[i])) & 65535;
            }
            for (int i = 0; i < 9; i++) {
                // Example: digest[0]=5, digest[1]=3 and checksum=10 give 5 ^ 13 = 8, so index 8 is
                // picked. The alphabet must hold at least 36 characters, otherwise charAt throws
                // and the method returns an empty string.
                result[i] = "".charAt((((digest[i]) ^ ((digest[i + 1]) + checksum)) & 255) % 36);
            }
            return new String(result);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
