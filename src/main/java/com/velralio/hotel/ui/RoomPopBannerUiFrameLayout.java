/*
 * Shows a list of image URLs as pages of a ViewPager inflated into this frame, and clips the whole
 * frame to a rounded rectangle. Callers choose loop mode with setLoop before passing data to
 * setDatasShow. In loop mode that method pads the list with a copy of the last item in front and a
 * copy of the first item behind. onPageSelected and onPageScrollStateChanged then report real data
 * indexes and jump without animation off a padding page once scrolling stops. setData instead
 * swaps the items of the current adapter without padding, and highStar with setWidth switches to a
 * layout where neighbouring pages show beside the current one.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.interfaces.ImageLoadingCallBack;
import com.velralio.hotel.ui.banner.OnBannerListener;
import com.velralio.hotel.ui.banner.WeakHandler;
import com.velralio.android.home.ui.ChangeSpeedScroll;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 房型弹窗banner
 * 
 */
public class RoomPopBannerUiFrameLayout extends FrameLayout implements
		ViewPager.OnPageChangeListener
{

	private int currentPosition;

	private List<String> dataList;
	private List<String> pageList;

	private Context context;
	private ViewPager viewPager;

	private int type = 0;

	/**
	 * Created anew by every setDatasShow call; setData creates it only when it is still null and
	 * reuses it afterwards.
	 */
	private MyPagerAdapter pagerAdapter;
	private boolean loop = false;
	/**
	 * Data index of the first page shown; in loop mode the pager starts at startIndex + 1 because
	 * page 0 holds the padding copy of the last item.
	 */
	private int startIndex = 0;
	/**
	 * Page to jump to without animation once the pager goes idle, or -1 for none; onPageSelected
	 * sets it when a padding page is selected in loop mode.
	 */
	private int pendingPosition = -1;
	private OnBannerListener bannerListener;

	private boolean imageReady = true;
	private String imageUrl = "";

	private boolean highStar = true;

	/**
	 * Gap between pages in pixels: read from a dimension resource in initView, or 4 when the
	 * context is null. setHighStar(false) applies it.
	 */
	public int pageMargin = 0;

	public RoomPopBannerUiFrameLayout(Context context)
	{
		super(context);
		this.context = context;

		initView();
	}

	public RoomPopBannerUiFrameLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;

		initView();
	}

	public RoomPopBannerUiFrameLayout(@NonNull Context context,
			@Nullable AttributeSet attrs, @AttrRes int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.context = context;

		initView();
	}

	WeakHandler mHandler = new WeakHandler();
	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			if (pageList != null)
			{
				if (highStar)
				{
					if (currentPosition == pageList.size() - 1)
					{
						if (viewPager != null)
						{
							viewPager.setCurrentItem(pageList.size() - 2);
						}
					}
				} else
				{
					if (currentPosition >= pageList.size() - 3)
					{
						if (viewPager != null)
						{
							if (pageList.size() >= 4)
								viewPager.setCurrentItem(pageList.size() - 4);
							else
								viewPager.setCurrentItem(0);
						}
					}
				}

			}
		}
	};

	/**
	 * Clips every child to a rectangle as wide as the view and 190 dp high with 10 dp corners, so
	 * anything drawn below 190 dp is cut off. If building or applying the clip throws, the error
	 * is logged and the children are drawn unclipped.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas)
	{

		try
		{
			Path path = new Path();
			RectF rect = new RectF(0, 0, getMeasuredWidth(),
					HotelUtils.dpToPxWithContext(getContext(), 190f));
			path.addRoundRect(rect,
					HotelUtils.dpToPxWithContext(getContext(), 10f),
					HotelUtils.dpToPxWithContext(getContext(), 10f),
					Path.Direction.CW);
			canvas.clipPath(path);

		} catch (Exception e)
		{
			LogWriter.logException("RoomPopBannerUiFrameLayout", 0, e);

		}
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns 0 for both a null and an empty list, so callers can compare sizes without their own
	 * null check.
	 */
	public int getDataSize()
	{
		if (dataList == null || dataList.size() == 0)
		{
			return 0;
		}

		return dataList.size();
	}

	private int getPageSize()
	{
		if (pageList == null || pageList.size() == 0)
		{
			return 0;
		}

		return pageList.size();
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		// Recorded once when the user starts a drag. Type 1 tags it with the booking page, any
		// other type with the detail page.
		if (state == ViewPager.SCROLL_STATE_DRAGGING)
		{
			if (type == 1)
			{
				HotelProjecMarktTools.recordClickEvent(context, "bookhotelPage",
						"slideroomimage");
			} else
			{
				HotelProjecMarktTools.recordClickEvent(context,
						"hotelDetailPage", "slideroomimage");
			}
		}
		// Without loop mode, or with a single item that setDatasShow left unpadded, there are no
		// padding pages to leave.
		if (!loop || getDataSize() == 1)
		{
			return;
		}
		// State 0 is idle: once a swipe onto a padding page settles, the pager jumps without
		// animation to the real page holding the same image, so the wrap-around does not show.
		if (state == 0 && pendingPosition != -1)
		{
			viewPager.setCurrentItem(pendingPosition, false);
		}

	}

	/**
	 * When the pager sits on the second-to-last page and is dragged toward the last one, the tip
	 * text switches at 15% of a page. An offset of 0.2 shows the release prompt, 0.1 shows the
	 * view-all prompt, and an offset of exactly 0 leaves the text unchanged.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels)
	{
		try
		{
			if (pageList != null && pageList.size() > 1
					&& position == (pageList.size() - 2))
			{
				TextView view = findViewById(R.id.hotel_detail_banner_more_flag_tip);
				if (positionOffset >= 0.15f)
				{
					if (view != null)
						view.setText("释放查看图片");
				} else if (positionOffset < 0.15f && positionOffset > 0)
				{
					if (view != null) {
						view.setText("查看全部图片");
					}
				}
			}
		} catch (Exception e)
		{
			 LogWriter.logError("RoomPopBannerUiFrameLayout","",e);
		}

	}

	/**
	 * Maps a page index to a data index. With data [A, B, C] in loop mode the pages are [C, A, B,
	 * C, A]. Page 2 reports 1. Page 4 sets pendingPosition to 1 and reports 0. Page 0 sets
	 * pendingPosition to 3 and reports nothing; the selection that follows the jump to page 3
	 * reports 2.
	 */
	@Override
	public void onPageSelected(int position)
	{

		if (!loop || getDataSize() == 1)
		{
			if (bannerListener != null)
			{
				bannerListener.onItemSelected(position);
			}
			return;
		}
		// Cleared first so that a jump target left by an earlier padding page is not replayed
		// after the pager settles on a real page.
		pendingPosition = -1;
		if (position == 0)
		{
			pendingPosition = getPageSize() - 2;
			return;
		}
		if (position == (pageList.size() - 1))
		{
			pendingPosition = 1;
			position = 0;
		} else
		{
			position = position - 1;

		}

		if (bannerListener != null)
		{
			bannerListener.onItemSelected(position);
		}
	}

	/**
	 * Replaces the adapter on every call, so the pager restarts at startIndex. A single item stays
	 * unpadded even in loop mode, which keeps page and data indexes equal.
	 */
	public void setDatasShow(List<String> datas)
	{
		this.dataList = datas;
		if (!loop || getDataSize() == 1)
		{
			this.pageList = dataList;
			pagerAdapter = new MyPagerAdapter(pageList);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(startIndex);
		} else
		{
			buildLoopPages();
			pagerAdapter = new MyPagerAdapter(pageList);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(startIndex + 1);

		}
		// Any earlier registration is removed, so each call leaves one listener.
		viewPager.removeOnPageChangeListener(this);
		viewPager.addOnPageChangeListener(this);

	}

	/**
	 * setWidth reads this flag, so call this first; with false it also applies pageMargin between
	 * pages.
	 */
	public void setHighStar(boolean highStar)
	{
		this.highStar = highStar;
		if(!highStar) {
			viewPager.setPageMargin(pageMargin);
		}
	}

	public void setType(int type)
	{
		this.type = type;
	}

	/**
	 * Ignores null or empty lists. Unlike setDatasShow it does not pad for loop mode or register
	 * the page-change listener. On later calls it keeps the current adapter and page, and
	 * notifyDataSetChanged rebuilds every live page because getItemPosition returns POSITION_NONE.
	 */
	public void setData(List<String> datas)
	{
		if (datas != null && datas.size() > 0)
		{
			this.dataList = datas;
			this.pageList = dataList;

			if (pagerAdapter == null)
			{
				pagerAdapter = new MyPagerAdapter(pageList);
				viewPager.setAdapter(pagerAdapter);
				viewPager.setCurrentItem(startIndex);
			} else
			{
				pagerAdapter.setItems(pageList);
				pagerAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * setDatasShow, onPageSelected and onPageScrollStateChanged read this flag, so set it before
	 * setDatasShow for the padding to be built.
	 */
	public RoomPopBannerUiFrameLayout setLoop(boolean loop)
	{
		this.loop = loop;
		return this;
	}

	public RoomPopBannerUiFrameLayout setBannerListener(
			OnBannerListener bannerListener)
	{
		this.bannerListener = bannerListener;
		return this;
	}

	class MyPagerAdapter extends PagerAdapter
	{

		List<String> items;

		public MyPagerAdapter(List<String> items)
		{
			this.items = items;
		}

		/**
		 * Keeps the previous list when given null or an empty list.
		 */
		public void setItems(List<String> items)
		{
			if (items != null && items.size() > 0)
				this.items = items;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView((View) object);
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		/**
		 * POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate each existing page,
		 * so a changed URL list is bound again.
		 */
		@Override
		public int getItemPosition(Object object)
		{
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			final View views = LayoutInflater.from(context)
					.inflate(
							R.layout.ih_room_pop_banner_ui_layout_item,
							null);
			container.addView(views);
			bindView(views, position);
			return views;
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		/**
		 * Taps report the page index in pageList to onBannerScrolled. This is not the data index
		 * that onItemSelected receives, so in loop mode the padding page at index 0 is counted.
		 */
		void bindView(final View views,final int position)
		{
			final ImageView imageView = (ImageView) views
					.findViewById(R.id.hotel_details_header_item_img);
			boolean highStar = RoomPopBannerUiFrameLayout.this.highStar;
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bannerListener != null) {
						// With one item the reported index is 0; with an empty list nothing is
						// reported.
						if (items.size() == 1) {
							bannerListener.onBannerScrolled(0);
						} else if (items.size() > 1) {
							bannerListener.onBannerScrolled(position);
						}
					}
				}
			});
			if (!imageReady)
			{
				final ImageView testView = (ImageView) views
						.findViewById(R.id.hotel_details_header_item_test);
				ImageLoader.displayIfViewPresent(imageUrl,
						R.drawable.ih_img_top_hotel_details,
						R.drawable.ih_img_top_hotel_details,
						testView,
						new ImageLoadingCallBack() {
							@Override
							public void onLoadingStart(String url) {

							}

							@Override
							public void onLoadingSuccess(Object t) {
								testView.setVisibility(View.VISIBLE);
								imageView.setVisibility(View.GONE);
								ImageLoader.loadBitmapWithGlide(
										context,
										items.get(position),
										new ImageLoadingCallBack() {

											@Override
											public void onLoadingSuccess(
													Object target) {
												imageView.setImageBitmap((Bitmap) target);
												if (context != null) {
													try {
														imageView
																.setAnimation(AnimationUtils
																		.loadAnimation(
																				context,
																				R.anim.ih_fadein_2));
													} catch (Exception e) {
														LogWriter
																.logException("RoomPopBannerUiFrameLayout",
																		0, e);
													}
												}
												imageView
														.setVisibility(View.VISIBLE);
											}

											@Override
											public void onLoadingError(String url) {

											}

											@Override
											public void onLoadingStart(String url) {

											}
										});
							}

							@Override
							public void onLoadingError(String url) {

							}
						});
				imageReady = true;
			} else
			{
				// Loads the page's URL into the main image, passing the same drawable for both
				// fallback images.
				ImageLoader.displayWithSize(items.get(position),
						R.drawable.ih_img_top_hotel_details,
						R.drawable.ih_img_top_hotel_details, imageView);
			}
		}

	}

	/**
	 * Every constructor calls this after storing context, since both the inflater and the
	 * dimension lookup use it.
	 */
	private void initView()
	{
		View view = LayoutInflater.from(context).inflate(
				R.layout.ih_banner_ui_layout, this);
		viewPager = (ViewPager) view
				.findViewById(R.id.hotel_header_fragment_view_pager);
		try
		{
			// Replaces the pager's private mScroller field with a ChangeSpeedScroll through
			// reflection. If the field cannot be found or set, the stack trace is printed and the
			// default scroller stays.
			Field raw = ViewPager.class.getDeclaredField("mScroller");
			raw.setAccessible(true);
			ChangeSpeedScroll slideView = new ChangeSpeedScroll(
					viewPager.getContext());
			raw.set(viewPager, slideView);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		if(context != null ) {
			pageMargin = (int) context.getResources().getDimension(R.dimen.ih_dimens_2_dp);
		} else {
			pageMargin = 4;
		}
		// The page list starts empty, and buildLoopPages rebuilds it.
		pageList = new ArrayList<String>();
	}

	/**
	 * Example: data [A, B, C] becomes [C, A, B, C, A], two pages longer than the data. With one
	 * item or none the result stays empty.
	 */
	private void buildLoopPages()
	{

		pageList = new ArrayList<String>();
		if (dataList.size() <= 1)
		{
			return;
		}
		pageList.add(dataList.get(dataList.size() - 1));
		int size = getDataSize();
		for (int i = 0; i < size; i++)
		{
			pageList.add(dataList.get(i));
		}
		pageList.add(dataList.get(0));
	}

	/**
	 * Acts only when highStar is false. It gives the pager the passed width, turns off child
	 * clipping on the background so pages outside the pager's bounds still draw, keeps three pages
	 * on each side alive and pads the pager by 12 pixels on the left and right.
	 */
	public void setWidth(int width)
	{
		if (!highStar) {
			RelativeLayout backgroundView = findViewById(R.id.hotel_details_header_banner_back);
			backgroundView.setClipChildren(false);
			backgroundView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

			RelativeLayout.LayoutParams layoutParams = new
					RelativeLayout.LayoutParams(width ,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			viewPager.setLayoutParams(layoutParams);
			viewPager.setOffscreenPageLimit(3);//设置预加载以及缓存的Page数量，默认为1
			viewPager.setPadding(12, 0, 12, 0);
			// touches on the background are forwarded to the pager
			backgroundView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return viewPager.dispatchTouchEvent(event);
				}
			});
		}


	}

	public RoomPopBannerUiFrameLayout self()
	{
		return this;
	}

}
