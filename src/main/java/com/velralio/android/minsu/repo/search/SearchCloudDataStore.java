/*
 * Sends search suggestion requests through ElongHttpClient and passes each parsed response to the
 * caller's callback. Both methods take the same path: the request and response class go to
 * requestWithBackCallback, and an anonymous ElongReponseCallBack forwards a successful result or
 * logs the error message. The class holds no state.
 */
package com.velralio.android.minsu.repo.search;

import com.velralio.android.minsu.cache.interfaces.ICache;
import com.velralio.android.minsu.repo.search.entity.SearchHouseSugNewResp;
import com.velralio.android.minsu.repo.search.entity.SearchSugResp;
import com.velralio.android.minsu.search.entity.SearchHouseSugNewReq;
import com.velralio.android.minsu.search.entity.SearchSugReq;
import com.velralio.base.utils.LogUtil;
import com.velralio.common.http.ElongHttpClient;
import com.velralio.common.http.ElongReponseCallBack;

public class SearchCloudDataStore implements ISearchDataStore {

    /**
     * The cache argument is accepted but neither stored nor used.
     */
    public SearchCloudDataStore(ICache cache) {
    }


    @Override
    public void searchHouseSuggest(SearchHouseSugNewReq req, final ISearchDataStore.OnHouseSuggestCallback callback) {

        ElongHttpClient.requestWithBackCallback(req, SearchHouseSugNewResp.class, new ElongReponseCallBack<SearchHouseSugNewResp>() {

            @Override
            public void onSuccess(SearchHouseSugNewResp searchSugResp) {
                callback.onHouseSuggestResult(searchSugResp);
            }

            @Override
            public void onError(String msg) {
                // On failure only the message is logged and the caller's callback is never
                // invoked, so the caller receives no result.
                LogUtil.logInfo(msg);
            }
        });
    }

    @Override
    public void searchSuggest(SearchSugReq req, final ISearchDataStore.OnSearchSuggestCallback callback) {

        ElongHttpClient.requestWithBackCallback(req, SearchSugResp.class, new ElongReponseCallBack<SearchSugResp>() {

            @Override
            public void onSuccess(SearchSugResp searchSugResp) {
                // Forwards the parsed SearchSugResp unchanged to the caller.
                callback.onSearchSuggestResult(searchSugResp);
            }

            @Override
            public void onError(String msg) {
                LogUtil.logInfo(msg);
            }
        });
    }
}
