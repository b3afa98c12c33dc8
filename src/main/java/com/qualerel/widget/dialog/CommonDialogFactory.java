/*
 * Builds message dialogs with up to two buttons and an optional custom view. Static factory
 * methods each return a CommonDialog configured through chained setters. The dialog inflates one
 * layout and keeps references to its message text, two buttons and two containers, and parts of
 * the layout become visible only as setters show them. Each button click goes through
 * DismissClickListener, which runs the caller's listener and then dismisses the dialog. Buttons
 * should be configured before show, because show chooses the single-button background from their
 * visibility at that moment.
 */
package com.qualerel.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.utils.AppUtils;
import com.qualerel.widget.R;

public class CommonDialogFactory {

    /**
     * Returns a dialog that no setter has touched yet; callers chain setMessage, the button
     * setters or addContent onto it.
     */
    public static CommonDialog create(Context context) {
        return new CommonDialog(context);
    }

    public static CommonDialog createWithMessage(Context context, CharSequence message) {
        return create(context).setMessage(message);
    }

    public static CommonDialog createWithView(Context context, View view) {
        return create(context).addContent(view);
    }

    /**
     * Single-button dialog that back and outside touches can't close, so the right button is the
     * only way out; its click still dismisses after the listener runs.
     */
    public static CommonDialog createWithRightButton(Context context, CharSequence message, CharSequence text,
            View.OnClickListener listener) {
        return createWithMessage(context, message).setRightButton(text, listener).setDismissable(false);
    }

    /**
     * Unlike the single-button form, this keeps the default cancelable behaviour, so back and
     * outside touches still close it.
     */
    public static CommonDialog createWithTwoButtons(Context context, CharSequence message, CharSequence leftText,
            CharSequence rightText, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        return createWithMessage(context, message).setLeftButton(leftText, leftListener)
                .setRightButton(rightText, rightListener);
    }

    public static class CommonDialog extends StyleDialog {

        /**
         * Read by each DismissClickListener; it is true here and not reassigned in this class, so
         * a button click ends by dismissing the dialog if it is showing.
         */
        private boolean dismissOnClick = true;
        private Context context;
        private TextView messageView;

        private Button leftButton;
        private Button rightButton;

        private ViewGroup buttonContainer;
        private ViewGroup viewContainer;

        /**
         * Package-private so dialogs are made through the factory. Both buttons get a
         * listener-less DismissClickListener right away, so a button whose listener is never set
         * still closes the dialog.
         */
        CommonDialog(Context context) {
            super(context);
            setContentView(R.layout.tcw__dialog);
            this.context = context;
            messageView = (TextView) findViewById(R.id.tcw__dialog_content);
            // Lets a long message scroll inside its TextView instead of growing the dialog past
            // the screen.
            messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
            leftButton = (Button) findViewById(R.id.tcw__dialog_button_left);
            leftButton.setOnClickListener(new DismissClickListener());
            rightButton = (Button) findViewById(R.id.tcw__dialog_button_right);
            rightButton.setOnClickListener(new DismissClickListener());
            buttonContainer = (ViewGroup) findViewById(R.id.tcw__dialog_button_container);
            viewContainer = (ViewGroup) findViewById(R.id.tcw__dialog_view_container);
        }

        public CommonDialog setMessage(CharSequence message) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
            return this;
        }

        /**
         * Showing a button also shows the button container, so the row appears as soon as either
         * side has text.
         */
        public CommonDialog setLeftButtonText(CharSequence text) {
            leftButton.setText(text);
            leftButton.setVisibility(View.VISIBLE);
            buttonContainer.setVisibility(View.VISIBLE);
            return this;
        }

        public CommonDialog setRightButtonText(CharSequence text) {
            rightButton.setText(text);
            rightButton.setVisibility(View.VISIBLE);
            buttonContainer.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * Sets the text first, then the listener; the listener replaces the plain dismissing one
         * installed by the constructor.
         */
        public CommonDialog setRightButton(CharSequence text, View.OnClickListener listener) {
            setRightButtonText(text);
            setRightButtonListener(listener);
            return this;
        }

        public CommonDialog setLeftButton(CharSequence text, View.OnClickListener listener) {
            setLeftButtonText(text);
            setLeftButtonListener(listener);
            return this;
        }

        public CommonDialog setLeftButtonListener(View.OnClickListener listener) {
            // Wrapping keeps the dismiss-after-click rule: the caller's listener runs first, then
            // the dialog closes.
            leftButton.setOnClickListener(new DismissClickListener(listener));
            return this;
        }

        public CommonDialog setRightButtonListener(View.OnClickListener listener) {
            rightButton.setOnClickListener(new DismissClickListener(listener));
            return this;
        }

        public CommonDialog addContent(View contentView) {
            // Adds after any earlier views in the container instead of replacing them, so calling
            // it twice leaves both views.
            viewContainer.addView(contentView);
            return this;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Runs once when the window is first created during show; width fills the screen and
            // height follows the content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public void show() {
            Context context = this.context;
            if (context instanceof Activity) {
                if (AppUtils.isActivityUsable((Activity) context)) {
                    return;
                }
            }
            // a single visible button gets the full-width background
            if ((leftButton.getVisibility() == View.GONE || rightButton.getVisibility() == View.GONE)) {
                // With both buttons visible nothing changes, and with neither visible no
                // background is set; only exactly one visible button reaches a setter.
                if (leftButton.getVisibility() == View.VISIBLE) {
                    leftButton.setBackgroundResource(R.drawable.tcw__selector_dialog_btn);
                } else if (rightButton.getVisibility() == View.VISIBLE) {
                    rightButton.setBackgroundResource(R.drawable.tcw__selector_dialog_btn);
                }
            }

            // Window setup runs on every show, before super.show: the window is centred, its own
            // background is made transparent so only the layout's drawing shows, and the dialog's
            // open and close animation style is applied.
            Window win = getWindow();
            if (win != null) {
                win.setWindowAnimations(R.style.Tcw_Animation_CenterDialogWindow);
                WindowManager.LayoutParams params = win.getAttributes();
                params.gravity = Gravity.CENTER;
                win.setAttributes(params);
                win.setBackgroundDrawableResource(android.R.color.transparent);
            }
            super.show();
        }

        public CommonDialog setDismissable(boolean dismissable) {
            setCancelable(dismissable);
            setCanceledOnTouchOutside(dismissable);
            return this;
        }

        @NBSInstrumented
        private class DismissClickListener implements View.OnClickListener  {

            private View.OnClickListener listener;

            private DismissClickListener() {
            }

            private DismissClickListener(View.OnClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onClick(v);
                }
                if (dismissOnClick && isShowing()) {
                    dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        }
    }


}
