/*
 * Callbacks a presenter uses to reach its screen: context, loading and errors.
 */
package com.velralio.android.minsu.base;

import android.content.Context;

public interface BaseView {
    public void showError(Exception e);

    public Context getContext();

    public void showLoading();

    public void dismissLoading();


}
