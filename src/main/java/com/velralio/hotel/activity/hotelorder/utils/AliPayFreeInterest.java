/*
 * Builds the Huabei instalment options for a price by applying each rule's rate and period count.
 * Per-period amounts are rounded down to two decimals. The caller marks one option as selected by
 * passing its period count.
 */
package com.velralio.hotel.activity.hotelorder.utils;

import com.velralio.hotel.entity.order.InstalmentAliRule;
import com.velralio.hotel.utils.CollectionUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 计算花呗免息消费
 */

public class AliPayFreeInterest {

    public static List<InstalmentAliRule.Instalment> getInstalments(InstalmentAliRule aliRule, BigDecimal totalprice,int selectedPeriods) {
        // A null or zero total yields null, while a missing or empty rule list yields an empty
        // list. compareTo also treats 0.00 as zero.
        if (totalprice == null || totalprice.compareTo(BigDecimal.ZERO) == 0) {
            return null;
        }

        List<InstalmentAliRule.Instalment> instalmentList = new ArrayList<>();

        if (aliRule != null && !CollectionUtils.isCollectionEmpty(aliRule.getInstalmentRules())) {
            for (InstalmentAliRule.InstalmentRule instalmentRule : aliRule.getInstalmentRules()) {
                if (instalmentRule == null)
                    continue;
                BigDecimal taxRate = instalmentRule.getTaxRate();
                // periods must be nonzero, since the divisions by it throw ArithmeticException.
                int periods = instalmentRule.getPeriods();
                boolean isFreeInterest = instalmentRule.isFreeInterest();

                //每期本金
                BigDecimal mProduct = totalprice.divide(new BigDecimal(periods), 2, BigDecimal.ROUND_DOWN);
                //总手续费，保留两位小数
                BigDecimal mTotalPoundage = totalprice.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_EVEN);
                BigDecimal mPoundage;

                // For total 1000, 3 periods and rate 0.023, this gives principal 333.33 per
                // period, total fee 23.00, fee 7.66 per period and each price 340.99. Because of
                // the round-down, periods times each value can fall short of the totals. An
                // interest-free rule still reports the rate-based total fee.
                if (isFreeInterest) {
                    mPoundage = BigDecimal.ZERO;
                } else {
                    //每期手续费（总*比率）/期数
                    mPoundage = mTotalPoundage.divide(new BigDecimal(periods), 2, BigDecimal.ROUND_DOWN);
                }
                //每期消费总和
                //本金+手续费
                BigDecimal mPrice = mProduct.add(mPoundage).setScale(2);
                InstalmentAliRule aliRule1 = new InstalmentAliRule();
                InstalmentAliRule.Instalment instalment = new InstalmentAliRule.Instalment();
                instalment.setEachPrice(mPrice);//每期消费 = 本金+手续费
                instalment.setEachPoundage(mPoundage);//每期手续费
                instalment.setTotalPoundage(mTotalPoundage);//花呗总手续费
                instalment.setPeriods(periods);
                // Every rule whose periods equal selectedPeriods is flagged 1, so duplicate period
                // counts would all be flagged; the others get 0.
                instalment.setSelected(periods == selectedPeriods ? 1 : 0);
                instalmentList.add(instalment);
            }
        }
        return instalmentList;
    }
}
