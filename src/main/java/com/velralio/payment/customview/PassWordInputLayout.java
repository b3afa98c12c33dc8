package com.velralio.payment.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/* written from its callers (payment) */
/** Six password boxes; the page fills them with stars as the keypad reports digits. */
public class PassWordInputLayout extends LinearLayout {

    /** Hears when the six digits are all in, or no longer all in. */
    public interface InputPwdAllInterface {
        void onPasswordComplete();

        void onPasswordNotFull();
    }

    public interface InputPwdInterface {
    }

    private final List<TextView> textViews = new ArrayList<TextView>();
    private InputPwdAllInterface allListener;
    private InputPwdInterface listener;

    public PassWordInputLayout(Context context) {
        this(context, null);
    }

    public PassWordInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 6; i++) {
            TextView t = new TextView(context);
            t.setGravity(Gravity.CENTER);
            textViews.add(t);
            addView(t, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public List<TextView> getTextViews() {
        return textViews;
    }

    public void setInputPwdAllInterface(InputPwdAllInterface listener) {
        this.allListener = listener;
    }

    public void setInputPWdInterface(InputPwdInterface listener) {
        this.listener = listener;
    }
}
