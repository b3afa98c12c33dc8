/*
 * Extends the selected-style action bar with a left select action made of a listener and an enable
 * flag. Three nested click handlers each pass a click to the owner's listener only when selection
 * is enabled and a listener is set. Each handler reports click entry and exit to the
 * instrumentation agent around that check.
 */
package com.qualerel.android.widget.tcactionbar;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 此ActionBar的右侧显示为关闭按钮，左侧显示为空或一个可点击状态选择功能按钮
 */
public class TCActionbarLeftSelectedView extends TCActionbarSelectedView {
    /**
     * Callback fired by the left click handlers. It gets no arguments, so the receiver has to
     * track its own state.
     */
    public interface OnActionbarLeftSelectListener {
        void onLeftSelected();
    }

    OnActionbarLeftSelectListener listener;
    /**
     * Gate checked on every left click. It defaults to false, so clicks do nothing until it is set
     * to true.
     */
    boolean selectEnabled;

    protected TCActionbarLeftSelectedView() {
        super(null);
    }

    @NBSInstrumented
    static class LeftSelectClickListener1 implements View.OnClickListener {
        TCActionbarLeftSelectedView owner;

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (owner.selectEnabled && owner.listener != null) {
                owner.listener.onLeftSelected();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    @NBSInstrumented
    static class LeftSelectClickListener2 implements View.OnClickListener {
        TCActionbarLeftSelectedView owner;

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (owner.selectEnabled && owner.listener != null) {
                owner.listener.onLeftSelected();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    @NBSInstrumented
    static class LeftSelectClickListener3 implements View.OnClickListener {
        TCActionbarLeftSelectedView owner;

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (owner.selectEnabled && owner.listener != null) {
                owner.listener.onLeftSelected();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
