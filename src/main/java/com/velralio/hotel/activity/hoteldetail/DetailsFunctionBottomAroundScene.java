package com.velralio.hotel.activity.hoteldetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.HotelDetailsResponseNew;

/**
 * Sights around the hotel in the details page's bottom part, from the around-scene answer: one
 * row per sight with its distance; hidden when the answer has none.
 */
public class DetailsFunctionBottomAroundScene extends HotelDetailsModel {

    private LinearLayout sceneLayout;
    private boolean initialized;

    public DetailsFunctionBottomAroundScene(HotelDetailsActivity activity, View view, HotelDetailsResponseNew response) {
        super(activity, view, response);
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void init() {
        if (initialized || view == null) {
            return;
        }
        initialized = true;
        if (sceneLayout == null) {
            sceneLayout = new LinearLayout(activity);
            sceneLayout.setOrientation(LinearLayout.VERTICAL);
            sceneLayout.setVisibility(View.GONE);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).addView(sceneLayout);
            }
        }
    }

    public void setHotelDetails(HotelDetailsResponseNew response) {
        this.response = response;
    }

    /** The answer's "scenes" (or "aroundScenes"): name and distance in metres. */
    public void bindAroundScene(JSONObject object) {
        if (sceneLayout == null) {
            return;
        }
        sceneLayout.removeAllViews();
        JSONArray scenes = object == null ? null
                : object.getJSONArray("scenes") != null ? object.getJSONArray("scenes") : object.getJSONArray("aroundScenes");
        if (scenes == null || scenes.isEmpty()) {
            sceneLayout.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < scenes.size(); i++) {
            JSONObject scene = scenes.getJSONObject(i);
            long metres = scene.getLongValue("distance");
            TextView row = new TextView(activity);
            row.setText(scene.getString("name") + "  " + (metres < 1000 ? metres + "米" : String.format("%.1f公里", metres / 1000.0)));
            sceneLayout.addView(row);
        }
        sceneLayout.setVisibility(View.VISIBLE);
    }

    public float getSceneHeight() {
        return sceneLayout != null && sceneLayout.getVisibility() == View.VISIBLE ? sceneLayout.getMeasuredHeight() : 0;
    }
}
