/*
 * Static helpers that style one calendar day cell from its DayCell: a background, the day text
 * with two-part span styling, and a small holiday tag. Each branch is picked by the cell's integer
 * status and by the string holidayType of its HolidayCalendarObject data. setDayText chains
 * getDayText, an optional TCCalendarListener rewrite, isHolidayCell and buildStyledText, while
 * setHolidayLabel relies on getHolidayLabel. The class holds no state, and each setter that styles
 * a view ends by making it visible, so callers can hide views first and let these methods reveal
 * only what they styled.
 */
package com.qualerel.android.module.travelassistant.calendar.extend;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.qualerel.android.module.travelassistant.R;
import com.qualerel.android.module.travelassistant.calendar.CalendarTool;
import com.qualerel.android.module.travelassistant.calendar.model.DayCell;
import com.qualerel.android.module.travelassistant.entity.obj.HolidayCalendarObject;
import com.qualerel.utils.date.DateTools;

public class TCCalendarUIAdapter {

    /**
     * Picks the background from status alone: 1, 2, 3 and 7 get color 0, which is fully
     * transparent; 4, 5 and 6 get three different drawables; any other status gets the white color
     * resource. A null view or cell returns without touching visibility.
     */
    public static <T extends HolidayCalendarObject> void setCellBackground(View target, DayCell<T> cell) {
        if (target == null || cell == null) {
            return;
        }
        switch (cell.getStatus()) {
            case 1:
            case 2:
            case 3:
            case 7:
                target.setBackgroundColor(0);
                break;
            case 4:
                target.setBackgroundDrawable(target.getContext().getResources().getDrawable(R.drawable.bg_calendarleft_elected_calendar));
                break;
            case 5:
                target.setBackgroundDrawable(target.getContext().getResources().getDrawable(R.drawable.bg_calendar_elected_calendar));
                break;
            case 6:
                target.setBackgroundDrawable(target.getContext().getResources().getDrawable(R.drawable.bg_calendarright_elected_calendar));
                break;
            default:
                target.setBackgroundColor(target.getContext().getResources().getColor(R.color.main_white));
                break;
        }
        target.setVisibility(View.VISIBLE);
    }

    /**
     * Falls back in two steps when the date description for the cell's date is null or empty: a
     * holiday cell (see isHolidayCell) shows its holidayName, and any other cell shows its day
     * number, e.g. getDay() of 5 gives "5". A null cell gives an empty string.
     */
    public static <T extends HolidayCalendarObject> String getDayText(DayCell<T> dayCell) {
        if (dayCell == null) {
            return "";
        }
        String text = DateTools.getDateDescription(CalendarTool.getCellDate(dayCell));
        if (TextUtils.isEmpty(text)) {  // 日历描述为空
            if (isHolidayCell(dayCell)) {   // 判断是否需要展示节假日名称
                text = dayCell.getData().holidayName;
            } else {// 非节假日则展示日期中的"日"
                text = String.valueOf(dayCell.getDay());
            }
        }
        return text;
    }

    /**
     * True only when data is present, holidayName is non-empty and holidayType is "0" or "3". This
     * set differs from getHolidayLabel's: a type "3" day counts here but gets no tag there, while
     * a type "1" day gets a tag but does not count here.
     */
    public static <T extends HolidayCalendarObject> boolean isHolidayCell(DayCell<T> dayCell) {
        return dayCell != null && dayCell.getData() != null && !TextUtils.isEmpty(dayCell.getData().holidayName)
                && ("0".equals(dayCell.getData().holidayType) || "3".equals(dayCell.getData().holidayType));
    }

    /**
     * Returns early, leaving the view's visibility as it was, when there is no data or
     * getHolidayLabel gives an empty tag.
     */
    public static <T extends HolidayCalendarObject> void setHolidayLabel(TextView tvTips, DayCell<T> dayCell) {
        if (tvTips == null || dayCell == null || dayCell.getData() == null) {
            return;
        }

        String holidayLable = getHolidayLabel(dayCell);
        if (TextUtils.isEmpty(holidayLable)) {
            return;
        }
        tvTips.setText(holidayLable);
        // Tag colour follows status; only status 2 also looks at holidayType, giving type "2" the
        // primary colour and every other type green.
        switch (dayCell.getStatus()) {
            case 1:
                tvTips.setTextColor(tvTips.getResources().getColor(R.color.travel_calendar_text_inactive));
                break;
            case 2:
                if ("2".equals(dayCell.getData().holidayType)) {
                    tvTips.setTextColor(tvTips.getResources().getColor(R.color.main_primary));
                } else {
                    tvTips.setTextColor(tvTips.getResources().getColor(R.color.main_green));
                }
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                tvTips.setTextColor(tvTips.getResources().getColor(R.color.main_white));
                break;
            default:
                tvTips.setTextColor(tvTips.getResources().getColor(R.color.main_green));
                break;
        }
        tvTips.setVisibility(View.VISIBLE);
    }

    /**
     * Maps holidayType to one of two fixed one-character tags: "0" and "1" share the first, "2"
     * gets the second, and any other value, including null, gives an empty string, which makes
     * setHolidayLabel skip the view.
     */
    public static <T extends HolidayCalendarObject> String getHolidayLabel(DayCell<T> cell) {
        if (cell == null || cell.getData() == null) {
            return "";
        }
        // 休息
        if ("0".equals(cell.getData().holidayType) || "1".equals(cell.getData().holidayType)) {
            return "\u4f11";
        } else if ("2".equals(cell.getData().holidayType)) { //工作
            return "\u73ed";
        }
        return "";
    }

    /**
     * 设置日历的字体
     */
    public static <T extends HolidayCalendarObject> void setDayText(TextView tvData, DayCell<T> dayCell,
                                                                    boolean shouldShowSubString, TCCalendarListener<T> calendarListener) {
        if (tvData == null || dayCell == null) {
            return;
        }
        // The listener, if set, receives the default text and may replace it; whatever it returns
        // is what gets styled, so a newline in the returned text splits it into two differently
        // sized parts.
        String dayText = getDayText(dayCell);
        if (calendarListener != null) {
            dayText = calendarListener.formatDayText(dayText, dayCell);
        }

        // In every status, holiday cells use 11 instead of 15 for the part before the last
        // newline; the part after it is always 10.
        boolean isHoliday = isHolidayCell(dayCell);//是否节假日
        SpannableStringBuilder ssbText = null;
        switch (dayCell.getStatus()) {
            case 1:
                ssbText = buildStyledText(dayText,
                        tvData.getContext().getResources().getColor(R.color.travel_calendar_text_inactive),
                        tvData.getContext().getResources().getColor(R.color.travel_calendar_text_inactive),
                        isHoliday ? 11 : 15, 10);
                tvData.setText(ssbText);
                tvData.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 2:
                // 周末
                if (dayCell != null && (dayCell.getDayOfWeek() == 7 || dayCell.getDayOfWeek() == 1)) {
                    ssbText = buildStyledText(dayText,
                            tvData.getContext().getResources().getColor(R.color.main_green),
                            tvData.getContext().getResources().getColor(R.color.main_green),
                            isHoliday ? 11 : 15, 10);
                } else {//非周末
                    ssbText = buildStyledText(dayText,
                            tvData.getContext().getResources().getColor(R.color.travel_calendar_text_active),
                            tvData.getContext().getResources().getColor(R.color.travel_calendar_text_workday),
                            isHoliday ? 11 : 15, 10);
                }
                tvData.setText(ssbText);

                // Both list views pass here whether the cell is the same day as their today field,
                // so only a status-2 cell on that date gets the drawable background; other
                // status-2 cells stay transparent.
                if (shouldShowSubString) {
                    tvData.setBackgroundResource(R.drawable.bg_calendar_calendar_off);
                } else {
                    tvData.setBackgroundColor(Color.TRANSPARENT);
                }
                break;
            // Status 3 and 7 are the only ones that put a drawable behind the text; 4, 5 and 6
            // keep the text transparent and rely on the cell background set by setCellBackground.
            case 3:
            case 7:
                ssbText = buildStyledText(dayText, tvData.getContext().getResources().getColor(R.color.travel_calendar_text_selected),
                        tvData.getContext().getResources().getColor(R.color.travel_calendar_text_selected),
                        isHoliday ? 11 : 15, 10);
                tvData.setText(ssbText);
                tvData.setBackgroundResource(R.drawable.bg_calendar_calendar_on);
                break;
            case 4:
                ssbText = buildStyledText(dayText,
                        tvData.getContext().getResources().getColor(R.color.travel_calendar_text_selected),
                        tvData.getContext().getResources().getColor(R.color.travel_calendar_text_selected),
                        isHoliday ? 11 : 15, 10);
                tvData.setText(ssbText);
                tvData.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 5:
                ssbText = buildStyledText(dayText,
                        tvData.getContext().getResources().getColor(R.color.travel_calendar_text_selected),
                        tvData.getContext().getResources().getColor(R.color.travel_calendar_text_selected),
                        isHoliday ? 11 : 15, 10);
                tvData.setText(ssbText);
                tvData.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 6:
                ssbText = buildStyledText(dayText,
                        tvData.getContext().getResources().getColor(R.color.travel_calendar_text_selected),
                        tvData.getContext().getResources().getColor(R.color.travel_calendar_text_selected),
                        isHoliday ? 11 : 15, 10);
                tvData.setText(ssbText);
                tvData.setBackgroundColor(Color.TRANSPARENT);
                break;
            // Any other status sets no text and no background, yet the view is still made visible
            // below.
            default:
                break;
        }
        tvData.setVisibility(View.VISIBLE);
    }

    /**
     * 构建一个适配日历的文本样式
     *
     * @param text               总的文本,以最后一个换行符分为前后两部分<br/>
     *                           文本颜色上:可以设置换行符前面的颜色、换行符后面的颜色<br/>
     *                           文本大小上:可以设置换行符前面的大小、换行符后面的大小<br/>
     * @param digitalColor       换行符前面的文本颜色(无换行符时为全部文本)
     * @param otherInfoColor     换行符后面的文本颜色
     * @param digitalFontSize    换行符前面的文本大小(无换行符时为全部文本)
     * @param otherInfoFontSize  换行符后面的文本大小
     */
    public static SpannableStringBuilder buildStyledText(String text,
                                                         int digitalColor, int otherInfoColor,
                                                         int digitalFontSize, int otherInfoFontSize) {
        SpannableStringBuilder ssbText = new SpannableStringBuilder(text);

        // Splits at the last newline only, so earlier newlines stay in the first part. For
        // "12\nab" the index is 2: colour and size one cover 0..2 ("12"), colour and size two
        // cover 3..5 ("ab"), and the newline itself carries no span. Sizes are in dip because the
        // AbsoluteSizeSpan flag is true.
        int seperateIndex = text.lastIndexOf("\n");
        // Without a newline, one colour span and one size span cover the whole text, and the
        // second colour and size go unused.
        if (seperateIndex == -1) {
            ForegroundColorSpan fcs1 = new ForegroundColorSpan(digitalColor);
            AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(digitalFontSize, true);
            ssbText.setSpan(fcs1, 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbText.setSpan(ass1, 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan fcs1 = new ForegroundColorSpan(digitalColor);
            ForegroundColorSpan fcs2 = new ForegroundColorSpan(otherInfoColor);
            AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(digitalFontSize, true);
            ssbText.setSpan(fcs1, 0, seperateIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbText.setSpan(ass1, 0, seperateIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssbText.setSpan(fcs2, seperateIndex + 1, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(otherInfoFontSize, true);
            ssbText.setSpan(ass2, seperateIndex + 1,
                    text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssbText;
    }
}
