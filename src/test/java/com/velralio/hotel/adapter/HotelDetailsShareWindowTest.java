package com.velralio.hotel.adapter;

import static org.junit.Assert.assertEquals;

import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.Share.CallPromotionShareListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The share window of a product on the details page's room list. */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailsShareWindowTest {

    /** Its share button hands the product, as a room, to the page's share callback. */
    @Test
    public void shareButtonSharesTheProduct() {
        HotelDetailsAdapterV6 adapter = new HotelDetailsAdapterV6(
                Robolectric.buildActivity(HotelDetailsActivity.class).get(), false, null, new ArrayList<>(), null);
        List<Room> shared = new ArrayList<>();
        adapter.setPromotionShareListener(new CallPromotionShareListener() {
            @Override
            public void onShare(Room room) {
                shared.add(room);
            }
        });
        HotelDetailsAdapterV6$7 shareButton = new HotelDetailsAdapterV6$7();
        shareButton.adapter = adapter;
        shareButton.productInfo = new HotelProductInfoV6();
        shareButton.onShareClick();
        assertEquals(1, shared.size());
    }
}
