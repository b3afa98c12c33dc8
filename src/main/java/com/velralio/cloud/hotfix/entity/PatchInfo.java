/*
 * Holds one patch's metadata: checksums of the patch and its zip, location, app version, type,
 * version, a closed flag and the block layout of an encrypted patch. The offset, enLen and dataLen
 * getters substitute defaults for unset or inconsistent values, so the encrypted copy in
 * PatchManipulateImp gets workable block sizes even when none were set.
 */
package com.velralio.cloud.hotfix.entity;

import com.velralio.cloud.entity.UpdateClientInfo;

public class PatchInfo extends UpdateClientInfo {
    private String md5;
    private String zipMd5;
    private String path;
    private String name;
    private String appVersion;
    private String url;
    private int type;
    private int version;
    private boolean closed;

    private boolean isEncrypted;//是否加密过

    /**
     * Start of the kept bytes inside each block; getOffset uses 12 when this is zero or negative.
     */
    private int offset;
    private int dataLen;
    /**
     * Bytes kept from each full block; getEnLen uses 24 when this is zero or negative.
     */
    private int enLen;

    public PatchInfo() {
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    /**
     * Forces a block to hold at least offset plus enLen bytes: with nothing set, 12 + 24 gives 36;
     * dataLen 30 also gives 36, while dataLen 40 stays 40.
     */
    public int getDataLen() {
        if (this.dataLen <= 0 || this.dataLen < this.getOffset() + this.getEnLen()) {
            return this.getOffset() + this.getEnLen();
        }
        return this.dataLen;
    }

    public int getEnLen() {
        if (this.enLen <= 0) {
            return 24;
        }
        return this.enLen;
    }

    public String getMd5() {
        return this.md5;
    }

    public String getName() {
        return this.name;
    }

    public int getOffset() {
        if (this.offset <= 0) {
            return 12;
        }
        return this.offset;
    }

    public String getPath() {
        return this.path;
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public int getVersion() {
        return this.version;
    }

    public String getZipMd5() {
        return this.zipMd5;
    }

    public boolean isClosed() {
        return this.closed;
    }

    public boolean isEncrypted() {
        return this.isEncrypted;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }

    public void setEnLen(int enLen) {
        this.enLen = enLen;
    }

    public void setEncrypted(boolean isEncrypted) {
        this.isEncrypted = isEncrypted;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setZipMd5(String zipMd5) {
        this.zipMd5 = zipMd5;
    }

    /**
     * Prints the raw offset, dataLen and enLen fields, not the defaulted getter values, so unset
     * sizes show as 0.
     */
    public String toString() {
        return "id=" + this.getId() + ";name=" + this.getName() + ";md5=" + this.getMd5() + ";zipmd5=" + this.getZipMd5() + ";path=" + this.getPath() + ";appversion=" + this.getAppVersion() + ";url=" + this.getUrl() + ";type=" + this.getType() + ";isEncrypted = " + this.isEncrypted + ";closed = " + this.closed + ";offset = " + this.offset + ";dataLen = " + this.dataLen + ";enLen = " + this.enLen;
    }
}
