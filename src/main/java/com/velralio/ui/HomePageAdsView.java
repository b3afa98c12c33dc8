/*
 * An ad carousel. Once real ads are installed, it hides the default container, shows the gallery
 * with index dots, and starts a Timer. The Timer posts MSG_REFRESH_ADS to a Handler that advances
 * the gallery by one item. Gallery positions grow without bound and are mapped to ads modulo the
 * list size. The timer is stopped on touch down and on pause, and restarted on touch up and on
 * resume; a non-null mTimer marks it as running.
 */
package com.velralio.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.dp.android.elong.Utils;
import com.dp.android.widget.PagedGallery;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.adapter.HomeAdsGalleryAdapter;
import com.velralio.entity.Info;
import com.velralio.hotel.ui.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomePageAdsView extends FrameLayout implements AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener,View.OnTouchListener{
	private static final String TAG = "HomePageAdsView";
	public final static int MSG_REFRESH_ADS=0;//广播消息 刷新广告
	public final static int MSG_INVALIDATE_ADS_WITH_REAL_ADS=1; //with real ad info
	
	
	/**
	 * Period between auto-advances; TIME_REFRESH_ADS_DELAY below is the wait before the first one.
	 * Both are used in startAutorefreshAds.
	 */
	public static final int TIME_INTEVAL_REFRESH_ADS=3000;//ms
	public static final int TIME_REFRESH_ADS_DELAY=3000;

	public static final int TIME_INTERVAL_DOWNLOAD_IMAGE_FAILED=5000;
	/**
	 * Public because HomeCustomScrollView forwards touches to it directly.
	 */
	public PagedGallery mAdsGallery;
	private IndexDotsView mIndexDots;
	private View mRealAdvsContent;//真实广告的 容器
	private View mDefaultAdvContent;//默认广告的容器
	/**
	 * Set to true once real ads are installed; onResume only restarts the timer after that.
	 */
	private boolean mIsRealAds=false;//显示在首页的
	private List<Info> mAdvs;//广告数据

	private Activity mHomeActivity;
	private Timer mTimer;
	private TimerTask refshAdsTask;
	private HomeAdsGalleryAdapter mAdapter=null;
	protected ImageLoader m_imageLoader = ImageLoader.getInstance();

	public HomePageAdsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be an Activity or this cast throws; the Activity is passed on when an
		// ad is clicked.
		mHomeActivity = (Activity)context;
	}

	/**
	 * 去掉 "gotourl:" 前缀
	 */
	private String getUriString(String uri) {
		// Removes as many leading characters as the prefix has, without checking that the prefix
		// is present. For example, "gotourl:abc" becomes "abc".
		int length="gotourl:".length();
		String uriString="";
		uriString=uri.substring(length, uri.length());
		return uriString;
	}

	/**
	 * Needs the views found in onFinishInflate and a non-null list. With 4 ads, the selection
	 * starts at 40, and 40 % 4 = 0, so the first ad and the first dot are shown with ten full
	 * rounds of positions behind it.
	 */
	public void invalidateAdsWithReadAds(List<Info> advs) {
		mAdvs = advs;
		mIndexDots.initViews(advs.size(), 0);
		mAdapter = new HomeAdsGalleryAdapter(advs);
		mAdsGallery.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		mAdsGallery.setSelection(10*advs.size());
		mAdsGallery.setOnItemClickListener(this);
		mAdsGallery.setOnItemSelectedListener(this);
		mAdsGallery.setOnTouchListener(this);
		mIsRealAds=true;
		mRealAdvsContent.setVisibility(View.VISIBLE);
		mDefaultAdvContent.setVisibility(View.GONE);
		// Only starts the timer when there are two or more ads.
		startAutorefreshAds();
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		//findView
		mRealAdvsContent = findViewById(R.id.real_ads);
		mDefaultAdvContent = findViewById(R.id.default_ads);
		mAdsGallery = (PagedGallery) findViewById(R.id.ads_container);
		mIndexDots  = (IndexDotsView) findViewById(R.id.dot_position);
	}



	/**
	 * The Handler is bound to the thread that built the view, so the gallery is moved on that
	 * thread rather than on the Timer thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REFRESH_ADS:
				//广播消息 刷新广告
				int cusPos = mAdsGallery.getSelectedItemPosition();
				// With 4 ads, position 40 goes to 41, which onItemSelected maps to dot 41 % 4 = 1.
				int GotoPos = cusPos+1;
				mAdsGallery.setSelection(GotoPos);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onItemClick(AdapterView<?> dapterview, View  view, int position,	long id) {
		if(mAdvs.size()>0){
			// Maps the unbounded gallery position back to an ad. For example, position 43 with 4
			// ads gives ad 3.
			String url =  mAdvs.get(position%mAdvs.size()).getJumpLink();
			Info info = mAdvs.get(position%mAdvs.size());
			// The static is set before the click is handed to Utils.handleAdvClick.
			TabHomeActivity.COUNTLY_ROOT_TEXT = "adbanner";
			Utils.handleAdvClick(mHomeActivity, info, url);
		}
	}
	@Override
	public void onItemSelected(AdapterView<?> dapterview, View  view, int position,long id) {
		if (mAdvs != null && mAdvs.size() >= 1) {
			int index = position % mAdvs.size();
			mIndexDots.setCurrent(index);
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> dapterview) {
	}
	/**
	 * 页面进入后台时停止刷新广告
	 */
	public void onPause(){
		stopAutoRefreshAds();
	}
	/**
	 * 页面回到前台时刷新广告
	 */
	public void onResume(){
		if(mIsRealAds){
			startAutorefreshAds();
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Stops the auto-advance while a finger is down. On release, a new timer is created, so
		// the next advance waits the full initial delay again.
		if (event.getAction() == MotionEvent.ACTION_DOWN) { 
			stopAutoRefreshAds();
		}  
		else if (event.getAction() == MotionEvent.ACTION_UP) { 
			startAutorefreshAds();
		}
		return super.onTouchEvent(event);
	}

	public void startAutorefreshAds(){
		// The mTimer check keeps a second Timer from being started while one already runs.
		if(mAdvs != null && mAdvs.size() >= 2 && null == mTimer){
			mTimer = new Timer();
			refshAdsTask = new TimerTask() {
				@Override
				public void run() {
					mHandler.obtainMessage(MSG_REFRESH_ADS).sendToTarget();
				}
			};
			mTimer.schedule(refshAdsTask, TIME_REFRESH_ADS_DELAY, TIME_INTEVAL_REFRESH_ADS);
		}
	}
	
	 /**
	  * A cancelled Timer cannot schedule again, so both references are nulled to let
	  * startAutorefreshAds build fresh ones.
	  */
	 public  void stopAutoRefreshAds(){
			if(null!=refshAdsTask){
				refshAdsTask.cancel();
				refshAdsTask = null;				
			}
			if(null != mTimer){
				mTimer.cancel();
				mTimer = null;
			}
	}
}
