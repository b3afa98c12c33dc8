/*
 * Shows a score grid and a reason box limited to 200 characters, then submits the chosen score for
 * an order. The host must be a BaseVolleyActivity. If it is not, onCreateView returns the bare
 * inflated view with no listeners attached. The adapter reports whether a commit is possible, and
 * only the button colour follows that report. A button tap takes the index of the first selected
 * score and, if there is one, sends reason, score, entrance page 3 and the order number through
 * the host's requestHttp to HotelAPI.submitNps. setOrderNo must be called before the user commits,
 * or 0 is sent.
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
import com.velralio.hotel.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 酒店订单详情——nps 评分Fragment
 */
@NBSInstrumented
public class HotelOrderDetailNpsFragment extends PluginBaseNetFragment implements
		TextWatcher {

	/**
	 * -1 means no score is chosen. Otherwise it holds an index into the adapter's selected states,
	 * and that index is sent as the score.
	 */
	private int selectedScore = -1;
	private EditText reasonInput;
	private TextView countView;
	/**
	 * The host activity cast in onCreateView. It is used for resources, the loading dialog and the
	 * request.
	 */
	private BaseVolleyActivity activity;
	/** 推荐类型，为1时使用另一种提示文案 */
	private int recommendType=0;
	/** 订单编号 */
	private long orderNo;
	/**订单编号*/
	public void setOrderNo(long orderno) {
		// getTagName sends this as a string, for example 123 becomes "123".
		orderNo = orderno;
	}

	@Override
	protected void initContentView() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(HotelOrderDetailNpsFragment.class.getName(),"com.velralio.hotel.fragment.HotelOrderDetailNpsFragment",container);
		// Inflated without a parent, so any layout parameters on the layout's root are not
		// applied.
		View view = inflater.inflate(
				R.layout.ih_hotel_order_detail_recommend_to_other_statistics,
				null);
		// If the cast fails, the view is returned before any view is looked up or any listener is
		// set.
		try {
			activity = (BaseVolleyActivity) getActivity();
		} catch (ClassCastException e) {
			NBSFragmentSession.fragmentOnCreateViewEnd(HotelOrderDetailNpsFragment.class.getName(),"com.velralio.hotel.fragment.HotelOrderDetailNpsFragment");
			return view;
		}
		initLoadingDialog(activity);
		TextView tipsView = (TextView) view
				.findViewById(R.id.hotel_order_details_recommend_tips);
		GridView gridView = (GridView) view
				.findViewById(R.id.hotel_order_detail_select_score_grid);
		final TextView commitButton = (TextView) view
				.findViewById(R.id.hotel_order_detail_score_reason_commit);
		countView = (TextView) view
				.findViewById(R.id.hotel_order_detail_score_reason_count);
		reasonInput = (EditText) view
				.findViewById(R.id.hotel_order_detail_score_reason_input);
		// On first creation no score is chosen, so the button starts grey.
		if (selectedScore == -1) {
			commitButton.setTextColor(activity.getResources().getColor(
					R.color.ih_order_detail_gray));
		}
		// The counter starts at 0 of the 200-character limit enforced in afterTextChanged.
		countView.setText("0/" + 200);
		reasonInput.addTextChangedListener(this);
		// The tip text changes only when recommendType is 1 and the resource string is not empty.
		// Otherwise the layout's own text stays.
		if (recommendType == 1) {
			String recommend = getString(R.string.ih_hotel_order_detail_like_recommend_to_t);
			if (StringUtils.isNotEmpty(recommend)) {
				tipsView.setText(recommend);
			}
		}
		// The adapter's callback only recolours the button: blue when a commit is possible, grey
		// otherwise. Taps are still handled in both cases.
		final HotelOrderDetailSelectedScoreAdapter selectedScoreAdapter = new HotelOrderDetailSelectedScoreAdapter(
				activity, new HotelOrderDetailSelectedScoreAdapter.CommitListen() {

					@Override
					public void onCommitStateChanged(boolean commit) {
						if (commit) {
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
		commitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// The first true state wins. For example, states [false, false, true] set -1, then
				// -1, then 2, and the loop stops. If the list is empty, the loop does not run and
				// selectedScore keeps its previous value.
				for (int i = 0; i < selectedScoreAdapter.getSelectedStates().size(); i++) {
					if (selectedScoreAdapter.getSelectedStates().get(i).booleanValue()) {
						selectedScore = i;
						break;
					} else {
						selectedScore = -1;
					}
				}
				if (-1 != selectedScore) {
					getTagName();
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		NBSFragmentSession.fragmentOnCreateViewEnd(HotelOrderDetailNpsFragment.class.getName(),"com.velralio.hotel.fragment.HotelOrderDetailNpsFragment");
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
		// A null or blank entry, including whitespace only, shows 0/200.
		if (e == null || !HotelUtils.isNotBlankString(e.toString())) {
			countView.setText(0 + "/" + 200);
			return;
		}

		if (e.length() <= 200) {
			countView.setText(e.length() + "/" + 200);
		} else {
			// Cutting the text to its first 200 characters makes setText call this watcher again.
			// A 205-character paste becomes 200 characters, and the second pass shows 200/200.
			reasonInput.setText(e.toString().substring(0, 200));
			countView.setText(200 + "/" + 200);
		}
	}

	/**
	 * 提交评分原因
	 */
	private void getTagName() {
		// The reason is left out only when getText returns null, so empty text is sent as an empty
		// string.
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
		NBSTraceEngine.startTracingInFragment(HotelOrderDetailNpsFragment.class.getName());
		super.onCreate(savedInstanceState);
		NBSFragmentSession.fragmentOnCreateEnd(HotelOrderDetailNpsFragment.class.getName());
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(HotelOrderDetailNpsFragment.class.getName(),this);
		super.onPause();
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(HotelOrderDetailNpsFragment.class.getName(),"com.velralio.hotel.fragment.HotelOrderDetailNpsFragment");
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(HotelOrderDetailNpsFragment.class.getName(),"com.velralio.hotel.fragment.HotelOrderDetailNpsFragment");
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(HotelOrderDetailNpsFragment.class.getName(),"com.velralio.hotel.fragment.HotelOrderDetailNpsFragment",this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(HotelOrderDetailNpsFragment.class.getName(),"com.velralio.hotel.fragment.HotelOrderDetailNpsFragment");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser,HotelOrderDetailNpsFragment.class.getName());
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	protected void onTabRestart() {

	}




}
