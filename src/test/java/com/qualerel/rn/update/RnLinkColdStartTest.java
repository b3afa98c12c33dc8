package com.qualerel.rn.update;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dp.android.web.WebPagesTest;
import com.qualerel.android.rn.RNActivity;
import com.velralio.activity.others.UrlJumpActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.ReplacementServer;

/**
 * An RN page opened by an outside link in a process where the launcher never ran (its own instrumentation
 * configuration gives this class a sandbox of its own, so no other test's start has set the update module up)
 * checks its project for an update and shows its page or its load error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.qualerel.rn.update.component")
public class RnLinkColdStartTest {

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

    @Test
    public void linkOpensThePageWhichChecksItsProject() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tctclient://react/page?projectId=hotelorder&componentName=RefundApply&orderId=8802"))
                .setClass(RuntimeEnvironment.getApplication(), UrlJumpActivity.class);
        UrlJumpActivity jump = Robolectric.buildActivity(UrlJumpActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(jump).getNextStartedActivity();
        assertNotNull(page);

        RNActivity rn = Robolectric.buildActivity(RNActivity.class, page).setup().get();
        WebPagesTest.waitFor("the project's update check", () -> server.requests().contains("POST /public/ReactNativeHandler.ashx#rnupdateprojectquery"));
        shadowOf(Looper.getMainLooper()).idle();
        // React Native's native libraries do not load here: the page shows its load error
        TextView error = (TextView) ((ViewGroup) rn.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(error.getText().toString().startsWith("加载失败"));
    }
}
