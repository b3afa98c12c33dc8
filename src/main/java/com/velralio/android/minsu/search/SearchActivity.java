/*
 * A search screen for picking a destination, run in one of two modes driven by the input text.
 * With empty input it shows a list of hot business areas, with a header for history and hot words.
 * With text it shows a suggestion list that the presenter fills through showSuggestions. A
 * suggestion tap, a hot-area tap, a keyboard search and a tap on the typed-keyword label each
 * build or take a SuggestListItem, save it to history and pass it to selectItem. selectItem
 * records the item on the presenter and finishes, returning the item under
 * "keySelectedSearchResult". The back button returns the presenter's current selection without
 * choosing a new one.
 */
package com.velralio.android.minsu.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.minsu.R;
import com.velralio.android.minsu.adapter.BaseViewHolder;
import com.velralio.android.minsu.adapter.PowerAdapter;
import com.velralio.android.minsu.base.BaseMvpActivity;
import com.velralio.android.minsu.base.DefaultAdapter;
import com.velralio.android.minsu.entity.AreaItem;
import com.velralio.android.minsu.entity.CachedCity;
import com.velralio.android.minsu.entity.City;
import com.velralio.android.minsu.repo.search.SearchStoreFactory;
import com.velralio.android.minsu.repo.search.entity.HotBusinessArea;
import com.velralio.android.minsu.repo.search.entity.SearchSugResp;
import com.velralio.android.minsu.repo.search.entity.SuggestListItem;
import com.velralio.android.minsu.search.entity.SearchListParam;
import com.velralio.android.minsu.utils.CustomerUtils;
import com.velralio.android.minsu.utils.EventReportTools;
import com.velralio.android.minsu.utils.YouFangUtils;
import com.velralio.android.minsu.widget.ClearableEditText;
import com.velralio.android.minsu.widget.LinearLayoutColorDivider;
import com.velralio.countly.bean.InfoEvent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class SearchActivity extends BaseMvpActivity<SearchPresenter> implements ISearchView {

    public ClearableEditText searchInput;
    public ListView hotAreaList;
    public LinearLayout searchResultContainer, labelSearchContainer;
    public TextView searchKeyView;
    public RecyclerView searchResultList;

    private PowerAdapter<HotBusinessArea> hotAreaAdapter;
    private DefaultAdapter<SuggestListItem, RecyclerView.ViewHolder> suggestAdapter;
    /**
     * Read from the "extra_key_city_info" extra in onCreate and may be null. Divider titles and
     * suggestion clicks read it to fill in the current city's name.
     */
    City currentCity;
    /**
     * Header of hotAreaList, which holds the history and hot-word sections; it is created in
     * initAdapters.
     */
    private SearchHeaderView headerView;

    /**
     * Items passed here go into the header's history section, not into the suggestion
     * RecyclerView.
     */
    @Override
    public void showSearchResults(List<SuggestListItem> results) {
        headerView.showHistory(results);
    }

    /**
     * Holder for a clickable suggestion row. Its sub-views are looked up once so bindItem can
     * switch between the subtitle and the house-detail block of price, business area and distance.
     */
    public static class SearchResultViewHolder extends RecyclerView.ViewHolder {

        public TextView labelView, typeView, subTitleView, priceView, businessAreaView, distanceView;
        public ImageView imageView;
        public LinearLayout houseDescContainer;

        public SearchResultViewHolder(View v) {
            super(v);
            labelView = (TextView) v.findViewById(R.id.tv_label);
            typeView = (TextView) v.findViewById(R.id.tv_type);
            imageView = (ImageView) v.findViewById(R.id.iv_image);
            subTitleView = (TextView) v.findViewById(R.id.tv_sub_title);
            houseDescContainer = (LinearLayout) v.findViewById(R.id.ll_house_desc);
            priceView = (TextView) v.findViewById(R.id.tv_price);
            businessAreaView = (TextView) v.findViewById(R.id.tv_business_area);
            distanceView = (TextView) v.findViewById(R.id.tv_distance);
        }
    }

    /**
     * The divider layout's root view is itself the section-title TextView, so the whole item view
     * is cast to TextView.
     */
    public static class DividerViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public DividerViewHolder(View v) {
            super(v);
            titleView = (TextView) v;
        }
    }

    @Override
    public void showError(Exception e) {
    }

    /**
     * Must run after initViews, since it attaches to hotAreaList and searchResultList. The header
     * is added before setAdapter, the order ListView expects on older platform versions.
     */
    private void initAdapters() {
        headerView = new SearchHeaderView(this);
        hotAreaList.addHeaderView(headerView);

        hotAreaAdapter = new PowerAdapter<HotBusinessArea>(this, R.layout.ms_item_search_hot_business_area) {
            @Override
            protected void bindViewHolder(BaseViewHolder holder, final HotBusinessArea item) {
                // Kept final so the click listener reports the same business-area text that the
                // row displays.
                final SpannableString itemName = SearchPresenter.buildBusinessAreaText(item.BusinessName);
                holder.setText3(R.id.tv_business_area_name, itemName);
                holder.setText3(R.id.tv_sale_text, SearchPresenter.buildBusinessAreaText(item.SalesDesc));
                holder.setText3(R.id.tv_around_scenic_text, SearchPresenter.buildBusinessAreaText(item.SceneryDesc));

                holder.getContentView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The position comes from the holder when the tap happens and is sent as
                        // the row index in the click report.
                        int pos = holder.getPosition();

                        reportBusinessClick(pos, itemName.toString());

                        openBusinessArea(item);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        };
        hotAreaList.setAdapter(hotAreaAdapter);

        searchResultList.setLayoutManager(new LinearLayoutManager(this));
        final int dividerColor = Color.parseColor("#E0E0E0");
        final int dividerLeftMargin = 46;
        LinearLayoutColorDivider colorDivider = new LinearLayoutColorDivider(getResources(), dividerColor, 0.5f,
                dividerLeftMargin, 0, 1);
        colorDivider.setDividerFlags(5);
        // The filter reads suggestAdapter when dividers are drawn, and that happens only after the
        // adapter is assigned a few steps below. A line is drawn only under clickable rows, so
        // section-divider rows and positions without an item get none.
        colorDivider.setPositionFilter(new PositionInterpolator() {
            @Override
            public boolean shouldDrawDivider(int position) {
                SuggestListItem item = suggestAdapter.getItem(position);
                return item != null && item.ableClick;
            }
        });
        searchResultList.addItemDecoration(colorDivider);
        
        suggestAdapter = new SuggestAdapter(this);
        searchResultList.setAdapter(suggestAdapter);
    }

    /**
     * Turns a hot business area into a selection. It starts as Type 2 with no Name or Id, which is
     * what is saved when Url is empty or has no "params" key. Otherwise the "params" value is
     * parsed as JSON, and LocationFilter supplies the name. A comma-separated Value gives its last
     * segment as Id and switches the type to 5: "a,b,c" gives Id "c" and Type 5. A single value is
     * kept as Id with Type 2. Any exception during parsing, including a missing LocationFilter,
     * falls back to the presenter's joined area name with an empty Id.
     */
    private void openBusinessArea(HotBusinessArea item) {
        SuggestListItem selectedItem = new SuggestListItem();
        selectedItem.Type = 2;
        if (!TextUtils.isEmpty(item.Url)) {
            Map<String, String> paramsMap = CustomerUtils.parseUrlParams(item.Url);
            if (paramsMap.containsKey("params")) {
                String paramsString = paramsMap.get("params");
                try {
                    SearchListParam searchListParam = JSON.parseObject(paramsString, SearchListParam.class);
                    AreaItem area = searchListParam.LocationFilter;
                    selectedItem.Name = area.Name;
                    if (!TextUtils.isEmpty(area.Value)) {
                        if (area.Value.contains(",")) {
                            String[] values = area.Value.split(",");
                            selectedItem.Id = values[values.length - 1];
                            selectedItem.Type = 5;
                        } else {
                            selectedItem.Id = area.Value;
                        }
                    }
                } catch (Exception e) {
                    selectedItem.Name = getPresenter().joinAreaNames(item.BusinessName);
                    selectedItem.Id = "";
                }
            }
        }
        getPresenter().saveHistory(selectedItem);
        selectItem(selectedItem);
    }

    /**
     * Records the hot-area click as info {"etinf": {"click": [{"r": pos, "i": name}]}}, with the
     * position sent as a string. For example, position 3 and name "X" give r "3" and i "X".
     */
    private void reportBusinessClick(int pos, String itemName) {
        JSONArray etinf = new JSONArray();
        JSONObject clickitem = new JSONObject();
        clickitem.put("r", pos + "");
        clickitem.put("i", itemName);
        etinf.add(clickitem);

        InfoEvent infoEvent = new InfoEvent();
        JSONObject click = new JSONObject();
        click.put("click", etinf);

        infoEvent.put("etinf", click);
        trackSearchEvent("business", "youfangSearchPage");
        EventReportTools.recordClickAndInfo("youfangSearchPage", "business", infoEvent);
    }

    /**
     * Binds the views, then wires the back button, the typed-keyword label, the text watcher and
     * the keyboard action.
     */
    private void initViews() {
        searchInput = (ClearableEditText) findViewById(R.id.cet_search);
        hotAreaList = (ListView) findViewById(R.id.lv_hot_business_area);
        searchResultContainer = (LinearLayout) findViewById(R.id.ll_search_result_container);
        labelSearchContainer = (LinearLayout) findViewById(R.id.ll_label_search);
        searchKeyView = (TextView) findViewById(R.id.tv_search_key);
        searchResultList = (RecyclerView) findViewById(R.id.lv_search_result);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finishWithSelection();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        labelSearchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                submitTypedSearch();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Every non-empty change switches to suggestion mode and queries suggestions for the
            // full text. Clearing the text switches back to the hot-area list and reloads its
            // data.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // 切换到搜索结果页
                    hotAreaList.setVisibility(View.GONE);
                    searchResultContainer.setVisibility(View.VISIBLE);
                    labelSearchContainer.setVisibility(View.VISIBLE);
                    searchKeyView.setText(s.toString());
                    getPresenter().queryHouseSuggest(s.toString());
                } else {
                    searchResultContainer.setVisibility(View.GONE);
                    labelSearchContainer.setVisibility(View.GONE);
                    hotAreaList.setVisibility(View.VISIBLE);
                    getPresenter().loadSearchData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the Search or Done action, or a hardware Enter key-down. It always
                // returns true, so the action is consumed even when the keyword is empty and
                // nothing is submitted.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                                && KeyEvent.ACTION_DOWN == event.getAction())) {
                    //点击键盘的回车键
                    String keywords = searchInput.getText().toString().trim();
                    if (keywords.length() > 0) {
                        // Built the same way as in submitTypedSearch: Type 999 and an empty Id,
                        // with the trimmed text as Name.
                        SuggestListItem item = new SuggestListItem();
                        item.Name = keywords;
                        item.Type = 999;
                        item.Id = "";
                        getPresenter().saveHistory(item);
                        trackSearchEvent("search","youfangSearchPage");
                        selectItem(item);
                    }
                }
                return true;
            }
        });
    }

    /**
     * When the caller passes a previous selection that has a name, the screen reopens in
     * suggestion mode with that name prefilled and the cursor at its end. setText also fires the
     * text watcher above. Without such a selection it starts on the hot-area list.
     */
    private void restoreSearchFromIntent() {
        SuggestListItem selectedItem = (SuggestListItem) getIntent().getSerializableExtra(
                "keySelectedSearchResult");
        if (selectedItem != null && !TextUtils.isEmpty(selectedItem.Name)) {
            hotAreaList.setVisibility(View.GONE);
            searchResultContainer.setVisibility(View.VISIBLE);
            searchInput.setText(selectedItem.Name);
            searchInput.setSelection(searchInput.getText().toString().length());
            getPresenter().queryHouseSuggest(searchInput.getText().toString());
        } else {
            hotAreaList.setVisibility(View.VISIBLE);
            searchResultContainer.setVisibility(View.GONE);
            getPresenter().loadSearchData();
        }
    }

    /**
     * Returns RESULT_OK with whatever item the presenter currently holds as selected, whichever
     * path led here. The transition is overridden right after finish so the screen closes with the
     * fade-in and slide-down animations.
     */
    public void finishWithSelection() {
        CustomerUtils.hideKeyboard(this);
        Intent data = new Intent();
        data.putExtra("keySelectedSearchResult", getPresenter().getSelectedItem());
        setResult(RESULT_OK, data);
        finish();
        this.overridePendingTransition(R.anim.ms_fade_in, R.anim.ms_slide_down_out);
    }

    /**
     * Like the editor action, an empty or whitespace-only keyword submits nothing.
     */
    public void submitTypedSearch() {
        trackSearchEvent("allsearch", "youfangSearchPage");
        String keyword = searchInput.getText().toString().trim();
        // Checked after trimming, so a keyword of only spaces is treated as empty.
        if (keyword.length() == 0) {
            return;
        }
        SuggestListItem item = new SuggestListItem();
        item.Name = keyword;
        item.Type = 999;
        item.Id = "";
        getPresenter().saveHistory(item);
        selectItem(item);
    }

    /**
     * Any result returning to this screen, whatever its request or result code, closes the screen
     * with the current selection; the returned data is not read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finishWithSelection();
    }

    /**
     * The city id is handed to the presenter before restoreSearchFromIntent, so the first
     * suggestion query or hot-data load already uses it. A missing city passes null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(SearchActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_act_search);
        initViews();
        initAdapters();
        currentCity = (City) getIntent().getSerializableExtra("extra_key_city_info");
        getPresenter().setCityId(currentCity != null ? currentCity.ItemId : null);
        restoreSearchFromIntent();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Marks the tapped adapter item in place as a clicked suggestion before it is saved and
     * returned. A current-city item with no CityName takes the current city's name, provided a
     * city was passed in.
     */
    void handleSuggestClick(SuggestListItem item) {
        item.isClickSug = true;
        if (7 != item.Type) {
            trackSearchEvent("suggest", "youfangSearchPage");
        }
        if (currentCity != null && item.isCurrentCity && TextUtils.isEmpty(item.CityName)) {
            item.CityName = currentCity.Name;
        }
        getPresenter().saveHistory(item);
        selectItem(item);
    }

    /**
     * Builds the presenter's chain: a store factory, the shared repository instance, an interactor
     * and then the presenter.
     */
    @Override
    protected SearchPresenter createPresenter() {
        SearchStoreFactory searchStoreFactory = new SearchStoreFactory(this);
        SearchRepositoryImp searchRepositoryImp = SearchRepositoryImp.getInstance(this, searchStoreFactory);
        SearchInteractor searchInteractor = new SearchInteractor(searchRepositoryImp);
        return new SearchPresenter(searchInteractor);
    }

    /**
     * Maps item types 0 to 7 to icons, with 0 and 4 sharing the house icon. Any other type, such
     * as the 999 used for typed keywords, keeps the house icon it starts with.
     */
    int getAreaIcon(int type) {
        int resId = R.drawable.ms_icon_search_house;
        switch (type) {
            case 0:
                resId = R.drawable.ms_icon_search_house;
                break;
            case 1:
                resId = R.drawable.ms_icon_search_area;
                break;
            case 2:
                resId = R.drawable.ms_icon_search_business;
                break;
            case 3:
                resId = R.drawable.ms_icon_search_scenery;
                break;
            case 4:
                resId = R.drawable.ms_icon_search_house;
                break;
            case 5:
                resId = R.drawable.ms_icon_search_poi;
                break;
            case 6:
                resId = R.drawable.ms_icon_search_city;
                break;
            case 7:
                resId = R.drawable.ms_icon_search_minsu_type;
                break;
        }
        return resId;
    }

    /**
     * Shows the header's hot-business section only when the list is non-empty, and hides any
     * suggestion results.
     */
    @Override
    public void showHotBusinessAreas(List<HotBusinessArea> items) {
        searchResultContainer.setVisibility(View.GONE);
        headerView.setHotBusinessVisible(YouFangUtils.isNotEmpty(items));
        hotAreaList.setHeaderDividersEnabled(false);
        hotAreaAdapter.setData(items);
    }

    @Override
    public void showHotSearchItems(List<SearchSugResp.HotSearchItem> hotItems) {
        headerView.showHotWords(hotItems);
    }

    /**
     * Checks the input again, because a reply can arrive after the text was cleared; in that case
     * the list is emptied and the hot areas are shown. When both lists are empty, nothing changes
     * and the earlier suggestions stay on screen. Otherwise a non-clickable divider goes in front
     * of each non-empty group. For example, 2 current-city items and 1 other-city item give 5
     * rows: divider, 2 items, divider, 1 item.
     */
    @Override
    public void showSuggestions(List<SuggestListItem> others, List<SuggestListItem> others2) {

        boolean isCurCityDataExist = YouFangUtils.isNotEmpty(others);
        boolean isOtherCityDataExist = YouFangUtils.isNotEmpty(others2);
        String text = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            searchResultContainer.setVisibility(View.GONE);
            hotAreaList.setVisibility(View.VISIBLE);
            suggestAdapter.clearItems();
            return;
        }

        if (isCurCityDataExist || isOtherCityDataExist) {
            List<SuggestListItem> items = new ArrayList<>();
            if (isCurCityDataExist) {
                SuggestListItem divider = new SuggestListItem();
                divider.ableClick = false;
                divider.isCurrentCity = true;
                items.add(divider);
                items.addAll(others);
            }
            if (isOtherCityDataExist) {
                SuggestListItem divider2 = new SuggestListItem();
                divider2.ableClick = false;
                divider2.isCurrentCity = false;
                items.add(divider2);
                items.addAll(others2);
            }
            hotAreaList.setVisibility(View.GONE);
            searchResultContainer.setVisibility(View.VISIBLE);
            suggestAdapter.setItems(items);
        }
    }

    /**
     * A null item is ignored. Before finishing, the presenter resets its city filter and stores
     * the item as the selection that finishWithSelection returns.
     */
    public void selectItem(SuggestListItem selectedItem) {
        if (selectedItem == null)
            return;
        presenter.resetCityFilter(selectedItem);
        presenter.setSelectedItem(selectedItem);

        // A Type 6 selection is also cached as a city, using the part of the name before the first
        // comma as the city name; "A,B" caches as "A".
        if (6 == selectedItem.Type && !TextUtils.isEmpty(selectedItem.Name)) {
            String cityName = selectedItem.Name;
            if (cityName.contains(",")) {
                cityName = selectedItem.Name.split(",")[0];
            }
            CachedCity cachedCity = new CachedCity(selectedItem.Id, cityName);
            CustomerUtils.saveCity(cachedCity);
        }

        int type = selectedItem.Type;

        finishWithSelection();
    }

    private void trackSearchEvent(String action, String chainPoint) {

    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These lifecycle overrides only wrap the superclass call with instrumentation begin and end
     * hooks.
     */
    @Override public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SearchActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SearchActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SearchActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SearchActivity.class.getName());
        super.onStop();
    }

}
