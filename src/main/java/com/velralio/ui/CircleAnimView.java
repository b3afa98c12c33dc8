/*
 * Fills the view with one fixed light color, either as a circle growing from startRadius to
 * endRadius around (centerX, centerY) over duration milliseconds, or as a rectangle covering the
 * whole view. status selects the mode: none draws nothing, start draws the growing circle, and end
 * draws the full rectangle. onDraw calls invalidate in every status, so the view redraws
 * continuously.
 */
package com.velralio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleAnimView extends View {

	private int startRadius;

	private int endRadius;

	private int centerX;

	private int centerY;

	private Paint paint = new Paint();

	private Status status = Status.none;

	private long duration = -1;

	private long startTime = -1;

	public CircleAnimView(Context context) {
		super(context);

		paint.setColor(Color.parseColor("#DBF0EB"));
		paint.setStyle(Paint.Style.FILL);
	}

	public CircleAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint.setColor(Color.parseColor("#DBF0EB"));
		paint.setStyle(Paint.Style.FILL);
	}

	public CircleAnimView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		paint.setColor(Color.parseColor("#DBF0EB"));
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		switch (status) {
		case start:
			long currentTime = System.currentTimeMillis();
			long time = currentTime - startTime;
			if (startTime != -1 && time > 0 && duration != -1) {

				// The radius grows linearly with elapsed time. For example, a start of 0, an end
				// of 100 and a duration of 400 ms give a radius of 25 after 100 ms.
				float radius = startRadius + (((float) endRadius - startRadius) * ((float) (time / ((double) duration))));
				canvas.drawCircle(centerX, centerY, radius, paint);
				// On the frame where elapsed time passes duration, the radius is slightly larger
				// than endRadius, and status switches to end.
				if (time > duration) {
					status = Status.end;
				}
			} else {
				// The whole view is filled while startTime or duration is still -1, or while no
				// time has elapsed yet.
				canvas.drawRect(0, 0, 10000, 10000, paint);
			}

			break;
		case end:
			canvas.drawRect(0, 0, 10000, 10000, paint);
			break;

		case none:
			break;

		default:
			break;
		}

		this.invalidate();
	}

	public enum Status {
		none, start, end,
	}
}
