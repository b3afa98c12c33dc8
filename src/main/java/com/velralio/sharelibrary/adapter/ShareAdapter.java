/*
 * Binds a list of maps to inflated grid cells: each map holds a display string under "name" and a
 * drawable resource id under "icon". Taps on a cell's icon go to one registered listener as the
 * item's position. The list is kept by reference, so changes to it show only after the
 * RecyclerView rebinds.
 */
package com.velralio.sharelibrary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.sharelibrary.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {

    /**
     * Must not be null, because getItemCount calls size() on it.
     */
    private List<HashMap<String, Object>> shareItems;
    private ShareAdapter.OnItemClickListener itemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;

        public ViewHolder(final View root) {
            super(root);
            this.icon = (ImageView) root.findViewById(R.id.share_list_item_icon);
            this.title = (TextView) root.findViewById(R.id.share_list_item_textview);
        }
    }

    public ShareAdapter(List<HashMap<String, Object>> shareItems) {
        this.shareItems = shareItems;
    }

    @Override
    public int getItemCount() {
        return this.shareItems.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A missing or wrongly typed "name" or "icon" entry throws here. The icon value is unboxed
        // to int.
        HashMap<String, Object> item = this.shareItems.get(position);
        holder.title.setText((String) item.get("name"));
        holder.icon.setImageResource((Integer) item.get("icon"));
        // Only the icon reacts to taps, not the title or the rest of the cell. The position
        // captured at bind time is reported. A tap before setOnItemClickListener has been called
        // throws NullPointerException.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                itemClickListener.onItemClick(position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.elongshare_list_item, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(ShareAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

    }
}
