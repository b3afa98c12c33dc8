/*
 * Lists recent hotel orders that can still get check-in feedback, and opens the feedback web page
 * for a chosen order. Each resume requests the order list. handleTaskResult then sends the
 * returned order numbers for their feedback statuses and fills the list from the reply. It
 * dispatches every reply by request type: 1 is orders, 2 is statuses, 3 is tokens and 4 is the
 * feedback URL. loadFeedbackForOrder records the order id and tokens, then asks for a URL template
 * that openFeedbackPage fills in and opens in WebViewActivity. One loading dialog field spans
 * these chained requests, and each chain closes it when it ends or fails.
 */
package com.velralio.activity.myelong;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.R;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.wxapi.WXSharedPreferencesTools;
import com.dp.android.ui.CustomDialogBuilder;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.adapter.HotelFeedBackStatusAdapter;
import com.velralio.comp_service.router.ui.UIRouter;
import com.velralio.entity.FeedbackStatuEntity;
import com.velralio.entity.FeedbackStatusListEntity;
import com.velralio.entity.hotel.HotelOrderEntity;
import com.velralio.entity.hotel.HotelOrderListEntity;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * <p>
 * 酒店入住反馈订单列表页
 * </p>
 * 
 */
@NBSInstrumented
public class MyElongUserFeedBackHotelListActivity extends BaseActivity {
	private ListView feedbackListView;
	private View noContentView;
	private HotelOrderListEntity orderListEntity;
	private FeedbackStatusListEntity feedbackStatusListEntity;
	/**
	 * Replaced by every showLoadingDialog call, so dismissLoadingDialog closes only the most
	 * recently shown dialog.
	 */
	private CustomDialogBuilder loadingDialog3;
	/**
	 * Set from the cached values in loadFeedbackForOrder or from a type 3 reply; openFeedbackPage
	 * turns a blank value into an empty string before substituting it.
	 */
	private String accessToken;
	private String refreshToken;
	/**
	 * Zero means no order has been chosen, and openFeedbackPage refuses to build a URL in that
	 * case.
	 */
	private long orderId;

	@Override
	protected void handleTaskResult(BaseAsyncTask task, Object resultObj) {
		// A reply is handled only when resultType is 0 and checkResponse accepts it; any other
		// outcome just closes the loading dialog without a message.
		int resultType = task.getResultType();
		int reqId = task.getRequestType();
		if (resultType == 0) {
			if (checkResponse(resultObj)) {
				JSONObject result = (JSONObject) resultObj;
				String jsonData = result.toString();
				switch (reqId) {
				case 3: // 获取token成功后请求点评链接地址
					accessToken = result.getString("AccessToken");
					refreshToken = result.getString("RefreshToken");

					requestAppConfig();

					break;
				case 1: // 订单列表
					orderListEntity = JSON.parseObject(jsonData, HotelOrderListEntity.class);
					JSONArray orderNos = buildOrderNoArray();
					// With no orders the chain stops here: the dialog closes and the no-hotel
					// prompt leaves the page once confirmed.
					if (orderNos == null || orderNos.size() < 1) {
						dismissLoadingDialog();
						showNoHotelDialog();
					}else{
						requestFeedbackStatus(orderNos);
					}
					break;
				case 2: // 反馈状态列表
					feedbackStatusListEntity = JSON.parseObject(jsonData, FeedbackStatusListEntity.class);
					updateFeedbackStatus();
					break;
				case 4: // 点评链接地址
					openFeedbackPage(result.getString("AppValue"));
					
					break;
				default:
					break;
				}
			} else {
				dismissLoadingDialog();
			}
		} else {
			dismissLoadingDialog();
		}
	}

	/**点评异常时，提示信息*/
	private void showFeedbackFailure() {
		dismissLoadingDialog();
		Utils.showInfo(this, null, "无法进行反馈，请重试");
	}

	/** 显示轮滚等待 **/
	private void showLoadingDialog() {
		loadingDialog3 = new CustomDialogBuilder(MyElongUserFeedBackHotelListActivity.this, CustomDialogBuilder.LOADING_DIALOG_IDS, 0);
		loadingDialog3.setCancelable(false);
		loadingDialog3.show();
	}

	/** 关闭轮滚等待 **/
	private void dismissLoadingDialog() {
		if (null != loadingDialog3 && loadingDialog3.isShowing()) {
			loadingDialog3.dismiss();
		}
	}

	/**
	 * Returns null for a missing or empty order list, otherwise the order numbers as strings in
	 * list order, e.g. order number 12345 becomes "12345". That order matters because
	 * updateFeedbackStatus pairs statuses with orders by position.
	 */
	private JSONArray buildOrderNoArray() {
		if (orderListEntity == null || orderListEntity.getOrders() == null || orderListEntity.getOrders().size() < 1) {
			return null;
		}
		List<HotelOrderEntity> orders = orderListEntity.getOrders();
		int length = orders.size();
		HotelOrderEntity order;
		JSONArray orderNos = new JSONArray();
		for (int index = 0; index < length; index++) {
			order = orders.get(index);
			orderNos.add("" + order.getOrderNo());
		}
		return orderNos;
	}

	/** 更新反馈状态 */
	private void updateFeedbackStatus() {
		dismissLoadingDialog();
		if (orderListEntity == null ||  orderListEntity.getOrders() == null || feedbackStatusListEntity == null ||
				feedbackStatusListEntity.getFeedbackStatus() == null || orderListEntity.getOrders().size() < 1 || feedbackStatusListEntity.getFeedbackStatus().size() < 1) {
			showNoHotelDialog();
			return;
		}
		ArrayList<HotelOrderEntity> refreshOrders = new ArrayList<HotelOrderEntity>();
		int statusID;
		List<HotelOrderEntity> orders = orderListEntity.getOrders();
		List<FeedbackStatuEntity> statusList = feedbackStatusListEntity.getFeedbackStatus();
		FeedbackStatuEntity status;
		HotelOrderEntity order;
		int length = orders.size();
		// Orders and statuses are matched by index up to the shorter list. A pair is kept only
		// when the order number equals the status's order id. For example, orders [A, B] with
		// statuses [A:2, C:0] show A with status 2 and drop B.
		for (int index = 0; index < length && index < statusList.size(); index++) {
			order = orders.get(index);
			status = statusList.get(index);
			if (!String.valueOf(order.getOrderNo()).equals(status.getOrderId())) {
				continue;
			}
			statusID = status.getFeedbackStatus();
			if (statusID == 1 || statusID == 3) {// 状态为1或3的订单不显示
				continue;
			}
			order.setFeedbackStatus(statusID);
			order.setFeedbackStatusDesc(status.getStatusDesc());
			refreshOrders.add(order);
		}
		if (refreshOrders.size() < 1) {
			// When every pair was filtered out, the list is hidden and the empty-content view is
			// shown instead.
			feedbackListView.setVisibility(View.GONE);
			noContentView.setVisibility(View.VISIBLE);
		} else {
			HotelFeedBackStatusAdapter adapter = new HotelFeedBackStatusAdapter(this, refreshOrders);
			feedbackListView.setAdapter(adapter);
		}
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.myelong_hotel_feedback_list);
	}

	@Override
	protected void initViewByLocalData() {
		super.initViewByLocalData();
		setHeader(R.string.personal_feedback_hotel);
		feedbackListView = (ListView) findViewById(R.id.myelong_hotel_feedback_list);
		noContentView = findViewById(R.id.myelong_hotel_feedback_no_content);
	}

	/** 发送订单列表请求 */
	protected void requestOrderList() {
		// The dialog is shown before the request is built, so the early back() calls leave the
		// page with it still open.
		showLoadingDialog();
		JSONObject requester = JSONInterfaceManager.getPostRequestParams();
		if (requester == null) {
			// 准备订单列表请求数据，处理异常
			back();
			return;
		}
		try {
			requester.put("isGetRequest", true);
			Calendar before3Month = CalendarUtils.getCalendarInstance();
			// Goes six months back from the current calendar. Calendar.MONTH is zero-based, hence
			// the +1 below, and nothing is zero-padded, so month index 2, day 5 is written as
			// "-3-5".
			before3Month.add(Calendar.MONTH, -6);
			StringBuffer buffer = new StringBuffer();
			buffer.append(before3Month.get(Calendar.YEAR)).append("-").append(before3Month.get(Calendar.MONTH) + 1)
					.append("-").append(before3Month.get(Calendar.DAY_OF_MONTH));
			buffer.toString();

			requester.put("StartTime", buffer);
			requester.put("OrderStatus", 0);
			requester.put("FilterType", 0);
			// Only the first page of at most 20 orders is requested, so older orders beyond that
			// are never listed.
			requester.put("PageSize", 20);
			requester.put("PageIndex", 0);
		} catch (JSONException e) {
			e.printStackTrace();
			back();
			return;
		}
		// Request type 1 routes the reply to the order-list branch of handleTaskResult.
		addAsyncTask(JSONAsyncTask.execute(this, 1, AppConstants.myElongUrl,
				"getHotelOrderList", requester, this, 0, 1));
	}

	private void requestFeedbackStatus(JSONArray orderNos) {
		JSONObject requester = JSONInterfaceManager.getPostRequestParams();
		if (requester == null) {
			// 准备反馈状态请求数据，处理异常
			back();
			return;
		}

		try {
			requester.put("orderNos", orderNos);
		} catch (JSONException e) {
			e.printStackTrace();
			back();
			return;
		}

		// Request type 2 brings the reply back to the status branch, which builds the list.
		addAsyncTask(JSONAsyncTask.execute(this, 2, AppConstants.myElongUrl,
				"getFeedbackStatusList", requester, this, 0, 1));
	}

	/** 请求点评的链接地址 */
	private void requestAppConfig() {
		// Unlike the other requests this one uses GET parameters and goes to mtoolsUrl. Its type 4
		// reply carries the template in AppValue.
		JSONObject requester = JSONInterfaceManager.getGetRequestParams();
		if (requester == null) {
			showFeedbackFailure();
			return;
		}

		try {
			requester.put("AppKey", getString(R.string.android_checkinfeedbackurl));
		} catch (JSONException e) {
			LogWriter.logException(e, 0);
			showFeedbackFailure();
			return;
		}
		// 添加到系统中
		addAsyncTask(JSONAsyncTask.execute(this, 4, AppConstants.mtoolsUrl,
				"getAppConfig", requester, this, 0, 0));
	}

	private void openFeedbackPage(String url) {
		// The loading dialog closes before the checks, so every exit below leaves the screen free.
		dismissLoadingDialog();
		JSONObject requester = JSONInterfaceManager.buildRequestParams();
		if (Utils.isEmptyString(url) || Utils.isEmptyString(requester) || orderId == 0) {
			showFeedbackFailure();
			return;
		}
		JSONObject header = requester.getJSONObject("Header");
		String sessionToken = User.getInstance().getSessionToken();
		// Without a session the login screen opens with comefrom 7 and no page is opened.
		if (StringUtils.isBlankString(sessionToken)) {
			Bundle bundle = new Bundle();
			bundle.putInt("comefrom", 7);
			UIRouter.getInstance().openUri(this, RouteConfig.LoginActivity.getRoutePath(), bundle, 0);
			return;
		}
		if (StringUtils.isBlankString(accessToken)) {
			accessToken = "";
		}
		if (StringUtils.isBlankString(refreshToken)) {
			refreshToken = "";
		}
		// Each numbered placeholder is replaced in every occurrence; {3} is not touched. For
		// example, a template "id={0}&v={6}" with orderId 88 and header Version "7.1" becomes
		// "id=88&v=7.1".
		url = url.replace("{0}", "" + orderId).replace("{1}", accessToken).replace("{2}", refreshToken)
				.replace("{4}", header.getString("ChannelId")).replace("{5}", String.valueOf(3))
				.replace("{6}", header.getString("Version")).replace("{7}", "1").replace("{8}", sessionToken);

		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("title", getString(R.string.check_in_feed));
		intent.putExtra("url", url);
		startActivity(intent);
	}

	/** 打开指定订单的点评页面 */
	public void loadFeedbackForOrder(long orderId) {
		// Every path below reaches either the login screen or requestAppConfig, and
		// openFeedbackPage or showFeedbackFailure later closes this dialog.
		showLoadingDialog();
		this.orderId = orderId;

		// Cached values are used directly only when both are non-null. Empty strings still count,
		// and later turn into empty substitutions.
		String accessToken = WXSharedPreferencesTools.getInstance().getCommonWxValue(this);
		String refreshToken = WXSharedPreferencesTools.getInstance().getCommonWxKey(this);
		if (accessToken != null && refreshToken != null) {
			this.accessToken = accessToken;
			this.refreshToken = refreshToken;
			requestAppConfig();
			return;
		}

		JSONObject requester = JSONInterfaceManager.buildRequestParams();
		// A null request body does not stop the flow; the feedback URL is still requested.
		if (requester == null) {
			requestAppConfig();
			return;
		}

		try {
			// With no session token the loading dialog shown above is closed and the login
			// screen opens.
			if (Utils.isEmptyString(User.getInstance().getSessionToken())) {
				dismissLoadingDialog();
				Bundle bundle = new Bundle();
				bundle.putInt("comefrom", 7);
				UIRouter.getInstance().openUri(this, RouteConfig.LoginActivity.getRoutePath(), bundle, 0);
			} else {
				requestAppConfig();
			}
		} catch (JSONException e) {
			LogWriter.logError("BaseActivity", "", e);
			requestAppConfig();
		}
	}

	/** 提示没有可反馈的酒店订单 */
	private void showNoHotelDialog() {
		// Confirming the prompt calls back(), so an empty result leaves this page.
		Utils.showInfo(this, getString(R.string.personal_feedback_hotel_null), null, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				back();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(MyElongUserFeedBackHotelListActivity.class.getName());
		super.onCreate(savedInstanceState);

		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(MyElongUserFeedBackHotelListActivity.class.getName());
		super.onResume();

		// Running this in onResume reloads the orders on every return, including coming back from
		// the feedback page or login.
		requestOrderList();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(MyElongUserFeedBackHotelListActivity.class.getName());
		super.onRestart();

		NBSAppInstrumentation.activityRestartEndIns();

	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(MyElongUserFeedBackHotelListActivity.class.getName());
		super.onStart();

		NBSAppInstrumentation.activityStartEndIns();

	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(MyElongUserFeedBackHotelListActivity.class.getName());
		super.onStop();

	}
}
