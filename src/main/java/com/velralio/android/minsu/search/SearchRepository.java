/*
 * Declares the two search calls the interactor uses: hot-search suggestions, and house suggestions
 * for a query. Each call hands its response to a callback instead of returning it.
 */
package com.velralio.android.minsu.search;

import com.velralio.android.minsu.repo.search.entity.SearchHouseSugNewResp;
import com.velralio.android.minsu.repo.search.entity.SearchSugResp;
import com.velralio.android.minsu.search.entity.SearchHouseSugNewReq;
import com.velralio.android.minsu.search.entity.SearchSugReq;

/**
 * search repository
 *
 */
public interface SearchRepository {

    interface OnSearchSuggestCallback {
        void onSearchSuggestResult(SearchSugResp response);
    }

    interface OnHouseSuggestCallback {
        void onHouseSuggestResult(SearchHouseSugNewResp response);
    }

    void searchSuggest(SearchSugReq request, OnSearchSuggestCallback callback);

    void searchHouseSuggest(SearchHouseSugNewReq request, OnHouseSuggestCallback callback);
}
