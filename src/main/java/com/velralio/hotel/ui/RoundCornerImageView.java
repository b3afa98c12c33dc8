/*
 * Image view that clips its drawing to a rectangle whose four corners are rounded separately. The
 * eight radii sit in cornerRadii as x and y pairs in the order Path.addRoundRect reads them:
 * top-left, top-right, bottom-right, bottom-left. Setters ending in DP convert through dpToPx, and
 * those ending in PX store the value as given. No setter invalidates, so a change shows on the
 * next draw.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 通用圆角ImageView
 */
public class RoundCornerImageView extends ImageView
{
	private Context context;
	// 8个float列表，0-7分别是 左上圆角X与Y 、右上角 下两角x ，y

	private float[] cornerRadii = {
			0, 0, 0,
			0, 0, 0,
			0, 0
	};

	public RoundCornerImageView(Context context)
	{
		super(context);
		this.context = context;
	}

	public RoundCornerImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	public RoundCornerImageView(Context context, AttributeSet attrs,
			int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	/**
	 * Adds 0.5 after scaling, as if rounding, but returns a float, so the 0.5 stays in the result:
	 * 4 dp at density 3 gives 12.5 pixels.
	 */
	private float dpToPx(Context context, float dp)
	{
		float density = context.getResources().getDisplayMetrics().density;
		return dp * density + 0.5f;
	}

	/**
	 * The clip is set before super.onDraw and covers the full view bounds, padding included; with
	 * all radii 0 it is a plain rectangle.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		Path path = new Path();
		int w = this.getWidth();
		int h = this.getHeight();
		RectF rect = new RectF(0, 0, w, h);
		path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
	}

	/**
	 * 设置 左下角圆角 delta
	 * 
	 * @param deltaX
	 * @param deltaY
	 */
	public void setLeftBottomCornerDP(float deltaX, float deltaY)
	{
		cornerRadii[6] = dpToPx(context, deltaX);
		cornerRadii[7] = dpToPx(context, deltaY);
	}

	public void setLeftBottomCornerPX(float deltaX, float deltaY)
	{
		cornerRadii[6] = deltaX;
		cornerRadii[7] = deltaY;
	}

	/**
	 * 设置 左侧两角 圆角 delta
	 * 
	 * @param radii
	 */
	public void setLeftCornerDP(float radii)
	{
		// The value is converted from dp to pixels, and only the top-left and
		// bottom-left corners change.
		radii = dpToPx(context, radii);
		cornerRadii[0] = radii;
		cornerRadii[1] = radii;
		cornerRadii[6] = radii;
		cornerRadii[7] = radii;
	}

	/**
	 * 设置 四个角 圆角 delta
	 * 
	 * @param radii
	 */
	public void setLeftTopCornerDP(float radii)
	{
		// Sets all eight radii to the value as given, without the dp conversion the other DP
		// setters apply.
		cornerRadii[0] = radii;
		cornerRadii[1] = radii;
		cornerRadii[2] = radii;
		cornerRadii[3] = radii;
		cornerRadii[4] = radii;
		cornerRadii[5] = radii;
		cornerRadii[6] = radii;
		cornerRadii[7] = radii;
	}

	public void setLeftTopCornerDP(float deltaX, float deltaY)
	{
		cornerRadii[0] = dpToPx(context, deltaX);
		cornerRadii[1] = dpToPx(context, deltaY);
	}

	public void setLeftTopCornerPX(float deltaX, float deltaY)
	{
		cornerRadii[0] = deltaX;
		cornerRadii[1] = deltaY;
	}

	/**
	 * 设置 右下角圆角 delta
	 * 
	 * @param deltaX
	 * @param deltaY
	 */
	public void setRightBottomCornerDP(float deltaX, float deltaY)
	{
		cornerRadii[4] = dpToPx(context, deltaX);
		cornerRadii[5] = dpToPx(context, deltaY);
	}

	public void setRightBottomCornerPX(float deltaX, float deltaY)
	{
		cornerRadii[4] = deltaX;
		cornerRadii[5] = deltaY;
	}

	/**
	 * 设置 右上角圆角 delta
	 * 
	 * @param deltaX
	 * @param deltaY
	 */
	public void setRightTopCornerDP(float deltaX, float deltaY)
	{
		cornerRadii[2] = dpToPx(context, deltaX);
		cornerRadii[3] = dpToPx(context, deltaY);
	}

	public void setRightTopCornerPX(float deltaX, float deltaY)
	{
		cornerRadii[2] = deltaX;
		cornerRadii[3] = deltaY;
	}
	
}
