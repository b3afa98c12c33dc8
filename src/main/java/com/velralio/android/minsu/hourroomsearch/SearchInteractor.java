/*
 * Passes search requests from the presenter to a SearchRepository and relays each reply to the
 * presenter's callback unchanged. It defines its own callback interfaces that mirror the
 * repository's, so callers depend only on this class. Both calls forward exactly what the
 * repository delivers, whenever it delivers it, and add no threading or caching of their own.
 */
package com.velralio.android.minsu.hourroomsearch;

import com.velralio.android.minsu.repo.search.entity.SearchHouseSugNewResp;
import com.velralio.android.minsu.repo.search.entity.SearchSugResp;
import com.velralio.android.minsu.search.entity.SearchHouseSugNewReq;
import com.velralio.android.minsu.search.entity.SearchSugReq;

public class SearchInteractor {
    /**
     * Supplied once at construction; every request goes through it.
     */
    private final SearchRepository repository;

    public interface OnSearchSuggestCallback {
        void onSearchSuggestLoaded(SearchSugResp response);
    }

    public interface OnHouseSuggestCallback {
        void onHouseSuggestLoaded(SearchHouseSugNewResp response);
    }

    public SearchInteractor(SearchRepository searchRepository) {
        repository = searchRepository;
    }

    public void searchSuggest(SearchSugReq request, final OnSearchSuggestCallback callback) {
        this.repository.searchSuggest(request, new SearchRepository.OnSearchSuggestCallback() {
            @Override
            public void onSearchSuggestLoaded(SearchSugResp response) {
                callback.onSearchSuggestLoaded(response);
            }
        });
    }

    public void searchHouseSuggest(SearchHouseSugNewReq request, final OnHouseSuggestCallback callback) {
        this.repository.searchHouseSuggest(request, new SearchRepository.OnHouseSuggestCallback() {
            @Override
            public void onHouseSuggestLoaded(SearchHouseSugNewResp response) {
                callback.onHouseSuggestLoaded(response);
            }
        });
    }
}
