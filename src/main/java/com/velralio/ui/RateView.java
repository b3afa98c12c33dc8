/*
 * A bar that draws a gray background and a green fill proportional to a rating out of 5, in place
 * of the TextView drawing.
 */
package com.velralio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/************************** 
 * 功能 :等级View
 **************************/
public class RateView extends TextView {

    private Paint paint;

    private double rating;

    public RateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        paint.setColor(0xff999999);
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        canvas.drawRect(0, 0, viewWidth, viewHeight, paint);

        if (rating != 0) {
            paint.setColor(0xff509236);
            // The fill width is rating / 5 of the view width; for example, 3.5 on a 200 px view
            // fills 140 px. setRating only stores the value, which shows on the next draw.
            canvas.drawRect(0, 0, (float) (rating / 5 * viewWidth), viewHeight, paint);
        }

    }

    public void setRating(double rating) {
        this.rating = rating;
    }

}
