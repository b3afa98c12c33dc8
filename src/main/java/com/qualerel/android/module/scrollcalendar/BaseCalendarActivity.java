/*
 * Builds the shared look of a scrolling calendar whose cells can show day labels, holiday names,
 * rest/work marks and prices. loadHolidayCalendar fetches holiday records once and stores them in
 * holidayMap, keyed by DateTools.toDateKey. It then calls onHolidayDataLoaded so the subclass can
 * redraw. The calendar view asks getCellText, getCellTextSize and getCellTextColor for each cell,
 * and bindCellView pushes the results onto the CalendarCellView. onCreate must run before any cell
 * is drawn, because the colors, sizes and paddings read here are loaded there.
 */
package com.qualerel.android.module.scrollcalendar;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.global.entity.EmptyObject;
import com.qualerel.android.module.scrollcalendar.entity.obj.HolidayCalendarObject;
import com.qualerel.android.module.scrollcalendar.entity.resbody.GetJourneyHolidayCalendarResBody;
import com.qualerel.android.module.scrollcalendar.entity.webservice.TravelCalendarParameter;
import com.qualerel.android.rn.R;
import com.qualerel.calendar.CalendarCellClickListener;
import com.qualerel.calendar.CalendarCellLookInterface;
import com.qualerel.calendar.view.CalendarCellView;
import com.qualerel.calendar.view.MonthCellDescriptor;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.utils.date.DateTools;
import com.qualerel.utils.ui.DimenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public abstract class BaseCalendarActivity extends BaseActionBarActivity implements CalendarCellLookInterface, CalendarCellClickListener
{
    /**
     * Parses holidayDate strings such as "2024-10-01"; a malformed value throws inside the success
     * callback.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Date key to holiday record. It is written only by the request callback and read while cells
     * are drawn; if two records share a date, the later one in the list wins.
     */
    protected SparseArray<HolidayCalendarObject> holidayMap = new SparseArray<HolidayCalendarObject>();
    /**
     * When true, bindCellView hides cells outside the current month and skips the rest of their
     * binding.
     */
    protected boolean hideUnmarked = false;
    public int primaryColor, whiteColor, primaryColorSelected, primaryColorDefault, secondaryColor, orangeColor, inactiveTextColor;
    public float normalTextSize, priceTextSize, festivalTextSize;
    public boolean selectable;
    /**
     * Built on first use by getDayLabel and never rebuilt, so the three labels stay tied to the
     * day they were first computed.
     */
    private SparseArray<String> dayLabels;
    private int todayKey, tomorrowKey, dayAfterTomorrowKey;
    private int smallPadding, largePadding;
    private int greenColor, hintColor, whiteTextColor;
    private boolean dayLabelEnabled = true;
    /**
     * Cached cutoff for past dates, computed on the first isBeforeYesterday call and then reused.
     */
    private Date yesterdayDate;

    public void loadHolidayCalendar()
    {
        // The request has an empty body; the response is pre-parsed into
        // GetJourneyHolidayCalendarResBody by the net framework.
        sendRequest(RequesterFactory.create(new WebService(TravelCalendarParameter.GET_CALENDAR_HOLIDAY_WITH_BU_JIA), new EmptyObject(), GetJourneyHolidayCalendarResBody.class), new IRequestListener()
        {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo)
            {
                // The body can be missing even on success; in that case the map stays as it was
                // and onHolidayDataLoaded is not called.
                GetJourneyHolidayCalendarResBody responsebody = (GetJourneyHolidayCalendarResBody) jsonResponse.getPreParseResponseBody();
                if(responsebody == null)
                    return;
                ArrayList<HolidayCalendarObject> holidayList = responsebody.calendarHolidayBJList;
                if(holidayList == null)
                {
                    return;
                }
                try
                {
                    for(int i = 0; i < holidayList.size(); i++)
                    {
                        HolidayCalendarObject item = holidayList.get(i);
                        // Records without a date are skipped one by one instead of aborting the
                        // whole list.
                        if(item == null || item.holidayDate == null)
                            continue;
                        Date date = dateFormat.parse(item.holidayDate);
                        if(date == null)
                            continue;
                        // The key is built the same way as the dateKey that later reaches
                        // getCellText and getCellTextSize, so lookups match by calendar day.
                        int key = DateTools.toDateKey(date);
                        holidayMap.put(key, item);
                    }
                    // Runs only after every record has been stored, so the subclass sees the
                    // complete map when it redraws.
                    onHolidayDataLoaded();
                }
                catch(Exception e)
                {
                    // A parse failure stops the loop. Entries stored before the bad record stay in
                    // the map, but onHolidayDataLoaded is not called.
                    e.printStackTrace();
                }
            }
            
            // Failures are ignored, so cells simply render without holiday text or marks.
            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo)
            {
            }
            
            @Override
            public void onCancel(CancelInfo cancelInfo)
            {
            }
            
            // A cache hit does nothing in this callback.
            @Override
            public void onCacheHit(JsonResponse jsonResponse, RequestInfo requestInfo)
            {
            }
        });
        
    }
    
    /**
     * Called on the UI path after holidayMap is filled; subclasses typically refresh the calendar
     * view here.
     */
    public abstract void onHolidayDataLoaded();
    
    public Calendar today()
    {
        return DateGetter.getInstance().calendar();
    }
    
    public void setDayLabelEnabled(boolean enabled)
    {
        dayLabelEnabled = enabled;
    }
    
    private void computeYesterday()
    {
        // The clone keeps the add below from changing the Calendar returned by today().
        Calendar yesterDay = (Calendar)today().clone();
        yesterDay.add(Calendar.DAY_OF_MONTH, -1);
        yesterdayDate = yesterDay.getTime();
    }

    /**
     * Uses the cached yesterday. A screen left open past midnight keeps the old cutoff until the
     * activity is recreated.
     */
    protected boolean isBeforeYesterday(Date date)
    {
        if(yesterdayDate == null)
        {
            computeYesterday();
        }
        return date.before(yesterdayDate);
    }

    /**
     * Holiday days get festivalTextSize, because their text may be a holiday name rather than a
     * day number.
     */
    public float getCellTextSize(int key)
    {
        float textSize = normalTextSize;
        if(holidayMap != null && holidayMap.get(key) != null)
        {
            textSize = festivalTextSize;
        }
        return textSize;
    }
    
    private void loadColorsAndSizes()
    {
        primaryColor = getResources().getColor(R.color.main_primary);
        this.getResources().getColor(R.color.calendar_cell_novalidate);
        whiteColor = getResources().getColor(R.color.main_white);
        primaryColorSelected = getResources().getColor(R.color.main_primary);
        primaryColorDefault = getResources().getColor(R.color.main_primary);
        secondaryColor = getResources().getColor(R.color.main_secondary);
        orangeColor = getResources().getColor(R.color.main_orange);
        getResources().getColor(R.color.main_hint);
        inactiveTextColor = getResources().getColor(R.color.calendar_text_inactive);
        // Sizes come from getDimension, so they are already in pixels.
        normalTextSize = getResources().getDimension(R.dimen.calendar_text_normal);
        priceTextSize = getResources().getDimension(R.dimen.calendar_price_text);
        festivalTextSize = getResources().getDimension(R.dimen.calendar_festival_text);
    }

    private void initDayLabels()
    {
        // Each key is built with toDateKey, the same as the dateKey used elsewhere, so getDayLabel
        // can match today, tomorrow and the day after.
        todayKey = DateTools.toDateKey(today().getTime());
        Calendar calendar = (Calendar) today().clone();
        calendar.add(Calendar.DATE, 1);
        Date tomorrow = calendar.getTime();
        Calendar calendar2 = (Calendar) today().clone();
        calendar2.add(Calendar.DATE, 2);
        Date dayAfterTomorrow = calendar2.getTime();
        tomorrowKey = DateTools.toDateKey(tomorrow);
        dayAfterTomorrowKey = DateTools.toDateKey(dayAfterTomorrow);
        dayLabels = new SparseArray<String>();
        dayLabels.put(todayKey, "今天");
        dayLabels.put(tomorrowKey, "明天");
        dayLabels.put(dayAfterTomorrowKey, "后天");
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Clears the window background drawable before the layout draws.
        getWindow().setBackgroundDrawable(null);
        loadColorsAndSizes();
        // The mark paddings are converted to pixels once here and copied onto every cell in
        // bindCellView.
        smallPadding = DimenUtils.dpToPx(activity, 6.0F);
        largePadding = DimenUtils.dpToPx(activity, 13.0F);
        greenColor = getResources().getColor(R.color.main_green);
        hintColor = getResources().getColor(R.color.main_hint);
        whiteTextColor = getResources().getColor(R.color.main_white);
        DimenUtils.spToPx(this, 9.0F);
    }
    
    @Override
    public boolean isCellEnabled()
    {
        return selectable;
    }
    
    /**
     * Colors the first line with firstColor and shrinks the part after the first newline. For
     * "12\n¥300" the first span covers indices 0–2 and the smaller span covers 3–7.
     */
    public SpannableStringBuilder buildTwoLineText(String original, int firstColor, int residueColor, int residueSize)
    {
        SpannableStringBuilder span = new SpannableStringBuilder(original);
        // Only the first newline splits the text; any later newlines stay in the second part.
        int newline = original.indexOf("\n");
        if(newline == -1)
        {
            span.setSpan(new ForegroundColorSpan(firstColor), 0, original.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else
        {
            ForegroundColorSpan firstSpan = new ForegroundColorSpan(firstColor);
            ForegroundColorSpan secondSpan = new ForegroundColorSpan(residueColor);
            ForegroundColorSpan pp = firstColor == whiteColor ? firstSpan : secondSpan;
            span.setSpan(firstSpan, 0, newline, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(pp, newline+1, original.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true flag means residueSize is read as dip, not pixels.
            span.setSpan( new AbsoluteSizeSpan( residueSize, true ), newline + 1, original.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        }
        return span;
    }

    /**
     * Mutates the given Calendar in place, leaving the same date at midnight.
     */
    public void clearTime(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    /**
     * A zero price adds nothing. For example, "0" or "0.00" returns input unchanged and "120"
     * returns input + "\n¥120".
     */
    protected String appendPrice(String input, String price)
    {
        try
        {
            Double priceNum = Double.valueOf(Double.parseDouble(price));
            if(priceNum == 0)
            {
                return input;
            }
            else
            {
                return input+"\n¥"+price;
            }
        }
        catch(NumberFormatException e)
        {
            // Non-numeric text such as a label is appended on its own line without the currency
            // sign.
            return input+"\n"+price;
        }
    }
    
    /**
     * Returns null for any date other than the three keyed days, which getCellText treats as no
     * label.
     */
    public String getDayLabel(Date date)
    {
        if(dayLabels == null)
        {
            initDayLabels();
        }
        int key = DateTools.toDateKey(date);
        return dayLabels.get(key);
    }
    
    public String getCellText(MonthCellDescriptor cell, int dateKey)
    {
        // Falls back to the plain day number. A day label replaces it, and a holiday name of type
        // "0" or "3" replaces both.
        String dateString = Integer.toString(cell.getDay());
        if(dayLabelEnabled)
        {
            String dayLabel = getDayLabel(cell.getDate());
            if(!TextUtils.isEmpty(dayLabel))
            {
                dateString = dayLabel;
            }
        }
        HolidayCalendarObject holidayTypeInfo = holidayMap.get(dateKey);
        if(holidayTypeInfo != null)
        {
            String holidayName = holidayTypeInfo.holidayName;
            if(!TextUtils.isEmpty(holidayName) && ("0".equals(holidayTypeInfo.holidayType) || "3".equals(holidayTypeInfo.holidayType)))
            {
                dateString = holidayName;
            }
            // Types "0" and "1" give paint style 1 and type "2" gives style 2; any other type
            // gives style 0. The style set here is what bindCellView later turns into a mark.
            String holidatType = holidayTypeInfo.holidayType;
            // paint style: 1 = rest day, 2 = working day, 0 = none
            if (!"0".equals(holidatType) && !"1".equals(holidatType)) {
                if ("2".equals(holidatType))
                {
                    cell.setPaintStyle(2);
                } else
                {
                    cell.setPaintStyle(0);
                }
            } else
            {
                cell.setPaintStyle(1);
            }
        }
        return dateString;
    }
    
    
    public int getSecondaryColor(MonthCellDescriptor descriptor)
    {
        return secondaryColor;
    }
    
    
    public int getCellTextColor(MonthCellDescriptor cell, boolean clickable, CalendarCellView cellView)
    {
        // Each later check overrides the earlier ones. For example, a selected date before
        // yesterday still ends up inactiveTextColor, because the past-date check runs last.
        int textColor = primaryColorDefault;
        textColor = cell.highlighted ? primaryColor : textColor;
        if(cell.isToday())
        {
            textColor = primaryColorSelected;
        }
        if(!clickable)
        {
            textColor = inactiveTextColor;
        }
        if(cell.isSelected())
        {
            textColor = whiteColor;
        }
        if(isBeforeYesterday(cell.getDate()))
        {
            textColor = inactiveTextColor;
        }
        return textColor;
    }
    
    public void bindCellView(CharSequence cellText, MonthCellDescriptor cell, boolean currentMonth, CalendarCellView cellView)
    {
        // Returns before any text, tag or click state is set, so a hidden cell keeps whatever it
        // showed before.
        if(hideUnmarked && !cell.isCurrentMonth())
        {
            cellView.setVisibility(cell.isCurrentMonth()?View.VISIBLE:View.INVISIBLE); 
            return;
        }
        cellView.setVisibility(cell.isCurrentMonth()?View.VISIBLE:View.INVISIBLE); 
        // Past dates are made unclickable here even though they stay visible.
        if(isBeforeYesterday(cell.getDate()))
        {
            cellView.setClickable(false);
        }
        else
        {
            cellView.setClickable(true);
        }
        cellView.setText(cellText);
        cellView.setEnabled(currentMonth);
        cellView.setSelectable(cell.isSelectable());
        cellView.setSelected(cell.isSelected());
        cellView.setCurrentMonth(currentMonth);
        cellView.setToday(cell.isToday());
        cellView.markSmallPadding = smallPadding;
        cellView.markLargePadding = largePadding;
        // Paint style comes from getCellText, so that method must run for the cell first;
        // otherwise the style is whatever the descriptor already held.
        int paintStyle = cell.getPaintStyle();
        if(1 == paintStyle)// 休
        {
            cellView.setPaintColor( greenColor );
            cellView.markText = "休";
        }
        else if(2 == paintStyle)//班
        {
            cellView.setPaintColor( hintColor );
            cellView.markText = "班";
        }
        else//无
        {
            cellView.markText = "";
        }
        // A selected cell draws its mark in white, overriding the green or hint color set above.
        if(cellView.isSelected())
        {
            cellView.setPaintColor( whiteTextColor );
        }
        // Stores the descriptor on the view so code that handles the cell can read its date and
        // state back.
        cellView.setTag(cell);
    }
    


}
