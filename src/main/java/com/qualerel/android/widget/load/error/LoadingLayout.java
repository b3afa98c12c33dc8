/*
 * A frame overlay that inflates a shared layout containing a loading indicator, a no-network panel
 * and a no-result panel, and keeps references to their texts and buttons. Setters change the
 * texts, icons and position of the two panels; most of them ignore empty strings or a zero
 * resource id, so the defaults stay. Button taps are routed by view id to an optional
 * ErrorClickListener: the refresh button goes to onRefresh and the retry button to onRetry. No
 * method here changes whether the panels themselves are visible.
 */
package com.qualerel.android.widget.load.error;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.core.R;

@Deprecated
@NBSInstrumented
public class LoadingLayout extends FrameLayout implements View.OnClickListener {
    private final TextView loadingTips;
    private final View noWifiView;
    private final View noResultView;
    private final TextView noResultText;
    private final TextView noResultTipsText;
    private final TextView noWifiText;
    private final Button noWifiButton;
    private final Button noResultButton;
    /**
     * Optional; taps on the buttons are ignored while it is null.
     */
    private ErrorClickListener errorClickListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates into this view, so every findViewById below searches the layout that was just
        // added.
        inflate(context, R.layout.layout_loading, this);

        RelativeLayout loadingProgress = (RelativeLayout) findViewById(R.id.load_pb_loading);
        loadingTips = (TextView)findViewById(R.id.loading_tips);
        noWifiView = findViewById(R.id.include_nowifi);
        noResultView = findViewById(R.id.include_noresult);
        noResultText = (TextView) findViewById(R.id.load_tv_noresult);
        noResultTipsText = (TextView) findViewById(R.id.load_tv_tips);
        noWifiText = (TextView) findViewById(R.id.load_tv_nowifi);
        noWifiButton = (Button) findViewById(R.id.load_btn_refresh_net);
        noResultButton = (Button) findViewById(R.id.load_btn_retry);

        // This view handles taps on both buttons itself and tells them apart by id in onClick.
        noWifiButton.setOnClickListener(this);
        noResultButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The enter and exit instrumentation calls bracket the whole handler, so the exit call
        // runs whichever branch is taken.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only the two registered button ids are handled; any other id just falls through to the
        // exit call.
        int id = view.getId();
        if (id == R.id.load_btn_retry) {
            if (errorClickListener != null) {
                errorClickListener.onRetry(view);
            }
        } else if (id == R.id.load_btn_refresh_net) {
            if (errorClickListener != null) {
                errorClickListener.onRefresh(view);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setErrorClickListener(ErrorClickListener errorClickListener) {
        this.errorClickListener = errorClickListener;
    }

    /**
     * Gives both panels the same gravity and top margin so they sit in the same place. The panels'
     * layout params must be FrameLayout.LayoutParams for the casts to succeed.
     */
    public void setErrorPageLayoutParams(int gravity, int margins) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) noResultView.getLayoutParams();
        params.gravity = gravity;
        params.topMargin = margins;
        noResultView.setLayoutParams(params);

        FrameLayout.LayoutParams pnoWifiParamsarams = (FrameLayout.LayoutParams) noWifiView.getLayoutParams();
        pnoWifiParamsarams.gravity = gravity;
        pnoWifiParamsarams.topMargin = margins;
        noWifiView.setLayoutParams(pnoWifiParamsarams);
    }

    public void setLoadingTipText(String tipText){
        if (!TextUtils.isEmpty(tipText)) {
            loadingTips.setText(tipText);
        }
    }

    public void setNoResultButtonText(String buttonText) {
        if (!TextUtils.isEmpty(buttonText)) {
            noResultButton.setText(buttonText);
        }
    }

    public void setNoResultIcon(int icon) {
        // Puts the icon above the text as a top compound drawable at its natural size; passing 0
        // removes it.
        noResultText.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }

    public void setNoResultText(int res) {
        // A zero id means no resource, so the current text is kept.
        if (res != 0) {
            noResultText.setText(res);
        }
    }

    public void setNoResultText(String text) {
        if (!TextUtils.isEmpty(text)) {
            noResultText.setText(text);
        }
    }

    public void setNoResultTipsText(int res) {
        if (res != 0) {
            noResultTipsText.setText(res);
            // The tips line is made visible only when text is supplied, and nothing here hides it
            // again.
            noResultTipsText.setVisibility(View.VISIBLE);
        }
    }

    public void setNoResultTipsText(String tipsText) {
        if (!TextUtils.isEmpty(tipsText)) {
            noResultTipsText.setText(tipsText);
            noResultTipsText.setVisibility(View.VISIBLE);
        }
    }

    public void setNoWifiButtonText(String buttonText) {
        if (!TextUtils.isEmpty(buttonText)) {
            noWifiButton.setText(buttonText);
        }
    }

    public void setNoWifiIcon(int icon) {
        // Places the icon above the no-network text in the same way as the no-result icon.
        noWifiText.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }

    public void setNoWifiText(int res) {
        if (res != 0) {
            noWifiText.setText(res);
        }
    }

    public void setNoWifiText(String text) {
        if (!TextUtils.isEmpty(text)) {
            noWifiText.setText(text);
        }
    }

    /**
     * Always reports edit mode, so any code that checks isInEditMode on this view takes its
     * edit-mode path.
     */
    @Override
    public boolean isInEditMode() {
        return true;
    }

    /**
     * Receives taps on the no-network refresh button and the no-result retry button, each time
     * with the tapped view.
     */
    public interface ErrorClickListener {
        void onRefresh(View v);

        void onRetry(View v);
    }
}
