/*
 * A week-list calendar that gives its parent WeekListView built-in weekday and day-cell listeners,
 * so it works without outside setup. Every constructor calls init, which stores the today cell
 * from the server calendar, builds both listeners and registers them. onMeasure keeps cellWidth in
 * step with the measured width, which sets the height of each new cell, and cell binding hides
 * every part before TCCalendarUIAdapter styles it. Fields are protected, so subclasses can read
 * cellWidth, today and the optional TCCalendarListener.
 */
package com.qualerel.android.module.travelassistant.calendar.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.android.module.travelassistant.R;
import com.qualerel.android.module.travelassistant.calendar.CalendarTool;
import com.qualerel.android.module.travelassistant.calendar.model.DayCell;
import com.qualerel.android.module.travelassistant.calendar.model.IWeekCell;
import com.qualerel.android.module.travelassistant.calendar.view.WeekDayView;
import com.qualerel.android.module.travelassistant.calendar.view.WeekListView;
import com.qualerel.android.module.travelassistant.calendar.view.WeekView;
import com.qualerel.android.module.travelassistant.entity.obj.HolidayCalendarObject;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.utils.ui.ViewHolder;

import java.util.Calendar;

/**
 * 同程默认实现的日历周视图
 * <p/>
 * 外部不需要配置监听器即可使用
 */
public class TCWeekListView<T extends HolidayCalendarObject> extends WeekListView<T> {
    /**
     * Full measured width of the list, set in onMeasure; it is 0 before the first measure.
     */
    protected int cellWidth;
    /* 用来判断当天的日期对象 */
    protected DayCell<T> today;

    /**
     * 设置同程日历监听器
     */
    public void setTCCalendarListener(TCCalendarListener<T> tCCalendarListener) {
        // Takes effect for cells bound after this call, as bindCellView reads the field each time.
        mCalendarListener = tCCalendarListener;
    }

    /* 同程日历监听器 */
    protected TCCalendarListener<T> mCalendarListener;

    /**
     * Fills the two listener fields inherited from the parent; init must call this before
     * setListener, which receives them.
     */
    private void initListeners() {
        weekViewListener = new WeekView.WeekViewListener<T>() {
            @Override
            public View newHeaderView() {
                return null;
            }

            @Override
            public View newFooterView() {
                return null;
            }

            @Override
            public View newCellView() {
                // 单元格高度=列表宽度/7
                View cellRootView = LayoutInflater.from(getContext()).inflate(R.layout.assistant_item_calendar_day_cell, null);
                View vRoot = cellRootView.findViewById(R.id.v_root);
                // Integer division of the list width by 7, e.g. 720 px gives cells 102 px tall.
                LinearLayout.LayoutParams vRootLlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cellWidth / 7);
                vRoot.setLayoutParams(vRootLlp);
                return cellRootView;
            }

            @Override
            public void bindHeaderView(View view, IWeekCell<T> iCell) {

            }

            /**
             * @param view 这个是通过 newCellView 生成的
             * @param cell 单元按钮的数据
             */
            @Override
            public void bindCellView(View view, DayCell<T> cell) {
                //日期背景色/日期数字
                ImageView ivBg = ViewHolder.get(view, R.id.iv_bg);
                TextView tvData = ViewHolder.get(view, R.id.tv_data);
                //节假日名称/班/休
                TextView tvTips = ViewHolder.get(view, R.id.tv_tips);

                //注意:默认全都隐藏
                ivBg.setVisibility(View.INVISIBLE);
                // Every part starts hidden, so one the adapter does not style, such as an empty
                // holiday tag, stays hidden after the view held another cell.
                tvData.setVisibility(View.INVISIBLE);
                tvTips.setVisibility(View.INVISIBLE);

                // A null cell leaves the cell blank; unlike the month view, every non-null cell is
                // styled whatever its type.
                if (cell == null) {
                    return;
                }

                // 设置各个单元的背景
                TCCalendarUIAdapter.setCellBackground(ivBg, cell);
                // 设置文字
                TCCalendarUIAdapter.setDayText(tvData, cell, CalendarTool.isSameDay(today, cell), mCalendarListener);
                // 假期
                TCCalendarUIAdapter.setHolidayLabel(tvTips, cell);
            }

            @Override
            public void bindFooterView(View convertView, IWeekCell<T> iCell) {

            }
        };
        weekDayListener = new WeekDayView.WeekDayListener() {
            @Override
            public View newWeekDayView() {
                View convertWeekDayView = LayoutInflater.from(getContext()).inflate(R.layout.assistant_item_week_day, null);
                return convertWeekDayView;
            }

            @Override
            public View newHeaderView() {
                return null;
            }

            @Override
            public View newFooterView() {
                return null;
            }

            @Override
            public void bindWeekDayView(View convertWeekDayView, int dayOfWeek) {
                TextView tvWeekDay = (TextView) ViewHolder.get(convertWeekDayView, R.id.tv_week_day);
                // By the Calendar constants, weekend days are green like status-2 weekend cells in
                // setDayText, weekdays use the workday colour, and any other value leaves the
                // label untouched.
                switch (dayOfWeek) {
                    case Calendar.MONDAY:
                        tvWeekDay.setText("\u4e00");
                        tvWeekDay.setTextColor(getResources().getColor(R.color.travel_calendar_text_workday));
                        break;
                    case Calendar.TUESDAY:
                        tvWeekDay.setText("\u4e8c");
                        tvWeekDay.setTextColor(getResources().getColor(R.color.travel_calendar_text_workday));
                        break;
                    case Calendar.WEDNESDAY:
                        tvWeekDay.setText("\u4e09");
                        tvWeekDay.setTextColor(getResources().getColor(R.color.travel_calendar_text_workday));
                        break;
                    case Calendar.THURSDAY:
                        tvWeekDay.setText("\u56db");
                        tvWeekDay.setTextColor(getResources().getColor(R.color.travel_calendar_text_workday));
                        break;
                    case Calendar.FRIDAY:
                        tvWeekDay.setText("\u4e94");
                        tvWeekDay.setTextColor(getResources().getColor(R.color.travel_calendar_text_workday));
                        break;
                    case Calendar.SATURDAY:
                        tvWeekDay.setText("\u516d");
                        tvWeekDay.setTextColor(getResources().getColor(R.color.main_green));
                        break;
                    case Calendar.SUNDAY:
                        tvWeekDay.setText("\u65e5");
                        tvWeekDay.setTextColor(getResources().getColor(R.color.main_green));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void bindHeaderView(View convertWeekDayView) {

            }

            @Override
            public void bindFooterView(View view) {

            }
        };
    }

    private void init() {
        // 获取当前日期
        Calendar calendar = DateGetter.getInstance().getServerCalendar();
        // Adding 1 turns Calendar's zero-based month into the one-based month stored in today; the
        // value is fixed at construction.
        today = new DayCell<T>(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        initListeners();
        // Only the weekday and cell listeners are registered here; this view has no month header
        // or footer listener.
        setListener(weekDayListener, weekViewListener);
        setShowWeekDay(true);
        setShowWeekDay(false);

        setDivider(null);
        setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured width is only valid after super.onMeasure, hence the order; new cells take
        // their height from the stored value.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 初始化 cellWidth
        cellWidth = getMeasuredWidth();
    }

    /**
     * All three constructors end in init, so the view is configured before any layout pass.
     */
    public TCWeekListView(Context context) {
        super(context);
        init();
    }

    public TCWeekListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TCWeekListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
}
