/*
 * Lets the user pick images, uploads them through ImageUploader, collects the image record
 * returned for each one, then submits all records with the indemnity id as one voucher request.
 * initData reads the id, type and limit from the launching intent and wires the grid adapter, and
 * each picker result replaces selectedImagePaths and refills the adapter. Tapping the upload
 * button starts the upload, and each onSuccess appends to indemnityImages; when its size matches
 * the selected paths, submitVoucher posts them. onTaskPost parses the reply, and
 * handleSubmitResult broadcasts success and closes the screen. Every switch on uploadType acts
 * only for type 1.
 */
package com.velralio.myelong.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.myelong.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.imageselectors.MultiImageSelectorActivity;
import com.velralio.myelong.MyElongAPI;
import com.velralio.myelong.adapter.UploadImagesAdapter;
import com.velralio.myelong.base.BaseVolleyActivity;
import com.velralio.myelong.dialogutil.CustomDialogBuilder;
import com.velralio.myelong.entity.IndemnityImage;
import com.velralio.myelong.ui.NoMoveEventGridView;
import com.velralio.myelong.utils.ImageUploader;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class UploadImagesActivity extends
        BaseVolleyActivity<IResponse<?>> implements
        ElongPermissions.PermissionCallbacks {

    /**
     * Paths chosen in the picker. Each picker result replaces the whole list, and it is sent back
     * to the picker as its default list. Its size is the target that upload completion is measured
     * against.
     */
    private List<String> selectedImagePaths;
    private UploadImagesAdapter adapter;
    /**
     * Server-side image records collected from upload responses. It is cleared when an upload
     * starts and on any error, so each attempt counts from empty, and it is sent as "images" in
     * the voucher request.
     */
    private List<IndemnityImage> indemnityImages;
    private String indemnityId;
    /**
     * Selects the branch in every switch; read from the "type" extra with default 1, and any other
     * value makes those switches do nothing.
     */
    private int uploadType;

    @BindView(R.id.gv_photo)
    NoMoveEventGridView imageGridView;
    @BindView(R.id.tv_upload_tip)
    TextView uploadTipTv;
    @BindView(R.id.tv_upload_btn)
    TextView uploadBtnTv;

    /**
     * Limit passed to the adapter: 6 by default, taken from the "maxImageNum" extra, then reset to
     * 6 by setupCertificateUi for type 1 before the adapter reads it.
     */
    private int maxImageNum = 6;

    @Override
    protected int getLayoutId() {
        return R.layout.uc_activity_upload_images;
    }

    @Override
    protected void initViews() {
        // initData must run first because the layout listener added in initListeners calls
        // adapter.setItemSize.
        initData();
        initListeners();
    }

    private void initDialogs() {

    }

    /**
     * 保存上传成功后返回的图片信息。
     */
    private void saveUploadedImage(JSONObject response) {
        // Only type 1 stores the response, so for other types indemnityImages stays empty and the
        // completion check in onSuccess is never met.
        switch (uploadType) {
            case 1:
                addIndemnityImage(response);
                break;
            default:
                break;
        }
    }

    private void openImageSelector() {
        // Without read-storage permission the picker is not opened; request code 100 is the one
        // onPermissionsDenied matches.
        if (!hasStoragePermission()) {
            ElongPermissions.requestPermissions(this,
                    getString(R.string.uc_request_permission_storage),
                    100,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
            return;
        }
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 6);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        intent.putStringArrayListExtra("default_list",
                (ArrayList<String>) selectedImagePaths);
        // Request code 0 is what onActivityResult matches to read "select_result".
        startActivityForResult(intent, 0);
    }

    private boolean hasStoragePermission() {
        return ElongPermissions.hasPermissions(this,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
    }

    private void initData() {
        indemnityImages = new ArrayList<>();
        selectedImagePaths = new ArrayList<>();
        Intent intent = getIntent();
        if (null != intent) {
            indemnityId = intent.getStringExtra("indemnityId");
            // A missing "type" extra defaults to 1, the certificate screen.
            uploadType = intent.getIntExtra("type", 1);
            maxImageNum = intent.getIntExtra("maxImageNum", 6);
        }
        // The UI setup runs before the adapter is built so that the limit it sets is the one
        // passed to setMaxCount.
        applyUploadTypeUi();
        adapter = new UploadImagesAdapter(this);
        // The listener removes a path from selectedImagePaths when the adapter removes an image,
        // keeping the two in step.
        adapter.setListener(new UploadImagesListenerImpl());
        adapter.setMaxCount(maxImageNum);
        imageGridView.setAdapter(adapter);
    }

    private void initListeners() {
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // -1 is AdapterView's invalid position, so taps that do not land on a cell are
                // ignored.
                if (position != -1) {
                    int count = parent.getCount();
                    // 最后一项为添加图片的入口
                    if (position == count - 1
                            && selectedImagePaths != null && selectedImagePaths
                            .size() < parent.getCount()) {
                        // Only the last cell opens the picker, and only while fewer paths are
                        // selected than there are cells; e.g. with count 3 only position 2
                        // qualifies.
                        openImageSelector();
                    } else {
                        initDialogs();
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        imageGridView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    public void onGlobalLayout() {
                        // The listener stays registered until the grid has a width, so early
                        // layout passes are skipped.
                        if (imageGridView.getWidth() > 0) {
                            int columnNum = imageGridView.getNumColumns();
                            int horizontalSpace = imageGridView
                                    .getHorizontalSpacing();
                            // Cell size is the width minus the gaps between columns and the side
                            // padding, split evenly; e.g. width 1000, 3 columns, spacing 20,
                            // padding 30 per side gives (1000 - 40 - 60) / 3 = 300.
                            int size = (imageGridView.getWidth()
                                    - horizontalSpace * (columnNum - 1)
                                    - imageGridView.getPaddingLeft() - imageGridView
                                    .getPaddingRight()) / columnNum;
                            adapter.setItemSize(size);
                            // Removing the listener after the first measured pass sets the size
                            // once; removeOnGlobalLayoutListener exists from API 16, and older
                            // versions use the older name.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                imageGridView.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            } else {
                                imageGridView
                                        .getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            }
                        }
                    }
                });
    }

    private void setupCertificateUi() {
        setHeadTitle("上传凭证");
        uploadTipTv.setText("最多上传6张图片，最小边长不低于300px");
        uploadBtnTv.setText("提交凭证");
        // This overrides any limit read from the intent.
        maxImageNum = 6;
    }

    private void applyUploadTypeUi() {
        switch (uploadType) {
            case 1:
                setupCertificateUi();
                break;
            default:
                break;
        }
    }

    /**
     * 提交凭证
     */
    private void submitVoucher() {
        // Nothing is sent when no image records were collected.
        if (!MyElongUtils.isListEmpty(indemnityImages)) {
            RequestOption option = new RequestOption();
            JSONObject params = new JSONObject();
            params.put("prId", indemnityId);
            params.put("images", indemnityImages);
            option.setJsonParam(params);
            // The reply comes back through onTaskPost, which picks the handler by this MyElongAPI
            // value.
            executeRequest(option, MyElongAPI.submitIndemnityVoucher,
                    StringResponse.class, true);
        }
    }

    private void submitVoucherIfNeeded() {
        switch (uploadType) {
            case 1:
                submitVoucher();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == 0 && intent != null) {
                // The returned list replaces the selection outright. If the picker returns no list
                // the field becomes null, the adapter keeps its old images, and uploadImages then
                // asks the user to select images.
                selectedImagePaths = intent
                        .getStringArrayListExtra("select_result");
                if (selectedImagePaths != null && !selectedImagePaths.isEmpty()) {
                    adapter.setImages(selectedImagePaths);
                }
            }
        }
    }

    @OnClick({R.id.tv_upload_btn})
    public void onViewClick(View view) {
        // Taps that isRapidRepeat flags are dropped before any upload starts.
        if (isRapidRepeat()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_upload_btn:
                uploadImages();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the storage request (code 100) is handled. When shouldShowRationale is false the
        // system will not prompt again, so app settings are the only way left to grant it.
        if (requestCode == 100) {
            // Display a dialog directing the user to enable the permission in app settings.
            if (!ElongPermissions.shouldShowRationale(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setRationale(getString(R.string.uc_deny_permission_storage))
                        .setTitle("应用需要授权")
                        .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                        .setNegativeButton(getString(R.string.uc_setting_negative_btn))
                        .setPositiveButton(getString(R.string.uc_setting_positive_btn))
                        .build().show();
            }
        }
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        super.onTaskPost(request, response);
        if (response == null) {
            return;
        }
        JSONObject result = null;
        try {
            // The response is cast to StringResponse and its content parsed as a JSON object;
            // malformed JSON is logged and the reply dropped.
            result = (JSONObject) JSON.parse(((StringResponse) response).getContent());
        } catch (JSONException e) {
            LogWriter.logException("PluginBaseActivity", "", e);
            return;
        }
        // The request option's husky value carries the MyElongAPI constant given to
        // executeRequest.
        MyElongAPI serviceType = (MyElongAPI) request.getOption().getHusky();
        if (result != null) {
            switch (serviceType) {
                case submitIndemnityVoucher:
                    handleSubmitResult(result);
                    break;
                default:
                    break;
            }
        }
    }

    private void uploadImages() {
        if (selectedImagePaths == null || selectedImagePaths.isEmpty()) {
            ToastUtil.showText(this, "请选择图片");
            return;
        }
        final JSONObject params = new JSONObject();
        params.put("prId", indemnityId);
        // The URL stays empty for any type other than 1.
        String url = "";
        switch (uploadType) {
            case 1:
                indemnityImages.clear();
                url = MyElongAPI.uploadIndemnityImage.getUrl()
                        + MyElongAPI.uploadIndemnityImage.getName();
                break;
            default:
                break;
        }
        // The dialog is captured here for onStart to show, while the success and error paths
        // dismiss whatever getDialog returns.
        final CustomDialogBuilder dialog = (CustomDialogBuilder) getDialog();
        ImageUploader.builder().setUrl(url).setParams(params).setImagePaths(
                selectedImagePaths).setListener(new ImageUploader.OnUploadListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    saveUploadedImage(jsonObject);
                    // Submission waits until every selected path has produced a parsed image, so
                    // it fires once, on the last success. A response without a parsable "image"
                    // object is reported through onError.
                    if (indemnityImages.size() == selectedImagePaths.size()) {
                        if (getDialog().isShowing()) {
                            getDialog().dismiss();
                        }
                        submitVoucherIfNeeded();
                    }
                } catch (Exception e) {
                    // Any failure while storing, including the JSONException rethrown by
                    // addIndemnityImage, gets the same cleanup and toast as an upload error.
                    onError(e, null);
                }
            }

            @Override
            public void onStart() {
                dialog.show();
                // Clearing at start keeps records from an earlier or failed attempt out of the
                // completion count.
                indemnityImages.clear();
            }

            @Override
            public void onError(Throwable ex, String msg) {
                if (getDialog().isShowing()) {
                    getDialog().dismiss();
                }
                indemnityImages.clear();
                ToastUtil.showText(UploadImagesActivity.this, "图片上传失败");
            }
        }).execute();
    }

    private void handleSubmitResult(JSONObject response) {
        // handleResponse decides success; only then is the local broadcast sent, RESULT_OK
        // returned to the caller and the screen closed.
        if (handleResponse(response)) {
            MyElongUtils.sendLocalBroadcast("indemnity_upload_certificate_success");
            ToastUtil.showText(this, "上传成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    private void addIndemnityImage(JSONObject response) {
        try {
            // getJSONObject yields null when "image" is absent, and that case is turned into a
            // JSONException. The object goes through its JSON string into an IndemnityImage, and
            // the exception is rethrown after logging so onSuccess reports the failure.
            JSON image = response.getJSONObject("image");
            if (image != null) {
                indemnityImages.add(JSON.parseObject(image.toJSONString(), IndemnityImage.class));
            } else {
                throw new JSONException("image missing");
            }
        } catch (JSONException e) {
            LogWriter.logExceptionWithCode("PluginBaseActivity", -2, e);
            throw e;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the base class setup falls
        // inside the trace.
        NBSTraceEngine.startTracing(UploadImagesActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(UploadImagesActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(UploadImagesActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(UploadImagesActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(UploadImagesActivity.class.getName());
        super.onStop();
    }

    public class UploadImagesListenerImpl implements UploadImagesAdapter.UploadImagesListener {
        @Override
        public void onImageRemoved(int position) {
            if (selectedImagePaths != null) {
                int size = selectedImagePaths.size();
                // Positions outside the list are ignored, e.g. the add cell or a stale index, and
                // a null list is skipped.
                if (position >= 0 && position < size) {
                    selectedImagePaths.remove(position);
                }
            }

        }
    }

}
