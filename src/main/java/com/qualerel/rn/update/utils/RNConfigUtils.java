/*
 * Reads hot-update metadata, meaning the ReferenceInfo list stored as JSON in config.json inside a
 * project's storage directory, and integer config versions. RNPathUtils chooses which directory is
 * read. getProjectVersion looks in the high-priority directory, while getReferenceInfos and
 * getReferenceInfo look in the current one. getConfigVersion checks the RNConfig extras first and
 * falls back to the packaged asset rn/rn_config. The synchronized methods share the class lock, so
 * reads through them run one at a time.
 */
package com.qualerel.rn.update.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.qualerel.cache.io.FileUtils;
import com.qualerel.cache.io.IOUtils;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.rn.update.RNConfig;
import com.qualerel.rn.update.entity.obj.ReferenceInfo;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.string.StringConversionUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 版本说明：（RN工具集）热更新使用到的配置
 */
public final class RNConfigUtils {
    private RNConfigUtils() {
    }

    /**
     * 读取配置信息
     *
     * @param dateStructKey 缓存标识
     * @param path          配置文件路径
     * @return {@link ReferenceInfo}
     */
    @NonNull
    public static synchronized List<ReferenceInfo> readReferenceInfos(String dateStructKey, String path) {
        // Gson needs the TypeToken to keep the List<ReferenceInfo> element type at runtime.
        Type type = new TypeToken<List<ReferenceInfo>>() {
        }.getType();

        Gson gson = new Gson();
        List<ReferenceInfo> referenceInfos = null;
        try {
            referenceInfos = gson.fromJson(FileUtils.readString(path), type);
        } catch (JsonSyntaxException ignored) {

        }

        // Malformed JSON is caught above, and content that Gson maps to null also lands here. The
        // returned list is never null and is empty when nothing could be read.
        if (referenceInfos == null) {
            referenceInfos = new ArrayList<>();
        }

        return referenceInfos;
    }
    /**
     * 生成缓存key值标识
     *
     * @param dateStructKey 配置文件中的相应key值
     * @return md5(dateStructKey)_2
     */
    public static synchronized String buildCacheKey(String dateStructKey) {
        // Joins the MD5 digest of the key and the fixed suffix with an underscore, so digest d
        // gives d_2.
        return String.format("%s_%s", MD5.encrypt(dateStructKey), "2");
    }

    /**
     * 获取指定项目的版本
     *
     * @param projectId 项目id，即项目缓存的标识
     * @return 找到返回version，没找到返回null。
     * */
    @Nullable
    public static synchronized String getProjectVersion(String projectId) {
        return findProjectVersion(
                readReferenceInfos(projectId, RNPathUtils.getConfigPath(RNPathUtils.getHighStorageDownType(projectId))));

    }

    /**
     * 获取第一个 {@link com.qualerel.rn.update.entity.obj.ReferenceInfo} 的信息
     */
    @Nullable
    public static ReferenceInfo getReferenceInfo(String projectId) {
        List<ReferenceInfo> referenceInfo = getReferenceInfos(projectId);
        if (ListUtils.size(referenceInfo) >= 1) {
            return referenceInfo.get(0);
        }

        return null;
    }
    /**
     * 读取配置信息
     */
    @NonNull
    public static synchronized List<ReferenceInfo> getReferenceInfos(String projectId) {
        return readReferenceInfos(projectId, RNPathUtils.getConfigPath(RNPathUtils.getDirStorageDownType(projectId)));
    }

    @Nullable
    private static String findProjectVersion(List<ReferenceInfo> referenceInfos) {
        // Returns the first entry in list order that has a non-empty projectVersion, skipping
        // blank ones. An empty list gives null.
        for (int i = 0, s = ListUtils.size(referenceInfos); i < s; ++i) {
            ReferenceInfo info = referenceInfos.get(i);
            if (!TextUtils.isEmpty(info.projectVersion)) {
                return info.projectVersion;
            }
        }

        return null;
    }

    public static int getConfigVersion(String key) {
        Map<String, String> extras = RNConfig.getInstance().getExtras();
        // A key present in extras wins outright. A value that does not parse, such as abc, returns
        // -1 without consulting the assets file.
        if (extras.containsKey(key)) {
            return StringConversionUtil.parseIntOrDefault(extras.get(key), -1);
        }

        Type type = new TypeToken<Map<String, Map>>() {
        }.getType();
        Context context = RNConfig.getInstance().getContext();

        Map<String, Map> jsonMap = null;
        try {
            String jsonString = IOUtils.readToString(context.getAssets().open("rn/rn_config"));
            jsonMap = JsonHelper.getInstance().fromJson(jsonString, type);

            // The asset should hold a top-level versions object that maps keys to version strings.
            // A missing file, a missing key or an unexpected shape ends at -1, because every
            // exception is caught.
            if (jsonMap != null && jsonMap.containsKey("versions")) {
                Map<String, String> versionMap = jsonMap.get("versions");

                for (Map.Entry<String, String> entry : versionMap.entrySet()) {
                    if (key.equals(entry.getKey())) {
                        return StringConversionUtil.parseIntOrDefault(entry.getValue(), -1);
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception ignored) {
        }

        return -1;
    }
}
