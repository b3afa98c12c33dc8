/*
 * Implements SearchRepository by sending each request to a cloud data store made by
 * SearchStoreFactory and forwarding its reply to the caller's callback. One instance is kept in a
 * static field: getInstance builds it on the first call and returns that same object afterwards. A
 * new cloud store is created for every request, and no response is cached.
 */
package com.velralio.android.minsu.hourroomsearch;

import android.content.Context;

import com.velralio.android.minsu.repo.search.ISearchDataStore;
import com.velralio.android.minsu.repo.search.SearchStoreFactory;
import com.velralio.android.minsu.repo.search.entity.SearchHouseSugNewResp;
import com.velralio.android.minsu.repo.search.entity.SearchSugResp;
import com.velralio.android.minsu.search.entity.SearchHouseSugNewReq;
import com.velralio.android.minsu.search.entity.SearchSugReq;

public class SearchRepositoryImp implements SearchRepository {

    private static SearchRepositoryImp instance;
    /**
     * Fixed by the first getInstance call, because later calls return the existing instance and
     * ignore their factory argument.
     */
    private final SearchStoreFactory storeFactory;

    protected SearchRepositoryImp(Context context,
                                  SearchStoreFactory searchStoreFactory) {
        context.getApplicationContext();
        this.storeFactory = searchStoreFactory;
    }

    public static SearchRepositoryImp getInstance(Context context,
                                                  SearchStoreFactory searchStoreFactory) {
        if (instance == null) {
            instance = new SearchRepositoryImp(context,searchStoreFactory);
        }
        return instance;
    }

    @Override
    public void searchSuggest(SearchSugReq request, final OnSearchSuggestCallback callback) {
        ISearchDataStore cloudStore = storeFactory.createCloudDataStore();
        cloudStore.searchSuggest(request, new ISearchDataStore.OnSearchSuggestCallback() {
            @Override
            public void onSearchSuggestResult(SearchSugResp responseData) {
                // The reply is handed on as received, including whatever the store passes when a
                // lookup yields nothing.
                callback.onSearchSuggestLoaded(responseData);
            }
        });
    }

    @Override
    public void searchHouseSuggest(SearchHouseSugNewReq request, final OnHouseSuggestCallback callback) {
        ISearchDataStore cloudStore = storeFactory.createCloudDataStore();
        cloudStore.searchHouseSuggest(request, new ISearchDataStore.OnHouseSuggestCallback() {
            @Override
            public void onHouseSuggestResult(SearchHouseSugNewResp responseData) {
                callback.onHouseSuggestLoaded(responseData);
            }
        });
    }
}
