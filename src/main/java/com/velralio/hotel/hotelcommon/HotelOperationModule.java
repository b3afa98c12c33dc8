package com.velralio.hotel.hotelcommon;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.BigOperatingTip;

public class HotelOperationModule {

    public interface RefreshHotelListInterfeace {
        void refresh(String s);
    }

    private static final JSONArray closedTipTypes = new JSONArray();

    private final Activity activity;
    private final View rootView;
    private BigOperatingTip tip;
    private final int source;
    private int showType;
    private RefreshHotelListInterfeace refreshListener;
    private TextView titleView;
    private TextView buttonView;

    public HotelOperationModule(Activity activity, View rootView, BigOperatingTip tip, int source) {
        this.activity = activity;
        this.rootView = rootView;
        this.tip = tip;
        this.source = source;
    }

    public static JSONArray getCacheInfos() {
        return closedTipTypes;
    }

    public static JSONArray getBigOperatingTipCacheInfos() {
        return closedTipTypes;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setRefreshListener(RefreshHotelListInterfeace refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void init() {
        View found = rootView.findViewById(R.id.hotel_operation_info);
        ViewGroup container = found instanceof ViewGroup ? (ViewGroup) found : (ViewGroup) rootView;
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(showType == 1 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        buttonView = new TextView(activity);
        row.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(buttonView);
        container.addView(row);
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = tip == null ? "" : tip.getType();
                if (!closedTipTypes.contains(type)) {
                    closedTipTypes.add(type);
                }
                if (refreshListener != null) {
                    refreshListener.refresh(type);
                }
            }
        });
        update(tip);
    }

    public void update(BigOperatingTip tip) {
        this.tip = tip;
        if (titleView == null || tip == null) {
            return;
        }
        String second = tip.getSecondTitle();
        titleView.setText(TextUtils.isEmpty(second) ? tip.getFirstTitle() : tip.getFirstTitle() + " " + second);
        buttonView.setText(tip.getButtonWord());
        buttonView.setVisibility(TextUtils.isEmpty(tip.getButtonWord()) ? View.GONE : View.VISIBLE);
    }
}
