/*
 * Fills the quick-pay screen's business views from the intent that launched the activity: the
 * description texts, the price views and two footers. init runs the fill steps in order and
 * collects the views into a map keyed by string flags, then hands the map to the activity through
 * onDataChanged. After that the activity calls setPriceText and setFootVisibility, and release
 * drops every reference.
 */
package com.velralio.payment.collectinfo;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentUtil;
import com.velralio.payment.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述： 快捷支付的业务view
 */
public class CIBusinessViewFacade {

    private AbsPaymentCollectInfoActivity activity;
    private TextView footView1, footView2;
    private TextView orderTotalPrice, orderTotalPriceTag;
    /**
     * Captured at construction and set to null in release, so the fill methods must not run after
     * release.
     */
    private Intent intent;// 包含要填入页面的信息

    /**
     * The keys here are the same flags that the activity's initBizView reads back.
     */
    private Map<String, View> bizViews = new HashMap<>();

    public CIBusinessViewFacade(
            AbsPaymentCollectInfoActivity activity) {
        this.activity = activity;
        intent = activity.getIntent();
    }


    /**
     * 描述：添加底部的view，默认是隐藏的，需要在相应的activity中控制它们的显示或者隐藏
     */
    private void initFootViews() {
        // A missing footer, or one that is not a TextView, is not registered and its field stays
        // null. Found footers start hidden until text is filled in.
        View foot1 = activity.findViewById(R.id.payment_counter_foot_1);
        if (foot1 instanceof TextView) {
            footView1 = (TextView) foot1;
            footView1.setVisibility(View.GONE);
            bizViews.put("addview_flag_foot1", footView1);
        }
        View foot2 = activity.findViewById(R.id.payment_counter_foot_2);
        if (foot2 instanceof TextView) {
            footView2 = (TextView) foot2;
            footView2.setVisibility(View.GONE);
            bizViews.put("addview_flag_foot2", footView2);
        }
    }

    private void initPriceViews() {
        // Both price views are registered even when the lookup finds nothing, so the map may hold
        // null values.
        this.orderTotalPrice = activity.findViewById(R.id.order_totalprice);
        this.orderTotalPriceTag = activity.findViewById(R.id.order_totalprice_tag);
        bizViews.put("addview_flag_order_totalprice", orderTotalPrice);
        bizViews.put("addview_flag_order_totalprice_tag", orderTotalPriceTag);
    }

    private void fillFoot1Info() {
        String footinfo1 = intent
                .getStringExtra("footInfo1");
        // The footer is shown only when the extra has text and the view exists.
        if (!StringUtils.isEmpty(footinfo1) && footView1 != null) {
            footView1.setVisibility(View.VISIBLE);
            footView1.setText(footinfo1);
        }
    }

    private void fillFoot2Info() {
        String footinfo2 = intent
                .getStringExtra("footInfo2");

        if (!StringUtils.isEmpty(footinfo2) && footView2 != null) {
            footView2.setVisibility(View.VISIBLE);
            footView2.setText(footinfo2);
        }
    }

    /**
     * 描述：填充描述信息
     */
    private void fillDescInfo() {
        TextView descTitle = activity
                .findViewById(R.id.payment_counter_desc_title);
        TextView descSubhead = activity
                .findViewById(R.id.payment_counter_desc_subhead);
        TextView descInfo = activity
                .findViewById(R.id.payment_counter_desc_info);

        String desctitle, descsubhead, descinfo;
        desctitle = intent
                .getStringExtra("descTitle");
        descsubhead = intent
                .getStringExtra("descSubhead");
        descinfo = intent
                .getStringExtra("descInfo");

        // 描述信息
        if (!StringUtils.isEmpty(desctitle)) {
            // Each description line is shown only when its extra is non-empty; otherwise it keeps
            // its layout visibility.
            descTitle.setVisibility(View.VISIBLE);
            descTitle.setText(desctitle);
        }
        if (!StringUtils.isEmpty(descsubhead)) {
            descSubhead.setVisibility(View.VISIBLE);
            descSubhead.setText(descsubhead);
        }
        if (!StringUtils.isEmpty(descinfo)) {
            descInfo.setVisibility(View.VISIBLE);
            descInfo.setText(descinfo);
        }
    }

    private void registerBizViews() {
        // The activity is notified only when at least one view was collected.
        if (bizViews.size() == 0) {
            return;
        }
        activity.onDataChanged(bizViews);
    }

    public void init() {
        try {
            // Price views are registered before the footers, and each footer is filled only after
            // its field is set.
            fillDescInfo();
            initPriceViews();
            initFootViews();
            fillFoot1Info();
            fillFoot2Info();
            registerBizViews();
        } catch (Exception e) {
            // An exception in any step is logged and stops the steps after it, so a failure in
            // fillDescInfo leaves the price and footer views unregistered and the activity
            // unnotified.
            PaymentLogWriter.logException2(activity.getClass().getSimpleName(), "BusinessViewFacade", e);
        }
    }

    /**清空我缓存的数据，防治内存泄漏
     */
    public void release() {
        intent = null;
        footView1 = footView2 = null;
        orderTotalPrice = orderTotalPriceTag = null;
        // bizViews is null after the first release, and this check lets release run again.
        if (null != bizViews) {
            bizViews.clear();
            bizViews = null;
        }
        PaymentUtil.releaseActivity(activity);
    }

    public void setFootVisibility(Boolean visibility) {
        // A footer with empty text is always hidden whatever the flag says. Otherwise the flag
        // decides; for example, text "" with true gives GONE, and text "note" with false also
        // gives GONE.
        if (footView1 != null) {
            if (PaymentUtil.isEmpty((Object) footView1.getText().toString())) {
                footView1.setVisibility(View.GONE);
            } else {
                footView1.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        }
        if (footView2 != null) {
            if (PaymentUtil.isEmpty((Object) footView2.getText().toString())) {
                footView2.setVisibility(View.GONE);
            } else {
                footView2.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setPriceText(String price, String priceTag) {
        // Only views found during init are written, so calls before init or after release change
        // nothing.
        if (this.orderTotalPrice != null) {
            this.orderTotalPrice.setText(price);
        }
        if (this.orderTotalPriceTag != null) {
            this.orderTotalPriceTag.setText(priceTag);
        }
    }
}
