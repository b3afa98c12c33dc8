/*
 * Slides a list row's content sideways over one second to show or hide a delete button. The move
 * methods start a Scroller and invalidate, and computeScroll then applies each step while the
 * animation runs.
 */
package com.velralio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.velralio.entity.PackingListItem;
import com.velralio.hotel.ui.R;

public class CustomPackingItemView extends RelativeLayout {
	public static final int TIME_INTERVAL_ANIMATION = 1000;
	private Context mContext;
	private int mOrignialX;
	private int mGoalX;
	private Scroller mScroller;
	public PackingListItem mPackingListItem;
	public int mPosition;

	public CustomPackingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mScroller = new Scroller(mContext);
		mOrignialX = (int) getResources().getDimension(
				R.dimen.packing_item_margin_left);
		// The scroll distance is the button width minus the left margin: a margin of 10 and a
		// width of 60 give 50, so showing scrolls from 10 to 60.
		mGoalX = (int) getResources().getDimension(
				R.dimen.packing_item_delete_btn_width)-mOrignialX;
	}
	
	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// Asks for another frame so computeScroll keeps running until the Scroller finishes.
			postInvalidate();
		}
	}

	public void moveLeftToShowDeleteImage() {
		mScroller.startScroll(mOrignialX, 0, mGoalX, 0, TIME_INTERVAL_ANIMATION);
		Log.d("scroll", "moveLeftToShowDeleteImage(): mOrignialX: " + mOrignialX+",mGoalX: "+mGoalX);
		invalidate();
	}

	public void moveRightToHideDeleteImage() {
		// Reverses the show scroll by starting where it ends, going from 60 back to 10 in the same
		// example.
		mScroller.startScroll(mOrignialX + mGoalX, 0, -mGoalX, 0, TIME_INTERVAL_ANIMATION);
		Log.d("scroll", "moveRightToHideDeleteImage(): mOrignialX: " + mOrignialX+",mGoalX: "+mGoalX);
		invalidate();
	}
}
