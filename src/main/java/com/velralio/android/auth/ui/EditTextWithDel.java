/*
 * An EditText that shows a clear icon on its right while it has focus and contains text. A tap on
 * that icon empties the field. It registers itself as its own focus listener and keeps any focus
 * listener set by a caller separately, calling it after the icon update. A text watcher keeps the
 * icon in step with edits, and a static helper builds a horizontal shake animation.
 */
package com.velralio.android.auth.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.velralio.android.auth.R;

public class EditTextWithDel extends AppCompatEditText implements View.OnFocusChangeListener {
    private Drawable clearDrawable;
    private OnFocusChangeListener focusListener;
    private boolean clearEnabled = true;

    public EditTextWithDel(Context context) {
        super(context);
        initClearIcon();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    private void initClearIcon() {
        // Index 2 is the right-hand drawable. A right drawable set in XML is used when present;
        // otherwise the default delete icon is used.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.mipmap.aa_icon_delete);
        }
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // show or hide the icon for the current state
        updateClearIcon();
        // The super call is needed because this class overrides setOnFocusChangeListener to only
        // store a caller's listener. Going through the override would not register the internal
        // handler.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
    }

    private void updateClearIcon() {
        // The left, top and bottom drawables are read back and passed in again, so only the right
        // slot changes.
        if (length() > 0 && hasFocus() && clearEnabled) {
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1],
                    clearDrawable, getCompoundDrawables()[3]);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1], null,
                    getCompoundDrawables()[3]);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public void onFocusChange(View v, boolean hasFocus) {
        updateClearIcon();
        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getCompoundDrawables()[2] is non-null only while the icon is shown, so taps do nothing
        // special while the icon is hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // Use compound drawable bound of right to determine position of drawable
            boolean tappedDel = event.getX() > (getWidth() - getTotalPaddingRight())
                    && (event.getX() < ((getWidth() - getPaddingRight())));
            if (tappedDel) {
                // Clearing fires afterTextChanged, which hides the icon again.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnFocusChangeListener(OnFocusChangeListener property) {
        // Stores the caller's listener instead of replacing the internal one, and onFocusChange
        // forwards focus events to it.
        focusListener = property;
    }

    public void setShakeAnimation() {
        this.setAnimation(createShakeAnimation(5));
    }

    /**
     * Moves the view 0 to 10 px to the right, with CycleInterpolator repeating the motion counts
     * times within 1000 ms. setShakeAnimation uses 5 cycles.
     */
    public static Animation createShakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000L);
        return translateAnimation;
    }

    /**
     * Set the flag which determine whether clear icon could be shown, default
     * true.
     */
    public void setClearEnabled(boolean enabled) {
        // The icon is updated right away, so turning this off hides an icon that is already shown.
        clearEnabled = enabled;
        updateClearIcon();
    }
}
