/*
 * Shows one row per ReferenceInfo with its price and tips, and styles the checked entry with its
 * own background and text color. The caller supplies the list through setReferences, and getCount,
 * getItem and getView read it by position.
 */
package com.velralio.hotel.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.ReferenceInfo;

import java.util.ArrayList;
import java.util.List;

public class TransferRoomReferenceAdapter extends BaseAdapter
{
    private Activity activity;
    
    /**
     * Starts empty, so getCount returns 0 until setReferences runs. The list passed in later is
     * stored as given, not copied.
     */
    private List<ReferenceInfo> referenceList = new ArrayList<ReferenceInfo>();
    
    public TransferRoomReferenceAdapter(Activity context)
    {
        this.activity = context;
    }
    
    /**
     * Passing null makes getCount throw NullPointerException the next time the list is drawn.
     */
    public void setReferences(List<ReferenceInfo> refereneceList)
    {
        this.referenceList = refereneceList;
    }
    
    @Override
    public int getCount()
    {
        return referenceList.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return referenceList.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View itemView = activity.getLayoutInflater().inflate(R.layout.ih_hotel_transfer_room_reference_item, null);
        final TextView transferPriceTV = (TextView)itemView.findViewById(R.id.hotel_transfer_room_feference_price);
        final TextView transferProbalilityTV = (TextView)itemView.findViewById(R.id.hotel_transfer_room_feference_probability);
        ReferenceInfo reference = referenceList.get(position);
        
        // intValue drops the fraction before the U+00A5 sign is prefixed, so a Double promptAmount
        // of 128.9 shows as ¥128.
        transferPriceTV.setText("\u00A5" + String.valueOf(reference.promptAmount.intValue()));
        transferProbalilityTV.setText(reference.tips);
        // Both branches set the background and both text colors, so no row's style depends on an
        // earlier one.
        if (reference.isChecked)
        {
            itemView.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.drawable.ih_hotel_transfer_room_selected_shape));
            transferPriceTV.setTextColor(Color.parseColor("#4499FF"));
            transferProbalilityTV.setTextColor(Color.parseColor("#4499FF"));
        }
        else
        {
            itemView.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.drawable.ih_hotel_transfer_room_nomalbg_shape));
            transferPriceTV.setTextColor(Color.parseColor("#666666"));
            transferProbalilityTV.setTextColor(Color.parseColor("#666666"));
        }
        
        return itemView;
    }
    
}
