/*
 * Provides static string checks for user input: whether text contains any character from a
 * blacklist, equals one of a comma-separated word list, matches a regex, or has the shape of a
 * resident ID number. The blacklists are public static fields with built-in defaults.
 * setSpecialCharacters replaces two of them with values read from raw resources through
 * getStringFromFile, which parses key=value lines. Every caller shares these fields, so the checks
 * see file values only after setSpecialCharacters has run.
 */
package com.dp.android.elong;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class ElongValidator {

    /**
     * 检查字符中是否包含 CHARACTER_LIMITSTRING 中的字符
     *
     * @param contactName
     */
    public static boolean checkStringContainsIllegalWord(String contactName) {
        // Loops over the blacklist characters rather than the input characters and stops at the
        // first hit. For example, "Li3" returns true because digits are in the default list. A
        // null contactName, or a null CHARACTER_LIMITSTRING after a missing resource key, throws
        // NullPointerException.
        boolean contain = false;
        int illegalLength = CHARACTER_LIMITSTRING.length();
        for (int i = 0; i < illegalLength; i++) {
            if (contactName.indexOf(CHARACTER_LIMITSTRING.charAt(i)) >= 0) {
                contain = true;
                break;
            }
        }
        return contain;
    }

    /**
     * 判断String中是否包含指定的字母或者数字
     *
     * @param original
     * @param limitCharacter
     */
    public static boolean checkStringWithLimitCharacter(String original, String limitCharacter) {
        // Scans both strings in nested loops and ends at the first shared character. "abc" against
        // "xc" matches at c and returns true; an empty original returns false.
        boolean contain = false;
        int length = original.length();
        int lengthLimt = limitCharacter.length();
        for (int i = 0; i < length; i++) {
            char originalItem = original.charAt(i);
            for (int j = 0; j < lengthLimt; j++) {
                if (originalItem == limitCharacter.charAt(j)) {
                    contain = true;
                    break;
                }
            }
            if (contain) {
                break;
            }
        }
        return contain;
    }

    /**
     * 判断String是否等于指定的字符串之一（逗号分隔，忽略大小写）
     *
     * @param original
     * @param limitCharacter
     */
    public static boolean checkStringWithLimitWords(String original, String limitCharacter) {
        boolean contain = false;
        // Entries are not trimmed, so "inn, hotel" does not match "hotel" because of the space. An
        // empty limitCharacter splits into one empty entry, which matches only an empty original.
        String[] limitArr = limitCharacter.split(",");
        int limitArrLength = limitArr.length;
        for (int i = 0; i < limitArrLength; i++) {
            if (original.toLowerCase().equals(limitArr[i].toLowerCase())) {
                contain = true;
                break;
            }
        }
        return contain;
    }

    /**
     * 根据指定的正则表达式来验证字符串的合法性
     *
     * @param original
     * @param regex
     */
    public static boolean checkStringWithRegex(String original, String regex) {
        // String.matches needs the whole string to match, as if the regex were anchored at both
        // ends.
        return original.matches(regex);
    }

    /**
     * Default blacklist, used until setSpecialCharacters overwrites it. It covers ASCII and
     * full-width punctuation plus digits.
     */
    public static String CHARACTER_LIMITSTRING = "!@#$%^&*()_-+={}[]|\"':;?/>.<,~`0123456789～！×（）……＋|＝、〔〕｛｝：“；‘《》？，。、0123456789";

    public static String CHARACTER_LIMITSTRING_CITY;
    /**
     * Same as the default CHARACTER_LIMITSTRING except that it leaves out '*'.
     */
    public static String CHARACTER_LIMITSTRING_WITHOUT_XINGHAO = "!@#$%^&()_-+={}[]|\"':;?/>.<,~`0123456789～！×（）……＋|＝、〔〕｛｝：“；‘《》？，。、0123456789";
    public static String CHARACTER_SpecialStr = "!@#$%^&*+|~;[]{}:;.<>?～@#￥％&×……＋|＝〔〕｛｝；《》？";


    public static String CHARACTER_Card18 = "/^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{4}$/";

    public static String CHARACTER_Card15 = "/^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$/";

    /**
     * 从资源文件中读取特殊字符
     */
    public static void setSpecialCharacters(Context context) {
        // Either field becomes null if its key is missing from the file, or "" if reading fails.
        // Later checks use whatever value was stored.
        CHARACTER_LIMITSTRING = getStringFromFile(context, R.raw.need_stringtable, "specialcharacters");
        CHARACTER_LIMITSTRING_CITY = getStringFromFile(context, R.raw.need_stringtablecitylimit, "specialcharacterscity");

    }

    // The regular expressions to validate against.
    public static final String REGEX_NAME = "^[/a-zA-Z\u4e00-\u9fa5]+$"; // 姓名，包括中文
    public static final String REGEX_NAME_WITH_XINGHAO = "^[*/a-zA-Z\u4e00-\u9fa5]+$"; // 姓名，包括中文
    public static final String REGEX_HKANDMACAONAME = "^[/a-zA-Z]+$";// 港澳台姓名/拼音
    public static final String REGEX_NUMBER = "^[0-9]+$"; // 纯数字
    public static final String REGEX_EMAIL = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$"; // 邮箱
    /**
     * With String.matches, this accepts exactly 11 digits starting with 1.
     */
    public static final String REGEX_TELNUMBER = "^(1[0-9])\\d{9}"; // 手机号码

    // The types to validate against.
    public static final int RULE_NUMBER = 0; // 数字正则
    public static final int RULE_TELNUMBER = 1; // 手机正则
    public static final int RULE_NAME = 2; // 字母/汉字正则
    public static final int RULE_SPECIALCHARACTER = 3; // 检测特殊字符
    public static final int RULE_LIMITWORDS = 4; // 检测一些关键字
    public static final int RULE_CREDITCARD_TYPE = 5; // 检测信用卡类型
    public static final int RULE_HOTEL_BOOKABLEDAYS = 10; // 检测酒店最大可订天数
    public static final int RULE_HOTEL_20DAYS = 11; // 检测酒店入离日期是否在20天之内
    public static final int RULE_EMAIL = 12; // 邮箱
    public static final int RULE_GROUPON_EMAIL = 13; // 团购/套餐 邮箱
    public static final int RULE_INVOICE_ADDRESS = 14; // 发票邮寄地址
    public static final int RULE_HONGKANGANDMACAOCUSTOMERNAME = 21;// 港澳台顾客姓名
    public static final int RULE_NOTSAMENAME = 22;// 不可同名

    public static final String getStringFromFile(Context context, int fileid, String key) {
        // 读取资源文件
        InputStream inStream = null;
        BufferedReader bufReader = null;
        try {
            inStream = context.getResources().openRawResource(
                    fileid);
            bufReader = new BufferedReader(new InputStreamReader(inStream,
                    "utf-8"));

            Map<String, String> propertyMap = new HashMap<String, String>();
            String lineStr = null;
            // 读取每一行，格式为 key=value
            while ((lineStr = bufReader.readLine()) != null) {
                // The line is trimmed first, so a key never has leading spaces, but spaces next to
                // '=' stay in the key and the value.
                lineStr = lineStr.trim();
                // A line with no '=', including a blank line, makes substring(0, -1) throw; the
                // catch swallows it and the method returns "". Duplicate keys keep the last line's
                // value, and a key absent from the file yields null.
                int position = lineStr.indexOf("=");
                propertyMap.put(lineStr.substring(0, position),
                        lineStr.substring(position + 1, lineStr.length()));
            }
            // 解析资源
            return propertyMap.get(key);
        } catch (Exception e) {

        } finally {
            try {
                // Closing the BufferedReader also closes the InputStreamReader and stream it
                // wraps. The raw stream is closed directly only when the reader was never created.
                if (bufReader != null) {
                    bufReader.close();
                } else if (inStream != null) {
                    inStream.close();
                }
            } catch (Exception e) {
            }
        }
        return "";
    }

    /**
     * Checks only length and characters, not dates or a check digit: 15 or 18 digits, or 17 digits
     * followed by x or X. A null text throws NullPointerException.
     */
    public static boolean personIdValidation(String text) {
        // 15位纯数字，或18位纯数字，或17位数字加x/X
        if (!text.matches("[0-9]{17}x")
                && !text.matches("[0-9]{15}")
                && !text.matches("[0-9]{18}")
                && !text.matches("[0-9]{17}X"))
            return false;
        return true;
    }
}
