/*
 * Fills one brand suggestion card inside a given view, from either a region result or a keyword
 * suggestion, and records a tracking event for each bind. Call initialize first, because it looks
 * up the child views and attaches click handling that the bind methods and onClick rely on. Both
 * clickable views report the same fixed position to the registered listener. The region bind posts
 * its tracking call through RecorderThreads.post2, while the keyword bind calls the tracker
 * directly on the calling thread.
 */
package com.velralio.hotel.activity.hotellist;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.track.RecorderThreads;
import com.velralio.common.image.ImageLoader;
import com.velralio.hotel.entity.KeyWordSuggestV5;
import com.velralio.hotel.entity.RegionResult;
import com.velralio.hotel.track.HotelHomeTrackModule;
import com.velralio.myelong.ui.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HotelSearchSugBrandModule implements View.OnClickListener {
    private Activity activity;
    private View view;
    private LinearLayout brandLayout;
    private CircleImageView brandIcon;
    private TextView groupBrandName;
    private TextView brandTag;
    private TextView hotelType;
    private TextView inBrand;
    private onBrandClickListener brandClickListener;
    /**
     * Fixed at construction and passed unchanged on every click.
     */
    private int position;

    /**
     * Only stores references. No view lookup happens until initialize runs.
     */
    public HotelSearchSugBrandModule(Activity activity, View view, int position) {
        this.activity = activity;
        this.position = position;
        this.view = view;
    }

    private void bindClickListeners() {
        inBrand.setOnClickListener(this);
        brandLayout.setOnClickListener(this);
    }

    private void findViews() {
        brandLayout = view.findViewById(R.id.ll_brand);
        brandIcon = view.findViewById(R.id.iv_brand_icon);
        groupBrandName = view.findViewById(R.id.tv_group_brand_name);
        brandTag = view.findViewById(R.id.tv_brand_tag);
        hotelType = view.findViewById(R.id.tv_hotel_type);
        inBrand = view.findViewById(R.id.tv_in_brand);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Both clickable views lead to the same callback with the same position.
        if (v.getId() == R.id.tv_in_brand) {
            brandClickListener.onBrandClick(position);
        } else if (v.getId() == R.id.ll_brand) {
            brandClickListener.onBrandClick(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setOnBrandClickListener(onBrandClickListener brandClickListener) {
        this.brandClickListener = brandClickListener;
    }

    public interface onBrandClickListener {
        void onBrandClick(int position);
    }

    /**
     * Must run before any bind method or click, since those use the fields that findViews fills.
     */
    public void initialize() {
        findViews();
        bindClickListeners();
    }

    public void bindRegion(final RegionResult regionResult) {
        ImageLoader.display(regionResult.getLogo(), brandIcon);
        groupBrandName.setText(regionResult.getRegionNameCn());
        brandTag.setText(regionResult.getGroupName());
        hotelType.setText(regionResult.getLevel());
        // Only the tracking call goes through RecorderThreads.post2. The view updates above run
        // directly on the caller's thread.
        RecorderThreads.post2(new Runnable() {
            @Override
            public void run() {

                // Passes the region's parent id and parent name as the city values for tracking.
                HotelHomeTrackModule.trackBrandModule(activity, "次级页-目的地Sug页", regionResult.getRegionNameCn(), regionResult.getParentId(),regionResult.getParentNameCn());
            }
        });
    }

    public void bindKeyWordSuggest(KeyWordSuggestV5 keyWordSuggestV5, String cityId, String cityName) {
        ImageLoader.display(keyWordSuggestV5.getLogo(), brandIcon);
        // Uses getName here, while the group adapter shows getSubName for the same type.
        groupBrandName.setText(keyWordSuggestV5.getName());
        brandTag.setText(keyWordSuggestV5.getGroupName());
        hotelType.setText(keyWordSuggestV5.getLevel());
        // Tracks with the city id and name supplied by the caller, not with values taken from the
        // suggestion.
        HotelHomeTrackModule.trackBrandModule(activity, "次级页-关键词Sug页", keyWordSuggestV5.getName(), cityId, cityName);
    }
}
