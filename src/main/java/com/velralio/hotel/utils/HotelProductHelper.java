/*
 * Static helpers for the hotel detail flow. They send a chosen room to the order page, the Flutter
 * room-detail pop-up, the photo pop-up or an H5 fill-in page. They also read prices, booking room
 * ids, bed text and addition-info lists from both Room objects and V6 product and rate-plan
 * objects. Order entry goes through openOrderPage, which writes prime-room, promotion and room
 * fields onto the submit parameter; a logged-out user is sent to the login route and the method
 * returns early. The static currentRoom is the only shared state: openFlutterRoomDetailPop writes
 * it through setCurrentRoom, and getCurrentRoom reads it back. Each price getter returns 0 instead
 * of failing when the room or product, or its price block, is null.
 */
package com.velralio.hotel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dp.android.elong.RouteConfig;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.activity.HotelBookActivity;
import com.velralio.hotel.activity.HotelDetailPopPhotoActivity;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.hotelbook.HotelBookActivity2;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.HotelCommentResponse;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.HotelProductInfoV6Rp;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.velralio.hotel.entity.RoomAdditionInfoV6;
import com.velralio.hotel.entity.RoomDetailPopFlutterParams;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RoomTypeInfoV6;
import com.velralio.hotel.entity.Share.HotelResponseShareInfo;
import com.velralio.hotel.performance.statistics.PerformanceManager;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.HotelMergeUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.urlroute.URLBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页产品相关的Helper类，统一处理新旧产品字段
 */
@NBSInstrumented
public class HotelProductHelper {

    /**
     * 打开房型详情弹框时记录的房型
     */
    public static Room currentRoom;

    /**
     * Entry point for callers that hold only a Context. The context must be a BaseVolleyActivity,
     * because it is cast without a check. It always passes primeRoom 1, so IsPrimeRoom ends false,
     * along with requestCode 0 and isRecRP false. Comment data is forwarded only when a details
     * response exists.
     */
    public static void openOrderPageFromContext(Context context, Room currentRoom, HotelDetailsResponse hotelResponse,
            HotelOrderSubmitParam submitParam) {
        if (hotelResponse == null) {
            openOrderPage((BaseVolleyActivity<?>) context, currentRoom, submitParam, 1,
                    0, false, null);
        } else {
            // The transform runs before the comment info is read, so the order page gets the
            // comment info as HotelUtilsDetailsTrans leaves it on the response.
            HotelUtilsDetailsTrans.transformDetailsResponse(hotelResponse);
            openOrderPage((BaseVolleyActivity<?>) context, currentRoom, submitParam,
                    1, 0, false, hotelResponse.getHotelDetailCommentInfo());
        }

    }

    /**
     * Fills submitParam from the chosen room and opens HotelOrderActivity, or the login route when
     * nobody is logged in. Both paths end with saveLastPage, so the page to return to is
     * remembered. requestCode serves as the login jump code and, only when the caller is
     * HotelBookActivity2, as the result code of the order page.
     */
    public static void openOrderPage(BaseVolleyActivity<?> activity, Room currentRoom, HotelOrderSubmitParam submitParam,
            int primeRoom, int requestCode, boolean isRecRP, HotelCommentResponse commentResponse) {
        // primeRoom 0 marks a prime room. Any other value, such as the 1 sent by
        // openOrderPageFromContext, sets the flag false.
        submitParam.IsPrimeRoom = primeRoom == 0;
        // The promotion type is set before the login check, so the parameter kept for after login
        // already carries it.
        setPromotionType(currentRoom, submitParam);
        // Logged-out path: the room is stored on submitParam and the method returns without
        // opening the order page.
        if (!User.getInstance().isLogin()) {
            // 未登陆跳转登陆并且跳转回该页面
            // 初始化原来参数
            submitParam.RoomInfo = currentRoom;
            Bundle bundle = new Bundle();

            // The submit parameter is initialised only while the activity is still valid.
            if (!HotelUtils.isActivityInvalid(activity)) {
                HotelUtils.initSubmitParam(submitParam);
                if (submitParam == null || submitParam.getHotelFillinInfo() == null || submitParam.getHotelFillinInfo().isNeedUnloginBtn) {
                    boolean isBoTao121Product = currentRoom.getBoTao121Product() != null?
                            currentRoom.getBoTao121Product().isBoTao121Product : false;
                }
            }
            bundle.putBoolean("isOrderFillin", false);
            // selectInstallment mirrors whether the detail page is in the foreground; the order
            // intent further down carries the same flag.
            bundle.putBoolean("selectInstallment", HotelDetailsActivity.sIsForeground);
            // requestCode is the jump code, so the caller receives the login result under that
            // code.
            URLBridge.createInnerRouter("account", "login").withExtras(bundle).withJumpCode(requestCode).start(activity);

            // 记住正确页面
            HotelLastPagePreferencesUtils.saveLastPage(activity);
            return;
        }

        // Monitoring starts only for the detail and book activities. Each starts its own monitor
        // first, then PerformanceManager with false; any other caller starts none.
        if (activity instanceof HotelDetailsActivity) {
            ((HotelDetailsActivity) activity).startPerformanceMonitor();
            PerformanceManager.startMonitor(false);
        } else if (activity instanceof HotelBookActivity) {
            ((HotelBookActivity) activity).startPerformance();
            PerformanceManager.startMonitor(false);
        }

        Intent mIntent = new Intent(activity, HotelOrderActivity.class);
        // 预付且发票模式为1时，传递发票主客人信息
        if (currentRoom.isPrepayRoom() && currentRoom.InvoiceMode == 1) {
            mIntent.putExtra("productInvoiceMainCustomers",
                    currentRoom.getRatePlanInfo().getProductInvoiceMainCustomers());
        }

        // The room travels to the order page inside the serialised submit parameter as well as
        // through the extras added below.
        submitParam.RoomInfo = currentRoom;
        // Resale products switch to pageType 2, book exactly getMinStocks() rooms and carry the
        // source order id; every other room uses pageType 0. For example, a resale room with min
        // stocks 2 sets RoomCount to 2.
        if (currentRoom.getIsResaleProduct()) {
            submitParam.pageType = 2;
            submitParam.RoomCount = currentRoom.getMinStocks();
            submitParam.ResaleSrcOrderId = currentRoom.getResaleSrcOrderId();
        } else {
            submitParam.pageType = 0;
        }

        HotelProductInfoV6.InterProductInfo interInfo = currentRoom.interInfo;
        // interInfo is added only when present, so the order page receives no such extra for rooms
        // without it.
        if (interInfo != null) {
            mIntent.putExtra("interInfo", interInfo);
        }
        mIntent.putExtra("isRecRP", isRecRP);
        mIntent.putExtra("HotelOrderSubmitParam", submitParam);
        mIntent.putExtra("HotelCommentResponse", commentResponse);
        mIntent.putExtra("selectInstallment", HotelDetailsActivity.sIsForeground);
        // Only HotelBookActivity2 gets a result back under requestCode; other callers start the
        // order page without a request code.
        if (activity instanceof HotelBookActivity2) {
            activity.startActivityForResult(mIntent, requestCode);
        } else {
            activity.startActivity(mIntent);
        }
        // 记住正确页面
        HotelLastPagePreferencesUtils.saveLastPage(activity);
    }

    /**
     * Writes the shared static room that getCurrentRoom returns; the last caller to write it wins.
     */
    public static void setCurrentRoom(Room room){
        HotelProductHelper.currentRoom = room;
    }

    public static Room getCurrentRoom() {
        return currentRoom;
    }

    /**
     * Default pop-up: showAllPrice is true and no share info or products response is passed.
     */
    public static void openFlutterRoomDetailPopDefault(Context context, Room currentRoom, HotelOrderSubmitParam pTempSubmitParam, HotelDetailsResponse hotelDetailsResponse,
                                                  int roomTotal, int status, int classType, boolean isNormalClick){
        openFlutterRoomDetailPop(context,currentRoom,pTempSubmitParam,hotelDetailsResponse,roomTotal,status,classType,null,isNormalClick,true,null);
    }

    /**
     * isGlobalPay is forwarded as the showAllPrice flag, together with the share info.
     */
    public static void openFlutterRoomDetailPopWithShare(Context context, Room currentRoom, HotelOrderSubmitParam pTempSubmitParam, HotelDetailsResponse hotelDetailsResponse,
                                                  int roomTotal, int status, int classType, boolean isNormalClick, boolean isGlobalPay, HotelResponseShareInfo hotelResponseShareInfo){
        openFlutterRoomDetailPop(context,currentRoom,pTempSubmitParam,hotelDetailsResponse,roomTotal,status,classType,null,isNormalClick,isGlobalPay,hotelResponseShareInfo);
    }

    /**
     * Forwards detailsResp, with showAllPrice true and no share info.
     */
    public static void openFlutterRoomDetailPopWithResp(Context context, Room currentRoom, HotelOrderSubmitParam pTempSubmitParam, HotelDetailsResponse hotelDetailsResponse,
                                                  int roomTotal, int status, int classType, GetHotelProductsByRoomTypeResp detailsResp,boolean isNormalClick){
        openFlutterRoomDetailPop(context,currentRoom,pTempSubmitParam,hotelDetailsResponse,roomTotal,status,classType,detailsResp,isNormalClick,true,null);
    }

    /**
     * Builds RoomDetailPopFlutterParams from the room and the submit parameter, serialises it to
     * JSON with Gson and opens the Flutter room-detail route with jump code 47. Boolean flags
     * travel as the strings "1" and "0". A null room returns before currentRoom is changed.
     */
    public static void openFlutterRoomDetailPop(Context context, Room currentRoom, HotelOrderSubmitParam pTempSubmitParam, HotelDetailsResponse hotelDetailsResponse,
                                                  int roomTotal, int status, int classType, GetHotelProductsByRoomTypeResp detailsResp,boolean isNormalClick, boolean showAllPrice, HotelResponseShareInfo hotelResponseShareInfo){
        if(currentRoom == null){
            return;
        }
        setCurrentRoom(currentRoom);
        RoomDetailPopFlutterParams params = new RoomDetailPopFlutterParams();
        // A normal click sends type "2"; any other entry sends "3".
        params.type = isNormalClick? "2":"3";
        params.room = currentRoom;
        params.showAllPrice = showAllPrice? "1":"0";
        params.isGlobal = HotelMergeUtils.isGlobal? "1":"0";
        // Day count between ArriveDate and LeaveDate from DateTimeUtils.daysBetween.
        // pTempSubmitParam must not be null, since its fields are read here and below.
        params.intervalDays = DateTimeUtils.daysBetween(pTempSubmitParam.ArriveDate, pTempSubmitParam.LeaveDate);
        // roomTotal is sent as a string; for example, 3 becomes "3".
        params.roomType = "" + roomTotal;
        params.srcRp = currentRoom.getSrcRp();
        // The share info is nested as its own JSON string inside the params JSON, which is
        // serialised again below.
        params.shareInfo = NBSGsonInstrumentation.toJson(new Gson(), hotelResponseShareInfo);
        params.HotelId = pTempSubmitParam.HotelId;
        params.ecpType = pTempSubmitParam.ecpType;
        Bundle flutterBundle = new Bundle();
        flutterBundle.putString("dataJson", NBSGsonInstrumentation.toJson(new Gson(), params));
        // The Flutter container reads the target page from the route key and the payload from
        // dataJson.
        flutterBundle.putString("route", RouteConfig.FlutterHotelFillroomdetailpop.getRoutePath());
        URLBridge.createInnerRouter("flutter", "page").withExtras(flutterBundle).withJumpCode(47).start(context);
    }

    /**
     * 从id找到对应的roomgroup
     */
    public static RoomGroupInfo findRoomGroupById(List<RoomGroupInfo> roomGroupInfos, String roomGroupId) {
        // Returns null for a null or empty list or an empty id. Otherwise it returns the first
        // group whose mroom id equals roomGroupId, or null if none matches.
        if (roomGroupInfos == null || roomGroupInfos.size() <= 0 || HotelUtils.isEmpty((Object) roomGroupId)) {
            return null;
        }

        for (RoomGroupInfo groupInfo : roomGroupInfos) {
            if (roomGroupId.equals(groupInfo.getMroomId())) {
                return groupInfo;
            }
        }

        return null;
    }

    /**
     * 获取房间的预定ID
     */
    public static String getBookingMroomId(Room room) {
        // An upgraded room books under its pre-upgrade room type id when that id is non-empty.
        // Otherwise the room's own mroom id is returned.
        String mroomId = room.getMroomId();
        if (room.isIsUpgradeRoom() && !HotelUtils.isEmpty((Object) room.getBeforeUpgradeMRoomTypeId())) {
            return room.getBeforeUpgradeMRoomTypeId();
        }
        return mroomId;
    }

    public static String getBookingMroomIdFromProduct(HotelProductInfoV6 product) {
        String mroomId = product.getMroomId();
        // Same rule for V6 products: when flag 3 is set and getBeforeMRoomId is non-empty, that id
        // is booked instead of the product's mroom id.
        if (product.getTheStateFromTheFlags(3) && !HotelUtils.isEmpty((Object) product.getBeforeMRoomId())) {
            return product.getBeforeMRoomId();
        }
        return mroomId;
    }

    /**
     * Pass-through of the product's mroom id, kept alongside the booking variant above.
     */
    public static String getProductMroomId(HotelProductInfoV6 product) {
        return product.getMroomId();
    }

    /**
     * Pass-through for the rate-plan form.
     */
    public static String getProductRpMroomId(HotelProductInfoV6Rp item) {
        return item.getMroomId();
    }

    /**
     * Keeps only items keyed window, network, floor, area, personnum, board or smoke whose Content
     * is non-empty, in their original list order. A missing or empty list yields an empty list,
     * never null.
     */
    public static List<RoomAdditionInfo> filterDisplayAdditionInfos(RoomGroupInfo group){
        ArrayList<RoomAdditionInfo> resultList = new ArrayList<>();
        List<RoomAdditionInfo> infos = group.getAdditionInfoList();
        if (HotelUtils.isEmpty((Object) infos)) {
            return resultList;
        }
        for (RoomAdditionInfo item : infos) {
            if ("window".equals(item.Key) && !HotelUtils.isEmpty((Object) item.Content)){
                resultList.add(item);
            } else if ("network".equals(item.Key) && !HotelUtils.isEmpty((Object) item.Content)){
                resultList.add(item);
            } else if ("floor".equals(item.Key) && !HotelUtils.isEmpty((Object) item.Content)){
                resultList.add(item);
            } else if ("area".equals(item.Key) && !HotelUtils.isEmpty((Object) item.Content)){
                resultList.add(item);
            } else if ("personnum".equals(item.Key) && !HotelUtils.isEmpty((Object) item.Content)){
                resultList.add(item);
            } else if ("board".equals(item.Key) && !HotelUtils.isEmpty((Object) item.Content)){
                resultList.add(item);
            } else if ("smoke".equals(item.Key) && !HotelUtils.isEmpty((Object) item.Content)){
                resultList.add(item);
            }
        }
        return resultList;
    }

    /**
     * Same key set and the same non-empty Content rule as filterDisplayAdditionInfos, read from a
     * Room instead of a RoomGroupInfo.
     */
    public static List<RoomAdditionInfo> filterSmokeAndDisplayAdditionInfos(Room room) {
        ArrayList<RoomAdditionInfo> resultList = new ArrayList<RoomAdditionInfo>();
        List<RoomAdditionInfo> infos = room.getAdditionInfoList();
        if (HotelUtils.isEmpty((Object) infos)) {
            return resultList;
        }

        for (RoomAdditionInfo item : infos) {
            if ("window".equals(item.Key) && !HotelUtils.isEmpty((Object) item.Content)) {
                resultList.add(item);
            } else if ("network".equals(item.Key) && !HotelUtils.isEmpty((Object) item.Content)) {
                resultList.add(item);
            } else if ("floor".equals(item.Key) && !HotelUtils.isEmpty((Object) item.Content)) {
                resultList.add(item);
            } else if ("area".equals(item.Key) && !HotelUtils.isEmpty((Object) item.Content)) {
                resultList.add(item);
            } else if ("personnum".equals(item.Key) && !HotelUtils.isEmpty((Object) item.Content)) {
                resultList.add(item);
            } else if ("board".equals(item.Key) && !HotelUtils.isEmpty((Object) item.Content)) {
                resultList.add(item);
            } else if ("smoke".equals(item.Key) && !HotelUtils.isEmpty((Object) item.Content)) {
                resultList.add(item);
            }
        }

        return resultList;
    }

    /**
     * List-row variant: compared with filterDisplayAdditionInfos it adds bed and airConditioning
     * and drops smoke. Content must still be non-empty, and input order is kept.
     */
    public static List<RoomAdditionInfo> filterAdditionInfosForList(RoomGroupInfo group){
        ArrayList<RoomAdditionInfo> resultList = new ArrayList<>();
        List<RoomAdditionInfo> infos = group.getAdditionInfoList();
        if (HotelUtils.isEmpty((Object) infos)) {
            return resultList;
        }

        for (RoomAdditionInfo item : infos) {
            if ("window".equals(item.Key) && !HotelUtils.isEmpty((Object) item.Content)){
                resultList.add(item);
            } else if ("network".equals(item.Key) && !HotelUtils.isEmpty((Object) item.Content)){
                resultList.add(item);
            } else if ("floor".equals(item.Key) && !HotelUtils.isEmpty((Object) item.Content)){
                resultList.add(item);
            } else if ("area".equals(item.Key) && !HotelUtils.isEmpty((Object) item.Content)){
                resultList.add(item);
            } else if ("bed".equals(item.Key) && !HotelUtils.isEmpty((Object) item.Content)){
                resultList.add(item);
            } else if ("personnum".equals(item.Key) && !HotelUtils.isEmpty((Object) item.Content)){
                resultList.add(item);
            } else if ("board".equals(item.Key) && !HotelUtils.isEmpty((Object) item.Content)){
                resultList.add(item);
            } else if ("airConditioning".equals(item.Key) && !HotelUtils.isEmpty((Object) item.Content)){
                resultList.add(item);
            }
        }
        return resultList;
    }

    public static double getRoomPriceWithCoupon(Room room, boolean isCny) {
        if (room == null) {
            return 0;
        }
        if (room.getPriceInfo() == null) {
            return 0;
        }
        // CNY returns the coupon-deducted average plus the total RMB tax; for example, a 300
        // average and 45 tax give 345. Other currencies return the average subtotal with no tax
        // added.
        if (isCny) {
            // 如果是 卡券房，需要获取 含卡券均价
            double aveTotalPrice = room.getPriceInfo().getAveragePriceSubCouponTotal().doubleValue();
            return aveTotalPrice + room.getPriceInfo().getTotalTaxPriceRmbDouble();
        } else {
            return room.getPriceInfo().getAveragePriceSubTotal();
        }
    }

    /**
     * 获取房间的单价
     */
    public static double getRoomPriceForDisplay(Room room, boolean isCny) {
        if (room == null) {
            return 0;
        }
        if (room.getPriceInfo() == null) {
            return 0;
        }
        // CNY shows the average subtotal; any other currency shows the RMB average.
        if (isCny) {
            return room.getPriceInfo().getAveragePriceSubTotal();
        }
        return room.PriceInfo.getAveragePriceRmb();
    }

    /**
     * 获取平均价
     */
    public static double getRoomAveragePriceRmb(Room room) {
        if (room == null) {
            return 0;
        }
        if (room.getPriceInfo() == null) {
            return 0;
        }
        // Reads the RMB average with no currency switch; null room or price info has already
        // returned 0.
        return room.PriceInfo.getAveragePriceRmb();
    }

    /**
     * 获取房间价格
     */
    public static double getRoomTotalOrAveragePrice(Room room, boolean isPayInCNY) {
        if (room == null) {
            return 0;
        }
        if (room.getPriceInfo() == null) {
            return 0;
        }
        // CNY payment returns the total RMB price; otherwise the RMB average price is returned, so
        // the two branches give amounts on different scales.
        if (isPayInCNY) {
            return room.PriceInfo.getTotalPriceRmb();
        }
        return room.PriceInfo.getAveragePriceRmb();
    }

    /**
     * 获取平均税
     */
    public static double getAverageTaxPerPerson(Room room, boolean isCny, int persons) {
        // persons of zero or less returns 0 before any division can happen.
        if (room == null || persons <= 0) {
            return 0;
        }
        if (room.getPriceInfo() == null) {
            return 0;
        }
        double tax = 0;
        // The non-CNY path splits the total RMB tax evenly; for example, 90 tax for 3 persons
        // gives 30.0. The CNY path returns the total tax as it is.
        if (isCny) {
            tax = room.PriceInfo.getTotalTaxPriceRmbDouble();
        } else {
            tax = room.PriceInfo.getTotalTaxPriceRmbDouble() * 1.0 / persons;
        }
        return tax;
    }

    /**
     * 获取价格的显示数值
     */
    public static double getProductPriceForDisplay(HotelProductInfoV6 product, boolean isCny) {
        if (product == null) {
            return 0;
        }
        if (product.getPrice() == null) {
            return 0;
        }
        // CNY reads the sub price and other currencies the base price; a null product or price
        // block returns 0.
        if (isCny) {
            return product.getPrice().getSubPriceDouble();
        }

        return product.getPrice().getPriceDouble();
    }

    /**
     * Rate-plan counterpart of getProductPriceForDisplay, with the same branches and null
     * handling.
     */
    public static double getProductRpPriceForDisplay(HotelProductInfoV6Rp product, boolean isCny) {
        if (product == null) {
            return 0;
        }
        if (product.getPrice() == null) {
            return 0;
        }
        if (isCny) {
            return product.getPrice().getSubPriceDouble();
        }

        return product.getPrice().getPriceDouble();
    }

    /**
     * 获取产品的价格
     */
    public static double getProductPriceRmb(HotelProductInfoV6 product) {
        if (product == null) {
            return 0;
        }
        if (product.getPrice() == null) {
            return 0;
        }

        // Returns the base price with no currency switch, matching the non-CNY branch of
        // getProductPriceForDisplay.
        return product.getPrice().getPriceDouble();
    }

    /**
     * 获取产品的总价的显示数值
     */
    public static double getProductTotalPriceForDisplay(HotelProductInfoV6 product, boolean isCny) {
        if (product == null) {
            return 0;
        }

        if (product.getPrice() == null) {
            return 0;
        }

        // CNY adds the total RMB tax to the RMB total; for example, 600 + 90 = 690. Other
        // currencies fall back to the single base price rather than a total.
        if (isCny) {
            return product.getPrice().getTotalRmbDouble() + product.getPrice().getTotalTaxPriceRmbDouble();
        } else {
            return product.getPrice().getPriceDouble();
        }
    }

    /**
     * 获取产品的总价的显示数值
     */
    public static double getProductSubTotalPriceForDisplay(HotelProductInfoV6 product, boolean isCny) {
        if (product == null) {
            return 0;
        }
        if (product.getPrice() == null) {
            return 0;
        }
        // CNY uses the subtotal plus the total tax; for example, 540 + 90 = 630. Otherwise the sub
        // price is returned.
        if (isCny) {
            return product.getPrice().getSubTotalPriceDouble() + product.getPrice().getTotalTaxPriceRmbDouble();
        } else {
            return product.getPrice().getSubPriceDouble();
        }
    }

    /**
     * Rate-plan counterpart of getProductTotalPriceForDisplay, with the same sums.
     */
    public static double getProductRpTotalPriceForDisplay(HotelProductInfoV6Rp product, boolean isCny) {
        if (product == null) {
            return 0;
        }

        if (product.getPrice() == null) {
            return 0;
        }

        if (isCny) {
            return product.getPrice().getTotalRmbDouble() + product.getPrice().getTotalTaxPriceRmbDouble();
        } else {
            return product.getPrice().getPriceDouble();
        }
    }

    /**
     * Rate-plan counterpart of getProductSubTotalPriceForDisplay, with the same sums.
     */
    public static double getProductRpSubTotalPriceForDisplay(HotelProductInfoV6Rp product, boolean isCny) {
        if (product == null) {
            return 0;
        }
        if (product.getPrice() == null) {
            return 0;
        }
        if (isCny) {
            return product.getPrice().getSubTotalPriceDouble() + product.getPrice().getTotalTaxPriceRmbDouble();
        } else {
            return product.getPrice().getSubPriceDouble();
        }
    }

    /**
     * Rate-plan counterpart of getProductPriceRmb: the base price, or 0 when the product or price
     * block is null.
     */
    public static double getProductRpPriceRmb(HotelProductInfoV6Rp product) {
        if (product == null) {
            return 0;
        }
        if (product.getPrice() == null) {
            return 0;
        }

        return product.getPrice().getPriceDouble();
    }

    /**
     * Bed text prefers DetailContent over Content. When the last addition item is the bed entry,
     * it is used directly and no scan happens. Otherwise every item is scanned, and the last bed
     * item with non-empty text wins, since later matches overwrite bed. Returns an empty string
     * when nothing fits.
     */
    public static String getBedDescriptionFromGroup(RoomGroupInfo group) {
        String bed = "";
        List<RoomAdditionInfo> infos = group.getAdditionInfoList();
        if (HotelUtils.isEmpty((Object) infos)) {
            return bed;
        }

        if (infos.get(infos.size() - 1) != null && "bed".equals(infos.get(infos.size() - 1).Key)) {
            RoomAdditionInfo item = infos.get(infos.size() - 1);
            if (item != null) {
                if (StringUtils.isNotEmpty(item.getDetailContent())) {
                    bed = item.getDetailContent();
                } else if (StringUtils.isNotEmpty(item.Content)) {
                    bed = item.Content;
                }
            }
        } else {
            for (RoomAdditionInfo item : infos) {
                if ("bed".equals(item.Key)) {
                    if (StringUtils.isNotEmpty(item.getDetailContent())) {
                        bed = item.getDetailContent();
                    } else if (StringUtils.isNotEmpty(item.Content)) {
                        bed = item.Content;
                    }
                }
            }
        }

        return bed;
    }

    /**
     * Room-type variant keeping only window, network, floor, area and personnum items with
     * non-empty content; board and smoke are not kept here.
     */
    public static List<RoomAdditionInfoV6> filterDisplayAdditionInfosFromRoomType(RoomTypeInfoV6 roomInfo){
        ArrayList<RoomAdditionInfoV6> resultList = new ArrayList<>();
        List<RoomAdditionInfoV6> infos = roomInfo.getAdditionList();
        if (HotelUtils.isEmpty((Object) infos)) {
            return resultList;
        }
        for (RoomAdditionInfoV6 item : infos) {
            if ("window".equals(item.getKey()) && !HotelUtils.isEmpty((Object) item.getContent())){
                resultList.add(item);
            } else if ("network".equals(item.getKey()) && !HotelUtils.isEmpty((Object) item.getContent())){
                resultList.add(item);
            } else if ("floor".equals(item.getKey()) && !HotelUtils.isEmpty((Object) item.getContent())){
                resultList.add(item);
            } else if ("area".equals(item.getKey()) && !HotelUtils.isEmpty((Object) item.getContent())){
                resultList.add(item);
            } else if ("personnum".equals(item.getKey()) && !HotelUtils.isEmpty((Object) item.getContent())){
                resultList.add(item);
            }
        }
        return resultList;
    }

    /**
     * Same last-item shortcut and full scan as getBedDescriptionFromGroup, using the V6 getters;
     * an empty string results when no bed text exists.
     */
    public static String getBedDescriptionFromRoomType(RoomTypeInfoV6 roomInfo){
        String bed = "";
        List<RoomAdditionInfoV6> infos = roomInfo.getAdditionList();
        if (HotelUtils.isEmpty((Object) infos)) {
            return bed;
        }

        if (infos.get(infos.size() - 1) != null && "bed".equals(infos.get(infos.size() - 1).getKey())) {
            RoomAdditionInfoV6 item = infos.get(infos.size() - 1);
            if (item != null) {
                if (StringUtils.isNotEmpty(item.getDetailContent())) {
                    bed = item.getDetailContent();
                } else if (StringUtils.isNotEmpty(item.getContent())) {
                    bed = item.getContent();
                }
            }
        } else {
            for (RoomAdditionInfoV6 item : infos) {
                if ("bed".equals(item.getKey())) {
                    if (StringUtils.isNotEmpty(item.getDetailContent())) {
                        bed = item.getDetailContent();
                    } else if (StringUtils.isNotEmpty(item.getContent())) {
                        bed = item.getContent();
                    }
                }
            }
        }
        return bed;
    }

    /**
     * 在这动态加上promotionType
     */
    public static void setPromotionType(Room mMyRoom, HotelOrderSubmitParam pTempSubmitParam) {
        // Priority order: phone-only 2004, then Dragon card 0, last-minute 2002, time-limited
        // 2001, otherwise 2000. A phone-only room gets 2004 even for a Dragon VIP, and a
        // last-minute room that is also time-limited gets 2002.
        boolean isDragon = false;
        // Dragon pricing applies only when the room's member level is 4 and the logged-in user is
        // a Dragon VIP; a logged-out user never qualifies.
        if (mMyRoom.getMemberLevel() == 4) {
            // 龙卡
            if (User.getInstance().isLogin()) {
                isDragon = User.getInstance().isDragonVIP();
            }
        }
        if (mMyRoom.isIsPhoneOnly()) {
            // 手机专享
            pTempSubmitParam.promotionType = 2004;
        } else if (isDragon) {
            // 龙卡房
            pTempSubmitParam.promotionType = 0;
        } else if (mMyRoom.isIsLastMinutesRoom()) {
            pTempSubmitParam.promotionType = 2002;
        } else if (mMyRoom.isIsTimeLimit()) {
            pTempSubmitParam.promotionType = 2001;
        } else {
            pTempSubmitParam.promotionType = 2000;
        }
    }

    /**
     * Copies only the image list, name and addition infos into a new RoomGroupInfo inside a fresh
     * submit parameter, with Header and extended info set to null, plus the hotel name and
     * address. The photo activity starts only when the group has at least one image; status is
     * passed as fromPage.
     */
    public static void openRoomPhotoPopFromContext(Context mContext, HotelDetailsResponseNew hotelDetailsResponseNew, RoomGroupInfo roomGroupInfo, int status) {
        if (null == roomGroupInfo) {
            return;
        }
        Intent mIntent = new Intent(mContext, HotelDetailPopPhotoActivity.class);
        HotelOrderSubmitParam submitParam = new HotelOrderSubmitParam();
        submitParam.Header = null;
        submitParam.setCanBeExtendedInfo(null);
        submitParam.HotelName = hotelDetailsResponseNew.getName();
        submitParam.HotelAdress = hotelDetailsResponseNew.getAddress();
        RoomGroupInfo roomGroup = new RoomGroupInfo();
        roomGroup.setImageList(roomGroupInfo.getImageList());
        roomGroup.setName(roomGroupInfo.getName());
        roomGroup.setAdditionInfoList(roomGroupInfo.getAdditionInfoList());
        submitParam.RoomGroupInfo = roomGroup;
        if (roomGroupInfo != null && roomGroupInfo.getImageList() != null && roomGroupInfo.getImageList().size() > 0) {
            mIntent.putExtra("HotelOrderPhotoParam", submitParam);
            mIntent.putExtra("fromPage", status);
            mContext.startActivity(mIntent);
        }
    }

    /**
     * Activity variant: passes pos as the starting position and uses status as the request code
     * for startActivityForResult, so the caller gets a result back.
     */
    public static void openRoomPhotoPop(Activity mContext, HotelDetailsResponseNew hotelDetailsResponseNew,
                                               RoomGroupInfo roomGroupInfo, int pos, int status) {
        if (null == roomGroupInfo) {
            return;
        }
        Intent mIntent = new Intent(mContext, HotelDetailPopPhotoActivity.class);
        HotelOrderSubmitParam submitParam = new HotelOrderSubmitParam();
        submitParam.Header = null;
        submitParam.setCanBeExtendedInfo(null);
        submitParam.HotelName = hotelDetailsResponseNew.getName();
        submitParam.HotelAdress = hotelDetailsResponseNew.getAddress();
        RoomGroupInfo roomGroup = new RoomGroupInfo();
        roomGroup.setImageList(roomGroupInfo.getImageList());
        roomGroup.setName(roomGroupInfo.getName());
        roomGroup.setAdditionInfoList(roomGroupInfo.getAdditionInfoList());
        submitParam.RoomGroupInfo = roomGroup;
        if (roomGroupInfo != null && roomGroupInfo.getImageList() != null && roomGroupInfo.getImageList().size() > 0) {
            mIntent.putExtra("HotelOrderPhotoParam", submitParam);
            mIntent.putExtra("position", pos);
            mContext.startActivityForResult(mIntent, status);
        }
    }

    /**
     * Logged-out users go to login with requestCode as the jump code; logged-in users open the H5
     * fill-in URL from the product's hour info. saveLastPage runs in every case, including a null
     * product.
     */
    public static void jumpToFillingFromProductRp(BaseVolleyActivity<?> activity, HotelProductInfoV6Rp product, int requestCode) {
        if (!User.getInstance().isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isOrderFillin", false);
            URLBridge.createInnerRouter("account", "login").withExtras(bundle).withJumpCode(requestCode).start(activity);
        } else if (product != null) {
            HotelUtils.openUrl(activity, product.getHourInfo().getJumpH5FillingUrl(), false, false, new boolean[0]);
        }
        HotelLastPagePreferencesUtils.saveLastPage(activity);
    }

    /**
     * Room counterpart of jumpToFillingFromProductRp, reading the fill-in URL from
     * getHourRoomInfo.
     */
    public static void jumpToFillingFromRoom(BaseVolleyActivity<?> activity, Room room, int requestCode) {
        if (!User.getInstance().isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isOrderFillin", false);
            URLBridge.createInnerRouter("account", "login").withExtras(bundle).withJumpCode(requestCode).start(activity);
        } else if (room != null) {
            HotelUtils.openUrl(activity, room.getHourRoomInfo().getJumpH5FillingUrl(), false, false, new boolean[0]);
        }
        HotelLastPagePreferencesUtils.saveLastPage(activity);
    }

    /**
     * Builds and records the bookhotel info event: hotel id, list position, star rating, promotion
     * type, stay dates, product, room and city fields. prmt is whatever promotionType submitParam
     * holds at call time.
     */
    public static void trackBookHotelEvent(int position, HotelProductInfoV6Rp product, HotelOrderSubmitParam submitParam, Context context) {
        InfoEvent event = new InfoEvent();
        event.put("hid", submitParam.HotelId);
        event.put("hsn", position);
        event.put("hstr", submitParam.star);
        event.put("prmt", submitParam.promotionType);
        // rvt is 1 for prepay, 2 when flag 0 is set, and 3 otherwise; prepay is checked first.
        if (product.isPrepayRoom()) {
            event.put("rvt", 1);
        } else if (product.getTheStateFromTheFlags(0)) {
            event.put("rvt", 2);
        } else {
            event.put("rvt", 3);
        }
        event.put("ocit", submitParam.ArriveDate);
        event.put("ocot", submitParam.LeaveDate);
        event.put("rpid", product.getProductId());
        event.put("rpnm", product.getName());
        event.put("rid", product.getRoomId());
        event.put("rnm", submitParam.getRoomTypeName());
        event.put("rnum", submitParam.getRoomCount());
        event.put("hcty", submitParam.cityId);
        HotelProjecMarktTools.recordInfoEvent(context, "bookhotelPage", "bookhotel", event);
    }

    /**
     * Same event and rvt rule, built from a V6 product instead of a rate-plan item.
     */
    public static void trackBookHotelEvent(int position, HotelProductInfoV6 product, HotelOrderSubmitParam submitParam, Context context) {
        InfoEvent event = new InfoEvent();
        event.put("hid", submitParam.HotelId);
        event.put("hsn", position);
        event.put("hstr", submitParam.star);
        event.put("prmt", submitParam.promotionType);
        if (product.isPrepayRoom()) {
            event.put("rvt", 1);
        } else if (product.getTheStateFromTheFlags(0)) {
            event.put("rvt", 2);
        } else {
            event.put("rvt", 3);
        }
        event.put("ocit", submitParam.ArriveDate);
        event.put("ocot", submitParam.LeaveDate);
        event.put("rpid", product.getProductId());
        event.put("rpnm", product.getName());
        event.put("rid", product.getRoomId());
        event.put("rnm", submitParam.getRoomTypeName());
        event.put("rnum", submitParam.getRoomCount());
        event.put("hcty", submitParam.cityId);
        HotelProjecMarktTools.recordInfoEvent(context, "bookhotelPage", "bookhotel", event);
    }

}
