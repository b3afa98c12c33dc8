/*
 * A date picker that can show a price under each day and returns both the chosen date and that
 * day's price entry. onCreate binds the views in initViews, then loadColorsAndSizes sets the
 * range, selection, day-label flag and picker, and reads the priceConf bundle, markDate list and
 * tips. Prices come either from priceList in the extras or from a gateway request when
 * getDataParams and a list key are given; both paths end in buildPriceMap. buildPriceMap fills the
 * per-day price, index and monthly-lowest maps and refreshes the picker. styleCell reads those
 * maps to draw cells, and onCellClick uses the index map to attach the tapped day's entry to the
 * result.
 */
package com.qualerel.android.rn.module.component;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qualerel.android.module.network.GatewayServiceFactory;
import com.qualerel.android.module.scrollcalendar.BaseCalendarActivity;
import com.dp.android.webapp.utils.Json2HashMapTools;
import com.qualerel.android.rn.R;
import com.qualerel.calendar.view.CalendarCellView;
import com.qualerel.calendar.view.CalendarPickerView;
import com.qualerel.calendar.view.MonthCellDescriptor;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.rn.update.utils.BundleUtils;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.utils.date.DateTimeUtils;
import com.qualerel.utils.date.DateTools;
import com.qualerel.utils.string.StringConversionUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class RNPriceCalendarActivity extends BaseCalendarActivity {
    /**
     * Default range length in days when startDate or endDate is missing; the range runs from today
     * through today + maxDays - 1.
     */
    public static int maxDays = 60;
    private Calendar selectedCalendar, startCalendar, endCalendar, minCalendar, maxCalendar;

    /**
     * Price text per date key, filled by buildPriceMap; a non-empty entry enables its cell and is
     * drawn under the date.
     */
    private HashMap<Integer, String> priceLabels = new HashMap<>();

    /**
     * Turned on once a priceConf bundle is present; without it styleCell skips all price handling.
     */
    private boolean hasPriceData;
    private boolean showEmptyDates;
    /**
     * Field names read from each price entry, defaulting to date and price and overridable through
     * priceConf.match.
     */
    private String dateKey, priceKey;

    /**
     * Lowest positive price string per month key, filled only when orangeTip is the exact string
     * true.
     */
    private HashMap<Integer, String> lowestPrices = new HashMap<>();

    private CalendarPickerView calendarView;
    private Date cachedMinDate;

    /**
     * Maps a date key to its index in priceList so onCellClick can find the tapped day's full
     * entry; for duplicate dates the later entry wins here and in priceLabels.
     */
    private HashMap<Integer, Integer> dayIndexes = new HashMap<>();
    private ArrayList<Object> priceList;
    private HashMap<Integer, String> markLabels = new HashMap<>();
    /**
     * Only the exact string true turns on lowest-price tracking.
     */
    private String orangeTipText;
    /**
     * Names the array in the server response; it must be non-empty for the request path to run.
     */
    private String listKey;

    private TextView  tipsView;

    public RNPriceCalendarActivity() {
        super();
        hasPriceData = false;
        showEmptyDates = true;
        dateKey = "date";
        priceKey = "price";
    }

    // Returns true when the price list is requested from the server instead of taken from the extras.
    private boolean computeYesterday() {
        // listKey is read from match.list before applyPriceList calls here, so the request path
        // depends on that order in loadColorsAndSizes.
        if (getIntent() != null && getIntent().getBundleExtra("priceConf") != null && getIntent().getBundleExtra("priceConf").getBundle("getDataParams") != null) {
            if (!TextUtils.isEmpty(listKey)) {
                // getDataParams supplies requrl, servicename and reqBodyObj; the body object is
                // turned into JSON and parsed back into a HashMap for the request.
                HashMap<String, Object> paramMap = BundleUtils.bundleToWritableMap(getIntent().getBundleExtra("priceConf").getBundle("getDataParams")).toHashMap();
                sendRequest(RequesterFactory.create(GatewayServiceFactory.create(paramMap.get("requrl").toString(), paramMap.get("servicename").toString(), false), Json2HashMapTools.getInstance()
                        .fromJson(JsonHelper.getInstance().toJson(paramMap.get("reqBodyObj")), new TypeToken<HashMap<String, Object>>() {
                        }.getType())), new IRequestCallback() {
                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        // Only an ArrayList found under listKey replaces the prices; other shapes
                        // are ignored, and exceptions such as a failed map cast are only logged.
                        if (jsonResponse != null) {
                            try {
                                Object _map = jsonResponse.getResponseBody(Object.class);
                                if (_map != null) {
                                    Object priceListObj = ((Map<String, Object>) _map).get(listKey);
                                    if (priceListObj != null && priceListObj instanceof ArrayList) {
                                        buildPriceMap((ArrayList<Object>) priceListObj);
                                    }
                                }
                            } catch (Exception e) {
                                LogCat.error("wrn calender", "e=" + e);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {

                    }

                    @Override
                    public void onCacheHit(JsonResponse jsonResponse, RequestInfo requestInfo) {

                    }
                });
                return true;
            }
        }
        return false;
    }


    /**
     * Runs after initViews because it uses calendarView and tipsView. Missing dates and an
     * unparseable selectedDate fall back as in the plain calendar.
     */
    private void loadColorsAndSizes() {

        Bundle intentBundle = getIntent().getExtras();
        Bundle priceConf = intentBundle.getBundle("priceConf");

        String startStr = intentBundle.getString("startDate");
        String endStr = intentBundle.getString("endDate");
        DateGetter.getInstance().now();
        DateGetter.getInstance().now();
        if (TextUtils.isEmpty(startStr) || TextUtils.isEmpty(endStr)) {
            startCalendar = DateGetter.getInstance().calendar();
            endCalendar = DateGetter.getInstance().calendar();
            endCalendar.add(Calendar.DAY_OF_YEAR, maxDays - 1);
        } else {
            Date startD = DateTimeUtils.toDayStart(DateTimeUtils.parseDate(startStr));
            Date endD = DateTimeUtils.toDayStart(DateTimeUtils.parseDate(endStr));
            startCalendar = DateGetter.getInstance().calendar();
            startCalendar.setTime(startD);
            endCalendar = DateGetter.getInstance().calendar();
            endCalendar.setTime(endD);
        }

        Date lookDate = null;
        String inDate_s = intentBundle.getString("selectedDate");

        DateGetter.getInstance().now();
        try {
            lookDate = DateTimeUtils.parseDate(inDate_s);
        } catch (Exception e) {
            lookDate = startCalendar.getTime();
        }

        // set selected date

        selectedCalendar = DateGetter.getInstance().calendar();
        selectedCalendar.setTime(lookDate);

        minCalendar = DateGetter.getInstance().calendar();
        minCalendar.setTime(startCalendar.getTime());
        clearTime(minCalendar);

        maxCalendar = DateGetter.getInstance().calendar();
        maxCalendar.setTime(endCalendar.getTime());
        // The upper bound is the day after the end at midnight: a range of day 1 to day 10 gives
        // bounds of day 1 00:00 and day 11 00:00.
        maxCalendar.add(Calendar.DATE, 1);
        clearTime(maxCalendar);

        hideUnmarked = true;
        calendarView.setBReuseView(hideUnmarked);

        // Only the string 0 disables day labels; a missing showDateMark leaves them on.
        setDayLabelEnabled(!"0".equals(intentBundle.getString("showDateMark")));
        calendarView.init(selectedCalendar.getTime(), minCalendar.getTime(),
                maxCalendar.getTime(), 0, this);

        // Prices are read after minCalendar is set, because buildPriceMap may call
        // isBeforeYesterday.
        if (priceConf != null) {
            hasPriceData = true;
            HashMap<String, Object> specMap = BundleUtils.bundleToWritableMap(priceConf).toHashMap();


            // Empty overrides keep the default field names.
            HashMap<String, String> prefixMap = (HashMap<String, String>) specMap.get("match");
            if (prefixMap != null) {
                String _dateKey = prefixMap.get("date");
                if (!TextUtils.isEmpty(_dateKey)) {
                    dateKey = _dateKey;
                }
                String _priceKey = prefixMap.get("price");
                if (!TextUtils.isEmpty(_priceKey)) {
                    priceKey = _priceKey;
                }
                listKey = prefixMap.get("list");
            }

            // Only "1" sets showEmptyDates to false, and styleCell then disables unpriced days.
            // Any other value leaves those days at their default selectability.
            Object showEmptyDatesStr = specMap.get("priceOnly");
            if ("1".equals(showEmptyDatesStr)) {
                showEmptyDates = false;
            }
            // Must be read before applyPriceList, since buildPriceMap checks it while computing
            // monthly lowest prices.
            orangeTipText = (String) specMap.get("orangeTip");
            applyPriceList((ArrayList<Object>) specMap.get("priceList"));
        }


        // Each entry carries a date and text; a later entry for the same day replaces the earlier
        // one.
        if (intentBundle.getSerializable("markDate") != null) {
            List<Bundle> completeMarked = (List<Bundle>) intentBundle.getSerializable("markDate");
            for (Bundle markItem : completeMarked) {
                String dateStr = (String) markItem.get("date");
                String textStr = (String) markItem.get("text");
                Date date = DateTimeUtils.parseDate(dateStr);
                markLabels.put(DateTools.toDateKey(date), textStr);
            }
        }

        if (!TextUtils.isEmpty(intentBundle.getString("tips"))) {
            tipsView.setText(intentBundle.getString("tips"));
            tipsView.setVisibility(View.VISIBLE);
        }
        loadHolidayCalendar();
    }

    /**
     * With no extras the activity finishes and returns, and onCreate then skips
     * loadColorsAndSizes. Otherwise it sets the title (default when empty) with a grey 14dip
     * subtitle after two spaces, and binds the calendar and tips views.
     */
    private void initViews() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }
        Bundle intentBundle = getIntent().getExtras();
        String title = intentBundle.getString("title");
        if (TextUtils.isEmpty(title)) {
            title = "日期选择";
        }
        if (TextUtils.isEmpty(title)) {
            title = "日期选择";
        }
        setActionBarTitle(title);
        String subTitle = intentBundle.getString("subTitle");
        if (!TextUtils.isEmpty(subTitle)) {
            getTitleView().setGravity(Gravity.BOTTOM);
            String text = title + "  " + subTitle;
            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), text.length() - subTitle.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(14, true), text.length() - subTitle.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getTitleView().setText(spannable);
        }

        calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
        calendarView.setCellClickListener(this);
        calendarView.setCellLookListener(this);
        tipsView = (TextView) findViewById(R.id.tv_start_date);

    }

    /**
     * Remote data takes precedence: once computeYesterday starts a request, the priceList from the
     * extras is never applied.
     */
    private void applyPriceList(ArrayList<Object> priceList) {
        if (computeYesterday()) {
            return;
        }
        if (priceList == null) return;
        buildPriceMap(priceList);
    }

    @Override
    public void onHolidayDataLoaded() {
        calendarView.refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(RNPriceCalendarActivity.class.getName());
		super.onCreate(savedInstanceState);
        setContentView(R.layout.webapp_activity_calendar_picker);
        initViews();
        if (getIntent() != null && getIntent().getExtras() != null) {
            loadColorsAndSizes();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Clears all three maps first, so a later call replaces earlier prices instead of merging.
     * Each entry must be a map whose date field parses; the price string is stored as given.
     */
    private void buildPriceMap(ArrayList<Object> priceList) {
        this.priceList = priceList;
        priceLabels.clear();
        dayIndexes.clear();
        lowestPrices.clear();
        String dayStr;
        String priceStr;
        Date dayDate;
        int dayKey;
        int monKey;
        for (int i = 0; i < priceList.size(); i++) {
            Map<String, Object> infoMap = (Map<String, Object>) priceList.get(i);
            dayStr = (String) infoMap.get(dateKey);
            priceStr = (String) infoMap.get(priceKey);
            dayDate = DateTimeUtils.parseDate(dayStr);
            dayKey = DateTools.toDateKey(dayDate);
            priceLabels.put(dayKey, priceStr);
            dayIndexes.put(dayKey, i);
            // Only days not before the range start count toward the monthly lowest. For one month
            // with prices 300, 280, 0 and abc, 300 is stored while the lowest is still 0, then 280
            // replaces it; 0 and abc parse to 0 and are skipped.
            if ("true".equals(orangeTipText) && !isBeforeYesterday(dayDate)) {
                monKey = DateTools.toMonthKey(dayDate);
                float price = StringConversionUtil.parseFloatOrDefault(priceStr, 0.0f);
                float lowPriceF = StringConversionUtil.parseFloatOrDefault(lowestPrices.get(monKey), 0.0f);
                // A stored lowest parsing to 0 counts as empty; an equal price keeps the first
                // stored string.
                if (price > 0.0f && (price < lowPriceF || lowPriceF == 0.0f)) {
                    lowestPrices.put(monKey, priceStr);
                }
            }

        }
        calendarView.refresh();
    }

    @Override
    protected boolean isBeforeYesterday(Date date) {
        if(cachedMinDate == null) {
            clearTime(DateGetter.getInstance().calendar());
            cachedMinDate = minCalendar.getTime();
        }
        return date.before(cachedMinDate);
    }

    @Override
    public void onCellClick(Calendar cell) {
        Intent data = new Intent();

        data.putExtra("selectedDate", DateTimeUtils.formatDate(cell.getTime()));

        int day = DateTools.toDateKey(cell.getTime());
        Integer _idx = dayIndexes.get(day);
        if (_idx != null) {
            Map<String, Object> priceInfo = (Map<String, Object>) priceList.get(_idx);
            Iterator<Map.Entry<String, Object>> infoItor = priceInfo.entrySet().iterator();
            Bundle priceBundle = new Bundle();
            Map.Entry<String, Object> infoNode;
            String key;

            while (infoItor.hasNext()) {
                infoNode = infoItor.next();
                key = infoNode.getKey();
                priceBundle.putString(key, infoNode.getValue().toString());
            }
            data.putExtra("priceInfo", priceBundle);
        }


        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void styleCell(CalendarCellView cellView, MonthCellDescriptor cell) {
        int bgColor = getSecondaryColor(cell);
        int dateKey = DateTools.toDateKey(cell.getDate());
        float dateSize = getCellTextSize(dateKey);
        String dateText = getCellText(cell, dateKey);
        boolean isEnable = cell.isSelectable();
        int monKey = DateTools.toMonthKey(cell.getDate());
        cellView.setTextSize(dateSize);
        boolean have_data = false;
        if (hasPriceData) {
            String priceStr = priceLabels.get(dateKey);
            if (!TextUtils.isEmpty(priceStr)) {
                if (!isBeforeYesterday(cell.getDate())) {
                    String lowestPrice = lowestPrices.get(monKey);
                    if (priceStr.equals(lowestPrice)) {
                        bgColor = orangeColor;
                    }
                    isEnable = true;
                    have_data = true;
                    dateText = appendPrice(dateText, priceStr);
                }
            } else if (!showEmptyDates) {
                isEnable = false;
            }
        }
        String markLabel = markLabels.get(dateKey);
        if (!TextUtils.isEmpty(markLabel) && !have_data) {
            bgColor = getResources().getColor(R.color.main_orange);
            dateText += "\n" + markLabel;
        }
        int fontColor = getCellTextColor(cell, isEnable, cellView);
        cellView.setTextColor(fontColor);
        Spannable spannable = buildTwoLineText(dateText, fontColor, bgColor, (int) priceTextSize);
        bindCellView(spannable, cell, isEnable, cellView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle overrides below only wrap the super calls with NBS monitoring hooks.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(RNPriceCalendarActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(RNPriceCalendarActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
    	NBSApplicationStateMonitor.getInstance().activityStarted(RNPriceCalendarActivity.class.getName());
        super.onStart();
        
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
    	NBSApplicationStateMonitor.getInstance().activityStopped(RNPriceCalendarActivity.class.getName());
        super.onStop();
    }
}
