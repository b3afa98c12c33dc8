/*
 * Compound row that inflates its layout into itself and shows an icon, an info text, a description
 * with an optional icon, a separator line and a red mark. Every constructor ends in the
 * three-argument one, which reads styled attributes to fill the views. Later setters change each
 * part on its own, and the icon can also be loaded from a URL.
 */
package com.velralio.myelong.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.myelong.R;
import com.velralio.myelong.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserPersonalCenterItem extends RelativeLayout
{

	private Context context;
	private DisplayImageOptions options;
	private View themeLine;

	private TextView themeInfoTv;
	private TextView themeDescTv;
	private ImageView themeDescIconIv;
	private ImageView themeIconIv;
	private View redMark;

	public UserPersonalCenterItem(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		// Disk caching only, with no placeholder image set for loading or failure.
		options = new DisplayImageOptions.Builder()
				.cacheOnDisk(true).showImageOnLoading((Drawable) null)
				.showImageOnFail(null)
				.build();
		applyAttributes(attrs);
	}

	public UserPersonalCenterItem(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public UserPersonalCenterItem(Context context)
	{
		this(context, null);
	}

	private void applyAttributes(AttributeSet attrs)
	{
		// Views must be inflated and looked up before any setter below runs.
		initViews();
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.uc_CenterItemView);
		setmThemeInfoText(typedArray
				.getString(R.styleable.uc_CenterItemView_uc_themeInfoText));
		setmThemeDesc(typedArray
				.getString(R.styleable.uc_CenterItemView_uc_themeDescText));
		// The description icon and the separator both default to hidden when their attribute is
		// absent.
		setmThemeDescIconVisibility(typedArray.getBoolean(
				R.styleable.uc_CenterItemView_uc_hasThemeDescIcon, false));
		setmThemeLineVisibility(typedArray.getBoolean(
				R.styleable.uc_CenterItemView_uc_hasThemeLine, false));
		Drawable themeDrawable = typedArray
				.getDrawable(R.styleable.uc_CenterItemView_uc_themeIconDrawable);
		// Without an icon attribute, the default message icon set in initViews stays.
		if (themeDrawable != null)
		{
			setmThemeIcon(typedArray
					.getDrawable(R.styleable.uc_CenterItemView_uc_themeIconDrawable));
		}
		// Returns the array to the system, so it must not be read after this.
		typedArray.recycle();
	}

	private void initViews()
	{
		View.inflate(context, R.layout.uc_myelong_user_personal_center_item,
				this);
		themeIconIv = (ImageView) findViewById(R.id.user_center_item_mThemeIcon);
		themeDescIconIv = (ImageView) findViewById(R.id.user_center_item_mThemeDescDrawable);
		themeInfoTv = (TextView) findViewById(R.id.user_center_item_mThemeInfo);
		themeDescTv = (TextView) findViewById(R.id.user_center_item_mThemeDesc);
		themeLine = findViewById(R.id.user_center_item_mThemeLine);
		redMark = findViewById(R.id.user_center_item_red_mark);
		// Red mark and line start hidden; the line attribute may turn the line on again.
		redMark.setVisibility(View.GONE);
		themeLine.setVisibility(View.GONE);
		setmThemeIcon(R.drawable.uc_myelong_user_my_message);
	}

	public String getmThemeDescText()
	{
		// Trimmed, so surrounding whitespace is dropped from the returned text.
		return themeDescTv.getText().toString().trim();
	}

	public String getmThemeInfoText()
	{
		return themeInfoTv.getText().toString().trim();
	}

	public void setRedMarkVisibility(boolean visible)
	{
		redMark.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setmThemeDesc(String desc)
	{
		themeDescTv.setText(desc);
	}

	public void setmThemeDescIcon(Drawable descIcon)
	{
		themeDescIconIv.setImageDrawable(descIcon);
	}

	public void setmThemeDescIcon(int drawableId)
	{
		themeDescIconIv.setImageResource(drawableId);
	}

	public void setmThemeDescIconVisibility(boolean visible)
	{
		themeDescIconIv.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setmThemeDescVisibility(boolean visible)
	{
		themeDescTv.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setmThemeIcon(Drawable themeIcon)
	{
		themeIconIv.setImageDrawable(themeIcon);
	}

	public void setmThemeIcon(int drawableId)
	{
		themeIconIv.setImageResource(drawableId);
	}

	public void setmThemeIconFromUrl(String url) {
		// Blank URLs are ignored and the current icon stays.
		if(StringUtils.isBlank(url))
		return;
		ImageLoader.getInstance().displayImage(url, themeIconIv, options);
	}

	public void setmThemeInfoText(String themeInfoText)
	{
		themeInfoTv.setText(themeInfoText);
	}

	public void setmThemeLineVisibility(boolean visible)
	{
		themeLine.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

}
