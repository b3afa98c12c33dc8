/*
 * Full-screen, swipeable viewer for a list of hotel photos passed in the launching Intent,
 * starting at a given index. onCreate reads the list and indexes, then setupGallery binds
 * PhotosBigAdapter, which lazily loads each photo through ImageLoader. Each selection runs
 * onItemSelected, which updates the group caption and the "n/total" counter from lastIndex and
 * lastParentName, and stores the index in position. The download button checks the storage
 * permission and then saves the photo at position to the gallery, either directly or from
 * onPermissionsGranted. With no photos, a dialog finishes the activity.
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
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.HotelImage;
import com.velralio.hotel.ui.MulitPointTouchGallery;
import com.velralio.hotel.ui.MulitPointTouchImageView;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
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
import java.util.List;

/**
 * 酒店大图Activity
 */
@NBSInstrumented
public class HotelPhotosBigActivity extends BaseVolleyActivity<IResponse<?>> implements AdapterView.OnItemSelectedListener, ElongPermissions.PermissionCallbacks {
    // 滑动
    private MulitPointTouchGallery gallery;
    // 所有的图片
    private List<HotelImage> images;
    /**
     * Caption for the current photo's group, the one-based index within that group, and the
     * "/total" text, all written by onItemSelected.
     */
    private TextView typeInfoView, indexNowView, indexView;

    // 载入图片的配置
    private DisplayImageOptions displayOptions;
    /**
     * Shared ImageLoader singleton; onCreate and onDestroy clear its memory cache.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Gallery index to open at, from the "idx" extra; also the first value of lastIndex.
     */
    private int initialIndex = 0;
    private int screenWidth;
    private int screenHeight;
    /**
     * One-based position inside the current group; onCreate seeds it from the zero-based
     * "indexInOneType" extra, and onItemSelected moves it by one step or resets it when the group
     * changes.
     */
    private int typeIndex = 0;// 当前图片在分组中的序号
    /**
     * Last bitmap fetched for saving; onDestroy recycles it.
     */
    private Bitmap currentBitmap = null;
    /**
     * Gallery index at the previous selection, compared in onItemSelected to tell the swipe
     * direction.
     */
    private int lastIndex = 0;
    /**
     * Index of the currently selected photo, set at the end of onItemSelected and read when
     * saving.
     */
    private int position = 0;
    private int typeTotal = 0;// 当前分组图片数量
    /**
     * Group name of the previous selection; starts empty, so the first swipe away from the start
     * counts as entering a new group.
     */
    private String lastParentName = "";

    /**
     * Despite its name, fetches the photo at position and saves it to the gallery; it only runs
     * after WRITE_EXTERNAL_STORAGE has been granted, either from onClick or from
     * onPermissionsGranted.
     */
    private void initLoadingDialog() {
        String imgPath = images.get(position).ImagePath;
        if (currentBitmap != null)
            currentBitmap = null;

        // Runs asynchronously; the result arrives in the listener below, so the toast appears only
        // after the fetch and the save finish.
        ImageLoader.getInstance().loadImage(imgPath, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                showToast("保存失败");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Stores the bitmap so onDestroy can recycle it later.
                currentBitmap = loadedImage;
                if (currentBitmap != null) {
                    // A null result means the save failed; otherwise it is the path of the saved
                    // file.
                    String result = HotelUtils.saveBitmap(getApplicationContext(), currentBitmap);
                    if (result != null) {
                        // Asks the media scanner to index the new file so it appears in the system
                        // gallery.
                        MediaScannerConnection.scanFile(HotelPhotosBigActivity.this, new String[]{result},
                                null, null);
                        showToast("图片已保存至相册");
                    } else {
                        showToast("保存失败");
                    }
                }
            }
        });
    }

    /**
     * 无图片时出现弹框
     */
    private void showNoImageDialog() {
        // Shown from hideDownloadIfEmpty when the list is null or empty; pressing the button
        // closes the activity.
        DialogUtils.showMessageWithListener(HotelPhotosBigActivity.this, null,
                "此酒店暂无图片", new TELongDialogInterface.OnClickListener() {

                    @Override
                    public void onButtonClick(int which) {
                        finish();
                    }
                });

    }

    /**
     * 获取指定分组的图片数量
     */
    private int countImagesOfParent(String parentName) {
        // Linear scan over all images, run each time the group changes. Example: groups [A, A, B,
        // B, B] with "B" give 3.
        int total = 0;
        for (HotelImage image : images) {
            if (parentName.equals(image.parentName)) {
                total++;
            }
        }
        return total;
    }


    private void showToast(String message) {
        ToastUtil.showText(getApplicationContext(), message);
    }

    /**
     * Sets a black status bar with light mode, then on versions below M applies the black color
     * again after the light-mode call.
     */
    public void initStatusBar() {
        StatusBarUtil.setColor(this, Color.parseColor("#000000"));
        StatusBarUtil.setLightMode(this, true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, Color.parseColor("#000000"));
        }
    }

    @Override
    public void back() {
        // Leaves the screen with a fade-out; used by both the close button and a single tap on a
        // photo.
        backFadeOut();
    }

    @Override
    protected void initContentView() {
        this.setContentView(R.layout.ih_hotel_photo_view_big);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The exit hook is still called before returning, so every enter call stays paired with an
        // exit.
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.common_head_back) {
            HotelProjecMarktTools.recordClickEvent(this, "newHotelPicturePage2", "closeX");
            back();
        } else if (v.getId() == R.id.hotel_photoview_download) {
            // Saves at once if storage write permission is held; otherwise asks for it with
            // request code 1, which onPermissionsGranted matches to resume the save.
            if (ElongPermissions.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                initLoadingDialog();
            } else {
                ElongPermissions.requestPermissions(this, "请求SD卡写权限", 1,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // The download click is recorded whether or not the permission was already granted.
            HotelProjecMarktTools.recordClickEvent(this, "newHotelPicturePage2", "download");
        }
        super.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Gallery adapter with one item per image; getItem returns the index itself, and each getView
     * starts an asynchronous load into a new item view.
     */
    public class PhotosBigAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Null-safe, so a gallery bound before images is set shows no items.
            return images == null ? 0 : images.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // A new item view is inflated on every call, so convertView is never reused.
            ViewHolder holder = new ViewHolder();
            LayoutInflater layoutInflater = LayoutInflater
                    .from(HotelPhotosBigActivity.this);
            convertView = layoutInflater.inflate(
                    R.layout.ih_hotel_photoview_big_item, null);
            holder.photoView = (MulitPointTouchImageView) convertView
                    .findViewById(R.id.hotel_photoview_item);
            convertView.setTag(holder);
            // Passes the screen size to the touch image view so it can scale the photo to the
            // display.
            holder.photoView.setImageWidthHeight(screenWidth, screenHeight);

            // The item starts as wrap-content in height and centered; animateViewIn later switches
            // it to full height once the bitmap arrives.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.photoView.setLayoutParams(params);

            final MulitPointTouchImageView photo = holder.photoView;

            // For an index outside the list, the empty item view is returned without starting a
            // load.
            if (images == null || position >= images.size()) {
                return convertView;
            }
            imageLoader.loadImage(images.get(position).ImagePath, displayOptions,
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            if (photo != null) {
                                // Started, failed and cancelled loads all show the same loading
                                // placeholder.
                                photo.setImageResource(R.drawable.ih_img_big_photo_loading);
                            }

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            if (photo != null) {
                                photo.setImageResource(R.drawable.ih_img_big_photo_loading);
                            }

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (loadedImage != null && photo != null) {
                                photo.setImageBitmap(loadedImage);
                            }
                            // Runs even when loadedImage is null, so the view still switches to
                            // full size and fades in.
                            animateViewIn(photo);

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            if (photo != null) {
                                photo.setImageResource(R.drawable.ih_img_big_photo_loading);
                            }

                        }
                    });

            return convertView;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and every exit path below calls
        // activityCreateEndIns so the trace is closed.
        NBSTraceEngine.startTracing(HotelPhotosBigActivity.class.getName());
        super.onCreate(savedInstanceState);
        initStatusBar();
        // Photos are cached in memory and on disk, with the loading drawable shown while loading
        // and on failure.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.ih_img_big_photo_loading)
                .showImageOnLoading(R.drawable.ih_img_big_photo_loading).cacheInMemory(true).cacheOnDisk(true).build();

        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra("HotelImageCurrentTabList");
        initialIndex = intent.getIntExtra("idx", 0);
        // The extra is zero-based and the counter is one-based. Example: indexInOneType 1 shows as
        // 2.
        typeIndex = intent.getIntExtra("indexInOneType", 0) + 1;
        lastIndex = initialIndex;
        // If the extra is not a List, the method returns before views are found and the gallery is
        // set up, leaving an empty screen.
        if (serializable instanceof List<?>) {
            images = (List<HotelImage>) serializable;
        } else {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // Clears the memory cache before opening so the large photos have room.
        ImageLoader.getInstance().clearMemoryCache();
        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        gallery = (MulitPointTouchGallery) findViewById(R.id.hotel_photoview_image);
        typeInfoView = (TextView) findViewById(R.id.hotel_photoview_imageTypeInfo);
        indexNowView = (TextView) findViewById(R.id.hotel_photoview_index_now);
        indexView = (TextView) findViewById(R.id.hotel_photoview_index);
        findViewById(R.id.hotel_photoview_download).setOnClickListener(this);
        findViewById(R.id.common_head_back).setOnClickListener(this);

        // Both this and setupGallery show a dialog for an empty or null list, so the user can see
        // two dialogs that each finish the activity.
        hideDownloadIfEmpty(images);
        setupGallery(images);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // The memory cache is cleared first, then the saved bitmap is recycled and references are
        // dropped before super.onDestroy.
        imageLoader.clearMemoryCache();
        images = null;
        gallery = null;
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, final int position,
                               long id) {
        NBSActionInstrumentation.onItemSelectedEnter(view, position, this);
        try {
            // Ignores indexes outside the list. Any exception here, including one from a null
            // images list, is logged by the catch below, and the labels keep their old text.
            if (position >= images.size() || position < 0) {
                NBSActionInstrumentation.onItemSelectedExit();
                return;
            }
            HotelImage image = images.get(position);

            // Assumes one-step swipes. Example: groups [A, A, B, B, B], showing A at index 1 with
            // counter 2/2; swiping to 2 enters B, so the counter is 1/3; swiping back to 1
            // re-enters A from its end, so typeTotal is 2 and typeIndex is 2.
            if (position > lastIndex) {
                if (lastParentName.equals(image.parentName)) {
                    typeIndex++;
                } else {
                    typeIndex = 1;
                    typeTotal = countImagesOfParent(image.parentName);
                }
            }
            if (position < lastIndex) {
                if (lastParentName.equals(image.parentName)) {
                    typeIndex--;
                } else {
                    typeTotal = countImagesOfParent(image.parentName);
                    typeIndex = typeTotal;
                }
            }
            // Only the first selection (the setSelection in setupGallery) hits this case, so the
            // counter keeps the typeIndex seeded from the Intent and only the total is computed.
            if (position == lastIndex) {
                typeTotal = countImagesOfParent(image.parentName);
            }
            // Photos whose group name contains this marker show their own type info instead of the
            // group name.
            if (image.parentName.contains("其他客房group")) {
                typeInfoView.setText(image.getImageTypeInfo());
            } else {
                typeInfoView.setText(image.parentName);
            }

            indexNowView.setText(typeIndex + "");
            indexView.setText("/" + typeTotal);

            lastParentName = image.parentName;
            lastIndex = position;
        } catch (Exception e) {
            LogWriter.logException("HotelPhotosBigActivity", "", e);
        }
        // Outside the try, so the download target follows the gallery even when the labels failed
        // to update.
        this.position = position;
        NBSActionInstrumentation.onItemSelectedExit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelPhotosBigActivity.class.getName());
        super.onResume();
        HotelProjecMarktTools.recordShowEvent(this, "newHotelPicturePage2");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Hides the download button and shows the no-image dialog when the list is null or empty.
     */
    private void hideDownloadIfEmpty(List<HotelImage> images) {
        if (images == null || images.size() < 1) {
            findViewById(R.id.hotel_photoview_download).setVisibility(View.GONE);
            showNoImageDialog();
        }
    }

    private void setupGallery(List<HotelImage> images) {
        // Returns without binding an adapter, so the gallery stays empty until the dialog finishes
        // the activity.
        if (images == null || images.size() < 1) {
            DialogUtils.showMessageWithListener(HotelPhotosBigActivity.this, null,
                    "此图集暂无图片", new TELongDialogInterface.OnClickListener() {

                        @Override
                        public void onButtonClick(int which) {
                            finish();
                        }
                    });
            return;
        }
        PhotosBigAdapter adapter = this.new PhotosBigAdapter();
        gallery.setAdapter(adapter);
        gallery.setImageWidthHeight(screenWidth, screenHeight);
        gallery.setOnItemSelectedListener(this);

        // A single tap on the photo records a close event and leaves the screen the same way as
        // the back button.
        gallery.setOnImageViewSingleTapBackListener(() -> {
            HotelProjecMarktTools.recordClickEvent(this, "newHotelPicturePage2", "closePic");
            back();
        });

        // Selecting the start index triggers onItemSelected once with position equal to lastIndex,
        // which fills in the initial caption and counter.
        gallery.setSelection(initialIndex);

    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotelPhotosBigActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HotelPhotosBigActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelPhotosBigActivity.class.getName());
        super.onStop();
    }

    /**
     * Replaces the layout params with match-parent in both directions, centered, then plays the
     * fade-in animation on the photo.
     */
    private void animateViewIn(MulitPointTouchImageView photo) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        photo.setLayoutParams(params);

        Animation fade = AnimationUtils.loadAnimation(this, R.anim.ih_fadein);
        photo.setAnimation(fade);
        fade.start();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Request code 1 is the storage request sent from onClick; granting it resumes the pending
        // save.
        if (requestCode == 1) {
            initLoadingDialog();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog is shown only when no rationale should be shown, that is, when the
        // user has blocked further prompts; otherwise a denial is silently ignored.
        if (!ElongPermissions.shouldShowRationale(this, perms)) {
            new AppSettingsDialog
                    .Builder(this)
                    .setRationale("应用没有写SD卡权限,可能无法正常运行,请打开设置页面进行授权!")
                    .setTitle("应用需要授权")
                    .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                    .setNegativeButton(android.R.string.cancel)
                    .setPositiveButton(android.R.string.ok)
                    .build()
                    .show();
        }
    }

    private class ViewHolder {
        private MulitPointTouchImageView photoView;
    }
}
