/*
 * Base dialog for request-related prompts. Subclasses pick a layout in setLayoutResId, which
 * initContent calls before inflating. The inflated view becomes the dialog content that the
 * message and button setters change. A request can be attached for subclasses to cancel or pass
 * on. show and dismiss act only when the construction context is an Activity that is not
 * finishing, and dismiss logs exceptions instead of throwing them.
 */
package com.velralio.lib.ui.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velralio.base.service.BaseRemoteService;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.lib.ui.view.R;

public abstract class BaseHttpDialog extends Dialog {
    protected int layoutResId;
    protected View contentView;
    protected ElongRequest request;
    /**
     * Set in initContent; show and dismiss act only while this is an Activity that has not begun
     * finishing.
     */
    private Context activityContext;

    protected BaseHttpDialog(Context context) {
        super(context);
        initDialog(context);
    }

    protected void initDialog(Context context) {
        initContent(context, true);
    }

    /**
     * Runs inside the base constructor, before subclass field initialisers and constructor bodies.
     * Implementations should only assign layoutResId and must not read subclass fields.
     */
    public abstract void setLayoutResId();

    public void setRequest(ElongRequest request) {
        this.request = request;
    }

    /**
     * The layout must contain a dialog_message TextView; this makes it visible and sets its text.
     */
    public void setMessage(String message) {
        contentView.findViewById(R.id.dialog_message).setVisibility(View.VISIBLE);
        ((TextView) contentView.findViewById(R.id.dialog_message)).setText(message);
    }

    public void setNegativeButtonText(String negativeButtonText) {
        TextView negativeButton = ((TextView) contentView.findViewById(R.id.dialog_negative_button));
        negativeButton.setText(negativeButtonText);
        negativeButton.setVisibility(View.VISIBLE);
    }

    public void setPositiveButtonText(String positiveButtonText) {
        TextView positiveButton = ((TextView) contentView.findViewById(R.id.dialog_positive_button));
        positiveButton.setText(positiveButtonText);
        positiveButton.setVisibility(View.VISIBLE);
    }

    /**
     * With a non-Activity context, or an Activity that is finishing, this returns without
     * dismissing.
     */
    @Override
    public void dismiss() {
        if (activityContext instanceof Activity) {
            if (!(((Activity) activityContext).isFinishing())) {
                try {
                    super.dismiss();
                } catch (Exception e) {
                    BaseRemoteService.logError("BaseHttpDialog", e);
                }
            }
        }
    }

    @Override
    public void show() {
        if (activityContext instanceof Activity) {
            if (!((Activity) activityContext).isFinishing()) {
                super.show();
            }
        }
    }

    public BaseHttpDialog(Context context, int theme) {
        super(context, theme);
        initDialog(context);
    }

    /**
     * The cancelable flag also chooses which context inflates the layout. setCancelable runs after
     * initContent, which had set cancelable to true, so the argument decides the final value.
     */
    protected BaseHttpDialog(Context context, boolean cancelable) {
        super(context);
        initContent(context, cancelable);
        setCancelable(cancelable);
    }

    /**
     * requestWindowFeature must come before setContentView, because Android rejects feature
     * requests once content is added. The transparent background leaves the look to the layout.
     * When userApplicationContext is true, inflation uses the application context, so the
     * Activity's theme attributes do not apply to the content. Cancelable is set to true here,
     * whatever the caller wants later.
     */
    @SuppressLint("ResourceType")
    protected void initContent(Context context, boolean userApplicationContext) {
        activityContext = context;
        setLayoutResId();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (userApplicationContext) {
            contentView = LayoutInflater.from(context.getApplicationContext()).inflate(context.getApplicationContext().getResources().getLayout(layoutResId), null);
        } else {
            contentView = LayoutInflater.from(context).inflate(context.getResources().getLayout(layoutResId), null);
        }
        setContentView(contentView);
        setCancelable(true);
    }

}
