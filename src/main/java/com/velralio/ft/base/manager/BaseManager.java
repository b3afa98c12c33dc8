package com.velralio.ft.base.manager;

import android.content.Context;

/**
 * Base of the flight screens' managers: the context they work in.
 */
public abstract class BaseManager {

    protected Context mContext;

    public BaseManager(Context context) {
        this.mContext = context;
    }
}
