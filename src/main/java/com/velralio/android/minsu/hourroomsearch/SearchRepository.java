/*
 * Contract for the two suggest lookups, hot words and typed-query matches. Each answers through
 * its own callback instead of a return value, so implementations may reply asynchronously.
 */
package com.velralio.android.minsu.hourroomsearch;

import com.velralio.android.minsu.repo.search.entity.SearchHouseSugNewResp;
import com.velralio.android.minsu.repo.search.entity.SearchSugResp;
import com.velralio.android.minsu.search.entity.SearchHouseSugNewReq;
import com.velralio.android.minsu.search.entity.SearchSugReq;

public interface SearchRepository {

    // 查询推荐词
    void searchSuggest(SearchSugReq request, final OnSearchSuggestCallback callback);

    // 查询下拉匹配
    void searchHouseSuggest(SearchHouseSugNewReq request, final OnHouseSuggestCallback callback);

    interface OnSearchSuggestCallback {
        void onSearchSuggestLoaded(SearchSugResp response);
    }

    interface OnHouseSuggestCallback {
        void onHouseSuggestLoaded(SearchHouseSugNewResp response);
    }
}
