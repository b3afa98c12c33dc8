/*
 * Hides the fragment's progress view with GONE on confirm, so it no longer takes layout space.
 */
package com.melrafen.pay.ui;

import android.view.View;

import com.melrafen.pay.util.ConfirmCallback;

class ProgressHideCallback implements ConfirmCallback {
    final BaseFragment fragment;

    ProgressHideCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        this.fragment.progressView.setVisibility(View.GONE);
    }
}
