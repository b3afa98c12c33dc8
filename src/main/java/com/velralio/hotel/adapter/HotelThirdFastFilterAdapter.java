/*
 * Shows the third level of the hotel list's quick filters. Each row is one parent filter group,
 * with a title and a flow layout of checkable child tags. The adapter keeps one shared
 * `selectedItems` list and one `deselectedItems` set across all rows. Each tag toggle updates
 * those two collections, marks any visible red point as seen, rebinds every row and then reports
 * the selection to the listener. `setSelectedItems` must run before any tag is toggled, because
 * the toggle handler writes into `selectedItems` without a null check.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.ui.CheckableFlowAdapter;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelFastFilterRedPointUtil;
import com.velralio.hotel.utils.HotelUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 酒店正式列表页筛选第三层筛选展台
 *
 */
public class HotelThirdFastFilterAdapter extends RecyclerView.Adapter<HotelThirdFastFilterAdapter.ThirdFastFilterHolder> {

	private Context context;
	private List<FilterItemResult> items;
	private List<FilterItemResult> selectedItems;
	private Set<FilterItemResult> deselectedItems;
	private OnHotelFilterSelectedChangeListener selectionListener;

	public HotelThirdFastFilterAdapter(Context context, List<FilterItemResult> itemResults) {
		this.context = context;
		this.items = itemResults;
		if (deselectedItems == null) {
			deselectedItems = new HashSet<FilterItemResult>();
		}
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	/**
	 * Copies the given items into the adapter's own list, so later toggles change only that list
	 * and never the caller's. A null or empty argument leaves an empty list rather than null.
	 */
	public void setSelectedItems(List<FilterItemResult> selectedItemResults){
		if(selectedItems!=null){
			selectedItems.clear();
		}else{
			selectedItems=new ArrayList<FilterItemResult>();
		}
		if(selectedItemResults!=null&& !selectedItemResults.isEmpty()){
			selectedItems.addAll(selectedItemResults);
		}
	}

	@Override
	public ThirdFastFilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The row is inflated with no parent, so its root layout params come from the layout file
		// alone.
		View convertView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_list_fast_filter_third_level_item, null);
		return new ThirdFastFilterHolder(convertView);
	}

	@Override
	public void onBindViewHolder(ThirdFastFilterHolder holder, int position) {
		FilterItemResult item = items.get(position);
		bindHolder(holder,item);
	}

	/**
	 * 绑定数据
     */
	private void bindHolder(final ThirdFastFilterHolder holder, final FilterItemResult item) {
		// In a single-choice group the flow layout is capped at one selection; other groups pass
		// -1.
		if(item==null) return;
		if(item.isSingleChoiceMode()){
			holder.flowLayout.setMaxSelectCount(1);
		}else{
			holder.flowLayout.setMaxSelectCount(-1);
		}
		holder.flowLayout.setMaxShowlines(100);
		if (item.getFilterList() != null && !item.getFilterList().isEmpty()) {
			FastFilterThirdFlowAdapter thirdFlowAdapter = new FastFilterThirdFlowAdapter(item.getFilterList());
			Set<Integer> selectPositions = new HashSet<Integer>();
			if(selectedItems!=null&&!selectedItems.isEmpty()){
				// A tag is checked when an equal item (by `contains`) is in the shared selection,
				// so the checked state is rebuilt from `selectedItems` on every bind.
				for(int i=0;i<item.getFilterList().size();i++){
					if(item.getFilterList() != null&& selectedItems.contains(item.getFilterList().get(i))){
						selectPositions.add(i);
					}
				}
			}

			thirdFlowAdapter.checkPositions(selectPositions);
			holder.flowLayout.setAdapter(thirdFlowAdapter);
			holder.titleView.setText(item.getFilterName());

			holder.titleView.setVisibility(View.VISIBLE);
			holder.flowLayout.setVisibility(View.VISIBLE);

		}else{
			holder.titleView.setVisibility(View.GONE);
			holder.flowLayout.setVisibility(View.GONE);
		}

		// The listener is installed even for a hidden, empty group; the handler checks
		// `filterList` for null itself.
		holder.flowLayout.setTagSelectedChangeListener(new CheckableFlowLayout.OnTagSelectedChangeListener() {
			@Override
			public void onTagSelectedChanged(int position, boolean isChecked) {
				if(item!=null&&item.filterList!=null){
					FilterItemResult itemResult=item.filterList.get(position);
					if(isChecked){
						// Choosing the entry with filter id -1 named "不限" clears the whole group:
						// every sibling leaves `selectedItems` and joins `deselectedItems`, and
						// "不限" itself is never added to the selection.
						if(itemResult.getFilterId()==-1&&"不限".equals(itemResult.getFilterName())){//点击不限，移除该父筛选的所有子筛选项
							selectedItems.removeAll(item.filterList);
							deselectedItems.addAll(item.getFilterList());
						}else{
							// Example: in group [A,B,C] with B selected, checking C removes A, B
							// and C and marks all three deselected, then adds C back. The result
							// is selected {C} and deselected {A,B}.
							if(item.isSingleChoiceMode()){
								//单选（移除父筛选的所有子筛选项，并加入到反选集合中）
								selectedItems.removeAll(item.getFilterList());
								deselectedItems.addAll(item.getFilterList());
							}
							//选中，添加选中集合中
							selectedItems.add(itemResult);
							deselectedItems.remove(itemResult);
						}

					}else{
						//移除选中的筛选,加入到不选中集合中
						selectedItems.remove(itemResult);
						deselectedItems.add(itemResult);
					}
					// The red point is read from the tapped child view. Once it is seen as
					// visible, the flag is recorded so that `shouldShowRedPoint` can hide it on
					// the next bind.
					View view=holder.flowLayout.getChildAt(position);
					View redPointView=view.findViewById(R.id.hotel_list_fast_filter_red_point);
					if(redPointView != null && redPointView.getVisibility() == View.VISIBLE){
						//带有红点，置为已点击过
						HotelFastFilterRedPointUtil.getInstance().setRedPointShown(itemResult.getTypeId(), itemResult.getFilterId(), true);
					}

					// Rebinding every row rebuilds each group's checked positions from the updated
					// shared list. This matters in single-choice groups, where other tags have
					// just been dropped.
					notifyDataSetChanged();
					if(selectionListener!=null){
						selectionListener.onSelectedChanged(selectedItems);
					}
				}

			}
		});
	}

	/**
	 * 筛选第三层 适配器
	 */
	public class FastFilterThirdFlowAdapter extends CheckableFlowAdapter<FilterItemResult> {
		public FastFilterThirdFlowAdapter(List<FilterItemResult> datas) {
			super(datas);
		}

		@Override
		public View getView(FlowLayout parent, int position, FilterItemResult item) {
			View view = null;
			// The alternate tag layout is used only when both the A/B switch and the context-based
			// switch are on.
			if (ABTUtils.isNewFilterEnabled() && HotelUtils.isNewFastFilterEnabled(context)) {
				view = LayoutInflater.from(context).inflate(R.layout.ih_hotel_fast_filter_flow_item_987, null);
			} else {
				view = LayoutInflater.from(context).inflate(R.layout.ih_hotel_fast_filter_flow_item, null);
			}
			CheckedTextView tagView = (CheckedTextView) view.findViewById(R.id.ih_layout_hotel_filter_right_flow_item_ctv);
			View redPointView =view.findViewById(R.id.hotel_list_fast_filter_red_point);
			// Each tag is a quarter of the screen width less 48dp. For example, if 48dp converts
			// to 144 px on a 1080 px screen, each tag is (1080-144)/4 = 234 px wide.
			int screenWidth = HotelUtils.getScreenWidth() - HotelUtils.dip2px(context, 48);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.width = (int) ((screenWidth * 1.0) / 4);
			params.setMargins(0, HotelUtils.dip2px(context, 6), HotelUtils.dip2px(context, 8), 0);
			view.setLayoutParams(params);
			if (item != null) {
				tagView.setText(item.getFilterName());
				tagView.setEllipsize(TextUtils.TruncateAt.END);
				tagView.setLines(2);
				boolean showRedPoint=HotelFastFilterRedPointUtil.getInstance().shouldShowRedPoint(item.getTypeId(), item.getFilterId());
				// The point shows only when the item is flagged and the util has not recorded it
				// as already seen.
				if(item.isRedPoint()&&showRedPoint){
					redPointView.setVisibility(View.VISIBLE);
				}else{
					redPointView.setVisibility(View.GONE);
				}
			}
			return view;
		}
	}


	public class ThirdFastFilterHolder extends RecyclerView.ViewHolder{
		private TextView titleView;
		private CheckableFlowLayout flowLayout;
		public ThirdFastFilterHolder(View convertView) {
			super(convertView);
			titleView=(TextView)convertView.findViewById(R.id.hotel_list_fast_filter_third_level_item_title);
			flowLayout=(CheckableFlowLayout)convertView.findViewById(R.id.hotel_list_fast_filter_third_level_item_flow);
		}

	}

	/**
	 * Creates the set on demand, so callers never receive null.
	 */
	public Set<FilterItemResult> getDeselectedItems() {
		if(deselectedItems==null){
			deselectedItems=new HashSet<FilterItemResult>();
		}
		return deselectedItems;
	}

	/**
	 * Returns null until `setSelectedItems` has been called.
	 */
	public List<FilterItemResult> getSelectedItems() {
		return selectedItems;
	}

	/**
	 * 选中监听
	 */
	public interface OnHotelFilterSelectedChangeListener{
		void onSelectedChanged(List<FilterItemResult> list);
	}

	public void setOnSelectedChangeListener(OnHotelFilterSelectedChangeListener listener){
		this.selectionListener=listener;
	}
}
