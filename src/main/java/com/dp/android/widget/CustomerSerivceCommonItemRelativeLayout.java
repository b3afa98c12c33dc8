/*
 * A list-item row that inflates an icon, a text line and a divider into itself and exposes setters
 * for them. Only the two-argument constructor, used when inflating from XML, reads the
 * CustomerSerivceCommonItem attributes. The other two constructors just inflate the views with the
 * default icon. Every constructor path runs initViews before any setter, since the setters
 * dereference the views it looks up.
 */
package com.dp.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dp.android.elong.R;

/**
 * 客服通用列表项
 */
public class CustomerSerivceCommonItemRelativeLayout extends RelativeLayout {
	private Context context;

	private ImageView iconView;

	private TextView infoView;

	private View dividingLine;

	public CustomerSerivceCommonItemRelativeLayout(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public CustomerSerivceCommonItemRelativeLayout(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initAttributes(attrs);
	}

	public CustomerSerivceCommonItemRelativeLayout(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public void setDividingLineVisible(boolean isVisible) {
		dividingLine.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	private void initAttributes(AttributeSet attrs) {
		initViews();
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CustomerSerivceCommonItem);
		// Attribute defaults: missing text leaves the text null, and a missing drawable keeps the
		// default icon because setThemeIcon(Drawable) ignores null. The divider is shown unless
		// hasDividingLine is false.
		setThemeInfoText(a
				.getString(R.styleable.CustomerSerivceCommonItem_contentText));
		setThemeIcon(a
				.getDrawable(R.styleable.CustomerSerivceCommonItem_iconDrawable));
		setDividingLineVisible(a.getBoolean(
				R.styleable.CustomerSerivceCommonItem_hasDividingLine, true));
		// recycle hands the TypedArray back for reuse, so it must not be read after this.
		a.recycle();
	}

	private void initViews() {
		inflate(context, R.layout.customer_service_common_layout_item, this);
		iconView = (ImageView) findViewById(R.id.iv_global_hotel_icon);
		ImageView mRightinskyView = (ImageView) findViewById(R.id.iv_right_light);
		infoView = (TextView) findViewById(R.id.tv_theme_content);
		dividingLine = findViewById(R.id.v_line);
		setThemeIcon(R.drawable.customer_service_global_hotel);
	}

	public void setThemeInfoText(String infoString) {
		infoView.setText(infoString);
	}

	public String getThemeInfoText() {
		// Returns the displayed text trimmed, so leading or trailing spaces passed to
		// setThemeInfoText are not returned.
		return infoView.getText().toString().trim();
	}

	public void setThemeIcon(int resIdString) {
		iconView.setImageResource(resIdString);
	}

	public void setThemeIcon(Drawable drawable) {
		if (drawable != null) {
			iconView.setImageDrawable(drawable);
		}
	}

}
