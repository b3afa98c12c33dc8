package com.dp.android.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.velralio.hotel.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** A list of pictures shows a row for a picture even when no row can be reused. */
@RunWith(RobolectricTestRunner.class)
public class ImageArrayAdapterTest {

    @Test
    public void firstRowIsInflatedAndShowsItsPicture() {
        Context context = RuntimeEnvironment.getApplication();
        ImageArrayAdapter adapter = new ImageArrayAdapter(context, R.layout.appguid_imagegallery_indicator, 0,
                Arrays.asList(android.R.drawable.presence_online));
        View row = adapter.getView(0, null, new ListView(context));
        assertTrue(row instanceof ImageView);
        assertNotNull(((ImageView) row).getDrawable());
    }
}
