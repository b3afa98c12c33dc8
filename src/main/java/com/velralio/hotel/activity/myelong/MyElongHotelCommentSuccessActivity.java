/*
 * Shows the confirmation screen after a hotel comment is submitted. onCreate reads the order ID
 * and optional JSON extras, binds the views, attaches listeners and, through initHeaderButtons,
 * requests a banner text and, when comment-activity data was passed in, a red-packet claim through
 * commentFinish. Replies arrive in onTaskPost, which routes them by endpoint to
 * showContentResource, handleCommentFinish or showPendingComments. Pending-review items open an
 * order detail on tap or a comment form from their button, picking the domestic or global screen
 * by business type. refreshPendingList hides the pending list on every post-resume and after a
 * RESULT_OK return.
 */
package com.velralio.hotel.activity.myelong;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.route.RouteCenter;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.adapter.MyElongHotelCommentSuccessAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.dialogutil.RedBoxListDialogFragment;
import com.velralio.hotel.entity.CommentFinishReq;
import com.velralio.hotel.entity.CommentFinishResp;
import com.velralio.hotel.entity.CommentHotelInfo;
import com.velralio.hotel.entity.ContentResourceResponse;
import com.velralio.hotel.entity.GetCommentActivityResp;
import com.velralio.hotel.entity.GetCommentHotelInfoResp;
import com.velralio.hotel.entity.NpsStatisticsInfo;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.ui.MaxHeightListView;
import com.velralio.hotel.utils.HotelCommentDraftUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.utils.NetUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

@NBSInstrumented
public class MyElongHotelCommentSuccessActivity extends BaseVolleyActivity<IResponse<?>> {

	private TextView successTipView;

	private MaxHeightListView pendingReviewList;

	private MyElongHotelCommentSuccessAdapter adapter;

	private TextView errorView;

	/**
	 * Comment-activity data passed in as JSON; its activities are sent with each commentFinish
	 * request, and while it is null no claim is made.
	 */
	private GetCommentActivityResp commentActivityResp;

	/**
	 * Comes from the "orderId" extra and is URL-encoded into the error-report page opened from
	 * errorView.
	 */
	private String orderId;

	private void initHeaderButtons() {
		ImageView homeBtn = (ImageView) findViewById(R.id.common_head_home);
		homeBtn.setVisibility(View.VISIBLE);
		homeBtn.setImageResource(R.drawable.ih_comment_fillin_home);
		homeBtn.setOnClickListener(this);
		ImageView backBtn = (ImageView) findViewById(R.id.common_head_back);
		// Both requests start here, so commentActivityResp must already be parsed in onCreate. Tag
		// 1 marks the first claim attempt; handleCommentFinish reads it to decide whether to offer
		// a retry.
		requestContentResource();

		requestCommentFinish(1);

		backBtn.setOnClickListener(this);
	}

	private void initLoadingDialog() {
		// errorView and pendingReviewList are null until initCtripPromotion runs, which onCreate
		// calls first.
		errorView.setOnClickListener(this);

		pendingReviewList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				CommentHotelInfo info = (CommentHotelInfo) parent.getAdapter().getItem(position);

				switch (MyElongHotelCommentSuccessAdapter.CommentOrderTypeEnum.getOrderType(info.businessType)) {
				case H:
					openOrderDetail(info);
					break;
				case I:
					openGlobalOrderDetail(info);
					break;
				default:
					break;
				}
				HotelProjecMarktTools.recordClickEvent(MyElongHotelCommentSuccessActivity.this,
						"userCommentSuccessPage", "orderitem");
				NBSActionInstrumentation.onItemClickExit();
			}
		});
	}

	private void initCtripPromotion() {
		pendingReviewList = (MaxHeightListView) findViewById(R.id.hotel_pending_review_list);
		successTipView = (TextView) findViewById(R.id.tv_hotel_comment_success_tip);
		errorView = (TextView) findViewById(R.id.hotel_infor_error_tv);
	}

	private void requestContentResource() {
		RequestOption option = new RequestOption();
		JSONObject requestDic = new JSONObject();
		// These four fixed values select the top slot of the comment success page; the reply fills
		// successTipView.
		requestDic.put("productLine", "Android");
		requestDic.put("channel", "MyElong");
		requestDic.put("page", "CommentsSuccessPage");
		requestDic.put("positionId", "top");
		option.setJsonParam(requestDic);
		requestHttp(option, HotelAPI.contentResource, StringResponse.class, false);
	}

	private void refreshPendingList() {
		// Hides the list and its header; only showPendingComments shows the list again.
		setPendingListHidden(true);
	}

	private void requestCommentFinish(int requestType) {
		// With no activity data nothing is sent. The tag travels on the request option, so the
		// reply handler can tell a first attempt (1) from a retry (2).
		if (commentActivityResp != null) {
			CommentFinishReq req = new CommentFinishReq();
			req.activities = commentActivityResp.activities;
			req.setTag(requestType);
			requestHttp(req, HotelAPI.commentFinish, StringResponse.class, true);
		}
	}

	@Override
	public void back() {
		// Result code 1 equals Activity.RESULT_FIRST_USER, so the caller can tell a back press
		// here apart from RESULT_OK and RESULT_CANCELED.
		setResult(1);
		finish();
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		setContentView(R.layout.ih_hotel_comment_success);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK return while the network is available triggers refreshPendingList.
		if (resultCode == Activity.RESULT_OK) {
			if (NetUtils.isNetworkAvailable(this)) {
				refreshPendingList();
			}
		}
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The exit call before returning keeps the instrumentation enter and exit calls paired.
		if (isWindowLocked()) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		int viewId = v.getId();
		if (viewId == R.id.hotel_infor_error_tv) {
			Intent it = new Intent(this, WebViewActivity.class);
			// The web page is opened with session data requested, and the order ID is URL-encoded
			// into its query.
			it.putExtra("needsession", true);
			it.putExtra("url", "https://m.hotelapp.example/hybirdhotel/ucenter/posthotelerr?orderid=" + Uri.encode(orderId));
			this.startActivity(it);
		} else if (viewId == R.id.common_head_back) {
			back();
		} else if (viewId == R.id.common_head_home) {
			backToHomeAndChoose(0);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(MyElongHotelCommentSuccessActivity.class.getName());
		super.onCreate(savedInstanceState);

		StatusBarUtil.initStatusBar(this);

		Intent intent = getIntent();
		int pictureNum = intent.getIntExtra("pictureNum", 0);
		orderId = intent.getStringExtra("orderId");
		int commentsWordsNum = intent.getIntExtra("commentsWordsNum", 0);
		int commentsWordsNum2 = intent.getIntExtra("commentsWordsNum", 0);

		String statisticsJson = intent.getStringExtra("NpsStatisticsInfo");

		NpsStatisticsInfo npsStatisticsInfo = null;
		// The statistics extra arrives as a JSON string and is parsed only when non-empty.
		if (HotelUtils.isNotEmpty(statisticsJson)) {
			npsStatisticsInfo = JSON.parseObject(statisticsJson, NpsStatisticsInfo.class);
		}
		String jsonActivity = intent.getStringExtra("getCommentActivityResp");
		// A missing or empty extra leaves commentActivityResp null, which stops the red-packet
		// claim in requestCommentFinish.
		if (!TextUtils.isEmpty(jsonActivity)) {
			commentActivityResp = JSON.parseObject(jsonActivity, GetCommentActivityResp.class);
		}

		// Order matters: views are bound first, then initHeaderButtons and initLoadingDialog
		// attach listeners to them and send the requests.
		initCtripPromotion();
		initHeaderButtons();
		initLoadingDialog();
		// One show event is recorded under each page name that the click and info events use.
		HotelProjecMarktTools.recordShowEvent(this, "userCommentSuccessPage");
		HotelProjecMarktTools.recordShowEvent(this, "CommentCompletionPage");
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();

		// Runs after every resume, including the first, so the pending list starts hidden until
		// showPendingComments shows it.
		refreshPendingList();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(MyElongHotelCommentSuccessActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> result) {
		super.onTaskPost(request, result);
		if (result == null) {
			return;
		}
		JSONObject jo;
		try {
			StringResponse stringResponse = (StringResponse) result;
			// Content that is not valid JSON is dropped without logging.
			jo = (JSONObject) JSON.parse(stringResponse.getContent());
		} catch (JSONException e) {
			return;
		}

		// Only verified replies are dispatched; canCommentHotelInfos and commentFinish must also
		// pass checkResponseWithDialog, while contentResource is shown without that check.
		if (this.checkResponseWithVerify(jo)) {
			HotelAPI hotelAPI = (HotelAPI) request.getOption().getHusky();
			if (jo != null) {
				switch (hotelAPI) {
				case canCommentHotelInfos:
					if (checkResponseWithDialog(jo))
						showPendingComments(jo);
					break;
				case contentResource:
					showContentResource(jo);
					break;
				case commentFinish:
					if (checkResponseWithDialog(jo))
						handleCommentFinish(jo, request);
					break;
				default:
					break;
				}
			}
		}

	}

	/**
	 * Callback handed to the adapter for an item's comment action; it opens the form and records
	 * the click.
	 */
	public class PendingCommentClickListenerImpl implements MyElongHotelCommentSuccessAdapter.PendingCommentClickListener {

		@Override
		public void onCommentClick(CommentHotelInfo info) {
			openCommentFillin(info);
			HotelProjecMarktTools.recordClickEvent(MyElongHotelCommentSuccessActivity.this, "userCommentSuccessPage",
					"gotocomment");
		}
	}

	private void showPendingComments(JSONObject jsonObject) {
		GetCommentHotelInfoResp resp = JSON.parseObject(jsonObject.toString(), GetCommentHotelInfoResp.class);
		if (resp != null && resp.Orders != null && resp.Orders.size() >= 1) {
			// The adapter is created and attached on the first non-empty reply; later replies
			// reuse it through setData.
			if (adapter == null) {
				adapter = new MyElongHotelCommentSuccessAdapter(this, new PendingCommentClickListenerImpl());
				pendingReviewList.setAdapter(adapter);
			}
			// Draft info is updated from the new orders before they reach the adapter.
			HotelCommentDraftUtils.getInstance(this).UpdateDraftInfos(resp.Orders);
			adapter.setData(resp.Orders);

			// measure every item so the list shows at full height inside the scroll view
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, pendingReviewList);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = pendingReviewList.getLayoutParams();
			// Three items of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px; a single item
			// adds no divider.
			params.height = totalHeight + (pendingReviewList.getDividerHeight() * (adapter.getCount() - 1));
			pendingReviewList.setLayoutParams(params);
			((ScrollView) this.findViewById(R.id.sv_hotel_comment_success)).smoothScrollTo(0, 0);
			setPendingListHidden(false);
		} else {
			setPendingListHidden(true);
		}
	}

	private void openCommentFillin(CommentHotelInfo info) {
		// The network check comes first, so an offline tap shows the toast even when info is null.
		if (!NetUtils.isNetworkAvailable(this)) {
			ToastUtil.showText(this, getString(R.string.ih_comment_network_error));
			return;
		}
		if (info == null) {
			return;
		}

		switch (MyElongHotelCommentSuccessAdapter.CommentOrderTypeEnum.getOrderType(info.businessType)) {
		case H:
			// The domestic form receives the whole item as JSON under "commentData"; the global
			// plugin receives only the order ID.
			Intent i = new Intent(this, MyElongHotelCommentFillinActivity.class);
			i.putExtra("commentData", JSON.toJSONString(info));
			startActivity(i);
			break;
		case I:
			try {
				String className = RouteConfig.GlobalHotelCommentFillinActivity.getPackageName();
				String action = RouteConfig.GlobalHotelCommentFillinActivity.getAction();
				Intent intent = Mantis.getPluginIntent(MyElongHotelCommentSuccessActivity.this, className, action);
				intent.putExtra("orderId", info.OrderID);
				startActivity(intent);
			} catch (Exception e) {
				// A failure to build the plugin intent is logged, and the screen still closes
				// below.
				LogWriter.logErrorWithCode("PluginBaseActivity", -2, e);
			}
			break;
		default:
			break;
		}
		// Runs after every branch that passed the two early checks, including an unknown type,
		// closing this screen 300 ms after the form is started.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				finish();
			}
		}, 300);
	}

	private void handleCommentFinish(JSONObject jsonObject, ElongRequest request) {
		if (jsonObject == null) {
			return;
		}
		CommentFinishResp commentFinishResp = null;
		try {
			commentFinishResp = JSON.parseObject(jsonObject.toJSONString(), CommentFinishResp.class);
		} catch (Exception e) {
			LogWriter.logErrorWithCode("PluginBaseActivity", -2, e);
		}
		if (commentFinishResp != null) {
			// Status 1 shows the received red packets; status 2 is a failed claim whose dialog
			// depends on the request tag.
			switch (commentFinishResp.status) {
			case 1:
				RedBoxListDialogFragment redBoxListDialogFragment = new RedBoxListDialogFragment(
						MyElongHotelCommentSuccessActivity.this, commentFinishResp.hongbaoList);
				redBoxListDialogFragment.show();
				break;
			case 2:
				Object tag = request.getOption().getTag();
				if (tag instanceof Integer) {
					int type = (Integer) tag;
					switch (type) {
					// Tag 1 is the first attempt from initHeaderButtons: the dialog offers a
					// retry, where button -1 resends with tag 2 and records the click, and -2 does
					// nothing further. A second failure reaches case 2, which only informs, so at
					// most one retry is offered from a failure dialog.
					case 1:
						DialogUtils.showInfoDialog(MyElongHotelCommentSuccessActivity.this, "提示", "红包领取失败", "重新获取", false, true,
								new TELongDialogInterface.OnClickListener() {

									@Override
									public void onButtonClick(int button) {
										if (button == -2) {

										} else if (button == -1) {
											requestCommentFinish(2);
											HotelProjecMarktTools.recordClickEvent(
													MyElongHotelCommentSuccessActivity.this, "CommentCompletionPage",
													"regetcoupon");
										}
									}
								});
						break;
					case 2:
						DialogUtils.showInfoDialog(MyElongHotelCommentSuccessActivity.this, "提示", "糟糕，红包领取失败", "我知道了", false, true,
								new TELongDialogInterface.OnClickListener() {

									@Override
									public void onButtonClick(int button) {

									}
								});
					default:
						break;
					}
				}
			default:
				break;
			}
			// Recorded for every parsed response except status 1.
			if (commentFinishResp.status != 1) {
				InfoEvent readEvent = new InfoEvent();

				HotelProjecMarktTools.recordInfoEvent(this, "CommentCompletionPage", "couponfailure", readEvent);
			}
		}
	}

	private void showContentResource(JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		ContentResourceResponse response = null;
		try {
			response = JSON.parseObject(jsonObject.toJSONString(), ContentResourceResponse.class);
		} catch (Exception e) {
			LogWriter.logErrorWithCode("PluginBaseActivity", -2, e);
		}
		// The first content entry's text is shown only when the reply is not flagged as an error
		// and that text is non-empty; every other case, including a parse failure, hides the tip.
		if (response != null && !response.IsError) {
			List<ResourceContent> contentList = response.contentList;
			if (response != null && contentList != null && contentList.size() >= 1
					&& !HotelUtils.isEmpty((Object) response.contentList.get(0).getContent())) {
				successTipView.setVisibility(View.VISIBLE);
				successTipView.setText(response.contentList.get(0).getContent());// 成功文案
				return;
			}
		}

		successTipView.setVisibility(View.GONE);
	}

	private void openOrderDetail(CommentHotelInfo info) {
		try {
			// An empty or missing OrderID opens nothing; otherwise the ID is sent as a long under
			// "OrderNo" with "usercenter" as the source.
			if (info != null && HotelUtils.isNotEmpty(info.OrderID)) {
				String className = RouteConfig.HotelOrderDetailsActivity.getPackageName();
				String action = RouteConfig.HotelOrderDetailsActivity.getAction();
				Intent elongRentIntent = Mantis.getPluginIntent(MyElongHotelCommentSuccessActivity.this, className, action);
				elongRentIntent.putExtra("OrderNo", Long.parseLong(info.OrderID));
				elongRentIntent.putExtra("from", "usercenter");

				startActivity(elongRentIntent);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void setPendingListHidden(boolean hide) {
		// Showing touches only the list; hiding also hides the list header.
		if (!hide) {
			pendingReviewList.setVisibility(View.VISIBLE);
		} else {
			pendingReviewList.setVisibility(View.GONE);
			findViewById(R.id.hotel_comment_success_list_header).setVisibility(View.GONE);
		}
	}

	private void openGlobalOrderDetail(CommentHotelInfo info) {
		try {
			// Unlike openOrderDetail, the intent is built through RouteCenter, and the order ID is
			// passed both as a long and as the original string, with origin code 3.
			Intent intent = RouteCenter.buildIntent(MyElongHotelCommentSuccessActivity.this,
					RouteConfig.GlobalHotelOrderDetailActivity.getPackageName(),
					RouteConfig.GlobalHotelOrderDetailActivity.getAction());
			intent.putExtra("ElongNmber", Long.parseLong(info.OrderID));
			intent.putExtra("OrderID", info.OrderID);
			intent.putExtra("OrderFrom", 3);
			startActivity(intent);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRestart() {
		// Each lifecycle override brackets its super call with the instrumentation begin and end
		// calls.
		NBSAppInstrumentation.activityRestartBeginIns(MyElongHotelCommentSuccessActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(MyElongHotelCommentSuccessActivity.class.getName());
		super.onStart(); 
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(MyElongHotelCommentSuccessActivity.class.getName());
		super.onStop(); 
	}

}
