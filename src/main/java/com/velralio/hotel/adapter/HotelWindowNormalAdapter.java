/*
 * Shows a list of key/value fields as rows, filling the key and value views of holders that the
 * round base adapter passes to bindViewHolder. The row count follows the fields list and is zero
 * when that list is null. A value that carries a URL is drawn in link colour and opens that URL
 * when tapped.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.FieldListBean;
import com.velralio.hotel.utils.HotelUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class HotelWindowNormalAdapter extends HotelWindowRoundBaseAdapter {
	private Context context;
	private List<FieldListBean> fields;
	
	/**
	 * Keeps the caller's list reference, not a copy, so later changes to that list appear on the
	 * next bind.
	 */
	public HotelWindowNormalAdapter(Context context,List<FieldListBean> fields) {
		super(context);
		this.context = context;
		this.fields = fields;
	}

	@Override
	public int getCount() {
		return fields!=null?fields.size():0;
	}

	@Override
	protected void bindViewHolder(ViewHolder holder, int position) {
		// The item is final so the click listener below can read its needUrl when tapped.
		final FieldListBean item = fields.get(position);
		holder.keyText.setText(item.leftKey);
		holder.valueText.setText(item.rightValue);
		// A value with a URL is coloured and opens the URL on click; context must be a
		// BaseVolleyActivity for the cast.
		if(HotelUtils.isNotBlankString(item.needUrl)){
			holder.valueText.setTextColor(Color.parseColor("#5fbbde"));
			holder.valueText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The instrumentation enter and exit calls bracket the click handling.
					NBSActionInstrumentation.onClickEventEnter(v, this);
					HotelUtils.openUrl((BaseVolleyActivity)context, item.needUrl, false, false, new boolean[0]);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}else{
			holder.valueText.setTextColor(context.getResources().getColor(R.color.ih_common_black));
		}
	}

}
