/*
 * Shows a question-and-answer summary block. When the view is created it requests one summary
 * payload from the hotel API. When the reply reaches onTaskPost, the fragment fills a title and a
 * grid of counts, then builds one tab view and one content view per list entry. The request
 * carries the integer tag 0, and the reply handler uses that tag to route it to the only case it
 * handles. A tab click calls selectTab, which keeps the tab and content arrays in step by index;
 * the lifecycle overrides wrap their base calls in performance-tracing begin and end calls.
 */
package com.velralio.hotel.activity.my_hotel.wenda;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.my_hotel.ViewHolder;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.utils.HotelUtils;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

/**
 * 问答信息汇总模块
 */
@NBSInstrumented
public class AskModuleFragment extends PluginBaseNetFragment<StringResponse> {

    /**
     * Set in onAttach and used for the adapter and for every tab and content view built from a
     * reply.
     */
    private Context context;
    private View rootView;
    private ScrollView scrollView;
    private TextView titleView;
    private GridView summaryGrid;
    private LinearLayout tabIndicatorLayout;
    private FrameLayout contentContainer;
    /**
     * Together with contentItems this forms a pair of parallel arrays of equal length, rebuilt on
     * each reply, where index i in both belongs to the same list entry.
     */
    private AskTabItemView tabItems[];
    private AskContentItemView[] contentItems;

    /**
     * Marks only the entry at postion as selected in both arrays and clears all others, so for 3
     * tabs and postion 1 the entries give false, true, false. A value outside the range clears
     * every entry. Both arrays must already be built, which onTaskPost does before its first call.
     */
    private void selectTab(int postion) {
        for (int index = 0; index < tabItems.length; index++) {
            tabItems[index].setSelected(index == postion);
        }
        for (int index = 0; index < contentItems.length; index++) {
            contentItems[index].setSelected(index == postion);
        }
    }

    @Override
    protected void initContentView() {
    }

    /**
     * All lookups go through rootView, so this must run after inflation, as onCreateView does.
     */
    private void initViews() {
        initLoadingDialog(getActivity());
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        titleView = (TextView) rootView.findViewById(R.id.tv_qa_summary_info_title);
        summaryGrid = (GridView) rootView.findViewById(R.id.sgv_qa_summary_list);
        tabIndicatorLayout = (LinearLayout) rootView.findViewById(R.id.tabIndicator);
        contentContainer = (FrameLayout) rootView.findViewById(R.id.fragment_container);
    }

    /**
     * Only starts the request; results arrive asynchronously in onTaskPost.
     */
    public void loadData() {
        getTagName();
    }

    /**
     * Called only after a summary body has parsed, so the block is shown only together with data.
     */
    public void showScrollView() {
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment lifecycle attaches before it creates the view, so context is set before any
        // reply builds views.
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(AskModuleFragment.class.getName(),
                "com.velralio.hotel.activity.my_hotel.wenda.AskModuleFragment", container);
        // Drops the support library's saved fragment state from the restored bundle before the
        // view is built.
        if (bundle != null) {
            bundle.remove("android:support:fragments");
        }
        // Inflated with a null parent, so the root's XML layout params are not applied by a parent
        // here.
        rootView = inflater.inflate(R.layout.ih_el_page_hotel_list_ask_module, null);
        initViews();
        // Runs on every view creation, so a recreated view issues a fresh request.
        loadData();
        NBSFragmentSession.fragmentOnCreateViewEnd(AskModuleFragment.class.getName(),
                "com.velralio.hotel.activity.my_hotel.wenda.AskModuleFragment");
        return rootView;
    }

    /**
     * Binds each summary item's title and count into a grid cell. The dividers are fixed by
     * position: with 6 items, positions 0 to 2 show a bottom line and 3 to 5 hide it, while only
     * position 2 hides its right line.
     */
    public class AskSummaryAdapter extends CommonBaseAdapter<GetHotelQaSummaryInfoResBody.QASummaryInfoItem> {

        public AskSummaryAdapter(Context context, List<GetHotelQaSummaryInfoResBody.QASummaryInfoItem> items) {
            super(context, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when the grid supplies one and inflates a new one only when
            // it does not.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.ih_el_page_hotel_list_ask_summary_item, null);
            }
            TextView title = ViewHolder.get(convertView, R.id.tv_title);
            TextView content = ViewHolder.get(convertView, R.id.tv_content);
            View lineRight = ViewHolder.get(convertView, R.id.line_right);
            View lineBottom = ViewHolder.get(convertView, R.id.line_bottom);
            GetHotelQaSummaryInfoResBody.QASummaryInfoItem item = getItem(position);
            title.setText(item.itemTitle);
            content.setText(item.itemCount);
            if (position >= 3) {
                lineBottom.setVisibility(View.GONE);
            } else {
                lineBottom.setVisibility(View.VISIBLE);
            }
            if (position == 2) {
                lineRight.setVisibility(View.GONE);
            } else {
                lineRight.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

    }

    /**
     * Returns without changing the UI if the response is null or fails to parse, if
     * checkJSONResponse rejects it, or if its tag is anything other than the Integer 0.
     */
    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> iResponse) {
        super.onTaskPost(request, iResponse);
        JSONObject jsonObject = null;
        try {
            if (iResponse != null) {
                jsonObject = (JSONObject) JSON.parse(((StringResponse) iResponse)
                        .getContent());
            }
        } catch (JSONException e) {
            // A parse failure is only logged; jsonObject stays null, and the next check ends the
            // method.
            LogWriter.logException("BaseFragment",
                    "", e);
        }
        if (jsonObject == null) {
            return;
        }
        Object tag = request.getOption().getTag();
        if (!checkJSONResponse(jsonObject)) {
            return;
        }

        if (tag instanceof Integer) {
            switch ((Integer) tag) {
                case 0:
                    GetHotelQaSummaryInfoResBody questionResult = null;
                    questionResult = JSON.toJavaObject(jsonObject, GetHotelQaSummaryInfoResBody.class);
                    if (questionResult != null) {
                        showScrollView();
                        // The summary title and grid are hidden when the summary or its list is
                        // missing, yet the tab section below is still processed.
                        if (questionResult.qaSummaryInfo != null && !HotelUtils.isEmpty(questionResult.qaSummaryInfo.summaryList)) {
                            titleView.setVisibility(View.VISIBLE);
                            summaryGrid.setVisibility(View.VISIBLE);
                            // Falls back to a fixed default title when the server title is empty.
                            String title = TextUtils.isEmpty(questionResult.qaSummaryInfo.title)
                                    ? "问答统计" : questionResult.qaSummaryInfo.title;
                            titleView.setText(title);
                            summaryGrid.setAdapter(new AskSummaryAdapter(context,
                                    questionResult.qaSummaryInfo.summaryList));
                        } else {
                            titleView.setVisibility(View.GONE);
                            summaryGrid.setVisibility(View.GONE);
                        }
                        // With no Q&A entries no tabs are built, and views from any earlier reply
                        // are left as they were.
                        if (HotelUtils.isEmpty(questionResult.myQAList)) {
                            return;
                        }
                        tabIndicatorLayout.removeAllViews();
                        int tabCount = questionResult.myQAList.size();
                        // Both arrays are sized from the same count, which is what lets selectTab
                        // index them together.
                        tabItems = new AskTabItemView[tabCount];
                        contentItems = new AskContentItemView[tabCount];
                        for (int index = 0; index < questionResult.myQAList.size(); index++) {
                            GetHotelQaSummaryInfoResBody.QAListItem item = questionResult.myQAList.get(index);
                            final AskTabItemView tabItem = new AskTabItemView(context, index);
                            // The last tab gets no right divider, so with 3 tabs, indices 0 and 1
                            // show the line and index 2 does not.
                            tabItem.setData(item, index != tabCount - 1);
                            tabItems[index] = tabItem;
                            // The listener receives the index given to the tab's constructor,
                            // which matches this loop's array index.
                            tabItem.setTabItemClickLister(new AskTabItemView.TabItemClickLister() {
                                @Override
                                public void onTabItemClick(int position, String tabTitle) {
                                    selectTab(position);
                                }
                            });
                            // Width 0 with weight 1 makes the tabs share the row's width equally.
                            LinearLayout.LayoutParams layoutparams = new LinearLayout
                                    .LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                            tabIndicatorLayout.addView(tabItem, layoutparams);
                            AskContentItemView contentItem = new AskContentItemView(context);
                            contentItem.setData(item);
                            contentItems[index] = contentItem;
                            // All content views are stacked in the same frame, and selectTab
                            // decides which one is marked selected.
                            contentContainer.addView(contentItem);
                        }
                        // Starts with the first tab selected; the list is known to be non-empty
                        // here.
                        selectTab(0);
                    }
                    break;
            }
        }
    }

    /**
     * Sends the summary request with an empty JSON body and tag 0, which is the tag onTaskPost
     * switches on.
     */
    public void getTagName() {
        // 获取问答统计信息汇总
        RequestOption requestOption = new RequestOption();
        JSONObject object = new JSONObject();
        try {
            requestOption.setTag(0);
        } catch (JSONException e) {
            LogWriter.logException("BaseFragment",
                    "", e);
        }
        requestOption.setJsonParam(object);
        requestHttp(requestOption, HotelAPI.getHotelHomeBottomWendaDataOfMyHotel,
                StringResponse.class, true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and ends after it, so the base setup is inside the
        // measured span.
        NBSTraceEngine.startTracingInFragment(AskModuleFragment.class.getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(AskModuleFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(AskModuleFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(AskModuleFragment.class.getName(),
                "com.velralio.hotel.activity.my_hotel.wenda.AskModuleFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(AskModuleFragment.class.getName(),
                "com.velralio.hotel.activity.my_hotel.wenda.AskModuleFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(AskModuleFragment.class.getName(),
                        "com.velralio.hotel.activity.my_hotel.wenda.AskModuleFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(AskModuleFragment.class.getName(),
                "com.velralio.hotel.activity.my_hotel.wenda.AskModuleFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports visibility changes to the tracing session before passing them to the base
        // fragment.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, AskModuleFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
