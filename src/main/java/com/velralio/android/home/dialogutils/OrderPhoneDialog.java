/*
 * Full-width dialog that cannot be cancelled and shows a phone number with call and cancel
 * buttons. Call dismisses the dialog, notifies the listener, then records a "bookcall" click;
 * cancel dismisses it and records "cancel".
 */
package com.velralio.android.home.dialogutils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velralio.android.home.R;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * <br> <b>功能：</b>订单电话拨号提示
 */
public class OrderPhoneDialog extends Dialog {

    private TextView cancelButton;
    private TextView callButton;
    private TextView orderPhoneText;
    private OrderPhoneListener listener;
    private String phone;

    public OrderPhoneDialog(Context context, String phone) {
        super(context);
        // The phone must be stored before init runs, because init writes it into the text view.
        this.phone = phone;
        init(context);
    }

    public void init(Context context) {
        Window window = getWindow();
        // The no-title feature is requested before setContentView below, as the platform requires.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        WindowManager.LayoutParams params = window.getAttributes();
        // MATCH_PARENT stretches the window across the screen width.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        View view = LayoutInflater.from(context).inflate(R.layout.hp_dialog_order_phone, null);
        this.setContentView(view);
        // Because the dialog is not cancelable, neither the back key nor an outside touch closes
        // it; only the two buttons do.
        this.setCancelable(false);
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        callButton = (TextView) view.findViewById(R.id.tv_call);
        orderPhoneText = (TextView) view.findViewById(R.id.tv_order_phone);
        orderPhoneText.setText(phone);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                OrderPhoneDialog.this.dismiss();
                // The listener is read at click time, so setListener may be called after
                // construction. With no listener set, only the analytics calls run.
                if (listener != null) {
                    listener.onCallClick();
                }
                MVTTools.setCH("bookcall");
                MVTTools.recordClickEvent("homePage", "bookcall");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                OrderPhoneDialog.this.dismiss();
                MVTTools.setCH("cancel");
                MVTTools.recordClickEvent("homePage", "cancel");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setListener(OrderPhoneListener listener) {
        this.listener = listener;
    }

    public interface OrderPhoneListener {
        void onCallClick();
    }

}
