package com.qualerel.android.module.webapp.entity;

import java.io.Serializable;

/**
 * Bundle对象
 */
public class WebViewBundle implements Serializable {
    /**
     * 文件模式，即使用本地文件作为WebView数据源
     */
    public static final String FILE_MODE = "file";

    /**
     * 数据源模式
     */
    public String openPath;

    /**
     * 模块名称
     */
    public String modelName;

    /**
     * 模块参数
     */
    public String openParams;

    /**
     * 请求目标标签
     */
    public String reqTagname;

    /**
     * 请求链接
     */
    public String url;

    /**
     * 标题
     */
    public String title;
}
