/*
 * Holds a user's open id, union id, nickname, avatar address, member phone number, star level and
 * session token, all as strings with no checks or defaults. Each getter and setter pair carries a
 * fastjson @JSONField name, so the JSON keys stay the field names even where an accessor is named
 * differently.
 */
package com.qualerel.android.module.webapp.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ShareData implements Serializable {

    /**
     * Fixed at 1; changing it makes instances serialized earlier fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 微信用户openId
     */
    private String openId;

    /**
     * 微信用户unionId
     */
    private String unionId;

    /**
     * 微信用户昵称
     */
    private String nickName;

    /**
     * 微信用户头像地址
     */
    private String imgUrl;

    /**
     * 会员手机号
     */
    private String phoneNO;

    /**
     * 渠道分享设备所属用户星级
     */
    private String userLevel;

    /**
     * sessionToken
     */
    private String accessToken;

    /**
     * The accessors are spelled getOpenid and setOpenid, which fastjson would by default expose as
     * "openid"; the annotation keeps the key "openId" for both writing and reading.
     */
    @JSONField(name = "openId")
    public String getOpenid() {
        return openId;
    }

    @JSONField(name = "openId")
    public void setOpenid(String openid) {
        this.openId = openid;
    }

    @JSONField(name = "unionId")
    public String getUnionId() {
        return unionId;
    }

    @JSONField(name = "unionId")
    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    @JSONField(name = "nickName")
    public String getNickName() {
        return nickName;
    }

    @JSONField(name = "nickName")
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @JSONField(name = "imgUrl")
    public String getImgUrl() {
        return imgUrl;
    }

    @JSONField(name = "imgUrl")
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @JSONField(name = "phoneNO")
    public String getPhoneNO() {
        return phoneNO;
    }

    @JSONField(name = "phoneNO")
    public void setPhoneNO(String phoneNO) {
        this.phoneNO = phoneNO;
    }

    @JSONField(name = "userLevel")
    public String getUserLevel() {
        return userLevel;
    }

    @JSONField(name = "userLevel")
    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    /**
     * getSessionToken and setSessionToken read and write the accessToken field, and the annotation
     * puts it under the key "accessToken", not "sessionToken".
     */
    @JSONField(name = "accessToken")
    public String getSessionToken() {
        return accessToken;
    }

    @JSONField(name = "accessToken")
    public void setSessionToken(String sessionToken) {
        this.accessToken = sessionToken;
    }

}
