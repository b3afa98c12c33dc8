/*
 * Member center response with the list of rank and rights entries, the url of the current rating
 * rules and the weChatBindingStatus flag. Each field is private with a plain getter and setter.
 */
package com.velralio.myelong.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.myelong.entity.RankAndRightsData;

import java.util.List;

/**
 * 会员中心
 *
 */
public class MemberCenterResp extends BaseResponse {

    /**
     * 升级星级权益
     */
    private List<RankAndRightsData> rankAndRights;

    /**
     * 当前会员星级规则Url
     */
    private String ratingRulesUrl;

    /**
     * 是否绑定微信
     */
    private boolean weChatBindingStatus;

    /**
     * Returns the stored list reference, not a copy; it is null if setRankAndRights was never
     * called.
     */
    public List<RankAndRightsData> getRankAndRights()
    {
        return rankAndRights;
    }

    public String getRatingRulesUrl()
    {
        return ratingRulesUrl;
    }

    /**
     * Uses the is prefix for this boolean, unlike getIsError in UrgeConfirmOrderEntity; the flag
     * reads false until it is set.
     */
    public boolean isWeChatBindingStatus()
    {
        return weChatBindingStatus;
    }

    public void setRankAndRights(List<RankAndRightsData> rankAndRights)
    {
        this.rankAndRights = rankAndRights;
    }

    public void setRatingRulesUrl(String ratingRulesUrl)
    {
        this.ratingRulesUrl = ratingRulesUrl;
    }

    public void setWeChatBindingStatus(boolean weChatBindingStatus)
    {
        this.weChatBindingStatus = weChatBindingStatus;
    }

}
