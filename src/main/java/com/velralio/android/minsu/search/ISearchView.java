package com.velralio.android.minsu.search;

import com.velralio.android.minsu.base.BaseView;
import com.velralio.android.minsu.repo.search.entity.HotBusinessArea;
import com.velralio.android.minsu.repo.search.entity.SearchSugResp;
import com.velralio.android.minsu.repo.search.entity.SuggestListItem;

import java.util.List;

/**
 * 搜索界面接口
 */
public interface ISearchView extends BaseView {
    /**展示当前的联想词,以及其他城市的联想词
     * @param searchSugResp
     */
    void showSuggestions(List<SuggestListItem> searchSugResp,List<SuggestListItem> searchSugRespOther);

    /**
     * 展示热门商圈
     */
    void showHotBusinessAreas(List<HotBusinessArea> h);

    /**
     * 展示热门搜索词接口
     * @param h
     */
    void showHotSearchItems(List<SearchSugResp.HotSearchItem> h);

    /**
     * 更新联想的地址列表信息(搜索,联动)
     * @param data
     */
    void showSearchResults(List<SuggestListItem> data);
}
