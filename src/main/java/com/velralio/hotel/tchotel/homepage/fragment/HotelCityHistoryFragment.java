/*
 * Displays the city search history stored under one of two memory keys as tappable tags, and turns
 * a tapped entry into a result for the hosting activity. onCreateView finds the views, binds the
 * listeners and calls showHistory, which parses the stored JSON array into the adapter. A tag tap
 * sends that array element to handleCityResponse. That method either sets an activity result and
 * finishes at once, or sends a request whose reply reaches onTaskPost and is dispatched by API to
 * handleTcCityResponse or handleMappingResponse. Those handlers read the regionResult,
 * isInternational and cityInfo fields that were stored before the request was sent.
 */
package com.velralio.hotel.tchotel.homepage.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.common.route.RouteCenter;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.adapter.HotelCityHistoryFlowAdapter;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.CityInfo;
import com.velralio.hotel.entity.GlobalOldEntity.GlobalHotelSearchFilterEntity;
import com.velralio.hotel.entity.GlobalOldEntity.IHotelRoomPerson;
import com.velralio.hotel.oldGlobal.MappingEntity;
import com.velralio.hotel.oldGlobal.MappingItem;
import com.velralio.hotel.entity.MappingResult;
import com.velralio.hotel.entity.RegionResult;
import com.velralio.hotel.entity.Tc_HotelCity;
import com.velralio.hotel.entity.Tc_InternationalHotelCity;
import com.velralio.hotel.entity.Tc_KeyOptions;
import com.velralio.hotel.plugins.handler.HotelNativeMethodCallHandler;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.FlutterBeanDataUtil;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelIhotelTogetherABUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.HotelMergeUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Network-backed fragment typed on IResponse replies; the NBS annotation and the NBS calls in the
 * lifecycle methods feed the performance agent and leave the history logic unchanged.
 */
@NBSInstrumented
public class HotelCityHistoryFragment extends PluginBaseNetFragment<IResponse<?>> {

    /**
     * Inflated layout root, null until onCreateView runs; findViews and bindListeners look up
     * their views through it.
     */
    private View rootView;

    /**
     * Read from the CITY_SHOW_TYPE argument and 2 when that key is absent; the value 3 makes
     * handleCityResponse decide between returning directly and sending a mapping request.
     */
    private int cityShowType;

    /**
     * Parsed history entries, each a JSON string of a RegionResult; a tag's position indexes this
     * array, so it must stay in step with the list given to the adapter.
     */
    private JSONArray historyArray = null;

    private CheckableFlowLayout flowLayout;

    private RelativeLayout titleLayout;

    private HotelCityHistoryFlowAdapter historyAdapter;

    /**
     * Passed to HotelUtils.isFlagOne in handleCityResponse, which together with the environment
     * check decides whether a TId lookup is sent instead of returning at once.
     */
    private String cityKey = "";
    /**
     * Rebuilt on every tap in handleCityResponse and read later by handleMappingResponse, so a
     * mapping reply uses the city of the latest tap.
     */
    private CityInfo cityInfo;


    /**
     * Created and registered at most once per instance in onCreateView, and unregistered in
     * onDestroy.
     */
    private RefreshBroadCost refreshReceiver;

    /**
     * Only compared with 4 in handleCityResponse, where 4 sends the region id to requestRegionId
     * with the international flag set.
     */
    private int searchType;

    /**
     * Set by requestRegionId and read by handleTcCityResponse when the reply arrives; the local of
     * the same name in handleCityResponse shadows it.
     */
    private RegionResult regionResult = null;
    /**
     * Chooses which memory key is shown and cleared: city_history_ihotel when true,
     * city_history_hotel_json when false.
     */
    private boolean isGlobal = false;
    /**
     * Set by requestRegionId; handleTcCityResponse builds an international city only when this is
     * true and regionResult is present.
     */
    private boolean isInternational;//是否为国际


    /**
     * Left empty because the view is built in onCreateView.
     */
    @Override
    protected void initContentView() {

    }

    /**
     * Hides both the title and the tag list; used when there is nothing to show and after the
     * history is cleared.
     */
    private void hideHistoryViews() {
        titleLayout.setVisibility(View.GONE);
        flowLayout.setVisibility(View.GONE);
    }

    private void bindListeners() {
        // The clear button is handled by this fragment's onClick.
        rootView.findViewById(R.id.ih_hotel_city_select_focus_no_text_clear).setOnClickListener(this);


        flowLayout.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The null check covers a tap arriving before showHistory has parsed a non-empty
                // array.
                if (historyArray != null)
                    handleCityResponse(historyArray.getString(position));
                return false;
            }
        });
    }

    private void findViews() {
        flowLayout = (CheckableFlowLayout) rootView.findViewById(R.id.ih_hotel_city_select_focus_no_text_flow);

        titleLayout = (RelativeLayout) rootView.findViewById(R.id.ih_hotel_city_select_focus_no_text_title_layout);
    }

    /**
     * Receives the local clear broadcast, so every registered instance, including the one that
     * sent it, hides its history views.
     */
    private class RefreshBroadCost extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null && "action_del_city_history".equals(intent.getAction())) {
                hideHistoryViews();
            }
        }
    }

    public static HotelCityHistoryFragment newInstance() {
        return new HotelCityHistoryFragment();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Clears the stored history for the current mode and hides the views, then broadcasts so
        // other registered instances hide theirs too.
        if (R.id.ih_hotel_city_select_focus_no_text_clear == v.getId()) {
            if (isGlobal) {
                HotelSearchUtils.clearMemoryKey("city_history_ihotel");

            } else {
                HotelSearchUtils.clearMemoryKey("city_history_hotel_json");
            }
            hideHistoryViews();
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                    new Intent("action_del_city_history"));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(HotelCityHistoryFragment.class.getName(),
                "com.velralio.hotel.tchotel.homepage.fragment.HotelCityHistoryFragment", container);

        // attachToRoot is false because the fragment returns the view for the framework to attach.
        rootView = inflater.inflate(R.layout.ih_hotel_city_select_sug_focus_no_text, container, false);

        findViews();
        bindListeners();
        // The key follows isGlobal as read from the arguments in setArguments.
        if (isGlobal) {
            showHistory("city_history_ihotel");
        } else {
            showHistory("city_history_hotel_json");
        }
        // The null guard keeps a second onCreateView on the same instance from registering a
        // second receiver.
        if (refreshReceiver == null) {
            refreshReceiver = new RefreshBroadCost();
            IntentFilter dissFilter = new IntentFilter("action_del_city_history");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, dissFilter);
        }
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(HotelCityHistoryFragment.class.getName(),
                "com.velralio.hotel.tchotel.homepage.fragment.HotelCityHistoryFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The LocalBroadcastManager instance is obtained through the activity, so unregistering is
        // skipped when getActivity() returns null.
        if (refreshReceiver != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        }
    }


    @Override
    public void onTaskPost(ElongRequest request,
                           IResponse<?> response) {
        super.onTaskPost(request, response);
        JSONObject result = null;

        // A null response returns early; a content parse error is logged and the reply is dropped.
        if (response == null) {
            return;
        }
        try {
            // The cast matches both requestRegionId and requestSugMapping, which ask for
            // StringResponse.
            result = (JSONObject) JSON.parse(((StringResponse) response)
                    .getContent());
        } catch (JSONException e) {
            LogWriter.logException("BaseFragment", "", e);
            return;
        }

        // The husky stored on the request option tells which API answered; checkJSONResponse from
        // the base class must accept the result before it is dispatched.
        HotelAPI husky = (HotelAPI) request.getOption()
                .getHusky();
        if (checkJSONResponse(result)) {
            switch (husky) {
                case getTIdByEId:
                    handleTcCityResponse(result);
                    break;
                case getSugMapping:
                    handleMappingResponse(result);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Read here rather than in onCreate, so both values are in place before onCreateView
        // chooses which history to show.
        cityShowType = getArguments().getInt("CITY_SHOW_TYPE",
                2);
        isGlobal = getArguments().getBoolean("isGlobal", false);


    }

    private void showHistory(String fileKey) {
        // A blank value hides the views; a non-empty JSON array becomes one tag per element, so
        // two stored strings give tags at positions 0 and 1.
        String json = HotelSearchUtils.getMemoryValue(fileKey);
        if (HotelUtils.isNotBlankString(json)) {
            historyArray = JSON.parseArray(json);
            if (historyArray != null && historyArray.size() > 0) {
                List<String> historys = new ArrayList<String>();
                for (int index = 0; index < historyArray.size(); index++) {
                    historys.add(historyArray.getString(index));
                }

                historyAdapter = new HotelCityHistoryFlowAdapter(getActivity(),
                        historys);
                // A limit of 100 lines lets the layout show every entry of a normal history.
                flowLayout.setMaxShowlines(100);
                flowLayout.setAdapter(historyAdapter);

                flowLayout.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.VISIBLE);
                historyAdapter.notifyDataChanged();
            } else {
                hideHistoryViews();
            }
        } else {
            hideHistoryViews();
        }
    }

    /**
     * Takes one history entry's JSON. Empty input returns, and any exception from parsing or later
     * steps is logged and swallowed, so a bad entry has no visible effect.
     */
    private void handleCityResponse(String json) {

        try {
            if (HotelUtils.isEmptyObject(json)) {
                return;
            }
            cityInfo = new CityInfo();
            RegionResult regionResult = JSON.parseObject(json, RegionResult.class);
            // Converts the common region data before any field is read from it.
            regionResult.convertRegionCommonData();
            cityInfo.setHotelType(regionResult.getHotelType());
            cityInfo.setCountryCode(regionResult.getCountryCode());
            cityInfo.setId(regionResult.getCityId());
            cityInfo.setName(regionResult.getCityName());
            cityInfo.setCityTimeZone(regionResult.getCityTimeZone());
            // An hmt of 1 becomes isGAT 1; any other value gives 0.
            if (regionResult.getHmt() == 1) {
                cityInfo.setIsGAT(1);
            } else {
                cityInfo.setIsGAT(0);
            }

            InfoEvent event = new InfoEvent();
            JSONObject eventInfo = new JSONObject();
            eventInfo.put("cityname", regionResult.getCityName());
            if (regionResult.getHmt() == 1) {

                eventInfo.put("gatCity", 1);
            } else {
                eventInfo.put("gatCity", 0);
            }
            event.put("etinf", eventInfo);

            Intent intent = new Intent();
            // Example: with cityShowType 3, a country outside the white list, hotelType 1 and hmt
            // 0, the second condition fails, so a mapping request is sent and the method returns.
            // With hotelType 0 and hmt 0, the city is returned at once with region data from
            // buildRegionJson.
            if (cityShowType == 3) {

                if (HotelIhotelTogetherABUtils.isInCityWhiteList(regionResult.getCountryCode())
                        || (regionResult.getHotelType() != 1 && regionResult.getHmt() != 1)) {

                    HotelMergeUtils.isGlobal = cityInfo.getHotelType() == 0 ? false : true;
                    HotelMergeUtils.isGat = cityInfo.getIsGAT() == 0 ? false : true;
                    intent.putExtra("regionResponseData", buildRegionJson(regionResult));
                    intent.putExtra("isGlobal", cityInfo.getHotelType() == 0 ? false : true);
                    intent.putExtra("isGat", cityInfo.getIsGAT() == 0 ? false : true);
                    setActivityResult(Activity.RESULT_OK, intent);
                    getTagName();
                } else {

                    // The city id serves as both origin id and region id, with flag "0" and
                    // domesticGAT false; the event is recorded here because the method returns
                    // before the common recording below.
                    requestSugMapping(cityInfo.getId(), "region", cityInfo.getId(), "0", false);
                    eventInfo.put("cityId", cityInfo.getId());
                    if (HotelEnvironmentUtils.isTargetEnvironment(getActivity())) {
                        HotelProjecMarktTools.recordGlobalInfoEvent("tc_destPage", "destPage_history", event);
                    } else {
                        HotelProjecMarktTools.recordGlobalInfoEvent("destPage", "destPage_history", event);
                    }
                    return;
                }
            }

            // These static flags are shared process-wide state, written on every path that reaches
            // this point.
            HotelMergeUtils.isGlobal = cityInfo.getHotelType() == 0 ? false : true;
            HotelMergeUtils.isGat = cityInfo.getIsGAT() == 0 ? false : true;
            if (HotelEnvironmentUtils.isTargetEnvironment(getActivity())) {
                HotelProjecMarktTools.recordGlobalInfoEvent("tc_destPage", "destPage_history", event);
            } else {
                HotelProjecMarktTools.recordGlobalInfoEvent("destPage", "destPage_history", event);
            }

            intent.putExtra("cityInfo", JSON.toJSONString(cityInfo));
            intent.putExtra("isGlobal", cityInfo.getHotelType() == 0 ? false : true);
            intent.putExtra("isGat", cityInfo.getIsGAT() == 0 ? false : true);


            // In the target environment with the cityKey flag set, the result waits for the TId
            // lookup reply; otherwise the cityInfo intent is returned now and the activity
            // finishes.
            if (HotelEnvironmentUtils.isTargetEnvironment(getActivity()) && HotelUtils.isFlagOne(cityKey)) {
                if (searchType == 4) {
                    requestRegionId(regionResult.getRegionId(), true, regionResult);
                } else {
                    String eCityId = "";
                    // For regionType 0 the region's own id is sent; for any other type the parent
                    // id is sent.
                    if (regionResult.getRegionType() == 0) {
                        eCityId = regionResult.getRegionId();
                    } else {
                        eCityId = regionResult.getParentId();
                    }
                    requestRegionId(eCityId, false, regionResult);
                }
            } else {
                setActivityResult(Activity.RESULT_OK, intent);
                getTagName();
            }

            // 同步新首页的目的地数据
            if(ABTUtils.isNewHomePageEnabled()&& HotelNativeMethodCallHandler.methodChannel != null){
                // Runs after the result is set, on both the deferred and the immediate path;
                // keywords, stars and price range are reset so the synced destination carries only
                // the new city.
                HotelNativeMethodCallHandler.destinationBean.region.cityId = regionResult.getCityId();
                HotelNativeMethodCallHandler.destinationBean.region.city = regionResult.getCityName();
                HotelNativeMethodCallHandler.destinationBean.isInterTabData = HotelMergeUtils.isGlobal;
                HotelNativeMethodCallHandler.cityName = regionResult.getCityName();
                HotelNativeMethodCallHandler.cityId = regionResult.getCityId();
                HotelNativeMethodCallHandler.destinationBean.destinationCityName = regionResult.getCityName();
                HotelNativeMethodCallHandler.destinationBean.topKeywords = "";
                HotelNativeMethodCallHandler.destinationBean.starAndPrice = "";
                HotelNativeMethodCallHandler.destinationBean.stars = new String[0];
                HotelNativeMethodCallHandler.priceRangeData = null;
                // The same JSON is sent over the method channel and then saved through
                // FlutterBeanDataUtil, so both hold identical data.
                HotelNativeMethodCallHandler.methodChannel.invokeMethod("homepage_searchDataSyncCallback", JSON.toJSONString(HotelNativeMethodCallHandler.destinationBean));
                //更新flutter端业务保存的数据
                FlutterBeanDataUtil.saveSearchData(JSON.toJSONString(HotelNativeMethodCallHandler.destinationBean));
            }

        } catch (Exception e) {
            LogWriter.logException("BaseFragment", "", e);
        }
    }

    /**
     * Despite its name, finishes the host activity with an exit animation: slide down when it was
     * launched with extra_indexfrom true, push right otherwise.
     */
    public void getTagName() {
        // 从首页进入时使用下滑退出动画
        if (getActivity().getIntent()
                .getBooleanExtra("extra_indexfrom", false)) {
            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.ih_slide_down_out);
        } else {
            getActivity().finish();
            // The animation is only applied when the API level is above 4.
            if (Integer.valueOf(Build.VERSION.SDK_INT) > 4) {
                getActivity().overridePendingTransition(0, R.anim.ih_push_right_out);
            }
        }
    }

    /**
     * Handles the getTIdByEId reply: tCityId becomes the id of either an international or a
     * domestic city object, returned with result code 112 before finishing.
     */
    private void handleTcCityResponse(JSONObject object) {
        Intent intent = new Intent();
        String id = object.getString("tCityId");
        if (isInternational && regionResult != null) {
            Tc_InternationalHotelCity data = new Tc_InternationalHotelCity();
            data.cityName = regionResult.getRegionNameCn();
            data.cityId = id;
            intent.putExtra("internationalHotelCity", JSON.toJSONString(data));
            intent.putExtra("isInternational", true);
            // isGat is only added when containsKeyword matches the city name; otherwise the extra
            // is absent.
            boolean isITMCH = HotelUtils.containsKeyword(data.cityName);
            if (isITMCH) {
                intent.putExtra("isGat", true);
            }
            intent.putExtra("el_cityId", regionResult.getRegionId());
            Tc_KeyOptions keyOptions = new Tc_KeyOptions();
            keyOptions.cityId = id;
            keyOptions.tagName = regionResult.getRegionNameCn();
            intent.putExtra("keyOptions", JSON.toJSONString(keyOptions));
        } else {
            Tc_HotelCity dataResult = new Tc_HotelCity();
            // Region name for regionType 0 and parent name otherwise, matching the id choice made
            // in handleCityResponse.
            if (regionResult.getRegionType() == 0) {
                dataResult.cName = regionResult.getRegionNameCn();
            } else {
                dataResult.cName = regionResult.getParentNameCn();
            }
            dataResult.cId = id;
            intent.putExtra("HotelCityObject", JSON.toJSONString(dataResult));
            intent.putExtra("isInternational", false);
            intent.putExtra("el_cityId", regionResult.getRegionId());
        }
        setActivityResult(112, intent);
        getTagName();
    }

    /**
     * Builds a minimal RegionResult in which the city fills every name and id slot with regionType
     * 0; a city id of 53 gives regionId, parentId and cityId all equal to 53.
     */
    private String buildRegionJson(RegionResult body) {
        RegionResult regionResult = new RegionResult();
        regionResult.setRegionNameCn(body.getCityName());
        regionResult.setParentNameCn(body.getCityName());
        regionResult.setCityName(body.getCityName());
        regionResult.setRegionType(0);
        regionResult.setCityId(body.getCityId());
        regionResult.setRegionId(body.getCityId());
        regionResult.setParentId(body.getCityId());
        return JSON.toJSONString(regionResult);
    }

    /**
     * The result goes to the parent activity when this activity is embedded in one, and to its own
     * activity otherwise; finishing is done separately by getTagName.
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
     * Handles the getSugMapping reply through the "region" entry of the mapping map. When
     * HotelUtils.isMappingValid accepts that entry, it opens the global hotel list for the old id;
     * otherwise it shows an unknown-error toast.
     */
    private void handleMappingResponse(JSONObject jsonObject) {
        MappingEntity mappingEntity = JSON
                .parseObject(jsonObject.toJSONString(), MappingEntity.class);
        Map<String, MappingResult> regionMap = mappingEntity.getMappingMap();
        MappingResult mappingResult = regionMap.get("region");
        String elId = mappingResult.getNewId();
        String ebkId = mappingResult.getOldId();
        if (HotelUtils.isMappingValid(mappingResult)) {
            HotelMergeUtils.isGlobal = isGlobal;
            HotelMergeUtils.isGat = cityInfo.getIsGAT() == 0 ? false : true;
            Bundle bundle = new Bundle();
            GlobalHotelSearchFilterEntity entity = new GlobalHotelSearchFilterEntity();
            // The old id must be a numeric string; Integer.parseInt throws NumberFormatException
            // for anything else.
            entity.regionId = Integer.parseInt(ebkId);
            entity.globalCityName = cityInfo.getName();
            // The range holds two calendars: index 0 is check-in and index 1 is check-out.
            Calendar[] c = DateTimeUtils.getSearchDateRange(isGlobal);
            entity.checkInDate = c[0];
            entity.checkOutDate = c[1];
            List<IHotelRoomPerson> roomInfos = new ArrayList<IHotelRoomPerson>();
            // The room list always starts with exactly one entry.
            roomInfos.add(new IHotelRoomPerson(2, "", 0));
            entity.roomInfos = roomInfos;
            bundle.putString("com.velralio.globalhotel.entity.GlobalHotelSearchFilterEntity",
                    NBSGsonInstrumentation.toJson(new Gson(), entity));
            bundle.putBoolean("isFromGlobalHotelList", true);
            bundle.putInt("isGat", cityInfo.getIsGAT());
            RouteCenter.routeUrlWithBundle(getActivity(), RouteConfig.GlobalHotelListActivity.getRoutePath(), bundle);
            // After 1000 ms on the current thread's looper, finishListActivity runs and this
            // activity finishes; getActivity() is read at that later time.
            new Handler().postDelayed(new Runnable() {
                                          @Override
                                          public void run() {
                                              HotelIhotelTogetherABUtils.finishListActivity();
                                              getActivity().finish();
                                          }
                                      }
                    , 1000);
        } else if (getActivity() != null) {
            DialogUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.ih_unknown_error), true);
        }
    }

    /**
     * Stores the flag and the region before sending, because the reply handler reads them from
     * these fields; an error while building or sending the request is logged.
     */
    private void requestRegionId(String elId, boolean isInterNational,
                                 RegionResult regionResult) {
        try {
            this.isInternational = isInterNational;
            this.regionResult = regionResult;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("eCityId", elId);
            RequestOption requestOption = new RequestOption();
            requestOption.setJsonParam(jsonObject);
            requestHttp(requestOption, HotelAPI.getTIdByEId,
                    StringResponse.class, false);
        } catch (Exception e) {
            LogWriter.logError(e, 0);

        }
    }

    /**
     * Shows the history for the new mode first and stores the flag afterwards; it uses flowLayout,
     * so onCreateView must already have run.
     */
    public void setGlobal(boolean isGlobal) {
        if (isGlobal) {
            showHistory("city_history_ihotel");
        } else {
            showHistory("city_history_hotel_json");
        }
        this.isGlobal = isGlobal;
    }

    /**
     * Sends one getSugMapping request whose mappingList holds a single item built from the
     * arguments.
     */
    private void requestSugMapping(String originId, String type, String regionId, String flag, boolean domesticGAT) {
        List<MappingItem> list = new ArrayList<MappingItem>();
        MappingItem item = new MappingItem();
        item.originId = originId;
        item.type = type;
        item.regionId = regionId;
        item.flag = flag;
        item.domesticGAT = domesticGAT;
        list.add(item);
        RequestOption option = new RequestOption();
        JSONObject param = new JSONObject();
        param.put("mappingList", list);
        option.setJsonParam(param);
        this.requestHttp(option, HotelAPI.getSugMapping, StringResponse.class, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The NBS calls bracket super.onCreate so the agent's trace covers it.
        NBSTraceEngine.startTracingInFragment(HotelCityHistoryFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(HotelCityHistoryFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(HotelCityHistoryFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(HotelCityHistoryFragment.class.getName(), "com.velralio.hotel.tchotel.homepage.fragment.HotelCityHistoryFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(HotelCityHistoryFragment.class.getName(), "com.velralio.hotel.tchotel.homepage.fragment.HotelCityHistoryFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(HotelCityHistoryFragment.class.getName(), "com.velralio.hotel.tchotel.homepage.fragment.HotelCityHistoryFragment", this);

        super.onStart();

        NBSFragmentSession.fragmentStartEnd(HotelCityHistoryFragment.class.getName(), "com.velralio.hotel.tchotel.homepage.fragment.HotelCityHistoryFragment");
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports the visibility change to the agent before the framework handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, HotelCityHistoryFragment.class.getName());

        super.setUserVisibleHint(isVisibleToUser);
    }
}
