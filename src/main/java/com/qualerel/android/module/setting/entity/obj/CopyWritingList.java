/*
 * Serializable holder of configured text entries, each a CopyWritingObject carrying tips and url.
 * Every field starts as an empty CopyWritingObject, so an instance built through the constructor
 * has no null entries until one is reassigned.
 */
package com.qualerel.android.module.setting.entity.obj;

import java.io.Serializable;

/**
 * 全局文案配置对象
 *
 */
@SuppressWarnings("serial")
public class CopyWritingList implements Serializable{

    public CopyWritingObject globalDefaultShareUrlV760 = new CopyWritingObject();//分享默认URL
    public CopyWritingObject memberPrivilegeV760 = new CopyWritingObject();//会员特权
    public CopyWritingObject  noVerificationCodeTipsV760 = new CopyWritingObject();//无验证码提示
	public CopyWritingObject payErrorHelp = new CopyWritingObject();
    public CopyWritingObject favouriteHyOpen = new CopyWritingObject();
    public CopyWritingObject trustHost = new CopyWritingObject();
    public CopyWritingObject webHttps = new CopyWritingObject();
    public CopyWritingObject travelConsultantPlatform = new CopyWritingObject();
    public CopyWritingObject dialogOrder = new CopyWritingObject();
    public CopyWritingObject aboutTc = new CopyWritingObject();
    public CopyWritingObject  privacyStatement = new CopyWritingObject();
    public CopyWritingObject dataLevel = new CopyWritingObject();
    public CopyWritingObject eLongLoginUrl = new CopyWritingObject();
    public CopyWritingObject loginSlideVerifyUrl = new CopyWritingObject();
    public CopyWritingObject helpFeedback = new CopyWritingObject();
    public CopyWritingObject privacyPolicyUrl = new CopyWritingObject();
    public CopyWritingObject trustInternalHost = new CopyWritingObject();
    public CopyWritingObject slideVerifyUrl = new CopyWritingObject();
    public CopyWritingObject shortcuts = new CopyWritingObject();
    public CopyWritingObject flightPreLoadUrl = new CopyWritingObject();

    /**
     * Returns null for a null bean instead of throwing; otherwise returns bean.tips as stored,
     * which may itself be null.
     */
    public String getTips(CopyWritingObject bean){
        return bean == null? null: bean.tips;
    }
    /**
     * Same null handling as getTips: a null bean gives null, otherwise bean.url as stored, which
     * may itself be null.
     */
    public String getUrl(CopyWritingObject bean){
        return bean == null? null: bean.url;
    }
}
