/*
 * Renders one recent scenery-ticket order into a reused list row. The constructor inflates the row
 * layout into this LinearLayout and caches its child views, and setDataAttachToView then fills
 * them: status text and colour, name, price, date, count and up to three action buttons. Each
 * order action carries a Position of 0 to 2 that picks its button, and the button stores the
 * action id and the order as view tags. Because rows are reused, every bind first resets all three
 * buttons before applying the new order's actions.
 */
package com.velralio.myelong.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.myelong.R;
import com.velralio.myelong.adapter.MyElongRecentOrderAdapter;
import com.velralio.myelong.entity.OrderStatusAction;
import com.velralio.myelong.entity.RecentSceneryTicketOrderInfo;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.StringUtils;

import java.util.List;

/**
 * 最近订单门票列表view holder
 *
 */
public class RecentOrderTicketViewHolder extends LinearLayout {

    private TextView        ditchTypeTv;         // 渠道类型
    private TextView        statusTv;            // 订单状态
    private TextView        nameTv;              // 门票名称
    private TextView        amountTv;            // 消费金额
    private TextView        dateTv;              // 使用日期
    private TextView        numTv;               // 使用数量
    private FrameLayout     buttonLayout;        // 按钮布局
    /**
     * button0 to button2 are the three action slots; setDataAttachToView picks a slot by the
     * action's Position (0, 1 or 2).
     */
    private TextView        button0;             // 按钮0
    private TextView        button1;             // 按钮1
    private TextView        button2;             // 按钮2

    /**
     * The layout is inflated with this view as root and attached, so its children become children
     * of this LinearLayout; bindViews must run after this so findViewById can find them.
     */
    public RecentOrderTicketViewHolder(Context context) {
        super(context);

        LayoutInflater minflater = LayoutInflater.from(context);
        View view = minflater.inflate(R.layout.uc_layout_recent_order_ticket_item,this);

        bindViews();
    }

    /**
     * view绑定
     */

    private void bindViews() {
        ditchTypeTv = (TextView) findViewById(R.id.recent_order_ditch_type); // 渠道类型添加标签
        statusTv = (TextView)findViewById(R.id.recent_order_ticket_status);
        nameTv = (TextView)findViewById(R.id.recent_order_ticket_name);
        amountTv = (TextView)findViewById(R.id.recent_order_ticket_amount);
        dateTv = (TextView)findViewById(R.id.tv_recent_order_ticket_date);
        numTv = (TextView)findViewById(R.id.tv_recent_order_ticket_num);
        buttonLayout = (FrameLayout)findViewById(R.id.recent_order_ticket_button_layout);
        button0 = (TextView)findViewById(R.id.recent_order_ticket_button_0);
        button1 = (TextView)findViewById(R.id.recent_order_ticket_button_1);
        button2 = (TextView)findViewById(R.id.recent_order_ticket_button_2);
    }

    /**
     * Fills the row, then lets the adapter's static helper set the channel tag view from the list
     * position and the order's source; a null order leaves every view as it was.
     */
    public void setDataAttachToView(RecentSceneryTicketOrderInfo obj, int position) {
        if (obj == null) {
            return;
        }
        setDataAttachToView(obj);
        MyElongRecentOrderAdapter.setOrderSourceTag(position, ditchTypeTv, obj.orderSource);
    }

    /**
     * Shows button0 with the given text and listener but leaves its tags alone. Call it after
     * setDataAttachToView, since that method either hides the whole button layout or resets
     * button0 to GONE.
     */
    public void setGo2PayAction(String btnTxt, OnClickListener listener) {
        if(button0!=null) {
            button0.setText(btnTxt);
            button0.setVisibility(VISIBLE);
            button0.setOnClickListener(listener);
        }
    }
    public void setDataAttachToView(RecentSceneryTicketOrderInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }

        // 显示订单状态描述
        statusTv.setText(orderInfo.orderStatusDesc);
        // The status colour comes from the same description text that is shown, so the text and
        // its colour always match.
        int colorId = getStatusColor(orderInfo.orderStatusDesc);
        statusTv.setTextColor(getResources().getColor(colorId));

        //门票名称
        nameTv.setText(orderInfo.sceneryName);
        //消费金额（总价）
        amountTv.setText("¥"+ MyElongUtils.formatNumber(orderInfo.totalPrice));
        //使用日期
        dateTv.setText(orderInfo.playDate);
        //使用数量（门票数量）
        numTv.setText(orderInfo.ticketCounts+"张");
        List<OrderStatusAction> orderStatusActionList = orderInfo.orderStatusActions;
        // With no actions the whole button area is hidden and the method returns early, so the
        // buttons are neither reset nor bound.
        if (orderStatusActionList == null || orderStatusActionList.size() < 1) {
            buttonLayout.setVisibility(View.GONE);
            return;
        }

        // The row is reused for other orders, so the buttons are cleared first; otherwise a button
        // bound for an earlier order could stay visible with that order's tags.
        resetButtons();
        buttonLayout.setVisibility(View.VISIBLE);

        // Actions whose Position is not 0, 1 or 2 are dropped. If two actions share a Position,
        // the later one overwrites the button's text and tags.
        for(OrderStatusAction action : orderInfo.orderStatusActions) {
            switch (action.Position) {
                case 0:
                    bindAction(button0, action, orderInfo);
                    break;
                case 1:
                    bindAction(button1, action, orderInfo);
                    break;
                case 2:
                    bindAction(button2, action, orderInfo);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 初始化所有按钮
     */
    private void resetButtons() {
        button0.setVisibility(View.GONE);
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
        // An action id of -1 and a null order are the empty markers that bindAction replaces.
        button0.setTag(R.id.uc_tag_key_recent_action_id, -1);
        button1.setTag(R.id.uc_tag_key_recent_action_id, -1);
        button2.setTag(R.id.uc_tag_key_recent_action_id, -1);
        button0.setTag(R.id.uc_tag_key_recent_order, null);
        button1.setTag(R.id.uc_tag_key_recent_order, null);
        button2.setTag(R.id.uc_tag_key_recent_order, null);
    }

    /**
     * Stores the action id and the whole order under two tag keys, so a click handler can read
     * which action and which order this button stands for.
     */
    private void bindAction(TextView button, OrderStatusAction action, RecentSceneryTicketOrderInfo orderInfo) {
        button.setTag(R.id.uc_tag_key_recent_action_id, action.ActionId);
        button.setTag(R.id.uc_tag_key_recent_order, orderInfo);
        button.setText(action.ActionName);
        button.setVisibility(View.VISIBLE);
    }

    /**
     * 最近订单状态值根据不同的值显示不同颜色
     */
    private int getStatusColor(String condition) {
        int resId;
        // Blank text maps to black. Other text is trimmed before matching, so " 退款中 " still maps
        // to blue, and any unlisted status falls back to black.
        if (StringUtils.isBlank(condition)) {
            resId = R.color.uc_common_black;
        } else {
            switch (condition.trim()) {
                case "待支付":
                case "等待支付":
                case "等待确认":
                case "待确认":
                case "资源待确认":
                case "支付成功":
                    resId = R.color.uc_recent_order_status_orange;
                    break;
                case "预订成功":
                case "部分退款":
                case "全部退款":
                    resId = R.color.uc_recent_order_status_green;
                    break;
                case "退款中":
                    resId = R.color.uc_recent_order_status_blue;
                    break;
                case "已取消":
                case "交易完成":
                    resId = R.color.uc_color_888888;
                    break;
                default:
                    resId = R.color.uc_common_black;
                    break;
            }
        }
        return resId;
    }

}
