/*
 * Runs the train-ticket payment counter as an Activity on AbsPaymentCounterActivity, with bizType
 * fixed at 1051 and CA support read from the launching Intent. tryRequestBefundToken sends a
 * TrainTokenReq for the Intent's order through PaymentApi.payOrderAmount. The reply returns
 * through onTaskPost, which picks out that same API by name, screens it with checkResponseIsError
 * and passes the parsed JSON to resolveGetTokenData. Each lifecycle override wraps its super call
 * in NBS tracing calls, so the timing covers the base class's own work.
 */
package com.velralio.paymentimpl;

import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.entity.request.TrainTokenReq;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * @description 火车票收银台类
 */
@NBSInstrumented
public class TrainPaymentCounterImpl extends AbsPaymentCounterActivity {
    public NBSTraceUnit _nbs_trace;

    @Override
    protected boolean isSupportCA() {
        // An Intent without the "isSupportCA" extra gives false, so CA stays off unless the caller
        // sets it.
        return getIntent().getBooleanExtra("isSupportCA", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(TrainPaymentCounterImpl.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void onTaskPost(ElongRequest elongRequest, final IResponse<?> iresponse) {
        // The base class handles the response first; the rest of this method only adds the token
        // step, and a null response ends it.
        super.onTaskPost(elongRequest, iresponse);
        if (iresponse == null)
            return;
        IHusky husky;
        // Anything thrown while reading the option, comparing names or parsing the JSON is caught
        // below and dropped, which leaves the token unresolved.
        try {
            husky = elongRequest.getOption().getHusky();
            // Replies to other requests also arrive here; only the one whose husky name matches
            // payOrderAmount is read as token data.
            if (husky != null && husky.getName().equals(PaymentApi.payOrderAmount.getName())) {
                if (checkResponseIsError(iresponse.toString())) return;
                JSONObject data = JSON.parseObject(iresponse.toString());
                resolveGetTokenData(data);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void setBizType() {
        bizType = 1051;
    }

    @Override
    public void tryRequestBefundToken() {
        super.tryRequestBefundToken();
        TrainTokenReq tokenReq = new TrainTokenReq();
        tokenReq.setOrderId(getIntent().getStringExtra("orderId"));
        // Sends whatever bizType holds at the call, "1051" once setBizType has run.
        tokenReq.setBizType(String.valueOf(bizType));
        requestHttp(tokenReq, PaymentApi.payOrderAmount, StringResponse.class, true);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(TrainPaymentCounterImpl.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TrainPaymentCounterImpl.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(TrainPaymentCounterImpl.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(TrainPaymentCounterImpl.class.getName());
        super.onStop();
    }
}
