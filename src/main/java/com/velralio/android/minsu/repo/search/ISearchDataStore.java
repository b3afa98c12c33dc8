package com.velralio.android.minsu.repo.search;

import com.velralio.android.minsu.repo.search.entity.SearchHouseSugNewResp;
import com.velralio.android.minsu.repo.search.entity.SearchSugResp;
import com.velralio.android.minsu.search.entity.SearchHouseSugNewReq;
import com.velralio.android.minsu.search.entity.SearchSugReq;

public interface ISearchDataStore {

    interface OnSearchSuggestCallback {
        void onSearchSuggestResult(SearchSugResp response);
    }

    interface OnHouseSuggestCallback {
        void onHouseSuggestResult(SearchHouseSugNewResp response);
    }

    void searchSuggest(SearchSugReq req, OnSearchSuggestCallback callback);

    void searchHouseSuggest(SearchHouseSugNewReq req, OnHouseSuggestCallback callback);
}
