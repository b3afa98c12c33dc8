/*
 * Shows a list of hotel orders with their refund progress. Orders of type 12 are drawn by
 * RecentOrderSpecialHouseViewHolder; all others by the inner MyElongRefundHolder.
 * MyElongRefundHolder is itself the row view. It fills in the stay dates, weekdays, paid, refunded
 * and reduced amounts, and the refund status taken from the order's refund trace info. Tapping the
 * progress tip opens the refund detail screen for that order.
 */
package com.velralio.myelong.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.myelong.R;
import com.velralio.myelong.entity.RefundOrderOperationTraceInfo;
import com.velralio.myelong.entity.others.HotelOrderEntity;
import com.velralio.myelong.ui.viewholder.RecentOrderSpecialHouseViewHolder;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.StringUtils;
import com.velralio.utils.MVTTools;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class MyElongRefundOrderAdapter extends BaseAdapter {

    public Context context;

    /**
     * Held by reference, not copied, so refreshOrders changes the caller's list as well.
     */
    private List<HotelOrderEntity> orders;

    public MyElongRefundOrderAdapter(Context context, List<HotelOrderEntity> orders) {
        super();
        this.context = context;
        this.orders = orders;
    }

    /**
     * With append false the list is emptied before data is added, so a reload replaces every row;
     * with append true, new pages go after the old ones. data must not be null, because
     * List.addAll throws on null.
     */
    public void refreshOrders(List<HotelOrderEntity> data, boolean append) {
        if (!append) {
            orders.clear();
        }
        orders.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HotelOrderEntity model;
        model = orders.get(i);

        // A row's view type is chosen per item, so one list can mix both kinds of row.
        if (model.getOrderType() != 12) // 12: special-house order
        {
            MyElongRefundHolder itemView = null;
            // A recycled view is reused only if it is already the right kind; a view of the other
            // kind is dropped and a new one is built.
            if (view != null && view instanceof MyElongRefundHolder) {
                itemView = (MyElongRefundHolder) view;
            } else {
                itemView = new MyElongRefundHolder();
            }
            itemView.bindOrder(model);

            return itemView;
        } else {
            RecentOrderSpecialHouseViewHolder recentOrderSpecialHouseViewHolder = null;
            if (view != null && view instanceof RecentOrderSpecialHouseViewHolder) {
                recentOrderSpecialHouseViewHolder = (RecentOrderSpecialHouseViewHolder) view;
            } else {
                recentOrderSpecialHouseViewHolder = new RecentOrderSpecialHouseViewHolder(context);
            }

            // Only the order's short-rent info is passed on; no other order field reaches this
            // row.
            recentOrderSpecialHouseViewHolder.setDataAttachToView(model.recentOrderShortRentRespOrderInfo);

            return recentOrderSpecialHouseViewHolder;
        }

    }

    /**
     * The row view and the holder are one object, which is why getView can test for reuse with
     * instanceof instead of a tag.
     */
    public class MyElongRefundHolder extends LinearLayout {
        TextView progressTitle;

        TextView hotelName;

        TextView inTime;

        TextView outTime;

        TextView inWeek;

        TextView outWeek;

        TextView totalAmountTip;

        TextView totalAmount;

        TextView refundAmountTip;

        TextView reduceAmount;

        TextView refundAmount;

        TextView progressTip;

        LinearLayout refundButtonLayout;

        LinearLayout reduceLayout;

        public MyElongRefundHolder() {
            super(MyElongRefundOrderAdapter.this.context);
            // The layout is inflated into this LinearLayout, so bindViews can look up children
            // straight away.
            View.inflate(MyElongRefundOrderAdapter.this.context, R.layout.uc_myelong_list_refund_order_item, this);
            bindViews();
        }

        private void bindViews() {
            progressTitle = (TextView) findViewById(R.id.tv_refund_progress_title);
            hotelName = (TextView) findViewById(R.id.tv_refund_hotel_name);
            inTime = (TextView) findViewById(R.id.tv_refund_in_time);
            outTime = (TextView) findViewById(R.id.tv_refund_out_time);
            inWeek = (TextView) findViewById(R.id.tv_refund_in_week);
            outWeek = (TextView) findViewById(R.id.tv_refund_out_week);
            totalAmountTip = (TextView) findViewById(R.id.tv_refund_order_total_ammount_tip);
            totalAmount = (TextView) findViewById(R.id.tv_refund_order_total_ammount);
            refundAmountTip = (TextView) findViewById(R.id.tv_refund_order_refund_ammount_tip);
            reduceAmount = (TextView) findViewById(R.id.tv_refund_order_reduce_ammount);
            refundAmount = (TextView) findViewById(R.id.tv_refund_order_refund_ammount);
            progressTip = (TextView) findViewById(R.id.tv_refund_progress_tip);
            refundButtonLayout = (LinearLayout) findViewById(R.id.ll_refund_btn_layout);
            reduceLayout = (LinearLayout) findViewById(R.id.ll_reduce_layout);
        }

        /**
         * Every field is set on each call, including visibility and the click listener, because
         * the view may be recycled from another order.
         */
        public void bindOrder(final HotelOrderEntity order) {
            RefundOrderOperationTraceInfo refundOrderOperationTraceInfo = order.getRefundOrderOperationTraceInfo();
            // When there is no trace info, the fields are cleared and the click listener removed,
            // so a reused view shows nothing of the order it showed before.
            if (refundOrderOperationTraceInfo == null) {
                progressTitle.setText("");
                hotelName.setText(order.getHotelName());
                inTime.setText("");
                outTime.setText("");
                inWeek.setText("");
                outWeek.setText("");
                totalAmountTip.setText("");
                totalAmount.setText("");
                refundAmountTip.setText("");
                reduceAmount.setText("");
                refundAmount.setText("");
                progressTip.setText("");
                progressTip.setOnClickListener(null);
                reduceLayout.setVisibility(View.GONE);
                refundButtonLayout.setVisibility(View.GONE);
                return;
            }

            // Only the part of the status text after the first full-width colon is shown.
            progressTitle.setText(extractStatusText(refundOrderOperationTraceInfo.getRefundStatusDesc()));
            hotelName.setText(order.getHotelName());

            String inStr = order.getArriveDate();
            String outStr = order.getLeaveDate();

            String inTimeStr = MyElongUtils.formatDateFromString("MM-dd", inStr);
            String outTimeStr = MyElongUtils.formatDateFromString("MM-dd", outStr);

            inTime.setText(inTimeStr);
            outTime.setText(outTimeStr);

            // The arrive date is reformatted to yyyy-MM-dd and parsed back to a Date, only to find
            // its weekday, which is shown in parentheses.
            String inWeekStr = MyElongUtils.formatDateFromString("yyyy-MM-dd", order.getArriveDate());
            Date inWeekDate = MyElongUtils.parseDate(inWeekStr);
            this.inWeek.setText("(" + MyElongUtils.getWeekday(inWeekDate) + ")");
            String outWeekStr = MyElongUtils.formatDateFromString("yyyy-MM-dd", order.getLeaveDate());
            Date outWeekDate = MyElongUtils.parseDate(outWeekStr);
            this.outWeek.setText("(" + MyElongUtils.getWeekday(outWeekDate) + ")");
            // The three labels are switched together, so a recycled row never mixes wording from
            // the two cases.
            if (refundOrderOperationTraceInfo.isIsVouch()) // 是担保单
            {
                totalAmountTip.setText(getResources().getString(R.string.uc_refund_warrant_ammount));
                refundAmountTip.setText(getResources().getString(R.string.uc_refund_thaw_ammount));
                progressTip.setText(getResources().getString(R.string.uc_refund_thaw_progress));
            } else {
                totalAmountTip.setText(getResources().getString(R.string.uc_refund_order_total_ammount));
                refundAmountTip.setText(getResources().getString(R.string.uc_refund_refund_ammount));
                progressTip.setText(getResources().getString(R.string.uc_refund_refund_progress));
            }

            // Always two decimals with at least one integer digit: 50 shows as "50.00" and 0.5 as
            // "0.50".
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            totalAmount.setText("¥" + decimalFormat.format(MyElongUtils.getDouble(order.getPayAmount(), 0.0, 2)));
            refundAmount.setText("¥" + decimalFormat.format(MyElongUtils.getDouble(order.getRefundAmount(), 0.0, 2)));
            // The reduction is the converted pay amount minus the converted refund amount. For
            // example, 300 and 250 give a diff of 50, shown as "-¥50.00".
            double diff = MyElongUtils.getDouble(order.getPayAmount(), 0.0, 2)
                    - MyElongUtils.getDouble(order.getRefundAmount(), 0.0, 2);
            // With no reduction the whole reduction row is hidden rather than showing "-¥0.00".
            if (diff == 0) {
                reduceLayout.setVisibility(View.GONE);
            } else {
                reduceAmount.setText("-" + "¥" + decimalFormat.format(diff));
                reduceLayout.setVisibility(View.VISIBLE);
            }

            // The button row is shown only when the trace group list exists and has at least one
            // entry.
            if (refundOrderOperationTraceInfo.getRefundOperationTraceGroupList() == null) {
                refundButtonLayout.setVisibility(View.GONE);
            } else if (refundOrderOperationTraceInfo.getRefundOperationTraceGroupList().size() > 0) {
                refundButtonLayout.setVisibility(View.VISIBLE);
            } else {
                refundButtonLayout.setVisibility(View.GONE);
            }

            // The listener captures this call's order, so rebinding a recycled row replaces it
            // with one for the new order.
            progressTip.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    String orderId = order.getOrderNo() + "";
                    if (!TextUtils.isEmpty(orderId)) {
                        try {
                            // The intent is built from the route config's package and action for
                            // the refund detail screen; the order number is passed as the
                            // "orderId" string extra.
                            Intent intent = Mantis.createIntent(context, RouteConfig.HotelRefundDetailActivity.getPackageName(), RouteConfig.HotelRefundDetailActivity.getAction());
                            intent.putExtra("orderId", orderId);
                            context.startActivity(intent);
                            MVTTools.recordClickEvent("refundandtransferPage", "transfer");
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        /**
         * Returns the part of the status text after the full-width colon, or the whole text if there is none.
         */
        private String extractStatusText(String str) {
            if (StringUtils.isBlank(str)) {
                return "";
            }

            int index = -1;

            // For example, "Status：Refunded" gives index 6 and returns "Refunded"; with no
            // full-width colon, index stays -1 and substring(0) returns the whole text.
            if (str.contains("：")) {
                index = str.indexOf("：");
            }

            return str.substring(index + 1);
        }

    }

}
