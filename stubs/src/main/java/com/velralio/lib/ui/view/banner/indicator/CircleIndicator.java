/*
 * Stand-in for the banner widget library's circle indicator (not served by any registry): one dot
 * per page, the current one filled white, the others grey.
 */
package com.velralio.lib.ui.view.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CircleIndicator extends View implements Indicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int count;
    private int current;

    public CircleIndicator(Context context) {
        super(context);
        radius = 3 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public View getIndicatorView() {
        return this;
    }

    @Override
    public void onPageChanged(int count, int currentPosition) {
        this.count = count;
        this.current = currentPosition;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = radius * 4;
        float start = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
