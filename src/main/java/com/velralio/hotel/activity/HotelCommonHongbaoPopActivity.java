/*
 * Shows a red-packet list popup inside HotelHongBaoFragment and passes its outcome back to the
 * page that opened it. onCreate reads the source page (1 list, 0 details), the hotel data, the
 * promotion list, customer flags and filter data from the intent, then initLoadingDialog builds
 * and configures the fragment. From the list page the fragment can report a cleared filter index;
 * from the details page it gets the red-packet JSON. When the fragment's packet listener reports
 * true, the popup finishes with a result; false sends a local refresh broadcast to the source
 * page. All exits go through finish, which sets the result only when a callback has flagged it,
 * and then plays the exit animation.
 */
package com.velralio.hotel.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelDetailTicketPromotionInfo;
import com.velralio.hotel.entity.HotelFilterData;
import com.velralio.hotel.fragment.HotelHongBaoFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击红包得到的弹出窗
 */
@NBSInstrumented
public class HotelCommonHongbaoPopActivity extends BaseVolleyActivity {

    /**
     * 红包列表弹窗
     */
    private HotelHongBaoFragment hongBaoFragment = null;

    /**
     * 来源 1：列表页 0：详情页
     */
    private int fromSource = 0;

    /**
     * 来源:列表清除筛选项红包
     */
    private boolean cancelFiltrate;

    /**
     * Read from the intent (default 0) and handed unchanged to the fragment.
     */
    public int newDetailValue;

    /**
     * 城市ID
     */
    public String cityId;

    /**
     * 酒店ID
     */
    public String hotelId;

    /**
     * 酒店星级
     */
    public int hotelStar;

    /**
     * 红包列表
     */
    private ArrayList<HotelDetailTicketPromotionInfo> ticketPromotionInfos;

    /**
     * app新用户
     */
    private boolean appNewCustomer;
    /**
     * 酒店新客
     */
    private boolean hotelNewCustomer;

    /**
     * @Fields redPacketJson : 新红包
     */
    private String redPacketJson;

    /**
     * 是否国际酒店
     */
    private boolean isGlobal;

    /**
     * 是否GAT酒店
     */
    private boolean isGat;

    /**
     * 清除筛选项回调传回的值
     */
    private int cancelIndex = 0;
    /**
     * 关闭时是否回传结果
     */
    private boolean shouldSetResult = false;

    /**
     * 使用返回参数<br>
     * 需要shouldSetResult为true
     */
    private void sendCancelResult() {
        // For example, after onCancelFilter(2) the caller receives cancel=2. When only the packet
        // listener set the flag, cancel stays 0.
        if(shouldSetResult){
            Intent intent = new Intent();
            intent.putExtra("cancel", cancelIndex);
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * Both values are read in onCreate and forwarded to the fragment.
     */
    public boolean flashSalePromotion;
    List<HotelFilterData> filterData;

    /**
     * 初始化红包弹窗
     */
    private void initLoadingDialog() {
        // Tapping the background container closes the popup through onClick.
        View llPopContainer =  findViewById(R.id.ll_pop_container);
        if(llPopContainer != null){
            llPopContainer.setOnClickListener(this);
        }

        hongBaoFragment = new HotelHongBaoFragment();
        if(hongBaoFragment != null){
            hongBaoFragment.setFromSource(fromSource);
            hongBaoFragment.setHotelInfo(cityId, hotelStar, newDetailValue, hotelId, ticketPromotionInfos,
                hotelNewCustomer, flashSalePromotion, isGlobal, isGat, filterData, appNewCustomer);
        }

        FragmentTransaction ft = getFragmentManager().beginTransaction();

        // Only source 1 gets the cancel-filter callback and only source 0 gets the red-packet
        // JSON; any other value gets neither.
        if(fromSource == 1){
            hongBaoFragment.setCancelFiltrate(cancelFiltrate);
            hongBaoFragment.setCancelListFilter(new HotelHongBaoFragment.CancelListFilter() {
                @Override
                public void onCancelFilter(int index) {
                    shouldSetResult = true;
                    cancelIndex = index;
                }
            });
        }
        else if(fromSource == 0){
            hongBaoFragment.setRedPacketJson(redPacketJson);
        }
        hongBaoFragment.setGetHongBaoListener(new HotelHongBaoFragment.GetHongBaoListener() {
            @Override
            public void onGetHongBao(boolean flag) {
                if (flag) {
                    // shouldSetResult is set first so that finish, through sendCancelResult,
                    // returns RESULT_OK.
                    shouldSetResult = flag;
                    finish();
                } else {
                    initCtripPromotion();
                }
            }
        });
        // commitAllowingStateLoss lets the replace go through even after state is saved, at the
        // cost of not restoring it.
        ft.replace(R.id.native_fragment, hongBaoFragment).commitAllowingStateLoss();
    }

    /**
     * 发送广播通知来源页刷新红包
     */
    private void initCtripPromotion() {
        Intent intent = new Intent();
        // The action matches the source page; any other source sends an intent with no action.
        if(fromSource == 1) {
            intent.setAction("getHongBaoForRefreshWithList");
        }
        else if(fromSource == 0) {
            intent.setAction("getHongBaoForRefreshWithDetails");
        }
        // The broadcast is local and stays inside the app process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 增加退出动画
     */
    private void playExitAnimation() {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.ih_slow_fade_in, R.anim.ih_slide_down_out);
        }
    }

    private void playEnterAnimation() {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.DONUT) {
            // The popup slides up while the page below fades out slowly.
            overridePendingTransition(R.anim.ih_slide_up_in, R.anim.ih_slow_fade_out);
        }
    }

    @Override
    public void back() {
        // Calls finish explicitly so the result and exit animation apply on back as well.
        super.back();
        finish();
    }

    @Override
    public void finish() {
        // The result is set before super.finish so it goes out with the finish. The exit
        // transition is overridden right after the finish call.
        sendCancelResult();
        super.finish();
        playExitAnimation();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);

        // A null view or any other id leaves the popup open.
        if (v != null && (v.getId() == R.id.ll_pop_container)) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HotelCommonHongbaoPopActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ih_hotel_popup_rn_layout);

        fromSource = getIntent().getIntExtra("from", 0);
        cityId = getIntent().getStringExtra("cityId");
        hotelStar = getIntent().getIntExtra("hotelStar", 0);
        newDetailValue = getIntent().getIntExtra("newDetailValue", 0);
        hotelId = getIntent().getStringExtra("hotelId");
        // Read from the extra key spelled as it stands in this line.
        cancelFiltrate = getIntent().getBooleanExtra("cancleFiltrate",false);

        // Both extras are cast unchecked and are null when absent; the fragment receives them as
        // given.
        ticketPromotionInfos = (ArrayList<HotelDetailTicketPromotionInfo>) getIntent().getSerializableExtra("hotelDetailTicketPromotionInfo");
        redPacketJson = getIntent().getStringExtra("hotelDetailRedPacketJson");
        hotelNewCustomer = getIntent().getBooleanExtra("hotelNewCustomer", false);
        appNewCustomer = getIntent().getBooleanExtra("appNewCustomer", false);
        isGlobal = getIntent().getBooleanExtra("isGlobal", false);
        isGat = getIntent().getBooleanExtra("isGat", false);
        flashSalePromotion = getIntent().getBooleanExtra("isFlashSalePromotion", false);

        filterData = (ArrayList<HotelFilterData>) getIntent().getSerializableExtra("filterData");

        playEnterAnimation();

        initLoadingDialog();

        // A touch outside the window also calls finish, so it returns the same result and plays
        // the same animation as the other exits.
        setFinishOnTouchOutside(true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotelCommonHongbaoPopActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelCommonHongbaoPopActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Reports the start to the app-state monitor before super.onStart, and the stop before
        // super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(HotelCommonHongbaoPopActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelCommonHongbaoPopActivity.class.getName());
        super.onStop();
    }
}
