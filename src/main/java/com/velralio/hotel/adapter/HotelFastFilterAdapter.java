/*
 * Feeds a RecyclerView of hotel-list quick-filter chips and passes chip taps on to a single
 * registered listener. Holders are reused, so onBindViewHolder first resets each one. It then
 * branches on the filter's type code and on compactMode to pick a plain, arrow-bearing or animated
 * binding, and finishes by setting the red dot. Animated bindings load an image asynchronously and
 * store a per-bind token as the item view's tag, so a load that finishes after the holder was
 * rebound is ignored. use987Style switches layouts, drawables and colours, and selectedPositions
 * is selection state kept apart from the filter list.
 */
package com.velralio.hotel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.interfaces.ImageLoadingCallBack;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.activity.hotellist.HotelListFastFilterAnim;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.IHotelFastFilter;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelFastFilterRedPointUtil;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelTrackAboutFreeInterestUtils;
import com.velralio.hotel.utils.HotelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own holder click listener: every holder made in onCreateViewHolder forwards taps to
 * onItemClick, which relays them with the bound filter.
 */
public class HotelFastFilterAdapter extends RecyclerView.Adapter<HotelFastFilterViewHolder> implements
		HotelFastFilterViewHolder.OnFastFilterItemClickListener {

	/**
	 * Used for inflation, resources and image callbacks. onBindViewHolder (for filterId 10024) and
	 * the image callbacks cast it to Activity, so on those paths it has to be an Activity.
	 */
	private Context context;
	/**
	 * Adapter-owned list that setFilters fills by copying elements, so later changes to the
	 * caller's list are not seen until setFilters runs again.
	 */
	private List<IHotelFastFilter> filters;

	/**
	 * Adapter positions toggled by updateSelectedPosition; only type-5 chips read it. Adding the
	 * same position twice stores it twice, and remove(Integer) drops one copy, so it then needs
	 * two deselects. setFilters leaves it untouched, so clearSelectedPositions has to be called
	 * separately.
	 */
	private List<Integer> selectedPositions = new ArrayList<Integer>();
	private OnHotelFastFilterItemClickListener itemClickListener;

	/**
	 * When false, types 0, 2, 3 and 4 always use the plain bindings; when true they may use the
	 * animated variants.
	 */
	private boolean compactMode;
	/**
	 * Read at holder creation for the layout and at every bind for drawables and colours.
	 */
	private boolean use987Style;

	public HotelFastFilterAdapter(Context ctx, List<IHotelFastFilter> filters) {
		this.context = ctx;
		// Going through setFilters allocates the backing list, so filters is non-null from here
		// on.
		setFilters(filters);
	}

	public void setCompactMode(boolean enabled) {
		compactMode = enabled;
	}

	@Override
	public int getItemCount() {
		return filters == null ? 0 : filters.size();
	}

	public void setUse987Style(boolean enabled) {
		use987Style = enabled;
	}

	@Override
	public HotelFastFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		HotelFastFilterViewHolder holder = null;
		// The style flag decides the layout only here, so holders created before setUse987Style
		// changes keep their old layout. Both layouts must hold every view id looked up during
		// binding.
		if (use987Style)
			holder = HotelFastFilterViewHolder.create(LayoutInflater.from(context).inflate(
					R.layout.ih_hotel_list_fastfilter_item_layout_987, parent, false));
		else
			holder = HotelFastFilterViewHolder.create(LayoutInflater.from(context).inflate(
					R.layout.ih_hotel_list_fastfilter_item_layout, parent, false));
		holder.setOnItemClickListener(this);
		return holder;
	}

	public void setFilters(List<IHotelFastFilter> filters) {
		if (this.filters == null) {
			this.filters = new ArrayList<IHotelFastFilter>();
		}
		// Cleared and refilled in place, so a null argument leaves an empty list.
		// notifyDataSetChanged then rebinds every row.
		this.filters.clear();
		if (null != filters)
			this.filters.addAll(filters);
		notifyDataSetChanged();
	}

	public void clearSelectedPositions() {
		selectedPositions.clear();
	}

	/**
	 * Works on the list passed in, not on the adapter's own list. A null or empty list logs
	 * nothing.
	 */
	public void trackFilterShow(List<IHotelFastFilter> fastFilters, String cityid) {
		if (fastFilters == null || fastFilters.isEmpty())
			return;
		int size = fastFilters.size();
		String typelist = "";
		// Each name is followed by a slash, e.g. names A and B give "A/B/".
		for (int i = 0; i < size; i++) {
			typelist = typelist + fastFilters.get(i).getName() + "/";
		}
		InfoEvent infoEvent = new InfoEvent();
		JSONObject param = new JSONObject();
		param.put("cityid", cityid);
		param.put("typelist", typelist);
		infoEvent.put("etinf", param);
		String showKey = "show-kuaishai";
		HotelProjecMarktTools.recordInfoEvent(context, "hotelListPage", showKey, infoEvent);
	}

	@Override
	public void onBindViewHolder(HotelFastFilterViewHolder holder, int position) {
		IHotelFastFilter data = filters.get(position);
		// These reset steps run before anything else because holders are recycled. Clearing the
		// tag also makes any pending image load from an earlier bind fail its token check.
		holder.setVisibility(R.id.hotel_list_fast_filter_iv, View.GONE);
		holder.itemView.setTag(R.id.hotel_list_fast_filter_flipper, null);
		if (data != null) {
			prepareFilterAnim(holder);
			// Removes any arrow the previous item left after the name text.
			setTextDrawable(holder, R.id.hotel_list_fast_filter_name, null);

			// Type 3 chips show their own name and count as selected when any item is chosen.
			// Compact mode may animate them.
			if (3 == data.getType()) {
				if (compactMode) {
					bindFilter(holder, data);
				} else {
					bindFilterItemWithBackground(holder, data);
				}
			} else if (0 == data.getType()
					|| 4 == data.getType()
					|| 2 == data.getType()) {
				if (compactMode) {
					bindSelectableFilter(holder, data);
				} else {
					bindFilterNames(holder, data.getSelectItemResultList(), data.getName());
					bindArrowIcon(holder, data.isPanelOpen(), data.getSelectItemResultList());
				}
			} else {
				if (5 == data.getType()) {
					holder.setText(R.id.hotel_list_fast_filter_name, data.getName());
					setTextBold(holder, R.id.hotel_list_fast_filter_name, false);
					// Type 5 selection comes from selectedPositions, not from the filter's chosen
					// items.
					holder.setSelected(selectedPositions.contains(position));
					if (use987Style) {
						holder.setBackgroundResource(R.drawable.ih_new_hotel_fastfilter_back_987);
					} else {
						holder.setBackgroundResource(R.drawable.ih_new_hotel_fastfilter_back);
					}
				} else if (6 == data.getType()) {
					// Type 6 shows a fixed icon in the image slot that was hidden at the start of
					// this bind.
					ImageView fastFilterImg = (ImageView) holder.getView(R.id.hotel_list_fast_filter_iv);
					fastFilterImg.setImageDrawable(context.getDrawable(R.drawable.ih_hotel_list_fast_filter_image_type_icon));
					holder.setVisibility(R.id.hotel_list_fast_filter_iv, View.VISIBLE);
				}
			}

			// 设置红点显示--以及红点
			updateRedPoint(holder, data);

			// For filterId 10024, makes one tracking call per listed item with that item's
			// selected flag. This runs on every bind, so scrolling a chip back into view repeats
			// it.
			List<FilterItemResult> subData = data.getSelectItemResultList();
			if (subData != null) {
				for (FilterItemResult item : subData) {
					if (data.filterId == 10024) {
						HotelTrackAboutFreeInterestUtils.trackListFreeInterest((Activity) context, item.isSelected);
					}
				}
			}
		}
	}

	/**
	 * Type 3 shows the dot only when its original item is flagged and the shared helper still
	 * allows that type id and filter id. Types 0, 4 and 2 ask the helper about the filter's whole
	 * item list. Any other type gets no dot. Visibility is set both ways because holders are
	 * reused.
	 */
	private void updateRedPoint(HotelFastFilterViewHolder viewHodler, IHotelFastFilter fastFilter) {
		boolean isDisplayRedPoint = false;
		if (3 == fastFilter.getType()) {
			FilterItemResult filterItem = fastFilter.getOriginal();
			isDisplayRedPoint = HotelFastFilterRedPointUtil.getInstance().shouldShowRedPoint(filterItem.getTypeId(), filterItem.getFilterId());
			if (filterItem.isRedPoint() && isDisplayRedPoint) {
				isDisplayRedPoint = true;
			} else {
				isDisplayRedPoint = false;
			}
		}
		else if (fastFilter.getType() == 0) {
			isDisplayRedPoint = HotelFastFilterRedPointUtil.getInstance().hasRedPoint(fastFilter.getFilterItemResults(), fastFilter.getType());
		}
		else if (4 == fastFilter.getType()) {
			isDisplayRedPoint = HotelFastFilterRedPointUtil.getInstance().hasRedPoint(fastFilter.getFilterItemResults(), fastFilter.getType());
		}
		else if (2 == fastFilter.getType()) {
			isDisplayRedPoint = HotelFastFilterRedPointUtil.getInstance().hasRedPoint(fastFilter.getFilterItemResults(), fastFilter.getType());
		}

		// 设置红点显示与否
		if (isDisplayRedPoint) {
			viewHodler.setVisibility(R.id.hotel_list_fast_filter_red_point, View.VISIBLE);
		} else {
			viewHodler.setVisibility(R.id.hotel_list_fast_filter_red_point, View.GONE);
		}
	}

	private void bindFilterItemWithBackground(HotelFastFilterViewHolder holder, IHotelFastFilter data) {
		bindFilterItem(holder, data);
		if (use987Style) {
			holder.setBackgroundResource(R.drawable.ih_new_hotel_fastfilter_back_987);
		} else {
			holder.setBackgroundResource(R.drawable.ih_new_hotel_fastfilter_back);
		}
	}

	/**
	 * Plain chip: name in normal weight, selected when at least one item is chosen, standard
	 * background. Needs a non-null selected-item list.
	 */
	private void bindFilterItem(HotelFastFilterViewHolder holder, IHotelFastFilter data) {
		holder.setText(R.id.hotel_list_fast_filter_name, data.getName());
		setTextBold(holder, R.id.hotel_list_fast_filter_name, false);
		holder.setSelected(data.getSelectItemResultList().size() > 0);
		if (use987Style) {
			holder.setBackgroundResource(R.drawable.ih_new_hotel_fastfilter_back_987);
		} else {
			holder.setBackgroundResource(R.drawable.ih_new_hotel_fastfilter_back);
		}
	}

	/**
	 * Falls back to the plain chip unless the original item is present, allows animation, and has
	 * an image URL or a description.
	 */
	private void bindFilter(HotelFastFilterViewHolder holder, IHotelFastFilter data) {
		final boolean selected = data.getSelectItemResultList() != null && data.getSelectItemResultList().size() > 0;
		if (data.getOriginal() == null || !(data.getOriginal() instanceof FilterItemResult)) {
			bindFilterItem(holder, data);
			return;
		}
		final FilterItemResult original = data.getOriginal();
		if (!original.canShowAnim) {
			bindFilterItem(holder, data);
			return;
		} else {

			if (HotelUtils.isNotBlankString(original.getImageUrl()) || HotelUtils.isNotBlankString(original.getDescribe())) {
				bindAnimatedFilter(holder, data, original, selected);
			} else {
				bindFilterItem(holder, data);
			}
		}
	}

	/**
	 * Draws the chip with the flipper overlay instead of the normal layout. With an image URL, the
	 * animation starts only once the image has loaded. Without one, it starts at once with the
	 * name and description.
	 */
	private void bindAnimatedFilter(HotelFastFilterViewHolder holder, IHotelFastFilter data, final FilterItemResult original,
			final boolean selected) {
		final ViewFlipper flipper = (ViewFlipper) holder.getView(R.id.hotel_list_fast_filter_flipper);
		final HotelListFastFilterAnim anim = new HotelListFastFilterAnim(context, flipper);
		anim.setOverlayView(holder.getView(R.id.hotel_list_fast_filter_anim_layout));
		anim.reset().hide();
		holder.getView(R.id.hotel_list_fast_filter_normal_layout).setVisibility(View.GONE);

		// A non-blank descStyle wins in both styles. Otherwise a resource colour is chosen by
		// style and selection: e.g. 987 style and selected gives ih_main_color_purple, classic
		// style and unselected gives ih_common_light_black_light. Color.parseColor throws
		// IllegalArgumentException on a string it cannot parse, so descStyle has to be a valid
		// colour string.
		final int textColor = use987Style ? (HotelUtils.isNotBlankString(original.getDescStyle()) ? Color.parseColor(original
				.getDescStyle()) : context.getResources().getColor(
				selected ? R.color.ih_main_color_purple : R.color.ih_hotel_19293f)) : (HotelUtils.isNotBlankString(original
				.getDescStyle()) ? Color.parseColor(original.getDescStyle()) : context.getResources().getColor(
				selected ? R.color.ih_main_color : R.color.ih_common_light_black_light));

		if (HotelUtils.isNotBlankString(original.getImageUrl())) {
			bindFilterItem(holder, data);
			// A new object is made per bind and compared by identity in the callback. A later
			// bind, or the reset in onBindViewHolder, replaces it, so results meant for an earlier
			// item are dropped.
			final Object bindToken = new Object();
			holder.itemView.setTag(R.id.hotel_list_fast_filter_flipper, bindToken);
			ImageLoader.displayWithListener(original.getImageUrl(), anim.getRoundedImage(), new ImageLoadingCallBack() {

				@Override
				public void onLoadingError(String url) {
				}

				@Override
				public void onLoadingStart(String url) {
				}

				@Override
				public void onLoadingSuccess(Object element) {
					// Stops when the activity is finishing or the holder has been rebound since
					// the request was made.
					if (context == null || ((Activity) context).isFinishing() || anim == null
							|| holder.itemView.getTag(R.id.hotel_list_fast_filter_flipper) != bindToken) {
						return;
					}
					anim.reset().show();
					if (null != holder && null != holder.getView(R.id.hotel_list_fast_filter_normal_layout))
						holder.getView(R.id.hotel_list_fast_filter_normal_layout).setVisibility(View.GONE);
					// In image mode only the description is shown beside the image. Extras are
					// hidden when the chip is selected.
					anim.setTexts("", original.getDescribe()).setHideExtras(selected);
					anim.setTextColor(textColor);
					anim.fillWithImage().startFlip();
				}
			});
		} else {
			anim.show();
			anim.setTexts(original.getFilterName(), original.getDescribe()).setHideExtras(selected);

			anim.setTextColor(textColor);
			anim.fillTexts().startFlip();
		}

		// Same precedence as textColor: descStyle first, else the style's main colour, whatever
		// the selection.
		int strokeColor = use987Style ? (HotelUtils.isNotBlankString(original.getDescStyle()) ? Color.parseColor(original
				.getDescStyle()) : context.getResources().getColor(R.color.ih_main_color_purple)) : (HotelUtils
				.isNotBlankString(original.getDescStyle()) ? Color.parseColor(original.getDescStyle()) : context.getResources()
				.getColor(R.color.ih_main_color));
		holder.setSelected(selected);

		// filterId 10024 keeps the layout's own border
		if (original.filterId != 10024) {
			// Runs after bindFilterItem, so this bordered background replaces the standard chip
			// background set there: 1dp stroke and 3dp corners, converted to pixels.
			setBorder(holder, strokeColor, HotelUtils.dpToPxWithContext(context, 1f), HotelUtils.dpToPxWithContext(context, 3f));
		}
	}

	/**
	 * Puts each holder back into its non-animated state: overlay hidden, flipper arrow gone,
	 * normal layout visible. The animated binders then undo only what they need.
	 */
	private void prepareFilterAnim(HotelFastFilterViewHolder holder) {
		final ViewFlipper flipper = (ViewFlipper) holder.getView(R.id.hotel_list_fast_filter_flipper);
		final HotelListFastFilterAnim anim = new HotelListFastFilterAnim(context, flipper);
		anim.setOverlayView(holder.getView(R.id.hotel_list_fast_filter_anim_layout));
		anim.reset().hide();
		holder.getView(R.id.hotel_list_fast_filter_flipper_arrow).setVisibility(View.GONE);
		holder.getView(R.id.hotel_list_fast_filter_normal_layout).setVisibility(View.VISIBLE);
	}

	/**
	 * Animation is used only when nothing is chosen. A chosen filter, or one whose original cannot
	 * animate, falls back to names plus arrow, so the animated variant is reached only with
	 * selected false.
	 */
	private void bindSelectableFilter(HotelFastFilterViewHolder holder, IHotelFastFilter data) {
		boolean selected = data.getSelectItemResultList() != null && data.getSelectItemResultList().size() > 0;
		if (data.getOriginal() == null || !(data.getOriginal() instanceof FilterItemResult)) {
			bindFilterNames(holder, data.getSelectItemResultList(), data.getName());
			bindArrowIcon(holder, data.isPanelOpen(), data.getSelectItemResultList());
			return;
		}
		FilterItemResult original = data.getOriginal();
		if (selected || !original.canShowAnim) {
			bindFilterNames(holder, data.getSelectItemResultList(), data.getName());
			bindArrowIcon(holder, data.isPanelOpen(), data.getSelectItemResultList());
		} else {
			if (HotelUtils.isNotBlankString(original.getImageUrl()) || HotelUtils.isNotBlankString(original.getDescribe())) {
				bindAnimatedSelectableFilter(holder, data, original, selected);
			} else {
				bindFilterNames(holder, data.getSelectItemResultList(), data.getName());
				bindArrowIcon(holder, data.isPanelOpen(), data.getSelectItemResultList());
			}
		}
	}

	/**
	 * Uses the flipper's own arrow view instead of the arrow after the name text. The arrow, its
	 * tint and the border colour are chosen from panel state and selection.
	 */
	private void bindAnimatedSelectableFilter(HotelFastFilterViewHolder holder, IHotelFastFilter data,
			final FilterItemResult original, final boolean selected) {
		final ViewFlipper flipper = (ViewFlipper) holder.getView(R.id.hotel_list_fast_filter_flipper);
		final HotelListFastFilterAnim anim = new HotelListFastFilterAnim(context, flipper);
		anim.setOverlayView(holder.getView(R.id.hotel_list_fast_filter_anim_layout));

		anim.reset().hide();
		holder.getView(R.id.hotel_list_fast_filter_normal_layout).setVisibility(View.GONE);
		holder.getView(R.id.hotel_list_fast_filter_flipper_arrow).setVisibility(View.VISIBLE);

		int textColor = use987Style ? (HotelUtils.isNotBlankString(original.getDescStyle()) ? Color.parseColor(original.getDescStyle())
				: context.getResources().getColor(selected ? R.color.ih_main_color_purple : R.color.ih_hotel_19293f)) : HotelUtils
				.isNotBlankString(original.getDescStyle()) ? Color.parseColor(original.getDescStyle()) : context.getResources()
				.getColor(selected ? R.color.ih_main_color : R.color.ih_common_light_black_light);

		ImageView arrowView = (ImageView) holder.getView(R.id.hotel_list_fast_filter_flipper_arrow);

		Drawable arrow = null;
		ColorStateList arrowTint = null;
		// Stays 0 unless the chip is closed and selected. 0 is fully transparent in ARGB, so the
		// border then has no visible stroke.
		int strokeColor = 0;
		// Open panel: holder deselected, up arrow, tinted only when descStyle is given.
		if (data.isPanelOpen()) {
			holder.setSelected(false);
			if (use987Style) {
				arrow = context.getResources().getDrawable(R.drawable.ih_hotel_filter_arrow_up_987);
			} else {
				arrow = context.getResources().getDrawable(R.drawable.ih_hotel_filter_blue_arrow_up_1);
			}
			if (HotelUtils.isNotBlankString(original.getDescStyle())) {
				arrowTint = ColorStateList.valueOf(Color.parseColor(original.getDescStyle()));
			}
		} else {
			// Closed panel: a selected chip gets a down arrow and a coloured stroke; an unselected
			// one gets a neutral arrow tinted grey.
			holder.setSelected(selected);
			if (selected) {
				if (use987Style) {
					strokeColor = HotelUtils.isNotBlankString(original.getDescStyle()) ? Color.parseColor(original.getDescStyle())
							: context.getResources().getColor(R.color.ih_main_color_purple);
					arrow = context.getResources().getDrawable(R.drawable.ih_hotel_filter_arrow_down_987);
				} else {
					arrow = context.getResources().getDrawable(R.drawable.ih_hotel_filter_blue_arrow_down_1);
					strokeColor = HotelUtils.isNotBlankString(original.getDescStyle()) ? Color.parseColor(original.getDescStyle())
							: context.getResources().getColor(R.color.ih_main_color);
				}
				if (HotelUtils.isNotBlankString(original.getDescStyle())) {
					arrowTint = ColorStateList.valueOf(Color.parseColor(original.getDescStyle()));
				}

			} else {
				if (use987Style) {
					arrow = context.getResources().getDrawable(R.drawable.ih_hotel_filter_fast_filter_987);
				} else {
					arrow = context.getResources().getDrawable(R.drawable.ih_hotel_filter_arrow_fast_filter);
				}
				arrowTint = ColorStateList.valueOf(Color.parseColor("#787878"));
			}
		}

		if (arrow != null) {
			// setImageTintList exists only from API 21, so on older devices the arrow keeps its
			// own colours.
			if (arrowTint != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				arrowView.setImageTintList(arrowTint);
			}
			arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
			arrowView.setImageDrawable(arrow);
		}
		// In image mode the normal layout with names and text arrow stays visible while the image
		// loads. The success callback then hides it in favour of the overlay.
		if (HotelUtils.isNotBlankString(original.getImageUrl())) {
			holder.getView(R.id.hotel_list_fast_filter_normal_layout).setVisibility(View.VISIBLE);
			bindFilterNames(holder, data.getSelectItemResultList(), data.getName());
			bindArrowIcon(holder, data.isPanelOpen(), data.getSelectItemResultList());
			final Object bindToken = new Object();
			holder.itemView.setTag(R.id.hotel_list_fast_filter_flipper, bindToken);
			ImageLoader.displayWithListener(original.getImageUrl(), anim.getRoundedImage(), new ImageLoadingCallBack() {

				@Override
				public void onLoadingError(String url) {
				}

				@Override
				public void onLoadingStart(String url) {
				}

				@Override
				public void onLoadingSuccess(Object element) {
					if (context == null || ((Activity) context).isFinishing() || anim == null
							|| holder.itemView.getTag(R.id.hotel_list_fast_filter_flipper) != bindToken) {
						return;
					}

					anim.reset().show();
					if (null != holder && null != holder.getView(R.id.hotel_list_fast_filter_normal_layout))
						holder.getView(R.id.hotel_list_fast_filter_normal_layout).setVisibility(View.GONE);
					// Extras are hidden while the panel is open.
					anim.setTexts("", original.getDescribe()).setHideExtras(data.isPanelOpen());
					anim.setTextColor(textColor);
					anim.fillWithImage().startFlip();
				}
			});
		} else {
			anim.show();
			// In text mode, extras are hidden when the panel is open or the chip is selected.
			anim.setTexts(original.getFilterName(), original.getDescribe()).setHideExtras(data.isPanelOpen() || selected ? true : false);
			anim.setTextColor(textColor);
			anim.fillTexts().startFlip();
		}

		// Unlike bindAnimatedFilter, this path applies the border for every filterId.
		setBorder(holder, strokeColor, HotelUtils.dpToPxWithContext(context, 1f), HotelUtils.dpToPxWithContext(context, 3f));
	}

	/**
	 * Panel open: selection follows the new-filter experiment flag, and the name turns bold only
	 * when items are chosen; both branches use the same up arrow. Panel closed: the chip is
	 * selected and normal weight when any item is chosen, with a coloured down arrow, otherwise a
	 * grey one. Bounds are set on each arrow because setCompoundDrawables draws with the bounds as
	 * given.
	 */
	private void bindArrowIcon(HotelFastFilterViewHolder holder, boolean panelOpen, List<FilterItemResult> selectedItems) {
		if (panelOpen) {
			if (ABTUtils.isNewFilterEnabled()) {
				holder.setSelected(true);
			} else {
				holder.setSelected(false);
			}

			Drawable arrow = null;
			if (null == selectedItems || selectedItems.size() <= 0) {
				if (use987Style) {
					arrow = context.getResources().getDrawable(R.drawable.ih_hotel_faster_filter_arrow_up);
				} else {
					arrow = context.getResources().getDrawable(R.drawable.ih_hotel_filter_blue_arrow_up_1);
				}
			} else {
				setTextBold(holder, R.id.hotel_list_fast_filter_name, true);
				if (use987Style) {
					arrow = context.getResources().getDrawable(R.drawable.ih_hotel_faster_filter_arrow_up);
				} else {
					arrow = context.getResources().getDrawable(R.drawable.ih_hotel_filter_blue_arrow_up_1);
				}

			}
			arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
			setTextDrawable(holder, R.id.hotel_list_fast_filter_name, arrow);
		} else {
			holder.setSelected(null != selectedItems && selectedItems.size() > 0 ? true : false);
			setTextBold(holder, R.id.hotel_list_fast_filter_name, false);

			Drawable arrow = null;
			if (null != selectedItems && selectedItems.size() > 0) {
				if (use987Style) {
					arrow = context.getResources().getDrawable(R.drawable.ih_hotel_faster_arrow_down_purple);
				} else {
					arrow = context.getResources().getDrawable(R.drawable.ih_hotel_filter_blue_arrow_down_1);
				}

			} else {
				if (use987Style) {
					arrow = context.getResources().getDrawable(R.drawable.ih_hotel_fast_filter_arrow_down_grey_new);
				} else {
					arrow = context.getResources().getDrawable(R.drawable.ih_hotel_filter_arrow_fast_filter);
				}
			}
			arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());

			setTextDrawable(holder, R.id.hotel_list_fast_filter_name, arrow);
		}
		if (use987Style) {
			holder.setBackgroundResource(R.drawable.ih_new_hotel_fastfilter_back_987);
		} else {
			holder.setBackgroundResource(R.drawable.ih_new_hotel_fastfilter_back);
		}
	}

	/**
	 * Joins the names of non-null items whose names are not blank, separated by commas, then drops
	 * the last comma. E.g. items "Pool", null and "Spa" give "Pool,Spa". With no such name,
	 * defaultName is shown. A space is always appended.
	 */
	private void bindFilterNames(HotelFastFilterViewHolder holder, List<FilterItemResult> selectItemList, String defaultName) {
		String filterNames = "";
		if (null != selectItemList && !selectItemList.isEmpty()) {
			for (int i = 0; i < selectItemList.size(); i++) {
				FilterItemResult item = selectItemList.get(i);
				if (item != null && HotelUtils.isNotBlankString(item.getFilterName())) {
					filterNames += item.getFilterName() + ",";
				}
			}
		}

		String textToShow = "";
		if (!TextUtils.isEmpty(filterNames)) {
			textToShow = filterNames.substring(0, filterNames.length() - 1);
		} else {
			textToShow = defaultName;
		}
		holder.setText(R.id.hotel_list_fast_filter_name, textToShow + " ");
	}

	@Override
	public void onItemClick(View view, int position) {
		// Does nothing without a listener or with an empty list. The position has to be within
		// filters.
		if (null != itemClickListener && filters.size() > 0) {
			View pointView = view.findViewById(R.id.hotel_list_fast_filter_red_point);
			// The flag sent as isSelected is whether the red dot was visible at tap time, not
			// whether the chip is selected.
			boolean isSelected = pointView.getVisibility() == View.VISIBLE;
			itemClickListener.onFilterItemClick(view, position, filters.get(position), isSelected);
		}
	}

	public void setItemClickListener(OnHotelFastFilterItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * Does not notify the adapter, so the chip shows the change only on its next bind.
	 */
	public void updateSelectedPosition(int position, boolean isSelected) {
		if (isSelected) {
			selectedPositions.add(position);
		} else {
			selectedPositions.remove(Integer.valueOf(position));
		}
	}

	public interface OnHotelFastFilterItemClickListener {
		public void onFilterItemClick(View view, int position, IHotelFastFilter data, boolean isSelected);
	}

	/** Bold or normal text in the chip view with this id (when it is a text view). */
	private static void setTextBold(HotelFastFilterViewHolder holder, int id, boolean bold) {
		View view = holder.getView(id);
		if (view instanceof TextView) {
			((TextView) view).setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
		}
	}

	/** The drawable (with bounds) after the text of the chip view with this id; null removes it. */
	private static void setTextDrawable(HotelFastFilterViewHolder holder, int id, Drawable drawable) {
		View view = holder.getView(id);
		if (view instanceof TextView) {
			((TextView) view).setCompoundDrawables(null, null, drawable, null);
		}
	}

	/** A see-through chip background with a border: colour, width and corner radius in pixels. */
	private static void setBorder(HotelFastFilterViewHolder holder, int color, int widthPx, int radiusPx) {
		GradientDrawable border = new GradientDrawable();
		border.setColor(Color.TRANSPARENT);
		border.setStroke(widthPx, color);
		border.setCornerRadius(radiusPx);
		// Replaces whatever background was set earlier through setBackgroundResource.
		holder.itemView.setBackground(border);
	}
}
