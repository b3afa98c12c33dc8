/*
 * Flight payment counter activity on top of the shared payment counter base. tryRequestBefundToken
 * sends a pay-info request for the inherited orderId, adding subPayId when it is set. onTaskPost
 * takes the reply, sets supportCA from its isCombineOrder value and passes the parsed object to
 * resolveGetTokenData. isSupportCA then reports that flag. btnAbnormalCallBack turns a result code
 * into one of three outcomes: keep the counter open, pay again, or close with that code. The
 * lifecycle overrides wrap the base calls with tracing hooks.
 */
package com.velralio.ft.paymentimpl;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.ft.constants.MyElongAPI;
import com.velralio.ft.entity.request.GetPayInfoReq;
import com.velralio.myelong.usermanager.User;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.router.facade.annotation.RouteNode;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 机票支付器
 *
 * 1.提供加载各个接口的请求函数
 * 2.处理接口原始数据，转换成通用支付器要求的统一数据格式
 * 3.提供支付相关的回调
 *
 */
@RouteNode(path = "/FlightsPaymentCounterImpl")
@NBSInstrumented
public class FlightsPaymentCounterImpl extends AbsPaymentCounterActivity {

    // 国内业务类型
    private final int BIZTYPE_DEMOSTIC = 1;
    // 国际业务类型
    private final int BIZTYPE_GLOBAL = 2;
    /**
     * Result codes that keep the counter open in btnAbnormalCallBack instead of finishing it.
     */
    public static final int RESULT_DEMOSTIC_STAY = 10;
    public static final int RESULT_GLOBAL_STAY = 20;

    /**
     * Result code that makes btnAbnormalCallBack start the payment again.
     */
    public static final int GLOBAL_REPAY = 23;
    /**
     * Stays false until a non-error pay-info reply has been parsed, so isSupportCA returns false
     * before then.
     */
    private boolean supportCA = false;

    // 是否别支持合并支付
    private final int VALUE_ROUNDORDER = 2;
    private final String KEY_COMBINEORDER = "isCombineOrder";

    @Override
    protected void setBizType() {
        // Reads the "businessType" intent extra and uses 0 when it is absent; getPayInfo later
        // tests this value against 1045.
        bizType = getIntent().getIntExtra("businessType", 0);
    }

    /**
     * 请求统一支付接口(Token,BefundToken等)
     */
    @Override
    public void tryRequestBefundToken() {
        getPayInfo();
    }

    /**
     * 获取支付信息
     */
    private void getPayInfo() {
        GetPayInfoReq refundApplyReq = new GetPayInfoReq();
        // The request is keyed by the current user's member id together with the inherited
        // orderId.
        refundApplyReq.setMemberId(User.getInstance().getMemberId());
        refundApplyReq.setOrderId(orderId);
        if (!TextUtils.isEmpty(subPayId)) {
            refundApplyReq.setSubPayId(subPayId);
        }
        // Only bizType 1045 sends project source 2; every other value, including the default 0,
        // sends 1.
        if(bizType == 1045){
            refundApplyReq.setProjectSource(2);
        }else {
            refundApplyReq.setProjectSource(1);
        }

        requestHttp(refundApplyReq, MyElongAPI.getPayinfo, StringResponse.class, true);
    }

    @Override
    public void btnAbnormalCallBack(String result) {
        super.btnAbnormalCallBack(result);
        int flightOpt;
        try {
            // A null or non-numeric result throws NumberFormatException, so the catch below closes
            // the counter with RESULT_CANCELED.
            flightOpt = Integer.parseInt(result);
            if (flightOpt == RESULT_DEMOSTIC_STAY || flightOpt == RESULT_GLOBAL_STAY) {
                return;
            }
            if (flightOpt == GLOBAL_REPAY) {
                businessPay();
            } else {
                // Any other number becomes the activity result as is; for example, "5" calls
                // setResult(5) and then finish().
                setResult(flightOpt);
                finish();
            }
        } catch (NumberFormatException e) {
            LogWriter.logException(e, 3);
            flightOpt = RESULT_CANCELED;
            setResult(flightOpt);
            finish();
        }

    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        super.onTaskPost(request, response);
        // A null response stops here, after the base class has already seen it.
        if (response == null) {
            return;
        }
        if (request.getOption().getHusky() == MyElongAPI.getPayinfo) {
            LogUtil.debug("jdoe", response.toString());
            // Only replies that checkResponseIsError accepts are parsed. If parsing fails, the
            // error is logged and supportCA keeps its earlier value.
            if (!checkResponseIsError(response.toString())) {
                try {
                    JSONObject payObj = JSON.parseObject(response.toString());
                    if (payObj != null) {
                        // fastjson's getIntValue returns 0 for a missing key, so a missing key
                        // gives supportCA true; only the value 2 gives false.
                        int isCombineOrder = payObj.getIntValue(KEY_COMBINEORDER);
                        supportCA = (isCombineOrder != VALUE_ROUNDORDER);
                    }
                    // Called even when parseObject returned null; the null check above only guards
                    // the flag.
                    resolveGetTokenData(payObj);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogWriter.logError("FlightsPaymentCounterImpl", 0 ,e);
                }

            }
            return;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public Resources getResources() {
    	// Resource lookups go to the application context's resources instead of this activity's
    	// own.
    	return getApplicationContext().getResources();
    }

	@Override
	protected boolean isSupportCA() {
		LogUtil.debug("jdoe", "isSupportCA : " + supportCA);
		return supportCA;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(FlightsPaymentCounterImpl.class.getName());
        // Device info is set up before the base class's onCreate runs.
        DeviceInfoUtil.init(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FlightsPaymentCounterImpl.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FlightsPaymentCounterImpl.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FlightsPaymentCounterImpl.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FlightsPaymentCounterImpl.class.getName());
        super.onStop();
    }
}
