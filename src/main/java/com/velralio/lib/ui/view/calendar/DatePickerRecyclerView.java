/*
 * A RecyclerView with a vertical LinearLayoutManager that shows a date picker as a list of week
 * items. Each setRangePickerParams or setSinglePickerParams call builds a fresh WeekViewAdapterNew
 * from the given dates and listener, attaches it, and jumps to the position returned by
 * countWeekItems, capped at the last item. Holidays, extras and the extend map are passed to the
 * current adapter, so they have effect only after one of those setup calls. Colors set here are
 * stored and exposed through getters.
 */
package com.velralio.lib.ui.view.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.lib.ui.view.ElongCalendarView;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 日历选择控件
 */
public class DatePickerRecyclerView extends RecyclerView {
    /**
     * Saved at construction and passed to every adapter this view creates.
     */
    private Context context;

    /**
     * scrollToPositionSafely also caps positions against this adapter when it is set.
     */
    private WeekViewAdapter weekAdapter;

    private LinearLayoutManager layoutManager;

    /**
     * Replaced on every setup call; holidays, extras and the extend map from earlier calls do not
     * carry over to the new instance.
     */
    private WeekViewAdapterNew weekAdapterNew;

    private int startEndBgColor; // 入住和离店日期的背景颜色

    private int betweenBgColor; // 入住和离店日期之间的背景颜色

    private int weekdayNormalTextColor; // 一般日期的文字颜色

    /**
     * Replaced only by a non-empty sourceType, and the value persists across later setup calls.
     */
    private String tagText = ElongCalendarView.DEFAULT_SOURCE_TYPE;

    public DatePickerRecyclerView(Context context) {
        this(context, null);
    }

    public DatePickerRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout manager is installed before any adapter, so getLastVisibleItemPosition and
        // scrollToPositionSmooth can rely on it.
        initLayout(context);
    }

    private void initLayout(Context context) {
        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
        this.context = context;
    }

    /**
     * Positions are capped at the last item and negative ones are ignored. When both adapters are
     * set, the second pass reuses the already capped value.
     */
    private void scrollToPositionSafely(int scrollPosition) {
        if (weekAdapterNew != null) {
            if (scrollPosition >= weekAdapterNew.getItemCount()) {
                scrollPosition = weekAdapterNew.getItemCount() - 1;
            }

            // An empty adapter caps the position to -1, and this return then skips scrolling.
            if (scrollPosition < 0) {
                return;
            }

            scrollToPosition(scrollPosition);
        }

        if (weekAdapter != null) {
            if (scrollPosition >= weekAdapter.getItemCount()) {
                scrollPosition = weekAdapter.getItemCount() - 1;
            }

            if (scrollPosition < 0) {
                return;
            }

            scrollToPosition(scrollPosition);
        }
    }

    public int getLastVisibleItemPosition() {
        // Returns -1 when no item is visible.
        return layoutManager.findLastVisibleItemPosition();
    }

    public int getmBetweenBgColor() {
        return betweenBgColor;
    }

    public int getmStartEndBgColor() {
        return startEndBgColor;
    }

    public int getmWeekdayNormalTextColor() {
        return weekdayNormalTextColor;
    }

    public void setColors(int startEndBgColor, int betweenBgColor, int weekdayNormalTextColor) {
        this.startEndBgColor = startEndBgColor;
        this.betweenBgColor = betweenBgColor;
        this.weekdayNormalTextColor = weekdayNormalTextColor;
    }

    public void setExtendMap(Map<String, ExtendEntity> map) {
        // Needs a prior setup call; with no adapter this throws NullPointerException.
        weekAdapterNew.setExtendEntities(map);
    }

    public void setRangePickerParams(boolean isHotel, Calendar nowDate, Calendar beginDate, Calendar endDate,
                                     Calendar outDate, String beginDesc, String endDesc, OnDatePickerListener onDatePickerListener) {
        // Same setup with no extras.
        setRangePickerParams(isHotel, nowDate, beginDate, endDate, outDate, beginDesc, endDesc, null, onDatePickerListener);
    }

    public void setRestWorkDayList(List<GetStatutoryHoliday.StatutoryHoliday> gethStatutoryHolidays) {
        // A null or empty list leaves the adapter's current holidays as they are.
        if(gethStatutoryHolidays == null || gethStatutoryHolidays.size() == 0){
            return;
        }
        if (weekAdapterNew != null) {
            weekAdapterNew.setHolidays(gethStatutoryHolidays);
        }
    }

    public void setRangePickerParams(boolean isHotel, Calendar nowDate, Calendar beginDate, Calendar endDate,
                                     Calendar outDate, String beginDesc, String endDesc, List<WeekViewExtra> extras, OnDatePickerListener onDatePickerListener) {

        weekAdapterNew = new WeekViewAdapterNew(context, this, isHotel, nowDate, beginDate, endDate, outDate, beginDesc, endDesc,
                onDatePickerListener);
        // Extras are given to the adapter before it is attached to this view.
        weekAdapterNew.setExtras(extras, false);
        setAdapter(weekAdapterNew);
        // The count from countWeekItems is used as the target position and is capped by
        // scrollToPositionSafely.
        int scrollPosition = weekAdapterNew.countWeekItems();
        this.scrollToPositionSafely(scrollPosition);
    }

    public void setRangePickerParams(boolean isHotel, String sourceType, Calendar nowDate, Calendar beginDate, Calendar endDate,
                                     Calendar outDate, String beginDesc, String endDesc, OnDatePickerListener onDatePickerListener) {

        weekAdapterNew = new WeekViewAdapterNew(context, this, isHotel, nowDate, beginDate, endDate, outDate, beginDesc, endDesc,
                onDatePickerListener);
        // An empty sourceType keeps the previous tagText, either the default or one set by an
        // earlier call.
        if(!TextUtils.isEmpty(sourceType)){
            tagText = sourceType;
        }
        weekAdapterNew.setSourceType(tagText);
        setAdapter(weekAdapterNew);
        int scrollPosition = weekAdapterNew.countWeekItems();
        this.scrollToPositionSafely(scrollPosition);
    }

    public void setSinglePickerParams(boolean isHotel, String sourceType, Calendar nowDate, Calendar minDate,
                                      Calendar maxDate, String tagText, OnDatePickerListener onDatePickerListener) {
        // The tagText parameter shadows the field and goes straight to the adapter, so the field
        // is unchanged; sourceType is applied only when non-empty.
        weekAdapterNew = new WeekViewAdapterNew(context, this, isHotel, nowDate, minDate, maxDate, tagText,
                onDatePickerListener);
        if (!TextUtils.isEmpty(sourceType)) {
            weekAdapterNew.setSourceType(sourceType);
        }
        setAdapter(weekAdapterNew);
        int scrollPosition = weekAdapterNew.countWeekItems();
        this.scrollToPositionSafely(scrollPosition);
    }

    public void setWeekViewExtras(List<WeekViewExtra> extras) {
        if (weekAdapterNew != null) {
            weekAdapterNew.setExtras(extras);
        }
    }

    public void scrollToPositionSmooth(int scrollPosition) {
        // Stops any fling in progress so the visible range read below is current.
        this.stopScroll();
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // A target at or above the first visible item is scrolled to with smoothScrollToPosition.
        if (scrollPosition <= firstItem) {
            this.smoothScrollToPosition(scrollPosition);
        } else if (scrollPosition <= lastItem) {
            // Children are the laid-out views in order, so the child index is the offset from the
            // first visible item: first 4 and target 6 give child 2, and scrolling by its top
            // brings it to the top edge.
            int movePosition = scrollPosition - firstItem;
            View child = getChildAt(movePosition);
            int top = child.getTop();
            this.smoothScrollBy(0, top);
        } else {
            // A target below the visible range is also handed to smoothScrollToPosition.
            this.smoothScrollToPosition(scrollPosition);
        }
    }

}
