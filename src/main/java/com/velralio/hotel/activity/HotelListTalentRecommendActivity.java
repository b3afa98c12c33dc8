/*
 * Loads the hotels for a set of talent recommendation ids and a theme, lists them under a header
 * title, and opens a hotel's detail screen when a row is tapped. onCreate reads the ids, theme
 * name, theme id and a search param (a JSON string or an object) from the launching intent.
 * requestTalentRecommendHotels then fills the shared searchParam and sends a request tagged 1.
 * onTaskPost parses the string response and passes only tagged, accepted responses to
 * bindHotelList, which stores hotelListResponse and sets the adapter. onItemClick shifts the
 * tapped position past the header, and openHotelDetail reads hotelListResponse and searchParam, so
 * it depends on a list that has already been bound.
 */
package com.velralio.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.adapter.HotelListTalentRecommendAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.qualerel.android.module.webapp.entity.HotelRankListInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.RankingListInfo;
import com.velralio.hotel.performance.Shunt.ShuntConstant;
import com.velralio.hotel.utils.HotelAPIUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.SharedPreferencesUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.hotel.utils.UtilHotelDetailsAbout;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.HotelMergeUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐达人列表Activity
 *
 */
@NBSInstrumented
public class HotelListTalentRecommendActivity extends BaseVolleyActivity<IResponse<?>> implements AdapterView.OnItemClickListener {

    /**
     * Inflated in initContentView and added as a list header, so every ListView position is offset
     * by one header row.
     */
    private View headerView;
    private ListView resultListView;
    private TextView titleView;

    /**
     * 入口传递的域值
     */
    private List<Integer> talentRecomendIds;
    /**
     * Appears in the header title, in the click event as "sthm" and in the detail intent as
     * "recommendThemeName".
     */
    private String themeName;
    /**
     * Defaults to -1 when the launching intent has no "themeId"; it is only handed to the adapter.
     */
    private int themeId;
    /**
     * 搜索参数
     */
    private HotelSearchParam searchParam = null;

    /**
     * Stays null until bindHotelList runs; openHotelDetail reads from it without a null check.
     */
    private HotelListResponse hotelListResponse;

    /**
     * Only the array length (25) is read, as the upper bound for recording the click event in
     * openHotelDetail.
     */
    private String[] numberWords = {"one", "two", "three", "four", "five",
            "six", "seven", "eight", "nine", "ten", "eleven",
            "twelve", "thirteen", "fourteen", "fifteen",
            "sixteen", "seveteen", "eighteen", "nineteen",
            "twenty", "twenty-one", "twenty-two", "twenty-three", "twenty-four", "twenty-five"};

    /**
     * 获取网络获取酒店集合
     */
    private void requestTalentRecommendHotels() {
        cancelPendingRequests((HotelAPI) null);
        // Always asks for page 0 with a size of 10; nothing on this screen requests later pages.
        searchParam.talentRecomendIds = talentRecomendIds;
        searchParam.PageIndex = 0;
        searchParam.PageSize = 10;
        searchParam.setImageFlag(23);
        searchParam.setTalentRecomendImageSize(23);
        searchParam.userPropertyCtripPromotion = HotelUtils.getUserPropertyCtripPromotion();
        if (User.getInstance().isLogin()) {
            // Set only for logged-in users; otherwise MemberLevel keeps whatever value came with
            // the passed search param.
            searchParam.MemberLevel = User.getInstance().getNewMemelevel(); //获取会员级别
        }
        // A fresh trace id for each request; openHotelDetail copies it into param.SearchTraceID.
        searchParam.refreshSearchTraceID();
        // Large images (mode 1) need both the stored setting and HotelUtils to allow them; if
        // either is off, mode 0 is used.
        if (SharedPreferencesUtils.isImageModeEnabled() && HotelUtils.isLargeImageAllowed(HotelListTalentRecommendActivity.this)) { // 根据设置选择图片模式
            searchParam.imageMode = 1;
        } else {
            searchParam.imageMode = 0;
        }

        // fastjson serialises the whole searchParam, including the fields set above, into the
        // request body.
        JSONObject jsonReq = (JSONObject) JSON.toJSON(searchParam);
        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(jsonReq);
        // Tag 1 is the marker onTaskPost checks before binding the list.
        requestOption.setTag(1);
        // The endpoint is chosen by the global or Gat flag, and the entrance and activity ids are
        // the same ones forwarded to the detail screen.
        requestWithParams(requestOption, HotelAPIUtils.getHotelListV4Api(HotelMergeUtils.isGlobal || HotelMergeUtils.isGat), StringResponse.class, true, "", HotelSearchTraceIDConnected.getIdWithTalentRecommemdList.getStrEntraceId(), HotelSearchTraceIDConnected.getIdWithTalentRecommemdList.getStrActivityId(), "HotelListTalentRecommendActivity");
    }

    /**
     * 打开酒店详情
     */
    private void openHotelDetail(int n) {
        // Indices 0 to 24 record the event. For example, n = 3 records hsn 3 and the id of the
        // fourth hotel. Higher indices skip the event but still open the detail screen.
        if (n >= 0 && n < numberWords.length) {
            HotelProjecMarktTools.recordClickEvent(this, "hotelRecommendedPage", "recommendedhotel");
            InfoEvent infoEvent = new InfoEvent();
            // Check-in and check-out are converted to a millisecond date string and then
            // reformatted as yyyy/MM/dd.
            infoEvent.put("ocit", HotelUtils.formatDateValue("yyyy/MM/dd", HotelUtils.toMsDateString(searchParam.CheckInDate)));
            infoEvent.put("ocot", HotelUtils.formatDateValue("yyyy/MM/dd", HotelUtils.toMsDateString(searchParam.CheckOutDate)));
            infoEvent.put("hid", hotelListResponse.getHotelList().get(n).getHotelId());
            infoEvent.put("sthm", themeName);
            infoEvent.put("hcty", searchParam.CityName);
            infoEvent.put("hsn", n);
            HotelProjecMarktTools.recordInfoEvent(this, "hotelRecommendedPage", "recommendedhotel", infoEvent);
        }

        // 跳转详情页
        Intent intent = UtilHotelDetailsAbout.getHotelDetailsIntent(this);
        HotelInfoRequestParam param = new HotelInfoRequestParam();
        // n is an index into the bound hotel list, already shifted past the header by onItemClick.
        HotelListItem listItem = hotelListResponse.getHotelList().get(n);
        intent.putExtra("recommendThemeName", themeName);
        intent.putExtra("isGlobal", HotelMergeUtils.isGlobal);
        intent.putExtra("isGat", HotelMergeUtils.isGat);
        param.CityName = searchParam.CityName;
        param.CityID = searchParam.CityID;
        param.CheckInDate = searchParam.CheckInDate;
        param.CheckOutDate = searchParam.CheckOutDate;
        param.IsUnsigned = listItem.isUnsigned();
        param.HotelId = listItem.getHotelId();
        param.IsAroundSale = listItem.isIsAroundSale();

        param.SearchTraceID = searchParam.SearchTraceID;

        // Only the first non-null ranking entry is copied, because the loop breaks after it. For
        // example, [null, A, B] puts A into the intent.
        List<RankingListInfo> rankList = listItem.getRankList();
        if (rankList != null && rankList.size() > 0) {
            for (int i = 0; i < rankList.size(); i++) {
                RankingListInfo rankingListInfo = rankList.get(i);
                if (rankingListInfo != null) {
                    HotelRankListInfo hotelRankListInfo = new HotelRankListInfo();
                    hotelRankListInfo.setRankListId(rankingListInfo.getId());
                    hotelRankListInfo.setLevel(rankingListInfo.getLevel());
                    hotelRankListInfo.setLevelId(rankingListInfo.getLevelId());
                    intent.putExtra("HotelRankListInfo", hotelRankListInfo);
                    break;
                }
            }
        }
        UtilHotelDetailsAbout.putHotelListItemExtras(intent, listItem, this);
        intent.putExtra("HotelSearchParamToTalentRecommend", searchParam);
        intent.putExtra("HotelInfoRequestParam", param);
        intent.putExtra("hotelindex", n);
        intent.putExtra("orderEntrance", 1003);
        // The channel is forwarded only when the launching intent carried a non-empty value.
        String orderH5channel = getIntent().getStringExtra("orderH5channel");
        if (!HotelUtils.isEmptyObject(orderH5channel)) {
            intent.putExtra("orderH5channel", orderH5channel);
        }
        intent.putExtra(AppConstants.searchEntranceIdKey, HotelSearchTraceIDConnected.getIdWithTalentRecommemdList.getStrEntraceId());
        intent.putExtra(AppConstants.searchActivityIdKey, HotelSearchTraceIDConnected.getIdWithTalentRecommemdList.getStrActivityId());
        startActivity(intent);

    }

    /**
     * 绑定酒店
     */
    public void bindHotelList(Object jsonObject) {
        // A null response is ignored; anything else is assumed to be a JSONObject.
        if (jsonObject != null) {
            hotelListResponse = JSON.toJavaObject((JSONObject) jsonObject, HotelListResponse.class);
            setHeader("推荐列表");
            // The title is themeName followed by the formatted count string filled with the list
            // size. With 10 hotels, the format receives 10.
            titleView.setText(themeName + String.format(getString(R.string.ih_total_hotels), hotelListResponse.getHotelList().size()));
            HotelListTalentRecommendAdapter adapter = new HotelListTalentRecommendAdapter(this, hotelListResponse, themeId);
            resultListView.setAdapter(adapter);
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.ih_hotel_list_talent_recommend);
        // This activity handles the back button in onClick; the map button is hidden.
        findViewById(R.id.common_head_back).setOnClickListener(this);
        findViewById(R.id.common_head_map).setVisibility(View.GONE);
        resultListView = (ListView) findViewById(R.id.hotel_list_talent_recommend_results);
        resultListView.setOnItemClickListener(this);

        // The header is inflated without a parent and added here, before bindHotelList sets the
        // adapter.
        headerView = LayoutInflater.from(this).inflate(R.layout.ih_hotellist_talent_header, null);
        titleView = (TextView) headerView.findViewById(R.id.hotel_list_talent_title);
        resultListView.addHeaderView(headerView);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the back button is handled; other views just pass through the instrumentation enter
        // and exit calls.
        if (R.id.common_head_back == v.getId()) {
            HotelProjecMarktTools.recordClickEvent(this, "hotelRecommendedPage", "back");
            super.back();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HotelListTalentRecommendActivity.class.getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarStyle(this);
        // Writes a static value in ShuntConstant, so every other reader of defaultShuntValue sees
        // the change.
        ShuntConstant.defaultShuntValue = ShuntConstant.shuntBucket;
        talentRecomendIds = getIntent().getIntegerArrayListExtra("talentRecomendIds");
        themeName = getIntent().getStringExtra("themeName");
        themeId = getIntent().getIntExtra("themeId", -1);
        // The extra may arrive as a JSON string or as a HotelSearchParam. Any other type, or no
        // extra at all, falls through to a new empty param.
        if (getIntent().getSerializableExtra("HotelSearchParamToTalentRecommend") != null) {
            Serializable serializable = getIntent().getSerializableExtra("HotelSearchParamToTalentRecommend");
            if (serializable instanceof String) {
                searchParam = JSON.parseObject((String) serializable, HotelSearchParam.class);
            } else if (serializable instanceof HotelSearchParam) {
                searchParam = (HotelSearchParam) serializable;
            }
        }
        if (searchParam == null) {
            searchParam = new HotelSearchParam();
        }
        // The hotel request starts on every creation, so a recreated activity fetches the list
        // again.
        requestTalentRecommendHotels();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // 空数据点击
        if (id == -1)
        {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        // Positions include header rows. With one header, position 1 becomes hotel index 0.
        int count = resultListView.getHeaderViewsCount();
        if (count > 0) {
            openHotelDetail(position - count);
        } else {
            openHotelDetail(position);
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelListTalentRecommendActivity.class.getName());
        super.onResume();
        // A show event is recorded on every resume, not just the first.
        HotelProjecMarktTools.recordShowEvent(this, "hotelRecommendedPage");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onTaskPost(ElongRequest tag, IResponse<?> res) {
        // The base class handles the response first; a null response is then dropped.
        super.onTaskPost(tag, res);
        if (res == null) {
            return;
        }
        JSONObject responseJson = null;
        try {
            // The response is read as a StringResponse. A parse failure is logged and the response
            // is dropped, leaving the list unbound.
            responseJson = (JSONObject) JSON.parse(((StringResponse) res).getContent());
        } catch (JSONException e) {
            LogWriter.logException("PluginBaseActivity", "", e);
            return;
        }
        Object value = tag.getOption().getTag();
        // Only responses that pass checkResponseWithDialog and carry tag 1, the tag set in
        // requestTalentRecommendHotels, are bound. Anything else is ignored.
        if (checkResponseWithDialog(responseJson) && value instanceof Integer) {
            if ((Integer) value == 1) {
                bindHotelList(responseJson);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling is left entirely to the base class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotelListTalentRecommendActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Reports the start to the NBS application monitor before the normal lifecycle step.
        NBSApplicationStateMonitor.getInstance().activityStarted(HotelListTalentRecommendActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Reports the stop to the same monitor that was told in onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelListTalentRecommendActivity.class.getName());
        super.onStop();
    }
}
