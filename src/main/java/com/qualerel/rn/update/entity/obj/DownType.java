/*
 * Describes one update package, either the common bundle or a single project, as it passes through
 * the updater. It holds versions, the zip and bundle MD5 values, a type flag and a directory name.
 * Directory and project id are fixed at construction and the rest comes from setters. The updater
 * writes the bundle MD5 back while it applies files, and unDeletableType turns these values into
 * an absolute storage path.
 */
package com.qualerel.rn.update.entity.obj;

import android.text.TextUtils;

import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.rn.update.RNConfig;
import com.qualerel.rn.update.utils.RNPathUtils;

public class DownType implements Cloneable{

    private String mCommonVersion;//基础版本
    private String mProjectVersion;//项目版本
    private String mOldCommonVersion; //增量包对应的老版本的基础版本
    private String mProjectId; // 项目的Id
    private String mDir; // 本地路径
    /**
     * MD5 of the downloaded zip; when non-empty, the updater checks the zip against it before
     * unpacking.
     */
    private String mMD5;
    /**
     * Set by the updater to the MD5 listed for any operation whose target path contains .jsbundle.
     */
    private String mJSMD5;
    /**
     * ProjectUpdater copies the existing project directory before applying operations only when
     * this equals "1".
     */
    private String mType;
    private String mReferenceProjectId;
    private String mPackageVersion;
    private String mPath;

    public DownType(String pDir) {
        this(pDir, "");
    }

    public String getCommonVersion() {
        return mCommonVersion;
    }

    public String getJSMD5() {
        return mJSMD5;
    }

    public String getMD5() {
        return mMD5;
    }

    public String getOldCommonVersion() {
        return mOldCommonVersion;
    }

    public String getPackageVersion() {
        return mPackageVersion;
    }

    public String getPath() {
        return mPath;
    }

    public String getProjectId() {
        return mProjectId;
    }

    public String getProjectVersion() {
        return mProjectVersion;
    }

    public String getType() {
        return mType;
    }

    public void setCommonVersion(String pCommonVersion) {
        mCommonVersion = pCommonVersion;
    }

    public void setJSMD5(String pJSMD5) {
        mJSMD5 = pJSMD5;
    }

    public void setMD5(String pMD5) {
        mMD5 = pMD5;
    }

    public void setOldCommonVersion(String pOldCommonVersion) {
        mOldCommonVersion = pOldCommonVersion;
    }

    public void setPackageVersion(String pPackageVersion) {
        mPackageVersion = pPackageVersion;
    }

    public void setProjectVersion(String pProjectVersion) {
        mProjectVersion = pProjectVersion;
    }

    public void setType(String pType) {
        mType = pType;
    }

    /**
     * 不受更新策略影响的路径
     */
    public DownType unDeletableType() {
        // An empty or null project id gives the handler's inner file path followed by
        // rn/common/<dir>, otherwise rn/project/<id>/<dir>; no separator is added between the two
        // parts here, and returning this allows chaining.
        CacheHandler handler = Cache.getInstance(RNConfig.getInstance().getContext()).newHandler().setInnerPath();
        if (TextUtils.isEmpty(mProjectId)) {
            mPath = String.format("%s%s", handler.getFilePath(), RNPathUtils.joinPathSegments("rn", "common", mDir));
        } else {
            mPath = String.format("%s%s", handler.getFilePath(), RNPathUtils.joinPathSegments("rn", "project", mProjectId, mDir));
        }
        return this;
    }

    public DownType(String pDir, String pProjectId) {
        mProjectId = pProjectId;
        mDir = pDir;
    }

    @Override
    public DownType clone() {
        // Copies every field except the path, which stays null on the copy until unDeletableType
        // is called on it.
        DownType downType = new DownType(mDir,mProjectId);
        downType.mCommonVersion = mCommonVersion;
        downType.mProjectVersion = mProjectVersion;
        downType.mOldCommonVersion = mOldCommonVersion;
        downType.mMD5 = mMD5;
        downType.mJSMD5 = mJSMD5;
        downType.mType = mType;
        downType.mReferenceProjectId = mReferenceProjectId;
        downType.mPackageVersion = mPackageVersion;
        return downType;
    }
}
