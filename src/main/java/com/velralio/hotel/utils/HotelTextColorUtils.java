/*
 * Returns the text with every $ removed and each $-delimited segment highlighted in the given
 * colour. Empty text gives "". An empty colour returns the text unchanged, with its $ signs still
 * in it.
 */
package com.velralio.hotel.utils;

import android.graphics.Color;

import com.velralio.hotel.tchotel.utils.StringFormatUtils;

import java.util.ArrayList;

/**
 * 将$符号包围的文本按指定颜色高亮展示
 */
public class HotelTextColorUtils {

    public static CharSequence highlightDollarText(String taxp, String color) {
        CharSequence result = "";
        if (StringUtils.isEmpty(taxp)) {
            return result;
        }
        if (StringUtils.isEmpty(color)) {
            return taxp;
        }

        ArrayList<Integer> ds = new ArrayList<Integer>();
        ArrayList<String> dollarItem = new ArrayList<String>();
        char[] tChar = taxp.toCharArray();

        // 遍历字符串,根据$符号位置,拆分各段文本
        for (int i = 0; i < tChar.length; i++) {
            if ('$' == tChar[i] || '$' == tChar[i]) {
                ds.add(i);
            }
        }
        // $ positions are paired in order: first with second, third with fourth. So "$a$b$c$"
        // yields the segments "$a" and "$c", and b is not highlighted. An unpaired last $ starts
        // no segment. Each segment loses its leading $ before highlighting.
        for (int i = 0; i < ds.size(); i = i + 2) {
            if (i + 1 >= ds.size()) {
                break;
            }
            dollarItem.add(taxp.substring(ds.get(i), ds.get(i + 1)));
        }

        //替换$为空
        if (taxp.contains("$") || taxp.contains("$")) {
            taxp = taxp.replace("$", "").replace("$", "");
        }
        result = taxp;
        for (int i = 0; i < dollarItem.size(); i++) {
            result = StringFormatUtils.highlightText(result, dollarItem.get(i).replace("$", ""), Color.parseColor(color));
        }
        return result;
    }
}
