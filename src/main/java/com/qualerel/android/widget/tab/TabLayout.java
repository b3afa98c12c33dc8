/*
 * Builds a row of tabs inside the container from the title array, each inflated from a layout
 * holding a title text and an underline view. Selection lives only in selectedIndex: selectTab
 * stores the index and rebuilds every tab from scratch, so the views show the selection only after
 * that rebuild. A tab click selects the tab, then calls the listener with the new index, then
 * reports the page and tab name to the trace monitor. buildTabs reads activity, container and the
 * titles array, so these must be set before it runs.
 */
package com.qualerel.android.widget.tab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.core.R;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.TabSelectMonitor;

public class TabLayout {
    private Activity activity;
    private LinearLayout container;
    // tab 标题
    private String[] tabTitles;
    // 选中的tab的索引
    private int selectedIndex;
    // 非选中状态字体颜色
    private int normalTextColor;
    // 选中状态字体颜色
    private int selectedTextColor;
    // 字体样式
    private boolean boldText;
    // 字体大小
    private int textSize;
    // 线底边距
    private int lineBottomMargin;
    // 是否使用外部的宽度比例，如果是负数表示不使用
    private float lineWidthRatio;
    // 线的背景
    private int lineBackgroundRes;
    // tab宽度是否一致
    private boolean fixedWidth;
    // 一致宽的宽度,尺寸资源id
    private int fixedWidthRes;
    // tab 点击监听器
    private TabOnClickListener listener;

    public TabOnClickListener getListener() {
        return listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isFixedWidth() {
        return fixedWidth;
    }

    public void buildTabs() {
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Clearing first lets selectTab call buildTabs again without adding a second copy of every
        // tab.
        container.removeAllViews();

        int length = getTitles().length;
        for (int i = 0; i < length; i++) {
            // A final copy of the loop index, so each click listener keeps the index of its own
            // tab.
            final int tabIndex = i;

            RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.tab_view_btn, container, false);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            // With fixed width, the inflated params are replaced by the width from fixedWidthRes
            // and a parent-height match; otherwise the inflated LinearLayout params are kept and
            // changed in place.
            if (isFixedWidth()) {
                params = new LinearLayout.LayoutParams((int) activity.getResources().getDimension(fixedWidthRes), ViewGroup.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(params);
            }
            int space1 = (int) activity.getResources().getDimension(R.dimen.tab_btn_margin_two);
            int space2 = (int) activity.getResources().getDimension(R.dimen.tab_btn_margin_three);

            // Only two or three tabs get side margins; any other count keeps the margins from the
            // layout.
            switch (length) {
                case 2: {
                    params.setMargins(space1, 0, space1, 0);
                    view.setLayoutParams(params);
                }
                break;
                case 3: {
                    params.setMargins(space2, 0, space2, 0);
                    view.setLayoutParams(params);
                }
                break;
            }

            TextView titleView = (TextView) view.findViewById(R.id.tv_title);
            TextView lineView = (TextView) view.findViewById(R.id.tv_line);
            titleView.getPaint().setFakeBoldText(boldText);

            // -1 表示未设置，设置过就使用设置的值
            if (textSize != -1) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            titleView.setText(getTitles()[i]);
            lineView.setBackgroundResource(lineBackgroundRes);

            RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
            lineParams.bottomMargin = lineBottomMargin;

            // A positive ratio scales the underline to the measured title width, e.g. a title 80px
            // wide with ratio 0.5 gives a 40px line; zero or a negative ratio keeps the layout's
            // width.
            if (lineWidthRatio > 0) {
                lineParams.width = (int) (measureTextWidth(titleView, getTitles()[i]) * lineWidthRatio);
            }

            lineView.setLayoutParams(lineParams);

            // Only the selected tab shows its underline and the selected color; the others hide
            // the line entirely.
            if (i == getSelectedIndex()) {
                lineView.setVisibility(View.VISIBLE);
                titleView.setTextColor(selectedTextColor);
            } else {
                lineView.setVisibility(View.GONE);
                titleView.setTextColor(normalTextColor);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);

                    // This rebuilds every tab view, this one included, before the listener runs,
                    // so the listener already sees the new selectedIndex.
                    selectTab(tabIndex);

                    if (getListener() != null) {
                        getListener().onTabSelected(selectedIndex);
                    }

                    /* monitor the tab select action */
                    TraceClient.getMonitor(TabSelectMonitor.class)
                            .setPageName(activity.getClass().getSimpleName())
                            .setTabName(getTitles()[tabIndex])
                            .report();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            container.addView(view);
        }
    }

    public String[] getTitles() {
        return tabTitles;
    }

    public void selectTab(int index) {
        selectedIndex = index;
        buildTabs();
    }

    /**
     * Returns 0 for a null view; otherwise it returns the title's pixel width in the view's
     * current paint, size and boldness included.
     */
    private float measureTextWidth(TextView textView, String text) {
        if (textView == null)
            return 0;

        Paint paint = textView.getPaint();
        return paint.measureText(text);
    }
}
