/*
 * Fills the left column of a hotel filter panel. Each row shows the name of one top-level filter
 * and a dot. The dot is visible when any grandchild of that filter matches an entry in the
 * selected list. setFilterList and setSelectedList copy into the adapter's own lists but do not
 * call notifyDataSetChanged, so rows change only after the caller triggers a refresh.
 * ABTUtils.isNewFilterEnabled() picks the row layout each time a row is first inflated.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.ui.CheckableRelativeLayout;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelUtils;

import java.util.ArrayList;
import java.util.List;

public class NewHotelFilterLeftAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Top-level filters, one per row.
	 */
	private List<FilterItemResult> filterList;
	/**
	 * Selected leaf filters, which are matched against the grandchildren of each row's filter.
	 */
	private List<FilterItemResult> selectedList;
	
	
	public NewHotelFilterLeftAdapter(Context context) {
		this.context = context;
		filterList = new ArrayList<FilterItemResult>();
		selectedList = new ArrayList<FilterItemResult>();
	}
	
	/**
	 * 设置筛选条件列表
	 */
	public void setFilterList(List<FilterItemResult> lst){
		if(filterList == null){
			filterList = new ArrayList<FilterItemResult>();
		}
		
		// The list is cleared and refilled, not replaced, so null or empty input leaves zero rows.
		filterList.clear();
		if(lst != null && lst.size() > 0){
			filterList.addAll(lst);
		}
	}
	
	/**
	 * 设置已选筛选条件列表
	 */
	public void setSelectedList(List<FilterItemResult> lst){
		if(selectedList == null){
			selectedList = new ArrayList<FilterItemResult>();
		}
		
		// Same refill rule as setFilterList: null or empty input means nothing is selected, and
		// every dot is hidden.
		selectedList.clear();
		if(lst != null && lst.size() > 0){
			selectedList.addAll(lst);
		}
	}
	
	@Override
	public int getCount() {
		return filterList.size();
	}

	@Override
	public Object getItem(int position) {
		// A position past the end gives null instead of throwing.
		if(position < filterList.size()){
			return filterList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			// The flag is read only when a row is inflated. Recycled rows keep whichever layout
			// they were created with.
			if (ABTUtils.isNewFilterEnabled()) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.ih_layout_hotel_filter_left_item_987, null);
			}else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.ih_layout_hotel_filter_left_item, null);
			}
			holder.titleView = (TextView) convertView.findViewById(R.id.hotel_filter_left_item_title);
			holder.pointView = (ImageView) convertView.findViewById(R.id.hotel_filter_left_blue_point);
			CheckableRelativeLayout leftLayout = (CheckableRelativeLayout) convertView.findViewById(R.id.left_check);
			// The holder is stored as the tag so that recycled rows skip findViewById.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		if(position < filterList.size()){
			FilterItemResult filter = filterList.get(position);
			if(filter != null){
				holder.titleView.setText(filter.getFilterName());
			
				// INVISIBLE rather than GONE keeps the dot's space in the row layout.
				if(hasSelectedFilter(filter)){
					holder.pointView.setVisibility(View.VISIBLE);
				}else{
					holder.pointView.setVisibility(View.INVISIBLE);
				}
			}
			
		}
		
		return convertView;
	}
	
	/**
	 * 判断该筛选项中是否包含被选中的筛选项
	 */
	public boolean hasSelectedFilter(FilterItemResult filter){
		//是否存在选中筛选条件
		boolean hasSelectedFilter = false;
		
		if(selectedList == null){
			return hasSelectedFilter;
		}
		
		// The search goes two levels down: each child of filter, then each child's own filterList,
		// checked against every selected item.
		List<FilterItemResult> sonList = filter.filterList;
		if(sonList == null || sonList.size() <= 0){
			return hasSelectedFilter;
		}
		
		// Only grandchildren are compared. A selected item that equals a direct child of filter
		// does not show the dot. For example, a grandchild with typeId 3, filterId 12 and name "A"
		// matches a selected item with the same three values.
		for(FilterItemResult item : sonList){
			List<FilterItemResult> lst = item.filterList;
			if(lst == null || lst.size() <= 0){
				continue;
			}
			
			for(FilterItemResult son : lst){
				if(son == null){
					continue;
				}
				
				for(FilterItemResult tmp : selectedList){
					if(tmp == null){
						continue;
					}
					
					// HotelUtils.isNotEmpty is checked before getFilterName().equals is called. A match
					// needs equal type id, filter id and name, and the first match returns.
					if(HotelUtils.isNotEmpty(tmp.getFilterName())
							&& tmp.getTypeId() == son.getTypeId()
							&& tmp.getFilterId() == son.getFilterId()
							&& tmp.getFilterName().equals(son.getFilterName())){
						hasSelectedFilter = true;
						return hasSelectedFilter;
					}
				}
			}
			
		}
		
		return hasSelectedFilter;
		
	}
	
	/**
	 * Cached row views for one recycled convertView.
	 */
	public class ViewHolder{
		public TextView titleView;
		public ImageView pointView;		
	}
	
}
