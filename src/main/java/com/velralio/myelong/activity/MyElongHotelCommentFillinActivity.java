/*
 * Activity where a user fills in a hotel review: four star ratings, a travel type, a nickname or
 * anonymous flag, the text, photos and one video, and an optional recommendation score. initViews
 * sends the integral-status and user-info requests, binds views and loads the order from the
 * "commentData" extra, restoring a saved draft stored under that order id when one exists. Submit
 * runs two validations, may post the recommendation score, uploads the picked photos through
 * ImageUploader and, once every photo has a server record, sends the create-comment request. Every
 * network reply comes back through onTaskPost, which branches on the API that was called. Leaving
 * compares the form with the draft and may offer to save one.
 */
package com.velralio.myelong.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.myelong.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.route.RouteCenter;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.imageselectors.MultiImageSelectorActivity;
import com.velralio.myelong.MyElongAPI;
import com.velralio.myelong.adapter.CommonFillinImgAdapter;
import com.velralio.myelong.base.BaseVolleyActivity;
import com.velralio.myelong.base.DialogUtils;
import com.velralio.myelong.dialogutil.CustomDialogBuilder;
import com.velralio.myelong.entity.CommentHotelInfo;
import com.velralio.hotel.entity.CommonMediaInfo;
import com.velralio.myelong.entity.HotelCommentDraftEntity;
import com.velralio.hotel.entity.HotelCommentImgInfo;
import com.velralio.hotel.entity.HotelCommentVideoInfo;
import com.velralio.myelong.entity.ImageInfoEntity;
import com.velralio.hotel.entity.NpsStatisticsInfo;
import com.velralio.myelong.entity.request.CommentScore;
import com.velralio.myelong.entity.request.CreateHotelCommentV2Req;
import com.velralio.myelong.entity.request.EditProfileReq;
import com.velralio.myelong.entity.request.HotelCommentClickedReq;
import com.velralio.myelong.entity.response.ContentResourceResponse;
import com.velralio.myelong.ui.AndroidLWavesTextView;
import com.velralio.myelong.ui.CheckableContainer;
import com.velralio.myelong.ui.CommentPlatformView;
import com.velralio.myelong.ui.EditTextWithDel;
import com.velralio.myelong.ui.NoUpDownGridView;
import com.velralio.myelong.ui.ObservableYScrollView;
import com.velralio.myelong.ui.ScrollableEditText;
import com.velralio.myelong.ui.SimpleRatingBar;
import com.velralio.myelong.ui.UploadProgressPopupWindow;
import com.velralio.myelong.usermanager.User;
import com.velralio.myelong.utils.ABTestSwitch;
import com.velralio.myelong.utils.HotelCommentDraftUtils;
import com.velralio.myelong.utils.ImageUploader;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.NetUtils;
import com.velralio.myelong.utils.StringUtils;
import com.velralio.payment.utils.PaymentUtil;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.velralio.video.ElongVideoPlayerActivity;
import com.velralio.videoeditor.VideoEditorManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

@NBSInstrumented
public class MyElongHotelCommentFillinActivity extends BaseVolleyActivity<IResponse<?>>
        implements SimpleRatingBar.OnRatingChangeListener, ElongPermissions.PermissionCallbacks {
    /**
     * Counter text under the content field; MyTextWatcher rewrites it after every edit.
     */
    private TextView contentCountText;
    /**
     * 晒图
     */
    private NoUpDownGridView imageGrid;
    /**
     * 匿名评价
     */
    private CheckedTextView anonymousCheckbox;
    /**
     * 昵称布局
     */
    private View nicknameLayout;
    private EditTextWithDel nicknameInput;
    private ScrollableEditText contentInput;
    private ObservableYScrollView scrollView;
    private SimpleRatingBar ratingAmenities;
    private TextView amenitiesText;

    private SimpleRatingBar ratingService;
    private TextView serviceText;
    private SimpleRatingBar ratingLocation;
    private TextView locationText;
    private SimpleRatingBar ratingHealthy;
    private TextView healthyText;

    /**
     * Four sub-scores written by onRatingChanged and read by validation, drafts and both submit
     * requests; restoreDraft swaps in a JSON copy of the draft's scores.
     */
    private CommentScore commentScore = new CommentScore();

    private LinearLayout sendLayout;
    private LinearLayout platformInputLayout;
    private View headBottomLine;
    private TextView sendText;
    /**
     * Tip text from the contentResource reply; the tip row shows only while this is non-blank and
     * no photo or video is attached.
     */
    private String sendTipContent;
    /**
     * Draft for this order, loaded in loadOrderData or created on the first save; null means the
     * page opened without one, which goBack and hasUnsavedChanges treat as a form with nothing to
     * compare against.
     */
    private HotelCommentDraftEntity draft;
    private TextView recommendText;
    private CommentHotelInfo hotelInfo;
    /**
     * Created at upload start and hidden and set back to null when an upload fails or all uploads
     * finish, so each attempt may build a new one.
     */
    private UploadProgressPopupWindow uploadProgressWindow;
    /**
     * Set in onDestroy and onSaveInstanceState and cleared in onResume; onTaskPost returns at once
     * while it is true.
     */
    private boolean destroyed;
    /**
     * Set when the profile reply fails or has no nickname, and set or cleared at submit by whether
     * the nickname field is empty; while true, editNickname sends nothing.
     */
    private boolean nicknameFetchFailed;
    /**
     * Trimmed content captured during validation; submitCommentRequest and submitNpsReason read
     * it, so validation must run before either.
     */
    private String trimmedContent;

    //初始昵称，用来判断内容是否修改
    private String initialNickname = "";
    /**
     * Local file paths of the picked photos in grid order; replaced by the selector result,
     * appended to from a draft and pruned on resume of files that no longer exist.
     */
    private List<String> imagePaths;

    // 入住人出行类型
    private CheckableContainer businessOption;
    private CheckableContainer withChildOption;
    private CheckableContainer coupleOption;
    private CheckableContainer teamOption;
    private CheckableContainer singleOption;
    private CheckableContainer otherOption;
    /**
     * -1 until the user picks; 0 to 5 are the six options checked by selectTravelType and named by
     * getTravelTypeName.
     */
    private int travelType = -1;
    private String nickname = "";
    private String orderId = "";
    private String hotelId = "";
    private CommonFillinImgAdapter imageAdapter;
    /**
     * Server records of uploaded photos, reset at each upload start; the comment is sent once its
     * size equals the number of picked paths.
     */
    private List<HotelCommentImgInfo> uploadedImages;

    /**
     * The single attached video, or null; while set, grid positions count one extra slot before
     * the photos.
     */
    private HotelCommentVideoInfo videoInfo;

    /**
     * Handles taps in the media grid; because a video takes one grid slot, photo handlers subtract
     * one from the position before indexing imagePaths.
     */
    CommonFillinImgAdapter.ItemClickListener itemClickListener = new CommonFillinImgAdapter.ItemClickListener() {
        @Override
        public void onMediaClick(CommonMediaInfo entity, int position) {
            // Type 0 is a photo and type 1 the video; with a video attached, grid position 2
            // removes imagePaths index 1.
            if (entity.type == 0) {
                if (videoInfo != null) {
                    position = position - 1;
                }
                imagePaths.remove(position);
            } else if (entity.type == 1) {
                videoInfo = null;
            }
            // Removing the last photo or the video can bring the tip row back, so visibility is
            // recomputed before the grid refresh.
            updateSendLayoutVisibility();
            refreshImageAdapter();
        }

        @Override
        public void onVideoAddClick() {
            MVTTools.recordClickEvent("userFillingCommentPage", "video");
            // Request code 112 comes back to onActivityResult, which parses the chosen video from
            // its JSON result.
            VideoEditorManager.getInstance().openVideoSelector(MyElongHotelCommentFillinActivity.this, 112, hotelId);
        }

        @Override
        public void onAddClick() {
            if (isRapidRepeat()) return;
            MVTTools.recordClickEvent("userFillingCommentPage", "photo");
            // Opens the selector only with storage permission; otherwise the permission is
            // requested.
            openImageSelector();
        }

        @Override
        public void onDeleteClick(int position) {
            // Opens the photo viewer at the tapped photo, but first needs read-storage permission;
            // request code 100 routes a refusal to onPermissionsDenied.
            if (!hasStoragePermission()) {
                ElongPermissions.requestPermissions(MyElongHotelCommentFillinActivity.this, getString(R.string.uc_request_permission_storage), 100,
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                return;
            }

            try {
                List<ImageInfoEntity> imgList = new ArrayList<ImageInfoEntity>();
                ImageInfoEntity entity;
                for (String path : imagePaths) {
                    entity = new ImageInfoEntity();
                    entity.setImagePath("file://" + path);
                    imgList.add(entity);
                }
                if (videoInfo != null) {
                    // Skips the video slot so idx indexes the photo list sent below; e.g. grid
                    // position 3 with a video becomes idx 2.
                    position--;
                }
                Intent intent = new Intent(MyElongHotelCommentFillinActivity.this, PhotosWithDiscriptionActivity.class);
                intent.putExtra("idx", position);
                intent.putExtra("imageList", JSON.toJSONString(imgList));
                startActivity(intent);
            } catch (Exception e) {
                LogWriter.logException("HotelCommentFillinactivity", -2, e);
            }
        }

        @Override
        public void onVideoClick(HotelCommentVideoInfo entity) {
            // A null entry is ignored; otherwise the player gets the video and thumbnail URLs.
            if (entity != null) {
                Intent intent = new Intent(MyElongHotelCommentFillinActivity.this, ElongVideoPlayerActivity.class);
                intent.putExtra("videoUrl", entity.videoUrl);
                intent.putExtra("thumbnailPictureURL", entity.imageUrl);
                intent.putExtra("voiceState", 3);
                MyElongHotelCommentFillinActivity.this.startActivity(intent);
            }
        }
    };

    /**
     * Hides the soft keyboard using the view's window token, only when the input method manager
     * reports it active.
     */
    public void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }

    }

    /**
     * Forces the soft keyboard up for the given view, only when the input method manager reports
     * it active.
     */
    public void showKeyboard(View view) {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (im.isActive()) {
            im.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Performance tracing markers bracket super.onCreate so its work is measured.
        NBSTraceEngine.startTracing(MyElongHotelCommentFillinActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Only RESULT_OK replies are handled, and a null Intent is ignored; 111 is the photo selector
     * and 112 the video selector.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 111:
                    if (data != null) {
                        // The selector returns the full selection, started from the default_list
                        // passed in openImageSelector, so this replaces the list rather than
                        // appending.
                        imagePaths = data.getStringArrayListExtra("select_result");
                        refreshImageAdapter();
                        updateSendLayoutVisibility();
                        // Posted so the scroll runs after the grid has been laid out with the new
                        // items, bringing the bottom of the form into view.
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, scrollView.getHeight());
                            }
                        });

                    }
                    break;
                case 112:
                    if (data != null) {
                        videoInfo = JSON.parseObject(data.getStringExtra("result"), HotelCommentVideoInfo.class);
                        // The adapter already exists here, since initViews created it, so the list
                        // and video are pushed to it directly.
                        imageAdapter.setMediaData(imagePaths, videoInfo);
                        updateSendLayoutVisibility();
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, scrollView.getHeight());
                            }
                        });
                    }
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uc_myelong_hotel_comment_publish;
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        // Replies that arrive after onDestroy or onSaveInstanceState are dropped before any view
        // is touched.
        if (destroyed) return;
        super.onTaskPost(request, response);
        // A null reply, or content that does not parse as JSON, ends handling after the base class
        // has seen it.
        if (response == null)
            return;
        StringResponse mResponse = (StringResponse) response;
        String content = mResponse.getContent();
        JSONObject result;
        try {
            result = (JSONObject) JSON.parse(content);
        } catch (JSONException e) {
            LogWriter.logError("HotelCommentFillinactivity", "", e);
            return;
        }
        // The husky value of the request option names the API that was called and picks the branch
        // below.
        MyElongAPI husky = (MyElongAPI) request.getOption().getHusky();
        // Only a failed create-comment takes this error path; failures of the other APIs fall into
        // the switch, where each case tests the reply itself.
        if (husky.equals(MyElongAPI.createHotelCommentV2) && result.getBooleanValue("IsError")) {
            // Error code 10040 leads to the bind-phone dialog instead of the generic failure
            // dialog.
            if ("10040".equals(result.getString("ErrorCode"))) {
                showBindPhoneDialog();
            } else {
                // Confirming saves a draft when an order id exists, then closes the page; other
                // buttons leave the page open so the user can retry.
                DialogUtils.showDialog(MyElongHotelCommentFillinActivity.this, "点评提交失败", hasOrderId() ? "已保存草稿" : null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (hasOrderId()) {
                                saveDraft();
                            }
                            closePage();
                        }
                    }
                });
            }
        } else {
            switch (husky) {
                case createHotelCommentV2:
                    // A successful post discards the stored draft for this order before moving to
                    // the success page.
                    HotelCommentDraftUtils.getInstance(this).remove(orderId);
                    Intent intent = new Intent(MyElongHotelCommentFillinActivity.this, MyElongHotelCommentSuccessActivity.class);
                    // Sends the photo count, 0 when the list is null or empty.
                    if (imagePaths != null && imagePaths.size() > 0) {
                        intent.putExtra("pictureNum", imagePaths.size());
                    } else {
                        intent.putExtra("pictureNum", 0);
                    }
                    // The word count is taken from the field at reply time, trimmed, rather than
                    // from trimmedContent.
                    intent.putExtra("commentsWordsNum", contentInput.getText().toString().trim().length());

                    intent.putExtra("orderId", orderId);
                    try {
                        // The request object is the option that was passed to executeRequest, so
                        // its fields echo exactly what was submitted.
                        CreateHotelCommentV2Req createHotelCommentReq = (CreateHotelCommentV2Req) request
                                .getOption();
                        if (createHotelCommentReq != null) {
                            NpsStatisticsInfo mNpsStatisticsInfo = new NpsStatisticsInfo();
                            mNpsStatisticsInfo.orderNo = createHotelCommentReq.OrderId;
                            mNpsStatisticsInfo.hotelId = createHotelCommentReq.HotelId;
                            mNpsStatisticsInfo.commentContent = createHotelCommentReq.Content;

                            // An unset travel type of -1 gives an empty identity.
                            mNpsStatisticsInfo.identity = getTravelTypeName(createHotelCommentReq.travelType);

                            if (createHotelCommentReq.commentScore != null) {
                                // Scores join as facility#service#sanitation#position, e.g.
                                // 5#4#3#5.
                                mNpsStatisticsInfo.ratings = createHotelCommentReq.commentScore.facilityScore + "#" +
                                        createHotelCommentReq.commentScore.serviceScore + "#" +
                                        createHotelCommentReq.commentScore.sanitationScore + "#" +
                                        createHotelCommentReq.commentScore.positionScore;
                            }
                            intent.putExtra("NpsStatisticsInfo", JSON.toJSONString(mNpsStatisticsInfo));
                        }
                    } catch (JSONException e) {
                        LogWriter.logException("HotelCommentFillinactivity", -2, e);
                    }

                    startActivity(intent);
                    // RESULT_OK tells the opener the comment was posted before this page closes.
                    setResult(RESULT_OK);
                    closePage();
                    break;
                case userInfo:
                    // A successful reply with an empty NickName, or any failed reply, marks the
                    // fetch as failed so editNickname later skips the profile update.
                    if (handleResponse(result)) {
                        nickname = result.getString("NickName");
                        if (StringUtils.isEmpty(nickname)) {
                            nicknameFetchFailed = true;
                            nickname = "";
                        }
                    } else {
                        nicknameFetchFailed = true;
                    }
                    // This overrides the visibility chosen from the cached user in loadOrderData:
                    // the field shows only while no nickname is known.
                    if (!StringUtils.isEmpty(nickname)) {
                        nicknameLayout.setVisibility(View.GONE);
                    } else {
                        nicknameLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case nps:
                    handleNpsStatus(result);
                    break;
                case submitNps:
                    handleSubmitNps(result);
                    break;
                case contentResource:
                    if (handleResponse(result)) {
                        // Only the first entry of contentList is used; a missing or empty list
                        // returns and leaves the tip unset.
                        ContentResourceResponse contentResourceResponse = JSON.parseObject(result.toString(), ContentResourceResponse.class);
                        if (contentResourceResponse.contentList == null ||
                                contentResourceResponse.contentList.size() == 0) {
                            return;
                        }
                        sendTipContent = contentResourceResponse.contentList.get(0).content;
                        updateSendLayoutVisibility();
                        // The adapter also receives the tip text alongside the row above.
                        imageAdapter.setContentText(sendTipContent);
                    }
                    break;
                case userIntegralStatus:
                    handleIntegralStatus(result);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Chains into requestContentResource only when the reply is not an error and isMerged equals
     * 1.
     */
    private void handleIntegralStatus(JSONObject result) {
        if (result.getBooleanValue("IsError")) {
            return;
        }
        int isMerged = result.getIntValue("isMerged");
        if (isMerged == 1) {
            requestContentResource();
        }
    }

    /**
     * Hides the recommendation panel once the score has been accepted; on error the panel stays as
     * it is.
     */
    private void handleSubmitNps(JSONObject result) {
        if (!result.getBooleanValue("IsError")) {
            platformInputLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The panel shows when the server reports no existing score for the order, and also when the
     * status request itself fails.
     */
    private void handleNpsStatus(JSONObject result) {
        if (!result.getBooleanValue("IsError")) {
            hasNps = result.getBooleanValue("hasNps");
            platformInputLayout.setVisibility(hasNps ? View.GONE : View.VISIBLE);
        } else {
            platformInputLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drafts are stored under an order id, so draft saving is offered only when the parsed order
     * has a non-empty one.
     */
    private boolean hasOrderId() {
        return hotelInfo != null && !StringUtils.isEmpty(hotelInfo.OrderID);
    }

    /**
     * 删除照片库中不存在的文件
     */
    private void removeMissingImages() {
        // Runs on every resume; e.g. three picked photos with one deleted from the gallery leave
        // two and show a notice, while an unchanged list shows nothing.
        if (imagePaths != null && imagePaths.size() > 0) {
            int oldSize = imagePaths.size();
            Iterator<String> iter = imagePaths.iterator();
            while (iter.hasNext()) {
                String filePath = iter.next();
                File imageFile = new File(filePath);
                if (!imageFile.exists()) {
                    iter.remove();
                }
            }
            if (imagePaths.size() < oldSize) {
                DialogUtils.showDialog(this, "您有图片在相册中被删除", null);
                refreshImageAdapter();
            }
        }
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest tag) {
        super.onTaskTimeoutMessage(tag);
        if (tag == null || tag.getOption() == null) {
            return;
        }
        if (tag.getOption().getHusky() == MyElongAPI.createHotelCommentV2) {
            InfoEvent infoEvent = new InfoEvent();
            JSONObject eTinf = new JSONObject();
            eTinf.put("orderid", orderId);
            infoEvent.put("etinf", eTinf.toJSONString());
            MVTTools.recordInfoEvent("userFillingCommentPage", "overtimeerror", infoEvent);
        }
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyElongHotelCommentFillinActivity.class.getName());
        super.onStart();
        // Checked on every start, so the bind-phone dialog shows again each time the page returns
        // without a phone number on the user.
        checkPhoneNo();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * The tip row shows only with non-blank tip text and neither photos nor a video; each change
     * to photos, video or tip must call this again.
     */
    private void updateSendLayoutVisibility() {
        if (StringUtils.isNotBlank(sendTipContent) && MyElongUtils.isListEmpty(imagePaths) && videoInfo == null) {
            sendLayout.setVisibility(View.VISIBLE);
            sendText.setText(sendTipContent);
        } else {
            sendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the tip shown under the grid; the page key depends on the video upload switch, and
     * the reply is handled in the contentResource case.
     */
    private void requestContentResource() {
        RequestOption option = new RequestOption();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("productLine", "Iphone");
        jsonObject.put("channel", "MyElong");
        jsonObject.put("positionId", "bottom");
        if (ABTestSwitch.isCommentVideoUploadEnabled()) {
            jsonObject.put("page", "commentPageNew");
        } else {
            jsonObject.put("page", "commentPage");
        }
        option.setJsonParam(jsonObject);
        executeRequest(option, MyElongAPI.contentResource, StringResponse.class, true);
    }

    /**
     * Asks whether this order already has a recommendation score; handleNpsStatus shows or hides
     * the panel from the reply.
     */
    private void requestNps() {
        RequestOption option = new RequestOption();
        executeRequest(option, MyElongAPI.nps, StringResponse.class, false);
    }

    private boolean hasStoragePermission() {
        return ElongPermissions.hasPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * For the storage request (code 100), when the system will no longer show its own prompt, the
     * user is sent toward app settings; otherwise nothing happens.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 100) {
            if (!ElongPermissions.shouldShowRationale(this, perms)) {
                new AppSettingsDialog.Builder(this).setRationale(getString(R.string.uc_deny_permission_storage))
                        .setTitle("应用需要授权")
                        .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog).setNegativeButton(getString(R.string.uc_setting_negative_btn))
                        .setPositiveButton(getString(R.string.uc_setting_positive_btn)).build().show();
            }
        }
    }

    /**
     * Does nothing without photos; otherwise the listener below drives the rest, and each attempt
     * resets the failure flag and uses a new random session id.
     */
    private void uploadImages() {
        if (imagePaths != null && imagePaths.size() > 0) {
            uploadFailedShown = false;
            String sessionId = UUID.randomUUID().toString();
            JSONObject params = new JSONObject();
            params.put("orderId", orderId);
            params.put("hotelId", hotelId);
            params.put("deviceId", Utils.getDeviceID(this));
            params.put("sessionId", sessionId);
            // The upload endpoint is built from the shared tool base URL plus a fixed path.
            String url = AppConstants.mtoolsUrl + "uploadHotelCommentImgV2";
            ImageUploader.builder().setUrl(url).setParams(params)
                    .setImagePaths(imagePaths).setListener(uploadListener).execute();
        }
    }

    /**
     * Limits each upload attempt to one failure dialog even when several photos fail.
     */
    private boolean uploadFailedShown = false;
    ImageUploader.OnUploadListener uploadListener = new ImageUploader.OnUploadListener() {
        @Override
        public void onStart() {
            // Reuses a window left from earlier, then resets the collected records for this
            // attempt.
            if (uploadProgressWindow == null) {
                uploadProgressWindow = new UploadProgressPopupWindow(MyElongHotelCommentFillinActivity.this);
            }

            updateUploadProgress("开始上传图片");
            uploadedImages = new ArrayList<HotelCommentImgInfo>();
        }

        @Override
        public void onError(Throwable e, String s) {
            // Hides and drops the progress window; the failure dialog then offers to save a draft
            // and close.
            if (uploadProgressWindow != null) {
                uploadProgressWindow.hide();
                uploadProgressWindow = null;
            }

            if (!uploadFailedShown) {
                uploadFailedShown = true;
                showUploadFailedDialog();
            }
        }

        @Override
        public void onSuccess(JSONObject s) {
            try {
                HotelCommentImgInfo imgInfo = JSON.parseObject(
                        s.getJSONObject("ImgInfo").toJSONString(), HotelCommentImgInfo.class);
                if (imgInfo != null) {
                    uploadedImages.add(imgInfo);
                    if (imagePaths.size() == uploadedImages.size()) {
                        ToastUtil.showText(MyElongHotelCommentFillinActivity.this, "已完成图片上传,正在提交点评");
                        if (uploadProgressWindow != null) {
                            uploadProgressWindow.hide();
                            uploadProgressWindow = null;
                        }
                        submitCommentRequest();
                    } else {
                        updateUploadProgress("已上传图片" + uploadedImages.size() + "/" + imagePaths.size());
                    }
                } else {
                    onError(null, null);
                }

            } catch (Exception e) {
                onError(e, null);
            }

        }
    };

    private void updateUploadProgress(String text) {
        // Reads the field once so a null window simply skips the message.
        UploadProgressPopupWindow window = uploadProgressWindow;
        if (window != null) {
            window.setMessage(text);
        }
    }

    /**
     * Its reply goes to handleIntegralStatus, which may request the tip content.
     */
    private void requestIntegralStatus() {
        RequestOption option = new RequestOption();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channel", "app");
        option.setJsonParam(jsonObject);
        executeRequest(option, MyElongAPI.userIntegralStatus, StringResponse.class, false);
    }

    /**
     * 清除出行类型选中状态
     */
    private void clearTravelTypeChecks() {
        otherOption.setChecked(false);
        withChildOption.setChecked(false);
        coupleOption.setChecked(false);
        teamOption.setChecked(false);
        businessOption.setChecked(false);
        singleOption.setChecked(false);
    }

    /**
     * Order matters: requests go out first, views are bound before anything uses them, and
     * imagePaths exists before the adapter is built and before loadOrderData appends draft photos.
     */
    @Override
    protected void initViews() {
        // The keyboard starts hidden and the window resizes when it appears.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        requestIntegralStatus();
        requestUserInfo();
        bindViews();
        imagePaths = new ArrayList<>();
        refreshImageAdapter();
        setupImageGridLayout();
        setListeners();
        loadOrderData();
        MVTTools.recordShowEvent("userFillingCommentPage");
    }

    /**
     * Copies the form into the draft, creating it on first save, and stores it through
     * HotelCommentDraftUtils, where loadOrderData looks it up by order id.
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
        draft.getHotelComment().NickName = nicknameInput.getText().toString();
        draft.getHotelComment().Content = contentInput.getText().toString();
        // Both branches clear the upload flag and stored image records; they differ only in
        // keeping the paths or null.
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
        // Stores the live score object; restoreDraft later copies it back through JSON so edits on
        // the page leave the saved draft unchanged.
        draft.getHotelComment().commentScore = commentScore;
        draft.getHotelComment().videoInfo = videoInfo;
        HotelCommentDraftUtils.getInstance(this).add(draft);
    }

    /**
     * Without read-storage permission it requests it with code 100 instead; onPermissionsGranted
     * does nothing, so the user taps again after granting.
     */
    private void openImageSelector() {
        if (hasStoragePermission()) {
            // Up to 10 photos, or 9 when a video already takes a slot.
            int imageMax = 10;
            if (videoInfo != null) {
                imageMax = 9;
            }
            Intent intent = new Intent(MyElongHotelCommentFillinActivity.this, MultiImageSelectorActivity.class);
            intent.putExtra("select_count_mode", 1);
            // 最多可选张数，已有视频时少一张
            intent.putExtra("max_select_count", imageMax);
            // 需要图片拍摄
            intent.putExtra("show_camera", true);
            // The cast holds because imagePaths is created as an ArrayList in initViews and
            // replaced by an ArrayList from the selector.
            intent.putStringArrayListExtra("default_list",
                    (ArrayList<String>) imagePaths);
            startActivityForResult(intent, 111);
        } else {
            ElongPermissions.requestPermissions(this, getString(R.string.uc_request_permission_storage), 100,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
        }
    }

    /**
     * Once the grid has a width, sets each item's height to the column width: (width - spacing *
     * (columns - 1)) / columns, e.g. 1000 px, 4 columns and 20 px spacing give 235.
     */
    private void setupImageGridLayout() {
        imageGrid.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {
                        imageGrid.getHeight();
                        int columnCount = imageGrid.getNumColumns();
                        int horizontalSpace = imageGrid.getHorizontalSpacing();
                        int imgHeight = (imageGrid.getWidth() - horizontalSpace * (columnCount - 1))
                                / columnCount;
                        imageAdapter.setImgHeight(imgHeight);
                        // The listener removes itself after one pass; the remove method name
                        // changed at API 16, so older systems use the older name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            imageGrid.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        } else {
                            imageGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
    }

    /**
     * Calls the base goBack directly, skipping this class's unsaved-changes check.
     */
    public void closePage() {
        super.goBack();
    }

    /**
     * Reads the order from the commentData extra; without a parsable one the page shows a toast
     * and leaves. A stored draft for the order takes priority over the extra's fields.
     */
    private void loadOrderData() {
        headBottomLine.setAlpha(0f);
        headBottomLine.setVisibility(View.VISIBLE);

        // First guess from the cached user; the userInfo reply may later replace it and flip the
        // field's visibility.
        nickname = User.getInstance().getNickName();
        if (!StringUtils.isEmpty(nickname)) {
            //当前用户有昵称无需用户填写
            nicknameLayout.setVisibility(View.GONE);
        } else {
            nicknameLayout.setVisibility(View.VISIBLE);
        }

        Intent intent = getIntent();
        String tempCommentData = intent.getStringExtra("commentData");
        if (!StringUtils.isEmpty(tempCommentData)) {
            try {
                hotelInfo = JSON.parseObject(tempCommentData, CommentHotelInfo.class);
            } catch (Exception e) {
                LogWriter.logException(e, 0);
            }
        }
        if (hotelInfo != null) {
            setHeadTitle(hotelInfo.HotelName);
            draft = HotelCommentDraftUtils.getInstance(this).get(hotelInfo.OrderID);
            if (draft != null) {
                restoreDraft();
            } else {
                // A ClickStatus of 1 triggers reportCommentClicked; orderId is set first because
                // that request reads it.
                if (hotelInfo.ClickStatus == 1) {
                    orderId = hotelInfo.OrderID;
                    reportCommentClicked();
                }
                fillOrderInfo();
            }
            // Recommendation status is requested both with and without a draft.
            requestNps();
        } else {
            ToastUtil.showText(this, "订单信息缺失，请稍后重试");
            goBack();
        }
    }

    private void fillOrderInfo() {
        orderId = hotelInfo.OrderID;
        hotelId = hotelInfo.HotelId;

        setHeadTitle(hotelInfo.HotelName);
    }

    /**
     * Sends the nickname as a profile update unless the earlier fetch or the submitted field was
     * empty; onTaskPost has no case for its reply.
     */
    public void editNickname(String nickName) {
        if (nicknameFetchFailed) {
            return;
        }
        EditProfileReq req = new EditProfileReq();
        req.nickName = nickName;
        executeRequest(req, MyElongAPI.editProfile, StringResponse.class, false);
    }

    /**
     * Builds the create-comment request from the form; call only after validation has set
     * trimmedContent, and after uploads have filled uploadedImages when photos exist. Any
     * exception is logged and nothing is sent.
     */
    protected void submitCommentRequest() {
        try {
            CreateHotelCommentV2Req createHotelCommentReq = new CreateHotelCommentV2Req();
            createHotelCommentReq.HotelId = hotelId;
            createHotelCommentReq.Content = trimmedContent;
            // With the field hidden the known nickname is sent; otherwise the typed one, which is
            // also saved to the profile below.
            if (nicknameLayout.getVisibility() == View.GONE) {
                createHotelCommentReq.NickName = nickname;
            } else {
                createHotelCommentReq.NickName = nicknameInput.getText().toString().trim();
            }
            // An empty field marks the fetch as failed so the profile update below sends nothing.
            if (nicknameLayout.getVisibility() == View.VISIBLE) {
                if (StringUtils.isEmpty(nicknameInput.getText().toString())) {
                    nicknameFetchFailed = true;
                } else {
                    nicknameFetchFailed = false;
                }
                editNickname(createHotelCommentReq.NickName);
            }

            // Anonymous posting overrides either nickname with a fixed prefix plus the last four
            // characters of the uid, e.g. 12345678 gives 5678; shorter uids are used whole.
            if (anonymousCheckbox.isChecked()) {
                String uid = User.getInstance().getEnUid() + "";
                if (uid.length() >= 4) {
                    createHotelCommentReq.NickName = "会员" + uid.substring(uid.length() - 4);
                } else {
                    createHotelCommentReq.NickName = "会员" + uid;
                }
            }
            // Scores, order id, photos and video are taken from the page's current state, not from
            // a draft.
            createHotelCommentReq.commentScore = commentScore;

            createHotelCommentReq.OrderId = orderId;
            createHotelCommentReq.RoomTypeId = "";
            createHotelCommentReq.RoomTypeName = "";
            createHotelCommentReq.CheckinDate = null;
            createHotelCommentReq.ImgList = uploadedImages;

            //0其他类型，1家庭亲子，2情侣出行，3朋友团体，4商务出差，5独自出行
            createHotelCommentReq.travelType = travelType;
            createHotelCommentReq.businessType = "H";
            createHotelCommentReq.isAttachOrder = hotelInfo.isAttachOrder;
            createHotelCommentReq.videoInfo = videoInfo;
            executeRequest(createHotelCommentReq, MyElongAPI.createHotelCommentV2, StringResponse.class, true);
        } catch (Exception e) {
            LogWriter.logException(e, 0);
        }
    }

    /**
     * Fire-and-forget: onTaskPost has no case for its reply, and exceptions are only logged.
     */
    private void reportCommentClicked() {
        try {
            HotelCommentClickedReq r = new HotelCommentClickedReq();
            r.orderId = orderId;
            r.businessType = "H";
            executeRequest(r, MyElongAPI.hotelCommentClicked, StringResponse.class, false);
        } catch (Exception e) {
            LogWriter.logException(e, 0);
        }
    }

    /**
     * Refills the form from the draft; commentScore becomes a JSON copy so later edits do not
     * alter the draft, which hasUnsavedChanges compares against.
     */
    private void restoreDraft() {
        if (draft.getHotelComment() != null) {
            orderId = draft.getHotelComment().OrderId;
            hotelId = draft.getHotelComment().HotelId;
            nicknameInput.setText("" + draft.getHotelComment().NickName);
            contentInput.setText(draft.getHotelComment().Content);
            // 恢复出行类型
            if (draft.getHotelComment().travelType != -1) {
                selectTravelType(draft.getHotelComment().travelType);
            }
            if (draft.getHotelComment().commentScore != null) {
                ratingAmenities.setRating(draft.getHotelComment().commentScore.facilityScore);
                ratingService.setRating(draft.getHotelComment().commentScore.serviceScore);
                ratingHealthy.setRating(draft.getHotelComment().commentScore.sanitationScore);
                ratingLocation.setRating(draft.getHotelComment().commentScore.positionScore);

                commentScore = JSON.parseObject(JSON.toJSONString(draft.getHotelComment().commentScore), CommentScore.class);
            }
            videoInfo = draft.getHotelComment().videoInfo;
        }
        // Draft photos are appended to the list created in initViews, which is still empty at this
        // point.
        if (!MyElongUtils.isListEmpty(draft.getImages())) {
            if (imagePaths == null) {
                imagePaths = new ArrayList<>();
            }
            imagePaths.addAll(draft.getImages());
        }

        refreshImageAdapter();
    }

    /**
     * Creates the adapter with a limit of 10 items on first use, then pushes the current photos
     * and video; call after any change to either.
     */
    private void refreshImageAdapter() {
        if (imageAdapter == null) {
            imageAdapter = new CommonFillinImgAdapter(this, 10);
            imageAdapter.setItemClickListener(itemClickListener);
            imageGrid.setAdapter(imageAdapter);
        }
        imageAdapter.setMediaData(imagePaths, videoInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * Set here too, so replies that arrive after state is saved are ignored until onResume clears
     * the flag.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        destroyed = true;
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyElongHotelCommentFillinActivity.class.getName());
        super.onResume();
        // Clears the flag, then prunes photos whose files vanished while the page was away.
        destroyed = false;
        removeMissingImages();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Confirming saves a draft when an order id exists and closes the page, the same as the
     * create-comment failure dialog.
     */
    protected void showUploadFailedDialog() {
        String message = "图片上传失败";
        DialogUtils.showDialog(MyElongHotelCommentFillinActivity.this, message,
                hasOrderId() ? "已保存草稿" : null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (hasOrderId()) {
                                saveDraft();
                            }
                            closePage();
                        }
                    }
                });
    }

    /**
     * The reply is handled in the userInfo case of onTaskPost, which sets nickname and the
     * nickname field's visibility.
     */
    public void requestUserInfo() {
        executeRequest(new RequestOption(), MyElongAPI.userInfo, StringResponse.class,
                true);
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyElongHotelCommentFillinActivity.class.getName());
        super.onStop();
    }

    /**
     * The dialog is built on the first call and only re-shown on later ones; cancel finishes the
     * page and confirm opens the change-phone route.
     */
    public void showBindPhoneDialog() {
        if (bindPhoneDialog == null) {
            bindPhoneDialog = DialogUtils.createRealNameDialog(this, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_NEGATIVE:
                            bindPhoneDialog.dismiss();
                            finish();
                            break;
                        case DialogInterface.BUTTON_POSITIVE:
                            bindPhoneDialog.dismiss();
                            openChangePhone();
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            bindPhoneDialog.show();
        }
    }

    private CustomDialogBuilder bindPhoneDialog;

    private void openChangePhone() {
        RouteCenter.routeUrl(this, RouteConfig.FlutterMyElongChangePhoneNo.getRoutePath());
    }

    private void checkPhoneNo() {
        if (StringUtils.isEmpty(User.getInstance().getPhoneNo())) {
            showBindPhoneDialog();
        }
    }

    /**
     * Leaves at once when the page opened without a draft and the form is untouched; otherwise, if
     * anything differs and an order id exists, asks whether to save a draft. Without an order id,
     * edits are dropped.
     */
    @Override
    public void goBack() {
        if (draft == null && StringUtils.isEmpty(contentInput.getText().toString().trim())) {
            // Untouched means no photos, nickname equal to initialNickname, no travel type, no
            // score and no video.
            if (imagePaths != null && imagePaths.size() == 0
                    && initialNickname.equals(nicknameInput.getText().toString())
                    && travelType == -1
                    && commentScore.isNonFill()
                    && videoInfo == null) {
                super.goBack();
                return;
            }
        }
        if (hasUnsavedChanges() && hasOrderId()) {
            closeWithDraftPrompt();
        } else {
            super.goBack();
        }
    }

    /**
     * Without a draft every form counts as changed. With one, fields are compared in turn and the
     * first difference returns true; null draft nickname and content are first set to empty
     * strings in the draft itself.
     */
    private boolean hasUnsavedChanges() {
        if (draft != null && draft.getHotelComment() != null) {
            if (StringUtils.isEmpty(draft.getHotelComment().NickName)) {
                draft.getHotelComment().NickName = "";
            }
            if (!draft.getHotelComment().NickName.equals(nicknameInput.getText().toString())) {
                return true;
            }
            if (StringUtils.isEmpty(draft.getHotelComment().Content)) {
                draft.getHotelComment().Content = "";
            }
            if (!draft.getHotelComment().Content.equals(contentInput.getText().toString())) {
                return true;
            }

            if (draft.getHotelComment().travelType != travelType) {
                return true;
            }
            if (draft.getHotelComment().commentScore == null || !draft.getHotelComment().commentScore.equals(commentScore)) {
                return true;
            }
            // Counts are compared first, so the pairwise loop below runs only on lists of equal
            // length.
            if (imagePaths != null && (draft.getImages() == null ? 0 : draft.getImages().size()) != imagePaths.size()) {
                return true;
            }
            if (imagePaths != null) {
                for (int i = 0; i < imagePaths.size(); i++) {
                    // Order matters: the same two paths in swapped order count as a change.
                    if (!imagePaths.get(i).equals(draft.getImages().get(i))) {
                        return true;
                    }
                }
            }
            // Videos are compared by URL only; adding or removing one is a change.
            if (videoInfo != null) {
                if (draft.getHotelComment().videoInfo == null ||
                        !videoInfo.videoUrl.equals(draft.getHotelComment().videoInfo.videoUrl)) {
                    return true;
                }
            } else if (draft.getHotelComment().videoInfo != null) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Either button closes the page; only confirm saves the draft first.
     */
    private void closeWithDraftPrompt() {
        String title = getString(R.string.uc_order_fail_title);
        String message = "点评未提交，是否保存草稿？";
        DialogUtils.createDialog(MyElongHotelCommentFillinActivity.this, title, message,
                R.string.uc_confirm, R.string.uc_cancel,
                false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            saveDraft();
                        }
                        closePage();
                    }
                });
    }

    /**
     * Returns true when a check fails, after a toast, so callers proceed on false. Checks run in
     * order: all four scores, travel type, nickname unless anonymous, then non-empty content,
     * which also sets trimmedContent.
     */
    private boolean validateBeforeSubmit() {
        if (!commentScore.isAllFill()) {
            PaymentUtil.showToast(this, getResources().getString(R.string.uc_hotel_comment_commit1), true);
            return true;
        }
        if (-1 == travelType) {
            PaymentUtil.showToast(this, getResources().getString(R.string.uc_hotel_comment_commit2), true);
            return true;
        }
        if (this.nicknameLayout.getVisibility() == View.VISIBLE) {
            if ("".equals(nicknameInput.getText().toString().trim())
                    && !anonymousCheckbox.isChecked()) {
                PaymentUtil.showToast(this, getResources().getString(R.string.uc_hotel_comment_commit3), true);
                return true;
            }

        }
        trimmedContent = contentInput.getText().toString().trim();
        if (trimmedContent.length() <= 0) {
            PaymentUtil.showToast(this, getResources().getString(R.string.uc_hotel_comment_commit4), true);
            return true;
        }
        return false;
    }

    /**
     * Repeats the earlier checks with centered toasts, then requires 5 to 500 trimmed characters;
     * e.g. 4 characters fails and 5 passes.
     */
    private void validateAndSubmit() {
        if (!commentScore.isAllFill()) {
            ToastUtil.showCenter(this, "请选择酒店评分");
            return;
        }
        if (-1 == travelType) {
            ToastUtil.showCenter(this, getString(R.string.uc_hotel_comment_travel_type_not_choose));
            return;
        }

        if (this.nicknameLayout.getVisibility() == View.VISIBLE) {
            if ("".equals(nicknameInput.getText().toString().trim())
                    && !anonymousCheckbox.isChecked()) {
                ToastUtil.showCenter(this, "请输入昵称");
                return;
            }
        }

        trimmedContent = contentInput.getText().toString().trim();
        if (trimmedContent.length() <= 500 && trimmedContent.length() >= 5) {

            // A recommendation score is sent only while the panel is visible and a score was
            // chosen; it goes out before the comment and does not wait for it.
            if (platformInputLayout.getVisibility() == View.VISIBLE && npsScore != -1) {
                submitNpsReason(npsScore, publishContentInput.getText().toString().trim());
            }
            // With photos, submission continues in uploadListener once every upload succeeds;
            // without photos it is sent now.
            if (imagePaths != null && imagePaths.size() > 0) {
                uploadImages();
            } else {
                submitCommentRequest();
            }
        } else {
            ToastUtil.showCenter(this, getString(R.string.uc_hotelcomment_publish_inputhint_lenght));
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.hotelcomment_publish_submit, R.id.myelong_hotel_comment_publish_checkbox, R.id.cfl_radiobutton_other
            , R.id.cfl_radiobutton_with_child, R.id.cfl_radiobutton_couple, R.id.cfl_radiobutton_team
            , R.id.cfl_radiobutton_business, R.id.cfl_radiobutton_single, R.id.tv_comment_rules})
    public void onViewClick(View v) {
        // Taps that isRapidRepeat flags are ignored before any branch runs.
        if (isRapidRepeat()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.hotelcomment_publish_submit) {
            // Submit needs validateBeforeSubmit to pass and a network connection before
            // validateAndSubmit runs its own checks.
            if (!validateBeforeSubmit()) {
                if (NetUtils.isNetworkAvailable(this)) {
                    validateAndSubmit();
                    MVTTools.recordClickEvent("userFillingCommentPage", "submit");

                } else {
                    ToastUtil.showCenter(this, getString(R.string.uc_hotel_comment_network_error));
                }
            }
        } else if (id == R.id.myelong_hotel_comment_publish_checkbox) {
            boolean isChecked = anonymousCheckbox.isChecked();
            // Flips the anonymous flag; submit then replaces the nickname, and validation no
            // longer requires one.
            anonymousCheckbox.setChecked(!isChecked);
        } else if (id == R.id.cfl_radiobutton_other) {
            selectTravelType(0);
        } else if (id == R.id.cfl_radiobutton_with_child) {
            selectTravelType(1);
        } else if (id == R.id.cfl_radiobutton_couple) {
            selectTravelType(2);
        } else if (id == R.id.cfl_radiobutton_team) {
            selectTravelType(3);
        } else if (id == R.id.cfl_radiobutton_business) {
            selectTravelType(4);
        } else if (id == R.id.cfl_radiobutton_single) {
            selectTravelType(5);
        } else if (id == R.id.tv_comment_rules) {
            // Opens the comment rules page through the route center.
            RouteCenter.routeUrl(this, "https://m.travelstatic.example/promotions/mine/comment/comment-explain.html");
        }
    }

    /**
     * Sends the score with the reason and the review's context; identity is the travel type name,
     * and ratings use the facility#service#sanitation#position form, e.g. 5#4#3#5.
     */
    private void submitNpsReason(int score, String reason) {
        RequestOption option = new RequestOption();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("reason", reason);
        jsonObject.put("score", score);
        jsonObject.put("entrancePage", 6);
        jsonObject.put("orderNo", orderId);
        jsonObject.put("hotelId", hotelId);
        jsonObject.put("commentContent", trimmedContent);
        jsonObject.put("identity", getTravelTypeName(travelType));
        jsonObject.put("ratings", commentScore.facilityScore + "#" +
                commentScore.serviceScore + "#" +
                commentScore.sanitationScore + "#" +
                commentScore.positionScore);
        option.setJsonParam(jsonObject);
        executeRequest(option, MyElongAPI.submitNps, StringResponse.class, false);
    }

    /**
     * Stores the type and leaves only its option checked; a value outside 0 to 5 clears every
     * option but is still stored.
     */
    private void selectTravelType(int type) {
        travelType = type;
        clearTravelTypeChecks();
        switch (travelType) {
            case 0:
                otherOption.setChecked(true);
                break;
            case 1:
                withChildOption.setChecked(true);
                break;
            case 2:
                coupleOption.setChecked(true);
                break;
            case 3:
                teamOption.setChecked(true);
                break;
            case 4:
                businessOption.setChecked(true);
                break;
            case 5:
                singleOption.setChecked(true);
                break;
        }
    }

    /**
     * Maps 0 to 5 to the option labels; any other value, including -1, gives an empty string.
     */
    public String getTravelTypeName(int type) {
        switch (type) {
            case 0:
                return "其他类型";
            case 1:
                return "家庭亲子";
            case 2:
                return "情侣出行";
            case 3:
                return "朋友团体";
            case 4:
                return "商务出差";
            case 5:
                return "独自出行";
            default:
                return "";
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyElongHotelCommentFillinActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Looks up every view the class uses; must run before the adapter, listeners or draft restore
     * touch them.
     */
    private void bindViews() {
        AndroidLWavesTextView submitView = (AndroidLWavesTextView) findViewById(R.id.hotelcomment_publish_submit);
        LinearLayout submitLayout = (LinearLayout) findViewById(R.id.submit_linear);
        nicknameInput = (EditTextWithDel) findViewById(R.id.et_comment_username);
        contentInput = (ScrollableEditText) findViewById(R.id.hotelcomment_publish_content);
        findViewById(R.id.ll_travel_type);
        businessOption = (CheckableContainer) findViewById(R.id.cfl_radiobutton_business);
        withChildOption = (CheckableContainer) findViewById(R.id.cfl_radiobutton_with_child);
        coupleOption = (CheckableContainer) findViewById(R.id.cfl_radiobutton_couple);
        teamOption = (CheckableContainer) findViewById(R.id.cfl_radiobutton_team);
        singleOption = (CheckableContainer) findViewById(R.id.cfl_radiobutton_single);
        otherOption = (CheckableContainer) findViewById(R.id.cfl_radiobutton_other);
        imageGrid = (NoUpDownGridView) findViewById(R.id.gv_hotel_comment);

        contentCountText = (TextView) findViewById(R.id.comment_content_currentnum2);// 字数
        nicknameLayout = findViewById(R.id.myelong_hotel_comment_publish_rlyt_nickname);
        anonymousCheckbox = (CheckedTextView) findViewById(R.id.myelong_hotel_comment_publish_checkbox);
        scrollView = (ObservableYScrollView) findViewById(R.id.hotel_comment_first_step_scrollview);
        ratingAmenities = (SimpleRatingBar) findViewById(R.id.ratingBar_amenities);
        amenitiesText = (TextView) findViewById(R.id.tv_amenities);
        ratingService = (SimpleRatingBar) findViewById(R.id.ratingBar_service);
        serviceText = (TextView) findViewById(R.id.tv_service);
        ratingLocation = (SimpleRatingBar) findViewById(R.id.ratingBar_location);
        locationText = (TextView) findViewById(R.id.tv_location);
        ratingHealthy = (SimpleRatingBar) findViewById(R.id.ratingBar_healthy);
        healthyText = (TextView) findViewById(R.id.tv_healthy);
        platformView = (CommentPlatformView) findViewById(R.id.comment_platform_view);
        sendLayout = (LinearLayout) findViewById(R.id.comment_fillin_send_lin);
        sendText = (TextView) findViewById(R.id.comment_fillin_send_tv);
        platformInputLayout = (LinearLayout) findViewById(R.id.platform_input_ll);
        recommendEditLayout = (LinearLayout) findViewById(R.id.recommend_edit_text_ll);
        publishContentInput = (ScrollableEditText) findViewById(R.id.elong_publish_content);
        headBottomLine = findViewById(R.id.common_head_bottom_line);

        recommendText = (TextView) findViewById(R.id.if_recommend_tv);
        SpannableString recommendTips = new SpannableString(getString(R.string.uc_botel_reserve_content));
        // Grays the tip text from index 21 to the end; setSpan throws if the string resource is
        // shorter than 21 characters.
        recommendTips.setSpan(new ForegroundColorSpan(0xFF888888), 21, recommendTips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        recommendText.setText(recommendTips);
    }

    /**
     * Wires the character counter, the four rating bars to onRatingChanged, the recommendation
     * score picker and the keyboard listener.
     */
    private void setListeners() {
        contentInput.addTextChangedListener(new MyTextWatcher());
        ratingAmenities.setOnRatingBarChangeListener(this);
        ratingService.setOnRatingBarChangeListener(this);
        ratingLocation.setOnRatingBarChangeListener(this);
        ratingHealthy.setOnRatingBarChangeListener(this);

        platformView.setClickItem(new CommentPlatformView.OnClickItem() {
            @Override
            public void onItemClick(int position) {
                MVTTools.recordClickEvent("userFillingCommentPage", "npsscore");
                // Positions up to 7 open the reason field and focus it; higher ones hide it. The
                // position is stored as npsScore either way.
                if (position <= 7) {
                    recommendEditLayout.setVisibility(View.VISIBLE);
                    publishContentInput.requestFocus();
                } else {
                    recommendEditLayout.setVisibility(View.GONE);
                }
                npsScore = position;
            }
        });
        /**软键盘变化*/
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // The top bar hides while the keyboard is open, and the scroll view returns to the
                // top.
                toggleTopBar(!isOpen);
            }
        });


        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    private void toggleTopBar(boolean show) {
        if (show) {
            findViewById(R.id.edit_text_top_lin).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.edit_text_top_lin).setVisibility(View.GONE);
            scrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * -1 until a score is picked; validateAndSubmit sends the recommendation only when it is set.
     */
    private int npsScore = -1;
    private LinearLayout recommendEditLayout;
    private CommentPlatformView platformView;
    private ScrollableEditText publishContentInput;
    private boolean hasNps = false;

    /**
     * Stores the bar's whole-star value into the matching score and labels it; e.g. 3.5 truncates
     * to 3. A zero rating is lifted to 1 on the bar and in the score, so a touched bar never
     * stores 0.
     */
    @Override
    public void onRatingChanged(com.velralio.hotel.ui.SimpleRatingBar parent, float rating) {
        // 为0无意义
        if (rating == 0.0f) {
            parent.setRating(1f);
            rating = 1f;
        }
        int id = parent.getId();
        if (id == R.id.ratingBar_amenities) {
            commentScore.facilityScore = (int) rating;
            setRatingText(amenitiesText, commentScore.facilityScore);
        } else if (id == R.id.ratingBar_service) {
            commentScore.serviceScore = (int) rating;
            setRatingText(serviceText, commentScore.serviceScore);
        } else if (id == R.id.ratingBar_healthy) {
            commentScore.sanitationScore = (int) rating;
            setRatingText(healthyText, commentScore.sanitationScore);
        } else if (id == R.id.ratingBar_location) {
            commentScore.positionScore = (int) rating;
            setRatingText(locationText, commentScore.positionScore);
        }
    }

    /**
     * Labels scores 1 to 5; any other value leaves the text unchanged.
     */
    private void setRatingText(TextView tv, int score) {
        if (score == 1) {
            tv.setText("很差");
        } else if (score == 2) {
            tv.setText("较差");
        } else if (score == 3) {
            tv.setText("一般");
        } else if (score == 4) {
            tv.setText("满意");
        } else if (score == 5) {
            tv.setText("超赞");
        }

    }

    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        /**
         * Counter from the trimmed length: 0 shows one resource text, 1 to 4 shows how many more
         * are needed (e.g. 3 gives 2), and 5 or more shows another; 5 matches the minimum
         * validateAndSubmit enforces.
         */
        @Override
        public void afterTextChanged(Editable s) {
            int strLength = contentInput.getText().toString().trim()
                    .length();
            if (strLength == 0) {
                contentCountText.setText(getResources().getString(
                        R.string.uc_comment_at_lost_ten));
            } else if (strLength < 5) {
                contentCountText.setText("还需要输入" + (5 - strLength) + "个字即可提交");
            } else {
                contentCountText.setText(getResources().getString(
                        R.string.uc_comment_at_lost_ten2));
            }
        }

    }

}
