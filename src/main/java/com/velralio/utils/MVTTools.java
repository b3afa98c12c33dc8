/*
 * Builds analytics events, stamps them with the current IF, OF and CH codes plus CHID, and posts
 * them to a single background handler thread that hands each one to an MVTUtils report call chosen
 * by the message code. The IF, OF and CH codes are held in static fields and mirrored to the
 * "mvt_tool" preferences. Each getter reloads a code from those preferences only when the field is
 * empty. The class also reads experiment variables from the MVTUtils config, and it parses and
 * extends URLs with the tracking parameters.
 */
package com.velralio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velralio.base.BaseApplication;
import com.velralio.base.config.BaseConstants;
import com.velralio.base.entity.KeepNotProguard;
import com.velralio.base.utils.DateTimeUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.async.Consumer;
import com.velralio.base.utils.async.Producer;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.countly.MVTUtils;
import com.velralio.countly.bean.Event;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.countly.bean.LanchEvent;
import com.velralio.countly.net.MvtConfigResp;
import com.velralio.lib.mvt.RemoteService;

import java.util.ArrayList;
import java.util.List;

@KeepNotProguard
public class MVTTools {
    /**
     * The current codes start equal to their defaults. Only getCH, getIF and getOF fall back to
     * stored preferences, and only when a field has become empty or null, which the public fields
     * allow.
     */
    public static String CH = "home";
    public static final String CH_DEFAULT = "home";
    public static String IF = "10000";
    public static final String IF_DEFAULT = "10000";
    public static String OF = "20000";
    public static final String OF_DEFAULT = "20000";
    /**
     * This is evaluated once, when the class loads. The application instance must already exist by
     * then, and the value stays "" if getChid's lookup throws.
     */
    public static String CHID = getChid();
    public static boolean shownotify = false;
    /**
     * Holds the last IF code for the hotel list. A clear method sets it to null so that the next
     * get reloads it from preferences.
     */
    private static String hotelListLastIf = "10000";
    // 猜你喜欢列表ifCode
    private static String ifOfGuessYouLike = "10000";
    /**
     * These message codes go in msg.what, and the handler uses them to choose the MVTUtils report
     * method.
     */
    private static final int MSG_SHOW = 0;
    private static final int MSG_CLICK = 1;
    private static final int MSG_INFO = 2;
    private static final int MSG_KEY = 3;
    private static final int MSG_APP_LANCH = 4;
    private static final int MSG_APP_IS_SaveActivity = 5;
    private static final int MSG_MVT_SHOW_LOG = 6;
    /**
     * These are the values callers pass as the biz argument of the record methods, which store it
     * under the "biz" key.
     */
    public static final String BIZ_FLIGHT = "flight";//国内机票
    public static final String BIZ_HOTEL = "hotel";//国内酒店
    public static final String BIZ_IFLIGHT = "iflight";//国际机票
    public static final String BIZ_IHOTEL = "ihotel";//国际酒店
    public static final String BIZ_MYELONG = "myelong";

    /**
     * The thread is started in the static block above the handler field. Static initializers run
     * in text order, so the thread is already running when handler calls thread.getLooper().
     */
    public static HandlerThread thread = new HandlerThread("MVTTOOLS");
    static {
        thread.start();
    }
    /**
     * All messages run one at a time on the MVTTOOLS thread, so events reach MVTUtils in the order
     * they were posted. The record methods themselves return without waiting.
     */
    public static Handler handler = new Handler(thread.getLooper(),new Handler.Callback(){

        @Override
        public boolean handleMessage(Message msg) {
                Event event = (Event) msg.obj;
                switch (msg.what) {
                    case MSG_APP_IS_SaveActivity:
                        LogUtil.logDebug("isLog","5"+ event.toJSONString());
                        MVTUtils.reportSaveActivity((LanchEvent) event);
                        break;
                    case MSG_APP_LANCH:
                        LogUtil.logDebug("isLog","4"+ event.toJSONString());
                        MVTUtils.reportLaunch((LanchEvent) event);
                        break;
                    case MSG_CLICK:
                        MVTUtils.reportClick(event);
                        break;
                    case MSG_INFO:
                        MVTUtils.reportInfo(event);
                        break;
                    case MSG_KEY:
                        // The key is read and then removed, so reportCustomEvent gets it as a
                        // separate argument and the payload no longer contains a "key" entry.
                        String key = event.getString("key");
                        event.remove("key");
                        MVTUtils.reportCustomEvent(key, event);
                        break;
                    case MSG_SHOW:
                        MVTUtils.reportShow(event);
                        break;
                    case MSG_MVT_SHOW_LOG:
                        break;
                }
            return true;
        }
    });

    /**
     * 获取机发号
     */
    public static final String getChid() {
        // chid is assigned only after getApplicationInfo succeeds. A NameNotFoundException skips
        // that assignment, and the method returns "".
        String chid = "";
        try {
            BaseApplication.getInstance()
                    .getPackageManager()
                    .getApplicationInfo(BaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            chid = RemoteService.getPackerName();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return chid;
    }

    /**
     * An empty or null code resets the field to "10000". The field is updated in memory before
     * apply(), which writes in the background, so getIF returns the new value at once.
     */
    public static void setIF(String code) {
        if (TextUtils.isEmpty(code)) {
            IF = IF_DEFAULT;
        } else {
            IF = code;
        }
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("mvt_tool", Context.MODE_PRIVATE);
        sp.edit().putString("IF", IF).apply();
    }

    /**
     * 设置OF
     */
    public static void setOF(String code) {
        if (TextUtils.isEmpty(code)) {
            OF = OF_DEFAULT;
        } else {
            OF = code;
        }
        // This runs after OF has been updated in memory and before the new value is persisted.
        RemoteService.flushSavior();
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("mvt_tool", Context.MODE_PRIVATE);
        sp.edit().putString("OF", OF).apply();
    }

    /**
     * 设置CH
     */
    public static void setCH(final String code) {
        if (TextUtils.isEmpty(code)) {
            CH = CH_DEFAULT;
        } else {
            CH = code;
        }
        ThreadUtil.executeWithConsumer(new Producer() {
            @Override
            public Object run() {
                return "a";
            }
        }, new Consumer() {
            @Override
            public void accept(Object result) {
            }
        });

        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("mvt_tool", Context.MODE_PRIVATE);
        sp.edit().putString("CH", CH).apply();
    }

    public static void setHotelListLastIf(String mIfCode) {
        if (TextUtils.isEmpty(mIfCode)) {
            // Empty input stores IF_DEFAULT ("10000") here, the same value getHotelListLastIf falls
            // back to.
            hotelListLastIf = IF_DEFAULT;
        } else {
            hotelListLastIf = mIfCode;
        }
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("mvt_tool", Context.MODE_PRIVATE);
        sp.edit().putString("HotelListLastIf", hotelListLastIf).apply();
    }

    /**
     * Both the field and the stored key are cleared, so the next getHotelListLastIf finds nothing
     * and returns IF_DEFAULT, "10000".
     */
    public static void clearHotelListLastIf() {
        hotelListLastIf = null;
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("mvt_tool", Context.MODE_PRIVATE);
        sp.edit().remove("HotelListLastIf").apply();
    }

    /**
     * Preferences are read only while the field is empty. After a reload, the cached value is
     * returned directly.
     */
    public static String getHotelListLastIf() {
        if (TextUtils.isEmpty(hotelListLastIf)) {
            SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("mvt_tool", Context.MODE_PRIVATE);
            hotelListLastIf = sp.getString("HotelListLastIf", IF_DEFAULT);
        }
        return hotelListLastIf;
    }

    public static void setGuessYouLikeLastIf(String mIfCode) {
        if (TextUtils.isEmpty(mIfCode)) {
            ifOfGuessYouLike = IF_DEFAULT;
        } else {
            ifOfGuessYouLike = mIfCode;
        }
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("mvt_tool", Context.MODE_PRIVATE);
        sp.edit().putString("ifOfGuessYouLike", ifOfGuessYouLike).apply();
    }

    /**
     * This mirrors clearHotelListLastIf: afterwards, getGuessYouLikeLastIf reloads from
     * preferences and yields "10000".
     */
    public static void clearGuessYouLikeLastIf() {
        ifOfGuessYouLike = null;
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("mvt_tool", Context.MODE_PRIVATE);
        sp.edit().remove("ifOfGuessYouLike").apply();
    }

    public static String getGuessYouLikeLastIf() {
        if (TextUtils.isEmpty(ifOfGuessYouLike)) {
            SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("mvt_tool", Context.MODE_PRIVATE);
            ifOfGuessYouLike = sp.getString("ifOfGuessYouLike", IF_DEFAULT);
        }
        return ifOfGuessYouLike;
    }

    /**
     * @return 取得当前IF
     */
    public static String getIF() {
        if (TextUtils.isEmpty(IF)) {
            SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("mvt_tool", Context.MODE_PRIVATE);
            IF = sp.getString("IF", IF_DEFAULT);
        }
        return IF;
    }

    /**
     * @return 取得当前的OF
     */
    public static String getOF() {
        if (TextUtils.isEmpty(OF)) {
            SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("mvt_tool", Context.MODE_PRIVATE);
            OF = sp.getString("OF", OF_DEFAULT);
        }
        return OF;
    }

    /**
     * @return 取得当前CH
     */
    public static String getCH() {
        if (TextUtils.isEmpty(CH)) {
            SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("mvt_tool", Context.MODE_PRIVATE);
            CH = sp.getString("CH", CH_DEFAULT);
        }
        return CH;
    }

    /**
     * 记录key事件
     * @param key
     * @param event
     */
    public static void recordKeyEvent(String key, Event event){
        if (event == null) {
            event = new Event();
        }
        event.put("key", key);
        event.put("if", getIF());
        event.put("of", getOF());
        event.put("ch", getCH());
        event.put("chid", CHID);
        // clientTime is a formatted local time string in the pattern yyyy年MM月dd日 HH:mm:ss, not an
        // epoch number.
        event.put("clientTime", DateTimeUtil.formatNow("yyyy年MM月dd日 HH:mm:ss"));
        Message msg = Message.obtain();
        msg.obj = event;
        msg.what = MSG_KEY;
        handler.sendMessage(msg);
    }

    /**
     * 记录key事件
     */
    public static void recordKeyEvent(String key, Event event, String biz) {
        if (event == null)
            event = new Event();
        event.put("key", key);
        event.put("biz", biz);
        event.put("if", getIF());
        event.put("of", getOF());
        event.put("ch", getCH());
        event.put("chid", CHID);
        event.put("clientTime", DateTimeUtil.formatNow("yyyy年MM月dd日 HH:mm:ss"));
        Message msg = Message.obtain();
        msg.obj = event;
        msg.what = MSG_KEY;
        handler.sendMessage(msg);
    }

    public static void recordInfoEventForTHotelDetail(String key, String triggerType, InfoEvent event, String biz) {
    }

    /**
     * The page key is stored under "pt" and the trigger type under "tri". A null event is replaced
     * by a new InfoEvent.
     */
    public static void recordInfoEvent(String key, String triggerType, InfoEvent event) {
        if (event == null)
            event = new InfoEvent();
        event.put("pt", key);
        event.put("tri", triggerType);
        event.put("if", getIF());
        event.put("of", getOF());
        event.put("ch", getCH());
        event.put("chid", CHID);
        event.put("clientTime", DateTimeUtil.formatNow("yyyy年MM月dd日 HH:mm:ss"));
        Message msg = Message.obtain();
        msg.obj = event;
        msg.what = MSG_INFO;
        handler.sendMessage(msg);
    }

    public static void recordInfoEvent(String key, String triggerType, InfoEvent event, String biz) {
        if (event == null)
            event = new InfoEvent();
        event.put("pt", key);
        event.put("tri", triggerType);
        event.put("biz", biz);
        event.put("if", getIF());
        event.put("of", getOF());
        event.put("ch", getCH());
        event.put("chid", CHID);
        event.put("clientTime", DateTimeUtil.formatNow("yyyy年MM月dd日 HH:mm:ss"));
        Message msg = Message.obtain();
        msg.obj = event;
        msg.what = MSG_INFO;
        handler.sendMessage(msg);
    }

    /**
     * This builds a fresh InfoEvent that carries the caller's extra data as a string under "ext".
     */
    public static void recordInfoEvent(String key, String triggerType, String extData) {
        InfoEvent event = new InfoEvent();
        event.put("pt", key);
        event.put("tri", triggerType);
        event.put("ext", extData);
        event.put("if", getIF());
        event.put("of", getOF());
        event.put("ch", getCH());
        event.put("chid", CHID);
        event.put("clientTime", DateTimeUtil.formatNow("yyyy年MM月dd日 HH:mm:ss"));
        Message msg = Message.obtain();
        msg.obj = event;
        msg.what = MSG_INFO;
        handler.sendMessage(msg);
    }

    /**
     * This matches the extData overload, and it adds "biz" as well.
     */
    public static void recordInfoEvent(String key, String triggerType, String extData, String biz) {
        InfoEvent event = new InfoEvent();
        event.put("pt", key);
        event.put("tri", triggerType);
        event.put("ext", extData);
        event.put("biz", biz);
        event.put("if", getIF());
        event.put("of", getOF());
        event.put("ch", getCH());
        event.put("chid", CHID);
        event.put("clientTime", DateTimeUtil.formatNow("yyyy年MM月dd日 HH:mm:ss"));

        Message msg = Message.obtain();
        msg.obj = event;
        msg.what = MSG_INFO;
        handler.sendMessage(msg);
    }

    /**
     * Click events carry the page under "pt" and the clicked spot under "cspot", and they go out
     * as MSG_CLICK.
     */
    public static void recordClickEvent(String pt, String cspot) {
        Event event = new Event();
        event.put("pt", pt);
        event.put("cspot", cspot);
        event.put("clientTime", DateTimeUtil.formatNow("yyyy年MM月dd日 HH:mm:ss"));
        event.put("if", getIF());
        event.put("of", getOF());
        event.put("ch", getCH());
        event.put("chid", CHID);
        Message msg = Message.obtain();
        msg.obj = event;
        msg.what = MSG_CLICK;
        handler.sendMessage(msg);
    }

    public static void recordClickEvent(String pt, String cspot, String biz) {
        Event event = new Event();
        event.put("pt", pt);
        event.put("cspot", cspot);
        event.put("biz", biz);
        event.put("clientTime", DateTimeUtil.formatNow("yyyy年MM月dd日 HH:mm:ss"));
        event.put("if", getIF());
        event.put("of", getOF());
        event.put("ch", getCH());
        event.put("chid", CHID);
        Message msg = Message.obtain();
        msg.obj = event;
        msg.what = MSG_CLICK;
        handler.sendMessage(msg);
    }

    public static void recordClickEvent(String pt, String cspot, String extKey,
                                        String extVal) {
        Event event = new Event();
        event.put("pt", pt);
        event.put("cspot", cspot);
        // The custom pair is put before the common fields. If extKey is "if", "of", "ch", "chid"
        // or "clientTime", the later put overwrites the caller's value.
        event.put(extKey, extVal);
        event.put("clientTime", DateTimeUtil.formatNow("yyyy年MM月dd日 HH:mm:ss"));
        event.put("if", getIF());
        event.put("of", getOF());
        event.put("ch", getCH());
        event.put("chid", CHID);
        Message msg = Message.obtain();
        msg.obj = event;
        msg.what = MSG_CLICK;
        handler.sendMessage(msg);
    }

    public static void recordClickEvent(String pt, String cspot, String extKey,
                                        String extVal, String biz) {
        Event event = new Event();
        event.put("pt", pt);
        event.put("cspot", cspot);
        // This follows the same rule as the four-argument overload: a common field name used as
        // extKey is overwritten by the puts below.
        event.put(extKey, extVal);
        event.put("biz", biz);
        event.put("clientTime", DateTimeUtil.formatNow("yyyy年MM月dd日 HH:mm:ss"));
        event.put("if", getIF());
        event.put("of", getOF());
        event.put("ch", getCH());
        event.put("chid", CHID);
        Message msg = Message.obtain();
        msg.obj = event;
        msg.what = MSG_CLICK;
        handler.sendMessage(msg);
    }

    /**
     * A show event carries only the page key and the common fields, and it is posted as MSG_SHOW.
     */
    public static void recordShowEvent(String key) {
        Event event = new Event();
        event.put("pt", key);
        event.put("clientTime", DateTimeUtil.formatNow("yyyy年MM月dd日 HH:mm:ss"));
        event.put("if", getIF());
        event.put("of", getOF());
        event.put("ch", getCH());
        event.put("chid", CHID);
        Message msg = Message.obtain();
        msg.obj = event;
        msg.what = MSG_SHOW;
        handler.sendMessage(msg);
    }

    public static void recordShowEvent(String key, String biz) {
        Event event = new Event();
        event.put("pt", key);
        event.put("biz", biz);
        event.put("clientTime", DateTimeUtil.formatNow("yyyy年MM月dd日 HH:mm:ss"));
        event.put("if", getIF());
        event.put("of", getOF());
        event.put("ch", getCH());
        event.put("chid", CHID);
        Message msg = Message.obtain();
        msg.obj = event;
        msg.what = MSG_SHOW;
        handler.sendMessage(msg);
    }

    public static void setEventSendSize(int sSize) {

        // The size is forwarded only while BaseConstants.useCustomServerUrl is set. Otherwise the
        // call does nothing.
        if (BaseConstants.useCustomServerUrl) {
            MVTUtils.setConfigFlag(sSize);
        }
    }


    /**
     * 用于设置分流接口的地址
     *
     * @param url
     */
    public static void setServerUrl(String url) {
        if (BaseConstants.useCustomServerUrl) {
            // "mtools/" is appended directly, with no separator added. For example, "x/" becomes
            // "x/mtools/", and nothing changes unless useCustomServerUrl is set.
            MVTUtils.setConfigValue(url + "mtools/");
        }
    }

    public static List<MvtConfigResp.MvtConfigItem> getMvtVarList(String episodeId) {
        return MVTUtils.getConfigItems(episodeId);
    }

    @Deprecated
    public static String getMvtValue(String episodeId) {
        return "";
    }

    //获取剧本变量的值
    public static String getMvtExpVarValue(String episodeId, String attributeName, String defaultValue) {
        String result = defaultValue;
        List<MvtConfigResp.MvtConfigItem> mvtVarList = getMvtVarList(episodeId);
        if (mvtVarList != null && mvtVarList.size() > 0) {
            for (MvtConfigResp.MvtConfigItem item : mvtVarList) {
                if (item.varId.equals(attributeName)) {
                    if (!TextUtils.isEmpty(item.mvtValue)) {
                        result = item.mvtValue;
                    }
                }
            }
        }
        return result;
    }
    /**
     * 返回mvt提示信息.
     *
     * @return the mvt notify
     */
    public static final String getMvtInfo() {
        // This serializes the config's mvt list to a JSON string with fastjson, and returns ""
        // when there is no response yet.
        if (MVTUtils.getConfig().getResponse() != null) {
            return JSON.toJSON(MVTUtils.getConfig().getResponse().getMvtList()).toString();
        } else {
            return "";
        }
    }

    /**
     * 解析地址栏 ，获取if的值
     * @param url
     * @return
     */
    public static String getIFCodeFromUrl(String url){
        // The URL must split on "?" into exactly two parts. The first "&" pair that starts with
        // "if=" and contains exactly one "=" wins. For example, "p?x=1&if=123" gives "123",
        // "p?if=" gives "", and "p?a?if=1" gives "".
        if(url!=null){
            String[] urls = url.split("\\?");
            if(urls!=null&&urls.length==2){
                String[] pairs = urls[1].split("&");
                for(String str : pairs){
                    if(str.startsWith("if=")){
                        String[] result = str.split("=");
                        if(result.length==2){
                            return result[1];
                        }
                    }
                }
            }
        }
        return "";
    }

    public static String checkUrl(String url,String IF,String OF,String CH){
        // Each check is a substring test on the whole URL, and "&" is used if a "?" is present,
        // "?&" otherwise. For example, with "page" and IF "10000", OF "20000" and CH "home", the
        // result is "page?&if=10000&of=20000&ch=home&chid=" followed by CHID. The parameters
        // shadow the static IF, OF and CH, but chid always comes from the static CHID.
        if(!TextUtils.isEmpty(url) && !"null".equals(url)) {
            if (!url.contains("if")){
                url = url.contains("?")?url+"&if="+IF:url+"?&if="+IF;
            }
            if (!url.contains("of")){
                url = url.contains("?")?url+"&of="+OF:url+"?&of="+OF;
            }
            if (!url.contains("ch")){
                url = url.contains("?")?url+"&ch="+CH:url+"?&ch="+CH;
            }
            if (!url.contains("chid")){
                url = url.contains("?")?url+"&chid="+CHID:url+"?&chid="+CHID;
            }
        }
        return  url;
    }

    /**
     * This returns the events currently cached by MVTUtils.
     */
    public static ArrayList<Event> getMvtLog() {
        ArrayList<Event> list = new ArrayList<>();
        list = MVTUtils.getCachedEvents();
        return list;
    }

    /**
     * A launch event sets "ecrd" to 0 and "refId" to the channel name. Unlike the other record
     * methods, it adds no clientTime.
     */
    public static void recoreAppLanch(String strEcrd) {
        Event event = new LanchEvent();
        event.put("pt", strEcrd);
        event.put("ecrd", 0);
        event.put("chid", CHID);
        event.put("refId", RemoteService.getChannelName());
        event.put("if", getIF());
        event.put("of", getOF());
        event.put("ch", getCH());
        Message msg = Message.obtain();
        msg.obj = event;
        msg.what = MSG_APP_LANCH;
        handler.sendMessage(msg);
    }

    /**
     * This event carries the always-finish-activities setting read by DeviceInfoUtil under
     * "isSaveActivity". It adds no IF, OF or CH codes.
     */
    public static void recoreAppIsSaveActivity(String strEcrd) {
        Event event = new LanchEvent();
        event.put("pt", strEcrd);
        event.put("ecrd", 0);
        event.put("chid", CHID);
        event.put("refId", RemoteService.getChannelName());
        event.put("isSaveActivity", DeviceInfoUtil.getAlwaysFinishActivities());
        Message msg = Message.obtain();
        msg.obj = event;
        msg.what = MSG_APP_IS_SaveActivity;
        handler.sendMessage(msg);
    }
}
