/*
 * A centred, full-width message dialog with a left and a right button. The constructor already
 * inflates the layout, finds the views and binds the clicks, so the text setters work on a fresh
 * instance before show. Either button closes the dialog and then calls the matching
 * OnErrorClickListener method. Touches outside the window do not cancel it.
 */
package com.velralio.myelong.ui.withdraw;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velralio.android.myelong.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class WithdrawErrorDialog extends Dialog {
    private TextView rightButton;
    private TextView leftButton;
    private TextView messageView;
    /**
     * Optional; both click handlers check it for null.
     */
    private OnErrorClickListener errorClickListener;

    public WithdrawErrorDialog(Context context) {
        super(context, R.style.uc_dialog_withdraw);
        setContentView(R.layout.uc_dialog_withdraw_error);
        setCanceledOnTouchOutside(false);
        initViews();
        bindClickListeners();
    }

    private void initViews() {
        messageView = (TextView) findViewById(R.id.tv_withdraw_error_msg);
        rightButton = (TextView) findViewById(R.id.tv_withdraw_error_right);
        leftButton = (TextView) findViewById(R.id.tv_withdraw_error_left);
    }

    public void setRightText(String rightText) {
        if (rightButton != null)
            rightButton.setText(rightText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show, after the constructor has set the content; here the
        // window is centred and stretched to the display's full pixel width.
        getWindow().setGravity(Gravity.CENTER);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        getWindow().setAttributes(layoutParams);
    }

    private void bindClickListeners() {
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closing comes before the callback, and with no listener set a click only closes
                // the dialog.
                dismiss();
                if (errorClickListener != null) {
                    errorClickListener.onRightClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                if (errorClickListener != null) {
                    errorClickListener.onLeftClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setMessage(String message) {
        // The null checks in the setters matter only if a view was not found in the layout.
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setLeftText(String str) {
        if (leftButton != null) {
            leftButton.setText(str);
        }
    }

    public void setLeftVisible(boolean isVisible) {
        if (leftButton != null) {
            // GONE removes the left button from the layout rather than leaving an empty gap.
            int visible = isVisible ? View.VISIBLE : View.GONE;
            leftButton.setVisibility(visible);
        }
    }

    public void setOnErrorClickListener(OnErrorClickListener listener) {
        this.errorClickListener = listener;
    }

    public interface OnErrorClickListener {
        void onRightClick();

        void onLeftClick();
    }
}
