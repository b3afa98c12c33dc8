/*
 * Shows the invoice content options as a list in a dimmed popup anchored to the bottom of the
 * screen. The current selection is drawn in green, and the other items in the primary colour.
 * Tapping an item passes it to the callback and then closes the popup. The item list is fixed when
 * the window is constructed, and setSelectedType only re-colours the rows.
 */
package com.qualerel.android.module.invoice;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.ViewHolder;
import com.qualerel.widget.adapter.CommonAdapter;
import com.qualerel.widget.popupwindow.DimPopupWindow;

import java.util.ArrayList;

public class InvoiceContentWindow {

    private Context context = null;
    
    private ArrayList<InvoiceContentInfo> contentList = null;

    private LayoutInflater inflater = null;
    
    private InvoiceContentAdapter adapter = null;
    
    private BaseCallback<InvoiceContentInfo> callback = null;
    
    /**
     * Compared with each item's invoiceContentType to choose its text colour.
     */
    private String selectedType = null;
    
    private DimPopupWindow popupWindow = null;
    
    public InvoiceContentWindow(Context context, ArrayList<InvoiceContentInfo> contentList){
    	this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter = new InvoiceContentAdapter();
        this.contentList = contentList;
        initListView();
    }

    private void initListView() {
        // The list is 200dp high and aligned to the bottom of its parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DimenUtils.dp2px(context, 200f));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(context.getResources().getColor(R.color.main_white));
        listView.setLayoutParams(params);
        listView.setDivider(null);
        popupWindow = new DimPopupWindow(context);
        popupWindow.setContentView(listView);
        listView.setAdapter(adapter);
        
        // Items are set once here, so this window never reflects later changes to the caller's
        // list.
        adapter.setItems(contentList);
    }
    
    public void setSelectedType(String type){
    	selectedType = type;
    	// Forces a rebind so every row is re-coloured against the new type.
    	adapter.notifyDataSetChanged();
    }
 
    public boolean isShowing() {
        return popupWindow.isShowing();
    }
    
    private class InvoiceContentAdapter extends CommonAdapter<InvoiceContentInfo> {
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated only when no recycled view is supplied; otherwise the recycled
                // view is rebound below.
                convertView = inflater.inflate(
                        R.layout.invoice_filter_single_item,
                        parent, false);
            }
            final InvoiceContentInfo info = getItem(position);
            TextView contentView = ViewHolder.get(convertView, R.id.tv_content);
            contentView.setText(info.invoiceContent);
            // TextUtils.equals treats two nulls as equal, so with no selection an item whose type
            // is null is still highlighted, for example when both are null.
            contentView.setTextColor(context.getResources().getColor(TextUtils.equals(info.invoiceContentType,selectedType) ? R.color.main_green : R.color.main_primary));
            // The listener is set on every bind, so a recycled row reports the item now at its
            // position rather than the one it showed before.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The callback is optional, and the popup closes whether or not one is set.
                    if (callback != null) {
                        callback.onResult(info);
                    }
                    dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            return convertView;
        }
    }
    
    public void setCallback(BaseCallback<InvoiceContentInfo> callback){
    	this.callback = callback;
    }

    public void showAt(View v) {
        // Shown at the bottom of the window that holds v, with no offset.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismissWithAnimation();
    }
}
