package com.velralio.hotel.entity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Builds small tag labels: one TagView is reused as a builder, its text and colors set before
 * each build(). Heights, margins and text size in the params are dp/sp; stroke width and corner
 * radius are pixels.
 */
public class TagView {

    private final Context context;
    private TagViewParams tagParams;
    private String textValue;
    private int strokeColor = Color.TRANSPARENT;
    private int textColor = Color.BLACK;
    private boolean isGray;
    private boolean setEndPos;
    private int endPos;

    public TagView(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public TagViewParams getTagParams() {
        return tagParams;
    }

    public void setTagParams(TagViewParams tagParams) {
        this.tagParams = tagParams;
    }

    private TagViewParams params() {
        if (tagParams == null) {
            tagParams = new TagViewParams(context);
        }
        return tagParams;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = parseColor(strokeColor, this.strokeColor);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = parseColor(textColor, this.textColor);
    }

    public void setRadius(int radius) {
        params().cornerRadius = dp(radius);
    }

    public void setStrokeWidth(int strokeWidth) {
        params().strokeWidth = strokeWidth;
    }

    public void setTextSize(int textSize) {
        params().textSize = textSize;
    }

    public void setIsGray(boolean isGray) {
        this.isGray = isGray;
    }

    public boolean isSetEndPos() {
        return setEndPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
        this.setEndPos = true;
    }

    public int getMarginLeft() {
        return dp(params().marginLeft);
    }

    public int getMarginTop() {
        return dp(params().marginTop);
    }

    public int getMarginRight() {
        return dp(params().marginRight);
    }

    public int getMarginBottom() {
        return dp(params().marginBottom);
    }

    /** A new TextView styled from the current text, colors and params. */
    public TextView build() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        build(textView);
        return textView;
    }

    /** Styles the given TextView in place. */
    public void build(TextView textView) {
        TagViewParams p = params();
        int stroke = isGray ? Color.GRAY : strokeColor;
        int text = isGray ? Color.GRAY : textColor;
        textView.setText(textValue);
        textView.setTextColor(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, p.textSize);
        textView.setIncludeFontPadding(false);
        int padding = dp(3);
        textView.setPadding(padding, 0, padding, 0);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(p.bgColor);
        drawable.setCornerRadius(p.cornerRadius);
        drawable.setStroke(p.strokeWidth, stroke);
        textView.setBackground(drawable);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color.charAt(0) == '#' ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /**
     * Size and look of the tags a TagView builds.
     */
    public static class TagViewParams {
        public int backgroundResId;
        public int bgColor = Color.TRANSPARENT;
        public int strokeColor = Color.TRANSPARENT;
        public int strokeWidth;
        public int cornerRadius;
        public int height;
        public int textSize = 10;
        public int marginLeft;
        public int marginTop;
        public int marginRight;
        public int marginBottom;
        public boolean strokeVisible = true;

        public TagViewParams(Context context) {
        }

        public TagViewParams(Context context, boolean strokeVisible) {
            this.strokeVisible = strokeVisible;
        }
    }
}
