package com.qualerel.android.module.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.baidu.mapapi.map.InfoWindow;
import com.qualerel.android.module.map.entity.MarkerInfo;
import com.qualerel.android.module.map.entity.TcMapParameters;
import com.qualerel.location.entity.PlaceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The map page puts a marker on the map for every place it is given and opens the bubble of the first one; a tap on
 * the bubble navigates there, in the page (route and its steps) or in an outside map app.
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

    private static TcMapActivity open(boolean otherApps) {
        return open(otherApps, "Lakeside Hotel");
    }

    private static TcMapActivity open(boolean otherApps, String firstPlace) {
        TcMapParameters parameters = new TcMapParameters();
        parameters.showOtherNavigation = otherApps;
        parameters.markerInfoList = new ArrayList<>();
        parameters.markerInfoList.add(marker(firstPlace, 31.2304, 121.4737));
        parameters.markerInfoList.add(marker("Railway Station", 31.2495, 121.4554));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TcMapActivity.class);
        intent.putExtra("tcMapData", parameters);
        TcMapActivity activity = Robolectric.buildActivity(TcMapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onSuccess(new PlaceInfo.Builder().latitude(31.2400).longitude(121.5000).build());
        return activity;
    }

    @Test
    public void marksEveryPlaceAndShowsTheFirst() {
        TcMapActivity activity = open(false);
        assertEquals(2, activity.baiduMap.getOverlays().size());
        InfoWindow bubble = activity.baiduMap.getShownInfoWindow();
        assertNotNull(bubble);
        assertEquals(31.2304, bubble.getPosition().latitude, 1e-9);
        assertEquals(121.4737, bubble.getPosition().longitude, 1e-9);
        assertEquals("Lakeside Hotel", ((TextView) bubble.getView().findViewById(com.qualerel.android.core.R.id.tv_pop_name)).getText().toString());
    }

    @Test
    public void drivingRouteListsItsSteps() {
        TcMapActivity activity = open(true);
        activity.popView.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        menu.performIdentifierAction(R.id.item_one, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        LookRouteActivity page = Robolectric.buildActivity(LookRouteActivity.class, next).setup().get();
        assertEquals("驾车", next.getStringExtra("navType"));
        ListView steps = (ListView) page.findViewById(R.id.look_route_listview);
        assertEquals(1, steps.getAdapter().getCount());
        String step = ((TextView) steps.getAdapter().getView(0, null, steps).findViewById(R.id.route_content)).getText().toString();
        assertTrue(step, step.matches("直行\\d+米到达终点"));
    }

    @Test
    public void outsideMapAppGetsTheRoute() {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        TcMapActivity activity = open(true);
        activity.popView.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", next.getPackage());
        assertEquals("androidamap", next.getData().getScheme());
        assertEquals("Lakeside Hotel", next.getData().getQueryParameter("dname"));
    }

    @Test
    public void systemMapAppSearchesTheWholePlaceName() {
        TcMapActivity activity = open(false, "B&B Hotel");
        activity.popView.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("geo", next.getData().getScheme());
        String query = next.getData().getEncodedSchemeSpecificPart().split("\\?", 2)[1];
        assertEquals("B&B Hotel", Uri.parse("geo://place?" + query).getQueryParameter("q"));
    }

    @Test
    public void myLocationButtonAsksForAFix() {
        TcMapActivity activity = open(false);
        View button = activity.findViewById(R.id.map_current_image);
        assertTrue(button.getWidth() > 0 && button.getHeight() > 0);
        assertEquals("我的位置", button.getContentDescription());
        assertFalse(ShadowToast.showedToast("正在获取定位信息..."));
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // no cached fix in the test: the page says it is locating
        assertTrue(ShadowToast.showedToast("正在获取定位信息..."));
    }
}
