/*
 * Stand-in for the banner widget library's adapter (not served by any registry): a RecyclerView
 * adapter over the banner's list; subclasses make the page views (createHolder) and fill them
 * (bindItem); a click on a page goes to the banner's OnBannerListener with its item and position.
 */
package com.velralio.lib.ui.view.banner.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.lib.ui.view.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<T> datas = new ArrayList<>();
    private OnBannerListener listener;

    public BannerAdapter(List<T> datas) {
        setDatas(datas);
    }

    public void setDatas(List<T> datas) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public T getData(int position) {
        return datas.get(position);
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    public abstract VH createHolder(ViewGroup parent, int viewType);

    public abstract void bindItem(VH holder, T data, int position, int size);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        final T data = datas.get(position);
        bindItem(holder, data, position, datas.size());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBannerClick(data, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
