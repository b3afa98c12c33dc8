/*
 * Full-screen image gallery with an "n/m" index and a per-image title. initViews reads the
 * "imageList" extra, which is either a serialized ArrayList or a JSON string. It flattens each
 * ImageInfoEntity into a map and records runs of consecutive images that share a Chinese name in
 * the parallel lists groupNames and groupCounts. The anonymous SimpleAdapter loads each
 * "ImagePath" with Universal Image Loader, showing a progress bar and a fade-in. onItemSelected
 * uses the runs to number images within their group when "comefrom" is 1, and across all images
 * otherwise. onDestroy clears the loader's memory cache and drops view and data references.
 */
package com.velralio.myelong.activity;

import android.content.DialogInterface;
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

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.myelong.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.myelong.base.BaseVolleyActivity;
import com.velralio.myelong.base.DialogUtils;
import com.velralio.myelong.entity.ImageInfoEntity;
import com.velralio.myelong.ui.SimpleGallery;
import com.velralio.myelong.ui.SimpleViewBinder;
import com.velralio.myelong.utils.StringUtils;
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
public class PhotosWithDiscriptionActivity extends BaseVolleyActivity<IResponse<?>>
		implements AdapterView.OnItemSelectedListener {

	private View prevButton;
	private View nextButton;
	private SimpleGallery gallery;
	/**
	 * One map per image with the keys ImageSize, ImageNameCn, ImageType, UploadImagePath and
	 * ImagePath. Null until initViews parses a list, and null again after onDestroy.
	 */
	private ArrayList<HashMap<String, Object>> imageData;
	private TextView titleView;
	private SimpleAdapter adapter;

	/**
	 * Read from the "comefrom" extra. Only 1 switches the index to per-group numbering; the
	 * default of -1 keeps flat numbering.
	 */
	private int comeFrom = -1;
	/**
	 * Parallel with groupCounts: groupCounts.get(i) is the length of the i-th run of same-named
	 * images. A name can appear twice if its images are not consecutive, and lookups then find
	 * only the first run.
	 */
	private List<String> groupNames;
	private List<Integer> groupCounts;

	/**
	 * Returns the length of the first run with this name, or 0 when the name was never recorded.
	 */
	private int getGroupCount(String groupNameCn) {
		if (groupNames.contains(groupNameCn)) {
			return groupCounts.get(groupNames.indexOf(groupNameCn));
		} else {
			return 0;
		}
	}

	// 图片显示配置
	private DisplayImageOptions displayOptions;

	// 适配不同的图集
	private SimpleAdapter initDialogs() {
		// getView is overridden, so SimpleAdapter's own from/to binding is not used for the image;
		// the arrays only satisfy the constructor.
		return new SimpleAdapter(this, imageData,
				R.layout.uc_hotel_photoview_item,
				new String[] { "default_image" },
				new int[] { R.id.hotel_photoview_item }) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// With no data, this resets the title and returns convertView unchanged, which may
				// be null.
				if (imageData == null) {
					titleView.setText(getString(R.string.uc_image_title));
					return convertView;
				}

				// Reuses convertView when the gallery supplies one and inflates a row only on
				// first use.
				final HashMap<String, Object> data = imageData.get(position);
				View v = null;

				try {
					if (convertView == null) {
						v = LayoutInflater.from(PhotosWithDiscriptionActivity.this).inflate(R.layout.uc_hotel_photoview_item, parent, false);
					} else {
						v = convertView;
					}

					// 显示图片、加载进度条
					final ImageView imageView = (ImageView) v.findViewById(R.id.hotel_photoview_item);
					final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.hotel_photoview_loading);
					// The listener captures this row's imageView and progressBar, so the callbacks
					// update the row that requested the image.
					ImageLoader.getInstance().displayImage((String) data.get("ImagePath"), imageView,
							displayOptions, new ImageLoadingListener() {
								@Override
								public void onLoadingComplete(String imageUri, View view,
										Bitmap loadedImage) {

									// On success the spinner is hidden and the image fades in
									// using the uc_fadein animation.
									progressBar.setVisibility(View.GONE);
									Animation animation = AnimationUtils
											.loadAnimation(PhotosWithDiscriptionActivity.this,
													R.anim.uc_fadein);
									imageView.setAnimation(animation);
									animation.start();
								}

								@Override
								public void onLoadingFailed(String imageUri, View view,
										FailReason failReason) {
									// On failure a no-picture placeholder replaces the loading
									// image and the spinner is hidden.
									imageView
											.setImageResource(R.drawable.uc_comment_no_pic_logo);
									progressBar.setVisibility(View.GONE);
								}

								@Override
								public void onLoadingStarted(String imageUri, View view) {
									progressBar.setVisibility(View.VISIBLE);
								}

								@Override
								public void onLoadingCancelled(String imageUri, View view) {

								}

							});
				} catch (Exception e) {
					// Any exception in building the row is logged instead of thrown, and the
					// return below falls back to convertView.
					LogWriter.logError(e, 0);
				}

				// v is null only when inflation threw, in which case the recycled view, or null,
				// is returned.
				return v == null ? convertView : v;
			}

		};
	}

	@Override
	protected void initViews() {
		// 显示图片的配置
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(getResources().getDrawable(R.drawable.uc_bg_big_img_default))
				.showImageOnLoading(getResources().getDrawable(R.drawable.uc_bg_big_img_default))
				.cacheOnDisk(true).considerExifParams(true).build();

		titleView = (TextView) findViewById(R.id.common_head_title);

		Intent intent = getIntent();

		// A missing extra yields -1, which selects flat "position/total" numbering.
		comeFrom = intent.getIntExtra("comefrom", -1);

		// Initial selection index; defaults to the first image.
		int currentIdx = intent.getIntExtra("idx", 0);

		// Recreated on each call, so the groups reflect only the current image list.
		groupNames = new ArrayList<String>();
		groupCounts = new ArrayList<Integer>();
		if (intent.hasExtra("imageList")) {
			// Accepts a serialized ArrayList (cast without checking element types) or a JSON
			// string parsed by fastjson. Any other type leaves imageList null.
			Object o = (Object) intent.getSerializableExtra("imageList");
			List<ImageInfoEntity> imageList = null;
			if (o instanceof ArrayList) {
				imageList = (List<ImageInfoEntity>) o;
			} else if (o instanceof String) {
				try {
					imageList = (ArrayList<ImageInfoEntity>) JSON.parseArray((String) o, ImageInfoEntity.class);
				} catch (ClassCastException e) {
					e.printStackTrace();
				}
			}
			// Returning here skips all gallery setup, so no listener or adapter is attached.
			if (imageList == null) {
				return;
			}
			final ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
			int i = 0;

			int count = 0;
			String tTitle = "";

			int size = imageList.size();
			// Builds the runs. For example, names [A, A, B, A] give groupNames [A, B, A] and
			// groupCounts [2, 1, 1].
			for (i = 0; i < size; i++) {
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("ImageSize", imageList.get(i).getImageSize());
				item.put("ImageNameCn", imageList.get(i).getImageNameCn());
				item.put("ImageType", imageList.get(i).getImageType());
				item.put("UploadImagePath",
						imageList.get(i).getUploadImagePath());
				item.put("ImagePath", imageList.get(i).getImagePath());

				dataList.add(item);
				// tTitle starts as "", and the empty check below means a run with an empty name is
				// never recorded as a group.
				if (tTitle.equals(imageList.get(i).getImageNameCn())) {
					// 只加count
					count++;
				} else {
					// title变化的时候更新
					if (!StringUtils.isEmpty(tTitle)) {
						groupNames.add(tTitle);
						groupCounts.add(count);
					}
					tTitle = imageList.get(i).getImageNameCn();
					count = 1;
				}
			}
			// Flushes the final run, which the loop only records when a name changes.
			if (!StringUtils.isEmpty(tTitle)) {
				groupNames.add(tTitle);
				groupCounts.add(count);
			}
			// 用于adapter
			imageData = dataList;

			// An empty list shows a dialog whose button finishes the activity. The return skips
			// gallery setup.
			if (imageData == null || imageData.size() < 1) {
				titleView.setText(getString(R.string.uc_image_title));
				DialogUtils.showDialog(this, "此图集暂无图片", null,
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						});
				return;
			}
			// The adapter exists only for a non-empty list. Without an "imageList" extra it stays
			// null and the gallery receives a null adapter.
			adapter = initDialogs();
			adapter.setViewBinder(new SimpleViewBinder());
		}

		prevButton = findViewById(R.id.hotel_photoview_prev);
		nextButton = findViewById(R.id.hotel_photoview_next);
		gallery = (SimpleGallery) findViewById(R.id.hotel_photoview_image);

		// 选中
		gallery.setOnItemSelectedListener(this);

		gallery.setAdapter(adapter);
		// Jumps to the image requested by the "idx" extra.
		gallery.setSelection(currentIdx);
	}

	/**
	 * Clears the image loader's memory cache and nulls the big references before super.onDestroy,
	 * then asks the VM to collect.
	 */
	@Override
	protected void onDestroy() {
		ImageLoader.getInstance().clearMemoryCache();
		adapter = null;
		imageData = null;
		gallery = null;
		prevButton = null;
		nextButton = null;
		super.onDestroy();
		System.gc();
	}

	/**
	 * Worked example with groupNames [A, B], groupCounts [3, 2] and comefrom 1: selecting position
	 * 3 (an image named B) gives getPositionInGroup(B, 4) = 4 - 3 = 1 and getGroupCount(B) = 2, so
	 * the index reads "1/2". With flat numbering it reads "4/5".
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		NBSActionInstrumentation.onItemSelectedEnter(view, position, this);
		HashMap<String, Object> data = null;
		if (imageData != null) {
			data = imageData.get(position);
		}
		String roomName = "";
		if (data != null) {
			roomName = (String) data.get("ImageNameCn");
		}
		if (comeFrom == 1) {
			int positioninGroup = getPositionInGroup(roomName, position + 1);
			int groupCount = getGroupCount(roomName);
			((TextView) findViewById(R.id.hotel_photoview_index))
					.setText(positioninGroup + "/" + groupCount);
		} else {
			((TextView) findViewById(R.id.hotel_photoview_index))
					.setText(position + 1 + "/" + imageData.size());
		}

		prevButton.setVisibility(position > 0 ? View.INVISIBLE : View.INVISIBLE);
		nextButton.setVisibility((position < (imageData.size() - 1)) ? View.INVISIBLE
				: View.INVISIBLE);

		// 没有相册名称就取标题
		if (!StringUtils.isEmpty(roomName)) {
			titleView.setText(roomName);
		} else {
			titleView.setText(getString(R.string.uc_image_title));
		}
		NBSActionInstrumentation.onItemSelectedExit();
	}

	@OnClick({ R.id.hotel_photoview_prev, R.id.hotel_photoview_next })
	public void onViewClick(View view) {
		// Drops clicks that the base class's isRapidRepeat reports as repeats, so one tap changes
		// the selection only once.
		if (isRapidRepeat()) {
			return;
		}
		switch (view.getId()) {
		case R.id.hotel_photoview_prev: {
			gallery.setSelection(gallery.getSelectedItemPosition() + 1);
		}
			break;

		case R.id.hotel_photoview_next: {
			gallery.setSelection(gallery.getSelectedItemPosition() - 1);
		}
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.uc_hotel_photo_view;
	}

	/**
	 * Sums the run lengths before the first run named groupName and subtracts that sum from the
	 * 1-based position. If the name is not found, every run is summed, giving a result of zero or
	 * less.
	 */
	private int getPositionInGroup(String groupName, int position) {
		int sum = 0;
		for (int i = 0; i < groupNames.size(); i++) {
			String name = groupNames.get(i);
			if (groupName.equals(name)) {
				break;
			}
			sum += groupCounts.get(i);
		}
		return position - sum;
	}

	/**
	 * Tracing starts before super.onCreate so the base create work, including initViews, is timed.
	 * The remaining lifecycle overrides only add NBS begin/end hooks around super.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(PhotosWithDiscriptionActivity.class.getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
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
