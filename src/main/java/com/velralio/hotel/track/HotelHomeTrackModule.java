/*
 * Static helpers that report hotel home-page and destination/keyword suggestion-page events to the
 * tracking layer. Each method creates a new HotelTrackEntity and fills its category, label and
 * channel code (ch). Where a method has extra data, it builds a fastjson JSONObject, serializes it
 * with toJSONString into the entity's value, and may also set the city fields rCity and rCityId.
 * The entity then goes to one of HotelTCTrackTools' trackShow, trackClick, trackView or trackInfo
 * calls. The class has no fields, so calls share no state and can happen in any order.
 */
package com.velralio.hotel.track;

import android.app.Activity;
import android.app.Fragment;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.utils.HotelCacheUtils;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.hotel.activity.CitySelectHotelActivity;
import com.velralio.hotel.activity.HotelSearchKeyWordSelectActivityNew;
import com.velralio.hotel.CityInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.KeyWordSuggestV5;
import com.velralio.hotel.entity.KeyWordsSuggestV5Resp;
import com.velralio.hotel.entity.RegionResult;
import com.velralio.hotel.fragment.CitySearchFragment;
import com.velralio.hotel.fragment.HotelCitySelectFragment;
import com.velralio.hotel.fragment.HotelHomeSearchFragment;
import com.velralio.hotel.fragment.TabSearchFragment;
import com.velralio.hotel.tchotel.homepage.entity.HomePagePushCacheInfo;
import com.velralio.hotel.tchotel.redpackage.GetTCRedPackageInfoResp;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.utils.CalendarUtils;

import java.util.List;

public class HotelHomeTrackModule {

    // type: 0 domestic hotel, 1 overseas, 2 hourly room, 3 homestay/apartment
    public static void trackHomeByType(Activity activity, Fragment fragment, int type) {
        // The payload is built before the type is checked, so all four types send the same
        // single-key JSON holding the app id from HotelCacheUtils. A type outside 0 to 3 matches
        // no branch and sends nothing.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("PerReco", HotelCacheUtils.getAppIdOrDefault());
        if (type == 0) {
            HotelTrackEntity trackEntity = new HotelTrackEntity();
            trackEntity.category = "国内酒店-首页";
            trackEntity.value = jsonObject.toJSONString();
            // Only the domestic branch sets isConvertMvt to true; the overseas, hourly and
            // homestay branches leave the entity's default.
            trackEntity.isConvertMvt = true;
            HotelTCTrackTools.trackShow(activity, fragment, trackEntity);
        } else if (type == 1) {
            HotelTrackEntity trackEntity = new HotelTrackEntity();
            trackEntity.category = "海外-首页";
            trackEntity.value = jsonObject.toJSONString();
            HotelTCTrackTools.trackShow(activity, fragment, trackEntity);
        } else if (type == 2) {
            HotelTrackEntity trackEntity = new HotelTrackEntity();
            trackEntity.category = "钟点房-首页";
            trackEntity.value = jsonObject.toJSONString();
            HotelTCTrackTools.trackShow(activity, fragment, trackEntity);
        } else if (type == 3) {
            HotelTrackEntity trackEntity = new HotelTrackEntity();
            trackEntity.category = "民宿公寓-首页";
            trackEntity.value = jsonObject.toJSONString();
            HotelTCTrackTools.trackShow(activity, fragment, trackEntity);
        }
    }

    /**
     * Overseas version of trackKeywordEntry: same label, but the overseas category and channel,
     * plus the caller's rCity so the click is tied to the chosen destination.
     */
    public static void trackOverseasKeywordEntry(Activity activity, HotelHomeSearchFragment fragment, String rCity) {
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "海外-首页";
        trackEntity.label = "搜索关键字";
        trackEntity.rCity = rCity;
        trackEntity.ch = "haiwaihotel_entrybar";
        HotelTCTrackTools.trackClick(activity, fragment, trackEntity);
    }

    /**
     * No value payload and no city are attached; only category, label and ch identify this
     * entry-bar click.
     */
    public static void trackKeywordEntry(Activity activity, HotelHomeSearchFragment fragment) {
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "国内酒店-首页";
        trackEntity.label = "搜索关键字";
        trackEntity.ch = "hotel_entrybar";
        HotelTCTrackTools.trackClick(activity, fragment, trackEntity);
    }

    /**
     * Like trackDestinationCity, but with the overseas category and channel, and the caller's
     * rCity set on the entity.
     */
    public static void trackOverseasDestinationCity(Activity activity, HotelHomeSearchFragment fragment, String rCity) {
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "海外-首页";
        trackEntity.label = "目的地城市";
        trackEntity.ch = "haiwaihotel_city";
        trackEntity.rCity = rCity;
        HotelTCTrackTools.trackClick(activity, fragment, trackEntity);
    }

    /**
     * Shares ch with trackNotice. leadlabel is set to the notice's own label, which links this
     * close click back to the notice it dismissed.
     */
    public static void trackCloseNotice(Activity activity, HotelHomeSearchFragment fragment) {
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "国内酒店-首页";
        trackEntity.label = "关闭公告";
        trackEntity.leadlabel = "公告";
        trackEntity.ch = "hotel_gonggao";
        HotelTCTrackTools.trackClick(activity, fragment, trackEntity);
    }

    /**
     * Reported through trackView rather than trackClick, so showing the notice and closing it
     * reach the tracking layer through different calls.
     */
    public static void trackNotice(Activity activity, HotelHomeSearchFragment fragment) {
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "国内酒店-首页";
        trackEntity.label = "公告";
        trackEntity.ch = "hotel_gonggao";
        HotelTCTrackTools.trackView(activity, fragment, trackEntity);
    }

    /**
     * Fixed-field click with no payload; every call sends the same entity contents.
     */
    public static void trackPriceAndStar(Activity activity, HotelHomeSearchFragment fragment) {
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "国内酒店-首页";
        trackEntity.label = "价格星级";
        trackEntity.ch = "hotel_priceandstar";
        HotelTCTrackTools.trackClick(activity, fragment, trackEntity);
    }

    public static void trackDestinationCity(Activity activity, HotelHomeSearchFragment fragment) {
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "国内酒店-首页";
        trackEntity.label = "目的地城市";
        trackEntity.ch = "hotel_city";
        HotelTCTrackTools.trackClick(activity, fragment, trackEntity);
    }

    /**
     * Overseas "my location" tap; like trackMyLocation, but rCity is whatever city string the
     * caller passes.
     */
    public static void trackOverseasMyLocation(Activity activity, HotelHomeSearchFragment fragment, String rCity) {
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "海外-首页";
        trackEntity.label = "我的附近";
        trackEntity.ch = "haiwaihotel_mylocation";
        trackEntity.rCity = rCity;
        HotelTCTrackTools.trackClick(activity, fragment, trackEntity);
    }

    /**
     * Uses ch hotel_home, which trackCheckOutDate also uses, so both date events share one channel
     * code.
     */
    public static void trackCheckInDate(Activity activity, HotelHomeSearchFragment fragment) {
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "国内酒店-首页";
        trackEntity.label = "入离日期";
        trackEntity.ch = "hotel_home";
        HotelTCTrackTools.trackClick(activity, fragment, trackEntity);
    }

    public static void trackMyLocation(Activity activity, HotelHomeSearchFragment fragment) {
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "国内酒店-首页";
        trackEntity.label = "我的附近";
        trackEntity.ch = "hotel_mylocation";
        HotelTCTrackTools.trackClick(activity, fragment, trackEntity);
    }

    public static void trackOverseasHotelQuery(Activity activity, HotelHomeSearchFragment fragment, HotelSearchParam params, TextView tvKeyword,
                                               TextView priceStars) {
        // Several payload fields read the text shown in tvKeyword and priceStars rather than
        // values from params, so the star field records the on-screen wording. Both TextViews and
        // params must be non-null.
        JSONObject jsonObject = new JSONObject();
        // checkinDays counts the days between check-in and check-out: check-in on day 100 and
        // check-out on day 102 gives 2. Both Calendar fields must be non-null.
        int days = CalendarUtils.getDaysBetween(CalendarUtils.getCalendar(), params.CheckInDate);
        jsonObject.put("checkin", params.getCheckInDate());
        jsonObject.put("checkout", params.getCheckOutDate());
        // checkinToday is 1 only when the value computed from the current calendar and the
        // check-in date equals 0; any other result, positive or negative, gives 0.
        jsonObject.put("checkinToday", days == 0 ? 1 : 0);
        jsonObject.put("checkinDays", CalendarUtils.getDaysBetween(params.CheckInDate, params.CheckOutDate));
        jsonObject.put("city", params.CityName);
        jsonObject.put("keywords", tvKeyword.getText().toString());
        // The price range is built by string concatenation, so a lowest price of 150 and a highest
        // of 500 become "150-500".
        jsonObject.put("price", params.getLowestPrice() + "-" + params.getHighestPrice());
        jsonObject.put("star", priceStars.getText().toString());

        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "海外-首页";
        trackEntity.label = "海外酒店查询";
        trackEntity.value = jsonObject.toJSONString();
        trackEntity.ch = "haiwaihotel_general";
        // isConvertMvt is set to false explicitly here, while the domestic trackHotelSearch leaves
        // it unset.
        trackEntity.isConvertMvt = false;
        // Uses the trackClick overload that takes only the activity, so no fragment goes with this
        // event.
        HotelTCTrackTools.trackClick(activity, trackEntity);
    }


    public static void trackTrialCardSend(Activity activity, HotelHomeSearchFragment fragment,
                                   List<HomePagePushCacheInfo> homePagePushCacheInfoList) {
        // Only the first element is checked, and the list must hold at least one element, or
        // get(0) throws IndexOutOfBoundsException. Later elements are ignored.
        String activityId = homePagePushCacheInfoList.get(0).getActivityId();
        // isEmpty turns away a null or empty id before equals runs. Only the two listed ids
        // produce an event; any other id returns without tracking.
        if (!TextUtils.isEmpty(activityId) && (activityId.equals("2021091010") || activityId.equals("8003"))) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tiyankatype", "白金卡体验");
            HotelTrackEntity trackEntity = new HotelTrackEntity();
            trackEntity.value = jsonObject.toJSONString();
            trackEntity.category = "国内酒店-首页";
            trackEntity.label = "体验卡发放";
            trackEntity.isConvertMvt = true;
            HotelTCTrackTools.trackView(activity, fragment, trackEntity);
        }
    }

    public static void trackOperationPopup(Activity activity, HotelHomeSearchFragment fragment) {
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "国内酒店-首页";
        trackEntity.label = "运营活动弹层";
        trackEntity.ch = "hotel_tanceng";
        HotelTCTrackTools.trackView(activity, fragment, trackEntity);
    }

    /**
     * The category comes from the caller, so several pages can reuse this helper. It matches
     * trackBrandModule except for the label.
     */
    public static void trackGroupModule(Activity activity, String category, String name, String cityId, String cityName) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", name);
        jsonObject.put("cityid", cityId);
        jsonObject.put("cityName", cityName);
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = category;
        trackEntity.label = "集团模块";
        trackEntity.value = jsonObject.toJSONString();
        HotelTCTrackTools.trackView(activity, trackEntity);
    }

    /**
     * Overseas counterpart of trackCheckInDate, with the overseas channel and the caller's rCity
     * attached.
     */
    public static void trackOverseasCheckInDate(Activity activity, HotelHomeSearchFragment fragment, String rCity) {
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "海外-首页";
        trackEntity.label = "入离日期";
        trackEntity.rCity = rCity;
        trackEntity.ch = "haiwaihotel_home";
        HotelTCTrackTools.trackClick(activity, fragment, trackEntity);
    }

    public static void trackHotelSearch(Activity activity, HotelHomeSearchFragment fragment, HotelSearchParam params, TextView tvKeyword,
                                 TextView priceStars) {
        JSONObject jsonObject = new JSONObject();
        // Date payload: checkinDays counts the days between check-in and check-out,
        // for example day 200 to day 203 gives 3.
        int days = CalendarUtils.getDaysBetween(CalendarUtils.getCalendar(), params.CheckInDate);
        // These fields and the ones below are built the same way as in trackOverseasHotelQuery, so
        // both search events carry the same key set.
        jsonObject.put("checkin", params.getCheckInDate());
        jsonObject.put("checkout", params.getCheckOutDate());
        // A check-in date that gives 0 days from the current calendar reports 1. Any other day
        // count, such as 1 or 3, reports 0.
        jsonObject.put("checkinToday", days == 0 ? 1 : 0);
        jsonObject.put("checkinDays", CalendarUtils.getDaysBetween(params.CheckInDate, params.CheckOutDate));
        jsonObject.put("city", params.CityName);
        jsonObject.put("keywords", tvKeyword.getText().toString());
        jsonObject.put("price", params.getLowestPrice() + "-" + params.getHighestPrice());
        jsonObject.put("star", priceStars.getText().toString());

        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "国内酒店-首页";
        trackEntity.label = "酒店查询";
        trackEntity.value = jsonObject.toJSONString();
        trackEntity.ch = "hotel_general";
        // The first of two click events for one search.
        HotelTCTrackTools.trackClick(activity, fragment, trackEntity);

        // jsonObject is not changed between the two toJSONString calls, so this second event
        // carries exactly the same value string, only under a different category and label.
        HotelTrackEntity trackEntity1 = new HotelTrackEntity();
        trackEntity1.category = "UBTtesthomePage";
        trackEntity1.label = "search";
        trackEntity1.value = jsonObject.toJSONString();
        trackEntity1.ch = "hotel_general";
        HotelTCTrackTools.trackClick(activity, fragment, trackEntity1);
    }

    /**
     * Sends only the two day-derived fields with no check-in or check-out dates. The city goes in
     * rCity rather than the payload, and the entity is sent through trackInfo.
     */
    public static void trackCheckOutDate(Activity activity, HotelHomeSearchFragment fragment, HotelSearchParam params) {
        JSONObject jsonObject = new JSONObject();
        // As in the search methods, checkinToday below is 1 only when this day count is 0.
        int days = CalendarUtils.getDaysBetween(CalendarUtils.getCalendar(), params.CheckInDate);
        jsonObject.put("checkinToday", days == 0 ? 1 : 0);
        jsonObject.put("checkinDays", CalendarUtils.getDaysBetween(params.CheckInDate, params.CheckOutDate));

        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "国内酒店-首页";
        trackEntity.label = "离店日期";
        trackEntity.value = jsonObject.toJSONString();
        trackEntity.rCity = params.CityName;
        trackEntity.ch = "hotel_home";
        HotelTCTrackTools.trackInfo(activity, fragment, trackEntity);
    }

    /**
     * Pure pass-through: category, label and channel all come from the caller, with no payload or
     * city.
     */
    public static void trackTabSearch(Activity activity, TabSearchFragment fragment, String category, String label, String ch) {
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = category;
        trackEntity.label = label;
        trackEntity.ch = ch;
        HotelTCTrackTools.trackView(activity, fragment, trackEntity);
    }

    public static void trackViewRedPackage(Activity activity, GetTCRedPackageInfoResp packageInfo) {
        JSONObject jsonObject = new JSONObject();
        // hasbonus is derived from totalAmount: 0 gives hasbonus 0, 12 gives hasbonus 1 and
        // bonusNumber 12, and a negative amount also gives 0. packageInfo and its tcCouponTip must
        // be non-null.
        jsonObject.put("hasbonus", packageInfo.tcCouponTip.totalAmount > 0 ? 1 : 0);
        jsonObject.put("bonusNumber", packageInfo.tcCouponTip.totalAmount);
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "国内酒店-首页";
        trackEntity.label = "查看红包";
        trackEntity.ch = "hotel_bonus";
        trackEntity.value = jsonObject.toJSONString();
        HotelTCTrackTools.trackClick(activity, trackEntity);
    }

    /**
     * groupname comes from the parent suggestion and brandname from subBean's sub-name, with the
     * city id and name passed in by the caller. It is reported as a view.
     */
    public static void trackGroupSuggest(Activity activity, KeyWordSuggestV5 keyWordSuggestV5,
                                  KeyWordSuggestV5 subBean,
                                  String cityId, String cityName) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("groupname", keyWordSuggestV5.getName());
        jsonObject.put("brandname", subBean.getSubName());
        jsonObject.put("cityid", cityId);
        jsonObject.put("cityName", cityName);
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "次级页-关键词Sug页";
        trackEntity.label = "集团模块";
        trackEntity.value = jsonObject.toJSONString();
        HotelTCTrackTools.trackView(activity, trackEntity);
    }

    /**
     * Destination-side version of trackGroupSuggest: the city id and name come from regionResult's
     * parent fields instead of arguments, and it is reported as a click.
     */
    public static void trackDestinationSuggestGroup(Activity activity, RegionResult regionResult, RegionResult subBean) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("groupname", regionResult.getRegionNameCn());
        jsonObject.put("brandname", subBean.getRegionNameCn());
        jsonObject.put("cityid", regionResult.getParentId());
        jsonObject.put("cityName", regionResult.getParentNameCn());
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "次级页-目的地Sug页";
        trackEntity.label = "集团模块";
        trackEntity.value = jsonObject.toJSONString();
        HotelTCTrackTools.trackClick(activity, trackEntity);
    }

    /**
     * Brand row on the keyword suggestion page. The name comes from getSubName, not getName, and
     * it is reported as a click.
     */
    public static void trackBrandSuggest(Activity activity, KeyWordSuggestV5 keyWordSuggestV5, String cityId, String cityName) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", keyWordSuggestV5.getSubName());
        jsonObject.put("cityid", cityId);
        jsonObject.put("cityName", cityName);
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "次级页-关键词Sug页";
        trackEntity.label = "品牌模块";
        trackEntity.value = jsonObject.toJSONString();
        HotelTCTrackTools.trackClick(activity, trackEntity);
    }

    /**
     * Brand row on the destination suggestion page. As in trackDestinationSuggestGroup, the city
     * fields come from the region's parent.
     */
    public static void trackDestinationSuggestBrand(Activity activity, RegionResult regionResult) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", regionResult.getRegionNameCn());
        jsonObject.put("cityid", regionResult.getParentId());
        jsonObject.put("cityName", regionResult.getParentNameCn());
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "次级页-目的地Sug页";
        trackEntity.label = "品牌模块";
        trackEntity.value = jsonObject.toJSONString();
        HotelTCTrackTools.trackClick(activity, trackEntity);
    }

    /**
     * Caller-chosen category with a fixed brand label, reported as a view; otherwise the same as
     * trackGroupModule.
     */
    public static void trackBrandModule(Activity activity, String category, String name, String cityId, String cityName) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", name);
        jsonObject.put("cityid", cityId);
        jsonObject.put("cityName", cityName);
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = category;
        trackEntity.label = "品牌模块";
        trackEntity.value = jsonObject.toJSONString();
        HotelTCTrackTools.trackView(activity, trackEntity);
    }

    public static void trackKeywordSuggestClick(HotelSearchKeyWordSelectActivityNew activity, String keyword, int position,
                                         KeyWordSuggestV5 keyWordSuggestV5, String rCityId, String rCity) {
        // Uses short payload keys: k is the typed keyword and pos is the row position as passed
        // in. cityId is the search city, while locCId is the device location city from CityUtils.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("k", keyword);
        jsonObject.put("ct", keyWordSuggestV5.getName());
        jsonObject.put("ctTp", keyWordSuggestV5.getType());
        jsonObject.put("ctId", keyWordSuggestV5.getName());
        jsonObject.put("pos", position);
        jsonObject.put("cityId", rCityId);
        jsonObject.put("locCId", CityUtils.getLocationCityId());
        jsonObject.put("qid", keyWordSuggestV5.getSugActInfo());
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "次级页-关键词Sug页";
        trackEntity.label = "点击关键词搜索列表信息";
        trackEntity.value = jsonObject.toJSONString();
        // The search city goes both in the payload (cityId) and on the entity (rCity, rCityId).
        trackEntity.rCity = rCity;
        trackEntity.rCityId = rCityId;
        HotelTCTrackTools.trackClick(activity, trackEntity);
    }

    public static void trackSearchBoxText(HotelSearchKeyWordSelectActivityNew activity,
                                   HotelSearchParam params, String keyword, KeyWordsSuggestV5Resp result) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("k", keyword);
        jsonObject.put("locCId", CityUtils.getLocationCityId());
        jsonObject.put("ctId", params.CityID);
        // The result count defaults to 0: a null result or null list gives 0, and a list of 7
        // suggestions gives 7.
        jsonObject.put("rc", result != null && result.getSuggestList() != null ? result.getSuggestList().size() : 0);
        // A null result puts a null qid. By default fastjson leaves null-valued keys out of
        // toJSONString, so the key is then absent from the value.
        jsonObject.put("qid", result != null ? result.getSugActInfo() : null);
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "次级页-关键词Sug页";
        trackEntity.label = "搜索栏-文本信息";
        trackEntity.value = jsonObject.toJSONString();
        trackEntity.rCity = params.CityName;
        trackEntity.rCityId = params.CityID;
        HotelTCTrackTools.trackInfo(activity, trackEntity);
    }

    public static void trackMyLocationClick(Activity activity) {
        JSONObject jsonObject = new JSONObject();
        // pos is fixed at 0 for this row.
        jsonObject.put("pos", 0);
        jsonObject.put("locCId", CityUtils.getLocationCityId());
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "次级页-目的地Sug页";
        trackEntity.label = "我的位置";
        trackEntity.value = jsonObject.toJSONString();
        // Both city fields come from the device location, so the event names the located city and
        // not the search city.
        trackEntity.rCity = CityUtils.getLocationCityName();
        trackEntity.rCityId = CityUtils.getLocationCityId();
        HotelTCTrackTools.trackClick(activity, trackEntity);
    }

    public static void trackSearchHistory(Activity activity, HotelCitySelectFragment fragment, JSONArray dataArray, int position) {
        // position is both the index into dataArray and the reported pos, so it must be in range.
        // A null or empty entry is skipped without tracking.
        String item = dataArray.getString(position);
        if (!TextUtils.isEmpty(item)) {
            RegionResult regionResult = JSON.parseObject(item, RegionResult.class);
            // convertRegionCommonData runs on the parsed region before getCityName and getCityId
            // are read for the payload and entity.
            regionResult.convertRegionCommonData();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("k", regionResult.getCityName());
            jsonObject.put("pos", position);
            jsonObject.put("locCId", CityUtils.getLocationCityId());
            jsonObject.put("id", regionResult.getCityId());
            HotelTrackEntity trackEntity = new HotelTrackEntity();
            trackEntity.category = "次级页-目的地Sug页";
            trackEntity.label = "搜索历史";
            trackEntity.value = jsonObject.toJSONString();
            trackEntity.rCity = regionResult.getCityName();
            trackEntity.rCityId = regionResult.getCityId();
            HotelTCTrackTools.trackClick(activity, fragment, trackEntity);
        }
    }

    /**
     * Unlike the location-based events, rCity and rCityId here come from the tapped city, and pos
     * is its position in the hot-city list.
     */
    public static void trackHotCity(Activity activity, HotelCitySelectFragment fragment, CityInfo cityInfo, int position) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("k", cityInfo.getName());
        jsonObject.put("pos", position);
        jsonObject.put("locCId", CityUtils.getLocationCityId());
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "次级页-目的地Sug页";
        trackEntity.label = "热门城市";
        trackEntity.value = jsonObject.toJSONString();
        trackEntity.rCity = cityInfo.getName();
        trackEntity.rCityId = cityInfo.getId();
        HotelTCTrackTools.trackClick(activity, fragment, trackEntity);
    }

    /**
     * k carries the tapped index letter, so tapping "B" at position 1 sends k "B" and pos 1. The
     * city fields describe the device location.
     */
    public static void trackCityLetterClick(CitySelectHotelActivity activity, String letter, int position) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("k", letter);
        jsonObject.put("pos", position);
        jsonObject.put("locCId", CityUtils.getLocationCityId());
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "次级页-目的地Sug页";
        trackEntity.label = "城市字母选择点击";
        trackEntity.value = jsonObject.toJSONString();
        trackEntity.rCity = CityUtils.getLocationCityName();
        trackEntity.rCityId = CityUtils.getLocationCityId();
        HotelTCTrackTools.trackClick(activity, trackEntity);
    }

    public static void trackDestinationKeywordClick(Activity activity, CitySearchFragment fragment, int position, List<RegionResult> datas,
                                             String keyword) {
        // position indexes datas and is also reported as pos. An out-of-range value makes get
        // throw before anything is tracked.
        RegionResult regionResult = datas.get(position);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("k", keyword);
        jsonObject.put("ct", regionResult.getRegionNameCn());
        jsonObject.put("ctTp", regionResult.getRegionType());
        jsonObject.put("ctId", regionResult.getRegionId());
        jsonObject.put("pos", position);
        jsonObject.put("locCId", CityUtils.getLocationCityId());
        jsonObject.put("qid", regionResult.getSugActInfo());
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "次级页-目的地Sug页";
        trackEntity.label = "点击关键词搜索列表信息";
        trackEntity.value = jsonObject.toJSONString();
        // The entity's city fields come from the device location, while the tapped region's name,
        // type and id travel only in the payload.
        trackEntity.rCity = CityUtils.getLocationCityName();
        trackEntity.rCityId = CityUtils.getLocationCityId();
        HotelTCTrackTools.trackClick(activity, fragment, trackEntity);
    }
}
