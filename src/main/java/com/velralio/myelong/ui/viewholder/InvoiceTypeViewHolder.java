package com.velralio.myelong.ui.viewholder;

import android.content.Context;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.velralio.myelong.entity.others.InvoiceModeInfo;

/**
 * One invoice type of the invoice page's type row, checked when it is the selected one.
 */
public class InvoiceTypeViewHolder extends LinearLayout {
    private final CheckedTextView nameTv;

    public InvoiceTypeViewHolder(Context context) {
        super(context);
        nameTv = new CheckedTextView(context);
        addView(nameTv);
    }

    /** selectedIndex is the list's selected position; the row is checked when its mode is that one. */
    public void setDataToView(InvoiceModeInfo mode, int selectedIndex) {
        nameTv.setText(mode == null ? "" : mode.invoiceModeName);
        nameTv.setChecked(mode != null && mode.index == selectedIndex);
    }
}
