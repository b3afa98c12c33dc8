package com.velralio.sharelibrary.util;

/**
 * What a page shares: the share dictionary, the platform it goes to and the page name the share is
 * counted under.
 */
public class ShareParam {
    public ElongShareDic shareDic;
    public String platformType;
    public String mvtPageName;
}
