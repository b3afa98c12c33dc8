/*
 * Shows the screen reached after a hotel comment is submitted: an optional tip text loaded from a
 * content-resource request, and a list of further orders that can still be commented on. initViews
 * reads the intent extras, finds the views, fires the tip request and installs the list's click
 * handler. onPostResume, and onActivityResult on RESULT_OK, re-request the commentable orders.
 * Both responses come back through onTaskPost, which dispatches on the request's MyElongAPI value
 * to fill the tip or rebuild the list. Tapping a row opens that order's detail screen by business
 * type, while the adapter's comment callback opens the matching comment form and then finishes
 * this activity.
 */
package com.velralio.myelong.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.myelong.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.route.RouteCenter;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.MyElongAPI;
import com.velralio.myelong.adapter.MyElongHotelCommentSuccessAdapter;
import com.velralio.myelong.base.BaseVolleyActivity;
import com.velralio.myelong.entity.CommentHotelInfo;
import com.velralio.myelong.entity.GetCommentHotelInfoResp;
import com.velralio.myelong.entity.RecentOrderShortRentRespOrderInfo;
import com.velralio.hotel.entity.NpsStatisticsInfo;
import com.velralio.myelong.entity.request.GetCommentHotelInfoReq;
import com.velralio.myelong.entity.response.ContentResourceResponse;
import com.velralio.ui.MaxHeightListView;
import com.velralio.myelong.usermanager.User;
import com.velralio.myelong.utils.CalendarUtils;
import com.velralio.myelong.utils.HotelCommentDraftUtils;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.NetUtils;
import com.velralio.myelong.utils.StringUtils;
import com.velralio.utils.MVTTools;
import com.velralio.utils.MinsuRouteUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 评论成功页
 */

@NBSInstrumented
public class MyElongHotelCommentSuccessActivity extends BaseVolleyActivity<IResponse<?>> {

    /**
     * Assigned in findViews and dereferenced by initListeners and showCommentOrders, so findViews
     * must run before either.
     */
    private MaxHeightListView pendingListView;

    /**
     * Read from the launching intent in initViews and used only to build the hotel-information
     * error page URL.
     */
    private String orderId;

    /**
     * Replaced with the server URL plus session token and timestamp when a prize-URL response
     * arrives.
     */
    private String shareUrl = "";

    /**
     * Created lazily on the first non-empty order response and then reused, so later refreshes
     * only replace its data.
     */
    private MyElongHotelCommentSuccessAdapter adapter;

    @BindView(R.id.hotel_infor_error_tv)
    TextView hotelInforErrorTv;

    private TextView tipTv;

    @Override
    protected int getLayoutId() {
        return R.layout.uc_myelong_hotel_comment_success;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        int goodNum = intent.getIntExtra("pictureNum", 0);
        orderId = intent.getStringExtra("orderId");
        int picNum = intent.getIntExtra("commentsWordsNum", 0);
        int textNum = intent.getIntExtra("commentsWordsNum", 0);
        NpsStatisticsInfo npsStatisticsInfo = null;
        String NpsStatisticsInfo = intent.getStringExtra("NpsStatisticsInfo");
        // Parsed only when the extra is non-blank; a missing or whitespace-only extra leaves the
        // object null.
        if (StringUtils.isNotBlank(NpsStatisticsInfo)) {
            npsStatisticsInfo = JSON.parseObject(NpsStatisticsInfo, NpsStatisticsInfo.class);
        }
        // Views must be found before initHeader starts the tip request, whose response writes
        // tipTv, and before initListeners touches the list.
        findViews();
        initHeader();
        initListeners();
        MVTTools.recordShowEvent("userCommentSuccessPage");
    }

    private void initHeader() {
        ImageView homeImageView = (ImageView) findViewById(R.id.common_head_home);
        homeImageView.setVisibility(View.VISIBLE);
        homeImageView.setImageResource(R.drawable.uc_comment_fillin_home);

        // The tip request runs once per creation, unlike the order list, which is requested again
        // on each resume.
        requestContentResource();
    }

    private void initListeners() {
        pendingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Rows come from the adapter set by showCommentOrders, so nothing is clickable
                // until a non-empty order response arrives.
                CommentHotelInfo commentData = (CommentHotelInfo) parent.getAdapter().getItem(position);

                // Unrecognised business types fall to default and open nothing, though the click
                // is still recorded below.
                switch (MyElongHotelCommentSuccessAdapter.CommentOrderTypeEnum.getOrderType(commentData.businessType)) {
                    case H:
                        gotoHotelOrderDetail(commentData);
                        break;

                    case I:
                        gotoGlobalHotelOrderDetail(commentData);
                        break;

                    case SR:
                        gotoShortRentOrderDetail(commentData);
                        break;

                    default:
                        break;
                }
                MVTTools.recordClickEvent("userCommentSuccessPage", "orderitem");
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    private void gotoShortRentOrderDetail(CommentHotelInfo info) {
        // Returns without navigating when the info or its short-rent part is null.
        if (info != null && info.shortRentOrderInfo != null) {
            // A businessTypeId equal to this literal selects the web order page; any other value,
            // including null, goes to the native route.
            if ("10003".equals(info.shortRentOrderInfo.businessTypeId)) {
                gotoLongStayOrderDetail(info.shortRentOrderInfo);
            } else {
                gotoMinsuOrderDetail(info.shortRentOrderInfo);
            }
        }
    }

    private void gotoLongStayOrderDetail(RecentOrderShortRentRespOrderInfo info) {
        // The order id is substituted into the query string as is, with no encoding.
        MyElongUtils.openWebView(this, String.format("http://m.travelsite.example/longstayh5/#/orderdetail?goid=%s", info.orderId), "订单详情", true);
    }

    private void gotoMinsuOrderDetail(RecentOrderShortRentRespOrderInfo info) {
        if (info != null) {
            MinsuRouteUtil.openOrderDetail(this, info.orderId);
        }
    }

    private void gotoGlobalHotelOrderDetail(CommentHotelInfo info) {
        try {
            Intent intent = RouteCenter.buildIntent(this,
                    RouteConfig.GlobalHotelOrderDetailActivity.getPackageName(),
                    RouteConfig.GlobalHotelOrderDetailActivity.getAction());
            // The id is passed twice: parsed to a long under one key and as the raw string under
            // another. A non-numeric id throws NumberFormatException, which propagates because
            // only NameNotFoundException is caught.
            intent.putExtra("ElongNmber", Long.parseLong(info.OrderID));
            intent.putExtra("OrderID", info.OrderID);
            intent.putExtra("OrderFrom", 3);
            startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void gotoHotelOrderDetail(CommentHotelInfo info) {
        try {
            // Null info or an empty order id skips navigation; a present id must parse as a long.
            if (info != null && !StringUtils.isEmpty(info.OrderID)) {
                Intent intent = Mantis.createIntent(this,
                        RouteConfig.HotelOrderDetailsActivity.getPackageName(),
                        RouteConfig.HotelOrderDetailsActivity.getAction());
                intent.putExtra("OrderNo", Long.parseLong(info.OrderID));
                intent.putExtra("from", "usercenter");
                startActivity(intent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void gotoComment(CommentHotelInfo info) {
        // Checked first, so with no network neither navigation nor the delayed finish happens.
        if (!NetUtils.isNetworkAvailable(this)) {
            ToastUtil.showCenter(this, getString(R.string.uc_hotel_comment_network_error));
            return;
        }

        if(info == null) {
            return;
        }

        // 跳转到评论页面
        switch (MyElongHotelCommentSuccessAdapter.CommentOrderTypeEnum.getOrderType(info.businessType)) {
            case H:
                try {
                    Intent intent = Mantis.createIntent(this,
                            RouteConfig.MyElongHotelCommentFillinActivity.getPackageName(),
                            RouteConfig.MyElongHotelCommentFillinActivity.getAction());
                    intent.putExtra("commentData", JSON.toJSONString(info));
                    startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;

            case I:
                try {
                    Intent intent = Mantis.createIntent(this,
                            RouteConfig.GlobalHotelCommentFillinActivity.getPackageName(),
                            RouteConfig.GlobalHotelCommentFillinActivity.getAction());
                    intent.putExtra("orderId", info.OrderID);
                    startActivity(intent);
                } catch (Exception e) {
                    // Any exception while building or starting this intent is logged and
                    // swallowed, a wider catch than the H branch uses.
                    LogWriter.logException("PluginBaseActivity", -2, e);
                }
                break;

            default:
                break;

            case SR:
                // Arrival and departure dates are formatted as yyyy-MM-dd before being passed
                // along with the apartment details.
                String startTime = CalendarUtils.formatDate(info.shortRentOrderInfo.arriveDate, "yyyy-MM-dd");
                String endTime = CalendarUtils.formatDate(info.shortRentOrderInfo.leaveDate, "yyyy-MM-dd");
                MinsuRouteUtil.openAddComment(this, startTime, endTime, info.shortRentOrderInfo.apartmentName, info.shortRentOrderInfo.commentOrderId, info.shortRentOrderInfo.orderId, info.shortRentOrderInfo.apartmentId, info.shortRentOrderInfo.houseImageUrl);
                break;
        }

        // Closes this screen 300 ms later on the current looper, whichever branch ran, including
        // the default branch that opens nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);
    }

    private void findViews() {
        pendingListView = (MaxHeightListView) findViewById(R.id.hotel_pending_review_list);
        tipTv = (TextView) findViewById(R.id.tv_hotel_comment_success_tip);
    }

    private void requestContentResource() {
        // Asks for the Android/MyElong copy at the top position of the comments-success page;
        // onTaskPost routes the reply by the contentResource value.
        RequestOption option = new RequestOption();
        JSONObject obj = new JSONObject();
        obj.put("productLine", "Android");
        obj.put("channel", "MyElong");
        obj.put("page", "CommentsSuccessPage");
        obj.put("positionId", "top"); // 文案位置：top
        option.setJsonParam(obj);
        executeRequest(option, MyElongAPI.contentResource, StringResponse.class, false);
    }

    private void requestCommentOrders() {
        if (!NetUtils.isNetworkAvailable(this)) { // 没有网络
            ToastUtil.showCenter(this, getString(R.string.uc_hotel_comment_network_error));
            return;
        }

        GetCommentHotelInfoReq req = new GetCommentHotelInfoReq();
        // Only the first page, with 25 orders per page, is requested.
        req.PageSize = 25;
        req.PageIndex = 1;
        executeRequest(req, MyElongAPI.canCommentHotelInfos, StringResponse.class, true);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> bseResp) {
        super.onTaskPost(request, bseResp);

        // A null response is ignored. Any other response is cast to StringResponse, the response
        // class each request here registers.
        if (bseResp == null) {
            return;
        }

        String json = ((StringResponse) bseResp).getContent();
        JSONObject jsonObj;
        try {
            // Malformed JSON ends handling silently. Valid JSON whose root is not an object fails
            // this cast with a ClassCastException, which propagates.
            jsonObj = (JSONObject) JSON.parse(json);
        } catch (JSONException e) {
            return;
        }

        // The API value stored in the request option decides how the payload is used. The first
        // two cases act only when handleResponse accepts the payload, while contentResource checks
        // its own error flag.
        MyElongAPI api = (MyElongAPI) request.getOption().getHusky();
        if (jsonObj != null) {
            switch (api) {
                case canCommentHotelInfos:
                    if (handleResponse((Object) jsonObj)) {
                        showCommentOrders(jsonObj);
                    }
                    break;
                case getDrawAPrizeUrl:
                    if (handleResponse((Object) jsonObj)) {
                        shareUrl = jsonObj.getString("url");
                        // Appends the session token and the current time in milliseconds, so each
                        // opened URL differs from the last.
                        shareUrl += "?sessiontoken=" + User.getInstance().getSessionToken() + "&random=" + CalendarUtils.getCalendar().getTimeInMillis();
                        MyElongUtils.openWebView(this,shareUrl, "点评抽奖", true );
                    }

                    break;
                case contentResource:
                    processContentResource(jsonObj);
                    break;

            }
        }
    }

    private void processContentResource(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }

        ContentResourceResponse contentResourceResponse = null;
        try {
            // Re-serialises the object and binds it to the response type. A binding failure is
            // logged and leaves the response null, which hides the tip.
            contentResourceResponse = JSON.parseObject(jsonObj.toJSONString(), ContentResourceResponse.class);
        } catch (Exception e) {
            LogWriter.logException("PluginBaseActivity", -2, e);
        }

        if (null != contentResourceResponse && !contentResourceResponse.IsError && null != contentResourceResponse) {
            // Only the first content entry is used, and only when its text is non-empty; otherwise
            // the tip view is hidden.
            if (null != contentResourceResponse.contentList && contentResourceResponse.contentList.size() >= 1 && !StringUtils.isEmpty(contentResourceResponse.contentList.get(0).content)) {
                tipTv.setVisibility(View.VISIBLE);
                tipTv.setText(contentResourceResponse.contentList.get(0).content);
            } else {
                tipTv.setVisibility(View.GONE);
            }

        } else {
            tipTv.setVisibility(View.GONE);
        }
    }

    private void showCommentOrders(JSONObject jsonObj) {

        GetCommentHotelInfoResp commentHotelInfoResp = JSON.parseObject(jsonObj.toString(), GetCommentHotelInfoResp.class);

        // A missing or empty order list hides the list and its header instead of showing an empty
        // list.
        if (commentHotelInfoResp != null && commentHotelInfoResp.Orders != null && commentHotelInfoResp.Orders.size() >= 1) {
            if (adapter == null) {
                adapter = new MyElongHotelCommentSuccessAdapter(this, new PendingCommentClickListenerImpl());
                pendingListView.setAdapter(adapter);
            }

            // The same fresh order list feeds both the draft store and the adapter.
            HotelCommentDraftUtils.getInstance(this).UpdateDraftInfos(commentHotelInfoResp.Orders);
            adapter.setComments(commentHotelInfoResp.Orders);

            int totalHeight = 0;
            // Each row is inflated and measured with an unspecified spec (measure(0, 0)), and the
            // natural heights are summed. The list is then sized to hold every row inside the
            // enclosing ScrollView.
            for (int index = 0; index < adapter.getCount(); index++) {
                View listItem = adapter.getView(index, null, pendingListView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = pendingListView.getLayoutParams();
            // Dividers sit only between rows, hence the count minus one. For example, three rows
            // of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px.
            params.height = totalHeight + (pendingListView.getDividerHeight() * (adapter.getCount() - 1));
            pendingListView.setLayoutParams(params);

            ScrollView scrollView = (ScrollView) findViewById(R.id.sv_hotel_comment_success);
            // Returns the page to its top after the list height changes.
            scrollView.smoothScrollTo(0, 0);

            setOrderListHidden(false);
        } else {
            setOrderListHidden(true);
        }
    }

    /**
     * Receives the adapter's comment callback. The click is recorded even when gotoComment returns
     * early.
     */
    public class PendingCommentClickListenerImpl implements MyElongHotelCommentSuccessAdapter.PendingCommentClickListener {
        @Override
        public void onCommentClicked(CommentHotelInfo comment) {
            gotoComment(comment);
            MVTTools.recordClickEvent("userCommentSuccessPage", "gotocomment");
        }
    }

    /**
     * Showing the list does not restore the header. Once an empty result has hidden the header,
     * later non-empty results leave it hidden.
     */
    private void setOrderListHidden(boolean hide) {
        if (!hide) {
            pendingListView.setVisibility(View.VISIBLE);
        } else {
            pendingListView.setVisibility(View.GONE);
            findViewById(R.id.hotel_comment_success_list_header).setVisibility(View.GONE);
        }
    }

    @Override
    public void goBack() {
        // Reports result code 1, the value of RESULT_FIRST_USER, to the caller before closing.
        setResult(1);
        finish();
    }

    @OnClick(R.id.hotel_infor_error_tv)
    public void onViewClick(View view) {
        // Rapid repeated taps are dropped by the base-class check before any navigation.
        if (isRapidRepeat()) {
            return;
        }

        if (view.getId() == R.id.hotel_infor_error_tv) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("needsession", true);
            // orderId comes from the launching intent and is URI-encoded into the query.
            intent.putExtra("url", "https://m.travelsite.example/hybirdhotel/ucenter/posthotelerr?orderid=" + Uri.encode(orderId));
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result triggers a refresh here; onPostResume requests the orders again
        // when this screen resumes afterwards.
        if (resultCode == RESULT_OK) {
            if (NetUtils.isNetworkAvailable(this)) {
                requestCommentOrders();
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume, so the commentable-order list is refreshed each time the screen
        // returns; with no network it only shows a toast.
        requestCommentOrders();
    }

    @Override
    public void onRestart() {
        // The lifecycle overrides below bracket each superclass call with the monitoring agent's
        // begin and end hooks, so the time spent inside is traced.
        NBSAppInstrumentation.activityRestartBeginIns(MyElongHotelCommentSuccessActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyElongHotelCommentSuccessActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyElongHotelCommentSuccessActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyElongHotelCommentSuccessActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the whole creation step is measured.
        NBSTraceEngine.startTracing(MyElongHotelCommentSuccessActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }
}
