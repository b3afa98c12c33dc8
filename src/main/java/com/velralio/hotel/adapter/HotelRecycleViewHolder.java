/*
 * Forwards a row's click to a position-based callback: the holder is the row's OnClickListener and
 * passes the clicked view plus the holder's current position. The dispatch is wrapped in the
 * instrumentation library's enter and exit hooks.
 */
package com.velralio.hotel.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HotelRecycleViewHolder extends RecyclerView.ViewHolder implements
		View.OnClickListener {
	private OnRecycleViewItemClickListener clickListener;

	/**
	 * Receives the clicked view and the position the holder reports at the moment of the click.
	 */
	public interface OnRecycleViewItemClickListener {
		 void onItemClick(View v, int position);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener the click is dropped, but the exit hook below still runs, so enter and
        // exit stay paired.
        if (clickListener != null)
		{
            clickListener.onItemClick(v, getPosition());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    protected HotelRecycleViewHolder() {
		super(null);
		
	}
}
