/*
 * Feeds an adapter-backed list with one row per sub-order, showing a title and an amount. getView
 * reuses rows through a ViewHolder kept in the view's tag, and bind fills it. An empty sub-order
 * title falls back to one of two fixed labels in SubOrderDetail.SUBJECTBODY, chosen by sub-order
 * type, and the amount is formatted and suffixed with 元.
 */
package com.velralio.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.payment.entity.SubOrderDetail;
import com.velralio.payment.utils.PaymentUtil;

import java.util.List;

public class PaymentDetailAdapter extends BaseAdapter {

    private Context context;

    private List<SubOrderDetail> subOrderDetails;

    public PaymentDetailAdapter() {
    }

    public PaymentDetailAdapter(Context context, List<SubOrderDetail> subOrderDetails) {
        this.context = context;
        this.subOrderDetails = subOrderDetails;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the no-argument constructor yields an adapter with no
        // rows.
        return subOrderDetails == null ? 0 : subOrderDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return subOrderDetails.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null){
            // Inflated with no parent, so layout params on the XML root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.pm_payment_detail_item,null);

            holder = new ViewHolder(convertView);

            // The tag carries the holder so a recycled convertView skips the findViewById lookups.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(subOrderDetails.get(position));

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    class ViewHolder{

        TextView titleText;

        TextView priceText;

        public ViewHolder(View convertView) {
            titleText = convertView.findViewById(R.id.payment_detail_item_title);
            priceText = convertView.findViewById(R.id.payment_detail_item_price);
        }

        public void bind(SubOrderDetail subOrderDetail) {


            if (PaymentUtil.isEmpty((Object) subOrderDetail.getSubOrderTitle())){

                // Type 2 takes the second label; every other type, unknown ones included, takes
                // the first.
                if (subOrderDetail.getSubOrderType() == 2){
                    titleText.setText(SubOrderDetail.SUBJECTBODY[1]);
                }else {
                    titleText.setText(SubOrderDetail.SUBJECTBODY[0]);
                }
            }else {
                titleText.setText(subOrderDetail.getSubOrderTitle());
            }

            // formatAmount output gets the currency suffix appended here, not in the utility.
            priceText.setText(PaymentUtil.formatAmount(subOrderDetail.getSubOrderAmount()) + "元");

        }
    }
}
