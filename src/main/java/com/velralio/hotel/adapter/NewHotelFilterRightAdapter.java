/*
 * Binds a list of filter rows, each with a title, an optional group header, a "更多"/"收起" expand
 * control and a CheckableFlowLayout of child filter tags. Tag checks from every row feed one
 * shared selectedList, which is passed to the listener after each change. Expand state lives on
 * each FilterItemResult (isOpen, isNeedAutoOpen), so it survives the full rebind that every click
 * and check triggers through notifyDataSetChanged. None of the setters refresh the list, so
 * callers set the filter list, selected filters, group style and selected position and then
 * notify.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.tchotel.utils.DimenUtils;
import com.velralio.hotel.ui.CheckableFlowAdapter;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@NBSInstrumented
public class NewHotelFilterRightAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Rows shown by the adapter; each row's tags come from that row's own filterList.
	 */
	private List<FilterItemResult> filterList;
	/**
	 * 保存所有选中项目
	 */
	private List<FilterItemResult> selectedList;
	/**
	 * Pixel width given to each tag in the non-"优惠" layouts, computed once so three tags share the
	 * space left beside the 135dp column.
	 */
	private int itemWidth;
	private Context context;
	private OnHotelFilterSelectedChangeListener onSelectedChangeListener;
	/**
	 * Switches on group headers, white dividers, per-row divider margins and the larger collapse
	 * thresholds.
	 */
	private boolean groupStyle;
	/**
	 * Row whose title, or group title, is drawn in the theme's main color.
	 */
	private int selectedPosition;
	// 直接子项未被选中 但 直接子项的兄弟项被选中时自动展开
	private boolean autoOpenPending;
	/**
	 * Overwritten at the start of every getView; the "优惠" checks, including those inside click and
	 * layout callbacks, read this field rather than the bound position.
	 */
	private int currentPosition;
	// 标识选择次数
	private int changeCount;

	public NewHotelFilterRightAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		filterList = new ArrayList<FilterItemResult>();
		selectedList = new ArrayList<FilterItemResult>();
		this.context = context;
		// Example at 1080px width and density 3: 135dp is 405px and 4dp is 12px, so (1080 - 405) /
		// 3 - 12 = 213, and 3 * 213 = 639 fits in 675.
		itemWidth = (HotelUtils.getScreenWidth()
				- HotelUtils.dip2px(context, 135)) / 3
				- HotelUtils.dip2px(context, 4);
		// When three tags would be wider than the free space, the overflow is taken out of the
		// space and the width is computed again.
		if (itemWidth * 3 > HotelUtils.getScreenWidth()
				- HotelUtils.dip2px(context, 135)) {
			itemWidth = (HotelUtils.getScreenWidth()
					- HotelUtils.dip2px(context, 135) - ((itemWidth * 3) - (HotelUtils
					.getScreenWidth() - HotelUtils.dip2px(context, 135)))) / 3
					- HotelUtils.dip2px(context, 4);
		}
	}

	@Override
	public int getCount() {
		return filterList.size();
	}

	@Override
	public Object getItem(int position) {
		return filterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		currentPosition = position;
		final ViewHolder vh;
		// Theme colors for the arrow and the "更多" text are chosen only when a view is inflated;
		// recycled views keep them.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.ih_layout_hotel_filter_right_item, null);
			vh.title = (TextView) convertView
					.findViewById(R.id.hotel_filter_right_item_title);
			vh.groupTitle = (TextView) convertView
					.findViewById(R.id.tv_group_title);
			vh.arrow = (ImageView) convertView
					.findViewById(R.id.hotel_filter_right_item_arrow);
			vh.allText = (TextView) convertView
					.findViewById(R.id.hotel_filter_all_text);
			vh.flowLayout = (CheckableFlowLayout) convertView
					.findViewById(R.id.hotel_filter_right_flowlayout);
			vh.contentLayout = (RelativeLayout) convertView
					.findViewById(R.id.hotel_filter_right_layout);
			vh.divider = convertView.findViewById(R.id.divider);
			if (ABTUtils.isNewFilterEnabled()) {
				vh.arrow.setImageResource(R.drawable.ih_hotel_filter_arrow_down_987);
				vh.allText.setTextColor(context.getResources().getColor(R.color.ih_hotel_19293f));
			}else {
				vh.arrow.setImageResource(R.drawable.ih_hotel_filter_arrow_down_1);
				vh.allText.setTextColor(context.getResources().getColor(R.color.ih_color_333333));
			}
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		final FilterItemResult item = filterList.get(position);
		if (item != null) {
			if(groupStyle){
				vh.divider.setVisibility(View.VISIBLE);
				vh.divider.setBackgroundColor(context.getResources().getColor(R.color.ih_white));
				// A header row shows the parent type name and takes the selected color itself,
				// while its title stays at normal 13dp.
				if (item.isShowGroupTitle()) {
					vh.groupTitle.setText(item.getParentTypeName());
					vh.groupTitle.setVisibility(View.VISIBLE);
					if (ABTUtils.isNewFilterEnabled()&&HotelUtils.isPurpleTheme(context)) {
						if (selectedPosition == position) {
							vh.groupTitle.setTextColor(context.getResources().getColor(R.color.ih_main_color_purple));
						}else{
							vh.groupTitle.setTextColor(context.getResources().getColor(R.color.ih_hotel_19293f));
						}
						vh.title.setTextColor(context.getResources().getColor(R.color.ih_hotel_19293f));
					}else {
						if (selectedPosition == position) {
							vh.groupTitle.setTextColor(context.getResources().getColor(R.color.ih_main_color));
						}else{
							vh.groupTitle.setTextColor(context.getResources().getColor(R.color.ih_color_333333));
						}
						vh.title.setTextColor(context.getResources().getColor(R.color.ih_color_333333));
					}
					// getDimension returns pixels, so the value is converted back before
					// setTextSize, which reads its argument in scaled units.
					vh.title.setTextSize(DimenUtils.px2dp(context,context.getResources().getDimension(R.dimen.ih_dimens_13_dp)));
					vh.title.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
				}else{
					vh.groupTitle.setVisibility(View.GONE);
					// Bold rows get a larger bold title; the divider margin set here is replaced
					// below by the highlight rule.
					if (item.isBold) {
						vh.title.setTextColor(context.getResources().getColor(R.color.ih_color_333333));
						vh.title.setTextSize(DimenUtils.px2dp(context,context.getResources().getDimension(R.dimen.ih_dimens_14_dp)));
						vh.title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
						LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) vh.divider.getLayoutParams();
						dividerParams.bottomMargin = DimenUtils.px2dp(context, context.getResources().getDimension(R.dimen.ih_dimens_16_dp));
						vh.divider.setLayoutParams(dividerParams);
					}else{
						vh.title.setTextColor(context.getResources().getColor(R.color.ih_color_333333));
						vh.title.setTextSize(DimenUtils.px2dp(context,context.getResources().getDimension(R.dimen.ih_dimens_13_dp)));
						vh.title.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
						LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) vh.divider.getLayoutParams();
						dividerParams.bottomMargin = -DimenUtils.px2dp(context, 200);
						vh.divider.setLayoutParams(dividerParams);
					}
					if (ABTUtils.isNewFilterEnabled()&&HotelUtils.isPurpleTheme(context)) {
						if (selectedPosition == position) {
							vh.title.setTextColor(context.getResources().getColor(R.color.ih_main_color_purple));
						}else {
							vh.title.setTextColor(context.getResources().getColor(R.color.ih_hotel_19293f));
						}
					}else {
						if (selectedPosition == position) {
							vh.title.setTextColor(context.getResources().getColor(R.color.ih_main_color));
						}else {
							vh.title.setTextColor(context.getResources().getColor(R.color.ih_color_333333));
						}
					}
				}
				// 处理高亮filter后边的分割线
				LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) vh.divider.getLayoutParams();
				// Runs after the header and bold branches, so the final divider margin depends
				// only on isHighLight: 16dp when highlighted, otherwise -200dp.
				if (item.isHighLight()) {
					dividerParams.bottomMargin = DimenUtils.px2dp(context, context.getResources().getDimension(R.dimen.ih_dimens_16_dp));
				}else{
					dividerParams.bottomMargin = -DimenUtils.px2dp(context, 200);
				}
				vh.divider.setLayoutParams(dividerParams);
			}else{
				// Outside group style the divider stays visible and no header is shown.
				vh.divider.setVisibility(View.VISIBLE);
				vh.groupTitle.setVisibility(View.GONE);
			}
			// A row with an empty name shows only its tags.
			if (TextUtils.isEmpty(item.getFilterName())) {
				vh.title.setVisibility(View.GONE);
			} else {
				vh.title.setText(item.getFilterName());
				vh.title.setVisibility(View.VISIBLE);
			}

			// Only lists with two or more rows get an expand control; a single row shows every
			// line with none.
			if (filterList.size() >= 2) {
				// In group style an open row shows "收起" and all lines when it exceeds its threshold:
				// 5 children for a leading "优惠" group, otherwise 15 or 6. Outside group style an
				// open row always shows all lines.
				if (groupStyle && currentPosition == 0
					&& item.getFilterName().equals("优惠")
					&& item.isOpen && item.filterList.size() > 5) {
					// The upward arrow is the same drawable turned by 180 degrees, rebuilt on each
					// bind.
					vh.arrow.setImageBitmap(createRotatedArrow(180));
					vh.allText.setText("收起");
					vh.flowLayout.setMaxShowlines(Integer.MAX_VALUE);
					vh.arrow.setVisibility(View.VISIBLE);
					vh.allText.setVisibility(View.VISIBLE);
				} else if (item.isOpen && (!groupStyle || item.filterList.size() > 15)) {
					vh.arrow.setImageBitmap(createRotatedArrow(180));
					vh.allText.setText("收起");
					vh.flowLayout.setMaxShowlines(Integer.MAX_VALUE);
					vh.arrow.setVisibility(View.VISIBLE);
					vh.allText.setVisibility(View.VISIBLE);
				} else if (groupStyle && item.isOpen && item.filterList.size() > 6) {
					vh.arrow.setImageBitmap(createRotatedArrow(180));
					vh.allText.setText("收起");
					vh.flowLayout.setMaxShowlines(Integer.MAX_VALUE);
					vh.arrow.setVisibility(View.VISIBLE);
					vh.allText.setVisibility(View.VISIBLE);
				} else {
					// Collapsed branch: the line limit is 5 for a leading "优惠" row, 1 for a later
					// group row with more than 6 tags and 4 otherwise.
					if(ABTUtils.isNewFilterEnabled()){
						vh.arrow.setImageResource(R.drawable.ih_hotel_filter_arrow_down_987);
					}else{
						vh.arrow.setImageResource(R.drawable.ih_hotel_filter_arrow_down_1);
					}
					vh.allText.setText("更多");
					if (groupStyle && currentPosition == 0
							&& item.getFilterName().equals("优惠")) {
						vh.flowLayout.setMaxShowlines(5);
					} else if(groupStyle && currentPosition >0
							&&!item.getFilterName().equals("优惠") && item.filterList.size()>6){
						//除"优惠"外的，分组显示筛选项大于6时只展示一排
						if(ABTUtils.isNewFilterEnabled()){
							vh.arrow.setImageResource(R.drawable.ih_hotel_filter_arrow_down_987);
						}else{
							vh.arrow.setImageResource(R.drawable.ih_hotel_filter_arrow_down_1);
						}
						vh.allText.setText("更多");
						vh.flowLayout.setMaxShowlines(1);
					}else{
						vh.flowLayout.setMaxShowlines(4);
					}
					// 在onGlobalLayout中使用getActualLines获取flowLayout需要的排数
					vh.flowLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							vh.flowLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							if (vh.flowLayout.hasHiddenLines()
									|| vh.flowLayout.getActualLines() > 5) {
								vh.arrow.setVisibility(View.VISIBLE);
								vh.allText.setVisibility(View.VISIBLE);
							} else {
								vh.arrow.setVisibility(View.GONE);
								vh.allText.setVisibility(View.GONE);
							}
						}
					});
					// Repeats the same visibility check when the posted runnable runs on the UI
					// thread.
					vh.flowLayout.post(new Runnable() {
						@Override
						public void run() {
							if (vh.flowLayout.hasHiddenLines()
									|| vh.flowLayout.getActualLines() > 5) {
								vh.arrow.setVisibility(View.VISIBLE);
								vh.allText.setVisibility(View.VISIBLE);
							} else {
								vh.arrow.setVisibility(View.GONE);
								vh.allText.setVisibility(View.GONE);
							}
						}
					});
				}

				// A click expands fully when the layout is hiding lines, otherwise collapses to 5
				// or 4 lines; the rebind that follows then reapplies the thresholds from isOpen.
				vh.contentLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						if (vh.flowLayout.hasHiddenLines()) {
							vh.flowLayout.setMaxShowlines(Integer.MAX_VALUE);
							item.isOpen = true;
						} else {
							if (groupStyle && currentPosition == 0
									&& item.getFilterName().equals("优惠")) {
								vh.flowLayout.setMaxShowlines(5);
							} else {
								vh.flowLayout.setMaxShowlines(4);
							}
							item.isOpen = false;
						}
						// 用户手动展开/收起后，不再自动触发展开
						item.isNeedAutoOpen = false;
						// Auto-open must not reopen a row the user just collapsed.
						autoOpenPending = false;
						// Rebinding every row lets the new isOpen value drive the arrow, text and
						// line limit.
						notifyDataSetChanged();
						// The click type is "更多" after opening and "收起" after closing.
						reportFilterExpand(item.filterName,
								item.isOpen ? "更多" : "收起");
						NBSActionInstrumentation.onClickEventExit();
					}
				});
			} else {
				vh.flowLayout.setMaxShowlines(Integer.MAX_VALUE);
				vh.arrow.setVisibility(View.GONE);
				vh.allText.setVisibility(View.GONE);
			}

			// A row whose multi is not 1 lets at most one tag be checked; -1 is passed for
			// multi-select rows.
			if (isSingleSelect(item)) {
				vh.flowLayout.setMaxSelectCount(1);
			} else {
				vh.flowLayout.setMaxSelectCount(-1);
			}

			if (item.isHasSubNode()
					&& item.filterList != null
					&& item.filterList.size() > 0) {
				vh.flowLayout.setVisibility(View.VISIBLE);
				// A fresh view is inflated per tag; the leading "优惠" row shows the describe text
				// above a name label on one line, the others show the name on up to two lines at
				// itemWidth with the brand logo hidden.
				CheckableFlowAdapter<FilterItemResult> flowAdapter = new CheckableFlowAdapter<FilterItemResult>(
						item.filterList) {
					@Override
					public View getView(FlowLayout parent, int position,
										FilterItemResult childItem) {
						View view;
						if (groupStyle && currentPosition == 0
							&& item.getFilterName().equals("优惠")) {
							view = inflater
									.inflate(
											R.layout.ih_layout_hotel_filter_right_flow_item_new_ab,
											null);
							CheckedTextView ctv=(CheckedTextView) view
									.findViewById(R.id.ih_layout_hotel_filter_right_flow_item_ctv);
							TextView label=(TextView) view
									.findViewById(R.id.ih_layout_hotel_filter_right_flow_item_label);
							if(childItem !=null){
								ctv.setText(childItem.getDescribe());
								label.setText(childItem.getFilterName());
								ctv.setHeight(HotelUtils.dip2px(context, 36));
								ctv.setEllipsize(TextUtils.TruncateAt.END);
								ctv.setLines(1);
							}
						}else{
							if(groupStyle) {
								view = inflater
										.inflate(
												R.layout.ih_layout_hotel_filter_right_flow_item_new_987,
												null);
							}else {
								view = inflater
										.inflate(
												R.layout.ih_layout_hotel_filter_right_flow_item_new,
												null);
							}
							CheckedTextView ctv=(CheckedTextView) view
									.findViewById(R.id.ih_layout_hotel_filter_right_flow_item_ctv);
							ImageView brandLogo=(ImageView) view
									.findViewById(R.id.ih_layout_hotel_filter_right_flow_item_brand_logo);
							if(childItem !=null){
								ctv.setText(childItem.getFilterName());
								ctv.setWidth(itemWidth);
								ctv.setHeight(HotelUtils.dip2px(context, 36));
								ctv.setEllipsize(TextUtils.TruncateAt.END);
								ctv.setLines(2);
							}
							brandLogo.setVisibility(View.GONE);
						}
						return view;
					}
				};

				// 遍历出符合条件选中项目
				HashSet<Integer> preselect = new HashSet<Integer>();
				int itemSize = item.filterList.size();
				if (selectedList != null && !selectedList.isEmpty()) {
					for (int i = 0; i < itemSize; i++) {
						// Matching uses List.contains, so it follows FilterItemResult.equals.
						if (selectedList.contains(item.filterList.get(i))) {
							preselect.add(i);
						}
					}
					// Pending auto-open is set when a selected item's typeId equals the typeId of
					// one of this row's children and this row has more than 15 children.
					autoOpenPending = false;
					// The flag is reset for each bound row, so it reflects only the row being
					// bound. Example: a selected item with typeId 7 and a row of 20 tags, one with
					// typeId 7, sets it; the same row with 12 tags leaves it false.
					for (int i = 0; i < selectedList.size(); i++) {
						int typeId = selectedList.get(i).getTypeId();
						for (int j = 0; j < item.filterList.size(); j++) {
							if (typeId == item.filterList.get(j).getTypeId()) {
								if (itemSize > 15) {
									autoOpenPending = true;
								}
							}
						}
					}
				} else {
					// With nothing selected, no row auto-opens.
					autoOpenPending = false;
				}
				//filterList.get(0).filterId =-1	filterList.get(0).filterName =不限
				if (preselect.size() <= 0 && item.filterList.get(0).getFilterId() == -1 && "不限".equals(item.filterList.get(0).getFilterName())) {
					preselect.add(0);
				}
				else if (item.isNeedAutoOpen && autoOpenPending) {
					// Stored on the item so later binds keep the row expanded even after
					// autoOpenPending is cleared.
					item.isOpen = true;
					vh.allText.setText("收起");
					vh.arrow.setImageBitmap(createRotatedArrow(180));
					vh.flowLayout.setMaxShowlines(Integer.MAX_VALUE);
				}
				// Checked positions are given to the adapter before it is attached to the layout.
				flowAdapter.checkPositions(preselect);
				vh.flowLayout.setAdapter(flowAdapter);
				vh.flowLayout
						.setTagSelectedChangeListener(new CheckableFlowLayout.OnTagSelectedChangeListener() {
							@Override
							public void onTagSelectedChanged(int position,
															 boolean isChecked) {
								// Counts every check and uncheck since construction; read through
								// getChangeCount.
								changeCount++;
								FilterItemResult childItem = item.filterList
										.get(position);
								if (isChecked) {
									HotelProjecMarktTools.recordClickEvent(context, "hotelListPage", "list_filter");
									// Checking "不限" removes all of this row's tags from the
									// selection and adds nothing. Example: with two of the row's
									// tags selected, both are removed.
									if (childItem.getFilterId() == -1 && "不限".equals(childItem.getFilterName())) {
										selectedList.removeAll(item.filterList);
									} else {
										// A single-select tag first clears its siblings, so the
										// row keeps at most one selection.
										if (isSingleSelect(childItem)) {
											selectedList
													.removeAll(item.filterList);
										}
										selectedList.add(childItem);
										if(childItem.getFilterName().equals("赠送红包")){
											HotelProjecMarktTools.recordClickEvent(context, "hotelListPage", "fastgivehongbao");
										}
									}
								} else {
									// Unchecking removes only this tag.
									selectedList.remove(childItem);
								}
								// The listener receives the adapter's own list, the same object
								// later changes modify.
								if (onSelectedChangeListener != null) {
									onSelectedChangeListener
											.onFilterSelectedChanged(selectedList);
								}
								// 用户手动选择后，不再自动触发展开
								item.isNeedAutoOpen = false;
								autoOpenPending = false;
								// The rebind recomputes preselect, the default "不限" check and the
								// expand state from the updated selection.
								notifyDataSetChanged();
							}
						});
			} else {
				vh.flowLayout.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Takes effect on the next bind.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/**
	 * Contents are copied into the existing list, so a listener holding that list sees the
	 * replacement; null or an empty list leaves nothing selected.
	 */
	public void setSelectedFilters(List<FilterItemResult> list) {
		if (selectedList == null) {
			selectedList = new ArrayList<FilterItemResult>();
		}
		selectedList.clear();
		if (list != null && list.size() > 0) {
			selectedList.addAll(list);
		}
	}

	public void setExpandable(boolean flag) {
	}

	/**
	 * Read during binding, so it applies after the next refresh.
	 */
	public void setGroupStyle(boolean groupStyle) {
		this.groupStyle = groupStyle;
	}

	/**
	 * Clears pending auto-open and replaces the rows; a null or empty list leaves the adapter
	 * empty.
	 */
	public void setFilterList(List<FilterItemResult> list) {
		autoOpenPending = false;
		if (filterList == null) {
			filterList = new ArrayList<FilterItemResult>();
		}
		filterList.clear();
		if (list != null && list.size() > 0) {
			filterList.addAll(list);
		}
	}

	/**
	 * Only multi == 1 means multi-select; every other value, including 0, is single-select.
	 */
	private boolean isSingleSelect(FilterItemResult filterItem) {
		return filterItem.multi != 1;
	}

	/**
	 * Views of one row, looked up once at inflation and kept as the view's tag.
	 */
	public class ViewHolder {
		// 标题栏
		public TextView title;
		// 组名
		public TextView groupTitle;
		// 标题栏箭头
		public ImageView arrow;
		// 更多文字
		public TextView allText;
		// 标签栏
		public CheckableFlowLayout flowLayout;
		public RelativeLayout contentLayout;
		public View divider;
	}

	public interface OnHotelFilterSelectedChangeListener {
		/**
		 * 当过滤项选择发生变化的回调
		 * 
		 * @param list
		 *            变化后的所有选中项目
		 */
		public void onFilterSelectedChanged(List<FilterItemResult> list);
	}

	public void setOnSelectedChangeListener(
			OnHotelFilterSelectedChangeListener onSelectedChangeListener) {
		this.onSelectedChangeListener = onSelectedChangeListener;
	}

	/**
	 * Cumulative count of tag changes; nothing in this class resets it.
	 */
	public int getChangeCount() {
		return changeCount;
	}

	/**
	 * Sends the row name and click type as a JSON object under "etinf" to the "shaixuan-zhankai"
	 * event of the hotel list page.
	 */
	private void reportFilterExpand(String subtype, String clickType) {
		InfoEvent infoEvent = new InfoEvent();
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("subtype", subtype);
		jsonObject.put("clicktype", clickType);
		infoEvent.put("etinf", jsonObject);
		HotelProjecMarktTools.recordInfoEvent(context,
				"hotelListPage", "shaixuan-zhankai", infoEvent);
	}

	/**
	 * Decodes the theme's down arrow, rotates it about its center, then shifts it so its corner
	 * lands at the origin of a bitmap with width and height swapped.
	 */
	public Bitmap createRotatedArrow(int degrees) {
		Bitmap bitmap = null;
		if (ABTUtils.isNewFilterEnabled()) {
			bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(),
					R.drawable.ih_hotel_filter_arrow_down_987);
		}else{
			bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(),
					R.drawable.ih_hotel_filter_arrow_down_1);
		}
		Matrix matrix = new Matrix();
		matrix.setRotate(degrees, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
		float translateX = 0;
		float translateY = 0;
		if (degrees == 90) {
			translateX = bitmap.getHeight();
		} else if (degrees == 270) {
			translateY = bitmap.getWidth();
		} else {
			translateX = bitmap.getHeight();
			translateY = bitmap.getWidth();
		}
		float[] values = new float[9];
		matrix.getValues(values);
		matrix.postTranslate(translateX - values[Matrix.MTRANS_X], translateY - values[Matrix.MTRANS_Y]);
		// Output dimensions are height by width, matching a quarter turn; for 180 degrees only a
		// square source keeps its shape.
		Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		Canvas canvas = new Canvas(rotatedBitmap);
		canvas.drawBitmap(bitmap, matrix, paint);
		return rotatedBitmap;
	}
}
