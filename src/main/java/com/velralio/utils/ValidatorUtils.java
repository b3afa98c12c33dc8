/*
 * Static checks on text in Android TextViews, testing trimmed content for emptiness or equality.
 */
package com.velralio.utils;

import android.widget.TextView;

public class ValidatorUtils {
	public static final boolean isEmptyString(TextView view) {
		String content = view.getText().toString().trim();

		// Whitespace-only text and the literal word null, such as " null ", both count as empty.
		if (content == null || "".equals(content) || "null".equals(content))
		{
			return true;

		}

		return false;
	}

	/***
	 * @param view1
	 *            前者
	 * @param view2
	 *            后者
	 * @return 是否相等
	 */
	public static final boolean isEqualString(TextView view1, TextView view2) {
		String content1 = view1.getText().toString().trim();
		String content2 = view2.getText().toString().trim();
		// The comparison is case-sensitive, and it ignores only leading and trailing whitespace.
		return content1.equals(content2);
	}
}
