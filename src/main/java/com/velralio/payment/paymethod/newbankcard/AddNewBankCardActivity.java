/*
 * Collects a new bank card for an order payment in two stages: the base class takes the card
 * number and proceedWithCardNumber sends it for validation, then the validation response decides
 * which detail fields this activity inflates. Flags such as bankcardType and the need* booleans,
 * stored by applyCardFlags, drive both setupViews and the input checks, so they must be set before
 * either runs. A type 0 card is paid directly, or passed to a risk-control activity when
 * international card info must be collected; types 1 and 2 need an SMS code, and the fastTradeNo
 * from that request must arrive first. Network results arrive in onTaskPost and
 * handleRequestResult, which update shared state such as payData, fastTradeNo and the cached bank
 * list. In the collect-info flow the page only verifies the card and returns its code and number
 * to the caller.
 */
package com.velralio.payment.paymethod.newbankcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.payment.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.PaymentConfig;
import com.velralio.payment.base.PaymentConstants;
import com.velralio.payment.booking.utils.SupportBankUtil;
import com.velralio.payment.collectinfo.citool.CollectInfoUtil;
import com.velralio.payment.customview.CreditCardTextWatcher;
import com.velralio.payment.customview.PaymentClearEditText;
import com.velralio.payment.customview.WithdrawPopWindow;
import com.velralio.payment.dialogutil.BookingPaymentDetailDialog;
import com.velralio.payment.entity.BankCardTypeInfo;
import com.velralio.payment.entity.CertificateOfBank;
import com.velralio.payment.entity.CreditCardPayData;
import com.velralio.payment.entity.CreditCardType;
import com.velralio.payment.entity.CreditCardTypeResponse;
import com.velralio.payment.entity.Point;
import com.velralio.payment.entity.RequestCreditCardInfo;
import com.velralio.payment.entity.RiskControlEntity;
import com.velralio.payment.entity.UsableAssetBus;
import com.velralio.payment.entity.VerifyCreditCardForNewResponse;
import com.velralio.payment.extraction.PaymentDataBus;
import com.velralio.payment.extraction.state.BankCardUtil;
import com.velralio.payment.keyboard.numberkeyboard.NumberKeyboardBinder;
import com.velralio.payment.paymethod.creditcard.CreditCardPayUtil;
import com.velralio.payment.riskcontrol.RCInfoValidActivity;
import com.velralio.payment.riskcontrol.rcitool.ExtCardInfo;
import com.velralio.payment.riskcontrol.rcitool.PayCreditCardBean;
import com.velralio.payment.riskcontrol.rcitool.RCIOrderCardBean;
import com.velralio.payment.riskcontrol.rcitool.RiskControlInfoUtil;
import com.velralio.payment.utils.AndroidLWavesTextView;
import com.velralio.payment.utils.CustomRelativeLayout;
import com.velralio.payment.utils.ElongValidator;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements IValueSelectorListener so certificate-type choices come back through onValueSelected;
 * page state sits in the fields below, filled partly from intent extras and partly from the card
 * validation response.
 */
@NBSInstrumented
public class AddNewBankCardActivity extends BaseNewCardVerifyActivity implements PaymentUtil.IValueSelectorListener {

    //for credit
    protected RiskControlEntity riskControlEntity;
    /**
     * Trimmed holder name, stored only after checkBaseInputs accepts it; it is sent in the SMS
     * request, the quick-pay request and the card info bean.
     */
    protected String holderName;
    /**
     * Selected certificate type; 0 turns on ID-card validation and the 18-character limit, other
     * values use the generic certificate check.
     */
    protected int certificateType = 0;
    protected String certificateNumber;
    /**
     * Set by the expiry text watcher once a complete date is typed; 0 means no date yet, and the
     * requests then send a null year.
     */
    protected int expireYear;
    /**
     * 0 means unset, which checkExpireValidity rejects.
     */
    protected int expireMonth;
    protected String cvvCode;
    /**
     * Stays empty until a phone check passes, so requests for cards without a phone field send an
     * empty string.
     */
    protected String phoneNumber = "";
    /**
     * Comes from a successful quickpay_getmsgcode response; submitCardForConfirm refuses to pay
     * while it is empty.
     */
    protected String fastTradeNo;
    /**
     * Created only when a usable_asset extra is present; otherwise it is passed on to both payment
     * calls as null.
     */
    private PaymentDataBus paymentDataBus;
    /**
     * Passed unchanged to the card validation request.
     */
    protected int payType = 0;
    //extra
    protected SparseArray<String> bankNames = new SparseArray<>();
    /**
     * Certificate types the bank accepts, taken from an error-free validation response; the first
     * entry's name becomes the initial tip.
     */
    private List<CertificateOfBank> certificateList;
    // 国际卡成功标识
    protected boolean internationalCardFlag = false;
    // 收集国际卡成功标识
    protected boolean collectIntercardFlag = false;
    protected String expireDate;
    /**
     * Card kind from the validation response: 2 is shown as debit and any other value as credit; 0
     * and 1 may need expiry and CVV, 1 and 2 may need phone and SMS code, and 0 pays without an
     * SMS code.
     */
    protected int bankcardType;
    /**
     * Bank id used to look up cached bank type info and the bank name maps.
     */
    protected int cardCategoryId;
    /**
     * The value from_flag_collectinfo switches the page into the verify-and-return flow; any other
     * value, null included, means payment, since each comparison calls equals on the literal.
     */
    protected String fromFlag = "";
    protected int type;
    /**
     * Stays -1 when the bizType extra is missing.
     */
    protected int bizType;
    // 支付流程map
    protected String paymentJsonStr;

    protected int paymentProductId;
    /**
     * Each need flag here and supportCa is true only when the server sent 1 for it (see
     * applyCardFlags).
     */
    protected boolean needCvv;
    protected boolean needCertificateNo;
    protected boolean needCardHolders;
    protected boolean needExpireDate;
    protected boolean needCardHoldersPhone;
    /**
     * When false while CA is open on payData, showPciContainer stops with a dialog.
     */
    protected boolean supportCa;
    // 产品代码
    protected String productCode;
    // 产品小代码
    protected String productSubCode;
    //专为收集国际卡信息使用
    protected String bankCode = "";
    //专为提取积分使用
    private UsableAssetBus usableAsset;
    /**
     * Order data from the from_flag_paymentdatabus extra; most payment methods dereference it, so
     * the payment flow expects this extra.
     */
    protected CreditCardPayData payData;
    /**
     * Card code that the collect-info flow checks the entered number against.
     */
    protected String bankCardCode;
    protected Point point;
    //以上从参数传入
    protected String cardNumber2;
    //持卡人姓名
    protected CustomRelativeLayout holderNameLayout;
    protected ImageView holderNameDetailIcon;
    //证件类型
    protected CustomRelativeLayout certificateNumberLayout;
    /**
     * Built by setupCertificatePopup; stays null when no certificate list came back, and the type
     * selector click then does nothing.
     */
    private WithdrawPopWindow certificatePopWindow;
    private List<WithdrawPopWindow.PopEntity> popEntities;
    /**
     * While null, getCertificateTypeId reports 0.
     */
    private CertificateOfBank selectedCertificate;
    protected TextView idTypeTip;//证件类型后的提示信息
    /**
     * Set when the user asks for the supported bank list, so a list that arrives later from the
     * server is still shown; cleared once the popup opens.
     */
    private boolean bankListPending;
    protected String[] papersTypes;
    //有效期
    protected View expireTimeSelect;
    protected PaymentClearEditText expireTimeEdit;
    protected View expireDetailIcon;
    /**
     * Custom number keyboard for the expiry field; the CVV field has its own binder.
     */
    protected NumberKeyboardBinder expireKeyboardBinder;
    //cvv
    protected CustomRelativeLayout verifyCodeLayout;
    protected View cvvDetailIcon;
    protected NumberKeyboardBinder cvvKeyboardBinder;
    //手机号
    protected CustomRelativeLayout phoneLayout;
    //信息校验
    protected CustomRelativeLayout msgCodeLayout;
    protected Button msgCodeButton;
    //最近选用
    protected CheckedTextView saveCardCheckBox;
    protected TextView commonCardText;
    protected TextView quickPayInstruction;
    protected TextView cardNumberText;
    protected ImageView bankIcon;
    protected TextView bankNameText;
    protected TextView bankTypeText;
    protected String cardType;
    protected ScrollView containerScrollView;

    //提交按钮
    protected long startTime = 0;
    /**
     * Confirm button created in setupViews; its click reaches showPciContainer through onClick.
     */
    protected AndroidLWavesTextView nextButton2;
    protected TextView rciRatePolicyTag;
    private Intent intent;

    public AddNewBankCardActivity() {
        new ArrayList<>();
    }

    /**
     * Opens the help dialog for one field; onClick passes 0 for expiry, 1 for CVV and 4 for the
     * holder name.
     */
    private void showDetailDialog(int type){
        BookingPaymentDetailDialog bookingPaymentDetailDialog = new BookingPaymentDetailDialog(this,type);
        bookingPaymentDetailDialog.show();
    }

    /**
     * The collect-info flow checks the number against bankCardCode; the payment flow requests card
     * validation with the order id from payData, the start time and the page type. Each branch
     * logs the click under its own page name.
     */
    @Override
    protected void proceedWithCardNumber(String cardNumber) {
        if ("from_flag_collectinfo".equals(fromFlag)) {
            PaymentCountlyUtils.logSpotClick("BookingAddcardPage", "nextstep");
            CollectInfoUtil.checkBankCard(this, bankCardCode, cardNumber);
        } else {
            PaymentCountlyUtils.logSpotClick("addcardPage", "nextstep");
            BankCardUtil.requestCreditCardValidation(this, bizType, PaymentConstants.buildNumber, 7801, cardNumber,
                    startTime, payType, payData.getOrderId(), type);
        }
    }

    /**
     * Logs the back click under the page name of the current flow before the base class handles
     * navigation.
     */
    @Override
    public void back() {
        if ("from_flag_collectinfo".equals(fromFlag)) {
            PaymentCountlyUtils.logBackClick("BookingAddcardPage");
        } else {
            PaymentCountlyUtils.logBackClick("addcardPage");
        }
        super.back();
    }

    /**
     * Only the payment flow shows the pending info text, the support text and the foreign-card
     * tip; supportForeignCard defaults to false when the extra is missing.
     */
    @Override
    protected void initSubclassViews() {
        if (!"from_flag_collectinfo".equals(fromFlag)) {
            boolean supportForeignCard = getIntent().getBooleanExtra("supportForeignCard", false);
            if ("payment_debitcard".equals(cardType)) {
            } else if ("payment_creditcard".equals(cardType)) {
            }
            // infoText is shown only when the infoStr extra held a value.
            if (!PaymentUtil.isEmptyValue(pendingNumber)) {
                infoText.setText(pendingNumber);
                infoText.setVisibility(View.VISIBLE);
            }
            supportText.setVisibility(View.VISIBLE);
            RiskControlInfoUtil.showForeignCardTip(this, supportForeignCard);
        }
    }

    /**
     * Reads all intent extras after the base class is set up; payData is read before cached bank
     * types load because the callback writes into it and, outside the collect-info flow, rebuilds
     * the supported bank list through onEmptyHook.
     */
    @Override
    protected void initLocalData(Bundle savedInstanceState) {
        super.initLocalData(savedInstanceState);
        intent = getIntent();
        // With a usable_asset extra, its mileage flag, points type and points info are copied into
        // a new PaymentDataBus; without it paymentDataBus stays null.
        if (intent.getSerializableExtra("usable_asset") != null) {
            usableAsset = (UsableAssetBus) intent.getSerializableExtra("usable_asset");
            paymentDataBus = new PaymentDataBus();
            paymentDataBus.setMileageOpen(usableAsset.isMileageOpen());
            paymentDataBus.setUsePointsType(usableAsset.getUsePointsType());
            paymentDataBus.setPointsInfo(usableAsset.getPointsInfo());
        }
        fromFlag = intent.getStringExtra("new_card_veriy_from_flag");
        type = intent.getIntExtra("type", 0);
        paymentJsonStr = intent.getStringExtra("paymentJsonStr");
        bankCardCode = intent.getStringExtra("bundle_key_4_card_code");
        // bizType is -1 when the extra is absent.
        bizType = intent.getIntExtra("bizType", -1);
        cardType = intent.getStringExtra("card_type");
        pendingNumber = intent.getStringExtra("infoStr");
        bankCode = intent.getStringExtra("bankCode");
        payData = (CreditCardPayData) intent.getSerializableExtra("from_flag_paymentdatabus");
        SupportBankUtil.loadCachedBankCardTypes(this, new SupportBankUtil.OnSupprotBankCallbackListener() {
            @Override
            public void onBankCardTypesLoaded(List<BankCardTypeInfo> bankCardTypeInfos) {
                // Without payData the loaded types are dropped and onEmptyHook is not run.
                if (payData != null) {
                    payData.bankCardTypeInfos = bankCardTypeInfos;
                    if (!"from_flag_collectinfo".equals(fromFlag)) {
                        onEmptyHook();
                    }
                }
            }
        });
        point = (Point) intent.getSerializableExtra("bundle_key_4_point");
        // Two separate binders, so the expiry and CVV fields each drive their own number keyboard.
        expireKeyboardBinder = new NumberKeyboardBinder(this);
        cvvKeyboardBinder = new NumberKeyboardBinder(this);
    }

    /**
     * Wires the holder-name field that setupViews inflated; on focus loss a non-empty name shorter
     * than 2 or longer than 20 characters shows the format dialog. Empty text is left for
     * checkBaseInputs to report.
     */
    protected void initHolderNameView(View contentView) {
        //持卡人
        holderNameLayout = (CustomRelativeLayout) contentView.findViewById(R.id.payment_holder_name);
        holderNameLayout.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The custom layout updates its own focus display before the value is checked.
                holderNameLayout.handleFocusChange(v, hasFocus);
                String holderName = ((EditText) v).getText().toString();
                if (!hasFocus && !TextUtils.isEmpty(holderName)) {
                    if (!(holderName.length() >= 2 && holderName.length() <= 20)) {
                        PaymentUtil.showDialog(AddNewBankCardActivity.this, getString(R.string.payment_holdername_format));
                    }
                }
            }
        });
        holderNameDetailIcon = (ImageView) contentView.findViewById(R.id.payment_rci_holdername_detail);
        holderNameDetailIcon.setOnClickListener(this);
    }

    /**
     * Wires the SMS code field and its request button, whose click goes to onGetMsgCodeClick.
     */
    protected void initMsgCodeView(View contentView) {
        //验证
        msgCodeLayout = (CustomRelativeLayout) contentView.findViewById(R.id.et_payment_show_msgcode);
        msgCodeButton = (Button) contentView.findViewById(R.id.bt_payment_get_msgCode);
        msgCodeButton.setOnClickListener(this);
    }

    /**
     * Caps the phone field at 11 characters with a numeric keyboard; on focus loss a non-empty
     * value that fails isPhoneNumber shows a warning.
     */
    protected void initPhoneView(View contentView) {
        // <!--收集持卡人手机号-->
        phoneLayout = (CustomRelativeLayout) contentView.findViewById(R.id.phone_number);
        phoneLayout.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
        phoneLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneLayout.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                phoneLayout.handleFocusChange(v, hasFocus);
                String texPhoneNumber = ((EditText) v).getText().toString();
                if (!hasFocus && !TextUtils.isEmpty(texPhoneNumber)) {
                    if (!PaymentUtil.isPhoneNumber(texPhoneNumber)) {
                        PaymentUtil.showDialog(AddNewBankCardActivity.this, getString(R.string.payment_tel_warning));
                    }
                }
            }
        });
    }

    /**
     * Only checks that a code was entered; its format is not checked here.
     */
    protected boolean checkMsgCode(String msgCode) {
        if (PaymentUtil.isEmptyValue(msgCode)) {
            PaymentUtil.showDialog(this, getString(R.string.payment_msg_code_empty));
            return false;
        }
        return true;
    }

    /**
     * Checks the CVV: it must be present and 3 or 4 characters long, so 123 and 1234 pass while 12
     * or 12345 fail.
     */
    protected boolean checkIdentifyCode(String idCode) {
        if (PaymentUtil.isEmptyValue(idCode)) {
            PaymentUtil.showDialog(this, getString(R.string.payment_pls_input_idcode));
            return false;
        } else if (idCode.length() < 3 || idCode.length() > 4) {
            PaymentUtil.showDialog(this, getString(R.string.payment_identifying_code_liiegal));
            return false;
        }
        return true;
    }

    /**
     * 请求新卡的短信验证码
     *
     * @name startBankCardCheck
     */
    protected void startBankCardCheck() {
        // Year stays null and month "0" when the card needs no expiry; a needed but unset date
        // sends a null year and month "0" as well.
        String year = null;
        String month = "0";
        if (needExpireDate) {
            year = expireYear != 0 ? String.valueOf(expireYear) : null;
            month = String.valueOf(expireMonth);
        }
        // Sends the current CA cash amount with the card number, holder, expiry, phone, CVV,
        // certificate type and encrypted certificate number.
        double caAmount = payData.getCaProCash();
        BankCardUtil.requestQuickPayMsg(this, payData.companyCode, String.valueOf(payData.getBizType()), payData.getTradeToken(), payData.getOrderId(),
                caAmount, productCode, productSubCode, 0L, bankcardType, cardNumber2, holderName, year, month, phoneNumber,
                cvvCode, getCertificateTypeId(), getCertificateNumber(), payData.device);
    }

    /**
     * Returns 0 until a certificate has been picked in the chooser or preselected by
     * setupCertificatePopup.
     */
    protected int getCertificateTypeId() {
        return selectedCertificate == null ? 0 : selectedCertificate.certificateTypeId;
    }

    /**
     * 点击下一步， 验证卡号 调用支付流程
     *
     * @name submitCardForPay
     */
    protected void submitCardForPay() {
        // checkBaseInputs writes the validated values into the fields, so the pay bean built
        // afterwards sees them.
        if (checkBaseInputs()) {
            payData.setSaveCardHistory(isSaveCardChecked());//传递是否保存到历史记录的标识
            // When the server asked for international card info, payment goes on in
            // RCInfoValidActivity with request code 1; otherwise the credit card payment starts at
            // once with the bean from checkSupportedBanks.
            if (collectIntercardFlag) {
                startExoticCardValidation();
            } else {
                CreditCardPayUtil.payByCreditCard(this, checkSupportedBanks(), point, paymentDataBus);
                PaymentCountlyUtils.logSpotClick("newcardpaymentPage", "newcardconfirmpay");
            }
        }
    }

    /**
     * 确认支付 调用支付流程
     *
     * @name submitCardForConfirm
     */
    protected void submitCardForConfirm() {
        // The click is logged even when validation fails, since logging happens before the early
        // return.
        boolean checkOk = checkInputsForPay();
        PaymentCountlyUtils.logSpotClick("newcardpaymentPage", "newcardconfirmpay");
        if (!checkOk) {
            return;
        }
        // fastTradeNo is set only by a successful SMS-code response, so paying before a code was
        // requested is refused.
        if (PaymentUtil.isEmptyValue(fastTradeNo)) {
            PaymentUtil.showDialog(this, getString(R.string.payment_pls_get_msgcode_first));
            return;
        } else if (payData.isHadGetMsgCode() && payData.isRequestMsgCodeCAOpen() != payData.isCAOpen()) {
            PaymentUtil.showDialog(this, getString(R.string.payment_pls_get_msgcode_again));
            return;
        }
        String year = null;
        String month = "0";
        if (needExpireDate) {
            year = expireYear != 0 ? String.valueOf(expireYear) : null;
            // Year stays null when no expiry is needed or none was typed; the quick-pay request
            // then carries month "0".
            month = expireMonth != 0 ? String.valueOf(expireMonth) : "0";
        }
        boolean saveCardState = false;
        if (saveCardCheckBox != null) {
            saveCardState = saveCardCheckBox.isChecked();
        }
        // This read needs the SMS section that setupViews inflates when needCardHoldersPhone is
        // true.
        String dpVerifyCode = msgCodeLayout.getText();
        // Only the point amount is carried over into a fresh Point for the quick-pay request.
        Point newPoint = new Point();
        newPoint.point_amt = payData.pointAmount;
        BankCardUtil.requestQuickPay(this, payData.companyCode, payData.getOrderId(), payData.getRemainingAmount(),
                payData.getNotifyUrl(), payData.getTradeToken(), payData.getBizType(), payData.getTotalPrice(),
                payData.getCaProCash(), payData.isCAOpen(), payData.caAmountFromServer, paymentProductId, holderName, year, month,
                fastTradeNo, cardNumber2, cvvCode, getCertificateTypeId(), getCertificateNumber(),
                productCode, productSubCode, phoneNumber, dpVerifyCode, 0L, cardCategoryId, bankcardType,
                saveCardState, newPoint, payData.pointOpen, payData.isSeconedCashPay, paymentDataBus);
    }

    /**
     * Builds the supported bank list from the payment JSON for the current cardType, filling
     * bankNames along the way, and attaches to each entry the cached type info whose id matches.
     * Any exception is logged, shows an error toast and closes the page.
     */
    protected void onEmptyHook() {
        try {
            CreditCardTypeResponse mCreditCardTypeResponse = AddNewCardUtil.getSupportBanklist(paymentJsonStr, cardType,
                    bankNames);
            if (!PaymentUtil.isEmptyValue(mCreditCardTypeResponse)) {
                List<CreditCardType> mCreditCardTypeInfos = new ArrayList<CreditCardType>();
                int cnt = mCreditCardTypeResponse.CreditCardTypeList.size();
                for (int i = 0; i < cnt; i++) {
                    BankCardTypeInfo bankCardTypeInfo = SupportBankUtil.findBankCardType(mCreditCardTypeResponse.CreditCardTypeList.get(i).Id,
                            payData.bankCardTypeInfos);
                    CreditCardType creditCardType = mCreditCardTypeResponse.CreditCardTypeList.get(i);
                    creditCardType.bankCardTypeInfo = bankCardTypeInfo;
                    mCreditCardTypeInfos.add(creditCardType);
                }
                new BankCardSupportAdapter(this, mCreditCardTypeInfos);
            }
        } catch (Exception e) {
            PaymentLogWriter.logException2("AddNewBankCardActivity", "", e);
            PaymentUtil.showToastByFlag(this, getString(R.string.payemnt_add_new_bankcard_errmsg), true);
            finish();
        }
    }

    /**
     * Shows the save-card row; the span from index 8 to 37 skips the six-character label and its
     * two spaces and runs to the end of the 37-character text, so only the explanation is painted
     * grey without underline.
     */
    protected void initSaveCardOption() {
        LinearLayout pmNewCardSaveCardLin = (LinearLayout) findViewById(R.id.pm_new_card_save_card_lin);
        pmNewCardSaveCardLin.setVisibility(View.VISIBLE);
        saveCardCheckBox = (CheckedTextView) findViewById(R.id.ctv_payment_common_card);
        commonCardText = (TextView) findViewById(R.id.payment_common_card_tv);
        saveCardCheckBox.setOnClickListener(this);
        SpannableString spannableString = new SpannableString("保存至常用卡  完成支付后，银行卡将加密保存至您的账户下次支付时无需再添加");
        // Its click does nothing beyond the instrumentation hooks; updateDrawState supplies the
        // grey, underline-free look.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.pm_color_888888));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, 8, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        commonCardText.setText(spannableString);
    }

    /**
     * Request code 1 belongs to RCInfoValidActivity, started by startExoticCardValidation; other
     * request codes and failed results only reach the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && (requestCode == 1)) {
            setResult(RESULT_OK, null);// 如果支付完成，则直接返回上一个页面（即订单填写页）
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Branches on clickedViewId, read after super.onClick has run. The next-button check is a
     * separate if, so the chain below is still evaluated; the instrumentation enter and exit calls
     * bracket the whole handler.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        if (clickedViewId == R.id.payment_counter_next) {
            showPciContainer();
        }
        if (clickedViewId == R.id.payment_add_new_bankcard_support) {
            // Marks the request so a later server response in onTaskPost opens the list; a
            // non-empty cache opens it at once, and an empty cache triggers a server request
            // instead.
            bankListPending = true;
            SupportBankUtil.loadCachedBankCardTypes(this,
                    new SupportBankUtil.OnSupprotBankCallbackListener() {

                        @Override
                        public void onBankCardTypesLoaded(List<BankCardTypeInfo> bankCardTypeInfos) {
                            if (bankCardTypeInfos != null && bankCardTypeInfos.size() > 0) {
                                showSupportBankList(bankCardTypeInfos);
                            } else {
                                SupportBankUtil.requestBankCardTypes(AddNewBankCardActivity.this);
                            }
                        }
                    });
        } else if (clickedViewId == R.id.ctv_payment_common_card) {
            //常用卡
            saveCardCheckBox.setChecked(!saveCardCheckBox.isChecked());
        } else if (clickedViewId == R.id.certificate_type_select) {
            //证件类型
            if (certificatePopWindow != null) {
                // Shows the certificate chooser at the bottom of the window; it exists only after
                // a validation response listed certificate types.
                certificatePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (clickedViewId == R.id.creditcard_expiretime_select) {
            //获得焦点，并显示输入栏
            focusExpireInput();
        } else if (clickedViewId == R.id.payment_iv_expire_detail) {
            showDetailDialog(0);
        } else if (clickedViewId == R.id.payment_iv_cvv_detail) {
            showDetailDialog(1);
        } else if (clickedViewId == R.id.payment_rci_holdername_detail) {
            showDetailDialog(4);
        } else if (clickedViewId == R.id.bt_payment_get_msgCode) {
            // Validates inputs and requests the SMS code, then logs the click whether or not
            // validation passed.
            onGetMsgCodeClick();
            PaymentCountlyUtils.logSpotClick("newcardpaymentPage", "getcode");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * When the expiry keyboard binder reports that it handled the back key, false is returned
     * without calling the base class, so that press does not go on to the normal back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && expireKeyboardBinder.handleBackKey()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Logs a page open under the flow's page name; the payment flow also logs bizType and the
     * order_id extra.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if ("from_flag_collectinfo".equals(fromFlag)) {
            PaymentCountlyUtils.logPageOpen("BookingAddcardPage", getClass().getSimpleName());
        } else {
            PaymentCountlyUtils.logPageOpen("addcardPage", getClass().getSimpleName());
            HashMap map = new HashMap();
            map.put("pmr", bizType);
            map.put("oid", getIntent().getStringExtra("order_id"));
            PaymentCountlyUtils.logPageInfoWithExtra("addcardPage", "addcardPage", map);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Detaches the expiry keyboard from its field when the page stops.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        expireKeyboardBinder.unbindEditText(expireTimeEdit);
    }

    /**
     * Handles raw responses after the base class: null responses are ignored, and a body read as a
     * StringResponse that does not parse as JSON is logged and dropped. Only getBankCardTypeList
     * is acted on here.
     */
    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        super.onTaskPost(request, response);
        if (response == null) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = (JSONObject) JSON.parse(((StringResponse) response).getContent());
        } catch (JSONException e1) {
            PaymentLogWriter.logException2("AddNewBankCardActivity", "", e1);
            return;
        }
        switch ((PaymentApi) request.getOption().getHusky()) {
            case getBankCardTypeList:
                List<BankCardTypeInfo> bankCardTypeInfos = SupportBankUtil.parseBankCardTypes(jsonObject);
                if (bankCardTypeInfos != null && bankCardTypeInfos.size() > 0) {
                    // The list is shown only if the user is waiting for it, but a non-empty result
                    // is always stored on payData and cached.
                    if (bankListPending) {
                        showSupportBankList(bankCardTypeInfos);
                    }
                    if (payData != null) {
                        payData.bankCardTypeInfos = bankCardTypeInfos;
                    }
                    SupportBankUtil.cacheBankCardTypes(this, bankCardTypeInfos);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Parses the response text as JSON once and branches on the API that produced it.
     */
    @Override
    protected void handleRequestResult(ElongRequest request, IResponse<?> response) {
        JSONObject jsonObject = JSON.parseObject(response.toString());
        switch ((PaymentApi) request.getOption().getHusky()) {
            case payment_CreditCardValidation:
                try {
                    // Two failure levels: IsError shows the server's error message, and
                    // validResult 0 shows validDescMessage, each with a fallback text when empty.
                    boolean isError = jsonObject.getBooleanValue("IsError");
                    String errorMessage = jsonObject.getString("ErrorMessage");
                    String validDescMessage = jsonObject.getString("validDescMessage");
                    int validResult = jsonObject.getIntValue("validResult");
                    if (isError) {
                        PaymentUtil.showDialog(this,
                                PaymentUtil.isEmptyValue(errorMessage) ? getString(R.string.payment_unknown_error) : errorMessage);
                        return;
                    }
                    if (validResult == 0) {
                        PaymentUtil.showDialog(this,
                                PaymentUtil.isEmptyValue(validDescMessage) ? getString(R.string.payment_unknow_error) : validDescMessage);
                        return;
                    }
                    // Re-parses the same JSON into the typed response; the certificate list is
                    // kept only when that object reports no error.
                    VerifyCreditCardForNewResponse verifyResponse = JSON.parseObject(jsonObject.toString(),
                            VerifyCreditCardForNewResponse.class);
                    if (verifyResponse != null && !verifyResponse.isIsError()) {
                        certificateList = verifyResponse.supportCardTypeList;
                    }
                    // Order matters: applyCardFlags sets bankcardType and the need flags that
                    // setupViews reads to choose sections, and applyVerifyResponse sets the
                    // international and collect flags used for the hint and the button text.
                    applyCardFlags(verifyResponse);
                    applyVerifyResponse(verifyResponse);
                    setupViews();
                    // Runs after setupViews because idTypeTip is found by initCertificateView
                    // inside it; the first certificate's name is shown before the chooser is
                    // built.
                    if (!PaymentUtil.isEmptyList(certificateList)) {
                        if (idTypeTip != null) {
                            idTypeTip.setText(certificateList.get(0).certificateTypeName);
                        }
                        setupCertificatePopup(certificateList);
                    }
                } catch (JSONException e) {
                    PaymentLogWriter.logException2("AddNewBankCardActivity", "", e);
                }
                break;
            case collection_info_verifycard:
            case eanBankCardCheck:
                try {
                    if (!checkResponseIsError(response.toString())) {
                        // Returns the bank code and the base class's normalized card number to the
                        // caller, then goes back, which also logs the back click.
                        Intent data = new Intent();
                        data.putExtra("bankCode", bankCode);
                        data.putExtra("bankCardNumber", normalizedNumber);
                        setResult(RESULT_OK, data);
                        back();
                    }
                } catch (JSONException e) {
                    PaymentLogWriter.logException2("AddNewBankCardActivity", "", e);
                }
                break;
            case payment_pay:
            case quickpay_pay:
                if (!checkResponseIsError(response.toString())) {
                    // A successful pay response shows a toast and closes the page with RESULT_OK.
                    PaymentUtil.showToastByFlag(this, "订单支付成功", true);
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case quickpay_getmsgcode:
                if (!checkResponseIsError(response.toString())) {
                    // Stores the trade number that submitCardForConfirm needs and starts the
                    // 60-second resend countdown.
                    fastTradeNo = jsonObject.getString("fastTradeNo");
                    startMsgCodeCountDown(msgCodeButton);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only selector id 1, the certificate type, is handled. Type 0 caps the number at 18
     * characters without moving focus; types 1 to 4 focus the number field, remove all length
     * filters and show their names; any other value changes certificateType but leaves the view as
     * it was.
     */
    @Override
    public void onValueSelected(int id, Object... value) {
        if (id == 1) {
            certificateType = PaymentUtil.toIntOrDefault(value[0], 0);
            switch (certificateType) {
            case 0:
                certificateNumberLayout.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
                idTypeTip.setText(getString(R.string.payment_idcard));
                break;
            case 1:
                certificateNumberLayout.requestFocus();
                idTypeTip.setText(getString(R.string.payment_passport));
                certificateNumberLayout.getEditText().setFilters(new InputFilter[] {});
                break;
            case 2:
                certificateNumberLayout.requestFocus();
                idTypeTip.setText(getString(R.string.payment_junguan));
                certificateNumberLayout.getEditText().setFilters(new InputFilter[] {});
                break;
            case 3:
                certificateNumberLayout.requestFocus();
                idTypeTip.setText(getString(R.string.payment_gangao));
                certificateNumberLayout.getEditText().setFilters(new InputFilter[] {});
                break;
            case 4:
                certificateNumberLayout.requestFocus();
                idTypeTip.setText(getString(R.string.payment_other_id));
                certificateNumberLayout.getEditText().setFilters(new InputFilter[] {});
                break;
            default:
                break;
            }
        }
    }

    /**
     * Moves the page from the card-number step to the detail step and rebuilds the detail
     * container from scratch, so a repeated validation does not stack old sections. Sections are
     * inflated in a fixed order (bank info, holder name, certificate, expiry, CVV, phone and SMS
     * code), each gated by flags from the validation response, and each init method wires the
     * views it just inflated. It also sets the amount still to pay and marks payData's view state
     * as 2.
     */
    public void setupViews() {
        supportText.setVisibility(View.GONE);
        findViewById(R.id.ll_step_one).setVisibility(View.GONE);
        findViewById(R.id.ll_step_two).setVisibility(View.VISIBLE);
        nextButton2 = (AndroidLWavesTextView) findViewById(R.id.payment_counter_next);
        nextButton2.setOnClickListener(this);

        // The fee is roundedProduct of the CA cash and the bank service rate; the button shows CA
        // cash plus that fee after the yen sign, and the same text is saved on payData for the
        // risk-control page.
        double bankServiceFee = RiskControlInfoUtil.roundedProduct(payData.getCaProCash(), payData.getBankServiceRate());
        double stillNeedPayPrice = payData.getCaProCash() + bankServiceFee;

        String priceText = "\u00a5" + PaymentUtil.formatAmount(stillNeedPayPrice);
        payData.setStillNeddPayPriceStr(priceText);
        nextButton2.setText("确认支付 " + priceText);
        // Replaces the confirm text with the next-step text when international card info must be
        // collected.
        setNextButtonText(collectIntercardFlag);

        containerScrollView = (ScrollView) findViewById(R.id.payment_newcardinfo_container);
        //先预处理
        LinearLayout pciContainer = (LinearLayout) containerScrollView.getChildAt(0);
        pciContainer.removeAllViews();
        //添加基本信息
        View.inflate(this, R.layout.pm_payment_counter_newcard_bankinfo_container, pciContainer);
        initBankCardInfo(containerScrollView);

        if (needCardHolders) {
            View.inflate(this, R.layout.pm_payment_counter_newcard_holdername_container, pciContainer);
            initHolderNameView(containerScrollView);
        }

        if (needCertificateNo) {
            View.inflate(this, R.layout.pm_payment_counter_newcard_idinfo_container, pciContainer);
            initCertificateView(containerScrollView);
        }

        // Types 0 and 1 can carry expiry and CVV, types 1 and 2 carry phone and SMS code, so a
        // type 1 card can show all four.
        if (bankcardType == 0 || bankcardType == 1) {
            //过期时间
            if (needExpireDate) {
                View.inflate(this, R.layout.pm_payment_counter_newcard_expiretime_container, pciContainer);
                initExpireView(containerScrollView);
            }

            // cvv码
            if (needCvv) {
                View.inflate(this, R.layout.pm_payment_counter_newcard_cvv_container, pciContainer);
                initCvvView(containerScrollView);
            }
        }
        if ((bankcardType == 1 || bankcardType == 2)) {
            if (needCardHoldersPhone) {
                View.inflate(this, R.layout.pm_payment_counter_newcard_phone_container, pciContainer);
                //手机号
                initPhoneView(containerScrollView);
                View.inflate(this, R.layout.pm_payment_counter_newcard_msgcode_container, pciContainer);
                //验证码
                initMsgCodeView(containerScrollView);
            }
        }

        initSaveCardOption();

        // The quick-pay agreement appears only for the SMS-based types 1 and 2.
        if (bankcardType == 1 || bankcardType == 2) {
            initQuickPayAgreement();
        }
        findViewById(R.id.payment_addnewcard_pci_container_two).setVisibility(View.VISIBLE);
        containerScrollView.setVisibility(View.VISIBLE);

        // Called again here because the holder-name views may not have existed when
        // applyVerifyResponse first set the hint.
        updateHolderNameHint(internationalCardFlag);
        payData.setPayViewControllerFlag(2);
        PaymentCountlyUtils.logPageOpen("newcardpaymentPage", getClass().getSimpleName());
    }

    /**
     * Appends the agreement text; indices 2 to 12 cover the bracketed title through the end of the
     * 12-character string, turning it into a blue, underline-free link that opens the agreement in
     * the configured web view activity. LinkMovementMethod lets the span receive taps, and the
     * transparent highlight hides the press tint.
     */
    protected void initQuickPayAgreement() {
        LinearLayout pmNewCardSaveCardLin = (LinearLayout) findViewById(R.id.pm_new_card_rule_lin);
        pmNewCardSaveCardLin.setVisibility(View.VISIBLE);
        quickPayInstruction = (TextView) findViewById(R.id.quick_pay_instruction);
        SpannableString spannableString = new SpannableString("同意《快捷支付用户协议》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(AddNewBankCardActivity.this, PaymentConfig.getWebViewActivityClass());
                intent.putExtra("url", "http://d.payment.example/FastPay");
                intent.putExtra("title", "快捷支付用户协议");
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, 2, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pm_payment_common_blue)), 2, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        quickPayInstruction.setHighlightColor(Color.TRANSPARENT);
        quickPayInstruction.append(spannableString);
        quickPayInstruction.setMovementMethod(LinkMovementMethod.getInstance());
        quickPayInstruction.setOnClickListener(this);
    }

    /**
     * False when the save-card option was never set up.
     */
    protected boolean isSaveCardChecked() {
        return saveCardCheckBox != null && saveCardCheckBox.isChecked();
    }


    /**
     * Records that a code was requested and the CA state at that moment, as soon as the request is
     * sent; submitCardForConfirm later compares that state with the current one.
     */
    protected void onGetMsgCodeClick() {
        if (checkInputsForMsgCode()) {
            startBankCardCheck();
            payData.setHadGetMsgCode(true);
            payData.setRequestMsgCodeCAOpen(payData.isCAOpen());
        }
    }

    /**
     * Both steps are skipped while the expiry field has not been inflated.
     */
    protected void focusExpireInput() {
        if (expireTimeEdit != null) {
            expireTimeEdit.requestFocus();
        }
        if (expireKeyboardBinder != null && expireTimeEdit != null) {
            expireKeyboardBinder.bindEditText(expireTimeEdit);
        }
    }

    /**
     * Hands the payment bean, the order and card display bean, the risk-control entity, the point
     * and, when present, the usable assets to RCInfoValidActivity, started with request code 1 so
     * onActivityResult can close this page on success. The display bean reads the price text that
     * setupViews stored.
     */
    protected void startExoticCardValidation() {
        Intent intent = new Intent();
        intent.setClass(this, RCInfoValidActivity.class);
        PayCreditCardBean payCreditBean = checkSupportedBanks();
        RCIOrderCardBean rciOrderCardBean = buildRciOrderCardBean();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PayCreditCardBean", payCreditBean);
        bundle.putSerializable("RCIOrderCardBean", rciOrderCardBean);
        bundle.putSerializable("RiskControlEntity", riskControlEntity);
        bundle.putSerializable("bundle_key_4_point", point);
        if (usableAsset != null) {
            bundle.putSerializable("usable_asset", usableAsset);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
        PaymentCountlyUtils.logSpotClick("exoticcardPage", "nextstep");
    }

    /**
     * Finds the fee-notice view on first use; the notice is visible only when both the CA cash and
     * the bank service rate are above zero, so a zero rate hides it even for a positive amount.
     */
    public void updateRciRate() {
        if (rciRatePolicyTag == null) {
            rciRatePolicyTag = (TextView) findViewById(R.id.payment_counter_rci_rate_policy_tag);
        }

        String policyTag = RiskControlInfoUtil.buildFeeNotice(payData.getCaProCash(), payData.getBankServiceRate());
        rciRatePolicyTag.setText(policyTag);
        if (payData.getCaProCash() > 0 && payData.getBankServiceRate() > 0) {
            rciRatePolicyTag.setVisibility(View.VISIBLE);
        } else {
            rciRatePolicyTag.setVisibility(View.GONE);
        }
    }

    // 校验持卡人、证件、有效期及CVV，合法的值保存到字段中
    protected boolean checkBaseInputs() {
        // Each check shows its own dialog and stops at the first failure; a value is stored only
        // after it passes, so earlier fields may already be updated when a later one fails.
        if (needCardHolders) {
            String name = holderNameLayout.getText().trim();
            // International cards follow the slash-separated name rules, other cards the 2 to 20
            // character rules.
            if (internationalCardFlag) {
                if (!checkRciHolderName(name)) {
                    return false;
                }
            } else {
                if (!checkHolderName(name)) {
                    return false;
                }
            }
            holderName = name;
        }
        if (needCertificateNo) {
            String certificateNo = certificateNumberLayout.getText().trim();
            if (!checkCertificateNo(certificateNo)) {
                return false;
            }
            certificateNumber = certificateNo;
        }

        // These checks follow setupViews, which inflates expiry and CVV only for types 0 and 1.
        if (bankcardType == 0 || bankcardType == 1) {
            // 过期时间

            if (needExpireDate) {
                //过期时间需要
                String timer = expireTimeEdit.getText().toString();
                // Empty text or no month fails. expireYear and expireMonth come from the text
                // watcher when a complete date has been typed.
                if (!checkExpireValidity(timer)) {
                    return false;
                }
            }

            // CVV码
            if (needCvv) {
                String cvv = verifyCodeLayout.getText();
                if (!checkIdentifyCode(cvv)) {
                    return false;
                }
                cvvCode = cvv;
            }
        }
        return true;
    }

    /**
     * 姓名验证
     */
    protected boolean checkHolderName(String holderName) {
        // Rules in order: non-empty, 2 to 20 characters, no forbidden characters or words, then
        // only Latin letters, CJK ideographs, '*' and '/'. A two-character Chinese name passes; a
        // name containing a digit is rejected at the latest by the final pattern.
        if (PaymentUtil.isEmptyValue(holderName)) {
            PaymentUtil.showDialog(this, getString(R.string.payment_pl_input_holder_name));
            return false;
        } else if (holderName.length() < 2 || holderName.length() > 20) {
            PaymentUtil.showDialog(this, getString(R.string.payment_holdername_format));
            return false;
        } else if (ElongValidator.containsAnyChar(holderName, ElongValidator.SPECIAL_CHARS)
                || ElongValidator.containsAnyWord(holderName, getString(R.string.payment_limitwords))) {
            //注意这里先检查非法字符然后匹配限制词语
            PaymentUtil.showDialog(this, getString(R.string.payment_holdername_illegal));
            return false;
        } else if (!ElongValidator.matchesRegex(holderName, "^[*/a-zA-Z\\u4e00-\\u9fa5]+$")) {
            PaymentUtil.showDialog(this, getString(R.string.payment_name_warning_addcreditcard));
            return false;
        }
        return true;
    }

    /**
     * 正则验证姓名
     */
    protected boolean checkRciHolderName(String holderName) {
        // International names must be non-empty, at most 30 characters and contain '/', never
        // first, last or doubled: "ZHANG/SAN" passes this step while "ZHANGSAN", "/ZHANG" and
        // "A//B" fail. The characters themselves are then checked against pattern type 20 of
        // RiskControlInfoUtil.
        if (PaymentUtil.isEmptyValue(holderName)) {
            PaymentUtil.showDialog(this, getString(R.string.payment_pl_input_holder_name));
            return false;
        } else if (holderName.length() > 30) {
            PaymentUtil.showDialog(this, getString(R.string.payment_rci_holdername_word_limit));
            return false;
        } else if (holderName.startsWith("/") || holderName.endsWith("/") || holderName.contains("//") || !holderName.contains("/")) {
            PaymentUtil.showDialog(this, getString(R.string.payment_rci_holdername_word_format));
            return false;
        } else if (!RiskControlInfoUtil.matchesTypePattern(20, holderName)) {
            PaymentUtil.showDialog(this, getString(R.string.payment_rci_holdername_word_illegal));
            return false;
        }
        return true;
    }

    /**
     * Resets the type to 0 through onValueSelected, which caps the number at 18 characters, and
     * wires the type selector click. On focus loss a non-empty number is run through the ID-card
     * check only while type 0 is selected.
     */
    protected void initCertificateView(View contentView) {
        contentView.findViewById(R.id.certificate_type_select).setOnClickListener(this);
        certificateNumberLayout = (CustomRelativeLayout) contentView.findViewById(R.id.certificate_number);
        idTypeTip = (TextView) contentView.findViewById(R.id.tv_idtype_tip);
        papersTypes = getResources().getStringArray(R.array.payment_papers_type_forcreditcard);
        new ArrayAdapter<String>(this, R.layout.pm_payment_checklist_item, R.id.checklist_item_text, papersTypes);
        onValueSelected(1, 0);
        certificateNumberLayout.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                certificateNumberLayout.handleFocusChange(v, hasFocus);
                String certificateNumber = ((EditText) v).getText().toString();
                if (!hasFocus && !TextUtils.isEmpty(certificateNumber)) {
                    //只针对身份证进行检验
                    if (certificateType == 0) {
                        // Check if certificate number is valid or not only for
                        // china id card
                        if (!ElongValidator.isIdCardNumber(certificateNumber)) {
                            PaymentUtil.showDialog(AddNewBankCardActivity.this,
                                    getString(R.string.payment_idcard_format_error));
                        }
                    }
                }
            }
        });
    }

    /**
     * Type 0 numbers go through the ID-card validator; other types go through the generic
     * certificate check, which is given its own error text.
     */
    protected boolean checkCertificateNo(String certificateNo) {
        if (PaymentUtil.isEmptyValue(certificateNo)) {
            PaymentUtil.showDialog(this, getString(R.string.payment_idnum_error));
            return false;
        } else if (certificateType == 0) {
            // 不为空的情况下，判断其证书类型是否为身份证，如果是，则需进行身份证正则验证
            if (!CreditCardPayUtil.validateIdCard((Activity) this, certificateNo)) {
                return false;
            }
        } else {
            if (!CreditCardPayUtil.validateCertificateNo(this, certificateNo,
                    getString(R.string.payment_certificate_no_illegal))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Empty and malformed numbers get different messages.
     */
    protected boolean checkPhone(String phoneNumber) {
        if (PaymentUtil.isEmptyValue(phoneNumber)) {
            PaymentUtil.showDialog(this, getString(R.string.payment_tel_null));
            return false;
        } else if (!PaymentUtil.isPhoneNumber(phoneNumber)) {
            PaymentUtil.showDialog(this, getString(R.string.payment_tel_warning));
            return false;
        }
        return true;
    }

    /**
     * Type 0 cards never request an SMS code, so the check fails without a dialog for them;
     * otherwise base fields are validated and the phone is stored when the card needs one.
     */
    protected boolean checkInputsForMsgCode() {
        if (bankcardType != 0) {
            if (!checkBaseInputs()) {
                return false;
            }
            if (needCardHoldersPhone) {
                String phone = phoneLayout.getText();
                if (!checkPhone(phone)) {
                    return false;
                }
                phoneNumber = phone;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Same checks as before an SMS request, plus a non-empty SMS code; unlike that check, there is
     * no card-type gate here.
     */
    protected boolean checkInputsForPay() {
        if (!checkBaseInputs()) {
            return false;
        }

        if (needCardHoldersPhone) {
            String phone = phoneLayout.getText();
            if (!checkPhone(phone)) {
                return false;
            }
            phoneNumber = phone;
        }

        String mObtainMessageCode = msgCodeLayout.getText();
        if (!checkMsgCode(mObtainMessageCode)) {
            return false;
        }
        return true;
    }

    /**
     * An empty list only shows a dialog and leaves bankListPending set; otherwise the keyboard is
     * hidden, the popup opens with the list and the pending flag is cleared.
     */
    protected void showSupportBankList(List<BankCardTypeInfo> bankCardTypeInfos) {
        if (PaymentUtil.isEmptyValue(bankCardTypeInfos)) {
            PaymentUtil.showDialog(this, getString(R.string.payment_no_support_bankcard));
        } else {
            PaymentUtil.hideKeyboard(this);
            AddNewCardUtil.popupSupportCard(this, getString(R.string.payment_support_bankcard), new BankCardSupportNewAdapter(this,
                    bankCardTypeInfos), 6);
            bankListPending = false;
        }
    }

    // 校验CA支持后，按银行卡类型进入对应的支付流程
    protected void showPciContainer() {
        // If CA is on but the card cannot use it, the dialog text depends on whether the card is
        // debit (type 2) or credit.
        if (payData.isCAOpen() && !supportCa) {
            PaymentUtil.showDialog(this, bankcardType == 2 ? getString(R.string.payment_nosupport_ca_with_debit)
                    : getString(R.string.payment_nosupport_ca_with_credit));
            return;
        }
        // Type 0 pays directly, types 1 and 2 take the SMS confirmation path, and any other type
        // does nothing.
        if (bankcardType == 0) {
            submitCardForPay();
        } else if (bankcardType == 1 || bankcardType == 2) {
            submitCardForConfirm();
        }
    }

    /**
     * 组装提交用的银行卡信息
     */
    protected RequestCreditCardInfo buildCreditCardInfo() {
        // Card capability flags are sent as 1 or 0, and the bank name comes from the debit or
        // credit name map by cardCategoryId.
        CreditCardType creditCardType = new CreditCardType();
        creditCardType.Id = String.valueOf(cardCategoryId);
        creditCardType.Name = getBankName(cardCategoryId, bankcardType);
        creditCardType.Cvv = needCvv ? 1 : 0;
        creditCardType.IdentityCard = needCertificateNo ? 1 : 0;
        creditCardType.ProductCode = productCode;
        creditCardType.ProductSubCode = productSubCode;

        RequestCreditCardInfo creditCardInfo = new RequestCreditCardInfo();
        creditCardInfo.CreditCardType = creditCardType;
        creditCardInfo.HolderName = holderName;
        creditCardInfo.CreditCardNumber = cardNumber2;
        // getCertificateNumber encrypts the number, or returns null when there is none.
        creditCardInfo.CertificateType = getCertificateTypeId();
        creditCardInfo.CertificateNumber = getCertificateNumber();
        creditCardInfo.VerifyCode = cvvCode;
        creditCardInfo.ExpireYear = expireYear;
        creditCardInfo.ExpireMonth = expireMonth;
        creditCardInfo.extCardInfo = new ExtCardInfo();
        return creditCardInfo;
    }

    /**
     * 根据是否国际卡设置持卡人姓名提示
     *
     * @param hasFocus 是否国际卡
     * @name updateHolderNameHint
     */
    protected void updateHolderNameHint(boolean hasFocus) {
        // A true argument selects the international-card hint and shows the holder-name help icon;
        // false restores the normal hint and hides it. Both views may still be null before
        // setupViews inflates them.
        if (hasFocus) {
            if (holderNameLayout != null) {
                holderNameLayout.setHint(R.string.payment_creditcard_rci_holdername_tip);
            }
            if (holderNameDetailIcon != null) {
                holderNameDetailIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (holderNameLayout != null) {
                holderNameLayout.setHint(R.string.payment_creditcard_holdername_tip);
            }
            if (holderNameDetailIcon != null) {
                holderNameDetailIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wires the CVV field inflated by setupViews and its help icon.
     */
    protected void initCvvView(View contentView) {
        verifyCodeLayout = (CustomRelativeLayout) contentView.findViewById(R.id.verify_code);
        // Caps CVV entry at 4 characters and routes it through the custom number keyboard.
        verifyCodeLayout.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
        cvvDetailIcon = contentView.findViewById(R.id.payment_iv_cvv_detail);
        cvvDetailIcon.setOnClickListener(this);
        cvvKeyboardBinder.bindEditText(verifyCodeLayout.getEditText());
    }

    /**
     * The text watcher writes expireDate, expireMonth and expireYear only when it reports a
     * finished date, so the fields keep the last complete value while the text keeps changing;
     * checkExpireValidity compares them with the current text.
     */
    protected void initExpireView(View contentView) {
        //激活
        expireTimeSelect = contentView.findViewById(R.id.creditcard_expiretime_select);
        expireTimeSelect.setOnClickListener(this);
        expireTimeEdit = (PaymentClearEditText) contentView.findViewById(R.id.common_newcreditcard_expire_time);
        expireDetailIcon = contentView.findViewById(R.id.payment_iv_expire_detail);
        expireDetailIcon.setOnClickListener(this);
        expireTimeEdit.addTextChangedListener(new CreditCardTextWatcher(expireTimeEdit,
                new CreditCardTextWatcher.OnCreditCardExpireDataFinishedListener() {
            @Override
            public void onExpireDataFinished(CreditCardTextWatcher.ExpireEntity entity) {
                expireDate = entity.getExpireDate();
                expireMonth = entity.getMonth();
                expireYear = entity.getYear();
            }
        }));
        expireKeyboardBinder.bindEditText(expireTimeEdit);
    }

    /**
     * Returns the encrypted number for requests, or null when none was entered or the card needed
     * none.
     */
    protected String getCertificateNumber() {
        if (!PaymentUtil.isEmptyValue(certificateNumber)) {
            return PaymentUtil.encrypt(certificateNumber);
        }
        return null;
    }

    /**
     * Builds the credit card payment bean from payData and the validated card fields; the service
     * charge uses the same roundedProduct of CA cash and rate as the amount shown in setupViews.
     */
    protected PayCreditCardBean checkSupportedBanks() {
        PayCreditCardBean mCreditCardBean = new PayCreditCardBean();
        mCreditCardBean.orderId = payData.getOrderId();
        mCreditCardBean.caAmount = payData.getCaPayAmount();
        mCreditCardBean.isSeconedCashPay = payData.isSeconedCashPay;
        mCreditCardBean.pointAmount = payData.pointAmount;
        mCreditCardBean.pointOpen = payData.pointOpen;
        mCreditCardBean.notifyUrl = payData.getNotifyUrl();
        mCreditCardBean.tradeToken = payData.getTradeToken();
        mCreditCardBean.bizType = payData.getBizType();
        RequestCreditCardInfo creditCardInfo = buildCreditCardInfo();
        mCreditCardBean.creditCardInfo = creditCardInfo;
        mCreditCardBean.totalPrice = payData.getTotalPrice();
        mCreditCardBean.isOpenCA = payData.isCAOpen();
        mCreditCardBean.caPayAmount = payData.getCaPayAmount();
        mCreditCardBean.pointPayAmount = payData.pointAmount;
        mCreditCardBean.productId = paymentProductId;
        mCreditCardBean.isSaveCardHistory = payData.isSaveCardHistory();
        mCreditCardBean.cc_customer_service_amt = RiskControlInfoUtil.roundedProduct(payData.getCaProCash(),
                payData.getBankServiceRate());
        return mCreditCardBean;
    }

    /**
     * 检查期限是否有效
     */
    protected boolean checkExpireValidity(String validity) {
        // expireYear and expireMonth keep the last complete date typed; text edited since then
        // (e.g. "12/3" after "09/29") no longer shows them and fails too.
        if (PaymentUtil.isEmptyValue(validity) || expireMonth == 0
                || !validity.equals(String.format(Locale.US, "%02d/%02d", expireMonth, expireYear % 100))) {
            // Reached when the text is empty, no month was captured, or the text differs from the
            // zero-padded month and two-digit year: month 9 with year 2029 expects "09/29", and
            // year 2005 expects "09/05".
            PaymentUtil.showDialog(this, getString(R.string.payment_choose_validity));
            return false;
        }
        return true;
    }

    /**
     * Needs setupViews to have stored the price text on payData. The card number is decrypted and
     * formatted for display, and type 2 is labelled debit.
     */
    protected RCIOrderCardBean buildRciOrderCardBean() {
        RCIOrderCardBean rciOrderCardBean = new RCIOrderCardBean();
        rciOrderCardBean.rciPriceTag = "应付款";
        rciOrderCardBean.rciPrice = payData.getStillNeddPayPriceStr();
        rciOrderCardBean.bankCardTypeInfo = SupportBankUtil.findBankCardType(String.valueOf(cardCategoryId), payData.bankCardTypeInfos);
        rciOrderCardBean.bankName = getBankName(cardCategoryId, bankcardType);
        rciOrderCardBean.bankType = bankcardType == 2 ? getString(R.string.payment_debit_card) : getString(R.string.payment_credit_card);
        rciOrderCardBean.bankNumber = BankCardUtil.formatCardNumber(PaymentUtil.decryptString(cardNumber2));
        return rciOrderCardBean;
    }

    /**
     * The international flag is on only for the value 1; the rate is stored before updateRciRate
     * so the notice reflects it, and entering collect mode logs the risk-control page open right
     * away.
     */
    protected void applyVerifyResponse(VerifyCreditCardForNewResponse response) {
        internationalCardFlag = response.getInternationalCard() == 1;
        updateHolderNameHint(internationalCardFlag);

        setBankServiceRate(response.getBankServiceRate());
        updateRciRate();

        riskControlEntity = response.getRiskControlEntity();

        collectIntercardFlag = response.getCollectIntercardInfo() == 1 ? true : false;
        if (collectIntercardFlag) {
            PaymentCountlyUtils.logPageOpen("exoticcardPage", getClass().getSimpleName());
        }
    }

    /**
     * Builds one pop entry per non-null certificate; entries with type id 0 are marked selected
     * and the last of them becomes selectedCertificate, setting certificateType. Picking an entry
     * takes the certificate at the same position in the list and updates the type and the tip.
     */
    private void setupCertificatePopup(final List<CertificateOfBank> certificates) {
        popEntities = new ArrayList<WithdrawPopWindow.PopEntity>();
        if (!PaymentUtil.isEmptyList(certificates)) {
            WithdrawPopWindow.PopEntity popEntity;
            for (CertificateOfBank certificate : certificates) {
                if (certificate != null) {
                    popEntity = new WithdrawPopWindow.PopEntity();
                    if (certificate.certificateTypeId == 0) {//设置默认证件类型为身份证
                        popEntity.setSelected(true);
                        selectedCertificate = certificate;
                        certificateType = selectedCertificate.certificateTypeId;
                    }
                    popEntity.setText(certificate.certificateTypeName);
                    popEntities.add(popEntity);
                }
            }
        }
        certificatePopWindow = new WithdrawPopWindow(this, popEntities, new WithdrawPopWindow.OnPopSelecedListener() {

            @Override
            public void onPopSelected(WithdrawPopWindow.PopEntity entity, int pos) {
                if (!PaymentUtil.isEmptyList(certificates)) {
                    selectedCertificate = certificates.get(pos);
                    certificateType = selectedCertificate.certificateTypeId;
                    idTypeTip.setText(selectedCertificate.certificateTypeName);
                }
            }
        });
        certificatePopWindow.setTitle("选择证件类型");
        certificatePopWindow.setBackgroundColorRes(R.color.pm_color_F4F4F4);
        certificatePopWindow.setOutsideTouchable(true);
    }

    /**
     * Runs for 60 seconds with one-second ticks; each tick disables the button and shows the whole
     * seconds left, e.g. 45500 ms shows 45. When it ends, the button is enabled again with the
     * re-request text.
     */
    protected void startMsgCodeCountDown(final Button button) {
        new CountDownTimer(60 * 1000, 1 * 1000) {
            @Override
            public void onFinish() {
                button.setText(getString(R.string.payment_reget_identifying_code));
                button.setEnabled(true);
            }

            @Override
            @SuppressLint("StringFormatMatches")
            public void onTick(long millisUntilFinished) {
                button.setText(getString(R.string.regetcodeaftertips, millisUntilFinished / 1000l));
                button.setEnabled(false);
            }
        }.start();
    }

    /**
     * Copies the card's kind, ids and product codes; each need flag and supportCa is true only for
     * 1, and 0 or any other value means false.
     */
    protected void applyCardFlags(VerifyCreditCardForNewResponse response) {
        bankcardType = response.getBankcardType();
        cardCategoryId = response.getCardCategoryId();
        paymentProductId = response.getPaymentProductId();
        productCode = response.getProductCode();
        productSubCode = response.getProductSubCode();
        needCvv = response.getNeedCvv() == 1;
        needCertificateNo = response.getNeedCertificateNo() == 1;
        needCardHolders = response.getNeedCardHolders() == 1;
        needExpireDate = response.getNeedExpireDate() == 1;
        needCardHoldersPhone = response.getNeedCardHoldersPhone() == 1;
        supportCa = response.getSupportCa() == 1;
    }

    /**
     * A null, zero or negative rate is stored as a rounded 0.0, so -0.5 and null both give no
     * service fee, while a positive rate such as 0.006 is stored as given.
     */
    protected void setBankServiceRate(BigDecimal bankServiceRate) {
        if (payData == null) {//如果走流程则不会出现
            return;
        }

        if (PaymentUtil.isEmptyValue(bankServiceRate) || bankServiceRate.doubleValue() <= 0) {
            payData.setBankServiceRate(PaymentUtil.roundToTwoDecimals(0.0));
        } else {
            payData.setBankServiceRate(bankServiceRate.doubleValue());
        }
    }

    /**
     * Fills the bank info section from the cached type matched by cardCategoryId; icon and name
     * stay unset when there is no match. cardNumber2 takes the base class's normalizedNumber here
     * and is what later requests send; the displayed number is its decrypted, formatted form.
     */
    protected void initBankCardInfo(View contenView) {
        bankIcon = (ImageView) contenView.findViewById(R.id.iv_bankcard_icon);
        BankCardTypeInfo bankCardType = SupportBankUtil.findBankCardType(String.valueOf(cardCategoryId),
                payData.bankCardTypeInfos);

        bankNameText = (TextView) contenView.findViewById(R.id.tv_bankcard_name);
        if (bankCardType != null) {
            SupportBankUtil.showBankIcon(bankIcon, bankCardType);
            bankNameText.setText(bankCardType.name);
        }

        bankTypeText = (TextView) contenView.findViewById(R.id.tv_bankcard_type);
        bankTypeText.setText(getString(bankcardType == 2 ? R.string.payment_debit_card : R.string.payment_credit_card));

        cardNumber2 = normalizedNumber;
        String cardNumber = BankCardUtil.formatCardNumber(PaymentUtil.decryptString(cardNumber2));

        cardNumberText = (TextView) contenView.findViewById(R.id.tv_bankcard_number);
        cardNumberText.setText(cardNumber);

        // Hides the change-pay-method stub in this section.
        View layoutViewStub = contenView.findViewById(R.id.payment_change_paymethod_mvt_new_viewstub);
        layoutViewStub.setVisibility(View.GONE);
        contenView.findViewById(R.id.payment_change_paymethod_mvt_new);
    }

    /**
     * Type 2 reads the debit name map and any other type the credit map, both keyed by bank id.
     */
    protected String getBankName(int id, int bankcardType) {
        return bankcardType == 2 ? payData.getBankNamesDebit().get(id)
                : payData.getBankNamesCredit().get(id);
    }

    /**
     * Changes the text only in collect mode; otherwise the confirm text set just before stays.
     */
    protected void setNextButtonText(boolean collectIntercardInfo) {
        if (collectIntercardInfo) {
            nextButton2.setText(R.string.payment_next_step);
        }
    }

    /**
     * Maps pay kind 0 to 8001, 4 to 8002 and every other kind to 8003.
     */
    public int getPaymentRequestCode(int payKind) {
        int requestCode = 8003;
        switch (payKind) {
        case 0:
            requestCode = 8001;
            break;
        case 4:
            requestCode = 8002;
            break;
        default:
            break;
        }
        return requestCode;
    }

    /**
     * Wraps the base creation call with performance tracing hooks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Wraps the base restart call with performance tracing hooks.
     */
    @Override
    public void onRestart(){
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Reports the activity start to the state monitor around the base start call.
     */
    @Override
    public void onStart(){
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
