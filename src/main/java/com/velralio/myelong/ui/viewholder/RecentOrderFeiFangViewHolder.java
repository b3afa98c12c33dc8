/*
 * Recent-order card for a FeiFang order, with delete, cancel, pay, rebook and comment buttons
 * bound through ButterKnife. The two-argument setDataAttachToView stores the order and renders it;
 * the one-argument overload only renders. Rendering sets the status colour and button visibility
 * from the numeric status, plus the title, amount and subtitle. onClick hands the stored order to
 * the listener method that matches the tapped button. Clicks before an order is stored do nothing,
 * and the listener must be set first because onClick calls it without a null check.
 */
package com.velralio.myelong.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velralio.android.myelong.R;
import com.velralio.android.myelong.R2;
import com.velralio.myelong.entity.RecentFeiFangOrderInfo;
import com.velralio.myelong.interfaces.RecentOrderClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RecentOrderFeiFangViewHolder extends LinearLayout {

    @BindView(R2.id.recent_order_feifang_del)
    TextView delTv;
    @BindView(R2.id.recent_order_feifang_cancel)
    TextView cancelTv;
    @BindView(R2.id.recent_order_feifang_pay)
    TextView payTv;
    @BindView(R2.id.recent_order_feifang_rebook)
    TextView rebookTv;
    @BindView(R2.id.recent_order_feifang_sub)
    TextView subTv;
    @BindView(R2.id.recent_order_feifang_amount)
    TextView amountTv;

    @BindView(R2.id.recent_order_feifang_status)
    TextView statusTv;
    @BindView(R2.id.recent_order_feifang_name)
    TextView nameTv;
    @BindView(R2.id.recent_order_feifang_time)
    TextView timeTv;

    /**
     * Set only by the two-argument setDataAttachToView, and read by onClick.
     */
    private RecentFeiFangOrderInfo orderInfo;

    private RecentOrderClickListener clickListener;

    public RecentOrderFeiFangViewHolder(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.uc_layout_recent_order_feifang_item, this);
        ButterKnife.bind(this);
    }

    public void setClickListener(RecentOrderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The annotation takes R2 ids, while the body compares against R ids.
     */
    @OnClick({R2.id.recent_order_feifang_del, R2.id.recent_order_feifang_cancel, R2.id.recent_order_feifang_pay, R2.id.recent_order_feifang_rebook, R2.id.recent_order_feifang_sub})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        // Returns early when no order is stored, but still calls the exit hook so each enter is
        // paired with an exit.
        if (orderInfo == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (i == R.id.recent_order_feifang_del) {
            clickListener.onFeiFangDeleteClick(orderInfo);
        } else if (i == R.id.recent_order_feifang_cancel) {
            clickListener.onFeiFangCancelClick(orderInfo);
        } else if (i == R.id.recent_order_feifang_pay) {
            clickListener.onFeiFangPayClick(orderInfo);
        } else if (i == R.id.recent_order_feifang_rebook) {
            clickListener.onFeiFangOrderRebooked(orderInfo);
        } else if (i == R.id.recent_order_feifang_sub) {
            clickListener.onFeiFangCommentClick(orderInfo);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The order is stored before rendering, so the buttons act on the order now shown.
     */
    public void setDataAttachToView(RecentFeiFangOrderInfo recentFeiFangOrderInfo, int position) {
        if (recentFeiFangOrderInfo == null) {
            return;
        }
        orderInfo = recentFeiFangOrderInfo;
        setDataAttachToView(recentFeiFangOrderInfo);
    }

    public void setDataAttachToView(RecentFeiFangOrderInfo recentFeiFangOrderInfo) {
        if (recentFeiFangOrderInfo == null) {
            return;
        }
        statusTv.setText(recentFeiFangOrderInfo.getOrderStatusDesc());
        int color = R.color.uc_common_black;
        // Unlisted statuses keep the black color and hide the cancel, pay, rebook and comment
        // buttons. The delete button's visibility is never changed here.
        switch (recentFeiFangOrderInfo.getOrderStatus()) {
            // Status 0: orange, with cancel and pay shown and rebook and comment hidden.
            case 0:
                color = R.color.uc_recent_order_status_orange;
                cancelTv.setVisibility(View.VISIBLE);
                payTv.setVisibility(View.VISIBLE);
                rebookTv.setVisibility(View.GONE);
                subTv.setVisibility(View.GONE);
                break;
            // Status 1 keeps the black default colour and shows only rebook.
            case 1:
                cancelTv.setVisibility(View.GONE);
                payTv.setVisibility(View.GONE);
                rebookTv.setVisibility(View.VISIBLE);
                subTv.setVisibility(View.GONE);
                break;
            // Statuses 3, 5, 6 and 30 are green and show only the comment button.
            case 3:
            case 5:
            case 6:
            case 30:
                color = R.color.uc_recent_order_status_green;
                cancelTv.setVisibility(View.GONE);
                payTv.setVisibility(View.GONE);
                rebookTv.setVisibility(View.GONE);
                subTv.setVisibility(View.VISIBLE);
                break;
            // Statuses 8, 10 and 11 are black and show only rebook, like status 1.
            case 8:
            case 10:
            case 11:
                color = R.color.uc_common_black;
                cancelTv.setVisibility(View.GONE);
                payTv.setVisibility(View.GONE);
                rebookTv.setVisibility(View.VISIBLE);
                subTv.setVisibility(View.GONE);
                break;
            default:
                cancelTv.setVisibility(View.GONE);
                payTv.setVisibility(View.GONE);
                rebookTv.setVisibility(View.GONE);
                subTv.setVisibility(View.GONE);
                break;
        }
        // The colour picked in the switch is applied once, after all branches.
        statusTv.setTextColor(getResources().getColor(color));
        statusTv.setText(recentFeiFangOrderInfo.getOrderStatusDesc());
        nameTv.setText(recentFeiFangOrderInfo.getOrderTitle());
        // Uses the full-width yuan sign, followed by the amount exactly as the entity returns it.
        amountTv.setText("￥" + recentFeiFangOrderInfo.getAmount());
        timeTv.setText(recentFeiFangOrderInfo.getOrderSubTitle());

    }

    /**
     * Takes the flag but changes nothing, so here button visibility follows only the order status.
     */
    public void setBottomContaierVisible(boolean visible) {

    }
}
