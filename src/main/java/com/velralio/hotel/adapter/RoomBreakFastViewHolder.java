package com.velralio.hotel.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;

/** One day's column of the meal table: the date, the breakfast, lunch and dinner rows and their dividers. */
class RoomBreakFastViewHolder extends RecyclerView.ViewHolder {
    View itemLayout;
    TextView dateView;
    View mealLayout;
    TextView breakfastView;
    View breakfastDivider;
    TextView lunchView;
    View lunchDivider;
    TextView dinnerView;
    View columnDivider;
    View moreHintView;

    RoomBreakFastViewHolder(View view) {
        super(view);
        itemLayout = view.findViewById(R.id.ih_meal_item_layout);
        dateView = (TextView) view.findViewById(R.id.ih_meal_date);
        mealLayout = view.findViewById(R.id.ih_meal_layout);
        breakfastView = (TextView) view.findViewById(R.id.ih_meal_breakfast);
        breakfastDivider = view.findViewById(R.id.ih_meal_breakfast_divider);
        lunchView = (TextView) view.findViewById(R.id.ih_meal_lunch);
        lunchDivider = view.findViewById(R.id.ih_meal_lunch_divider);
        dinnerView = (TextView) view.findViewById(R.id.ih_meal_dinner);
        columnDivider = view.findViewById(R.id.ih_meal_column_divider);
        moreHintView = view.findViewById(R.id.ih_meal_more_hint);
    }
}
