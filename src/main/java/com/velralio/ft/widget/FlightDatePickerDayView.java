/*
 * Shows one day cell of a flight date-picker calendar. The constructor builds it from code and
 * inflates the item layout into it. printWithOutPrice sets the day label (today, a holiday name or
 * the day number) and picks colors, background, the outbound/return badge and side holder strips
 * from the day's enabled, checked and go/back flags. fillPrice writes the price and its color, and
 * resetView blanks the cell. Both render methods set the price color, so whichever runs last
 * decides it.
 */
package com.velralio.ft.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dp.android.elong.Utils;
import com.velralio.android.ft.R;
import com.velralio.ft.entity.FlightDatePickerDayInfo;
import com.velralio.ft.manager.DatePickerManager;
import com.velralio.utils.DateTimeUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日历日期布局
 */

public class FlightDatePickerDayView extends LinearLayout {

    private Context _context = null;
    // 日期
    private TextView tvDay;
    private TextView _tvPrice; // 机票价格
    private LinearLayout dayPrice; // 背景色view，用于”选中效果“时，改变背景色
    //去/返标识
    private TextView dateGoBackIcon;
    private View left_holder_bg;//左侧背景
    private View right_holder_bg;//右侧背景

    /**
     * There is no (Context, AttributeSet) constructor, so the cell can only be built in code and
     * not inflated from XML.
     */
    public FlightDatePickerDayView(Context context) {
        super(context);
        _context = context;
        initView();
    }

    private void initView() {
        // With weight 1, cells placed in a LinearLayout row share its space equally.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        // Turning clipping off lets child views draw outside the cell's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        // The layout is inflated without attaching it (attachToRoot false) and then added with
        // addView, so it becomes this cell's only child.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.ft_date_picker_item, this, false);
        dayPrice = (LinearLayout) contentView.findViewById(R.id.date_item_layout);
        tvDay = (TextView) contentView.findViewById(R.id.tvDay);
        _tvPrice = (TextView) contentView.findViewById(R.id.tvPrice);
        left_holder_bg = contentView.findViewById(R.id.left_holder_bg);
        right_holder_bg = contentView.findViewById(R.id.right_holder_bg);
        dateGoBackIcon = (TextView) contentView.findViewById(R.id.date_go_back_icon);
        addView(contentView);
    }

    /**
     * 填充价格
     *
     * @param dateVO 日期信息
     * @param price  价格
     */
    public void fillPrice(FlightDatePickerDayInfo dateVO, Double price, Boolean isReturn) {
        // If any argument is null, the method returns and the cell is left untouched.
        if (dateVO == null || price == null || isReturn == null) return;
        // intValue cuts off the fraction, so a price of 899.9 is shown as ¥899.
        _tvPrice.setText(String.format(Locale.getDefault(), "¥%d", price.intValue()));
        if (!dateVO.isEnabled()) {
            _tvPrice.setTextColor(getResources().getColor(R.color.ft_date_picker_text_disable));
            return;
        }
        // The color is decided in steps, and each later step overrides the one before: gray, then
        // red for a return day, then white when checked. A checked return day therefore ends up
        // white.
        _tvPrice.setTextColor(_context.getResources().getColor(R.color.common_gray));
        if (isReturn) {
            _tvPrice.setTextColor(getResources().getColor(R.color.common_red));
        }

        if (dateVO.isChecked()) {
            _tvPrice.setTextColor(getResources().getColor(R.color.common_white));
        }
    }


    public void printWithOutPrice(FlightDatePickerDayInfo dateVO) {
        // A null day or an empty day string makes an invisible placeholder cell.
        if (dateVO == null || TextUtils.isEmpty(dateVO.getDay())) {
            setVisibility(View.INVISIBLE);
            return;
        }
        setVisibility(View.VISIBLE);
        // The label "今天" (today) comes before a holiday name, and the plain day number is the
        // fallback.
        if (DateTimeUtils.compareDay(dateVO.getCalendar(), Calendar.getInstance()) == 0) {
            tvDay.setText("今天");
        } else if (DatePickerManager.getInstance(_context).getHoliday(dateVO.dateStr) != null) {
            tvDay.setText(DatePickerManager.getInstance(_context).getHoliday(dateVO.dateStr));
        } else {
            tvDay.setText(dateVO.getDay());
        }
        // Disabled days get a white background, disabled text colors and no badge.
        if (!dateVO.isEnabled()) { // 不可用日期的样式
            dayPrice.setBackgroundColor(Color.WHITE);
            tvDay.setTextColor(_context.getResources().getColor(R.color.ft_date_picker_text_disable));
            _tvPrice.setTextColor(_context.getResources().getColor(R.color.ft_date_picker_text_disable));
            dateGoBackIcon.setVisibility(View.GONE);
        } else { // 可用日期的样式
            if (dateVO.isChecked()) { // 被选中的样式
                tvDay.setTextColor(_context.getResources().getColor(R.color.common_white));
                _tvPrice.setTextColor(_context.getResources().getColor(R.color.common_white));
                // The return pick uses the return drawable and always shows a badge. If it falls
                // on the same day as the outbound pick, the badge reads "去+返" (outbound+return)
                // and both holders are hidden. Otherwise the badge reads "返程" (return) and only
                // the left holder is shown.
                if (dateVO.checkedBack) {
                    dayPrice.setBackground(getResources().getDrawable(R.drawable.ft_date_back_select));
                    dateGoBackIcon.setVisibility(View.VISIBLE);
                    if (dateVO.isSameDay) {
                        left_holder_bg.setVisibility(View.GONE);
                        right_holder_bg.setVisibility(View.GONE);
                        dateGoBackIcon.setText("去+返");
                    }else {
                        left_holder_bg.setVisibility(View.VISIBLE);
                        right_holder_bg.setVisibility(View.GONE);
                        dateGoBackIcon.setText("返程");
                    }
                } else {
                    // The outbound pick shows the "去程" (outbound) badge only when isMark is set,
                    // and shows the right holder only when isReturn is set.
                    dayPrice.setBackground(getResources().getDrawable(R.drawable.ft_date_go_select));
                    if (dateVO.isMark) {
                        dateGoBackIcon.setVisibility(View.VISIBLE);
                        dateGoBackIcon.setText("去程");
                    } else {
                        dateGoBackIcon.setVisibility(View.GONE);
                    }

                    if (dateVO.isReturn) {
                        left_holder_bg.setVisibility(View.GONE);
                        right_holder_bg.setVisibility(View.VISIBLE);
                    }else {
                        left_holder_bg.setVisibility(View.GONE);
                        right_holder_bg.setVisibility(View.GONE);
                    }
                }
            } else { // 未被选中的样式
                // Unchecked days lose the badge and holders. isSecBackground gives them a light
                // blue fill instead of white.
                left_holder_bg.setVisibility(View.GONE);
                right_holder_bg.setVisibility(View.GONE);
                dateGoBackIcon.setVisibility(View.GONE);
                if (dateVO.isSecBackground) {
                    dayPrice.setBackgroundColor(Color.parseColor("#ebf6fe"));
                } else {
                    dayPrice.setBackgroundColor(Color.WHITE);
                }

                String week = Utils.getWeek(dateVO.getCalendar());
                // The label is tested after it has been set above, so the today cell and Saturdays
                // or Sundays ("周六"/"周日") are drawn in blue.
                if (tvDay.getText().equals("今天") || "周日".equals(week) || "周六".equals(week)) {
                    tvDay.setTextColor(_context.getResources().getColor(R.color.ft_common_blue));
                } else {
                    tvDay.setTextColor(_context.getResources().getColor(R.color.ft_date_picker_text_day_normal));
                }
            }

            DatePickerManager.getInstance(_context).getRestWorkDay(dateVO.dateStr);
        }
    }

    /**
     * Only the texts and visibility are cleared. Colors, backgrounds and the badge stay as they
     * were until the next render call.
     */
    public void resetView() {
        tvDay.setText("");
        _tvPrice.setText("");
        setVisibility(View.INVISIBLE);
    }
}
