/*
 * EditText that reports each text context menu item id, such as copy or paste, to an optional
 * listener before the default action runs.
 */
package com.velralio.payment.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class InputCustomTypeEditText extends EditText {
    private TextContextMenuItemListener listener;

    public InputCustomTypeEditText(Context context) {
        super(context);
    }

    public InputCustomTypeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputCustomTypeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The listener runs before the super call, so it sees the text before the action and cannot
     * cancel it; the return value comes from the default handling.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (listener != null) {
            listener.onMenuItemClick(id);
        }
        return super.onTextContextMenuItem(id);
    }

    public interface TextContextMenuItemListener {
        void onMenuItemClick(int id);
    }

    public void setTextContextMenuItemListener(TextContextMenuItemListener listener) {
        this.listener = listener;
    }

}
