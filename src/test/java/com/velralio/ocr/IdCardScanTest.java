package com.velralio.ocr;

import static com.dp.android.web.WebPagesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.dp.android.elong.RouteConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.idlefish.flutterboost.FlutterBoost;
import com.velralio.common.route.RouteCenter;
import com.velralio.android.flutter.ELongBoostActivity;
import com.velralio.base.utils.BaseAppInfoUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import stubserver.ReplacementServer;

/**
 * ID-card scan from a Flutter page: the scan-card plugin opens the OCR screen for an ID card; the user picks a picture
 * of the card from the album and confirms the crop; the server recognises the card from the code the picture carries,
 * and the plugin answers the page with the fields. A picture the server can't read is answered "not recognised" and
 * the camera comes back. The app's route to the scan screen opens the same screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IdCardScanTest {

    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A card-shaped picture, white, with the text as a QR code in its middle unless the text is null. */
    private static Uri picture(String text) throws Exception {
        BufferedImage card = new BufferedImage(856, 540, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 856; x++) {
            for (int y = 0; y < 540; y++) {
                card.setRGB(x, y, 0xffffff);
            }
        }
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    card.setRGB(278 + x, 120 + y, code.get(x, y) ? 0 : 0xffffff);
                }
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        ImageIO.write(card, "png", file);
        return Uri.fromFile(file);
    }

    /** Opens the scan screen the intent names, picks the picture from the album and confirms the crop. */
    private static CertificateScanActivity scan(Intent intent, Uri picture) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        CertificateScanActivity screen = Robolectric.buildActivity(CertificateScanActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screen takes no tap in its first 0.7 s
        tappable(screen.findViewById(R.id.album_button), "相册").performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        shadowOf(Looper.getMainLooper()).idle();
        tappable(screen.findViewById(R.id.confirm_button), "确定").performClick();
        return screen;
    }

    /** A control shown with a size and this word. */
    private static View tappable(View v, String word) {
        assertTrue(word + " shows with a size", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        assertEquals(word, ((android.widget.TextView) v).getText().toString());
        return v;
    }

    @Test
    public void scanCredentialOpensTheOcrScreenAndAnswersTheRecognisedCard() throws Exception {
        BaseAppInfoUtil.setGuest(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent page = ELongBoostActivity.createIntentBuilder().url("hotel_detail").params(new HashMap<>())
                .build(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(ELongBoostActivity.class, page).setup().get();
        final List<Object> answers = new ArrayList<>();
        MethodChannel.Result result = new MethodChannel.Result() {
            public void success(Object o) {
                answers.add(o);
            }

            public void error(String code, String message, Object details) {
                answers.add(code);
            }

            public void notImplemented() {
            }
        };
        assertTrue(FlutterBoost.instance().getEngine().dispatchMethodCall("com.velralio.app/scan_card",
                new MethodCall("scanCredential", 0), result));
        shadowOf(Looper.getMainLooper()).idle();

        Intent scan = shadowOf(host).getNextStartedActivity();
        assertEquals(CertificateScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(0, scan.getIntExtra("scanType", -1));

        CertificateScanActivity screen = scan(scan, picture("姓名 张三\n公民身份号码 11010519491231002X"));
        waitFor("the recognised card", screen::isFinishing);
        shadowOf(host).receiveResult(scan, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        Map<?, ?> card = (Map<?, ?>) ((Map<?, ?>) answers.get(0)).get("scanResult");
        assertEquals("张三", card.get("name"));
        assertEquals("11010519491231002X", card.get("idNumber"));
        assertEquals("1949-12-31", card.get("birthday"));
        assertEquals("女", card.get("sex"));

        RouteCenter.routeUrl(host, RouteConfig.CertificateScanActivity.getRoutePath());
        assertEquals(CertificateScanActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPictureWithoutACardIsNotRecognisedAndTheCameraComesBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificateScanActivity.class).putExtra("scanType", 0);
        long asked = server.requests().stream().filter(r -> r.contains("getIdCardByOCR")).count();
        CertificateScanActivity screen = scan(intent, picture(null));
        waitFor("the scan's answer", () -> "识别失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.crop_container).getVisibility());
        assertEquals(asked + 1, server.requests().stream().filter(r -> r.contains("getIdCardByOCR")).count());
    }
}
