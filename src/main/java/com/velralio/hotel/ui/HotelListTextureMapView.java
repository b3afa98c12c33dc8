/*
 * Hosts a single map view that fills the layout. The map is created only for non-guest users and
 * starts hidden; callers reach it through getMapView and show it themselves.
 */
package com.velralio.hotel.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.mapapi.map.TextureMapView;
import com.velralio.base.utils.BaseAppInfoUtil;

public class HotelListTextureMapView extends RelativeLayout {

    private TextureMapView mapView;
    private Activity activity;
    private boolean guest;

    /**
     * This constructor skips initMapView, so getMapView returns null until initMapView is called.
     */
    public HotelListTextureMapView(Context context) {
        super(context);

    }

    public HotelListTextureMapView(Context context, AttributeSet attr) {
        super(context, attr);
        // The context must be an Activity, because the map view is built from it.
        this.activity = (Activity) context;
        initMapView();
    }

    public void initMapView() {
        guest = BaseAppInfoUtil.isGuest();
        // Returning when a map already exists means repeated calls add no second map; for guests
        // getMapView stays null.
        if (guest || mapView != null) return;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mapView = new TextureMapView(activity);
        mapView.setLayoutParams(layoutParams);
        mapView.setClickable(true);
        mapView.setLongClickable(true);
        mapView.setVisibility(GONE);
        addView(mapView);

    }

    public TextureMapView getMapView() {
        return mapView;
    }

}
