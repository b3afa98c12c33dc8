/*
 * Keeps parallel four-entry arrays of membership tier labels and matching drawable ids, and
 * formats money amounts to two decimals. The class cannot be instantiated.
 */
package com.velralio.myelong.utils;

import com.velralio.android.myelong.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MyElongUserUtil {


    private static final String[] companyArray = {"普通会员", "贵宾会员", "龙萃会员", "钻石龙萃"};
    private static final int[] companyImageArray = {R.drawable.uc_user_vip_v1,
            R.drawable.uc_user_vip_v2, R.drawable.uc_user_vip_v3,
            R.drawable.uc_user_vip_v4};


    private MyElongUserUtil() {

    }


    /**
     * 把bigDecimal类型变为自定义的格式字符串
     */
    public static String formatPrice(BigDecimal bigDecimal) {
        // A null amount gives the formatted zero, "0.00". Otherwise the value goes through double,
        // so 3 gives "3.00" and 12.5 gives "12.50". The format uses the default locale's decimal
        // separator.
        DecimalFormat moneyFormat = new DecimalFormat("0.00");
        String string = moneyFormat.format(0);
        if (bigDecimal != null)
            string = moneyFormat.format(bigDecimal.doubleValue());
        return string;

    }

}
