/*
 * Shows a swipeable full-screen gallery of photos passed in the launch intent as a JSON array,
 * with a title, description and position counter for the current page. It can also save the
 * current photo to the public Pictures directory. initViews reads the intent through initDialogs
 * and then builds the pager through initViews2. currentIndex is shared between the page listener
 * and the save action. Saving needs storage permission; when it is missing, the permission is
 * requested with code 4097, and a permanent denial leads to a settings dialog.
 */
package com.velralio.myelong.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.velralio.android.myelong.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.myelong.adapter.BigPhotoAdapter;
import com.velralio.myelong.base.BaseVolleyActivity;
import com.velralio.myelong.entity.PhotosEntity;
import com.velralio.myelong.ui.PhotoViewPager;
import com.velralio.myelong.utils.FileUtils;
import com.velralio.myelong.utils.SDCardUtils;
import com.velralio.myelong.utils.StringUtils;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用内大图展示
 */
@RouteNode(path = "/BigPhotosActivity")
@NBSInstrumented
public class BigPhotosActivity extends BaseVolleyActivity<IResponse<?>> implements
        ElongPermissions.PermissionCallbacks {

    @BindView(R.id.vp_photo)
    PhotoViewPager photoViewPager;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_desc)
    TextView descTv;
    @BindView(R.id.tv_index_current)
    TextView currIndexTv;
    @BindView(R.id.tv_index_total)
    TextView totalIndexTv;
    @BindView(R.id.iv_download)
    ImageView downloadIv;

    /**
     * Stays null when the JSON extra is blank, in which case initViews2 builds nothing.
     */
    private List<PhotosEntity> photoSet;
    /**
     * Updated by the page listener and read by saveCurrentPhoto; its start value comes from the
     * intent extra.
     */
    private int currentIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.uc_activity_big_photos;
    }

    private void initDialogs() {
        String photosJson = getIntent().getStringExtra("PhotoSetKey");
        if (!StringUtils.isBlank(photosJson)) {
            photoSet = JSON.parseArray(photosJson, PhotosEntity.class);
        }

        // Example: an index extra of 1 opens on the second photo, while a negative value such as
        // -3 is raised to 0.
        currentIndex = getIntent().getIntExtra("PhotoIndexKey", 0);
        if (currentIndex < 0) {
            currentIndex = 0;
        }

        // goBack() does not end this method or initViews, so initViews2 still runs and must guard
        // against the same empty set itself.
        if (photoSet == null || photoSet.size() == 0) {
            ToastUtil.showText(this, "无效的图片数据");
            goBack();
        }
    }

    @Override
    protected void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // initDialogs must run first because initViews2 reads the photoSet and currentIndex it
        // sets.
        initDialogs();
        initViews2();
    }

    @OnClick({R.id.iv_back, R.id.iv_download})
    public void onViewClick(View v) {
        if (isRapidRepeat()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            goBack();
        } else if (id == R.id.iv_download) {
            // The photo is saved directly only when both storage permissions are already granted.
            // Otherwise they are requested with code 4097, which onPermissionsDenied checks for.
            if (hasStoragePermission()) {
                saveCurrentPhoto();
            } else {
                // 没权限申请授权
                ElongPermissions.requestPermissions(this,
                        getString(R.string.uc_request_permission_storage),
                        4097, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        }
    }

    /**
     * 权限回调
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only denials of the 4097 request are handled. A denial that can still be asked again
        // does nothing, while a permanent one shows a dialog pointing to the app settings.
        if (requestCode == 4097) {
            if (ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setRationale(getString(R.string.uc_deny_permission_storage))
                        .setTitle("应用需要授权")
                        .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                        .setNegativeButton(getString(R.string.uc_setting_negative_btn))
                        .setPositiveButton(getString(R.string.uc_setting_positive_btn))
                        .build()
                        .show();
            }
        }
    }

    /**
     * 检查是否授权sd卡读写权限
     */
    private boolean hasStoragePermission() {
        return ElongPermissions.hasPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    private void saveCurrentPhoto() {
        // Each failure (no external storage, an image that could not be loaded, or a file that was
        // not written) shows the same failure toast.
        if (SDCardUtils.isSdCardAvailable()) {
            String imgUrl = photoSet.get(currentIndex).imgUrl;
            // loadImageSync blocks until the image is loaded or fails. A null bitmap is treated as
            // a failed save.
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imgUrl);
            if (bitmap != null) {
                // The file name is the current time in milliseconds, so saves made at different
                // moments get different names.
                File file = FileUtils.saveBitmap(this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath(),
                        String.valueOf(System.currentTimeMillis()), true, bitmap);
                if (file != null && file.exists()) {
                    ToastUtil.showText(this, "图片已保存至相册");
                } else {
                    ToastUtil.showText(this, "保存失败");
                }
            } else {
                ToastUtil.showText(this, "保存失败");
            }
        } else {
            ToastUtil.showText(this, "保存失败");
        }
    }

    private void initViews2() {
        if (photoSet == null || photoSet.isEmpty()) {
            return;
        }
        // The adapter receives only the URLs. Titles and descriptions stay in photoSet and are
        // looked up by page index.
        List<String> imgUrls = new ArrayList<String>();
        for (PhotosEntity photosEntity : photoSet) {
            imgUrls.add(photosEntity.imgUrl);
        }

        BigPhotoAdapter adapter = new BigPhotoAdapter(this, imgUrls);
        photoViewPager.setAdapter(adapter);
        // Setting the offscreen limit to the photo count keeps every page alive once it is
        // created; for example, 5 photos keep all 5 pages.
        photoViewPager.setOffscreenPageLimit(imgUrls.size());

        // The counter is split across two views: the current view shows "n/" and the total view
        // shows the count, so the third of five photos reads "3/" and "5".
        totalIndexTv.setText("" + photoSet.size());
        // The header is filled from the first photo here because the page listener is not yet
        // attached.
        titleTv.setText(photoSet.get(0).title);
        descTv.setText(photoSet.get(0).desc);
        currIndexTv.setText("1/");

        // A blank title or description hides its view. The listener repeats the same rule for each
        // page.
        if (StringUtils.isBlank(titleTv.getText().toString().trim())) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isBlank(descTv.getText().toString().trim())) {
            descTv.setVisibility(View.GONE);
        } else {
            descTv.setVisibility(View.VISIBLE);
        }

        photoViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                NBSActionInstrumentation.onPageSelectedEnter(index, this);
                // currentIndex must be updated here so the download button saves the photo now on
                // screen.
                currentIndex = index;
                titleTv.setText(photoSet.get(index).title);
                descTv.setText(photoSet.get(index).desc);
                // Page indices are zero-based, so index 2 shows "3/".
                currIndexTv.setText((index + 1) + "/");

                if (StringUtils.isBlank(titleTv.getText().toString().trim())) {
                    titleTv.setVisibility(View.GONE);
                } else {
                    titleTv.setVisibility(View.VISIBLE);
                }

                if (StringUtils.isBlank(descTv.getText().toString().trim())) {
                    descTv.setVisibility(View.GONE);
                } else {
                    descTv.setVisibility(View.VISIBLE);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
        // The listener is attached before setCurrentItem so that a non-zero start index fires it
        // and the header shows that photo instead of the first.
        photoViewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(BigPhotosActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(BigPhotosActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(BigPhotosActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(BigPhotosActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(BigPhotosActivity.class.getName());
        super.onStop();
    }
}
