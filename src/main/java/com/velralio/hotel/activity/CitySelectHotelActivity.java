/*
 * Destination-city picker screen: a search fragment sits on top, and below it a tab bar switches
 * among domestic cities, overseas cities and an optional hot-search tab for the user's current
 * city. While the search box has focus, a history and suggestion panel replaces the tabs. onCreate
 * reads the intent extras, builds the search fragment, lets initTabLayout decide whether the third
 * tab exists and show the starting tab, then posts the search-parameter JSON; onTaskPost stores
 * the returned searchRequest, which the suggestion listener hands back to the search fragment.
 * tabType and isGlobal are kept in step on every tab change, and each tab fragment is created once
 * and then only hidden or shown.
 */
package com.velralio.hotel.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.fragment.CitySearchFragment;
import com.velralio.hotel.fragment.HotelCityHotSearchFragment;
import com.velralio.hotel.fragment.HotelCitySelectFragment;
import com.velralio.hotel.interfaces.HotelMoreHotSearchListener;
import com.velralio.hotel.tchotel.homepage.fragment.HotelCityHistoryFragment;
import com.velralio.hotel.tchotel.homepage.interfaces.OnCitySugListener;
import com.velralio.hotel.ui.HotelTabLayout;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.utils.BDLocationManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class CitySelectHotelActivity extends BaseVolleyActivity {

    private String nearbyPoiName;//附近酒店关键字
    private String cityId;
    private String checkinDate;
    private String checkoutDate;
    private String selectDestCityId;
    /**
     * When this is 3, and skipCityShowType is false, fragments receive CITY_SHOW_TYPE 3 and the
     * search fragment is built in mode 3; any other value gives 0.
     */
    private int cityShowType;
    /**
     * Becomes true only when a location fix exists, is neither overseas nor in Taiwan or Hong
     * Kong, and both the location city name and id are non-blank; it adds the third tab.
     */
    private boolean showCityHotSearch;
    private String hotSearchCityName;
    private String hotSearchCityId;

    private HotelCityHotSearchFragment hotSearchFragment;

    private CitySearchFragment searchFragment;// 搜索界面
    private boolean isGlobal;
    private HotelCityHistoryFragment historySugFragment;
    private FrameLayout sugFocusFrame;
    private String searchParamJson;
    private HotelSearchParam searchParam;
    private String searchRequest;

    private HotelCitySelectFragment domesticFragment;
    private HotelCitySelectFragment overseasFragment;
    /**
     * Static, so one value is shared by every instance of this screen; while it is true, a
     * cityShowType of 3 is ignored everywhere and 0 is used.
     */
    private static boolean skipCityShowType = false; // 跳过 CITY_SHOW_TYPE

    /**
     * Checked before committing fragment transactions, so no tab switch is committed once the
     * activity is gone.
     */
    private boolean isDestroyed = false;// 当前Activity是否已销毁

    // 0 国内, 1 海外, 2 热搜
    private int tabType = 0;

    /**
     * The later "isGlobal" read overwrites the value from "isShowInternationalCity", and tabType
     * is then derived only from isGlobal. The "cityTag" value therefore never survives, and the
     * starting tab is always 0 or 1.
     */
    private void readIntentExtras(){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isGlobal = bundle.getBoolean("isShowInternationalCity", false);
            tabType = bundle.getInt("cityTag", 0);
            checkinDate = bundle.getString("comeDate");
            checkoutDate = bundle.getString("leaveDate");
            isGlobal = bundle.getBoolean("isGlobal");
            cityShowType = bundle.getInt("CITY_SHOW_TYPE");
            nearbyPoiName = bundle.getString("nearbyPoiName");
            selectDestCityId = bundle.getString("selectDestCityId");

            if (isGlobal) {
                tabType = 1;
            } else {
                tabType = 0;
            }
            // A parse failure is only logged. It leaves searchParam null, but searchParamJson
            // stays set, so requestInnerSearch still sends the raw JSON.
            try {
                searchParamJson = bundle.getString("HotelSearchParam");
                if (searchParamJson != null) {
                    searchParam = JSON.parseObject(searchParamJson, HotelSearchParam.class);
                }
            } catch (Exception e) {
                LogWriter.logException("CitySelectActivity", "searchParam", e);
            }
        }
    }

    /**
     * Hides both the tab bar and the tab content so that the suggestion frame is the only thing
     * shown under the search box; showTabs undoes this.
     */
    private void initLoadingDialog() {
        findViewById(R.id.v_tab_container).setVisibility(View.GONE);//隐藏tab
        findViewById(R.id.fl_placeholder).setVisibility(View.GONE);
    }

    private void initTabLayout() {
        // The suggestion frame starts hidden and is shown only when the search box reports focus.
        sugFocusFrame = (FrameLayout) findViewById(R.id.hotel_city_select_sug_focus_frame);
        sugFocusFrame.setVisibility(View.GONE);
        HotelTabLayout hotelTabLayout = (HotelTabLayout) findViewById(R.id.v_tab_container);
        hotelTabLayout.setVisibility(View.VISIBLE);
        // 展示tab
        if (BDLocationManager.getInstance().isLocationAvailable() && (!BDLocationManager.getInstance().isOverseas()) &&
                (!BDLocationManager.getInstance().isTaiwanOrHongKong())) {
            // Only these two values feed the hot-search tab label and its fragment arguments.
            hotSearchCityName = CityUtils.getLocationCityName();
            hotSearchCityId = CityUtils.getLocationCityId();
            if (HotelUtils.isNotBlankString(hotSearchCityName) && HotelUtils.isNotBlankString(hotSearchCityId)) {
                showCityHotSearch = true;
            }
        }
        String[] tabStrings = null;
        if (showCityHotSearch) {// 展示 xx 热搜
            // City names longer than three characters are cut. For example, a four-character name
            // gives its first three characters plus "..." and then "热搜", while a two-character
            // name is used whole.
            tabStrings = new String[]{"国内(含港澳台)", "海外", (hotSearchCityName.length() > 3 ? hotSearchCityName.substring(0, 3) + "..." : hotSearchCityName) + "热搜"};
            hotelTabLayout.setData(tabStrings);
        } else {
            tabStrings = new String[]{"国内(含港澳台)", "海外"};
            hotelTabLayout.setData(tabStrings);
        }
        // A user tap both switches the tab and, for the overseas tab only, records a click event.
        hotelTabLayout.setTabSelectListener(new HotelTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectTab(position);
                trackForeignTab(position);
            }
        });
        // Tabs 0 and 2 are domestic and tab 1 is overseas. isGlobal must be set before
        // showTabFragment, because a newly created history fragment takes its isGlobal argument
        // from it.
        if (tabType == 0) {
            isGlobal = false;
        } else if (1 == tabType) {
            isGlobal = true;
        } else if (2 == tabType) {
            isGlobal = false;
        }
        // Highlights the starting tab in the bar; the call below shows its content, since this
        // programmatic selection is not relied on to fire the listener.
        hotelTabLayout.setTabSelect(tabType);
        showTabFragment(tabType);
        if (searchFragment != null) {
            searchFragment.setSearchType(tabType);
        }
    }

    /**
     * Sends the raw intent JSON, not the parsed searchParam, to innerRequest; the reply arrives in
     * onTaskPost. Nothing is sent when the extra was absent.
     */
    private void requestInnerSearch() {
        try {
            if (searchParamJson != null) {
                RequestOption option = new RequestOption();
                option.setJsonParam(JSON.parseObject(searchParamJson));
                requestHttp(option, HotelAPI.innerRequest, StringResponse.class, false);
            }
        } catch (Exception e) {
            LogWriter.logException("CitySearchFragment", "reqInner", e);
        }
    }

    private void showTabs() {
        findViewById(R.id.fl_placeholder).setVisibility(View.VISIBLE);
        findViewById(R.id.v_tab_container).setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same tab-to-isGlobal mapping as initTabLayout, then shows the tab's fragment and
     * tells the search fragment which tab is active, so that searches follow the visible tab.
     */
    private void selectTab(int tabPosition) {
        tabType = tabPosition;
        if (tabType == 0) {
            isGlobal = false;
        } else if (1 == tabType) {
            isGlobal = true;
        } else if (2 == tabType) {
            isGlobal = false;
        }
        showTabFragment(tabPosition);
        if (searchFragment != null) {
            searchFragment.setSearchType(tabPosition);
        }
    }

    private void trackForeignTab(int tabPosition) {
        if (tabPosition == 1) {
            HotelProjecMarktTools.recordGlobalClickEvent("destPage", "des-foreign");
        }
    }

    /**
     * Builds one argument bundle per call, but a fragment receives it only when it is first
     * created. Dates or flags that change later do not reach fragments that already exist.
     */
    private void showTabFragment(int tabPosition) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        args.putInt("tabType", tabPosition);
        // The same rule decides the search fragment's mode in onCreate, so the tab fragments and
        // the search fragment agree.
        if (!skipCityShowType && cityShowType == 3) {
            args.putInt("CITY_SHOW_TYPE", 3);
        } else {
            args.putInt("CITY_SHOW_TYPE", 0);
        }
        args.putString("checkin", checkinDate);
        args.putString("checkout", checkoutDate);
        if (tabPosition == 0) {// 国内
            args.putString("nearbyPoiName", nearbyPoiName);
            args.putString("selectDestCityId", selectDestCityId);
            args.putBoolean("isShowCityHotSearch", showCityHotSearch);
            // The domestic tab reads this flag under "extraIndexFrom", while the hot-search tab
            // below gets the same intent value under "extra_indexfrom".
            args.putBoolean("extraIndexFrom", getIntent().getBooleanExtra("extra_indexfrom", false));
            if (domesticFragment == null) {
                domesticFragment = HotelCitySelectFragment.newInstance();
                domesticFragment.setArguments(args);
            }
            // A new listener is set on every domestic switch. Its "more hot search" action moves
            // both the activity state and the tab-bar highlight to tab 2.
            domesticFragment.setMoreHotSearchListener(new HotelMoreHotSearchListener() {
                @Override
                public void onMoreHotSearch() {
                    selectTab(2);
                    HotelTabLayout tab = (HotelTabLayout) findViewById(R.id.v_tab_container);
                    tab.setTabSelect(2);
                }
            });
            // A fragment is added only once; after that, switching hides and shows the same
            // instance, so its state survives tab changes.
            if (!domesticFragment.isAdded()) {
                transaction.add(R.id.fl_placeholder, domesticFragment);
            }
            // This hides every existing tab, including the target. The show that follows comes
            // later in the same transaction, so the target ends up visible.
            hideAllFragments(transaction);
            transaction.show(domesticFragment);
        } else if (tabPosition == 1) {// 国际
            if (overseasFragment == null) {
                overseasFragment = HotelCitySelectFragment.newInstance();
                overseasFragment.setArguments(args);
            }
            if (!overseasFragment.isAdded()) {
                transaction.add(R.id.fl_placeholder, overseasFragment);
            }
            hideAllFragments(transaction);
            transaction.show(overseasFragment);
        } else if (tabPosition == 2) {// 热搜
            // The hot-search tab is always domestic, so isGat and isGlobal are fixed to false
            // regardless of the activity's state.
            args.putString("hotSearchCityId", hotSearchCityId);
            args.putString("hotSearchCityName", hotSearchCityName);
            args.putBoolean("isGat", false);
            args.putBoolean("isGlobal", false);
            args.putBoolean("extra_indexfrom", getIntent().getBooleanExtra("extra_indexfrom", false));
            if (hotSearchFragment == null) {
                hotSearchFragment = HotelCityHotSearchFragment.newInstance();
                hotSearchFragment.setArguments(args);
            }
            if (!hotSearchFragment.isAdded()) {
                transaction.add(R.id.fl_placeholder, hotSearchFragment);
            }
            hideAllFragments(transaction);
            transaction.show(hotSearchFragment);
        }

        // 城市支持搜索的歷史記錄
        if (historySugFragment == null) {
            // Created on the first call only, which comes from initTabLayout during onCreate.
            historySugFragment = new HotelCityHistoryFragment();
            if (!skipCityShowType && cityShowType == 3)
                args.putInt("CITY_SHOW_TYPE", 3);
            else
                args.putInt("CITY_SHOW_TYPE", 0);
            // This is the isGlobal value at creation time; later changes reach the fragment
            // through setGlobal instead.
            args.putBoolean("isGlobal", isGlobal);
            historySugFragment.setArguments(args);
            // This relies on searchFragment already existing. onCreate builds it before calling
            // initTabLayout, so moving that order would throw here.
            searchFragment.setCitySugListener(new SugHistoryListener());
        }
        if (historySugFragment != null && !historySugFragment.isAdded()) {
            // Puts the history fragment into the suggestion frame only until it has been added;
            // later calls reuse it.
            transaction.replace(R.id.hotel_city_select_sug_focus_frame, historySugFragment);
        }
        // Kept in sync on every switch, because the isGlobal argument is applied only once (a fragment not yet
        // added shows its history from that argument when its views are made).
        if (historySugFragment.isAdded()) {
            historySugFragment.setGlobal(isGlobal);
        }
        if (!isDestroyed) {
            // commitAllowingStateLoss lets tab switches go through even after the state has been
            // saved, where a plain commit would throw an IllegalStateException.
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * Lets the search fragment drive this screen's layout: focus swaps the tabs for the suggestion
     * frame, and cancel swaps them back.
     */
    private class SugHistoryListener implements OnCitySugListener {
        @Override
        public void onSearchFocus(int visibility) {
            if (isFinishing()) {
                return;
            }
            if (historySugFragment != null) {
                sugFocusFrame.setVisibility(View.VISIBLE);
                initLoadingDialog();
            } else {
                sugFocusFrame.setVisibility(View.GONE);
                showTabs();
            }
        }

        @Override
        public boolean onCancel() {
            if (sugFocusFrame.getVisibility() == View.VISIBLE) {
                sugFocusFrame.setVisibility(View.GONE);
                showTabs();
                return true;
            }
            return false;
        }

        @Override
        public String getSearchReq() {
            return searchRequest;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 500004 || requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (searchFragment != null) {
                    searchFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (requestCode == 1) {
            if (hotSearchFragment != null) {
                hotSearchFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                if (domesticFragment != null) {
                    domesticFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(CitySelectHotelActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ih_hotel_select_city_avtivity);
        // Intent extras must be read first, because cityShowType decides the search fragment's
        // mode, and the dates and searchParam fill its arguments.
        readIntentExtras();
        if (skipCityShowType || cityShowType != 3)
            searchFragment = CitySearchFragment.newInstance(0, cityId);
        else
            searchFragment = CitySearchFragment.newInstance(3, cityId);
        Bundle searchArgs = new Bundle();
        searchArgs.putString("checkin", checkinDate);
        searchArgs.putString("checkout", checkoutDate);
        searchArgs.putSerializable("HotelSearchParam", searchParam);
        searchFragment.setArguments(searchArgs);
        // Uses a plain commit, which is safe here because onCreate runs before any state is saved.
        getFragmentManager().beginTransaction().replace(R.id.elong_search_layout, searchFragment).commit();
        // Must come after the search fragment exists, because showTabFragment registers the
        // suggestion listener on it and setSearchType is called on it.
        initTabLayout();
        StatusBarUtil.setStatusBar(this);

        requestInnerSearch();

        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "次级页-目的地页";
        HotelTCTrackTools.trackShow(this, trackEntity);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so that no later tab switch commits a transaction on a
        // destroyed activity.
        isDestroyed = true;
        super.onDestroy();
    }

    @Override
    public void onTaskPost(ElongRequest reqOption, IResponse ret) {
        super.onTaskPost(reqOption, ret);
        if (ret == null || reqOption == null)
            return;
        try {
            StringResponse stringResponse = (StringResponse) ret;
            JSONObject jsonResponse = (JSONObject) JSON.parse(stringResponse.getContent());
            HotelAPI mHusky = (HotelAPI) reqOption.getOption().getHusky();
            switch (mHusky) {
                case innerRequest:
                    if (reqOption != null) {
                        if (jsonResponse.containsKey("IsError")) {
                            if (!jsonResponse.getBooleanValue("IsError")) {
                                searchRequest = jsonResponse.getString("searchRequest");
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogWriter.logException("PluginBaseActivity", "", e);
        }
    }

    // 隐藏所有Fragment
    private void hideAllFragments(FragmentTransaction transaction) {
        // Null checks skip tabs that have never been opened, since their fragments are created
        // lazily.
        if (domesticFragment != null) {
            transaction.hide(domesticFragment);
        }
        if (overseasFragment != null) {
            transaction.hide(overseasFragment);
        }
        if (hotSearchFragment != null) {
            transaction.hide(hotSearchFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override wraps the superclass call with the networkbench agent's begin and
     * end hooks so the agent can time that phase; otherwise the superclass behaviour is unchanged.
     */
    @Override
    public void onRestart ()
    {
        NBSAppInstrumentation.activityRestartBeginIns(CitySelectHotelActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CitySelectHotelActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CitySelectHotelActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CitySelectHotelActivity.class.getName());
        super.onStop();
    }
}
