package com.velralio.hotel.entity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.hotel.R;

/**
 * Shows a screen's network error view (R.id.hotel_neterror_view); its action button
 * (R.id.neterror_action) takes the configured text, hides the view and asks the listener to load
 * again. The message and image come from the layout itself.
 */
public class NetErrorHandler {

    private final Context context;
    private final View errorView;
    private OnNetErrorListener netErrorListener;
    private NetErrorConfig config = new NetErrorConfig();

    public NetErrorHandler(Context context, View errorView) {
        this.context = context;
        this.errorView = errorView;
    }

    public void setNetErrorListener(OnNetErrorListener netErrorListener) {
        this.netErrorListener = netErrorListener;
    }

    public void setConfig(NetErrorConfig config) {
        this.config = config == null ? new NetErrorConfig() : config;
    }

    public void build() {
        if (errorView == null) {
            return;
        }
        errorView.setVisibility(View.VISIBLE);
        View action = errorView.findViewById(R.id.neterror_action);
        if (action != null) {
            action.setVisibility(config.showAction ? View.VISIBLE : View.GONE);
            if (action instanceof TextView && !TextUtils.isEmpty(config.actionText)) {
                ((TextView) action).setText(config.actionText);
            }
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.setVisibility(View.GONE);
                    if (netErrorListener != null) {
                        netErrorListener.onDataRefresh();
                    }
                }
            });
        }
    }

    /** Called when the user asks to load the screen again. */
    public interface OnNetErrorListener {
        void onDataRefresh();
    }

    /** Texts and parts of the error view; a null action text keeps the layout's own. */
    public static class NetErrorConfig {
        public String actionText;
        public String messageText;
        public boolean showImage = true;
        public boolean showMessage = true;
        public boolean showAction = true;
    }
}
