/*
 * Callback that receives a deleted condition together with the rows rebuilt after it was removed.
 */
package com.qualerel.android.widget.load.error;

import android.widget.LinearLayout;

import java.util.ArrayList;

public abstract interface DelConditionListen {
    public abstract void onConditionDeleted(ConditionEntity condition, ArrayList<LinearLayout> rows);
}
