package com.velralio.myelong.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What a list page shows when it has nothing: a line of text and a button that leads on (e.g. to the hotel search).
 */
public class EmptyView extends LinearLayout {
    private final TextView textView;
    private final Button button;
    private NavClickListener navClickListener;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setText("暂无数据");
        button = new Button(context);
        button.setText("去逛逛");
        addView(textView);
        addView(button);
        button.setOnClickListener(v -> {
            if (navClickListener != null) {
                navClickListener.onNavClick();
                navClickListener.onPrimaryClick();
            }
        });
    }

    public void setNavClickListener(NavClickListener listener) {
        this.navClickListener = listener;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /** The button's action; a page implements the form it uses. */
    public interface NavClickListener {
        default void onNavClick() {
        }

        default void onPrimaryClick() {
        }

        default void onSecondaryClick() {
        }

        default void onSecondNavClick() {
        }
    }
}
