package com.velralio.videoeditor.videoselector;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velralio.base.BaseActivity;
import com.velralio.videoeditor.camera.ElongCameraActivity;

/** Base of the video selector's screens: the selection's options and a loading dialog. */
public class PictureBaseActivity extends BaseActivity {

    protected Context context;
    protected VideoSelectConfig config;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        config = VideoSelectConfig.getInstance();
    }

    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void showLoadingDialog() {
        showLoading();
    }

    protected void dismissLoadingDialog() {
        hideProgress();
    }

    protected void closeActivity() {
        finish();
    }

    /** Opens the recording screen; its result comes back under the request code given here. */
    protected void openCamera() {
        Intent intent = new Intent(this, ElongCameraActivity.class);
        int requestCode = getIntent().getIntExtra("requestCode", 0);
        intent.putExtra("requestCode", requestCode);
        startActivityForResult(intent, requestCode);
    }
}
