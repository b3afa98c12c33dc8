package com.qualerel.widget.tab.indicator;

import android.content.Context;
import android.widget.LinearLayout;

public class IcsLinearLayout extends LinearLayout {

    public IcsLinearLayout(Context context, int themeAttr) {
        super(context, null, themeAttr);
        setOrientation(HORIZONTAL);
    }
}
