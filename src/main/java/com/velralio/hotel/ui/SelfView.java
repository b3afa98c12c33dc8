/*
 * Fills the whole view with a vertical gradient running from the ih_common_half_transparent colour
 * at the top edge to the ih_color_F4F4F4 colour at the bottom edge.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.velralio.android.hotel.R;

public class SelfView extends View{
    public SelfView(Context context) {
        super(context);
    }

    public SelfView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The colours, paint and shader are created anew on each draw, so the gradient always
        // spans the current height. A null positions array spreads the two colours evenly from top
        // to bottom.
        int color1 = getResources().getColor(R.color.ih_common_half_transparent);
        int color2 = getResources().getColor(R.color.ih_color_F4F4F4);
        Paint paint1 = new Paint();
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, height,
                new int[] { color1, color2 }, null, Shader.TileMode.CLAMP);
        paint1.setShader(linearGradient);
        canvas.drawRect(0, 0, width, height, paint1);
    }
}
