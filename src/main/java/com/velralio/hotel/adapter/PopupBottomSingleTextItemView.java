/*
 * A popup row view that inflates its layout into itself. It exposes the container, main text and
 * tip text as public fields for the adapter to fill directly.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;

public class PopupBottomSingleTextItemView extends LinearLayout {
    public LinearLayout container;
    public TextView textView;
    public TextView tipView;

    public PopupBottomSingleTextItemView(Context context) {
        super(context);
        // Inflating with this view as the root attaches the layout's contents as children, which
        // lets bindViews find them right afterwards.
        LayoutInflater.from(context).inflate(R.layout.ih_popup_bottom_single_text_item, this);
        bindViews();
    }

    private void bindViews() {
        container = (LinearLayout) findViewById(R.id.container);
        textView = (TextView) findViewById(R.id.text);
        tipView = (TextView) findViewById(R.id.tip);
    }

}
