/*
 * Assembles a status record for the table below through chained setters that call the inherited
 * put with a fixed key and return this. statusType and code take an int and store its decimal
 * text, so put always receives strings, and vvId stores under the key projectId.
 */
package com.qualerel.android.module.trend;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * VV接入点
 */
public class TrendVVStatus extends TrendCommand {

    private static final TrendTable CLIENT_VV_STATUS = new TrendTable("client.vv.status", "1");

    public TrendVVStatus(TrendClient client) {
        super(client);
    }

    @Override
    protected TrendTable trend() {
        return CLIENT_VV_STATUS;
    }

    private final static String KEY_VV_VERSION = "version";
    private final static String KEY_STATUS_TYPE = "status_type";
    private final static String KEY_CODE = "code";
    /**
     * The vvId setter writes under this key, so the field is named projectId rather than a
     * VV-prefixed name.
     */
    private final static String KEY_ID = "projectId";
    private final static String KEY_BUILD_TYPE = "build_type";

    /**
     * 插件版本号
     */
    public TrendVVStatus vvVersion(String version) {
        put(KEY_VV_VERSION, version);
        return this;
    }

    /**
     * packageInfoList计算后，根据本状态发起的请求
     * PackageInfo对象的code
     */
    public TrendVVStatus statusType(int statusTye) {
        // String.valueOf gives the decimal text, so a status of 3 is stored as "3".
        put(KEY_STATUS_TYPE, String.valueOf(statusTye));
        return this;
    }

    /**
     * 错误码:
     * 0:成功;
     * 100:非白名单参数;
     * 201:VV插件初始化错误;
     * 202:VV插件数据恢复错误;
     * 203:VV动态更新类初始化错误;
     */
    public TrendVVStatus code(int code) {
        // Converted the same way, so error 201 is stored as the text "201".
        put(KEY_CODE, String.valueOf(code));
        return this;
    }

    /**
     * VV ID
     */
    public TrendVVStatus vvId(String id) {
        put(KEY_ID, id);
        return this;
    }

    /**
     * 插件版本:
     * DEBUG;
     * RELEASE;
     * ALPHA;
     */
    public TrendVVStatus buildType(String buildType) {
        put(KEY_BUILD_TYPE, buildType);
        return this;
    }
}
