/*
 * Shows the member's saved hotels as a list grouped under date headers, loaded page by page from
 * the favourites service. Page requests go out through loadPage with tag 0, and deletions through
 * deleteFavourite with tag 1. onTaskPost routes each JSON reply by that tag: it either merges the
 * page into groupedFavourites and sets the data source's hasMore flag, or reloads from the first
 * page after a delete. CollectionAdapter flattens the sorted date groups into pinned header rows
 * and hotel rows. Taps open the hotel, long presses offer removal, and the first page is requested
 * when the view is created.
 */
package com.velralio.hotel.activity.my_hotel.shoucang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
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
import com.velralio.hotel.activity.my_hotel.InternationalCityMappingRequestor;
import com.velralio.hotel.activity.my_hotel.PinnedSectionListView;
import com.velralio.hotel.activity.my_hotel.PullToRefreshPinnedSectionListView;
import com.velralio.hotel.activity.my_hotel.ViewHolder;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.GeMemberCollectionResBody;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.tchotel.utils.StringConversionUtil;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.UtilHotelDetailsAbout;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.nativeh5.urlbridge.URLbridgeMethod;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.text.CollationKey;
import java.text.Collator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeMap;

/**
 * 我的酒店收藏 fragment
 */
@NBSInstrumented
public class MyCollectionFragment extends PluginBaseNetFragment<StringResponse> implements InternationalCityMappingRequestor.InternationalCityMappingCallback {

    /**
     * Set in onAttach; used for toasts, dialogs, event records and starting the detail screen.
     */
    private Context context;
    private LayoutInflater layoutInflater;
    private PullToRefreshPinnedSectionListView collectionListView;
    private LinearLayout errorLayout;
    private Button nextButton;
    private TextView tipView;
    private View rootView;
    private MyCollectionDataSource dataSource;
    private CollectionAdapter adapter;
    /**
     * Day label to the favourites created that day, kept in reverse collation order so the adapter
     * lists groups newest label first; every row the adapter shows comes from this map.
     */
    private TreeMap<String, ArrayList<HotelFavouriteObj>> groupedFavourites = new TreeMap<String, ArrayList<HotelFavouriteObj>>(new CollatorComparator());
    /**
     * The favourite last tapped, assigned just before it is opened.
     */
    private HotelFavouriteObj selectedItem = null;
    private final static String PATTERN = "yyyy-MM-dd";
    /**
     * Parses createTime and also formats header labels, so a label holds the day part only and
     * favourites from the same day share a group.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(PATTERN, Locale.getDefault());
    /**
     * Next page to request: it starts at 1, is reset by a refresh or a delete, and grows by one
     * after each non-empty page.
     */
    private int currentPage = 1;
    /**
     * Compares keys through the default-locale Collator on their string forms.
     */
    private class CollatorComparator<T> implements Comparator<T> {
        Collator collator = Collator.getInstance();

        @Override
        public int compare(Object object1, Object object2) {
            CollationKey key1 = collator
                    .getCollationKey(object1.toString());
            CollationKey key2 = collator
                    .getCollationKey(object2.toString());
            // Arguments are swapped to reverse the order; for zero-padded yyyy-MM-dd labels, a
            // later day sorts ahead of an earlier one.
            return key2.compareTo(key1);
        }

    }

    /**
     * Presents groupedFavourites as one flat list in which each group is a header row followed by
     * its hotels; positions are recomputed from the map on every call, so any map change needs
     * notifyDataSetChanged.
     */
    private class CollectionAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

        /**
         * Type 0 is a date header row and type 1 is a hotel row, matching getItemViewType.
         */
        private View createView(int viewType, ViewGroup parent) {
            int layout = 0;
            switch (viewType) {
                case 0:
                    layout = R.layout.ih_el_hotel_history_item_date;
                    break;
                case 1:
                    layout = R.layout.ih_el_browse_history_item;
            }
            return layoutInflater.inflate(layout, parent, false);
        }

        private void binderHotelViewValue(View view, HotelFavouriteObj my) {
            TextView hotelName = (TextView) ViewHolder.get(view, R.id.tv_hotel_name);
            TextView hotelPrice = (TextView) ViewHolder.get(view, R.id.tv_hotel_price);
            TextView hotelAddress = (TextView) ViewHolder.get(view, R.id.tv_hotel_address);
            TextView tvRoomScore = (TextView) ViewHolder.get(view, R.id.tv_room_score);
            ImageView hotelImage = (ImageView) ViewHolder.get(view, R.id.iv_hotel);
            View tvHotelPriceSymbol = ViewHolder.get(view, R.id.tv_hotel_price_symbol);
            tvHotelPriceSymbol.setVisibility(View.GONE);
            View tv1 = ViewHolder.get(view, R.id.tv1);
            tv1.setVisibility(View.GONE);
            hotelName.setText(my.title);

            if (!TextUtils.isEmpty(my.priceNewText)) {
                hotelPrice.setVisibility(View.VISIBLE);
                // The segments are split on semicolons, and String.split drops trailing empty
                // strings. So "from;300;up" yields three styled parts, "from;300" yields two, and
                // "300;" yields one part, which hides the price.
                if (my.priceNewText.contains(";")) {
                    String[] priceStrings = my.priceNewText.split(";");
                    CharSequence setPriceStr = new SpannableStringBuilder();
                    SpannableString priceStr1;

                    // Part 0 is drawn in the small orange style, part 1 in the large orange style,
                    // and an optional part 2 in the hint style, all appended into one builder.
                    if (priceStrings.length == 2 || priceStrings.length == 3) {

                        priceStr1 = new SpannableString(priceStrings[0]);
                        priceStr1.setSpan(new TextAppearanceSpan(getActivity(), R.style.ih_el_tv_hint_orange_style), 0, priceStr1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ((SpannableStringBuilder) setPriceStr).append(priceStr1);

                        SpannableString priceStr2 = new SpannableString(priceStrings[1]);
                        priceStr2.setSpan(new TextAppearanceSpan(getActivity(), R.style.ih_el_tv_large_orange_style), 0, priceStr2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ((SpannableStringBuilder) setPriceStr).append(priceStr2);
                        if (priceStrings.length == 3) {
                            priceStr1 = new SpannableString(priceStrings[2]);
                            priceStr1.setSpan(new TextAppearanceSpan(getActivity(), R.style.ih_el_tv_hint_hint_style), 0, priceStr1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            ((SpannableStringBuilder) setPriceStr).append(priceStr1);
                        }
                        hotelPrice.setText(setPriceStr);
                    } else {
                        hotelPrice.setVisibility(View.GONE);
                    }
                } else {
                    // Text without a semicolon is shown as-is with no styling.
                    hotelPrice.setText(my.priceNewText);
                }
            } else {
                hotelPrice.setVisibility(View.GONE);
            }

            // Only the first upLabel's name is shown, in the score field; the field is hidden when
            // the list is empty.
            if (!HotelUtils.isListEmpty(my.upLabels)) {
                for (int i = 0; i < my.upLabels.size(); i++) {
                    tvRoomScore.setVisibility(View.VISIBLE);
                    tvRoomScore.setText(my.upLabels.get(0).name);
                }
            } else {
                tvRoomScore.setVisibility(View.GONE);
            }

            if (!HotelUtils.isListEmpty(my.labels)) {
                for (int i = 0; i < my.labels.size(); i++) {
                    hotelAddress.setVisibility(View.VISIBLE);
                    hotelAddress.setText(my.labels.get(0).name);
                }
            } else {
                hotelAddress.setVisibility(View.GONE);
            }

            // A non-empty URL is loaded through ImageLoader with two placeholder drawables;
            // otherwise a default drawable is set directly.
            if (!TextUtils.isEmpty(my.imageUrl)) {
                ImageLoader.displayWithSize(my.imageUrl,
                        R.drawable.ih_no_hotelpic_loading, R.drawable.ih_no_hotelpic, hotelImage);
            } else {
                hotelImage.setImageResource(R.drawable.ih_bg_hotellist_default_round);
            }
        }

        /**
         * One row per header plus one per hotel: two groups holding 3 and 2 hotels give 2 + 5 = 7
         * rows.
         */
        @Override
        public int getCount() {
            ArrayList<HotelFavouriteObj> values = null;
            int count = 0;
            for (Iterator<String> it = groupedFavourites.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                count++;
                values = groupedFavourites.get(key);
                count += values.size();
            }
            return count;
        }

        /**
         * Walks the groups while keeping i at the first position of the next group. With groups of
         * 3 and 2, position 0 is the first label, positions 1 to 3 are its hotels, position 4 is
         * the second label, and positions 5 to 6 are its hotels.
         */
        @Override
        public Object getItem(int position) {
            int i = 0;
            ArrayList<HotelFavouriteObj> values = null;
            for (Iterator<String> it = groupedFavourites.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                if (position == i) {
                    return key;
                }
                values = groupedFavourites.get(key);
                i++;
                i += values.size();
                if (position < i) {
                    // i - values.size() is the first hotel position of this group; for the first
                    // group of 3, i is 4, so position 2 maps to index 1.
                    return values.get(position - (i - values.size()));
                }
            }
            return null;
        }

        /**
         * Strings are headers (0), favourites are hotels (1), and a position past the end yields
         * -1.
         */
        @Override
        public int getItemViewType(int position) {
            Object o = getItem(position);
            if (null == o) {
                return -1;
            } else if (o instanceof String) {
                return 0;
            } else if (o instanceof HotelFavouriteObj) {
                return 1;
            } else {
                return -1;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Because two view types are declared, ListView hands back a recycled view of the same
         * type, so a reused view only needs binding.
         */
        @Override
        public View getView(int position, View conView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            View view = conView;
            if (null == view) {
                view = createView(viewType, parent);
            }

            bindItem(viewType, view, getItem(position));

            return view;
        }

        private void bindItem(int viewType, View view, Object item) {
            switch (viewType) {
                case 0:
                    bindDateHeader(view, (String) item);
                    break;
                case 1:
                    bindHotel(view, (HotelFavouriteObj) item);
                    break;
            }
        }

        private void bindDateHeader(View view, String o) {
            TextView textView = (TextView) ViewHolder.get(view, R.id.item_history_date_text);
            textView.setText(o);
        }

        private void bindHotel(View view, HotelFavouriteObj myFav) {
            binderHotelViewValue(view, myFav);
        }

        /**
         * Only date header rows stay pinned at the top while scrolling.
         */
        @Override
        public boolean isItemViewTypePinned(int viewType) {
            return viewType == 0;
        }
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        this.context = activity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Instrumentation calls bracket the whole view creation; the end call runs just before the
        // view is returned.
        NBSFragmentSession.fragmentOnCreateViewBegin("com.velralio.hotel.activity.my_hotel.shoucang.MyCollectionFragment","com.velralio.hotel.activity.my_hotel.shoucang.MyCollectionFragment", container);
        this.layoutInflater = inflater;
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }

        // Order matters: initData needs the list view from initView, and getTagName needs the
        // adapter from initData.
        initView();

        initData();

        bindListeners();


        getTagName();

        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd("com.velralio.hotel.activity.my_hotel.shoucang.MyCollectionFragment", "com.velralio.hotel.activity.my_hotel.shoucang.MyCollectionFragment");
        return view;
    }


    /**
     * Parses the reply body as JSON and dispatches on the request tag. A parse failure is logged
     * and treated like an empty reply, so nothing on screen changes.
     */
    @Override
    public void onTaskPost(ElongRequest mElongRequest, IResponse<?> reponse) {
        super.onTaskPost(mElongRequest, reponse);

        JSONObject jsonObject = null;
        if (reponse != null) {
            try {
                jsonObject = (JSONObject) JSON.parse(((StringResponse) reponse).getContent());
            } catch (JSONException exp) {
                LogWriter.logException("BaseFragment", "", exp);
            }
        }
        if (jsonObject == null) {
            return;
        }


        // The tag is 0 for list pages set in loadPage, and 1 for deletions set in deleteFavourite.
        Object tag = mElongRequest.getOption().getTag();
        if (checkJSONResponse(jsonObject) && tag instanceof Integer) {
            switch ((Integer) tag) {
                case 0:
                    GeMemberCollectionResBody body = JSON.toJavaObject(jsonObject, GeMemberCollectionResBody.class);

                    PageInfo pageInfo = body.pageInfo;
                    String size=pageInfo.totalPage;
                    int pageCurrent = StringConversionUtil.parseIntOrDefault(pageInfo.page,0);
                    int totalPageSize = StringConversionUtil.parseIntOrDefault(size,0);
                    // Missing or unparsable numbers become 0. Page "2" of total "5" means more
                    // remain, while "5" of "5", or both missing, means none do.
                    boolean hasMoreData = pageCurrent != totalPageSize;
                    dataSource.setHasMore(hasMoreData);
                    if (!HotelUtils.isListEmpty(body.memberFavList)) {
                        // Only the first page replaces existing groups; later pages merge into
                        // them, so a day split across pages stays under one header.
                        setFavourites(body.memberFavList, currentPage == 1);
                        currentPage++;
                        collectionListView.setCurrentBottomAutoRefreshAble(true);
                        collectionListView.onRefreshComplete();
                    } else {
                        // Any empty page reply, whatever the page number, swaps the list for the
                        // empty-state layout.
                        errorLayout.setVisibility(View.VISIBLE);
                        collectionListView.setVisibility(View.GONE);

                    }
                    break;
                case 1:
                    // After a delete, the counter is reset before requestPage(false), so page 1 is
                    // fetched and its reply replaces all groups because currentPage is 1.
                    currentPage = 1;
                    dataSource.requestPage(false);
                    adapter.notifyDataSetChanged();
                    DialogUtils.showToast(context, "取消收藏成功", true);
                    break;

            }
        }
    }

    /**
     * initView
     */
    private void initView() {
        initLoadingDialog(getActivity());
        // Inflated with no parent, so the root view's layout params come from the fragment's
        // container.
        rootView = layoutInflater.inflate(R.layout.ih_el_hotel_collection_layout,null);
        collectionListView = (PullToRefreshPinnedSectionListView) rootView.findViewById(R.id.lv_hotel_collect);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.rl_err);
        // The list stays hidden until a page of favourites arrives; setFavourites makes it
        // visible.
        collectionListView.setVisibility(View.GONE);
        nextButton = (Button) rootView.findViewById(R.id.btn_next);

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The button leaves the screen through the URL bridge close call with an empty
                // bundle.
                URLbridgeMethod urlbridgeMethod = new URLbridgeMethod();
                Bundle bundle = new Bundle();
                urlbridgeMethod.close(getActivity(), bundle);
                NBSActionInstrumentation.onClickEventExit();
            }

        });
        tipView = (TextView) rootView.findViewById(R.id.tip_content);
        tipView.setText("木有收藏,赶快把你喜爱的加进来");

    }

    /**
     * initData
     */

    private void initData() {

        adapter = new CollectionAdapter();
        collectionListView.setAdapter(adapter);
        dataSource = new MyCollectionDataSource(this,collectionListView);
        adapter.notifyDataSetChanged();
    }

    /**
     * Whether the row at the position is a date header.
     */
    private boolean isHeaderPosition(int position) {
        Object object = adapter.getItem(position);
        if (object instanceof String) {
            return true;
        }
        return false;
    }

    /*
    这里有两个监听事件,点击进入酒店详情页面,长按取消收藏
     */
    private void bindListeners() {

        // Header rows are ignored; a hotel row is remembered and opened.
        collectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (!isHeaderPosition(position)) {
                    selectedItem = (HotelFavouriteObj) adapter.getItem(position);
                    openFavourite(selectedItem);
                }
                NBSActionInstrumentation.onItemClickExit();

            }

        });

        // A long press on a hotel row asks for confirmation before deleting.
        collectionListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isHeaderPosition(position)) {
                    final HotelFavouriteObj favourite = (HotelFavouriteObj) adapter.getItem(position);
                    DialogUtils.showConfirmDialog(context, "确定要取消收藏？",
                            new TELongDialogInterface.OnClickListener() {

                                @Override
                                public void onButtonClick(int clickId) {
                                    // The negative button confirms the deletion and records the
                                    // click event; the positive button only shows a cancel toast.
                                    if (Dialog.BUTTON_NEGATIVE == clickId) {
                                        HotelProjecMarktTools.recordClickEvent(context,"myhotel", "shanchushoucang");
                                        deleteFavourite(favourite);
                                    } else if (Dialog.BUTTON_POSITIVE == clickId) {
                                        DialogUtils.showToast(context, "取消",true);
                                    }

                                }
                            }

                    );

                }
                // Returning true consumes every long press, headers included, so the normal click
                // does not also fire.
                return true;
            }
        });
    }

    /**
     * 打开点中的Favourite
     *
     * @param item
     */
    private void openFavourite(HotelFavouriteObj item) {
        Intent intent = null;
        String channelName="";
        // The project tag picks the route. Hotel favourites open the detail screen with the
        // resource id as HotelId, gHotel favourites open their redirect URL, and any other tag
        // opens nothing.
        if (TextUtils.equals(item.projectTag, ProjectTagProxy.getProjectTag("hotel"))) {
            intent = UtilHotelDetailsAbout.getHotelDetailsIntent(context);
            HotelInfoRequestParam infoRequest = new HotelInfoRequestParam();
            infoRequest.HotelId = item.resourceId;
            intent.putExtra("HotelInfoRequestParam", infoRequest);
            intent.putExtra("showCheckInDateTip", false);
          context.startActivity(intent);
          channelName="国内";
        } else if (TextUtils.equals(item.projectTag, ProjectTagProxy.getProjectTag("gHotel"))) {
            HotelUtils.openUrl(getActivity(), item.redirectUrl);
            channelName="国际";
        }
        // The view event is recorded for every tap, with an empty channel when neither tag
        // matched.
        InfoEvent infoEvent = new InfoEvent();
        JSONObject object = new JSONObject();
        object.put("channel",channelName);
        object.put("hotelid", item.resourceId);
        infoEvent.put("etinf", object);
        HotelProjecMarktTools.recordInfoEvent(context, "myhotel", "chakanshoucang", infoEvent);
    }

    /**
     * Clears the shown groups, then requests the first page again.
     */
    public void getTagName() {
        // Runs when the view is created: it drops any groups kept from before and requests page 1.
        if (!HotelUtils.isEmpty(groupedFavourites)) {
            groupedFavourites.clear();
            adapter.notifyDataSetChanged();
        }
        loadPage(true);
        adapter.notifyDataSetChanged();

    }

    /**
     * Sends the removal request under tag 1 so onTaskPost reloads the list afterwards. Any
     * exception while building or sending it is only logged.
     */
    private void deleteFavourite(HotelFavouriteObj item)/* invoke deleteFavorite Method. */ {
        JSONObject requestJson = null;
        try {
            requestJson = new JSONObject();
            // favouriteId is sent under the HotelId key, and in the target environment it is also
            // sent as favoriteId.
            requestJson.put("HotelId", item.favouriteId);
            if (HotelEnvironmentUtils.isTargetEnvironment(getActivity())) {
                requestJson.put("favoriteId", item.favouriteId);
            }
            RequestOption mRequestOption = new RequestOption();
            mRequestOption.setJsonParam(requestJson);
            mRequestOption.setTag(1);
            requestHttp(mRequestOption, HotelAPI.deleteHotelFavorite, StringResponse.class, false);
        } catch (Exception e) {
            LogWriter.logError(e, 0);
        }
    }

    /**
     * Groups the favourites by their creation date.
     */
    private void groupByDate(ArrayList<HotelFavouriteObj> arrayList) {
        for (HotelFavouriteObj hotel : arrayList) {
            // Favourites without a creation time are left out of every group and never shown.
            if (TextUtils.isEmpty(hotel.createTime)) {
                continue;
            }
            // SimpleDateFormat.parse reads only the leading text, so a value like "yyyy-MM-dd
            // HH:mm:ss" still resolves to its day.
            Date resolvedDate = parseDate(hotel.createTime);
            String labelText = formatDate(resolvedDate);
            // A label already present, from this page or an earlier one, gets the hotel appended
            // to its group in arrival order.
            if (groupedFavourites.containsKey(labelText)) {
                groupedFavourites.get(labelText).add(hotel);
            } else {
                ArrayList<HotelFavouriteObj> items = new ArrayList<HotelFavouriteObj>();
                items.add(hotel);
                groupedFavourites.put(labelText, items);
            }
        }

    }

    public static String formatDate(Date date) {
        return dateFormat.format(date);
    }

    /**
     * Parses the text, falling back to the current date when it is not valid.
     */
    public static Date parseDate(String text) {
        try {
            return dateFormat.parse(text);
        } catch (ParseException e) {
            // Unparsable text falls back to the shared clock's current date, so such favourites
            // land under today's label.
            return DateGetter.getInstance().currentDate();
        }
    }

    /**
     * Shows a loaded page of favourites.
     *
     * @param favourites
     * @param clearFirst whether the list starts over from the first page
     */
    public void setFavourites(ArrayList<HotelFavouriteObj> favourites, boolean clearFirst) {
        // An empty or null list with clearFirst false empties the screen, which is how a top
        // refresh clears rows before reloading; with clearFirst true nothing changes.
        if (favourites == null || favourites.isEmpty()) {
            if (!clearFirst) {
                if (!HotelUtils.isEmpty(groupedFavourites)) {
                    groupedFavourites.clear();
                }
                adapter.notifyDataSetChanged();
                collectionListView.setVisibility(View.VISIBLE);
            }

        } else {
            if (clearFirst) {
                // Clearing before grouping keeps first-page results from stacking on top of rows
                // from an earlier load.
                groupedFavourites.clear();
            }
            groupByDate(favourites);
            adapter.notifyDataSetChanged();
            collectionListView.setVisibility(View.VISIBLE);
        }

        // Refreshes the options menu only while the fragment is attached to an activity.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Builds a request for currentPage with 10 items per page under tag 0; refresh first resets
     * the counter to 1. The counter advances only when a non-empty reply arrives in onTaskPost.
     */
    public void loadPage(boolean refresh) {
        RequestOption mRequestOption = new RequestOption();
        JSONObject requestJson = new JSONObject();
        try {
            if (refresh) {
                currentPage = 1;
            }
            requestJson.put("page", currentPage);
            requestJson.put("pageSize", 10);
            mRequestOption.setTag(0);
        } catch (JSONException e) {
            LogWriter.logException("BaseFragment", "", e);

        }
        mRequestOption.setJsonParam(requestJson);
        requestHttp(mRequestOption, HotelAPI.getFavoritesListByRouter, StringResponse.class, true);
    }

    @Override
    protected void initContentView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Instrumentation calls bracket each lifecycle method around its super call, using the
        // class name as the trace key.
        NBSTraceEngine.startTracingInFragment("com.velralio.hotel.activity.my_hotel.shoucang.MyCollectionFragment");
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd("com.velralio.hotel.activity.my_hotel.shoucang.MyCollectionFragment");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin("com.velralio.hotel.activity.my_hotel.shoucang.MyCollectionFragment", "com.velralio.hotel.activity.my_hotel.shoucang.MyCollectionFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.velralio.hotel.activity.my_hotel.shoucang.MyCollectionFragment", "com.velralio.hotel.activity.my_hotel.shoucang.MyCollectionFragment");
    }


    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause("com.velralio.hotel.activity.my_hotel.shoucang.MyCollectionFragment",this);
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted("com.velralio.hotel.activity.my_hotel.shoucang.MyCollectionFragment","com.velralio.hotel.activity.my_hotel.shoucang.MyCollectionFragment",this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd("com.velralio.hotel.activity.my_hotel.shoucang.MyCollectionFragment", "com.velralio.hotel.activity.my_hotel.shoucang.MyCollectionFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,"com.velralio.hotel.activity.my_hotel.shoucang.MyCollectionFragment");
        super.setUserVisibleHint(isVisibleToUser);
    }
}
