/*
 * Builds and runs the app's home screen inside a parent tab activity: module tiles that open
 * hotel, flight, train, bus, car and other features, a top ad carousel, a bottom ad list and
 * red-packet bonus panels. onCreate wires the views, shows cached ads, then starts network
 * requests for ads, holiday data, bonuses, cloud plugin info and the overseas-hotel city list.
 * Every reply comes back through onTaskPostExecute or processTask, keyed by task id, and updates
 * the views, caches or bonus totals. Plugin info from the cloud manager goes through a main-thread
 * handler to configPluginInfos, which attaches it to each tile so a tile click can choose a web
 * page, a plugin screen or a toast. A 30-minute timer keeps re-sending the cloud request, and a
 * data-change listener re-reads the plugin list whenever the cloud manager reports new data.
 */
package com.velralio.activity.others;

import com.velralio.android.auth.activity.LoginActivity;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.ActivityConfig;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.ui.CustomDialogBuilder;
import com.dp.android.widget.FlatternListView;
import com.velralio.activity.exrate.CurrencyWidgetActivity;
import com.velralio.activity.groupon.GrouponJumpUtils;
import com.velralio.adapter.HomeBottomAdsAdapter;
import com.velralio.cloud.ElongCloudManager;
import com.velralio.cloud.entity.ElongCloudResponse;
import com.velralio.cloud.entity.PluginInfo;
import com.velralio.cloud.listener.CloudDataChangeListener;
import com.velralio.cloud.listener.StartDownloadListener;
import com.velralio.countly.EventReportTools;
import com.velralio.entity.ActiveBonusRecord;
import com.velralio.entity.ApartmentAds;
import com.velralio.entity.GPSPoint;
import com.velralio.entity.GetSkipGlobalHotelCityListResp;
import com.velralio.entity.GetStatutoryHoliday;
import com.velralio.entity.HomeAdsEntity;
import com.velralio.entity.HongbaoEntity;
import com.velralio.entity.Info;
import com.velralio.entity.Page;
import com.velralio.entity.UnactiveBonusRecord;
import com.velralio.entity.hotel.HotelInfoRequestParam;
import com.velralio.entity.hotel.HotelSearchParam;
import com.velralio.hotel.ui.R;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.interfaces.HttpResponseHandler;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.ui.HomeBigModuleView;
import com.velralio.ui.HomePageAdsView;
import com.velralio.ui.HomeSmallModuleView;
import com.velralio.ui.NestedScrollView;
import com.velralio.ui.SnowPopupWindow;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.DateTimeUtils;
import com.velralio.utils.ElongRestartService;
import com.velralio.utils.HongbaoUtils;
import com.velralio.utils.NetUtils;
import com.velralio.utils.SPUtil;
import com.velralio.utils.ShakeListener;
import com.velralio.utils.StringUtils;
import com.velralio.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Acts as its own click, list-item, value-selector and network-response handler, so the views and
 * async tasks built here call back into this single instance.
 */
public class RevisionHomeActivity extends BaseActivity implements Handler.Callback,
		IValueSelectorListener, HttpResponseHandler, AdapterView.OnItemClickListener {
	public static final String TAG = "HomeActivity";
	/** 首页SharedPreferences文件名 */
	public static final String FILE_NAME_HOMEPAGE_SHARED_PREFS = "homepage";
	public static final String KEY_PREF_SCROLL_AUTO_MOVE_FROM_CHANNEL_CASE = "scroll_auto_move_from_addChannel";
	public static final String KEY_PREF_SCROLL_AUTO_MOVE_ONCREATE_CASE = "scroll_auto_move_oncreate";
	public static final String PREF_KEY_ALL_CHANNEL_ORDER = "all_channel_order";
	public static final String PREF_KEY_CHANNEL_IN_HOME = "channel_in_home";
	public static final String kEY_ADD_MODULE_ALREAD_CLICKED = "add_module_already_clicked";
	/** AutoMove控制预定义view数量 */
	public static final int NUM_AUTO_MOVE_SCROOLVIEW_LIMIT = 3;
	public static final int PREDEFINED_RIGHT_VIEWS_LENGTH = 3;
	/** 本Activity实例的静态变量 */
	public static RevisionHomeActivity s_instance;
	public RevisionHomeActivity instance;
	public static final int MSG_REFRESH_TUANGOU = 4;
	public static final int MSG_REFRESH_FLIGHT = 5;
	public static final int MSG_REFRESH_HOTEL = 3;
	public static final int TIME_REFRESH_HOTEL_DELAY = 5;
	public static final int TIME_REFRESH_FLIGHT_DELAY = 9;
	public static final int TIME_REFRESH_TUANGOU_DELAY = 7;
	public static final int TIME_INTERVAL_REFRESH_HOTEL = 3;
	public static final int TIME_REFRESH_DELAY_DIFF_INTERVAL = 2;
	public static final int MESSAGE_INVOKE = 7;

	public static final int MESSAGE_ON_LOCATIONCHANGED = 0;
	public static final int MESSAGE_ENDSPLASH = 2;
	public static final int MESSAGE_LOCATING_TIMEOUT = 3; // 定位超时
	public static final int MESSAGE_MAPLOCATING_TIMEOUT = 4; // 定位超时
	public static final int MESSAGE_SWITCH2HOME = 5; // 进入Home切换
	// 各基本业务
	public static final int ACTIVITY_HOTEL = 0;
	public static final int ACTIVITY_FLIGHT = 1;
	public static final int ACTIVITY_GROUPON = 2;
	public static final int ACTIVITY_RAILWAY = 3;
	public static final int ACTIVITY_LOGIN = 4;
	public static final int ACTIVITY_ORDERMANAGE = 5;
	public static final int ACTIVITY_MYELONG = 6;
	public static final int ACTIVITY_FEEDBACK = 7;
	public static final int ACTIVITY_NEWS = 8;
	public static final int ACTIVITY_NEARBY_HOTELS = 9;
	public static final int ACTIVITY_APARTMENT = 9;
	public static final int ACTIVITY_FAQ = 10;
	public static final int ACTIVITY_SETTING = 11;
	public static final int ACTIVITY_CALL = 12;
	public static final int ACTIVITY_LMHOTEL = 13;

	public static final int ACTIVITY_LOGIN4MYELONG = 100;
	public static final int ACTIVITY_LOGIN4ORDER = 101;

	// *** 任务id ***
	public static final int JSONTASK_LOGIN = 1;
	public static final int JSONTASK_GETUSERLEVEL = 3;
	public static final int JSONTASK_GETUSER_COUPONVALUE = 4;
	public static final int JSONTASK_GET_CREDITCARDLIST = 5;
	public static final int JSONTASK_GET_BANKLIST = 6;
	public static final int JSONTASK_GETGROUPONCITY = 7;
	public static final int JSONTASK_GET_EXISTPAYMENTPASSWORD = 8;
	private final int JSONTASK_GETSPECIALOFFER_CITY = 45626;
	public static final int JSONTASK_GETHOTELCITY = 15;
	public static final int JSONTASK_GETHOTELNOTCOMMENT = 16;
	public static final int JSONTASK_GET_HOMEPAGE_ADS = 11;
	public static final int JSONTASK_SEND_ADS_STATISTICS = 12;
	public static final int JSONTASK_SEND_MYPACKET_LOGIN_STATISTICS = 13;
	public static final int JSONTASK_SEND_PACKINGLIST_LOGIN_STATISTICS = 14;
	public static final int JSONTASK_GET_DATEPICKER_HOLIDAYDES = 17;
	public static final int JSONTASK_GETSKIPGLOBALHOTELCITYLIST = 18;

	public static final int ASYNCTASK_GET_LOCATION = 2;
	private static final int MSG_WHAT_LIST_PLUGIN = 0;
	private static final int ASYNCTASKID_GETCLOUD = 301;

	// *** 请求码 ***
	// 检查网络
	public static final int ACTIVITY_CHECK_NETWORK = 103;
	// 启动定位服务
	public static final int ACTIVITY_ENABLELOCATION = 104;

	public static final int REQUEST_CODE_GET_DYNAMIC_VIEW = 1;
	public static final int QRCODE_FROM_TABHOME = 30;
	private static final int LOGINACTIVITY = 105;
	/** 红包开通激活 */
	private static final int TASK_ID_CHECKELIGIBLEFORBONUS = 203;
	private static final int TASK_ID_CHECKELIGIBLEFORBONUSLOGIN = 204;
	private static final int TASK_ID_ExistPaymentPassword = 105;
	private static final int MYELONGCASHSETPWDACTIVITY = 201;
	private static final int MYELONGCASHRECHARGEACTIVITY = 202;
	/**
	 * Created in onCreate with this activity as its Callback. It must exist before initViewAndData
	 * runs, because that method posts MESSAGE_SWITCH2HOME to it.
	 */
	private static Handler s_handler;
	private ShakeListener mShakeListener;
	private ConcurrentHashMap<String, View> mDynamicAddViewMap = new ConcurrentHashMap<String, View>();
	int mDynamicItemHeight;
	int mLeftItemHeight;
	public int mNumRightFixedView = 3;
	LayoutInflater mInflater;
	View mFooterView;
	/**
	 * Static handle on the "homepage" preferences file, assigned in onCreate. It stores the
	 * ad-cache timestamp ("advCacheTime") and the holiday-description timestamp
	 * ("holidayDesSaveTime").
	 */
	public static SharedPreferences mPref;
	private View conentView;
	private Button bt_home_activate_red_packet;
	private Button bt_home_activate_login;
	private RelativeLayout ll_home_red_packet;
	private RelativeLayout ll_home_red_packet_unlogin;
	private TextView tv_home_red_packet_num;
	private HomeBottomAdsAdapter adapter;
	/**
	 * Top carousel ads, loaded from the disk cache or from the latest ad response. The same list
	 * is also written back to disk.
	 */
	private List<Info> cacheHomePageAdvs;
	/**
	 * Bottom ad list. The adapter is built on this list in onCreate, and onItemClick indexes it by
	 * row position, so it must match what the adapter is showing.
	 */
	private List<Info> cacheHomePageBottomAdvs = new ArrayList<Info>();
	/**
	 * Sum of active bonuses whose recharge type is 103098, 103094, 103093 or 103092. A value above
	 * zero adds the "hasHongBao" extra to hotel-list intents and shows the bonus text on the hotel
	 * tile.
	 */
	private double activatedBonusAmt;
	private double bonusAmt;
	private double soonExpireAmountFee;
	/**
	 * Soon-to-expire amount for bonuses of type 103095 or 103098, passed to the railway search
	 * page.
	 */
	private double trainSoonExpireAmoutFee;
	/**
	 * Amount of bonuses of type 103095 or 103098. A positive value turns on the train tile's
	 * red-packet mark.
	 */
	private double railwayBonusAmt;
	/**
	 * Total of every active bonus record, whatever its type. It is passed as "activatedBonusAmt"
	 * to the cash recharge page.
	 */
	private double amountSum = 0;
	/**
	 * Index chosen in the debug server list. It is reused as the pre-selected row the next time
	 * the list opens.
	 */
	private int m_selectServerIndex = 0;

	private void initAdsView() {
		mAdsView = (HomePageAdsView) this.findViewById(R.id.adsView);
	}

	/**
	 * 个人中心和首页插件有更新时开始下载
	 */
	private void checkUpdate() {
		for (PluginInfo info : listPlugins) {
			String pkg = info.getName();
			if ("com.velralio.android.myelong".equals(pkg)
					|| "com.velralio.android.home".equals(pkg)) {
				if (info.getIsNeedUpdate()) {
					PluginInfo pi = info;
					ElongCloudManager.getInstance(this).startDownload(
							new StartDownloadListener() {

								@Override
								public void progressChange(int progress) {

								}

								@Override
								public void onDownloadComplete(
										String fileLocalPath, String version,
										boolean isSuccess) {

								}
							}, pi);
				}
			}
		}
	}

	/**
	 * Matches each plugin by package name and attaches its info to the tile or tiles it serves.
	 * The hotel plugin goes to three big tiles. The hotel and sale-price tiles are registered with
	 * each other so UI changes can be synced between them. The group and travelling packages match
	 * but change nothing here.
	 */
	private void configPluginInfos(List<PluginInfo> list) {
		for (PluginInfo info : list) {
			String pkg = info.getName();
			if ("com.velralio.android.hotel".equals(pkg)) {
				mModuleViewHotel.setPluginInfo(info);
				mModuleViewSalePriceHotel.setPluginInfo(info);
				mModuleViewNearbyHotel.setPluginInfo(info);
				// 同步配置信息
				mModuleViewHotel.addSyncUiModuleView(mModuleViewSalePriceHotel);
				mModuleViewSalePriceHotel.addSyncUiModuleView(mModuleViewHotel);
			} else if ("com.velralio.android.group".equals(pkg)) {
			} else if ("com.velralio.android.apartment".equals(pkg)) {
				mModuleViewApartment.setPluginInfo(info);
			} else if ("com.velralio.android.flight".equals(pkg)) {
				mModuleViewFlight.setPluginInfo(info);
			} else if ("com.velralio.android.railway".equals(pkg)) {
				mModuleViewTrain.setPluginInfo(info);
			} else if ("com.velralio.android.bus".equals(pkg)) {
				mModuleViewBusTicket.setPluginInfo(info);
			} else if ("com.velralio.android.car".equals(pkg)) {
				mModuleViewUserCar.setPluginInfo(info);
			} else if ("com.velralio.android.local".equals(pkg)) {
				mModuleViewTravelGuide.setPluginInfo(info);
			} else if ("com.velralio.android.travelling".equals(pkg)) {
			} else if ("com.velralio.android.globalhotel".equals(pkg)) {
				mModuleViewGlobalHotel.setPluginInfo(info);
			}
		}
	}

	/**
	 * Posts an ad request that carries the device model and the screen size as "width*height", for
	 * example "1080*1920". The reply arrives in onTaskPostExecute under JSONTASK_GET_HOMEPAGE_ADS.
	 */
	private void downloadAdsInfo() {
		JSONObject jsonRequest = JSONInterfaceManager.getPostRequestParams();
		try {
			jsonRequest.put("phoneType", android.os.Build.MODEL);
			StringBuilder dimension = new StringBuilder();
			dimension.append(Utils.getScreenWidth()).append("*")
					.append(Utils.getScreenHeight());
			jsonRequest.put("dimension", dimension.toString());
			Log.d("ads", "downloadAdsInfo()," + "phoneType: "
					+ android.os.Build.MODEL + ",dimension: "
					+ dimension.toString());
			jsonRequest.put("isGetRequest", true);
		} catch (JSONException e) {
			e.printStackTrace();
			LogWriter.logException(TAG, "", e);
		}
		addRunningTask(JSONAsyncTask.execTask(this,
				JSONTASK_GET_HOMEPAGE_ADS, AppConstants.SERVER_URL + "adv/",
				"advInfos", jsonRequest, this, 0, 1));
	}

	/**
	 * 查询现金账户信息
	 */
	private void getCashAmountByBizType(User user) {
		JSONObject jsonRequest = getCashAmountByBizTypeRequest(user);
		if (jsonRequest != null) {
			addRunningTask(JSONAsyncTask.execTask(this,
					TASK_ID_ExistPaymentPassword,
					AppConstants.SERVER_URL_NEWMYELONG, "cashAmountByBizType",
					jsonRequest, this, 0, 0));
		}
	}

	/**
	 * Builds the request from the user's card number and stored password, with BizType 0. It
	 * returns null if any put throws.
	 */
	private JSONObject getCashAmountByBizTypeRequest(User user) {
		JSONObject jsonRequest = JSONInterfaceManager.getGetRequestParams();
		try {
			jsonRequest.put("CardNo", user.getCardNo());
			jsonRequest.put("Pwd", user.getAccountPwd());
			jsonRequest.put("BizType", 0);
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
			jsonRequest = null;
		}
		return jsonRequest;
	}

	/**
	 * Private preferences file where saveGlobalHotelCityData keeps the overseas-hotel city list as
	 * JSON.
	 */
	private SharedPreferences getGlobalHotelCityPreferences() {
		return getSharedPreferences("getSkipGlobalHotelCityList", Context.MODE_PRIVATE);
	}

	/**
	 * Reads the cloud manager's current plugin list, keeps it in listPlugins for checkUpdate, and
	 * hands it to mCloudHandler. The tiles are then configured in a later handler pass, not inside
	 * this call.
	 */
	private void getPluginInfos() {
		List<PluginInfo> list = ElongCloudManager.getInstance(this)
				.listPlugins();
		android.os.Message msg = android.os.Message.obtain();
		msg.what = MSG_WHAT_LIST_PLUGIN;
		listPlugins = list;
		msg.obj = list;
		mCloudHandler.sendMessage(msg);
	}

	/**
	 * Seeds the holiday-names cache from a bundled raw resource only when the cache file is empty.
	 * Nothing is written if the resource gives empty text.
	 */
	private void getHolidayAndNames() {
		String result = Utils
				.restoreStringData("/data/data/com.velralio.hotel.ui/cache//holidaydatenames");
		if (StringUtils.isEmpty(result)) {
			String datepickerholidaydate = DateTimeUtils.getHolidayAndNamesJson(
					this, R.raw.datepicker_holidaynames);
			if (StringUtils.isNotEmpty(datepickerholidaydate)) {
				Utils.saveStringData("/data/data/com.velralio.hotel.ui/cache//holidaydatenames",
						datepickerholidaydate);
			}
		}
	}

	/**
	 * Requests holiday descriptions only when no save time is recorded or the last save is older
	 * than 72 hours (1000*60*60*72 = 259,200,000 ms). A save made 80 hours ago triggers a request;
	 * one made 10 hours ago does not.
	 */
	private void getHolidayDes() {

		// 缓存超过72小时才重新请求
		if (mPref.getLong("holidayDesSaveTime", 0) == 0
				|| System.currentTimeMillis()
						- mPref.getLong("holidayDesSaveTime", 0) > 1000 * 60 * 60 * 72) {
			JSONObject jsonRequest = JSONInterfaceManager.getPostRequestParams();
			try {
				jsonRequest.put("isGetRequest", true);
			} catch (JSONException e) {
				e.printStackTrace();
				LogWriter.logException(TAG, "", e);
			}
			addRunningTask(JSONAsyncTask.execTask(this,
					JSONTASK_GET_DATEPICKER_HOLIDAYDES,
					AppConstants.SERVER_URL + "hotel/", "getStatutoryHoliday",
					jsonRequest, this, 0, 1));
		}

	}

	/**
	 * 跳转到公寓搜索页
	 * 
	 * @param activity
	 */
	private void gotoApartmentPage(Activity activity) {
		if (activity != null) {
			try {
				Intent intent = Mantis.getPluginMainIntent(activity,
						ActivityConfig.ApartmentSearchActivity.getPackageName(),
						ActivityConfig.ApartmentSearchActivity.getAction());
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity, R.string.plugin_start_error,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Binds every tile and panel view and registers this activity as their click listener. adapter
	 * must already exist, since the bottom list is given it here.
	 */
	private void initView() {
		mModuleViewHotel = (HomeBigModuleView) findViewById(R.id.home_module_hotel);
		mModuleViewSalePriceHotel = (HomeBigModuleView) findViewById(R.id.home_module_sale_price_hotel);
		mModuleViewGlobalHotel = (HomeBigModuleView) findViewById(R.id.home_module_global_hotel);
		mModuleViewNearbyHotel = (HomeBigModuleView) findViewById(R.id.home_module_nearby_hotel);
		mModuleViewApartment = (HomeBigModuleView) findViewById(R.id.home_module_apartment);
		mModuleViewClockHotel = (HomeSmallModuleView) findViewById(R.id.home_module_clock_hotel);
		mModuleViewFlight = (HomeSmallModuleView) findViewById(R.id.home_module_flight);
		mModuleViewTrain = (HomeSmallModuleView) findViewById(R.id.home_module_train);
		mModuleViewBusTicket = (HomeSmallModuleView) findViewById(R.id.home_module_bus_ticket);
		mModuleViewUserCar = (HomeSmallModuleView) findViewById(R.id.home_module_user_car);
		mModuleViewTravelGuide = (HomeSmallModuleView) findViewById(R.id.home_module_travel_guide);
		mModuleViewGroupon = (HomeSmallModuleView) findViewById(R.id.home_module_groupon);
		mModuleViewFeedback = (HomeSmallModuleView) findViewById(R.id.home_module_feedback);
		mModuleViewHotel.setOnClickListener(this);
		mModuleViewGlobalHotel.setOnClickListener(this);
		mModuleViewSalePriceHotel.setOnClickListener(this);
		mModuleViewApartment.setOnClickListener(this);
		mModuleViewClockHotel.setOnClickListener(this);
		mModuleViewFlight.setOnClickListener(this);
		mModuleViewTrain.setOnClickListener(this);
		mModuleViewBusTicket.setOnClickListener(this);
		mModuleViewUserCar.setOnClickListener(this);
		mModuleViewTravelGuide.setOnClickListener(this);
		mModuleViewGroupon.setOnClickListener(this);
		mModuleViewFeedback.setOnClickListener(this);
		mModuleViewGroupon.showRedPacketMark(true);
		mModuleViewGroupon.setRedPacketResource(R.drawable.bus_ticket_new);
		// Sets the groupon tile's icon and title to match the branch its click will take in
		// onClick.
		setGrouponViewToExchangeRate();

		mModuleViewClockHotel.showRedPacketMark(true);
		mModuleViewClockHotel.setRedPacketResource(R.drawable.bus_ticket_new);
		mModuleViewBusTicket.showRedPacketMark(true);
		mModuleViewBusTicket.setRedPacketResource(R.drawable.bus_ticket_new);
		listView = (FlatternListView) findViewById(R.id.lv_bottom_ads_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		sv_home_act = (NestedScrollView) findViewById(R.id.sv_home_act);
		view_home_list_top = findViewById(R.id.view_home_list_top);
		view_home_list_bottom = findViewById(R.id.view_home_list_bottom);
		bt_home_activate_red_packet = (Button) findViewById(R.id.bt_home_activate_red_packet);
		bt_home_activate_red_packet.setOnClickListener(this);
		ll_home_red_packet = (RelativeLayout) findViewById(R.id.ll_home_red_packet);
		ll_home_red_packet_unlogin = (RelativeLayout) findViewById(R.id.ll_home_red_packet_unlogin);
		tv_home_red_packet_num = (TextView) findViewById(R.id.tv_home_red_packet_num);
		bt_home_activate_login = (Button) findViewById(R.id.bt_home_activate_login);
		bt_home_activate_login.setOnClickListener(this);
		findViewById(R.id.home_zxing_open).setOnClickListener(this);
	}

	/**
	 * Builds the cloud-info request. Plugin versions are attached only when the cloud manager asks
	 * for them, and processTask turns that off again once a reply carries the upload flag.
	 */
	private void initElongCloud() {
		JSONObject jsonRequest = JSONInterfaceManager.getPostRequestParams();
		jsonRequest.put("isGetRequest", true);
		if (ElongCloudManager.getInstance(this).isNeedSendPluginVersion()) {
			List<PluginInfo> list = ElongCloudManager.getInstance(this)
					.listPlugins();
			JSONArray jsonArray = new JSONArray();
			for (PluginInfo info : list) {
				JSONObject plugin = new JSONObject();
				// Finds the numeric key in pluginPackageMap whose package name equals this
				// plugin's name and sends it as "bt". If no key matches, "bt" is left out. If
				// several match, the last one visited wins.
				for (Integer key : ElongCloudManager.pluginPackageMap.keySet()) {
					if (ElongCloudManager.pluginPackageMap.get(key).equals(info.getName())) {
						plugin.put("bt", key);
					}
				}

				plugin.put("ct", 2);
				plugin.put("dv", info.getVersion());// 当前版本号
				jsonArray.add(plugin);
			}
			jsonRequest.put("datas", jsonArray);
		}
		addRunningTask(JSONAsyncTask.execTask(this, ASYNCTASKID_GETCLOUD,
				AppConstants.SERVER_URL + "mtools/", "appCloudInfos",
				jsonRequest, this, 0, 1, true));

	}

	/**
	 * Picks the logged-in or logged-out bonus request. A null user is treated as logged out. Each
	 * request's reply is handled in processTask under its own task id.
	 */
	private void initRedPacket() {
		if (User.getInstance() != null) {
			if (User.getInstance().isLogin())
				requestLogin();
			else
				requestNotLogin();
		} else {
			requestNotLogin();
		}
	}

	/**
	 * On a shake, opens nearby hotels after the network and location checks, using the same
	 * H5-or-plugin choice as the tile.
	 */
	private void initShakeListener() {
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {

			@Override
			public void onShake() {
				// Stops listening right away so one shake cannot fire again and again. onResume
				// starts the listener again.
				mShakeListener.stop();
				Handler handler = new Handler();
				// Waits 500 ms, then checks the network first and location second. Each failed
				// check shows its dialog and returns without navigating.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (!NetUtils.isNetworkReady(RevisionHomeActivity.this)) {
							showNetworkUnavailableDialog();
							return;
						}
						if (!BDLocationManager.getInstance().isLocationAvailable()) {
							Utils.showConfirmDialog(
									RevisionHomeActivity.this,
									null,
									getString(R.string.location_fail_tip),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// 确认后重新定位
											switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												BDLocationManager.getInstance()
														.locate();
												break;
											}
										}
									}, 1);
							return;
						}
						PluginInfo info = mModuleViewNearbyHotel
								.getPluginInfo();
						if (info != null && info.getIsGoH5()) {
							gotoWebViewMessage(RevisionHomeActivity.this,
									info.getGoH5Url(), "附近酒店");
						} else {
							gotoNearByHotelListPage(RevisionHomeActivity.this,
									null, null);
						}
					}
				}, 500);

			}
		});
	}

	/**
	 * Shows six labels, the last being a custom entry. onValueSelected maps the first five to
	 * fixed URLs and opens a text input for the sixth.
	 */
	private void popupDebugServerSelectWindow() {
		final String[] servers = { "生产环境", "灰度环境", "9.28环境", "206环境", "140环境", "自定义", };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				com.velralio.hotel.ui.R.layout.checklist_item,
				com.velralio.hotel.ui.R.id.checkedText, servers);
		Utils.popupValueSingleCheckListAutoSelect(this, 0,
				getString(R.string.debug_server), adapter, m_selectServerIndex,
				this);
    }

    /**
     * 请求外国酒店城市列表
     */
	private void requestGlobalCityData() {
		JSONObject jsonRequest = JSONInterfaceManager.getPostRequestParams();
		try {
			jsonRequest.put("phoneType", android.os.Build.MODEL);
			StringBuilder dimension = new StringBuilder();
			dimension.append(Utils.getScreenWidth()).append("*")
					.append(Utils.getScreenHeight());
			jsonRequest.put("dimension", dimension.toString());
			Log.d("ads", "downloadAdsInfo()," + "phoneType: "
					+ android.os.Build.MODEL + ",dimension: "
					+ dimension.toString());
			jsonRequest.put("isGetRequest", true);
		} catch (JSONException e) {
			e.printStackTrace();
			LogWriter.logException(TAG, "", e);
		}
		addRunningTask(JSONAsyncTask.execTask(this,
				JSONTASK_GETSKIPGLOBALHOTELCITYLIST, AppConstants.SERVER_URL
						+ "hotel/", "getSkipGlobalHotelCityList", jsonRequest,
				this, 0, 1));
	}
	/**
	 * Bonus query for a logged-in user. The reply drives the totals and panels in processTask.
	 */
	private void requestLogin() {
		HongbaoUtils.requestBonus(this, TASK_ID_CHECKELIGIBLEFORBONUSLOGIN, 0, false);
	}

	/**
	 * Bonus query for a logged-out user. The reply only decides whether the "log in to activate"
	 * panel appears.
	 */
	private void requestNotLogin() {
		HongbaoUtils.requestBonus(this, TASK_ID_CHECKELIGIBLEFORBONUS, 0, false);
	}
	/**
	 * 外国酒店城市列表
	 * 
	 * @param resp
	 */
	private void saveGlobalHotelCityData(
			GetSkipGlobalHotelCityListResp resp) {
		SharedPreferences pre = getGlobalHotelCityPreferences();
		SharedPreferences.Editor edit = pre.edit();
		edit.putString("skipGlobalHotelCityList",
				JSON.toJSONString(resp));
		edit.commit();
	}

	/**
	 * 广告数据缓存控制
	 */
	private void showAds() {
		showCacheOrDefaultAds();
		downloadAdsInfo();
	}

	/**
	 * 缓存未过期时显示缓存的广告
	 */
	private void showCacheOrDefaultAds() {

		boolean useCacheAdv = false;
		// 显示缓存
		Calendar cal = CalendarUtils.getCalendarInstance();
		// With no saved time the default is now. That puts the 30-minute limit in the future, so a
		// first launch also tries the disk cache.
		long millisecondsCache = mPref.getLong("advCacheTime", CalendarUtils
				.getCalendarInstance().getTimeInMillis());
		Log.d("adv", "showCacheAds() millisecondsCache: " + millisecondsCache);
		cal.setTimeInMillis(millisecondsCache);
		// If the ads were saved at 10:00, the limit is 10:30. At 10:20 the limit is still after
		// now and the cache is used; at 10:40 it is not.
		cal.add(Calendar.MINUTE, 30);
		useCacheAdv = cal
				.after(CalendarUtils.getCalendarInstance());
		if (useCacheAdv) {
			Log.d("adv", "showCacheAds() useCacheAdv ");
			cacheHomePageAdvs = (List<Info>) Utils
					.restoreObject("/data/data/com.velralio.hotel.ui/cache//arounds_plugin");
			if (cacheHomePageAdvs != null) {
				Log.d("adv",
						"showCacheAds() cacheAdvs.size(): "
								+ cacheHomePageAdvs.size());
				mAdsView.invalidateAdsWithReadAds(cacheHomePageAdvs);
			}
			
			// The bottom list is shown only when the cache file gives back a non-null list. An
			// empty list still makes the list views visible.
			cacheHomePageBottomAdvs = (List<Info>) Utils
					.restoreObject("/data/data/com.velralio.hotel.ui/cache//pages_plugin");
			if (cacheHomePageBottomAdvs != null) {
				listView.setVisibility(View.VISIBLE);
				view_home_list_top.setVisibility(View.VISIBLE);
				view_home_list_bottom.setVisibility(View.VISIBLE);
				adapter.setInfos(cacheHomePageBottomAdvs);
				adapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * 如果网络不能用，弹出提示框，引导用户到设置界面打开网络
	 */
	private void showNetworkUnavailableDialog() {
		CustomDialogBuilder builder = new CustomDialogBuilder(
				RevisionHomeActivity.this, Utils.DIALOG_IDS, 1);
		builder.setTitle(R.string.network_unavailable);
		builder.setMessage(R.string.network_unavailable_prompt);
		builder.setPositiveButton(R.string.network_setting,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						final Intent setWirelessIntent;
						// Above API level 10 the general settings screen is opened; on older
						// versions the wireless settings screen is opened.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
							setWirelessIntent = new Intent(
									Settings.ACTION_SETTINGS);
						} else {
							setWirelessIntent = new Intent(
									Settings.ACTION_WIRELESS_SETTINGS);
						}
						startActivityForResult(setWirelessIntent,
								ACTIVITY_CHECK_NETWORK);
					}
				});
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}
	/**
	 * Runs initElongCloud at once and then every 30 minutes (1,800,000 ms). The work is moved to
	 * the UI thread because the Timer calls run on its own thread. onDestroy cancels the timer.
	 */
	private void startInitElongCloudTimer() {
		mCloudTimer = new Timer();
		mCloudTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						initElongCloud();
					}
				});

			}
		}, 0, 1000 * 60 * 30);
	}
	/**
	 * 迁移保存的账户信息，并重新加密存入User
	 * 
	 */
	private void updateAccountInfo() {
		String newaccount = getPrefrences().getString("newaccount", null);
		String newpassword = getPrefrences().getString("newpassword", null);
		if (!Utils.isEmptyString(newaccount)
				&& !Utils.isEmptyString(newpassword)) {
			User.getInstance().setAccountNumber(newaccount);
			User.getInstance().setAccountPwd(newpassword);
		}
		String account = User.getInstance().getAccountNumber();
		String password = User.getInstance().getAccountPwd();

		if (!Utils.isEmptyString(password) && !Utils.isEmptyString(account)) {
			// 解码
			account = Utils.decodingAndDecrypt(account);
			password = Utils.decodingAndDecrypt(password);
			// 重新加密后存入User
			try {
				if (!TextUtils.isEmpty(account)) {
					String newAccount = Utils.encryptAndEncoding(account);
					User.getInstance().setAccountNumber(newAccount);
				}
				if (!TextUtils.isEmpty(password)) {
					String newPwd = Utils.encryptAndEncoding(password);
					User.getInstance().setAccountPwd(newPwd);
				}

			} catch (Exception e) {
				LogWriter.logException(TAG, "", e);
			}
		}
	}
	/**
	 * @param activity
	 * @param cityName
	 *            LM 城市名
	 */
	public void gotoLMHotelPage(Activity activity, String cityName) {
		Intent intent;
		try {
			intent = Mantis.getPluginIntent(activity,
					ActivityConfig.HotelListActivity.getPackageName(),
					ActivityConfig.HotelListActivity.getAction());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}
		intent.putExtra("search_type", 0);
		HotelSearchParam searchParam = new HotelSearchParam();
		searchParam.CityName = cityName;
		searchParam.CityID = Utils.retriveCityId(activity, cityName);
		searchParam.Filter = 1;
		searchParam.MutilpleFilter = 1460;

		searchParam.IsAroundSale = false;
		if (activatedBonusAmt > 0.0) {
			intent.putExtra("hasHongBao", true);
		}

		intent.putExtra("HotelSearchParam",
				JSON.toJSONString(searchParam));
		activity.startActivityForResult(intent, ACTIVITY_LMHOTEL);
		
		// 计时计数
		EventReportTools.sendHomeBannerEvent("LMHotel","HotelListActivity");
	}

	/**
	 * With both coordinates null, it searches around the device's located position. Otherwise it
	 * parses the given strings. Both paths search from today to tomorrow within 5000 m and add the
	 * card number and member level for a logged-in user.
	 */
	public 	void gotoNearByHotelListPage(Activity activity, String latitude,
			String longitude) {
		// 未传坐标时使用定位得到的百度坐标，并转为GPS
		if (latitude == null && longitude == null) {
			// Needs a usable location with a non-empty address. Otherwise the user gets a confirm
			// dialog whose positive button starts locating again.
			if (BDLocationManager.getInstance() != null
					&& BDLocationManager.getInstance().isLocationAvailable()
					&& !Utils.isEmptyString(BDLocationManager.getInstance().address)) {
				String cityName = BDLocationManager.getInstance().city;
				boolean isAddress = false;
				if (!TextUtils.isEmpty(cityName)) {
					// City names containing Hong Kong or Macau set the flag passed to the
					// coordinate converter, so those cities are converted differently.
					isAddress = cityName.contains("香港") || cityName.contains("澳门");
				}
				GPSPoint point = Utils.convertBaidu2GPS(
						BDLocationManager.getInstance().getLocation(),
						isAddress);
				Calendar checkInTime = CalendarUtils.getCalendarInstance();
				// The check-out date is a clone of the check-in date moved one day ahead, so the
				// search covers one night from today.
				Calendar checkOutTime = (Calendar) checkInTime.clone();
				checkOutTime.add(Calendar.DAY_OF_MONTH, 1);
				HotelSearchParam searchParam = new HotelSearchParam();
				searchParam.CityName = cityName;
				searchParam.CityID = Utils.retriveCityIdByCityName(this,
						searchParam.CityName);
				searchParam.LowestPrice = 0;
				searchParam.HighestPrice = 0;
				searchParam.SearchType = 1;
				searchParam.Latitude = point.getLatitude();
				searchParam.Longitude = point.getLongitude();
				searchParam.IsPositioning = true;
				searchParam.MutilpleFilter = 1460;
				searchParam.Radius = 5000;// 周边酒店页设置搜索半径默认5000米
				searchParam.CheckInDate = checkInTime;
				searchParam.CheckOutDate = checkOutTime;
				User user = User.getInstance();
				if (user != null && user.isLogin()) {
					searchParam.CardNo = String.valueOf(user.getCardNo());
					searchParam.MemberLevel = User.getInstance().getUserLever();
				}
				Intent intent;
				try {
					intent = Mantis.getPluginIntent(activity,
							ActivityConfig.HotelListActivity.getPackageName(),
							ActivityConfig.HotelListActivity.getAction());
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					return;
				}
				intent.putExtra("search_type", 1);
				// Only the located path marks the search as around-sale and sets the nearby
				// page-open event. The coordinate path sets around-sale to false and sends no city
				// ID.
				searchParam.IsAroundSale = true;
				searchParam.pageOpenEvent = AppConstants.NAVI_HOTEL_HOTELNEARBY_STATUS;
				intent.putExtra("HotelSearchParam",
						JSON.toJSONString(searchParam));
				if (activatedBonusAmt > 0.0) {
					intent.putExtra("hasHongBao", true);
				}
				activity.startActivity(intent);
			} else {
				Utils.showConfirmDialog(activity, null, activity
						.getString(R.string.location_fail_tip),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// 确认后重新定位
								switch (which) {
								case DialogInterface.BUTTON_POSITIVE:
									BDLocationManager instance = BDLocationManager
											.getInstance();
									instance.locate();
									break;
								}
							}
						}, 1);
				return;
			}
		} else {
			Calendar checkInTime = CalendarUtils.getCalendarInstance();
			Calendar checkOutTime = (Calendar) checkInTime.clone();
			checkOutTime.add(Calendar.DAY_OF_MONTH, 1);
			HotelSearchParam searchParam = new HotelSearchParam();
			searchParam.CityID = null;
			searchParam.LowestPrice = 0;
			searchParam.HighestPrice = 0;
			searchParam.SearchType = 1;
			try {
				// Double.parseDouble throws on null or malformed text, as when only one coordinate
				// is null. The exception is logged and the search goes ahead with the default
				// latitude and longitude.
				searchParam.Latitude = Double.parseDouble(latitude);
				searchParam.Longitude = Double.parseDouble(longitude);
			} catch (Exception e) {
				LogWriter.logException(TAG, 1, e);
			}

			searchParam.IsPositioning = true;
			searchParam.MutilpleFilter = 1460;
			searchParam.Radius = 5000;// 周边酒店页设置搜索半径默认5000米
			searchParam.CheckInDate = checkInTime;
			searchParam.CheckOutDate = checkOutTime;
			User user = User.getInstance();
			if (user != null && user.isLogin()) {
				searchParam.CardNo = String.valueOf(user.getCardNo());
				searchParam.MemberLevel = User.getInstance().getUserLever();
			}
			Intent intent;
			try {
				intent = Mantis.getPluginIntent(activity,
						ActivityConfig.HotelListActivity.getPackageName(),
						ActivityConfig.HotelListActivity.getAction());
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				return;
			}
			intent.putExtra("search_type", 1);
			searchParam.IsAroundSale = false;
			intent.putExtra("HotelSearchParam",
					JSON.toJSONString(searchParam));
			activity.startActivity(intent);
		}

	}

	/**
	 * Passes the railway bonus amount and its soon-to-expire part from the last logged-in bonus
	 * reply. Its result returns under ACTIVITY_RAILWAY.
	 */
	public void gotoRailwayPage(Activity activity) {
		try {
			Intent intent = Mantis.getPluginMainIntent(
					activity,
					ActivityConfig.RailwaySearchActicvity.getPackageName(),
					ActivityConfig.RailwaySearchActicvity.getAction());
				intent.putExtra("activatedBonusAmt",
						railwayBonusAmt);
				intent.putExtra("soonExpireAmountFee",
						trainSoonExpireAmoutFee);

			activity.startActivityForResult(intent,
					RevisionHomeActivity.ACTIVITY_RAILWAY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// 计时计数
		EventReportTools.sendHomeBannerEvent("bannerId","RailwaySearchActicvity");
	}

	/**
	 * 跳转到特价酒店列表页
	 * 
	 * @param activity
	 * @param cityName
	 */
	public void gotoSpecialPriceHotelPage(Activity activity, String cityName) {
		Intent intent;
		try {
			intent = Mantis.getPluginIntent(activity,
					ActivityConfig.HotelSpecialPriceListActivity.getPackageName(),
					ActivityConfig.HotelSpecialPriceListActivity.getAction());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}
		intent.putExtra("search_type", 0);
		HotelSearchParam searchParam = new HotelSearchParam();
		searchParam.CityName = cityName;
		if (User.getInstance().isLogin()) {
			searchParam.CardNo = String.valueOf(User.getInstance().getCardNo());
		}
		searchParam.CityID = Utils.retriveCityId(activity, cityName);
		searchParam.Filter = 1;
		searchParam.MutilpleFilter = 1460;
		searchParam.IsAroundSale = false;
		searchParam.pageOpenEvent = AppConstants.NAVI_HOTEL_OFFPRICE_STATUS;
		if (activatedBonusAmt > 0.0) {
			intent.putExtra("hasHongBao", true);
		}
		intent.putExtra("HotelSearchParam",
				JSON.toJSONString(searchParam));
		activity.startActivityForResult(intent, ACTIVITY_LMHOTEL);
	}

	/**
	 * 跳转到 基本房型站 立即预订
	 * 
	 * @param activity
	 * @param hotelId
	 */
	public static void gotoHotelDetailPage(Activity activity, String hotelId) {
		Intent intent = null;
		try {
			intent = Mantis.getPluginIntent(activity,
					ActivityConfig.HotelDetailsActivity.getPackageName(),
					ActivityConfig.HotelDetailsActivity.getAction());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}
		intent.putExtra("type", 1);
		HotelInfoRequestParam hotelInfoParam = new HotelInfoRequestParam();
		hotelInfoParam.HotelId = hotelId;
		
		intent.putExtra("HotelInfoRequestParam",
				JSON.toJSONString(hotelInfoParam));
		intent.putExtra("orderEntrance", 1006);
		activity.startActivity(intent);
		
		// 计时计数
		EventReportTools.sendHomeBannerEvent("bannerId","HotelDetailsActivity");
	}

	/**
	 * 跳转到 基本房型站 立即预订(可以加上入离店和订单来源)
	 * 
	 * @param activity
	 * @param hotelId
	 * @param checkindate
	 * @param checkoutdate
	 * @param orderEntrance
	 */
	public static void gotoHotelDetailPage(Activity activity, String hotelId,
			String checkindate, String checkoutdate, int orderEntrance) {
		Intent intent = null;
		try {
			intent = Mantis.getPluginIntent(activity,
					ActivityConfig.HotelDetailsActivity.getPackageName(),
					ActivityConfig.HotelDetailsActivity.getAction());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}
		intent.putExtra("type", 1);
		HotelInfoRequestParam hotelInfoParam = new HotelInfoRequestParam();
		hotelInfoParam.HotelId = hotelId;
		Calendar checkin = CalendarUtils.getCalendarInstance();
		checkin.set(Integer.parseInt(checkindate.substring(0, 4)),
				Integer.parseInt(checkindate.substring(4, 6)) - 1,
				Integer.parseInt(checkindate.substring(6, 8)));
		// The check-out Calendar is cloned from the check-in one, so any fields set() does not
		// cover, such as the time of day, stay the same in both.
		Calendar checkout = (Calendar) checkin.clone();
		checkout.set(Integer.parseInt(checkoutdate.substring(0, 4)),
				Integer.parseInt(checkoutdate.substring(4, 6)) - 1,
				Integer.parseInt(checkoutdate.substring(6, 8)));
		hotelInfoParam.CheckInDate = checkin;
		hotelInfoParam.CheckOutDate = checkout;

		intent.putExtra("HotelInfoRequestParam",
				JSON.toJSONString(hotelInfoParam));
		intent.putExtra("orderEntrance", orderEntrance);
		activity.startActivity(intent);
		
		// 计时计数
		EventReportTools.sendHomeBannerEvent("bannerId","HotelDetailsActivity");
	}

	public static void gotoHotelPage(Activity activity) {
	}

	public static void gotoFlightPage(Activity activity) {
	}
	/**
	 * 通过插件跳转机票页面
	 * 
	 * @param activity
	 * @throws PackageManager.NameNotFoundException
	 */
	public static void gotoFlightPagePlugin(Activity activity)
			throws PackageManager.NameNotFoundException {
		Intent intent = Mantis.getPluginMainIntent(activity,
				ActivityConfig.FlightsSearchActivity.getPackageName(),
				ActivityConfig.FlightsSearchActivity.getAction());
		activity.startActivityForResult(intent,
				RevisionHomeActivity.ACTIVITY_FLIGHT);
	}
	/**
	 * 跳转到团购首页
	 * 
	 * @param activity
	 */
	private void gotoGrouponPage(Activity activity) {
		GrouponJumpUtils.startGrouponIndexPage(activity);
	}

	/**
	 * 跳转到新闻页
	 * 
	 * @param activity
	 */
	public static void gotoNewsActivity(Activity activity) {
		try {
			Intent intent = Mantis.getPluginIntent(activity,
					ActivityConfig.MyElongPersonEventActivity.getPackageName(),
					ActivityConfig.MyElongPersonEventActivity.getAction());
			activity.startActivity(intent);
		} catch (final PackageManager.NameNotFoundException e) {
			LogWriter.logException(TAG, "", e);
		}
		
		// 计时计数
		EventReportTools.sendHomeBannerEvent("bannerId","MyElongPersonEventActivity");
	}

	/**
	 * Like gotoRailwayPage but without bonus extras, and it throws when the plugin is missing so
	 * the caller can fall back.
	 */
	public static void gotoRailwayPagePlugin(Activity activity)
			throws PackageManager.NameNotFoundException {
		Intent intent = Mantis.getPluginMainIntent(activity,
				ActivityConfig.RailwaySearchActicvity.getPackageName(),
				ActivityConfig.RailwaySearchActicvity.getAction());
		activity.startActivityForResult(intent,
				RevisionHomeActivity.ACTIVITY_RAILWAY);
	}

	/**
	 * 用webview打开广告
	 * 
	 * @param activity
	 * @param url
	 */
	public static void gotoWebViewMessage(Activity activity, String url) {
		if (!Utils.isEmptyString(url)) {
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("title",
					activity.getString(R.string.news));
			intent.putExtra("url", url);
			activity.startActivityForResult(intent,
					RevisionHomeActivity.ACTIVITY_NEWS);
			// 计时计数
			EventReportTools.sendHomeBannerEvent("bannerId",url);
		}
	}

	/**
	 * Same as the two-argument version, but the caller picks the title and no banner event is
	 * sent.
	 */
	public static void gotoWebViewMessage(Activity activity, String url,
			String name) {
		if (!Utils.isEmptyString(url)) {
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("title", name);
			intent.putExtra("url", url);
			activity.startActivityForResult(intent,
					RevisionHomeActivity.ACTIVITY_NEWS);
		}
	}

	/**
	 * Current snow overlay. It is null until showSnowView creates it and is set back to null after
	 * the timed dismissal.
	 */
	private SnowPopupWindow snowPopupWindow;

	private HomePageAdsView mAdsView;

	private FlatternListView listView;

	private View view_home_list_top;

	private View view_home_list_bottom;

	private NestedScrollView sv_home_act;

	private HomeAdsEntity mHomeAdsEntity;

	private HomeBigModuleView mModuleViewHotel;

	private HomeBigModuleView mModuleViewApartment;

	private HomeBigModuleView mModuleViewSalePriceHotel;

	private HomeBigModuleView mModuleViewNearbyHotel;
	private HomeBigModuleView mModuleViewGlobalHotel;

	private HomeSmallModuleView mModuleViewClockHotel;

	private HomeSmallModuleView mModuleViewFlight;

	private HomeSmallModuleView mModuleViewTrain;

	private HomeSmallModuleView mModuleViewBusTicket;

	private HomeSmallModuleView mModuleViewUserCar;

	private HomeSmallModuleView mModuleViewTravelGuide;

	private HomeSmallModuleView mModuleViewGroupon;

	private HomeSmallModuleView mModuleViewFeedback;

	private Timer mCloudTimer;

	/**
	 * Last plugin list read by getPluginInfos, used by checkUpdate.
	 */
	private List<PluginInfo> listPlugins;

	/**
	 * Time in milliseconds of the last bonus refresh from onRestart, used to space refreshes at
	 * least 5 seconds apart.
	 */
	private long lastRequestRed;

	/**
	 * Main-thread handler that schedules the snow overlay steps.
	 */
	private Handler handler = new Handler();

	/**
	 * Returning false passes every message on to the handler's own handleMessage.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
	@Override
	protected void initContentView() {
		setContentView(R.layout.act_new_home);
	}
	
	/**
	 * Ads are shown before the holiday requests, and the switch message is posted last. That
	 * message needs s_handler, which onCreate creates first.
	 */
	protected void initViewAndData() {
		initAdsView();
		initView();
		showAds();

		getHolidayDes();

		getHolidayAndNames();
		// Coming from the guide screen posts the switch right away. Otherwise it is delayed by
		// 3000 ms.
		if (getIntent().getBooleanExtra("isFromGuid", false)) {
			s_handler.sendEmptyMessageDelayed(MESSAGE_SWITCH2HOME, 0);
		} else {
			s_handler.sendEmptyMessageDelayed(MESSAGE_SWITCH2HOME, 3 * 1000);
		}
	}

	/**
	 * Treats clicks within 1000 ms of the last accepted one as locked. Only an accepted click
	 * moves lastClickTime. Clicks at 0, 600 and 1200 ms: the first is accepted, the second is
	 * locked, and the third is accepted because 1200 - 0 > 1000.
	 */
	@Override
	public boolean isWindowLocked() {
        long current = SystemClock.elapsedRealtime();
		Log.d("time", "current - lastClickTime: "
				+ (current - lastClickTime) + ",current: " + current
				+ ",lastClickTime: " + lastClickTime);
		boolean isWindowLocked;
		if ((current - lastClickTime) > 1000) {
			lastClickTime = current;
			isWindowLocked = false;
		} else {
			isWindowLocked = true;
		}
		return isWindowLocked;

	}

	/**
	 * 登录成功后刷新红包信息
	 */
	public void loginSucceed() {
		if (User.getInstance() != null && User.getInstance().isLogin()) {
			initRedPacket();
		}
	}

	/**
	 * Every click passes the 1000 ms debounce before the view ID is read and the base handler
	 * runs. Tile cases record a tracking label and event, then choose an H5 page, an urgent
	 * fallback page, a plugin screen or a toast.
	 */
	@Override
	public void onClick(View v) {
		if (!isWindowLocked()) {
			final int id = v.getId();
			super.onClick(v);
			switch (id) {
			case R.id.home_zxing_open:
				Intent intent = new Intent(RevisionHomeActivity.this,
						CaptureActivity.class);
				// Started through the parent activity, so the scan result with QRCODE_FROM_TABHOME
				// goes to the parent, not to this activity.
				getParent().startActivityForResult(intent, QRCODE_FROM_TABHOME);
				break;
			case R.id.bt_home_activate_red_packet:
				User user = User.getInstance();
				if (user != null) {
					getCashAmountByBizType(user);
				}
				break;
			case R.id.bt_home_activate_login:
				Intent login = new Intent(RevisionHomeActivity.this,
						LoginActivity.class);
				getParent().startActivityForResult(login, LOGINACTIVITY);
				break;
			case R.id.home_module_hotel:
				TabHomeActivity.COUNTLY_ROOT_TEXT = "hotelgeneral";
				EventReportTools.sendHomeBlockEvent(2,
						AppConstants.NAVI_HOTEL_GENERAL_STATUS);
				PluginInfo info = mModuleViewHotel.getPluginInfo();
				if (info != null && info.getIsGoH5()) {
					gotoWebViewMessage(this, info.getGoH5Url(), "酒店预定");
					return;
				}
				// When the urgent hotel switch is on, a fixed web page is opened in place of the
				// hotel search plugin. The flight, train and groupon cases use the same pattern
				// with their own switches.
				if (AppConstants.isUrgentHotelOpen) {

					Intent intentUrgent = new Intent(RevisionHomeActivity.this,
							UrgentPageActivity.class);
					intentUrgent.putExtra("title", "酒店查询");
					intentUrgent.putExtra("url",
							"https://secure.travel.example/login/appembedded/urgenta?redirecturl=http%3A%2F%2Fm.travel.example%2Fhotel%2F%3Fref%3Durgenta");
					startActivity(intentUrgent);
				} else {

					try {
						Intent intent0 = Mantis.getPluginMainIntent(this,
								ActivityConfig.HotelSearchActivity.getPackageName(),
								ActivityConfig.HotelSearchActivity.getAction());
						startActivity(intent0);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				break;
			case R.id.home_module_global_hotel:
				try {
					Intent intent0 = Mantis.getPluginMainIntent(this,
							ActivityConfig.RevisionHomeActivity.getPackageName(),
							ActivityConfig.RevisionHomeActivity.getAction());
					startActivity(intent0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				break;
			case R.id.home_module_apartment:
				TabHomeActivity.COUNTLY_ROOT_TEXT = "apartment";
				EventReportTools.sendHomeBlockEvent(6,
						AppConstants.NAVI_APARTMENT_STATUS);
				PluginInfo pluginInfo = mModuleViewApartment.getPluginInfo();
				if (pluginInfo != null && pluginInfo.getIsGoH5()) {
					gotoWebViewMessage(this, pluginInfo.getGoH5Url(), "公寓");
					return;
				}
				gotoApartmentPage(this);
				break;
			case R.id.home_module_sale_price_hotel:
				TabHomeActivity.COUNTLY_ROOT_TEXT = "offprice";
				EventReportTools.sendHomeBlockEvent(3,
						AppConstants.NAVI_HOTEL_OFFPRICE_STATUS);
				PluginInfo pluginInfo_SalePriceHotel = mModuleViewSalePriceHotel
						.getPluginInfo();
				if (pluginInfo_SalePriceHotel != null
						&& pluginInfo_SalePriceHotel.getIsGoH5()) {
					gotoWebViewMessage(this, pluginInfo_SalePriceHotel.getGoH5Url(), "今日特价");
					return;
				}
				// Uses the located city for the sale-price list, and 北京 when location has given no
				// city name.
				String caID = BDLocationManager.getInstance().getCity();
				if (Utils.isEmptyString(caID)) {
					caID = "北京";
				}
				gotoSpecialPriceHotelPage(this, caID);
				break;
			case R.id.home_module_clock_hotel:
				TabHomeActivity.COUNTLY_ROOT_TEXT = "clockhotel";
				EventReportTools.sendHomeBlockEvent(4,
						AppConstants.NAVI_CLOCK_HOTEL);
				Intent intentWebview = new Intent(this, WebViewActivity.class);
				// A logged-in user's session token goes into the clock-hotel URL. The current time
				// is appended as randomId so each opened URL is different.
				String url = "";
				if (User.getInstance() != null && User.getInstance().isLogin()) {
					url = "https://m.travel.example/clockhotel/0101/"
							+ "nlist/?session_token="
							+ User.getInstance().getSessionToken() + "&randomId="
							+ System.currentTimeMillis() + "#neednear=1";
				} else {
					url = "http://m.travel.example/clockhotel/0101/" + "nlist/?randomId="
							+ System.currentTimeMillis() + "#neednear=1";
				}
				intentWebview.putExtra("isNeedHead", false);
				intentWebview.putExtra("url", url);
				startActivity(intentWebview);
				break;

			case R.id.home_module_flight:
				TabHomeActivity.COUNTLY_ROOT_TEXT = "flight";
				EventReportTools.sendHomeBlockEvent(7,
						AppConstants.NAVI_FLIGHT_STATUS);
				PluginInfo pluginInfo_Flight = mModuleViewFlight
						.getPluginInfo();
				if (pluginInfo_Flight != null && pluginInfo_Flight.getIsGoH5()) {
					gotoWebViewMessage(this, pluginInfo_Flight.getGoH5Url(), "机票");
					return;
				}
				if (AppConstants.isUrgentFlightOpen) {
					Intent intentUrgent = new Intent(RevisionHomeActivity.this,
							UrgentPageActivity.class);
					intentUrgent.putExtra("title",
							getString(R.string.flights_search));
					intentUrgent.putExtra("url",
							"https://secure.travel.example/login/appembedded/urgenta?redirecturl=http%3A%2F%2Fm.travel.example%2Fflight%2F%3Fref%3Durgenta");
					startActivity(intentUrgent);
				} else {
					// If the flight plugin is missing, the tile's H5 URL is used when one is
					// configured, and a toast is shown otherwise.
					try {
						gotoFlightPagePlugin(this);
					} catch (PackageManager.NameNotFoundException e) {
						if (pluginInfo_Flight != null
								&& !TextUtils.isEmpty(pluginInfo_Flight
										.getGoH5Url())) {
							gotoWebViewMessage(this,
									pluginInfo_Flight.getGoH5Url(), "机票");
						} else {
							Toast.makeText(this, R.string.plugin_start_error,
									Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			case R.id.home_module_train:
				TabHomeActivity.COUNTLY_ROOT_TEXT = "ticket";
				EventReportTools.sendHomeBlockEvent(8,
						AppConstants.NAVI_TICKET_STATUS);
				PluginInfo pluginInfo_Train = mModuleViewTrain.getPluginInfo();
				if (pluginInfo_Train != null && pluginInfo_Train.getIsGoH5()) {
					gotoWebViewMessage(this, pluginInfo_Train.getGoH5Url(), "火车票");
					return;
				}
				if (AppConstants.isUrgentTrainOpen) {
					Intent intentUrgent = new Intent(RevisionHomeActivity.this,
							UrgentPageActivity.class);
					intentUrgent.putExtra("title",
							getString(R.string.train_search_tile));
					intentUrgent.putExtra("url",
							"https://secure.travel.example/login/appembedded/urgenta?redirecturl=http%3A%2F%2Fm.travel.example%2Fhuoche%2F%3Fref%3Durgenta");
					startActivity(intentUrgent);
				} else {
					try {
						gotoRailwayPagePlugin(this);
					} catch (PackageManager.NameNotFoundException e) {
						if (pluginInfo_Train != null
								&& !TextUtils.isEmpty(pluginInfo_Train
										.getGoH5Url())) {
							gotoWebViewMessage(this,
									pluginInfo_Train.getGoH5Url(), "火车票");
						} else {
							Toast.makeText(this, R.string.plugin_start_error,
									Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			case R.id.home_module_bus_ticket:
				TabHomeActivity.COUNTLY_ROOT_TEXT = "bus";
				EventReportTools.sendHomeBlockEvent(11,
						AppConstants.NAVI_BUS_STATUS);
				PluginInfo pluginInfo_Bus = mModuleViewBusTicket.getPluginInfo();
				if (pluginInfo_Bus != null && pluginInfo_Bus.getIsGoH5()) {
					gotoWebViewMessage(this, pluginInfo_Bus.getGoH5Url(), "汽车票");
					return;
				}
				try {
					Intent intent0 = Mantis
							.getPluginMainIntent(
									this,
									ActivityConfig.BUSMainFragmentActivity.getPackageName(),
									ActivityConfig.BUSMainFragmentActivity
											.getAction());
					startActivity(intent0);
				} catch (PackageManager.NameNotFoundException e2) {
					if (pluginInfo_Bus != null
							&& !TextUtils.isEmpty(pluginInfo_Bus.getGoH5Url())) {
						gotoWebViewMessage(this, pluginInfo_Bus.getGoH5Url(),
								"汽车票");
					} else {
						Toast.makeText(this, R.string.plugin_start_error,
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.home_module_groupon:
				// When new groupon is off, this tile opens the exchange-rate screen, matching the
				// icon set by setGrouponViewToExchangeRate.
				if (!SPUtil.getInstance().isNewGroup(this)) {
					TabHomeActivity.COUNTLY_ROOT_TEXT = "exchangerate";
					EventReportTools.sendHomeBlockEvent(12,
							"exchangerate");
					Intent intent1 = new Intent(this,
							CurrencyWidgetActivity.class);
					startActivity(intent1);
				} else {
					PluginInfo pluginInfo_Groupon = mModuleViewGroupon
							.getPluginInfo();
					if (pluginInfo_Groupon != null
							&& pluginInfo_Groupon.getIsGoH5()) {
						gotoWebViewMessage(this, pluginInfo_Groupon.getGoH5Url(),
								"团购");
					} else {
						if (AppConstants.isUrgentGrouponOpen) {

							Intent intentUrgent = new Intent(
									RevisionHomeActivity.this,
									UrgentPageActivity.class);
							intentUrgent.putExtra("title",
									getString(R.string.group_hotel));
							intentUrgent.putExtra("url",
									"https://secure.travel.example/login/appembedded/urgenta?redirecturl=http%3A%2F%2Fm.travel.example%2Ftuan%2F%3Fref%3Durgenta");
							startActivity(intentUrgent);
						} else {
							gotoGrouponPage(this);
						}
					}
					// In the new-groupon branch the tracking label and event are set after
					// navigation has started.
					TabHomeActivity.COUNTLY_ROOT_TEXT = "newGroupon";
					EventReportTools.sendHomeBlockEvent(4,
							AppConstants.NAVI_NEWGROUPON_STATUS);
				}
				break;
			case R.id.home_module_user_car:
				TabHomeActivity.COUNTLY_ROOT_TEXT = "car";
				EventReportTools.sendHomeBlockEvent(9,
						AppConstants.NAVI_CAR_STATUS);
				PluginInfo pluginInfo_Car = mModuleViewUserCar.getPluginInfo();
				if (pluginInfo_Car != null && pluginInfo_Car.getIsGoH5()) {
					gotoWebViewMessage(this, pluginInfo_Car.getGoH5Url(), "用车");
					return;
				}

				try {
					Intent intent0 = Mantis.getPluginMainIntent(this,
							ActivityConfig.UseCarActivity.getPackageName(),
							ActivityConfig.UseCarActivity.getAction());
					startActivity(intent0);
				} catch (PackageManager.NameNotFoundException e1) {
					if (pluginInfo_Car != null
							&& !TextUtils.isEmpty(pluginInfo_Car.getGoH5Url())) {
						gotoWebViewMessage(this, pluginInfo_Car.getGoH5Url(),
								"用车");
					} else {
						Toast.makeText(this, R.string.plugin_start_error,
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.home_module_travel_guide:

				PluginInfo pluginInfo_TravelGuide = mModuleViewTravelGuide
						.getPluginInfo();
				if (pluginInfo_TravelGuide != null
						&& pluginInfo_TravelGuide.getIsGoH5()) {
					gotoWebViewMessage(this,
							pluginInfo_TravelGuide.getGoH5Url(), "目的地");

				} else {
					gotoWebViewMessage(this, AppConstants.URL_GONGLUE,
							getString(R.string.gonglue_title));
				}
				TabHomeActivity.COUNTLY_ROOT_TEXT = "local";
				EventReportTools.sendHomeBlockEvent(10,
						AppConstants.NAVI_TRAVELGUIDE_STATUS);
				break;
			case R.id.home_module_feedback:
				try {
					Intent intent2 = Mantis
							.getPluginIntent(
									this,
									ActivityConfig.FeedbackActivity.getPackageName(),
									ActivityConfig.FeedbackActivity.getAction());
					intent2.putExtra("isTab", false);
					startActivity(intent2);
				} catch (PackageManager.NameNotFoundException e) {
					LogWriter.logException(TAG, "", e);
				}
				TabHomeActivity.COUNTLY_ROOT_TEXT = "feedback";
				EventReportTools.sendHomeBlockEvent(13,
						AppConstants.NAVI_FEEDBACK_STATUS);
				break;
			case R.id.home_debug_server:
				popupDebugServerSelectWindow();
				break;
			}
		}
	}

	/**
	 * Setup order matters. The adapter must exist before initView binds the list. s_handler and
	 * mPref must exist before initViewAndData uses them. getPluginInfos must fill listPlugins
	 * before checkUpdate reads it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		s_instance = this;

		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		adapter = new HomeBottomAdsAdapter(cacheHomePageBottomAdvs, this);
		s_handler = new Handler(this);
		mPref = getSharedPreferences(FILE_NAME_HOMEPAGE_SHARED_PREFS, Context.MODE_PRIVATE);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Stops the restart service each time the home screen is created.
		stopService(new Intent(RevisionHomeActivity.this,
				ElongRestartService.class));
		BDLocationManager.getInstance().locate();
		initViewAndData();
		Log.d("home", "onCreate()");
		updateAccountInfo();
		// 实例化摇一摇
		initShakeListener();
		initRedPacket();
		getPluginInfos();
		// Registers the listener that re-reads plugins when cloud data changes. onDestroy removes
		// it.
		ElongCloudManager.getInstance(this).setDataChangeListener(
				changeListener);
		// 发现不是最新，检查并下载
		checkUpdate();
		startInitElongCloudTimer();
		// 外国酒店城市
		requestGlobalCityData();
	}

	/**
	 * Created when the activity is constructed, on the main thread, so configPluginInfos touches
	 * the tiles on the UI thread even when getPluginInfos is triggered from elsewhere.
	 */
	private Handler mCloudHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_WHAT_LIST_PLUGIN:
				List<PluginInfo> list = (List<PluginInfo>) msg.obj;
				if (list != null) {
					configPluginInfos(list);
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Cancels the cloud timer and drops the data-change listener so neither keeps calling into
	 * this destroyed instance.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mCloudTimer.cancel();
		ElongCloudManager.getInstance(this).setDataChangeListener(null);
		if (s_instance == this) {
			s_instance = null;
		}
	}

	/**
	 * 首页底部广告点击
	 */
	@Override
	public void onItemClick(android.widget.AdapterView<?> parent, View view,
			int position, long id) {
		final Info adv = cacheHomePageBottomAdvs.get(position);
		TabHomeActivity.COUNTLY_ROOT_TEXT = "adbanner2";
		Utils.handleAdvClick(RevisionHomeActivity.this, adv,
				adv.getJumpLink());
	}
	/**
	 * The back key is reported as unhandled without calling super, so this activity never finishes
	 * itself on back.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Handles only the home-ad reply here. It parses it into mHomeAdsEntity and a shared copy for
	 * the apartment screens, then caches and shows the top ads when the reply has no error.
	 */
	@Override
	public void onNetworkComplate(final Object... objects) {
		final int id = Integer.parseInt(objects[0].toString());
		final JSONObject obj = (JSONObject) objects[1];
		switch (id) {
		case JSONTASK_GET_HOMEPAGE_ADS:
			if (obj != null) {
				mHomeAdsEntity = JSON.parseObject(obj.toString(),
						HomeAdsEntity.class);
				if (mHomeAdsEntity != null) {
					ApartmentAds.homeAds = JSON.parseObject(obj.toString(),
							HomeAdsEntity.class);
					if (!mHomeAdsEntity.getIsError()) {
						List<Info> arounds = mHomeAdsEntity.getArounds();
						if (arounds != null) {
							cacheHomePageAdvs = arounds;
							Log.d("adv", "onTaskPostExecute() cacheAdvs: "
									+ cacheHomePageAdvs);
							Utils.saveObject("/data/data/com.velralio.hotel.ui/cache//arounds_plugin",
									cacheHomePageAdvs);
							mPref.edit()
									.putLong(
											"advCacheTime",
											CalendarUtils
													.getCalendarInstance()
													.getTimeInMillis()).commit();

							mAdsView.invalidateAdsWithReadAds(arounds);
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Pauses the ad carousel and stops shake detection. onResume undoes both.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mAdsView != null) {
			mAdsView.onPause();
		}
		if (mShakeListener != null) {
			mShakeListener.stop();
		}
	}

	public void onProviderDisabled(String provider) {

	}

	public void onProviderEnabled(String provider) {

	}

	/**
	 * Downloads new ads only once the 30-minute cache window has passed, and first resets the
	 * timestamp so other checks see the cache as fresh.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		Calendar cal = CalendarUtils.getCalendarInstance();
		cal.setTimeInMillis(mPref.getLong("advCacheTime", CalendarUtils
				.getCalendarInstance().getTimeInMillis()));
		// 设置缓存上限30分钟
		cal.add(Calendar.MINUTE, 30);
		if (!cal.after(CalendarUtils.getCalendarInstance())) {
			mPref.edit()
					.putLong("advCacheTime", CalendarUtils
							.getCalendarInstance().getTimeInMillis()).commit();
			downloadAdsInfo();
		}

		long current = System.currentTimeMillis();

		// 距上次请求超过5秒或未登录时重新请求红包
		if (current - lastRequestRed > 1000 * 5 || !User.getInstance().isLogin()) {
			lastRequestRed = current;
			activatedBonusAmt = 0;
			soonExpireAmountFee = 0;
			amountSum = 0;
			railwayBonusAmt = 0;
			initRedPacket();
		}
		// Once the bonus flag is verified for a logged-in user, both red-packet panels stay
		// hidden.
		if (AppConstants.HONGBAO_ISVERIFIED && User.getInstance().isLogin()) {
			ll_home_red_packet.setVisibility(View.GONE);
			ll_home_red_packet_unlogin.setVisibility(View.GONE);
		}
	}

	/**
	 * Restarts the carousel and shake detection, and shows the snow overlay when that switch is
	 * on.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (mAdsView != null) {
			mAdsView.onResume();
		}
		if (mShakeListener != null) {
			mShakeListener.start();
		}
		if (AppConstants.isShowSnowFlower) {
			showSnowView();
		}

	}

	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * Stops location updates before the base class handles stopping.
	 */
	@Override
	protected void onStop() {
		BDLocationManager.getInstance().stopLocation();
		super.onStop();
	}

	/**
	 * Only results of type 0 are handled here. Every result still goes on to the base class
	 * afterwards.
	 */
	@Override
	public void onTaskPostExecute(BaseAsyncTask task, Object data) {
		int tag = task.getType();
		int taskId = task.getId();
		if (tag == 0) {
			switch (taskId) {
			case JSONTASK_GET_DATEPICKER_HOLIDAYDES:
				if (data != null) {
					GetStatutoryHoliday holidayInfo = JSON.parseObject(
							data.toString(), GetStatutoryHoliday.class);
					if (!holidayInfo.IsError && holidayInfo.statutoryHoliday != null
							&& holidayInfo.statutoryHoliday.size() > 0) {
						boolean canCache = true;
						// The descriptions are cached only if every entry has status 1 or 2 and a
						// non-empty description and date. One bad entry skips the save, and since
						// the save time is not updated, the next launch asks again.
						for (GetStatutoryHoliday.StatutoryHoliday h : holidayInfo.statutoryHoliday) {
							if ((h.status != 1 && h.status != 2)
									|| StringUtils.isEmpty(h.statusDes)
									|| StringUtils
											.isEmpty(h.holidayWorkdayDate)) {
								canCache = false;
								break;
							}
						}
						if (canCache) {
							Utils.saveStringData(
									"/data/data/com.velralio.hotel.ui/cache//datepickerholidaydes",
									JSONArray.toJSONString(holidayInfo.statutoryHoliday));
							mPref.edit()
									.putLong("holidayDesSaveTime",
											System.currentTimeMillis())
									.commit();
						}
					}
				}
				break;
			case JSONTASK_GET_HOMEPAGE_ADS:
				if (data != null) {
					mHomeAdsEntity = JSON.parseObject(data.toString(),
							HomeAdsEntity.class);
					ApartmentAds.homeAds = JSON.parseObject(data.toString(),
							HomeAdsEntity.class);
					if (!mHomeAdsEntity.getIsError()) {
						List<Info> arounds = mHomeAdsEntity.getArounds();
						if (arounds != null) {
							cacheHomePageAdvs = arounds;
							Log.d("adv", "onTaskPostExecute() cacheAdvs: "
									+ cacheHomePageAdvs);
							Utils.saveObject("/data/data/com.velralio.hotel.ui/cache//arounds_plugin",
									cacheHomePageAdvs);
							mPref.edit()
									.putLong(
											"advCacheTime",
											CalendarUtils
													.getCalendarInstance()
													.getTimeInMillis()).commit();
							mAdsView.invalidateAdsWithReadAds(arounds);
						}
						
						List<Page> pages = mHomeAdsEntity.getPages();
						if(pages!=null)
						{
							// Goes through the page groups by key. HomePage feeds the bottom list,
							// and HotelList, SplashScreen and FindlHotelIndexPage each go to their
							// own cache file. The flag stays true when no SplashScreen group
							// arrives, and the splash cache is then set to null.
							boolean isCacheSplash = true;
							for (Page page : pages) {
								String key = page.getKey();
								if ("HomePage".equals(key))// 首页广告
								{
									// If no HomePage group arrives, the bottom list keeps whatever
									// it held before, such as the cached ads.
									cacheHomePageBottomAdvs = page.getInfos();
								} else if ("HotelList".equals(key))// 列表页广告
								{
									Utils.saveStringData(
											"/data/data/com.velralio.hotel.ui/cache/hotellistpages",
											JSONArray.toJSONString(page.getInfos()));
								}
					
								else if ("SplashScreen".equals(key))// 闪屏
								{
									Utils.saveObject("/data/data/com.velralio.hotel.ui/cache//splashscreenpages",
											page.getInfos());
									isCacheSplash = false;
								}
								else if ("FindlHotelIndexPage".equalsIgnoreCase(key)) {
									Utils.saveObject(
											"/data/data/com.velralio.hotel.ui/cache//discoveryHotelAdv",
											page.getInfos());
								}
							}
							// 闪屏
							if (isCacheSplash) {
								// 空数据 缓存去掉
								Utils.saveObject("/data/data/com.velralio.hotel.ui/cache//splashscreenpages", null);
							}
							// A non-empty bottom list is shown and saved to disk. An empty or
							// missing one hides the list and both of its divider views.
							if (cacheHomePageBottomAdvs != null
									&& cacheHomePageBottomAdvs.size() > 0) {
				
								adapter.setInfos(cacheHomePageBottomAdvs);
								adapter.notifyDataSetChanged();
								listView.setVisibility(View.VISIBLE);
								view_home_list_top.setVisibility(View.VISIBLE);
								view_home_list_bottom.setVisibility(View.VISIBLE);
								// 保存数据
								Utils.saveObject("/data/data/com.velralio.hotel.ui/cache//pages_plugin",
										cacheHomePageBottomAdvs);
				
							} else {
								view_home_list_top.setVisibility(View.GONE);
								view_home_list_bottom.setVisibility(View.GONE);
								listView.setVisibility(View.GONE);
							}
						}
					}
				}
			}
		}
		super.onTaskPostExecute(task, data);
	}
	/**
	 * Index 0 to 4 sets the matching server URL. A larger index, as with the sixth "custom" row at
	 * index 5, opens a text input in its place. A value that cannot be read as an int becomes 0.
	 */
	@Override
	public void onValueSelected(int tag, Object... values) {
		final String[] servers = {
				"http://api.travel.example/",
				"http://10.35.45.84/",
				"http://192.168.9.28/",
				"http://192.168.14.206/",
				"http://192.168.14.140/",
		};
		// 服务器选择
		m_selectServerIndex = Utils.convertToInt(values[0], 0);
		if (m_selectServerIndex > servers.length - 1) {
			Utils.popupValueInputWindow(this, 0, getString(R.string.debug_server));
		} else {
			Utils.setServerURL(servers[m_selectServerIndex]);
		}
    }
	/**
	 * Reads IsError from the result once, and every task id below reuses it. A null result skips
	 * all cases.
	 */
	@Override
	protected void processTask(BaseAsyncTask task, Object result) {
		if (result!=null) {
			JSONObject jsonObject = (JSONObject) result;
			boolean isError = jsonObject.getBooleanValue("IsError");

			switch (task.getId()) {
			case JSONTASK_GETSKIPGLOBALHOTELCITYLIST:
				if (result != null) {
					GetSkipGlobalHotelCityListResp gschResp = JSON.parseObject(
							result.toString(),
							GetSkipGlobalHotelCityListResp.class);
					saveGlobalHotelCityData(gschResp);
				}
				break;
			// Task id 27 expects access and refresh tokens. When both are present, it opens a web
			// view whose URL is built from the task's "redirecturl" extra and the tokens, titled
			// by "redirecttitle".
			case 27:
				if (checkNetworkResponse(result, this, task)) {
					JSONObject obj = (JSONObject) result;
					if (obj.getBooleanValue("IsError")) {
						Utils.showInfo(this, null,
								obj.getString("ErrorMessage"));
						break;
					}
					String accessToken = obj.getString("AccessToken");
					String refreshToken = obj.getString("RefreshToken");
					if (!Utils.isEmptyString(accessToken) && !Utils.isEmptyString(refreshToken)) {
						final String title = String.valueOf(task
								.getExtraData("redirecttitle"));
						final String rejectUrl = TabHomeActivity
								.getRejectUrl(String.valueOf(task
										.getExtraData("redirecturl")), refreshToken, accessToken);
						TabHomeActivity.startWebView(RevisionHomeActivity.this,
								rejectUrl, title);
					} else {
						Utils.showInfo(this, null, "无法获取服务地段信息，请重试");
					}

				}
				break;
			case ASYNCTASKID_GETCLOUD:
				if (result != null) {
					try {
						final ElongCloudResponse mElongCloudResponse = JSON
								.parseObject(result.toString(),
										ElongCloudResponse.class);
						// The upload flag turns off version reporting in later initElongCloud
						// calls, even when the reply carries no cloud info.
						if (mElongCloudResponse.isUploadFlag()) {
							ElongCloudManager.getInstance(this)
									.setNeedSendPluginVersion(false);
						}
						if (mElongCloudResponse == null
								|| mElongCloudResponse.isIsError()
								|| mElongCloudResponse.getCloudInfos() == null
								|| mElongCloudResponse.getCloudInfos().size() <= 0) {
							break;
						}
						// handleResponse runs on a new background thread, so the UI thread does
						// not wait for it. Any later plugin changes come back through the
						// data-change listener and mCloudHandler.
						new Thread() {
							@Override
							public void run() {
								ElongCloudManager.getInstance(
										RevisionHomeActivity.this)
										.handleResponse(mElongCloudResponse);
							};
						}.start();

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case TASK_ID_ExistPaymentPassword:
				if (!isError) {
					boolean existPassword = jsonObject
							.getBooleanValue("ExistPaymentPassword");
					User.getInstance().setHasSetPwdForCashAccount(
							existPassword);

					// With no payment password, the user is sent to set one first. Otherwise the
					// recharge page opens with amountSum as the bonus amount.
					if (!existPassword) {
						Intent intent;
						try {
							intent = Mantis.getPluginIntent(
									this,
									ActivityConfig.MyElongCashSetPwdActivity.getPackageName(),
									ActivityConfig.MyElongCashSetPwdActivity.getAction());
							intent.putExtra("isFromRecharge", true);
							startActivityForResult(intent, MYELONGCASHSETPWDACTIVITY);
						} catch (PackageManager.NameNotFoundException e) {
							LogWriter.logException(TAG, "", e);
						}

					} else {
						Intent intent2;
						try {
							intent2 = Mantis.getPluginIntent(
									this,
									ActivityConfig.MyElongCashRechargeActivity.getPackageName(),
									ActivityConfig.MyElongCashRechargeActivity.getAction());
							intent2.putExtra("tabtype", 0);
							intent2.putExtra("activatedBonusAmt", amountSum);
							startActivityForResult(intent2, MYELONGCASHRECHARGEACTIVITY);
						} catch (PackageManager.NameNotFoundException e) {
							LogWriter.logException(TAG, "", e);
						}
					}
				}
				break;
			case TASK_ID_CHECKELIGIBLEFORBONUS:
				if (!isError) {
					boolean secondStep = jsonObject
							.getBooleanValue("hasPrivilege");
					// For logged-out users, hasPrivilege shows the log-in panel with a zoom
					// animation, only if it is not already on screen. The logged-in bonus UI is
					// hidden either way.
					if (secondStep) {
						if (!ll_home_red_packet_unlogin.isShown()) {
							ll_home_red_packet_unlogin
									.setVisibility(View.VISIBLE);
							Animation ani = AnimationUtils.loadAnimation(this,
									R.anim.home_zoom);
							ll_home_red_packet_unlogin.startAnimation(ani);
						}
					}
					mModuleViewHotel.showDetail(false);
					ll_home_red_packet.setVisibility(View.GONE);
					mModuleViewTrain.showRedPacketMark(false);
				}
				break;
			case TASK_ID_CHECKELIGIBLEFORBONUSLOGIN:
				if (!isError) {
					HongbaoEntity mHongbaoEntity = HongbaoUtils
							.handleBonus(jsonObject);
					List<UnactiveBonusRecord> unactiveBonusRecords = mHongbaoEntity
							.getUnactiveBonusRecords();
					List<ActiveBonusRecord> activeBonusRecords = mHongbaoEntity
							.getActiveBonusRecords();
					// All totals are reset before summing, so a refresh never adds onto amounts
					// from a previous reply.
					activatedBonusAmt = 0;
					amountSum = 0;
					soonExpireAmountFee = 0;
					trainSoonExpireAmoutFee = 0;
					railwayBonusAmt = 0;
					if (activeBonusRecords != null) {
						for (int i = 0; i < activeBonusRecords.size(); i++) {
							ActiveBonusRecord mActiveBonusRecord = activeBonusRecords
									.get(i);
							String backType = mActiveBonusRecord
									.getRechargeType();
							// Type 103098 appears in both groups, so it counts toward the hotel
							// and railway totals. Records of type 103098 for 10 and 103095 for 5
							// give activatedBonusAmt 10, railwayBonusAmt 15 and amountSum 15.
							if ("103098".equals(backType)
									|| "103094".equals(backType)
									|| "103093".equals(backType)
									|| "103092".equals(backType)) {
								activatedBonusAmt += mActiveBonusRecord
										.getAmountFee();
								soonExpireAmountFee += mActiveBonusRecord
										.getSoonExpireAmountFee();
							}
							if ("103095".equals(backType)
									|| "103098".equals(backType)) {
								railwayBonusAmt += mActiveBonusRecord
										.getAmountFee();
								trainSoonExpireAmoutFee += mActiveBonusRecord
										.getSoonExpireAmountFee();
							}
							amountSum += mActiveBonusRecord.getAmountFee();
						}
					}
					if (railwayBonusAmt > 0) {
						mModuleViewTrain.showRedPacketMark(true);
					}else {
						mModuleViewTrain.showRedPacketMark(false);
					}
					if (unactiveBonusRecords != null
							&& unactiveBonusRecords.size() > 0) {
						double AmountFee = 0;
						for (int i = 0; i < unactiveBonusRecords.size(); i++) {
							UnactiveBonusRecord unactiveBonusRecord = unactiveBonusRecords
									.get(i);
							double aeb = (double) unactiveBonusRecord
									.getAmountFee();
							AmountFee = AmountFee + aeb;
						}
						if (AmountFee > 0) {
							if (!ll_home_red_packet.isShown()) {
								ll_home_red_packet.setVisibility(View.VISIBLE);
								Animation ani = AnimationUtils.loadAnimation(
										this, R.anim.home_zoom);
								ll_home_red_packet.startAnimation(ani);
							}
							// Whole amounts are shown without a decimal, so 12.0 becomes "￥12",
							// while 12.5 stays "￥12.5".
							if ((int) AmountFee == AmountFee) {
								tv_home_red_packet_num.setText("￥" + (int)AmountFee);
							} else {
								tv_home_red_packet_num.setText("￥" + AmountFee);
							}
						} else {
							ll_home_red_packet.setVisibility(View.GONE);
						}

					} else {
						ll_home_red_packet.setVisibility(View.GONE);
					}
					// The hotel tile text uses the integer part of the total, so 12.5 is shown as
					// 12.
					if (activatedBonusAmt > 0) {
						mModuleViewHotel.showDetail(true);
						mModuleViewHotel.setDetail("您有￥"
								+ (int) activatedBonusAmt + "红包可用");
					} else {
						mModuleViewHotel.showDetail(false);
					}
					ll_home_red_packet_unlogin.setVisibility(View.GONE);
				}
			default:
				break;
			}
		}
	}
	/**
	 * 根据是否启用新团购，显示团购或汇率入口
	 */
	public void setGrouponViewToExchangeRate() {
		if (SPUtil.getInstance().isNewGroup(this)) {
			mModuleViewGroupon.setmIvIcon(R.drawable.home_icon_groupon);
			mModuleViewGroupon.setmTvTitle(getString(R.string.home_group));
		} else {
			mModuleViewGroupon.setmIvIcon(R.drawable.home_icon_exrate);
			mModuleViewGroupon.setmTvTitle(getString(R.string.home_exrate));
		}

	}
	/**
	 * Re-reads the plugin list whenever the cloud manager reports new data. The list then goes
	 * through mCloudHandler to the tiles.
	 */
	CloudDataChangeListener changeListener = new CloudDataChangeListener() {

		@Override
		public void onDataChange() {
			getPluginInfos();
		}
	};

	/**
	 * 雪花
	 */
	private boolean isShowed = false;

	/**
	 * 显示雪花Layout 显示在Window的最顶层
	 */
	public void showSnowView() {
		if (snowPopupWindow != null && snowPopupWindow.isShowing()) {
			return;
		}
		if (isShowed) {
			return;
		}

		snowPopupWindow = new SnowPopupWindow(this);
		snowPopupWindow.showAtLocation(getWindow().getDecorView(),
				Gravity.TOP, 0, getWindow().getDecorView()
						.getTop());
		isShowed = true;
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				snowPopupWindow.addSnows(16);
			}
		}, 2000);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				snowPopupWindow.addSnows(16);
			}
		}, 4000);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				snowPopupWindow.addSnows(16);
			}
		}, 6000);
		// Leaves the overlay up if the user clicked it, and only clears the field after dismissing
		// it.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (snowPopupWindow != null && snowPopupWindow.isShowing()
						&& !snowPopupWindow.isClick()) {
					snowPopupWindow.dismiss();
					snowPopupWindow = null;
				}
			}
		}, 10000);

	}
}
