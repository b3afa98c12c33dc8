/*
 * Seek bar that draws extra information over itself through a pluggable draw behavior, using a
 * text paint styled from layout attributes, a fixed thumb drawable and the screen size captured at
 * construction. The behavior receives this view, whose getters expose the paint, thumb, unit and
 * screen size. When no behavior is set, onDraw installs a default one on the first draw.
 */
package com.dp.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.dp.android.elong.Utils;
import com.dp.android.elong.seekbaralgorithms.DefaultDrawBehavior;
import com.dp.android.elong.seekbaralgorithms.ISeekbarDrawBehavior;
import com.velralio.hotel.ui.R;

public class MySeekBar extends SeekBar {

	private ISeekbarDrawBehavior drawbehavior = null;
	private TextPaint m_textPaint = null;
	private Drawable myThumb = null;
	private String unit = "";
	private String TAG = "MySeekBar";

	public MySeekBar(Context context) {
		this(context, null);
	}

	public MySeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MySeekBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// These fields are assigned here even though they are declared below: field initializers
		// run right after super returns and before this body, so their zero initial values do not
		// overwrite these.
		screen_width = Utils.getScreenWidth();
		screen_height = Utils.getScreenHeight();
		TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(-65536); // 红色
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(15.0F);
		// Styled attribute entries 1, 2 and 4 override the size, color and alignment set just
		// above.
		TypedArray typedArray = context.obtainStyledAttributes(
				attrs, R.styleable.SaundProgressBar, defStyle, 0);
		if (typedArray != null) {
			textPaint
					.setTextSize(typedArray.getDimension(1, 10.0F)); // 默认字号10
			textPaint.setColor(typedArray.getColor(2, -1)); // 白色
			// Alignment 0, 1 and 2 map to left, center and right; any other value keeps center.
			int textAlign = typedArray.getInt(4, 1);
			if (textAlign == 0) {
				textPaint.setTextAlign(Paint.Align.LEFT);
			} else if (textAlign == 1) {
				textPaint.setTextAlign(Paint.Align.CENTER);
			} else if (textAlign == 2) {
				textPaint.setTextAlign(Paint.Align.RIGHT);
			}
			typedArray.recycle();
		}
		this.setPaint(textPaint);
		myThumb = context.getResources().getDrawable(R.drawable.seekbar_thumb);
		Rect r = new Rect(0, 0, myThumb.getIntrinsicWidth(),
				myThumb.getIntrinsicHeight());
		myThumb.setBounds(r);
		this.setThumb(getMyThumb());
		this.setThumbOffset(5); // 设置偏移量，使文字和圆圈尽量在圆圈中间
	}

	public ISeekbarDrawBehavior getDrawbehavior() {
		return (drawbehavior);
	}

	public Drawable getMyThumb() {
		return (myThumb);
	}

	public String getUnit() {
		return (unit);
	}

	public TextPaint getPaint() {
		return m_textPaint;
	}

	private int screen_width = 0;
	private int screen_height = 0;

	public int getScreen_width() {
		return screen_width;
	}

	public int getScreen_height() {
		return screen_height;
	}

	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The default behavior is created on the first draw that finds none and is kept for later
		// draws.
		if (this.getDrawbehavior() != null) {
			this.getDrawbehavior().drawInfo(canvas, this);
		} else {
			this.setDrawbehavior(new DefaultDrawBehavior());
			this.getDrawbehavior().drawInfo(canvas, this);
		}
	}

	public void setDrawbehavior(ISeekbarDrawBehavior drawbehavior) {
		this.drawbehavior = drawbehavior;
	}

	public void setMyThumb(Drawable thumb) {
		this.myThumb = thumb;
	}

	public void setPaint(TextPaint paint) {
		this.m_textPaint = paint;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
