/*
 * An abstract payment-counter activity layered on AbsPaymentCounterActivity. It reads order flags
 * from the launching Intent and sends responses from PaymentExtraApi requests either to token
 * handling or to an error check. It requests a pay token only for business types 1005 and 1001. It
 * builds the price line from totalPrice, using a label that each subclass supplies.
 */
package com.velralio.paymentimpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.hotel.activity.payment.bean.GetBefundTokenReq;
import com.velralio.payment.utils.MathUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class DefaultBasePaymentCounterImpl extends AbsPaymentCounterActivity {
    private boolean isFromGenerateOrder;
    private boolean isExpandedFlag = false;
    private ImageView headSwitch;
    private TextView headView;
    private boolean isVouch = false;
    private boolean isInstant = false;
    /**
     * Overwritten in initLocalData, where a missing "AuthorizeType" extra yields 0, not 1.
     */
    private int authorizeType = 1;

    @Override
    protected Intent getCAPasswordResetActivityIntent(Context context) {
        Intent intent = null;
        // When plugin lookup throws, the exception is logged and the caller receives null instead
        // of an Intent.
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
    public void initLocalData(Bundle savedInstanceState) {
        final Intent intent = this.getIntent();
        // Missing extras default to false (or 0), so a bare Intent gives a non-vouch, non-instant
        // order.
        isVouch = intent.getBooleanExtra("IsVouch", false);
        isInstant = intent.getBooleanExtra("IsInstant", false);
        authorizeType = intent.getIntExtra("AuthorizeType", 0);
        isFromGenerateOrder = intent.getBooleanExtra("isFromGenerateOrder", false);
        super.initLocalData(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the superclass click handling so the instrumentation
        // sees the whole click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        super.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void processTask(final ElongRequest mRequestOption, final IResponse<?> resJson) {
        // The superclass handles every response first; the code below acts only on PaymentExtraApi
        // requests.
        super.processTask(mRequestOption, resJson);
        if (!mRequestOption.getOption().getHusky().getClass().equals(PaymentExtraApi.class)) {
            return;
        }
        PaymentExtraApi payApi = (PaymentExtraApi) mRequestOption.getOption().getHusky();
        switch (payApi) {
            // The token response is parsed as a JSON object and handed to resolveGetTokenData. Any
            // other PaymentExtraApi response is only checked for a server error.
            case hotel_getPayToken:
                resolveGetTokenData(JSON.parseObject(resJson.toString()));
                break;
            default:
                checkResponseIsError(resJson.toString());
                break;
        }
    }

    @Override
    public void requestServerData() {
        super.requestServerData();
    }

    protected abstract String getTotalPriceTag();

    @Override
    protected void setPriceInfo() {
        // Prefixes the formatted totalPrice with "￥ " and pairs it with the subclass's label.
        setPriceData("￥ " + MathUtils.formatPrice(totalPrice), getTotalPriceTag());
    }

    @Override
    public void tryRequestBefundToken() {
        // Any other bizType sends no request, so no token arrives for it.
        if (bizType == 1005 || bizType == 1001) {
            GetBefundTokenReq req = new GetBefundTokenReq();
            req.OrderId = orderId;
            requestHttp(req, PaymentExtraApi.hotel_getPayToken, StringResponse.class);
        }
    }

}
