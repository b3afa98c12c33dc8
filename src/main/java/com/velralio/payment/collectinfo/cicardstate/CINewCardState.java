/*
 * New-card form shown after a pay method is chosen. It inflates the bank header, name, expiry and
 * security-code sections into the data bus's scroll container, shows the masked number of the
 * current card, validates on next and submits through CollectInfoUtil.payByCard. A successful pay
 * response closes the activity with RESULT_OK. setDataBus must be called before
 * inflateNewCardView, because onViewBound reads the data bus while the views are bound.
 */
package com.velralio.payment.collectinfo.cicardstate;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.velralio.android.payment.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.base.BaseActivity;
import com.velralio.payment.collectinfo.AbsPaymentCollectInfoActivity;
import com.velralio.payment.collectinfo.citool.CollectInfoUtil;
import com.velralio.payment.entity.CIDataBus;
import com.velralio.payment.entity.CurrentPayCard;
import com.velralio.payment.extraction.state.BankCardUtil;
import com.velralio.payment.extraction.state.PayMethodUtil;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentUtil;

public class CINewCardState extends CIValidCardInfoState {
    /**
     * Shared with the controller and the pay-method state. It supplies the current card, order id,
     * notify URL, containers and adapter.
     */
    private CIDataBus dataBus;

    public CINewCardState(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * Reads the fields set by the validators in onNext, so it runs only after all three checks
     * pass. Without a current card nothing is sent, but the click is still logged.
     */
    private void submitPayment() {
        CurrentPayCard cicard = dataBus.getCurrentPayCard();
        if (!PaymentUtil.isEmpty(cicard)) {
            CollectInfoUtil.payByCard((AbsPaymentCollectInfoActivity) activity
                    , dataBus.getOrderId()
                    , fullName, lastName, familyName, identifyingCode, expireDate
                    , cicard.getCardNumber()
                    , cicard.getCreditCard().getBankcode()
                    , dataBus.getNotifyUrl());
        }
        PaymentCountlyUtils.logSpotClick("BookingNewcardPaymentPage", "confirmsubmission");
    }

    @Override
    protected void onViewBound() {
        super.onViewBound();
        // The bank description, name and type are hidden; this form shows only the icon and the
        // masked number.
        bankDescLayout.setVisibility(View.GONE);
        bankName.setVisibility(View.GONE);
        bankType.setVisibility(View.GONE);
        CurrentPayCard cicard = dataBus.getCurrentPayCard();
        if (PaymentUtil.isEmpty(cicard)) {
            return;
        }
        // The icon is applied only for a positive resource id.
        int resid = (int) cicard.getType().getTypeInfo().get("resourceId");
        if (resid > 0) {
            bankIcon.setBackgroundResource(resid);
        }
        // The number is formatted first and then masked by BankCardUtil before display.
        String cardnumber = BankCardUtil.maskCardNo(PaymentUtil.formatCardNumber(cicard.getCardNumber()));
        bankNumber.setText(cardnumber);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) numberNameLayout.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        numberNameLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onNext() {
        super.onNext();
        // The checks run in this order and stop at the first failure, so only one message appears:
        // holder name, then expiry, then security code.
        if (checkHolderName() && checkExpireDate() && checkIdentifyingCode()) {
            submitPayment();
        }
    }

    @Override
    protected void onChangePayMethod() {
        super.onChangePayMethod();
        PaymentCountlyUtils.logSpotClick("BookingNewcardPaymentPage", "changemethod");
        PayMethodUtil.showExchangePopup(activity, "选择支付方式", dataBus.getPaymethodAdapter());
    }

    /**
     * The container is looked up once and cached in the data bus. The inner layout is emptied, and
     * then the four sections are inflated in order. Each inflate is followed by its init, since
     * each init only finds views that are already inflated.
     */
    public void inflateNewCardView() {
        ScrollView scrollView = dataBus.getNewcardContainer();
        if (PaymentUtil.isEmpty(scrollView)) {
            scrollView = (ScrollView) activity.findViewById(R.id.payment_newcardinfo_container);
            dataBus.setNewcardContainer(scrollView);
        }
        View splitview = activity.findViewById(R.id.payment_payview_split);
        // The split view gets a top margin of 10.
        CollectInfoUtil.setTopMargin(splitview, 10);
        LinearLayout linearLayout = (LinearLayout) scrollView.getChildAt(0);
        linearLayout.removeAllViews();
        View.inflate(activity, R.layout.pm_payment_counter_newcard_bankinfo_container, linearLayout);
        initBankInfo(scrollView);
        // View.inflate with a parent returns that parent, so nameContainer is the whole inner
        // layout and not only the name section.
        LinearLayout nameContainer = (LinearLayout) View.inflate(activity, R.layout.pm_payment_counter_name_container, linearLayout);
        initNameViews(nameContainer);
        View.inflate(activity, R.layout.pm_payment_counter_newcard_expiretime_container, linearLayout);
        initExpireView(scrollView);
        View.inflate(activity, R.layout.pm_payment_counter_newcard_cvv_container, linearLayout);
        initCvvView(scrollView);
        PaymentCountlyUtils.logPageOpen("BookingNewcardPaymentPage", CINewCardState.class.getSimpleName());
    }

    /**
     * The request option's tag is cast to PaymentApi, and only the collect-info pay call is
     * handled. The activity finishes only when it is a collect-info activity and its error check
     * accepts the response text. Any exception, such as a failed cast, is logged and otherwise
     * ignored.
     */
    public void handleResponse(ElongRequest tag, IResponse<?> response) {
        try {
            PaymentApi paymentApi = (PaymentApi) tag.getOption().getHusky();
            switch (paymentApi) {
                case collection_info_pay:
                    if (activity instanceof AbsPaymentCollectInfoActivity
                            && !((AbsPaymentCollectInfoActivity) activity).checkResponseIsError(response.toString())) {
                        activity.setResult(Activity.RESULT_OK, null);
                        activity.finish();
                    }
                    break;
            }
        } catch (Exception ex) {
            PaymentLogWriter.logException2("CIBaseCardState", "", ex);
        }
    }

    public void setDataBus(CIDataBus dataBus) {
        this.dataBus = dataBus;
    }
}
