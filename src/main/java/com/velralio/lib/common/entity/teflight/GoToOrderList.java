/*
 * Carries the arguments for opening the flight order list: the Context to start from and an
 * internal flag, with no other logic.
 */
package com.velralio.lib.common.entity.teflight;

import android.content.Context;

public class GoToOrderList {

    private Context context;

    private boolean internal;


    public Context getContext() {
        return context;
    }

    public boolean isInternal() {
        return internal;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setInternal(boolean internal) {
        this.internal = internal;
    }
}
