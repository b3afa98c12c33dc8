/*
 * Lets the user pick up to nine photos, classify them in an edit screen and upload them for one
 * hotel. A single list of image entries backs the grid and always ends in a placeholder with type
 * id "-2"; the picker and the edit screen each return a fresh list, which gets that placeholder
 * appended again. Upload needs the agreement box ticked and a network connection. The running task
 * is held in a field whose non-null value blocks grid, tip and checkbox taps. That field is
 * cleared on failure, on confirmed exit and on destroy.
 */
package com.velralio.hotel.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelUploadImageAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.HotelUploadImageEntity;
import com.velralio.hotel.entity.HotelUploadImageTypeEntity;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.hotel.utils.UpLoadImageAsyncTask;
import com.velralio.imageselectors.MultiImageSelectorActivity;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.NetUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RouteNode(path = "/HotelUploadImageActivity", desc = "国内洒店用户晒图页")
@NBSInstrumented
public class HotelUploadImageActivity extends BaseVolleyActivity<IResponse<?>> {
    private GridView selectImagesGrid;
    /**
     * Image types keyed by type name, built from the "imagetypes" extra and passed unchanged to
     * the edit screen; empty when that extra is missing or empty.
     */
    private HashMap<String, HotelUploadImageTypeEntity> imageTypeMap;
    /**
     * Entries shown in the grid; the last entry is the add-image placeholder, so the real image
     * count is size() minus one.
     */
    private ArrayList<HotelUploadImageEntity> imageEntities;
    private HotelUploadImageAdapter imageAdapter;
    private TextView uploadButton;
    private TextView tipView;
    private TextView uploadProgressView;
    private CheckedTextView agreeCheckBox;
    /**
     * The activity itself, kept so the anonymous grid listener can build intents.
     */
    private Context context;
    private String hotelId;
    private String hotelName = "";
    /**
     * Running upload; non-null is what isUploading() reports as an upload in progress.
     */
    private UpLoadImageAsyncTask uploadTask;
    private ImageView backButton;

    /**
     * Shows a confirmation dialog where only the negative button acts. It cancels any running
     * upload through both the task's own flag and AsyncTask.cancel before leaving, so no callback
     * lands after exit. The header back button and the hardware back key both come here.
     */
    private void initLoadingDialog() {

        DialogUtils.showConfirmDialog(HotelUploadImageActivity.this,
                getString(R.string.ih_confirm_giveup_upload),
                new TELongDialogInterface.OnClickListener() {

                    @Override
                    public void onButtonClick(int whichButton) {
                        if (whichButton == Dialog.BUTTON_NEGATIVE) {

                            if (uploadTask != null) {
                                uploadTask.setCanceled(true);
                                uploadTask.cancel(true);
                                uploadTask = null;
                            }

                            HotelProjecMarktTools.recordClickEvent(HotelUploadImageActivity.this,
                                    "UploadPicturePage", "termination");
                            back();
                        }
                    }
                });

    }

    /**
     * Creates the upload task for the current entries and progress view, then runs it with the
     * common post parameters plus HotelId and HotelName, which onCreate keeps non-null. Each
     * callback first checks isAlive(), so a result arriving after the activity is gone changes no
     * view.
     */
    private void startUpload() {
        uploadTask = new UpLoadImageAsyncTask(this, imageEntities, uploadProgressView,
                new UpLoadImageAsyncTask.UpLoadStateListener() {

                    @Override
                    public void onUploadStart() {
                        if (!isAlive() || uploadProgressView == null) {
                            return;
                        }
                        // Disabling the button stops a second task from starting while this one
                        // runs.
                        uploadButton.setEnabled(false);
                        uploadProgressView.setText("");
                        uploadProgressView.setBackgroundColor(Color.parseColor("#BB4499ff"));
                        uploadProgressView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onUploadFinished(JSONObject response) {

                        if (!isAlive() || uploadProgressView == null) {
                            return;
                        }
                        // On success the page closes at once; uploadTask stays set, so taps remain
                        // blocked until it leaves.
                        if ((Boolean) response.get("isSuccess")) {
                            uploadProgressView.setText("上传完成");
                            back();
                        } else {
                            uploadProgressView.setText("上传失败");
                            uploadProgressView.setBackgroundColor(Color.parseColor("#BBff5555"));
                            // Failure turns the button into a retry, and below the task is dropped
                            // so isUploading() is false and the grid, tip and checkbox respond
                            // again.
                            uploadButton.setText(R.string.ih_goonupload);
                            uploadButton.setEnabled(true);
                            String reason = (String) response.get("ReasonDes");
                            // Only this exact reason from the task brings up the network dialog;
                            // any other failure just shows the red banner.
                            if (!TextUtils.isEmpty(reason) && reason.equals("上传中的IO异常")) {
                                DialogUtils.showNetworkUnavailableDialog(HotelUploadImageActivity.this);
                            }
                            uploadTask.setCanceled(true);
                            uploadTask.cancel(true);
                            uploadTask = null;
                        }
                    }
                });
        JSONObject params = JSONInterfaceManager.getPostRequestParams();
        params.put("HotelId", hotelId);
        params.put("HotelName", hotelName);
        uploadTask.execute(params);
    }

    /**
     * Scans the real entries, stopping before the trailing placeholder, and returns true at the
     * first type id other than 10. For example, ids 10, 10, 3 plus the placeholder give true,
     * while all 10s or no images give false. Sent as the orst field of the upload event.
     */
    public boolean hasNonDefaultImageType() {
        for (int i = 0; i < imageEntities.size() - 1; i++) {
            if (imageEntities != null && imageEntities.get(i) != null) {
                if (Integer.parseInt(imageEntities.get(i).getTypeId()) != 10) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.ih_activity_hotel_uploadimage);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
        // Result of the edit screen (request 1), which returns entries without the placeholder, so
        // one is appended; an empty or missing list closes the page.
        case 1:
            ArrayList<HotelUploadImageEntity> newImageEntities = (ArrayList<HotelUploadImageEntity>) data
                    .getSerializableExtra("images");
            if (newImageEntities != null && newImageEntities.size() > 0) {
                HotelUploadImageEntity entity = new HotelUploadImageEntity();
                entity.setTypeId("-2");
                newImageEntities.add(entity);
                imageAdapter.setImages(newImageEntities);
            } else {
                back();
            }
            break;

        case 0:
            ArrayList<String> resultList = data.getStringArrayListExtra("select_result");
            if (resultList != null && resultList.size() > 0) {
                ArrayList<HotelUploadImageEntity> imageEntities = new ArrayList<HotelUploadImageEntity>();
                for (int i = 0; i < resultList.size(); i++) {
                    HotelUploadImageEntity imageEntity = new HotelUploadImageEntity();
                    imageEntity.setUrl("file://" + resultList.get(i));
                    for (int j = 0; j < this.imageEntities.size(); j++) {
                        String fileUrl = this.imageEntities.get(j).getUrl();
                        String typeName = this.imageEntities.get(j).getTypeName();
                        String typeId = this.imageEntities.get(j).getTypeId();
                        String menuIndex = this.imageEntities.get(j).getMenuIndex();
                        String roomIds = this.imageEntities.get(j).getRoomIds();
                        if (imageEntity.getUrl().equals(fileUrl)) {
                            imageEntity.setTypeName(typeName);
                            imageEntity.setTypeId(typeId);
                            imageEntity.setMenuIndex(menuIndex);
                            imageEntity.setRoomIds(roomIds);

                        }
                    }
                    imageEntities.add(imageEntity);
                }
                HotelUploadImageEntity entity = new HotelUploadImageEntity();
                entity.setTypeId("-2");
                imageEntities.add(entity);
                imageAdapter.setImages(imageEntities);
            }

            break;
        }

    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls must pair, so every early return calls
        // onClickEventExit first.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (R.id.common_head_back == v.getId()) {

            HotelProjecMarktTools.recordClickEvent(this, "UploadPicturePage", "back");
            initLoadingDialog();

        } else if (R.id.tip == v.getId()) {
            HotelProjecMarktTools.recordClickEvent(this, "UploadPicturePage", "tips");
            // Tip and checkbox taps are ignored while an upload runs.
            if (isUploading()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            HotelUtils.openWebCallPage(this,
                    "http://promotion.example/app/2016/07/intellectualproperty/index.html",
                    false, false, new boolean[0]);
        } else if (R.id.checktv == v.getId()) {
            if (isUploading()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
        } else if (R.id.upload == v.getId()) {
            if (agreeCheckBox.isChecked()) {
                // Uploads start over any connection. Without one the network-unavailable dialog
                // shows instead.
                if (!NetUtils.isNetworkConnected(this)) {
                    DialogUtils.showNetworkUnavailableDialog(this);
                } else {
                    startUpload();
                    HotelProjecMarktTools.recordClickEvent(this, "UploadPicturePage", "upload");
                    InfoEvent event = new InfoEvent();
                    // ext is the number of real images: three photos plus the placeholder give 4 -
                    // 1 = 3.
                    event.put("ext", imageEntities.size() - 1);
                    event.put("orst", hasNonDefaultImageType());
                    HotelProjecMarktTools.recordInfoEvent(this, "UploadPicturePage", "upload",
                            event);
                }
            } else {
                // Without the ticked box only an informational dialog shows and nothing is sent.
                DialogUtils.showInfoDialog(this, null,
                        getString(R.string.ih_confirm_uploadimage_accepttip),
                        getString(R.string.ih_confirm_uploadimage_accept), false, false, null);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HotelUploadImageActivity.class.getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.applyStatusBarStyle(this);
        HotelProjecMarktTools.recordShowEvent(this, "UploadPicturePage");
        context = this;

        Intent intent = this.getIntent();

        // Missing or empty extras become "" so the upload parameters never carry null.
        hotelName = intent.getStringExtra("hotelName");
        if (TextUtils.isEmpty(hotelName)) {
            hotelName = "";
        }
        hotelId = intent.getStringExtra("hotelId");
        if (TextUtils.isEmpty(hotelId)) {
            hotelId = "";
        }

        selectImagesGrid = (GridView) findViewById(R.id.selimages);
        backButton = (ImageView) findViewById(R.id.common_head_back);
        backButton.setOnClickListener(this);
        uploadButton = (TextView) findViewById(R.id.upload);
        uploadButton.setOnClickListener(this);

        String imagetypecontent = getIntent().getStringExtra("imagetypes");
        List<HotelUploadImageTypeEntity> types = null;
        if (imagetypecontent != null) {
            types = JSON.parseArray(imagetypecontent, HotelUploadImageTypeEntity.class);
        }
        // Types are keyed by name: null entries and null names are skipped, and a repeated name
        // keeps the last type.
        if (types != null && types.size() != 0) {
            imageTypeMap = new HashMap<String, HotelUploadImageTypeEntity>();

            for (HotelUploadImageTypeEntity type : types) {
                if (type != null) {
                    if (type.getTypeName() != null) {
                        imageTypeMap.put(type.getTypeName(), type);
                    }

                }

            }
        } else {
            imageTypeMap = new HashMap<String, HotelUploadImageTypeEntity>();
        }

        // Initial URLs are used as given, with no prefix added and no type set.
        ArrayList<String> tmpImages = (ArrayList<String>) getIntent().getSerializableExtra("images");
        if (tmpImages == null || tmpImages.isEmpty()) {
            imageEntities = new ArrayList<HotelUploadImageEntity>();
        } else {
            imageEntities = new ArrayList<HotelUploadImageEntity>();
            for (String image : tmpImages) {
                HotelUploadImageEntity imageEntity = new HotelUploadImageEntity();
                imageEntity.setUrl(image);
                imageEntities.add(imageEntity);
            }
        }

        // trailing placeholder entry (type "-2") backs the "add image" cell of the grid
        HotelUploadImageEntity imageEntity = new HotelUploadImageEntity();
        imageEntity.setTypeId("-2");
        imageEntities.add(imageEntity);

        imageAdapter = new HotelUploadImageAdapter(this, imageEntities);
        selectImagesGrid.setAdapter(imageAdapter);
        selectImagesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);

                if (isUploading()) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }

                // A tap on the placeholder opens the picker; any other cell opens the edit screen.
                if (imageEntities.get(position).getTypeId().endsWith("-2")) {
                    if (imageEntities != null) {
                        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
                        intent.putExtra("show_camera", true);
                        intent.putExtra("max_select_count", 9);
                        intent.putExtra("select_count_mode", 1);
                        intent.putExtra("isfrom", 1);
                        ArrayList<String> mSelectPath = new ArrayList<String>();
                        HotelUploadImageEntity entity;
                        for (int i = 0; i < imageEntities.size(); i++) {
                            entity = imageEntities.get(i);
                            if (!entity.getTypeId().equals("-2")) {
                                mSelectPath.add(entity.getUrl().replaceFirst("file://", ""));
                            }
                        }
                        if (mSelectPath.size() > 0) {
                            intent.putExtra("default_list", mSelectPath);
                        }
                        HotelProjecMarktTools.recordClickEvent(HotelUploadImageActivity.this,
                                "UploadPicturePage", "addpic");
                        startActivityForResult(intent, 0);
                    }
                } else {
                    Intent intent = new Intent(context, HotelUploadImageEditActivity.class);
                    ArrayList<HotelUploadImageEntity> entities = new ArrayList<HotelUploadImageEntity>();
                    for (int i = 0; i < imageEntities.size(); i++) {
                        HotelUploadImageEntity entity = imageEntities.get(i);
                        if (!entity.getTypeId().equals("-2")) {
                            entities.add(entity);
                        }
                    }
                    intent.putExtra("images", entities);
                    intent.putExtra("imagetypes", imageTypeMap);
                    // The grid position also indexes the filtered list, since the placeholder is
                    // always last.
                    intent.putExtra("selectDefault", position);
                    HotelProjecMarktTools.recordClickEvent(HotelUploadImageActivity.this,
                            "UploadPicturePage", "classify");
                    startActivityForResult(intent, 1);
                }

                NBSActionInstrumentation.onItemClickExit();
            }
        });

        tipView = (TextView) findViewById(R.id.tip);
        // The agreement label is rendered from HTML in two colours; tapping it opens the terms
        // page.
        CharSequence content = Html
                .fromHtml("<font color='#B2B2B2'>我同意接受</font><font color='#4499FF'>《知识产权条款》</font>");
        tipView.setText(content);
        tipView.setOnClickListener(this);
        agreeCheckBox = (CheckedTextView) findViewById(R.id.checktv);
        agreeCheckBox.setOnClickListener(this);
        uploadProgressView = (TextView) findViewById(R.id.uploadprogress);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * True from startUpload until failure, confirmed exit or destroy clears the task.
     */
    private boolean isUploading() {

        if (uploadTask != null) {
            return true;

        }
        return false;
    }

    @Override
    protected void onDestroy() {

        // Cancels a running upload so it cannot report into a destroyed screen.
        if (uploadTask != null) {
            uploadTask.setCanceled(true);
            uploadTask.cancel(true);
            uploadTask = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to the confirmation dialog instead of finishing
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            initLoadingDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * This and the following lifecycle overrides only wrap the super call with tracing hooks.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotelUploadImageActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelUploadImageActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(
                HotelUploadImageActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(
                HotelUploadImageActivity.class.getName());
        super.onStop();
    }

}
