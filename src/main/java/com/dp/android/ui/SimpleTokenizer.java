package com.dp.android.ui;

import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

public class SimpleTokenizer implements MultiAutoCompleteTextView.Tokenizer
{
	@Override
	public int findTokenEnd(CharSequence text, int cursor)
	{
		// The token always runs to the end of the text, whatever the cursor; null or empty text
		// gives 0.
		return !TextUtils.isEmpty(text) ? text.length() : 0;
	}

	@Override
	public int findTokenStart(CharSequence text, int cursor)
	{
		int i = cursor == 0 ? 0 : cursor - 1;

		if (cursor != 0)
		{
			// Searches the whole text, not only up to the cursor, and returns the index just after
			// the separator: "a,b" with "," gives 2.
			i = text.toString().lastIndexOf(m_separator);

			if (i == -1)
			{
				i = 0;
			}
			else
			{
				i += m_separator.length();
			}
		}

		return i;
	}

	@Override
	public CharSequence terminateToken(CharSequence text)
	{
		return text;
	}

	private String m_separator;

	public SimpleTokenizer(String separator)
	{
		m_separator = separator;
	}
}
