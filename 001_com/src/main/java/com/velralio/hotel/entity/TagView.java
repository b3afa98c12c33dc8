package com.velralio.hotel.entity;

import android.content.Context;
import java.io.Serializable;

public class TagView implements Serializable {
    private Context context;
    private int endPos;
    private boolean isGray;
    private int marginBottom;
    private int marginLeft;
    private int marginRight;
    private int marginTop;
    private int radius;
    private boolean setEndPos;
    private String strokeColor;
    private int strokeWidth;
    private TagView.TagViewParams tagParams;
    private String textColor;
    private int textSize;
    private String textValue;

    public TagView() {
    }
    // TODO ctor(android.content.Context) HotelTagHelper.java:29 new TagView(context)

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getEndPos() {
        return endPos;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }

    public void setIsGray(boolean isGray) {
        this.isGray = isGray;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public boolean isSetEndPos() {
        return setEndPos;
    }

    public void setSetEndPos(boolean setEndPos) {
        this.setEndPos = setEndPos;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public TagView.TagViewParams getTagParams() {
        return tagParams;
    }

    public void setTagParams(TagView.TagViewParams tagParams) {
        this.tagParams = tagParams;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }
    // TODO method build/0:  var:android.widget.TextView HotelTagHelper.java:111
    // TODO method build/1: android.widget.TextView stmt HotelTagHelper.java:148 ## android.widget.TextView stmt HotelTagHelper.java:200

    public static class TagViewParams implements Serializable {
        public int backgroundResId;
        public int bgColor;
        public int cornerRadius;
        public int height;
        public int marginLeft;
        public int marginRight;
        public int marginTop;
        public int strokeColor;
        public int strokeWidth;
        public int textSize;

        public TagViewParams() {
        }
        // TODO ctor(android.content.Context;boolean) HotelTagHelper.java:38 new TagView.TagViewParams(context, strokeVisible)
        // TODO ctor(android.content.Context) HotelTagHelper.java:59 new TagView.TagViewParams(context)
    }
}
