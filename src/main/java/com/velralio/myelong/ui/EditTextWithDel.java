/*
 * EditText that shows a clear icon in its right drawable slot while it has text and focus, and
 * empties itself when that icon is tapped. The icon is refreshed after every text change and every
 * focus change. The view registers itself as its own focus listener and keeps an outside listener
 * in focusListener, calling it after the refresh. A static helper builds a shake animation.
 */
package com.velralio.myelong.ui;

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

import com.velralio.android.myelong.R;

/**
 * 带清除图标的输入框
 */
public class EditTextWithDel extends AppCompatEditText implements
        View.OnFocusChangeListener {

    private Drawable clearIcon;
    private boolean clearEnabled = true;
    private OnFocusChangeListener focusListener;

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the theme's usual EditText look.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    private void init() {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources()
                    .getDrawable(R.drawable.uc_icon_delete);
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        updateClearIcon();

        super.setOnFocusChangeListener(this);

        // 文本变化时更新清除图标
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
    }

    private void updateClearIcon() {
        // 有内容、有焦点且允许清除时显示清空icon
        if (length() > 0 && hasFocus() && clearEnabled) {
            // The left, top and bottom drawables are passed back unchanged so only the right slot
            // changes.
            setCompoundDrawablesWithIntrinsicBounds(
                    getCompoundDrawables()[0], getCompoundDrawables()[1],
                    clearIcon, getCompoundDrawables()[3]);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(
                    getCompoundDrawables()[0], getCompoundDrawables()[1],
                    null, getCompoundDrawables()[3]);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateClearIcon();

        if (focusListener != null)
            focusListener.onFocusChange(v, hasFocus);

    }

    /**
     * 当ACTION_UP发生时，点击为删除图标时，清除内容
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit area is the strip between the right drawable's left edge and the right
                // padding; vertical position is not checked. With width 600, right padding 20, a
                // 48px icon and 10px drawable padding, taps with x between 522 and 580 clear the
                // text.
                boolean isInnerWidth = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (isInnerWidth) {
                    setText("");
                }
            }
        }

        // The event still reaches EditText, and clearing the text hides the icon through the text
        // watcher.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Only stored, not passed to super, so this view stays the real focus listener.
        this.focusListener = l;
    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation() {
        this.setAnimation(createShakeAnimation(5));
    }

    /**
     * 晃动动画
     *
     * @param counts 1秒钟晃动多少下
     */
    public static Animation createShakeAnimation(int counts) {
        // CycleInterpolator swings the value both ways, so the view shakes between -10 and +10 px,
        // counts times over 1000 ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }


}
