/*
 * Receives push broadcasts and turns each message payload into a system notification plus a
 * locally cached message-box entry. onReceive parses the JSON payload. It either forwards bus and
 * special-house messages to other packages' receivers, or builds a MessageBoxItem and hands it to
 * saveNewMessage2LocalCache. That method calls openMessageURL, which maps the item's url onto a
 * target Intent, and then saveUserMessage. openMessageURL ends in openNotification, which reports
 * arrival to the server and posts a notification. The static fields mIsUpgrade, mVipName and num
 * carry state between onReceive and the notification code, so they must be set by onReceive before
 * openMessageURL reads them.
 */
package com.dp.android.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.JSONHttpJavaThread;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.activity.myelong.GeTuiJumpToHotelOrderDetailsActivity;
import com.velralio.activity.myelong.MyElongUserFeedBackHotelListActivity;
import com.velralio.activity.others.AddChannelActivity;
import com.velralio.activity.others.AppGuidActivity;
import com.velralio.activity.others.PluginTransitCenterActivity;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.entity.MessageBoxItem;
import com.velralio.entity.hotel.HotelInfoRequestParam;
import com.velralio.entity.hotel.HotelSearchParam;
import com.velralio.hotel.ui.R;
import com.velralio.interfaces.HttpResponseHandler;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 推送消息接收类
 * 
 */
public class GeTuiPushReceiver extends BroadcastReceiver
{
    public static final String TAG = "GeTuiPushReceiver";

    /**
     * Value of ex_fields.type that routes a message to the bus receiver instead of the
     * notification path.
     */
    public static final int GETUITYPE_BUS = 5;

    public static final String GETUITYPE_BUS_ACTION = "com.velralio.android.bus.receiver.OrderStateBroadcastReceiver";

    public static final String GETUI_TYPE_SPECIAL_HOUSE_ACTION = "com.velralio.android.specialhouse.receiver.SpecialHouseReceiver";

    /**
     * Value of ex_fields.type that routes a message to the special-house receiver instead of the
     * notification path.
     */
    public static final int GETUITYPE_SPECAIL_HOUSE = 8;

    /**
     * Put as the "requestCode" extra into every notification target intent by openNotification.
     */
    public static int REQUESTCODE = 10008;

    private static final int TASK_SEND_MSG_ARRIVAL = 0;

    /**
     * Holds the target intent of the most recently posted notification; overwritten on each
     * openNotification call.
     */
    public static Intent receiverIntent;

    // 跳转到个人中心的升级提醒
    public static final String GOTO_PERSONAL_CENTER_LEVEL_REMINDER = "gotopersonalcenterlevelreminder";

    /**
     * Set from ex_fields by onReceive and read only by the personal-center branch of
     * openMessageURL; never null, since null is replaced by "". It keeps the value from an earlier
     * message when a later one has no ex_fields.
     */
    private static String mIsUpgrade = "";

    /**
     * Same lifecycle as mIsUpgrade: filled from ex_fields "VipName" and passed on as the
     * "vipNameFromGetui" extra.
     */
    private static String mVipName = "";

    /**
     * num代表Notification的ID
     */
    private static int num = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Dispatches on the integer "action" extra; codes other than the three handled here are
        // ignored.
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传（payload）数据
                byte[] payload = bundle.getByteArray("payload");
                // taskid and messageid are read but not used further in this branch.
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                if (payload != null) {
                    // Decodes with the platform default charset, so the payload is expected to be
                    // text in that encoding.
                    String data = new String(payload);
                    JSONObject jsonData = null;
                    try {
                        // A malformed payload makes parseObject throw; the exception is logged and
                        // jsonData stays null, which the next check turns into a silent drop.
                        jsonData = JSON.parseObject(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (jsonData == null) {// json解析失败不予提示
                        break;
                    }
                    // Stays "" when ex_fields is absent or its parsing throws, so the notification
                    // still goes out but pushMessageArrived sends no feedback.
                    String activeId = "";
                    try {
                        JSONObject extraField = jsonData.getJSONObject("ex_fields");
                        // 车票订单状态变更推送消息
                        if (extraField != null) {
                            // getIntValue yields 0 when "type" is missing, so such messages fall
                            // to the else branch and are shown as normal notifications.
                            int type = extraField.getIntValue("type");
                            if (type == GETUITYPE_BUS) {
                                // The broadcast intent may be null, in which case the message is
                                // dropped; the whole original extras bundle, including the raw
                                // payload, is forwarded.
                                Intent busIntent = Mantis.getBroadcastIntent(context, "com.velralio.android.bus", GETUITYPE_BUS_ACTION);
                                if (busIntent != null) {
                                    busIntent.putExtras(intent.getExtras());
                                    context.sendBroadcast(busIntent);
                                }
                                // This break leaves the switch, so forwarded messages are neither
                                // notified nor stored locally.
                                break;
                            } else if (type == GETUITYPE_SPECAIL_HOUSE) {
                                Intent shIntent = Mantis
                                        .getBroadcastIntent(context, "com.velralio.android.specialhouse", GETUI_TYPE_SPECIAL_HOUSE_ACTION);
                                if (shIntent != null) {
                                    shIntent.putExtras(intent.getExtras());
                                    context.sendBroadcast(shIntent);
                                }
                                break;
                            } else {
                                // Null strings are normalised to "" so the later extras never
                                // carry the text "null".
                                mIsUpgrade = extraField.getString("isUpgrade");
                                mIsUpgrade = mIsUpgrade != null ? mIsUpgrade : "";
                                mVipName = extraField.getString("VipName");
                                mVipName = mVipName != null ? mVipName : "";
                                activeId = extraField.getString("activeId");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Missing title, content or url come back as null; an empty url is later
                    // replaced by "gotohome" in saveNewMessage2LocalCache.
                    String title = jsonData.getString("title");
                    String content = jsonData.getString("content");
                    String url = jsonData.getString("url");
                    MessageBoxItem messageBoxItem = new MessageBoxItem();
                    messageBoxItem.setTitle(title);
                    messageBoxItem.setContent(content);
                    messageBoxItem.seturlstr(url);
                    messageBoxItem.setActiveId(activeId);
                    // The arrival time is stamped here, on receipt, not taken from the payload.
                    messageBoxItem.setmDate(getDataStr());
                    messageBoxItem.setElongCardNo(User.getInstance().getCardNo());
                    // Posts the notification and then caches the item; failures inside are caught
                    // there and do not escape onReceive.
                    saveNewMessage2LocalCache(context, messageBoxItem);
                }
                break;
            case 10002:
                // 获取ClientID(CID)
                Utils.registPushID(context, bundle.getString("clientid"));
                break;
            // Only logs the reported fields under a fixed tag; no state changes.
            case 10006:
                String appid = bundle.getString("appid");
                String taskid1 = bundle.getString("taskid");
                String actionid = bundle.getString("actionid");
                String result = bundle.getString("result");
                long timestamp = bundle.getLong("timestamp");

                Log.d("GetuiSdkDemo", "appid = " + appid);
                Log.d("GetuiSdkDemo", "taskid = " + taskid1);
                Log.d("GetuiSdkDemo", "actionid = " + actionid);
                Log.d("GetuiSdkDemo", "result = " + result);
                Log.d("GetuiSdkDemo", "timestamp = " + timestamp);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh SimpleDateFormat per call, so no formatter instance is shared across threads;
     * output looks like year, month and day with Chinese unit markers, three spaces, then
     * HH:mm:ss.
     */
    private static String getDataStr() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    /**
     * Order matters: the notification is posted first, then the item is appended to the cache. If
     * openMessageURL throws, for example on a non-numeric order id, saveUserMessage is skipped and
     * the exception is only logged.
     */
    private static void saveNewMessage2LocalCache(final Context context, MessageBoxItem item) {

        if (item == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(item.geturlstr())) {
                openMessageURL(context, item);
            } else {
                // An empty url becomes the marker "gotohome". In openMessageURL it has no colon,
                // matches no prefix and so opens AppGuidActivity; saveUserMessage then keeps it
                // out of the message box.
                item.seturlstr("gotohome");
                openMessageURL(context, item);
            }
            saveUserMessage(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the notification target from the url. "gotourl:" and http/https urls open
     * WebViewActivity; any other url is split at its first colon, and the part before it selects a
     * native screen. Most native screens are reached through PluginTransitCenterActivity with
     * "package" and "action" extras taken from RouteConfig.
     */
    private static void openMessageURL(Context context, MessageBoxItem messageItem) {
        // Base intent for the native branches: a launcher-style MAIN intent with NEW_TASK, needed
        // because it is started from a notification outside any activity task; each branch sets
        // its component and extras on it.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (TextUtils.isEmpty(messageItem.geturlstr())) {
            Log.e(TAG, "Message URL is null!");
        } else {

            // An empty title falls back to the string resource R.string.news, used both for the
            // web page title and passed to gotoWebViewMessage.
            String msgTitle = messageItem.getTitle();
            if (StringUtils.isEmpty(msgTitle))
                msgTitle = context.getResources().getString(R.string.news);

            if (messageItem.geturlstr().startsWith("gotourl")) {// 弹wap页面（只传网页地址过来并处理）
                Intent it = gotoWebViewMessage(context, messageItem.geturlstr().substring(8), msgTitle, true);
                openNotification(context, messageItem, it);
            } else if (messageItem.geturlstr().startsWith("http:") || messageItem.geturlstr().startsWith("https:")) {// 标准的H5链接
                Intent it = gotoWebViewMessage(context, messageItem.geturlstr(), msgTitle, true);
                openNotification(context, messageItem, it);
                // 处理跳转到 原生 页面 开始 url字符串的从第一个 ':' 之前分割为字符串
            } else {
                String prefix = "";
                // With no colon the whole url is the prefix, e.g. "gotobus" matches directly,
                // while "gotobus:x" yields "gotobus" too.
                if (messageItem.geturlstr().indexOf(":") < 0)
                    prefix = messageItem.geturlstr();
                else
                    prefix = messageItem.geturlstr().substring(0, messageItem.geturlstr().indexOf(":"));
                // 跳转到 Flight 查询页面
                if ("gotoflight".equals(prefix)) {
                    intent.setComponent(new ComponentName("com.velralio.hotel.ui", PluginTransitCenterActivity.class.getName()));
                    intent.putExtra("package", RouteConfig.FlightsSearchActivity.getPackageName());
                    intent.putExtra("action", RouteConfig.FlightsSearchActivity.getAction());
                } else if ("gotorailway".equals(prefix)) {
                    intent.setComponent(new ComponentName("com.velralio.hotel.ui", PluginTransitCenterActivity.class.getName()));
                    intent.putExtra("package", RouteConfig.RailwaySearchActicvity.getPackageName());
                    intent.putExtra("action", RouteConfig.RailwaySearchActicvity.getAction());
                } else if ("gotogroupondetail".equals(prefix)) {
                    intent.setComponent(new ComponentName("com.velralio.hotel.ui", PluginTransitCenterActivity.class.getName()));
                    intent.putExtra("package", RouteConfig.WebViewActivity.getPackageName());
                    intent.putExtra("action", RouteConfig.WebViewActivity.getAction());
                } else if ("gotogroupon".equals(prefix)) {
                    intent.setComponent(new ComponentName("com.velralio.hotel.ui", PluginTransitCenterActivity.class.getName()));
                    intent.putExtra("package", RouteConfig.WebViewActivity.getPackageName());
                    intent.putExtra("action", RouteConfig.WebViewActivity.getAction());

                } else if ("gotohoteldetail".equals(prefix)) {// 跳转到指定酒店详情 开始
                    // "gotohoteldetail:" is 16 characters, so substring(16) keeps only the hotel
                    // id that follows the colon; the id travels as a JSON-serialised
                    // HotelInfoRequestParam extra.
                    String hotelId = messageItem.geturlstr().substring(16);
                    HotelInfoRequestParam param = new HotelInfoRequestParam();
                    param.HotelId = hotelId;
                    intent.setComponent(new ComponentName("com.velralio.hotel.ui", PluginTransitCenterActivity.class.getName()));
                    intent.putExtra("package", RouteConfig.HotelDetailsActivity.getPackageName());
                    intent.putExtra("action", RouteConfig.HotelDetailsActivity.getAction());
                    intent.putExtra("HotelInfoRequestParam", JSON.toJSONString(param));
                }// end 跳转到指定酒店详情
                else if ("gotohotel".equals(prefix)) {// 跳转到酒店首页，包括查找 开始
                    intent.setComponent(new ComponentName("com.velralio.hotel.ui", PluginTransitCenterActivity.class.getName()));
                    intent.putExtra("package", RouteConfig.HotelSearchActivity.getPackageName());
                    intent.putExtra("action", RouteConfig.HotelSearchActivity.getAction());

                }// 跳转到我的艺龙自定义推送
                else if ("gotocustom".equals(prefix)) {
                    intent.setComponent(new ComponentName("com.velralio.hotel.ui", AddChannelActivity.class.getName()));

                } else if ("gotolmhotel".equals(prefix))// end 跳转到酒店首页，包括查找
                /****** 跳转到 最后一分排房页面 start ****/
                {
                    // The list search is sent as a JSON-serialised HotelSearchParam with the fixed
                    // filter values below.
                    HotelSearchParam param = new HotelSearchParam();
                    param.IsAroundSale = false;
                    // The sum is 1460; the individual addends are kept as written.
                    param.MutilpleFilter = 1416 + 32 + 8 + 4;
                    param.Filter = 1;
                    intent.setComponent(new ComponentName("com.velralio.hotel.ui", PluginTransitCenterActivity.class.getName()));
                    intent.putExtra("package", RouteConfig.HotelListActivity.getPackageName());
                    intent.putExtra("action", RouteConfig.HotelListActivity.getAction());
                    intent.putExtra("HotelSearchParam", JSON.toJSONString(param));
                    /****** 跳转到 最后一分排房页面 end ****/
                } else if ("gotopoigroupon".equals(prefix)) {
                    // 不设置跳转目标
                } else if ("gotopoihotel".equals(prefix))
                /****** 跳转到 周边酒店页面 start ****/
                {
                    // "gotopoihotel:" is 13 characters; the remainder is "latitude,longitude",
                    // e.g. "gotopoihotel:31.2,121.4". A remainder without a comma makes array[1]
                    // throw, which aborts the notification upstream.
                    String poi = messageItem.geturlstr().substring(13);
                    String[] array = poi.split(",");

                    // The nearby search always covers one night: check-in now, check-out one
                    // calendar day later.
                    Calendar checkInDate = CalendarUtils.getCalendarInstance();
                    Calendar checkOutDate = (Calendar) checkInDate.clone();
                    checkOutDate.add(Calendar.DAY_OF_MONTH, 1);
                    HotelSearchParam param = new HotelSearchParam();
                    intent.putExtra("search_type", 1);
                    param.IsAroundSale = true;
                    param.SearchType = 1;
                    param.IsPositioning = true;
                    param.Latitude = Utils.convertToDouble(array[0], 0);
                    param.Longitude = Utils.convertToDouble(array[1], 0);
                    param.CityID = "";
                    param.CityName = "";
                    // Radius is fixed at 5000, with empty city fields so the search is driven by
                    // the coordinates alone.
                    param.Radius = 5000;
                    param.CheckInDate = checkInDate;
                    param.CheckOutDate = checkOutDate;
                    intent.setComponent(new ComponentName("com.velralio.hotel.ui", PluginTransitCenterActivity.class.getName()));
                    intent.putExtra("package", RouteConfig.HotelListActivity.getPackageName());
                    intent.putExtra("action", RouteConfig.HotelListActivity.getAction());
                    intent.putExtra("HotelSearchParam", JSON.toJSONString(param));
                    /****** 跳转到 周边酒店页面 end ****/
                } else if ("gotocashaccount".equals(prefix)) {
                    intent.setComponent(new ComponentName("com.velralio.hotel.ui", PluginTransitCenterActivity.class.getName()));
                    intent.putExtra("package", "com.velralio.android.myelong");
                    intent.putExtra("action", RouteConfig.MyElongCashHomeActivity.getAction());
                } else if ("gotohotelorderlist".equals(prefix)) {
                    intent.setComponent(new ComponentName("com.velralio.hotel.ui", PluginTransitCenterActivity.class.getName()));
                    intent.putExtra("package", RouteConfig.OrderManagerHotelListLoginActivity.getPackageName());
                    intent.putExtra("action", RouteConfig.OrderManagerHotelListLoginActivity.getAction());

                } else if ("gotohotelcomment".equals(prefix)) {
                    intent.setComponent(new ComponentName("com.velralio.hotel.ui", PluginTransitCenterActivity.class.getName()));
                    intent.putExtra("package", "com.velralio.android.myelong");
                    intent.putExtra("action", RouteConfig.MyElongHotelCommentFillinActivity.getAction());
                } else if ("gotohotelfeedback".equals(prefix)) {
                    intent.setComponent(new ComponentName("com.velralio.hotel.ui", MyElongUserFeedBackHotelListActivity.class.getName()));
                } else if ("gotohotelorderdetail".equals(prefix)) {
                    // 关键字ID
                    String orderID = messageItem.geturlstr().substring(21);
                    // "gotohotelorderdetail:" is 21 characters, so the order number must be the
                    // digits after the colon. parseLong throws on anything else, and the exception
                    // propagates to saveNewMessage2LocalCache, so neither a notification nor a
                    // cache entry is produced.
                    long sorderID = Long.parseLong(orderID);
                    intent.putExtra("OrderNo", sorderID);
                    intent.setComponent(new ComponentName("com.velralio.hotel.ui", GeTuiJumpToHotelOrderDetailsActivity.class.getName()));
                } else if ("gotohotellist".equals(prefix)) {
                    try {
                        // Any parsing failure in buildHotelSearchParam is caught below, and the
                        // notification then opens AppGuidActivity instead of the list.
                        HotelSearchParam hsp = buildHotelSearchParam(messageItem.geturlstr(), context);
                        String hspStr = JSON.toJSONString(hsp);
                        intent.setComponent(new ComponentName("com.velralio.hotel.ui", PluginTransitCenterActivity.class.getName()));
                        intent.putExtra("package", RouteConfig.HotelListActivity.getPackageName());
                        intent.putExtra("action", RouteConfig.HotelListActivity.getAction());
                        intent.putExtra("HotelSearchParam", hspStr);
                        // The price bounds are also passed as bucket indexes. With the defaults,
                        // LowestPrice 0 gives lowindex 0 and HighestPrice 9999999 gives highindex
                        // 4.
                        int lowindex = getLowPriceCode(hsp.LowestPrice);
                        int highindex = getHighPriceCode(hsp.HighestPrice);
                        intent.putExtra("lowindex", lowindex);
                        intent.putExtra("highindex", highindex);
                    } catch (Exception e) {
                        e.printStackTrace();
                        intent.setComponent(new ComponentName("com.velralio.hotel.ui", AppGuidActivity.class.getName()));
                    }
                } else if ("gotobus".equals(prefix)) {
                    intent.setComponent(new ComponentName("com.velralio.hotel.ui", PluginTransitCenterActivity.class.getName()));
                    intent.putExtra("package", RouteConfig.SearchBusRoute.getPackageName());
                    intent.putExtra("action", RouteConfig.SearchBusRoute.getAction());
                } else if (GOTO_PERSONAL_CENTER_LEVEL_REMINDER.equals(prefix)) {
                    // 跳转到个人中心的升级提醒
                    intent.setComponent(new ComponentName("com.velralio.hotel.ui", TabHomeActivity.class.getName()));
                    // The upgrade flag and VIP name come from the static fields filled by
                    // onReceive for this same message; the "" + prefix turns them into strings.
                    intent.putExtra("isGotoUserCenter", true);
                    intent.putExtra("isUpgradeFromGetui", "" + mIsUpgrade);
                    intent.putExtra("vipNameFromGetui", "" + mVipName);
                } else if ("gotofindhotel".equals(prefix)) {
                    // 跳转到 发现更多 start
                    try {
                        // Takes the text after the first colon. With no colon indexOf returns -1,
                        // so the whole url is compared, matches neither case and no component is
                        // set.
                        String typeStr = messageItem.geturlstr().substring(messageItem.geturlstr().indexOf(":") + 1);
                        if ("findhotel".equals(typeStr)) {
                            intent.setComponent(new ComponentName("com.velralio.hotel.ui", TabHomeActivity.class.getName()));
                            intent.putExtra("isGotoFindhotel", true);
                            intent.putExtra("tab", 0);
                        } else if ("labelhotel".equals(typeStr) || "recomendhotel".equals(typeStr)) {
                            intent.setComponent(new ComponentName("com.velralio.hotel.ui", TabHomeActivity.class.getName()));
                            intent.putExtra("isGotoFindhotel", true);
                            intent.putExtra("tab", 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // end 跳转到 发现更多 end
                } else if ("gotosceneryorderdetail".equals(prefix)) {
                    // 跳转到 当地玩乐订单详情
                    try {
                        // The component is set before the id check, but an empty first key returns
                        // early, so no notification is posted for it.
                        intent.setComponent(new ComponentName("com.velralio.hotel.ui", PluginTransitCenterActivity.class.getName()));
                        String schemeThree = messageItem.geturlstr();
                        String formatThree = "gotosceneryorderdetail:";
                        // The remainder after the scheme is comma-separated and only the first
                        // field, the order id, is used, e.g. "gotosceneryorderdetail:123,x" gives
                        // orderId "123".
                        String str = schemeThree.replace(formatThree, "");
                        String[] keys = str.split(",");
                        if (!StringUtils.isNotEmpty(keys[0])) {
                            return;
                        }
                        String orderId = keys[0];
                        intent.putExtra("package", RouteConfig.TicketOrderDetailActivity.getPackageName());
                        intent.putExtra("action", RouteConfig.TicketOrderDetailActivity.getAction());
                        intent.putExtra("orderId", orderId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {// end 跳转到其他模块结束 end 处理跳转到 原生 页面
                    // Any unrecognised prefix, including the "gotohome" marker, opens
                    // AppGuidActivity.
                    intent.setComponent(new ComponentName("com.velralio.hotel.ui", AppGuidActivity.class.getName()));

                }
                // Reached for every native branch. For "gotopoigroupon" or an unmatched
                // "gotofindhotel" type, the intent carries no component and stays a plain launcher
                // MAIN intent.
                openNotification(context, messageItem, intent);
            }

        }
    }

    /**
     * Parses a "gotohotellist:" url of comma-separated "key|value" segments into a search
     * parameter. Segments are recognised by their leading key and later segments overwrite earlier
     * ones. Example: "gotohotellist:city|X,price|100-不限" sets the city name and id from X,
     * LowestPrice 100 and HighestPrice 9999999. Non-numeric prices or a date segment without "~"
     * throw to the caller.
     */
    public static HotelSearchParam buildHotelSearchParam(String url, Context context) {
        HotelSearchParam hsp = new HotelSearchParam();
        String hotelName = "";
        // Defaults used when the url has no price segment: 0 to 9999999.
        hsp.LowestPrice = 0;
        hsp.HighestPrice = 9999999;
        if (!StringUtils.isEmpty(url)) {
            // Only the scheme text is removed; an empty or null url returns the defaults
            // untouched.
            String tempstrs = url.replace("gotohotellist:", "");
            String[] strs = tempstrs.split(",");
            for (String str : strs) {
                // indexOf(...) == 0 is a starts-with test, so the order of these checks matters: a
                // segment starting with "pay" is tested only after "price" and "prmtn" fail.
                if (str.indexOf("city") == 0) {
                    String city = str.replace("city|", "");
                    hsp.CityName = city;
                    String cityId = Utils.retriveCityIdByCityName(context, hsp.CityName);
                    hsp.CityID = cityId;

                } else if (str.indexOf("disct") == 0) {
                    String disct = str.replace("disct|", "");
                    if ("5".equals(disct)) {
                        // The 8192 bit is added only when it is not already set, so a repeated
                        // "disct|5" segment cannot add it twice.
                        if (((hsp.MutilpleFilter) & 8192) == 0) {
                            hsp.MutilpleFilter = hsp.MutilpleFilter + 8192;
                        }
                    } else if ("8".equals(disct)) {

                    } else {

                    }

                } else if (str.indexOf("price") == 0) {
                    String prices = str.replace("price|", "");
                    // Expects "low-high". The word 不限 as the upper bound means no limit and maps
                    // to 9999999; a segment with no dash leaves both defaults in place.
                    String[] price = prices.split("-");
                    if (price.length >= 2) {
                        int pricep = Integer.parseInt(price[0]);
                        hsp.LowestPrice = pricep;
                        if ("不限".equals(price[1])) {
                            hsp.HighestPrice = 9999999;
                        } else {
                            int priceP1 = Integer.parseInt(price[1]);
                            hsp.HighestPrice = priceP1;
                        }
                    }

                } else if (str.indexOf("prmtn") == 0) {
                    // 促销
                    String promotion = str.replace("prmtn|", "");
                    if (promotion.indexOf("可返现") == 0) {
                    } else if (promotion.indexOf("特价") == 0) {
                    }

                } else if (str.indexOf("theme") == 0) {
                    // 主题
                    String hotelTheme = str.replace("theme|", "");
                    StringBuilder builder = new StringBuilder();
                    // The theme value is split on '&' and the parts are concatenated without
                    // separators, e.g. "a&b" becomes "ab".
                    String[] tempStr = hotelTheme.split("\\&");
                    for (String themePart : tempStr) {
                        builder.append(themePart);
                    }
                    hotelName = builder.toString();

                } else if (str.indexOf("pay") == 0) {
                    // 支付方式
                    String payType = str.replace("pay|", "");
                    if (payType.indexOf("预付") == 0) {
                        String preStr = payType.replace("预付$", "");
                        String[] payTypes = preStr.split("-");
                        payType = payTypes[0] + payTypes[1];
                    } else if (payType.indexOf("到店付") == 0) {
                        String preStr = payType.replace("到店付$", "");
                        String[] payTypes = preStr.split("-");
                        payType = payTypes[0] + payTypes[1];
                    }

                } else if (str.indexOf("date") == 0) {
                    String reservation = str.replace("date|", "");
                    // Expects "start~end". An unparsable start falls back to today and an
                    // unparsable end to tomorrow; a value without "~" makes dates[1] throw.
                    String[] dates = reservation.split("\\~");
                    Calendar startDate = CalendarUtils.parseCalendar(dates[0]);
                    if (startDate == null) {
                        startDate = Calendar.getInstance();
                    }
                    Calendar endDate = CalendarUtils.parseCalendar(dates[1]);
                    if (endDate == null) {
                        endDate = Calendar.getInstance();
                        endDate.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    hsp.CheckInDate = startDate;
                    hsp.CheckOutDate = endDate;
                }

            }
        }
        return hsp;
    }

    /**
     * Buckets a lower price bound with exclusive upper edges: below 150 gives 0, below 300 gives
     * 1, below 500 gives 2, below 99999 gives 3, otherwise 4. For example 200 gives 1 and 500
     * gives 3.
     */
    public static int getLowPriceCode(int low) {
        int lowPrice = 0;
        if (low < 150) {
            lowPrice = 0;
        } else if (low < 300) {
            lowPrice = 1;
        } else if (low < 500) {
            lowPrice = 2;
        } else if (low < 99999) {
            lowPrice = 3;
        } else {
            lowPrice = 4;
        }
        return lowPrice;
    }

    /**
     * Buckets an upper price bound with inclusive edges: up to 150 gives 1, up to 300 gives 2, up
     * to 500 gives 3, anything higher gives 4. For example 300 gives 2 and the default 9999999
     * gives 4.
     */
    public static int getHighPriceCode(int high) {
        int highPrice = 0;
        if (high <= 150) {
            highPrice = 1;
        } else if (high <= 300) {
            highPrice = 2;
        } else if (high <= 500) {
            highPrice = 3;
        } else {
            highPrice = 4;
        }

        return highPrice;
    }

    // 自定义跳转到WebView
    public static Intent gotoWebViewMessage(Context context, String url, String title, boolean isNeedHead) {
        // Explicit intent to WebViewActivity; the title extra is omitted when empty, while the url
        // and header flag are always set.
        Intent intent = new Intent(context, WebViewActivity.class);
        if (!Utils.isEmptyString(title)) {
            intent.putExtra("title", title);
        }
        intent.putExtra("isNeedHead", isNeedHead);
        intent.putExtra("url", url);
        return intent;
    }

    /**
     * 统一弹出通知，点击后跳转到指定页面
     * 
     * @param context
     * @param messageItem
     * @param receiverIntent
     *            点击通知后跳转的Intent
     */
    public static void openNotification(final Context context, MessageBoxItem messageItem, Intent receiverIntent) {
        // Arrival feedback is sent before the notification is built, so it happens even if
        // building the notification fails.
        pushMessageArrived(context, messageItem.getActiveId());
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both the request code and the message's activeId ride along as extras, so the opened
        // screen can tell that it was started from this push.
        receiverIntent.putExtra("requestCode", REQUESTCODE);// 传入请求码，响应用户的请求
        receiverIntent.putExtra("activeId", messageItem.getActiveId());
        // Request code num gives each notification its own PendingIntent. With
        // FLAG_UPDATE_CURRENT, reusing one code would overwrite the extras of an earlier,
        // still-visible notification.
        GeTuiPushReceiver.receiverIntent = receiverIntent;
        // **********2.生成PendingIntent对象
        PendingIntent contentIntent = PendingIntent.getActivity(context, num, receiverIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // 3.设置点击之后的动作
        Notification baseNotification = null;
        try {
            try {
                // Three construction paths by API level: the field-based Notification before
                // Honeycomb, Builder.getNotification before Jelly Bean, and Builder.build from
                // Jelly Bean on. Each uses the push icon, default sound and auto-cancel on tap.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    baseNotification = new Notification();
                    baseNotification.tickerText = messageItem.getTitle();
                    baseNotification.flags = Notification.FLAG_AUTO_CANCEL;
                    baseNotification.defaults = Notification.DEFAULT_SOUND;
                    baseNotification.icon = R.drawable.push;// 设置通知栏图标
                    baseNotification.setLatestEventInfo(context, messageItem.getTitle(), messageItem.getContent(), contentIntent);

                } else {
                    Notification.Builder builder = new Notification.Builder(context);
                    builder.setTicker(messageItem.getTitle()).setDefaults(Notification.DEFAULT_SOUND).// 设置提醒时使用系统默认提示音
                            setSmallIcon(R.drawable.push).// 设置消息图标
                            setAutoCancel(true).// 设置响应完消息后是否删除消息
                            setContentTitle(messageItem.getTitle()).// 设置标题
                            setContentText(messageItem.getContent()).// 设置消息内容
                            setContentIntent(contentIntent);// 绑定一个Intent(Pending Intent)对象
                    // build() exists only from Jelly Bean, so older Builder versions use
                    // getNotification().
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        baseNotification = builder.getNotification();
                    } else {
                        baseNotification = builder.build();
                    }
                }
            } catch (Exception e) {
                // 构建失败时退回旧式通知
                baseNotification = new Notification();
                baseNotification.tickerText = messageItem.getTitle();
                baseNotification.flags = Notification.FLAG_AUTO_CANCEL;
                baseNotification.defaults = Notification.DEFAULT_SOUND;
                baseNotification.icon = R.drawable.push;// 设置通知栏图标
                baseNotification.setLatestEventInfo(context, messageItem.getTitle(), messageItem.getContent(), contentIntent);
            }
        } finally {
            // ****************4.发送通知
            nm.notify(num, baseNotification);
            // Posting and incrementing run in finally, so each call consumes one id whether or not
            // building threw. Ids increase per process, so a restart begins again at 0 and can
            // replace older notifications with the same id.
            num++;
        }

    }

    /**
     * Reports a "message arrived" action (actionType "5") with the device id and activeId to the
     * feedback endpoint. It runs on its own thread with an empty response handler, so the result
     * is ignored. Nothing is sent when activeIds is empty per isEmptyJSONString, and any exception
     * while building the request is only logged.
     */
    private static void pushMessageArrived(final Context context, final String activeIds) {
        try {
            if (!StringUtils.isEmptyJSONString(activeIds)) {
                JSONObject params = JSONInterfaceManager.getPostRequestParams();
                params.put("actionType", "5");
                params.put("actionTime", CalendarUtils.getCalendarInstance());
                params.put("deviceId", Utils.getDeviceID(context));
                params.put("activeId", activeIds);

                JSONHttpJavaThread javaThread = new JSONHttpJavaThread(0, AppConstants.SERVER_URL_MSG_PUSH_FEEDBACK, "MessageActionTypeFeedBack",
                        params, new HttpResponseHandler() {

                            @Override
                            public void onNetworkComplate(Object... objects) {
                            }
                        }, JSONHttpJavaThread.Method.POST);
                // start(), not run(), so the network call stays off the broadcast receiver's
                // thread.
                javaThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the item to a serialised list kept at a fixed file path, through a read-modify-write
     * of the whole list; a missing or unreadable file starts a new list. Items marked "gotohome"
     * are never stored.
     */
    private static void saveUserMessage(MessageBoxItem messageItem) {
        if ("gotohome".equals(messageItem.geturlstr())) {
            // 服务器主动推送一条无效消息，不在消息盒子里面展示
        } else {
            List<MessageBoxItem> items = (List<MessageBoxItem>) Utils.restoreObject("/data/data/com.velralio.hotel.ui/cacheGeTuiPushReceiver");
            if (items == null) {
                items = new ArrayList<MessageBoxItem>();
            }
            // Duplicates are not checked, so the same payload received twice is stored twice.
            items.add(messageItem);
            Utils.saveObject("/data/data/com.velralio.hotel.ui/cacheGeTuiPushReceiver", items);
        }
    }

}
