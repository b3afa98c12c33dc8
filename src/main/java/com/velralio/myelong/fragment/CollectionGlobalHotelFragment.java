/*
 * Shows a paged list of the user's global-hotel favorites, optionally filtered by a city chosen
 * from a popup. Each load posts one JSON request for ten items with today and tomorrow as stay
 * dates; onTaskPost parses the reply and routes it by API to the list handler or the delete
 * handler. pageIndex and queryFlag are shared paging state: pull-to-refresh and city changes reset
 * to page 1, and only a successful page with more data advances them. A long press confirms and
 * sends a delete; on success the list reloads from page 1.
 */
package com.velralio.myelong.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.myelong.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.MyElongAPI;
import com.velralio.myelong.adapter.CollectionAdapter;
import com.velralio.myelong.base.BaseVolleyFragment;
import com.velralio.myelong.base.DialogUtils;
import com.velralio.myelong.entity.others.CityFavoritesQueryFlag;
import com.velralio.myelong.entity.others.CollectionCityInfo;
import com.velralio.myelong.entity.others.CollectionClassifyInfo;
import com.velralio.myelong.entity.others.HotelCollection;
import com.velralio.myelong.entity.others.HotelInfoRequestParam;
import com.velralio.myelong.entity.request.DeleteCollectionReq;
import com.velralio.myelong.entity.response.GetCityFavoritesResp;
import com.velralio.myelong.interfaces.CollectionDataDeliverListener;
import com.velralio.myelong.interfaces.CollectionSelectListener;
import com.velralio.myelong.ui.CollectionCitySelectWindow;
import com.velralio.myelong.ui.EmptyView;
import com.velralio.myelong.ui.SuperListView;
import com.velralio.myelong.utils.CalendarUtils;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.StringUtils;
import com.velralio.utils.MVTTools;

import java.util.Calendar;
import java.util.Date;

/**
 * 功能：境外收藏
 * 
 */
public class CollectionGlobalHotelFragment extends BaseVolleyFragment<IResponse<?>> {
    /**
     * Static, so the listener passed to the latest newInstance call serves every instance; it
     * supplies the city list whenever the selector opens.
     */
    private static CollectionDataDeliverListener dataDeliverListener;
    /**
     * 上拉加载的尾布局
     */
    private RelativeLayout footerView;
    /**
     * Null until a city is picked in the selector; sent as the cityId filter on every load.
     */
    private String cityId;
    /**
     * Built in initData; after each page that has more, its global-hotel flag is replaced by the
     * value the server returns, then sent with the next page.
     */
    private CityFavoritesQueryFlag queryFlag;
    /**
     * 酒店分页对应的请求序号
     */
    private int pageIndex = 1;
    /**
     * Created lazily on the first city-label click and reused afterwards.
     */
    private CollectionCitySelectWindow citySelectWindow;
    /**
     * Created on the first successful list reply, so it stays null while nothing has loaded.
     */
    private CollectionAdapter adapter;

    @BindView(R.id.ll_select_layout)
    FrameLayout selectLayout;
    @BindView(R.id.tv_city)
    TextView cityTv;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.collection_hotel_list_view)
    SuperListView hotelListView;

    @Override
    protected int getLayoutId() {
        return R.layout.uc_fragment_collection_global_hotel;
    }

    @Override
    protected void initViews() {
        // Order matters: the footer and listeners must exist before initData fires the first
        // request.
        initFooterView();
        initListeners();
        initData();
    }

    public static CollectionGlobalHotelFragment newInstance(@NonNull CollectionDataDeliverListener
                                                                    listener) {
        CollectionGlobalHotelFragment fragment = new CollectionGlobalHotelFragment();
        dataDeliverListener = listener;
        return fragment;
    }

    @OnClick(R.id.tv_city)
    public void onViewClick(View v) {
        // Drops rapid repeat taps so the popup is not toggled twice.
        if (isFastDoubleClick()) {
            return;
        }

        if (v.getId() == R.id.tv_city) {
            toggleCitySelectWindow();
        }
    }

    /**
     * 显示和隐藏城市选择面板
     */
    private void toggleCitySelectWindow() {
        if (citySelectWindow == null) {
            citySelectWindow = new CollectionCitySelectWindow(activity);
            citySelectWindow.setSelectListener(new CollectionSelectListenerImpl());
        }

        if (citySelectWindow.isShowing()) {
            setCitySelectorOpen(false);
        } else {
            // initDialogs tries a close first; since the window is not showing at this point, that
            // call has no effect before the popup opens.
            initDialogs();
            setCitySelectorOpen(true);
        }
    }

    /**
     * 初始化数据及发起数据请求
     */
    private void initData() {
        queryFlag = new CityFavoritesQueryFlag();
        // Marks the query as global-hotel before the first page is requested.
        queryFlag.queryGlobalHotelFlag();
        resetAndReload();
    }

    /**
     * 添加监听
     */
    private void initListeners() {
        hotelListView.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener() {
            @Override
            public void onRefresh() {
                resetAndReload();
            }
        });

        hotelListView.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests whatever page pageIndex points to; it was already advanced by the
                // previous successful reply.
                loadFavorites();
            }
        });
    }

    /**
     * 初始化footerView，用于上拉加载更多
     */
    private void initFooterView() {
        // The SuperListView shows a loading footer while more pages are fetched; footerView below
        // is the separate end-of-list footer.
        hotelListView.setFooterStyle(R.string.uc_isloading, false, true);
        footerView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.uc_listview_footer, null);
        ((TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview)).setText("-  没有更多内容啦  -");
    }

    /**
     * 重置分页索引为1，并加载收藏列表
     */
    private void resetAndReload() {
        pageIndex = 1;
        // The list contents are replaced only when the reply arrives, because
        // handleFavoritesResult checks pageIndex == 1.
        loadFavorites();
    }

    /**
     * 加载收藏列表。
     */
    private void loadFavorites() {
        // Check-in is the current date from CalendarUtils and check-out is one day later; both are
        // sent as yyyy-MM-dd.
        Calendar calendar = CalendarUtils.getCalendar();
        Date checkInTime = calendar.getTime();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        Date checkOutTime = calendar.getTime();
        RequestOption requestOption = new RequestOption();
        JSONObject object = new JSONObject();
        object.put("cityId", cityId);
        object.put("pageSize", 10);
        object.put("checkInDate", MyElongUtils.formatDate(checkInTime, "yyyy-MM-dd"));
        object.put("checkOutDate", MyElongUtils.formatDate(checkOutTime, "yyyy-MM-dd"));
        // For example, after page 1 returns with more data pageIndex becomes 2, so a load-more
        // sends pageIndex 2 with the same pageSize of 10.
        object.put("pageIndex", pageIndex);
        object.put("queryFlag", queryFlag);

        requestOption.setJsonParam(object);
        // The reply arrives in onTaskPost and is routed as getCityFavorites.
        executeRequest(requestOption, MyElongAPI.getCityFavorites, StringResponse.class, true);
    }

    /**
     * Only ever closes the selector; it is used to reset the label style and dismiss the popup.
     */
    public void initDialogs() {
        setCitySelectorOpen(false);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> iResponse) {
        super.onTaskPost(request, iResponse);
        if (iResponse == null) {
            return;
        }
        JSONObject jsonResult;
        try {
            // An empty or blank body is ignored silently, and a parse failure is logged and
            // ignored, so the list spinners are left as they are.
            if (StringUtils.isBlank(((StringResponse) iResponse).getContent())) {
                return;
            }
            jsonResult = (JSONObject) JSON.parse(((StringResponse) iResponse).getContent());
        } catch (Exception e) {
            LogWriter.logError("CollectionGlobalHotelFragment", "", e);
            return;
        }
        // The API enum set on the request is used to tell list replies from delete replies.
        MyElongAPI husky = (MyElongAPI) request.getOption().getHusky();
        if (jsonResult == null) {
            return;
        }
        switch (husky) {
            case getCityFavorites:
                handleFavoritesResult(jsonResult);
                break;
            case deleteFavorite:
                handleDeleteResult(jsonResult);
                break;
            default:
                break;
        }
    }

    /**
     * 处理删除收藏请求返回的结果
     *
     * @param jsonResult 删除收藏请求返回的结果
     */
    private void handleDeleteResult(JSONObject jsonResult) {
        // Any non-success reply leaves the list untouched.
        if (handleResponse(jsonResult)) {
            try {
                ToastUtil.showCenter(getActivity(), "删除收藏成功");
                // The reload is delayed by a second; it scrolls to the top and then refetches page
                // 1, so the deleted item disappears.
                hotelListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hotelListView.setSelection(0);
                        resetAndReload();
                    }
                }, 1000);

            } catch (Exception e) {
                LogWriter.logException("CollectionGlobalHotelFragment", -2, e);
            }
        }
    }

    /**
     * 处理加载的收藏列表
     *
     * @param jsonResult 收藏请求返回的json数据
     */
    private void handleFavoritesResult(JSONObject jsonResult) {
        // pageIndex still holds the page just requested, so page 1 ends the pull-down refresh and
        // any later page ends a load-more.
        if (pageIndex == 1 && hotelListView != null) {
            hotelListView.onRefreshComplete();
        } else if (hotelListView != null) {
            hotelListView.onLoadMoreComplete();
        }

        // The spinners above are stopped even when handleResponse rejects the reply.
        if (handleResponse(jsonResult)) {
            try {
                GetCityFavoritesResp resp = JSON.parseObject(jsonResult.toJSONString(),
                        GetCityFavoritesResp.class);
                //绑定数据至listView
                if (adapter == null) {
                    adapter = new CollectionAdapter(getActivity(), new CollectionHotelClickListenerIml());
                    hotelListView.setAdapter(adapter);
                }
                //第一页时替换已有数据，否则追加
                adapter.updateCollections(resp.favoriteInfos, (pageIndex == 1));
                // The empty view is shown only when the first page itself has no items; an empty
                // later page keeps the existing rows visible.
                if (pageIndex == 1 && MyElongUtils.isListEmpty(resp.favoriteInfos)) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }

                // A total of zero returns before either last-page or not-last-page is set, so the
                // list keeps its previous paging state.
                if (resp.totalCount == 0) {
                    return;
                } else if (!resp.hasMore()) {
                    //到达最后一页了
                    hotelListView.setLastPage();
                    // The end footer is added only when at least one row is shown.
                    if(adapter.getCount() > 0)
                        hotelListView.showEndFooter(footerView, null);
                } else {
                    // Paging advances only here, so a failed or final page leaves pageIndex
                    // unchanged.
                    queryFlag.queryGlobalHotelFavoritesFlag = resp.queryFlag.hasMoreGlobalHotelFavoritesOrderFlag;
                    pageIndex++;
                    hotelListView.setNotLastPage();
                }
            } catch (Exception e) {
                LogWriter.logException("CollectionGlobalHotelFragment", -2, e);
            }
        }
    }

    /**
     * 收藏列表记录列表点击
     */
    public class CollectionHotelClickListenerIml implements CollectionAdapter.CollectionClickListener {
        @Override
        public void onItemClick(HotelCollection HotelCollection) {
            try {
                // Check-in and check-out below are again today and tomorrow, taken from one
                // calendar advanced by a day.
                MyElongUtils.createGmtDateFormat("yyyy-MM-dd");
                // Mantis.createIntent can throw NameNotFoundException; that is logged and the
                // method returns without recording the click.
                Intent intent = Mantis.createIntent(getActivity(), RouteConfig.HotelDetailsActivity.getPackageName(), RouteConfig.HotelDetailsActivity.getAction());
                // A null item opens nothing, but the click is still recorded below.
                if (HotelCollection != null) {

                    Calendar calendar = CalendarUtils.getCalendar();
                    HotelInfoRequestParam param = new HotelInfoRequestParam();
                    param.pageOpenEvent = "";
                    param.CityName = HotelCollection.cityName;
                    param.CityID = HotelCollection.cityId;
                    param.CheckInDate.setTime(calendar.getTime());
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                    param.CheckOutDate.setTime(calendar.getTime());
                    param.IsUnsigned = false;
                    param.HotelId = HotelCollection.hotelId;
                    param.IsAroundSale = false;
                    intent.putExtra("isGat", HotelCollection.gat);
                    intent.putExtra("isGlobal", true);
                    // The hotel details page receives the request parameters as a JSON string,
                    // with isGlobal always true and isGat taken from the item.
                    intent.putExtra("HotelInfoRequestParam", JSON.toJSONString(param));

                    intent.putExtra("orderEntrance", 1009);

                    // 我的收藏 -> 酒店详情 的 traceID 参数
                    intent.putExtra(AppConstants.searchEntranceIdKey, HotelSearchTraceIDConnected.getIdWithMyCollectionToHotelDetails.getStrEntraceId());
                    intent.putExtra(AppConstants.searchActivityIdKey, HotelSearchTraceIDConnected.getIdWithMyCollectionToHotelDetails.getStrActivityId());
                    intent.putExtra(AppConstants.searchTraceIdKey, Utils.getSearchTraceID());

                    startActivity(intent);
                }

            } catch (PackageManager.NameNotFoundException e) {
                LogWriter.logException("CollectionGlobalHotelFragment", -2, e);
                return;
            }
            MVTTools.recordClickEvent("ihotelcollection_page", "ihotelcollection_card");
        }

        @Override
        public void onItemLongClick(HotelCollection collection) {
            // Null items are ignored so no delete dialog opens for them.
            if (collection == null) {
                return;
            }
            confirmDelete(collection);
        }

        @Override
        public void onEditModeChanged(boolean isEdit) {

        }

        @Override
        public void onAllCheckedChanged(boolean allChecked) {

        }
    }

    /**
     * 确定删除指定的收藏记录
     *
     * @param collection 待删除的收藏记录
     */
    private void confirmDelete(final HotelCollection collection) {
        MVTTools.recordClickEvent("ihotelcollection_page", "idelete");
        String content = "确定删除收藏";
        // Only the positive button sends the delete; cancelling does nothing.
        DialogUtils.createDialog(activity, null, content,
                R.string.complaint_comfirm_cancel_yes, R.string.complaint_comfirm_cancel_no,
                false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            DeleteCollectionReq req = null;
                            if (collection != null) {
                                req = buildDeleteRequest(collection);
                            }
                            if (req != null) {
                                sendDeleteRequest(req);
                            }
                        }
                    }
                });
    }

    /**
     * 构建删除收藏的请求
     *
     * @param collection 待删除的收藏记录
     * @return 删除记录的请求
     */
    private DeleteCollectionReq buildDeleteRequest(HotelCollection collection) {
        if (collection == null) {
            return null;
        }
        // Only the hotel id is sent, together with a new flag object set to global-hotel
        // favorites.
        DeleteCollectionReq deleteCollectionReq = new DeleteCollectionReq();
        deleteCollectionReq.hotelId = collection.hotelId;
        // This local flag shadows the paging queryFlag field, so deleting never changes the list's
        // paging state.
        CityFavoritesQueryFlag queryFlag = new CityFavoritesQueryFlag();
        queryFlag.queryGlobalHotelFavoritesFlag = true;
        deleteCollectionReq.queryFlag = queryFlag;
        return deleteCollectionReq;
    }


    /**
     * 发送删除收藏列表的耗时请求
     *
     * @param req 删除收藏请求
     */
    private void sendDeleteRequest(DeleteCollectionReq req) {
        // The reply comes back through onTaskPost as deleteFavorite.
        executeRequest(req, MyElongAPI.deleteFavorite, StringResponse.class, true);
    }

    /**
     * 设置城市选择控件状态
     *
     * @param status select 状态
     */
    private void setCitySelectorOpen(boolean status) {
        if (citySelectWindow != null) {
            if (status) {
                // The popup anchors to selectLayout at offset 0,0 and is given the current cityId
                // so the selected city can be marked; the label then shows a blue up arrow.
                citySelectWindow.show(dataDeliverListener.getCityList(), cityId, selectLayout, 0, 0);
                cityTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                        .uc_arrow_up_blue, 0);
                cityTv.setTextColor(getResources().getColor(R.color.uc_color_4499ff));

            } else {
                // Closing does nothing unless the popup is showing, so repeated closes are
                // harmless.
                if (citySelectWindow.isShowing()) {
                    cityTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.uc_arrow_down_gray, 0);
                    cityTv.setTextColor(getResources().getColor(R.color.uc_color_333333));
                    citySelectWindow.dismiss();
                }
            }
        }
    }

    /**
     * 城市和筛选框 事件回调 监听器
     */
    public class CollectionSelectListenerImpl implements CollectionSelectListener {
        @Override
        public void onCitySelected(CollectionCityInfo cityInfo) {
            // A new city restarts paging from page 1 with the new filter.
            cityId = cityInfo.cityId;
            cityTv.setText(cityInfo.cityName);
            resetAndReload();
        }

        @Override
        public void onCitySelectDismissed() {
            // Restores the collapsed label style, which happens only if the window still reports
            // itself as showing.
            initDialogs();
        }

        @Override
        public void onClassifySelected(CollectionClassifyInfo classifyInfo) {

        }
    }
}
