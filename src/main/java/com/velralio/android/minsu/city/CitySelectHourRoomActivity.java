/*
 * Lets the user pick a city for hourly rooms and hands it back to the caller as a CachedCity in
 * the "keySelectedCity" extra with RESULT_OK. onCreate binds the views and copies location and
 * date data into fields. It then fills four city grids: the current-location grid (shown only with
 * location permission and a known city), locally stored history, hot cities, and cities for a
 * chosen index letter. The last two are fetched from the server. Typing sends one suggestion
 * request per text change, and replies for outdated text are dropped. Apart from the fixed
 * current-position entry, which ends with result code 9001, each pick is saved to a JSON history
 * preference before it is returned.
 */
package com.velralio.android.minsu.city;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.te.proxy.impl.PConfig;
import com.dp.android.elong.Utils;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.minsu.R;
import com.velralio.android.minsu.adapter.BaseViewHolder;
import com.velralio.android.minsu.adapter.CityGridViewAdapter;
import com.velralio.android.minsu.adapter.LetterGridViewAdapter;
import com.velralio.android.minsu.adapter.PowerAdapter;
import com.velralio.android.minsu.config.MyElongAPI;
import com.velralio.android.minsu.entity.AreaItem;
import com.velralio.android.minsu.entity.CachedCity;
import com.velralio.android.minsu.entity.ClockHotelCity;
import com.velralio.android.minsu.entity.SugInfo;
import com.velralio.android.minsu.response.GetHotCityResp;
import com.velralio.android.minsu.response.GetHotelSugResp;
import com.velralio.android.minsu.utils.CustomerUtils;
import com.velralio.android.minsu.widget.AtMostGridView;
import com.velralio.android.minsu.widget.ClearableEditText;
import com.velralio.base.config.BaseConstants;
import com.velralio.base.utils.LogUtil;
import com.velralio.common.http.ElongHttpClient;
import com.velralio.common.http.ElongReponseCallBack;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.permissions.ElongPermissions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 钟点房选择城市
 */
public class CitySelectHourRoomActivity extends Activity implements View.OnClickListener{

    /**
     * Both permissions must be granted before the current-location section is shown.
     */
    private final static String[] locationPermissions = new String[]{
            permission.ACCESS_FINE_LOCATION,
            permission.ACCESS_COARSE_LOCATION};
    private AtMostGridView hotCityGrid;
    private AtMostGridView historyGrid;
    private AtMostGridView letterGrid;
    private AtMostGridView filterCityGrid;
    private AtMostGridView currentCityGrid;
    private LinearLayout historyLayout;
    private LinearLayout currentCityLayout;
    private CityGridViewAdapter hotCityAdapter;
    private CityGridViewAdapter filterCityAdapter;
    private CityGridViewAdapter historyAdapter;
    private CityGridViewAdapter currentCityAdapter;
    private String alphabet = "ABCDEFGHJKLMNPQRSTWXYZ";
    private TextView cancelText;
    private ClearableEditText keyWordSearchEdit;
    private ImageView cleanHistoryView;
    private List<String> letterList;
    private LetterGridViewAdapter letterAdapter;
    /**
     * Holds the list last built by saveHistory, which reloads it from preferences on each save.
     */
    private List<ClockHotelCity> historyCities;
    /**
     * Backs the current-location grid; index 0 is the fixed current-position entry and index 1 is
     * the located city.
     */
    private List<ClockHotelCity> currentCities;
    PowerAdapter sugAdapter;
    ListView sugListView;
    TextView sugEmptyText;
    List<SugInfo> sugInfos;
    /**
     * Set by the text watcher on every change and read at the end of the suggestion callback.
     */
    boolean queryEmpty;
    // 行政区
    String country;
    String province;
    String city;
    String district;
    String streetName;
    String streetNumber;
    /**
     * Kept as text because they are sent as JSON string parameters in searchSug.
     */
    String latitude;
    String longitude;
    /**
     * Taken from the launching intent, so these are null when the extra is missing; both are sent
     * with suggestions, and checkInDate also goes into hotel detail URLs.
     */
    String checkInDate;
    String checkOutDate;

    /**
     * Plays the exit animation after every finish, including when a city is returned or the 9001
     * result is set.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.ms_activity_bottom_slient, R.anim.ms_activity_bottom_out);
    }

    /**
     * Only the cancel and clean-history views are handled. Cancel finishes without setResult, so
     * the caller receives the default canceled result.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            finish();
        } else if (v.getId() == R.id.tv_clean_history) {
            clearHistory();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_act_city_select);
        hotCityGrid = (AtMostGridView) findViewById(R.id.gv_hot_city);
        historyGrid = (AtMostGridView) findViewById(R.id.gv_search_history);
        letterGrid = (AtMostGridView) findViewById(R.id.gv_letter);
        filterCityGrid = (AtMostGridView) findViewById(R.id.gv_filter_city);
        currentCityGrid = (AtMostGridView) findViewById(R.id.gv_currentCity);
        historyLayout = (LinearLayout) findViewById(R.id.ll_history);
        currentCityLayout = (LinearLayout) findViewById(R.id.ll_currentCity);
        sugListView = (ListView) findViewById(R.id.lv_sug);
        keyWordSearchEdit = (ClearableEditText) findViewById(R.id.et_keyWordSearch);
        sugEmptyText = (TextView) findViewById(R.id.tv_sug_empty);
        cleanHistoryView = (ImageView) findViewById(R.id.tv_clean_history);
        cleanHistoryView.setOnClickListener(this);

        // 搜索输入监听
        keyWordSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps queryEmpty in step with the text; the suggestion callback reads it to hide
                // the result views.
                if (TextUtils.isEmpty(s.toString())) {
                    queryEmpty = true;
                } else {
                    queryEmpty = false;
                }
                // A request goes out on every edit with no delay. searchSug hides the views itself
                // for empty text, and its callback discards replies whose key no longer matches
                // the field.
                searchSug(s.toString());
            }
        });

        // 软键盘搜索按钮处理
        keyWordSearchEdit.setOnKeyListener((v, keyCode, event) -> {
            // Enter is consumed only on key-down, to close the keyboard. No search is started here
            // because the watcher already searches on each change. Other keys return false and
            // keep their default handling.
            if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                //收起软键盘
                CustomerUtils.hideKeyboard(CitySelectHourRoomActivity.this);
                return true;
            }
            return false;
        });

        cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);

        // Must run before initCurrentCity, which checks the city field filled here, and before any
        // search, which sends these fields.
        loadLocationInfo();

        //当前定位城市
        initCurrentCity();

        //历史查看
        initHistory();

        loadHotCities();

        //字母索引
        initLetters();

        // Fills the letter-filtered grid before any tap, using the first index letter.
        loadCitiesByLetter("A");//默认加载A
    }

    /**
     * Shows the section only when both permissions are granted and both the cached city name and
     * BDLocationManager's cityCode are non-empty; otherwise it is hidden. On success, two items
     * are added: a fixed entry with id "0", then the located city read from BDLocationManager.
     */
    public void initCurrentCity() {
        if (ElongPermissions.hasPermissions(this, locationPermissions)) {
            if (TextUtils.isEmpty(city) || TextUtils.isEmpty(BDLocationManager.getInstance().cityCode)) {
                currentCityLayout.setVisibility(View.GONE);
                return;
            } else {
                currentCityLayout.setVisibility(View.VISIBLE);
            }
            if (currentCities == null) {
                currentCities = new ArrayList<>();
            }
            ClockHotelCity clockHotelCity = new ClockHotelCity();
            clockHotelCity.cityName = "当前位置";
            clockHotelCity.cityId = "0";
            currentCities.add(clockHotelCity);

            ClockHotelCity currentCity = new ClockHotelCity();
            currentCity.cityName = BDLocationManager.getInstance().city;
            currentCity.cityId = BDLocationManager.getInstance().cityCode;
            currentCities.add(currentCity);


            if (currentCityAdapter == null) {
                currentCityAdapter = new CityGridViewAdapter(this);
            }
            currentCityAdapter.setCities(currentCities);
            currentCityGrid.setAdapter(currentCityAdapter);

            currentCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Index 0 is the fixed entry added first. It closes with result code 9001, no
                    // intent data and no history write. Any other index goes through selectCity.
                    if(position == 0){
                        setResult(9001);
                        finish();
                    }else{
                        selectCity(currentCities.get(position));
                    }
                }
            });
        } else {
            currentCityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Splits alphabet into one-character strings, giving 22 entries that omit I, O, U and V. A tap
     * marks that letter selected and reloads the filtered grid for it.
     */
    public void initLetters() {
        letterList = new ArrayList<>();
        for (int i = 0; i < alphabet.length(); i++) {
            letterList.add(alphabet.substring(i, i + 1));
        }
        if (letterAdapter == null) {
            letterAdapter = new LetterGridViewAdapter(this);
        }
        letterAdapter.setLetters(letterList);
        letterGrid.setAdapter(letterAdapter);
        letterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                letterAdapter.setSelectedPosition(position);
                loadCitiesByLetter(letterList.get(position));
            }
        });
    }

    /**
     * Snapshots BDLocationManager's address fields so later suggestion requests send the same
     * values. Latitude and longitude are turned into strings by concatenation.
     */
    public void loadLocationInfo() {
        country = BDLocationManager.getInstance().country;
        province = BDLocationManager.getInstance().province;
        city = BDLocationManager.getInstance().city;
        district = BDLocationManager.getInstance().district;
        streetName = BDLocationManager.getInstance().street;
        streetNumber = BDLocationManager.getInstance().streetNumber;
        latitude = BDLocationManager.getInstance().getCachedLatitude() + "";
        longitude = BDLocationManager.getInstance().getCachedLongitude() + "";
        checkInDate = getIntent().getStringExtra("checkInDate");
        checkOutDate = getIntent().getStringExtra("checkOutDate");
    }

    /**
     * Shows the history section only when loadHistory returns a non-empty list. The click listener
     * captures this exact list, so a tap maps to the entry shown at that position even after
     * saveHistory stores a newer list.
     */
    public void initHistory() {
        final List<ClockHotelCity> history = loadHistory();
        if (history != null && history.size() > 0) {
            if (historyAdapter == null) {
                historyAdapter = new CityGridViewAdapter(this);
            }
            historyAdapter.setCities(history);
            historyGrid.setAdapter(historyAdapter);
            historyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    selectCity(history.get(position));
                }
            });
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requests hot cities asynchronously. On a non-empty cityList it creates the adapter lazily
     * and binds clicks to that same list. An empty reply leaves the grid unfilled, and an error is
     * only logged.
     */
    public void loadHotCities() {

        RequestOption requestOption = new RequestOption();
        requestOption.setHusky(MyElongAPI.getHotCity);
        // App type 1 adds the same two headers that loadCitiesByLetter and searchSug add, so the
        // three requests share this rule.
        if (PConfig.getAppType() == 1) {
            requestOption.addHeader("appfrom", "9");
            requestOption.addHeader("Tmapi-Client", "tappclockhotel");
        }

        ElongHttpClient.requestWithBackCallback(requestOption, GetHotCityResp.class, new ElongReponseCallBack<GetHotCityResp>() {
            @Override
            public void onSuccess(final GetHotCityResp resp) {
                if (resp.cityList != null && resp.cityList.size() > 0) {
                    if (hotCityAdapter == null) {
                        hotCityAdapter = new CityGridViewAdapter(CitySelectHourRoomActivity.this);
                    }
                    hotCityAdapter.setCities(resp.cityList);
                    hotCityGrid.setAdapter(hotCityAdapter);
                    hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            selectCity(resp.cityList.get(position));
                        }
                    });

                }
            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.logInfo(errorMsg);

            }
        });
    }

    /**
     * Keeps history most-recent-first, unique by cityId and at most 12 long; entries without id or
     * name are ignored. Example: stored [B, C] and picking C gives [C, B]. Picking a new D with
     * twelve stored puts D first and drops the last entry.
     */
    void saveHistory(ClockHotelCity city) {
        if (city == null || TextUtils.isEmpty(city.cityId) || TextUtils.isEmpty(city.cityName)) {
            return;
        }

        historyCities = loadHistory();
        if (historyCities == null) {
            historyCities = new ArrayList<>();
        }

        // Only the first match is removed. The break right after remove stops the for-each from
        // advancing over a list it just changed, which would raise
        // ConcurrentModificationException.
        for (ClockHotelCity cityId : historyCities) {
            if (cityId.cityId.equals(city.cityId)) {
                historyCities.remove(cityId);
                break;
            }
        }
        historyCities.add(0, city);

        // Keeps indexes 0 to 11, the twelve newest entries.
        if (historyCities.size() > 12) {
            historyCities = historyCities.subList(0, 12);
        }
        // After add(0, city) the list holds at least one item, so every accepted call writes the
        // preference.
        if (historyCities.size() > 0) {
            CustomerUtils.savePreference("city_search_history", JSON.toJSONString(historyCities));
        }

    }

    /**
     * Posts the letter as the JSON param "letter" and replaces the filter grid's cities on a
     * non-empty reply. An empty reply or an error keeps the previous letter's cities. Replies are
     * not checked against the latest tapped letter, so with quick taps the reply that arrives last
     * is shown.
     */
    public void loadCitiesByLetter(String letter) {

        RequestOption requestOption = new RequestOption();
        JSONObject params = new JSONObject();
        params.put("letter", letter);
        requestOption.setJsonParam(params);
        requestOption.setHusky(MyElongAPI.getHotelCityByLetter);
        if (PConfig.getAppType() == 1) {
            requestOption.addHeader("appfrom", "9");
            requestOption.addHeader("Tmapi-Client", "tappclockhotel");
        }

        ElongHttpClient.requestWithBackCallback(requestOption, GetHotCityResp.class, new ElongReponseCallBack<GetHotCityResp>() {
            @Override
            public void onSuccess(final GetHotCityResp resp) {
                if (resp.cityList != null && resp.cityList.size() > 0) {
                    if (filterCityAdapter == null) {
                        filterCityAdapter = new CityGridViewAdapter(CitySelectHourRoomActivity.this);
                    }
                    filterCityAdapter.setCities(resp.cityList);
                    filterCityGrid.setAdapter(filterCityAdapter);
                    filterCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            selectCity(resp.cityList.get(position));
                        }
                    });

                }
            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.logInfo(errorMsg);
            }
        });
    }

    /**
     * Returns null when nothing is stored, when the stored value is empty (as after clearHistory),
     * or when parsing throws. Otherwise it returns the parsed list with null items and items
     * lacking cityId or cityName removed, which may leave it empty.
     */
    List<ClockHotelCity> loadHistory() {

        try {
            String cityJson = CustomerUtils.getPreference("city_search_history");
            if (!TextUtils.isEmpty(cityJson)) {
                List<ClockHotelCity> cityIds = JSON.parseArray(cityJson, ClockHotelCity.class);
                Iterator<ClockHotelCity> iterator = cityIds.iterator();
                while (iterator.hasNext()) {
                    ClockHotelCity city = iterator.next();
                    if (city == null) {
                        iterator.remove();
                        continue;
                    }

                    if (TextUtils.isEmpty(city.cityId) || TextUtils.isEmpty(city.cityName)) {
                        iterator.remove();
                    }
                }

                return cityIds;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Finds the first case-sensitive occurrence of s in target and returns [start, end) with end
     * exclusive. It returns null when either string is null or empty or there is no match.
     * Example: s = "ab", target = "xabc" tries i = 0..2, matches at i = 1 and returns [1, 3]. If s
     * is longer than target the loop bound is below zero and the body never runs.
     */
    final List findMatchRange(String s, String target) {
        if (s != null && target != null && !s.equals("") && !target.equals("")) {
            for (int i = 0; i < target.length() - s.length() + 1; ++i)
                if (s.equals(target.substring(i, i + s.length()))) {
                    List findrg = new ArrayList();
                    findrg.add(Integer.valueOf(i));
                    findrg.add(Integer.valueOf(i + s.length()));
                    return findrg;
                }

            return null;
        } else {
            return null;
        }
    }

    /**
     * 获取联想词对应的小图标
     */
    private int getSugIcon(int type) {
        // Type 11 and any unlisted code fall through to the default hotel icon, while
        // getSugTypeName does give 11 its own label.
        if (type == 0) {
            return R.drawable.ms_sug_city;
        } else if (type == 1) {
            return R.drawable.ms_sug_xingzhengqu;
        } else if (type == 2) {
            return R.drawable.ms_sug_jingqu;
        } else if (type == 3) {
            return R.drawable.ms_sug_shangquan;
        } else if (type == 4) {
            return R.drawable.ms_sug_hotel;
        } else if (type == 5) {
            return R.drawable.ms_sug_are;
        } else if (type == 6) {
            return R.drawable.ms_sug_hotal;
        } else if (type == 7) {
            return R.drawable.ms_sug_school;
        } else if (type == 8) {
            return R.drawable.ms_sug_jingdian;
        } else if (type == 9) {
            return R.drawable.ms_sug_train;
        } else if (type == 10) {
            return R.drawable.ms_sug_plane_car;
        } else if (type == 12) {
            return R.drawable.ms_sug_pinpai;
        } else if (type == 13) {
            return R.drawable.ms_sug_jituan;
        }
        // 默认为酒店
        return R.drawable.ms_sug_hotel;
    }

    /**
     * Sends the key with the snapshot location fields and dates, then rebuilds the suggestion list
     * from a matching reply. Empty input hides both the list and the empty-text view without a
     * request.
     */
    private void searchSug(String key) {
        if (key == null || TextUtils.isEmpty(key)) {
            sugListView.setVisibility(View.GONE);
            sugEmptyText.setVisibility(View.GONE);
            return;
        }

        RequestOption requestOption = new RequestOption();
        JSONObject params = new JSONObject();
        params.put("searchKey", key);
        params.put("country", country);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("streetName", streetName);
        params.put("streetNumber", streetNumber);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("checkIn", checkInDate);
        params.put("checkOut", checkOutDate);
        requestOption.setJsonParam(params);
        requestOption.setHusky(MyElongAPI.getHotelSugInfo);
        if (PConfig.getAppType() == 1) {
            requestOption.addHeader("appfrom", "9");
            requestOption.addHeader("Tmapi-Client", "tappclockhotel");
        }

        ElongHttpClient.requestWithBackCallback(requestOption, GetHotelSugResp.class, new ElongReponseCallBack<GetHotelSugResp>() {
            @Override
            public void onSuccess(GetHotelSugResp resp) {
                // Each keystroke starts a request and replies may arrive out of order, so only a
                // reply whose key equals the field's current text may change the views. Example:
                // typing "ab" sends "a" then "ab"; if "a" returns last, it is ignored.
                if (!key.equals(keyWordSearchEdit.getText().toString())) {
                    return;
                }
                if (resp.sugInfoList != null && resp.sugInfoList.size() > 0) {
                    // Replaced on each accepted reply. The click lambda reads this field at click
                    // time, so positions index into the list the current adapter was built from.
                    sugInfos = resp.sugInfoList;
                    sugListView.setOnItemClickListener((parent, view, position, id) -> {
                        // Every suggestion pick, hotel or not, is saved to history under its
                        // cityId and cityName.
                        ClockHotelCity city = new ClockHotelCity();
                        city.cityId = sugInfos.get(position).cityId;
                        city.cityName = sugInfos.get(position).cityName;
                        CitySelectHourRoomActivity.this.saveHistory(city);
                        CachedCity sugCity = new CachedCity(city.cityId, city.cityName);
                        // sugType 0 and 4 return only the city; any other type also attaches an
                        // AreaItem named after sugTitle as the LocationFilter. Type 4 first starts
                        // WebViewActivity with the hotel detail page, then still returns the city
                        // and finishes.
                        if (sugInfos.get(position).sugType != 0 && sugInfos.get(position).sugType != 4) {
                            AreaItem areaItem = new AreaItem();
                            areaItem.Name = sugInfos.get(position).sugTitle;
                            sugCity.LocationFilter = areaItem;
                        } else if (sugInfos.get(position).sugType == 4) {
                            //酒店类型直接跳转酒店详情页
                            String url;
                            // The detail URL depends on app type; for type 1 the member id is
                            // appended only when the user is logged in. The URL passes through
                            // BaseServer.route before being put in the "url" extra.
                            if (PConfig.getAppType() == 1) {
                                url = "https://m.hourhotel-one.example/clockhotel/hoteldetail?hotelid=" + sugInfos.get(position).hotelId + "&indate=" + checkInDate;
                                if (User.getInstance().isLogin()) {
                                    url = url + "&memberid=" + User.getInstance().getMemberId();
                                }
                            } else {
                                url = "https://m.hourhotel-two.example/clockhotel/hoteldetail/?ch=clock_hotelgeneral&hotelid=" + sugInfos.get(position).hotelId + "&indate=" + checkInDate;
                            }
                            Intent intent = new Intent(CitySelectHourRoomActivity.this, WebViewActivity.class);
                            intent.putExtra("url", BaseConstants.BaseServer.route(url));
                            startActivity(intent);
                        }

                        returnCity(sugCity);
                    });
                    sugAdapter = new PowerAdapter<SugInfo>(CitySelectHourRoomActivity.this, R.layout.keyword_sug_item, sugInfos) {
                        @Override
                        protected void bindViewHolder(BaseViewHolder baseViewHolder, SugInfo date) {
                            // The first case-sensitive match of the typed key is coloured; with no
                            // match, or a key longer than the title, plain text is set.
                            if (!TextUtils.isEmpty(date.sugTitle)) {
                                List find = findMatchRange(key, date.sugTitle);
                                if (find != null) {
                                    SpannableString titleSpan = new SpannableString(date.sugTitle);
                                    titleSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color
                                            .ms_style_bg)), (Integer) find.get(0), (Integer) find.get(1),
                                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    baseViewHolder.setText3(R.id.title_tv, titleSpan);
                                } else {
                                    baseViewHolder.setText2(R.id.title_tv, date.sugTitle);
                                }
                                baseViewHolder.setVisibility2(R.id.title_tv, View.VISIBLE);
                            } else {
                                baseViewHolder.setVisibility2(R.id.title_tv, View.GONE);
                            }

                            // 星级
                            if (!TextUtils.isEmpty(date.starName)) {
                                baseViewHolder.setText2(R.id.start_name_tv, date.starName);
                                baseViewHolder.setVisibility2(R.id.start_name_tv, View.VISIBLE);
                            } else {
                                baseViewHolder.setVisibility2(R.id.start_name_tv, View.GONE);
                            }

                            // 描述与评分
                            String content = date.sugDesc;
                            // The score and content row is hidden only when there is no
                            // description and no score to show, meaning the item is not a hotel or
                            // its score is zero. Example: a hotel with a non-zero score and an
                            // empty description keeps the row, showing just the score.
                            if (TextUtils.isEmpty(content)

                                    && (date.sugType != 4 || date.score == 0)) {

                                baseViewHolder.setVisibility2(R.id.score_content_lin, View.GONE);
                            } else {
                                if (!TextUtils.isEmpty(content)) {
                                    List find = findMatchRange(key, content);
                                    if (find != null) {
                                        SpannableString contentSpan = new SpannableString(content);
                                        contentSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color
                                                .ms_style_bg)), (Integer) find.get(0), (Integer) find.get(1),
                                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                        baseViewHolder.setText3(R.id.content_tv, contentSpan);
                                    } else {
                                        baseViewHolder.setText2(R.id.content_tv, content);
                                    }
                                    baseViewHolder.setVisibility2(R.id.content_tv, View.VISIBLE);
                                } else {
                                    baseViewHolder.setVisibility2(R.id.content_tv, View.GONE);
                                }

                                if (date.sugType == 4 && date.score != 0) {
                                    baseViewHolder.setText2(R.id.score_tv, date.score + "分");
                                    baseViewHolder.setVisibility2(R.id.score_tv, View.VISIBLE);
                                } else {
                                    baseViewHolder.setVisibility2(R.id.score_tv, View.GONE);
                                }

                                // score_view appears only when both a non-zero score and a
                                // description exist. This can happen for a non-hotel type even
                                // though score_tv stays hidden there.
                                if (date.score != 0 && !TextUtils.isEmpty(content)) {
                                    baseViewHolder.setVisibility2(R.id.score_view, View.VISIBLE);
                                } else {
                                    baseViewHolder.setVisibility2(R.id.score_view, View.GONE);
                                }
                                baseViewHolder.setVisibility2(R.id.score_content_lin, View.VISIBLE);
                            }

                            //价格设置
                            if (date.sugType == 4 && !TextUtils.isEmpty(date.price) && !"0".equals(date.price)) {
                                SpannableString priceSpan = new SpannableString("¥" + date.price + "起");
                                priceSpan.setSpan(
                                        new AbsoluteSizeSpan(Utils.dip2px(context, 12)), 0, 1, Spannable
                                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                                priceSpan.setSpan(
                                        new ForegroundColorSpan(getResources().getColor(R.color.ms_red_FF5555)), 0, 1,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                priceSpan.setSpan(
                                        new AbsoluteSizeSpan(Utils.dip2px(context, 16)), 1, priceSpan.length() - 1,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                priceSpan.setSpan(
                                        new ForegroundColorSpan(getResources().getColor(R.color.ms_red_FF5555)), 1,
                                        priceSpan.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                priceSpan.setSpan(
                                        new AbsoluteSizeSpan(Utils.dip2px(context, 12)), priceSpan.length() - 1, priceSpan
                                                .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                priceSpan.setSpan(
                                        new ForegroundColorSpan(getResources().getColor(R.color.ms_888888)), priceSpan
                                                .length()
                                                - 1, priceSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                baseViewHolder.setText3(R.id.price_tv, priceSpan);
                                baseViewHolder.setVisibility2(R.id.price_tv, View.VISIBLE);
                            } else {
                                baseViewHolder.setVisibility2(R.id.price_tv, View.GONE);
                            }

                            // Unknown types get an empty tag and the default hotel icon.
                            baseViewHolder.setText2(R.id.tag_tv, getSugTypeName(date.sugType));

                            baseViewHolder.setImageResource2(R.id.type_img, getSugIcon(date.sugType));
                        }
                    };
                    // A new adapter is built for each accepted reply instead of updating the old
                    // one.
                    sugListView.setAdapter(sugAdapter);
                    sugListView.setVisibility(View.VISIBLE);
                    sugEmptyText.setVisibility(View.GONE);
                } else {
                    // A reply with no suggestions shows the empty-text view instead of the list.
                    sugEmptyText.setVisibility(View.VISIBLE);
                    sugListView.setVisibility(View.GONE);
                }

                // Last step: if the field was last reported empty, both views are hidden whatever
                // was just shown.
                if (queryEmpty) {
                    sugListView.setVisibility(View.GONE);
                    sugEmptyText.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.logInfo(errorMsg);
            }
        });
    }

    /**
     * Hides the section and stores an empty string, which loadHistory reads as no history, so the
     * next saveHistory starts a fresh list.
     */
    void clearHistory() {
        historyLayout.setVisibility(View.GONE);
        CustomerUtils.savePreference("city_search_history", "");
    }

    /**
     * Grid picks come here: the city is saved to history first, then wrapped as a CachedCity of
     * its id and name and returned.
     */
    public void selectCity(ClockHotelCity city) {
        saveHistory(city);
        CachedCity mCity = new CachedCity(city.cityId, city.cityName);
        returnCity(mCity);
    }

    /**
     * Ends with RESULT_OK and the city under "keySelectedCity", which is the only success path for
     * callers reading that extra.
     */
    public void returnCity(CachedCity city) {
        Intent ret = new Intent().putExtra("keySelectedCity", city);
        setResult(Activity.RESULT_OK, ret);
        finish();
    }

    /**
     * Maps codes 0 to 13 to the Chinese tag labels, with 9 and 11 sharing one label; any other
     * code yields an empty string.
     */
    private String getSugTypeName(int type) {
        String name = "";
        if (type == 0) {
            name = "城市";
        } else if (type == 1) {
            name = "行政区";
        } else if (type == 2) {
            name = "景区";
        } else if (type == 3) {
            name = "商圈";
        } else if (type == 4) {
            name = "酒店";
        } else if (type == 5) {
            name = "地点";
        } else if (type == 6) {
            name = "医院";
        } else if (type == 7) {
            name = "学校";
        } else if (type == 8) {
            name = "景点";
        } else if (type == 9) {
            name = "地铁";
        } else if (type == 10) {
            name = "机场车站";
        } else if (type == 11) {
            name = "地铁";
        } else if (type == 12) {
            name = "品牌";
        } else if (type == 13) {
            name = "集团";
        }
        return name;
    }

    /**
     * Passes every key unchanged to the platform's handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
