/*
 * Drives the hour-room address search screen. It shows the per-city search history kept in
 * preferences, fetches and caches hot words and hot business areas, and requests typed-query
 * suggestions through SearchInteractor, pushing each result to the attached IHourRoomSearchView.
 * Call setCityId before loadInitialData or any history or query call, because cityId chooses both
 * the preference key and the request city. Network callbacks return early once the view is
 * detached. The static helpers build styled SpannableStrings for the hint and area labels.
 */
package com.velralio.android.minsu.hourroomsearch;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.velralio.android.minsu.base.BasePresenter;
import com.velralio.android.minsu.repo.search.entity.HotBusinessAreaItem;
import com.velralio.android.minsu.repo.search.entity.SearchHouseSugNewResp;
import com.velralio.android.minsu.repo.search.entity.SearchSugResp;
import com.velralio.android.minsu.repo.search.entity.SuggestListItem;
import com.velralio.android.minsu.search.entity.SearchHouseSugNewReq;
import com.velralio.android.minsu.search.entity.SearchSugReq;
import com.velralio.android.minsu.utils.CustomerUtils;
import com.velralio.android.minsu.utils.LocationManager;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.utils.BDLocationManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 小时房搜索选择地址
 * */
public class HourRoomSearchPresenter extends BasePresenter<IHourRoomSearchView> {

    /**
     * Formatted with cityId, so each city keeps its own history entry; a null cityId gives the key
     * suffix "null".
     */
    private final static String KEY_SEARCH_HISTORY = "hour_room_key_search_history_%s";
    /**
     * In-memory copy of the history. loadHistory replaces it when the stored text parses, and
     * saveHistory and clearHistory share it.
     */
    private List<SuggestListItem> historyList; //本地历史纪录
    private String cityId;
    private SearchInteractor interactor;
    /**
     * Hot-words response cached after the first reply, so later loadHotWords calls redraw from it
     * without a new request.
     */
    private SearchSugResp sugResponse;
    /**
     * Built lazily on the first query and reused after that; only Query changes, so its city and
     * location stay as they were when it was first built.
     */
    private SearchHouseSugNewReq houseSugRequest;
    /**
     * Only stored and returned here; the presenter itself never reads it.
     */
    private SuggestListItem selectedItem;   //用户所选的item

    public HourRoomSearchPresenter(SearchInteractor interactor) {
        this.interactor = interactor;
    }

    /**
     * Reads the JSON array stored under this city's key. If the text is empty or absent, the
     * current in-memory historyList is returned unchanged (null before any save). If parsing
     * throws, null is returned and historyList keeps its old value.
     */
    private List<SuggestListItem> loadHistory() {
        String text = CustomerUtils.getPreference(String.format(KEY_SEARCH_HISTORY, cityId));
        if (!TextUtils.isEmpty(text)) {
            try {
                historyList = JSON.parseArray(text, SuggestListItem.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return historyList;
    }

    /**
     * 改变 其他城市 文字的颜色为 #151515 并 加粗
     */
    public static SpannableString buildOtherCityHint() {
        String otherCityHint = "其他城市" + " 的查询结果如下（酒店起价为参考价）";
        SpannableString spannableString = new SpannableString(otherCityHint);
        // The phrase starts the string, so index is 0 and both spans cover its four characters,
        // [0, 4).
        int index = otherCityHint.indexOf("其他城市");
        StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        spannableString.setSpan(boldSpan,
                index,
                index + 4,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#151515")),
                index,
                index + 4,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void prepareHouseSugRequest() {
        // SearchCityId is taken from cityId at this moment; the location fields are filled only
        // when the app holds location permission.
        houseSugRequest = new SearchHouseSugNewReq();
        houseSugRequest.SearchCityId = cityId;
        if (LocationManager.hasLocationPermission(getContext())) {
            houseSugRequest.CurrentCityId = CustomerUtils.getLocatedCity().ItemId;
            LatLng point = BDLocationManager.getInstance().getLatLng();
            if (point != null) {
                double longitude = point.longitude;
                double latitude = point.latitude;
                // Latitude comes first, e.g. 31.23 and 121.47 give "31.23,121.47"; with no fix,
                // PoiInfo stays unset.
                String pointInfo = latitude + "," + longitude;
                houseSugRequest.PoiInfo = pointInfo;
            }
        }
    }

    private void showHistory(){
        getView().showHistory(loadHistory());
    }

    private void loadHotWords() {
        // A cached response is shown at once with no loading indicator; otherwise the request runs
        // and the first reply fills the cache.
        if (sugResponse != null) {
            getView().showHotWords(sugResponse.HotSearchItems);
            getView().showHotAreas(sugResponse.HotBusinessAreas);
        } else {
            getView().showLoading();
            SearchSugReq request = new SearchSugReq();
            request.CityId = cityId;
            interactor.searchSuggest(request, new SearchInteractor.OnSearchSuggestCallback() {
                @Override
                public void onSearchSuggestLoaded(SearchSugResp response) {
                    // The reply can arrive after the screen is gone, and then neither the view nor
                    // the cache is touched.
                    if (!isViewAttached()) {
                        return;
                    }
                    sugResponse = response;
                    getView().dismissLoading();
                    getView().showHotWords(response.HotSearchItems);
                    getView().showHotAreas(response.HotBusinessAreas);
                }
            });
        }
    }

    /**
     * 保存查询过的记录到本地
     * */
    public void saveHistory(SuggestListItem suggestListItem) {
        // Reloads from preferences first, so the update starts from the stored list rather than an
        // older in-memory copy.
        historyList = loadHistory();
        if (historyList == null) {
            historyList = new ArrayList<>();
            historyList.add(suggestListItem);
        } else {
            int indexOfExistItem = -1;
            // Matching uses SuggestListItem.equals, and the loop keeps the last matching index.
            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i).equals(suggestListItem)) {
                    indexOfExistItem = i;
                }
            }
            // Whether new or repeated, the item ends up at position 0, so the list runs from most
            // to least recent.
            if (indexOfExistItem == -1) {
                historyList.add(0, suggestListItem);
            } else {
                historyList.remove(indexOfExistItem);
                historyList.add(0, suggestListItem);
            }
        }
        // Each call adds at most one item, so dropping index 10 keeps ten: a full list of 10 plus
        // a new item becomes 11 and loses its oldest entry.
        if (historyList.size() > 10) {
            historyList.remove(10);
        }
        // The whole list is written back as JSON, then the view is refreshed from that same list.
        CustomerUtils.savePreference(String.format(KEY_SEARCH_HISTORY, cityId), JSON.toJSONString(historyList));
        getView().showHistory(historyList);
    }

    /**
     * 在完整字符串中高亮显示字符串
     * @param str         搜索关键字
     * @param highlightStr 完整字符串
     */
    public SpannableString highlightMatch(String str, String highlightStr) {
        // If either argument is empty, the result is an empty span string rather than the unstyled
        // text.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(highlightStr)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(highlightStr);
        // Only the first occurrence is colored, because the loop always breaks after one span. For
        // str "an" in "Tianan", the span is [2, 4).
        int index = highlightStr.indexOf(str);
        while (index != -1) {  //高亮显示第一个匹配项
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffb422")),
                    index,
                    index + str.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            break;
        }
        return spannableString;
    }

    public SuggestListItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(SuggestListItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void loadInitialData() {
        showHistory();
        loadHotWords();
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * 获取来源
     */
    public String getSourceType() {
        // A fixed source value; no state affects it.
        return "1";
    }

    /**
    * 改变 在xx城市 文字的颜色为 #151515 并 加粗
    * */
    public static SpannableString buildQueryHint(String cityName) {
        // An empty or null cityName returns null, so callers must handle a missing hint.
        if (TextUtils.isEmpty(cityName)) {
            return null;
        }
        String queryHint = "在 " + cityName + " 的查询结果如下（酒店起价为参考价）";
        SpannableString spannableString = new SpannableString(queryHint);
        // For cityName "Shanghai" the text starts with the two-character prefix "在 ", so index is
        // 2 and the bold, colored span is [2, 10).
        int index = queryHint.indexOf(cityName);
        StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        spannableString.setSpan(boldSpan,
                index,
                index + cityName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#151515")),
                index,
                index + cityName.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 查询下拉匹配项
     * */
    public void queryHouseSuggest(String query) {
        // An empty query sends nothing and leaves the current suggestions on screen.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        if (houseSugRequest == null) {
            prepareHouseSugRequest();
        }
        // The same request object is changed for each query; the callbacks of earlier calls still
        // run on their own replies.
        houseSugRequest.Query = query;
        interactor.searchHouseSuggest(houseSugRequest, new SearchInteractor.OnHouseSuggestCallback() {
            @Override
            public void onHouseSuggestLoaded(SearchHouseSugNewResp response) {
                if (!isViewAttached()) {
                    return;
                }
                // Loading is dismissed whether or not any list is present.
                getView().dismissLoading();
                if (response.OtherCitySuggestList != null) {
                    // Items whose TypeName contains "民宿" are dropped from both lists. Removal goes
                    // through the iterator, so the list can shrink while it is walked without a
                    // ConcurrentModificationException.
                    Iterator<SuggestListItem> iterator = response.OtherCitySuggestList.iterator();
                    while (iterator.hasNext()) {
                        SuggestListItem item = iterator.next();
                        if (item.TypeName != null && item.TypeName.contains("民宿")) {
                            iterator.remove();
                        }
                    }
                    // The remaining other-city items are flagged as not in the current city before
                    // the view receives them.
                    Iterator<SuggestListItem> iteratorII = response.OtherCitySuggestList.iterator();
                    while (iteratorII.hasNext()) {
                        SuggestListItem item = iteratorII.next();
                        item.isCurrentCity = false;
                    }
                }

                if (response.SuggestList != null) {
                    Iterator<SuggestListItem> iterator = response.SuggestList.iterator();
                    while (iterator.hasNext()) {
                        SuggestListItem item = iterator.next();
                        if (item.TypeName != null && item.TypeName.contains("民宿")) {
                            iterator.remove();
                        }
                    }
                }
                // Either list may be null here if the response carried none.
                getView().showSuggestions(response.SuggestList, response.OtherCitySuggestList);
            }
        });
    }

    /**
     * 商圈区域名字拼接
     * */
    public String joinAreaNames(ArrayList<HotBusinessAreaItem> hotBusinessAreaItems) {
        // A null list gives "". Entries are joined with "、", and a null entry adds no name but
        // keeps its separators, so [A, null, B] gives "A、、B".
        if (null != hotBusinessAreaItems) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < hotBusinessAreaItems.size(); i++) {
                if (hotBusinessAreaItems.get(i) != null) {
                    builder.append(hotBusinessAreaItems.get(i).Name);
                }
                if (i != hotBusinessAreaItems.size() - 1) {
                    builder.append("、");
                }
            }
            return builder.toString();
        } else {
            return "";
        }
    }

    /**
     * 区域面标颜色配置
     */
    public static SpannableString buildAreaSpan(ArrayList<HotBusinessAreaItem> hotBusinessAreaItems) {
        // Null or empty input gives an empty SpannableString.
        if (hotBusinessAreaItems != null && hotBusinessAreaItems.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (HotBusinessAreaItem item : hotBusinessAreaItems) {
                // Names are joined with no separator, and a null name counts as empty.
                stringBuilder.append(item.Name == null ? "" : item.Name);
            }
            SpannableString spannableString = new SpannableString(stringBuilder.toString());
            int length = 0;
            for (int i = 0; i < hotBusinessAreaItems.size(); i++) {
                HotBusinessAreaItem item = hotBusinessAreaItems.get(i);
                String name = item.Name == null ? "" : item.Name;
                // Each name is colored with its own item.Color, parsed by Color.parseColor, and
                // length tracks where the next name starts. For names "AB" and "C" the text is
                // "ABC" with spans [0, 2) and [2, 3).
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(item.Color)),
                        length,
                        length + name.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                length += name.length();

            }
            return spannableString;
        } else {
            return new SpannableString("");
        }
    }

    /**
     * 清空搜索历史
     */
    public void clearHistory() {
        // Empties the in-memory list and stores an empty string; loadHistory then finds no text
        // and returns this now-empty list.
        historyList.clear();
        CustomerUtils.savePreference(String.format(KEY_SEARCH_HISTORY, cityId), "");
    }
}
