/*
 * Builds the JSON request body for a hotel detail preload from an Intent and can send it as a
 * product request through the hosting activity. buildParams first runs applyIntentToParams, which
 * fills m_requestParams and the search entrance and activity IDs from the Intent. It then
 * serialises those params and adds A/B config, filters, session data and control flags on top.
 * productRequest reads m_requestParams and the two search IDs, so buildParams must run first on
 * the same instance.
 */
package com.velralio.hotel.preload.hoteldetail;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.Utils;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.constans.HotelUser;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.HotelFilterData;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.qualerel.android.module.webapp.entity.HotelRankListInfo;
import com.velralio.hotel.entity.InterParams;
import com.velralio.hotel.entity.NewRecallReason;
import com.velralio.hotel.hotelcommon.HotelOperationModule;
import com.velralio.hotel.performance.Shunt.ShuntConstant;
import com.velralio.hotel.preload.base.HotelBaseNetOp;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelAPIUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MD5;
import com.velralio.hotel.utils.SharedPreferencesUtils;
import com.velralio.hotel.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

public class HotelDetailPreLoadUtil implements Serializable {

    /**
     * The host activity. It supplies environment and global-mode checks and the analytics context,
     * and productRequest uses it to issue the request.
     */
    private BaseVolleyActivity activity;

    /**
     * Detail request params, filled in or replaced by loadRequestParamsFromIntent on every
     * buildParams call. Later steps read and change this object directly.
     */
    public HotelInfoRequestParam m_requestParams;

    /**
     * Set only by refreshParams, to the serialised params or to an empty JSONObject when
     * serialisation yields null.
     */
    protected Object m_refreshParams;


    private HotelDetailPreLoadUtil() {
    }


    public HotelDetailPreLoadUtil(BaseVolleyActivity activity) {
        this.activity = activity;
    }

    /**
     * IDs of the search that led here. A valid Intent value wins; otherwise the value is copied
     * back from m_requestParams. productRequest forwards both.
     */
    String searchEntranceId;
    String searchActivityId;


    /**
     * Loads the params from the Intent, then applies further extras and fixed request settings to
     * them.
     */
    private void applyIntentToParams(Intent intent) {


        String appFromKey = intent.getStringExtra(ShuntConstant.appFromKey);
        // A non-empty app-from value overwrites the static default shunt value, so it changes that
        // field for every later reader, not only this instance.
        if (!TextUtils.isEmpty(appFromKey)) {
            ShuntConstant.defaultShuntValue = appFromKey;
        }


        // Must run first, because it sets or replaces m_requestParams and every following line
        // dereferences it.
        loadRequestParamsFromIntent(intent);



        String orderH5activityid = intent.getStringExtra("orderH5activityid");
        // A non-empty orderH5activityid takes priority over the orderEntrance int extra. It is
        // parsed with Integer.valueOf, so a non-numeric value throws NumberFormatException, which
        // is not caught here. Only 1005 turns the one-by-one product flag on; any other value,
        // including the default 0, turns it off.
        int orderEntrance = !TextUtils.isEmpty(orderH5activityid) ? Integer.valueOf(orderH5activityid) : intent.getIntExtra("orderEntrance", 0);
        if (orderEntrance == 1005) {
            m_requestParams.setHasOneByOneProduct(true);
        } else {
            m_requestParams.setHasOneByOneProduct(false);
        }

        m_requestParams.IsShieldSupplementProduct = HotelUtils.isShieldSupplementProduct();

        m_requestParams.CurrencySupport = true;

        m_requestParams.roomTypeImageList_imageSize = "115";


        // These are the base control flags; buildParams later ORs more bits into the serialised
        // controlTag.
        m_requestParams.controlTag = 32832;


        // The cast is unchecked. A missing extra skips keyword setup, and keywords are set only
        // when at least one filter has a recognised type.
        ArrayList<FilterItemResult> selectedFilterInfo = (ArrayList<FilterItemResult>) intent.getSerializableExtra("selectedFilterInfo");
        if (selectedFilterInfo != null) {
            String filterNames = buildFilterNames(selectedFilterInfo);
            if (!TextUtils.isEmpty(filterNames)) {
                m_requestParams.setCommentKeywords(filterNames);
            }
        }
    }


    /**
     * Joins the names of selected filters that have one of five known typeIds. Names are grouped
     * by type in a fixed order and kept in input order within each type; other types are dropped.
     * For example, [(1015,"A"), (1031,"B"), (9,"C"), (1015,"D")] gives "B,A,D". An empty or null
     * list gives "".
     */
    private String buildFilterNames(ArrayList<FilterItemResult> selectedFilterInfo) {

        StringBuilder builder = new StringBuilder();

        TreeMap<Integer, FilterItemResult> sortMap = new TreeMap<>();

        //按照1031、1041、1040、1015、1011的顺序拼接

        List<String> _1031 = new ArrayList<>();

        List<String> _1041 = new ArrayList<>();

        List<String> _1040 = new ArrayList<>();

        List<String> _1015 = new ArrayList<>();

        List<String> _1011 = new ArrayList<>();
        if (selectedFilterInfo != null) {
            for (FilterItemResult item : selectedFilterInfo) {

                int type = item.typeId;
                if (type == 1031) {
                    _1031.add(item.filterName);
                } else if (type == 1041) {
                    _1041.add(item.filterName);
                } else if (type == 1040) {
                    _1040.add(item.filterName);
                } else if (type == 1015) {
                    _1015.add(item.filterName);
                } else if (type == 1011) {
                    _1011.add(item.filterName);
                }
            }
        }
        List<String> list = new ArrayList<>();

        list.addAll(_1031);
        list.addAll(_1041);
        list.addAll(_1040);
        list.addAll(_1015);
        list.addAll(_1011);

        // A comma follows every name except the last, so the result has no trailing separator.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    builder.append(list.get(i));
                } else {
                    builder.append(list.get(i));
                    builder.append(",");

                }
            }
        }

        return builder.toString();
    }

    /**
     * Returns the detail request body. m_requestParams is serialised first and Intent-derived
     * values are put on top, so keys set here override serialised fields of the same name. When
     * isreloadPriceFilterList is true, a preLoadKey is added, and an extra controlTag bit is set
     * if the new filter is enabled.
     */
    public JSONObject buildParams(Intent intent, boolean isreloadPriceFilterList) {
        applyIntentToParams(intent);
        JSONObject jsonObject = (JSONObject) JSON.toJSON(m_requestParams);

        if (jsonObject == null) {
            refreshParams();
        }

        boolean isFromSuround = intent.getBooleanExtra("isFromSuround", false);
        String scene_id = intent.getStringExtra("scene_id");

        HotelRankListInfo rankListInfo = null;
        if (intent.getSerializableExtra("HotelRankListInfo") != null) {

            // The rank list info may arrive as a JSON string or as a HotelRankListInfo object. Any
            // other type leaves it null, and the null is still put under hotelRankListInfo.
            Object hoteRankListInfoObj = intent.getSerializableExtra("HotelRankListInfo");

            if (hoteRankListInfoObj instanceof String) {
                rankListInfo = JSON.parseObject((String) hoteRankListInfoObj, HotelRankListInfo.class);
            } else if (hoteRankListInfoObj instanceof HotelRankListInfo) {
                rankListInfo = (HotelRankListInfo) hoteRankListInfoObj;
            }

        }

        jsonObject.put("isNewRoomSeq", true);

        if (isFromSuround) {
            jsonObject.put("ifun", "12125");
        }

        if (!TextUtils.isEmpty(scene_id)) {
            jsonObject.put("sceneId", scene_id);
        }

        // The filter flag is sent once and then cleared on the params, so a later buildParams call
        // on this instance does not resend it unless the Intent's params supply it again.
        if (!TextUtils.isEmpty(m_requestParams.hotelFilterFlag)) {
            jsonObject.put("HotelFilterFlag", m_requestParams.hotelFilterFlag);
            m_requestParams.hotelFilterFlag = "";
        }

        // Image mode is 1 only when the saved preference is on and the activity reports image mode
        // as available; otherwise it is 0.
        if (SharedPreferencesUtils.isImageModeOn() && HotelUtils.isImageModeAvailable(activity)) {
            jsonObject.put("imageMode", 1);
        } else {
            jsonObject.put("imageMode", 0);
        }

        jsonObject.put("hotelRankListInfo", JSON.toJSON(rankListInfo));

        List<Map<String, Object>> abConfig = new ArrayList<>();

        boolean isNeedGetABTestConfig_20210602_androidxinxiangqing = HotelUtils.isNotBlankString("A");

        // Adds exactly one A/B entry. Its expNo depends on whether the activity is in the target
        // environment, and its version is either the fixed "A" or the activity's room redesign
        // group.
        if (isNeedGetABTestConfig_20210602_androidxinxiangqing) {
            Map<String, Object> configMap = new HashMap<>();
            if (HotelEnvironmentUtils.isTargetEnvironment(activity)) {
                configMap.put("expNo", "20210602_Tandroidxinxiangqing");
            } else {
                configMap.put("expNo", "20210602_Eandroidxinxiangqing");
            }

            configMap.put("version", "A");
            abConfig.add(configMap);
        } else {
            Map<String, Object> abTestMap = new HashMap<>();

            if (HotelEnvironmentUtils.isTargetEnvironment(activity)) {
                abTestMap.put("expNo", "20191127_RoomRedesinAndroidT925");
            } else {
                abTestMap.put("expNo", "20191127_RoomRedesinAndroid961");
            }
            abTestMap.put("version", ABTUtils.getRoomRedesignGroup(activity, HotelProjecMarktTools.isGlobalActivity(activity)));
            abConfig.add(abTestMap);
        }


        jsonObject.put("abConfig", abConfig);
        NewRecallReason reason = null;
        if (intent.getSerializableExtra("newRecallReason") != null) {
            reason = (NewRecallReason) intent.getSerializableExtra("newRecallReason");
        }
        jsonObject.put("newRecallReason", reason);
        jsonObject.put("trafficInfo", intent.getStringExtra("trafficInfo"));
        // Session and GPS values come from static fields on HotelSearchUtils, so they hold
        // whatever the last search stored there.
        jsonObject.put("SessionId", HotelSearchUtils.cachedSearchString);
        jsonObject.put("GuestGPS", HotelSearchUtils.currentLocation);

        // A missing room-type filter list becomes an empty list, so hotelFilterDatas is always
        // present as an array.
        ArrayList<FilterItemResult> selectedRoomtypeFilterlist = (ArrayList<FilterItemResult>) intent.getSerializableExtra("selectedRoomtypeFilterlist");
        if (selectedRoomtypeFilterlist == null) {
            selectedRoomtypeFilterlist = new ArrayList<>();
        }


        List<HotelFilterData> hotelFilterDatas = convertFilterData(selectedRoomtypeFilterlist);
        jsonObject.put("hotelFilterDatas", hotelFilterDatas);

        // A bitwise OR of two promotion property ints, so a bit set in either source is sent.
        int userPropertyCtripPromotion = (HotelUtils.getUserPropertyCtripPromotion() | HotelUser.getInstance().getPromotionProperty());
        jsonObject.put("userPropertyCtripPromotion", userPropertyCtripPromotion);
        // traceToken is taken from the params' sugActInfo field.
        jsonObject.put("traceToken", m_requestParams.sugActInfo);
        jsonObject.put("bigOperatingTipCacheInfos", HotelOperationModule.getBigOperatingTipCacheInfos());
        // For hour-room searches, the serialised controlTag is replaced with 0x80008040 before the
        // bits below are merged in.
        if (intent.getBooleanExtra("isSearchHourRoom", false)) {
            jsonObject.put("controlTag", 0x80008040L);
        }
        // getLongValue gives 0 when controlTag is absent. If the serialised params carry 32832
        // (0x8040), OR with 0x2000008040 gives 0x2000008040. With the hour-room value 0x80008040
        // the result is 0x2080008040, and the new-filter bit then adds 0x0400000000.
        long controlTag = jsonObject.getLongValue("controlTag") | 0x2000008040l;
        if (ABTUtils.isNewFilterEnabled() && isreloadPriceFilterList) {
            controlTag = controlTag | 0x0400000000L;
        }
        jsonObject.put("controlTag", controlTag);
        boolean districtFilterSelected = intent.getBooleanExtra("districtFilterSelected", false);
        jsonObject.put("districtFilterSelected", districtFilterSelected);
        JSONObject newJsonObject = (JSONObject) jsonObject.clone();
        newJsonObject.put("bigOperatingTipCacheInfos", null);
        newJsonObject.put("SessionId", "");
        newJsonObject.put("GuestGPS", "");

        if (isreloadPriceFilterList) {
            // The preload key is the MD5 of the hotel ID and is added only for price filter list
            // reloads.
            jsonObject.put("preLoadKey", MD5.encode(m_requestParams.HotelId));
        }
        return jsonObject;
    }


    /***
     * 重新请求产品
     *
     */
    public void productRequest(JSONObject jsonObject) {

        // Sends the given body as a product request through the host activity. The product API is
        // chosen by whether the activity is global, and the request carries the search trace,
        // entrance and activity IDs. The handler is a plain HotelBaseNetOp with an empty
        // onResponse. m_requestParams must already be set, as buildParams does; otherwise
        // getSearchTraceID throws NullPointerException.
        RequestOption option = new RequestOption();
        jsonObject.toJSONString();
        option.setJsonParam(jsonObject);
        option.setTag(0);


        activity.requestWithTraceIds(option, true, HotelAPIUtils.getProductApi(HotelProjecMarktTools.isGlobalActivity(activity)), StringResponse.class, false,
                m_requestParams.getSearchTraceID(), searchEntranceId, searchActivityId, "HotelDetailsActivity", true, new HotelBaseNetOp());

    }

    /**
     * 获取Intent中的搜索参数
     *
     * @param intent
     */
    private void loadRequestParamsFromIntent(Intent intent) {
        // 获取Intent中的搜索参数
        Serializable extra = intent
                .getSerializableExtra("HotelInfoRequestParam");
        // The extra may be a HotelInfoRequestParam or its JSON string. A parse failure is printed
        // and swallowed. After a failure, or when the extra has any other type, the field keeps
        // whatever it already held, which is null only on the first call.
        try {
            if (extra instanceof HotelInfoRequestParam) {
                m_requestParams = (HotelInfoRequestParam) extra;
            } else if (extra instanceof String) {
                m_requestParams = JSON.parseObject((String) extra, HotelInfoRequestParam.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When there are no params, a fresh object is built and the hotel ID is taken from
        // "hotelId", or from "HotelId" if that is missing; its dates are set up further down.
        if (m_requestParams == null) {
            m_requestParams = new HotelInfoRequestParam();
            String tmpId = intent.getStringExtra("hotelId");
            if (StringUtils.isValidString(tmpId)) {
                m_requestParams.HotelId = tmpId;
            } else {
                tmpId = intent.getStringExtra("HotelId");
                if (StringUtils.isValidString(tmpId)) {
                    m_requestParams.HotelId = tmpId;
                }
            }
        } else {
            // 初始化入住及离店日期
            if (m_requestParams.CheckInDate == null
                    || m_requestParams.CheckOutDate == null) {
                m_requestParams.initCheckInDateAndOutDate();
            }
            // 设置时区将GMT时区变成GMT+08:00(UTC+08:00)北京，重庆，台北，香港特别行政区，乌鲁木齐这样
            m_requestParams.CheckInDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            m_requestParams.CheckOutDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        }

        String searchTraceID = intent.getStringExtra(
                AppConstants.searchTraceIdKey);

        searchEntranceId = intent.getStringExtra(AppConstants.searchEntranceIdKey);
        searchActivityId = intent.getStringExtra(AppConstants.searchActivityIdKey);

        String countlyEventId_trace = Utils.getSearchTraceID();
        if (m_requestParams != null) {
            // Entrance and activity IDs flow both ways. A valid Intent value is written into the
            // params; otherwise a valid value already stored in the params is copied back into the
            // field.
            if (StringUtils.isValidString(searchEntranceId)) {
                m_requestParams.setSearchEntranceId(searchEntranceId);
            } else {
                if (StringUtils.isValidString(m_requestParams.getSearchEntranceId())) {
                    searchEntranceId = m_requestParams.getSearchEntranceId();
                }
            }

            if (StringUtils.isValidString(searchActivityId)) {
                m_requestParams.setSearchActivityId(searchActivityId);
            } else {
                if (StringUtils.isValidString(m_requestParams.getSearchActivityId())) {
                    searchActivityId = m_requestParams.getSearchActivityId();
                }
            }
            // 初始化入住及离店日期
            if (m_requestParams.CheckInDate == null || m_requestParams.CheckOutDate == null) {
                // Covers freshly built params, whose dates were not initialised above.
                m_requestParams.initCheckInDateAndOutDate();
            }

            // A zero-night stay is stretched to one night: check-in and check-out both on the 10th
            // become check-in on the 10th and check-out on the 11th. Later check-out dates are
            // left as they are.
            if (HotelUtils.compareCalendarDays(m_requestParams.CheckOutDate, m_requestParams.CheckInDate) == 0) {
                m_requestParams.CheckOutDate.add(Calendar.DATE, 1);
            }

            // Global activities get InterParams with 2 adults; otherwise InterParams is cleared,
            // which also decides whether refreshParams touches it.
            if (HotelProjecMarktTools.isGlobalActivity(activity)) {
                InterParams interParams = new InterParams();
                interParams.setAdultsNumber(2);
                m_requestParams.setInterParams(interParams);
            } else {
                m_requestParams.setInterParams(null);
            }
        }
        // A non-blank trace ID from the Intent overrides the stored one. If the params still have
        // a blank one, refreshSearchTraceID is asked for a new one.
        if (!StringUtils.isBlankString(searchTraceID)) {
            m_requestParams.setSearchTraceID(searchTraceID);
        }
        if (StringUtils.isBlankString(m_requestParams.SearchTraceID)) {
            m_requestParams.refreshSearchTraceID();
        }
        // A page-show event is recorded on every load, so each buildParams call logs one.
        trackPageShow(m_requestParams);
    }

    /**
     * Records the hotel ID and city name as a show event for the detail page.
     */
    private void trackPageShow(HotelInfoRequestParam hotelParam) {

        InfoEvent infoEvent = new InfoEvent();
        JSONObject etinf = new JSONObject();
        etinf.put("hotelid", hotelParam.getHotelId());
        etinf.put("hotelcity", hotelParam.CityName);
        infoEvent.put("etinf", etinf);
        HotelProjecMarktTools.recordInfoEvent(activity, "hotelDetailPage", "show-hoteldetail", infoEvent);
    }


    /**
     * Does nothing when m_requestParams is null. Otherwise it gives any InterParams a new random
     * request group ID, resets its sequence to 0, and caches the serialised params in
     * m_refreshParams.
     */
    private void refreshParams() {
        if (m_requestParams == null) {
            return;
        }
        if (m_requestParams.getInterParams() != null) {
            UUID requestGroupId = UUID.randomUUID();
            m_requestParams.getInterParams().setRequestGroupId(requestGroupId.toString());
            m_requestParams.getInterParams().setReqSequence(0);
        }
        JSONObject jsonObject = (JSONObject) JSON.toJSON(m_requestParams);

        m_refreshParams = jsonObject == null ? new JSONObject() : jsonObject;
    }

    /**
     * Copies only the typeId and filterId of each filter item. Null entries are skipped, and a
     * null list gives an empty list.
     */
    private List<HotelFilterData> convertFilterData(List<FilterItemResult> list) {
        List<HotelFilterData> returnList = new ArrayList<HotelFilterData>();
        if (list != null) {
            for (FilterItemResult f : list) {
                if (f != null) {
                    HotelFilterData data = new HotelFilterData();
                    data.setTypeId(f.getTypeId());
                    data.setFilterId(f.getFilterId());
                    returnList.add(data);
                }
            }
        }
        return returnList;
    }

}
