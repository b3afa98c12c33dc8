/*
 * Turns underlining off in the paint, so text under this span draws without an underline.
 */
package com.melrafen.pay.ui;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

class NoUnderlineSpan extends UnderlineSpan {
    final ResultActivity activity;

    NoUnderlineSpan(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
