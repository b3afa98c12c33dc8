/*
 * Shows a paged list of hotel topics from the server, filtered by a label saved in preferences,
 * and lets the user favorite or unfavorite each topic. Each request is started with a request id,
 * and processTask uses that id to decide whether the reply replaces, refreshes or extends the
 * list, or updates labels, cities or a favorite. The fields findHotelInfos, pageindex, position,
 * state and label_id are shared between the listeners, the response handler and onResume. The
 * static instance and isLoginStateChanged let other screens reach this one, and onResume uses
 * state to finish work left off when the user went to the login page or a topic's web page.
 */
package com.velralio.activity.myelong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.Utils;
import com.velralio.activity.others.DiscoveryHotelWebViewActivity;
import com.velralio.android.auth.activity.LoginActivity;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.adapter.DiscoveryHotelAdapter;
import com.velralio.countly.EventReportTools;
import com.velralio.entity.FindHotelCity;
import com.velralio.entity.GetFindHotelCityListResp;
import com.velralio.entity.hotel.FindHotelFilterEntity;
import com.velralio.entity.hotel.FindHotelInfo;
import com.velralio.entity.hotel.FindHotelLabel;
import com.velralio.entity.hotel.FindHotelResp;
import com.velralio.entity.hotel.GetLabelsForFindHotelResp;
import com.velralio.hotel.ui.R;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.myelong.usermanager.User;
import com.velralio.ui.DiscoveryHotelFilterPopupWindow;
import com.velralio.ui.DiscoveryHotelHomeListView;
import com.velralio.utils.StringUtils;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryHotelActivity extends BaseActivity{
	
	private String TAG = "discoveryHotelListview";
	private ImageView iv_discovery_filter;
	private String htc_a9191_model = "HTC Desire HD A9191";
	private DiscoveryHotelFilterPopupWindow popupWindow;
	private DiscoveryHotelHomeListView discoveryHotelListview;
	private DiscoveryHotelAdapter adapter;
	private GetFindHotelCityListResp findHotelCityData;
	private List<FindHotelInfo> findHotelInfos = new ArrayList<FindHotelInfo>();
	private List<FindHotelLabel> findHotelLabels = new ArrayList<FindHotelLabel>();
	private RelativeLayout discovery_hotel_filter_topbar;
	/**
	 * Version code stored in preferences at the last launch; 0 when none has been stored yet.
	 */
	private int version_code;
	private NetworkStateReceiver receiver;
	/**
	 * Set after each favorite request; onResume reads it, clears it and then takes one of its
	 * reload or sync paths.
	 */
	public static boolean isLoginStateChanged = false;
	/**
	 * Values of state: the activity is showing, the user went to log in, or the user opened a
	 * topic's web page.
	 */
	private static final int ON_RESUME = 1;
	private static final int GOTO_LOGIN = 2;
	private static final int GOTO_H5 = 3;
	/**
	 * Page size sent to the server, and also the threshold for the last page: a reply with fewer
	 * items than this ends paging.
	 */
	private static final int PAGE_NUM = 10;
	/**
	 * Index of the page last requested; load-more pre-increments it, and first-page replies reset
	 * it to 0.
	 */
	private int pageindex = 0;
	private int state = 1;
	private String label_id;
	private String label_name;
	/**
	 * Request ids passed to JSONAsyncTask and read back in processTask. INIT_FIRST_PAGE_DATA is a
	 * page index, not an id, even though it shares the value 0 with INIT_DATA.
	 */
	public static final int INIT_DATA = 0;
	public static final int ADD_DISCOVERY_HOTEL = 3;
	public static final int DELETE_DISCOVERY_HOTEL = 4;
	public static final int IS_DISCOVERY_HOTEL = 5;
	public static final int INIT_FIRST_PAGE_DATA = 0;
	private static final int LOAD_MORE = 2;
	private static final int REFRESH_DATA = 1;
	private static final int INIT_LABELS_DATA = 6;
	private static final int INIT_CITY_DATA = 7;
	/**
	 * Adapter index of the favorite button tapped last, read from the button's tag; favorite
	 * replies and the login replay both act on this row.
	 */
	private int position;
	/**
	 * Index into findHotelInfos of the topic last opened in the web page; it is negative when a
	 * header row was tapped.
	 */
	private int discoveryListIndex = 0;
	private FindHotelCity currentCity;
	public static DiscoveryHotelActivity instance;
	/**
	 * Returns the installed package's versionCode, or 0 if the lookup throws.
	 */
	public int getVersion() {  
		int versionCode = 0;  
	         
		try {  
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			} catch (Exception e) {  
				e.printStackTrace();  
			}
	    
		return versionCode;  
	} 
	
	@Override
	protected void initContentView() {
		// Published before any request starts, so other screens can call back into this page.
		instance = this;
		SharedPreferences.Editor ed;
		int version = getVersion();			
		version_code = getPrefrences().getInt("version_code", 0);
        // On the first launch (stored code 0) or after an app update (stored code differs), the
        // saved label is reset to "-1" with an empty name and the new version is stored. For
        // example, a stored 5 with an installed 6 resets the label.
        if(version_code==0 || version_code !=version)
        {     
        	ed = getPrefrences().edit();
        	ed.putInt("version_code",version);
        	ed.putString("label_id", "-1");
    		ed.putString("label_name", "");
        	ed.commit();
        }
        label_id = getPrefrences().getString("label_id", "-1");
        label_name = getPrefrences().getString("label_name", "");
        // The layout has to be set before initView, because initView looks up views and
        // initListener attaches to the list those lookups return.
        setContentView(R.layout.discovery_hotel_activity);
        
        initView();
        initListener();
        // Starts three independent requests: the first page, the labels and the cities. Each reply
        // reaches processTask under its own id.
        initDataByLabelid(INIT_FIRST_PAGE_DATA, INIT_DATA, label_id);
        initLabelsData();
        initCityData();
        initNetWorkReciver();
        
        //********************统计上报代码
        EventReportTools.sendPageOpenEvent("discoverPage", TabHomeActivity.COUNTLY_ROOT_TEXT);
        //********************统计上报代码
	}
	
	private void initView()
	{
		discovery_hotel_filter_topbar = (RelativeLayout)findViewById(R.id.discovery_hotel_filter_topbar);
		
		iv_discovery_filter = (ImageView)findViewById(R.id.discovery_hotel_filter_img);
		discoveryHotelListview = (DiscoveryHotelHomeListView)findViewById(R.id.discover_hotel_listview);
		discoveryHotelListview.setFooterStyle(R.string.no_more_findhotel, true, true);
		final ObjectAnimator leftAnimator,rightAnimator;
			// Measures the bar with UNSPECIFIED specs so getMeasuredHeight is available before the
			// first layout pass; without this the height reads 0 and the animators would not move
			// the bar.
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			discovery_hotel_filter_topbar.measure(w, h);
			// Scrolling up slides the top bar up by its measured height, and scrolling down brings
			// it back to 0, each over 500 ms.
			leftAnimator =ObjectAnimator.ofFloat(discovery_hotel_filter_topbar, "TranslationY", 0, - discovery_hotel_filter_topbar.getMeasuredHeight());
			rightAnimator = ObjectAnimator.ofFloat(discovery_hotel_filter_topbar, "TranslationY", -discovery_hotel_filter_topbar.getMeasuredHeight(),0);
			discoveryHotelListview.setOnUpOrDownScrollListener(new DiscoveryHotelHomeListView.OnUpOrDownScrollListener() {
				
				@Override
				public void upScroll() {
					leftAnimator.setDuration(500).start();
				}
				
				@Override
				public void downScroll() {
					rightAnimator.setDuration(500).start();
				}
			});
		
		// The filter icon opens the popup built from the labels and cities loaded so far.
		iv_discovery_filter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//********************统计上报代码
		        EventReportTools.sendPageSpotEvent("discoverPage", "discover_choose");
		        //********************统计上报代码
				
				showDiscoveryFilterPage();
			}
		});
	}
	
	/**
	 * The home screen switched to this page's tab: the list (it has a single one) reloads from its
	 * first page with the saved label.
	 */
	public void selectFindHotelTab(int tab)
	{
		initDataByLabelid(INIT_FIRST_PAGE_DATA, INIT_DATA, label_id);
	}

	/**
	 * The home screen's boutique entry led here, possibly for another city: list and cities reload.
	 */
	public void handBoutiqueHotel()
	{
		initDataByLabelid(INIT_FIRST_PAGE_DATA, INIT_DATA, label_id);
		initCityData();
	}

	/**
	 * Requests one page of topics for a label across all cities (cityid is empty). The id chooses
	 * how processTask treats the reply: INIT_DATA replaces the list, REFRESH_DATA refills it and
	 * LOAD_MORE appends to it.
	 */
	public void initDataByLabelid(int pageIndex,int id,String labelid)
	{
		JSONObject parameters = JSONInterfaceManager.getGetRequestParams();
		parameters.put("cardNo", Long.valueOf(User.getInstance().getCardNo()));
		parameters.put("pageSize", PAGE_NUM);
		parameters.put("pageIndex", pageIndex);
		parameters.put("labelid", labelid);
		parameters.put("cityid", "");
		parameters.put("overSeas", 0);
		
		// The task is registered with the base activity through addRunningTask, and its reply
		// comes back to processTask.
		JSONAsyncTask task = JSONAsyncTask.execTask(this, id,AppConstants.SERVER_URL_MTOOLS, "getFindHotelList", parameters, this, 0, 0);
		addRunningTask(task);
	}
	
	
	/** The city picked in the city popup (DiscoveryHotelSelectCityPopupWindow). */
	public void setCurrentCity(FindHotelCity city)
	{
		currentCity = city;
	}

	/** Loads the list of the picked city: page pageIndex of pageSize hotels, with the saved label. */
	public void initFindHotelDiscoveryListDataByCityId(String cityId, int pageSize, int pageIndex)
	{
		// The request runs under INIT_DATA, so its reply replaces the list and gets a new adapter
		// just like the first load.
		pageindex = pageIndex;
		JSONObject parameters = JSONInterfaceManager.getGetRequestParams();
		parameters.put("cardNo", Long.valueOf(User.getInstance().getCardNo()));
		parameters.put("pageSize", pageSize);
		parameters.put("pageIndex", pageIndex);
		parameters.put("labelid", label_id);
		parameters.put("cityid", cityId);
		parameters.put("overSeas", 0);
		addRunningTask(JSONAsyncTask.execTask(this, INIT_DATA, AppConstants.SERVER_URL_MTOOLS, "getFindHotelList", parameters, this, 0, 0));
	}

	public void setTextViewCityName(String cityName)
	{
		setHeader(cityName);
	}

	/**
	 * The reply is stored in findHotelCityData, which showDiscoveryFilterPage reads when it builds
	 * the popup.
	 */
	private void initCityData()
	{
		JSONObject parameters = JSONInterfaceManager.getGetRequestParams();
		JSONAsyncTask task = JSONAsyncTask.execTask(this, INIT_CITY_DATA,AppConstants.SERVER_URL_MTOOLS, "getFindHotelCityList", parameters, this, 0, 1);
		addRunningTask(task);
	}
	
	/**
	 * The reply fills findHotelLabels only when it holds at least one label, so refresh and
	 * load-more keep retrying while the list is still empty.
	 */
	private void initLabelsData()
	{
		JSONObject parameters = JSONInterfaceManager.getGetRequestParams();
		JSONAsyncTask task = JSONAsyncTask.execTask(this, INIT_LABELS_DATA,AppConstants.SERVER_URL_MTOOLS, "getLabelsForFindHotel", parameters, this, 0, 1);
		addRunningTask(task);
	}
	
	private void initListener()
	{
		// A tap opens the topic's web page and records GOTO_H5 and the index, so onResume can copy
		// back a favorite change made there.
		discoveryHotelListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//********************统计上报代码
		        EventReportTools.sendPageSpotEvent("discoverPage", "discover_single_topic");
		        //********************统计上报代码
				
				state = GOTO_H5;
				Intent intent = new Intent(DiscoveryHotelActivity.this,DiscoveryHotelWebViewActivity.class);
				// the list has two header rows before the first topic
				discoveryListIndex = position - 2;
				// A tap on a header row gives a negative index and opens nothing, although state
				// has already been set to GOTO_H5.
				if(discoveryListIndex>=0)
				{
					FindHotelInfo info = findHotelInfos.get(discoveryListIndex);
					intent.putExtra("isNeedHead", true);
					intent.putExtra("url", info.getH5Url());
					intent.putExtra("title", getString(R.string.discovery_hotel));
					intent.putExtra("description", info.getDescription());
					intent.putExtra("imgUrl", info.getImgUrl());
					intent.putExtra("shareUrl", info.getShareUrl());
					intent.putExtra("findId", info.getFindId());
					intent.putExtra("isMyFavorites", info.getIsMyFavorites());
					intent.putExtra("title", info.getTitle());
					intent.putExtra("position", discoveryListIndex);
					startActivity(intent);
				}
			}
			
		});
		
		// Pull-down reloads page 0 under REFRESH_DATA, which keeps the current adapter instead of
		// creating a new one.
		discoveryHotelListview.setOnRefreshListener(new DiscoveryHotelHomeListView.OnPullDownRefreshListener() {
			
			@Override
			public void onRefresh() {
				initDataByLabelid(INIT_FIRST_PAGE_DATA, REFRESH_DATA, label_id);
				if(findHotelLabels == null || (findHotelLabels !=null && findHotelLabels.size()==0))
				{
					initLabelsData();
				}
			}
		});
		
		discoveryHotelListview.setOnLoadMoreListener(new DiscoveryHotelHomeListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// The index is advanced before the request is sent; for example, after the first
				// page (0) this asks for page 1.
				initDataByLabelid(++pageindex, LOAD_MORE, label_id);
				if(findHotelLabels == null || (findHotelLabels !=null && findHotelLabels.size()==0))
				{
					initLabelsData();
				}
			}
		});
	}
	
	private void initNetWorkReciver()
	{
		// Registered here and unregistered in onDestroy; these two calls must stay paired.
		receiver = new NetworkStateReceiver();
	    IntentFilter filter = new IntentFilter();
	    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	    registerReceiver(receiver, filter);
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when it still points to this activity, so a newer instance that has already
        // replaced it stays published.
        if (instance == this) {
            instance = null;
        }
        unregisterReceiver(receiver);
    }
	
	/**
	 * On each connectivity broadcast that has an active network, reloads the first page with the
	 * saved label; a broadcast with no active network does nothing.
	 */
	public class NetworkStateReceiver extends BroadcastReceiver{

	    @Override
	    public void onReceive(Context context, Intent intent) {
	        ConnectivityManager connectivityManager = (ConnectivityManager)
	                context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

	        if (activeNetInfo != null)
	        {
	        	initDataByLabelid(INIT_FIRST_PAGE_DATA, INIT_DATA, label_id);
	        }
	    }

	}
	
	/**
	 * commit writes synchronously, so the value is stored by the time the method returns.
	 */
	private void saveData2SharedPreferences(String key,String value)
	{
		SharedPreferences prefrencesMyTask = getPrefrences();
		SharedPreferences.Editor editor = prefrencesMyTask.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * Returns the value in a "first,second" shape that always contains a comma, so callers can
	 * read index 0 of a split. A value without a comma gets ", " appended (e.g. "1500" becomes
	 * "1500, "), and a missing key yields " , ".
	 */
	private String getDataFromSharedPreferences(String key)
	{
		String result = getPrefrences().getString(key, " , ");
		if(!result.contains(","))
		{
			return result+", ";
		}
		else
		{
			return result;
		}
	}
	
	/**
	 * Keeps the first comma part and stores 0 as the second, e.g. "1500,1" becomes "1500,0". It
	 * then clears the home screen's refresh flag and asks it to redraw its red dot.
	 */
	private void setDiscoveryViewed()
	{
		String updateTime = getDataFromSharedPreferences("getUpdateTime");
		String [] times = updateTime.split(",");
		String newTime = times[0];
		saveData2SharedPreferences("getUpdateTime",newTime+","+0);
		TabHomeActivity.NEED_REFRESH_DISCOVERY_LIST = false;
		TabHomeActivity.refreshRedDotStatus();
	}
	
	private void showDiscoveryFilterPage()
	{
		FindHotelFilterEntity findHotelFilterEntity = new FindHotelFilterEntity();
		findHotelFilterEntity.setFindHotelLabels(findHotelLabels);
		// Cities are passed only when the city reply has arrived with both lists; labels are
		// passed even when they are still empty.
		if(findHotelCityData != null && findHotelCityData.getAllCitys() != null && findHotelCityData.getHotCitys() != null)
		{
			findHotelFilterEntity.setAllCitys(findHotelCityData.getAllCitys());
			findHotelFilterEntity.setHotCitys(findHotelCityData.getHotCitys());
		}
		popupWindow = new DiscoveryHotelFilterPopupWindow(DiscoveryHotelActivity.this, findHotelFilterEntity);
		// Shows the popup at the top of the window, offset by the top of the decor view.
		popupWindow.showAtLocation(DiscoveryHotelActivity.this.getWindow()
				.getDecorView(), Gravity.TOP, 0,
				DiscoveryHotelActivity.this.getWindow().getDecorView().getTop());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key skips super.onKeyDown and reports the event as unhandled, so the default
		// handling there does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The reply is cast to JSONObject and parsed inside one try block. Any exception, from the
	 * cast or from parsing, is only printed, and the screen keeps its current state.
	 */
	@Override
	protected void processTask(BaseAsyncTask task, Object data) {
		try
		{
			int type = task.getType();
			int id = task.getId();
			
			JSONObject resp = (JSONObject)data;
			// The server's error flag is read here and used further down by load-more and by the
			// two favorite replies.
			boolean isError = resp.getBooleanValue("IsError");

	        // Transport errors show a toast for every request except the labels fetch, which fails
	        // without a toast. When this branch runs, only a running refresh or load-more is
	        // ended; no list data is handled.
	        if(resp != null && resp.getBooleanValue("jsonHelperError") && id != INIT_LABELS_DATA)
	        {
	            if(id == REFRESH_DATA)
	            {
	                discoveryHotelListview.onRefreshComplete();
	            }
	            else if(id == LOAD_MORE)
	            {
	                discoveryHotelListview.onLoadMoreComplete();
	            }
	            // Only codes 0, 1 and 2 have a message; any other code shows nothing.
	            int errorCode = resp.getIntValue("jsonHelperErrorCode");
	            switch(errorCode)
	            {
	                case 0:
	                    Utils.showToast(this, R.string.network_error, true);
	                    break;
	                case 1:
	                    Utils.showToast(this, R.string.server_error, true);
	                    break;
	                case 2:
	                    Utils.showToast(this, R.string.unknown_error, true);
	                    break;
	            }
	        }
	        else
	        {
	            // Only tasks whose type is 0 are routed; replies of any other type are ignored
	            // here.
	            if (type == 0) {
		    		switch (id) {
		    			// A non-empty reply replaces the list and the adapter. An empty or missing
		    			// list leaves the old list, adapter and footer in place.
		    			case INIT_DATA:
		    				pageindex = 0;
		    				FindHotelResp findHotelResp = JSON.parseObject(resp.toString(), FindHotelResp.class);
		    				if(findHotelResp != null)
		    				{
		    					if(findHotelResp.getFindHotelInfos() != null && findHotelResp.getFindHotelInfos().size() > 0)
		    					{
		    						findHotelInfos = findHotelResp.getFindHotelInfos();
		    						adapter = new DiscoveryHotelAdapter(this,findHotelInfos,listener,discoveryHotelListview);
		    				        discoveryHotelListview.setAdapter(adapter);
		    				        // For example, 7 items mark the last page with the "no more"
		    				        // footer, while exactly 10 show the load-more footer and
		    				        // reopen paging.
		    				        if(findHotelResp.getFindHotelInfos().size() < PAGE_NUM)
			    					{
			    						discoveryHotelListview.setFooterStyle(R.string.no_more_findhotel, false, false);
			    						discoveryHotelListview.setLastPage();
			    					}
			    					else
			    					{
			    						discoveryHotelListview.setFooterStyle(R.string.loadmore_findhotel, true, true);
			    						discoveryHotelListview.cancelLastPage();
			    					}
		    				        
		    				        if(TabHomeActivity.NEED_REFRESH_DISCOVERY_LIST)
		    				        {
		    				        	setDiscoveryViewed();
		    				        }
		    					}
		    				}
		    				break;
		    			// Refills the same list object in place and notifies the existing adapter,
		    			// so the scroll position and adapter survive. If the cities never arrived,
		    			// they are requested again.
		    			case REFRESH_DATA:
		    				pageindex = 0;
		    				discoveryHotelListview.onRefreshComplete();
		    				FindHotelResp findHotelResp2 = JSON.parseObject(resp.toString(), FindHotelResp.class);
		    				if(findHotelResp2 != null)
		    				{
		    					if(findHotelResp2.getFindHotelInfos() != null && findHotelResp2.getFindHotelInfos().size() > 0)
		    					{
		    						if(findHotelInfos != null)
		    						{
		    							findHotelInfos.clear();
		    							findHotelInfos.addAll(findHotelResp2.getFindHotelInfos());
		    						}
		    						
		    						if(findHotelResp2.getFindHotelInfos().size() < PAGE_NUM)
			    					{
		    							discoveryHotelListview.setFooterStyle(R.string.no_more_findhotel, false, false);
			    						discoveryHotelListview.setLastPage();
			    					}
			    					else
			    					{
			    						discoveryHotelListview.setFooterStyle(R.string.loadmore_findhotel, true, true);
			    						discoveryHotelListview.cancelLastPage();
			    					}
		    				        
		    				        if(TabHomeActivity.NEED_REFRESH_DISCOVERY_LIST)
		    				        {
		    				        	setDiscoveryViewed();
		    				        }
		    						
		    						if(adapter != null)
		    						{
		    							adapter.notifyDataSetChanged();
		    						}
		    					}
		    				}
		    				if(findHotelCityData == null || (findHotelCityData != null && findHotelCityData.getAllCitys() == null))
		    				{
		    					initCityData();
		    				}
		    				break;
		    			// The load-more spinner is stopped first. A server error then closes
		    			// paging with the "no more" footer, and a good reply appends its items
		    			// without checking the page size.
		    			case LOAD_MORE:
		    				discoveryHotelListview.onLoadMoreComplete();
		    				if(isError)
		    				{
		    					discoveryHotelListview.setFooterStyle(R.string.no_more_findhotel, false, true);
	    						discoveryHotelListview.setLastPage();
		    				}
		    				else
		    				{
		    					FindHotelResp findHotelResp3 = JSON.parseObject(resp.toString(), FindHotelResp.class);
			    				if(findHotelResp3 != null)
			    				{
			    					if(findHotelResp3.getFindHotelInfos() != null && findHotelResp3.getFindHotelInfos().size() > 0)
			    					{
			    						if(findHotelInfos != null)
			    						{
			    							findHotelInfos.addAll(findHotelResp3.getFindHotelInfos());
			    						}
			    						if(adapter != null)
			    						{
			    							adapter.notifyDataSetChanged();
			    						}
			    					}
			    				}
		    				}
		    				break;
		    			case INIT_LABELS_DATA:
		    				GetLabelsForFindHotelResp labelsResp = JSON.parseObject(resp.toString(), GetLabelsForFindHotelResp.class);
		    				if(labelsResp != null && labelsResp.getLabels() != null && (labelsResp.getLabels().size() > 0))
		    				{
		    					findHotelLabels = labelsResp.getLabels();
		    				}
		    				break;
		    			// The row is taken from position, the favorite button tapped last; a
		    			// server error leaves the row unchanged with no toast.
		    			case ADD_DISCOVERY_HOTEL:
		    				if(isError)
		    				{
		    					break;
		    				}
		    				Toast.makeText(getApplicationContext(), "收藏专题成功", Toast.LENGTH_SHORT).show();
		    				if(findHotelInfos != null)
		    				{
		    					findHotelInfos.get(position).setIsMyFavorites(true);
		    					// the shown count starts from at least 10
		    					int number = findHotelInfos.get(position).getFavoriteNum();
		    					// For example, a count of 3 is shown as 11 and a count of 25 as
		    					// 26.
		    					if(number < 10)
		    					{
		    						number = 10;
		    					}
		    					findHotelInfos.get(position).setFavoriteNum(number+1);
		    				}
		    				if(adapter != null)
		    				{
		    					adapter.notifyDataSetChanged();
		    				}
		    				break;
		    			case DELETE_DISCOVERY_HOTEL:
		    				if(isError)
		    				{
		    					break;
		    				}
		    				Toast.makeText(getApplicationContext(), "取消收藏成功", Toast.LENGTH_SHORT).show();
		    				if(findHotelInfos != null)
		    				{
		    					findHotelInfos.get(position).setIsMyFavorites(false);
		    					// The count drops by exactly one, with no lower bound.
		    					findHotelInfos.get(position).setFavoriteNum(findHotelInfos.get(position).getFavoriteNum()-1);
		    				}
		    				if(adapter != null)
		    				{
		    					adapter.notifyDataSetChanged();
		    				}
		    				break;
		    			case INIT_CITY_DATA:
		    				findHotelCityData = JSON.parseObject(resp.toString(), GetFindHotelCityListResp.class);
		    				break;
		    			default:
		    				break;
		    		}
				}
	        }
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Shared by the adapter's favorite buttons, each of which carries its row index as an Integer
	 * tag. A logged-in user toggles the row; anyone else is sent to log in, and onResume later
	 * replays the toggle.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			position = (Integer) v.getTag();
			
			if(User.getInstance() != null && User.getInstance().isLogin())
			{
				FindHotelInfo info = findHotelInfos.get(position);
				
				if(info.getIsMyFavorites())
				{
					deleteDiscoveryHotel(info);
				}
				else
				{
					addDiscoveryHotel(info);
				}
			}
			else
			{
				gotoLogin();
			}
		}
	};
	
	/**
	 * Sends the topic's findId with the user's card number; the reply arrives under
	 * ADD_DISCOVERY_HOTEL.
	 */
	private void addDiscoveryHotel(FindHotelInfo info)
	{
		//********************统计上报代码
        EventReportTools.sendPageSpotEvent("discoverPage", "discover_collection");
        //********************统计上报代码
		
		JSONObject parameters = JSONInterfaceManager.getPostRequestParams();
		parameters.put("cardNo", User.getInstance().getCardNo()+"");
		parameters.put("findId", info.getFindId());
		JSONAsyncTask task = JSONAsyncTask.execTask(this, ADD_DISCOVERY_HOTEL, AppConstants.SERVER_URL_MTOOLS, "addFindHotelFavorite", parameters, this, 0, 0);
        addRunningTask(task);
        // Setting the flag makes the next onResume take one of its reload or sync paths.
        isLoginStateChanged = true;
	}
	
	private void deleteDiscoveryHotel(FindHotelInfo info)
	{
		//********************统计上报代码
		EventReportTools.sendPageSpotEvent("discoverPage", "discover_cancel_collection");
        //********************统计上报代码
		
		JSONObject parameters = JSONInterfaceManager.getPostRequestParams();
		parameters.put("cardNo", Long.valueOf(User.getInstance().getCardNo()));
		parameters.put("findId", info.getFindId());
		JSONAsyncTask task = JSONAsyncTask.execTask(this, DELETE_DISCOVERY_HOTEL, AppConstants.SERVER_URL_MTOOLS, "deleteFindHotelFavorite", parameters, this, 0, 0);
        addRunningTask(task);
        isLoginStateChanged = true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * When the flag is set, it is cleared and the path depends on state. Coming back from a web
	 * page copies the favorite state across; coming back from login reloads and replays the
	 * pending toggle; any other state just reloads page 0. When the flag is not set, an edit from
	 * SelectLabelActivity is synced and the list may reload.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (isLoginStateChanged) {
			isLoginStateChanged = false;

			if (state == GOTO_H5 && discoveryListIndex >= 0) {
				state = ON_RESUME;
				// sync the favorite state changed in the web page
				FindHotelInfo info = findHotelInfos.get(discoveryListIndex);
				boolean isFavoritesBefore = info.getIsMyFavorites();
				info.setIsMyFavorites(DiscoveryHotelWebViewActivity.isMyDiscoveryHotelFavorites);
				// The count changes by one only when the favorite state actually flipped in the
				// web page; for example, a count of 12 that was off and is now on becomes 13.
				if(DiscoveryHotelWebViewActivity.isMyDiscoveryHotelFavorites && !isFavoritesBefore)
				{
					info.setFavoriteNum(info.getFavoriteNum() + 1);
				}
				else if(!DiscoveryHotelWebViewActivity.isMyDiscoveryHotelFavorites && isFavoritesBefore)
				{
					info.setFavoriteNum(info.getFavoriteNum() - 1);
				}
				if(adapter != null)
				{
					adapter.notifyDataSetChanged();
				}
			}
			else if (state == GOTO_LOGIN) {
				state = ON_RESUME;
				// The first page reload and the replayed toggle are both sent here; the toggle
				// acts on the row at position in the list as it was before the reload reply.
				initDataByLabelid(INIT_FIRST_PAGE_DATA, INIT_DATA, label_id);
				FindHotelInfo info = findHotelInfos.get(position);
				if(info.getIsMyFavorites())
				{
					deleteDiscoveryHotel(info);
				}
				else
				{
					addDiscoveryHotel(info);
				}
			}
			else{
				initDataByLabelid(INIT_FIRST_PAGE_DATA, INIT_DATA, label_id);
			}
		}
		else
		{
			// Copies the count and favorite state onto the row whose findId matches the edited
			// item, then drops the reference so the edit is applied only once.
			if (SelectLabelActivity.instance != null && SelectLabelActivity.instance.updatedInfo != null) 
			{
				FindHotelInfo info = SelectLabelActivity.instance.updatedInfo;
				if(adapter != null)
				{
					for(FindHotelInfo item:findHotelInfos)
					{
						if(!StringUtils.isEmpty(item.getFindId()) && item.getFindId().equals(info.getFindId()))
						{
							item.setFavoriteNum(info.getFavoriteNum());
							item.setIsMyFavorites(info.getIsMyFavorites());
							adapter.notifyDataSetChanged();
							break;
						}
					}
				}
				SelectLabelActivity.instance = null;
			}
			
			// Reloads only when the home screen flagged new content and no label is chosen ("-1").
			if (TabHomeActivity.NEED_REFRESH_DISCOVERY_LIST && "-1".equals(label_id)) {
				TabHomeActivity.refreshRedDotStatus();
				initDataByLabelid(INIT_FIRST_PAGE_DATA, INIT_DATA, label_id);
			}
		}
	}
	
	public String getLabel_id() {
		return label_id;
	}

	/**
	 * Records GOTO_LOGIN so that onResume, finding this state with isLoginStateChanged set,
	 * replays the tapped favorite after login.
	 */
	private void gotoLogin()
	{
		state = GOTO_LOGIN;
		Intent login = new Intent(DiscoveryHotelActivity.this,LoginActivity.class);
		startActivity(login);
	}
}
