/*
 * Shows one order's processing log and lets the user act on it. onCreate reads the order number
 * from the intent, binds the views and requests the log. onTaskPost handles every reply by the
 * HotelAPI value its request was tagged with. The log reply fills the list or the empty view and
 * picks the action rows from the sub-order status code. Agreeing to an arrangement, cancelling and
 * submitting feedback each send their own request; every verified reply to one of them sets
 * actionDone, and a successful one also re-requests the log and shows a message, so that refresh
 * hides the action rows.
 */
package com.velralio.hotel.activity.myelong;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.adapter.HotelOrderFlowAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.HotelOrderFlowEntity;
import com.velralio.hotel.entity.OrderFlowDetail;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.router.facade.annotation.RouteNode;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 处理日志
 */

@NBSInstrumented
@RouteNode(path = "/HotelOrderFlowActivity")
public class HotelOrderFlowActivity extends BaseVolleyActivity<IResponse<?>> {
    /**
     * Read from the "OrderNo" extra; sent as a string in the agree, cancel and feedback requests
     * and as a number in the log request.
     */
    private Long orderNo;
    private Context context;
    /**
     * Rebuilt on each showFeedbackDialog call; the fullHouseFeedback reply handler dismisses it,
     * so a feedback reply relies on this dialog having been created first.
     */
    private Dialog feedbackDialog; //反馈对话框
    private TextView orderNumText;
    private RelativeLayout logListLayout;
    private ListView logListView;
    private TextView emptyView;
    private LinearLayout button1Layout; //满房同意安排按钮
    private LinearLayout button2Layout; //满房反馈按钮
    private LinearLayout button3Layout; //取消订单按钮
    private TextView button1;
    private TextView button2;
    private TextView button3;
    private HotelOrderFlowAdapter adapter;
    /**
     * Starts as the empty list handed to the adapter, then is replaced by the list parsed from
     * each log reply.
     */
    private List<OrderFlowDetail> flowDetails;
    /**
     * Set by the verified reply to any of the three actions, successful or not, and never cleared
     * here; once set, every later log reply hides all three action rows.
     */
    private boolean actionDone = false; //已提交取消、同意安排或反馈中的一项

    //同意满房安排请求
    private void agreeArrange() {
        // The order number goes in as a string; the reply reaches onTaskPost under
        // fullHouseAgreeArrange.
        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq.put("OrderNo", "" + orderNo);
            jsonReq.put("Pwd", "");
            jsonReq.put("AccessToken", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(jsonReq);
        // The HotelAPI value passed here is what onTaskPost reads back through getHusky to choose
        // its branch.
        requestHttp(requestOption, HotelAPI.fullHouseAgreeArrange, StringResponse.class, true);
    }

    //获取参数
    private void readIntentExtras() {
        context = this;
        Intent intent = getIntent();
        // Defaults to -1 when the extra is absent, and that value is then shown and sent as is.
        orderNo = intent.getLongExtra("OrderNo", -1L);
        intent.getBooleanExtra("isCancelAble", false);
    }

    //加载布局文件
    private void initViews() {
        orderNumText = (TextView) findViewById(R.id.hotelorder_log_ordernum);
        logListLayout = (RelativeLayout) findViewById(R.id.hotelorder_log_listview_layout);
        logListView = (ListView) findViewById(R.id.hotelorder_log_listview);
        button1Layout = (LinearLayout) findViewById(R.id.hotelorderflow_bt1_layout);
        button2Layout = (LinearLayout) findViewById(R.id.hotelorderflow_bt2_layout);
        button3Layout = (LinearLayout) findViewById(R.id.hotelorderflow_bt3_layout);
        button1 = (TextView) findViewById(R.id.hotelorderflow_bt1);
        button2 = (TextView) findViewById(R.id.hotelorderflow_bt2);
        button3 = (TextView) findViewById(R.id.hotelorderflow_bt3);
        // All three action rows start hidden; only a log reply can show them.
        button1Layout.setVisibility(View.GONE);
        button2Layout.setVisibility(View.GONE);
        button3Layout.setVisibility(View.GONE);
        // The adapter gets this list at construction; later data arrives through setData.
        flowDetails = new ArrayList<OrderFlowDetail>();
        adapter = new HotelOrderFlowAdapter(context, flowDetails);
        logListView.setAdapter(adapter);
        emptyView = (TextView) findViewById(R.id.hotelorder_log_emptyview);
        // Relies on readIntentExtras having set context and orderNo before this runs.
        orderNumText.setText("" + orderNo);
        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each click body sits between the instrumentation enter and exit calls, so the
                // action itself is the middle line.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                agreeArrange();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showFeedback();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Passes the order number as a string, so the cancel request carries it as text.
                confirmCancelOrder("" + orderNo);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    //查询订单流程
    private void loadOrderFlow() {
        requestOrderFlow(orderNo);
    }

    //点击反馈按钮触发函数
    private void showFeedback() {
        showFeedbackDialog(this);
    }

    // 弹出取消对话框
    private void confirmCancelOrder(final String orderNo) {
        // Nothing is sent until a button in this confirmation dialog is pressed.
        DialogUtils
                .showConfirmDialogByIds(this, null, getString(R.string.ih_cancel_order_prompt),
                        R.string.ih_no, R.string.ih_yes,
                        new TELongDialogInterface.OnClickListener() {

                            @Override
                            public void onButtonClick(int clickedButton) {
                                // Only BUTTON_NEGATIVE sends the cancel request; any other button
                                // value falls to default and does nothing.
                                switch (clickedButton) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        try {
                                            JSONObject jsonReq = new JSONObject();

                                            jsonReq.put("OrderNo", orderNo);
                                            RequestOption requestOption = new RequestOption();
                                            requestOption.setJsonParam(jsonReq);
                                            requestHttp(requestOption, HotelAPI.cancelHotelOrder, StringResponse.class, true);
                                        } catch (Exception e) {
                                            // A failure while building or sending the request is
                                            // logged, not shown to the user.
                                            LogWriter.logException(e, 0);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
    }

    //提交反馈请求触发函数
    private void submitFeedback(String feedbackContent) {
        // The content already carries the customer prefix and timestamp added by the feedback
        // dialog's positive button.
        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq.put("OrderNo", "" + orderNo);
            jsonReq.put("Feedback", feedbackContent);
            jsonReq.put("Pwd", "");
            jsonReq.put("AccessToken", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(jsonReq);
        requestHttp(requestOption, HotelAPI.fullHouseFeedback, StringResponse.class, true);
    }

    //获取当前时间
    public String formatCurrentTime() {
        // Year, month and day with Chinese unit characters, two spaces, then 24-hour hours and
        // minutes, using the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
        return format.format(new Date());
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.ih_hotelorder_deal_log);
        setHeader(R.string.ih_hotel_order_deal_log);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HotelOrderFlowActivity.class.getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.applyStatusBar(this);
        // Order matters: initViews needs the context and orderNo set here, and the log reply
        // touches the views initViews binds, so the request goes last.
        readIntentExtras();
        initViews();
        loadOrderFlow();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelOrderFlowActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTaskPost(ElongRequest req, IResponse<?> response) {
        super.onTaskPost(req, response);
        // A null response ends handling with nothing changed.
        if (response == null)
            return;
        JSONObject content = null;
        try {
            // Every request here asks for a StringResponse, so the cast holds; a body that fails
            // to parse is logged and dropped.
            content = (JSONObject) JSON.parse(((StringResponse) response).getContent());
        } catch (JSONException e) {
            LogWriter.logError("PluginBaseActivity", "", e);
            return;
        }
        // Replies that fail checkResponseWithVerify are ignored entirely, so they neither update
        // the list nor set actionDone.
        if (checkResponseWithVerify(content)) {
            HotelAPI requestHandler = (HotelAPI) req.getOption().getHusky();
            switch (requestHandler) {
                case getOrderFlowDetail:
                    //根据流程列表的大小判断是否显示emptyView
                    HotelOrderFlowEntity result = JSON.parseObject(content.toString(), HotelOrderFlowEntity.class);
                    // The parsed list replaces the field; the adapter only receives it through
                    // setData in the non-empty branch, so an empty reply leaves the adapter's old
                    // data in place behind the empty view.
                    flowDetails = result.getOrderFlowDetails();
                    if (flowDetails.size() <= 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        logListLayout.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        logListLayout.setVisibility(View.VISIBLE);
                        //翻转排序集
                        Collections.reverse(flowDetails);
                        adapter.setData(flowDetails, false);
                    }

                    //判断当前的按钮状态，是否显示按钮
                    if (actionDone) {
                        button1Layout.setVisibility(View.GONE);
                        button2Layout.setVisibility(View.GONE);
                        button3Layout.setVisibility(View.GONE);
                    } else {
                        if (result.getSubOrderStatusCode() == 1) {
                            button1Layout.setVisibility(View.VISIBLE); //同意安排
                            button3Layout.setVisibility(View.GONE); //取消订单
                        } else if (result.getSubOrderStatusCode() == 2) {
                            button2Layout.setVisibility(View.VISIBLE); //提交反馈
                            button3Layout.setVisibility(View.GONE); //取消订单
                        } else {
                            button3Layout.setVisibility(View.GONE); //取消
                        }
                    }
                    break;
                case fullHouseAgreeArrange:
                    // Set before the success check, so a rejected request still counts as done;
                    // the log is reloaded only when checkResponseWithDialog passes.
                    actionDone = true;
                    if (checkResponseWithDialog(content, this)) {
                        loadOrderFlow();
                        DialogUtils.showMessage(this, null, getString(R.string.ih_cancel_order_agreearrange));
                    }
                    break;
                case cancelHotelOrder:
                    actionDone = true;
                    // Hides the cancel row at once rather than waiting for the refresh.
                    button3Layout.setVisibility(View.GONE);
                    if (checkResponseWithDialog(content, this)) {
                        loadOrderFlow();
                        DialogUtils.showMessage(this, null, getString(R.string.ih_cancel_order_succeed));
                    }
                    break;
                case fullHouseFeedback:
                    actionDone = true;
                    // Closes the feedback dialog whatever the outcome, before any result message
                    // appears.
                    feedbackDialog.dismiss();
                    if (checkResponseWithDialog(content, this)) {
                        loadOrderFlow();
                        DialogUtils.showMessage(this, null, getString(R.string.ih_cancel_order_feedback_success));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //订单流程处理信息集请求函数
    private void requestOrderFlow(long orderNO) {
        // Unlike the action requests, the order number goes in as a number here.
        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq.put("OrderNo", orderNO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(jsonReq);
        requestHttp(requestOption, HotelAPI.getOrderFlowDetail, StringResponse.class, true);
    }

    /**
     * 反馈的Dialog
     */
    private void showFeedbackDialog(Context mContext) {

        // A new dialog is built on every call and stored in the field, replacing any earlier one.
        feedbackDialog = new Dialog(mContext, R.style.ih_transparentBGDialog);
        feedbackDialog.setContentView(R.layout.ih_feedback_dialog);

        Window feedbackDialogWindow = feedbackDialog.getWindow();
        WindowManager.LayoutParams lp = feedbackDialogWindow
                .getAttributes();
        int screenWidth = HotelUtils.getScreenWidth();
        // Example: a 1080-pixel-wide screen gives 972; the cast drops any fraction.
        lp.width = (int) (screenWidth * 0.9); //对话框宽度为屏幕宽度的90%
        feedbackDialogWindow.setGravity(Gravity.CENTER);
        feedbackDialogWindow.setAttributes(lp);

        final EditText feedbackEdit = (EditText) feedbackDialogWindow.findViewById(R.id.feedback_edittext);
        TextView positiveButton = (TextView) feedbackDialogWindow.findViewById(R.id.feedback_positive_button);
        ImageView negativeButton = (ImageView) feedbackDialogWindow.findViewById(R.id.feedback_negative_button);

        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Whitespace-only input is refused with a toast; the text that is sent is the
                // untrimmed input passed through StringUtils.filterText.
                if (feedbackEdit.getText().toString().trim().length() <= 0) {
                    ToastUtil.showText(HotelOrderFlowActivity.this, "反馈内容不能为空");
                } else {
                    String feedbackContent = feedbackEdit.getText().toString();
                    //反馈格式：客户 : 时间    内容
                    feedbackContent = "客户 : " + formatCurrentTime() + "    " + StringUtils.filterText(feedbackContent);
                    //提交反馈
                    submitFeedback(feedbackContent);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Checks the raw length, so whitespace-only text still triggers the confirmation.
                if (feedbackEdit.getText().length() > 0) {
                    // With text entered, closing first raises a confirm dialog. Confirming it
                    // dismisses the feedback dialog.
                    DialogUtils.showConfirmDialogByIds(HotelOrderFlowActivity.this, null, getString(R.string.ih_makesure_close_dialog), R.string.ih_no, R.string.ih_yes,
                            new TELongDialogInterface.OnClickListener() {

                                @Override
                                public void onButtonClick(int clickedButton) {
                                    if (clickedButton == DialogInterface.BUTTON_NEGATIVE) {
                                        feedbackDialog.dismiss();
                                    }
                                }
                            });
                } else {
                    feedbackDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The back key and outside touches no longer cancel the dialog, so it closes through the
        // close button or the feedback reply.
        feedbackDialog.setCancelable(false);
        feedbackDialog
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Mirrors the close button, but the confirmation here has no listener, so
                        // neither of its buttons does anything further.
                        if (feedbackEdit.getText().length() > 0) {
                            DialogUtils.showConfirmDialogByIds(HotelOrderFlowActivity.this, null, getString(R.string.ih_makesure_close_dialog), R.string.ih_no, R.string.ih_yes, null);
                        } else {
                            feedbackDialog.dismiss();
                        }
                    }
                });
        feedbackDialog.show();
    }

    @Override
    public boolean shouldIgnoreNetError(ElongRequest request) {
        // Returns true for every request this activity sends.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotelOrderFlowActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HotelOrderFlowActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelOrderFlowActivity.class.getName());
        super.onStop();
    }
}
