/*
 * Shows three fragments in one container and switches between them through a horizontal tab
 * indicator, showing one fragment and hiding the other two. onCreate first reads the requested
 * start tab from the intent. initViews then wires the indicator, reuses or adds the fragments
 * under tags "0" to "2", and selects the start tab. selectTab depends on fragmentManager and all
 * three fragment fields already being set. Tab clicks, the back button and the screen show are
 * recorded through HotelProjecMarktTools, and the lifecycle methods wrap their super calls with
 * NBS instrumentation.
 */
package com.velralio.hotel.activity.my_hotel;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.activity.my_hotel.shoucang.MyCollectionFragment;
import com.qualerel.widget.tab.indicator.HorizontalTabIndicator;
import com.velralio.hotel.activity.my_hotel.wenda.AskModuleFragment;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.StatusBarUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class HotelMyActivity extends BaseVolleyActivity<IResponse<?>> implements View.OnClickListener {

    /**
     * Tab order is fixed: index 0, 1 and 2 match both the fragment tags and the cases in
     * selectTab.
     */
    private String[] tabTitles = new String[]{"看过", "收藏", "问答"};

    /**
     * Defaults to 0. readSelectedIndex sets it before initViews uses it to pick the first visible
     * tab.
     */
    private int selectedIndex;
    private TextView titleView;

    private FragmentManager fragmentManager = null;
    private BrowseHistoryFragment browseHistoryFragment = null;
    private MyCollectionFragment collectionFragment = null;
    private AskModuleFragment askFragment = null;

    private HorizontalTabIndicator tabIndicator;

    /**
     * Clamps the "selectIndex" extra: a value of 5 or -1 becomes 0. When there is no intent,
     * selectedIndex keeps its default of 0.
     */
    private void readSelectedIndex() {
        if (getIntent() != null) {
            int index = getIntent().getIntExtra("selectIndex", 0);
            if (tabTitles == null || index < 0 || index >= tabTitles.length) {
                index = 0;
            }

            selectedIndex = index;

            boolean showCheckInDateTip = getIntent().getBooleanExtra
                    ("showCheckInDateTip", true);

        }

    }

    /**
     * Wires the header back button so it records a click event and then calls back().
     */
    private void initLoadingDialog() {
        View bttonView = findViewById(R.id.common_head_back);
        bttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                HotelProjecMarktTools.recordClickEvent(HotelMyActivity.this, "myhotel", "fanhui");
                back();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.common_head_title);
        titleView.setText("我的酒店");

        tabIndicator = (HorizontalTabIndicator) findViewById(R.id.tab_indicator);
        tabIndicator.setOnTabSelectedListener(new HorizontalTabIndicator.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int oldPosition, int newPosition) {
                // Tapping the tab that is already selected does nothing, so no transaction runs
                // and no duplicate click event is recorded.
                if (oldPosition == newPosition)return;

                selectTab(newPosition);
            }

            @Override
            public boolean onTabSelecting(int position) {
                // Returning true lets every tab change go through.
                return true;
            }
        });

        tabIndicator.setTabAdapter(new HorizontalTabIndicator.IndicatorTabAdapter() {
            @Override
            public String getTabTitle(int position) {
                return tabTitles[position];
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public int getTabIconRes(int position) {
                return 0;
            }
        });


        fragmentManager = getFragmentManager();

        // After the activity is recreated, the FragmentManager restores the fragments under their
        // tags. Looking them up first and adding only the missing ones keeps duplicates from
        // stacking in fragment_container.
        browseHistoryFragment = (BrowseHistoryFragment) fragmentManager.findFragmentByTag("0");
        collectionFragment = (MyCollectionFragment) fragmentManager.findFragmentByTag("1");
        askFragment = (AskModuleFragment) fragmentManager.findFragmentByTag("2");

        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        if (browseHistoryFragment == null) {
            browseHistoryFragment = new BrowseHistoryFragment();
            fragmentTransaction.add(R.id.fragment_container, browseHistoryFragment, "0");
        }
        if (collectionFragment == null) {
            collectionFragment = new MyCollectionFragment();
            fragmentTransaction.add(R.id.fragment_container, collectionFragment, "1");
        }
        if (askFragment == null) {
            askFragment = new AskModuleFragment();
            fragmentTransaction.add(R.id.fragment_container, askFragment, "2");
        }
        // This commit only queues the adds. The transaction committed by selectTab is queued after
        // it, so its show and hide calls act on fragments that have already been added.
        fragmentTransaction.commit();

        // Selecting the start tab here also records that tab's click event. setCurrentItem then
        // brings the indicator in line with the visible fragment.
        selectTab(selectedIndex);
        tabIndicator.setCurrentItem(selectedIndex);

        //marktools添加
        HotelProjecMarktTools.recordShowEvent(this, "myhotel");

    }

    private void selectTab(int position) {
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        // A position outside 0 to 2 reaches the default branch, which leaves the transaction
        // uncommitted and the visibility unchanged.
        switch (position) {
            case 0:
                HotelProjecMarktTools.recordClickEvent(this, "myhotel", "kanguo");
                fragmentTransaction.show(browseHistoryFragment)
                        .hide(collectionFragment).hide(askFragment)
                        .commit();
                break;
            case 1:
                HotelProjecMarktTools.recordClickEvent(this, "myhotel", "shoucang");
                fragmentTransaction.show(collectionFragment)
                        .hide(askFragment).hide(browseHistoryFragment)
                        .commit();
                break;
            case 2:
                HotelProjecMarktTools.recordClickEvent(this, "myhotel", "wenda");
                fragmentTransaction.show(askFragment)
                        .hide(collectionFragment).hide(browseHistoryFragment)
                        .commit();
                break;

            default:
                break;
        }
    }

    @Override
    protected void initContentView() {
        // The layout must contain the ids looked up later: common_head_title, tab_indicator,
        // fragment_container and common_head_back.
        setContentView(R.layout.ih_el_hotel_my_hotel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        NBSTraceEngine.startTracing(HotelMyActivity.class.getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setupStatusBar(this);
        // readSelectedIndex must run before initViews, because initViews reads selectedIndex when
        // it selects the first tab.
        readSelectedIndex();
        initViews();

        initLoadingDialog();
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override places NBS begin and end calls around its super call, so the
     * measured span covers the base class's work.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotelMyActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelMyActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HotelMyActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelMyActivity.class.getName());
        super.onStop();
    }



}
