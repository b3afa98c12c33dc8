/*
 * Static helpers for Android list views and text fields. The SparseBooleanArray helpers treat keys
 * 0 to count-1 as list positions, converting to and from boolean arrays and ListView check states,
 * and a missing key counts as false. Each treatEditText method replaces all of a field's input
 * filters with one filter. That filter keeps or rejects a whole inserted chunk depending on
 * whether getChineseCount finds a character in the regEx range.
 */
package com.dp.android.ui;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UIUtils
{
	public static final boolean anyItemChecked(SparseBooleanArray sba, int count)
	{
		boolean flag = false;
		for (int i = 0; i < count; ++i)
		{
			if (sba.get(i))
			{
				flag = true;
				break;
			}
		}

		return flag;
	}

	private static boolean getChineseCount(String sign)
	{
		// Compiles regEx on every call and reports whether at least one character matches, not how
		// many: "ab中" gives true.
		Matcher matcher = Pattern.compile(regEx).matcher(sign);
		return matcher.find();
	}

	/**
	 * Writes false for keys 0 to count-1 instead of clearing, so keys at or above count keep their
	 * values.
	 */
	public static final void resetSparseBooleanArray(SparseBooleanArray sba, int count)
	{
		for (int i = 0; i < count; ++i)
		{
			sba.put(i, false);
		}
	}

	public static final void setBooleanArrConvertToSparseBooleanArray(boolean[] arr,
			SparseBooleanArray sba)
	{
		if (arr == null || sba == null) return;

		int count = arr.length;

		for (int i = 0; i < count; ++i)
		{
			sba.append(i, arr[i]);
		}
	}

	public static final void setListItemsChecked(ListView listView, SparseBooleanArray sba)
	{
		if (listView == null || listView.getAdapter() == null || sba == null) return;

		int count = listView.getAdapter().getCount();

		for (int i = 0; i < count; ++i)
		{
			// Positions with no key in sba are set unchecked.
			listView.setItemChecked(i, sba.get(i));
		}
	}

	public static final void setListViewHeightBasedOnChildren(ListView listView)
	{
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
		{
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++)
		{
			View listItem = listAdapter.getView(i, null, listView);
			// A spec of 10 carries the UNSPECIFIED mode bits, so each row is measured at its
			// natural height rather than at 10 pixels.
			listItem.measure(10, 10);
			totalHeight += listItem.getMeasuredHeight() + 40;
		}
		// The list's layout params must be MarginLayoutParams for the margin cast below; the
		// margins are fixed at 10 on every side.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: three rows measuring 50 with divider height 2 give 3 × (50 + 40) + 2 × 2 = 274.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));

		((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
		listView.setLayoutParams(params);
	}

	public static final void setSparseBooleanArrayConvertToBooleanArr(SparseBooleanArray sba,
			boolean[] arr)
	{
		if (sba == null) return;

		// Copies each stored key into arr, so arr must be longer than the largest key.
		int count = sba.size();

		for (int i = 0; i < count; ++i)
		{
			arr[sba.keyAt(i)] = sba.valueAt(i);
		}
	}

	public static void moveCursorToEnd(EditText editText)
	{
		editText.setSelection(editText.getText().length());
	}

	public static void treatEditTextInputChinese(EditText editText)
	{
		InputFilter filter = new InputFilter()
		{
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
					int dstart, int dend)
			{
				String temp = source.toString();
				// Rejects the whole inserted chunk if any character is in range, so pasting "ab中"
				// inserts nothing.
				if (getChineseCount(temp))
				{
					return "";
				}
				return source;
			}
		};
		// setFilters replaces any filters already on the field, such as a length limit.
		editText.setFilters(new InputFilter[] { filter });
	}

	public static void treatEditTextInputSpeCode(EditText editText)
	{
		InputFilter filter = new InputFilter()
		{
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
					int dstart, int dend)
			{
				String temp = source.toString();
				// Filters exactly as treatEditTextInputChinese does.
				if (getChineseCount(temp))
				{
					return "";
				}
				return source;
			}
		};
		editText.setFilters(new InputFilter[] { filter });
	}

	public static void treatEditTextOnlyInputChinese(EditText editText)
	{
		InputFilter filter = new InputFilter()
		{
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
					int dstart, int dend)
			{
				String temp = source.toString();
				// A chunk passes if it contains at least one character in range, so "中a" is
				// accepted. Deletions still work because the empty source is replaced by "", which
				// has the same effect.
				if (!getChineseCount(temp))
				{
					return "";
				}
				return source;
			}
		};
		editText.setFilters(new InputFilter[] { filter });
	}

	/**
	 * Matches one character in the CJK unified ideograph range U+4E00 to U+9FA5.
	 */
	static String regEx = "[\\u4e00-\\u9fa5]";
}
