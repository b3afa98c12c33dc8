/*
 * Holds one membership grade's display data as a serializable bean: identifiers, name, a
 * background image link, an image id, several preformatted text lines and the list of rights that
 * go with the grade. Each getter returns its field as stored and each setter only assigns, with no
 * checks, so nulls and empty strings pass through unchanged.
 */
package com.velralio.myelong.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 会员等级
 */
public class RankAndRightsData implements Serializable {

    private String bgUrl;
    private String cutOffStr;
    private String gradeId;
    private String gradeName;
    /**
     * An int rather than a String like gradeId, so it reads 0 when never set.
     */
    private int imgId;
    private String rankOrderDesc;
    /**
     * The setter stores the caller's list reference itself, so later changes to that list show
     * through getRightsInfoList.
     */
    private java.util.List<RightsInfoData> rightsInfoList;
    private String upgradeOrRelegationStr;
    private String validDateStr;


    public String getBgUrl() {
        return bgUrl;
    }

    public String getCutOffStr() {
        return cutOffStr;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getImgId() {
        return imgId;
    }

    public String getRankOrderDesc() {
        return rankOrderDesc;
    }

    public java.util.List<RightsInfoData> getRightsInfoList() {
        return rightsInfoList;
    }

    public String getUpgradeOrRelegationStr() {
        return upgradeOrRelegationStr;
    }

    public String getValidDateStr() {
        return validDateStr;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setCutOffStr(String cutOffStr) {
        this.cutOffStr = cutOffStr;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setRankOrderDesc(String rankOrderDesc) {
        this.rankOrderDesc = rankOrderDesc;
    }

    public void setRightsInfoList(java.util.List<RightsInfoData> rightsInfoList) {
        this.rightsInfoList = rightsInfoList;
    }

    public void setUpgradeOrRelegationStr(String upgradeOrRelegationStr) {
        this.upgradeOrRelegationStr = upgradeOrRelegationStr;
    }

    public void setValidDateStr(String validDateStr) {
        this.validDateStr = validDateStr;
    }

}
