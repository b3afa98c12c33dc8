/*
 * Collects a payment password before a withdrawal. showDialog must run first: it stores the type,
 * inflates the layout, looks the views up and binds the listeners, and until then every view field
 * is null. The close area and the title both dismiss the dialog. Confirm with text dismisses and
 * passes the typed password to OnConfirmListener, while confirm with an empty field only shows a
 * toast. Each dismiss empties the field, so the next showing starts blank.
 */
package com.velralio.myelong.ui.withdraw;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.myelong.R;
import com.velralio.base.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 提现输入密码Dialog
 */
public class WithdrawCashPasswordDialog extends Dialog {
    private TextView titleView;
    private WithdrawClearEditText passwordEditText;
    private TextView confirmButton;
    private LinearLayout closeLayout;
    private OnConfirmListener confirmListener;
    /**
     * Stays WITHDRAW_TYPE until showDialog overwrites it with the caller's value.
     */
    private DialogType dialogType = DialogType.WITHDRAW_TYPE;

    public WithdrawCashPasswordDialog(Context context) {
        // Only the window style is set here; the content view and all the views come later, in
        // showDialog.
        super(context, R.style.uc_dialog_withdraw);
    }

    /**
     * Clears the password after closing so a later showing never displays the old input; the null
     * check covers a dismiss before showDialog has looked the views up.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (passwordEditText != null) {
            passwordEditText.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private void refreshDialogState() {
        switch (dialogType) {
            default:
                return;
        }
    }

    private void refreshConfirmButton() {
        switch (dialogType) {
            default:
                return;
        }
    }

    /**
     * Needs initViews to have run, since every listener is attached to a looked-up view.
     */
    private void bindListeners() {
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        refreshDialogState();
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    refreshDialogState();
                } else {
                    // Any non-empty text makes the confirm button clickable.
                    confirmButton.setClickable(true);
                    refreshConfirmButton();
                }
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The text is read before dismiss because dismiss empties the field, so the
                // captured string is what reaches the listener. The listener is optional, so with
                // none set the dialog just closes.
                String passwordStr = passwordEditText.getText().toString();
                if (!TextUtils.isEmpty(passwordStr)) {
                    dismiss();
                    if (confirmListener != null) {
                        confirmListener.onConfirm(passwordStr);
                    }
                } else {
                    // The toast asks the user to enter the payment password.
                    ToastUtil.showText(getContext(), "请输入支付密码");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_cash_password_title);
        passwordEditText = (WithdrawClearEditText) findViewById(R.id.cet_password);
        confirmButton = (TextView) findViewById(R.id.tv_cash_password_confirm);
        closeLayout = (LinearLayout) findViewById(R.id.ll_pwd_close_parent);
        // Autofill services are told not to fill this field; the flag only exists from API 26
        // (Android O), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            passwordEditText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }
    }

    /**
     * Does not call show(); the caller shows the dialog afterwards. Each call sets the content
     * view again and rebinds fresh views, so calling it twice replaces the earlier views and
     * listeners.
     */
    public void showDialog(DialogType dialogType) {
        this.dialogType = dialogType;
        setContentView(R.layout.uc_dialog_cash_password);
        setCanceledOnTouchOutside(false);
        initViews();
        bindListeners();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm(String password);
    }

    /**
     * Each type carries a number, 1 or 2, returned by getValue.
     */
    public enum DialogType {
        WITHDRAW_TYPE(1), AUTH_TYPE(2);
        private int value;

        DialogType(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }
    }
}
