package com.velralio.hotel.route;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.qualerel.urlroute.URLBridge;
import com.velralio.hotel.activity.HotelDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An outer hotel.hoteldetail route's req JSON reaches the details page as the hotelId extra it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelRouteInterceptorTest {

    @Test
    public void outerDetailRouteHandsOnTheHotelId() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter("app://jump.app/hotel/hoteldetail?req=%7B%22hotelId%22%3A%2290001%22%7D").start(host);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(HotelDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("90001", next.getStringExtra("hotelId"));
    }
}
