package com.melrafen.pay.ui.fragment.pay;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrafen.pay.core.PayMethod;
import com.melrafen.pay.model.bean.BaseConfig;
import com.melrafen.pay.model.bean.PayResponse;
import com.melrafen.pay.model.bean.PaymentParams;
import com.melrafen.pay.model.bean.QueryResponse;
import com.melrafen.pay.model.bean.ReqBody;
import com.melrafen.pay.ui.BaseFragment;
import com.melrafen.pay.ui.MelrafenVerifyActivity;
import com.melrafen.pay.ui.customview.ClearEditTextListener;
import com.melrafen.pay.ui.customview.ExpDatePopupWindow;
import com.melrafen.pay.util.DeviceUtils;
import com.melrafen.pay.util.ResourceUtil;

import callback.ExpDateListener;

/**
 * 快捷支付-银行卡信息: owner, ID number and phone of a typed-in card (a credit card also its CVV2 and
 * expiry date), sent to the debit or credit portal.
 */
public class BindCard extends BaseFragment implements View.OnClickListener, ClearEditTextListener,
        PayListeners.PayCallback, ExpDateListener {

    ScrollView scrollView;
    EditText ownerArea;
    /** ID card number (keyboard with the X key). */
    EditText addCardArea;
    /** Phone number kept at the bank. */
    EditText bankArea;
    /** CVV2 of a credit card. */
    EditText debitArea;
    TextView expDateView;
    CheckBox agreeCheckBox;
    Button submitButton;
    /** True while every field the card type needs holds text. */
    boolean agreed;
    private boolean credit;
    private String validThru;
    private PayResponse configBean;
    private PayPresenters.PayPresenter payPresenter;

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(ResourceUtil.getLayoutId(activity, "melrafen_fragment_bindcard"), null);
    }

    @Override
    protected void initData() {
        configBean = activity.getConfigBean();
        credit = "credit".equals(getArguments().getString("cardType"));
        activity.initTitle(activity.getString(ResourceUtil.getStringId(activity, "melrafen_title_cardinfo")), BindCard.class.getSimpleName(), true);
    }

    @Override
    protected void initView(View v) {
        scrollView = (ScrollView) v.findViewById(ResourceUtil.getViewId(activity, "scrollView_content"));
        String cardNo = configBean.getCertNo();
        ((TextView) v.findViewById(ResourceUtil.getViewId(activity, "tv_card_info"))).setText(configBean.getPhone()
                + " (" + cardNo.substring(Math.max(0, cardNo.length() - 4)) + ")");
        ownerArea = (EditText) v.findViewById(ResourceUtil.getViewId(activity, "et_owner"));
        ownerArea.setOnClickListener(new BindCardSubmitListener(this));
        addCardArea = (EditText) v.findViewById(ResourceUtil.getViewId(activity, "et_cert_no"));
        addCardArea.setOnClickListener(new BindCardAddListener(this));
        LinearLayout phoneLayout = (LinearLayout) v.findViewById(ResourceUtil.getViewId(activity, "ll_phone"));
        bankArea = (EditText) v.findViewById(ResourceUtil.getViewId(activity, "et_phone"));
        bankArea.setOnClickListener(new BindCardBankListener(this, phoneLayout));
        LinearLayout creditLayout = (LinearLayout) v.findViewById(ResourceUtil.getViewId(activity, "ll_credit"));
        creditLayout.setVisibility(credit ? View.VISIBLE : View.GONE);
        debitArea = (EditText) v.findViewById(ResourceUtil.getViewId(activity, "et_cvv2"));
        debitArea.setOnClickListener(new BindCardDebitListener(this, creditLayout));
        expDateView = (TextView) v.findViewById(ResourceUtil.getViewId(activity, "tv_expdate"));
        expDateView.setOnClickListener(this);
        agreeCheckBox = (CheckBox) v.findViewById(ResourceUtil.getViewId(activity, "cb_agree"));
        agreeCheckBox.setOnCheckedChangeListener(new BindCardCheckListener(this));
        submitButton = (Button) v.findViewById(ResourceUtil.getViewId(activity, "btn_next_step"));
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (filled()) {
                    enableSubmit();
                } else {
                    disableSubmit();
                }
            }
        };
        ownerArea.addTextChangedListener(watcher);
        addCardArea.addTextChangedListener(watcher);
        bankArea.addTextChangedListener(watcher);
        debitArea.addTextChangedListener(watcher);
    }

    @Override
    protected void bindData() {
        payPresenter = new PayPresenters.PayPresenter(this, context);
        // The member query keeps the owner under amount and the ID number under currency.
        if (configBean.getAmount() != null) {
            ownerArea.setText(configBean.getAmount());
        }
        if (configBean.getCurrency() != null) {
            addCardArea.setText(configBean.getCurrency());
        }
    }

    private boolean filled() {
        boolean base = text(ownerArea).length() > 0 && text(addCardArea).length() > 0 && text(bankArea).length() > 0;
        return credit ? base && text(debitArea).length() > 0 && validThru != null : base;
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /** Hides the system keyboard before the number keyboard takes over a field. */
    void hidePopup(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void enableSubmit() {
        agreed = true;
        submitButton.setEnabled(agreeCheckBox.isChecked());
    }

    @Override
    public void disableSubmit() {
        agreed = false;
        submitButton.setEnabled(false);
    }

    @Override
    public void onDateSelected(int year, int month) {
        validThru = String.format("%02d%02d", month, year % 100);
        expDateView.setText(String.format("%02d/%02d", month, year % 100));
        if (filled()) {
            enableSubmit();
        }
    }

    private PaymentParams buildRequest() {
        PaymentParams params = new PaymentParams();
        params.setMerchantId(configBean.getReturnCode());
        params.setCardNo(configBean.getCertNo());
        params.setOwner(text(ownerArea));
        params.setCertNo(text(addCardArea));
        params.setPhone(text(bankArea));
        params.setOrderNo(configBean.getBody());
        params.setDeviceId(deviceUtils.getDeviceId2());
        if (credit) {
            params.setCvv2(text(debitArea));
            params.setValidthru(validThru);
        }
        params.setTitle(configBean.getMemberId());
        params.setBody(configBean.getBindId());
        params.setMemberId(configBean.getCardNo());
        params.setTerminalInfo(deviceUtils.getDeviceSignature());
        params.setNotifyUrl(configBean.getBankCode());
        params.setMemberIp(DeviceUtils.getLocalIpAddress());
        params.setSellerEmail(configBean.getTransStatus());
        params.setTotalFee("" + configBean.getTotalFee());
        return params;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getViewId(activity, "tv_expdate")) {
            hideKeyboard();
            new ExpDatePopupWindow(activity, v, this);
        } else if (v.getId() == ResourceUtil.getViewId(activity, "btn_next_step")) {
            hideKeyboard();
            // The SMS page shows the phone masked; it reads it under notifyUrl.
            configBean.setNotifyUrl(text(bankArea));
            configBean.setTitle(null);
            dialog.showLoading();
            payPresenter.query(activity, buildRequest(), credit ? PayMethod.CREDIT_PORTAL : PayMethod.DEBIT_PORTAL);
        }
    }

    @Override
    public void failed(Object extra) {
        dialog.dismissLoading();
        dialog.showMessage(((BaseConfig) extra).getMessage());
    }

    /** sms_check "1": the SMS code page; otherwise the face check. */
    @Override
    public void showData(QueryResponse extra) {
        dialog.dismissLoading();
        if ("1".equals(extra.getBankCode())) {
            goToBindVerify();
        } else {
            ReqBody body = new ReqBody(configBean.getReturnCode(), configBean.getBody(), configBean.getCardNo(), deviceUtils.getDeviceId2());
            Intent intent = new Intent(activity, MelrafenVerifyActivity.class);
            intent.putExtra("reqBody", body);
            intent.putExtra("title", configBean.getMemberId());
            intent.putExtra("body", configBean.getBindId());
            activity.startActivityForResult(intent, 101);
        }
    }
}
