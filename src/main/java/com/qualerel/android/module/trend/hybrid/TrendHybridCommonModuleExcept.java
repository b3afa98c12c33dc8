/*
 * Builds an error record for a common module load. It captures the address, host, a flag, the file
 * name, the relative path, the local file and directory, and the network, in addition to the
 * TrendHybridBase fields. Each setter passes its string unchanged to the inherited put and returns
 * this, so paths are stored as the caller formats them. Call these setters before any inherited
 * one, since the base setters return TrendHybridBase.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * Hy公共模块错误
 */
public class TrendHybridCommonModuleExcept extends TrendHybridBase {

    /**
     * Shares the commodload prefix with TrendHybridCommonModule and TrendHybridResCache, but it is
     * a separate table name.
     */
    private static final TrendTable TREND_TABLE = new TrendTable("client.hy.commodload.uncomurl", "1");

    public TrendHybridCommonModuleExcept(TrendClient client) {
        super(client);
    }

    @Override
    protected TrendTable trend() {
        return TREND_TABLE;
    }

    private static final String KEY_URL = "url";
    private static final String KEY_HOST = "host";
    private static final String KEY_FLAG = "flag";
    private static final String KEY_FILE_NAME = "fileName";
    private static final String KEY_RELATIVE_PATH = "relativePath";
    private static final String KEY_LOCAL_FILE = "localFile";
    private static final String KEY_LOCAL_FILE_DIR = "localFileDir";
    private static final String KEY_NETWORK = "network";

    /**
     * 访问地址
     */
    public TrendHybridCommonModuleExcept url(String url) {
        put(KEY_URL, url);
        return this;
    }

    /**
     * 主机
     */
    public TrendHybridCommonModuleExcept host(String host) {
        put(KEY_HOST, host);
        return this;
    }

    /**
     * isurl标志
     */
    public TrendHybridCommonModuleExcept flag(String flag) {
        // The flag is a String, so whatever marker the caller uses is stored as given, with no
        // conversion to a boolean.
        put(KEY_FLAG, flag);
        return this;
    }

    /**
     * 文件名
     */
    public TrendHybridCommonModuleExcept fileName(String fileName) {
        put(KEY_FILE_NAME, fileName);
        return this;
    }

    /**
     * 相对路径
     */
    public TrendHybridCommonModuleExcept relativePath(String relativePath) {
        put(KEY_RELATIVE_PATH, relativePath);
        return this;
    }

    /**
     * 本地路径
     */
    public TrendHybridCommonModuleExcept localFile(String localFile) {
        put(KEY_LOCAL_FILE, localFile);
        return this;
    }

    /**
     * 本地目录
     */
    public TrendHybridCommonModuleExcept localFileDir(String localFileDir) {
        put(KEY_LOCAL_FILE_DIR, localFileDir);
        return this;
    }

    /**
     * 网络类型
     */
    public TrendHybridCommonModuleExcept network(String network) {
        put(KEY_NETWORK, network);
        return this;
    }
}
