package com.melrafen.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.melrafen.pay.core.PayMethod;
import com.melrafen.pay.model.bean.BaseConfig;
import com.melrafen.pay.model.bean.PaymentParams;
import com.melrafen.pay.model.bean.QueryResponse;
import com.melrafen.pay.model.bean.RequestBuilder;
import com.melrafen.pay.model.bean.ResPayInfo;
import com.melrafen.pay.model.bean.SdkOptions;
import com.melrafen.pay.util.ResourceUtil;

import org.json.JSONException;

import java.util.Timer;

import callback.UnbindCallback;
import pay.network.PayRequestQueue;
import pay.network.PayResponseParser;

/**
 * The pay result: "completed" is shown as paid; "wait" asks the order status every few seconds
 * until the server answers completed or failed. Back to the merchant hands the result on.
 */
public class ResultActivity extends Activity implements UnbindCallback {

    private static final long QUERY_PERIOD = 3000L;
    private ResPayInfo resPayInfo;
    private String merchantId;
    private TextView statusView;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "melrafen_activity_result"));
        resPayInfo = (ResPayInfo) getIntent().getSerializableExtra("resPayInfo");
        merchantId = getIntent().getStringExtra("merchantId");
        String status = getIntent().getStringExtra("status");
        resPayInfo.setStatus(status);
        statusView = (TextView) findViewById(ResourceUtil.getViewId(this, "tv_status"));
        ((TextView) findViewById(ResourceUtil.getViewId(this, "tv_order_no"))).setText(resPayInfo.getOrderNo());
        ((TextView) findViewById(ResourceUtil.getViewId(this, "tv_goods"))).setText(resPayInfo.getTitle());
        TextView callBackView = (TextView) findViewById(ResourceUtil.getViewId(this, "tv_callback"));
        SpannableString text = new SpannableString(getString(ResourceUtil.getStringId(this, "melrafen_back_merchant")));
        text.setSpan(new CallBackClickableSpan(this, new CallBackClickListener(this)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new NoUnderlineSpan(this), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        callBackView.setText(text);
        callBackView.setMovementMethod(LinkMovementMethod.getInstance());
        if ("completed".equals(status)) {
            showStatus("melrafen_pay_success");
        } else {
            showStatus("melrafen_pay_wait");
            timer = new Timer();
            timer.schedule(new QueryResultTask(this), QUERY_PERIOD, QUERY_PERIOD);
        }
    }

    private void showStatus(String name) {
        statusView.setText(getString(ResourceUtil.getStringId(this, name)));
    }

    /** Asks the order's status (runs on the timer's thread; the answer comes on the main thread). */
    void queryPayResult() {
        PaymentParams params = new PaymentParams();
        params.setMerchantId(merchantId);
        params.setOrderNo(resPayInfo.getOrderNo());
        try {
            PayRequestQueue.getInstance().addRequest(this, PayMethod.FAST_SEARCH, RequestBuilder.buildOrderStatusParams(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopQuery() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onSuccess(String text) {
        try {
            BaseConfig error = PayResponseParser.parseResult(text, PayMethod.FAST_SEARCH);
            if (error != null) {
                resPayInfo.setResultCode(error.getCode());
                resPayInfo.setResultMsg(error.getMessage());
                return;
            }
            Object data = PayResponseParser.parseStatus(text);
            if (data instanceof QueryResponse) {
                // The status answer keeps trade_no under memberId and close_date_time under transNo.
                stopQuery();
                resPayInfo.setStatus(((QueryResponse) data).getCurrency());
                resPayInfo.setTradeNo(((QueryResponse) data).getMemberId());
                resPayInfo.setTimestamp(((QueryResponse) data).getTransNo());
                showStatus("melrafen_pay_success");
            } else if ("failed".equals(((SdkOptions) data).getSdkVersion())) {
                stopQuery();
                resPayInfo.setStatus("failed");
                resPayInfo.setResultCode(((SdkOptions) data).getCode());
                resPayInfo.setResultMsg(((SdkOptions) data).getMessage());
                statusView.setText(getString(ResourceUtil.getStringId(this, "melrafen_pay_failed")) + ((SdkOptions) data).getMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(String text) {
        resPayInfo.setResultMsg(text);
    }

    /** Back to the merchant: the result goes to the caller as JSON under "result". */
    void excuteCallBack() {
        stopQuery();
        Intent data = new Intent();
        data.putExtra("result", PayResponseParser.toJson(resPayInfo).toString());
        setResult("completed".equals(resPayInfo.getStatus()) ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        excuteCallBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopQuery();
    }
}
