/*
 * Holds the per-request settings a network driver reads: URL, headers, HTTP method, body bytes,
 * compression name, encryption flag and session, queue level, retry counts, timeout and HTTPS
 * flag. Each getter carries @JSONField(serialize = false), so fastjson leaves those properties out
 * when an option object is serialized. Several getters fill defaults lazily and store them: an
 * empty header map, "gzip" compression, a 90000 timeout. getUrl also rewrites the stored URL.
 * getAction returns null and reset does nothing here; both can be overridden.
 */
package com.velralio.framework.net.request;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.bean.AesSession;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求配置类的基类，子类是非常重要的配置类，用于根据页面和业务配置访问的api、参数、请求方式等
 */
public class BaseRequestOption {
    /**
     * 请求头
     */
    private Map<String, String> httpHeader = null;

    /**
     * 请求的网络地址
     */
    private String url;

    private String compress;

    private byte[] postData;

    private boolean aesNecessary = true;

    /**
     * Upper bound used by setCustomRetryTimes: a requested count of 8 is stored as 5, while counts
     * of 5 or less are kept unchanged.
     */
    private final int maxCustomRetryTimes = 5;

    private boolean updataGzip = false;


    /**
     * Values stored in queneLev. NetConfig.isPriorityRequest returns true for 0, 1 and 4, but not
     * for FORGROUND (2) or IMMEDIATE (3).
     */
    public static final int QUEUE_LEVEL_WATCH = 0;

    public static final int QUEUE_LEVEL_BACKGROUND = 1;

    public static final int QUEUE_LEVEL_FORGROUND = 2;

    public static final int QUEUE_LEVEL_IMMEDIATE = 3;

    public static final int QUEUE_LEVEL_FORGROUND_LOW = 4;

    private int queneLev;

    /**
     * 请求模式
     */
    private int method;

    private int customRetryTimes;

    /**
     * Only stored and returned here; nothing in this class compares it with customRetryTimes.
     */
    private int currentCustomRetryTimes;

    private long customTimeOut;

    private boolean isHttps;

    @JSONField(serialize = false)
    public int getQueneLev() {
        return queneLev;
    }

    @JSONField(serialize = false)
    public AesSession getAesSession() {
        return aesSession;
    }

    private AesSession aesSession;

    @JSONField(serialize = false)
    public long getCustomTimeOut() {
        // Zero is the field's default and is treated as unset, so 90000 is returned instead. Any
        // other value, negative included, is returned as it is.
        if (customTimeOut == 0){
            return 90000;
        }
        return customTimeOut;
    }

    @JSONField(serialize = false)
    public int getCurrentCustomRetryTimes() {
        return currentCustomRetryTimes;
    }

    @JSONField(serialize = false)
    public int getCustomRetryTimes() {
        return customRetryTimes;
    }

    @JSONField(serialize = false)
    public String getCompress() {
        // A null name is replaced with "gzip" and stored, so setCompress(null) brings back this
        // default on the next read.
        if (compress == null){
            compress = "gzip";
        }
        return compress;
    }

    @JSONField(serialize = false)
    public boolean isAesNecessary() {
        return aesNecessary;
    }

    @JSONField(serialize = false)
    public byte[] getPostData() {
        return postData;
    }

    @JSONField(serialize = false)
    public Map<String, String> getHttpHeader() {
        // The map is created on demand and kept, so callers can put headers straight into the
        // returned map.
        if (httpHeader == null )
        {
            httpHeader = new HashMap<String, String>();
        }
        return httpHeader;
    }

    @JSONField(serialize = false)
    public int getMethod() {
        return method;
    }

    @JSONField(serialize = false)
    public boolean isUpdataGzip() {
        return updataGzip;
    }

    @JSONField(serialize = false)
    public String getUrl() {
        if (!TextUtils.isEmpty(url) && url.split("//").length > 2){
            url = url.replace("://", "###");
            url = url.replace("//", "/");
            url = url.replace("###", "://");
        }
        return url;
    }

    @JSONField(serialize = false)
    public String getAction()
    {
        return null;
    }

    public void setAesNecessary(boolean isAesNecessary) {
        this.aesNecessary = isAesNecessary;
    }

    public void setAesSession(AesSession aesSession) {
        this.aesSession = aesSession;
    }

    public void setCompress(String compress) {
        this.compress = compress;
    }

    public void setCurrentCustomRetryTimes(int currentCustomRetryTimes) {
        this.currentCustomRetryTimes = currentCustomRetryTimes;
    }

    public void setCustomRetryTimes(int customRetryTimes) {
        if (customRetryTimes > maxCustomRetryTimes) {
            customRetryTimes = maxCustomRetryTimes;
        }
        this.customRetryTimes = customRetryTimes;
    }

    public void setCustomTimeOut(long customTimeOut) {
        this.customTimeOut = customTimeOut;
    }

    /**
     * Replaces the whole map, unlike setHttpHeader, which merges.
     */
    public void setFinalHeader(Map<String, String> httpHeader) {
        this.httpHeader = httpHeader;
    }

    /**
     * With an existing map, a new map is built from param first and then from the existing
     * headers, so existing keys win. For example, {A:1} merged with param {A:2,B:3} gives
     * {A:1,B:3}. A null param leaves the headers unchanged. With no existing map, param itself is
     * stored, not copied.
     */
    public void setHttpHeader(Map<String, String> param) {
        if (httpHeader != null) {
            if (param != null)
            {
                Map<String, String> data = new HashMap<String, String>();
                data.putAll(param);
                data.putAll(httpHeader);
                httpHeader = data;
            }
        } else {
            httpHeader = param;
        }
    }

    public void setHttps(boolean https) {
        this.isHttps = https;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setPostData(byte[] postData) {
        this.postData = postData;
    }

    public void setQueneLev(int queneLev) {
        this.queneLev = queneLev;
    }

    public void setUpdataGzip(boolean updataGzip) {
        this.updataGzip = updataGzip;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void reset()
    {

    }

    @JSONField(serialize = false)
    public boolean isHttps() {
        return isHttps;
    }

    public interface CompressType {}
}
