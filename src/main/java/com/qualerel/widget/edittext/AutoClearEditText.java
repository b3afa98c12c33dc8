/*
 * Edit text whose icon clears the text. The icon shows only while the view has focus and its text
 * is longer than thresholdLength, which is 0 unless set, so any non-empty focused text shows it.
 */
package com.qualerel.widget.edittext;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

public class AutoClearEditText extends AutoNotifyEditText {

    private int thresholdLength;

    public AutoClearEditText(Context context) {
        super(context);
    }

    public AutoClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onIconAction() {
        setText(null);
    }

    @Override
    protected boolean shouldShowIcon() {
        // Same test as the show and hide choice, so a tap counts on the icon only while it is
        // visible; e.g. a threshold of 3 needs at least 4 characters.
        return this.getText().length() > thresholdLength && this.isFocused();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // 当获得焦点时，如果文本字符数超过门限，显示清除图标
        if (focused && getText().length() > thresholdLength) {
            showIcon();
        } else {
            hideIcon();
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (text.length() > thresholdLength && isFocused()) {
            showIcon();
        } else {
            hideIcon();
        }
    }

    /**
     * 设置清除图标的显示的门限<br/>
     * 只有文本字符数超过<code>thresholdLength</code>且控件已经获取焦点的情况下，清除图标才会显示。
     * 
     * @param thresholdLength 字符数门限
     */
    public void setThresholdLength(int thresholdLength) {
        this.thresholdLength = thresholdLength;
    }
}
