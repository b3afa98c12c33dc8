/*
 * Scrolls to how far the keyboard rose plus 10 pixels: a rise from 1800 to 1100 scrolls to 710.
 */
package com.melrafen.pay.ui;

class ScrollRunnable implements Runnable {
    final KeyboardLayoutListener listener;
    final int top;

    ScrollRunnable(KeyboardLayoutListener listener, int top) {
        this.listener = listener;
        this.top = top;
    }

    @Override
    public void run() {
        this.listener.scrollView.smoothScrollTo(0, (this.listener.initialTop - this.top) + 10);
    }
}
