/*
 * Gathers one network call's details, namely network type, URL, action, elapsed time, timestamp
 * and response, and renders them as a block of log text. getNetLogReport opens the entry with the
 * @@@ separator, the action and the time, closes the title with ###, then writes one labelled line
 * per field and the response re-indented by formatJson. The static popupMessageDialog shows a
 * given text in a dialog.
 */
package com.velralio.entity;

import com.dp.android.elong.Utils;
import com.velralio.utils.NetUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NetLogReport {
	public static final String NET_TITLE_SPLIT = "###";
	public static final String NET_LOG_SPLIT = "@@@";
	/**
	 * Computed once when the class loads, from Utils.getSDPath.
	 */
	public static final String NET_LOG_REPORT = Utils.getSDPath()
			+ "/ElongNetLog.txt";

	/**
	 * The initializer runs for both constructors, reading the current type from NetUtils; the full
	 * constructor then overwrites it.
	 */
	private int networkType = NetUtils.getNetworkType();// 网络类型
	private String url = "";// 地址
	private String action = "";// 方法
	private Long timeDifference;// 时差
	private Long current;// 当前时间
	private String result = "";// 结果

	private static String SPACE = "    ";

	private String indent(int number) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < number; i++) {
			result.append(SPACE);
		}
		return result.toString();
	}

	/**
	 * Re-indents JSON in a single pass over the characters without tracking string literals, so
	 * braces, brackets or commas inside quoted values are also broken onto new lines. Each { or [
	 * raises the depth by one and each } or ] lowers it, at four spaces per level. Example:
	 * {"a":1} becomes "{", a newline, four spaces and "a":1, then a newline and "}". A null
	 * jsonStr throws NullPointerException.
	 */
	public String formatJson(String jsonStr) {
		StringBuffer ret = new StringBuffer();
		int length = jsonStr.length();
		int index = 0;
		char c;
		for (int i = 0; i < length; ++i) {
			c = jsonStr.charAt(i);
			switch (c) {
			case '{':
			case '[':
				// 前一个字符是冒号时先换行
				if (i - 1 > 0 && ':' == jsonStr.charAt(i - 1)) {
					ret.append('\n');
					ret.append(indent(index));
				}
				ret.append(c);
				ret.append('\n');
				index++;
				ret.append(indent(index));
				break;
			case '}':
			case ']':
				ret.append('\n');
				index--;
				ret.append(indent(index));
				ret.append(c);
				// A closing bracket followed by a comma gets no newline here, because the comma
				// case adds the newline and the indent.
				if (i + 1 < length && ',' != jsonStr.charAt(i + 1)) {
					ret.append('\n');
				}
				break;
			case ',':
				ret.append(c);
				ret.append('\n');
				ret.append(indent(index));
				break;
			default:
				ret.append(c);
				break;
			}
		}
		return ret.toString();
	}

	public NetLogReport() {
	}

	public NetLogReport(int networkType, String url, String action,
			Long timeDifference, Long current, String result) {
		super();
		this.networkType = networkType;
		this.url = url;
		this.action = action;
		this.timeDifference = timeDifference;
		this.current = current;
		this.result = result;
	}

	public String getAction() {
		return "方法:" + action;
	}

	public String getCurrent() {
		// Formats the supplied current time, or the clock time at the moment of the call if none
		// was set. A new formatter is made on each call
		// because SimpleDateFormat is not safe to share across threads.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(current != null ? new Date(current) : new Date());
	}

	/**
	 * The title puts the raw action directly before the timestamp, with no separator between them.
	 * The labelled action line then repeats the same action.
	 */
	public String getNetLogReport() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(NET_LOG_SPLIT);
		buffer.append(action);
		buffer.append(getCurrent());
		buffer.append(NET_TITLE_SPLIT);
		buffer.append(getNetType() + "\n");
		buffer.append(getUrl() + "\n");
		buffer.append(getAction() + "\n");
		buffer.append(getTimeDifference() + "\n");
		buffer.append(formatJson(getResult()) + "\n");
		return buffer.toString();
	}

	/**
	 * Maps 0 to 3G, 1 to 2G, 2 to WIFI and 3 to 4G; any other value prints the unknown label.
	 */
	public String getNetType() {
		return "网络类型:"
				+ (networkType == 0 ? "3G" : (networkType == 1 ? "2G"
						: (networkType == 2 ? "WIFI" : (networkType == 3 ? "4G"
								: "未知"))));
	}

	public String getResult() {
		return "结果" + result;
	}

	/**
	 * A null timeDifference prints as the text null after the label, through string concatenation.
	 */
	public String getTimeDifference() {
		return "用时:" + timeDifference;
	}

	public String getUrl() {
		return "地址:" + url;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setCurrent(Long current) {
		this.current = current;
	}

	public void setNetType(int type) {
		this.networkType = type;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setTimeDifference(Long timeDifference) {
		this.timeDifference = timeDifference;
	}

	public void setUrl(String url) {
		this.url = url;
	}


	/**
	 * Shows one logged request (title and formatted body) in a dialog built from the given layout.
	 */
	public static void popupMessageDialog(android.app.Activity activity, int layoutId, String message) {
		android.view.View view = android.view.LayoutInflater.from(activity).inflate(layoutId, null);
		new android.app.AlertDialog.Builder(activity).setView(view).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
