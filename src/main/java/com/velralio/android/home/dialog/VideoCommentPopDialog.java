/*
 * Shows a bottom-sheet dialog that lists a video's comments page by page and lets a logged-in user
 * post a new one. The video id comes in through the fragment arguments and is read in
 * onCreateView. initView then sets up the window, list and listeners and requests page one. Each
 * load-more raises pageNo and appends the next page to the shared comments list that the adapter
 * displays. Posting sends the text, hides the keyboard and closes the dialog without waiting for
 * the server, whose reply only produces a toast.
 */
package com.velralio.android.home.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.home.HomeApi;
import com.velralio.android.home.R;
import com.velralio.android.home.adapter.VideoCommentPopAdapter;
import com.velralio.android.home.entity.CommentInfo;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.service.NetService;
import com.velralio.base.utils.DensityUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.myelong.usermanager.User;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.qualerel.urlroute.URLBridge;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class VideoCommentPopDialog extends DialogFragment {
    private final static String TAG = VideoCommentPopDialog.class.getSimpleName();

    private View rootView;
    private View overlayView;
    private TextView commentCountView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private Context context;
    private VideoCommentPopAdapter adapter;

    private EditText commentEdit;
    private TextView sendView;
    private TextView emptyView;

    /**
     * pageNo is 1-based. It is raised before each load-more request and lowered again when that
     * request fails.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private String videoId;

    /**
     * Holds every comment loaded so far across pages; the adapter is built on this list and
     * refreshed with it.
     */
    private List<CommentInfo.ListBean> comments = new ArrayList<>();
    private CommentInfo commentInfo;

    private void initView() {

        overlayView = rootView.findViewById(R.id.overlay_view);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rcy_comment_list);
        commentCountView = (TextView) rootView.findViewById(R.id.tv_pop_comment_count);
        sendView = (TextView) rootView.findViewById(R.id.tv_send);
        commentEdit = (EditText) rootView.findViewById(R.id.edt_comment);
        emptyView = (TextView) rootView.findViewById(R.id.tv_empty_view);

        int screenHeight = DensityUtil.getScreenHeight(context);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
//获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
//设置窗口显示的动画效果
        lp.windowAnimations = R.style.hp_goods_pop_anim;
        //将属性设置给窗口
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The blank strip above the sheet scales with the screen from a base of 162 out of 812.
        // Multiplying first keeps integer precision, e.g. a 1624-pixel screen gives 162*1624/812 =
        // 324.
        int height = 162*screenHeight/812;

        ViewGroup.LayoutParams layoutParams = overlayView.getLayoutParams();
        layoutParams.height = height;
        overlayView.setLayoutParams(layoutParams);

        // Tapping that strip acts as an outside tap and closes the dialog.
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        adapter = new VideoCommentPopAdapter(context, comments);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // The first page is requested as soon as the views exist, so videoId must already be read
        // by this point.
        loadComments();

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNo++;
                loadComments();
            }
        });

        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A logged-out user is sent to the login route, and the dialog stays open with the
                // typed text intact.
                if (!User.getInstance().isLogin()) {
                    URLBridge.createInnerRouter("account","login").route(context);
                } else {
                    String content = commentEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.showToast(context, "发表你的态度再评论吧");
                    } else {
                        // The dialog is dismissed right after the request is queued, so the
                        // outcome is reported only by toast.
                        sendComment(content);
                        hideKeyboard((Activity) context, commentEdit);
                        dismiss();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button's look follows whether the trimmed text is empty, so
                // whitespace-only input keeps the inactive style, matching the empty check on
                // send.
                if(TextUtils.isEmpty(s.toString().trim())){
                    sendView.setBackgroundResource(R.drawable.hp_comment_send_default_bg);
                    sendView.setTextColor(Color.parseColor("#7C5C4E"));
                }else{
                    sendView.setBackgroundResource(R.drawable.hp_comment_send_bg);
                    sendView.setTextColor(Color.WHITE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Stores videoId in the fragment arguments, where readArguments finds it; arguments are kept
     * when the framework recreates the fragment.
     */
    public static VideoCommentPopDialog newInstance(String videoId) {
        VideoCommentPopDialog dialog = new VideoCommentPopDialog();
        Bundle bundle = new Bundle();
        bundle.putString("videoId", videoId);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(com.velralio.android.home.dialog.VideoCommentPopDialog.class.getName());
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, for it to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
        NBSFragmentSession.fragmentOnCreateEnd(com.velralio.android.home.dialog.VideoCommentPopDialog.class.getName());
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(com.velralio.android.home.dialog.VideoCommentPopDialog.class.getName(), "com.velralio.android.home.dialog.VideoCommentPopDialog", container);
        Dialog dialog = getDialog();
        // The title feature is requested before any content is attached to the dialog window,
        // while that is still allowed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = getActivity();
        rootView = inflater.inflate(R.layout.hp_video_comment_dialog_layout, null);

        // Arguments are read before initView because initView's first load sends videoId.
        readArguments();
        initView();
        View inflate = this.rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(com.velralio.android.home.dialog.VideoCommentPopDialog.class.getName(), "com.velralio.android.home.dialog.VideoCommentPopDialog");
        return inflate;
    }

    private void sendComment(final String comment) {
        BaseRequest request = new BaseRequest();
        request.addParam("video_id", videoId);
        request.addParam("comment", comment);
        // The user_id parameter carries the session token, and user_type is always sent as 1.
        request.addParam("user_id", User.getInstance().getSessionToken());
        request.addParam("user_type", 1);
        request.setHusky(HomeApi.saveComment);

        NetService.getNetService().sendRequest(request, new ResponseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The input is cleared on any successful reply, including those whose code reports
                // a rejection.
                commentEdit.setText("");
                String respContent = baseResponse.getRespContent();
                try {
                    JSONObject jsonObject = new JSONObject(respContent);
                    // optInt gives 0 when the code field is missing, so such replies fall through
                    // to the success message. Only codes 10061 and 100 show the other two
                    // messages.
                    int code = jsonObject.optInt("code");
                    if(code == 10061){
                        ToastUtil.showToast(context, "说点符合社会主义核心价值观的吧～");
                    }else if(code == 100){
                        ToastUtil.showToast(context, "网络异常，请稍后再试");
                    }else{
                        ToastUtil.showToast(context, "评论成功，继续玩耍吧");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {
                ToastUtil.showToast(context, "网络异常，请稍后再试");
            }
        });


    }

    static String getLogTag() {
        return TAG;
    }


    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            videoId = arguments.getString("videoId");
        }
    }

    /**
     * Requests the page given by pageNo. On success it appends that page to comments, refreshes
     * the adapter and the header count, and switches between the empty view and the list.
     */
    private void loadComments() {

        BaseRequest request = new BaseRequest();
        request.addParam("video_id", videoId);
        request.addParam("page_no", pageNo);
        request.addParam("page_size", pageSize);
        request.setHusky(HomeApi.getComment);

        NetService.getNetService().sendRequest(request, new ResponseCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                refreshLayout.a();
                String responseContent = baseResponse.getRespContent();
                LogUtil.logInfo(getLogTag(), HomeApi.getVideoList.getName() + "->response = " + responseContent);
                try {
                    JSONObject j = new JSONObject(responseContent);
                    JSONObject o = j.optJSONObject("data");
                    // A reply without a data object shows the empty view and appends nothing.
                    if (o != null) {
                        Gson g = new Gson();
                        // Gson maps the data object's JSON text onto CommentInfo, which supplies
                        // the page's list and the total count.
                        commentInfo = NBSGsonInstrumentation.fromJson(g, o instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(o) : o.toString(), CommentInfo.class);
                        // A page with fewer than pageSize items is treated as the last one. An
                        // empty page appends nothing and is treated as past the last one.
                        if (commentInfo.getList() != null && commentInfo.getList().size() > 0) {
                            comments.addAll(commentInfo.getList());
                            if(commentInfo.getList().size()<pageSize){
                                refreshLayout.e(false);
                            }
                        } else {
                            refreshLayout.e(false);
                        }
                        if (adapter != null) {
                            adapter.setComments(comments);
                        }
                        // The header uses the server's total count, not the number of comments
                        // loaded so far.
                        String countText = formatCommentCount(commentInfo.getCount(),"评论");
                        commentCountView.setText(countText);
                        // Visibility depends on all comments loaded, so a later empty page does
                        // not hide the earlier ones.
                        if(comments.size() == 0){
                            emptyView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }else{
                            emptyView.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }

                    }else{
                        emptyView.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String errStr) {
                refreshLayout.a();
                // Undoes the increment made by load-more so the next attempt asks for the same
                // page. The first page is never lowered below 1.
                if (pageNo > 1) {
                    pageNo--;
                }

            }
        });
    }


    public void showDialog(FragmentActivity topActivity) {
        FragmentTransaction ft = topActivity.getSupportFragmentManager().beginTransaction();
        // The dialog is shown under a fixed tag in the activity's support fragment manager.
        String tag = "commentDialog";
        this.show(ft, tag);
    }

    /**
     * Counts above 99999 become a fixed 10万+ label. Counts from 10000 to 99999 are divided by
     * 10000 and rounded half-up to one decimal, e.g. 12345 gives 1.2345 and then 1.2万条评论. Counts
     * from 1 to 9999 are shown as they are, and zero or negative returns def unchanged.
     */
    private String formatCommentCount(int count,String def) {
        if(count>99999){
            return "10万+条评论";
        }else if(count>9999 ){
            BigDecimal decimal = new BigDecimal((float)count*1.0f/10000);
            decimal = decimal.setScale(1, BigDecimal.ROUND_HALF_UP);
            return decimal.floatValue()+"万条评论";
        }else if(count>0){
            return count+"条评论";
        }
        return def;
    }

    public static void hideKeyboard(Activity activity, View targetView) {
        if (null == activity || null == targetView) {
            return;
        }
        // The shown check matters because toggleSoftInput flips the keyboard state: called with no
        // keyboard open, it would open one.
        if (!isKeyboardShown(activity)) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Treats the keyboard as shown when the visible frame's bottom lies above two thirds of the
     * decor view height. For example, a 1800-pixel decor view gives a threshold of 1200, so a
     * visible bottom of 1000 counts as shown.
     */
    private static boolean isKeyboardShown(Activity activity) {

        if (null == activity) {
            return false;
        }

        int contentH = activity.getWindow().getDecorView().getHeight();
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        if (contentH * 2 / 3 > r.bottom) {
            return true;
        }
        return false;
    }

    /**
     * This and the lifecycle overrides below only wrap the superclass call in instrumentation
     * hooks that report the fragment's session state.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(com.velralio.android.home.dialog.VideoCommentPopDialog.class.getName(), this);
        super.onPause();
    }


    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(com.velralio.android.home.dialog.VideoCommentPopDialog.class.getName(), "com.velralio.android.home.dialog.VideoCommentPopDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(com.velralio.android.home.dialog.VideoCommentPopDialog.class.getName(), "com.velralio.android.home.dialog.VideoCommentPopDialog");

    }


    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(com.velralio.android.home.dialog.VideoCommentPopDialog.class.getName(), "com.velralio.android.home.dialog.VideoCommentPopDialog", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(com.velralio.android.home.dialog.VideoCommentPopDialog.class.getName(), "com.velralio.android.home.dialog.VideoCommentPopDialog");
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, com.velralio.android.home.dialog.VideoCommentPopDialog.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }


}
