/*
 * Presents a city picker: an indexed city list with a header view above it, a letter side bar, a
 * floating section label and a search box that swaps the list for a results list. The activity is
 * the view of a presenter built in createPresenter. onCreate binds views, builds the header and
 * list adapter, wires scrolling, then hands the incoming city to the presenter, which answers
 * through the show* and refresh callbacks. Every pick, from list, search results or header, calls
 * saveSearchHistory and then returnResult, which sets RESULT_OK with the chosen CachedCity under
 * "keySelectedCity" and finishes.
 */
package com.velralio.android.minsu.city;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velralio.android.minsu.R;
import com.velralio.android.minsu.adapter.BaseViewHolder;
import com.velralio.android.minsu.adapter.MultiItemType;
import com.velralio.android.minsu.adapter.PowerAdapter;
import com.velralio.android.minsu.base.BaseMvpActivity;
import com.velralio.android.minsu.entity.AreaItem;
import com.velralio.android.minsu.entity.CachedCity;
import com.velralio.android.minsu.entity.CityItem;
import com.velralio.android.minsu.interactor.CityInteractor;
import com.velralio.android.minsu.interactor.repo.CityRepositoryImp;
import com.velralio.android.minsu.interactor.repo.CityStoreFactory;
import com.velralio.android.minsu.response.SearchCityResp;
import com.velralio.android.minsu.widget.ClearableEditText;
import com.velralio.android.minsu.widget.SideBar;
import com.velralio.android.minsu.widget.observable.ObservableListView;
import com.velralio.android.minsu.widget.observable.ObservableScrollViewCallbacks;
import com.velralio.android.minsu.widget.observable.ScrollState;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

/**
 * The view fields are assigned once in bindViews and then shared by the scroll callback, the
 * search watcher and the back key handler. showAllCities and showHotCities dereference listAdapter
 * and headerView, so both must exist before the presenter sends data.
 */
@NBSInstrumented
public class CitySwitchActivity extends BaseMvpActivity<CitySwitchPresenter>
        implements ICitySwitchView {

    public ClearableEditText searchEditText;
    public FrameLayout citySwitchLayout;
    /**
     * Floating label above the list whose text follows the topmost separator as the list scrolls.
     */
    public TextView separatorFloatText;
    public TextView overlapsText;           // 滑动浮现的字母
    public SideBar sideBar;                 // 字母索引
    ObservableListView cityListView;        // 城市索引列表
    /**
     * Shown only when the presenter reports a null search result.
     */
    public TextView noResultText;
    /**
     * Replaces citySwitchLayout while a search is showing; the back key and clearing the search
     * box restore the list.
     */
    public ObservableListView searchResultList;

    /**
     * Built once in initCityList over the presenter's full item list; later data arrives through
     * showAllCities.
     */
    private CityListAdapter listAdapter;
    private CitySwitchHeaderView headerView;
    /**
     * Created on the first non-null search result and reused afterwards, with only its data
     * replaced.
     */
    private PowerAdapter<SearchCityResp.SearchCityRespItem> searchAdapter;

    /**
     * Taken from the launch intent in onCreate; it is null when the intent carries no such extra,
     * and it is passed to the presenter as is.
     */
    private CachedCity selectedCity;        // 已选的城市 （旁路带过来的）

    /**
     * The section lookup here returns ListView positions, not adapter indexes, because the header
     * view occupies list position 0.
     */
    private CityListAdapter createCityAdapter() {
        return new CityListAdapter(this, getPresenter().getAllCityItems(), createItemTypes()) {
            @Override
            public int getPositionForSection(String sectionName) {
                if ("当前".equals(sectionName) || "热门".equals(sectionName)) {
                    return 0; // 自定义“当前”、“热门”的section的position
                } else {
                    for (int i = 0; i < getCount(); i++) {
                        if (getItem(i).isSeparator() && sectionName.equals(getItem(i).getSeparatorName())) {
                            return i + 1; // position加上headerview
                        }
                    }
                    return -1;
                }
            }

            @Override
            protected void bindViewHolder(final BaseViewHolder holder, final CityItem cityItem) {
                // A name row shows ItemName, and appends a full-width comma and CityName when
                // ItemType is non-zero and CityName is set: item "A" of type 2 in city "B" reads
                // "A，B". A row without ItemName shows CityName only. A separator row shows its
                // letter.
                if (holder.layoutId == R.layout.ms_item_city_switch_name) {
                    if (!TextUtils.isEmpty(cityItem.ItemName)) {
                        StringBuilder sb = new StringBuilder(cityItem.ItemName);
                        if (cityItem.ItemType != 0 && !TextUtils.isEmpty(cityItem.CityName)) {
                            sb.append("，").append(cityItem.CityName);
                        }
                        holder.setText2(R.id.tv_city_name, sb.toString());
                    } else {
                        holder.setText2(R.id.tv_city_name, cityItem.CityName);
                    }
                } else {
                    holder.setText2(R.id.tv_city_separator, cityItem.getSeparatorName());
                }

                holder.getContentView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Separator rows never select, and a holder position of 0 is ignored. A
                        // destination is attached only when both ItemId and ItemName are
                        // non-empty. Otherwise the result carries just the city id and name.
                        if (holder.getPosition() > 0 && !cityItem.isSeparator()) {
                            CachedCity cachedCity = new CachedCity(cityItem.CityId, cityItem.CityName);
                            if (!TextUtils.isEmpty(cityItem.ItemId) && !TextUtils.isEmpty(cityItem.ItemName)) {
                                cachedCity.DestinationId = cityItem.ItemId;
                                cachedCity.DestinationType = cityItem.ItemType;
                                cachedCity.DestinationName = cityItem.ItemName;
                            }
                            selectCity(cachedCity);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        };
    }

    /**
     * Separators and name rows get different layouts and view type values, both decided by
     * isSeparator.
     */
    private MultiItemType<CityItem> createItemTypes() {
        return new MultiItemType<CityItem>() {
            @Override
            public int getLayoutId(int viewType, CityItem data) {
                int layoutId;
                if (!data.isSeparator()) {
                    layoutId = R.layout.ms_item_city_switch_name;
                } else {
                    layoutId = R.layout.ms_item_city_switch_seciton_letter;
                }
                return layoutId;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position, CityItem data) {
                int type;
                if (!data.isSeparator()) {
                    type = 1;
                } else {
                    type = 2;
                }
                return type;
            }
        };
    }

    /**
     * The header is added before setAdapter, so it is list position 0 and adapter index i appears
     * at list position i + 1. The section lookup and the scroll callback both depend on this
     * offset.
     */
    private void initCityList() {
        listAdapter = createCityAdapter();
        cityListView.addHeaderView(headerView);
        cityListView.setAdapter(listAdapter);
    }

    private void initHeaderView() {
        headerView = new CitySwitchHeaderView(this);
    }

    /**
     * Keeps the floating section label in step with the list while it scrolls.
     */
    private void bindScrollCallbacks() {
        cityListView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // 滚动项目时，将当前的“是否拖动sidebar”标识还原
                if (dragging) {
                    // A scroll drag means the side bar is no longer the thing being dragged, so
                    // its touch flag is cleared and the floating label can show again.
                    sideBar.setBeingTouch(false);
                }

                // This is the list position of the top visible row. Because the header sits at
                // position 0, the same number read as an adapter index names the row just below
                // the top.
                int headerViewCount = cityListView.getFirstVisiblePosition();
                if (listAdapter == null) return;
                // While the header is still the top row, or while the side bar is being touched,
                // the floating label is hidden and not updated.
                if (headerViewCount <= 0 || sideBar.getBeingTouch()) {
                    separatorFloatText.setVisibility(View.GONE);
                    return;
                }

                separatorFloatText.setVisibility(View.VISIBLE);
                // On a downward scroll, when the row below the top is a separator, the label takes
                // the nearest separator at or above the top row. On an upward scroll it takes the
                // top row's own name when that row is a separator. Other rows leave the label text
                // unchanged.
                if (cityListView.getScrollState() == ScrollState.DOWN) { // 滑动时动态更新悬浮title
                    if (listAdapter.getItem(headerViewCount).isSeparator()) {
                        separatorFloatText.setText(findSeparatorBefore(headerViewCount)); // 大于0才能找到前面的
                    }
                } else if (cityListView.getScrollState() == ScrollState.UP) {
                    CityItem item = listAdapter.getItem(headerViewCount - 1);
                    if (item.isSeparator()) {
                        separatorFloatText.setText(item.getSeparatorName());
                    }
                }
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }
        });
    }

    /**
     * Must run after setContentView. It looks up every view, wires the back icon to closeActivity
     * and attaches the search watcher.
     */
    private void bindViews() {
        cityListView = (ObservableListView) findViewById(R.id.olv_city);
        searchEditText = (ClearableEditText) findViewById(R.id.cet_search_city);
        separatorFloatText = (TextView) findViewById(R.id.tv_city_separator_float);
        sideBar = (SideBar) findViewById(R.id.sb_letter);
        overlapsText = (TextView) findViewById(R.id.tv_overlaps);
        searchResultList = (ObservableListView) findViewById(R.id.olv_search_result);
        noResultText = (TextView) findViewById(R.id.tv_search_no_result);
        citySwitchLayout = (FrameLayout) findViewById(R.id.fl_city_switch);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                closeActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isText = s != null;
                if (!TextUtils.isEmpty(s.toString()) & isText) {
                    getPresenter().searchCity(s.toString());
                } else {
                    if (searchAdapter != null) {
                        searchAdapter.clear();
                    }
                    citySwitchLayout.setVisibility(View.VISIBLE);
                    searchResultList.setVisibility(View.GONE);
                    noResultText.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showAllCities(List<CityItem> items) {
        // Divider height is zeroed before the data is replaced, so list rows draw with no ListView
        // dividers.
        cityListView.setDividerHeight(0);
        listAdapter.setData(items);
    }

    @Override
    public void showHotCities(List<CityItem> items) {
        headerView.showHotCities(items);
    }



    /**
     * 承接旁路data的getExtra, 初始化布局文件
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(CitySwitchActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_act_city_switch);
        // The extra is cast from Serializable, so a non-CachedCity value under this key fails
        // here.
        selectedCity = (CachedCity) getIntent().getSerializableExtra("selectedCity");
        bindViews();
        // The header must exist before initCityList, which adds it to the list. The scroll
        // callbacks come after that, because they read listAdapter.
        initHeaderView();
        initCityList();
        bindScrollCallbacks();
        getPresenter().selectCurrentCity(selectedCity); // 在视图初始化完成后，将主页传过来的数据设置进去
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 搜素结果时返回到标签界面，而不是直接finish()
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. While results or the no-result text are visible it only
        // restores the city list. Otherwise closeActivity hides the keyboard and leaves with the
        // custom animation. All other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchResultList.getVisibility() == View.VISIBLE || noResultText.getVisibility() == View.VISIBLE) {
                searchResultList.setVisibility(View.GONE);
                noResultText.setVisibility(View.GONE);
                citySwitchLayout.setVisibility(View.VISIBLE);
            } else {
                closeActivity();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes headerView as the callback receiver. It implements the permission callbacks, so a
        // granted location request starts locating there.
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, headerView);
    }

    /**
     * Binds one search row. ComposedName is split on commas: part 0 fills the city label and part
     * 1, if present, the province label, each with the typed keyword highlighted by the presenter.
     * Rows whose item is null or whose ComposedName is empty are left unbound.
     */
    private PowerAdapter<SearchCityResp.SearchCityRespItem> createSearchAdapter(List<SearchCityResp.SearchCityRespItem> items) {
        return new PowerAdapter<SearchCityResp.SearchCityRespItem>(this, R.layout.ms_item_city_switch_search_result_list, items) {
            @Override
            protected void bindViewHolder(BaseViewHolder holder, final SearchCityResp.SearchCityRespItem searchItem) {
                if (searchItem == null || TextUtils.isEmpty(searchItem.ComposedName)) {
                    return;
                }
                // 填充地理位置
                String composedName = searchItem.ComposedName;
                String[] split = composedName.split(",");

                // A name made only of commas, such as ",", splits into an empty array, and this
                // guard leaves such a row unbound.
                if(split.length < 1) return;

                String searchKey = searchEditText.getText().toString().trim();
                holder.setText3(R.id.tv_city, CitySwitchActivity.this.presenter.highlightKeyword(searchKey, split[0]));
                if (split.length == 1) {
                    holder.setVisibility2(R.id.tv_province, View.GONE);
                } else {
                    holder.setVisibility2(R.id.tv_province, View.VISIBLE);
                    holder.setText3(R.id.tv_province, CitySwitchActivity.this.presenter.highlightKeyword(searchKey, split[1]));
                }

                // Destinations use DestinationType and regions use RegionType. Type 1 shows the
                // area label and icon, 2 shows business, and any other value, 0 included, shows
                // city.
                int type = searchItem.IsDestination ? searchItem.DestinationType : searchItem.RegionType;
                switch (type) {
                    case 1:
                        holder.setText2(R.id.tv_type, getString(R.string.ms_city_switch_label_area));
                        holder.setImageResource2(R.id.iv_type, R.drawable.ms_icon_search_area);
                        break;
                    case 2:
                        holder.setText2(R.id.tv_type, getString(R.string.ms_city_switch_label_business));
                        holder.setImageResource2(R.id.iv_type, R.drawable.ms_icon_search_business);
                        break;
                    default:
                        holder.setText2(R.id.tv_type, getString(R.string.ms_city_switch_label_city));
                        holder.setImageResource2(R.id.iv_type, R.drawable.ms_icon_search_city);
                        break;
                }

                holder.getContentView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The result city is the parent city, with the destination fields copied
                        // as given. For a region item, where IsDestination is false, the region is
                        // attached as a location filter whose ItemId is RegionType as text, so
                        // type 2 becomes "2".
                        CachedCity cachedCity = new CachedCity(searchItem.ParentId, searchItem.ParentNameCn);
                        cachedCity.DestinationName = searchItem.DestinationName;
                        cachedCity.DestinationId = searchItem.DestinationId;
                        cachedCity.DestinationType = searchItem.DestinationType;
                        // 增加区域
                        if (!searchItem.IsDestination) {
                            AreaItem area = new AreaItem();
                            area.Name = searchItem.RegionNameCn;
                            area.Value = searchItem.RegionId;
                            area.ItemId = searchItem.RegionType + "";
                            cachedCity.LocationFilter = area;
                        }
                        selectSearchCity(cachedCity);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        };
    }

    /**
     * All selection paths end here. finish() is called directly, without closeActivity's keyboard
     * hiding or exit animation.
     */
    public void returnResult(CachedCity result) {
        setResult(RESULT_OK, new Intent().putExtra("keySelectedCity", result));
        finish();
    }

    // 处理城市点击逻辑
    public void selectCity(CachedCity oCity) {
        getPresenter().saveSearchHistory(oCity);
        returnResult(oCity);
    }

    @Override
    public void refreshCityList() {
        sideBar.setListView(cityListView, listAdapter);
        sideBar.setTextView(overlapsText);
    }

    // 初始化 presenter 和 repository
    @Override
    protected CitySwitchPresenter createPresenter() {
        final CityRepositoryImp repository =
                CityRepositoryImp.getInstance(this, new CityStoreFactory(this));
        CityInteractor interactor = new CityInteractor(repository);
        return new CitySwitchPresenter(interactor);
    }

    /**
     * Hides the soft keyboard through the search box's window token before finishing, then
     * replaces the exit transition with a fade-in and slide-down pair. The back icon and the back
     * key both use this.
     */
    public void closeActivity() {
        InputMethodManager imm = (InputMethodManager)
                (searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        finish();
        overridePendingTransition(R.anim.ms_fade_in, R.anim.ms_slide_down_out);
    }

    // 找当前项目之前的第一个title
    private String findSeparatorBefore(int currentPosition) {
        // Walks backward from the index just before currentPosition and returns the first
        // separator name it meets; from 5 it checks 4, 3 and so on down to 0. It returns an empty
        // string when none is found, or at once when currentPosition is 0.
        int position = currentPosition - 1;
        String title = "";
        while (position >= 0) {
            if (listAdapter.getItem(position).isSeparator()) {
                title = listAdapter.getItem(position).getSeparatorName();
                break;
            }
            position--;
        }
        return title;
    }

    @Override
    public void onCityChanged() {
        headerView.relocate();
    }

    @Override
    public void showSearchResults(List<SearchCityResp.SearchCityRespItem> data) {
        citySwitchLayout.setVisibility(View.GONE);
        separatorFloatText.setVisibility(View.GONE);
        if (data == null) {
            noResultText.setVisibility(View.VISIBLE);
            searchResultList.setVisibility(View.GONE);
        } else {
            noResultText.setVisibility(View.GONE);
            searchResultList.setVisibility(View.VISIBLE);
            if (searchAdapter == null) {
                searchAdapter = createSearchAdapter(data);
                searchResultList.setAdapter(searchAdapter);
            } else {
                searchAdapter.setData(data);
            }
        }
    }

    @Override
    public void showCurrentCity(CachedCity currentCity) {
        headerView.setSelectedCity(currentCity);
    }

    @Override
    public void showSearchHistory(List<CachedCity> items) {
        headerView.showSearchHistory(items);
    }

    /**
     * Same save-then-return path as selectCity, used for search hits.
     */
    public void selectSearchCity(CachedCity cachedCity) {
        getPresenter().saveSearchHistory(cachedCity);
        returnResult(cachedCity);
    }

    @Override
    public void showError(Exception e) {
    }




    /**
     * Each lifecycle override wraps its super call in performance-monitoring begin and end hooks;
     * the super call stays between them so the measured span covers it.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CitySwitchActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CitySwitchActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    /**
     * The app state monitor is told of the start before super.onStart runs.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CitySwitchActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }


    /**
     * The stop is reported before super.onStop, and no end hook follows.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CitySwitchActivity.class.getName());
        super.onStop();
    }
}
