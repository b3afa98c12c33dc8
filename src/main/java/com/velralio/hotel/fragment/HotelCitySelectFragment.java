/*
 * Drives a destination picker screen: the list header shows the device's current city, previously
 * chosen cities and hot cities, an AsyncTask loads the alphabetical city list, and the user's tap
 * becomes a result intent before the host activity finishes. Location runs through
 * BDLocationManager plus a Handler that abandons the lookup after 5000 ms, and locationState
 * drives the header text. Picks funnel through onCityChosen or onHistoryCityPicked into
 * finishWithCityInfo or finishWithMapping. When the fromXczs flag is set, a getTIdByEId request
 * runs instead, and its reply reaches onTaskPost and finishes with result code 112. Each finish
 * path also writes the chosen region into static fields of HotelMergeUtils and
 * HotelNativeMethodCallHandler, and pushes them over the method channel when one exists.
 * setArguments must run before onCreateView, which calls initViews, initData and
 * bindClickListeners in that order because each uses views or fields the previous one set.
 */
package com.velralio.hotel.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.base.BaseApplication;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.adapter.HotelCityLocationHotSearchAdapter;
import com.velralio.hotel.adapter.HotelCitySelectAdapter;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntitf;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.CityInfo;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.GetRegionHotSearchResp;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.MappingResult;
import com.velralio.hotel.entity.RegionResult;
import com.velralio.hotel.entity.Tc_HotelCity;
import com.velralio.hotel.entity.Tc_InternationalHotelCity;
import com.velralio.hotel.entity.Tc_KeyOptions;
import com.velralio.hotel.interfaces.HotelMoreHotSearchListener;
import com.velralio.hotel.plugins.handler.HotelNativeMethodCallHandler;
import com.velralio.hotel.request.GetRegionHotSearchReq;
import com.velralio.hotel.track.HotelHomeTrackModule;
import com.velralio.hotel.ui.SideBar;
import com.velralio.hotel.ui.TestHeightGridView;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.FlutterBeanDataUtil;
import com.velralio.hotel.utils.HotelAnalyticsEventTools;
import com.velralio.hotel.utils.HotelDotUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelInitDataUtil;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.UtilHotelDetailsAbout;
import com.velralio.infrastructure.entity.Group;
import com.velralio.lib.ui.view.calendar.HotelDatepickerParam;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.HotelMergeUtils;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own scroll listener to keep the floating section letter in step with the list, as
 * the Handler.Callback for the location timeout and done messages, and as the receiver of
 * permission results for request codes 0 and 1.
 */
@NBSInstrumented
public class HotelCitySelectFragment extends
        PluginBaseNetFragment<IResponse<?>> implements AbsListView.OnScrollListener,
        Handler.Callback, ElongPermissions.PermissionCallbacks {

    private TextView addressTextView, clearHistoryButton;
    private TextView globalMoreView;
    /**
     * Created lazily in refreshLocation on the thread that runs onResume. startLocating posts to
     * it without a null check, so refreshLocation must have run before any locating starts.
     */
    private Handler handler;
    /**
     * When non-empty, the current-location row is marked as selected if this name contains the
     * located city. It also switches off the "selected" highlight for history cells, hot search
     * and the city list.
     */
    private String nearbyPoiName;
    /**
     * Chooses how the keyword and date objects travel in result intents: false puts them as
     * Serializable or Parcelable extras, true puts them as Gson JSON strings.
     */
    private boolean fromIndexFrom;
    private RecyclerView hotSearchRecycler;

    private SideBar sideBar;

    /**
     * Not reassigned anywhere in this class, so it stays 0. parseCityList then copies every city
     * into cityInfoList, and the listType 4 branches in parseCityList and onHistoryCityPicked are
     * not taken.
     */
    private int listType = 0;

    private LinearLayout historyLayout, currentLocationLayout;
    private View headerView;
    private CityInfo selectedCity;
    /**
     * Each element is a JSON string of a RegionResult, parsed by HistoryCityAdapter for display
     * and by onHistoryCityPicked on tap. The field is set to null when the history is cleared.
     */
    private JSONArray historyCities = null;
    /**
     * Set to true only by buildLocationCityInfo, that is, when the "current location" row is
     * picked. onResume and useCurrentCityInfo reset it. While true, buildRegionResult uses region
     * type -99999 and skips saving history, and finishWithCityInfo does not build a region at all.
     */
    private boolean fromNearby = false;
    /**
     * Built from the located city id when the current-location row is picked, then copied onto the
     * selected city in finishWithCityInfo.
     */
    private String traceToken;

    /**
     * Read by onCityChosen and onHistoryCityPicked: 3 returns a serialized RegionResult under
     * "regionResponseData", and any other value returns a serialized CityInfo under "cityInfo".
     * The default is 2, used when the argument is absent.
     */
    private int showType = 2;

    private BDLocation location = null;
    private String locationCityName = null;

    /**
     * Location states in the order of a normal lookup. UNDEFINE means no permission, LOCATING is a
     * lookup in flight, and SUCCESS and FAILED are its outcomes. updateLocationStatus gives each
     * one its own header text, and handleLocationSelect acts only on SUCCESS and FAILED.
     */
    private static final int LOCATION_UNDEFINE = 0;
    private static final int LOCATION_LOCATING = 1;
    private static final int LOCATION_SUCCESS = 2;
    private static final int LOCATION_FAILED = 3;

    private int locationState = LOCATION_UNDEFINE;
    private BDAbstractLocationListener locationListener;

    /**
     * MSG_STOP_LOCATION is the 5000 ms timeout posted by startLocating, and MSG_LOCATION_DONE is
     * posted by the listener when a fix arrives. Both are handled in handleMessage.
     */
    private static final int MSG_STOP_LOCATION = 0;
    private static final int MSG_LOCATION_DONE = 1;

    /**
     * Intent extra read in initData. When HotelUtils.isFlagOne accepts it, a chosen city is
     * resolved through a getTIdByEId request before the screen finishes.
     */
    private String fromXczs = "";

    private TextView focusTextView;
    /**
     * Makes onResume start a location refresh only once per fragment instance, so returning from
     * the settings screen or another activity does not restart it.
     */
    private boolean firstResume = true;

    /**
     * City held while the tag-1 getTIdByEId request is in flight. finishWithTcCityResult reads its
     * name, id and location name when the reply arrives.
     */
    private CityInfo tcCityInfo;

    /**
     * Must run after initViews: loadHistoryCities writes into historyLayout and headerView, and
     * the header and footer are attached to cityListView here.
     */
    private void initData() {
        // A null Activity here would throw, so initData relies on being called while the fragment
        // is attached, as onCreateView is.
        fromXczs = getActivity().getIntent().getStringExtra("extra_is_from_xczs");

        // 国内：tabType = 0；海外：tabType = 1
        if (tabType == 0) {
            loadHistoryCities("city_history_hotel_json");
        } else {
            loadHistoryCities("city_history_ihotel");
        }
        // Only starts the hot-cities request. The parsed reply reaches bindHotCities through
        // onTaskPost, possibly before or after the city list task finishes.
        loadCityData();

        // 将使用当前位置和历史搜索设置为headerView
        if (headerView != null) {
            // The header and footer are added before MyAsyncTask sets the adapter. As a result,
            // cityListView.getAdapter() later returns the ListView's header-aware wrapper, whose
            // positions count the header first.
            cityListView.addHeaderView(headerView);
        }
        // 设置使用海外酒店入口
        cityListView.addFooterView(createFooterView());

        // Created before the task starts because parseCityList appends to this list on the
        // background thread and never creates it.
        cityInfoList = new ArrayList<CityInfo>();
        // doInBackground runs off the main thread and fills the list fields. onPostExecute then
        // binds them to the ListView on the main thread.
        new MyAsyncTask().execute();
    }

    /**
     * Tapping the location row retries the lookup after a failure and picks the located city after
     * a success. While locating, or with no permission, the tap does nothing here.
     */
    private void handleLocationSelect() {
        if (locationState == LOCATION_FAILED) {
            startLocating();
        } else if (locationState == LOCATION_SUCCESS) {
            HotelProjecMarktTools.recordGlobalClickEvent("destPage",
                    "dangqianweizhi");

            selectedCity = buildLocationCityInfo();
            // For a located city id of 123 the token becomes "|*|locCId:123|*|". It is sent to
            // analytics now and attached to the result city in finishWithCityInfo.
            traceToken = "|*|locCId:" + selectedCity.getId() + "|*|";
            reportSearchInfo(traceToken, "des_curloc");
            HotelHomeTrackModule.trackMyLocationClick(getActivity());
            // buildLocationCityInfo has already set fromNearby to true, so the finish path tags
            // the result as nearby and does not save it into history.
            onCityChosen(selectedCity);
        }
    }

    /**
     * Moves the header to "locating", registers a single reusable listener with the location
     * manager, and schedules a timeout 5000 ms later. Whichever comes first, a fix or the timeout,
     * unregisters the listener.
     */
    private void startLocating() {
        locationState = LOCATION_LOCATING;
        updateLocationStatus(locationState);
        if (null == locationListener) {
            locationListener = new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // A fix may arrive after the screen has closed, so it is dropped unless the
                    // fragment is still added to a live activity.
                    if (getActivity() != null && !getActivity().isFinishing()
                            && isAdded()) {
                        if (handler != null) {
                            // A fix arrived in time, so the pending timeout is cancelled.
                            // Otherwise handleMessage would unregister the listener and could flip
                            // the state to failed.
                            handler.removeMessages(MSG_STOP_LOCATION);
                        }
                        HotelCitySelectFragment.this.location = location;
                        locationCityName = BDLocationManager.getInstance().getCity();
                        if (handler != null) {
                            handler.sendEmptyMessage(MSG_LOCATION_DONE);
                        }
                        // The listener is removed after the first fix, so later updates from the
                        // location manager do not repeat the done message.
                        BDLocationManager.getInstance().removeAbstractLocationListener(locationListener);
                    }
                }
            };
        }
        BDLocationManager.getInstance().locate(locationListener);
        // Throws if refreshLocation has not created the handler yet. The 5000 ms message becomes
        // the failure path when no fix arrives.
        handler.sendEmptyMessageDelayed(MSG_STOP_LOCATION, 5000);
    }

    /**
     * Called from refreshLocation. With permission it locates at once. Without it, the header
     * shows "not enabled" and the request goes through the activity with request code 0, which the
     * case 0 branches of the permission callbacks handle.
     */
    private void checkLocationPermission() {
        if (ElongPermissions.hasPermissions(getActivity(),
                new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
            startLocating();
        } else {
            locationState = LOCATION_UNDEFINE;
            updateLocationStatus(locationState);
            ElongPermissions.requestPermissions(getActivity(),
                    "请求获取地址权限", 0, new String[]{"android.permission.ACCESS_FINE_LOCATION"});
        }
    }

    /**
     * 根据定位拿定位城市信息
     */
    private void loadCityData() {
        // Chooses which city's hot list to request. When the location (overseas or not) does not
        // match the tab (0 domestic, 1 international), a fixed id for that tab is used; otherwise
        // the located city id from CityUtils is used.
        boolean isOverseas = BDLocationManager.getInstance().isOverseas();
        String targetCity;
        if (!isOverseas && tabType == 1) {
            targetCity = "110020517";
        } else if (isOverseas && tabType == 0) {
            targetCity = "0101";
        } else {
            targetCity = CityUtils.getLocationCityId();
        }
        // The reply is parsed in onTaskPost under the hot_cities API.
        HotelInitDataUtil.requestHotCities(this, targetCity);
    }

    /**
     * Both messages are ignored once the activity is finishing or gone. Returning false lets the
     * Handler's own handleMessage run too, which is empty for a plain Handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            switch (msg.what) {
                case MSG_STOP_LOCATION:
                    // Timeout path: the listener is always unregistered, but the state changes to
                    // failed only when no fix or no city name has been stored. A fix that came in
                    // time has already posted the done message.
                    BDLocationManager.getInstance().removeAbstractLocationListener(locationListener);
                    if (location == null
                            || HotelUtils.isEmptyObject(locationCityName)) {
                        locationState = LOCATION_FAILED;
                        updateLocationStatus(locationState);
                    }
                    break;
                case MSG_LOCATION_DONE:
                    checkLocationAvailability(locationCityName);
                    break;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the code openHotelDetail uses. A returned date range is kept, and the
        // current city is then picked, which finishes the screen with that date param attached.
        if (requestCode == 10 && data != null) {
            // Reads HotelDatepickerParam from the data the detail page returns.
            datepickerParam = (HotelDatepickerParam) data
                    .getSerializableExtra("HotelDatepickerParam");
            useCurrentCityInfo();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A locked window, as reported by the base class, swallows the click. Each return path in
        // this method closes the instrumentation entry with onClickEventExit.
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Clearing history erases the stored key for the current tab, hides the history block and
        // broadcasts the deletion. This fragment's own RefreshBroadCost receives the same action
        // and repeats the reset.
        if (v.getId() == R.id.cityselect_history_clear) {
            if (tabType == 0) {
                HotelSearchUtils
                        .clearMemoryKey("city_history_hotel_json");
            } else {
                HotelSearchUtils.clearMemoryKey("city_history_ihotel");
            }
            historyCities = null;
            if (historyAdapter != null) {
                historyAdapter.notifyDataSetChanged();
            }

            historyLayout.setVisibility(View.GONE);
            HotelProjecMarktTools.recordGlobalClickEvent("destPage",
                    "cleandes_history");
            // 广播到酒店首页，防止selectCityInfo保存的数据依然存在
            LocalBroadcastManager
                    .getInstance(BaseApplication.getInstance())
                    .sendBroadcast(
                            new Intent(
                                    "action_del_city_history"));
        } else if (v.getId() == R.id.city_select_location_layout
                || v.getId() == R.id.cityselect_address) {
            // Request code 1 makes onPermissionsGranted start locating while the state is still
            // undefined, and otherwise continue with handleLocationSelect.
            if (!ElongPermissions.hasPermissions(getActivity(),
                    new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
                // This request goes through the fragment with request code 1. onPermissionsGranted
                // then starts locating if the state is still undefined, and otherwise continues
                // with handleLocationSelect.
                ElongPermissions.requestPermissions(this, "请求获取地址权限", 1,
                        "android.permission.ACCESS_FINE_LOCATION");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            handleLocationSelect();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Inflates one of two layouts depending on the ABT style flag, then sets up views, data and
     * listeners in that fixed order. It also registers the history-deletion receiver, which
     * onDestroy unregisters.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(HotelCitySelectFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelCitySelectFragment", container);
        if (ABTUtils.isNewCityStyle()) {
            rootView = inflater.inflate(R.layout.ih_hotel_city_select_new, container,
                    false);
        } else {
            rootView = inflater.inflate(R.layout.ih_hotel_city_select, container,
                    false);
        }
        initViews();
        initData();
        bindClickListeners();
        refreshReceiver = new RefreshBroadCost();
        IntentFilter filter = new IntentFilter(
                "action_del_city_history");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                refreshReceiver, filter);
        NBSFragmentSession.fragmentOnCreateViewEnd(HotelCitySelectFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelCitySelectFragment");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationListener != null) {
            BDLocationManager.getInstance().removeAbstractLocationListener(locationListener);
        }
        if (refreshReceiver != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(refreshReceiver);
        }

        if (handler != null) {
            // Passing null removes all callbacks and messages, so a pending 5000 ms timeout cannot
            // reach views after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Both request codes show a settings dialog only when shouldShowRationale is false, so a
     * denial that can still be explained in place shows nothing. Case 1 then continues into
     * default, which only breaks.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0:
                if (!ElongPermissions.shouldShowRationale(this, perms)) {
                    new AppSettingsDialog.Builder(this)
                            .setRationale("应用没有定位权限,可能无法正常运行,请打开设置页面进行授权!")
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel).setPositiveButton(android.R.string.ok)
                            .build().show();
                }
                break;
            case 1:
                if (!ElongPermissions.shouldShowRationale(this, perms)) {
                    new AppSettingsDialog.Builder(this)
                            .setRationale("应用没有定位权限,可能无法正常运行,请打开设置页面进行授权!")
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel).setPositiveButton(android.R.string.ok)
                            .build().show();
                }
            default:
                break;
        }
    }

    /**
     * Code 0 comes from checkLocationPermission and always starts a lookup. Code 1 comes from
     * tapping the location row: with no earlier state it starts locating, otherwise it continues
     * the tap through handleLocationSelect.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0:
                // Start get location info
                startLocating();
                break;
            case 1:
                if (locationState == LOCATION_UNDEFINE) {
                    startLocating();
                } else {
                    handleLocationSelect();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
                HotelCitySelectFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelCitySelectFragment");
        // Reset on every resume, so a nearby flag from an earlier pick does not carry into a later
        // one.
        fromNearby = false;
        super.onResume();
        HotelProjecMarktTools.recordGlobalShowEvent(
                "destPage");
        // The international tab hides the location row in initViews and never starts locating
        // here.
        if (firstResume && tabType != 1) {
            refreshLocation();
            firstResume = false;
        }

        NBSFragmentSession.fragmentSessionResumeEnd(
                HotelCitySelectFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelCitySelectFragment");
    }

    /**
     * Shows the letter of the section containing the row in the middle of the visible range. For
     * first 10 and 8 visible rows, realOffset is 14. With positions [0, 5, 12, 20] the loop sets
     * titles 0, 1 and 2, then at i=3 finds 14 < 20 and shows title 2. If no start exceeds the
     * offset, the last title stays.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (view == cityListView) {
            int realOffset = firstVisibleItem + visibleItemCount / 2;
            int size = sectionPositions.size();
            for (int i = 0; i < size; i++) {
                if (realOffset < sectionPositions.get(i)) {
                    keyTextView.setText(sectionTitles.get(i - 1));
                    return;
                }
                keyTextView.setText(sectionTitles.get(i));
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
                HotelCitySelectFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelCitySelectFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(
                HotelCitySelectFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelCitySelectFragment");
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        super.onTaskPost(request, response);
        if (response == null) {
            return;
        }
        JSONObject json;
        try {
            json = (JSONObject) JSON
                    .parse(((StringResponse) response).getContent());
        } catch (Exception e) {
            LogWriter.logError("HotelCitySelectFragment",
                    "", e);
            return;
        }
        Object tag = request.getOption().getTag();
        // API-keyed replies come first. A hot-search reply is bound and ends handling, while a
        // hot-cities reply continues on to the tag check below.
        if (checkJSONResponseNoDialog(json)) {
            switch ((HotelAPI) request.getOption().getHusky()) {
                // 获取当前定位地区的热搜区域
                case getRegionHotSearch:
                    bindHotSearchResults(json.toString());
                    return;
                case hot_cities:
                    ArrayList data = HotelInitDataUtil.parseHotCities(json);
                    if (data != null && data.size() > 0) {
                        bindHotCities(data);
                    }
                    break;
                default:
                    break;
            }
        }

        // Tag-keyed replies from getTIdByEId: tag 1 comes from requestTcCityIdForCity and tag 2
        // from requestTcCityIdForRegion. Both finish the screen. Other tags, such as 5 from
        // requestRegionHotSearch, fall to default.
        if (checkJSONResponse(json) && tag instanceof Integer) {
            int ret = (int) tag;
            switch (ret) {
                case 1:
                    finishWithTcCityResult(json);
                    break;
                case 2:
                    // Case 2 continues into case 0 and default, which only break.
                    finishWithTcHotelCity(json);
                case 0:
                default:
                    break;
            }
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // These values are read in initViews, initData and the adapters, so the arguments must be
        // set before the view is created. A missing key gives show type 2 and tab 0.
        if (args != null) {
            showType = args.getInt("CITY_SHOW_TYPE",
                    2);
            tabType = args.getInt(
                    "tabType",
                    0);
            args.getString("checkin");
            args.getString("checkout");
            showHotSearch = args.getBoolean("isShowCityHotSearch");
            nearbyPoiName = args.getString("nearbyPoiName");
            fromIndexFrom = args.getBoolean("extraIndexFrom");
            selectDestCityId = args.getString("selectDestCityId");
        }
    }

    // 确定城市
    private void finishWithCityInfo() {
        String cityName = selectedCity.getName();
        String targetCityId = selectedCity.getId();
        if (!HotelUtils.isEmptyObject(cityName) && cityName.contains("(")) {
            cityName = cityName.substring(0, cityName.indexOf("("));
            selectedCity.setName(cityName);
        }
        selectedCity.setFromNearby(fromNearby);
        if (!fromNearby) {
            // The returned RegionResult is not kept. The call is made because buildRegionResult
            // saves the city into the search history when it is not a nearby pick.
            buildRegionResult();
        }

        selectedCity.setTraceToken(traceToken);

        Intent intent = new Intent();
        //保存键盘弹起时的关键字对象
        if (keyword != null) {
            if (!fromIndexFrom) {
                intent.putExtra("keyword_object", keyword);
                //保存键盘弹起时的日期对象
                intent.putExtra("HotelDatepickerParam", datepickerParam);
            } else {
                intent.putExtra("keyword_object", keywordJson());
                intent.putExtra("HotelDatepickerParam", NBSGsonInstrumentation.toJson(new Gson(), datepickerParam));
            }
        }
        intent.putExtra("cityInfo", JSON.toJSONString(selectedCity));

        intent.putExtra("isGlobal", selectedCity.getHotelType() != 0);
        intent.putExtra("isGat", selectedCity.getIsGAT() != 0);

        // Static flags shared with other screens. They are written before either branch, so the
        // network path below also sees them when its reply arrives.
        HotelMergeUtils.isGlobal = selectedCity.getHotelType() != 0;
        HotelMergeUtils.isGat = selectedCity.getIsGAT() != 0;

        // For the fromXczs flow the result is deferred: the reply to the tag-1 request finishes
        // the screen. Both branches send the same id and differ only in the international flag.
        if (HotelUtils.isFlagOne(fromXczs)) {
            String tId;
            if (selectedCity.getIsGAT() == 1
                    || HotelUtils.containsKeyword(cityName)) {
                tId = targetCityId;
                requestTcCityIdForCity(tId, true, selectedCity);
            } else {
                tId = targetCityId;
                requestTcCityIdForCity(tId, false, selectedCity);
            }
        } else {
            // Sets the result before getTagName finishes the activity. The method-channel update
            // below still runs because finish only schedules the close.
            setActivityResult(Activity.RESULT_OK, intent);
            getTagName();

            if (ABTUtils.isFlutterHome()) {
                // The destination bean is only updated when a method channel exists. Its keyword
                // and filter fields are left untouched here, unlike finishWithMapping.
                if (HotelNativeMethodCallHandler.methodChannel != null) {
                    HotelNativeMethodCallHandler.isGlobal = HotelMergeUtils.isGlobal;
                    HotelNativeMethodCallHandler.isGat = HotelMergeUtils.isGat;
                    HotelNativeMethodCallHandler.destinationBean.region.cityId = selectedCity.getId();
                    HotelNativeMethodCallHandler.destinationBean.region.city = selectedCity.getName();
                    HotelNativeMethodCallHandler.destinationBean.destinationCityName = selectedCity.getName();
                    HotelNativeMethodCallHandler.destinationBean.isInterTabData = HotelMergeUtils.isGlobal;

                    HotelNativeMethodCallHandler.methodChannel.invokeMethod("homepage_searchDataSyncCallback",
                            JSON.toJSONString(HotelNativeMethodCallHandler.destinationBean));

                    HotelNativeMethodCallHandler.cityName = selectedCity.getName();
                    HotelNativeMethodCallHandler.cityId = selectedCity.getId();
                    FlutterBeanDataUtil.saveDestinationData(JSON.toJSONString(HotelNativeMethodCallHandler.destinationBean));
                }
            }
        }
    }

    /**
     * 将城市信息转换成对应的地区信息
     */
    private RegionResult buildRegionResult() {
        // Copies the selected city into a RegionResult. hmt becomes 1 when the city is flagged GAT
        // or its name passes HotelUtils.containsKeyword. A nearby pick gets region type -99999 and
        // is not saved; any other pick gets type 0 and is written into history under its
        // sugOrigin.
        RegionResult result = new RegionResult();
        result.setComposedName(selectedCity.getName());
        result.setRegionNameCn(selectedCity.getName());
        result.setRegionId(selectedCity.getId());
        result.setCityTimeZone(selectedCity.getCityTimeZone());
        result.setHotelType(selectedCity.getHotelType());
        result.setSugOrigin(selectedCity.getHotelType());
        result.setCountryCode(selectedCity.getCountryCode());

        result.setCityName(selectedCity.getName());
        result.setCityId(selectedCity.getId());
        if (selectedCity.getIsGAT() == 1
                || HotelUtils.containsKeyword(selectedCity.getName())) {
            result.setHmt(1);
        } else {
            result.setHmt(0);
        }

        if (fromNearby) {
            result.setRegionType(-99999);
        } else {
            result.setRegionType(0);
            // 城市列表城市的情况单独做历史记录
            HotelSearchUtils.saveCityHistory(BaseApplication.getInstance(),
                    result.getSugOrigin(), JSON.toJSONString(result));
        }
        return result;
    }

    /**
     * 设置从附近进入地区,用于跳转到搜索页面上, sugOrigin
     */
    private CityInfo buildLocationCityInfo() {
        // Builds the current-location city from the location manager's flags. It also sets the
        // fromNearby field, which buildRegionResult and finishWithCityInfo read later.
        CityInfo info = new CityInfo();
        info.setName(CityUtils.getLocationCityName());
        if (BDLocationManager.getInstance().isTaiwanOrHongKong()) {
            info.setIsGAT(1);
        } else {
            info.setIsGAT(0);
        }
        if (BDLocationManager.getInstance().isOverseas()) {
            info.setHotelType(1);
        } else {
            info.setHotelType(0);
        }
        info.setLocation_cityName(CityUtils.getLocationCityName());
        info.setId(CityUtils.getLocationCityId());
        fromNearby = true;
        info.setFromNearby(fromNearby);
        return info;
    }

    /**
     * Picks the located city as an ordinary city: fromNearby is false, so it is saved into history
     * with region type 0. The isGAT flag is set only on the domestic branch.
     */
    private void useCurrentCityInfo() {
        fromNearby = false;
        selectedCity = new CityInfo();
        selectedCity.setName(CityUtils.getLocationCityName());
        selectedCity.setId(CityUtils.getLocationCityId());
        if (BDLocationManager.getInstance().isOverseas()) {
            selectedCity.setHotelType(1);
        } else {
            if (BDLocationManager.getInstance().isTaiwanOrHongKong()) {
                selectedCity.setIsGAT(1);
            } else {
                selectedCity.setIsGAT(0);
            }
            selectedCity.setHotelType(0);
        }
        // Used by the detail-page return, the hot-search "current city" item and
        // onFilterItemPicked. In the last case the keyword field set just before travels in the
        // result intent.
        onCityChosen(selectedCity);
    }

    /**
     * Needs initViews to have set clearHistoryButton and focusTextView. The location layout is
     * looked up on rootView and only wired when found.
     */
    private void bindClickListeners() {
        clearHistoryButton.setOnClickListener(this);

        if (rootView.findViewById(R.id.city_select_location_layout) != null) {
            rootView.findViewById(R.id.city_select_location_layout)
                    .setOnClickListener(this);
        }
        if (globalMoreView != null) {
            globalMoreView.setOnClickListener(this);
        }
        focusTextView.requestFocus();
    }

    /**
     * 定位信息
     */
    private void refreshLocation() {
        if (!ElongPermissions.hasPermissions(getActivity(),
                new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
            locationState = LOCATION_UNDEFINE;
        } else if (location != null
                && !HotelUtils.isEmptyObject(locationCityName)) {
            locationState = LOCATION_SUCCESS;
        } else {
            locationState = LOCATION_FAILED;
        }
        updateLocationStatus(locationState);
        if (null == handler) {
            handler = new Handler((Handler.Callback) this);
        }
        checkLocationPermission();
    }

    // 初始化view
    private void initViews() {
        headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.ih_hotel_cityselect_current_location_history_new, null);

        hotSearchRecycler = headerView.findViewById(R.id.city_select_hot_search_recycler);
        // Hot search is laid out in a 4-column grid. The decoration adds 5 dp on each side and 10
        // dp below every cell.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        hotSearchRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set((int) getResources().getDimension(R.dimen.ih_dimens_5_dp), 0, (int) getResources().getDimension(R.dimen.ih_dimens_5_dp), (int) getResources().getDimension(R.dimen.ih_dimens_10_dp));
            }
        });
        hotSearchRecycler.setLayoutManager(layoutManager);
        if (ABTUtils.isNewCityStyle()) {
            LinearLayout cityselect_history = headerView.findViewById(R.id.cityselect_history);
            cityselect_history.setBackgroundColor(getActivity().getResources().getColor(R.color.ih_common_white));
        }

        currentLocationLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_current);
        addressTextView = ((TextView) (headerView
                .findViewById(R.id.cityselect_address)));
        if (HotelUtils.isGlobalEnvironment(getActivity())) {
            addressTextView.setTextColor(getActivity().getResources().getColor(R.color.ih_main_color_purple));
        }
        clearHistoryButton = ((TextView) (headerView
                .findViewById(R.id.cityselect_history_clear)));
        // 历史选择区域
        historyLayout = (LinearLayout) headerView
                .findViewById(R.id.layout_select_history);

        // 侧边拦区域
        sideBar = (SideBar) rootView.findViewById(R.id.sidebar_city_select);
        keyTextView = (TextView) rootView.findViewById(R.id.city_select_key);
        if (ABTUtils.isNewCityStyle() && HotelUtils.isGlobalEnvironment(getActivity())) {
            keyTextView.setTextColor(getActivity().getResources().getColor(R.color.ih_main_color_purple));
        } else {
            keyTextView.setTextColor(getActivity().getResources().getColor(R.color.ih_main_color));
        }
        cityListView = (ListView) rootView.findViewById(R.id.city_select_list);
        focusTextView = (TextView) rootView.findViewById(R.id.text_notuse);
        // The location row is visible only on the domestic tab (tabType 0). This matches onResume,
        // which locates only when the tab is not 1.
        if (tabType == 1) {
            currentLocationLayout.setVisibility(View.GONE);
        } else {
            currentLocationLayout.setVisibility(View.VISIBLE);
        }
    }

    public static HotelCitySelectFragment newInstance() {
        return new HotelCitySelectFragment();
    }

    @Override
    protected void initContentView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine
                .startTracingInFragment(HotelCitySelectFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(HotelCitySelectFragment.class
                .getName());
    }

    // 海外酒店入口Footer
    protected View createFooterView() {
        View globalMoreView = LayoutInflater.from(getActivity()).inflate(
                R.layout.ih_more_global_city, null);
        globalMoreView.setOnClickListener(this);
        return globalMoreView;
    }

    /**
     * 城市点击打点
     *
     * @param cityName
     */
    private void reportCityClick(String cityName) {
        ApposeApicultureEntity aplog = new ApposeApicultureEntity();
        aplog.setPt(HotelDotUtils.mapPageName(getActivity().getClass()
                .getSimpleName()));
        aplog.setTri("cityList_Click");
        aplog.setEventType(4);
        aplog.setSubEventType(1);
        if (tabType == 0) {
            aplog.setBiz("hotel");
        } else if (tabType == 1) {
            aplog.setBiz("Ghotel");
        }

        ApposeApicultureEntitf e = new ApposeApicultureEntitf();
        e.setContent(cityName);
        e.setPaste(false);
        aplog.setEtinf(e);
        HotelDotUtils.saveApicultureRecord(4, aplog);
        Log.e("dd----", "ApposeApicultureEntity " + aplog.toString());
    }

    /**
     * 热门城市点击
     *
     * @param selectedCity
     */
    private void reportPopularCityClick(CityInfo selectedCity) {

        int project = selectedCity.getHotelType();
        String cityId = selectedCity.getId();
        InfoEvent event = new InfoEvent();
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("project", project == 0 ? "guonei" : "guoji");
        jsonObject.put("cityid", cityId);
        event.put("etinf", jsonObject);

        HotelProjecMarktTools.recordGlobalInfoEvent(
                "destPage", "remencity",
                event);
    }

    /**
     * Repaints the location row for a state. It first clears both selected marks and tints the
     * icon black, and the LOLLIPOP check guards setImageTintList, which needs API 21. It ends by
     * hiding hot search, which checkLocationAvailability shows again through bindHotSearchResults.
     */
    private void updateLocationStatus(int status) {
        if (getActivity() == null) {
            return;
        }

        headerView.findViewById(R.id.city_select_location_selected)
                .setVisibility(View.GONE);
        headerView.findViewById(R.id.city_select_location_selected_new)
                .setVisibility(View.GONE);
        ImageView locationIcon = (ImageView) headerView.findViewById(R.id.city_select_location_icon);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            locationIcon.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.ih_common_black)));
        }

        // 定位中
        if (status == LOCATION_LOCATING) {
            addressTextView.setText("正在定位中…");
            addressTextView.setTextColor(getActivity().getResources().getColor(R.color.ih_color_888888));
        } else if (status == LOCATION_SUCCESS) {
            // The row is marked as the current selection only when nearbyPoiName names the located
            // city. The new-style global environment uses the purple mark, and other cases use the
            // main-color mark.
            if (HotelUtils.isNotBlankString(nearbyPoiName)
                    && nearbyPoiName.contains(BDLocationManager.getInstance().getCity())) {
                if (ABTUtils.isNewCityStyle() && HotelUtils.isGlobalEnvironment(getActivity())) {
                    addressTextView.setTextColor(getActivity().getResources().getColor(R.color.ih_main_color_purple));
                    headerView.findViewById(R.id.city_select_location_selected_new)
                            .setVisibility(View.VISIBLE);
                    headerView.findViewById(R.id.city_select_location_selected_new).setBackgroundResource(R.drawable.ih_check_box_gou_987);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        locationIcon.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.ih_main_color_purple)));
                    }
                } else {
                    addressTextView.setTextColor(getActivity().getResources().getColor(R.color.ih_main_color));
                    headerView.findViewById(R.id.city_select_location_selected)
                            .setVisibility(View.VISIBLE);
                    headerView.findViewById(R.id.city_select_location_selected).setBackgroundResource(R.drawable.ih_hotel_dest_cur_select);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        locationIcon.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.ih_main_color)));
                    }

                }
            } else {
                if (ABTUtils.isNewCityStyle() && HotelUtils.isGlobalEnvironment(getActivity())) {
                    addressTextView.setTextColor(getActivity().getResources().getColor(R.color.ih_main_color_purple));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        locationIcon.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.ih_main_color_purple)));
                    }

                } else {
                    addressTextView.setTextColor(getActivity().getResources().getColor(R.color.ih_common_black));
                }
            }
            // On success the text is the located city followed by the word for "nearby", whether
            // or not the selected mark is shown.
            addressTextView.setText(BDLocationManager.getInstance().getCity() + "附近");

        } else if (status == LOCATION_FAILED) {
            addressTextView.setText("定位失败，点击刷新");
            addressTextView.setTextColor(getActivity().getResources().getColor(R.color.ih_common_black));
        } else if (status == LOCATION_UNDEFINE) {
            addressTextView.setText("定位未开启");
            addressTextView.setTextColor(getActivity().getResources().getColor(R.color.ih_common_black));
        }
        hotSearchRecycler.setVisibility(View.GONE);
    }

    /**
     * 请求地区热搜key和价格信息
     */
    private void requestRegionHotSearch(String locationCityId) {
        // An empty id sends nothing. A sent request is answered in onTaskPost under
        // getRegionHotSearch, which calls bindHotSearchResults with the body.
        if (HotelUtils.isEmptyObject(locationCityId)) {
            return;
        }

        GetRegionHotSearchReq req = new GetRegionHotSearchReq();
        req.setCityId(locationCityId);
        req.setTag(5);
        requestHttp(req, HotelAPI.getRegionHotSearch, StringResponse.class,
                false);
    }

    /**
     * Loads the city list off the main thread, domestic for tab 0 and international otherwise. It
     * fills the shared list fields in parseCityList, then binds the adapter, side bar and click
     * handlers in onPostExecute.
     */
    class MyAsyncTask extends AsyncTask<Void, Void, Void> {

        private ArrayList result;

        @Override
        protected Void doInBackground(Void... params) {
            result = null;
            if (tabType == 0) {
                result = CityUtils.loadCityData(BaseApplication.getInstance(),
                        false);
            } else {
                result = CityUtils.loadCityData(BaseApplication.getInstance(),
                        true);
            }
            // With no data, parseCityList is skipped, sectionTitles stays null and onPostExecute
            // returns without setting an adapter.
            if (result == null) {
                return null;
            }
            parseCityList(result);

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // Without section titles nothing is bound, so the list stays empty and only the
                // header and footer are shown.
                if (sectionTitles == null || sectionTitles.size() <= 0) {
                    return;
                }
                if (!TextUtils.isEmpty(sectionTitles.get(0))) {
                    keyTextView.setText(sectionTitles.get(0));
                }
                // bindHotCities may already have created the adapter from the hot-cities reply. In
                // that case only the city list is replaced, so the hot cities survive whichever
                // order the two results arrive in.
                if (citySelectAdapter == null) {
                    citySelectAdapter = new HotelCitySelectAdapter(hotCityGroup,
                            groupCityList, disasterText, getActivity(), tabType);
                } else {
                    citySelectAdapter.setCityList(groupCityList);
                }
                // The adapter highlights selectDestCityId only when no nearby POI name was passed.
                // An empty id disables the highlight.
                citySelectAdapter.setSelectedCityId(HotelUtils.isEmptyObject(
                        nearbyPoiName) ? selectDestCityId : "");
                cityListView.setAdapter(citySelectAdapter);
                sideBar.setListView(cityListView, citySelectAdapter);
                citySelectAdapter
                        .setOnGridItemClickListener(new HotelCitySelectAdapter.OnGridItemClickListener() {
                            @Override
                            public void onGridItemClick(AdapterView parent, View view,
                                          int position, long id) {
                                // Only taps from the hot-city grid inside the adapter are handled.
                                // The city is chosen before the analytics calls, which still run
                                // because finishing the activity is not immediate.
                                if (parent instanceof TestHeightGridView) {
                                    selectedCity = ((HotelCitySelectAdapter.HotCityAdapter) parent
                                            .getAdapter()).getItem(position);

                                    reportPopularCityClick(selectedCity);
                                    reportCityClick(selectedCity.getName());
                                    onCityChosen(selectedCity);
                                    InfoEvent event = new InfoEvent();
                                    JSONObject jsonObject = new JSONObject();
                                    // destPage
                                    jsonObject.put("cityname", selectedCity.getName());
                                    jsonObject.put("cityId",
                                            selectedCity.getId());
                                    if (selectedCity.getIsGAT() == 1
                                            || HotelUtils
                                            .containsKeyword(selectedCity.getName())
                                            ) {
                                        jsonObject.put("gatCity", 1);
                                    } else {
                                        jsonObject.put("gatCity", 0);
                                    }
                                    event.put("etinf", jsonObject);

                                    // The target environment reports under "tc_destPage" and other
                                    // environments under "destPage", with the same event name and
                                    // payload.
                                    if (HotelEnvironmentUtils.isTargetEnvironment(getActivity())) {
                                        HotelProjecMarktTools.recordGlobalInfoEvent(
                                                "tc_destPage", "destPage_hot",
                                                event);
                                    } else {
                                        HotelProjecMarktTools.recordGlobalInfoEvent(
                                                "destPage", "destPage_hot",
                                                event);
                                    }
                                    HotelProjecMarktTools.recordGlobalClickEvent("destPage", "des_hot");
                                    if (selectedCity != null) {
                                        HotelHomeTrackModule.trackHotCity(getActivity(), HotelCitySelectFragment.this, selectedCity, position);
                                    }
                                }

                            }
                        });
                cityListView.setOnItemClickListener(new MyOnItemClick());

                sideBar.setTextView(keyTextView);
                citySelectAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Handles taps on city rows. The position is checked against the wrapper adapter, which counts
     * the header, and header or footer rows return null or a non-CityInfo item.
     */
    @NBSInstrumented
    public class MyOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            if (parent == cityListView) {
                HotelProjecMarktTools.recordGlobalClickEvent("destPage", "des_list");
                if (position < 0 || position > cityListView.getCount() - 1) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                ListAdapter adapter = cityListView.getAdapter();
                if (adapter == null) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                Object object = adapter.getItem(position);
                if (object == null) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                // A city without a name is treated as a non-selectable row and ignored.
                if (((CityInfo) object).getName() == null) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                // Only view type 0 picks a city. The two report calls below run for any row that
                // passed the checks, using whatever selectedCity holds.
                if (cityListView.getAdapter().getItemViewType(position) == 0) {
                    selectedCity = ((CityInfo) cityListView.getAdapter().getItem(
                            position));

                    InfoEvent event = new InfoEvent();
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("cityname", selectedCity.getName());
                    jsonObject.put("cityId", selectedCity.getId());

                    if (selectedCity.getIsGAT() == 1
                            || HotelUtils.containsKeyword(selectedCity.getName())
                            ) {
                        jsonObject.put("gatCity", 1);
                    } else {
                        jsonObject.put("gatCity", 0);
                    }
                    event.put("etinf", jsonObject);
                    if (HotelEnvironmentUtils.isTargetEnvironment(getActivity())) {
                        HotelAnalyticsEventTools.logAnalyticsEvent(getActivity(),
                                        "tc_destPage", "destPage_citycell", event);
                    } else {
                        HotelAnalyticsEventTools.logAnalyticsEvent(getActivity(),
                                        "destPage", "destPage_citycell", event);
                    }

                    onCityChosen(selectedCity);
                }
                reportListCityClick(selectedCity);
                reportCityClick(selectedCity.getName());
            }
            NBSActionInstrumentation.onItemClickExit();
        }
    }

    /**
     * 列表城市点击打点
     *
     * @param selectedCity
     */
    private void reportListCityClick(CityInfo selectedCity) {

        int project = selectedCity.getHotelType();
        String cityId = selectedCity.getId();
        InfoEvent event = new InfoEvent();
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("project", project == 0 ? "guonei" : "guoji");
        jsonObject.put("cityid", cityId);
        event.put("etinf", jsonObject);

        HotelProjecMarktTools.recordGlobalInfoEvent("destPage", "liebiaocity",
                event);
    }

    private View rootView;
    private String currentCityId;
    /**
     * The flattened, section-ordered city list handed to the adapter. It stays null until
     * MyAsyncTask finishes.
     */
    private Group<CityInfo> groupCityList; // 城市列表的数据

    /**
     * Section letter to cities, as loaded by CityUtils.loadCityData.
     */
    private Map<String, ArrayList<CityInfo>> cityGroupMap;
    private ArrayList<String> sectionTitles;
    /**
     * Start row of each section, parallel to sectionTitles. onScroll compares the middle visible
     * row against these starts.
     */
    private ArrayList<Integer> sectionPositions;

    private TextView keyTextView;
    private ListView cityListView;

    // 国内 0 国际 1
    private int tabType;
    /**
     * Read from the hot-cities reply and passed to the adapter when it is created.
     */
    private String disasterText; // 灾难城市文案

    private HashMap<String, Object> hotCityData;
    private ArrayList<CityInfo> cityInfoList; // 列表城市信息
    /**
     * Built in loadHistoryCities only when stored history parses to a non-empty array, so it may
     * stay null.
     */
    private HistoryCityAdapter historyAdapter;
    private HotelCitySelectAdapter citySelectAdapter;

    private RefreshBroadCost refreshReceiver;

    /**
     * Passed to the hot-search adapter as its click-enabling flag.
     */
    private boolean showHotSearch; //地区热搜关键字是否可以点击区分

    private Group<CityInfo> hotCityGroup;

    private String selectDestCityId;
    /**
     * Set before each getTIdByEId request. The tag-1 and tag-2 finish methods use it to choose
     * between the international and domestic result shapes.
     */
    private boolean internationalFlag;
    /**
     * Region held while the tag-2 request is in flight. finishWithTcHotelCity reads it when the
     * reply arrives.
     */
    private RegionResult regionResult;

    /**
     * Set only by onFilterItemPicked. While non-null, finishWithCityInfo and finishWithMapping
     * attach it to the result.
     */
    private HotelKeyword keyword;

    /**
     * Set from the detail page's result and attached next to the keyword in result intents.
     */
    private HotelDatepickerParam datepickerParam;

    private HotelMoreHotSearchListener moreHotSearchListener;

    /**
     * Expects the loader's list as [section map, section titles, section start positions].
     * Sections are walked in title order and flattened. For titles ["A","B"] with A→[a1,a2] and
     * B→[b1], the list becomes [a1,a2,b1]. Titles with no map entry are skipped.
     */
    private void parseCityList(ArrayList list) {
        cityGroupMap = (Map<String, ArrayList<CityInfo>>) list.get(0);
        sectionTitles = (ArrayList<String>) list.get(1);
        if (sectionTitles == null) {
            sectionTitles = new ArrayList<String>();
        }

        sectionPositions = (ArrayList<Integer>) list.get(2);

        groupCityList = new Group<CityInfo>();
        int sectionSize = sectionTitles.size();
        for (int i = 0; i < sectionSize; i++) {
            String section = sectionTitles.get(i);
            ArrayList<CityInfo> citys = cityGroupMap.get(section);
            if (citys == null) {
                continue;
            }
            int size = citys.size();
            for (int j = 0; j < size; j++) {
                CityInfo info = citys.get(j);
                if (listType == 0) {
                    // Appends to cityInfoList without clearing it, so the list depends on initData
                    // having created a fresh list before the task ran.
                    cityInfoList.add(info);
                }
            }
        }
        if (listType != 4) {
            for (int i = 0; i < cityInfoList.size(); i++) {
                CityInfo cityInfo = cityInfoList.get(i);
                groupCityList.add(cityInfo);
            }
        }
    }

    /**
     * Reads the first element of the parsed hot-cities reply as a map. Every city under the hot
     * key is tagged with the hot section letter and the current tab's hotel type.
     */
    private void bindHotCities(ArrayList list) {
        hotCityData = (HashMap<String, Object>) list.get(0);
        hotCityGroup = new Group<CityInfo>();
        if (hotCityData != null) {

            if (hotCityData.get("disasterText") instanceof String) {
                disasterText = (String) hotCityData.get("disasterText");
            }

            if (hotCityData.get("热门") instanceof ArrayList) {
                ArrayList<CityInfo> hotCitys = (ArrayList<CityInfo>) hotCityData
                        .get("热门");
                if (hotCitys != null) {
                    int size = hotCitys.size();
                    for (int i = 0; i < size; i++) {
                        CityInfo info = hotCitys.get(i);
                        info.setSimpleLetter("热门");
                        info.setHotelType(tabType);
                        hotCityGroup.add(info);
                    }
                }
            }
        }

        // Creates the adapter if the city list task has not yet done so, passing groupCityList,
        // which may still be null. Otherwise it only swaps in the hot cities.
        if (citySelectAdapter == null) {
            citySelectAdapter = new HotelCitySelectAdapter(hotCityGroup,
                    groupCityList, disasterText, getActivity(), tabType);
        } else {
            citySelectAdapter.setHotCities(hotCityGroup);
        }
    }

    /**
     * 检查定位结果，可用时展示当前城市并请求热搜，否则显示定位失败
     */
    private void checkLocationAvailability(String locationCityName) {
        if (BDLocationManager.getInstance().isLocationAvailable()
                && HotelUtils.isNotBlankString(locationCityName)) {
            String cityName = CityUtils.getLocationCityName();
            String cityId = CityUtils.getLocationCityId();
            if (HotelUtils.isNotBlankString(cityName)
                    && HotelUtils.isNotBlankString(cityId)) {
                locationState = LOCATION_SUCCESS;
                updateLocationStatus(locationState);
                // Remembered for hot-search selection and for saving a picked keyword against the
                // current city.
                currentCityId = cityId;

                //出境暂不触发
                if (!BDLocationManager.getInstance().isOverseas() && !BDLocationManager.getInstance().isTaiwanOrHongKong()) {
                    // Region hot search is requested only for mainland locations, so overseas and
                    // Taiwan or Hong Kong fixes get no keywords.
                    requestRegionHotSearch(cityId);
                }
                // Shows the hot-search row at once with no keywords. If a reply comes,
                // bindHotSearchResults runs again and replaces the adapter.
                bindHotSearchResults("");
            } else {
                locationState = LOCATION_FAILED;
                updateLocationStatus(locationState);
            }
        } else {
            locationState = LOCATION_FAILED;
            updateLocationStatus(locationState);
        }
    }

    /**
     * 选择城市后的回调
     *
     * @param cityInfo
     */
    private void onCityChosen(CityInfo cityInfo) {
        if (cityInfo != null) {
            // destpage的选择城市回调
            if (showType == 3) {
                finishWithMapping(null);
            } else {
                finishWithCityInfo();
            }
        }
    }

    /**
     * 选择城市
     */
    private void finishWithMapping(MappingResult mappingResult) {
        Intent intent = new Intent();
        //保存键盘弹起时的关键字对象
        if (keyword != null) {
            if (!fromIndexFrom) {
                intent.putExtra("keyword_object", keyword);
                //保存键盘弹起时的日期对象
                intent.putExtra("HotelDatepickerParam", datepickerParam);
            } else {
                intent.putExtra("keyword_object", keywordJson());
                intent.putExtra("HotelDatepickerParam", NBSGsonInstrumentation.toJson(new Gson(), datepickerParam));
            }
        }
        // Also saves the city into history unless it was a nearby pick.
        RegionResult result = buildRegionResult();
        intent.putExtra("regionResponseData", JSON.toJSONString(result));
        if (mappingResult != null) {
            intent.putExtra("timeZone", mappingResult.getTimeZone());
            intent.putExtra("currentTime", mappingResult.getCurrentTime());
        }

        intent.putExtra("isGlobal", selectedCity.getHotelType() != 0);
        intent.putExtra("isGat", selectedCity.getIsGAT() != 0);
        HotelMergeUtils.isGlobal = selectedCity.getHotelType() != 0;
        HotelMergeUtils.isGat = selectedCity.getIsGAT() != 0;
        setActivityResult(Activity.RESULT_OK, intent);

        if (ABTUtils.isFlutterHome()) {
            if (HotelNativeMethodCallHandler.methodChannel != null) {
                HotelNativeMethodCallHandler.isGlobal = HotelMergeUtils.isGlobal;
                HotelNativeMethodCallHandler.isGat = HotelMergeUtils.isGat;
                HotelNativeMethodCallHandler.destinationBean.region.cityId = result.getCityId();
                HotelNativeMethodCallHandler.destinationBean.region.city = result.getCityName();
                HotelNativeMethodCallHandler.destinationBean.isInterTabData = HotelMergeUtils.isGlobal;
                HotelNativeMethodCallHandler.cityName = result.getCityName();
                HotelNativeMethodCallHandler.destinationBean.destinationCityName = result.getCityName();
                HotelNativeMethodCallHandler.destinationBean.topKeywords = "";
                HotelNativeMethodCallHandler.destinationBean.starAndPrice = "";
                HotelNativeMethodCallHandler.cityId = result.getCityId();
                HotelNativeMethodCallHandler.destinationBean.stars = new String[]{};
                HotelNativeMethodCallHandler.cachedFilterData = null;
                HotelNativeMethodCallHandler.methodChannel.invokeMethod("homepage_searchDataSyncCallback",
                        JSON.toJSONString(HotelNativeMethodCallHandler.destinationBean));
                FlutterBeanDataUtil.saveDestinationData(JSON.toJSONString(HotelNativeMethodCallHandler.destinationBean));
            }
        }

        getTagName();
    }

    /**
     * Missing or empty stored history hides the block. Otherwise the JSON array is shown in a grid
     * of 4 columns for the domestic tab and 3 for the international one. A parse error is logged
     * and leaves the block as inflated.
     */
    private void loadHistoryCities(String fileName) {
        String oldHistory = HotelSearchUtils.getMemoryValue(fileName);
        if (HotelUtils.isEmptyObject(oldHistory)) {
            historyLayout.setVisibility(View.GONE);
        } else {
            try {
                historyCities = JSON.parseArray(oldHistory);
                if (historyCities != null && historyCities.size() > 0) {
                    historyLayout.setVisibility(View.VISIBLE);
                    GridView gridView = (TestHeightGridView) headerView
                            .findViewById(R.id.history_city_gv);
                    gridView.setVisibility(View.VISIBLE);
                    if (tabType == 0) {
                        gridView.setNumColumns(4);
                    } else {
                        gridView.setNumColumns(3);
                    }

                    historyAdapter = new HistoryCityAdapter(getActivity(),
                            historyCities);
                    gridView.setAdapter(historyAdapter);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            NBSActionInstrumentation.onItemClickEnter(view, position, this);
                            Log.d("HotelCitySelectFragment",
                                    "onItemClick history_city_gv: "
                                            + historyCities.toJSONString());
                            // Passes the raw stored JSON string at the tapped position. The same
                            // string is sent unchanged as the result when show type is 3.
                            onHistoryCityPicked(historyCities
                                    .getString(position));

                            HotelProjecMarktTools.recordGlobalClickEvent(
                                    "destPage", "des_history");
                            reportCityClick(historyCities.getString(position));
                            HotelHomeTrackModule.trackSearchHistory(getActivity(), HotelCitySelectFragment.this, historyCities, position);
                            NBSActionInstrumentation.onItemClickExit();
                        }
                    });
                }
            } catch (JSONException e) {
                LogWriter.logError("HotelCitySelectFragment",
                        "", e);
            }
        }
    }

    /**
     * Rebuilds selectedCity from a stored RegionResult string and finishes with it. Empty input is
     * ignored, and any exception, for example from malformed JSON, is logged and leaves the screen
     * open.
     */
    private void onHistoryCityPicked(String cityResult) {
        try {
            if(HotelUtils.isEmptyObject(cityResult)){
                return;
            }
        	selectedCity = new CityInfo();
            RegionResult result = JSON.parseObject(cityResult, RegionResult.class);
            result.convertRegionCommonData();
            String targetCityId = null;
            String cityName = result.getCityName();
            selectedCity.setHotelType(result.getHotelType());
            selectedCity.setCountryCode(result.getCountryCode());
            selectedCity.setId(result.getCityId());
            selectedCity.setName(cityName);
            selectedCity.setCityTimeZone(result.getCityTimeZone());
            // hmt 1 marks the city as GAT for the CityInfo and for the analytics field.
            if (result.getHmt() == 1) {
                selectedCity.setIsGAT(1);
            } else {
                selectedCity.setIsGAT(0);
            }

            InfoEvent event = new InfoEvent();
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("cityname", cityName);
            if (result.getHmt() == 1) {
                jsonObject.put("gatCity", 1);
            } else {
                jsonObject.put("gatCity", 0);
            }

            event.put("etinf", jsonObject);
            //全球环境切换
            HotelMergeUtils.isGlobal = selectedCity.getHotelType() != 0;
            HotelMergeUtils.isGat = selectedCity.getIsGAT() != 0;
            Intent intent = new Intent();
            // Returns after finishing for showType 3, so the code below does not run again.
            if (showType == 3) {
                intent.putExtra("regionResponseData", cityResult);
                intent.putExtra("isGlobal", result.getHotelType() != 0);
                intent.putExtra("isGat", result.getHmt() == 1);
                HotelMergeUtils.isGlobal = result.getHotelType() != 0;
                HotelMergeUtils.isGat = result.getHmt() == 1;

                setActivityResult(Activity.RESULT_OK, intent);
                if (ABTUtils.isFlutterHome()) {
                    if (HotelNativeMethodCallHandler.methodChannel != null) {
                        HotelNativeMethodCallHandler.isGlobal = HotelMergeUtils.isGlobal;
                        HotelNativeMethodCallHandler.isGat = HotelMergeUtils.isGat;
                        HotelNativeMethodCallHandler.destinationBean.region.cityId = result.getCityId();
                        HotelNativeMethodCallHandler.destinationBean.region.city = result.getCityName();
                        HotelNativeMethodCallHandler.destinationBean.isInterTabData = HotelMergeUtils.isGlobal;
                        HotelNativeMethodCallHandler.cityName = result.getCityName();
                        HotelNativeMethodCallHandler.cityId = result.getCityId();
                        HotelNativeMethodCallHandler.destinationBean.destinationCityName = result.getCityName();
                        HotelNativeMethodCallHandler.destinationBean.topKeywords = "";
                        HotelNativeMethodCallHandler.destinationBean.starAndPrice = "";
                        HotelNativeMethodCallHandler.destinationBean.stars = new String[]{};
                        HotelNativeMethodCallHandler.cachedFilterData = null;

                        HotelNativeMethodCallHandler.methodChannel.invokeMethod("homepage_searchDataSyncCallback",
                                JSON.toJSONString(HotelNativeMethodCallHandler.destinationBean));
                        FlutterBeanDataUtil.saveDestinationData(JSON.toJSONString(HotelNativeMethodCallHandler.destinationBean));
                    }
                }

                getTagName();
                return;
            }
            if (HotelEnvironmentUtils.isTargetEnvironment(getActivity())) {
                HotelAnalyticsEventTools.logAnalyticsEvent(getActivity(),
                                "tc_destPage", "destPage_history", event);
            } else {
                HotelAnalyticsEventTools.logAnalyticsEvent(getActivity(),
                                "destPage", "destPage_history", event);
            }

            intent.putExtra("isGlobal", selectedCity.getHotelType() != 0);

            intent.putExtra("isGat", selectedCity.getIsGAT() != 0);

            intent.putExtra("cityInfo", JSON.toJSONString(selectedCity));

            // Only the target environment with the fromXczs flag resolves the id over the network,
            // and the tag-2 reply then finishes the screen. A non-city region (type not 0) sends
            // its parent id instead of its own.
            if (HotelEnvironmentUtils.isTargetEnvironment(getActivity()) && HotelUtils.isFlagOne(fromXczs)) {
                if (listType == 4) {
                    targetCityId = result.getRegionId();
                    requestTcCityIdForRegion(targetCityId, true, result);

                } else {
                    if (result.getRegionType() == 0) {
                        targetCityId = result.getRegionId();
                    } else {
                        targetCityId = result.getParentId();
                    }
                    requestTcCityIdForRegion(targetCityId, false, result);
                }

            } else {

                // The ordinary path returns the rebuilt city under "cityInfo" and clears the
                // destination bean's filter fields, matching finishWithMapping.
                setActivityResult(Activity.RESULT_OK, intent);
                getTagName();
                if (ABTUtils.isFlutterHome()) {
                    if (HotelNativeMethodCallHandler.methodChannel != null) {
                        HotelNativeMethodCallHandler.isGlobal = HotelMergeUtils.isGlobal;
                        HotelNativeMethodCallHandler.isGat = HotelMergeUtils.isGat;
                        HotelNativeMethodCallHandler.destinationBean.region.cityId = result.getCityId();
                        HotelNativeMethodCallHandler.destinationBean.region.city = result.getCityName();
                        HotelNativeMethodCallHandler.destinationBean.isInterTabData = HotelMergeUtils.isGlobal;
                        HotelNativeMethodCallHandler.cityName = result.getCityName();
                        HotelNativeMethodCallHandler.destinationBean.destinationCityName = result.getCityName();
                        HotelNativeMethodCallHandler.destinationBean.topKeywords = "";
                        HotelNativeMethodCallHandler.destinationBean.starAndPrice = "";
                        HotelNativeMethodCallHandler.cityId = result.getCityId();
                        HotelNativeMethodCallHandler.destinationBean.stars = new String[]{};
                        HotelNativeMethodCallHandler.cachedFilterData = null;

                        HotelNativeMethodCallHandler.methodChannel.invokeMethod("homepage_searchDataSyncCallback",
                                JSON.toJSONString(HotelNativeMethodCallHandler.destinationBean));
                        FlutterBeanDataUtil.saveDestinationData(JSON.toJSONString(HotelNativeMethodCallHandler.destinationBean));
                    }
                }
            }

        } catch (Exception e) {
            LogWriter.logError("HotelCitySelectFragment",
                    "", e);
        }

    }

    /**
     * Finishes the host activity. A true "extra_indexfrom" intent extra gives a slide-down exit
     * animation; otherwise a push-right exit is used on SDK levels above DONUT.
     */
    public void getTagName() {
        if (getActivity().getIntent()
                .getBooleanExtra("extra_indexfrom", false)) {
            getActivity().finish();
            getActivity().overridePendingTransition(0,
                    R.anim.ih_slide_down_out);
        } else {
            getActivity().finish();
            if (Integer.valueOf(android.os.Build.VERSION.SDK_INT) > Build.VERSION_CODES.DONUT) {
                getActivity().overridePendingTransition(0,
                        R.anim.ih_push_right_out);
            }
        }
    }

    /**
     * Finishes with result code 112 for the tag-2 reply, using the "tCityId" from the response. It
     * requires regionResult from requestTcCityIdForRegion. The international branch adds key
     * options and sets isGat only when the name passes containsKeyword.
     */
    private void finishWithTcHotelCity(JSONObject json) {
        Intent intent = new Intent();
        String tcCityId = json.getString("tCityId");
        if (internationalFlag && regionResult != null) {
            Tc_InternationalHotelCity hotel = new Tc_InternationalHotelCity();
            hotel.cityName = regionResult.getRegionNameCn();
            hotel.cityId = tcCityId;
            intent.putExtra("internationalHotelCity", JSON.toJSONString(hotel));
            intent.putExtra("isInternational", true);

            if (HotelUtils.containsKeyword(hotel.cityName)) {
                intent.putExtra("isGat", true);
            }

            intent.putExtra("el_cityId", regionResult.getRegionId());
            Tc_KeyOptions options = new Tc_KeyOptions();
            options.cityId = tcCityId;
            options.tagName = regionResult.getRegionNameCn();
            intent.putExtra("keyOptions", JSON.toJSONString(options));
        } else {
            Tc_HotelCity city = new Tc_HotelCity();
            // A city-level region (type 0) uses its own name, and any other region uses its
            // parent's name.
            if (regionResult.getRegionType() == 0) {
                city.cName = regionResult.getRegionNameCn();
            } else {
                city.cName = regionResult.getParentNameCn();
            }
            city.cId = tcCityId;
            intent.putExtra("HotelCityObject", JSON.toJSONString(city));
            intent.putExtra("isInternational", false);
            intent.putExtra("el_cityId", regionResult.getRegionId());
        }

        setActivityResult(112, intent);
        getTagName();
        if (ABTUtils.isFlutterHome()) {
            if (HotelNativeMethodCallHandler.methodChannel != null) {
                HotelNativeMethodCallHandler.isGlobal = HotelMergeUtils.isGlobal;
                HotelNativeMethodCallHandler.isGat = HotelMergeUtils.isGat;
                HotelNativeMethodCallHandler.destinationBean.isInterTabData = HotelMergeUtils.isGlobal;
                HotelNativeMethodCallHandler.destinationBean.destinationCityName = regionResult.getRegionNameCn();
                HotelNativeMethodCallHandler.destinationBean.topKeywords = "";
                HotelNativeMethodCallHandler.destinationBean.starAndPrice = "";
                HotelNativeMethodCallHandler.destinationBean.stars = new String[]{};
                HotelNativeMethodCallHandler.cachedFilterData = null;
                HotelNativeMethodCallHandler.methodChannel.invokeMethod("homepage_searchDataSyncCallback",
                        JSON.toJSONString(HotelNativeMethodCallHandler.destinationBean));
                FlutterBeanDataUtil.saveDestinationData(JSON.toJSONString(HotelNativeMethodCallHandler.destinationBean));
            }
        }
    }

    /**
     * Renders each history entry by parsing its JSON string on every bind. The array reference is
     * the one given at construction.
     */
    public class HistoryCityAdapter extends BaseAdapter {

        private Context context;
        private JSONArray cities;

        public HistoryCityAdapter(Context context, JSONArray cities) {
            this.context = context;
            this.cities = cities;
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null) {
                if (ABTUtils.isNewCityStyle()) {
                    view = LayoutInflater.from(context).inflate(
                            R.layout.ih_hotel_city_select_hot_city_item_new, null);
                } else {
                    view = LayoutInflater.from(context).inflate(
                            R.layout.ih_hotel_city_select_hot_city_item, null);
                }
            } else {
                view = convertView;
            }
            TextView textView = (TextView) view.findViewById(R.id.text);
            JSONObject jo = JSON.parseObject(cities.getString(position));
            String name;
            // Type 0 entries are cities and show their own name; other regions show their parent
            // city's name.
            if (jo.getIntValue("regionType") == 0) {
                name = jo.getString("regionNameCn");
            } else {
                name = jo.getString("parentNameCn");
            }
            String cityId = jo.getString("cityId");
            // The highlight needs no nearby POI name and a non-blank city id equal to
            // selectDestCityId. Every other cell is reset to black on the unpressed background,
            // which matters because convertView may carry an earlier highlight.
            if (HotelUtils.isEmptyObject(nearbyPoiName) && HotelUtils.isNotBlankString(cityId) && HotelUtils.isNotBlankString(selectDestCityId)
                    && cityId.equals(selectDestCityId)) {
                if (ABTUtils.isNewCityStyle()) {
                    textView.setTextColor(getActivity().getResources().getColor(R.color.ih_main_color_purple));
                    textView.setBackgroundResource(R.drawable.ih_blockbtm_bottom_pressed_new);
                } else {
                    textView.setTextColor(getActivity().getResources().getColor(R.color.ih_main_color));
                    textView.setBackgroundResource(R.drawable.ih_blockbtm_bottom_pressed);
                }

            } else {
                textView.setTextColor(getActivity().getResources().getColor(R.color.ih_common_black));
                textView.setBackgroundResource(R.drawable.ih_blockbtm_bottom_un_pressed_new);
            }
            textView.setText(name);
            return view;
        }

    }

    /**
     * Returns the keyword as Gson JSON, or null when no keyword was picked.
     */
    public String keywordJson() {
        if (keyword != null) {
            return NBSGsonInstrumentation.toJson(new Gson(), keyword);
        }
        return null;
    }

    /**
     * Sends the search info under the given event type on the "destPage" page. A null value sends
     * nothing.
     */
    public void reportSearchInfo(String seachInfo, String type) {
        if (seachInfo != null) {
            InfoEvent event = new InfoEvent();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("search_info", seachInfo);
            event.put("etinf", jsonObject);
            HotelProjecMarktTools.recordGlobalInfoEvent("destPage",
                    type, event);
        }
    }

    /**
     * Clears the history display when any sender, including this fragment's own clear button,
     * broadcasts the deletion action.
     */
    private class RefreshBroadCost extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("action_del_city_history"
                        .equals(intent.getAction())) {
                    historyCities = null;
                    if (historyAdapter != null) {
                        historyAdapter.notifyDataSetChanged();
                    }
                    if (headerView != null) {
                        headerView.findViewById(R.id.layout_select_history).setVisibility(
                                View.GONE);
                    }
                }
            }
        }
    }

    /**
     * When the hosting activity is embedded in a parent activity, the result is set on the parent;
     * otherwise it is set on the host itself.
     */
    private void setActivityResult(int resultCode, Intent data) {
        Activity activity = getActivity().getParent();
        if (activity != null) {
            activity.setResult(resultCode, data);
        } else {
            getActivity().setResult(resultCode, data);
        }
    }

    /**
     * Stores the international flag and the city for finishWithTcCityResult, then posts the id
     * lookup with tag 1 so onTaskPost can route the reply. A failure while building the request is
     * logged and nothing is sent.
     */
    private void requestTcCityIdForCity(String eCityId, boolean isInternation,
                                        CityInfo cityInfo) {
        try {
            internationalFlag = isInternation;
            tcCityInfo = cityInfo;
            JSONObject json = new JSONObject();
            json.put("eCityId", eCityId);
            RequestOption option = new RequestOption();
            option.setJsonParam(json);
            option.setTag(1);
            requestHttp(option, HotelAPI.getTIdByEId, StringResponse.class, false);
        } catch (Exception e) {
            LogWriter.logException(e, 0);
        }
    }

    /**
     * Same lookup as requestTcCityIdForCity but with tag 2. It keeps the region for
     * finishWithTcHotelCity.
     */
    private void requestTcCityIdForRegion(String eCityId,
                                          boolean isInternation, RegionResult region) {
        try {
            internationalFlag = isInternation;
            regionResult = region;
            JSONObject json = new JSONObject();
            json.put("eCityId", eCityId);
            RequestOption option = new RequestOption();
            option.setJsonParam(json);
            option.setTag(2);
            requestHttp(option, HotelAPI.getTIdByEId, StringResponse.class, false);
        } catch (Exception e) {
            LogWriter.logException(e, 0);
        }
    }

    /**
     * Reports which hot-search element was tapped: 1 for the current city, 2 for a keyword or
     * hotel, 3 for "more".
     */
    private void reportResourceClick(int resourceType) {
        JSONObject json = new JSONObject();
        json.put("resoutype", resourceType);
        InfoEvent event = new InfoEvent();
        event.put("etinf", json);
        HotelProjecMarktTools.recordGlobalInfoEvent("destPage", "resouci", event);
    }

    /**
     * Finishes with result code 112 for the tag-1 reply, using tcCityInfo from
     * requestTcCityIdForCity. The international branch always sets isGat to true, and the domestic
     * branch adds the location city name, which only buildLocationCityInfo fills in.
     */
    private void finishWithTcCityResult(JSONObject json) {
        Intent intent = new Intent();
        String tcCityId = json.getString("tCityId");
        if (internationalFlag) {
            Tc_InternationalHotelCity hotel = new Tc_InternationalHotelCity();
            hotel.cityName = tcCityInfo.getName();
            hotel.cityId = tcCityId;
            intent.putExtra("internationalHotelCity", JSON.toJSONString(hotel));
            intent.putExtra("isInternational", true);
            intent.putExtra("isGat", true);
            intent.putExtra("el_cityId", tcCityInfo.getId());
        } else {
            Tc_HotelCity city = new Tc_HotelCity();
            city.cName = tcCityInfo.getName();
            city.cId = tcCityId;
            intent.putExtra("HotelCityObject", JSON.toJSONString(city));
            intent.putExtra("isInternational", false);
            intent.putExtra("el_cityId", tcCityInfo.getId());
            intent.putExtra("location_cityName", tcCityInfo.getLocation_cityName());
        }
        setActivityResult(112, intent);

        if (ABTUtils.isFlutterHome()) {
            if (HotelNativeMethodCallHandler.methodChannel != null) {
                HotelNativeMethodCallHandler.isGlobal = HotelMergeUtils.isGlobal;
                HotelNativeMethodCallHandler.isGat = HotelMergeUtils.isGat;
                HotelNativeMethodCallHandler.destinationBean.isInterTabData = HotelMergeUtils.isGlobal;
                HotelNativeMethodCallHandler.destinationBean.destinationCityName = tcCityInfo.getName();
                HotelNativeMethodCallHandler.destinationBean.topKeywords = "";
                HotelNativeMethodCallHandler.destinationBean.starAndPrice = "";
                HotelNativeMethodCallHandler.destinationBean.stars = new String[]{};
                HotelNativeMethodCallHandler.cachedFilterData = null;
                HotelNativeMethodCallHandler.methodChannel.invokeMethod("homepage_searchDataSyncCallback",
                        JSON.toJSONString(HotelNativeMethodCallHandler.destinationBean));
                FlutterBeanDataUtil.saveDestinationData(JSON.toJSONString(HotelNativeMethodCallHandler.destinationBean));
            }
        }

        getTagName();
    }

    /**
     * 解析地区热搜词, 绑定数据刷新界面
     *
     * @param response
     */
    private void bindHotSearchResults(String response) {
        List<FilterItemResult> hotSearchKeywords = new ArrayList<>();
        if (HotelUtils.isNotBlankString(response)) {
            GetRegionHotSearchResp mGetRegionHotSearchResp = JSONObject.parseObject(response, GetRegionHotSearchResp.class);
            if (mGetRegionHotSearchResp != null && mGetRegionHotSearchResp.getHotItems() != null) {
                for (FilterItemResult itemResult : mGetRegionHotSearchResp.getHotItems()) {
                    if (itemResult != null && itemResult.getFilterList() != null && itemResult.getFilterId() == 1) {
                        hotSearchKeywords.addAll(itemResult.getFilterList());
                        // 只取第一组符合条件的热搜
                        break;
                    }
                }
            }
        }
        HotelCityLocationHotSearchAdapter hotSearchAdapter = new HotelCityLocationHotSearchAdapter(getActivity(), CityUtils.getLocationCityName(), hotSearchKeywords, showHotSearch);
        // The current-city cell is marked selected only when no nearby POI was passed and the
        // located city id equals the destination id from the arguments.
        if (HotelUtils.isEmptyObject(nearbyPoiName) && HotelUtils.isNotBlankString(currentCityId) && HotelUtils.isNotBlankString(selectDestCityId)) {
            hotSearchAdapter.setCurrentCitySelected(currentCityId.equals(selectDestCityId));
        } else {
            hotSearchAdapter.setCurrentCitySelected(false);
        }
        hotSearchRecycler.setAdapter(hotSearchAdapter);
        hotSearchRecycler.setVisibility(View.VISIBLE);
        hotSearchAdapter.setLocationHotSearchListener(new HotelCityLocationHotSearchAdapter.LocationHotSearchListener() {
            @Override
            public void onHotSearchItemClick(int type, FilterItemResult result) {
                // Click type 1 picks the current city and type 3 hands off to the registered
                // listener. Any other type needs a result: typeId 1036 opens a hotel detail page
                // with the filter id as the hotel id, and everything else becomes a search
                // keyword.
                if (type == 1) {
                    useCurrentCityInfo();
                    reportResourceClick(1);
                } else if (type == 3) {
                    if (moreHotSearchListener != null) {
                        moreHotSearchListener.onMoreHotSearch();
                    }
                    reportResourceClick(3);
                } else {
                    if (result == null) {
                        return;
                    }
                    if (1036 == result.getTypeId()) {
                        openHotelDetail(result.getFilterId() + "", result.getTraceToken(), 0, 0, null);
                    } else {
                        onFilterItemPicked(result);
                    }
                    reportResourceClick(2);
                }
            }
        });
    }

    public void setMoreHotSearchListener(HotelMoreHotSearchListener listener) {
        moreHotSearchListener = listener;
    }

    /**
     * Opens the hotel detail page as a domestic hotel for the default search date range. The time
     * and time zone go in only when both are set. Without a trace token the request is flagged
     * "hotkeyword", and request code 10 matches the check in onActivityResult.
     */
    private void openHotelDetail(String hotelId, String traceToken, int isGat, long time, String timeZone) {
        HotelMergeUtils.isGlobal = false;
        HotelMergeUtils.isGat = isGat != 0;
        Intent intent = UtilHotelDetailsAbout
                .getHotelDetailsIntent(getActivity());
        intent.putExtra("type", 1);
        intent.putExtra("isGlobal", false);
        intent.putExtra("isGat", isGat != 0);
        if (time != 0 && !TextUtils.isEmpty(timeZone)) {
            intent.putExtra("currentTime", time);
            intent.putExtra("timeZone", timeZone);
        }
        HotelInfoRequestParam param = new HotelInfoRequestParam();
        param.HotelId = hotelId;
        Calendar[] arr = DateTimeUtils.getSearchDateRange(false);
        if (arr != null) {
            param.CheckInDate = arr[0];
            param.CheckOutDate = arr[1];
        }
        param.sugActInfo = traceToken;
        if (TextUtils.isEmpty(traceToken)) {
            param.hotelFilterFlag = "hotkeyword";
        }
        intent.putExtra("showCheckInDateTip", false);
        intent.putExtra("HotelInfoRequestParam",
                JSON.toJSONString(param));
        getActivity().startActivityForResult(intent, 10);

    }

    /**
     * 点击地址搜索关键字进入列表/详情
     */
    private void onFilterItemPicked(FilterItemResult item) {
        keyword = new HotelKeyword();
        if (item.isTake2Area()) {
            item.showPosition = 4;
            keyword.setType(10);
            keyword.setFilter(true);
        } else {
            if (item.typeId == 1036) {
                keyword.setType(9);
            } else if (item.typeId == 11) {
                keyword.setType(-1);
            } else if (item.typeId == 1008) {
                keyword.setType(19);
            } else {
                item.showPosition = 3;
                keyword.setType(10);
                keyword.setFilter(true);
            }
        }
        keyword.setNewFilterType(item.getTypeId());
        keyword.setId(item.filterId + "");
        keyword.setHotelFilterFlag("hotkeyword");
        keyword.setName(item.filterName);
        keyword.setTag(item);

        // The keyword is saved against the located city, and the keyword field must be set before
        // useCurrentCityInfo, because the finish methods it reaches attach that field to the
        // result.
        HotelSearchUtils.saveKeywordState(false, getActivity(),
                keyword, currentCityId);
        // 重新设置当前所在地
        useCurrentCityInfo();
    }

    /**
     * Forwards visibility to the NBS fragment session before the framework handles it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,
                HotelCitySelectFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Marks the NBS fragment session as paused before the base class pauses.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(
                HotelCitySelectFragment.class.getName(), this);
        super.onPause();
    }
}
