package com.velralio.hotel.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.google.gson.Gson;
import com.velralio.android.hotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.adapter.HotelListAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.HotelFilterSortingItem;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.fragment.HotelListFilterFragment;
import com.velralio.hotel.fragment.HotelListSortFragment;
import com.velralio.hotel.performance.Shunt.ShuntConstant;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.CountDownTimerUtils;
import com.velralio.hotel.utils.HotelAPIUtils;
import com.velralio.hotel.utils.HotelIhotelTogetherABUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.utils.HotelMergeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hotel list (route hotel.hotellist): the hotels of the searched city and dates from
 * hotelListV6 / hotelListInterV6, 20 a page, loaded page by page as the list scrolls to its end.
 * The sort panel (HotelListSortFragment) and the filter panel (HotelListFilterFragment) change
 * the search and reload page 0; a tap opens the hotel's details.
 * <p>
 * Extras: "HotelSearchParam" (JSON of the search), "isGlobal", "isGat",
 * "hotelfilterinfo_left" (filters chosen before the list: JSON, or a list of the same items),
 * "hotelfilterinfo_area" (the area filter chosen before the list: JSON of one item).
 */
public class NewHotelListActivity extends BaseVolleyActivity<IResponse<?>> implements
        HotelListSortFragment.OnHotelSortSelectedListener,
        HotelListFilterFragment.OnHotelBrandFilterSelectedListener,
        HotelListFilterFragment.OnHotelFilterSelectedListener {

    /** Page size of every list request; the next page index is derived from it. */
    public static final int PAGE_SIZE = 20;
    private static final int TAG_LIST = 2;

    /** Set while the date picker opened from a list or details page is showing. */
    public static boolean datePickerShown = false;

    private HotelSearchParam searchParam;
    private HotelListResponse hotelListResponse;
    private List<FilterItemResult> filterItems = new ArrayList<FilterItemResult>();
    private HotelFilterSortingItem sortItem;
    private boolean isGlobal;
    private boolean isGat;
    private boolean isLoadingMore;
    private boolean isLoading;

    private ListView listView;
    private TextView titleText;
    private TextView dateText;
    private TextView countText;
    private TextView emptyText;
    private TextView sortTab;
    private TextView filterTab;
    private View panelLayout;
    private HotelListAdapter adapter;
    private HotelListSortFragment sortFragment;
    private HotelListFilterFragment filterFragment;
    private final CountDownTimerUtils countDownTimer = new CountDownTimerUtils();

    @Override
    protected void initContentView() {
        setContentView(R.layout.ih_activity_new_hotel_list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        readIntent();
        initViews();
        HotelIhotelTogetherABUtils.setListActivity(this);
        requestHotelList(false);
    }

    private void readIntent() {
        isGlobal = getIntent().getBooleanExtra("isGlobal", false);
        isGat = getIntent().getBooleanExtra("isGat", false);
        HotelMergeUtils.isGlobal = isGlobal;
        HotelMergeUtils.isGat = isGat;
        String paramJson = getIntent().getStringExtra("HotelSearchParam");
        try {
            if (!TextUtils.isEmpty(paramJson)) {
                searchParam = JSON.parseObject(paramJson, HotelSearchParam.class);
            }
        } catch (JSONException e) {
            // the home search hands the param as Gson writes it (dates as calendar fields)
            searchParam = new Gson().fromJson(paramJson, HotelSearchParam.class);
        }
        if (searchParam == null) {
            searchParam = new HotelSearchParam();
        }
        if (TextUtils.isEmpty(searchParam.getSearchTraceID())) {
            searchParam.refreshSearchTraceID();
        }
        // The home search card hands the left filters as JSON, the city search as a list of the same items;
        // the card's area filter comes alone, as one item.
        Object leftExtra = getIntent().getExtras() == null ? null : getIntent().getExtras().get("hotelfilterinfo_left");
        String left = leftExtra == null || leftExtra instanceof String ? (String) leftExtra : JSON.toJSONString(leftExtra);
        String area = getIntent().getStringExtra("hotelfilterinfo_area");
        if (!TextUtils.isEmpty(left) || !TextUtils.isEmpty(area)) {
            try {
                JSONArray array = TextUtils.isEmpty(left) ? new JSONArray() : JSON.parseArray(left);
                if (!TextUtils.isEmpty(area)) {
                    array.add(JSON.parseObject(area));
                }
                for (int i = 0; i < array.size(); i++) {
                    JSONObject child = array.getJSONObject(i);
                    FilterItemResult tag = child == null ? null : child.getObject("tag", FilterItemResult.class);
                    if (tag != null) {
                        filterItems.add(tag);
                    }
                }
            } catch (JSONException e) {
                LogWriter.logException("NewHotelListActivity", "hotelfilterinfo_left", e);
            }
        }
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.ih_hotel_list_listview);
        titleText = (TextView) findViewById(R.id.ih_hotel_list_title);
        dateText = (TextView) findViewById(R.id.ih_hotel_list_dates);
        countText = (TextView) findViewById(R.id.ih_hotel_list_count);
        emptyText = (TextView) findViewById(R.id.ih_hotel_list_empty);
        sortTab = (TextView) findViewById(R.id.ih_hotel_list_sort_tab);
        filterTab = (TextView) findViewById(R.id.ih_hotel_list_filter_tab);
        panelLayout = findViewById(R.id.ih_hotel_list_panel);
        findViewById(R.id.ih_hotel_list_back).setOnClickListener(this);
        sortTab.setOnClickListener(this);
        filterTab.setOnClickListener(this);
        panelLayout.setOnClickListener(this);

        titleText.setText(searchParam.getCityName());
        dateText.setText(HotelUtils.formatCalendarWithPattern(searchParam.getCheckInDate(), "MM-dd") + " - "
                + HotelUtils.formatCalendarWithPattern(searchParam.getCheckOutDate(), "MM-dd"));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openHotelDetail(position - listView.getHeaderViewsCount());
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && hasMorePages()) {
                    requestHotelList(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ih_hotel_list_back) {
            back();
        } else if (id == R.id.ih_hotel_list_sort_tab) {
            showSortPanel();
        } else if (id == R.id.ih_hotel_list_filter_tab) {
            showFilterPanel();
        } else if (id == R.id.ih_hotel_list_panel) {
            hidePanel();
        } else {
            super.onClick(v);
        }
    }

    /** True while fewer hotels are loaded than the server counts. */
    private boolean hasMorePages() {
        if (isLoading || hotelListResponse == null || hotelListResponse.getHotelList() == null) {
            return false;
        }
        return hotelListResponse.getHotelList().size() < hotelListResponse.HotelCount;
    }

    /**
     * Sends the search: page 0 for a new search, the next page (loaded count / 20) when loading
     * more.
     */
    private void requestHotelList(boolean loadMore) {
        isLoadingMore = loadMore;
        isLoading = true;
        int loaded = hotelListResponse == null || hotelListResponse.getHotelList() == null ? 0
                : hotelListResponse.getHotelList().size();
        searchParam.PageIndex = loadMore ? (loaded + PAGE_SIZE - 1) / PAGE_SIZE : 0;
        searchParam.PageSize = PAGE_SIZE;
        searchParam.userPropertyCtripPromotion = HotelUtils.getCtripPromotionProperty();
        searchParam.inter = isGlobal || isGat ? 1 : 0;
        JSONObject json = (JSONObject) JSON.toJSON(searchParam);
        json.put("PageSize", PAGE_SIZE);
        JSONArray filters = new JSONArray();
        for (FilterItemResult item : filterItems) {
            JSONObject f = new JSONObject();
            f.put("typeId", item.getTypeId());
            f.put("filterId", item.getFilterId());
            f.put("filterName", item.getFilterName());
            filters.add(f);
        }
        json.put("filterList", filters);
        if (sortItem != null) {
            json.put("sortType", sortItem.getTypeId());
            json.put("sortId", sortItem.getFilterId());
        }
        RequestOption option = new RequestOption();
        option.setJsonParam(json);
        option.setTag(TAG_LIST);
        requestWithParams(option, HotelAPIUtils.getHotelListV6Api(isGlobal || isGat), StringResponse.class,
                !loadMore, searchParam.getSearchTraceID(), searchParam.getSearchEntranceId(),
                searchParam.getSearchActivityId(), "NewHotelListActivity");
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        super.onTaskPost(request, response);
        JSONObject result;
        try {
            result = response == null ? null : (JSONObject) JSON.parse(((StringResponse) response).getContent());
        } catch (JSONException e) {
            LogWriter.logException("NewHotelListActivity", "onTaskPost", e);
            isLoading = false;
            isLoadingMore = false;
            return;
        }
        HotelAPI api = (HotelAPI) request.getOption().getHusky();
        if (api == HotelAPI.hotelListV6 || api == HotelAPI.hotelListInterV6) {
            isLoading = false;
            if (result == null || !checkResponseWithVerify(result)) {
                return;
            }
            onHotelList(JSON.toJavaObject(result, HotelListResponse.class));
        }
    }

    private void onHotelList(HotelListResponse response) {
        if (response == null) {
            return;
        }
        if (response.HotelList == null) {
            response.HotelList = new ArrayList<HotelListItem>();
        }
        if (isLoadingMore && hotelListResponse != null && hotelListResponse.HotelList != null) {
            hotelListResponse.HotelList.addAll(response.HotelList);
            hotelListResponse.HotelCount = response.HotelCount;
        } else {
            hotelListResponse = response;
        }
        isLoadingMore = false;
        countText.setText(getString(R.string.ih_hotel_list_count, hotelListResponse.HotelCount));
        emptyText.setVisibility(hotelListResponse.HotelList.isEmpty() ? View.VISIBLE : View.GONE);
        if (adapter == null) {
            adapter = new HotelListAdapter(this, searchParam, hotelListResponse, ABTUtils.getHotelListAbResult());
            listView.setAdapter(adapter);
        } else {
            adapter.setListResponse(hotelListResponse);
            adapter.notifyDataSetChanged();
        }
        if (sortFragment != null && hotelListResponse.getHotelFilterRemakeInfo() != null) {
            sortFragment.setFilterInfo(hotelListResponse.getHotelFilterRemakeInfo());
        }
    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError error) {
        isLoading = false;
        isLoadingMore = false;
        super.onTaskError(request, error);
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest request) {
        isLoading = false;
        isLoadingMore = false;
        super.onTaskTimeoutMessage(request);
    }

    @Override
    public void onDataRefresh() {
        requestHotelList(false);
    }

    /** Opens the details of the hotel at the position (route hotel.hoteldetail). */
    private void openHotelDetail(int position) {
        if (hotelListResponse == null || hotelListResponse.HotelList == null || position < 0
                || position >= hotelListResponse.HotelList.size()) {
            return;
        }
        HotelListItem item = hotelListResponse.HotelList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("hotelId", item.getHotelId());
        bundle.putString("checkIn", HotelUtils.formatDate(searchParam.getCheckInDate()));
        bundle.putString("checkOut", HotelUtils.formatDate(searchParam.getCheckOutDate()));
        bundle.putString("orderOrigin", isGlobal ? "1" : isGat ? "2" : "0");
        bundle.putString("appFrom", ShuntConstant.appFrom);
        HotelInfoRequestParam requestParam = new HotelInfoRequestParam();
        requestParam.CityID = searchParam.getCityID();
        requestParam.CityName = searchParam.getCityName();
        requestParam.CheckInDate = searchParam.getCheckInDate();
        requestParam.CheckOutDate = searchParam.getCheckOutDate();
        requestParam.IsUnsigned = item.isUnsigned();
        requestParam.HotelId = item.getHotelId();
        bundle.putString("HotelInfoRequestParam", JSON.toJSONString(requestParam));
        HotelUtils.startHotelDetail(this, bundle);
    }

    // ------------------------------------------------------------------ sort and filter panels

    private void showSortPanel() {
        if (sortFragment == null) {
            sortFragment = new HotelListSortFragment();
            sortFragment.setSelectable(true);
        }
        if (hotelListResponse != null) {
            sortFragment.setFilterInfo(hotelListResponse.getHotelFilterRemakeInfo());
        }
        showPanel(sortFragment);
    }

    private void showFilterPanel() {
        if (filterFragment == null) {
            filterFragment = new HotelListFilterFragment();
            filterFragment.setFilterSelectedListener(this);
        }
        showPanel(filterFragment);
    }

    private void showPanel(android.app.Fragment fragment) {
        panelLayout.setVisibility(View.VISIBLE);
        getFragmentManager().beginTransaction().replace(R.id.ih_hotel_list_panel_content, fragment)
                .commitAllowingStateLoss();
    }

    private void hidePanel() {
        panelLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSortSelected(HotelFilterSortingItem item) {
        sortItem = item;
        sortTab.setText(item == null ? getString(R.string.ih_hotel_list_sort) : item.getSortingName());
        hidePanel();
        requestHotelList(false);
    }

    @Override
    public void onFilterSelected(List<FilterItemResult> checkedItems) {
        filterItems = checkedItems == null ? new ArrayList<FilterItemResult>()
                : new ArrayList<FilterItemResult>(checkedItems);
        filterTab.setSelected(!filterItems.isEmpty());
        hidePanel();
        requestHotelList(false);
    }

    @Override
    public void onBrandFilterSelected(boolean filterChanged, List<FilterItemResult> checkedItems,
                                      List<FilterItemResult> preselectedItems) {
        if (filterChanged) {
            onFilterSelected(checkedItems);
        }
    }

    /**
     * The few-results row: one tag per chosen filter; a tag tap removes that filter, the delete
     * button removes them all, and the list reloads.
     */
    public void showFewResultFilters(CheckableFlowLayout tagLayout, View deleteAll) {
        tagLayout.removeAllViews();
        for (final FilterItemResult item : new ArrayList<FilterItemResult>(filterItems)) {
            TextView tag = new TextView(this);
            tag.setText(item.getFilterName());
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterItems.remove(item);
                    requestHotelList(false);
                }
            });
            tagLayout.addView(tag);
        }
        deleteAll.setVisibility(filterItems.isEmpty() ? View.GONE : View.VISIBLE);
        deleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterItems.clear();
                requestHotelList(false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (panelLayout != null && panelLayout.getVisibility() == View.VISIBLE) {
            hidePanel();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancelAllTimers();
        super.onDestroy();
    }

    // ------------------------------------------------------------------ read by the list's parts

    public HotelSearchParam getSearchParam() {
        return searchParam;
    }

    public HotelListResponse getHotelListResponse() {
        return hotelListResponse;
    }

    public List<FilterItemResult> getFilterItems() {
        return filterItems;
    }

    public CountDownTimerUtils getCountDownTimer() {
        return countDownTimer;
    }
}
