/*
 * Process-wide singleton that keeps the city picker's data. It lazily loads a recently-used city
 * history from shared preferences as JSON, caches it in memory and rewrites it on each save. It
 * also finds the device's located city in the domestic or global lists and puts it at the head of
 * the history, and turns a raw city list into a sorted list broken up by letter-header
 * placeholders. The history list and the located item are shared state that later calls change in
 * place. getHistoryCityItems or saveHistoryCityItems must run before the combine methods, which
 * read cityItems without a null check.
 */
package com.velralio.ft.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.velralio.ft.base.manager.BaseManager;
import com.velralio.ft.entity.CityInfo;
import com.velralio.ft.entity.CityItem;
import com.velralio.ft.utils.PreferencesUtil;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@NBSInstrumented
public class CitySelectManager extends BaseManager {
    /**
     * In-memory copy of the history; null until first loaded, after which the combine and save
     * methods change this same list.
     */
    private ArrayList<CityItem> cityItems;
    @SuppressLint("StaticFieldLeak")
    private static volatile CitySelectManager INSTANCE = null;
    private static final String PREFERENCES_CITY_HISTORY = "city_history_new";
    /**
     * Set only when getLocationCityItem finds a match; a later failed lookup leaves the previous
     * value in place.
     */
    private CityItem locationCityItems;

    private CitySelectManager(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    /**
     * Double-checked locking on the volatile field, so at most one instance is created; the
     * Context given on the first call is kept for the whole process, and Contexts passed later are
     * ignored.
     */
    public static CitySelectManager getInstance(Context mContext) {
        if (INSTANCE == null) {
            synchronized (CitySelectManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CitySelectManager(mContext);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Clears both the cached list and the stored preference, so a later getHistoryCityItems finds
     * the list empty but not null and does not reload.
     */
    public void cleanHistoryCityItems() {
        if (cityItems != null) {
            cityItems.clear();
        }
        PreferencesUtil.removeByName(mContext, PREFERENCES_CITY_HISTORY);
    }

    /**
     * Marks each history item selected when either its full name or its short name equals
     * cityName. A null short name is treated as empty so a missing value cannot match and cannot
     * throw.
     */
    public ArrayList<CityItem> combineHistoryFindByCityName(String cityName) {
        for (CityItem item : cityItems) {
            String shortName = item.ShortName;
            if (shortName == null) {
                shortName = "";
            }
            item.isSelected = item.cityName.equals(cityName) || shortName.equals(cityName);
        }
        return cityItems;
    }

    /**
     * Selection is decided by three-letter code. Any history entry whose toString equals the
     * located item's is removed, and the located item is then put at index 0. Because of this,
     * calling it again moves the same item back to the front instead of duplicating it.
     */
    public ArrayList<CityItem> combineLocationAndHistory(String cityThreeCode) {
        for (Iterator<CityItem> it = cityItems.iterator(); it.hasNext(); ) {
            CityItem cityItem = it.next();
            cityItem.isSelected = cityItem.cityThreeCode.equals(cityThreeCode);
            if (locationCityItems != null && cityItem.toString().equals(locationCityItems.toString())) {
                it.remove();
            }
        }
        if (locationCityItems != null) {
            locationCityItems.isSelected = locationCityItems.cityThreeCode.equals(cityThreeCode);
            cityItems.add(0, locationCityItems);
        }
        return cityItems;
    }

    /**
     * Removes null entries, placeholders and entries missing the simple letter, three-letter code
     * or name. Removing placeholders lets processCityInfos run again on its own output without
     * stacking headers.
     */
    public void filterInvalidCityInfo(List<CityInfo> list) {
        if (list != null && !list.isEmpty()) {
            Iterator<CityInfo> it = list.iterator();
            while (it.hasNext()) {
                CityInfo entity = it.next();
                if (entity == null || entity.isPlaceHolder || TextUtils.isEmpty(entity.getSimpleLetter()) || TextUtils.isEmpty(entity.getThreeLetter()) || TextUtils.isEmpty(entity.getName())) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Loads from preferences only on the first call and returns the cached list after that. If the
     * stored JSON cannot be parsed, the empty list created just before is kept.
     */
    public ArrayList<CityItem> getHistoryCityItems() {
        if (cityItems != null) {
            return cityItems;
        }
        cityItems = new ArrayList<>();
        String data = PreferencesUtil.getStringByName(mContext, PREFERENCES_CITY_HISTORY, "");
        if (!TextUtils.isEmpty(data)) {
            try {
                cityItems = (ArrayList<CityItem>) NBSGsonInstrumentation.fromJson(new Gson(), data, new TypeToken<ArrayList<CityItem>>() {
                }.getType());
            } catch (Exception e) {
                return cityItems;
            }
        }
        return cityItems;
    }

    /**
     * The domestic list is searched before the global one, so a name found in both yields the
     * domestic item (type 2, not 3). The result is marked as a location entry with cityMode 1 and
     * hasAirPort 1 when its airport list is non-empty. Returns null when the located city is blank
     * or matches no name.
     */
    public CityItem getLocationCityItem(ArrayList<CityInfo> domesticCityInfo, ArrayList<CityInfo> globalCityInfo) {
        String locationCity = BDLocationManager.getInstance().getCity();
        if (StringUtils.isValidString(locationCity)) {
            // drop the "city" suffix so the name matches the city list entries
            locationCity = locationCity.replace("市", "").trim();
            for (CityInfo cityInfo : domesticCityInfo) {
                if (locationCity.equals(cityInfo.getName())) {
                    CityItem item = new CityItem();
                    item.cityName = cityInfo.getName();
                    item.cityThreeCode = cityInfo.getThreeLetter();
                    item.demosticOrGlobal = 2;
                    item.cityMode = 1;
                    if (cityInfo.airInfos != null && cityInfo.airInfos.size() > 0) {
                        item.hasAirPort = 1;
                    } else {
                        item.hasAirPort = 0;
                    }
                    locationCityItems = item;
                    return locationCityItems;
                }
            }
            for (CityInfo cityInfo2 : globalCityInfo) {
                if (locationCity.equals(cityInfo2.getName())) {
                    CityItem item = new CityItem();
                    item.cityName = cityInfo2.getName();
                    item.cityThreeCode = cityInfo2.getThreeLetter();
                    item.demosticOrGlobal = 3;
                    item.cityMode = 1;
                    if (cityInfo2.airInfos != null && cityInfo2.airInfos.size() > 0) {
                        item.hasAirPort = 1;
                    } else {
                        item.hasAirPort = 0;
                    }
                    locationCityItems = item;
                    return locationCityItems;
                }
            }
        }
        return null;
    }


    /**
     * After filtering and sorting, a placeholder is inserted whenever the first letter of the
     * simple letter changes. For example, entries with simple letters bj, bd, sh become header B,
     * bj, bd, header S, sh. The comparison ignores case, and the header letter is upper-cased.
     */
    public void processCityInfos(ArrayList<CityInfo> entityList) {
        filterInvalidCityInfo(entityList);
        if (entityList != null && !entityList.isEmpty()) {
            Collections.sort(entityList);
            ArrayList<CityInfo> orderdList = new ArrayList<>();
            for (CityInfo i : entityList) {
                String simpleLetter = i.getSimpleLetter().substring(0, 1);
                if (orderdList.isEmpty() || !orderdList.get(orderdList.size() - 1).getSimpleLetter().substring(0, 1).equalsIgnoreCase(simpleLetter)) {
                    CityInfo info = new CityInfo();
                    info.isPlaceHolder = true;
                    info.firstLatter = simpleLetter.toUpperCase();
                    info.setSimpleLetter(i.getSimpleLetter());
                    orderdList.add(info);
                }
                orderdList.add(i);
            }
            // Refills the caller's list in place, so whoever passed it in sees the grouped result.
            entityList.clear();
            entityList.addAll(orderdList);
        }
    }

    /**
     * Example: with history A, B, C, saving B gives B, A, C, because the entry equal to B by
     * toString is skipped. Every kept item is reset to cityMode 0 and unselected, so location and
     * selection flags are never saved. The result is written back to preferences as JSON.
     */
    public void saveHistoryCityItems(CityItem item) {
        ArrayList<CityItem> cityHistoryItems = new ArrayList<>();
        item.cityMode = 0;
        item.isSelected = false;
        cityHistoryItems.add(item);
        if (cityItems == null) {
            getHistoryCityItems();
        }
        // Guards against the lazy load having left the field null before size is read.
        if (cityItems == null) {
            cityItems = new ArrayList<>();
        }
        int size = cityItems.size();
        // the new item goes first, followed by at most 11 earlier entries
        int added = 0;
        for (int it = 0; added < 11 && it < size; it++) {
            CityItem historyItem = cityItems.get(it);
            historyItem.cityMode = 0;
            historyItem.isSelected = false;
            if (!item.toString().equals(historyItem.toString())) {
                cityHistoryItems.add(historyItem);
                added++;
            }
        }
        cityItems.clear();
        cityItems.addAll(cityHistoryItems);
        PreferencesUtil.setStringByName(mContext, PREFERENCES_CITY_HISTORY, NBSGsonInstrumentation.toJson(new Gson(), cityItems));
    }
}
