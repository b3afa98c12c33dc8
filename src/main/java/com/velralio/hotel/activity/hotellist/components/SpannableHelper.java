/*
 * Turns styled text pieces into one TCSpannable: it appends each piece's text, then spans its
 * size, colour and typeface, and bold when flagged, over exactly that range. Alongside the text it
 * estimates a pixel width, which CustomHotelTextView later uses to size its layout. TextObject can
 * be built only through TextObjectBuilder, which copies every field into a new object on build.
 */
package com.velralio.hotel.activity.hotellist.components;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.List;

public class SpannableHelper {

    /**
     * Its constructors are private, so build is the only way outside this class to get an
     * instance.
     */
    public static class TextObject{
        private String text;
        private int color;
        private int size;
        private boolean bold;
        private Typeface typeface;

        private TextObject(){}

        private TextObject(String text){
            this.text = text;
        }

        public AbsoluteSizeSpan createSizeSpan(){
            return new AbsoluteSizeSpan(this.size);
        }

        public ForegroundColorSpan createColorSpan(){
            return new ForegroundColorSpan(this.color);
        }

        public TCTypefaceSpan createTypefaceSpan(){
            return new TCTypefaceSpan(this.typeface);
        }

        /**
         * Measures with a plain Paint set only to this piece's size; typeface and bold are not
         * taken into account. The 1.1 factor adds headroom: a 50px measurement gives 55.
         */
        public float measureWidth(){
            if(isEmpty()) return 0;
            Paint paint = new Paint();
            paint.setTextSize(size);
            return paint.measureText(text) * 1.1f;
        }

        /**
         * Null or zero-length text counts as empty, and buildSpannable skips such pieces.
         */
        public boolean isEmpty(){
            return TextUtils.isEmpty(text);
        }

        public int textLength(){
            return text != null ? text.length() : 0;
        }
    }

    public static class TextObjectBuilder{
        private String text;
        private int color;
        private int size;
        private Typeface typeface;
        private boolean bold;

        public TextObjectBuilder(String text){
            this.text = text;
        }

        public TextObjectBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        public TextObjectBuilder setSize(int size) {
            this.size = size;
            return this;
        }

        public TextObjectBuilder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public TextObjectBuilder setBold(boolean bold){
            this.bold = bold;
            return this;
        }

        public TextObject build(){
            TextObject textObject = new TextObject(this.text);
            textObject.color = this.color;
            textObject.size = this.size;
            textObject.typeface = this.typeface;
            textObject.bold = this.bold;
            return textObject;
        }
    }

    /**
     * curIndex is the start of the next piece. Because skipped pieces add nothing, later ranges
     * stay aligned. Example: "¥" then "128" gives ranges 0–1 and 1–4.
     */
    public static TCSpannable buildSpannable(List<TextObject> objects){
        TCSpannable spannable = new TCSpannable();
        int curIndex = 0;
        int width = 0;
        if (objects != null && objects.size() > 0){
            for (int i = 0; i < objects.size(); i++){
                TextObject textObject = objects.get(i);
                if (textObject == null || textObject.isEmpty()) continue;
                spannable.append(textObject.text);
                spannable.setSpan(textObject.createSizeSpan(),curIndex,curIndex + textObject.textLength(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(textObject.createColorSpan(),curIndex,curIndex + textObject.textLength(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // When no typeface was set, the span holds null and leaves the paint's typeface
                // unchanged.
                spannable.setSpan(textObject.createTypefaceSpan(),curIndex,curIndex + textObject.textLength(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (textObject.bold){
                    spannable.setSpan(new StyleSpan(Typeface.BOLD),curIndex,curIndex + textObject.textLength(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                curIndex += textObject.textLength();
                // The sum is truncated to an int after each piece, so fractional widths are lost
                // step by step.
                width = (int) (width + textObject.measureWidth());
            }
            // Set only for a non-empty list. Otherwise the width stays at its default of 0.
            spannable.setWidth(width);
        }
        return spannable;
    }

    /**
     * Wraps the single piece in a list, so a null or empty piece gives a spannable with no text.
     */
    public static TCSpannable buildSpannable(TextObject textObject){
        List<TextObject> textObjects = new ArrayList<>();
        textObjects.add(textObject);
        return buildSpannable(textObjects);
    }
}
