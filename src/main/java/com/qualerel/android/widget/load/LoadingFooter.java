/*
 * Inflates the footer layout into this horizontal container and exposes its text view so callers
 * can set the status message or a movement method. The loading state is fixed at 1 and can only be
 * read.
 */
package com.qualerel.android.widget.load;

import android.content.Context;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualerel.android.core.R;
import com.qualerel.utils.ui.ViewHolder;

public class LoadingFooter extends LinearLayout {
    /**
     * Starts at 1 and no method here changes it, so getLoadingState always returns 1.
     */
    private int loadingState = 1;
    private TextView textView;

    public LoadingFooter(Context context) {
        super(context);
        initViews();
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LoadingFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Inflation must finish before the lookups below, because both ids live inside the layout
        // that this call attaches to this view.
        LayoutInflater.from(getContext()).inflate(R.layout.loading_footer_layout, this);
        ProgressBar progressBar = (ProgressBar) ViewHolder.get(this, R.id.pb_loading_footer_image);
        textView = (TextView) ViewHolder.get(this, R.id.tv_loading_footer_text);
    }

    public int getLoadingState() {
        return loadingState;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Passes the movement method to the inner text view, for example so that links in the state
     * text respond to taps.
     */
    public void setMovementMethod(MovementMethod movementMethod) {
        textView.setMovementMethod(movementMethod);
    }

    public void setStateText(CharSequence stateText) {
        textView.setText(stateText);
    }
}
