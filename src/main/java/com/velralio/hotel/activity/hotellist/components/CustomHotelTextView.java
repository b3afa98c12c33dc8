/*
 * Draws a TCSpannable through a StaticLayout whose width comes from the spannable's precomputed
 * width, not from measuring the text. setText appends to the held text and grows the layout.
 * resetText clears the text and layout first. onMeasure wraps the layout plus padding unless the
 * size is exact. onDraw offsets the layout by the chosen placement mode, then draws it.
 */
package com.velralio.hotel.activity.hotellist.components;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CustomHotelTextView extends View {
    private Layout layout;
    private TCSpannable text;
    private int model;
    private TextPaint textPaint;


    // 0: top-start, 1: start and vertically centred, 2: centred in the view
    @Retention(RetentionPolicy.SOURCE)
    public @interface Model{
    }

    public CustomHotelTextView(Context context) {
        this(context,null);
    }

    public CustomHotelTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomHotelTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint(){
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        text = new TCSpannable();
        // Defaults to mode 2, centred in both directions.
        model = 2;
    }

    private Layout createLayout(TCSpannable text){
        // The width is rounded up, so a 120.4 estimate gives a 121px layout. Line spacing is the
        // plain 1.0 multiplier with no extra, and font padding is off.
        return new StaticLayout(text,textPaint,(int) Math.ceil(text.getWidth()), Layout.Alignment.ALIGN_NORMAL,1.0f,0.0f,false);
    }

    @MainThread
    public void resetText(TCSpannable spannable){
        text.clear();
        // Nulling the layout forces setText to build a fresh one for the cleared text.
        layout = null;
        setText(spannable);
    }

    @MainThread
    public void setText(TCSpannable spannable){
        // Appending also adds the spannable's width to the held text's running width, via
        // TCSpannable.appendSpannable.
        if (!TextUtils.isEmpty(spannable)){
            text.appendSpannable(spannable);
        }
        // A new layout is built only when none exists or the current one is wider than the text.
        // Otherwise the existing one is widened below.
        if (layout == null || layout.getWidth() > text.getWidth()){
            layout = createLayout(text);
        }
        if (layout.getWidth() != text.getWidth()){
            layout.increaseWidthTo((int) Math.ceil(text.getWidth()));
        }
        invalidate();
    }

    public final int getTextHeight(){
        return layout != null ? layout.getHeight() : 0;
    }

    public final int getTextWidth(){
        return layout != null ? layout.getWidth() : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layout == null) return;
        canvas.save();
        int x = 0;
        int y = 0;
        if (model == 2){
            // The shift is half the free space; >> 1 halves and rounds down for non-negative
            // values. Example: a 300px-wide view with 10px padding each side and 100px of text
            // gives (300 - 20 - 100) >> 1 = 90, plus 10 padding, so x = 100.
            x += (getWidth() - getPaddingStart() - getPaddingEnd() - getTextWidth()) >> 1;
            x += getPaddingStart();
            y += (getHeight() - getPaddingTop() - getPaddingBottom() - getTextHeight()) >> 1;
            y += getPaddingTop();
        }else if (model == 0){
            x += getPaddingStart();
            y += getPaddingTop();
        }else if (model == 1){
            x += getPaddingStart();
            y += (getHeight() - getPaddingTop() - getPaddingBottom() - getTextHeight()) >> 1;
            y += getPaddingTop();
        }

        canvas.translate(x,y);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only EXACTLY takes the parent's size. Any other mode uses the text size plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : getTextWidth() + getPaddingStart() + getPaddingEnd();
        int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : getTextHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width,height);
    }

    /**
     * Does not invalidate, so a new mode shows at the next draw.
     */
    public void setModel(int model) {
        this.model = model;
    }
}
