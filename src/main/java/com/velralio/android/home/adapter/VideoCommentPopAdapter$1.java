package com.velralio.android.home.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * One-shot layout listener. It fits fullText into maxLines and appends a coloured suffix when the
 * text is cut, or shows the whole text when expanded.
 */
class VideoCommentPopAdapter$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    boolean expanded;
    TextView textView;
    String fullText;
    String suffix;
    int maxLines;
    int suffixColor;

    @Override
    public void onGlobalLayout() {
        if (expanded) {
            textView.setText(fullText);
        } else {
            int paddingLeft = textView.getPaddingLeft();
            int paddingRight = textView.getPaddingRight();
            TextPaint measure = textView.getPaint();
            // Suffix width is estimated as text size times character count, not measured. A 14px
            // size with a 4-character suffix reserves 56px.
            float suffixWidth = measure.getTextSize() * suffix.length();
            // Room for text is the content width times maxLines, minus the suffix. For example,
            // (300 − 20) × 2 − 56 = 504px.
            float allTextWidth = (textView.getWidth() - paddingLeft - paddingRight) * maxLines - suffixWidth;
            CharSequence ellipsizeStr = TextUtils.ellipsize(fullText, measure, allTextWidth, TextUtils.TruncateAt.END);
            // The suffix is added only when ellipsize actually shortened the text.
            if (ellipsizeStr.length() < fullText.length()) {
                CharSequence displayText = ellipsizeStr + suffix;
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(displayText);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(suffixColor);
                spannableStringBuilder.setSpan(colorSpan, displayText.length() - suffix.length(), displayText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(spannableStringBuilder);
            } else {
                textView.setText(fullText);
            }
        }
        // Removed after the first pass, so later width changes do not re-truncate.
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
