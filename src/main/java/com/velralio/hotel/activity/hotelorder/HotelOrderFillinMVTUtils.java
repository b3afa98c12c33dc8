package com.velralio.hotel.activity.hotelorder;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.PriceModelInfo;
import com.velralio.hotel.entity.ProductPromotionInRoomNightResp;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.utils.HotelProjecMarktTools;

import java.util.Calendar;
import java.util.HashMap;

/**
 * The order fill-in page's tracking (page "hotelFillingOrderPage"): clicks, page info and the
 * operation flow of its requests and checks, each recorded as a click or an info event whose
 * "etinf" holds the values of the call.
 */
public class HotelOrderFillinMVTUtils {

    public static final String PAGE = "hotelFillingOrderPage";

    private static void info(Context context, String action, JSONObject etinf) {
        InfoEvent event = new InfoEvent();
        event.put("etinf", etinf);
        HotelProjecMarktTools.recordInfoEvent(context, PAGE, action, event);
    }

    private static JSONObject order(HotelOrderSubmitParam param) {
        JSONObject o = new JSONObject();
        if (param != null) {
            o.put("hid", param.getHotelId());
            o.put("rid", param.getRoomTypeId());
            o.put("pid", param.productId);
            o.put("rnum", param.RoomCount);
        }
        return o;
    }

    private static JSONObject values(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.put(String.valueOf(kv[i]), kv[i + 1] instanceof String || kv[i + 1] instanceof Number
                    || kv[i + 1] instanceof Boolean || kv[i + 1] == null ? kv[i + 1] : JSON.toJSON(kv[i + 1]));
        }
        return o;
    }

    /** One step of the page's operation flow: its name, result code, message and extra text. */
    public static void recordOperaFlow(HotelOrderActivity activity, HotelOrderSubmitParam param, String step, String code, String message, String extra) {
        JSONObject o = order(param);
        o.put("step", step);
        o.put("code", code);
        o.put("msg", message);
        o.put("extra", extra);
        info(activity, "fillOperaFlow", o);
    }

    public static void recordFlow(HotelOrderActivity activity, HotelOrderSubmitParam param, String step, String code, String message, String extra) {
        recordOperaFlow(activity, param, step, code, message, extra);
    }

    public static void recordFlowEvent(HotelOrderActivity activity, HotelOrderSubmitParam param, String step, String code, String message, String extra) {
        recordOperaFlow(activity, param, step, code, message, extra);
    }

    public static void recordOperationFlow(HotelOrderActivity activity, HotelOrderSubmitParam param, String step, String code, String message, String extra) {
        recordOperaFlow(activity, param, step, code, message, extra);
    }

    public static void trackOperaFlow(HotelOrderActivity activity, HotelOrderSubmitParam param, String step, String code, String message, String extra) {
        recordOperaFlow(activity, param, step, code, message, extra);
    }

    public static void trackFlowStep(HotelOrderActivity activity, HotelOrderSubmitParam param, String step, String code, String message, String extra) {
        recordOperaFlow(activity, param, step, code, message, extra);
    }

    public static void trackFlowResult(HotelOrderActivity activity, int result, String code, String message) {
        info(activity, "fillOperaFlowResult", values("result", result, "code", code, "msg", message));
    }

    public static void recordClickEvent(HotelOrderActivity activity, HotelOrderSubmitParam param, String action) {
        HotelProjecMarktTools.recordClickEvent(activity, PAGE, action);
    }

    public static void recordMvt(HotelOrderActivity activity, HotelOrderSubmitParam param, String action) {
        info(activity, action, order(param));
    }

    public static void recordLoginClick(HotelOrderActivity activity) {
        HotelProjecMarktTools.recordClickEvent(activity, PAGE, "login");
    }

    public static void recordRoomNumOver(HotelOrderActivity activity) {
        HotelProjecMarktTools.recordClickEvent(activity, PAGE, "roomnumover");
    }

    public static void recordFreeAdditionShow(HotelOrderActivity activity) {
        HotelProjecMarktTools.recordClickEvent(activity, PAGE, "freeadditionshow");
    }

    public static void recordRoomCount(HotelOrderActivity activity, int count) {
        info(activity, "roomnum", values("rnum", count));
    }

    public static void recordStayDates(HotelOrderActivity activity, Calendar checkIn, Calendar checkOut) {
        info(activity, "staydates", values("cin", checkIn == null ? null : checkIn.getTimeInMillis(),
                "cout", checkOut == null ? null : checkOut.getTimeInMillis()));
    }

    public static void trackStayTime(HotelOrderActivity activity, double seconds) {
        info(activity, "staytime", values("time", seconds));
    }

    public static void recordPageOpen(HotelOrderActivity activity, HotelOrderSubmitParam param) {
        HotelProjecMarktTools.recordShowEvent(activity, PAGE);
        info(activity, "pageopen", order(param));
    }

    public static void recordPageInfo(HotelOrderActivity activity, HotelOrderSubmitParam param, boolean login) {
        JSONObject o = order(param);
        o.put("login", login);
        info(activity, "pageinfo", o);
    }

    public static void trackFillinPage(HotelOrderActivity activity, String action, boolean flag) {
        info(activity, action, values("flag", flag));
    }

    public static void recordTraceToken(Context context, String traceToken) {
        info(context, "tracetoken", values("token", traceToken));
    }

    public static void recordOrderNewOld(HotelOrderActivity activity, int orderNewOld) {
        info(activity, "ordernewold", values("type", orderNewOld));
    }

    public static void recordFunctionModules(HotelOrderActivity activity, String modules) {
        info(activity, "modules", values("modules", modules));
    }

    public static void recordHoldingTime(HotelOrderActivity activity, boolean matched, String time) {
        info(activity, "holdingtime", values("matched", matched, "time", time));
    }

    public static void recordImmediateArrive(HotelOrderActivity activity, boolean immediate) {
        info(activity, "immediatearrive", values("immediate", immediate));
    }

    public static void recordNextStep(HotelOrderActivity activity, int payType, boolean holdingTimeMatched) {
        info(activity, "nextstep", values("paytype", payType, "matched", holdingTimeMatched));
    }

    public static void recordSubmitResult(HotelOrderActivity activity, String code, String message) {
        info(activity, "submitresult", values("code", code, "msg", message));
    }

    public static void recordInitError(HotelOrderActivity activity, int type, String code, String message) {
        info(activity, "initerror", values("type", type, "code", code, "msg", message));
    }

    public static void recordErrorDialog(HotelOrderActivity activity, String code, String message) {
        info(activity, "errordialog", values("code", code, "msg", message));
    }

    public static void trackErrorDialog(HotelOrderActivity activity, int type, String code, String message) {
        info(activity, "errordialog", values("type", type, "code", code, "msg", message));
    }

    public static void trackNoRoomDialog(HotelOrderActivity activity, int type) {
        info(activity, "noroomdialog", values("type", type));
    }

    public static void recordDialogAction(HotelOrderActivity activity, int type, String button, String message) {
        info(activity, "dialog", values("type", type, "button", button, "msg", message));
    }

    public static void recordDialogClick(HotelOrderActivity activity, int type, String button, String message) {
        recordDialogAction(activity, type, button, message);
    }

    public static void recordDialogConfirm(HotelOrderActivity activity, String message) {
        info(activity, "dialogconfirm", values("msg", message));
    }

    public static void recordEntitlementCloudState(HotelOrderActivity activity, int state) {
        info(activity, "entitlementcloud", values("state", state));
    }

    public static void recordEntitlementCloudResult(HotelOrderActivity activity, int result) {
        info(activity, "entitlementcloudresult", values("result", result));
    }

    public static void trackEntitlementCloud(HotelOrderActivity activity, int state) {
        recordEntitlementCloudState(activity, state);
    }

    public static void recordPromotion(HotelOrderActivity activity, ProductPromotionInRoomNightResp resp) {
        info(activity, "roomnightpromotion", values("resp", resp));
    }

    public static void trackPromotion(HotelOrderActivity activity, ProductPromotionInRoomNightResp resp) {
        recordPromotion(activity, resp);
    }

    public static void recordPromotionWithParam(HotelOrderActivity activity, ProductPromotionInRoomNightResp resp, HotelOrderSubmitParam param) {
        JSONObject o = order(param);
        o.put("resp", JSON.toJSON(resp));
        info(activity, "roomnightpromotion", o);
    }

    public static void trackPromotionParams(HotelOrderActivity activity, ProductPromotionInRoomNightResp resp, HotelOrderSubmitParam param) {
        recordPromotionWithParam(activity, resp, param);
    }

    public static void trackPromotionCheck(HotelOrderActivity activity, int index, boolean checked) {
        info(activity, "promotioncheck", values("index", index, "checked", checked));
    }

    public static void trackPromotionShow(HotelOrderActivity activity, String action, String text, HashMap<Integer, Integer> shown) {
        info(activity, action, values("text", text, "shown", shown));
    }

    public static void recordPriceInfo(HotelOrderActivity activity, HotelOrderSubmitParam param, Object extra, PriceModelInfo price) {
        JSONObject o = order(param);
        o.put("extra", extra == null ? null : JSON.toJSON(extra));
        o.put("price", JSON.toJSON(price));
        info(activity, "priceinfo", o);
    }

    public static void recordUpgradeRecommend(HotelOrderActivity activity, HotelOrderSubmitParam param, HotelDetailsResponse details, PriceModelInfo price) {
        JSONObject o = order(param);
        o.put("price", JSON.toJSON(price));
        info(activity, "upgraderecommend", o);
    }

    public static void trackRecommendRequest(HotelOrderActivity activity, Object request, Object response, Object extra) {
        info(activity, "recommendrequest", values("req", request, "resp", response, "extra", extra));
    }

    public static void trackUpgradeShown(HotelOrderActivity activity, int count) {
        info(activity, "upgradeshow", values("count", count));
    }

    public static void trackUpgradeChecked(HotelOrderActivity activity, int index) {
        info(activity, "upgradecheck", values("index", index));
    }

    public static void trackUpgradeSelection(HotelOrderActivity activity, boolean selected, double price, String roomId, String productId) {
        info(activity, "upgradeselect", values("selected", selected, "price", price, "rid", roomId, "pid", productId));
    }

    public static void trackBackClick(HotelOrderActivity activity, Room room) {
        HotelProjecMarktTools.recordClickEvent(activity, PAGE, "back");
    }
}
