/*
 * Rounds and formats numbers through BigDecimal, so the decimal digits of a double's shortest
 * string form, not its binary value, decide the rounding.
 */
package com.velralio.utils;

import com.dp.android.elong.Utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MathUtils {
	/**
	 * 浮点数保留两位小数
	 * @param a
	 * @return
	 */
	public static final String doubleFormat(double a){
		// Shifting the decimal point before Math.round rounds to cents: 2.345 becomes 234.5,
		// rounds to 235 and divides back to 2.35. The pattern then pads the result, so 3 prints as
		// "3.00".
		double newa = (double) (Math.round(BigDecimal.valueOf(a).movePointRight(2).doubleValue()))/100;
		String pattern = "#0.00";
		DecimalFormat df = new DecimalFormat(pattern);
		return df.format(newa);
	}
	
	/**
	 * 保留小数位数
	 * @param d 数字
	 * @param length保留小数位
	 * @return
	 */
	public static final double roudingDouble(double d,int length){
		BigDecimal b = BigDecimal.valueOf(d);
		// HALF_UP on the decimal form turns 1.005 with length 2 into 1.01. A negative length
		// rounds to the left of the point.
		return b.setScale(length, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	/**
	 * 保留小数位数
	 * @param f
	 * @param length
	 * @return
	 */
	public static final float roudingFloat(float f,int length){
		BigDecimal b = BigDecimal.valueOf(Utils.convertToDouble(f, 0));
		return b.setScale(length, BigDecimal.ROUND_HALF_UP).floatValue();
	}
	
	/** 
     * 提供精确的减法运算。 
     */  
    public static double sub(double d1,double d2) {  
           // Going through Double.toString makes 0.3 minus 0.1 give 0.2 rather than the raw double
           // result 0.19999999999999998.
           BigDecimal b1 = new BigDecimal(Double.toString(d1));  
           BigDecimal b2 = new BigDecimal(Double.toString(d2));  
           return b1.subtract(b2).doubleValue();  
    }
}
