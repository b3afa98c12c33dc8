/*
 * A full-screen popup that lists cities, slides in from above when built and slides back up before
 * it closes. Picking a city closes the popup, then hands the city to the owning
 * DiscoveryHotelActivity to reload its list and title, and logs the choice. The owning Activity
 * must be a DiscoveryHotelActivity, or the cast in onItemClick throws ClassCastException. The list
 * shows cityList directly, so the caller's list must not be null.
 */
package com.velralio.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.activity.myelong.DiscoveryHotelActivity;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.entity.FindHotelCity;
import com.velralio.hotel.ui.R;
import com.velralio.utils.MVTTools;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.List;

public class DiscoveryHotelSelectCityPopupWindow extends PopupWindow implements
		View.OnClickListener, AdapterView.OnItemClickListener{
	public static final String TAG = "DiscoveryHotelFilterActivity";
	private Activity mContext;
	private LayoutInflater inflater;// 用于加载布局文件
	private ImageView mCloseButton;

	private View layout;
	private int mHeight;
	private ListView city_listview;
	private View footView;
	
	private List<FindHotelCity> cityList;
	
	public DiscoveryHotelSelectCityPopupWindow(Activity mContextTemp,List<FindHotelCity> cityList) {
		super(mContextTemp);
		mContext = mContextTemp;
		this.cityList=cityList;
		inflater = LayoutInflater.from(mContext);
		initView(); 
	}

	/**
	 * 初始化View和数据
	 */
	private void initView() {
		// Inflated with a null parent, so the root's layout params are dropped and the popup's own
		// MATCH_PARENT size set below applies.
		layout = inflater.inflate(R.layout.discovery_hotel_selectcity, null);
		footView = inflater.inflate(R.layout.discovery_hotel_selectcity_foot, null);
		mCloseButton = (ImageView) layout.findViewById(R.id.iv_close);
		city_listview = (ListView) layout.findViewById(R.id.city_listview);
		
		// The footer is added before setAdapter, which older ListView versions require. It also
		// occupies position cityList.size(), which onItemClick has to skip.
		city_listview.addFooterView(footView);
		adapter=new CityAdapter();
		city_listview.setAdapter(adapter);
		city_listview.setOnItemClickListener(this);
		mCloseButton.setOnClickListener(this);
		MVTTools.recordShowEvent("perfectHotelCityPage");
		
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A non-null background is what lets setOutsideTouchable and back-key dismissal work on
		// older platforms.
		setBackgroundDrawable(new ColorDrawable(0));
		setContentView(layout);
		//初始化屏幕信息
		DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The full screen height is the slide distance, so the content starts completely above the
        // screen.
        mHeight = dm.heightPixels;
        //开始动画
        showAnimation(layout);
	}
	
	/**
     * 实现动画
     */
    private void showAnimation(View layout) {
    	// Hidden at first so the content does not show at its final place before the posted
    	// slide-in begins.
    	layout.setVisibility(View.INVISIBLE);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				layout.setVisibility(View.VISIBLE);
				// Slides from -mHeight to 0 over 500 ms. With a 1920 px screen, the content starts
				// 1920 px above its place.
				ValueAnimator moveIn = ObjectAnimator.ofFloat(layout, "translationY", -mHeight, 0.0f);
		        moveIn.setDuration(500);
		        moveIn.start();
				
			}
		}, 0);
       
        }
  
    private Handler mHandler=new Handler();
	@Override
	public void dismiss() 
    {
    	//关闭动画
        if (isShowing())
{			MVTTools.recordClickEvent(
					"perfectHotelCityPage",
					"exit");
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					ValueAnimator moveIn = ObjectAnimator.ofFloat(layout,
							"translationY", 0.0f, -mHeight);
					moveIn.setDuration(500);
					moveIn.start();
				}
			}, 0);
			// Waits 500 ms, the length of the slide-out, before really closing, so the animation
			// finishes first. super.dismiss() is called here because this.dismiss() would start
			// the animation again.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					DiscoveryHotelSelectCityPopupWindow.super.dismiss();
				}
			}, 500);
    	}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			this.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Skips the footer. With 4 cities the footer sits at position 4 and fails this test.
		if(position<cityList.size()){
			FindHotelCity city = cityList.get(position);
			// The popup is closed before the activity reloads, so the slide-out runs while the new
			// list loads.
			this.dismiss();
			((DiscoveryHotelActivity) mContext).setCurrentCity(city);
			((DiscoveryHotelActivity) mContext)
					.initFindHotelDiscoveryListDataByCityId(city.getDid(),
							12, 0);
			((DiscoveryHotelActivity) mContext).setTextViewCityName(city
					.getCityname());
			MVTTools.recordClickEvent("perfectHotelCityPage",
					"city");
			InfoEvent event = new InfoEvent();
			event.put("city", city.getCityname());
			MVTTools.recordInfoEvent("perfectHotelCityPage",
					"city", event);
		}
	}
	
	private CityAdapter adapter;
    
    private class CityAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return cityList.size();
		}

		@Override
		public Object getItem(int position) {
			return cityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the TextView cached in the tag rather than searching the row
			// again, and only the text is reset for the new position.
			if (convertView == null) { 
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.discovery_hotel_selectcity_item, null);
				holder.cityTitle = (TextView) convertView
						.findViewById(R.id.city_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.cityTitle.setText(cityList.get(position).getCityname());
			return convertView;
		}
    }
	
	static class ViewHolder {
		public TextView cityTitle;
	}
	
}
