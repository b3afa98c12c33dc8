/*
 * Always shows the same three VIP benefit rows, each with a fixed icon, title and description
 * written in the code rather than read from data. onCreateViewHolder inflates one item layout into
 * a MyViewHolder, and onBindViewHolder passes the position to that holder, which picks the content
 * by index.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;

public class  VipEquityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    public VipEquityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout_width and layout_height attributes on the
        // item's root are not applied.
        View view = View.inflate(context, R.layout.ih_hotel_vip_equity_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count of three matches the three cases in bind. A larger count would bind rows 3 and
        // up with no content set.
        return 3;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView descView;
        private ImageView iconView;

        public MyViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_vip_equity_title);
            descView = view.findViewById(R.id.tv_common_vip_equity_desc);
            iconView = view.findViewById(R.id.iv_icon);
        }

        /**
         * Positions 0, 1 and 2 each set the icon, title and description. Any other position leaves
         * the views as inflated.
         */
        public void bind(int position) {
            if (position == 0) {
                iconView.setImageResource(R.drawable.ih_late_check_out);
                titleView.setText("延迟退房");
                descView.setText("享有延迟至14点退房的特权");
            } else if (position == 1) {
                iconView.setImageResource(R.drawable.ih_usher_fruit);
                titleView.setText("迎宾水果");
                descView.setText("入住酒店获赠迎宾水果");
            } else if (position == 2) {
                iconView.setImageResource(R.drawable.ih_welcome_drink);
                titleView.setText("欢迎饮品");
                descView.setText("入住酒店获赠欢迎饮品");
            }
        }
    }
}
