/*
 * Fills the order page's description, price and footer views from extras in the activity's launch
 * Intent, then hands a string-keyed map of the price and footer views to observers. The
 * constructor registers the service controller as the observer. That controller receives both the
 * assembled map and the order-detail click signal through dispatchToObservers. populateViews is
 * the entry point and runs its steps in a fixed order: footer views are found and hidden before
 * the apply steps fill and reveal the ones that have text. setTotalPrice and setFootViewsVisible
 * act only on views cached by that pass. release clears the map and nulls the intent and several
 * cached views.
 */
package com.velralio.payment.extraction.facade;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.payment.base.BaseActivity;
import com.velralio.payment.extraction.PaymentServiceController;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentUtil;
import com.velralio.payment.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * 接待各种业务模块产生的需要显示的信息
 *
 */
public class BusinessViewFacade extends Observable {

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
     * 特殊描述
     */
    private TextView specialDescribeView;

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
     * 缓存那些界面上放的View，key是暴露给调用方的标记，value是对应的View对象
     */
    private Map<String, View> viewMap = new HashMap<>();

    /**
     * 构造方法
     *
     * @param baseActivity
     * @param serviceController
     */
    public BusinessViewFacade(BaseActivity baseActivity, PaymentServiceController serviceController) {
        this.activity = baseActivity;
        // Every apply step reads its extras from this reference taken at construction, so an
        // Intent the activity receives later through setIntent is not seen.
        this.intent = activity.getIntent();
        // Observable passes the same argument to every observer, so the controller gets both the
        // view Map and the Integer 3 from the detail click and must tell them apart by type.
        addObserver(serviceController); // 当界面上某个按钮被点击时是需要通知做出业务处理的，所以加入到被观察者中
    }

    /**
     * 初始化底部的文字控件并先隐藏，内容由 applyFootInfo1、applyFootInfo2、applySpecialDescribe 填充<br/>
     * 这里追加设置关联的TextView
     */
    private void initFooterViews() {
        // The title and special views are cast and used without a null check. A layout lacking
        // either id throws here, and populateViews then skips every later step, including the
        // dispatch.
        footTitleView = (TextView) activity.findViewById(R.id.tv_footer_title);
        footTitleView.setVisibility(View.GONE);

        // Keys are the flags observers look up in the map once populateViews dispatches it.
        viewMap.put("addview_flag_foot_title", footTitleView);

        specialDescribeView = (TextView) activity.findViewById(R.id.tv_footer_special);
        specialDescribeView.setVisibility(View.GONE);

        viewMap.put("addview_flag_foot_special", specialDescribeView);

        // The instanceof check tolerates an absent or non-TextView id: the field stays null, no
        // map entry is added, and applyFootInfo1 and setFootViewsVisible skip it.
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
        // Only counter activities answer showOrderDetailView, so for any other BaseActivity the
        // detail view is neither shown nor wired.
        if (!(activity instanceof AbsPaymentCounterActivity)) {
            return;
        }
        if (!((AbsPaymentCounterActivity) activity).showOrderDetailView()) {
            return;
        }
        orderInfoView = (TextView) activity.findViewById(R.id.payment_counter_desc_orderinfo);
        orderInfoView.setVisibility(View.VISIBLE);
        orderInfoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Sends the Integer 3 rather than the view map, through the same observer channel,
                // before logging the click event.
                dispatchToObservers(3);
                PaymentCountlyUtils.logSpotClick("paymentPage","moreorderinfo");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Shows the pci container only for counter activities; for any other activity its layout
     * visibility is left as is.
     */
    private void showPciContainer() {
        if (!(activity instanceof AbsPaymentCounterActivity)) {
            return;
        }
        View pciContainer = activity.findViewById(R.id.payment_counter_pci_container);
        pciContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化总价相关的界面
     */
    private void initTotalPriceViews() {
        totalPriceView = (TextView) activity.findViewById(R.id.order_totalprice);
        totalPriceTagView = (TextView) activity.findViewById(R.id.order_totalprice_tag);
        // setTotalPrice later writes through these two fields and skips either one that is null.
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
        // Shows only a value holding a newline: the first line becomes the title and the second
        // the foot text, while further lines are dropped. "A\nB\nC" shows A and B. "A" alone, or
        // "A\n" (split drops trailing empty strings), leaves both hidden.
        String[] infos = footInfo1.split("\n");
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
        // Unlike footInfo1, this extra is shown whole, without splitting.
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
     * 处理底部特殊描述
     */
    private void applySpecialDescribe() {
        String specialDescribe = intent.getStringExtra("bundle_key_4_special_describe");
        if (StringUtils.isEmpty(specialDescribe)) {
            return;
        }
        if (specialDescribeView != null) {
            specialDescribeView.setVisibility(View.VISIBLE);
            specialDescribeView.setText(specialDescribe);
        }
    }

    /**
     * 处理信息描述区域
     */
    private void applyDescArea() {
        // These three views are neither cached nor mapped. Each is revealed only when its extra is
        // non-empty, and otherwise keeps its layout state.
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
     * 释放内存资源
     */
    public void release() {
        // After this the intent is null, so populateViews must not run again: it would throw at
        // once and only log the error.
        intent = null;
        footTextOneView = null;
        footTextTwoView = null;
        totalPriceView = null;
        totalPriceTagView = null;
        orderInfoView = null;
        if (viewMap != null) {
            viewMap.clear();
            viewMap = null;
        }
        PaymentUtil.releaseResources(activity);
    }

    /**
     * 初始化订单页上的业务信息View，并通知观察者
     */
    public void populateViews() {
        // An exception in any step is logged with the activity's simple class name and skips the
        // remaining steps, so observers receive no map.
        try {
            applyDescArea();
            initOrderDetailLink();
            initTotalPriceViews();
            // initFooterViews must run before the three apply steps, because it hides the footer
            // views that those steps reveal.
            initFooterViews();
            applyFootInfo1();
            applyFootInfo2();
            applySpecialDescribe();
            showPciContainer();
            dispatchToObservers(viewMap);// 获取到组装好的数据后通知观察者去整体显示这些View
        } catch (Exception e) {
            PaymentLogWriter.logException2(activity.getClass().getSimpleName(), "BusinessViewFacade", e);
        }
    }
    
    /**
     * 设置订单总价
     * @param price
     * @param tag
     */
    public void setTotalPrice(String price,String tag) {
        // The fields are set only by populateViews, so calling this before it changes nothing.
        if (totalPriceView != null) {
            totalPriceView.setText(price);
        }
        
        if (totalPriceTagView != null) {
        	totalPriceTagView.setText(tag);
        }
    }

    /**
     * 设置底部弹框内容是否显示
     */
    public void setFootViewsVisible(Boolean isShow) {
        // For each footer view, isShow sets visibility first and empty text then forces GONE.
        // Hiding therefore always wins, and showing reveals only views that already hold text.
        // isShow is unboxed, so null throws.
        if (footTextOneView != null) {
            footTextOneView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (TextUtils.isEmpty(footTextOneView.getText())) {
                footTextOneView.setVisibility(View.GONE);
            }
        }
        if (footTextTwoView != null) {
            footTextTwoView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (TextUtils.isEmpty(footTextTwoView.getText())) {
                footTextTwoView.setVisibility(View.GONE);
            }
        }
        if (footTitleView != null) {
            footTitleView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (TextUtils.isEmpty(footTitleView.getText())) {
                footTitleView.setVisibility(View.GONE);
            }
        }
        if (specialDescribeView != null) {
            specialDescribeView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (TextUtils.isEmpty(specialDescribeView.getText())) {
                specialDescribeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 通知观察者
     *
     * @param notify
     */
    private void dispatchToObservers(Object notify) {
        // Observable.notifyObservers does nothing unless setChanged was called first. It clears
        // the flag again afterwards.
        setChanged();
        notifyObservers(notify);
    }
}
