/*
 * A TextView that cuts its own text to at most three lines ending in "...", measuring with
 * StaticLayout at draw time. Text changes and setMaxLines mark a relayout as pending. The next
 * onDraw clears the built-in ellipsize and runs ellipsize, which writes the cut text back through
 * setText. While it does so, settingText keeps onTextChanged from replacing fullText, so the
 * untruncated text stays available for later passes. Listeners hear only when the truncated state
 * flips.
 */
package com.dp.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EllipsizingTextViewGrouponListItem extends TextView {

	private final List<EllipsizeListener> listeners;
	private boolean ellipsized;
	private String fullText;
	private boolean relayoutPending;
	private boolean settingText;
	private float lineSpacingMultiplier;
	private float lineSpacingAdd;
	/**
	 * Stored for getMaxLines and -1 until setMaxLines is called; the cut itself is fixed at three
	 * lines and does not read this value.
	 */
	private int maxLines;

	public EllipsizingTextViewGrouponListItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		maxLines = -1;
		listeners = new ArrayList<EllipsizeListener>();
		lineSpacingMultiplier = 1.0f;
		lineSpacingAdd = 0;
	}

	public EllipsizingTextViewGrouponListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxLines = -1;
		listeners = new ArrayList<EllipsizeListener>();
		lineSpacingMultiplier = 1.0f;
		lineSpacingAdd = 0;
	}

	public EllipsizingTextViewGrouponListItem(Context context) {
		super(context);
		maxLines = -1;
		listeners = new ArrayList<EllipsizeListener>();
		lineSpacingMultiplier = 1.0f;
		lineSpacingAdd = 0;
	}

	@Override
	public int getMaxLines() {
		return maxLines;
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		lineSpacingAdd = add;
		lineSpacingMultiplier = mult;
		super.setLineSpacing(add, mult);
	}

	@Override
	public void setMaxLines(int maxlines) {
		super.setMaxLines(maxlines);
		maxLines = maxlines;
		// Forces a fresh ellipsize pass on the next draw.
		relayoutPending = true;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		// Skipped while ellipsize writes the cut text, so fullText keeps the original text.
		if (!settingText) {
			fullText = text.toString();
			relayoutPending = true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (relayoutPending) {
			// Clears any ellipsize set from XML directly on TextView, which the overridden no-op
			// setEllipsize cannot do.
			super.setEllipsize(null);
			ellipsize();
		}
		super.onDraw(canvas);
	}

	@Override
	public void setEllipsize(TextUtils.TruncateAt where) {
	}

	/**
	 * Cuts the text to at most three lines, ending in "...".
	 */
	private void ellipsize() {
		String workingText = fullText;
		boolean ellipsized = false;
		Layout layout = makeLayout(workingText);

		if (layout.getLineCount() > 3) {
			// getLineEnd(2) is the character offset just past the third line; e.g. a text laid out
			// in five lines whose third line ends at offset 60 is cut to its first 60 characters,
			// then trimmed.
			workingText = fullText.substring(0, layout.getLineEnd(2)).trim();
			// Drops two characters per pass until the text plus "..." fits in three lines or fewer
			// than two characters remain.
			while (workingText.length() > 1 && makeLayout(workingText + "...").getLineCount() > 3) {
				int lastSpace = workingText.length() - 2;
				workingText = workingText.substring(0, lastSpace);
			}

			workingText = workingText + "...";
			ellipsized = true;
		}
		// Comparing first avoids a needless setText; String.equals is true only when getText
		// returns a String with the same characters.
		if (!workingText.equals(getText())) {
			settingText = true;
			try {
				setText(workingText);
			} finally {
				settingText = false;
			}
		}
		relayoutPending = false;
		if (ellipsized != this.ellipsized) {
			this.ellipsized = ellipsized;
			for (EllipsizeListener listener : listeners)
				listener.onEllipsizeChanged(ellipsized);

		}
	}

	private Layout makeLayout(String text) {
		// Measures with the view's own paint and line spacing, with horizontal padding excluded,
		// so line counts follow the space the text is drawn in.
		return new StaticLayout(text, getPaint(), getWidth()
				- getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
				lineSpacingMultiplier, lineSpacingAdd, false);
	}

	public static interface EllipsizeListener {
		void onEllipsizeChanged(boolean ellipsized);
	}
}
