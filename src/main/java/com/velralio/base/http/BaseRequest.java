/*
 * Describes a request for the network layer: an IHusky endpoint, an optional response class,
 * headers and a JSON body. The body has two sources: entries from addParam or setJsonParam, and
 * the request object's own serializable fields, which getJsonParam merges in by serializing the
 * object with fastjson. Fields marked serialize = false, such as headers and husky, stay out of
 * the body. build and getPostData both read jsonParam, but only build merges first. getPostData
 * therefore sees the object's fields only after getJsonParam or build has run.
 */
package com.velralio.base.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BaseRequest<T extends BaseResponse> implements
        Serializable {
    @JSONField(serialize = false)
    private Map<String, String> headers;
    @JSONField(serialize = false)
    private JSONObject jsonParam;
    private String compress;
    @JSONField(serialize = false)
    private IHusky husky;
    @JSONField(serialize = false)
    private Class<? extends IResponse<?>> beanClass;
    @JSONField(serialize = false)
    private Object tag;
    private long customTimeOut;
    private int customRetryTimes;
    /**
     * Upper bound that setCustomRetryTimes applies.
     */
    private final int maxCustomRetryTimes = 5;
    private int currentCustomRetryTimes;
    @JSONField(serialize = false)
    private boolean updateGzip;

    /**
     * Takes a context but keeps nothing, so husky and beanClass stay null as with the no-argument
     * constructor.
     */
    public BaseRequest(Context context) {

    }

    public BaseRequest() {
    }

    public BaseRequest(IHusky husky) {
        // beanClass stays null.
        this(husky, null);
    }

    public BaseRequest(IHusky husky, Class<T> clazz) {
        this.husky = husky;
        // The double cast through Class<?> turns Class<T> into the response-class type. The
        // conversion is unchecked and adds no runtime check.
        this.beanClass = (Class<? extends IResponse<?>>) (Class<?>) clazz;
    }

    /**
     * 添加请求头部信息
     */
    public void addHeader(String key, String value) {
        // The map is created on first use; put replaces an earlier value under the same key.
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
    }

    /**
     * 批量添加请求头信息
     */
    public void addHeader(Map<String, String> params) {
        if (params != null) {
            if (headers == null) {
                headers = new HashMap<>();
            }
            // Entries in params override earlier headers with the same keys; a null map is
            // ignored.
            headers.putAll(params);
        }
    }

    public void addParam(String name, Object value) {
        if (jsonParam == null) {
            jsonParam = new JSONObject();
        }
        // JSONObject.put replaces an earlier value under the same name.
        jsonParam.put(name, value);
    }

    public String build() {
        // Reads the body through getJsonParam, so the object's fields are merged in.
        // DisableCircularReferenceDetect writes repeated objects out in full instead of as
        // fastjson $ref references.
        return JSON.toJSONString(getJsonParam(), SerializerFeature.DisableCircularReferenceDetect);
    }

    public Class<? extends IResponse<?>> getBeanClass() {
        return this.beanClass;
    }

    @JSONField(serialize = false)
    public String getCompress() {
        return this.compress;
    }

    /**
     * 获取当前已重试次数
     */
    public int getCurrentCustomRetryTimes() {
        return currentCustomRetryTimes;
    }

    /**
     * 获取自定义重试次数
     */
    public int getCustomRetryTimes() {
        return customRetryTimes;
    }

    /**
     * 获取自定义请求超时时间
     */
    public long getCustomTimeOut() {
        return customTimeOut;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public IHusky getHusky() {
        return this.husky;
    }

    public JSONObject getJsonParam() {
        // Serializes this object and parses it back to get its fields as a map. These entries
        // overwrite addParam values under the same key, and because they are written into
        // jsonParam the merge persists.
        String jsonStr = JSON.toJSONString(this);
        JSONObject json = JSON.parseObject(jsonStr);
        // If nothing was added and there are no fields to merge, jsonParam stays null and the
        // method returns null.
        if(json != null && json.size() > 0) {
            if(jsonParam == null) {
                jsonParam = new JSONObject();
            }

            Iterator<Map.Entry<String, Object>> iterator = json.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                jsonParam.put(entry.getKey(), entry.getValue());
            }
        }
        return this.jsonParam;
    }

    @JSONField(serialize = false)
    public byte[] getPostData() {
        if (jsonParam != null) {
            try {
                // Sends jsonParam as it stands, encoded as UTF-8. An encoding failure is printed
                // and falls through to an empty body.
                return jsonParam.toJSONString().getBytes("utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns an empty array, never null, when there is no body.
        return new byte[0];
    }

    /**
     * 获取未加入其余父类属性的json参数
     */
    @JSONField(serialize = false)
    public JSONObject getPureJsonParam() {
        return jsonParam;
    }

    public Object getTag() {
        return tag;
    }

    @JSONField(serialize = false)
    public String getUrl() {
        if (husky != null) {
            // Joins the two parts with no separator, so any slash between them must come from
            // husky.getUrl. With no husky the URL is empty.
            return husky.getUrl() + husky.getName();
        }
        return "";
    }

    /**
     * 返回是否偏好Gzip传输方式
     *
     * @return boolean
     */
    public boolean isUpdateGzip() {
        return updateGzip;
    }

    public void setBeanClass(Class<? extends IResponse<?>> clazz) {
        this.beanClass = clazz;
    }

    public void setCompress(String compress) {
        this.compress = compress;
    }

    /**
     * 更新当前重试次数计数，方便每次重试时增加重试次数计数
     */
    public void setCurrentCustomRetryTimes(int currentCustomRetryTimes) {
        this.currentCustomRetryTimes = currentCustomRetryTimes;
    }

    /**
     * 设置自定义重试次数，最多为maxCustomRetryTimes
     */
    public void setCustomRetryTimes(int customRetryTimes) {
        // Example: a request for 8 retries is stored as 5. Values at or below 5, including zero
        // and negatives, are kept as given.
        if (customRetryTimes > maxCustomRetryTimes) {
            customRetryTimes = maxCustomRetryTimes;
        }
        this.customRetryTimes = customRetryTimes;
    }

    /**
     * 设置自定义超时时间
     */
    public void setCustomTimeOut(long customTimeOut) {
        this.customTimeOut = customTimeOut;
    }

    public void setHusky(IHusky husky) {
        this.husky = husky;
    }

    public void setJsonParam(JSONObject jsonParam) {
        this.jsonParam = jsonParam;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * 设置偏好Gzip传输方式
     */
    public void setUpdataGzip(boolean Gzip) {
        this.updateGzip = Gzip;
    }
}
