/*
 * Order-entry tile on a FrameLayout with an icon, a content text, a count and a "new" icon, plus
 * an overlay shown while disabled. Only the two-argument constructor reads the styled attributes;
 * the other two just inflate the views with the count hidden.
 */
package com.velralio.myelong.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.myelong.R;

public class UserPersonalCenterOrderItem extends FrameLayout
{

	private Context context;

	private TextView contentTv;
	private TextView numTv;
	private ImageView iconIv;
	private ImageView newIconIv;

	public UserPersonalCenterOrderItem(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public UserPersonalCenterOrderItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		// Inflates the views, then applies content, icon and count visibility from the XML
		// attributes.
		applyAttributes(attrs);
	}

	public UserPersonalCenterOrderItem(Context context)
	{
		super(context);
		this.context = context;
		initViews();
	}

	private void applyAttributes(AttributeSet attrs)
	{
		initViews();
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.uc_CenterOrderItemView);
		setmOrderContent(typedArray
				.getString(R.styleable.uc_CenterOrderItemView_uc_themeOrderContentText));
		setmOrderIcon(typedArray
				.getDrawable(R.styleable.uc_CenterOrderItemView_uc_orderIconDrawable));
		// The count stays hidden unless the attribute turns it on.
		setmOrderNumVisibility(typedArray.getBoolean(
				R.styleable.uc_CenterOrderItemView_uc_hasOrderNum, false));
		typedArray.recycle();
	}

	public boolean getNewIconVisible() {
		// Reports false when the new-icon view is not in the layout.
		if (newIconIv != null) {
			return newIconIv.getVisibility() == View.VISIBLE;
		} else {
			return false;
		}
	}

	public String getmOrderContent()
	{
		return contentTv.getText().toString().trim();
	}

	public String getmOrderNum()
	{
		return numTv.getText().toString().trim();
	}

	private void initViews()
	{
		View.inflate(context, R.layout.uc_myelong_user_center_order_item, this);
		iconIv = (ImageView) findViewById(R.id.tv_user_order_icon);
		contentTv = (TextView) findViewById(R.id.tv_user_order_content);
		numTv = (TextView) findViewById(R.id.tv_user_order_num);
		newIconIv = (ImageView) findViewById(R.id.iv_new_icon);

		// The count is hidden until a caller shows it.
		setmOrderNumVisibility(false);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// The overlay view is visible only while the tile is disabled.
		findViewById(R.id.enabled_bg).setVisibility(
				enabled ? View.GONE : View.VISIBLE);
	}

	public void setmOrderContent(String content)
	{
		contentTv.setText(content);
	}

	public void setmOrderIcon(int iconDrawableId)
	{
		iconIv.setImageResource(iconDrawableId);
	}

	public void setNewIconVisibleState(boolean visible) {
		if (newIconIv != null) {
			newIconIv.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void setmOrderNum(String orderNum)
	{
		numTv.setText(orderNum);
	}

	public void setmOrderNumVisibility(boolean visible)
	{
		if(visible)
			numTv.setVisibility(View.VISIBLE);
		else 
			numTv.setVisibility(View.GONE);
	}

	public void setmOrderIcon(Drawable iconDrawable)
	{
		// A null drawable, e.g. from an absent icon attribute, leaves the layout's icon in place.
		if(iconDrawable != null)
			iconIv.setImageDrawable(iconDrawable);
	}

}
