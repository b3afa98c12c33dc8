/*
 * Holds one row view and its template. bind makes a click on the whole row report the bound item
 * to the listener, then lets the template fill the view.
 */
package com.velralio.lib.ui.view.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private BaseRecycleViewAdapter.ItemViewTemplate<T> itemViewTemplate;

    private BaseRecycleViewAdapter.OnItemClickListener<T> itemClickListener;

    public BaseViewHolder(View itemView, BaseRecycleViewAdapter.ItemViewTemplate itemViewTemplate) {
        super(itemView);
        this.itemViewTemplate = itemViewTemplate;
    }

    public void bind(final T item, int position) {
        // Holders made without a template, which the adapter builds for unknown view types, get
        // neither a click handler nor binding.
        if (itemViewTemplate != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The field is read at click time, so a listener set after binding still
                    // applies.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            itemViewTemplate.bind(itemView, item, position);
        }
    }

    public void setOnItemClickListener(BaseRecycleViewAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
