/*
 * Applies a typeface to the paint for both drawing and measuring, so layout widths match the drawn
 * glyphs. A given Typeface takes priority; otherwise a family name is resolved while keeping the
 * paint's current style. The public constructor sets only the typeface, so only the private
 * constructor can supply the family path.
 */
package com.velralio.hotel.activity.hotellist.components;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TCTypefaceSpan extends MetricAffectingSpan {

    @Nullable private final String familyName;
    @Nullable private final Typeface typeface;

    public TCTypefaceSpan(@NonNull Typeface typeface) {
        this(null,typeface);
    }

    private TCTypefaceSpan(@Nullable String familyName,@Nullable Typeface typeface){
        this.familyName = familyName;
        this.typeface = typeface;
    }

    private void applyFamily(@NonNull Paint paint, @NonNull String family) {
        Typeface oldTypeface = paint.getTypeface();
        // If the paint has no typeface, its style counts as 0, which means plain.
        int oldStyle = oldTypeface == null ? 0 : oldTypeface.getStyle();
        Typeface typeface = Typeface.create(family, oldStyle);

        // Styles the new typeface lacks are emulated on the paint
        int fakeStyle = oldStyle & ~typeface.getStyle();
        // Example: old style BOLD_ITALIC (3) and a new typeface that is only BOLD (1) give 3 & ~1
        // = 2, so italic is emulated by skew and bold is left to the typeface.
        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fakeStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
    }

    private void applyTypeface(@NonNull Paint paint){
        // If both fields are null, the paint is left untouched.
        if (typeface != null){
            paint.setTypeface(typeface);
        }else if (familyName != null){
            applyFamily(paint,familyName);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint textPaint) {
        applyTypeface(textPaint);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint textPaint) {
        applyTypeface(textPaint);
    }
}
