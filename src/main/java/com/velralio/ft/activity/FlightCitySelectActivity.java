/*
 * Shows a flight city picker with a domestic tab and a global tab, each holding a letter-grouped
 * list with pinned section rows, a side letter bar and header grids for the located city, search
 * history and hot cities, plus a keyword search dropdown; the chosen city goes back to the caller
 * through setResult. init reads the intent extras, requests city-list updates and asks for
 * location permission, and then a background task builds both lists. In every shown path the
 * header views are rebuilt before the list adapter is set, because the pinned positions depend on
 * the header count. Every pick ends in saveBack, which stores history and calls back().
 */
package com.velralio.ft.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.ft.R;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.ft.adapter.CitySearchHeaderAdapter;
import com.velralio.ft.adapter.CitySearchResultAdapter;
import com.velralio.ft.adapter.CitySectionedListAdapter;
import com.velralio.ft.adapter.FlightCustomCitySelectAdapter;
import com.velralio.ft.base.activity.FlightBaseActivity;
import com.velralio.ft.base.widget.SideBar;
import com.velralio.ft.base.widget.stickyheader.PinnedSectionListView;
import com.velralio.ft.constants.MyElongAPI;
import com.velralio.ft.countly.EventReportTools;
import com.velralio.ft.entity.CityInfo;
import com.velralio.ft.entity.CityItem;
import com.velralio.ft.entity.request.CityListReq;
import com.velralio.ft.entity.request.CitySearchReq;
import com.velralio.ft.entity.response.CitySearchList;
import com.velralio.ft.entity.response.CitySearchRL;
import com.velralio.ft.entity.response.CitySearchResp;
import com.velralio.ft.manager.CitySelectManager;
import com.velralio.ft.utils.FlightCityUtils;
import com.velralio.ft.widget.LoadingDialogBuilder;
import com.velralio.ft.widget.TestHeightGridView;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.StringUtils;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 机票城市选择界面
 *
 */
@RouteNode(path = "/FlightCitySelectActivity", desc = "机票城市选择")
@NBSInstrumented
public class FlightCitySelectActivity extends FlightBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher,
        CitySearchResultAdapter.OnCityItemClickListener, CitySearchResultAdapter.OnCityItemRLClickListener {

    // 城市分组的首字母
    private static final String CITY_TITLES = "abcdefghijklmnopqrstuvwxyz";

    public NBSTraceUnit _nbs_trace;

    private SideBar _citySelectSidebar;// 字母栏
    private TextView _globalCityBtn;// 国际城市按钮
    private TextView _demosticCityBtn;// 国内城市按钮
    private TextView _overlayKey;// 滑动提示文本
    private PinnedSectionListView _cityList;// 城市列表
    private ViewGroup _globalCity;// 国际城市Tab
    private ViewGroup _demosticCity;// 国内城市Tab
    private int _titleResID;// 标题资源
    /**
     * Created by showWaittingDialog when the background load starts, and closed by
     * dismissWaittingDialog in that task's onPostExecute.
     */
    private Dialog loadingDialog;
    /**
     * Active tab code. The value 2 selects the domestic lists and 3 the global ones, and
     * chooseDemosticOrGlobal, initHotCityHeader and printCityData all switch on it. It comes from
     * the intent with a default of 2. Every selection path overwrites it before saveBack, which
     * writes it into the result and the history entry.
     */
    private int _demosticOrGlobal;
    // 城市数据
    private ArrayList<CityInfo> _globalCityListForPrint = null;
    /**
     * Flat lists of every city in letter order, built once each by initDemosticCityList and
     * initGlobalCityData. Those builders use null to mean not built yet, so an empty list is never
     * rebuilt.
     */
    private ArrayList<CityInfo> _demosticCityListForPrint = null;
    /**
     * Copies of the hot cities whose simple letter is replaced by the hot-city label. When a list
     * is null or empty, initHotCityHeader drops the hot label instead of adding a grid.
     */
    private ArrayList<CityInfo> _globalCityHotList = null;
    private ArrayList<CityInfo> _demosicCityHotList = null;
    /**
     * Header views currently attached to _cityList. initHeader removes every one that is set
     * before the headers are rebuilt, so a view is not added to the list twice.
     */
    private View locationLayout;
    private View historyLayout;
    private View hotLayout;

    // 头header数据
    private ArrayList<String> mHeadersDemostic;
    /**
     * Sidebar labels for each tab. The three fixed header labels come first, followed by the
     * upper-case letter of each group that has cities. Labels whose header is not shown are
     * removed, so the bar matches the list.
     */
    private ArrayList<String> mHeadersGlobal;

    private View mSearchDropdownParent;// 搜索相关
    /**
     * The dropdown's loading and empty-state views, switched between by showLoadingView,
     * showEmptyView and showResultView.
     */
    private View mLoadingView;
    private TextView mEmptyView;
    private ImageView _searchClear;
    private EditText mSearchEdit;
    private CitySearchResultAdapter mSearchAdapter;

    /**
     * Name the caller already has selected, taken from the start or the arrive extra. It marks the
     * matching cell in the hot grid and is passed to the history lookup.
     */
    private String mSelectCityName;
    /**
     * Set only at the end of the background load. onPermissionsGranted checks it so that it does
     * not rebuild headers before the lists and the hot lists exist.
     */
    private boolean isLoadCityDataDone;

    /**
     * Redraws the list for the active tab. Code 1 or any other value leaves the list as it is.
     */
    private void chooseDemosticOrGlobal() {
        switch (_demosticOrGlobal) {
            case 1:
                break;
            case 2:
                printCityData(2);
                break;
            case 3:
                printCityData(3);
                break;
        }
    }

    /**
     * Does nothing when no dialog was created or the dialog is already closed.
     */
    private void dismissWaittingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Returns the positions of placeholder rows, which the sectioned adapter pins, shifted by the
     * header count so they line up with ListView positions that include header views. For example,
     * with 3 header views and placeholders at indices 0 and 5, the result is [3, 8].
     */
    private Integer[] getPositions(ArrayList<CityInfo> cityInfos, int headerViewCount) {
        List<Integer> items = new ArrayList<>();
        final int itemCount = cityInfos.size();
        for (int position = 0; position < itemCount; position++) {
            if (cityInfos.get(position).isPlaceHolder) {
                items.add(position + headerViewCount);
            }
        }
        return items.toArray(new Integer[items.size()]);
    }

    /**
     * Empties the search adapter and hides the dropdown. It is used when the text becomes blank,
     * on back press while the dropdown is visible, and before every result is returned.
     */
    private void hideDropdwonList() {
        if (mSearchAdapter.getItems() != null) {
            mSearchAdapter.getItems().clear();
            mSearchAdapter.notifyDataSetChanged();
        }
        if (mSearchDropdownParent.getVisibility() != View.GONE) {
            mSearchDropdownParent.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the domestic flat list once. A second call returns at once because the list is no
     * longer null, even if it came out empty. Each non-empty letter also appends its upper-case
     * form to mHeadersDemostic, so initHeader must have created that list first. It runs on the
     * background thread of LoadCityDataAsyncTask.
     */
    private void initDemosticCityList() {

        if (_demosticCityListForPrint != null) {
            return;
        }

        _demosticCityListForPrint = new ArrayList<CityInfo>();
        ArrayList<CityInfo> cityItems = new ArrayList<CityInfo>();

        _demosicCityHotList = new ArrayList<CityInfo>();
        // The stored object is cast to a map keyed by "HotCityList" and by single lower-case
        // letters, and the hot list and each letter's cities are read from it by key.
        Map<String, List<CityInfo>> map = (Map<String, List<CityInfo>>) FlightCityUtils.readDemosticObject(this);

        List<CityInfo> hotList = map.get("HotCityList");

        if (hotList != null && !hotList.isEmpty()) {
            for (CityInfo cityInfo : hotList) {
                // Each hot city is copied so that overwriting the simple letter with the hot label
                // changes only the copy, not the object held in the map.
                CityInfo cit = new CityInfo();
                cit.setName(cityInfo.getName());
                cit.setThreeLetter(cityInfo.getThreeLetter());
                cit.setFullLetter(cityInfo.getFullLetter());
                cit.setSimpleLetter("热门城市");
                cit.airports = cityInfo.airports;
                _demosicCityHotList.add(cit);
            }
        }

        // Visits 'a' to 'z' one character at a time, so the flat list comes out in alphabetical
        // groups. For example, index 2 gives "c"; if the map holds cities under "c", they are
        // appended and "C" is added to the labels.
        for (int index = 0; index < CITY_TITLES.length(); ++index) {
            String title = CITY_TITLES.substring(index, index + 1);
            List<CityInfo> cityInfo = map.get(title);
            if (cityInfo != null && cityInfo.size() > 0) {
                mHeadersDemostic.add(title.toUpperCase());
                cityItems.addAll(cityInfo);
            }
        }
        _demosticCityListForPrint.addAll(cityItems);
    }

    /**
     * Mirrors the domestic builder but reads the global store and fills _globalCityListForPrint,
     * _globalCityHotList and mHeadersGlobal. It has the same null guard and the same dependency on
     * initHeader having created the label list.
     */
    private void initGlobalCityData() {
        if (_globalCityListForPrint != null) {
            return;
        }

        _globalCityListForPrint = new ArrayList<CityInfo>();
        ArrayList<CityInfo> cityItems = new ArrayList<CityInfo>();

        _globalCityHotList = new ArrayList<CityInfo>();
        Map<String, List<CityInfo>> map = (Map<String, List<CityInfo>>) FlightCityUtils.readGlobalObject(this);

        List<CityInfo> hotList = map.get("HotCityList");
        if (hotList != null && !hotList.isEmpty()) {
            for (CityInfo cityInfo : hotList) {
                CityInfo cit = new CityInfo();
                cit.setName(cityInfo.getName());
                cit.setThreeLetter(cityInfo.getThreeLetter());
                cit.setFullLetter(cityInfo.getFullLetter());
                cit.setSimpleLetter("热门城市");
                cit.airports = cityInfo.airports;
                _globalCityHotList.add(cit);
            }
        }

        for (int index = 0; index < CITY_TITLES.length(); ++index) {
            String title = CITY_TITLES.substring(index, index + 1);

            List<CityInfo> cityInfo = map.get(title);
            if (cityInfo != null && cityInfo.size() > 0) {
                mHeadersGlobal.add(title.toUpperCase());
                cityItems.addAll(cityInfo);
            }
        }

        _globalCityListForPrint.addAll(cityItems);
    }

    /**
     * Detaches any attached header views and puts the three fixed labels back at the front of both
     * label lists in the order current, history, hot. Because each label is removed before it is
     * re-added, it appears only once: ["历史","A","B"] becomes ["当前","历史","热门","A","B"]. The later
     * header steps remove the labels of headers they leave out.
     */
    private void initHeader() {
        if (locationLayout != null) {
            _cityList.removeHeaderView(locationLayout);
        }
        if (historyLayout != null) {
            _cityList.removeHeaderView(historyLayout);
        }
        if (hotLayout != null) {
            _cityList.removeHeaderView(hotLayout);
        }

        // On the first call, which comes from initLocalData, the lists hold only the fixed labels;
        // the background builders append the letters afterwards.
        if (mHeadersDemostic == null) {
            mHeadersDemostic = new ArrayList<String>();
            mHeadersDemostic.add("当前");
            mHeadersDemostic.add("历史");
            mHeadersDemostic.add("热门");
        } else {
            mHeadersDemostic.remove("当前");
            mHeadersDemostic.remove("历史");
            mHeadersDemostic.remove("热门");
            mHeadersDemostic.add(0, "热门");
            mHeadersDemostic.add(0, "历史");
            mHeadersDemostic.add(0, "当前");
        }

        if (mHeadersGlobal == null) {
            mHeadersGlobal = new ArrayList<String>();
            mHeadersGlobal.add("当前");
            mHeadersGlobal.add("历史");
            mHeadersGlobal.add("热门");
        } else {
            mHeadersGlobal.remove("当前");
            mHeadersGlobal.remove("历史");
            mHeadersGlobal.remove("热门");
            mHeadersGlobal.add(0, "热门");
            mHeadersGlobal.add(0, "历史");
            mHeadersGlobal.add(0, "当前");
        }
    }

    /**
     * Adds the search-history grid, or removes the history label from both label lists when no
     * history is stored. Its clear button wipes the history and then rebuilds every header and the
     * list for the current tab.
     */
    private void initHistoryView() {
        if (CitySelectManager.getInstance(this).getHistoryCityItems().isEmpty()) {
            mHeadersDemostic.remove("历史");
            mHeadersGlobal.remove("历史");
            return;
        }

        historyLayout = LayoutInflater.from(this).inflate(R.layout.ft_city_list_header_view, _cityList, false);
        TextView cityItemTitle = (TextView)historyLayout.findViewById(R.id.tv_city_item_title);
        TextView cityItemBtn = (TextView)historyLayout.findViewById(R.id.tv_city_item_btn);
        final GridView cityItemList = (TestHeightGridView)historyLayout.findViewById(R.id.fl_city_item_list);

        cityItemTitle.setText("搜索历史");
        cityItemBtn.setText("清除历史");
        cityItemBtn.setVisibility(View.VISIBLE);
        cityItemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CitySelectManager.getInstance(FlightCitySelectActivity.this).cleanHistoryCityItems();

                resetHeader();
                chooseDemosticOrGlobal();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The entries shown are fetched through combineHistoryFindByCityName with the currently
        // selected name rather than taken from the raw history list checked above.
        ArrayList<CityItem> cityItemsHistory = CitySelectManager.getInstance(this).combineHistoryFindByCityName(mSelectCityName);

        if (cityItemsHistory.isEmpty())
            return;

        // 超过8条时只显示前7条，最后一项为“更多”
        if (cityItemsHistory.size() > 8) {
            // More than 8 entries keeps the first 7 and appends a "more" item with cityMode 2, so
            // 12 entries show as 7 cities plus "more". Exactly 8 entries are shown as they are.
            cityItemsHistory = new ArrayList<>(cityItemsHistory.subList(0, 7));
            CityItem item = new CityItem();
            item.cityName = "更多";
            item.cityMode = 2;
            cityItemsHistory.add(item);
        }

        final CitySearchHeaderAdapter adapter = new CitySearchHeaderAdapter(FlightCitySelectActivity.this, cityItemsHistory);
        cityItemList.setAdapter(adapter);
        cityItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                CityItem cityItem = adapter.getItem(position);

                // Tapping the "more" cell (cityMode 2) swaps the trimmed list for the full history
                // instead of choosing a city.
                if (cityItem.cityMode == 2) {
                    adapter.setItems(CitySelectManager.getInstance(FlightCitySelectActivity.this).combineHistoryFindByCityName(mSelectCityName));
                    adapter.notifyDataSetChanged();
                } else {
                    EventReportTools.sendPageSpotEvent("CityListPage", "CityHistory");
                    // The history item carries the tab code it was saved under, and that code, not
                    // the open tab, goes into the result.
                    _demosticOrGlobal = cityItem.demosticOrGlobal;
                    saveBack(cityItem.cityName, cityItem.cityThreeCode, cityItem.ShortName, cityItem.AirPortCode, cityItem.hasAirPort, cityItem.nameType);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        _cityList.addHeaderView(historyLayout);

    }

    /**
     * Adds the hot-city grid for the active tab only, or removes that tab's hot label when its hot
     * list is null or empty. It reads the hot lists, so it must run after the background load has
     * built them.
     */
    private void initHotCityHeader() {
        switch (_demosticOrGlobal) {
            case 1:
                break;
            case 2:
                if (_demosicCityHotList == null || _demosicCityHotList.size() <= 0) {
                    mHeadersDemostic.remove("热门");
                } else {
                    hotLayout = LayoutInflater.from(this).inflate(R.layout.ft_city_list_header_view, _cityList, false);
                    GridView cityItemList = (TestHeightGridView)hotLayout.findViewById(R.id.fl_city_item_list);

                    TextView cityItemTitle = (TextView)hotLayout.findViewById(R.id.tv_city_item_title);

                    cityItemTitle.setText("热门城市");
                    ArrayList<CityItem> cityInfoItemlist = new ArrayList<CityItem>();
                    for (int i = 0; i < _demosicCityHotList.size(); i++) {
                        CityInfo cityInfo = _demosicCityHotList.get(i);
                        CityItem cityItem = new CityItem();
                        cityItem.cityName = cityInfo.getName();
                        cityItem.cityThreeCode = cityInfo.getThreeLetter();
                        // Domestic hot cells carry tab code 2 so a tap reports a domestic city;
                        // the global branch below sets 3.
                        cityItem.demosticOrGlobal = 2;
                        // Marks the cell whose name equals the caller's current selection, so that
                        // city appears selected in the grid.
                        if (!TextUtils.isEmpty(mSelectCityName) && mSelectCityName.equals(cityItem.cityName)) {
                            cityItem.isSelected = true;
                        }
                        // hasAirPort is 1 when the city lists at least one airport and 0
                        // otherwise, and it is passed through unchanged to the result.
                        if (cityInfo.airports != null && cityInfo.airports.size() > 0) {
                            cityItem.hasAirPort = 1;
                        } else {
                            cityItem.hasAirPort = 0;
                        }
                        cityInfoItemlist.add(cityItem);
                    }
                    final CitySearchHeaderAdapter adapter = new CitySearchHeaderAdapter(FlightCitySelectActivity.this, cityInfoItemlist);
                    cityItemList.setAdapter(adapter);
                    cityItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            NBSActionInstrumentation.onItemClickEnter(view, position, this);
                            CityItem cityItem = adapter.getItem(position);
                            EventReportTools.sendPageSpotEvent("CityListPage", "CityPopular");
                            _demosticOrGlobal = cityItem.demosticOrGlobal;
                            saveBack(cityItem.cityName, cityItem.cityThreeCode, cityItem.ShortName, cityItem.AirPortCode, cityItem.hasAirPort, cityItem.nameType);
                            NBSActionInstrumentation.onItemClickExit();
                        }
                    });
                    _cityList.addHeaderView(hotLayout);
                }
                break;
            case 3:
                if (_globalCityHotList == null || _globalCityHotList.size() <= 0) {
                    mHeadersGlobal.remove("热门");
                } else {
                    hotLayout = LayoutInflater.from(this).inflate(R.layout.ft_city_list_header_view, _cityList, false);
                    GridView cityItemList = (TestHeightGridView)hotLayout.findViewById(R.id.fl_city_item_list);

                    TextView cityItemTitle = (TextView)hotLayout.findViewById(R.id.tv_city_item_title);

                    cityItemTitle.setText("热门城市");

                    ArrayList<CityItem> cityInfoItemlist = new ArrayList<CityItem>();
                    for (int i = 0; i < _globalCityHotList.size(); i++) {
                        CityInfo cityInfo = _globalCityHotList.get(i);
                        CityItem cityItem = new CityItem();
                        cityItem.cityName = cityInfo.getName();
                        cityItem.cityThreeCode = cityInfo.getThreeLetter();
                        cityItem.demosticOrGlobal = 3;
                        if (!TextUtils.isEmpty(mSelectCityName) && mSelectCityName.equals(cityItem.cityName)) {
                            cityItem.isSelected = true;
                        }
                        if (cityInfo.airports != null && cityInfo.airports.size() > 0) {
                            cityItem.hasAirPort = 1;
                        } else {
                            cityItem.hasAirPort = 0;
                        }
                        cityInfoItemlist.add(cityItem);
                    }

                    final CitySearchHeaderAdapter adapter = new CitySearchHeaderAdapter(FlightCitySelectActivity.this, cityInfoItemlist);
                    cityItemList.setAdapter(adapter);
                    cityItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            NBSActionInstrumentation.onItemClickEnter(view, position, this);
                            CityItem cityItem = adapter.getItem(position);
                            EventReportTools.sendPageSpotEvent("CityListPage", "CityPopular");
                            _demosticOrGlobal = cityItem.demosticOrGlobal;
                            saveBack(cityItem.cityName, cityItem.cityThreeCode, cityItem.ShortName, cityItem.AirPortCode, cityItem.hasAirPort, cityItem.nameType);
                            NBSActionInstrumentation.onItemClickExit();
                        }
                    });
                    _cityList.addHeaderView(hotLayout);
                }
                break;
        }
    }

    private void initLocalData() {
        Intent intent = getIntent();
        // Leave/arrive type 0 reads the start name and 1 reads the arrive name. Any other value
        // leaves mSelectCityName null, so no cell is marked selected. The title resource defaults
        // to 0, which init treats as no title.
        int startDestinationType = intent.getIntExtra("leave_arrive_type", 0);
        _demosticOrGlobal = intent.getIntExtra("demostic_global_type", 2);
        _titleResID = intent.getIntExtra("title", 0);
        switch (startDestinationType) {
            case 0:
                mSelectCityName = intent.getStringExtra("short_name_start");
                break;
            case 1:
                mSelectCityName = intent.getStringExtra("short_name_arrive");
                break;
        }

        // 请求城市更新数据
        requestCityData();

        // Creates the label lists before init starts the background builders, which append letter
        // labels to them.
        initHeader();
        // 权限验证
        requestLocationPermissions();

        EventReportTools.sendPageOpenEvent("CityListPage");
    }

    private void initLocationAndHistoryView() {
        // The location header is added before the history header, so the ListView shows them in
        // the same order as the labels set by initHeader.
        initLocationView();
        initHistoryView();
    }

    /**
     * Looks up the located city only when location permission is held. Without permission, or when
     * the lookup finds nothing, the current label is removed from both label lists and no header
     * is added. The lookup receives both print lists, so it must run after they are built.
     */
    private void initLocationView() {
        CityItem cityItem = null;
        if (ElongPermissions.hasPermissions(this, LOCATION_PEM_PARAMS)) {
            cityItem = CitySelectManager.getInstance(this).getLocationCityItem(_demosticCityListForPrint, _globalCityListForPrint);
        }

        if (cityItem == null) {
            mHeadersDemostic.remove("当前");
            mHeadersGlobal.remove("当前");
            return;
        }

        locationLayout = LayoutInflater.from(this).inflate(R.layout.ft_city_list_header_view, _cityList, false);
        TextView cityItemTitle = (TextView)locationLayout.findViewById(R.id.tv_city_item_title);
        final GridView gridView = (TestHeightGridView)locationLayout.findViewById(R.id.fl_city_item_list);

        cityItemTitle.setText("当前");

        final CitySearchHeaderAdapter adapter = new CitySearchHeaderAdapter(FlightCitySelectActivity.this, cityItem);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                CityItem cityItem;

                cityItem = adapter.getItem(position);
                EventReportTools.sendPageSpotEvent("CityListPage", "CityPosition");
                // The located item carries its own tab code, so the result can report a tab other
                // than the one that is open.
                _demosticOrGlobal = cityItem.demosticOrGlobal;
                saveBack(cityItem.cityName, cityItem.cityThreeCode, cityItem.ShortName, cityItem.AirPortCode, cityItem.hasAirPort, cityItem.nameType);
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        _cityList.addHeaderView(locationLayout);
    }

    /**
     * Connects the dropdown list to the search adapter. The activity receives both whole-row taps
     * and sub-entry taps through the adapter's callbacks, as well as ListView item clicks.
     */
    private void initPopup() {
        ListView searchDropdownList = (ListView)findViewById(R.id.search_dropdown_list);
        mEmptyView = (TextView)findViewById(R.id.empty_view);
        mLoadingView = findViewById(R.id.loading_wrapper);

        mSearchAdapter = new CitySearchResultAdapter(this);
        mSearchAdapter.setOnCityItemClickListener(this);
        mSearchAdapter.setOnCityItemRLClickListener(this);
        searchDropdownList.setAdapter(mSearchAdapter);
        searchDropdownList.setOnItemClickListener(this);
    }

    /**
     * onBackPressed uses this to close the dropdown first instead of leaving the screen.
     */
    private boolean isShowing() {
        return mSearchDropdownParent.getVisibility() == View.VISIBLE;
    }

    /**
     * Keeps the text before the first space. Airport picks join the city and airport names with a
     * space, so "A B" comes back as "A". A name without a space is returned whole.
     */
    private String legalCityName(String cityName) {
        String[] citys = cityName.split(" ");
        return citys[0];
    }

    /**
     * Sets a new sectioned adapter on the list for tab 2 or 3 and gives the same adapter and that
     * tab's labels to the sidebar. The header view count is read at this moment for both the item
     * adapter's offset and the pinned positions, so every header must already be added; every
     * shown caller adds them first.
     */
    private void printCityData(int citySelectList) {
        switch (citySelectList) {
            case 1:
                break;
            case 2:
                if (_demosticCityListForPrint == null || _demosticCityListForPrint.isEmpty()) {
                    initDemosticCityList();
                }
                CitySelectManager.getInstance(this).processCityInfos(_demosticCityListForPrint);
                FlightCustomCitySelectAdapter cityItemsAdapter = new FlightCustomCitySelectAdapter(this);
                cityItemsAdapter.setItems(_demosticCityListForPrint);
                cityItemsAdapter.setmHeaderViewCount(_cityList.getHeaderViewsCount());
                CitySectionedListAdapter sectionedListAdapter = new CitySectionedListAdapter(this, cityItemsAdapter);
                Integer[] positions = getPositions(_demosticCityListForPrint, _cityList.getHeaderViewsCount());
                sectionedListAdapter.setPinnedPosition(positions);
                _cityList.setAdapter(sectionedListAdapter);
                _cityList.setOnItemClickListener(this);

                _citySelectSidebar.setTextView(_overlayKey);
                _citySelectSidebar.setListView(_cityList, sectionedListAdapter);
                _citySelectSidebar.setLetterList(mHeadersDemostic.toArray(new String[mHeadersDemostic.size()]));
                break;
            case 3:
                if (_globalCityListForPrint == null || _globalCityListForPrint.isEmpty()) {
                    initGlobalCityData();
                }

                CitySelectManager.getInstance(this).processCityInfos(_globalCityListForPrint);
                FlightCustomCitySelectAdapter customCityAdapter = new FlightCustomCitySelectAdapter(this, 1);
                customCityAdapter.setItems(_globalCityListForPrint);
                customCityAdapter.setmHeaderViewCount(_cityList.getHeaderViewsCount());

                CitySectionedListAdapter cityListAdapter = new CitySectionedListAdapter(this, customCityAdapter);
                Integer[] pos = getPositions(_globalCityListForPrint, _cityList.getHeaderViewsCount());
                cityListAdapter.setPinnedPosition(pos);
                _cityList.setAdapter(cityListAdapter);
                _cityList.setOnItemClickListener(this);

                _citySelectSidebar.setTextView(_overlayKey);
                _citySelectSidebar.setListView(_cityList, cityListAdapter);
                _citySelectSidebar.setLetterList(mHeadersGlobal.toArray(new String[mHeadersGlobal.size()]));

                break;
        }
    }

    /**
     * Sends the keywords as typed. onTaskPost later compares them, trimmed, with the current text
     * so that replies to older text are dropped.
     */
    private void reqSearch(String keywords) {
        CitySearchReq reqOption = new CitySearchReq();
        reqOption.keyword = keywords;
        requestHttp(reqOption, MyElongAPI.contextSearch, StringResponse.class);
    }

    /**
     * Asks for both city lists and sends the locally stored version of each; type 1 is the
     * domestic request and type 2 the global one. The replies are handled in onTaskPost, which
     * saves them only when readCity's flag says so.
     */
    private void requestCityData() {
        // 国内城市版本
        Long cityDemosticVersion = FlightCityUtils.initAndReadDemosticVersion(this);

        CityListReq cityDemosticReq = new CityListReq();
        cityDemosticReq.Version = cityDemosticVersion;
        cityDemosticReq.Type = 1;

        requestHttp(cityDemosticReq, MyElongAPI.getCityListDemostic, StringResponse.class, false);

        // 国际城市版本
        Long cityGlobalVersion = FlightCityUtils.initAndReadGlobalVersion(this);

        CityListReq cityGlobalReq = new CityListReq();
        cityGlobalReq.Version = cityGlobalVersion;
        cityGlobalReq.Type = 2;
        requestHttp(cityGlobalReq, MyElongAPI.getCityListGlobal, StringResponse.class, false);
    }

    /**
     * Rebuilds every header view and both label lists. Each step removes the label of any header
     * it leaves out, so the final labels match the headers actually shown. Call it before
     * chooseDemosticOrGlobal.
     */
    private void resetHeader() {
        initHeader();
        initLocationAndHistoryView();
        initHotCityHeader();
    }

    /**
     * Common exit for every selection: it hides the dropdown, records the choice in history, and
     * returns it with RESULT_OK. The returned name is cut at the first space and trimmed, while
     * the history entry keeps the full name. Callers must set _demosticOrGlobal first, because
     * both the history entry and the intent read it.
     */
    private void saveBack(String cityName, String threeLetter, String ShortName, String airPortCode, int hasAirPort, int nameType) {
        hideDropdwonList();
        saveCityHistoryList(cityName, threeLetter, ShortName, airPortCode, hasAirPort, nameType);

        Intent intent = new Intent();
        intent.putExtra("city_name", legalCityName(cityName).trim());
        intent.putExtra("city_three_letter", threeLetter);
        intent.putExtra("city_demostic_global", _demosticOrGlobal);
        intent.putExtra("short_name", ShortName);
        intent.putExtra("hasAirPort", hasAirPort);
        intent.putExtra("name_type", nameType);
        setResult(RESULT_OK, intent);

        back();
    }

    /**
     * The history entry takes the tab code at call time, which is why saveBack sets the result
     * only after this step, once the tab code has already been set.
     */
    private void saveCityHistoryList(String cityName, String threeLetter, String shortName, String airPortCode, int hasAirPort, int nameType) {
        CityItem cityItem = new CityItem();
        cityItem.cityName = cityName;
        cityItem.cityThreeCode = threeLetter;
        cityItem.demosticOrGlobal = _demosticOrGlobal;
        cityItem.AirPortCode = airPortCode;
        cityItem.ShortName = shortName;
        cityItem.hasAirPort = hasAirPort;
        cityItem.nameType = nameType;

        CitySelectManager.getInstance(this).saveHistoryCityItems(cityItem);
    }

    /**
     * Clears old rows, shows msg in the dropdown and hides the spinner. It is used for network
     * errors and for empty or failed search replies.
     */
    private void showEmptyView(String msg) {
        if (mSearchAdapter.getItems() != null) {
            mSearchAdapter.getItems().clear();
            mSearchAdapter.notifyDataSetChanged();
        }
        if (mEmptyView.getVisibility() != View.VISIBLE) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
        mLoadingView.setVisibility(View.GONE);

        mEmptyView.setText(msg);
    }

    /**
     * Shows the spinner only when no results are on screen. While the user types over existing
     * results, the old rows stay visible until new ones arrive.
     */
    private void showLoadingView() {
        if (mSearchAdapter.getItems() != null && !mSearchAdapter.isEmpty()) {
            return;
        }
        if (mLoadingView.getVisibility() != View.VISIBLE) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * Callers have already checked that body and rl are non-null and that rl is non-empty.
     */
    private void showResult(CitySearchResp citySearchResponse) {
        showSearchDownView();
        showResultView();

        mSearchAdapter.setItems(citySearchResponse.body.rl);
        mSearchAdapter.notifyDataSetChanged();

    }

    private void showResultView() {
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
    }

    private void showSearchDownView() {
        if (mSearchDropdownParent.getVisibility() != View.VISIBLE) {
            mSearchDropdownParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a dialog that cannot be cancelled and whose close button runs the given listener. Any
     * exception while building or showing it is printed and swallowed, and the load goes on
     * without a dialog.
     */
    private void showWaittingDialog(View.OnClickListener cancelDialogcclickListener) {
        try {
            loadingDialog = new LoadingDialogBuilder(this).setCancelable(false).setCloseButton(cancelDialogcclickListener).create();
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blank or whitespace-only text hides the clear icon and the dropdown. Otherwise the dropdown
     * opens with the spinner, any pending delayed message is removed, and a new one is posted with
     * a 400 ms delay. Exceptions are printed and swallowed.
     */
    @Override
    public void afterTextChanged(Editable s) {

        try {
            if (s == null || StringUtils.isBlankString(s.toString())) {
                _searchClear.setVisibility(View.GONE);
                hideDropdwonList();
            } else {
                _searchClear.setVisibility(View.VISIBLE);
                showSearchDownView();
                showLoadingView();
                removeDelayMessage();
                sendDelayMessage(400);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int attachLayoutRes() {

        return R.layout.ft_city_select;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Handles a tap on a sub-entry of a search row. Entries with clickable 0, and name types 4, 5
     * and 7, are ignored. Types 0 and 2 return under tab 2 and types 1 and 3 under tab 3; any
     * other type does nothing. hasAirPort is passed as 1 for every type handled here, and type 2
     * sends airPortCode where the other types send code.
     */
    @Override
    public void cityListItemClick(CitySearchRL prm1, CitySearchList sl) {
        if (sl != null && sl.clickable != 0) {

            if (sl.nameType != 4 && sl.nameType != 5 && sl.nameType != 7) {
                if (sl.nameType == 0) {
                    _demosticOrGlobal = 2;
                    saveBack(sl.cityName, sl.code, sl.shortName, sl.airPortCode, 1, sl.nameType);
                }
                if (sl.nameType == 1) {
                    _demosticOrGlobal = 3;
                    saveBack(sl.cityName, sl.code, sl.shortName, sl.airPortCode, 1, sl.nameType);
                }
                // Built before the type checks but used only by types 2 and 3. It is "city name",
                // a space, then the entry name, and legalCityName cuts it back to the city name
                // for the result.
                String cityKeyWord = sl.cityName + " " + sl.name;
                if (sl.nameType == 2) {
                    _demosticOrGlobal = 2;
                    saveBack(cityKeyWord, sl.airPortCode, sl.shortName, sl.airPortCode, 1, sl.nameType);
                }
                if (sl.nameType == 3) {
                    _demosticOrGlobal = 3;
                    saveBack(cityKeyWord, sl.code, sl.shortName, sl.airPortCode, 1, sl.nameType);
                }
            }
        }
    }

    @Override
    protected void init() {

        // Intent data is read, the requests are sent and the label lists are created before any
        // view is looked up. initHeader touches _cityList only when a header view is already set,
        // which is never the case on this first call.
        initLocalData();

        _searchClear = (ImageView)findViewById(R.id.ft_search_input_keyword_clear_iv);

        _citySelectSidebar = (SideBar)findViewById(R.id.sidebar_city_select);
        _demosticCity = (ViewGroup)findViewById(R.id.ft_cityTabDemostic);
        _globalCity = (ViewGroup)findViewById(R.id.ft_cityTabGlobal);
        mSearchEdit = (EditText)findViewById(R.id.ft_search_input_keyword);

        _cityList = (PinnedSectionListView)findViewById(R.id.city_select_list);
        _cityList.setShadowVisible(false);
        _overlayKey = (TextView)findViewById(R.id.city_select_key);
        mSearchDropdownParent = findViewById(R.id.search_dropdown_parent);

        // Any code other than 2 selects the global tab.
        if (_demosticOrGlobal == 2) {
            _demosticCity.setSelected(true);
            _globalCity.setSelected(false);
        } else {
            _globalCity.setSelected(true);
            _demosticCity.setSelected(false);
        }

        if (_titleResID != 0) {
            super.setHeader(_titleResID);
        }

        findViewById(R.id.cityselect_keywords_normal_flight).setVisibility(View.VISIBLE);

        _searchClear.setOnClickListener(this);
        _demosticCity.setOnClickListener(this);
        _globalCity.setOnClickListener(this);
        mSearchEdit.setOnClickListener(this);
        mSearchEdit.addTextChangedListener(this);
        mSearchEdit.setHint(R.string.ft_hint_citysearch);
        initPopup();

        // Builds both city lists off the main thread; the headers and the list are drawn in the
        // task's onPostExecute.
        new LoadCityDataAsyncTask(this).execute();
    }

    @Override
    public void onBackPressed() {
        if (isShowing()) {
            hideDropdwonList();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles a tap on a whole search row with the same type rules as cityListItemClick. Here
     * hasAirPort comes from the row, and every handled type sends the row's code. Types 2 and 3
     * send "city name", a space, then the row name.
     */
    @Override
    public void onCityItemRLClick(CitySearchRL cs, int num) {
        if (cs != null && cs.clickable != 0) {

            if (cs.nameType != 4 && cs.nameType != 5 && cs.nameType != 7) {
                if (cs.nameType == 0) {
                    _demosticOrGlobal = 2;
                    saveBack(cs.cityName, cs.code, cs.shortName, cs.airPortCode, cs.hasAirPort, cs.nameType);
                }
                if (cs.nameType == 1) {
                    _demosticOrGlobal = 3;
                    saveBack(cs.cityName, cs.code, cs.shortName, cs.airPortCode, cs.hasAirPort, cs.nameType);
                }
                if (cs.nameType == 2) {
                    _demosticOrGlobal = 2;
                    saveBack(cs.cityName + " " + cs.name, cs.code, cs.shortName, cs.airPortCode, cs.hasAirPort, cs.nameType);
                }
                if (cs.nameType == 3) {
                    _demosticOrGlobal = 3;
                    saveBack(cs.cityName + " " + cs.name, cs.code, cs.shortName, cs.airPortCode, cs.hasAirPort, cs.nameType);
                }
            }
        }
    }

    /**
     * A tap on an already selected tab is ignored. Otherwise the tab clears the search box,
     * switches the tab code, and rebuilds the headers and the list. Each early return calls the
     * exit hook itself, because the one at the end is skipped.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ft_cityTabDemostic:
                if (_demosticCity.isSelected()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                _demosticCity.setSelected(true);
                _globalCity.setSelected(false);

                EventReportTools.sendPageSpotEvent("CityListPage", "CityDomesticTab");

                // Clearing the text goes through afterTextChanged, which hides the dropdown and
                // the clear icon.
                mSearchEdit.setText("");
                _demosticOrGlobal = 2;

                resetHeader();
                chooseDemosticOrGlobal();
                break;
            case R.id.ft_cityTabGlobal:
                if (_globalCity.isSelected()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                _globalCity.setSelected(true);
                _demosticCity.setSelected(false);

                EventReportTools.sendPageSpotEvent("CityListPage", "CityOverseasTab");

                mSearchEdit.setText("");
                _demosticOrGlobal = 3;

                resetHeader();
                chooseDemosticOrGlobal();
                break;
            case R.id.city_select_search_close:
            // Both ids clear the search box, and afterTextChanged then hides the dropdown.
            case R.id.ft_search_input_keyword_clear_iv:
                mSearchEdit.setText("");
                break;
            case R.id.city_select_search:

                EventReportTools.sendPageSpotEvent("CityListPage", "CitySearch");
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing start and the device info setup both run before the base onCreate; the end
        // hook runs after it.
        NBSTraceEngine.startTracing(FlightCitySelectActivity.class.getName());
        DeviceInfoUtil.init(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Removes any delayed message still pending from afterTextChanged.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeDelayMessage();
    }

    /**
     * Acts only on the main city list. The dropdown list shares this listener and is filtered out
     * by the id check. Null items and placeholder rows return without a result. A city with at
     * least one entry in airInfos returns hasAirPort 1, otherwise 0, with an empty short name and
     * airport code and name type -1, under the current tab code.
     */
    @Override
    public void onItemClick(AdapterView<?> adptv, View view, int pos, long l) {
        NBSActionInstrumentation.onItemClickEnter(view, pos, this);
        if (adptv.getId() == R.id.city_select_list) {
            EventReportTools.sendPageSpotEvent("CityListPage", "CitySequence");
            int hasAirPort = 0;
            CityInfo cityInfo = (CityInfo)adptv.getItemAtPosition(pos);
            if (cityInfo == null) {
                NBSActionInstrumentation.onItemClickExit();
                return;
            }

            if (cityInfo.isPlaceHolder) {
                NBSActionInstrumentation.onItemClickExit();
                return;
            }

            if (cityInfo.airInfos != null && cityInfo.airInfos.size() > 0) {
                hasAirPort = 1;
            }
            if (hasAirPort == 1) {
                saveBack(cityInfo.getName(), cityInfo.getThreeLetter(), "", "", 1, -1);
            } else {
                saveBack(cityInfo.getName(), cityInfo.getThreeLetter(), "", "", 0, -1);
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * For request code 1, a denial opens the settings prompt with the location explanation and
     * LOCATION_PEM_PARAMS.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> permsList) {
        super.onPermissionsDenied(requestCode, permsList);
        Log.i("PluginBaseActivity", "onPermissionsDenied: " + requestCode + ": " + permsList.toString());
        if (requestCode == 1) {
            goToSettingPermissions(getString(R.string.ft_location_pem_desc), LOCATION_PEM_PARAMS);
        }
    }

    /**
     * A grant for code 1 rebuilds the headers so the location header can appear. Before the load
     * finishes, nothing is done here, because onPostExecute builds the headers and checks the
     * permission itself.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> permsList) {
        super.onPermissionsGranted(requestCode, permsList);
        if (requestCode == 1) {
            if (isLoadCityDataDone) {
                resetHeader();
                chooseDemosticOrGlobal();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 授权结果交由 ElongPermissions 处理
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * This override and the lifecycle overrides below only wrap the base calls with tracing hooks.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FlightCitySelectActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FlightCitySelectActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FlightCitySelectActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FlightCitySelectActivity.class.getName());
        super.onStop();
    }

    /**
     * The API enum is read back from the request option. Only search failures are shown to the
     * user, as a network error in the dropdown; other APIs get only the base handling.
     */
    @Override
    public void onTaskError(ElongRequest prm1, NetFrameworkError error) {
        super.onTaskError(prm1, error);
        MyElongAPI api = (MyElongAPI)prm1.getOption().getHusky();
        switch (api) {
            case contextSearch:
                showSearchDownView();
                showEmptyView(getString(R.string.network_error));
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches on the API enum stored in the request option. A null from parseResult stops all
     * handling.
     */
    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        super.onTaskPost(request, response);
        JSONObject jsonObject = parseResult(response);
        if (jsonObject == null) {
            return;
        }

        if (request.getOption().getHusky() == MyElongAPI.contextSearch) {
            CitySearchResp citySearchResp = JSON.parseObject(jsonObject.toString(), CitySearchResp.class);

            // An error flag, a missing body or an empty rl list all show the no-result message.
            if (jsonObject.getBooleanValue("IsError") || citySearchResp == null || citySearchResp.body == null || citySearchResp.body.rl == null || citySearchResp.body.rl.isEmpty()) {
                showSearchDownView();
                showEmptyView(getString(R.string.ft_no_result));
                return;
            }
            String text = mSearchEdit.getText().toString();
            // If the box was cleared while the request was in flight, the reply is discarded and
            // the dropdown closed.
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                hideDropdwonList();
                return;
            }
            CitySearchReq ro = (CitySearchReq)request.getOption();

            // 只展示与当前输入一致的搜索结果
            if (text.trim().equals(ro.keyword.trim())) {
                showResult(citySearchResp);
            }

        } else if (request.getOption().getHusky() == MyElongAPI.getCityListDemostic) {
            LogUtil.logInfo("xiangyu", response.toString());
            List<Object> list = FlightCityUtils.readCity(jsonObject);
            // readCity must yield exactly three items: the city map, the version and a flag. Any
            // other result is ignored. When the flag is true, the map, the version and the raw
            // JSON are saved off the main thread with type 2; the global branch uses 3.
            if (list != null && list.size() == 3) {
                Map<String, List<CityInfo>> ci = (Map<String, List<CityInfo>>)list.get(0);
                Long version = (Long)list.get(1);
                boolean isNeedCloseDialog = (Boolean)list.get(2);
                if (isNeedCloseDialog) {
                    new FlightCityUtils.SaveCityAndVersionAsyncTask(version, ci, jsonObject.toJSONString(), 2, this).execute();
                }
            }

        } else if (request.getOption().getHusky() == MyElongAPI.getCityListGlobal) {
            List<Object> list = FlightCityUtils.readCity(jsonObject);
            if (list != null && list.size() == 3) {
                Map<String, List<CityInfo>> ci = (Map<String, List<CityInfo>>)list.get(0);
                Long version = (Long)list.get(1);

                boolean isNeedCloseDialog = (Boolean)list.get(2);
                if (isNeedCloseDialog) {
                    new FlightCityUtils.SaveCityAndVersionAsyncTask(version, ci, jsonObject.toJSONString(), 3, this).execute();
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Reads the text when it runs rather than when typing started, so only the latest text is
     * searched and blank text sends nothing. The adapter gets the trimmed keyword, while the
     * request gets the text untrimmed.
     */
    @Override
    public void run() {
        super.run();
        String keywords = mSearchEdit.getText().toString();
        if (TextUtils.isEmpty(keywords) || TextUtils.isEmpty(keywords.trim())) {
            return;
        }
        mSearchAdapter.setKeyword(keywords.trim());
        reqSearch(keywords);
    }

    /**
     * Holds the activity through a weak reference and checks isAlive in every phase before
     * touching it. It shows the loading dialog, builds both city lists in the background, and then
     * closes the dialog, adds the headers, draws the list and sets isLoadCityDataDone.
     */
    static class LoadCityDataAsyncTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<FlightCitySelectActivity> activityReference;

        LoadCityDataAsyncTask(FlightCitySelectActivity obj) {
            activityReference = new WeakReference<FlightCitySelectActivity>(obj);
        }

        @Override
        protected void onPreExecute() {
            final FlightCitySelectActivity activity = activityReference.get();
            if (activity != null && activity.isAlive()) {
                // Pressing the dialog's close button finishes the activity.
                activity.showWaittingDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (activity != null && activity.isAlive()) {
                            activity.finish();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            final FlightCitySelectActivity activity = activityReference.get();
            if (activity == null || !activity.isAlive())
                return null;
            // The global list is built first, then the domestic one. Both append letter labels to
            // the lists that initHeader created during init.
            activity.initGlobalCityData();
            activity.initDemosticCityList();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            final FlightCitySelectActivity activity = activityReference.get();
            if (activity != null && activity.isAlive()) {
                activity.dismissWaittingDialog();
                // Order matters here: location and history headers first, then the hot header,
                // then the list, so printCityData reads the final header count. The done flag is
                // set last.
                activity.initLocationAndHistoryView();
                activity.initHotCityHeader();
                activity.chooseDemosticOrGlobal();
                activity.isLoadCityDataDone = true;
            }
        }
    }
}
