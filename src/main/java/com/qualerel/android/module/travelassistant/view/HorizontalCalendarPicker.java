/*
 * Lays out a horizontally paged calendar. An inflated layout supplies a ViewPager whose height is
 * computed from a known width and from whether month headers and weekday rows are shown. The
 * picker keeps a list of month views and pushes the header, weekday and listener settings to each
 * of them. Its inner adapter pages through that same list. It also owns a calendar manager,
 * created during inflation and exposed to callers.
 */
package com.qualerel.android.module.travelassistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qualerel.android.module.travelassistant.R;
import com.qualerel.android.module.travelassistant.calendar.CalendarManager;
import com.qualerel.android.module.travelassistant.calendar.extend.TCCalendarListener;
import com.qualerel.android.module.travelassistant.calendar.extend.TCMonthListView;
import com.qualerel.android.module.travelassistant.calendar.view.MonthListView;
import com.qualerel.android.module.travelassistant.entity.obj.HolidayCalendarObject;
import com.qualerel.utils.ui.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class HorizontalCalendarPicker<T extends HolidayCalendarObject> extends LinearLayout {

    private ViewPager viewPager;

    private CalendarManager calendarManager;
    /**
     * Shared by the setters and the adapter; the adapter reads pages straight from this list, so
     * its order is the page order.
     */
    private List<TCMonthListView<T>> monthViews = new ArrayList<>();

    private TCCalendarListener<T> calendarListener;

    /**
     * Stays -1 until a positive width is set; while it is not positive, the pager wraps its
     * content.
     */
    private int viewWidth = -1;
    private boolean showWeekDay = false;
    private boolean showMonthHeader = false;

    public HorizontalCalendarPicker(Context context) {
        super(context);
        initView();
    }

    public HorizontalCalendarPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HorizontalCalendarPicker(Context context, AttributeSet attrs, int defaultStyleAttr) {
        super(context, attrs, defaultStyleAttr);
        initView();
    }

    private void updateLayoutParams() {
        if (viewWidth > 0) {
            // six week rows, each row as high as a seventh of the width
            int week = viewWidth / 7;
            // For a 700 px width: 100 px per row and 600 px for six rows, plus 38 dp for a header
            // and 19 dp for weekday labels when each is shown.
            int itemView = week * 6;
            if (showMonthHeader) {
                itemView = itemView + DimenUtils.dp2px(getContext(), 38.0F);
            }
            if (showWeekDay) {
                itemView = itemView + DimenUtils.dp2px(getContext(), 19.0F);
            }
            viewPager.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemView));
        } else {
            viewPager.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

    }

    public CalendarManager<T> getCalendarManager() {
        return calendarManager;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setShowMonthHeader(boolean showMonthHeader) {
        this.showMonthHeader = showMonthHeader;
        for (MonthListView v : monthViews) {
            if (v != null) {
                v.setShowMonthHeader(this.showMonthHeader);
            }
        }
        // The pager height depends on this flag, so it is recomputed after every change.
        updateLayoutParams();
    }

    public void setShowWeekDay(boolean showWeekDay) {
        this.showWeekDay = showWeekDay;
        for (MonthListView v : monthViews) {
            if (v != null) {
                v.setShowWeekDay(this.showWeekDay);
            }
        }
        updateLayoutParams();
    }

    public void setTCCalendarListener(TCCalendarListener<T> calendarListener) {
        this.calendarListener = calendarListener;
        // Only views already in the list receive the listener from this call.
        if (monthViews != null && monthViews.size() > 0) {
            for (TCMonthListView<T> view : monthViews) {
                if (view != null) {
                    view.setTCCalendarListener(this.calendarListener);
                }
            }
        }
    }

    public void setViewWidth(int viewWidth) {
        // A zero or negative width is ignored and the last width is kept, but the layout is still
        // recomputed.
        if (viewWidth > 0) {
            this.viewWidth = viewWidth;
        }
        updateLayoutParams();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.assistant_layout_horizontal_calendar, this, true);
        viewPager = (ViewPager) findViewById(R.id.v_pager);
        // No width is known yet during construction, so the pager starts with a wrap-content
        // height.
        updateLayoutParams();
        calendarManager = new CalendarManager();
    }

    /**
     * Each page object is the month view itself, so isViewFromObject compares by identity.
     */
    public class CalendarPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is detached from the pager but kept in the list, so instantiateItem can add
            // it again when the page returns.
            container.removeView(monthViews.get(position));
        }

        @Override
        public int getCount() {
            return monthViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MonthListView view = monthViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
