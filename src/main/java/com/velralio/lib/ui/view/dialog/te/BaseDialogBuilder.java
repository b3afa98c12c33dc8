/*
 * Holds the shared display settings for a dialog and returns the builder itself from every setter,
 * so calls can be chained. The cast to T keeps a chained call typed as the concrete subclass, so
 * subclass-only setters can follow a base setter. The two resource setters look up a string
 * through context and, if the id is not found, log the error and leave the field as it was.
 */
package com.velralio.lib.ui.view.dialog.te;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import androidx.annotation.StringRes;

/**
 * 参数设置后由子类的build方法创建并显示BaseDialogFragment
 */
public abstract class BaseDialogBuilder<T extends BaseDialogBuilder> {
    /**
     * Read only by the two resource setters. It must be non-null before either is called, because
     * only Resources.NotFoundException is caught there.
     */
    protected Context context;
    protected CharSequence title;
    protected CharSequence message;
    protected boolean cancelable;
    protected boolean canceledOnTouchOutside;
    protected int gravity;
    protected float widthRatio;
    protected float heightRatio;
    protected float maxHeightRatio;
    protected boolean showClose;

    public T setMessage(CharSequence title) {
        this.title = title;
        // The cast is unchecked. It holds only when each subclass passes its own type as T.
        return (T) this;
    }

    public T setTitle(CharSequence message) {
        this.message = message;
        return (T) this;
    }

    public T setTitleRes(@StringRes int title) {
        // An unknown id is logged and the field keeps its previous value. Any other exception
        // propagates to the caller.
        try {
            this.message = context.getResources().getString(title);
        } catch (Resources.NotFoundException e) {
            Log.e("BaseDialogBuilder", e.getMessage());
        }
        return (T) this;
    }

    public T setMessageRes(@StringRes int message) {
        try {
            this.title = context.getResources().getString(message);
        } catch (Resources.NotFoundException e) {
            Log.e("BaseDialogBuilder", e.getMessage());
        }
        return (T) this;
    }

    public T setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return (T) this;
    }

    public T setGravity(int gravity) {
        this.gravity = gravity;
        return (T) this;
    }

    public T setShowClose(boolean showClose) {
        this.showClose = showClose;
        return (T) this;
    }

    public T setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return (T) this;
    }

    public T setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
        return (T) this;
    }

    public T setMaxHeightRatio(float maxHeightRatio) {
        this.maxHeightRatio = maxHeightRatio;
        return (T) this;
    }

}
