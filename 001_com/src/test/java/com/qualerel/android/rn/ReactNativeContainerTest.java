package com.qualerel.android.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.qualerel.rn.bridge.TRNBCommonEncryptModule;
import com.qualerel.urlroute.URLBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * React Native container: the react.page route opens RNActivity with the page's project and
 * component; a bridge module called as the JS side would answers through its callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeContainerTest {

    @Test
    public void rnRouteOpensRNActivityWithItsPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter("tctclient://react/page?projectId=hotelorder&componentName=OrderDetail&orderId=7001")
                .start(host);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(RNActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("OrderDetail", started.getStringExtra("componentName"));
        assertEquals("7001", started.getStringExtra("orderId"));

        // React Native's native libraries are 32-bit only and do not load here: the page shows
        // its load error instead of the JS page.
        RNActivity page = Robolectric.buildActivity(RNActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hotelorder", page.getRNManager().getProjectId());
        TextView error = (TextView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(error.getText().toString().startsWith("加载失败"));
    }

    @Test
    public void encryptModuleAnswersThroughItsCallback() {
        TRNBCommonEncryptModule module = new TRNBCommonEncryptModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        final List<Object> answers = new ArrayList<>();
        module.base64Encode(JavaOnlyMap.of("commonString", "hello"), args -> answers.add(args[0]));
        assertEquals("aGVsbG8=", JSON.parseObject((String) answers.get(0)).getString("encryptString"));

        module.aesEncryptAndBase64Encode(JavaOnlyMap.of("commonString", "13800000000"), args -> answers.add(args[0]));
        String encrypted = JSON.parseObject((String) answers.get(1)).getString("encryptString");
        assertNotEquals("13800000000", encrypted);
        module.aesDecryptAndBase64Decode(JavaOnlyMap.of("commonString", encrypted), args -> answers.add(args[0]));
        assertEquals("13800000000", JSON.parseObject((String) answers.get(2)).getString("decryptString"));
    }
}
