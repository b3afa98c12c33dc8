/*
 * Shows the hot-search keywords for one city and turns a tapped keyword into a search selection
 * that is handed back to the calling activity. setArguments stores the city, then onCreateView
 * inflates the view and loadHotItems either requests the hot-search list or reuses the cached
 * response, which onTaskPost parses and binds to the list. A tap goes from onKeywordFilterClick to
 * handleFilterSelection: type id 1036 items open a hotel detail page (directly for a domestic
 * city, or after a sug-mapping request for a global or GAT city), and every other item goes
 * through applyFilterSelection, which builds the keyword and finishes the activity with a result.
 * The shared fields keyword, filterItem, datePickerParam and cityInfo carry one selection across
 * these calls, and static fields on HotelMergeUtils and HotelNativeMethodCallHandler are written
 * so that other screens see the same choice.
 */
package com.velralio.hotel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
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
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.CityInfo;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.GetRegionHotSearchResp;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.oldGlobal.MappingEntity;
import com.velralio.hotel.oldGlobal.MappingItem;
import com.velralio.hotel.entity.MappingResult;
import com.velralio.hotel.entity.RegionResult;
import com.velralio.hotel.performance.Shunt.ShuntConstant;
import com.velralio.hotel.plugins.handler.HotelNativeMethodCallHandler;
import com.velralio.hotel.request.GetRegionHotSearchReq;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.FlutterBeanDataUtil;
import com.velralio.hotel.utils.HotelIhotelTogetherABUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.UtilHotelDetailsAbout;
import com.velralio.lib.ui.view.calendar.HotelDatepickerParam;
import com.velralio.utils.HotelMergeUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qualerel.urlroute.URLBridge;

import io.flutter.plugin.common.MethodChannel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class HotelCityHotSearchFragment extends PluginBaseNetFragment implements HotelKeywordFilterAdapter.KeywordFilterListener {

    private View loadingView;
    private View netErrorView;
    private RelativeLayout hotSearchFrame;
    private RecyclerView recyclerView;

    private View rootView;
    private CityInfo cityInfo;
    private HotelKeyword keyword;
    private FilterItemResult filterItem;
    private HotelDatepickerParam datePickerParam;
    /**
     * Set to 1889 when a type id 1036 item is tapped; onActivityResult applies a returned
     * selection only while it holds that value, and -1 means nothing is pending.
     */
    public int pendingRequestCode = -1;
    private HotelKeywordFilterAdapter keywordAdapter;
    private String cityName;
    private String cityId;
    private int cityShowType;
    private boolean isGat;
    /**
     * Becomes true when the region hot-search request fails or times out, is what
     * isErrorSuppressed reports to the base class, and is cleared again by onRetry.
     */
    private boolean skipRequest;
    private boolean isGlobal;
    private String traceToken;
    private String searchActivityId;
    public String searchEntranceId;
    private boolean isFromIndex;
    /**
     * Cached parsed hot-search response; it outlives a recreated view, so loadHotItems binds it
     * again instead of sending a new request.
     */
    private GetRegionHotSearchResp regionHotSearchResp;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(HotelCityHotSearchFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelCityHotSearchFragment", container);
        // The root view is kept in a field, so a fragment instance inflates its layout once;
        // initViews still runs on every call and rebinds the child views and the retry listener.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ih_hotel_city_hot_search, container, false);
        }
        initViews(rootView);
        loadHotItems();
        View view1 = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(HotelCityHotSearchFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelCityHotSearchFragment");
        return view1;
    }

    private void initViews(View rootView) {
        hotSearchFrame = (RelativeLayout) rootView.findViewById(R.id.rl_city_hot_search_frame);
        // getActivity() must be non-null here, so this relies on the fragment being attached while
        // its view is created.
        if (ABTUtils.useWhiteBackground()) {
            hotSearchFrame.setBackgroundColor(getActivity().getResources().getColor(R.color.ih_white));
        } else {
            hotSearchFrame.setBackgroundColor(getActivity().getResources().getColor(R.color.ih_color_ffebebeb));
        }

        recyclerView = (RecyclerView) rootView.findViewById(R.id.hotel_city_hot_search_recy);
        loadingView = rootView.findViewById(R.id.loading_wheel_layout);
        netErrorView = rootView.findViewById(R.id.hotel_neterror_view);
        // The retry button on the network-error view resends the hot-search request through
        // onRetry.
        rootView.findViewById(R.id.neterror_action).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        onRetry();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    /**
     * Only sets skipRequest, and only when the failed request was the region hot search; a null
     * request, option or husky returns early, and a failed getSugMapping request leaves the flag
     * unchanged.
     */
    private void shouldShowNetError(ElongRequest request) {
        if (request != null && request.getOption() != null) {
            IHusky husky = request.getOption().getHusky();
            if (husky == null) {
                return;
            }
            if (HotelAPI.getRegionHotSearch == husky) {
                skipRequest = true;
            }
        }
    }

    /**
     * Requires cityInfo and filterItem, both set by handleFilterSelection and applyFilterSelection
     * before this runs. A caller from the index page gets the keyword and date parameter as Gson
     * JSON strings; any other caller gets the objects themselves.
     */
    private void returnSelectedCity() {
        if (cityInfo == null) {
            return;
        }

        Intent intent = new Intent();
        if (!isFromIndex) {
            intent.putExtra("keyword_object", keyword);
            intent.putExtra("HotelDatepickerParam", datePickerParam);
        } else {
            intent.putExtra("keyword_object", getTagName());
            Gson gson = new Gson();
            intent.putExtra("HotelDatepickerParam", NBSGsonInstrumentation.toJson(gson, datePickerParam));
        }
        intent.putExtra(HotelConstants.TRACE_TOKEN, filterItem.getTraceToken());
        cityInfo.setFromNearby(false);
        // buildRegionResult is called here for its side effect of saving the chosen city to the
        // city history.
        buildRegionResult();
        cityInfo.setTraceToken(traceToken);
        intent.putExtra("cityInfo", JSON.toJSONString(cityInfo));
        // Flags are derived from the numeric fields, for example hotelType 1 gives isGlobal true
        // and isGAT 0 gives isGat false; the same values are copied into the static
        // HotelMergeUtils flags.
        intent.putExtra("isGlobal", cityInfo.getHotelType() != 0);
        intent.putExtra("isGat", cityInfo.getIsGAT() != 0);
        HotelMergeUtils.isGlobal = cityInfo.getHotelType() != 0;
        HotelMergeUtils.isGat = cityInfo.getIsGAT() != 0;
        getActivity().setResult(Activity.RESULT_OK, intent);
        finishWithTransition();
    }

    /**
     * Copies the current cityInfo into a RegionResult and stores it in the city history keyed by
     * its sugOrigin, which is set equal to hotelType. hmt becomes 1 when isGAT is 1 or when
     * HotelUtils.isHmtCity accepts the city name, so a city with isGAT 0 can still be marked 1 by
     * name.
     */
    private RegionResult buildRegionResult() {
        RegionResult result = new RegionResult();
        result.setComposedName(cityInfo.getName());
        result.setRegionNameCn(cityInfo.getName());
        result.setRegionId(cityInfo.getId());
        result.setCityTimeZone(cityInfo.getCityTimeZone());
        result.setHotelType(cityInfo.getHotelType());
        result.setSugOrigin(cityInfo.getHotelType());
        result.setCountryCode(cityInfo.getCountryCode());
        result.setCityName(cityInfo.getName());
        result.setCityId(cityInfo.getId());
        result.setHmt(cityInfo.getIsGAT() == 1 || HotelUtils.isHmtCity(cityInfo.getName()) ? 1 : 0);
        result.setRegionType(0);
        HotelSearchUtils.saveCityHistory(BaseApplication.getInstance(), result.getSugOrigin(), JSON.toJSONString(result));
        return result;
    }

    /**
     * Only name, id, hotel type and GAT flag are filled, taken from the arguments: isGlobal true
     * gives hotelType 1 and isGat true gives isGAT 1, otherwise 0.
     */
    private CityInfo buildCityInfo() {
        CityInfo cityInfo = new CityInfo();
        cityInfo.setName(cityName);
        cityInfo.setId(cityId);
        cityInfo.setHotelType(isGlobal ? 1 : 0);
        cityInfo.setIsGAT(isGat ? 1 : 0);
        return cityInfo;
    }

    private void loadHotItems() {
        if (regionHotSearchResp == null) {
            requestRegionHotSearch();
        } else {
            setupRecyclerView();
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            cityId = args.getString("hotSearchCityId", "");
            cityName = args.getString("hotSearchCityName", "");
            isGat = args.getBoolean("isGat", false);
            isGlobal = args.getBoolean("isGlobal", false);
            isFromIndex = args.getBoolean("extra_indexfrom", false);
            cityShowType = args.getInt("CITY_SHOW_TYPE", 0);
        }
    }

    public static HotelCityHotSearchFragment newInstance() {
        return new HotelCityHotSearchFragment();
    }

    @Override
    protected void initContentView() {

    }

    /**
     * A null response or an empty hot-item list leaves the RecyclerView without an adapter.
     * Registering this fragment as listener sends taps back to onKeywordFilterClick, and any
     * exception during binding is logged rather than thrown.
     */
    private void setupRecyclerView() {
        try {
            if (regionHotSearchResp == null) {
                return;
            }

            if (regionHotSearchResp == null || regionHotSearchResp.getHotItems() == null
                    || regionHotSearchResp.getHotItems().isEmpty()) {
                return;
            }
            keywordAdapter = new HotelKeywordFilterAdapter(getActivity(), regionHotSearchResp.getHotItems());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(keywordAdapter);
            keywordAdapter.setShowType(1);
            keywordAdapter.setKeywordFilterListener(this);
        } catch (Exception e1) {
            LogWriter.logException("HotelCityHotSearchFragment", 1, e1);
        }
    }

    /**
     * Without a city id it shows a tip dialog and sends nothing; otherwise the response comes back
     * in onTaskPost under HotelAPI.getRegionHotSearch.
     */
    private void requestRegionHotSearch() {
        if (HotelUtils.isEmpty((Object) cityId)) {
            DialogUtils.showMessage(getActivity(), "", getString(R.string.ih_hotel_keyword_no_city_info_tip));
            return;
        }

        GetRegionHotSearchReq reqOption = new GetRegionHotSearchReq();
        reqOption.setCityId(cityId);
        requestHttp(reqOption, HotelAPI.getRegionHotSearch, StringResponse.class, false);
    }

    @Override
    public void onKeywordFilterClick(FilterItemResult keywordFilter, FilterItemResult filterItemResult, int position) {
        if (keywordFilter == null) {
            return;
        }

        traceToken = keywordFilter.getTraceToken();
        if (1036 == keywordFilter.getTypeId()) {
            // The selection is applied once the detail page returns
            pendingRequestCode = 1889;
        } else {
            trackSearchEvent(keywordFilter.getTraceToken(), "keyword_hot");
        }
        handleFilterSelection(keywordFilter);
    }

    public String getRetryText() {
        return getString(R.string.ih_net_error_try_later);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1
                && 1889 == pendingRequestCode) {
            if (data != null) {
                datePickerParam = (HotelDatepickerParam) data
                        .getSerializableExtra("HotelDatepickerParam");
            } else {
                datePickerParam = new HotelDatepickerParam();
            }
            applyFilterSelection();
            trackSearchEvent(filterItem.getTraceToken(), "keyword_hot");
        }
    }

    @Override
    public void onTaskError(ElongRequest tag, NetFrameworkError error) {
        loadingView.setVisibility(View.GONE);

        netErrorView.setVisibility(View.VISIBLE);
        shouldShowNetError(tag);
        super.onTaskError(tag, error);
    }

    @Override
    public void onTaskPost(ElongRequest tag, IResponse rsp) {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);

        super.onTaskPost(tag, rsp);

        if (rsp == null) {
            return;
        }

        JSONObject jsonResponse;
        try {
            jsonResponse = (JSONObject) JSON.parse(((StringResponse) rsp).getContent());
        } catch (Exception e) {
            LogWriter.logError("HotelCityHotSearchFragment", "", (Throwable) e);
            return;
        }
        if (tag == null) {
            return;
        }

        // Both requests in this class pass a HotelAPI value as their husky, so the cast holds for
        // their callbacks.
        HotelAPI hotelAPI = (HotelAPI) tag.getOption().getHusky();
        if (checkJSONResponse(jsonResponse)) {
            switch (hotelAPI) {
                case getRegionHotSearch:
                    regionHotSearchResp = JSON.toJavaObject(jsonResponse, GetRegionHotSearchResp.class);
                    setupRecyclerView();
                    break;
                case getSugMapping:
                    // The search type is read back from the first entry of the mapping list in the
                    // sent request, which requestSugMapping builds with exactly one item.
                    JSONObject jsonReq = tag.getOption().getJsonParam();
                    JSONArray mappingList = jsonReq.getJSONObject("body").getJSONArray("mappingList");
                    JSONObject firstItem = mappingList.getJSONObject(0);
                    String searchType = firstItem.getString("type");

                    MappingEntity mappingEntity = JSON.parseObject(jsonResponse.toJSONString(), MappingEntity.class);
                    Map<String, MappingResult> mappingMap = mappingEntity.getMappingMap();
                    // Only the "hotel" type is handled; a missing map or a missing "hotel" entry
                    // shows an unknown-error toast, and any other type does nothing.
                    if (searchType.equals("hotel")) {
                        if (mappingMap != null) {
                            MappingResult mappingResult = mappingMap.get("hotel");
                            if (mappingResult != null) {
                                handleMappingResult(mappingResult);
                                return;
                            }
                        }
                        DialogUtils.showToast(getActivity(), getResources().getString(R.string.ih_unknown_error), true);
                    }
                    break;
            }
        }
    }

    @Override
    public void onTaskReady(ElongRequest tag) {
        loadingView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);

        super.onTaskReady(tag);
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest tag) {
        shouldShowNetError(tag);
        loadingView.setVisibility(View.GONE);

        netErrorView.setVisibility(View.VISIBLE);
        super.onTaskTimeoutMessage(tag);
    }

    public void onRetry() {
        requestRegionHotSearch();
        skipRequest = false;
    }

    /**
     * Maps the item to a keyword type. A take2Area item gives type 10 with the filter flag and
     * showPosition 4. Otherwise typeId 1036 gives 9, 11 gives -1, 1008 gives 19, and any other id
     * gives 10 with the filter flag and showPosition 3. For example, a typeId 1008 item that is
     * not take2Area gets type 19, its showPosition is unchanged and no filter flag is set. keyword
     * and filterItem must be non-null.
     */
    private void applyFilterSelection() {
        if (filterItem.isTake2Area()) {
            filterItem.showPosition = 4;
            keyword.setType(10);
            keyword.setFilter(true);
        } else {
            int typeId = filterItem.typeId;
            if(1036 == typeId){
                keyword.setType(9);
            }else if(11 == typeId){
                keyword.setType(-1);
            }else if(1008 == typeId){
                keyword.setType(19);
            }else {
                filterItem.showPosition = 3;
                keyword.setType(10);
                keyword.setFilter(true);
            }
        }
        keyword.setNewFilterType(filterItem.getTypeId());
        keyword.setId("" + filterItem.filterId);
        keyword.setHotelFilterFlag("hotkeyword");
        keyword.setName(filterItem.filterName);
        keyword.setTag(filterItem);

        // The keyword is saved to the history under the city id and the global flag before
        // cityInfo is rebuilt from the arguments.
        HotelSearchUtils.saveKeywordHistory(getActivity(), cityId, keyword, isGlobal);
        cityInfo = buildCityInfo();

        // With show type 3 the result is returned through returnSearchResult, which carries a
        // RegionResult; any other show type uses returnSelectedCity, which carries the cityInfo
        // JSON.
        if (cityShowType == 3) {
            // Pushes the new destination to the Flutter home page only when that page is enabled
            // and its method channel exists. Keywords, star and price data are reset to empty, and
            // isInterTabData takes HotelMergeUtils.isGlobal as it stands now, before
            // returnSearchResult writes it again.
            if (ABTUtils.isFlutterHomeEnabled() && HotelNativeMethodCallHandler.methodChannel != null) {
                HotelNativeMethodCallHandler.destinationBean.region.cityId = cityId;
                HotelNativeMethodCallHandler.destinationBean.region.city = cityName;
                HotelNativeMethodCallHandler.destinationBean.isInterTabData = HotelMergeUtils.isGlobal;

                HotelNativeMethodCallHandler.cityName = cityName;
                HotelNativeMethodCallHandler.cityId = cityId;
                HotelNativeMethodCallHandler.destinationBean.destinationCityName = cityName;
                HotelNativeMethodCallHandler.destinationBean.topKeywords = "";
                HotelNativeMethodCallHandler.destinationBean.starAndPrice = "";
                HotelNativeMethodCallHandler.destinationBean.stars = new String[0];
                HotelNativeMethodCallHandler.priceRangeData = null;
                HotelNativeMethodCallHandler.methodChannel.invokeMethod("homepage_searchDataSyncCallback", JSON.toJSONString(HotelNativeMethodCallHandler.destinationBean));
            }
            returnSearchResult(null);
        } else {
            returnSelectedCity();
        }
    }

    /**
     * Ignores null items, any item that is not a FilterItemResult, and every tap while the base
     * class reports the window as locked. A new HotelKeyword is made on every selection, so fields
     * from an earlier tap do not carry over.
     */
    public void handleFilterSelection(Object item) {
        if (item == null) {
            return;
        }

        if (isWindowLocked()) {
            return;
        }

        if (item instanceof FilterItemResult) {
            if (keyword != null) {
                keyword = null;
            }
            keyword = new HotelKeyword();
            filterItem = (FilterItemResult) item;

            // A type id 1036 item in a global or GAT city first needs a sug-mapping request; in a
            // domestic city the detail page opens directly, and isGat is false in that branch, so
            // the GAT argument is always 0.
            if(1036 == filterItem.getTypeId()){
                if (isGlobal || isGat) {
                    requestSugMapping(filterItem.getFilterId() + "", "hotel", cityId, "0", false);
                } else {
                    openHotelDetail(filterItem.getFilterId() + "", filterItem.getTraceToken(), isGat ? 1 : 0, 0, null);
                }
            }else {
                applyFilterSelection();
            }
        }
    }

    @Override
    public boolean isErrorSuppressed(ElongRequest request) {
        return skipRequest;
    }

    /**
     * With the merge switch on, the new id opens the shared detail page, and currentTime and
     * timeZone travel with it only when both are set. Otherwise the old id goes to the global
     * detail route with dates formatted as yyyy-MM-dd, and no dates are sent when the date range
     * is null. With show type 3 the activity then finishes without a result; otherwise the route
     * uses request code 1, so the result comes back to onActivityResult.
     */
    private void handleMappingResult(MappingResult mappingResult) {
        String originId = mappingResult.getOldId();
        String newId = mappingResult.getNewId();
        String countryCode = mappingResult.getCountryCode();
        long currentTime = mappingResult.getCurrentTime();
        String timeZone = mappingResult.getTimeZone();

        if (HotelIhotelTogetherABUtils.isMergeSwitchOn()) {
            if (keyword == null) {
                return;
            }
            openHotelDetail(newId, keyword.getSugActInfo(), isGat ? 1 : 0, currentTime, timeZone);
        } else {
            Calendar[] calendars = DateTimeUtils.getSearchDateRange(isGlobal);

            Bundle mBundle = new Bundle();
            mBundle.putString("extra_indexfrom", "true");
            mBundle.putString("hotelId", originId);
            if (calendars != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                mBundle.putString("checkInDate", sdf.format(calendars[0].getTime()));
                mBundle.putString("checkOutDate", sdf.format(calendars[1].getTime()));
            }
            mBundle.putBoolean("isFromOther", true);
            if (cityShowType == 3) {
                RouteCenter.routeUrlWithBundle(this, RouteConfig.GlobalHotelRestructDetailsActivity.getRoutePath(), mBundle);
                getActivity().finish();
            } else {
                RouteCenter.routeWithCode(this, RouteConfig.GlobalHotelRestructDetailsActivity.getRoutePath(), mBundle, 1);
            }
        }
    }

    /**
     * Sends exactly one mapping item; the getSugMapping branch of onTaskPost depends on that
     * single entry to recover the type.
     */
    private void requestSugMapping(String originId, String type, String regionId, String flag, boolean domesticGAT) {
        List<MappingItem> mappingItems = new ArrayList<MappingItem>();
        MappingItem mappingItem = new MappingItem();
        mappingItem.originId = originId;
        mappingItem.type = type;
        mappingItem.regionId = regionId;
        mappingItem.flag = flag;
        mappingItem.domesticGAT = domesticGAT;
        mappingItems.add(mappingItem);

        RequestOption requestOption = new RequestOption();
        JSONObject registerParam = new JSONObject();
        registerParam.put("mappingList", mappingItems);
        requestOption.setJsonParam(registerParam);
        requestHttp(requestOption, HotelAPI.getSugMapping, StringResponse.class, false);
    }

    /**
     * Writes the static HotelMergeUtils flags first, because the orderOrigin choice further down
     * reads them. currentTime and timeZone go into the intent only together; for example, a
     * currentTime of 0 leaves both out. The "hotkeyword" filter flag is set only when sugActInfo
     * is empty.
     */
    private void openHotelDetail(String hotelId, String sugActInfo, int isGat, long currentTime, String timeZone) {
        HotelMergeUtils.isGlobal = isGlobal;
        HotelMergeUtils.isGat = isGat != 0;
        Intent intent = UtilHotelDetailsAbout.getHotelDetailsIntent(getActivity());
        intent.putExtra("type", 1);
        intent.putExtra("isGlobal", isGlobal);
        intent.putExtra("isGat", isGat != 0);
        if (currentTime != 0 && !TextUtils.isEmpty(timeZone)) {
            intent.putExtra("currentTime", currentTime);
            intent.putExtra("timeZone", timeZone);
        }

        HotelInfoRequestParam requestParam = new HotelInfoRequestParam();
        requestParam.HotelId = hotelId;
        requestParam.setSearchEntranceId(searchEntranceId);
        requestParam.setSearchActivityId(searchActivityId);
        Calendar[] calendars = DateTimeUtils.getSearchDateRange(isGlobal);
        if (calendars != null) {
            requestParam.CheckInDate = calendars[0];
            requestParam.CheckOutDate = calendars[1];
        }
        requestParam.sugActInfo = sugActInfo;
        if (TextUtils.isEmpty(sugActInfo)) {
            requestParam.hotelFilterFlag = "hotkeyword";
        }
        intent.putExtra("showCheckInDateTip", false);
        String jsonRequestParam = JSON.toJSONString(requestParam);
        intent.putExtra("HotelInfoRequestParam", jsonRequestParam);

        // On the new detail page the order origin is "1" for a global hotel, otherwise "2" for
        // GAT, otherwise "0"; global is checked first, so a global GAT hotel gets "1".
        if (ABTUtils.isNewDetail()) {
            Bundle bundle = new Bundle();
            bundle.putString("hotelId", "" + hotelId);
            if (requestParam.CheckInDate != null && requestParam.CheckOutDate != null) {
                String checkInStr = HotelUtils.formatDate(requestParam.CheckInDate);
                String checkOutStr = HotelUtils.formatDate(requestParam.CheckOutDate);
                bundle.putString("checkIn", checkInStr);
                bundle.putString("checkOut", checkOutStr);
            }
            if (HotelMergeUtils.isGlobal) {
                bundle.putString("orderOrigin", "1");
            } else if (HotelMergeUtils.isGat) {
                bundle.putString("orderOrigin", "2");
            } else {
                bundle.putString("orderOrigin", "0");
            }
            bundle.putString("appFrom", ShuntConstant.shuntValue);

            if (HotelUtils.useUrlRoute(getActivity())) {
                URLBridge.createInnerRouter("hotel", "hotelDetail")
                        .withExtras(bundle).withJumpCode(1).start(getActivity());
            } else {
                HotelUtils.gotoHotelDetail(getActivity(), bundle);
            }

            // The Flutter destination records the tapped item's name as its top keyword. The
            // chained assignment gives both the static trace token and the search parameter's
            // trace token the value stored from the last tap.
            if (HotelNativeMethodCallHandler.destinationBean != null && filterItem != null) {
                HotelNativeMethodCallHandler.destinationBean.topKeywords = filterItem.filterName;
                HotelNativeMethodCallHandler.traceToken = HotelNativeMethodCallHandler.searchParam.traceToken = traceToken;
                syncFlutterSearchData();
            }
        } else {
            getActivity().startActivityForResult(intent, 1);
        }
    }

    /**
     * With no method channel nothing is sent and nothing is saved; otherwise the same destination
     * JSON is sent to Flutter and then persisted.
     */
    private void syncFlutterSearchData() {
        MethodChannel methodChannel = HotelNativeMethodCallHandler.methodChannel;
        if (methodChannel == null) {
            return;
        }
        methodChannel.invokeMethod("homepage_searchDataSyncCallback", JSON.toJSONString(HotelNativeMethodCallHandler.destinationBean));
        FlutterBeanDataUtil.saveDestinationData(JSON.toJSONString(HotelNativeMethodCallHandler.destinationBean));
    }

    /**
     * Gson JSON of the current keyword, or null when no keyword has been chosen yet.
     */
    public String getTagName() {
        if (keyword != null) {
            Gson gson = new Gson();
            return NBSGsonInstrumentation.toJson(gson, keyword);
        }

        return null;
    }

    /**
     * Logs a "destPage" info event whose etinf object holds the search info under "search_info",
     * with etact naming the action.
     */
    public void trackSearchEvent(String searchInfo, String etact) {
        String elementType = "destPage";
        InfoEvent event = new InfoEvent();
        JSONObject etinf = new JSONObject();
        etinf.put("search_info", searchInfo);
        event.put("etinf", etinf);
        HotelProjecMarktTools.recordGlobalInfoEvent(elementType, etact, event);
    }

    /**
     * Needs cityInfo and filterItem, as returnSelectedCity does, but sends the built RegionResult
     * as "regionResponseData" instead of the cityInfo JSON. timeZone and currentTime are added
     * only when a mapping result is passed in.
     */
    private void returnSearchResult(MappingResult mappingResult) {
        if (cityInfo == null) {
            return;
        }
        Intent intent = new Intent();
        if (!isFromIndex) {
            intent.putExtra("keyword_object", keyword);
            intent.putExtra("HotelDatepickerParam", datePickerParam);
        } else {
            intent.putExtra("keyword_object", getTagName());
            Gson gson = new Gson();
            intent.putExtra("HotelDatepickerParam", NBSGsonInstrumentation.toJson(gson, datePickerParam));
        }
        intent.putExtra(HotelConstants.TRACE_TOKEN, filterItem.getTraceToken());
        RegionResult regionResult = buildRegionResult();
        intent.putExtra("regionResponseData", JSON.toJSONString(regionResult));
        if (mappingResult != null) {
            intent.putExtra("timeZone", mappingResult.getTimeZone());
            intent.putExtra("currentTime", mappingResult.getCurrentTime());
        }
        intent.putExtra("isGlobal", cityInfo.getHotelType() != 0);
        intent.putExtra("isGat", cityInfo.getIsGAT() != 0);
        HotelMergeUtils.isGlobal = cityInfo.getHotelType() != 0;
        HotelMergeUtils.isGat = cityInfo.getIsGAT() != 0;

        getActivity().setResult(Activity.RESULT_OK, intent);
        finishWithTransition();
    }

    /**
     * Finishes first and then replaces the exit animation with a slide-out, with no enter
     * animation; the version check allows the override only above API level 4.
     */
    private void finishWithTransition() {
        getActivity().finish();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            getActivity().overridePendingTransition(0, R.anim.ih_push_right_out);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(HotelCityHotSearchFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(HotelCityHotSearchFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(HotelCityHotSearchFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(HotelCityHotSearchFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelCityHotSearchFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(HotelCityHotSearchFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelCityHotSearchFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(HotelCityHotSearchFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelCityHotSearchFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(HotelCityHotSearchFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelCityHotSearchFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, HotelCityHotSearchFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
