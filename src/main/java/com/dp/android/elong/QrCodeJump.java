/*
 * Routes a scanned QR-code URL to a hotel screen, web login, web view or the home screen.
 * handleQrCodeUrl URL-decodes the string, reads its query with parseQueryParams and forwards the
 * "if" and "of" values to MVTTools and Savior. It then splits the "r" value on commas and picks a
 * target from the leading and trailing two characters of the first field. The open* methods build
 * request objects, serialize them with fastjson into intent extras or bundles, and start the
 * screen through a Mantis plugin intent, an explicit component or RouteCenter. Exceptions that
 * reach handleQrCodeUrl's catch end in openHomeWithDialog, which writes a message id and flag to
 * the "qrcode" preferences before starting TabHomeActivity.
 */
package com.dp.android.elong;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.home.hotel.glentity.IHotelListV2Req;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.tracelessdot.Savior;
import com.velralio.common.route.RouteCenter;
import com.velralio.comp_service.router.ui.IComponentRouter;
import com.velralio.countly.EventReportTools;
import com.velralio.entity.hotel.HotelInfoRequestParam;
import com.velralio.entity.hotel.HotelSearchParam;
import com.velralio.entity.hotel.QrCodeToGlobalHotelDetailInfo;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.DateTimeUtils;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.velralio.zxing.activity.QrcodeHotelPayActivity;
import com.velralio.zxing.activity.QrcodeJumpHotelDetailActivity;
import com.velralio.zxing.activity.QrcodeWebLoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Every member is static, so callers use it without creating an instance.
 */
public class QrCodeJump {
    public static int requestCode = 10008;
    /**
     * Pattern shared by the today, now and tomorrow helpers; the manual split("-") parsing in the
     * open methods expects dates in this same year-month-day order.
     */
    public static String datePattern = "yyyy-MM-dd";
    public static String getTodayDate() {
        return CalendarUtils.getTodayDate(datePattern);
    }

    public static String getNowDateTime() {
        return CalendarUtils.getNowDateTime(datePattern);
    }

    /**
     * Takes the current calendar, adds one day through Calendar.add so that month and year ends
     * roll over, and formats it with datePattern; handleQrCodeUrl pairs it with getTodayDate as
     * the default one-night stay.
     */
    private static String getTomorrowDate() {
        Calendar cal = CalendarUtils.getCalendar();
        cal.add(Calendar.DATE, 1);
        return CalendarUtils.format(datePattern, cal);
    }

    /**
     * Turns the query part of a URL into a key/value map. For example, "x?a=1&b&c=p%3Dq" yields
     * {a=1, c=p=q}: "b" has no '=' and is dropped, and each key and value is URL-decoded.
     */
    private static HashMap<String, String> parseQueryParams(String url) {
        HashMap<String, String> params = new HashMap<>();
        // Empty or null input gives an empty map, never null, so callers can call get() directly.
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        if ((url != null) && (url.indexOf("?") != -1)) {
            // Everything after the first '?' counts as the query, so a second '?' stays inside a
            // value.
            String params_str = url.substring(
                    url.indexOf("?") + 1,
                    url.length());
            String[] ps = params_str.split("&");
            if ((ps != null) && (ps.length > 0)) {
                for (int i = 0; i < ps.length; ++i) {
                    final String p = ps[i];
                    // Empty pieces (from "&&" or a trailing '&') and pieces without '=' are
                    // skipped.
                    if (TextUtils.isEmpty(p) || p.indexOf("=") == -1) continue;
                    // The split is at the first '=', so "k=a=b" gives key "k" and value "a=b".
                    String paramKey = p.substring(0, p.indexOf("="));
                    String paramValue = p.substring(p.indexOf("=") + 1, p.length());
                    // A pair whose key or value fails to decode is dropped silently; a repeated
                    // key overwrites the earlier value through put.
                    try {
                        params.put(URLDecoder.decode(paramKey, "utf-8"),
                                URLDecoder.decode(paramValue, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                    } catch (IllegalArgumentException e) {
                    }
                }
            }
        }
        return params;
    }





    /**
     * Entry point for a scanned or H5-supplied QR URL. isfromH5 is forwarded to every opener and
     * also decides whether the web-login code is refused and whether the 0404 detail route clears
     * the top of the stack.
     */
    public static void handleQrCodeUrl(Activity context, String dealQrcodeUrl, boolean isfromH5) {
        try {
            // Empty input or the literal text "null" sends the user home with the
            // qrcode_invalidate label and the dialog flag false.
            if (TextUtils.isEmpty(dealQrcodeUrl) || "null".equals(dealQrcodeUrl)) {
                openHomeWithDialog(context, false, R.string.qrcode_invalidate, isfromH5);
                return;
            }

            String searchEntranceId = "";
            String searchActivityId = "";

            // The whole URL is decoded before the query is split, so the split runs on decoded
            // text; a malformed escape throws IllegalArgumentException, which the catch at the
            // bottom turns into the qrcode_illegal home dialog.
            HashMap<String, String> params = parseQueryParams(URLDecoder.decode(dealQrcodeUrl, "utf-8"));
            // "if" and "of" are recorded for tracking before any routing, so they are stored even
            // when the rest of the code fails.
            if(!TextUtils.isEmpty(params.get("if"))){
                MVTTools.setIF(params.get("if"));
                Savior.getInstance().setInnerfrom(params.get("if"));
            }

            if(!TextUtils.isEmpty(params.get("of"))){
                MVTTools.setOF(params.get("of"));
                Savior.getInstance().setOuterfrom(params.get("of"));
            }

            // Both search ids default to an empty string and are passed only to the domestic
            // detail and list openers.
            if(!TextUtils.isEmpty(params.get(AppConstants.searchEntranceIdKey))){
                searchEntranceId =  params.get(AppConstants.searchEntranceIdKey);
            }

            if(!TextUtils.isEmpty(params.get(AppConstants.searchActivityIdKey))){
                searchActivityId = params.get(AppConstants.searchActivityIdKey);
            }

            // Without an "r" value the original, still-encoded URL is opened in WebViewActivity,
            // unless its lowercased form contains the h5.app openwith prefix tested below, in
            // which case nothing happens.
            String qrCodeValue = params.get("r");
            if (TextUtils.isEmpty(qrCodeValue) || "null".equals(qrCodeValue)) {
                if(!dealQrcodeUrl.toLowerCase().contains("elong://h5.app/openwith")){
                    Intent intent = new Intent(context,WebViewActivity.class);
                    intent.putExtra("url",dealQrcodeUrl);
                    context.startActivity(intent);
                }
                return;
            }
            String[] qrCodeParams = qrCodeValue.split(",");
            if (qrCodeParams == null || qrCodeParams.length <= 0)
                return;
            // Type codes are matched with startsWith and endsWith on the first field, so "0101"
            // selects this branch, and a first field of just "01" also matches it. With more than
            // three fields, [1] and [2] are dates, [3] is the hotel id and [4] an optional
            // channel; failing isDateRangeInLimit falls back to today and tomorrow and drops the
            // channel. With three fields the id is [2], with two it is [1]; a single field throws
            // an index error that the catch turns into the illegal-code dialog.
            if (qrCodeParams[0].startsWith("01") && qrCodeParams[0].endsWith("01")) {
                // 二维码为跳到国内酒店详情页面
                if (qrCodeParams.length > 3) {
                    // 携带日期与渠道参数，日期不合法时使用默认日期
                    if (isDateRangeInLimit(qrCodeParams[1], qrCodeParams[2]))
                        openHotelDetails(context,
                                (qrCodeParams.length > 4 ? qrCodeParams[4]
                                        : ""), qrCodeParams[3],
                                qrCodeParams[1], qrCodeParams[2], isfromH5,
                                searchEntranceId, searchActivityId);
                    else
                        openHotelDetails(context, "", qrCodeParams[3],
                                getTodayDate(), getTomorrowDate(), isfromH5,
                                searchEntranceId, searchActivityId);
                } else {
                    // 不携带日期，使用默认日期
                    openHotelDetails(context, "", (qrCodeParams.length == 3 ? qrCodeParams[2] : qrCodeParams[1]),
                            getTodayDate(), getTomorrowDate(), isfromH5,
                            searchEntranceId, searchActivityId);
                }

            } else if (qrCodeParams[0].startsWith("01") && qrCodeParams[0].endsWith("02")) {
                // 二维码为跳到国内酒店列表页面
                if (qrCodeParams.length > 3) {
                    // List branch: [1] is the city name, [2] and [3] the dates, [4] an optional
                    // channel that is kept even when the dates are replaced by today and tomorrow.
                    // With two or three fields only the city is used; a single field throws and
                    // ends in the catch.
                    String orderH5Channel = "";
                    if (qrCodeParams.length > 4)
                        orderH5Channel = qrCodeParams[4];
                    if (isDateRangeInLimit(qrCodeParams[2], qrCodeParams[3]))
                        openHotelList(context, qrCodeParams[1],
                                qrCodeParams[2], qrCodeParams[3], orderH5Channel, isfromH5,
                                searchEntranceId, searchActivityId);
                    else
                        openHotelList(context, qrCodeParams[1],
                                getTodayDate(), getTomorrowDate(), orderH5Channel, isfromH5,
                                searchEntranceId, searchActivityId);
                } else {
                    openHotelList(context, qrCodeParams[1],
                            getTodayDate(), getTomorrowDate(), "", isfromH5,
                            searchEntranceId, searchActivityId);
                }
            } else if (qrCodeParams[0].startsWith("02") && qrCodeParams[0].endsWith("01")) {
                // 不做处理
            } else if (qrCodeParams[0].startsWith("02") && qrCodeParams[0].endsWith("02")) {
                // 日期已过期时提示失效
                if (compareWithToday(qrCodeParams[3]) < 0) {
                    // Only an expired date in field [3] produces a visible result, the invalidate
                    // dialog with the flag true; a current date does nothing. Codes starting "02"
                    // and ending "01" are handled the same as unknown codes: no action.
                    openHomeWithDialog(context, true, R.string.qrcode_invalidate, isfromH5);
                }
            } else if (qrCodeParams[0].startsWith("01") && qrCodeParams[0].endsWith("04")) {
                // 二维码为跳到国内酒店订单页面
                if(!TextUtils.isEmpty(qrCodeParams[1])) {
                    // Order page, started through an explicit component. Field [1] is the order
                    // id; the channel is field [2], or Utils.getChannelID() when the code has only
                    // two fields.
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(
                            AppConstants.appPackageName,
                            QrcodeJumpHotelDetailActivity.class.getName()));
                    intent.putExtra("hotelorderid", qrCodeParams[1]);
                    intent.putExtra("isFromH5", isfromH5);
                    if (qrCodeParams.length <= 2) {
                        intent.putExtra("orderH5channel",Utils.getChannelID());
                    }else {
                        intent.putExtra("orderH5channel",qrCodeParams[2]);
                    }
                    context.startActivity(intent);
                }else {
                    openHomeWithDialog(context, false,
                            R.string.qrcode_invalidate, isfromH5);
                }
            } else if (qrCodeParams[0].startsWith("01") && qrCodeParams[0].endsWith("03")) {
                // 二维码为跳到国内酒店支付页面
                if(!TextUtils.isEmpty(qrCodeParams[1])) {
                    // Payment page: field [1] is the order id; an empty id shows the invalidate
                    // dialog instead.
                    Intent intent = new Intent(context, QrcodeHotelPayActivity.class);
                    intent.putExtra("hotelorderid", qrCodeParams[1]);
                    intent.putExtra("isFromH5", isfromH5);
                    context.startActivity(intent);
                }else {
                    openHomeWithDialog(context, false,
                            R.string.qrcode_invalidate, isfromH5);
                }
            } else if (qrCodeParams[0].startsWith("03") && qrCodeParams[0].endsWith("01")) {
                // 二维码为跳到网页登录页面
                if (qrCodeParams.length == 1) {
                    // Web login: a code with only the type field is ignored. An empty session id,
                    // or any call from H5, shows the invalidate dialog instead of opening the
                    // login screen.
                    return;
                }
                if (TextUtils.isEmpty(qrCodeParams[1]) || isfromH5) {
                    openHomeWithDialog(context, false,
                            R.string.qrcode_invalidate, isfromH5);
                } else {
                    Intent intent = new Intent(context, QrcodeWebLoginActivity.class);
                    intent.putExtra("WebSessionId", qrCodeParams[1]);
                    intent.putExtra("isFromH5", isfromH5);
                    context.startActivity(intent);
                }
            } else if (qrCodeParams[0].startsWith("03") && qrCodeParams[0].endsWith("02")) {
                // 二维码为跳到国内酒店搜索页面
                openHotelSearch(context, qrCodeParams);
            } else if (qrCodeParams[0].startsWith("04") && qrCodeParams[0].endsWith("01")) {
                // 二维码为跳到国际酒店详情页面
                if (qrCodeParams.length == 9) {
                    // Nine fields include child ages in [8]; eight fields mean no children and
                    // pass null. Any other count shows the illegal dialog. The branch before this
                    // one passes the whole field array to openHotelSearch, and the branch after it
                    // opens the home search.
                    openGlobalHotelDetailsWithProvider(context,
                            qrCodeParams[1], qrCodeParams[2], qrCodeParams[3],
                            qrCodeParams[4], qrCodeParams[5], qrCodeParams[6],
                            qrCodeParams[7], qrCodeParams[8], isfromH5);
                } else if (qrCodeParams.length == 8) {
                    openGlobalHotelDetailsWithProvider(context,
                            qrCodeParams[1], qrCodeParams[2], qrCodeParams[3],
                            qrCodeParams[4], qrCodeParams[5], qrCodeParams[6],
                            qrCodeParams[7], null, isfromH5);
                } else {
                    openHomeWithDialog(context, true,
                            R.string.qrcode_illegal, isfromH5);
                    return;
                }
            } else if (qrCodeParams[0].startsWith("04") && qrCodeParams[0].endsWith("02")) {
                // 二维码为跳到首页搜索
                Utils.gotoHomeSearch(1, true, "");

            } else if (qrCodeParams[0].startsWith("04") && qrCodeParams[0].endsWith("03")) {

                // 二维码为跳到国际酒店列表页面
                if (qrCodeParams.length == 5) {// 无经纬度信息
                    // Five fields carry no coordinates. Eight fields add longitude in [5],
                    // latitude in [6] and an extra value in [7]. Any other count shows the illegal
                    // dialog.
                    openGlobalHotelList(context, qrCodeParams[1], qrCodeParams[2],
                            qrCodeParams[3], qrCodeParams[4],
                            null, null, null, isfromH5);
                } else if (qrCodeParams.length == 8) {//postion
                    openGlobalHotelList(context, qrCodeParams[1], qrCodeParams[2],
                            qrCodeParams[3], qrCodeParams[4],
                            qrCodeParams[5], qrCodeParams[6], qrCodeParams[7], isfromH5);
                } else {
                    openHomeWithDialog(context, true,
                            R.string.qrcode_illegal, isfromH5);
                }

            } else if (qrCodeParams[0].startsWith("04") && qrCodeParams[0].endsWith("04")) {

                // 二维码为跳到国际酒店详情页面
                if (qrCodeParams.length == 5) {
                    // Exactly five fields: id, check-in, check-out and an extra. isfromH5 becomes
                    // isCleanTopTask, so only H5 callers get FLAG_ACTIVITY_CLEAR_TOP.
                    openGlobalHotelRestructDetails(context, qrCodeParams[1], qrCodeParams[2],
                            qrCodeParams[3], qrCodeParams[4], isfromH5);
                } else {
                    openHomeWithDialog(context, true,
                            R.string.qrcode_illegal, isfromH5);
                }

            } else if (qrCodeParams[0].startsWith("05") && qrCodeParams[0].endsWith("01")) {
                // Field [1] goes to getLongLink only when the caller is a TabHomeActivity; from
                // any other activity nothing happens.
                if (qrCodeParams.length < 2) {
                    return;
                } else {
                    String url = qrCodeParams[1];
                    if(context instanceof TabHomeActivity){
                        ((TabHomeActivity)context).getLongLink(url);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached by parse errors such as NumberFormatException from date parts, index errors
            // from short codes, or exceptions from an opener; each ends on the home screen with
            // the illegal label and the dialog flag true.
            openHomeWithDialog(context, true, R.string.qrcode_illegal, isfromH5);
        }
    }





    /**
     * 入住时间范围是否合法
     *
     * @param checkInDateStr
     * @param checkOutDateStr
     * @return
     */
    public static boolean isDateRangeInLimit(String checkInDateStr,
                                             String checkOutDateStr) {
        // Returns true only when every rule below holds; an empty date returns false before any
        // parsing. Each rule is combined with &=, so all of them are evaluated. For example, a
        // stay from today to three days later passes every rule when getDaysBetween reports 3, but
        // a 21-night stay fails the first rule.
        String nowDate = getTodayDate();
        if (TextUtils.isEmpty(checkInDateStr) || TextUtils.isEmpty(checkOutDateStr))
            return false;
        // 入住日期和离店日期相隔20天内
        boolean result = CalendarUtils.getDaysBetween(checkInDateStr, checkOutDateStr) <= 20;
        // 入住日期早于离店日期
        result &= compareDates(checkInDateStr, checkOutDateStr) < 0;
        // 离开日期是今天或以后的
        result &= compareWithToday(checkOutDateStr) >= 0;
        // 入住日期是今天或以后的
        result &= compareWithToday(checkInDateStr) >= 0;
        // 入住日期-现在时间在182天之内
        result &= CalendarUtils.getDaysBetween(nowDate, checkInDateStr) < 182;
        // 离店日期-现在时间在182天之内
        result &= CalendarUtils.getDaysBetween(nowDate, checkOutDateStr) < 182;
        return result;
    }

    /**
     * 二维码是否失效（按照二维码里的时间来判断，没有时间也当做失效）
     *
     * @param dealQrcodeUrl
     * @return
     */
    public static boolean isQrCodeInvalid(String dealQrcodeUrl) {
        // Empty input or the text "null" counts as valid, not invalid.
        if (TextUtils.isEmpty(dealQrcodeUrl) || "null".equals(dealQrcodeUrl))
            return false;
        try {
            // Only the "r" value is checked. A missing "r" becomes an empty string, which matches
            // no type code and returns false. If decoding throws, the string as it stood at that
            // point is split instead.
            dealQrcodeUrl = URLDecoder.decode(dealQrcodeUrl, "utf-8");
            String qrCodeValue = parseQueryParams(dealQrcodeUrl).get("r");
            dealQrcodeUrl = qrCodeValue == null ? "" : qrCodeValue;
        } catch (UnsupportedEncodingException e) {
        } catch (IllegalArgumentException e) {
        }
        String[] qrCodeParams = dealQrcodeUrl.split(",");
        if (qrCodeParams == null || qrCodeParams.length <= 0)
            return false;
        // Detail codes with two or fewer fields carry no dates and count as invalid. Otherwise the
        // code is invalid when check-in [1] is after check-out [2] or when check-out is before
        // today.
        if (qrCodeParams[0].startsWith("01") && qrCodeParams[0].endsWith("01")) {
            // 二维码为跳国内酒店详情页
            if (qrCodeParams.length <= 2)
                return true;
            return compareDates(qrCodeParams[1], qrCodeParams[2]) > 0
                    || compareWithToday(qrCodeParams[2]) < 0;
        } else if (qrCodeParams[0].startsWith("01") && qrCodeParams[0].endsWith("02")) {
            // 二维码为跳到国内酒店列表页面
            if (qrCodeParams.length <= 3)
                return true;
            // For list codes the dates sit one field later, in [2] and [3], because [1] holds the
            // city.
            return compareDates(qrCodeParams[2], qrCodeParams[3]) > 0
                    || compareWithToday(qrCodeParams[3]) < 0;
        } else if (qrCodeParams[0].startsWith("02") && qrCodeParams[0].endsWith("01")) {
            // This type carries no date and never expires.
            return false;
        } else if (qrCodeParams[0].startsWith("02") && qrCodeParams[0].endsWith("02")) {
            // Field [3] is the expiry date; with three or fewer fields the code counts as invalid.
            if (qrCodeParams.length <= 3)
                return true;
            return compareWithToday(qrCodeParams[3]) < 0;
        }
        // Any other type code, including web login and global hotel codes, is treated as valid
        // here.
        return false;
    }

    /**
     * 打开国内酒店列表
     *
     * @param context
     * @param fromLauncher
     */
    public static void openHotelList(Activity context, String cityName,
                                     String checkinDateStr, String checkoutDateStr,
                                     String orderH5Channel, boolean fromLauncher,
                                     String searchEntranceId, String searchActivityId) {
        // Gets the list screen's plugin intent; if the plugin package is not found, the method
        // returns without any screen or dialog.
        Intent intent = null;
        try {
            intent = Mantis.getPluginIntent(context,
                    RouteConfig.HotelListActivity.getPackageName(), RouteConfig.HotelListActivity.getAction());
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
            return;
        }
        // Callers from the launcher or H5 get the LAUNCHER category and CLEAR_TOP, so screens
        // above an existing instance are cleared.
        if (fromLauncher) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        HotelSearchParam searchParam = new HotelSearchParam();
        Calendar checkinDateCal = CalendarUtils.getCalendar();
        // Dates must be "yyyy-MM-dd". The month part is reduced by one because Calendar months
        // start at zero, so "05" becomes month 4 (May). Malformed parts throw
        // NumberFormatException or an index error to the caller.
        String[] ins = checkinDateStr.split("-");
        checkinDateCal.set(Integer.parseInt(ins[0]),
                Integer.parseInt(ins[1]) - 1, Integer.parseInt(ins[2]));
        // Check-out is cloned from check-in so both share the same time of day; set() overwrites
        // only year, month and day.
        Calendar checkoutCal = (Calendar) checkinDateCal.clone();

        String[] outs = checkoutDateStr.split("-");
        checkoutCal.set(Integer.parseInt(outs[0]),
                Integer.parseInt(outs[1]) - 1, Integer.parseInt(outs[2]));
        searchParam.CheckInDate = checkinDateCal;
        searchParam.CheckOutDate = checkoutCal;
        searchParam.CityName = cityName;
        searchParam.IsSearchAgain = true;
        searchParam.AreaName = "";
        // The city id is looked up from the name, so the code only has to carry the city name.
        searchParam.CityID = Utils.retriveCityId(context, cityName);
        // Search ids are set only when non-empty, leaving the request's defaults otherwise.
        if(StringUtils.isNotEmpty(searchEntranceId)){
            searchParam.setSearchEntranceId(searchEntranceId);

        }
        if(StringUtils.isNotEmpty(searchActivityId)){
            searchParam.setSearchActivityId(searchActivityId);
        }
        // The parameter is sent as fastjson text under "HotelSearchParam", not as a Parcelable, so
        // the receiving screen must read the same key and shape.
        intent.putExtra("HotelSearchParam",  JSON.toJSONString(searchParam));
        intent.putExtra("orderH5channel",orderH5Channel);
        context.startActivity(intent);

        // Sent after the screen starts, with the same event label that openHotelDetails uses.
        EventReportTools.sendHomeBannerEvent("bannerId", "HotelDetailsActivity");
    }

    /**
     * The parameter holds the split "r" fields: [1] check-in, [2] check-out and an optional
     * channel in [4]; [3] is not read. Any failure, including a missing plugin, shows the illegal
     * dialog with isFromH5 false.
     */
    private static void openHotelSearch(Activity context, String fromLauncher[]) {
        try {
            Intent intent = Mantis.getPluginIntent(context,
                    RouteConfig.HotelSearchActivity.getPackageName(),
                    RouteConfig.HotelSearchActivity.getAction());

            String checkinDateStr = fromLauncher[1];
            String checkoutDateStr = fromLauncher[2];

            HotelSearchParam searchParam = new HotelSearchParam();
            Calendar checkinDateCal = CalendarUtils.getCalendar();
            String[] ins = checkinDateStr.split("-");
            checkinDateCal.set(Integer.parseInt(ins[0]), Integer.parseInt(ins[1]) - 1,
                    Integer.parseInt(ins[2]));
            // Cloned from check-in for the same reason as in openHotelList; the set() calls only
            // change the date.
            Calendar checkoutCal = (Calendar) checkinDateCal.clone();

            String[] outs = checkoutDateStr.split("-");
            checkoutCal.set(Integer.parseInt(outs[0]), Integer.parseInt(outs[1]) - 1,
                    Integer.parseInt(outs[2]));
            searchParam.CheckInDate = checkinDateCal;
            searchParam.CheckOutDate = checkoutCal;

            intent.putExtra("HotelSearchParam", JSON.toJSONString(searchParam));


            // The channel extra is added only when a fifth field exists and is non-empty.
            if (fromLauncher.length > 4 && !TextUtils.isEmpty(fromLauncher[4])) {
                intent.putExtra("orderH5channel", fromLauncher[4]);
            }

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openHomeWithDialog(context, true, R.string.qrcode_illegal, false);
        }

    }

    /**
     * Parses both strings with CalendarUtils and returns compareDate's result; callers read a
     * negative value as d1 before d2 and a positive one as d1 after d2.
     */
    private static int compareDates(String d1, String d2) {
        return CalendarUtils.compareDate(CalendarUtils.parseCalendar(d1),
                CalendarUtils.parseCalendar(d2));
    }

    /**
     * Compares a "yyyy-MM-dd" string against the current moment; callers read a negative result as
     * a date before today.
     */
    private static int compareWithToday(String date) {
        Calendar checkin = CalendarUtils.parseCalendar(date);
        Calendar now = CalendarUtils.getCalendar();
        now.setTimeInMillis(System.currentTimeMillis());
        return CalendarUtils.compareDate(checkin, now);
    }

    /**
     * 打开国内酒店详情页面
     *
     * @param context
     * @param orderH5Channel 下单时候所带的渠道
     * @param hotelid
     * @param checkinDateStr
     * @param checkoutDateStr
     * @param fromLauncher
     */
    public static void openHotelDetails(Activity context,
                                        String orderH5Channel,
                                        String hotelid, String checkinDateStr,
                                        String checkoutDateStr,
                                        boolean fromLauncher,
                                        String searchEntrancdId, String searchActivityId) {
        // Missing plugin: returns silently, as openHotelList does.
        Intent intent = null;
        try {
            intent = Mantis.getPluginIntent(context, RouteConfig.HotelDetailsActivity.getPackageName(),
                    RouteConfig.HotelDetailsActivity.getAction());
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
            return;
        }
        if (fromLauncher) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        HotelInfoRequestParam request = new HotelInfoRequestParam();
        request.HotelId = hotelid;
        Calendar indate = CalendarUtils.getCalendar();
        // Same manual date parsing as openHotelList: the month is reduced by one and malformed
        // input throws to the caller.
        String[] ins2 = checkinDateStr.split("-");
        indate.set(Integer.parseInt(ins2[0]),
                Integer.parseInt(ins2[1]) - 1, Integer.parseInt(ins2[2]));
        Calendar outdate = (Calendar) indate.clone();
        String[] outs2 = checkoutDateStr.split("-");
        outdate.set(Integer.parseInt(outs2[0]),
                Integer.parseInt(outs2[1]) - 1, Integer.parseInt(outs2[2]));
        // A check-in that DateTimeUtils reports as before now shows the date_uncheck toast and
        // stops; the prepared intent is discarded and nothing opens.
        if (DateTimeUtils.compareDate(indate, CalendarUtils.getCalendar()) == -1) {
            Toast.makeText(context, R.string.date_uncheck, Toast.LENGTH_SHORT).show();
            return;
        }
        request.CheckInDate = indate;
        request.CheckOutDate = outdate;

        if(StringUtils.isNotEmpty(searchEntrancdId)){
            request.setSearchEntranceId(searchEntrancdId);
        }
        if(StringUtils.isNotEmpty(searchActivityId)){
            request.setSearchActivityId(searchActivityId);
        }
        // Request and channel travel as separate extras; the request is fastjson text under
        // "HotelInfoRequestParam".
        intent.putExtra("HotelInfoRequestParam", JSON.toJSONString(request));
        intent.putExtra("orderH5channel", orderH5Channel);

        context.startActivity(intent);
        EventReportTools.sendHomeBannerEvent("bannerId", "HotelDetailsActivity");
    }

    /**
     * 记录弹窗信息后跳转首页
     *
     * @param context
     * @param firstLaunchment
     * @param errorLabel
     */
    public static void openHomeWithDialog(Activity context,
                                          boolean firstLaunchment, int errorLabel, boolean isFromH5) {
        // The label and flag are written to the "qrcode" preferences as qrcodeShowTitle and
        // isShowQrcodeDialog. apply() updates the in-memory values at once and writes to disk
        // later, so a read within the same process after startActivity sees the new values.
        boolean isNeedDialog = firstLaunchment;
        Intent intent = new Intent();
        SharedPreferences preferences = context
                .getSharedPreferences("qrcode",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("qrcodeShowTitle", errorLabel);
        editor.putBoolean("isShowQrcodeDialog", isNeedDialog);
        editor.apply();

        // Explicit component built from AppConstants.appPackageName; no flags are added here.
        intent.setComponent(new ComponentName(
                AppConstants.appPackageName,
                TabHomeActivity.class.getName()));

        context.startActivity(intent);
    }

    /**
     * @param context
     * @param providerId       hotel provider id
     * @param sourceProviderId
     * @param elongPid
     * @param inDate           入住时间
     * @param outDate          离店时间
     * @param hotelId          酒店id
     * @param adultNum         成人数量
     * @param childAge         儿童年龄，可选项，以"-"分隔
     */
    public static void openGlobalHotelDetailsWithProvider(final Activity context,
                                                          String providerId,
                                                          String sourceProviderId, String elongPid,
                                                          String inDate, String outDate,
                                                          String hotelId, String adultNum,
                                                          String childAge, boolean isFromQrCode) {
        // Every field except childrenAge is copied unchanged as a string. Child ages arrive
        // "-"-separated because "," already separates the QR fields, so "5-8" becomes "5,8"; a
        // null value leaves childrenAge unset.
        Bundle bundle = new Bundle();
        QrCodeToGlobalHotelDetailInfo qrCodeToGlobalHotelDetailInfo = new QrCodeToGlobalHotelDetailInfo();
        qrCodeToGlobalHotelDetailInfo.providerId = providerId;
        qrCodeToGlobalHotelDetailInfo.sourceProviderId = sourceProviderId;
        qrCodeToGlobalHotelDetailInfo.elongPid = elongPid;
        qrCodeToGlobalHotelDetailInfo.inDate = inDate;
        qrCodeToGlobalHotelDetailInfo.outDate = outDate;
        qrCodeToGlobalHotelDetailInfo.hotelId = hotelId;
        qrCodeToGlobalHotelDetailInfo.adultNum = adultNum;
        if (childAge != null) {
            qrCodeToGlobalHotelDetailInfo.childrenAge = childAge.replace("-", ",");
        }
        ArrayList<IComponentRouter.IntentDecor> intentDecorArrayList = new ArrayList<>();
        // FLAG_ACTIVITY_CLEAR_TOP is always added here, unlike openGlobalHotelRestructDetails
        // where it is optional.
        IComponentRouter.IntentDecor intentDecor = new IComponentRouter.IntentDecor() {
            @Override
            public void decor(IComponentRouter.IntentDecorDelegate intentDecor) {
                intentDecor.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        };
        intentDecorArrayList.add(intentDecor);

        // Data goes in as fastjson text under "qrCodeToGlobalHotelDetailInfo", and "isFromeQrCode"
        // is always true; both keys are shared with openGlobalHotelRestructDetails and the same
        // route path.
        bundle.putString("qrCodeToGlobalHotelDetailInfo", JSON.toJSONString(qrCodeToGlobalHotelDetailInfo));
        bundle.putBoolean("isFromeQrCode", true);
        RouteCenter.routeUrlWithDecors(context, RouteConfig.GlobalHotelRestructDetailsActivity.getRoutePath(), bundle, intentDecorArrayList);

    }

    /**
     * 打开海外酒店sdk列表
     */
    public static void openGlobalHotelList(final Activity context,
                                           String regionId, String checkInDate,
                                           String checkOutDate, final String extraOne, String longitude, String latitude, final String extraTwo,
                                           boolean isFromQrCode) {


        // regionId must be numeric; Integer.valueOf throws NumberFormatException otherwise, and
        // the catch below handles it.
        try {
            Bundle bundle = new Bundle();
            IHotelListV2Req mHotelListReq = new IHotelListV2Req();
            mHotelListReq.regionId = Integer.valueOf(regionId);
            // If either date is empty, both are replaced with today and tomorrow so the pair stays
            // consistent.
            if (TextUtils.isEmpty(checkInDate) || TextUtils.isEmpty(checkOutDate)) {
                mHotelListReq.checkInDate = CalendarUtils.getCalendar();
                mHotelListReq.checkOutDate = CalendarUtils.getCalendar();
                mHotelListReq.checkOutDate.add(Calendar.DATE, 1);
            } else {
                // Non-empty dates are parsed with the same year-month-day pattern as the domestic
                // flows.
                mHotelListReq.checkInDate = DateTimeUtils.getCalendarByPattern(checkInDate, "yyyy-MM-dd");
                mHotelListReq.checkOutDate = DateTimeUtils.getCalendarByPattern(checkOutDate, "yyyy-MM-dd");
            }


            List<IHotelListV2Req.IHotelRoomPerson> roomPersons = new ArrayList<>();
            IHotelListV2Req mHotelListReq2 = new IHotelListV2Req();
            IHotelListV2Req.IHotelRoomPerson room = new IHotelListV2Req.IHotelRoomPerson();
            // The list request always searches for one room with two adults.
            room.adultNum = 2;
            roomPersons.add(room);

            mHotelListReq.roomInfos = roomPersons;
            IHotelListV2Req.IHotelLatLngInfo latLngInfo = new IHotelListV2Req.IHotelLatLngInfo();
            // Coordinates are parsed only when both are present; a non-numeric value throws into
            // the catch below.
            if (longitude != null && latitude != null) {
                latLngInfo.longitude = Double.valueOf(longitude);
                latLngInfo.latiude = Double.valueOf(latitude);
            }
            latLngInfo.radius = 5d;

            // The location, with a fixed radius of 5.0, is attached only when regionId is 0; any
            // other region is searched without it.
            if (mHotelListReq.regionId == 0) {
                mHotelListReq.latlngInfo = latLngInfo;
            }

            bundle.putBoolean("isFromHotel", true);
            bundle.putString("hotelData", JSON.toJSONString(mHotelListReq));
            IComponentRouter.IntentDecor intentDecor = new IComponentRouter.IntentDecor() {
                @Override
                public void decor(IComponentRouter.IntentDecorDelegate intentDecor) {
                    intentDecor.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            };
            ArrayList<IComponentRouter.IntentDecor> intentDecorArrayList = new ArrayList<>();
            intentDecorArrayList.add(intentDecor);

            RouteCenter.routeUrlWithDecors(context, RouteConfig.GlobalHotelListActivity.getRoutePath(), bundle, intentDecorArrayList);
        } catch (Exception e) {
            // Logs the exception message and falls back to the home screen with the illegal label;
            // isFromQrCode is passed on as the isFromH5 argument.
            Log.e("MyElongJsInteraction", e.getMessage());
            openHomeWithDialog(context, true, R.string.qrcode_illegal, isFromQrCode);
        }

    }


    public static void openGlobalHotelRestructDetails(final Activity context,
                                                      String hotelId, String checkInDate,
                                                      String checkOutDate, String extra, boolean isCleanTopTask) {

        // Builds the same payload as openGlobalHotelDetailsWithProvider, but with only hotel id,
        // dates and a fixed adult count of "2"; provider fields and child ages stay unset.
        Bundle bundle = new Bundle();
        QrCodeToGlobalHotelDetailInfo qrCodeToGlobalHotelDetailInfo = new QrCodeToGlobalHotelDetailInfo();
        qrCodeToGlobalHotelDetailInfo.inDate = checkInDate;
        qrCodeToGlobalHotelDetailInfo.outDate = checkOutDate;
        qrCodeToGlobalHotelDetailInfo.hotelId = hotelId;
        qrCodeToGlobalHotelDetailInfo.adultNum = 2 + "";

        List<IComponentRouter.IntentDecor> decors = new ArrayList<>();
        // When isCleanTopTask is false the decor list stays empty, so the route adds no flags.
        if (isCleanTopTask) {
            IComponentRouter.IntentDecor decor = new IComponentRouter.IntentDecor() {
                @Override
                public void decor(IComponentRouter.IntentDecorDelegate intentDecor) {
                    intentDecor.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            };
            decors.add(decor);
        }
        bundle.putString("qrCodeToGlobalHotelDetailInfo", JSON.toJSONString(qrCodeToGlobalHotelDetailInfo));
        bundle.putBoolean("isFromeQrCode", true);
        // Uses the same route path and bundle keys as openGlobalHotelDetailsWithProvider, so both
        // flows open the same detail screen.
        RouteCenter.routeUrlWithDecors(context, RouteConfig.GlobalHotelRestructDetailsActivity.getRoutePath(), bundle, decors);

    }

}
