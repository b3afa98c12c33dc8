package com.velralio.payment.customview;

import android.content.Context;

import java.util.List;

/* written from its callers (payment) */
/** The certificate-type pick list: the account module's pop window (its PopEntity and listener). */
public class WithdrawPopWindow extends com.velralio.android.auth.ui.WithdrawPopWindow {

    public WithdrawPopWindow(Context context, List<PopEntity> entities, OnPopSelecedListener listener) {
        super(context, entities, listener);
    }

    /** The list's background colour (a colour resource). */
    public void setBackgroundColorRes(int colorRes) {
        getContentView().setBackgroundColor(getContentView().getResources().getColor(colorRes));
    }
}
