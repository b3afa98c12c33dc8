/*
 * List adapter for the collect-info pay-method picker. It fills each row's icon, name and
 * promotion text from the method type's info map, preferring the bank description of an attached
 * card, and labels saved cards that have been validated. Tapping a row asks the collect-info
 * activity to start adding a new card with that method and closes the popup that shows the list.
 */
package com.velralio.payment.collectinfo;

import android.util.SparseArray;
import android.view.View;
import android.widget.PopupWindow;

import com.velralio.payment.base.BaseActivity;
import com.velralio.payment.entity.Bankcard;
import com.velralio.payment.extraction.state.PayMethodBean;
import com.velralio.payment.extraction.state.method.PayMethodBaseAdapter;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Map;

public class PayMethodCISubAdapter extends PayMethodBaseAdapter {
    public PayMethodCISubAdapter(BaseActivity activity, SparseArray<PayMethodBean> payMethodBeans) {
        super(activity, payMethodBeans);
    }

    @Override
    protected void bindBankCardView(View card, ViewHolder holder, final PayMethodBean data) {
        // Rows without a saved card keep their state label untouched.
        Bankcard bankCardInfo = data.getHistoryCard();
        if (bankCardInfo == null) {
            return;
        }
        // 1 marks a card that has been validated
        if (1 == bankCardInfo.getValidResult()) {
            holder.stateView.setText("已认证");
        } else {
            // The label is cleared explicitly, because a row view can be reused from another item.
            holder.stateView.setText("");
        }
    }

    @Override
    protected void bindCommonView(View item, ViewHolder holder, final PayMethodBean data) {
        Map<String, Object> typeInfo = data.getMethodType().getTypeInfo();
        // Both map values are type-checked, so a missing or wrongly typed entry falls back to
        // resource 0 and an empty name instead of failing the cast.
        int iconSrc = typeInfo.get("resourceId") instanceof Integer ? (int) typeInfo.get("resourceId") : 0;
        String text = typeInfo.get("name") instanceof String ? (String) typeInfo.get("name") : "";
        // When a card is attached, its bank description replaces the type name.
        if (!PaymentUtil.isEmpty(data.getCiCard())) {
            text = data.getCiCard().getBankDesc();
        }
        bindCardViews(holder, iconSrc, text, data.getPromotionText());
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onPayMethodSelected(data);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void bindCardViews(ViewHolder holder, int iconSrc, String name, String promotionText) {
        holder.iconView.setBackgroundResource(iconSrc);
        holder.nameView.setText(name);
        holder.promotionView.setText(promotionText);
    }

    /**
     * The activity is notified only if it is a collect-info activity. The popup is dismissed and
     * the field cleared in either case, but only while it is showing.
     */
    protected void onPayMethodSelected(PayMethodBean payMethodBean) {
        if (activity instanceof AbsPaymentCollectInfoActivity) {
            ((AbsPaymentCollectInfoActivity) activity).startAddNewCard(payMethodBean);
        }

        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
