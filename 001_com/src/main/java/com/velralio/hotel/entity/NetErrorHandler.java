package com.velralio.hotel.entity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows a page's network-error view (R.id.hotel_neterror_view) with the configured texts; a tap
 * on it hides it and asks the page to load its data again (OnNetErrorListener.onDataRefresh).
 */
public class NetErrorHandler {

    /** A page that can load its data again after a network error. */
    public interface OnNetErrorListener {
        default void onDataRefresh() {
        }
    }

    /** Texts and parts of the error view; by default everything is shown with the view's own texts. */
    public static class NetErrorConfig {
        public String actionText;
        public String messageText;
        public boolean showAction = true;
        public boolean showImage = true;
        public boolean showMessage = true;
    }

    private final Context context;
    private final View errorView;
    private NetErrorConfig config = new NetErrorConfig();
    private OnNetErrorListener netErrorListener;

    public NetErrorHandler(Context context, View errorView) {
        this.context = context;
        this.errorView = errorView;
    }

    public void setConfig(NetErrorConfig config) {
        this.config = config == null ? new NetErrorConfig() : config;
    }

    public void setNetErrorListener(OnNetErrorListener netErrorListener) {
        this.netErrorListener = netErrorListener;
    }

    /** Shows the view: the first text holds the message, the last one the action. */
    public void build() {
        if (errorView == null) {
            return;
        }
        if (errorView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) errorView;
            TextView first = null;
            TextView last = null;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof TextView) {
                    if (first == null) {
                        first = (TextView) child;
                    }
                    last = (TextView) child;
                }
            }
            if (first != null) {
                if (config.messageText != null) {
                    first.setText(config.messageText);
                }
                first.setVisibility(config.showMessage ? View.VISIBLE : View.GONE);
            }
            if (last != null && last != first) {
                if (config.actionText != null) {
                    last.setText(config.actionText);
                }
                last.setVisibility(config.showAction ? View.VISIBLE : View.GONE);
            }
        }
        errorView.setVisibility(View.VISIBLE);
        errorView.setOnClickListener(new View.OnClickListener() {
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
