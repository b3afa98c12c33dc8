/*
 * A calendar cell drawn as a TextView. It adds three custom drawable states (selectable, current
 * month, today) that background selectors can react to. Over the normal text it paints up to three
 * extra labels: left text, a corner mark and right text. Their positions come from public fields
 * callers set before drawing. Each state setter refreshes the drawable state so the view redraws
 * with the new look.
 */
package com.qualerel.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qualerel.calendar.R;
import com.qualerel.utils.ui.DimenUtils;

public class CalendarCellView extends TextView {

    /**
     * Each single-attribute array is merged into the drawable state only while its matching flag
     * is true.
     */
    private static final int[] SELECTABLE_STATE = {R.attr.calendar_state_selectable};
    private static final int[] CURRENT_MONTH_STATE = {R.attr.calendar_state_current_month};
    private static final int[] TODAY_STATE = {R.attr.calendar_state_today};

    private boolean selectable = false;
    private boolean currentMonth = false;
    private boolean today = false;

    /**
     * These give the baseline of leftText; rightText reuses textY and mirrors textX from the right
     * edge.
     */
    public int textX;
    public int textY;

    public Paint paint = new Paint();
    public String leftText = "";
    public String rightText = "";
    public String markText = "";
    /**
     * markSmallPadding offsets the mark from the top edge and markLargePadding offsets it from the
     * right edge.
     */
    public int markSmallPadding;
    public int markLargePadding;

    private Paint discountPaint = new Paint();

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public CalendarCellView(Context context) {
        super(context);
        initPaints(context);
    }

    public CalendarCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    private void initPaints(Context context ) {
        paint.setTextSize(DimenUtils.toPixels(context,9f));
        paint.setAntiAlias(true);
        discountPaint.setTextSize(DimenUtils.toPixels(context,9f));
        discountPaint.setAntiAlias(true);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Add more data to the drawable state as needed
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 4);
        // The state array was requested with four extra slots so mergeDrawableStates has room to
        // append the custom states.
        if (selectable) {
            mergeDrawableStates(drawableState, SELECTABLE_STATE);
        }
        if (currentMonth) {
            mergeDrawableStates(drawableState, CURRENT_MONTH_STATE);
        }
        if (today) {
            mergeDrawableStates(drawableState, TODAY_STATE);
        }
        return drawableState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(leftText)) {
            canvas.drawText(leftText, textX, textY, paint);
        }
        if (!TextUtils.isEmpty(markText)) {
            // The mark is right-aligned below the top padding. For width 120, markLargePadding 8
            // and a measured text width of 20, x is 92, and the baseline is markSmallPadding plus
            // the text size.
            canvas.drawText(markText, getWidth() - markLargePadding - paint.measureText(markText), markSmallPadding + paint.getTextSize(), paint);
        }
        if (!TextUtils.isEmpty(rightText)) {
            // The x position subtracts the text size rather than the measured width. For width
            // 120, textX 10 and size 27, x is 83.
            canvas.drawText(rightText, getWidth() - textX - discountPaint.getTextSize(), textY, discountPaint);
        }
    }

    /**
     * Each state setter calls refreshDrawableState so onCreateDrawableState runs again and
     * state-based drawables update.
     */
    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
        refreshDrawableState();
    }

    public void setDiscountPaintColor(int color) {
        discountPaint.setColor(color);
    }

    /**
     * paint draws leftText and markText, while discountPaint colours only rightText.
     */
    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    public void setPaintTextSize(float size) {
        paint.setTextSize(size);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        refreshDrawableState();
    }

    public void setToday(boolean today) {
        this.today = today;
        refreshDrawableState();
    }

}
