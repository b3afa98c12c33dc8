/*
 * Mutable bag of dialog arguments with preset defaults and no behavior of its own; other classes
 * in the package read and write its fields directly.
 */
package com.velralio.lib.ui.view.dialog.te;

import android.graphics.Bitmap;
import android.view.Gravity;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class CustomDialogArgBuilder {
    protected CharSequence title;
    protected CharSequence message;
    protected boolean cancelable = false;
    protected boolean canceledOnTouchOutside = false;
    /**
     * Defaults: centered, 80% of the screen width and non-cancelable. Both cancel flags start
     * false.
     */
    protected int gravity = Gravity.CENTER;
    protected float widthRatio = 0.8f;
    protected float heightRatio = 0; //使用wrap_content
    /**
     * Cap on the dialog height, as a fraction of screen height, used when the height wraps its
     * content.
     */
    protected float maxHeightRatio = 0.6f;
    protected boolean showClose;
    protected boolean showFirstButton;
    protected boolean showSecondButton;
    protected CharSequence firstButtonText;
    protected CharSequence secondButtonText;
    /**
     * The color fields have no modifier, so they are visible only inside this package.
     */
    @ColorInt
    int firstButtonColor;
    @ColorInt
    int secondButtonColor;
    @ColorInt
    int firstButtonTextColor;
    @ColorInt
    int secondButtonTextColor;
    protected TELongDialogInterface.OnClickListener firstListener;
    protected TELongDialogInterface.OnClickListener secondListener;
    protected Bitmap image;
    /**
     * Created eagerly, so it is never null after construction.
     */
    List<CusDialogButton> buttons = new ArrayList<>();
}
