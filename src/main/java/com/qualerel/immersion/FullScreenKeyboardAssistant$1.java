package com.qualerel.immersion;

import android.view.ViewTreeObserver;

class FullScreenKeyboardAssistant$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    FullScreenKeyboardAssistant assistant;

    FullScreenKeyboardAssistant$1(FullScreenKeyboardAssistant assistant) {
        this.assistant = assistant;
    }

    @Override
    public void onGlobalLayout() {
        // The first layout pass records the content height once; that height is restored when the
        // keyboard hides.
        if (this.assistant.needsHeightCapture) {
            this.assistant.originalHeight = this.assistant.contentView.getHeight();
            this.assistant.needsHeightCapture = false;
        }
        this.assistant.adjustContentHeight();
    }
}
