/*
 * Lets the user pick images from device storage and returns their absolute paths to the caller as
 * the "select_result" string list with RESULT_OK. Options (max count, count mode, camera tile,
 * preselected paths) are read from a JSON "req" extra or from plain extras, passed as arguments to
 * a hosted MultiImageSelectorFragment, and the fragment reports picks back through the Callback
 * methods, which keep selectedPaths and the two confirm buttons in step. The grid is added only
 * once read-storage permission is held or granted, and denial leaves the screen. A user-info
 * response with request id 16 sets the fragment's static canShare flag, which gates the next
 * button.
 */
package com.velralio.imageselectors;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseFragementActivity;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.R;
import com.dp.android.elong.Utils;
import com.velralio.base.BaseApplication;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.entity.UserInfoOfShaiTu;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.lib.ui.view.StatusBarHeightView;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class MultiImageSelectorActivity extends BaseFragementActivity implements MultiImageSelectorFragment.Callback, ElongPermissions.PermissionCallbacks {
    /**
     * Shown as the denominator in the confirm label, e.g. "(2/9)", and forwarded to the fragment;
     * it defaults to 9 when neither source supplies it.
     */
    private int maxSelectCount;

    private Button commitButton;

    private TextView nextView;

    /**
     * Selection in insertion order; it seeds the fragment's default_result argument and is what
     * every result Intent carries. onCreate may replace it with default_list or with saved state.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Defaults to 1, and 1 is the only mode in which a default_list is read.
     */
    private int selectCountMode = 1;

    private boolean showCamera = true;

    /**
     * Null until onCreate finds a restored fragment or showImageFragment adds one, so handlers
     * that call it rely on the grid being present.
     */
    MultiImageSelectorFragment imageFragment;

    @Override
    protected void initContentView() {
    }


    private boolean hasStoragePermission() {
        return ElongPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * onCreate looks up R.id.image_grid before calling this, because after recreation the fragment
     * manager restores the old fragment and adding again would stack a second grid.
     * commitAllowingStateLoss lets the add run from the permission callback even after state was
     * saved, at the cost of losing the transaction if the process dies.
     */
    private void showImageFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("max_select_count", maxSelectCount);
        bundle.putInt("select_count_mode", selectCountMode);
        bundle.putBoolean("show_camera", showCamera);
        bundle.putStringArrayList("default_result", selectedPaths);

        // 加载显示图片的fragment
        imageFragment = new MultiImageSelectorFragment();
        imageFragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.image_grid, imageFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is measured;
        // activityCreateEndIns closes it at the end of this method.
        NBSTraceEngine.startTracing(MultiImageSelectorActivity.class.getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_selector);
        statusBarView = (StatusBarHeightView) this.findViewById(R.id.elong_statusbar);
        initFullScreen(true, -1);

        MVTTools.recordShowEvent("PictureFilmsPage");

        // 参数优先从 JSON 形式的 req 中读取
        Intent intent = getIntent();
        // JSON path: numbers are unboxed with an (int) cast, so a non-Integer value such as a
        // string throws ClassCastException; an absent key falls back to the same defaults as the
        // extras branch.
        if (getIntent() != null && getIntent().getStringExtra("req") != null) {
            Map map = (Map) JSON.parse(getIntent().getStringExtra("req"));
            maxSelectCount = map.get("max_select_count") == null ? 9 : (int) map.get("max_select_count");
            selectCountMode = map.get("select_count_mode") == null ? 1 : (int) map.get("select_count_mode");
            showCamera = map.get("show_camera") == null ? true : (Boolean) map.get("show_camera");

            if (selectCountMode == 1 && map.containsKey("default_list")) {
                // The value is split on commas without trimming, e.g. "a.jpg,b.jpg" gives [a.jpg,
                // b.jpg] but "a.jpg, b.jpg" keeps a leading space on the second path.
                selectedPaths = new ArrayList<String>(Arrays.asList(map.get("default_list").toString().split(",")));
            }
        } else {
            // 读取intent传参
            maxSelectCount = intent.getIntExtra("max_select_count", 9);
            selectCountMode = intent.getIntExtra("select_count_mode", 1);
            showCamera = intent.getBooleanExtra("show_camera", true);
            if (selectCountMode == 1 && intent.hasExtra("default_list")) {
                // Can yield null when the extra is not a string list, which the null checks on the
                // buttons below allow for.
                selectedPaths = intent.getStringArrayListExtra("default_list");
            }
        }

        // Saved state wins over both sources, so a rotation keeps the user's picks instead of
        // reverting to the defaults.
        if (savedInstanceState != null && savedInstanceState.containsKey("selected_paths")) {
            selectedPaths = savedInstanceState.getStringArrayList("selected_paths");
        }

        // Without permission no grid is added here; it appears later from onPermissionsGranted.
        if (hasStoragePermission()) {
            imageFragment = (MultiImageSelectorFragment) getSupportFragmentManager().findFragmentById(R.id.image_grid);
            if (imageFragment == null) {
                showImageFragment();
            }
        } else {
            // Request code 2 is the value both permission callbacks match on.
            ElongPermissions.requestPermissions2(this, "允许 " + AppInfoUtil.getAppLabel((Context) BaseApplication.getInstance()) +
                            " 访问您设备上的照片、媒体内容和文件吗？",
                    2, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // 返回按钮
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Both back controls cancel the same way: RESULT_CANCELED, a click event, then
                // finish.
                setResult(RESULT_CANCELED);
                MVTTools.recordClickEvent("PictureFilmsPage", "back");
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.common_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                setResult(RESULT_CANCELED);
                MVTTools.recordClickEvent("PictureFilmsPage", "back");
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        commitButton = (Button) findViewById(R.id.commit);
        nextView = (TextView) findViewById(R.id.image_selection_next);
        TextView tv = (TextView) findViewById(R.id.hotel_photo_selectnum_and_allnum);
        //完成按钮
        if (selectedPaths != null && selectedPaths.size() > 0) {
            commitButton.setText("完成(" + selectedPaths.size() + "/" + maxSelectCount + ")");
            commitButton.setEnabled(true);
            nextView.setEnabled(true);
            nextView.setTextColor(Color.parseColor("#4499ff"));

        } else {
            commitButton.setText("完成");
            commitButton.setEnabled(false);
            nextView.setEnabled(false);
            nextView.setTextColor(Color.parseColor("#bebebe"));
        }

        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (null != selectedPaths && selectedPaths.size() > 0) {
                    // canShare is static on the fragment and is set true only by a successful
                    // user-info response; otherwise the phone tip is shown and the screen stays
                    // open.
                    if (MultiImageSelectorFragment.canShare) {
                        Intent data = new Intent();
                        MVTTools.recordClickEvent("PictureFilmsPage", "next");
                        data.putStringArrayListExtra("select_result", selectedPaths);
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        imageFragment.showPhoneRequiredTip();
                    }

                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Unlike the next view, commit returns the selection without consulting canShare.
                if (null != selectedPaths && selectedPaths.size() > 0) {
                    Intent data = new Intent();
                    data.putStringArrayListExtra("select_result", selectedPaths);
                    setResult(RESULT_OK, data);
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial of the storage request closes the screen through back(), since the grid cannot
        // load.
        if (requestCode == 2) {
            back();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 2) {
            // Adds the grid that onCreate skipped while permission was missing.
            showImageFragment();
        }
    }


    @Override
    public void onSingleImageSelected(String path) {
        // The path is appended to whatever selectedPaths already holds, and the list is returned
        // at once.
        Intent data = new Intent();
        selectedPaths.add(path);
        data.putStringArrayListExtra("select_result", selectedPaths);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onImageSelected(String path) {
        // Duplicates are ignored. Enabling is keyed on nextView's state, so the first pick
        // switches both buttons on together, e.g. 0 to 1 pick enables them and shows "完成(1/9)".
        if (!selectedPaths.contains(path)) {
            selectedPaths.add(path);
        }
        if (selectedPaths.size() > 0) {

            commitButton.setText("完成(" + selectedPaths.size() + "/" + maxSelectCount + ")");
            if (!nextView.isEnabled()) {
                commitButton.setEnabled(true);
            }
            if (!nextView.isEnabled()) {
                nextView.setEnabled(true);
                nextView.setTextColor(Color.parseColor("#4499ff"));
            }
        }
    }

    @Override
    public void onImageDeselected(String path) {

        // Removal matches by equals; an unknown path still refreshes the label with the unchanged
        // count.
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
            commitButton.setText("完成(" + selectedPaths.size() + "/" + maxSelectCount + ")");
        } else {
            commitButton.setText("完成(" + selectedPaths.size() + "/" + maxSelectCount + ")");
        }
        // At zero the label drops its counter and both buttons are disabled, matching the empty
        // state set in onCreate.
        if (selectedPaths.size() == 0) {
            commitButton.setText("完成");
            nextView.setEnabled(false);
            nextView.setTextColor(Color.parseColor("#bebebe"));
            commitButton.setEnabled(false);
        }
    }

    @Override
    public void onCameraImageTaken(File imageFile) {
        // A null file is ignored; otherwise the photo's absolute path is appended and the result
        // returned immediately.
        if (null != imageFile) {
            Intent data = new Intent();
            selectedPaths.add(imageFile.getAbsolutePath());
            data.putStringArrayListExtra("select_result", selectedPaths);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void handleTaskResult(BaseAsyncTask task, Object customObject) {
        // The base class handles the task first; only request id 16 is processed here.
        super.handleTaskResult(task, customObject);

        switch (task.getRequestId()) {
            case 16:
                // Assumes customObject is a JSONObject and re-parses its text into
                // UserInfoOfShaiTu.
                UserInfoOfShaiTu userInfoOfShaiTu = JSON.parseObject(((JSONObject) customObject).toString(), UserInfoOfShaiTu.class);

                if (userInfoOfShaiTu.isError()) {
                    // Positive retries the request through requestUserInfo, negative closes the
                    // screen; other button values do nothing.
                    Utils.showConfirmDialog(MultiImageSelectorActivity.this, null, "网络不给力，小助手好捉急", R.string.verify_neterror_dialog_right_button, R.string.verify_neterror_dialog_left_button,
                            false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        requestUserInfo();
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        finish();

                                    }
                                }
                            });
                } else {
                    // 绑定了手机号才能分享图片
                    boolean isCanShare = false;
                    // Sharing needs a non-blank phone number; imageFragment.canShare below writes
                    // the same static field through the instance.
                    if (!StringUtils.isBlankString(userInfoOfShaiTu.getPhoneNo())) {
                        isCanShare = true;
                        MultiImageSelectorFragment.canShare = true;
                    }

                    if (!isCanShare) {
                        imageFragment.canShare = false;
                        imageFragment.showPhoneRequiredTip();
                    }
                }
                break;
        }
    }


    /**
     * 请求用户信息
     */
    public void requestUserInfo() {
        // Null parameters mean no request is sent; the user sees a busy message instead.
        JSONObject requestParams = JSONInterfaceManager.getGetRequestParams();
        if (requestParams == null) {
            showNetworkBusy();
            return;
        }

        // Id 16 routes the response to the matching case in handleTaskResult; addTask registers
        // the task with the base activity.
        BaseAsyncTask task = JSONAsyncTask.execute(this,
                16, AppConstants.userUrl, "userInfo",
                requestParams, this, 0, 0);
        // add to list
        addTask(task);
    }

    private void showNetworkBusy() {
        Utils.showInfo(this, null, "网络繁忙，请稍后重试");
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same key in onCreate, where it overrides the intent's default_list.
        outState.putStringArrayList("selected_paths", selectedPaths);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes every key straight to the base class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart, resume and start wrap their super calls with instrumentation begin and end
        // hooks.
        NBSAppInstrumentation.activityRestartBeginIns(MultiImageSelectorActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MultiImageSelectorActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MultiImageSelectorActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Reports the stop to the instrumentation state monitor before the base class handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(MultiImageSelectorActivity.class.getName());
        super.onStop();
    }

}
