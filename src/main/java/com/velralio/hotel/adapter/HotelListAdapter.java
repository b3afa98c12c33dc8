/*
 * Backs the hotel search result list, mixing hotel rows with extra rows: circle and city
 * price-trend banners, a few-result filter row, a mileage operation banner, a theme recommendation
 * strip, a talent-recommendation pager and up to four hot-filter grids. getCount adds one slot for
 * each extra row that is enabled, getItemViewType picks the row kind for a position, and getView
 * inflates that kind once and binds it on every call. For hotel rows, getDataPosition turns the
 * list position back into a HotelList index. All of these read the same state: listResponse,
 * talentRecommends, fewResultPosition, listType, operatingTip and mileageEnabled. Price refreshes
 * need buildHotelIndexMap before updateHotelPrices. updateTalentRecommends sets the dataChanged
 * flag that bindPsgView reads.
 */
package com.velralio.hotel.adapter;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.Utils;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.activity.HotelListTalentRecommendActivity;
import com.velralio.hotel.activity.NewHotelListActivity;
import com.velralio.hotel.activity.hotellist.BaseHotelListNormalViewHolder;
import com.velralio.hotel.activity.hotellist.HotelListMvtModule;
import com.velralio.hotel.activity.hotellist.HotelListNormalViewHolder2;
import com.velralio.hotel.activity.hotellist.HotelListNormalViewHolder3;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.engine.AsyncRefreshHotelListManager;
import com.velralio.hotel.entity.BigOperatingTip;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.PSGHotelInfo;
import com.velralio.hotel.entity.PriceTrendInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.TalentRecommend;
import com.velralio.hotel.hotelcommon.HotelOperationModule;
import com.velralio.hotel.ui.AutoHeightViewPager;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.HorizontalListView2;
import com.velralio.hotel.ui.IndexDotsView;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.UtilHotelDetailsAbout;
import com.velralio.utils.HotelMergeUtils;
import com.velralio.utils.MVTTools;
import com.velralio.hotel.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 酒店列表适配器
 */

public class HotelListAdapter extends BaseAdapter {
	/**
	 * Static, so all adapter instances share it. Both price-trend banner click listeners use it to
	 * ignore any click within 1000 ms of the last accepted one.
	 */
	private static long lastClickTime = 0;

	private BaseVolleyActivity activity;

	private LayoutInflater inflater;

	private HotelSearchParam searchParam;

	/** 标签模式开关 **/
	private boolean appTagMode;

	/**
	 * Drives counts, view types and data positions. setListResponse swaps it without calling
	 * notifyDataSetChanged and without rebuilding hotelIndexMap or talentRecommends.
	 */
	private HotelListResponse listResponse;
	/**
	 * Created lazily by getPsgPagerAdapter and reused by every later PSG bind; new data reaches it
	 * through setData.
	 */
	PsgPagerAdapter psgPagerAdapter;
	/**
	 * A value from 1 to 3 inserts a few-result filter row and hides the mileage row. Any value
	 * from 0 to 3, including the initial 0, also disables every hot-filter row in
	 * hasIntellectFilter.
	 */
	private int fewResultPosition;
	/**
	 * Built the first time the mileage row binds, around that row's view. Later binds call update
	 * on it instead of building a new one.
	 */
	private HotelOperationModule operationModule;
	private HotelListHotFilterAdapter.OnHotelListHotFilterItemClickListener hotFilterClickListener;
	/**
	 * Chooses between the alternative layouts and between HotelListNormalViewHolder3 and
	 * HotelListNormalViewHolder2 for hotel rows.
	 */
	private boolean newStyle;// 是否使用新款式

	/**
	 * Not read by the adapter itself; hotel row holders read it through
	 * normalItemListener.isShowOtherFlag.
	 */
	private boolean showOtherFlag;

	// 美元符号占位
	private final String SYMBOL = "$";

	/**
	 * The mileage row needs this to be non-null with a non-empty first title or background picture
	 * URL; see shouldShowMileageEquity and bindMileageView.
	 */
	private BigOperatingTip operatingTip;
	/** 为3时不展示智能筛选和达人推荐 */
	private int listType = 0;

	/**
	 * Only copies recommendations when TalentRecType is 1 and the list is non-empty. Otherwise
	 * talentRecommends starts empty, and the PSG row stays hidden until updateTalentRecommends
	 * fills it.
	 */
	public HotelListAdapter(BaseVolleyActivity activity, HotelSearchParam searchParam, HotelListResponse listResponse, boolean newStyle) {
		this.activity = activity;
		this.searchParam = searchParam;
		this.listResponse = listResponse;
		this.newStyle = newStyle;
		inflater = LayoutInflater.from(this.activity);
		if (listResponse != null && listResponse.TalentRecType == 1 && listResponse.talentRecommends != null && listResponse.talentRecommends.size() > 0) {// 达人推荐已经条件
			// addAll copies the elements into the adapter's own ArrayList, so later edits to the
			// response's list do not change this list.
			talentRecommends.addAll(listResponse.talentRecommends);
		}
	}

	/**
	 * Starts from HotelList.size() and adds one for each extra row. Most extra rows use fixed
	 * positions, so each is added only once enough earlier rows exist. Example: 20 hotels, circle
	 * banner, mileage shown, PSG present, filter groups 1 and 2 present. The count goes 20, 21
	 * with the banner, 22 with mileage, 23 with PSG, 24 with filter 1, and 25 with filter 2, since
	 * 25 minus 2 filter rows is 23, which is below 24, so filter 3 is not added.
	 */
	@Override
	public int getCount() {
		int count = 0;
		// With no hotels there are no rows at all, so no banner or recommendation row shows on an
		// empty result.
		if (listResponse == null || listResponse.HotelList == null || listResponse.HotelList.size() <= 0) {
			return count;
		} else {
			count = listResponse.HotelList.size();
			// Type 1 is the circle banner, which always sits at row 0.
			if (listResponse.priceTrendInfo != null && listResponse.priceTrendInfo.getType() == 1) {
				count = count + 1;
			}
			//不超过六家 并且 周边推荐酒店为一家
			if (listResponse.HotelCount <= 6 && listResponse.priceTrendInfo != null && listResponse.priceTrendInfo.getType() == 2
					&& listResponse.getSurroundRecomHotels() != null && listResponse.getSurroundRecomHotels().size() == 1
					) {
				// Adds the city price-trend banner for a small result that has exactly one
				// surrounding recommended hotel.
				count = count + 1;
			}
			// The mileage row is fixed at row 3, so rows 0 to 2 must already exist.
			if (count >= 3 && shouldShowMileageEquity()) {
				count++;
			}
			// The theme row sits at row 15; hasThemeRecommend already requires at least 14 hotels.
			if (hasThemeRecommend()) {
				count++;
			}
			// With more than six hotels, the type 2 city banner takes the fixed row 6 (see
			// getItemViewType).
			if (listResponse.HotelCount > 6 && listResponse.priceTrendInfo != null && listResponse.priceTrendInfo.getType() == 2) {
				count = count+1;
			}
			// The PSG row is fixed at row 9, so it is only added once rows 0 to 8 exist.
			if (count >= 9 && hasPsgRecommend()) {
				count++;
			}
			// Counts the hot-filter rows added so far. Each later threshold is compared against
			// the count without them, so one filter row cannot unlock the next one.
			int resultte = 0;
			// Filter rows go at positions 10, 19, 26 and 33 (isHotFilterPosition). Thresholds 10,
			// 18, 24 and 30 apply to the count excluding filter rows already added.
			if (count >= 10 && hasIntellectFilter(1)) {
				resultte++;
				count++;
			}
			if ((count - resultte) >= 18 && hasIntellectFilter(2)) {
				resultte++;
				count++;
			}
			if ((count - resultte) >= 24 && hasIntellectFilter(3)) {
				resultte++;
				count++;
			}
			if ((count - resultte) >= 30 && hasIntellectFilter(4)) {
				resultte++;
				count++;
			}
			return count;
		}
	}

	/**
	 * Indexes HotelList directly by the given position, with no shift for inserted rows; getView
	 * uses getDataPosition for hotel rows instead.
	 */
	@Override
	public Object getItem(int position) {
		return listResponse.HotelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * getItemViewType only returns values 0 to 7, all below this count, which BaseAdapter requires
	 * for view recycling.
	 */
	@Override
	public int getViewTypeCount() {
		return 10;
	}

	/**
	 * Row kinds: 0 PSG pager, 1 few-result filters, 2 hotel, 3 hot filter, 4 mileage, 5 theme, 6
	 * city price trend, 7 circle price trend. Checks run in order and the first match wins, so a
	 * position that meets several rules gets the earlier kind.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position == 0 && listResponse.priceTrendInfo != null && listResponse.priceTrendInfo.getType() == 1) {
			return 7;
		}

		if (isPriceTrendPosition(position)) {
			return 6;
		}
		// 查询结果较少时 显示筛选条件
		if (position > 0 && isPriceTrendPosition(position - 1)) {
			// When the row before is the small-result city banner, the few-result row moves down
			// one. Example: fewResultPosition 2 puts it at row 3.
			if (fewResultPosition > 0 && fewResultPosition <= 3 && position == fewResultPosition + 1) {
				return 1;
			}
		}
		// A row-0 circle banner shifts every row down one, so the few-result row again sits at
		// fewResultPosition + 1.
		if (listResponse.priceTrendInfo != null && listResponse.priceTrendInfo.getType() == 1 && !isPriceTrendPosition(position)) {
			if (fewResultPosition > 0 && fewResultPosition <= 3 && position == fewResultPosition +1) {
				return 1;
			}
		}
		// With no price-trend info at all, nothing is inserted above, so the few-result row sits
		// exactly at fewResultPosition.
		if (listResponse.priceTrendInfo == null&& !isPriceTrendPosition(position)) {
			if (fewResultPosition > 0 && fewResultPosition <= 3 && position == fewResultPosition ) {
				return 1;
			}
		}
		if (isHotFilterPosition(position)) {
			return 3;
		}
		if (isPsgPosition(position)) {
			return 0;
		}
		if (isMileagePosition(position)) {
			return 4;
		}
		if(isThemePosition(position)){
			return 5;
		}
		// For more than six hotels the type 2 city banner is placed at row 6 and uses the same
		// layout as the small-result banner.
		if (listResponse.HotelCount > 6 && position == 6 && listResponse.priceTrendInfo != null && listResponse.priceTrendInfo.getType() == 2){
			return 6;
		}
		// Every position not claimed above is a hotel row.
		return 2;
	}

	/**
	 * The mileage row is always row 3 when shown.
	 */
	private boolean isMileagePosition(int position) {
		if (position == 3 && shouldShowMileageEquity()) {
			return true;
		}
		return false;
	}

	/**
	 * The PSG pager is always row 9 when shown.
	 */
	private boolean isPsgPosition(int position) {
		if(hasPsgRecommend()&&position == 9){
			return true;
		}
		return false;
	}

	/**
	 * Checks in order: not closed by the user, no few-result row, a tip with a title or
	 * background, and then a remote switch. Once clickProcessCloseMileage sets mileageEnabled to
	 * false, the row stays hidden for the rest of this adapter's life.
	 */
	public boolean shouldShowMileageEquity() {
		if (!mileageEnabled) {
			return false;
		}
		if (fewResultPosition > 0 && fewResultPosition <= 3) {
			return false;
		}
		
		if (operatingTip == null) {
			return false;
		}
		if (StringUtils.isEmpty(operatingTip.getFirstTitle()) && StringUtils.isEmpty(operatingTip.getBgPicUrl())) {
			return false;
		}

		 // The switch key depends on the environment, and each key defaults to false when no value
		 // is set.
		 if (HotelEnvironmentUtils.isTargetEnvironment(activity)){
		 return Utils.getAppSwitch("TMileageEquityDisplay", false);
		 } else{
			 return Utils.getAppSwitch("EMileageEquityDisplay", false);
		 }
		
	}

	public void setShowOtherFlag(boolean showOtherFlag) {
		this.showOtherFlag = showOtherFlag;
	}

	/**
	 * Besides reaching hotel holders, this flag decides which tag lists isTalentRecommendChanged
	 * compares.
	 */
	public void setAppTagMode(boolean b) {
		appTagMode = b;
	}

	/**
	 * Inflates only when no recycled view is passed. ListView passes back only views of the same
	 * type, which getViewTypeCount and getItemViewType make possible. Each init*Holder stores a
	 * holder in the view tag, and the matching bind method reads it back on every call.
	 */
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		int viewType = getItemViewType(position);

		// Non-null only for a newly inflated hotel row here. For recycled hotel rows it is read
		// from the tag in the else branch below.
		BaseHotelListNormalViewHolder holder = null;
		if (contentView == null) {
			if (inflater == null) {
				inflater = LayoutInflater.from(activity);
			}
			switch (viewType) {
			case 0:
				contentView = inflater.inflate(R.layout.ih_hotel_list_item_new_psg, parent, false);
				initPsgHolder(contentView);
				break;
			case 1:
				// The global few-result layout is used only when both newStyle is on and the
				// global environment is active.
				if(newStyle&&HotelUtils.isGlobalEnvironment(activity)){
					contentView = inflater.inflate(R.layout.ih_hotel_list_item_few_result_987, parent, false);
				}
				else {
					contentView = inflater.inflate(R.layout.ih_hotel_list_item_few_result, parent, false);
				}
				initFewResultHolder(contentView);
				break;
			case 2:
				if (newStyle) {
					contentView = inflater.inflate(R.layout.ih_hotel_list_item_3, parent, false);
					holder = new HotelListNormalViewHolder3(activity, listType, listResponse);
				} else {
					contentView = inflater.inflate(R.layout.ih_hotel_list_item_2, parent, false);
					holder = new HotelListNormalViewHolder2(activity, listType, listResponse);
				}

				// The else branch below reads this holder back through getTag and skips binding
				// when the tag is null.
				holder.initView(contentView, viewType);
				break;
			case 3:
				if (newStyle) {
					contentView = inflater.inflate(R.layout.ih_hotel_list_hot_filter_new, parent, false);
				} else {
					contentView = inflater.inflate(R.layout.ih_hotel_list_hot_filter, parent, false);
				}
				initHotFilterHolder(contentView);
				break;
			case 4:
				if (newStyle) {
					contentView = inflater.inflate(R.layout.ih_hotel_list_mileage_requity_new, parent, false);
				} else {
					contentView = inflater.inflate(R.layout.ih_hotel_list_mileage_requity, parent, false);
				}
				initMileageHolder(contentView);
				break;
			case 5:
				contentView = inflater.inflate(R.layout.ih_hotel_list_theme_recommend_layout,parent,false);
				initThematicRecommendationHolder(contentView);
				break;
			case 6:
				if (newStyle) {
					contentView = inflater.inflate(R.layout.ih_hotel_list_city_pre_price_new, parent, false);
				} else {
					contentView = inflater.inflate(R.layout.ih_hotel_list_city_pre_price, parent, false);
				}
				initCityPrePriceHolder(contentView);
				break;
			case 7:
				if (newStyle) {
					contentView = inflater.inflate(R.layout.ih_hotel_list_business_circle_pre_price_new, parent, false);
				} else {
					contentView = inflater.inflate(R.layout.ih_hotel_list_business_circle_pre_price, parent, false);
				}
				initCirclePrePriceHolder(contentView);
				break;
			}
		}

		// Binding runs whether the view is new or recycled; the final else covers hotel rows (type
		// 2).
		if (viewType == 3) {
			bindHotFilterView(contentView, position);
		} else if (viewType == 0) {
			bindPsgView(contentView);
		} else if (viewType == 1) {
			bindFewResult(contentView);
		} else if (viewType == 4) {
			bindMileageView(contentView);
		} else if (viewType == 5) {
			bindThematicRecommendation(contentView, position);// 热门主题酒店推荐
		} else if (viewType == 6) {
			bindCityPrePriceView(contentView);
		} else if (viewType == 7) {
			bindCirclePrePriceView(contentView);
		} else {
			holder = (BaseHotelListNormalViewHolder) contentView.getTag();
			if (holder != null) {
				holder.setItemListener(this.normalItemListener);
				// Converts the list row position into a HotelList index, skipping the extra rows
				// placed before it.
				holder.bindView(contentView, getDataPosition(position));
			}
		}

		// Every bind with a holder adds its debug listener to the set, and nothing in this class
		// removes them.
		if (holder != null) {
			debugListeners.add(holder.getDebugStateListener());
		}

		return contentView;
	}

	/**
	 * Casts the host to NewHotelListActivity, so this row only works under that activity. It
	 * records a show event on every bind, including rebinds while scrolling.
	 */
	private void bindFewResult(View view) {
		FewResultHolder holder = (FewResultHolder) view.getTag();
		HotelProjecMarktTools.recordShowEvent(activity, "filterdeleteshow2");
		holder.relative.setVisibility(View.VISIBLE);
		((NewHotelListActivity) activity).showFewResultFilters(holder.tagLayout, holder.deleteAll);
	}

	/**
	 * Shows the circle banner only for type 1 text that contains "$". The text before the first
	 * "$" goes to banner1 and the text after it goes to banner2; for example "A$B" gives "A" and
	 * "B". bannerText2 goes to banner3.
	 */
	private void bindCirclePrePriceView(View view) {
		CirclePrePriceViewHolder holder = (CirclePrePriceViewHolder) view.getTag();
		PriceTrendInfo priceTrendInfo = listResponse.priceTrendInfo;
		if (priceTrendInfo == null) {
			return;
		}
		String banner1 = priceTrendInfo.getBannerText1();
		String banner2 = listResponse.priceTrendInfo.getBannerText2();
		if (listResponse.priceTrendInfo.getType() != 1) {
			return;
		}
		if (banner1 == null || !banner1.contains(SYMBOL)) {
			return;
		}
		// "$" is the end-of-input anchor in a regex, so it is escaped to split on the literal
		// sign.
		String[] split = banner1.split("\\$");
		holder.banner1.setText(split[0]);
		holder.banner2.setText(split[1]);
		holder.banner3.setText(banner2);
		// 埋点统计
		trackPriceTrendExpose();

		holder.container.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Uses the shared static lastClickTime, so a click on either banner blocks clicks
				// on both for one second.
				long time = System.currentTimeMillis();
				if (time - lastClickTime >= 1000) {
					lastClickTime = time;
					HotelUtils.openWebPage(activity, listResponse.getPriceTrendInfo().getH5Url(), true, true);
					trackPriceTrendClick();
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	/**
	 * Sets up the pager on every bind. Data is pushed only when dataChanged is set, the adapter
	 * and navigation listener are attached only when the pager holds a different adapter, and the
	 * page listener is replaced on every bind.
	 */
	private void bindPsgView(View view) {
		final PsgHolder holder = (PsgHolder) view.getTag();
		holder.pager.setScrollble(true);
		holder.dots.setDotMargin(HotelUtils.dpToPxWithContext(activity, 4.0F));
		holder.dots.setPosId(R.drawable.ih_psg_dot_sel, R.drawable.ih_psg_dot_nor);
		PsgPagerAdapter adapter = getPsgPagerAdapter();
		if (adapter != null) {
			// dataChanged is set by isTalentRecommendChanged during updateTalentRecommends.
			// Without that flag the shared pager adapter keeps its old pages.
			if(isDataChanged()){
				holder.dots.setDotCount(talentRecommends.size(), 0);
				adapter.setData(talentRecommends);
			}
			// True on the first bind, or when a recycled view's pager still holds another adapter.
			if(holder.pager.getAdapter()!=adapter){
				adapter.setOnPsgNavigateListener(new PsgPagerAdapter.OnPsgNavigate2DetailPsgListener() {
					@Override
					public void onNavigate2Detail(int position, String hotelId, PSGHotelInfo psgHotelInfo) {
						MVTTools.setIF("11013");
						HotelProjecMarktTools.recordClickEvent(activity, "hotelListPage", "listrecommendhotel");
						HotelListMvtModule.trackPsgHotelClick(activity,hotelId,psgHotelInfo,searchParam);
						HotelListMvtModule.trackPsgHotelPrice(activity,searchParam,psgHotelInfo.getCityID(),psgHotelInfo.getLowestPriceSubCoupon());
						openHotelDetail(position, hotelId, psgHotelInfo);
					}
				});

				holder.dots.setDotCount(talentRecommends.size(), 0);
				holder.pager.setAdapter(adapter);
				// The offscreen limit equals the page count, so every recommendation page stays
				// created.
				holder.pager.setOffscreenPageLimit(talentRecommends.size());
			}
		}
		// hasPsgRecommend has already required a non-empty list before this row exists, so index 0
		// is present.
		holder.title.setText(talentRecommends.get(0).getThemeName());
		holder.search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);
				MVTTools.setIF("11013");
				HotelProjecMarktTools.recordClickEvent(activity, "hotelListPage", "recommendhoteltop");
				int currentItem = holder.pager.getCurrentItem();
				// The pager's current page may not match the list after a data change, so the
				// index is bounds-checked first.
				if (talentRecommends != null && currentItem >= 0 && currentItem < talentRecommends.size()) {
					trackRecommendClick(talentRecommends.get(currentItem).getThemeName());
					// 跳转
					openTalentRecommendActivity(talentRecommends.get(currentItem).getThemeId(), talentRecommends.get(currentItem).getThemeName());
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				NBSActionInstrumentation.onPageSelectedEnter(position, this);
				if (talentRecommends == null || talentRecommends.size() < 1) {
					NBSActionInstrumentation.onPageSelectedExit();
					return;
				}
				holder.dots.setCurrent(position);
				TalentRecommend talentRecommend = talentRecommends.get(position);
				holder.title.setText(talentRecommend.getThemeName());
				NBSActionInstrumentation.onPageSelectedExit();
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		};
		// The single-listener ViewPager setter replaces the previous listener, so repeated binds
		// do not stack listeners.
		holder.pager.setOnPageChangeListener(pageListener);
	}

	/**
	 * Returns null while there are no recommendations. Once created, it is never rebuilt, even if
	 * talentRecommends is later reassigned to another list.
	 */
	private PsgPagerAdapter getPsgPagerAdapter() {
		if(psgPagerAdapter==null){
			if(talentRecommends == null || talentRecommends.isEmpty()){
				return null;
			}
			psgPagerAdapter = new PsgPagerAdapter(activity,talentRecommends,listResponse.isShowSubCouponPrice());
		}
		return psgPagerAdapter;
	}

	/**
	 * 数据是否改变
	 */
	private boolean isDataChanged() {
		return dataChanged;
	}

	/**
	 * The caller passes the hotel id as recommendThemeName, and that value is put under the extra
	 * of the same name. Search city and dates come from searchParam; hotel id and flags come from
	 * psgHotelInfo.
	 */
	private void openHotelDetail(int pos, final String recommendThemeName, PSGHotelInfo psgHotelInfo) {
		Intent intent = UtilHotelDetailsAbout.getHotelDetailsIntent(activity);
		intent.putExtra("recommendThemeName", recommendThemeName);
		boolean isGlobal = HotelMergeUtils.isGlobal;
		intent.putExtra("isGlobal", isGlobal);

		boolean isGat = HotelMergeUtils.isGat;
		intent.putExtra("isGat", isGat);

		HotelInfoRequestParam infoParam = new HotelInfoRequestParam();
		infoParam.pageOpenEvent = searchParam.pageOpenEvent;
		infoParam.CityName = searchParam.CityName;
		infoParam.CheckInDate = searchParam.CheckInDate;
		infoParam.CheckOutDate = searchParam.CheckOutDate;
		infoParam.HotelId = psgHotelInfo.getHotelId();
		boolean unsigned = psgHotelInfo.isUnsigned();
		intent.putExtra("IsUnsigned", unsigned);
		infoParam.IsUnsigned = unsigned;
		infoParam.IsAroundSale = psgHotelInfo.isIsAroundSale();
		// Loom is copied only when it is non-empty, so the request param keeps its own default
		// otherwise.
		if (!HotelUtils.isEmpty((Object) psgHotelInfo.getLoom())) {
			infoParam.setLoom(psgHotelInfo.getLoom());
		}
		intent.putExtra("HotelSearchParamToTalentRecommend", searchParam);
		intent.putExtra("HotelInfoRequestParam", infoParam);
		intent.putExtra("orderEntrance", 1005);
		// 搜索流程trackId
		intent.putExtra(AppConstants.searchEntranceIdKey, HotelSearchTraceIDConnected.getIdWithTalentRecommemdList.getStrEntraceId());
		intent.putExtra(AppConstants.searchActivityIdKey, HotelSearchTraceIDConnected.getIdWithTalentRecommemdList.getStrActivityId());
		activity.startActivity(intent);
	}

	/**
	 * Same flow as bindCirclePrePriceView, but it only binds type 2 info. It splits bannerText1 at
	 * "$" into banner1 and banner2, records an exposure on each bind, and opens the H5 page on a
	 * debounced click.
	 */
	private void bindCityPrePriceView(View view) {
		PrePriceViewHolder holder = (PrePriceViewHolder) view.getTag();
		PriceTrendInfo priceTrendInfo = listResponse.priceTrendInfo;
		if (priceTrendInfo == null) {
			return;
		}
		String banner1 = priceTrendInfo.getBannerText1();
		String banner2 = listResponse.priceTrendInfo.getBannerText2();
		if (listResponse.priceTrendInfo.getType() != 2) {
			return;
		}
		if (banner1 == null || !banner1.contains(SYMBOL)) {
			return;
		}
		String[] split = banner1.split("\\$");
		holder.banner1.setText(split[0]);
		holder.banner2.setText(split[1]);
		holder.banner3.setText(banner2);
		// 埋点统计
		trackPriceTrendExpose();

		holder.container.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				long time = System.currentTimeMillis();
				if (time - lastClickTime >= 1000) {
					lastClickTime = time;
					HotelUtils.openWebPage(activity, listResponse.getPriceTrendInfo().getH5Url(), true, true);
					trackPriceTrendClick();
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	/**
	 * Hides the container unless the tip has a title or background URL. The operation module is
	 * created only on the first visible bind, and mileageListener is notified only then. Later
	 * binds just refresh the module with the current tip.
	 */
	private void bindMileageView(View view) {
		MileageViewHolder holder = (MileageViewHolder) view.getTag();
		if (operatingTip != null &&(StringUtils.isNotEmpty(operatingTip.getFirstTitle()) || StringUtils.isNotEmpty(operatingTip.getBgPicUrl()))) {
			operatingTip.getType();

			if (operationModule == null) {
				operationModule = new HotelOperationModule(activity, view, operatingTip, 0);
				operationModule.setShowType(1);
				operationModule.init();
				// Closing the banner calls clickProcessCloseMileage.refresh, which disables the
				// mileage row and recounts the list.
				operationModule.setRefreshListener(new clickProcessCloseMileage());
				if (mileageListener != null) {
					mileageListener.onMileageChanged(operatingTip);
				}
			} else {
				operationModule.setShowType(1);
				operationModule.update(operatingTip);
			}
			holder.container.setVisibility(View.VISIBLE);
		} else {
			holder.container.setVisibility(View.GONE);
		}
	}

	private void initThematicRecommendationHolder(View contentview) {
		ThematicRecommendationViewHolder holder = new ThematicRecommendationViewHolder();
		holder.list = (HorizontalListView2) contentview.findViewById(R.id.hotel_list_theme_recommend_hlv);
		contentview.setTag(holder);
	}

	/**
	 * Builds a new HotelListThemeRecommendAdapter on every bind. Tapping an item opens
	 * WebViewActivity only when that item's url is non-empty.
	 */
	private void bindThematicRecommendation(View view, int position) {
		ThematicRecommendationViewHolder holder = (ThematicRecommendationViewHolder) view.getTag();
		if (listResponse != null && listResponse.themeHotel != null && !listResponse.themeHotel.isEmpty()) {
			holder.list.setVisibility(View.VISIBLE);
			final HotelListThemeRecommendAdapter themeAdapter = new HotelListThemeRecommendAdapter(listResponse.themeHotel);
			holder.list.setAdapter(themeAdapter);
			holder.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int itemPosition, long id) {
					NBSActionInstrumentation.onItemClickEnter(itemView, itemPosition, this);
					if (!TextUtils.isEmpty(themeAdapter.getItem(itemPosition).url)) {
						Intent intent = new Intent(activity, WebViewActivity.class);
						intent.putExtra("url", themeAdapter.getItem(itemPosition).url);
						activity.startActivity(intent);
					}
					NBSActionInstrumentation.onItemClickExit();
				}
			});
			return;
		}
		holder.list.setVisibility(View.GONE);
	}

	private void initCityPrePriceHolder(View contentview) {
		PrePriceViewHolder holder = new PrePriceViewHolder();
		holder.container = (LinearLayout) contentview.findViewById(R.id.ll_pre_price);
		holder.banner1 = (TextView) contentview.findViewById(R.id.tv_city_pre_banner_1);
		holder.banner2 = (TextView) contentview.findViewById(R.id.tv_city_pre_banner_2);
		holder.banner3 = (TextView) contentview.findViewById(R.id.tv_city_pre_banner_3);
		contentview.setTag(holder);
	}

	private void initCirclePrePriceHolder(View contentview) {
		CirclePrePriceViewHolder holder = new CirclePrePriceViewHolder();
		holder.container = (LinearLayout) contentview.findViewById(R.id.ll_circle_pre_price);
		holder.banner1 = (TextView) contentview.findViewById(R.id.tv_circle_pre_banner_1);
		holder.banner2 = (TextView) contentview.findViewById(R.id.tv_circle_pre_banner_2);
		holder.banner3 = (TextView) contentview.findViewById(R.id.tv_circle_pre_banner_3);
		contentview.setTag(holder);
	}

	/**
	 * Does not refresh the list; the new tip shows on the next notifyDataSetChanged or bind.
	 */
	public void setOperatingTip(BigOperatingTip operatingTip) {
		this.operatingTip = operatingTip;
	}

	/**
	 * The message is stored for hotel holders through normalItemListener.getTipMessage. A dialog
	 * appears only when the message is non-empty, the activity exists and showDialog is true.
	 */
	public void setTipMessage(String tipMessage, boolean showDialog) {
		this.tipMessage = tipMessage;
		if (StringUtils.isNotEmpty(tipMessage) && activity != null && showDialog) {
			DialogUtils.showMessage(activity, null, tipMessage);
		}
	}

	/**
	 * Check-in and check-out dates are reformatted as yyyy/MM/dd before being recorded with the
	 * city and the theme name.
	 */
	private void trackRecommendClick(String themeName) {
		InfoEvent event = new InfoEvent();
		event.put("ocit", HotelUtils.formatDate("yyyy/MM/dd", HotelUtils.toDate(searchParam.CheckInDate)));
		event.put("ocot", HotelUtils.formatDate("yyyy/MM/dd", HotelUtils.toDate(searchParam.CheckOutDate)));
		event.put("hcty", searchParam.CityName);
		event.put("sthm", themeName);
		HotelProjecMarktTools.recordInfoEvent(activity, "hotelListPage", "recommendhoteltop", event);
	}
	/**
	 * Needs a non-empty theme list and at least 14 hotels, so the row at position 15 has hotel
	 * rows above it.
	 */
	private boolean hasThemeRecommend(){
		if(listResponse !=null && listResponse.themeHotel !=null && !listResponse.themeHotel.isEmpty()&&listResponse.HotelList!=null&&listResponse.HotelList.size()>=14){
			return true;
		}
		return false;
	}
	private boolean isThemePosition(int position){
		if(position==15){
			return hasThemeRecommend();
		}
		return false;
	}
	/**
	 * Only the small-result city banner: fewer than 6 hotels and type 2, placed right after the
	 * last hotel. For example, HotelCount 4 gives row 4. HotelCount is the response's total, not
	 * HotelList.size().
	 */
	private boolean isPriceTrendPosition(int position) {
		int count = listResponse.HotelCount;
		if (count <= 0) {
			return false;
		}
		if (count < 6 && position == count && listResponse.priceTrendInfo != null && listResponse.priceTrendInfo.getType() == 2) {
			return true;
		}
		return false;
	}

	/**
	 * Maps the fixed rows 10, 19, 26 and 33 to filter groups 1 to 4, each shown only if
	 * hasIntellectFilter confirms that group.
	 */
	private boolean isHotFilterPosition(int position) {
		if (position == 10 && hasIntellectFilter(1)) {
			return true;
		}
		if (position == 19 && hasIntellectFilter(2)) {
			return true;
		}
		if (position == 26 && hasIntellectFilter(3)) {
			return true;
		}
		if (position == 33 && hasIntellectFilter(4)) {
			return true;
		}
		return false;
	}

	/**
	 * postion is a 1-based group index. It returns false for listType 3, for fewResultPosition
	 * from 0 to 3, or when any surrounding recommended hotel exists. Otherwise group postion - 1
	 * must exist and hold at least one filter.
	 */
	public boolean hasIntellectFilter(int postion) {
		if (listType == 3) {
			return false;
		}

		if (fewResultPosition >= 0 && fewResultPosition <= 3) {
			return false;
		}
		if (listResponse != null && listResponse.SurroundRecomHotels != null && listResponse.SurroundRecomHotels.size()> 0) {
			return false;
		}
		if (this.listResponse != null && listResponse.getHotelFilterRemakeInfo() != null && listResponse.getHotelFilterRemakeInfo().getIntellectFilterInfo() != null
				&& listResponse.getHotelFilterRemakeInfo().getIntellectFilterInfo().size() >= postion && listResponse.getHotelFilterRemakeInfo().getIntellectFilterInfo().get(postion - 1) != null
				&& listResponse.getHotelFilterRemakeInfo().getIntellectFilterInfo().get(postion - 1).getIntellectFilter() != null
				 && listResponse.getHotelFilterRemakeInfo().getIntellectFilterInfo().get(postion - 1).getIntellectFilter().size() >=1) {
			return true;
		}
		return false;
	}
	// 查询中达人推荐酒店
	private boolean hasPsgRecommend() {
		if(searchParam.isLMHotelSearch()){ //联名卡酒店列表不展示
			return false;
		}
		if (talentRecommends == null || talentRecommends.size() == 0) {
			return false;
		}
		// Only the first recommendation's hotels are checked; later recommendations may be empty.
		if (talentRecommends.get(0).getpSGHotelInfos() == null || talentRecommends.get(0).getpSGHotelInfos().size() == 0) {
			return false;
		}
		if (listType == 3) {
			return false;
		}
		return true;
	}

	/**
	 * Starts true and is only ever set to false, by clickProcessCloseMileage.
	 */
	private boolean mileageEnabled = true;

	/**
	 * Given to the operation module as its refresh callback. It ignores the string, hides mileage
	 * for good and recounts the list, which shifts later rows up by one.
	 */
	public class clickProcessCloseMileage implements HotelOperationModule.RefreshHotelListInterfeace {

		@Override
		public void refresh(String s) {
			mileageEnabled = false;
			notifyDataSetChanged();

		}
	}

	/**
	 * Changes counts, row kinds and data positions, but does not refresh the list by itself.
	 */
	public void setFewResultPosition(int fewResultPosition) {
		this.fewResultPosition = fewResultPosition;
	}

	public void setMileageListener(HotelMileageListener mileageListener) {
		this.mileageListener = mileageListener;
	}

	public interface HotelMileageListener {
		void onMileageChanged(BigOperatingTip data);
	}

	public interface HotelItemListener {
		void onItemEvent(int position,View view, Object... args);
	}

	private HotelMileageListener mileageListener;
	private HotelItemListener itemListener;

	public void setItemListener(HotelItemListener itemListener) {
		this.itemListener = itemListener;
	}

	/**
	 * hotelIndexMap and talentRecommends are not touched here; they update only through
	 * buildHotelIndexMap and updateTalentRecommends.
	 */
	public void setListResponse(HotelListResponse listResponse) {
		this.listResponse = listResponse;
	}

	public void setCallerListener(HotelCallerListener listener) {
		this.callerListener = listener;
	}

	public interface HotelCallerListener {
		void onCallerAction();
	}

	private HotelCallerListener callerListener;
	/**
	 * updateTalentRecommends may replace this with the response's own list object. In that case a
	 * later clear() also empties the response's list.
	 */
	private List<TalentRecommend> talentRecommends = new ArrayList<>();
	/**
	 * currentIndex and loading are read by hotel holders through normalItemListener; setLoading
	 * also refreshes the list.
	 */
	int currentIndex;
	boolean loading;
	private String tipMessage = "";

	public void setListType(int listType) {
		this.listType = listType;
	}

	private void initMileageHolder(View contentView) {
		MileageViewHolder holder = new MileageViewHolder();
		holder.container = (LinearLayout) contentView.findViewById(R.id.hotel_operation_info);
		contentView.setTag(holder);
	}

	private void initPsgHolder(View contentView) {
		PsgHolder holder = new PsgHolder();
		holder.title = (TextView) contentView.findViewById(R.id.tv_title_talentRecommends);
		holder.search = (TextView) contentView.findViewById(R.id.tv_search_talentRecommends);
		holder.pager = (AutoHeightViewPager) contentView.findViewById(R.id.customViewPager_list_item_psg);
		holder.dots = (IndexDotsView) contentView.findViewById(R.id.indexDotsView_list_item_psg);
		contentView.setTag(holder);
	}

	private void initFewResultHolder(View contentView) {
		FewResultHolder holder = new FewResultHolder();
		holder.relative = contentView.findViewById(R.id.hotel_list_fewresult_relative);
		holder.tagLayout = (CheckableFlowLayout) contentView.findViewById(R.id.hotel_list_few_result_tag_folow);
		holder.deleteAll = contentView.findViewById(R.id.hotel_list_few_result_delete_all);
		contentView.setTag(holder);
	}

	private void initHotFilterHolder(View contentView) {
		HotFilterViewHolder holder = new HotFilterViewHolder();
		holder.title = (TextView) contentView.findViewById(R.id.hotel_list_hot_filter_tittle);
		holder.recyclerView = (RecyclerView) contentView.findViewById(R.id.hotel_list_hot_filter_recyclerview);
		// Hot filters use a three-column vertical grid with 4 dp of spacing on every side of each
		// cell.
		holder.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
		holder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				outRect.set(HotelUtils.dpToPxWithContext(activity, 4.0F), HotelUtils.dpToPxWithContext(activity, 4.0F),
						HotelUtils.dpToPxWithContext(activity, 4.0F), HotelUtils.dpToPxWithContext(activity, 4.0F));
			}
		});
		contentView.setTag(holder);
	}

	/**
	 * The holder classes keep views found once in the init*Holder methods and stored as the row's
	 * tag.
	 */
	private class MileageViewHolder {
		private LinearLayout container;
	}

	private class ThematicRecommendationViewHolder {
		HorizontalListView2 list;
	}

	private class PrePriceViewHolder {
		private LinearLayout container;
		private TextView banner1, banner2, banner3;
	}



	/**
	 * Gives hotel holders access to adapter state. Each getter reads the live field on every call,
	 * and item events and caller actions are forwarded only when the matching listener is set.
	 */
	private BaseHotelListNormalViewHolder.BaseListNormalItemListener normalItemListener = new BaseHotelListNormalViewHolder.BaseListNormalItemListener() {
		@Override
		public void onItemEvent(int position ,View view,Object... args) {
			if (itemListener != null) {
				itemListener.onItemEvent(position,view,args);
			}

		}

		@Override
		public boolean isLoading() {
			return loading;
		}

		@Override
		public String getTipMessage() {
			return tipMessage;
		}

		@Override
		public boolean isAppTagMode() {
			return appTagMode;
		}

		@Override
		public boolean isShowOtherFlag() {
			return showOtherFlag;
		}

		@Override
		public int getCurrentIndex() {
			return currentIndex;
		}

		@Override
		public void onCallerAction() {
			if (callerListener != null) {
				callerListener.onCallerAction();
			}
		}

	};

	private class CirclePrePriceViewHolder {
		private LinearLayout container;
		private TextView banner1, banner2, banner3;
	}

	public void setLoading(boolean b) {
		loading = b;
		notifyDataSetChanged();
	}

	private class PsgHolder {
		private TextView title;
		private TextView search;
		private AutoHeightViewPager pager;
		private IndexDotsView dots;
	}

	private class FewResultHolder {
		private View relative;
		private CheckableFlowLayout tagLayout;
		private View deleteAll;
	}


	/**
	 * Reads priceTrendInfo without a null check. Its only callers are banner clicks, which run
	 * after the bind method has already checked for null.
	 */
	public void trackPriceTrendClick() {
		// 点击价格趋势
		JSONObject json = new JSONObject();
		json.put("type", listResponse.priceTrendInfo.getType());
		json.put("cityid", listResponse.priceTrendInfo.getCityid());
		json.put("poiid", listResponse.priceTrendInfo.getPoiid());
		HotelTrackEntity track = new HotelTrackEntity();
		track.category = "国内酒店-列表页";
		track.label = "价格预测";
		track.value = json.toJSONString();
		track.isConvertMvt = true;
		HotelTCTrackTools.trackClick(activity, track);
	}

	/**
	 * Sends the same type, city and poi payload as the click event, but through trackShow.
	 */
	public void trackPriceTrendExpose() {
		// 展示价格预测
		JSONObject json = new JSONObject();
		json.put("type", listResponse.priceTrendInfo.getType());
		json.put("cityid", listResponse.priceTrendInfo.getCityid());
		json.put("poiid", listResponse.priceTrendInfo.getPoiid());
		HotelTrackEntity track = new HotelTrackEntity();
		track.category = "国内酒店-列表页";
		track.label = "价格预测";
		track.value = json.toJSONString();
		track.isConvertMvt = true;
		HotelTCTrackTools.trackShow(activity, track);
	}

	/**
	 * Grows on every getView that has a holder; HashSet only drops listeners that compare equal.
	 */
	private final Set<OnDebugStateChangedListener> debugListeners = new HashSet<OnDebugStateChangedListener>();
	/**
	 * Static, so the last debug state set by any adapter instance is visible to all of them.
	 */
	public static boolean debugState;
	/**
	 * Stores the new state, then forwards it to every non-null holder listener collected so far.
	 */
	private OnDebugStateChangedListener debugStateListener = new OnDebugStateChangedListener() {
		@Override
		public void onDebugStateChanged(boolean newDebug) {
			debugState = newDebug;
			for (final OnDebugStateChangedListener listener : debugListeners) {
				if (listener != null) {
					listener.onDebugStateChanged(newDebug);
				}
			}
		}
	};

	public OnDebugStateChangedListener getDebugStateListener() {
		return debugStateListener;
	}

	public static interface OnDebugStateChangedListener {
		void onDebugStateChanged(boolean newDebug);

	}

	/**
	 * Compares the two lists element by element and records the result in dataChanged as a side
	 * effect. Differences that count as a change: list size, the first hotel's id, tag counts, and
	 * the lowest price or price after coupon. Null element pairs are skipped. Example: same size
	 * and ids, with one price at 300.0 old and 280.0 new, returns true.
	 */
	private boolean isTalentRecommendChanged(List<TalentRecommend> oldList, List<TalentRecommend> newList) {
		int oldListSize = 0;
		if (oldList != null) {
			oldListSize = oldList.size();
		}
		int newListSize = 0;
		if (newList != null) {
			newListSize = newList.size();
		}
		// Reset before comparing, so a true left over from an earlier call does not carry over
		// when the lists now match.
		dataChanged = false;
		if (oldListSize != newListSize) {
			dataChanged = true;
			return true;
		}
		for (int i = 0; i < oldListSize; i++) {
			TalentRecommend oldTemp = oldList != null ? oldList.get(i) : null;
			TalentRecommend newTemp = newList != null ? newList.get(i) : null;
			if (oldTemp == null || newTemp == null) {
				continue;
			}
			PSGHotelInfo oldHotel = null;
			PSGHotelInfo newHotel = null;
			if (oldTemp.getpSGHotelInfos() != null && !oldTemp.getpSGHotelInfos().isEmpty()) {
				oldHotel = oldTemp.getpSGHotelInfos().get(0);
			}
			if (newTemp.getpSGHotelInfos() != null && !newTemp.getpSGHotelInfos().isEmpty()) {
				newHotel = newTemp.getpSGHotelInfos().get(0);
			}
			if (oldHotel == null || newHotel == null) {
				dataChanged = true;
				return true;
			}
			String oldHotelId = oldHotel.getHotelId();
			String newHotelId = newHotel.getHotelId();

			// An empty old hotel id always counts as a change, even if the new id is empty too.
			if (HotelUtils.isEmpty((Object) oldHotelId) || !oldHotelId.equals(newHotelId)) {
				dataChanged = true;
				return true;
			}
			// 比较标签
			int Oleftsize = 0;
			int Nleftsize = 0;
			// In tag mode only the app left-side tag counts are compared; otherwise both left and
			// right tag counts must match. Tag contents are not compared.
			if (appTagMode) {
				List<ProductTagInfo> oldLeftTags = oldHotel.getAppLeftSideTags();
				List<ProductTagInfo> newRLeftTags = newHotel.getAppLeftSideTags();
				Oleftsize = (oldLeftTags == null ? 0 : oldLeftTags.size());
				Nleftsize = (newRLeftTags == null ? 0 : newRLeftTags.size());
				if (Oleftsize != Nleftsize) {
					dataChanged = true;
					return true;
				}
			} else {
				List<ProductTagInfo> oldLeftTags = oldHotel.getLeftTagInfos();
				List<ProductTagInfo> oldRightTags = oldHotel.getRightTagInfos();
				List<ProductTagInfo> newRLeftTags = newHotel.getLeftTagInfos();
				List<ProductTagInfo> newRight = newHotel.getRightTagInfos();
				int Oleftsize1 = (oldLeftTags == null ? 0 : oldLeftTags.size());
				int ORightsize = (oldRightTags == null ? 0 : oldRightTags.size());
				int Nleftsize1 = (newRLeftTags == null ? 0 : newRLeftTags.size());
				int NRightsize = (newRight == null ? 0 : newRight.size());
				if (Oleftsize1 != Nleftsize1 || ORightsize != NRightsize) {
					dataChanged = true;
					return true;
				}
			}
			// Prices are compared with exact double equality, so any tiny difference counts as a
			// change.
			double oldPrice = oldHotel.getLowestPrice();
			double oldSubPrice = oldHotel.getLowestPriceSubCoupon();
			double newPrice = newHotel.getLowestPrice();
			double newSubPrice = newHotel.getLowestPriceSubCoupon();
			if (oldPrice != newPrice || oldSubPrice != newSubPrice) {
				dataChanged = true;
				return true;
			}
		}
		return false;
	}

	private boolean dataChanged = false;

	/**
	 * Maps hotel id to HotelList index for updateHotelPrices. With a duplicate id the later index
	 * wins. The map is cleared first, so ids from an earlier list do not stay.
	 */
	public void buildHotelIndexMap() {
		hotelIndexMap.clear();
		if (listResponse == null || listResponse.HotelList == null || listResponse.HotelList.size() <= 0) {
			return;
		}
		for (int index = 0; index < listResponse.HotelList.size(); index++) {
			HotelListItem hotelInfo = listResponse.HotelList.get(index);
			// A null hotel id goes into the HashMap's null key, with the same rule that the later
			// index wins.
			hotelIndexMap.put(hotelInfo.getHotelId(), index);
		}
	}

	/**
	 * Returns -1 for ids not in the map, which updateHotelPrices treats as skip.
	 */
	private Integer getHotelIndex(String hotelId) {
		Integer result = hotelIndexMap.get(hotelId);
		if(result == null) {
			return -1;
		}
		return result;
	}
	HashMap<String, Integer> hotelIndexMap = new HashMap<>();

	public void setHotFilterClickListener(HotelListHotFilterAdapter.OnHotelListHotFilterItemClickListener listener) {
		this.hotFilterClickListener = listener;
	}

	/**
	 * Builds a new adapter on every bind from the full filter-info list plus the row position. The
	 * holder's title view is not set here. The grid is hidden when there is no filter info.
	 */
	private void bindHotFilterView(View view, int position) {
		HotFilterViewHolder holder = (HotFilterViewHolder) view.getTag();
		holder.recyclerView.setVisibility(View.VISIBLE);
		if (this.listResponse != null && listResponse.getHotelFilterRemakeInfo() != null && listResponse.getHotelFilterRemakeInfo().getIntellectFilterInfo() != null) {
			HotelListHotFilterAdapter hotfiladapter = new HotelListHotFilterAdapter(activity, listResponse.getHotelFilterRemakeInfo().getIntellectFilterInfo(), position);
			hotfiladapter.setItemClickListener(hotFilterClickListener);
			holder.recyclerView.setAdapter(hotfiladapter);
		} else {
			holder.recyclerView.setVisibility(View.GONE);
		}

	}

	/**
	 * Holds the talent recommendations only when TalentRecType is 1 and the list is non-empty;
	 * otherwise it clears them. On a change it refills the list in place, so the pager adapter's
	 * list object stays the same. When nothing changed, it points at the response's list instead.
	 */
	public void updateTalentRecommends() {
		if (listResponse != null && listResponse.talentRecommends != null && listResponse.talentRecommends.size() > 0
				&& listResponse.TalentRecType == 1) { // 达人推荐类型为1
			// isTalentRecommendChanged also sets dataChanged, which tells the next bindPsgView to
			// push the new pages.
			if (talentRecommends != null && isTalentRecommendChanged(talentRecommends, listResponse.talentRecommends)) {
				talentRecommends.clear();
				talentRecommends.addAll(listResponse.talentRecommends);
			} else {
				talentRecommends = listResponse.talentRecommends;
			}
		} else {
			if (talentRecommends != null) {
				talentRecommends.clear();
			}
		}
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	/**
	 * 更新同步刷新结果
	 * 
	 * @param hotelResults
	 */
	public void updateHotelPrices(List<AsyncRefreshHotelListManager.AsyncRefreshHotelListCallbackEntity> hotelResults) {
		// Returns without changes when hotelIndexMap is empty, so buildHotelIndexMap must run for
		// the current list first.
		if (hotelResults == null || hotelResults.isEmpty() || hotelIndexMap.isEmpty() || this.listResponse == null || listResponse.HotelList == null
				|| listResponse.HotelList.size() <= 0) {
			return;
		}
		int size = hotelResults.size();
		for (int i = 0; i < size; i++) {
			AsyncRefreshHotelListManager.AsyncRefreshHotelListCallbackEntity hotelResultTemp = hotelResults.get(i);
			Integer toUpdateIndex = getHotelIndex(hotelResultTemp.hotelId);
			// Indices outside the current list are skipped.
			if (toUpdateIndex <= -1 || toUpdateIndex >= listResponse.HotelList.size()) {
				continue;
			}
			HotelListItem hotel = hotelResultTemp.hotelItem;
			// A result with no hotel item resets refresh status and both prices to zero instead of
			// leaving the old values.
			listResponse.HotelList.get(toUpdateIndex).refreshStatus = (hotel == null ? 0 : hotel.refreshStatus);
			listResponse.HotelList.get(toUpdateIndex).setLowestPrice((hotel == null ? 0.0 : hotel.getLowestPrice()));
			listResponse.HotelList.get(toUpdateIndex).setLowestPriceSubCoupon((hotel == null ? 0.0 : hotel.getLowestPriceSubCoupon()));
		}
		// Refreshes once after the whole batch rather than after each hotel.
		notifyDataSetChanged();
	}

	/**
	 * Subtracts one for each extra row placed before this position, in the order the rows appear.
	 * Example: circle banner and mileage shown, nothing else. Position 5 becomes 4 after the
	 * banner, then 3 after mileage, because 4 is above 2. Hotel 3 is indeed the sixth row after
	 * banner, hotels 0 and 1, mileage and hotel 2.
	 */
	public int getDataPosition(int viewPosition) {
		int posResult = viewPosition;
		// Only the exact row right after the small-result city banner is shifted here; the banner
		// sits at HotelCount.
		if (listResponse.HotelCount > 0 && listResponse.HotelCount < 6 && viewPosition == listResponse.HotelCount+1
				&& listResponse.priceTrendInfo != null && listResponse.priceTrendInfo.getType() == 2) {
			posResult--;
		}

		if (listResponse.priceTrendInfo != null && listResponse.priceTrendInfo.getType() == 1) {
			posResult--;
		}
		// The few-result row is skipped only for positions after it.
		if (fewResultPosition > 0 && fewResultPosition <= 3 && posResult > fewResultPosition) {
			posResult--;
		}
		if (posResult > 2 && shouldShowMileageEquity()) {
			posResult--;
		}
		// Skips the fixed row-6 city banner used when there are more than six hotels.
		if (posResult > 5 && listResponse.HotelCount > 6 && listResponse.priceTrendInfo != null && listResponse.priceTrendInfo.getType() == 2) {
			posResult--;
		}
		//psg 优化
		if(posResult>8&&hasPsgRecommend()){
			posResult--;
		}
		// Filter thresholds are one lower when the PSG row or the row-6 banner has already been
		// subtracted. With neither, they are 9, 17, 23 and 29.
		if(hasPsgRecommend()) {
			if(posResult>8 && hasIntellectFilter(1)){
				posResult--;
			}
			if(posResult>16 && hasIntellectFilter(2)){
				posResult--;
			}
			if(posResult>22 && hasIntellectFilter(3)){
				posResult--;
			}
			if(posResult>28 && hasIntellectFilter(4)){
				posResult--;
			}
		} else {
			//没有psg达人列表
			if (listResponse.HotelCount > 6 && listResponse.priceTrendInfo != null && listResponse.priceTrendInfo.getType() == 2) {
				if(posResult>8 && hasIntellectFilter(1)){
					posResult--;
				}
				if(posResult>16 && hasIntellectFilter(2)){
					posResult--;
				}
				if(posResult>22 && hasIntellectFilter(3)){
					posResult--;
				}
				if(posResult>28 && hasIntellectFilter(4)){
					posResult--;
				}
			} else {
				if(posResult>9 && hasIntellectFilter(1)){
					posResult--;
				}
				if(posResult>17 && hasIntellectFilter(2)){
					posResult--;
				}
				if(posResult>23 && hasIntellectFilter(3)){
					posResult--;
				}
				if(posResult>29 && hasIntellectFilter(4)){
					posResult--;
				}
			}
		}
		//主题推荐
		if(posResult>=15&&hasThemeRecommend()){
			posResult--;
		}
		// For hotel rows this is the HotelList index that holders bind to.
		return posResult;
	}


	/**
	 * Sends the theme id both as a single int and as a one-element list, together with the current
	 * search parameters.
	 */
	private void openTalentRecommendActivity(int themeId, String themeName) {
		ArrayList<Integer> list = new ArrayList<>();
		list.add(themeId);
		Intent intent = new Intent(activity, HotelListTalentRecommendActivity.class);
		intent.putExtra("HotelSearchParamToTalentRecommend", searchParam);
		intent.putExtra("themeName", themeName);
		intent.putExtra("themeId", themeId);
		intent.putIntegerArrayListExtra("talentRecomendIds", list);
		activity.startActivity(intent);
	}
	/**
	 * Public, unlike the other holders. initHotFilterHolder finds the title view, but
	 * bindHotFilterView never sets it.
	 */
	public class HotFilterViewHolder {
		private TextView title;
		private RecyclerView recyclerView;
	}
}
