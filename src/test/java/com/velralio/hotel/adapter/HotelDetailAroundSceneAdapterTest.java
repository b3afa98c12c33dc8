package com.velralio.hotel.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.AroundScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** Nearby scenes, one row each with the scene's tags wrapped into rows. */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailAroundSceneAdapterTest {

    /** A row bound twice before its tags are laid out shows the tags once, without crashing. */
    @Test
    public void rowBoundTwiceShowsItsTags() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        AroundScene scene = new AroundScene();
        scene.name = "西湖";
        scene.tags = Arrays.asList("5A", "免费");
        HotelDetailAroundSceneAdapter adapter = new HotelDetailAroundSceneAdapter(page, Collections.singletonList(scene));
        ListView list = new ListView(page);
        View row = adapter.getView(0, null, list);
        page.setContentView(row);
        adapter.getView(0, row, list);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tagRow = (ViewGroup) ((ViewGroup) row.findViewById(R.id.ih_hotel_list_item_around_scene_tag_container)).getChildAt(0);
        assertEquals("免费", ((TextView) ((ViewGroup) tagRow.getChildAt(1)).getChildAt(0)).getText().toString());
    }
}
