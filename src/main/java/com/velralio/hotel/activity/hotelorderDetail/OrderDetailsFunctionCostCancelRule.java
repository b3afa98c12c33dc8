/*
 * Builds the fee summary, cancellation rule, refund note and booking flag section of the hotel
 * order detail page, and handles taps on it. initView inflates the section into the shared module
 * container and looks up its views, so it must run before setListeners and bindData, which use
 * those fields. bindData fills each part in a fixed order, and updateBackground reads the final
 * cancel-rule visibility. cancelRuleContent is shared: showCancelRule fills it and the expand tap
 * in onClick shows it in full. Tapping the fee link asks the activity for payment detail,
 * showCostPop shows such a response in a bottom popup, and dismissCostPop closes it.
 */
package com.velralio.hotel.activity.hotelorderDetail;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.activity.myelong.HotelRefundDetailActivity;
import com.velralio.hotel.adapter.HotelOrderDetailOtherDescAdapter;
import com.velralio.hotel.entity.GetPaymentDetailTextResp;
import com.velralio.hotel.entity.HotelOrderDetailsTEResp;
import com.velralio.hotel.entity.OrderFeeDesc;
import com.velralio.hotel.entity.OrderRefundInfo;
import com.velralio.hotel.ui.SpecialListView;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HtmlTagHandler;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 订单详情 费用明细和取消规则功能模块
 * 
 */
@NBSInstrumented
public class OrderDetailsFunctionCostCancelRule extends
		HotelOrderDetailsModel implements View.OnClickListener {

	/** 订单费用明细和退订规则总的区域 */
	private View costCancelRuleRoot;
	/** 订单金额描述 */
	private TextView orderAmountDesc;
	/** 订单金额的其他相关描述 */
	private SpecialListView otherDescList;
	/** 查看金额 */
	private TextView orderCost;
	/** 退订规则的说明文本 */
	private TextView cancelRuleText;
	/** 展开退订规则的箭头 */
	private ImageView cancelRuleArrow;
	/** 退订规则 */
	private View cancelRuleRoot;
	/** 订单费用明细和退订规则背景所在的区域 */
	private View costLayout;

	/** 退款描述区域 */
	private LinearLayout refundLayout;

	/** 退款说明描述 */
	private TextView refundDesc;
	/** 退款详情 */
	private TextView refundText;
	/** 存储订单id的变量 */
	private String orderId2;

	/** 费用明细弹窗 */
	private HotelOrderCostPop costPop;

	/** 确定住不宿或到不住标识列表 */
	private LinearLayout bookingFlagLayout;
	/** 保存展开的退订规则的内容 */
	private String cancelRuleContent = "";

	public OrderDetailsFunctionCostCancelRule(
			HotelOrderDetailsTEActivity activity, String orderId) {
		super(activity, orderId);
	}

	/**
	 * 去退款详情页
	 */
	private void openRefundDetail() {
		// orderId2 is set by showRefundInfo to the order number only when a refund description
		// exists, which is also the only case where refundText can be visible and tapped.
		Intent intent = new Intent(activity, HotelRefundDetailActivity.class);
		intent.putExtra("orderId", orderId2);
		activity.startActivity(intent);
	}

	public void initView(boolean visible) {
		LinearLayout ll2 = (LinearLayout) activity
				.findViewById(R.id.hotel_order_detail_function_module_layout);
		View contentView = activity.getLayoutInflater().inflate(
				R.layout.ih_hotel_order_detail_cost, null);
		ll2.addView((LinearLayout) contentView);
		// findViews searches the whole activity window, so it must follow addView; before that the
		// inflated views are not attached and every lookup would miss.
		findViews();
	}

	/**
	 * The fields used here are filled by findViews in initView, so calling this first would throw
	 * a NullPointerException.
	 */
	public void setListeners() {
		orderCost.setOnClickListener(this);
		cancelRuleArrow.setOnClickListener(this);
		refundText.setOnClickListener(this);
	}

	/**
	 * 赋值
	 * 
	 * @param detail
	 */
	public void bindData(HotelOrderDetailsTEResp detail) {
		// Order matters: hideCostIfNotLogin overrides the fee-link visibility set by showFeeDesc,
		// showBookingFlag may make cancelRuleRoot visible again after showCancelRule hid it, and
		// updateBackground must run last to read that final visibility.
		showFeeDesc(detail);
		showCancelRule(detail);
		hideCostIfNotLogin(detail);
		showRefundInfo(detail);
		showBookingFlag(detail);
		updateBackground();
	}

	/**
	 * 显示费用明细
	 * 
	 * @param orderDetail
	 */
	private void showFeeDesc(HotelOrderDetailsTEResp orderDetail) {
		OrderFeeDesc orderFeeDesc = orderDetail.orderFeeDesc;
		// With no fee description the whole section is hidden and the rest of this method is
		// skipped.
		if (orderFeeDesc == null) {
			costCancelRuleRoot.setVisibility(View.GONE);
			return;
		} else
			costCancelRuleRoot.setVisibility(View.VISIBLE);
		// Title and money go through the custom myfont tag that HtmlTagHandler handles: the title
		// in grey, then two spaces and the amount in red.
		Spanned orderAmountText = Html
				.fromHtml(
						"<myfont></myfont>"
								+ "<myfont color='"
								+ "#333333"
								+ "' "
								+ "'size='18px' "
								+ " style='1'>"
								+ orderFeeDesc.getTitle()
								+ "</myfont>"
								+ "<myfont color='" + "#ff5555" + "' "
								+ "'size='20px'" + " style='1'>"
								+ "  "
								+ orderFeeDesc.getMoney() + "</myfont>", null,
						new HtmlTagHandler(activity, "myfont"));

		orderAmountDesc.setText(orderAmountText);
		// A null or empty text list hides the extra description list rather than binding an empty
		// adapter.
		if (orderFeeDesc.getTexts() == null || orderFeeDesc.getTexts().isEmpty()) {
			otherDescList.setVisibility(View.GONE);
		} else {
			HotelOrderDetailOtherDescAdapter mAdapter2 = new HotelOrderDetailOtherDescAdapter(
					activity, orderFeeDesc.getTexts());
			otherDescList.setAdapter(mAdapter2);
			otherDescList.setVisibility(View.VISIBLE);
		}
		// 查看费用
		if (orderDetail.hiddenFeeDetail == false) {
			orderCost.setVisibility(View.VISIBLE);
		} else {
			orderCost.setVisibility(View.GONE);
		}
	}

	/**
	 * 展示退订规则
	 */
	private void showCancelRule(HotelOrderDetailsTEResp orderDetail) {
		// 查看退订规则
		String ruleText = getRuleText(orderDetail);

		// The first line is treated as a heading and dropped, e.g. "Title\nA\nB" gives rules[0]
		// "Title", length 5 + 1 = 6, and substring(6) is "A\nB". A single line or an empty first
		// line keeps the whole text; an empty rule splits to one empty element, so the content
		// stays empty and the block is hidden.
		String[] rules = ruleText.split("\n");

		cancelRuleContent = "";
		if (rules == null || rules.length <= 1 || HotelUtils.isEmpty((Object) rules[0]))
			cancelRuleContent = ruleText;
		else {
			int firstLineLength = rules[0].length() + 1;
			cancelRuleContent = ruleText.substring(firstLineLength);
		}

		if (HotelUtils.isEmpty((Object) cancelRuleContent)) {
			cancelRuleRoot.setVisibility(View.GONE);
		} else {
			cancelRuleRoot.setVisibility(View.VISIBLE);
			cancelRuleArrow.setVisibility(View.VISIBLE);
			// measure(0, 0) asks for natural unconstrained widths. If the text is wider than the
			// screen minus 48dp padding minus the arrow, it is cut to one line and the arrow
			// stays; e.g. screen 1080px, padding 144px, arrow 60px gives a limit of 876px.
			cancelRuleArrow.measure(0, 0);
			int ruleValueWidth = cancelRuleArrow.getMeasuredWidth();
			cancelRuleText.setText(cancelRuleContent);
			cancelRuleText.measure(0, 0);
			int ruleTextWidth = cancelRuleText.getMeasuredWidth();
			int contentPadding = HotelUtils.dip2px(activity, 48.0F);
			int sumWidth = contentPadding + ruleValueWidth;
			// 规则文本超出一行时折叠为一行并显示展开箭头
			if (ruleTextWidth > HotelUtils.getScreenWidth() - sumWidth) {
				cancelRuleArrow.setVisibility(View.VISIBLE);
				cancelRuleText.setLines(1);
			} else {
				cancelRuleArrow.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 未登录时隐藏费用明细
	 */
	private void hideCostIfNotLogin(HotelOrderDetailsTEResp orderDetail) {
		// Not being logged in hides the fee link even when the response allows it.
		if (!User.getInstance().isLogin() && orderCost != null)
			orderCost.setVisibility(View.GONE);
	}

	/**
	 * 展示退款信息
	 */
	private void showRefundInfo(HotelOrderDetailsTEResp orderDetail) {
		// 退款信息描述维护
		OrderRefundInfo orderRefundInfo = orderDetail.orderRefundInfo;
		// A missing refund info returns without touching refundLayout or orderId2, so both keep
		// whatever they held before.
		if (orderRefundInfo == null) {
			return;
		}
		if (!HotelUtils.isNotEmpty(orderRefundInfo.getMainDesc())) {
			refundLayout.setVisibility(View.GONE);
			orderId2 = "";
		} else {
			orderId2 = orderDetail.OrderNo + "";
			refundLayout.setVisibility(View.VISIBLE);
			String refundStr = "";
			// The trailing comma is added only when the refund detail link is shown beside the
			// description.
			if (orderRefundInfo.isShowButton) {
				refundStr = orderRefundInfo.getMainDesc() + ",";
				refundText.setVisibility(View.VISIBLE);
			} else {
				refundStr = orderRefundInfo.getMainDesc();
				refundText.setVisibility(View.GONE);
			}
			refundDesc.setText(refundStr);
		}
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (v.getId() == R.id.hotel_order_detail_order_cost) {// 费用金额明细
			// A locked window ignores the tap; the instrumentation exit call is made before
			// returning so every enter is paired with an exit.
			if (activity.isWindowLocked()) {
				NBSActionInstrumentation.onClickEventExit();
				return;
			}
			activity.requestPaymentDetail();
			recordEvent("feiyongmingxi");
		} else if (v.getId() == R.id.hotel_order_detail_cancel_rule_arrow) {
			// 展开标记
			cancelRuleText.setMaxLines(Integer.MAX_VALUE);
			cancelRuleText.setText(cancelRuleContent);
			cancelRuleArrow.setVisibility(View.GONE);
			recordEvent("zhankaiquxiaoguize");
		} else if (v.getId() == R.id.hotel_order_detail_refund_text) {
			openRefundDetail();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * 获得退订规则 文本
	 */
	private String getRuleText(HotelOrderDetailsTEResp orderDetail) {
		// The prepay rule is used only when Payment is 1 and it is non-empty; otherwise the vouch
		// rule, otherwise an empty string.
		if (1 == orderDetail.Payment && !HotelUtils.isEmpty((Object) orderDetail.PrepayRule)) {
			return orderDetail.PrepayRule;
		}
		if (!HotelUtils.isEmpty((Object) orderDetail.VouchRule)) {
			return orderDetail.VouchRule;
		}
		return "";
	}

	/**
	 * 初始化组件
	 */
	private void findViews() {
		costCancelRuleRoot = activity
				.findViewById(R.id.hotel_order_detail_cost_cancel_rule_root);
		orderAmountDesc = (TextView) activity
				.findViewById(R.id.hotel_order_detail_order_amount_desc);
		otherDescList = (SpecialListView) activity
				.findViewById(R.id.hotel_order_detail_order_other_desc);
		// 查看费用金额
		orderCost = (TextView) activity
				.findViewById(R.id.hotel_order_detail_order_cost);
		costLayout = activity
				.findViewById(R.id.hotel_order_detail_cost_layout);

		cancelRuleText = (TextView) activity
				.findViewById(R.id.hotel_order_detail_cancel_rule);
		cancelRuleArrow = (ImageView) activity
				.findViewById(R.id.hotel_order_detail_cancel_rule_arrow);
		cancelRuleRoot = activity
				.findViewById(R.id.hotel_order_detail_cancel_rule_root);

		refundLayout = (LinearLayout) activity
				.findViewById(R.id.hotel_order_detail_refund_layout);
		refundDesc = (TextView) activity
				.findViewById(R.id.hotel_order_detail_refund_des);
		refundText = (TextView) activity
				.findViewById(R.id.hotel_order_detail_refund_text);
		bookingFlagLayout = (LinearLayout) activity
				.findViewById(R.id.hotel_order_detail_booking_flag);
	}

	/**
	 * 赋值金额明细弹窗
	 * 
	 * @param feedResp
	 */
	public void showCostPop(GetPaymentDetailTextResp feedResp) {
		Activity host = activity;
		// A finishing activity cannot host a new popup window, so nothing is shown.
		if (host == null || host.isFinishing()) {
			return;
		}
		if (costPop != null)
			costPop = null;
		try {
			// The popup is anchored at the bottom of the decor view; any exception while building
			// or showing it is logged instead of thrown.
			costPop = new HotelOrderCostPop(activity, -1);
			costPop.setClippingEnabled(false);
			costPop.bindPaymentDetail(feedResp);
			View parnetView = activity.getWindow().getDecorView();
			costPop.show(parnetView, Gravity.BOTTOM, 0, 0);
		} catch (Exception e) {
			LogWriter.logException("OrderDetailsFunctionCostCancelRule", "", e);
		}
	}

	/**
	 * 进行页面日志统计
	 * 
	 * @param v
	 */
	private void recordEvent(String v) {
		// Analytics are sent only when the activity has a client status, whose id and name go into
		// the event under "etinf".
		if (activity.getClientStatus() != null) {
			InfoEvent event = new InfoEvent();
			JSONObject maidianJson = new JSONObject();
			maidianJson.put("statusid", activity.getClientStatus().getStatusId());
			maidianJson.put("statusname", activity.getClientStatus().getStatusName());
			event.put("etinf", maidianJson);
			MVTTools.recordInfoEvent("orderDetailPage", v, event);
		}
	}

	/**
	 * 判断金额明细的弹窗是否显示，显示时将其关闭
	 */
	public boolean dismissCostPop() {
		// Returns true only when it closed a showing popup, so the caller knows whether the action
		// was consumed.
		PopupWindow pop = costPop;
		if (pop != null && pop.isShowing()) {
			costPop.hideWithAnimation();
			return true;
		}
		return false;
	}

	/**
	 * 是否展示确定住不宿或到不住flag
	 * @param orderDetail
	 */
	private void showBookingFlag(HotelOrderDetailsTEResp orderDetail){
		// A booking order makes cancelRuleRoot visible even when showCancelRule hid it for empty
		// content, but only if the flag layout was found.
		if (orderDetail.isBooking) {
			if (bookingFlagLayout != null) {
				cancelRuleRoot.setVisibility(View.VISIBLE);
				bookingFlagLayout.setVisibility(View.VISIBLE);
			}
		}else {
			if (bookingFlagLayout != null) {
				bookingFlagLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 是否有显示退订细则，动态改变金额明细的背景
	 */
	private void updateBackground() {
		// The _top background is chosen when the cancel-rule block is visible below the cost area;
		// otherwise the plain variant.
		if(cancelRuleRoot.getVisibility() == View.VISIBLE){
			costLayout.setBackground(activity.getResources().getDrawable(R.drawable.ih_bg_ffffff_24px_top));
		}else {
			costLayout.setBackground(activity.getResources().getDrawable(R.drawable.ih_bg_ffffff_24px));
		}

	}

}
