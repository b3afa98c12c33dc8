/*
 * Renders one recent train ticket order into a reused list row. The constructor inflates the
 * layout and caches its views, and setDataAttachToView fills the status with a colour, the station
 * pair, the price, the departure and arrival times, and the train number. The overload that takes
 * a position also sets the channel tag through the adapter's static helper. The single bottom
 * button is configured separately by the caller, through setBottomButtonClick for its text and
 * listener and setBottomContaierVisible for its container.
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
import com.velralio.myelong.entity.RecentTrainOrderInfo;
import com.velralio.myelong.utils.MyElongUserUtil;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.StringUtils;

/**
 * 最近订单火车票view holder
 *
 */

public class RecentOrderTrainViewHolder extends LinearLayout {
    private TextView        ditchTypeTv;         // 渠道类型
    private TextView        statusTv;            // 订单状态
    private TextView        startEndStationTv;        // 出发站和到达站
    private TextView        amountTv;            // 消费金额
    private TextView        checkDateTv;           // 发车和到达时间
    private TextView        trainNoTv;               // 车次
    /**
     * The one bottom button and its container; their visibility and click handling are set only by
     * the two public setters, never by the data bind.
     */
    private TextView        button0;             //点击订单按钮
    private FrameLayout     buttonLayout;   // 按钮容器

    public RecentOrderTrainViewHolder(Context context) {
        super(context);

        LayoutInflater minflater = LayoutInflater.from(context);
        View view = minflater.inflate(R.layout.uc_layout_recent_order_train_ticket_item,this);

        bindViews();
    }

    private void bindViews() {
        ditchTypeTv = (TextView) findViewById(R.id.recent_order_ditch_type); // 渠道类型添加标签
        statusTv = (TextView)findViewById(R.id.recent_order_train_status);
        startEndStationTv = (TextView)findViewById(R.id.recent_order_train_start_end_station);
        amountTv = (TextView)findViewById(R.id.recent_order_train_amount);
        checkDateTv = (TextView)findViewById(R.id.recent_order_train_check_date);
        trainNoTv = (TextView)findViewById(R.id.recent_order_train_number);
        button0 = (TextView)findViewById(R.id.recent_order_hotel_button_0);
        buttonLayout = (FrameLayout)findViewById(R.id.recent_order_hotel_button_layout);
    }

    /**
     * 设置底部按钮的文字和点击事件，独立于VIEW整体的点击事件
     * @param txt
     * @param listener
     */
    public void setBottomButtonClick(String txt, OnClickListener listener) {
        if(button0!=null) {
            button0.setText(txt);
            button0.setOnClickListener(listener);
        }
    }

    /**
     * Shows or hides the whole bottom container; the null check guards against a layout that lacks
     * the container id.
     */
    public void setBottomContaierVisible(boolean visible) {
        if (buttonLayout != null) {
            buttonLayout.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * A null order leaves the row untouched and sets no channel tag.
     */
    public void setDataAttachToView(RecentTrainOrderInfo obj, int position) {
        if (obj == null) {
            return;
        }

        setDataAttachToView(obj);

        MyElongRecentOrderAdapter.setOrderSourceTag(position, ditchTypeTv, obj.orderSource);
    }

    public void setDataAttachToView(RecentTrainOrderInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }


        // 订单状态
        // 显示订单状态描述
        statusTv.setText(orderInfo.orderStatusDescShow);
        int colorId = getStatusColor(orderInfo.orderStatusDescShow);
        statusTv.setTextColor(getResources().getColor(colorId));
        // 出发站和到达站
        startEndStationTv.setText(orderInfo.startStationName+"—"+orderInfo.endStationName);
        // 消费金额
        amountTv.setText("¥" + MyElongUserUtil.formatPrice(orderInfo.gpayAmount));

        // 发车和到达时间
        checkDateTv.setText("发车 "+ MyElongUtils.formatDateString(orderInfo
                .deliveryBeginTime, "yyyy-MM-dd HH:mm:ss","MM-dd HH:mm")+"  "+"到达 "+MyElongUtils.formatDateString(orderInfo
                .deliveryEndTime, "yyyy-MM-dd HH:mm:ss","HH:mm"));


        // 车次
        trainNoTv.setText("车次 "+orderInfo.trainNo);
    }


    /**
     * 最近订单状态值根据不同的值显示不同颜色
     */
    private int getStatusColor(String condition) {
        int resId;
        // Blank text maps to black, and other text is trimmed before matching. For example, "退票中"
        // maps to blue, "部分退票" to orange, and an unlisted status to black.
        if (StringUtils.isBlank(condition)) {
            resId = R.color.uc_common_black;
        } else {
            switch (condition.trim()) {
                case "待支付":
                case "等待支付":
                case "待出票":
                case "等待出票":
                case "支付超时":
                case "出票失败":
                case "退票失败":
                case "占座失败":
                case "部分退票":
                case "全部退票":
                    resId = R.color.uc_recent_order_status_orange;
                    break;
                case "已出票":
                case "已发件":
                case "已经出票":
                case "已经发件":
                case "出票成功":
                    resId = R.color.uc_recent_order_status_green;
                    break;
                case "出票中":
                case "退票中":
                case "占座中":
                    resId = R.color.uc_recent_order_status_blue;
                    break;
                case "已取消":
                case "已签收":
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
