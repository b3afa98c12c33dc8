/*
 * Saves and reads RealResponse objects in the shared Cache. The key is derived from the request,
 * and the request's cache config supplies the directory name and expiry time. DEFAULT holds the
 * single implementation.
 */
package com.qualerel.netframe.cache;

import com.qualerel.cache.Cache;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealRequestBody;
import com.qualerel.net.RealResponse;
import com.qualerel.netframe.chain.ChainContext;

public interface HttpCache {
    public void store(RealRequest req, RealResponse resp);

    public RealResponse load(RealRequest req);

    public static final HttpCache DEFAULT = new HttpCache() {

        @Override
        public void store(RealRequest req, RealResponse resp) {
            // cache key: hash of the request body (if any) followed by the request tag
            String key;
            RealRequestBody body = req.body();
            if (body != null) {
                // The body's original data is turned into JSON before hashing, so bodies with
                // equal JSON share a key. For example, hash H and tag T give key HT.
                String bodyHash = MD5.hash(JsonHelper.getInstance().toJson(body.originalData()));
                key = bodyHash + req.tag();
            } else {
                // Without a body the key is the tag alone, so bodiless requests with the same tag
                // share one entry.
                key = req.tag();
            }

            Cache.getInstance(ChainContext.getContext())
                    .newHandler()
                    .setExpireTime(req.cacheConfig().validTime())
                    .setKeyAndName(req.cacheConfig().dir(), key)
                    .save(resp, RealResponse.class);
        }

        @Override
        public RealResponse load(RealRequest req) {
            String key;
            // Must stay identical to the key logic in store, or saved entries can no longer be
            // found.
            RealRequestBody body = req.body();
            if (body != null) {
                String bodyHash = MD5.hash(JsonHelper.getInstance().toJson(body.originalData()));
                key = bodyHash + req.tag();
            } else {
                key = req.tag();
            }
            // Same directory and key as store, so an equal request reads back what store saved.
            return (RealResponse) Cache.getInstance(ChainContext.getContext())
                    .newHandler()
                    .setExpireTime(req.cacheConfig().validTime())
                    .setKeyAndName(req.cacheConfig().dir(), key)
                    .read(RealResponse.class);
        }
    };

}
