/* Stand-in for Tencent TIM UIKit (com.tencent.qcloud.tim.uikit.component): the notice bar over a chat, with its content and
   extra text. */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NoticeLayout extends LinearLayout {
    private final TextView content;
    private final TextView contentExtra;
    private boolean awaysShow;

    public NoticeLayout(Context context) {
        this(context, null);
    }

    public NoticeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new TextView(context);
        contentExtra = new TextView(context);
        addView(content);
        addView(contentExtra);
    }

    public TextView getContent() { return content; }
    public TextView getContentExtra() { return contentExtra; }
    public void alwaysShow(boolean show) { awaysShow = show; }
}
