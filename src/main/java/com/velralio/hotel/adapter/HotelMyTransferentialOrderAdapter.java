/*
 * Lists the user's hotel resale orders and handles each row's cancel, change-price and share
 * actions. getView binds one order per row and shows a button only when that order's action list
 * carries the matching action id. Sharing takes two steps. A share click stores the hotel id,
 * dates and description in adapter fields and reports the row position through ShareInfoListener.
 * A later call to setShareInfo stamps that hotel id on the share info and opens the ElongShare
 * dialog, which calls back getShareContent on this adapter. The context must be a
 * HotelMyTransferentialOrderActivity, because change price and sharing cast it to that type.
 */
package com.velralio.hotel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelMyTransferentialOrderActivity;
import com.velralio.hotel.activity.HotelTransferRoomFillinActivity;
import com.velralio.hotel.entity.HotelResaleOrderListResponse;
import com.velralio.hotel.entity.Share.HotelResponseShareInfo;
import com.velralio.hotel.entity.Share.ShareUrlText;
import com.velralio.hotel.share.ElongShare;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelShareUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the ShareListener handed to ElongShare, so the dialog pulls its content from
 * getShareContent.
 */
public class HotelMyTransferentialOrderAdapter extends BaseAdapter implements ElongShare.ShareListener {
    private Context context;
    /**
     * Backing rows, changed in place by updateOrders; getOrders hands out this same list, not a
     * copy.
     */
    List<HotelResaleOrderListResponse.ResaleOrderDetailResp> orders = new ArrayList<>();
    ShareInfoListener shareInfoListener;
    /**
     * The share fields below are filled by the most recent share click and read later by
     * getShareContent and showShareDialog; all rows share them, so the last row clicked wins.
     */
    private String shareTitle = "发现一个低价转让的酒店！";
    private String shareLinkPrefix = "https://d.share.example/a/LBZRFX?b=true&r=0101,";
    private String shareHotelId;
    private String shareArriveDate;
    private String shareLeaveDate;
    private String shareDesc = "";
    public OnCancelClickListener cancelClickListener;
    /**
     * Server share data set through setShareInfo; getShareContent uses it only when its hotel id
     * equals shareHotelId.
     */
    HotelResponseShareInfo shareInfo;
    public ElongShare share = null;

    public HotelMyTransferentialOrderAdapter(Context context, OnCancelClickListener cancelClickListener) {
        LayoutInflater.from(context);
        this.context = context;
        this.cancelClickListener = cancelClickListener;
    }

    @Override
    public int getCount() {
        if (orders != null)
            return orders.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (orders != null)
            return orders.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // df keeps two decimals for commission and income, df1 none for the resale price, e.g.
        // 123.456 shows as "123.46" and "123".
        DecimalFormat df = new DecimalFormat("0.00");
        final DecimalFormat df1 = new DecimalFormat("0");
        final HotelResaleOrderListResponse.ResaleOrderDetailResp resp = (HotelResaleOrderListResponse.ResaleOrderDetailResp) getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_mytransferentia_order_item, null);
            holder = new ViewHolder();
            holder.orderStateTv = (TextView) convertView.findViewById(R.id.hotel_mytrans_order_state_tv);
            holder.hotelNameTv = (TextView) convertView.findViewById(R.id.hotel_mytrans_hotelname_tv);
            holder.roomTypeTv = (TextView) convertView.findViewById(R.id.hotel_mytrans_roomTypeName_tv);
            holder.arriveDateTv = (TextView) convertView.findViewById(R.id.hotel_mytrans_ArriveDate_tv);
            holder.arriveWeekTv = (TextView) convertView.findViewById(R.id.hotel_mytrans_ArriveWeek_tv);
            holder.leaveDateTv = (TextView) convertView.findViewById(R.id.hotel_mytrans_LeaveDate_tv);
            holder.leaveWeekTv = (TextView) convertView.findViewById(R.id.hotel_mytrans_LeaveWeek_tv);
            holder.roomNightNumTv = (TextView) convertView.findViewById(R.id.hotel_mytrans_RoomNum_NightNum_tv);
            holder.resaleAmountTv = (TextView) convertView.findViewById(R.id.hotel_mytrans_ResaleAmount);
            holder.commissionTv = (TextView) convertView.findViewById(R.id.hotel_mytrans_CommisionAmount);
            holder.incomeTv = (TextView) convertView.findViewById(R.id.hotel_mytrans_Income_tv);
            holder.shareBtn = (Button) convertView.findViewById(R.id.hotel_mytrans_share);
            holder.changePriceBtn = (Button) convertView.findViewById(R.id.hotel_mytrans_change_price);
            holder.cancelBtn = (Button) convertView.findViewById(R.id.hotel_mytrans_cancel);
            holder.closeTimeTv = (TextView) convertView.findViewById(R.id.hotel_mytrans_close_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hide all three buttons before reading actions, because a recycled row would otherwise
        // keep the buttons of the order it showed before.
        holder.cancelBtn.setVisibility(View.GONE);
        holder.shareBtn.setVisibility(View.GONE);
        holder.changePriceBtn.setVisibility(View.GONE);
        if (resp != null && resp.getActions() != null) {
            for (int i = 0; i < resp.getActions().size(); i++) {
                // Id 15 shows the cancel button, 16 the share button and 17 the change-price
                // button, each labelled with the server's action name; other ids are ignored and a
                // repeated id leaves the last name.
                if (resp.getActions().get(i).getActionId() == 15) {
                    holder.cancelBtn.setVisibility(View.VISIBLE);
                    holder.cancelBtn.setText(resp.getActions().get(i).getActionName());
                }
                if (resp.getActions().get(i).getActionId() == 16) {
                    holder.shareBtn.setVisibility(View.VISIBLE);
                    holder.shareBtn.setText(resp.getActions().get(i).getActionName());
                }
                if (resp.getActions().get(i).getActionId() == 17) {
                    holder.changePriceBtn.setVisibility(View.VISIBLE);
                    holder.changePriceBtn.setText(resp.getActions().get(i).getActionName());
                }
            }
        }
        if (resp != null) {
            holder.orderStateTv.setText(resp.getResaleStatusDesc());
            // Color.parseColor throws on a malformed color string, so the status color must be a
            // valid hex value.
            holder.orderStateTv.setTextColor(Color.parseColor(resp.getResaleStatusColorHex()));
            holder.hotelNameTv.setText(resp.getMHotelName());
            holder.roomTypeTv.setText(resp.getRoomTypeName());
            holder.arriveDateTv.setText("入住 " + formatShortDate(resp.getArriveDate()));
            holder.arriveWeekTv.setText("(" + getWeekdayName(resp.getArriveDate()) + ")");
            holder.leaveDateTv.setText("离店 " + formatShortDate(resp.getLeaveDate()));
            holder.leaveWeekTv.setText("(" + getWeekdayName(resp.getLeaveDate()) + ")");

            // Nights then rooms, e.g. 2 nights and 1 room give "2晚1间".
            holder.roomNightNumTv.setText(resp.getNightNum() + "晚" + resp.getRoomNum() + "间");
            holder.resaleAmountTv.setText("转让价: ¥" + df1.format(resp.getResaleAmount()));
            holder.commissionTv.setText("佣金: -¥" + df.format(resp.getCommision()));
            holder.incomeTv.setText(" ¥" + df.format(resp.getIncome()));
            holder.closeTimeTv.setText(resp.getCloseResaleDateTip());
            // Listeners are set again on every bind so a recycled row captures this row's order
            // and position, not an old one.
            holder.shareBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    HotelProjecMarktTools.recordClickEvent(context, "transFerlistPage", "share");
                    shareHotelId = resp.getMHotelID();
                    // Full dates go into the share link, unlike the MM-dd dates shown in the row.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    shareArriveDate = dateFormat.format(resp.getArriveDate());
                    shareLeaveDate = dateFormat.format(resp.getLeaveDate());
                    shareDesc = resp.getMHotelName() + "，¥" + df1.format(resp.getResaleAmount()) + "转让，低价不容错过，戳一戳捡漏";
                    // Only the position is reported here; the dialog opens when setShareInfo is
                    // called after this click.
                    if (shareInfoListener != null)
                        shareInfoListener.onShareClick(position);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            holder.changePriceBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    HotelProjecMarktTools.recordClickEvent(context, "transFerlistPage", "changeprice");
                    // 代表可以调用申请单页面
                    startTransferFillin(resp);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            holder.cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    HotelProjecMarktTools.recordClickEvent(context, "transFerlistPage", "transfercancele");
                    // The order id goes to the listener given to the constructor; a null listener
                    // makes the click do nothing beyond the click record.
                    if (cancelClickListener != null)
                        cancelClickListener.onCancelClick(resp.getOrderId());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        return convertView;
    }

    /**
     * 获取星期几的名字
     */
    public static String getWeekdayName(Date date) {
        // Indexed Sunday first to match Calendar.DAY_OF_WEEK.
        final String dayNames[] = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cd = Calendar.getInstance();
        // A null date leaves the calendar at the current time, so the current weekday is returned.
        if (date != null)
            cd.setTime(date);
        // DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday, so a Wednesday gives 4 - 1 = 3 and
        // "周三".
        int index = cd.get(Calendar.DAY_OF_WEEK) - 1;
        if (index < 0)
            index = 0;
        return dayNames[index];
    }

    /**
     * Caches the row's views in the convertView tag so a recycled row skips findViewById.
     */
    class ViewHolder {
        public TextView orderStateTv;
        public TextView hotelNameTv;
        public TextView roomTypeTv;
        public TextView arriveDateTv;
        public TextView arriveWeekTv;
        public TextView leaveDateTv;
        public TextView leaveWeekTv;
        public TextView roomNightNumTv;
        public TextView resaleAmountTv;
        public TextView commissionTv;
        public TextView incomeTv;
        public TextView closeTimeTv;
        public Button shareBtn;
        public Button changePriceBtn;
        public Button cancelBtn;
    }

    @Override
    public String getShareContent(int shareType) {
        // Types 0, 1 and 3 get a ShareUrlText serialized to JSON, 2 and 4 get the description from
        // HotelShareUtils, and any other type gets an empty string.
        if (1 == shareType || 0 == shareType || 3 == shareType) {
            ShareUrlText shareContent = new ShareUrlText();
            // Server share data is used only when it belongs to the hotel last clicked;
            // setShareInfo stamps shareHotelId on it, so this holds unless that id is null.
            if (shareInfo != null && shareInfo.getHotelId() != null && shareInfo.getHotelId().equals(shareHotelId)) {
                shareContent = HotelShareUtils.buildShareTextInternal(shareInfo, shareType, null, false);
                // When the builder returns nothing, fall back to the same locally built link,
                // icon, description and title as the branch below.
                if (shareContent == null) {
                    shareContent = new ShareUrlText();
                    shareContent.link = shareLinkPrefix + shareArriveDate + "," + shareLeaveDate + "," + shareHotelId;
                    shareContent.drawbaleId = R.drawable.ih_shared_icon;
                    shareContent.desc = shareDesc;
                    shareContent.title = shareTitle;
                }
            } else {
                // The link is the prefix followed by arrive date, leave date and hotel id
                // separated by commas, e.g. arrive A, leave L and hotel H add "A,L,H".
                shareContent.link = shareLinkPrefix + shareArriveDate + "," + shareLeaveDate + "," + shareHotelId;
                shareContent.drawbaleId = R.drawable.ih_shared_icon;
                shareContent.desc = shareDesc;
                shareContent.title = shareTitle;

            }
            return JSON.toJSONString(shareContent);
        } else if (2 == shareType) {
            return HotelShareUtils.getShareDesc(shareInfo, shareType);
        } else if (4 == shareType) {
            return HotelShareUtils.getShareDesc(shareInfo, shareType);
        }
        return "";
    }

    public void setShareInfoListener(ShareInfoListener l) {
        shareInfoListener = l;
    }

    public interface ShareInfoListener {
        void onShareClick(int position);
    }

    public interface OnCancelClickListener {
        void onCancelClick(String orderNo);
    }

    public void updateOrders(final List<HotelResaleOrderListResponse.ResaleOrderDetailResp> orderList,
                             boolean isAdd) {

        // isAdd false clears the rows first, as for a refresh; true appends, as for the next page.
        if (isAdd == false)
            this.orders.clear();

        List<HotelResaleOrderListResponse.ResaleOrderDetailResp> tempOrderList = new ArrayList<>();
        // A null list counts as empty, so a null list with isAdd false just clears the rows.
        if (orderList == null)
            tempOrderList = new ArrayList<>();
        else
            tempOrderList = orderList;

        for (HotelResaleOrderListResponse.ResaleOrderDetailResp order : tempOrderList) {
            orders.add(order);
        }
        // Redraws the list with the new rows.
        this.notifyDataSetChanged();
    }

    /**
     * Call only after a share click, because it reads the hotel id, dates and description that
     * click stored.
     */
    public void setShareInfo(
            HotelResponseShareInfo shareInfo
    ) {
        this.shareInfo = shareInfo;
        if (this.shareInfo != null)
            this.shareInfo.setHotelId(shareHotelId);
        showShareDialog(shareTitle);
    }

    private void startTransferFillin(HotelResaleOrderListResponse.ResaleOrderDetailResp resp) {
        Intent intent = new Intent();
        intent.setClass(context, HotelTransferRoomFillinActivity.class);
        // intValue drops the fraction, e.g. a resale amount of 199.9 is passed as 199.
        intent.putExtra("input_price_text", resp.getResaleAmount().intValue());
        Bundle bundle = new Bundle();
        // Commission and income travel as Serializable values in a bundle, next to the integer
        // price extra.
        bundle.putSerializable("elong_price_text", resp.getCommision());
        bundle.putSerializable("actual_price_text", resp.getIncome());
        intent.putExtras(bundle);
        // Long.valueOf throws NumberFormatException when the order id is not a number.
        intent.putExtra("OrderNo", Long.valueOf(resp.getOrderId()));
        intent.putExtra("type", 2);
        ((HotelMyTransferentialOrderActivity) this.context).startActivityForResult(intent, 1);
    }

    private void showShareDialog(String shareTitle) {
        // Plain-text fallback content: the description directly followed by the same
        // comma-separated link that getShareContent builds.
        String shareContent = shareDesc + shareLinkPrefix + shareArriveDate + "," + shareLeaveDate + "," + shareHotelId;
        try {
            // The cast and the dialog setup sit in the try, so a context of the wrong type is
            // logged and no dialog appears.
            share = new ElongShare((Activity) context);
            share.setWeixinEnabled(true);
            share.setWeixinCircleEnabled(true);
            share.setShareListener(this);
            share.setSinaEnabled(false);
            share.setQQEnabled(true);
            // Qzone is offered only when server share info is present.
            if (shareInfo != null) {
                share.setQzoneEnabled(true);
            }
            share.showShare((HotelMyTransferentialOrderActivity) context, null, shareContent);
        } catch (Exception e) {
            LogWriter.logException("HotelMyTransferentialOrder", "", (Throwable) e);
        }
    }

    public static String formatShortDate(Date date) {
        // Month and day only, e.g. the fifth of March shows as "03-05"; the date must not be null.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
        return dateFormat.format(date);
    }

    /**
     * Returns the live list, so a caller's changes show up in the rows after the next redraw.
     */
    public List<HotelResaleOrderListResponse.ResaleOrderDetailResp> getOrders() {
        if (orders != null)
            return orders;
        return null;
    }
}
