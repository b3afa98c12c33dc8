package com.velralio.hotel.dialogutil;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;

class AgeViewHolder extends RecyclerView.ViewHolder {

    final View ageContainer;
    final TextView ageText;

    AgeViewHolder(View itemView) {
        super(itemView);
        ageContainer = itemView.findViewById(R.id.ih_children_age_container);
        ageText = (TextView) itemView.findViewById(R.id.ih_children_age_text);
    }
}
