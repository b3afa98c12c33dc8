/*
 * Shows one city-selection tab as a vertical list with an index side bar: a current-location row,
 * optional history and hot-city grids, then plain city rows grouped by first letter. setTab sorts
 * the tab's city list by type and title and hands it to CitySelectAdapter, whose item types 100001
 * to 100004 each select one of four row templates. Each bound header row records its start index
 * in a shared section map. The side bar reads this map to jump, and saveHistory uses it to find
 * the history row. A city click saves the city to history, stored under the tab's key, before the
 * tab's city listener is called.
 */
package com.velralio.lib.ui.view.destination;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.base.BaseFragment;
import com.velralio.base.interfaces.location.ILocation;
import com.velralio.base.listener.OnLocationChangeListener;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.service.JsonService;
import com.velralio.base.service.LocationService;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.lib.ui.view.R;
import com.velralio.lib.ui.view.SideBar;
import com.velralio.lib.ui.view.TEGridView;
import com.velralio.lib.ui.view.base.BaseRecycleViewAdapter;
import com.velralio.lib.ui.view.destination.bean.BaseCityInfo;
import com.velralio.lib.ui.view.destination.bean.HistoryStyleBean;
import com.velralio.lib.ui.view.destination.bean.HotCityStyleBean;
import com.velralio.lib.ui.view.destination.bean.LocationStyleBean;
import com.velralio.lib.ui.view.destination.bean.NormalStyleBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class CitySelectFragment extends BaseFragment {
    /**
     * Supplies the city list, click listener, city class and history key; several methods
     * dereference it without a null check.
     */
    private CitySelectTab tab;

    private RecyclerView recyclerView;
    private SideBar sideBar;
    private TextView floatText;

    private CitySelectAdapter selectAdapter;

    /**
     * One adapter per grid. Binding a history or hot-city row replaces that adapter's list and
     * reattaches it to the row's grid.
     */
    private CityAdapter historyAdapter;
    private CityAdapter hotCityAdapter;

    /**
     * City built from the latest location fix; each fix replaces it.
     */
    private BaseCityInfo locatedCity;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_city_select;
    }

    @Override
    protected void loadData() {
        // Re-applies the tab so its list reaches selectAdapter if the earlier setTab call ran
        // before initView built the adapter. The tab's show listener, if any, is then notified
        // with this fragment.
        setTab(tab);
        if(tab!=null&&tab.getShowListener()!=null){
            tab.getShowListener().dispatchTabShow(tab,CitySelectFragment.this);
        }
    }

    @Override
    protected void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.frag_city_select_recyclerView);
        floatText = rootView.findViewById(R.id.frag_city_select_float_text);
        sideBar = rootView.findViewById(R.id.frag_city_select_side_bar);
        lazyLoadIfReady();
    }

    /**
     * Builds the adapters and the four row templates, then wires the RecyclerView to the side bar.
     * It needs sideBar and recyclerView, which initView has just looked up.
     */
    private void lazyLoadIfReady() {
        historyAdapter = new CityAdapter();
        hotCityAdapter = new CityAdapter();
        selectAdapter = new CitySelectAdapter();
        selectAdapter.addItemViewTemplate(new BaseRecycleViewAdapter.ItemViewTemplate<LocationStyleBean>() {
            @Override
            public int getLayoutId() {
                // Each header template adds its side-bar entry when its layout is requested: "当前"
                // goes at index 0, and each of the others goes one past the recorded index of the
                // section it follows.
                sideBar.addLetter(0,"当前");
                return R.layout.frag_item_city_select_location;
            }

            @Override
            public void bindView(View view, LocationStyleBean item) {
                // getViewType() is used in this file as the row's list index (bindNormalItem
                // passes it to getItem and compares it with getItemCount), so this records where
                // the section starts for the side bar.
                selectAdapter.putSectionPosition("当前",getViewType());
                bindLocationItem(view,item);
            }

            @Override
            public int getItemType() {
                // Must equal the getType() of the matching beans, since resolveViewType returns
                // that value. sortCities orders rows by the same number, so 100001 rows come
                // first.
                return 100001;
            }
        });
        selectAdapter.addItemViewTemplate(new BaseRecycleViewAdapter.ItemViewTemplate<HistoryStyleBean>() {
            @Override
            public int getLayoutId() {
                // If "当前" has no recorded index yet, -1 + 1 puts "历史" at side-bar index 0.
                sideBar.addLetter(selectAdapter.getSectionPosition("当前")+1,"历史");
                return R.layout.frag_item_city_select_history;
            }

            @Override
            public void bindView(View view, HistoryStyleBean item) {
                selectAdapter.putSectionPosition("历史",getViewType());
                bindHistoryItem(view,item,getViewType());
            }

            @Override
            public int getItemType() {
                return 100002;
            }
        });
        selectAdapter.addItemViewTemplate(new BaseRecycleViewAdapter.ItemViewTemplate<HotCityStyleBean>() {
            @Override
            public int getLayoutId() {
                // Hot cities go after history when a history row was recorded, otherwise after the
                // location row; with neither recorded, the index is -1 + 1 = 0.
                int position = selectAdapter.getSectionPosition("历史");
                if(position == -1){
                    position = selectAdapter.getSectionPosition("当前");
                }
                sideBar.addLetter(position+1,"热门");
                return R.layout.frag_item_city_select_hot_city;
            }

            @Override
            public void bindView(View view, HotCityStyleBean item) {
                selectAdapter.putSectionPosition("热门",getViewType());
                bindHotCityItem(view,item);
            }

            @Override
            public int getItemType() {
                return 100003;
            }
        });
        selectAdapter.addItemViewTemplate(new BaseRecycleViewAdapter.ItemViewTemplate<NormalStyleBean>() {
            @Override
            public int getLayoutId() {
                // Plain rows add no fixed side-bar entry; bindNormalItem records one per new first
                // letter instead.
                return R.layout.frag_item_city_select_normal;
            }

            @Override
            public void bindView(View view, NormalStyleBean item) {
                bindNormalItem(view,item,this);
            }

            @Override
            public int getItemType() {
                return 100004;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(selectAdapter);
        sideBar.setListView(recyclerView);
        sideBar.setFloatView(floatText);
    }

    /**
     * Fills the location row from the next location callback. When text is given, the built city
     * is shown there and made clickable. When text is null, as from the retry tap, the city goes
     * straight to the city click listener without being saved to history.
     */
    private void requestLocation(final TextView title, final TextView text){
        title.setText("正在定位");
        // Registers a new listener on the shared location service on every call.
        LocationService.getLocationService().addLocationListener(new OnLocationChangeListener() {
            @Override
            public void onLocationChanged(ILocation iLocation) {
                title.setText("当前位置");
                if(iLocation!=null){
                    try {
                        // Builds the city by reflection from the tab's city class, so that class
                        // needs an accessible no-argument constructor; any failure here is logged
                        // and the fix is dropped.
                        locatedCity = (BaseCityInfo) tab.getCityClass().newInstance();
                        locatedCity.setCity(iLocation.getCity());
                        locatedCity.setTitle(iLocation.getAddrStr());
                        // Type 1 marks a city from a fix the location service reports as located,
                        // 0 one it does not.
                        locatedCity.setType(LocationService.getLocationService().isLocated()?1:0);
                        if(text!=null){
                            text.setText(locatedCity.getText());
                            text.setVisibility(View.VISIBLE);
                            bindCityClick(text,locatedCity);
                        }else if(tab.getCityClickListener()!=null){
                            tab.getCityClickListener().onItemClick(locatedCity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        BaseRemoteService.logError("CitySelectFragment",e);
                    }
                }
            }

            @Override
            public void onError(String error) {
               // Leaves the city text untouched; tapping the label again runs requestLocation once
               // more.
               title.setText("再次定位");
            }
        });
    }

    private void bindLocationItem(View view,LocationStyleBean item){
        if(item !=null){
            TextView title = view.findViewById(R.id.frag_item_city_select_location_title);
            TextView loc = view.findViewById(R.id.frag_item_city_select_location_loc);
            TextView locT = view.findViewById(R.id.frag_item_city_select_location_city_name);

            title.setText(item.getTitle());
            // Status 0 means this row locates the device itself: tapping the label retries, and a
            // request starts right away. Any other status hides both text views and shows the
            // bean's own view instead.
            if(item.getLocationStatus() == 0){
                loc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        requestLocation(loc,null);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                requestLocation(loc,locT);
            }else{
                loc.setVisibility(View.GONE);
                locT.setVisibility(View.GONE);
                if(item.getLocationView()!=null){
                    LinearLayout container = view.findViewById(R.id.frag_item_city_select_location_city_container);
                    container.addView(item.getLocationView());
                }
            }
        }
    }

    private void bindHistoryItem(View view,HistoryStyleBean item,final int position){
        if(item !=null){
            TextView title = view.findViewById(R.id.frag_item_city_select_history_title);
            TextView action = view.findViewById(R.id.frag_item_city_select_history_clear);
            GridView grid = (TEGridView) view.findViewById(R.id.frag_item_city_select_history_grid);
            // The column count equals the item count, so all history entries sit in one grid row;
            // with 0 or less, the grid's column count is left as it is.
            if(item.getItemCount()>0){
                grid.setNumColumns(item.getItemCount());
            }
            title.setText(item.getTitle());
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Clearing deletes the stored history, removes the history bean from the tab's
                    // list at this row's index, and reloads the adapter and the side bar.
                    BasePrefUtil.remove(tab.getHistoryKey());
                    tab.getCityList().remove(position);
                    selectAdapter.setItems(tab.getCityList());
                    sideBar.removeLetter("历史");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            historyAdapter.setCities(item.getItems());
            grid.setAdapter(historyAdapter);
        }
    }

    private void bindHotCityItem(View view,HotCityStyleBean item){
        if(item !=null){
            TextView title = view.findViewById(R.id.frag_item_city_select_hot_city_title);
            GridView grid = (TEGridView) view.findViewById(R.id.frag_item_city_select_hot_city_grid);
            title.setText(item.getTitle());
            // Same rule as the history grid: a positive city count sets the number of columns.
            if(item.getCityCount()>0){
                grid.setNumColumns(item.getCityCount());
            }
            hotCityAdapter.setCities(item.getCities());
            grid.setAdapter(hotCityAdapter);
        }
    }

    private void bindNormalItem(View view, NormalStyleBean item, BaseRecycleViewAdapter.ItemViewTemplate<NormalStyleBean> template){
        if(item !=null){
            TextView title = view.findViewById(R.id.frag_item_city_select_normal_title);
            TextView text = view.findViewById(R.id.frag_item_city_select_normal_name);
            int position = template.getViewType();
            // Compares with the title of the row above, which can be a header bean as well as a
            // plain city. The first row has no row above, so firstT stays empty and a header is
            // shown.
            ICityInfo pre = position>0 ? template.getItem(template.getViewType()-1):null;
            String firstT = "";
            if(pre!=null && !TextUtils.isEmpty(pre.getTitle())){
                firstT = pre.getTitle().substring(0,1);
            }
            String firstC = item.getTitle();
            if(!TextUtils.isEmpty(firstC)){
                // The check is case-sensitive and only the shown letter is uppercased. Example:
                // above "beijing", a current "chengdu" gives b versus c, so header C is shown and
                // its index recorded for the side bar; above "changsha", the header is hidden.
                if(!firstT.equals(firstC.substring(0,1))){
                    firstC = firstC.substring(0,1).toUpperCase();
                    selectAdapter.putSectionPosition(firstC,position);
                    title.setVisibility(View.VISIBLE);
                    title.setText(firstC);
                    view.findViewById(R.id.frag_item_city_select_normal_divider).setVisibility(View.GONE);
                }else{
                    title.setVisibility(View.GONE);
                }
                text.setVisibility(View.VISIBLE);
                text.setText(item.getText());
            }

            // Only the last row shows the _empty view; the else branch resets it because rows are
            // reused.
            if(position == template.getItemCount()-1){
                view.findViewById(R.id.frag_item_city_select_normal_empty).setVisibility(View.VISIBLE);
            }else{
                view.findViewById(R.id.frag_item_city_select_normal_empty).setVisibility(View.GONE);
            }

            bindCityClick(view,item);
        }
    }

    /**
     * Sorts the tab's own list in place before showing it, so the tab's list order changes too. A
     * null tab or list leaves the adapter as it is.
     */
    public void setTab(CitySelectTab tab) {
        this.tab = tab;
        if(tab!=null&&selectAdapter!=null){
            List<ICityInfo> cities = tab.getCityList();
            if(cities!=null){
                sortCities(cities);
                selectAdapter.setItems(cities);
            }
        }
    }

    /**
     * Orders by getType() ascending, then by title with String.compareTo, which puts "Z" before
     * "a"; titles must not be null when two types tie.
     */
    private void sortCities(List<ICityInfo> cities){
        Collections.sort(cities, new Comparator<ICityInfo>() {
            @Override
            public int compare(ICityInfo o1, ICityInfo o2) {
                int cp = Integer.valueOf(o1.getType()).compareTo(Integer.valueOf(o2.getType()));
                if(cp == 0){
                    return o1.getTitle().compareTo(o2.getTitle());
                }
                return cp;
            }
        });
    }

    private void bindCityClick(View view,final ICityInfo info){
        // Without a city listener no click handler is set, so picks are neither delivered nor
        // saved to history.
        if(tab.getCityClickListener()!=null&&view!=null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // saveHistory catches its own errors, so a failed save does not stop the
                    // listener call.
                    saveHistory(info);
                    tab.getCityClickListener().onItemClick(info);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Records a city picked outside this list; it only updates stored history and does not redraw
     * anything.
     */
    public void updateCityInfo(ICityInfo info) {
        saveHistory(info);
    }

    public void saveHistory(ICityInfo info){
        List<ICityInfo> history = null;
        Integer maxCount = null;
        try {
            // The history row's index comes from the section map filled during binding. If that
            // row has not been bound, a new list is started and the stored history is replaced by
            // just this city.
            int position = selectAdapter.getSectionPosition("历史");
            if(position!=-1){
                // The bean's own item list is edited in place, so the displayed history bean
                // changes too.
                ICityInfo cityInfo = (ICityInfo) tab.getCityList().get(position);
                if(cityInfo instanceof HistoryStyleBean){
                    history = ((HistoryStyleBean) cityInfo).getItems();
                    // Eviction happens after de-duplication. With max 3 and [A,B,C], picking B
                    // gives [A,C], then [B,A,C].
                    maxCount = ((HistoryStyleBean) cityInfo).getMaxItemCount();
                }
            }
            if(history == null){
                history = new ArrayList<>();
            }
            if(history.size() > 0){
                for(Iterator<ICityInfo> iterator = history.iterator();iterator.hasNext();){
                    ICityInfo i = iterator.next();
                    // Entries match on getText() only, and just the first match is removed.
                    if(i.getText().equals(info.getText())){
                        iterator.remove();
                        break;
                    }
                }
            }
            // maxCount stays null unless a history bean was found, so a newly started list has no
            // limit.
            if(maxCount!=null && history.size()>=maxCount){
                history.remove(history.size()-1);
            }
            history.add(0,info);
            // Stored as JSON through putEncrypted under getHistoryKey(), the same key the history
            // row's clear action removes.
            BasePrefUtil.putEncrypted(tab.getHistoryKey(), JsonService.toJson(history));
        } catch (Exception e) {
            // Any failure, such as a bad index or a cast error, is only logged, and nothing is
            // stored.
            BaseRemoteService.logError("CitySelectFragment",e);
        }
    }

    /**
     * Row adapter for the whole list; it also answers the side bar's letter lookups from the
     * section map.
     */
    public class CitySelectAdapter extends BaseRecycleViewAdapter<ICityInfo> implements SideBar.LetterSelectedListener{
        private Map<String,Integer> sectionPositions; //<分组标识,该分组起始的position>

        @Override
        public int getPositionForSection(String letter) {
            return getSectionPosition(letter);
        }

        /**
         * A later bind of the same key overwrites its index, and keys are never removed.
         */
        public void putSectionPosition(String letter, int position){
            if(sectionPositions == null){
                sectionPositions = new HashMap<>();
            }
            sectionPositions.put(letter,position);
        }

        /**
         * Returns -1 for an unknown key, which callers treat as a missing section.
         */
        private int getSectionPosition(String letter){
            if(sectionPositions != null){
                Integer po = sectionPositions.get(letter);
                if(po!=null){
                    return po;
                }
            }
            return -1;
        }

        @Override
        public int resolveViewType(ICityInfo item) {
            // A null item maps to view type 0, which none of the four templates uses.
            if(item==null){
                return 0;
            }
            return item.getType();
        }
    }

    /**
     * Grid adapter for history and hot-city cells; setCities must be given a non-null list before
     * the grid asks for its count.
     */
    public class CityAdapter extends BaseAdapter {
        private List<ICityInfo> cities;

        public void setCities(List<ICityInfo> cities) {
            this.cities = cities;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public ICityInfo getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if(view == null){
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // Inflated without a parent; reused views are rebound with the new city's text and
                // click handler.
                view = inflater.inflate(R.layout.frag_item_city_select_grid_item,null);
            }
            TextView text = view.findViewById(R.id.frag_item_city_select_grid_item_name);
            text.setText(cities.get(position).getText());
            bindCityClick(view,getItem(position));
            return view;
        }
    }

}
