package com.velralio.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * View helpers shared by screens.
 */
public class ViewHelper {

    /**
     * After delayMillis the view takes the focus and the soft keyboard opens for it (an input
     * field the screen wants filled first).
     */
    public static void requestFocusDelayed(final View view, long delayMillis) {
        if (view == null) {
            return;
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, delayMillis);
    }
}
