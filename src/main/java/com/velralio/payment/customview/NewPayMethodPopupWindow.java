package com.velralio.payment.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.payment.utils.PaymentUtil;

/* written from its callers (payment) */
/** Full-screen pick list of pay methods under a title; tapping outside the list closes it. */
public class NewPayMethodPopupWindow extends PopupWindow {

    public NewPayMethodPopupWindow(Context context, String title, BaseAdapter adapter) {
        super(LayoutInflater.from(context).inflate(R.layout.pm_payment_popup_exchange_paymethod, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View content = getContentView();
        setAnimationStyle(R.style.payment_popoutwindow_animation);
        setBackgroundDrawable(new ColorDrawable(0x09900000));
        View titleView = content.findViewById(R.id.payment_popup_paymethods_title);
        if (titleView instanceof TextView && !PaymentUtil.isEmpty(title)) {
            ((TextView) titleView).setText(title);
        }
        ListView list = (ListView) content.findViewById(R.id.payment_popup_paymethods_container);
        if (list != null && adapter != null) {
            list.setAdapter(adapter);
            PaymentUtil.setListViewHeightByItems(list, 4);
        }
        content.findViewById(R.id.payment_exchange_paymethod_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }
}
