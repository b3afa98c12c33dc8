package com.qualerel.webviewhelper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.qualerel.permission.PermissionCallback;
import com.qualerel.permission.PermissionUtils;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.LogCat;
import com.qualerel.webview.FileChooserParamsWrapper;
import com.qualerel.webview.ValueCallback;
import com.qualerel.webview.WebView;

import java.io.File;
import java.util.ArrayList;

public class FileChooserWebChromeClient extends VideoEnabledWebChromeClient {
    /**
     * The page callback for the chooser in progress; at most one is held, and the denial, cancel
     * and exception paths pass it null and then clear it.
     */
    private ValueCallback<Uri[]> uploadCallback;
    /**
     * Path of the JPEG the camera is told to write; set by createCameraIntent and reset to null at
     * the start of each chooser call.
     */
    private String cameraImagePath;
    /**
     * permissionRequester, context and callback are package fields that must be set before a
     * chooser opens; with a null requester, the camera-photo and file choices start nothing.
     */
    PermissionRequester permissionRequester;
    Context context;
    Callback callback;

    @Override
    public boolean showFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParamsWrapper fileChooserParams) {
        LogCat.log("WebChromeClient", "onShowFileChooser");
        // A new request while one is still pending answers the old one with null first, so that
        // page is not left waiting.
        if (uploadCallback != null) {//释放上一次的回调资源
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }

        uploadCallback = filePathCallback;

        // Without an Activity no dialog or intent can start; true is still returned and the
        // callback stays stored until the next call releases it.
        if (context == null || !(context instanceof Activity))
            return true;
        try {
            String[] acceptType = fileChooserParams.getAcceptTypes();
            String typeString;
            // Only the first accept type is used; an empty array gives an empty string, which
            // takes the generic chooser branch.
            if (acceptType.length == 0) {
                typeString = "";
            } else {
                typeString = acceptType[0];
            }
            cameraImagePath = null;
            if (typeString.equals("image/*") || typeString.equals("video/*")) {
                String[] itemNames = {"相机", "文件"};
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                final String selectedType = typeString;
                builder.setItems(itemNames, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into itemNames: 0 for the camera entry, 1 for the
                        // file entry.
                        switch (which) {
                            case 0://相机
                                if (selectedType.equals("image/*")) {
                                    final Activity activity = (Activity) context;
                                    if (permissionRequester != null) {
                                        // The camera intent is built only after the grant, so
                                        // cameraImagePath is set only on that path; request code 0
                                        // goes to the requester.
                                        permissionRequester.requestPermissions(new String[]{Manifest.permission.CAMERA}, 0, new PermissionCallback() {
                                            @Override
                                            public void onPermissionDenied(int requestCode, ArrayList<String> permissions) {
                                                uploadCallback.onReceiveValue(null);
                                                uploadCallback = null;
                                            }

                                            @Override
                                            public void onPermissionGranted(int requestCode, ArrayList<String> permissions) {
                                                callback.launchForResult(createCameraIntent(), 551);
                                            }

                                            @Override
                                            public void onPermissionPermanentlyDenied(int requestCode, ArrayList<String> permissions) {
                                                // Permanent denial opens the settings prompt and
                                                // still answers the page with null.
                                                PermissionUtils.showSettingDialog(activity, new String[]{Manifest.permission.CAMERA});
                                                uploadCallback.onReceiveValue(null);
                                                uploadCallback = null;
                                            }
                                        });
                                    }

                                } else
                                    startVideoCapture(context);

                                break;
                            case 1://文件
                                final Activity activity = (Activity) context;
                                if (permissionRequester != null) {
                                    // Storage read permission gates both pickers; on a grant,
                                    // selectedType decides which one opens.
                                    permissionRequester.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0, new PermissionCallback() {
                                        @Override
                                        public void onPermissionDenied(int requestCode, ArrayList<String> permissions) {
                                            uploadCallback.onReceiveValue(null);
                                            uploadCallback = null;
                                        }

                                        @Override
                                        public void onPermissionGranted(int requestCode, ArrayList<String> permissions) {
                                            if (!TextUtils.isEmpty(selectedType) && selectedType.equals("image/*")) {
                                                // Images go through the multi-select route under
                                                // code 553, videos through the system picker under
                                                // code 554.
                                                openImageMultiSelector();

                                            } else if (!TextUtils.isEmpty(selectedType) && selectedType.equals("video/*")) {
                                                openVideoPicker();
                                            }
                                        }

                                        @Override
                                        public void onPermissionPermanentlyDenied(int requestCode, ArrayList<String> permissions) {
                                            PermissionUtils.showSettingDialog(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                                            uploadCallback.onReceiveValue(null);
                                            uploadCallback = null;
                                        }
                                    });

                                }
                                break;
                        }
                    }
                });
                // Fires when the dialog is dismissed without a choice, such as by back or a tap
                // outside; picking an item does not call it.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        uploadCallback.onReceiveValue(null);
                        uploadCallback = null;
                    }
                });
                builder.show();

            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                callback.launchForResult(
                        Intent.createChooser(intent, "选择要上传的文件"),
                        551);
            }
        } catch (Exception e) {
            // Any exception while building the dialog or intent answers the page with null;
            // exceptions thrown later inside the dialog or permission callbacks are not caught
            // here.
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
        return true;
    }

    /**
     * 获取通过照相机拍摄得到的Intent
     *
     * @return intent对象
     */
    private Intent createCameraIntent() {
        // Builds a photo capture intent whose output is
        // cache/browser-photos/<currentTimeMillis>.jpg; mkdirs leaves an existing folder as it is.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File imageStorageDir = new File(context.getCacheDir().getAbsolutePath() + File.separator + "browser-photos");
        imageStorageDir.mkdirs();
        cameraImagePath = imageStorageDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        // From Android N, a file URI handed to another app throws FileUriExposedException, so a
        // FileProvider content URI is used; its authority must match a provider declared in the
        // manifest whose paths cover the cache folder.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                FileProvider.getUriForFile(context, "com.qualerel.android.provider", new File(cameraImagePath)) :
                Uri.fromFile(new File(cameraImagePath)));
        return intent;
    }

    /**
     * Opens the image selector through URLBridge's inner route with the camera entry hidden and at
     * most 9 picks, under jump code 553.
     */
    private void openImageMultiSelector() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_camera", false);// 是否显示相机
        bundle.putInt("max_select_count", 9);// 选择图片上限

        URLBridge
                .createInnerRouter("proxy", "multiimageselector")
                .withExtras(bundle).withJumpCode(553).start(context);
    }

    /**
     * Opens the system picker over external video media under code 554.
     */
    private void openVideoPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);

        callback.launchForResult(intent, 554);
    }

    /**
     * Prepares a video capture intent writing cache/browser-photos/<currentTimeMillis>.mp4, then
     * starts it under code 552 once camera permission is granted; the parameter context is used
     * only for FileProvider, and the field for the rest.
     */
    private void startVideoCapture(final Context context) {
        final Activity activity = (Activity) this.context;
        File videofile = new File(this.context.getCacheDir() + File.separator + "browser-photos");
        videofile.mkdirs();
        videofile = new File(videofile, System.currentTimeMillis() + ".mp4");
        final Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Above M means N and later, the same cut as in createCameraIntent; this branch also adds
        // a URI read grant flag.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.qualerel.android.provider", videofile));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videofile));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
        }
        // The intent and file name are built before this check; with no requester nothing starts
        // and the callback stays pending.
        if (permissionRequester == null)
            return;
        permissionRequester.requestPermissions(new String[]{Manifest.permission.CAMERA}, 0, new PermissionCallback() {
            @Override
            public void onPermissionDenied(int requestCode, ArrayList<String> permissions) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }

            @Override
            public void onPermissionGranted(int requestCode, ArrayList<String> permissions) {
                callback.launchForResult(intent, 552);
            }

            @Override
            public void onPermissionPermanentlyDenied(int requestCode, ArrayList<String> permissions) {

                PermissionUtils.showSettingDialog(activity, new String[]{Manifest.permission.CAMERA});
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
        });

    }

    /**
     * Starts an intent for a result under the given request code; WebSetHand implements it with
     * startActivityForResult.
     */
    public interface Callback {
        void launchForResult(Intent intent, int requestCode);
    }
}
