/*
 * Loading dialog with a progress layout and a lighter 0.18 window dim. Its listener cancels the
 * owner's request and closes the owner.
 */
package com.velralio.hotel.dialogutil;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velralio.android.hotel.R;

public class HttpLoadingWithProgressDialog extends BaseHttpDialog {

    @Override
    public void getLayoutId() {
        this.layoutId = R.layout.ih_dialog_loading_progress;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.dimAmount = 0.18f;
        window.setAttributes(wlp);
    }

    protected HttpLoadingWithProgressDialog() {
        super(null);
    }

    /**
     * owner must be set before a click arrives; the request is cancelled first, then the dialog is
     * dismissed.
     */
    static class CancelRequestClickListener
            implements android.view.View.OnClickListener
    {

        public void onClick(View view)
        {
            owner.request.cancel();
            owner.dismiss();
        }

        HttpLoadingWithProgressDialog owner;
    }
}
