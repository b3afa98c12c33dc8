/*
 * Base for every stat request. The constructor gathers the shared header values: app key, channel,
 * version, user account, event index, machine id and time. buildJson writes these into a
 * JSONObject and then calls the subclass's fillJson for type-specific keys, and toJsonString turns
 * the result into text. Values in a StatSpecifyReportedInfo override the configured app key,
 * channel and version only when they are valid strings. The machine id is a static field shared by
 * all requests and reloaded only while it is not valid.
 */
package com.tencent.wxop.stat.event;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.mid.sdk.common.util.MidUtil;
import com.tencent.wxop.stat.AccountStore;
import com.tencent.wxop.stat.StatConfig;
import com.tencent.wxop.stat.StatSpecifyReportedInfo;
import com.tencent.wxop.stat.common.CommonUtils;
import com.tencent.wxop.stat.common.JsonUtils;
import com.tencent.wxop.stat.common.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StatRequest {

    /**
     * Shared by all requests; it falls back to "0" when no local id can be read.
     */
    protected static String machineId = null;
    protected String appKey = null;
    protected UserAccount userAccount = null;
    protected long timestamp;
    protected Context context;
    protected String customUserId = null;
    protected int index;
    protected int sessionIndex;
    protected String installChannel = null;
    protected String appVersion = null;
    protected boolean important = false;
    private StatSpecifyReportedInfo specifyInfo = null;

    abstract public boolean fillJson(JSONObject jObj) throws JSONException;

    abstract public StatRequestType getType();

    StatRequest(Context context, int index, StatSpecifyReportedInfo info) {
        this.context = context;
        // Seconds since the epoch; for example, 12345678 ms becomes 12345.
        this.timestamp = System.currentTimeMillis() / 1000;
        this.sessionIndex = index;

        this.installChannel = StatConfig.getInstallChannel(context);

        this.appVersion = CommonUtils.getAppVersion(context);
        this.appKey = StatConfig.getAppKey(context);

        if (info != null) {
            this.specifyInfo = info;
            if (CommonUtils.isStringValid(info.getAppKey())) {
                this.appKey = info.getAppKey();
            }
            if (CommonUtils.isStringValid(info.getInstallChannel())) {
                this.installChannel = info.getInstallChannel();
            }
            if (CommonUtils.isStringValid(info.getVersion())) {
                this.appVersion = info.getVersion();
            }
            this.important = info.isImportant();
        }
        this.customUserId = StatConfig.getCustomUserId(context);
        this.userAccount = AccountStore.getInstance(context).getUserAccount(this.context);

        // getType is virtual and runs here before subclass fields are assigned, so subclasses must
        // return a constant that does not read their own fields.
        if (this.getType() != StatRequestType.NETWORK_DETECTOR) {
            this.index = CommonUtils.getEventIndex(context);
        } else {
            // Network-detector requests skip the event counter and use the negated type value as
            // their idx.
            this.index = -(StatRequestType.NETWORK_DETECTOR.getValue());
        }
        // Re-read only while the cached id fails MidUtil's validity check, so once a valid id is
        // cached, later requests skip the lookup.
        if (!MidUtil.isMidValid(machineId)) {
            machineId = StatConfig.getLocalMidOnly(context);
            if (!CommonUtils.isStringValid(machineId)) {
                machineId = "0";
            }
        }
    }

    /**
     * Returns true only if every put and the subclass's fillJson succeed. Any Throwable is
     * swallowed and yields false, leaving in jObj whatever keys were written before it.
     */
    public boolean buildJson(JSONObject jObj) {
        boolean ret;
        ret = false;
        try {
            JsonUtils.put(jObj, "ky", this.appKey);
            jObj.put("et", getType().getValue());
            if (this.userAccount != null) {
                jObj.put("ui", this.userAccount.getUserId());
                JsonUtils.put(jObj, "mc", this.userAccount.getMac());
                int frm = this.userAccount.getUserType();
                jObj.put("ut", frm);
                // ia is added only for user type 0 when the install flag reads 1.
                if (frm == 0 && CommonUtils.getInstallFlag(this.context) == 1) {
                    jObj.put("ia", 1);
                }
            }
            JsonUtils.put(jObj, "cui", this.customUserId);
            // Session-environment requests omit av and ch.
            if (this.getType() != StatRequestType.SESSION_ENV) {
                JsonUtils.put(jObj, "av", this.appVersion);
                JsonUtils.put(jObj, "ch", this.installChannel);
            }
            if (this.important) {
                jObj.put("impt", 1);
            }
            JsonUtils.put(jObj, "mid", machineId);
            jObj.put("idx", this.index);
            jObj.put("si", this.sessionIndex);
            jObj.put("ts", this.timestamp);
            jObj.put("dts", CommonUtils.getDiffTimestamp(this.context, false));

            // Subclass keys are written last, so a subclass that writes a key already set here
            // replaces the header value.
            ret = this.fillJson(jObj);

        } catch (Throwable t) {
        }

        return ret;
    }

    /**
     * The boolean from buildJson is ignored, so a failed build still returns the partial object's
     * text; the empty string comes back only if serialization itself throws.
     */
    public String toJsonString() {
        String ret = "";
        JSONObject jObj = new JSONObject();
        try {
            buildJson(jObj);
            ret = !(jObj instanceof JSONObject) ? jObj.toString() : NBSJSONObjectInstrumentation.toString(jObj);
        } catch (Throwable e) {
        }
        return ret;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public StatSpecifyReportedInfo getSpecifyInfo() {
        return this.specifyInfo;
    }

    public Context getContext() {
        return this.context;
    }

    public boolean isImportant() {
        return important;
    }
}
