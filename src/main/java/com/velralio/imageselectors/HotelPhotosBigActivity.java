/*
 * Shows a full-screen, swipeable pager of local photos passed in by the launching intent, opening
 * at a given index. onCreate reads the list and index, builds the adapter and attaches it to the
 * zoomable gallery. populateGallery then fills the adapter's data and wires the listeners, and it
 * needs both fields set first. Each page loads its picture asynchronously into a reused item view,
 * and each selection updates a "current / total" counter. A single tap on the gallery calls
 * back(), which delegates to backFadeOut. The lifecycle methods wrap their super calls with
 * monitoring begin and end hooks.
 */
package com.velralio.imageselectors;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.R;
import com.dp.android.ui.SimpleViewBinder;
import com.velralio.imageselectors.bean.Image;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class HotelPhotosBigActivity extends BaseActivity implements
		AdapterView.OnItemSelectedListener {
	/**
	 * Zero-based page to open first, taken from the "idx" extra.
	 */
	private int selectedIndex = 0;

	private ArrayList<HashMap<String, Object>> imageData = new ArrayList<HashMap<String, Object>>();
	private SimpleAdapter adapter;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	private ImageView backButton;
	private List<Image> images;
	private MulitPointTouchGallery gallery;
	private int screenWidth;
	private int screenHeight;

	private SimpleAdapter createAdapter() {
		SimpleAdapter adapter = new SimpleAdapter(this, imageData,
				R.layout.hotel_photoview_big_item,
				new String[] { "default_image" },
				new int[] { R.id.hotel_photoview_item }) {
			// Reuses convertView when given and otherwise inflates the item layout, then starts an
			// asynchronous load of the page's URI. Any exception is swallowed, and if inflation
			// failed the original convertView, possibly null, is returned.
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (imageData == null)
					return convertView;

				final HashMap<String, Object> maps = imageData.get(position);
				View tmpView = convertView;

				try {
					if (tmpView == null) {
						tmpView = LayoutInflater.from(HotelPhotosBigActivity.this)
								.inflate(R.layout.hotel_photoview_big_item,
										parent, false);
					}

					final ImageView imageView = (ImageView) tmpView
							.findViewById(R.id.hotel_photoview_item);

					final ProgressBar progressBar = (ProgressBar) tmpView
							.findViewById(R.id.hotel_photoview_loading);
					// The progress bar in the same item is hidden when loading fails or completes;
					// on completion the image also fades in.
					imageLoader.displayImage((String) maps.get("ImagePath"),
							imageView, displayOptions,
							new ImageLoadingListener() {
								@Override
								public void a(String imageUri,
										View view) {
									progressBar.setVisibility(View.GONE);
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									progressBar.setVisibility(View.GONE);
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									progressBar.setVisibility(View.GONE);
									Animation animation = AnimationUtils
											.loadAnimation(
													HotelPhotosBigActivity.this,
													R.anim.fadein);
									imageView.setAnimation(animation);
									animation.start();
								}

								@Override
								public void b(String imageUri,
										View view) {

								}
							});

				} catch (Exception localException) {
				}

				if (tmpView == null) {
					tmpView = convertView;
				}
				return tmpView;
			}

		};
		return adapter;

	}

	private void populateGallery(List<Image> imageList) {
		if (imageList == null)
			return;

		int listSize = imageList.size();
		for (int i = 0; i < listSize; i++) {
			Image tempImage = imageList.get(i);
			HashMap<String, Object> imageInfo = new HashMap<String, Object>();
			imageInfo.put("ImagePath", "file://" + tempImage.path);
			imageData.add(imageInfo);
		}
		// Notifying after filling imageData makes the gallery, which already holds this adapter,
		// build its pages from the new entries.
		adapter.notifyDataSetChanged();
		adapter.setViewBinder(new SimpleViewBinder());

		// 设置记录查看的图片的大小
		gallery.setImageWidthHeight(screenWidth, screenHeight);

		gallery.setOnItemSelectedListener(this);

		gallery.setOnImageViewSingleTapBackListener(new MulitPointTouchGallery.ImageViewSingleTapBackListener() {

			@Override
			public void onSingleTapBack() {
				back();

			}
		});

		// Selection is applied after the data is loaded, so the index refers to an existing page.
		gallery.setSelection(selectedIndex);

		// 后退按钮
		backButton = (ImageView) this.findViewById(R.id.common_head_back);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Shows the 1-based position over the list size, so position 2 of 7 images gives "3" and
		// "/7". The bottom layout is hidden on every selection.
		NBSActionInstrumentation.onItemSelectedEnter(view, position, this);
		int size = images.size();
		TextView imageIndexNowView = (TextView) this
				.findViewById(R.id.hotel_photoview_index_now);
		imageIndexNowView.setText((position + 1) + "");
		TextView imageIndexView = (TextView) this
				.findViewById(R.id.hotel_photoview_index);
		imageIndexView.setText("/" + size);

		View bottomLayout = this.findViewById(R.id.linearLayout_bottom);
		bottomLayout.setVisibility(View.GONE);
		NBSActionInstrumentation.onItemSelectedExit();
	}

	@Override
	public void back() {
		backFadeOut();
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.hotel_photo_view_big);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(HotelPhotosBigActivity.class.getName());
		super.onCreate(savedInstanceState);

		// The translucent bar flags need API 19 (KitKat), so older devices keep the default
		// window.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 透明状态栏
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); // 透明导航栏
		}

		displayOptions = new DisplayImageOptions.Builder()
				.a(R.drawable.icon_default).a(true)
				.c(true).d(true).a();
		Intent intent = this.getIntent();
		images = (List<Image>) intent.getSerializableExtra("hotelImageList");
		// With no images there is nothing to show, so the activity closes. The create-end hook is
		// called here because this return skips the one at the end.
		if (images == null || images.size() == 0) {
			this.finish();
			NBSAppInstrumentation.activityCreateEndIns();
			return;
		}
		selectedIndex = intent.getIntExtra("idx", 0);
		// Screen size is handed to the gallery as the viewport that its zoom and pan decisions
		// measure against.
		screenWidth = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();

		// 创建adapter
		adapter = createAdapter();

		gallery = (MulitPointTouchGallery) this
				.findViewById(R.id.hotel_photoview_image);
		gallery.setAdapter(adapter);

		populateGallery(images);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onDestroy() {
		// Clears the list and gallery references before the superclass teardown, then requests a
		// collection through System.gc().
		images = null;
		gallery = null;
		super.onDestroy();
		System.gc();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation
				.activityRestartBeginIns(HotelPhotosBigActivity.class
						.getName());
		super.onRestart();

		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation
				.activityResumeBeginIns(HotelPhotosBigActivity.class
						.getName());
		super.onResume();

		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(
				HotelPhotosBigActivity.class.getName());
		super.onStart();

		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(
				HotelPhotosBigActivity.class.getName());
		super.onStop();
	}
}
