package com.velralio.hotel.entity.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

public class InstalmentAliRule implements Serializable {
    private List<InstalmentAliRule.InstalmentRule> instalmentRules;
    private List<InstalmentAliRule.InstalmentRule> rules;

    public List<InstalmentAliRule.InstalmentRule> getInstalmentRules() {
        return instalmentRules;
    }

    public void setInstalmentRules(List<InstalmentAliRule.InstalmentRule> instalmentRules) {
        this.instalmentRules = instalmentRules;
    }

    public void setRules(List<InstalmentAliRule.InstalmentRule> rules) {
        this.rules = rules;
    }

    public static class Instalment implements Serializable {
        private BigDecimal commission;
        private BigDecimal eachPoundage;
        private BigDecimal eachPrice;
        private int periods;
        private BigDecimal principal;
        private int selected;
        private BigDecimal totalCommission;
        private BigDecimal totalPoundage;

        public BigDecimal getCommission() {
            return commission;
        }

        public void setCommission(BigDecimal commission) {
            this.commission = commission;
        }

        public void setEachPoundage(BigDecimal eachPoundage) {
            this.eachPoundage = eachPoundage;
        }

        public void setEachPrice(BigDecimal eachPrice) {
            this.eachPrice = eachPrice;
        }

        public void setPeriods(int periods) {
            this.periods = periods;
        }

        public BigDecimal getPrincipal() {
            return principal;
        }

        public void setPrincipal(BigDecimal principal) {
            this.principal = principal;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public BigDecimal getTotalCommission() {
            return totalCommission;
        }

        public void setTotalCommission(BigDecimal totalCommission) {
            this.totalCommission = totalCommission;
        }

        public void setTotalPoundage(BigDecimal totalPoundage) {
            this.totalPoundage = totalPoundage;
        }
    }

    public static class InstalmentRule implements Serializable {
        private boolean freeInterest;
        private int instalmentCount;
        private boolean interestFree;
        private int periods;
        private BigDecimal rate;
        private BigDecimal taxRate;

        public boolean isFreeInterest() {
            return freeInterest;
        }

        public void setFreeInterest(boolean freeInterest) {
            this.freeInterest = freeInterest;
        }

        public int getInstalmentCount() {
            return instalmentCount;
        }

        public void setInstalmentCount(int instalmentCount) {
            this.instalmentCount = instalmentCount;
        }

        public void setInterestFree(boolean interestFree) {
            this.interestFree = interestFree;
        }

        public int getPeriods() {
            return periods;
        }

        public void setPeriods(int periods) {
            this.periods = periods;
        }

        public void setRate(BigDecimal rate) {
            this.rate = rate;
        }

        public BigDecimal getTaxRate() {
            return taxRate;
        }

        public void setTaxRate(BigDecimal taxRate) {
            this.taxRate = taxRate;
        }
    }
}
