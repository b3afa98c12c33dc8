/*
 * Handles the international-card step that follows the card check response. The apply methods set
 * internationalCard, store the bank service rate in the data bus, and refresh the holder-name hint
 * and fee text. They then notify observers with type 2, decide whether extra risk-control info
 * must be collected, and set the next-button text to match. When collection is needed, a
 * RiskControlInfoPage is built, and submitRiskControlOrder later shows it with an order summary
 * and the payment request. Overriding isInternationalCard switches validateNewCardFields to the
 * slash-format holder-name rule.
 */
package com.velralio.payment.extraction.state.card;

import android.view.View;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.payment.entity.PaymentSortBankCardInfo;
import com.velralio.payment.entity.RequestCreditCardInfo;
import com.velralio.payment.entity.RiskControlEntity;
import com.velralio.payment.entity.VerifyCreditCardForNewResponse;
import com.velralio.payment.extraction.PaymentServiceController;
import com.velralio.payment.extraction.state.BankCardUtil;
import com.velralio.payment.paymethod.creditcard.CreditCardPayUtil;
import com.velralio.payment.riskcontrol.RiskControlInfoPage;
import com.velralio.payment.riskcontrol.rcitool.PayCreditCardBean;
import com.velralio.payment.riskcontrol.rcitool.RCIOrderCardBean;
import com.velralio.payment.riskcontrol.rcitool.RiskControlInfoUtil;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentUtil;

import java.math.BigDecimal;
import java.util.Map;

public abstract class BankCardRiskControlInfoState extends BankCardLogicValidState {

    protected RiskControlInfoPage riskControlInfoPage;
    // 开关：是否需要收集跨境卡信息
    protected boolean collectInterCardInfo = false;
    // 是否国际卡
    protected boolean internationalCard = false;
    /**
     * 用来显示跨境卡费率文案的TextView
     */
    protected TextView rateTagTextView;

    public BankCardRiskControlInfoState(AbsPaymentCounterActivity counterActivity, PaymentServiceController paymentServiceController) {
        super(counterActivity, paymentServiceController);
    }

    /**
     * setBankServiceRate must run before updateRateTag and updateNextButtonText, which read the
     * rate and CA amount back from the data bus.
     */
    protected void applyRiskControlResponse(VerifyCreditCardForNewResponse response, PaymentSortBankCardInfo historyCardInfo) {
        this.internationalCard = response.getInternationalCard() == 1;
        setHolderNameHint(internationalCard);// 国际卡手动输入持卡人时，需要更新提示信息
        setBankServiceRate(response.getBankServiceRate());
        updateRateTag();
        notifyStateChanged(2);

        // When the response does not ask for collection, the button text changes but an existing
        // riskControlInfoPage is not replaced here.
        if (response.getCollectIntercardInfo() != 1) {
            // 不需要收集跨境卡信息时，按钮文案 - 确认支付
            collectInterCardInfo = false;
            updateNextButtonText(collectInterCardInfo);
        } else {
            // Required fields are narrowed against the history card. "need_rce" gives the collect
            // switch and "new_rce" the entity the page is built from.
            Map<String, Object> parseResult = RiskControlInfoUtil.buildRequiredFields(response.getRiskControlEntity(), historyCardInfo);
            collectInterCardInfo = (Boolean) parseResult.get("need_rce");
            RiskControlEntity riskControlEntity = (RiskControlEntity) parseResult.get("new_rce");
            updateNextButtonText(collectInterCardInfo);// 相关变量都必须放在这个方法之前调用
            updateRiskControlPage(riskControlEntity);
        }
    }

    /**
     * Unlike applyRiskControlResponse, the response's entity is used as is, with no history card
     * to narrow it, and the page is always rebuilt.
     */
    protected void applyExoticCardResponse(VerifyCreditCardForNewResponse response) {
        internationalCard = response.getInternationalCard() == 1;
        setHolderNameHint(internationalCard);// 国际卡手动输入持卡人时，需要更新提示信息
        setBankServiceRate(response.getBankServiceRate());
        updateRateTag();
        notifyStateChanged(2);

        collectInterCardInfo = response.getCollectIntercardInfo() == 1;
        RiskControlEntity riskControlEntity = response.getRiskControlEntity();
        updateNextButtonText(collectInterCardInfo);// 相关变量都必须放在这个方法之前调用
        updateRiskControlPage(riskControlEntity);

        if (collectInterCardInfo) {
            // 添加境外卡需要风控资料的时候log
            PaymentCountlyUtils.logPageOpen("exoticcardPage", this.getClass().getSimpleName());
        }
    }

    protected PayCreditCardBean buildDefaultPayCreditCardBean() {
        return buildPayCreditCardBean((RequestCreditCardInfo) null);
    }

    /**
     * The summary shows the still-due price, bank name and type, with bankCardType 2 labelled
     * debit and any other value credit. The card number is normalized and then formatted.
     */
    protected RCIOrderCardBean buildRciOrderCardBean() {
        RCIOrderCardBean rciOrderCardBean = new RCIOrderCardBean();
        rciOrderCardBean.rciPriceTag = "应付款";
        rciOrderCardBean.rciPrice = paymentDataBus.getStillNeddPayPriceStr();

        String corespondId = String.valueOf(cardCategoryId);
        rciOrderCardBean.bankCardTypeInfo = CreditCardPayUtil.findBankCardTypeInfo(corespondId,
                paymentDataBus.bankCardTypeInfos);
        rciOrderCardBean.bankName = BankCardUtil.getBankName(paymentDataBus, cardCategoryId, bankCardType);
        rciOrderCardBean.bankType = bankCardType == 2
                ? counterActivity.getString(R.string.payment_debit_card)
                : counterActivity.getString(R.string.payment_credit_card);
        rciOrderCardBean.bankNumber = BankCardUtil.formatCardNumber(PaymentUtil.normalizeCardNumber(cardNumber));
        return rciOrderCardBean;
    }

    protected boolean needRciInfo() {
        return collectInterCardInfo;
    }

    /**
     * True only when a page exists and its handleBack returns true; with no page, as when
     * collection is off, it is false.
     */
    public boolean hasValidRiskControlInfo() {
        return !(PaymentUtil.isEmpty(riskControlInfoPage) || !riskControlInfoPage.handleBack());
    }

    /**
     * Passing null makes buildPayCreditCardBean build the card from form input, and needs
     * riskControlInfoPage to exist, i.e. collection on.
     */
    protected void submitExoticCardPayment() {
        submitRiskControlOrder((RequestCreditCardInfo) null);
        PaymentCountlyUtils.logSpotClick("exoticcardPage", "nextstep");
    }

    /**
     * 刷新费率提示文案，CA待付金额和银行服务费率都大于0时才显示
     */
    public void updateRateTag() {
        // The view is looked up once and then cached.
        if (rateTagTextView == null) {
            rateTagTextView = (TextView) counterActivity.findViewById(R.id.payment_counter_rci_rate_policy_tag);
        }
        String feeNotice = RiskControlInfoUtil.buildFeeNotice(paymentDataBus.getCaProCash(),
                paymentDataBus.getBankServiceRate());
        rateTagTextView.setText(feeNotice);
        // The text is always refreshed, but it shows only when both values are positive: a CA cash
        // of 100 with a rate of 0.02 shows it, and a rate of 0 hides it.
        if (paymentDataBus.getCaProCash() > 0 && paymentDataBus.getBankServiceRate() > 0) {
            rateTagTextView.setVisibility(View.VISIBLE);
        } else {
            rateTagTextView.setVisibility(View.GONE);
        }
    }

    protected void setHolderNameHint(boolean isInterCard) {
        if (isInterCard) {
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
     * With extra info to collect the button reads "next step". Otherwise it reads confirm-pay with
     * the CA amount still to pay, formatted by formatPrice.
     */
    protected void updateNextButtonText(boolean requiredOtherInfo) {
        if (requiredOtherInfo) {
            nextStepButton.setText(R.string.payment_next_step);
        } else {
            nextStepButton.setText("确认支付"
                    + "(还需支付\uffe5" + PaymentUtil.formatPrice(paymentDataBus.getCaProCash()) + ")");
        }
    }

    /**
     * 如果feeRate==null 或者<=0.0，则按0处理
     */
    protected void setBankServiceRate(BigDecimal feeRate) {
        // A positive rate is stored unrounded, e.g. 0.015 stays 0.015, while null or non-positive
        // values store roundRate(0.0).
        if (PaymentUtil.isEmpty(feeRate)
                || feeRate.doubleValue() <= 0.0) {
            paymentDataBus.setBankServiceRate(PaymentUtil.roundRate(0.0));
        } else {
            double rate = feeRate.doubleValue();
            paymentDataBus.setBankServiceRate(rate);
        }
    }

    protected void updateRiskControlPage(RiskControlEntity entity) {
        // The old page's keyboard is hidden before the page is dropped. A new page is built only
        // when collecting, otherwise it stays null.
        if (riskControlInfoPage != null) {
            riskControlInfoPage.hideKeyboard();
            riskControlInfoPage = null;
        }
        if (collectInterCardInfo) {
            riskControlInfoPage = new RiskControlInfoPage(counterActivity, entity);
        }
    }

    /**
     * Needs riskControlInfoPage to be non-null; a null selectedCard means the form-built card is
     * used.
     */
    protected void submitRiskControlOrder(RequestCreditCardInfo selectedCard) {
        RCIOrderCardBean rciOrderCardBean = buildRciOrderCardBean();
        PayCreditCardBean request = buildPayCreditCardBean(selectedCard);
        riskControlInfoPage.showPage(rciOrderCardBean, request, paymentDataBus);
    }

    /**
     * 构造支付请求参数，selectedCard为空时使用当前录入的卡信息
     */
    protected PayCreditCardBean buildPayCreditCardBean(RequestCreditCardInfo selectedCard) {
        PayCreditCardBean request = new PayCreditCardBean();
        request.orderId = orderId;
        // caAmount and caPayAmount both take getCaPayAmount, and pointAmount and pointPayAmount
        // both take pointAmount.
        request.caAmount = this.paymentDataBus.getCaPayAmount();
        request.isSeconedCashPay = paymentDataBus.isSeconedCashPay;
        request.pointAmount = paymentDataBus.pointAmount;
        request.notifyUrl = paymentDataBus.getNotifyUrl();
        request.tradeToken = this.paymentDataBus.getTradeToken();
        request.bizType = this.paymentDataBus.getBizType();

        if (selectedCard != null) {
            request.creditCardInfo = selectedCard;
        } else {
            request.creditCardInfo = buildCreditCardInfo();
        }
        request.totalPrice = totalPrice;
        request.isOpenCA = paymentDataBus.isCAOpen();
        request.caPayAmount = paymentDataBus.getCaPayAmount();
        request.pointPayAmount = paymentDataBus.pointAmount;
        request.productId = paymentProductId;
        //保存历史卡标记
        request.isSaveCardHistory = paymentDataBus.isSaveCardHistory();

        // The service fee is the CA cash times the bank rate, rounded by roundedProduct, so 100 at
        // 0.02 gives 2 before rounding.
        request.cc_customer_service_amt = RiskControlInfoUtil.roundedProduct(paymentDataBus.getCaProCash(),
                paymentDataBus.getBankServiceRate());
        return request;
    }

    @Override
    protected boolean isInternationalCard() {
        return internationalCard;
    }
}
