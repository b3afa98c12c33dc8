/*
 * Wraps a row adapter and appends one extra position that holds a single LoadingFooter. Every
 * other position, type, bind and create call is forwarded to the wrapped adapter. The footer is
 * created once per wrapper and reused for every bind.
 */
package com.qualerel.rn.widget.loadcontrol;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 正常刷新和加载更多
 */
public class NormalAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView.Adapter adapter;
    private LoadingFooter footer;

    public NormalAdapterWrapper(RecyclerView.Adapter adapter, Context context) {
        this.adapter = adapter;
        footer = new LoadingFooter(context);
    }

    public LoadingFooter getFooter() {
        return footer;
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at the index equal to the wrapped count; with 10 rows it is position 10
        // of 11. Type 100000 marks it and must not clash with any type of the wrapped adapter.
        if (position == adapter.getItemCount()) {
            return 100000;
        }

        return adapter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == adapter.getItemCount()) {
            // Re-applying the stored state refreshes the footer's text and spinner whenever the
            // row is rebound.
            footer.setLoadingState(footer.getLoadingState());
        } else {
            adapter.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 100000) {
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            footer.setLayoutParams(layoutParams);

            // The same footer view backs every holder created for this type.
            return new RecyclerView.ViewHolder(footer) {
            };
        }

        return adapter.onCreateViewHolder(parent, viewType);
    }
}
