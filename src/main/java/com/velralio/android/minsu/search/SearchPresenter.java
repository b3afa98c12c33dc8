/*
 * Holds the search page state for one city and drives an ISearchView. It reads and writes per-city
 * search history in preferences, fetches hot words and hot business areas once and caches them,
 * and sends typed queries for house suggestions. setCityId must be called before loadSearchData,
 * saveHistory or queryHouseSuggest, because the history key and the request both use cityId.
 * Server calls go through SearchInteractor, and each result is pushed to the view only while the
 * view is attached. The static helpers build styled text with bold, colored or highlighted spans.
 */
package com.velralio.android.minsu.search;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.velralio.android.minsu.base.BasePresenter;
import com.velralio.android.minsu.entity.CachedCity;
import com.velralio.android.minsu.repo.search.entity.HotBusinessAreaItem;
import com.velralio.android.minsu.repo.search.entity.SearchHouseSugNewResp;
import com.velralio.android.minsu.repo.search.entity.SearchSugResp;
import com.velralio.android.minsu.repo.search.entity.SuggestListItem;
import com.velralio.android.minsu.search.entity.SearchHouseSugNewReq;
import com.velralio.android.minsu.search.entity.SearchSugReq;
import com.velralio.android.minsu.utils.CustomerUtils;
import com.velralio.android.minsu.utils.LocationManager;
import com.velralio.utils.BDLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * search presenter
 *
 */

public class SearchPresenter extends BasePresenter<ISearchView> {
    /**
     * History last loaded or saved for cityId, newest first; it is stored as JSON under
     * "key_search_history_" followed by the city id.
     */
    private List<SuggestListItem> historyList;
    /**
     * Cached hot-search response; once it is set, loadHotSearch reuses it instead of calling the
     * server again.
     */
    private SearchSugResp searchResp;
    private String cityId;
    private SuggestListItem selectedItem;
    /**
     * Created on the first query and reused afterwards, with only its Query field changing. cityId
     * and location are therefore captured at the first query.
     */
    private SearchHouseSugNewReq houseSugRequest;
    private SearchInteractor interactor;

    public SearchPresenter(SearchInteractor interactor) {
        this.interactor = interactor;
    }

    /**
     * Replaces historyList with the parsed stored JSON when the stored string is non-empty. When
     * the string is empty, the current field is returned as it is. When parsing fails, the method
     * returns null and the field keeps its old value.
     */
    private List<SuggestListItem> loadHistory() {
        String history = CustomerUtils.getPreference("key_search_history_" + cityId);
        if (!TextUtils.isEmpty(history)) {
            try {
                historyList = JSON.parseArray(history, SuggestListItem.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return historyList;
    }

    /**
     * The label sits at index 0, so bold and color #151515 cover characters 0 up to the label's
     * length, and the suffix keeps the default style.
     */
    public static SpannableString buildOtherCityTitle() {
        String suffix = " " + "的查询结果如下（酒店起价为参考价）";
        String title = new StringBuilder().append("其他城市").append(suffix).toString();
        SpannableString spanText = new SpannableString(title);
        int start = title.indexOf("其他城市");
        int length = "其他城市".length();
        spanText.setSpan(new StyleSpan(Typeface.BOLD), start, start + length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#151515")), start,
                start + length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    private void initHouseRequest() {
        houseSugRequest = new SearchHouseSugNewReq();
        houseSugRequest.SearchCityId = cityId;
        // request with cityCode if location permission is granted
        if (LocationManager.hasLocationPermission(getContext())) {
            houseSugRequest.CurrentCityId = CustomerUtils.getLocatedCity().ItemId;
            LatLng latLng = BDLocationManager.getInstance().getLatLng();
            if (latLng != null) {
                double longitude = latLng.longitude;
                double latitude = latLng.latitude;
                // latitude first, then longitude
                houseSugRequest.PoiInfo = latitude + "," + longitude;
            }
        }
    }

    private void showHistory() {
        this.getView().showSearchResults(loadHistory());
    }

    /**
     * Shows the cached response at once if there is one. Otherwise it shows loading and requests
     * data for cityId. The response is cached and shown only if the view is still attached when it
     * arrives, so with a detached view the cache stays empty and the next call requests again.
     */
    private void loadHotSearch() {
        if (searchResp != null) {
            getView().showHotSearchItems(searchResp.HotSearchItems);
            getView().showHotBusinessAreas(searchResp.HotBusinessAreas);
            return;
        }
        getView().showLoading();
        SearchSugReq request = new SearchSugReq();
        request.CityId = cityId;
        interactor.searchSuggest(request, new SearchInteractor.OnSearchSuggestCallback() {
            @Override
            public void onSearchSuggestResult(SearchSugResp response) {
                if (isViewAttached()) {
                    searchResp = response;
                    SearchPresenter.this.getView().dismissLoading();
                    getView().showHotSearchItems(response.HotSearchItems);
                    getView().showHotBusinessAreas(response.HotBusinessAreas);
                }
            }
        });
    }

    /**
     * Expects historyList to be non-null, that is, loaded or saved earlier. It empties the list in
     * memory and stores an empty string for this city.
     */
    public void clearHistory() {
        historyList.clear();
        CustomerUtils.savePreference("key_search_history_" + cityId, "");
    }

    public SuggestListItem getSelectedItem() {
        return selectedItem;
    }

    /**
     * History is shown before the hot-search request starts, so it appears while hot words are
     * still loading.
     */
    public void loadSearchData() {
        showHistory();
        loadHotSearch();
    }

    private void saveSearchCondition(SuggestListItem item) {
        CustomerUtils.savePreference("search_condition",
                JSON.toJSONString(item));
    }

    /**
     * A null item, or one of type 998, 4 or 6, stores the serialized null under "search_condition"
     * in place of the item, so any earlier condition is replaced.
     */
    public void setSelectedItem(SuggestListItem searchItem) {
        this.selectedItem = searchItem;
        if (selectedItem != null && selectedItem.Type != 998 && selectedItem.Type != 4
                && selectedItem.Type != 6) {
            saveSearchCondition(searchItem);
        } else {
            saveSearchCondition(null);
        }
    }

    /**
     * Edits the cached city. The location filter is always cleared, and destination type, name and
     * id are also cleared unless the item is type 999. A null item leaves the cache untouched.
     */
    public void resetCityFilter(SuggestListItem currentItem) {

        if (currentItem == null) {
            return;
        }

        CachedCity city = CustomerUtils.getCity();
        city.LocationFilter = null;
        if (currentItem.Type != 999) {
            city.DestinationType = 0;
            city.DestinationName = null;
            city.DestinationId = null;
        }
        CustomerUtils.saveCity(city);

    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * Appends "、" after every element except the last, even when the element itself is null, so
     * [A, null, C] gives "A、、C". A null list or an empty list gives "".
     */
    public String joinAreaNames(ArrayList<HotBusinessAreaItem> items) {
        if (items != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != null) {
                    sb.append(items.get(i).Name);
                }
                if (i == items.size() - 1) {
                    continue;
                }
                sb.append("、");
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * An empty query sends nothing. Other-city suggestions are marked not current before both
     * lists go to the view, so the view can tell them apart from same-city results.
     */
    public void queryHouseSuggest(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        if (houseSugRequest == null) {
            initHouseRequest();
        }
        houseSugRequest.Query = query;
        interactor.searchHouseSuggest(houseSugRequest,
                new SearchInteractor.OnHouseSuggestCallback() {
                    @Override
                    public void onHouseSuggestResult(SearchHouseSugNewResp response) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            ArrayList<SuggestListItem> otherCitySuggestList
                                    = response.OtherCitySuggestList;
                            if (otherCitySuggestList != null) {
                                for (SuggestListItem item : otherCitySuggestList) {
                                    item.isCurrentCity = false;
                                }
                            }
                            getView().showSuggestions(response.SuggestList,
                                    response.OtherCitySuggestList);
                        }
                    }
                });
    }

    /**
     * The query is located with indexOf in the built title; it follows the two-character prefix "在
     * ", so the query "abc" gives start 2 and the span covers 2 to 5. An empty query returns null.
     */
    public static SpannableString buildQueryHint(String query) {
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        String suffix = " " + "的查询结果如下（酒店起价为参考价）";
        String title = new StringBuilder().append("在 ").append(query).append(suffix).toString();
        SpannableString spanText = new SpannableString(title);
        int start = title.indexOf(query);
        int length = query.length();
        spanText.setSpan(new StyleSpan(Typeface.BOLD), start, start + length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#151515")), start,
                start + length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * Joins the names with no separator and colors each one with its own Color, advancing start by
     * that name's length. Names "A" and "BC" give "ABC" with spans 0–1 and 1–3, and a null name
     * contributes an empty range.
     */
    public static SpannableString buildBusinessAreaText(ArrayList<HotBusinessAreaItem> items) {
        if (items == null || items.size() <= 0) {
            return new SpannableString("");
        }
        StringBuilder builder = new StringBuilder();
        for (HotBusinessAreaItem item : items) {
            builder.append(item.Name == null ? "" : item.Name);
        }
        SpannableString spannableString = new SpannableString(builder.toString());
        int start = 0;
        for (int i = 0; i < items.size(); i++) {
            HotBusinessAreaItem item = items.get(i);
            String name = item.Name;
            if (name == null) {
                name = "";
            }
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(item.Color)), start,
                    start + name.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            start += name.length();
        }
        return spannableString;
    }

    /**
     * Reloads stored history first, and a null result starts a new one-item list. An item that is
     * already present is removed at its last equal index, then inserted at the front. The entry at
     * index 10 is dropped, so ten stored items plus a new one come back to ten. Finally the list
     * is written back as JSON and shown.
     */
    public void saveHistory(SuggestListItem item) {
        historyList = loadHistory();

        if (historyList == null) {
            historyList = new ArrayList<SuggestListItem>();
            historyList.add(item);
        } else {
            int index = -1;
            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i).equals(item)) {
                    index = i;
                }
            }

            if (index == -1) {
                historyList.add(0, item);
            } else {
                historyList.remove(index);
                historyList.add(0, item);
            }
        }
        if (historyList.size() > 10) {
            historyList.remove(10);
        }
        CustomerUtils.savePreference("key_search_history_" + cityId,
                JSON.toJSONString(historyList));
        getView().showSearchResults(historyList);
    }

    /**
     * Colors only the first occurrence of target in #ffb422; for example, target "ab" in "xabab"
     * covers 1 to 3. If either string is empty the result is empty text, and if there is no match
     * fullText comes back unstyled.
     */
    public SpannableString highlightMatch(String target, String fullText) {
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(fullText)) {
            return new SpannableString("");
        }
        SpannableString s = new SpannableString(fullText);
        int start = fullText.indexOf(target);
        if (start != -1) {
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#ffb422")), start,
                    start + target.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /**
     * Returns the constant "1" whatever the presenter's state.
     */
    public String getSearchType() {
       return "1";
    }
}
