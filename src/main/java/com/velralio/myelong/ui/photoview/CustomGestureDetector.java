/*
 * Turns raw touch events into drag, pinch-scale and fling callbacks on an OnGestureListener. Each
 * event goes first to a ScaleGestureDetector, which reports scale factors with their focus point.
 * processTouchEvent then follows one active pointer: it starts a drag once the movement passes the
 * touch slop, keeps feeding a velocity tracker while dragging, and on release reports a fling when
 * either axis is fast enough. The active pointer id and index, the last touch position, the
 * dragging flag and the tracker carry state from one event to the next.
 */
package com.velralio.myelong.ui.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class CustomGestureDetector {
	
	/**
	 * activePointerIndex is recomputed at the end of every event and used by getActiveX and
	 * getActiveY when the next event is read.
	 */
	private int activePointerId = MotionEvent.INVALID_POINTER_ID, activePointerIndex = 0;
	private final float minFlingVelocity;
	private final float touchSlop;
	/**
	 * Position at the last reported drag step, or at the down point until dragging starts.
	 */
	private float lastTouchX, lastTouchY;
	private boolean dragging;
	private VelocityTracker velocityTracker;
	private OnGestureListener gestureListener;
	
	private final ScaleGestureDetector scaleDetector;
	

	CustomGestureDetector(Context context, OnGestureListener listener) {
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		touchSlop = configuration.getScaledTouchSlop();
		gestureListener = listener;
		
		ScaleGestureDetector.OnScaleGestureListener sgl = new ScaleGestureDetector.OnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scaleFactor = detector.getScaleFactor();
				// Factors that are NaN or infinite are dropped, so the listener only ever receives
				// finite values.
				if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
					return false;
				gestureListener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
				return true;
			}

			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				// Returning true lets the detector go on to report onScale for this gesture.
				return true;
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector detector) {
			}
		};
		scaleDetector = new ScaleGestureDetector(context, sgl);
	}
	
	/**
	 * Falls back to the first pointer when the stored index is not valid for this event, such as
	 * the -1 that findPointerIndex returns.
	 */
	private float getActiveX(MotionEvent ev) {
		try {
			return ev.getX(activePointerIndex);
		} catch (Exception e) {
			return ev.getX();
		}
	}

	private float getActiveY(MotionEvent ev) {
		try {
			return ev.getY(activePointerIndex);
		} catch (Exception e) {
			return ev.getY();
		}
	}
	
	
	private boolean processTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			activePointerId = ev.getPointerId(0);
			
			// A fresh tracker is obtained on each down and recycled on up or cancel.
			velocityTracker = VelocityTracker.obtain();
			if (null != velocityTracker) {
				velocityTracker.addMovement(ev);
			}
			lastTouchX = getActiveX(ev);
			lastTouchY = getActiveY(ev);
			dragging = false;
			break;
		case MotionEvent.ACTION_POINTER_UP: {
			int pointerIndex = Util.getPointerIndex(action);
			int pointerId = ev.getPointerId(pointerIndex);
			if (pointerId == activePointerId) {
				// the active pointer went up, continue with another one
				int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				activePointerId = ev.getPointerId(newPointerIndex);
				lastTouchX = ev.getX(newPointerIndex);
				lastTouchY = ev.getY(newPointerIndex);
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			final float x = getActiveX(ev);
			final float y = getActiveY(ev);
			final float dx = x - lastTouchX, dy = y - lastTouchY;
			if (!dragging) {
				// With a touch slop of 8 px, a move of 6 and 6 gives about 8.49 and starts the
				// drag. The first onDrag then receives the full 6 and 6, because the last position
				// stays at the down point until dragging begins.
				dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
			}
			if (dragging) {
				gestureListener.onDrag(dx, dy);
				lastTouchX = x;
				lastTouchY = y;
				if (null != velocityTracker) {
					velocityTracker.addMovement(ev);
				}
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			activePointerId = MotionEvent.INVALID_POINTER_ID;
			if (null != velocityTracker) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			activePointerId = MotionEvent.INVALID_POINTER_ID;
			if (dragging) {
				if (null != velocityTracker) {
					lastTouchX = getActiveX(ev);
					lastTouchY = getActiveY(ev);
					velocityTracker.addMovement(ev);
					// 1000 gives velocities in pixels per second, the same unit as
					// minFlingVelocity.
					velocityTracker.computeCurrentVelocity(1000);
					float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();
					// Only the larger axis is tested: vX 300 and vY -900 against a minimum of 150
					// passes on 900. The velocities are passed to the listener with their signs
					// flipped.
					if (Math.max(Math.abs(vX), Math.abs(vY))>= minFlingVelocity) {
						gestureListener.onFling(lastTouchX, lastTouchY, -vX, -vY);
					}
				}
			}
			if (null != velocityTracker) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}
		}
		// With no active pointer, id 0 is looked up instead. findPointerIndex gives -1 when that
		// id is absent, and getActiveX and getActiveY then fall back.
		int pointerId = activePointerId == MotionEvent.INVALID_POINTER_ID ? 0 : activePointerId;
		activePointerIndex = ev.findPointerIndex(pointerId);
		return true;
	}
	
	public boolean isDragging(){
		return dragging;
	}

	/**
	 * Scale detection runs before drag tracking on every event. An IllegalArgumentException from a
	 * pointer lookup is caught and the event still counts as handled, so this always returns true.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		try {
			scaleDetector.onTouchEvent(event);
			return processTouchEvent(event);
		} catch (IllegalArgumentException e) {
		}
		return true;
	}
	public boolean isScaling() {
		return scaleDetector.isInProgress();
	}
}
