/*
 * Singleton SearchRepository that forwards both search calls to a data store from
 * SearchStoreFactory and re-wraps each data-store callback into the repository callback type. It
 * caches no results, and each call asks the factory for the cloud data store again.
 */
package com.velralio.android.minsu.search;

import android.content.Context;

import com.velralio.android.minsu.repo.search.ISearchDataStore;
import com.velralio.android.minsu.repo.search.SearchStoreFactory;
import com.velralio.android.minsu.repo.search.entity.SearchHouseSugNewResp;
import com.velralio.android.minsu.repo.search.entity.SearchSugResp;
import com.velralio.android.minsu.search.entity.SearchHouseSugNewReq;
import com.velralio.android.minsu.search.entity.SearchSugReq;

/**
 * search repository implementation
 *
 */

public class SearchRepositoryImp implements SearchRepository {

    private static SearchRepositoryImp instance = null;

    private final SearchStoreFactory storeFactory;

    /**
     * The context is not stored; only the factory is kept.
     */
    protected SearchRepositoryImp(Context context, SearchStoreFactory storeFactory) {
        context.getApplicationContext();
        this.storeFactory = storeFactory;
    }

    /**
     * The first call fixes the instance and its factory; later calls return that instance and
     * ignore both arguments.
     */
    public static SearchRepositoryImp getInstance(Context context, SearchStoreFactory storeFactory) {
        if (instance == null) {
            instance = new SearchRepositoryImp(context, storeFactory);
        }
        return instance;
    }

    @Override
    public void searchSuggest(SearchSugReq request, final OnSearchSuggestCallback callback) {
        // The store is obtained from the factory on every call rather than held in a field, and
        // the response is passed to the caller's callback unchanged.
        ISearchDataStore dataStore = this.storeFactory.createCloudDataStore();
        dataStore.searchSuggest(request, new ISearchDataStore.OnSearchSuggestCallback() {
            @Override
            public void onSearchSuggestResult(SearchSugResp response) {
                callback.onSearchSuggestResult(response);
            }
        });
    }

    @Override
    public void searchHouseSuggest(SearchHouseSugNewReq request,
            final OnHouseSuggestCallback callback) {
        ISearchDataStore dataStore = this.storeFactory.createCloudDataStore();
        dataStore.searchHouseSuggest(request, new ISearchDataStore.OnHouseSuggestCallback() {
            @Override
            public void onHouseSuggestResult(SearchHouseSugNewResp response) {
                callback.onHouseSuggestResult(response);
            }
        });
    }
}
