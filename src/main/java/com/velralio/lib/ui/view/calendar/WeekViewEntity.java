/*
 * Holds what one calendar row shows: either a month header (monthDate) or one week (weekStart,
 * isLastWeek), plus optional per-day price extras that can be counted by minimum-price flag or
 * looked up by date.
 */
package com.velralio.lib.ui.view.calendar;

import android.text.TextUtils;

import com.velralio.base.utils.DateTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class WeekViewEntity {
    public Calendar weekStart;
    public Calendar monthDate;

    public boolean isMonthHeader;
    public boolean isLastWeek;

    public List<WeekViewExtra> getExtras() {
        return extras;
    }

    public int getMinPriceCount(){
        int count = 0;
        if (extras != null){
            for (int i = 0;i < extras.size();i++){
                if (extras.get(i).isMinPrice()){
                   count = count + 1;
                }
            }
        }

        return count;
    }

    public void setExtras(List<WeekViewExtra> extras) {
        this.extras = extras;
    }

    private List<WeekViewExtra> extras;

    /**
     * Formats the date as yyyy.MM.dd with DateTimeUtil's formatter and returns the first extra
     * with exactly that string, or null when none match or extras is null.
     */
    public WeekViewExtra getExtraByDate(Calendar calendar){
        SimpleDateFormat simpleDateFormat = DateTimeUtil.getGmt8Format("yyyy.MM.dd");
        String dateStr = simpleDateFormat.format(calendar.getTime());
        if (extras != null){
            for (int i = 0;i < extras.size();i++){
                if (!TextUtils.isEmpty(dateStr) && dateStr.equals(extras.get(i).getDate())){
                    return extras.get(i);
                }
            }
        }
        return null;
    }
}
