package com.velralio.activity.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.velralio.common.route.RouteCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Deep links: an elong:// link that is not a jump link (no patha/mv) falls back to the start screen
 * with the link and its scheme; a link without data closes the screen; an app://jump.app link opens its
 * route's screen with the link's parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlJumpTest {

    private static UrlJumpActivity open(Uri data) {
        Intent intent = new Intent(Intent.ACTION_VIEW, data);
        intent.setClass(RuntimeEnvironment.getApplication(), UrlJumpActivity.class);
        return Robolectric.buildActivity(UrlJumpActivity.class, intent).setup().get();
    }

    @Test
    public void unknownLinkGoesToTheStartScreenWithTheLink() {
        Uri link = Uri.parse("elong://m.velralio.com/hotel?hotelid=10101001");
        UrlJumpActivity activity = open(link);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AppGuidActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getData());
        assertEquals("elong", next.getStringExtra("selfScheme"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appJumpLinkOpensItsScreenWithTheLinkParameters() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(RouteCenter.routeUrl(host, "app://jump.app/web/main?url="
                + Uri.encode("https://m.velralio.com/h5/a.html") + "&title=A"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.velralio.com/h5/a.html", next.getStringExtra("url"));
        assertEquals("A", next.getStringExtra("title"));
    }

    @Test
    public void linkWithoutDataClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UrlJumpActivity.class);
        UrlJumpActivity activity = Robolectric.buildActivity(UrlJumpActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
