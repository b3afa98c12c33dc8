/*
 * Shows the member's hotel browsing history as a list grouped under date headers, loaded page by
 * page from the server, where a tap opens a hotel and a long press deletes an entry. onCreateView
 * builds the views and the adapter, then refreshList requests page 1 through getTagName.
 * onTaskPost parses each reply and routes it by its request tag: 0 for a list page, 1 for a
 * deletion. groupByDate merges each list page into dateGroupedHistory, and the inner adapter
 * flattens that map into header and track rows. pageIndex and hasNextPage carry the paging state
 * between requests, and a successful deletion reloads the list from page 1.
 */
package com.velralio.hotel.activity.my_hotel;

import com.qualerel.utils.ui.DimenUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.te.proxy.impl.ProjectTagProxy;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.my_hotel.HotelHistoryRes.HotelTrackObj;
import com.velralio.hotel.activity.my_hotel.HotelHistoryRes.HotelTrackObj.LabelObj;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.ui.RoundedImageView;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.UtilHotelDetailsAbout;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.nativeh5.urlbridge.URLbridgeMethod;
import com.velralio.utils.HotelMergeUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.TreeMap;

/**
 * Acts as its own refresh, click and long-click listener; network replies come back through
 * onTaskPost.
 */
@NBSInstrumented
public class BrowseHistoryFragment extends PluginBaseNetFragment<StringResponse> implements
        PullToRefreshBase.OnRefreshListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    /**
     * Root view inflated in onCreateView; every view lookup in initViews goes through it.
     */
    private View contentView;

    private Button nextButton;

    private PullToRefreshPinnedSectionListView listView;

    private HotelAdapter adapter;

    private Context context;

    /**
     * 无足迹时显示的提示布局
     */
    private LinearLayout errorLayout;

    /**
     * 没有足迹提示文字
     */
    private TextView tipContent;

    /**
     * Page number sent by the next list request. It starts at 1 and is reset to 1 on refresh or
     * after a deletion. It advances in onTaskPost only after a non-empty page has been shown, so a
     * request that fails leaves it on the same page.
     */
    private int pageIndex = 1;

    /**
     * True when the last list reply had haveNextPage equal to "1"; onRefresh checks it before
     * loading more.
     */
    private boolean hasNextPage;

    /**
     * Set in onCreateView and used by the adapter to inflate its row layouts.
     */
    public LayoutInflater inflater;

    /**
     * Tracks grouped by their trackDate text, with keys ordered by CollatorComparator in reverse
     * collation order, so a "B" group is listed before an "A" group. Within a group, tracks keep
     * the order in which they arrived. The adapter derives every position from this map, so each
     * change here is followed by notifyDataSetChanged.
     */
    private TreeMap<String, ArrayList<HotelTrackObj>> dateGroupedHistory = new TreeMap<String, ArrayList<HotelTrackObj>>(
            new CollatorComparator());

    /**
     * Track of the last tapped row, set in onItemClick just before its detail is opened.
     */
    private HotelTrackObj selectedTrack = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for toasts, dialogs and openHotelDetail, which casts it back to Activity to start
        // the detail screen.
        this.context = activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(BrowseHistoryFragment.class.getName(),"com.velralio.hotel.activity.my_hotel.BrowseHistoryFragment",container);
        // Drops any state saved under the support library's fragment key before the view is built.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        this.inflater = inflater;
        contentView = this.inflater.inflate(R.layout.ih_el_page_hotel_list_browsehistory, null);
        // Order matters: initData sets the adapter on the list view found by initViews, and
        // refreshList calls adapter.notifyDataSetChanged, so it must run after initData.
        initViews();
        initData();
        initPlaceholder();
        refreshList();
        View view= contentView;
        NBSFragmentSession.fragmentOnCreateViewEnd(BrowseHistoryFragment.class.getName(),"com.velralio.hotel.activity.my_hotel.BrowseHistoryFragment");
        return view;
    }

    @Override
    protected void initContentView() {

    }

    private void initViews() {
        initLoadingDialog(getActivity());
        listView = (PullToRefreshPinnedSectionListView) contentView.findViewById(R.id.lv_hotel_history);
        errorLayout = (LinearLayout) contentView.findViewById(R.id.rl_err);
        listView.setVisibility(View.VISIBLE);
        // This fragment's onRefresh handles both directions: restarting from the top and loading
        // more.
        listView.setOnRefreshListener(this);

        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);

        nextButton = (Button) contentView.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                // Closes the current page through URLbridgeMethod, passing an empty Bundle.
                URLbridgeMethod urLbridgeMethod = new URLbridgeMethod();
                Bundle bundle = new Bundle();
                urLbridgeMethod.close(getActivity(), bundle);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tipContent = (TextView) contentView.findViewById(R.id.tip_content);
        tipContent.setText("您还没浏览过任何酒店，去看看吧");
    }

    private void initData() {

        adapter = new HotelAdapter();
        listView.setAdapter(adapter);
    }

    private void initPlaceholder() {

    }

    /***
     * 加载足迹数据
     */
    public void reloadHistory() {
        // Requests the page that pageIndex currently names; onTaskPost handles the reply under tag
        // 0.
        int index = pageIndex;
        getTagName(index);

    }

    public void refreshList() {
        // The list stays hidden until onLoadComplete or showHistory shows it again once the reply
        // arrives.
        listView.setVisibility(View.GONE);
        pageIndex = 1;
        // Resetting to page 1 first makes onTaskPost call showHistory with isClear true, so the
        // reply replaces the current groups instead of extending them.
        reloadHistory();
        adapter.notifyDataSetChanged();
    }

    public void onLoadComplete() {
        // Stops the pull indicator and swaps the no-history layout back for the list; onTaskPost
        // calls it before checking whether the page is empty.
        listView.onRefreshComplete();
        listView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Merges a page of tracks into dateGroupedHistory and refreshes the list; with isClear true
     * the page replaces the existing groups. A null or empty result with isClear false clears
     * every group, which onRefresh uses to blank the list before a reload; with isClear true it
     * leaves the data as it is. Afterwards the options menu is rebuilt if the fragment is still
     * attached.
     */
    public void showHistory(ArrayList<HotelTrackObj> result, boolean isClear) {
        if (result == null || result.isEmpty()) {
            if (!isClear) {
                if (!HotelUtils.isEmpty(dateGroupedHistory)) {
                    dateGroupedHistory.clear();
                }
                adapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
            }
        } else {
            if (isClear) {
                dateGroupedHistory.clear();
            }
            groupByDate(result);
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
        }

        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Flattens dateGroupedHistory into one row sequence: each date key becomes a header row of
     * view type 0, followed by its tracks as rows of type 1. Positions are recomputed from the map
     * on every call, so no index is cached.
     */
    private class HotelAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

        public HotelAdapter() {
            getResources().getColor(R.color.ih_el_c_light_grey);
            getResources().getColor(R.color.ih_main_color_red);
        }

        /**
         * Picks the row layout for view type 0 (a date header) or view type 1 (a track).
         */
        private View inflateItemView(int type, ViewGroup parent) {
            int layoutRes = 0;
            switch (type) {
                case 0:
                    layoutRes = R.layout.ih_el_hotel_history_item_date;
                    break;
                case 1:
                    layoutRes = R.layout.ih_el_browse_history_item;
                    break;
            }
            return inflater.inflate(layoutRes, parent, false);
        }

        /**
         * Binds one track to a new or recycled row. Each optional part is explicitly set visible
         * or gone, so nothing from the row's previous track stays on screen.
         */
        private void fillTrackItem(View view, HotelTrackObj track) {
            TextView tv_Name = ViewHolder.get(view, R.id.tv_hotel_name);

            TextView tv_hotel_price = ViewHolder.get(view, R.id.tv_hotel_price);
            TextView tv_hotel_address = ViewHolder.get(view, R.id.tv_hotel_address);
            TextView tv_room_score = ViewHolder.get(view, R.id.tv_room_score);
            LinearLayout ll_tag = ViewHolder.get(view, R.id.ll_tag);
            TextView tv_hotel_remark = ViewHolder.get(view, R.id.tv1);
            TextView tv_hotel_price_flag = ViewHolder.get(view, R.id.tv_hotel_price_symbol);
            TextView viewLine = ViewHolder.get(view, R.id.tv_line);

            RoundedImageView iv_Hotel = (RoundedImageView) ViewHolder.get(view, R.id.iv_hotel);

            viewLine.setVisibility(View.VISIBLE);
            tv_Name.setText(track.title);

            if (!TextUtils.isEmpty(track.labelName)) {
                tv_hotel_address.setVisibility(View.VISIBLE);
                tv_hotel_address.setText(track.labelName);
            } else {
                tv_hotel_address.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(track.upLabels)) {
                tv_room_score.setVisibility(View.VISIBLE);
                tv_room_score.setText(track.upLabels);
            } else {
                tv_room_score.setVisibility(View.GONE);
            }

            ArrayList<LabelObj> labelList = track.labels;
            if (labelList != null && labelList.size() > 0) {
                // The tag container is emptied first because a recycled row may still hold the
                // labels of another track.
                ll_tag.removeAllViews();
                ll_tag.setVisibility(View.VISIBLE);
                // Each label gets a 4dp left margin, and all labels in the row share this one
                // LayoutParams object.
                int margin = DimenUtils.dpToPx(getActivity(), 4f);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParam.setMargins(margin, 0, 0, 0);
                for (int j = 0; j < track.labels.size(); j++) {
                    TextView tvLabel = new GradientTextViewBuilder(getActivity()).setStrokeColor(track.labels.get(j).color)
                            .setTextColor(track.labels.get(j).color).setBackgroundAlpha(128).setFillColor(android.R.color.transparent).setText(track.labels.get(j).name)
                            .build();
                    tvLabel.setIncludeFontPadding(false);
                    tvLabel.setGravity(Gravity.CENTER);
                    ll_tag.addView(tvLabel, layoutParam);
                }
            } else {
                ll_tag.setVisibility(View.GONE);
            }

            tv_hotel_price.setText(track.price);
            if (!TextUtils.isEmpty(track.priceNewText)) {
                tv_hotel_price.setVisibility(View.VISIBLE);
                if (track.priceNewText.contains(";")) {
                    // String.split drops trailing empty strings, so "a;b;" gives the two parts "a"
                    // and "b", while ";b" gives "" and "b".
                    String[] value = track.priceNewText.split(";");
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    // 分为2段或3段时按段设置样式，否则不显示价格
                    if (value.length == 2 || value.length == 3) {
                        // For "a;b;c", "a" takes the hint orange style, "b" the large orange style
                        // and "c" ih_el_tv_hint_hint_style, and they are appended in that order.
                        SpannableString spannableString = new SpannableString(value[0]);
                        spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ih_el_tv_hint_orange_style), 0,
                                spannableString.length(), Spanned.SPAN_MARK_MARK);
                        builder.append(spannableString);

                        spannableString = new SpannableString(value[1]);
                        spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ih_el_tv_large_orange_style), 0,
                                spannableString.length(), Spanned.SPAN_MARK_MARK);
                        builder.append(spannableString);

                        // 3项
                        if (value.length == 3) {
                            spannableString = new SpannableString(value[2]);
                            spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ih_el_tv_hint_hint_style), 0,
                                    spannableString.length(),
                                    Spanned.SPAN_MARK_MARK);
                            builder.append(spannableString);
                        }
                        tv_hotel_price.setText(builder);
                    } else {
                        tv_hotel_price.setVisibility(View.GONE);
                    }
                } else {
                    // Text without ';' is shown as it is, with no styling.
                    tv_hotel_price.setText(track.priceNewText);
                }
            } else {
                tv_hotel_price.setVisibility(View.GONE);
            }

            tv_hotel_remark.setVisibility(View.GONE);
            tv_hotel_price_flag.setVisibility(View.GONE);

            // A track without an image URL gets a local default picture, and no load is started.
            if (!TextUtils.isEmpty(track.imageUrl)) {
                ImageLoader.displayWithSize(track.imageUrl, R.drawable.ih_no_hotelpic_loading,
                        R.drawable.ih_no_hotelpic, iv_Hotel);
            } else {
                iv_Hotel.setImageResource(R.drawable.ih_bg_hotellist_default_round);
            }
        }

        @Override
        public int getCount() {
            // One row per date header plus one per track: groups holding 2 and 1 tracks give
            // (1+2)+(1+1)=5.
            int counts = 0;
            for (String key : dateGroupedHistory.keySet()) {
                counts++; // header
                counts += dateGroupedHistory.get(key).size();// items
            }
            return counts;
        }

        @Override
        public Object getItem(int index) {
            // Walks the groups in key order, with total holding the position of the next group's
            // header. For groups "B"=[a,b] and "A"=[c] and index 4, the "B" pass leaves total at
            // 3, which is too low. The "A" pass raises it to 5 and returns orders.get(4-(5-1)),
            // which is c. Index 3 returns the key "A", and positions past the end return null.
            int total = 0;
            for (String key : dateGroupedHistory.keySet()) {
                if (index == total) {
                    return key;
                }
                ArrayList<HotelTrackObj> orders = dateGroupedHistory.get(key);
                total++;// HEADER
                total += orders.size();// ITEMS
                if (index < total) {
                    return orders.get(index - (total - orders.size()));
                }
            }
            return null;
        }

        @Override
        public int getItemViewType(int index) {
            Object o = getItem(index);
            if (o == null) {
                // -1 means getItem found nothing at this position.
                return -1;
            }
            if (o instanceof String) {
                return 0;
            } else if (o instanceof HotelTrackObj) {
                return 1;
            }
            return -1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            // Only a missing convertView is inflated. A recycled view is bound as it is, which
            // relies on the list reusing views by their view type.
            if (convertView == null) {
                convertView = inflateItemView(type, parent);
            }
            bindItem(type, convertView, getItem(position));
            return convertView;
        }

        private void bindItem(int type, View view, Object object) {
            // Type -1 binds nothing.
            switch (type) {
                case 1:
                    bindTrackItem(view, (HotelTrackObj) object);
                    break;
                case 0:
                    bindDateHeader(view, (String) object);
            }
        }

        private void bindDateHeader(View view, String dateText) {
            TextView dateTextView = (TextView) ViewHolder.get(view, R.id.item_history_date_text);
            dateTextView.setText(dateText);
        }

        private void bindTrackItem(View view, HotelTrackObj track) {
            fillTrackItem(view, track);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two row kinds: date headers and tracks.
            return 2;
        }

        @Override
        public boolean isItemViewTypePinned(int position) {
            // True only when the argument is 0, which is also the view type given to date headers.
            return position == 0;
        }
    }


    @Override
    public boolean onRefresh(int whichRequest) {
        // whichRequest 1 restarts from page 1 after blanking the list through showHistory(null,
        // false). Request 2 loads pageIndex as the next page while hasNextPage is set; otherwise
        // it shows a toast and stops the indicator at once. Only the load-more case returns true,
        // and any other value does nothing.
        switch (whichRequest) {
            case 1:
                pageIndex = 1;
                showHistory(null, false);
                reloadHistory();
                return false;
            case 2:
                if (hasNextPage) {
                    reloadHistory();
                    return true;
                } else {
                    DialogUtils.showToast(context, "没有更多内容了哦", true);
                    listView.onRefreshComplete();
                }
                return false;

        }
        return false;
    }


    @Override
    public void onTaskPost(ElongRequest elongRequest, IResponse<?> response) {
        // Handles every reply for this fragment. It returns early on a null response, on a body
        // that fails to parse (after logging the error), or when checkJSONResponse rejects the
        // reply. It then dispatches on the Integer tag set by getTagName (0) or requestDelete (1);
        // a tag that is not an Integer becomes -1 and is ignored.
        super.onTaskPost(elongRequest, response);
        JSONObject jsonRes = null;

        if (response != null) {
            try {
                jsonRes = (JSONObject) JSON.parse(((StringResponse) response).getContent());
            } catch (JSONException e) {
                LogWriter.logError("BaseFragment", "", e);
                return;
            }
        }

        if (jsonRes == null) {
            return;
        }
        RequestOption option = elongRequest.getOption();
        Object tag = option.getTag();

        if (!checkJSONResponse(jsonRes)) {
            return;
        }

        int flag = -1;
        if (tag instanceof Integer) {
            flag = (Integer) tag;
        }

        switch (flag) {
            case 0:
                // 足迹列表
                HotelHistoryRes res = JSON.toJavaObject(jsonRes, HotelHistoryRes.class);
                // Called before the empty check, so the no-history layout shown just below takes
                // over from the list this makes visible.
                onLoadComplete();
                if (res != null) {

                    String count = res.count;
                    String index = res.index;

                    // An empty track list shows the no-history layout on any page, not only the
                    // first, and skips the paging updates below.
                    if (HotelUtils.isEmptyList(res.memberTrackList)) {
                        errorLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        break;
                    }

                    // Page 1 replaces the current groups and later pages are merged into them;
                    // pageIndex advances only here.
                    showHistory(res.memberTrackList, pageIndex == 1);
                    hasNextPage = TextUtils.equals("1", res.haveNextPage);
                    pageIndex++;
                } else {
                    // When the reply maps to null on page 1, the groups stay as they are; on later
                    // pages isClear is false, so showHistory clears every group.
                    showHistory(null, pageIndex == 1);
                }
                listView.setCurrentBottomAutoRefreshAble(true);
                listView.onRefreshComplete();
                adapter.notifyDataSetChanged();

                break;
            case 1:
                // 删除足迹
                DialogUtils.showToast(context, "删除成功", true);
                // After a deletion the whole list is reloaded from page 1 instead of the row being
                // removed locally.
                pageIndex = 1;
                reloadHistory();
                break;
        }
    }

    private boolean isDateHeader(int position) {
        // Headers are the only String items, so this is true just for header rows; for positions
        // past the end, getItem returns null and this gives false.
        return adapter.getItem(position) instanceof String;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> l, View v, final int position, long id) {
        // Header rows ignore long presses, while track rows ask for confirmation. Only when the
        // dialog reports button -2 is the click recorded and the deletion sent. Returning true
        // consumes the long press in every case.
        if (!isDateHeader(position)) {

            DialogUtils.showConfirmDialog(context, "确定要删除？", new TELongDialogInterface.OnClickListener() {
                @Override
                public void onButtonClick(int which) {
                    if (-2 == which) {

                        HotelProjecMarktTools.recordClickEvent(context, "myhotel", "shanchukanguo");

                        deleteHistoryAt(position);
                    }
                }
            });
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> l, final View v, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(v,position,this);
        // Taps on header rows are ignored.
        if (!isDateHeader(position)) {

            selectedTrack = (HotelTrackObj) adapter.getItem(position);

            openHotelDetail(selectedTrack);
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * Copies dt, itemId and projectId from the track at position into the request object. A header
     * or out-of-range position gets a failure toast and sends no request. The result comes back
     * through onTaskPost under tag 1.
     */
    public void deleteHistoryAt(int position) {
        TrackDeleteObject object = new TrackDeleteObject();
        Object clickItem = adapter.getItem(position);
        if (clickItem != null && clickItem instanceof HotelTrackObj) {
            HotelTrackObj trackObject = (HotelTrackObj) clickItem;
            // 点击的item里面的时间
            object.dt = trackObject.dt;
            String trackTime = trackObject.tt;
            object.itemId = trackObject.itemId;
            object.projectId = trackObject.projectId;

            requestDelete(object);

            new DeleteBrowseHistoryReq();

        } else {
            DialogUtils.showToast(context, "抱歉，删除失败，请稍后再试.", true);
        }
    }

    private void openHotelDetail(HotelTrackObj track) {
        String channel = "";
        // Routes by projectTag: the "hotel" tag opens the in-app detail screen with itemId as
        // HotelId, and the "gHotel" tag opens redirectUrl. Any other tag opens nothing, yet the
        // view event below is still recorded, with an empty channel.
        if (TextUtils.equals(track.projectTag, ProjectTagProxy.getProjectTag("hotel"))) {
            channel = "国内";

            Intent intent = UtilHotelDetailsAbout.getHotelDetailsIntent(context);
            HotelInfoRequestParam infoRequestParam = new HotelInfoRequestParam();
            infoRequestParam.HotelId = track.itemId;
            intent.putExtra("HotelInfoRequestParam", infoRequestParam);
            intent.putExtra("isGat", HotelMergeUtils.isGat);
            intent.putExtra("showCheckInDateTip", false);
            ((Activity) context).startActivity(intent);
        } else if (TextUtils.equals(track.projectTag, ProjectTagProxy.getProjectTag("gHotel"))) {
            channel = "国际";
            HotelUtils.openUrl(getActivity(), track.redirectUrl);
        }
        InfoEvent infoEvent = new InfoEvent();
        JSONObject jo = new JSONObject();
        jo.put("channel", channel);
        jo.put("hotelid", track.itemId);
        infoEvent.put("etinf", jo);
        HotelProjecMarktTools.recordInfoEvent(context, "myhotel", "chakankanguo", infoEvent);
    }

    /***
     * 对足迹按照日期分组
     *
     * @param orders
     */
    private void groupByDate(ArrayList<HotelTrackObj> orders) {
        // Tracks with an empty trackDate are dropped. For example, (d1,a), (d1,b), (d2,c) and one
        // track with no date give d1=[a,b] and d2=[c]; a later page adding (d1,e) extends d1 to
        // [a,b,e].
        ArrayList<HotelTrackObj> trackObjs = null;
        for (HotelTrackObj order : orders) {
            if (TextUtils.isEmpty(order.trackDate)) {
                continue;
            }
            if (dateGroupedHistory.containsKey(order.trackDate)) {
                trackObjs = dateGroupedHistory.get(order.trackDate);
            } else {
                trackObjs = new ArrayList<HotelTrackObj>();
                dateGroupedHistory.put(order.trackDate, trackObjs);
            }
            trackObjs.add(order);
        }
    }

    /**
     * Compares toString values with the default locale's Collator in reverse, since compare
     * returns key2 compared against key1, so the key that collates later comes first.
     */
    private class CollatorComparator<T> implements Comparator<T> {

        Collator collator = Collator.getInstance();

        @Override
        public int compare(T object1, T object2) {
            CollationKey key1 = collator.getCollationKey(object1.toString());
            return collator.getCollationKey(object2.toString()).compareTo(key1);
        }
    }

    private void requestDelete(TrackDeleteObject trackObject) {

        // 参数为“dt”、“itemId”、“productId”
        try {
            // Sent with tag 1 so onTaskPost routes the reply to its delete branch; projectId goes
            // out under the key productId. Any exception while building or sending the request is
            // only logged.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dt", trackObject.dt);
            jsonObject.put("itemId", trackObject.itemId);
            jsonObject.put("productId", trackObject.projectId);

            RequestOption option = new RequestOption();
            option.setJsonParam(jsonObject);
            option.setTag(1);

            requestHttp(option, HotelAPI.deleteMemberTrackByRouter, StringResponse.class, false);
        } catch (Exception e) {
            LogWriter.logException(e, 0);
        }
    }

    /**
     * Requests the given page (from 1) of the track list with tag 0.
     */
    public void getTagName(int index) {
        RequestOption option = new RequestOption();

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("index", index);
            option.setTag(0);
        } catch (JSONException e) {
            LogWriter.logError("BaseFragment", "", e);
        }
        option.setJsonParam(jsonObj);
        requestHttp(option, HotelAPI.getMemberTrackListByRouter, StringResponse.class, true);
    }

    @Override
    public void onPause() {
        // Each lifecycle override reports to NBSFragmentSession around its superclass call, keyed
        // by this class's name.
        NBSFragmentSession.getInstance().fragmentSessionPause(BrowseHistoryFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Begin and end markers bracket super.onResume.
        NBSFragmentSession.fragmentSessionResumeBegin(BrowseHistoryFragment.class.getName(), "com.velralio.hotel.activity.my_hotel.BrowseHistoryFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(BrowseHistoryFragment.class.getName(), "com.velralio.hotel.activity.my_hotel.BrowseHistoryFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(BrowseHistoryFragment.class.getName(), "com.velralio.hotel.activity.my_hotel.BrowseHistoryFragment",this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(BrowseHistoryFragment.class.getName(), "com.velralio.hotel.activity.my_hotel.BrowseHistoryFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,BrowseHistoryFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the create-end marker follows it.
        NBSTraceEngine.startTracingInFragment(BrowseHistoryFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(BrowseHistoryFragment.class.getName());
    }
}
