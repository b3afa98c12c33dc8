/*
 * Fragment for the card step of a payment, running in one of two modes chosen by the isBind
 * argument: picking a saved card from a popup list, or typing a new card number. initView looks up
 * only the views of the active mode. bindData copies order fields from the activity's config bean
 * and, in bind mode, preselects the first card. The next button leads to submitCardNumber, which
 * records a step (1 for a typed card, 3 for a saved card) and sends a query. showData branches on
 * that same step to show a card-type screen or start verification, writing values back into the
 * activity's config bean along the way.
 */
package com.melrafen.pay.ui.fragment.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.melrafen.pay.core.PayMethod;
import com.melrafen.pay.model.bean.BankCard;
import com.melrafen.pay.model.bean.BaseConfig;
import com.melrafen.pay.model.bean.PaymentParams;
import com.melrafen.pay.model.bean.PayResponse;
import com.melrafen.pay.model.bean.QueryResponse;
import com.melrafen.pay.model.bean.ReqBody;
import com.melrafen.pay.ui.BaseFragment;
import com.melrafen.pay.ui.MelrafenVerifyActivity;
import com.melrafen.pay.ui.customview.BindCardPopupWindow;
import com.melrafen.pay.ui.customview.ClearEditText;
import com.melrafen.pay.ui.customview.ClearEditTextListener;
import com.melrafen.pay.util.DeviceUtils;
import com.melrafen.pay.util.ResourceUtil;

import java.util.Collections;
import java.util.List;

/**
 * 快捷支付-输入卡号
 *
 */
public class EntryPayInfo extends BaseFragment implements View.OnClickListener, ClearEditTextListener, PayListeners.BindCardListener, PayListeners.PayCallback {

    private static final String TAG = EntryPayInfo.class.getSimpleName();
    ClearEditText cardNumberEdit;
    Button nextButton;
    ScrollView scrollView;
    private PayPresenters.PayPresenter payPresenter;
    private PayResponse configBean;
    /**
     * Card number as typed and trimmed, still containing its spaces; read from the field on each
     * next-button click in entry mode.
     */
    private String rawCardNumber;
    /**
     * rawCardNumber with every space removed; this is what the step-1 request sends.
     */
    private String cardNumber;
    /**
     * Card type code from the step-1 answer: "0" leads to the debit screen, "1" to the credit
     * screen, and any other value to neither.
     */
    private String bankType;
    private String bankCode;
    /**
     * Starts as an immutable empty list and is replaced by the config bean's card list in bind
     * mode; unbindCard removes entries from whichever list is held.
     */
    private List<BankCard> bankCards = Collections.emptyList();

    /**
     * Index into bankCards of the chosen card, or -1 when none is chosen.
     */
    private int selectedIndex = -1;
    private LinearLayout bankListLayout;
    private LinearLayout cardInputLayout;
    private TextView selectedCardText;
    private TextView merchantNameView;
    private TextView feeView;
    private String orderNo;
    private String title;
    private String body;
    /**
     * Set to 1 before the card lookup and to 3 before the saved-card portal query; showData
     * branches on it to tell which answer arrived.
     */
    private int step;
    private boolean isBind;
    private String userId;

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(ResourceUtil.getLayoutId(activity, "melrafen_fragment_entry"), null);
    }

    @Override
    protected void initData() {
        configBean = activity.configBean;
        Bundle arguments = getArguments();
        // getArguments is dereferenced directly, so the fragment is expected to be created with an
        // arguments bundle.
        isBind = arguments.getBoolean("isBind");
        activity.initTitle(activity.getString(ResourceUtil.getStringId(activity, "melrafen_title_entry")), EntryPayInfo.class.getSimpleName(), true);

    }

    @Override
    protected void initView(View v) {
        scrollView = (ScrollView) v.findViewById(ResourceUtil.getViewId(activity, "content_scrollview"));
        nextButton = (Button) v.findViewById(ResourceUtil.getViewId(activity, "btn_next_step"));
        nextButton.setText(activity.getString(ResourceUtil.getStringId(activity, "melrafen_next_tip")));
        // Stays disabled until onSelectionChanged finds a card or enableSubmit is called.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this);
        merchantNameView = (TextView) v.findViewById(ResourceUtil.getViewId(activity, "tv_merchant_name"));
        feeView = (TextView) v.findViewById(ResourceUtil.getViewId(activity, "tv_fee"));
        // Only the active mode's views are found: in bind mode cardNumberEdit stays null, and in
        // entry mode bankListLayout and selectedCardText stay null.
        if (isBind) {
            bankListLayout = (LinearLayout) v.findViewById(ResourceUtil.getViewId(activity, "ll_choose_banklist"));
            bankListLayout.setVisibility(View.VISIBLE);
            bankListLayout.setSelected(true);
            bankListLayout.setOnClickListener(this);
            selectedCardText = ((TextView) v.findViewById(ResourceUtil.getViewId(activity, "tv_card_number")));
        } else {
            cardInputLayout = (LinearLayout) v.findViewById(ResourceUtil.getViewId(activity, "ll_input_cardno"));
            cardInputLayout.setVisibility(View.VISIBLE);
            cardNumberEdit = (ClearEditText) v.findViewById(ResourceUtil.getViewId(activity, "et_card_number"));
            cardNumberEdit.setBankNoType(true);
            // The 23-character limit counts the spaces that submitCardNumber strips before
            // sending.
            cardNumberEdit.setMaxLength(23);
            cardNumberEdit.setOnClickListener(new EntryCardClickListener(this));
            cardNumberEdit.setOnTextLengthListener(this);
        }
    }

    @Override
    protected void bindData() {
        payPresenter = new PayPresenters.PayPresenter(this, context);
        configBean.getTokenId();
        // orderNo holds the config bean's return code, title its body and body its card number;
        // buildPayRequest and showData pass these on.
        orderNo = configBean.getReturnCode();
        title = configBean.getBody();
        body = configBean.getCardNo();
        userId = deviceUtils.getDeviceId2();
        if (isBind) {
            bankCards = activity.configBean.getCardList();
            // Preselects the first saved card; with a null or empty list onSelectionChanged clears
            // the label and keeps next disabled.
            onSelectionChanged(0);
        }
        merchantNameView.setText(configBean.getBindId());
        // The fee is divided by 100.0 for display, so a total fee of 1250 is formatted as 12.5.
        feeView.setText(activity.getString(ResourceUtil.getStringId(activity, "melrafen_fee"), activity.configBean.getTotalFee() / 100.0));
    }

    private void submitCardNumber() {
        if (!isBind) {
            // For example "1234 5678 9012" becomes "123456789012", which is stored as the cert
            // number before the BANKCARD_LIST query.
            cardNumber = rawCardNumber.replaceAll(" ", "");
            activity.configBean.setCertNo(cardNumber);
            step = 1;
            payPresenter.query(activity, buildPayRequest(), PayMethod.BANKCARD_LIST);
        } else {
            // step is set before buildPayRequest runs, because that method chooses its fields from
            // step.
            step = 3;
            payPresenter.query(activity, buildPayRequest(), PayMethod.BINDCARD_PORTAL);
        }

    }

    /**
     * 构建请求参数
     */
    private PaymentParams buildPayRequest() {
        PaymentParams paymentParams = new PaymentParams();
        paymentParams.setMerchantId(orderNo);
        if (step == 3) {
            // With no card selected, only the merchant id is set on the step-3 request.
            if (selectedIndex != -1) {
                BankCard bankCard = bankCards.get(selectedIndex);
                paymentParams.setOrderNo(title);
                paymentParams.setMemberId(body);
                paymentParams.setMemberIp(DeviceUtils.getLocalIpAddress());
                // Sends the saved card's card number as the bind id; config bean fields fill
                // differently named slots: member id as title, bind id as body, trans status as
                // seller email and bank code as notify URL.
                paymentParams.setBindId(bankCard.getCardNo());
                paymentParams.setTitle(configBean.getMemberId());
                paymentParams.setBody(configBean.getBindId());
                paymentParams.setSellerEmail(configBean.getTransStatus());
                // Sends the raw integer fee as text, not the value divided for display.
                paymentParams.setTotalFee("" + configBean.getTotalFee());
                paymentParams.setDeviceId(userId);
                paymentParams.setTerminalInfo(deviceUtils.getDeviceSignature());
                paymentParams.setNotifyUrl(configBean.getBankCode());
            }

        } else if (step == 1) {
            paymentParams.setCardNo(cardNumber);
        }
        return paymentParams;
    }

    /**
     * 卡列表选择监听
     */
    @Override
    public void onSelectionChanged(int index) {
        selectedIndex = index;
        if (index != -1 && bankCards != null && bankCards.size() != 0) {
            BankCard card = bankCards.get(index);
            // A bank name of "0" gives the debit label; any other value gives the credit-card
            // label.
            String cardType = "0".equals(card.getBankName()) ? activity.getString(ResourceUtil.getStringId(activity, "melrafen_debetcard")) :
                    activity.getString(ResourceUtil.getStringId(activity, "melrafen_visacard"));
            selectedCardText.setText(card.getExpireDate() + "****" + card.getCardType() + "(" + cardType + ")");
            // The card's bind id is kept in bankCode and written to the config bean title only
            // when the step-3 answer arrives; card number and bank name are written immediately.
            bankCode = card.getBindId();
            activity.configBean.setValidThru(card.getCardNo());
            activity.configBean.setOwnerName(card.getBankName());
            nextButton.setEnabled(true);
        } else {
            selectedCardText.setText("");
            nextButton.setEnabled(false);
        }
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
        // Closes the loading dialog opened in onClick before showing the message; step is left as
        // it was.
        dialog.dismissLoading();
        dialog.showMessage(((BaseConfig) extra).getMessage());
    }

    @Override
    public void onRetry() {
        retryRequest();
    }

    /**
     * 删除卡监听
     */
    @Override
    public void unbindCard(int position) {
        // Keeps selectedIndex on the same card after a removal. For example, removing position 1
        // while 3 is chosen shifts the selection to 2, removing the chosen card clears it to -1,
        // and removing a later card leaves it unchanged.
        bankCards.remove(position);
        if (position < selectedIndex) {
            selectedIndex--;
        } else if (position == selectedIndex) {
            selectedIndex = -1;
        }
        onSelectionChanged(selectedIndex);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A result that carries an intent becomes the activity's own result and finishes it,
        // whatever the request code; a null intent leaves the screen open.
        if (intent != null) {
            activity.setResult(resultCode, intent);
            activity.finish();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == ResourceUtil.getViewId(activity, "ll_choose_banklist")) {
            // The popup receives the current list, the current selection and this fragment, which
            // implements the bind-card callbacks onSelectionChanged and unbindCard.
            BindCardPopupWindow popupWindow = new BindCardPopupWindow(activity, selectedCardText,
                    bankCards, this, selectedIndex, orderNo, body);
        } else if (v.getId() == ResourceUtil.getViewId(activity, "btn_next_step")) {
            // Bind mode has no edit field, so the typed number is read only when isBind is false.
            if (!isBind) {
                rawCardNumber = cardNumberEdit.getText().toString().trim();
            }
            hideKeyboard();
            dialog.showLoading();
            submitCardNumber();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showData(QueryResponse extra) {
        dialog.dismissLoading();
        if (step == 3) {
            // The stored bind id becomes the config bean title, which MsgCode shows in its tip
            // text when it is non-null.
            activity.configBean.setTitle(bankCode);
            // A bank code of "1" goes to bind verification. Any other value opens
            // MelrafenVerifyActivity, started from the activity with request code 101.
            if ("1".equals(extra.getBankCode())) {
                goToBindVerify();
            } else {
                ReqBody body = new ReqBody(orderNo, title, this.body, userId);
                Intent intent = new Intent(activity, MelrafenVerifyActivity.class);
                intent.putExtra("reqBody", body);
                intent.putExtra("title", configBean.getMemberId());
                intent.putExtra("body", configBean.getBindId());
                activity.startActivityForResult(intent, 101);
            }
        } else if (step == 1) {
            bankType = extra.getOrderNo();
            // A null type from the step-1 answer changes nothing, and the loading dialog has
            // already been dismissed.
            if (bankType != null) {
                String phone = extra.getMerchantId();
                activity.configBean.setPhone(phone);
                activity.configBean.setOwnerName(bankType);
                // Passes false to showCardType, where InputCardNumber passes true for the same
                // types.
                if ("0".equals(bankType)) {
                    showCardType("debit", false);
                } else if ("1".equals(bankType)) {
                    showCardType("credit", false);
                }
            }
        } else if (step == 4) {
            // The response's sign and notify URL fields are stored as amount and currency, then
            // the card-type screen for the type saved at step 1 is shown.
            String amount = extra.getSign();
            String currency = extra.getNotifyUrl();
            activity.configBean.setAmount(amount);
            activity.configBean.setCurrency(currency);

            if ("0".equals(bankType)) {
                showCardType("debit", false);
            } else if ("1".equals(bankType)) {
                showCardType("credit", false);
            }
        }

    }
}
