/*
 * Stores lists of failed records as JSON under a key chosen per config and reads them back once.
 * Both methods build a new CacheHandler with key "reporter" and the given name, so a save and a
 * later load with the same key use the same entry. A load passes the parsed list to the callback
 * and then deletes the entry.
 */
package com.qualerel.logsender;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.cache.op.async.AsyncReader;

import java.lang.reflect.Type;
import java.util.ArrayList;

class RecordErrorDiskCache {

    public interface ReadRecordsCallBack<T> {
        void onRecordsLoaded(ArrayList<T> records);
    }

    private static CacheHandler buildCache(Context context, String key){
        return Cache.getInstance(context)
                .newHandler(true)
                .setForever()
                .setPresetForever()
                .setKey("reporter")
                .setName(key);
    }

    /**
     * Gson writes the whole list as one JSON string. The write is asynchronous and has no
     * callback, so the lock only covers starting it.
     */
    static synchronized <T> void saveRecords(Context context, String key, ArrayList<T> records) {
        buildCache(context, key)
                .asyncWriter()
                .writeString(new Gson().toJson(records), null);
    }

    static synchronized <T> void loadRecords(final Context context, final String key, final ReadRecordsCallBack<T> callback) {
        buildCache(context, key)
                .asyncReader()
                .read(new AsyncReader.Callback<String>() {
                    @Override
                    public void onResult(String readResult) {
                        // Android 8.0 上不读取缓存
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                            return;
                        }

                        // T is erased at runtime, so Gson decodes each element by its JSON shape:
                        // JSON strings come back as String and objects come back as maps.
                        Type type = new TypeToken<ArrayList<T>>() {
                        }.getType();
                        // Gson returns null for a null or empty input, so records may be null. The
                        // callback checks for that.
                        ArrayList<T> records = new Gson().fromJson(readResult, type);
                        callback.onRecordsLoaded(records);
                        // 对cache进行删除
                        buildCache(context, key).delete();
                    }
                });
    }
}
