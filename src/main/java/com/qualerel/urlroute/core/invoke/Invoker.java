/*
 * Holds the Android Context of a route's caller. The private constructor is reached only through
 * create, which returns null for a null context, so every Invoker it produces passes isValid.
 */
package com.qualerel.urlroute.core.invoke;

import android.content.Context;

import com.qualerel.urlroute.check.IValid;

/**
 * 调用者（source invoker）
 */
public class Invoker implements IValid {


    /**
     * 界面
     */
    private final Context context;

    private Invoker(Context context, Object... transfer) {
        this.context = context;

    }

    public static Invoker create(Context context, Object... transfer) {
        if (context == null) {
            return null;
        }
        return new Invoker(context, transfer);
    }


    @Override
    public boolean isValid() {
        return context != null;
    }


    /**
     * 获取上下文
     */
    public Context getContext() {
        return context;
    }
}
