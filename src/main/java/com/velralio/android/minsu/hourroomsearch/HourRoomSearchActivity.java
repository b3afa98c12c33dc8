/*
 * Runs a search screen that shows hot business areas, hot words and history while the box is
 * empty, and grouped keyword suggestions while it has text, then hands the chosen item back to the
 * caller as the activity result. onCreate wires the views, builds both adapters, passes the city
 * id from the launching intent to the presenter, and then either re-queries a previous selection
 * or loads the initial data. The presenter answers through the show* callbacks. Every way of
 * choosing an item (typed keyword, suggestion row, hot area) saves it to history, stores it in the
 * presenter through onSuggestionSelected, and ends in finishWithResult.
 */
package com.velralio.android.minsu.hourroomsearch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.velralio.android.minsu.search.PositionInterpolator;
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

/**
 * Acts as the view for HourRoomSearchPresenter, which createPresenter builds and the code reaches
 * through getPresenter(); the presenter keeps the selected item that finishWithResult returns.
 */
@NBSInstrumented
public class HourRoomSearchActivity extends BaseMvpActivity<HourRoomSearchPresenter>
        implements IHourRoomSearchView {

    /**
     * These view fields stay null until bindViews runs, so anything that touches them has to run
     * after it.
     */
    public ClearableEditText searchEditText;
    public ListView hotBusinessList;
    public LinearLayout searchResultContainer;
    public LinearLayout labelSearchLayout;
    public TextView searchKeyText;
    public RecyclerView searchResultList;

    /**
     * Header row of the hot-area list that holds the hot-word and history sections.
     */
    private SearchHeaderView headerView;
    private PowerAdapter<HotBusinessArea> hotBusinessAdapter;
    private DefaultAdapter<SuggestListItem, RecyclerView.ViewHolder> suggestAdapter;

    /**
     * Taken from the "extra_key_city_info" intent extra in onCreate and may be null; it labels the
     * current-city group and fills in missing CityName values.
     */
    City cityInfo;

    /**
     * Must run after bindViews, since it reads hotBusinessList and searchResultList.
     */
    private void setupAdapters() {
        headerView = new SearchHeaderView(this);
        // The header is added before setAdapter, the order that older ListView versions require.
        hotBusinessList.addHeaderView(headerView);

        hotBusinessAdapter = new PowerAdapter<HotBusinessArea>(this, R.layout.ms_item_search_hot_business_area) {
            @Override
            protected void bindViewHolder(final BaseViewHolder holder, final HotBusinessArea item) {
                // Kept in a variable so the click report can send the plain text of the business
                // name.
                final SpannableString matchedName = HourRoomSearchPresenter.buildAreaSpan(item.BusinessName);
                holder.setText3(R.id.tv_business_area_name, matchedName);
                holder.setText3(R.id.tv_sale_text, HourRoomSearchPresenter.buildAreaSpan(item.SalesDesc));
                holder.setText3(R.id.tv_around_scenic_text, HourRoomSearchPresenter.buildAreaSpan(item.SceneryDesc));
                holder.getContentView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The click is reported before onHotBusinessAreaClicked, because that path
                        // finishes the activity.
                        reportBusinessClick(holder.getPosition(), matchedName.toString());
                        onHotBusinessAreaClicked(item);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        };
        hotBusinessList.setAdapter(hotBusinessAdapter);

        searchResultList.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutColorDivider divider = new LinearLayoutColorDivider(getResources(), Color.parseColor("#E0E0E0"), 0.5f, 46, 0, 1);
        divider.setDividerFlags(5);
        // Dividers are drawn only under clickable rows, so group header rows (ableClick false) and
        // positions without an item get none. suggestAdapter is read at draw time, and by then it
        // has been assigned below.
        divider.setPositionFilter(new PositionInterpolator() {
            @Override
            public boolean shouldDrawDivider(int position) {
                SuggestListItem item = suggestAdapter.getItem(position);
                return item != null && item.ableClick;
            }
        });
        searchResultList.addItemDecoration(divider);

        // Two row types: 1 for clickable suggestions (and any null item), 2 for the non-clickable
        // group headers that showSuggestions inserts.
        suggestAdapter = new DefaultAdapter<SuggestListItem, RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                SuggestListItem item = getItem(position);
                if (item == null) {
                    return 1;
                }
                if (item.ableClick) {
                    return 1;
                }
                return 2;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LayoutInflater systemService = (LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (viewType == 1) {
                    View view = systemService.inflate(R.layout.ms_item_search_suggest_result_list, parent, false);
                    final SearchResultViewHolder holder = new SearchResultViewHolder(view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // The position is read when the click happens rather than when the
                            // holder is created, so it matches the row's current item after the
                            // data changes.
                            int position = holder.getPosition();
                            selectSuggestion(getItem(position));
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    return holder;
                }
                if (viewType == 2) {
                    View dividerView = systemService.inflate(R.layout.ms_item_search_divider, parent, false);
                    return new DividerViewHolder(dividerView);
                }
                // getItemViewType only returns 1 or 2, so this branch is not reached.
                return null;
            }

            @Override
            protected void bindItem(RecyclerView.ViewHolder holder, SuggestListItem item) {
                if (holder instanceof SearchResultViewHolder) {
                    SearchResultViewHolder h = (SearchResultViewHolder) holder;
                    // A Name of the form "A,B" is shown as label "A" with subtitle "B"; any parts
                    // after a second comma are dropped.
                    String itemName = item.Name;
                    String businessName = "";
                    if (!TextUtils.isEmpty(itemName) && item.Name.contains(",")) {
                        String[] split = item.Name.split(",");
                        itemName = split[0];
                        businessName = split[1];
                    }
                    // Highlights the trimmed text from the search box inside the label.
                    h.label.setText(getPresenter().highlightMatch(searchEditText.getText().toString().trim(), itemName));
                    h.type.setText(item.TypeName);
                    int typeImageRes = iconForType(item.Type);
                    h.image.setImageResource(typeImageRes);
                    // Type 4 rows (the house icon in iconForType) show price, business area and
                    // distance instead of a subtitle, and each field is hidden when empty. Other
                    // types show the comma-split subtitle, hidden for current-city items or when
                    // there is no second part.
                    if (item.Type == 4) {
                        h.subTitle.setVisibility(View.GONE);
                        h.houseDesc.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(item.Price)) {
                            h.price.setText(item.Price);
                            h.price.setVisibility(View.VISIBLE);
                        } else {
                            h.price.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(item.BusinessAreaName)) {
                            h.businessArea.setText(item.BusinessAreaName);
                            h.businessArea.setVisibility(View.VISIBLE);
                        } else {
                            h.businessArea.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(item.Distance)) {
                            h.distance.setText(item.Distance);
                            h.distance.setVisibility(View.VISIBLE);
                        } else {
                            h.distance.setVisibility(View.GONE);
                        }
                    } else {
                        h.houseDesc.setVisibility(View.GONE);
                        if (item.isCurrentCity || TextUtils.isEmpty(businessName)) {
                            h.subTitle.setVisibility(View.GONE);
                        } else {
                            h.subTitle.setVisibility(View.VISIBLE);
                            h.subTitle.setText(businessName);
                        }
                    }
                } else if (item.isCurrentCity) {
                    ((DividerViewHolder) holder).label
                            .setText(HourRoomSearchPresenter.buildQueryHint(cityInfo != null ? cityInfo.Name : null));
                } else {
                    ((DividerViewHolder) holder).label.setText(HourRoomSearchPresenter.buildOtherCityHint());
                }
            }
        };
        searchResultList.setAdapter(suggestAdapter);
    }

    private void bindViews() {
        searchEditText = (ClearableEditText) findViewById(R.id.cet_search);
        hotBusinessList = (ListView) findViewById(R.id.lv_hot_business_area);
        searchResultContainer = (LinearLayout) findViewById(R.id.ll_search_result_container);
        labelSearchLayout = (LinearLayout) findViewById(R.id.ll_label_search);
        searchKeyText = (TextView) findViewById(R.id.tv_search_key);
        searchResultList = (RecyclerView) findViewById(R.id.lv_search_result);

        // Back returns whatever the presenter currently holds as selected, which may be null when
        // nothing was picked.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finishWithResult();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        labelSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                submitTypedKeyword();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The untrimmed text decides the pane, so a space-only box still counts as non-empty here,
        // while showSuggestions trims it and treats it as empty.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    hotBusinessList.setVisibility(View.GONE);
                    searchResultContainer.setVisibility(View.VISIBLE);
                    labelSearchLayout.setVisibility(View.VISIBLE);
                    searchKeyText.setText(s.toString());
                    // Each keystroke queries the presenter; results arrive later through
                    // showSuggestions.
                    getPresenter().queryHouseSuggest(s.toString());
                } else {
                    searchResultContainer.setVisibility(View.GONE);
                    labelSearchLayout.setVisibility(View.GONE);
                    hotBusinessList.setVisibility(View.VISIBLE);
                    // Clearing the box reloads hot areas, hot words and history through the show*
                    // callbacks.
                    getPresenter().loadInitialData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The search or done IME actions, or an Enter key-down, submit the trimmed keyword as a
        // Type 999 item with an empty Id. The listener always returns true, so the event is
        // consumed even when nothing is submitted.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String keyword = searchEditText.getText().toString().trim();
                    if (keyword.length() > 0) {
                        SuggestListItem typedItem = new SuggestListItem();
                        typedItem.Name = keyword;
                        typedItem.Type = 999;
                        typedItem.Id = "";
                        getPresenter().saveHistory(typedItem);
                        onSuggestionSelected(typedItem);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Reads the same "keySelectedSearchResult" extra that finishWithResult writes, so a caller can
     * pass the last result back in to resume it.
     */
    private void restoreSearchState() {
        Intent intent = getIntent();
        SuggestListItem selected = (SuggestListItem) intent.getSerializableExtra("keySelectedSearchResult");
        if (selected != null && !TextUtils.isEmpty(selected.Name)) {
            hotBusinessList.setVisibility(View.GONE);
            searchResultContainer.setVisibility(View.VISIBLE);
            // setText also fires the text watcher, which switches panes and shows
            // labelSearchLayout.
            searchEditText.setText(selected.Name);
            // Puts the cursor at the end of the restored text.
            searchEditText.setSelection(searchEditText.getText().toString().length());
            getPresenter().queryHouseSuggest(searchEditText.getText().toString());
        } else {
            hotBusinessList.setVisibility(View.VISIBLE);
            searchResultContainer.setVisibility(View.GONE);
            getPresenter().loadInitialData();
        }
    }

    /**
     * The header's hot-area section is shown only when the list has entries.
     */
    @Override
    public void showHotAreas(List<HotBusinessArea> list) {
        searchResultContainer.setVisibility(View.GONE);
        headerView.setHotAreaVisible(YouFangUtils.isNotEmpty(list));
        hotBusinessList.setHeaderDividersEnabled(false);
        hotBusinessAdapter.setData(list);
    }

    @Override
    public void showError(Exception e) {
    }

    @Override
    public void showHotWords(List<SearchSugResp.HotSearchItem> list) {
        headerView.showHotWords(list);
    }

    @Override
    public void showHistory(List<SuggestListItem> list) {
        headerView.showHistory(list);
    }

    /**
     * The keyword is checked again here because a response can arrive after the box was cleared;
     * in that case the list is emptied and the hot-area pane comes back.
     */
    @Override
    public void showSuggestions(List<SuggestListItem> household, List<SuggestListItem> oversea) {
        boolean hasHousehold = YouFangUtils.isNotEmpty(household);
        boolean hasOversea = YouFangUtils.isNotEmpty(oversea);
        String keyword = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            searchResultContainer.setVisibility(View.GONE);
            hotBusinessList.setVisibility(View.VISIBLE);
            suggestAdapter.clearItems();
            return;
        }
        // If both groups are empty, the method returns early and the previous suggestions stay on
        // screen.
        if (!hasHousehold && !hasOversea) {
            return;
        }
        // each group is preceded by a non-clickable header row
        List<SuggestListItem> allItems = new ArrayList<SuggestListItem>();
        // For example, 2 household and 1 oversea items give 5 rows: current-city header, h1, h2,
        // other header, o1.
        if (hasHousehold) {
            SuggestListItem householdHeader = new SuggestListItem();
            householdHeader.ableClick = false;
            householdHeader.isCurrentCity = true;
            allItems.add(householdHeader);
            allItems.addAll(household);
        }
        if (hasOversea) {
            SuggestListItem overseaHeader = new SuggestListItem();
            overseaHeader.ableClick = false;
            overseaHeader.isCurrentCity = false;
            allItems.add(overseaHeader);
            allItems.addAll(oversea);
        }
        hotBusinessList.setVisibility(View.GONE);
        searchResultContainer.setVisibility(View.VISIBLE);
        suggestAdapter.setItems(allItems);
    }

    /**
     * Always sets RESULT_OK, even when the selected item is null. The keyboard is hidden before
     * finishing, and the exit animation is applied after finish().
     */
    public void finishWithResult() {
        CustomerUtils.hideKeyboard(this);
        Intent result = new Intent();
        SuggestListItem selected = getPresenter().getSelectedItem();
        result.putExtra("keySelectedSearchResult", selected);
        setResult(RESULT_OK, result);
        finish();
        overridePendingTransition(R.anim.ms_fade_in, R.anim.ms_slide_down_out);
    }

    /**
     * Like the IME path, an empty or whitespace-only keyword submits nothing.
     */
    public void submitTypedKeyword() {
        String keyword = searchEditText.getText().toString().trim();
        if (keyword.length() == 0) {
            return;
        }
        SuggestListItem typedItem = new SuggestListItem();
        typedItem.Name = keyword;
        typedItem.Type = 999;
        typedItem.Id = "";
        getPresenter().saveHistory(typedItem);
        onSuggestionSelected(typedItem);
    }

    /**
     * Hot areas become Type 2 items (the business icon). The Url's "params" query value holds
     * SearchListParam JSON, and its LocationFilter supplies the name and id. Any exception,
     * including a null LocationFilter, falls back to the joined area names with an empty Id. With
     * no Url or no "params" key, Name and Id stay unset.
     */
    private void onHotBusinessAreaClicked(HotBusinessArea area) {
        SuggestListItem item = new SuggestListItem();
        item.Type = 2;
        if (!TextUtils.isEmpty(area.Url)) {
            Map<String, String> params = CustomerUtils.parseUrlParams(area.Url);
            if (params.containsKey("params")) {
                String paramJson = params.get("params");
                try {
                    SearchListParam listParam = JSON.parseObject(paramJson, SearchListParam.class);
                    AreaItem loc = listParam.LocationFilter;
                    item.Name = loc.Name;
                    item.Id = loc.Value;
                } catch (Exception e) {
                    item.Name = getPresenter().joinAreaNames(area.BusinessName);
                    item.Id = "";
                }
            }
        }
        getPresenter().saveHistory(item);
        onSuggestionSelected(item);
    }

    /**
     * Builds {"etinf":{"click":[{"r":"3","i":name}]}} for position 3, with the position sent as a
     * string.
     */
    private void reportBusinessClick(int position, String businessName) {
        JSONArray clickArray = new JSONArray();
        JSONObject clickObj = new JSONObject();
        clickObj.put("r", position + "");
        clickObj.put("i", businessName);
        clickArray.add(clickObj);
        InfoEvent infoEvent = new InfoEvent();
        JSONObject etinf = new JSONObject();
        etinf.put("click", clickArray);
        infoEvent.put("etinf", etinf);
        EventReportTools.recordClickAndInfo("youfangSearchPage", "business", infoEvent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null item is ignored. A Type 6 (city) item with a name is cached as the current city using
     * the text before the first comma, so "A,B" is saved as "A".
     */
    public void onSuggestionSelected(SuggestListItem item) {
        if (item == null) {
            return;
        }
        presenter.setSelectedItem(item);
        if (item.Type == 6 && !TextUtils.isEmpty(item.Name)) {
            String cityName = item.Name;
            if (cityName.contains(",")) {
                cityName = item.Name.split(",")[0];
            }
            CustomerUtils.saveCity(new CachedCity(item.Id, cityName));
        }
        finishWithResult();
    }

    /**
     * Marks the item as coming from a suggestion row and, for current-city items without a
     * CityName, fills it in from cityInfo before saving it to history.
     */
    private void selectSuggestion(SuggestListItem item) {
        item.isClickSug = true;
        if (cityInfo != null && item.isCurrentCity && TextUtils.isEmpty(item.CityName)) {
            item.CityName = cityInfo.Name;
        }
        getPresenter().saveHistory(item);
        onSuggestionSelected(item);
    }

    /**
     * Types 1 to 7 each map to an icon; any other type, such as the typed keyword's 999, falls
     * back to the house icon.
     */
    private int iconForType(int type) {
        int icon = R.drawable.ms_icon_search_house;
        switch (type) {
            case 1:
                icon = R.drawable.ms_icon_search_area;
                break;
            case 2:
                icon = R.drawable.ms_icon_search_business;
                break;
            case 3:
                icon = R.drawable.ms_icon_search_scenery;
                break;
            case 4:
                icon = R.drawable.ms_icon_search_house;
                break;
            case 5:
                icon = R.drawable.ms_icon_search_poi;
                break;
            case 6:
                icon = R.drawable.ms_icon_search_city;
                break;
            case 7:
                icon = R.drawable.ms_icon_search_minsu_type;
                break;
            default:
                break;
        }
        return icon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HourRoomSearchActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_act_search);
        bindViews();
        setupAdapters();
        // The city id reaches the presenter before restoreSearchState, because that step starts
        // the first query.
        cityInfo = (City) getIntent().getSerializableExtra("extra_key_city_info");
        getPresenter().setCityId(cityInfo != null ? cityInfo.ItemId : null);
        restoreSearchState();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected HourRoomSearchPresenter createPresenter() {
        // Wires repository, interactor and presenter together; the repository is obtained through
        // getInstance.
        SearchRepositoryImp repository = SearchRepositoryImp.getInstance(this, new SearchStoreFactory(this));
        SearchInteractor interactor = new SearchInteractor(repository);
        return new HourRoomSearchPresenter(interactor);
    }

    /**
     * Any returned result, whatever its codes, closes this screen with the current selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finishWithResult();
    }

    /**
     * Holds the views of a clickable suggestion row; the fields are looked up once in the
     * constructor.
     */
    public static class SearchResultViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public TextView type;
        public ImageView image;
        public TextView subTitle;
        public LinearLayout houseDesc;
        public TextView price;
        public TextView businessArea;
        public TextView distance;

        public SearchResultViewHolder(View contentView) {
            super(contentView);
            label = (TextView) contentView.findViewById(R.id.tv_label);
            type = (TextView) contentView.findViewById(R.id.tv_type);
            image = (ImageView) contentView.findViewById(R.id.iv_image);
            subTitle = (TextView) contentView.findViewById(R.id.tv_sub_title);
            houseDesc = (LinearLayout) contentView.findViewById(R.id.ll_house_desc);
            price = (TextView) contentView.findViewById(R.id.tv_price);
            businessArea = (TextView) contentView.findViewById(R.id.tv_business_area);
            distance = (TextView) contentView.findViewById(R.id.tv_distance);
        }
    }

    /**
     * The divider layout's root view is itself the TextView, so it is cast directly.
     */
    public static class DividerViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public DividerViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView;
        }
    }

    /**
     * The lifecycle overrides wrap the super calls with the tracing agent's begin and end hooks
     * and change no behaviour otherwise.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HourRoomSearchActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HourRoomSearchActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HourRoomSearchActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HourRoomSearchActivity.class.getName());
        super.onStop();
    }
}
