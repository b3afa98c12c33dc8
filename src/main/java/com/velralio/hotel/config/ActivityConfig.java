/*
 * Maps route targets to an Android package name and action, and for most screens turns a JSON
 * parameter string into the Bundle extras that screen reads. A constant either takes its package
 * and action directly, with no adapter, or takes them from an IRouteConfig together with an
 * IRouteAdapter whose adapt method fills the given Bundle. The adapters parse param with fastjson
 * and fill gaps from defaults or from the stored search city in HotelMemoryUtils. Every adapter
 * catches Exception, so bad input leaves the Bundle partly filled instead of failing the route.
 * The list, detail and order-detail adapters end by copying a bucket value from the Bundle into
 * the static ShuntConstant.defaultShuntValue.
 */
package com.velralio.hotel.config;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotelcontainer.utils.HotelMemoryUtils;
import com.velralio.base.BaseApplication;
import com.velralio.common.route.interfaces.IRouteAdapter;
import com.velralio.common.route.interfaces.IRouteAdapterWrapper;
import com.velralio.common.route.interfaces.IRouteConfig;
import com.velralio.hotel.entity.CommentHotelInfo;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.RankingListInfo;
import com.velralio.hotel.performance.Shunt.ShuntConstant;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.HotelIhotelTogetherABUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public enum ActivityConfig implements IRouteAdapterWrapper {
    /**
     * These seven constants use the (package, action) constructor, so they carry no adapter and
     * getAdapter returns null for them.
     */
    HotelOrderInvoiceActivity("com.velralio.android.myelong","HotelOrderInvoiceActivity"),
    CancelOrderSpecialApplyActivity("com.velralio.android.myelong","CancelOrderSpecialApplyActivity"),
    InvoiceFillinActivity("com.velralio.android.myelong","InvoiceFillinActivity"),
    ReserveInvoiceFillInActivity("com.velralio.android.myelong","ReserveInvoiceFillInActivity"),
    InvoicePreviewActivity("com.velralio.android.myelong","InvoicePreviewActivity"),
    HotelGotoPayment("com.velralio.android.hotel","HotelGotoPayment"),
    HotelUploadImageActivity("com.velralio.android.hotel","HotelUploadImageActivity"),
    HotelOrderDetailsActivity(RouteConfig.HotelOrderDetailsActivity, new IRouteAdapter() {
        @Override
        public void adapt(Bundle bundle, String param) {
            try {
                if (!TextUtils.isEmpty(param)) {
                    JSONObject jsonObject = JSON.parseObject(param);
                    String orderNo = jsonObject.getString("orderNo");
                    // orderFrom stays 0 unless the key is present, so for any non-empty param this
                    // extra is always written.
                    int orderFrom = 0;
                    if (jsonObject.containsKey("orderFrom")) {
                        orderFrom = jsonObject.getIntValue("orderFrom");
                    }
                    String phoneNo = jsonObject.getString("phoneNo");
                    String phoneToken = jsonObject.getString("phoneToken");
                    bundle.putInt("bundle_key_4_order_from", orderFrom);
                    // Only a from value of 1 marks a user-center entry and passes the phone number
                    // and token. Any other or missing value adds none of the three extras.
                    if (jsonObject.getIntValue("from") == 1) {
                        bundle.putString("from", "usercenter");
                        bundle.putString("mobile", phoneNo);
                        bundle.putString("token", phoneToken);
                    }
                    if (!TextUtils.isEmpty(orderNo)) {
                        // A non-numeric orderNo throws here. The catch prints the exception, the
                        // shunt assignment after this block is skipped, and the extras already put
                        // stay in the Bundle.
                        bundle.putLong("OrderNo", Long.parseLong(orderNo));
                    }
                }
                /**拿到ab，并放入全局变量中*/
                ShuntConstant.defaultShuntValue = bundle.getString(ShuntConstant.appFromKey, ShuntConstant.shuntBucket);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }),
    HotelListActivity(RouteConfig.NewHotelListActivity, new IRouteAdapter() {
        @Override
        public void adapt(Bundle bundle, String param) {
            try {
                // Renames the quoted keys checkInDate and checkOutDate to CheckInDate and
                // CheckOutDate before both parses read the text. This runs before the empty check,
                // so a null param throws here and only reaches the catch.
                param = param.replace("\"checkInDate\"", "\"CheckInDate\"").replace("\"checkOutDate\"", "\"CheckOutDate\"");
                if (!TextUtils.isEmpty(param)) {
                    JSONObject jsonObject = JSON.parseObject(param);
                    // The typed parse fills whichever HotelSearchParam fields the JSON matches.
                    // The steps below then override city, filters, price, stars and keyword from
                    // the raw object.
                    HotelSearchParam searchParam = JSON.parseObject(param, HotelSearchParam.class);
                    searchParam.needDynamicJoint = jsonObject.getString("needDynamicJoint");
                    if (jsonObject.containsKey("benifitType")) {
                        // benifitType is set only when the key exists; otherwise the value from
                        // the typed parse stays.
                        searchParam.benifitType = jsonObject.getIntValue("benifitType");
                    }
                    // A missing supportHk reads as false.
                    boolean supportHk = jsonObject.getBooleanValue("supportHk");
                    String cityName = jsonObject.getString("cityName");
                    // Runs only when needDynamicJoint is exactly "1" and the stored search state
                    // has isGat set. Three outcomes are possible. If the city ID resolves and the
                    // merge switch is on, the joint flag becomes "0" and isGat is true. If there
                    // is no ID or the switch is off and supportHk is false, the city falls back to
                    // 北京 with ID 0101 and isGat is false. Otherwise the city is kept with isGat
                    // true and the flag stays "1".
                    if (searchParam.needDynamicJoint != null && searchParam.needDynamicJoint.equals("1") && HotelMemoryUtils.getBoolean("isGat", "hotel_search_data")) {
                        String cityId = CityUtils.getCityIdByName(BaseApplication.getInstance(), false, cityName);
                        if (!TextUtils.isEmpty(cityId) && HotelIhotelTogetherABUtils.isMergeSwitchOn()) {
                            searchParam.needDynamicJoint = "0";
                            searchParam.setCityName(cityName);
                            searchParam.setCityID(cityId);
                            bundle.putBoolean("isGat", true);
                            bundle.putBoolean("isGlobal", false);
                        } else if (!supportHk) {
                            searchParam.needDynamicJoint = "0";
                            searchParam.setCityName("北京");
                            searchParam.setCityID("0101");
                            bundle.putBoolean("isGat", false);
                            bundle.putBoolean("isGlobal", false);
                        } else {
                            searchParam.setCityName(cityName);
                            // cityId can be empty on this branch, when the name did not resolve
                            // but supportHk is true.
                            searchParam.setCityID(cityId);
                            bundle.putBoolean("isGat", true);
                            bundle.putBoolean("isGlobal", false);
                        }
                    }
                    // This second pass runs for any non-empty cityName and can overwrite what the
                    // block above set. It uses the same three branches but never touches
                    // needDynamicJoint.
                    if (!TextUtils.isEmpty(cityName)) {
                        if (HotelUtils.isGatCity(cityName)) {
                            String cityId = CityUtils.getCityIdByName(BaseApplication.getInstance(), false, cityName);
                            if (!TextUtils.isEmpty(cityId) && HotelIhotelTogetherABUtils.isMergeSwitchOn()) {
                                searchParam.setCityName(cityName);
                                searchParam.setCityID(cityId);
                                bundle.putBoolean("isGat", true);
                                bundle.putBoolean("isGlobal", false);
                            } else if (!supportHk) {
                                searchParam.setCityName("北京");
                                searchParam.setCityID("0101");
                                bundle.putBoolean("isGat", false);
                                bundle.putBoolean("isGlobal", false);
                            } else {
                                searchParam.setCityName(cityName);
                                searchParam.setCityID(cityId);
                                bundle.putBoolean("isGat", true);
                                bundle.putBoolean("isGlobal", false);
                            }
                        } else {
                            // A city that isGatCity rejects takes only its name from the JSON. Its
                            // ID comes from the typed parse, and no isGat or isGlobal extra is
                            // written here.
                            searchParam.setCityName(jsonObject.getString("cityName"));
                        }
                    } else {
                        // With no cityName, the stored general city name and ID are used unless
                        // the stored isGat flag is set. In that case the city from the typed parse
                        // is left unchanged.
                        String cityNameStr = HotelMemoryUtils.getString("hotelsearch_general_city", "hotel_search_data");
                        String cityId = HotelMemoryUtils.getString("hotelsearch_general_cityid", "hotel_search_data");
                        if (!HotelMemoryUtils.getBoolean("isGat", "hotel_search_data")) {
                            searchParam.setCityName(cityNameStr);
                            searchParam.setCityID(cityId);
                        }
                    }
                    // Each non-null filter becomes a FilterItemResult built from its typeId, id
                    // and Chinese name, and null entries are skipped. Any filter with typeId 1013
                    // sets the flag that is later written as notShowXinKeTag.
                    List<HotelFilterInfo> filters = JSON.parseArray(jsonObject.getString("filters"), HotelFilterInfo.class);
                    List<FilterItemResult> filterItems = new ArrayList<>();
                    boolean notShowXinKeFlag = false;
                    if (filters != null && filters.size() > 0) {
                        for (int i = 0; i < filters.size(); i++) {
                            HotelFilterInfo info = filters.get(i);
                            if (info == null) {
                                continue;
                            }
                            FilterItemResult filterItemResult = new FilterItemResult();
                            filterItemResult.setTypeId(info.getTypeId());
                            filterItemResult.setFilterId(info.getId());
                            filterItemResult.setFilterName(info.getNameCn());
                            filterItems.add(filterItemResult);
                            if (info.typeId == 1013) {
                                notShowXinKeFlag = true;
                            }
                        }
                    }
                    // The region is appended after the filters and, unlike them, takes its label
                    // from getTypeNameCn.
                    HotelFilterInfo region = JSON.parseObject(jsonObject.getString("region"), HotelFilterInfo.class);
                    if (region != null) {
                        FilterItemResult filterItemResult = new FilterItemResult();
                        filterItemResult.setTypeId(region.getTypeId());
                        filterItemResult.setFilterId(region.getId());
                        filterItemResult.setFilterName(region.getTypeNameCn());
                        filterItems.add(filterItemResult);
                    }
                    // 添加筛选条件,推荐位
                    if (filterItems.size() > 0) {
                        // An empty result leaves any list from the typed parse in place instead of
                        // clearing it.
                        searchParam.setFilterItemResultList(filterItems);
                    }
                    //星级和价格
                    JSONObject priceStarObj = jsonObject.getJSONObject("priceStar");
                    // Price and star values come from the nested priceStar object when present,
                    // otherwise from top-level keys of the same names. Missing prices read as 0.
                    if (priceStarObj != null) {
                        searchParam.setLowestPrice(priceStarObj.getIntValue("minPrice"));
                        searchParam.setHighestPrice(priceStarObj.getIntValue("maxPrice"));
                        List<Integer> starCodes = JSON.parseArray(priceStarObj.getString("starCodes"), Integer.class);
                        if (starCodes != null && starCodes.size() >= 0) {
                            // Codes are joined with commas and no trailing separator: [3, 4, 5]
                            // gives "3,4,5", and an empty array gives an empty string.
                            String starCodeString = "";
                            for (int i = 0; i < starCodes.size(); i++) {
                                if (i == 0) {
                                    starCodeString += starCodes.get(i);
                                } else {
                                    starCodeString += "," + starCodes.get(i);
                                }
                            }
                            searchParam.setStarCode(starCodeString);
                        }
                    } else {
                        searchParam.setLowestPrice(jsonObject.getIntValue("minPrice"));
                        searchParam.setHighestPrice(jsonObject.getIntValue("maxPrice"));
                        List<Integer> starCodes = JSON.parseArray(jsonObject.getString("starCodes"), Integer.class);
                        if (starCodes != null && starCodes.size() >= 0) {
                            String starCodeString = "";
                            for (int i = 0; i < starCodes.size(); i++) {
                                if (i == 0) {
                                    starCodeString += starCodes.get(i);
                                } else {
                                    starCodeString += "," + starCodes.get(i);
                                }
                            }
                            searchParam.setStarCode(starCodeString);
                        }
                    }
                    //关键字搜索
                    String keyWord = jsonObject.getString("keyword");
                    if (!TextUtils.isEmpty(keyWord)) {
                        // Only the name is set on the keyword. A blank or missing keyword leaves
                        // keywordPara as the typed parse set it.
                        HotelKeyword hotelKeyword = new HotelKeyword();
                        hotelKeyword.setName(keyWord);
                        searchParam.setKeywordPara(hotelKeyword);
                    }
                    // The search parameter travels as a Gson JSON string written through
                    // putSerializable, so the receiver finds a String under this key.
                    bundle.putSerializable("HotelSearchParam", NBSGsonInstrumentation.toJson(new Gson(), searchParam));
                    // These extras mark the launch as an outer link that did not come from the
                    // index page, and pass on the flag gathered from the filters.
                    bundle.putBoolean("extra_indexfrom", false);
                    bundle.putBoolean("isOuterLink", true);
                    bundle.putBoolean("notShowXinKeTag", notShowXinKeFlag);
                }
                /**拿到ab，并放入全局变量中*/
                ShuntConstant.defaultShuntValue = bundle.getString(ShuntConstant.appFromKey, ShuntConstant.shuntBucket);
            } catch (Exception e) {
                // Any exception thrown above, before the shunt line, also skips that assignment.
                e.printStackTrace();
            }
        }
    }),
    HotelDetailsActivity(RouteConfig.HotelDetailsActivity, new IRouteAdapter() {
        @Override
        public void adapt(Bundle bundle, String param) {
            try {
                if (!TextUtils.isEmpty(param)) {
                    JSONObject jsonObject = JSON.parseObject(param);
                    String hotelId = jsonObject.getString("hotelId");
                    String checkInString = jsonObject.getString("checkInString");
                    String checkOutString = jsonObject.getString("checkOutString");
                    String cityId = jsonObject.getString("cityId");
                    String cityName = jsonObject.getString("cityName");
                    boolean isUnsigned = jsonObject.getBooleanValue("isUnsigned");
                    boolean isAroundSale = jsonObject.getBooleanValue("isAroundSale");
                    jsonObject.getBooleanValue("nearbyHotel");
                    String channelId = jsonObject.getString("channelId");
                    int orderEntrance = jsonObject.getIntValue("orderEntrance");
                    String searchEntranceId = jsonObject.getString("searchEntranceId");
                    jsonObject.getString("searchEntranceType");
                    String searchActivityId = jsonObject.getString("searchActivityId");
                    jsonObject.getString("searchActivityType");
                    String searchTraceId = jsonObject.getString("searchTraceId");
                    int hotelStoreType = jsonObject.getIntValue("hotelStoreType");
                    boolean isGlobal = jsonObject.getBooleanValue("isGlobal");
                    boolean isGat = jsonObject.getBooleanValue("isGat");
                    // The request collects hotel ID, city, flags, stay dates and store type, and
                    // is stored below as a single fastjson string.
                    HotelInfoRequestParam requestParam = new HotelInfoRequestParam();
                    requestParam.HotelId = hotelId;
                    // The city ID falls back from the JSON to the stored general search city ID,
                    // and to 0101 when that is empty too. The city name below follows the same
                    // order and ends at 北京.
                    if (!TextUtils.isEmpty(cityId)) {
                        requestParam.CityID = cityId;
                    } else {
                        String cityIdStr = HotelMemoryUtils.getString("hotelsearch_general_cityid", "hotel_search_data");
                        if (TextUtils.isEmpty(cityIdStr)) {
                            requestParam.CityID = "0101";
                        } else {
                            requestParam.CityID = cityIdStr;
                        }
                    }
                    if (!TextUtils.isEmpty(cityName)) {
                        requestParam.CityName = cityName;
                    } else {
                        String cityNameStr = HotelMemoryUtils.getString("hotelsearch_general_city", "hotel_search_data");
                        if (TextUtils.isEmpty(cityNameStr)) {
                            requestParam.CityName = "北京";
                        } else {
                            requestParam.CityName = cityNameStr;
                        }
                    }
                    requestParam.IsUnsigned = isUnsigned;
                    requestParam.IsAroundSale = isAroundSale;
                    if (!TextUtils.isEmpty(channelId)) {
                        requestParam.CityName = channelId;
                        // A non-empty channelId is also passed on as orderH5channel.
                        bundle.putString("orderH5channel", channelId);
                    }
                    // The defaults are the adjusted today for check-in and the next day for
                    // check-out. add on DAY_OF_YEAR rolls into the next year when needed.
                    Calendar checkInCalendar = CalendarUtils.getAdjustedCalendar(true);
                    Calendar checkOutCalendar = CalendarUtils.getAdjustedCalendar(true);
                    checkOutCalendar.add(Calendar.DAY_OF_YEAR, 1);
                    // Both strings must be present for either one to be used. Parsing runs in
                    // order, so if check-in parses and check-out fails, check-in is replaced while
                    // check-out keeps its default. The ParseException is only logged.
                    if (!TextUtils.isEmpty(checkInString) && !TextUtils.isEmpty(checkOutString)) {
                        SimpleDateFormat dateFormat = getSimpleDateFormat();
                        try {
                            checkInCalendar.setTime(dateFormat.parse(checkInString));
                            checkOutCalendar.setTime(dateFormat.parse(checkOutString));

                        } catch (ParseException e) {
                            LogWriter.logException("HotelDetailsActivity", 0, e);
                        }
                    }
                    requestParam.CheckInDate = checkInCalendar;
                    requestParam.CheckOutDate = checkOutCalendar;
                    requestParam.hotelStoreType = hotelStoreType;
                    // fastjson writes the whole request, both Calendar values included, into one
                    // string extra.
                    bundle.putString("HotelInfoRequestParam", JSON.toJSONString(requestParam));
                    bundle.putInt("orderEntrance", orderEntrance);
                    bundle.putString(AppConstants.searchEntranceIdKey, searchEntranceId);
                    bundle.putString(AppConstants.searchActivityIdKey, searchActivityId);
                    bundle.putString(AppConstants.searchTraceIdKey, searchTraceId);
                    // isGlobal and isGat are passed through as given, and read false when absent.
                    bundle.putBoolean("isGlobal", isGlobal);
                    bundle.putBoolean("isGat", isGat);
                }
                /**拿到ab，并放入全局变量中*/
                ShuntConstant.defaultShuntValue = bundle.getString(ShuntConstant.appFromKey, ShuntConstant.shuntBucket);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }),
    HotelTransferRoomFillinActivity(RouteConfig.HotelTransferRoomFillinActivity, new IRouteAdapter() {
        @Override
        public void adapt(Bundle bundle, String param) {
            try {
                if (!TextUtils.isEmpty(param)) {
                    JSONObject jsonObject = JSON.parseObject(param);
                    String orderNo = jsonObject.getString("orderNo");
                    // isCreat defaults to true when the key is missing and maps to type 1 below;
                    // an explicit false maps to type 2.
                    boolean isCreat = true;
                    if (jsonObject.containsKey("isCreat")) {
                        isCreat = jsonObject.getBooleanValue("isCreat");
                    }
                    int resaleAmount = jsonObject.getIntValue("resaleAmount");
                    // Missing amounts read as 0.
                    double commision = jsonObject.getDoubleValue("commision");
                    double income = jsonObject.getDoubleValue("income");

                    // A missing or non-numeric orderNo throws before any extra is written, so the
                    // Bundle gets nothing from this adapter.
                    bundle.putLong("OrderNo", Long.parseLong(orderNo));
                    bundle.putInt("type", isCreat == true ? 1 : 2);
                    bundle.putInt("input_price_text", resaleAmount);
                    // Each BigDecimal is built from the double, so it holds the exact binary value
                    // of that double rather than its decimal text.
                    bundle.putSerializable("elong_price_text", new BigDecimal(commision));
                    bundle.putSerializable("actual_price_text", new BigDecimal(income));
                    // nightsCount is written only when present; no default is stored.
                    if (jsonObject.containsKey("nightsCount")) {
                        bundle.putInt("nightsCount", jsonObject.getIntValue("nightsCount"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }),
    HotelOrderTradeFlowActivity(RouteConfig.HotelOrderTradeFlowActivity, new IRouteAdapter() {
        @Override
        public void adapt(Bundle bundle, String param) {
            try {
                if (!TextUtils.isEmpty(param)) {
                    JSONObject jsonObject = JSON.parseObject(param);
                    // The order number must parse as a long, or the throw leaves both extras
                    // unwritten.
                    bundle.putLong("OrderNo", Long.parseLong(jsonObject.getString("orderNo")));
                    if (jsonObject.containsKey("businessType")) {
                        bundle.putInt("BusinessType", jsonObject.getIntValue("businessType"));
                    } else {
                        // Without businessType the fixed default 1005 is used.
                        bundle.putInt("BusinessType", 1005);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }),
    HotelOrderFlowActivity(RouteConfig.HotelOrderFlowActivity, new IRouteAdapter() {
        @Override
        public void adapt(Bundle bundle, String param) {
            try {
                if (!TextUtils.isEmpty(param)) {
                    JSONObject jsonObject = JSON.parseObject(param);
                    // Only the order number is passed. A missing or non-numeric value throws and
                    // leaves the Bundle empty.
                    bundle.putLong("OrderNo", Long.parseLong(jsonObject.getString("orderNo")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }),
    MyElongHotelCommentFillinActivity(RouteConfig.MyElongHotelCommentFillinActivity, new IRouteAdapter() {
        @Override
        public void adapt(Bundle bundle, String param) {
            try {
                if (!TextUtils.isEmpty(param)) {
                    JSONObject jsonObject = JSON.parseObject(param);
                    // Builds the comment target from the JSON and passes it on as one fastjson
                    // string under commentData.
                    CommentHotelInfo commentHotelInfo = new CommentHotelInfo();
                    commentHotelInfo.HotelId = jsonObject.getString("hotelId");
                    commentHotelInfo.OrderID = jsonObject.getString("orderNo");
                    commentHotelInfo.HotelName = jsonObject.getString("hotelName");
                    commentHotelInfo.orderFrom = jsonObject.getIntValue("orderFrom");

                    int clickStatus = jsonObject.getIntValue("clickStatus");
                    // clickStatus is kept only when it is 1 or 2. Anything else becomes 1: for
                    // example 0, which is also what a missing key reads as, or 3.
                    if (clickStatus < 1 || clickStatus > 2) {
                        clickStatus = 1;
                    }
                    commentHotelInfo.ClickStatus = clickStatus;

                    commentHotelInfo.roomTypeName = jsonObject.getString("roomTypeName");
                    commentHotelInfo.isAttachOrder = jsonObject.getBooleanValue("isAttachOrder");

                    bundle.putString("commentData", JSON.toJSONString(commentHotelInfo));
                }
            } catch (Exception e) {
                // Failures here go to LogWriter rather than to printed stack traces.
                LogWriter.logException("MyElongHotelCommentFillinActivity", 0, e);
            }
        }
    }),
    RenQiRankingListActivity(RouteConfig.HotelRenQiRankingListActivity, new IRouteAdapter() {
        @Override
        public void adapt(Bundle bundle, String param) {
            try {
                if (!TextUtils.isEmpty(param)) {
                    JSONObject jsonObject = JSON.parseObject(param);
                    JSONObject object = jsonObject.getJSONObject("hotelRankListInfo");
                    if (object != null) {
                        // After the typed parse, id, level, levelId, levelName and name are read
                        // explicitly from the raw object, and these reads take precedence. A null
                        // parse result is replaced by an empty instance first.
                        RankingListInfo info = JSON.parseObject(object.toJSONString(), RankingListInfo.class);
                        if (info == null) {
                            info = new RankingListInfo();
                        }
                        info.setId(object.getIntValue("id"));
                        info.setLevel(object.getIntValue("level"));
                        info.setLevelId(object.getIntValue("levelId"));
                        info.setLevelName(object.getString("levelName"));
                        info.setName(object.getString("name"));

                        bundle.putSerializable("rankInfo", info);
                    }

                    // cityId and cityName are written even when absent, as null.
                    bundle.putString("cityId", jsonObject.getString("cityId"));
                    bundle.putString("cityName", jsonObject.getString("cityName"));
                    // These dates use the lowercase keys checkInDate and checkOutDate and default
                    // to today and tomorrow. Parsing follows the same rules as the details
                    // adapter: both strings must be present, and they are parsed in order.
                    String beginDate = jsonObject.getString("checkInDate");
                    String endDate = jsonObject.getString("checkOutDate");
                    Calendar beginDateCalendar = CalendarUtils.getAdjustedCalendar(true);
                    Calendar endDateCalendar = CalendarUtils.getAdjustedCalendar(true);
                    endDateCalendar.add(Calendar.DAY_OF_YEAR, 1);
                    if (!TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate)) {
                        SimpleDateFormat dateFormat = getSimpleDateFormat();
                        try {
                            beginDateCalendar.setTime(dateFormat.parse(beginDate));
                            endDateCalendar.setTime(dateFormat.parse(endDate));

                        } catch (ParseException e) {
                            LogWriter.logException("RenQiRankingListActivity", 0, e);
                        }
                    }
                    // The dates are passed as Calendar objects, unlike the details route, which
                    // embeds them in a JSON string.
                    bundle.putSerializable("checkInDate", beginDateCalendar);
                    bundle.putSerializable("checkOutDate", endDateCalendar);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });
    private String action;
    private String packageName;
    /**
     * Null for every constant built with the two-string constructor.
     */
    private IRouteAdapter adapter;

    /**
     * A new formatter on each call means no SimpleDateFormat, which is not thread-safe, is shared
     * between adapters. The fixed GMT+08:00 zone makes a yyyy-MM-dd string resolve to midnight in
     * that zone whatever the device zone is.
     */
    private static SimpleDateFormat getSimpleDateFormat() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return simpleDateFormat;
    }

    /**
     * Copies the action and package from the route config once, when the enum constant is
     * initialised.
     */
    ActivityConfig(IRouteConfig config, IRouteAdapter adapter) {
        this.action = config.getAction();
        this.packageName = config.getPackageName();
        this.adapter = adapter;
    }


    /**
     * Takes the package first and the action second, as the constants above pass them. The adapter
     * stays null.
     */
    ActivityConfig(String pkg, String action) {
        this.action = action;
        this.packageName = pkg;

    }

    /**
     * No key map is supplied; callers receive null, and getKeys below does the same.
     */
    @Override
    public Map<String, String> getKeyMap() {
        return null;
    }

    @Override
    public String[] getKeys() {
        return null;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public IRouteAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public String getPackageName() {
        return this.packageName;
    }

    /**
     * Not one of the overridden wrapper methods here. It yields an empty path for every constant.
     */
    public String getRoutePath() {
        return "";
    }

}
