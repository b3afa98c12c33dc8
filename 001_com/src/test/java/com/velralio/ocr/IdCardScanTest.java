package com.velralio.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dp.android.elong.RouteConfig;
import com.idlefish.flutterboost.FlutterBoost;
import com.velralio.common.route.RouteCenter;
import com.velralio.android.flutter.ELongBoostActivity;
import com.velralio.base.utils.BaseAppInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * ID-card scan from a Flutter page: the scan-card plugin starts the OCR screen for an ID card and answers the page
 * with the type and the fields the screen returns; the app's route to the scan screen opens the same screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IdCardScanTest {

    @Test
    public void scanCredentialOpensTheOcrScreenAndAnswersItsResult() {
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

        Intent back = new Intent().putExtra("scanType", 0).putExtra("result", "{\"name\":\"张三\"}");
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK, back);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertEquals("张三", ((Map<?, ?>) ((Map<?, ?>) answers.get(0)).get("scanResult")).get("name"));

        RouteCenter.routeUrl(host, RouteConfig.CertificateScanActivity.getRoutePath());
        assertEquals(CertificateScanActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
