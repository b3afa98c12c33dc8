/*
 * Runs the filter header of the hotel details page: a horizontal strip of quick filters, a button
 * that opens the full filter window, a red dot for active filters and a row of selected-filter
 * tags that can be removed. updateFilterData takes each details response, rebuilds the quick
 * filters, the full filter list and the checked items, matches earlier selections on the first
 * load, refreshes the views and broadcasts both lists as JSON. selectedFilters is the shared
 * state: quick-filter clicks, tag clicks, the filter window and the local broadcast receiver all
 * change it, and most of them then call activity.loadHotelDetails. initFastFilterView must run
 * before the refresh and visibility methods, because they use the views and the total price item
 * it creates. The receiver registered in the constructor is removed by unregisterReceiver4.
 */
package com.velralio.hotel.activity.hoteldetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.activity.NewHotelDetailsFilterWindow;
import com.velralio.hotel.adapter.FilterTagAdapter;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntitf;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntity;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.DetailFilterParams;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelFilterCheckedItem;
import com.velralio.hotel.entity.HotelFilterRemakeInfo;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.utils.HotelDotUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelListInfoUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelTrackAboutFreeInterestUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity, view and response fields used here come from the superclass constructor. The class
 * is also the click listener for the filter button and the item listener for the quick-filter
 * adapter.
 */
@NBSInstrumented
public class DetailsFunctionHeaderFilter extends HotelDetailsModel implements View.OnClickListener,
        HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener {
    private CheckableFlowLayout tagFlowLayout;
    private RelativeLayout filterContainer;
    private LinearLayout fastFilterBack = null;
    private TextView filterButton = null;
    private ImageView filterRedFlag = null;
    private View filterBackView;
    /**
     * Filters the user has chosen. updateFilterData can replace this list with the one returned by
     * activity.removeInvalidFilters(), so it is not always the list created here.
     */
    private List<FilterItemResult> selectedFilters = new ArrayList<>();
    private HotelFilterRemakeInfo filterRemakeInfo;
    /**
     * Quick filters shown in the recycler. Each response can replace this with a newly converted
     * list, and the total price item is put at index 0 when the activity enables it.
     */
    private List<FilterItemResult> fastFilters = new ArrayList<>();
    /**
     * Full filter list for the window. It is cleared and refilled in place rather than replaced.
     */
    private List<FilterItemResult> filterList = new ArrayList<>();
    private List<HotelFilterCheckedItem> checkedItems = new ArrayList<>();
    private RecyclerView fastFilterRecycler;
    private HotelDetailsFastFilterAdapter fastFilterAdapter;
    /**
     * Stays true until a response arrives while selectedFilters is non-empty, so earlier
     * selections are matched against filterList only once.
     */
    public boolean isFirstLoad = true;
    /**
     * Synthetic item with type and filter ids of -1, built in initFastFilterView. updateRedFlag
     * and onItemClick recognise it by that filterId.
     */
    private FilterItemResult totalPriceFilter;
    /**
     * Set only while a window opened by openFilterWindow is in use. The confirm and cancel
     * callbacks clear it.
     */
    private NewHotelDetailsFilterWindow filterWindow;


    public DetailsFunctionHeaderFilter(HotelDetailsActivity activity, View view, HotelDetailsResponseNew response) {
        super(activity, view, response);
        // Listens for filter lists sent by other screens. The registration must be balanced by
        // unregisterReceiver4.
        LocalBroadcastManager.getInstance(activity).registerReceiver(filterReceiver,
                new IntentFilter("getFilterForRefreshWithDetails"));
    }


    public void dismissFilterWindow() {
        // Does nothing when no window is open or it is already hidden. The reference itself is
        // left in place.
        if (filterWindow != null && filterWindow.isShowing()) {
            filterWindow.dismissWindow();
        }
    }

    /**
     * Sends the same payload shape as updateFilterData, but with status -1 instead of 0, so
     * listeners can tell the two apart.
     */
    public void broadcastFilterResult() {
        Intent intent = new Intent("getFilterForRefreshWithDetailsForResult");
        DetailFilterParams params = new DetailFilterParams();
        params.filtersList = filterList;
        params.selectedFilterList = selectedFilters;
        JSONObject json = new JSONObject();
        json.put("status", Integer.valueOf(-1));
        json.put("filterParams", params);
        // Either way the listener gets a JSON string under "selectedFilterList": fastjson is used
        // in the target environment, Gson through the instrumentation wrapper otherwise.
        if (HotelEnvironmentUtils.isTargetEnvironment(activity)) {
            intent.putExtra("selectedFilterList", json.toJSONString());
        } else {
            intent.putExtra("selectedFilterList", NBSGsonInstrumentation.toJson(new Gson(), json));
        }
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    private void openFilterWindow() {
        // A new window is built on every open and given mode 1 and the current selected and full
        // lists.
        filterWindow = new NewHotelDetailsFilterWindow(activity, activity, true);
        filterWindow.setFilterMode(1);
        filterWindow.setFilterData(selectedFilters, filterList);
        filterWindow.showWindow();
        // Reloads details while the window stays open, tracking the current selection first.
        filterWindow.setForRequestHotelInfoListener(new NewHotelDetailsFilterWindow.ForRequestHotelInfoListener() {
            @Override
            public void onRequestHotelInfo() {
                trackConfirmFilter(selectedFilters);
                activity.loadHotelDetails(false);
            }
        });
        filterWindow.setOnHotelFilterListen(new NewHotelDetailsFilterWindow.OnHotelFilterListen() {

            @Override
            public void onFilterConfirm() {
                // Guards against callbacks that arrive after the activity began finishing, since
                // the code below touches its views and class.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                trackConfirmFilter(selectedFilters);
                updateRedFlag();
                // Drops the reference so refreshFilterWindow stops pushing data to a closed
                // window.
                filterWindow = null;

                ApposeApicultureEntity entity = new ApposeApicultureEntity();
                entity.setPt(HotelDotUtils.mapPageName(activity.getClass().getSimpleName()));
                entity.setTri("hotelDetail_filter");
                entity.setEventType(2);
                entity.setSubEventType(1);
                ApposeApicultureEntitf vp = new ApposeApicultureEntitf();
                StringBuffer sb = new StringBuffer();
                // Joins the filter names with commas and no trailing comma: names A, B and C give
                // "A,B,C", and an empty list gives an empty string.
                if (selectedFilters != null) {
                    for (int i = 0; i < selectedFilters.size(); i++) {
                        if (i == selectedFilters.size() - 1) {
                            sb.append(selectedFilters.get(i).filterName);
                        } else {
                            sb.append(selectedFilters.get(i).filterName + ",");
                        }
                    }
                }
                vp.setContent(sb.toString());
                entity.setEtinf(vp);
                entity.setBiz(HotelProjecMarktTools.getProjectMarkName(activity));
                HotelDotUtils.saveApicultureRecord(4L, entity);
            }

            @Override
            public void onFilterCancel() {
                // Cancel only syncs the red dot; unlike confirm it records nothing.
                updateRedFlag();
                filterWindow = null;
            }
        });
    }


    private void refreshFilterWindow() {
        // Keeps an open window in step with new response data.
        if (filterWindow != null) {
            filterWindow.refreshFilterData(selectedFilters, filterList);
        }
    }

    private void refreshFastFilter() {
        if (activity.isShowTotalPriceFilter()) {
            // The total price filter always comes first
            if (fastFilters == null) {
                fastFilters = new ArrayList<>();
            }
            // Prevents a second copy of the total price item when the same fastFilters list is
            // refreshed again. A newly converted list from updateFilterData lacks it, so it is
            // added again there.
            if (!fastFilters.contains(totalPriceFilter)) {
                fastFilters.add(0, totalPriceFilter);
            }
        }
        updateFastFilterVisibility();
        HotelDetailsActivity.sIsForeground = false;
        if (fastFilters != null && fastFilters.size() > 0) {
            // The total price item may be rebuilt into a fresh list, so a selected one is put back
            // into selectedFilters before the adapter marks selections.
            if (totalPriceFilter.isSelected && !selectedFilters.contains(totalPriceFilter)) {
                selectedFilters.add(totalPriceFilter);
            }
            // The adapter is created once. Later refreshes only swap its items and re-mark the
            // selection.
            if (fastFilterAdapter == null) {
                fastFilterAdapter = new HotelDetailsFastFilterAdapter(activity, fastFilters);
                fastFilterAdapter.setOnItemClickListener(this);
                fastFilterRecycler.setAdapter(fastFilterAdapter);
                if (selectedFilters != null && selectedFilters.size() > 0) {
                    fastFilterAdapter.markSelectedItems(selectedFilters);
                }
                fastFilterRecycler.setVisibility(View.VISIBLE);
            } else {
                fastFilterAdapter.updateFilterItems(fastFilters);
                fastFilterAdapter.markSelectedItems(selectedFilters);
            }
        } else {
            // When the total price item is enabled the list has at least one entry, so this branch
            // is reached only without it and without server quick filters.
            fastFilterRecycler.setVisibility(View.GONE);
        }
        // Runs last so the window sees the final selection, including a re-added total price item.
        refreshFilterWindow();
    }

    private void updateFilterVisibility() {
        // The tag row needs both pre-products in the response and a non-empty valid selection from
        // the activity. When both hold, the tags are rebuilt from selectedFilters.
        if (response.getPreProducts() == null || response.getPreProducts().size() <= 0) {
            filterContainer.setVisibility(View.GONE);
        } else {
            if (activity.removeInvalidFilters() != null && activity.removeInvalidFilters().size() > 0) {
                filterContainer.setVisibility(View.VISIBLE);
                setupTagFlow();
            } else {
                filterContainer.setVisibility(View.GONE);
            }
        }
    }

    public void initFilterContainer() {
        // updateFilterData treats a null container as the signal that this is its first call.
        filterContainer = activity.getFilterLayout();
    }

    public void initTagFlow() {
        tagFlowLayout = activity.getFilterFlowLayout();
    }

    public void initFilterButton() {
        // Has an effect only after initFastFilterView has looked up the button.
        if (filterButton != null) {
            filterButton.setOnClickListener(this);
        }
    }

    public void refreshFilter() {
        refreshFastFilter();
    }

    public void updateFastFilterVisibility() {
        // With no full filters the button is hidden. If total price is enabled, the strip stays
        // visible and the button's back view becomes INVISIBLE, so it still takes its space.
        if (filterList == null
                || (filterList != null && filterList.size() < 1)) {
            if (activity.isShowTotalPriceFilter()) {
                fastFilterBack.setVisibility(View.VISIBLE);
                filterBackView.setVisibility(View.INVISIBLE);
            }
            filterButton.setVisibility(View.GONE);
        } else if (filterList != null && filterList.size() >= 1) {
            // With at least one filter the button and strip are shown and the red dot is brought
            // up to date.
            filterButton.setVisibility(View.VISIBLE);
            fastFilterBack.setVisibility(View.VISIBLE);
            updateRedFlag();
        }
    }

    public void hideFastFilter() {
        // Hides only the strip holder; the detached strip view, if moved elsewhere, is not
        // touched.
        if (fastFilterBack != null)
            fastFilterBack.setVisibility(View.GONE);
    }


    private void setupTagFlow() {
        // Allows up to 100 lines but shows one. A new tag adapter over selectedFilters is set on
        // each call.
        tagFlowLayout.setMaxShowlines(100);
        tagFlowLayout.setActualLines(1);
        final FilterTagAdapter tagAdapter = new FilterTagAdapter(selectedFilters,
                activity);
        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout
                .setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position,
                                     FlowLayout parent) {
                        if (activity == null) {
                            return false;
                        }
                        // Clicking a tag removes that selected filter and reloads the details
                        selectedFilters.remove(position);
                        tagAdapter.refreshTags();
                        activity.loadHotelDetails(false);

                        // Records the same event as a window confirm, with the names left after
                        // removal.
                        ApposeApicultureEntity entity = new ApposeApicultureEntity();
                        entity.setPt(HotelDotUtils.mapPageName(activity.getClass().getSimpleName()));
                        entity.setTri("hotelDetail_filter");
                        entity.setEventType(2);
                        entity.setSubEventType(1);
                        ApposeApicultureEntitf vp = new ApposeApicultureEntitf();
                        StringBuffer sb = new StringBuffer();
                        if (selectedFilters != null) {
                            for (int i = 0; i < selectedFilters.size(); i++) {
                                if (i == selectedFilters.size() - 1) {
                                    sb.append(selectedFilters.get(i).filterName);
                                } else {
                                    sb.append(selectedFilters.get(i).filterName + ",");
                                }
                            }
                        }
                        vp.setContent(sb.toString());
                        entity.setEtinf(vp);
                        entity.setBiz(HotelProjecMarktTools.getProjectMarkName(activity));
                        HotelDotUtils.saveApicultureRecord(4L, entity);
                        // Returning false after handling the click.
                        return false;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Every return path calls onClickEventExit so each instrumentation enter call is paired
        // with an exit.
        if (activity == null || view == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Clicks are ignored while the activity reports its window locked.
        if (activity.isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Only the filter button is handled. It opens the window and records the click with the
        // hotel id.
        if (v.getId() == R.id.hotel_details_btn_filter) {
            openFilterWindow();
            HotelProjecMarktTools.recordClickEventExtended(activity, "hotelDetailPage", "filter", "hid", response.getId());
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    private void updateRedFlag() {
        // Both views come from initFastFilterView, so before it runs this does nothing.
        if (fastFilterBack == null || filterRedFlag == null)
            return;
        if (selectedFilters != null && selectedFilters.size() > 0) {
            // A lone filter with filterId -1, the total price item, does not count as an active
            // filter. A single total price pick hides the dot, while any other single filter or
            // two or more filters show it.
            if (selectedFilters.size() == 1) {
                FilterItemResult filterItemResult = selectedFilters.get(0);
                if (filterItemResult != null && filterItemResult.filterId == -1) {
                    filterRedFlag.setVisibility(View.GONE);
                } else {
                    filterRedFlag.setVisibility(View.VISIBLE);
                }
            } else {
                filterRedFlag.setVisibility(View.VISIBLE);
            }
            // Any non-empty selection also re-decides whether the tag row is shown.
            updateFilterVisibility();
        } else {
            // With no selection both the tag row and the dot are hidden.
            filterContainer.setVisibility(View.GONE);
            filterRedFlag.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the selected filter list and reloads the hotel details.
     */
    private BroadcastReceiver filterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String filterCode = intent.getStringExtra("selectedFilterList");
            // The extra is parsed as a JSON array of FilterItemResult. A null or empty result
            // clears the selection.
            List<FilterItemResult> filterlist = JSON.parseArray(filterCode, FilterItemResult.class);
            if (filterlist != null && !filterlist.isEmpty()) {
                // The list's contents are replaced in place so the tag adapter built on it sees
                // the new selection.
                selectedFilters.clear();
                selectedFilters.addAll(filterlist);
            } else {
                selectedFilters.clear();
            }
            // trackConfirmFilter returns early on an empty list, so only a non-empty selection is
            // recorded before the reload.
            trackConfirmFilter(selectedFilters);
            activity.loadHotelDetails(false);
        }
    };

    public void initFastFilterView(boolean isNeedInitAdapter) {
        if (view == null) {
            return;
        }
        // A new total price item is built on each call.
        totalPriceFilter = new FilterItemResult();
        totalPriceFilter.typeId = -1;
        totalPriceFilter.filterId = -1;
        totalPriceFilter.filterIdV4 = -1;
        totalPriceFilter.filterName = "\u770b\u603b\u4ef7";

        fastFilterBack = (LinearLayout) view.findViewById(R.id.hotel_details_fastfilter_back);
        // fastFilterView is the part that attachFastFilterTo moves around; fastFilterBack is its
        // fixed holder in the header.
        fastFilterView = LayoutInflater.from(activity).inflate(R.layout.ih_ht_details_header_fastfilter_new, null);
        fastFilterBack.addView(fastFilterView);
        filterButton = (TextView) fastFilterView.findViewById(R.id.hotel_details_btn_filter);
        filterBackView = fastFilterView.findViewById(R.id.hotel_details_btn_filter_back);
        filterRedFlag = (ImageView) fastFilterView.findViewById(R.id.hotel_details_btn_filter_red_flag);
        fastFilterRecycler = (RecyclerView) fastFilterView.findViewById(R.id.hotel_detail_fastfilter_recyclerview);
        fastFilterRecycler.setLayoutManager(new LinearLayoutManager(activity,
                LinearLayoutManager.HORIZONTAL,
                false));

        fastFilterRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Gives every chip the same left and right spacing from the dimension resource and
                // no vertical offset.
                outRect.set((int) activity.getResources().getDimension(R.dimen.ih_hotel_details_fast_filter_space), 0, (int) activity.getResources().getDimension(R.dimen.ih_hotel_details_fast_filter_space), 0);

            }
        });
    }


    public void updateFilterData(HotelDetailsResponseNew response) {
        this.response = response;
        // On the first call the views are looked up and the activity's valid filters become the
        // starting selection.
        if (filterContainer == null) {
            initFilterContainer();
            initTagFlow();
            selectedFilters = activity.removeInvalidFilters();
        }
        if (this.response != null) {
            filterRemakeInfo = response.getHotelFilterRemakeInfo();
            if (filterRemakeInfo != null) {
                if (filterRemakeInfo.getGoodsFastFilter() != null) {
                    if (fastFilters == null) {
                        fastFilters = new ArrayList<FilterItemResult>();
                    } else {
                        fastFilters.clear();
                    }
                    // The list cleared or created just above is replaced at once by the converted
                    // result. A null result falls back to an empty list.
                    fastFilters = HotelListInfoUtils.convertFastFilterList(filterRemakeInfo.getGoodsFastFilter());
                    if (fastFilters == null) {
                        fastFilters = new ArrayList<FilterItemResult>();
                    }
                }
                if (filterRemakeInfo.getGoodsFilter() != null) {
                    if (filterList == null) {
                        filterList = new ArrayList<FilterItemResult>();
                    } else {
                        filterList.clear();
                    }
                    // Refilled from the response and then processed by handleFilterList before it
                    // is shown or broadcast.
                    filterList.addAll(filterRemakeInfo.getGoodsFilter());
                    HotelListInfoUtils.handleFilterList(filterList);
                }
                if (filterRemakeInfo.getCheckedItems() != null) {
                    if (checkedItems == null) {
                        checkedItems = new ArrayList<>();
                    } else {
                        checkedItems.clear();
                    }
                    checkedItems.addAll(filterRemakeInfo.getCheckedItems());
                }
                // The matcher gets the same list object, so selectedFilters keeps its identity.
                // The flag is cleared only when there was a selection to match.
                if (isFirstLoad) {
                    if (selectedFilters != null && selectedFilters.size() > 0) {
                        List<FilterItemResult> tempSelectedFilters = selectedFilters;
                        HotelListInfoUtils.matchSelectedFilters(tempSelectedFilters, filterList);
                        selectedFilters = tempSelectedFilters;
                        isFirstLoad = false;
                    }
                }
            }
            // Refresh runs only for a non-null response, but the broadcast below is sent in every
            // case.
            refreshFilter();
        }
        Intent filterIntent = new Intent(
                "getFilterForRefreshWithDetailsForResult");
        DetailFilterParams params = new DetailFilterParams();
        params.filtersList = filterList;
        params.selectedFilterList = selectedFilters;
        JSONObject json = new JSONObject();
        // Status 0 marks a broadcast sent after a response, as opposed to -1 from
        // broadcastFilterResult.
        json.put("status", Integer.valueOf(0));
        json.put("filterParams", params);
        if (HotelEnvironmentUtils.isTargetEnvironment(activity)) {
            filterIntent.putExtra("selectedFilterList", json.toJSONString());
        } else {
            filterIntent.putExtra("selectedFilterList", NBSGsonInstrumentation.toJson(new Gson(), json));
        }
        LocalBroadcastManager.getInstance(activity).sendBroadcast(filterIntent);
    }

    public void unregisterReceiver4() {
        // The receiver field is set when the object is built, so this unregisters the listener
        // added in the constructor.
        if (filterReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(
                    filterReceiver);
        }
    }


    private void trackConfirmFilter(List<FilterItemResult> filterItemResults){
        // Nothing is recorded for a null or empty selection.
        if(filterItemResults == null || filterItemResults.isEmpty()){
            return;
        }
        InfoEvent etinf = HotelFilterUtils.buildInfoEvent(filterItemResults, "etinf", 0);
        // Adds the hotel id to the event built from the filters.
        etinf.put("hid", response.getId());
        HotelProjecMarktTools.recordInfoEvent(activity, "hotelDetailPage",
                "confirmfilter", etinf);
    }

    @Override
    public void onItemClick(View view, int position, FilterItemResult item) {
        // The click is recorded 1-based and before any checks, so position 0 logs
        // "clickflashfilter1" even for a grey or null item.
        HotelProjecMarktTools.recordClickEvent(activity, "hotelDetailPage", "clickflashfilter" + (position + 1));
        if (item == null)
            return;
        if (!item.isSelected) {
            // Grey items cannot be selected but can still be deselected.
            if (item.isGrey()) {
                return;
            }
            // This one filter id gets an extra tracking call.
            if (item.getFilterId() == 10024) {
                HotelTrackAboutFreeInterestUtils.trackDetailFreeTagClick(activity);
            }
            item.isSelected = true;
            if (selectedFilters != null) {
                selectedFilters.add(item);
            }
        } else {
            item.isSelected = false;
            if (selectedFilters != null) {
                // Matches on type id and filter id rather than object identity, so a copy of the
                // item held in selectedFilters is also removed.
                for (int i = 0; i < selectedFilters.size(); i++) {
                    if (selectedFilters.get(i) != null
                            && selectedFilters.get(i).getTypeId() == item
                            .getTypeId()
                            && selectedFilters.get(i).getFilterId() == item
                            .getFilterId()) {
                        selectedFilters.remove(i);
                    }
                }
            }
        }
        fastFilterAdapter.setItemSelected(position, item.isSelected);
        updateRedFlag();

        // The total price filter only switches the price display, other filters reload the details
        if (item.filterId == totalPriceFilter.filterId) {
            if (item.isSelected) {
                HotelProjecMarktTools.recordClickEvent(activity,
                        "hotelDetailPage", "totalprice");
            } else {
                HotelProjecMarktTools.recordClickEvent(activity,
                        "hotelDetailPage", "dailyprice");
            }
            activity.setShowRecommend(item.isSelected);
        } else {
            activity.loadHotelDetails(false);
        }

    }

    private View fastFilterView;
    /**
     * Zero means the strip has not been measured yet. attachFastFilterTo measures it once and
     * caches the value.
     */
    private int fastFilterHeight;
    /**
     * Created on first use and reused. Each attach moves it into the new container.
     */
    private View spacerView;

    public void attachFastFilterTo(boolean fingerMode, LinearLayout contaner) {
        // Needs the strip built by initFastFilterView and a target container.
        if (activity == null || contaner == null || fastFilterBack == null || fastFilterView == null)
            return;

        if (fastFilterHeight == 0) {
            // A measure spec of 0 is UNSPECIFIED, so the holder reports its natural height even
            // before layout.
            fastFilterBack.measure(0, 0);
            fastFilterHeight = fastFilterBack.getMeasuredHeight();
        }
        if (fingerMode) {
            ViewGroup viewParent = (ViewGroup) fastFilterView.getParent();
            // The strip is detached only when its current parent itself has a parent.
            if (viewParent.getParent() != null) {
                viewParent.removeView(fastFilterView);
            }
            // The spacer is 4dp tall and is always added before the strip, so the container gets
            // spacer then strip in that order.
            if (spacerView == null) {
                spacerView = new LinearLayout(activity);
                spacerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, HotelUtils.dip2px(activity, 4.0F)));
                contaner.addView(spacerView);
            } else {
                if(spacerView.getParent() != null){
                    LinearLayout l = (LinearLayout)spacerView.getParent();
                    l.removeView(spacerView);
                }
                contaner.addView(spacerView);
            }
            contaner.addView(fastFilterView);
            // Keep the original height so the layout does not jump while the filter is moved away
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fastFilterBack.getLayoutParams();
            // The holder is given a fixed height and made INVISIBLE, so the header keeps its size
            // while the strip sits elsewhere.
            if (params.height != fastFilterHeight) {
                params.height = fastFilterHeight;
                fastFilterBack.setLayoutParams(params);
            }
            fastFilterBack.setVisibility(View.INVISIBLE);
        } else {
            // Leaving finger mode puts the strip back in the header.
            showFastFilterView();
        }
    }

    public float getFastFilterHeight() {
        if (activity == null) {
            return 0;
        }
        if (activity.getResources() == null) {
            return 0;
        }
        float height = 0;
        // Height is the holder's top margin plus its measured height: a topMargin of 20 px and a
        // measured height of 120 px give 140. Without margin params the ih_dimens_10_dp dimension
        // is used instead of a margin. Without a holder the result is 0.
        if (fastFilterBack != null) {
            ViewGroup.MarginLayoutParams params = null;
            if (fastFilterBack.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                params = (ViewGroup.MarginLayoutParams) fastFilterBack.getLayoutParams();
            }
            height += params == null ? activity.getResources().getDimension(R.dimen.ih_dimens_10_dp) : params.topMargin;
            height += fastFilterBack.getMeasuredHeight();
        }
        return height;
    }

    private void showFastFilterView() {
        if (fastFilterView != null && fastFilterBack != null) {
            // The strip is removed from whatever parent it has before being added back to the
            // holder, since a view can have only one parent.
            ViewGroup viewParent = (ViewGroup) fastFilterView.getParent();
            if (viewParent != null) {
                viewParent.removeView(fastFilterView);
            }
            fastFilterBack.addView(fastFilterView);
            fastFilterBack.setVisibility(View.VISIBLE);
            if (activity != null && activity.getHeaderOperation() != null) {
                if (activity.getHeaderOperation().getFilterView() != null) {
                    // Hides the header operation's filter view so the filter controls are not
                    // shown twice.
                    activity.getHeaderOperation().getFilterView().setVisibility(View.GONE);
                }
            }
        }
    }
}
