package com.velralio.myelong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.myelong.R;
import com.velralio.myelong.entity.CommentHotelInfo;
import com.velralio.myelong.ui.viewholder.PendReviewTicketHolder;
import com.velralio.myelong.ui.viewholder.RecentOrderSpecialHouseViewHolder;
import com.velralio.myelong.utils.CalendarUtils;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 待点评订单项页面展示提供者
 */
public class MyElongHotelCommentAdapter extends BaseAdapter {

    public enum CommentOrderTypeEnum {
        H,
        I,
        T,
        SR;

        /**
         * Mapping: null gives I; a name equal to a constant after trimming gives that constant ("
         * SR " gives SR); any other string makes valueOf throw, which is caught and gives H ("X"
         * gives H).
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
     * Owned by the adapter; setComments copies elements into it, so later changes to the caller's
     * list are not seen.
     */
    private List<CommentHotelInfo> comments = new ArrayList<CommentHotelInfo>();
    private Context context;
    private PendingCommentClickListener clickListener;

    /**
     * 待点评的点击监听器
     */
    public interface PendingCommentClickListener {
        void onCommentClicked(CommentHotelInfo view);
    }

    /**
     * 构造方法
     *
     * @param context       上下文
     * @param clickListener 监听对象
     */
    public MyElongHotelCommentAdapter(Context context, PendingCommentClickListener clickListener) {
        super();
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * 获取数据源元素个数
     */
    @Override
    public int getCount() {
        return this.comments.size();
    }

    /**
     * 获取指定位置的数据源 元素
     */
    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    /**
     * 获取指定位置的数据源 元素的ID
     */
    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids are not stable across setComments calls.
        return position;
    }

    /**
     * 获取指定位置的 显示View
     */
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
                return createSpecialHouseView(position, convertView, info);
            case T:
                return createTicketView(position, convertView, info);
            default:
                return null;
        }
    }

    /**
     * 创建酒店的view
     */
    private View createHotelView(int position, View convertView, CommentHotelInfo info) {
        View hotelView;
        // The type check keeps a recycled row of another business type from being cast and reused.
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
     * 创建商品票的view
     */
    private View createTicketView(int position, View convertView, CommentHotelInfo info) {
        View ticketView;
        if (convertView != null && convertView instanceof PendReviewTicketHolder) {
            ticketView = convertView;
        } else {
            // The listener is given only at creation; reused rows keep it, which is the same
            // object because clickListener is set only in the constructor.
            ticketView = new PendReviewTicketHolder(this.context, this.clickListener);
        }
        ((PendReviewTicketHolder) ticketView).setDataToView(info, position);
        return ticketView;
    }

    /**
     * 创建短租专用的view
     */
    private View createSpecialHouseView(int position, View convertView, CommentHotelInfo info) {
        View specialHouseView;
        if (convertView != null && convertView instanceof RecentOrderSpecialHouseViewHolder) {
            specialHouseView = convertView;
        } else {
            specialHouseView = new RecentOrderSpecialHouseViewHolder(this.context);
        }
        RecentOrderSpecialHouseViewHolder holder = (RecentOrderSpecialHouseViewHolder) specialHouseView;
        // SR items must carry a non-null shortRentOrderInfo, as it is dereferenced here and for
        // the button below; -1 is passed as the position.
        holder.setDataAttachToView(info.shortRentOrderInfo, -1);
        // The status area is hidden, and the button is shown with a fixed review label and a
        // listener bound to this row's info.
        holder.setStatusVisibility(false);
        holder.setBtnLayoutVisibility(new CommentClickListener(info), info.shortRentOrderInfo.commentBttn, "去点评");
        return specialHouseView;
    }

    @NBSInstrumented
    private class CommentClickListener implements View.OnClickListener {
        private CommentHotelInfo info;

        public CommentClickListener(CommentHotelInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (clickListener != null) {
                clickListener.onCommentClicked(info);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * 设置数据源
     */
    public void setComments(List<CommentHotelInfo> orderArrayList) {
        if (null == orderArrayList) {
            orderArrayList = new ArrayList<CommentHotelInfo>();
        }
        // Cleared before refilling so the old items never remain alongside the new ones.
        this.comments.clear();
        this.comments.addAll(orderArrayList);
        notifyDataSetChanged();
    }

    /*
     *我要评论按钮数据绑定class
     */
    public class PendReviewHotelHolder extends LinearLayout {

        /*
         * 酒店名称
         */
        public TextView hotelName;
        /*
         * 订单图标
         */
        public ImageView icon;

        /*
         * 房间类型
         */
        public TextView roomTypeText;
        /*
         * 我要点评文字
         */
        public TextView toCommentText;
        /*
         * 我要点评图片
         */
        public ImageView toCommentIcon;

        /*
         * 供应商接口 订单类型
         */
        public TextView bizTypeText;

        /*
         * 入住时间
         */
        private TextView checkInText;

        /*
         * 入住日期周描述
         */
        private TextView checkInWeekText;

        /**
         * Inflating with this as the root attaches the layout's children under this LinearLayout
         * before the views are looked up.
         */
        public PendReviewHotelHolder(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.uc_hotel_comment_pending_review_item, this);
            initViews();
        }

        private void initViews() {
            hotelName = (TextView) findViewById(R.id.tv_pending_comment_hotel_name);
            icon = (ImageView) findViewById(R.id.iv_pending_comment_icon);
            roomTypeText = (TextView) findViewById(R.id.tv_pending_comment_hotel_room_type);
            toCommentText = (TextView) findViewById(R.id.tv_pending_comment_hotel_to_comment);
            toCommentIcon = (ImageView) findViewById(R.id.img_pending_comment_hotel_to_comment);
            bizTypeText = (TextView) findViewById(R.id.tv_biz_type_name);
            checkInText = (TextView) findViewById(R.id.tv_check_in_data);
            checkInWeekText = (TextView) findViewById(R.id.tv_check_in_data_of_week);
            TextView checkOutText = (TextView) findViewById(R.id.tv_check_out_data);
            TextView checkOutWeekText = (TextView) findViewById(R.id.tv_check_out_data_of_week);
            TextView totalNightText = (TextView) findViewById(R.id.tv_total_night);
        }

        /**
         * 添加数据到item
         */
        public void setDataToView(final CommentHotelInfo info, int position) {
            //库表国际字段
            if ("I".equals(info.businessType)) {
                // International ("I") orders get a local-time prefix; both branches format the
                // arrival date as month-day, e.g. 03-15.
                checkInText.setText("当地时间" + MyElongUtils.getDateFormat("MM-dd").format(info.ArriveDate));
            } else {
                checkInText.setText(MyElongUtils.getDateFormat("MM-dd").format(info.ArriveDate));
            }
            bizTypeText.setText("酒店");
            icon.setImageResource(R.drawable.uc_recent_order_hotel_icon);
            hotelName.setText(info.HotelName);
            // Weekday name in full-width parentheses, followed by the check-in word.
            checkInWeekText.setText("（" + CalendarUtils.getWeekdayName(info.ArriveDate) + "）入住");//入住周
            roomTypeText.setText(info.roomTypeName);

            //待评点击事件
            toCommentText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (clickListener != null) {
                        clickListener.onCommentClicked(info);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            //显示点评按钮图片,如果提供了图片url，则进行图片的显示
            if (StringUtils.isNotBlank(info.actionIcon)) {
                ImageLoader.getInstance().displayImage(info.actionIcon, toCommentIcon);
                toCommentIcon.setVisibility(View.VISIBLE);
            } else {
                toCommentIcon.setVisibility(View.GONE);
            }
        }
    }
}
