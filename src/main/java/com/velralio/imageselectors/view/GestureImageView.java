/*
 * Shows an image through a matrix. The matrix centers the drawable when the view's size changes
 * and scales it with pinch gestures around the view center. Every constructor calls initGestures,
 * which sets MATRIX scale type and creates the shared matrix and both detectors. onTouchEvent
 * feeds each event to the scale detector and then to the gesture detector. Each change to the
 * matrix is pushed back with setImageMatrix.
 */
package com.velralio.imageselectors.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 支持缩放和滑动的IMageView
 */
public class GestureImageView extends ImageView {

	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	/**
	 * Shared by onSizeChanged and the scale callback; later postScale calls multiply onto the
	 * centering translation, so zoom builds up.
	 */
	private Matrix matrix;
	/**
	 * Pivot for scaling, set to the view center; both stay 0 until the first onSizeChanged.
	 */
	private int focusX, focusY;

	public GestureImageView(Context context) {
		super(context);
		initGestures(context);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGestures(context);
	}

	public GestureImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGestures(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw || h != oldh) {
			// The offset is only applied once a drawable is set. A drawable larger
			// than the view gets a negative offset, e.g. w=1080, width 1200 gives transX=-60.
			if (getDrawable() != null) {
				int transX = (w - getDrawable().getIntrinsicWidth()) / 2;
				int transY = (h - getDrawable().getIntrinsicHeight()) / 2;
				// 平移：
				matrix.setTranslate(transX, transY);
				setImageMatrix(matrix);
			}

			// 计算焦点：
			focusX = w / 2;
			focusY = h / 2;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The scale result is stored first so that the gesture detector below still sees every
		// event.
		boolean retVal = scaleDetector.onTouchEvent(event);
		// The gesture detector call sits on the left of ||, so it always runs even when scaling
		// already handled the event.
		retVal = gestureDetector.onTouchEvent(event) || retVal;
		return retVal || super.onTouchEvent(event);
	}

	
	private void initGestures(Context context) {
		ViewConfiguration config = ViewConfiguration.get(context);
		config.getScaledTouchSlop();

		// MATRIX scale type is what makes setImageMatrix take effect.
		setScaleType(ScaleType.MATRIX);
		matrix = new Matrix();

		// 缩放事件处理类
		scaleDetector = new ScaleGestureDetector(context,new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The factor is relative to the previous scale event: a callback with 1.1 enlarges
				// the current matrix by another 10%, so repeated calls compound.
				float scaleFactor = detector.getScaleFactor();
				matrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
				setImageMatrix(matrix);
				return true;
			}
		});
		
		//手势事件处理类
		gestureDetector = new GestureDetector(context,new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent ev) {
				// GestureDetector only goes on to deliver double taps and scrolls for a gesture
				// whose onDown returned true.
				return true;
			}
			
			@Override
			public boolean onDoubleTap(MotionEvent ev) {
				matrix.postScale(1f, 1f, focusX, focusY);
				setImageMatrix(matrix);
				return true;
			}
			
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {
				return true;
			}
		});
	}

}
