/*
 * Shows a three-slot native ad, with one image on the left and two stacked on the right, where
 * each slot is bound to the entity at the same list index. Entities arrive through setAdEntities
 * and listeners through the two setters. show() then loads the images and reports impressions. The
 * click handlers are wired at construction and read the same list, so it must hold three entities
 * before any slot is tapped. Errors go to the native listener's onError, while impressions and
 * clicks go to both listeners.
 */
package com.velralio.advertisement.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velralio.advertisement.R;
import com.velralio.advertisement.entity.AdEntity;
import com.velralio.advertisement.interfaces.IAdInnerListener;
import com.velralio.advertisement.interfaces.IAdListener;
import com.velralio.advertisement.interfaces.IAdNativeListener;
import com.velralio.advertisement.interfaces.IAdView;
import com.velralio.base.BaseApplication;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.adpter.ImageLoadingListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 原生广告视图
 */
public class AdNativeView extends IAdView {
	/**
	 * Shared by show() and the click handlers: index 0 feeds the left image, 1 the top right image
	 * and 2 the bottom right image.
	 */
	private List<AdEntity> adEntities;
	private ImageView leftImage, rightTopImage, rightBottomImage;
	private LinearLayout container;
	/**
	 * Set by setAdListener; while it is null, every native callback is skipped.
	 */
	private IAdNativeListener nativeListener;

	public AdNativeView(Context context) {
		super(context);
		initView();
	}

	@Override
	public View getShowView() {
		return this;
	}

	/**
	 * Stores the list as given. A null list reports onError at once, but only if setAdListener
	 * already ran, because the listener is checked at this moment. A list of the wrong size is not
	 * rejected here; show() checks the size.
	 */
	public void setAdEntities(List<AdEntity> entities) {
		this.adEntities = entities;
		if (entities == null && nativeListener != null) {
			nativeListener.onError();
		}
	}

	@Override
	public void setAdInnerListener(IAdInnerListener listener) {
		this.adInnerListener = listener;
	}

	@Override
	public void setAdListener(IAdListener listener) {
		// The cast requires the listener to implement IAdNativeListener; any other IAdListener
		// throws ClassCastException here.
		this.nativeListener = (IAdNativeListener) listener;
	}

	@Override
	public void setMargins(int left, int top, int right, int bottom) {
		// Margins become padding on the inner container, so the space lies inside the container's
		// bounds rather than around it.
		container.setPadding(left, top, right, bottom);
	}

	@Override
	public void setWidthAndHeight(int w, int h) {
		// Reuses the container's current layout params and sets them back so the change is
		// applied; w and h may also be the MATCH_PARENT or WRAP_CONTENT constants.
		ViewGroup.LayoutParams params = container.getLayoutParams();
		params.width = w;
		params.height = h;
		container.setLayoutParams(params);
	}

	private void initView() {
		// Inflates from the application context, not the constructor's context, and with a null
		// parent, so the layout root's own params are dropped and replaced below.
		LayoutInflater inflater = LayoutInflater.from(BaseApplication.getInstance());
		View view = inflater.inflate(R.layout.ads_native, null);
		container = (LinearLayout) view.findViewById(R.id.ll_ad_native_container);
		leftImage = (ImageView) view.findViewById(R.id.ad_left);
		rightTopImage = (ImageView) view.findViewById(R.id.ad_right_top);
		rightBottomImage = (ImageView) view.findViewById(R.id.ad_right_bottom);

		// Each slot's handler reports its entity and index to the native listener, and the same
		// entity with the fixed tag "AdNative" to the inner listener, between the instrumentation
		// enter and exit calls.
		leftImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (nativeListener != null) {
					nativeListener.onAdItemClick(adEntities.get(0), 0);
				}
				if (adInnerListener != null) {
					adInnerListener.onClick(adEntities.get(0), "AdNative");
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		rightTopImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (nativeListener != null) {
					nativeListener.onAdItemClick(adEntities.get(1), 1);
				}
				if (adInnerListener != null) {
					adInnerListener.onClick(adEntities.get(1), "AdNative");
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		rightBottomImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (nativeListener != null) {
					nativeListener.onAdItemClick(adEntities.get(2), 2);
				}
				if (adInnerListener != null) {
					adInnerListener.onClick(adEntities.get(2), "AdNative");
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		// Full-size params replace the ones lost by inflating with a null parent.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		addView(view);
	}

	@Override
	public void show() {
		// Exactly three entities are needed, one per slot. A null list or any other count, for
		// example 2 or 4, reports onError and leaves the view untouched.
		if (adEntities == null || adEntities.size() != 3) {
			if (nativeListener != null) {
				nativeListener.onError();
			}
			return;
		}

		container.setVisibility(View.VISIBLE);
		// Each slot is handled on its own: an empty url reports onError for that slot, but the
		// other slots still load. One show() can therefore call onError up to three times, mixed
		// with onAdShow for the remaining slots.
		if (!TextUtils.isEmpty(adEntities.get(0).url)) {
			// A failed load reports onError. Completion is left empty, so success is signalled
			// only by the onAdShow call below.
			ImageLoader.displayIfViewPresent(adEntities.get(0).url, R.drawable.adb_l, R.drawable.adb_l, leftImage, new ImageLoadingListener() {
				@Override
				public void onLoadingFailed(String imageUri) {
					if (nativeListener != null) {
						nativeListener.onError();
					}
				}

				@Override
				public void onLoadingComplete(String imageUri) {
				}
			});

			// Reported as soon as the load is requested, before its result is known, so a later
			// load failure adds onError after onAdShow for the same slot.
			if (adInnerListener != null) {
				adInnerListener.onAction(adEntities.get(0), "AdNative");
			}

			if (nativeListener != null) {
				nativeListener.onAdShow(adEntities.get(0));
			}
		} else {
			if (nativeListener != null) {
				nativeListener.onError();
			}
		}

		if (!TextUtils.isEmpty(adEntities.get(1).url)) {
			// Both right-hand slots use the same drawable resources, which differ from the left
			// slot's.
			ImageLoader.displayIfViewPresent(adEntities.get(1).url, R.drawable.adb_r, R.drawable.adb_r, rightTopImage, new ImageLoadingListener() {
				@Override
				public void onLoadingFailed(String imageUri) {
					if (nativeListener != null) {
						nativeListener.onError();
					}
				}

				@Override
				public void onLoadingComplete(String imageUri) {
				}
			});
			if (adInnerListener != null) {
				adInnerListener.onAction(adEntities.get(1), "AdNative");
			}

			if (nativeListener != null) {
				nativeListener.onAdShow(adEntities.get(1));
			}
		} else {
			if (nativeListener != null) {
				nativeListener.onError();
			}
		}

		if (!TextUtils.isEmpty(adEntities.get(2).url)) {
			ImageLoader.displayIfViewPresent(adEntities.get(2).url, R.drawable.adb_r, R.drawable.adb_r, rightBottomImage, new ImageLoadingListener() {
				@Override
				public void onLoadingFailed(String imageUri) {
					if (nativeListener != null) {
						nativeListener.onError();
					}
				}
				@Override
				public void onLoadingComplete(String imageUri) {
				}
			});
			if (adInnerListener != null) {
				adInnerListener.onAction(adEntities.get(2), "AdNative");
			}

			if (nativeListener != null) {
				nativeListener.onAdShow(adEntities.get(2));
			}
		} else {
			if (nativeListener != null) {
				nativeListener.onError();
			}
		}
	}
}
