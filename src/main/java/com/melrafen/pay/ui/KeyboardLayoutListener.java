/*
 * Checks once, on the first layout pass after registration, whether the keyboard view has risen
 * above its recorded top and, if so, posts a ScrollRunnable that scrolls the ScrollView by that
 * rise.
 */
package com.melrafen.pay.ui;

import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseFragment fragment;
    final KeyboardView keyboardView;
    final int initialTop;
    final ScrollView scrollView;

    KeyboardLayoutListener(BaseFragment fragment, KeyboardView keyboardView, int initialTop, ScrollView scrollView) {
        this.fragment = fragment;
        this.keyboardView = keyboardView;
        this.initialTop = initialTop;
        this.scrollView = scrollView;
    }

    // Scrolls the content up once the keyboard is laid out above the given position
    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this check run only once per registration.
        this.keyboardView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int curTop = this.keyboardView.getTop();
        // A smaller top means the keyboard moved up.
        if (this.initialTop > curTop) {
            new Handler().post(new ScrollRunnable(this, curTop));
        }
    }
}
