/*
 * Gallery of photo pages whose selected page may hold a MulitPointTouchImageView, found through
 * the hotel_photoview_item id. onTouchEvent feeds a GestureDetector for taps, applies two-finger
 * pinch zoom, and then passes the event on to Gallery, whose scroll and fling callbacks are
 * overridden here. Scrolls pan a zoomed image until its edge shows and only then move the gallery,
 * while a fling steps one page through onKeyDown. setImageWidthHeight must be called first,
 * because every bound check compares against imageWidth and imageHeight, which start at 0.
 */
package com.velralio.hotel.ui;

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

import com.velralio.android.hotel.R;

/**
 * 
 * Description:带捏照缩放功能Gallery
 */
public class MulitPointTouchGallery extends Gallery {
	/** 初始化手势变量，用来监听手势的变化，通俗点就是用来监听各种触屏状态 */
	private GestureDetector gestureDetector;
	/** 最大缩放倍数 */
	private float maxScale = 5f;
	/** 最小缩放倍数 */
	private float minScale = 2.0f;
	/** 最后两点之间的距离 */
	private float lastDistance;
	/** 当前选中的图片 */
	private MulitPointTouchImageView currentImageView;
	/** 图片宽度 */
	private int imageWidth;
	/** 图片高度 */
	private int imageHeight;
	/**
	 * Scale of the image when the finger went down; each pinch move multiplies it by the ratio of
	 * the current to the first finger distance.
	 */
	private float startScale;
	private ImageViewSingleTapBackListener singleTapListener;

	public MulitPointTouchGallery(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		gestureDetector = new GestureDetector(new MySimpleGesture());

	}

	public MulitPointTouchGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(new MySimpleGesture());
	}

	/** 构造函数 */
	public MulitPointTouchGallery(Context context) {
		super(context);
		gestureDetector = new GestureDetector(new MySimpleGesture());
	}

	/**
	 * Returns null when no item is selected; the view found may be any ImageView, so callers test
	 * for MulitPointTouchImageView.
	 */
	private View getGallerySelectedView() {
		View convertView = getSelectedView();
		return convertView != null ? (ImageView) convertView
				.findViewById(R.id.hotel_photoview_item) : null;
	}

	/** 手势滑动图片画廊 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// 判断手势
		int keyCode = isFlingRight(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT;
		// onKeyDown手势的下一个效果和上一个效果的变化事件
		onKeyDown(keyCode, null);
		// The fling is always consumed: a finger moving right sends DPAD_LEFT to show the previous
		// page, and otherwise DPAD_RIGHT shows the next.
		return true;
	}

	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
			final float distanceX, final float distanceY) {
		final View imageView = getGallerySelectedView();
		// 判断是否能控制画廊
		if (imageView instanceof MulitPointTouchImageView) {

			currentImageView = (MulitPointTouchImageView) imageView;
			float[] values = new float[9];
			currentImageView.getImageMatrix().getValues(values);
			// Displayed size is the bitmap's original size times the current scale; if that fits
			// inside imageWidth by imageHeight, the gallery scrolls normally.
			float imageMatrixWidth = currentImageView.getBitmapOriginalWidth()
					* currentImageView.getScale();
			float imageMatrixHeight = currentImageView
					.getBitmapOriginalHeight() * currentImageView.getScale();

			if ((int) (imageMatrixWidth) <= imageWidth
					&& ((int) imageMatrixHeight) <= imageHeight) {
				super.onScroll(e1, e2, distanceX, distanceY);
			} else {
				float right = values[Matrix.MTRANS_X] + imageMatrixWidth;
				Rect rect = new Rect();
				currentImageView.getGlobalVisibleRect(rect);
				// Positive distanceX means the finger moved left; while the page's visible
				// rectangle starts right of the screen's left edge, the gallery is partly scrolled
				// and keeps moving.
				if (distanceX > 0) {
					// 左划
					if (rect.left > 0) {
						// 系统自带的手势移动
						super.onScroll(e1, e2, distanceX, distanceY);
					} else {
						if (right < imageWidth) {
							// 右边己经完全显示了，直接使用系统控件移动
							super.onScroll(e1, e2, distanceX, distanceY);
						} else {
							// Distances are negated because scroll distance runs opposite to the
							// finger, so the image follows the finger.
							currentImageView
									.moveBy(-distanceX, -distanceY);
						}
					}
				} else if (distanceX < 0) {
					// 右划
					if (rect.right < imageWidth) {
						// 系统自带的手势移动
						super.onScroll(e1, e2, distanceX, distanceY);
					} else {
						// A positive translation means the image's left edge is already on screen,
						// so a further right drag moves the gallery.
						if (values[Matrix.MTRANS_X] > 0) {
							// 左边己经完全显示了，直接使用系统控件移动
							super.onScroll(e1, e2, distanceX, distanceY);
						} else {
							currentImageView
									.moveBy(-distanceX, -distanceY);
						}
					}
				}
			}
		} else {
			super.onScroll(e1, e2, distanceX, distanceY);
		}
		return false;
	}

	/** 触屏 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The detector sees every event first, so double and single taps are detected whatever the
		// zoom handling below does.
		gestureDetector.onTouchEvent(event);
		View imageView = getGallerySelectedView();
		if (imageView instanceof MulitPointTouchImageView) {
			float x = 0;
			float y = 0;
			float deltaX = 0;
			float deltaY = 0;
			currentImageView = (MulitPointTouchImageView) imageView;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new gesture resets the pinch baseline and records the starting scale.
				lastDistance = 0;
				startScale = currentImageView.getScale();
				break;
			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() == 2) {
					deltaX = event.getX(0) - event.getX(1);
					deltaY = event.getY(0) - event.getY(1);
					float distance = (float) Math.sqrt(deltaX * deltaX
							+ deltaY * deltaY);
					// The first two-finger move only records the baseline; with a start scale of
					// 2.0 and a 100 px baseline, a spread to 150 px gives 3.0 and zooms, while 300
					// px gives 6.0, above maxScale 5, and is ignored.
					if (lastDistance == 0) {
						lastDistance = distance;
					} else {
						float currentScale = startScale
								* (distance / lastDistance);
						Log.d("MulitPointTouchGallery", "currentScale:"
								+ currentScale);
						if (currentScale >= minScale
								&& currentScale <= maxScale) {
							// deltaX + getX(1) equals getX(0), so the zoom centres on the first
							// finger.
							x = (deltaX + event.getX(1));
							y = (deltaY + event.getY(1));
							currentImageView.zoomTo(currentScale, x, y, 200);
						}
					}
				}
				break;
			}
		}
		// Always passed on, so Gallery's own gesture handling can still call onScroll and onFling
		// above.
		return super.onTouchEvent(event);
	}

	/**
	 * 返回true表示向右划 返回false表示向左划
	 * 
	 * @param downMotionEvent
	 *            第一次按下时的MotionEvent对象
	 * @param moveMotionEvent
	 *            当前手指移动到的MotionEvent对象
	 * @return
	 */
	private boolean isFlingRight(MotionEvent downMotionEvent,
			MotionEvent moveMotionEvent) {
		float x = moveMotionEvent.getX();
		float oldX = downMotionEvent.getX();
		return x > oldX;
	}

	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
		// 按两下的第二下Touch down时触发
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			Log.d("MulitPointTouchGallery", "onDoubleTap()");
			View imageView = getGallerySelectedView();
			if (imageView instanceof MulitPointTouchImageView) {
				currentImageView = (MulitPointTouchImageView) imageView;
				Log.d("MulitPointTouchGallery",
						"imageView.getScale:" + currentImageView.getScale()
								+ " imageView.getFitScreenScale:"
								+ currentImageView.getFitScreenScale());
				// An image whose original size fits the bounds toggles between maxScale and the
				// fit-screen scale; a larger one returns to fit-screen when zoomed past it, and
				// otherwise goes to scale 1. Every zoom here centres on the middle of the bounds.
				if (currentImageView.getBitmapOriginalWidth() <= imageWidth
						&& currentImageView.getBitmapOriginalHeight() <= imageHeight) {
					if (currentImageView.getScale() < maxScale) {
						currentImageView.zoomTo(maxScale, imageWidth / 2,
								imageHeight / 2, 200);
					} else {
						currentImageView
								.zoomTo(currentImageView.getFitScreenScale(),
										imageWidth / 2, imageHeight / 2, 200);
					}
				} else if (currentImageView.getScale() > currentImageView
						.getFitScreenScale()) {
					currentImageView.zoomTo(
							currentImageView.getFitScreenScale(),
							imageWidth / 2, imageHeight / 2, 200);
				} else {
					currentImageView.zoomTo(1f, imageWidth / 2,
							imageHeight / 2, 200);
				}
			}
			return super.onDoubleTap(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (singleTapListener != null)
				singleTapListener.onSingleTapBack();
			return super.onSingleTapConfirmed(e);
		}
	};

	/**
	 * Pixel bounds used by the scroll and double-tap checks; both stay 0 until this is called.
	 */
	public void setImageWidthHeight(int imageWidth, int imageHeight) {
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}

	public void setOnImageViewSingleTapBackListener(
			ImageViewSingleTapBackListener singleTapListener) {
		this.singleTapListener = singleTapListener;
	}

	public static interface ImageViewSingleTapBackListener {
		public void onSingleTapBack();
	}
}
