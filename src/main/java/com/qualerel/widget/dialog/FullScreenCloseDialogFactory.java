/*
 * Holds a Dialog subclass whose content lives inside one FrameLayout container. The setContentView
 * overloads shown here hand their view to replaceContent, which clears the container and adds the
 * new view, so content set twice replaces instead of stacking. Clicks meant to close the dialog go
 * through DismissClickListener, which runs an optional wrapped listener and then dismisses the
 * referenced dialog when its dismissOnClick is set and it is showing.
 */
package com.qualerel.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.utils.AppUtils;

public final class FullScreenCloseDialogFactory {

    public static class FullScreenCloseDialog extends Dialog {

        private boolean dismissOnClick;
        private FrameLayout container;
        private Context context;


        public FullScreenCloseDialog replaceContent(View contentView) {
            // Emptying the container first keeps at most one content view in it; with an empty
            // container this only adds.
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            container.addView(contentView);
            return this;
        }


        public FullScreenCloseDialog inflateContent(@LayoutRes int contentViewId) {
            // Passing the container as parent with attachToRoot false gives the inflated root
            // FrameLayout layout params without adding it; replaceContent then adds it once.
            View contentView = LayoutInflater.from(getContext()).inflate(contentViewId, container, false);
            return replaceContent(contentView);
        }

        @Override
        public void setContentView(@NonNull View view) {
            replaceContent(view);
        }

        @Override
        public void setContentView(int layoutResId) {
            inflateContent(layoutResId);
        }

        public FullScreenCloseDialog replaceContent(View contentView, ViewGroup.LayoutParams params) {
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            container.addView(contentView, params);
            return this;
        }


        @Override
        public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
            replaceContent(view, params);
        }


        @Override
        public void show() {
            Context context = this.context;
            if (context instanceof Activity) {
                if (AppUtils.isActivityUsable((Activity) context)) {
                    return;
                }
            }
            super.show();
        }

        protected FullScreenCloseDialog() {
            super(null);
        }

        @NBSInstrumented
        private class DismissClickListener implements View.OnClickListener {

            private View.OnClickListener listener;
            FullScreenCloseDialog dialog;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onClick(v);
                }
                // The wrapped listener runs before this check, so it still sees the dialog open;
                // the dialog field must be set before any click, as it is dereferenced here.
                if (dialog.dismissOnClick && dialog.isShowing()) {
                    dialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        }

    }
}
