/*
 * Backs a month-by-month date picker list: each month from the start to the end date takes two
 * adapter positions, a header at the even position and a weeks item at the odd one. The weeks item
 * hosts a nested RecyclerView of week rows, filled by the inner WeeksAdapter. Both constructors
 * run buildMonthIndex first, which fills the per-month row tables. onBindViewHolder and
 * buildWeekEntity use those tables to turn a position into a flat index over headers and rows, and
 * then into a month date or a week start date. Day taps go from WeekViewNew into onDaySelected,
 * which updates the range or single selection, tells the listener and rebinds. Once a range is
 * complete, the tap handler places one shared nights hint view, either over the tapped month's
 * rows or, for a first-row tap, into the header above through hintCalendar and hintPosition.
 */
package com.velralio.lib.ui.view.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.base.utils.DensityUtil;
import com.velralio.lib.ui.view.ElongCalendarView;
import com.velralio.lib.ui.view.R;
import com.velralio.lib.ui.view.calendar.enums.PickTypeEnum;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeekViewAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private PickTypeEnum pickType;
    private DatePickerRecyclerView pickerView;
    /**
     * One entry per month, filled by buildMonthIndex: the month's week-row count plus one for its
     * header. The entries add up to the length of the flat header-and-row index that
     * buildWeekEntity walks.
     */
    private List<Integer> monthWeekCounts;
    /**
     * Two positions per month, set only in the constructors; later date changes do not resize it.
     */
    private int itemCount;
    //range picker
    private boolean awaitingRangeEnd;
    /**
     * startDate and endDate bound the months shown. selectedStart and selectedEnd are the picked
     * range, where a null end means only the start has been tapped.
     */
    private Calendar startDate, endDate, selectedStart, selectedEnd;
    private String rangeStartTag, rangeEndTag;
    //single picker
    private boolean singleFlag;
    private Calendar singleSelected;
    private String singleTag;
    //listener
    private OnDatePickerListener listener;
    private List<WeekViewExtra> weekExtras;
    /**
     * A single TextView inflated once and moved between hint layers by showHint, so it sits in one
     * layer at a time.
     */
    private TextView hintView;
    /**
     * Set only when a completed range ends on a month's first row; the header whose month and year
     * match then shows the hint when it is rebound. It is cleared on every tap.
     */
    private Calendar hintCalendar;
    /**
     * While false, onDaySelected ignores taps; the tap handler sets it false after a completed
     * range unless sourceType is the repick type.
     */
    private boolean clickEnabled = true;
    /**
     * Pixel x and y of the hint inside its layer. An x of -60, written by onCreateViewHolder,
     * means no header hint, because header binding shows the hint only when x > -60.
     */
    private int[] hintPosition = new int[2];
    /**
     * Maps a 1-based month number (1 = start month) to that month's week-row count without the
     * header. Position p reads key (p + 2) / 2, so positions 0 and 1 both read key 1.
     */
    private HashMap<Integer, Integer> monthOffsets = new HashMap<>();
    /**
     * Stored only in single-picker mode, and passed to week views only in that mode.
     */
    private Map<String, ExtendEntity> extendEntityMap;
    private List<GetStatutoryHoliday.StatutoryHoliday> holidays;
    private String sourceType;

    /**
     * Range-mode constructor; awaitingRangeEnd states whether the next tap should finish the
     * range. The Calendar passed as startDate is kept as is, so the shift below changes the
     * caller's object.
     */
    public WeekViewAdapterNew(Context context, DatePickerRecyclerView pickerView, boolean awaitingRangeEnd, Calendar startDate, Calendar endDate, Calendar selectedStart, Calendar selectedEnd, String rangeStartTag, String rangeEndTag, OnDatePickerListener listener) {
        this.context = context;
        this.pickerView = pickerView;
        this.pickType = PickTypeEnum.RANGE_PICKER;
        this.awaitingRangeEnd = awaitingRangeEnd;
        this.startDate = startDate;
        this.endDate = endDate;
        this.selectedStart = selectedStart;
        this.selectedEnd = selectedEnd;
        this.rangeStartTag = rangeStartTag;
        this.rangeEndTag = rangeEndTag;
        this.listener = listener;
        Calendar nowtime = CalendarUtils.getServerCalendar();
        // In the early hours of the server clock, a startDate whose day of month is today's or
        // later moves back one day. The clone is used only for the test; the add works on the kept
        // startDate, which every week view gets as its lower bound.
        if (CalendarUtils.isEarlyHour(nowtime)&&((Calendar) this.startDate.clone()).get(Calendar.DATE) >= nowtime.get(Calendar.DATE)) {
            this.startDate.add(Calendar.DATE,-1);
        }
        // Must run before any binding, because it fills monthWeekCounts and monthOffsets; the
        // total it returns is not used here.
        buildMonthIndex();
        // Compares month fields, and the year only when the months are equal. The else branch
        // counts across a year end: start November (10), end February (1) gives 1 + 13 - 10 = 4
        // months, so 8 items, a header and a weeks item each.
        if (this.endDate.get(Calendar.MONTH) > this.startDate.get(Calendar.MONTH) || (this.endDate.get(Calendar.MONTH) == this.startDate.get(Calendar.MONTH) && this.endDate.get(Calendar.YEAR) == this.startDate.get(Calendar.YEAR))) {
            this.itemCount = (this.endDate.get(Calendar.MONTH) - this.startDate.get(Calendar.MONTH) + 1) * 2;
        } else {
            this.itemCount = (this.endDate.get(Calendar.MONTH) + 13 - this.startDate.get(Calendar.MONTH)) * 2;
        }
        // Inflated with a null root and then taken out of that layout; showHint detaches it before
        // it goes into a hint layer.
        hintView = (TextView) LayoutInflater.from(this.context).inflate(R.layout.view_calendar_hint, null).findViewById(R.id.totalDaysHintTv);
    }

    /**
     * Single-date constructor: the selection is one day in singleSelected, and stringFormat
     * becomes singleTag for the week views. Unlike the range constructor, it does no early-hour
     * shift.
     */
    public WeekViewAdapterNew(Context context, DatePickerRecyclerView pickerView, boolean singleFlag, Calendar startDate, Calendar endDate, Calendar selectedDate, String stringFormat, OnDatePickerListener listener) {
        this.context = context;
        this.pickerView = pickerView;
        this.pickType = PickTypeEnum.SINGLE_PICKER;
        this.singleFlag = singleFlag;
        this.startDate = startDate;
        this.endDate = endDate;
        this.singleSelected = selectedDate;
        this.singleTag = stringFormat;
        this.listener = listener;
        buildMonthIndex();
        // Same two-items-per-month count as the range constructor.
        if (this.endDate.get(Calendar.MONTH) > this.startDate.get(Calendar.MONTH) || (this.endDate.get(Calendar.MONTH) == this.startDate.get(Calendar.MONTH) && this.endDate.get(Calendar.YEAR) == this.startDate.get(Calendar.YEAR))) {
            this.itemCount = (this.endDate.get(Calendar.MONTH) - this.startDate.get(Calendar.MONTH) + 1) * 2;
        } else {
            this.itemCount = (this.endDate.get(Calendar.MONTH) + 13 - this.startDate.get(Calendar.MONTH)) * 2;
        }
        hintView = (TextView) LayoutInflater.from(this.context).inflate(R.layout.view_calendar_hint, null).findViewById(R.id.totalDaysHintTv);
    }
    /**
     * Applies one day tap to the selection and rebinds with notifyDataSetChanged; the float array
     * is not read. In range mode awaitingRangeEnd ends false only when the tap completed a range,
     * which is what lets WeeksAdapter's tap handler show the hint. Single mode always sets it
     * true, so no hint appears there.
     */
    public void onDaySelected(Calendar weekViewNew,float[] in) {
        if(!clickEnabled){
            return;
        }
        if (pickType == PickTypeEnum.RANGE_PICKER) {
            if (selectedStart != null && selectedEnd != null) {
                // The range has an end, but the next tap still counts as an end pick. A day on or
                // before the start restarts the range at that day. A later day becomes the end
                // only if listener.canPickRange accepts it; otherwise nothing changes.
                if (awaitingRangeEnd) {
                    if (weekViewNew.compareTo(selectedStart) <= 0) {
                        this.selectedStart = weekViewNew;
                        this.selectedEnd = null;
                        this.listener.onDatePicked(selectedStart);
                        notifyDataSetChanged();
                        awaitingRangeEnd = true;
                    } else {
                        if (listener.canPickRange(selectedStart, weekViewNew)) {
                            this.selectedEnd = weekViewNew;
                            notifyDataSetChanged();
                            awaitingRangeEnd = false;
                        }
                    }
                } else {
                    // Complete range and not awaiting an end: any tap starts a new range at that
                    // day.
                    this.selectedStart = weekViewNew;
                    this.selectedEnd = null;
                    this.listener.onDatePicked(selectedStart);
                    notifyDataSetChanged();
                    awaitingRangeEnd = true;
                }
            }else if(selectedStart!=null&& selectedEnd==null){
                // Only a start is set: a later day may finish the range, an earlier day replaces
                // the start, and the same day is ignored.
                awaitingRangeEnd = true;
                if(weekViewNew.compareTo(selectedStart)>0){
                    if (listener.canPickRange(selectedStart, weekViewNew)) {
                        this.selectedEnd = weekViewNew;
                        notifyDataSetChanged();
                        awaitingRangeEnd = false;
                    }
                }else if(weekViewNew.compareTo(selectedStart)<0){
                    this.selectedStart = weekViewNew;
                    this.listener.onDatePicked(selectedStart);
                    notifyDataSetChanged();
                }
            }else if(selectedStart==null){
                // Nothing picked yet: the tap becomes the start.
                awaitingRangeEnd = true;
                this.selectedStart = weekViewNew;
                this.selectedEnd = null;
                this.listener.onDatePicked(selectedStart);
                notifyDataSetChanged();
            }
        } else {
            awaitingRangeEnd = true;
            // Re-tapping the selected day does nothing; any other day replaces it and is reported
            // to the listener.
            if (singleSelected == null || weekViewNew.compareTo(singleSelected) != 0) {
                this.singleSelected = weekViewNew;
                this.listener.onDatePicked(singleSelected);
                notifyDataSetChanged();
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // even positions are month headers (1), odd positions hold the month's weeks (0)
        int type = position % 2 == 0 ? 1 : 0;
        return type;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder resets the hint x to the -60 marker, so a header bound afterwards shows
        // no hint until a later completed-range tap sets x again.
        hintPosition[0] = -60;
        RecyclerView.ViewHolder  holder;
        // Header item: the hint layer is added after the header in a FrameLayout, so it draws on
        // top.
        if (viewType == 1){
            FrameLayout frameLayout = new FrameLayout(context);
            MonthHeaderView monthHeaderView = new MonthHeaderView(context);
            AbsoluteLayout hintLayer = new AbsoluteLayout(context);
            holder = new MonthHeaderViewHolder(frameLayout,monthHeaderView,hintLayer);
        } else{
            // Weeks item: a RelativeLayout for the month icon, the nested week list and a hint
            // layer, assembled in WeekViewLinearLayoutHolder.
            RelativeLayout parentll = new RelativeLayout(context);

            ImageView monthImg = new ImageView(context);
            AbsoluteLayout hintLayer = new AbsoluteLayout(context);
            WeekContainerRecyclerView weeksRv = new WeekContainerRecyclerView(context);
            holder = new WeekViewLinearLayoutHolder(parentll,weeksRv,monthImg,hintLayer);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int mWeekCount = 0;

        try{
            // Week-row count of this position's month. A missing key makes get return null,
            // unboxing that null throws, and the catch leaves the count at 0.
            mWeekCount = monthOffsets.get((position + 2) / 2);
        }catch (Exception ex){
        }
        // Adds up the headers and rows of every earlier position to get the flat index that
        // buildWeekEntity expects: each even position adds 1, each odd one adds its month's row
        // count. With months of 5 and 6 rows, positions 0 to 3 give 0, 1, 6 and 7. Even positions
        // thus land on a header and odd ones on their month's first row.
        final int[] monthEntityIndex = new int[1];
        for (int i = 0; i < position; i++) {
            int pos = i % 2;
            if (pos == 0) {
                monthEntityIndex[0]++;
            } else {
                int lc4 = 0;
                try {
                    lc4 = monthOffsets.get((i + 2) / 2);
                } catch (Exception ex) {
                }

                monthEntityIndex[0] += lc4;
            }
        }
        final int weekCount = mWeekCount;

        // Adapter position of this weeks item; its header is at monthIndex - 1, which the tap
        // handler rebinds.
        final int monthIndex = position;

        final int weekIndex = monthEntityIndex[0];

        if (holder instanceof MonthHeaderViewHolder) {
            final MonthHeaderViewHolder lc4dayHeaderViewHolder = (MonthHeaderViewHolder) holder;
            final MonthHeaderView lc4MonthHeaderView = lc4dayHeaderViewHolder.headerView;
            WeekViewEntity lc4WeekViewEntity = buildWeekEntity(weekIndex);
            if (lc4WeekViewEntity != null && lc4WeekViewEntity.isMonthHeader)
            {
                lc4MonthHeaderView.setParams(lc4WeekViewEntity.monthDate);
                // Only the first header hides its divider.
                lc4MonthHeaderView.setHideDivider(position == 0);
            }
            //刷新总天数布局
            AbsoluteLayout hintLayer = lc4dayHeaderViewHolder.hintLayer;
            hintLayer.removeAllViews();
            // The layer is emptied on every bind, so an earlier hint does not stay. The hint comes
            // back only if a first-row tap set hintCalendar to this header's month and year, and
            // updateHintPosition has moved x off the -60 marker.
            if(hintPosition[0]>-60&&hintCalendar!=null&&lc4WeekViewEntity.monthDate!=null&&hintCalendar.get(Calendar.MONTH)==lc4WeekViewEntity.monthDate.get(Calendar.MONTH)&&hintCalendar.get(Calendar.YEAR)==lc4WeekViewEntity.monthDate.get(Calendar.YEAR)){
                showHint(hintLayer,"共" + CalendarUtils.getDaysBetween(selectedStart, selectedEnd) + "晚",hintPosition);
            }
        } else if (holder instanceof WeekViewLinearLayoutHolder) {
            WeekViewLinearLayoutHolder lc4holder = (WeekViewLinearLayoutHolder) holder;
            final RecyclerView weekContainerRecyclerView = lc4holder.weekList;

            lc4holder.bindExtras(weekExtras);
            // A fresh nested adapter on every bind, pointed at this month's first row in the flat
            // index and sized to its row count.
            WeeksAdapter adapter = new WeeksAdapter(lc4holder, monthIndex, weekIndex, weekCount);
            weekContainerRecyclerView.setAdapter(adapter);
            WeekViewEntity lc4WeekViewEntity = buildWeekEntity(weekIndex);
            // If the selected start falls in this calendar month (the year is not compared), the
            // nested list scrolls to row index 3.
            if (lc4WeekViewEntity.weekStart != null && selectedStart != null) {
                if (lc4WeekViewEntity.weekStart.get(Calendar.MONTH) == selectedStart.get(Calendar.MONTH)) {
                    weekContainerRecyclerView.scrollToPosition(3);
                }
            }
            final ImageView monthImg = lc4holder.monthIcon;
            try {
                // Picks the drawable named month1 to month12 by reflection, using the month of the
                // first row; a missing field or an access error is printed, and the icon is left
                // as it was.
                Field id = R.drawable.class.getField("month" + (lc4WeekViewEntity.weekStart.get(Calendar.MONTH) + 1));
                monthImg.setBackgroundResource(id.getInt(id.getName()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    /**
     * Turns the tap x into one of seven day columns, from its share of the screen width minus 8dp,
     * and stores a left offset for the hint in hintPosition[0]. Middle columns use itemWidth times
     * the column index minus 10dp, with small pixel nudges for the second and third columns; the
     * first and last columns use fixed values. Example: on a 1080px screen where 8dp and 10dp come
     * to 24px and 30px, x = 500 gives 500 / 1056 ≈ 0.47, which is column index 3, so 154 * 3 - 30
     * = 432.
     */
    private void updateHintPosition(float x){
        float totalWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dpToPx(context, 8);
        float per = x / totalWidth;
        int paddingLeft = -DensityUtil.dpToPx(context, 10);
        int itemWidth = DensityUtil.getScreenWidth(context) / 7;
        if (per < 1.0f / 7.0f) {
            hintPosition[0] = 5;
        } else if (per >= 1.0f / 7.0f && per < 2.0f / 7.0f) {
            hintPosition[0] = itemWidth + paddingLeft + 15;
        } else if (per >= 2.0f / 7.0f && per < 3.0f / 7.0f) {
            hintPosition[0] = itemWidth * 2 + paddingLeft + 10;
        } else if (per >= 3.0f / 7.0f && per < 4.0f / 7.0f) {
            hintPosition[0] = itemWidth * 3 + paddingLeft;
        } else if (per >= 4.0f / 7.0f && per < 5.0f / 7.0f) {
            hintPosition[0] = itemWidth * 4 + paddingLeft;
        } else if(per >= 5.0f / 7.0f && per<6.0f / 7.0f) {
            hintPosition[0] = itemWidth * 5 + paddingLeft;
        }else{
            hintPosition[0] = (itemWidth * 6) - DensityUtil.dpToPx(context,15);
        }
    }
    /**
     * Moves the shared hintView into hintLayer at loc[0], loc[1]. Its current parent is emptied
     * first, because addView throws for a view that already has a parent. This also removes
     * anything else in that parent.
     */
    private void showHint(AbsoluteLayout hintLayer,String hint,int[] loc) {
        if (hintView != null && hintLayer != null) {
            if (hintView.getParent() != null&&hintView.getParent() instanceof ViewGroup){
                ((ViewGroup)hintView.getParent()).removeAllViews();
            }
            hintView.setText(hint);
            AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,loc[0], loc[1]);
            hintView.setLayoutParams(params);
            hintLayer.addView(hintView);
        }
    }
    /**
     * Lists one month's week rows inside a weeks item. Row p is the entity at weekOffset + p in
     * the flat index.
     */
    class WeeksAdapter extends RecyclerView.Adapter {

        public WeekViewLinearLayoutHolder parentHolder;
        public int monthIndex;
        public int weekOffset;
        public int weekCount;

        public WeeksAdapter(WeekViewLinearLayoutHolder parentHolder, int monthIndex, int weekOffset, int weekCount) {
            this.parentHolder = parentHolder;
            this.monthIndex = monthIndex;
            this.weekOffset = weekOffset;
            this.weekCount = weekCount;
        }

        @Override
        public int getItemCount() {
            return weekCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WeekViewHolder lc4holder = (WeekViewHolder) holder;
            WeekViewNew weekViewNew = lc4holder.weekView;

            // Row index within the month; the tap handler reads it to pick the hint's vertical
            // position.
            weekViewNew.dayFlag = position;

            WeekViewEntity weekViewEntity = buildWeekEntity(weekOffset + position);

            // A null entity, meaning an index past the last month, or a header entity leaves the
            // view unconfigured.
            if (weekViewEntity != null) {

                if (!weekViewEntity.isMonthHeader) {
                    if (pickType == PickTypeEnum.RANGE_PICKER) {
                        // Range views get both selected ends and their tags; single views get the
                        // single flag, the selected day and the extend map.
                        weekViewNew.setCalendarParams(pickType, startDate, endDate, selectedStart, selectedEnd, rangeStartTag, rangeEndTag, weekViewEntity, holidays,true);
                    } else {
                        weekViewNew.setCalendarParams(pickType, singleFlag, startDate, endDate, singleSelected, singleTag, weekViewEntity, holidays,extendEntityMap,false);
                    }
                }
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Colors come from the hosting DatePickerRecyclerView.
            final WeekViewNew weekView = new WeekViewNew(context,pickerView.getmStartEndBgColor(),pickerView.getmBetweenBgColor(),pickerView.getmWeekdayNormalTextColor());

            FrameLayout container = new FrameLayout(context);
            return new WeekViewHolder(container, weekView, new WeekViewNew.OnDayClickListener() {
                @Override
                public void onDayClick(Calendar day) {
                    // The tap is applied first, so awaitingRangeEnd below already reflects it.
                    // Then this month's hint layer, hintCalendar and the hint view's parent are
                    // cleared before any new hint is placed.
                    onDaySelected(day,weekView.getTouchXYPos());
                    parentHolder.hintLayer.removeAllViews();
                    hintCalendar = null;
                    if (hintView.getParent()!=null&&hintView.getParent() instanceof ViewGroup){
                        ((ViewGroup)(hintView.getParent())).removeAllViews();
                    }
                    // Only runs after a tap that completed a range.
                    if(!awaitingRangeEnd) {
                        // Outside the repick source type, later taps are then ignored through
                        // clickEnabled.
                        if(ElongCalendarView.REPICK_SOURCE_TYPE.equals(sourceType)){
                            clickEnabled = true;
                        }else {
                            clickEnabled = false;
                        }
                        int dayFlag = weekView.dayFlag;
                        updateHintPosition(weekView.getTouchXYPos()[0]);
                        // Rows 1 to 4 get fixed heights below the top of the weeks item: 35dp, 2 ×
                        // 45dp, 3 × 48dp + 3px and 4 × 51dp − 3px. A higher row keeps the previous
                        // y. The hint then goes into this month's own layer.
                        if (dayFlag != 0) {
                            if (dayFlag == 1) {
                                hintPosition[1] = DensityUtil.dpToPx(context, 35);
                            } else if (dayFlag == 2) {
                                hintPosition[1] = dayFlag * DensityUtil.dpToPx(context, 45);
                            } else if (dayFlag == 3) {
                                hintPosition[1] = dayFlag * DensityUtil.dpToPx(context, 48) + 3;
                            } else if(dayFlag == 4) {
                                hintPosition[1] = dayFlag * DensityUtil.dpToPx(context, 51) - 3;
                            }
                            int days = CalendarUtils.getDaysBetween(selectedStart, selectedEnd);
                            showHint(parentHolder.hintLayer, "共" + days + "晚", hintPosition);
                        } else {
                            // first week row: the hint is shown in the month header instead
                            int mWeekCount = weekOffset;
                            // weekOffset points at row 1, whose weekStart is the month's first
                            // day, so hintCalendar names this month. The header is rebound below
                            // and then shows the hint 20dp down.
                            WeekViewEntity weekViewEntity = buildWeekEntity(mWeekCount);
                            hintCalendar = weekViewEntity.weekStart;
                            hintPosition[1] = DensityUtil.dpToPx(context, 20);
                        }

                        // Rebinding the header clears its layer and checks hintCalendar again. A
                        // weeks item always has an odd monthIndex, so this guard always passes.
                        if(monthIndex-1>=0) {
                            WeekViewAdapterNew.this.notifyItemChanged(monthIndex-1);
                        }
                    }
                }
            });
        }
    }
    /**
     * Maps a flat index to an entity. It starts at the first day of startDate's month, at
     * midnight, and walks monthWeekCounts, subtracting each month's header-plus-rows total and
     * moving on a month while the remainder r still covers it. Within the month, r = 0 is the
     * header with monthDate, and r = 1 is the first row, starting on day 1. A larger r starts on
     * day (r − 1) × 7 + 1 − getFirstWeekOffset; for example, with an offset of 3, r = 2 starts on
     * day 5. An index past all months returns null.
     */
    private WeekViewEntity buildWeekEntity(int scrollWeek) {
        Calendar c = (Calendar) startDate.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        WeekViewEntity lc4WeekViewEntity = null;
        int remainWeekCount = scrollWeek;
        for (int m = 0; m < monthWeekCounts.size(); m += 1) {
            if (remainWeekCount - monthWeekCounts.get(m) >= 0) {
                c.add(Calendar.MONTH, 1);
                remainWeekCount = remainWeekCount - monthWeekCounts.get(m);
            } else {
                lc4WeekViewEntity = new WeekViewEntity();

                if (remainWeekCount == 0) {
                    lc4WeekViewEntity.isMonthHeader = true;
                    lc4WeekViewEntity.monthDate = c;
                } else if (remainWeekCount == 1) {
                    lc4WeekViewEntity.isMonthHeader = false;

                    lc4WeekViewEntity.weekStart = c;
                } else if(remainWeekCount == monthWeekCounts.get(m)-1){
                    lc4WeekViewEntity.isMonthHeader = false;
                    c.set(Calendar.DAY_OF_MONTH, (remainWeekCount - 1) * 7 + 1- CalendarUtils.getFirstWeekOffset(c));
                    lc4WeekViewEntity.weekStart = c;
                    lc4WeekViewEntity.isLastWeek=true;
                }else {
                    lc4WeekViewEntity.isMonthHeader = false;
                    c.set(Calendar.DAY_OF_MONTH, (remainWeekCount - 1) * 7 + 1- CalendarUtils.getFirstWeekOffset(c));
                    lc4WeekViewEntity.weekStart = c;
                }
                // Every returned entity carries the current weekExtras.
                lc4WeekViewEntity.setExtras(weekExtras);
                break;
            }
        }
        return lc4WeekViewEntity;
    }

    /**
     * Walks first-of-month dates from startDate's month through endDate's month, taking each
     * month's row count from CalendarUtils.getWeekRowCount. It stores count + 1 in monthWeekCounts
     * and count under keys 1, 2, 3 and so on in monthOffsets, and returns the sum of the count + 1
     * entries.
     */
    private int buildMonthIndex() {
        Calendar startCalendar = (Calendar) startDate.clone();
        startCalendar.set(Calendar.DAY_OF_MONTH, 1);
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        Calendar endCalendar = (Calendar) endDate.clone();
        endCalendar.set(Calendar.DAY_OF_MONTH, 1);
        endCalendar.set(Calendar.HOUR_OF_DAY, 0);
        endCalendar.set(Calendar.MINUTE, 0);
        endCalendar.set(Calendar.SECOND, 0);
        endCalendar.set(Calendar.MILLISECOND, 0);
        monthWeekCounts = new ArrayList<>();
        int totalWeekCount = 0;
        int index =1;
        // Both dates are set to the first of their month at midnight, so the loop compares whole
        // months and includes the end month.
        while (startCalendar.compareTo(endCalendar) <= 0) {
            int mOffset = CalendarUtils.getWeekRowCount(startCalendar);
            monthWeekCounts.add(mOffset + 1);
            totalWeekCount += mOffset + 1;
            startCalendar.add(Calendar.MONTH, 1);
            monthOffsets.put(index,mOffset);
            index+=1;
        }
        return totalWeekCount;
    }

    public void setExtras(List<WeekViewExtra> mx) {
        setExtras(mx, true);
    }

    /**
     * Returns the adapter position of the weeks item for the selected month, or -1 if that day is
     * before startDate's month. The selected day is selectedStart in range mode and singleSelected
     * in single mode, and it must be non-null for the clone. Headers sit at 2k and weeks items at
     * 2k + 1, so if getMonthsBetween returns 2, the result is 5.
     */
    public int countWeekItems() {
        Calendar startCalendar = (Calendar) startDate.clone();
        startCalendar.set(Calendar.DAY_OF_MONTH, 1);
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        Calendar endCalendar;
        if (pickType == PickTypeEnum.RANGE_PICKER) {
            endCalendar = (Calendar) selectedStart.clone();
        } else {
            endCalendar = (Calendar) singleSelected.clone();
        }
        endCalendar.set(Calendar.HOUR_OF_DAY, 0);
        endCalendar.set(Calendar.MINUTE, 0);
        endCalendar.set(Calendar.SECOND, 0);
        endCalendar.set(Calendar.MILLISECOND, 0);
        if (endCalendar.compareTo(startCalendar) < 0) {
            return -1;
        }
        int monthCount = CalendarUtils.getMonthsBetween(startCalendar, endCalendar);
        return 2 * monthCount + 1;
    }

    /**
     * Stores the extras that buildWeekEntity puts on every entity; with refresh false, the caller
     * must rebind.
     */
    public void setExtras(List<WeekViewExtra> mx, boolean refresh) {
        this.weekExtras = mx;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Ignored in range mode, where week views are not given the map.
     */
    public void setExtendEntities(Map<String, ExtendEntity> mExtendEntityMap) {
        if (pickType == PickTypeEnum.SINGLE_PICKER) {
            this.extendEntityMap = mExtendEntityMap;
            notifyDataSetChanged();
        }

    }

    /**
     * The list reaches every week view on the next bind.
     */
    public void setHolidays(List<GetStatutoryHoliday.StatutoryHoliday> list){
        this.holidays = list;
        notifyDataSetChanged();
    }

    /**
     * Read only when a range is completed, to decide whether clickEnabled stays true; it triggers
     * no rebind.
     */
    public void setSourceType(String sourceType){
        this.sourceType = sourceType;
    }
    /**
     * Wraps one WeekViewNew in a FrameLayout and attaches the click listener passed in by
     * WeeksAdapter.
     */
    public static class WeekViewHolder extends RecyclerView.ViewHolder {

        FrameLayout container;
        private WeekViewNew weekView;

        public WeekViewHolder(FrameLayout itemView, View weekView, WeekViewNew.OnDayClickListener listener) {
            super(itemView);
            this.container = itemView;
            this.weekView = (WeekViewNew) weekView;
            this.weekView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.weekView.setClickable(true);
            this.weekView.setOnDayClickListener(listener);
            this.container.addView(this.weekView);
        }

    }

    /**
     * Adding the hint layer second stacks it over the header.
     */
    public static class MonthHeaderViewHolder extends RecyclerView.ViewHolder {

        FrameLayout container;
        private MonthHeaderView headerView;
        private AbsoluteLayout hintLayer;
        public MonthHeaderViewHolder(FrameLayout itemView, View headerView,AbsoluteLayout hintLayer) {
            super(itemView);
            this.container = itemView;
            this.headerView = (MonthHeaderView) headerView;
            this.hintLayer = hintLayer;
            this.headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.container.addView(this.headerView);
            this.container.addView(this.hintLayer);
        }
    }

    /**
     * Adds the icon, then the week list, then the hint layer, so the centered icon sits behind the
     * rows and the hint draws above them.
     */
    public static class WeekViewLinearLayoutHolder extends RecyclerView.ViewHolder {
        private WeekContainerRecyclerView weekList;
        private ImageView monthIcon;
        private AbsoluteLayout hintLayer;
        private RelativeLayout rootLayout;

        public WeekViewLinearLayoutHolder(View itemView, WeekContainerRecyclerView weekList, ImageView monthIcon,AbsoluteLayout hintLayer) {
            super(itemView);
            this.rootLayout = (RelativeLayout) itemView;
            this.weekList = weekList;
            this.monthIcon = monthIcon;
            this.hintLayer = hintLayer;
            monthIcon.setScaleType(ImageView.ScaleType.CENTER);
            monthIcon.setAdjustViewBounds(false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.setMargins(0, 0, 0, 0);
            monthIcon.setLayoutParams(params);
            this.rootLayout.addView(monthIcon);
            this.rootLayout.setGravity(RelativeLayout.CENTER_IN_PARENT);
            this.rootLayout.addView(this.weekList);
            this.rootLayout.addView(this.hintLayer);
            this.hintLayer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public void bindExtras(List<WeekViewExtra> weekExtras) {

        }
    }
}
