package com.velralio.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velralio.activity.myelong.DiscoveryHotelActivity;
import com.velralio.entity.hotel.FindHotelFilterEntity;
import com.velralio.entity.hotel.FindHotelLabel;

/**
 * The discovery page's filter: its topic labels, "all" first. Choosing one keeps it as the page's
 * label filter (label_id / label_name, read when the page opens) and reloads the first page with it.
 */
public class DiscoveryHotelFilterPopupWindow extends PopupWindow {

    private final Activity activity;

    public DiscoveryHotelFilterPopupWindow(Activity activity, FindHotelFilterEntity filter) {
        super(activity);
        this.activity = activity;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        addLabel(list, "-1", "全部");
        if (filter != null && filter.getFindHotelLabels() != null) {
            for (FindHotelLabel label : filter.getFindHotelLabels()) {
                addLabel(list, label.getId(), label.getName());
            }
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        setContentView(scroll);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void addLabel(LinearLayout list, final String id, final String name) {
        TextView item = new TextView(activity);
        item.setText(name);
        item.setTextSize(15);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(id, name);
            }
        });
        list.addView(item);
    }

    private void choose(String id, String name) {
        SharedPreferences.Editor ed = activity.getSharedPreferences(activity.getClass().getSimpleName(), Activity.MODE_PRIVATE).edit();
        if (activity instanceof DiscoveryHotelActivity) {
            ed = ((DiscoveryHotelActivity) activity).getPrefrences().edit();
            ((DiscoveryHotelActivity) activity).initDataByLabelid(DiscoveryHotelActivity.INIT_FIRST_PAGE_DATA,
                    DiscoveryHotelActivity.INIT_DATA, id);
        }
        ed.putString("label_id", id);
        ed.putString("label_name", name);
        ed.apply();
        dismiss();
    }
}
