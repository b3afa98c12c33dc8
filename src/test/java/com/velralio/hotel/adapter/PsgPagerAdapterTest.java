package com.velralio.hotel.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.velralio.hotel.entity.PSGHotelInfo;
import com.velralio.hotel.entity.TalentRecommend;
import com.velralio.hotel.ui.AutoHeightViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The hotel list's recommendation pager, which takes the height of the page it shows. */
@RunWith(RobolectricTestRunner.class)
public class PsgPagerAdapterTest {

    /** Refreshed recommendations while the third page shows keep the pager as tall as that page's three hotels. */
    @Test
    public void refreshedPagerKeepsTheHeightOfTheShownPage() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        AutoHeightViewPager pager = new AutoHeightViewPager(page);
        page.setContentView(pager);
        PsgPagerAdapter adapter = new PsgPagerAdapter(page, recommends(), false);
        pager.setAdapter(adapter);
        pager.setOffscreenPageLimit(3);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(2, false);
        adapter.setData(recommends());
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup threeHotels = (ViewGroup) pager.getChildAt(0);
        assertEquals(3, threeHotels.getChildCount());
        assertEquals(threeHotels.getChildAt(0).getHeight() * 3, pager.getHeight());
    }

    /** Three themes holding one, two and three hotels. */
    private static List<TalentRecommend> recommends() {
        List<TalentRecommend> recommends = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            TalentRecommend recommend = new TalentRecommend();
            recommend.setPSGHotelInfos(new ArrayList<>(Collections.nCopies(i, new PSGHotelInfo())));
            recommends.add(recommend);
        }
        return recommends;
    }
}
