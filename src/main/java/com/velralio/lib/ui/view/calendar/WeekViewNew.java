/*
 * Draws one calendar week of a single month as a row of seven day cells on a Canvas, and turns
 * taps on that row back into dates. A caller supplies the week, the selectable span and the
 * holiday list through one of the two setCalendarParams overloads, each of which ends with
 * invalidate. The range overload also takes a check-in/check-out pair, and the single overload
 * takes one chosen day plus per-day texts. onDraw then walks the week's days column by column and
 * picks paints from the pick mode, the selection, the allowed span, today and any price extras.
 * getDateAtPosition uses the same column arithmetic to map a tap to a day, which goes to the
 * OnDayClickListener if that day is allowed. The Paint objects are created once and shared across
 * frames, and some have their color, size or typeface changed while drawing, so what one draw
 * leaves in a paint can affect later draws.
 */
package com.velralio.lib.ui.view.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velralio.base.utils.DensityUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.lib.ui.view.ElongCalendarView;
import com.velralio.lib.ui.view.R;
import com.velralio.lib.ui.view.calendar.enums.PickTypeEnum;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Layout comes from the measured width split into seven equal columns. A row never crosses a month
 * boundary: days before the 1st or after the month's last day leave empty cells.
 */
public class WeekViewNew extends View {

    public int dayFlag;

    /**
     * Radii are x/y pairs in Path.addRoundRect order (top-left, top-right, bottom-right,
     * bottom-left), so despite the name this rounds the two left corners by 14 px; it is used for
     * the check-in cell at the left end of a selected span.
     */
    private final float[] topCorners = new float[]{14, 14, 0, 0, 0, 0, 14, 14};

    /**
     * Uses the same pair order as topCorners; this rounds the top-right and bottom-right corners,
     * closing the span on the check-out cell.
     */
    private final float[] bottomCorners = new float[]{0, 0, 14, 14, 14, 14, 0, 0};

    /**
     * Gap above the cell area. Cells span from rowPadding to rowPadding + rowHeight, and onMeasure
     * adds this gap once to the height.
     */
    private int rowPadding;

    private int dayPaddingTop;

    private int extendPaddingTop;

    /**
     * Single-mode inset, applied twice: it pulls the rest/work mark left of the cell's right edge
     * and pushes it down below restWorkTop.
     */
    private int restWorkPadding;

    /**
     * Added below the row when drawCalendar places the divider line.
     */
    private int monthPadding;

    private PickTypeEnum pickType;

    private Paint primaryPaint;
    private Paint blackTextPaint;
    private Paint labelBluePaint;
    private Paint selectedTextPaint;
    private Paint redTextPaint;
    private Paint redRestWorkPaint;
    private Paint blueExtendPaint;
    private Paint dayNumberPaint;
    private Paint dayTextPaint;
    private Paint dayTextDefaultPaint;
    private Paint extendPaint;
    private Paint selectedDayPaint;
    private Paint restDayPaint;
    private Paint workDayPaint;
    private Paint restWorkPaint;
    private Paint todayPaint;
    private Paint extendWhitePaint;
    private Paint rangeStartPaint;
    private Paint extendTextPaint;
    private Paint restWorkTextPaint;
    private Paint restWorkWhitePaint;
    private Paint checkedMarkPaint;

    /**
     * Fill for the check-in and check-out end cells; initPaints gives it selectedColor.
     */
    private Paint roundRectPaint;

    private Paint startMarkPaint;
    private Paint endMarkPaint;

    private Paint holidayWhitePaint;
    private Paint holidayPaint;
    private Paint holidayBluePaint;

    private Paint selectedDayNumberPaint;

    private Paint extraTextPaint;
    private Paint blackRestWorkPaint;

    private Paint restWorkLabelPaint;

    private Paint singleLunarPaint;
    private Paint singleBgPaint;

    private Paint selectedBgPaint;

    private Paint lunarTextPaint;

    private Paint dividerPaint;

    /**
     * Bounds of the allowed span; taps and single-mode styling test days against them with
     * CalendarUtils.isOutsideRange.
     */
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Ends of the chosen span in range mode; only the range overload of setCalendarParams assigns
     * them.
     */
    private Calendar checkIn;
    private Calendar checkOut;
    /**
     * Chosen day in single mode, compared by date when drawing.
     */
    private Calendar singleDate;
    private String singleNote;

    /**
     * Texts drawn under the end cells. setCalendarParams substitutes defaults for empty values,
     * and drawCalendar may overwrite checkOutLabel.
     */
    private String checkInLabel;
    private String checkOutLabel;

    /**
     * Set only in onSizeChanged, so it is 0 before the first layout; until then getDateAtPosition
     * rejects any tap right of x = 0 and drawCalendar puts every column at x = 0.
     */
    private int viewWidth;
    /**
     * Height of the day cells; setCalendarParams raises it to 65dp when the week carries price
     * extras.
     */
    private int rowHeight;
    private int dayTextSize;
    private int holidayTextSize;
    private int extendTextSize;
    private int restWorkTextSize;
    private int markTextSize;
    private int checkedMarkTextSize;

    private int disableTextColor;
    private int darkTextColor;
    private int dayNumberColor;
    private int dayGrayColor;
    private int blueColor;
    private int calendarBlueColor;
    private int startEndBlueColor;
    private int restDayColor;
    private int restWorkTextColor;
    private int holidayWhiteColor;
    private int whiteColor;
    private int redColor;
    private int extendWhiteColor;
    private int restWorkWhiteColor;
    private int extraWhiteColor;
    private int primaryColor;
    private int accentBlueColor;
    private int labelBlueColor;
    /**
     * selectedColor, selectedBgColor and dayNumberColor can come from the color constructor;
     * initColors treats 0 as 'not given' and loads the resource color instead.
     */
    private int selectedColor;
    private int selectedWhiteColor;
    private int selectedBgColor;
    private int extraTextWhiteColor;
    private int restWorkLabelColor;
    private int checkedMarkColor;
    private int singleLunarColor;
    private int singleBgColor;
    private int monthDividerColor;
    /**
     * Used both as the divider's stroke width and as the amount its y position is lifted.
     */
    private float monthDividerHeight;

    /**
     * Supplies the week's first day (weekStart) and the per-day price extras; drawing and tap
     * mapping do nothing while it is null.
     */
    private WeekViewEntity weekEntity;
    /**
     * Read from weekStart. month is zero-based as in Calendar, and getDateAtPosition rejects
     * values outside 0..11.
     */
    private int year;
    private int month;
    /**
     * Upper bound for the day numbers the drawing loop reaches.
     */
    private int daysInMonth;
    /**
     * Per-day texts keyed by CalendarUtils.formatDate strings. When this map is non-empty it
     * replaces the lunar text and the single-mode note.
     */
    private Map<String, ExtendEntity> extendMap;
    /**
     * Holiday entries matched by their day string; status and name are looked up per drawn day.
     */
    private List<GetStatutoryHoliday.StatutoryHoliday> statutoryHolidays;
    private boolean showLunar;
    /**
     * Copy of the first start date received; later calls leave it unchanged.
     */
    private Calendar initialDate;
    /**
     * Turns on the hour-dependent fixed labels for today, tomorrow and the check-out cell.
     */
    private boolean isNoon = false;
    @SuppressWarnings("FieldCanBeLocal")
    private float[] touchPos = new float[2];

    /**
     * Returns the internal array itself, so a caller holding it will see later taps overwrite the
     * values.
     */
    public float[] getTouchXYPos() {
        return touchPos;
    }

    public WeekViewNew(Context context) {
        super(context);
        initView();
    }

    /**
     * The colors are stored before initView runs, so initColors keeps any non-zero value; passing
     * 0 falls back to the resource color.
     */
    public WeekViewNew(Context context, int selectedColor, int selectedBgColor, int dayNumberColor) {
        super(context);
        this.selectedColor = selectedColor;
        this.selectedBgColor = selectedBgColor;
        this.dayNumberColor = dayNumberColor;
        initView();
    }

    public WeekViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WeekViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCalendar(canvas);
    }

    /**
     * Ignores the height spec: the height is always rowHeight + rowPadding, and the width is the
     * spec's size. Because rowHeight is read here, a height change made in setCalendarParams only
     * applies at the next measure pass; those methods call invalidate, not requestLayout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int monthHeight = rowHeight + rowPadding;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                monthHeight);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        viewWidth = width;
    }

    /**
     * Returning true for every event, ACTION_DOWN included, keeps this view as the target of the
     * gesture so that ACTION_UP arrives. Only the release point is used, so a press that moves
     * still counts as a tap where it ends.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchPos[0] = event.getX();
            touchPos[1] = event.getY();
            Calendar clickedDate = getDateAtPosition(event.getX(), event.getY());
            if (clickedDate == null) {
                return true;
            }

            /* 如果日期在规定范围内或者是startDate,就响应点击事件*/
            if (!CalendarUtils.isOutsideRange(clickedDate, startDate, endDate)
                    || CalendarUtils.isSameDate(clickedDate, startDate)) {
                // dayClickListener is used without a null check, so setOnDayClickListener has to
                // be called before any tap lands on an allowed day.
                dayClickListener.onDayClick(clickedDate);
            }
        }
        return true;
    }

    public void setFromPage(String page) {
    }

    /**
     * Order matters here. initPaints reads the colors from initColors and the sizes from
     * initTextSizes, plus checkedMarkTextSize, which initColors sets, so it must run last. The log
     * tag uses month, which is still 0 when a constructor calls this.
     */
    private void initView() {
        long start = System.currentTimeMillis();
        initColors();
        initTextSizes();
        initDimens();
        initPaints();
        long end = System.currentTimeMillis();
        LogUtil.log("init" + month, String.valueOf(end - start));
    }

    /**
     * Pixel sizes read from resources. The rowHeight set here is the default that
     * setCalendarParams may later replace.
     */
    private void initDimens() {
        Resources res = getResources();
        rowHeight = res.getDimensionPixelOffset(R.dimen.view_row_height_new);
        res.getDimensionPixelOffset(R.dimen.view_row_margin);
        rowPadding = res.getDimensionPixelOffset(R.dimen.view_row_padding);
        dayPaddingTop = res.getDimensionPixelOffset(R.dimen.view_day_padding_top);
        extendPaddingTop = res.getDimensionPixelOffset(R.dimen.view_extend_padding_top);
        res.getDimensionPixelOffset(R.dimen.view_extend_padding_bottom);
        restWorkPadding = res.getDimensionPixelOffset(R.dimen.view_rest_work_day_padding);
        monthPadding = res.getDimensionPixelOffset(R.dimen.view_month_padding_new);
    }

    /**
     * The three zero checks keep colors passed to the color constructor. Every other color is read
     * from resources, except redColor, which is a fixed ARGB value.
     */
    private void initColors() {
        Resources res = getResources();
        disableTextColor = res.getColor(R.color.view_disable_text_b2b2b2);
        redColor = 0xFFFF5555;
        blueColor = res.getColor(R.color.view_main_4499ff);
        darkTextColor = res.getColor(R.color.color_333333);
        restDayColor = res.getColor(R.color.view_restday_normal_text_ff5555);
        dayGrayColor = res.getColor(R.color.color_888888);
        whiteColor = res.getColor(R.color.common_white);
        calendarBlueColor = res.getColor(R.color.view_main_calendar_4499ff);
        extendWhiteColor = res.getColor(R.color.common_white);
        restWorkWhiteColor = res.getColor(R.color.common_white);
        holidayWhiteColor = res.getColor(R.color.common_white);
        startEndBlueColor = res.getColor(R.color.view_main_calendar_4499ff);
        extraWhiteColor = res.getColor(R.color.common_white);
        restWorkTextColor = res.getColor(R.color.common_white);
        primaryColor = res.getColor(R.color.view_main_4499ff);
        accentBlueColor = res.getColor(R.color.view_main_4499ff);
        labelBlueColor = res.getColor(R.color.view_main_4499ff);
        if (selectedColor == 0) {
            selectedColor = res.getColor(R.color.view_main_4499ff);
        }
        if (selectedBgColor == 0) {
            selectedBgColor = res.getColor(R.color.view_main_calendar_4499ff);
        }
        if (dayNumberColor == 0) {
            dayNumberColor = res.getColor(R.color.color_333333);
        }
        selectedWhiteColor = res.getColor(R.color.common_white);
        extraTextWhiteColor = res.getColor(R.color.common_white);
        restWorkLabelColor = res.getColor(R.color.common_white);
        checkedMarkColor = res.getColor(R.color.common_white);
        singleLunarColor = res.getColor(R.color.common_white);
        singleBgColor = res.getColor(R.color.view_main_4499ff);
        checkedMarkTextSize = res.getDimensionPixelSize(R.dimen.view_checked_day_mark_text_size);
        monthDividerColor = res.getColor(R.color.view_month_divider_ebebeb);
        monthDividerHeight = res.getDimension(R.dimen.view_month_divider_height);
    }

    /**
     * Every text paint is centered, so the x passed to drawText is the cell's center. The paints
     * are created once per view and reused in every frame, and color, size or typeface changes
     * that drawCalendar makes on them persist.
     */
    private void initPaints() {
        dayTextPaint = new Paint();
        dayTextPaint.setAntiAlias(true);
        dayTextPaint.setTextSize(this.dayTextSize);
        dayTextPaint.setColor(disableTextColor);
        dayTextPaint.setTextAlign(Paint.Align.CENTER);
        dayTextPaint.setStyle(Paint.Style.FILL);

        lunarTextPaint = new Paint();
        lunarTextPaint.setAntiAlias(true);
        lunarTextPaint.setTextSize(this.extendTextSize);
        lunarTextPaint.setColor(disableTextColor);
        lunarTextPaint.setTextAlign(Paint.Align.CENTER);
        lunarTextPaint.setStyle(Paint.Style.FILL);

        restWorkPaint = new Paint();
        restWorkPaint.setAntiAlias(true);
        restWorkPaint.setTextSize(this.restWorkTextSize);
        restWorkPaint.setColor(disableTextColor);
        restWorkPaint.setTextAlign(Paint.Align.CENTER);
        restWorkPaint.setStyle(Paint.Style.FILL);

        dayNumberPaint = new Paint();
        dayNumberPaint.setAntiAlias(true);
        dayNumberPaint.setTextSize(this.dayTextSize);
        dayNumberPaint.setColor(dayNumberColor);
        dayNumberPaint.setTextAlign(Paint.Align.CENTER);
        dayNumberPaint.setStyle(Paint.Style.FILL);

        selectedTextPaint = new Paint();
        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setTextSize(this.dayTextSize);
        selectedTextPaint.setColor(blueColor);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setStyle(Paint.Style.FILL);

        extendPaint = new Paint();
        extendPaint.setAntiAlias(true);
        extendPaint.setTextSize(this.extendTextSize);
        extendPaint.setColor(dayGrayColor);
        extendPaint.setTextAlign(Paint.Align.CENTER);
        extendPaint.setStyle(Paint.Style.FILL);

        // No color is set here; drawCalendar sets it from each ExtendEntity just before drawing
        // that entry's text.
        extendEntityPaint = new Paint();
        extendEntityPaint.setAntiAlias(true);
        extendEntityPaint.setTextSize(this.extendTextSize);
        extendEntityPaint.setTextAlign(Paint.Align.CENTER);
        extendEntityPaint.setStyle(Paint.Style.FILL);

        restDayPaint = new Paint();
        restDayPaint.setAntiAlias(true);
        restDayPaint.setTextSize(this.restWorkTextSize);
        restDayPaint.setColor(restDayColor);
        restDayPaint.setTextAlign(Paint.Align.CENTER);
        restDayPaint.setStyle(Paint.Style.FILL);

        workDayPaint = new Paint();
        workDayPaint.setAntiAlias(true);
        workDayPaint.setTextSize(this.restWorkTextSize);
        workDayPaint.setColor(darkTextColor);
        workDayPaint.setTextAlign(Paint.Align.CENTER);
        workDayPaint.setStyle(Paint.Style.FILL);

        todayPaint = new Paint();
        todayPaint.setAntiAlias(true);
        todayPaint.setTextSize(this.dayTextSize);
        todayPaint.setColor(whiteColor);
        todayPaint.setTextAlign(Paint.Align.CENTER);
        todayPaint.setStyle(Paint.Style.FILL);

        extendWhitePaint = new Paint();
        extendWhitePaint.setAntiAlias(true);
        extendWhitePaint.setTextSize(this.extendTextSize);
        extendWhitePaint.setColor(extendWhiteColor);
        extendWhitePaint.setTextAlign(Paint.Align.CENTER);
        extendWhitePaint.setStyle(Paint.Style.FILL);

        restWorkWhitePaint = new Paint();
        restWorkWhitePaint.setAntiAlias(true);
        restWorkWhitePaint.setTextSize(this.restWorkTextSize);
        restWorkWhitePaint.setColor(restWorkWhiteColor);
        restWorkWhitePaint.setTextAlign(Paint.Align.CENTER);
        restWorkWhitePaint.setStyle(Paint.Style.FILL);

        rangeStartPaint = new Paint();
        rangeStartPaint.setAntiAlias(true);
        rangeStartPaint.setTextSize(this.dayTextSize);
        rangeStartPaint.setColor(holidayWhiteColor);
        rangeStartPaint.setTextAlign(Paint.Align.CENTER);
        rangeStartPaint.setStyle(Paint.Style.FILL);

        extendTextPaint = new Paint();
        extendTextPaint.setAntiAlias(true);
        extendTextPaint.setTextSize(this.extendTextSize);
        extendTextPaint.setColor(extraWhiteColor);
        extendTextPaint.setTextAlign(Paint.Align.CENTER);
        extendTextPaint.setStyle(Paint.Style.FILL);

        restWorkTextPaint = new Paint();
        restWorkTextPaint.setAntiAlias(true);
        restWorkTextPaint.setTextSize(this.restWorkTextSize);
        restWorkTextPaint.setColor(restWorkTextColor);
        restWorkTextPaint.setTextAlign(Paint.Align.CENTER);
        restWorkTextPaint.setStyle(Paint.Style.FILL);

        primaryPaint = new Paint();
        primaryPaint.setAntiAlias(true);
        primaryPaint.setTextSize(this.dayTextSize);
        primaryPaint.setColor(primaryColor);
        primaryPaint.setTextAlign(Paint.Align.CENTER);
        primaryPaint.setStyle(Paint.Style.FILL);

        blueExtendPaint = new Paint();
        blueExtendPaint.setAntiAlias(true);
        blueExtendPaint.setTextSize(this.extendTextSize);
        blueExtendPaint.setColor(accentBlueColor);
        blueExtendPaint.setTextAlign(Paint.Align.CENTER);
        blueExtendPaint.setStyle(Paint.Style.FILL);

        blackTextPaint = new Paint();
        blackTextPaint.setAntiAlias(true);
        blackTextPaint.setTextSize(this.restWorkTextSize);
        blackTextPaint.setColor(getResources().getColor(R.color.black));
        blackTextPaint.setTextAlign(Paint.Align.CENTER);
        blackTextPaint.setStyle(Paint.Style.FILL);

        labelBluePaint = new Paint();
        labelBluePaint.setAntiAlias(true);
        labelBluePaint.setTextSize(this.restWorkTextSize);
        labelBluePaint.setColor(labelBlueColor);
        labelBluePaint.setTextAlign(Paint.Align.CENTER);
        labelBluePaint.setStyle(Paint.Style.FILL);

        // Fill for the days strictly between check-in and check-out.
        selectedBgPaint = new Paint();
        selectedBgPaint.setAntiAlias(true);
        selectedBgPaint.setColor(selectedBgColor);
        selectedBgPaint.setStyle(Paint.Style.FILL);

        startMarkPaint = new Paint();
        startMarkPaint.setAntiAlias(true);
        startMarkPaint.setTextSize(this.markTextSize);
        startMarkPaint.setColor(calendarBlueColor);
        startMarkPaint.setTextAlign(Paint.Align.CENTER);
        startMarkPaint.setStyle(Paint.Style.FILL);

        endMarkPaint = new Paint();
        endMarkPaint.setAntiAlias(true);
        endMarkPaint.setTextSize(this.markTextSize);
        endMarkPaint.setColor(startEndBlueColor);
        endMarkPaint.setTextAlign(Paint.Align.CENTER);
        endMarkPaint.setStyle(Paint.Style.FILL);

        holidayWhitePaint = new Paint();
        holidayWhitePaint.setAntiAlias(true);
        holidayWhitePaint.setTextSize(this.holidayTextSize);
        holidayWhitePaint.setColor(whiteColor);
        holidayWhitePaint.setTextAlign(Paint.Align.CENTER);
        holidayWhitePaint.setStyle(Paint.Style.FILL);

        holidayPaint = new Paint();
        holidayPaint.setAntiAlias(true);
        holidayPaint.setTextSize(this.holidayTextSize);
        holidayPaint.setColor(holidayWhiteColor);
        holidayPaint.setTextAlign(Paint.Align.CENTER);
        holidayPaint.setStyle(Paint.Style.FILL);

        holidayBluePaint = new Paint();
        holidayBluePaint.setAntiAlias(true);
        holidayBluePaint.setTextSize(this.holidayTextSize);
        holidayBluePaint.setColor(primaryColor);
        holidayBluePaint.setTextAlign(Paint.Align.CENTER);
        holidayBluePaint.setStyle(Paint.Style.FILL);

        selectedDayNumberPaint = new Paint();
        selectedDayNumberPaint.setAntiAlias(true);
        selectedDayNumberPaint.setTextSize(this.dayTextSize);
        selectedDayNumberPaint.setColor(selectedWhiteColor);
        selectedDayNumberPaint.setTextAlign(Paint.Align.CENTER);
        selectedDayNumberPaint.setStyle(Paint.Style.FILL);

        extraTextPaint = new Paint();
        extraTextPaint.setAntiAlias(true);
        extraTextPaint.setTextSize(this.extendTextSize);
        extraTextPaint.setColor(extraTextWhiteColor);
        extraTextPaint.setTextAlign(Paint.Align.CENTER);
        extraTextPaint.setStyle(Paint.Style.FILL);

        restWorkLabelPaint = new Paint();
        restWorkLabelPaint.setAntiAlias(true);
        restWorkLabelPaint.setTextSize(this.restWorkTextSize);
        restWorkLabelPaint.setColor(restWorkLabelColor);
        restWorkLabelPaint.setTextAlign(Paint.Align.CENTER);
        restWorkLabelPaint.setStyle(Paint.Style.FILL);

        // Fill for the chosen day's rounded cell in single mode.
        singleBgPaint = new Paint();
        singleBgPaint.setAntiAlias(true);
        singleBgPaint.setColor(singleBgColor);
        singleBgPaint.setStyle(Paint.Style.FILL);

        checkedMarkPaint = new Paint();
        checkedMarkPaint.setAntiAlias(true);
        checkedMarkPaint.setTextSize(this.checkedMarkTextSize);
        checkedMarkPaint.setColor(checkedMarkColor);
        checkedMarkPaint.setTextAlign(Paint.Align.CENTER);
        checkedMarkPaint.setStyle(Paint.Style.FILL);

        singleLunarPaint = new Paint();
        singleLunarPaint.setAntiAlias(true);
        singleLunarPaint.setTextSize(this.holidayTextSize);
        singleLunarPaint.setColor(singleLunarColor);
        singleLunarPaint.setTextAlign(Paint.Align.CENTER);
        singleLunarPaint.setStyle(Paint.Style.FILL);

        dayTextDefaultPaint = new Paint();
        dayTextDefaultPaint.setAntiAlias(true);
        dayTextDefaultPaint.setTextSize(this.dayTextSize);
        dayTextDefaultPaint.setColor(disableTextColor);
        dayTextDefaultPaint.setTextAlign(Paint.Align.CENTER);
        dayTextDefaultPaint.setStyle(Paint.Style.FILL);

        redTextPaint = new Paint();
        redTextPaint.setAntiAlias(true);
        redTextPaint.setTextSize(this.dayTextSize);
        redTextPaint.setColor(redColor);
        redTextPaint.setTextAlign(Paint.Align.CENTER);
        redTextPaint.setStyle(Paint.Style.FILL);

        redRestWorkPaint = new Paint();
        redRestWorkPaint.setAntiAlias(true);
        redRestWorkPaint.setTextSize(this.restWorkTextSize);
        redRestWorkPaint.setColor(redColor);
        redRestWorkPaint.setTextAlign(Paint.Align.CENTER);
        redRestWorkPaint.setStyle(Paint.Style.FILL);

        blackRestWorkPaint = new Paint();
        blackRestWorkPaint.setAntiAlias(true);
        blackRestWorkPaint.setTextSize(this.restWorkTextSize);
        blackRestWorkPaint.setColor(getResources().getColor(R.color.black));
        blackRestWorkPaint.setTextAlign(Paint.Align.CENTER);
        blackRestWorkPaint.setStyle(Paint.Style.FILL);

        selectedDayPaint = new Paint();
        selectedDayPaint.setAntiAlias(true);
        selectedDayPaint.setTextSize(this.dayTextSize);
        selectedDayPaint.setColor(disableTextColor);
        selectedDayPaint.setTextAlign(Paint.Align.CENTER);
        selectedDayPaint.setStyle(Paint.Style.FILL);

        // The stroke width comes from the divider height resource, so drawLine draws a band that
        // thick.
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(monthDividerColor);
        dividerPaint.setStrokeWidth(monthDividerHeight);

        roundRectPaint = new Paint();
        roundRectPaint.setAntiAlias(true);
        roundRectPaint.setColor(selectedColor);
    }



    /**
     * holidayTextSize uses getDimensionPixelOffset, which truncates. The others use
     * getDimensionPixelSize, which rounds and keeps a non-zero size at least one pixel.
     */
    private void initTextSizes() {
        Resources res = getResources();
        dayTextSize = res.getDimensionPixelSize(R.dimen.view_day_text_size);
        holidayTextSize = res.getDimensionPixelOffset(R.dimen.view_holiday_text_size);
        extendTextSize = res.getDimensionPixelSize(R.dimen.view_extend_text_size);
        restWorkTextSize = res.getDimensionPixelSize(R.dimen.view_rest_work_day_text_size);
        markTextSize = res.getDimensionPixelSize(R.dimen.view_start_end_day_mark_text_size);
    }

    /**
     * Builds the 1st of the shown month from the start-of-day helper and overwrites only year,
     * month and day.
     */
    private Calendar getFirstDayOfMonth() {
        Calendar firstDay = CalendarUtils.getDayStartCalendar();
        firstDay.set(Calendar.YEAR, year);
        firstDay.set(Calendar.MONTH, month);
        firstDay.set(Calendar.DAY_OF_MONTH, 1);
        return firstDay;
    }

    /**
     * Maps a touch to a start-of-day Calendar in the shown month, or to null for a blank cell or a
     * point outside the row. Example: with viewWidth 700, a tap at x = 250 is in column
     * (int)(250*7/700) = 2, so a week starting on the 8th gives the 10th. If the week starts on
     * the 1st and the 1st is a Wednesday, the offset 3 is subtracted: column 2 gives 0 (null) and
     * column 3 gives the 1st.
     */
    private Calendar getDateAtPosition(float x, float y) {
        // x may equal either edge, but y must lie strictly between 0 and rowHeight + 2 *
        // rowPadding.
        if (x < 0 || x > viewWidth || weekEntity == null || y <= 0 || y >= rowHeight + rowPadding * 2) {
            return null;
        }

        int dayPosition;
        int offset = 0;

        final int computedWidth = viewWidth;
        dayPosition = (int) (x * 7 / computedWidth) + weekEntity.weekStart.get(Calendar.DATE);
        //若本周第一天为本月1号，则将dayPosition减去1号在一周中的offset
        if (weekEntity.weekStart.get(Calendar.DATE) == 1) {
            offset = getFirstDayOffset();
            dayPosition -= offset;
        }

        // Rejects the blank cells before the 1st (values below 1) and any day past the month's
        // end.
        if (month > 11 || month < 0 || CalendarUtils.getDaysInMonth(year, month) < dayPosition || dayPosition < 1) {
            return null;
        }

        Calendar day = CalendarUtils.getDayStartCalendar();
        // The zone is set before the date fields, so year, month and day are interpreted in
        // ElongCalendarView.TIME_ZONE_ID, and the time fields are zeroed again for that zone.
        day.setTimeZone(TimeZone.getTimeZone(ElongCalendarView.TIME_ZONE_ID));
        day.set(Calendar.YEAR, year);
        day.set(Calendar.MONTH, month);
        day.set(Calendar.DAY_OF_MONTH, dayPosition);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /**
     * Number of blank columns before the 1st when weeks start on Sunday. DAY_OF_WEEK runs from 1
     * (Sunday) to 7 (Saturday) and the first day of the week is 1, so the result is DAY_OF_WEEK -
     * 1: 0 for Sunday, 3 for Wednesday. The drawing loop and tap mapping both rely on this offset.
     */
    private int getFirstDayOffset() {
        Calendar firstDay = getFirstDayOfMonth();
        firstDay.setFirstDayOfWeek(Calendar.SUNDAY);
        final int dayOfWeek = firstDay.get(Calendar.DAY_OF_WEEK);
        final int offset = firstDay.getFirstDayOfWeek();
        if (dayOfWeek < offset) {
            return dayOfWeek + 7;
        }
        return dayOfWeek - offset;
    }

    /**
     * Range-mode setup. weekEntity is stored before the try. Any exception while reading
     * weekStart, for instance from a null weekEntity, is printed and ends the call before the
     * dates are touched, so the view keeps its previous dates. start must be non-null on the first
     * call, because it is cloned into initialDate.
     */
    public void setCalendarParams(PickTypeEnum type, Calendar start, Calendar end, Calendar checkIn,
                                  Calendar checkOut, String checkInLabel, String checkOutLabel, WeekViewEntity weekEntity,
                                  List<GetStatutoryHoliday.StatutoryHoliday> statutoryHolidays, boolean isNoon) {
        pickType = type;
        this.weekEntity = weekEntity;
        try {
            // Lenient mode lets weekStart roll over out-of-range field values instead of throwing
            // when its fields are next computed.
            this.weekEntity.weekStart.setLenient(true);
            year = this.weekEntity.weekStart.get(Calendar.YEAR);
            month = this.weekEntity.weekStart.get(Calendar.MONTH);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        startDate = start;
        endDate = end;
        this.checkIn = checkIn;
        this.checkOut = checkOut;
        // A null or empty label falls back to a fixed default text.
        this.checkInLabel = TextUtils.isEmpty(checkInLabel) ? "入住" : checkInLabel;
        this.checkOutLabel = TextUtils.isEmpty(checkOutLabel) ? "离店" : checkOutLabel;
        this.statutoryHolidays = statutoryHolidays;
        daysInMonth = CalendarUtils.getDaysInMonth(year, month);
        if (initialDate == null) {
            initialDate = (Calendar) start.clone();
        }
        this.isNoon = isNoon;

        // Price extras need extra text rows, so the cell height becomes 65dp. No shown path resets
        // it to the resource height for a later week without extras.
        if (this.weekEntity.getExtras() != null) {
            rowHeight = DensityUtil.dpToPx(getContext(), 65f);
        }

        invalidate();
    }

    /**
     * Replaces the per-day texts and redraws. A null or empty map brings back the lunar text or
     * the single note.
     */
    public void setExtendMap(Map<String, ExtendEntity> extendMap) {
        this.extendMap = extendMap;
        invalidate();
    }

    private Paint extendEntityPaint;
    private OnDayClickListener dayClickListener;

    /**
     * Draws this week's days from left to right. Range mode places its text at fixed dp rows: the
     * holiday or mark at 18, the day at 38, the price at 51 and a moved label at 64. Single mode
     * stacks its text down from dayTop using measured glyph heights. Each day goes through exactly
     * one style branch, chosen from the mode, the selection, the allowed span and today.
     */
    @SuppressWarnings("all")
    private void drawCalendar(Canvas canvas) {
        if (weekEntity == null) {
            return;
        }
        // dayTop and restWorkTop are used only in single mode; range mode uses the fixed dp
        // positions below.
        int dayTop = rowPadding + dayPaddingTop;
        int restWorkTop = rowPadding + restWorkPadding;
        int holideyTop = DensityUtil.dpToPx(getContext(), 18f);
        int startEndingTop = DensityUtil.dpToPx(getContext(), 38F);
        int priceTop = DensityUtil.dpToPx(getContext(), 51f);
        int markTop = DensityUtil.dpToPx(getContext(), 64f);
        /*dayWidth 是一个日期格宽度的一半*/
        float dayWidth = viewWidth / 14f;

        /*x是横坐标，代表日期所在列的中央*/
        float x;
        /*dayStart 代表当前绘制的日期*/
        int dayStart = weekEntity.weekStart.get(Calendar.DATE);
        /*本周从1号开始时，从1号所在的列开始绘制*/
        int column = dayStart == 1 ? getFirstDayOffset() : 0;
        Calendar targetDate;
        /*每一行代表一周，有7天*/
        Calendar yesterday = CalendarUtils.getServerCalendar();
        // Runs until the month's last day is drawn or column passes 7. When the week starts on the
        // 1st, column begins at the offset so the 1st lands under its weekday.
        while (column <= 7 && dayStart <= daysInMonth) {
            /*下面两行是求出每一个日期所在列的中央坐标*/
            int col = 2 * column + 1;
            // Example: with viewWidth 700, dayWidth is 50, so column 3 is centered at x = 7 * 50 =
            // 350 and its cell spans 300..400.
            x = col * dayWidth;
            targetDate = CalendarUtils.createCalendar(year, month, dayStart);
            // Non-null only for days that have price data; it decides whether the price row is
            // drawn and where labels go.
            WeekViewExtra extra = weekEntity.getExtraByDate(targetDate);
            // The same string keys the holiday lookups and extendMap.
            String dateFormatStr = CalendarUtils.formatDate(year, month, dayStart);

            if (pickType == PickTypeEnum.RANGE_PICKER) {
                if (CalendarUtils.isSameDate(targetDate, checkIn)) {//开始时间
                    // Extends one pixel past the cell's right edge; the check-out cell below does
                    // not.
                    drawRoundRectPath(canvas, new RectF(column * dayWidth * 2, rowPadding,
                            (column + 1) * dayWidth * 2 + 1, rowHeight + rowPadding), topCorners);
                    if (!TextUtils.isEmpty(CalendarUtils.getTodayText(targetDate, yesterday))) {
                        // The bold typeface is set on the shared paint and stays set for later
                        // frames.
                        todayPaint.setTypeface(Typeface.DEFAULT_BOLD);
                        if (isNoon && CalendarUtils.isHourBeforeSix(yesterday)) {
                            // This size change on rangeStartPaint is not undone, so later texts
                            // drawn with it keep the smaller size.
                            rangeStartPaint.setTextSize(getResources().getDimension(R.dimen.view_textsize12));
                            canvas.drawText("今天中午", x, startEndingTop, rangeStartPaint);
                        } else {
                            canvas.drawText(CalendarUtils.getTodayText(targetDate, yesterday), x, startEndingTop, todayPaint);
                        }
                    } else {
                        todayPaint.setTypeface(Typeface.DEFAULT_BOLD);
                        // When not today and isNoon holds, a check-in cell that matches the
                        // isYesterdayBeforeSixAm rule shows a fixed label at size 12; todayPaint
                        // then goes back to dayTextSize.
                        if (isNoon && CalendarUtils.isYesterdayBeforeSixAm(yesterday, checkIn)) {
                            todayPaint.setTextSize(getResources().getDimension(R.dimen.view_textsize12));
                            canvas.drawText("今天凌晨", x, startEndingTop, todayPaint);
                            todayPaint.setTextSize(dayTextSize);
                        } else {
                            canvas.drawText(String.valueOf(dayStart), x, startEndingTop, todayPaint);
                        }
                    }
                    int dostatus = getHolidayStatus(dateFormatStr);
                    /*
                     * dostatus == 1 放假日
                     * dostatus == 2 上班日
                     * */
                    String holiday = getHolidayName(dateFormatStr);

                    // A holiday name takes the place of the rest/work mark. It is drawn in a light
                    // blue that restWorkWhitePaint then keeps.
                    if (TextUtils.isEmpty(holiday)) {
                        if (dostatus == 1) {
                            canvas.drawText("休", x, holideyTop, restWorkWhitePaint);
                        } else if (dostatus == 2) {
                            canvas.drawText("班", x, holideyTop, restWorkWhitePaint);
                        }
                    } else {
                        restWorkWhitePaint.setColor(getResources().getColor(R.color.view_main_calendar_bcd6ff));
                        canvas.drawText(holiday, x, holideyTop, restWorkWhitePaint);
                    }

                    int labelTop;
                    // With a price the label moves down to markTop; without a price the label
                    // takes the price row.
                    if (extra != null) {
                        restWorkWhitePaint.setColor(getResources().getColor(R.color.common_white));
                        canvas.drawText(extra.getPriceStr(), x, priceTop, restWorkWhitePaint);
                        labelTop = markTop;
                    } else {
                        labelTop = priceTop;
                    }

                    // The label's color is whatever restWorkWhitePaint holds now: white after a
                    // price, otherwise the light blue left by a holiday name or by an earlier
                    // draw.
                    canvas.drawText(checkInLabel, x, labelTop, restWorkWhitePaint);

                } else if (CalendarUtils.isSameDate(targetDate, checkOut)) {//结束时间

                    // bottomCorners rounds the right side, closing the selected span on this cell.
                    drawRoundRectPath(canvas, new RectF(column * dayWidth * 2, rowPadding,
                            (column + 1) * dayWidth * 2, rowHeight + rowPadding), bottomCorners);

                    String holiday = getHolidayName(dateFormatStr);
                    rangeStartPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    if (!TextUtils.isEmpty(CalendarUtils.getTodayText(targetDate, yesterday))) {
                        if (isNoon && CalendarUtils.isHourBeforeSix(yesterday)) {
                            rangeStartPaint.setTextSize(getResources().getDimension(R.dimen.view_textsize12));
                            canvas.drawText("今天中午", x, startEndingTop, rangeStartPaint);
                        } else {
                            canvas.drawText(CalendarUtils.getTodayText(targetDate, yesterday), x, startEndingTop, rangeStartPaint);
                        }
                    } else {
                        canvas.drawText(String.valueOf(dayStart), x, startEndingTop, rangeStartPaint);
                    }
                    int dostatus = getHolidayStatus(dateFormatStr);

                    if (TextUtils.isEmpty(holiday)) {
                        if (dostatus == 1) {
                            canvas.drawText("休", x, holideyTop, restWorkTextPaint);
                        } else if (dostatus == 2) {
                            canvas.drawText("班", x, holideyTop, restWorkWhitePaint);
                        }

                    } else {
                        restWorkWhitePaint.setColor(getResources().getColor(R.color.view_main_calendar_bcd6ff));
                        canvas.drawText(holiday, x, holideyTop, restWorkWhitePaint);
                    }

                    int labelTop;
                    if (extra != null) {
                        restWorkWhitePaint.setColor(getResources().getColor(R.color.common_white));
                        canvas.drawText(extra.getPriceStr(), x, priceTop, restWorkWhitePaint);
                        labelTop = markTop;
                    } else {
                        labelTop = priceTop;
                    }
                    // startDate plus one day; startDate must be non-null here.
                    Calendar tomorrow = (Calendar) startDate.clone();
                    tomorrow.add(Calendar.DATE, 1);
                    // When noon mode and the static flag are both on and check-out is exactly one
                    // day after startDate, the field itself is overwritten. The replaced label
                    // stays until a later setCalendarParams call supplies one again.
                    if (isNoon && noonCheckoutEnabled && CalendarUtils.getSignedDayDifference(checkOut, tomorrow) == 0) {
                        checkOutLabel = "中午离店";
                    }
                    // The check-out label is always drawn in the light blue.
                    restWorkWhitePaint.setColor(getResources().getColor(R.color.view_main_calendar_bcd6ff));
                    canvas.drawText(checkOutLabel, x, labelTop, restWorkWhitePaint);

                } else if (targetDate.get(Calendar.DATE) >= startDate.get(Calendar.DATE)
                        || targetDate.get(Calendar.MONTH) > startDate.get(Calendar.MONTH)
                        || targetDate.get(Calendar.YEAR) > startDate.get(Calendar.YEAR)) {
                    if (CalendarUtils.isBetweenExclusive(targetDate, checkIn, checkOut)) {//选中区间部分
                        canvas.drawRect(column * dayWidth * 2, rowPadding, 2 * ((column + 1) * dayWidth), rowHeight + rowPadding,
                                selectedBgPaint);
                    }
                    String holiday = getHolidayName(dateFormatStr);
                    int dostatus = getHolidayStatus(dateFormatStr);
                    // Today's text is blue on working weekdays and red on weekends or rest days.
                    // In noon mode before six it is the fixed label in blue either way.
                    if (!TextUtils.isEmpty(CalendarUtils.getTodayText(targetDate, yesterday))) {
                        if (dostatus != 1 && !isWeekend(targetDate)) {
                            selectedTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
                            if (isNoon && CalendarUtils.isHourBeforeSix(yesterday)) {
                                selectedTextPaint.setTextSize(getResources().getDimension(R.dimen.view_textsize12));
                                canvas.drawText("今天中午", x, startEndingTop, selectedTextPaint);
                            } else {
                                canvas.drawText(CalendarUtils.getTodayText(targetDate, yesterday), x,
                                        startEndingTop, selectedTextPaint);
                            }
                        } else if (isNoon && CalendarUtils.isHourBeforeSix(yesterday)) {
                            selectedTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
                            selectedTextPaint.setTextSize(getResources().getDimension(R.dimen.view_textsize12));
                            canvas.drawText("今天中午", x, startEndingTop, selectedTextPaint);
                        } else {
                            redTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
                            canvas.drawText(CalendarUtils.getTodayText(targetDate, yesterday),
                                    x, startEndingTop, redTextPaint);
                        }

                    } else {
                        redTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
                        dayNumberPaint.setTypeface(Typeface.DEFAULT_BOLD);
                        // A day counts as working when it is not a rest day (status 1) and is
                        // either a weekday or marked as a work day (status 2). For example, a
                        // Saturday with status 2 is drawn dark, and a Monday with status 1 is
                        // drawn red.
                        if (dostatus != 1 && (!isWeekend(targetDate) || dostatus == 2)) {
                            // In noon mode, tomorrow's cell shows a fixed label while the server
                            // time passes isEarlyHour. The size is restored on dayNumberPaint
                            // afterwards but not on redTextPaint below.
                            if (isNoon && CalendarUtils.isTomorrow(targetDate) && CalendarUtils.isEarlyHour(yesterday)) {
                                dayNumberPaint.setTextSize(getResources().getDimension(R.dimen.view_textsize12));
                                canvas.drawText("今天凌晨", x, startEndingTop, dayNumberPaint);
                                dayNumberPaint.setTextSize(dayTextSize);
                            } else {
                                canvas.drawText(String.valueOf(dayStart), x, startEndingTop, dayNumberPaint);
                            }
                        } else if (isNoon && CalendarUtils.isTomorrow(targetDate) && CalendarUtils.isEarlyHour(yesterday)) {
                            redTextPaint.setTextSize(getResources().getDimension(R.dimen.view_textsize12));
                            canvas.drawText("今天凌晨", x, startEndingTop, redTextPaint);
                        } else {
                            canvas.drawText(String.valueOf(dayStart), x, startEndingTop, redTextPaint);
                        }
                    }

                    if (TextUtils.isEmpty(holiday)) {
                        if (dostatus == 1) {
                            canvas.drawText("休", x, holideyTop, redRestWorkPaint);
                        } else if (dostatus == 2) {
                            canvas.drawText("班", x, holideyTop, blackRestWorkPaint);
                        }

                    } else if (dostatus != 1 && (!isWeekend(targetDate) || dostatus == 2)) {
                        canvas.drawText(holiday, x, holideyTop, blackRestWorkPaint);
                    } else {
                        canvas.drawText(holiday, x, holideyTop, redRestWorkPaint);
                    }

                    if (extra != null) {
                        // Reset to black for each day, because the red set for a low price would
                        // otherwise carry over to the next day's price.
                        blackTextPaint.setColor(getResources().getColor(R.color.black));
                        if (extra.isMinPrice()) {
                            // The red price is applied only when the week has at most five
                            // lowest-price days; with more, the price stays black but the fixed
                            // mark is still drawn below it.
                            if (weekEntity.getMinPriceCount() <= 5) {
                                blackTextPaint.setColor(redColor);
                            }
                            canvas.drawText(extra.getPriceStr(), x, priceTop, blackTextPaint);
                            canvas.drawText("低价", x, markTop, blackTextPaint);
                        } else {
                            canvas.drawText(extra.getPriceStr(), x, priceTop, blackTextPaint);
                        }
                    }
                } else {
                    //开始日期之前的日期
                    String holiday = getHolidayName(dateFormatStr);
                    dayTextDefaultPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    canvas.drawText(String.valueOf(dayStart), x, startEndingTop, dayTextDefaultPaint);
                    int dostatus = getHolidayStatus(dateFormatStr);
                    if (TextUtils.isEmpty(holiday)) {
                        if (dostatus == 1) {
                            canvas.drawText("休", x, holideyTop, restWorkPaint);
                        } else if (dostatus == 2) {
                            // This sets the shared paint to the disabled grey, and it is set
                            // back to black after drawing.
                            blackRestWorkPaint.setColor(disableTextColor);
                            canvas.drawText("班", x, holideyTop, blackRestWorkPaint);
                            blackRestWorkPaint.setColor(getResources().getColor(R.color.black));
                        }
                    } else {
                        // The same temporary grey as in the status-2 case above, so the shared
                        // paint is black again for the other days.
                        blackRestWorkPaint.setColor(disableTextColor);
                        canvas.drawText(holiday, x, holideyTop, blackRestWorkPaint);
                        blackRestWorkPaint.setColor(getResources().getColor(R.color.black));
                    }
                }
            } else if (pickType == PickTypeEnum.SINGLE_PICKER) {
                // Days inside the allowed span are styled; those outside are greyed in the last
                // branch.
                if (!CalendarUtils.isOutsideRange(targetDate, startDate, endDate)) {
                    if (CalendarUtils.isSameDate(targetDate, singleDate)) {
                        // The chosen day gets a cell rounded on all corners with 8 px radii, drawn
                        // directly rather than through drawRoundRectPath.
                        canvas.drawRoundRect(new RectF(column * dayWidth * 2, rowPadding,
                                (column + 1) * dayWidth * 2, rowHeight + rowPadding), 8, 8, singleBgPaint);
                        if (CalendarUtils.isSameDate(targetDate, yesterday)) {
                            // The y is dayTop plus the glyph height from getBaselineOffset, which
                            // puts the top of the glyphs at dayTop.
                            canvas.drawText("今天", x, dayTop + getBaselineOffset(selectedDayNumberPaint, "今天"), selectedDayNumberPaint);
                        } else {
                            String holiday = getHolidayName(dateFormatStr);
                            if (!TextUtils.isEmpty(holiday)) {
                                canvas.drawText(holiday, x, dayTop + getBaselineOffset(singleLunarPaint, holiday), singleLunarPaint);
                            } else {
                                canvas.drawText(String.valueOf(dayStart), x, dayTop + getBaselineOffset(selectedDayNumberPaint, String.valueOf(dayStart)), selectedDayNumberPaint);
                            }
                        }
                        int dostatus = getHolidayStatus(dateFormatStr);
                        if (dostatus == 1) {
                            // Places the mark at the cell's top-right corner: center x plus half a
                            // cell, minus half the text width, minus padding. With x 350, dayWidth
                            // 50, text width 20 and padding 4, that is 386, so the centered glyph
                            // spans 376..396, 4 px inside the cell edge at 400.
                            canvas.drawText("休", x + dayWidth - measureTextWidth(restWorkLabelPaint, "休") / 2 - restWorkPadding,
                                    restWorkTop + getBaselineOffset(restWorkLabelPaint, "休") + restWorkPadding, restWorkLabelPaint);
                        } else if (dostatus == 2) {
                            canvas.drawText("班", x + dayWidth - measureTextWidth(restWorkLabelPaint, "班") / 2 - restWorkPadding,
                                    restWorkTop + getBaselineOffset(restWorkLabelPaint, "班") + restWorkPadding, restWorkLabelPaint);
                        }
                        // Second text line: the single note when there are no per-day texts,
                        // otherwise this day's ExtendEntity text. Its y is dayTop plus the day
                        // number's glyph height, plus extendPaddingTop, plus the second text's own
                        // glyph height.
                        if (isExtendMapEmpty()) {
                            if (!TextUtils.isEmpty(singleNote)) {
                                // In noon mode a fixed prefix is added when startDate is in the
                                // early hours and equals checkIn, which here is whatever the range
                                // overload last stored.
                                if (isNoon && CalendarUtils.isEarlyHour(startDate) && CalendarUtils.isSameDate(startDate, checkIn)) {
                                    canvas.drawText("今晨" + singleNote, x,
                                            dayTop + getBaselineOffset(selectedDayNumberPaint, String.valueOf(dayStart))
                                                    + extendPaddingTop + getBaselineOffset(checkedMarkPaint, "今晨" + singleNote), checkedMarkPaint);
                                } else {
                                    canvas.drawText(singleNote, x,
                                            dayTop + getBaselineOffset(selectedDayNumberPaint, String.valueOf(dayStart))
                                                    + extendPaddingTop + getBaselineOffset(checkedMarkPaint, singleNote), checkedMarkPaint);
                                }
                            }
                        } else {
                            ExtendEntity item = extendMap.get(dateFormatStr);
                            if (item != null) {
                                canvas.drawText(item.text, x,
                                        dayTop + getBaselineOffset(selectedDayNumberPaint, String.valueOf(dayStart))
                                                + extendPaddingTop + getBaselineOffset(extraTextPaint, item.text), extraTextPaint);
                            }
                        }
                    } else {
                        if (CalendarUtils.isSameDate(targetDate, yesterday)) {
                            canvas.drawText("今天", x, dayTop + getBaselineOffset(selectedTextPaint, "今天"), selectedTextPaint);
                        } else {
                            String holiday = getHolidayName(dateFormatStr);
                            if (!TextUtils.isEmpty(holiday)) {
                                // Inside the span, a holiday name replaces the day number and is
                                // drawn in red.
                                canvas.drawText(holiday, x, dayTop + getBaselineOffset(redTextPaint, holiday), redTextPaint);
                            } else {
                                canvas.drawText(String.valueOf(dayStart), x, dayTop + getBaselineOffset(dayNumberPaint, String.valueOf(dayStart)), dayNumberPaint);
                            }
                        }
                        int dostatus = getHolidayStatus(dateFormatStr);
                        if (dostatus == 1) {
                            canvas.drawText("休", x + dayWidth - measureTextWidth(restDayPaint, "休") / 2 - restWorkPadding,
                                    restWorkTop + getBaselineOffset(restDayPaint, "休") + restWorkPadding, restDayPaint);
                        } else if (dostatus == 2) {
                            // The width is measured with workDayPaint but the text is drawn with
                            // blackRestWorkPaint; both are centered with restWorkTextSize, so the
                            // measurement still fits.
                            canvas.drawText("班", x + dayWidth - measureTextWidth(workDayPaint, "班") / 2 - restWorkPadding,
                                    restWorkTop + getBaselineOffset(workDayPaint, "班") + restWorkPadding, blackRestWorkPaint);
                        }
                        if (isExtendMapEmpty()) {
                            // Lunar text is built per cell from the day's millis, and only when
                            // there are no per-day texts.
                            if (showLunar) {
                                Lunar lunar = new Lunar(targetDate.getTimeInMillis());
                                String subString = lunar.getDayText();
                                if (!TextUtils.isEmpty(subString)) {
                                    canvas.drawText(subString, x,
                                            dayTop + getBaselineOffset(dayNumberPaint, String.valueOf(dayStart))
                                                    + extendPaddingTop + getBaselineOffset(extendPaint, subString), extendPaint);
                                }
                            }
                        } else {
                            ExtendEntity item = extendMap.get(dateFormatStr);
                            if (item != null) {
                                // Each entry brings its own color, set on the shared paint before
                                // its text is drawn.
                                extendEntityPaint.setColor(item.color);
                                canvas.drawText(item.text, x,
                                        dayTop + getBaselineOffset(dayNumberPaint, String.valueOf(dayStart))
                                                + extendPaddingTop + getBaselineOffset(extendEntityPaint, item.text), extendEntityPaint);
                            }
                        }
                    }
                } else {
                    // Outside the span, today's text, the day number, the holiday name and the
                    // lunar text are grey, and no per-day texts are shown.
                    if (CalendarUtils.isSameDate(targetDate, yesterday)) {
                        canvas.drawText("今天", x, dayTop + getBaselineOffset(dayTextDefaultPaint, "今天"), dayTextDefaultPaint);
                    } else {
                        String holiday = getHolidayName(dateFormatStr);
                        if (!TextUtils.isEmpty(holiday)) {
                            canvas.drawText(holiday, x, dayTop + getBaselineOffset(selectedDayPaint, holiday), selectedDayPaint);
                        } else {
                            canvas.drawText(String.valueOf(dayStart), x, dayTop + getBaselineOffset(dayTextDefaultPaint, String.valueOf(dayStart)), dayTextDefaultPaint);
                        }
                    }
                    int dostatus = getHolidayStatus(dateFormatStr);
                    if (dostatus == 1) {
                        canvas.drawText("休", x + dayWidth - measureTextWidth(restWorkPaint, "休") / 2 - restWorkPadding,
                                restWorkTop + getBaselineOffset(restWorkPaint, "休") + restWorkPadding, restWorkPaint);
                    } else if (dostatus == 2) {
                        canvas.drawText("班", x + dayWidth - measureTextWidth(restWorkPaint, "班") / 2 - restWorkPadding,
                                restWorkTop + getBaselineOffset(restWorkPaint, "班") + restWorkPadding, blackRestWorkPaint);
                    }
                    if (isExtendMapEmpty() && showLunar) {
                        Lunar lunar = new Lunar(targetDate.getTimeInMillis());
                        String subString = lunar.getDayText();
                        if (!TextUtils.isEmpty(subString)) {
                            canvas.drawText(subString, x,
                                    dayTop + getBaselineOffset(dayTextDefaultPaint, String.valueOf(dayStart))
                                            + extendPaddingTop + getBaselineOffset(lunarTextPaint, subString), lunarTextPaint);
                        }
                    }
                }
            }
            // The day and its column advance together, keeping each day under its weekday.
            dayStart++;
            column++;
        }
        float dividerTop;
        // column is still 0 only if the loop drew nothing from column 0. Otherwise the divider
        // goes below the row: with rowPadding 10, rowHeight 60, monthPadding 8 and divider height
        // 1, y = 10 + 60 + 10 + 8 - 1 - 1 = 86.
        if (column > 0) {
            dividerTop = rowPadding + rowHeight + rowPadding + monthPadding - 1;
        } else {
            dividerTop = rowPadding - rowPadding + monthPadding - 1;
        }
        // The line is lifted by its own thickness so the whole stroke sits above dividerTop.
        canvas.drawLine(0, dividerTop - monthDividerHeight, viewWidth, dividerTop - monthDividerHeight, dividerPaint);
    }

    /**
     * Only one listener is held; each call replaces the previous one.
     */
    public void setOnDayClickListener(OnDayClickListener dayClickListener) {
        this.dayClickListener = dayClickListener;
    }



    /**
     * Receives a start-of-day Calendar for the tapped date in ElongCalendarView.TIME_ZONE_ID.
     */
    public interface OnDayClickListener {

        void onDayClick(Calendar calendar);

    }

    /*计算绘制字符串占的宽度*/
    private int measureTextWidth(Paint paint, String str) {
        int iRet;
        int len = str.length();
        // The float width is truncated, so the result can be up to one pixel short.
        iRet = (int) paint.measureText(str, 0, len);
        return iRet;
    }

    /**
     * Distance from the top of the string's actual glyphs to its baseline. getTextBounds gives a
     * negative top for ink above the baseline, so a top of -30 returns 30. Adding the result to a
     * y puts the glyphs' top edge at that y, and the value differs from string to string.
     */
    private int getBaselineOffset(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return -rect.top;
    }

    /**
     * Single-mode setup, with the same early return on a failing weekStart and the same 65dp rule
     * as the range overload. It also replaces extendMap and showLunar, and leaves checkIn,
     * checkOut and the labels as they were.
     */
    public void setCalendarParams(PickTypeEnum type, boolean showLunar, Calendar start, Calendar end,
                                  Calendar single, String singleNote, WeekViewEntity weekEntity,
                                  List<GetStatutoryHoliday.StatutoryHoliday> statutoryHolidays,
                                  Map<String, ExtendEntity> mapData, boolean isNoon) {
        pickType = type;
        this.showLunar = showLunar;

        this.weekEntity = weekEntity;
        try {
            this.weekEntity.weekStart.setLenient(true);
            year = this.weekEntity.weekStart.get(Calendar.YEAR);
            month = this.weekEntity.weekStart.get(Calendar.MONTH);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        startDate = start;
        endDate = end;
        singleDate = single;
        this.singleNote = singleNote;
        daysInMonth = CalendarUtils.getDaysInMonth(year, month);
        this.statutoryHolidays = statutoryHolidays;
        this.extendMap = mapData;
        if (initialDate == null) {
            initialDate = (Calendar) start.clone();
        }
        this.isNoon = isNoon;
        if (this.weekEntity.getExtras() != null) {
            rowHeight = DensityUtil.dpToPx(getContext(), 65f);
        }
        invalidate();
    }

    /**
     * Linear search by formatted day; the first matching entry wins. -1 means no list or no entry,
     * and then no rest/work mark is drawn.
     */
    private int getHolidayStatus(String holidate) {
        if (statutoryHolidays == null || statutoryHolidays.size() == 0) {
            return -1;
        }
        for (GetStatutoryHoliday.StatutoryHoliday obj : statutoryHolidays) {
            if (holidate.equals(obj.day)) {
                return obj.status;
            }
        }
        return -1;
    }

    /**
     * The same search, returning the name. Callers check the result with TextUtils.isEmpty, so
     * null (no list or no entry) and an empty name are treated alike.
     */
    private String getHolidayName(String holidate) {
        if (statutoryHolidays == null || statutoryHolidays.size() == 0) {
            return null;
        }
        for (GetStatutoryHoliday.StatutoryHoliday obj : statutoryHolidays) {
            if (holidate.equals(obj.day)) {
                return obj.holiday;
            }
        }
        return null;
    }

    /**
     * Null and empty are treated the same; either one selects the lunar text or the single note
     * instead of per-day texts.
     */
    public boolean isExtendMapEmpty() {
        return extendMap == null || extendMap.size() == 0;
    }

    private boolean isWeekend(Calendar day) {
        // DAY_OF_WEEK is 1 for Sunday and 7 for Saturday, so the remainders 1 and 0 select exactly
        // those two days; for example, 7 % 7 = 0.
        return day.get(Calendar.DAY_OF_WEEK) % 7 == 0 || day.get(Calendar.DAY_OF_WEEK) % 7 == 1;
    }

    /**
     * Static, so it applies to every instance at once; it gates the check-out label replacement in
     * range mode.
     */
    public static boolean noonCheckoutEnabled;

    /**
     * 圆角矩形
     */
    void drawRoundRectPath(Canvas canvas, RectF rect, float[] corners) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;
        Path path = new Path();
        path.addRoundRect(rect, corners, Path.Direction.CCW);
        canvas.drawPath(path, roundRectPaint);
    }
}
