/*
 * Formats a bank card number as it is typed by putting a space after each group of four
 * characters, e.g. "12345678" becomes "1234 5678". beforeTextChanged records the old length and
 * space count, and onTextChanged copies the new text and sets formatPending when formatting is
 * needed. afterTextChanged notifies the listener, then rebuilds the spaced text, writes it back
 * and moves the cursor past any spaces it added.
 */
package com.velralio.myelong.ui.withdraw;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.Log;

public class WithdrawBankCardTextWatcher implements TextWatcher
{
	private StringBuffer textBuffer = new StringBuffer();
	private char[] chars;// 格式化后的字符
	private int cursorPosition;// 光标的位置(从零开始)
	private int beforeLength;// 未改变前edittext的长度
	private int currentLength;// 改变后的长度
	private int spaceCount;// 未改变前空格的个数
	private boolean formatPending;// 是否要格式化(即是否要空格)
	
	private TextChangedListener listener;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		beforeLength = s.length();
		// Cleared on each edit so that onTextChanged appends only the new text.
		if(textBuffer.length() > 0) {
			textBuffer.delete(0, textBuffer.length());
		}
		spaceCount = 0;
		for(int i = 0; i < s.length(); i++) {
			if(s.charAt(i) == ' ') {
				spaceCount++;
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.e("--变化--", "s的长度" + s.length());
		currentLength = s.length();
		textBuffer.append(s.toString());
		// formatPending is already true here only when the replace in afterTextChanged re-enters
		// the watcher. That nested pass clears the flag and skips formatting.
		if(currentLength == beforeLength || currentLength <= 3
				|| formatPending) {// 改变前和改变后的长度一样或者不大于3就不用格式化了
			formatPending = false;
			return;
		}
		// 以下判断要格式化
		formatPending = true;
	}

	@Override
	public void afterTextChanged(Editable s) {
		Log.e("--变化--afterTextChanged", "afterTextChanged-->s的长度"+s.length());
		if(listener != null) {
			listener.onTextChange(s.toString());
		}
		if(formatPending) {// 要格式化
			// Read before the text is replaced, so this offset refers to the unformatted text.
			cursorPosition = Selection.getSelectionEnd(s);
			// 遍历textBuffer，将空格去掉
			for(int i = 0; i < textBuffer.length(); ) {
				if(textBuffer.charAt(i) == ' ') {
					textBuffer.deleteCharAt(i);
				} else {
					i++;
				}
			}
			// 再根据输入字符的长度+空格的个数添加空格
			int spaceCount2 = 0;
			for(int i = 0; i < textBuffer.length(); i++) {
				// The indices are checked after earlier inserts have shifted the buffer, which
				// puts the spaces after every four characters: "123456789" becomes "1234 56789" at
				// index 4, then "1234 5678 9" at index 9. At most four spaces are added, so
				// everything after the fifth group stays together.
				if((i == 4 || i == 9 || i == 14 || i == 19)) {
					textBuffer.insert(i, ' ');
					spaceCount2++;
				}
			}
			// Example: typing a fifth digit at the end of "1234" gives one new space where there
			// were none, so the cursor moves from 5 to 6, after "1234 5".
			if(spaceCount2 > spaceCount) {// 新增了空格，则光标要向后移spaceCount2 - spaceCount个位置
				cursorPosition += (spaceCount2 - spaceCount);
			}

			chars = new char[textBuffer.length()];
			textBuffer.getChars(0, textBuffer.length(), chars, 0);
			String str = textBuffer.toString();
			// 只是增加了cursorPosition的合法性判断
			if(cursorPosition > str.length()) {
				cursorPosition = str.length();
			} else if(cursorPosition < 0) {
				cursorPosition = 0;
			}

			// Replacing the whole text moves the cursor, so the selection is set again afterwards.
			s.replace(0, s.length(), str);
			Spannable etable = s;
			if(etable != null && etable.length() > 1 ) {//只是对光标位置的合法性进行了一下判断
				if(cursorPosition >= 0 && cursorPosition <= etable.length()) {
					Selection.setSelection(etable, cursorPosition);
				}
			}
			formatPending = false;
		}
	}

	/**
	 * Receives the full text on every afterTextChanged call, before any spaces are reformatted.
	 */
	public interface TextChangedListener
	{
		void onTextChange(String text);
	}
}
