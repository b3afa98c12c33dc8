package com.velralio.android.home.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.velralio.android.home.R;
import com.velralio.android.home.entity.Info;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeAdsGalleryAdapterTest {

    @Test
    public void galleryItemKeepsTheAdRatioAgainstTheScreenWidth() {
        Context context = RuntimeEnvironment.getApplication();
        Info ad = new Info();
        ad.setPicUrl("http://127.0.0.1/ad.png");
        HomeAdsGalleryAdapter adapter = new HomeAdsGalleryAdapter(context, Arrays.asList(ad, ad));

        View item = adapter.getView(7, null, new FrameLayout(context));

        int width = context.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width * 464 / 1242, item.findViewById(R.id.image).getLayoutParams().height);
    }
}
