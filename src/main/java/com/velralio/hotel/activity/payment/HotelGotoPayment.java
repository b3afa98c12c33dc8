/*
 * Invisible hop between an order and its cashier screen. On creation it reads orderId and
 * isCanback from the intent and asks the server for that order's cashier URL. The reply decides
 * the next screen: WebViewActivity for international orders with payment 0, or HotelNewPayment
 * otherwise. Whatever result that screen returns is copied to this activity's own result before it
 * finishes. A server error or a failed verification ends it with result -2.
 */
package com.velralio.hotel.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.router.facade.annotation.RouteNode;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@RouteNode(path = "/HotelGotoPayment")
@NBSInstrumented
public class HotelGotoPayment extends BaseVolleyActivity<IResponse<?>> {
    private String orderId;
    private Boolean canBack;

    /**
     * No layout is set; the activity exists only to fetch the URL and forward to the next screen.
     */
    @Override
    protected void initContentView() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotelGotoPayment.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void back() {
        // Back finishes without calling setResult, so the caller gets the default cancelled result
        // unless a result was set earlier.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HotelGotoPayment.class.getName());
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("orderId");
        // When the extra is absent, canBack is false. It is passed unchanged to HotelNewPayment
        // under the same key.
        canBack = getIntent().getBooleanExtra("isCanback", false);
        // The request goes out on every onCreate, including re-creation after a configuration
        // change.
        requestCashierUrl();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelGotoPayment.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HotelGotoPayment.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelGotoPayment.class.getName());
        super.onStop();
    }

    private void requestCashierUrl() {
        RequestOption requestOption = new RequestOption();
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("orderId", orderId);
        requestOption.setJsonParam(jsonParam);
        requestHttp(requestOption, HotelAPI.getAppCashierUrl, StringResponse.class, true);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> bussinessResponse) {
        super.onTaskPost(request, bussinessResponse);
        if (bussinessResponse == null) {
            return;
        }
        JSONObject response = null;
        try {
            // The body is read as StringResponse content. An unparseable body is logged, and the
            // screen stays open with no result set.
            response = (JSONObject) JSON.parse(((StringResponse) bussinessResponse).getContent());
        } catch (JSONException e) {
            LogWriter.logException("PluginBaseActivity", "", e);
            return;
        }
        IHusky iHusky = request.getRequestOption().getHusky();
        // A request that carries no API enum is ignored.
        if (iHusky == null) {
            return;
        } else if (response != null && response.getBoolean("IsError")) {
            HotelAPI orderApi = (HotelAPI) iHusky;
            switch (orderApi) {
                case getAppCashierUrl:
                    setResult(-2);
                    finish();
                    return;
                default:
                    break;
            }
        }
        // Replies that fail checkResponseWithVerify also end with -2, so the caller sees the same
        // code for both failures.
        if (checkResponseWithVerify(response)) {
            HotelAPI orderApi = (HotelAPI) iHusky;
            switch (orderApi) {
                case getAppCashierUrl:
                    String cashierUrl = response.getString("cashierUrl");
                    boolean internationalOrder = response.getBoolean("internationalOrder");
                    int src_payment = response.getInteger("payment");
                    // Without a cashierUrl nothing is started and this screen stays open.
                    if (StringUtils.isNotEmpty(cashierUrl)) {
                        try {
                            // For example, payment 0 with internationalOrder true opens the URL in
                            // WebViewActivity (request 20). Payment 1, or payment 0 on a
                            // non-international order, opens HotelNewPayment (request 1) with the
                            // URL under key.
                            if (src_payment == 0 && internationalOrder) {
                                Intent intent = new Intent(HotelGotoPayment.this, WebViewActivity.class);
                                intent.putExtra("url", cashierUrl);
                                startActivityForResult(intent, 20);
                            } else {
                                Intent intent = new Intent(HotelGotoPayment.this, HotelNewPayment.class);
                                intent.putExtra("isCanback", canBack);
                                intent.putExtra("key", cashierUrl);
                                intent.putExtra("orderId", orderId);
                                startActivityForResult(intent, 1);
                            }
                        } catch (Exception e) {
                            // A failure to start either screen is only logged, leaving this screen
                            // open.
                            LogWriter.logException("PluginBaseActivity", "", e);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            setResult(-2);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so results from both the web view and HotelNewPayment
        // are passed straight through, and this screen closes after either.
        setResult(resultCode);
        finish();
    }
}
