/*
 * A footer row that reports load-more progress under a list. It inflates a layout holding a
 * progress bar and a text, and setLoadingState maps an integer state to a label and to the
 * spinner's visibility. Text for the error and default states can be overridden through
 * addStateTexts. The last state is stored, so an adapter can re-apply it each time the row is
 * bound.
 */
package com.qualerel.rn.widget.loadcontrol;

import android.content.Context;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualerel.rn.widget.R;
import com.qualerel.utils.ui.ViewHolder;

import java.util.HashMap;
import java.util.Map;

public class LoadingFooter extends LinearLayout {
    private ProgressBar progressBar;
    private TextView stateTextView;
    private Map<String, CharSequence> stateTexts = new HashMap<>();

    /**
     * Starts at 1, the only state that shows the spinner, so a new footer looks busy until it is
     * told otherwise.
     */
    private int loadingState = 1;

    public LoadingFooter(Context context) {
        super(context);
        initView();
    }

    /**
     * Every constructor calls this. Inflating with this as root attaches the layout directly, so
     * both lookups find children of the footer itself.
     */
    private void initView(){
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.rnw__loading_footer_layout, this);
        progressBar = ViewHolder.get(this, R.id.pb_loading_footer_image);
        stateTextView = ViewHolder.get(this, R.id.tv_loading_footer_text);
    }

    public int getLoadingState() {
        return loadingState;
    }

    public void setMovementMethod(MovementMethod movementMethod) {
        this.stateTextView.setMovementMethod(movementMethod);
    }

    public void setStateText(CharSequence stateText) {
        this.stateTextView.setText(stateText);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Any state other than 1, 3 and 4 falls to default, 2 included. For example,
     * setLoadingState(2) shows the default or no-result text with the spinner hidden.
     */
    public void setLoadingState(int state) {
        loadingState = state;
        switch (state) {
            case 1:
                stateTextView.setText(R.string.rnw__refreshing_label);
                progressBar.setVisibility(View.VISIBLE);
                break;

            case 3:
                stateTextView.setText(R.string.rnw__no_network);
                progressBar.setVisibility(View.GONE);
                break;
            case 4:
                // An entry under "error" in stateTexts takes precedence over the built-in string.
                stateTextView.setText(stateTexts.containsKey("error") ? stateTexts.get("error") : getResources().getText(R.string.rnw__network_error));
                progressBar.setVisibility(View.GONE);
                break;
            default:
                stateTextView.setText(stateTexts.containsKey("default") ? stateTexts.get("default") : getResources().getText(R.string.rnw__no_result));
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    public LoadingFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Entries are merged, so a later map replaces only the keys it carries. Only the keys "error"
     * and "default" are ever read.
     */
    public void addStateTexts(Map stateTexts) {
        this.stateTexts.putAll(stateTexts);
    }
}
