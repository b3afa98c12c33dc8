/*
 * Hosts a star-rating and price-range picker fragment and returns the user's choice to the caller.
 * The base class hooks first build the layout, then read the intent extras and create the
 * fragment, and finally configure and attach it; the last step uses the fragment and the values
 * from the second, so those two must run in that order. When the fragment reports a choice through
 * IChangePriceStar, the activity packs the values into a RESULT_OK intent and finishes. Tapping
 * the surrounding price layout only asks the fragment to dismiss its panel.
 */
package com.velralio.hotel.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.entity.PriceRangeData;
import com.velralio.hotel.fragment.HotelStarPriceFragment;
import com.velralio.hotel.ui.HotelRangeSeekBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class HomeHotelStarPriceActivity extends BaseVolleyActivity<IResponse<?>> implements View.OnClickListener,
        HotelRangeSeekBar.IChangePriceStar {

    private LinearLayout priceLayout;
    private HotelStarPriceFragment starPriceFragment;
    private boolean isGlobal, isGat;// 是否是国际
    private int lowIndex, highIndex;
    private String selectCityId;
    /**
     * Stays null when the caller passes no "starStateInput" extra, and is handed to the fragment
     * as it is.
     */
    private boolean[] starStates;
    private PriceRangeData priceRangeData;

    @Override
    public void onPriceStarChanged(int minPrice, int maxPrice, boolean[] starStates, PriceRangeData priceRangeData) {
        Intent intent = new Intent();
        intent.putExtra("minPrice", minPrice);
        intent.putExtra("maxPrice", maxPrice);
        intent.putExtra("starStates", starStates);
        intent.putExtra("priceRangeData", priceRangeData);
        setResult(RESULT_OK, intent);
        priceLayout.setVisibility(View.GONE);
        finish();

    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setContentView(R.layout.ih_home_hotel_price_star_activity);
        FrameLayout repeatLayout = (FrameLayout) findViewById(R.id.frame_layout);
        priceLayout = (LinearLayout) findViewById(R.id.groupon_pricelayout);
        // Clicks on this background layout reach onClick, which closes the picker panel.
        priceLayout.setOnClickListener(this);
    }

    @Override
    protected void initLocalData(Bundle savedInstanceState) {
        super.initLocalData(savedInstanceState);
        // Only created here; it is configured and attached later in initViewByLocalData.
        starPriceFragment = new HotelStarPriceFragment();
        Intent intent = getIntent();
        starStates = intent.getBooleanArrayExtra("starStateInput");
        selectCityId = intent.getStringExtra("selectCityId");
        isGlobal = intent.getBooleanExtra("isGlobal", false);
        isGat = intent.getBooleanExtra("isGat", false);
        lowIndex = intent.getIntExtra("m_lowindex", 0);
        // The default depends on the flags read just above: only when both isGlobal and isGat are
        // false is the domestic high index used, otherwise the global one. A caller-supplied
        // "m_highindex" overrides either default.
        highIndex = intent.getIntExtra("m_highindex", !isGlobal && !isGat ? HotelConstants.PRICE_HIGH_INDEX_DOMESTIC
                : HotelConstants.PRICE_HIGH_INDEX_GLOBAL);
        priceRangeData = (PriceRangeData) intent.getSerializableExtra("mPriceRangeData");
    }

    @Override
    protected void initViewByLocalData() {
        super.initViewByLocalData();
        starPriceFragment.setPriceStarListener((HotelRangeSeekBar.IChangePriceStar) HomeHotelStarPriceActivity.this);
        // String concatenation turns a null city id into the text "null" instead of passing null.
        starPriceFragment.initArgs(isGlobal, isGat, lowIndex, highIndex, starStates, selectCityId + "",
                priceRangeData, 0);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.frame_layout, starPriceFragment, "starPriceRangeFragment");
        // Because the transaction is on the back stack, the first Back press removes the picker
        // fragment and a later one closes the activity.
        ft.addToBackStack(null);
        // Allows the commit even if the state was already saved, where a plain commit would throw
        // an IllegalStateException.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        // Only the background layout is handled here; dismissing goes through the fragment, and
        // any result then comes back via onPriceStarChanged.
        if (v.getId() == R.id.groupon_pricelayout) {
            starPriceFragment.dismissPanel();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HomeHotelStarPriceActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override wraps the superclass call with the networkbench agent's begin and
     * end hooks for timing; otherwise the superclass behaviour is unchanged.
     */
    @Override
    public void onRestart ()
    {
        NBSAppInstrumentation.activityRestartBeginIns(HomeHotelStarPriceActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HomeHotelStarPriceActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HomeHotelStarPriceActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HomeHotelStarPriceActivity.class.getName());
        super.onStop();
    }
}
