/*
 * Builds the request payloads for the hotel list screen and sends each one through the hosting
 * activity's requestHttp. Every sender casts the Activity to NewHotelListActivity, so callers must
 * pass that type. Each request carries its own integer tag: 34, 90, 10, 92, 32, 37, 11, 1 or 41.
 * City advertising info goes through the preload path instead. Its cache key is the API name, then
 * "-", then the MD5 of the city ID joined to a country type (2 global, 1 Gat, 0 otherwise).
 * hasCachedCityAdvInfo, getCachedCityAdvInfo and the preLoadKey in requestCityAdvInfo build this
 * key the same way and must stay in step.
 */
package com.velralio.hotel.activity.hotellist;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotelcontainer.network.preload.HotelNetOpInterface;
import com.velralio.android.hotelcontainer.network.preload.HotelPreLoadReqManager;
import com.velralio.android.hotelcontainer.network.preload.entity.HotelReqEntity;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.NewHotelListActivity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.constans.HotelUser;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.GetHotelRedPacketsReq;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.request.CouponPopupReq;
import com.velralio.hotel.request.GetHotelFilterInfoReq;
import com.velralio.hotel.request.GetRegionHotSearchReq;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HongbaoUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MD5;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.HotelMergeUtils;

import java.util.List;

/**
 * 酒店列表页请求工具类
 * 用于集中管理酒店列表页的网络请求调用
 */
public class HotelListRequest {

    /**
     * 请求红包信息
     * @param activity
     * @param searchParam
     * @param isGlobal 是否为境外订单
     * @param isGat 是否为港澳台订单
     */
    public static void requestRedPackets(Activity activity, HotelSearchParam searchParam, boolean isGlobal, boolean isGat) {
        // A logged-out user gets no request at all, so no response with tag 34 follows.
        if (!User.getInstance().isLogin())// 非登录状态不请求
        {
            return;
        }
        GetHotelRedPacketsReq mHotelRedPacketsReq = new GetHotelRedPacketsReq();
        // From this screen the entrance is always 3.
        mHotelRedPacketsReq.setEntrance(3);// 入口

        if (searchParam != null) {
            // A null searchParam only leaves the city unset. The later filter-data and date steps
            // fall back to null in the same way, so the request is still sent.
            mHotelRedPacketsReq.setSearchCity(searchParam.getCityID());
        }

        // isGlobal is checked first, so when both flags are true regionBelong becomes 2, not 1.
        if (isGlobal) {
            mHotelRedPacketsReq.regionBelong = 2;
        } else if (isGat) {
            mHotelRedPacketsReq.regionBelong = 1;
        } else {
            mHotelRedPacketsReq.regionBelong = 0;
        }

        // Only the lowest bit of booleanFlag is tested. For example, booleanFlag 5 (binary 101)
        // sets the new-customer flag, while 4 (binary 100) leaves the default.
        if (searchParam != null && (searchParam.booleanFlag & 1) == 1) {
            mHotelRedPacketsReq.setAppNewCustomer(true);
        }

        // 列表点红包入口增加筛选项条件
        mHotelRedPacketsReq.filterDatas = searchParam != null ? searchParam.filterDatas : null;
        mHotelRedPacketsReq.memberLevel = User.getInstance().getNewMemelevel();
        // The two promotion properties are combined with a bitwise OR and sent as a decimal
        // string. For example, 1 | 4 gives 5, which is sent as "5".
        mHotelRedPacketsReq.userProperty = String.valueOf(HotelUtils.getCtripPromotionProperty() | HotelUser.getInstance().getPromotionProperty());

        //入住日期
        String submitPageStartDate = searchParam != null ? DateTimeUtils.formatDate("yyyy-MM-dd", searchParam.CheckInDate) : null;
        //离店日期
        String submitPageEndDate = searchParam != null ? DateTimeUtils.formatDate("yyyy-MM-dd", searchParam.CheckOutDate) : null;
        // Both dates use the yyyy-MM-dd pattern and are null when searchParam is null.
        mHotelRedPacketsReq.setCheckInDate(submitPageStartDate);//入住时间
        mHotelRedPacketsReq.setCheckOutDate(submitPageEndDate);//离店时间

        // The bean is turned into a fastjson JSONObject so HongbaoUtils can add popup show-time
        // fields before sending. The cast expects JSON.toJSON to return an object for this bean.
        com.alibaba.fastjson.JSONObject reqObj = (com.alibaba.fastjson.JSONObject) JSON.toJSON(mHotelRedPacketsReq);
        HongbaoUtils.addPopupShowTimeInfo(reqObj);

        RequestOption option = new RequestOption();
        option.setJsonParam(reqObj);
        option.setTag(34);

        // The environment check only picks the endpoint. Both branches send the same payload with
        // tag 34 and no loading dialog.
        if (HotelEnvironmentUtils.isTargetEnvironment(activity)) {
            ((NewHotelListActivity) activity).requestHttp(option, HotelAPI.GetTcRedPackage3, StringResponse.class, false);
        } else {
            ((NewHotelListActivity) activity).requestHttp(option, HotelAPI.getHotelRedPacketsInHotelDetail, StringResponse.class, false);
        }
    }

    /**
     * 请求权益通知内容
     * @param activity
     */
    public static void requestRightsNotice(Activity activity) {
        // This payload matches requestNonMemberInfo except for positionId, but it starts from an
        // empty JSONObject rather than JSONInterfaceManager.buildRequestParams().
        RequestOption reqOption = new RequestOption();
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("productLine", "Android");
        jsonParam.put("channel", "Hotel");
        jsonParam.put("page", "HotelListPage");// 酒店列表页
        jsonParam.put("positionId", "HotelRightsNotice");// 权益通知
        reqOption.setJsonParam(jsonParam);
        // Tag 90 tells this response apart from requestNonMemberInfo's tag 37, because both go to
        // contentResource.
        reqOption.setTag(90);
        ((NewHotelListActivity) activity).requestHttp(reqOption, HotelAPI.contentResource, StringResponse.class, false);
    }

    /**
     * 请求登录礼包数据
     * @param activity
     */
    public static void requestLoginGift(Activity activity) {
        // The body is an empty object, and this request shows the loading dialog (true).
        JSONObject param = new JSONObject();
        RequestOption loadTag = new RequestOption();
        loadTag.setJsonParam(param);
        loadTag.setTag(10);
        ((NewHotelListActivity) activity).requestHttp(loadTag, HotelAPI.getLoginGiftList, StringResponse.class, true);
    }

    /**
     * 检查是否已缓存城市营销信息
     * @param cityId 城市ID
     * @return 是否已有缓存数据
     */
    public static boolean hasCachedCityAdvInfo(String cityId) {
        // For example, city "0101" with isGat true and isGlobal false hashes "01011". The other
        // two city-ad methods must build this key identically.
        int countryType = HotelMergeUtils.isGlobal ? 2 : HotelMergeUtils.isGat ? 1 : 0;
        String key = HotelAPI.getListCityAdvInfo.getName() + "-" + MD5.encode(cityId + countryType);
        // Both conditions must hold: an entry registered under the key and a non-null value
        // fetched from it.
        return HotelPreLoadReqManager.hasCache(key) && HotelPreLoadReqManager.getFromCache(key) != null;
    }

    /**
     * 请求城市筛选项信息（指定城市）
     * @param activity
     * @param cityId 城市ID
     */
    public static void requestFilterInfo(Activity activity, String cityId) {
        // 校验Activity和cityId，避免空指针
        if (activity == null || HotelUtils.isEmptyObject((Object) cityId)) {
            // A null activity or empty city ID returns silently, with no request and no tag 92
            // response.
            return;
        }
        GetHotelFilterInfoReq mFilterInfoReq = new GetHotelFilterInfoReq();
        mFilterInfoReq.cityId = cityId;
        mFilterInfoReq.supportPanel = true;
        mFilterInfoReq.setTag(92);
        ((NewHotelListActivity) activity).requestHttp(mFilterInfoReq, HotelAPI.getFilterItemSearch, StringResponse.class, false);
    }
    /**
     * 发起加强送券请求
     * @param activity
     * @param currentParam
     * @param results 已选的筛选项结果
     * @param keywordSearch 关键词对象
     * @param displayLimit 登录提示类型
     */
    public static void requestEncourageCoupon(Activity activity, HotelSearchParam currentParam,
                                             List<FilterItemResult> results, HotelKeyword keywordSearch, int displayLimit) {
        // Logged-out users get no coupon request.
        if (!User.getInstance().isLogin()) {
            return;
        }

        try {
            CouponPopupReq couponPopupReq = new CouponPopupReq();
            couponPopupReq.localPage = "hotelList";

            // A null currentParam leaves the city and both dates unset. These dates include time
            // down to seconds, unlike the date-only format in requestRedPackets.
            if (currentParam != null) {
                couponPopupReq.searchCity = currentParam.getCityID();
                couponPopupReq.startDate = HotelUtils.formatCalendarWithPattern(currentParam.getCheckInDate(), "yyyy-MM-dd HH:mm:ss");
                couponPopupReq.endDate = HotelUtils.formatCalendarWithPattern(currentParam.getCheckOutDate(), "yyyy-MM-dd HH:mm:ss");
            }
            couponPopupReq.localCity = CityUtils.getLocationCityId();

            // displayLimit is sent as a decimal string, for example 2 becomes "2".
            couponPopupReq.appLoginTipType = displayLimit + "";

            // A null or empty list leaves brand unset. Otherwise brand is at least "". For
            // example, typeIds 3 (id 10), 5 (id 11), null, 3 (id 12) give "10,12", and a list with
            // no typeId 3 gives "".
            if (results != null && !results.isEmpty()) {
                StringBuffer mBuffer = new StringBuffer();
                for (int i = 0; i < results.size(); i++) {
                    // Only non-null entries with typeId 3 add their filterId. A comma separates
                    // the added filterIds.
                    if (results.get(i) != null && 3 == results.get(i).getTypeId()) {
                        if (mBuffer.length() > 0) {
                            mBuffer.append(",");
                        }
                        mBuffer.append(results.get(i).getFilterId());
                    }
                }
                couponPopupReq.brand = mBuffer.toString();
            }

            if (keywordSearch != null) {
                couponPopupReq.keyword = keywordSearch.getName();
            }

            // An empty JSON param is attached after the request fields are filled.
            couponPopupReq.setJsonParam(new JSONObject());
            couponPopupReq.setTag(32);
            ((NewHotelListActivity) activity).requestHttp(couponPopupReq, HotelAPI.getcouponPopup, StringResponse.class, false);
        } catch (Exception e) { // try-catch防止因Exception异常而造成崩溃
            // Any exception inside the try is logged and swallowed, including a ClassCastException
            // when the activity is not a NewHotelListActivity.
            LogWriter.logException("NewHotelListActivity", "reqEncourageCoupon", (Throwable) e);
        }
    }

    /**
     * 请求非会员提示内容
     * @param activity
     * @param showDialog 请求时是否显示加载框
     */
    public static void requestNonMemberInfo(Activity activity, boolean showDialog) {
        // This starts from the JSONInterfaceManager.buildRequestParams() object, and the four keys are added on top
        // of it.
        JSONObject jsonParam = JSONInterfaceManager.buildRequestParams();
        // put replaces any same-named key that buildRequestParams already supplied, so these four
        // values always win.
        jsonParam.put("productLine", "Android");
        jsonParam.put("channel", "Hotel");
        jsonParam.put("page", "HotelListPage");// 酒店列表页
        jsonParam.put("positionId", "nonmember");
        RequestOption reqOption = new RequestOption();
        reqOption.setJsonParam(jsonParam);
        // The caller decides through showDialog whether the loading dialog appears.
        reqOption.setTag(37);
        ((NewHotelListActivity) activity).requestHttp(reqOption, HotelAPI.contentResource, StringResponse.class, showDialog);
    }

    /**
     * 请求加强版送券
     */
    public static void requestEnhanceCoupon(Activity activity) {
        // 发起请求
        JSONObject mParam = new JSONObject();

        // 加强送券活动ID
        mParam.put("activityId", "1110");

        // Tag 11 marks this request, and it shows the loading dialog (true).
        RequestOption mLoadTag = new RequestOption();
        mLoadTag.setJsonParam(mParam);
        mLoadTag.setTag(11);
        ((NewHotelListActivity) activity).requestHttp(mLoadTag, HotelAPI.getBonusForEnhanceCouponActivity, StringResponse.class, true);
    }

    /**
     * 请求城市营销信息（通过预加载方式发起）
     * @param activity 需要是 NewHotelListActivity 实例
     * @param searchID 城市ID
     * @param source 请求来源，为 2 时不请求
     * @param callback 网络操作回调
     */
    public static void requestCityAdvInfo(Activity activity, String searchID, int source, HotelNetOpInterface callback) {
        // Source 2 or HotelConstants.f being set skips the request, and the callback is never
        // invoked on this early return.
        if (source == 2 || HotelConstants.f)
        {
            return;
        }
        JSONObject mJson = new JSONObject();
        try {
            // The country type is derived in the same order as in the cache lookups: global first
            // (2), then Gat (1), else 0.
            int countryType = HotelMergeUtils.isGlobal ? 2 : HotelMergeUtils.isGat ? 1 : 0;
            mJson.put("countryType", countryType);
            mJson.put("cityID", searchID);
            // This hash must equal the suffix of the key that hasCachedCityAdvInfo and
            // getCachedCityAdvInfo look up, or the preloaded response is never found.
            mJson.put("preLoadKey", MD5.encode(searchID + countryType));
            RequestOption mLoadRequest = new RequestOption();
            mLoadRequest.setJsonParam(mJson);
            // Tag 1 is sent through requestHttpWithPreload, with no loading dialog.
            mLoadRequest.setTag(1);
            ((NewHotelListActivity) activity).requestHttpWithPreload(mLoadRequest, true, HotelAPI.getListCityAdvInfo, StringResponse.class, false, callback);
        } catch (JSONException e) {
            // Only fastjson's JSONException is caught here; any other exception, including a
            // failed activity cast, propagates to the caller.
            e.printStackTrace();
            LogWriter.logException("NewHotelListActivity", "", (Throwable) e);
        }
    }

    /**
     * 从预加载缓存中获取城市营销信息的响应
     * @param cityId 城市ID
     * @return 缓存的响应结果
     */
    public static IResponse getCachedCityAdvInfo(String cityId) {
        // The key is built exactly as in hasCachedCityAdvInfo.
        int countryType = HotelMergeUtils.isGlobal ? 2 : HotelMergeUtils.isGat ? 1 : 0;
        HotelReqEntity reqEntity = HotelPreLoadReqManager.getFromCache(HotelAPI.getListCityAdvInfo.getName() + "-"
                + MD5.encode(cityId + countryType));
        // Returns null both when there is no cache entry and when the entry holds no response yet.
        if (reqEntity != null && reqEntity.getiResponse() != null) {
            return reqEntity.getiResponse();
        }
        return null;
    }

    /**
     * 请求区域热搜
     * @param activity 需要是 NewHotelListActivity 实例
     * @param searchID 城市ID
     */
    public static void requestRegionHotSearch(Activity activity, String searchID) {
        // There is no null check on activity or searchID; the city ID is passed as given with tag
        // 41.
        GetRegionHotSearchReq mReq = new GetRegionHotSearchReq();
        mReq.setCityId(searchID);
        mReq.setTag(41);
        ((NewHotelListActivity) activity).requestHttp(mReq, HotelAPI.getRegionHotSearch, StringResponse.class, false);
    }

}
