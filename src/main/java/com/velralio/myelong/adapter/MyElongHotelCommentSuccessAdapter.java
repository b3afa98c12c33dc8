/*
 * Backs the list of hotel, short-rent and ticket orders still awaiting a review, using the same
 * businessType mapping and convertView reuse as the pending-review list. Hotel rows (H and I) are
 * inner holders whose arrival text comes from formatArriveDate. SR rows use
 * CommentSuccessPendReviewRentHolder and T rows use CommentSuccessPendReviewTicketHolder; both get
 * the listener and the item again on every bind. Taps reach the PendingCommentClickListener given
 * at construction, and setComments copies items into the adapter's own list before notifying.
 */
package com.velralio.myelong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.myelong.R;
import com.velralio.myelong.entity.CommentHotelInfo;
import com.velralio.myelong.ui.viewholder.CommentSuccessPendReviewRentHolder;
import com.velralio.myelong.ui.viewholder.CommentSuccessPendReviewTicketHolder;
import com.velralio.myelong.utils.CalendarUtils;
import com.velralio.myelong.utils.MyElongUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyElongHotelCommentSuccessAdapter extends BaseAdapter {

    public enum CommentOrderTypeEnum {
        H,
        I,
        T,
        SR;

        /**
         * null gives I; a trimmed exact constant name gives that constant; any unknown name throws
         * inside valueOf and is mapped to H.
         */
        public static CommentOrderTypeEnum getOrderType(String typeName) {
            try {
                if (typeName != null) {
                    return Enum.valueOf(CommentOrderTypeEnum.class, typeName.trim());
                }
            } catch (Exception e) {
                return H;
            }
            return I;
        }
    }

    /**
     * The adapter keeps its own list; setComments copies references into it.
     */
    private List<CommentHotelInfo> comments = new ArrayList<CommentHotelInfo>();
    private Context context;
    private PendingCommentClickListener clickListener;

    /**
     * 构造方法
     *
     * @param context       上下文
     * @param clickListener 监听对象
     */
    public MyElongHotelCommentSuccessAdapter(Context context, PendingCommentClickListener clickListener) {
        super();
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return this.comments.size();
    }

    @Override
    public Object getItem(int position) {
        return this.comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentHotelInfo info = this.comments.get(position);

        if (info == null) {
            return null;
        }

        CommentOrderTypeEnum commentOrderTypeEnum = CommentOrderTypeEnum.getOrderType(info.businessType);
        switch (commentOrderTypeEnum) {
            case H:
                return createHotelView(position, convertView, info);
            case I:
                return createHotelView(position, convertView, info);
            case SR:
                return createRentView(convertView, info);
            case T:
                return createTicketView(convertView, info);
            default:
                return null;
        }
    }

    /**
     * 创建酒店的view
     */
    private View createHotelView(int position, View convertView, CommentHotelInfo info) {
        View hotelView;
        // Only a row of the matching class is reused; otherwise a new holder is inflated.
        if (convertView != null && convertView instanceof PendReviewHotelHolder) {
            hotelView = convertView;
        } else {
            hotelView = new PendReviewHotelHolder(this.context);
        }
        PendReviewHotelHolder holder = (PendReviewHotelHolder) hotelView;
        holder.setDataToView(info, position);
        return hotelView;
    }

    /**
     * 创建租房的view
     */
    private View createRentView(View convertView, CommentHotelInfo info) {
        View rentView;
        if (convertView != null && convertView instanceof CommentSuccessPendReviewRentHolder) {
            rentView = convertView;
        } else {
            rentView = new CommentSuccessPendReviewRentHolder(context);
        }
        CommentSuccessPendReviewRentHolder holder = (CommentSuccessPendReviewRentHolder) rentView;
        // The listener is set before bindData on every call, so new and recycled holders both
        // report to this adapter's listener.
        holder.setEventListener(this.clickListener);
        holder.bindData(info);
        return rentView;
    }

    /**
     * 创建商品票的view
     */
    private View createTicketView(View convertView, CommentHotelInfo info) {
        View ticketView;
        if (convertView != null && convertView instanceof CommentSuccessPendReviewTicketHolder) {
            ticketView = convertView;
        } else {
            ticketView = new CommentSuccessPendReviewTicketHolder(context);
        }
        CommentSuccessPendReviewTicketHolder holder = (CommentSuccessPendReviewTicketHolder) ticketView;
        holder.setEventListener(this.clickListener);
        holder.bindData(info);
        return ticketView;
    }

    /**
     * 格式化入住日期
     *
     * @param arriveDate 入住日期
     */
    private String formatArriveDate(Date arriveDate) {
        // Falls back to the empty string, so the check-in text is blank when formatting fails.
        String date = "";
        SimpleDateFormat sdf = MyElongUtils.getDateFormat("MM-dd");
        try {
            // Builds month-day, the weekday name in parentheses, then the check-in word, e.g.
            // "03-15(" + weekday + ")" + check-in word.
            date = sdf.format(arriveDate) + "(" + CalendarUtils.getWeekdayName(arriveDate) + ")" + "入住";
        } catch (Exception exception) {
            // Any exception is logged and swallowed rather than breaking the row.
            LogWriter.logException("MyElongHotelCommentSuccessAdapter", "", exception);
        }
        return date;
    }

    /**
     * 设置数据源
     */
    public void setComments(List<CommentHotelInfo> orderArrayList) {
        if (null == orderArrayList) {
            orderArrayList = new ArrayList<CommentHotelInfo>();
        }
        this.comments.clear();
        this.comments.addAll(orderArrayList);
        notifyDataSetChanged();
    }

    /**
     * 点评成功——待填写点评页面点击监听器
     */
    public interface PendingCommentClickListener {
        /**
         * 点击事件
         *
         * @param info 点评酒店信息
         */
        void onCommentClicked(CommentHotelInfo info);
    }

    public class PendReviewHotelHolder extends LinearLayout {

        /**
         * 酒店名称
         */
        public TextView hotelName;
        /**
         * 订单图标
         */
        public ImageView icon;

        /**
         * 房间类型
         */
        public TextView roomTypeText;

        /**
         * 入住日期
         */
        public TextView checkInText;
        /**
         * 我要点评按钮
         */
        public TextView toCommentButton;

        public PendReviewHotelHolder(Context context) {
            super(context);
            // Inflating with this as root attaches the item layout's children to this holder.
            LayoutInflater.from(context).inflate(R.layout.uc_hotel_comment_success_pending_review_item, this);
            initViews();
        }

        private void initViews() {
            hotelName = (TextView) findViewById(R.id.tv_pending_comment_hotel_name);
            icon = (ImageView) findViewById(R.id.iv_pending_comment_icon);
            roomTypeText = (TextView) findViewById(R.id.tv_pending_comment_hotel_room_type);
            checkInText = (TextView) findViewById(R.id.tv_pending_comment_hotel_in_date);
            toCommentButton = (TextView) findViewById(R.id.tv_pending_comment_hotel_to_comment);
        }

        /**
         * 添加数据到item
         */
        public void setDataToView(final CommentHotelInfo info, int position) {
            //国际酒店
            if ("I".equals(info.businessType)) {
                // International orders use the global hotel icon and a local-time prefix; all
                // others use the domestic hotel icon.
                icon.setImageResource(R.drawable.uc_global_hotel_order_icon);
                checkInText.setText("当地时间" + formatArriveDate(info.ArriveDate));
            } else {
                icon.setImageResource(R.drawable.uc_hotel_order_icon);
                checkInText.setText(formatArriveDate(info.ArriveDate));
            }
            hotelName.setText(info.HotelName);
            roomTypeText.setText(info.roomTypeName);

            // Replaced on each bind so a recycled row forwards the info it currently shows.
            toCommentButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (clickListener != null) {
                        clickListener.onCommentClicked(info);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }

            });

        }
    }
}
