package com.velralio.imageselectors.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 和时间相关的工具类
 */
public class TimeUtils {
	
	/**
	 * @description 将时间戳formart成 时间字符串
	 * @param time 时间戳
	 * @param pattern 格式
	 */
	public static String formatTime(long time, String pattern) {
		// A new formatter is built per call because SimpleDateFormat instances are not
		// thread-safe.
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		return format.format(new Date(time));
	}
	
	/**
	 * 将时间戳formart成 yyyy-MM-dd
	 */
	public static String formatDate(long time){
		return formatTime(time, "yyyy-MM-dd");
	}
	
	/**
	 * 获取文件的修改时间
	 * @return yyyy-MM-dd
	 */
	public static String getFileModifiedDate(String filePath){
		// A missing file yields the epoch date instead of null, so callers always get a yyyy-MM-dd
		// string.
		String result = "1970-01-01";
		File file = new File(filePath);
		if(file.exists()){
			long lastMoified = file.lastModified();
			// lasted modified time.
			result = formatDate(lastMoified);
		}
		return result;
	}
	
}
