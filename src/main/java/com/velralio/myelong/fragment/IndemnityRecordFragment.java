/*
 * Shows the user's indemnity records as a paged list of five records per request, with
 * pull-to-refresh, load-more, an empty state, and links to the detail and upload screens.
 * initViews registers a local refresh receiver, styles the list footer and requests page one.
 * Every request goes through requestIndemnityList with the current pageIndex, and onTaskPost
 * parses the reply and hands it to handleListResponse. That method fills or extends the adapter,
 * decides whether more pages exist, advances pageIndex and toggles the empty view. pageIndex is
 * the shared state: refreshFirstPage resets it to 1, and only a full page moves it on.
 */
package com.velralio.myelong.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.myelong.R;
import com.velralio.base.BaseApplication;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.MyElongAPI;
import com.velralio.myelong.activity.UploadImagesActivity;
import com.velralio.myelong.activity.order.IndemnityDetailActivity;
import com.velralio.myelong.adapter.IndemnityRecordAdapter;
import com.velralio.myelong.base.BaseVolleyFragment;
import com.velralio.myelong.entity.IndemnityRecord;
import com.velralio.myelong.entity.response.GetIndemnityListResp;
import com.velralio.myelong.ui.EmptyView;
import com.velralio.myelong.ui.SuperListView;
import com.velralio.myelong.utils.MyElongUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.List;

public class IndemnityRecordFragment extends BaseVolleyFragment {
    @BindView(R.id.slv_indemnity_record)
    SuperListView recordListView;

    @BindView(R.id.ev_no_result)
    EmptyView noResultView;

    private IndemnityRecordAdapter adapter;

    /**
     * One-based number of the next page to request. refreshFirstPage resets it, and it advances
     * only after a full page arrives.
     */
    private int pageIndex = 1;

    private RefreshBroadcastReceiver refreshReceiver;

    // 自定义的广播接收器，用于接收刷新的action
    private class RefreshBroadcastReceiver extends BroadcastReceiver {
        /**
         * The intent's contents are ignored; any delivery restarts paging at page one.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshFirstPage();
        }
    }

    @Override
    public void onTaskPost(ElongRequest mRequest, IResponse resObj) {
        super.onTaskPost(mRequest, resObj);
        // Both indicators stop before any check, so a null or unparseable reply still ends the
        // spinner.
        recordListView.onRefreshComplete();
        recordListView.onLoadMoreComplete();

        if (resObj == null) {
            return;
        }

        JSONObject json = null;
        try {
            json = (JSONObject) JSON.parse(((StringResponse) resObj).getContent());
        } catch (JSONException e) {
            LogWriter.logException("IndemnityRecordFragment", "", (Throwable) e);
            return;
        }

        // The request's option carries the API enum the request was sent with, and that enum
        // selects the handler; only getIndemnityList is handled.
        MyElongAPI method = (MyElongAPI) mRequest.getOption().getHusky();
        if (json != null) {
            switch (method) {
                case getIndemnityList:
                    handleListResponse(json);
                    break;
                default:
                    break;
            }

        }
    }

    private void handleListResponse(JSONObject json) {
        // handleResponse in the base class decides whether the JSON is a usable reply. When it
        // returns false, nothing here changes.
        if (!handleResponse(json)) {
            return;
        }

        GetIndemnityListResp resp = null;
        try {
            resp = JSON.parseObject(json.toJSONString(), GetIndemnityListResp.class);
            List<IndemnityRecord> records = resp.records;

            // A missing records list counts as zero records. That marks the last page and, on page
            // one, shows the empty view.
            int count = records != null ? records.size() : 0;

            // The adapter is created on the first successful reply, so until then the list has
            // none.
            if (adapter == null) {
                adapter = new IndemnityRecordAdapter(activity);
                adapter.setRecordListener(new IndemnityRecordListenerImpl());

                recordListView.setAdapter(adapter);
            }

            // This runs before pageIndex moves, so the flag tells the adapter whether this reply
            // is page one.
            adapter.setRecords(records, isFirstPage());
            // A short page ends paging, and the threshold matches the size of 5 sent in
            // requestIndemnityList. For example, 5 records move pageIndex from 1 to 2 and keep
            // load-more on, while 3 records leave it at 1 and show the last-page tip.
            if (count < 5) {
                recordListView.setLastPage();
            } else {
                pageIndex++;
                recordListView.setNotLastPage();
            }

            // Only an empty first page shows the empty view; an empty later page keeps the list
            // visible with the records it already has.
            updateEmptyState(isFirstPage() && count <= 0);

        } catch (Exception e) {
            // Any parse or binding failure is logged and leaves the list as it was.
            LogWriter.logException("IndemnityRecordFragment", -2, e);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uc_fragment_indemnity_record;
    }

    @Override
    protected void initViews() {
        initDialogs();
        setListeners();
    }

    private void initDialogs() {
        // The receiver is registered on each initViews call and unregistered in onDestroyView.
        registerRefreshReceiver();

        recordListView.setFooterStyle(R.string.uc_loading_more_new, false, true);
        recordListView.setBottomTip(true, getResources().getString((R.string.uc_listlastpagetip)));

        refreshFirstPage();
    }

    private void setListeners() {
        recordListView.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener() {
            @Override
            public void onRefresh() {
                refreshFirstPage();
            }
        });

        recordListView.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestIndemnityList();
            }
        });

        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Taps in quick succession are ignored, and the exit call is still made before
                // returning so the enter and exit calls stay paired.
                if (isRapidRepeat()) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }

                // Positions outside the adapter's range and null items are skipped instead of
                // opened.
                if (position >= 0 && position < adapterView.getAdapter().getCount()) {
                    IndemnityRecord record = (IndemnityRecord) adapterView.getAdapter().getItem(position);
                    if (record != null) {
                        openDetail(record);
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        noResultView.setNavClickListener(new EmptyView.NavClickListener() {
            @Override
            public void onPrimaryClick() {
                // Sends the home action broadcast with index 1 and closes the hosting activity. It
                // does nothing when the fragment has no activity.
                if (activity != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("index", "1");
                    MyElongUtils.sendBroadcast("com.velralio.customer.action.home", map);
                    activity.finish();
                }
            }

            @Override
            public void onSecondaryClick() {

            }
        });
    }

    private boolean isFirstPage() {
        return pageIndex == 1;
    }

    private void refreshFirstPage() {
        pageIndex = 1;
        requestIndemnityList();
    }

    private void registerRefreshReceiver() {
        refreshReceiver = new RefreshBroadcastReceiver();
        // 注册广播接收器，用于接收刷新的action
        IntentFilter intentFilter = new IntentFilter("indemnity_upload_certificate_success");
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).registerReceiver(refreshReceiver, intentFilter);
    }

    private void requestIndemnityList() {
        RequestOption option = new RequestOption();

        JSONObject params = new JSONObject();
        // size must stay equal to the 5 checked in handleListResponse, or a full page would be
        // read as the last one.
        params.put("page", pageIndex);
        params.put("size", 5);

        option.setJsonParam(params);

        executeRequest(option, MyElongAPI.getIndemnityList, StringResponse.class, true);
    }

    private void updateEmptyState(boolean noResult) {
        if (noResult) {
            noResultView.setVisibility(View.VISIBLE);
            recordListView.setVisibility(View.GONE);
        } else {
            noResultView.setVisibility(View.GONE);
            recordListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the upload screen with the record's id and type 1; fast repeated calls are dropped.
     */
    private void navigateToUpload(IndemnityRecord record) {
        if (isRapidRepeat()) {
            return;
        }

        Intent intent = new Intent(activity, UploadImagesActivity.class);
        intent.putExtra("indemnityId", record.prId);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }

    private void openDetail(IndemnityRecord record) {
        Intent intent = new Intent(activity, IndemnityDetailActivity.class);
        intent.putExtra("indemnityId", record.prId);
        intent.putExtra("orderNo", record.orderNo);
        activity.startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // The receiver is removed before the base teardown, so a late broadcast cannot start a
        // request after the view is gone.
        unregisterRefreshReceiver();
        super.onDestroyView();
    }

    private void unregisterRefreshReceiver() {
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * Adapter callback for a record's action button, which leads to the upload screen.
     */
    private class IndemnityRecordListenerImpl implements IndemnityRecordAdapter.IndemnityRecordListener {
        @Override
        public void onHandleButtonClick(IndemnityRecord record) {
            navigateToUpload(record);
        }
    }
}
