/*
 * Shows a promotion web page in a WebView. Its URL comes either from a "pushurl" intent extra or
 * from a server config request. onCreate sets up the WebView and a loading dialog, then
 * loadStartUrl either loads the push URL directly or reads the saved header and starts the async
 * config task. handleTaskResult passes that task's JSON to openConfiguredUrl, which builds the
 * final URL from the config value, the current user and the header. The WebViewObserver callbacks
 * show the loading dialog on the first page start, dismiss it when a page finishes or fails, and
 * switch the error view on or off.
 */
package com.velralio.activity.others;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.R;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.ui.CustomDialogBuilder;
import com.dp.android.web.WebViewClientImpl;
import com.qualerel.android.module.webapp.view.webapp.WebViewObserver;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.NetUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

@NBSInstrumented
public class MyElongPersonEventActivity extends BaseActivity implements WebViewObserver
{

	WebView webView;
	/**
	 * True until the first onPageStarted, so the loading dialog appears only for the first page
	 * load and not for later navigations inside the page.
	 */
	private boolean loadingPending = true;

	@Override
	protected void handleTaskResult(BaseAsyncTask task, Object result)
	{
		super.handleTaskResult(task, result);
		// A null result is ignored. Task id 0 is the id loadAppConfig gives the config request.
		if (result == null)
			return;
		if (task.getTaskId() == 0)
		{
			openConfiguredUrl((JSONObject) result);
		}
	}

	/**
	 * Client header read from preferences by loadLocalHeader. openConfiguredUrl reads Version and
	 * OsVersion from it, so loadStartUrl reads it before it starts the config task.
	 */
	private JSONObject header;

	private void loadAppConfig()
	{
		try
		{
			JSONObject request = JSONInterfaceManager.getGetRequestParams();
			request.put("AppKey", "mpromotionurl");
			// Runs the request asynchronously with task id 0. The reply arrives through
			// handleTaskResult and is not returned here.
			addAsyncTask(JSONAsyncTask.execute(this, 0, AppConstants.mtoolsUrl, "getAppConfig", request, this, 0, 0));
		}
		catch (JSONException e)
		{
			LogWriter.logException("WebViewActivity", "", e);
			// If building the request fails, the fixed fallback page is loaded, the same one used
			// when the server reports an error.
			loadPage(this, "http://mp.travel.example/");
			return;
		}
	}

	private JSONObject loadLocalHeader()
	{
		SharedPreferences sp = getSharedPreferences("LocalHeader", Context.MODE_PRIVATE);
		try
		{
			// On a parse failure the exception is logged and header keeps the value it held
			// before.
			header = JSON.parseObject(sp.getString("header", null));
		}
		catch (JSONException e)
		{
			LogWriter.logException("WebViewActivity", "", e);
		}
		return header;
	}

	private void loadStartUrl()
	{

		// A pushurl extra takes precedence: it is loaded as is, and neither the header nor the
		// config request is used.
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("pushurl"))
			loadPage(this, getIntent().getStringExtra("pushurl"));
		else
		{
			header = loadLocalHeader();
			loadAppConfig();
		}
	}

	CustomDialogBuilder loadingDialog4;

	@Override
	protected void initContentView()
	{
		setContentView(R.layout.myelong_person_event_webview);
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		NBSTraceEngine.startTracing(MyElongPersonEventActivity.class.getName());
		super.onCreate(savedInstanceState);
		setHeader(R.string.news);
		webView = (WebView) findViewById(R.id.person_event_webview_view);

		if (NetUtils.isWap())
			webView.setHttpAuthUsernamePassword(NetUtils.getWapProxyServer(), "", "", "");

		// Clearing the cache here and using LOAD_NO_CACHE below means every load is fetched from
		// the network.
		webView.clearCache(true);

		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDatabaseEnabled(true);

		String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath(dir);
		settings.setDomStorageEnabled(true);
		settings.setUserAgentString(Utils.getUserAgent(this, settings));

		WebViewClientImpl client = new WebViewClientImpl(getApplicationContext(), this, webView);

		webView.setWebChromeClient(new WebChromeClient());
		if(!(webView instanceof WebView)){
			webView.setWebViewClient(client);
		}else{
			NBSWebLoadInstrument.setWebViewClient(webView , client);
		}
		loadingDialog4 = new CustomDialogBuilder(this, CustomDialogBuilder.LOADING_DIALOG_IDS, 0);
		loadingDialog4.setCancelable(false);
		// The index runs from 0 to 9 because of Math.random() * 10, so LOADINGDYNAMICTIPS needs at
		// least ten entries.
		loadingDialog4.setMessage(CustomDialogBuilder.LOADINGDYNAMICTIPS[(int) (Math.random() * 10)]);
		loadingDialog4.setCancelListener(new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Cancelling stops any load in progress and leaves the screen. webView is null
				// after preFinish, hence the check.
				if (webView != null)
					webView.stopLoading();
				back();
			}
		});
		// Runs last so the WebView client and the loading dialog exist before any page callback
		// fires.
		loadStartUrl();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	private void openConfiguredUrl(JSONObject result)
	{
		// getBooleanValue reads a missing IsError as false, so only an explicit true leads to the
		// fallback page.
		boolean isError = result.getBooleanValue("IsError");

		if (isError)
		{
			loadPage(this, "http://mp.travel.example/");
			return;
		}

		String url = result.getString("AppValue");
		// The positional specifiers take the arguments out of order: device=%2$s gets the device
		// ID (second argument) and mobile=%3$s gets the phone number (third). For an AppValue "P"
		// and a logged-in user the result is
		// "P?ch=elandroid&mobile=<phone>&device=<id>&Version=<v>&OsVersion=<os>&clienttype=3".
		url = url + "?ch=%1$s&mobile=%3$s&device=%2$s&Version=%4$s&OsVersion=%5$s&clienttype=%6$d";
		User user = User.getInstance();
		if (user.isLogin())
		{

			loadPage(
					this,
					String.format(url, "elandroid", Utils.getDeviceID(this), user.getPhoneNo(), header.getString("Version"),
							header.getString("OsVersion"), Integer.valueOf(3)));
		}
		else
		{
			// Logged-out users get an empty mobile value. Every other parameter is the same.
			loadPage(
					this,
					String.format(url, "elandroid", Utils.getDeviceID(this), "", header.getString("Version"),
							header.getString("OsVersion"), Integer.valueOf(3)));
		}
	}

	private void loadPage(MyElongPersonEventActivity wActivity, String url)
	{
		// Does nothing once preFinish has cleared webView.
		if (webView != null)
		{
			webView.loadUrl(url);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		if (loadingDialog4 != null)
			loadingDialog4.dismiss();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		if (loadingPending)
		{
			if (loadingDialog4 != null)
				loadingDialog4.show();
			loadingPending = false;
		}
		// Each new page start hides the error view that onReceivedError shows, so a later
		// successful load clears it.
		findViewById(R.id.webview_error).setVisibility(View.GONE);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (loadingDialog4 != null)
			loadingDialog4.dismiss();

	}

	private boolean destroyed;

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Lets a later onReceivedError call skip touching the views.
		destroyed = true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		if (destroyed)
			return;
		if (loadingDialog4 != null)
			loadingDialog4.dismiss();
		findViewById(R.id.webview_error).setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void preFinish()
	{
		// Clearing webView makes loadPage and the dialog's cancel listener skip the view from here
		// on.
		webView = null;
		super.preFinish();
	}
	/**
	 * This override and the lifecycle overrides after it only report stop, start, resume and
	 * restart to the monitoring agent around the superclass call.
	 */
	@Override
	public void onStop()
	{
		NBSApplicationStateMonitor.getInstance().activityStopped(MyElongPersonEventActivity.class.getName());
		super.onStop();
	}

	@Override
	public void onStart()
	{
		NBSApplicationStateMonitor.getInstance().activityStarted(MyElongPersonEventActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onResume()
	{
		NBSAppInstrumentation.activityResumeBeginIns(MyElongPersonEventActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onRestart()
	{
		NBSAppInstrumentation.activityRestartBeginIns(MyElongPersonEventActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}
}
