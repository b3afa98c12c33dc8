package com.velralio.hotel.activity.hoteldetail;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualerel.urlroute.URLBridge;
import com.velralio.hotel.entity.Advertising;

public class HotelBackRoomPopActivity extends PopupWindow {

    private final Activity activity;
    private final Advertising advertising;

    public HotelBackRoomPopActivity(Activity activity, Advertising advertising) {
        super(activity);
        this.activity = activity;
        this.advertising = advertising;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(activity);
        titleView.setText(advertising == null ? null : advertising.getTitle());
        titleView.setOnClickListener(v -> openAdvertising());
        TextView leaveView = new TextView(activity);
        leaveView.setText("离开");
        leaveView.setOnClickListener(v -> {
            dismissPop();
            activity.finish();
        });
        content.addView(titleView);
        content.addView(leaveView);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }

    public void showPop(View parent, int gravity, int x, int y) {
        if (!activity.isFinishing()) {
            showAtLocation(parent, gravity, x, y);
        }
    }

    public void dismissPop() {
        if (isShowing()) {
            dismiss();
        }
    }

    private void openAdvertising() {
        dismissPop();
        if (advertising == null || TextUtils.isEmpty(advertising.getJumpUrl())) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", advertising.getJumpUrl());
        URLBridge.createInnerRouter("web", "main").withExtras(bundle).start(activity);
    }
}
