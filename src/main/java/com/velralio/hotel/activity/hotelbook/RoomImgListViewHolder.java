/*
 * Holds one image row's views and turns a tap anywhere on the row into an onItemClick call
 * carrying the holder's position. The listener call is wrapped in NetworkBench instrumentation
 * enter and exit calls.
 */
package com.velralio.hotel.activity.hotelbook;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RoomImgListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView image;

    View line;

    OnRoomImgItemClickListener listener;

    public RoomImgListViewHolder(View view) {
        super(view);
        image = (ImageView) view.findViewById(R.id.toutu_img);
        line = view.findViewById(R.id.line);
        // The whole row view, not only the image, receives taps.
        view.setOnClickListener(this);
    }

    public void setListener(OnRoomImgItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener the tap is ignored, but the exit call still runs, keeping enter and
        // exit paired.
        if (null != listener)
            listener.onItemClick(v, getPosition());
        NBSActionInstrumentation.onClickEventExit();
    }

    public interface OnRoomImgItemClickListener {

        /**
         * 处理点击事件 *
         */
        void onItemClick(View v, int position);
    }

}
