/*
 * Shows the user's saved favorites as a paged list, filtered by a city id and a classify type
 * picked from two popup windows, and lets the user delete them one at a time or in bulk.
 * refreshList resets pageIndex to 1 and sets queryFlag from the classify type. requestFavorites
 * then posts cityId, pageIndex, a page size of 10, queryFlag and a check-in/check-out pair for the
 * current day and the next. onTaskPost parses each string response as JSON and uses the request's
 * API enum to pick handleFavoritesResponse or handleDeleteResponse. pageIndex, queryFlag, cityId
 * and classifyInfo are shared fields read by every request, so a selection must be stored before
 * refreshList runs. Edit mode arrives through a local broadcast registered in initViews and
 * removed in onDestroyView; deletes go through a confirm dialog, and a successful delete reloads
 * page one after one second.
 */
package com.velralio.myelong.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.myelong.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.route.RouteCenter;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.MyElongAPI;
import com.velralio.myelong.MyElongConstants;
import com.velralio.myelong.adapter.CollectionAdapter;
import com.velralio.myelong.base.BaseVolleyFragment;
import com.velralio.myelong.base.DialogUtils;
import com.velralio.myelong.entity.others.CityFavoritesQueryFlag;
import com.velralio.myelong.entity.others.CollectionCityInfo;
import com.velralio.myelong.entity.others.CollectionClassifyInfo;
import com.velralio.myelong.entity.others.DeleteHotelInfo;
import com.velralio.myelong.entity.others.HotelCollection;
import com.velralio.myelong.entity.others.HotelInfoRequestParam;
import com.velralio.myelong.entity.request.DeleteCollectionReq;
import com.velralio.myelong.entity.response.GetCityFavoritesResp;
import com.velralio.myelong.enumerations.CollectionBusType;
import com.velralio.myelong.interfaces.CollectionDataDeliverListener;
import com.velralio.myelong.interfaces.CollectionSelectListener;
import com.velralio.myelong.ui.CollectionCitySelectWindow;
import com.velralio.myelong.ui.EmptyView;
import com.velralio.myelong.ui.SuperListView;
import com.velralio.myelong.ui.withdraw.CollectionClassifySelectWindow;
import com.velralio.myelong.utils.CalendarUtils;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.StringUtils;
import com.velralio.utils.MVTTools;
import com.flyco.roundview.RoundTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 类描述：酒店收藏页面
 */
public class CollectionHotelFragment extends BaseVolleyFragment<IResponse<?>> {

    /**
     * Made visible only when the first page comes back with no favorites, and hidden for every
     * other successful page.
     */
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    /**
     * Pull-to-refresh and load-more list; handleFavoritesResponse ends its spinners and switches
     * its last-page footer.
     */
    @BindView(R.id.hotel_listView)
    SuperListView hotelListView;//收藏列表

    /**
     * Anchor for both popup windows, each shown at offset 0,0 from it.
     */
    @BindView(R.id.select_layout)
    LinearLayout selectLayout;
    /**
     * Holds the chosen city name; its arrow and colour switch between up/blue and down/gray as the
     * city window opens and closes.
     */
    @BindView(R.id.tv_city)
    TextView cityTv;
    @BindView(R.id.tv_type)
    TextView typeTv;
    /**
     * Visible only while the last edit broadcast carried isEdit true.
     */
    @BindView(R.id.bottom_edit_layout)
    ConstraintLayout bottomEditLayout;
    /**
     * Its checked state is copied from allSelected by updateAllSelectState.
     */
    @BindView(R.id.ctv_all_select)
    CheckedTextView allSelectTv;
    /**
     * Enabled and dimmed only through setDeleteEnabled.
     */
    @BindView(R.id.delete_btn)
    RoundTextView deleteBtn;

    /**
     * Created lazily on the first city tap and reused afterwards; the classify window below
     * follows the same pattern.
     */
    private CollectionCitySelectWindow citySelectWindow;

    private CollectionClassifySelectWindow classifySelectWindow;

    /**
     * Per-business-line flags sent with every favorites request. refreshList resets them, and a
     * page that has more data overwrites four of them from the server's hasMore values, so a
     * load-more only asks for lines that still have entries.
     */
    private CityFavoritesQueryFlag queryFlag;

    /**
     * One-based page number; raised before a load-more and lowered again when that load-more
     * fails, so the retry asks for the same page.
     */
    private int pageIndex = 1;

    private CollectionAdapter adapter;

    /**
     * End-of-list footer, inflated once and shown after the last page when the list has items.
     */
    private RelativeLayout footerView;

    /**
     * Flipped by the select-all control and also overwritten by the adapter through
     * onAllCheckedChanged.
     */
    private boolean allSelected = false;

    /**
     * Null until a city is chosen; sent as cityId in every request and passed to the city window
     * to mark the current choice.
     */
    private String cityId;

    /**
     * Null, or a blank type, means all categories in refreshList.
     */
    private CollectionClassifyInfo classifyInfo;

    /**
     * Static, so it holds the listener from the most recent newInstance call and is shared by
     * every instance; it supplies the city list when the city window opens.
     */
    private static CollectionDataDeliverListener dataDeliverListener;

    private ReceiveBroadcast receiver;

    private boolean isEditMode; // 是否处于编辑状态中

    /**
     * Takes no arguments bundle; the listener is kept in the static field instead.
     */
    public static CollectionHotelFragment newInstance(@NonNull CollectionDataDeliverListener deliverListener) {
        CollectionHotelFragment collectionHotelFragment = new CollectionHotelFragment();
        CollectionHotelFragment.dataDeliverListener = deliverListener;
        return collectionHotelFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uc_fragment_collection_hotel;
    }

    /**
     * The receiver is registered first, then the footer is built and the delete button is
     * disabled; initQuery runs last because it creates queryFlag before the first request reads
     * it.
     */
    @Override
    protected void initViews() {
        registerReceiver6();
        initFooter();
        setListeners();
        initQuery();
    }

    /**
     * queryFlag is created only here; later refreshes reset and reuse the same object.
     */
    private void initQuery() {
        queryFlag = new CityFavoritesQueryFlag();

        refreshList();
    }

    private void initFooter() {
        hotelListView.setFooterStyle(R.string.uc_isloading, false, true);

        // Inflated with no parent and kept for showEndFooter once the last page is reached.
        footerView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.uc_listview_footer, null);
        ((TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview)).setText("-  " + "没有更多内容啦" + "  -");
        // Delete starts disabled until select-all or the adapter's edit-mode callback enables it.
        setDeleteEnabled(false);
    }

    private void setListeners() {
        hotelListView.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
        // pageIndex is raised before the request so requestFavorites sends the next page; the
        // error and failed-response paths roll it back.
        hotelListView.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                requestFavorites();
            }
        });
    }

    /**
     * isFastDoubleClick drops rapid repeat taps. For select-all, a first tap sets allSelected to
     * true, checks every item and enables delete; a second tap clears them and disables delete.
     */
    @OnClick({R.id.tv_city, R.id.tv_type, R.id.ctv_all_select, R.id.delete_btn})
    public void onViewClick(View v) {
        if (isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_city) {
            toggleCitySelect();
            MVTTools.recordClickEvent("hotelcollection_page", "all_citis");
        } else if (id == R.id.tv_type) {
            toggleClassifySelect();
            MVTTools.recordClickEvent("hotelcollection_page", "all_class");
        } else if (id == R.id.ctv_all_select) {
            // The adapter is null until the first favorites response, so select-all does nothing
            // before data arrive.
            if (adapter != null) {
                allSelected = !allSelected;
                updateAllSelectState();
                adapter.setAllChecked(allSelected);
                if (allSelected){
                    MVTTools.recordClickEvent("hotelcollection_page", "allchoose");
                }
                setDeleteEnabled(allSelected);
            }
        } else if (id == R.id.delete_btn) {
            deleteSelected();
        }
    }

    /**
     * Chooses flags from classifyInfo.type: null or blank calls queryAllHotelFlag, BUS_TYPE_HOTEL
     * calls queryHotelFlag, and BUS_TYPE_MIN_SU or BUS_TYPE_LONG_LIVE calls queryAllMinSuFlag. Any
     * other type leaves queryFlag as it was.
     */
    private void refreshList() {
        pageIndex = 1;
        if (classifyInfo == null || StringUtils.isBlank(classifyInfo.type)) {
            // 全部分类
            queryFlag.queryAllHotelFlag();
        } else {
            if (CollectionBusType.BUS_TYPE_HOTEL.getValue().equals(classifyInfo.type)) {
                queryFlag.queryHotelFlag();
            } else if (CollectionBusType.BUS_TYPE_MIN_SU.getValue().equals(classifyInfo.type)
                    || CollectionBusType.BUS_TYPE_LONG_LIVE.getValue().equals(classifyInfo.type)) {
                queryFlag.queryAllMinSuFlag();
            }
        }
        requestFavorites();
    }


    @Override
    public void onTaskError(ElongRequest tag, NetFrameworkError error) {
        super.onTaskError(tag, error);
        // A load-more lost on the network keeps the same page for the next attempt.
        if (tag.getOption().getHusky() == MyElongAPI.getCityFavorites && pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * Handles only StringResponse content. Blank content returns quietly, and a parse failure is
     * logged and returns; that includes a top-level JSON array, whose cast to JSONObject throws
     * inside the try.
     */
    @Override
    public void onTaskPost(ElongRequest tag, IResponse<?> rsp) {
        super.onTaskPost(tag, rsp);
        if (rsp == null) return;
        JSONObject jsonObject;
        try {
            if (StringUtils.isBlank(((StringResponse) rsp).getContent())) {
                return;
            }
            jsonObject = (JSONObject) JSON.parse(((StringResponse) rsp).getContent());
        } catch (Exception e) {
            LogWriter.logException("CollectionHotelFragment", "", e);
            return;
        }
        // The API enum stored in the request option decides which handler parses the body.
        MyElongAPI api = (MyElongAPI) tag.getOption().getHusky();
        if (jsonObject == null) return;
        switch (api) {
            case getCityFavorites:
                handleFavoritesResponse(jsonObject);
                break;
            case deleteFavorite:
                handleDeleteResponse(jsonObject);
                break;
            default:
                break;
        }
    }


    /**
     * Showing passes the delivered city list and the current cityId to the window. Hiding restyles
     * the label and dismisses only when the window is showing, so it is a no-op otherwise; nothing
     * happens at all before the window is created.
     */
    private void setCitySelectVisible(boolean isShow) {
        if (citySelectWindow != null) {
            if (isShow) {
                citySelectWindow.show(dataDeliverListener.getCityList(), cityId, selectLayout, 0, 0);
                cityTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.uc_arrow_up_blue, 0);
                cityTv.setTextColor(getResources().getColor(R.color.uc_color_4499ff));
            } else {
                if (citySelectWindow.isShowing()) {
                    cityTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.uc_arrow_down_gray, 0);
                    cityTv.setTextColor(getResources().getColor(R.color.uc_color_333333));
                    citySelectWindow.dismiss();
                }
            }
        }
    }

    /**
     * Passes an empty type when no classify has been chosen yet.
     */
    private void setClassifyWindowVisible(boolean isShow) {
        if (classifySelectWindow != null) {
            if (isShow) {
                classifySelectWindow.show(classifyInfo == null ? "" : classifyInfo.type, selectLayout, 0, 0);
                typeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.uc_arrow_up_blue, 0);
                typeTv.setTextColor(getResources().getColor(R.color.uc_color_4499ff));
            } else {
                if (classifySelectWindow.isShowing()) {
                    typeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.uc_arrow_down_gray, 0);
                    typeTv.setTextColor(getResources().getColor(R.color.uc_color_333333));
                    classifySelectWindow.dismiss();
                }
            }
        }
    }

    /**
     * initDialogs closes both windows before showing this one, so at most one popup is open at a
     * time; the classify toggle below works the same way.
     */
    private void toggleCitySelect() {
        if (citySelectWindow == null) {
            citySelectWindow = new CollectionCitySelectWindow(activity);
            citySelectWindow.setSelectListener(new CollectionSelectListenerImpl());
        }
        if (citySelectWindow.isShowing()) {
            setCitySelectVisible(false);
        } else {
            initDialogs();
            setCitySelectVisible(true);
        }
    }

    private void toggleClassifySelect() {
        if (classifySelectWindow == null) {
            classifySelectWindow = new CollectionClassifySelectWindow(activity);
            classifySelectWindow.setSelectListener(new CollectionSelectListenerImpl());
        }
        if (classifySelectWindow.isShowing()) {
            setClassifyWindowVisible(false);
        } else {
            initDialogs();
            setClassifyWindowVisible(true);
        }
    }

    /**
     * Resets both header labels to the gray, down-arrow state. Called from the toggles, the
     * edit-mode broadcast and onSelectDismissed.
     */
    public void initDialogs() {
        setCitySelectVisible(false);
        setClassifyWindowVisible(false);
    }

    /**
     * Check-in is the day given by CalendarUtils.getCalendar and check-out is one day later, both
     * formatted yyyy-MM-dd. Adding to DAY_OF_YEAR carries over month and year ends.
     */
    private void requestFavorites() {
        Calendar calendar = CalendarUtils.getCalendar();
        Date checkInDate = calendar.getTime();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        Date checkOutDate = calendar.getTime();
        RequestOption option = new RequestOption();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cityId", cityId);
        jsonObject.put("pageSize", 10);
        jsonObject.put("pageIndex", pageIndex);
        // Sends whatever flags the last refresh or page response left in queryFlag.
        jsonObject.put("queryFlag", queryFlag);
        jsonObject.put("checkInDate", MyElongUtils.formatDate(checkInDate, "yyyy-MM-dd"));
        jsonObject.put("checkOutDate", MyElongUtils.formatDate(checkOutDate, "yyyy-MM-dd"));
        option.setJsonParam(jsonObject);
        executeRequest(option, MyElongAPI.getCityFavorites, StringResponse.class, true);
    }

    /**
     * Ends the matching spinner first (refresh for page 1, load-more otherwise), so the indicator
     * stops even when handleResponse rejects the body. The adapter is created on the first
     * successful page, and pageIndex == 1 is passed so it can tell a first page from a later one.
     */
    private void handleFavoritesResponse(JSONObject jsonObject) {
        if (pageIndex == 1) {
            if (hotelListView != null) {
                hotelListView.onRefreshComplete();
            }
        } else {
            if (hotelListView != null) {
                hotelListView.onLoadMoreComplete();
            }
        }
        if (handleResponse((Object) jsonObject)) {
            try {
                GetCityFavoritesResp resp = JSON.parseObject(jsonObject.toJSONString(), GetCityFavoritesResp.class);
                if (adapter == null) {
                    adapter = new CollectionAdapter(getActivity(), new CollectionHotelClickListenerIml());
                    hotelListView.setAdapter(adapter);
                }
                adapter.updateCollections(resp.favoriteInfos, pageIndex == 1);
                // With no more data, the list is marked last and the end footer is shown only when
                // items exist, so an empty list shows emptyView alone. With more data, the
                // server's hasMore values become the next request's flags.
                if (!resp.hasMore()) {
                    hotelListView.setLastPage();
                    if (adapter.getCount() > 0) {
                        hotelListView.showEndFooter(footerView, null);
                    }
                } else {
                    queryFlag.queryHotelFavoritesFlag = resp.queryFlag.hasMoreHotelFavoritesOrderFlag;
                    queryFlag.queryGlobalHotelFavoritesFlag = resp.queryFlag.hasMoreGlobalHotelFavoritesOrderFlag;
                    queryFlag.queryLongStayFavoritesFlag = resp.queryFlag.hasMoreLongStayFavoritesFlag;
                    queryFlag.queryShortRentFavoritesFlag = resp.queryFlag.hasMoreShortRentFavoritesFlag;
                    hotelListView.setNotLastPage();
                }

                // Only the first page decides emptiness; an empty later page leaves emptyView
                // hidden.
                if (pageIndex == 1 && MyElongUtils.isListEmpty(resp.favoriteInfos)) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                // Either kind of failure is logged the same way and leaves the list as it was.
                LogWriter.logError("CollectionHotelFragment", -2, e);
            } catch (Exception e) {
                LogWriter.logError("CollectionHotelFragment", -2, e);
            }
        } else if (pageIndex > 1) {
            // A failed load-more keeps the same page for the next attempt.
            pageIndex--;
        }
    }

    /**
     * On success it shows a toast, then after 1000 ms on the list's message queue scrolls to the
     * top and reloads from page 1. A rejected response leaves the list unchanged.
     */
    private void handleDeleteResponse(JSONObject jsonObject) {
        if (handleResponse((Object) jsonObject)) {
            try {
                ToastUtil.showCenter(getActivity(), "删除收藏成功");
                hotelListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hotelListView.setSelection(0);
                        refreshList();
                    }
                }, 1000);
            } catch (Exception e) {
                LogWriter.logError("CollectionHotelFragment", -2, e);
            }
        }
    }

    /**
     * Walks every adapter item and keeps only the checked ones. Hotel or global-hotel items set
     * queryHotelFavoritesFlag; MIN_SU or LONG_LIVE items add their id to shortRentIdList and set
     * queryShortRentFavoritesFlag. Every checked item also gets a DeleteHotelInfo, with isHMT 1
     * when its cityId is in HMT_CITY_IDS. Example: one checked hotel plus one checked LONG_LIVE
     * item gives two hotelInfoList entries, one short-rent id and both flags true.
     */
    private DeleteCollectionReq buildDeleteRequest() {
        List<HotelCollection> collections = adapter.getCollections();
        // Null only for an empty list; with items but none checked it returns a request with empty
        // lists and all flags unset.
        if (MyElongUtils.isListEmpty(collections)) return null;
        DeleteCollectionReq req = new DeleteCollectionReq();
        // The local queryFlag shadows the field, so the list's paging flags are untouched.
        CityFavoritesQueryFlag queryFlag = new CityFavoritesQueryFlag();
        List<String> shortRentIdList = new ArrayList<>();
        List<DeleteHotelInfo> hotelInfoList = new ArrayList<>();
        Iterator<HotelCollection> iterator = collections.iterator();
        while (iterator.hasNext()) {
            HotelCollection item = iterator.next();
            if (item.isChecked) {
                if (CollectionBusType.BUS_TYPE_HOTEL.getValue().equals(item.busiLine)
                        || CollectionBusType.BUS_TYPE_GLOBAL_HOTEL.getValue().equals(item.busiLine)) {
                    queryFlag.queryHotelFavoritesFlag = true;
                } else if (CollectionBusType.BUS_TYPE_MIN_SU.getValue().equals(item.busiLine)
                        || CollectionBusType.BUS_TYPE_LONG_LIVE.getValue().equals(item.busiLine)) {
                    // 民宿
                    shortRentIdList.add(item.hotelId);
                    queryFlag.queryShortRentFavoritesFlag = true;
                }
                DeleteHotelInfo hotelInfo = new DeleteHotelInfo();
                hotelInfo.setHotelId(item.hotelId);
                if (Arrays.asList(MyElongConstants.HMT_CITY_IDS).contains(item.cityId)) {
                    hotelInfo.setIsHMT(1);
                } else {
                    hotelInfo.setIsHMT(0);
                }
                hotelInfoList.add(hotelInfo);
            }
        }
        req.shortRentIdList = shortRentIdList;
        req.queryFlag = queryFlag;
        req.hotelInfoList = hotelInfoList;
        return req;
    }

    /**
     * Unlike the bulk builder, hotel lines fill only hotelInfoList and MIN_SU or LONG_LIVE lines
     * fill only shortRentIdList. Any other busiLine returns null, and then no request is sent.
     */
    private DeleteCollectionReq buildSingleDeleteRequest(HotelCollection collection) {
        if (collection == null) return null;
        DeleteCollectionReq req = new DeleteCollectionReq();
        CityFavoritesQueryFlag queryFlag = new CityFavoritesQueryFlag();
        List<String> shortRentIdList = new ArrayList<>();
        List<DeleteHotelInfo> hotelInfoList = new ArrayList<>();
        DeleteHotelInfo hotelInfo = new DeleteHotelInfo();
        hotelInfo.setHotelId(collection.hotelId);
        if (Arrays.asList(MyElongConstants.HMT_CITY_IDS).contains(collection.cityId)) {
            hotelInfo.setIsHMT(1);
        } else {
            hotelInfo.setIsHMT(0);
        }
        hotelInfoList.add(hotelInfo);
        if (CollectionBusType.BUS_TYPE_HOTEL.getValue().equals(collection.busiLine)
                || CollectionBusType.BUS_TYPE_GLOBAL_HOTEL.getValue().equals(collection.busiLine)) {
            queryFlag.queryHotelFavoritesFlag = true;
            req.hotelInfoList = hotelInfoList;
        } else if (CollectionBusType.BUS_TYPE_MIN_SU.getValue().equals(collection.busiLine)
                || CollectionBusType.BUS_TYPE_LONG_LIVE.getValue().equals(collection.busiLine)) {
            // 民宿
            shortRentIdList.add(collection.hotelId);
            req.shortRentIdList = shortRentIdList;
            queryFlag.queryShortRentFavoritesFlag = true;
        } else {
            return null;
        }
        req.queryFlag = queryFlag;
        return req;
    }

    private void deleteFavorites(DeleteCollectionReq req) {
        // The reply comes back through onTaskPost under the deleteFavorite enum.
        executeRequest(req, MyElongAPI.deleteFavorite, StringResponse.class, true);
    }

    /**
     * Without an adapter or items, neither the dialog nor the click event happens.
     */
    private void deleteSelected() {
        if (adapter == null) return;
        if (MyElongUtils.isListEmpty(adapter.getCollections())) return;
        confirmDelete(null, false);
        MVTTools.recordClickEvent("hotelcollection_page", "edit_delete");
    }

    /**
     * Only the positive button acts; isSingle chooses the builder, and a null request means
     * nothing is sent.
     */
    private void confirmDelete(final HotelCollection collection, final boolean isSingle) {
        DialogUtils.createDialog(activity, null, "确定删除收藏", R.string.complaint_comfirm_cancel_yes,
                R.string.complaint_comfirm_cancel_no, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            DeleteCollectionReq req = null;
                            if (isSingle) {
                                if (collection != null) {
                                    req = buildSingleDeleteRequest(collection);
                                }
                            } else {
                                req = buildDeleteRequest();
                            }
                            if (req != null) {
                                deleteFavorites(req);
                            }
                        }
                    }
                });
    }

    /**
     * Registered with LocalBroadcastManager, so only in-app broadcasts reach it; the action string
     * must match the one checked in onReceive.
     */
    private void registerReceiver6() {
        receiver = new ReceiveBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.velralio.myelong.action.collectionEdit");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
    }

    /**
     * Reads isEdit (default false), shows or hides the bottom bar, passes the mode to the adapter
     * and closes both popups. Before the first page loads there is no adapter, so only the bar and
     * isEditMode change.
     */
    class ReceiveBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.velralio.myelong.action.collectionEdit")) {// 只处理收藏编辑状态的广播
                isEditMode = intent.getBooleanExtra("isEdit", false);
                bottomEditLayout.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
                if (adapter != null) {
                    adapter.setEditMode(isEditMode);
                }
                initDialogs();
            }
        }
    }

    private void updateAllSelectState() {
        allSelectTv.setChecked(allSelected);
    }

    /**
     * Does nothing when the activity or the receiver is null.
     */
    private void unregisterReceiver6() {
        if (getActivity() != null && receiver != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    /**
     * Disabled means not clickable and drawn at 0.4 alpha; enabled restores full opacity.
     */
    private void setDeleteEnabled(boolean enabled) {
        if (enabled) {
            deleteBtn.setClickable(true);
            deleteBtn.setAlpha(1.0f);
        } else {
            deleteBtn.setClickable(false);
            deleteBtn.setAlpha(0.4f);
        }
    }


    /**
     * The receiver is removed with the view because onReceive touches bottomEditLayout.
     */
    @Override
    public void onDestroyView() {
        unregisterReceiver6();
        super.onDestroyView();
    }

    /**
     * 收藏点击事件监听
     */
    public class CollectionHotelClickListenerIml implements CollectionAdapter.CollectionClickListener {

        /**
         * For hotel and global-hotel items, a cityId in HMT_CITY_IDS routes with a bundle holding
         * hotelId, today/tomorrow dates and isGAT 1. Other cities start the detail intent with a
         * JSON HotelInfoRequestParam, orderEntrance 1009 and the search trace ids. MIN_SU and
         * LONG_LIVE items route to a web detail page, and any other line does nothing.
         */
        @Override
        public void onItemClick(HotelCollection collection) {
            if (CollectionBusType.BUS_TYPE_HOTEL.getValue().equals(collection.busiLine)
                    || CollectionBusType.BUS_TYPE_GLOBAL_HOTEL.getValue().equals(collection.busiLine)) {
                MVTTools.recordClickEvent("hotelcollection_page", "hotelcollection_card");
                try {
                    // The GMT formatter is used only in the HMT_CITY_IDS branch.
                    SimpleDateFormat inFormat = MyElongUtils.createGmtDateFormat("yyyy-MM-dd"); // 输入的时间格式
                    // Built before the branch but started only for cities outside HMT_CITY_IDS; a
                    // NameNotFoundException is logged and nothing opens.
                    Intent intent = Mantis.createIntent(getActivity(),
                            RouteConfig.HotelDetailsActivity.getPackageName(),
                            RouteConfig.HotelDetailsActivity.getAction());
                    if (collection != null) {
                        if (Arrays.asList(MyElongConstants.HMT_CITY_IDS).contains(collection.cityId)) {
                            Calendar chooseInDateCal = CalendarUtils.getCalendar();
                            Bundle bundle = new Bundle();
                            bundle.putString("hotelId", collection.hotelId);
                            bundle.putBoolean("extra_indexfrom", true);
                            bundle.putString("checkInDate", inFormat.format(chooseInDateCal.getTime()));
                            chooseInDateCal.add(Calendar.DAY_OF_YEAR, 1);
                            bundle.putString("checkOutDate", inFormat.format(chooseInDateCal.getTime()));
                            bundle.putInt("isGAT", 1);
                            RouteCenter.routeUrlWithBundle(activity, RouteConfig.GlobalHotelRestructDetailsActivity.getRoutePath(), bundle);
                        } else {
                            Calendar checkInCal = CalendarUtils.getCalendar();
                            HotelInfoRequestParam requestParam = new HotelInfoRequestParam();
                            requestParam.pageOpenEvent = "";
                            requestParam.CityName = collection.cityName;
                            requestParam.CityID = collection.cityId;
                            // The calendar is advanced one day between the two setTime calls, so
                            // check-out is the day after check-in.
                            requestParam.CheckInDate.setTime(checkInCal.getTime());
                            checkInCal.add(Calendar.DAY_OF_YEAR, 1);
                            requestParam.CheckOutDate.setTime(checkInCal.getTime());
                            requestParam.IsUnsigned = false;
                            requestParam.HotelId = collection.hotelId;
                            requestParam.IsAroundSale = false;
                            intent.putExtra("HotelInfoRequestParam", JSON.toJSONString(requestParam));
                            intent.putExtra("orderEntrance", 1009);
                            intent.putExtra(AppConstants.searchEntranceIdKey, HotelSearchTraceIDConnected.getIdWithMyCollectionToHotelDetails.getStrEntraceId());
                            intent.putExtra(AppConstants.searchActivityIdKey, HotelSearchTraceIDConnected.getIdWithMyCollectionToHotelDetails.getStrActivityId());
                            intent.putExtra(AppConstants.searchTraceIdKey, Utils.getSearchTraceID());
                            startActivity(intent);
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    LogWriter.logError("CollectionHotelFragment", -2, e);
                }
            } else if (CollectionBusType.BUS_TYPE_MIN_SU.getValue().equals(collection.busiLine)
                    || CollectionBusType.BUS_TYPE_LONG_LIVE.getValue().equals(collection.busiLine)) {
                Bundle bundle = new Bundle();
                bundle.putString("UA", "TC");
                bundle.putBoolean("isNeedHead", true);
                // The favorite's hotelId is sent as the houseId query parameter.
                RouteCenter.routeUrlWithBundle(getActivity(), "https://m.hotel.example/minsu/detail?houseId=" + collection.hotelId + "&if=16482", bundle);
                MVTTools.recordClickEvent("hotelcollection_page", "hotelcollection_card_bnb");
            }
        }

        /**
         * A long press opens the confirm dialog for just this item, with isSingle true.
         */
        @Override
        public void onItemLongClick(HotelCollection collection) {
            if (collection == null) return;
            confirmDelete(collection, true);
            MVTTools.recordClickEvent("hotelcollection_page", "delete");
        }

        /**
         * Keeps allSelected in step when items are checked one by one, so the next select-all tap
         * flips from the real state; the delete button is not changed here.
         */
        @Override
        public void onAllCheckedChanged(boolean isAllChecked) {
            allSelected = isAllChecked;
            updateAllSelectState();
        }

        /**
         * The delete button's enabled state follows the adapter's edit mode.
         */
        @Override
        public void onEditModeChanged(boolean editMode) {
            setDeleteEnabled(editMode);
        }
    }

    /**
     * Each popup window gets its own instance; both write the shared filter fields and then reload
     * from page one.
     */
    public class CollectionSelectListenerImpl implements CollectionSelectListener {

        @Override
        public void onCitySelected(CollectionCityInfo cityInfo) {
            // cityId is stored before refreshList so the new request carries it.
            cityId = cityInfo.cityId;
            cityTv.setText(cityInfo.cityName);
            refreshList();
        }

        @Override
        public void onClassifySelected(CollectionClassifyInfo classifyInfo) {
            CollectionHotelFragment.this.classifyInfo = classifyInfo;
            typeTv.setText(classifyInfo.classifyInfo);
            refreshList();

        }

        @Override
        public void onSelectDismissed() {
            initDialogs();
        }
    }
}
