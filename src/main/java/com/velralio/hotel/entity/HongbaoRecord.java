package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

public class HongbaoRecord implements Serializable {
    private String activityId;
    private boolean canUse;
    private Set<String> compatibleGroups;
    private String incomeId;
    private String incomeIdStr;
    private int largestAmount;
    private HongbaoRecord.PromotionTag promotionTag;
    private boolean recommend;
    private String recordId;
    private int selectedDiscount;
    private ArrayList<Integer> selectedMethods;
    private double trueUseAmount;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public boolean isCanUse() {
        return canUse;
    }

    public void setCanUse(boolean canUse) {
        this.canUse = canUse;
    }

    public Set<String> getCompatibleGroups() {
        return compatibleGroups;
    }

    public void setCompatibleGroups(Set<String> compatibleGroups) {
        this.compatibleGroups = compatibleGroups;
    }

    public String getIncomeId() {
        return incomeId;
    }

    public void setIncomeId(String incomeId) {
        this.incomeId = incomeId;
    }

    public String getIncomeIdStr() {
        return incomeIdStr;
    }

    public void setIncomeIdStr(String incomeIdStr) {
        this.incomeIdStr = incomeIdStr;
    }

    public int getLargestAmount() {
        return largestAmount;
    }

    public void setLargestAmount(int largestAmount) {
        this.largestAmount = largestAmount;
    }

    public HongbaoRecord.PromotionTag getPromotionTag() {
        return promotionTag;
    }

    public void setPromotionTag(HongbaoRecord.PromotionTag promotionTag) {
        this.promotionTag = promotionTag;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getSelectedDiscount() {
        return selectedDiscount;
    }

    public void setSelectedDiscount(int selectedDiscount) {
        this.selectedDiscount = selectedDiscount;
    }

    public ArrayList<Integer> getSelectedMethods() {
        return selectedMethods;
    }

    public void setSelectedMethods(ArrayList<Integer> selectedMethods) {
        this.selectedMethods = selectedMethods;
    }

    public double getTrueUseAmount() {
        return trueUseAmount;
    }

    public void setTrueUseAmount(double trueUseAmount) {
        this.trueUseAmount = trueUseAmount;
    }

    public static class PromotionTag implements Serializable {
        private HongbaoRecord.PromotionTag.Tag tag;

        public HongbaoRecord.PromotionTag.Tag getTag() {
            return tag;
        }

        public void setTag(HongbaoRecord.PromotionTag.Tag tag) {
            this.tag = tag;
        }

        public static class Tag implements Serializable {
            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
