/*
 * Shows the mileage mall screen, with the credit count, a sign-in red dot, an auto-scrolling
 * advert banner and a goods grid. initViews fires the sign-state, goods and advert requests, and
 * onResume refreshes credits; each response returns through onTaskPost, which parses the JSON body
 * and dispatches on the MyElongAPI value kept in the request option. The banner path runs from
 * handleAdvInfos to setupBanner, whose background thread posts messages to MyBannerHandler to
 * advance the ViewPager on the main thread. bannerEnabled, isTouching, currentPosition and
 * destroyed are the state shared along that path.
 */
package com.velralio.myelong.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.myelong.R;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.common.route.RouteCenter;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.lib.ui.view.StatusBarHeightView;
import com.velralio.myelong.MyElongAPI;
import com.velralio.myelong.adapter.MemberShoppingHotChangeAdapter;
import com.velralio.myelong.adapter.MemberShoppingPagerAdapter;
import com.velralio.myelong.base.BaseVolleyActivity;
import com.velralio.myelong.entity.GoodsInfoEntity;
import com.velralio.myelong.entity.PageResultEndity;
import com.velralio.myelong.entity.others.ClientAdvInfo;
import com.velralio.myelong.ui.EmptyView;
import com.velralio.myelong.ui.NoMoveEventGridView;
import com.velralio.myelong.ui.ObservableYScrollView;
import com.velralio.myelong.usermanager.User;
import com.velralio.myelong.utils.ABTestSwitch;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.StringUtils;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.MVTTools;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The class implements the grid-item, touch, page-change and banner-click callbacks itself, so the
 * adapters and the pager call back into this instance.
 */
@RouteNode(path = "/MyElongMemberShoppingActivity")
@NBSInstrumented
public class MyElongMemberShoppingActivity extends BaseVolleyActivity<IResponse<?>> implements MemberShoppingHotChangeAdapter.onGridViewItemClick, View.OnTouchListener, ViewPager.OnPageChangeListener, MemberShoppingPagerAdapter.OnBannerClickListener {
    @BindView(R.id.advViewpagerFL)
    FrameLayout advViewpagerFL;
    /**
     * Holds the banner entries from the first advert page; it stays null until handleAdvInfos
     * runs, and onPageSelected skips indicator work while it is null.
     */
    private List<ClientAdvInfo> advInfos;
    @BindView(R.id.bindRl)
    RoundRelativeLayout bindRl;
    /**
     * Gates auto-advance in MyBannerHandler. initViews sets it true, and handleAdvInfos clears it
     * when fewer than two banners arrive, so a single banner stays still.
     */
    private boolean bannerEnabled;
    private MyBannerHandler bannerHandler;
    private Thread bannerThread;
    @BindView(R.id.changeRecordTV)
    TextView changeRecordTV;
    @BindView(R.id.courseRegularTV)
    TextView courseRegularTV;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.fineGoodsRL)
    RelativeLayout fineGoodsRL;
    @BindView(R.id.fineRecommendGV)
    NoMoveEventGridView fineRecommendGV;
    @BindView(R.id.goodsContentLl)
    LinearLayout goodsContentLl;
    @BindView(R.id.hotChangeGv)
    NoMoveEventGridView hotChangeGv;
    @BindView(R.id.hotChangeRL)
    RelativeLayout hotChangeRL;
    @BindView(R.id.indicatorLL)
    LinearLayout indicatorLL;
    /**
     * Holds one dot per banner, sized in setupBanner. onPageSelected maps the pager position onto
     * it with a modulo.
     */
    private ImageView[] indicatorViews;
    /**
     * True while a finger is down or moving on the pager, which pauses auto-advance.
     */
    private boolean isTouching;
    @BindView(R.id.memberShoppingSV)
    ObservableYScrollView memberShoppingSV;
    private MemberShoppingPagerAdapter pagerAdapter;
    @BindView(R.id.pointsDetailsTV)
    TextView pointsDetailsTV;
    /**
     * Mirrors the pager's page index. It starts at 5000 in setupBanner, the handler increments it,
     * and onPageSelected syncs it after manual swipes.
     */
    private int currentPosition;
    /**
     * Set in onDestroy; the banner thread checks it once per loop to stop.
     */
    private boolean destroyed;

    @BindView(R.id.shoppingVP)
    ViewPager shoppingVP;

    @BindView(R.id.signEntryLayout)
    LinearLayout signEntryLayout;
    @BindView(R.id.signRedDotTv)
    RoundTextView signRedDotTv;

    @BindView(R.id.userCreditCountTV)
    TextView userCreditCountTV;

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only records touch state. Every branch returns false, so the pager still handles the
        // event itself. Actions other than down, move, up and cancel leave isTouching unchanged.
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            this.isTouching = true;
            return false;
        } else if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return false;
        } else {
            this.isTouching = false;
            return false;
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the activity
     * strongly reachable.
     */
    private static class MyBannerHandler extends Handler {
        private WeakReference<MyElongMemberShoppingActivity> activityRef;

        public MyBannerHandler(MyElongMemberShoppingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The banner thread sends only message 0. Pre-increment means a currentPosition of
            // 5000 calls setCurrentItem(5001), and onPageSelected then stores 5001.
            if (msg.what == 0) {
                MyElongMemberShoppingActivity activity = this.activityRef.get();
                if (activity.bannerEnabled && !activity.isTouching) {
                    activity.shoppingVP.setCurrentItem(++activity.currentPosition);
                }
            }
        }
    }

    @Override // com.velralio.myelong.adapter.MemberShoppingPagerAdapter.OnBannerClickListener
    public void onBannerClick(String redirectUrl) {
        if (TextUtils.isEmpty(redirectUrl)) {
            return;
        }
        // The first added parameter is joined with "&" if the URL already has a query and with "?"
        // otherwise; for example "a?x=1" becomes "a?x=1&channel=…" while "a" becomes
        // "a?channel=…".
        if (redirectUrl.contains("?")) {
            MyElongUtils.openWebView(this, redirectUrl + ("&channel=" + Utils.getChannelID()) + ("&version=" + BaseAppInfoUtil.getVersionNameFromApp()) + ("&sessiontoken=" + User.getInstance().getSessionToken()), null, true);
        } else {
            MyElongUtils.openWebView(this, redirectUrl + ("?channel=" + Utils.getChannelID()) + ("&version=" + BaseAppInfoUtil.getVersionNameFromApp()) + ("&sessiontoken=" + User.getInstance().getSessionToken()), null, true);
        }
        MVTTools.recordClickEvent("integralMallPage", "banner");
    }

    @Override // android.app.Activity
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        // NBS tracing brackets super.onCreate so creation time is measured around it.
        NBSTraceEngine.startTracing(MyElongMemberShoppingActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void initViews() {
        this.statusBarHeightView = (StatusBarHeightView) findViewById(R.id.elong_statusbar);
        setupHeader();
        setHeadTitle("里程商城");
        // When this switch is on, the sign-in entry is hidden.
        if (ABTestSwitch.isMileageMallSignInEnabled()) {
            this.signEntryLayout.setVisibility(View.GONE);
        }
        // The advert response path uses pagerAdapter and bannerHandler, which are created further
        // down in this method.
        requestNowState();
        requestAllGoods();
        initDialogs();
        this.bannerHandler = new MyBannerHandler(this);
        this.pagerAdapter = new MemberShoppingPagerAdapter(this);
        this.shoppingVP.setAdapter(this.pagerAdapter);
        this.shoppingVP.setOnTouchListener(this);
        this.shoppingVP.setOnPageChangeListener(this);
        // Auto-advance starts on; handleAdvInfos may turn it off once the banner count is known.
        this.bannerEnabled = true;
        MVTTools.recordShowEvent("integralMallPage");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uc_activity_member_shopping;
    }

    public void initDialogs() {
        // The screen size is sent as height*width in pixels, e.g. "1920*1080" for a 1080×1920
        // display, along with the page type the request expects.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        JSONObject infoP = new JSONObject();
        infoP.put("dimension", height + "*" + width);
        infoP.put("pageType", "23");
        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(infoP);
        executeRequest(requestOption, MyElongAPI.getAdvInfos, StringResponse.class, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner thread only sees this on its next wake, which can be up to two seconds later.
        this.destroyed = true;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // Example: with 3 banners, position 5001 gives 5001 % 3 = 0, so the first dot is selected,
        // and 5002 selects the second. Each other dot is reset to unselected.
        this.currentPosition = position;
        if (this.advInfos != null) {
            int i = position % this.indicatorViews.length;
            int j = 0;
            int length = this.indicatorViews.length;
            while (j < length) {
                if (j == i) {
                    this.indicatorViews[j].setImageResource(R.drawable.uc_shape_member_shopping_indicator_select);
                } else {
                    this.indicatorViews[j].setImageResource(R.drawable.uc_shape_member_shopping_indicator_no_select);
                }
                j++;
            }
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyElongMemberShoppingActivity.class.getName());
        super.onResume();
        // Credits are re-requested on every resume, so the count updates after the user returns
        // from other pages.
        requestUsableCredits();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void requestNowState() {
        executeRequest(new RequestOption(), MyElongAPI.getNowState, StringResponse.class, false);
    }

    private void requestUsableCredits() {
        executeRequest(new RequestOption(), MyElongAPI.useablecredits, StringResponse.class, true);
    }

    private void requestAllGoods() {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("type", 0);
        jsonBody.put("page", 1);
        jsonBody.put("rows", 29);
        // The member level is read from the User singleton at call time, so it is whatever that
        // object holds when initViews runs.
        jsonBody.put("memberLevel", Integer.valueOf(User.getInstance().getUserLever()));
        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(jsonBody);
        executeRequest(requestOption, MyElongAPI.getAllGoods, StringResponse.class, true);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        super.onTaskPost(request, response);
        // Null responses and empty bodies are ignored. Parse failures, including a body that is
        // not a JSON object and so fails the cast, are logged and dropped. The StringResponse cast
        // matches the response class every request here passes.
        if (response == null) {
            return;
        }
        JSONObject object;
        try {
            if (StringUtils.isEmpty(((StringResponse) response).getContent())) {
                return;
            }
            object = (JSONObject) JSON.parse(((StringResponse) response).getContent());
        } catch (Exception e) {
            LogWriter.logError("PluginBaseActivity", "", e);
            return;
        }
        // The API key stored in the request option tells which call this response answers.
        MyElongAPI api = (MyElongAPI) request.getOption().getHusky();
        if (object != null) {
            switch (api) {
                case useablecredits:
                    // Credits, adverts and goods are handled only when handleResponse accepts the
                    // object. The sign state skips that check and reads IsError itself.
                    if (handleResponse(object)) {
                        handleCredits(object);
                    }
                    return;
                case getNowState:
                    handleSignState(object);
                    return;
                case getAdvInfos:
                    if (handleResponse(object)) {
                        handleAdvInfos(object);
                    }
                    return;
                case getAllGoods:
                    if (handleResponse(object)) {
                        showGoods(object);
                    }
                    return;
                default:
                    return;
            }
        }
    }

    private void handleSignState(JSONObject object) {
        // fastjson's getBooleanValue gives false for a missing key. The red dot therefore shows
        // only when there is no error flag and isSignin is false or absent.
        boolean isError = object.getBooleanValue("IsError");
        boolean isSignin = object.getBooleanValue("isSignin");
        if (isError || isSignin) {
            this.signRedDotTv.setVisibility(View.INVISIBLE);
        } else {
            this.signRedDotTv.setVisibility(View.VISIBLE);
        }
    }

    private void handleCredits(JSONObject object) {
        try {
            // The text is set before parsing. If CreditCount is not an integer, parseInt throws
            // after the label is updated, so the User credit count and level stay unchanged and
            // the error is logged.
            String countStr = object.getString("CreditCount");
            if (!StringUtils.isEmpty(countStr)) {
                this.userCreditCountTV.setText(countStr);
                int countInt = Integer.parseInt(countStr);
                User.getInstance().setCreditCount(countInt);
                int userLevel = object.getIntValue("UserLever");
                User.getInstance().setUserLever(userLevel);
            }
        } catch (Exception e) {
            LogWriter.logError("PluginBaseActivity", "", e);
        }
    }

    @OnClick({R.id.changeRecordTV, R.id.pointsDetailsTV, R.id.courseRegularTV, R.id.signEntryLayout, R.id.bindRl})
    public void onViewClick(View v) {
        // Rapid repeated taps are ignored.
        if (!isRapidRepeat()) {
            int id = v.getId();
            if (id == R.id.tv_change_record) {
                // Each branch either opens a mall web page carrying the channel, version and
                // session token, or routes to another page. Only the first three branches record a
                // click event.
                MyElongUtils.openWebView(this, "https://m.mall.example/imall/order/list?clienttype=3&channel=" + Utils.getChannelID() + "&version=" + BaseAppInfoUtil.getVersionNameFromApp() + "&sessiontoken=" + User.getInstance().getSessionToken(), "", true);
                MVTTools.recordClickEvent("integralMallPage", "exchangerecord");
            } else if (id == R.id.tv_points_details) {
                RouteCenter.routeUrl(this, RouteConfig.FlutterMyElongMileageAccountDetail.getRoutePath());
                MVTTools.recordClickEvent("integralMallPage", "accountdetail");
            } else if (id == R.id.tv_course_regular) {
                String channel = "&clienttype=3&channel=" + Utils.getChannelID();
                String version = "&version=" + BaseAppInfoUtil.getVersionNameFromApp();
                MyElongUtils.openWebView(this, "https://m.mall.example/my/account/mileage/?isApp=1" + channel + version + "&sessiontoken=" + User.getInstance().getSessionToken(), "里程规则", true);
                MVTTools.recordClickEvent("integralMallPage", "integralrule");
            } else if (id == R.id.ll_sign_entry) {
                RouteCenter.routeUrl(this, RouteConfig.FlutterMyElongSigninChannel.getRoutePath());
            } else if (id == R.id.rl_bind) {
                RouteCenter.routeUrl(this, RouteConfig.BindWXBenefitsActivity.getRoutePath());
            }
        }
    }

    private void handleAdvInfos(JSONObject resObj) {
        // An error response or a missing response object hides the banner frame. Only the first
        // page's entries are used; an empty page list leaves visibility as it was, and an empty
        // entry list hides the frame.
        if (resObj != null && !resObj.getBooleanValue("IsError")) {
            List<PageResultEndity> dataList = JSON.parseArray(resObj.getString("pages"), PageResultEndity.class);
            if (dataList != null && dataList.size() > 0) {
                this.advInfos = dataList.get(0).getInfos();
                if (this.advInfos.size() > 0) {
                    this.advViewpagerFL.setVisibility(View.VISIBLE);
                    List<ClientAdvInfo> list = this.advInfos;
                    if (list != null && list.size() > 0) {
                        // With a single banner, setupBanner still runs and starts the thread, but
                        // the handler ignores its messages because bannerEnabled is false.
                        if (this.advInfos.size() < 2) {
                            this.bannerEnabled = false;
                        }
                        this.pagerAdapter.setBannerData(this.advInfos, this);
                        setupBanner(this.advInfos);
                    }
                } else {
                    this.advViewpagerFL.setVisibility(View.GONE);
                }
            }
        } else {
            this.advViewpagerFL.setVisibility(View.GONE);
        }
    }

    @Override // com.velralio.myelong.adapter.MemberShoppingHotChangeAdapter.onGridViewItemClick
    public void onGoodsClick(GoodsInfoEntity goodsInfoEntity, String url) {
        if (!TextUtils.isEmpty("" + goodsInfoEntity.getGoodsId())) {
            // The goods id goes into the query with the channel, version and session token. The
            // url argument is used only as the click-event label.
            MyElongUtils.openWebView(this, "https://m.mall.example/imall/goods/detail?goodsId=" + goodsInfoEntity.getGoodsId() + "&channel=" + Utils.getChannelID() + "&version=" + BaseAppInfoUtil.getVersionNameFromApp() + "&sessiontoken=" + User.getInstance().getSessionToken(), null, true);
            MVTTools.recordClickEvent("integralMallPage", url);
        }
    }

    private void setupBanner(List<ClientAdvInfo> bannerInfos) {
        // Builds one indicator per banner with 5-pixel side margins, and only the first starts
        // selected.
        this.indicatorViews = new ImageView[bannerInfos.size()];
        for (int i = 0; i < this.indicatorViews.length; i++) {
            ImageView indicator = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 0, 5, 0);
            indicator.setLayoutParams(params);
            if (i == 0) {
                indicator.setImageResource(R.drawable.uc_shape_member_shopping_indicator_select);
            } else {
                indicator.setImageResource(R.drawable.uc_shape_member_shopping_indicator_no_select);
            }
            this.indicatorViews[i] = indicator;
            this.indicatorLL.addView(indicator);
        }
        this.shoppingVP.setCurrentItem(5000);
        // currentPosition is set together with the pager item, so the handler's first increment
        // moves the pager to 5001.
        this.currentPosition = 5000;
        // Auto-scrolls the banner every two seconds until the activity is destroyed.
        this.bannerThread = new Thread() {
            @Override // java.lang.Thread
            public void run() {
                super.run();
                while (!MyElongMemberShoppingActivity.this.destroyed) {
                    // The first message is sent right away, then one follows every two seconds. An
                    // interrupt is printed, and the loop keeps running.
                    MyElongMemberShoppingActivity.this.bannerHandler.sendEmptyMessage(0);
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        this.bannerThread.start();
    }

    private void showGoods(JSONObject resObj) {
        // An error response leaves the goods views unchanged. Otherwise, a non-empty list goes
        // into the hot-change grid labelled "HOT" with this activity as click listener, and the
        // fine-goods section is hidden. An empty or missing list shows the empty view instead.
        if (resObj != null && !resObj.getBooleanValue("IsError")) {
            List<GoodsInfoEntity> goodsInfos = JSON.parseArray(resObj.getString("pageData"), GoodsInfoEntity.class);
            if (goodsInfos != null && goodsInfos.size() > 0) {
                this.fineGoodsRL.setVisibility(View.GONE);
                MemberShoppingHotChangeAdapter hotChangeAdapter = new MemberShoppingHotChangeAdapter(this);
                hotChangeAdapter.appendGoods(goodsInfos, "HOT");
                hotChangeAdapter.setItemClickListener(this);
                this.hotChangeGv.setAdapter(hotChangeAdapter);
                this.emptyView.setVisibility(View.GONE);
                this.goodsContentLl.setVisibility(View.VISIBLE);
            } else {
                this.emptyView.setVisibility(View.VISIBLE);
                this.goodsContentLl.setVisibility(View.GONE);
            }
        }
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes every key straight to the base class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        // NBS monitoring is notified of start and stop around the framework calls.
        NBSApplicationStateMonitor.getInstance().activityStarted(MyElongMemberShoppingActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyElongMemberShoppingActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyElongMemberShoppingActivity.class.getName());
        super.onStop();
    }
}
