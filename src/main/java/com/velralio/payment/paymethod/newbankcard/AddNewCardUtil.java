/*
 * Builds the supported-bank-card UI and data for adding a new card. getSupportBanklist walks the
 * parsed payment JSON through tags, types and products, keeps the debit or credit products picked
 * by a flag, and fills a caller-supplied SparseArray with category id to name as a side effect.
 * popupSupportCard shows those cards in a full-screen popup whose grid is sized by
 * resetGridViewHeight. dynamicSetViewHeight is a separate helper that forces a view's height in dp
 * once layout runs.
 */
package com.velralio.payment.paymethod.newbankcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.hotel.ui.R;
import com.velralio.payment.entity.CreditCardTypeResponse;
import com.velralio.payment.entity.PaymentEntity;
import com.velralio.payment.entity.PaymentProduct;
import com.velralio.payment.entity.PaymentTag;
import com.velralio.payment.entity.PaymentType;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加新的卡工具类
 */
public class AddNewCardUtil {
    /**
     * 设置支持信用卡列表view 是三列 + 一个按钮
     *
     * @param listGridView
     * @Description 选项卡之类 需要动态  重新计算gridview的高度
     */
    public static void resetGridViewHeight(GridView listGridView,
                                           int MaxRow) {

        // Without an adapter or items the grid keeps its current height. Example: 7 items, MaxRow
        // 2, item height 40px, spacing 4px: ceil(7/3)=3 rows, capped to 2, height (40+4)*2=88px.
        ListAdapter listAdapter = listGridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // 数据的总条数
        int count = listAdapter.getCount();
        if (count == 0) {
            return;
        }
        int gerPaddint = PaymentUtil.dip2px(listGridView.getContext(), 2f);
        listGridView.setVerticalSpacing(gerPaddint);// Gridview
        // 每行的间隔
        count = (count % 3 == 0 ? count / 3 : count / 3 + 1);
        if (count > MaxRow)
            count = MaxRow;
        // Only the first item is measured, so every row is assumed to be as tall as item 0.
        View listItem = listAdapter.getView(0, null, listGridView);
        // Passing 0,0 measures with UNSPECIFIED specs, so the item reports its natural,
        // unconstrained height.
        listItem.measure(0, 0); // 计算子项View的宽高

        int totalHeight = (listItem.getMeasuredHeight() + gerPaddint)
                * count;
        ViewGroup.LayoutParams params = listGridView.getLayoutParams();
        params.height = totalHeight;
        listGridView.setLayoutParams(params);
    }


    /**
     * 弹出当前支持的信用卡列表
     */
    @SuppressLint("InflateParams")
    public static void popupSupportCard(Activity activity, String notes,
                                        ListAdapter adapter, int maxNumRow) {
        // The popup fills the parent and is focusable (last constructor argument), so it takes
        // touch and key input until dismissed.
        View layoutView = LayoutInflater.from(activity).inflate(
                R.layout.payment_popupwindow_support_bankcard, null);
        //内容，高度，宽度
        final PopupWindow window = new PopupWindow(layoutView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 动画效果
        window.setAnimationStyle(R.style.payment_popoutwindow_animation);

        // 背景
        window.setBackgroundDrawable(new ColorDrawable(0x09900000));
        // 设置
        if (!PaymentUtil.isEmptyString(notes)) {
            // The title is replaced only when notes is non-empty and the view is a TextView;
            // otherwise the layout's own text stays.
            View title = layoutView
                    .findViewById(R.id.payment_popupwindow_title);
            if (title != null && title instanceof TextView) {
                ((TextView) title).setText(notes);
            }
        }
        GridView gv = (GridView) layoutView
                .findViewById(R.id.payment_popupwindow_support_gridview);

        // The adapter must be set before resetGridViewHeight, which returns early when the grid
        // has no adapter or no items.
        gv.setAdapter(adapter);
        resetGridViewHeight(gv, maxNumRow);

        View confirm = layoutView
                .findViewById(R.id.payment_popupwindow_support_confirm);
        if (confirm != null) {
            // The confirm button only dismisses the popup; the tracing calls bracket the dismiss
            // so the click is recorded.
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    window.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        // Anchors on the activity's decor view, so the activity window must already be attached
        // when this is called.
        window.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
    }

    /**
     * 得到支持银行列表
     */
    public static CreditCardTypeResponse getSupportBanklist(String PaymentJsonStr, String flag, SparseArray<String> map) throws Exception {
        // Each early return yields null: empty JSON, an entity or tag list that PaymentUtil
        // reports empty, or a null or empty flag.
        if (PaymentUtil.isEmptyString(PaymentJsonStr)) {
            return null;
        }
        PaymentEntity paymentEntity = JSON.parseObject(PaymentJsonStr, PaymentEntity.class);
        if (PaymentUtil.isEmptyString(paymentEntity)) {
            return null;
        }

        List<PaymentTag> paymentTags = paymentEntity.getPaymentTags();
        if (PaymentUtil.isEmptyString(paymentTags) || paymentTags.size() < 1) {
            return null;
        }
        if (flag == null || flag.equals("")) {
            return null;
        }

        // An unrecognised non-empty flag matches no branch and returns a response with an empty
        // CreditCardTypeList rather than null.
        JSONObject result = new JSONObject();
        JSONArray array = new JSONArray();
        List<String> list = new ArrayList<String>();
        PaymentTag paymentTag;
        // Tags, types or product lists that are empty are skipped; every product in the rest is
        // tested against the flag.
        for (int i = 0, lengh = paymentTags.size(); i < lengh; i++) {
            paymentTag = paymentTags.get(i);
            List<PaymentType> paymentTypes = paymentTag.getPaymentTypes();
            if (PaymentUtil.isEmptyString(paymentTypes)
                    || paymentTypes.size() < 1) {
                continue;
            }
            for (int k = 0, Plengh = paymentTypes.size(); k < Plengh; k++) {
                PaymentType paymentType = paymentTypes.get(k);
                List<PaymentProduct> paymentProducts = paymentType.getPaymentProducts();
                if (PaymentUtil.isEmptyString(paymentProducts)
                        || paymentProducts.size() < 1) {
                    continue;
                }
                for (int p = 0, payLength = paymentProducts.size(); p < payLength; p++) {
                    PaymentProduct paymentProduct = paymentProducts.get(p);
                    String productCode = paymentProduct.getProductCode();
                    // The debit path keeps every product whose code is "1001" with no duplicate
                    // check, so a category listed twice appears twice.
                    if ("payment_debitcard".equals(flag)) {
                        // 借记卡
                        if ("1001".equals(productCode)) {
                            JSONObject object = new JSONObject();
                            // Id is stored as a string and the boolean flags as 1 or 0, the shape
                            // CreditCardTypeResponse is converted from below.
                            object.put("Id", paymentProduct.getCategoryId() + "");
                            object.put("Cvv", paymentProduct.getNeedCVV2() ? 1 : 0);
                            object.put("IdentityCard", paymentProduct.getNeedCertificateNo() ? 1 : 0);
                            object.put("Name", paymentProduct.getProductNameCN());
                            object.put("ProductCode", productCode);
                            object.put("ProductSubCode", paymentProduct.getProductSubCode());
                            array.add(object);
                            // map must be non-null whenever a product matches; a repeated category
                            // id overwrites the earlier name.
                            map.put(paymentProduct.getCategoryId(), paymentProduct.getProductNameCN());
                        }
                    } else if ("payment_creditcard".equals(flag)) {
                        // 信用卡
                        if (("1000".equals(productCode) || "0000".equals(productCode))) {
                            // 不添加重复的
                            if (list == null
                                    || list.size() <= 0
                                    || !list.contains(String.valueOf(paymentProduct.getCategoryId()))) {
                                list.add(String.valueOf(paymentProduct.getCategoryId()));
                                JSONObject object = new JSONObject();
                                object.put("Id", paymentProduct.getCategoryId() + "");
                                // Cvv is fixed at 1 for credit cards instead of being read from
                                // the product.
                                object.put("Cvv", 1);
                                object.put("IdentityCard", paymentProduct.getNeedCertificateNo() ? 1 : 0);
                                object.put("Name", paymentProduct.getProductNameCN());
                                object.put("ProductCode", productCode);
                                object.put("ProductSubCode", paymentProduct.getProductSubCode());
                                array.add(object);
                                map.put(paymentProduct.getCategoryId(), paymentProduct.getProductNameCN());
                            }
                        }
                    }
                }
            }
        }
        result.put("CreditCardTypeList", array);
        // The JSONObject is converted by field name, so the "CreditCardTypeList" key must match
        // the response's property.
        return JSON.toJavaObject(result, CreditCardTypeResponse.class);
    }

    /**
     * 代码设置控件高度
     *
     * @param v
     * @param height
     */
    public static void dynamicSetViewHeight(final View v, final int height) {
        // The listener is never removed, so the height is reapplied on every global layout pass of
        // this view tree.
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The cast requires the view's parent to be a LinearLayout; other LayoutParams
                // types throw ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                // height is in dp and is converted to pixels here.
                layoutParams.height = PaymentUtil.dip2px(v.getContext(), height);
                v.setLayoutParams(layoutParams);
            }
        });
    }
}
