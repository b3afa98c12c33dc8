/*
 * Lists the user's refund hotel orders from the last six months, five per page, with
 * pull-to-refresh and load-more, and shows an empty view with a search shortcut when the first
 * page has no orders. initViews inflates the tip header, builds the adapter and requests page 1,
 * then installs the listeners. onTaskPost parses the string reply and, for getHotelOrdersByType,
 * passes it to renderOrders. renderOrders replaces or appends rows and advances pageIndex. Refresh
 * resets pageIndex to 1, while load-more requests whatever page renderOrders left there. Tapping a
 * row opens the hotel order detail plugin, or for order type 12 a short-rent or long-stay detail.
 */
package com.velralio.myelong.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.myelong.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.MyElongAPI;
import com.velralio.myelong.adapter.MyElongRefundOrderAdapter;
import com.velralio.myelong.base.BaseVolleyFragment;
import com.velralio.myelong.entity.RecentOrderShortRentRespOrderInfo;
import com.velralio.myelong.entity.others.HotelOrderEntity;
import com.velralio.myelong.entity.others.HotelOrderListEntity;
import com.velralio.myelong.entity.request.GetHotelOrdersByTypeReq;
import com.velralio.myelong.ui.EmptyView;
import com.velralio.myelong.ui.SuperListView;
import com.velralio.myelong.utils.CalendarUtils;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.utils.MinsuRouteUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyElongRefundFragment extends BaseVolleyFragment<IResponse<?>> {

    /**
     * 1-based number of the page to request next; it goes up only after a full page arrives.
     */
    private int pageIndex = 1;
    private MyElongRefundOrderAdapter orderAdapter;

    private LinearLayout orderTipHeaderView;
    private TextView orderTipTv;

    /**
     * Backing list passed to orderAdapter; renderOrders clears it when page 1 arrives.
     */
    private List<HotelOrderEntity> orders;
    @BindView(R.id.sv_all_refund_orders)
    SuperListView refundListView;

    @BindView(R.id.ev_noresult)
    EmptyView noResultView;


    /**
     * The primary button of the empty view hands off to the home search screen; the secondary
     * button does nothing.
     */
    private EmptyView.NavClickListener navClickListener = new EmptyView.NavClickListener() {
        @Override
        public void onPrimaryClick() {
            // Ignores the tap when isRapidRepeat reports it as a repeat.
            if (isRapidRepeat()) {
                return;
            }
            MyElongUtils.handleHomeSearchResult(getActivity(), 1);
        }

        @Override
        public void onSecondaryClick() {

        }
    };

    private void renderOrders(JSONObject data) {
        // Re-serializes the root object to map it onto HotelOrderListEntity; a missing orders
        // array is treated as an empty page.
        HotelOrderListEntity result = JSON.parseObject(data.toJSONString(), HotelOrderListEntity.class);
        List<HotelOrderEntity> dataList = result.getOrders();
        if (dataList == null) {
            dataList = new ArrayList<HotelOrderEntity>();
        }
        int size = dataList.size();
        // Page 1 (first load or pull-to-refresh) ends the refresh spinner and empties the shared
        // list. Later pages end load-more, and refreshOrders appends them because its flag is
        // pageIndex != 1.
        if (pageIndex == 1) {
            refundListView.onRefreshComplete();
            orders.clear();
        } else {
            refundListView.onLoadMoreComplete();
        }
        orderAdapter.refreshOrders(dataList, pageIndex != 1);
        // a page shorter than the requested size is the last one
        if (size < 5) {
            refundListView.setLastPage();
            // For example, page 1 with 0 orders marks the last page and shows the empty view. Page
            // 1 with 3 orders marks the last page and keeps the list. A page with 5 orders moves
            // pageIndex from 1 to 2.
            if (pageIndex == 1 && dataList.size() == 0) {
                showEmptyView(true);
                return;
            }
        } else {
            pageIndex++;
            refundListView.setHasMorePage();
        }
        showEmptyView(false);
    }

    private void initDialogs() {
        noResultView.setNavClickListener(navClickListener);
        refundListView.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always starts again from the first page.
                pageIndex = 1;
                requestOrders(pageIndex);
            }
        });
        refundListView.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Uses the page number that renderOrders already advanced after the previous full
                // page.
                requestOrders(pageIndex);
            }
        });
        refundListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Taps on the tip header yield no order entity and fall through to the exit call.
                HotelOrderEntity entity = (HotelOrderEntity) parent.getItemAtPosition(position);
                if (entity != null) {
                    // order type 12 is opened through the short-rent detail pages
                    if (entity.getOrderType() != 12) {

                        try {
                            // Builds the intent for the order detail plugin activity; any failure
                            // is logged and no screen opens.
                            Intent i = Mantis.getPluginIntent(getActivity(), RouteConfig.HotelOrderDetailsActivity.getPackageName(), RouteConfig.HotelOrderDetailsActivity
                                    .getAction());
                            i.putExtra("OrderNo", entity.getOrderNo());
                            MyElongRefundFragment.this.startActivity(i);
                        } catch (Exception e) {
                            LogWriter.logException("PluginBaseFragment", -2, e);
                        }
                    } else {
                        onOrderItemClicked(entity);
                    }
                }
                // Reached on every path, because exceptions from the launch are caught above.
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }


    private void setupListView() {
        orders = new ArrayList<HotelOrderEntity>();
        orderAdapter = new MyElongRefundOrderAdapter(getActivity(), orders);
        // The tip text is the common order tip followed by the refund order type label.
        orderTipTv.setText(getActivity().getString(R.string.uc_myelong_common_order_tip_content) + getActivity().getString(R.string.uc_myelong_refund_order_type));
        // The header is added before setAdapter, which older ListView versions require.
        refundListView.addHeaderView(orderTipHeaderView);
        refundListView.setFooterStyle(R.string.uc_myelong_loadmore_refund_hotelorder, false, true);
        refundListView.setAdapter(orderAdapter);
        pageIndex = 1;
        // Fires the first request before initEvents installs the list listeners.
        requestOrders(pageIndex);
    }

    private void initEvents() {
        initDialogs();
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        super.onTaskPost(request, response);
        // A null response or an unparsable body is dropped without touching the list, so a pending
        // refresh or load-more indicator is not completed here.
        if (response == null) {
            return;
        }
        JSONObject rootJson = null;
        try {
            // The body is read as text, matching the StringResponse class that requestOrders
            // passes to executeRequest.
            rootJson = (JSONObject) JSON.parse(((StringResponse) response).getContent());
        } catch (JSONException e) {
            LogWriter.logError("PluginBaseFragment", "", e);
            return;
        }
        // The API tag stored in the request's option identifies which call this reply answers.
        MyElongAPI action = (MyElongAPI) request.getOption().getHusky();
        if (null == rootJson) {
            return;
        }
        // The base class's handleResponse decides whether the payload is usable; when it returns
        // false, nothing is rendered.
        if (!handleResponse(rootJson)) {
            return;
        }
        switch (action) {
            case getHotelOrdersByType:
                renderOrders(rootJson);
            default:
                break;
        }

    }

    @Override
    protected void initViews() {
        // The header is inflated without a parent and must exist before setupListView sets its
        // text.
        orderTipHeaderView = (LinearLayout) View.inflate(getActivity(), R.layout.uc_myelong_orders_tip_list_view_header, null);
        orderTipTv = (TextView) orderTipHeaderView.findViewById(R.id.tv_common_order_tip_content);
        setupListView();
        initEvents();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uc_myelong_refund_order;
    }

    private void openOrderDetail(HotelOrderEntity order) {
        if (order != null) {
            // Opens the order detail through MinsuRouteUtil, keyed by order id rather than order
            // number.
            MinsuRouteUtil.openOrderDetail(getActivity(), order.getOrderId());
        }
    }

    private void openLongStayDetail(RecentOrderShortRentRespOrderInfo orderBean) {
        // The long-stay detail is a web page addressed by the short-rent order id.
        String url = "http://m.travel.example/longstayh5/#/orderdetail?goid=" + orderBean.orderId;
        MyElongUtils.openWebView(getActivity(), url, "订单详情", true);
    }


    private void onOrderItemClicked(HotelOrderEntity orderEntity) {
        RecentOrderShortRentRespOrderInfo recentOrderShortRentRespOrderInfo = orderEntity.recentOrderShortRentRespOrderInfo;
        // business type 10003 is a long-stay order with a web detail page
        if (recentOrderShortRentRespOrderInfo != null && "10003".equals(recentOrderShortRentRespOrderInfo.businessTypeId)) {
            openLongStayDetail(recentOrderShortRentRespOrderInfo);
        } else {
            openOrderDetail(orderEntity);
        }
    }

    /**
     * Asks for refund orders (type 5) from six months ago up to now, 5 per page. For example, a
     * request made on 10 August covers 10 February to 10 August. The parameter hides the field, so
     * the caller's value is sent.
     */
    private void requestOrders(int pageIndex) {
        Calendar start = CalendarUtils.getCalendar();
        Calendar end = CalendarUtils.getCalendar();
        start.add(Calendar.MONTH, -6);
        GetHotelOrdersByTypeReq req = new GetHotelOrdersByTypeReq();
        req.StartTime = start.getTime();
        req.EndTime = end.getTime();
        req.PageSize = 5;
        req.PageIndex = pageIndex;
        req.Type = 5;
        executeRequest(req, MyElongAPI.getHotelOrdersByType, StringResponse.class, true);
    }

    /**
     * Exactly one of the empty view and the list is visible at a time.
     */
    private void showEmptyView(boolean isShow) {
        noResultView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        refundListView.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }
}
