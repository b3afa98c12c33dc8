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

/**
 * TextView that cuts its text to fit its own height and ends it with "...". The work is deferred
 * to onDraw(), when the size is known.
 */
public class EllipsizingTextView extends TextView {

	private final List<EllipsizeListener> listeners;
	private boolean ellipsized;
	private String fullText;
	private boolean relayoutPending;
	/**
	 * True while ellipsize() writes the shortened text, so onTextChanged() keeps fullText as the
	 * untruncated original.
	 */
	private boolean settingText;
	private float lineSpacingMultiplier;
	private float lineSpacingAdd;

	/**
	 * The text to append to truncated lines.
	 */
	private static final String ELLIPSIS = "...";

	public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		listeners = new ArrayList<EllipsizingTextView.EllipsizeListener>();
		lineSpacingMultiplier = 1.0f;
		lineSpacingAdd = 0;
	}

	public EllipsizingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listeners = new ArrayList<EllipsizingTextView.EllipsizeListener>();
		lineSpacingMultiplier = 1.0f;
		lineSpacingAdd = 0;
	}

	public EllipsizingTextView(Context context) {
		super(context);
		listeners = new ArrayList<EllipsizingTextView.EllipsizeListener>();
		lineSpacingMultiplier = 1.0f;
		lineSpacingAdd = 0;
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		// Stored so makeLayout() measures with the same spacing the view draws with.
		lineSpacingAdd = add;
		lineSpacingMultiplier = mult;
		super.setLineSpacing(add, mult);
	}

	@Override
	public void setMaxLines(int maxLines) {
		super.setMaxLines(maxLines);
		// A new line limit means the text must be cut again at the next draw.
		relayoutPending = true;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		if (!settingText) {
			fullText = text.toString();
			relayoutPending = true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (relayoutPending) {
			super.setEllipsize(null); // Just in case the Ellipsize is set in the Layout XML
			ellipsize();
		}
		super.onDraw(canvas);
	}

	@Override
	public void setEllipsize(TextUtils.TruncateAt where) {
		// Ignore this - we only support END
	}

	/**
	 * Ellipsizes the text to fit the bounds of this view.
	 */
	private void ellipsize() {

		String workingText = fullText;
		boolean ellipsized = false;

		// Lay out the text at the current width
		Layout layout = makeLayout(workingText);
		// The first line's height is used for every line.
		int lineHeight = layout.getLineBottom(0) - layout.getLineTop(0);
		int linesAvailable;
		if (lineHeight > 0) {
			// One line fewer than fits is kept. For example, a height of 100 and a line height of
			// 30 gives 100 / 30 - 1 = 2 lines.
			linesAvailable = getHeight() / lineHeight - 1;
		} else {
			linesAvailable = 0;
		}

		// If there is more text than we can fit,
		if (layout.getLineCount() > linesAvailable) {

			// Ellipsize the text so that only as much as will fit with the ellipsis will display
			workingText = fullText.substring(0, layout.getLineEnd(linesAvailable - 1)).trim();

			// Remove characters until there is room for the ellipsis
			if (workingText.length() > 1) {
				// Each pass drops two characters and measures again until the text plus the
				// ellipsis fits in the available lines or fewer than two characters remain.
				while (workingText.length() > 1 && makeLayout(workingText + ELLIPSIS).getLineCount() > linesAvailable) {
					workingText = workingText.substring(0, workingText.length() - 2);
				}
			}

			workingText += ELLIPSIS;
			ellipsized = true;
		}

		// If the final result is not the same as the current text, update
		if (!workingText.equals(getText())) {

			// setText() calls back into onTextChanged(); the flag stops that call from overwriting
			// fullText or scheduling another relayout.
			settingText = true;
			try {
				setText(workingText);
			} finally {
				settingText = false;
			}

		}

		// Stop listening for layout events
		relayoutPending = false;

		// If the ellipsized state has changed
		if (ellipsized != this.ellipsized) {

			// Update the state
			this.ellipsized = ellipsized;

			//Notify any subscribers
			for (EllipsizeListener listener : listeners) {
				// Listeners are notified only when the truncated state flips, not on every
				// relayout.
				listener.onEllipsizeChanged(ellipsized);
			}

		}

	}

	/**
	 * Creates a fixed-width StaticLayout for use in measuring text
	 */
	private Layout makeLayout(String text) {
		// The width excludes horizontal padding so that measurement matches the area where text is
		// drawn.
		return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
				lineSpacingMultiplier, lineSpacingAdd, false);
	}

	/**
	 * Simple listener to dispatch text ellipsizing state changes
	 */
	public static interface EllipsizeListener {
		/**
		 * Dispatches when the text reaches a change in truncated state
		 */
		void onEllipsizeChanged(boolean ellipsized);
	}

}
