/*
 * Abstract base for the bank card entry states on the payment counter screen. It extends
 * Observable and serves as the click listener for every control it binds, so a subclass supplies
 * onClick. Each bind*View method takes an item view, looks up one group of controls and adds
 * length limits or filters. Some of them add focus-loss checks that show a dialog for bad input.
 * Entered expiry values are kept in protected fields, shared with the subclass and with
 * BankCardDateListener. The constructor sets only the activity; paymentDataBus, bankCode, cardType
 * and cardNumber must be set before bindCardView runs.
 */
package com.velralio.payment.extraction.state.card;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.payment.PaymentConfig;
import com.velralio.payment.booking.utils.SupportBankUtil;
import com.velralio.payment.customview.CreditCardTextWatcher;
import com.velralio.payment.customview.PaymentClearEditText;
import com.velralio.payment.entity.BankCardTypeInfo;
import com.velralio.payment.entity.BankcardHistory;
import com.velralio.payment.entity.PaymentSortBankCardInfo;
import com.velralio.payment.extraction.PaymentDataBus;
import com.velralio.payment.extraction.state.BankCardUtil;
import com.velralio.payment.keyboard.numberkeyboard.NumberKeyboardBinder;
import com.velralio.payment.paymethod.creditcard.CreditCardPayUtil;
import com.velralio.payment.utils.CustomRelativeLayout;
import com.velralio.payment.utils.ElongValidator;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Observable;

public abstract class BankCardBaseState extends Observable implements View.OnClickListener{

    /**
     * These are not final. bindCardView compares cardType with the literal 2 rather than with
     * debitCardType.
     */
    protected static int creditCardType = 1;
    protected static int debitCardType = 2;

    protected AbsPaymentCounterActivity counterActivity;
    /**
     * Starts as credit (1).
     */
    protected int currentCardType= creditCardType;
    protected boolean holderNameValid;
    protected boolean cvvValid;
    protected boolean expireValid;
    protected boolean phoneValid;
    protected boolean msgCodeValid;
    protected boolean agreementChecked;
    /**
     * Written by the expiry text watcher in bindExpireView and by BankCardDateListener.
     */
    protected String expireDate;
    protected int expireYear, expireMonth;
    protected NumberKeyboardBinder numberKeyboardBinder;
    protected int bankCode;
    protected int cardState;
    protected PaymentSortBankCardInfo sortBankCardInfo;
    protected int cardType;
    protected String cardNumber;
    protected String cardHolderName;
    protected String pendingText;
    protected BankcardHistory historyCard;
    protected View changePayMethodView;
    protected ImageView bankIconView;
    protected TextView bankNameText;
    protected TextView cardTypeText;
    protected TextView cardNumberText;
    protected LinearLayout certificateTypeSelect;
    protected TextView idTypeTipText;
    protected String certificateNumber;
    /**
     * Type 0 is the only type whose number is checked with ElongValidator on focus loss.
     */
    protected int certificateType=0;
    protected int certificateTypeIndex;
    protected CustomRelativeLayout holderNameLayout;
    protected ImageView holderNameDetailIcon;
    protected TextView holderNameText;
    protected String holderNameInput;
    protected CustomRelativeLayout certificateNumberLayout;
    protected CheckedTextView commonCardCheck;
    protected TextView instructionText;
    protected PaymentDataBus paymentDataBus;
    protected String inputText="";
    /**
     * This is static, so each constructor overwrites it. It holds the name of the most recently
     * created state, shared by all instances.
     */
    protected static String className = "";
    protected View expireTimeSelectView;
    protected PaymentClearEditText expireEditText;
    protected View expireDetailView;
    protected String cardNumberInput;
    protected String phoneNumberInput;
    protected String certificateInput;
    protected PaymentClearEditText extraEditText;
    protected CustomRelativeLayout lastFourLayout;
    protected View cvvDetailView;
    protected CustomRelativeLayout cvvLayout;
    protected CustomRelativeLayout phoneLayout;
    protected String cardHolderText;
    protected CustomRelativeLayout msgCodeLayout;
    protected Button msgCodeButton;

    public BankCardBaseState(AbsPaymentCounterActivity activity) {
        // getCanonicalName uses the runtime subclass and returns null for an anonymous subclass.
        className = this.getClass().getCanonicalName();
        counterActivity = activity;
    }

    protected void bindHolderNameView(View itemView) {
        holderNameLayout = itemView.findViewById(R.id.payment_holder_name);
        // The layout's own focus handling runs first. Checks happen only on focus loss and only
        // for non-empty text. The result is a dialog; no validity flag is set here.
        holderNameLayout.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                holderNameLayout.handleFocusChange(view, hasFocus);
                // Safe cast, because the listener is attached to the layout's EditText.
                EditText eInput = (EditText) view;
                String inputText=eInput.getText().toString();
                if(!hasFocus){
                    //validate
                    if(!TextUtils.isEmpty(inputText)) {
                        if(!isHolderNameOptional()){
                            int length = inputText.length();
                            // Inclusive range 2 to 20: a 1-character or 21-character name shows
                            // the format dialog. Subclasses skip this through
                            // isHolderNameOptional.
                            boolean nameLength = (length >= 2 && length <= 20);
                            if(!nameLength){
                                PaymentUtil.showDialog(counterActivity, counterActivity.getString(R.string.payment_holdername_format));
                            }

                        }
                    }
                }
            }
        });
        holderNameDetailIcon = (ImageView) itemView.findViewById(R.id.payment_rci_holdername_detail);
        // Clicks are routed to this object's onClick, which the subclass implements.
        holderNameDetailIcon.setOnClickListener(BankCardBaseState.this);
    }

    protected void bindCardView(View itemView) {
        bankIconView = (ImageView) itemView.findViewById(R.id.iv_bankcard_icon);
        // bankCode is turned into a string for the lookup. The result's name is read directly, so
        // a matching entry must exist in paymentDataBus.bankCardTypeInfos.
        BankCardTypeInfo curBankCardTypeInfo=CreditCardPayUtil.findBankCardTypeInfo(bankCode + "", paymentDataBus.bankCardTypeInfos);
        SupportBankUtil.showBankIcon(bankIconView, curBankCardTypeInfo);
        bankNameText = (TextView) itemView.findViewById(R.id.tv_bankcard_name);
        bankNameText.setText(curBankCardTypeInfo.name);
        cardTypeText = (TextView) itemView.findViewById(R.id.tv_bankcard_type);
        // Only cardType 2 shows the debit label. Every other value, including 0, shows credit.
        cardTypeText.setText(cardType == 2
                ?
                counterActivity.getString(R.string.payment_debit_card)
                :
                counterActivity.getString(R.string.payment_credit_card));
        TextView cardStateDescText = (TextView) itemView.findViewById(R.id.tv_card_state_desc);
        // cardNumber is held in encrypted form and is decrypted only for display formatting.
        String card = PaymentUtil.decryptString(cardNumber);
        String formatCard = BankCardUtil.formatCardNumber(card);
        cardNumberText = (TextView) itemView.findViewById(R.id.tv_bankcard_number);
        cardNumberText.setText(formatCard);
        // This view is made visible before payment_change_paymethod_mvt_new is looked up. If it is
        // a ViewStub, that call inflates the view the next lookup needs.
        itemView.findViewById(R.id.payment_change_paymethod_mvt_new_viewstub).setVisibility(View.VISIBLE);
        changePayMethodView = itemView.findViewById(R.id.payment_change_paymethod_mvt_new);
        changePayMethodView.setOnClickListener(BankCardBaseState.this);
        // Only looked up here; its text is set elsewhere.
        holderNameText = (TextView) itemView.findViewById(R.id.tv_bankcard_holdername);
    }

    protected void bindCertificateView(View itemView) {
        // 证件
        itemView.findViewById(R.id.certificate_type_select).setOnClickListener(BankCardBaseState.this);
        certificateNumberLayout = (CustomRelativeLayout) itemView.findViewById(R.id.certificate_number);
        idTypeTipText = (TextView) itemView.findViewById(R.id.tv_idtype_tip);
        certificateTypeSelect = (LinearLayout) itemView.findViewById(R.id.certificate_type_select);
        certificateNumberLayout.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                certificateNumberLayout.handleFocusChange(view,hasFocus);
                EditText editText = (EditText) view;
                String idNumber=editText.getText().toString();
                if(!hasFocus){
                    //validate
                    if(!TextUtils.isEmpty(idNumber)) {
                        // Other certificate types pass through unchecked on focus loss.
                        if (certificateType == 0) {
                            if (!ElongValidator.isIdCardNumber(idNumber)) {
                                PaymentUtil.showDialog(counterActivity, counterActivity.getString(R.string.payment_idcard_format_error));
                            }
                        }
                    }
                }
            }
        });
    }

    protected void bindInstructionView(View itemView) {
        instructionText = (TextView) itemView.findViewById(R.id.quick_pay_instruction);
        // The span offsets below depend on this exact text. Offsets 4 to 14 cover 《 through 》, at
        // indices 4 to 13. Changing the wording means updating both setSpan calls.
        String plainText="我已阅读《快捷支付用户协议》并同意开通快捷支付";

        SpannableString sp = new SpannableString(plainText);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                // Opens the web view activity configured in PaymentConfig, with the agreement's
                // URL and title as extras.
                Intent intent = new Intent(counterActivity, PaymentConfig.getWebViewActivityClass());
                intent.putExtra("url", "http://agreement.example/FastPay");
                intent.putExtra("title", "快捷支付用户协议");
                counterActivity.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // ClickableSpan underlines by default; this keeps the blue link text plain.
                ds.setUnderlineText(false);
            }
        }, 4, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(counterActivity.getResources()
                .getColor(R.color.pm_payment_common_blue)), 4, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Stops LinkMovementMethod from drawing a coloured highlight behind the link when it is
        // tapped.
        instructionText.setHighlightColor(Color.TRANSPARENT);
        // The text is appended to what the TextView already holds, so binding twice would repeat
        // the sentence.
        instructionText.append(sp);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        instructionText.setMovementMethod(LinkMovementMethod.getInstance());
        // Taps outside the link also go to this object's onClick.
        instructionText.setOnClickListener(this);
    }

    protected void bindCvvView(View itemView) {
        cvvLayout = (CustomRelativeLayout) itemView.findViewById(R.id.verify_code);
        // CVV is limited to 4 chars. setFilters replaces any filters the layout already had.
        cvvLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        // The CVV help icon shares the common click listener.
        cvvDetailView = itemView.findViewById(R.id.payment_iv_cvv_detail);
        cvvDetailView.setOnClickListener(BankCardBaseState.this);
    }

    protected void bindExpireView(View itemView) {
        expireTimeSelectView = itemView.findViewById(R.id.creditcard_expiretime_select);
        expireTimeSelectView.setOnClickListener(BankCardBaseState.this);
        expireEditText = itemView.findViewById(R.id.common_newcreditcard_expire_time);
        // 为支付日历输入框添加格式化属性
        CreditCardTextWatcher creditCardTextWatcher = new CreditCardTextWatcher(
                expireEditText, new CreditCardTextWatcher.OnCreditCardExpireDataFinishedListener() {
            @Override
            public void onExpireDataFinished(CreditCardTextWatcher.ExpireEntity expireEntity) {
                expireDate = expireEntity.getExpireDate();
                expireMonth = expireEntity.getMonth();
                expireYear = expireEntity.getYear();
            }
        });
        expireEditText.addTextChangedListener(creditCardTextWatcher);
        expireDetailView = itemView.findViewById(R.id.payment_iv_expire_detail);
        expireDetailView.setOnClickListener(BankCardBaseState.this);
        // focusExpireInput and onBackPressed rely on this binder, so bindExpireView must run first
        // for them to use it.
        numberKeyboardBinder = new NumberKeyboardBinder(counterActivity);
        numberKeyboardBinder.bindEditText(expireEditText);
    }

    protected void bindLastFourView(View itemView) {
        lastFourLayout = (CustomRelativeLayout) itemView.findViewById(R.id.payemnt_card_last_four_number);
        // Numeric, single line and at most 4 digits. setFilters replaces any filters the layout
        // already had.
        lastFourLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        lastFourLayout.getEditText().setSingleLine();
        lastFourLayout.getEditText().setMaxLines(1);
        lastFourLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
    }

    /**
     * 绑定常用卡勾选框
     */
    protected void bindCommonCardView(View itemView) {
        commonCardCheck = (CheckedTextView) itemView.findViewById(R.id.ctv_payment_common_card);
        commonCardCheck.setOnClickListener(BankCardBaseState.this);
    }

    /**
     * Returns false when bindCommonCardView was never called.
     */
    protected boolean isCommonCardChecked() {
        if (commonCardCheck != null) {
            return commonCardCheck.isChecked();
        }
        return false;
    }

    protected void bindPhoneView(View itemView) {
        phoneLayout = (CustomRelativeLayout) itemView.findViewById(R.id.phone_number);
        // At most 11 digits. On focus loss, non-empty text that fails PaymentUtil.isPhoneNumber
        // shows a warning dialog.
        phoneLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneLayout.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                phoneLayout.handleFocusChange(view, hasFocus);
                EditText editText = (EditText) view;
                String phoneNumber = editText.getText().toString();
                if (!hasFocus) {
                    // validate
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        if (!PaymentUtil.isPhoneNumber(phoneNumber)) {
                            PaymentUtil.showDialog(counterActivity, counterActivity.getString(R.string.payment_tel_warning));
                        }
                    }
                }
            }
        });
    }

    protected void bindMsgCodeView( View itemView) {
        msgCodeLayout = (CustomRelativeLayout) itemView.findViewById(R.id.et_payment_show_msgcode);
        msgCodeButton = (Button) itemView.findViewById(R.id.bt_payment_get_msgCode);
        // Requesting the message code is handled by the subclass's onClick.
        msgCodeButton.setOnClickListener(this);
    }

    protected boolean isHolderNameOptional(){
        // Subclasses return true to skip the holder name length check.
        return false;
    }

    protected  void focusExpireInput(){
        // Moves focus to the expiry field and re-binds the number keypad to it. It needs
        // bindExpireView to have run first.
        expireEditText.requestFocus();
        numberKeyboardBinder.bindEditText(expireEditText);
    }


    /** The back key first closes an open keypad (true: used up). */
    public boolean onBackPressed() {
        // Returns false when no keypad binder exists; otherwise the binder decides whether it used
        // the back key.
        return numberKeyboardBinder != null && numberKeyboardBinder.handleBackKey();
    }
}
