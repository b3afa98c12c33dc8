/*
 * Base presenter that holds its view only through a WeakReference, so the view can be collected
 * while the presenter lives and callers must null-check getView. The lifecycle hooks are empty
 * defaults for subclasses to override.
 */
package com.velralio.android.minsu.base;

import android.content.Context;

import com.velralio.android.minsu.exception.ErrorBundle;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends BaseView> {
    private Reference<V> viewRef;

    public Context getContext() {
        if (getView() != null) {
            return getView().getContext();
        }
        return null;
    }

    public void onStop() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void attachView(V mvpView) {
        if (viewRef != null) {
            // A second attach while a reference is held throws; releaseView resets viewRef, after
            // which attach works again.
            throw new IllegalArgumentException("attachView method can't be called twice.");
        }
        viewRef = new WeakReference<V>(mvpView);
    }

    protected V getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    protected boolean isViewAttached() {
        return getView() != null;
    }

    public void detachView() {
        if (isViewAttached()) {
            releaseView();
        }
    }

    /**
     * Clears and drops the reference to the attached view.
     */
    public void releaseView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    protected void handleError(ErrorBundle errorBundle) {

        // Errors that arrive after the view is gone are dropped without notice.
        if (!isViewAttached()) {
            return;
        }
        Exception exception = errorBundle.getException();
        BaseView baseView = getView();
        baseView.showError(exception);
    }
}
