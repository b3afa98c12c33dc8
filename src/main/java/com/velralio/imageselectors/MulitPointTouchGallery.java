/*
 * Extends Gallery so the selected page's zoomable image view gets gesture handling. A double tap
 * toggles zoom and a two-finger pinch scales the image. A drag pans a zoomed image until an edge
 * shows, and only then lets the gallery page. A fling moves exactly one page, and a single tap
 * notifies the registered listener. Every touch goes first to a GestureDetector, then to the pinch
 * logic, then to Gallery. Size checks compare against the viewport from setImageWidthHeight, which
 * stays 0 by 0 until that is called.
 */
package com.velralio.imageselectors;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.dp.android.elong.R;

public class MulitPointTouchGallery extends Gallery {

	private float startDistance;
	/**
	 * Pinch results outside minScale to maxScale are ignored, not clamped; a double tap zooms up
	 * to maxScale.
	 */
	private float maxScale = 5.0f;
	private float minScale = 2.0f;
	private MulitPointTouchImageView currentImageView;

	private GestureDetector gestureDetector;

	private int imageWidth;
	private int imageHeight;

	private ImageViewSingleTapBackListener tapBackListener;

	public interface ImageViewSingleTapBackListener {
		public void onSingleTapBack();
	}

	private class MySimpleGesture extends
			GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			Log.d("MulitPointTouchGallery", "onDoubleTap()");

			View currentView = getGallerySelectedView();
			if (currentView instanceof MulitPointTouchImageView) {
				currentImageView = (MulitPointTouchImageView) currentView;

				Log.d("MulitPointTouchGallery",
						"imageView.getScale:" + currentImageView.getScale()
								+ " imageView.getFitScreenScale:"
								+ currentImageView.getFitScreenScale());

				// If the bitmap fits the viewport at its own size, taps toggle between maxScale
				// and the fit-screen scale; otherwise they toggle between fit-screen and 1.0, the
				// bitmap's pixel size. For example, a 400x300 bitmap on a 1080x1920 viewport at
				// scale 1 zooms to 5 around the viewport's middle.
				if (currentImageView.getBitmapOriginalWidth() <= imageWidth
						&& currentImageView.getBitmapOriginalHeight() <= imageHeight) {

					if (currentImageView.getScale() < maxScale) {
						currentImageView.zoomTo(
								maxScale, imageWidth / 2, imageHeight / 2, 200);
					} else {
						currentImageView.zoomTo(
								currentImageView.getFitScreenScale(),
								imageWidth / 2, imageHeight / 2, 200);
					}
				} else {

					if (currentImageView.getScale() > currentImageView
							.getFitScreenScale()) {
						currentImageView.zoomTo(
								currentImageView.getFitScreenScale(),
								imageWidth / 2, imageHeight / 2, 200);
					} else {
						currentImageView.zoomTo(1.0f,
								imageWidth / 2, imageHeight / 2, 200);
					}
				}

			}

			return super.onDoubleTap(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (tapBackListener != null) {
				tapBackListener.onSingleTapBack();
			}

			return super.onSingleTapConfirmed(e);
		}

	}

	public MulitPointTouchGallery(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		Log.d("MulitPointTouchGallery",
				"MulitPointTouchGallery(Context context, AttributeSet attrs,int defStyle)");
		gestureDetector = new GestureDetector(new MySimpleGesture());

	}

	public MulitPointTouchGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.d("MulitPointTouchGallery",
				"MulitPointTouchGallery(Context context, AttributeSet attrs)");
		gestureDetector = new GestureDetector(new MySimpleGesture());
	}

	public MulitPointTouchGallery(Context context) {
		super(context);
		gestureDetector = new GestureDetector(new MySimpleGesture());
	}

	/**
	 * 获取当前Gallery 选择 的View
	 */
	private View getGallerySelectedView() {

		// Looks up the photo view inside the selected item; callers act on it only when it is a
		// MulitPointTouchImageView, so null or any other type leaves the gesture to Gallery.
		View currentView = this.getSelectedView();
		if (currentView != null) {
			currentView = (ImageView) currentView.findViewById(R.id.hotel_photoview_item);
			return currentView;
		} else
			return null;

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Sending a D-pad key instead of running Gallery's own fling moves exactly one page; a
		// rightward swipe (e2 right of e1) sends LEFT, the previous page.
		this.onKeyDown(isForward(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		View currentView = getGallerySelectedView();
		if (currentView instanceof MulitPointTouchImageView) {

			currentImageView = (MulitPointTouchImageView) currentView;
			float matrixValues[] = new float[9];
			currentImageView.getImageMatrix().getValues(matrixValues);
			// Displayed size is scale times bitmap size; for instance scale 2.5 on an
			// 800-pixel-wide bitmap gives 2000.
			float currentImageWidth = currentImageView.getScale()
					* (float) currentImageView.getBitmapOriginalWidth();
			float currentImageHeight = currentImageView.getScale()
					* (float) currentImageView.getBitmapOriginalHeight();

			boolean isScrollToTheView = false;

			if (!((int) currentImageWidth <= imageWidth
					&& (int) currentImageHeight <= imageHeight)) {

				// 大于屏幕 放大了

				float currentImageOffsetX = matrixValues[Matrix.MTRANS_X];
				float rightImageWidth = currentImageOffsetX + currentImageWidth;

				Rect rect = new Rect();
				currentImageView.getGlobalVisibleRect(rect);

				// distanceX is the previous x minus the current x, so a positive value means the
				// finger moves left. The gallery pages if the view's visible left edge is past the
				// screen's left edge, or if the image's right edge is already inside the viewport;
				// otherwise the image pans. At width 2000 on a 1080 viewport, offset -900 puts the
				// right edge at 1100 and pans, while -950 gives 1050 and pages.
				if (distanceX > 0) {
					// 向左滑动
					if (rect.left > 0) {
						isScrollToTheView = true;
					} else {

						// 已经滑动到屏幕的图片右边
						if (rightImageWidth < imageWidth) {
							isScrollToTheView = true;
						}

					}
				} else if (distanceX < 0) {
					// 向右滑动
					if (rect.right < imageWidth) {
						isScrollToTheView = true;
					} else {

						// 已经滑动到屏幕的图片左边
						if (currentImageOffsetX > 0) {
							isScrollToTheView = true;
						}

					}
				} else {
					return false;
				}

				if (isScrollToTheView) {
					super.onScroll(e1, e2, distanceX, distanceY);
				} else {
					currentImageView.panBy(-distanceX, -distanceY);
				}

			} else {
				// 按原图显示
				super.onScroll(e1, e2, distanceX, distanceY);
			}
		} else {
			super.onScroll(e1, e2, distanceX, distanceY);
		}

		return false;
	}

	// 手势处理
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The detector sees every event first, so taps and double taps are recognized even on
		// paths that return early.
		gestureDetector.onTouchEvent(ev);

		View view = getGallerySelectedView();
		if (view instanceof MulitPointTouchImageView) {
			currentImageView = (MulitPointTouchImageView) view;

			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startDistance = 0.0f;
				startScale = currentImageView.getScale();
				break;
			case MotionEvent.ACTION_MOVE:

				break;
			// Any action other than down and move goes straight to Gallery, including pointer
			// actions whose getAction value carries a pointer index.
			default:
				return super.onTouchEvent(ev);
			}

			if (ev.getPointerCount() == 2) {
				float x = ev.getX(0) - ev.getX(1);
				float y = ev.getY(0) - ev.getY(1);
				// 两指间距离
				float moveDistance = (float) Math.sqrt(x * x + y * y);

				// The first two-finger move sets the baseline, and later moves scale in
				// proportion: start scale 2 and a spread from 300 to 450 pixels gives 3.0. The
				// focal point x plus getX(1) equals getX(0), the first finger's position.
				if (startDistance == 0) {

					startDistance = moveDistance;
				} else {

					float currentScale = (moveDistance / startDistance)
							* startScale;
					Log.d("MulitPointTouchGallery", "currentScale:"
							+ currentScale);
					if (currentScale >= minScale && currentScale <= maxScale) {

						currentImageView.zoomTo(
								currentScale, (x + ev.getX(1)), (y
										+ ev.getY(1)), 200);
					}
				}
			}

		}
		return super.onTouchEvent(ev);
	}

	float startScale;

	public void setImageWidthHeight(int width, int height) {
		this.imageWidth = width;
		this.imageHeight = height;
	}

	public void setOnImageViewSingleTapBackListener(
			ImageViewSingleTapBackListener listener) {
		this.tapBackListener = listener;
	}

	private boolean isForward(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

}
