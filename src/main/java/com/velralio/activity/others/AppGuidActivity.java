/*
 * Runs the app's launch screen and hands off to TabHomeActivity. onCreate filters out duplicate or
 * non-root launches and starts background setup: the URL white-list fetch, React Native setup, and
 * preloading RN packages. initContentView works out the install status from the stored version
 * code, shows the permission dialog, and then calls initAfterPermission. That leads to
 * startLaunchFlow, whose location callback picks one outcome: the guide gallery, a cached splash
 * ad, or going straight home. Alongside this, trackFirstInstall reports the install channel
 * through readInstallInfo, bindChannelService, fetchActiveChannel and sendActivation. Fields such
 * as installStatus, currentImageIds, deepLink and adViewed carry state between these steps.
 */
package com.velralio.activity.others;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.DynamicComponentConfig;
import com.dp.android.elong.ElongAPI;
import com.dp.android.elong.Globals;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.ActivityCrashHandler;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.crash.trace.PageTrackUtils;
import com.dp.android.elong.route.PushReceiverRouter;
import com.dp.android.ui.SimpleViewBinder;
import com.velralio.hotel.ui.SimpleGallery;
import com.dp.android.widget.TabView;
import com.velralio.abtest.ABTTools;
import com.velralio.advertisement.entity.AdEntity;
import com.velralio.advertisement.entity.AdViewTypeEnum;
import com.velralio.advertisement.interfaces.IAdSplashListener;
import com.velralio.advertisement.view.AdCommonView;
import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.android.tracelessdot.Savior;
import com.velralio.android.tracelessdot.entity.AdExpandField;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.base.BaseApplication;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.interfaces.IActions;
import com.velralio.base.service.NetService;
import com.velralio.base.service.PermissionService;
import com.velralio.base.service.SaviorService;
import com.velralio.base.service.TrackService;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.async.Action;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.cloud.ElongCloudManager;
import com.velralio.common.config.CommonConstants;
import com.velralio.common.http.ElongHttpClient;
import com.velralio.common.http.ElongReponseCallBack;
import com.velralio.common.route.AppPageRouter;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.comp_service.router.ui.UIRouter;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.hotel.ui.R;
import com.velralio.response.GetActiveChannelResponse;
import com.velralio.ui.SplashSkipView;
import com.velralio.utils.ApplicationUtils;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.IconUtil;
import com.velralio.utils.MVTTools;
import com.velralio.utils.NetUtils;
import com.velralio.utils.permissions.ElongPermissions;
import com.google.gson.Gson;
import com.huawei.android.hms.ppskit.IPPSChannelInfoService;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualerel.android.module.clientid.ClientIdManager;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.rn.TCReactNativeHost;
import com.qualerel.rn.update.RNConfig;
import com.qualerel.rn.update.component.prestrain.RNInstanceManager;
import com.qualerel.rn.update.component.PreDownManager;
import com.qualerel.android.rn.entity.webservice.RNParameter;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.LogCat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Launch activity that also acts as the guide gallery's click/selection listener and the
 * permission-result callback target for ElongPermissions request codes 100, 101 and 102.
 */
@NBSInstrumented
public class AppGuidActivity extends BaseActivity implements
AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener, ElongPermissions.PermissionCallbacks {

	/**
	 * Default used when the A/B result in startLaunchFlow is neither A nor B; true sends a first
	 * install straight home.
	 */
	private boolean skipLogin = true;

	/**
	 * Guide images for fresh installs and ordinary second runs; a single entry, so the page
	 * indicator is hidden whenever this set is shown.
	 */
	private static final int[] skipImageIds = new int[] { R.drawable.app_skip };

	private static final int[] reinstallImageIds = new int[] { R.drawable.app_bg_reinstall };
	/**
	 * Static and reassigned by initContentView from the install status, so it must be set before
	 * initGuideViews and createGuideAdapter read its length.
	 */
	private static int[] currentImageIds = reinstallImageIds;
	/**
	 * Counts getActiveChannel attempts for this activity instance; the error handler stops
	 * retrying once it reaches 3.
	 */
	private int retryCount = 0;

	private SimpleGallery gallery = null;

	private TabView indicator = null;

	private View guidanceView, splashView;

	/**
	 * When true, startLaunchFlow always takes the splash branch and showSplashAd parses the
	 * embedded sample entity instead of the cached one.
	 */
	private boolean useTestAdEntity = false;
	/**
	 * Set when the splash ad is clicked, so onResume goes home once the user comes back from the
	 * ad target.
	 */
	private boolean adViewed;
	private AdCommonView adView = null; // 广告view

	/**
	 * Launch kind computed by getHasGuid; it picks the guide images, the cleanup done in
	 * initContentView, and the screen startLaunchFlow shows.
	 */
	public enum InsteadStatus {
		unknnown,
		firstInstead, // 全新安装
		secondRun, // 二次启动
		overloadInstead, // 覆盖安装
		overloadInsteadSecondRun // 覆盖安装的二次启动
	}
	/**
	 * Stays unknnown until initContentView runs getHasGuid; switches that see it unknnown take
	 * their default branch.
	 */
	private InsteadStatus installStatus = InsteadStatus.unknnown;
	/**
	 * Filled asynchronously from the getActiveChannel response, so buildHomeIntent forwards it
	 * only if the response arrived before home is started.
	 */
	private String deepLink;
	/**
	 * Non-null only while the channel service is bound; fetchActiveChannel and cleanup unbind it
	 * and null it, so unbind runs at most once per binding.
	 */
	private ServiceConnection channelServiceConnection;

	/**
	 * Adds the home-screen shortcut if it is missing, then refreshes the start ad so it is ready
	 * for a later launch.
	 */
	private void createGuideShortCut() {// 生成桌面快捷方式
		if (!IconUtil.hasShortcut(currentActivity)) {
			IconUtil.createShortcut(currentActivity);
		}
		showStartAd();
	}
	
	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * The same id is used to build the ad views and to fill the show and click events, so changing
	 * it moves all of them together.
	 */
	private String getAdPositionId() {
		// 各环境使用同一个广告位
		if (CommonConstants.Server.getServerIndex() != 1) {
		}
		return "ahbww9iwawwwk";
	}

	/**
	 * Runs only when the launch is not being skipped; it sets the install status and images before
	 * inflating the layout, because initGuideViews reads both.
	 */
	@Override
	protected void initContentView() {
		if (shouldSkipLaunch()) {
			return;
		}
		installStatus = getHasGuid();

		// Both install cases resume OkHttp retries; only an upgrade install also clears
		// ElongCloudManager data. Second runs just pick their image set.
		switch (installStatus) {
			case firstInstead:
				currentImageIds = skipImageIds;
				ELongOkHttp.getInstance().resumeRetries();
				break;
			case secondRun:
				currentImageIds = skipImageIds;
				break;
			case overloadInstead:
				currentImageIds = reinstallImageIds;
				ELongOkHttp.getInstance().resumeRetries();
				ElongCloudManager.getInstance(getApplicationContext()).clearData();
				break;
			case overloadInsteadSecondRun:
				currentImageIds = reinstallImageIds;
				break;
		}

		setContentView(R.layout.app_guid);
		initFullScreen();
		initGuideViews();

		// Resets the stored isAdvClosed value under userCenterPage on every launch.
		Utils.saveToGlobalLocal("userCenterPage", "isAdvClosed", "");

		// Every outcome of the dialog continues to initAfterPermission; full or partial grant also
		// sets DeviceInfoUtil.enabled first, and denial leaves it unchanged.
		PermissionService.getPermissionService().showPermissionDialog(getFragmentManager(), new IActions() {
			@Override
			public void onGranted() {
				DeviceInfoUtil.enabled = true;
				initAfterPermission();
			}

			@Override
			public void onPartiallyGranted() {
				DeviceInfoUtil.enabled = true;
				initAfterPermission();
			}

			@Override
			public void onDenied() {
				initAfterPermission();
			}
		});
	}

	/**
	 * 根据保存的版本号判断安装状态
	 */
	private InsteadStatus getHasGuid() {
		// Stays unknnown only if none of the branches below match.
		InsteadStatus status = InsteadStatus.unknnown;
		SharedPreferences sharedtion = getSharedPreferences("appVersion", MODE_PRIVATE);
		// 720 is the default returned when no version has been stored yet; it is compared below
		// against the installed versionCode.
		int version = sharedtion.getInt("appVersion", 720);
		int newVersion = 0;
		try {
			// If the lookup fails, newVersion stays 0, which then counts as a lower version and is
			// what gets stored.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			newVersion = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Once this flag is set by an upgrade launch, every later launch skips the version
		// comparison and reports overloadInsteadSecondRun.
		boolean isFirstRunSinceUpgraded = sharedtion.getBoolean("overloadInsteadFlag", false);
		if (!isFirstRunSinceUpgraded) {
			if (version == 720) {//默认值，说明从来没安装过
				// 全新安装
				status = InsteadStatus.firstInstead;
			} else if (newVersion > version) {
				// 覆盖安装,版本号增加
				status = InsteadStatus.overloadInstead;
				// Example: stored 310 and installed 320 gives overloadInstead and sets the flag,
				// so the next launch returns overloadInsteadSecondRun.
				getSharedPreferences("appVersion", MODE_PRIVATE).edit().putBoolean("overloadInsteadFlag", true).apply();
			} else if (newVersion == version) {
				// 正常二次启动或者覆盖安装但版本号相同,正常二次启动
				status = InsteadStatus.secondRun;
			} else if (newVersion < version) {
				// 版本号降低，按二次启动处理
				status = InsteadStatus.secondRun;
			}
		} else {
			// 覆盖安装后的再次启动
			status = InsteadStatus.overloadInsteadSecondRun;
		}
		// The current version code is written on every call, so the next launch compares against
		// this run's version.
		getSharedPreferences("appVersion", MODE_PRIVATE).edit().putInt("appVersion", newVersion).apply();
		return status;
	}

	/**
	 * Marks the activity finishing, cancels its async tasks, and drops the channel service binding
	 * if it is still open, so no callbacks run on a dead activity.
	 */
	private void cleanup() {
		finishing = true;
		cancelAsyncTasks();
		asyncTasks = null;
		if (channelServiceConnection != null) {
			unbindService(channelServiceConnection);
			channelServiceConnection = null;
		}
	}

	/**
	 * Channel attribution runs only until sendActivation succeeds and writes usedFlag; after that
	 * this method does nothing.
	 */
	private void trackFirstInstall() {
		String userAgent = DeviceInfoUtil.loadUserAgent(currentActivity);
		String isused = BasePrefUtil.getStringFromFile("usedFlag", "isUsedFlag");
		if (TextUtils.isEmpty(isused)) {
			// On devices that pass this check, the install click time is read from the app market
			// provider and the channel service first; otherwise the request goes out with no
			// timestamps.
			if (DeviceInfoUtil.isHuaweiDevice()) {
				readInstallInfo(userAgent);
			} else {
				fetchActiveChannel("", "", userAgent);
			}
		}
	}

	/**
	 * Starts the initializer route and sets the Savior device id before startLaunchFlow, so later
	 * tracking uses that id.
	 */
	private void initAfterPermission() {
		//动态公共组件初始化
		//采用路由方式，进行解耦
		URLBridge.createInnerRouter("initializer", "app").start(currentActivity);
		Savior.getInstance().setDeviceid(Utils.getDeviceID(Globals.getInstance()));
		ApplicationUtils.fetchCloudInfo();// 获取埋点内容
		startLaunchFlow();// 基本数据加载完成，进行路由或者完成启动
	}

	/**
	 * Request codes 0, 4097 (the guide's login route) and 4098 all go home, whatever the result
	 * code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 0:
				startHomeActivity();
				break;
			case 4097:
				startHomeActivity();
				break;
			case 4098:
				startHomeActivity();
				break;
			default:
				break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each early return calls activityCreateEndIns so the trace started on the first line is
	 * closed on every path.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(AppGuidActivity.class.getName());
		long timeInfo = System.currentTimeMillis();
		LogUtil.logInfo("lanch appGuid start " + timeInfo);
		super.onCreate(savedInstanceState);
		LogUtil.logInfo("PageTrack","size : "+ PageTrackUtils.activityStack.size());
		if (shouldSkipLaunch()) {
			NBSAppInstrumentation.activityCreateEndIns();
			return;
		}

		// The listener removes itself on the first layout pass, so the launch time is reported
		// only once.
		getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
				ActivityCrashHandler.getInstance().reportLaunch(System.currentTimeMillis());
			}
		});

		boolean firstRunEver = false;
		Uri data = getIntent().getData();
		String action = getIntent().getAction();
		String scheme = getIntent().getExtras() != null ? getIntent().getExtras().getString("selfScheme") : "";
		// A VIEW intent with selfScheme elong is treated as a deep link: the URI is parsed for
		// routing, the channel is set to appstart, and the task-root check below is bypassed.
		if (Intent.ACTION_VIEW.equals(action) && "elong".equals(scheme)) {
			MVTTools.setCH("appstart");
			AppPageRouter.parseUri(data.toString());
			Savior.getInstance().setChannel("appstart");
			firstRunEver = true;
		} else {
			MVTTools.setCH("splashScreen");
			recordNativeOpen(); // 启动页曝光
		}

		// A normal launch into a task that already has activities below this one just finishes,
		// leaving the existing task in front.
		if (!firstRunEver && !isTaskRoot()) {
			finish();
			NBSAppInstrumentation.activityCreateEndIns();
			return;
		}

		LogUtil.logInfo("lanch appGuid cost " + (System.currentTimeMillis() - timeInfo));
		// Loads the URL white list in the background; its result is not needed before the launch
		// continues.
		fetchDaoliuConfig();
		LogCat.setDebug(true);

		//初始化RNHost
		RNConfig.getInstance().init(getApplication(), BuildConfigHelper.isProduction() ? 1 : 0, !BuildConfigHelper.isProduction(), "1");
		// The RN host must be set before PreDownManager starts, since preloading works on React
		// Native instances.
		RNInstanceManager.getInstance().setReactHost(new TCReactNativeHost(getApplication(), ""));
		// pre-downloads the common RN package and the hotel order pages' project
		PreDownManager.getInstance().start("hotelorder", RNParameter.RN_UPDATE_COMMON_QUERY, RNParameter.RN_UPDATE_PROJECT_QUERY, RNParameter.RN_PROJECT_MIN_VERSION_LIST);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	/**
	 * A launch carrying selfScheme elong is never skipped. Otherwise, if the tracked activity
	 * stack holds more than one activity, the app is already running, so this activity finishes
	 * and the caller must return at once.
	 */
	private boolean shouldSkipLaunch() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && "elong".equals(bundle.getString("selfScheme"))) {
			return false;
		}
		Stack<Activity> stacks = PageTrackUtils.activityStack;
		if ( stacks != null && stacks.size() > 1) {
			finish();
			return true;
		}
		return false;
	}

	/**
	 * Goes straight home when the ad view has nothing to show; otherwise its view is added to the
	 * splash container.
	 */
	private void showAdView() {
		adView = new AdCommonView(this, "", getAdPositionId(), AdViewTypeEnum.AD_TYPE_4_STARTPICTURE);
		if (null == adView.getShowView()) {
			startHomeActivity();
		} else {
			FrameLayout ll = (FrameLayout) findViewById(R.id.ll_splash);
			ll.addView(adView.getShowView());
		}
	}

	@Override
	protected void onDestroy() {
		cleanup();
		super.onDestroy();
	}

	/**
	 * For first installs, taps on the gallery do nothing and the page buttons are used instead.
	 * Other statuses go home when the last image is tapped; with a one-image set that is position
	 * 0.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		switch (installStatus) {
			case firstInstead:
				break;
			default:
				if (position == currentImageIds.length - 1) {
					proceedToHome();
				}
				break;
		}
		NBSActionInstrumentation.onItemClickExit();
	}

	/**
	 * The list holds one empty map per image only to give the adapter its count. getView is
	 * overridden, so the from/to mapping is null and each row is built by hand.
	 */
	public SimpleAdapter createGuideAdapter() {
		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < currentImageIds.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			list.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.app_start_photo_item, null, null) {
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				if (null == convertView) {
					convertView = LayoutInflater.from(AppGuidActivity.this).inflate(R.layout.app_start_photo_item, parent, false);
				}
				ImageView view = (ImageView) convertView.findViewById(R.id.app_start_photo_item);
				FrameLayout fl = (FrameLayout) convertView.findViewById(R.id.app_start_photo_fl);
				// The skip view goes home at once. The login button opens the login route with
				// request code 4097, and onActivityResult then goes home.
				final TextView tv = (SplashSkipView) convertView.findViewById(R.id.skipview);
				final Button loginBtn = (Button) convertView.findViewById(R.id.login_btn);
				ImageLoader
						.getInstance().displayImage("drawable://" + currentImageIds[position],
						view);
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						NBSActionInstrumentation.onClickEventEnter(view, this);
						startHomeActivity();
						MVTTools.recordClickEvent("Novice_guide_page", "new_skip");
						NBSActionInstrumentation.onClickEventExit();
					}
				});
				loginBtn.setOnClickListener(new View.OnClickListener() {//进入登录页
					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						//去登录
						UIRouter.getInstance().openUri(AppGuidActivity.this, RouteConfig.LoginActivity.getRoutePath(), 4097);
						MVTTools.recordClickEvent("Novice_guide_page", "new_land");
						NBSActionInstrumentation.onClickEventExit();
					}
				});
				return convertView;
			}
		};
		return adapter;
	}

	/**
	 * Builds one indicator dot per image and wires the gallery to this activity. The guidance
	 * container starts visible and the splash container hidden.
	 */
	public void initGuideViews() {
		indicator = (TabView) findViewById(R.id.app_guid_imageindicator);
		indicator.fillViews(R.layout.appguid_imagegallery_indicator, currentImageIds.length);
		indicator.setSelection(0);

		SimpleAdapter adapter = createGuideAdapter();
		adapter.setViewBinder(new SimpleViewBinder());

		gallery = (SimpleGallery) findViewById(R.id.app_guid_image);
		gallery.setOnItemClickListener(this);
		gallery.setOnItemSelectedListener(this);
		gallery.setAdapter(adapter);
		guidanceView = findViewById(R.id.fl_app_guidance);
		splashView = findViewById(R.id.ll_splash);

		guidanceView.setVisibility(View.VISIBLE);
		splashView.setVisibility(View.GONE);

		// Every status hides the gallery and indicator here; startLaunchFlow's location callback
		// shows them later only for the guide cases.
		switch (installStatus) {
			case firstInstead:
				gallery.setVisibility(View.GONE);
				indicator.setVisibility(View.GONE);
				break;
			case secondRun:
				gallery.setVisibility(View.GONE);
				indicator.setVisibility(View.GONE);
				break;
			case overloadInstead:
				gallery.setVisibility(View.GONE);
				indicator.setVisibility(View.GONE);
				break;
			case overloadInsteadSecondRun:
				gallery.setVisibility(View.GONE);
				indicator.setVisibility(View.GONE);
				break;
			default:
				gallery.setVisibility(View.GONE);
				indicator.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Back quits the app through quitApp and is still passed on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LogUtil.logError("AppGuidActivity", "onKeyDown()----back-------");
			quitApp();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Keeps the indicator dot in step with the gallery page.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		NBSActionInstrumentation.onItemSelectedEnter(view, position, this);
		indicator.setSelection(position);
		NBSActionInstrumentation.onItemSelectedExit();
	}

	/**
	 * Every route out of this screen ends here, so the deep link and action are always carried
	 * into TabHomeActivity and this activity finishes.
	 */
	private void startHomeActivity() {
		startActivity(buildHomeIntent());
		finish();
	}

	/**
	 * A non-empty encrypted ad_splash_entity means a splash ad was cached earlier.
	 */
	private boolean hasCachedAdEntity() {
		return !TextUtils.isEmpty(BasePrefUtil.getEncrypted("ad_splash_entity"));
	}

	/**
	 * The splash can be skipped only when no ad is cached and this is not a fresh or upgrade
	 * install, since those two statuses show the guide.
	 */
	private boolean shouldSkipSplash() {
		return !hasCachedAdEntity() &&
				installStatus != InsteadStatus.firstInstead &&
				installStatus != InsteadStatus.overloadInstead;
	}

	/**
	 * Copies the launch action, data URI and selfScheme into the home intent, using an empty
	 * selfScheme when there are no extras, so the home screen can finish a deep-link launch.
	 */
	private Intent buildHomeIntent() {
		Intent rawIntent = getIntent();
		String action = rawIntent.getAction();
		String selfScheme = rawIntent.getExtras() != null ? rawIntent.getExtras().getString("selfScheme"):"";
		Uri data = rawIntent.getData();

		Intent homeIntent = new Intent(this, TabHomeActivity.class);
		homeIntent.setAction(action);
		homeIntent.setData(data);
		homeIntent.putExtra("selfScheme", selfScheme);
		if (deepLink != null) {
			homeIntent.putExtra("deeplink", deepLink);
		}
		return homeIntent;
	}

	private void proceedToHome() {
		startHomeActivity();
	}

	/**
	 * Asks the app-config API for the daoliu_url key. Errors are ignored, and a body without
	 * AppValue throws inside the try, leaving the white list unchanged.
	 */
	private void fetchDaoliuConfig() {
		BaseRequest baseRequest = new BaseRequest();
		JSONObject param = new JSONObject();
		param.put("AppKey", "daoliu_url");
		baseRequest.setJsonParam(param);
		baseRequest.setHusky(ElongAPI.getAppConfig);
		NetService.getNetService().sendRequest(baseRequest, new ResponseCallBack<BaseResponse>() {
			@Override
			public void onError(String s) {

			}

			@Override
			public void onSuccess(BaseResponse baseResponse) {
				try {
					org.json.JSONObject jsonObject = new org.json.JSONObject(baseResponse.getRespContent());
					String urls = jsonObject.getString("AppValue");
					BaseAppInfoUtil.setUrlWhiteList(urls);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(AppGuidActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}


	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(AppGuidActivity.class.getName());
		super.onResume();
		// 广告被点击后返回时直接进入首页
		if (adViewed) {
			// Reached when the user comes back after clicking the splash ad; any resume after that
			// click goes home.
			proceedToHome();
		}
		NBSAppInstrumentation.activityResumeEndIns();
	}

	/**
	 * Reads the install click time from the app market content provider, passing the package name
	 * as the selection, and uses the package's last update time as the install time.
	 */
	private void readInstallInfo(String userAgent) {
		long firstTime = 0;
		String ppsClickTime = "";
		Cursor cursor = null;
		try {
			String ppsPackageName = AppInfoUtil.getPackageNameFromApp();
			cursor = getContentResolver().query(Uri.parse("content://com.huawei.appmarket.commondata/item/3"), null, ppsPackageName,
					null, null);
			if (cursor != null) {
				// If the cursor has no rows, getString throws and the catch leaves ppsClickTime
				// empty and firstTime at 0, because the package lookup below is skipped.
				cursor.moveToFirst();
				ppsClickTime = cursor.getString(0);//获取点击时间
			}
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			firstTime = packageInfo.lastUpdateTime;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Binding goes ahead even when the reads above failed; the service callback decides which
		// timestamps to use.
		bindChannelService(firstTime, ppsClickTime, userAgent);
	}

	/**
	 * Sends device identifiers and the user agent to the activation API; only a successful reply
	 * writes usedFlag, which ends channel tracking on later launches.
	 */
	private void sendActivation(String userAgent) {
		JSONObject param = new JSONObject();
		param.put("Mac", NetUtils.defaultMacAddress);
		param.put("TokenType", 6);
		param.put("IMEI", Utils.getIMEI(this));
		param.put("idfa", DeviceInfoUtil.getImei(this));
		param.put("ua", userAgent);
		RequestOption requestOption = new RequestOption();
		requestOption.setJsonParam(param);
		requestOption.setHusky(ElongAPI.appActive);
		ElongHttpClient.requestWithBackCallback(requestOption
				, null, new ElongReponseCallBack<BaseResponse>() {
					@Override
					public void onError(String msg) {
						LogUtil.logInfo("sendActivatorRequest " + msg);
					}

					@Override
					public void onSuccess(BaseResponse response) {
						BasePrefUtil.putStringToFile("usedFlag", "isUsedFlag", "isUsedFlag");
					}
				});
	}

	/**
	 * Any open channel binding is released first, because the service callback calls this method
	 * once it has read its data.
	 */
	private void fetchActiveChannel(final String firstTimeDate, final String ppsClickTime, final String userAgent) {
		if (channelServiceConnection != null) {
			unbindService(channelServiceConnection);
			channelServiceConnection = null;
		}
		ThreadUtil.execute(new Action() {
			@Override
			public void run() {
				// Slots are 0 response body, 1 exception while handling success, 2 request error
				// and 3 exception before sending; each report sends whichever slots are filled.
				final String[] results = new String[4];
				try {
					// 等待 oaid 可用，最多 2 秒
					int sleepTime = 0;
					String oaid;
					// Polls every 100 ms for up to 2000 ms, so at most 20 sleeps. The oaid is then
					// saved even if it is still empty.
					while (sleepTime < 2000 && TextUtils.isEmpty((oaid = TrackService.getTrackService().getOaid(currentActivity)))) {
						Thread.sleep(100);
						sleepTime += 100;
					}
					DeviceInfoUtil.saveOaid(oaid = TrackService.getTrackService().getOaid(currentActivity));

					// Incremented before each request: the first call makes it 1, and errors at
					// counts 1 and 2 retry, so there are at most three attempts.
					retryCount++;
					RequestOption requestOption = new RequestOption();
					JSONObject param = new JSONObject();
					param.put("idfa", DeviceInfoUtil.getImei(BaseApplication.getInstance()));
					param.put("ua", userAgent);
					// The timestamp, channel info and ChannelId header are sent only when both
					// values exist and the click time is not "0"; for example,
					// bindChannelService's default "0" date with an empty channel skips them.
					if (!TextUtils.isEmpty(firstTimeDate) && !TextUtils.isEmpty(ppsClickTime) && !"0".equals(ppsClickTime)) {
						// 此时认为检测到了可用的点击时间。
						param.put("installTimestamp", firstTimeDate);
						param.put("channelInfo", ppsClickTime);
						requestOption.addHeader("ChannelId", ppsClickTime);
					}
					requestOption.setJsonParam(param);
					requestOption.setHusky(ElongAPI.getActiveChannel);
					ElongHttpClient.requestWithBackCallback(requestOption
							, GetActiveChannelResponse.class, new ElongReponseCallBack<GetActiveChannelResponse>() {
								@Override
								public void onSuccess(GetActiveChannelResponse response) {
									try {
										results[0] = response.getRespContent();
										final String channelId = response.Channel;
										// A non-empty channel is stored, then activation and the
										// channel report are sent, both only when the server
										// returned a channel.
										if (!TextUtils.isEmpty(channelId)) {
											BasePrefUtil.putStringToFile("channelId", "channelId", channelId);
											sendActivation(userAgent);
											reportChannelId(channelId, userAgent, firstTimeDate);
										}

										final String deepLinkUrl = response.deepLinkUrl;
										// The deep link is parsed for routing now and also kept in
										// deepLink, so buildHomeIntent passes it on if home has
										// not started yet.
										if (!TextUtils.isEmpty(deepLinkUrl)) {
											deepLink = deepLinkUrl;
											AppPageRouter.parseUri(deepLink);
										}
									} catch (Exception e) {
										e.printStackTrace();
										results[1] = e.getMessage();
										LogWriter.logException("getActiveChannel", 0, e);
									} finally {
										reportChannelResult(results);
									}
								}

								@Override
								public void onError(String error) {
									results[2] = error;
									// 如果失败，延迟2秒请求，最多请求3次
									if (retryCount < 3) {
										// The retry sleeps 2 seconds on a worker thread and drops
										// the timestamps, so later attempts never send install or
										// click data.
										ThreadUtil.execute(new Action() {
											@Override
											public void run() {
												try {
													Thread.sleep(2 * 1000);
													fetchActiveChannel("", "", userAgent);
												} catch (Exception e) {
													LogWriter.logError("getActiveChannel", "", e);
												}
											}
										});
									}
									reportChannelResult(results);
								}
							});
				} catch (final Exception e) {
					e.printStackTrace();
					results[3] = e.getMessage();
					reportChannelResult(results);
				}

			}

		});
	}

	/**
	 * Binds the vendor channel service; the install time and click time read locally compete with
	 * the service's stored values in onServiceConnected.
	 */
	private void bindChannelService(final long installTime, final String channelId, String userAgent) {
		try {
			Intent intent = new Intent("com.huawei.android.hms.CHANNEL_SERVICE");
			intent.setPackage("com.huawei.hwid");
			channelServiceConnection = new ServiceConnection() {
				@Override
				public void onServiceConnected(ComponentName name, IBinder service) {
					try {
						String res = IPPSChannelInfoService.Stub.asInterface(service).getChannelInfo();
						// Starts at "0" so that, with no data from the service and no local click,
						// the request in fetchActiveChannel omits the timestamps.
						String previousFirstDate = "0";
						String channelWithA = "";
						if (!TextUtils.isEmpty(res)) {
							org.json.JSONObject object = new org.json.JSONObject(res);
							previousFirstDate = object.optString("installTimestamp");
							channelWithA = object.optString("channelInfo");
							// The local click wins when it exists and the service has no timestamp
							// or an older one. Example: service 1000, local 2000 gives 2000 with
							// the local click. A non-numeric service timestamp throws, and no
							// request is sent.
							if (!TextUtils.isEmpty(channelId) && (TextUtils.isEmpty(previousFirstDate) || installTime >= Long.parseLong(previousFirstDate))) {
								previousFirstDate = installTime + "";
								channelWithA = channelId;
							}
						} else {
							// With no service data, the local values are used whenever a local
							// click time exists, since install times are never below 0.
							if (!TextUtils.isEmpty(channelId) && installTime >= Long.parseLong("0")) {
								previousFirstDate = installTime + "";
								channelWithA = channelId;
							}
						}
						// Continues the flow from the service callback; fetchActiveChannel then
						// unbinds this connection.
						fetchActiveChannel(previousFirstDate, channelWithA, userAgent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onServiceDisconnected(ComponentName name) {
				}
			};
			bindService(intent, channelServiceConnection, BIND_AUTO_CREATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the results array as one text value, for example [body, null, null, null] after a
	 * success, under fixed event and item ids.
	 */
	private void reportChannelResult(String[] results) {
		EventData eventData = new EventData();
		eventData.setProductid("0");
		eventData.setEventId("100566");
		eventData.setItemid("12");
		Map<String, String> map = new HashMap<String, String>();
		map.put("data", Arrays.toString(results));
		eventData.setValue(map);
		SaviorService.getSaviorService().trackEvent(eventData);
	}

	/**
	 * ppsFlage is the string "true" when firstDate is non-empty; the same firstDate value is sent
	 * as ppsClickTime. Replies are ignored.
	 */
	private void reportChannelId(String channel, String userAgent, String firstDate) {
		BaseRequest baseRequest = new BaseRequest();
		JSONObject param = new JSONObject();
		String deeplink = firstDate;
		boolean hasPpsClick = !TextUtils.isEmpty(deeplink);
		param.put("imei", DeviceInfoUtil.getImei(BaseApplication.getInstance()));
		param.put("ua", userAgent);
		param.put("channelId", channel);
		param.put("ppsFlage", hasPpsClick + "");
		param.put("ppsClickTime", deeplink);
		baseRequest.setJsonParam(param);
		baseRequest.setHusky(ElongAPI.activeChannelId);
		NetService.getNetService().sendRequest(baseRequest, new ResponseCallBack<BaseResponse>() {
			@Override
			public void onError(String s) {
			}

			@Override
			public void onSuccess(BaseResponse baseResponse) {
			}
		});
	}

	/**
	 * 统一开启定位或申请地理位置
	 */
	private void requestLocation(BDLocationListener listener) {
		// The listener is invoked by the location manager; startLaunchFlow's launch decision waits
		// on this callback.
		BDLocationManager.getInstance().locate(listener);
	}

	/**
	 * ElongPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied for
	 * this activity.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		//把 requestCode 分发给 ElongPermissions，它会检测出哪些权限被拒绝。
		ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * Grant and denial lead to the same next step: 100 starts the launch flow, 101 moves on to the
	 * storage check, and 102 continues init.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		switch (requestCode){
			case 100:
				LogUtil.logError("dev", "ACCESS_PHONE_STATUS onPermissionsGranted");
				startLaunchFlow();
				break;
			case 101:
				LogUtil.logError("dev", "ACCESS_FINE_LOCATION onPermissionsGranted");
				checkStoragePermission();
				break;
			case 102:
				LogUtil.logError("dev", "WRITE_EXTERNAL_STORAGE onPermissionsGranted");
				continueInit();
				break;
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		switch (requestCode){
			case 100:
				startLaunchFlow();
				break;
			case 101:
				checkStoragePermission();
				break;
			case 102:
				continueInit();
				break;
		}
	}

	/**
	 * Requests the client id, then checks storage permission. If it is already granted the flow
	 * continues at once; otherwise the 102 callback continues it.
	 */
	private void checkStoragePermission() {
		ClientIdManager.requestClientId(this);

		if (ElongPermissions.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
			LogUtil.logError("dev","already have ACCESS_FINE_LOCATION permission");
			continueInit();
		} else {
			ElongPermissions.requestPermissionsWithRationale(this, "允许示例酒店访问您设备上的照片、媒体内容和文件吗？", 102, false,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
		}
	}

	private void continueInit() {
		startLaunchFlow();
	}

	/**
	 * Can be reached from initAfterPermission and from the permission callbacks, so channel
	 * tracking, privacy init and the location request may run more than once.
	 */
	public void startLaunchFlow() {
		trackFirstInstall();
		// The privacy initializer route runs only when the device passes the environment check.
		if (DeviceInfoUtil.isValidEnvironment(AppGuidActivity.this)) {
			URLBridge.createInnerRouter("initializer", "privacy").start(AppGuidActivity.this);
		}
		fetchAppSwitch();
		requestLocation(new BDLocationListener() {


			@Override
			public void onReceiveLocation(BDLocation location) {
				// Without a cached ad, second runs skip both guide and splash. They refresh the
				// start ad for next time and go home.
				if (useTestAdEntity || !shouldSkipSplash()) {
					switch (installStatus) {
						case firstInstead:
							createGuideShortCut();

							// Result B forces skipLogin true and A sets it false; any other result
							// keeps the field's current value.
							ABTTools.Result result = ABTTools.getAbtResult("20201022_AndroidGuideActivityIsShowlogin");
							if (result == ABTTools.Result.B) {
								skipLogin = true;
							} else if (result == ABTTools.Result.A) {
								skipLogin = false;
							}

							LogUtil.logError("BaseActivity", "result = " + result.name() + ",isSkipLogin = " + skipLogin);

							// When login is skipped or the guid component is hidden, the user goes
							// straight home. Otherwise the gallery appears, and the indicator only
							// when there is more than one image; the one-image first-install set
							// keeps it hidden.
							if(skipLogin){
								startHomeActivity();
							}else if (!DynamicComponentConfig.isComponentHidden(DynamicComponentConfig.defaultModule, "guid")) {
								gallery.setVisibility(View.VISIBLE);
								if (currentImageIds.length == 1) {
									indicator.setVisibility(View.GONE);
								} else {
									indicator.setVisibility(View.VISIBLE);
								}
							} else {
								startHomeActivity();
							}
							break;
						case secondRun:
							guidanceView.setVisibility(View.GONE);
							splashView.setVisibility(View.VISIBLE);
							showSplashAd();
							break;
						case overloadInstead:
							createGuideShortCut();
							if (!DynamicComponentConfig.isComponentHidden(DynamicComponentConfig.defaultModule, "guid")) {
								gallery.setVisibility(View.VISIBLE);
								if (currentImageIds.length == 1) {
									indicator.setVisibility(View.GONE);
								} else {
									indicator.setVisibility(View.VISIBLE);
								}
							} else {
								startHomeActivity();
							}
							break;
						case overloadInsteadSecondRun:
							guidanceView.setVisibility(View.GONE);
							splashView.setVisibility(View.VISIBLE);
							showSplashAd();
							break;
						default:
							guidanceView.setVisibility(View.GONE);
							splashView.setVisibility(View.VISIBLE);
							showSplashAd();
							break;
					}

				} else {
					showStartAd();
					proceedToHome();
				}
			}
		});
	}

	/**
	 * Builds a throwaway start-picture ad view and refreshes it, loading ad data without showing
	 * anything.
	 */
	private void showStartAd() {
		new AdCommonView(AppGuidActivity.this, "", getAdPositionId(), AdViewTypeEnum.AD_TYPE_4_STARTPICTURE).refreshAd();
	}

	/**
	 * Launches opened from a push are not counted as native opens.
	 */
	private void recordNativeOpen() {
		if (!PushReceiverRouter.isFromPush) {
			EventData eventData = new EventData();
			eventData.setEventname("native_open");
			eventData.setProductid("0");
			eventData.setEventId("100001");
			EventRecorder.recordClick(eventData);
		}
	}

	/**
	 * A hidden splashScreen component goes straight home. Otherwise an unexpired cached ad with an
	 * image URL is shown and the method returns, leaving its listener to leave the screen; in all
	 * other cases the start ad is refreshed and the user goes home.
	 */
	private void showSplashAd() {
		if (!DynamicComponentConfig.isComponentHidden(DynamicComponentConfig.defaultModule, "splashScreen")) {
			String entity = BasePrefUtil.getEncrypted("ad_splash_entity");

			if (useTestAdEntity) {
				entity = "{\n" +
						"                                                                    \"adUrl\": \"gotourl:https://m.travel.example/mj/index.html?if\\u003d13822\\u0026ch\\u003dadbanner\\u0026ref\\u003dapphuodong666\",\n" +
						"                                                                    \"advertisementId\": \"wnwbw9wxbeww8\",\n" +
						"                                                                    \"advertisementName\": \"全网低价\",\n" +
						"                                                                    \"advertiserId\": \"mj4bwniqfdwxy\",\n" +
						"                                                                    \"backgroundColor\": \"#FCBF33\",\n" +
						"                                                                    \"clickUrl\": \"\",\n" +
						"                                                                    \"endDate\": \"154100111111599\",\n" +
						"                                                                    \"event\": \"\",\n" +
						"                                                                    \"height\": 0,\n" +
						"                                                                    \"impressionUrl\": \"\",\n" +
						"                                                                    \"positionSeq\": 4,\n" +
						"                                                                    \"showOrder\": 0,\n" +
						"                                                                    \"thumbnail\": \"https://pic5.cdn.example/03/000/dd/86/rB5oQFvS55KAQ9UKAADmkM24ZUI084_640x320_00.jpg\",\n" +
						"                                                                    \"times\": 0,\n" +
						"                                                                    \"transparent\": \"^uuid:1540796108036271-183897fa2e1142e5^adUserId:mj4bwniqfdwxy^\",\n" +
						"                                                                    \"type\": \"CPT\",\n" +
						"                                                                    \"url\": \"https://pic5.cdn.example/03/000/dd/86/rB5oQFvS55KAQ9UKAADmkM24ZUI084.jpg\",\n" +
						"                                                                    \"width\": 1125\n" +
						"                                                                  }";
			}
			if (!TextUtils.isEmpty(entity)) {
				try {
					AdEntity adEntity;
					Gson gson = new Gson();
					adEntity = NBSGsonInstrumentation.fromJson(gson, entity, AdEntity.class);
					// The ad counts as valid only with a non-empty url and a current time at or
					// before its end date in epoch milliseconds.
					if (adEntity != null && !TextUtils.isEmpty(adEntity.url) && new Date().getTime() <= adEntity.getEndDate()) {
						showAdView();
						String name = adEntity.advertisementName;
						String url = adEntity.adUrl;
						// The entity and listener are set after showAdView has created adView,
						// since that method is where the field is assigned.
						adView.setAdEntity2(adEntity);
						adView.setAdListener(new IAdSplashListener() {

							@Override
							public void onSkip() {
								MVTTools.recordClickEvent("splashScreen", "skip");
								startHomeActivity();
							}

							@Override
							public void onShow(AdEntity adEntity) {
								MVTTools.recordShowEvent("splashScreen_show");
								EventData eventData = new EventData();
								AdExpandField adExpandField = new AdExpandField();
								adExpandField.setAdvertisementId(adEntity.advertisementId);
								adExpandField.setPositionId(getAdPositionId());
								adExpandField.setTransparent(adEntity.transparent);
								eventData.setExpandfield(adExpandField);
								eventData.setPageName("splashScreen");
								eventData.setProductid("227");
								eventData.setEventId("14462");
								EventRecorder.recordShow(eventData);

							}

							@Override
							public void onError() {
								startHomeActivity();
							}

							@Override
							public void onAdClick(AdEntity adEntity) {
								MVTTools.recordClickEvent("splashScreen", "view");
								EventData eventData = new EventData();
								AdExpandField adExpandField = new AdExpandField();
								adExpandField.setAdvertisementId(adEntity.advertisementId);
								adExpandField.setPositionId(getAdPositionId());
								adExpandField.setTransparent(adEntity.transparent);
								eventData.setExpandfield(adExpandField);
								eventData.setPageName("splashScreen");
								eventData.setAction("1");
								eventData.setProductid("227");
								eventData.setEventId("14463");
								EventRecorder.recordClick(eventData);
								// Marks the ad as viewed instead of leaving the screen here;
								// onResume goes home when the user returns.
								ELongOkHttp.getInstance().resumeRetries();
								adViewed = true;
							}

						});
						adView.refreshAd();
						return;
					}
				} catch (Exception e) {
					// A cached entity that cannot be parsed is removed, so later launches do not
					// fail on it again.
					LogWriter.logException(AppGuidActivity.class.getSimpleName(), 0, e);
					BasePrefUtil.remove("ad_splash_entity");
				}
			}
			// Reached when no valid ad exists; the refresh loads ad data for a later launch before
			// going home.
			showStartAd();
		}
		startHomeActivity();
	}

	/**
	 * Fetches version and switch configuration and saves it when checkJsonResponse accepts it.
	 */
	private void fetchAppSwitch() {
		RequestOption requestOption = new RequestOption();
		// This sets the queue level on the shared getVersionInfo API object, so every later
		// request through it also uses level 3.
		ElongAPI.getVersionInfo.setQueneLev(3);
		requestOption.setHusky(ElongAPI.getVersionInfo);

		ElongHttpClient.requestWithBackCallback(requestOption, BaseResponse.class, new ElongReponseCallBack<BaseResponse>() {
			@Override
			public void onError(String s) {

			}

			@Override
			public void onSuccess(BaseResponse response) {
				try {
					// A body that is not a JSON object fails the cast and is swallowed by the
					// catch, so no switches are saved.
					JSONObject clientConfig = (JSONObject) JSON.parse(response.getRespContent());
					if (checkJsonResponse(clientConfig)) {
						Utils.saveAppSwitch(currentActivity, clientConfig);
						//判断是否进入产研问题线上排查页面
						if (AppConstants.debugFlagD0) {
							// When debugFlagD0 is set, the urgent page opens in place of the
							// normal flow and this activity finishes.
							Intent intent = new Intent(AppGuidActivity.this, UrgentPageActivity.class);
							intent.putExtra("title", getString(R.string.tab_home));
							intent.putExtra("url", "https://msecure.travel.example/login/appembedded/urgenta?redirecturl=http%3A%2F%2Fm.travel.example%2F%3Fref%3Durgenta");
							startActivity(intent);
							finish();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Nothing is saved and super is not called, so the view hierarchy state is not stored either.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onStart() {
		// Start and stop are reported to the NBS application state monitor around the superclass
		// calls.
		NBSApplicationStateMonitor.getInstance().activityStarted(AppGuidActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(AppGuidActivity.class.getName());
		super.onStop();
	}
}
