package com.velralio.hotel.dialogutil;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.velralio.android.hotel.R;

public class HttpVerifyCodeDialog extends BaseHttpDialog {
    /**
     * Package-visible so the click handlers can reload the image and resend the request.
     */
    Context context;
    String imageUrl;

    @Override
    public void getLayoutId() {
        layoutId = R.layout.ih_verify_code_input_dialog;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Light dimming behind the dialog, on a scale where 0 is none and 1 is black.
        wlp.dimAmount = 0.18f;
        window.setAttributes(wlp);
    }

    protected HttpVerifyCodeDialog() {
        super(null);
    }
}
