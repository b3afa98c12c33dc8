/*
 * Passes the two search requests from the presenter to a SearchRepository and relays each response
 * to a callback of the interactor's own type. It adds no logic of its own: each call makes exactly
 * one repository call, and the response reaches the caller unchanged, on whatever thread the
 * repository delivers it.
 */
package com.velralio.android.minsu.search;

import com.velralio.android.minsu.repo.search.entity.SearchHouseSugNewResp;
import com.velralio.android.minsu.repo.search.entity.SearchSugResp;
import com.velralio.android.minsu.search.entity.SearchHouseSugNewReq;
import com.velralio.android.minsu.search.entity.SearchSugReq;

/**
 * search interactor
 *
 */

public class SearchInteractor {

    public interface OnSearchSuggestCallback {
        void onSearchSuggestResult(SearchSugResp response);
    }

    public interface OnHouseSuggestCallback {
        void onHouseSuggestResult(SearchHouseSugNewResp response);
    }

    /**
     * Set once in the constructor; both search methods go through it.
     */
    private final SearchRepository repository;

    public SearchInteractor(SearchRepository repository) {
        this.repository = repository;
    }

    /**
     * The anonymous class only converts the repository callback type into this class's callback
     * type. The callback must be non-null, because it is invoked without a check.
     */
    public void searchSuggest(SearchSugReq request, final OnSearchSuggestCallback callback) {
        repository.searchSuggest(request, new SearchRepository.OnSearchSuggestCallback() {
            @Override
            public void onSearchSuggestResult(SearchSugResp response) {
                callback.onSearchSuggestResult(response);
            }
        });
    }

    public void searchHouseSuggest(SearchHouseSugNewReq request,
            final OnHouseSuggestCallback callback) {
        repository.searchHouseSuggest(request, new SearchRepository.OnHouseSuggestCallback() {
            @Override
            public void onHouseSuggestResult(SearchHouseSugNewResp response) {
                callback.onHouseSuggestResult(response);
            }
        });
    }
}
