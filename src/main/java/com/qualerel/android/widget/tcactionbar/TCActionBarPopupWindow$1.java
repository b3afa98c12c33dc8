package com.qualerel.android.widget.tcactionbar;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.urlroute.URLBridge;

/**
 * 显示首页项时，点击最后一项跳转首页，然后再转发给外部监听器
 */
@NBSInstrumented
class TCActionBarPopupWindow$1 implements android.widget.AdapterView.OnItemClickListener {
    TCActionBarPopupWindow popupWindow;

    TCActionBarPopupWindow$1() {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
        NBSActionInstrumentation.onItemClickEnter(view, i, this);
        // The home row dismisses the popup and opens the homepage route. The outer listener is
        // still called afterwards, including for the home row.
        if (popupWindow.showHomeItem && (i == popupWindow.adapter.getCount() - 1)) {
            // 首页处理逻辑
            popupWindow.dismiss();
            URLBridge.createInnerRouter("homepage","homePage").start(popupWindow.context);
        }
        if (popupWindow.itemClickListener != null) {
            popupWindow.itemClickListener.onItemClick(adapterView, view, i, l);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
