/*
 * Builds a loading placeholder for the room booking page out of views already in the activity's
 * layout. The constructor only stores the top-section flag, title and back listener; loadSkeleton
 * then looks the views up in initViews and binds them in bindData, which starts the shimmer.
 * hideSkeleton hides the root and stops the shimmer, and its null checks let it run before
 * loadSkeleton without effect.
 */
package com.velralio.hotel.activity.hoteldetail;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.ui.SpecialScrollViewOfScrollMonitor;
import com.velralio.hotel.ui.shimmer.Shimmer;
import com.velralio.hotel.ui.shimmer.ShimmerFrameLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Placeholder for the room booking page while it loads: optional top section, title, back button
 * and shimmer.
 */
public class HotelRpRoomSkeleton
{
	private Activity activity;
	private View skeletonView;
	private ImageView backButton;
	private LinearLayout topModelLayout;
	private TextView titleText;
	private ShimmerFrameLayout shimmerLayout;
	private String title = "";
	private int topModelVisible;
	OnBackClickImpl backClickListener;

	public HotelRpRoomSkeleton(Activity activity, int visiable, String title, OnBackClickImpl backClickListener)
	{
		this.activity = activity;
		this.topModelVisible = visiable;
		this.title = title;
		this.backClickListener = backClickListener;
	}

	private void bindData()
	{
		// Only 0, the value of View.VISIBLE, shows the top section; any other value hides it.
		if (topModelVisible == 0)
		{
			this.topModelLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			this.topModelLayout.setVisibility(View.GONE);
		}
		titleText.setText(this.title);
		Shimmer.Builder<Shimmer.AlphaHighlightBuilder> builder = new Shimmer.AlphaHighlightBuilder();
		// One sweep lasts 1500 ms, fading between alpha 0.1 and 1.0 at a 20 degree tilt.
		builder.setDuration(1500L).setDirection(1).setBaseAlpha(0.1F).setDropoff(0.0F).setIntensity(0.0F).setHighlightAlpha(1.0F).setTilt(20.0F);
		this.shimmerLayout.setShimmer(builder.build());
		this.shimmerLayout.startShimmer();
	}

	public void hideSkeleton()
	{
		if (this.skeletonView != null)
			this.skeletonView.setVisibility(View.GONE);
		if (this.shimmerLayout != null)
			this.shimmerLayout.stopShimmer();
	}

	public void initViews()
	{
		// The activity's layout must contain this skeleton root; otherwise every lookup below
		// fails on a null view.
		this.skeletonView = this.activity.findViewById(R.id.hotel_book_skeleton_back);
		this.backButton = (ImageView) this.skeletonView.findViewById(R.id.skeleton_common_head_back);
		this.backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
            public void onClick(View v)
			{
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// The field is read at tap time, so a listener assigned after initViews is still
				// the one called.
				HotelRpRoomSkeleton.OnBackClickImpl listener = backClickListener;
				// With no listener, the back button does nothing.
				if (listener != null)
				{
					listener.onBackClick();
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		RelativeLayout titleLayout = (RelativeLayout) this.skeletonView.findViewById(R.id.skeleton_title_layout);
		SpecialScrollViewOfScrollMonitor scrollView = (SpecialScrollViewOfScrollMonitor) this.skeletonView.findViewById(R.id.orderdetail_skeleton_scrollview);
		this.shimmerLayout = ((ShimmerFrameLayout) this.skeletonView.findViewById(R.id.shimmerframelayout));
		this.topModelLayout = ((LinearLayout) this.skeletonView.findViewById(R.id.skeleton_top_model));
		this.titleText = ((TextView) this.skeletonView.findViewById(R.id.common_head_title));
	}

	public void loadSkeleton()
	{
		// Views must be looked up before bindData uses them, because bindData dereferences the top
		// section, title and shimmer views without null checks.
		initViews();
		bindData();
	}

	/**
	 * Notified when the skeleton's back button is tapped.
	 */
	public static abstract interface OnBackClickImpl
	{
		public abstract void onBackClick();
	}
}
