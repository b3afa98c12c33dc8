/*
 * Shows child age options as tappable items in a RecyclerView and keeps the choice in the selected
 * flag of each AgeModel. A click rewrites those flags, stores the chosen index, reports the chosen
 * model through the callback and redraws every row.
 */
package com.velralio.hotel.dialogutil;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 儿童年龄列表
 */
class SelectChildrenAgeAdapter extends RecyclerView.Adapter<AgeViewHolder> {

    List<AgeModel> ages = new ArrayList<>();

    /**
     * Index of the last chosen age. It starts at 0 and is set only by clicks, not by setAges.
     */
    int selectedPosition = 0;
    SelectAgeCallBack selectCallback;

    @Override
    public int getItemCount() {
        return ages == null ? 0 : ages.size();
    }

    public void setSelectCallback(SelectAgeCallBack selectCallback) {
        this.selectCallback = selectCallback;
    }

    @Override
    public AgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ih_children_age_layout, null);
        return new AgeViewHolder(itemView);
    }

    /**
     * Stores the list by reference without redrawing, so the view shows it only after a later
     * notify call.
     */
    public void setAges(List<AgeModel> ages) {
        this.ages = ages;
    }

    @Override
    public void onBindViewHolder(final AgeViewHolder holder, final int position) {
        final AgeModel ageModel = ages.get(position);
        holder.ageText.setText(ageModel.ageName);
        // Selected rows get the filled main-color background with white text, and other rows get a
        // white background with dark gray text.
        if (ageModel.selected) {
            holder.ageContainer.setBackground(holder.ageContainer.getContext().getResources().getDrawable(R.drawable.ih_bg_maincolor_32px));
            holder.ageText.setTextColor(holder.ageContainer.getContext().getResources().getColor(R.color.white));
        } else {
            holder.ageContainer.setBackground(holder.ageContainer.getContext().getResources().getDrawable(R.drawable.ih_bg_ffffff_32px));
            holder.ageText.setTextColor(Color.parseColor("#333333"));
        }
        // The listener keeps the position from this bind. Every click calls notifyDataSetChanged,
        // which rebinds all rows, so the kept positions stay current.
        holder.ageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!ageModel.selected){
                    clearSelection();
                    ageModel.selected = true;
                    selectedPosition = position;
                } else {
                    // deselecting falls back to the first entry
                    clearSelection();
                    // The list is not empty here, because the click came from one of its rows.
                    ages.get(0).selected = true;
                    selectedPosition = 0;
                }
                if (selectCallback!=null){
                    selectCallback.onAgeSelected(ages.get(selectedPosition));
                }

                // A full refresh is needed so that the row which lost its selection is redrawn
                // too.
                notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void clearSelection() {
        for (AgeModel temp : ages) {
            temp.selected = false;
        }
    }
}
