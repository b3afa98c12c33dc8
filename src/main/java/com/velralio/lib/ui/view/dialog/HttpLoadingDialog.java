/*
 * Loading dialog on the loading layout with a lightly dimmed background; its close button cancels
 * the attached request, if one is set, and dismisses.
 */
package com.velralio.lib.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velralio.lib.ui.view.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HttpLoadingDialog extends BaseHttpDialog {

    /**
     * bindCloseButton runs after super returns, because contentView exists only once the base
     * constructor has inflated the layout.
     */
    public HttpLoadingDialog(Context context) {
        super(context);
        bindCloseButton();
    }

    private void bindCloseButton() {
        View closeButton = contentView.findViewById(R.id.dialog_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With no request attached, the button only closes the dialog.
                if (request != null) {
                    request.cancel();
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void setLayoutResId() {
        layoutResId = R.layout.view_dialog_loading;
    }

    /**
     * Called from the base constructor after the content is set; a dimAmount of 0.18 darkens the
     * area behind the dialog by 18%.
     */
    @Override
    protected void initDialog(Context context) {
        super.initDialog(context);
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.18f;
        window.setAttributes(layoutParams);
    }

    public HttpLoadingDialog(Context context, int theme) {
        super(context, theme);
        bindCloseButton();
    }

}
