/*
 * Result dialog whose window width is the display width minus 40 pixels, for example 1080 becomes
 * 1040. Its listener wrapper runs a given click handler and then closes the dialog.
 */
package com.velralio.hotel.dialogutil;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velralio.android.hotel.R;

/**
 * 数据请求返回结果提示框
 */

public class HttpResultDialog extends BaseHttpDialog {
    @Override
    public void getLayoutId() {
        this.layoutId = R.layout.ih_dialog_http_result;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = window.getWindowManager().getDefaultDisplay().getWidth() - 40;
        window.setAttributes(wlp);
    }

    protected HttpResultDialog() {
        super(null);
    }

    /**
     * Both owner and listener must be set. The wrapped handler runs before the dismiss, so it
     * still sees the dialog open.
     */
    static class DismissAfterClickListener
            implements android.view.View.OnClickListener
    {

        public void onClick(View view)
        {
            listener.onClick(view);
            owner.dismiss();
        }

        HttpResultDialog owner;
        android.view.View.OnClickListener listener;
    }
}
