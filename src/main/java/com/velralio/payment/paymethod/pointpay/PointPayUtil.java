/*
 * Helpers for the points-payment screen. One computes how much of an order can be paid with points
 * from the server's point configuration; the other colors two joined strings differently in a
 * TextView.
 */
package com.velralio.payment.paymethod.pointpay;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.velralio.payment.entity.OrderPointConfigResponse;

import java.math.BigDecimal;

public class PointPayUtil {

	/**
	 * 积分抵现计算方式
	 * 
	 * @param success
	 * @param priceTobePaid
	 * @return
	 */
	public static BigDecimal calculatePointDeduction(
			OrderPointConfigResponse success, int priceTobePaid) {
		// Stays zero unless every check below passes; any exception, such as a null configuration
		// field being unboxed or a zero ratio dividing the points, also yields zero.
		BigDecimal deductionPoints = new BigDecimal(0);
		if (success != null) {
			try {
				/**
				 * 最低抵用金额
				 */
				Integer orderMinMoney = success.order_lower_limit;
				/**
				 * 每xx金额
				 */
				Integer moneyPerDeducation = success.order_deduct_range;
				/**
				 * 可抵金额
				 */
				Integer deductionPerMoney = success.order_deduct_money;
				/**
				 * 单笔订单抵扣上限
				 */
				Integer maxOrderDeductionMoney = success.order_deduct_upper_limit;
				/**
				 * 积分抵现下限
				 */
				Integer minPointsDeduction = success.order_deduct_lower_limit;
				/**
				 * 月已抵扣金额
				 */
				BigDecimal monthMoneyHasBeUsed = success.deduct_amount;
				/**
				 * 月可抵金额
				 */
				Integer montMoneyCanBeUsed = success.deduct_upper_limit;
				/**
				 * 积分总额
				 */
				Long totalPoints = success.point_amount;
				/**
				 * 抵现比例
				 */
				Integer pointsDeductionRate = success.ratio;

				// 计算
				if (pointsDeductionRate != null) {
					// Points needed for the smallest allowed deduction: the ratio times
					// order_deduct_lower_limit.
					long minDeducatableTotalPoints = pointsDeductionRate
							.intValue() * minPointsDeduction.intValue();
					// The order must reach order_lower_limit and cover at least one full
					// order_deduct_range. The month's remaining allowance must reach the minimum
					// deduction, and the user must hold enough points for it.
					if (priceTobePaid - orderMinMoney >= 0
							&& moneyPerDeducation.intValue() != 0
							&& priceTobePaid / moneyPerDeducation >= 1) {
						if (monthMoneyHasBeUsed != null
								&& montMoneyCanBeUsed - monthMoneyHasBeUsed.intValue() >= minPointsDeduction.intValue()
								&& totalPoints - minDeducatableTotalPoints >= 0) {
							// Integer division throughout. With ratio 100, 1500 points, price 460,
							// range 100, 5 off per range, per-order cap 20 and monthly limit 100
							// with 0 used, the points allow 15 and the order allows 4 * 5 = 20.
							// The caps keep 20, and the smaller value, 15, is returned.
							long pointsCanBeUseToDeduction = totalPoints
									/ pointsDeductionRate;
							int deducatableSumMoneyByOrder = priceTobePaid
									/ moneyPerDeducation * deductionPerMoney;// 最大可用于抵扣的金额
							if (pointsCanBeUseToDeduction >= minPointsDeduction.intValue()
									&& deducatableSumMoneyByOrder >= minPointsDeduction.intValue()) {
								// 不超过单笔订单抵扣上限
								deducatableSumMoneyByOrder = ((maxOrderDeductionMoney
										.intValue() >= deducatableSumMoneyByOrder) ? deducatableSumMoneyByOrder
										: maxOrderDeductionMoney);
								// 不超过本月剩余可抵金额

								int temp = montMoneyCanBeUsed
										- monthMoneyHasBeUsed.intValue();
								// The per-order amount is capped first by the per-order limit and
								// then by the month's remaining allowance.
								int deducatableMoney = (temp >= deducatableSumMoneyByOrder) ? deducatableSumMoneyByOrder
										: temp;
								// 比较积分可抵金额和可抵金额 取最小值
								if (pointsCanBeUseToDeduction <= deducatableMoney) {
									// The result is the smaller of the amount the points can cover
									// and the capped allowance.
									deductionPoints = new BigDecimal(
											pointsCanBeUseToDeduction);
								} else if (pointsCanBeUseToDeduction > deducatableMoney) {
									deductionPoints = new BigDecimal(
											deducatableMoney);
								}
							}
						}
					}
				}

			} catch (Exception e) {
				return new BigDecimal(0);
			}

		}
		return deductionPoints;
	}

	/**
	 * 设置TextView两种颜色的
	 * 
	 * @param textView
	 * @param complete
	 *            前半部分字符串
	 * @param checkString
	 *            后半部分字符串
	 * @param color1
	 *            complete 颜色
	 * @param color2
	 *            checkString 颜色
	 */
	public static void setTwoColorText(TextView textView, String complete,
			String checkString, int color1, int color2) {
		// The first span covers complete and the second covers checkString, so each keeps its own
		// color; exclusive spans do not grow when text is inserted at their edges.
		String capsText = complete + checkString;
		SpannableString ss = new SpannableString(capsText);

		ForegroundColorSpan fcs_black = new ForegroundColorSpan(color1);
		ForegroundColorSpan fcs_red = new ForegroundColorSpan(color2);
		ss.setSpan(fcs_black, 0, complete.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(fcs_red, complete.length(), capsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(ss);
	}
}
