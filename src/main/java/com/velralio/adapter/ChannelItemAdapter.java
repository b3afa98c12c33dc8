package com.velralio.adapter;

import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.activity.others.AddChannelActivity;
import com.velralio.hotel.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Rows come straight from the activity's mChannelItems. A row is checked when its mId is in
 * mChannelIdSetShowInHome.
 */
public class ChannelItemAdapter extends ArrayAdapter {
    private AddChannelActivity mAddChannelActivity;

    public ChannelItemAdapter(AddChannelActivity baseactivity, int resource) {
        super(baseactivity, resource);
        mAddChannelActivity = baseactivity;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     * 
     * @return Count of items.
     */

    @Override
    public int getCount() {
        return mAddChannelActivity.channelItems.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     * 
     * @param position
     *            Position of the item whose data we want within the adapter's
     *            data set.
     * @return The data at the specified position.
     */

    @Override
    public Object getItem(int position) {
        return mAddChannelActivity.channelItems.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     * 
     * @param position
     *            The position of the item within the adapter's data set whose
     *            row id we want.
     * @return The id of the item at the specified position.
     */

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row for the channel at the given position.
     * 
     * @param position
     *            The position of the item within the adapter's data set.
     * @param convertView
     *            Not reused; a new view is always inflated.
     * @param parent
     *            The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
    	// A new row is inflated on every call and convertView is ignored. Each row's listeners
    	// therefore capture only their own position.
    	RelativeLayout itemView = (RelativeLayout)LayoutInflater.from(this.mAddChannelActivity).inflate(R.layout.add_channel_item_top, null);
    	
		//set channel name
		TextView titleview = (TextView) itemView.findViewById(R.id.channel_title);
		titleview.setText(mAddChannelActivity.channelItems.get(position).title);
    	
		//set 'new'
		ImageView newInfoview = (ImageView) itemView.findViewById(R.id.new_info);
		if(this.mAddChannelActivity.channelItems.get(position).pinned){
			newInfoview.setVisibility(View.VISIBLE);
		}else{
			newInfoview.setVisibility(View.GONE);
		}
		
		//set channel info
		TextView infoview = (TextView) itemView.findViewById(R.id.channel_info);
		infoview.setText(mAddChannelActivity.channelItems.get(position).info);
		infoview.setTextColor(mAddChannelActivity.getResources().getColor(R.color.gray));
		// The info text is two thirds of the title's pixel
		// size, e.g. a 30px title gives 20px info.
		infoview.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleview.getTextSize()/3*2);
        
        //init checkbox
        final CheckBox cb = (CheckBox) itemView.findViewById(R.id.check);
        // The checked state is set before the listener is attached, so this initial setChecked
        // never calls updateChannelCheckState.
        if(mAddChannelActivity.selectedIds.contains(mAddChannelActivity.channelItems.get(position).id)) {
        	cb.setChecked(true);
        } else {
    		cb.setChecked(false);
        }
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mAddChannelActivity.setChannelChecked(position, cb); 
			}
        	
        });

		//init checkbox layout
		RelativeLayout contentview = (RelativeLayout) itemView.findViewById(R.id.channel_content);
		// Tapping anywhere on the content area toggles the box. setChecked changes the state,
		// which fires the listener above. updateChannelCheckState therefore runs from the listener
		// and again below for a single tap.
		contentview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Enter and exit bracket the click for tracing. Exit must stay the last call.
				NBSEventTraceEngine.onClickEventEnter(v, this);
				boolean pre = cb.isChecked();
				cb.setChecked(!pre);
				Log.d("chan", "onClick,setchecked: position: " + position + ",isChecked: " + cb.isChecked());
				mAddChannelActivity.setChannelChecked(position, cb);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		return itemView;
    }
}
