/*
 * Static holder for a layered trace tag. getTraceTag joins the base tag, the highest non-empty
 * level tag and the suffix tag with "|" and URL-decodes the result. The level tags are private and
 * only read here; ETagLevel pairs names with the numbers 0 to 4 and 10.
 */
package com.qualerel.track;

import android.text.TextUtils;

import java.net.URLDecoder;

public class TraceTag {

	public static String baseTag = "";

	private static String level0Tag = "";

	private static String level1Tag = "";

	private static String level2Tag = "";

	private static String level3Tag = "";

	private static String level4Tag = "";

	private static String level10Tag = "";

	public static String suffixTag = "";

	private static String getTopLevelTag() {
		// Precedence runs from level 10 down through 4, 3, 2, 1 to 0; it returns null when all are
		// empty.
		if (!TextUtils.isEmpty(level10Tag))
			return level10Tag;
		else if (!TextUtils.isEmpty(level4Tag))
			return level4Tag;
		else if (!TextUtils.isEmpty(level3Tag))
			return level3Tag;
		else if (!TextUtils.isEmpty(level2Tag))
			return level2Tag;
		else if (!TextUtils.isEmpty(level1Tag))
			return level1Tag;
		else if (!TextUtils.isEmpty(level0Tag))
			return level0Tag;
		else
			return null;
	}

	/**
	 * Examples: base "A", top level "X", suffix "S" give "A|X|S"; only base "A" gives "A||"; only
	 * suffix "S" gives "||S"; all empty gives an empty string.
	 */
	public static String getTraceTag() {
		String lastValue = getTopLevelTag();
		String tag = "";
		if (TextUtils.isEmpty(lastValue)) {
			if (!TextUtils.isEmpty(baseTag)) {
				tag = baseTag + "|";
			}
		} else {
			tag = baseTag + "|" + lastValue;
		}

		if (!TextUtils.isEmpty(suffixTag)) {
			if (TextUtils.isEmpty(tag)) {
				tag = "||" + suffixTag;
			} else {
				tag = tag + "|" + suffixTag;
			}
		} else {
			if (!TextUtils.isEmpty(tag)) {
				tag = tag + "|";
			}
		}

		if (!TextUtils.isEmpty(tag)) {
			// URLDecoder turns %XX sequences into characters and '+' into a space; a malformed %
			// sequence throws IllegalArgumentException.
			tag = URLDecoder.decode(tag);
		}

		return tag;

	}

	public enum ETagLevel {

		_level0(0), _level1(1), _level2(2), _level3(3), _level4(4), _level10(10);

		private int level;

		ETagLevel(int level) {
			setLevel(level);
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}
	}
}
