/*
 * A home-style banner that swaps a placeholder for a gallery of ads once
 * invalidateAdsWithReadAds() supplies the list, and then advances it every 3000 ms. A Timer thread
 * posts MSG_REFRESH_ADS to mHandler so the selection changes on the UI thread. Touching the
 * gallery stops the timer on press and restarts it on release, and the host must call onPause()
 * and onResume() so the timer follows the screen. Taps map the gallery position back into the ad
 * list and open either the recommendation screen or a web page, logging a spot event for each.
 */
package com.velralio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.dp.android.widget.PagedGallery;
import com.velralio.activity.discover.RecommendHotelActivity;
import com.velralio.activity.others.DiscoveryHotelWebViewActivity;
import com.velralio.adapter.HomeAdsGalleryAdapter;
import com.velralio.countly.EventReportTools;
import com.velralio.entity.Info;
import com.velralio.hotel.ui.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DiscoveryHotelPageView extends FrameLayout implements
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, View.OnTouchListener {

	private static final String TAG = "HomePageAdsView";

	public static final int TIME_INTEVAL_REFRESH_ADS = 3000;

	public static final int MSG_REFRESH_ADS = 0;

	public static final int MSG_INVALIDATE_ADS_WITH_REAL_ADS = 1;

	public static final int TIME_REFRESH_ADS_DELAY = 3000;

	public static final int TIME_INTERVAL_DOWNLOAD_IMAGE_FAILED = 5000;

	// 广告图片容器
	public PagedGallery mAdsGallery;

	private IndexDotsView mIndexDots; // 滑动指示点

	private boolean mIsRealAds = false;

	private HomeAdsGalleryAdapter mAdapter = null;

	private List<Info> mAdvs;

	private Timer mTimer;

	private TimerTask refshAdsTask;

	private View mRealAdvsContent;
	private View mDefaultAdvContent;

	protected ImageLoader m_imageLoader = ImageLoader.getInstance();
	private Activity mHomeActivity;

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_REFRESH_ADS: {
				// Moves one item forward with each tick. The index can grow past the list size,
				// which is why selection and click handlers reduce positions modulo mAdvs.size().
				int selectIndex = mAdsGallery.getSelectedItemPosition() + 1;
				mAdsGallery.setSelection(selectIndex);
			}
				break;
			default:
				break;
			}

		}

	};

	public DiscoveryHotelPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHomeActivity = (Activity) context;
	}

	/**
	 * 截去以 "gotourl:" 开头的 uri 的前缀，得到 url<br>
	 * 
	 * @param jumpUrl
	 * @return 截取后的 url
	 */
	private String getUriString(String jumpUrl) {

		// Keeps everything after the first "gotourl:".length() characters without checking the
		// prefix, so input shorter than that throws StringIndexOutOfBoundsException.
		String charString = jumpUrl.substring("gotourl:".length(),
				jumpUrl.length());

		return charString;

	}

	/**
	 * HTML5页面
	 * 
	 * @param info
	 * @param position
	 */
	private void gotoHTML5Page(Info info, int position) {
		Intent intent = new Intent(mHomeActivity,
				DiscoveryHotelWebViewActivity.class);
		intent.putExtra("isHideFavAndShareBtn", true);
		// The "" + concatenation turns a null link into the text "null" instead of throwing, and
		// replace() removes every occurrence of the prefix, not only a leading one.
		intent.putExtra(
				"url",
				("" + info.getJumpLink())
						.replace("gotourl:", ""));
		intent.putExtra("title",mHomeActivity.getString(R.string.discovery_hotel));
        intent.putExtra("title",info.getAdName());
		intent.putExtra("position", position);
		intent.putExtra("imgUrl", info.getPicUrl());
		mHomeActivity.startActivity(intent);
	}

	/**
	 * Throws NullPointerException on a null list. Dots are only initialised for two or more ads,
	 * which matches startAutorefreshAds(), because that method also refuses to run for fewer than
	 * two.
	 */
	public void invalidateAdsWithReadAds(List<Info> adv) {
		mAdvs = adv;

		if (mAdvs.size() > 1) {
			mIndexDots.initViews(mAdvs.size(), 0);
		}
		mAdapter = new HomeAdsGalleryAdapter(adv);
		mAdsGallery.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		mAdsGallery.setSelection(0);
		mAdsGallery.setOnItemClickListener(this);
		mAdsGallery.setOnItemSelectedListener(this);
		mAdsGallery.setOnTouchListener(this);

		// This flag lets onResume() restart the timer only after real ads have been shown.
		mIsRealAds = true;
		mRealAdvsContent.setVisibility(View.VISIBLE);
		mDefaultAdvContent.setVisibility(View.GONE);

		startAutorefreshAds();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mRealAdvsContent = findViewById(R.id.real_ads);
		mDefaultAdvContent = findViewById(R.id.default_ads);
		mAdsGallery = (PagedGallery) findViewById(R.id.ads_container);
		mIndexDots = (IndexDotsView) findViewById(R.id.dot_position);

	}
	private float touchY = 0.0f;
	private float downY = 0.0f;
	private float touchX = 0.0f;
	private float downX = 0.0f;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		touchY = ev.getY();
		touchX = ev.getX();
		// Distances are measured from the last ACTION_DOWN. On each later event the checks below
		// run against that point.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = touchY;
			downX = touchX;
		}
		// Both tests can pass on one event, and then the horizontal one runs last and wins. For
		// example, with down at (100,100) and the finger now at (130,125), both gaps exceed 20,
		// and the parent is finally told not to intercept, so the gallery keeps the swipe.
		if (Math.abs(downY - touchY) > 20) {
			getParent().requestDisallowInterceptTouchEvent(false);
		}
		if (Math.abs(downX - touchX) > 20) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mAdvs.size() > 0) {
			// Reduces the raw gallery position to a list index. With 5 ads, position 7 gives index
			// 2, so the HTML5 page opens and the "discover_banner_ad" event is sent. Indexes above
			// 2 do nothing.
			Info info = mAdvs.get(position % mAdvs.size());
			switch (position % mAdvs.size()) {
			case 0:// 个人定制推荐
				Intent intent = new Intent(mHomeActivity, RecommendHotelActivity.class);
				mHomeActivity.startActivity(intent);
				EventReportTools.sendPageSpotEvent("discoverPage","discover_banner_compile_recommend");
				break;
			case 1:// 最热专题
				gotoHTML5Page(info, position);
				EventReportTools.sendPageSpotEvent("discoverPage","discover_banner_hot_topic");
				break;
			case 2:// 研究广告
				gotoHTML5Page(info, position);
				EventReportTools.sendPageSpotEvent("discoverPage","discover_banner_ad");
				break;
			}
		}

	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Like onItemClick, this folds the position into the list range so the dot highlighted
		// matches the ad, e.g. position 4 with 3 ads lights dot 1.
		if (mAdvs != null && mAdvs.size() >= 1) {
			position = position % mAdvs.size();
			mIndexDots.setCurrent(position);
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {

	}

	public void onPause() {
		stopAutoRefreshAds();
	}

	public void onResume() {

		if (mIsRealAds) {
			startAutorefreshAds();
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			stopAutoRefreshAds();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			startAutorefreshAds();
		}
		return super.onTouchEvent(event);
	}

	public void startAutorefreshAds() {

		// The mTimer check stops a second timer from being started while one runs. Fewer than two
		// ads never auto-advance.
		if (mAdvs == null || mAdvs.size() < 2 || mTimer != null) {
			return;
		}
		mTimer = new Timer();
		refshAdsTask = new TimerTask() {
			@Override
			public void run() {
				// TimerTask.run executes on the Timer's own thread, so it only posts a message and
				// leaves the view change to mHandler.
				mHandler.obtainMessage(MSG_REFRESH_ADS).sendToTarget();
			}
		};
		// The first advance comes after 3000 ms and then every 3000 ms.
		mTimer.schedule(refshAdsTask, TIME_REFRESH_ADS_DELAY,
				TIME_REFRESH_ADS_DELAY);
	}

	/**
	 * Both references are nulled so that the next startAutorefreshAds() passes its mTimer guard
	 * and builds a fresh Timer, since a cancelled Timer cannot be rescheduled.
	 */
	public void stopAutoRefreshAds() {
		if (refshAdsTask != null) {
			refshAdsTask.cancel();
			refshAdsTask = null;
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}
}
