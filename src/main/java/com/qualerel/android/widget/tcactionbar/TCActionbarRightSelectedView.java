/*
 * Action bar variant whose nested click handlers close the screen. Each one calls the owning
 * view's activity back-press handler, wrapped by instrumentation enter and exit calls, so a tap on
 * close behaves like the system back key.
 */
package com.qualerel.android.widget.tcactionbar;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 此ActionBar的右侧显示为关闭按钮，左侧显示为空
 */
public class TCActionbarRightSelectedView extends TCActionbarSelectedView {
    protected TCActionbarRightSelectedView() {
        super(null);
    }

    @NBSInstrumented
    static class CloseClickListener1 implements View.OnClickListener {
        TCActionbarRightSelectedView owner;

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Goes through the activity's own back handling, so any override of onBackPressed in
            // that activity also runs for this button.
            owner.activity.onBackPressed();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    @NBSInstrumented
    static class CloseClickListener2 implements View.OnClickListener {
        TCActionbarRightSelectedView owner;

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            owner.activity.onBackPressed();
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
