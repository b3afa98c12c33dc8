package com.qualerel.android.module.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.mapapi.map.InfoWindow;
import com.qualerel.android.module.map.entity.MarkerInfo;
import com.qualerel.android.module.map.entity.TcMapParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The map page puts a marker on the map for every place it is given and opens the bubble of the first one.
 */
@RunWith(RobolectricTestRunner.class)
public class TcMapTest {

    private static MarkerInfo marker(String name, double lat, double lon) {
        MarkerInfo info = new MarkerInfo();
        info.name = name;
        info.lat = lat;
        info.lon = lon;
        return info;
    }

    @Test
    public void marksEveryPlaceAndShowsTheFirst() {
        TcMapParameters parameters = new TcMapParameters();
        parameters.markerInfoList = new ArrayList<>();
        parameters.markerInfoList.add(marker("Lakeside Hotel", 31.2304, 121.4737));
        parameters.markerInfoList.add(marker("Railway Station", 31.2495, 121.4554));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TcMapActivity.class);
        intent.putExtra("tcMapData", parameters);
        TcMapActivity activity = Robolectric.buildActivity(TcMapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, activity.baiduMap.getOverlays().size());
        InfoWindow bubble = activity.baiduMap.getShownInfoWindow();
        assertNotNull(bubble);
        assertEquals(31.2304, bubble.getPosition().latitude, 1e-9);
        assertEquals(121.4737, bubble.getPosition().longitude, 1e-9);
        assertEquals("Lakeside Hotel", ((TextView) bubble.getView().findViewById(com.qualerel.android.core.R.id.tv_pop_name)).getText().toString());
    }
}
