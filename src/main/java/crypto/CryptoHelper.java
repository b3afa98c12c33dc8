package crypto;

import android.util.Base64;

import com.melrafen.pay.core.PayConfig;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/** The quick-pay request's token, MD5 signature and AES payload (keyed by the merchant key). */
public class CryptoHelper {

    public static String generateTokenId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** MD5 over the non-empty fields in key order, "k=v&...&key=signKey", in lower-case hex. */
    public static String sign(Map<String, String> params, String signKey) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (e.getValue() != null && e.getValue().length() > 0) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        text.append("key=").append(signKey);
        return md5Hex(text.toString().getBytes(PayConfig.charset));
    }

    /** The whole encoded order, AES-encrypted with the MD5 of the merchant key, as Base64 under "data". */
    public static Map<String, String> encrypt(String order) throws UnsupportedEncodingException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(PayConfig.merchantKey.getBytes(PayConfig.charset)), "AES"));
        Map<String, String> result = new HashMap<String, String>();
        result.put("data", Base64.encodeToString(cipher.doFinal(order.getBytes(PayConfig.charset)), Base64.NO_WRAP));
        return result;
    }

    private static String md5Hex(byte[] bytes) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
