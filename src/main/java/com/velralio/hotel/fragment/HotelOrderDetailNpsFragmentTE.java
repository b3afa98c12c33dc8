/*
 * Shows a score grid and a reason box limited to 200 characters, and on commit records a click and
 * submits the score for an order. The host must be a BaseVolleyActivity; otherwise onCreateView
 * returns the inflated view with no listeners. setRecommendType and setOrderNo must be called
 * before onCreateView and before commit, because the tip text is chosen once when the view is
 * built and the order number is read at submit time. When the adapter reports that a commit is
 * possible, the counter row and the button are made visible and the button turns blue. A tap on
 * the button sends reason, score, entrance page 3 and the order number to HotelAPI.submitNps
 * through the host's requestHttp.
 */
package com.velralio.hotel.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.adapter.HotelOrderDetailSelectedScoreAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 酒店订单详情——nps 评分Fragment
 */
@NBSInstrumented
public class HotelOrderDetailNpsFragmentTE extends PluginBaseNetFragment implements
		TextWatcher {

	/**
	 * -1 means no score is chosen. Otherwise it holds the index of the first selected cell, which
	 * is sent as the score.
	 */
	private int selectedScore = -1;
	private EditText reasonInput;
	private TextView countView;
	private BaseVolleyActivity activity;
	/** 推荐类型，决定提示文案 */
	private int recommendType=0;
	/**
	 * 设置推荐类型
	 * 
	 * @param recommend
	 *            为1时使用另一种提示文案
	 */
	public void setRecommendType(int recommend) {
		// Read once in onCreateView. A value of 1 picks the first fixed tip string, and any other
		// value picks the second.
		recommendType = recommend;
	}
	private long orderNo;
	/**订单编号*/
	public void setOrderNo(long orderno) {
		// Sent as a string, for example 42 becomes "42". It is 0 if never set.
		orderNo = orderno;
	}

	@Override
	protected void initContentView() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(HotelOrderDetailNpsFragmentTE.class.getName(),"com.velralio.hotel.fragment.HotelOrderDetailNpsFragmentTE",container);
		// Inflated without a parent, so any layout parameters on the layout's root are not
		// applied.
		View view = inflater.inflate(
				R.layout.ih_hotel_order_detail_recommend_to_other_statistics_te,
				null);
		// If the cast fails, the view is returned before lookups and listeners, so the screen
		// stays inert.
		try {
			activity = (BaseVolleyActivity) getActivity();
		} catch (ClassCastException e) {
			NBSFragmentSession.fragmentOnCreateViewEnd(HotelOrderDetailNpsFragmentTE.class.getName(),"com.velralio.hotel.fragment.HotelOrderDetailNpsFragmentTE");
			return view;
		}
		initLoadingDialog(activity);
		TextView tipsView = (TextView) view
				.findViewById(R.id.hotel_order_details_recommend_tips);
		GridView gridView = (GridView) view
				.findViewById(R.id.hotel_order_detail_select_score_grid);
		final TextView commitButton = (TextView) view
				.findViewById(R.id.hotel_order_detail_score_reason_commit);
		// The callback shows this counter row when a commit becomes possible.
		final LinearLayout countlayout = (LinearLayout) view
				.findViewById(R.id.hotel_order_detail_score_reason_count_layout);
		countView = (TextView) view
				.findViewById(R.id.hotel_order_detail_score_reason_count);
		reasonInput = (EditText) view
				.findViewById(R.id.hotel_order_detail_score_reason_input);
		// The button starts grey because no score is chosen on first creation.
		if (selectedScore == -1) {
			commitButton.setTextColor(activity.getResources().getColor(
					R.color.ih_order_detail_gray));
		}
		countView.setText("0/" + 200);
		reasonInput.addTextChangedListener(this);
		//根据推荐类型设置提示文案
		if (recommendType == 1) {
			tipsView.setText("您会推荐别人使用星旅App预订酒店吗？");
		}else{
			tipsView.setText("您会推荐别人使用云宿App预订酒店吗？");
		}
		final HotelOrderDetailSelectedScoreAdapter selectedScoreAdapter = new HotelOrderDetailSelectedScoreAdapter(
				activity, new HotelOrderDetailSelectedScoreAdapter.CommitListen() {

					@Override
					public void onCommitStateChanged(boolean commit) {
						// The counter row and the button become visible on the first possible
						// commit. A later false only greys the button and never hides them again.
						if (commit) {
							countlayout.setVisibility(View.VISIBLE);
							commitButton.setVisibility(View.VISIBLE);
							commitButton.setTextColor(activity.getResources()
							.getColor(
									R.color.ih_hotel_commen_color_blue));
						} else {
							commitButton.setTextColor(activity.getResources()
									.getColor(R.color.ih_order_detail_gray));
						}
					}

				});
		gridView.setAdapter(selectedScoreAdapter);
		//评价按钮点击事件
		commitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// The first selected index wins. For example, [false, true, true] gives 1. If the
				// states list is empty, selectedScore keeps its earlier value.
				for (int i = 0; i < selectedScoreAdapter.getSelectedStates().size(); i++) {
					if (selectedScoreAdapter.getSelectedStates().get(i).booleanValue()) {
						selectedScore = i;
						break;
					} else {
						selectedScore = -1;
					}
				}
				if (-1 != selectedScore) {
					// The click event is recorded before the request is sent, and only when a
					// score is chosen.
					MVTTools.recordClickEvent("orderDetailPage", "npstijiao");
					getTagName();
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		NBSFragmentSession.fragmentOnCreateViewEnd(HotelOrderDetailNpsFragmentTE.class.getName(),"com.velralio.hotel.fragment.HotelOrderDetailNpsFragmentTE");
		return view;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 输入处理放在afterTextChanged中
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable e) {
		// A null entry, an empty one or one of only whitespace all show 0/200.
		if (e == null || !HotelUtils.isNotBlankString(e.toString())) {
			countView.setText(0 + "/" + 200);
			return;
		}

		if (e.length() <= 200) {
			countView.setText(e.length() + "/" + 200);
		} else {
			// Truncating with setText calls this watcher again, and that second pass shows
			// 200/200. For example, 230 characters become the first 200.
			reasonInput.setText(e.toString().substring(0, 200));
			countView.setText(200 + "/" + 200);
		}
	}

	/**
	 * 提交评分原因
	 */
	private void getTagName() {
		// The reason is omitted only when getText is null. Score, entrance page 3 and the string
		// order number are always sent.
		JSONObject jsonObject = new JSONObject();
		if (reasonInput.getText() != null) {
			jsonObject.put("reason", reasonInput.getText().toString());
		}
		jsonObject.put("score", selectedScore);
		jsonObject.put("entrancePage", 3);
		jsonObject.put("orderNo", orderNo+"");
		RequestOption requestOption = new RequestOption();
		requestOption.setJsonParam(jsonObject);
		activity.requestHttp(requestOption, HotelAPI.submitNps,
				StringResponse.class, true);
	}
	/**
	 * Each lifecycle override brackets its super call with tracing hooks, with begin before super
	 * and end after it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment(HotelOrderDetailNpsFragmentTE.class.getName());
		super.onCreate(savedInstanceState);
		NBSFragmentSession.fragmentOnCreateEnd(HotelOrderDetailNpsFragmentTE.class.getName());
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(HotelOrderDetailNpsFragmentTE.class.getName(),this);
		super.onPause();
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(HotelOrderDetailNpsFragmentTE.class.getName(),"com.velralio.hotel.fragment.HotelOrderDetailNpsFragmentTE");
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(HotelOrderDetailNpsFragmentTE.class.getName(),"com.velralio.hotel.fragment.HotelOrderDetailNpsFragmentTE");
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(HotelOrderDetailNpsFragmentTE.class.getName(),"com.velralio.hotel.fragment.HotelOrderDetailNpsFragmentTE",this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(HotelOrderDetailNpsFragmentTE.class.getName(),"com.velralio.hotel.fragment.HotelOrderDetailNpsFragmentTE");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser,HotelOrderDetailNpsFragmentTE.class.getName());
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	protected void onTabRestart() {

	}

	/**
	 * Returns a bare instance. The caller must still call setRecommendType and setOrderNo before
	 * the view is created.
	 */
	public static HotelOrderDetailNpsFragmentTE newInstance() {
		return new HotelOrderDetailNpsFragmentTE();
	}


}
