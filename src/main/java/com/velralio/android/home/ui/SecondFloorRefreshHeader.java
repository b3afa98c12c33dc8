/*
 * A pull-to-refresh header with no behaviour of its own beyond SimpleComponent.
 */
package com.velralio.android.home.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

@SuppressWarnings("unused")

public class SecondFloorRefreshHeader extends SimpleComponent implements RefreshHeader {

    /**
     * The short constructors pass null attributes and a zero style attribute down to the protected
     * one.
     */
    public SecondFloorRefreshHeader(Context context) {
        this(context, null);
    }

    public SecondFloorRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected SecondFloorRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
