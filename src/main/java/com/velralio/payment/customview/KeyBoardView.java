package com.velralio.payment.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;

/* written from its callers (payment) */
/** The cash-account password keypad: digits 1-9, 0 and delete (-1), reported to the listener. */
public class KeyBoardView extends GridLayout {

    public interface OnClickOutPutItemClick {
        void onPasswordKeyInput(int num);
    }

    private OnClickOutPutItemClick listener;

    public KeyBoardView(Context context) {
        this(context, null);
    }

    public KeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        int[] keys = {1, 2, 3, 4, 5, 6, 7, 8, 9, -2, 0, -1};
        for (final int key : keys) {
            Button b = new Button(context);
            b.setText(key >= 0 ? String.valueOf(key) : key == -1 ? "删除" : "");
            b.setEnabled(key != -2);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPasswordKeyInput(key);
                    }
                }
            });
            addView(b, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnClickOutPutItemClick(OnClickOutPutItemClick listener) {
        this.listener = listener;
    }
}
