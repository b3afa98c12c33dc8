/*
 * A single tab header that inflates a title and a right divider into itself. setData fills both,
 * and setSelected restyles the title. On click the tab hands its fixed position and title to the
 * registered listener, then records an analytics event.
 */
package com.velralio.hotel.activity.my_hotel.wenda;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 问答信息(类别)
 *
 */
public class AskTabItemView extends LinearLayout {

    private View tabView;
    private Context context;
    private TextView titleView;
    private TabItemClickLister clickListener;
    private String tabTitle;
    private int position;
    private View lineRight;

    public AskTabItemView(Context context, int position) {
        super(context);
        this.context = context;
        // The position is fixed at construction and is the value reported on every click.
        this.position = position;
        initView();
    }

    /**
     * INVISIBLE keeps the divider's space even when hidden, so every tab keeps the same inner
     * layout.
     */
    public void setData(GetHotelQaSummaryInfoResBody.QAListItem item, boolean showLine) {
        tabTitle = item.tabTitle;
        titleView.setText(tabTitle);
        lineRight.setVisibility(showLine ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Both branches use bold, so only the colour marks selection. The view's own selected flag is
     * not set, and the state shows only through the title.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            titleView.setTypeface(null, Typeface.BOLD);
            titleView.setTextColor(getResources().getColor(R.color.ih_main_color));
        } else {
            titleView.setTypeface(null, Typeface.BOLD);
            titleView.setTextColor(Color.parseColor("#ff666666"));
        }
    }

    public void setTabItemClickLister(TabItemClickLister clickListener) {
        this.clickListener = clickListener;
    }

    private void initView()  {
        // Relies on the constructor having set context before this call.
        tabView = LayoutInflater.from(context).inflate(R.layout.ih_el_page_hotel_list_ask_tab_item, null);
        titleView = (TextView) tabView.findViewById(R.id.tv_title);
        lineRight = tabView.findViewById(R.id.line_right);
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Without a listener a click neither selects a tab nor records the event.
                if (clickListener != null) {
                    clickListener.onTabItemClick(position, tabTitle);
                    InfoEvent event = null;
                    JSONObject etinfo = null;
                    event = new InfoEvent();
                    etinfo = new JSONObject();
                    // The tab title is sent under the key tabneme, nested in the event under
                    // etinf.
                    etinfo.put("tabneme", tabTitle);
                    event.put("etinf", etinfo);
                    HotelProjecMarktTools.recordInfoEvent(context, "myhotel",
                            "wendatab", event);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The inflated layout, built with a null parent, becomes this view's only child.
        this.addView(tabView);
    }

    public interface TabItemClickLister {
        void onTabItemClick(int position, String tabTitle);
    }

}
