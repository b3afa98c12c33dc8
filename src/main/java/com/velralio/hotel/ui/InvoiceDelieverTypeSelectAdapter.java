package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.tchotel.hotelorderfill.invoice.entity.DelieverTypeInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of invoice delivery ways. Tapping an enabled row reports it; the check mark
 * follows setSelectedIndex only. Type 3 is free mailing with its tip, the others show their fee.
 */
public class InvoiceDelieverTypeSelectAdapter extends BaseAdapter {
    private final Context context;
    private List<DelieverTypeInfo> delieverTypes = new ArrayList<>();
    private int selectedIndex = -1;
    private OnSelectListener listener;

    public interface OnSelectListener {
        void onSelect(DelieverTypeInfo info, int position);
    }

    public InvoiceDelieverTypeSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return delieverTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return delieverTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DelieverTypeInfo info = delieverTypes.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.uc_layout_invoice_deliever_type_select_item, parent, false);
        }
        TextView descView = (TextView) convertView.findViewById(R.id.tv_desc);
        ((CheckedTextView) convertView.findViewById(R.id.ctv_selected_state)).setChecked(position == selectedIndex);
        descView.setText(info.delieverType == 3 ? "免费邮寄（" + info.tip + "）" : "普通快递（" + info.feeDesc + "）");
        descView.setTextColor(Color.parseColor(info.enabled ? "#333333" : "#b2b2b2"));
        convertView.findViewById(R.id.select_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null && info.enabled) {
                    listener.onSelect(info, position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return convertView;
    }

    public void setDelieverTypes(List<DelieverTypeInfo> delieverTypes) {
        this.delieverTypes = delieverTypes == null ? new ArrayList<DelieverTypeInfo>() : delieverTypes;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
