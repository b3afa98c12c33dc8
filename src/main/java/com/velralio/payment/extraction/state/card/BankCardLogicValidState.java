/*
 * Turns the per-field checks into whole-form checks for a new card or a stored (history) card. The
 * checks then feed the accepted values into the request the payment is sent with.
 * applyVerifyResponse must run first, since its need* flags and bankCardType decide which fields
 * each validateX method reads. Those methods store trimmed or accepted input in holderName,
 * certificateNo, verifyCode, holderPhone and cardLast4Num. buildCreditCardInfo later reads those
 * fields. onClick routes the counter's buttons, and both the next-step button and the controller's
 * payment callback end in the subclass's submitPayment. The constructor registers the controller
 * as an observer, and notifyStateChanged pushes a type code to it.
 */
package com.velralio.payment.extraction.state.card;

import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;
import com.velralio.payment.entity.PaymentSortBankCardInfo;
import com.velralio.payment.utils.CustomRelativeLayout;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.velralio.android.payment.R;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.payment.dialogutil.BookingPaymentDetailDialog;
import com.velralio.payment.entity.CreditCardType;
import com.velralio.payment.entity.PaymentSortBankCardInfo;
import com.velralio.payment.entity.PaymentSortInfo;
import com.velralio.payment.entity.RequestCreditCardInfo;
import com.velralio.payment.entity.VerifyCreditCardForNewResponse;
import com.velralio.payment.extraction.PaymentDataBus;
import com.velralio.payment.extraction.PaymentServiceController;
import com.velralio.payment.extraction.state.BankCardUtil;
import com.velralio.payment.extraction.state.PayMethodUtil;
import com.velralio.payment.extraction.state.method.NewCashDeskPayMethodAdapter;
import com.velralio.payment.riskcontrol.rcitool.ExtCardInfo;
import com.velralio.payment.utils.AndroidLWavesTextView;
import com.velralio.payment.utils.PaymentCallback;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 具备逻辑合法性校验的抽象接口，以及一些公共操作的实现
 */
@NBSInstrumented
public abstract class BankCardLogicValidState extends BankCardFieldValidState {

    /**
     * Shared with the pay-method popup and the payment callback; set once in the constructor.
     */
    protected PaymentServiceController paymentServiceController;

    // ---- the card form's state (set from the card check answer and the form; read by the sub-states) ----
    protected static final int HISTORY_CARD = 1;
    /**
     * cardState is compared with these two values; a cardState equal to neither gets no history or
     * new-card branch in getCertificateType, getCertificateNo and the click logging.
     */
    protected static final int NEW_CARD = 2;
    protected int bankCardType;
    protected int cardCategoryId;
    protected int paymentProductId;
    protected String productCode;
    protected String productSubCode;
    protected boolean needCvv;
    protected boolean needCertificateNo;
    protected boolean needCardHolders;
    protected boolean needExpireDate;
    protected boolean needCardHoldersPhone;
    protected boolean supportCa;
    protected String holderName;
    protected String verifyCode;
    protected String certificateNo;
    protected String holderPhone;
    protected String cardLast4Num;
    protected String presetMobile;
    protected PaymentSortBankCardInfo selectedCardInfo;
    protected CustomRelativeLayout certificateNoLayout;
    protected CustomRelativeLayout lastFourNumLayout;
    protected TextView expireDateView;
    protected EditText historyIdNumberEdit;
    protected CheckedTextView commonCardCheckView;

    /** A card issued abroad (its holder name rules differ); the risk-control state knows from the card check. */
    protected boolean isInternationalCard() {
        return false;
    }

    protected double totalPrice;
    protected String orderId;
    protected Intent orderIntent;
    protected ScrollView sideScrollView;
    protected AndroidLWavesTextView nextStepButton;
    protected ScrollView topScrollView;
    protected ScrollView bottomScrollView;

    /**
     * Kept so the adapter's item click can dismiss the popup that showCashDeskPopup opened.
     */
    PopupWindow payMethodPopup;

    /**
     * Lets the controller trigger the same submitPayment path as the next-step button.
     */
    protected PaymentCallback paymentCallback = new PaymentCallback() {

        @Override
        public void onPayment(Object o) {
            submitPayment();
        }
    };

    public BankCardLogicValidState(AbsPaymentCounterActivity counterActivity,
                                   PaymentServiceController paymentServiceController) {
        super(counterActivity);

        // Reads orderId and totalPrice from the launching intent before anything else; a missing
        // totalPrice extra becomes 0.
        initOrderData();
        this.paymentServiceController = paymentServiceController;
        this.paymentServiceController.setPaymentCallback(paymentCallback);
        addObserver(paymentServiceController);
    }

    private void showBookingDetailDialog(int type) {
        BookingPaymentDetailDialog bookingPaymentDetailDialog = new BookingPaymentDetailDialog(counterActivity, type);
        bookingPaymentDetailDialog.show();
    }

    private void initOrderData() {
        orderIntent = counterActivity.getIntent();
        orderId = orderIntent.getStringExtra("orderId");
        totalPrice = orderIntent.getDoubleExtra("totalPrice", 0);
    }


    /**
     * 保存校验卡接口返回的卡信息以及各项输入需求标记
     */
    protected void applyVerifyResponse(VerifyCreditCardForNewResponse response) {
        // Each need/support flag is true only when the response value is exactly 1, so 0 or any
        // other value turns that input off.
        this.bankCardType = response.getBankcardType();
        this.cardCategoryId = response.getCardCategoryId();
        this.paymentProductId = response.getPaymentProductId();
        this.productCode = response.getProductCode();
        this.productSubCode = response.getProductSubCode();
        this.needCvv = response.getNeedCvv() == 1;
        this.needCertificateNo = response.getNeedCertificateNo() == 1;
        this.needCardHolders = response.getNeedCardHolders() == 1;
        this.needExpireDate = response.getNeedExpireDate() == 1;
        this.needCardHoldersPhone = response.getNeedCardHoldersPhone() == 1;
        this.supportCa = response.getSupportCa() == 1;
    }

    /**
     * Reads the values stored by the validateX methods, so it must run after a successful
     * validation or holderName and verifyCode stay null. Cvv and IdentityCard go back to 1/0 from
     * the boolean flags. The certificate fields come from getCertificateType and getCertificateNo,
     * which choose between the history card and form input.
     */
    protected RequestCreditCardInfo buildCreditCardInfo() {
        // 构造信用卡信息
        CreditCardType creditCardType = new CreditCardType();
        creditCardType.Id = String.valueOf(cardCategoryId);
        creditCardType.Name = BankCardUtil.getBankName(paymentDataBus, cardCategoryId, bankCardType);
        creditCardType.Cvv = needCvv ? 1 : 0;
        creditCardType.IdentityCard = needCertificateNo ? 1 : 0;
        creditCardType.ProductCode = productCode;
        creditCardType.ProductSubCode = productSubCode;

        RequestCreditCardInfo creditCardInfo = new RequestCreditCardInfo();
        creditCardInfo.CreditCardType = creditCardType;
        creditCardInfo.HolderName = holderName;
        creditCardInfo.CreditCardNumber = cardNumber;
        creditCardInfo.CertificateType = getCertificateType();
        creditCardInfo.CertificateNumber = getCertificateNo();
        creditCardInfo.VerifyCode = verifyCode;
        creditCardInfo.ExpireYear = expireYear;
        creditCardInfo.ExpireMonth = expireMonth;
        // Always attaches a fresh ExtCardInfo rather than leaving the field null.
        creditCardInfo.extCardInfo = new ExtCardInfo();
        return creditCardInfo;
    }

    /**
     * Returns 0 for a new card, or when no history card has been selected.
     */
    protected long getCardHistoryId() {
        if (cardState == HISTORY_CARD && !PaymentUtil.isEmpty(selectedCardInfo)) {
            return selectedCardInfo.cardHistoryId;
        }
        return 0;
    }

    /**
     * A history card returns its stored number as is, or the formatted input when it has none, and
     * a new card returns the formatted input. Empty input or any other state gives null.
     */
    public String getCertificateNo() {
        if (cardState == HISTORY_CARD && !PaymentUtil.isEmpty(selectedCardInfo)) {
            if (PaymentUtil.isEmpty(selectedCardInfo.certificateNo) && !PaymentUtil.isEmpty(certificateNo)) {
                return PaymentUtil.formatCertificateNo(certificateNo);
            }
            return selectedCardInfo.certificateNo;
        } else if (cardState == NEW_CARD && !PaymentUtil.isEmpty(certificateNo)) {
            return PaymentUtil.formatCertificateNo(certificateNo);
        }
        return null;
    }

    /**
     * Falls back to the raw certificateTypeIndex when cardState is neither value. A history card
     * maps its stored certificateType, as a string, through getCardTypeCode. A new card looks its
     * index up in IDTYPE_INDEX4CREDITCARD, so index 0 yields element 0 of that table.
     */
    public int getCertificateType() {
        int type = certificateTypeIndex;
        if (cardState == HISTORY_CARD && !PaymentUtil.isEmpty(selectedCardInfo)) {
            type = BankCardUtil.getCardTypeCode(selectedCardInfo.certificateType + "");
        } else if (cardState == NEW_CARD) {
            type = PaymentUtil.IDTYPE_INDEX4CREDITCARD[certificateTypeIndex];
        }
        return type;
    }


    /**
     * Fields run in a fixed order (holder name, certificate, then expiry and CVV) and the first
     * failure stops the rest, so only one message shows. A value is stored into its field only
     * after it passes. Expiry and CVV are checked only for bankCardType 0 or 1; type 2, labelled a
     * debit card by the risk-control state, skips both.
     */
    protected boolean validateNewCardFields() {
        if (needCardHolders) {// 持卡人姓名
            String fullName = holderNameLayout.getText().trim();
            // The override in the risk-control state makes this true for an international card,
            // switching to the 30-char slash format.
            if (isInternationalCard()) {// 跨境卡添加卡时，用的是跨境卡的持卡人姓名校验规则
                if (!validateRciHolderName(fullName)) {
                    return false;
                }
            } else {
                if (!validateHolderName(fullName)) {
                    return false;
                }
            }
            holderName = fullName;
        }


        // 证件号码检查
        if (needCertificateNo) {// 需要证件号码
            // The local name hides the certificateNo field, so this.certificateNo is needed to
            // store the trimmed number.
            String certificateNo = certificateNoLayout.getText().trim();
            if (!validateIdNumber(certificateNo)) {
                return false;
            }
            this.certificateNo = certificateNo;
        }

        if (bankCardType == 0
                || bankCardType == 1) {
            // 有效期检查
            if (needExpireDate) {// 需要检查有效期
                String validTime = expireDateView.getText().toString();
                if (!validateValidity(validTime)) {
                    return false;
                }
            }

            // 校验码
            if (needCvv) {// 需要校验码
                String vCode = cvvLayout.getText();
                if (!validateIdentifyingCode(vCode)) {
                    return false;
                }
                verifyCode = vCode;
            }
        }
        return true;
    }

    /**
     * Returns false without any message when bankCardType is 0; other types get the new-card
     * checks plus a phone check when needCardHoldersPhone is set.
     */
    protected boolean validateExoticCardFields() {
        if (bankCardType != 0) {
            if (!validateNewCardFields()) {
                return false;
            }

            // 手机号检查
            if (needCardHoldersPhone) {
                String telephone = phoneLayout.getText();
                if (!validateTelephone(telephone)) {
                    return false;
                }
                holderPhone = telephone;
            }
            return true;
        }
        return false;
    }

    /**
     * Needs selectedCardInfo to be non-null, since it is read without a guard further down.
     */
    protected boolean validateHistoryCardFields() {
        // 证件号码输入框可见时，按身份证校验
        if (historyIdNumberEdit != null && historyIdNumberEdit.getVisibility() == View.VISIBLE) {
            String cardNumber = historyIdNumberEdit.getText().toString();
            certificateTypeIndex = 0;
            if (!validateIdNumber(cardNumber)) {
                return false;
            }
            selectedCardInfo.certificateType = 0;
            selectedCardInfo.certificateNo = cardNumber;
        }

        // 需要证件号码且历史卡没有证件号码时，校验输入的证件号码
        if (needCertificateNo && PaymentUtil.isEmpty(selectedCardInfo.certificateNo)) {
            String idNumber = certificateNoLayout.getText();
            if (!validateIdNumber(idNumber)) {// 校验证件号码的合法性
                return false;
            }
            certificateNo = idNumber;
        }

        // With needCvv and a selected card, the stored last four digits are used without input.
        // Otherwise the typed digits must pass validateLastFourDigits. With no such layout,
        // cardLast4Num becomes "".
        if (bankCardType == 0) {
            // 需要校验后4位的合法性
            String cardLastNum = "";
            if (needCvv && selectedCardInfo != null) {
                cardLastNum = selectedCardInfo.bankCardLast4num;
            } else if (lastFourNumLayout != null) {
                cardLastNum = lastFourNumLayout.getText().trim();
                if (!validateLastFourDigits(cardLastNum)) {
                    return false;
                }
            }
            cardLast4Num = cardLastNum;
        }

        if (bankCardType == 0
                || bankCardType == 1) {
            // 检查cvv
            if (needCvv) {
                String vCode = cvvLayout.getText();
                if (!validateIdentifyingCode(vCode)) {
                    return false;
                }
                verifyCode = vCode;
            }
        }

        // For types 1 and 2 the phone is always validated. The typed number is read only when
        // needCardHoldersPhone is set, otherwise holderPhone keeps any earlier value. An empty
        // phone falls back to presetMobile, and with neither present validateTelephone shows the
        // missing-number message.
        if (bankCardType == 1
                || bankCardType == 2) {
            if (needCardHoldersPhone) {
                holderPhone = phoneLayout.getText();
            }
            // 未填写手机号时使用预留手机号
            if (presetMobile != null && presetMobile.length() > 0) {
                if (holderPhone == null || holderPhone.length() == 0) {
                    holderPhone = presetMobile;
                }
            }
            if (!validateTelephone(holderPhone)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The message code is checked only after every history-card field passes, so field errors are
     * shown first.
     */
    protected boolean validateHistoryCardWithCode() {
        if (validateHistoryCardFields()) {// 各个字段的合法性校验
            return validateMsgCode(msgCodeLayout.getText());
        }
        return false;
    }

    /**
     * Adds the phone check, when required, and then the message-code check after the new-card
     * fields have passed.
     */
    protected boolean validateNewCardWithCode() {
        if (validateNewCardFields()) {// 各个字段的合法性校验
            // 手机号检查
            if (needCardHoldersPhone) {
                String telephone = phoneLayout.getText();
                if (!validateTelephone(telephone)) {
                    return false;
                }
                holderPhone = telephone;
            }

            if (!validateMsgCode(msgCodeLayout.getText().toString())) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Every return path calls onClickEventExit to match this enter call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Clicks are ignored while the activity reports its window as locked.
        if (counterActivity.isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.payment_counter_next) {
            submitPayment();
        } else if (viewId == R.id.payment_change_paymethod
                || viewId == R.id.payment_change_paymethod_mvt_new) {
            // A chosen item is forwarded to the controller. The controller's popup reference is
            // cleared only while the popup is still showing, and the popup is then dismissed
            // either way.
            NewCashDeskPayMethodAdapter payMethodAdapter = new NewCashDeskPayMethodAdapter(new NewCashDeskPayMethodAdapter.OnConvertViewClickListener() {
                @Override
                public void onItemClick(int position, PaymentSortInfo paymentSortInfo, NewCashDeskPayMethodAdapter.OnConverViewChangeClickListener onConverViewChangeClickListener) {
                    paymentServiceController.onItemClick(position, paymentSortInfo, null);
                    if (payMethodPopup != null) {
                        if (payMethodPopup.isShowing()) {
                            paymentServiceController.setPopupWindow(null);
                        }
                        payMethodPopup.dismiss();
                    }
                }
            });
            payMethodAdapter.setMaxCount(0);
            // The list shown is the data bus's API pay-method list filtered by its points,
            // mileage, CA and point settings.
            payMethodAdapter.setSortInfoList(BankCardUtil.filterPaymentSorts(paymentDataBus.getUsePointsType(),
                    paymentDataBus.isMileageOpen(), paymentDataBus.list4ApiPaySortMethods, paymentDataBus.isCAOpen(), paymentDataBus.pointOpen));// 设置数据
            payMethodPopup = PayMethodUtil.showCashDeskPopup(counterActivity, "选择支付方式",
                    payMethodAdapter);

            // The click is logged under the page that matches the card state; a new international
            // card counts as the exotic-card page.
            if (cardState == HISTORY_CARD) {
                PaymentCountlyUtils.logSpotClick("historycardpaymentPage", "changemethod");
            } else if (cardState == NEW_CARD) {
                if (isInternationalCard()) {
                    // 境外卡切换支付方式
                    PaymentCountlyUtils.logSpotClick("exoticcardPage", "changemethod");
                } else {
                    PaymentCountlyUtils.logSpotClick("newcardpaymentPage", "changemethod");
                }
            }
        } else if (viewId == R.id.creditcard_expiretime_select) {
            focusExpireInput();
        } else if (viewId == R.id.payment_iv_expire_detail) {
            // Detail dialog types used here: 0 for expiry, 1 for CVV and 4 for the international
            // holder-name help.
            showBookingDetailDialog(0);
        } else if (viewId == R.id.payment_iv_cvv_detail) {
            showBookingDetailDialog(1);
        } else if (viewId == R.id.payment_rci_holdername_detail) {
            // 跨境卡录入持卡人姓名的按钮图标
            showBookingDetailDialog(4);
        } else if (viewId == R.id.bt_payment_get_msgCode) {
            requestMsgCode();
            if (cardState == HISTORY_CARD) {
                PaymentCountlyUtils.logSpotClick("historycardpaymentPage", "getcode");
            } else if (cardState == NEW_CARD) {
                PaymentCountlyUtils.logSpotClick("newcardpaymentPage", "getcode");
            }
        } else if (viewId == R.id.ctv_payment_common_card) {
            // Toggles the checkbox in place; nothing else reads it here.
            commonCardCheckView.setChecked(!commonCardCheckView.isChecked());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    protected abstract void requestMsgCode();

    protected abstract void submitPayment();

    /**
     * Fills only the history id, the stored card number and the category id; every other request
     * field is left at its default.
     */
    protected RequestCreditCardInfo buildCreditCardInfoFromHistory(PaymentSortBankCardInfo selectedCard) {
        CreditCardType creditCardType = new CreditCardType();
        creditCardType.Id = String.valueOf(selectedCard.cardCategoryId);

        RequestCreditCardInfo creditCardInfo = new RequestCreditCardInfo();
        creditCardInfo.Id = selectedCard.cardHistoryId;
        creditCardInfo.CreditCardNumber = selectedCard.bankCardNo;
        creditCardInfo.CreditCardType = creditCardType;
        return creditCardInfo;
    }

    /**
     * Disables the button for 60 s, ticking each second with the whole seconds left (59500 ms
     * shows 59), then re-enables it with the re-get text.
     */
    protected void startResendCountDown(final Button button) {
        new CountDownTimer(60 * 1000, 1000) {
            public void onFinish() {
                button.setText(counterActivity.getString(R.string.payment_reget_identifying_code));
                button.setEnabled(true);
            }

            public void onTick(long millisUntilFinished) {
                button.setText(counterActivity.getString(R.string.regetcodeaftertips, millisUntilFinished / 1000));
                button.setEnabled(false);
            }
        }.start();
    }

    /**
     * 控制滚动视图的可见性
     *
     * @param top    控制顶部滚动视图
     * @param bottom 控制底部滚动视图
     */
    public void setScrollViewsVisible(boolean top, boolean bottom) {
        // A null view is skipped, so the call is harmless before the layouts are bound.
        if (topScrollView != null) {
            if (top) {
                topScrollView.setVisibility(View.VISIBLE);
            } else {
                topScrollView.setVisibility(View.GONE);
            }
        }
        if (bottomScrollView != null) {
            if (bottom) {
                bottomScrollView.setVisibility(View.VISIBLE);
            } else {
                bottomScrollView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Marks this state changed and notifies each registered observer, including the controller
     * added in the constructor, with the given type code (the risk-control state sends 2).
     */
    protected void notifyStateChanged(int type) {
        setChanged();
        notifyObservers(type);
    }

    public void setNextStepButton(AndroidLWavesTextView nextStepButton) {
        this.nextStepButton = nextStepButton;
    }

    public void setDataBus(PaymentDataBus paymentDataBus) {
        this.paymentDataBus = paymentDataBus;
    }

    public void setSideScrollView(ScrollView scrollView) {
        this.sideScrollView = scrollView;
    }

}
