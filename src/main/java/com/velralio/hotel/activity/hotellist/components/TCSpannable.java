/*
 * A SpannableStringBuilder that carries a pixel width alongside its text. The width is reset by
 * clear and clearSpans and summed by appendSpannable.
 */
package com.velralio.hotel.activity.hotellist.components;

import android.text.SpannableStringBuilder;

public class TCSpannable extends SpannableStringBuilder {
    private float width;

    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    public void clear() {
        width = 0;
        super.clear();
    }

    @Override
    public void clearSpans() {
        width = 0;
        super.clearSpans();
    }

    public float getWidth() {
        return width;
    }

    /**
     * Adds the appended text's width to this one's: 40 plus 55 gives 95.
     */
    public SpannableStringBuilder appendSpannable(TCSpannable text){
        if (text != null){
            width += text.getWidth();
        }
        return super.append(text);
    }

}
