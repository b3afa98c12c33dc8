package com.velralio.myelong.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velralio.myelong.adapter.InvoiceDelieverTypeSelectAdapter;
import com.velralio.myelong.entity.DelieverTypeInfo;

import java.util.List;

/**
 * The window listing the ways a paper invoice can be delivered; a tap reports the way and its position.
 */
public class InvoiceDelieverTypeSelectWindow extends PopupWindow {
    private final Context context;
    private final ListView listView;
    private InvoiceDelieverTypeSelectAdapter.OnSelectListener onSelectListener;

    public InvoiceDelieverTypeSelectWindow(Context context) {
        super(context);
        this.context = context;
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    public void setOnSelectListener(InvoiceDelieverTypeSelectAdapter.OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setData(List<DelieverTypeInfo> types, int selectedIndex) {
        InvoiceDelieverTypeSelectAdapter adapter = new InvoiceDelieverTypeSelectAdapter(context);
        adapter.setDelieverTypes(types);
        adapter.setSelectedIndex(selectedIndex);
        adapter.setOnSelectListener(onSelectListener);
        listView.setAdapter(adapter);
    }
}
