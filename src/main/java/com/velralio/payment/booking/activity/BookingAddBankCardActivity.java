/*
 * Collects a card number for the bank chosen on the booking counter and checks it with the server
 * before opening the card detail form. The bank, total price and bundle data arrive in the intent
 * under the same keys the counter writes. The next button sends the number to validBookingCardBin,
 * onTaskPost parses the reply, and on success handleBinResponse opens BookingCardCollectActivity
 * with request code 188. Whatever that screen returns is passed back to the caller, and this
 * activity then finishes. A number keyboard is bound to the card field on window focus changes and
 * unbound in onStop.
 */
package com.velralio.payment.booking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.payment.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.booking.model.BookingBankEntity;
import com.velralio.payment.booking.model.BookingBundleData;
import com.velralio.payment.customview.NumSpaceTextWatcher;
import com.velralio.payment.customview.PaymentClearEditText;
import com.velralio.payment.entity.ValidBookingCardBinResp;
import com.velralio.payment.entity.request.ValidBookingCardBinReq;
import com.velralio.payment.keyboard.numberkeyboard.NumberKeyboardBinder;
import com.velralio.payment.utils.AndroidLWavesTextView;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 
 * [银行卡输入]<br/>
 */
@NBSInstrumented
public class BookingAddBankCardActivity extends BaseNetActivity<IResponse<?>> {
    // 控件

    private TextView titleView;
    private ImageView backButton;
    private TextView bankNameView;
    private PaymentClearEditText cardNumEdit;
    private AndroidLWavesTextView nextButton;
    private NumberKeyboardBinder keyboardBinder;
    private View headerView;

    // 参数
    private double totalPrice;
    /**
     * Shown in bankNameView, and null when the intent carries no bank entity.
     */
    private String bankCardName;
    /**
     * Copied into the bin request, which gets a null card type if no bank entity was passed.
     */
    private String creditCardType;
    private BookingBankEntity bankEntity;
    private BookingBundleData bundleData;

    @Override
    protected void initContentView() {
        super.initContentView();
        setContentView(R.layout.pm_activity_payment_new_add_bank);
    }

    @Override
    protected void initLocalData(Bundle savedInstanceState) {
        super.initLocalData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            bankEntity = (BookingBankEntity) intent
                    .getSerializableExtra("bundle_key_4_add_new_bank");
            // Defaults to 0 when the extra is missing, and is only handed on to the next screen.
            totalPrice = intent.getDoubleExtra("bundle_key_4_total_price", 0);
            bundleData = intent
                    .getParcelableExtra("bundle_key_4_bundle_data");
            if (bankEntity != null) {
                bankCardName = bankEntity.bankCardName;
                creditCardType = bankEntity.creditCardType;
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 188 comes from handleBinResponse. Its result code and data are forwarded
        // unchanged, so RESULT_OK reaches the counter screen, which then closes as well.
        if (requestCode == 188) {
            setResult(resultCode, data);
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing calls wrap the super call and the setup. initView must run before
        // setupViews, which uses the views it looks up, and both rely on the fields filled by
        // initLocalData.
        NBSTraceEngine.startTracing(BookingAddBankCardActivity.class.getName());
        super.onCreate(savedInstanceState);
        initView();
        setupViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        keyboardBinder = new NumberKeyboardBinder(this);
        keyboardBinder.bindEditText(cardNumEdit);
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(BookingAddBankCardActivity.class.getName());
        super.onStop();
        // keyboardBinder is set only in onWindowFocusChanged, which may not have run before this.
        if (keyboardBinder != null) {
            keyboardBinder.unbindEditText(cardNumEdit);
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(BookingAddBankCardActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(BookingAddBankCardActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(BookingAddBankCardActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the number keyboard is showing, returning false skips the default back
            // handling in super.onKeyDown.
            if (keyboardBinder.isKeyboardShowing()) {
                return false;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化所有控件
     */
    private void initView() {
        titleView = (TextView) findViewById(R.id.payment_head_title);
        backButton = (ImageView) findViewById(R.id.common_head_back);
        bankNameView = (TextView) findViewById(R.id.tv_bank_card_name);
        cardNumEdit = (PaymentClearEditText) findViewById(R.id.pcet_input_bankcard_num);
        nextButton = (AndroidLWavesTextView) findViewById(R.id.awt_booking_add_next);
        headerView = findViewById(R.id.include_new_add_bank_header);
    }


    private void setupViews() {
        titleView.setText(getResources().getString(R.string.pm_payment_add_bank));
        bankNameView.setText(bankCardName);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                back();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                requestCardBin();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Because the field text can contain spaces added while typing, requestCardBin strips them
        // before encoding.
        cardNumEdit.addTextChangedListener(new NumSpaceTextWatcher(cardNumEdit, 4));
        headerView.setBackgroundColor(getResources().getColor(R.color.pm_payment_flight_background));
    }

    /**
     * 1、验证卡bin 2、处理网络返回 3、下一步操作
     */

    private void requestCardBin() {
        // An empty field shows a toast and sends no request.
        if (TextUtils.isEmpty(cardNumEdit.getText())) {
            PaymentUtil.showToast(BookingAddBankCardActivity.this,
                    "\u94f6\u884c\u5361\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        ValidBookingCardBinReq validCardBinReq = new ValidBookingCardBinReq();
        validCardBinReq.creditCardType = creditCardType;
        // The text is trimmed and every space is removed before encoding; for example, "1234 5678
        // 9012" becomes "123456789012" before PaymentUtil.encodeCardNumber runs.
        validCardBinReq.creditCardNo = PaymentUtil.encodeCardNumber(cardNumEdit.getText().toString().trim()
                .replaceAll(" ", ""));
        // The reply comes back through onTaskPost, which casts it to StringResponse, the class
        // passed here.
        requestHttp(
                validCardBinReq,
                PaymentApi.validBookingCardBin,
                StringResponse.class,
                true);
    }


    @Override
    public void onTaskPost(ElongRequest mRequest, IResponse<?> objResponse) {
        super.onTaskPost(mRequest, objResponse);
        JSONObject result = null;
        // A null response is ignored, and a body that fails to parse is logged and dropped, so in
        // both cases the user sees no message.
        if (objResponse == null) {
            return;
        }
        try {
            StringResponse getName = (StringResponse) objResponse;
            result = (JSONObject) JSON.parse(getName.getContent());
        } catch (JSONException ex) {
            PaymentLogWriter.logException2("BaseActivity", "", ex);
            return;
        }
        // The request's husky option is cast to PaymentApi to choose a handler. Only
        // validBookingCardBin is handled, and any other API is ignored.
        switch ((PaymentApi) mRequest.getOption().getHusky()) {
            case validBookingCardBin:
                handleBinResponse(result);
                break;
            default:
                break;
        }
    }

    private void handleBinResponse(JSONObject result) {
        if (result != null) {
            // The parsed object is turned back into text and bound to ValidBookingCardBinResp so
            // that its IsError and ErrorMessage fields can be read.
            ValidBookingCardBinResp resp = JSON.parseObject(result.toString(),
                    ValidBookingCardBinResp.class);
            if (resp == null) {
                return;
            }
            // On success the card number is sent as displayed, spaces included, together with the
            // bank entity, total price and bundle data. On failure the server's ErrorMessage is
            // shown and the user stays on this screen.
            if (!resp.IsError) {
                // CardBin 验证成功，进入信息填写界面
                Intent intent = new Intent(this, BookingCardCollectActivity.class);
                intent.putExtra("bundle_key_4_total_price", totalPrice);
                intent.putExtra("bundle_key_4_card_num_show", cardNumEdit.getText()
                        .toString());
                intent.putExtra("bundle_key_4_add_new_bank", bankEntity);
                intent.putExtra("bundle_key_4_bundle_data", bundleData);
                startActivityForResult(intent,
                        188);
            } else {
                PaymentUtil.showErrorMessage(this, resp.ErrorMessage);
            }
        }

    }
}
