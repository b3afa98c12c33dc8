/*
 * Plain data object that fastjson fills from share JSON by matching public field names. Absent
 * keys leave the strings null and isNeedSplit false. In this code only the QQ share methods read
 * it, and they use the title, message and link fields.
 */
package com.velralio.sharelibrary.util;

import com.velralio.base.entity.IELongKeep;

public class ElongShareDic implements IELongKeep{

    public String miniProgramPath;
    public String wxShareTitle;
    public String wxFriendTitle;
    public String wxShareMessage;
    public String wxFriendMessage;
    public String desc;
    public String qqShareMessage;
    public String qqShareTitle;
    public String shareThumbImageUrl;
    public String shareLink;
    public String hotelId;
    public String lon;
    public String lat;
    public String needCallback;
    public boolean isNeedSplit;
    public String shareMessageMail;
    public String shareMessageWB;
    public String shareMessage;
    public String mailTitle;
    public String shortLink;
    public String mvtPageName;
}
