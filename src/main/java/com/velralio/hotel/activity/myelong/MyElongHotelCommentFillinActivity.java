/*
 * Collects a hotel review for one order: four star ratings, a travel type, a nickname or anonymous
 * choice, text, up to ten images or nine images plus one video, and an optional recommendation
 * score. onCreate finds the views, creates the image list and adapter, binds listeners, and then
 * initData reads the order from the "commentData" extra and either restores a saved draft or
 * reports the click, then fires the NPS and activity requests. Every network reply returns through
 * onTaskPost, which dispatches on the request's HotelAPI value. Submitting validates, may send the
 * NPS score, uploads images first when there are any, and posts the comment only after every image
 * reply arrives. Leaving with changes offers to save a draft keyed by order id, and the inactive
 * flag drops replies after state is saved or the page is destroyed.
 */
package com.velralio.hotel.activity.myelong;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.image.ImageLoader;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.adapter.CommonFillinImgAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.CommentActivity;
import com.velralio.hotel.entity.CommentHotelInfo;
import com.velralio.hotel.entity.CommentScore;
import com.velralio.hotel.entity.CommonMediaInfo;
import com.velralio.hotel.entity.ContentResourceResponse;
import com.velralio.hotel.entity.CreateHotelCommentV2Req;
import com.velralio.hotel.entity.GetCommentActivityResp;
import com.velralio.hotel.entity.HotelCommentClickedReq;
import com.velralio.hotel.entity.HotelCommentDraftEntity;
import com.velralio.hotel.entity.HotelCommentImgInfo;
import com.velralio.hotel.entity.HotelCommentVideoInfo;
import com.velralio.entity.ImageInfoEntity;
import com.velralio.hotel.entity.NpsStatisticsInfo;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.ui.AndroidLWavesTextView;
import com.velralio.myelong.ui.CommentPlatformView;
import com.velralio.ui.EditTextWithDel;
import com.velralio.hotel.ui.MyelongCheckableContainer;
import com.velralio.hotel.ui.NoUpDownGridView;
import com.velralio.hotel.ui.ObservableYScrollView;
import com.velralio.hotel.ui.ScrollableEditText;
import com.velralio.hotel.ui.SimpleRatingBar;
import com.velralio.hotel.ui.UploadProgressPopupWindow;
import com.velralio.hotel.utils.HotelCommentDraftUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.utils.ImageUploader;
import com.velralio.hotel.utils.SoftKeyBoardListener;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.imageselectors.MultiImageSelectorActivity;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.myelong.usermanager.User;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.MVTTools;
import com.velralio.utils.NetUtils;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.velralio.video.ElongVideoPlayerActivity;
import com.velralio.videoeditor.VideoEditorManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qualerel.urlroute.URLBridge;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

@RouteNode(path = "/MyElongHotelCommentFillinActivity", desc = "点评填写页")
@NBSInstrumented
public class MyElongHotelCommentFillinActivity extends BaseVolleyActivity<IResponse<?>> implements
        SimpleRatingBar.OnRatingChangeListener, ElongPermissions.PermissionCallbacks {
    private EditTextWithDel nicknameEdit;
    private ScrollableEditText contentEdit;
    private TextView contentCountText;
    private AndroidLWavesTextView submitButton;
    /**
     * Six mutually exclusive travel-type choices; setTravelType unchecks all of them and then
     * checks the one matching code 0 to 5.
     */
    private MyelongCheckableContainer businessRadio, withChildRadio, coupleRadio,
            teamRadio, singleRadio, otherRadio;

    private SimpleRatingBar facilityBar, serviceBar, locationBar, sanitationBar;
    private TextView facilityText, serviceText, locationText, sanitationText;
    private CommentPlatformView platformView;
    private NoUpDownGridView imageGrid;
    private LinearLayout sendLayout;
    private LinearLayout npsLayout;
    private LinearLayout npsInputLayout;
    private ScrollableEditText npsReasonEdit;
    private TextView sendText, recommendText;
    private View nicknameLayout;
    private View headerLine;
    private View rulesView;
    private CheckedTextView anonymousCheck;
    private ObservableYScrollView scrollView;
    /**
     * -1 means no travel type chosen; validation, submitComment and back() all test for -1, and
     * other values follow the codes in setTravelType.
     */
    private int travelType = -1;
    /**
     * Account nickname; when it is non-blank the nickname row is hidden and initLoadingDialog
     * sends this value instead of the typed one.
     */
    private String nickName = "";
    /**
     * back() compares the nickname field with this value to decide that nothing was typed; nothing
     * shown here changes it from empty.
     */
    private String initialNickname = "";
    /**
     * Filled either from the restored draft or from the order info; used by the image upload
     * parameters, the NPS submission, the comment request and the draft removal on success.
     */
    private String orderId = "";
    private String hotelId = "";

    /**
     * Trimmed comment text captured during validation; initLoadingDialog and submitNpsScore read
     * it, so they must run after submitComment has set it.
     */
    private String commentContent;
    /**
     * Created empty by uploadListener.onStart and filled with one entry per successful image
     * reply; its size matching imagePaths is what triggers the comment post.
     */
    private List<HotelCommentImgInfo> uploadedImgInfos;
    private CommonFillinImgAdapter imageAdapter;

    /**
     * Filled one dimension at a time by onRatingChanged; isAllFill gates submission and isNonFill
     * is part of back()'s nothing-entered test.
     */
    private CommentScore commentScore = new CommentScore();
    /**
     * Local image paths in selection order; the picker result replaces the whole list, and when a
     * video exists the adapter shows it first, so adapter positions are one ahead of these
     * indices.
     */
    private List<String> imagePaths;
    /**
     * Selected video, or null; its presence lowers the picker limit to nine and shifts image
     * positions in the adapter by one.
     */
    private HotelCommentVideoInfo videoInfo;
    private boolean hasNps = false;
    private UploadProgressPopupWindow uploadProgress;
    /**
     * Reset at the start of each upload; the first error sets it so one upload attempt shows at
     * most one failure dialog.
     */
    private boolean uploadRetried = false;
    /**
     * Saved draft for this order, or null when none was stored; isDraftChanged compares the form
     * against it.
     */
    private HotelCommentDraftEntity draft;
    /**
     * -1 until a recommendation score is tapped; submitComment only sends the score when it
     * differs from -1.
     */
    private int npsScore = -1;
    private CommentHotelInfo hotelInfo;
    private RelativeLayout activityLayout;
    private ImageView activityImage;
    private TextView activityText;
    /**
     * First text from the content-resource reply; updateSendVisibility shows it only while no
     * media is selected.
     */
    private String contentResourceText;
    /**
     * Kept from the activity reply so the success page can receive it as JSON.
     */
    private GetCommentActivityResp commentActivityResp;
    private Context context;

    // 页面不在前台时不再处理网络回调
    private boolean inactive;

    /**
     * Opens the phone-binding page through the inner router, passing the bind-page flag and the
     * route path in the extras bundle.
     */
    private void openChangePhone() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBindPage", true);
        bundle.putString("route", RouteConfig.FlutterMyElongChangePhoneNo.getRoutePath());
        URLBridge.createInnerRouter("flutter", "page").withExtras(bundle).start(this);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns("com.velralio.hotel.activity.myelong.MyElongHotelCommentFillinActivity");
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    /**
     * Called from onStart, so the check repeats whenever the page becomes visible again, including
     * after returning from the binding page; the dialog appears only while the account phone is
     * empty outside the global environment.
     */
    private void checkBindPhone() {
        if (HotelUtils.isEmptyObject(User.getInstance().getPhoneNo())) {
            //国际环境不弹出
            if (!HotelUtils.isGlobalEnvironment(this)) {
                showBindPhoneDialog();
            }
        }
    }

    /**
     * Read permission is checked both before opening the picker and before previewing images.
     */
    private boolean hasStoragePermission() {
        return ElongPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The adapter is created and attached to the grid on the first call only; later calls just
     * push the current image list and video so the grid redraws.
     */
    private void refreshImageAdapter() {
        if (imageAdapter == null) {
            imageAdapter = new CommonFillinImgAdapter(this, 10);
            imageAdapter.setItemClickListener(itemClickListener);
            imageGrid.setAdapter(imageAdapter);
        }
        imageAdapter.setMediaList(imagePaths, videoInfo);
    }

    /**
     * Runs last in onCreate, after the views, listeners and empty image list exist, because
     * restoring a draft writes into views and appends to imagePaths.
     */
    private void initData() {
        headerLine.setAlpha(0f);
        headerLine.setVisibility(View.VISIBLE);

        nickName = User.getInstance().getNickName();
        if (HotelUtils.isNotBlankString(nickName)) {
            nicknameLayout.setVisibility(View.GONE);
        } else {
            nicknameLayout.setVisibility(View.VISIBLE);
        }

        String commentData = getIntent().getStringExtra("commentData");
        if (HotelUtils.isNotBlankString(commentData)) {
            // A parse failure is only logged; hotelInfo then stays null and the else branch closes
            // the page.
            try {
                hotelInfo = JSON.parseObject(commentData, CommentHotelInfo.class);
            } catch (Exception e) {
                LogWriter.logThrowable(e, 0);
            }
        }
        if (hotelInfo != null) {
            setHeader(hotelInfo.HotelName);

            // Drafts are looked up by order id, the same key saveDraft stores under and the
            // success reply removes.
            draft = HotelCommentDraftUtils.getInstance(this).get(hotelInfo.OrderID);
            if (draft != null) {
                restoreDraft();
            } else {
                // The click report only fires for a fresh comment with ClickStatus 1 outside the
                // global environment; orderId is set first because reportCommentClicked reads it.
                if (hotelInfo.ClickStatus == 1 && !HotelUtils.isGlobalEnvironment(this)) {
                    orderId = hotelInfo.OrderID;
                    reportCommentClicked();
                }
                fillHeaderFromInfo();
            }
            // Both requests run whether or not a draft was restored; their replies reach
            // handleNpsStatus and handleCommentActivity through onTaskPost.
            requestNps();
            requestCommentActivity();

        } else {
            ToastUtil.showText(this, "订单信息缺失，请稍后重试");
            // With no draft, empty fields, the empty list from onCreate and no scores, back()
            // takes its fast path and closes without a save prompt.
            back();
        }
    }

    /**
     * Clicks for submit, anonymous, the six travel types and the rules link all route to onClick,
     * and the four rating bars route to onRatingChanged.
     */
    private void bindListeners() {
        contentEdit.addTextChangedListener(new MyTextWatcher());
        facilityBar.setOnRatingBarChangeListener(this);
        serviceBar.setOnRatingBarChangeListener(this);
        locationBar.setOnRatingBarChangeListener(this);
        sanitationBar.setOnRatingBarChangeListener(this);
        submitButton.setOnClickListener(this);
        anonymousCheck.setOnClickListener(this);
        businessRadio.setOnClickListener(this);
        withChildRadio.setOnClickListener(this);
        coupleRadio.setOnClickListener(this);
        teamRadio.setOnClickListener(this);
        singleRadio.setOnClickListener(this);
        otherRadio.setOnClickListener(this);
        rulesView.setOnClickListener(this);
        // Tapping a recommendation score reveals the reason input and stores the score; nothing is
        // sent until submitComment, and only while npsLayout is visible.
        platformView.setClickItem(new CommentPlatformView.OnClickItem() {
            @Override
            public void onItemClick(int score) {
                HotelProjecMarktTools.recordClickEvent(MyElongHotelCommentFillinActivity.this,
                        "userFillingCommentPage", "npsscore");
                npsInputLayout.setVisibility(View.VISIBLE);
                npsReasonEdit.requestFocus();
                npsScore = score;
            }
        });
        // Showing the keyboard reveals the top strip and hiding it collapses the strip and scrolls
        // back to the top, through toggleTopLayout.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                //软键盘显示的时候做的操作
                toggleTopLayout(true);
            }

            @Override
            public void onKeyboardHide(int keyboardHeight) {
                //软键盘隐藏的时候做的操作
                toggleTopLayout(false);
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The banner shows only when resource text exists and no image or video is selected; for
     * example, picking one image hides it and deleting it again shows it. Every media change and
     * the resource reply call this.
     */
    private void updateSendVisibility() {
        if (HotelUtils.isNotBlankString(contentResourceText) && HotelUtils.isListEmpty(imagePaths) && videoInfo == null) {
            sendLayout.setVisibility(View.VISIBLE);
            sendText.setText(contentResourceText);
        } else {
            sendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before any other setup in onCreate, since the adapter, listeners and draft restore
     * all use these fields.
     */
    private void findViews() {
        sendLayout = (LinearLayout) findViewById(R.id.comment_fillin_send_lin);
        sendText = (TextView) findViewById(R.id.comment_fillin_send_tv);
        npsLayout = (LinearLayout) findViewById(R.id.platform_input_ll);
        npsInputLayout = (LinearLayout) findViewById(R.id.recommend_edit_text_ll);
        headerLine = findViewById(R.id.common_head_bottom_line);
        npsReasonEdit = (ScrollableEditText) findViewById(R.id.elong_publish_content);
        LinearLayout submitParentLayout = findViewById(R.id.submit_linear);

        nicknameEdit = (EditTextWithDel) findViewById(R.id.et_comment_username);
        contentEdit = (ScrollableEditText) findViewById(R.id.hotelcomment_publish_content);
        findViewById(R.id.ll_travel_type);

        businessRadio = (MyelongCheckableContainer) findViewById(R.id.cfl_radiobutton_business); // 商务出差
        withChildRadio = (MyelongCheckableContainer) findViewById(R.id.cfl_radiobutton_with_child); // 带小孩
        coupleRadio = (MyelongCheckableContainer) findViewById(R.id.cfl_radiobutton_couple); // 情侣出游
        teamRadio = (MyelongCheckableContainer) findViewById(R.id.cfl_radiobutton_team); // 朋友团聚
        singleRadio = (MyelongCheckableContainer) findViewById(R.id.cfl_radiobutton_single); // 独自出游
        otherRadio = (MyelongCheckableContainer) findViewById(R.id.cfl_radiobutton_other); // 其他
        imageGrid = (NoUpDownGridView) findViewById(R.id.gv_hotel_comment);
        submitButton = (AndroidLWavesTextView) findViewById(R.id.hotelcomment_publish_submit);
        contentCountText = (TextView) findViewById(R.id.comment_content_currentnum2);

        nicknameLayout = findViewById(R.id.myelong_hotel_comment_publish_rlyt_nickname);
        anonymousCheck = (CheckedTextView) findViewById(R.id.myelong_hotel_comment_publish_checkbox);

        scrollView = (ObservableYScrollView) findViewById(R.id.hotel_comment_first_step_scrollview);
        facilityBar = (SimpleRatingBar) findViewById(R.id.ratingBar_amenities);
        facilityText = (TextView) findViewById(R.id.tv_amenities);
        serviceBar = (SimpleRatingBar) findViewById(R.id.ratingBar_service);
        serviceText = (TextView) findViewById(R.id.tv_service);
        locationBar = (SimpleRatingBar) findViewById(R.id.ratingBar_location);
        locationText = (TextView) findViewById(R.id.tv_location);
        sanitationBar = (SimpleRatingBar) findViewById(R.id.ratingBar_healthy);
        sanitationText = (TextView) findViewById(R.id.tv_healthy);
        platformView = (CommentPlatformView) findViewById(R.id.comment_platform_view);
        rulesView = findViewById(R.id.tv_comment_rules);
        recommendText = (TextView) findViewById(R.id.if_recommend_tv);

        String recommendContent = getString(R.string.ih_comment_reserve_content);
        recommendText.setText(recommendContent);

        activityLayout = (RelativeLayout) findViewById(R.id.ih_hotel_comment_publish_activity_rl);
        activityImage = (ImageView) findViewById(R.id.ih_hotel_comment_publish_activity_iv);
        activityText = (TextView) findViewById(R.id.ih_hotel_comment_publish_activity_tv);
    }

    /**
     * Returns true when there is no draft. Null nickname and content in the draft are replaced
     * with empty strings in place so the equals checks cannot throw. It then compares the raw
     * nickname, the content, the travel type, the score object, the image count, each image path
     * in order, and the video URL; for example, draft images [a, b] against current [b, a] counts
     * as changed.
     */
    private boolean isDraftChanged() {
        if (draft == null || draft.getHotelComment() == null) {
            return true;
        }

        if (HotelUtils.isEmptyObject(draft.getHotelComment().NickName)) {
            draft.getHotelComment().NickName = "";
        }
        if (!draft.getHotelComment().NickName.equals(nicknameEdit.getText().toString())) {
            return true;
        }

        if (HotelUtils.isEmptyObject(draft.getHotelComment().Content)) {
            draft.getHotelComment().Content = "";
        }
        if (!draft.getHotelComment().Content.equals(contentEdit.getText().toString())) {
            return true;
        }

        if (draft.getHotelComment().travelType != travelType) {
            return true;
        }

        if (draft.getHotelComment().commentScore == null || !draft.getHotelComment().commentScore.equals(commentScore)) {
            return true;
        }

        // A draft without images counts as zero, matching saveDraft storing null for an empty
        // list; when imagePaths is null both image checks are skipped.
        if (imagePaths != null && (draft.getImages() == null ? 0 : draft.getImages().size()) != imagePaths.size()) {
            return true;
        }

        if (imagePaths != null) {
            for (int i = 0; i < imagePaths.size(); i++) {
                if (!imagePaths.get(i).equals(draft.getImages().get(i))) {
                    return true;
                }
            }
        }

        if (videoInfo != null) {
            if (draft.getHotelComment().videoInfo == null || !videoInfo.videoUrl.equals(draft.getHotelComment().videoInfo.videoUrl)) {
                return true;
            }
        } else {
            if (draft.getHotelComment().videoInfo != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * A draft needs an order id to be stored and looked up, so back() and the upload-failure
     * dialog only offer drafts when this holds.
     */
    private boolean hasOrderInfo() {
        return hotelInfo != null && !HotelUtils.isEmptyObject(hotelInfo.OrderID);
    }

    /**
     * Called from onResume because images may be deleted from the gallery while the page is in the
     * background. For example, three paths with one file gone leave two, so the message is shown
     * and the grid redrawn; if nothing was removed the grid is left alone.
     */
    private void checkDeletedImages() {
        if (imagePaths != null && imagePaths.size() > 0) {
            int oldSize = imagePaths.size();
            Iterator<String> iterator = imagePaths.iterator();
            while (iterator.hasNext()) {
                String path = iterator.next();
                if (!new File(path).exists()) {
                    iterator.remove();
                }
            }
            if (imagePaths.size() < oldSize) {
                DialogUtils.showMessage(this, "您有图片在相册中被删除", null);
                refreshImageAdapter();

            }
        }
    }

    /**
     * Sends an empty body; the reply is handled by handleCommentActivity.
     */
    private void requestCommentActivity() {
        JSONObject requestNode = new JSONObject();

        RequestOption mOption = new RequestOption();
        mOption.setJsonParam(requestNode);

        requestHttp(mOption, HotelAPI.getCommentActivity, StringResponse.class, false);
    }

    /**
     * Only requested after the integral-status reply reports isMerged 1; the fixed fields select
     * the resource placement shown under the form.
     */
    private void requestContentResource() {
        final RequestOption option = new RequestOption();
        JSONObject node = new JSONObject();
        node.put("productLine", "Iphone");
        node.put("channel", "MyElong");
        node.put("positionId", "bottom");
        node.put("page", "commentPageNew");
        option.setJsonParam(node);
        requestHttp(option, HotelAPI.contentResource, StringResponse.class, true);
    }

    /**
     * Sends an empty body; handleNpsStatus uses the reply to show or hide the recommendation
     * section.
     */
    private void requestNps() {
        JSONObject requestNode = new JSONObject();
        RequestOption mOption = new RequestOption();
        mOption.setJsonParam(requestNode);
        requestHttp(mOption, HotelAPI.nps, StringResponse.class, false);
    }

    /**
     * Does nothing without images. Each attempt gets a new random session id shared by all its
     * images, and the per-image results come back through uploadListener, which posts the comment
     * once all have succeeded.
     */
    private void uploadImages() {
        if (imagePaths != null && imagePaths.size() > 0) {
            uploadRetried = false;
            String sessionId = UUID.randomUUID().toString();
            JSONObject extendParams = new JSONObject();
            extendParams.put("orderId", orderId);
            extendParams.put("hotelId", hotelId);
            extendParams.put("deviceId", Utils.getDeviceID(this));
            extendParams.put("sessionId", sessionId);
            String url = AppConstants.mtoolsUrl + "uploadHotelCommentImgV2";
            ImageUploader.builder().setUrl(url).setParams(extendParams).setImagePaths(imagePaths)
                    .setListener(uploadListener).execute();
        }
    }

    /**
     * First request made in onCreate; its reply decides whether requestContentResource runs at
     * all.
     */
    private void requestIntegralStatus() {
        RequestOption option = new RequestOption();
        JSONObject node = new JSONObject();
        node.put("channel", "app");
        option.setJsonParam(node);
        requestHttp(option, HotelAPI.getUserIntegralStatus, StringResponse.class, false);
    }


    private void resetTravelTypeChecks() {

        otherRadio.setChecked(false);
        withChildRadio.setChecked(false);
        coupleRadio.setChecked(false);
        teamRadio.setChecked(false);
        businessRadio.setChecked(false);
        singleRadio.setChecked(false);
    }

    /**
     * Creates a draft when none exists, copies ids, hotel name, text, images, travel type, scores
     * and video, and stores it through HotelCommentDraftUtils under the order id. The score object
     * is stored by reference, not copied.
     */
    private void saveDraft() {
        if (draft == null) {
            draft = new HotelCommentDraftEntity();
        }
        if (hotelInfo != null) {
            draft.getHotelComment().HotelId = hotelInfo.HotelId;
            draft.getHotelComment().OrderId = hotelInfo.OrderID;
        }
        if (hotelInfo != null) {
            draft.setHotelName(hotelInfo.HotelName);
        }
        draft.getHotelComment().NickName = nicknameEdit.getText().toString();
        draft.getHotelComment().Content = contentEdit.getText().toString();

        // Both branches clear the upload state so a restored draft uploads its images again; an
        // empty image list is stored as null, which isDraftChanged reads as zero images.
        if (imagePaths.size() > 0) {
            draft.setImages(imagePaths);
            draft.setIsAlreadyUpload(null);
            draft.setCommentImgInfos(null);

        } else {
            draft.setImages(null);
            draft.setIsAlreadyUpload(null);
            draft.setCommentImgInfos(null);
        }

        draft.getHotelComment().travelType = travelType;
        draft.getHotelComment().commentScore = commentScore;
        draft.getHotelComment().videoInfo = videoInfo;

        HotelCommentDraftUtils.getInstance(this).add(draft);
    }


    /**
     * The limit is nine when a video is selected and ten otherwise, keeping at most ten media
     * items. The current list is passed as preselected items, and the picker result under request
     * code 111 replaces imagePaths in onActivityResult.
     */
    private void pickImages() {

        if (hasStoragePermission()) {
            int maxImageCount = videoInfo != null ? 9 : 10;
            Intent intent = new Intent(this, MultiImageSelectorActivity.class);
            intent.putExtra("select_count_mode", 1);
            intent.putExtra("max_select_count", maxImageCount);
            intent.putExtra("show_camera", true);
            intent.putStringArrayListExtra("default_list", (ArrayList<String>) imagePaths);
            startActivityForResult(intent, 111);
        } else {// 没有存储卡读写权限则调起权限请求窗口
            ElongPermissions.requestPermissions2(this, getString(R.string.ih_request_permission_storage), 100,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Sizes grid cells once the grid has been laid out, because its width is not known earlier.
     */
    private void setupGridLayout() {
        imageGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(16)
            @Override
            public void onGlobalLayout() {
                // Each cell gets the column width after spacing, so cells come out square; for
                // example a width of 1000, spacing 20 and 4 columns give (1000 - 60) / 4 = 235.
                int height = imageGrid.getHeight();
                //每行中，横向的图片个数
                int column = imageGrid.getNumColumns();
                // gridview 的间隔
                int cellSpacing = imageGrid.getHorizontalSpacing();
                /*
                 * 实际gridview 宽度 = gv.getWidth()-cellSpacing*(column-1)
                 * 平均分配宽度之后 每个view宽度 = 实际gridview 总宽度/column即可
                 */
                int imgHeight = (imageGrid.getWidth() - cellSpacing * (column - 1)) / column;
                imageAdapter.setImgHeight(imgHeight);
                // The listener removes itself so the size is computed only for the first layout
                // pass; the older removal method is used below API 16.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imageGrid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    //noinspection deprecation
                    imageGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * Ids come from the order info here because no draft exists; the draft path reads them from
     * the saved comment instead.
     */
    private void fillHeaderFromInfo() {
        orderId = hotelInfo.OrderID;
        hotelId = hotelInfo.HotelId;
        setHeader(hotelInfo.HotelName);
    }

    /**
     * Restores ids, nickname, text, travel type, ratings and video from the draft, then appends
     * its images to the list created in onCreate and redraws the grid. A travel type of -1 is
     * skipped, leaving every choice unchecked.
     */
    private void restoreDraft() {
        if (draft.getHotelComment() != null) {
            orderId = draft.getHotelComment().OrderId;
            hotelId = draft.getHotelComment().HotelId;
            nicknameEdit.setText(draft.getHotelComment().NickName + "");
            contentEdit.setText(draft.getHotelComment().Content);
            if (draft.getHotelComment().travelType != -1) {
                setTravelType(draft.getHotelComment().travelType);
            }
            if (draft.getHotelComment().commentScore != null) {
                CommentScore score = draft.getHotelComment().commentScore;
                facilityBar.setRating(score.getFacilityScore() == null ? 0 : score.getFacilityScore().intValue());
                serviceBar.setRating(score.getServiceScore() == null ? 0 : score.getServiceScore().intValue());
                sanitationBar.setRating(score.getSanitationScore() == null ? 0 : score.getSanitationScore().intValue());
                locationBar.setRating(score.getPositionScore() == null ? 0 : score.getPositionScore().intValue());
                // Assigned after the bars are set, so the draft's scores are the ones kept even if
                // setting a bar reports a change. A copy, so later changes show against the draft.
                commentScore = JSON.parseObject(JSON.toJSONString(draft.getHotelComment().commentScore), CommentScore.class);
            }
            videoInfo = draft.getHotelComment().videoInfo;
        }
        if (draft.getImages() != null && draft.getImages().size() > 0) {
            if (imagePaths == null) {
                imagePaths = new ArrayList<String>();
            }
            imagePaths.addAll(draft.getImages());
        }
        refreshImageAdapter();
    }

    /**
     * The negative button saves the draft; either button then closes through closePage, which
     * skips this class's back() so the prompt does not appear again.
     */
    private void showSaveDraftDialog() {

        DialogUtils.showConfirmDialog(this, "点评未提交，是否保存草稿？", new TELongDialogInterface.OnClickListener() {
            @Override
            public void onButtonClick(int which) {
                if (which == Dialog.BUTTON_NEGATIVE) {
                    saveDraft();
                }
                closePage();
            }
        });
    }

    /**
     * Any exception while building or sending the report is logged and swallowed, so a failed
     * report never blocks the form.
     */
    private void reportCommentClicked() {
        try {
            HotelCommentClickedReq req = new HotelCommentClickedReq();
            req.orderId = orderId;
            req.businessType = hotelInfo.businessType;
            requestHttp(req, HotelAPI.hotelCommentClicked, StringResponse.class, false);
        } catch (Exception e) {
            LogWriter.logThrowable(e, 0);
        }
    }

    /**
     * Returns true when submission must stop, after showing a toast for the first failing rule:
     * missing scores, no travel type, an empty nickname on a visible row without anonymous, or
     * empty trimmed text. It also stores the trimmed text in commentContent.
     */
    private boolean validateBeforeSubmit() {

        if (!commentScore.isAllFill()) {
            HotelUtils.showCustomToast(this, getResources().getString(R.string.ih_comment_commit1), true);
            return true;
        }
        if (-1 == travelType) {
            HotelUtils.showCustomToast(this, getResources().getString(R.string.ih_comment_commit2), true);
            return true;
        }

        if (nicknameLayout.getVisibility() == View.VISIBLE) {
            if ("".equals(nicknameEdit.getText().toString().trim())) {
                if (!anonymousCheck.isChecked()) {
                    HotelUtils.showCustomToast(this, getResources().getString(R.string.ih_comment_commit3), true);
                    return true;
                }
            }
        }

        commentContent = contentEdit.getText().toString().trim();
        if (commentContent.length() <= 0) {
            HotelUtils.showCustomToast(this, getResources().getString(R.string.ih_comment_commit4), true);
            return true;
        }
        return false;
    }

    /**
     * Clears inactive, which onSaveInstanceState sets, so replies are processed again once the
     * page is back in front.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns("com.velralio.hotel.activity.myelong.MyElongHotelCommentFillinActivity");
        super.onResume();
        inactive = false;
        //用户可以退出系统在前台，然后删除应用相册
        checkDeletedImages();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Repeats the checks with a stricter length rule: trimmed text must have 5 to 500 characters,
     * so 4 is rejected and 5 passes. The NPS score is sent alongside without waiting for it. With
     * images the upload runs first and initLoadingDialog is called from uploadListener; without
     * them the comment is posted at once.
     */
    private void submitComment() {

        if (!commentScore.isAllFill()) {
            ToastUtil.showCenter(this, "请选择酒店评分");
            return;
        }
        if (-1 == travelType) {
            ToastUtil.showCenter(this, getString(R.string.ih_comment_travel_type_not_choose));
            return;
        }
        if (nicknameLayout.getVisibility() == View.VISIBLE) {
            if ("".equals(nicknameEdit.getText().toString().trim())) {
                if (!anonymousCheck.isChecked()) {
                    ToastUtil.showCenter(this, "请输入昵称");
                    return;
                }
            }
        }
        commentContent = contentEdit.getText().toString().trim();
        if (commentContent.length() > 500 || commentContent.length() < 5) {
            ToastUtil.showCenter(this, getString(R.string.ih_comment_publish_inputhint_lenght));
            return;
        }


        if (npsLayout.getVisibility() == View.VISIBLE) {
            if (npsScore != -1) {
                submitNpsScore(npsScore, npsReasonEdit.getText().toString().trim());
            }
        }
        if (imagePaths != null && imagePaths.size() > 0) {
            uploadImages();
        } else {
            initLoadingDialog();
        }
    }

    /**
     * 隐藏键盘
     **/
    public void HideKeyboard(View v) {
        // Hides the keyboard only when the input manager reports active, using the view's window
        // token.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Shows one of three hints from the trimmed length: empty, 1 to 4, or at least 5. For example,
     * 3 characters give "5 - 3 = 2" more needed; the 5 matches submitComment's minimum.
     */
    class MyTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            int num = contentEdit.getText().toString().trim().length();
            if (num == 0) {
                contentCountText.setText(getResources().getString(
                        R.string.ih_comment_at_lost_ten));
            } else {
                if (num < 5) {
                    contentCountText.setText("还需要输入" + (5 - num) + "个字即可提交");
                } else {
                    contentCountText.setText(getResources().getString(
                            R.string.ih_comment_at_lost_ten2));
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Forces the keyboard up for the given view, again only when the input manager reports active.
     */
    public void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // 弹出软键盘
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Calls the base back() directly, skipping the draft checks in this class's back().
     */
    public void closePage() {
        super.back();
    }

    /**
     * Each return path calls onClickEventExit after onClickEventEnter, so a new early return must
     * do the same.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        super.onClick(view);

        int viewId = view.getId();
        if (viewId == R.id.hotelcomment_publish_submit) {
            // Validation runs before the network check, so rule toasts take priority over the
            // offline message.
            if (validateBeforeSubmit()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (!NetUtils.isNetworkConnected(this)) {
                ToastUtil.showCenter(this, getString(R.string.ih_comment_network_error));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            submitComment();
            HotelProjecMarktTools.recordClickEvent(this, "userFillingCommentPage", "submit");
        } else if (viewId == R.id.myelong_hotel_comment_publish_checkbox) {// 点击匿名
            // The checked state is flipped by hand because a CheckedTextView does not toggle
            // itself on click.
            boolean checked = this.anonymousCheck.isChecked();
            anonymousCheck.setChecked(!checked);
        } else if (viewId == R.id.cfl_radiobutton_other) {// 其他
            // Codes 0 to 5 here must stay in step with setTravelType and travelTypeName.
            setTravelType(0);
        } else if (viewId == R.id.cfl_radiobutton_with_child) {// 带小孩
            setTravelType(1);
        } else if (viewId == R.id.cfl_radiobutton_couple) {// 情侣出游
            setTravelType(2);
        } else if (viewId == R.id.cfl_radiobutton_team) {// 朋友团聚
            setTravelType(3);
        } else if (viewId == R.id.cfl_radiobutton_business) {// 商务出差
            setTravelType(4);
        } else if (viewId == R.id.cfl_radiobutton_single) {// 独自出游
            setTravelType(5);
        } else if (viewId == R.id.tv_comment_rules) {
            // The rules page differs between the global environment and the default one.
            if (HotelUtils.isGlobalEnvironment(this)) {
                HotelUtils
                        .openWebCallPage(
                                this,
                                "http://m.static-host.example/hybird/apphtml/hotelcomment/comment-explain.html",
                                false, false);
            } else {
                HotelUtils
                        .openWebCallPage(
                                this,
                                "https://m.static-host.example/promotions/my/comment/comment-explain.html",
                                false, false);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MyElongHotelCommentFillinActivity.class.getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);

        // Keeps the keyboard hidden on entry and resizes the window when it opens, so fields above
        // it stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Order matters: views first, then the empty image list and adapter that initData and
        // back() rely on, the one-shot grid sizing, the listeners, and finally initData so a
        // restored draft runs with listeners attached.
        context = this;
        requestIntegralStatus();
        findViews();
        imagePaths = new ArrayList<String>();
        refreshImageAdapter();
        setupGridLayout();
        bindListeners();
        initData();
        HotelProjecMarktTools.recordShowEvent(this, "userFillingCommentPage");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // Supplies the layout for this page; findViews depends on the ids in it.
        setContentView(R.layout.ih_hotel_comment_publish);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replies that arrive after destruction are ignored by onTaskPost through this flag.
        inactive = true;
    }

    /**
     * Builds and posts the comment. The nickname is the account one when the row is hidden and the
     * trimmed typed one otherwise; anonymous overrides both with "会员" plus the last four
     * characters of the uid, for example uid 123456789 gives 会员6789, while a uid shorter than four
     * is used whole.
     */
    protected void initLoadingDialog() {
        try {
            CreateHotelCommentV2Req request = new CreateHotelCommentV2Req();
            request.HotelId = hotelId;
            request.Content = commentContent;

            if (nicknameLayout.getVisibility() == View.GONE) {
                request.NickName = nickName;
            } else {
                request.NickName = nicknameEdit.getText().toString().trim();
            }
            if (anonymousCheck.isChecked()) {
                String uid = User.getInstance().getEnUid() + "";
                if (uid.length() >= 4) {
                    request.NickName = "会员" + uid.substring(uid.length() - 4);
                } else {
                    request.NickName = "会员" + uid;
                }
            }

            request.commentScore = commentScore;
            request.OrderId = orderId;
            request.RoomTypeId = "";
            request.RoomTypeName = "";
            request.CheckinDate = null;
            // Null unless an upload ran, because only uploadListener.onStart creates the list.
            request.ImgList = uploadedImgInfos;

            request.travelType = travelType;
            request.businessType = hotelInfo.businessType;
            request.isAttachOrder = hotelInfo.isAttachOrder;

            request.videoInfo = videoInfo;
            if (hotelInfo != null) {
                request.orderFromCode = hotelInfo.orderFromCode;
                request.orderFrom = hotelInfo.orderFrom;
            }

            requestHttp(request, HotelAPI.createHotelCommentV2, StringResponse.class, true);
        } catch (Exception e) {
            LogWriter.logThrowable(e, 0);
        }
    }

    /**
     * Shown when an image upload fails; with an order id the message says a draft was saved and
     * saveDraft runs before the page closes, otherwise it just closes.
     */
    protected void initCtripPromotion() {
        DialogUtils.showMessageWithListener(this, "图片上传失败", hasOrderInfo() ? "已保存草稿" : null, new TELongDialogInterface.OnClickListener() {
            @Override
            public void onButtonClick(int which) {
                if (hasOrderInfo()) {
                    saveDraft();
                }
                closePage();
            }
        });
    }

    /**
     * Code 111 replaces the image list with the picker result; code 112 parses the video JSON and
     * records whether a video was selected or cleared. Both refresh the grid and banner and post a
     * scroll to the bottom so it runs after the new layout.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 111) {
                if (data != null) {
                    ArrayList<String> image = data.getStringArrayListExtra("select_result");
                    imagePaths = image;
                    refreshImageAdapter();
                    updateSendVisibility();
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, scrollView.getHeight());
                        }
                    });
                }
            } else if (requestCode == 112) {
                if (data != null) {
                    String string = data.getStringExtra("result");
                    videoInfo = JSON.parseObject(string, HotelCommentVideoInfo.class);
                    if (videoInfo != null) {
                        MVTTools.recordClickEvent("userFillingCommentPage", "selectvideo");
                    } else {
                        MVTTools.recordClickEvent("userFillingCommentPage", "unselectvideo");
                    }
                    // The adapter already exists from onCreate, so the video branch updates it
                    // directly.
                    imageAdapter.setMediaList(imagePaths, videoInfo);
                    updateSendVisibility();
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, scrollView.getHeight());
                        }
                    });
                }
            }
        }
    }


    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        // Dropped while inactive so no UI work happens after state is saved or the page is
        // destroyed.
        if (inactive)
            return;
        super.onTaskPost(request, response);
        if (response == null) {
            return;
        }
        JSONObject jsonObject;
        try {
            // Every reply is read as a JSON object; unparseable text is logged and ignored.
            jsonObject = (JSONObject) JSON.parse(((StringResponse) response).getContent());
        } catch (JSONException e) {
            LogWriter.logError("HotelCommentFillinactivity", "", e);
            return;
        }
        if (checkResponseWithVerify(jsonObject)) {
            HotelAPI husky = (HotelAPI) request.getRequestOption().getHusky();
            // The HotelAPI value set on the request selects the handler, so every new request type
            // needs a case here.
            switch (husky) {
                case getUserIntegralStatus:
                    handleIntegralStatus(jsonObject);
                    break;
                case nps:
                    handleNpsStatus(jsonObject);
                    break;
                case submitNps:
                    handleNpsSubmit(jsonObject);
                    break;
                case createHotelCommentV2:
                    // Success removes the draft for this order and opens the success page with the
                    // image count, the trimmed text length, the order id and the activity data
                    // when present.
                    HotelCommentDraftUtils.getInstance(MyElongHotelCommentFillinActivity.this).remove(orderId);
                    Intent intent = new Intent(MyElongHotelCommentFillinActivity.this, MyElongHotelCommentSuccessActivity.class);
                    if (imagePaths != null && imagePaths.size() > 0) {
                        intent.putExtra("pictureNum", imagePaths.size());
                    } else {
                        intent.putExtra("pictureNum", 0);
                    }
                    intent.putExtra("commentsWordsNum", contentEdit.getText().toString().trim().length());
                    intent.putExtra("orderId", orderId);
                    if (commentActivityResp != null) {
                        intent.putExtra("getCommentActivityResp", JSON.toJSONString(commentActivityResp));
                    }
                    try {
                        CreateHotelCommentV2Req reqParam = (CreateHotelCommentV2Req) request.getRequestOption();
                        if (reqParam != null) {
                            NpsStatisticsInfo npsStatisticsInfo = new NpsStatisticsInfo();
                            npsStatisticsInfo.orderNo = reqParam.OrderId;
                            npsStatisticsInfo.hotelId = reqParam.HotelId;
                            npsStatisticsInfo.commentContent = reqParam.Content;
                            npsStatisticsInfo.identity = travelTypeName(reqParam.travelType);
                            if (reqParam.commentScore != null) {
                                CommentScore commentScore = reqParam.commentScore;
                                int facilityScore = commentScore.getFacilityScore() == null ? 0
                                        : commentScore.getFacilityScore().intValue();
                                int serviceScore = commentScore.getServiceScore() == null ? 0
                                        : commentScore.getServiceScore().intValue();
                                int sanitationScore = commentScore.getSanitationScore() == null ? 0
                                        : commentScore.getSanitationScore().intValue();
                                int positionScore = commentScore.getPositionScore() == null ? 0
                                        : commentScore.getPositionScore().intValue();
                                // Ratings are joined in facility, service, sanitation, position
                                // order with "#", for example 5#4#5#3, with 0 for any missing
                                // value.
                                npsStatisticsInfo.ratings = facilityScore + "#"
                                        + serviceScore + "#" + sanitationScore
                                        + "#" + positionScore;
                            }
                            intent.putExtra("NpsStatisticsInfo", JSON.toJSONString(npsStatisticsInfo));
                        }
                    } catch (JSONException e) {
                        LogWriter.logException("HotelCommentFillinactivity", -2, e);
                    }
                    startActivity(intent);
                    // The result is set before closing so the caller sees RESULT_OK.
                    setResult(Activity.RESULT_OK);
                    closePage();
                    break;
                case contentResource:
                    if (checkResponseWithVerify(jsonObject)) {
                        ContentResourceResponse value = JSON.parseObject(jsonObject.toString(), ContentResourceResponse.class);
                        List<ResourceContent> list = value.contentList;
                        if (list != null && list.size() != 0) {
                            // Only the first content entry is used, and the adapter receives the
                            // same text.
                            contentResourceText = value.contentList.get(0).getContent();
                            updateSendVisibility();
                            imageAdapter.setContentResource(contentResourceText);
                        }
                    }
                    break;
                case getCommentActivity:
                    handleCommentActivity(jsonObject);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The section is hidden when the reply says a score already exists, and shown both when it
     * does not and when the reply reports an error.
     */
    private void handleNpsStatus(JSONObject jsonObject) {
        boolean isError = jsonObject.getBooleanValue("IsError");
        if (!isError) {
            hasNps = jsonObject.getBooleanValue("hasNps");
            npsLayout.setVisibility(hasNps ? View.GONE : View.VISIBLE);
        } else {
            npsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A successful NPS submission hides the section; an error leaves it as it was.
     */
    private void handleNpsSubmit(JSONObject jsonObject) {
        boolean isError = jsonObject.getBooleanValue("IsError");
        if (!isError) {
            npsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest request) {
        super.onTaskTimeoutMessage(request);
        if (request == null || request.getRequestOption() == null) {
            return;
        }
        // Only timeouts of the comment post are recorded, with the order id in the event details.
        if (request.getRequestOption().getHusky() == HotelAPI.createHotelCommentV2) {
            InfoEvent infoEvent = new InfoEvent();
            JSONObject object = new JSONObject();
            object.put("orderid", orderId);
            infoEvent.put("etinf", object.toJSONString());
            HotelProjecMarktTools.recordInfoEvent(MyElongHotelCommentFillinActivity.this, "userFillingCommentPage", "overtimeerror", infoEvent);
        }

    }

    // 存储权限被拒绝后，引导用户去设置界面授权
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 100) {
            // Request code 100 is the storage request from pickImages and onImageClick; the
            // settings dialog appears only when no rationale should be shown any more.
            if (!ElongPermissions.shouldShowRationale(this, perms)) {// 授权失败，跳转去设置界面
                new AppSettingsDialog.Builder(this).setRationale(getString(R.string.ih_deny_permission_storage))
                        .setTitle("应用需要授权").setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog).setNegativeButton(getString(R.string.ih_cancel_button))
                        .setPositiveButton(getString(R.string.ih_network_setting)).build().show();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * The response is kept for the success page, and the first activity's text and picture fill
     * the banner; an empty list leaves the banner as it was.
     */
    private void handleCommentActivity(JSONObject jsonObject) {
        if (checkResponseWithVerify(jsonObject)) {
            commentActivityResp = JSON.parseObject(jsonObject.toString(), GetCommentActivityResp.class);
            if (commentActivityResp != null && commentActivityResp.activities != null && !commentActivityResp.activities.isEmpty()) {
                activityLayout.setVisibility(View.VISIBLE);
                CommentActivity commentActivity = commentActivityResp.activities.get(0);
                activityText.setText(commentActivity.activityDesc);
                ImageLoader.display(commentActivity.activityPicUrl, activityImage);
                InfoEvent event = new InfoEvent();
                HotelProjecMarktTools.recordInfoEvent(context, "CommentFillingPage", "couponcontent", event);
            }
        } else {
            activityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The strip is looked up by id on every call.
     */
    private void toggleTopLayout(boolean isOpen) {
        if (isOpen) {
            findViewById(R.id.edit_text_top_lin).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.edit_text_top_lin).setVisibility(View.GONE);
            scrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * The card number is added only in the global environment. Ratings are joined with "#" only
     * when all four scores exist, otherwise an empty string is sent; the content and identity come
     * from the values validation stored.
     */
    private void submitNpsScore(int score, String advice) {
        RequestOption option = new RequestOption();
        JSONObject node = new JSONObject();
        if (HotelUtils.isGlobalEnvironment(this)) {
            node.put("cardNo", User.getInstance().getMemberId());
        }
        node.put("reason", advice);
        node.put("score", score);
        node.put("entrancePage", 6);

        node.put("orderNo", orderId);
        node.put("hotelId", hotelId);
        node.put("commentContent", commentContent);
        node.put("identity", travelTypeName(travelType));
        String ratings = "";
        if (commentScore.getFacilityScore() != null
                && commentScore.getServiceScore() != null
                && commentScore.getSanitationScore() != null
                && commentScore.getPositionScore() != null) {
            ratings = commentScore.getFacilityScore().intValue() + "#" +
                    commentScore.getServiceScore().intValue() + "#" +
                    commentScore.getSanitationScore().intValue() + "#" +
                    commentScore.getPositionScore().intValue();
        }

        node.put("ratings", ratings);

        option.setJsonParam(node);
        requestHttp(option, HotelAPI.submitNps, StringResponse.class, false);
    }


    /**
     * Stores the code even when it is outside 0 to 5, in which case every choice is left
     * unchecked.
     */
    private void setTravelType(int type) {
        travelType = type;
        resetTravelTypeChecks();
        switch (travelType) {
            case 0:
                otherRadio.setChecked(true);
                break;
            case 1:
                withChildRadio.setChecked(true);
                break;
            case 2:
                coupleRadio.setChecked(true);
                break;
            case 3:
                teamRadio.setChecked(true);
                break;
            case 4:
                businessRadio.setChecked(true);
                break;
            case 5:
                singleRadio.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Shows or updates the upload popup after 100 ms; the popup is created on first use and reused
     * for later progress text.
     */
    private void showUploadProgress(final String progress) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (uploadProgress == null) {
                    uploadProgress = new UploadProgressPopupWindow(MyElongHotelCommentFillinActivity.this);
                }
                uploadProgress.setProgressText(progress);
            }
        }, 100);
    }

    /**
     * Only an error-free reply with isMerged equal to 1 leads to the content-resource request.
     */
    private void handleIntegralStatus(JSONObject jsonObject) {
        boolean isError = jsonObject.getBooleanValue("IsError");
        if (!isError) {
            int isMerged = jsonObject.getIntValue("isMerged");
            if (isMerged == 1) {
                requestContentResource();
            }
        }
    }

    /**
     * 0 -->其他类型
     * 1 --> 家庭亲子
     * 2 --> 情侣出行
     * 3 -->朋友团体
     * 4 -->商务出差
     * 5 -->独自出行
     *
     * @param type travel type
     * @return travel type name
     */
    public String travelTypeName(int type) {
        // Any code outside 0 to 5, including -1, yields an empty string; the result is sent as the
        // identity for NPS.
        String travelType = "";
        if (type == 0) {
            travelType = "其他类型";
        } else if (type == 1) {
            travelType = "家庭亲子";
        } else if (type == 2) {
            travelType = "情侣出行";
        } else if (type == 3) {
            travelType = "朋友团体";
        } else if (type == 4) {
            travelType = "商务出差";
        } else if (type == 5) {
            travelType = "独自出行";
        }
        return travelType;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set here and cleared again in onResume, so replies during that interval are skipped.
        inactive = true;
    }

    @Override
    public void onRatingChanged(SimpleRatingBar ratingBar, float rating) {
        // A rating of 0 is raised to 1 on the bar and in the stored value, so each dimension is
        // always 1 to 5 once touched; for example clearing a bar leaves 1 star with the label 很差.
        if (rating == 0) {
            ratingBar.setRating(1);
            rating = 1;
        }
        // The bar's id picks which score and label to update; an unknown id changes nothing.
        int viewId = ratingBar.getId();
        if (viewId == R.id.ratingBar_amenities) {
            commentScore.setFacilityScore(new BigDecimal(rating));
            setRatingText(facilityText, (int) rating);
        } else if (viewId == R.id.ratingBar_service) {
            commentScore.setServiceScore(new BigDecimal(rating));
            setRatingText(serviceText, (int) rating);
        } else if (viewId == R.id.ratingBar_healthy) {
            commentScore.setSanitationScore(new BigDecimal(rating));
            setRatingText(sanitationText, (int) rating);
        } else if (viewId == R.id.ratingBar_location) {
            commentScore.setPositionScore(new BigDecimal(rating));
            setRatingText(locationText, (int) rating);
        }
    }

    /**
     * Levels outside 1 to 5 leave the label unchanged.
     */
    private void setRatingText(TextView textView, int level) {
        if (level == 1) {
            textView.setText("很差");
        } else if (level == 2) {
            textView.setText("较差");
        } else if (level == 3) {
            textView.setText("一般");
        } else if (level == 4) {
            textView.setText("满意");
        } else if (level == 5) {
            textView.setText("超赞");
        }
    }

    public void showBindPhoneDialog() {
        DialogUtils.showConfirmDialogByIds(this,
                getString(R.string.ih_real_name_register_title),
                getString(R.string.ih_real_name_register_info),
                R.string.ih_cancel_post, R.string.ih_bind_phone, new TELongDialogInterface.OnClickListener() {
                    @Override
                    public void onButtonClick(int which) {
                        // The negative button opens the binding page and the positive button calls
                        // finish, which closes without this class's draft prompt.
                        switch (which) {
                            case Dialog.BUTTON_NEGATIVE://立即绑定
                                openChangePhone();
                                break;
                            case Dialog.BUTTON_POSITIVE://取消
                                finish();
                                break;
                        }
                    }
                });

    }

    @Override
    public void back() {

        // Fast path: with no draft and nothing entered at all, the page closes directly. Any
        // single entry, such as only picking a travel type, fails this test and moves to the draft
        // check.
        if (draft == null &&
                HotelUtils.isEmptyObject(contentEdit.getText().toString().trim()) &&
                imagePaths != null &&
                imagePaths.size() == 0 &&
                initialNickname.equals(nicknameEdit.getText().toString()) &&
                travelType == -1 &&
                commentScore.isNonFill() &&
                videoInfo == null) {
            super.back();
            return;
        }

        // The prompt appears only when the form differs from the draft, which is always the case
        // without a draft, and an order id exists to key a new draft.
        if (!isDraftChanged() || !hasOrderInfo()) {
            super.back();
        } else {
            showSaveDraftDialog();
        }
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyElongHotelCommentFillinActivity.class.getName());
        super.onStart();
        // Runs on every start, so returning from the binding page without a phone shows the dialog
        // again.
        checkBindPhone();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyElongHotelCommentFillinActivity.class.getName());
        super.onStop();
    }

    /**
     * Adapter positions count the video first when there is one, so image indices are position
     * minus one in that case.
     */
    CommonFillinImgAdapter.ItemClickListener itemClickListener = new CommonFillinImgAdapter.ItemClickListener() {

        @Override
        public void onAddVideoClick() {//点击上传视频按钮
            MVTTools.recordClickEvent("userFillingCommentPage", "uploadvideo");
            VideoEditorManager.getInstance().openVideoSelector(MyElongHotelCommentFillinActivity.this, 112, hotelId);
        }

        @Override
        public void onDeleteClick(CommonMediaInfo info, int position) {
            // Type 0 is an image and type 1 the video; for example, with a video shown, deleting
            // position 2 removes image index 1.
            if (info.type == 0) {
                int imagePosition = position;//完整的Adapter条目中图片的位置
                if (videoInfo != null) {//视频占据第一个条目，图片下标需减一
                    imagePosition -= 1;
                }
                imagePaths.remove(imagePosition);
                MVTTools.recordClickEvent("userFillingCommentPage", "deletepic");
            } else if (info.type == 1) {
                videoInfo = null;
                MVTTools.recordClickEvent("userFillingCommentPage", "deletevideo");
            }
            updateSendVisibility();
            refreshImageAdapter();
        }

        @Override
        public void onVideoClick(HotelCommentVideoInfo videoInfo) {
            if (videoInfo != null) {
                MVTTools.recordClickEvent("userFillingCommentPage", "playvideo");
                //播放视频
                Intent intent = new Intent(MyElongHotelCommentFillinActivity.this, ElongVideoPlayerActivity.class);
                intent.putExtra("videoUrl", videoInfo.videoUrl);
                intent.putExtra("thumbnailPictureURL", videoInfo.imageUrl);
                intent.putExtra("voiceState", 3);
                startActivity(intent);
            }
        }

        @Override
        public void onAddImageClick() {
            // Ignores the tap while the window is locked, like onClick.
            if (isWindowLocked()) {
                return;
            }
            HotelProjecMarktTools.recordClickEvent(MyElongHotelCommentFillinActivity.this, "userFillingCommentPage", "photo");
            MyElongHotelCommentFillinActivity.this.pickImages();
        }

        @Override
        public void onImageClick(int position) {
            if (hasStoragePermission()) {
                try {
                    List<ImageInfoEntity> infos = new ArrayList<ImageInfoEntity>();
                    for (String item : imagePaths) {
                        ImageInfoEntity info = new ImageInfoEntity();
                        info.setImagePath("file://" + item);
                        info.setImageNameCn(new File(item).getName());
                        infos.add(info);
                    }
                    int imagePosition = position;//完整的Adapter条目中图片的位置
                    if (videoInfo != null) {//视频占据第一个条目，图片下标需减一
                        imagePosition -= 1;
                    }
                    Intent intent = new Intent(MyElongHotelCommentFillinActivity.this,
                            PhotosWithDiscriptionActivity.class);
                    intent.putExtra("idx", imagePosition);
                    intent.putExtra("imageList", JSON.toJSONString(infos));
                    startActivity(intent);
                } catch (Exception e) {
                    LogWriter.logException("HotelCommentFillinactivity", -2, e);
                }
            } else {// 没有存储卡读写权限则调起权限请求窗口
                ElongPermissions.requestPermissions2(MyElongHotelCommentFillinActivity.this, getString(R.string.ih_request_permission_storage), 100,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }

    };

    /**
     * Each upload starts with a fresh result list, adds one entry per image reply and posts the
     * comment when the counts match. For example, with three images the progress shows 1/3 and
     * 2/3, and the third reply submits.
     */
    ImageUploader.OnUploadListener uploadListener = new ImageUploader.OnUploadListener() {
        @Override
        public void onStart() {
            showUploadProgress("开始上传图片");
            uploadedImgInfos = new ArrayList<HotelCommentImgInfo>();
        }

        @Override
        public void onSuccess(JSONObject response) {
            try {
                HotelCommentImgInfo imageInfo = JSON.parseObject(response
                        .getJSONObject("ImgInfo").toJSONString(), HotelCommentImgInfo.class);
                if (imageInfo != null) {
                    uploadedImgInfos.add(imageInfo);
                    if (imagePaths.size() == uploadedImgInfos.size()) {
                        ToastUtil.showText(MyElongHotelCommentFillinActivity.this, "已完成图片上传,正在提交点评");
                        if (uploadProgress != null) {
                            uploadProgress.hidePopup();
                        }
                        initLoadingDialog();
                    } else {
                        showUploadProgress("已上传图片" + uploadedImgInfos.size() + "/"
                                + imagePaths.size());
                    }
                } else {
                    // A reply without image info is treated as an upload failure.
                    onError(null, null);
                }
            } catch (Exception e) {
                onError(e, null);
            }
        }

        @Override
        public void onError(Throwable error, String message) {
            // Hides the progress popup before the one-time failure dialog, which saves a draft
            // when an order id exists and then closes the page.
            if (uploadProgress != null) {
                uploadProgress.hidePopup();

            }
            // 同一次上传只提示一次失败
            if (!uploadRetried) {
                uploadRetried = true;
                initCtripPromotion();
            }
        }
    };

}
