/*
 * Runs a lodging search form: it restores the saved city, check-in and check-out dates and chosen
 * search item from encrypted preferences, repairs them, and renders them into the bound views.
 * Clicks open city, date and keyword screens for a result, and onActivityResult writes each
 * returned value back into the shared searchParams object, refreshes the matching views and saves
 * again. Location goes from requestLocation through the permission callbacks to startLocation,
 * which races a five-second timeout against the location callback using two volatile flags.
 * Submitting builds a list URL from searchParams and opens it through the route center.
 */
package com.velralio.android.minsu.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.minsu.R;
import com.velralio.android.minsu.activity.MinSuDatePickerActivity;
import com.velralio.android.minsu.city.CitySwitchActivity;
import com.velralio.android.minsu.city.CitySwitchPresenter;
import com.velralio.android.minsu.city.SkipGlobalHotelCity;
import com.velralio.android.minsu.entity.CachedCity;
import com.velralio.android.minsu.entity.MinSuSearchParams;
import com.velralio.android.minsu.interactor.CityInteractor;
import com.velralio.android.minsu.interactor.repo.CityRepositoryImp;
import com.velralio.android.minsu.interactor.repo.CityStoreFactory;
import com.velralio.android.minsu.repo.search.entity.SuggestListItem;
import com.velralio.android.minsu.request.GetCityInfoReq;
import com.velralio.android.minsu.response.GetCityInfoResp;
import com.velralio.android.minsu.response.GetSkipGlobalHotelCityListResp;
import com.velralio.android.minsu.search.SearchActivity;
import com.velralio.android.minsu.utils.CustomerUtils;
import com.velralio.android.minsu.utils.DateTimeUtils;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.ToastUtil;
import com.velralio.base.utils.async.Consumer;
import com.velralio.base.utils.async.Producer;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.cloud.homeskin.PluginSkinManager;
import com.velralio.cloud.homeskin.SkinManager;
import com.velralio.common.config.CommonConstants;
import com.velralio.common.http.ElongHttpClient;
import com.velralio.common.http.ElongReponseCallBack;
import com.velralio.common.route.ExtRouteCenter;
import com.velralio.common.route.interfaces.IntentInsert;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.lib.common.entity.GlobalHotelToHotelEntity;
import com.velralio.lib.common.support.service.minsu.OnMinsuCityChangeListener;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.lib.ui.view.calendar.HotelDatepickerParam;
import com.velralio.lib.ui.view.dialog.CommonDialog;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class MinSuSearchFragment extends Fragment implements View.OnClickListener, ElongPermissions.PermissionCallbacks, Handler.Callback {
    /**
     * Request code for the location permission prompt; onPermissionsGranted and
     * onPermissionsDenied act only when the code matches it.
     */
    private static final int REQ_LOCATION = 291;
    private static final String[] locationPermissions =
            new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Single holder of city, dates and selected item. Each change in this class is followed by
     * saveSearchParams, so the stored copy under the encrypted key matches what the views show.
     */
    private MinSuSearchParams searchParams;

    LinearLayout flagContainer;
    TextView targetCityView;
    TextView cityDetailView;
    TextView locationView;
    ProgressBar locationProgress;
    TextView checkInDateView;
    TextView checkInTipView;
    TextView checkOutDateView;
    TextView checkOutTipView;
    TextView nightNumView;
    TextView searchContentView;
    View clearSearchView;
    LinearLayout submitButton;
    private Handler handler;

    /**
     * Told about city changes from refreshCityViews, and only while the fragment is user-visible.
     * It may stay null, in which case nothing is notified.
     */
    private OnMinsuCityChangeListener cityChangeListener;

    /**
     * Set by the location callback once a non-null fix arrives and read by the timeout consumer.
     * It is volatile because those two callbacks may run on different threads.
     */
    private volatile boolean locateSucceeded = false;
    /**
     * True from the start of startLocateTimeout until its five-second wait ends. It keeps a second
     * timeout from being queued while one is pending.
     */
    private volatile boolean locating = false;
    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000, which fits in an int. Cached
     * location older than this triggers a new locate in loadSearchParams.
     */
    private static final int EXPIRES_DAY = 24 * 60 * 60 * 1000;

    public MinSuSearchFragment() {

    }


    /**
     * Request codes that onActivityResult uses to tell the city, date and keyword screens apart.
     */
    private static final int REQ_CITY_SWITCH = 1001;
    private static final int REQ_DATE_SWITCH = 1002;
    private static final int REQ_KEYWORD_SWITCH = 1003;


    /**
     * Views are bound before initData because initData fills them at once, and it may call
     * startLocation, which shows locationProgress.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(MinSuSearchFragment.class.getName(), "com.velralio.android.minsu.fragment.MinSuSearchFragment", container);
        View ret = inflater.inflate(R.layout.ms_fragment_serach, null);
        bindViews(ret);
        initData();
        NBSFragmentSession.fragmentOnCreateViewEnd(MinSuSearchFragment.class.getName(), "com.velralio.android.minsu.fragment.MinSuSearchFragment");
        return ret;
    }

    private void loadSearchParams() {
        // Reads the JSON that saveSearchParams writes under the same key. A parse failure is
        // swallowed and leaves searchParams null, so the defaults below take over.
        String localSearchParamsJson = BasePrefUtil.getEncrypted("minsu_search_info");
        if (!TextUtils.isEmpty(localSearchParamsJson)) {
            try {
                searchParams = JSON.parseObject(
                        localSearchParamsJson,
                        MinSuSearchParams.class
                );
            } catch (Exception e) {
            }
        }
        // First run or unreadable data: a fixed default city marked auto, with check-in at today's
        // start and check-out one day later.
        if (searchParams == null) {
            searchParams = new MinSuSearchParams();
            CachedCity defaultCachedCity =
                    new CachedCity("20202", "北京市");
            defaultCachedCity.setAuto(true);
            searchParams.setCachedCity(defaultCachedCity);

            Calendar today = CalendarUtils.getDayStartNow();
            Calendar tommorrow = CalendarUtils.getDayStartNow();
            tommorrow.add(Calendar.DAY_OF_MONTH, 1);
            searchParams.setCheckInDate(today);
            searchParams.setCheckOutDate(tommorrow);
        }

        // A negative signed day difference between the stored check-in and today's start moves
        // check-in to today's start.
        if(CalendarUtils.getSignedDayDifference(searchParams.getCheckInDate(), CalendarUtils.getDayStartNow()) < 0){
            searchParams.setCheckInDate(CalendarUtils.getDayStartNow());
        }

        // Keeps at least one night. When check-out is on or before check-in, it is set to check-in
        // plus one day; for example, in on the 10th and out on the 10th becomes out on the 11th.
        if (CalendarUtils.getSignedDayDifference(searchParams.getCheckOutDate(), searchParams.getCheckInDate()) <= 0) {
            Calendar tommorrow = CalendarUtils.getDayStartNow();
            tommorrow.setTimeInMillis(searchParams.getCheckInDate().getTimeInMillis());
            tommorrow.add(Calendar.DAY_OF_MONTH, 1);
            searchParams.setCheckOutDate(tommorrow);
        }

        // Relocates only when a locate time was ever recorded (greater than 0) and it is over a
        // day old. For example, 25 hours is 90,000,000 ms, which is more than 86,400,000, so
        // startLocation runs.
        if (searchParams.getCachedCity().getLastLocateTime() > 0
                && System.currentTimeMillis() - searchParams.getCachedCity().getLastLocateTime() > EXPIRES_DAY) {
            startLocation();
        }

        //入住时间早于当前时间时改为当前时间
        if (CalendarUtils.getDayStartNow().getTimeInMillis() > searchParams.getCheckInDate().getTimeInMillis()) {
            searchParams.setCheckInDate(CalendarUtils.getDayStartNow());
        }

        // Persists the repaired values, so the next load starts from valid dates even if nothing
        // else changes.
        saveSearchParams();
    }

    /**
     * Loads and shows all three parts of the form, then sets the submit button's background. If
     * the app check returns true, a valid home skin is applied at once. Otherwise message 1 is
     * posted with a 400 ms delay, and handleMessage turns it into applyCachedSkin. Any exception
     * here is only printed.
     */
    private void initData() {
        loadSearchParams();
        refreshCityViews();
        refreshDateViews();
        refreshKeywordView();
        try {
            if (AppInfoUtil.isElongApp()) {
                if (SkinManager.getInstance(getActivity()).isHomeSkinValid()) {
                    applySkinBackground();
                }
            } else {
                handler = new Handler(this);
                handler.sendEmptyMessageDelayed(1, 400);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the whole searchParams object with fastjson into encrypted preferences. It is
     * called after every change so a later loadSearchParams sees the latest state.
     */
    private void saveSearchParams() {
        BasePrefUtil.putEncrypted("minsu_search_info", JSON.toJSONString(searchParams));
    }

    /**
     * Shows the located position when the city has one, otherwise the city's real name.
     */
    private void refreshCityViews() {
        if (this.getUserVisibleHint() && this.cityChangeListener != null) {
            this.cityChangeListener.onCityChanged(
                    this.searchParams.getCachedCity().ItemId,
                    this.searchParams.getCachedCity().Name);
        }
        // A position name is shown as "<name>附近". The detail line is shown only when the
        // detail is non-empty, and hidden otherwise.
        if (!TextUtils.isEmpty(searchParams.getCachedCity().getPosiName())) {
            targetCityView.setText(searchParams.getCachedCity().getPosiName() + "附近");
            if (!TextUtils.isEmpty(searchParams.getCachedCity().getPosiDetail())) {
                cityDetailView.setText(searchParams.getCachedCity().getPosiDetail());
                cityDetailView.setVisibility(View.VISIBLE);
            } else {
                cityDetailView.setVisibility(View.GONE);
            }
        } else {
            targetCityView.setText(searchParams.getCachedCity().getRealName());
            cityDetailView.setVisibility(View.GONE);
        }

        // Bold text is used only when something is shown; an empty label falls back to the normal
        // style.
        if (!TextUtils.isEmpty(targetCityView.getText().toString())) {
            targetCityView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            targetCityView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

    }

    /**
     * Calendar.MONTH is zero-based, hence the +1; for example, January 5 is shown as "1月5日".
     */
    private void refreshDateViews() {
        checkInDateView.setText(
                String.format(Locale.getDefault(), "%d月%d日",
                        (searchParams.getCheckInDate().get(Calendar.MONTH) + 1),
                        searchParams.getCheckInDate().get(Calendar.DAY_OF_MONTH))
        );
        checkOutDateView.setText(String.format(Locale.getDefault(), "%d月%d日",
                (searchParams.getCheckOutDate().get(Calendar.MONTH) + 1),
                searchParams.getCheckOutDate().get(Calendar.DAY_OF_MONTH)));

        //判断是否为今天入住且在凌晨6点之前的情况
        Calendar today = CalendarUtils.getDayStartNow();
        // When daysBetween reports check-in as today and the hour field of the day-start calendar
        // is below 6, a fixed today-at-noon tip replaces the relative day name.
        if(DateTimeUtils.daysBetween(searchParams.getCheckInDate(),today)==0&&today.get(Calendar.HOUR_OF_DAY)<6){
            checkInTipView.setText("今天中午入住");
        }else {
            checkInTipView.setText(DateTimeUtils.getRelativeDayName(searchParams.getCheckInDate()) + "入住");
        }

        checkOutTipView.setText(DateTimeUtils.getRelativeDayName(searchParams.getCheckOutDate()) + "离店");
        // The night count comes from getDayOfYearDiff between check-in and check-out and is shown
        // in the "共n晚" pattern.
        int n = CalendarUtils.getDayOfYearDiff(searchParams.getCheckInDate(), searchParams.getCheckOutDate());
        nightNumView.setText("共" + n + "晚");
    }

    private void refreshKeywordView() {
        searchContentView.setText(getSearchKeyword());
    }

    /**
     * Returns the selected item's name up to its first comma. For example, "A,B" shows "A", and a
     * name without a comma is returned as it is. With no item, it returns an empty string.
     */
    private String getSearchKeyword() {
        if (searchParams.getItem() != null) {
            String name = searchParams.getItem().Name;
            if (TextUtils.isEmpty(name) || !name.contains(",")) {
                return name;
            } else {
                String[] cidCname = name.split(",");
                return cidCname[0];
            }
        } else {
            return "";
        }
    }

    /**
     * Looks up every view by id and registers this fragment as the click listener for the city
     * row, date row, clear icon, location label, search text and submit button.
     */
    private void bindViews(View root) {
        flagContainer = root.findViewById(R.id.ms_flag_rv);
        targetCityView = root.findViewById(R.id.tv_target_city);
        cityDetailView = root.findViewById(R.id.tv_city_detail);
        locationView = root.findViewById(R.id.tv_location);
        locationProgress = root.findViewById(R.id.pb_location_loading);
        checkInDateView = root.findViewById(R.id.tv_indate);
        checkInTipView = root.findViewById(R.id.tv_indate_tip);
        checkOutDateView = root.findViewById(R.id.tv_outdate);
        checkOutTipView = root.findViewById(R.id.tv_outdate_tip);
        nightNumView = root.findViewById(R.id.tv_night_num);
        searchContentView = root.findViewById(R.id.tv_search_content);
        clearSearchView = root.findViewById(R.id.iv_search_content_clear);
        submitButton = root.findViewById(R.id.ll_submmit);

        root.findViewById(R.id.ll_target_city).setOnClickListener(this);
        root.findViewById(R.id.ll_date).setOnClickListener(this);
        clearSearchView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        searchContentView.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // When the app check returns false, the flag row gets 20 dp side padding and 12 dp bottom
        // padding, converted to pixels for the current screen.
        if (!AppInfoUtil.isElongApp()) {
            flagContainer.setPadding(
                    CustomerUtils.dpToPx(getActivity(), 20f),
                    0,
                    CustomerUtils.dpToPx(getActivity(), 20f),
                    CustomerUtils.dpToPx(getActivity(), 12));
        }

        // Keeps the clear icon in step with the search text. It is shown for non-empty text and
        // hidden when the text is emptied, including by the clear click.
        searchContentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    if (s.toString().length() > 0) {
                        clearSearchView.setVisibility(View.VISIBLE);
                    } else {
                        clearSearchView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * The enter and exit instrumentation calls are paired on every path, including the early
     * return for a null view.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        // Sends the current city so the city screen can mark it. The result comes back under
        // REQ_CITY_SWITCH.
        if (id == R.id.ll_target_city) {
            MVTTools.recordClickEvent("HomePage", "city_bnb");
            Intent intent = new Intent(getActivity(), CitySwitchActivity.class);
            intent.putExtra("selectedCity", searchParams.getCachedCity());
            startActivityForResult(intent, REQ_CITY_SWITCH);
        } else if (id == R.id.tv_location) {
            MVTTools.recordClickEvent("HomePage", "mylocation_bnb");
            requestLocation();
        } else if (id == R.id.ll_date) {
            MVTTools.recordClickEvent("HomePage", "checkindate_bnb");

            MinSuDatePickerActivity
                    .start(this,
                            searchParams.getCheckInDate(),
                            searchParams.getCheckOutDate(),
                            REQ_DATE_SWITCH);
        } else if (id == R.id.tv_search_content) {
            MVTTools.recordClickEvent("HomePage", "entrybar_bnb");
            gotoSearch();
        } else if (id == R.id.iv_search_content_clear) {
            // Clearing empties the text, which hides the clear icon through the watcher, drops the
            // selected item and saves, so the cleared state survives a restart.
            searchContentView.setText("");
            searchParams.setItem(null);
            saveSearchParams();
        } else if (id == R.id.ll_submmit) {
            MVTTools.recordClickEvent("HomePage", "search_bnb");
            goToSearchList();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Only message 1, posted from initData, is handled. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            applyCachedSkin();
        }
        return false;
    }

    /**
     * The intent is built first, but nothing is launched when there is no city. The current item
     * is passed so the search screen can show it, and its pick returns under REQ_KEYWORD_SWITCH.
     */
    private void gotoSearch() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        if (searchParams.getCachedCity() == null) {
            return;
        }
        intent.putExtra("extra_key_city_info", searchParams.getCachedCity().parseCity());
        intent.putExtra("keySelectedSearchResult", searchParams.getItem());
        startActivityForResult(intent, REQ_KEYWORD_SWITCH);
    }

    /**
     * Collects query values in a map, escapes them and opens the list page. HashMap iteration
     * order is unspecified, so the order of parameters in the URL is not fixed.
     */
    private void goToSearchList() {
        Map<String, String> kv = new HashMap<>();
        String lat = searchParams.getCachedCity().getLat();
        String lon = searchParams.getCachedCity().getLon();
        kv.put("cityid", searchParams.getCachedCity().ItemId);
        kv.put("cityname", searchParams.getCachedCity().Name);
        if (searchParams.getItem() != null) {

            String returnCityName = "";

            String searchName = searchParams.getItem().Name;
            String label = "";
            String mark = searchParams.getItem().Id;
            int type = searchParams.getItem().Type;

            //999 类型按关键词搜索，其余类型按标签搜索
            if (type == 1 || type == 2 || type == 3 || type == 5 || type == 7) {
                searchName = searchParams.getItem().Name;
                mark = searchParams.getItem().Type + "";
                label = searchParams.getItem().Id;
            } else if (type == 999) {
                returnCityName = searchName;
            }

            // A type 999 item with an empty name also ends up here, because the keyword is chosen
            // only when returnCityName is non-empty.
            if (TextUtils.isEmpty(returnCityName)) {
                JSONObject labelObj = new JSONObject();
                try {
                    labelObj.put("Name", searchName);
                    labelObj.put("Value", label);
                    labelObj.put("ItemId", mark);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                kv.put("label", NBSJSONObjectInstrumentation.toString(labelObj));
            } else {
                kv.put("keyword", returnCityName);
            }

        }
        kv.put("lat", lat);
        kv.put("lon", lon);
        // orderby is "1" when the city has no position name and "2" when it has one.
        kv.put("orderby", TextUtils.isEmpty(searchParams.getCachedCity().getPosiName())
                && TextUtils.isEmpty(searchParams.getCachedCity().getPosiName()) ? "1" : "2");
        kv.put("checkInDate", DateTimeUtils.formatCalendar(searchParams.getCheckInDate(), "yyyy-MM-dd"));
        kv.put("checkOutDate", DateTimeUtils.formatCalendar(searchParams.getCheckOutDate(), "yyyy-MM-dd"));

        String paramUrl = "";
        for (Map.Entry<String, String> entry : kv.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                // Only the characters that would end or split a value are escaped; other text,
                // Chinese included, goes in as typed.
                String value = entry.getValue().replace("%", "%25").replace("&", "%26")
                        .replace("=", "%3D").replace("#", "%23").replace("+", "%2B").replace(" ", "%20");
                paramUrl += entry.getKey() + "=" + value + "&";
            }
        }
        // Drops the trailing "&" added after the last pair.
        paramUrl = paramUrl.substring(0, paramUrl.length() - 1);

        String minsuUrl = CommonConstants.Server.getMinsuUrl() + "/list?" + paramUrl;

        LogUtil.info("minsu path " + minsuUrl);

        // Every intent the route opens gets the extra UA=TC.
        ExtRouteCenter.open(getActivity(), minsuUrl, new IntentInsert() {
            @Override
            public void onIntent(Intent intent) {
                intent.putExtra("UA","TC");
            }
        });
    }

    /**
     * Cancelled results and results without data go straight to super. Each handled case updates
     * searchParams, refreshes the affected views and saves.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (data == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        switch (requestCode) {
            case REQ_CITY_SWITCH:
                final CachedCity selected = (CachedCity) data.getSerializableExtra("keySelectedCity");

                if (selected != null) {
                    //切换到其他城市的时候，将搜索内容清空
                    if (searchParams.getCachedCity() != null) {
                        // The item is cleared only when the old name is non-null and differs from
                        // the new one, so re-picking the same city keeps the keyword.
                        if (searchParams.getCachedCity().Name != null && !searchParams.getCachedCity().Name.equals(selected.Name)) {
                            searchParams.setItem(null);
                        }
                    }

                    searchParams.setCachedCity(selected);

                    // A city that carries a location filter becomes the selected item: Id from its
                    // Value, Name from its Name, and Type parsed from its ItemId string.
                    if(selected.LocationFilter!=null){
                        SuggestListItem mSelSuggestListItem = new SuggestListItem();
                        mSelSuggestListItem.Id = selected.LocationFilter.Value;
                        mSelSuggestListItem.Name = selected.LocationFilter.Name;
                        mSelSuggestListItem.Type = Integer.valueOf(selected.LocationFilter.ItemId);
                        searchParams.setItem(mSelSuggestListItem);
                    }

                    refreshCityViews();
                    refreshKeywordView();
                    saveSearchParams();
                }

                break;
            case REQ_DATE_SWITCH:
                HotelDatepickerParam param = (HotelDatepickerParam) data.getSerializableExtra("HotelDatepickerParam");
                // Dates are taken only when the picker returned both of them; otherwise the old
                // range stays.
                if (param != null && param.checkInDate != null && param.checkOutDate != null) {
                    searchParams.setCheckInDate(param.checkInDate);
                    searchParams.setCheckOutDate(param.checkOutDate);
                    refreshDateViews();
                    saveSearchParams();
                }
                break;
            case REQ_KEYWORD_SWITCH:
                SuggestListItem suggestListItem = (SuggestListItem) data.getSerializableExtra("keySelectedSearchResult");
                if (suggestListItem != null) {
                    //跳转民宿详情
                    if (suggestListItem.Type == 4) {
                        // A type 4 pick opens the detail page for that id with the current dates.
                        // Here values go into the URL without escaping, and searchParams is left
                        // unchanged.
                        Map<String, String> kv = new HashMap<>();
                        kv.put("houseId", suggestListItem.Id);
                        kv.put("checkInDate", DateTimeUtils.formatCalendar(searchParams.getCheckInDate(), "yyyy-MM-dd"));
                        kv.put("checkOutDate", DateTimeUtils.formatCalendar(searchParams.getCheckOutDate(), "yyyy-MM-dd"));
                        StringBuilder paramUrlSb = new StringBuilder();
                        for (Map.Entry<String, String> entry : kv.entrySet()) {
                            if (!TextUtils.isEmpty(entry.getValue())) {
                                paramUrlSb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                            }
                        }
                        paramUrlSb.deleteCharAt(paramUrlSb.length() - 1);
                        String minsuUrlParam = CommonConstants.Server.getMinsuUrl() + "/detail?" + paramUrlSb;
                        ExtRouteCenter.open(this.getActivity(), minsuUrlParam, new IntentInsert() {
                            @Override
                            public void onIntent(Intent intent) {
                                intent.putExtra("UA","TC");
                            }
                        });
                    } else if (suggestListItem.Type == 6) {
                        // A type 6 pick switches the city to the item's city id and name and
                        // clears the keyword.
                        CachedCity cachedCity = new CachedCity();
                        cachedCity.ItemId = suggestListItem.CityId;
                        cachedCity.Name = suggestListItem.Name;
                        searchParams.setCachedCity(cachedCity);
                        searchParams.setItem(null);
                        refreshCityViews();
                        refreshKeywordView();
                        saveSearchParams();
                    } else {
                        //拆分出cname
                        String[] cidCname = suggestListItem.Name.split(",");
                        suggestListItem.Name = cidCname[0];
                        if (cidCname.length > 1 && TextUtils.isEmpty(suggestListItem.CityName)) {
                            suggestListItem.CityName = cidCname[1];
                        }
                        // The city is replaced only when both id and name are known; otherwise the
                        // current city stays and only the item changes.
                        if (StringUtils.isEmpty(suggestListItem.CityId) || StringUtils.isEmpty(suggestListItem.CityName)) {
                        } else {
                            //修改城市
                            CachedCity cachedCity = new CachedCity();
                            cachedCity.ItemId = suggestListItem.CityId;
                            cachedCity.Name = suggestListItem.CityName;
                            searchParams.setCachedCity(cachedCity);
                        }
                        searchParams.setItem(suggestListItem);
                        refreshCityViews();
                        refreshKeywordView();
                        saveSearchParams();
                    }
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs only after the views are bound and searchParams is loaded. Becoming visible while the
     * city is marked auto asks the server to resolve the current location's city.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,MinSuSearchFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && targetCityView != null && searchParams != null) {
            CachedCity currentCity = searchParams.getCachedCity();
            if (currentCity != null && currentCity.isAuto()) {
                autoLocateCity();
            }
        }
    }

    /**
     * Each launch through this method plays the slide-up entry and fade-out exit animations.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.ms_slide_up_in, R.anim.ms_fade_out);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQ_LOCATION) {
            startLocation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when shouldShowRationale returns false for the denied
        // permissions; otherwise nothing is shown.
        if (REQ_LOCATION == requestCode && !ElongPermissions.shouldShowRationale(getActivity(), perms)) {
            new AppSettingsDialog.Builder(getActivity())
                    .setRationale("您已关闭了定位 访问权限，为了保证功能的正确使用，请前往系统设置页面开启")
                    .setTitle("应用需要授权").setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                    .setNegativeButton(android.R.string.cancel)
                    .setPositiveButton(android.R.string.ok).build().show();
        }
    }

    /**
     * Hands the system result to the permission helper with this fragment as the callbacks object.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Loads the plugin skin and looks up its "button_tab" drawable by name in the skin package. It
     * returns early when the package info or its name is null. A missing resource makes
     * getIdentifier return 0, and the lookup exception is caught and printed.
     */
    private void applySkinBackground() {
        PluginSkinManager.getInstance(getActivity()).loadSkin();

        Resources mResources = PluginSkinManager.getInstance(getActivity())
                .getResources();
        PackageInfo packageInfo = PluginSkinManager.getInstance(getActivity()).getPackageInfo();
        if (packageInfo == null) {
            return;
        }

        String pkgName = packageInfo.packageName;
        if (pkgName == null) {
            return;
        }
        try {
            int resId = mResources.getIdentifier("button_tab", "drawable", pkgName);
            Drawable drawable = mResources.getDrawable(resId);
            if (drawable != null) {
                submitButton.setBackground(drawable);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startLocation() {
        // Skips only when a locate is both pending and already succeeded. Otherwise it shows
        // progress, clears the success flag and starts the timeout before asking for a location.
        if (this.locating && this.locateSucceeded) {
            return;
        }

        this.locationProgress.setVisibility(View.VISIBLE);
        this.locateSucceeded = false;
        startLocateTimeout();
        BDLocationManager.getInstance().locate(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {

                // A callback after the fragment has left its activity just unregisters itself,
                // since the activity is needed for every step below.
                if (getActivity() == null) {
                    BDLocationManager.getInstance().removeLocationListener(this);
                    return;
                }

                if (bdLocation != null) {
                    locateSucceeded = true;
                    locationView.setText("我的位置");
                }

                // Builds the presenter chain fresh on each callback, backed by a repository
                // instance obtained for the current activity.
                CityStoreFactory globalCityStoreFactory = new CityStoreFactory(MinSuSearchFragment.this.getActivity());
                CityRepositoryImp mCityRepository = CityRepositoryImp
                        .getInstance(MinSuSearchFragment.this.getActivity(), globalCityStoreFactory);
                CityInteractor cityInteractor = new CityInteractor(mCityRepository);
                final CitySwitchPresenter mCitySwitchPresenter = new CitySwitchPresenter(cityInteractor);

                String cityName = BDLocationManager.getInstance().getCity();
                GetSkipGlobalHotelCityListResp getSkipGlobalHotelCityListResp = loadSkipGlobalCityList();
                String globalCityName = findSkipGlobalCity(getSkipGlobalHotelCityListResp, cityName);
                // A located city that matches no entry in the cached skip list and is outside the
                // region list is resolved by the presenter, whose callback stores it and hides
                // progress. Any other city is handed off through handleLocatedCity.
                if (TextUtils.isEmpty(globalCityName) && !CustomerUtils.isInGatCities(getActivity(), cityName)) {
                    mCitySwitchPresenter.setLocateEnabled(true);
                    mCitySwitchPresenter.locateCity(true, new CitySwitchPresenter.CityInfoLoadListener() {
                        @Override
                        public void onCityInfoLoaded(CachedCity city) {
                            searchParams.setCachedCity(city);
                            refreshCityViews();
                            refreshKeywordView();
                            saveSearchParams();
                            locationProgress.setVisibility(View.GONE);
                        }
                    });

                } else {
                    String cityId = CityDataUtil.getCityId(getActivity(), cityName);
                    boolean isGat = BDLocationManager.getInstance().isTaiwanOrHongKong();
                    handleLocatedCity(isGat, cityName, cityId, BDLocationManager.getInstance().getCachedLatitude(), BDLocationManager.getInstance().getCachedLongitude(), bdLocation != null ? bdLocation.getAddrStr() : null);
                    locationProgress.setVisibility(View.GONE);
                }

                // Unregistering here makes the listener handle a single fix.
                BDLocationManager.getInstance().removeLocationListener(this);
            }
        });
    }

    /**
     * Reads the cached skip-city JSON from a file. It returns null when the file is empty, parsing
     * yields null or the list is empty, so callers need to check only one case.
     */
    private GetSkipGlobalHotelCityListResp loadSkipGlobalCityList() {
        String jsonStr = BasePrefUtil.getStringFromFile("getSkipGlobalHotelCityList", "skipGlobalHotelCityList");
        GetSkipGlobalHotelCityListResp response = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            response = JSON.parseObject(jsonStr, GetSkipGlobalHotelCityListResp.class);
        }

        if (response != null
                && response.getSkipGlobalHotelCityList() != null
                && response.getSkipGlobalHotelCityList().size() >= 1) {
            return response;
        }

        return null;
    }

    /**
     * Matching is by substring: the first entry whose name appears inside the located city name
     * wins, in list order. An empty string means no match.
     */
    private String findSkipGlobalCity(GetSkipGlobalHotelCityListResp resp, String cityName) {
        if (resp != null
                && resp.getSkipGlobalHotelCityList() != null
                && resp.getSkipGlobalHotelCityList().size() > 0) {
            for (SkipGlobalHotelCity item : resp.getSkipGlobalHotelCityList()) {
                if (cityName.contains(item.getGlobalCityName())) {
                    return item.getGlobalCityName();
                }
            }
        }

        return "";
    }

    /**
     * Outside the host app it jumps to home search; inside it, it broadcasts the located city.
     * Both paths then show the not-yet-open dialog.
     */
    private void handleLocatedCity(boolean isGat, String cityName, String cityId, double lat, double lon, String address) {
        if (!CustomerUtils.isHostApp(getActivity())) {
            Utils.gotoHomeSearch(1, true, "");
        } else {
            sendGlobalHotelBroadcast(isGat, cityName, cityId, lat, lon, address);
        }

        CommonDialog dialog = CommonDialog.newInstance(getActivity(), "", "抱歉您所在的地区还未开放民宿业务～", new String[]{"关闭"}, null);
        dialog.showDialog();
    }

    /**
     * Packs the located city, the current dates, the coordinates and the address into a local
     * broadcast, so only receivers in this process get it.
     */
    private void sendGlobalHotelBroadcast(boolean isGat, String chinaCityName, String chinaCityId, double lat, double lon, String address) {
        Intent intent = new Intent("com.velralio.android.home.action.hoteltab_global");
        GlobalHotelToHotelEntity hotelToHotelEntity = new GlobalHotelToHotelEntity();
        hotelToHotelEntity.chinaCityName = chinaCityName;
        hotelToHotelEntity.chinaCityId = chinaCityId;
        hotelToHotelEntity.checkinDate = searchParams.getCheckInDate();
        hotelToHotelEntity.checkoutDate = searchParams.getCheckOutDate();
        hotelToHotelEntity.latitude = lat;
        hotelToHotelEntity.longitude = lon;
        hotelToHotelEntity.address = address;
        hotelToHotelEntity.isGat = isGat;
        intent.putExtra("hotel_change_data", hotelToHotelEntity);
        intent.putExtra("isFromLocation", true);
        intent.putExtra("isGat", isGat);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

    }

    /**
     * Sends the located city name, plus coordinates when a lat/lng is known, and on success
     * replaces the city with the server's id and name. Errors are only logged, and the keyword is
     * not refreshed here.
     */
    private void autoLocateCity() {
        try {
            GetCityInfoReq cityInfoReq = new GetCityInfoReq();
            cityInfoReq.CityName = BDLocationManager.getInstance().getCity();
            if (BDLocationManager.getInstance().getLatLng() != null) {
                cityInfoReq.Lat = BDLocationManager.getInstance().getLatLng().latitude + "";
                cityInfoReq.Lon = BDLocationManager.getInstance().getLatLng().longitude + "";
            }

            ElongHttpClient.requestWithBackCallback(cityInfoReq, GetCityInfoResp.class, new ElongReponseCallBack<GetCityInfoResp>() {
                @Override
                public void onSuccess(GetCityInfoResp resp) {
                    CachedCity city = new CachedCity(resp.CityId, resp.CityName);
                    searchParams.setCachedCity(city);
                    refreshCityViews();
                    saveSearchParams();
                }

                @Override
                public void onError(String errMsg) {
                    LogUtil.info(errMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits 5000 ms off the calling thread. The consumer then hides progress, clears locating and,
     * when no fix arrived, shows the failure toast and the retry label. The early return keeps a
     * single timer pending at a time.
     */
    private void startLocateTimeout() {
        if (this.locating) {
            return;
        }
        this.locating = true;
        ThreadUtil.executeWithConsumer(new Producer() {
            @Override
            public Object run() {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return "ok";
            }
        }, new Consumer() {
            @Override
            public void accept(Object input) {
                locationProgress.setVisibility(View.GONE);
                locating = false;
                if (!locateSucceeded) {
                    ToastUtil.show("定位失败，请检查定位设置后重新定位");
                    locationView.setText("再次定位");
                }
            }
        });
    }

    /**
     * Does nothing once the activity is gone or finishing. Otherwise it restores the cached button
     * image bytes from the app cache directory and decodes them into the submit button background.
     */
    private void applyCachedSkin() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        try {
            String cachePath = BaseApplication.getInstance()
                    .getCacheDir()
                    + "/searchDrawable";
            byte[] bitmapBytes = (byte[]) Utils.restoreObject(cachePath);
            Bitmap mBitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bitmapBytes, 0,
                    bitmapBytes.length);
            if (mBitmap != null && submitButton != null) {
                BitmapDrawable mDrawable = new BitmapDrawable(mBitmap);
                submitButton.setBackground(mDrawable);
            }

            // Removes any queued repeat of message 1 after a successful apply.
            if (handler != null) {
                handler.removeMessages(1);
            }
        } catch (Exception e) {
            // Any failure in restoring or decoding is logged and leaves the default background.
            LogWriter.logException("", "changeSearchBtBgSkin", e);
        }
    }

    /**
     * Without both location permissions it shows the request prompt under REQ_LOCATION, and a
     * grant continues in onPermissionsGranted; with them, it locates at once.
     */
    public void requestLocation() {
        if (!ElongPermissions.hasPermissions(getActivity(), locationPermissions)) {
            ElongPermissions.requestPermissions2(this, "允许" + AppInfoUtil.getAppLabelFromApp() + "获取此设备的位置信息吗？",
                    REQ_LOCATION, locationPermissions);
        } else {
            startLocation();
        }
    }

    /**
     * The listener is called only from refreshCityViews, and only while the fragment is
     * user-visible.
     */
    public void setCityChangeListener(OnMinsuCityChangeListener listener) {
        this.cityChangeListener = listener;
    }

    /**
     * The lifecycle overrides below only wrap the super call in performance-session hooks; they
     * add no form logic.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(MinSuSearchFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(MinSuSearchFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(MinSuSearchFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(MinSuSearchFragment.class.getName(), "com.velralio.android.minsu.fragment.MinSuSearchFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(MinSuSearchFragment.class.getName(), "com.velralio.android.minsu.fragment.MinSuSearchFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(MinSuSearchFragment.class.getName(), "com.velralio.android.minsu.fragment.MinSuSearchFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(MinSuSearchFragment.class.getName(), "com.velralio.android.minsu.fragment.MinSuSearchFragment");
    }
}
