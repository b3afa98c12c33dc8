package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.hotel.entity.ScRightDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class SeasonCardRecyAdapter extends RecyclerView.Adapter<SeasonCardRecyAdapter.RightHolder> {

    static class RightHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        RightHolder(TextView view) {
            super(view);
            textView = view;
        }
    }

    private final Context context;
    private final List<ScRightDetailsBean> rights;

    public SeasonCardRecyAdapter(Context context, List<ScRightDetailsBean> rights) {
        this.context = context;
        this.rights = rights == null ? new ArrayList<ScRightDetailsBean>() : rights;
    }

    @Override
    public RightHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RightHolder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(RightHolder holder, int position) {
        ScRightDetailsBean right = rights.get(position);
        holder.textView.setText(right.rightDesc == null ? right.rightName : right.rightName + "\n" + right.rightDesc);
    }

    @Override
    public int getItemCount() {
        return rights.size();
    }
}
