package com.velralio.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dp.android.web.WebViewJsInteraction;
import com.qualerel.android.module.webapp.view.webapp.WebappLayout;
import com.qualerel.urlroute.URLBridge;
import com.velralio.hotel.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The debug screen (route debug.test) embeds the webapp layout, which loads its test page with the
 * ElongApp bridge attached.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugTestActivityTest {

    @Test
    public void routeOpensTheWebappLayoutOnTheTestPage() {
        URLBridge.createInnerRouter("debug", "test").start(RuntimeEnvironment.getApplication());
        android.content.Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DebugTestActivity.class.getName(), started.getComponent().getClassName());

        DebugTestActivity activity = Robolectric.buildActivity(DebugTestActivity.class, started).setup().get();
        FrameLayout content = activity.findViewById(R.id.fl_content);
        WebappLayout layout = (WebappLayout) content.getChildAt(0);
        ShadowWebView web = shadowOf((WebView) layout.findViewById(R.id.te_webview));
        assertEquals("https://promotion.travel.example/flexbridge-test/index.html#/test?debug=1", web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface("ElongApp") instanceof WebViewJsInteraction);
    }
}
