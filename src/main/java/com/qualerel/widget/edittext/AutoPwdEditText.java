/*
 * Password edit text whose icon toggles between masked and visible text. It shows cipherIcon while
 * the text is masked and plainIcon while it is visible, and icon taps always count.
 */
package com.qualerel.widget.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;

public class AutoPwdEditText extends AutoNotifyEditText {
    private Drawable plainIcon;
    private Drawable cipherIcon;

    public AutoPwdEditText(Context context) {
        super(context);
    }

    public AutoPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPwdEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onIconAction() {
        TransformationMethod transformationMethod = getTransformationMethod();
        // The method is read once before toggling, so switching to masked here keeps the second
        // test from switching straight back; any other transformation method is left as it is.
        if (transformationMethod == HideReturnsTransformationMethod.getInstance()) {
            setCipherState();
        }

        if (transformationMethod == PasswordTransformationMethod.getInstance()) {
            setPlainState();
        }

        // Puts the cursor back at the end of the selection recorded before the tap, if that
        // position still lies within the text.
        int selectionEnd = getPreSelectionEnd();
        if (selectionEnd <= getText().length()) {
            setSelection(selectionEnd);
        }
    }

    public void setCipherIcon(int drawableId) {
        setCipherIcon(getResources().getDrawable(drawableId));
    }

    public void setCipherIcon(Drawable cipherIcon) {
        // Setting either icon also applies its state at once, so whichever of the two setters is
        // called last sets the starting state.
        this.cipherIcon = cipherIcon;
        setCipherState();
    }

    public void setCipherState() {
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        setIcon(cipherIcon);
        showIcon();
    }

    public void setPlainIcon(int drawableId) {
        setPlainIcon(getResources().getDrawable(drawableId));
    }

    public void setPlainIcon(Drawable plainIcon) {
        this.plainIcon = plainIcon;
        setPlainState();
    }

    public void setPlainState() {
        setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        setIcon(plainIcon);
        showIcon();
    }

    @Override
    protected boolean shouldShowIcon() {
		return true;
	}
}
