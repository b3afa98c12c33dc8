/*
 * Full-screen gallery for the photos of one room group, passed in as a HotelOrderSubmitParam
 * extra. onCreate turns the room group's image URLs into one map per photo and binds them to a
 * SimpleGallery through an adapter that loads each image with a fade-in. It also shows the room
 * name and the addition-info grid. Selecting a photo updates the "n/total" counter and
 * currentIndex. The download button saves the photo at currentIndex once write permission is held,
 * or after it is granted under request code 1. The view-detail button returns the incoming
 * position to the caller with RESULT_OK.
 */
package com.velralio.hotel.activity;

import android.os.Build;
import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.adpter.ImageLoadingListener;
import com.velralio.hotel.adapter.HotelAdditionInfoAdapter;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.velralio.hotel.ui.SimpleGallery;
import com.velralio.hotel.ui.SimpleViewBinder;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class HotelDetailPopPhotoActivity extends PluginBaseActivity implements
		AdapterView.OnItemSelectedListener, ElongPermissions.PermissionCallbacks {
	private SimpleGallery photoGallery;
	private SimpleAdapter photoAdapter;
	private ArrayList<HashMap<String, Object>> photoList;
	private Button viewDetailButton;
	/**
	 * 图片位置
	 */
	private int position;
	/**
	 * A value of 1 hides the view-detail button; any other value, including the default 0, leaves
	 * it shown.
	 */
	private int fromPage = 0;
	private GridView additionInfoGrid;

	/**
	 * Index of the photo last reported by onItemSelected; initDelayHandler saves the photo at this
	 * index.
	 */
	private int currentIndex = 0;

	@Override
	protected void initContentView() {
		setContentView(R.layout.ih_hotel_details_room_photo);
	}

	/**
	 * Read once from the HotelOrderPhotoParam extra. onCreate finishes early unless this param,
	 * its RoomGroupInfo and the image list are all non-null.
	 */
	private HotelOrderSubmitParam orderSubmitParam = null;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(HotelDetailPopPhotoActivity.class.getName());
		super.onCreate(savedInstanceState);

		initStatusBar();

		Intent intent = getIntent();
		// A payload of another Serializable type fails the cast, and the screen closes instead of
		// crashing.
		if (intent.getSerializableExtra("HotelOrderPhotoParam") != null) {
			try {
				orderSubmitParam = (HotelOrderSubmitParam) intent
						.getSerializableExtra("HotelOrderPhotoParam");
			} catch (ClassCastException e) {
				finish();
				// Each early return closes the create trace itself, because the call at the end of
				// onCreate is skipped.
				NBSAppInstrumentation.activityCreateEndIns();
				return;
			}
		}

		// idx picks the photo shown first; position is only echoed back in monitorMainThread's
		// result.
		int idx = intent.getIntExtra("idx", 0);
		position = intent.getIntExtra("position", 0);
		if (intent.hasExtra("fromPage")) {
			fromPage = intent.getIntExtra("fromPage", 0);
		}

		if (orderSubmitParam == null
				|| orderSubmitParam.RoomGroupInfo == null
				|| orderSubmitParam.RoomGroupInfo.getImageList() == null) {
			finish();
			NBSAppInstrumentation.activityCreateEndIns();
			return;
		}

		int size = orderSubmitParam.RoomGroupInfo.getImageList().size();
		if (size > 0) {
			ArrayList<HashMap<String, Object>> tmpList = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < size; i++) {
				// Only ImagePath is read in this class; the other keys hold fixed values. For 3
				// URLs, photoList gets 3 maps in the same order, so gallery index i shows URL i.
				HashMap<String, Object> hashMap = new HashMap<String, Object>();
				hashMap.put("ImageSize", "1");
				hashMap.put("ImageNameCn", "");
				hashMap.put("ImageType", "2");
				hashMap.put("UploadImagePath", "");
				hashMap.put(
						"ImagePath",
						orderSubmitParam.RoomGroupInfo.getImageList().get(i));
				tmpList.add(hashMap);
			}
			photoList = tmpList;
		} else {
			// An empty image list shows a "no photos in this set" message and finishes only when
			// its button is pressed; the return stops setup with no gallery attached.
			DialogUtils.showMessageWithListener(this, null, "此图集暂无图片",
					new TELongDialogInterface.OnClickListener() {
						@Override
						public void onButtonClick(int button) {
							finish();
						}
					});
			NBSAppInstrumentation.activityCreateEndIns();
			return;
		}

		if (photoList != null && photoList.size() >= 1) {
			photoAdapter = createPhotoAdapter();
			photoAdapter.setViewBinder(new SimpleViewBinder());

			// The click is routed to onClick through this activity, which also handles the
			// view-detail button.
			findViewById(R.id.hotel_photoview_download).setOnClickListener(this);
			photoGallery = (SimpleGallery) findViewById(R.id.hotel_photoview_image);
			photoGallery.setOnItemSelectedListener(this);
			photoGallery.setAdapter(photoAdapter);
			photoGallery.setSelection(idx);

			// 房型标题
			if (!StringUtils
					.isEmpty(orderSubmitParam.RoomGroupInfo.getName())) {
				((TextView) findViewById(R.id.hotel_room_name))
						.setText(orderSubmitParam.RoomGroupInfo.getName());
			}

			viewDetailButton = (Button) findViewById(R.id.hotel_photoview_view_detail);
			viewDetailButton.setOnClickListener(this);
			if (fromPage == 1) {
				viewDetailButton.setVisibility(View.GONE);
			}

			additionInfoGrid = (GridView) findViewById(R.id.hotel_photoview_gview);
			// Must follow the findViewById above, because initAdditionInfoGrid sets its adapter on
			// additionInfoGrid.
			initAdditionInfoGrid();
		} else {
			DialogUtils.showMessageWithListener(this, null, "此图集暂无图片",
					new TELongDialogInterface.OnClickListener() {
						@Override
						public void onButtonClick(int button) {
							finish();
						}
					});
			NBSAppInstrumentation.activityCreateEndIns();
			return;
		}

		NBSAppInstrumentation.activityCreateEndIns();
	}

	/**
	 * Saves the photo at currentIndex. It loads the bitmap, writes it with HotelUtils.saveBitmap,
	 * and on a non-null path asks the media scanner to index the file before toasting "saved to
	 * album". A load failure or a null path toasts "save failed".
	 */
	private void initDelayHandler() {
		ImageLoader.loadBitmapWithImageLoader(HotelDetailPopPhotoActivity.this, (String) photoList
				.get(currentIndex).get("ImagePath"),
				new ImageLoadingListener() {
					@Override
					public void onLoadingFailed(final String imageUri) {
										showToast("保存失败");
									}

					@Override
					public void onLoadingSuccess(final Object target) {
						// The loader's target is cast straight to Bitmap; any other target type
						// would throw here.
						final Bitmap loadedImage = (Bitmap) target;
										String path = HotelUtils.saveBitmap(
												getApplicationContext(),
												loadedImage);
										if (path != null) {
											// Null MIME types and a null callback let the scanner
											// infer the type, and nothing waits for the scan to
											// finish.
											MediaScannerConnection.scanFile(
													HotelDetailPopPhotoActivity.this,
													new String[] { path },
													null, null);
											showToast("图片已保存至相册");
										} else {
											showToast("保存失败");
										}
									}

					@Override
					public void onLoadingComplete(final String imageUri) {
									}

				});
	}

	/**
	 * Shows only what filterDisplayAdditionInfos keeps; when nothing remains, the grid gets no
	 * adapter and stays empty.
	 */
	private void initAdditionInfoGrid() {
		List<RoomAdditionInfo> roomAddition = HotelProductHelper
				.filterDisplayAdditionInfos(orderSubmitParam.RoomGroupInfo);
		if (!HotelUtils.isEmpty((Object) roomAddition)) {
			HotelAdditionInfoAdapter additionInfoAdapter = new HotelAdditionInfoAdapter(
					this, roomAddition, false);
			additionInfoAdapter.setShowType(1);
			additionInfoGrid.setAdapter(additionInfoAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		super.onClick(v);

		// Clicks are dropped while the window is locked, but the exit hook still runs so enter and
		// exit stay paired.
		if (isWindowLocked()) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}

		// The two click events below are recorded whether the save starts now or waits for the
		// permission result.
		if (R.id.hotel_photoview_download == v.getId()) {
			boolean hasContactsPermission = ElongPermissions
					.hasPermissions(HotelDetailPopPhotoActivity.this,
							new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE });
			if (hasContactsPermission) {
				initDelayHandler();
			} else {
				// Request code 1 is the code onPermissionsGranted checks before starting the save.
				ElongPermissions.requestPermissions(HotelDetailPopPhotoActivity.this,
						"请求SD卡写权限", 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}

			HotelProjecMarktTools.recordClickEvent(this, "newHotelPicturePage2",
					"download");
			HotelProjecMarktTools
					.recordClickEvent(this, "roomimagePage", "xiazai");
		} else if (R.id.hotel_photoview_view_detail == v.getId()) {
			monitorMainThread();
			HotelProjecMarktTools
					.recordClickEvent(this, "roomimagePage", "baojia");
		} else if (R.id.common_head_back == v.getId()) {
			HotelProjecMarktTools
					.recordClickEvent(this, "roomimagePage", "close");
		}

		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * Returns RESULT_OK with the position extra received at launch, plus the search entrance and
	 * activity ids, then finishes; the caller reads these in its activity result.
	 */
	private void monitorMainThread() {
		Intent i = new Intent();
		i.putExtra("position", position);
		i.putExtra(AppConstants.searchEntranceIdKey,
				HotelSearchTraceIDConnected.getIdWithHotelDetailByHotelPhoto
						.getStrEntraceId());
		i.putExtra(AppConstants.searchActivityIdKey,
				HotelSearchTraceIDConnected.getIdWithHotelDetailByHotelPhoto
						.getStrActivityId());
		setResult(RESULT_OK, i);
		finish();
	}

	/**
	 * getCount and getView read photoList directly instead of the list handed to the super
	 * constructor, and getCount returns 0 once onDestroy has nulled the list.
	 */
	private SimpleAdapter createPhotoAdapter() {
		SimpleAdapter adapter = new SimpleAdapter(this, photoList,
				R.layout.ih_hotel_photoview_item,
				new String[] { "default_image" },
				new int[] { R.id.hotel_photoview_item }) {
			@Override
			public int getCount() {
				if (photoList == null) {
					return 0;
				}
				return photoList.size();
			}

			@Override
			public View getView(int position,
					View convertView, ViewGroup parent) {
				HashMap<String, Object> hashMap = null;
				try {
					// An index outside photoList is logged and answered with a null view.
					hashMap = photoList.get(position);
				} catch (Exception e) {
					LogWriter.logException(e, 0);
					return null;
				}
				try {
					// Recycled views are reused; only the image URL is rebound, with the loading
					// placeholder shown until the image arrives.
					if (convertView == null) {
						convertView = LayoutInflater.from(
								HotelDetailPopPhotoActivity.this)
								.inflate(R.layout.ih_hotel_photoview_item,
										parent, false);
					}
					final ImageView imageView = (ImageView) convertView
							.findViewById(R.id.hotel_photoview_item);
					ImageLoader.displayWithPlaceholderAndListener((String) hashMap.get("ImagePath"), R.drawable.ih_img_big_photo_loading, imageView,
							new ImageLoadingListener() {
								@Override
								public void onLoadingFailed(final String imageUri) {
								}

								@Override
								public void onLoadingComplete(final String imageUri) {
									// The fade-in starts from onLoadingComplete; onLoadingFailed
									// does nothing here.
									Animation alphaAnimation = AnimationUtils
											.loadAnimation(
													HotelDetailPopPhotoActivity.this,
													R.anim.ih_fadein);
									imageView.setAnimation(alphaAnimation);
									alphaAnimation.start();
								}

							});
				} catch (Exception e) {
					// Any inflate or binding error is logged, and convertView is still returned as
					// it stands.
					LogWriter.logException(e, 0);
				}
				return convertView;

			}

		};
		return adapter;

	}

	/**
	 * Sets a black status bar in light mode; below API 23 (M), the black color is applied again
	 * after setLightMode.
	 */
	private void initStatusBar() {
		StatusBarUtil.setColor(HotelDetailPopPhotoActivity.this,
				Color.parseColor("#000000"));
		StatusBarUtil.setLightMode(this, true);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			StatusBarUtil.setColor(HotelDetailPopPhotoActivity.this,
					Color.parseColor("#000000"));
		}
	}

	@Override
	protected void onDestroy() {
		// getCount's null check covers the null photoList left here.
		photoAdapter = null;
		photoList = null;
		photoGallery = null;
		super.onDestroy();
	}

	@Override
	public void onItemSelected(android.widget.AdapterView<?> parent, View view,
			int position, long id) {
		NBSActionInstrumentation.onItemSelectedEnter(view, position, this);
		// For position 2 of 5 photos, the counter reads "3/5" and currentIndex becomes 2, so a
		// download saves the third photo.
		if (photoList != null && photoList.size() > 0) {
			((TextView) findViewById(R.id.hotel_photoview_index))
					.setText((position + 1) + "/" + photoList.size());
			@SuppressWarnings("unused")
			HashMap<String, Object> hashMap = photoList.get(position);
			currentIndex = position;
			NBSActionInstrumentation.onItemSelectedExit();
			return;
		}

		NBSActionInstrumentation.onItemSelectedExit();
	}

	@Override
	public void onNothingSelected(android.widget.AdapterView<?> parent) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	private void showToast(String msg) {
		// Uses the application context rather than the activity for the toast.
		ToastUtil.showText(getApplicationContext(),
				msg);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(HotelDetailPopPhotoActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(HotelDetailPopPhotoActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(HotelDetailPopPhotoActivity.class.getName());
		super.onStop();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(HotelDetailPopPhotoActivity.class.getName());
		super.onResume();
		// A show event for roomimagePage is recorded on every resume, not only the first display.
		HotelProjecMarktTools.recordShowEvent(this,
				"roomimagePage");
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		// Matches the request code passed in onClick, so a grant resumes the save the user asked
		// for.
		if (requestCode == 1) {
			initDelayHandler();
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// When shouldShowRationale returns false, a dialog says write permission is missing and
		// offers the settings page. Otherwise the denial passes silently and nothing is saved.
		if (!ElongPermissions.shouldShowRationale(this, perms)) {
			new AppSettingsDialog.Builder(this)
					.setRationale("应用没有写SD卡权限,可能无法正常运行,请打开设置页面进行授权!")
					.setTitle("应用需要授权").setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
					.setNegativeButton(android.R.string.cancel).setPositiveButton(android.R.string.ok).build()
					.show();
		}
	}
}
