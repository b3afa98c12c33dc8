/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app.
   Stand-in of the certificate recognition service (OCR), which can't be had here: it reads no printed letters, only the
   text that the uploaded picture carries in a machine-readable code (a QR code or barcode, read with zxing), and takes
   the card's fields from that text. A picture without such a code, or whose text holds no valid card, is not
   recognised. */
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The scan screen (CertificateScanActivity) posts the picture's JPEG bytes to mtools/getIdCardByOCR, getPassportByOCR or
 * getBankCardByOCR and reads the app's envelope: IsError, else the recognised fields beside it.
 * <ul>
 * <li>ID card: the 18-character citizen number whose check character is right; sex and birthday are computed from it,
 * the name is the text after 姓名.</li>
 * <li>Passport: the two 44-character lines of the machine-readable zone (ICAO 9303), the number's check digit right.</li>
 * <li>Bank card: a 13 to 19 digit number passing the Luhn check.</li>
 * </ul>
 */
public class OcrEndpoints implements Area {

    private static final String NOT_RECOGNISED = "未能识别证件，请重新拍摄";

    @Override
    public void register(ReplacementServer server) {
        server.handle("/mtools/getIdCardByOCR", req -> answer(idCard(textOf(req.body()))));
        server.handle("/mtools/getPassportByOCR", req -> answer(passport(textOf(req.body()))));
        server.handle("/mtools/getBankCardByOCR", req -> answer(bankCard(textOf(req.body()))));
    }

    private static Reply answer(JSONObject fields) {
        return fields == null ? Reply.error("1", NOT_RECOGNISED) : Reply.ok(fields);
    }

    /** The text of the code the picture carries; "" for bytes that are no picture or a picture without a code. */
    static String textOf(byte[] picture) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture));
            if (image == null) {
                return "";
            }
            int w = image.getWidth();
            int h = image.getHeight();
            int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                    hints).getText();
        } catch (Exception e) {
            return "";
        }
    }

    static JSONObject idCard(String text) {
        Matcher m = Pattern.compile("(?<![0-9])[0-9]{17}[0-9X](?![0-9X])").matcher(text.toUpperCase());
        while (m.find()) {
            String no = m.group();
            int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (no.charAt(i) - '0') * weights[i];
            }
            if ("10X98765432".charAt(sum % 11) != no.charAt(17)) {
                continue;
            }
            JSONObject card = new JSONObject(true);
            Matcher name = Pattern.compile("姓名[\\s:：]*(\\S+)").matcher(text);
            card.put("name", name.find() ? name.group(1) : "");
            card.put("idNumber", no);
            card.put("sex", (no.charAt(16) - '0') % 2 == 1 ? "男" : "女");
            card.put("birthday", no.substring(6, 10) + "-" + no.substring(10, 12) + "-" + no.substring(12, 14));
            return card;
        }
        return null;
    }

    static JSONObject passport(String text) {
        Matcher m = Pattern.compile("(P[A-Z<][A-Z<]{3}[A-Z<]{39})\\s*\\n\\s*([A-Z0-9<]{44})").matcher(text.toUpperCase());
        if (!m.find()) {
            return null;
        }
        String first = m.group(1);
        String second = m.group(2);
        if (checkDigit(second.substring(0, 9)) != second.charAt(9) - '0') {
            return null;
        }
        String[] names = first.substring(5).split("<<", 2);
        JSONObject card = new JSONObject(true);
        card.put("surname", names[0].replace('<', ' ').trim());
        card.put("givenName", names.length > 1 ? names[1].replace('<', ' ').trim() : "");
        card.put("passportNumber", second.substring(0, 9).replace("<", ""));
        card.put("nationality", second.substring(10, 13).replace("<", ""));
        card.put("birthday", second.substring(13, 19));
        card.put("sex", second.substring(20, 21));
        card.put("expiryDate", second.substring(21, 27));
        return card;
    }

    /** ICAO 9303 check digit: weights 7, 3, 1; letters count 10-35, '<' 0. */
    private static int checkDigit(String field) {
        int sum = 0;
        for (int i = 0; i < field.length(); i++) {
            char c = field.charAt(i);
            int v = Character.isDigit(c) ? c - '0' : Character.isLetter(c) ? c - 'A' + 10 : 0;
            sum += v * new int[] {7, 3, 1}[i % 3];
        }
        return sum % 10;
    }

    static JSONObject bankCard(String text) {
        Matcher m = Pattern.compile("(?<![0-9])[0-9]{13,19}(?![0-9])").matcher(text.replaceAll("(?<=[0-9]) (?=[0-9])", ""));
        while (m.find()) {
            String no = m.group();
            int sum = 0;
            for (int i = 0; i < no.length(); i++) {
                int d = no.charAt(no.length() - 1 - i) - '0';
                sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
            }
            if (sum % 10 == 0) {
                JSONObject card = new JSONObject(true);
                card.put("cardNumber", no);
                return card;
            }
        }
        return null;
    }
}
