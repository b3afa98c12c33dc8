/* Stand-in for Tencent TIM UIKit (com.tencent.qcloud.tim.uikit.component): a chat's title bar, with its title text. */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarLayout extends LinearLayout {
    private final TextView title;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        addView(title);
    }

    public TextView getMiddleTitle() {
        return title;
    }
}
