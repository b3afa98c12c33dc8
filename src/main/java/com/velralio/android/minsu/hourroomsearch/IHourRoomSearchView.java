/*
 * Screen contract the presenter drives: hot words and hot business areas from the suggest
 * response, typed-query suggestions split into current-city and other-city lists, and the saved
 * search history, plus BaseView's shared calls.
 */
package com.velralio.android.minsu.hourroomsearch;

import com.velralio.android.minsu.base.BaseView;
import com.velralio.android.minsu.repo.search.entity.HotBusinessArea;
import com.velralio.android.minsu.repo.search.entity.SearchSugResp;
import com.velralio.android.minsu.repo.search.entity.SuggestListItem;

import java.util.List;

public interface IHourRoomSearchView extends BaseView {

    void showHotWords(List<SearchSugResp.HotSearchItem> hotSearchItems);

    void showSuggestions(List<SuggestListItem> suggestListItems, List<SuggestListItem> otherCityList);

    void showHotAreas(List<HotBusinessArea> hotBusinessAreas);

    void showHistory(List<SuggestListItem> historyList);
}
