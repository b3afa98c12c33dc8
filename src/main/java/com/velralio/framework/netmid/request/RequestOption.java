/*
 * Holds the settings for one network request on top of BaseRequestOption and turns them into the
 * JSON parameter string the request sends. build serializes this object's own fields and merges
 * them with a caller-supplied jsonParam. If jsonParam has a "body" object, the fields go into that
 * body; otherwise jsonParam's keys are laid over the fields. The IHusky given to setHusky supplies
 * the action URL and the process type. process hands this option to the IProcess that
 * ProcessManager creates for that type and URL, so setHusky must be called before process.
 */
package com.velralio.framework.netmid.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.framework.net.request.BaseRequestOption;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.process.IProcess;
import com.velralio.framework.netmid.process.ProcessManager;
import com.velralio.framework.netmid.response.IResponse;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.Map;

/**
 * <p>RequestOption</p>
 * <p>网络请求配置项</p>
 */
@NBSInstrumented
public class RequestOption extends BaseRequestOption implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Response type the result is meant to be parsed into; set through setBeanClass with an
     * unchecked cast and marked serialize=false so build leaves it out.
     */
    @JSONField(serialize = false)
    private Class<? extends IResponse<?>> beanClass;

    /**
     * Source of the URL, name and type read by getAction and process; process dereferences it
     * without a null check.
     */
    @JSONField(serialize = false)
    private IHusky husky;

    @JSONField(serialize = false)
    private Object tag;
    /**
     * 解析后的json请求参数
     */
    @JSONField(serialize = false)
    protected JSONObject jsonParam;

    /**
     * Every new option starts with gzip compression; callers can still override it through
     * setCompress afterwards.
     */
    public RequestOption() {
        super();
        // 默认使用GZIP
        setCompress("gzip");
    }

    /**
     * 获取url后面的参数部分，而非body里
     */
    private void parseUrlParam(JSONObject dest) {

        if (!TextUtils.isEmpty(this.getUrl())) {
            String urlStr = this.getUrl();

            if (urlStr.contains("?")) {
                // Only the text between the first and second '?' is read, so in a?x=1?y=2 the y=2
                // part is dropped.
                String[] arr = urlStr.split("\\?");
                String params = arr.length > 1 ? arr[1] : null;
                String[] kv;

                if (!TextUtils.isEmpty(params)) {
                    if (params.contains("&")) {
                        // 多个参数
                        arr = params.split("&");

                        for (int i = 0; i < arr.length; i++) {
                            if (!TextUtils.isEmpty(arr[i])) {
                                kv = arr[i].split("=");
                                if (kv != null && kv.length == 2
                                        && !TextUtils.isEmpty(kv[0])
                                        && !TextUtils.isEmpty(kv[1])) {
                                    dest.put(kv[0], kv[1]);
                                }
                            }
                        }
                    } else {
                        // 只有一个参数
                        if (!TextUtils.isEmpty(params) && params.contains("=")) {
                            kv = params.split("=");
                            if (kv != null && kv.length == 2
                                    && !TextUtils.isEmpty(kv[0])
                                    && !TextUtils.isEmpty(kv[1])) {
                                dest.put(kv[0], kv[1]);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Merges into the inherited header map; values for keys already present are replaced.
     */
    public void addHeader(Map<String, String> headers) {
        getHttpHeader().putAll(headers);
    }

    public void addHeader(String key, String value) {
        getHttpHeader().put(key, value);
    }

    public void setJsonParam(JSONObject jsonParam) {
        this.jsonParam = jsonParam;
    }

    /**
     * Returns a fresh empty object when none is set, so writes to that result are lost unless
     * setJsonParam is called.
     */
    public JSONObject getJsonParam() {
        if (jsonParam == null) {
            return new JSONObject();
        }
        return jsonParam;
    }

    public Class<? extends IResponse<?>> getBeanClass() {
        return beanClass;
    }

    @JSONField(serialize = false)
    public IHusky getHusky() {
        return husky;
    }

    @JSONField(serialize = false)
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * 生产请求json参数，作为请求的param
     */
    public String build() {
        // Starts from the serialized option itself, which excludes the fields marked
        // serialize=false.
        JSONObject jsonParam = JSON.parseObject(JSON.toJSONString(this));

        // With a body object, the option's fields overwrite same-named body keys and the caller's
        // object becomes the result. Without one, the caller's top-level keys overwrite the
        // option's fields.
        if (this.jsonParam != null) { // 合并
            JSONObject bodyJson = this.jsonParam.getJSONObject("body");
            if (bodyJson != null) {
                for (Map.Entry<String, Object> entry : jsonParam.entrySet()) {
                    bodyJson.put(entry.getKey(), entry.getValue());
                }
                // Only when the BaseAppInfoUtil check passes, URL query pairs are added last, so
                // they win over same-named keys from both the option and the original body.
                if (BaseAppInfoUtil.isElongApp()) {
                    // 从url参数获取保存到body里
                    parseUrlParam(bodyJson);
                }

                // Writes the merged body back into the caller's object, so in this branch build
                // changes this.jsonParam itself.
                this.jsonParam.put("body", bodyJson);
                jsonParam = this.jsonParam;
            } else {
                for (Map.Entry<String, Object> entry : this.jsonParam.entrySet()) {
                    jsonParam.put(entry.getKey(), entry.getValue());
                }
            }
        }

        // DisableCircularReferenceDetect makes fastjson write a repeated object in full instead of
        // as a $ref reference.
        return JSON.toJSONString(jsonParam, SerializerFeature.DisableCircularReferenceDetect);
    }

    @JSONField(serialize = false)
    @Override
    public String getAction() {
        if (husky != null) {
            return husky.getUrl() + husky.getName();
        }
        return null;
    }

    @Override
    public void reset() {
        super.reset();
    }

    public void setJsonParam(org.json.JSONObject obj) {
        // A null argument leaves any existing jsonParam untouched; otherwise the org.json object
        // is turned into text and re-parsed as a fastjson object.
        if (obj != null) {
            JSONObject jsonParam;
            jsonParam = JSON.parseObject(obj instanceof org.json.JSONObject ? NBSJSONObjectInstrumentation.toString(obj) : obj.toString());
            this.jsonParam = jsonParam;
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends IResponse> void setBeanClass(Class<T> beanClass) {
        // The raw IResponse bound is widened to the field's wildcard type by an unchecked cast;
        // the class itself is not checked here.
        this.beanClass = (Class<? extends IResponse<?>>) beanClass;
    }

    public void setHusky(IHusky husky) {
        this.husky = husky;
    }

    /**
     * 请求发起点
     */
    public RequestOption process() {
        // getHusky must be non-null here. When no process exists, the problem is only logged and
        // the option is returned without anything being processed.
        IProcess mProcess = ProcessManager.createProcess(getHusky().getType(), getHusky().getUrl());
        if (mProcess != null) {
            mProcess.process(this);
        } else {
            BaseRemoteService.logError("RequestOption", new Exception("BaseRemoteService.getProcess == null"));
        }

        return this;
    }
}
