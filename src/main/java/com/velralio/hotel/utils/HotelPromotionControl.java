/*
 * A quick-filter panel for promotion options that shows FilterItemResult entries from displayList
 * in a RecyclerView and toggles their isSelected flag on tap. filterItems builds the visible list
 * from the server's filters and drops the "今夜甩卖" entry unless the stay runs from today to
 * tomorrow, which needs setDateRange called first. It also re-marks entries that match the earlier
 * selection by type and filter id. commitSelection copies the flagged entries into
 * getSelectedList2. Each tap also enables or greys out the clear button, depending on whether any
 * entry is still selected.
 */
package com.velralio.hotel.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.adapter.HotelFastFilterSecondListAdapter;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.lib.ui.view.calendar.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HotelPromotionControl extends
		HotelFastFilterControl<FilterItemResult> implements
		HotelFastFilterSecondListAdapter.OnFastFilterItemClick {

	/**
	 * Stay dates formatted by filterItems; they must be set through setDateRange before
	 * filterItems processes a "今夜甩卖" entry.
	 */
	public Calendar startDate;
	public Calendar endDate;

	public void setDateRange(Calendar startDate, Calendar endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public HotelPromotionControl(Context c) {
		super(c);
	}

	/**
	 * Returns true as soon as one displayed entry is selected; a null or empty list gives false.
	 * The clear button state follows this result.
	 */
	private boolean initHandlers() {
		if (displayList == null || displayList.isEmpty()) {
			return false;
		} else {
			for (int i = 0; i < displayList.size(); i++) {
				FilterItemResult result = displayList.get(i);
				if (result != null && result.isSelected) {
					return true;
				}
			}
		}

		return false;
	}

	private RecyclerView recyclerView;
	private HotelFastFilterSecondListAdapter adapter;

	@Override
	protected void initAdapter() {

		// The layout picked by chooseLayout must contain hotel_fastfilter_listview. The adapter
		// wraps the same displayList object, so flag changes show up after notifyAdapter.
		recyclerView = (RecyclerView) getContentView().findViewById(
				R.id.hotel_fastfilter_listview);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new HotelFastFilterSecondListAdapter(context, displayList);
		adapter.setOnFastFilterItemClick(this);
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();

	}

	@Override
	public void syncAdapter() {

		if (getDisplayList() == null)
			return;

		// Clears every selection flag but does not refresh the list; notifyAdapter does that.
		for (FilterItemResult result : getDisplayList()) {
			result.isSelected = false;
		}

	}

	@Override
	protected void commitSelection() {

		// Rebuilds the committed selection from the flags. With an empty display list, the
		// previous selection is left as it was.
		if (displayList != null && displayList.size() > 0) {
			getSelectedList2().clear();
			for (int i = 0; i < displayList.size(); i++) {
				if (displayList.get(i).isSelected) {
					getSelectedList2().add(displayList.get(i));
				}
			}
		}
	}

	@Override
	protected void chooseLayout() {
		// 判断开关为新ui,并且是集团（非Lite） 采用新ui
		if (ABTUtils.isNewFilterEnabled()
				&& HotelUtils.isGlobalEnvironment(context)) {
			// 新ui
			layoutResId = R.layout.ih_hotel_list_fastfilter_987;
		} else {
			layoutResId = R.layout.ih_hotel_list_fastfilter_1;
		}
	}

	/**
	 * Returns the displayed entries not found in the committed selection, compared with
	 * HotelFilterUtils.isSameFilter. For example, 5 displayed entries with 2 of them selected give
	 * 3. With no selection, every displayed entry is returned.
	 */
	public List<FilterItemResult> initPopup() {
		List<FilterItemResult> destList = new ArrayList<FilterItemResult>();
		List<FilterItemResult> optionList = getSelectedList2();
		if (getDisplayList() != null && getDisplayList().size() > 0) {
			for (int i = 0; i < getDisplayList().size(); i++) {
				FilterItemResult filterNode = getDisplayList().get(i);
				boolean isCheckedFlag = false;

				if (filterNode != null && optionList != null
						&& optionList.size() > 0) {
					for (int j = 0; j < optionList.size(); j++) {
						FilterItemResult nodeToCheck = optionList.get(j);
						if (HotelFilterUtils.isSameFilter(nodeToCheck, filterNode)) {
							isCheckedFlag = true;
							break;
						}
					}
				}
				if (!isCheckedFlag) {
					destList.add(getDisplayList().get(i));
				}
			}
		}

		return destList;
	}

	@Override
	protected void notifyAdapter() {
		if (adapter != null) {

			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void filterItems(List<FilterItemResult> filterList,
			List<FilterItemResult> target, List<FilterItemResult> selectedList) {
		// With no server filters, each selected entry that has a non-blank name is appended to
		// target, so a previous selection stays listed.
		if (filterList == null || filterList.isEmpty()) {
			List<FilterItemResult> roomFilterList = new ArrayList<FilterItemResult>();
			if (selectedList != null && !selectedList.isEmpty()) {
				FilterItemResult saleRoomFilter = new FilterItemResult();
				saleRoomFilter.setFilterName("优惠促销");
				saleRoomFilter.setHasSubNode(true);
				List<FilterItemResult> roomFilterSubList = new ArrayList<FilterItemResult>();
				FilterItemResult subSaleFilterNode = new FilterItemResult();
				subSaleFilterNode.setFilterName("优惠促销");
				subSaleFilterNode.setHasSubNode(true);
				List<FilterItemResult> roomFilterSubFilterList = new ArrayList<FilterItemResult>();
				int typeId = 0;
				int filterId = 0;
				for (FilterItemResult roomFilterItemResult : selectedList) {
					if (null != roomFilterItemResult) {
						if (HotelUtils
								.isNotBlankString(roomFilterItemResult
										.getFilterName())) {
							// These are overwritten on each pass, so the group nodes take the ids
							// of the last named entry: entries (3,10) then (3,12) leave typeId 3
							// and filterId 12.
							typeId = roomFilterItemResult.getTypeId();
							filterId = roomFilterItemResult.getFilterId();
							roomFilterSubFilterList.add(roomFilterItemResult);
							target.add(roomFilterItemResult);
						}
					}
				}
				subSaleFilterNode.filterList = roomFilterSubFilterList;
				subSaleFilterNode.setTypeId(typeId);
				subSaleFilterNode.setFilterId(filterId);
				roomFilterSubList.add(subSaleFilterNode);
				saleRoomFilter.filterList = roomFilterSubList;
				saleRoomFilter.setTypeId(typeId);
				saleRoomFilter.setFilterId(filterId);
				roomFilterList.add(saleRoomFilter);

			}
		} else {

			if (selectedList == null)
				selectedList = new ArrayList<FilterItemResult>();

			for (int i = 0; i < filterList.size(); i++) {

				FilterItemResult filterResult = filterList.get(i);
				// Each incoming filter is deselected first and reselected below if it matches
				// selectedList. Disabled filters are skipped and never reach target.
				filterResult.isSelected = false;
				if (!filterResult.isDisable()) {
					// 今夜甩卖只在今天入住、明天离店时保留
					if (("今夜甩卖").equals(filterResult.getFilterName())) {
						// Compares dates as yyyyMMdd strings so the time of day is ignored. A stay
						// from today to tomorrow keeps the entry; a two-night stay starting today
						// drops it.
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyyMMdd");
						String startTime = sdf.format(this.startDate
								.getTime());
						String endTime = sdf.format(this.endDate.getTime());
						String todayDate = sdf.format(CalendarUtils
								.getDayStartNow().getTime());
						Calendar calendar = CalendarUtils
								.getDayStartNow();
						calendar.add(Calendar.DAY_OF_MONTH, 1);
						String tomorrowDate = sdf.format(calendar.getTime());
						if (startTime.equals(todayDate)
								&& endTime.equals(tomorrowDate)) {
							target.add(filterResult);
						}
					} else {
						target.add(filterResult);
					}

					// Rescans all of target for each incoming filter and marks every entry whose
					// typeId and filterId pair matches a selected one.
					if (selectedList != null && selectedList.size() > 0) {
						for (FilterItemResult nodeToCheck : selectedList) {
							for (FilterItemResult filterNodeResult : target) {
								if (nodeToCheck.getTypeId() == filterNodeResult
										.getTypeId()
										&& nodeToCheck.getFilterId() == filterNodeResult
												.getFilterId()) {
									filterNodeResult.isSelected = true;
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onFastFilterItemClick(View view, int pos) {
		// pos indexes displayList directly, so the adapter's positions must line up with it.
		FilterItemResult result = displayList.get(pos);
		result.isSelected = !result.isSelected;
		if (!TextUtils.isEmpty(result.getFilterName())) {
			// Names containing "今夜" or "甩卖" log "offprice", else names containing "低价转" log
			// "transfer"; this runs on both selecting and deselecting.
			if (result.getFilterName().contains("今夜")
					|| result.getFilterName().contains("甩卖")) {
				HotelProjecMarktTools.recordClickEvent(context, "hotelListPage",
						"offprice");

			} else if (result.getFilterName().contains("低价转")) {
				HotelProjecMarktTools.recordClickEvent(context, "hotelListPage",
						"transfer");
			}
		}
		View redPointView = view.findViewById(R.id.hotel_red_point);
		// A visible red point is recorded as shown for this entry's type and filter id.
		if (redPointView != null && redPointView.getVisibility() == View.VISIBLE) {
			HotelFastFilterRedPointUtil.getInstance().setRedPointShown(result.getTypeId(), result.getFilterId(), true);
		}

		// While anything stays selected, the clear button is enabled with darker text; otherwise
		// it is disabled with lighter text.
		if (initHandlers()) {
			getClearButton().setEnabled(true);
			getClearButton().setTextColor(Color.parseColor("#ff777777"));
		} else {
			getClearButton().setEnabled(false);
			getClearButton().setTextColor(Color.parseColor("#ffd3d3d3"));
		}
	}

}
