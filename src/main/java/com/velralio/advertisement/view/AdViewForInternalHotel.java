/*
 * Shows a single-slot image ad for a hotel page. show() first sets up the logo icon. It then
 * displays the first entity's image and description and reports the impression, or reports onError
 * when the list is null or empty. It also attaches a click handler to the root layout that reports
 * whichever entity show() last picked. The logo fields are read only in show(), so their setters
 * must run before it.
 */
package com.velralio.advertisement.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.advertisement.R;
import com.velralio.advertisement.entity.AdEntity;
import com.velralio.advertisement.interfaces.IAdInnerListener;
import com.velralio.advertisement.interfaces.IAdListener;
import com.velralio.advertisement.interfaces.IAdView;
import com.velralio.common.image.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 酒店内页广告View
 */
public class AdViewForInternalHotel extends IAdView {
	private ImageView adImage, adIcon;
	private TextView adName;
	private FrameLayout rootLayout;
	/**
	 * Only index 0 is used; any further entries are ignored.
	 */
	private List<AdEntity> adEntities;
	private IAdInnerListener innerListener;
	private IAdListener adListener;
	/**
	 * Set by show() from index 0 and read by the click handler at tap time. An empty list leaves
	 * it unchanged, so a tap then reports the earlier entity, or null if none was ever set.
	 */
	private AdEntity currentAd;
	/**
	 * The logo is shown unless setAdLogoShow(false) is called.
	 */
	private boolean logoShow = true;
	private int logoRes;
	private Bitmap logoBitmap;

	public AdViewForInternalHotel(Context context) {
		super(context);
		initView();
	}

	@Override
	public View getShowView() {
		return this;
	}

	public void setAdEntities(List<AdEntity> entities) {
		this.adEntities = entities;
	}

	@Override
	public void setAdInnerListener(IAdInnerListener listener) {
		this.innerListener = listener;
	}

	@Override
	public void setAdListener(IAdListener listener) {
		this.adListener = listener;
	}

	public void setAdLogoBitmap(Bitmap logoBitmap) {
		this.logoBitmap = logoBitmap;
	}

	public void setAdLogoRes(int logoRes) {
		this.logoRes = logoRes;
	}

	public void setAdLogoShow(boolean logoShow) {
		this.logoShow = logoShow;
	}

	private void loadImageIfNotEmpty(final String urlStr, final ImageView ivImage) {
		if (!TextUtils.isEmpty(urlStr) && ivImage != null) {
			// An empty url or a missing view leaves the current image untouched.
			ImageLoader.displayWithPlaceholder(urlStr, R.drawable.icon_default, ivImage);
		}
	}

	private void initView() {
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		View contentView = layoutInflater.inflate(R.layout.fragment_internal_hotel, null);
		adImage = (ImageView) contentView.findViewById(R.id.iv_ad_4_internal_hotel);
		adIcon = (ImageView) contentView.findViewById(R.id.iv_ad_icon);
		rootLayout = (FrameLayout) contentView.findViewById(R.id.fl_ad_root);
		adName = (TextView) contentView.findViewById(R.id.iv_ad_name);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(params);
		addView(contentView);
	}

	private void setTextIfNotEmpty(final String textStr, final TextView tvText) {
		if (!TextUtils.isEmpty(textStr) && tvText != null) {
			// The text view is made visible only when there is text; an empty description leaves
			// its visibility as the layout set it.
			tvText.setVisibility(VISIBLE);
			tvText.setText(textStr);
		}
	}

	@Override
	public void show() {
		if (adIcon != null) {
			adIcon.setVisibility(logoShow ? View.VISIBLE : View.GONE);
			adIcon.setImageResource(logoRes);
			// A bitmap, when set, is applied after the resource and so replaces it.
			if(logoBitmap != null) adIcon.setImageBitmap(logoBitmap);
		}

		if (adEntities != null && adEntities.size() > 0) {
			currentAd = adEntities.get(0);

			// A null first entry reports neither onShow nor onError.
			if (currentAd != null) {
				loadImageIfNotEmpty(currentAd.url, adImage);
				setTextIfNotEmpty(currentAd.desc, adName);
				if (adListener != null) {
					adListener.onShow(currentAd);
				}
				if (innerListener != null) {
					// The same "GENERALOPERATION" tag is used for the click report below.
					innerListener.onAction(currentAd, "GENERALOPERATION");
				}
			}
		} else {
			if (adListener != null) {
				adListener.onError();
			}
		}

		if (rootLayout != null) {
			// The handler is attached on every show(), even when no entity was found, and each
			// call replaces the previous one.
			rootLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if (adListener != null) {
						adListener.onClick(currentAd);
					}
					if (innerListener != null) {
						innerListener.onClick(currentAd, "GENERALOPERATION");
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
	}

}
