/*
 * Shows a dialog that asks the user to set a password before paying, and offers two actions:
 * continue to the password-reset screen, or cancel. The constructor builds the window, inflates
 * the layout and wires both buttons, so the dialog is ready as soon as it is created. Choosing to
 * continue asks the reset client for an intent and launches it for a result from the supplied
 * activity. The dialog closes after either choice.
 */
package com.velralio.payment.paymethod.tongtongbao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velralio.android.payment.R;
import com.velralio.payment.utils.CAPwdResetClientUtil;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PaymentCodeDialog extends Dialog implements View.OnClickListener {

    /**
     * The activity launches the reset screen for a result and shows error messages, while the
     * context supplies resources and the layout inflater.
     */
    private Activity activity;

    private Context  context;

    private View     contentView;

    private TextView setPwdTv;
    private TextView setPwdCancelTv;

    public PaymentCodeDialog(@NonNull Context context, Activity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
        // The window is configured inside the constructor, so every view and listener exists
        // before show() is called.
        initWindow(context);
    }

    private void initWindow(Context context) {
        Window window = getWindow();
        // Android requires requestFeature to run before setContentView, which is called further
        // down; reversing the order throws an AndroidRuntimeException.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        contentView = LayoutInflater.from(context).inflate(R.layout.pm_payment_code_layout, null);
        setContentView(contentView);
        // The dialog is not cancelable, so the back key does not close it and only the two buttons
        // dismiss it.
        setCancelable(false);
        LinearLayout containerLayout = (LinearLayout) findViewById(R.id.dialog_container_layout);
        // setContainerWidth casts the container's layout params to LinearLayout.LayoutParams, so
        // the container's parent in the layout must be a LinearLayout.
        setContainerWidth(containerLayout);
        setPwdTv = (TextView) findViewById(R.id.payment_capay_set_pwd_tv);
        setPwdCancelTv = (TextView) findViewById(R.id.payment_capay_set_pwd_cancel_tv);
        setPwdTv.setOnClickListener(this);
        setPwdCancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        if (viewId == R.id.payment_capay_set_pwd_tv) {
            Intent pwdIntent = CAPwdResetClientUtil.getClient().getCAPwdIntent(activity);
            if (pwdIntent != null) {
                pwdIntent.putExtra("isFromPayment", true);
                // Request code 201 delivers the reset screen's result to the activity's
                // onActivityResult, and the isFromPayment extra is set to true.
                activity.startActivityForResult(pwdIntent, 201);
            } else {
                PaymentUtil.showMessage(activity, activity.getString(R.string.payment_cannot_get_myelong_resetpassword), true);
            }
            // The click is logged and the dialog closes whether or not a reset intent was
            // obtained.
            PaymentCountlyUtils.logSpotClick("paymentCashPage", "ca_firstsetpassword");
            dismiss();
        } else if (viewId == R.id.payment_capay_set_pwd_cancel_tv) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void setContainerWidth(LinearLayout containerLayout) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) containerLayout.getLayoutParams();
        // For example, a 1080 px wide screen gives 1080 / 15.0 * 11 = 792 px.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels / 15.0 * 11);
        containerLayout.setLayoutParams(params);
    }
}
