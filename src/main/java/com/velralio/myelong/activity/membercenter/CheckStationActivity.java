/*
 * Shows a list of stations fetched from the server and lets the user narrow it by tapping sort
 * options, then optionally pick one station and hand it back to the caller. initViews starts the
 * flow by reading the launch extras and sending the list request. onTaskPost parses the reply and
 * routes it to handleStationList, which keeps the full list in stationList and fills both the sort
 * grid and the station list. Filtering always works from that stored full list, so clearing a sort
 * option restores every station. In select mode, a tap marks the row and, 300 ms later, finishes
 * with the chosen station as JSON under "CHECK_STATION".
 */
package com.velralio.myelong.activity.membercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.myelong.R;
import com.velralio.android.myelong.R2;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.MyElongAPI;
import com.velralio.myelong.activity.membercenter.adapter.SortStationAdapter;
import com.velralio.myelong.activity.membercenter.adapter.StationSelectAdapter;
import com.velralio.myelong.base.BaseVolleyActivity;
import com.velralio.myelong.entity.StationListDataEntity;
import com.velralio.myelong.ui.NoMoveEventGridView;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.StringUtils;
import com.velralio.router.facade.annotation.RouteNode;
import com.flyco.roundview.RoundLinearLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@RouteNode(path = "/CheckStationActivity")
@NBSInstrumented
public class CheckStationActivity extends BaseVolleyActivity<IResponse<?>> implements StationSelectAdapter.OnListSelect {

    @BindView(R2.id.gv_sort)
    NoMoveEventGridView sortGv;
    @BindView(R2.id.rll_sort)
    RoundLinearLayout sortRll;
    @BindView(R2.id.lv_check_station)
    ListView checkStationLv;

    /**
     * Full, unfiltered list from the last non-empty server reply; filterStations reads it and
     * never changes it.
     */
    private List<StationListDataEntity> stationList;
    private SortStationAdapter sortAdapter;
    private StationSelectAdapter stationAdapter;
    // 是否展示可选择
    private boolean showSelect;
    /**
     * Id of the station to show as already chosen, from the "selectItemId" extra; it is null when
     * the caller sends none.
     */
    private String selectItemId;

    /**
     * A null or empty sortName shows the whole list. Otherwise each station whose pinyin contains
     * sortName as a case-sensitive substring is kept; for example "B" keeps a station with pinyin
     * "BEIJING". With no stored list it returns and leaves the current list as it is.
     */
    private void filterStations(String sortName) {
        if (TextUtils.isEmpty(sortName)) {
            showStations(stationList);
            return;
        }

        if (MyElongUtils.isListEmpty(stationList)) {
            return;
        }

        List<StationListDataEntity> list = new ArrayList<>();
        for (int i = 0; i < stationList.size(); i++) {
            if (stationList.get(i).getPinyin().contains(sortName)) {
                list.add(stationList.get(i));
            }
        }
        showStations(list);
    }

    private void initDialogs() {
        // A missing extra falls back to false, which means browse-only mode.
        showSelect = getIntent().getBooleanExtra("isShowSelect", false);
        selectItemId = getIntent().getStringExtra("selectItemId");
        // The list request is sent only after both extras are read, so the values are ready when
        // the reply arrives and showStations uses them.
        requestStationList();
    }

    private void requestStationList() {
        // Passes an empty option, so MyElongAPI.getStationList alone selects the endpoint;
        // onTaskPost later reads the same enum back from the request to route the reply.
        executeRequest(new RequestOption(), MyElongAPI.getStationList, StringResponse.class, true);
    }

    /**
     * Expects a JSON object whose "data" field holds an array of stations. An error flag or an
     * empty array leaves the screen unchanged, and that includes keeping the sort row in its
     * current visibility, since it is made visible only here.
     */
    public void handleStationList(JSONObject object) {
        if (object == null || object.getBooleanValue("IsError")) {
            return;
        }
        List<StationListDataEntity> list = JSON.parseArray(object.getString("data"), StationListDataEntity.class);
        if (!MyElongUtils.isListEmpty(list)) {
            stationList = list;
            showSortOptions(list);
            showStations(list);
            sortRll.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initViews() {
        setHeadTitle("选择站点");
        initDialogs();
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        // The base class sees every reply first, including null and unparsable ones.
        super.onTaskPost(request, response);
        if (response == null) {
            return;
        }
        JSONObject json;
        // A response that is not a StringResponse, or content that is not a JSON object (a
        // top-level array, for example), makes a cast fail. The exception is caught and logged,
        // and the reply is dropped.
        try {
            String result = ((StringResponse) response).getContent();
            if (StringUtils.isBlank(result)) {
                return;
            }
            json = (JSONObject) JSON.parse(result);
        } catch (Exception e) {
            LogWriter.logException("PluginBaseActivity", -2, e);
            return;
        }
        // The enum stored on the request identifies which API the reply belongs to. Only
        // getStationList is handled, and only when handleResponse accepts the JSON.
        MyElongAPI husky = (MyElongAPI) request.getOption().getHusky();
        if (handleResponse((Object) json)) {
            switch (husky) {
                case getStationList:
                    handleStationList(json);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The adapter is created once and reused. Each call resets its data to the given list,
     * filtered or full, and re-sets it on the ListView. The checked state comes from selectItemId.
     */
    private void showStations(List<StationListDataEntity> list) {
        if (stationAdapter == null) {
            stationAdapter = new StationSelectAdapter(this, this);
        }
        stationAdapter.setCheckable(showSelect);
        stationAdapter.setStations(list, selectItemId);
        checkStationLv.setAdapter(stationAdapter);

        if (showSelect) {
            // The listener is reattached on every call. position indexes the list currently shown,
            // so after filtering it refers to the filtered entry.
            checkStationLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    stationAdapter.selectPosition(position);
                    // The 300 ms delay lets the selection mark appear before the screen closes.
                    // The item is read again when the delay ends, from whatever data the adapter
                    // holds at that moment.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.putExtra("CHECK_STATION", JSON.toJSONString(stationAdapter.getItem(position)));
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }, 300);
                    NBSActionInstrumentation.onItemClickExit();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uc_activity_check_station;
    }

    /**
     * Sort options are built from the full station list. Each tap toggles one option and
     * refilters.
     */
    private void showSortOptions(List<StationListDataEntity> list) {
        if (sortAdapter == null) {
            sortAdapter = new SortStationAdapter(this);
        }
        sortAdapter.setStations(list);
        sortGv.setAdapter(sortAdapter);

        sortGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Toggle first, then read the state back: a now-selected option with a non-empty
                // sortName filters the list, a selected option with an empty sortName changes
                // nothing, and a deselected option restores the full list.
                sortAdapter.toggleItem(position);
                String sortName = sortAdapter.getItem(position).sortName;
                if (sortAdapter.getItem(position).selected) {
                    if (!TextUtils.isEmpty(sortName)) {
                        filterStations(sortName);
                    }
                } else {
                    filterStations(null);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    @Override
    public void onItemSelected(final int position) {
        checkStationLv.post(new Runnable() {
            @Override
            public void run() {
                checkStationLv.setSelection(position);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing calls sit directly before and after super, so they mark the start and end of
        // creation; the other lifecycle overrides follow the same pattern.
        NBSTraceEngine.startTracing(CheckStationActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CheckStationActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CheckStationActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CheckStationActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CheckStationActivity.class.getName());
        super.onStop();
    }
}
