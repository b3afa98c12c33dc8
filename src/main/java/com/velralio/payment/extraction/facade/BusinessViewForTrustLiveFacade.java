/*
 * Credit-live variant of the order-page view filler. It reads description and footer extras from
 * the launch Intent, caches the price and foot text views in a string-keyed map, and reports to
 * the registered service controller through Observable. populateViews runs the steps in a fixed
 * order, dispatches the map, and only then reveals the pci container. The order-detail click sends
 * the Integer 3 through the same channel. The footer title view is hidden and filled, but it is
 * not added to the map.
 */
package com.velralio.payment.extraction.facade;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.payment.AbsPaymentCreditLiveActivity;
import com.velralio.payment.base.BaseActivity;
import com.velralio.payment.extraction.PaymentCreditLiveServiceController;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * 接待各种业务模块产生的需要显示的信息
 *
 */
public class BusinessViewForTrustLiveFacade extends Observable {
	
	/**
	 * 订单界面参数intent
	 */
	private Intent intent;
	
	/**
	 * 当前的Activity
	 */
	private BaseActivity activity;
	
	/**
	 * 订单总价
	 */
	private TextView totalPriceView;
	
	/**
     * 订单总价标签
     */
	private TextView totalPriceTagView;
	
	/**
	 * 底部标题
	 */
	private TextView footTitleView;
	
	/**
	 * 订单页底部显示的信息1
	 */
	private TextView footTextOneView;
	
	/**
	 * 订单页底部显示的信息2
	 */
	private TextView footTextTwoView;
	
	/**
	 * 跳转到订单详情的按钮
	 */
	private TextView orderInfoView;
	
	/**
	 * 缓存那些界面上放的View<br>
	 * key是暴露给调用方的标记<br>
	 * value是对应的View对象
	 */
	private Map<String, View> viewMap = new HashMap<>();
	
	/**
	 * 构造方法
	 * @param baseActivity
	 * @param serviceController
	 */
	public BusinessViewForTrustLiveFacade(AbsPaymentCreditLiveActivity baseActivity, PaymentCreditLiveServiceController serviceController) {
		this.activity = baseActivity;
		// The constructor only accepts AbsPaymentCreditLiveActivity, so the instanceof checks
		// below always pass for instances built here.
		this.intent = activity.getIntent();
		addObserver(serviceController); // 当界面上某个按钮被点击时是需要通知做出业务处理的，所以加入到被观察者中
	}
	
	/**
	 * 初始化底部的文字控件并先隐藏，内容由 applyFootInfo1、applyFootInfo2 填充<br/>
	 * 这里追加设置关联的TextView
	 */
	private void initFooterViews() {
	    // Used without a null check, so a layout lacking this id makes populateViews skip every
	    // later step.
	    footTitleView = (TextView) activity.findViewById(R.id.tv_footer_title);
	    footTitleView.setVisibility(View.GONE);
	    
	    // A missing or non-TextView id leaves the field null and unmapped; applyFootInfo1 and
	    // applyFootInfo2 then skip it.
	    View view = activity.findViewById(R.id.payment_counter_foot_1);
	    if (view instanceof TextView) {
	    	footTextOneView = (TextView) view;
	    	footTextOneView.setVisibility(View.GONE);
	    	viewMap.put("addview_flag_foot1", footTextOneView);
	    }
	    
	    View view2 = activity.findViewById(R.id.payment_counter_foot_2);
	    if (view2 instanceof TextView) {
	    	footTextTwoView = (TextView) view2;
	    	footTextTwoView.setVisibility(View.GONE);
	    	viewMap.put("addview_flag_foot2", footTextTwoView);
	    }
		
	}
	
	/**
	 * 初始化跳转订单详情相关界面的按钮的点击事件
	 */
	private void initOrderDetailLink() {
		if (!(activity instanceof AbsPaymentCreditLiveActivity)) {
			return;
		}
		// Unless the activity asks for it, the detail view is neither shown nor wired.
		if (!((AbsPaymentCreditLiveActivity)activity).showOrderDetailView()) {
			return;
		}
		orderInfoView = (TextView) activity.findViewById(R.id.payment_counter_desc_orderinfo);
		orderInfoView.setVisibility(View.VISIBLE);
		orderInfoView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Observers receive the Integer 3, not the view map.
				dispatchToObservers(3);
		    	PaymentCountlyUtils.logSpotClick("paymentPage","moreorderinfo");
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	private void showPciContainer() {
		if (!(activity instanceof AbsPaymentCreditLiveActivity)) {
			return;
		}
		View pciContainer = activity.findViewById(R.id.payment_counter_pci_container);
		pciContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化总价相关的界面
	 */
	private void initTotalPriceViews() {
	    // applyFootInfo steps do not use these; they are passed to observers only through the map.
	    totalPriceView = (TextView) activity.findViewById(R.id.order_totalprice);
        totalPriceTagView = (TextView) activity.findViewById(R.id.order_totalprice_tag);
	    viewMap.put("addview_flag_order_totalprice", totalPriceView);
        viewMap.put("addview_flag_order_totalprice_tag", totalPriceTagView);
	}
	
	/**
	 * 处理底部第一个信息文字
	 */
	private void applyFootInfo1() {
		String footInfo1 = intent.getStringExtra("footInfo1");
		if (StringUtils.isEmpty(footInfo1)) {
			return;
		}
		// Needs at least one newline: "A\nB" shows A as title and B as text, "A" or "A\n" shows
		// nothing, and lines past the second are dropped.
		String[] infos =  footInfo1.split("\n");
		if (infos.length > 1) {
			String title = infos[0];
			String message = infos[1];
			if (footTitleView != null) {
				footTitleView.setVisibility(View.VISIBLE);
				footTitleView.setText(title);
			}
			
			if (footTextOneView != null) {
				footTextOneView.setVisibility(View.VISIBLE);
				footTextOneView.setText(message);
			}
		}
	}
	
	/**
	 * 处理底部第二个信息描述
	 */
	private void applyFootInfo2() {
		String footInfo2 = intent.getStringExtra("footInfo2");
		if (StringUtils.isEmpty(footInfo2)) {
			return;
		}
		if (footTextTwoView != null) {
			footTextTwoView.setVisibility(View.VISIBLE);
			footTextTwoView.setText(footInfo2);
		}
	}

	/**
	 * 处理信息描述区域
	 */
	private void applyDescArea() {
	    TextView descTitleView = (TextView) activity.findViewById(R.id.payment_counter_desc_title);
        TextView descSubheadView = (TextView) activity.findViewById(R.id.payment_counter_desc_subhead);
        TextView descInfoView = (TextView) activity.findViewById(R.id.payment_counter_desc_info);

        String descTitle = intent.getStringExtra("descTitle");
        String descSubhead = intent.getStringExtra("descSubhead");
        String descInfo = intent.getStringExtra("descInfo");
        
        if (!StringUtils.isEmpty(descTitle)) {
        	descTitleView.setVisibility(View.VISIBLE);
        	descTitleView.setText(descTitle);
        }
        if (!StringUtils.isEmpty(descSubhead)) {
        	descSubheadView.setVisibility(View.VISIBLE);
        	descSubheadView.setText(descSubhead);
        }
        if (!StringUtils.isEmpty(descInfo)) {
        	descInfoView.setVisibility(View.VISIBLE);
        	descInfoView.setText(descInfo);
        }
	}

	/**
	 * 初始化订单页上的业务信息View，并通知观察者
	 */
	public void populateViews() {
		try {
			// Footer views are hidden in initFooterViews before the apply steps reveal them. An
			// exception anywhere logs and skips the rest, including the dispatch and the pci
			// container.
			applyDescArea();
			initOrderDetailLink();
			initTotalPriceViews();
			initFooterViews();
			applyFootInfo1();
			applyFootInfo2();
			dispatchToObservers(viewMap); // 获取到组装好的数据后通知观察者去整体显示这些View
			showPciContainer();
		} catch (Exception e) {
			PaymentLogWriter.logException2(activity.getClass().getSimpleName(), "BusinessViewFacade", e);
		}
	}

	/**
	 * 通知观察者
	 * @param notify
	 */
	private void dispatchToObservers(Object notify) {
		// setChanged must precede notifyObservers, which otherwise does nothing; the flag is
		// cleared after notifying.
		setChanged();
		notifyObservers(notify);
	}

}
