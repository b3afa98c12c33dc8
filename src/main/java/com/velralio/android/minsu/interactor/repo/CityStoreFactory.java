/*
 * Creates disk and cloud city data stores that share one CacheDispatcher, so entries the cloud
 * store writes are the ones the disk store reads.
 */
package com.velralio.android.minsu.interactor.repo;

import android.content.Context;

import com.velralio.android.minsu.cache.CacheDispatcher;

public class CityStoreFactory {

    private CacheDispatcher cacheDispatcher;

    public CityStoreFactory(Context context) {
        context.getApplicationContext();
        // Fetched once per factory; each store created later receives this same instance.
        cacheDispatcher = CacheDispatcher.getInstance(context);
    }

    public CityCloudDataStore createCloudDataStore() {
        return new CityCloudDataStore(cacheDispatcher);
    }

    public CityDiskDataStore createDiskDataStore() {
        return new CityDiskDataStore(cacheDispatcher);
    }
}
