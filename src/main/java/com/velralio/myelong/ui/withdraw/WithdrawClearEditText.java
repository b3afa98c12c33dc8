/*
 * An input field with a clear icon at its right edge that appears only while the field has text
 * and focus, plus an optional left icon toggled alongside it. The constructor reads the
 * uc_show_left_icon attribute, then initIcons picks the icons, hides them and registers the view
 * as its own focus, text and selection-menu callback. Text and focus changes switch the icons
 * through setClearIconVisible or, in left-icon mode, setLeftAndRightIconVisible. Lifting a finger
 * over the right icon area empties the text.
 */
package com.velralio.myelong.ui.withdraw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.velralio.android.myelong.R;

public class WithdrawClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher, ActionMode.Callback {
    private Drawable clearIcon;
    private Drawable leftIcon;
    private OnWithdrawFocusChangedListener focusChangedListener;
    /**
     * Comes only from the XML attribute and defaults to false; it decides which of the two
     * visibility methods every later update uses.
     */
    private boolean showLeftIcon;

    public WithdrawClearEditText(Context context) {
        this(context, null);
    }

    public WithdrawClearEditText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, android.R.attr.editTextStyle);
    }

    public WithdrawClearEditText(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.uc_ClearEditText, 0, R.style.uc_default_withdraw_clear_edit_style);
        // Walks only the attributes actually present, so a layout without uc_show_left_icon leaves
        // the flag false.
        for (int length = typedArray.length(), i = 0; i < length; i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.uc_ClearEditText_uc_show_left_icon) {
                showLeftIcon = typedArray.getBoolean(index, false);
            }
        }
        typedArray.recycle();
        // Must follow the attribute loop, because initIcons reads showLeftIcon to decide whether
        // to load a left icon.
        initIcons();
    }

    @SuppressLint("NewApi")
    private void initIcons() {
        // Compound drawables come in left, top, right, bottom order, so index 2 is a right
        // drawable set in XML; without one, the default clear icon is loaded.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.uc_city_keyword_select_closeicon);
        }
        leftIcon = getCompoundDrawables()[0];
        if (leftIcon == null && showLeftIcon) {
            leftIcon = getResources().getDrawable(R.drawable.uc_icon_trans_clear_editext);
        }
        if (clearIcon != null) {
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }
        if (leftIcon != null) {
            // The left icon takes the clear icon's size, not its own.
            leftIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }
        // The icons start hidden whatever the initial text.
        if (showLeftIcon) {
            setLeftAndRightIconVisible(false);
        } else {
            setClearIconVisible(false);
        }
        // Because the view registers itself as its own focus listener, a later
        // setOnFocusChangeListener call would replace it; outside code should use
        // setWithdrawFocusChangedListener instead.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        // onCreateActionMode returns false, which cancels the selection action mode, so selecting
        // text shows no cut, copy or paste menu.
        setCustomSelectionActionModeCallback(this);
    }

    /**
     * Runs for every text change, with or without focus: typing "1" shows the icons, and deleting
     * the last character or calling setText("") hides them.
     */
    public void afterTextChanged(Editable editable) {
        boolean hasText = true;
        if (showLeftIcon) {
            setLeftAndRightIconVisible(editable.toString().length() > 0);
        }
        if (!showLeftIcon) {
            if (editable.toString().length() <= 0) {
                hasText = false;
            }
            setClearIconVisible(hasText);
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return false;
    }

    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    public void onDestroyActionMode(ActionMode actionMode) {
    }

    /**
     * The outside listener hears every focus change first. Losing focus always hides the icons;
     * gaining focus shows them only when text is present, so an empty focused field stays bare.
     */
    public void onFocusChange(View view, boolean z) {
        if (focusChangedListener != null) {
            focusChangedListener.onFocusChanged(z);
        }
        if (showLeftIcon) {
            if (!z) {
                setLeftAndRightIconVisible(false);
            }
            if (z && !TextUtils.isEmpty(getText().toString())) {
                setLeftAndRightIconVisible(true);
            }
        } else {
            if (!z) {
                setClearIconVisible(false);
            }
            if (z && !TextUtils.isEmpty(getText().toString())) {
                setClearIconVisible(true);
            }
        }
    }

    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area is the strip between the right padding and the start of the icon plus
            // its drawable padding. For a width of 600, a right padding of 20 and a total right
            // padding of 72, it covers x from 528 to 580.
            boolean onClearIcon = motionEvent.getX() > ((float) (getWidth() - getTotalPaddingRight())) && motionEvent.getX() < ((float) (getWidth() - getPaddingRight()));
            if (onClearIcon) {
                setText("");
            }
        }
        // The event still goes to the superclass, so normal cursor and focus handling run after
        // the text is cleared.
        return super.onTouchEvent(motionEvent);
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void setClearIconVisible(boolean z) {
        Drawable drawable;
        if (z) {
            drawable = clearIcon;
        } else {
            drawable = null;
        }
        // The 12 here is in pixels, not dp.
        setCompoundDrawablePadding(12);
        // The left, top and bottom drawables are kept as they are; only the right one changes.
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1], drawable, getCompoundDrawables()[3]);
    }

    /**
     * Shows or hides the left and right icons together, keeping the top and bottom drawables.
     */
    public void setLeftAndRightIconVisible(boolean z) {
        Drawable drawable;
        Drawable drawable2;
        if (z) {
            drawable = clearIcon;
        } else {
            drawable = null;
        }
        if (z) {
            drawable2 = leftIcon;
        } else {
            drawable2 = null;
        }
        setCompoundDrawablePadding(12);
        setCompoundDrawablesWithIntrinsicBounds(drawable2, getCompoundDrawables()[1], drawable, getCompoundDrawables()[3]);
    }

    public void setWithdrawFocusChangedListener(OnWithdrawFocusChangedListener onWithdrawFocusChangedListener) {
        focusChangedListener = onWithdrawFocusChangedListener;
    }

    public interface OnWithdrawFocusChangedListener {
        void onFocusChanged(boolean z);
    }
}
