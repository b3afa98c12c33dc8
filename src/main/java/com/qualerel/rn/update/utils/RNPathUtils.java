/*
 * Tracks, for each project id, which of two storage directories, storage_0 or storage_1, is
 * current and which has high priority, and builds file paths under them. The mapping lives in
 * pathMap. It is loaded once from the rn shared preferences key path_map when the class loads, so
 * RNConfig must already hold a context. It is written back as JSON after each setDir or
 * setHighDir. An unknown project defaults to current 0 and high 1. The DownType getters turn these
 * numbers into directory names, which callers combine with file names through buildPath.
 */
package com.qualerel.rn.update.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.qualerel.rn.update.RNConfig;
import com.qualerel.rn.update.entity.obj.DownType;
import com.qualerel.rn.update.entity.obj.PathObject;
import com.qualerel.rn.update.sp.RNSharedPrefsUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 版本说明：（RN工具集）路径解析类
 */
public final class RNPathUtils {
    /**
     * Keyed by project id. One PathObject holds both the current dir and highDir of a project.
     */
    private static volatile Map<String, PathObject> pathMap = Collections.synchronizedMap(new HashMap<String, PathObject>());
    private static Type pathMapType = new TypeToken<Map<String, PathObject>>() {
    }.getType();
    private static Gson gson = new Gson();

    static {
        // A missing or malformed stored value leaves pathMap empty, so every project starts with
        // the defaults.
        String mapJson = RNSharedPrefsUtils.getRnPrefs(RNConfig.getInstance().getContext()).getString("path_map", "");
        Map<String, PathObject> pathObjectMap = null;
        try {
            pathObjectMap = gson.fromJson(mapJson, pathMapType);
        } catch (JsonSyntaxException ignored) {
        }

        if (pathObjectMap != null) {
            pathMap.putAll(pathObjectMap);
        }
    }
    /**
     * 获取与当前目录相反的存储目录
     */
    public static DownType getStorageDownType(String projectId) {
        // The opposite of the current directory: current 0 gives storage_1.
        int dir = invertDir(getDir(projectId));
        return new DownType(String.format("storage_%s", dir), projectId).unDeletableType();
    }

    /**
     * 创建下载路径，目录名称：download
     */
    public static DownType getDownloadType(String projectId) {
        return new DownType("download", projectId).unDeletableType();
    }

    /**
     * 获取高优先级的存储目录
     */
    public static DownType getHighStorageDownType(String projectId) {
        int dir = getHighDir(projectId);
        return new DownType(String.format("storage_%s", dir), projectId).unDeletableType();
    }

    /**
     * 获取当前的存储目录
     */
    public static DownType getDirStorageDownType(String projectId) {
        int dir = getDir(projectId);
        return new DownType(String.format("storage_%s", dir), projectId).unDeletableType();
    }

    /**
     * 获取名字最后一个点前面的部分。如：PureJs.projectId  变成 PureJs
     */
    public static String stripExtension(String str) {
        if (str.contains(".")) {
            return str.substring(0, str.lastIndexOf("."));
        }
        return str;
    }

    /**
     * 获取项目当前的存储目录编号
     */
    private static int getDir(String projectId) {
        return !pathMap.containsKey(projectId) ? 0 : pathMap.get(projectId).dir;
    }

    public static int getHighDir(String projectId) {
        if (TextUtils.isEmpty(projectId)) {
            return 0;
        }
        // An empty id gives 0 but an unknown id gives 1, so a new project's high directory differs
        // from its default current directory 0.
        return !pathMap.containsKey(projectId) ? 1 : pathMap.get(projectId).highDir;
    }
    /**
     * 将高优先级目录设为与当前目录相反的目录
     */
    public static void setHighDir(String projectId) {
        if (TextUtils.isEmpty(projectId)) {
            return;
        }

        PathObject pathObject = pathMap.get(projectId);
        if (pathObject == null) {
            pathObject = new PathObject();
            pathObject.dir = getDir(projectId);
        }

        // highDir is computed from the current dir read here. Calling this before setDir therefore
        // points it at the directory setDir is about to switch to: dir 0 gives highDir 1, then
        // setDir moves dir to 1.
        pathObject.highDir = invertDir(getDir(projectId));
        //保存在本地
        pathMap.put(projectId, pathObject);
        savePathMap();
    }
    /**
     * 将当前目录切换为相反的目录
     */
    public static void setDir(String projectId) {
        if (TextUtils.isEmpty(projectId)) {
            return;
        }

        PathObject pathObject = pathMap.get(projectId);
        if (pathObject == null) {
            pathObject = new PathObject();
            // A new entry also gets highDir set to the opposite of the old current dir, which
            // equals the new dir set on the next line.
            pathObject.highDir = invertDir(getDir(projectId));
        }

        pathObject.dir = invertDir(getDir(projectId));
        pathMap.put(projectId, pathObject);
        savePathMap();
    }
    /**
     * 构造本次项目和通用项目的文件目录
     *
     * @param type     路径类型
     * @param appendix 追加的路径片段
     * @return 文件绝对路径
     */
    public static String buildPath(DownType type, String... appendix) {
        StringBuilder builder = new StringBuilder(type.getPath());
        builder.append(joinPathSegments(appendix));
        return builder.toString();
    }
    public static String appendPath(String path, String... appendix) {
        StringBuilder builder = new StringBuilder(path);
        builder.append(joinPathSegments(appendix));
        return builder.toString();
    }
    /**
     * 保存升级文件的映射关系，
     */
    private static void savePathMap() {
        // 将 pathMap 以JSON字符串保存在key为path_map的存储空间里面
        RNSharedPrefsUtils.getRnPrefs(RNConfig.getInstance().getContext()).putString("path_map", gson.toJson(pathMap, pathMapType)).commit();
    }
    /**
     * Maps 0 to 1 and 1 to 0.
     */
    private static int invertDir(int dir) {
        // 0 和 1 互换
        return Math.abs(dir - 1);
    }
    /**
     * Prefixes each segment with File.separator, so ("a", "b.json") gives /a/b.json on Android. No
     * segments give an empty string.
     */
    public static String joinPathSegments(String... appendix) {
        StringBuilder builder = new StringBuilder();
        for (String append : appendix) {
            builder.append(File.separator).append(append);
        }
        return builder.toString();
    }
    public static String getConfigPath(DownType downType) {
        return buildPath(downType, "config.json");
    }

    /**
     * For project p the result is the type path followed by /p/incrementupdateinfo.xml.
     */
    public static String getIncrementInfoPath(DownType type, String projectId) {
        return buildPath(type, projectId, "incrementupdateinfo.xml");
    }
}
