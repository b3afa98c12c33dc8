/*
 * Shows a list of red packets passed in by the caller and returns the single one the user picks,
 * or none. onCreate must call initViews first, because initLoadingDialog and initListeners both
 * use the views it binds. initLoadingDialog then builds the adapter, which initListeners uses.
 * selectedIndex and selectedHongbao are changed together: -1 and null mean the "no option" box is
 * checked. Nothing goes back to the caller until the confirm button calls returnSelection.
 */
package com.velralio.hotel.activity.hotelorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelOrderHongbaoSelectAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.entity.HongbaoRecord;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店红包选择界面
 * 
 * 
 */
@NBSInstrumented
public class HotelOrderHongbaoSelectActivity extends
		BaseVolleyActivity<IResponse<?>> {
	/**
	 * 从哪里过来
	 */
	private int sourceFrom = 0;

	/**
	 * Read from the "promotionType" extra and passed back unchanged in the result.
	 */
	private int promotionType = 0;

	private ListView hongbaoListView;

	/**
	 * Promotion methods offered for a chosen record; null when the caller passes no
	 * "promotionMethods" extra.
	 */
	private ArrayList<Integer> promotionMethods;

	private List<HongbaoRecord> hongbaoList;

	private HotelOrderHongbaoSelectAdapter hongbaoAdapter;

	/**
	 * Position in hongbaoList of the chosen record, or -1 when none is chosen.
	 */
	private int selectedIndex = -1;

	private CheckedTextView noOptionCheck;

	private HongbaoRecord selectedHongbao;

	private LinearLayout confirmButton;

	/**
	 * The result echoes the incoming "from" and "promotionType" values; "selectHongbao" holds null
	 * when the no-option box was chosen.
	 */
	private void returnSelection() {
		Intent data = new Intent();
		data.putExtra("selectHongbao", selectedHongbao);
		data.putExtra("promotionType", promotionType);
		data.putExtra("from", sourceFrom);
		setResult(RESULT_OK, data);
		back();
	}

	/**
	 * Loads the caller's data rather than showing a dialog, then builds the adapter and restores
	 * any preselected row.
	 */
	private void initLoadingDialog() {
		// 获取红包列表，优惠方式
		Intent it = getIntent();
		sourceFrom = it.getIntExtra("from", 0);// 从哪里过来
		promotionType = it.getIntExtra("promotionType", 0);// 类型
		promotionMethods = (ArrayList<Integer>) it
				.getSerializableExtra("promotionMethods");
		hongbaoList = (ArrayList<HongbaoRecord>) it
				.getSerializableExtra("hongbaoList");// 红包列表
		// An absent or empty list leaves nothing to choose, so the screen closes before an adapter
		// is built.
		if (null == hongbaoList || hongbaoList.size() <= 0) {
			back();// 数据异常直接退出
			return;
		}
		// 找红包选择项
		for (int i = 0; i < hongbaoList.size(); i++) {
			HongbaoRecord record = hongbaoList.get(i);
			if (null != record && record.getSelectedDiscount() == 1) {
				selectedHongbao = record;
				selectedIndex = i;
				break;
			}
		}

		hongbaoAdapter = new HotelOrderHongbaoSelectAdapter(this, hongbaoList,
				promotionMethods, selectedIndex);
		// A method picked inside a row replaces the methods of selectedHongbao with a one-element
		// list; the row number in which is not used.
		hongbaoAdapter.setActionListener(new HotelOrderHongbaoSelectAdapter.ActionListener() {

			@Override
			public void onMethodSelected(int which, Integer methodIndex) {
				ArrayList<Integer> selectedMethods = new ArrayList<Integer>();
				selectedMethods.add(methodIndex);
				selectedHongbao.setSelectedMethods(selectedMethods);

			}
		});
		hongbaoListView.setAdapter(hongbaoAdapter);

		// With a preselected row, scroll to it, check it and clear the no-option box, so the list
		// and the box stay exclusive.
		if (selectedIndex >= 0) {
			hongbaoListView.setSelection(selectedIndex);
			hongbaoListView.setItemChecked(selectedIndex, true);
			noOptionCheck.setChecked(false);
		}
	}

	private void initListeners() {
		hongbaoListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						NBSActionInstrumentation.onItemClickEnter(view, position, this);
						HongbaoRecord hongbaoRecord = hongbaoList.get(position);
						if (hongbaoRecord.isCanUse()) {
							noOptionCheck.setChecked(false);
							selectedIndex = position;
							selectedHongbao = hongbaoRecord;
							// 优惠方式只有1项时直接使用;多于1项时默认选中第一项
							if (null != promotionMethods
									&& promotionMethods.size() != 0) {
								if (promotionMethods.size() == 1) {
									selectedHongbao
											.setSelectedMethods(promotionMethods);
								} else {
									// 默认设置第一个优惠方式
									ArrayList<Integer> selectedMethods = new ArrayList<Integer>();
									selectedMethods
											.add(promotionMethods.get(0));
									selectedHongbao
											.setSelectedMethods(selectedMethods);
									// 同时设置列表选项
									hongbaoListView
											.setItemChecked(selectedIndex, true);
									hongbaoAdapter.setSelectedIndex(position);
								}
							}
						} else {
							// 单选模式下,不能选择无用的选项
							if (selectedIndex >= 0) {
								hongbaoListView.setItemChecked(selectedIndex,
										true);
							}
							hongbaoListView.setItemChecked(position, false);
						}
						NBSActionInstrumentation.onItemClickExit();
					}
				});
		// Clears any selection so the result carries null; with nothing selected it only checks
		// the box.
		noOptionCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				noOptionCheck.setChecked(true);
				if (selectedIndex >= 0) {
					hongbaoListView.setItemChecked(selectedIndex, false);
					selectedIndex = -1;
					selectedHongbao = null;
					hongbaoAdapter.setSelectedIndex(selectedIndex);
					hongbaoAdapter.notifyDataSetChanged();
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		
		// Same handling as the no-option box, so a tap anywhere on its container works too.
		findViewById(R.id.hotel_order_hongbao_select_no_container).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				noOptionCheck.setChecked(true);
				if (selectedIndex >= 0) {
					hongbaoListView.setItemChecked(selectedIndex, false);
					selectedIndex = -1;
					selectedHongbao = null;
					hongbaoAdapter.setSelectedIndex(selectedIndex);
					hongbaoAdapter.notifyDataSetChanged();
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	/** 初始化视图 **/
	private void initViews() {
		// Reuses the header's finish text as a link to the red packet rules; it is hidden when
		// isTargetEnvironment returns true.
		TextView hongbaoruleDes = (TextView) findViewById(R.id.common_head_finish);
		hongbaoruleDes.setTextColor(getResources().getColor(
				R.color.ih_hotel_order_fillin_popup_hongbao_black));
		hongbaoruleDes.setTextSize(14);
		hongbaoruleDes.setText(getString(R.string.ih_hotel_order_hongbao_rule_des));
		hongbaoruleDes.setOnClickListener(this);
		if (HotelEnvironmentUtils.isTargetEnvironment(getApplicationContext())) {
			hongbaoruleDes.setVisibility(View.GONE);
		} else {
			hongbaoruleDes.setVisibility(View.VISIBLE);
		}
		hongbaoListView = (ListView) findViewById(R.id.hotel_order_hongbao_select_list);
		noOptionCheck = (CheckedTextView) findViewById(R.id.hotel_order_hongbao_select_no);

		confirmButton = (LinearLayout) findViewById(R.id.confirm_button);
		confirmButton.setOnClickListener(this);
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.ih_hotel_order_fillin_hongbao_select);
		setHeader(R.string.ih_hotel_order_hongbao_select_title);
	}

	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		// While the window is locked, clicks are dropped before the base class or the id checks
		// see them.
		if (isWindowLocked()) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		} else {
			super.onClick(view);
		}

		final int id = view.getId();
		// Opens the rules page and records a click event for it.
		if (id == R.id.common_head_finish) {
			// 显示红包使用规则
			HotelUtils.openWebCallPage(this,
					HotelConstants.HONGBAO_RULE_URL,
					false, false);
			HotelProjecMarktTools.recordClickEvent(this, "hotelRpacketPage",
					"redpacketrules");
		} else if (id == R.id.confirm_button) {
			// Sends back whatever is selected at this moment, including none.
			returnSelection();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(HotelOrderHongbaoSelectActivity.class
				.getName());
		super.onCreate(savedInstanceState);

		// 设置状态栏颜色
		StatusBarUtil.setStatusBarColor(this);

		// Views must be bound before the data step and the listeners reference them.
		initViews();
		initLoadingDialog();
		initListeners();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation
				.activityRestartBeginIns(HotelOrderHongbaoSelectActivity.class
						.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation
				.activityResumeBeginIns(HotelOrderHongbaoSelectActivity.class
						.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(
				HotelOrderHongbaoSelectActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(
				HotelOrderHongbaoSelectActivity.class.getName());
		super.onStop();
	}

}
