/*
 * Shows the detail of one indemnity claim. initViews reads indemnityId and orderNo from the
 * launching intent and, if both are non-empty, sends a getIndemnityDetail request. onTaskPost
 * parses the string response, and showDetail fills the status text, progress steps, payment fields
 * and a grid of certificate images. Tapping upload opens UploadImagesActivity for a result, and a
 * RESULT_OK return requests the detail again. The grid's cell size is computed once, from the
 * first layout with a non-zero width, and passed to the adapter through imageSize. imageInfoList
 * is rebuilt with each adapter and feeds the full-size preview opened on an item tap.
 */
package com.velralio.myelong.activity.order;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.myelong.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.MyElongAPI;
import com.velralio.myelong.activity.PhotosWithDiscriptionActivity;
import com.velralio.myelong.activity.UploadImagesActivity;
import com.velralio.myelong.base.BaseVolleyActivity;
import com.velralio.myelong.entity.ImageInfoEntity;
import com.velralio.myelong.entity.IndemnityImage;
import com.velralio.myelong.entity.IndemnityRecord;
import com.velralio.myelong.entity.response.GetIndemnityDetailResp;
import com.velralio.myelong.ui.CommonItem;
import com.velralio.myelong.ui.HorizontalStepsView;
import com.velralio.myelong.ui.NoMoveEventGridView;
import com.velralio.myelong.utils.HorizontalStepsViewUtils;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.NetUtils;
import com.velralio.myelong.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赔款申请详情页面
 */
@NBSInstrumented
public class IndemnityDetailActivity extends BaseVolleyActivity<IResponse<?>> {
	/**
	 * 当前状态tip
	 */
	@BindView(R.id.tv_current_status_tip)
	TextView curStatusTipTv;
	/**
	 * 当前状态
	 */
	@BindView(R.id.tv_current_status)
	TextView curStatusTv;
	/**
	 * 进度
	 */
	@BindView(R.id.hsv_indemnity_progress_view)
	HorizontalStepsView progressView;
	/**
	 * 凭证上传
	 */
	@BindView(R.id.tv_upload_btn)
	TextView uploadTv;
	/**
	 * 付款总金额
	 */
	@BindView(R.id.ci_indemnity_amount)
	CommonItem amountItem;
	/**
	 * 付款方式
	 */
	@BindView(R.id.ci_indemnity_mode)
	CommonItem modeItem;
	/**
	 * 酒店
	 */
	@BindView(R.id.ci_indemnity_hotel_name)
	CommonItem hotelNameItem;
	/**
	 * 预订时间
	 */
	@BindView(R.id.ci_indemnity_book_time)
	CommonItem bookTimeItem;
	/**
	 * 订单号
	 */
	@BindView(R.id.ci_indemnity_order_no)
	CommonItem orderNoItem;
	/**
	 * 上传的图片列表
	 */
	@BindView(R.id.gd_indemnity_certificate_images)
	NoMoveEventGridView imageGridView;

	/**
	 * Request code for the upload screen, checked in onActivityResult to decide whether to reload.
	 */
	private final static int CERTIFICATE_UPLOAD_REQUEST_CODE = 0;

	/**
	 * Set in readIntentExtras and sent in every detail request, with indemnityId as prId.
	 * indemnityId is also passed to the upload screen.
	 */
	private String indemnityId;
	private String orderNo;
	/**
	 * Side length in pixels of each square grid cell. It stays 0 until the grid first lays out
	 * with a width above 0.
	 */
	private int imageSize;
	/**
	 * Full-size image paths in grid order, so index i matches adapter position i in previewImage.
	 */
	private List<ImageInfoEntity> imageInfoList;
	/**
	 * Replaced each time buildImageAdapter runs.
	 */
	private DisplayImageOptions imageOptions;


	@Override
	protected int getLayoutId() {
		return R.layout.uc_activity_indemnity_detail;
	}

	@Override
	protected void initViews() {
		setHeadTitle("赔款详情");
		// readIntentExtras runs before setListeners, so the detail request may already be sent
		// when the grid listeners are attached.
		readIntentExtras();
		setListeners();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful upload triggers a reload. A cancelled upload leaves the shown detail
		// unchanged.
		if (requestCode == CERTIFICATE_UPLOAD_REQUEST_CODE && resultCode == RESULT_OK) {
			requestDetail();
		}
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		super.onTaskPost(request, response);
		if (response == null) {
			return;
		}
		JSONObject responseJson = null;
		try {
			// The cast assumes StringResponse, matching the response class passed in
			// requestDetail. Malformed JSON is logged and the response is dropped.
			StringResponse stringResponse = (StringResponse) response;
			responseJson = (JSONObject) JSON.parse(stringResponse.getContent());
		} catch (JSONException e) {
			LogWriter.logError(TAG, "", e);
			return;
		}
		// The API constant stored as the request's husky identifies which call answered. Only
		// getIndemnityDetail is handled, and any other is ignored.
		MyElongAPI husky = (MyElongAPI) request.getOption().getHusky();
		// A null parse result stops here before dispatch.
		if (responseJson == null) {
			return;
		}
		switch (husky) {
			case getIndemnityDetail:
				showDetail(responseJson);
				break;
			default:
				break;
		}
	}

	/**
	 * 显示赔款状态详情
	 *
	 * @param responseJson 响应JSON信息
	 */
	private void showDetail(JSONObject responseJson) {
		try {
			// When the base class's handleResponse returns false, none of the views are touched.
			if (!handleResponse(responseJson)) {
				return;
			}
			String jsonString = responseJson.toJSONString();
			// The JSON is serialised again and parsed into GetIndemnityDetailResp to get a typed
			// record. A missing record leaves the screen as it was.
			IndemnityRecord indemnityRecord = JSON.parseObject(jsonString, GetIndemnityDetailResp.class).record;
			if (indemnityRecord == null) {
				return;
			}
			curStatusTv.setText(indemnityRecord.currentStatus);
			// The tip line is hidden when handleDesc is empty, but its text is set in both cases.
			if (StringUtils.isEmpty(indemnityRecord.handleDesc)) {
				curStatusTipTv.setVisibility(View.GONE);
			} else {
				curStatusTipTv.setVisibility(View.VISIBLE);
			}
			curStatusTipTv.setText(indemnityRecord.handleDesc);
			// The steps view is hidden for a null or empty status list. Otherwise it is rebuilt
			// from handleStatuss and updateTime before it is shown.
			if (indemnityRecord.handleStatuss == null || indemnityRecord.handleStatuss.isEmpty()) {
				progressView.setVisibility(View.GONE);
			} else {
				HorizontalStepsViewUtils.updateSteps(progressView, indemnityRecord.handleStatuss, indemnityRecord.updateTime);
				progressView.setVisibility(View.VISIBLE);
			}
			// The upload button shows only when needAttachment equals 1. Any other value hides it.
			uploadTv.setVisibility(indemnityRecord.needAttachment == 1 ? View.VISIBLE : View.GONE);
			amountItem.setDescText(indemnityRecord.paymentAmount);
			modeItem.setDescText(indemnityRecord.paymentType);
			hotelNameItem.setDescText(indemnityRecord.hotelName);
			bookTimeItem.setDescText(indemnityRecord.createTime);
			orderNoItem.setDescText(indemnityRecord.orderNo);
			// The image section appears with a new adapter only when images is non-empty.
			// Otherwise the whole section is hidden.
			if (!MyElongUtils.isEmpty(indemnityRecord.images)) {
				findViewById(R.id.ll_indemnity_certificate_images_layout).setVisibility(View.VISIBLE);
				imageGridView.setAdapter(buildImageAdapter(indemnityRecord.images));
			} else {
				findViewById(R.id.ll_indemnity_certificate_images_layout).setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			// A JSONException from parsing the record is logged with code -2, and the views filled
			// so far keep their new values.
			LogWriter.logException(TAG, -2, e);
		}
	}

	@OnClick(R.id.tv_upload_btn)
	public void onViewClick(View v) {
		// isRapidRepeat from the base class drops repeated taps. Only the upload button is bound
		// to this method.
		if (isRapidRepeat()) {
			return;
		}
		if (v.getId() == R.id.tv_upload_btn) {
			initDialogs();
		}
	}

	/**
	 * 打开凭证上传界面
	 */
	private void initDialogs() {
		Intent intent = new Intent(this, UploadImagesActivity.class);
		intent.putExtra("indemnityId", indemnityId);
		intent.putExtra("type", 1);
		// The result comes back to onActivityResult under CERTIFICATE_UPLOAD_REQUEST_CODE.
		startActivityForResult(intent, CERTIFICATE_UPLOAD_REQUEST_CODE);
	}

	/**
	 * 读取启动信息
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		// A null intent leaves both ids null, so no request is sent.
		if (intent != null) {
			indemnityId = intent.getStringExtra("indemnityId");
			orderNo = intent.getStringExtra("orderNo");
		}
		// Both ids must be non-empty. If either is missing, no request is made and the screen
		// keeps its layout defaults.
		if (!(StringUtils.isEmpty(indemnityId) || StringUtils.isEmpty(orderNo))) {
			requestDetail();
		}
	}

	/**
	 * 设置监听器
	 */
	private void setListeners() {
		observeGridLayout();
		imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, positon, this);
				previewImage(positon);
				NBSActionInstrumentation.onItemClickExit();
			}
		});
	}

	/**
	 * 监听网格容器状态
	 */
	private void observeGridLayout() {
		imageGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Layout passes with width 0 are skipped and the listener stays registered until a
				// real width arrives.
				if (imageGridView.getWidth() > 0) {
					int _columnCount = imageGridView.getNumColumns();
					int _horizontalSpacing = imageGridView.getHorizontalSpacing();
					// Width minus the gaps between columns and the horizontal padding, split
					// evenly and rounded down by integer division. For example, width 1000, 3
					// columns, spacing 10 and padding 15 on each side give (1000 - 20 - 30) / 3 =
					// 316.
					imageSize = (imageGridView.getWidth() - _horizontalSpacing * (_columnCount - 1)
							- imageGridView.getPaddingLeft() - imageGridView.getPaddingRight()) / _columnCount;
					// The listener removes itself after the first computation, so imageSize is set
					// once. API 16 and later use removeOnGlobalLayoutListener, and older versions
					// use the deprecated name.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						imageGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
						imageGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				}
			}
		});
	}


	/**
	 * 获取赔款详情
	 */
	private void requestDetail() {
		RequestOption requestOption = new RequestOption();
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("prId", indemnityId);
		jsonObject.put("orderNo", orderNo);
		requestOption.setJsonParam(jsonObject);
		// The response returns through onTaskPost as a StringResponse tagged getIndemnityDetail.
		executeRequest(requestOption, MyElongAPI.getIndemnityDetail, StringResponse.class, true);
	}


	/**
	 * 构造图片适配器
	 *
	 * @param images 图片列表
	 * @return 图片适配器
	 */
	public SimpleAdapter buildImageAdapter(final List<IndemnityImage> images) {
		// data holds one empty map per image only to give the adapter its count. The getView
		// override builds every cell, so the layout id 0 and the null key arrays are never used.
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		// The options are shared by all cells: cache in memory and on disk, with the same
		// placeholder drawable while loading, for an empty URI and on failure.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true)
				.showImageOnLoading(getResources().getDrawable(R.drawable.uc_message_little_image_default))
				.showImageForEmptyUri(getResources().getDrawable(R.drawable.uc_message_little_image_default))
				.showImageOnFail(getResources().getDrawable(R.drawable.uc_message_little_image_default)).build();
		if (imageInfoList == null) {
			imageInfoList = new ArrayList<ImageInfoEntity>();
		}
		// Cleared and refilled so preview indexes match the new adapter's positions.
		imageInfoList.clear();
		for (int i = 0; i < images.size(); i++) {
			data.add(new HashMap<String, Object>());
			ImageInfoEntity _imageInfo = new ImageInfoEntity();
			// The preview uses maxImageName, while the grid cell loads minImageName.
			_imageInfo.setImagePath(images.get(i).maxImageName);
			imageInfoList.add(_imageInfo);
		}
		return new SimpleAdapter(this, data, 0, null, null) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView _view;
				// New cells start as MATCH_PARENT with centre crop, and recycled cells are reused
				// as they are.
				if (convertView == null) {
					_view = new ImageView(IndemnityDetailActivity.this);
					AbsListView.LayoutParams _layoutParams = new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
					_view.setScaleType(ImageView.ScaleType.CENTER_CROP);
					_view.setLayoutParams(_layoutParams);
				} else {
					_view = (ImageView) convertView;
				}
				AbsListView.LayoutParams _layoutParams = (AbsListView.LayoutParams) _view.getLayoutParams();
				// Width and height are both set to imageSize so cells are square. A recycled cell
				// already at that size skips setLayoutParams.
				if (_layoutParams.height != imageSize) {
					_layoutParams.width = imageSize;
					_layoutParams.height = imageSize;
					_view.setLayoutParams(_layoutParams);
				}
				// Universal Image Loader fetches the thumbnail into the view using the shared
				// options.
				ImageLoader.getInstance().displayImage(images.get(position).minImageName, _view, imageOptions);
				return _view;
			}
		};
	}

	/**
	 * 显示大图
	 */
	private void previewImage(int idx) {
		// An invalid position from the grid is ignored without a toast.
		if (idx == AdapterView.INVALID_POSITION) {
			return;
		}
		// The index must fall inside imageInfoList. An empty or missing list, or an index out of
		// range, shows a "no large image" toast instead.
		if (imageInfoList != null && !imageInfoList.isEmpty() && idx >= 0 && idx < imageInfoList.size()) {
			// Without a network, a toast is shown and the preview screen is not opened.
			if (!NetUtils.isNetworkAvailable(this)) {
				ToastUtil.showCenter(this, getString(R.string.uc_network_disconnect));
				return;
			}
			try {
				Intent intent = new Intent(this, PhotosWithDiscriptionActivity.class);
				intent.putExtra("idx", idx);
				// The whole list goes as a JSON string with the starting index, so the preview can
				// page through every image.
				intent.putExtra("imageList", JSON.toJSONString(imageInfoList));
				startActivity(intent);
			} catch (Exception e) {
				LogWriter.logException(TAG, -2, e);
			}
		} else {
			ToastUtil.showCenter(this, "没有大图资源");
		}
	}


	/**
	 * Tag used by the LogWriter calls above.
	 */
	private static final String TAG = "PluginBaseActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate so the work done there falls inside the trace.
		NBSTraceEngine.startTracing(IndemnityDetailActivity.class.getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(IndemnityDetailActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(IndemnityDetailActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		// Start and stop are reported to the application state monitor, around the base class
		// calls.
		NBSApplicationStateMonitor.getInstance().activityStarted(IndemnityDetailActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(IndemnityDetailActivity.class.getName());
		super.onStop();
	}
}
