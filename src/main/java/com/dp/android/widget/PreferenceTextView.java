/*
 * TextView that keeps a value string beside its displayed text, translated in both directions by
 * an optional converter, and reports each text change to a listener with the old and new display
 * text.
 */
package com.dp.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PreferenceTextView extends TextView {

	public interface TextConverter {
		/**
		 * Constant for value to display conversion
		 */
		int TYPE_VALUE2DISPLAY = 0;
		/**
		 * Constant for display to value conversion
		 */
		int TYPE_DISPLAY2VALUE = 1;

		CharSequence convertText(CharSequence displayText, int type);
	}

	public interface OnPreferenceChangedListener {
		void onPreferenceChanged(PreferenceTextView view, CharSequence oldDisplayText, CharSequence newDisplayText);
	}

	private OnPreferenceChangedListener m_listener;
	private TextConverter m_textConverter;

	private String m_valueText;

	public PreferenceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Falls back to the displayed text when no value is stored, including when the converter
	 * mapped the display text to null.
	 */
	public String getValueText() {

		return (m_valueText == null) ? getText().toString() : m_valueText;
	}

	public void setOnPreferenceChangedListener(OnPreferenceChangedListener listener) {
		m_listener = listener;
	}

	/**
	 * TextView's setText(CharSequence) also lands here, so the value is recomputed from the
	 * display text on each change; oldText is read first so the listener receives the previous
	 * text.
	 */
	public void setText(CharSequence text, TextView.BufferType type) {
		CharSequence oldText = getText();
		if (m_textConverter != null) {
			CharSequence value = m_textConverter.convertText(text, TextConverter.TYPE_DISPLAY2VALUE);
			m_valueText = (value == null) ? null : value.toString();
		} else {
			m_valueText = (text == null) ? null : text.toString();
		}

		super.setText(text, type);
		if (m_listener != null) {
			m_listener.onPreferenceChanged(PreferenceTextView.this, oldText, text);
		}
	}

	public void setTextConverter(TextConverter converter) {
		m_textConverter = converter;
	}

	/**
	 * Sets the value text.<br>
	 * The value text is internal and corresponding to the displayed objects.<br>
	 * 
	 * @param text
	 *            the value text
	 */
	public void setValueText(String text) {
		// setText below replaces this value by converting the display text back; with a converter
		// mapping 1 to One and One back to 1 it stays 1, but a converter that does not round-trip
		// changes it.
		m_valueText = text;
		if (m_textConverter != null) {
			setText(m_textConverter.convertText(m_valueText, TextConverter.TYPE_VALUE2DISPLAY));
		}
		if (m_textConverter == null) {
			setText(m_valueText);
		}
	}
}
