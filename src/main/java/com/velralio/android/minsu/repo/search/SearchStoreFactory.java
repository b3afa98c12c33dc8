/*
 * Builds search data stores, fetching a cache from CacheDispatcher once in the constructor and
 * handing it to each store it creates.
 */
package com.velralio.android.minsu.repo.search;

import android.content.Context;

import com.velralio.android.minsu.cache.CacheDispatcher;
import com.velralio.android.minsu.cache.interfaces.ICache;

public class SearchStoreFactory {
    private ICache cache;

    public SearchStoreFactory(Context context) {

        context.getApplicationContext();
        cache = CacheDispatcher.getInstance(context);
    }

    public SearchCloudDataStore createCloudDataStore() {
        // Each call returns a new store.
        return new SearchCloudDataStore(cache);
    }

}
