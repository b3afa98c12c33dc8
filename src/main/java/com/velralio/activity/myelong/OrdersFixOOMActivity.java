/*
 * Shows a user's not-yet-travelled orders in a pull-to-refresh list and a panel of per-business
 * order entries, switching between the two with a two-tab strip. Every server call is started
 * through JSONAsyncTask with one of the JSONTASK ids, and each reply comes back to processTask,
 * which routes on that id to refresh the list, share a hotel order, open the order-assistant popup
 * or launch a plugin screen. The popup callbacks and the share listener share assistantJsonObject
 * and assitantPrice, which are set when the assistant opens and cleared when it closes. init must
 * run after setContentView, because it looks up the views that the other methods use.
 */
package com.velralio.activity.myelong;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.widget.TabView;
import com.velralio.android.auth.activity.LoginActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.adapter.CustomTelAdapter;
import com.velralio.adapter.NotTravelOrdersAdapter;
import com.velralio.cloud.ElongCloudManager;
import com.velralio.cloud.entity.PluginInfo;
import com.velralio.countly.EventReportTools;
import com.velralio.entity.BusNotTravelOrderInfo;
import com.velralio.entity.FlightNotTravelOrderInfo;
import com.velralio.entity.GlobalHotelParamsEntity;
import com.velralio.entity.HotelNotTravelOrderInfo;
import com.velralio.entity.NotTravelOrdersInfo;
import com.velralio.entity.TrainNotTravelOrderInfo;
import com.velralio.entity.UrgeConfirmOrderEntity;
import com.velralio.myelong.entity.CommentHotelInfo;
import com.velralio.entity.myelong.GlobalHotelNotTravelOrderInfo;
import com.velralio.entity.ticket.SceneryTicketOrderInfo;
import com.velralio.entity.ticket.TicketAddress;
import com.velralio.hotel.ui.R;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.interfaces.OrderAssistantCallBack;
import com.velralio.myelong.usermanager.User;
import com.velralio.ui.OrderAssistantPopupWindow;
import com.velralio.hotel.ui.SuperListView;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.MVTTools;
import com.velralio.utils.MyElongShareUtils;
import com.velralio.utils.ShareUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

@NBSInstrumented
public class OrdersFixOOMActivity extends BaseActivity implements TabView.OnTabFocusChangedListener, SuperListView.OnPullDownRefreshListener, AdapterView.OnItemClickListener, MyElongShareUtils.ShareListener, IValueSelectorListener,
        TraceFieldInterface {

    /**
     * Task ids tag each request and pick its branch in processTask. They must stay distinct, or
     * one reply would be handled by another branch.
     */
    private static final int JSONTASK_GETUNTRIPORDERS = 0;
    private static final int JSONTASK_NOT_TRAVEL_URGEORDER = 1;
    private static final int JSONTASK_CONTENTRESOURCE = 2;
    private static final int JSONTASK_GETHOTELORDER = 3;
    private static final int JSONTASK_GETHOTELORDERDETAIL = 4;
    private static final int JSONTASK_SET_OFF_RIGHT_NOW = 5;
    private static final int JSONTASK_GET_MOJIFORECAST_INFO = 6;
    private static final int JSONTASK_ADD_EXP_INFO = 7;
    /**
     * String resources for the two tabs, in tab order. Index 0 is the not-travelled list and index
     * 1 is the all-orders panel, which is how onTabFoucsChanged and chageState read the selection.
     */
    private static final int[] BOTTOM_TAB_TEXT = new int[]{
            R.string.not_travel, R.string.all_orders};
    private TabView tabView;
    private View sv_all_order_layout;
    private SuperListView lv_home_not_travel;
    private Button untravelOderNoResultBtn;
    /**
     * Page names passed to MVTTools. The all-orders name is used only when the screen was opened
     * in all-orders mode.
     */
    private final String MVT_ORDER_LOGIN_PAGE = "userAllOrderPage";
    private final String MVT_ORDER_NOT_TRAVEL_PAGE = "userNotTravelOrderPage";
    /**
     * Card number of the user who was logged in when init ran. checkCardNo compares it with the
     * current user after a restart.
     */
    private long mCurCardNum;// 当前登录用户卡号
    private View untravelOderNoResult;// 全部订单-未出行订单-无订单界面
    /**
     * 未完成的酒店订单
     **/
    private TextView unfinishedHotelNumberView;
    /**
     * Read from shared preferences in every onStart. The badge is shown only when the count is
     * above zero.
     */
    private int unfinishedHotelNumber = 0;// 未完成的酒店订单数量
    /**
     * 未出行订单数据
     **/
    private List<NotTravelOrdersInfo> notTravelOrdersInfos = new ArrayList<NotTravelOrdersInfo>();
    /**
     * 未出行订单功能项
     **/
    private NotTravelOrdersAdapter adapter;
    /**
     * 用户中心-进入全部订单通过此变量判断打点位置
     */
    private boolean isAllOrdersFromUserCenter;
    /**
     * Reused for every domestic-flight click. setJparams overwrites the previous request
     * parameters before the entity is serialized into the bundle.
     */
    private GlobalHotelParamsEntity intentParamsEntity;
    /**
     * 用于orderassistant的分享
     */
    private MyElongShareUtils assistantShare;
    /**
     * Registered only after an assistant share by a logged-in user, and unregistered in onDestroy
     * or before a new registration.
     */
    private MyElongWeixinShareReceiver receiver;
    /**
     * Price text from the assistant popup's share request. Non-type-1 shares append it to the
     * common share text.
     */
    private String assitantPrice = "";
    /**
     * Order JSON behind the open assistant popup. It is cleared whenever the popup is dismissed by
     * back, the back key or the popup's close callback.
     */
    private JSONObject assistantJsonObject;
    /**
     * Phone picker opened from the assistant. onResume dismisses it, so it is gone when the user
     * returns from the dialer.
     */
    private PopupWindow telWindow;
    public int bmpW;
    public int offset;

    public OrdersFixOOMActivity() {

    }

    /**
     * ShareListener callback. Share type 1 with an open assistant order gets the link-card JSON
     * built from that order; every other case gets the plain text built from assistantJsonObject
     * and assitantPrice.
     */
    @Override
    public String getShareContent(int shareType) {
        if (1 == shareType && assistantJsonObject != null) {
            // weixin
            getShareContentForMoments(assistantJsonObject);
            return shareContentForMoments;
        } else {
            return getCommShareContent(assistantJsonObject, assitantPrice);
        }
    }

    /**
     * Created anew on each successful order-assistant reply. The back handlers and the forecast
     * reply check it for null and visibility before use.
     */
    private OrderAssistantPopupWindow popWindow;

    /**
     * Receives the order-assistant popup's user actions. Some of them start server tasks whose
     * replies also land in processTask.
     */
    private class OrderAssistantCallBackImpl implements OrderAssistantCallBack {
        @Override
        public void onEnterOrderDetail(String orderNo) {
            Intent intent;
            try {
                // The hotel order details screen is reached through a plugin route. A missing
                // plugin package raises NameNotFoundException, which is only printed.
                intent = Mantis.getPluginIntent(
                        OrdersFixOOMActivity.this,
                        RouteConfig.HotelOrderDetailsActivity.getPackageName(),
                        RouteConfig.HotelOrderDetailsActivity.getAction());
                // The order number arrives as a string but the target reads a long extra. A
                // non-numeric value throws NumberFormatException, which this catch does not
                // handle.
                intent.putExtra("OrderNo", Long.parseLong(orderNo));
                startActivity(intent);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSetOffRightNow(String hotelId) {
            // Requests room-group details for a one-night stay starting today. The reply opens the
            // hotel map screen in the JSONTASK_SET_OFF_RIGHT_NOW branch.
            JSONObject jsonObject = JSONInterfaceManager.getGetRequestParams();
            Calendar checkInCal;
            Calendar checkOutCal;
            try {
                jsonObject.put("HotelId", hotelId);

                checkInCal = CalendarUtils.getCalendarInstance();

                // The clone is taken before the add, so moving check-out forward leaves check-in
                // untouched. With check-in on day N, check-out becomes day N+1, rolling into the
                // next month where needed.
                checkOutCal = (Calendar) checkInCal.clone();
                checkOutCal.add(Calendar.DAY_OF_MONTH, 1);

                jsonObject.put("CheckInDate", Utils.toJSONDate(checkInCal));
                jsonObject.put("CheckOutDate", Utils.toJSONDate(checkOutCal));
                jsonObject.put("isGetRequest", true);
                // Any failure while building or starting the request is sent to the crash log and
                // nothing is shown.
                addRunningTask(JSONAsyncTask.execTask(OrdersFixOOMActivity.this,
                        JSONTASK_SET_OFF_RIGHT_NOW, AppConstants.SERVER_URL_NEWHOTEL,
                        "getHotelDetailByRoomGroup", jsonObject, OrdersFixOOMActivity.this, 0, 0));
            } catch (Exception e) {
                LogWriter.sendCrashLogToServer(e, 0);
            }
        }

        @Override
        public void onCommentNow(CommentHotelInfo info) {
            Intent intent = null;
            try {
                intent = Mantis.getPluginIntent(
                        OrdersFixOOMActivity.this,
                        RouteConfig.MyElongHotelCommentFillinActivity.getPackageName(),
                        RouteConfig.MyElongHotelCommentFillinActivity.getAction());
                // The comment screen receives the hotel info serialized to a JSON string by
                // fastjson, not as a parcel.
                intent.putExtra("commentData", JSON.toJSONString(info));
                startActivity(intent);
            } catch (Exception e) {
                LogWriter.logException("BaseActivity", "", e);
            }
        }

        @Override
        public void onShareOrderDetail(JSONObject jsonObject, String price) {
            // The price is stored before sharing so that later getShareContent(int) callbacks,
            // which receive only the share type, can still include it.
            assitantPrice = price;
            try {
                // The share icon is decoded through the tracing-instrumented BitmapFactory wrapper
                // and handed to the share call along with the common text.
                Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeResource(getApplication().getResources(), R.drawable.hotelorder_share_icon);
                assistantShare.setNeedShareDiffContent(true);
                assistantShare
                        .share(OrdersFixOOMActivity.this, bmp,
                                getCommShareContent(jsonObject, price));
                // The receiver is registered after the share starts. Its broadcast later calls
                // back onShareWeiXinOrFriendCircleSuccess on this same callback object.
                registerShareReceiver(this);
            } catch (Exception e) {
                LogWriter.logException("BaseActivity", "", e);
            }

        }

        @Override
        public void onCallElongTel(String phone) {
            Utils.callServerPhone(OrdersFixOOMActivity.this, phone);
        }

        @Override
        public void onCallHotelTel(String[] strHotelPhones) {
            // Shows a single-choice phone list with this activity as listener. The chosen number
            // reaches onValueSelected, which places the call.
            telWindow = Utils.popupValueSingleCheckListSelectTel(OrdersFixOOMActivity.this, "酒店电话",
                    new CustomTelAdapter(OrdersFixOOMActivity.this, strHotelPhones), 0, OrdersFixOOMActivity.this);
        }

        @Override
        public void onClosePopupWindow() {
            // Closing also clears assistantJsonObject, so later share callbacks no longer use this
            // order.
            if (popWindow != null && popWindow.isShowing()) {
                popWindow.dismiss();
                assistantJsonObject = null;
            }
        }

        @Override
        public void onReqForecast(String cityName, String date) {
            // The reply is routed to the JSONTASK_GET_MOJIFORECAST_INFO branch, which pushes it
            // into the popup only if one exists.
            JSONObject jsonObject = JSONInterfaceManager.getGetRequestParams();
            try {
                jsonObject.put("cityName", cityName);
                jsonObject.put("date", date);
                addRunningTask(JSONAsyncTask.execTask(OrdersFixOOMActivity.this,
                        JSONTASK_GET_MOJIFORECAST_INFO, AppConstants.SERVER_URL_MTOOLS + "forecast/", "getMojiForecastInfo",
                        jsonObject, OrdersFixOOMActivity.this, 0, 0));
            } catch (Exception e) {
                LogWriter.sendCrashLogToServer(e, 0);
            }
        }

        @Override
        public void onMoreForecast(String url) {
            // The URL opens in the in-app web view without its header bar.
            Intent intent = new Intent(OrdersFixOOMActivity.this, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("isNeedHead", false);
            startActivity(intent);
        }

        @Override
        public void onShareWeiXinOrFriendCircleSuccess() {
            // Reads the order number from the order that opened the popup. The request credits the
            // logged-in card with businessLine "1" and adds proxy only when one is present.
            String orderNo = assistantJsonObject.getString("OrderNo");
            String proxyMsg = User.getInstance().getProxyMsg();

            JSONObject jsonObject = JSONInterfaceManager.getPostRequestParams();
            try {
                jsonObject.put("cardNo", User.getInstance().getCardNo());
                if (proxyMsg != null)
                    jsonObject.put("proxy", proxyMsg);
                jsonObject.put("businessLine", "1");
                jsonObject.put("orderNo", orderNo);

            } catch (JSONException e) {
                LogWriter.logException("BaseActivity", "", e);
            }
            // The reply comes back as JSONTASK_ADD_EXP_INFO, whose branch in processTask does
            // nothing.
            addRunningTask(JSONAsyncTask.execTask(OrdersFixOOMActivity.this,
                    JSONTASK_ADD_EXP_INFO, AppConstants.SERVER_URL + "user/", "addExp", jsonObject,
                    OrdersFixOOMActivity.this, 0, 1));
        }
    }

    /**
     * Only a logged-in user gets a receiver. Any earlier receiver is unregistered first, so
     * repeated shares keep at most one registration for the "weixin_share_addexp_action"
     * broadcast.
     */
    private void registerShareReceiver(OrderAssistantCallBackImpl orderAssistantCallBack) {
        if (User.getInstance().isLogin()) {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
            receiver = MyElongWeixinShareReceiver.getInstance(orderAssistantCallBack);
            IntentFilter mFilter = new IntentFilter("weixin_share_addexp_action");
            registerReceiver(receiver, mFilter);
        }
    }

    @Override
    public void back() {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            assistantJsonObject = null;
        } else {
            super.back();
        }
    }

    // ***********************分享***************************
    // 有关分享
    private ShareUtils.SharedToMomentsUseURLContentListener sharedContentListener = new ShareUtils.SharedToMomentsUseURLContentListener() {

        @Override
        public String getContent() {
            return shareContentForMoments;
        }
    };
    /**
     * Plain share text for the list's share button. getShareContent(JSONObject) resets it to "" on
     * failure, which blocks the share.
     */
    private String shareContent = "";
    private String shareContentForMoments = "";
    /**
     * Title for the link card. It starts as a string resource and may be replaced by a random
     * server-supplied line from the content-resource reply.
     */
    private String hotelOrderShareContentTitle = "";

    /**
     * Public hook that reloads the not-travelled list with the same request as pull-down refresh.
     */
    public void myelongRefresh() {
        requestServer();
    }

    /**
     * Writes the share icon as a JPEG at full quality and stores its path in the adapter's static
     * TEST_IMAGE. External storage is used when mounted and present; otherwise the app's files
     * directory is used.
     */
    private void initImagePath() {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().exists()) {
                // SDCard可用
                NotTravelOrdersAdapter.TEST_IMAGE = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/hotelordericon.jpg";
            } else {
                NotTravelOrdersAdapter.TEST_IMAGE = getApplicationContext().getFilesDir().getAbsolutePath() + "/hotelordericon.jpg";
            }
            File file = new File(NotTravelOrdersAdapter.TEST_IMAGE);
            if (!file.exists()) {
                // The file is created ahead of time and is overwritten by the stream below even
                // when it already exists.
                file.createNewFile();
            }
            Bitmap bitmap = ((BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.hotelorder_share_icon)).getBitmap();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure leaves TEST_IMAGE null. ShareHotelOrder still goes ahead and passes that
            // null path to ShareUtils.
            NotTravelOrdersAdapter.TEST_IMAGE = null;
        }
    }

    // 进行分享
    private void ShareHotelOrder() {
        // The image path must be prepared before ShareUtils is constructed, because the
        // constructor receives TEST_IMAGE directly.
        initImagePath();
        try {
            ShareUtils shareUtils = new ShareUtils(this, NotTravelOrdersAdapter.TEST_IMAGE);
            shareUtils.setSharedToMomentsWithUrl(true);
            shareUtils.setSharedContentListener(sharedContentListener);
            // The moments share reads its content lazily through sharedContentListener; the other
            // share targets use shareContent.
            shareUtils.getShareList("分享标题", shareContent, this);
        } catch (Exception e) {
            LogWriter.logException("BaseActivity", "", e);

        }
    }

    // 实现微信，微信朋友圈分享中的title和description的定制化
    private void getShareContentForMoments(JSONObject obj) {
        try {
            // The link is the hotel detail page for the order's HotelId. The card also carries the
            // fixed share icon resource id and the current title.
            String url = "http://m.travel-app.example/hotel/detail?hotelid=" + obj.getString("HotelId");
            JSONObject content = new JSONObject();
            content.put("link", url);
            content.put("imgId", R.drawable.shared_icon);
            content.put("title", hotelOrderShareContentTitle);
            content.put("desc", null);
            // 分享微信朋友圈时，加一个JSON的content，包括link,title,desc
            shareContentForMoments = content.toJSONString();
        } catch (Exception e) {
            LogWriter.logException("BaseActivity", "", e);

        }
    }

    /**
     * Builds the list-share text from a full hotel order reply. Any missing field or parse error
     * lands in the catch, which empties shareContent.
     */
    private void getShareContent(JSONObject obj) {
        String hotelName = "";
        String hotelAddress = "";
        String arrivalDate = "";
        String leaveDate = "";
        String residenceName = "";
        String unitName = "";
        String unitNums = "";
        String days = "";
        String amount = "";
        String tel = "";
        String hotelId = "";
        try {
            hotelName = obj.getString("HotelName");
            hotelAddress = obj.getString("HotelAddress");
            arrivalDate = Utils.formatJSONDate("yyyy-MM-dd", obj.getString("ArriveDate"));
            leaveDate = Utils.formatJSONDate("yyyy-MM-dd", obj.getString("LeaveDate"));
            // Guest names are joined with "、" between them. The loop stops one short so that no
            // separator trails: guests A, B and C give "A、B、C", one guest gives just "A", and an
            // empty array gives "".
            JSONArray resCustomer = obj.getJSONArray("Gutests");
            for (int i = 0; i < resCustomer.size() - 1; i++) {
                residenceName += resCustomer.getJSONObject(i).getString("Name") + "、";
            }
            if (resCustomer.size() > 0)
                residenceName += resCustomer.getJSONObject(resCustomer.size() - 1).getString("Name");
            unitName = obj.getString("RoomTypeName");
            unitNums = obj.getIntValue("RoomCount") + "";
            days = CalendarUtils.getDaysBetween(arrivalDate, leaveDate) + "";
            // The total is truncated to whole units before being added to the text, so a SumPrice
            // of 399.80 appears as 399.
            amount = obj.getBigDecimal("SumPrice").setScale(0, BigDecimal.ROUND_DOWN) + "";
            tel = obj.getString("HotelPhone");
            hotelId = obj.getString("HotelId");
            shareContent = "我用乐途酒店App成功预订一家酒店，【" + hotelName + "】，地址：" + hotelAddress + "，日期："
                    + arrivalDate + "至" + leaveDate + "，入住人：" + residenceName
                    + "," + unitName + "共" + unitNums + "间，" + days + "天"
                    + "共" + amount + "元，酒店电话：" + tel + "，酒店详情：http://m.travel-app.example/hotel/detail?hotelid=" + hotelId;
        } catch (Exception e) {
            shareContent = "";
            LogWriter
                    .logException("BaseActivity", "", e);
        }
    }

    // 订单助手的分享内容
    private String getCommShareContent(JSONObject obj, String price) {
        String arrivalDate = Utils.formatJSONDate("yyyy-MM-dd", obj.getString("ArriveDate"));
        String leaveDate = Utils.formatJSONDate("yyyy-MM-dd", obj.getString("LeaveDate"));
        Calendar arrivalCal = CalendarUtils.getCalendarInstance();
        // Dates are reformatted to yyyy-MM-dd and then parsed back so the day count is taken from
        // Calendar values.
        arrivalCal.setTime(strToDate(arrivalDate));
        Calendar leaveCal = CalendarUtils.getCalendarInstance();
        leaveCal.setTime(strToDate(leaveDate));
        int days = CalendarUtils.getDaysBetween(arrivalCal, leaveCal);
        // 入住人之间的分隔符统一为"/"
        String guestName = obj.getString("GuestName");
        // Every ASCII and full-width semicolon or comma in the guest string becomes "/", so
        // "A;B，C" turns into "A/B/C".
        if (guestName.contains(";")) {
            guestName = guestName.replace(";", "/");
        }
        if (guestName.contains("；")) {
            guestName = guestName.replace("；", "/");
        }
        if (guestName.contains(",")) {
            guestName = guestName.replace(",", "/");
        }
        if (guestName.contains("，")) {
            guestName = guestName.replace("，", "/");
        }
        return "我用乐途酒店App成功预订一家酒店，【" + obj.getString("HotelName") + "】，地址：" + obj.getString("HotelAddress")
                + "，日期：" + arrivalDate + "至" + leaveDate + "，入住人：" + guestName + "，"
                + obj.getString("RoomTypeName") + "共" + obj.getString("RoomCount") + "间，"
                + days + "天共" + price + "，酒店电话：" + obj.getString("HotelPhone")
                + "，酒店详情：http://m.travel-app.example/hotel/detail?hotelid=" + obj.getString("HotelId");
    }

    /**
     * Parses a yyyy-MM-dd string without throwing. When the text cannot be parsed,
     * SimpleDateFormat.parse with a ParsePosition returns null instead of raising ParseException.
     */
    public static Date strToDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        return formatter.parse(strDate, pos);
    }

    // ***********************分享***************************

    @Override
    public void onTabFoucsChanged(TabView tabLayout, View tab, int index, int oldIndex) {
        if (index == 0) {
            sv_all_order_layout.setVisibility(View.GONE);
            untravelOderNoResult.setVisibility(View.VISIBLE);
            if (notTravelOrdersInfos.size() > 0) {
                untravelOderNoResult.setVisibility(View.GONE);
                lv_home_not_travel.setVisibility(View.VISIBLE);
            } else {
                untravelOderNoResult.setVisibility(View.VISIBLE);
                lv_home_not_travel.setVisibility(View.GONE);
            }
        } else {
            sv_all_order_layout.setVisibility(View.VISIBLE);
            untravelOderNoResult.setVisibility(View.GONE);
            lv_home_not_travel.setVisibility(View.GONE);
        }
    }

    /**
     * Drives the unfinished-hotel badge from the cached count: visible above zero, hidden at zero
     * or below.
     */
    private void refreshOrderUnfinishedCountView() {
        if (unfinishedHotelNumber > 0) {
            unfinishedHotelNumberView.setVisibility(View.VISIBLE);
        } else {
            unfinishedHotelNumberView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the count stored under "getNonPaymentOrderNum", falling back to 0 when the key is
     * absent.
     */
    private int getUnfinishedHotelOrderCountFromPreference() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        return sp.getInt("getNonPaymentOrderNum", 0);
    }

    // 请求未出行订单
    private void requestServer() {
        JSONObject jsonObject = JSONInterfaceManager.getPostRequestParams();
        jsonObject.put("width", Utils.getScreenWidth());
        jsonObject.put("height", Utils.getScreenHeight());
        jsonObject.put("CardNo", User.getInstance().getCardNo());
        jsonObject.put("isGetRequest", true);
        addRunningTask(JSONAsyncTask.execTask(OrdersFixOOMActivity.this,
                JSONTASK_GETUNTRIPORDERS, AppConstants.SERVER_URL_NEWMYELONG,
                "getUnTripOrders", jsonObject, OrdersFixOOMActivity.this, 0, 0));
    }

    /**
     * Wires the views and starts the initial requests. Intent extras pick the mode:
     * justNotTravelOrderTab hides the tabs and loads the list at once, while justAllOrderTab hides
     * the tabs, retitles the header and selects tab 1.
     */
    private void init() {
        hotelOrderShareContentTitle = getResources().getString(R.string.share_hotel_order_content_default);
        String title = "未出行订单";
        if (getIntent().getBooleanExtra("justNotTravelOrderTab", false)) {
            hideTabAndShowHeader(title);
        }
        tabView = (TabView) findViewById(R.id.not_traval_orders_tab);
        tabView.setViewLayouts(R.layout.home_order_not_traval_item, 0,
                R.layout.home_order_all_item);
        tabView.addItems(BOTTOM_TAB_TEXT);
        // Tab 0 is selected first. The all-orders extra below moves the selection to tab 1, so the
        // later chageState call sees the final choice.
        tabView.setSelection(0);
        setHeader(title);

        // The same extra is read twice: once to store the flag for later click events and once to
        // switch the header and tab.
        isAllOrdersFromUserCenter = getIntent().getBooleanExtra("justAllOrderTab", false);
        if (getIntent().getBooleanExtra("justAllOrderTab", false)) {
            title = "全部订单";
            hideTabAndShowHeader(title);
            setHeader(title);
            tabView.setSelection(1);
        }

        tabView.setOnTabFocusChangedListener(this);
        sv_all_order_layout = findViewById(R.id.sv_all_order_layout);
        untravelOderNoResult = findViewById(R.id.ll_untravel_order_noresult);// 全部订单-未出行订单-无订单界面
        untravelOderNoResultBtn = (Button) findViewById(R.id.btn_untravel_order_noresult);
        untravelOderNoResultBtn.setOnClickListener(this);
        unfinishedHotelNumberView = (TextView) findViewById(R.id.tv_all_order_unfinished_hotel_order_num);

        lv_home_not_travel = (SuperListView) findViewById(R.id.lv_home_not_travel);// 找到listView对象
        lv_home_not_travel.setOnItemClickListener(this);// 注册条目个点击事件
        adapter = new NotTravelOrdersAdapter(this, notTravelOrdersInfos);
        adapter.setNotTravelOrderItemClickListener(onNotTravelOrderBtnItemClickListener);
        lv_home_not_travel.setAdapter(adapter);
        // Only the not-travelled-only mode loads the list here. In the other modes the list stays
        // empty until a refresh or a restart.
        if (getIntent().getBooleanExtra("justNotTravelOrderTab", false))
            requestServer();

        // *****注册下拉刷新监听******
        lv_home_not_travel.setOnRefreshListener(this);
        lv_home_not_travel.setLastPage();

        // Created once and reused by the domestic flight entry in onClick.
        intentParamsEntity = new GlobalHotelParamsEntity();

        // 初始化控制机票等订单itemshow状态
        initOrdersShowState();

        // 请求分享数据
        requestHotelOrderShareContent();

        // 为我的订单条目添加点击响应
        findViewById(R.id.rl_hotel_ordermanage).setOnClickListener(this);
        findViewById(R.id.rl_global_ordermanage).setOnClickListener(this);
        findViewById(R.id.rl_groupon_ordermanage).setOnClickListener(this);
        findViewById(R.id.rl_entrance_ticket_ordermanage).setOnClickListener(this);
        findViewById(R.id.rl_specialhouse_ordermanage).setOnClickListener(this);
        findViewById(R.id.rl_flights_ordermanage).setOnClickListener(this);
        findViewById(R.id.rl_flights_global_ordermanage).setOnClickListener(this);
        findViewById(R.id.rl_train_ordermanage).setOnClickListener(this);
        findViewById(R.id.rl_bus_ordermanage).setOnClickListener(this);
        findViewById(R.id.rl_taxi_ordermanage).setOnClickListener(this);

        // Called after all views are found; it depends on the tab selection and the list's current
        // size.
        chageState();
        // The current card is remembered so that onRestart can detect a user switch and drop stale
        // orders.
        mCurCardNum = User.getInstance().getCardNo();
        if (isAllOrdersFromUserCenter) {
            MVTTools.recordShowEvent(MVT_ORDER_LOGIN_PAGE);
        }
        if (getIntent().getBooleanExtra("justNotTravelOrderTab", false)) {
            EventReportTools.sendPageOpenEvent("userNotTravelOrderPage", "userNotTravelOrderPage");
            MVTTools.recordShowEvent(MVT_ORDER_NOT_TRAVEL_PAGE);
        }
        // The assistant share helper is created last, so it exists before any popup callback can
        // reach onShareOrderDetail.
        assistantShare = new MyElongShareUtils(this);
        assistantShare.setShareListner(this);
    }

    /**
     * Makes the default entries visible, with the taxi entry always hidden. ShowOrderEntry then
     * hides entries whose plugins are disabled, so it must run after these defaults or they would
     * show the entries again.
     */
    private void initOrdersShowState() {
        findViewById(R.id.rl_hotel_ordermanage).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_global_ordermanage).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_specialhouse_ordermanage).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_groupon_ordermanage).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_flights_ordermanage).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_flights_global_ordermanage).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_train_ordermanage).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_bus_ordermanage).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_taxi_ordermanage).setVisibility(View.GONE);

        // 根据插件禁用状态隐藏入口
        ShowOrderEntry();
    }

    // 已禁用插件对应的订单入口不显示
    private void ShowOrderEntry() {
        ElongCloudManager cloudManager = ElongCloudManager.getInstance(this);
        if (cloudManager != null) {
            List<PluginInfo> plugins = cloudManager.listPlugins();
            if (plugins != null && plugins.size() > 0) {
                for (PluginInfo info : plugins) {
                    if (info.getDisable()) {
                        if (info.getName().equals("com.velralio.android.hotel")) {
                            findViewById(R.id.rl_hotel_ordermanage).setVisibility(View.GONE);
                            findViewById(R.id.rl_global_ordermanage).setVisibility(View.GONE);
                        }
                        if (info.getName().equals("com.velralio.android.group")) {
                            findViewById(R.id.rl_groupon_ordermanage).setVisibility(View.GONE);
                        }
                        if (info.getName().equals("com.velralio.android.flight")) {
                            findViewById(R.id.rl_flights_ordermanage).setVisibility(View.GONE);
                            findViewById(R.id.rl_flights_global_ordermanage).setVisibility(View.GONE);
                        }
                        if (info.getName().equals("com.velralio.android.railway")) {
                            findViewById(R.id.rl_train_ordermanage).setVisibility(View.GONE);
                        }
                        if (info.getName().equals("com.velralio.android.bus")) {
                            findViewById(R.id.rl_bus_ordermanage).setVisibility(View.GONE);
                        }
                        if (info.getName().equals("com.velralio.android.tickets")) {
                            findViewById(R.id.rl_entrance_ticket_ordermanage).setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    // 未登录时跳转到登录页
    private boolean checkLogin() {
        if (!User.getInstance().isLogin()) {
            Intent intent = new Intent(OrdersFixOOMActivity.this,
                    LoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Hides the whole tab strip. The header text is set separately by the caller.
     */
    private void hideTabAndShowHeader(String title) {
        LinearLayout tabLayout = (LinearLayout) findViewById(R.id.act_home_orders_fix_oom_tab_layout);
        tabLayout.setVisibility(View.GONE);
    }

    /**
     * Opens the ticket map only when the order and its address exist. Empty coordinate strings
     * become 0, non-empty ones are parsed as doubles, and the address, scenery name and map
     * parameters are passed as JSON strings. Any exception is ignored, so no map opens.
     */
    private void enterTicketMapActivity(SceneryTicketOrderInfo orderInfo) {
        try {
            Intent intent = Mantis.getPluginIntent(OrdersFixOOMActivity.this, RouteConfig.TicketMapActivity.getPackageName(),
                    RouteConfig.TicketMapActivity.getAction());
            if (orderInfo != null) {
                if (orderInfo.address != null) {
                    TicketAddress ticketAddress = new TicketAddress();
                    ticketAddress.addressDesc = orderInfo.address.addressDesc;
                    ticketAddress.baiduLat = (Utils.isEmptyString(orderInfo.address.baiduLat) ? 0
                            : Double.parseDouble(orderInfo.address.baiduLat));
                    ticketAddress.baiduLon = (Utils.isEmptyString(orderInfo.address.baiduLon) ? 0
                            : Double.parseDouble(orderInfo.address.baiduLon));
                    ticketAddress.googleLat = (Utils.isEmptyString(orderInfo.address.googleLat) ? 0
                            : Double.parseDouble(orderInfo.address.googleLat));
                    ticketAddress.googleLon = (Utils.isEmptyString(orderInfo.address.googleLon) ? 0
                            : Double.parseDouble(orderInfo.address.googleLon));
                    intent.putExtra("ticket_map_address", JSONObject.toJSONString(ticketAddress));
                    intent.putExtra("scenery_name", orderInfo.sceneryName);
                    intent.putExtra("mapParams", JSON.toJSONString(orderInfo.mapParams, true));
                    startActivity(intent);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Applies the same visibility rules as onTabFoucsChanged using the tab strip's current
     * selection. It is called after init, on restart and after each list reply.
     */
    private void chageState() {
        if (tabView.getSelection() == 0) {
            sv_all_order_layout.setVisibility(View.GONE);
            untravelOderNoResult.setVisibility(View.VISIBLE);
            if (notTravelOrdersInfos.size() > 0) {
                untravelOderNoResult.setVisibility(View.GONE);
                lv_home_not_travel.setVisibility(View.VISIBLE);
            } else {
                untravelOderNoResult.setVisibility(View.VISIBLE);
                lv_home_not_travel.setVisibility(View.GONE);
            }
        } else {
            sv_all_order_layout.setVisibility(View.VISIBLE);
            untravelOderNoResult.setVisibility(View.GONE);
            lv_home_not_travel.setVisibility(View.GONE);
        }

    }

    /**
     * When another card is now logged in, the cached orders belong to the previous user, so they
     * are cleared and the list is redrawn empty.
     */
    private void checkCardNo() {
        if (mCurCardNum != User.getInstance().getCardNo()) {
            if (notTravelOrdersInfos != null && adapter != null) {
                notTravelOrdersInfos.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Tracing hooks are reported around the lifecycle callbacks; they do not change this
        // screen's behaviour.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only if one was registered, because unregistering a
        // receiver that was never registered throws.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }

    @Override
    protected void onRestart() {
        // On return to the screen the visibility is reapplied and a user switch is checked before
        // the list's refresh demo is shown.
        super.onRestart();
        chageState();
        checkCardNo();
        lv_home_not_travel.showRefreshDemo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The phone picker is closed when the screen comes back, so it is not still open after a
        // call from it.
        if (telWindow != null && telWindow.isShowing()) {
            telWindow.dismiss();
        }
    }

    /**
     * 催促确认订单
     *
     * @param info
     */
    private void urgeNotTravelOrder(HotelNotTravelOrderInfo info) {
        // Asks the server to hurry confirmation of the given hotel order. The reply is handled
        // under JSONTASK_NOT_TRAVEL_URGEORDER, which can show a message and reload the list.
        JSONObject jsonObject = JSONInterfaceManager.getPostRequestParams();

        try {
            jsonObject.put("isGetRequest", true);
            jsonObject.put("OrderNo", info.getOrderNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_NOT_TRAVEL_URGEORDER,
                AppConstants.SERVER_URL_NEWMYELONG, "urgeConfirmOrder",
                jsonObject, this, 0, 0));
    }

    /**
     * 请求分享数据
     */
    private void requestHotelOrderShareContent() {
        // Requests share-page content for the Android hotel channel. Its reply may replace
        // hotelOrderShareContentTitle with one randomly chosen entry.
        JSONObject jsonObject = JSONInterfaceManager.getGetRequestParams();
        try {
            jsonObject.put("productLine", "Android");
            jsonObject.put("channel", "Hotel");
            jsonObject.put("page", "share");
            jsonObject.put("positionId", "top");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_CONTENTRESOURCE,
                AppConstants.SERVER_URL_MTOOLS, "contentResource", jsonObject,
                this, 0, 1));
    }

    /**
     * Handles the buttons inside list rows. Assistant and share both fetch the hotel order first
     * and act only once processTask receives the reply.
     */
    private NotTravelOrdersAdapter.NotTravelOrderItemClickListener onNotTravelOrderBtnItemClickListener = new NotTravelOrdersAdapter.NotTravelOrderItemClickListener() {

        @Override
        public void onClickBtnOrderAssistant(String orderNo) {
            // 进入订单助手
            enterOrderAssistantWindow(orderNo);
        }

        @Override
        public void onClickBtnShareHotelOrder(String orderNo) {
            // 分享酒店订单
            getHotelOrderDetail(orderNo);
        }

        @Override
        public void onClickBtnUrge(HotelNotTravelOrderInfo info) {
            urgeNotTravelOrder(info);
        }

        @Override
        public void onClick_ticket_go_view_spot(SceneryTicketOrderInfo eobj) {
            enterTicketMapActivity(eobj);

            MVTTools.recordClickEvent(MVT_ORDER_NOT_TRAVEL_PAGE, "spot_gotoSpot");
        }
    };

    /**
     * 获取酒店订单详情，为分享做准备
     */
    private void getHotelOrderDetail(String orderNo) {
        // Fetches the full hotel order for sharing. It goes to the same endpoint as the assistant
        // request but uses a different task id, so the reply builds share text instead of a popup.
        JSONObject jsonObject = JSONInterfaceManager.getGetRequestParams();
        try {
            jsonObject.put("CardNo", User.getInstance().getCardNo() + "");
            jsonObject.put("OrderNo", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        addRunningTask(JSONAsyncTask.execTask(OrdersFixOOMActivity.this,
                JSONTASK_GETHOTELORDER, AppConstants.SERVER_URL_NEWMYELONG,
                "getHotelOrder", jsonObject, OrdersFixOOMActivity.this, 0, 0));

    }

    /**
     * 进入订单助手界面
     */
    private void enterOrderAssistantWindow(String orderNo) {
        // A logged-out user gets no response at all here: no request and no login screen.
        if (User.getInstance().isLogin()) {

            // 统计订单助手
            EventReportTools.sendPageSpotEvent("userNotTravelOrderPage", "c_orderHelper");

            // The reply comes back as JSONTASK_GETHOTELORDERDETAIL and opens the assistant popup.
            JSONObject jsonObject = JSONInterfaceManager.getGetRequestParams();
            try {
                jsonObject.put("CardNo", User.getInstance().getCardNo());
                jsonObject.put("OrderNo", orderNo);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // 获取订单详情，为打开订单助手做准备
            addRunningTask(JSONAsyncTask.execTask(OrdersFixOOMActivity.this,
                    JSONTASK_GETHOTELORDERDETAIL, AppConstants.SERVER_URL_NEWMYELONG,
                    "getHotelOrder", jsonObject, OrdersFixOOMActivity.this, 0, 0));

        }
    }

    @Override
    protected void processTask(BaseAsyncTask task, Object object) {
        if (object != null) {
            System.out.println(object.toString());
            JSONObject jsonObject = (JSONObject) object;
            boolean isError = jsonObject.getBooleanValue("IsError");
            switch (task.getId()) {
                case JSONTASK_GETUNTRIPORDERS:
                    // The pull-down spinner is stopped whether the request failed or succeeded.
                    lv_home_not_travel.onRefreshComplete();
                    if (isError) {
                        // On a server error the list is emptied so that chageState shows the empty
                        // view.
                        notTravelOrdersInfos.clear();
                        adapter.setNotTravelOrdersInfos(notTravelOrdersInfos);
                        adapter.notifyDataSetChanged();
                        chageState();
                    } else {
                        JSONArray jsonArray = jsonObject.getJSONArray("orders");
                        if (jsonArray != null) {
                            // Parsing creates a new list instance, so the field no longer points
                            // at the list the adapter was built with. The setNotTravelOrdersInfos
                            // call below is what keeps the adapter in step.
                            notTravelOrdersInfos = JSON.parseArray(jsonArray.toJSONString(), NotTravelOrdersInfo.class);
                        } else {
                            notTravelOrdersInfos.clear();
                            untravelOderNoResult.setVisibility(View.VISIBLE);
                            lv_home_not_travel.setVisibility(View.GONE);
                        }
                        // A present but empty orders array also ends here with size 0, so the
                        // empty view is shown.
                        if (notTravelOrdersInfos.size() > 0) {
                            untravelOderNoResult.setVisibility(View.GONE);
                            lv_home_not_travel.setVisibility(View.VISIBLE);
                        } else {
                            untravelOderNoResult.setVisibility(View.VISIBLE);
                            lv_home_not_travel.setVisibility(View.GONE);
                        }
                        adapter.setNotTravelOrdersInfos(notTravelOrdersInfos);
                        adapter.notifyDataSetChanged();
                        Log.v("tester", object.toString());
                        chageState();
                    }

                    break;
                case JSONTASK_NOT_TRAVEL_URGEORDER:
                    // The dialog is shown only when checkJSONResponse accepts the reply. Its
                    // message comes from the reply parsed as UrgeConfirmOrderEntity, and pressing
                    // its button reloads the list.
                    boolean hotelOrderIsCanceld = checkJSONResponse(jsonObject);
                    if (hotelOrderIsCanceld) {
                        Utils.showNoCancelInfo(this, null,
                                JSON.parseObject(jsonObject.toString(), UrgeConfirmOrderEntity.class).getMessage(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestServer();
                            }
                        });
                    }
                    break;
                case JSONTASK_CONTENTRESOURCE:
                    if (!isError) {// 判断是否网络错误
                        JSONArray jsonArray = jsonObject.getJSONArray("contentList");
                        // One entry is picked at random; with 3 entries nextInt(3) yields 0, 1 or
                        // 2. An empty content string keeps the current title, and an error reply
                        // resets the title to the default resource.
                        if (jsonArray != null && jsonArray.size() >= 1) {
                            Random random = new Random();
                            int index = random.nextInt(jsonArray.size());
                            JSONObject jsonObj = jsonArray.getJSONObject(index);
                            String content = jsonObj.getString("content");
                            if (!Utils.isEmptyString(content)) {
                                hotelOrderShareContentTitle = content;
                            }
                        }
                    } else {
                        hotelOrderShareContentTitle = getResources().getString(R.string.share_hotel_order_content_default);
                    }
                    break;
                case JSONTASK_GETHOTELORDER:
                    // 获取酒店订单详细内容，为分享做准备
                    if (checkJSONResponse(jsonObject)) {
                        // Both share texts are built from the same reply. The moments JSON must
                        // exist before ShareHotelOrder, whose listener reads it, and sharing is
                        // skipped when the plain text came out empty.
                        getShareContent(jsonObject);
                        getShareContentForMoments(jsonObject);
                        if (!Utils.isEmptyString(shareContent)) {
                            ShareHotelOrder();
                        }
                    }
                    break;
                case JSONTASK_GETHOTELORDERDETAIL:
                    if (checkJSONResponse(jsonObject)) {
                        // A transparent background is set along with outside-touch and focus so a
                        // touch outside the popup can close it. The popup is anchored at the
                        // bottom of the root layout.
                        popWindow = new OrderAssistantPopupWindow(OrdersFixOOMActivity.this, jsonObject, new OrderAssistantCallBackImpl(), false);
                        popWindow.setOutsideTouchable(true);
                        popWindow.setFocusable(true);
                        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                        if (popWindow != null && !popWindow.isShowing()) {
                            popWindow.showAtLocation((View) findViewById(R.id.orders_fix_oom_layout), Gravity.BOTTOM, 0, 0);
                        }
                        // Stored only after the popup is shown. Share callbacks and the exp
                        // request read this order until the popup is dismissed.
                        assistantJsonObject = jsonObject;
                    }
                    break;
                case JSONTASK_SET_OFF_RIGHT_NOW:
                    try {
                        Intent intent = Mantis.getPluginIntent(
                                this,
                                RouteConfig.HotelDetailsMapActivity.getPackageName(),
                                RouteConfig.HotelDetailsMapActivity.getAction());
                        intent.putExtra("from_hotelorder", true);
                        // The whole room-group reply is forwarded as a JSON string, with a flag
                        // telling the map screen it was opened from a hotel order.
                        intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", ((JSONObject) object).toJSONString());
                        startActivity(intent);
                    } catch (Exception e) {
                        LogWriter.logException("BaseActivity", "", e);
                    }
                    break;
                case JSONTASK_GET_MOJIFORECAST_INFO:
                    //订单助手里的天气信息的请求
                    if (popWindow != null) {
                        // The forecast reply is applied only while a popup object exists.
                        popWindow.setForecastInfo(this, jsonObject);
                    }
                    break;
                case JSONTASK_ADD_EXP_INFO:

                    break;
            }
        }
    }

    @Override
    protected void onStart() {
        // On each start the unfinished-order badge is reread from preferences, so a count written
        // by another screen appears on return.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
        unfinishedHotelNumber = getUnfinishedHotelOrderCountFromPreference();
        refreshOrderUnfinishedCountView();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_home_orders_fix_oom);
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        // Back key handling mirrors back(): an open assistant popup is dismissed and the key is
        // consumed; otherwise the base class decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popWindow != null && popWindow.isShowing()) {
                popWindow.dismiss();
                assistantJsonObject = null;
                isHandled = true;
            } else {
                isHandled = super.onKeyDown(keyCode, event);
            }
        } else {
            isHandled = super.onKeyDown(keyCode, event);
        }
        return isHandled;
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onRefresh() {
        requestServer();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Each row holds a type code and its order as a JSON string, parsed here into the
        // type-specific class.
        NotTravelOrdersInfo notTravelOrdersInfo = (NotTravelOrdersInfo) parent.getItemAtPosition(position);
        if (notTravelOrdersInfo != null) {
            Intent intent = null;
            switch (notTravelOrdersInfo.getOrderType()) {
                // Type 1 is a hotel order. Its string order number is parsed to the long extra the
                // details screen reads.
                case 1:
                    // 跳转到酒店订单详情
                    HotelNotTravelOrderInfo hotelInfo = JSON.parseObject(
                            notTravelOrdersInfo.getOrderInfo(), HotelNotTravelOrderInfo.class);
                    try {
                        intent = Mantis.getPluginIntent(
                                OrdersFixOOMActivity.this,
                                RouteConfig.HotelOrderDetailsActivity.getPackageName(),
                                RouteConfig.HotelOrderDetailsActivity.getAction());
                        intent.putExtra("OrderNo", Long.parseLong(hotelInfo.getOrderNo()));
                        startActivity(intent);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                // Type 2 is a domestic flight order, also passed as a long order number.
                case 2:
                    // 跳转到国内机票
                    FlightNotTravelOrderInfo flightInfo = JSON.parseObject(
                            notTravelOrdersInfo.getOrderInfo(),
                            FlightNotTravelOrderInfo.class);
                    try {
                        intent = Mantis.getPluginIntent(
                                OrdersFixOOMActivity.this,
                                RouteConfig.FlightOrderDetailslActivity.getPackageName(),
                                RouteConfig.FlightOrderDetailslActivity.getAction());
                        intent.putExtra("OrderNo", Long.parseLong(flightInfo.getOrderNo()));
                        startActivity(intent);
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    break;
                // Type 3 is an international flight order. It sends the card number and the order
                // code rather than the order number.
                case 3:
                    // 跳转到国际机票
                    FlightNotTravelOrderInfo guoji = JSON
                            .parseObject(notTravelOrdersInfo.getOrderInfo(),
                                    FlightNotTravelOrderInfo.class);
                    try {
                        intent = Mantis.getPluginIntent(
                                OrdersFixOOMActivity.this,
                                RouteConfig.InternationalFlightOrderDetailActivity
                                        .getPackageName(),
                                RouteConfig.InternationalFlightOrderDetailActivity.getAction());
                        intent.putExtra("CardNo", User.getInstance().getCardNo());
                        intent.putExtra("OrderNo", guoji.getOrderCode());
                        startActivity(intent);
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    break;
                // Type 4 is a global hotel order. Its order source is narrowed through byteValue
                // before being boxed as an Integer extra.
                case 4:
                    // 跳转到国际酒店
                    GlobalHotelNotTravelOrderInfo globalInfo = JSON
                            .parseObject(notTravelOrdersInfo.getOrderInfo(),
                                    GlobalHotelNotTravelOrderInfo.class);
                    intent = null;
                    try {
                        intent = Mantis.getPluginMainIntent(
                                OrdersFixOOMActivity.this,
                                RouteConfig.GlobalHotelOrderDetailActivity.getPackageName(),
                                RouteConfig.GlobalHotelOrderDetailActivity.getAction());
                        intent.putExtra("ElongNmber", Long.parseLong(globalInfo.getOrderNo()));
                        intent.putExtra("OrderFrom",
                                Integer.valueOf(globalInfo.getOrderFrom().byteValue()));
                        startActivity(intent);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    EventReportTools.sendPageSpotEvent("ihotelOrderPage", "ihotelitem");
                    break;
                // Type 5 is a train order. The details screen opens only when the order flag
                // equals 1; other train rows do nothing on click.
                case 5:
                    // 跳转到火车票
                    TrainNotTravelOrderInfo trainInfo = JSON
                            .parseObject(notTravelOrdersInfo.getOrderInfo(),
                                    TrainNotTravelOrderInfo.class);
                    try {
                        if (trainInfo.getElongOrderFlag() == 1) {
                            intent = Mantis
                                    .getPluginMainIntent(
                                            OrdersFixOOMActivity.this,
                                            RouteConfig.MyElongRailwayOrderDetailsActivity
                                                    .getPackageName(),
                                            RouteConfig.MyElongRailwayOrderDetailsActivity
                                                    .getAction());
                            intent.putExtra("gorderId", trainInfo.getGorderId());
                            intent.putExtra("orderId", trainInfo.getOrderId());
                            startActivity(intent);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    break;
                // Type 10 is a bus order, opened by its gorderId with a list-entry marker of 1.
                case 10:
                    // 跳转到汽车票
                    BusNotTravelOrderInfo busInfo = JSON.parseObject(
                            notTravelOrdersInfo.getOrderInfo(), BusNotTravelOrderInfo.class);
                    try {
                        intent = Mantis.getPluginMainIntent(
                                OrdersFixOOMActivity.this,
                                RouteConfig.BusOrderDetailActivity.getPackageName(),
                                RouteConfig.BusOrderDetailActivity.getAction());
                        intent.putExtra("extra_orderlist_enter", 1);
                        intent.putExtra("order_id", busInfo.getGorderId());
                        startActivity(intent);
                    } catch (PackageManager.NameNotFoundException e1) {
                    }
                    break;
                // Type 11 is a scenery ticket order. Every failure here, including parsing, is
                // swallowed, and the click event is recorded before the screen opens.
                case 11: {
                    // 跳转到门票
                    try {
                        MVTTools.recordClickEvent(MVT_ORDER_NOT_TRAVEL_PAGE, "spot_item");
                        SceneryTicketOrderInfo entranceTicketInfo = JSON.parseObject(notTravelOrdersInfo.getOrderInfo(), SceneryTicketOrderInfo.class);
                        intent = Mantis.getPluginMainIntent(OrdersFixOOMActivity.this, RouteConfig.TicketOrderDetailActivity.getPackageName(),
                                RouteConfig.TicketOrderDetailActivity.getAction());
                        intent.putExtra("orderId", entranceTicketInfo.orderId);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
                break;
            }
        }
        // Paired with onItemClickEnter at the top. Every path, including unknown types and null
        // rows, falls through to this exit.
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            // The empty view's button opens hotel search and requires no login.
            case R.id.btn_untravel_order_noresult:
                try {
                    intent = Mantis.getPluginIntent(
                            this, RouteConfig.HotelSearchActivity.getPackageName(),
                            RouteConfig.HotelSearchActivity.getAction());
                    startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                    LogWriter.logException("BaseActivity", -2, e);
                }
                break;
            case R.id.rl_hotel_ordermanage:
                if (!checkLogin()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (isAllOrdersFromUserCenter) {
                    MVTTools.recordClickEvent(MVT_ORDER_LOGIN_PAGE, "c_domestichotelorder");
                }
                try {
                    intent = Mantis.getPluginIntent(
                            OrdersFixOOMActivity.this,
                            RouteConfig.OrderManagerHotelListLoginActivity
                                    .getPackageName(),
                            RouteConfig.OrderManagerHotelListLoginActivity.getAction());
                    startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_global_ordermanage:
                if (!checkLogin()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (isAllOrdersFromUserCenter) {
                    MVTTools.recordClickEvent(MVT_ORDER_LOGIN_PAGE, "c_internationalhotelorder");
                }
                try {
                    intent = Mantis.getPluginMainIntent(
                            OrdersFixOOMActivity.this,
                            RouteConfig.GlobalHotelOrderListActivity.getPackageName(),
                            RouteConfig.GlobalHotelOrderListActivity.getAction());
                    startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.rl_groupon_ordermanage:
                if (!checkLogin()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (isAllOrdersFromUserCenter) {
                    MVTTools.recordClickEvent(MVT_ORDER_LOGIN_PAGE, "c_groupbuyingorder");
                }
                try {
                    intent = Mantis.getPluginMainIntent(
                            OrdersFixOOMActivity.this,
                            RouteConfig.MyOrderActivity.getPackageName(),
                            RouteConfig.MyOrderActivity.getAction());
                    startActivity(intent);
                } catch (Exception e) {
                    LogWriter.logException("BaseActivity", "", e);
                }
                break;
            case R.id.rl_entrance_ticket_ordermanage:
                if (!checkLogin()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (isAllOrdersFromUserCenter) {
                    MVTTools.recordClickEvent(MVT_ORDER_LOGIN_PAGE, "c_spot");
                }
                try {
                    intent = Mantis.getPluginMainIntent(
                            OrdersFixOOMActivity.this,
                            RouteConfig.TicketOrderListActivity.getPackageName(),
                            RouteConfig.TicketOrderListActivity.getAction());
                    startActivity(intent);
                } catch (Exception e) {
                }
                break;
            case R.id.rl_specialhouse_ordermanage:
                if (!checkLogin()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                try {
                    intent = Mantis.getPluginMainIntent(
                            OrdersFixOOMActivity.this,
                            RouteConfig.YouFangOrderActivity.getPackageName(),
                            RouteConfig.YouFangOrderActivity.getAction());
                    startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.rl_flights_ordermanage:
                if (!checkLogin()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (isAllOrdersFromUserCenter) {
                    MVTTools.recordClickEvent(MVT_ORDER_LOGIN_PAGE, "c_domesticairticketorder");
                }
                try {
                    intent = Mantis.getPluginIntent(
                            OrdersFixOOMActivity.this,
                            RouteConfig.FlightOrderManageActivity.getPackageName(),
                            RouteConfig.FlightOrderManageActivity.getAction());
                } catch (PackageManager.NameNotFoundException e) {
                    // When the flight plugin is missing, the click ends here without opening
                    // anything.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The flight list screen receives the endpoint, the action name and the first-page
                // request: PageSize 10, PageIndex 0, for the current card. These travel inside the
                // serialized params entity in the bundle.
                intent.putExtra("jurl", AppConstants.SERVER_URL_MYELONG);
                intent.putExtra("jaction", "GetFlightOrderListV2");
                JSONObject jsonObject = JSONInterfaceManager.getPostRequestParams();
                try {
                    jsonObject.put("CardNo", User.getInstance().getCardNo());
                    jsonObject.put("PageSize", 10);
                    jsonObject.put("PageIndex", 0);
                } catch (JSONException e) {
                    LogWriter.logException("BaseActivity", "error onClick >>", e);
                }
                intentParamsEntity.setJparams(jsonObject);
                Bundle bundle = new Bundle();
                bundle.putSerializable("MyElongPCParamsEntity", intentParamsEntity);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_flights_global_ordermanage:
                if (!checkLogin()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (isAllOrdersFromUserCenter) {
                    MVTTools.recordClickEvent(MVT_ORDER_LOGIN_PAGE, "c_internationalairticketorder");
                }
                try {
                    intent = Mantis.getPluginIntent(
                            OrdersFixOOMActivity.this,
                            RouteConfig.InternationalFlightOrderListActivity
                                    .getPackageName(),
                            RouteConfig.InternationalFlightOrderListActivity.getAction());
                    startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                }
                break;
            // The train entry opens its list directly, without calling checkLogin.
            case R.id.rl_train_ordermanage:
                if (isAllOrdersFromUserCenter) {
                    MVTTools.recordClickEvent(MVT_ORDER_LOGIN_PAGE, "c_trainticket");
                }
                try {
                    intent = Mantis.getPluginMainIntent(
                            OrdersFixOOMActivity.this,
                            RouteConfig.MyElongRailwayOrderListActivity.getPackageName(),
                            RouteConfig.MyElongRailwayOrderListActivity.getAction());
                    startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_bus_ordermanage:
                if (!checkLogin()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (isAllOrdersFromUserCenter) {
                    MVTTools.recordClickEvent(MVT_ORDER_LOGIN_PAGE, "c_busticket");
                }
                try {
                    intent = Mantis.getPluginIntent(
                            OrdersFixOOMActivity.this,
                            RouteConfig.BUSOrderListActivity.getPackageName(),
                            RouteConfig.BUSOrderListActivity.getAction());
                    startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                }
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onValueSelected(int op, Object... args) {
        Utils.callServerPhone(this, (String) args[0]);
    }
}
