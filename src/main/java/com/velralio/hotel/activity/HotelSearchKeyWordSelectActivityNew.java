/*
 * Lets the user pick a search keyword for one city and hands the choice back to the caller as a
 * result Intent, or jumps straight to a hotel detail, hotel list, region or ranking page.
 * initLocalData reads the launch extras and sends the inner search request. initViewByLocalData
 * loads search history and hot keywords. Typing schedules a suggest request 500 ms after the last
 * edit, and every response comes back through onTaskPost, which dispatches on the HotelAPI value.
 * Click handlers store the pick in keyword, selectedType, selectedPosition, selectedSug,
 * selectedRegion and selectedFilter, which onActivityResult and openMappedHotel read later.
 * Closing goes through initCtripPromotion, which posts message 100 to handler3.
 */
package com.velralio.hotel.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.WorkerThread;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.android.hotelcontainer.track.RecorderThreads;
import com.velralio.base.BaseApplication;
import com.velralio.common.route.RouteCenter;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.adapter.HotelKeywordFilterAdapter;
import com.velralio.hotel.adapter.HotelKeywordFlowAdapter;
import com.velralio.hotel.adapter.HotelKeywordHistoryFlowAdapter;
import com.velralio.hotel.adapter.RecySugListAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntitf;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.GetRegionHotSearchResp;
import com.velralio.hotel.entity.GlobalOldEntity.GlobalHotelSearchFilterEntity;
import com.velralio.hotel.entity.GlobalOldEntity.IHotelRoomPerson;
import com.velralio.hotel.entity.GlobalOldEntity.IHotelSugDataTypeEntity;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelGeoInfo;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.KeyWordSuggestV5;
import com.velralio.hotel.entity.KeyWordsSuggestV5Resp;
import com.velralio.hotel.oldGlobal.MappingEntity;
import com.velralio.hotel.oldGlobal.MappingItem;
import com.velralio.hotel.entity.MappingResult;
import com.velralio.hotel.entity.RegionResult;
import com.velralio.hotel.entity.SearchHistoryResp;
import com.velralio.hotel.entity.Tc_InternationalHotelCity;
import com.velralio.hotel.entity.Tc_KeyOptions;
import com.velralio.hotel.entity.UserAddress;
import com.velralio.hotel.performance.Shunt.ShuntConstant;
import com.velralio.hotel.plugins.handler.HotelNativeMethodCallHandler;
import com.velralio.hotel.request.DelSearchHistoryReq;
import com.velralio.hotel.request.GetRegionHotSearchReq;
import com.velralio.hotel.request.GetSearchHistoryReq;
import com.velralio.hotel.track.HotelHomeTrackModule;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.CollectionUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.FlutterBeanDataUtil;
import com.velralio.hotel.utils.ForbidScrollLayoutManager;
import com.velralio.hotel.utils.HotelAPIUtils;
import com.velralio.hotel.utils.HotelDotUtils;
import com.velralio.hotel.utils.HotelIhotelTogetherABUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.hotel.utils.UtilHotelDetailsAbout;
import com.velralio.lib.ui.view.calendar.HotelDatepickerParam;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.HotelMergeUtils;
import com.google.gson.Gson;
import com.qualerel.urlroute.URLBridge;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 关键词选择
 */
@RouteNode(path = "/HotelSearchKeyWordSelectActivityNew")
public class HotelSearchKeyWordSelectActivityNew extends BaseVolleyActivity<IResponse<?>> implements TextWatcher, TextView.OnEditorActionListener,
        HotelKeywordFilterAdapter.KeywordFilterListener {

    /**
     * Tag passed to LogWriter for errors logged by this activity.
     */
    private String logTag = "HotelSearchKeyWordSelectActivity";
    /**
     * Parsed from the "HotelSearchParam" extra and may stay null. Its city fills in a missing
     * city, its dates go into suggest requests and ranking page addresses, and it is forwarded
     * whole to the hotel list.
     */
    private HotelSearchParam searchParam;
    private HotelKeyword keyword;
    private String cityName = null;
    private String cityId = null;
    private boolean isGlobal;
    private boolean isGat;
    private View clearButton;
    private EditText searchEdit;
    private RecyclerView sugRecycler;
    private RecyclerView hotRecycler;
    private TextView noResultView;
    /**
     * Chooses how launch extras are decoded: Gson JSON strings when true, fastjson or Serializable
     * otherwise. It also decides whether results carry the keyword as a JSON string or as the
     * object, and which close animation handler3 uses.
     */
    private boolean fromIndex = false;
    private boolean isFadeOut = false;
    /**
     * Index into the suggestion or region list of the last tapped item. onActivityResult reads it
     * again after the detail page returns.
     */
    public int selectedPosition = 0;//当前选择的位置
    /**
     * -1 until something is picked. 0 and 1 come from the suggestion adapter's view types, and
     * 1889 marks a hotel picked from filters. onActivityResult and openMappedHotel
     * branch on it.
     */
    public int selectedType = -1;// 当前选择的类型 Sug类型
    /**
     * Taken from an app switch in initViewByLocalData. When true, history comes from and is
     * cleared on the server; when false, it lives in local storage through HotelSearchUtils.
     */
    private boolean useHistoryApi = true;

    /**
     * Set together with regionResult by requestTIdByEId, and read by handleCityResult when the
     * city id conversion response arrives.
     */
    private boolean isInternational;//是否是国际
    private RegionResult regionResult;

    private View loadingView;
    private View historyLayout;
    private View historyLoading;
    private CheckableFlowLayout historyFlow;
    /**
     * Stays null until the hot search response is parsed. handleSearchHistory redraws the history
     * area only once this is set, so the history view waits for both responses.
     */
    private GetRegionHotSearchResp regionHotSearchResp;
    private HotelKeywordFilterAdapter hotAdapter;
    private RecySugListAdapter sugAdapter;
    private RecyclerView.OnScrollListener sugScrollListener;

    /**
     * Last trimmed text scheduled for a suggest request. It is handed to the suggestion adapter
     * and put into swift city tracking.
     */
    private String inputText = "";
    private String locationCityName;
    public KeyWordsSuggestV5Resp suggestResult;
    /**
     * Set true only around a suggestion or destination tap. An afterTextChanged call during that
     * window takes the empty branch, which resets the flag and hides the list, so text written by
     * the selection does not start a new suggest request.
     */
    private boolean ignoreNextChange = false;
    /**
     * The "searchRequest" string from the inner request response. Suggest requests send it as
     * "searchReq", and it is null until that response arrives.
     */
    private String searchRequestJson;
    /**
     * Date picker state returned by the detail page in onActivityResult and forwarded in result
     * Intents. It is null unless a detail page has returned.
     */
    private HotelDatepickerParam datepickerParam;
    private RegionResult selectedRegion;
    public String searchEntranceId;

    /**
     * Suggestion picked from the list or from the first suggestion's child list. openHotelList,
     * shouldJumpDirect and openMappedHotel read it.
     */
    private KeyWordSuggestV5 selectedSug;
    /**
     * Parsed server history. While it is null and the server history API is in use,
     * onRegionHotSearchLoaded shows the history spinner.
     */
    private SearchHistoryResp searchHistory;
    /**
     * Server history entries turned into filter items by buildFilterItems. They are shown only
     * when there is no local keyword history.
     */
    private List<FilterItemResult> filterItems;
    /**
     * Static, so every instance sees the value read by the most recently created one. When
     * HotelUtils.isTrue accepts it, results are set with code 113 and carry a "keyOptions" JSON
     * instead of RESULT_OK.
     */
    public static String isFromXczs = "";
    private ArrayList<HotelKeyword> historyKeywords;
    /**
     * From the "isFrom" extra. The value 3 makes openMappedHotel start the detail route without a
     * request code and finish at once.
     */
    private int isFrom;
    /**
     * Filter item picked from hot keywords or server history. finishWithFilterResult and the 1889
     * branch of onActivityResult need it to be set.
     */
    private FilterItemResult selectedFilter;
    private String searchActivityId;
    /**
     * Trace token of the last picked suggestion, region or filter. openHotelDetail copies it into
     * the shared search data.
     */
    private String sugActInfo;

    /**
     * Set when the hot search request errors or times out. shouldShowErrorView returns it, and
     * onDataRefresh clears it.
     */
    private boolean regionHotSearchFailed = false;

    /**
     * Main-thread handler created in initLocalData. Message 1 carries a delayed suggest query;
     * message 100 closes the page. It is null before initHandlerCallback runs, so
     * initCtripPromotion then closes nothing.
     */
    private Handler handler3 = null;


    private void initHandlerCallback() {
        handler3 = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message 1 is posted by afterTextChanged 500 ms after an edit. Message 100 is
                // posted by initCtripPromotion 400 ms after a selection or cancel.
                switch (msg.what) {
                    case 1:
                        // obj is the trimmed input text captured when the message was scheduled,
                        // not the box's current text.
                        String txt = (String) msg.obj;
                        requestSugList(txt);
                        break;

                    case 100:
                        // Hides the suggestion list before leaving. fromIndex slides down without
                        // an enter animation, isFadeOut uses backFadeOut, and any other case uses
                        // back.
                        hideSugListIfShowing();
                        if (fromIndex) {
                            finish();
                            overridePendingTransition(0, R.anim.ih_slide_down_out);
                        } else if (isFadeOut) {
                            backFadeOut();
                        } else {
                            back();
                        }
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Must run after initLocalData because it reads keyword. It runs before bindListeners attaches
     * the text watcher, so the prefilled text below does not trigger a suggest request.
     */
    private void initViews() {
        clearButton = findViewById(R.id.hotel_keyword_select_edit_clear);
        searchEdit = findViewById(R.id.hotel_keyword_head_search_edit);
        historyLayout = findViewById(R.id.hotel_keyword_select_history_layout);
        historyFlow = findViewById(R.id.hotel_keyword_select_history_flow);
        historyLoading = findViewById(R.id.hotel_keyword_select_history_loading);
        historyLoading.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        hotRecycler = findViewById(R.id.hotel_keyword_select_recycler);
        sugRecycler = findViewById(R.id.recy_sug_search_list);
        sugRecycler.setLayoutManager(new LinearLayoutManager(this));
        noResultView = findViewById(R.id.noresult);
        loadingView = findViewById(R.id.loading_wheel_layout);
        searchEdit.setHint(R.string.ih_hotel_search_keyword_hit);
        searchEdit.setVisibility(View.VISIBLE);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // A missing keyword, an empty name, or a type 25 keyword leaves the box empty and hides
        // the clear button. Otherwise the name is shown with the cursor at its end.
        HotelKeyword initialKeyword = keyword;
        if ((initialKeyword == null) || HotelUtils.isEmpty(initialKeyword.getName())
                || keyword.getType() == 25) {
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            searchEdit.setText(keyword.getName());
            searchEdit.setSelection(keyword.getName().length());
            clearButton.setVisibility(View.VISIBLE);
        }

    }

    private void bindListeners() {
        // Gaining focus records a click and opens the soft keyboard. Losing focus, for example
        // when clearSearchHistory moves focus away, hides the suggestion list and the keyboard.
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean focuse) {
                if (focuse) {
                    HotelProjecMarktTools.recordGlobalClickEvent("keywordPage", "searchbar");
                    HotelUtils.showSoftInput(searchEdit.getContext(), searchEdit, 1);
                } else {
                    dismissInputAndSug();
                }
            }
        });

        clearButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(this);
        findViewById(R.id.hotel_keyword_head_search_close).setOnClickListener(this);
        findViewById(R.id.hotel_keyword_select_history_clear).setOnClickListener(this);
        // The tapped position indexes historyKeywords when that list has entries, and filterItems
        // otherwise. This is the same precedence refreshHistoryView uses to pick the adapter, so
        // indexes match what is drawn.
        historyFlow.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                HotelProjecMarktTools.recordGlobalClickEvent("keywordPage", "history");

                JSONObject etInfo = new JSONObject();
                etInfo.put("pos", position);

                if (hasHistoryKeywords()) {
                    // The bounds check skips a position that is outside the list, for example
                    // after the list was cleared.
                    if (historyKeywords != null && position < historyKeywords.size()) {
                        // selectedType -1 sends the detail page result (request code 1) through
                        // the keyword branch of onActivityResult.
                        if (historyKeywords.get(position).isHotelType()) {
                            selectedType = -1;
                        }
                        selectItem(historyKeywords.get(position));
                        trackHotKeywordInfo(historyKeywords.get(position).getSugActInfo(), "keyword_history");
                        trackSugRecord("keyword_history", historyKeywords.get(position).getName());
                        etInfo.put("k", historyKeywords.get(position).getName());
                        etInfo.put("id", historyKeywords.get(position).getId());
                        etInfo.put("tp", historyKeywords.get(position).getType());
                    }

                } else {
                    if (filterItems != null && position < filterItems.size()) {
                        // typeId 1036 sets selectedType to 1889. When the detail page opened by
                        // selectItem returns, onActivityResult then finishes through
                        // finishWithFilterResult.
                        if (filterItems.get(position).getTypeId() == 1036) {
                            selectedType = 1889;
                        }
                        // An entry with typeId 0 and filterId 0 is passed on as a bare keyword
                        // holding only its name. It then goes through applyKeywordSelection
                        // instead of the filter path.
                        if (filterItems.get(position).getTypeId() == 0 && filterItems.get(position).getFilterId() == 0) {
                            HotelKeyword keyword = new HotelKeyword();
                            keyword.setName(filterItems.get(position).getFilterName());
                            selectItem(keyword);
                        } else {
                            selectItem(filterItems.get(position));
                        }

                        trackHotKeywordInfo(filterItems.get(position).getTraceToken(), "keyword_history");
                        trackSugRecord("keyword_history", filterItems.get(position).getFilterName());
                        etInfo.put("k", filterItems.get(position).getFilterName());
                        etInfo.put("id", filterItems.get(position).getFilterId());
                        etInfo.put("tp", filterItems.get(position).getTypeId());
                    }
                }

                // Builds the click payload, e.g.
                // {"pos":2,"k":name,"id":id,"tp":type,"locCId":...,"cityId":...}, and adds the
                // search city when searchParam exists.
                etInfo.put("locCId", CityUtils.getLocationCityId());
                etInfo.put("cityId", cityId);

                HotelTrackEntity track = new HotelTrackEntity();
                track.category = "次级页-关键词二级页";
                track.label = "搜索历史";
                track.value = etInfo.toJSONString();
                if (HotelSearchKeyWordSelectActivityNew.this.searchParam != null) {
                    track.rCity = searchParam.CityName;
                    track.rCityId = searchParam.CityID;
                }

                HotelTCTrackTools.trackClick(HotelSearchKeyWordSelectActivityNew.this, track);

                return false;
            }
        });
    }

    /**
     * Called when the search box loses focus. It collapses the suggestion list and closes the
     * keyboard.
     */
    private void dismissInputAndSug() {
        hideSugListIfShowing();
        HotelUtils.hideKeyboard(this, searchEdit);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 请求suggest关键词
     */
    private void requestSugList(String txt) {
        // No request is sent without a city id, so nothing appears for cities that could not be
        // resolved in initLocalData.
        String cityId = this.cityId;
        if (HotelUtils.isEmpty(cityId)) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // Builds the suggest body. "international" is true for either isGat or isGlobal, and
            // the same pair selects the suggest API below.
            if (HotelUtils.isControlTagOn()) {
                object.put("controlTag", Integer.valueOf(2));
            }
            object.put("CityId", cityId);
            object.put("Q", txt);
            object.put("SuggestType", 4);
            object.put("limit", 10);
            object.put("language", "cn");
            object.put("isAcrossCity", (Object) true);
            object.put("international", (isGat || isGlobal));


            if (searchParam != null) {
                // Stay dates come from searchParam only when it was decoded from the extras.
                object.put("checkInDate", searchParam.getCheckInDate());
                object.put("checkOutDate", searchParam.getCheckOutDate());
            }
            object.put("dataVersion", "2.0");

            // Coordinates and the user's address are sent only when the location manager reports a
            // usable location. The address city and district are both filled with the located city
            // name.
            if (BDLocationManager.getInstance().isLocationAvailable()) {
                object.put("isTheSameCity", HotelSearchUtils.isCurrentCity(cityName));
                object.put("longitude", BDLocationManager.getInstance().getCachedLongitude());
                object.put("latitude", BDLocationManager.getInstance().getCachedLatitude());
                UserAddress uAddress = new UserAddress();
                uAddress.setCountry(BDLocationManager.getInstance().getCountry());
                uAddress.setProvince(BDLocationManager.getInstance().getProvince());
                uAddress.setCity(CityUtils.getLocationCityName());
                uAddress.setDistrict(CityUtils.getLocationCityName());
                uAddress.setStreetName(BDLocationManager.getInstance().street);
                uAddress.setStreetNumber(BDLocationManager.getInstance().streetNumber);
                object.put("userAddress", uAddress);
            }

            object.put("searchReq", searchRequestJson);
        } catch (JSONException e2) {
            LogWriter.logError(logTag, "", e2);
        }

        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(object);
        // The response reaches onTaskPost, which routes it to handleSugResponse because both
        // suggest APIs map there.
        requestHttp(requestOption, HotelAPIUtils.getSuggestApi(isGlobal || isGat), StringResponse.class, false);

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Dropping any queued message 1 makes only the last edit within 500 ms send a request. For
        // example, typing "ab" then "abc" 200 ms apart produces one query for "abc".
        if (handler3 != null) {
            handler3.removeMessages(1);
        }

        // Whitespace-only text is treated like empty text: the clear button hides, the no-result
        // text hides and the list collapses.
        if (s != null && s.length() != 0 && !ignoreNextChange) {
            if ("".equals(s.toString().trim())) {
                clearButton.setVisibility(View.INVISIBLE);
                noResultView.setVisibility(View.GONE);
                hideSugListIfShowing();
            } else {
                clearButton.setVisibility(View.VISIBLE);
                String txt = s.toString().trim();
                inputText = txt;
                if (handler3 != null) {

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = txt;
                    handler3.sendMessageDelayed(msg, 500);
                }
                // Keystroke tracking runs only while the box has focus.
                if (searchEdit.isFocused()) {
                    trackKeywordInput(txt);
                }
            }
        } else {
            // Reached for empty text or for a change made while ignoreNextChange is set. The flag
            // is reset here so the next real edit is handled.
            ignoreNextChange = false;
            clearButton.setVisibility(View.INVISIBLE);
            noResultView.setVisibility(View.GONE);
            hideSugListIfShowing();
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.ih_hotel_keyword_select_new);
    }

    /**
     * 获取传递数据，以及部分计算
     */
    @Override
    protected void initLocalData(Bundle bundle) {
        // Reads the launch extras. Each decoding failure logs, calls initCtripPromotion and
        // returns early, leaving later extras unread and handler3 unset.
        super.initLocalData(bundle);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        fromIndex = extras.getBoolean("extra_indexfrom", false);
        isGat = extras.getBoolean("isGat", false);
        isGlobal = extras.getBoolean("isGlobal", false);
        // When fromIndex is false, the search parameters come as fastjson text; when it is true,
        // they come as Gson JSON and may be absent.
        if (!fromIndex) {
            try {
                String searchJson = extras.getString("HotelSearchParam");
                searchParam = JSON.parseObject(searchJson, HotelSearchParam.class);
            } catch (Exception e) {
                LogWriter.logException("WHB", 0, e);
                initCtripPromotion();
                return;
            }
        } else {
            String searchJson = extras.getString("HotelSearchParam");
            if (!TextUtils.isEmpty(searchJson)) {
                searchParam = new Gson().fromJson(searchJson, HotelSearchParam.class);
            }

        }
        cityName = extras.getString("city_name");
        cityId = extras.getString("city_id");
        locationCityName = extras.getString("location_cityName");
        isFrom = extras.getInt("isFrom", 0);
        isFromXczs = extras.getString("extra_is_from_xczs");
        // 城市ID不存在，自动计算一次
        if (HotelUtils.isEmpty(cityId)) {
            cityId = CityUtils.getCityIdByName(this, isGlobal, cityName);
        }

        if (HotelUtils.isEmpty(cityName) || HotelUtils.isEmpty(cityId)) {
            if (searchParam != null) {
                cityName = searchParam.CityName;
                cityId = searchParam.CityID;
            }
        }

        isFadeOut = extras.getBoolean("isfadeout", false);
        // When fromIndex is false, the keyword arrives as a Serializable. When it is true, it
        // arrives as Gson JSON. Either way an empty HotelKeyword replaces a missing one, so later
        // code can dereference keyword.
        if (!fromIndex) {
            try {
                keyword = (HotelKeyword) extras.getSerializable("keyword_object");
            } catch (ClassCastException e) {
                LogWriter.logException(logTag, 0, e);
                initCtripPromotion();
                return;
            }

        } else {
            String keywordJson = extras.getString("keyword_object");
            if (!TextUtils.isEmpty(keywordJson)) {
                keyword = new Gson().fromJson(keywordJson, HotelKeyword.class);
            }

        }
        if (keyword == null) {
            keyword = new HotelKeyword();
        }
        searchEntranceId = extras.getString(AppConstants.searchEntranceIdKey);

        searchActivityId = extras.getString(AppConstants.searchActivityIdKey);
        // The handler is created before the inner request is sent. The inner request's response
        // later fills searchRequestJson for suggest requests.
        initHandlerCallback();
        requestInnerSearch();

    }

    @Override
    protected void initViewByLocalData() {
        super.initViewByLocalData();

        // Picks server or local history. Server history arrives through handleSearchHistory. Local
        // history is loaded directly and drawn when the hot search response calls
        // refreshHistoryView.
        useHistoryApi = Utils.getAppSwitch("hotelSearchHistory972", false);
        if (useHistoryApi) {
            requestSearchHistory();
        } else {
            // 读取本地搜索历史
            historyKeywords = HotelSearchUtils.loadKeywordHistory(BaseApplication.getInstance(), cityId, isGlobal);
        }
        requestRegionHotSearch();
        initViews();
        bindListeners();
        StatusBarUtil.setStatusBar(this);
    }

    /**
     * Skipped when searchParam is null. The body is searchParam's toString parsed as JSON, and any
     * exception, including a parse failure, is logged and no request is made.
     */
    private void requestInnerSearch() {
        try {
            if (searchParam == null) {
                return;
            }
            RequestOption requestOption = new RequestOption();
            requestOption.setJsonParam(JSON.parseObject(searchParam.toString()));
            requestHttp(requestOption, HotelAPI.innerRequest, StringResponse.class, false);
        } catch (Exception e) {
            LogWriter.logError(logTag, "reqInner", e);
        }
    }

    /**
     * 请求推荐关键词
     */
    private void requestRegionHotSearch() {
        // Without a city id, a message dialog is shown and no hot keywords are requested.
        if (HotelUtils.isEmpty(cityId)) {
            DialogUtils.showMessage(HotelSearchKeyWordSelectActivityNew.this, "", getString(R.string.ih_hotel_keyword_no_city_info_tip));
            return;
        }
        GetRegionHotSearchReq request = new GetRegionHotSearchReq();
        request.setCityId(this.cityId);
        requestHttp(request, HotelAPI.getRegionHotSearch, StringResponse.class, false);

    }

    private void requestSearchHistory() {
        GetSearchHistoryReq request = new GetSearchHistoryReq();
        // A city id that is not a number is sent as 0. The same rule applies in
        // requestDeleteSearchHistory.
        request.cityId = HotelUtils.parseInt(cityId, 0);
        requestHttp(request, HotelAPI.getSearchHistory, StringResponse.class, false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles the keyboard search action and also action id 0. Both submit the typed text as a
        // plain keyword.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 0) {
            if (isWindowLocked()) {
                return false;
            }
            HotelUtils.hideSoftInput(this, searchEdit, 0);
            String searchText = v.getText().toString().trim();
            Intent data = new Intent();
            // Replaces any earlier keyword, including one picked from suggestions, with a new one
            // that holds only the typed name.
            if (keyword != null) {
                keyword = null;
            }
            keyword = new HotelKeyword();
            keyword.setName(searchText);

            // The result carries the keyword as an object when fromIndex is false and as Gson JSON
            // when it is true, matching how the keyword was received.
            if (!fromIndex) {
                data.putExtra("keyword_object", keyword);
            } else {
                data.putExtra("keyword_object", applyKeywordSearchJson());
            }
            data.putExtra("isGlobal", isGlobal);
            data.putExtra("isGat", isGat);
            // The trace token comes from the most recent suggest response, if any arrived.
            if (suggestResult != null) {
                trackHotKeywordInfo(suggestResult.getSugActInfo(), "keyword_search");
                data.putExtra(HotelConstants.SUG_TRACE_TOKEN, suggestResult.getSugActInfo());
            }
            //只有输入的内容不为空，才做添加操作
            if (!HotelUtils.isEmpty(searchText)) {
                HotelSearchUtils.saveKeywordSearchHistory(HotelSearchKeyWordSelectActivityNew.this, keyword, cityId, isGlobal);
            }
            // Callers matching isFromXczs get result code 113 and a "keyOptions" JSON holding the
            // located city name and the keyword name. Other callers get RESULT_OK.
            if (HotelUtils.isTrue(isFromXczs)) {
                Tc_KeyOptions opts = new Tc_KeyOptions();
                if (!TextUtils.isEmpty(locationCityName)) {
                    opts.cityName = locationCityName;
                }
                opts.tagName = keyword.getName();
                data.putExtra("keyOptions", new Gson().toJson(opts));
                setResult(113, data);
            } else {
                setResult(RESULT_OK, data);
            }

            initCtripPromotion();
        }
        // Returning false leaves the editor's default action handling in place.
        return false;
    }

    /**
     * 是否为sug接口
     */
    public boolean isSugApi(HotelAPI api) {
        return api != null && (api == HotelAPI.keyWordsSuggestV5 || api == HotelAPI.keyWordsSuggestInterV5);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        // The loading wheel is hidden for every response, before the base class handles it.
        loadingView.setVisibility(View.GONE);
        super.onTaskPost(request, response);
        JSONObject object;
        if (response == null) {
            return;
        }
        try {
            // Every expected body is a JSON object. A body that does not parse stops processing,
            // and nothing else happens for that request.
            object = (JSONObject) JSON.parse(((StringResponse) response).getContent());
        } catch (Exception e) {
            LogWriter.logError(logTag, "", e);
            return;
        }
        if (request == null) {
            return;
        }
        // Dispatch relies on the request's husky being a HotelAPI value; other request types are
        // ignored.
        IHusky husky = request.getRequestOption().getHusky();
        if (!(husky instanceof HotelAPI)) {
            return;
        }
        switch ((HotelAPI) husky) {
            case keyWordsSuggestV5:
            case keyWordsSuggestInterV5:
                handleSugResponse(object, response);
                break;
            case getRegionHotSearch:
                // The hot search list is built only for responses that isResponseOk accepts, so a
                // failed response leaves the hot area empty.
                if (isResponseOk(object)) {
                    onRegionHotSearchLoaded(response.toString());
                }
                break;
            case getTIdByEId:
                handleCityResult(object);
                break;
            case getSearchHistory:
                handleSearchHistory(object);
                break;
            case deleteSearchHistory:
                handleDeleteHistoryResponse(object);
                break;
            case getSugMapping:
                // Reads back the type requestSugMapping sent, from body.mappingList[0].type in the
                // request parameters, to tell hotel mappings from region mappings.
                String curType = request.getRequestOption().getJsonParam().getJSONObject("body").getJSONArray("mappingList").getJSONObject(0).getString("type");
                Map<String, MappingResult> mappingResultMap = JSONObject.parseObject(object.toJSONString(), MappingEntity.class).getMappingMap();
                // A valid mapping opens the mapped hotel or region and returns. A missing or
                // invalid one shows an unknown-error toast.
                if (curType.equals("hotel")) {
                    if (mappingResultMap != null) {
                        MappingResult result = mappingResultMap.get("hotel");
                        if (HotelUtils.isMappingValid(result)) {
                            openMappedHotel(result);
                            return;
                        }
                    }
                    DialogUtils.showToast(this, getResources().getString(R.string.ih_unknown_error), true);
                } else if (curType.equals("region")) {
                    if (mappingResultMap != null) {
                        MappingResult result = mappingResultMap.get("region");
                        if (HotelUtils.isMappingValid(result)) {
                            openMappedRegion(result);
                            return;
                        }
                    }
                    DialogUtils.showToast(this, getResources().getString(R.string.ih_unknown_error), true);
                }
                break;
            case innerRequest:
                // Stored only when the field exists. Otherwise requestSugList keeps sending the
                // previous value or null.
                if (object.containsKey("searchRequest")) {
                    searchRequestJson = object.getString("searchRequest");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the hot search API sets the failure flag. Other failed requests leave the error view
     * state unchanged.
     */
    private void markRegionHotSearchFailed(ElongRequest request) {
        if (request == null || request.getRequestOption() == null) {
            return;
        }
        IHusky husky = request.getRequestOption().getHusky();
        if (husky == null) {
            return;
        }
        if (HotelAPI.getRegionHotSearch == husky) {
            regionHotSearchFailed = true;
        }
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest request) {
        // On timeout, the loading wheel and history spinner are hidden for every API. The network
        // error text is shown only when the request was a suggest request.
        markRegionHotSearchFailed(request);
        loadingView.setVisibility(View.GONE);
        if (historyLoading != null) {
            historyLoading.setVisibility(View.GONE);
        }
        if (request != null && request.getRequestOption() != null && isSugApi((HotelAPI) request.getRequestOption().getHusky())) {
            noResultView.setText(R.string.ih_keyword_select_net_error);
            noResultView.setVisibility(View.VISIBLE);
        }
        super.onTaskTimeoutMessage(request);
    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError error) {
        // The base error handling runs only for the suggest and hot search APIs. A history error
        // only hides its spinner, and errors from other APIs are ignored here.
        IHusky husky = request.getRequestOption().getHusky();
        markRegionHotSearchFailed(request);
        // The base error handling runs only for the suggest and hot search APIs. A history error
        // only hides its spinner; errors from other APIs are ignored here.
        if (husky instanceof HotelAPI) {
            HotelAPI apiType = (HotelAPI) husky;
            if (isSugApi(apiType) || husky == HotelAPI.getRegionHotSearch) {
                loadingView.setVisibility(View.GONE);
                if (historyLoading != null) {
                    historyLoading.setVisibility(View.GONE);
                }
                if (isSugApi(apiType)) {
                    noResultView.setText(R.string.ih_keyword_select_net_error);
                    noResultView.setVisibility(View.VISIBLE);
                }
                super.onTaskError(request, error);
            } else if (husky == HotelAPI.getSearchHistory && historyLoading != null) {
                historyLoading.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onTaskReady(ElongRequest request) {
        // Every request shows the loading wheel. onTaskPost, the timeout handler and the suggest
        // and hot search error branch hide it again.
        loadingView.setVisibility(View.VISIBLE);
        super.onTaskReady(request);
    }

    @Override
    public String getTraceName() {
        return getString(R.string.ih_net_error_try_later);
    }

    /**
     * Retry entry point: sends the hot search request again, then clears the failure flag.
     */
    @Override
    public void onDataRefresh() {
        requestRegionHotSearch();
        regionHotSearchFailed = false;
    }

    /**
     * Ignores its argument and returns true after any hot search error or timeout until
     * onDataRefresh runs.
     */
    public boolean shouldShowErrorView(ElongRequest request) {
        return regionHotSearchFailed;
    }

    private boolean hasFilterItems() {
        return filterItems != null && !filterItems.isEmpty();
    }

    private boolean hasHistoryKeywords() {
        return historyKeywords != null && historyKeywords.size() > 0;
    }

    /**
     * True when either local keyword history or server filter history has entries.
     * refreshHistoryView uses it to show or hide the whole history area.
     */
    private boolean hasAnyHistory() {
        return hasHistoryKeywords() || hasFilterItems();
    }

    /**
     * 点击返回按钮
     */
    private void cancelSearch() {
        // The first close tap while the suggestion list is showing collapses the list, clears the
        // text and removes focus. The page stays open until a tap with the list hidden.
        if (isFinishing()) {
            return;
        }
        if (hideSugListIfShowing()) {
            hideSoftKeyboard();
            HotelUtils.closeSoftInput(this);
            searchEdit.setText("");
            searchEdit.clearFocus();
        } else {
            initCtripPromotion();
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard() {
        // Hides the keyboard attached to the search box's window.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    /**
     * Returns true only when it actually hid a visible list. cancelSearch depends on this to
     * choose between collapsing and closing.
     */
    private boolean hideSugListIfShowing() {
        if (isFinishing() || sugRecycler == null || (sugRecycler.getVisibility() != View.VISIBLE)) {
            return false;
        }
        sugRecycler.setVisibility(View.GONE);
        return true;
    }

    /**
     * 显示suggest
     */
    private void showSugList() {
        // A response arriving after the box was blanked is not shown.
        if (isFinishing() || "".equals(searchEdit.getText().toString().trim())) {
            return;
        }
        sugRecycler.setVisibility(View.VISIBLE);
        // The adapter is created on the first display and refreshed with setData afterwards. City
        // and input text are updated in both paths so highlighting follows the latest query.
        if (sugAdapter == null) {
            sugAdapter = new RecySugListAdapter(HotelSearchKeyWordSelectActivityNew.this,
                    suggestResult.getSuggestList(), suggestResult.getRegionSuggestList());
            sugAdapter.setCity(cityName, cityId);
            sugAdapter.setInputText(inputText);
            sugRecycler.setAdapter(sugAdapter);
        } else {
            sugAdapter.setCity(cityName, cityId);
            sugAdapter.setInputText(inputText);
            sugAdapter.setData(suggestResult.getSuggestList(), suggestResult.getRegionSuggestList());
            sugAdapter.notifyDataSetChanged();
        }
        // Only the first swift city entry is used. Its show event is tracked on the recorder
        // thread, since trackSwiftCitySug is marked as worker-thread work.
        if (!CollectionUtils.isCollectionEmpty(suggestResult.getSwiftCityInfo())) {
            RecorderThreads.post2(new Runnable() {
                @Override
                public void run() {
                    trackSwiftCitySug(suggestResult.getSwiftCityInfo().get(0));
                }
            });
            sugAdapter.setSwiftCity(suggestResult.getSwiftCityInfo().get(0));
        } else {
            sugAdapter.setSwiftCity((RegionResult) null);
        }
        // Listeners are set again on every display. A keyword tap records the position and the
        // adapter's view type, which onActivityResult and openMappedHotel read later.
        sugAdapter.setOnKeyWordItemClickListener(new RecySugListAdapter.onKeyWordItemClickListener() {

            @Override
            public void onKeyWordItemClick(int position) {
                selectedPosition = position;
                selectedType = sugAdapter.getItemViewType(position);
                // Suppresses suggest requests caused by text the selection writes into the box.
                // The flag is cleared right after the handler returns.
                ignoreNextChange = true;
                onSugItemSelected(position);
                ignoreNextChange = false;
            }
        });
        sugAdapter.setOnDestionItemClickListener(new RecySugListAdapter.OnDestionItemClickListener() {

            @Override
            public void onSwiftCityClick(int position, RegionResult region) {
                if (null != region) {
                    selectedRegion = region.convertRegionCommonData();
                    RecorderThreads.post2(new Runnable() {
                        @Override
                        public void run() {
                            trackSwiftCitySugClick(selectedRegion);
                        }
                    });

                    HotelSearchKeyWordSelectActivityNew.this.openRegion(selectedRegion);
                }
            }

            @Override
            public void onDestinationClick(int position) {
                selectedPosition = position;
                // Destination rows always use type 1, so returning results resolve through the
                // region list.
                selectedType = 1;
                ignoreNextChange = true;
                onDestinationItemSelected(position);
                ignoreNextChange = false;
            }
        });

        sugAdapter.setChildPoiSelectListener(new RecySugListAdapter.ChidlPoiSelectListener() {

            @Override
            public void onChildPoiSelect(int position) {
                onChildPoiSelected(position);
            }
        });

        // The scroll listener is added only once. Dragging the list hides the keyboard.
        if (sugScrollListener == null) {
            sugScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        HotelUtils.hideSoftInput(HotelSearchKeyWordSelectActivityNew.this, searchEdit, 0);
                    }
                }
            };
            sugRecycler.addOnScrollListener(sugScrollListener);
        }

        // Message 1 on messageHandler schedules message 0, which refocuses the search box 500 ms
        // later.
        messageHandler.sendEmptyMessage(1);


        HotelProjecMarktTools.recordGlobalShowEvent("keywordsugPage");

        HotelTrackEntity track = new HotelTrackEntity();
        track.category = "次级页-关键词Sug页";
        HotelTCTrackTools.trackShow(this, track);

    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    searchEdit.requestFocus();
                    break;
                case 1:
                    if (isFinishing()) {
                        return;
                    }
                    messageHandler.sendEmptyMessageDelayed(0, 500);
                    break;
                case 2:
                    messageHandler.removeMessages(1);
                    hideSugListIfShowing();
                    break;
            }

        }
    };

    /**
     * 点击
     */
    @Override
    public void onClick(View v) {
        // Clicks are ignored while the window is locked. Otherwise the close button cancels, the
        // clear button empties the box and refocuses it, and the history clear button deletes
        // history.
        if (isWindowLocked()) {
            return;
        }
        if (R.id.hotel_keyword_head_search_close == v.getId()) {
            cancelSearch();
            HotelProjecMarktTools.recordGlobalClickEvent("keywordPage", "cancel");
            trackKeywordLabel("取消");
        } else if (R.id.hotel_keyword_select_edit_clear == v.getId()) {
            // Clearing the text reaches afterTextChanged with empty input, which hides the clear
            // button, the no-result text and the list.
            searchEdit.getText().clear();
            searchEdit.requestFocus();
            HotelProjecMarktTools.recordGlobalClickEvent("keywordsugPage", "cancelputin");
        } else if (R.id.hotel_keyword_select_history_clear == v.getId()) {
            clearSearchHistory();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Records page show events after the base class has created the activity.
        super.onCreate(bundle);
        HotelProjecMarktTools.recordGlobalShowEvent("keywordPage");
        HotelTrackEntity track = new HotelTrackEntity();
        track.category = "次级页-关键词二级页";
        HotelTCTrackTools.trackShow(this, track);
    }

    private void clearSearchHistory() {
        // Moving focus to the focus-holder view makes the search box lose focus, so its focus
        // listener closes the keyboard and the suggestion list.
        findViewById(R.id.hotel_keyword_select_for_focus).requestFocus();
        HotelProjecMarktTools.recordGlobalClickEvent("keywordPage", "cleanhistory");
        // Server history is cleared only after a successful delete response. Local history is
        // cleared and redrawn at once.
        if (useHistoryApi) {
            requestDeleteSearchHistory();
        } else {
            if (historyKeywords != null) {
                historyKeywords.clear();
            }
            HotelSearchUtils.clearKeywordHistory(BaseApplication.getInstance(), cityId, isGlobal);
            refreshHistoryView();
        }
    }

    public void requestDeleteSearchHistory() {
        DelSearchHistoryReq request = new DelSearchHistoryReq();
        request.cityId = HotelUtils.parseInt(cityId, 0);
        requestHttp(request, HotelAPI.deleteSearchHistory, StringResponse.class, true);
    }

    /**
     * Child entries always come from the first suggestion's sub-list, so position indexes that
     * sub-list and not the main list.
     */
    private void onChildPoiSelected(int position) {
        if (isWindowLocked()) {
            return;
        }
        if (suggestResult != null && suggestResult.getSuggestList().size() > 0) {
            selectedSug = suggestResult.getSuggestList().get(0).getSubKeyWordSuggest().get(position);
            trackSugClickInfo(position, selectedSug);
            trackSugShowInfo(position, selectedSug);
            // When fromIndex is true and the child's newFilterType is 3, the hotel list opens
            // directly. Otherwise the child is returned as a keyword built from its sub name.
            if (fromIndex && shouldJumpDirect(-1, true)) {
                openHotelList(true);
            } else {
                handleSugSelection(selectedSug, true);
            }
        }
    }

    private void onSugItemSelected(int position) {
        if (isWindowLocked()) {
            return;
        }
        if (suggestResult == null) {
            return;
        }
        if (suggestResult.getSuggestList() == null || suggestResult.getSuggestList().isEmpty()) {
            return;
        }
        // Out-of-range positions are ignored. The trace token is stored before branching so later
        // detail or search sync can use it.
        if (position >= 0 && position < suggestResult.getSuggestList().size()) {
            selectedSug = suggestResult.getSuggestList().get(position);
            trackSugClickInfo(position, selectedSug);
            trackSugShowInfo(position, selectedSug);
            HotelHomeTrackModule.trackKeywordSuggestClick(this, searchEdit.getText().toString(), position, selectedSug, cityId, cityName);
            sugActInfo = selectedSug.sugActInfo;
            // Types 36 and 37 open a ranking web page. Type 0 is a hotel: global searches map the
            // id first, and others open the detail page directly. Other types open the list or
            // return the keyword.
            if (selectedSug.getType() == 36 || selectedSug.getType() == 37) {
                openSugDestination(selectedSug);
            } else if (selectedSug.getType() == 0) {
                if (isGlobal) {
                    // Uses hotelid when it is present, otherwise propertiesId, as the hotel id.
                    requestSugMapping(TextUtils.isEmpty(selectedSug.getHotelid()) ? selectedSug.getPropertiesId() : selectedSug.getHotelid(), "hotel", cityId, "0", false);
                } else {
                    openHotelDetail(TextUtils.isEmpty(selectedSug.getHotelid()) ? selectedSug.getPropertiesId() : selectedSug.getHotelid(), selectedSug.sugActInfo, isGat ? 1 : 0, 0L, null);
                }
            } else {
                if (fromIndex && shouldJumpDirect(position, false)) {
                    openHotelList(false);
                } else {
                    handleSugSelection(selectedSug, false);
                }
            }
        }
    }

    /**
     * Sends a one-item mapping list. The response is handled in onTaskPost's getSugMapping branch,
     * which reads the type back to pick a hotel or region.
     */
    private void requestSugMapping(String hotelId, String type, String regionId, String flag, boolean domesticGAT) {
        List<MappingItem> mappingItems = new ArrayList<>();
        MappingItem mappingItem = new MappingItem();
        mappingItem.originId = hotelId;
        mappingItem.type = type;
        mappingItem.regionId = regionId;
        mappingItem.flag = flag;
        mappingItem.domesticGAT = domesticGAT;
        mappingItems.add(mappingItem);
        RequestOption requestOption = new RequestOption();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mappingList", mappingItems);
        requestOption.setJsonParam(jsonObject);
        requestHttp(requestOption, HotelAPI.getSugMapping, StringResponse.class, false);
    }

    /**
     * A sub-suggestion jumps directly only for newFilterType 3. A main-list item jumps only at
     * position 0 with newFilterType 3 or 1034. For example, position 0 with 1034 gives true, while
     * position 2 with 1034 gives false.
     */
    private boolean shouldJumpDirect(int position, boolean isSubKeyWordSuggest) {
        return (isSubKeyWordSuggest && selectedSug.getNewFilterType() == 3)
                || (!isSubKeyWordSuggest && position == 0 && (
                selectedSug.getNewFilterType() == 3 || selectedSug.getNewFilterType() == 1034));
    }

    /**
     * Formats the stay dates from searchParam as yyyy-MM-dd. Only regionType 21 and 22 open a
     * page, built from the region's city, parent and region ids. Any other type only finishes.
     */
    private void openRankPage() {
        if (selectedRegion == null) {
            return;
        }
        String checkInDate = new SimpleDateFormat("yyyy-MM-dd").format(searchParam.CheckInDate.getTime());
        String checkOutDate = new SimpleDateFormat("yyyy-MM-dd").format(searchParam.CheckOutDate.getTime());
        if (21 == selectedRegion.regionType) {
            String url = "https://m.hotelsite.example/hybirdhotel/topSell/?searchentranceid=home2search&ranklevel=1&cityid=" + selectedRegion.getCityId() + "&cityname=" + selectedRegion.getCityName();
            url = url + "&checkin=" + checkInDate;
            url = url + "&checkout=" + checkOutDate;
            url = url + "&areaname=" + selectedRegion.getCityName();
            url = url + "&levelid=" + selectedRegion.getParentId();
            url = url + "&levelNewId=" + selectedRegion.getParentId();
            url = url + "&ranklistid=" + selectedRegion.getRegionId();
            url = url + "&ranknewid=" + selectedRegion.getRegionId();
            url = url + "&hotelTypeId=" + selectedRegion.getRegionId();
            HotelUtils.openUrl(this, url, false, false);
        } else if (22 == selectedRegion.regionType) {
            String url = "https://m.hotelsite.example/hybirdhotel/selectRank/?searchentranceid=home2search&ranklevel=1&cityid=" + selectedRegion.getCityId();
            url = url + "&cityname=" + selectedRegion.getCityName();
            url = url + "&checkin=" + checkInDate;
            url = url + "&checkout=" + checkOutDate;
            url = url + "&levelid=" + selectedRegion.getParentId();
            url = url + "&ranklistid=" + selectedRegion.getRegionId();
            url = url + "&ranknewid=" + selectedRegion.getRegionId();
            HotelUtils.openUrl(this, url, false, false);
        }
        // Finishes without setting a result, so the caller sees no keyword from this path.
        finish();
    }

    /**
     * Maps a hot keyword category to a tracking id. Only typeId 0 with filterId 1 to 10 has a
     * name; for example, filterId 3 gives "keyword_businessArea", and anything else gives "".
     */
    private String getFilterTrackName(FilterItemResult filterItem) {
        int typeId = filterItem.getTypeId();
        int filterId = filterItem.getFilterId();
        if (typeId == 0) {
            switch (filterId) {
                case 1:
                    return "keyword_hotSearch";
                case 2:
                    return "keyword_brand";
                case 3:
                    return "keyword_businessArea";
                case 4:
                    return "keyword_scenic";
                case 5:
                    return "keyword_airportOrStation";
                case 6:
                    return "keyword_theme";
                case 7:
                    return "keyword_subway";
                case 8:
                    return "keyword_hotHotel";
                case 9:
                    return "keyword_college";
                case 10:
                    return "keyword_hospital";
                default:
                    break;
            }
        }
        return "";
    }

    private void onDestinationItemSelected(int position) {
        if (isWindowLocked()) {
            return;
        }
        // position indexes the region suggestion list. The converted region is kept in
        // selectedRegion for openRegionResult and openMappedHotel.
        if (null != suggestResult) {
            RegionResult region = suggestResult.getRegionSuggestList().get(position);
            if (null != region) {
                selectedRegion = region.convertRegionCommonData();
                HotelSearchKeyWordSelectActivityNew.this.trackCrossCitySugClick(position, selectedRegion);
                HotelSearchKeyWordSelectActivityNew.this.trackRegionSugInfo(position, selectedRegion);
                HotelSearchKeyWordSelectActivityNew.this.openRegion(selectedRegion);
            }
        }
    }

    /**
     * Wraps the trace token as {"search_info": token} under "etinf" in an info event for the given
     * page.
     */
    public void trackHotKeywordInfo(String sugActinfo, String page) {
        InfoEvent etInfo = new InfoEvent();
        JSONObject object = new JSONObject();
        object.put("search_info", sugActinfo);
        etInfo.put("etinf", object);
        HotelProjecMarktTools.recordGlobalInfoEvent("hotkeywordPage", page, etInfo);
    }

    private void trackCrossCitySugClick(int position, RegionResult regionResult) {
        HotelProjecMarktTools.recordGlobalClickEvent("crosscitysugPage", "click_crosscity");
        InfoEvent tInfo = new InfoEvent();
        tInfo.put("hsn", position);
        tInfo.put("etinf", JSON.toJSONString(regionResult));
        HotelProjecMarktTools.recordGlobalInfoEvent("crosscitysugPage", "click_crosscity", tInfo);
    }

    /**
     * Hides the history spinner and parses the response. A successful response becomes filter
     * items; a failed one falls back to local keyword history.
     */
    private void handleSearchHistory(JSONObject resObj) {
        if (historyLoading != null) {
            historyLoading.setVisibility(View.GONE);
        }
        searchHistory = HotelFilterUtils.parseSearchHistory(resObj);
        if (isResponseOk(resObj)) {
            buildFilterItems();
        } else {
            historyKeywords = HotelSearchUtils.loadKeywordHistory(BaseApplication.getInstance(), cityId, isGlobal);
        }

        // Draws only after the hot keywords have loaded. Otherwise onRegionHotSearchLoaded calls
        // refreshHistoryView once they arrive.
        if (regionHotSearchResp != null) {
            refreshHistoryView();
        }

    }

    /**
     * Builds the city result from the converted city id, using the region stored by
     * requestTIdByEId. The result uses code 113 and the page closes with back.
     */
    private void handleCityResult(JSONObject object) {
        Intent data = new Intent();
        String tId = object.getString("tCityId");

        if (isInternational && regionResult != null) {
            Tc_InternationalHotelCity city = new Tc_InternationalHotelCity();
            // The parent name is the city name. When it is empty, the region name stands in for
            // it. The regionNameCn chosen here is then overwritten below.
            String cityName = regionResult.getParentNameCn();
            city.cityName = cityName;
            if (TextUtils.isEmpty(cityName)) {
                city.cityName = regionResult.getRegionNameCn();
            } else {
                city.regionNameCn = regionResult.getRegionNameCn();
            }
            // regionType 0 leaves the region name empty; any other type uses the region's own
            // name.
            if (regionResult.getRegionType() == 0) {
                city.regionNameCn = "";
            } else {
                city.regionNameCn = regionResult.getRegionNameCn();
            }
            city.cityId = tId;

            data.putExtra("internationalHotelCity", JSON.toJSONString(city));
            data.putExtra("isInternational", true);
            data.putExtra("el_cityId", regionResult.getParentId());
            data.putExtra("regionNameCn", city.regionNameCn);


            Tc_KeyOptions opts = new Tc_KeyOptions();
            opts.cityId = tId;
            opts.tagName = city.regionNameCn;
            data.putExtra("keyOptions", JSON.toJSONString(opts));

        } else {
            // The non-international branch puts the region name as the tag and the parent name as
            // the city, together with the parent id.
            Tc_KeyOptions opts = new Tc_KeyOptions();
            opts.cityId = tId;
            opts.tagName = regionResult.getRegionNameCn();
            opts.cityName = regionResult.getParentNameCn();
            data.putExtra("keyOptions", JSON.toJSONString(opts));
            data.putExtra("el_cityId", regionResult.getParentId());
            data.putExtra("isInternational", false);
        }
        setResult(113, data);
        back();
    }

    /**
     * On success, both local keyword history and server filter items are cleared and redrawn. On
     * failure, a toast shows the server's ErrorMessage, or a fixed message when it is missing.
     */
    private void handleDeleteHistoryResponse(JSONObject resObj) {
        if (isResponseOk(resObj)) {
            if (historyKeywords != null) {
                historyKeywords.clear();
            }
            HotelSearchUtils.clearKeywordHistory(BaseApplication.getInstance(), cityId, isGlobal);

            if (filterItems != null) {
                filterItems.clear();
            }
            refreshHistoryView();
        } else {
            HotelUtils.showToast(this, (resObj != null && HotelUtils.isNotEmpty(
                    resObj.getString("ErrorMessage"))) ? resObj.getString("ErrorMessage")
                    : getString(R.string.ih_hotel_del_server_history_message_empty), false);
        }
    }

    /**
     * Parses the raw response into hot items and builds their adapter. The recycler's layout
     * manager is created with scrolling turned off.
     */
    private void onRegionHotSearchLoaded(String resString) {
        regionHotSearchResp = JSON.parseObject(resString, GetRegionHotSearchResp.class);
        hotAdapter = new HotelKeywordFilterAdapter(this, regionHotSearchResp.getHotItems());
        ForbidScrollLayoutManager forbidScrollLayoutManager = new ForbidScrollLayoutManager(this);
        forbidScrollLayoutManager.setScrollEnabled(false);
        hotRecycler.setLayoutManager(forbidScrollLayoutManager);
        hotRecycler.setAdapter(hotAdapter);
        hotAdapter.setKeywordFilterListener(this);
        refreshHistoryView();
        // While server history is still pending, the spinner is shown after refreshHistoryView has
        // hidden it.
        if (useHistoryApi && searchHistory == null) {
            historyLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends one filter item per server history entry, copying the name, type id and id. The list
     * is created on first use.
     */
    private void buildFilterItems() {
        List<HotelFilterInfo> filterInfos = searchHistory.data;
        if (filterItems == null) {
            filterItems = new ArrayList<>();
        }

        for (int i = 0; i < filterInfos.size(); i++) {
            HotelFilterInfo filterInfo = filterInfos.get(i);
            FilterItemResult item = new FilterItemResult();
            item.setFilterName(filterInfo.getNameCn());
            item.setTypeId(filterInfo.getTypeId());
            item.setFilterId(filterInfo.getId());
            filterItems.add(item);
        }

    }

    /**
     * Local keyword history takes precedence over server filter items. The line limit is lifted so
     * every entry is shown, and an empty state hides the whole history area.
     */
    private void refreshHistoryView() {
        if (historyLoading != null) {
            historyLoading.setVisibility(View.GONE);
        }

        if (hasAnyHistory()) {
            historyFlow.setMaxShowlines(Integer.MAX_VALUE);
            if (hasHistoryKeywords()) {
                this.historyFlow.setAdapter(new HotelKeywordHistoryFlowAdapter(this.historyKeywords, this));
            } else {
                this.historyFlow.setAdapter(new HotelKeywordFlowAdapter(this.filterItems, "搜索历史", this, R.drawable.ih_bg_ffffff_32px));
            }
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The list is shown when either the keyword or the region suggestions have entries. An empty
     * or failed response shows the no-result text and collapses the list.
     */
    private void handleSugResponse(JSONObject resObj, IResponse<?> response) {
        if (isResponseOk(resObj)) {
            suggestResult = JSON.parseObject(response.toString(), KeyWordsSuggestV5Resp.class);
            HotelHomeTrackModule.trackSearchBoxText(this, searchParam, searchEdit.getText().toString(), suggestResult);
            if (suggestResult != null && ((suggestResult.getSuggestList() != null && suggestResult.getSuggestList().size() > 0)
                    || (suggestResult.getRegionSuggestList() != null && suggestResult.getRegionSuggestList().size() > 0))) {
                noResultView.setVisibility(View.GONE);
                showSugList();
            } else {
                noResultView.setText(R.string.ih_keywordsel_noresult);
                noResultView.setVisibility(View.VISIBLE);
                hideSugListIfShowing();
            }
        } else {
            noResultView.setText(R.string.ih_keywordsel_noresult);
            noResultView.setVisibility(View.VISIBLE);
            hideSugListIfShowing();
        }

    }

    /**
     * Runs on the recorder thread. Records the swift city together with the last chosen city and
     * the current input as a show event.
     */
    @WorkerThread
    private void trackSwiftCitySug(RegionResult region) {
        if (region == null) {
            return;
        }
        JSONObject value = new JSONObject();
        value.put("SugName", region.getCityName());
        value.put("sugCityId", region.getCityId());
        value.put("cityName", CityUtils.getLastCityName());
        value.put("cityId", CityUtils.getLastCityId());
        value.put("inputText", inputText);

        HotelTrackEntity track = new HotelTrackEntity();
        track.category = "次级页-关键词Sug页";
        track.label = "搜索栏-Sug";
        track.value = value.toJSONString();
        if (searchParam != null) {
            track.rCity = searchParam.CityName;
        }

        HotelTCTrackTools.trackShow(this, track);

    }

    /**
     * Same payload as trackSwiftCitySug, but recorded as a click when the swift city is tapped.
     */
    @WorkerThread
    private void trackSwiftCitySugClick(RegionResult region) {
        if (region == null) {
            return;
        }
        JSONObject value = new JSONObject();
        value.put("SugName", region.getCityName());
        value.put("sugCityId", region.getCityId());
        value.put("cityName", CityUtils.getLastCityName());
        value.put("cityId", CityUtils.getLastCityId());
        value.put("inputText", inputText);

        HotelTrackEntity track = new HotelTrackEntity();
        track.category = "次级页-关键词Sug页";
        track.label = "搜索栏-Sug";
        track.value = value.toJSONString();
        if (searchParam != null) {
            track.rCity = searchParam.CityName;
        }

        HotelTCTrackTools.trackClick(this, track);
    }


    /**
     * Records the tapped suggestion's name, type and position. Despite its name, it is sent as a
     * click event.
     */
    private void trackSugShowInfo(int position, KeyWordSuggestV5 sug) {
        JSONObject value = new JSONObject();
        value.put("SugName", sug.Name);
        value.put("SugType", sug.Type);
        value.put("SugOrder", position);

        HotelTrackEntity track = new HotelTrackEntity();
        track.category = "次级页-关键词Sug页";
        track.label = "搜索栏-Sug";
        track.value = value.toJSONString();
        if (searchParam != null) {
            track.rCity = searchParam.CityName;
        }

        HotelTCTrackTools.trackClick(this, track);
    }


    /**
     * Region type 4 reports the region name, and other types report the city name, together with
     * the region type and position.
     */
    private void trackRegionSugInfo(int position, RegionResult region) {
        JSONObject value = new JSONObject();
        if (region.regionType == 4) {
            value.put("SugName", region.getRegionNameCn());
        } else {
            value.put("SugName", region.getCityName());
        }

        value.put("SugType", region.regionType);
        value.put("SugOrder", position);

        HotelTrackEntity track = new HotelTrackEntity();
        track.category = "次级页-关键词Sug页";
        track.label = "搜索栏-Sug";
        track.value = value.toJSONString();
        if (searchParam != null) {
            track.rCity = searchParam.CityName;
        }
        HotelTCTrackTools.trackClick(this, track);
    }

    /**
     * Serializes the whole suggestion with Gson. Any failure is logged so tracking never
     * interrupts the selection.
     */
    private void trackSugClickInfo(int position, KeyWordSuggestV5 v5) {

        try {
            InfoEvent etInfo = new InfoEvent();
            etInfo.put("hsn", position);
            etInfo.put("etinf", new Gson().toJson(v5));
            HotelProjecMarktTools.recordGlobalInfoEvent("keywordsugPage", "keywordsug", etInfo);
        } catch (Exception e) {
            LogWriter.logError("keyword", "recordSugClickInfoEvent", e);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {

        // Removes every pending message from both handlers, so delayed suggest, close and focus
        // messages cannot run after destruction.
        hideSugListIfShowing();
        if (handler3 != null) {
            handler3.removeCallbacksAndMessages(null);
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Stores the suggestion's filter data in keyword's tag, where openHotelList reads it back.
     * Coordinates that fail to parse become 0.0.
     */
    private void applySugFilter(KeyWordSuggestV5 subsug) {
        FilterItemResult hotkeyword = new FilterItemResult();
        hotkeyword.filterName = subsug.getName();

        hotkeyword.filterGeo = new HotelGeoInfo();
        hotkeyword.filterGeo.lat = HotelUtils.parseDouble(subsug.getLat(), 0.0);
        hotkeyword.filterGeo.lng = HotelUtils.parseDouble(subsug.getLng(), 0.0);

        // Only a positive filter type on a non-25 suggestion marks the keyword as a filter.
        // showPosition then becomes 4 when isTake2Area is true and 3 otherwise, and openHotelList
        // uses it to pick the left filter list or the area slot.
        if (subsug.getFilterType() > 0 && subsug.getType() != 25) {
            hotkeyword.setTypeId(subsug.getNewFilterType());
            hotkeyword.filterId = subsug.getFilterId();

            keyword.setFilter(true);
            hotkeyword.showPosition = hotkeyword.isTake2Area() ? 4 : 3;
        } else {
            hotkeyword.setTypeId(subsug.getNewFilterType());
            hotkeyword.filterId = subsug.getFilterId();

        }

        hotkeyword.setTraceToken(subsug.getSugActInfo());
        keyword.setTag(hotkeyword);
    }

    /**
     * Needs selectedFilter and keyword to be set, as selectItem does. Turns the filter into the
     * keyword's type, id, name and tag, saves history, writes the result and closes.
     */
    private void finishWithFilterResult() {
        Intent data = new Intent();
        // Area filters get type 10 and showPosition 4. Type ids 1036, 11 and 1008 map to keyword
        // types 9, -1 and 19. Every other filter gets type 10 with showPosition 3.
        if (selectedFilter.isTake2Area()) {
            selectedFilter.showPosition = 4;
            keyword.setType(10);
            keyword.setFilter(true);
        } else {
            if (selectedFilter.typeId == 1036) {
                keyword.setType(9);
            } else if (selectedFilter.typeId == 11) {
                keyword.setType(-1);
            } else if (selectedFilter.typeId == 1008) {
                keyword.setType(19);
            } else {
                selectedFilter.showPosition = 3;
                keyword.setType(10);
                keyword.setFilter(true);
            }

        }


        keyword.setNewFilterType(selectedFilter.getTypeId());
        keyword.setId("" + selectedFilter.filterId);
        keyword.setHotelFilterFlag("hotkeyword");
        keyword.setName(selectedFilter.filterName);
        keyword.setTag(selectedFilter);
        // This setText schedules a suggest request through afterTextChanged. initCtripPromotion at
        // the end removes that pending message before closing.
        searchEdit.setText(keyword.getName());

        HotelSearchUtils.saveKeywordSearchHistory(this, keyword, cityId, isGlobal);
        if (!fromIndex) {
            data.putExtra("keyword_object", keyword);
            data.putExtra("HotelDatepickerParam", datepickerParam);
        } else {
            data.putExtra("keyword_object", applyKeywordSearchJson());
            data.putExtra("HotelDatepickerParam", new Gson().toJson(datepickerParam));
        }
        data.putExtra("isGlobal", isGlobal);
        data.putExtra("isGat", isGat);
        data.putExtra(HotelConstants.SUG_TRACE_TOKEN, selectedFilter.getTraceToken());


        if (HotelUtils.isTrue(isFromXczs)) {
            Tc_KeyOptions opts = new Tc_KeyOptions();
            if (!TextUtils.isEmpty(locationCityName)) {
                opts.cityName = locationCityName;
            }

            opts.tagName = keyword.getName();
            data.putExtra("keyOptions", new Gson().toJson(opts));
            setResult(113, data);
        } else {
            setResult(RESULT_OK, data);
        }
        initCtripPromotion();
    }

    /**
     * Common close path: hides the keyboard, drops any pending suggest message and posts message
     * 100, which finishes the page 400 ms later.
     */
    public void initCtripPromotion() {
        if (searchEdit != null) {
            HotelUtils.hideSoftInput(this, searchEdit, 0);
        }

        if (handler3 != null) {
            handler3.removeMessages(1);
            Message message = handler3.obtainMessage(100);
            handler3.sendMessageDelayed(message, 400);
        }

    }


    /**
     * Records one keystroke event with sub-event type 2. The content is marked as pasted when it
     * equals the text of the clipboard's first item.
     */
    private void trackKeywordInput(String text) {
        ApposeApicultureEntity entity = new ApposeApicultureEntity();
        entity.setPt(HotelDotUtils.mapPageName(HotelSearchKeyWordSelectActivityNew.class.getSimpleName()));
        entity.setTri("keyword_input");
        entity.setEventType(4);
        entity.setSubEventType(2);
        if (isGlobal || isGat) {
            entity.setBiz("Ghotel");
        } else {
            entity.setBiz("hotel");
        }

        ApposeApicultureEntitf etinf = new ApposeApicultureEntitf();
        etinf.setContent(text);

        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            ClipData clip = cmb.getPrimaryClip();
            if (clip != null) {
                if (clip.getItemCount() > 0) {
                    ClipData.Item item = clip.getItemAt(0);
                    if (item != null && item.getText() != null) {
                        if (TextUtils.equals(item.getText().toString(), text)) {
                            etinf.setPaste(true);
                        }
                    }
                }
            }

        }


        entity.setEtinf(etinf);

        HotelDotUtils.saveApicultureRecord(4L, entity);


        Log.e("dd----", "ApposeApicultureEntity "+entity.toString());
    }


    /**
     * Callback from the hot keyword adapter. category must be non-null, since its name is tracked.
     * typeId 1036 sets selectedType to 1889 so a returning detail page finishes through
     * finishWithFilterResult.
     */
    @Override
    public void onKeywordFilterClick(FilterItemResult item, FilterItemResult category, int pos) {
        if (item == null) {
            return;
        }
        sugActInfo = item.getTraceToken();
        if (1036 == item.getTypeId()) {
            selectedType = 1889;
        } else {
            trackHotKeywordInfo(item.getTraceToken(), "keyword_hot");
        }
        selectItem(item);
        trackSugRecord(getFilterTrackName(category), item.filterName);
        JSONObject object = new JSONObject();
        object.put("pos", pos);
        object.put("k", item.filterName);
        object.put("locCId", CityUtils.getLocationCityId());
        object.put("cityId", searchParam != null ? searchParam.CityID : cityId);
        object.put("ctType", category.getFilterName());
        object.put("ctId", item.typeId);

        HotelTrackEntity track = new HotelTrackEntity();
        track.category = "次级页-关键词二级页";
        track.label = "关键词点击";
        track.value = object.toJSONString();
        if (searchParam != null) {
            track.rCity = searchParam.CityName;
            track.rCityId = searchParam.CityID;
        }
        HotelTCTrackTools.trackClick(this, track);

    }

    /**
     * Region types 36 and 37 go to openRankPage. Type 4 opens a hotel detail, using the region id
     * as the hotel id and hmt as the flag. Any other type is returned as a region result.
     */
    private void openRegion(RegionResult selectedRegion) {
        int hmt = selectedRegion.getHmt();
        sugActInfo = selectedRegion.sugActInfo;
        if (selectedRegion != null && (selectedRegion.regionType == 36 || selectedRegion.regionType == 37)) {
            openRankPage();
        } else if (selectedRegion != null && selectedRegion.regionType == 4) {
            openHotelDetail("" + selectedRegion.regionId, selectedRegion.sugActInfo, hmt, 0, null);
        } else {
            openRegionResult(selectedRegion);
        }
    }

    /**
     * Builds a ranking web page address from the suggestion's region id, properties id, the
     * current city name and the stay dates. Type 36 and 37 use different pages, and the activity
     * finishes in every case.
     */
    private void openSugDestination(KeyWordSuggestV5 selectedSug) {
        String checkInDate = new SimpleDateFormat("yyyy-MM-dd").format(searchParam.CheckInDate.getTime());
        String checkOutDate = new SimpleDateFormat("yyyy-MM-dd").format(searchParam.CheckOutDate.getTime());
        if (36 == selectedSug.getType()) {
            String url = "https://m.hotelsite.example/hybirdhotel/topSell/?searchentranceid=home2search&ranklevel=1&cityid=" + selectedSug.getRegionId();
            url = url + "&cityname=" + cityName;
            url = url + "&checkin=" + checkInDate;
            url = url + "&checkout=" + checkOutDate;
            url = url + "&areaname=" + cityName;
            url = url + "&levelid=" + selectedSug.getRegionId();
            url = url + "&levelNewId=" + selectedSug.getRegionId();
            url = url + "&ranklistid=" + selectedSug.getPropertiesId();
            url = url + "&ranknewid=" + selectedSug.getPropertiesId();
            url = url + "&hotelTypeId=" + selectedSug.getPropertiesId();
            HotelUtils.openUrl(this, url, false, false);
        } else if (37 == selectedSug.getType()) {
            String url = "https://m.hotelsite.example/hybirdhotel/selectRank/?searchentranceid=home2search&ranklevel=1&cityid=" + selectedSug.getRegionId();
            url = url + "&cityname=" + cityName;
            url = url + "&checkin=" + checkInDate;
            url = url + "&checkout=" + checkOutDate;
            url = url + "&levelid=" + selectedSug.getRegionId();
            url = url + "&ranklistid=" + selectedSug.getPropertiesId();
            url = url + "&ranknewid=" + selectedSug.getPropertiesId();
            HotelUtils.openUrl(this, url, false, false);
        }
        finish();

    }

    /**
     * Records a click on the keyword page with the given label and the search city, when
     * searchParam exists.
     */
    public void trackKeywordLabel(String label) {
        HotelTrackEntity track = new HotelTrackEntity();
        track.category = "次级页-关键词二级页";
        track.label = label;
        if (searchParam != null) {
            track.rCity = searchParam.CityName;
        }
        HotelTCTrackTools.trackClick(this, track);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 跳转酒店列表
     *
     * @param flag 是否为下一层推荐
     */
    private void openHotelList(boolean flag) {
        // Rebuilds keyword from selectedSug, using the sub name when flag is true, and passes it
        // with any filter tag to the hotel list.
        Bundle data = new Bundle();
        {
            //设置KeyWord
            setKeywordFromSug(selectedSug, flag);
            ArrayList<HotelSearchChildDataInfo> arrayList = new ArrayList<>();
            if (keyword != null) {
                data.putSerializable("keywordinfo", keyword);

                // The tag is re-read from its string form as a FilterItemResult. showPosition 3
                // puts it in the left filter list; any other position is sent as area JSON.
                if (keyword.getType() != 25 && keyword.isFilter() && keyword.getTag() != null) {
                    FilterItemResult filterItem = JSON.parseObject(keyword.getTag().toString(), FilterItemResult.class);
                    if (filterItem != null) {
                        HotelSearchChildDataInfo searchItem = new HotelSearchChildDataInfo();
                        searchItem.setName(filterItem.getFilterName());
                        searchItem.setTag(filterItem.getSelf());

                        if (filterItem.showPosition == 3) {
                            arrayList.add(searchItem);
                        } else {
                            String modelJson = new Gson().toJson(searchItem);
                            data.putString("hotelfilterinfo_area", modelJson);

                        }
                    }
                }
            }

            if (!arrayList.isEmpty()) {
                data.putSerializable("hotelfilterinfo_left", arrayList);
            }

        }
        ShuntConstant.defaultShuntValue = ShuntConstant.shuntValue;
        data.putInt("search_type", 0);
        data.putString("appfrom", ShuntConstant.shuntValue);
        data.putString("HotelSearchParam", new Gson().toJson(searchParam));
        // Jump code 3 for a sub-suggestion and 2 otherwise. onActivityResult handles both codes by
        // returning the same suggestion through handleSugSelection.
        URLBridge.createInnerRouter("hotel", "hotellist").withExtras(data).withJumpCode(flag ? 3 : 2)
                .start(this);
    }

    /**
     * Sets the shared global and GAT flags, then starts the detail page with the default stay
     * range from DateTimeUtils. An empty trace token marks the request with the hotkeyword flag.
     */
    private void openHotelDetail(String hotelId, String sugActInfo, int gatCity, long currentTime, String timeZone) {
        HotelMergeUtils.isGlobal = this.isGlobal;
        HotelMergeUtils.isGat = gatCity != 0;
        Intent intent = UtilHotelDetailsAbout.getHotelDetailsIntent(this);
        intent.putExtra("type", 1);
        intent.putExtra("isGlobal", this.isGlobal);
        intent.putExtra("isGat", gatCity != 0 ? true : false);

        if (currentTime != 0 && !TextUtils.isEmpty(timeZone)) {
            intent.putExtra("currentTime", currentTime);
            intent.putExtra("timeZone", timeZone);
        }
        HotelInfoRequestParam param = new HotelInfoRequestParam();
        param.HotelId = hotelId;
        param.setSearchEntranceId(searchEntranceId);
        param.setSearchActivityId(searchActivityId);

        Calendar[] array = DateTimeUtils.getSearchDateRange(this.isGlobal);
        if (array != null) {
            param.CheckInDate = array[0];
            param.CheckOutDate = array[1];
        }
        param.sugActInfo = sugActInfo;
        if (TextUtils.isEmpty(sugActInfo)) {
            param.hotelFilterFlag = "hotkeyword";
        }
        intent.putExtra("showCheckInDateTip", false);
        intent.putExtra("HotelInfoRequestParam", JSON.toJSONString(param));

        // The new detail page takes a Bundle. orderOrigin is "1" for global, "2" for GAT and "0"
        // otherwise, with global checked first. The old page is started for request code 1, which
        // onActivityResult handles by selectedType.
        if (ABTUtils.isNewDetail()) {
            Bundle data = new Bundle();
            data.putString("hotelId", "" + hotelId);
            if (param.CheckInDate != null && param.CheckOutDate != null) {
                String newCheckin = HotelUtils.formatDate(param.CheckInDate);
                String newCheckOut = HotelUtils.formatDate(param.CheckOutDate);
                data.putString("checkIn", newCheckin);
                data.putString("checkOut", newCheckOut);
            }
            if (HotelMergeUtils.isGlobal) {
                data.putString("orderOrigin", "1");
            } else if (HotelMergeUtils.isGat) {
                data.putString("orderOrigin", "2");
            } else {
                data.putString("orderOrigin", "0");
            }
            data.putString("appFrom", ShuntConstant.shuntValue);
            if (HotelUtils.isDetailRouteEnabled(this)) {
                URLBridge.createInnerRouter("hotel", "hotelDetail").withExtras(data).withJumpCode(1)
                        .start(this);
            } else {
                HotelUtils.startHotelDetail(this, data);
            }
            // When shared destination data exists and a filter was picked, its name and trace
            // token are copied into the shared search data and pushed out.
            if (HotelNativeMethodCallHandler.destinationResult != null && selectedFilter != null) {
                HotelNativeMethodCallHandler.destinationResult.topKeywords = selectedFilter.filterName;
                HotelNativeMethodCallHandler.searchData.traceToken = this.sugActInfo;
                HotelNativeMethodCallHandler.traceToken = HotelNativeMethodCallHandler.searchData.traceToken;
                syncFlutterSearchData();
            }
        } else {
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Does nothing without a channel. Otherwise it sends the destination data as JSON through the
     * channel and also saves it.
     */
    private void syncFlutterSearchData() {
        if (HotelNativeMethodCallHandler.searchChannel == null) {
            return;
        }
        HotelNativeMethodCallHandler.searchChannel.invokeMethod("homepage_searchDataSyncCallback", JSON.toJSONString(HotelNativeMethodCallHandler.destinationResult));
        FlutterBeanDataUtil.saveSearchData(JSON.toJSONString(HotelNativeMethodCallHandler.destinationResult));
    }

    /**
     * 根据type转为整数值keyword类型
     */
    private void setKeywordFromSug(KeyWordSuggestV5 suggetKey, boolean isFromSubName) {
        // newFilterType 1036, 1008 and 1039 map to keyword types 9, 19 and 23. Other suggestions
        // map by type: 3 to 5 give 10, 6 gives 99, 8 to 12 give 812, 13, 14, 16 to 18, 22 and 25
        // keep their type, and anything else gives 10. For example, type 9 with filter type 0
        // becomes 812 and gets a filter tag.
        int sugType = suggetKey.getType();
        if (keyword != null) {
            keyword = null;
        }
        keyword = new HotelKeyword();
        if (isFromSubName) {
            keyword.setName(suggetKey.getSubName());
        } else {
            keyword.setName(suggetKey.getName());
        }
        keyword.setId(suggetKey.getPropertiesId());
        keyword.setLat(HotelUtils.parseDouble(suggetKey.getLat(), 0.0));
        keyword.setLng(HotelUtils.parseDouble(suggetKey.getLng(), 0.0));
        keyword.setSugActInfo(suggetKey.getSugActInfo());
        keyword.setKeywordTypeName(suggetKey.getKeywordTypeName());
        keyword.setGatCity(isGat ? 1 : 0);
        keyword.setNewFilterType(suggetKey.getNewFilterType());
        keyword.setReferItemList(suggetKey.getReferItemList());
        keyword.setThirdPartPoiId(suggetKey.getThirdPartPoiId());

        int filterType = suggetKey.getNewFilterType();
        if (1036 == filterType) {
            keyword.setType(9);
        } else if (1008 == filterType) {
            keyword.setType(19);
        } else if (1039 == filterType) {
            keyword.setType(23);
        } else {
            if (sugType <= 5 && sugType >= 3) {
                keyword.setType(10);
            } else if (sugType == 6) {
                keyword.setType(99);
            } else if (sugType >= 8 && sugType <= 12) {
                keyword.setType(812);
            } else if (sugType == 13 || sugType == 14 || (sugType >= 16 && sugType <= 18) || sugType == 22) {
                keyword.setType(sugType);
            } else if (sugType == 25) {
                keyword.setType(sugType);
            } else {
                keyword.setType(10);
            }
            // 将与品类相关的Key写进Tag
            applySugFilter(suggetKey);
        }
    }

    /**
     * Returns a region result with sugType 101. The global and GAT flags come from selectedRegion
     * rather than the argument.
     */
    private void openRegionResult(RegionResult region) {
        if (region != null) {
            trackHotKeywordInfo(region.sugActInfo, "keyword_query_list");
            Intent data = new Intent();
            data.putExtra("sugType", 101);
            Gson gson = new Gson();
            data.putExtra("regionresult", gson.toJson(region));
            data.putExtra(HotelConstants.SUG_TRACE_TOKEN, region.sugActInfo);
            data.putExtra("isGlobal", selectedRegion.getSugOrigin() == 1);
            data.putExtra("isGat", selectedRegion.getHmt() == 1);
            HotelMergeUtils.isGat = selectedRegion.getHmt() == 1;
            HotelMergeUtils.isGlobal = selectedRegion.getSugOrigin() == 1;
            // Callers matching isFromXczs need a converted city id first. Global or GAT regions
            // send their own id when regionType is 0 and the parent id otherwise; other regions
            // send the parent id. handleCityResult then sets the result.
            if (HotelUtils.isTrue(isFromXczs)) {
                if (region.sugOrigin == 1 || region.getGatCity() == 1) {
                    requestTIdByEId(region.getRegionType() == 0 ? region.getRegionId() : region.getParentId(), true, region);
                } else {
                    requestTIdByEId(region.getParentId(), false, region);
                }
            } else {
                setResult(RESULT_OK, data);
                initCtripPromotion();
            }

        }
    }

    /**
     * Stores the flag and region before sending, so handleCityResult can build the result when the
     * response arrives. Exceptions are logged and no request is made.
     */
    private void requestTIdByEId(String eCityId, boolean isInternational, RegionResult regionResult) {
        try {
            this.isInternational = isInternational;
            this.regionResult = regionResult;
            JSONObject object = new JSONObject();
            object.put("eCityId", eCityId);
            RequestOption requestOption = new RequestOption();
            requestOption.setJsonParam(object);
            requestHttp(requestOption, HotelAPI.getTIdByEId, StringResponse.class, false);
        } catch (Exception e) {
            LogWriter.logThrowable(e, 0);
        }

    }

    /**
     * Records a selection with sub-event type 1, the given tracking id and the selected name,
     * tagged for the global or domestic business.
     */
    private void trackSugRecord(String trackId, String name) {

        ApposeApicultureEntity entity = new ApposeApicultureEntity();
        entity.setPt(HotelDotUtils.mapPageName(HotelSearchKeyWordSelectActivityNew.class.getSimpleName()));
        entity.setTri(trackId);
        entity.setEventType(4);
        entity.setSubEventType(1);
        if (isGlobal || isGat) {
            entity.setBiz("Ghotel");
        } else {
            entity.setBiz("hotel");
        }

        ApposeApicultureEntitf etinf = new ApposeApicultureEntitf();
        etinf.setContent(name);
        entity.setEtinf(etinf);

        HotelDotUtils.saveApicultureRecord(4L, entity);


        Log.e("dd----", "ApposeApicultureEntity "+entity.toString());
    }

    /**
     * Stores the new region id. When fromIndex is true, it returns a region result; otherwise it
     * opens the global hotel list with the old id.
     */
    private void openMappedRegion(MappingResult entity) {
        String hotelId = entity.getOldId();
        if (selectedRegion != null) {
            selectedRegion.setRegionNewId(entity.getNewId());
            if (fromIndex) {
                openRegionResult(selectedRegion);
            } else {
                openGlobalHotelList(hotelId, selectedRegion.getRegionNameCn());
            }
        }
    }

    /**
     * hotelId must be a decimal integer string, because parseInt throws otherwise. Builds a filter
     * with the region, default dates and a single IHotelRoomPerson(2, "", 0) entry.
     */
    private void openGlobalHotelList(String hotelId, String globalCityName) {
        HotelMergeUtils.isGlobal = selectedRegion.getSugOrigin() == 1;
        HotelMergeUtils.isGat = selectedRegion.getHmt() == 1;
        Bundle globalCityRegionData = new Bundle();
        GlobalHotelSearchFilterEntity filterEntity = new GlobalHotelSearchFilterEntity();
        filterEntity.regionId = Integer.parseInt(hotelId);
        filterEntity.globalCityName = globalCityName;
        filterEntity.locationType = selectedRegion.getLocationType();
        if (selectedRegion.regionType != 0
                && !TextUtils.isEmpty(selectedRegion.regionNameCn)) {
            IHotelSugDataTypeEntity iaHotelSugDataTypeEntity = new IHotelSugDataTypeEntity();
            iaHotelSugDataTypeEntity.composedName = selectedRegion.regionNameCn;
            globalCityRegionData.putString("IHotelSugDataTypeEntity", new Gson().toJson(iaHotelSugDataTypeEntity));
        }
        Calendar[] array = DateTimeUtils.getSearchDateRange(isGlobal);
        filterEntity.checkInDate = array[0];
        filterEntity.checkOutDate = array[1];
        List<IHotelRoomPerson> roomPersons = new ArrayList<>();
        roomPersons.add(new IHotelRoomPerson(2, "", 0));
        filterEntity.roomInfos = roomPersons;
        globalCityRegionData.putString("com.velralio.globalhotel.entity.GlobalHotelSearchFilterEntity",
                new Gson().toJson(filterEntity));
        globalCityRegionData.putBoolean("isFromGlobalHotelList", true);
        globalCityRegionData.putInt("isGat", selectedRegion.getHmt());
        RouteCenter.routeUrlWithBundle(this, RouteConfig.GlobalHotelListActivity.getRoutePath(), globalCityRegionData);
        // After one second, the previous list activity and this page are both finished, giving the
        // routed list time to start.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HotelIhotelTogetherABUtils.finishListActivity();
                finish();
            }
        }, 1000);
    }


    /**
     * A null suggestion skips straight to closing. Otherwise the keyword is rebuilt, shown and
     * returned with sugType 100. History is saved only when the name is not blank and a city id
     * exists.
     */
    private void handleSugSelection(KeyWordSuggestV5 suggetKey, boolean isFromSubName) {
        if (suggetKey != null) {
            trackHotKeywordInfo(suggetKey.sugActInfo, "keyword_query_list");
            setKeywordFromSug(suggetKey, isFromSubName);
            searchEdit.setText(keyword.getName());
            if (!TextUtils.isEmpty(keyword.getName())) {
                searchEdit.setSelection(keyword.getName().length());
            }
            Intent data = new Intent();
            if (!fromIndex) {
                data.putExtra("keyword_object", keyword);
                data.putExtra("HotelDatepickerParam", datepickerParam);
            } else {
                data.putExtra("keyword_object", applyKeywordSearchJson());
                data.putExtra("HotelDatepickerParam", new Gson().toJson(datepickerParam));
            }
            data.putExtra("isGlobal", isGlobal);
            data.putExtra("isGat", isGat);
            data.putExtra("sugType", 100);
            data.putExtra(HotelConstants.SUG_TRACE_TOKEN, suggetKey.sugActInfo);
            if (!TextUtils.isEmpty(keyword.getName()) && !keyword.getName().trim().equals("") && !HotelUtils.isEmpty(cityId)) {
                HotelSearchUtils.saveKeywordSearchHistory(this, keyword, cityId, isGlobal);    //将操作后的keyword对象，添加到缓存中
            }
            if (HotelUtils.isTrue(isFromXczs)) {
                Tc_KeyOptions opts = new Tc_KeyOptions();
                if (!TextUtils.isEmpty(locationCityName)) {
                    opts.cityName = locationCityName;
                }

                opts.tagName = keyword.getName();
                data.putExtra("keyOptions", new Gson().toJson(opts));
                setResult(113, data);
            } else {
                setResult(RESULT_OK, data);
            }
        }

        initCtripPromotion();
    }

    /**
     * With the merge switch on, the detail page opens with the new id. The trace token comes from
     * the suggestion when selectedType is 0, from the region when it is 1, and from the keyword
     * otherwise.
     */
    private void openMappedHotel(MappingResult entity) {
        String hotelId = entity.getOldId();
        String newHotelID = entity.getNewId();
        String countryCode = entity.getCountryCode();
        long currentTimestamp = entity.getCurrentTime();
        String timeZone = entity.getTimeZone();
        boolean isIhotelABTest = HotelIhotelTogetherABUtils.isMergeSwitchOn();
        if (isIhotelABTest) {
            if (selectedType == 0) {
                openHotelDetail(newHotelID, selectedSug.getSugActInfo(), isGat ? 1 : 0, currentTimestamp, timeZone);
            } else if (selectedType == 1) {
                isGlobal = (selectedRegion.sugOrigin == 1);
                isGat = selectedRegion.getHmt() == 1;
                openHotelDetail(newHotelID, selectedRegion.getSugActInfo(), selectedRegion.getHmt(), currentTimestamp, timeZone);
            } else if (keyword != null) {
                openHotelDetail(newHotelID, keyword.getSugActInfo(), isGat ? 1 : 0, currentTimestamp, timeZone);
            }
        } else {
            // With the switch off, the older detail route gets the old id, yyyy-MM-dd dates and a
            // GAT flag taken from the suggestion or the region, depending on selectedType.
            Calendar[] hotelCalendar = DateTimeUtils.getSearchDateRange(isGlobal);
            Bundle args = new Bundle();
            args.putString("extra_indexfrom", "true");
            args.putString("hotelId", hotelId);
            if (hotelCalendar != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String ds = sdf.format(hotelCalendar[0].getTime());
                args.putString("checkInDate", ds);
                ds = sdf.format(hotelCalendar[1].getTime());
                args.putString("checkOutDate", ds);
            }
            if (selectedType == 0) {
                isGat = selectedSug.getGatCity() == 1;
                HotelMergeUtils.isGat = selectedSug.getGatCity() == 1;
                args.putInt("isGAT", selectedSug.getGatCity());
            } else if (selectedType == 1) {
                isGlobal = (selectedRegion.sugOrigin == 1);
                HotelMergeUtils.isGlobal = (selectedRegion.sugOrigin == 1);
                isGat = selectedRegion.getHmt() == 1;
                HotelMergeUtils.isGat = selectedRegion.getHmt() == 1;
                args.putInt("isGAT", selectedRegion.getHmt());
            }
            args.putBoolean("isFromOther", true);
            // isFrom 3 starts the page and finishes at once. Otherwise it waits for request code 1
            // in onActivityResult.
            if (isFrom == 3) {
                RouteCenter.routeUrlWithBundle(this, RouteConfig.GlobalHotelRestructDetailsActivity.getRoutePath(), args);
                finish();
            } else {
                RouteCenter.routeWithCode(this, RouteConfig.GlobalHotelRestructDetailsActivity.getRoutePath(), args, 1);
            }

        }
    }

    /**
     * Ignores null and locked-window calls. Filter items replace keyword with a new one; typeId
     * 1036 opens a hotel, mapped first for global or GAT, and other filters finish through
     * finishWithFilterResult.
     */
    public void selectItem(Object object) {
        if (object == null) {
            return;
        }
        if (isWindowLocked()) {
            return;
        }
        if (object instanceof FilterItemResult) {
            if (keyword != null) {
                keyword = null;
            }

            keyword = new HotelKeyword();
            selectedFilter = (FilterItemResult) object;
            if (1036 == selectedFilter.getTypeId()) {
                if (isGlobal || isGat) {
                    requestSugMapping(("" + selectedFilter.getFilterId()), "hotel", cityId, "0", false);
                } else {
                    openHotelDetail("" + selectedFilter.getFilterId(), selectedFilter.getTraceToken(), isGat ? 1 : 0, 0, null);
                }
            } else {
                finishWithFilterResult();
            }
        } else if (object instanceof HotelKeyword) {
            if (object != null) {
                keyword = (HotelKeyword) object;
                if (keyword.isHotelType()) {
                    if (isGlobal || isGat) {
                        requestSugMapping("" + keyword.getId(), "hotel", cityId, "0", false);
                    } else {
                        openHotelDetail("" + keyword.getId(), keyword.getSugActInfo(), isGat ? 1 : 0, 0, null);
                    }
                } else {
                    applyKeywordSelection(object);
                }
            }
        }
    }


    /**
     * keyword转json
     */
    public String applyKeywordSearchJson() {
        // Gson JSON of the current keyword, used when fromIndex is true, or null when there is
        // none.
        if (keyword != null) {
            return new Gson().toJson(keyword);
        }

        return null;
    }

    /**
     * object must be a HotelKeyword with a non-null name. It is shown in the box, returned with
     * its trace token, and the page closes.
     */
    public void applyKeywordSelection(Object object) {

        this.keyword = (HotelKeyword) object;

        searchEdit.setText(keyword.getName());
        searchEdit.setSelection(keyword.getName().length());
        hideSugListIfShowing();


        Intent data = new Intent();
        data.putExtra(HotelConstants.SUG_TRACE_TOKEN, keyword.getSugActInfo());
        if (!fromIndex) {
            data.putExtra("keyword_object", keyword);
        } else {
            data.putExtra("keyword_object", applyKeywordSearchJson());
        }
        data.putExtra("isGlobal", isGlobal);
        data.putExtra("isGat", isGat);
        if (HotelUtils.isTrue(isFromXczs)) {
            Tc_KeyOptions opts = new Tc_KeyOptions();
            if (!TextUtils.isEmpty(locationCityName)) {
                opts.cityName = locationCityName;
            }

            opts.tagName = keyword.getName();

            data.putExtra("keyOptions", new Gson().toJson(opts));
            setResult(113, data);
        } else {
            setResult(RESULT_OK, data);
        }

        initCtripPromotion();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is a returning detail page. selectedType 1889 returns the picked filter,
        // and 2 returns without closing. Other values return the suggestion, the region, or the
        // keyword, according to selectedType and selectedPosition.
        if (requestCode == 1) {
            try {
                if (1889 == selectedType) {
                    if (data != null) {
                        datepickerParam = (HotelDatepickerParam) data.getSerializableExtra("HotelDatepickerParam");

                    } else {
                        datepickerParam = new HotelDatepickerParam();
                    }
                    finishWithFilterResult();
                    trackHotKeywordInfo(selectedFilter.getTraceToken(), "keyword_hot");

                } else if (2 == selectedType) {
                    return;
                } else {
                    if (data != null) {
                        datepickerParam = (HotelDatepickerParam) data.getSerializableExtra("HotelDatepickerParam");
                    } else {
                        datepickerParam = new HotelDatepickerParam();
                    }
                    if (selectedType == 0) {
                        handleSugSelection(suggestResult.getSuggestList().get(selectedPosition), false);
                    } else if (1 == selectedType) {
                        openRegionResult(suggestResult.getRegionSuggestList().get(selectedPosition));
                    } else {
                        applyKeywordSelection(keyword);
                    }
                }
            } catch (Exception e) {
                LogWriter.logException(logTag, 0, e);
                initCtripPromotion();
            }
        } else if (requestCode == 2) {
            handleSugSelection(suggestResult.getSuggestList().get(selectedPosition), false);
        } else if (requestCode == 3) {
            handleSugSelection(selectedSug, true);
        }

    }


    /**
     * These lifecycle overrides only delegate to the base class.
     */
    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
