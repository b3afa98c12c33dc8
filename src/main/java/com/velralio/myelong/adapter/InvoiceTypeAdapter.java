/*
 * Shows invoice modes in a list and passes the selected index to each row, so the row itself
 * decides whether it looks selected. Modes and the selection are set together through
 * setInvoiceModes, or the selection alone through setSelectedIndex, and both refresh the list.
 */
package com.velralio.myelong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velralio.myelong.entity.others.InvoiceModeInfo;
import com.velralio.myelong.ui.viewholder.InvoiceTypeViewHolder;
import com.velralio.myelong.utils.MyElongUtils;

import java.util.ArrayList;
import java.util.List;

public class InvoiceTypeAdapter extends BaseAdapter {
    /**
     * Public and mutable, so outside code can change it; such changes show only after a refresh.
     */
    public List<InvoiceModeInfo> invoiceModes;
    private Context context;
    private int selectedIndex;

    public InvoiceTypeAdapter(Context ctx) {
        invoiceModes = new ArrayList<InvoiceModeInfo>();
        context = ctx;
    }

    public void setInvoiceModes(List<InvoiceModeInfo> modes, int selectedIndex) {
        // A null or empty list is ignored entirely, which keeps both the previous modes and the
        // previous selection.
        if (MyElongUtils.isListEmpty(modes)) {
            return;
        }
        invoiceModes.clear();
        invoiceModes.addAll(modes);
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return invoiceModes.size();
    }

    @Override
    public InvoiceModeInfo getItem(int position) {
        // Returns null past the end instead of throwing, e.g. position 3 with three modes gives
        // null.
        if (position < invoiceModes.size()) {
            return invoiceModes.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvoiceModeInfo invoiceMode = invoiceModes.get(position);
        if (null == convertView || !(convertView instanceof InvoiceTypeViewHolder)) {
            convertView = new InvoiceTypeViewHolder(context);
        }
        InvoiceTypeViewHolder holder = (InvoiceTypeViewHolder) convertView;
        // The whole selected index is passed instead of a boolean; the holder compares it itself.
        holder.setDataToView(invoiceMode, selectedIndex);
        return convertView;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
}
