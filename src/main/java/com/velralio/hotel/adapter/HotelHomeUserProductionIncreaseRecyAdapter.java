package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.hotel.entity.LuckyBagList;

import java.util.ArrayList;
import java.util.List;

public class HotelHomeUserProductionIncreaseRecyAdapter extends RecyclerView.Adapter<HotelHomeUserProductionIncreaseRecyAdapter.TaskHolder> {

    public interface onSureClickInterface {
        void onSureClick(int position);
    }

    static class TaskHolder extends RecyclerView.ViewHolder {
        final Button receiveButton;

        TaskHolder(Button view) {
            super(view);
            receiveButton = view;
        }
    }

    private final Context context;
    private List<LuckyBagList> luckyBags;
    private onSureClickInterface sureClickListener;

    public HotelHomeUserProductionIncreaseRecyAdapter(Context context, List<LuckyBagList> luckyBags) {
        this.context = context;
        setData(luckyBags);
    }

    public void setData(List<LuckyBagList> luckyBags) {
        this.luckyBags = luckyBags == null ? new ArrayList<LuckyBagList>() : luckyBags;
    }

    public void setOnSureClickListener(onSureClickInterface listener) {
        this.sureClickListener = listener;
    }

    @Override
    public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskHolder(new Button(context));
    }

    @Override
    public void onBindViewHolder(final TaskHolder holder, int position) {
        holder.receiveButton.setText("\u9886\u53d6");
        holder.receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureClickListener != null) {
                    sureClickListener.onSureClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return luckyBags.size();
    }
}
