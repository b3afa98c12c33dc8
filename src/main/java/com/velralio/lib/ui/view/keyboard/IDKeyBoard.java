/*
 * Builds a numeric keyboard for typing an ID number, with keys 0–9, X, delete and done, laid out
 * at full screen width and 256 dp tall. Each key's click is routed to dispatchKey, which appends,
 * deletes or finishes. Typed characters go into a lazily created buffer that inserts a space
 * before the 7th and 15th characters, giving groups of 6, 8 and 4. Listeners receive the spaced
 * text on every change, while the done key delivers the text with spaces removed.
 */
package com.velralio.lib.ui.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velralio.base.utils.DensityUtil;
import com.velralio.base.utils.ToastUtil;
import com.velralio.lib.ui.view.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * desc   : 身份证键盘
 */
public class IDKeyBoard extends LinearLayout {

    /**
     * Holds the displayed text, spaces included; it stays null until the first key press.
     */
    private StringBuilder inputBuffer;
    private OnIDKeyBoardListener idListener;
    private OnKeyBoardFinishListener finishListener;

    public IDKeyBoard(Context context) {
        this(context, null);
    }

    /**
     * Returns "" before any key press; otherwise strips the grouping spaces, so "123456 78" gives
     * "12345678".
     */
    public String getRealID(){
        if(inputBuffer != null){
            return inputBuffer.toString().replace(" ", "");
        }
        return "";
    }

    public void setOnIDKeyBoardListener(OnIDKeyBoardListener idListener) {
        this.idListener = idListener;
    }

    public void setOnKeyBoardFinishListener(OnKeyBoardFinishListener finishListener) {
        this.finishListener = finishListener;
    }


    public IDKeyBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each direct child of the inflated layout gets a click listener, so every key must be a
     * direct child of view_idkeyboard.
     */
    private void initView(Context context) {
        // With a null root, the inflated view has no layout params, so the null branch below
        // normally runs.
        ConstraintLayout keyBoardLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.view_idkeyboard, null);
        for (int i = 0; i < keyBoardLayout.getChildCount(); i++) {
            View childAt = keyBoardLayout.getChildAt(i);
            childAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The NBSActionInstrumentation enter and exit calls wrap the key dispatch.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dispatchKey(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) keyBoardLayout.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ConstraintLayout.LayoutParams(DensityUtil.getScreenWidth(context), DensityUtil.dpToPx(context, 256.0F));
        } else {
            layoutParams.height = DensityUtil.dpToPx(context, 256.0F);
            layoutParams.width = DensityUtil.getScreenWidth(context);
        }
        keyBoardLayout.setLayoutParams(layoutParams);
        addView(keyBoardLayout);
    }


    /**
     * The other constructors chain here, so the keyboard is always inflated whichever constructor
     * is used.
     */
    public IDKeyBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Matches the clicked view's id to a key. Ids not listed here are ignored.
     */
    private void dispatchKey(View v) {
        if (v.getId() == R.id.view_idkeyboard_one) {
            appendKey("1");
        } else if (v.getId() == R.id.view_idkeyboard_two) {
            appendKey("2");
        } else if (v.getId() == R.id.view_idkeyboard_three) {
            appendKey("3");
        } else if (v.getId() == R.id.view_idkeyboard_four) {
            appendKey("4");
        } else if (v.getId() == R.id.view_idkeyboard_five) {
            appendKey("5");
        } else if (v.getId() == R.id.view_idkeyboard_six) {
            appendKey("6");
        } else if (v.getId() == R.id.view_idkeyboard_seven) {
            appendKey("7");
        } else if (v.getId() == R.id.view_idkeyboard_eight) {
            appendKey("8");
        } else if (v.getId() == R.id.view_idkeyboard_nine) {
            appendKey("9");
        } else if (v.getId() == R.id.view_idkeyboard_sero) {
            appendKey("0");
        } else if (v.getId() == R.id.view_idkeyboard_x) {
            appendKey("X");
        } else if (v.getId() == R.id.view_idkeyboard_del) {
            deleteLastKey();
        } else if (v.getId() == R.id.view_idkeyboard_done) {
            // 完成
            if (finishListener != null) {
                finishListener.onFinish();
            }
            if (idListener != null) {
                idListener.onIDComplete(getRealID());
            }
        }
    }

    /**
     * The limit of 20 counts spaces. Digits 1–6 fill lengths 1–6. The 7th digit is appended as "
     * 7", giving length 8. The 15th digit lands at length 15 and also gets a leading space, giving
     * 17. The 18th digit reaches 20, and any further key only shows the toast.
     */
    private void appendKey(String keyCode) {
        if (inputBuffer == null) {
            inputBuffer = new StringBuilder();
        }
        // The length is read before the key is added. That is why the space goes in front of the
        // 7th and 15th characters.
        int len = inputBuffer.toString().length();
        if (len < 20) {
            if (len == 6 || len == 15) {
                keyCode = " " + keyCode;
            }
            inputBuffer.append(keyCode);
            if (idListener != null) {
                idListener.onIDChanged(inputBuffer.toString());
            }
        } else {
            ToastUtil.show("身份证号码最多输入18位");
        }

    }

    /**
     * Removes one character at a time, so after deleting the 7th digit the separator space remains
     * at the end until the next delete. Does nothing when the buffer is empty or null.
     */
    private void deleteLastKey() {
        if (inputBuffer != null) {
            int len = inputBuffer.length() - 1;
            if (len >= 0) {
                inputBuffer = inputBuffer.deleteCharAt(len);
                if (idListener != null) {
                    idListener.onIDChanged(inputBuffer.toString());
                }
            }
        }
    }


}
