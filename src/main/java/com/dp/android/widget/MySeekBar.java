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

/**
 * SeekBar that hands extra drawing to an ISeekbarDrawBehavior, with text styled from the
 * SaundProgressBar attributes.
 */
public class MySeekBar extends SeekBar {

	private ISeekbarDrawBehavior drawbehavior = null;
	private TextPaint m_textPaint = null;
	private Drawable myThumb = null;
	private String unit = "";
	private String TAG = "MySeekBar";

	public MySeekBar(Context paramContext) {
		this(paramContext, null);
	}

	public MySeekBar(Context paramContext, AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet, 0);
	}

	public MySeekBar(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		screen_width = Utils.getScreenWidth();
		screen_height = Utils.getScreenHeight();
		// Flag 1 is Paint.ANTI_ALIAS_FLAG.
		TextPaint localTextPaint = new TextPaint(1);
		localTextPaint.setColor(-65536); // 红色
		localTextPaint.setTextAlign(Paint.Align.CENTER);
		localTextPaint.setTextSize(15.0F);
		// Attribute values override the defaults set above. Alignment attribute: 0 left, 1 center,
		// 2 right; any other value keeps center.
		TypedArray localTypedArray = paramContext.obtainStyledAttributes(
				paramAttributeSet, R.styleable.SaundProgressBar, paramInt, 0);
		if (localTypedArray != null) {
			localTextPaint
					.setTextSize(localTypedArray.getDimension(1, 10.0F)); // 默认字号10
			localTextPaint.setColor(localTypedArray.getColor(2, -1)); // 白色
			int i = localTypedArray.getInt(4, 1);
			if (i == 0) {
				localTextPaint.setTextAlign(Paint.Align.LEFT);
			} else if (i == 1) {
				localTextPaint.setTextAlign(Paint.Align.CENTER);
			} else if (i == 2) {
				localTextPaint.setTextAlign(Paint.Align.RIGHT);
			}
			localTypedArray.recycle();
		}
		this.setPaint(localTextPaint);
		myThumb = paramContext.getResources().getDrawable(R.drawable.seekbar_thumb);
		// Bounds are set to the intrinsic size so the thumb draws at its natural size.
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
		// Info is drawn after the bar so it sits on top. Without a behavior set, a
		// DefaultDrawBehavior is installed on the first draw and reused afterwards.
		super.onDraw(canvas);
		if (this.getDrawbehavior() != null) {
			this.getDrawbehavior().drawInfo(canvas, this);
		} else {
			this.setDrawbehavior(new DefaultDrawBehavior());
			this.getDrawbehavior().drawInfo(canvas, this);
		}
	}

	public void setDrawbehavior(ISeekbarDrawBehavior paramDrawbehavior) {
		this.drawbehavior = paramDrawbehavior;
	}

	public void setMyThumb(Drawable paramThumb) {
		this.myThumb = paramThumb;
	}

	public void setPaint(TextPaint paramPaint) {
		this.m_textPaint = paramPaint;
	}

	public void setUnit(String paramUnit) {
		this.unit = paramUnit;
	}

}
