/*
 * Lays out filter options as tappable text chips that wrap into rows inside a RelativeLayout,
 * placing each chip by absolute left and top margins. The constructor reads the styling attributes
 * and works out the usable row width from the layout width minus the horizontal margins.
 * setTextViews then builds one TextView per FilterItemResult, styles it by its isSelected and
 * isGrey flags, measures it, places it, and can stretch each row to fill that width. Clicks go to
 * the registered listener together with the currently tracked checked view and item, which
 * setCheckedViewAnditem lets the caller replace between clicks.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.FilterItemResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可多选的TextView Group
 */
public class MultipleTextViewSingleAndMultipleGroup extends RelativeLayout {

	private OnMultipleTVItemClickListener onItemClickListener;

	/**
	 * Set by setTextViews to the last item flagged isSelected. The click handler reads it when the
	 * click happens rather than capturing it, so later updates reach the listener.
	 */
	TextView checkedView;

	FilterItemResult checkedItem;

	/**
	 * 下面是可配置的属性值
	 */
	private int textColor;

	private float textSize;

	private int wordMargin;

	private int lineMargin;

	private int backgroundRes;

	private int paddingLeft;

	private int paddingTop;

	private int paddingRight;

	private int paddingBottom;

	private boolean overspread; // 是否填满

	/**
	 * Defaults to 1000 in the constructor, so unless it is configured, rows normally wrap on width
	 * alone.
	 */
	private int columnNum; // 每行列数

	/**
	 * 可用总宽度
	 */
	private int availableWidth;

	private Context context;

	private int selectedBackground;
	private int normalBackground;
	private int selectedTextColor;
	private int normalTextColor;
	private int disabledTextColor;

	public MultipleTextViewSingleAndMultipleGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.ih_MultipleTextViewGroup);
		textColor = ta.getColor(
				R.styleable.ih_MultipleTextViewGroup_ih_textColorMultiple,
				0xFF00FF00);
		textSize = ta.getDimension(
				R.styleable.ih_MultipleTextViewGroup_ih_textSizeMultiple, 24);

		textSize = spToPx(context, textSize);

		wordMargin = ta
				.getDimensionPixelSize(
						R.styleable.ih_MultipleTextViewGroup_ih_textWordMargin,
						0);
		lineMargin = ta
				.getDimensionPixelSize(
						R.styleable.ih_MultipleTextViewGroup_ih_textLineMargin,
						0);
		backgroundRes = ta
				.getResourceId(
						R.styleable.ih_MultipleTextViewGroup_ih_textBackground,
						-1);
		paddingLeft = ta.getDimensionPixelSize(
				R.styleable.ih_MultipleTextViewGroup_ih_textPaddingLeft, 0);
		paddingRight = ta.getDimensionPixelSize(
				R.styleable.ih_MultipleTextViewGroup_ih_textPaddingRight, 0);
		paddingTop = ta
				.getDimensionPixelSize(
						R.styleable.ih_MultipleTextViewGroup_ih_textPaddingTop,
						0);
		paddingBottom = ta
				.getDimensionPixelSize(
						R.styleable.ih_MultipleTextViewGroup_ih_textPaddingBottom,
						0);
		overspread = ta.getBoolean(
				R.styleable.ih_MultipleTextViewGroup_ih_overspread, false);

		columnNum = ta
				.getInteger(R.styleable.ih_MultipleTextViewGroup_ih_columnNum,
						1000);
		ta.recycle();

		TypedArray taId = context.obtainStyledAttributes(attrs, new int[] {
				android.R.attr.id, android.R.attr.background,
				android.R.attr.layout_width, android.R.attr.layout_height,
				android.R.attr.layout_marginLeft,
				android.R.attr.layout_marginRight, });

		// layout_width is read as a dimension; if it cannot be read that way, the full screen
		// width is used instead. When the attribute is absent, the default -1 is kept.
		try {
			availableWidth = taId.getDimensionPixelSize(2, -1);
		} catch (Exception e) {

			availableWidth = getResources().getDisplayMetrics().widthPixels;

		}
		// Subtracts layout_marginLeft and layout_marginRight, which are indices 4 and 5 of the
		// requested array. For example, a width of 1080 px with 30 px margins on each side leaves
		// 1020 px.
		availableWidth = availableWidth - taId.getDimensionPixelSize(4, 0)
				- taId.getDimensionPixelSize(5, 0);
		taId.recycle();

		selectedBackground = R.drawable.ih_shape_multiple_textview_selected;
		normalBackground = R.drawable.ih_shape_multiple_textview_normal;
		selectedTextColor = context.getResources().getColor(
				R.color.ih_main_color);
		normalTextColor = context.getResources().getColor(
				R.color.ih_hotel_commen_color_gray);
		disabledTextColor = context.getResources().getColor(
				R.color.ih_disable_text_color);
	}

	/**
	 * Divides by scaledDensity and rounds half up. With 24 and a scaledDensity of 2 it returns 12.
	 */
	public static int spToPx(Context context, float sp) {
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp / scale + 0.5f);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	public interface OnMultipleTVItemClickListener {
		void onItemClick(View view, int position, boolean isChecked,
				List<FilterItemResult> allData, TextView checkedView,
				FilterItemResult checkedItem);
	}

	public OnMultipleTVItemClickListener getOnMultipleTVItemClickListener() {
		return onItemClickListener;
	}

	/**
	 * Only swaps the drawable ids, so it affects chips built by later setTextViews calls, not
	 * chips already added.
	 */
	public void setBackGroundSelectedNew() {
		selectedBackground = R.drawable.ih_bg_ffffff_stroke_4499ff_32px;
		normalBackground = R.drawable.ih_bg_f4f4f4_32px;
	}

	public void setCheckedViewAnditem(TextView checkedView,
			FilterItemResult checkedItem) {
		this.checkedView = checkedView;
		this.checkedItem = checkedItem;

	}

	public void setOnMultipleTVItemClickListener(
			final OnMultipleTVItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * Does nothing for a null or empty list. Children from earlier calls are not removed, so each
	 * call adds a further set of chips.
	 */
	public void setTextViews(final List<FilterItemResult> items,
			final boolean multiple) {
		if (items == null || items.size() == 0) {
			return;
		}
		Map<Integer, List<TextView>> rowViews = new HashMap<Integer, List<TextView>>();

		List<TextView> curLineChild = new ArrayList<TextView>();
		rowViews.put(0, curLineChild);
		int x = 0;
		int row = 0;
		int y = 0;

		for (int k = 0; k < items.size(); k++) {
			FilterItemResult item = items.get(k);
			TextView tv = new TextView(context);
			tv.setText(item.getFilterName());
			tv.setTextSize(textSize);
			if (backgroundRes != -1) {
				tv.setBackgroundResource(backgroundRes);
			}
			tv.setTextColor(textColor);

			// Selected items take the selected drawable and colour. All others take the normal
			// drawable, with grey items in the disabled colour. Either branch overrides the
			// backgroundRes and textColor set just above.
			if (item.isSelected) {
				item.isSelected = true;
				tv.setBackgroundResource(selectedBackground);
				tv.setTextColor(selectedTextColor);
				checkedItem = item;
				checkedView = tv;
				checkedView.setTag(k);
			} else {
				item.isSelected = false;
				tv.setBackgroundResource(normalBackground);
				if (item.isGrey()) {
					tv.setTextColor(disabledTextColor);
				} else {
					tv.setTextColor(normalTextColor);
				}
			}

			tv.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			tv.setTag(k);
			tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if (onItemClickListener != null) {
						// The tag holds the item's index in items, set below. The multiple flag
						// passed to setTextViews is handed over as isChecked.
						int i = (Integer) v.getTag();

						onItemClickListener.onItemClick(v, i, multiple, items,
								checkedView, checkedItem);
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});

			// An unconstrained measure gives the chip's natural width and height before placement,
			// which the row-wrapping test needs.
			int size2 = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
			tv.measure(size2, size2);
			int h = tv.getMeasuredHeight();
			int w = getItemWidth(tv);

			LayoutParams lpc = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// Start a new row when this item would pass the usable width or the current row
			// already holds columnNum items, unless the current row is still empty.
			if (!rowViews.get(row).isEmpty() && (x + w > availableWidth || (rowViews.get(row).size()) >= columnNum)) {
				// 换行
				y = y + h + lineMargin;
				row += 1;
				List<TextView> child = new ArrayList<TextView>();
				rowViews.put(row, child);
				x = 0;
			}

			// leftMargin and topMargin act as absolute coordinates in this RelativeLayout.
			// Example: usable width 600, word margin 20 and chips 200 wide place chips at x 0 and
			// 220. The third chip would end at 640, which exceeds 600, so it starts the next row
			// at x 0.
			lpc.leftMargin = x;
			lpc.topMargin = y;
			x = x + w + wordMargin;

			tv.setLayoutParams(lpc);
			rowViews.get(row).add(tv);
		}

		// Overspread shares out each row's leftover width. marginLeft is the leftover divided by
		// twice the chip count; it is added as padding on both sides of every chip, and each chip
		// is shifted right by how much the chips before it grew.
		for (int i = 0; i <= row; i++) {
			int marginLeft = 0;
			if (overspread) {
				int n = rowViews.get(i).size();
				TextView tv = rowViews.get(i).get(n - 1);

				int leftMargin = ((LayoutParams) tv.getLayoutParams()).leftMargin;

				int w = getItemWidth(tv);
				int currentWidth = leftMargin + w;
				marginLeft = (availableWidth - currentWidth) / (2 * n);
			}
			int temp = 0;
			// Trace: with width 600 and two 200-wide chips at 0 and 220, 180 px is left, so
			// marginLeft is 45. Chip 0 becomes 290 wide at 0; chip 1 moves to 310 and is 290 wide,
			// ending at 600. Without overspread, marginLeft stays 0 and padding is unchanged.
			for (int j = 0; j < rowViews.get(i).size(); j++) {
				TextView tv = rowViews.get(i).get(j);
				if (overspread) {
					((LayoutParams) tv.getLayoutParams()).leftMargin += temp;
					temp = (2 * (j + 1)) * marginLeft;
				}
				tv.setPadding(tv.getPaddingLeft() + marginLeft,
						tv.getPaddingTop(),
						tv.getPaddingRight() + marginLeft,
						tv.getPaddingBottom());
				addView(tv);
			}
		}


	}

	/**
	 * Returns the measured width, so the view must already have been measured, or the result is 0.
	 */
	public int getItemWidth(View v) {
		int w = 0;
		w = v.getMeasuredWidth();
		return w;
	}
}
