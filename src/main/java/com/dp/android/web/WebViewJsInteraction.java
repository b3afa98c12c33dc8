/*
 * Bridges a web page in a WebView to native screens and services. The page calls the
 * @JavascriptInterface methods with a callback function name and a JSON string, and a hybrid
 * bridge calls the plain two-argument methods further down by name. Most annotated methods post
 * their work through a Handler made with the instance, then parse the JSON, drive the hosting
 * activity held in context, or start other screens. Replies go through callbackJs, which offers
 * them first to an installed IHybridCallBack and otherwise runs javascript:callback('json') in the
 * WebView. Fields callBack, param, file and pictureNum keep state from share, photo and showPhoto
 * for later readers.
 */
package com.dp.android.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.IllegalNaviArgumentException;
import com.baidu.mapapi.navi.NaviPara;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.elong.wxapi.WXUtil;
import com.dp.android.hybridge.IHybridCallBack;
import com.dp.android.plugin.PluginUiHelper;
import com.dp.android.webview.ElongPreWebview;
import com.velralio.android.home.hotel.glentity.GlobalHotelSearchFilterEntity;
import com.velralio.android.home.hotel.glentity.IHotelListV2Req;
import com.velralio.activity.others.DiscoveryHotelWebViewActivity;
import com.velralio.activity.others.PhotoAlbumActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.entity.ApptojsLocationResult;
import com.velralio.hotel.activity.hotelorderDetail.HotelOrderDetailsTEActivity;
import com.velralio.entity.Coords;
import com.velralio.entity.LocationData;
import com.velralio.entity.ShareContent;
import com.velralio.entity.hotel.FastFilterIns;
import com.velralio.entity.hotel.HotelDetailsResponse;
import com.velralio.entity.hotel.HotelSearchParam;
import com.velralio.hotel.ui.R;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.BDMapUtils;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.DateTimeUtils;
import com.velralio.utils.GlobalHotelChannelId;
import com.velralio.utils.MVTTools;
import com.velralio.utils.ShareUtils;
import com.velralio.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Holds one WebView, the context whose runtime type decides which screen methods take effect, and
 * the client used by shareWx. Context and client can be swapped after construction, and posted
 * tasks read them only when they run.
 */
public class WebViewJsInteraction {
    private static final String TAG = "MyElongJsInteraction";
    private WebView webView;
    private Context context;
    private WebViewClientImpl webViewClientImpl;
    private IHybridCallBack hybridCallback;
    private String saveDir;
    private String fileName;
    /**
     * Single slot for the last callback name stored by share or by the camera and album buttons in
     * showPhoto. onPermissionsDenied reports to it, so a newer request replaces the name of an
     * older one.
     */
    private String callBack;
    /**
     * Raw JSON of the last share request; only share sets it, and getParam reads it back.
     */
    private String param;
    /**
     * File made by photo for the last camera capture. It is empty when created and is readable
     * through getFile.
     */
    private File file;
    /**
     * Picture limit from the last showPhoto call; 5 when the page sent no usable maxNum.
     */
    private int pictureNum;
    //使用一个全局变量存储当前对象
    public static WebViewJsInteraction jsInteraction;
    /**
     * Raised to true by share before its dialog opens; nothing in this class sets it back to
     * false.
     */
    public static boolean isShareToJs = false;
    public static boolean isNeedAuth = true;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built this
     * instance.
     */
    private Handler handler;

    public WebViewJsInteraction(WebView webView, Context act, WebViewClientImpl webViewClientImpl) {
        // Publishes this instance through the static field, so with several pages alive it names
        // the one constructed last.
        jsInteraction = this;
        this.webView = webView;
        this.context = act;
        this.webViewClientImpl = webViewClientImpl;
        // Bound to the constructing thread's looper. JavaScript interface methods are called on a
        // WebView worker thread, so the annotated methods post through this handler to touch views
        // and start activities on that looper.
        handler = new Handler();
        // Camera captures from photo() are saved under this folder on external storage; photo
        // creates the folder when it is missing.
        saveDir = Environment.getExternalStorageDirectory() + "/Elong/Photo"; // 存放照片的文件夹
    }

    /**
     * For a preloaded page (ElongPreWebview): the interaction is made before any screen shows it;
     * the screen that takes the page over sets itself as context and its client.
     */
    public WebViewJsInteraction(WebView webView, Context act, WebViewClientImpl webViewClientImpl,
            ElongPreWebview preWebview) {
        // Same setup as the three-argument constructor, including taking over the static
        // jsInteraction.
        this(webView, act, webViewClientImpl);
    }

    public void setContext(Context context) {
        // Tasks already posted read context only when they run, so a switch here also redirects
        // work that is still queued.
        this.context = context;
    }

    public void setWebViewClientImpl(WebViewClientImpl webViewClientImpl) {
        // shareWx reads this field when its task runs and stores its share content and callback on
        // whichever client is set at that moment.
        this.webViewClientImpl = webViewClientImpl;
    }

    /**
     * 失败错误码返回格式
     */
    private void callbackJsError(String callback) {
        // Error reply with error 1 and a fixed msg, used by the annotated methods; the
        // two-argument overload further down carries a message chosen by the caller instead.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("error", 1);
        jsonObject.put("msg", "readable message");
        callbackJs(callback, jsonObject.toJSONString());
    }

    /**
     * 头部设置
     * 参数  callback		接口回调方法名
     * param  配置信息
     */
    @JavascriptInterface
    public void setNavbar(final String callback, final String param) {
        // A param that WebUtils.isEmptyJSONString rejects is ignored with no reply. A parse
        // failure, or JSON that is not an object and so fails the cast, replies with the error
        // object.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, param);
                if (!WebUtils.isEmptyJSONString(param)) {
                    try {
                        JSONObject jsonObject = (JSONObject) JSON.parse(param);
                        //获取Jasonarray对象
                        JSONArray dataarray = jsonObject.getJSONArray("data");
                        // A missing or empty data array leaves the current header untouched; only
                        // a non-empty list triggers the reset below.
                        if (null != dataarray && dataarray.size() >= 1) {
                            int jsonsize = dataarray.size();
                            // Resets the header first, so any control that data does not name
                            // stays hidden. Example: data [{key:title,content:Hotels}] gives the
                            // title Hotels with the home, share and right text buttons all hidden.
                            if (context instanceof WebViewActivity) {
                                ((WebViewActivity) context).setHeader("");
                                ((WebViewActivity) context).goneHomeBtn();
                                ((WebViewActivity) context).goneShareBtn();
                                ((WebViewActivity) context).goneRightTextButton();
                            }
                            // Entries apply in list order: a repeated title key leaves the later
                            // content, and unknown keys are skipped. Every key takes effect only
                            // when the host is a WebViewActivity.
                            for (int i = 0; i < jsonsize; i++) {
                                JSONObject jsonObject1 = dataarray.getJSONObject(i);
                                String key = jsonObject1.getString("key");
                                if ("title".equals(key) && context instanceof WebViewActivity) {
                                    ((WebViewActivity) context).setHeader(jsonObject1.getString("content"));
                                } else if ("home".equals(key) && context instanceof WebViewActivity) {
                                    ((WebViewActivity) context).showHomeBtn();
                                } else if ("share".equals(key) && context instanceof WebViewActivity) {
                                    ((WebViewActivity) context).showShareBtn();
                                } else if ("push2H5".equals(key) && context instanceof WebViewActivity) {
                                    ((WebViewActivity) context).showRightTextButton(jsonObject1.getString("content"), jsonObject1.getString("url"));
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogWriter.logException("", "", e);
                        callbackJsError(callback);
                    }
                }
            }
        });
    }

    /**
     * 页面跳转
     * 参数 callback		接口回调方法名
     * 参数 param		跳转配置，type 指定目标页面
     */
    @JavascriptInterface
    public void appPage(final String callback, final String param) {
        // Dispatches on type. Unknown types reply with the error object. Any exception reaches the
        // outer catch and also replies with the error, including a NameNotFoundException from the
        // branches that have no catch of their own.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, param);
                if (!WebUtils.isEmptyJSONString(param)) {
                    try {
                        JSONObject jsonObject = (JSONObject) JSON.parse(param);
                        //H5催化请求参数
                        if (!TextUtils.isEmpty(jsonObject.getString("if"))) {
                            MVTTools.IF = jsonObject.getString("if");
                        }
                        if (!TextUtils.isEmpty(jsonObject.getString("of"))) {
                            MVTTools.OF = jsonObject.getString("of");
                        }

                        String type = jsonObject.getString("type");
                        if ("index".equals(type)) {
                            // Only a WebViewActivity host can go back home; other hosts ignore
                            // this type and send no reply.
                            if (context instanceof WebViewActivity) {
                                ((WebViewActivity) context).back2HomeActivity();
                            }
                        } else if ("hotelOrderDetail".equals(type)) {
                            // A missing id is passed on as a null OrderID extra.
                            final String orderId = jsonObject.getString("id");
                            try {
                                Intent intent = new Intent(context, HotelOrderDetailsTEActivity.class);
                                intent.putExtra("OrderID", orderId);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callbackJsError(callback);
                            }
                        } else if ("usingCar".equals(type)) {
                            try {
                                Intent intent = Mantis.getPluginIntent(context, RouteConfig.UseCarActivity.getPackageName(), RouteConfig.UseCarActivity.getAction());
                                context.startActivity(intent);
                            } catch (PackageManager.NameNotFoundException e) {
                                callbackJsError(callback);
                            }
                        } else if ("hotelOrderList".equals(type)) {
                            try {
                                Intent intent = null;
                                // Logged-in users open the member order list. Others open the
                                // pre-login list, which also gets jurl and jaction extras naming
                                // the server call that loads it.
                                if (User.getInstance().isLogin()) {
                                    intent = Mantis.getPluginIntent(context, RouteConfig.OrderManagerHotelListLoginActivity.getPackageName(), RouteConfig.OrderManagerHotelListLoginActivity.getAction());
                                } else {
                                    // 用户未登录，则进入登录前订单列表
                                    intent = Mantis.getPluginIntent(context, RouteConfig.OrderManagerHotelListActivity.getPackageName(), RouteConfig.OrderManagerHotelListActivity.getAction());
                                    intent.putExtra("jurl", AppConstants.SERVER_URL_NEWMYELONG);
                                    intent.putExtra("jaction", "getHotelOrderList");
                                }
                                context.startActivity(intent);
                            } catch (PackageManager.NameNotFoundException e) {
                                callbackJsError(callback);
                                e.printStackTrace();
                            }
                        } else if ("excursion".equals(type)) {
                            String cityName = jsonObject.getString("cityName");
                            String intelligentSearchText = jsonObject.getString("areaName");
                            String startDate = jsonObject.getString("checkinDate");
                            String endDate = jsonObject.getString("checkoutDate");
                            String orderH5channel = jsonObject.getString("orderH5channel");
                            String ref = jsonObject.getString("ref");
                            String new_if = jsonObject.getString("if"); //MVT 试验流程
                            String newFastFilterId = jsonObject.getString("newFastFilterId"); //新gis快速筛选
                            // Assigned even when if is absent, so unlike the check above this
                            // branch can set MVTTools.IF to null.
                            MVTTools.IF = new_if;

                            try {
                                Intent intent = Mantis.getPluginIntent(context, RouteConfig.HotelListActivity.getPackageName(), RouteConfig.HotelListActivity.getAction());
                                intent.putExtra("search_type", 0);
                                HotelSearchParam param = new HotelSearchParam();
                                // ref is applied after orderH5channel, so with both present the
                                // channel id comes from ref; for example orderH5channel=a and
                                // ref=b gives b.
                                if (!Utils.isEmptyString(orderH5channel)) {
                                    param.Header.ChannelId = orderH5channel;
                                }
                                if (!Utils.isEmptyString(ref)) {
                                    param.Header.ChannelId = ref;
                                }
                                param.CityName = cityName;
                                param.CityID = Utils.retriveCityIdByCityName(context, cityName);
                                param.IntelligentSearchText = intelligentSearchText;
                                // Blank dates default to today and tomorrow, a one-night stay.
                                // Given dates are parsed with the yyyy-MM-dd pattern.
                                if (TextUtils.isEmpty(startDate)) {
                                    param.CheckInDate = CalendarUtils.getCalendarInstance();
                                } else {
                                    param.CheckInDate = DateTimeUtils.getCalendarByPattern(startDate, "yyyy-MM-dd");
                                }
                                if (TextUtils.isEmpty(endDate)) {
                                    param.CheckOutDate = CalendarUtils.getCalendarInstance();
                                    param.CheckOutDate.add(Calendar.DAY_OF_MONTH, 1);
                                } else {
                                    param.CheckOutDate = DateTimeUtils.getCalendarByPattern(endDate, "yyyy-MM-dd");
                                }

                                // A non-numeric id makes Integer.parseInt throw
                                // NumberFormatException, which the outer catch turns into the
                                // error reply. A numeric id becomes a single fast filter whose
                                // keyword is empty.
                                if (!TextUtils.isEmpty(newFastFilterId)) {
                                    List<FastFilterIns> list = new ArrayList<>();
                                    FastFilterIns newfastfilter = new FastFilterIns();
                                    newfastfilter.TypeId = Integer.parseInt(newFastFilterId);
                                    newfastfilter.setId(newFastFilterId);
                                    newfastfilter.setKeyWord_cn("");
                                    list.add(newfastfilter);
                                    param.setNewFastFilterInfo(list);
                                }
                                // The whole search param travels as one JSON string extra for the
                                // list screen to parse.
                                intent.putExtra("HotelSearchParam", JSON.toJSONString(param));

                                context.startActivity(intent);
                            } catch (PackageManager.NameNotFoundException e) {
                                callbackJsError(callback);
                                e.printStackTrace();
                            }
                        } else if ("bus".equals(type)) {

                        } else if ("hotelSearch".equals(type)) {
                            //打开酒店搜索页面
                            Intent intent = Mantis.getPluginMainIntent(context, RouteConfig.HotelSearchActivity.getPackageName(), RouteConfig.HotelSearchActivity.getAction());
                            context.startActivity(intent);
                        } else if ("railway".equals(type)) {

                        } else if ("coupon".equals(type)) {
                            Intent intent = Mantis.getPluginMainIntent(context, RouteConfig.MyElongDiscountCodeActivity.getPackageName(), RouteConfig.MyElongDiscountCodeActivity.getAction());
                            // The channel id lives in a shared static, set from orderH5channel
                            // before the screen starts.
                            GlobalHotelChannelId.setChannelId(jsonObject.getString("orderH5channel"));
                            context.startActivity(intent);
                        } else if ("ihotelSearchIndex".equals(type)) {
                            //打开国际酒店查询页面
                            Intent intent = Mantis.getPluginMainIntent(context, RouteConfig.GlobalHotelRestructSearchActivity.getPackageName(), RouteConfig.GlobalHotelRestructSearchActivity.getAction());
                            GlobalHotelChannelId.setChannelId(jsonObject.getString("orderH5channel"));
                            context.startActivity(intent);
                        } else if ("ihotelList".equals(type)) {
                            //打开国际酒店列表页面
                            try {
                                Intent intent = Mantis.getPluginMainIntent(context, RouteConfig.GlobalHotelListActivity.getPackageName(), RouteConfig.GlobalHotelListActivity.getAction());
                                GlobalHotelChannelId.setChannelId(jsonObject.getString("orderH5channel"));
                                GlobalHotelSearchFilterEntity searchFilterEntity = new GlobalHotelSearchFilterEntity();
                                // getIntValue yields 0 when cityId is missing, and 0 selects the
                                // coordinate search below.
                                searchFilterEntity.regionId = jsonObject.getIntValue("cityId");
                                String checkIn = jsonObject.getString("checkInDate");
                                String checkOut = jsonObject.getString("checkOutDate");
                                // If either date is blank, both fall back to today and tomorrow,
                                // so a half-given range is never used.
                                if (TextUtils.isEmpty(checkIn) || TextUtils.isEmpty(checkOut)) {
                                    searchFilterEntity.checkInDate = CalendarUtils.getCalendarInstance();
                                    searchFilterEntity.checkOutDate = CalendarUtils.getCalendarInstance();
                                    searchFilterEntity.checkOutDate.add(Calendar.DAY_OF_MONTH, 1);
                                } else {
                                    searchFilterEntity.checkInDate = DateTimeUtils.getCalendarByPattern(checkIn, "yyyy-MM-dd");
                                    searchFilterEntity.checkOutDate = DateTimeUtils.getCalendarByPattern(checkOut, "yyyy-MM-dd");
                                }
                                List<IHotelListV2Req.IHotelRoomPerson> persons = new ArrayList<>();
                                IHotelListV2Req iHotelListV2Req = new IHotelListV2Req();
                                IHotelListV2Req.IHotelRoomPerson person = new IHotelListV2Req.IHotelRoomPerson();
                                // Default occupancy sent to the list screen is one room with two
                                // adults.
                                person.adultNum = 2;
                                persons.add(person);
                                searchFilterEntity.roomInfos = persons;

                                IHotelListV2Req.IHotelLatLngInfo latLngInfo = new IHotelListV2Req.IHotelLatLngInfo();
                                // With regionId 0 the search is centred on the page's longitude
                                // and latitude with radius 5.0. A missing coordinate makes
                                // Double.valueOf throw, and the inner catch replies with the
                                // error.
                                if (searchFilterEntity.regionId == 0) {
                                    latLngInfo.longitude = Double.valueOf(jsonObject.getString("longitude"));
                                    latLngInfo.latiude = Double.valueOf(jsonObject.getString("latitude"));
                                    latLngInfo.radius = 5.0;
                                    searchFilterEntity.latlngInfo = latLngInfo;
                                }

                                intent.putExtra("isFromHotel", true);
                                intent.putExtra("hotelData", JSON.toJSONString(searchFilterEntity));
                                context.startActivity(intent);
                            } catch (Exception e) {
                                Log.e(TAG, e.getMessage());
                                callbackJsError(callback);
                            }
                        } else if ("ihotelDetail".equals(type)) {
                            //打开国际酒店详情页面
                            Intent intent;
                            // Dates are forwarded as raw strings, without the today/tomorrow
                            // defaults that the list branch applies.
                            intent = Mantis.getPluginMainIntent(context, RouteConfig.GlobalHotelRestructDetailsActivity.getPackageName(), RouteConfig.GlobalHotelRestructDetailsActivity.getAction());
                            intent.putExtra("hotelId", jsonObject.getString("hotelId"));
                            intent.putExtra("checkInDate", jsonObject.getString("checkInDate"));
                            intent.putExtra("checkOutDate", jsonObject.getString("checkOutDate"));
                            intent.putExtra("isFromH5IHotel", true);
                            GlobalHotelChannelId.setChannelId(jsonObject.getString("orderH5channel"));
                            context.startActivity(intent);
                        } else if ("customerServicesOnline".equals(type)) {
                            Intent intent = Mantis.getPluginMainIntent(context, RouteConfig.OnlineChatingActivity.getPackageName(), RouteConfig.OnlineChatingActivity.getAction());
                            intent.putExtra("initQuery", jsonObject.getString("initQuery"));
                            // A missing BusiLine becomes 0 through getIntValue.
                            intent.putExtra("busLine", jsonObject.getIntValue("BusiLine"));
                            intent.putExtra("servType", jsonObject.getString("ServType"));
                            context.startActivity(intent);
                        } else if ("myWallet".equals(type)) {
                            Intent intent = Mantis.getPluginMainIntent(context, RouteConfig.MyElongCashHomeActivity.getPackageName(), RouteConfig.MyElongCashHomeActivity.getAction());
                            context.startActivity(intent);
                        } else if ("MyElongComplain".equals(type)) {
                            Intent intent = Mantis.getPluginMainIntent(context, RouteConfig.FeedbackActivity.getPackageName(), RouteConfig.FeedbackActivity.getAction());
                            context.startActivity(intent);
                        } else if ("vrplayer".equals(type)) {//vr全景
                            try {
                                // A missing plugin is only logged; this branch sends no error
                                // reply.
                                Intent intent = Mantis.getPluginMainIntent(context, "com.velralio.android.vr", "ElongAndroidVRActivity");
                                intent.putExtra("hotelid", jsonObject.getString("hotelid"));
                                intent.putExtra("orderH5channel", jsonObject.getString("orderH5channel"));
                                context.startActivity(intent);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else if ("ticketPriceCalendar".equals(type) || "ticketList".equals(type) || "ticketDetail".equals(type) || "ticketHome".equals(type)) {
                            //门票相关类型不做处理

                        } else if ("diswebview".equals(type)) {
                            //打开发现酒店页面
                            if (context instanceof DiscoveryHotelWebViewActivity) {
                                // Runs only when the host is itself a discovery page; other hosts
                                // get no screen and no reply.
                                String url = jsonObject.getString("url");
                                Intent intent = new Intent(context, DiscoveryHotelWebViewActivity.class);
                                intent.putExtra("isNeedHead", false);
                                intent.putExtra("ch", MVTTools.getCH());
                                intent.putExtra("fromHomeActivity", true);
                                intent.putExtra("url", url);
                                intent.putExtra("is_need_add_session_token", false);
                                // This second put replaces the earlier fromHomeActivity extra, so
                                // the new screen receives false.
                                intent.putExtra("fromHomeActivity", false);
                                context.startActivity(intent);
                            }
                        } else {
                            // Unknown types reply with the error object and end the task here.
                            callbackJsError(callback);
                            return;
                        }
                    } catch (Exception e) {
                        LogWriter.logException("", "", e);
                        callbackJsError(callback);
                    }
                }
            }
        });
    }

    /**
     * 拍照
     */
    public void photo() {
        // Runs directly on its caller's thread: the camera button and onPermissionsGranted.
        // Without mounted external storage only a toast is shown and the page gets no reply.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The millisecond timestamp gives each capture its own name, saveDir + "/" + millis +
            // ".jpg".
            fileName = saveDir + "/" + System.currentTimeMillis() + ".jpg"; // 拿到图片的路径
            File f = new File(saveDir);
            if (!f.exists()) {
                f.mkdirs();
            }
            // Any file already at the path is deleted and an empty one created, so the camera
            // writes into a fresh file that stays readable through getFile.
            file = new File(fileName);
            file.delete();
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Only a WebViewActivity host launches the camera, with request code 6; on other
                // hosts the empty file is created and nothing more happens.
                if (context instanceof WebViewActivity) {
                    ((WebViewActivity) context).startActivityForResult(intent, 6);
                }
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "请检查相机设备", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, "请检查手机存储设备", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * callback回调方法,需要调用这个方法
     */
    public void callbackJs(String callback, String jsonData) {
        // Inside the hybrid bridge (ElongAppJSInterfaceImpl) the callback name is its task key.
        if (hybridCallback != null && hybridCallback.onCallBack(callback, jsonData)) {
            // When the hybrid callback accepts the reply, the WebView is not touched at all; when
            // it returns false the reply falls through to the script call below.
            return;
        }
        // 转义反斜杠和单引号，避免数据跳出 JS 字符串
        String escapedData = jsonData == null ? null : jsonData.replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are doubled before quotes are escaped; in the other order each backslash
        // added before a quote would itself be doubled. Example: input a'b\c becomes a\'b\\c
        // inside the single-quoted argument.
        final String url = "javascript:" + callback + "('" + escapedData + "')";
        // The annotated methods call this from their posted tasks, and request and savePhoto post
        // their replies through handler before calling it.
        webView.loadUrl(url);
    }

    /**
     * 更多平台分享
     * 参数 callback		接口回调方法名
     *
     * @param param 参数
     */
    @JavascriptInterface
    public void share(final String callback, final String param) {
        // Stores the callback and param and raises isShareToJs before the dialog opens, so all
        // three stay readable through getCallBack, getParam and the static field after this task
        // ends.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, callback + param);
                if (!WebUtils.isEmptyJSONString(param)) {
                    try {
                        setCallBack(callback);
                        setParam(param);
                        isShareToJs = true;
                        // param must map onto ShareContent: its image URL seeds ShareUtils, and
                        // the full raw param is handed to the dialog. A context that is not an
                        // Activity fails the cast and replies with the error object.
                        ShareContent shareContent = JSON.parseObject(param, ShareContent.class);
                        ShareUtils shareUtils = new ShareUtils(context, shareContent.getImg_url());
                        shareUtils.showShareDialog(shareContent.getTitle(), param, (Activity) context);
                    } catch (Exception e) {
                        LogWriter.logException("", "", e);
                        callbackJsError(callback);
                    }
                }
            }
        });
    }

    /**
     * 显示分享按钮
     */
    @JavascriptInterface
    public void showBtn(final String callback, final String param) {
        // Both keys are handled independently in one call. showhead 1 shows and 0 hides the
        // discovery header, and any other value leaves it as it is.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, param);
                if (!WebUtils.isEmptyJSONString(param)) {
                    try {
                        JSONObject jsonObject = (JSONObject) JSON.parse(param);
                        String showtop = jsonObject.getString("showhead");
                        if (showtop != null && showtop.equals("1")) {
                            if (context instanceof DiscoveryHotelWebViewActivity) {
                                ((DiscoveryHotelWebViewActivity) context).showHead();
                            }
                        } else if (showtop != null && showtop.equals("0")) {
                            if (context instanceof DiscoveryHotelWebViewActivity) {
                                ((DiscoveryHotelWebViewActivity) context).hideHead();
                            }
                        }
                        String showshare = jsonObject.getString("sharebtn");
                        // Stricter than showhead: anything other than 1, a missing key included,
                        // hides the share button on either host type.
                        if ("1".equals(showshare)) {
                            if (context instanceof WebViewActivity) {
                                ((WebViewActivity) context).showShareBtn();
                            } else if (context instanceof DiscoveryHotelWebViewActivity) {
                                ((DiscoveryHotelWebViewActivity) context).showShareBtn();
                            }
                        } else {
                            if (context instanceof WebViewActivity) {
                                ((WebViewActivity) context).goneShareBtn();
                            } else if (context instanceof DiscoveryHotelWebViewActivity) {
                                ((DiscoveryHotelWebViewActivity) context).goneShareBtn();
                            }
                        }
                    } catch (Exception e) {
                        LogWriter.logException("", "", e);
                        callbackJsError(callback);
                    }
                }
            }
        });
    }

    /**
     * 更多平台分享特殊标识
     */

    @JavascriptInterface
    public void shareWx(final String callback, final String param) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, callback);
                // The flag on WXUtil is only ever raised here, from the host intent's
                // isFromSendBounds extra; a false extra leaves an earlier true in place.
                if (((Activity) context).getIntent().getBooleanExtra("isFromSendBounds", false)) {
                    WXUtil.isComeFromSendBounds = true;
                }
                // Share content and callback are put on the client before the dialog, so the
                // client already holds both when it is passed to the dialog.
                webViewClientImpl.setShareContent(param);
                webViewClientImpl.setCallback(callback);
                WXUtil.shareHongbaoToWeiXinDialog(context, param, webViewClientImpl);
            }
        });
    }

    /**
     * 关闭H5页面
     */
    @JavascriptInterface
    public void closeH5Page(final String callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Steps back through the WebView history first; only when no history is left does
                // the host activity finish. No reply is sent either way.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    ((Activity) context).finish();
                }
            }
        });
    }

    /**
     * 跳转到导航地图
     */

    @JavascriptInterface
    public void takeMeTo(final String callback, final String param) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // lat and lng are read as strings. A missing key makes parseDouble throw
                // NullPointerException and a malformed number throws NumberFormatException; both
                // are caught below and replied as errors.
                if (!WebUtils.isEmptyJSONString(param)) {
                    try {
                        JSONObject jsonObject = (JSONObject) JSON.parse(param);
                        Double lat = Double.parseDouble(jsonObject.getString("lat"));
                        Double lng = Double.parseDouble(jsonObject.getString("lng"));
                        String endPoint = jsonObject.getString("hotelName");
                        String hotelId = jsonObject.getString("hotelId");
                        LatLng lagLng = new LatLng(lat, lng);
                        NaviPara para = new NaviPara();
                        // The start point and its name come from BDLocationManager's last known
                        // location, not from the page.
                        para.startPoint = BDLocationManager.getInstance().getLatLng();
                        para.startName = BDLocationManager.getInstance().getAddress();
                        para.endPoint = lagLng;
                        para.endName = endPoint;
                        // With the map app installed, navigation opens there. Otherwise the in-app
                        // map screen gets a HotelDetailsResponse whose Baidu latitude and
                        // longitude are the device's cached position, while its plain latitude and
                        // longitude are the page's target.
                        if (BDMapUtils.isInstallBaiduApp(context)) {
                            BaiduMapNavigation.openBaiduMapNavi(para, context);
                        } else {
                            try {
                                HotelDetailsResponse hotelDetailsResponse = new HotelDetailsResponse();
                                hotelDetailsResponse.setAddress(BDLocationManager.getInstance().getAddress());
                                hotelDetailsResponse.setCityName(BDLocationManager.getInstance().getCity());
                                hotelDetailsResponse.setHotelName(endPoint);
                                hotelDetailsResponse.setHotelId(hotelId);
                                hotelDetailsResponse.setBaiduLatitude(BDLocationManager.getInstance().getCachedLatitude());
                                hotelDetailsResponse.setBaiduLongitude(BDLocationManager.getInstance().getCachedLongitude());
                                hotelDetailsResponse.setLatitude(lat);
                                hotelDetailsResponse.setLongitude(lng);
                                Intent intent = Mantis.getPluginIntent(context, RouteConfig.HotelDetailsMapActivity.getPackageName(), RouteConfig.HotelDetailsMapActivity.getAction());
                                intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", JSON.toJSONString(hotelDetailsResponse));
                                context.startActivity(intent);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                callbackJsError(callback);
                            }
                        }
                    } catch (BaiduMapAppNotSupportNaviException e) {
                        // Navigation failures raised by the map SDK reply with the error object.
                        e.printStackTrace();
                        callbackJsError(callback);
                    } catch (IllegalNaviArgumentException e) {
                        e.printStackTrace();
                        callbackJsError(callback);
                    } catch (NumberFormatException | NullPointerException e) {
                        e.printStackTrace();
                        callbackJsError(callback);
                    }
                }
            }
        });
    }

    /**
     * 显示关闭按钮
     */
    @JavascriptInterface
    public void showCloseBtn(final String callback, final String param) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, param);
                if (!WebUtils.isEmptyJSONString(param)) {
                    try {
                        JSONObject jsonObject = (JSONObject) JSON.parse(param);
                        String showCloseBtn = jsonObject.getString("showCloseBtn");
                        // Anything other than 1, a missing key included, hides the close button;
                        // only a WebViewActivity host reacts.
                        if ("1".equals(showCloseBtn)) {
                            if (context instanceof WebViewActivity) {
                                ((WebViewActivity) context).showCloseBtn();
                            }
                        } else {
                            if (context instanceof WebViewActivity) {
                                ((WebViewActivity) context).hideCloseBtn();
                            }
                        }
                    } catch (Exception e) {
                        LogWriter.logException("", "", e);
                        callbackJsError(callback);
                    }
                }
            }
        });
    }

    /**
     * 显示收藏按钮
     */
    @JavascriptInterface
    public void showCollectBtn(final String callback, final String param) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, param);
                if (!WebUtils.isEmptyJSONString(param)) {
                    try {
                        JSONObject jsonObject = (JSONObject) JSON.parse(param);
                        // getIntValue turns a missing key into 0, which hides the collect button
                        // below.
                        int intValue = jsonObject.getIntValue("showCollectBtn");
                        String hotelId = jsonObject.getString("hotelId");
                        String cityId = jsonObject.getString("cityId");
                        String labelId = jsonObject.getString("labelId");
                        String findId = jsonObject.getString("findId");

                        // Each id is passed on only when non-empty, so an omitted id keeps
                        // whatever value the discovery page already held.
                        if (!TextUtils.isEmpty(hotelId) && context instanceof DiscoveryHotelWebViewActivity) {
                            ((DiscoveryHotelWebViewActivity) context).setHotelId(hotelId);
                        }
                        if (!TextUtils.isEmpty(cityId) && context instanceof DiscoveryHotelWebViewActivity) {
                            ((DiscoveryHotelWebViewActivity) context).setCityId(cityId);
                        }
                        if (!TextUtils.isEmpty(labelId) && context instanceof DiscoveryHotelWebViewActivity) {
                            ((DiscoveryHotelWebViewActivity) context).setLabelId(labelId);
                        }
                        if (!TextUtils.isEmpty(findId) && context instanceof DiscoveryHotelWebViewActivity) {
                            ((DiscoveryHotelWebViewActivity) context).setFindId(findId);
                        }

                        if (intValue == 1) {
                            if (context instanceof DiscoveryHotelWebViewActivity) {
                                ((DiscoveryHotelWebViewActivity) context).showCollectButton();
                            }
                        } else {
                            if (context instanceof DiscoveryHotelWebViewActivity) {
                                ((DiscoveryHotelWebViewActivity) context).hideCollectButton();
                            }
                        }
                    } catch (Exception e) {
                        LogWriter.logException("", "", e);
                        callbackJsError(callback);
                    }
                }
            }
        });
    }

    /**
     * 显示默认头部
     */
    @JavascriptInterface
    public void showHead(final String callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Takes effect only for a DiscoveryHotelWebViewActivity host; other hosts get no
                // change and no reply. hideHead below follows the same rule.
                if (!(context instanceof WebViewActivity)) {
                    //仅针对发现酒店生效，其余Activity不要求功能实现
                    if (context instanceof DiscoveryHotelWebViewActivity) {
                        ((DiscoveryHotelWebViewActivity) context).showHead();
                    }
                }
            }
        });
    }

    /**
     * 隐藏默认头部
     */
    @JavascriptInterface
    public void hideHead(final String callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!(context instanceof WebViewActivity)) {
                    if (context instanceof DiscoveryHotelWebViewActivity) {
                        ((DiscoveryHotelWebViewActivity) context).hideHead();
                    }
                }
            }
        });
    }

    /**
     * 获取当前用户回话状态
     */
    @JavascriptInterface
    public void accountGet(final String callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, callback);
                // The host activity receives the callback name and is left to answer the page;
                // hosts of other types send nothing back.
                if (context instanceof WebViewActivity) {
                    ((WebViewActivity) context).jsToAppgetSessionToken(callback);
                } else {
                    if (context instanceof DiscoveryHotelWebViewActivity) {
                        ((DiscoveryHotelWebViewActivity) context).jsToAppgetSessionToken(callback);
                    }
                }
            }
        });
    }

    /**
     * H5跳转登陆
     */
    @JavascriptInterface
    public void accountLogin(final String callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, callback);
                // Same routing as accountGet: the host runs the login flow with the callback name,
                // and hosts of other types do nothing.
                if (context instanceof WebViewActivity) {
                    ((WebViewActivity) context).jsToAppLogin(callback);
                } else {
                    if (context instanceof DiscoveryHotelWebViewActivity) {
                        ((DiscoveryHotelWebViewActivity) context).jsToAppLogin(callback);
                    }
                }
            }
        });
    }

    /**
     * 多图片上传
     */
    @JavascriptInterface
    public void showPhoto(final String callback, final String param) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // There is no isEmptyJSONString check here: a null or malformed param, or a
                // non-numeric maxNum, falls into the empty catch and keeps the default of 5.
                Log.i(TAG, "callback" + callback + "maxNum" + param);
                int maxPictureCount = 5;
                try {
                    JSONObject jsonObject = (JSONObject) JSON.parse(param);
                    maxPictureCount = Integer.parseInt(jsonObject.getString("maxNum"));
                } catch (Exception e) {
                }
                // Stored before the menu appears, so the limit is readable through getPictureNum
                // while the user picks.
                setPictureNum(maxPictureCount);
                View popView = View.inflate(context, R.layout.hotel_comment_publish_popupwindows, null);
                final View PopView = popView;
                Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fadein);
                popView.startAnimation(fadeIn);
                final LinearLayout ll_popup;
                ll_popup = (LinearLayout) popView.findViewById(R.id.ll_popup);
                ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_down_in));
                Button cameraButton = (Button) popView.findViewById(R.id.item_popupwindows_camera);
                Button photoButton = (Button) popView.findViewById(R.id.item_popupwindows_Photo);
                Button cancelButton = (Button) popView.findViewById(R.id.item_popupwindows_cancel);
                // Full-screen, focusable popup; each of the three buttons plays the exit
                // animations and dismisses it.
                final PopupWindow popUpWindow = new PopupWindow(popView,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                //要为popUpWindow设置一个背景才有效
                popUpWindow.setBackgroundDrawable(new ColorDrawable(0));
                //设置popUpWindow显示的位置，参数为：parent,gravity,x,y。x,y值可以不设置，设置可微调
                popUpWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
                popUpWindow.setAnimationStyle(R.style.popoutwindow_animation);
                cameraButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // photo() runs before the callback is stored, so the callback slot is
                        // updated even when photo only showed a toast.
                        photo();
                        Animation fadeOut = AnimationUtils.loadAnimation(context, R.anim.fadeout);
                        PopView.startAnimation(fadeOut);
                        ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_down_out));
                        popUpWindow.dismiss();
                        setCallBack(callback);//指定回调方法
                        NBSEventTraceEngine.onClickEventExit();
                    }

                });
                // Final copy for the listener; it equals the value just passed to setPictureNum.
                final int num = maxPictureCount;
                photoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Only a WebViewActivity host opens the album, with request code 7 and the
                        // limit as MaxPictureCount. On other hosts the click does nothing: the
                        // menu stays open and no callback is stored.
                        if (context instanceof WebViewActivity) {
                            Intent intent = new Intent(context, PhotoAlbumActivity.class);
                            intent.putExtra("CompalintTag", "MyElongJsInteraction");
                            intent.putExtra("MaxPictureCount", num);
                            ((WebViewActivity) context).startActivityForResult(intent, 7);
                            Animation fadeOut = AnimationUtils.loadAnimation(context, R.anim.fadeout);
                            PopView.startAnimation(fadeOut);
                            ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_down_out));
                            popUpWindow.dismiss();
                            setCallBack(callback);//指定回调方法
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Closes the menu without storing the callback, so the page gets no reply
                        // for this request.
                        Animation fadeOut = AnimationUtils.loadAnimation(context, R.anim.fadeout);
                        PopView.startAnimation(fadeOut);
                        ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_down_out));
                        popUpWindow.dismiss();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        });
    }

    /**
     * 获取公共属性
     */
    @JavascriptInterface
    public void getPublicAttris(final String callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                //目前持有的publicAttris只有{deviceID:xxxxxxxxxxxx}这一项
                try {
                    // A failure while reading the device id still answers, with an empty deviceID,
                    // so the page gets a reply whether or not the id can be read.
                    JSONObject jsonObject = new JSONObject();
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("deviceID", Utils.getDeviceID(context));
                    jsonObject.put("publicAttris", jsonObject1);
                    callbackJs(callback, jsonObject.toJSONString());
                } catch (Exception e) {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("deviceID", "");
                    jsonObject.put("publicAttris", jsonObject1);
                    callbackJs(callback, jsonObject.toJSONString());
                }
            }
        });
    }

    /**
     * 获取当前位置
     */
    @JavascriptInterface
    public void locationGet(final String callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, callback);
                ApptojsLocationResult apptojsLocationResult = new ApptojsLocationResult();
                // Replies in either case: error 0 with time, accuracy and coordinates when a
                // location is available, else error 1 with null location data.
                if (BDLocationManager.getInstance().isLocationAvailable()) {
                    apptojsLocationResult.setError(0);
                    apptojsLocationResult.setMsg(null);
                    LocationData locationData = new LocationData();
                    // The time stamp is the moment of the reply, not the moment the location was
                    // taken.
                    locationData.setTime(System.currentTimeMillis());
                    Coords coords = new Coords();
                    coords.setAccuracy(BDLocationManager.getInstance().getLocation().getRadius());
                    coords.setLatitude(BDLocationManager.getInstance().getLocation().getLatitude());
                    coords.setLongitude(BDLocationManager.getInstance().getLocation().getLongitude());
                    locationData.setCoords(coords);
                    apptojsLocationResult.setLocationData(locationData);
                } else {
                    apptojsLocationResult.setError(1);
                    apptojsLocationResult.setMsg("unreadable");
                    apptojsLocationResult.setLocationData(null);
                }
                String param = JSON.toJSONString(apptojsLocationResult);
                Log.i(TAG, param);
                callbackJs(callback, param);
            }
        });
    }

    public void setFile(File file) {
        // Replaces the capture file that photo() set, for callers outside this class.
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public String getParam() {
        return param;
    }


    public String getCallBack() {
        return callBack;
    }

    public void setCallBack(String callBack) {
        // Overwrites the single callback slot; share, the picture buttons and outside callers all
        // write to it.
        this.callBack = callBack;
    }

    public void setParam(String param) {
        this.param = param;
    }

    /**
     * 拍照最大张数
     */
    public int getPictureNum() {
        // Value set by the last showPhoto call; 0 until showPhoto or setPictureNum has run.
        return pictureNum;
    }

    /**
     * 设置拍照最大张数
     */
    public void setPictureNum(int pictureNum) {
        this.pictureNum = pictureNum;
    }

    /** The hybrid bridge answers through this callback instead of javascript:callback(...). */
    public void setHybridCallback(IHybridCallBack hybridCallback) {
        // Once set, replies go to the bridge first and reach the page as a script call only when
        // the bridge returns false; null restores plain script calls.
        this.hybridCallback = hybridCallback;
    }

    // The hybrid bridge calls every method as (taskNo, param); these take no param.
    public void closeH5Page(String callback, String param) {
        // These overloads drop param and call the annotated method, which posts its work, so they
        // stay asynchronous like a direct page call.
        closeH5Page(callback);
    }

    public void showHead(String callback, String param) {
        showHead(callback);
    }

    public void hideHead(String callback, String param) {
        hideHead(callback);
    }

    public void accountGet(String callback, String param) {
        accountGet(callback);
    }

    public void accountLogin(String callback, String param) {
        accountLogin(callback);
    }

    public void getPublicAttris(String callback, String param) {
        getPublicAttris(callback);
    }

    public void locationGet(String callback, String param) {
        locationGet(callback);
    }

    private PluginUiHelper uiHelper;
    private MyElongJsInteraction myElong;
    /**
     * Request code that onPermissionsGranted matches before starting the camera.
     */
    private static final int REQUESTCODE_CAMERA = 5001;

    public void setPluginUIHelper(PluginUiHelper uiHelper) {
        this.uiHelper = uiHelper;
    }

    private PluginUiHelper ui() {
        // Lazily falls back to a TravelUiHelper when none was injected; a later setPluginUIHelper
        // replaces it.
        if (uiHelper == null) {
            uiHelper = new TravelUiHelper();
        }
        return uiHelper;
    }

    private MyElongJsInteraction myElong() {
        // Created on first use with context cast to Activity. onActivityResult ignores every
        // result until this exists, so payment results are only forwarded after pay, commonPay,
        // trainPay or getTelephone has run.
        if (myElong == null) {
            myElong = new MyElongJsInteraction((Activity) context, webView);
        }
        return myElong;
    }

    private static JSONObject params(String param) {
        // Never returns null: null, malformed input, or a JSON value that is not an object all
        // yield an empty JSONObject, so callers can read keys without null checks.
        try {
            JSONObject o = JSON.parseObject(param);
            return o == null ? new JSONObject() : o;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private void callbackJsOk(String callback, Object data) {
        // Success shape with error 0; data is left out when null, so storageGet on an unknown key
        // replies with just error 0.
        JSONObject o = new JSONObject();
        o.put("error", 0);
        if (data != null) {
            o.put("data", data);
        }
        callbackJs(callback, o.toJSONString());
    }

    private void callbackJsError(String callback, String msg) {
        // Same error shape as the one-argument version, but with the message given by the caller.
        JSONObject o = new JSONObject();
        o.put("error", 1);
        o.put("msg", msg);
        callbackJs(callback, o.toJSONString());
    }

    private android.content.SharedPreferences storage() {
        // One private preferences file that every storage method here uses, shared by all
        // instances in the app.
        return context.getSharedPreferences("h5_storage", Context.MODE_PRIVATE);
    }

    /**
     * Unlike the annotated methods, these bridge methods run on the caller's thread rather than
     * posting through handler, unless they forward to an annotated one. Here success is replied
     * straight after logout.
     */
    public void accountLogout(String callback, String param) {
        User.getInstance().logout();
        callbackJsOk(callback, null);
    }

    public void closeWebView(String callback, String param) {
        // Same as closeH5Page: history back first, finish only when none is left.
        closeH5Page(callback);
    }

    /**
     * Finishes the host at once, ignoring WebView history, and sends no reply.
     */
    public void closePage(String callback, String param) {
        ((Activity) context).finish();
    }

    public void backHome(String callback, String param) {
        Intent intent = new Intent(context, com.velralio.activity.others.TabHomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP returns to a home screen already in the task, closing the
        // activities above it, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public void naviBarHidden(String callback, String param) {
        hideHead(callback);
    }

    public void naviBarShow(String callback, String param) {
        showHead(callback);
    }

    public void pay(String callback, String param) {
        // pay, commonPay and trainPay all make the same helper call; the outcome comes back later
        // through onActivityResult.
        myElong().pay(callback, param);
    }

    public void commonPay(String callback, String param) {
        myElong().pay(callback, param);
    }

    public void trainPay(String callback, String param) {
        myElong().pay(callback, param);
    }

    public void getTelephone(String callback, String param) {
        // param is dropped; only the callback name goes to the helper.
        myElong().getTelephone(callback);
    }

    public void weixinOuthor(String callback, String param) {
        // Always replies with an error, as bindingWeixin below does.
        callbackJsError(callback, "微信不可用");
    }

    public void bindingWeixin(String callback) {
        callbackJsError(callback, "微信不可用");
    }

    public void showAlert(final String callback, String param) {
        // The button text defaults to 确定 when blank. The success reply is sent only when the
        // alert's button is clicked.
        JSONObject p = params(param);
        ui().showSystemAlert(context, p.getString("title"), p.getString("message"),
                TextUtils.isEmpty(p.getString("button")) ? "确定" : p.getString("button"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callbackJsOk(callback, null);
                    }
                });
    }

    public void dismiss(String callback, String param) {
        // Same as stopLoading.
        ui().stopLoading(context);
    }

    public void startLoading(String callback, String param) {
        ui().startLoading(context);
    }

    public void stopLoading(String callback, String param) {
        ui().stopLoading(context);
    }

    public void showToast(String callback, String param) {
        JSONObject p = params(param);
        // A param that isn't a non-empty JSON object is shown as it stands: hello shows hello,
        // while an object with text hi shows hi.
        ui().showToast(context, p.isEmpty() ? param : p.getString("text"));
    }

    public void getImage(String callback, String param) {
        // Shows the picture menu; maxNum in param sets the limit as in showPhoto.
        showPhoto(callback, param);
    }

    public void getAppLocation(String callback, String param) {
        locationGet(callback);
    }

    public void getMapScreenshot(String callback, String param) {
        // Both map requests always reply with an error.
        callbackJsError(callback, "地图不可用");
    }

    public void getPoiSearch(String callback, String param) {
        callbackJsError(callback, "地图不可用");
    }

    public void storageGet(String callback, String param) {
        // A missing key reads null, which is sent as a reply with no data field.
        callbackJsOk(callback, storage().getString(params(param).getString("key"), null));
    }

    public void storageGetDict(String callback, String param) {
        // Copies every stored pair into one object under data; an empty store gives an empty
        // object.
        callbackJsOk(callback, new JSONObject(new java.util.HashMap<String, Object>(storage().getAll())));
    }

    public void storagePut(String callback, String param) {
        JSONObject p = params(param);
        // apply() writes in the background, so the success reply can arrive before the value is on
        // disk; reads through storage() in the same process already see it.
        storage().edit().putString(p.getString("key"), p.getString("value")).apply();
        callbackJsOk(callback, null);
    }

    public void storageRemove(String callback, String param) {
        storage().edit().remove(params(param).getString("key")).apply();
        callbackJsOk(callback, null);
    }

    public void getDeviceInfo(String callback, String param) {
        // Reports device id, app version name, Android release and device model under data.
        JSONObject d = new JSONObject();
        d.put("deviceId", Utils.getDeviceID(context));
        d.put("appVersion", AppConstants.versionName);
        d.put("osVersion", android.os.Build.VERSION.RELEASE);
        d.put("model", android.os.Build.MODEL);
        callbackJsOk(callback, d);
    }

    public void getMemberInfo(String callback, String param) {
        User u = User.getInstance();
        // Logged-out users get an error reply; otherwise card number, name, phone number and level
        // go under data.
        if (!u.isLogin()) {
            callbackJsError(callback, "未登录");
            return;
        }
        JSONObject d = new JSONObject();
        d.put("cardNo", u.getCardNo());
        d.put("name", u.getName());
        d.put("phoneNo", u.getPhoneNo());
        d.put("level", u.getUserLever());
        callbackJsOk(callback, d);
    }

    public void sendMessage(String callback, String param) {
        // Broadcasts the raw param; success is replied at once, not after any receiver has run.
        Intent intent = new Intent("com.velralio.h5.message");
        intent.putExtra("message", param);
        context.sendBroadcast(intent);
        callbackJsOk(callback, null);
    }

    public void request(final String callback, String param) {
        // param is parsed on the caller's thread and the network call runs on a new thread. The
        // answer is posted back through handler, so callbackJs runs on its looper.
        final JSONObject p = params(param);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer;
                java.net.HttpURLConnection c = null;
                try {
                    c = (java.net.HttpURLConnection) new java.net.URL(p.getString("url")).openConnection();
                    String data = p.getString("data");
                    // Only POST with data writes a JSON body, and setDoOutput makes
                    // HttpURLConnection send it as POST. Any other method value leaves the default
                    // GET with no body.
                    if ("POST".equalsIgnoreCase(p.getString("method")) && data != null) {
                        c.setDoOutput(true);
                        c.setRequestProperty("Content-Type", "application/json");
                        java.io.OutputStream out = c.getOutputStream();
                        try {
                            out.write(data.getBytes("UTF-8"));
                        } finally {
                            out.close();
                        }
                    }
                    // The \A delimiter matches only at the start of input, so next() returns the
                    // whole body as one string; an empty body gives data "". The body is not
                    // parsed.
                    java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
                    try {
                        JSONObject o = new JSONObject();
                        o.put("error", 0);
                        o.put("data", in.hasNext() ? in.next() : "");
                        answer = o.toJSONString();
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    JSONObject o = new JSONObject();
                    o.put("error", 1);
                    // Any failure, including an HTTP error status whose getInputStream throws,
                    // replies error 1. String.valueOf turns a null message into the text null.
                    o.put("msg", String.valueOf(e.getMessage()));
                    answer = o.toJSONString();
                } finally {
                    if (c != null) {
                        // Disconnect runs in finally, on success and failure alike.
                        c.disconnect();
                    }
                }
                final String result = answer;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callbackJs(callback, result);
                    }
                });
            }
        }).start();
    }

    public void savePhoto(final String callback, String param) {
        // Downloads the image on a new thread, decodes it and inserts it into the media store. An
        // undecodable image or a null insert result counts as failure, and the outcome is posted
        // back through handler.
        final String url = params(param).getString("url");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    java.io.InputStream is = new java.net.URL(url).openStream();
                    android.graphics.Bitmap bmp;
                    try {
                        bmp = android.graphics.BitmapFactory.decodeStream(is);
                    } finally {
                        is.close();
                    }
                    ok = bmp != null && MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, "elong", null) != null;
                } catch (Exception e) {
                    ok = false;
                }
                final boolean saved = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (saved) {
                            callbackJsOk(callback, null);
                        } else {
                            callbackJsError(callback, "保存失败");
                        }
                    }
                });
            }
        }).start();
    }

    public void telephoneCall(String callback, String param) {
        JSONObject p = params(param);
        // Like showToast: a param that isn't a non-empty JSON object is used as the number itself,
        // otherwise the tel key is used.
        Utils.callServerPhone(context, p.isEmpty() ? param : p.getString("tel"));
    }

    public void shareAll(String callback, String param) {
        // Both share variants forward to share with the same param.
        share(callback, param);
    }

    public void shareAllUseBP(String callback, String param) {
        share(callback, param);
    }

    public void selectDate(final String callback, String param) {
        Calendar c = Calendar.getInstance();
        // Opens on today's date and replies only when a date is set; cancelling sends nothing.
        // DatePicker months are 0-based, hence month + 1: month index 2 and day 5 give -03-05,
        // with the year padded to four digits.
        new android.app.DatePickerDialog(context, new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
                callbackJsOk(callback, String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month + 1, day));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void flightSelectStartDate(String callback, String param) {
        // Both flight date pickers use the same dialog as selectDate.
        selectDate(callback, param);
    }

    public void flightSelectBackDate(String callback, String param) {
        selectDate(callback, param);
    }

    public void switchUser(String callback, String param) {
        // Logs out first, then starts the posted login flow with the same callback.
        User.getInstance().logout();
        accountLogin(callback);
    }

    public void selectAddress(String callback) {
        // Always replies with an error, as selectCity below does.
        callbackJsError(callback, "不支持");
    }

    public void selectCity(String callback, String param) {
        callbackJsError(callback, "不支持");
    }

    public void getABTest(String callback, String param) {
        // Replies with the enum name of the test result for key.
        callbackJsOk(callback, com.velralio.abtest.ABTTools.getAbtResult(params(param).getString("key")).name());
    }

    /**
     * Hands the raw param back to the calling screen as the captcha extra with RESULT_OK and
     * finishes; the page gets no reply.
     */
    public void captchaVerifySuccess(String callback, String param) {
        ((Activity) context).setResult(Activity.RESULT_OK, new Intent().putExtra("captcha", param));
        ((Activity) context).finish();
    }

    public void loadNeedLoginURL(String callback, String param) {
        JSONObject p = params(param);
        // When logged in, loads url, or the raw param when it isn't a JSON object. Otherwise it
        // starts the login flow and loads nothing.
        if (User.getInstance().isLogin()) {
            webView.loadUrl(p.isEmpty() ? param : p.getString("url"));
        } else {
            accountLogin(callback);
        }
    }

    public void test(String callback, String param) {
        // Echoes param back unchanged, wrapped in no reply shape.
        callbackJs(callback, param);
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the camera request code restarts photo(); other codes are ignored.
        if (requestCode == REQUESTCODE_CAMERA) {
            photo();
        }
    }

    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any request code reports to the last stored callback, if one exists, whatever request it
        // was stored for.
        if (getCallBack() != null) {
            callbackJsError(getCallBack(), "没有权限");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns early until the helper exists; camera code 6, album code 7 and other codes are
        // not handled here.
        if (myElong == null) {
            return;
        }
        if (requestCode == MyElongJsInteraction.REQUESTCODE_PAY) {
            // The pay outcome is reduced to whether the result was RESULT_OK; contract results are
            // forwarded only with non-null data.
            myElong.onPayResult(resultCode == Activity.RESULT_OK);
        } else if (requestCode == MyElongJsInteraction.REQUESTCODE_CONTRACT && data != null) {
            myElong.onContractResult(data);
        }
    }
}
