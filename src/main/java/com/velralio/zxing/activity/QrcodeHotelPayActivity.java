/*
 * Pays for a hotel order opened from a scanned code. The order number comes from the launching
 * intent, and the user's login is checked before anything else. The order is then fetched from the
 * server as task 3010. handleTaskResult copies the reply into fields through parseOrderResponse,
 * and startPaymentCounter then builds the checkout intent from those fields. Login returns through
 * request code 100 and the payment page through 111, both handled in onActivityResult. Nearly
 * every failure ends in a dialog whose listener calls back().
 */
package com.velralio.zxing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.QrCodeJump;
import com.dp.android.elong.R;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.ui.CustomDialogBuilder;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.comp_service.router.ui.UIRouter;
import com.velralio.entity.hotel.HotelOrderSubmitParam;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.myelong.usermanager.User;
import com.velralio.paymentimpl.PreHotelPaymengCounterImpl;
import com.velralio.paymentimpl.VouchHotelPaymengCounterImpl;
import com.velralio.utils.DateTimeUtils;
import com.velralio.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 扫码酒店订单支付
 */
@NBSInstrumented
public class QrcodeHotelPayActivity extends BaseActivity {
    // the order request: with the loading dialog, answer decoded
    private final int defaultRequestType = 0;
    private final boolean defaultRequestMode = true;
    /**
     * Starts at 1 and is replaced by the order's RoomCount once the reply has been parsed.
     */
    private int roomCount = 1;

    /**
     * These stay empty until parseOrderResponse runs, and buildSubmitParam and launchPaymentPage
     * read them, so payment can only start after a successful order reply.
     */
    private String orderNo, arriveDate, leaveDate, hotelName, hotelId, roomTypeName, prepayRule, vouchRule;
    /**
     * A value of 1 picks the prepay counter and is the only value that goes on to payment; any
     * other value shows the order-exception dialog.
     */
    private int payType;
    private double vouchMoney;
    private String notifyUrl;
    private double payAmount;
    private String tradeToken;
    private boolean canContinuePay;
    /**
     * Marks that a login attempt already happened, so a second failed login check leaves the
     * screen instead of prompting again.
     */
    private boolean returnedFromLogin;
    /**
     * Cleared after its first use in startPaymentCounter, so any later launch uses the plain
     * in-task intent.
     */
    private boolean fromH5;

    /**
     * Shared by the login prompt and the order-query error dialog. Confirm logs the user out and
     * opens login with request code 100, whose result re-runs checkLoginForPay; any other button
     * leaves.
     */
    private DialogInterface.OnClickListener loginDialogListener = new DialogInterface.OnClickListener() {

        public void onClick(DialogInterface dialog, int which) {
            if (DialogInterface.BUTTON_POSITIVE == which) {
                User.getInstance().logout();
                UIRouter.getInstance().openUri(QrcodeHotelPayActivity.this, RouteConfig.LoginActivity.getRoutePath(), 100);
            } else {
                back();
            }
        }

    };
    
    /**
     * Every button leaves the screen; it is used after network, order-state and pay-type failures.
     */
    private DialogInterface.OnClickListener backDialogListener = new DialogInterface.OnClickListener() {

        public void onClick(DialogInterface dialog, int which) {
            back();
        }

    };
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(QrcodeHotelPayActivity.class.getName());
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        // Both extras must be read before checkLoginForPay, because requestHotelOrder sends
        // orderNo straight away.
        fromH5 = intent.getBooleanExtra("isFromH5", false);
        orderNo = intent.getStringExtra("hotelorderid");
        checkLoginForPay();
        
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * No layout is set here; the screen only shows dialogs and opens other activities.
     */
    @Override
    protected void initContentView() {

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set for every request code before dispatch, so checkLoginForPay can tell that the user
        // has already been sent to login once.
        returnedFromLogin = true;
        // 100 is the login screen started by loginDialogListener, 111 is the payment page started
        // by launchPaymentPage, and any other code leaves.
        if (100 == requestCode) {
            checkLoginForPay();
        } else if (111 == requestCode) {
            // 从支付界面返回
            if(RESULT_OK == resultCode){
                // 支付成功
                openOrderDetail();
            } else {
                back();
            }
            back();
        } else {
            back();
        }

    }
    
    /**
     * 打开订单详情
     */
     public void openOrderDetail() {
        try {
            // If the plugin package cannot be found, only the stack trace is printed and nothing
            // opens; orderNo must be numeric for Long.valueOf.
            Intent intent = Mantis.getPluginIntent(this, RouteConfig.HotelOrderDetailsActivity.getPackageName(), RouteConfig.HotelOrderDetailsActivity.getAction());
            intent.putExtra("OrderNo", Long.valueOf(orderNo));
            startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
     
     protected void parseOrderResponse(Object response) {
         // The base class sees the reply first. The two dates are kept as yyyy-MM-dd strings and
         // buildSubmitParam parses them back into calendars. The fastjson getXxxValue calls give 0
         // or false for absent keys.
         super.onDataLoaded(response);

         JSONObject json = (JSONObject) response;
         payType = json.getIntValue("Payment");
         vouchMoney = json.getDoubleValue("VouchMoney");
         prepayRule = json.getString("PrepayRule");// 预付规则
         vouchRule = json.getString("VouchRule");
         arriveDate = Utils.formatJSONDate("yyyy-MM-dd", json.getString("ArriveDate"));
         leaveDate = Utils.formatJSONDate("yyyy-MM-dd", json.getString("LeaveDate"));
         hotelName = json.getString("HotelName");
         hotelId = json.getString("HotelId");
         roomTypeName = json.getString("RoomTypeName");
         roomCount = json.getIntValue("RoomCount");

         json.getBoolean("isNewFlow");
         notifyUrl = json.getString("notifyUrl");
         payAmount = json.getDouble("payAmount");

         // The server's tradeNo is forwarded to the checkout as the tradeToken extra.
         tradeToken = json.getString("tradeNo");
         // An absent flag reads as false, so handleTaskResult shows the order-exception dialog
         // instead of paying.
         canContinuePay = json.getBooleanValue("IsCanContinuePay");

         String StateDesc;
         if (json.getString("ClientStatusDesc") != null) {
             StateDesc = json.getString("ClientStatusDesc");
         } else {
             StateDesc = json.getString("StateName");
         }
     }
    
     
     /**
      * 跳转到支付收银台，只有预付订单可以继续支付
      */
     private void startPaymentCounter() {
         Intent intent;
         // When opened from H5, the intent carries QrCodeJump's request code and the new-task and
         // launcher settings. The flag is then cleared so this applies only once.
         if (fromH5) {
             intent = new Intent(QrcodeHotelPayActivity.this, this.payType == 1 ? PreHotelPaymengCounterImpl.class :VouchHotelPaymengCounterImpl.class);
             intent.setAction(Intent.ACTION_MAIN);
             intent.addCategory(Intent.CATEGORY_LAUNCHER);
             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             intent.putExtra("requestCode", QrCodeJump.requestCode);
             fromH5 = false;
         } else {
             intent = new Intent(QrcodeHotelPayActivity.this, this.payType == 1 ? PreHotelPaymengCounterImpl.class :VouchHotelPaymengCounterImpl.class);
         }
         // setFlags replaces every flag already on the intent, so single-top is the only flag left
         // on either path.
         if(payType == 1){
             intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
             launchPaymentPage(buildSubmitParam(), intent);
         }else{
             showMessageDialog(QrcodeHotelPayActivity.this, "提示信息", R.string.order_is_exception, backDialogListener);
         }
    }


    /**
     * There are three outcomes: logged in fetches the order; not logged in after returning from
     * login leaves; otherwise the user is asked to log in.
     */
    private void checkLoginForPay() {
        if (User.getInstance().isLogin()) {
            requestHotelOrder();
        } else if (returnedFromLogin) {
            returnedFromLogin = false;
            back();
        } else {
            showErrorDialog(R.string.please_login_for_pay);
        }
    }

    /**
     * Copies the parsed order fields into the object that launchPaymentPage reads for the
     * checkout's description text.
     */
    private HotelOrderSubmitParam buildSubmitParam() {
        HotelOrderSubmitParam param = new HotelOrderSubmitParam();

        param.VouchMoney = vouchMoney;
        param.PayType = payType;
        param.CancelDescription=prepayRule;
        
        param.ArriveDate = Utils.parseDate(this, arriveDate);
        param.LeaveDate = Utils.parseDate(this, leaveDate);
        param.HotelName = hotelName;
        param.HotelId = hotelId;
        param.RoomTypeName = roomTypeName;
        param.RoomCount = roomCount;

        // The cancel text is chosen by rule. With payType 1 and a prepay rule "A", the result is
        // "A". With payType 1, no prepay rule and a vouch rule "B", it is "B". With no vouch rule,
        // the prepay rule set earlier remains.
        if (payType == 1 && !StringUtils.isEmpty(prepayRule)) {
            param.CancelDescription = prepayRule;
        } else if (!StringUtils.isEmpty(vouchRule)) {
            param.CancelDescription = vouchRule;
        }

        return param;
    }

    /**
     * 填充收银台所需的订单信息并打开支付页面
     */
    private void launchPaymentPage(HotelOrderSubmitParam param, Intent intent) {
        intent.putExtra("orderId", String.valueOf(orderNo));
        intent.putExtra("hotelName", hotelName);
        intent.putExtra("totalPrice", payAmount);
        intent.putExtra("weiXinProductName", "悦行酒店（酒店订单ID：" + orderNo + ")");
        intent.putExtra("tradeToken", tradeToken);
        intent.putExtra("notifyUrl", notifyUrl);
        intent.putExtra("isCanback", true);
        // The checkout's payFrom is 0 for prepay orders and 5 otherwise.
        intent.putExtra("payFrom", payType == 1 ? 0 : 5);
        intent.putExtra("isCanback", true);
        intent.putExtra("descTitle", hotelName);
        intent.putExtra("descSubhead", param.RoomTypeName + "\t（" + param.RoomCount + "间）");
        // Month-day labels fill the stay text. The night count comes from
        // DateTimeUtils.getDaysBetween, called with the leave date first.
        String arriveText = new java.text.SimpleDateFormat("MM月dd日").format(param.getArriveDate().getTime());
        String leaveText = new java.text.SimpleDateFormat("MM月dd日").format(param.getLeaveDate().getTime());
        String stayText = getString(R.string.customer_state2, arriveText, leaveText);
        String nightsText = "共" + DateTimeUtils.getDaysBetween(param.LeaveDate, param.ArriveDate) + "晚";
        intent.putExtra("descInfo", stayText + "\t" + nightsText);
        intent.putExtra("footInfo1", param.CancelDescription);
        // Request code 111 brings the checkout result back to onActivityResult.
        startActivityForResult(intent, 111);
    }

    private void requestHotelOrder() {
        // A failure while adding the order number is only logged; the request is still sent.
        JSONObject parameters = JSONInterfaceManager.getGetRequestParams();
        try {
            parameters.put("OrderNo", orderNo);
        } catch (Exception e) {
            LogWriter.logException(e, 0);
        }
        // The id 3010 must match the check in handleTaskResult, or the reply is ignored.
        addAsyncTask(JSONAsyncTask.execTask(this, 3010, AppConstants.myElongUrl, "getHotelOrder", parameters, this, 0, defaultRequestType, defaultRequestMode));
    }

    /**
     * An absent IsError key reads as false, which counts as no error.
     */
    private boolean isNoError(Object response) {
        return !((JSONObject) response).getBooleanValue("IsError");
    }

    private void showErrorDialog(int msgId) {
        Utils.showConfirmDialog(QrcodeHotelPayActivity.this, null, getString(msgId), R.string.cancel, R.string.confirm, false, loginDialogListener);
    }

    @Override
    protected void handleTaskResult(BaseAsyncTask task, Object response) {
        super.handleTaskResult(task, response);
        // Checks run in order. A parse failure gives the network-error dialog, a server error
        // gives the login prompt, and success parses the order and then checks canContinuePay.
        if (task.getId() == 3010) {
            boolean jsonError = ((JSONObject) response).getBooleanValue("jsonHelperError");
            if (jsonError) {
                showMessageDialog(QrcodeHotelPayActivity.this, "", R.string.net_error_message, backDialogListener);
                return;
            }
            if (isNoError(response)) {
                parseOrderResponse(response);
                if(!canContinuePay){
                    showMessageDialog(QrcodeHotelPayActivity.this, "", R.string.order_is_exception, backDialogListener);
                }else{
                    startPaymentCounter();
                }
            } else {
                showErrorDialog(R.string.please_chanage_for_pay);
            }
        }
    }

    @Override
    public void onNetWorkError(Object... obj) {
        super.onNetWorkError(obj);
        // Re-queues the failed request, taking the task from the second argument the base class
        // passes.
        addAsyncTask((BaseAsyncTask) obj[1]);
    }
    
    
    /**
     * Any touch that reaches the activity leaves the screen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        back();
        return super.onTouchEvent(event);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Skips activities that are finishing so no dialog opens on a closing window. The dialog
     * cannot be cancelled, so the confirm button and its listener are the only way out.
     */
    public static void showMessageDialog(Context activity, String title, int msgId, DialogInterface.OnClickListener listener) {
        if (activity instanceof Activity && ((Activity) activity).isFinishing()) {
            return;
        }
        CustomDialogBuilder builder = new CustomDialogBuilder(activity, Utils.DIALOG_IDS, 1);
        if (!StringUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(msgId);
        builder.setPositiveButton(R.string.confirm, listener);
        builder.setCancelable(false);
        builder.show();
    }
    
    @Override
    public void onRestart() {
        // Each lifecycle override wraps its super call in begin and end markers for the tracing
        // instrumentation.
        NBSAppInstrumentation.activityRestartBeginIns(QrcodeHotelPayActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(QrcodeHotelPayActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    
    @Override
    public void onStart() {
        // Start and stop also report the activity to the instrumentation's application-state
        // monitor.
        NBSApplicationStateMonitor.getInstance().activityStarted(QrcodeHotelPayActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(QrcodeHotelPayActivity.class.getName());
        super.onStop();
    }
}
