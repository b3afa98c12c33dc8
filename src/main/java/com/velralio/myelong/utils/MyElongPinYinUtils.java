/*
 * Holds one shared pinyin4j output format, set once at class load to lowercase pinyin without
 * tones; the private constructor stops other classes from creating instances.
 */
package com.velralio.myelong.utils;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class MyElongPinYinUtils {

	/**全局静态变量 hanyu拼音输出格式*/
	private static final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	static {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		// WITHOUT_TONE leaves out both tone marks and tone digits.
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	private MyElongPinYinUtils() {
	}

	private static class SingletonInstance {
		static {
			// The instance created here is not stored anywhere.
			new MyElongPinYinUtils();
		}
	}
}
