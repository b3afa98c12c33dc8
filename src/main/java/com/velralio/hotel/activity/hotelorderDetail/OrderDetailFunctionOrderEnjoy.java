/*
 * Builds the order-detail block that lists the order's benefits. inflateEnjoyView appends the
 * block's layout to the activity's function module container and keeps its title, list and tip
 * views. showEnjoyInfo later fills those views from a HotelOrderDetailsTEResp. It flattens three
 * sources into one OrderEnjoyInfo list in a fixed order: entitlement statuses, then the promotion
 * tip, then qualifying discount entries. That list is handed to a HotelOrderEnjoyAdapter. The
 * views are only assigned in inflateEnjoyView, so it has to run before showEnjoyInfo.
 */
package com.velralio.hotel.activity.hotelorderDetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.adapter.HotelOrderEnjoyAdapter;
import com.velralio.hotel.entity.CtripDiscountInfo;
import com.velralio.hotel.entity.EntitlementInfoDTO;
import com.velralio.hotel.entity.EntitlementStatusInfo;
import com.velralio.hotel.entity.HotelOrderDetailsTEResp;
import com.velralio.hotel.entity.OrderEnjoyInfo;
import com.velralio.hotel.ui.SpecialListView;
import com.velralio.hotel.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页的内容展示块对应的逻辑
 *
 */
@NBSInstrumented
public class OrderDetailFunctionOrderEnjoy extends HotelOrderDetailsModel implements View.OnClickListener{

	public OrderDetailFunctionOrderEnjoy(
			HotelOrderDetailsTEActivity activity, String orderId) {
		super(activity, orderId);
	}
	
	/**
	 * Root of the inflated block; showEnjoyInfo shows or hides all of it based on whether any rows
	 * were built.
	 */
	private LinearLayout enjoyLayout;
	
	private TextView titleView;
	
	private SpecialListView listView;
	
	private TextView tipView;

	/**
	 * 加载享受权益模块
	 * @param isEnglish
	 */
	public void inflateEnjoyView(boolean isEnglish){
		// Inflating with a null parent ignores the root's XML layout_ attributes, so addView gives
		// the block the container's default layout params.
		LinearLayout layout=(LinearLayout)activity.findViewById(R.id.hotel_order_detail_function_module_layout);
		enjoyLayout= (LinearLayout) activity.getLayoutInflater().inflate(R.layout.ih_hotel_order_detail_order_enjoy, null);
		layout.addView(enjoyLayout);
		titleView = (TextView)enjoyLayout.findViewById(R.id.hotel_module_title);
		listView = (SpecialListView) enjoyLayout.findViewById(R.id.hotel_order_detail_order_enjoy_list);
		tipView = (TextView)enjoyLayout.findViewById(R.id.hotel_order_detail_order_enjoy_tip);

	}
	
	
	
	
	public void refresh() {
		
	}

	@Override
	public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // No view ids are dispatched here, so a click only enters and exits instrumentation;
            // the early return just skips that when the activity is gone, finishing or locked.
            if (activity == null || activity.isFinishing()|| activity.isWindowLocked()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            NBSActionInstrumentation.onClickEventExit();
	}

    /**
     * 展示享受权益信息
     * @param response
     */
	public void showEnjoyInfo(HotelOrderDetailsTEResp response){
		titleView.setText(orderId);
		int num =0;
		ArrayList<OrderEnjoyInfo> enjoyInfoList = new ArrayList<OrderEnjoyInfo>();
		//享受权益
		EntitlementInfoDTO entitlementOrderInfoDTO = response.entitlementOrderInfo;
		if(entitlementOrderInfoDTO != null){
			List<EntitlementStatusInfo> entitlementStatusInfoList = entitlementOrderInfoDTO.entitlementStatusInfo;
			// Entitlement rows are added only when the list is non-null and non-empty; otherwise
			// num stays 0 and this source contributes nothing.
			if(entitlementStatusInfoList != null && entitlementStatusInfoList.size() > 0){
				num =  response.entitlementOrderInfo.entitlementStatusInfo.size();
				for(int i=0;i<num;i++){
					EntitlementStatusInfo entitlementStatusInfo = response.entitlementOrderInfo.entitlementStatusInfo.get(i);
					OrderEnjoyInfo enjoyInfo = new OrderEnjoyInfo();
					// With tag "Breakfast" and description "2 guests", desTop becomes "Breakfast:
					// 2 guests"; an empty description leaves the tag alone, with no trailing
					// colon.
					if(StringUtils.isEmpty(entitlementStatusInfo.getEntitleDesc())){
						enjoyInfo.desTop = entitlementStatusInfo.getTagName();
					}else{
						enjoyInfo.desTop = entitlementStatusInfo.getTagName()+": "+entitlementStatusInfo.getEntitleDesc();
					}
					enjoyInfo.desBottom = entitlementStatusInfo.getSubDesc();
					enjoyInfo.state =  entitlementStatusInfo.getEntitlementStatusName();
					enjoyInfo.desBottomTip = entitlementStatusInfo.getEntitlementDiscountRuleDesc();
					enjoyInfoList.add(enjoyInfo);
				}
			}
		}
		//促销权益条目信息
		if(!StringUtils.isEmpty(response.promotionRightsTips)){
			OrderEnjoyInfo orderEnjoyInfo= new OrderEnjoyInfo();
			orderEnjoyInfo.desTop = response.promotionRightsTips;
			enjoyInfoList.add(orderEnjoyInfo);
		}
		//折扣权益条目信息
		List<CtripDiscountInfo> ctripDiscountInfos = response.ctripDiscountInfoList;
		if(ctripDiscountInfos != null && ctripDiscountInfos.size()>0){
			for (int i = 0; i < response.ctripDiscountInfoList.size(); i++) {
				CtripDiscountInfo ctripDiscountInfo = response.ctripDiscountInfoList.get(i);
				// Null entries, hidden entries and any entry whose promotionMethod is not 4 are
				// skipped, so they add no row.
				if(ctripDiscountInfo != null && !ctripDiscountInfo.isHidden && ctripDiscountInfo.promotionMethod == 4){
					OrderEnjoyInfo  ctripDiscountInfo2 = new OrderEnjoyInfo();
					ctripDiscountInfo2.desTop = ctripDiscountInfo.promotionDescription;
					enjoyInfoList.add(ctripDiscountInfo2);
				}
			}
		}
		// Visibility depends only on the row count, so a reward tip by itself does not make an
		// empty block visible.
		if(enjoyInfoList.size()>0){
			enjoyLayout.setVisibility(View.VISIBLE);
		}else{
			enjoyLayout.setVisibility(View.GONE);
		}
		if(!StringUtils.isEmpty(response.orderRewardTips)){
			tipView.setVisibility(View.VISIBLE);
			tipView.setText(response.orderRewardTips);
		}else{
			tipView.setVisibility(View.GONE);
		}

		// A new adapter is built on every call and replaces the previous one, so repeated calls
		// reset the rows rather than append to them.
		HotelOrderEnjoyAdapter enjoyAdapter = new HotelOrderEnjoyAdapter(activity,enjoyInfoList);
		listView.setAdapter(enjoyAdapter);
	}
}
