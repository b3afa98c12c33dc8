/*
 * Bottom-anchored dialog for entering a cash amount through an EditInputLayout. The cancel image
 * dismisses it, and the delete key is offered to the input layout first, so a digit is removed
 * before the dialog's default key handling runs. show() hides the soft keyboard and stretches the
 * window to full width at the bottom of the screen.
 */
package com.velralio.payment.paymethod.usableasset;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.velralio.android.payment.R;
import com.velralio.payment.customview.EditInputLayout;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CashPayDialog extends Dialog implements View.OnClickListener {

    private EditInputLayout inputLayout;
    private Activity activity;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.cancel_img) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The key is consumed only when clearPreviousDigit reports that it removed something;
        // otherwise the dialog's default handling receives it.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            boolean clear = inputLayout.clearPreviousDigit();
            if (clear) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
        PaymentUtil.hideSoftKeyboard(activity);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    protected CashPayDialog() {
        super(null);
    }

}
