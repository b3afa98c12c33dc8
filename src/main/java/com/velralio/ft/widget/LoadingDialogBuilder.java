/*
 * Builds a loading Dialog through a builder: the setters store the cancelable flag and an optional
 * close-button listener and return the builder so calls can be chained. create makes a new
 * untitled Dialog each time it is called, with a transparent window background, a width taken as a
 * fixed fraction of the screen, and the close listener attached if the layout has a close button.
 * It returns null when there is no window or the layout fails to inflate, so callers must check
 * for null.
 */
package com.velralio.ft.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dp.android.elong.Utils;
import com.velralio.android.ft.R;

public class LoadingDialogBuilder {

    /**
     * Fraction of the screen width given to the dialog. On a 1080 px screen, for example, the
     * width is (int)(1080 × 0.722666667) = 780.
     */
    private static final double PROPORTION = 0.722666667;

    private Context mContext;
    /**
     * Dialogs are not cancelable unless setCancelable(true) is called before create.
     */
    private boolean cancelable = false;
    private View.OnClickListener listener;

    public LoadingDialogBuilder(Context context) {
        mContext = context;
    }

    public LoadingDialogBuilder setCloseButton(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public LoadingDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Dialog create() {
        final Dialog dialog = new Dialog(mContext);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the search key so the dialog ignores it. Other keys
                // return false and keep their default handling, so Back cancels only when
                // cancelable is true.
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {//84==搜索键
                    return true;
                }
                return false;
            }
        });
        // This has to be requested before content is set on the window, which is why it comes
        // before setContentView below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        final Window window = dialog.getWindow();
        if (window == null) {
            return null;
        }

        View contentView = null;
        try {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.ft_loading_dialog, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        window.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent)));
        window.setContentView(contentView);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Only the width is changed. The height stays as the window attributes already had it.
        layoutParams.width = (int) (Utils.getScreenWidth(mContext) * PROPORTION);
        window.setAttributes(layoutParams);
        initDialogView(contentView);

        return dialog;
    }

    private void initDialogView(View contentView) {
        ImageView close = (ImageView) contentView.findViewById(R.id.dialog_close_button);
        // The close button is optional in the layout. If the listener was never set, null is
        // passed and the button gets no handler.
        if (close != null) {
            close.setOnClickListener(listener);
        }
    }
}
