/*
 * Supplies a pager with a fixed list of full-screen image pages, inflating each page once and
 * caching it by position so later instantiateItem calls re-add the same view. Only the last page
 * is clickable: tapping it opens TabHomeActivity with an "isFromGuid" extra, then notifies the
 * optional finish listener.
 */
package com.dp.android.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velralio.activity.others.TabHomeActivity;
import com.velralio.hotel.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class GuidPagerAdapter extends PagerAdapter {
	private Context mContext;
	/**
	 * Cached views are never evicted; destroyItem only detaches them, so at most getCount() views
	 * are kept.
	 */
	private SparseArray<View> mPagerCacheView = new SparseArray<View>();
	private OnGuidFinishListener mOnGuidFinishListener;
	private static final int START_PAGES[] = { 
		R.drawable.app_start_1, 
		R.drawable.app_start_2 };
	

	public GuidPagerAdapter(Context context) {
		mContext = context;
	}

	private void initPagerView(final int index, View view) {
		ImageView pagerView = (ImageView) view.findViewById(R.id.app_start_photo_item);
		pagerView.setImageResource(START_PAGES[index]);
		// With two drawables, only index 1 gets the click handler.
		if (index == START_PAGES.length - 1) {
			view.setClickable(true);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					Intent intent = new Intent(mContext, TabHomeActivity.class);
					intent.putExtra("isFromGuid", true);
					mContext.startActivity(intent);
					// The listener may be unset; it is called only after the activity start is
					// requested.
					if (mOnGuidFinishListener != null) {
						mOnGuidFinishListener.onGuidFinish();
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The cached view is the same instance instantiateItem returned as the key object.
		View view = mPagerCacheView.get(position);
		if (view != null) {
			container.removeView(view);
		}
	}

	@Override
	public int getCount() {
		return START_PAGES.length;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mPagerCacheView.get(position);
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.app_start_photo_item, null);
			initPagerView(position, view);
			mPagerCacheView.put(position, view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * The field is read at tap time, so this can be called before or after pages are built.
	 */
	public void setOnGuidFinishListener(OnGuidFinishListener listener){
		mOnGuidFinishListener = listener;
	}

	public interface OnGuidFinishListener {

		void onGuidFinish();

	}
}
