/*
 * Minimal action bar holding a back icon and a root layout. A click on the back icon triggers the
 * activity's back handling, and the layout is the root handed to the base class for immersion and
 * coloring.
 */
package com.qualerel.android.widget.tcactionbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TCActionbarWithEditTextView extends TCActionbarView implements View.OnClickListener {
    private ImageView backIcon;
    private LinearLayout contentLayout;  //ActionBar根视图

    @Override
    public View getContentView() {
        return contentLayout;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == backIcon) {
            activity.onBackPressed();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    protected TCActionbarWithEditTextView() {
        super(null);
    }
}
