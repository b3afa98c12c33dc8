/*
 * Hosts the app's home screen: a bottom radio group of four tabs (home, find hotel, customer
 * service, my account) whose checked button drives setCurrentItem, which hides every tab page and
 * then adds or shows the chosen one. Platform fragments go through one FragmentManager
 * transaction, while Flutter pages from Router services go through the support manager. Start-up
 * runs onCreate, then a handler message that calls switch2Home and preLoadData to fire network
 * requests. Replies come back by task id through processTask, onNetworkComplate and
 * onTaskPostExecute, which fill static order counts and red marks that other screens read. Static
 * goto* helpers build plugin or web-view intents for other activities, and a debug-only overlay
 * plus debug pop-ups change servers, logs and location.
 */
package com.velralio.activity.others;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.BaseFragment;
import com.dp.android.elong.FragmentConfig;
import com.dp.android.elong.Globals;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONHttpJavaThread;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.QrCodeJump;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.elong.mantis.ResMantis;
import com.velralio.comp_service.router.Router;
import com.velralio.comp_service.service.IFragmentService;
import com.velralio.lib.common.support.service.flutter.ICustomerService;
import com.velralio.lib.common.support.service.flutter.IDiscoverService;
import com.dp.android.elong.wxapi.WXSharedPreferencesTools;
import com.dp.android.ui.CustomDialogBuilder;
import com.dp.elong.mipush.ElongMessageManager;
import com.velralio.activity.myelong.DiscoveryHotelActivity;
import com.velralio.cloud.ElongCloudManager;
import com.velralio.cloud.entity.CloudInfo;
import com.velralio.cloud.entity.ElongCloudResponse;
import com.velralio.cloud.entity.PluginInfo;
import com.velralio.countly.EventReportTools;
import com.velralio.entity.GPSPoint;
import com.velralio.entity.MessageBoxItem;
import com.velralio.entity.NetLogReport;
import com.velralio.entity.hotel.HotelInfoRequestParam;
import com.velralio.entity.hotel.HotelSearchParam;
import com.velralio.fragment.DiscoveryHotelFragment;
import com.velralio.fragment.MyElongFragment;
import com.velralio.fragment.NewElongCustomerServicesFragment;
import com.velralio.hotel.ui.R;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.interfaces.FragmentOnRestartListener;
import com.velralio.interfaces.HttpResponseHandler;
import com.velralio.interfaces.IHomeBoutiqueListener;
import com.velralio.interfaces.IMVTConfigChangeListener;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.interfaces.TabDataChangeListener;
import com.velralio.mobile.plugin.hr.ActivityStackManager;
import com.velralio.myelong.usermanager.User;
import com.velralio.ui.TestFloatView;
import com.velralio.location.LngAndLatEntity;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.Debug;
import com.velralio.utils.ElongRestartService;
import com.velralio.utils.FileUtil;
import com.velralio.utils.MVTTools;
import com.velralio.utils.NetUtils;
import com.velralio.utils.ScreenShot;
import com.velralio.utils.ShakeListener;
import com.velralio.utils.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements Callback for s_handler messages, IValueSelectorListener for the debug pick-lists,
 * HttpResponseHandler for replies of JSONHttpJavaThread requests, and OnCheckedChangeListener for
 * the four bottom tab buttons.
 */
public class TabHomeActivity extends BaseActivity implements Callback,
		IValueSelectorListener, HttpResponseHandler,
		OnCheckedChangeListener
{
	public final static String TAG = "HomeActivity";

	/**
	 * Tab indexes 0 to 3; they match the order of mRadioButtons (tags "radio_button0" to
	 * "radio_button3"), the value kept in currentItem and the cases of setCurrentItem and
	 * toTabRecordPoint.
	 */
	private static final int TABHOME_HOME = 0;

	private static final int TABHOME_FIND_HOTEL = 1;

	private static final int TABHOME_CUSTOMER_SERVICE = 2;

	private static final int TABHOME_MYELONG = 3;

	/**
	 * Rewritten by toTabRecordPoint to the name of the tab last shown ("home", "discover",
	 * "callus" or "usercenter").
	 */
	public static String COUNTLY_ROOT_TEXT = "home";

	public static String MVT_ROOT_TEXT = "home";

	/**
	 * Set as the first step of onCreate; showVirtualLocationDialog uses it as its context, and
	 * other screens reach the activity through it.
	 */
	public static TabHomeActivity s_instance;

	/**
	 * Created in onCreate with this activity as its Callback, so MESSAGE_SWITCH2HOME lands in
	 * handleMessage, and posted runnables run on the main thread after the current lifecycle call
	 * returns.
	 */
	private static Handler s_handler;

	/**
	 * Order counts filled from the getAboutHotelOrderNum reply in processTask and reset to 0 in
	 * onStart when nobody is logged in; pending-payment plus comment counts feed the my-account
	 * red mark.
	 */
	public static int baseNum = 0;

	public static int hotelPendingPaymentOrderNum = 0;

	public static int hotelBackOrderNum = 0;

	public static int hotelCommentOrderNum = 0;

	/**
	 * Set in processTask from the discover update-time reply; refreshRedDotStatus reads it to show
	 * or hide the red dot.
	 */
	public static boolean NEED_REFRESH_DISCOVERY_LIST = false;

	public static final String KEY_PREF_SCROLL_AUTO_MOVE_ONCREATE_CASE = "scroll_auto_move_oncreate";

	public static final String KEY_PREF_SCROLL_AUTO_MOVE_FROM_CHANNEL_CASE = "scroll_auto_move_from_addChannel";

	private WindowManager mWm;

	private TestFloatView mTestFloatView;

	/**
	 * Opened in onCreate on the "homepage" preference file; static so other classes can read the
	 * home settings.
	 */
	public static SharedPreferences mPref;

	public static final String PREF_KEY_CHANNEL_IN_HOME = "channel_in_home";

	public static final String PREF_KEY_ALL_CHANNEL_ORDER = "all_channel_order";

	public final static String FILE_NAME_HOMEPAGE_SHARED_PREFS = "homepage";

	/**
	 * Task id of the cloud-configuration request sent by initElongCloud; processTask matches the
	 * reply by it.
	 */
	private static final int ASYNCTASKID_GETCLOUD = 301;

	public static final String kEY_ADD_MODULE_ALREAD_CLICKED = "add_module_already_clicked";

	/**
	 * Static so the static refreshRedDotStatus can reach it; assigned in onCreate. Both the
	 * discover-update dot and the unfinished-order count toggle its visibility, so the last caller
	 * wins.
	 */
	private static TextView unfinishedOrderNumberView;

	/**
	 * Started in onResume and stopped in onPause, in each case only when it is not null.
	 */
	private ShakeListener mShakeListener;

	/**
	 * 跳转到周边酒店首页时选中的tab
	 */
	private int findHotelTab;

	/**
	 * 是否跳转到周边酒店首页
	 */
	private boolean isGotoFindhotel;

	/**
	 * Request code whose result onActivityResult checks for the "isElong" and "isValidate" extras.
	 */
	public static final int QRCODE_FROM_TABHOME = 30;

	/**
	 * Registered in onCreate for the local broadcast "com.velralio.android.home.REFRESH_UNTRIPE"
	 * and unregistered in onDestroy; each broadcast asks the server for fresh order counts.
	 */
	private class CloseReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			getAboutHotelOrderNum();
		}

	};

	private BroadcastReceiver mBroadcastReceiver;

	/**
	 * Binds the stored push id to the logged-in card number. onStart calls it while
	 * AppConstants.isBindUserPush is false, and the JSONTASK_BIND_PUSH reply in processTask sets
	 * that flag on success, so later starts skip it. With no push id or no login nothing is sent.
	 */
	private void BindUserPush()
	{
		String phoneId = Utils.getPushIDFromLocal();
		if (!TextUtils.isEmpty(phoneId) && User.getInstance().isLogin())
		{
			JSONObject pPublicJSONObject;
			try
			{
				pPublicJSONObject = JSONInterfaceManager.getPostRequestParams();
				// ClientType and DeviceId are copied from the request's own "Header" object into
				// the top level of the body.
				JSONObject header = (JSONObject) pPublicJSONObject
						.get("Header");
				pPublicJSONObject.put("UserId", User.getInstance()
						.getCardNo());
				pPublicJSONObject.put("PushId", phoneId);
				pPublicJSONObject.put("ClientType", header.get("ClientType"));
				pPublicJSONObject.put("DeviceId", header.get("DeviceId"));
				pPublicJSONObject.put("AppType", "3");
				pPublicJSONObject.put("TokenType", "6");

				// Runs asynchronously; the reply comes back to processTask under
				// JSONTASK_BIND_PUSH.
				addRunningTask(JSONAsyncTask.execTask(this,
						JSONTASK_BIND_PUSH, AppConstants.SERVER_URL_USER,
						"bindUserPush", pPublicJSONObject, this,
						0, 1));
			}
			catch (JSONException e)
			{
				LogWriter.logException(TAG, "", e);
			}

		}

	}

	/**
	 * Sends the app-open statistic on a plain thread with task id 0. onNetworkComplate has no case
	 * for 0, so the reply is dropped. A JSONException while filling fields is only logged, and the
	 * request still goes out with whatever fields were set.
	 */
	private void SendOpenStatistics()
	{
		JSONObject pPublicJSONObject;
		pPublicJSONObject = JSONInterfaceManager.getPostRequestParams();
		try
		{
			pPublicJSONObject.put("OpenStatus", 1);
			pPublicJSONObject.put("IsOpen", true);
			pPublicJSONObject.put("IsShieldLog", false);
		}
		catch (JSONException e)
		{
			LogWriter.logException(TAG, "", e);
		}
		new JSONHttpJavaThread(0, AppConstants.SERVER_URL_MTOOLS,
				"openStatistics", pPublicJSONObject, this,
				JSONHttpJavaThread.Method.POST).start();

	}

	/**
	 * Opens AddChannelActivity with request code RESULT_FIRST_USER (1); on RESULT_OK,
	 * onActivityResult reads the "id" extra and reports those ids through
	 * sendMyPacketLogInfoToServer.
	 */
	public static void gotoCustomActivity(Activity activity)
	{
		Intent intent = new Intent();
		intent.setClass(activity, AddChannelActivity.class);
		activity.startActivityForResult(intent, Activity.RESULT_FIRST_USER);
		EventReportTools.sendHomeBannerEvent("bannerId",
				"AddChannelActivity");

	}

	/**
	 * Same as the Activity overload; a TabHomeActivity argument picks this one, so the result
	 * lands in this class's onActivityResult.
	 */
	public static void gotoCustomActivity(TabHomeActivity tabHomeActivity)
	{
		Intent intent = new Intent();
		intent.setClass(tabHomeActivity, AddChannelActivity.class);
		tabHomeActivity.startActivityForResult(intent,
				Activity.RESULT_FIRST_USER);
		EventReportTools.sendHomeBannerEvent("bannerId",
				"AddChannelActivity");
	}

	/**
	 * Starts the flight search plugin with request code RESULT_FIRST_USER, the same code
	 * onActivityResult uses for the channel page. When the plugin intent cannot be built, the
	 * error is logged and the banner event is not sent.
	 */
	public static void gotoFlightPage(Activity activity)
	{
		try
		{
			Intent intent = Mantis.getPluginIntent(activity, RouteConfig.FlightsSearchActivity.getPackageName(), RouteConfig.FlightsSearchActivity.getAction());
			activity.startActivityForResult(intent, Activity.RESULT_FIRST_USER);
			EventReportTools.sendHomeBannerEvent("bannerId",
					"FlightsSearchActivity");
		}
		catch (NameNotFoundException e)
		{
			LogWriter.logException(TAG, -2, e);
		}

	}

	/**
	 * RESULT_FIRST_USER is 1, so the request code here is 0. The banner event sits outside the
	 * try, so it is reported even when the plugin intent could not be built.
	 */
	public static void gotoHotelPage(Activity activity)
	{
		try
		{
			Intent intent = Mantis.getPluginIntent(activity,
					RouteConfig.HotelSearchActivity.getPackageName(), RouteConfig.HotelSearchActivity.getAction());
			activity.startActivityForResult(intent,
					Activity.RESULT_FIRST_USER - 1);
		}
		catch (NameNotFoundException e)
		{
			LogWriter.logException(TAG, -2, e);
		}
		EventReportTools.sendHomeBannerEvent("bannerId",
				"HotelSearchActivity");
	}

	/**
	 * Opens hotel details for one hotel with no dates; if the plugin intent cannot be built it
	 * returns before starting anything or sending the event.
	 */
	public static void gotoHotelDetailPage(Activity activity, String hotelId)
	{

		Intent pluginIntent = null;
		try
		{
			pluginIntent = Mantis.getPluginIntent(activity,
					RouteConfig.HotelDetailsActivity.getPackageName(),
					RouteConfig.HotelDetailsActivity.getAction());
		}
		catch (NameNotFoundException e)
		{
			e.printStackTrace();
			return;
		}

		// The request parameters travel as a fastjson string under "HotelInfoRequestParam"; the
		// details plugin must parse the same structure.
		pluginIntent.putExtra("type", 1);
		HotelInfoRequestParam requestParam = new HotelInfoRequestParam();
		requestParam.HotelId = hotelId;
		pluginIntent.putExtra("HotelInfoRequestParam",
				JSON.toJSONString(requestParam));
		pluginIntent.putExtra("orderEntrance", 1006);
		activity.startActivity(pluginIntent);

		EventReportTools.sendHomeBannerEvent("bannerId",
				"HotelDetailsActivity");
	}
	/**
	 * Like the short overload but also passes dates and H5 tracking extras. Both date strings must
	 * be digits in year-month-day order with no separators, at least eight characters long;
	 * shorter text throws StringIndexOutOfBoundsException and non-digits throw
	 * NumberFormatException.
	 */
	public static void gotoHotelDetailPage(Activity activity, String hotelId,
			String checkInDate, String checkOutDate, int entrance,
			String channel, String activitytype, String activityid)
	{
		Intent pluginIntent = null;
		try
		{
			pluginIntent = Mantis.getPluginIntent(activity,
					RouteConfig.HotelDetailsActivity.getPackageName(),
					RouteConfig.HotelDetailsActivity.getAction());
		}
		catch (NameNotFoundException e)
		{
			e.printStackTrace();
			return;
		}

		pluginIntent.putExtra("type", 1);
		HotelInfoRequestParam requestParam = new HotelInfoRequestParam();
		requestParam.HotelId = hotelId;
		Calendar checkInCalendar = CalendarUtils.getCalendarInstance();
		// Characters 0-4 give the year, 4-6 the month (minus 1 because Calendar months start at 0)
		// and 6-8 the day; the time of day is kept from getCalendarInstance.
		checkInCalendar.set(
				Integer.parseInt(checkInDate.substring(0, 4)),
				Integer.parseInt(checkInDate.substring(4, 6)) - 1,
				Integer.parseInt(checkInDate.substring(6, 8)));
		// Cloned from the check-in calendar so both dates share the same time of day and zone
		// before the date fields are overwritten.
		Calendar checkOutCalendar = (Calendar) checkInCalendar.clone();
		checkOutCalendar.set(
				Integer.parseInt(checkOutDate.substring(0, 4)),
				Integer.parseInt(checkOutDate.substring(4, 6)) - 1,
				Integer.parseInt(checkOutDate.substring(6, 8)));
		requestParam.CheckInDate = checkInCalendar;
		requestParam.CheckOutDate = checkOutCalendar;
		pluginIntent.putExtra("HotelInfoRequestParam",
				JSON.toJSONString(requestParam));
		pluginIntent.putExtra("orderEntrance", entrance);
		pluginIntent.putExtra("orderH5channel", channel);
		pluginIntent.putExtra("orderH5activitytype", activitytype);
		pluginIntent.putExtra("orderH5activityid", activityid);

		// The event depends on the caller: a discovery web view opened from the discover tab gets
		// a topic-detail event, every other caller gets the home banner event.
		if (DiscoveryHotelWebViewActivity.getInstance() != null
				&& DiscoveryHotelWebViewActivity.getInstance().isComeFromDiscover)
		{
			EventReportTools.sendPageSpotEvent("discoverTopicdetailPage",
					"topic_detail_hotel");
		}
		else
		{
			EventReportTools.sendHomeBannerEvent("bannerId",
					"HotelDetailsActivity");
		}

		activity.startActivity(pluginIntent);
	}

	/**
	 * Opens the hotel list in a fixed filter mode (Filter 1 plus the same MutilpleFilter mask the
	 * other list helpers use) for the named city; the city id is looked up from the name, and the
	 * result returns under ACTIVITY_LMHOTEL.
	 */
	public static void gotoLMHotelPage(Activity activity, String currentCityName)
	{

		Intent pluginIntent = null;
		try
		{
			pluginIntent = Mantis.getPluginIntent(activity,
					RouteConfig.HotelListActivity.getPackageName(),
					RouteConfig.HotelListActivity.getAction());
		}
		catch (NameNotFoundException e)
		{
			e.printStackTrace();
			return;
		}

		pluginIntent.putExtra("search_type", 0);
		HotelSearchParam searchParam = new HotelSearchParam();
		searchParam.CityName = currentCityName;
		searchParam.CityID = Utils.retriveCityId(activity, currentCityName);
		searchParam.Filter = 1;
		searchParam.MutilpleFilter = 0x05B4;
		searchParam.IsAroundSale = false;
		pluginIntent.putExtra("HotelSearchParam",
				JSON.toJSONString(searchParam));
		activity.startActivityForResult(pluginIntent,
				ACTIVITY_LMHOTEL);
		/** 埋点开始 ：百万酒店 */
		EventReportTools.sendHomeBannerEvent("LMHotel",
				"HotelListActivity");
		/** 埋点结束 ：百万酒店 */
	}

	/**
	 * Uses getPluginMainIntent, unlike the domestic helpers, and passes the dates as the raw
	 * strings received; failures to find the plugin are only printed.
	 */
	public static void gotoIHotelDetailPage(Activity activity, String hotelId,
			String checkInDate, String checkOutDate, String channelId)
	{
		try
		{
			Intent pluginIntent = Mantis.getPluginMainIntent(activity,
					RouteConfig.GlobalHotelRestructDetailsActivity
							.getPackageName(),
					RouteConfig.GlobalHotelRestructDetailsActivity.getAction());
			pluginIntent.putExtra("hotelId", hotelId);
			pluginIntent.putExtra("isFromH5IHotel", true);
			pluginIntent.putExtra("checkInDate", checkInDate);
			pluginIntent.putExtra("checkOutDate",
					checkOutDate);
			pluginIntent.putExtra("channelId", channelId);
			activity.startActivity(pluginIntent);
		}
		catch (NameNotFoundException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * The banner event is sent even when the plugin intent could not be built and nothing was
	 * opened.
	 */
	public static void gotoNewsActivity(Activity activity)
	{
		try
		{
			Intent intent = Mantis.getPluginIntent(activity,
					RouteConfig.MyElongPersonEventActivity.getPackageName(),
					RouteConfig.MyElongPersonEventActivity.getAction());
			activity.startActivity(intent);
		}
		catch (NameNotFoundException e)
		{
			LogWriter.logException(TAG, "", e);
		}
		EventReportTools.sendHomeBannerEvent("bannerId",
				"MyElongPersonEventActivity");
	}

	/**
	 * A null or empty url does nothing; otherwise the web view opens with the news title and
	 * reports its result under ACTIVITY_NEWS.
	 */
	public static void gotoWebViewMessage(Activity activity, String url)
	{

		if (!Utils.isEmptyString(url))
		{

			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("title", activity.getString(R.string.news));
			intent.putExtra("url", url);
			activity.startActivityForResult(intent,
					TabHomeActivity.ACTIVITY_NEWS);
			EventReportTools.sendHomeBannerEvent("bannerId", url);
		}
	}

	// 登录状态下为H5的url拼接单点登录参数后打开
	public static void gotoWebViewMessage(Activity activity, String url,
			String title)
	{

		if (!Utils.isEmptyString(url))
		{
			// accessWebView returns the url unchanged unless the user is logged in and the url
			// asks for single sign-on; the null check guards the start call.
			String rejectUrl = accessWebView(activity, url, title);
			if (rejectUrl == null)
				return;
			startWebView(activity, rejectUrl, title);
		}
	}

	/**
	 * html跳转APP方法
	 */
	private boolean htmlStartApp()
	{
		// Returns true only when the launching intent is ACTION_VIEW, carries selfScheme "elong"
		// and has a data URI; that URI is passed to QrCodeJump. onCreate and onNewIntent post this
		// through s_handler so it runs after the activity has finished setting up.
		Intent intent = getIntent();
		String action = intent.getAction();
		String selfScheme = intent.getStringExtra("selfScheme");
		boolean isFromH5 = false;
		if (Intent.ACTION_VIEW.equals(action) && "elong".equals(selfScheme))
		{
			Log.v("debugtag", "el====schem");
			isFromH5 = true;
			Uri data = intent.getData();
			if (null == data)
			{
				isFromH5 = false;
			}
			else
			{
				QrCodeJump.handleQrCodeUrl(TabHomeActivity.this,
						data.toString(), isFromH5);
			}
		}
		return isFromH5;
	}

	/**
	 * Shared by both web-view entry points; results come back under ACTIVITY_NEWS and every call
	 * sends a banner event with the url as its value.
	 */
	public static void startWebView(Activity activity, String url, String title)
	{
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		activity.startActivityForResult(intent, TabHomeActivity.ACTIVITY_NEWS);
		EventReportTools.sendHomeBannerEvent("bannerId", url);
	}

	// 给H5的url拼接参数
	public static String accessWebView(Activity activity, String baseLocation,
			String title)
	{
		String finalLocation = baseLocation;
		if (User.getInstance().isLogin())
		{
			if (finalLocation.contains("sso=true"))
			{
				String refreshToken = WXSharedPreferencesTools.getInstance()
						.getCommonWxKey(activity);
				String accessToken = WXSharedPreferencesTools.getInstance()
						.getCommonWxValue(activity);
				finalLocation = getRejectUrl(finalLocation, refreshToken,
						accessToken);
			}
			else
			{
				finalLocation = baseLocation;
			}
		}
		else
		{
			finalLocation = baseLocation;
		}
		return finalLocation;
	}

	/**
	 * Builds AppConstants.ssoUrl + "?" + a fixed query: empty errorurl and orderno, the two
	 * tokens, card number, session token, channel, client type, version and an empty callbackurl,
	 * with the target url last. Only the target is URL-encoded, so "a?sso=true" is sent as
	 * "redirecturl=a%3Fsso%3Dtrue"; the other values are appended as they are.
	 */
	public static String getRejectUrl(String redirectUrl, String refreshToken,
			String accessToken)
	{
		String singleSignPrefix = AppConstants.ssoUrl;
		JSONObject localheader = JSONInterfaceManager.getLocalHeader();
		String channelCode = localheader
				.getString("ChannelId");
		String clientType = localheader
				.getString("ClientType");
		String version = localheader.getString("Version");
		String osVersion = localheader
				.getString("OsVersion");

		String param = "errorurl=&orderno=" + "&accesstoken=" + accessToken
				+ "&refreshtoken=" + refreshToken + "&cardno="
				+ User.getInstance().getCardNo() + "&sessiontoken="
				+ User.getInstance().getSessionToken() + "&channel="
				+ channelCode + "&clienttype=" + clientType + "&version="
				+ version + "&callbackurl=";

		try
		{
			redirectUrl = URLEncoder.encode(redirectUrl, "utf-8");
			param = param + "&" + "redirecturl" + "=" + redirectUrl;
		}
		catch (UnsupportedEncodingException e)
		{
			param = param + "&" + "redirecturl" + "=" + redirectUrl;
			e.printStackTrace();
		}
		return singleSignPrefix + "?" + param;
	}

	/**
	 * The back action always goes to the exit dialog instead of finishing directly.
	 */
	@Override
	public void back()
	{

		showExitDialog();

	}

	/**
	 * Receives choices from the three debug pick-lists; type is the id each list was opened with
	 * (0 server, 1 log menu, 2 log entry) and values[0] the picked index, with 0 used when it
	 * cannot be converted.
	 */
	@Override
	public void onValueSelected(int type, Object... values)
	{
		switch (type)
		{
			case 0:
				final String[] servers =
				{ "http://mobile-api.example/",
						"http://10.35.45.84/",
						"http://192.168.9.28/", "http://192.168.14.206/",
						"http://192.168.14.140/" };

				m_selectServerIndex = Utils.convertToInt(values[0], 0);
				// The server list shows six labels but this array holds five addresses, so picking
				// the sixth label (index 5) opens a free-text input window with id 0 instead of
				// setting a fixed server.
				if (m_selectServerIndex > servers.length - 1)
				{
					Utils.popupValueInputWindow(this, 0,
							getString(R.string.debug_server));
				}
				else
				{
					Utils.setServerURL(servers[m_selectServerIndex]);
				}
				break;

			case 1:
				// Log menu: 0 shows the entry list if the log file exists, 1 deletes the file, 2
				// only checks that the file exists and shows a message.
				m_selectLogIndex = Utils.convertToInt(values[0], 0);
				String path = NetLogReport.NET_LOG_REPORT;
				File f = new File(path);
				if (m_selectLogIndex == 0)
				{
					if (f.exists())
					{
						popupDebugLogInfoListWindow();
					}
					else
					{
						Utils.showInfo(this, "Log info file is empty", null);
					}
				}
				else if (m_selectLogIndex == 1)
				{
					FileUtil.deleteFile(path);
					Utils.showInfo(this, null, "Log file had been clear.");
				}
				else if (m_selectLogIndex == 2)
				{
					if (f.exists())
					{
						Utils.showInfo(this, null,
								"Log file had been exported to /sdcard/ElongNetLog.txt");
					}
					else
					{
						Utils.showInfo(this, null, "Log file is null.");
					}
				}
				break;

			case 2:
				// popupDebugLogInfoListWindow lists the "@@@"-separated entries in reverse, so
				// list position i maps back to entry length - i - 1. With four entries, position 0
				// is entry 3 and position 2 is entry 1; the text after "###" in that entry is
				// shown as the detail.
				m_networkLogIndex = Utils.convertToInt(values[0], 0);
				String logText = new String(Debug.readFileTobyteArray(NetLogReport.NET_LOG_REPORT));
				String[] logInfoArrays = logText.split("@@@");
				for (int i = logInfoArrays.length; i >= 0; i--)
				{
					if (m_networkLogIndex == i)
					{
						NetLogReport.popupMessageDialog(this, R.layout.log_network_debug, 
								logInfoArrays[ (logInfoArrays.length - i - 1)] .split("###")[1]);
					}
				}
				break;
		}
	}

	/**
	 * 初始化BDLocation并开始定位
	 */
	private void initBDLocationListener()
	{
		try
		{
			BDLocationManager.getInstance().locate();
		}
		catch (Exception e)
		{
			LogWriter.logException(TAG, "", e);
		}
	}

	/**
	 * Asks the server for cloud configuration; the timer from startInitElongCloudTimer runs it on
	 * the UI thread every 30 minutes. When the manager asks for plugin versions, one "datas" entry
	 * per installed plugin is added: "bt" is the pluginPackageMap key whose value equals the
	 * plugin name (the last match if several, absent if none), "ct" is 2 and "dv" is the plugin
	 * version.
	 */
	private void initElongCloud()
	{
		JSONObject o = JSONInterfaceManager.getPostRequestParams();
		o.put("isGetRequest", true);
		if (ElongCloudManager.getInstance(this).isNeedSendPluginVersion())
		{
			List<PluginInfo> pluginInfos = ElongCloudManager.getInstance(this).listPlugins();
			JSONArray array = new JSONArray();
			for (PluginInfo info : pluginInfos)
			{
				JSONObject datas = new JSONObject();
				for (Integer bizType : ElongCloudManager.pluginPackageMap.keySet())
				{
					if (ElongCloudManager.pluginPackageMap.get(bizType).equals(info.getName()))
					{
						datas.put("bt", bizType);
					}
				}
				datas.put("ct", 2);
				datas.put("dv", info.getVersion());
				array.add(datas);
			}
			o.put("datas", array);
		}
		// The reply is handled in processTask under ASYNCTASKID_GETCLOUD.
		addRunningTask(JSONAsyncTask.execTask(this, ASYNCTASKID_GETCLOUD, AppConstants.SERVER_URL + "mtools/", "appCloudInfos", o, this, 0, 1, true));
	}

	/**
	 * 弹出log信息查看窗口
	 */
	private void popupDebugLogInfoListWindow()
	{
		String logText = new String(Debug.readFileTobyteArray(NetLogReport.NET_LOG_REPORT));//路径写死的
		String[] logInfoArrays = logText.split("@@@");
		String[] logInfoDestArrays = new String[logInfoArrays.length - 1];//除去最后一个空字符串，不然会出现2行空白
		for (int i = 0; i < logInfoArrays.length - 1; i++)
		{
			logInfoDestArrays[i] = logInfoArrays[logInfoArrays.length - i - 1].split("###")[0];
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.checklist_item, R.id.heading, logInfoDestArrays);
		Utils.popupValueSingleCheckListAutoSelect(this, 2, getString(R.string.planet_prompt_log), adapter, m_networkLogIndex, this);
	}

	private void popupDebugLogSelectWindow()
	{
		// Menu labels come from R.array.planets_array_log; their order must match the indexes 0-2
		// handled in onValueSelected type 1.
		String[] servers = getResources().getStringArray(R.array.planets_array_log);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.checklist_item, R.id.heading, servers);
		Utils.popupValueSingleCheckListAutoSelect(this, 1, getString(R.string.planet_prompt_log), adapter,
						m_selectLogIndex, this);
	}

	private void popupDebugServerSelectWindow()
	{
		// Six labels whose positions match the address array in onValueSelected type 0; the last
		// one leads to manual entry.
		String[] servers =
		{ "生产环境", "灰度环境", "9.28环境",
				"206环境", "140环境", "自定义" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.checklist_item, R.id.heading, servers);
		Utils.popupValueSingleCheckListAutoSelect(this, 0, getString(R.string.debug_server),
						adapter, m_selectServerIndex, this);
	}

	/**
	 * Last picked indexes of the three debug lists, passed back as the pre-selected row the next
	 * time each list opens.
	 */
	private int m_selectServerIndex = 0;

	private int m_selectLogIndex = 0;

	private int m_networkLogIndex = 0;

	/** 首页 显示的fragment */
	private Fragment homeFragment;
	/** 周边酒店的FM */
	private DiscoveryHotelFragment discoveryHotelFragment;
	/**我的elong的FM */
	private Fragment myElongFragment;
	/**  客服FM*/
	private NewElongCustomerServicesFragment elongCustomerServicesFragment;
	/** The Flutter module's discover and customer-service pages (androidx fragments: the support manager holds them) */
	private androidx.fragment.app.Fragment discoverFragment, customerServiceFragment;
	/**fragment管理类 */
	private FragmentManager fragmentManager;

	/**
	 * The container every tab page is added to, in both fragment managers.
	 */
	private FrameLayout frame_tab_fragment;

	private RadioGroup radio_group_bottom;

	/**
	 * Four tab buttons indexed by the TABHOME_* constants; null until initRadios runs, and still
	 * null if the layout has no main_radio group.
	 */
	private RadioButton[] mRadioButtons;

	/**
	 * 当前显示的fragment
	*/
	private int currentItem = 0;


	/**
	 * Request codes for activities started from here or from fragments; onActivityResult itself
	 * only acts on RESULT_FIRST_USER, ACTIVITY_LOGIN4ORDER and QRCODE_FROM_TABHOME.
	 */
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

	public static final int ACTIVITY_FAQ = 10;

	public static final int ACTIVITY_SETTING = 11;

	public static final int ACTIVITY_CALL = 12;

	public static final int ACTIVITY_LMHOTEL = 13;

	/**
	 * Also used as the task id of the activation request in sendActivatorRequest, so
	 * onNetworkComplate's case for this value handles that reply.
	 */
	public static final int ACTIVITY_CHECK_NETWORK = 103;

	public static final int ACTIVITY_LOGIN4MYELONG = 100;

	public static final int ACTIVITY_LOGIN4ORDER = 101;

	public static final int ACTIVITY_ENABLELOCATION = 104;

	public static final int ACTIVITY_LOGIN4HOME = 105;

	public static final float[] BT_SELECTED = new float[]
	{ 1, 0, 0, 0, -100.0f, 0, 1, 0, 0, -100.0f, 0, 0, 1, 0, -100.0f, 0, 0, 0, 1,
			0, };

	public static final float[] BT_NOT_SELECTED = new float[]
	{ 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, };

	public static final int MSG_REFRESH_HOTEL = 3;

	public static final int MSG_REFRESH_TUANGOU = 4;

	public static final int MSG_REFRESH_FLIGHT = 5;

	public static final int TIME_REFRESH_HOTEL_DELAY = 5;

	public static final int TIME_REFRESH_TUANGOU_DELAY = 7;

	public static final int TIME_REFRESH_FLIGHT_DELAY = 9;

	public static final int TIME_REFRESH_DELAY_DIFF_INTERVAL = 2;

	/**
	 * 5 - 2, so 3.
	 */
	public static final int TIME_INTERVAL_REFRESH_HOTEL = TIME_REFRESH_HOTEL_DELAY
			- TIME_REFRESH_DELAY_DIFF_INTERVAL;

	public static final int NUM_AUTO_MOVE_SCROOLVIEW_LIMIT = 3;

	public static final int PREDEFINED_RIGHT_VIEWS_LENGTH = 3;

	public static final int ASYNCTASK_GET_LOCATION = 2;

	public static final String ACTION_HOTELSEARCH = "com.dp.android.elong.ACTION_HOTELSEARCH";

	public static final int REQUEST_CODE_GET_DYNAMIC_VIEW = 1;

	/**
	 * Handler message ids; handleMessage acts only on MESSAGE_SWITCH2HOME.
	 */
	public static final int MESSAGE_ON_LOCATIONCHANGED = 0;

	public static final int MESSAGE_ENDSPLASH = 2;

	public static final int MESSAGE_LOCATING_TIMEOUT = 3;

	public static final int MESSAGE_MAPLOCATING_TIMEOUT = 4;

	public static final int MESSAGE_INVOKE = 7;

	public static final int MESSAGE_SWITCH2HOME = 5;

	public static final int NETWORK_TYPE_2G = 0;

	public static final int NETWORK_TYPE_3G = 1;

	public static final int NETWORK_TYPE_WIFI = 2;

	/**
	 * Task ids sent with requests and compared in processTask, onNetworkComplate and
	 * onTaskPostExecute to route each reply; an id reused for two requests reaches the same case.
	 */
	public static final int JSONTASK_LOGIN = 0x01;

	public static final int JSONTASK_GETUSERLEVEL = 0x03;

	public static final int JSONTASK_GETUSER_COUPONVALUE = 0x04;

	public static final int JSONTASK_GET_EXISTPAYMENTPASSWORD = 0x08;

	public static final int JSONTASK_GET_HOMEPAGE_ADS = 0x0b;

	public static final int JSONTASK_SEND_ADS_STATISTICS = 0x0C;

	public static final int JSONTASK_SEND_MYPACKET_LOGIN_STATISTICS = 0x0D;

	public static final int JSONTASK_SEND_PACKINGLIST_LOGIN_STATISTICS = 0x0E;

	public static final int JSONTASK_GETHOTELCITY = 0x0F;

	public static final int JSONTASK_GETABOUTHOTELORDERNUM = 0x10;

	public static final int JSONTASK_GET_REAILWAYSTATIONLIST = 0x11;

	public static final int JSONTASK_GET_DISCOVER_UPDATETIME = 0x13;

	public static final int JSONTASK_BIND_PUSH = 0x1A;

	public static final int JSONTASK_GET_TOKEN = 0x1B;

	/**
	 * City last reported through setSelectedCityId; used to skip repeat notifications for the same
	 * city.
	 */
	private String SelectedCityId;

	private String selectCityName;

	/**
	 * Time of the back press that showed the exit toast; a second press within 2000 ms of it
	 * exits.
	 */
	private long exitTime;

	/**
	 * Timer started in initViewAndData and cancelled in onDestroy.
	 */
	private Timer mCloudTimer;

	/**
	 * Filled from the "label_id" preference in processTask before the discover list is reloaded.
	 */
	private String label_id;

	/**
	 * Red mark on the my-account tab; shown or hidden by refreshMyElongRedMarkView and hidden
	 * whenever that tab is opened.
	 */
	private TextView tv_home_message_num;

	int mDynamicItemHeight;

	View mFooterView;

	int mLeftItemHeight;

	public int mNumRightFixedView = 3;

	/**
	 * Only written into a debug log line in onActivityResult.
	 */
	private HashSet<Integer> mIdPrefSet = new HashSet<Integer>();

	/**
	 * Pending-payment count plus comment count from the last order-count reply.
	 */
	private int myelongRedMarkCount = 0;

	/**
	 * Stores the count in the default preferences under "getNonPaymentOrderNum" with commit, so
	 * the write finishes before the method returns.
	 */
	private void saveUnfinishedHotelOrderCountToPreference(int count)
	{
		final SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(this);
		final SharedPreferences.Editor editor = preference.edit();
		editor.putInt("getNonPaymentOrderNum", count);
		editor.commit();
	}

	/**
	 * Returns 0 when nothing was stored yet.
	 */
	private int getUnfinishedHotelOrderCountFromPreference()
	{
		final SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(this);
		return preference.getInt("getNonPaymentOrderNum", 0);
	}

	/**
	 * Copied from preferences in onStart and cleared by updateRedMark; its sign decides whether
	 * refreshOrderUnfinishedCountView shows the badge.
	 */
	private int unfinishedOrderNumber = 0;

	/**
	 * Writes to the "rankInfo" file with apply, so the disk write finishes in the background.
	 */
	private static void saveGotoUserCenterParametersToPreferences(String key,
			String value)
	{
		SharedPreferences.Editor editor = Globals.getContext()
				.getSharedPreferences("rankInfo", Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.apply();
	}

	/**
	 * Sends the activation request while the "usedFlag" preference holds no "isUsedFlag" value;
	 * any reply sets it in onNetworkComplate, so a lost reply means the request repeats on the
	 * next preload.
	 */
	private void checkAppActivator()
	{
		SharedPreferences usedFlagSharePreferences = getSharedPreferences(
				"usedFlag", MODE_PRIVATE);
		String isUsedFlag = usedFlagSharePreferences.getString("isUsedFlag", "");
		if (isUsedFlag.equals(""))
		{
			sendActivatorRequest();
			EventReportTools.sendHomeActivatorEvent();
		}
	}


	/**
	 * Task id 102; processTask runs autoLogin when this reply arrives, so the stored account is
	 * only migrated after the version check answers.
	 */
	private void checkVersion()
	{
		JSONObject pPublicJSONObject = JSONInterfaceManager
				.getGetRequestParams();
		JSONAsyncTask task = JSONAsyncTask.execTask(this, 102,
				AppConstants.SERVER_URL_MTOOLS, "getVersionInfo",
				pPublicJSONObject, this, 0, 1);
		task.setParam(false);
		addRunningTask(task);
	}

	private void autoLogin()
	{

		// Only a logged-out user has the stored account migrated; a logged-in session is left
		// alone.
		if (!User.getInstance().isLogin())
		{
			// 未登录状态，更新本地保存的账号信息
			updateAccountInfo();

		}
	}

	/**
	 * 把旧的账号更新到新的对象中
	 */
	private void updateAccountInfo()
	{
		// A value saved under "newaccount" replaces the user's account number first; then the
		// number is decoded, decrypted and encrypted again so it is stored in the current format.
		// An empty decrypted value leaves the stored one as it was.
		String newAccount = getPrefrences().getString("newaccount", null);
		if (!Utils.isEmptyString(newAccount) && !Utils.isEmptyString(newAccount))
		{
			User.getInstance().setAccountNumber(newAccount);
		}
		String ocount = User.getInstance().getAccountNumber();
		if (!Utils.isEmptyString(ocount))
		{
			// 解密后重新加密保存
			String dcount = Utils.decodingAndDecrypt(ocount);
			try
			{
				if (!TextUtils.isEmpty(dcount))
				{
					String ecount = Utils.encryptAndEncoding(dcount);
					User.getInstance().setAccountNumber(ecount);
				}
			}
			catch (Exception e)
			{
				LogWriter.logException(TAG, "", e);
			}
		}
	}

	/**
	 * Moves the home_switcher ViewSwitcher to its next child and starts the preload. handleMessage
	 * calls it 0 ms after creation when opened from the guide, otherwise 3000 ms after.
	 */
	public void switch2Home()
	{
		ViewSwitcher switcher = (ViewSwitcher) findViewById(R.id.home_switcher);
		switcher.showNext();
		preLoadData();
	}

	private void preLoadData()
	{
		// Without a network only the dialog is shown and none of the requests below are sent.
		boolean networkAvailable = NetUtils.isNetworkReady(this);
		{
			final int networkType = NetUtils.getNetworkType();
			if (networkAvailable)
			{
				getHotelCityList();
				getAboutHotelOrderNum();
				checkAppActivator();
				checkVersion();
				// Images are switched on only when the network type equals NETWORK_TYPE_WIFI and
				// switched off for every other type on each preload.
				if (networkType == NETWORK_TYPE_WIFI)
				{
					getPreferencesHelper().saveBoolean(
							"hotel.image.enabled", true);
				}
				else
				{
					getPreferencesHelper().saveBoolean(
							"hotel.image.enabled", false);
				}
			}
			else
			{
				showNetworkUnavailableDialog();
			}

		}
	}

	/**
	 * Offers a settings shortcut when no network is ready; the settings screen is started with
	 * ACTIVITY_CHECK_NETWORK as its request code.
	 */
	private void showNetworkUnavailableDialog()
	{
		final CustomDialogBuilder builder = new CustomDialogBuilder(this,
				Utils.DIALOG_IDS, 1);
		builder.setTitle(R.string.network_unavailable);
		builder.setMessage(R.string.network_unavailable_prompt);

		builder.setPositiveButton(R.string.network_setting,
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						Intent intent;
						// GINGERBREAD_MR1 is API 10, so API 11 and later open the general settings
						// screen and older devices the wireless settings.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
						{
							intent = new Intent(
									Settings.ACTION_SETTINGS);
						}
						else
						{
							intent = new Intent(
									Settings.ACTION_WIRELESS_SETTINGS);
						}
						startActivityForResult(intent, ACTIVITY_CHECK_NETWORK);
					}
				});
		builder.setNegativeButton(R.string.cancel, null);

		builder.show();
	}

	/**
	 * Debug dialog for a fake location. The negative button parses both fields and turns the
	 * virtual location on; the positive button turns it off. Empty input only shows a toast, and
	 * both buttons hide the keyboard and dismiss the dialog.
	 */
	private void showVirtualLocationDialog()
	{
		LayoutInflater inflater = (LayoutInflater) s_instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View contentView = inflater.inflate(R.layout.pop_virtual_location, null);
		// 弹窗确认选项
		Utils.showConfirmDialog(s_instance, getString(R.string.string_virtual_location_button),
				null, R.string.string_virtual_location_set, R.string.string_virtual_location_canel, contentView, false,
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						if (which == DialogInterface.BUTTON_NEGATIVE)
						{
							EditText lonText = (EditText) contentView.findViewById(R.id.lon_text);
							EditText latText = (EditText) contentView.findViewById(R.id.lat_text);
							String lonStr = lonText.getText().toString();
							String latStr = latText.getText().toString();
							if (Utils.isEmptyString(lonStr) || Utils.isEmptyString(latStr))
							{								
								Toast.makeText(s_instance, "输入的经纬度数值不能为空！", Toast.LENGTH_LONG).show();
							}
							else
							{
								double lon;
								double lat;
								try
								{
									// Both values are parsed before anything is assigned, so if
									// either one fails the previous location and flag stay as they
									// were.
									lon = Double.parseDouble(lonStr);
									lat = Double.parseDouble(latStr);
									LngAndLatEntity.current = new LngAndLatEntity("", lon, lat);
									AppConstants.isVirtualLocation = true;
								}
								catch (NumberFormatException e)
								{
									Toast.makeText(s_instance, "输入的经纬度数值不符合格式要求！", Toast.LENGTH_LONG).show();
								}
								
							}
						}
						else if (which == DialogInterface.BUTTON_POSITIVE)
						{
							AppConstants.isVirtualLocation = false;
						}
						Utils.hidenputKeyboardImmediately(s_instance, contentView);
						dialog.dismiss();
					}
				});
	}

	/**
	 * Static helper that hides the soft keyboard for the window holding the given view.
	 */
	public static final void hidenputKeyboardImmediately(Context context,
			View view)
	{
		((InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onClick(View v)
	{
		// Clicks are ignored while the window is locked, before the base class sees them.
		if (isWindowLocked())
		{
			return;
		}
		int id = v.getId();
		// The base handler runs for every click first; the switch below only covers the debug
		// buttons.
		super.onClick(v);
		switch (id)
		{
			case R.id.home_debug_server:
				popupDebugServerSelectWindow();
				break;
			case R.id.home_debug_show_log:
				popupDebugLogSelectWindow();
				break;
			case R.id.home_debug_goto_h5:
				startActivity(new Intent(TabHomeActivity.this,
						HtmlUrlTestActivity.class));
				break;
			case R.id.home_debug_virtual_location:
				showVirtualLocationDialog();
				break;
			case R.id.home_debug_set_deviceid:
				startActivity(new Intent(TabHomeActivity.this,
						SetDeviceIDTestActivity.class));
				break;
		}
	}

	/**
	 * Call dialog; the positive button dials the number kept in R.string.tel.
	 */
	public void showTelDialog()
	{
		CustomDialogBuilder builder = new CustomDialogBuilder(this,
				Utils.DIALOG_IDS, 1);
		builder.setTitle(R.string.tel_book);
		builder.setMessage(R.string.tel);

		builder.setPositiveButton(R.string.tel_phone,
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						Utils.callServerPhone(TabHomeActivity.this,
								getString(R.string.tel));
					}
				});
		builder.setNegativeButton(R.string.cancel, null);

		builder.show();
	}

	/**
	 * 创建悬浮窗口
	 */
	private void createFloatView()
	{
		mTestFloatView = new TestFloatView(this);
		// 设置LayoutParams(全局变量）相关参数
		WindowManager.LayoutParams wmParams = null;
		mWm = (WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);

		wmParams = new WindowManager.LayoutParams();

		// From KITKAT on the overlay uses TYPE_TOAST, earlier versions TYPE_PHONE.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			wmParams.type = WindowManager.LayoutParams.TYPE_TOAST; // 设置window type
		}
		else
		{
			wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		}
		wmParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
		// 设置Window flag
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// 以屏幕左上角为原点，设置x、y初始值
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		wmParams.x = 0;
		wmParams.y = 0;
		// 设置悬浮窗口长宽数据
		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mWm.addView(mTestFloatView, wmParams);
		setTestFloatViewListener();

	}

	/**
	 * Wires the overlay's three buttons: two open screens of the "com.velralio.android.zbug"
	 * plugin, the third takes a screenshot of this activity.
	 */
	private void setTestFloatViewListener()
	{
		mTestFloatView.findViewById(R.id.iv_go_login).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Toast.makeText(TabHomeActivity.this, "登录", Toast.LENGTH_SHORT).show();
				try
				{
					Intent intent = Mantis.getPluginMainIntent(TabHomeActivity.this, "com.velralio.android.zbug", "LoginActivity");
					startActivity(intent);
				}
				catch (NameNotFoundException e)
				{
					e.printStackTrace();
				}
			}

		});
		mTestFloatView.findViewById(R.id.iv_create_bug).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Toast.makeText(TabHomeActivity.this, "bug", Toast.LENGTH_SHORT).show();
				try
				{
					Intent intent = Mantis.getPluginMainIntent(TabHomeActivity.this, "com.velralio.android.zbug", "CreateBugActivity");
					startActivity(intent);
				}
				catch (NameNotFoundException e)
				{
					e.printStackTrace();
				}
			}

		});
		mTestFloatView.findViewById(R.id.iv_cut_window).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				new ScreenShot().screenShot(TabHomeActivity.this);
			}

		});
	}

	/**
	 * 移除悬浮窗口
	 */
	private void removeWindowView()
	{
		// Both checks make this a no-op when the overlay was never created, such as outside debug
		// mode.
		if (mWm != null && mTestFloatView != null)
		{
			mWm.removeView(mTestFloatView);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate so the instance is visible from anything the base class runs
		// during creation.
		s_instance = this;
		super.onCreate(savedInstanceState);
		// After recreation the support manager restores the Flutter tab pages, but
		// discoverFragment and customerServiceFragment start as null, so setCurrentItem would add
		// a second copy; removing every restored fragment in the tab container avoids that.
		if (savedInstanceState != null)
		{
			// 与平台fragment一致，丢弃恢复出来的Flutter tab页，由setCurrentItem重新添加
			androidx.fragment.app.FragmentTransaction staleTabs = getSupportFragmentManager().beginTransaction();
			for (androidx.fragment.app.Fragment tab : getSupportFragmentManager().getFragments())
				if (tab != null && tab.getId() == R.id.frame_tab_fragment)
					staleTabs.remove(tab);
			staleTabs.commit();
		}
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Must exist before initViewAndData, which posts MESSAGE_SWITCH2HOME to it.
		s_handler = new Handler(this);
		// Posted rather than called so the deep-link jump happens after onCreate has finished
		// building the tabs.
		s_handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				htmlStartApp();
			}
		});
		// MODE_WORLD_WRITEABLE throws a SecurityException from Android 7.0 (API 24) on.
		mPref = getSharedPreferences(FILE_NAME_HOMEPAGE_SHARED_PREFS,
				MODE_PRIVATE);
		// Stops ElongRestartService once the home screen is being created.
		stopService(new Intent(this, ElongRestartService.class));
		BDLocationManager.getInstance().locate();
		ElongMessageManager.init(getApplicationContext());
		initViewAndData();
		Log.d("home", "onCreate()");
		updateAccountInfo();
		// initRadios checks the first button while fragmentManager is still null, so
		// onCheckedChanged ignores it; initContent then sets the manager and shows the home tab
		// itself. Swapping the two would run setCurrentItem twice.
		initRadios();
		initContent();
		if (IConfig.isDebugMode()) createFloatView();
		tv_home_message_num = (TextView) findViewById(R.id.tv_myelong_red_message_num);
		unfinishedOrderNumberView = (TextView) findViewById(R.id.tv_home_unfinished_order_num);
		// For a saved tab other than 0, checking its button also fires onCheckedChanged, which
		// calls setCurrentItem a second time and records a tab click.
		if (savedInstanceState != null)
		{
			// 恢复之前选中的tab
			int tab = savedInstanceState.getInt("tab");
			setCurrentItem(tab);
			for (int i = 0; i < mRadioButtons.length; i++)
			{
				if (i == tab)
				{
					mRadioButtons[i].setChecked(true);
				}
			}
		}
		// Launch intents with BIZ_INT_TYPE 1 or 13 are forwarded to the home page as a search
		// broadcast.
		hotelSearchCheckIntent(getIntent());
		mBroadcastReceiver = new CloseReceiver();
		IntentFilter filter = new IntentFilter(
				"com.velralio.android.home.REFRESH_UNTRIPE");
		LocalBroadcastManager.getInstance(this).registerReceiver(
				mBroadcastReceiver, filter);
	}

	@Override
	protected void initContentView()
	{
		setContentView(R.layout.act_tab_home);
	}

	/**
	 * Needs mRadioButtons from initRadios when the home plugin's code is at least 9800101, since
	 * the tab bar theme is then applied to those buttons.
	 */
	protected void initContent()
	{
		frame_tab_fragment = (FrameLayout) findViewById(R.id.frame_tab_fragment);
		fragmentManager = getFragmentManager();
		setCurrentItem(TABHOME_HOME);
		if (ElongCloudManager.getInstance(this).getPluginCode(
				"com.velralio.android.home") >= 9800101)
		{
			ResMantis.changeTabBarTheme(mRadioButtons);
		}
	}

	/**
	 * Looks up each button by its tag under main_radio; every one of the four tags must exist,
	 * because a missing one leaves a null entry that is then dereferenced. The first button starts
	 * checked.
	 */
	protected void initRadios()
	{
		radio_group_bottom = (RadioGroup) findViewById(R.id.main_radio);
		if (radio_group_bottom != null)
		{
			mRadioButtons = new RadioButton[4];
			for (int i = 0; i < 4; i++)
			{
				String tag = "radio_button" + i;
				mRadioButtons[i] = (RadioButton) radio_group_bottom
						.findViewWithTag(tag);
				mRadioButtons[i].setOnCheckedChangeListener(this);
			}
			mRadioButtons[0].setChecked(true);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		try
		{
			// Only the newly checked button acts; the unchecked callback of the previous button
			// and any call before initContent are ignored.
			if (isChecked && fragmentManager != null)
			{
				for (int i = mRadioButtons.length - 1; i >= 0; i--)
				{
					if (mRadioButtons[i] == buttonView)
					{
						if (i == TABHOME_HOME)
						{
							MVTTools.CH = "home";
							MVTTools.recordClickEvent("homePage", "home");
						}
						else if (i == TABHOME_FIND_HOTEL)
						{
							// When MVTTools.CH is already "perfecthotel" or "perfecthotelTop", the
							// value is kept and no discover click is recorded.
							if (!MVTTools.CH.equals("perfecthotel")
									&& !MVTTools.CH.equals("perfecthotelTop"))
							{
								MVTTools.CH = "home";
								MVTTools.recordClickEvent("homePage", "discover");
								MVTTools.CH = "discover";
								MVTTools.IF = "10000";
							}
						}
						else if (i == TABHOME_CUSTOMER_SERVICE)
						{
							// Each branch sets MVTTools.CH to "home" before recording the click,
							// then to the tab's own name, with MVTTools.IF set to "10000".
							MVTTools.CH = "home";
							MVTTools.recordClickEvent("homePage", "callus");
							MVTTools.CH = "callus";
							MVTTools.IF = "10000";
						}
						else if (i == TABHOME_MYELONG)
						{
							MVTTools.CH = "home";
							MVTTools.recordClickEvent("homePage", "usercenter");
							MVTTools.CH = "usercenter";
							MVTTools.IF = "10000";
						}
						setCurrentItem(i);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Handles replies of JSONHttpJavaThread requests: values[0] holds the task id and values[1]
	 * the JSON reply, which may be null.
	 */
	@Override
	public void onNetworkComplate(Object... values)
	{
		int taskId = Integer.parseInt(values[0].toString());
		JSONObject result = (JSONObject) values[1];
		switch (taskId)
		{
			case JSONTASK_LOGIN:
				try
				{
					// A successful login updates the stored user and chains the user-level
					// request, whose reply lands in the next case.
					if (result != null && !result.getBooleanValue("IsError"))
					{
						User.getInstance().updateUserInfo(result);
						getUserLevel();
					}
				}
				catch (Exception e)
				{
					LogWriter.sendCrashLogToServer(e, 0);
				}
				break;
			case JSONTASK_GETUSERLEVEL:
				if (!Utils.isEmptyString(result))
				{
					int userLever = result.getIntValue("UserLever");
					User.getInstance().setUserLever(userLever);
				}
				break;
			case JSONTASK_GETUSER_COUPONVALUE:
				if (!Utils.isEmptyString(result))
				{
					int usableValue = result.getIntValue("UsableValue");
					User.getInstance().setUserCouponValue(usableValue);
				}
				break;
			// getCashAmountByBizType sends under this id, so its reply fills both the
			// payment-password flag and the gift-card amount.
			case JSONTASK_GET_EXISTPAYMENTPASSWORD:
				if (result != null && !result.getBooleanValue("IsError"))
				{
					boolean existPaymentPassword = result
							.getBooleanValue("ExistPaymentPassword");
					User.getInstance().setHasSetPwdForCashAccount(
							existPaymentPassword);
					double giftCardAmount = result
							.getDoubleValue("GiftCardAmount");
					User.getInstance().setGiftCardAmount(giftCardAmount);
				}
				break;
			case JSONTASK_GETHOTELCITY:
				CityDataUtil.saveHotelCities(result, this);
				break;
			// Reply of sendActivatorRequest; any reply, error or not, marks the app as activated
			// so checkAppActivator stops sending.
			case ACTIVITY_CHECK_NETWORK:
				// 激活请求返回后记录已使用标记
				SharedPreferences.Editor editor = getSharedPreferences(
						"usedFlag", MODE_PRIVATE).edit();
				editor.putString("isUsedFlag", "isUsedFlag");
				editor.commit();
				break;
		}
	}

	@Override
	protected void onPause()
	{

		super.onPause();
		if (mShakeListener != null)
		{
			mShakeListener.stop();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saving null under the platform fragment key means the FragmentManager restores no tab
		// fragments; setCurrentItem recreates them from the saved "tab" index read in onCreate. It
		// has to run after super, which writes that key.
		outState.putParcelable("android:fragments", null);
		outState.putInt("tab", currentItem);

	}



	public boolean isGotoFindhotel()
	{
		return isGotoFindhotel;
	}

	public void setGotoFindhotel(boolean isGotoFindhotel)
	{
		this.isGotoFindhotel = isGotoFindhotel;
	}

	/**
	 * 统计本地缓存的推送消息中的新消息数
	 */
	public int checkMassage()
	{
		ArrayList messageList = (ArrayList) Utils
				.restoreObject("/data/data/com.velralio.hotel.ui/cacheGeTuiPushReceiver");
		boolean isLogin = User.getInstance().isLogin();
		int newMessageCount;
		if (messageList != null)
		{
			if (isLogin)
			{
				newMessageCount = 0;
				for (int i = 0; i < messageList.size(); i++)
				{
					MessageBoxItem item = (MessageBoxItem) messageList.get(i);
					if (item.isNewMessage()
							&& (item.getElongCardNo() == User.getInstance()
									.getCardNo() || item.isPublicMessage()))
					{
						newMessageCount++;
					}
				}
			}
			else
			{
				newMessageCount = 0;
				for (int i = 0; i < messageList.size(); i++)
				{
					MessageBoxItem item = (MessageBoxItem) messageList.get(i);
					if (item.isNewMessage() && item.isPublicMessage())
					{
						newMessageCount++;
					}
				}
			}
		}
		else
		{
			newMessageCount = 0;
		}
		return newMessageCount;
	}

	/**
	 * Sends on a plain thread; onNetworkComplate stores the reply's UsableValue on the user.
	 */
	public void getUserCouponValue()
	{
		JSONObject pProtocolJSONObject;
		pProtocolJSONObject = JSONInterfaceManager.getPostRequestParams();
		try
		{
			pProtocolJSONObject.put("CardNo", User.getInstance().getCardNo());
		}
		catch (JSONException e)
		{
			LogWriter.logException(TAG, "", e);
		}
		new JSONHttpJavaThread(JSONTASK_GETUSER_COUPONVALUE,
				AppConstants.SERVER_URL_NEWMYELONG, "getCouponValue",
				pProtocolJSONObject, this, JSONHttpJavaThread.Method.GET)
				.start();
	}

	/**
	 * Only runs for a logged-in user. Called from preLoadData, onStart and CloseReceiver; the
	 * reply in processTask fills the static counts, the red mark and the home page's order data.
	 */
	private void getAboutHotelOrderNum()
	{
		if (User.getInstance().isLogin())
		{
			JSONObject pPublicJSONObject;
			pPublicJSONObject = JSONInterfaceManager.getPostRequestParams();
			try
			{
				pPublicJSONObject.put("isGetRequest", true);
				pPublicJSONObject.put("CardNo", User.getInstance().getCardNo());
				pPublicJSONObject.put("waiting4PayScope", "2");
				pPublicJSONObject.put("isNeedOrders", true);
			}
			catch (Exception e)
			{
				LogWriter.logException(TAG, "", e);
			}
			addRunningTask(JSONAsyncTask.execTask(this,
					JSONTASK_GETABOUTHOTELORDERNUM,
					AppConstants.SERVER_URL_NEWMYELONG,
					"getAboutHotelOrderNum", pPublicJSONObject, this,
					0, 1));
		}

	}

	/**
	 * 
	 * 请求用户等级
	 */
	public void getUserLevel()
	{
		JSONObject pProtocolJSONObject;
		pProtocolJSONObject = JSONInterfaceManager.getPostRequestParams();
		try
		{
			pProtocolJSONObject.put("CardNo", User.getInstance().getCardNo());
		}
		catch (JSONException e)
		{
			LogWriter.logException(TAG, "", e);
		}
		new JSONHttpJavaThread(JSONTASK_GETUSERLEVEL,
				AppConstants.SERVER_URL_NEWMYELONG, "useablecredits",
				pProtocolJSONObject, this, JSONHttpJavaThread.Method.GET)
				.start();
	}

    /**
     * Asks for the cash amount with BizType 0 under the JSONTASK_GET_EXISTPAYMENTPASSWORD id, so
     * onNetworkComplate handles it with that case.
     */
    public void getCashAmountByBizType()
    {
        final JSONObject pProtocolJSONObject = JSONInterfaceManager.getPostRequestParams();
        final User currentUser = User.getInstance();
        try
        {
            pProtocolJSONObject.put("CardNo", currentUser.getCardNo());
            pProtocolJSONObject.put("BizType", 0);
            new JSONHttpJavaThread(JSONTASK_GET_EXISTPAYMENTPASSWORD,
                    AppConstants.SERVER_URL_NEWMYELONG,
                    "cashAmountByBizType", pProtocolJSONObject, this,
                    JSONHttpJavaThread.Method.GET).start();
        }
        catch (JSONException e)
        {
            LogWriter.logException(TAG, "", e);
        }
    }

	/**
	 * Resolves a short-link key with task id 104; processTask opens the returned "url" in
	 * DiscoveryHotelWebViewActivity.
	 */
	public void getLongLink(String linkKey)
	{
		JSONObject pPublicJSONObject = JSONInterfaceManager
				.getGetRequestParams();
		pPublicJSONObject.put("linkKey", linkKey);
		addRunningTask(JSONAsyncTask.execTask(this, 104,
				AppConstants.SERVER_URL_MTOOLS, "getUrlShortLink",
				pPublicJSONObject, this, 0, 0));
	}

	/**
	 * 获得酒店的城市列表
	 */
	private void getHotelCityList()
	{
		// Fetches when the local list version is older than the server's, or when both are 0
		// because nothing was stored yet; versions 3 and 5 fetch, 5 and 5 do not.
		int local = CityDataUtil.getHotelCityListLocalVersion(this);
		int net = CityDataUtil.getHotelCityListNetVersion(this);

		if ( (local < net) || (local == 0 && net == 0))
		{
			JSONObject pProtocolJSONObject;
			pProtocolJSONObject = JSONInterfaceManager.getPostRequestParams();
			if (pProtocolJSONObject != null)
			{
				try
				{
					pProtocolJSONObject.put("isGetRequest", true);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					return;
				}
				// The reply is saved by onTaskPostExecute when the task type is 0.
				addRunningTask(JSONAsyncTask.execTask(this,
						JSONTASK_GETHOTELCITY,
						AppConstants.SERVER_URL_NEWHOTEL, "cities",
						pProtocolJSONObject, this, 0,
						1));
			}
		}
	}

	@Override
	protected void processTask(BaseAsyncTask task, Object result)
	{
		// The base class runs first; each block below then checks the task id on its own, so a
		// reply reaches only the block for its id.
		super.processTask(task, result);
		Log.v("debugtag", "task" + task.getId());
		if (task.getId() == 102)
		{
			autoLogin();
		}
		// Handles the discover update-time reply: it stores how many new discover items arrived,
		// saves the new counts and decides whether the discover red dot shows.
		if (task != null && task.getId() == JSONTASK_GET_DISCOVER_UPDATETIME)
		{
			JSONObject jSoResult = (JSONObject) result;
			if (jSoResult != null)
			{

				try
				{
					if (jSoResult.getBooleanValue("IsError") == true)
					{
						return;
					}

					// Formatting with "%s" turns a missing updateTime into the text "null", which
					// still counts as not empty below.
					String n_getUpdateTime = String.format("%s",
							jSoResult.getString("updateTime"));

					String n_dayCount = jSoResult.getString("daycount");
					String n_totalCount = jSoResult.getString("count");
					String l_getUpdateTime = getDataFromSharedPreferences("getUpdateTime");
					// 请求上次保存数据count
					String dayCount = getPrefrences().getString("daycount", "");
					String totalCount = getPrefrences().getString("totalcount",
							"");
					try
					{
						// On the first run (no saved total) the new count is the day count; later
						// it is the new total minus the saved one, e.g. saved 40 and received 45
						// gives 5, stored as "updatecount".
						int updates = 0;
						if (TextUtils.isEmpty(totalCount))
						{
							updates = Integer.parseInt(n_dayCount);
						}
						else
						{
							updates = Integer.parseInt(n_totalCount)
									- Integer.parseInt(totalCount);
						}
						SharedPreferences.Editor editor = getPrefrences().edit();
						editor.putInt("updatecount", updates);
						editor.commit();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					// 重新保存数据
					if (!TextUtils.isEmpty(n_dayCount))
					{
						saveData2SharedPreferences("daycount", n_dayCount);
					}
					if (!TextUtils.isEmpty(n_totalCount))
					{
						saveData2SharedPreferences("totalcount", n_totalCount);
					}
					if (StringUtils.isNotEmpty(n_getUpdateTime))
					{
						// The stored value has the form "time,flag": flag 1 means an update not
						// yet seen, 0 that the tab was opened. getDataFromSharedPreferences makes
						// sure a second part exists.
						String[] tag = l_getUpdateTime.split(",");
						// Stored "T,0" with reply "T" hides the dot; a reply "U" shows it and
						// stores "U,1" until setDiscoveryViewed sets the flag back to 0.
						if (tag[0].equals(n_getUpdateTime) && "0".equals(tag[1]))
						{
							NEED_REFRESH_DISCOVERY_LIST = false;
							unfinishedOrderNumberView
									.setVisibility(View.GONE);
						}
						else
						{
							NEED_REFRESH_DISCOVERY_LIST = true;
							unfinishedOrderNumberView
									.setVisibility(View.VISIBLE);// 设置可见

							saveData2SharedPreferences("getUpdateTime",
									n_getUpdateTime + ",1");

							// When the discover tab is open and its activity exists, the list
							// reloads from label 0 only when no "label_id" has been stored (the
							// "-1" default).
							if (TABHOME_FIND_HOTEL == currentItem
									&& DiscoveryHotelActivity.instance != null)
							{

								label_id = getPrefrences().getString(
										"label_id", "-1");
								if ("-1".equals(label_id))
								{
									DiscoveryHotelActivity.instance
											.initDataByLabelid(0, 0, label_id);
								}
							}

						}
					}
				}
				catch (Exception e)
				{
					LogWriter.logException(TAG,
							"get mtools/getUpdateTime error", e);
				}
			}
		}
		if (task != null && task.getId() == JSONTASK_GETABOUTHOTELORDERNUM)
		{
			JSONObject jSoResult = (JSONObject) result;
			if (jSoResult != null)
			{
				try
				{
                    hotelPendingPaymentOrderNum = jSoResult
                        .getIntValue("hotelPendingPaymentOrderNum");
                    hotelBackOrderNum = jSoResult
                        .getIntValue("hotelBackOrderNum");
                    hotelCommentOrderNum = jSoResult
                        .getIntValue("hotelCommentOrderNum");
                    baseNum = jSoResult.getIntValue("baseNum");
                    String untripOrders = jSoResult.getString("untripOrders");
                    String commentOrders = jSoResult
                        .getString("commentOrders");
					// The red mark uses only pending-payment and comment counts; the back-order
					// count and baseNum are stored but not added in.
					myelongRedMarkCount = hotelPendingPaymentOrderNum
							+ hotelCommentOrderNum;
					refreshMyElongRedMarkView();
					if (homeFragment != null
							&& homeFragment instanceof TabDataChangeListener)
					{
						((TabDataChangeListener) homeFragment).onDataChange(
								untripOrders, commentOrders);
					}
				}
				catch (JSONException e)
				{
					LogWriter.logException(TAG, "get totalcount error", e);
				}

			}
		}
		if (task != null && task.getId() == JSONTASK_BIND_PUSH)
		{
			try
			{
				JSONObject jSoResult = (JSONObject) result;
				if (jSoResult != null)
				{
					Boolean isError = jSoResult.getBoolean("IsError");
					// The flag is set only when the reply carries IsError as false; a missing
					// IsError leaves it unset, so binding is tried again on the next start.
					if (isError != null && isError != true)
					{
						AppConstants.isBindUserPush = true;
					}
				}
			}
			catch (Exception e)
			{
				LogWriter.sendCrashLogToServer(e, 0);
			}

		}
		if (task!=null && task.getId()== ASYNCTASKID_GETCLOUD)
		{
			if (result!=null)
			{
				try
				{
					final ElongCloudResponse cloudResponse  = JSON.parseObject(result.toString(), ElongCloudResponse.class);
					if (cloudResponse !=null && cloudResponse.getCloudInfos() != null)
					{
						// Each item's server id moves into orderId and id is reset to 0 before the
						// manager receives the response.
						for (CloudInfo cloudInfo : cloudResponse.getCloudInfos())
						{
							cloudInfo.setOrderId(cloudInfo.getId());
							cloudInfo.setId(0);
						}
					}
					// Once the server reports the upload flag, initElongCloud stops attaching
					// plugin versions.
					if (cloudResponse != null && cloudResponse.isUploadFlag())
					{
						ElongCloudManager.getInstance(this).setNeedSendPluginVersion(false);
					}

					if (cloudResponse!=null && !cloudResponse.isIsError() && cloudResponse.getCloudInfos() !=null && cloudResponse.getCloudInfos().size()>0)
					{

						// handleResponse runs on its own thread so the work stays off the main
						// thread.
						new Thread(){
							@Override
							public void run()
							{
								ElongCloudManager.getInstance(TabHomeActivity.this).handleResponse(cloudResponse);
							}
						}.start();
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			}
		}
		if (task!=null && task.getId()==104)
		{
			try
			{
				JSONObject jSoResult = (JSONObject) result;
				if (jSoResult != null)
				{
					String url = jSoResult.getString("url");
					final Intent intent = new Intent(this,DiscoveryHotelWebViewActivity.class);
					intent.putExtra("url",url);
					startActivity(intent);
				}
			}
			catch (Exception e)
			{
				LogWriter.sendCrashLogToServer(e, 0);
			}
		}
	}

	/**
	 * Reports the channel ids picked on AddChannelActivity. Each id is converted to an int with 0
	 * for text that is not a number, and 0, 1 and 2 are raised by one, so "0" is sent as 1, "2" as
	 * 3 and "7" stays 7; an empty piece from the split therefore goes out as 1.
	 */
	private void sendMyPacketLogInfoToServer(String[] idArray)
	{
		if ((idArray == null) || (idArray.length == 0))
		{
			return;
		}
		JSONObject pPublicJSONObjectV2 = JSONInterfaceManager.getPostRequestParams();
		ArrayList<String> idArrayList = new ArrayList<String>();
		for (int i = 0; i < idArray.length; i++)
		{
			int resourceId = Utils.convertToInt(idArray[i], 0);
			if (resourceId == 0 || 2 == resourceId || 1 == resourceId)
			{
				resourceId += 1;
			}
			idArrayList.add(resourceId + "");
		}

		try
		{
			pPublicJSONObjectV2.put("logRecords",
					JSONArray.parseArray(JSON.toJSONString(idArrayList)));
			pPublicJSONObjectV2.put("isGetRequest", true);
		}
		catch (Exception e)
		{
			LogWriter.logException(TAG, "", e);
		}
		addRunningTask(JSONAsyncTask.execTask(this,
				JSONTASK_SEND_MYPACKET_LOGIN_STATISTICS,
				AppConstants.SERVER_URL_MTOOLS, "doLog", pPublicJSONObjectV2,
				this, 0, 1));

	}

	/**
	 * Every value of the MVT variable leads to the same plugin intent and request code
	 * RESULT_FIRST_USER + 2, which is 3; the banner event is sent even if the intent could not be
	 * built.
	 */
	public static void gotoRailwayPage(Activity activity)
	{
		try
		{
			String packageName = RouteConfig.RailwaySearchActicvity.getPackageName();
			String localRailwayJsonVersion = IMVTConfigChangeListener
					.getMvtExpVarValue("17", "1", "0");
			if (localRailwayJsonVersion.equals("0"))
			{
				Intent intent = Mantis.getPluginMainIntent(activity, packageName, RouteConfig.RailwaySearchActicvity.getAction());
				activity.startActivityForResult(intent,Activity.RESULT_FIRST_USER + 2);
			}
			else if (localRailwayJsonVersion.equals("1"))
			{
				Intent intent = Mantis.getPluginMainIntent(activity, packageName, RouteConfig.RailwaySearchActicvity.getAction());
				activity.startActivityForResult(intent,Activity.RESULT_FIRST_USER + 2);
			}
			else
			{
				Intent intent = Mantis.getPluginMainIntent(activity, packageName, RouteConfig.RailwaySearchActicvity.getAction());
				activity.startActivityForResult(intent,Activity.RESULT_FIRST_USER + 2);
			}
		}
		catch (NameNotFoundException e)
		{
			e.printStackTrace();
		}
		EventReportTools.sendHomeBannerEvent("bannerId",
				"RailwaySearchActicvity");
	}

	/**
	 * 非新房的 酒店搜索列表页
	 * 
	 * @param activity
	 * @param currentCityName
	 *            当前选择的城市名称
	 * @param inDateString
	 *            入住时间，没有传null 格式2015-02-14
	 * @param outDateString
	 *            离店时间，没有传null 格式2015-02-14
	 */
	public static void gotoHotelListPage(Activity activity,
			String currentCityName, String inDateString, String outDateString)
	{

		Intent pluginIntent = null;
		try
		{
			pluginIntent = Mantis.getPluginIntent(activity,
					RouteConfig.HotelListActivity.getPackageName(),
					RouteConfig.HotelListActivity.getAction());
		}
		catch (NameNotFoundException e)
		{
			e.printStackTrace();
			return;
		}
		pluginIntent.putExtra("search_type", 0);
		HotelSearchParam searchParam = new HotelSearchParam();

		// Dates are used only when both strings are given; otherwise CheckInDate and CheckOutDate
		// keep the HotelSearchParam defaults.
		if (!Utils.isEmptyString(inDateString)
				&& !Utils.isEmptyString(outDateString))
		{
			Calendar inDate = CalendarUtils.getCalendarInstance();
			Calendar tempIn = CalendarUtils.getCalendarInstance();
			Calendar tempOut = CalendarUtils.getCalendarInstance();
			String[] inTimeArray = inDateString.split("-");
			String[] outTimeArray = outDateString.split("-");
			// Each string is split on "-" into year, month and day, with the month reduced by one
			// for Calendar; with fewer than three parts both temporary dates stay at the current
			// time.
			if (inTimeArray != null && inTimeArray.length > 2
					&& outTimeArray != null && outTimeArray.length > 2)
			{
				tempIn.set(Integer.parseInt(inTimeArray[0]),
						Integer.parseInt(inTimeArray[1]) - 1,
						Integer.parseInt(inTimeArray[2]));
				tempOut.set(Integer.parseInt(outTimeArray[0]),
						Integer.parseInt(outTimeArray[1]) - 1,
						Integer.parseInt(outTimeArray[2]));

			}
			// When compareDate puts both dates before today, the stay becomes today to tomorrow;
			// when only check-in is before today, check-in moves to today and check-out is kept;
			// in every other case the given dates are used.
			if (CalendarUtils.compareDate(tempIn, inDate) < 0
					&& CalendarUtils.compareDate(tempOut, inDate) < 0)
			{
				searchParam.CheckInDate = inDate;
				// 注意没有用clone，因为已经set到searchParam中了
				Calendar out = CalendarUtils.getCalendarInstance();
				out.add(Calendar.DATE, 1);
				searchParam.CheckOutDate = out;
			}
			else if (CalendarUtils.compareDate(tempIn, inDate) < 0
					&& CalendarUtils.compareDate(tempOut, inDate) > 0)
			{
				searchParam.CheckInDate = inDate;
				searchParam.CheckOutDate = tempOut;
			}
			else
			{
				searchParam.CheckInDate = tempIn;
				searchParam.CheckOutDate = tempOut;
			}
		}
		searchParam.CityName = currentCityName;
		searchParam.CityID = Utils
				.retriveCityId(activity, currentCityName);
		// Filter 0 here, while gotoLMHotelPage and gotoSpecialPriceHotelPage use 1 with the same
		// mask.
		searchParam.Filter = 0;
		searchParam.MutilpleFilter = 0x05B4;
		searchParam.IsAroundSale = false;
		pluginIntent.putExtra("HotelSearchParam",
				JSON.toJSONString(searchParam));
		activity.startActivity(pluginIntent);
	}

	/**
	 * 特价酒店搜索列表页
	 * 
	 * @param activity
	 * @param currentCityName
	 *            当前选择的城市名称
	 */
	public static void gotoSpecialPriceHotelPage(Activity activity,
			String currentCityName)
	{

		Intent pluginIntent = null;
		try
		{
			pluginIntent = Mantis.getPluginIntent(activity, RouteConfig.HotelSpecialPriceListActivity.getPackageName(), RouteConfig.HotelSpecialPriceListActivity.getAction());
		}
		catch (NameNotFoundException e)
		{
			e.printStackTrace();
			return;
		}

		pluginIntent.putExtra("search_type", 0);
		HotelSearchParam searchParam = new HotelSearchParam();
		searchParam.CityName = currentCityName;
		searchParam.CityID = Utils
				.retriveCityId(activity, currentCityName);
		searchParam.Filter = 1;
		searchParam.MutilpleFilter = 0x05B4;
		searchParam.IsAroundSale = false;
		pluginIntent.putExtra("HotelSearchParam",
				JSON.toJSONString(searchParam));
		activity.startActivityForResult(pluginIntent,
				ACTIVITY_LMHOTEL);
	}

	/** 功能：VIP优惠页 */
	public static void gotoHotelPromotionPage(Activity activity,
			Integer activityId, String ifVal, String ofVal, String chVal,
			String chidVal)
	{

		Intent pluginIntent = null;
		try
		{
			pluginIntent = Mantis.getPluginMainIntent(activity,
					"com.velralio.android.promotion",
					"HotelListPromotionActivity");
			if (activityId != null)
			{
				pluginIntent.putExtra("activityId", activityId);
			}
			if (ifVal != null)
			{
				pluginIntent.putExtra("if", ifVal);
			}
			if (ofVal != null)
			{
				pluginIntent.putExtra("of", ofVal);
			}
			if (chVal != null)
			{
				pluginIntent.putExtra("ch", chVal);
			}
			if (chidVal != null)
			{
				pluginIntent.putExtra("chid", chidVal);
			}

			activity.startActivity(pluginIntent);
		}
		catch (NameNotFoundException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * @param latitude
	 * @param longitude
	 *            都为空时使用当前定位的位置
	 *            <p>
	 *            默认搜索半径 5000m
	 */
	public static void gotoNearByHotelListPage(Activity activity,
			String latitude, String longitude)
	{

		if (latitude != null || longitude != null)
		{
			Calendar inDate = CalendarUtils.getCalendarInstance();
			Calendar outDate = (Calendar) inDate.clone();
			outDate.add(Calendar.DATE, 1);
			HotelSearchParam searchParam = new HotelSearchParam();
			searchParam.CityID = null;
			searchParam.LowestPrice = 0;
			searchParam.HighestPrice = 0;

			searchParam.SearchType = 1;
			try
			{
				searchParam.Latitude = Double.parseDouble(latitude);
				searchParam.Longitude = Double.parseDouble(longitude);
			}
			catch (Exception e)
			{
				LogWriter.logException(TAG, 1, e);
			}
			// Both branches search a 5000 m radius for one night from today and add card number
			// and level for a logged-in user; only the located branch sets IsAroundSale to true.
			searchParam.IsPositioning = true;
			searchParam.MutilpleFilter = 0x05B4;

			searchParam.Radius = 5000;
			searchParam.CheckInDate = inDate;
			searchParam.CheckOutDate = outDate;
			if (User.getInstance().isLogin())
			{
				searchParam.CardNo = String.valueOf(User.getInstance().getCardNo());
				searchParam.MemberLevel = User.getInstance().getUserLever();

			}
			Intent pluginIntent = null;
			try
			{
				pluginIntent = Mantis.getPluginIntent(activity,
						RouteConfig.HotelListActivity.getPackageName(),
						RouteConfig.HotelListActivity.getAction());
			}
			catch (NameNotFoundException e)
			{
				e.printStackTrace();
				return;
			}

			pluginIntent.putExtra("search_type", 1);
			searchParam.IsAroundSale = (false);
			pluginIntent.putExtra("HotelSearchParam",
					JSON.toJSONString(searchParam));
			activity.startActivity(pluginIntent);
		}
		else
		{

			if (BDLocationManager.getInstance().isLocationAvailable())
			{
				final String cityName = BDLocationManager.getInstance()
						.getCity();
				// The check looks for either of the two city names in the located city name, and
				// the result is passed to the coordinate conversion.
				final boolean isHkOrMacao = !TextUtils.isEmpty(cityName)
						&& (cityName.contains("香港") || cityName
								.contains("澳门"));
				final GPSPoint point = Utils.convertBaidu2GPS(
						BDLocationManager.getInstance().getLocation(),
						isHkOrMacao);

				Calendar inDate = CalendarUtils.getCalendarInstance();
				Calendar outDate = (Calendar) inDate.clone();
				outDate.add(Calendar.DATE, 1);
				HotelSearchParam searchParam = new HotelSearchParam();
				searchParam.CityID = (null);
				searchParam.LowestPrice = (0);
				searchParam.HighestPrice = (0);
				searchParam.SearchType = (1);

				searchParam.Latitude = point.getLatitude();
				searchParam.Longitude = point.getLongitude();
				searchParam.IsPositioning = (true);
				searchParam.MutilpleFilter = (0x05B4);
				searchParam.Radius = (5000);
				searchParam.CheckInDate = (inDate);
				searchParam.CheckOutDate = (outDate);
				if (User.getInstance().isLogin())
				{
					searchParam.CardNo = String.valueOf(User.getInstance().getCardNo());
					searchParam.MemberLevel = User.getInstance()
							.getUserLever();
				}
				Intent pluginIntent = null;
				try
				{
					pluginIntent = Mantis.getPluginIntent(activity,
							RouteConfig.HotelListActivity.getPackageName(),
							RouteConfig.HotelListActivity.getAction());
				}
				catch (NameNotFoundException e)
				{
					e.printStackTrace();
					return;
				}

				pluginIntent.putExtra("search_type", 1);
				searchParam.IsAroundSale = (true);
				pluginIntent.putExtra("HotelSearchParam",
						JSON.toJSONString(searchParam));
				activity.startActivity(pluginIntent);
			}
			else
			{
				Utils.showConfirmDialog(activity, null, activity.getString(R.string.location_fail_tip), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// The positive button only starts a new location attempt; the user has to
						// trigger the search again once a location exists.
						switch (which)
						{
							case DialogInterface.BUTTON_POSITIVE:
								BDLocationManager.getInstance().locate();
								break;
							default:
								break;
						}
					}

				}, 1);
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		switch (requestCode)
		{
			// Request code 1 is shared by gotoCustomActivity and gotoFlightPage; on RESULT_OK the
			// "id" extra is split on ";" and all pieces, empty ones included, are reported.
			case Activity.RESULT_FIRST_USER:
				if (RESULT_OK == resultCode)
				{
					String idStr = intent.getStringExtra("id");

					String[] result = idStr.split(";");// 去除不是标签的部分
					HashSet<String> set = new HashSet<String>();
					Log.d("result", ",idStr: " + idStr + ",mIdPrefSet: "
							+ mIdPrefSet);
					for (int i = 0; i < result.length; i++)
					{
						if (!result[i].equals(""))
						{
							set.add(result[i]);
						}
					}

					// 发送打开列表标签上传服务器
					sendMyPacketLogInfoToServer(result);
				}

				break;
			case ACTIVITY_LOGIN4ORDER:
				// After a login started for the order list, the order screen opens only if the
				// user is now logged in.
				if (User.getInstance().isLogin())
				{
					Intent it = new Intent(this, OrderManagerActivity.class);
					startActivityForResult(it, ACTIVITY_ORDERMANAGE);
				}
				break;
		}

		switch (requestCode)
		{
			case QRCODE_FROM_TABHOME:
				if (intent != null)
				{
					boolean isVisible = intent.getBooleanExtra("isElong",
							false);
					boolean isValidate = intent.getBooleanExtra("isValidate",
							false);
					if (isVisible && isValidate)
					{
						Utils.showToast(this,
								getString(R.string.qrcode_invalidate), true);
					}
				}
				break;
		}
		// Results for request codes that fragments registered with BaseFragment are rebroadcast
		// locally with the code and result in extras, copying the returned intent or using an
		// empty one when it is null.
		if (BaseFragment.hasRequestCodeRegisted(requestCode))
		{
			LocalBroadcastManager broadcastManager = LocalBroadcastManager
					.getInstance(this);
			Intent broadcastIntent = null;
			if (intent == null)
			{
				broadcastIntent = new Intent();
			}
			else
			{
				broadcastIntent = new Intent(intent);
			}
			broadcastIntent.setAction("com.dp.android.eong.ACTION_ONACTIVITYRESULT");
			broadcastIntent.putExtra("requstcode", requestCode);
			broadcastIntent.putExtra("resultcode", resultCode);
			broadcastManager.sendBroadcast(broadcastIntent);
		}
		// The base class handles the result last, after every branch above.
		super.onActivityResult(requestCode, resultCode, intent);
	}

	public void gotoUserPersonalCenter()
	{
		// Runs on every onResume; the "isGotoUserCenter" extra is reset to false at the end, so
		// the switch to the account tab happens once per intent that asks for it.
		final Intent intent = getIntent();
		if (intent.getBooleanExtra("isGotoUserCenter", false))
		{
			String vipNameFromGetui = intent.getStringExtra("vipNameFromGetui");
			String isUpgradeFromGetui = intent
					.getStringExtra("isUpgradeFromGetui");
			// The two extras are blanked on the intent after being read; null values become empty
			// strings for the broadcast.
			intent.putExtra("vipNameFromGetui", "");
			intent.putExtra("isUpgradeFromGetui", "");
			if (vipNameFromGetui == null)
			{
				vipNameFromGetui = "";
			}
			if (isUpgradeFromGetui == null)
			{
				isUpgradeFromGetui = "";
			}
			if (intent.getBooleanExtra("isGotoUserCenter", false))
			{
				setCurrentItem(TABHOME_MYELONG);
				mRadioButtons[TABHOME_MYELONG].setChecked(true);
				// Opening the account tab this way also hides all five debug buttons.
				findViewById(R.id.home_debug_server)
						.setVisibility(View.GONE);
				findViewById(R.id.home_debug_show_log).setVisibility(
						View.GONE);
				findViewById(R.id.home_debug_goto_h5).setVisibility(View.GONE);
				findViewById(R.id.home_debug_virtual_location).setVisibility(View.GONE);
				findViewById(R.id.home_debug_set_deviceid).setVisibility(View.GONE);
				Intent tmpintent = new Intent();
				tmpintent.putExtra("type", 2);
				tmpintent.putExtra("isUpgradeFromGetui", isUpgradeFromGetui);
				tmpintent.putExtra("vipNameFromGetui", vipNameFromGetui);
				tmpintent.setAction(AppConstants.FLAG_LEVEL_REMINDER);
				sendBroadcast(tmpintent);
			}
			intent.putExtra("isGotoUserCenter", false);
		}
	}

	/**
	 * Runs on every onResume: reads the "isGotoFindhotel" flag and the "tab" extra, clears the
	 * flag, then selects the find-hotel tab and, if the discovery activity exists, its inner tab.
	 */
	private void gotoFindhotel()
	{
		Intent intent = getIntent();
		isGotoFindhotel = intent.getBooleanExtra("isGotoFindhotel", false);
		findHotelTab = intent.getIntExtra("tab", 0);

		setGotoFindhotel(isGotoFindhotel);
		setFindHotelTab(findHotelTab);

		if (isGotoFindhotel)
		{
			intent.putExtra("isGotoFindhotel", false);
			setCurrentItem(TABHOME_FIND_HOTEL);//趣找
			mRadioButtons[TABHOME_FIND_HOTEL]
					.setChecked(true);
			if (DiscoveryHotelActivity.instance != null)
			{
				DiscoveryHotelActivity.instance
						.selectFindHotelTab(findHotelTab);
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Removes the debug overlay, which is attached to the application window manager and would
		// otherwise stay on screen.
		removeWindowView();
		mCloudTimer.cancel();
		mCloudTimer = null;
		try
		{
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					mBroadcastReceiver);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// With entries on the platform back stack, back closes the price and star fragment
			// through a broadcast when it is present, otherwise pops one entry.
			int backCount = getFragmentManager().getBackStackEntryCount();
			if (backCount > 0)
			{
				final Fragment fragment = getFragmentManager().findFragmentByTag(
						"starPriceRangeFragment");
				if (fragment != null)
				{
					Intent intent = new Intent("com.velralio.android.home.hotel.CLOSE_STAR_PRICE_FRAGMENT");
					LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
					manager.sendBroadcast(intent);
				}
				else
				{
					getFragmentManager().popBackStack();
				}
				return true;
			}
			else
			{
				// 两次点击返回键间隔在2秒内则退出
				if (System.currentTimeMillis() - exitTime > 2000)
				{
					Toast.makeText(this, "再次点击返回退出艺龙酒店", Toast.LENGTH_SHORT)
							.show();
					exitTime = System.currentTimeMillis();
				}
				else
				{
					Intent intent = new Intent();
					// Stops the plugin base service by its class name, then finishes and ends the
					// process.
					intent.setComponent(new ComponentName(getPackageName(), "com.velralio.mobile.plugin.baseservice_0"));
					stopService(intent);
					finish();
					System.exit(0);
				}
				return false;
			}
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Empty location callbacks; nothing here reacts to provider changes.
	 */
	public void onProviderDisabled(String provider)
	{
	}

	public void onProviderEnabled(String provider)
	{
	}

	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

    /**
     * Shows one tab: records position in currentItem, hides every page, then adds the tab's page
     * the first time or shows it later, commits, and sends the tab event. If the home page cannot
     * be loaded from the plugin it returns before committing, so nothing is hidden and no event is
     * sent, although currentItem has already changed.
     */
    private void setCurrentItem(int position)
    {
        final FragmentTransaction fragTransaction = fragmentManager
            .beginTransaction();
        currentItem = position;
        hideFragments(fragTransaction);
        switch (position)
        {
            case TABHOME_HOME://根首页
                if (homeFragment == null)
                {
                    // 从插件加载首页fragment
                	homeFragment = Mantis.loadFragment(FragmentConfig.RevisionHomeActivity,TabHomeActivity.this);
                    if (homeFragment == null)
                        return;
                    fragTransaction.add(R.id.frame_tab_fragment, homeFragment);
                }
                else
                {
                    fragTransaction.show(homeFragment);
                }
                break;
            case TABHOME_FIND_HOTEL://趣找
                // The Flutter module built into the app offers the page as the Router service "discoverFragment";
                // without it the plugin host fragment is used.
                IDiscoverService discover = (IDiscoverService) Router.getInstance().getService("discoverFragment");
                // When the Flutter module provides "discoverFragment", its page is used and kept
                // in discoverFragment; otherwise the DiscoveryHotelFragment is created once and
                // shown afterwards.
                if (discover != null)
                    discoverFragment = showFlutterTab(discoverFragment != null ? discoverFragment : discover.getDiscoverFragment());
                else if (discoveryHotelFragment == null)
                {
                    discoveryHotelFragment = new DiscoveryHotelFragment();
                    fragTransaction.add(R.id.frame_tab_fragment,
                            discoveryHotelFragment);
                }
                else
                {
                    fragTransaction.show(discoveryHotelFragment);
                }
                break;
            case TABHOME_CUSTOMER_SERVICE://客服
                ICustomerService customer = (ICustomerService) Router.getInstance().getService("customerServiceFragment");
                if (customer != null)
                    customerServiceFragment = showFlutterTab(customerServiceFragment != null ? customerServiceFragment : customer.getCustomerFragment());
                else if (elongCustomerServicesFragment == null)
                {
                	elongCustomerServicesFragment = new NewElongCustomerServicesFragment();
                    fragTransaction.add(R.id.frame_tab_fragment, elongCustomerServicesFragment);
                }
                else
                {
                    fragTransaction.show(elongCustomerServicesFragment);
                }
                break;
            case TABHOME_MYELONG ://我的艺龙
                // The account page comes from the "ucenterFragment" Router service when it returns
                // one, otherwise a MyElongFragment; it is created once and shown afterwards.
                if (myElongFragment == null)
                {
                    // The mine module built into the app offers its page as the Router service
                    // "ucenterFragment"; without it the plugin host fragment is used.
                    IFragmentService ucenter = (IFragmentService) Router.getInstance().getService("ucenterFragment");
                    myElongFragment = ucenter != null ? ucenter.getFragment() : null;
                    if (myElongFragment == null)
                        myElongFragment = new MyElongFragment();
                    fragTransaction.add(R.id.frame_tab_fragment, myElongFragment);
                }
                else
                {
                    fragTransaction.show(myElongFragment);
                }
                // Opening the account tab hides its red mark and saves the current counts under
                // keys prefixed by the card number; refreshMyElongRedMarkView only shows the mark
                // again once a later count exceeds these saved values.
                tv_home_message_num.setVisibility(View.GONE);
                SharedPreferences preferences = Globals.getContext()
                        .getSharedPreferences("myelongredmarkcount",
                                Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt(
                        User.getInstance().getCardNo()
                                + "hotelPendingPaymentOrderNum",
                        TabHomeActivity.hotelPendingPaymentOrderNum);
                editor.putInt(
                        User.getInstance().getCardNo()
                                + "hotelCommentOrderNum",
                        TabHomeActivity.hotelCommentOrderNum);
                editor.commit();
                break;
        }
        fragTransaction.commit();
        toTabRecordPoint(currentItem);
    }

	/** Shows a Flutter tab page in the tab content, adding it the first time. */
	private androidx.fragment.app.Fragment showFlutterTab(androidx.fragment.app.Fragment tab)
	{
		androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		(tab == discoverFragment || tab == customerServiceFragment ? transaction.show(tab) : transaction.add(R.id.frame_tab_fragment, tab)).commit();
		return tab;
	}

	private void hideFragments(FragmentTransaction fragmentTransaction)
	{
		// Flutter pages are hidden in a separate support transaction committed at once; the
		// platform fragments are hidden in the caller's transaction, which commits after the
		// chosen page is added.
		androidx.fragment.app.FragmentTransaction flutterTabs = getSupportFragmentManager().beginTransaction();
		for (androidx.fragment.app.Fragment tab : new androidx.fragment.app.Fragment[] {discoverFragment, customerServiceFragment})
			if (tab != null)
				flutterTabs.hide(tab);
		flutterTabs.commit();
		if (homeFragment != null)
		{
			fragmentTransaction.hide(homeFragment);
		}
		if (discoveryHotelFragment != null)
		{
			fragmentTransaction.hide(discoveryHotelFragment);
		}
		if (elongCustomerServicesFragment != null)
		{
			fragmentTransaction.hide(elongCustomerServicesFragment);
		}
		if (myElongFragment != null)
		{
			fragmentTransaction.hide(myElongFragment);
		}
	}

	/**
	 * 切换tab时的埋点
	 */
	private void toTabRecordPoint(int position)
	{
		// Sends the page block event for the tab and updates COUNTLY_ROOT_TEXT; opening the
		// discover tab also marks its update as seen.
		switch (position)
		{
			case TABHOME_HOME:
				EventReportTools.sendPageBlockEvent(15, "home", "homePage");
				COUNTLY_ROOT_TEXT = "home";
				break;
			case TABHOME_FIND_HOTEL:
				EventReportTools.sendPageBlockEvent(16, "discover", "homePage");
				COUNTLY_ROOT_TEXT = "discover";
				setDiscoveryViewed();
				break;
			case TABHOME_CUSTOMER_SERVICE:
				EventReportTools.sendPageBlockEvent(17, "callus", "homePage");
				COUNTLY_ROOT_TEXT = "callus";
				break;
			case TABHOME_MYELONG:
				EventReportTools.sendPageBlockEvent(18, "usercenter", "homePage");
				COUNTLY_ROOT_TEXT = "usercenter";
				break;
		}
	}

	/**
	 * 标记发现页的更新已查看
	 */
	private void setDiscoveryViewed()
	{
		// Keeps the stored time and sets the flag to 0: "T,1" becomes "T,0", and with nothing
		// stored the default " , " becomes " ,0".
		saveData2SharedPreferences("getUpdateTime",
				getDataFromSharedPreferences("getUpdateTime").split(",")[0]
						+ ",0");
	}

	/**
	 * Checking a different button already runs setCurrentItem through onCheckedChanged, so the tab
	 * switch can run twice.
	 */
	public void selectTabByIndex(int index)
	{
		mRadioButtons[index].setChecked(true);
		setCurrentItem(index);
	}

	public void setSelectedCityId(String selectCityId, String selectCityName)
	{
		// Empty ids and the same id as before are ignored; the home page is notified before the
		// new id and name are stored.
		if (!TextUtils.isEmpty(selectCityId))
		{
			if (!selectCityId.equals(SelectedCityId))
			{
				if (homeFragment instanceof IHomeBoutiqueListener)
				{
					((IHomeBoutiqueListener) homeFragment)
							.onSelectedCityChange(selectCityId);
				}
				SelectedCityId = selectCityId;
				this.selectCityName = selectCityName;
			}
		}
	}

	public String getSelectedCityId()
	{
		return SelectedCityId;
	}

	public String getSelectedCityName()
	{
		return selectCityName;
	}

	/**
	 * Last check-in and check-out dates passed to setCheckInOutDate; null until the first call.
	 */
	private Calendar in, out;

	/**
	 * 跳转到精品酒店首页
	 */
	public void boutiqueToFindhotel()
	{
		// Checking the find-hotel button switches the tab through onCheckedChanged; the boutique
		// handling then runs if the discovery activity exists.
		isGotoFindhotel = true;
		findHotelTab = 0;
		isCheckCity = true;// 判断是否行切换城市
		mRadioButtons[TABHOME_FIND_HOTEL]//趣找
				.setChecked(true);
		if (DiscoveryHotelActivity.instance != null)//趣找
		{

			DiscoveryHotelActivity.instance.handBoutiqueHotel();
		}

	}

	public boolean isCheckCity = false;

	/**
	 * 首页已选的酒店搜索条件改变时回调(精品酒店使用)
	 * 
	 * @param in
	 * @param out
	 */
	public void setCheckInOutDate(Calendar in, Calendar out)
	{
		// The home page is notified and the dates stored only when either day differs from the
		// stored one, as judged by Utils.isTheSameDay.
		if (!Utils.isTheSameDay(this.in, in)
				|| !Utils.isTheSameDay(this.out, out))
		{
			if (homeFragment instanceof IHomeBoutiqueListener)
			{
				((IHomeBoutiqueListener) homeFragment).onCheckInOutDateChange(
						in, out);
			}
			this.in = in;
			this.out = out;
		}
	}

	/**
	 * 首页tab回调
	 * 
	 * @param tab
	 */
	public void onSearchTabSelectChanged(int tab)
	{
		try
		{
			// Any exception from the home page is logged so the caller continues.
			if (homeFragment instanceof IHomeBoutiqueListener)
			{

				((IHomeBoutiqueListener) homeFragment).onSearchTabChange(tab);
			}

		}
		catch (Exception e)
		{
			Log.e("IHomeSearchTabChangeListener", e.toString());
		}
	}

	public int getFindHotelTab()
	{
		return findHotelTab;
	}

	public void setFindHotelTab(int findHotelTab)
	{
		this.findHotelTab = findHotelTab;
	}

	/**
	 * Gives each existing platform tab page that implements FragmentOnRestartListener its
	 * onRestart call, then re-checks the current tab's button; the Flutter pages are not included.
	 */
	private void reStartFragment()
	{
		if (homeFragment != null
				&& homeFragment instanceof FragmentOnRestartListener)
		{
			((FragmentOnRestartListener) homeFragment).onRestart();
		}
		if (discoveryHotelFragment != null
				&& discoveryHotelFragment instanceof FragmentOnRestartListener)
		{
			((FragmentOnRestartListener) discoveryHotelFragment).onRestart();
		}
		if (elongCustomerServicesFragment != null
				&& elongCustomerServicesFragment instanceof FragmentOnRestartListener)
		{
			((FragmentOnRestartListener) elongCustomerServicesFragment)
					.onRestart();
		}
		if (myElongFragment != null
				&& myElongFragment instanceof FragmentOnRestartListener)
		{
			((FragmentOnRestartListener) myElongFragment).onRestart();
		}
		mRadioButtons[currentItem].setChecked(true);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Binding is attempted on each start until a reply confirms it.
		if(!AppConstants.isBindUserPush){
			BindUserPush();
		}
		// A logged-out user has every order count and the stored unfinished count reset to 0; a
		// logged-in user gets a fresh request, whose reply arrives later.
		if (!User.getInstance().isLogin())
		{
			baseNum = 0;
			hotelBackOrderNum = 0;
			hotelCommentOrderNum = 0;
			hotelPendingPaymentOrderNum = 0;
			saveUnfinishedHotelOrderCountToPreference(0);
		}
		else
		{
	
			getAboutHotelOrderNum();
		}
		// The badge shows the stored value right away; the count request sent above does not
		// change unfinishedOrderNumber.
		unfinishedOrderNumber = getUnfinishedHotelOrderCountFromPreference();
	
		refreshOrderUnfinishedCountView();
		ActivityStackManager.getInstance().clear();
		getDiscoverUpdateTime();
	}

	private void getDiscoverUpdateTime()
	{
		JSONObject pPublicJSONObject = JSONInterfaceManager
				.getGetRequestParams();
		addRunningTask(JSONAsyncTask.execTask(this,
				JSONTASK_GET_DISCOVER_UPDATETIME,
				AppConstants.SERVER_URL_MTOOLS, "getUpdateTime",
				pPublicJSONObject, this, 0, 1));
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	/**
	 * Each resume handles the QR-code toast and the intent-driven jumps; the jumps clear their
	 * intent flags, so they happen once per intent.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		if (mShakeListener != null)
		{
			mShakeListener.start();
		}

		showQrcodeInfo(getIntent());
		gotoUserPersonalCenter();
		gotoFindhotel();

	}

	private void showQrcodeInfo(Intent intent)
	{
		// showInfo is a string resource id written elsewhere; it is shown once as a toast and both
		// preferences are then cleared.
		SharedPreferences prefer = getSharedPreferences("qrcode",
				MODE_PRIVATE);
		int showInfo = prefer.getInt("qrcodeShowTitle", 0);
		boolean isShow = prefer.getBoolean("isShowQrcodeDialog", false);

		if (isShow && showInfo != 0)
		{
			Utils.showToast(this, getString(showInfo), true);
			Editor editor = prefer.edit();
			editor.putInt("qrcodeShowTitle", 0);
			editor.putBoolean("isShowQrcodeDialog", false);
			editor.commit();
		}
	}

	protected void initViewAndData()
	{
		// Starts from the guide switch at once; other launches wait 3000 ms before switch2Home.
		if (getIntent().getBooleanExtra("isFromGuid", false))
		{
			s_handler.sendEmptyMessageDelayed(MESSAGE_SWITCH2HOME, 0L);
		}
		else
		{
			s_handler.sendEmptyMessageDelayed(MESSAGE_SWITCH2HOME, 3000);
		}
        ElongCloudManager.getInstance(this).checkUpdate();
		startInitElongCloudTimer();
		SendOpenStatistics();
	}

	private void startInitElongCloudTimer()
	{
		// The first run happens at once (delay 0) and then every 1800000 ms; the task runs on the
		// timer's thread, so initElongCloud is moved to the UI thread.
		mCloudTimer = new Timer();
		// 每30分钟拉取一次云配置
		mCloudTimer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						initElongCloud();
					}
				});
			}
		}, 0, 1800000);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// Re-checks the current tab's button before the fragments get their restart calls.
		mRadioButtons[currentItem].setChecked(true);
		reStartFragment();
	}

	/**
	 * Uses ACTIVITY_CHECK_NETWORK as the task id so the reply reaches the matching case in
	 * onNetworkComplate, which records the used flag.
	 */
	private void sendActivatorRequest()
	{
		try
		{
			JSONObject pPublicJSONObject = JSONInterfaceManager.getPostRequestParams();
			pPublicJSONObject.put("Mac", NetUtils.s_macAddress);
			pPublicJSONObject.put("TokenType", 6);
			new JSONHttpJavaThread(ACTIVITY_CHECK_NETWORK, AppConstants.SERVER_URL_MARKET,
					"appActive", pPublicJSONObject, this, JSONHttpJavaThread.Method.POST)
					.start();
		}
		catch (JSONException e)
		{
			LogWriter.logException(TAG, "", e);
		}
	}

	/**
	 * 检查是否来自酒店搜索请求
	 * 
	 * @param intent
	 */
	public void hotelSearchCheckIntent(Intent intent)
	{
		// Types 1 and 13 switch to the home tab and rebroadcast all extras as ACTION_HOTELSEARCH
		// for the home page to run the search; other types and a null intent do nothing.
		if (intent != null)
		{
			int bizType = intent.getIntExtra(
					"BIZ_INT_TYPE", -1);
			if (bizType == 1
					|| bizType == 13//精品酒店
					)
			{
				setCurrentItem(TABHOME_HOME);
				// 发送搜索请求广播
				LocalBroadcastManager broadcastManager = LocalBroadcastManager
						.getInstance(this);
				Intent broadcastIntent = new Intent(ACTION_HOTELSEARCH);
				broadcastIntent.putExtras(intent.getExtras());
				broadcastManager.sendBroadcast(broadcastIntent);
			}
		}
	}

	@Override
	public void onNewIntent(Intent i)
	{
		super.onNewIntent(i);
		// setIntent makes the new extras visible to the onResume helpers that read getIntent.
		setIntent(i);
		hotelSearchCheckIntent(i);
		s_handler.post(new Runnable() {
			public void run() {
				htmlStartApp();

			}
		});
		
		// An "exit" extra ends the activity and the process.
		if (i.getBooleanExtra("exit", false))
		{
			finish();
			System.exit(0);
		}
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		initBDLocationListener();
		EventReportTools.sendPageOpenEvent("homePage", "home");
	}

	@Override
	public void onTaskPostExecute(BaseAsyncTask task, Object result)
	{
		// Only tasks of type 0 are handled here: city lists and railway stations are saved before
		// the base class sees the result.
		if (task.getType() == 0)
		{
			int taskID = task.getId();
			switch (taskID)
			{
				case JSONTASK_GETHOTELCITY:
					CityDataUtil.saveHotelCities(result, this);
					break;
                case JSONTASK_GET_REAILWAYSTATIONLIST:
                    CityDataUtil.saveRailWayCity(result, this);
                    break;
			}
		}
		super.onTaskPostExecute(task, result);
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case MESSAGE_SWITCH2HOME:
				switch2Home();
				break;
		}

		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

	/**
	 * Static so other screens can refresh the dot; it needs onCreate to have assigned
	 * unfinishedOrderNumberView.
	 */
	public static void refreshRedDotStatus()
	{
		if (NEED_REFRESH_DISCOVERY_LIST == true)
		{
			unfinishedOrderNumberView.setVisibility(View.VISIBLE);
		}
		else
		{
			unfinishedOrderNumberView.setVisibility(View.GONE);
		}
	}

	/**
	 * Writes with commit, so the value is stored before the method returns.
	 */
	private void saveData2SharedPreferences(String key, String value)
	{
		SharedPreferences sharedPre = getPrefrences();

		Editor editor = sharedPre.edit();

		editor.putString(key, value);

		editor.commit();

	}

	private String getDataFromSharedPreferences(String key)
	{

		SharedPreferences sharedPre = getPrefrences();

		// The default " , " and the appended ", " guarantee a comma, so split(",")[1] exists: "T"
		// is returned as "T, ".
		String value = sharedPre.getString(key, " , ");

		if (!value.contains(","))
		{
			value = value + ", ";
		}

		return value;
	}

	/**
	 * 更新未处理的订单数量
	 * 
	 * @param type
	 *            订单类型
	 */
	public void updateRedMark(int type)
	{
		switch (type)
		{
			case 0:
			case 1:
				unfinishedOrderNumber = 0;
				saveUnfinishedHotelOrderCountToPreference(unfinishedOrderNumber);
				refreshOrderUnfinishedCountView();
				break;
			default:
				break;
		}

	}

	/**
	 * 根据待支付、待点评订单数刷新我的艺龙红点
	 */
	public void refreshMyElongRedMarkView()
	{
		if (tv_home_message_num == null)
		{
			tv_home_message_num = (TextView) findViewById(R.id.tv_myelong_red_message_num);
		}
		SharedPreferences preferences = Globals.getContext()
				.getSharedPreferences("myelongredmarkcount",
						Context.MODE_PRIVATE);
		// Saved counts are keyed by card number, so each account keeps its own baseline.
		int savedPendingPaymentNum = preferences.getInt(User.getInstance()
				.getCardNo() + "hotelPendingPaymentOrderNum", 0);
		int savedCommentNum = preferences.getInt(User.getInstance()
				.getCardNo() + "hotelCommentOrderNum", 0);
		// With saved 1 pending and 0 comments and a reply of 2 and 0 while another tab is open,
		// the mark shows and both saved values become 0, so it keeps showing until the account tab
		// is opened; counts at or below the saved ones hide it.
		if (hotelPendingPaymentOrderNum <= savedPendingPaymentNum
				&& hotelCommentOrderNum <= savedCommentNum)
		{
			tv_home_message_num.setVisibility(View.GONE);
		}
		else if (currentItem != TABHOME_MYELONG)
		{
			tv_home_message_num.setText("");
			tv_home_message_num.setVisibility(View.VISIBLE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(User.getInstance().getCardNo()
					+ "hotelPendingPaymentOrderNum", 0);
			editor.putInt(User.getInstance().getCardNo()
					+ "hotelCommentOrderNum", 0);
			editor.commit();
		}
		else
		{
			// On the account tab the mark stays hidden and the current counts become the new
			// baseline.
			tv_home_message_num.setVisibility(View.GONE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(User.getInstance().getCardNo()
					+ "hotelPendingPaymentOrderNum",
					hotelPendingPaymentOrderNum);
			editor.putInt(User.getInstance().getCardNo()
					+ "hotelCommentOrderNum", hotelCommentOrderNum);
			editor.commit();
		}
	}

	public void refreshOrderUnfinishedCountView()
	{
		// Any count above 0 shows the badge; 0 or less hides it.
		if (unfinishedOrderNumber > 0)
		{
			unfinishedOrderNumberView.setVisibility(View.VISIBLE);
		}
		else
		{
			unfinishedOrderNumberView.setVisibility(View.GONE);
		}

	}

}
