/*
 * Shows one adapter item at a time in a ViewSwitcher, moving to the next or previous item on a
 * horizontal fling with a sliding animation. Touches go through a GestureDetector whose callbacks
 * are implemented here: a fling changes the index through setSelection, and a single tap reports
 * the current index to the click listener. setSelection asks the adapter for a fresh view, adds it
 * as a child and switches to it. The data set observer calls setSelection with the current index,
 * so adapter changes redraw the item in place.
 */
package com.dp.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.velralio.utils.Debug;

public class PagedGallery extends ViewSwitcher implements ViewSwitcher.ViewFactory, GestureDetector.OnGestureListener {

	protected BaseAdapter m_adapter;
	private AdapterView.OnItemSelectedListener m_onItemSelectedListener;
	private AdapterView.OnItemClickListener m_onItemClickListener;

	private TranslateAnimation m_animSlideinFromRight;
	private TranslateAnimation m_animSlideoutFromRight;
	private TranslateAnimation m_animSlideinFromLeft;
	private TranslateAnimation m_animSlideoutFromLeft;

	protected GalleryDataSetObserver m_dataObeserver;
	public static final String TAG = "PagedGallery";
	/**
	 * Shared by every view makeView creates, so each one fills the switcher.
	 */
	private static final FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

	/**
	 * Constant for default animation duration in ms
	 */
	public final static int DEFAULT_ANIMATIONDDURATION = 500;

	/**
	 * Constant for minimal fling distance. The distance is threshold for normal switch.
	 */
	public final static int MIN_FLING_DISTANCE = 90;

	private GestureDetector m_gestureDetector;
	private int m_animationDuration = DEFAULT_ANIMATIONDDURATION;
	/**
	 * Index shown now; it starts at 0 and only setSelection changes it.
	 */
	private int m_selectedIndex;
	private ImageView imageView;

	public PagedGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setFactory makes the switcher create its two initial children from makeView.
		setFactory(this);
		m_gestureDetector = new GestureDetector(context, this);
		m_gestureDetector.setIsLongpressEnabled(true);
		m_dataObeserver = new GalleryDataSetObserver(this);
		// Each animation moves by one full view width of its own: slide-in from the right runs
		// from +1.0 to 0, slide-out to the left runs from 0 to -1.0, and the FromLeft and
		// FromRight pairs mirror each other.
		AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
		m_animSlideinFromLeft = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		m_animSlideinFromLeft.setInterpolator(interpolator);
		m_animSlideinFromLeft.setDuration(m_animationDuration);

		m_animSlideoutFromLeft = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		m_animSlideoutFromLeft.setInterpolator(interpolator);
		m_animSlideoutFromLeft.setDuration(m_animationDuration);

		m_animSlideinFromRight = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		m_animSlideinFromRight.setInterpolator(interpolator);
		m_animSlideinFromRight.setDuration(m_animationDuration);

		m_animSlideoutFromRight = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		m_animSlideoutFromRight.setInterpolator(interpolator);
		m_animSlideoutFromRight.setDuration(m_animationDuration);
	}

	private void notifyDatasetChanged() {
		setSelection(getSelectedItemPosition());
	}

	public BaseAdapter getAdapter() {
		return m_adapter;
	}

	public int getSelectedItemPosition() {
		return m_selectedIndex;
	}

	public View makeView() {
		imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(layout);
		return imageView;
	}

	/**
	 * Returning true claims the down event, so the detector keeps receiving the rest of the
	 * gesture and can report flings and taps.
	 */
	public boolean onDown(MotionEvent e) {
		return true;
	}

	public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		if ((e1 == null) || (e2 == null)) {
			return false;
		}
		float beginX = e1.getX();
		float endX = e2.getX();
		// Only horizontal travel counts; velocity is ignored. Example: a start at x=300 and an end
		// at x=150 is a 150 px leftward move, over MIN_FLING_DISTANCE of 90, so the next item is
		// shown unless the current one is the last; moves of 90 or less do nothing.
		if (beginX - endX > MIN_FLING_DISTANCE) {
			if ((getAdapter() != null) && (m_selectedIndex < getAdapter().getCount() - 1)) {
				setSelection(m_selectedIndex + 1);
			}
		} else if (endX - beginX > MIN_FLING_DISTANCE) {
			if ((getAdapter() != null) && (m_selectedIndex > 0)) {
				setSelection(m_selectedIndex - 1);
			}
		}
		return true;
	}

	public void onLongPress(MotionEvent e) {

	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return true;
	}

	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {
		if ((getAdapter() != null) && (m_onItemClickListener != null)) {
			// The listener gets a null parent, this gallery as the view, the shown index and an id
			// of 0.
			m_onItemClickListener.onItemClick(null, PagedGallery.this, m_selectedIndex, 0);
		}
		return true;
	}

	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = m_gestureDetector.onTouchEvent(event);

		return handled;
	}

	/**
	 * Sets the data adapter for gallery
	 * 
	 * @param adapter
	 *            the data adapter
	 */
	public void setAdapter(BaseAdapter adapter) {
		// Moves the observer from the old adapter to the new one, then redraws the current index;
		// the new adapter must not be null, since the observer is registered on it.
		if (m_adapter != null) {
			m_adapter.unregisterDataSetObserver(m_dataObeserver);
		}
		m_adapter = adapter;
		m_adapter.registerDataSetObserver(m_dataObeserver);
		notifyDatasetChanged();
	}

	/**
	 * Sets the the animation duration for the animation during the switching of two gallery items
	 * 
	 * @param duration
	 *            the animation duration
	 */
	public void setAnimationDuration(int duration) {
		// Updates the stored duration and all four existing animations, so the next switch uses
		// the new value.
		m_animationDuration = duration;
		m_animSlideinFromLeft.setDuration(duration);
		m_animSlideoutFromLeft.setDuration(duration);
		m_animSlideinFromRight.setDuration(duration);
		m_animSlideoutFromRight.setDuration(duration);
	}

	/**
	 * Sets the <code>OnItemClickListener</code> for the gallery.
	 * 
	 * @param listener
	 *            the listener
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		m_onItemClickListener = listener;
	}

	/**
	 * Sets the listener for item selection change
	 * 
	 * @param listener
	 *            the listener
	 */
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		m_onItemSelectedListener = listener;
	}

	/**
	 * Sets the item selection
	 * 
	 * @param index
	 *            the item index
	 */
	public void setSelection(int index) {
		// No bounds check is done here; onFling keeps the index within the adapter's count.
		if (m_adapter != null) {
			View child = null;
			// A higher index slides the new view in from the right and the old one out to the
			// left, and a lower index does the reverse; the same index keeps whatever animations
			// were set last, which is what a data refresh gets.
			boolean nextItem = (index > m_selectedIndex);
			boolean dataChanged = (index != m_selectedIndex);
			if (nextItem) {
				setInAnimation(m_animSlideinFromRight);
				setOutAnimation(m_animSlideoutFromLeft);
			} else if (index < m_selectedIndex) {
				setInAnimation(m_animSlideinFromLeft);
				setOutAnimation(m_animSlideoutFromRight);
			}
			// If getView throws, the error is logged and nothing is added, but the index below
			// still changes and the listener still fires.
			try {
				child = m_adapter.getView(index, null, this);
			} catch (Exception ex) {
				Debug.error(TAG, ex.toString());
			}

			if (child != null) {
				// keep at most the current and the incoming view
				if (getChildCount() >= 2) {
					removeViewAt(0);
				}
				addView(child);
				showNext();
			}



			m_selectedIndex = index;
			// The listener fires only when the index changed, so redraws from the data set
			// observer stay silent.
			if (dataChanged && (m_onItemSelectedListener != null)) {
				m_onItemSelectedListener.onItemSelected(null, PagedGallery.this, m_selectedIndex, 0l);
			}
		}
	}

	/**
	 * Holds the gallery explicitly and redraws its current item whenever the adapter reports a
	 * change.
	 */
	private class GalleryDataSetObserver extends DataSetObserver {
		private PagedGallery m_gallery;

		public GalleryDataSetObserver(PagedGallery gallery) {
			m_gallery = gallery;
		}

		@Override
		public void onChanged() {
			m_gallery.notifyDatasetChanged();
		}
	}


}
