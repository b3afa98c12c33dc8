/*
 * Hosts the ask-road card fragment for an order's details, shown full screen with a translucent
 * status bar. onCreate reads the direction card and the order response from the intent, passes
 * both to a new OrderDetailsAskRoadFragment and puts it into the layout frame. When no card
 * arrives, a placeholder card is built so the fragment always gets a non-null card.
 */
package com.velralio.hotel.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.activity.hotelorderDetail.OrderDetailsAskRoadFragment;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelOrderDetailsTEResp;
import com.velralio.hotel.entity.OrderDirectionCard;
import com.velralio.hotel.utils.StatusBarUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 订单详情问路卡片页面
 * 
 */
@NBSInstrumented
public class OrderDetailsAskRoadActivity extends BaseVolleyActivity<IResponse<?>> implements View.OnClickListener {
    
    /**
     * Card from the directionCard extra, or a placeholder built in onCreate when that extra is
     * missing.
     */
    OrderDirectionCard directionCard;

    /**
     * Order response passed straight to the fragment; it stays null when the extra is absent.
     */
    private HotelOrderDetailsTEResp teResp;
    

    @Override
    protected void initContentView() {
        super.initContentView();
        setContentView(R.layout.ih_activity_ask_road_wraper);
        // Full-screen setup runs right after the layout is set.
        initFullScreen();
    }
    
    @Override
    public void initFullScreen(){
    	StatusBarUtil.setFitsSystemWindows(this, false);
     	StatusBarUtil.setTranslucentStatus(this);
    	// If dark status-bar text cannot be applied, the status bar falls back to black with alpha
    	// 0x55.
    	boolean isSuccess = StatusBarUtil.setStatusBarDarkText(this, true);
    	if (!isSuccess) {
    		//设置状态栏颜色必须添加要布局，否则7.0以上手机会崩溃
    		StatusBarUtil.setStatusBarColor(this, 0x55000000);
    	}
   }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Delegates to the base class, wrapped in instrumentation calls.
        super.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
          NBSTraceEngine.startTracing(OrderDetailsAskRoadActivity.class.getName());
        super.onCreate(savedInstanceState);

            directionCard = (OrderDirectionCard) getIntent()
                    .getSerializableExtra("directionCard");
             // The extra key is the response class's fully qualified name.
             teResp = (HotelOrderDetailsTEResp) getIntent().getSerializableExtra(
             HotelOrderDetailsTEResp.class.getName());

        // A missing card is replaced with placeholder name and address text, so the fragment never
        // receives null.
        if (directionCard == null) {
            directionCard = new OrderDirectionCard();
            directionCard.hotelNameCn = "这里是测试酒店数据";
            directionCard.hotelNameEn = "I stay in the hotel if i want to find a hotel can you say the English ";

            directionCard.hotelAddress = "the hotel address i Don'Know ,can you tell me";

        }
        OrderDetailsAskRoadFragment Order_Askroad_Fragment = new OrderDetailsAskRoadFragment();
        Order_Askroad_Fragment.setDirectionCard(directionCard);
        Order_Askroad_Fragment.setOrderDetailsResp(teResp);
        // commitAllowingStateLoss commits even after state has been saved, accepting that the
        // transaction may be lost if the activity is restored.
        getFragmentManager().beginTransaction().replace(R.id.order_details_layout_frame, Order_Askroad_Fragment).commitAllowingStateLoss();
        NBSAppInstrumentation.activityCreateEndIns();
    
    }
    /**
     * Key handling is left entirely to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	return super.onKeyDown(keyCode, event);
    }

    /**
     * The remaining lifecycle overrides only wrap the superclass call with tracing
     * instrumentation.
     */
    @Override
    public void onRestart() {
    	NBSAppInstrumentation.activityRestartBeginIns(OrderDetailsAskRoadActivity.class.getName());
    	super.onRestart();
    	NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    public void onResume() {
    	NBSAppInstrumentation.activityResumeBeginIns(OrderDetailsAskRoadActivity.class.getName());
    	super.onResume();
    	NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    public void onStart() {
    	NBSApplicationStateMonitor.getInstance().activityStarted(OrderDetailsAskRoadActivity.class.getName());
    	super.onStart();
    	NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    public void onStop() {
    	NBSApplicationStateMonitor.getInstance().activityStopped(OrderDetailsAskRoadActivity.class.getName());
    	super.onStop();
    }

}
