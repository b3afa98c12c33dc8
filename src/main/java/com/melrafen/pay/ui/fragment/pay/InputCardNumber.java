/*
 * Fragment for typing a new bank card number, which looks the number up with two chained queries.
 * A next-button click strips the spaces, saves the number in the activity's config bean and sends
 * a BANKCARD_LIST query as step 1. The step-1 answer saves the card type and phone, then
 * immediately sends a FAST_QUERYMEMBER query as step 2. The step-2 answer, or a step-2 failure,
 * ends on the debit or credit card-type screen chosen by the step-1 type.
 */
package com.melrafen.pay.ui.fragment.pay;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.melrafen.pay.core.PayMethod;
import com.melrafen.pay.model.bean.BaseConfig;
import com.melrafen.pay.model.bean.PaymentParams;
import com.melrafen.pay.model.bean.PayResponse;
import com.melrafen.pay.model.bean.QueryResponse;
import com.melrafen.pay.ui.BaseFragment;
import com.melrafen.pay.ui.customview.ClearEditText;
import com.melrafen.pay.ui.customview.ClearEditTextListener;
import com.melrafen.pay.util.ResourceUtil;

public class InputCardNumber extends BaseFragment implements View.OnClickListener, ClearEditTextListener, PayListeners.PayCallback {
    Button nextButton;
    ClearEditText cardNumberEdit;
    private PayPresenters.PayPresenter payPresenter;
    private PayResponse configBean;
    private String cardNumber;
    private String bankType;
    private String bankCode;
    /**
     * Set to 1 while the card lookup runs and to 2 while the member query runs; failed and
     * showData branch on it.
     */
    private int step;

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(ResourceUtil.getLayoutId(activity, "melrafen_fragment_inputcardno"), null);
    }

    @Override
    protected void initData() {
        configBean = activity.getConfigBean();
        activity.initTitle(activity.getString(ResourceUtil.getStringId(activity, "melrafen_title_input")), InputCardNumber.class.getSimpleName(), true);

    }

    @Override
    protected void initView(View v) {
        nextButton = (Button) v.findViewById(ResourceUtil.getViewId(activity, "btn_next_step"));
        nextButton.setText(activity.getString(ResourceUtil.getStringId(activity, "melrafen_next_tip")));
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this);
        LinearLayout ll = (LinearLayout) v.findViewById(ResourceUtil.getViewId(activity, "ll_input_card_number"));
        ScrollView scrollView = (ScrollView) v.findViewById(ResourceUtil.getViewId(activity, "scrollView_content"));
        cardNumberEdit = (ClearEditText) v.findViewById(ResourceUtil.getViewId(activity, "et_card_number"));
        cardNumberEdit.setMaxLength(23);
        cardNumberEdit.setBankNoType(true);
        cardNumberEdit.setOnClickListener(new InputCardClickListener(this, scrollView));
        cardNumberEdit.setOnTextLengthListener(this);


    }

    @Override
    protected void bindData() {
        payPresenter = new PayPresenters.PayPresenter(this, context);
    }

    /**
     * Index 1 sends the typed card number; any other index sends the config bean's card number as
     * member id instead.
     */
    private PaymentParams buildRequest(int index) {
        PaymentParams paymentParams = new PaymentParams();
        paymentParams.setMerchantId(configBean.getReturnCode());
        if (index == 1)
            paymentParams.setCardNo(cardNumber);
        else
            paymentParams.setMemberId(configBean.getCardNo());
        return paymentParams;
    }


    @Override
    public void enableSubmit() {
        nextButton.setEnabled(true);
    }

    @Override
    public void disableSubmit() {
        nextButton.setEnabled(false);
    }

    @Override
    public void failed(Object extra) {
        dialog.dismissLoading();
        // A step-1 failure shows the message and stays here; a step-2 failure still moves on when
        // step 1 returned type "0" or "1".
        if (step == 1)
            dialog.showMessage(((BaseConfig) extra).getMessage());
        else {
            if ("0".equals(bankType))
                showCardType("debit", true);
            else if ("1".equals(bankType))
                showCardType("credit", true);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == ResourceUtil.getViewId(activity, "btn_next_step")) {
            String no_str = cardNumberEdit.getText().toString().trim();
            hideKeyboard();
            // For example "1234 5678 9012" is sent as "123456789012".
            cardNumber = no_str.replaceAll(" ", "");
            activity.configBean.setCertNo(cardNumber);
            dialog.showLoading();
            step = 1;
            payPresenter.query(activity, buildRequest(1), PayMethod.BANKCARD_LIST);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showData(QueryResponse extra) {
        if (step == 1) {
            bankType = extra.getOrderNo();
            // The response's merchant id field is kept as bankCode and saved as the config bean
            // phone.
            bankCode = extra.getMerchantId();
            activity.configBean.setOwnerName(bankType);
            activity.configBean.setPhone(bankCode);
            // The loading dialog stays open across the chained query and is closed in the step-2
            // branch or in failed.
            step = 2;
            payPresenter.query(activity, buildRequest(2), PayMethod.FAST_QUERYMEMBER);
        } else {
            dialog.dismissLoading();
            String amount = extra.getSign();
            String currency = extra.getNotifyUrl();
            activity.configBean.setAmount(amount);
            activity.configBean.setCurrency(currency);
            // A type other than "0" or "1" leaves the user on this screen without a message.
            if ("0".equals(bankType))
                showCardType("debit", true);
            else if ("1".equals(bankType))
                showCardType("credit", true);
        }
    }

}
