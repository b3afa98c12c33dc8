/*
 * Holds one call from page script: the interface api, its name, the raw JSON string and an
 * optional cache key. stringFormat resolves the content: with a cache key it takes the string from
 * WebappCache and removes the entry, then URL-decodes it unless it starts with "{", stores it in
 * formatString and clears h5CallJsonString. getH5CallContentObject then parses formatString into
 * an H5CallTObject once and keeps the result in h5CallObj. It reads the cache itself only when
 * formatString is still empty, so calling stringFormat first is the usual order.
 */
package com.qualerel.android.module.webapp.entity.jsbridge;

import android.text.TextUtils;
import android.util.Log;

import com.qualerel.android.module.webapp.WebappCache;
import com.qualerel.android.module.webapp.view.bridge.WebappCallHandler;

import java.io.Serializable;
import java.net.URLDecoder;

/**
 * 框架层-供js命令解析留空
 */
public class H5CallContent implements Serializable {

    private boolean cacheAble = false;
    public String jsApiName;
    public String h5CallJsonString;
    public String cacheKey;
    public WebappCallHandler.EJsInterfaceApi jsInterfaceApi;
    /**
     * Set by the first successful parse; later calls return this same object whatever class they
     * pass, and it stays null after a failed parse so the next call tries again.
     */
    private Object h5CallObj;
    public String formatString;

    public H5CallContent() {
    }

    /**
     * Same as the three-argument constructor; cacheKey is left null, so stringFormat works on
     * h5CallJsonString unless the caller sets cacheKey afterward.
     */
    public static H5CallContent createH5CallContent(WebappCallHandler.EJsInterfaceApi jsInterfaceApi, String jsApiName, String h5CallJsonString) {
        return new H5CallContent(jsInterfaceApi, jsApiName, h5CallJsonString);
    }

    public H5CallContent(WebappCallHandler.EJsInterfaceApi jsInterfaceApi, String jsApiName, String h5CallJsonString) {
        this.jsInterfaceApi = jsInterfaceApi;
        this.jsApiName = jsApiName;
        this.h5CallJsonString = h5CallJsonString;
    }

    /**
     * 读取本地缓存大容量字符串
     */
    public H5CallContent stringFormat() {
        String formatCont = h5CallJsonString;
        // A set cacheKey makes the cached string replace h5CallJsonString. Because the entry is
        // removed, a second stringFormat finds nothing, logs the error and leaves formatString as
        // the first call set it.
        if (!TextUtils.isEmpty(cacheKey)) {
            formatCont = (String) WebappCache.getCached(cacheKey);
            WebappCache.removeCached(cacheKey);

            if (TextUtils.isEmpty(formatCont)) {
                Log.e("wrn cache", "content err, cacheKey=" + cacheKey);
            }
        }

        // If decoding throws, the error is logged, h5CallJsonString is kept and formatString holds
        // the undecoded content.
        if (!TextUtils.isEmpty(formatCont)) {
            try {
                formatCont = decodeDataFromH5(formatCont);
                // After a successful decode formatString is the one source of the content; the raw
                // string is dropped.
                h5CallJsonString = null;
                formatString = formatCont;
            } catch (Exception e) {
                Log.e("wrn decode", "decode err, keep raw content", e);
                formatString = formatCont;
            }
        }

        return this;
    }

    /**
     * Empty or null input comes back unchanged. Content starting with "{" is taken as JSON;
     * anything else is URL-decoded as UTF-8.
     */
    public static String decodeDataFromH5(String data) throws Exception {
        String formatData = data;
        // 非JSON对象开头的数据视为URL编码
        if (!TextUtils.isEmpty(data) && !data.startsWith("{")) {
            // For example "%7B%22a%22%3A1%7D" decodes to {"a":1}, and "+" becomes a space; a
            // malformed % sequence makes URLDecoder throw, which the caller in stringFormat
            // catches.
            formatData = URLDecoder.decode(data, "UTF-8");
        }
        return formatData;
    }

    public <T> H5CallTObject<T> getH5CallContentObject(Class<T> clazz) {
        try {
            if (h5CallObj == null) {
                // Falls back to the cache only when formatString is still empty, and unlike
                // stringFormat it leaves the cache entry in place.
                if (!TextUtils.isEmpty(cacheKey) && TextUtils.isEmpty(formatString)) {
                    String formatCont = (String) WebappCache.getCached(cacheKey);
                    if (!TextUtils.isEmpty(formatCont)) {
                        formatString = decodeDataFromH5(formatCont);
                    }
                }
                h5CallObj = H5CallContentHelper.fromJson(formatString, clazz);
            }

            return (H5CallTObject<T>) h5CallObj;
        } catch (Exception e) {
            // Any failure, the decode included, is rethrown unchecked with fixed error and
            // solution text. It passes e.getCause(), so the new exception's cause is the
            // underlying error's cause and may be null.
            throw new H5CallObjectJsonParseException(e.getCause(), "params 数据Json转换异常.", "请仔细参照文档检查您 params 中的字段类型.");
        }
    }
}
