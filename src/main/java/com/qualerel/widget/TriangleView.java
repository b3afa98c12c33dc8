/*
 * Draws a filled triangle spanning the view's bounds that points in a chosen direction, with
 * direction and colour read from XML attributes or set in code. The path is built from the current
 * width and height the first time it is drawn and then cached. setDirection and setColor drop the
 * cache so it is rebuilt on the next draw.
 */
package com.qualerel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

public class TriangleView extends View {

	/**
	 * Used only when the view is built without attributes.
	 */
	private static final Direction defaultDirection = Direction.TAG;

	private TriangleView.Direction direction;
	private int color;

	private Paint paint;
	private Path trianglePath;

	public TriangleView(Context context) {
		this(context, null);
	}

	private void readAttributes(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.TriangleView);
			// Values 0 to 3 and 5 map to directions, and any other value, 4 included, falls back
			// to TAG. A missing tr_direction reads as 0 and gives LEFT, while null attrs give TAG.
			int directionId = attributes.getInt(R.styleable.TriangleView_tr_direction, 0);
			switch (directionId) {
			case 0:
				this.direction = Direction.LEFT;
				break;
			case 1:
				this.direction = Direction.UP;
				break;
			case 2:
				this.direction = Direction.RIGHT;
				break;
			case 3:
				this.direction = Direction.DOWN;
				break;
			case 5:
				this.direction = Direction.TOP_RIGHT;
				break;
			default:
				this.direction = Direction.TAG;
			}
			this.color = attributes.getColor(R.styleable.TriangleView_tr_color, 0xffffAC35);
			attributes.recycle();
		} else {
			this.direction = defaultDirection;
			this.color = 0xffffAC35;
		}
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
	}

	public TriangleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TriangleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	/**
	 * Corners are in view pixels; for example, a 40x20 view pointing DOWN gives (0,0), (40,0) and
	 * (20,20). The path is left open, and FILL style fills it as a closed shape.
	 */
	private Path getTrianglePath() {
		if (trianglePath == null) {
			trianglePath = new Path();
			int w = getWidth();
			int h = getHeight();
			Point p1;
			Point p2;
			Point p3;
			switch (direction) {
			case LEFT:
				p1 = new Point(w, 0);
				p2 = new Point(w, h);
				p3 = new Point(0, h/2);
				break;
			case UP:
				p1 = new Point(0, h);
				p2 = new Point(w, h);
				p3 = new Point(w/2, 0);
				break;
			case RIGHT:
				p1 = new Point(0, 0);
				p2 = new Point(0, h);
				p3 = new Point(w, h/2);
				break;
			case DOWN:
				p1 = new Point(0, 0);
				p2 = new Point(w, 0);
				p3 = new Point(w/2, h);
				break;
			case TOP_RIGHT:
				p1 = new Point(0, 0);
				p2 = new Point(0, h);
				p3 = new Point(w, 0);
				break;
			// TAG gives a right triangle along the right edge, with its third corner at the top
			// left.
			default:
				p1 = new Point(w, 0);
				p2 = new Point(w, h);
				p3 = new Point(0, 0);
				break;
			}
			trianglePath.moveTo(p1.x, p1.y);
			trianglePath.lineTo(p2.x, p2.y);
			trianglePath.lineTo(p3.x, p3.y);
		}
		return trianglePath;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(getTrianglePath(), paint);
	}

	/**
	 * Only updates the paint when the colour differs; the new colour shows on the next draw.
	 */
	public void setColor(int color) {
		if (this.color != color) {
			this.color = color;
			if (paint != null) {
				paint.setColor(color);
			}
			trianglePath = null;
		}
	}
	/**
	 * Clearing trianglePath makes the next getTrianglePath build the path again for the new
	 * direction.
	 */
	public void setDirection(Direction direction) {
		if (direction != this.direction) {
			this.direction = direction;
			trianglePath = null;
		}
	}

	public static enum Direction {
		LEFT, UP, RIGHT, DOWN, TAG,TOP_RIGHT;
	}
}
