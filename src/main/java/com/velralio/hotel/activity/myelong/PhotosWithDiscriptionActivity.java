/*
 * Shows a swipeable gallery of images passed in the intent, either as an ArrayList of
 * ImageInfoEntity or as a JSON string parsed with fastjson. onCreate copies each entity's fields
 * into a map. In the same pass it records runs of consecutive equal ImageNameCn values as named
 * groups with counts. The adapter loads each map's ImagePath through Universal Image Loader with a
 * spinner and fade-in. On each selection, onItemSelected sets the index label (within the group
 * when comefrom is 1, else over the whole list), hides prev/next at the ends and titles the screen
 * with the group name.
 */
package com.velralio.hotel.activity.myelong;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.entity.ImageInfoEntity;
import com.velralio.hotel.ui.SimpleGallery;
import com.velralio.hotel.ui.SimpleViewBinder;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图片浏览
 */
@NBSInstrumented
public class PhotosWithDiscriptionActivity extends
		BaseVolleyActivity<IResponse<?>> implements AdapterView.OnItemSelectedListener {

	/**
	 * Uses the default big image for an empty URI and on failure, and caches in memory and on
	 * disk; onCreate builds it before any row loads.
	 */
	private DisplayImageOptions displayOptions;
	private SimpleGallery gallery;
	private SimpleAdapter galleryAdapter;
	private ArrayList<HashMap<String, Object>> imageData;
	private View prevButton;// 上一张
	private View nextButton;// 下一张
	private TextView titleView;
	private ImageView backButton;

	/**
	 * From the "comefrom" extra; 1 switches the index label to numbering within the image's group.
	 */
	private int comeFrom = -1;

	/**
	 * 记录图集中图片所在图集的集合
	 */
	private List<String> imageNames;

	/**
	 * 记录图集中图片所在图集数量的集合
	 */
	private List<Integer> imageGroupCounts;

	/**
	 * 构建图片适配
	 */
	private SimpleAdapter buildGalleryAdapter() {

		// getView below replaces SimpleAdapter's own binding, inflating or reusing the row itself
		// and loading the image by URI.
		return new SimpleAdapter(PhotosWithDiscriptionActivity.this,
				imageData, R.layout.ih_comment_photoview_item,
				new String[] { "default_image" },
				new int[] { R.id.hotel_photoview_item }) {

			public View getView(final int position, View convertView,
								ViewGroup parent) {
				// With no data the title falls back to the default string and convertView is
				// returned as given, which may be null.
				if (imageData == null) {
					titleView.setText(getString(R.string.ih_image_title));
					return convertView;
				}
				HashMap<String, Object> item = imageData
						.get(position);
				// desc holds the map's ImagePath value, which is the URI passed to the loader.
				final String desc = (String) item.get("ImagePath");
				View view = convertView;
				try {
					if (view == null) {
						view = LayoutInflater.from(PhotosWithDiscriptionActivity.this).inflate(
								R.layout.ih_comment_photoview_item, parent,
								false);
					}
					final ImageView imageView = (ImageView) view
							.findViewById(R.id.hotel_photoview_item);
					final ProgressBar progressBar = (ProgressBar) view
							.findViewById(R.id.hotel_photoview_loading);
					// The load is asynchronous. The listener below shows this row's progress bar
					// on start and hides it on success or failure; on cancel it leaves the bar as
					// it is.
					ImageLoader.getInstance().displayImage(desc, imageView,
							displayOptions, new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri,
										View loadingView) {
									progressBar
											.setVisibility(View.VISIBLE);
								}

								@Override
								public void onLoadingCancelled(String imageUri, View loadingView) {
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View loadingView, final Bitmap loadedImage) {
									progressBar
											.setVisibility(View.GONE);
									// 渐显动画
									Animation mAnimation = AnimationUtils
											.loadAnimation(
													PhotosWithDiscriptionActivity.this,
													R.anim.ih_fadein);
									// The fade-in runs only after a successful load, not for
									// placeholders.
									imageView.setAnimation(mAnimation);
									mAnimation.start();
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View loadingView, FailReason failReason) {
									// On failure the view gets the no-picture logo and the spinner
									// is hidden.
									imageView
											.setImageResource(R.drawable.ih_comment_no_pic_logo);
									progressBar
											.setVisibility(View.GONE);
								}
							});
				} catch (Exception e) {

					// Any exception while inflating or starting the load is logged, and a view is
					// still returned below.
					LogWriter.logException(e, 0);
				}

				// Falls back to convertView when inflation threw before view was assigned.
				if (view == null) {
					return convertView;
				} else {
					return view;
				}
			}
		};
	}

	/**
	 * 获取图片集数量
	 * 
	 * @param name
	 *            图片集名称
	 */
	private int getGroupCount(String name) {

		// Uses the first entry with this name; a name not in the groups gives 0.
		if (imageNames.contains(name)) {
			return imageGroupCounts.get(imageNames.indexOf(name));
		}

		return 0;
	}

	/**
	 * Turns a 1-based position in the whole list into a 1-based position in the group by
	 * subtracting the counts of every group listed before it. E.g. with groups A:2, B:3, picIndex
	 * 4 for a B image gives 4 - 2 = 2. If the name is not found, all counts are subtracted.
	 */
	private int getIndexInGroup(String name, int picIndex) {

		int beforeCount = 0;

		for (int i = 0; i < imageNames.size(); i++) {
			String groupName = imageNames.get(i);

			if (name.equals(groupName)) {
				break;
			} else {
				beforeCount += imageGroupCounts.get(i);
			}
		}

		return picIndex - beforeCount;
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		setContentView(R.layout.ih_comment_photo_view);

	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// 窗口被锁定
		if (isWindowLocked()) {
			// Each return path calls onClickEventExit, so the instrumentation's enter and exit
			// stay paired.
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		final int id = v.getId();
		if (id == R.id.hotel_photoview_prev) {
			// Steps the selection by one; onItemSelected hides prev on the first item and next on
			// the last.
			gallery.setSelection(gallery.getSelectedItemPosition() - 1);
		} else if (id == R.id.hotel_photoview_next) {
			gallery.setSelection(gallery.getSelectedItemPosition() + 1);
		} else if (id == R.id.common_head_back) {
			back();
		}
		NBSActionInstrumentation.onClickEventExit();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(PhotosWithDiscriptionActivity.class.getName());
		super.onCreate(savedInstanceState);

		StatusBarUtil.setStatusBarColor(this);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(getResources().getDrawable(
						R.drawable.ih_bg_big_img_default))
				.showImageOnFail(getResources().getDrawable(
						R.drawable.ih_bg_big_img_default))
				.cacheInMemory(true).cacheOnDisk(true).build();

		titleView = (TextView) findViewById(R.id.common_head_title);

		backButton = (ImageView) findViewById(R.id.common_head_back);

		backButton.setOnClickListener(this);

		Intent intent = getIntent();
		comeFrom = intent.getIntExtra("comefrom", -1);
		// Initial position, 0 if absent; applied to the gallery at the end of onCreate.
		int selectPosition = intent.getIntExtra("idx", 0);

		imageNames = new ArrayList<String>();
		imageGroupCounts = new ArrayList<Integer>();

		ArrayList<ImageInfoEntity> imgList = null;
		// Without this extra, imageData and galleryAdapter stay null and the gallery receives a
		// null adapter.
		if (intent.hasExtra("imageList")) {
			Serializable serializableExtra = intent
					.getSerializableExtra("imageList");
			if (serializableExtra != null) {
				if (serializableExtra instanceof ArrayList) {
					imgList = (ArrayList<ImageInfoEntity>) serializableExtra;
				} else if (serializableExtra instanceof String) {
					try {
						List parseArray = JSON.parseArray(
								(String) serializableExtra,
								ImageInfoEntity.class);

						imgList = (ArrayList<ImageInfoEntity>) parseArray;

					} catch (ClassCastException e) {
						e.printStackTrace();
					}
				}
			}

			// Returns before the prev/next buttons and the gallery are wired.
			if (imgList == null) {
				NBSAppInstrumentation.activityCreateEndIns();
				return;
			}
			ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

			// tempname and num track the current run of equal names; a run is stored only when a
			// different name arrives, or after the loop.
			String tempname = "";
			// 每个图集的图片个数
			int num = 0;
			for (int i = 0, len = imgList.size(); i < len; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("ImageSize", imgList.get(i).getImageSize());
				map.put("ImageNameCn", imgList.get(i).getImageNameCn());
				map.put("ImageType", imgList.get(i).getImageType());
				map.put("UploadImagePath", imgList.get(i).getUploadImagePath());
				map.put("ImagePath", imgList.get(i).getImagePath());
				list.add(map);

				// Names A, A, B give imageNames [A, B] and counts [2, 1]. A name that recurs after
				// a different one is stored as a new entry.
				if (tempname.equals(imgList.get(i).getImageNameCn())) {
					num++;
				} else {
					if (HotelUtils.isNotEmpty(tempname)) {
						imageNames.add(tempname);
						imageGroupCounts.add(num);
					}

					tempname = imgList.get(i).getImageNameCn();
					num = 1;

				}
			}

			// Stores the final run, which the loop itself never stores.
			if (HotelUtils.isNotEmpty(tempname)) {
				imageNames.add(tempname);
				imageGroupCounts.add(num);
			}

			imageData = list;

			// list is never null here, so this fires only when imgList was empty.
			if (imageData == null || imageData.size() < 1) {
				titleView.setText(getString(R.string.ih_image_title));

				DialogUtils.showMessageWithListener(this, null, "此图集暂无图片",
						new TELongDialogInterface.OnClickListener() {

							@Override
							public void onButtonClick(int button) {
								// Any dialog button closes the screen.
								finish();
							}
						});
				NBSAppInstrumentation.activityCreateEndIns();
				return;
			}

			galleryAdapter = buildGalleryAdapter();
			SimpleViewBinder imageBinder = new SimpleViewBinder();

			galleryAdapter.setViewBinder(imageBinder);
		}

		// 上下张
		prevButton = findViewById(R.id.hotel_photoview_prev);
		nextButton = findViewById(R.id.hotel_photoview_next);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		gallery = (SimpleGallery) findViewById(R.id.hotel_photoview_image);

		// The listener is set before the adapter and the selection, so selection changes reach
		// onItemSelected.
		gallery.setOnItemSelectedListener(this);

		gallery.setAdapter(galleryAdapter);

		gallery.setSelection(selectPosition);// 设置指定图片的位置
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onDestroy() {

		// Clears the shared loader's memory cache and drops view and data references before
		// super.onDestroy, then requests a garbage collection.
		ImageLoader.getInstance().clearMemoryCache();
		galleryAdapter = null;
		imageData = null;
		gallery = null;
		prevButton = null;
		nextButton = null;
		super.onDestroy();

		System.gc();
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int i, long l) {
		NBSActionInstrumentation.onItemSelectedEnter(view, i, this);
		// 图片的显示
		HashMap<String, Object> hashMap = imageData != null ? imageData
				.get(i) : null;
		// Stays empty when imageData is null, when no imageList extra was given.
		String imageNameCn = "";
		int groupCount = 0;

		if (hashMap != null) {
			imageNameCn = (String) hashMap.get("ImageNameCn");
		}
		int indexInGroup = 0;
		TextView indexView = (TextView) findViewById(R.id.hotel_photoview_index);
		if (comeFrom == 1) {
			// i is 0-based, so i + 1 is passed. E.g. with groups A:2, B:3, i = 3 shows 2/3.
			indexInGroup = getIndexInGroup(imageNameCn, i + 1);

			groupCount = getGroupCount(imageNameCn);

			indexView.setText(indexInGroup + "/"
					+ groupCount);
		} else {
			// Whole-list numbering, e.g. i = 0 of 4 images shows 1/4.
			indexView.setText((i + 1) + "/" + imageData.size());
		}

		// Hiding the buttons at the ends keeps onClick's ±1 steps inside the list.
		prevButton.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
		nextButton.setVisibility(i == imageData.size() - 1 ? View.INVISIBLE
				: View.VISIBLE);

		// The title follows the current image's group name, or the default string when it is
		// empty.
		if (HotelUtils.isNotEmpty(imageNameCn)) {
			titleView.setText(imageNameCn);
		} else {
			titleView.setText(getString(R.string.ih_image_title));
		}
		NBSActionInstrumentation.onItemSelectedExit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	@Override
	public void onRestart() {
		// Lifecycle hooks only wrap the super call with the monitoring agent's begin and end
		// calls.
		NBSAppInstrumentation.activityRestartBeginIns(PhotosWithDiscriptionActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(PhotosWithDiscriptionActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(PhotosWithDiscriptionActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(PhotosWithDiscriptionActivity.class.getName());
		super.onStop();
	}
}
