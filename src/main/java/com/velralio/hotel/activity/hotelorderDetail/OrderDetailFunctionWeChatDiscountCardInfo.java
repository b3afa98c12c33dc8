/*
 * Shows a card block on the order-detail page, driven by response.weChatDiscountCardInfo.
 * inflateCardView appends the card layout to the function module container, and bindViews caches
 * its child views. showCardInfo stores the response and fills or hides each part. refresh
 * registers this object as the more button's click listener, and onClick opens the card's redirect
 * URL through HotelUtils using the stored response. inflateCardView has to run before showCardInfo
 * or refresh, because they use the views it binds.
 */
package com.velralio.hotel.activity.hotelorderDetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.hotel.entity.HotelOrderDetailsTEResp;
import com.velralio.hotel.entity.WeChatDiscountCardInfo;
import com.velralio.hotel.utils.HotelUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 详情页的内容展示块对应的逻辑
 *
 */
@NBSInstrumented
public class OrderDetailFunctionWeChatDiscountCardInfo extends HotelOrderDetailsModel implements View.OnClickListener{

	public OrderDetailFunctionWeChatDiscountCardInfo(
			HotelOrderDetailsTEActivity activity, String orderId) {
		super(activity, orderId);
	}
	
	private RelativeLayout cardLayout;
	private TextView titleView;
	private TextView subtitleView;
	private TextView statusView;
	private TextView moreButton;
	private ImageView iconView;
	/**
	 * Package-private; written by showCardInfo and read by onClick, so a click reflects the most
	 * recently shown response.
	 */
	HotelOrderDetailsTEResp orderDetailsResp;

	/**
	 * 加载微信优惠卡模块
	 * @param isEnglish
	 */
	public void inflateCardView(boolean isEnglish){
		LinearLayout layout=(LinearLayout)activity.findViewById(R.id.hotel_order_detail_function_module_layout);
		cardLayout= (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.ih_hotel_order_detail_xianxiangkalayout, null);
		layout.addView(cardLayout);
		bindViews();
	}

	/**
	 * Must run after cardLayout is inflated, because every lookup is made inside it.
	 */
	public void bindViews(){
		cardLayout.findViewById(R.id.orderdetail_xianxiangka_layout);
		moreButton=(TextView)cardLayout.findViewById(R.id.xianxiangka_more);
		titleView=(TextView)cardLayout.findViewById(R.id.xianxiangka_title);
		statusView=(TextView)cardLayout.findViewById(R.id.xianxiangka_status);
		subtitleView=(TextView)cardLayout.findViewById(R.id.xianxiangka_subtitle);
		iconView=(ImageView) cardLayout.findViewById(R.id.xianxiangka_icon);
	}

	@Override
	public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Only the more button is handled; clicks from any other view just pass through
            // instrumentation.
            if (v.getId() == R.id.xianxiangka_more) {
                // Before showCardInfo runs, or when the response carries no card, the click does
                // nothing.
                if (orderDetailsResp!=null&&orderDetailsResp.weChatDiscountCardInfo!=null) {
                    HotelUtils.openHotelUrl(activity, orderDetailsResp.weChatDiscountCardInfo.getRedirectUrl());
                }
            }
            NBSActionInstrumentation.onClickEventExit();
	}
	
	public void refresh(){
		moreButton.setOnClickListener(this);
	}

    /**
     * 展示微信优惠卡信息
     * @param response
     */
	public void showCardInfo(HotelOrderDetailsTEResp response){
		// Stored before the null check, so a response without a card still replaces the older one
		// that onClick would otherwise use.
		orderDetailsResp=response;
		if(response.weChatDiscountCardInfo!=null){
			// An empty button name leaves the button's current text, which comes from the layout,
			// unchanged.
			if (!TextUtils.isEmpty(response.weChatDiscountCardInfo.getButtonName())) {
				moreButton.setText(response.weChatDiscountCardInfo.getButtonName());
			}
			titleView.setText(response.weChatDiscountCardInfo.getMainTitle());
			// Status, subtitle and icon each collapse to GONE when their value is empty, so the
			// card's remaining views take up the freed space.
			if (!TextUtils.isEmpty(response.weChatDiscountCardInfo.getStatus())) {
				statusView.setText(response.weChatDiscountCardInfo.getStatus());
				statusView.setVisibility(View.VISIBLE);
			} else {
				statusView.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(response.weChatDiscountCardInfo.getSubTitle())) {
				subtitleView.setVisibility(View.VISIBLE);
				subtitleView.setText(response.weChatDiscountCardInfo.getSubTitle());
			} else {
				subtitleView.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(response.weChatDiscountCardInfo.getIconUrl())) {
				// The bundled card icon drawable is passed for both drawable arguments of
				// displayWithSize.
				ImageLoader.displayWithSize(response.weChatDiscountCardInfo.getIconUrl(), R.drawable.ih_fillin_xianxiangka_icon, R.drawable.ih_fillin_xianxiangka_icon, iconView);
				iconView.setVisibility(View.VISIBLE);
			} else {
				iconView.setVisibility(View.GONE);
			}

			cardLayout.setVisibility(View.VISIBLE);
		}else{
			// A missing card hides the whole block, including the more button.
			cardLayout.setVisibility(View.GONE);
		}
	}
}
