/*
 * Bridges a page in the WebView to native features: login state and the login screen, payment, the
 * contact picker, location, map navigation, routing to app screens, sharing, toolbar buttons and
 * camera or album picking. Each answer goes back to the page through callbackJs, which runs the
 * page's named function with one JSON string argument; failures use the error variants with
 * "error":1. Calls that start another activity for a result save the page's function name in a
 * field, and the host later calls onLoginResult, onPayResult or onContractResult, which answer
 * once and clear that field. Most entry points post their work to a Handler created in the
 * constructor, so it runs on the constructing thread's looper, while pay and getTelephone run
 * directly on the caller's thread. payActMap is static and must be filled through setPayActivity
 * before pay can resolve a payment screen.
 */
package com.dp.android.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.IllegalNaviArgumentException;
import com.baidu.mapapi.navi.NaviPara;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.elong.wxapi.WXUtil;
import com.velralio.android.home.hotel.glentity.GlobalHotelSearchFilterEntity;
import com.velralio.android.home.hotel.glentity.IHotelListV2Req;
import com.velralio.activity.others.PhotoAlbumActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.entity.ApptojsLocationResult;
import com.velralio.hotel.activity.hotelorderDetail.HotelOrderDetailsTEActivity;
import com.velralio.entity.ApptojsLoginResult;
import com.velralio.entity.Coords;
import com.velralio.entity.LocationData;
import com.velralio.entity.LoginData;
import com.velralio.entity.ShareContent;
import com.velralio.entity.hotel.HotelDetailsResponse;
import com.velralio.entity.hotel.HotelSearchParam;
import com.velralio.hotel.ui.R;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.BDMapUtils;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.DateTimeUtils;
import com.velralio.utils.GlobalHotelChannelId;
import com.velralio.utils.MVTTools;
import com.velralio.utils.ShareUtils;
import com.velralio.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 通用Js处理，供WebView中的JS调用客户端功能
 */

public class MyElongJsInteraction {

	private static final String TAG = "MyElongJsInteraction";

	private WebView webView;
	private Context context;
	private Handler handler;
	/**
	 * Directory for camera captures, set by the three-argument constructor; photo builds each new
	 * file name inside it.
	 */
	private String saveDir;
	private String fileName;
	/**
	 * Maximum picture count taken from showPhoto's "maxNum", 5 when it is absent or not an
	 * integer.
	 */
	private int pictureNum;
	/**
	 * Raw share JSON stored by share, read back through getParam.
	 */
	private String param;
	/**
	 * Page function name stored by share and by the camera and album buttons of showPhoto, read
	 * back through getCallBack once the share or photo flow finishes.
	 */
	private String callBack;
	/**
	 * Target file that photo creates and hands to the camera as its output location.
	 */
	private File file;
	/**
	 * Receives the share content and callback name in shareWx; set only by the three-argument
	 * constructor.
	 */
	private WebViewClientImpl webViewClientImpl;
	/**
	 * Pending page function names, one per kind of activity result; each is set when the activity
	 * starts and cleared by the matching on...Result method, so a second request of the same kind
	 * replaces the first.
	 */
	private String contractCallback;
	private String loginCallback;
	private String payCallback;
	/**
	 * Static, so shared by every instance: maps a payFrom code from the page to the class name of
	 * the activity that handles that payment.
	 */
	private static final Map<Integer, String> payActMap = new HashMap<Integer, String>();
	/**
	 * Request codes given to startActivityForResult, letting the host tell pay, login and
	 * contact-pick results apart; showPhoto and photo use the literal codes 7 and 6 instead.
	 */
	public static final int REQUESTCODE_PAY = 3001;
	public static final int REQUESTCODE_LOGIN = 2001;
	public static final int REQUESTCODE_CONTRACT = 4001;
	/**
	 * Last instance made by the three-argument constructor, reachable without a reference to the
	 * bridge.
	 */
	public static MyElongJsInteraction jsInteraction;
	/**
	 * Set to true by share just before the share dialog opens; nothing in this class sets it back.
	 */
	public static boolean isShareToJs = false;
	public static boolean isNeedAuth = true;

	/**
	 * The Handler binds to the looper of the thread running this constructor, which is where every
	 * posted entry point then runs.
	 */
	public MyElongJsInteraction(Activity activity, WebView wv) {
		webView = wv;
		context = activity;
		handler = new Handler();
	}

	public MyElongJsInteraction(WebView wv, Context ctext,
			WebViewClientImpl webviewclient) {
		// Records this instance in the static field so other code can find the active bridge.
		jsInteraction = this;
		webView = wv;
		context = ctext;
		webViewClientImpl = webviewclient;
		handler = new Handler();
		// Resolves to the external storage root followed by "/Elong/Photo".
		saveDir = Environment.getExternalStorageDirectory() + "/Elong/Photo";

	}

	/**
	 * 调用JS方法
	 * 
	 * @param function
	 *            JS方法名
	 * @param json
	 *            JSON字符串
	 */
	public void callbackJs(String function, String json) {
		// 转义反斜杠和单引号，避免破坏JS字符串字面量
		String escaped = json == null ? null : json.replace("\\", "\\\\")
				.replace("'", "\\'");
		// Wraps the already escaped JSON in single quotes, so function "cb" with {"a":"it's"}
		// becomes javascript:cb('{"a":"it\'s"}'); escaping backslashes first keeps the added
		// escapes from being doubled, and a null json yields the literal text null inside the
		// quotes.
		String url = "javascript:" + function + "('" + escaped + "')";
		webView.loadUrl(url);
	}

	/**
	 * 异常或者错误回调
	 * 
	 * @param function
	 */
	private void callbackJsError(String function, String msg) {
		// Produces {"error":1,"msg":...}, the failure shape the page receives from every error
		// path here.
		JSONObject j = new JSONObject();
		j.put("error", 1);
		j.put("msg", msg);
		callbackJs(function, j.toJSONString());
	}

	/**
	 * 异常或者错误回调
	 * 
	 * @param function
	 */
	private void callbackJsError(String function) {
		// Same shape with a fixed message, used where no specific reason is reported.
		JSONObject j = new JSONObject();
		j.put("error", 1);
		j.put("msg", "readable message");
		callbackJs(function, j.toJSONString());
	}

	/**
	 * 设置各支付来源对应的支付activity类名
	 * 
	 * @param payFrom
	 * @param payClass
	 */
	public static void setPayActivity(int payFrom, String payClass) {
		// A later call for the same payFrom replaces the earlier class, and because the map is
		// static it applies to every instance.
		payActMap.put(payFrom, payClass);
	}

	/**
	 * 客户端登录接口调用方法
	 * 
	 * @param jsfun
	 * @param isOrderFillin
	 */
	private void jsToAppLogin(final String jsfun, final boolean isOrderFillin) {
		// The user counts as logged out when there is no User instance, it reports not logged in,
		// or its session token is empty; only then is the login screen opened.
		if ((User.getInstance() == null
				|| !User.getInstance().isLogin() || WebUtils
				.isEmpty(User.getInstance().getSessionToken()))) {
			Intent intent = new Intent();
			intent.putExtra("isOrderFillin", isOrderFillin);
			// The login activity is named by a class-name string, so it is resolved at run time
			// within this app's package.
			intent.setComponent(new ComponentName(context,
					"com.velralio.activity.others.LoginActivity"));
			((Activity) context).startActivityForResult(intent,
					MyElongJsInteraction.REQUESTCODE_LOGIN);
			// Stored after the login screen starts; onLoginResult answers this function once the
			// host passes on the login result.
			loginCallback = jsfun;
		} else {
			// Already logged in: answers at once with error 0, the session token and the card
			// number, which the + "" turns into text.
			ApptojsLoginResult data = new ApptojsLoginResult();
			data.setError(0);
			LoginData logd = new LoginData();
			logd.setSession_token(User.getInstance()
					.getSessionToken());
			logd.setCardno(User.getInstance().getCardNo() + "");
			data.setData(logd);
			callbackJs(jsfun, JSON.toJSONString(data));
		}
	}

	/**
	 * 客户端获取用户登录信息接口调用方法
	 * 
	 * @param jsfun
	 */
	private void jsToAppgetSessionToken(final String jsfun) {
		// Always answers with error 0; a logged-out user gets an empty token and card number, so
		// the page must check the token rather than the error flag.
		ApptojsLoginResult data = new ApptojsLoginResult();
		LoginData logd = new LoginData();
		data.setData(logd);
		data.setError(0);
		if (User.getInstance()
				.isLogin()
				&& !WebUtils.isEmpty(User.getInstance()
						.getSessionToken())) {
			logd.setSession_token(User.getInstance()
					.getSessionToken());
			logd.setCardno(User.getInstance().getCardNo() + "");
		} else {
			logd.setCardno("");
			logd.setSession_token("");
		}
		callbackJs(jsfun, JSON.toJSONString(data));
	}

	/**
	 * 提供给js调客户端支付接口，弹出客户端支付界面，成功后callback到js中
	 * 
	 * @param jsfun
	 * @param param
	 */
	@JavascriptInterface
	public void pay(final String jsfun, final String param) {
		try {
			// Any failure from here on, such as malformed JSON or a missing activity, lands in the
			// catch and gives the page an error callback.
			JSONObject data = JSON.parseObject(param);
			// A missing payFrom gives a null key, which finds no entry and takes the
			// not-configured branch below.
			String payClass = payActMap.get(data.getInteger("payFrom"));
			if (payClass == null) {
				callbackJsError(jsfun, "支付页面未设置，类型：" + data.get("payFrom"));
				return;
			}
			// The class name is resolved inside this app's package, so only activities registered
			// there through setPayActivity can be started.
			ComponentName payComponet = new ComponentName(context, payClass);
			Intent intent = new Intent();
			intent.setComponent(payComponet);
			intent.putExtra("orderId", data.getString("orderId"));// String
			intent.putExtra("tradeToken", data.getString("tradeToken"));// String
			intent.putExtra("notifyUrl", data.getString("notifyUrl"));// String
			// Absent numbers and flags become 0 and false through getDoubleValue and
			// getBooleanValue, while absent strings are passed on as null.
			intent.putExtra("totalPrice", data.getDoubleValue("totalPrice"));// double
			intent.putExtra("weiXinProductName",
					data.getString("weiXinProductName"));// String

			intent.putExtra("isCanback", data.getBooleanValue("isCanback"));//boolean
			intent.putExtra("descTitle", data.getString("descTitle"));// String
			intent.putExtra("descSubhead", data.getString("descSubhead"));// String
			intent.putExtra("descInfo", data.getString("descInfo"));// String
			((Activity) context).startActivityForResult(intent,
					MyElongJsInteraction.REQUESTCODE_PAY);
			// Runs directly on the caller's thread without the Handler; onPayResult later consumes
			// this name.
			payCallback = jsfun;
		} catch (Exception e) {
			callbackJsError(jsfun, "读取支付参数异常");
			LogWriter.logException("", 0, e);
		}
	}

	/**
	 * 通讯录选择回调接口，具体实现由调用者与js确定
	 */
	public void onContractResult(Intent data) {
		// Ignores results when no getTelephone call is waiting, so a stray contact result reaches
		// no page function.
		if (contractCallback != null) {
			JsContact contact = WebUtils.getContactPhone(context, data);
			// Success requires a non-empty phone number; the name is passed on as given, even when
			// empty.
			if (contact != null && !TextUtils.isEmpty(contact.phoneNum)) {
				JSONObject jd = new JSONObject();
				jd.put("error", 0);
				JSONObject jm = new JSONObject();
				jm.put("name", contact.name);
				jm.put("phoneNum", contact.phoneNum);
				jd.put("data", jm);
				callbackJs(contractCallback, jd.toJSONString());
			} else {

				callbackJsError(contractCallback, "获取联系人信息失败");
			}
			// Cleared after answering so a repeated result cannot call the page twice.
			contractCallback = null;
		}
	}

	/**
	 * 登录回调接口，具体实现由调用者与js确定
	 */
	public void onLoginResult() {
		// Acts only when accountLogin started the login screen through jsToAppLogin and left a
		// callback waiting.
		if (loginCallback != null) {
			if (User.getInstance() != null
					&& User
							.getInstance().isLogin()
					&& !WebUtils.isEmpty(User.getInstance()
							.getSessionToken())) {

				// The login check here matches the one in jsToAppLogin, so that call takes its
				// logged-in branch and answers immediately with the token; the false flag has no
				// effect there.
				jsToAppLogin(loginCallback, false);
			} else {
				callbackJsError(loginCallback, "登录失败");
			}
			loginCallback = null;
		}
	}

	/**
	 * 支付回调接口，具体实现由调用者与js确定
	 */
	public void onPayResult(boolean isSuccess) {
		// Success sends {"error":0}; failure sends {"error":1,"msg":...}.
		if (payCallback != null) {
			JSONObject data = new JSONObject();
			data.put("error", isSuccess ? 0 : 1);
			if (!isSuccess) {
				data.put("msg", "支付失败");
			}

			callbackJs(payCallback, data.toJSONString());
			payCallback = null;
		}
	}

	/**
	 * 提供给js获取用户登录信息
	 * 
	 * @param jsfun
	 */
	@JavascriptInterface
	public void accountGet(final String jsfun) {
		// A WebViewActivity host handles the request itself; any other host uses this class's own
		// lookup.
		handler.post(new Runnable() {

			public void run() {
				Log.i(TAG, jsfun);
				if (context instanceof WebViewActivity) {
					((WebViewActivity) context).jsToAppgetSessionToken(jsfun);
				} else {
					jsToAppgetSessionToken(jsfun);
				}
			}
		});
	}

	/**
	 * 提供给js调客户端登录接口
	 * 
	 * @param jsfun
	 */
	@JavascriptInterface
	public void accountLogin(final String jsfun) {
		// Same routing as accountGet, but for the login flow, with isOrderFillin fixed to false.
		handler.post(new Runnable() {

			public void run() {
				Log.i(TAG, jsfun);
				if (context instanceof WebViewActivity) {
					((WebViewActivity) context).jsToAppLogin(jsfun);
				} else {
					jsToAppLogin(jsfun, false);
				}
			}
		});
	}

	/**
	 * 提供给js调客户端登录接口
	 * 
	 * @param jsfun
	 */
	@JavascriptInterface
	public void accountLogin(final String jsfun, final boolean isOrderFillin) {
		// The isOrderFillin flag reaches the login screen only when the host is not a
		// WebViewActivity; that host's own method receives just the function name.
		handler.post(new Runnable() {

			public void run() {
				Log.i(TAG, jsfun);
				if (context instanceof WebViewActivity) {
					((WebViewActivity) context).jsToAppLogin(jsfun);
				} else {
					jsToAppLogin(jsfun, isOrderFillin);
				}
			}
		});
	}

	/**
	 * 获取用户手机通讯录信息
	 * 
	 * @param jsfun
	 * 
	 */
	@JavascriptInterface
	public void getTelephone(final String jsfun) {
		// Opens the system contact picker; the chosen contact comes back through onContractResult
		// under REQUESTCODE_CONTRACT.
		Intent it = new Intent(Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI);
		((Activity) context).startActivityForResult(it, REQUESTCODE_CONTRACT);
		// Runs directly on the caller's thread, not through the Handler.
		contractCallback = jsfun;
	}

	/**
	 * 获取lbs信息
	 * 
	 * @param jsfun
	 */
	@JavascriptInterface
	public void locationGet(final String jsfun) {
		handler.post(new Runnable() {

			public void run() {
				Log.i(TAG, jsfun);
				ApptojsLocationResult loc = new ApptojsLocationResult();

				// Only reads the location manager's coordinates when it reports a usable location;
				// otherwise the page receives error 1 with no location data.
				if (BDLocationManager.getInstance().isLocationAvailable()) {
					loc.setError(0);
					loc.setMsg(null);
					LocationData lc = new LocationData();
					// The timestamp is when the page asked, not when the location fix was taken.
					lc.setTime(System.currentTimeMillis());
					Coords cd = new Coords();
					// The location's radius is reported to the page as its accuracy.
					cd.setAccuracy(BDLocationManager.getInstance().getLocation().getRadius());
					cd.setLatitude(BDLocationManager.getInstance()
							.getLocation().getLatitude());
					cd.setLongitude(BDLocationManager.getInstance()
							.getLocation().getLongitude());
					lc.setCoords(cd);
					loc.setLocationData(lc);
				} else {
					loc.setError(1);
					loc.setMsg("unreadable");
					loc.setLocationData(null);
				}
				String locstr = JSON.toJSONString(loc);
				Log.i(TAG, locstr);
				callbackJs(jsfun, locstr);
			}
		});

	}

	/**
	 * 关闭页面
	 * 
	 * @param jsfun
	 */
	@JavascriptInterface
	public void closeH5Page(final String jsfun) {
		// Finishes the host activity without calling the page back.
		handler.post(new Runnable() {

			public void run() {
				((Activity) context).finish();
			}
		});
	}

	/**
	 * 跳转到对应的app页面
	 * 
	 * @param jsfun
	 *            ,param
	 */
	@JavascriptInterface
	public void appPage(final String jsfun, final String param) {
		handler.post(new Runnable() {

			public void run() {
				Log.i(TAG, param);
				// Empty input returns without any callback, so the page gets no answer.
				if (WebUtils.isEmptyJSONString(param)) {
					return;
				} else {
					try {
						JSONObject jsonObject = JSONObject.parseObject(param);
						String type = jsonObject.getString("type");
						// Overwrites the static MVTTools values only when a non-empty value is
						// supplied; otherwise earlier values remain.
						if (jsonObject.getString("if") != null
								&& !TextUtils.isEmpty(jsonObject
										.getString("if"))) {
							MVTTools.IF = jsonObject.getString("if");
						}
						if (jsonObject.getString("of") != null
								&& !TextUtils.isEmpty(jsonObject
										.getString("of"))) {
							MVTTools.OF = jsonObject.getString("of");
						}

						// Dispatches on "type"; an unknown type ends in an error callback, while
						// "bus" and "railway" match but do nothing and send no answer.
						if ("index".equals(type)) {
							((WebViewActivity) context).back2HomeActivity();
						} else if ("hotelOrderDetail".equals(type)) {
							String id = jsonObject.getString("id");
							try {
								// Opens the hotel order detail screen for the given "id", which
								// may be null if the page omitted it.
								Intent intent = new Intent(context, HotelOrderDetailsTEActivity.class);
								intent.putExtra("OrderID", id);

								context.startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
								callbackJsError(jsfun);

							}
						} else if ("usingCar".equals(type)) {
							try {
								// Plugin activities are resolved by package and action; a missing
								// plugin throws NameNotFoundException and the page receives an
								// error.
								Intent intent = Mantis.getPluginIntent(
										context,
										RouteConfig.UseCarActivity
												.getPackageName(),
										RouteConfig.UseCarActivity.getAction());
								context.startActivity(intent);
							} catch (PackageManager.NameNotFoundException e) {
								callbackJsError(jsfun);
							}
						} else if ("hotelOrderList".equals(type)) {
							try {
								Intent intent;

								// Logged-in users get the logged-in order list; others get the
								// other list screen plus the server URL and action it needs to
								// fetch orders.
								if (User.getInstance().isLogin()) {
									intent = Mantis
											.getPluginIntent(
													context,
													RouteConfig.OrderManagerHotelListLoginActivity
															.getPackageName(),
													RouteConfig.OrderManagerHotelListLoginActivity
															.getAction());
								} else {
									intent = Mantis
											.getPluginIntent(
													context,
													RouteConfig.OrderManagerHotelListActivity
															.getPackageName(),
													RouteConfig.OrderManagerHotelListActivity
															.getAction());
									intent.putExtra("jurl",
											AppConstants.SERVER_URL_NEWMYELONG);
									intent.putExtra("jaction",
											"getHotelOrderList");
								}
								context.startActivity(intent);
							} catch (PackageManager.NameNotFoundException e) {
								callbackJsError(jsfun);
								e.printStackTrace();
							}
						} else if ("excursion".equals(type)) {

							// "areaName" is used as the free-text search term; each date is a
							// yyyy-MM-dd string or empty.
							String cityName = jsonObject.getString("cityName");
							String landMark = jsonObject.getString("areaName");
							String checkinDate = jsonObject
									.getString("checkinDate");
							String checkoutDate = jsonObject
									.getString("checkoutDate");
							String orderH5channel = jsonObject
									.getString("orderH5channel");

							try {
								Intent intent = Mantis.getPluginIntent(context,
										RouteConfig.HotelListActivity
												.getPackageName(),
										RouteConfig.HotelListActivity
												.getAction());
								intent.putExtra("search_type", 0);

								HotelSearchParam hotelSearchParam = new HotelSearchParam();

								// The channel in the search header is replaced only when the page
								// supplies one.
								if (!Utils.isEmptyString(orderH5channel)) {
									hotelSearchParam.Header.ChannelId = orderH5channel;
								}

								hotelSearchParam.CityName = cityName;
								// The city ID is looked up from the city name, so the page sends
								// only the name.
								hotelSearchParam.CityID = Utils
										.retriveCityIdByCityName(context,
												hotelSearchParam.CityName);
								hotelSearchParam.IntelligentSearchText = landMark;

								// Each date falls back on its own: no check-in means today, and no
								// check-out means tomorrow counted from now, not from a supplied
								// check-in.
								if (TextUtils.isEmpty(checkinDate)) {
									hotelSearchParam.CheckInDate = CalendarUtils
											.getCalendarInstance();
								} else {
									hotelSearchParam.CheckInDate = DateTimeUtils
											.getCalendarByPattern(checkinDate,
													"yyyy-MM-dd");
								}
								if (TextUtils.isEmpty(checkoutDate)) {
									hotelSearchParam.CheckOutDate = CalendarUtils
											.getCalendarInstance();
									hotelSearchParam.CheckOutDate
											.add(Calendar.DAY_OF_MONTH, 1);
								} else {
									hotelSearchParam.CheckOutDate = DateTimeUtils
											.getCalendarByPattern(checkoutDate,
													"yyyy-MM-dd");
								}

								// The search parameters travel to the list screen as one JSON
								// string extra.
								intent.putExtra("HotelSearchParam",
										JSON.toJSONString(hotelSearchParam));

								context.startActivity(intent);
							} catch (PackageManager.NameNotFoundException e) {
								callbackJsError(jsfun);
								e.printStackTrace();
							}
						} else if ("bus".equals(type)) {

						}
                        else if ("hotelSearch".equals(type)) {
                            // Not wrapped in its own try, so a failure here reaches the outer
                            // catch and still yields an error callback.
                            Intent intent = Mantis.getPluginMainIntent(context,
                                    RouteConfig.HotelSearchActivity.getPackageName(),
                                    RouteConfig.HotelSearchActivity.getAction());
                            context.startActivity(intent);
                        }
                        else if ("railway".equals(type)) {

						} else if ("coupon".equals(type)) {
							// The channel ID is stored globally in GlobalHotelChannelId before the
							// screen starts, so that screen reads it from there rather than from
							// the intent.
							Intent couponIntent = Mantis.getPluginMainIntent(context,
									RouteConfig.MyElongDiscountCodeActivity
											.getPackageName(),
									RouteConfig.MyElongDiscountCodeActivity
											.getAction());
							String channelId = jsonObject
									.getString("orderH5channel");

							GlobalHotelChannelId.setChannelId(channelId);
							context.startActivity(couponIntent);
						} else if ("ihotelSearchIndex".equals(type)) {
							Intent intent = Mantis.getPluginMainIntent(
									context,
									RouteConfig.GlobalHotelRestructSearchActivity
											.getPackageName(),
									RouteConfig.GlobalHotelRestructSearchActivity
											.getAction());
							String channelId = jsonObject
									.getString("orderH5channel");
							GlobalHotelChannelId.setChannelId(channelId);
							context.startActivity(intent);
						}

						else if ("ihotelList".equals(type)) {
							try {
								Intent intent = Mantis
										.getPluginMainIntent(
												context,
												RouteConfig.GlobalHotelListActivity
														.getPackageName(),
												RouteConfig.GlobalHotelListActivity
														.getAction());
								String channelId = jsonObject
										.getString("orderH5channel");
								GlobalHotelChannelId.setChannelId(channelId);

								GlobalHotelSearchFilterEntity hotelParam = new GlobalHotelSearchFilterEntity();
								// A missing "cityId" reads as 0, which switches the search to
								// coordinates below.
								hotelParam.regionId = jsonObject
										.getIntValue("cityId");

								String checkInDate = jsonObject
										.getString("checkInDate");
								String checkOutDate = jsonObject
										.getString("checkOutDate");
								// If either date is empty, both reset: check-in today and
								// check-out one day later.
								if (TextUtils.isEmpty(checkInDate)
										|| TextUtils.isEmpty(checkOutDate)) {
									hotelParam.checkInDate = CalendarUtils
											.getCalendarInstance();
									hotelParam.checkOutDate = CalendarUtils
											.getCalendarInstance();
									hotelParam.checkOutDate.add(
											Calendar.DAY_OF_MONTH, 1);
								} else {
									hotelParam.checkInDate = DateTimeUtils
											.getCalendarByPattern(checkInDate,
													"yyyy-MM-dd");
									hotelParam.checkOutDate = DateTimeUtils
											.getCalendarByPattern(checkOutDate,
													"yyyy-MM-dd");
								}

								List<IHotelListV2Req.IHotelRoomPerson> infos1 = new ArrayList<IHotelListV2Req.IHotelRoomPerson>();
								IHotelListV2Req.IHotelRoomPerson roominfo1 = new IHotelListV2Req.IHotelRoomPerson();
								// The request always asks for one room with two adults.
								roominfo1.adultNum = 2;
								infos1.add(roominfo1);
								hotelParam.roomInfos = infos1;

								IHotelListV2Req.IHotelLatLngInfo latlngInfo = new IHotelListV2Req.IHotelLatLngInfo();
								latlngInfo.longitude = jsonObject
										.getDoubleValue("longitude");
								latlngInfo.latiude = jsonObject
										.getDoubleValue("latitude");
								// Coordinates are attached only when regionId is 0; a page sending
								// only latitude and longitude therefore searches within radius 5.0
								// of that point.
								latlngInfo.radius = 5.0;
								// 无城市ID时按经纬度搜索
								if (hotelParam.regionId == 0) {
									hotelParam.latlngInfo = latlngInfo;
								}
								intent.putExtra("isFromHotel", true);
								intent.putExtra("hotelData",
										JSON.toJSONString(hotelParam));
								context.startActivity(intent);
							} catch (Exception e) {
								Log.e(TAG, e.getMessage());
								callbackJsError(jsfun);
							}

						}

						else if ("ihotelDetail".equals(type)) {
							// Dates reach the detail screen as raw strings, unlike the list
							// routes, which parse them into calendars.
							Intent intent = Mantis
									.getPluginMainIntent(
											context,
											RouteConfig.GlobalHotelRestructDetailsActivity
													.getPackageName(),
											RouteConfig.GlobalHotelRestructDetailsActivity
													.getAction());
							intent.putExtra("hotelId",
									jsonObject.getString("hotelId"));
							intent.putExtra("checkInDate",
									jsonObject.getString("checkInDate"));
							intent.putExtra("checkOutDate",
									jsonObject.getString("checkOutDate"));
							intent.putExtra("isFromH5IHotel", true);
							String channelId = jsonObject
									.getString("orderH5channel");
							GlobalHotelChannelId.setChannelId(channelId);
							context.startActivity(intent);
						}

						else if ("customerServicesOnline".equals(type)) {
							// "BusiLine" is read as an int, 0 when absent, while "initQuery" and
							// "ServType" pass through as strings.
							Intent intent = Mantis
									.getPluginMainIntent(
											context,
											RouteConfig.OnlineChatingActivity
													.getPackageName(),
											RouteConfig.OnlineChatingActivity
													.getAction());
							intent.putExtra("initQuery",
									jsonObject.getString("initQuery"));
							intent.putExtra("busLine",
									jsonObject.getIntValue("BusiLine"));
							intent.putExtra("servType",
									jsonObject.getString("ServType"));
							context.startActivity(intent);
						} else if ("myWallet".equals(type)) {
							
								// Opens the wallet screen with no extras.
								Intent intent = Mantis
										.getPluginMainIntent(
												context,
												RouteConfig.MyElongCashHomeActivity
														.getPackageName(),
												RouteConfig.MyElongCashHomeActivity
														.getAction());
								context.startActivity(intent);
						}
						else if ("MyElongComplain".equals(type)) {
							// Opens the feedback screen with no extras.
							Intent intent = Mantis
									.getPluginMainIntent(
											context,
											RouteConfig.FeedbackActivity
													.getPackageName(),
											RouteConfig.FeedbackActivity
													.getAction());
							context.startActivity(intent);
						}

						else if ("vrplayer".equals(type)) {
							try {
								// A missing VR plugin is only logged; the page receives no
								// callback for it.
								Intent intent = Mantis
										.getPluginMainIntent(
												context,
												"com.velralio.android.vr",
												"ElongAndroidVRActivity");
								intent.putExtra("hotelid", jsonObject.getString("hotelid"));
								intent.putExtra("orderH5channel", jsonObject.getString("orderH5channel"));
								context.startActivity(intent);
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
						}

						else {
							// Reached for any type not listed above.
							callbackJsError(jsfun);
						}

					} catch (Exception e) {
						// Catches every other failure, including a cast error when "index" arrives
						// while the host is not a WebViewActivity, and reports it to the page.
						LogWriter.logException("", "", e);
						callbackJsError(jsfun);
					}
				}
			}
		});
	}

	/**
	 * 提供给js调app的分享接口
	 * 
	 * @param jsfun
	 *            ,param
	 */
	@JavascriptInterface
	public void share(final String jsfun, final String param) {
		handler.post(new Runnable() {

			public void run() {
				Log.i(TAG, jsfun + param);
				if (WebUtils.isEmptyJSONString(param)) {
					return;
				} else {
					try {
						// The callback and the full param are stored before the dialog opens, and
						// isShareToJs marks the share as page-started, so the code finishing the
						// share can read them back through the getters.
						setCallBack(jsfun);
						setParam(param);
						isShareToJs = true;
						// Only the image URL and title are taken from the parsed object; the
						// dialog receives the whole raw JSON as its content.
						ShareContent shareContnet = JSON.parseObject(param,
								ShareContent.class);
						ShareUtils shareUtils = new ShareUtils(context,
								shareContnet.getImg_url());
						shareUtils.showShareDialog(shareContnet.getTitle(), param,
								(Activity) context);
					} catch (Exception e) {
						LogWriter.logException("", "", e);
						callbackJsError(jsfun);
					}
				}
			}
		});
	}

	/**
	 * 提供给js调app的微信分享接口
	 * 
	 * @param jsfun
	 *            ,param
	 */
	@JavascriptInterface
	public void shareWx(final String jsfun, final String param) {
		handler.post(new Runnable() {

			public void run() {
				Log.i(TAG, jsfun);
				// Reads "isFromSendBounds" from the intent that opened the host activity; it only
				// ever sets WXUtil's flag to true here.
				Intent intent = ((Activity) context).getIntent();
				boolean isComeFromSendBounds = intent.getBooleanExtra(
						"isFromSendBounds", false);
				if (isComeFromSendBounds) {
					WXUtil.isComeFromSendBounds = true;
				}
				// The content and callback are stored on the WebView client, and that client is
				// passed to the share dialog.
				webViewClientImpl.setShareContent(param);
				webViewClientImpl.setCallback(jsfun);
				WXUtil.shareHongbaoToWeiXinDialog(context, param,
						webViewClientImpl);
			}
		});
	}

	/**
	 * 提供给js调app显示/隐藏分享按钮
	 * 
	 * @param jsfun
	 *            ,param
	 */
	@JavascriptInterface
	public void showBtn(final String jsfun, final String param) {
		handler.post(new Runnable() {

			public void run() {
				Log.i(TAG, param);
				if (WebUtils.isEmptyJSONString(param)) {
					return;
				} else {
					try {
						JSONObject jsonObject = JSONObject.parseObject(param);
						// Only "1" shows the share button; any other value, or none, hides it.
						String sharebtn = jsonObject.getString("sharebtn");
						if ("1".equals(sharebtn)) {
							((WebViewActivity) context).showShareBtn();
						} else {
							((WebViewActivity) context).goneShareBtn();
						}
					} catch (Exception e) {
						LogWriter.logException("", "", e);
						callbackJsError(jsfun);
					}
				}
			}
		});
	}

	/**
	 * 提供给js调app显示/隐藏关闭按钮
	 * 
	 * @param jsfun
	 *            ,param
	 */
	@JavascriptInterface
	public void showCloseBtn(final String jsfun, final String param) {
		handler.post(new Runnable() {

			public void run() {
				Log.i(TAG, param);
				if (WebUtils.isEmptyJSONString(param)) {
					return;
				} else {
					try {
						JSONObject jsonObject = JSONObject.parseObject(param);
						// Only "1" shows the close button; any other value, or none, hides it.
						String showCloseBtn = jsonObject.getString(
								"showCloseBtn");
						if ("1".equals(showCloseBtn)) {
							((WebViewActivity) context).showCloseBtn();
						} else {
							((WebViewActivity) context).hideCloseBtn();
						}
					} catch (Exception e) {
						LogWriter.logException("", "", e);
						callbackJsError(jsfun);
					}
				}
			}
		});
	}

	/**
	 * 提供给js调app的导航到酒店接口
	 * 
	 * @param jsfun
	 *            ,param
	 */

	@JavascriptInterface
	public void takeMeTo(final String jsfun, final String param) {
		handler.post(new Runnable() {

			public void run() {
				// Empty input returns without any callback.
				if (WebUtils.isEmptyJSONString(param)) {
					return;
				} else {
					JSONObject jsonObject;
					String hotelName;
					String hotelId;
					Double latitude;
					Double longitude;
					try {
						jsonObject = JSONObject.parseObject(param);
						// Missing "lat" or "lng" makes parseDouble throw, which the generic catch
						// turns into an error callback.
						latitude = Double.parseDouble(jsonObject
								.getString("lat"));
						longitude = Double.parseDouble(jsonObject
								.getString("lng"));
						hotelName = jsonObject.getString("hotelName");
						hotelId = jsonObject.getString("hotelId");
						LatLng endPoint = new LatLng(latitude, longitude);

						NaviPara para = new NaviPara();
						// Navigation starts from the location manager's current position and
						// address.
						para.startPoint = BDLocationManager.getInstance()
								.getLatLng();
						para.startName = BDLocationManager.getInstance()
								.getAddress();
						para.endPoint = endPoint;
						para.endName = hotelName;
						
						// With the Baidu Maps app installed, navigation is handed to it; otherwise
						// the in-app hotel map screen opens instead.
						if(BDMapUtils.isInstallBaiduApp(context)){
						
						BaiduMapNavigation.openBaiduMapNavi(para, context);
						}else {
							try {
								HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup = new HotelDetailsResponse();
								Intent intent = null;
								// The map screen receives the current address and city, the
								// location manager's cached coordinates, and the destination as
								// latitude and longitude.
								m_hotelDetailsInfoWithoutRoomGroup
										.setAddress(BDLocationManager
												.getInstance().getAddress());
								m_hotelDetailsInfoWithoutRoomGroup
										.setCityName(BDLocationManager
												.getInstance().getCity());
							
								m_hotelDetailsInfoWithoutRoomGroup
										.setHotelName(hotelName);
								m_hotelDetailsInfoWithoutRoomGroup
										.setHotelId(hotelId);
								m_hotelDetailsInfoWithoutRoomGroup
										.setBaiduLatitude(BDLocationManager.getInstance()
												.getCachedLatitude());
								m_hotelDetailsInfoWithoutRoomGroup
								.setBaiduLongitude(BDLocationManager.getInstance()
										.getCachedLongitude());
								m_hotelDetailsInfoWithoutRoomGroup
								.setLatitude(latitude);
						m_hotelDetailsInfoWithoutRoomGroup
								.setLongitude(longitude);
								intent = Mantis
										.getPluginIntent(
												context,
												RouteConfig.HotelDetailsMapActivity
														.getPackageName(),
												RouteConfig.HotelDetailsMapActivity
														.getAction());
								intent.putExtra(
										"m_hotelDetailsInfoWithoutRoomGroup",
										JSON.toJSONString(m_hotelDetailsInfoWithoutRoomGroup));
								context.startActivity(intent);
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
								callbackJsError(jsfun);
							}
							
						}
					} catch (BaiduMapAppNotSupportNaviException e) {
						e.printStackTrace();
						callbackJsError(jsfun);
					} catch (IllegalNaviArgumentException e) {
						e.printStackTrace();
						callbackJsError(jsfun);
					} catch (Exception e) {
						e.printStackTrace();
						callbackJsError(jsfun);
					}
				}
			}
		});
	}

	/**
	 * 提供给js调app的调用系统相机/相册控件
	 * 
	 * @param jsfun
	 *            ,param
	 */
	@JavascriptInterface
	public void showPhoto(final String jsfun, final String param) {
		handler.post(new Runnable() {

			public void run() {
				Log.i(TAG, "callback" + jsfun + "maxNum" + param);
				// Stays 5 when "maxNum" is missing, not an integer, or param is not JSON, because
				// the empty catch keeps the default.
				int numb = 5;
				try {
					JSONObject jsonObject = JSONObject.parseObject(param);
					numb = Integer.parseInt(jsonObject.getString("maxNum"));
				} catch (Exception e) {
				}
				setPictureNum(numb);
				final View popView = View
						.inflate(
								context,
								R.layout.hotel_comment_publish_popupwindows,
								null);
				popView.startAnimation(AnimationUtils.loadAnimation(context,
						R.anim.fadein));
				final LinearLayout ll_popup = (LinearLayout) popView
						.findViewById(R.id.ll_popup);
				ll_popup.startAnimation(AnimationUtils.loadAnimation(context,
						R.anim.activity_down_in));
				Button camera = (Button) popView
						.findViewById(R.id.item_popupwindows_camera);
				Button photo = (Button) popView
						.findViewById(R.id.item_popupwindows_Photo);
				Button cancel = (Button) popView
						.findViewById(R.id.item_popupwindows_cancel);

				// Full-screen and focusable, on a transparent background, so the button sheet sits
				// over the page at the bottom.
				final PopupWindow popUpWindow = new PopupWindow(popView,
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
						true);
				popUpWindow.setBackgroundDrawable(new ColorDrawable(0));
				popUpWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
				popUpWindow.setAnimationStyle(R.style.popoutwindow_animation);
				camera.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						// photo creates the target file and starts the camera under request code
						// 6; the callback is stored after the popup closes.
						photo();
						popView.startAnimation(AnimationUtils.loadAnimation(
								context, R.anim.fadeout));
						ll_popup.startAnimation(AnimationUtils.loadAnimation(
								context, R.anim.activity_down_out));
						popUpWindow.dismiss();
						setCallBack(jsfun);
					}
				});
				// Copied into a final local so the album button's listener can use it.
				final int num = numb;
				photo.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						// Opens the album picker under request code 7, limited to the requested
						// picture count and tagged with this class's name.
						Intent intent = new Intent(context,
								PhotoAlbumActivity.class);
						intent.putExtra("CompalintTag", "MyElongJsInteraction");
						intent.putExtra("MaxPictureCount", num);
						((WebViewActivity) context).startActivityForResult(
								intent, 7);
						popView.startAnimation(AnimationUtils.loadAnimation(
								context, R.anim.fadeout));
						ll_popup.startAnimation(AnimationUtils.loadAnimation(
								context, R.anim.activity_down_out));
						popUpWindow.dismiss();
						setCallBack(jsfun);
					}
				});
				// Cancelling closes the popup without storing a callback or answering the page.
				cancel.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						popView.startAnimation(AnimationUtils.loadAnimation(
								context, R.anim.fadeout));
						ll_popup.startAnimation(AnimationUtils.loadAnimation(
								context, R.anim.activity_down_out));
						popUpWindow.dismiss();
					}
				});
			}
		});
	}

	/**
	 * Creates an empty image file and starts the camera writing into it; the host reads the result
	 * through getFile once request code 6 returns.
	 */
	public void photo() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			// Names the file by the current millisecond count, giving saveDir + "/" + <millis> +
			// ".jpg".
			fileName = saveDir + "/" + System.currentTimeMillis() + ".jpg";
			File dirFile = new File(saveDir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			file = new File(fileName);
			// Deletes any file already at that path and creates a fresh empty one; a failed create
			// is only logged, and the camera is still started.
			file.delete();
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// Passes the file URI as the camera's output, so the full image is written into
				// the file rather than returned in the intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				((WebViewActivity) context).startActivityForResult(intent, 6);
			} catch (ActivityNotFoundException anfe) {
				// With no camera app available, only a toast is shown; the page gets no callback.
				Toast.makeText(context, "请检查相机设备", Toast.LENGTH_LONG).show();
			}

		} else {
			// Storage not mounted: nothing is created and only a toast is shown.
			Toast.makeText(context, "请检查手机存储设备", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Raw share JSON stored by the latest share call.
	 */
	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	/**
	 * Page function stored by share or by a camera or album choice, for whoever finishes that
	 * flow.
	 */
	public String getCallBack() {
		return callBack;
	}

	public void setCallBack(String callBack) {
		this.callBack = callBack;
	}

	/**
	 * Picture limit stored by the latest showPhoto call.
	 */
	public int getPictureNum() {
		return pictureNum;
	}

	public void setPictureNum(int pictureNum) {
		this.pictureNum = pictureNum;
	}

	/**
	 * File the camera was told to write into by the latest photo call.
	 */
	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}
}
