/*
 * The group-buy payment counter, with bizType fixed at 1006 and its own credit-card pay activity.
 * Responses to PaymentExtraApi requests are sent on from onTaskPost: the befund-token reply goes
 * to resolveGetTokenData and any other reply only gets an error check. The token request is sent
 * only when notifyUrl is empty. Lifecycle callbacks are bracketed by NBS instrumentation calls.
 */
package com.velralio.paymentimpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.hotel.activity.payment.bean.GetBefundTokenReq;
import com.velralio.paymentimpl.creditcard.GrouponCreditCardPayImpl;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class GrouponPaymentCounterImpl extends AbsPaymentCounterActivity {
    public NBSTraceUnit _nbs_trace;

    @Override
    protected Intent getCAPasswordResetActivityIntent(Context context) {
        // Null is returned when plugin lookup throws; the exception is logged.
        Intent intent = null;
        try {
            intent = Mantis.getPluginIntent(context,
                    RouteConfig.FlutterMyElongRevisePayPassword.getPackageName(),
                    RouteConfig.FlutterMyElongRevisePayPassword.getAction());
        } catch (Exception e) {
            LogWriter.logException("AbsPaymentCounterActivity", -2, e);
        }
        return intent;
    }

    @Override
    public Class<?> getCreditCardPayActivity() {
        // Credit-card payment for this counter goes to GrouponCreditCardPayImpl.
        return GrouponCreditCardPayImpl.class;
    }

    @Override
    public void onTaskPost(final ElongRequest mRequestOption, final IResponse<?> resJson) {
        // The superclass sees every finished request first. Requests whose API key is not
        // PaymentExtraApi stop here.
        super.onTaskPost(mRequestOption, resJson);

        if (!mRequestOption.getOption().getHusky().getClass().equals(PaymentExtraApi.class)) {
            return;
        }

        PaymentExtraApi payApi = (PaymentExtraApi) mRequestOption.getOption().getHusky();

        switch (payApi) {
            // The response text is parsed as a JSON object before being handed to token
            // resolution.
            case groupon_getBefundToken:
                resolveGetTokenData(JSON.parseObject(resJson.toString()));
                break;
            default:
                checkResponseIsError(resJson.toString());
                break;
        }
    }

    @Override
    protected void setBizType() {
        // Fixed regardless of the Intent extras.
        bizType = 1006;

    }

    @Override
    public void tryRequestBefundToken() {
        // A non-empty notifyUrl skips the token request entirely.
        if (!Utils.isEmptyString(notifyUrl)) {
            return;
        }

        // The request carries only the order id. Its StringResponse comes back through onTaskPost
        // as groupon_getBefundToken.
        GetBefundTokenReq req = new GetBefundTokenReq();
        req.OrderId = orderId;
        requestHttp(req, PaymentExtraApi.groupon_getBefundToken, StringResponse.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so creation is covered; the end marker follows it.
        NBSTraceEngine.startTracing(GrouponPaymentCounterImpl.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRestart() {
        // The begin and end markers surround the super call they measure.
        NBSAppInstrumentation.activityRestartBeginIns(GrouponPaymentCounterImpl.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GrouponPaymentCounterImpl.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the state monitor before the superclass runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(GrouponPaymentCounterImpl.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GrouponPaymentCounterImpl.class.getName());
        super.onStop();
    }

}
