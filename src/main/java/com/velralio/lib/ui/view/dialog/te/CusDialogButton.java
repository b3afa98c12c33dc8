/*
 * Serializable value holder for one dialog button: its label, background color, text color and
 * click listener.
 */
package com.velralio.lib.ui.view.dialog.te;

import android.view.View;

import androidx.annotation.ColorInt;

import java.io.Serializable;

public class CusDialogButton implements Serializable{
    private String btnText;
    @ColorInt
    private int btnColor;
    @ColorInt
    private int btnTextColor;
    private View.OnClickListener listener;

    /**
     * Defaults to an empty label, both colors 0 (fully transparent as a packed ARGB int) and no
     * listener.
     */
    public CusDialogButton() {
        this("", 0, 0, null);
    }

    public int getBtnColor() {
        return btnColor;
    }

    public String getBtnText() {
        return btnText;
    }

    public int getBtnTextColor() {
        return btnTextColor;
    }

    public View.OnClickListener getClickListener() {
        return listener;
    }

    public void setBtnColor(int btnColor) {
        this.btnColor = btnColor;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setBtnTextColor(int btnTextColor) {
        this.btnTextColor = btnTextColor;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores each argument as given, with no validation. A null label or listener is kept as null.
     */
    public CusDialogButton(String btnText, int btnColor, int btnTextColor, View.OnClickListener listener) {
        this.btnText = btnText;
        this.btnColor = btnColor;
        this.btnTextColor = btnTextColor;
        this.listener = listener;
    }

}
