/*
 * Carries the arguments for opening a flight order detail page: the Context to start from, the
 * order number, and the goBackHome and internal flags. These are stored and returned unchanged,
 * with no checks.
 */
package com.velralio.lib.common.entity.teflight;

import android.content.Context;

public class GoToOrderDetail {

    private Context context;

    private String orderNo;

    private boolean goBackHome;

    private boolean internal;

    public Context getContext() {
        return context;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public boolean isGoBackHome() {
        return goBackHome;
    }

    public boolean isInternal() {
        return internal;
    }


    public void setContext(Context context) {
        this.context = context;
    }

    public void setGoBackHome(boolean goBackHome) {
        this.goBackHome = goBackHome;
    }

    public void setInternal(boolean internal) {
        this.internal = internal;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
