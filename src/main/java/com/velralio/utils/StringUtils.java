/*
 * Static helpers for emptiness checks, joining, email matching and URL query editing; most
 * emptiness checks route through isEmptyValue, which treats null, whitespace-only text and the
 * exact text "null" as empty.
 */
package com.velralio.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	/**
	 * obj must be null or a String, otherwise the cast throws ClassCastException; this check does
	 * not trim, so " " is not empty here, but "undefined" is.
	 */
	public static final boolean isEmptyObject(Object obj) {
		return obj == null || TextUtils.isEmpty((String) obj) || "null".equals(obj) || "undefined".equals(obj);
	}

	/** Null, empty (after trimming) or the text "null". */
	public static boolean isEmpty(String str) {
		return isEmptyValue(str);
	}

	public static boolean isEmptyJSONString(String str) {
		// isEmptyValue runs first, so a null str returns true before trim() is reached; " {} " and
		// "[]" also count as empty.
		return isEmptyValue(str) || "{}".equals(str.trim()) || "[]".equals(str.trim());
	}

	public static boolean isNotEmpty(String str) {
		return !isEmptyValue(str);
	}

	public static boolean isBlankString(String str) {
		// Trims before comparing with "null", so " null " is blank here, though isEmptyValue does
		// not treat it as empty.
		return ( str == null || "null".equals(str.trim()) || str.trim().length()==0);
	}

	public static boolean isValidString(String str) {
		return ( str != null&& !"null".equals(str.trim()) && str.trim().length()>0);
	}

	/**
	* 全角冒号“：”替换成半角冒号“:”
	* @param input
	* @return
	*/
	public static String replaceFullWidthColon(String input) {
		if (input.contains("：")) {
			input = input.replace("：", ":");
		}
		return input;
	}

    /**
     * 拼接字符串，自动去掉null
     * @param separator 分隔符
     * @param args
     * @return
     */
	public static final String joinNonNull(String separator, Object... args) {
		// Null elements are skipped and the separator goes only between appended items, e.g. (",",
		// "a", null, "b") gives "a,b"; if every element is null the result is "" rather than null.
		if (args == null || args.length <= 0) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		int length = args.length;
		boolean appended = false;
		for (int i = 0; i < length; i++) {
			if (args[i] != null) {
				if (appended) {
					builder.append(separator);
				}
				builder.append(args[i].toString());
				appended = true;
			}
		}
		return builder.toString();
	}

    /**
     * 检查字符串是否为空，包括null,“”,"null"
     * @param str
     * @return
     */
	public static final boolean isEmptyValue(Object str) {
		if (str == null) {
			return true;
		}

		if ("null".equals(str)) {
			return true;
		}

		if ("".equals(str.toString().trim())) {
			return true;
		}

		return false;
	}

    /**
     * 邮箱判断
     * @param userName
     * @return 匹配成功返回true
     */
	public static final boolean isEmail(String userName) {
		Pattern pattern = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
		Matcher matcher = pattern.matcher(userName);
		return matcher.matches();
	}

	/**
	 * 为url设置参数
	 * @param url
	 * @param paraName
	 * @param value
	 * @return result new url
	 */
	public static String setUrlParam(String url, String paraName, String value) {
		if (!isValidString(url) || !isValidString(value)) {
			return url;
		}
		String result = url;
		// Matches an existing paraName= entry after ? or & up to the next & or #; replaceAll
		// rewrites every such entry and keeps the captured prefix, e.g. "x?a=1#h" with a=2 gives
		// "x?a=2#h".
		String regex = "([?&]" + paraName + "=)[^&^#]*";
		//如果URL含有参数，就在该参数上进行字符串替换处理
		if (Pattern.compile(regex).matcher(url).find()) {
			result = url.replaceAll(regex, "$1" + value);
		} else {
			String hashUrl = null;
			//如果URL含有hash参数，就截取下来，以待后面拼回
			if (url.contains("#")) {
				hashUrl = url.substring(url.indexOf("#"));
				result = url.substring(0, url.indexOf("#"));
			}

			//在URL后面加上参数
			if (result.contains("?")) {
				result = result.concat("&").concat(paraName).concat("=").concat(value);
			} else {
				result = result.concat("?").concat(paraName).concat("=").concat(value);
			}

			//拼回hash参数
			if (!TextUtils.isEmpty(hashUrl)) {
				result += hashUrl;
			}
		}
		return result;
	}
}
