/*
 * Shows a list of room coupons passed in by the caller and returns the one the user picks, or
 * none. Unlike a confirm-button flow, every choice returns at once: a usable row, the no-option
 * entry, a promotion-method pick and the header back button all call returnSelection. The earlier
 * choice arrives in the "selectRoomCoupon" extra and is matched by rightId to restore the checked
 * row. onCreate must run initViews before initLoadingDialog and initListeners, because both use
 * the bound list view and box.
 */
package com.velralio.hotel.activity.hotelorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelOrderHongbaoSelectAdapter;
import com.velralio.hotel.adapter.HotelOrderRoomCouponSelectAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.AdditionMemberRight;
import com.velralio.hotel.utils.StatusBarUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店房权选择界面
 * 
 * 
 */
@NBSInstrumented
public class HotelOrderRoomCouponSelectActivity extends
		BaseVolleyActivity<IResponse<?>> {

	private ListView couponListView;

	private ArrayList<Integer> promotionMethods;

	private List<AdditionMemberRight> couponList;

	private HotelOrderRoomCouponSelectAdapter couponAdapter;

	private int selectedIndex = -1;

	private CheckedTextView noOptionCheck;

	private AdditionMemberRight selectedCoupon;

	/**
	 * Read from the "isShowTitle" extra; when false, the no-option container is hidden.
	 */
	private boolean showNoOption;

	/**
	 * The result carries only the coupon, which is null when none is chosen.
	 */
	private void returnSelection() {
		Intent data = new Intent();
		data.putExtra("selectRoomCoupon", selectedCoupon);
		setResult(RESULT_OK, data);
		back();
	}

	private void initLoadingDialog() {
		// 获取房券列表，优惠方式
		Intent it = getIntent();
		promotionMethods = (ArrayList<Integer>) it
				.getSerializableExtra("promotionMethods");
		couponList = (ArrayList<AdditionMemberRight>) it
				.getSerializableExtra("memberRights");// 列表
		showNoOption = it.getBooleanExtra("isShowTitle", false);
		// The earlier choice, used only to find which row to check.
		selectedCoupon = (AdditionMemberRight) it
				.getSerializableExtra("selectRoomCoupon");// 已选中的房券

		if (null == couponList || couponList.size() <= 0) {
			back();// 数据异常直接退出
			return;
		}
		// 找房权选择项
		for (int i = 0; i < couponList.size(); i++) {
			AdditionMemberRight record = couponList.get(i);
			// A row matches only when getCanUseStatus() == 1 and its rightId equals the earlier
			// choice's. If the matching row has status 0, selectedIndex stays -1 while
			// selectedCoupon still holds the earlier value.
			if (null != selectedCoupon && record.getCanUseStatus() == 1
					&& record.getRightId().equals(selectedCoupon.getRightId())) {
				selectedIndex = i;
				break;
			}
		}

		couponAdapter = new HotelOrderRoomCouponSelectAdapter(this, couponList,
				promotionMethods, selectedIndex);
		// The listener uses the red packet adapter's interface; picking a method closes the screen
		// with the current selection.
		couponAdapter.setActionListener(new HotelOrderHongbaoSelectAdapter.ActionListener() {

			@Override
			public void onMethodSelected(int which, Integer methodIndex) {
				ArrayList<Integer> selectedMethods = new ArrayList<Integer>();
				selectedMethods.add(methodIndex);
				returnSelection();
			}
		});
		couponListView.setAdapter(couponAdapter);

		if (selectedIndex >= 0) {
			couponListView.setSelection(selectedIndex);
			couponListView.setItemChecked(selectedIndex, true);
			noOptionCheck.setChecked(false);
		}
		// The no-option container is shown or hidden here, after the list is set up.
		if (showNoOption) {
			findViewById(R.id.hotel_order_room_coupon_select_no_container)
					.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.hotel_order_room_coupon_select_no_container)
					.setVisibility(View.GONE);
		}

	}

	private void initListeners() {
		couponListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						NBSActionInstrumentation.onItemClickEnter(view, position, this);
						AdditionMemberRight couponRecord = couponList
								.get(position);
						// Status 1 marks a usable coupon; choosing one checks it and returns at
						// once.
						if (couponRecord.getCanUseStatus() == 1) {
							noOptionCheck.setChecked(false);
							selectedIndex = position;
							selectedCoupon = couponRecord;

							couponListView
									.setItemChecked(selectedIndex, true);
							couponAdapter.setSelectedIndex(position);
							returnSelection();
						} else {
							// 单选模式下,不能选择无用的选项
							if (selectedIndex >= 0) {
								couponListView.setItemChecked(selectedIndex,
										true);
							}
							couponListView.setItemChecked(position, false);
						}
						NBSActionInstrumentation.onItemClickExit();
					}
				});
		// Clears any selection and returns at once, so the caller receives null.
		noOptionCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				noOptionCheck.setChecked(true);
				if (selectedIndex >= 0) {
					couponListView.setItemChecked(selectedIndex, false);
					selectedIndex = -1;
					selectedCoupon = null;
					couponAdapter.setSelectedIndex(selectedIndex);
					couponAdapter.notifyDataSetChanged();
				}
				returnSelection();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		// Same handling as the no-option box, so a tap anywhere on its container works too.
		findViewById(R.id.hotel_order_room_coupon_select_no_container)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						noOptionCheck.setChecked(true);
						if (selectedIndex >= 0) {
							couponListView.setItemChecked(selectedIndex, false);
							selectedIndex = -1;
							selectedCoupon = null;
							couponAdapter.setSelectedIndex(selectedIndex);
							couponAdapter.notifyDataSetChanged();
						}
						returnSelection();
						NBSActionInstrumentation.onClickEventExit();
					}
				});
		// Replaces the header back action, so leaving this way still returns RESULT_OK with the
		// current selection.
		findViewById(R.id.common_head_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						returnSelection();
						NBSActionInstrumentation.onClickEventExit();
					}
				});
	}

	/** 初始化视图 **/
	private void initViews() {
		couponListView = (ListView) findViewById(R.id.hotel_order_room_coupon_select_list);
		noOptionCheck = (CheckedTextView) findViewById(R.id.hotel_order_room_coupon_select_no);

	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.ih_hotel_order_fillin_room_coupon_select);
		setHeader(R.string.ih_hotel_order_room_coupon_select_title);
	}

	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		// While the window is locked, clicks are dropped; otherwise the base class handles them,
		// since no ids are checked here.
		if (isWindowLocked()) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		} else {
			super.onClick(view);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(HotelOrderRoomCouponSelectActivity.class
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
				.activityRestartBeginIns(HotelOrderRoomCouponSelectActivity.class
						.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation
				.activityResumeBeginIns(HotelOrderRoomCouponSelectActivity.class
						.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(
				HotelOrderRoomCouponSelectActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(
				HotelOrderRoomCouponSelectActivity.class.getName());
		super.onStop();
	}

}
