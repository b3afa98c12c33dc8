/*
 * Routes calls from the Flutter hotel detail page to native screens and sends results back. It
 * opens the red-packet center, the native order form, the date picker and another hotel's detail
 * page, and answers a guest-mode query at once. handleMethodCall keeps the latest result object so
 * that onActivityResult can answer it when a launched screen returns, matched by request codes 66,
 * 4 and 3. A date picked in the picker goes back to Flutter. When the Flutter home is enabled,
 * that date is also written into HotelNativeMethodCallHandler's static search state, with labels
 * from a time-zone service that is created lazily and fetched before the labels are built.
 */
package com.velralio.hotel.plugins.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.hotel.activity.HotelDatePickerNewActivity;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.HotelDetailPriceDateEntity;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelPolicy;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.flutterEntitiy.HotelSearchDateModel;
import com.velralio.hotel.performance.Shunt.ShuntConstant;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.FlutterBeanDataUtil;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.lib.ui.view.calendar.HotelDatepickerParam;
import com.velralio.myelong.usermanager.User;
import com.qualerel.urlroute.URLBridge;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//native-flutter 详情页交互
public class HotelDetailMethodCallHandler extends HotelMethodCallHandler {


    /**
     * One instance per handler; it is created on the first date sync and kept afterwards.
     */
    private IHotelTimeZoneService timeZoneService;
    /**
     * Dates waiting for the time-zone service before the homepage update can run.
     */
    private HotelDatepickerParam pendingDateParam;
    /**
     * Holds the result of the most recent call so onActivityResult can answer it later. Each
     * handleMethodCall overwrites it, even for calls this handler then leaves unhandled, so only
     * the newest call can receive a returning screen's answer.
     */
    public HotelMethodResult result;
    /**
     * Same activity the base class keeps; used here only to build the time-zone service.
     */
    private Activity hostActivity;


    public HotelDetailMethodCallHandler(MethodChannel methodChannel, FlutterPlugin.FlutterPluginBinding flutterPluginBinding, Activity activity) {
        super(methodChannel, flutterPluginBinding, activity);
        hostActivity = activity;
    }

    public boolean handleMethodCall(@NonNull MethodCall call, @NonNull HotelMethodResult result) {
        this.result = result;
        // The arguments must arrive as a map, because every branch below reads its values by key.
        HashMap<String, Object> paramsMap = (HashMap<String, Object>) call.arguments;
        switch (call.method) {
            case "popTRedPacketView":
                String jsonStr = (String) paramsMap.get("result");
                String requestJson = (String) paramsMap.get("params");
                Log.e("channel", "jsonStr---" + jsonStr);
                Log.e("channel", "jsonStr==" + requestJson);
                // Breaking out of the switch on a missing value falls through to return false, so
                // the call counts as unhandled and nothing is answered.
                if (TextUtils.isEmpty(jsonStr) || TextUtils.isEmpty(requestJson))
                    break;
                Bundle bundle = new Bundle();
                bundle.putString("jsonData", jsonStr);
                bundle.putString("requestJson", requestJson);
                bundle.putInt("from", 1); //1表示从flutter进入
                // Request code 66 ties the returned screen to the refreshTRedPackView answer in
                // onActivityResult; the Flutter result is not answered here.
                URLBridge.createInnerRouter("hotel", "vipCenter")
                        .withExtras(bundle)
                        .withJumpCode(66)
                        .start(activity);
                return true;
            case "jump2NativeFillOderView":  //跳原生填写页
                // The answer comes later, through request code 4 in onActivityResult.
                openOrderView(paramsMap);
                return true;
            case "popHotelSearchDate":  //原生日历
                // The answer comes later, through request code 3 in onActivityResult.
                openDatePicker(paramsMap);
                return true;
            case "gotoHotelDetail":
                // No result is sent for this call.
                openHotelDetail(paramsMap);
                return true;
            case "isGuestMode":
                result.success(BaseAppInfoUtil.isGuest());
                return true;
        }
        return false;
    }

    /**
     * 打开填写页
     */
    private void openOrderView(HashMap<String, Object> paramsMap) {
        HotelOrderSubmitParam param = new HotelOrderSubmitParam();

        String searchTraceId = (String) paramsMap.get("searchTraceId");
        String searchEntranceId = (String) paramsMap.get("searchEntranceId");
        String searchActivityId = (String) paramsMap.get("searchActivityId");
        String hotelDetailModelJson = (String) paramsMap.get("hotelDetailModel");
        String productJson = (String) paramsMap.get("productModel");
        String hotelDetailRequestModelJson = (String) paramsMap.get("hotelDetailRequestModel");
        // These keys must be present: casting a missing boolean or int value unboxes null and
        // throws NullPointerException.
        boolean isRecRp = (boolean) paramsMap.get("isRecRp");
        boolean isPrimeRoom = (boolean) paramsMap.get("isPrimeRoom");
        String localTimeZone = (String) paramsMap.get("localTimeZone");
        boolean isCollection = (boolean) paramsMap.get("isCollection");
        String pageOpenEvent = (String) paramsMap.get("pageOpenEvent");
        int orderEntrance = (int) paramsMap.get("orderEntrance");
        boolean isAroundSale = (boolean) paramsMap.get("isAroundSale");
        String rechargeTicketsData = (String) paramsMap.get("rechargeTicketsData");

        HotelProductInfoV6 productInfo = JSON.parseObject(productJson, HotelProductInfoV6.class);
        // The product JSON becomes the Room that the order form receives; its room-group info is
        // filled in below.
        Room room = HotelUtilsDetailsTrans.toRoom(productInfo);

        HotelDetailsResponseNew hotelDetail = JSON.parseObject(hotelDetailModelJson, HotelDetailsResponseNew.class);
        // 这里需要将房间信息进行转换
        List<RoomGroup> roomGroups = HotelUtilsDetailsTrans.toRoomGroups(hotelDetail);
        // Collects the room infos of all groups, skipping null groups and groups without info,
        // then attaches the one whose id matches the product's room id; with no groups this step
        // is skipped.
        if (roomGroups != null && roomGroups.size() > 0) {
            List<RoomGroupInfo> roomGroups2 = new ArrayList<>();
            for (int i = 0; i < roomGroups.size(); i++) {
                RoomGroup roomGroup = roomGroups.get(i);
                if (roomGroup != null) {
                    RoomGroupInfo roomGroup2 = roomGroup.getRoomInfo();
                    if (roomGroup2 != null) {
                        roomGroups2.add(roomGroup2);
                    }
                }
            }
            room.setRoomGroupInfo(HotelProductHelper.findRoomGroupById(roomGroups2, HotelProductHelper.getProductMroomId(productInfo)));
        }

        // When Flutter sends no entrance id, both the entrance and activity ids come from
        // HotelSearchTraceIDConnected, so any activity id Flutter did send is replaced.
        if (TextUtils.isEmpty(searchEntranceId)) {
            searchEntranceId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrEntraceId();
            searchActivityId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrActivityId();
        }
        param.setSearchEntranceId(searchEntranceId);
        param.setSearchActivityId(searchActivityId);
        param.setSearchTraceID(searchTraceId);

        param.pageOpenEvent = pageOpenEvent;
        param.orderEntrance = orderEntrance;
        String checkInDate = (String) paramsMap.get("checkInDate");
        String checkOutDate = (String) paramsMap.get("checkOutDate");

        param.ArriveDate = com.velralio.hotel.utils.DateTimeUtils.toCalendar(checkInDate);
        param.LeaveDate = com.velralio.hotel.utils.DateTimeUtils.toCalendar(checkOutDate);

        param.HotelId = hotelDetail.getId();
        param.IsAroundSale = isAroundSale;

        String channelId = (String) paramsMap.get("channelId");
        // The channel id is applied only when it is non-empty and the param already has a header.
        if (!HotelUtils.isEmpty((Object) channelId) && param.Header != null) {
            param.Header.ChannelId = channelId;
        }

        param.CityID = hotelDetail.getCityId();
        param.setPhone(hotelDetail.getPhone());
        param.CityName = hotelDetail.getCityName();
        param.cityId = hotelDetail.getCityId();
        param.HotelName = hotelDetail.getName();
        param.HotelAdress = hotelDetail.getAddress();
        param.Longitude = hotelDetail.getBaiduLongitude();
        param.Latitude = hotelDetail.getBaiduLatitude();
        param.setIsFiveToOneHotel(hotelDetail.isFiveToOneHotel());
        param.commentScore = hotelDetail.getCommentScore();
        param.commentDes = hotelDetail.getCommentDes();
        param.flags = productInfo.getFlags();
        param.isClickNoShare = false;
        param.rechargeTicketsData = "";
        //国际带过去。
        param.getHotelFillinInfo().interHotelInfo = hotelDetail.interHotelInfo;
        param.getHotelFillinInfo().commonPromotion = hotelDetail.getCommonPromotion();
        param.getHotelFillinInfo().modelInfos = hotelDetail.getModelInfos();
        param.getHotelFillinInfo().limitingCondition = hotelDetail.getLimitingCondition();
        param.getHotelFillinInfo().commonParams = hotelDetail.getCommonKV();
        param.setTraceToken(hotelDetail.getTraceToken());
        param.countriesBelong = hotelDetail.countriesBelong;
        param.getHotelFillinInfo().tcHongBaoList = hotelDetail.tcHongBaoList;
        param.getHotelFillinInfo().importantInfo = hotelDetail.getImportantInfo();
        param.commentPoint = hotelDetail.getCommentPoint();
        // The loop never stops early, so bottomUrl ends up as the first item text of the last
        // type-2 entry that has items.
        if (hotelDetail != null && hotelDetail.otherText != null)
            for (int i = 0; i < hotelDetail.otherText.size(); i++) {
                if (hotelDetail.otherText.get(i).type == 2 && hotelDetail.otherText.get(i).items != null && hotelDetail.otherText.get(i).items.size() > 0) {
                    param.bottomUrl = hotelDetail.otherText.get(i).items.get(0).text;
                }
            }
        param.IsPrimeRoom = isPrimeRoom;
        // Member level 4 only counts when the user is logged in and is a dragon VIP.
        boolean isDragonMemberRoomMemberLevel = room.getMemberLevel() == 4 && User.getInstance().isLogin() && User.getInstance().isDragonVIP();

        // The first matching flag wins: phone-only 2004, the member case above 0, last-minute
        // 2002, time-limited 2001, else 2000. A room that is both last-minute and time-limited
        // therefore gets 2002.
        if (room.isIsPhoneOnly()) {
            param.promotionType = 2004;
        } else if (isDragonMemberRoomMemberLevel) {
            param.promotionType = 0;
        } else if (room.isIsLastMinutesRoom()) {
            param.promotionType = 2002;
        } else if (room.isIsTimeLimit()) {
            param.promotionType = 2001;
        } else {
            param.promotionType = 2000;
        }
        Intent intent = new Intent(activity, HotelOrderActivity.class);

        // The invoice customers are passed only for prepaid rooms whose InvoiceMode is 1.
        if (room.isPrepayRoom() && room.InvoiceMode == 1) {
            intent.putExtra("productInvoiceMainCustomers", room.getRatePlanInfo().getProductInvoiceMainCustomers());
        }
        param.RoomInfo = room;

        // Resale products open the form as page type 2 with the room count fixed to the minimum
        // stock; other rooms use page type 0.
        if (room.getIsResaleProduct()) {
            param.pageType = 2;
            param.RoomCount = room.getMinStocks();
            param.ResaleSrcOrderId = room.getResaleSrcOrderId();
        } else {
            param.pageType = 0;
        }

        HotelProductInfoV6.InterProductInfo interProductInfo = room.interInfo;
        if (null != interProductInfo) {
            intent.putExtra("interInfo", interProductInfo);
        }

        param.getHotelFillinInfo().timezone = localTimeZone;
        param.isCollection = isCollection;
        // Replaces the empty value set earlier, so the order form gets what Flutter sent.
        param.rechargeTicketsData = rechargeTicketsData;
        // Kept as shared static state in HotelConstants rather than passed as an intent extra.
        HotelConstants.hotelDetailRequestParams = JSON.parseObject(hotelDetailRequestModelJson);
        intent.putExtra("isRecRP", isRecRp);
        intent.putExtra("HotelOrderSubmitParam", param);
        // True whenever the product carries instalment info.
        intent.putExtra("selectInstallment", productInfo.instalmentInfo != null);
        // The extra is null when there are no policies or none of type 1.
        intent.putExtra("HotelCheckInNotice", buildCheckInNotice(hotelDetail.getPolicies(), hotelDetail));
        HotelProjecMarktTools.ProjectMark projectMark = HotelProjecMarktTools.ProjectMark.HOTEL;
        // A countriesBelong of 1 or more marks the order as GHOTEL; 0 or less keeps HOTEL.
        if(hotelDetail.countriesBelong >= 1){
            projectMark = HotelProjecMarktTools.ProjectMark.GHOTEL;
        }
        // putProjectMark returns the intent that is launched, so the reassignment must stay.
        intent = HotelProjecMarktTools.putProjectMark(intent, activity, projectMark);
        // Request code 4 makes onActivityResult answer isRefreshDetail when the form closes.
        activity.startActivityForResult(intent, 4);

    }

    private void openDatePicker(HashMap<String, Object> paramsMap) {

        // Both dates arrive as numeric strings; a missing or non-numeric value makes Long.valueOf
        // throw NumberFormatException.
        long checkInDate = Long.valueOf((String) paramsMap.get("checkInDate"));
        long checkOutDate = Long.valueOf((String) paramsMap.get("checkOutDate"));
        String detailRequestParams = (String) paramsMap.get("detailRequestParams");

        String cityId = (String) paramsMap.get("cityId");
        Log.e("channel", "checkInDate = " + checkInDate + " checkOutDate=" + checkOutDate);
        Bundle bundle = new Bundle();
        // 需要传入的日历参数
        HotelDatepickerParam datepickerParam = new HotelDatepickerParam();
        // 入住时间
        datepickerParam.checkInDate = com.velralio.hotel.utils.DateTimeUtils.toCalendar(checkInDate);
        // 离店时间
        datepickerParam.checkOutDate = com.velralio.hotel.utils.DateTimeUtils.toCalendar(checkOutDate);
        // 日历开始时间
        datepickerParam.startDate = com.velralio.hotel.utils.DateTimeUtils.currentCalendar();
        // 日历可选范围
        datepickerParam.dateRange = 90;
        // 城市
        datepickerParam.regionId = cityId;

        // The picker gets its initial dates, a 90-day range that starts at the current calendar,
        // and the city id from this serialized param.
        bundle.putSerializable("HotelDatepickerParam", datepickerParam);

        /** 酒店查询参数 */
        String searchTraceId = (String) paramsMap.get("");
        String searchEntranceId = (String) paramsMap.get("");
        String activityId = (String) paramsMap.get("");

        HotelDetailPriceDateEntity priceDateEntity = new HotelDetailPriceDateEntity();
        priceDateEntity.searchActivityId = activityId;
        priceDateEntity.searchEntranceId = searchEntranceId;
        priceDateEntity.SearchTraceID = searchTraceId;
        priceDateEntity.hotelDetailSearchParam = detailRequestParams;
        // The detail request params travel to the picker as one JSON string inside the entity.
        bundle.putString("hotelDetailPriceDateEntity", JSON.toJSONString(priceDateEntity));
        bundle.putSerializable("isFromHotelDetail", true);

        // 跳到选日历页面
        Intent intent = new Intent();
        intent.putExtras(bundle);

        intent.setClass(activity, HotelDatePickerNewActivity.class);
        // Request code 3 routes the picked dates back through onActivityResult.
        activity.startActivityForResult(intent, 3);
        // Plays the down-in enter animation, with no exit animation for the current screen.
        activity.overridePendingTransition(R.anim.ih_activity_down_in,0);

    }


    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Built fresh for each returned screen and sent to Flutter as a JSON string.
        JSONObject jsonObject = new JSONObject();

        switch (requestCode) {
            // Answers whatever resultCode the order form returned.
            case 4: //填写成功  flutter 刷新
                jsonObject.put("isRefreshDetail", 1);
                Log.e("channel", jsonObject.toJSONString());
                result.success(jsonObject.toJSONString());
                return true;
            // Also ignores resultCode; "1" is sent as a string here, unlike the number sent for
            // isRefreshDetail.
            case 66:
                jsonObject.put("refreshTRedPackView", "1");
                result.success(jsonObject.toJSONString());
                return true;
            case 3:
                if (data != null) {
                    final HotelDatepickerParam param = (HotelDatepickerParam) data
                            .getSerializableExtra("HotelDatepickerParam");
                    // 判断入离日期是否为空
                    if (param != null && param.checkInDate != null && param.checkOutDate != null) {

                        // Flutter gets seconds, not milliseconds: 86,400,000 ms becomes 86400.
                        jsonObject.put("checkInDate", param.checkInDate.getTimeInMillis() / 1000);
                        jsonObject.put("checkOutDate", param.checkOutDate.getTimeInMillis() / 1000);
                        Log.e("channel", jsonObject.toJSONString());
                        result.success(jsonObject.toJSONString());

                        // The search state changes only when the Flutter home is enabled. Within
                        // that, the static searchParam and the saved dates change only if
                        // searchParam exists, while updateSearchDate runs either way.
                        if (ABTUtils.isFlutterHomeEnabled()) {
                            if (HotelNativeMethodCallHandler.searchParam != null) {
                                HotelNativeMethodCallHandler.searchParam.CheckInDate = param.checkInDate;
                                HotelNativeMethodCallHandler.searchParam.CheckOutDate = param.checkOutDate;
                                HotelSearchUtils.saveCheckInOutDates(param.checkInDate,param.checkOutDate);
                            }
                            updateSearchDate(param);
                        }
                        return true;
                    }
                }
                // With no data or a missing date, the stored result is left unanswered and the
                // event is reported as not handled.
                return false;
        }
        // Other request codes fall to the base class, which returns false.
        return super.onActivityResult(requestCode, resultCode, data);

    }

    private void openHotelDetail(HashMap<String, Object> paramsMap) {
        String hotelId = (String) paramsMap.get("hotelId");
        String hotelName = (String) paramsMap.get("hotelName");
        boolean isGlobal = (boolean) paramsMap.get("isGlobal");
        boolean isGat = (boolean) paramsMap.get("isGat");
        int orderEntrance = (int) paramsMap.get("orderEntrance");
        // Nothing happens when the new detail page is off.
        if (ABTUtils.isNewDetail()) {
            Bundle bundle = new Bundle();
            bundle.putString("hotelId", hotelId + "");
            // isGlobal wins over isGat: both true gives orderOrigin "1", and neither gives "0".
            if (isGlobal) {
                bundle.putString("orderOrigin", "1");
            } else if (isGat) {
                bundle.putString("orderOrigin", "2");
            } else {
                bundle.putString("orderOrigin", "0");
            }
            bundle.putString("appFrom", ShuntConstant.shuntValue);
            JSONObject tempJsonObject = new JSONObject();
            tempJsonObject.put("hotelId", hotelId);
            tempJsonObject.put("isUnsigned", false);
            tempJsonObject.put("hotelStoreType", false);
            tempJsonObject.put("appFrom", ShuntConstant.shuntValue);
            // HotelUtils.shouldRouteToDetail chooses between the URL router and a direct start;
            // both get the same bundle.
            if (HotelUtils.shouldRouteToDetail(activity)) {
                URLBridge.createInnerRouter("hotel", "hotelDetail").withExtras(bundle).start(activity);
            } else {
                HotelUtils.startHotelDetails(activity, bundle);
            }
        }
    }


    /**
     * 组装入住告知
     */
    private String buildCheckInNotice(List<HotelPolicy> policies, HotelDetailsResponseNew hotelDetail) {
        // Returns null when there are no policies or no policy of type 1.
        if (policies == null) {
            return null;
        }
        StringBuilder policyMsg = new StringBuilder();
        for (HotelPolicy policy : policies) {
            // Only the first type-1 policy is used, because the method returns on it.
            if (policy != null && policy.getType() != null && 1 == policy.getType()) {
                // Square brackets are stripped, so "[a][b]" becomes "ab". The notice then reads
                // hotel id, policy name and value on three lines.
                String value = policy.getValue().replace("[", "").replace("]", "");
                policyMsg.append(hotelDetail.getId()).append("\n").append(policy.getName()).append("\n").append(value);
                return policyMsg.toString();
            }
        }
        return null;

    }

    public void updateSearchDate(HotelDatepickerParam param) {
        // Without the service, the dates are parked and the method returns; the time-zone callback
        // calls it again with the parked param. Only the last param parked before the callback is
        // kept.
        if (timeZoneService == null) {
            pendingDateParam = param;
            initTimeZoneAndRetry();
            return;
        }
        Map<String, String> dateMap = new HashMap<>();
        String checkInDateStr, dayLabel, dateLabel, checkOutDateStr;

        checkInDateStr = DateTimeUtils.formatDate(param.checkInDate);
        dayLabel = DateTimeUtils.getDayLabel(param.checkInDate);
        //增加勾选凌晨入住的情况
        if (DateTimeUtils.compareDays(param.checkInDate, timeZoneService.getPreviousDayCalendar()) == 0) {
            // Reached when check-in falls on the service's previous-day calendar day. The clone is
            // shifted one day, so the shown date moves forward (a check-in on the 3rd shows as the
            // 4th) while param.checkInDate stays unchanged.
            Calendar checkInDate2 = (Calendar) param.checkInDate.clone();
            checkInDate2.add(Calendar.DATE, 1);
            dateLabel = "凌晨";
            checkInDateStr = DateTimeUtils.formatDate(checkInDate2);
        } else if (DateTimeUtils.compareDays(param.checkInDate, timeZoneService.getLocalCalendar()) == 0) {
            dateLabel = "今天";
        } else if (DateTimeUtils.compareDays(param.checkInDate, timeZoneService.getYesterdayCalendar()) == 0) {
            dateLabel = "明天";
        } else {
            // Any other day takes its label from DateTimeUtils.getDayLabel.
            dateLabel = DateTimeUtils.getDayLabel(param.checkInDate);
        }
        dateMap.put("checkinDateStr", checkInDateStr);
        dateMap.put("checkinDateLabel", dateLabel);

        // Calendar months start at 0, so 1 is added before the text is joined: month 0 and day 5
        // give "1月5日". The integer addition runs first because both operands left of "月" are
        // numbers.
        String today = timeZoneService.getLocalCalendar().get(Calendar.MONTH) + 1 + "月" + timeZoneService.getLocalCalendar().get(Calendar.DAY_OF_MONTH) + "日";
        String yestoday = timeZoneService.getPreviousDayCalendar().get(Calendar.MONTH) + 1 + "月" + timeZoneService.getPreviousDayCalendar().get(Calendar.DAY_OF_MONTH) + "日";
        dateMap.put("todayStr", today);
        dateMap.put("yesterdayStr", yestoday);

        // Check-out is compared only against the local and getYesterdayCalendar days, and has no
        // one-day shift like check-in.
        checkOutDateStr=DateTimeUtils.formatDate(param.checkOutDate);
        dayLabel = DateTimeUtils.getDayLabel(param.checkOutDate);
        if (DateTimeUtils.compareDays(param.checkOutDate, timeZoneService.getLocalCalendar()) == 0) {
            dateLabel = "中午";
        } else if (DateTimeUtils.compareDays(param.checkOutDate, timeZoneService.getYesterdayCalendar()) == 0) {
            dateLabel = "明天";
        } else {
            dateLabel = DateTimeUtils.getDayLabel(param.checkOutDate);
        }
        dateMap.put("checkOutDateStr", checkOutDateStr);
        dateMap.put("checkOutDateLabel", dateLabel);

        //凌晨入住标记
        boolean isEarly = timeZoneService.isEarlyMorning(timeZoneService.currentTime, timeZoneService.timeZoneId) && DateTimeUtils.compareDays(param.checkInDate, timeZoneService.getPreviousDayCalendar()) == 0;
        // "1" only when the service reports early morning for its current time and zone and
        // check-in is on the previous-day calendar day; otherwise "0".
        dateMap.put("isEarlyMorning", isEarly ? "1" : "0");

        HotelSearchDateModel hotelSearchDateModel = new HotelSearchDateModel();
        // The model carries full date-times alongside the map of display labels.
        hotelSearchDateModel.checkInDate = DateTimeUtils.formatDateTime(param.checkInDate);
        hotelSearchDateModel.checkOutDate = DateTimeUtils.formatDateTime(param.checkOutDate);
        hotelSearchDateModel.dateLabelMap = dateMap;

        // Writes into static state shared with HotelNativeMethodCallHandler before pushing it to
        // Flutter.
        HotelNativeMethodCallHandler.destinationBean.date = hotelSearchDateModel;
        syncSearchDataToFlutter();
    }

    private void syncSearchDataToFlutter() {
        // Without the home channel, nothing is sent and nothing is saved.
        if (HotelNativeMethodCallHandler.methodChannel == null)
            return;

        // Flutter receives the same serialized bean that is then saved.
        HotelNativeMethodCallHandler.methodChannel.invokeMethod("homepage_searchDataSyncCallback", JSON.toJSONString(HotelNativeMethodCallHandler.destinationBean));

        FlutterBeanDataUtil.saveSearchData(JSON.toJSONString(HotelNativeMethodCallHandler.destinationBean));
    }

    private void initTimeZoneAndRetry() {
        // The service is created once and kept, so later date syncs skip the fetch.
        if (timeZoneService == null) {
            timeZoneService = new IHotelTimeZoneService(hostActivity);
        }
        // Fetches for the city id held by HotelNativeMethodCallHandler. The callback ignores the
        // returned time and zone and replays the parked dates, which now pass the null check
        // because the service was assigned before the fetch.
        timeZoneService.fetchTimeZone(new IHotelTimeZoneService.IAcquireLocalTime() {

            @Override
            public void onLocalTimeAcquired(long globalTime, String cityTimeZone) {
                Log.d("TAG", "获取时区接口回来.....");
                updateSearchDate(pendingDateParam);
            }
        }, HotelNativeMethodCallHandler.cityId);
    }


}
