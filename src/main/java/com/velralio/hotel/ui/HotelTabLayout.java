/*
 * Builds a horizontal, centered row of tabs from a title array; each inflated item holds a title
 * text and an underline view. buildTabs creates the items and records their title and underline
 * views in two sparse arrays keyed by index. setTabTitleColor walks those arrays to color the
 * chosen title and show only its underline. A tap reports the index to the listener and then
 * highlights that tab, while setTabSelect highlights without reporting. Purple colors are used
 * when ABTUtils.isNewFilterEnabled() and HotelUtils.isPurpleTheme(context) are both true.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HotelTabLayout extends LinearLayout {

    /**
     * Index last highlighted by a tap or setTabSelect; starts at 0, matching the tab that
     * buildTabs highlights.
     */
    private int selectedIndex = 0;
    private LayoutInflater inflater;

    private String[] titles;
    /**
     * Keyed 0..n-1, which lets setTabTitleColor look entries up by its loop counter.
     */
    private SparseArray<View> titleViews;
    private SparseArray<View> lineViews;
    private Context context;

    public interface OnTabSelectListener {
        void onTabSelect(int index);
    }

    private OnTabSelectListener onTabSelectListener;

    private void setTabTitleColor(int index) {
        // 若集合中未添加数据
        if (titleViews == null || titleViews.size() == 0)
            return;
        // 遍历集合设置颜色
        for (int i = 0; i < titleViews.size(); i++) {
            // Assumes lineViews holds the same keys; an index outside 0..n-1 leaves every tab
            // unhighlighted with all underlines hidden.
            TextView textView = (TextView) titleViews.get(i);
            TextView bottomLineView = (TextView) lineViews.get(i);
            // 若点击的对线的索引号与当前次对象索引号相同，则显示蓝色，若点击的是其他表头item,
            // 则灰色
            if (ABTUtils.isNewFilterEnabled() && HotelUtils.isPurpleTheme(context)) {
                // The purple colors are used only when both ABTUtils.isNewFilterEnabled() and HotelUtils.isPurpleTheme(context)
                // are true. buildTabs checks the same condition.
                textView.setTextColor(index == i ? context.getResources().getColor(R.color.ih_main_color_purple) : context.getResources().getColor(R.color.ih_hotel_19293f));

            } else {
                textView.setTextColor(index == i ? context.getResources().getColor(R.color.ih_main_color) : context.getResources().getColor(R.color.ih_main_secondary));

            }
            bottomLineView.setVisibility(index == i ? VISIBLE : GONE);
        }

    }

    public HotelTabLayout(Context context) {
        this(context, null);
    }

    public HotelTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotelTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        titleViews = new SparseArray<View>();
        lineViews = new SparseArray<>();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public int getSelected() {
        return selectedIndex;
    }

    public void setData(String[] array) {
        this.titles = array;
        buildTabs();
    }

    /**
     * Unlike a tap, this does not call the listener.
     */
    public void setTabSelect(int index) {
        setTabTitleColor(index);
        selectedIndex = index;
    }

    public void setTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
    }

    private void buildTabs() {
        // 若集合中无数据，则无需创建表头标签
        if (titles == null || titles.length == 0)
            return;
        // 创建表头标签并存到集合中
        for (int i = 0; i < titles.length; i++) {
            View titleView = inflater.inflate(R.layout.ih_tc_hotel_tab_layout_item, this, false);
            TextView tabTitleView = (TextView) titleView.findViewById(R.id.hotel_tab_tv_title);
            TextView bottomLineView = (TextView) titleView.findViewById(R.id.hotel_tab_tv_line);
            // Only the first tab starts highlighted; the others keep the item layout's color and
            // underline visibility until setTabTitleColor runs.
            if (i == 0) {
                if (ABTUtils.isNewFilterEnabled() && HotelUtils.isPurpleTheme(context)) {
                    tabTitleView.setTextColor(context.getResources().getColor(R.color.ih_main_color_purple));
                    bottomLineView.setBackground(context.getResources().getDrawable(R.drawable.ih_bg_tab_3px_purple));
                } else {
                    tabTitleView.setTextColor(context.getResources().getColor(R.color.ih_main_color));
                    bottomLineView.setBackground(context.getResources().getDrawable(R.drawable.ih_bg_tab_3px));
                }
                bottomLineView.setVisibility(VISIBLE);
            }
            // Gives every underline its drawable, so setTabTitleColor only has to toggle
            // visibility.
            if (ABTUtils.isNewFilterEnabled() && HotelUtils.isPurpleTheme(context)) {
                bottomLineView.setBackground(context.getResources().getDrawable(R.drawable.ih_bg_tab_3px_purple));
            } else {
                bottomLineView.setBackground(context.getResources().getDrawable(R.drawable.ih_bg_tab_3px));
            }
            tabTitleView.setText(titles[i]);
            addView(titleView);
            final int tabIndex = i;
            titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Without a listener a tap changes nothing, not even the highlight.
                    if (onTabSelectListener != null) {
                        // The listener runs before the highlight and selectedIndex update, so
                        // getSelected() inside the callback still returns the previous index.
                        onTabSelectListener.onTabSelect(tabIndex);
                        setTabTitleColor(tabIndex);
                        selectedIndex = tabIndex;
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            titleViews.put(i, tabTitleView);
            lineViews.put(i, bottomLineView);
        }
    }
}
