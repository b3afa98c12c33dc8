/*
 * Renders one transfer train order, with up to two legs, into a reused list row. After the
 * constructor inflates the layout and caches its views, setDataAttachToView shows the status with
 * a colour, the price, and reformatted start and end times. It then walks the order's leg list to
 * fill the first and second leg rows and to build a bracketed title from each leg's transport
 * type. The second leg row is hidden at the start of every bind and is shown only when a second
 * leg exists.
 */
package com.velralio.myelong.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.myelong.R;
import com.velralio.myelong.entity.RecentTrainTransitOrderInfo;
import com.velralio.myelong.entity.TrainTransitDetail;
import com.velralio.myelong.utils.MyElongUserUtil;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 最近订单中转火车票view holder
 *
 */

public class RecentOrderTrainTransitViewHolder extends LinearLayout {
    private TextView titleTv;
    private TextView firstStartStationTv;     // 出发站
    private TextView firstEndStationTv;       // 到达站
    private TextView secondStartStationTv;     // 出发站
    private TextView secondEndStationTv;       // 到达站
    private TextView statusTv;             // 订单状态
    private TextView startDateTv;           // 出发时间
    private TextView endDateTv;             // 到达时间
    private TextView amountTv;              // 消费金额
    private TextView firstTrainNoTv;        // 第一趟车车次号
    private TextView secondTrainNoTv;        // 第二趟车车次号
    /**
     * Row for the second leg; it stays GONE unless the order's leg list has at least two entries.
     */
    private LinearLayout  secondStationLayout;  // 第二段行程
    public RecentOrderTrainTransitViewHolder(Context context) {
        super(context);

        LayoutInflater minflater = LayoutInflater.from(context);
        // Inflates into this view and attaches, so bindViews can look the children up on this
        // view.
        View view = minflater.inflate(R.layout.uc_layout_recent_order_train_transit_item,this);

        bindViews();
    }

    private void bindViews() {
        titleTv = (TextView) findViewById(R.id.order_title_tranfer);
        firstStartStationTv = (TextView) findViewById(R.id.start_sit_first_tv);
        firstEndStationTv = (TextView) findViewById(R.id.end_sit_first_tv);
        secondStartStationTv = (TextView) findViewById(R.id.start_sit_second_tv);
        secondEndStationTv = ( TextView) findViewById(R.id.end_sit_second_tv);
        statusTv = (TextView)findViewById(R.id.recent_order_transit_status);
        startDateTv = (TextView)findViewById(R.id.recent_order_start_date);
        endDateTv = (TextView)findViewById(R.id.recent_order_end_date);
        amountTv = (TextView)findViewById(R.id.recent_order_transit_amount);
        firstTrainNoTv = (TextView)findViewById(R.id.recent_order_train_first_number);
        secondTrainNoTv = (TextView)findViewById(R.id.recent_order_train_second_number);
        secondStationLayout = (LinearLayout)findViewById(R.id.city_transit_secondsit_ll);

    }

    /**
     * The position argument is not used here; unlike the other rows, no channel tag is set.
     */
    public void setDataAttachToView(RecentTrainTransitOrderInfo obj, int position) {
        if (obj == null) {
            return;
        }
        setDataAttachToView(obj);
    }

    public void setDataAttachToView(RecentTrainTransitOrderInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }


        // 订单状态
        // 显示订单状态描述
        statusTv.setText(orderInfo.getOrderStatusDesc());
        // The colour is picked from the same status text that is displayed.
        int colorId = getStatusColor(orderInfo.getOrderStatusDesc());
        statusTv.setTextColor(getResources().getColor(colorId));

        // 消费金额
        amountTv.setText("¥" + MyElongUserUtil.formatPrice(orderInfo.getAmount()));

        // 出发时间
        String beginTime = orderInfo
                .getStartDateTime();
        // The start time is parsed with "yyyy-MM-dd HH:mm" and formatted back with the same
        // pattern through a formatter from createGmtDateFormat, then prefixed with "出发". The end
        // time below goes through the same steps with "到达".
        SimpleDateFormat fm = MyElongUtils.createGmtDateFormat("yyyy-MM-dd HH:mm");
        Date bService = MyElongUtils.parseDateWithPattern(beginTime, "yyyy-MM-dd HH:mm");
        startDateTv.setText("出发  "+fm.format(bService));

        String endTime = orderInfo
                .getEndDateTime();
        SimpleDateFormat sendFm = MyElongUtils.createGmtDateFormat("yyyy-MM-dd HH:mm");
        Date eService = MyElongUtils.parseDateWithPattern(endTime, "yyyy-MM-dd HH:mm");
        endDateTv.setText("到达  "+sendFm.format(eService));

        //车次信息
        StringBuffer buffer = new StringBuffer();
        List<TrainTransitDetail> list = orderInfo.getOrderList();

        // Hidden before the loop so a one-leg order does not keep the second leg row left over
        // from an earlier order in this reused view.
        this.secondStationLayout.setVisibility(View.GONE);
        // Only indexes 0 and 1 are used, and later legs are ignored. For example, leg types 1 then
        // 3 give the title "(火车-飞机)", and an empty list gives "()". The title is set only when the
        // list is non-null.
        if (list != null){
            buffer.append("(");
            for (int i = 0; i < list.size(); i++) {
                if (i == 0){
                    buffer.append(getOrderTypeName(list.get(i).getOrderType()));
                    this.firstStartStationTv.setText(list.get(0).getStartStationName());
                    this.firstEndStationTv.setText(list.get(0).getEndStationName());
                    this.firstTrainNoTv.setText(list.get(0).getTrainNo());
                }else if (i == 1){
                    this.secondStationLayout.setVisibility(View.VISIBLE);
                    buffer.append("-"+getOrderTypeName(list.get(i).getOrderType()));
                    this.secondStartStationTv.setText(list.get(1).getStartStationName());
                    this.secondEndStationTv.setText(list.get(1).getEndStationName());
                    this.secondTrainNoTv.setText(list.get(1).getTrainNo());
                }
            }
            buffer.append(")");
            this.titleTv.setText(buffer);
        }


    }

    /**
     * 最近订单状态值根据不同的值显示不同颜色
     */
    private int getStatusColor(String condition) {
        int resId;
        // Blank and unlisted statuses both map to the grey colour. The three pending or processing
        // states share one colour, and only the completed state uses the other.
        if (StringUtils.isBlank(condition)) {
            resId = R.color.uc_color_888888;
        } else {
            switch (condition.trim()) {
                case "待支付":
                    resId = R.color.uc_color_FF724C;
                    break;
                case "订单处理中":
                    resId = R.color.uc_color_FF724C;
                    break;
                case "订单处理失败":
                    resId = R.color.uc_color_FF724C;
                    break;
                case "订单处理完成":
                    resId = R.color.uc_color_3BC19D;
                    break;
                case "已取消":
                    resId = R.color.uc_color_888888;
                    break;
                default:
                    resId = R.color.uc_color_888888;
                    break;
            }
        }
        return resId;
    }

    /**
     * Only codes 1, 3 and 4 have names; any other code yields an empty string. So leg types 2 then
     * 1 would give the title "(-火车)".
     */
    private String getOrderTypeName(int orderType){
        String resultStr = "";
        switch (orderType){
            case 1:
                resultStr = "火车";
                break;
            case 3:
                resultStr = "飞机";
                break;
            case 4:
                resultStr = "汽车";
                break;
            default:
                break;
        }
        return resultStr;
    }

}
