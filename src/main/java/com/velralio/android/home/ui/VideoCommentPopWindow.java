/*
 * A popup window that pages through one video's comments from the network and posts new ones.
 * loadComments requests page pageNo of pageSize items for videoId and adds the returned entries to
 * the shared comments list. That list is handed to the adapter and decides between the list and
 * the empty view. LoadMoreCommentsListener raises pageNo before each load, and loadComments lowers
 * it again on error. SendCommentClickListener checks login and input, calls sendComment, hides the
 * keyboard and dismisses the window. SendButtonStyleWatcher restyles the send button as the input
 * becomes empty or non-empty.
 */
package com.velralio.android.home.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.urlroute.URLBridge;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.velralio.android.home.HomeApi;
import com.velralio.android.home.R;
import com.velralio.android.home.adapter.VideoCommentPopAdapter;
import com.velralio.android.home.entity.CommentInfo;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.service.NetService;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.myelong.usermanager.User;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.annotation.NonNull;

public class VideoCommentPopWindow extends PopupWindow {

    /**
     * Holds the most recently parsed page, whose count fills countTv.
     */
    private CommentInfo commentInfo;
    /**
     * Accumulates entries across pages; loadComments only adds to it, so each page is appended
     * after the earlier ones.
     */
    private List<CommentInfo.ListBean> comments;
    private VideoCommentPopAdapter adapter;
    private TextView countTv;
    /**
     * Sent as page_no; package-private so LoadMoreCommentsListener can increment it before a load.
     */
    int pageNo;
    /**
     * Sent as page_size; a returned page shorter than this is treated as the last one.
     */
    private int pageSize;
    private String videoId;
    private SmartRefreshLayout refreshLayout;
    private TextView emptyTv;
    private final static String TAG = VideoCommentPopWindow.class.getSimpleName();
    EditText inputEt;
    TextView sendTv;
    Context context;

    /**
     * Both callbacks call a() on refreshLayout before anything else. Example with pageSize 10: a
     * page of 7 entries is appended and then e(false) is called on refreshLayout; a page of 10 is
     * appended without that call.
     */
    final void loadComments(){
        BaseRequest request = new BaseRequest<>();
        request.addParam("video_id", videoId);
        request.addParam("page_no", pageNo);
        request.addParam("page_size", pageSize);
        request.setHusky(HomeApi.getComment);
        NetService.getNetService().sendRequest(request, new ResponseCallBack<BaseResponse>() {
            @Override
            public void onError(String s) {
                refreshLayout.a();
                // Undoes the load-more increment so the same page is requested next time; page 1
                // is never lowered.
                if (pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onSuccess(BaseResponse response) {
                refreshLayout.a();
                String content = response.getRespContent();
                LogUtil.logInfo(getTag(), HomeApi.getVideoList.getName() + "->response = " + content);
                try{
                    // When "data" is absent, the empty view is shown and the list is hidden, while
                    // comments and the count label are left as they were.
                    JSONObject resp = (new JSONObject(content)).optJSONObject("data");
                    if(resp!=null){
                        Gson gson = new Gson();
                        commentInfo = NBSGsonInstrumentation.fromJson(gson,
                                !(resp instanceof JSONObject) ? resp.toString()
                                : NBSJSONObjectInstrumentation.toString(resp), CommentInfo.class);
                        if(commentInfo.getList()!=null && commentInfo.getList().size()>0){
                            comments.addAll(commentInfo.getList());
                            if(commentInfo.getList().size()<pageSize){
                                refreshLayout.e(false);
                            }
                        }else{
                            // A null or empty list also calls e(false), so an empty later page
                            // ends paging just like a short one.
                            refreshLayout.e(false);
                        }
                        if(adapter!=null){
                            adapter.setComments(comments);
                        }
                        // formatCount falls back to the plain label "评论" when the count is zero or
                        // negative.
                        countTv.setText(formatCount(commentInfo.getCount(), "评论"));
                        // Visibility follows the accumulated list rather than this page, so an
                        // empty later page keeps earlier comments on screen.
                        if(comments.size()==0){
                            emptyTv.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }else{
                            emptyTv.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                    }else{
                        emptyTv.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the text with the video id, the session token as user_id and user_type 1. Any
     * successful response clears the input before the body is read. Codes 10061 and 100 get their
     * own toasts; every other code gets the success toast, including a missing code, which optInt
     * reads as 0. The comment list is not reloaded here.
     */
    final void sendComment(String comment){
        BaseRequest request = new BaseRequest<>();
        request.addParam("video_id", videoId);
        request.addParam("comment", comment);
        request.addParam("user_id", User.getInstance().getSessionToken());
        request.addParam("user_type", 1);
        request.setHusky(HomeApi.saveComment);
        NetService.getNetService().sendRequest(request, new ResponseCallBack<BaseResponse>() {
            @Override
            public void onError(String s) {
                ToastUtil.showCenter(context, "网络异常，请稍后再试");
            }

            @Override
            public void onSuccess(BaseResponse response) {
                inputEt.setText("");
                String content = response.getRespContent();
                try{
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.optInt("code");
                    if(code==10061){
                        ToastUtil.showCenter(context, "说点符合社会主义核心价值观的吧～");
                    }else if(code == 100){
                        ToastUtil.showCenter(context, "网络异常，请稍后再试");
                    }else{
                        ToastUtil.showCenter(context, "评论成功，继续玩耍吧");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Examples: 123456 gives "10万+条评论"; 12500 gives 1.25, which rounds half-up to "1.3万条评论"; 10000
     * gives "1.0万条评论"; 999 gives "999条评论"; 0 gives def.
     */
    private String formatCount(int count, String def){
        if(count>=100000){
            return "10万+条评论";
        }else if(count>=10000){
            BigDecimal bigDecimal = new BigDecimal(count*1f/10000);
            bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.floatValue() + "万条评论";
        }else if(count>0){
            return count + "条评论";
        }else{
            return def;
        }
    }

    /**
     * Returns silently when either argument is null. view supplies the window token to hide from.
     */
    public static void hideKeyboard(Activity activity,View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft input only while the input method manager reports itself active.
        if(imm.isActive()){
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * popWindow must be set before the first callback. The increment comes before the load so that
     * loadComments asks for the next page.
     */
    static class LoadMoreCommentsListener implements OnLoadMoreListener {
       VideoCommentPopWindow popWindow;

       @Override
       public void onLoadMore(@NonNull RefreshLayout layout) {
          ++this.popWindow.pageNo;
          this.popWindow.loadComments();
       }
    }

    @NBSInstrumented
    static class SendCommentClickListener implements View.OnClickListener {
       Context context;
       VideoCommentPopWindow popWindow;

       @Override
       public void onClick(View view) {
          NBSActionInstrumentation.onClickEventEnter(view, this);
          if(User.getInstance().isLogin()) {
             String comment = this.popWindow.inputEt.getText().toString().trim();
             if(TextUtils.isEmpty(comment)) {
                ToastUtil.showCenter(this.popWindow.context, "发表你的态度再评论吧");
             } else {
                this.popWindow.sendComment(comment);
                VideoCommentPopWindow.hideKeyboard((Activity)this.context, this.popWindow.inputEt);
                this.popWindow.dismiss();
             }
          } else {
             URLBridge.createInnerRouter("account", "login").open(this.popWindow.context);
          }

          NBSActionInstrumentation.onClickEventExit();
       }
    }

    /**
     * Every change is judged on the trimmed text, so whitespace-only input gets the same default
     * style as empty input.
     */
    static class SendButtonStyleWatcher implements TextWatcher {
       VideoCommentPopWindow popWindow;

       @Override
       public void beforeTextChanged(CharSequence s, int start, int count, int after) {
       }

       @Override
       public void onTextChanged(CharSequence s, int start, int before, int count) {
          if(TextUtils.isEmpty(s.toString().trim())) {
             this.popWindow.sendTv.setBackgroundResource(R.drawable.hp_comment_send_default_bg);
             this.popWindow.sendTv.setTextColor(Color.parseColor("#7C5C4E"));
          } else {
             this.popWindow.sendTv.setBackgroundResource(R.drawable.hp_comment_send_bg);
             // -1 is 0xFFFFFFFF as an ARGB int, that is, opaque white.
             this.popWindow.sendTv.setTextColor(-1);
          }

       }

       @Override
       public void afterTextChanged(Editable s) {
       }
    }
}
