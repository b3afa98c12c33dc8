/*
 * Drives a vertical calendar list in which each month from minDate through maxDate takes two rows:
 * an even-position header row and an odd-position row that hosts a nested list of week views.
 * buildMonthList records the week-row count for each month, and getWeekEntity turns an outer
 * position plus a week index into the month or week start that a header or WeekViewNew renders.
 * Day clicks from week views go to selectDate, which updates the shared range or single selection
 * and calls notifyDataSetChanged so every visible week redraws. Once a range is complete, a reused
 * TextView showing the night count is placed in the tapped month's overlay.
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
import com.velralio.lib.ui.view.R;
import com.velralio.lib.ui.view.calendar.enums.PickTypeEnum;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Weeks adapter that represents the weeks between the given dates
 */
public class WeekViewAdapterNew2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type returned for even positions (month headers); odd positions use type 0 and get a
     * week-container holder.
     */
    private static final int ONLY_ONE_VIEW = 1;

    private Context         context;
    private Calendar        minDate;
    private Calendar        maxDate;
    /**
     * The chosen range, where rangeEnd is null while only a start is picked; selectDate replaces
     * them and every WeekViewNew receives them at bind time.
     */
    private Calendar        rangeStart, rangeEnd;
    private Calendar        singleDate; // 单选
    /**
     * Passed unchanged to WeekViewNew.setCalendarParams in single-pick mode.
     */
    private boolean         singleFlag;
    private String          startLabel; // 范围选择标签
    private String          endLabel;
    private String          singleLabel;// 单选标签
    private OnDatePickerListener listener;
    private PickTypeEnum    pickType;
    /**
     * Outer row count, fixed at construction as twice the number of entries in monthCodes.
     */
    private int             itemCount;
    /**
     * One hint view reused for every month; a View can have only one parent, so it is detached
     * from its current parent before being added elsewhere.
     */
    private TextView        totalDaysHint;
    private boolean         showHoliday;
    /**
     * Pixel position of the hint inside a month overlay: index 0 is x, set by updateTouchOffset,
     * and index 1 is y, set from the tapped week index.
     */
    private int             touchOffset[] = new int[2];
    /**
     * True after a start date is picked and before an end is accepted, and set true on every
     * single-mode pick; the hint is shown only when this is false.
     */
    private boolean         awaitingRangeEnd;
    /**
     * Null until setHolidays is called; passed as is to each week view.
     */
    private List<GetStatutoryHoliday.StatutoryHoliday> holidays;
    private Map<String, ExtendEntity> extendData;

    /**
     * Week-row count for each displayed month, indexed by position / 2; its size fixes itemCount.
     */
    private List<Integer>   monthCodes;

    public WeekViewAdapterNew2(Context mContext,Calendar minDate, Calendar maxDate,
                               Calendar rangeStart, Calendar rangeEnd, String startLabel, String endLabel,
                               OnDatePickerListener onDatePickerListener, boolean showHoliday) {
        this.context = mContext;
        this.pickType = PickTypeEnum.RANGE_PICKER;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.startLabel = startLabel;
        this.endLabel = endLabel;
        this.listener = onDatePickerListener;
        // 构造月份集合
        this.buildMonthList();
        // The count covers the months spanned, two rows each (a header and a week container).
        this.itemCount = this.monthCodes.size() * 2;
        // 天数提示
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null root, so the hint has no parent until showTotalDaysHint attaches it
        // to an overlay.
        View view = inflater.inflate(R.layout.view_calendar_hint, null);
        totalDaysHint = (TextView) view.findViewById(R.id.totalDaysHintTv);
        this.showHoliday = showHoliday;
    }

    /**
     * Single-pick variant that leaves rangeStart, rangeEnd and both range labels null, so
     * getEndPosition reads singleDate and the scroll check in onBindViewHolder is skipped.
     */
    public WeekViewAdapterNew2(Context context, boolean mPickerType, Calendar minDate, Calendar maxDate,
                               Calendar singleDate, String singleLabel, OnDatePickerListener onDatePickerListener, boolean showHoliday) {
        this.context = context;
        this.pickType = PickTypeEnum.SINGLE_PICKER;
        this.singleFlag = mPickerType;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.singleDate = singleDate;
        this.singleLabel = singleLabel;
        this.listener = onDatePickerListener;
        // Must run before itemCount is set, because it creates monthCodes.
        this.buildMonthList();
        // Same row count as the range constructor: two rows per month.
        this.itemCount = this.monthCodes.size() * 2;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_calendar_hint, null);
        totalDaysHint = (TextView) view.findViewById(R.id.totalDaysHintTv);
        this.showHoliday = showHoliday;
    }
    /**
     * 2倍的月份
     */
    @Override
    public int getItemCount() {
        return this.itemCount ;
    }

    /**
     * 偶数为月份 奇数为星期
     */
    @Override
    public int getItemViewType(int position) {
        // Uses the same parity rule as rowType in getWeekEntity, so a header holder gets an entity
        // with isMonthHeader true.
        if (position % 2 == 0) {
            return ONLY_ONE_VIEW;
        } else {
            return 0;
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Stays 0 when position / 2 has no entry in monthCodes, which leaves the nested week list
        // empty.
        int weekCount = 0;
        try {
            weekCount = this.monthCodes.get(position / 2);
        } catch (Exception e) {
        }
        if (viewHolder instanceof MonthHeaderViewHolder) {
            MonthHeaderView monthHeaderView = ((MonthHeaderViewHolder) viewHolder).monthView;
            WeekViewEntity entity = this.getWeekEntity(position, 0);
            if (entity != null && entity.isMonthHeader) {
                monthHeaderView.setParams(entity.monthDate);
                // Only the first header, at position 0, hides its divider.
                monthHeaderView.setHideDivider(position == 0 ? true : false);
            }
        } else if (viewHolder instanceof WeekViewLinearLayoutHolder) {
            WeekViewLinearLayoutHolder weekViewLinearLayoutHolder = (WeekViewLinearLayoutHolder) viewHolder;
            WeekContainerRecyclerView weekRecyclerView = weekViewLinearLayoutHolder.weekContainer;
            // A new WeeksAdapter is built on every bind, capturing this row's position and week
            // count, because the holder is recycled across months.
            weekRecyclerView.setAdapter(new WeeksAdapter(weekViewLinearLayoutHolder, position, weekCount));
            // weekIndex 0 yields the first day of the month at midnight; only its month is used
            // below.
            WeekViewEntity entity = this.getWeekEntity(position, 0);
            // 开始日期所在月份滚动到第4周
            if (null != entity.weekStart && null != this.rangeStart && entity.weekStart.get(Calendar.MONTH) == this.rangeStart.get(Calendar.MONTH)) {
                // Index 3 is the fourth week row; the check compares only Calendar.MONTH, not the
                // year.
                weekRecyclerView.scrollToPosition(3);
            }
            ImageView monthImageView = weekViewLinearLayoutHolder.monthBackground;
            try {
                int monthNumber = entity.weekStart.get(Calendar.MONTH) + 1;
                // Looks up the drawable field month1 through month12 by reflection; Calendar.MONTH
                // is zero-based, hence the + 1, so March gives MONTH 2 and the field month3.
                Field field = R.drawable.class.getField("month" + monthNumber);
                // For a static field getInt ignores its argument and returns the resource id.
                monthImageView.setBackgroundResource(field.getInt(field.getName()));
            } catch (Exception e) {
                // A missing drawable field or a null weekStart lands here, leaving the image's
                // previous background in place.
                e.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Resets the hint's x offset each time a holder is created; updateTouchOffset overwrites
        // it on the next completed range.
        touchOffset[0] = -60;
        if (i == ONLY_ONE_VIEW) {
            // Header row: the month header and an empty absolute overlay stacked in a frame.
            FrameLayout frameLayout = new FrameLayout(context);
            MonthHeaderView monthHeaderView = new MonthHeaderView(context);
            AbsoluteLayout totalDaysAbsoluteLayout = new AbsoluteLayout(context);
            return new MonthHeaderViewHolder(frameLayout, monthHeaderView, totalDaysAbsoluteLayout);
        } else {
            // Week row: month background image, nested week list and overlay, assembled in the
            // holder's constructor.
            RelativeLayout relativeLayout = new RelativeLayout(context);
            ImageView monthBackgroundIv = new ImageView(this.context);
            AbsoluteLayout totalDaysAbsoluteLayout = new AbsoluteLayout(context);
            WeekContainerRecyclerView recyclerView = new WeekContainerRecyclerView(this.context);
            return new WeekViewLinearLayoutHolder(relativeLayout, recyclerView, monthBackgroundIv, totalDaysAbsoluteLayout);
        }
    }

    /**
     * 处理点击的日期
     */
    private void selectDate(Calendar date) {
        // In range mode, rangeStart, rangeEnd and awaitingRangeEnd move as a small state machine;
        // when canPickRange refuses an end date nothing changes and the start stays pending.
        if (this.pickType == PickTypeEnum.RANGE_PICKER ) {
            // 已经选过了
            if (null != rangeStart && null != rangeEnd) {
                // With both ends set, a tap while awaiting an end extends to a later allowed date
                // or restarts at an earlier or equal date; otherwise any tap begins a new range.
                // Example: range 10th to 12th, tap the 20th, then the 25th: first start becomes
                // the 20th with no end, then end becomes the 25th.
                if (awaitingRangeEnd) {
                    if (date.compareTo(rangeStart) > 0) {
                        if (listener.canPickRange(rangeStart, date)) {
                            this.rangeEnd = date;
                            notifyDataSetChanged();
                            awaitingRangeEnd = false;
                        }
                    } else if (date.compareTo(rangeStart) <= 0) {
                        this.rangeStart = date;
                        this.rangeEnd = null;
                        listener.onDatePicked(rangeStart);
                        notifyDataSetChanged();
                        awaitingRangeEnd = true;
                    }
                } else {
                    this.rangeStart = date;
                    this.rangeEnd = null;
                    listener.onDatePicked(rangeStart);
                    notifyDataSetChanged();
                    awaitingRangeEnd = true;
                }
            }
            // 只选中了开始时间
            else if (null != this.rangeStart && null == this.rangeEnd) {
                // Set before the comparison, so a refused or same-date tap still leaves the picker
                // waiting for an end.
                awaitingRangeEnd = true;
                if (date.compareTo(rangeStart) > 0) { // 选中时间在开始时间后面 可选范围
                    if (listener.canPickRange(rangeStart, date)) {
                        this.rangeEnd = date;
                        notifyDataSetChanged();
                        awaitingRangeEnd = false;
                    }
                } else if (date.compareTo(rangeStart) < 0) {
                    this.rangeStart = date;
                    listener.onDatePicked(rangeStart);
                    notifyDataSetChanged();
                }
            }
            // 没有开始时间
            else if (null == this.rangeStart) {
                // First tap of a range: it becomes the start and the picker waits for an end.
                awaitingRangeEnd = true;
                this.rangeStart = date;
                this.rangeEnd = null;
                listener.onDatePicked(rangeStart);
                notifyDataSetChanged();
            }
        } else {
            // Setting this true on every single-mode tap means the night-count hint never appears;
            // re-tapping the current date skips both the listener and the refresh.
            awaitingRangeEnd = true;
            if (null == this.singleDate) {
                this.singleDate = date;
                listener.onDatePicked(singleDate);
                notifyDataSetChanged();
            } else if (date.compareTo(singleDate) != 0) {
                this.singleDate = date;
                listener.onDatePicked(singleDate);
                notifyDataSetChanged();
            }

        }
    }

    /**
     * 构造每个需要显示的月份的周数集合
     */
    private void buildMonthList() {
        // Both bounds are moved to the first of their month at midnight, so the loop counts whole
        // months whatever the day or time.
        Calendar tmpMiniCalendar = (Calendar) this.minDate.clone();
        tmpMiniCalendar.set(Calendar.DAY_OF_MONTH, 1);
        tmpMiniCalendar.set(Calendar.HOUR_OF_DAY, 0);
        tmpMiniCalendar.set(Calendar.MINUTE, 0);
        tmpMiniCalendar.set(Calendar.SECOND, 0);
        tmpMiniCalendar.set(Calendar.MILLISECOND, 0);
        Calendar tmpMaxCalendar = (Calendar) this.maxDate.clone();
        tmpMaxCalendar.set(Calendar.DAY_OF_MONTH, 1);
        tmpMaxCalendar.set(Calendar.HOUR_OF_DAY, 0);
        tmpMaxCalendar.set(Calendar.MINUTE, 0);
        tmpMaxCalendar.set(Calendar.SECOND, 0);
        tmpMaxCalendar.set(Calendar.MILLISECOND, 0);
        this.monthCodes = new ArrayList<Integer>();
        // Includes the max month. Example: min Jan 15 and max Mar 3 give Jan, Feb and Mar, three
        // entries and an itemCount of 6; a min month after the max month gives an empty list.
        while (tmpMiniCalendar.compareTo(tmpMaxCalendar) <= 0) {
            // The count from CalendarUtils becomes the item count of that month's nested week
            // list.
            int weekCount = CalendarUtils.getWeekRowCount(tmpMiniCalendar);
            this.monthCodes.add(weekCount);
            tmpMiniCalendar.add(Calendar.MONTH, 1);
        }
    }

    /**
     * 获取数据
     */
    private WeekViewEntity getWeekEntity(int position, int weekIndex) {
        // Each call clones minDate, so every entity gets its own Calendar.
        Calendar tmpCalendar = (Calendar) this.minDate.clone();
        tmpCalendar.set(Calendar.DAY_OF_MONTH, 1);
        tmpCalendar.set(Calendar.HOUR_OF_DAY, 0);
        tmpCalendar.set(Calendar.MINUTE, 0);
        tmpCalendar.set(Calendar.SECOND, 0);
        tmpCalendar.set(Calendar.MILLISECOND, 0);
        // Example: position 5 is month index 2, two months after minDate's month, with rowType 1,
        // a week row.
        tmpCalendar.add(Calendar.MONTH, position / 2);
        int rowType = position % 2;
        WeekViewEntity entity = new WeekViewEntity();
        if (rowType == 0) {
            entity.isMonthHeader = true;
            entity.monthDate = tmpCalendar;
        } else {
            // Odd positions beyond monthCodes return an entity with weekStart null and
            // isMonthHeader false.
            if (null != this.monthCodes && position / 2 < this.monthCodes.size()) {
                entity.isMonthHeader = false;
                int weekCount = this.monthCodes.get(position / 2);
                if (weekIndex == 0) {
                    // Week 0 starts on the 1st of the month, whatever weekday that is.
                    entity.weekStart = tmpCalendar;
                } else {
                    // Later weeks start on day weekIndex * 7 - offset + 1; with an offset of 3,
                    // weekIndex 1 gives day 5 and weekIndex 2 gives day 12, seven days apart.
                    tmpCalendar.set(Calendar.DAY_OF_MONTH, weekIndex * 7 - CalendarUtils.getFirstWeekOffset(tmpCalendar) + 1);
                    entity.isMonthHeader = false;
                    entity.weekStart = tmpCalendar;
                    // isLastWeek is set only in this branch, so week 0 is never marked last, even
                    // in a month with one week row.
                    if (weekIndex == weekCount - 1) {
                        entity.isLastWeek = true;
                    }
                }
            }
        }
        return entity;
    }

    /**
     * 月份header
     */
    public static class MonthHeaderViewHolder extends RecyclerView.ViewHolder {
        private MonthHeaderView monthView;
        FrameLayout container;
        private AbsoluteLayout layout;//总和各项提示

        /**
         * The overlay is added after the header, so it is drawn above it.
         */
        public MonthHeaderViewHolder(FrameLayout frameLayout, View layout, AbsoluteLayout absoluteLayout) {
            super(frameLayout);
            this.container = frameLayout;
            this.monthView = (MonthHeaderView) layout;
            this.layout = absoluteLayout;
            this.monthView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.container.addView(this.monthView);
            this.container.addView(this.layout);
        }
    }
    /**
     * 月份里面的 行
     */
    public static class WeekViewLinearLayoutHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private WeekContainerRecyclerView weekContainer;
        private ImageView monthBackground;
        private AbsoluteLayout overlayLayout;

        /**
         * Children are added background, week list, overlay; RelativeLayout draws later children
         * on top, so the hint in the overlay appears over the days.
         */
        public WeekViewLinearLayoutHolder(View container, WeekContainerRecyclerView weekContainer, ImageView weekImage, AbsoluteLayout overlayLayout) {
            super(container);
            this.rootLayout = (RelativeLayout) container;
            this.weekContainer = weekContainer;
            this.monthBackground = weekImage;
            this.overlayLayout = overlayLayout;
            // The background image is centered at its own size rather than stretched to the row.
            this.monthBackground.setScaleType(ImageView.ScaleType.CENTER);
            this.monthBackground.setAdjustViewBounds(false);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.setMargins(0, 0, 0, 0);
            this.monthBackground.setLayoutParams(layoutParams);
            this.rootLayout.addView(this.monthBackground);
            this.rootLayout.setGravity(13);
            this.rootLayout.addView(this.weekContainer);
            this.rootLayout.addView(this.overlayLayout);
            overlayLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
    /**
     * 日期选择
     */
    class WeeksAdapter extends RecyclerView.Adapter {
        /**
         * Outer position of the week-container row, which is odd; getWeekEntity and the header
         * refresh use it.
         */
        public int monthPosition;
        public int weekCount;
        public WeekViewLinearLayoutHolder holder;

        public WeeksAdapter(WeekViewLinearLayoutHolder weekViewLinearLayoutHolder, int position,
                            int weekCount) {
            this.holder = weekViewLinearLayoutHolder;
            this.monthPosition = position; // 月份标记位
            this.weekCount = weekCount;
        }

        public class WeekViewHolder extends RecyclerView.ViewHolder {
            private WeekViewNew weekView;
            FrameLayout container;

            public WeekViewHolder(FrameLayout layout, View view) {
                super(layout);
                this.container = layout;
                this.weekView = (WeekViewNew) view;
                this.weekView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                this.weekView.setClickable(true);
                this.container.addView(this.weekView);
            }
        }

        @Override
        public int getItemCount() {
            // One item per week row of the month, taken from monthCodes.
            return this.weekCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof WeekViewHolder) {
                final WeekViewNew weekView = ((WeekViewHolder) viewHolder).weekView;
                // Here position is the week index within the month, not the outer position.
                WeekViewEntity entity = getWeekEntity(this.monthPosition, position); // 具体的某一周为offset
                // Range and single modes call different setCalendarParams overloads; only single
                // mode passes extendData.
                if (pickType == PickTypeEnum.RANGE_PICKER) {
                    weekView.setCalendarParams(pickType, minDate, maxDate,
                            rangeStart, rangeEnd, startLabel, endLabel, entity, holidays, showHoliday);
                } else {
                    weekView.setCalendarParams(pickType, singleFlag, minDate, maxDate,
                            singleDate, singleLabel, entity, holidays, extendData, showHoliday);
                }
                // A new listener is set on each bind, capturing this week's index and view, so a
                // recycled view reports clicks for the week it now shows.
                weekView.setOnDayClickListener(new WeekViewNew.OnDayClickListener() {
                    @Override
                    public void onDayClick(Calendar date) {
                        // selectDate runs first, so the range state read below is already updated.
                        selectDate(date);
                        // Clears this month's overlay, then detaches the shared hint from wherever
                        // it sits, removing a hint shown earlier in another month.
                        holder.overlayLayout.removeAllViews();
                        if (null != totalDaysHint.getParent() && totalDaysHint.getParent() instanceof ViewGroup) {
                            ViewGroup viewGroup = (ViewGroup) totalDaysHint.getParent();
                            viewGroup.removeAllViews();
                        }
                        // The hint appears only when a range has just been completed.
                        if (!awaitingRangeEnd) {
                            updateTouchOffset(weekView.getTouchXYPos()[0]);
                            // The y offset depends on the tapped week row: row 1 uses 35dp, row 2
                            // 2 × 45dp, row 3 3 × 48dp + 3px, row 4 4 × 51dp - 3px, and rows 5 and
                            // above keep the previous value.
                            if (position != 0) {
                                if (position == 1) {
                                    touchOffset[1] = DensityUtil.dpToPx(context, 35f);
                                } else if (position == 2) {
                                    touchOffset[1] = position * DensityUtil.dpToPx(context, 45f);
                                } else if (position == 3) {
                                    touchOffset[1] = position * DensityUtil.dpToPx(context, 48f) + 3;
                                }else if (position == 4) {
                                    touchOffset[1] = position * DensityUtil.dpToPx(context, 51f) - 3;
                                }
                                // Night count between start and end from CalendarUtils, shown as
                                // 共N晚.
                                int totalDays = CalendarUtils.getDaysBetween(rangeStart, rangeEnd);
                                showTotalDaysHint(holder.overlayLayout, "共" + totalDays + "晚", touchOffset);
                            } else {
                                getWeekEntity(monthPosition, position);
                                // The first week row places the hint 20dp from the top.
                                touchOffset[1] = DensityUtil.dpToPx(context, 20f);
                                int totalDays = CalendarUtils.getDaysBetween(rangeStart, rangeEnd);
                                showTotalDaysHint(holder.overlayLayout, "共" + totalDays + "晚", touchOffset);
                            }
                            // monthPosition - 1 is this month's header row, which is rebound after
                            // the selection change.
                            if (monthPosition - 1 >= 0) {
                                WeekViewAdapterNew2.this.notifyItemChanged(monthPosition - 1);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            WeekViewNew weekViewNew = new WeekViewNew(context);
            FrameLayout frameLayout = new FrameLayout(context);
            WeekViewHolder holder = new WeekViewHolder(frameLayout, weekViewNew);
            return holder;
        }
    }

    /**
     * Returns the outer position of the week-container row for the month of rangeStart in range
     * mode or singleDate in single mode, or -1 when that date lies before the first of minDate's
     * month. Example: if getMonthsBetween reports 2, the result is 2 * 2 + 1 = 5, the week row
     * after the third header.
     */
    public int getEndPosition() {
        // 获取最小日期 计算出距离最后一个时间间隔 然后计算出position
        Calendar tmpMiniCalendar = (Calendar) this.minDate.clone();
        tmpMiniCalendar.set(Calendar.DAY_OF_MONTH, 1);
        tmpMiniCalendar.set(Calendar.HOUR_OF_DAY, 0);
        tmpMiniCalendar.set(Calendar.MINUTE, 0);
        tmpMiniCalendar.set(Calendar.SECOND, 0);
        tmpMiniCalendar.set(Calendar.MILLISECOND, 0);
        Calendar tmpStartCalendar;
        if (pickType == PickTypeEnum.RANGE_PICKER) {
            tmpStartCalendar = (Calendar) this.rangeStart.clone();
        } else {
            tmpStartCalendar = (Calendar) this.singleDate.clone();
        }
        // Only the time is cleared and the day is kept; the comparison is against the first of the
        // min month at midnight.
        tmpStartCalendar.set(Calendar.HOUR_OF_DAY, 0);
        tmpStartCalendar.set(Calendar.MINUTE, 0);
        tmpStartCalendar.set(Calendar.SECOND, 0);
        tmpStartCalendar.set(Calendar.MILLISECOND, 0);
        if (tmpStartCalendar.compareTo(tmpMiniCalendar) < 0) {
            return -1;
        } else {
            int monthCount = CalendarUtils.getMonthsBetween(tmpMiniCalendar, tmpStartCalendar);
            return monthCount * 2 + 1;
        }
    }

    /**
     * Ignored in range mode; in single mode it is stored and every row redraws, since only single
     * mode passes it to week views.
     */
    public void setExtendData(Map<String, ExtendEntity> extendData) {
        if (pickType == PickTypeEnum.SINGLE_PICKER) {

            this.extendData = extendData;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the holiday list in both modes and rebinds every row.
     */
    public void setHolidays(List<GetStatutoryHoliday.StatutoryHoliday> holidays) {
        this.holidays = holidays;
        this.notifyDataSetChanged();
    }

    /**
     * 天数提示
     */
    private void showTotalDaysHint(AbsoluteLayout layout, String days, int[] touchXYPos) {
        // Does nothing when the hint or the overlay is null.
        if (null != totalDaysHint) {
            if (null != layout) {
                // Clearing the old parent avoids the IllegalStateException Android throws when
                // adding a view that already has a parent.
                if (null != totalDaysHint.getParent() && totalDaysHint.getParent() instanceof ViewGroup) {
                    ((ViewGroup) totalDaysHint.getParent()).removeAllViews();
                }
                totalDaysHint.setText(days);
                // -2 is WRAP_CONTENT for width and height; the last two values are the x and y in
                // pixels.
                AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(-2, -2, touchXYPos[0], touchXYPos[1]);
                totalDaysHint.setLayoutParams(layoutParams);
                layout.addView(totalDaysHint);
            }
        }
    }

    /**
     * 计算横坐标
     */
    private void updateTouchOffset(float x) {
        // Maps a touch x onto one of seven day columns across the screen width minus 8dp, then
        // picks a hint x from that column with small pixel nudges. Example: screen 1080px,
        // dpToPx(8) 24 and dpToPx(10) 30 give maxX 1056 and itemWidth 154; a touch at 500 is 0.47,
        // the fourth column, so x is 154 * 3 - 30 = 432.
        float maxX = DensityUtil.getScreenWidth(context) - DensityUtil.dpToPx(context, 8f);// x轴最大值
        float xPercent = x / maxX;
        int dayHintWidth = -DensityUtil.dpToPx(context, 10f); // 提示向左的偏移量
        int itemWidth = DensityUtil.getScreenWidth(context) / 7; // 每一个item的宽度
        if (xPercent < 1f / 7) {
            touchOffset[0] = 5;
        } else if (xPercent >= 1f / 7 && xPercent < 2f / 7) {
            touchOffset[0] = itemWidth + dayHintWidth + 15;
        } else if (xPercent >= 2f / 7 && xPercent < 3f / 7) {
            touchOffset[0] = itemWidth * 2 + dayHintWidth + 10;
        } else if (xPercent >= 3f / 7 && xPercent < 4f / 7) {
            touchOffset[0] = itemWidth * 3 + dayHintWidth;
        } else if (xPercent >= 4f / 7 && xPercent < 5f / 7) {
            touchOffset[0] = itemWidth * 4 + dayHintWidth;
        } else if (xPercent >= 5f / 7 && xPercent < 6f / 7) {
            touchOffset[0] = itemWidth * 5 + dayHintWidth;
        } else {
            // The last column uses a 15dp left shift from the sixth column boundary instead of
            // dayHintWidth.
            touchOffset[0] = itemWidth * 6 - DensityUtil.dpToPx(context, 15f);
        }
    }
}
