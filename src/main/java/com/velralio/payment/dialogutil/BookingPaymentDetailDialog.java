/*
 * Shows a fixed help card for one card-entry field. The index given to the constructor picks the
 * same slot in the titles, contents and images arrays, and initView puts those into the inflated
 * layout. The dialog closes only through its acknowledge button, and show logs a tracking event
 * for some slots.
 */
package com.velralio.payment.dialogutil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velralio.android.payment.R;
import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.payment.base.PaymentSaviorConfig;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BookingPaymentDetailDialog extends Dialog implements View.OnClickListener {
    /**
     * The three arrays are parallel and must keep the same length and order. index must lie in 0
     * to 4, or the lookups in initView throw ArrayIndexOutOfBoundsException.
     */
    private String[] titles = new String[]{
            "关于“有效期”",
            "关于“验证码”",
            "关于“持卡人姓”",
            "关于“持卡人名”",
            "关于“持卡人姓名”"
    };
    private String[] contents = new String[]{
            "银行卡正面显示卡有效期，如 09/23（9月/2023年）。\n" +
                    "我们不会记录您的卡有效期，仅用做担保校验",
            "信用卡背后三位数字，如图 123。\n" +
                    "我们不会记录您的卡验证码，仅用作担保验证。",
            "银行卡正面左下角，拼音或英文姓名 如 ZHANG",
            "银行卡正面左下角，拼音或英文姓名 如 SAN",
            "银行卡正面左下角，拼音或英文姓名 如 ZHANG SAN"
    };
    /**
     * Slots 2 and 3 share one image; slot 4 uses its own.
     */
    private int[] images = new int[]{
            R.drawable.pm_no_time_over,
            R.drawable.pm_sms_code,
            R.drawable.pm_have_card_people_name,
            R.drawable.pm_have_card_people_name,
            R.drawable.pm_have_card_people_name2
    };

    private int index;
    private Context context;

    public BookingPaymentDetailDialog(@NonNull Context context, int index) {
        super(context);
        this.index = index;
        this.context=context;
        initView();
    }

    private void initView() {
        // The window feature must be requested before setContentView below, because Android
        // rejects the request after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(
                new ColorDrawable(getContext().getResources().getColor(
                        android.R.color.transparent)));
        View contentView = LayoutInflater.from(context).inflate(R.layout.pm_booking_payment_detail_dialog, null);
        setContentView(contentView);
        contentView.findViewById(R.id.i_know_tv).setOnClickListener(this);
        TextView title = contentView.findViewById(R.id.dialog_title_tv);
        TextView content = contentView.findViewById(R.id.dialog_content_tv);
        ImageView imageView = contentView.findViewById(R.id.dialog_img);
        title.setText(titles[index]);
        content.setText(contents[index]);
        imageView.setImageResource(images[index]);
        // Back key and outside touches do not close the dialog, so the i_know_tv click is its only
        // built-in way out.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.i_know_tv) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void show() {
        // Events are recorded after the dialog is shown. Slots 0, 1 and 4 each send one event with
        // their own name and code; slots 2 and 3 send none.
        super.show();
        if (index == 0) {
            EventRecorder.recordInfo(PaymentSaviorConfig.newCardDetailEvent("NewCard_hint_expirydate","100406"));
        }
        if (index == 1) {
            EventRecorder.recordInfo(PaymentSaviorConfig.newCardDetailEvent("NewCard_hint_CVV", "100405"));
        }
        if (index == 4) {
            EventRecorder.recordInfo(PaymentSaviorConfig.newCardDetailEvent("NewCard_hint_name", "100404"));
        }
    }
}
