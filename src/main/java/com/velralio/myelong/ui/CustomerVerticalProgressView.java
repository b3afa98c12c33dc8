/*
 * Declares a LinearLayout with a nested RelativeLayout node class and an enum naming four node
 * positions: top, normal, bottom and a lone node. Its only constructor passes the context and XML
 * attributes to LinearLayout.
 */
package com.velralio.myelong.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * 可复用的纵向进度条
 */
public class CustomerVerticalProgressView extends LinearLayout {

    class MyElongVerticalNode extends RelativeLayout{
        protected MyElongVerticalNode() {
            super(null);
        }
    }

    public enum MyElongNodeTypeEnum{
        TOP_NODE,
        NORMAL_NODE,
        BOTTOM_NODE,
        ONLYONE_NODE
    }

    public CustomerVerticalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<>();
    }
}
