/*
 * Collects the extra details a new bank card needs, binds the card, requests an SMS code and then
 * places the payment. The payment bus, card info and card number come from intent extras. The card
 * info's Input flags decide which field blocks are inflated: holder name, certificate, expiry,
 * CVV, and phone with SMS code. Validation and request building read the same flags before
 * touching those views. The get-code button validates and sends a bind request; its success
 * triggers the SMS request, whose success stores the trade number the pay button requires before
 * sending the app-pay request. Each field's focus, paste and time-spent events go through
 * per-field trackers that onPause also flushes.
 */
package com.velralio.payment.bank;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.payment.R;
import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.PaymentConfig;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.base.PaymentSaviorConfig;
import com.velralio.payment.customview.BankIdPopWindow;
import com.velralio.payment.customview.CreditCardTextWatcher;
import com.velralio.payment.customview.InputCustomTypeEditText;
import com.velralio.payment.dialogutil.BookingPaymentDetailDialog;
import com.velralio.payment.entity.newpayment.BindCardInfo;
import com.velralio.payment.entity.newpayment.BindCardResponse;
import com.velralio.payment.entity.newpayment.NewBaseResponse;
import com.velralio.payment.entity.newpayment.NewCardHistoryInfo;
import com.velralio.payment.entity.newpayment.NewPaymentBus;
import com.velralio.payment.entity.newpayment.PaymentNewProductInfo;
import com.velralio.payment.entity.newpayment.PaymentTimeInfo;
import com.velralio.payment.entity.newpayment.VerityCodeResponse;
import com.velralio.payment.entity.newpayment.VerityInfo;
import com.velralio.payment.entity.request.BindBankCardRequest;
import com.velralio.payment.model.PaymentModel;
import com.velralio.payment.paymethod.creditcard.CreditCardPayUtil;
import com.velralio.payment.paytype.PayUtils;
import com.velralio.payment.riskcontrol.rcitool.RiskControlInfoUtil;
import com.velralio.payment.utils.AndroidLWavesTextView;
import com.velralio.payment.utils.CustomRelativeLayout;
import com.velralio.payment.utils.ElongValidator;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentDateUtils;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Extends the base network activity so request results come back through onTaskPost, which
 * dispatches on the request's API key; all registered views share the single onClick below.
 */
@NBSInstrumented
public class AddBankDetailActivity extends BaseNetActivity<IResponse<?>>
        implements View.OnClickListener {

    private AndroidLWavesTextView nextButton;

    private CheckedTextView protocolCheck;

    private LinearLayout cardContainer;

    private ImageView bankIcon;

    private TextView bankNameText, bankTypeText, bankNumberText;

    protected CustomRelativeLayout certificateNumberLayout, holderNameLayout;

    protected ImageView holderNameDetailIcon;

    protected TextView idTypeTipText;

    /**
     * Value of the chosen certificate type, sent with the bind request. setupCertTypes sets it
     * from the first entry of the card's cert type list and the popup changes it, so it stays null
     * when that list is empty; validateCertificateNo then falls back to the ID card check.
     */
    protected String certificateType;

    /**
     * Finished expiry text, or null after any edit until the expiry watcher reports again;
     * validateExpireDate treats null or empty as no date chosen.
     */
    protected String expireDateText;

    /**
     * Year and month from the last finished expiry; submitBindCard formats them into the bank
     * expiry date.
     */
    protected int expireYear;

    protected int expireMonth;

    protected CustomRelativeLayout expireTimeLayout, cvvLayout, phoneLayout,
            msgCodeLayout;

    protected Button getMsgCodeButton;

    protected CheckedTextView saveCardCheck;

    protected TextView saveCardText, quickPayInstructionText;

    private NewCardHistoryInfo cardHistoryInfo;

    private NewPaymentBus paymentBus;

    /**
     * Card number as passed in the intent; it is shown as received and has its spaces removed only
     * when encrypted for the bind request.
     */
    private String cardNo;

    protected String[] papersTypes; // 证件名称

    /**
     * Cert type currently chosen, the first of the list by default.
     */
    private NewCardHistoryInfo.CertType selectedCertType;

    /**
     * Created only when cert types exist, which is why the click handler checks it for null before
     * showing it.
     */
    private BankIdPopWindow certTypePopWindow;

    protected View expireTimeSelectView, cvvDetailIcon, expireDetailIcon;

    /**
     * True until the save-card checkbox is toggled once, so its click event is recorded on the
     * first toggle only, whichever way the box goes.
     */
    private boolean firstCancelSaveRecorded = true;

    /**
     * One tracker per input field holding a focus start time and a recording flag;
     * bindFocusTracking starts them and reportTimeSpent finishes them, also from onPause.
     */
    private PaymentTimeInfo holderNameTime = new PaymentTimeInfo();

    private PaymentTimeInfo certificateNoTime = new PaymentTimeInfo();

    private PaymentTimeInfo cvvTime = new PaymentTimeInfo();

    private PaymentTimeInfo expireTimeTime = new PaymentTimeInfo();

    private PaymentTimeInfo phoneTime = new PaymentTimeInfo();

    private PaymentTimeInfo msgCodeTime = new PaymentTimeInfo();

    /**
     * The type picks the help content: onClick passes 0 for expiry, 1 for CVV and 4 for the holder
     * name.
     */
    private void showBookingDetailDialog(int type) {
        BookingPaymentDetailDialog dialog = new BookingPaymentDetailDialog(this, type);
        dialog.show();
    }

    /**
     * 去除字符串中的空格
     */
    private String removeSpaces(String str) {
        // Edits the buffer in place. After a delete the next character slides into the current
        // index, so the index advances only past a kept character. For "12 34 5", index 2 is the
        // space; it is removed, index 2 now holds '3', and the result is "12345".
        StringBuilder strBuilder = new StringBuilder(str);
        int len = 0;
        while (len < strBuilder.length()) {
            if (strBuilder.charAt(len) == ' ') {
                strBuilder.deleteCharAt(len);
            } else {
                len++;
            }
        }
        return strBuilder.toString();
    }

    /**
     * Builds the form: sets the amount label, then inflates the bank info block followed by one
     * block per Input flag equal to 1, in a fixed order, then the save-card and protocol rows.
     * Each init method runs right after its inflate so its findViewById calls see the views just
     * added.
     */
    private void initCardViews() {

        cardContainer = (LinearLayout)findViewById(R.id.payment_newcardinfo_container);
        nextButton = (AndroidLWavesTextView)findViewById(R.id.payment_counter_next);
        nextButton.setOnClickListener(this);

        // The button amount is the order amount less what was already paid, or, when nothing was
        // paid, less the usable virtual account amount if that account is open; only one deduction
        // applies. Order 100 with 30 paid gives 70; order 100, nothing paid, account open with 20
        // usable gives 80.
        double usedLocalCouponAmt = 0, payAmount, price;
        if (PaymentUtil.hasPaidAmount(paymentBus.getUsableBus().getTradeInfo())) {
            price = paymentBus.getPriceOrderAmt() - paymentBus.getUsableBus().getTradeInfo().getPaidAmt().doubleValue();
            payAmount = PaymentUtil.roundToTwoDecimals(price);
        } else {
            usedLocalCouponAmt += paymentBus.getUsableBus().isCAOpen() ? paymentBus.getUsableBus().getCanUseVirtualAmt() : 0; // 虚拟账户可用金额
            price = paymentBus.getPriceOrderAmt() - usedLocalCouponAmt;
            payAmount = PaymentUtil.roundToTwoDecimals(price);
        }
        // payAmount is a double, so Java's default formatting applies: 70 is shown as 70.0, not
        // 70.00.
        nextButton.setText("确认支付￥" + payAmount);

        View.inflate(this, R.layout.pm_new_counter_newcard_bankinfo_container, cardContainer); // 添加银行卡信息
        initBankInfoView(cardContainer);

        // holderNameLayout exists only when this flag is 1; submitBindCard and validateInput check
        // the same flag, and updateHolderNameHint checks for null.
        if (cardHistoryInfo.getInput().getIsCardHolders() == 1) { // 持卡人姓名
            View.inflate(this, R.layout.pm_new_counter_newcard_holdername_container, cardContainer);
            initHolderNameView(cardContainer);
        }

        // The cert types are set up only here because setupCertTypes writes to idTypeTipText,
        // which belongs to the certificate block.
        if (cardHistoryInfo.getInput().getIsCertifateNo() == 1) { // 证件号
            View.inflate(this, R.layout.pm_new_counter_newcard_idinfo_container, cardContainer);
            initCertificateView(cardContainer);

            List<NewCardHistoryInfo.CertType> typeList = cardHistoryInfo.getCertTypes();
            setupCertTypes(typeList);
        }

        if (cardHistoryInfo.getInput().getIsExpireTime() == 1) { // 有效期
            View.inflate(this, R.layout.pm_new_counter_newcard_expiretime_container, cardContainer);
            initExpireTimeView(cardContainer);
        }

        if (cardHistoryInfo.getInput().getIsCvv2() == 1) { // cvv
            View.inflate(this, R.layout.pm_new_counter_newcard_cvv_container, cardContainer);
            initCvvView(cardContainer);
        }

        // Phone and SMS code share one flag, so both fields and the get-code button exist together
        // or not at all.
        if (cardHistoryInfo.getInput().getIsSmsCode() == 1) { // 手机号和短信验证码
            View.inflate(this, R.layout.pm_new_counter_newcard_phone_container, cardContainer);
            initPhoneView(cardContainer);
            View.inflate(this, R.layout.pm_new_counter_newcard_msgcode_container, cardContainer);
            initMsgCodeView(cardContainer);
        }

        // These run after every block is inflated; updateHolderNameHint relies on
        // holderNameLayout, which is set only if the holder block was added above.
        initSaveCardView();
        initProtocolView();
        updateHolderNameHint();
        EventRecorder.recordShow(PaymentSaviorConfig.newCardDetailEvent("NewCardDetail_show",
                "100369"));
    }

    /**
     * 银行卡绑定
     */
    private void submitBindCard() {
        // Builds the bind request from the fields whose flags are on and sends it; onTaskPost
        // handles the reply and, on success, asks for the SMS code.
        try {
            BindBankCardRequest bindCardRequest = new BindBankCardRequest();

            if (cardHistoryInfo.getInput().getIsCardHolders() == 1) {
                bindCardRequest.setBankCardHolder(holderNameLayout.getText());
            }

            // Spaces are stripped before encryption so the encrypted value holds the number
            // without any display grouping.
            bindCardRequest.setBankCardNo(PaymentUtil.encrypt(removeSpaces(cardNo)));

            if (cardHistoryInfo.getInput().getIsExpireTime() == 1) {
                // Builds year-MM-01: month 3 gives "-03-", month 11 gives "-11-". expireYear and
                // expireMonth keep their last finished values, so the get-code click validates
                // expireDateText before this runs. The string is also kept on the card info.
                cardHistoryInfo.setExpireTime(expireYear + "-"
                        + (expireMonth < 10 ? "0" : "") + expireMonth + "-01");

                bindCardRequest.setBankExpireDate(cardHistoryInfo.getExpireTime());
            }

            if (cardHistoryInfo.getInput().getIsCertifateNo() == 1) {
                bindCardRequest.setCertificateNo(certificateNumberLayout.getText());
                bindCardRequest.setCertificateType(certificateType);
            }

            if (cardHistoryInfo.getInput().getIsCvv2() == 1) {
                // The CVV is stored on the card info and copied from there into the request.
                cardHistoryInfo.setCvv(cvvLayout.getText());
                bindCardRequest.setCvv(cardHistoryInfo.getCvv());
            }

            // The click is logged only when saving; isSave below sends 1 or 0 either way.
            if (saveCardCheck.isChecked()) { // 选中添加常用银行卡
                PaymentCountlyUtils.logSpotClick("newcardpaymentPage", "newcardconfirmpay");
            }

            bindCardRequest.setIsSave(saveCardCheck.isChecked() ? 1 : 0);
            // Issue code and member id come from the card info and the payment bus, not from the
            // form.
            bindCardRequest.setIssueCode(cardHistoryInfo.getIssueCode());

            if (cardHistoryInfo.getInput().getIsSmsCode() == 1) {
                bindCardRequest.setMobile(phoneLayout.getText());
            }

            bindCardRequest.setMemberId(paymentBus.getMemberId());

            // Adds the cashier type header taken from the payment bus.
            PayUtils.addCashierTypeHeader(bindCardRequest, paymentBus.getCashierType());

            // Sent through the base activity, so the result arrives in onTaskPost under
            // PaymentApi.bindBankCard.
            requestHttp(bindCardRequest, PaymentApi.bindBankCard, StringResponse.class, true);

        } catch (Exception e) {
        }
    }

    /**
     * Input is capped at 4 characters here, matching validateCvv's 3–4 range.
     */
    protected void initCvvView(View v) {
        cvvLayout = (CustomRelativeLayout)v.findViewById(R.id.verify_code);
        cvvLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        cvvDetailIcon = v.findViewById(R.id.payment_iv_cvv_detail);
        cvvDetailIcon.setOnClickListener(this);
        // Hooks focus timing and paste logging for the CVV field under the CVV event keys.
        bindFocusTracking(cvvLayout, cvvTime, PaymentSaviorConfig.cvvFieldEvents);
    }

    protected void initExpireTimeView(View v) {

        expireTimeSelectView = v.findViewById(R.id.creditcard_expiretime_select);
        expireTimeSelectView.setOnClickListener(this);

        expireTimeLayout = (CustomRelativeLayout)v.findViewById(R.id.common_newcreditcard_expire_time);
        expireDetailIcon = v.findViewById(R.id.payment_iv_expire_detail);
        expireDetailIcon.setOnClickListener(this);
        // The expiry fields are updated only when the watcher reports a finished date. Until then,
        // expireYear and expireMonth keep their previous values (0 initially), and any edit clears
        // expireDateText so only a finished date is accepted.
        expireTimeLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                expireDateText = null;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        expireTimeLayout.addTextWatcher(new CreditCardTextWatcher(expireTimeLayout.getEditText(),
                new CreditCardTextWatcher.OnCreditCardExpireDataFinishedListener() {

                    @Override
                    public void onExpireDataFinished(CreditCardTextWatcher.ExpireEntity expireTimeEntity) {
                        // Text, month and year all come from the same entity, so the numbers used
                        // by submitBindCard match the text that passed validation.
                        expireDateText = expireTimeEntity.getExpireText();
                        expireMonth = expireTimeEntity.getMonth();
                        expireYear = expireTimeEntity.getYear();
                    }
                }));
        bindFocusTracking(expireTimeLayout, expireTimeTime, PaymentSaviorConfig.expiryFieldEvents);
    }

    protected void initMsgCodeView(View v) {

        // The get-code button is wired here, so it exists only when the SMS flag inflated this
        // block; onTaskPost later starts its resend countdown.
        msgCodeLayout = (CustomRelativeLayout)v.findViewById(R.id.et_payment_show_msgcode);
        getMsgCodeButton = (Button)v.findViewById(R.id.bt_payment_get_msgCode);
        getMsgCodeButton.setOnClickListener(this);
        bindFocusTracking(msgCodeLayout, msgCodeTime, PaymentSaviorConfig.verifyCodeFieldEvents);
    }

    protected void initPhoneView(View v) {

        phoneLayout = (CustomRelativeLayout)v.findViewById(R.id.phone_number);
        // Limited to 11 numeric characters; the blur check below and validatePhone both use
        // PaymentUtil.isPhoneNumber.
        phoneLayout.getEditText().setFilters(
                new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneLayout.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A View holds one focus listener, so setting this one replaces any the layout had
                // placed on the EditText; the layout's handler is therefore called by hand first.
                phoneLayout.handleFocusChange(v, hasFocus);
                String phoneNo = ((EditText)v).getText().toString();

                // Only a non-empty number is checked on blur, so an empty field shows no dialog
                // here; validatePhone catches emptiness on submit.
                if (!hasFocus && !TextUtils.isEmpty(phoneNo)) {
                    if (!PaymentUtil.isPhoneNumber(phoneNo)) {
                        PaymentUtil.showDialog(AddBankDetailActivity.this,
                                getString(R.string.payment_tel_warning));
                    }
                }
            }
        });
        bindFocusTracking(phoneLayout, phoneTime, PaymentSaviorConfig.phoneFieldEvents);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setContentView(R.layout.pm_new_add_bank_detail);

        initFullScreen();
        // Extras are read under the keys "paymentBus", "paymentBankCardInfo" and "cardNo" before
        // initCardViews, which uses all three. A missing paymentBus leaves it null, and the
        // setDefaultProductInfo call below then throws.
        paymentBus = getIntent().getParcelableExtra("paymentBus");
        cardHistoryInfo = getIntent().getParcelableExtra("paymentBankCardInfo");
        // Placing the card info in the bus's default product is how onClick and onTaskPost reach
        // the trade number and SMS code through paymentBus.
        PaymentNewProductInfo newProductInfo = new PaymentNewProductInfo();
        newProductInfo.setNewCardHistoryInfo(cardHistoryInfo);
        paymentBus.setDefaultProductInfo(newProductInfo);
        cardNo = getIntent().getStringExtra("cardNo");
        initCardViews();
    }

    @Override
    public void onBackPressed() {
        // The quit event is recorded after super.onBackPressed.
        super.onBackPressed();
        EventRecorder.recordClick(PaymentSaviorConfig.newCardDetailEvent("NewCardDetail_quit",
                "100370"));
    }

    @Override
    public void onClick(View v) {
        // Every return path calls onClickEventExit to close the instrumentation span opened here,
        // including the early returns below.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        // Clicks are dropped while the window is locked, as reported by the base activity.
        if (isWindowLocked() || v == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        int id = v.getId();

        if (id == R.id.payment_iv_expire_detail) { // 信用卡 有效期
            showBookingDetailDialog(0);
            EventRecorder.recordClick(PaymentSaviorConfig.newCardDetailEvent("NewCard_What_expirydate",
                    "100398"));
        } else if (id == R.id.payment_iv_cvv_detail) { // 信用卡 cvv
            showBookingDetailDialog(1);
            EventRecorder.recordClick(PaymentSaviorConfig.newCardDetailEvent("NewCard_What_CVV",
                    "100397"));
        } else if (id == R.id.payment_rci_holdername_detail) { // 外卡 持卡人姓名
            showBookingDetailDialog(4);
            EventRecorder.recordClick(PaymentSaviorConfig.newCardDetailEvent("NewCard_What_name",
                    "100396"));
        } else if (id == R.id.certificate_type_select) { // 选择证件类型
            // Without cert types the popup was never built, so the tap records the event but shows
            // nothing.
            if (certTypePopWindow != null) {
                certTypePopWindow.showAtLocation(getWindow().getDecorView(),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            EventRecorder.recordClick(PaymentSaviorConfig.newCardDetailEvent("NewCard_choosecertificate",
                    "100380"));
        } else if (id == R.id.ctv_payment_common_card) { // 保存/不保存常用卡
            // The checked state toggled here is what isSave in the bind request reads.
            saveCardCheck.setChecked(!saveCardCheck.isChecked());
            if (firstCancelSaveRecorded) {
                EventRecorder.recordClick(PaymentSaviorConfig.newCardDetailEvent("NewCard_cancelsave",
                        "100372"));
                firstCancelSaveRecorded = false;
            }
        } else if (id == R.id.ctv_quick_pay_instruction) {
            // This checkbox gates the pay branch below.
            protocolCheck.setChecked(!protocolCheck.isChecked());
        } else if (id == R.id.bt_payment_get_msgCode) {

            // validateAndSendCode only validates; the bind request sent by submitBindCard leads,
            // through onTaskPost, to the SMS request. The event is recorded whether or not
            // validation passed.
            if (validateAndSendCode()) {
                submitBindCard();
            }
            EventRecorder.recordClick(PaymentSaviorConfig.newCardDetailEvent("NewCard_getcode",
                    "100371"));
        } else if (id == R.id.payment_counter_next) { // 付款
            // Pay requires, in order, the agreed protocol and a trade number. The trade number is
            // set only when the SMS response in onTaskPost carries data, so paying before a
            // successful get-code shows the get-code-first dialog.
            if (!protocolCheck.isChecked()) {
                PaymentUtil.showDialog(this, getString(R.string.payment_pls_agree_protocol));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            if (PaymentUtil.isEmptyValue(paymentBus.getDefaultProductInfo().getNewCardHistoryInfo().getTradeNo())) {
                PaymentUtil.showDialog(this,
                        getString(R.string.payment_pls_get_msgcode_first));
                EventRecorder.recordShow(PaymentSaviorConfig.newCardDetailEvent(
                        "NewCard_sendcodefir", "100409"));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // The typed SMS code is attached to the card info just before the app-pay request; its
            // content is not validated here.
            paymentBus.getDefaultProductInfo().getNewCardHistoryInfo().setSmsCode(msgCodeLayout.getText());
            PaymentModel.requestAppPay(paymentBus, this);

            EventRecorder.recordClick(PaymentSaviorConfig.newCardDetailEvent("NewCard_pay",
                    "100373"));
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onPause() {
        // Reports time spent only for a tracker whose recording flag is still set, which is the
        // field focused at pause. reportTimeSpent clears the flag, so the later blur of that field
        // does not report a second time.
        super.onPause();
        // 持卡人姓名
        reportTimeSpent(holderNameTime, PaymentSaviorConfig.nameFieldEvents);
        // 证件号码
        reportTimeSpent(certificateNoTime, PaymentSaviorConfig.idFieldEvents);
        // CVV
        reportTimeSpent(cvvTime, PaymentSaviorConfig.cvvFieldEvents);
        // 银行卡有效期
        reportTimeSpent(expireTimeTime, PaymentSaviorConfig.expiryFieldEvents);
        // 手机号码
        reportTimeSpent(phoneTime, PaymentSaviorConfig.phoneFieldEvents);
        // 短信验证码
        reportTimeSpent(msgCodeTime, PaymentSaviorConfig.verifyCodeFieldEvents);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> mResult) {
        try {
            // The base handler runs first; the checks below then ignore null input and requests
            // whose API key is not a PaymentApi.
            super.onTaskPost(request, mResult);

            if (request == null || mResult == null) {
                return;
            }

            if (!request.getOption().getHusky().getClass().equals(PaymentApi.class)) {
                return;
            }

            IHusky husky = request.getOption().getHusky();
            // Keys are compared by reference with the PaymentApi constants.
            if (husky == PaymentApi.fastPaySms) {// 发送短信
                // Non-error responses are parsed with fastjson into the response class for that
                // API, and getData is cast to the matching data class.
                if (!responseIsError(mResult.toString())) {
                    NewBaseResponse response = JSON.parseObject(mResult.toString(),
                            VerityCodeResponse.class);

                    if (!PaymentUtil.isEmptyValue(response.getData())) {
                        // The out trade number stored here is what the pay branch of onClick
                        // checks for; the resend countdown on the get-code button starts only when
                        // data came back.
                        paymentBus.getDefaultProductInfo().getNewCardHistoryInfo()
                                .setTradeNo(((VerityInfo) response.getData()).getOutTradeNo()); // 保存交易流水号
                        PaymentUtil.startResendCountdown(getMsgCodeButton, this);
                    }
                }
            } else if (husky == PaymentApi.bindBankCard) { // 银行卡绑定
                if (!responseIsError(mResult.toString())) {
                    NewBaseResponse response = JSON.parseObject(
                            mResult.toString(), BindCardResponse.class);

                    if (!PaymentUtil.isEmptyValue(response.getData())) {
                        // Token, phone and isJinfu from the bind result are stored on the card
                        // info before the SMS request, which is given that card info.
                        cardHistoryInfo.setToken(((BindCardInfo) response.getData()).getToken());
                        cardHistoryInfo.setMobile(phoneLayout.getText());
                        cardHistoryInfo.setIsJinfu(((BindCardInfo) response.getData()).getIsJinfu());

                        PaymentModel.requestFastPaySms(cardHistoryInfo, paymentBus, this);
                    }
                } else {
                    // A bind reply marked as an error records the wrong-info event.
                    EventRecorder.recordShow(PaymentSaviorConfig.newCardDetailEvent("NewCard_Wronginfor",
                            "100403"));
                }
            } else if (husky == PaymentApi.appPay) {// app 下单
                if (!responseIsError(mResult.toString())) {
                    // Only a successful app-pay returns RESULT_OK to the caller and closes the
                    // screen.
                    setResult(RESULT_OK);
                    finish();

                    EventRecorder.recordShow(PaymentSaviorConfig.newCardDetailEvent(
                            "NewCard_paysuccess", "100407"));
                } else {
                    EventRecorder.recordShow(PaymentSaviorConfig.newCardDetailEvent(
                            "NewCard_payfail", "100410"));
                }
            }

        } catch (Exception e) {
            // Any exception in parsing or dispatch, such as a failed cast of the data object, is
            // caught here, shown as a network error message and logged.
            showMessage("网络异常，请重试");
            PaymentLogWriter.logException2("BaseActivity", "", e);
        }
    }

    /**
     * 银行卡信息
     */
    protected void initBankInfoView(View v) {
        bankIcon = (ImageView)v.findViewById(R.id.iv_bankcard_icon);
        bankNameText = (TextView)v.findViewById(R.id.tv_bankcard_name);
        try {

            // Loading, failure and an empty URL all show the default bank drawable, with caching
            // in memory and on disk. If displayImage throws, the default is set directly.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.payment_ci_defaultbank)
                    .resetViewBeforeLoading(true).showImageOnFail(R.drawable.payment_ci_defaultbank)
                    .showImageForEmptyUri(R.drawable.payment_ci_defaultbank)
                    .cacheOnDisk(true).cacheInMemory(true).build();
            ImageLoader.getInstance()
                    .displayImage(cardHistoryInfo.getIconUrl(), bankIcon, options);
        } catch (Exception e) {
            bankIcon.setImageResource(R.drawable.payment_ci_defaultbank);
        }
        bankNameText.setText(cardHistoryInfo.getIssueName());

        bankTypeText = (TextView)v.findViewById(R.id.tv_bankcard_type);

        // Maps the three known type codes to labels; any other non-empty code keeps the layout's
        // text but still makes the label visible.
        if (!PaymentUtil.isEmptyValue(cardHistoryInfo.getCardType())) {
            if (cardHistoryInfo.getCardType().equals("DebitCard")) { // 借记卡
                bankTypeText.setText("储蓄卡");
            } else if (cardHistoryInfo.getCardType().equals("CreditCard")) { // 信用卡,贷记卡
                bankTypeText.setText("信用卡");
            } else if (cardHistoryInfo.getCardType().equals("OutCard")) { // 外卡
                bankTypeText.setText("外卡");
            }
            bankTypeText.setVisibility(View.VISIBLE);
        } else {
            bankTypeText.setVisibility(View.GONE);
        }

        bankNumberText = (TextView)v.findViewById(R.id.tv_bankcard_number);
        // Shows cardNo as received, spaces included.
        bankNumberText.setText(cardNo);

        // Hides the view stub found in this block.
        View newViewStub = v.findViewById(R.id.payment_change_paymethod_mvt_new_viewstub);
        newViewStub.setVisibility(View.GONE);
        newViewStub = v.findViewById(R.id.payment_change_paymethod_mvt_new);
    }

    protected void initCertificateView(View v) { // 证件号码
        // The type selector opens the cert type popup through onClick.
        v.findViewById(R.id.certificate_type_select).setOnClickListener(this);

        certificateNumberLayout = (CustomRelativeLayout)v.findViewById(R.id.certificate_number);
        idTypeTipText = (TextView)v.findViewById(R.id.tv_idtype_tip);
        papersTypes = getResources().getStringArray(R.array.payment_papers_type_forcreditcard);
        ArrayAdapter<String> rightAdapter = new ArrayAdapter<String>(this,
                R.layout.pm_payment_checklist_item, R.id.checklist_item_text, papersTypes);

        // Replaces the EditText's single focus listener, so the layout's handler is forwarded
        // first. On blur the number is checked with the ID card rule whatever certificate type is
        // selected.
        certificateNumberLayout.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                certificateNumberLayout.handleFocusChange(v, hasFocus);
                String idNo = ((EditText)v).getText().toString();
                if (!hasFocus && !ElongValidator.isIdCardNumber(idNo)) {
                    PaymentUtil.showDialog(AddBankDetailActivity.this,
                            getString(R.string.payment_idcard_format_error));
                }

            }
        });
        bindFocusTracking(certificateNumberLayout, certificateNoTime, PaymentSaviorConfig.idFieldEvents);
    }

    /**
     * When getIsOut on the card info is 1, the out-card hint is used and the help icon is shown;
     * otherwise the domestic hint is used and the icon hidden. The null checks cover forms without
     * a holder name block.
     */
    protected void updateHolderNameHint() {
        if (cardHistoryInfo.getIsOut() == 1) {// 外卡
            if (holderNameLayout != null) {
                holderNameLayout.setHint(R.string.payment_creditcard_rci_holdername_tip);
            }
            if (holderNameDetailIcon != null) {
                holderNameDetailIcon.setVisibility(View.VISIBLE);
            }
        } else {// 内卡
            if (holderNameLayout != null) {
                holderNameLayout.setHint(R.string.payment_creditcard_holdername_tip);
            }
            if (holderNameDetailIcon != null) {
                holderNameDetailIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The blur check applies a length of 2 to 20 characters and skips an empty field, leaving
     * emptiness to the submit validators.
     */
    private void initHolderNameView(View v) {
        holderNameLayout = (CustomRelativeLayout)v.findViewById(R.id.payment_holder_name);

        holderNameLayout.getEditText().setOnFocusChangeListener(
                new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        holderNameLayout.handleFocusChange(v, hasFocus);
                        String holderName = ((EditText)v).getText().toString();
                        if (!hasFocus) {
                            boolean validate = false;
                            if (!TextUtils.isEmpty(holderName)) {
                                int length = holderName.length();
                                // One character fails and shows the format dialog; 2 to 20
                                // characters pass.
                                validate = length >= 2 && length <= 20;
                            } else {
                                return;
                            }
                            if (!validate) {
                                PaymentUtil.showDialog(AddBankDetailActivity.this,
                                        getString(R.string.payment_holdername_format));
                            }
                        }
                    }
                });
        bindFocusTracking(holderNameLayout, holderNameTime, PaymentSaviorConfig.nameFieldEvents);

        holderNameDetailIcon = (ImageView)v.findViewById(R.id.payment_rci_holdername_detail);
        holderNameDetailIcon.setOnClickListener(this);
    }

    protected void initSaveCardView() { // 保存常用卡
        LinearLayout saveCardLayout = (LinearLayout)findViewById(R.id.pm_new_card_save_card_lin);
        saveCardLayout.setVisibility(View.VISIBLE);

        saveCardCheck = (CheckedTextView)findViewById(R.id.ctv_payment_common_card);
        saveCardText = (TextView)findViewById(R.id.payment_common_card_tv);
        saveCardCheck.setOnClickListener(this);

        // The span runs from index 8, after the six-character label and two spaces, to 37, the
        // string's length, so only the explanatory sentence is drawn gray with no underline.
        String saveCardTitle = "保存至常用卡  完成支付后，银行卡将加密保存至您的账户下次支付时无需再添加";
        SpannableString spannableString = new SpannableString(saveCardTitle);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.pm_color_888888));
                ds.setUnderlineText(false);
            }
        }, 8, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        saveCardText.setText(spannableString);
    }

    /**
     * Checks the enabled fields in a fixed order and stops at the first failure, recording that
     * field's wrong-input event after the validator has shown its own dialog. Phone and SMS code
     * are not checked here.
     */
    protected boolean validateInput() {
        NewCardHistoryInfo.Input input = cardHistoryInfo.getInput();
        if (input.getIsCardHolders() == 1) { // 持卡人姓名
            String holderNext = holderNameLayout.getText().trim();
            // This branch reads getIsOut from the Input, while updateHolderNameHint reads it from
            // the card info.
            if (input.getIsOut() == 1) {
                if (!validateHolderNameRci(holderNext)) {
                    EventRecorder.recordShow(PaymentSaviorConfig.newCardDetailEvent("NewCard_Wrongname", "100400"));
                    return false;
                }
            } else {
                if (!validateHolderName(holderNext)) {
                    EventRecorder.recordShow(PaymentSaviorConfig.newCardDetailEvent("NewCard_Wrongname", "100400"));
                    return false;
                }
            }
        }

        if (input.getIsCertifateNo() == 1) { // 证件号码
            if (!validateCertificateNo(certificateNumberLayout.getText().trim())) {
                EventRecorder.recordShow(PaymentSaviorConfig.newCardDetailEvent("NewCard_Wrongid", "100399"));
                return false;
            }
        }

        if (input.getIsExpireTime() == 1) { // 有效期
            // A half-typed expiry leaves expireDateText null and fails here.
            if (!validateExpireDate(expireDateText)) {
                EventRecorder.recordShow(PaymentSaviorConfig.newCardDetailEvent("NewCard_Wrongexpirydate", "100402"));
                return false;
            }
        }

        if (input.getIsCvv2() == 1) { // cvv2
            if (!validateCvv(cvvLayout.getText())) {
                EventRecorder.recordShow(PaymentSaviorConfig.newCardDetailEvent("NewCard_WrongCVV", "100401"));
                return false;
            }
        }

        return true;
    }

    protected void initProtocolView() {
        LinearLayout ruleLayout = (LinearLayout)findViewById(R.id.pm_new_card_rule_lin);
        protocolCheck = (CheckedTextView)findViewById(R.id.ctv_quick_pay_instruction);
        protocolCheck.setOnClickListener(this);
        ruleLayout.setVisibility(View.VISIBLE);

        quickPayInstructionText = (TextView)findViewById(R.id.quick_pay_instruction);
        // The span from 2 to 12 covers the bracketed agreement title up to the string's end; it is
        // both clickable and colored blue.
        SpannableString insttuctionSpanString = new SpannableString("同意《快捷支付用户协议》");
        insttuctionSpanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                // Opens the agreement in the web view activity class supplied by PaymentConfig.
                Intent intent = new Intent(AddBankDetailActivity.this, PaymentConfig.getWebViewActivityClass());
                intent.putExtra("url", "http://pay.example/FastPay");
                intent.putExtra("title", "快捷支付用户协议");
                startActivity(intent);
                EventRecorder.recordClick(PaymentSaviorConfig.newCardDetailEvent(
                        "NewCard_checkagreement", "100395"));
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 2, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        insttuctionSpanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pm_payment_common_blue)), 2, 12,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the background drawn while the span is pressed.
        quickPayInstructionText.setHighlightColor(Color.TRANSPARENT);
        // append keeps any text the view already holds before the span; LinkMovementMethod is what
        // makes the ClickableSpan respond to taps.
        quickPayInstructionText.append(insttuctionSpanString);
        quickPayInstructionText.setMovementMethod(LinkMovementMethod.getInstance());
        quickPayInstructionText.setOnClickListener(this);
    }

    /**
     * A null or empty certificateType, as when no cert types were provided, uses the ID card
     * check. Any chosen type uses the generic certificate check with its illegal-number message.
     */
    protected boolean validateCertificateNo(String CerNo) {
        if (PaymentUtil.isEmptyValue(CerNo)) {
            PaymentUtil.showDialog(this, getString(R.string.payment_idnum_error));
            return false;
        }

        if (PaymentUtil.isEmptyValue(certificateType)) {
            if (!CreditCardPayUtil.checkIdCardNo(AddBankDetailActivity.this,
                    CerNo)) {
                return false;
            }
        } else {
            if (!CreditCardPayUtil.checkCertificateNo(this, CerNo,
                    getString(R.string.payment_certificate_no_illegal))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends nothing itself: it returns whether the field input and, when the SMS flag is on, the
     * phone are valid, and onClick sends the bind request only on true.
     */
    protected boolean validateAndSendCode() {
        NewCardHistoryInfo.Input input = cardHistoryInfo.getInput();

        if (!validateInput()) {
            return false;
        }

        if (input.getIsSmsCode() == 1) {
            if (!validatePhone(phoneLayout.getText())) {
                return false;
            }
        }
        return true;
    }

    protected boolean validateExpireDate(String expireDate) {
        if (PaymentUtil.isEmptyValue(expireDate)) {
            PaymentUtil.showDialog(this, getString(R.string.payment_choose_validity));
            return false;
        }
        return true;
    }

    /**
     * Out-card holder rule: non-empty, at most 30 characters, at least one slash that is neither
     * first nor last and never doubled, then the pattern check. "ABC/DEF" passes the slash rule;
     * "ABC", "/ABC", "ABC/" and "A//B" fail it.
     */
    protected boolean validateHolderNameRci(String rcHolderName) {
        if (PaymentUtil.isEmptyValue(rcHolderName)) {
            PaymentUtil.showDialog(this, getString(R.string.payment_pl_input_holder_name));
            return false;
        }

        if (rcHolderName.length() > 30) {
            PaymentUtil.showDialog(this,
                    getString(R.string.payment_rci_holdername_word_limit));
            return false;
        }

        if (rcHolderName.startsWith("/") || rcHolderName.endsWith("/")
                || rcHolderName.contains("//")
                || !rcHolderName.contains("/")) {
            PaymentUtil.showDialog(this,
                    getString(R.string.payment_rci_holdername_word_format));
            return false;
        }

        if (!RiskControlInfoUtil.matchesTypePattern(20, rcHolderName)) {
            PaymentUtil.showDialog(this,
                    getString(R.string.payment_rci_holdername_word_illegal));
            return false;
        }
        return true;
    }

    /**
     * Domestic holder rule, in order: non-empty, 2 to 20 characters, no special character and no
     * match with the limit words resource, then only asterisks, slashes, ASCII letters or
     * ideographs from U+4E00 to U+9FA5. "AB" passes; "A1" fails the last step with its own dialog.
     */
    protected boolean validateHolderName(String holderName) {
        if (PaymentUtil.isEmptyValue(holderName)) {
            PaymentUtil.showDialog(this, getString(R.string.payment_pl_input_holder_name));
            return false;
        }

        int len = holderName.length();
        if (!(len >= 2 && len <= 20)) {
            PaymentUtil.showDialog(this, getString(R.string.payment_holdername_format));
            return false;
        }
        if (ElongValidator.containsAnyChar(holderName, ElongValidator.SPECIAL_CHARS) || ElongValidator.equalsIgnoreCaseInList(holderName, getString(R.string.payment_limitwords))) {
            PaymentUtil.showDialog(this, getString(R.string.payment_holdername_illegal));
            return false;
        }

        if (!ElongValidator.matchesRegex(holderName, "^[*/a-zA-Z\u4e00-\u9fa5]+$")) {
            PaymentUtil.showDialog(this, getString(R.string.payment_name_warning_addcreditcard));
            return false;
        }
        return true;
    }

    protected boolean validateCvv(String cvv) {

        if (PaymentUtil.isEmptyValue(cvv)) {

            PaymentUtil.showDialog(this,
                    getString(R.string.payment_pls_input_idcode));
            return false;
        }

        // "12" fails and "123" or "1234" pass; no digit check is made.
        if (cvv.length() < 3 || cvv.length() > 4) {

            PaymentUtil.showDialog(this,
                    getString(R.string.payment_identifying_code_liiegal));
            return false;
        }

        return true;
    }

    /**
     * Preselects the first type, marks it selected on the list object and shows its name. The
     * popup callback re-reads the type by position from the same list instead of using its
     * certType argument.
     */
    private void setupCertTypes(final List<NewCardHistoryInfo.CertType> certTypes) {
        if (!PaymentUtil.isEmptyList(certTypes)) {
            certTypes.get(0).setSelect(true);
            selectedCertType = certTypes.get(0);
            certificateType = selectedCertType.getValue();
            idTypeTipText.setText(selectedCertType.getName());

            certTypePopWindow = new BankIdPopWindow(this, certTypes,
                    new BankIdPopWindow.OnPopSelecedListener() {

                        @Override
                        public void onCertTypeSelected(NewCardHistoryInfo.CertType certType, int position) {
                            if (!PaymentUtil.isEmptyList(certTypes)) {
                                selectedCertType = certTypes.get(position);
                                certificateType = selectedCertType.getValue();
                                idTypeTipText.setText(selectedCertType.getName());
                            }
                        }
                    });

            certTypePopWindow.setTitle("选择证件类型");
            certTypePopWindow.setTitleColor(R.color.pm_color_F4F4F4);
            certTypePopWindow.setOutsideTouchable(true);
        }
    }

    /**
     * Empty and malformed numbers get separate dialogs.
     */
    protected boolean validatePhone(String phone) {
        if (PaymentUtil.isEmptyValue(phone)) {
            PaymentUtil.showDialog(this, getString(R.string.payment_tel_null));
            return false;
        }

        if (!PaymentUtil.isPhoneNumber(phone)) {
            PaymentUtil.showDialog(this, getString(R.string.payment_tel_warning));
            return false;
        }
        return true;
    }

    /**
     * eventKeys needs at least six entries: 0 and 1 name the focus click, 2 and 3 the time-spent
     * report, 4 and 5 the paste event. Gaining focus stamps the start in milliseconds and sets the
     * recording flag; losing focus reports.
     */
    private void bindFocusTracking(CustomRelativeLayout layout, final PaymentTimeInfo timeInfo, final String[] eventKeys) {
        layout.setFocusChangeListener(new CustomRelativeLayout.FocusChangeListener() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    timeInfo.setRecond(true);
                    timeInfo.setCurrentTime(System.currentTimeMillis());
                    timeInfo.setStartTime(PaymentDateUtils.getCurrentDateTime());
                    EventRecorder.recordClick(PaymentSaviorConfig.newCardDetailEvent(eventKeys[0], eventKeys[1]));
                } else {
                    reportTimeSpent(timeInfo, eventKeys);
                }
            }
        });
        layout.setTextContextMenuItemListener(new InputCustomTypeEditText.TextContextMenuItemListener() {
            @Override
            public void onMenuItemClick(int itemId) {
                // Only paste from the text context menu is recorded; other menu items are ignored.
                if (itemId == android.R.id.paste) {
                    EventRecorder.recordInfo(PaymentSaviorConfig.newCardDetailEvent(eventKeys[4], eventKeys[5]));
                }
            }
        });
    }

    /**
     * currentTime holds the start in milliseconds until here, where it is overwritten with elapsed
     * whole seconds, so 4500 ms gives 4. The tracker is sent as fastjson-serialized JSON, then its
     * flag is cleared, so a second call without a new focus does nothing.
     */
    public void reportTimeSpent(PaymentTimeInfo timeInfo, String[] eventKeys) {
        if (timeInfo != null && timeInfo.isRecond()) {
            timeInfo.setEndTime(PaymentDateUtils.getCurrentDateTime());
            timeInfo.setCurrentTime((System.currentTimeMillis() - timeInfo.getCurrentTime()) / 1000);
            EventRecorder.recordInfo(PaymentSaviorConfig.newCardDetailEventWithValue(eventKeys[2], eventKeys[3], JSON.toJSONString(timeInfo)));
            timeInfo.setRecond(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end is marked after it; the lifecycle
        // overrides below bracket their super calls the same way.
        NBSTraceEngine.startTracing(AddBankDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AddBankDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AddBankDetailActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AddBankDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop is reported to the state monitor before super.onStop, with no end marker after it.
        NBSApplicationStateMonitor.getInstance().activityStopped(AddBankDetailActivity.class.getName());
        super.onStop();
    }
}
