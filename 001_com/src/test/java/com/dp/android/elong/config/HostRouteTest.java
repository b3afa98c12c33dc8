package com.dp.android.elong.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velralio.common.route.RouteCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The host's routes are registered at start: the "my" tab link opens the home tabs on tab 3. */
@RunWith(RobolectricTestRunner.class)
public class HostRouteTest {

    @Test
    public void mineTabLinkOpensTheHomeTabs() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(RouteCenter.routeUrl(host, "app://jump.app/myelong/home"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("com.velralio.activity.others.TabHomeActivity", next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("currentItem", -1));
    }
}
