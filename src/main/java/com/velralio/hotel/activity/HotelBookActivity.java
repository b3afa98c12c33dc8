/*
 * Shows the rate plans for one room type of a hotel and lets the user book, share or open photos
 * and reviews from them. Its input comes through the launching Intent; in special modes (nonzero
 * headerType) it first requests hotel details with request tag 1, and in every mode it then
 * requests products by room type with tag 0. onTaskPost dispatches each response by its request
 * tag and fills the shared submitParams, products and bookAdapter state. onResume re-requests when
 * login state changes and marks the room as shared once a share completes. A background task sends
 * red-packet statistics once.
 */
package com.velralio.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.hoteldetail.FacilityList;
import com.velralio.hotel.activity.hoteldetail.HotelRpRoomSkeleton;
import com.velralio.hotel.activity.hoteldetail.RoomModelList;
import com.velralio.hotel.adapter.FilterTagAdapter;
import com.velralio.hotel.adapter.HotelAdditionInfoAdapter;
import com.velralio.hotel.adapter.HotelBookAdapter;
import com.velralio.hotel.adapter.HotelBookRoomListAdapter;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.constans.HotelUser;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.CouponPopupResp;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelFilterData;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelRequestShareParam;
import com.velralio.hotel.entity.LastPageDataEntity;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RoomTips;
import com.velralio.hotel.entity.Share.CallPromotionShareListener;
import com.velralio.hotel.entity.Share.HotelResponseShareInfo;
import com.velralio.hotel.entity.Share.PromotionSharedCallListener;
import com.velralio.hotel.entity.Share.ShareUrlText;
import com.velralio.hotel.entity.ShareRoomIdKeyMap;
import com.velralio.hotel.performance.statistics.PerformanceManager;
import com.velralio.hotel.performance.statistics.TimeDiffInfo;
import com.velralio.hotel.share.ElongShare;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.ui.NoScrollGridView;
import com.velralio.hotel.ui.SpecialLinearLayoutManage;
import com.velralio.hotel.utils.CountDownTimerUtils;
import com.velralio.hotel.utils.HongbaoUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelShareUtils;
import com.velralio.hotel.utils.HotelShareUtilsWithTC;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsCountDownTime;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.hotel.utils.UtilHotelDetailsAbout;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qualerel.urlroute.URLBridge;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * List activity behind the booking page: its request callbacks arrive through onTaskPost, its
 * photo strip clicks through onItemClick, and its share text through getShareContent.
 */
@NBSInstrumented
public class HotelBookActivity extends
        BaseVolleyActivity<IResponse<?>> implements
        HotelBookRoomListAdapter.OnRecyclerViewItemClickListener, ElongShare.ShareListener {

    private static final String TAG = "HotelBookActivity";

    // sumit的参数
    private HotelOrderSubmitParam submitParams;

    // 酒店详情
    private HotelDetailsResponse hotelDetailsResponse;

    // 房型组信息
    private RoomGroup roomGroup;

    private ListView listView;

    // List Header 滚动图
    private RecyclerView roomImageList;

    RoomServicesAdapter roomServicesAdapter;

    private ShowAllListView servicesList;

    private LinearLayout servicesHideLayout;

    // List Header 滚动图
    HotelBookRoomListAdapter roomListAdapter;

    // List Footer
    private CheckableFlowLayout selectedFilterFlow;

    private View footerFilterView;

    private CheckableFlowLayout filterFlow; // 总的筛选条件

    private TextView rightValuationText;

    private RelativeLayout noResultLayout;

    private String[] titles = {"酒店房型报价", "钟点房", "订多间更优惠"};
    private HotelRpRoomSkeleton skeleton;

    private List<RoomTips> tips = new ArrayList<RoomTips>();
    /**
     * Page mode read from the "Header" extra; 0 is the default room-type page, 1 the hour-room
     * page (see reportZhongdian), and any nonzero value switches requestProducts to the
     * detail-first path; it also indexes titles, so it must be 0 to 2 there.
     */
    private int headerType = 0;

    private TextView moreButton;
    private View midLine;

    /**
     * Search entrance id; an Intent value overrides submitParams, otherwise it is read back from
     * submitParams, and it is filled from HotelSearchTraceIDConnected after a request if still
     * empty.
     */
    public String entranceId;

    private String activityId;

    private String traceToken;

    private List<RoomGroupInfo> roomGroupInfos = new ArrayList<RoomGroupInfo>();

    private List<FilterItemResult> filterItems = new ArrayList<FilterItemResult>(); // 筛选条件

    /**
     * Visible rate plans from the last product response; splitHiddenProducts moves the non-visible
     * ones into moreProducts in place.
     */
    private List<Room> products; // 产品列表

    private List<Room> moreProducts; // 更多房型列表

    private View moreFooterView; // 更多房型

    private GetHotelProductsByRoomTypeResp productsResp;

    /**
     * Reused list that initCtripPromotion clears and rebuilds from filterItems before each
     * request.
     */
    private List<HotelFilterData> filterDatas; // 请求用的筛选条件

    private FilterTagAdapter filterAdapter;

    private boolean hasFilter;

    private TextView otherText;

    private TextView bedInfoText;

    private boolean fromRecommend;

    private boolean fromTimeRoom = false; // 是否钟点房

    private int requestCode;

    /**
     * Only the value 1 makes broadcastLogin send the local login broadcast.
     */
    private int fromWhere = 0; // 为1时登录后发送广播

    private HotelBookAdapter bookAdapter;

    SpecialLinearLayoutManage layoutManager;

    private String promoteLoginText = "";

    private String nonmemberContent = "";

    private CouponPopupResp couponPopup;

    /**
     * Login state at the time of the last request; onResume compares it with the current state to
     * decide whether to re-request.
     */
    private boolean loggedIn;

    MyAsyncTaskInfoEvent infoTask;

    /**
     * Set by the hongbao task when it finishes, so startHongbaoTask runs the statistics at most
     * once per activity.
     */
    public boolean infoTaskDone = false;

    private boolean packageShown = false;

    /**
     * Time of the last onResume in milliseconds; reportStayDuration uses it once and resets it to
     * 0 so each resume is reported once.
     */
    private long resumeTime2 = 0;

    /* 哪些房型展示了分享赚大钱 */
    private ShareRoomIdKeyMap shareRoomIdKeyMap;

    /**
     * Request body for the detail request in special modes; requestDetail creates a default one if
     * the Intent gave none and adds controlTag and promotion fields to it.
     */
    private JSONObject refreshParams; // 房型列表参数

    private boolean showRefundRule = true;

    /**
     * Set by showShare and cleared after one share text is built, so the offer suffix is added to
     * only one link.
     */
    private boolean shareWithOffer = false;

    private NoScrollGridView gridView;

    HotelResponseShareInfo shareInfo; // 分享信息

    ElongShare share;

    /**
     * Set by SharedPromotionCall when a share completes outside the target environment;
     * isShareReady reads it and refreshAfterShare clears it.
     */
    private boolean promotionShared = false;

    private String shareContent = "";

    /**
     * Set after a share is recorded so back() returns RESULT_OK and the caller can refresh its
     * room list.
     */
    private boolean resultChanged = false;

    private boolean bookAdapterFlag = false;

    /**
     * Initialised true and passed to the adapter and last-page entity; while true it also forces
     * HotelConstants.useNewVouchCancelRule to true.
     */
    private boolean isGlobal = true;// 获取国际国内信息

    private TextView areaTipsText = null;

    private View areaZhankenView = null;

    /**
     * Handler created without a Looper argument, so it binds to the Looper of the thread that
     * constructs the activity; what 1 fades out the area tip and what 2 hides the tip's companion
     * view.
     */
    Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                // Fades from full alpha to zero over 1000 ms; the view is set GONE at once and the
                // animation plays as it disappears.
                AlphaAnimation animation = new AlphaAnimation(1, 0);
                animation.setDuration(1000);
                areaTipsText.setAnimation(animation);
                areaTipsText.setVisibility(View.GONE);
                break;
            case 2:
                areaZhankenView.setVisibility(View.GONE);
                break;
            }
        }
    };
    private CountDownTimerUtils countDownTimer;
    HotelShareUtilsWithTC shareUtilsTc;
    /**
     * Listener handed to the share component; a completed share sets promotionShared, which
     * isShareReady reports on the next onResume.
     */
    public class SharedPromotionCall implements PromotionSharedCallListener {
        @Override
        public void onPromotionShared() {
            promotionShared = true;
        }
    }

    /**
     * Static so it holds no implicit activity reference; the Context is kept in a WeakReference
     * and checked for null in onPostExecute, so a finished activity is not kept alive by the task.
     */
    static class MyAsyncTaskInfoEvent extends AsyncTask<Void, Void, Void> {

        private WeakReference<Context> contextRef;

        GetHotelProductsByRoomTypeResp productsResp;

        HotelOrderSubmitParam submitParams;

        public MyAsyncTaskInfoEvent(Context ct,
                                    GetHotelProductsByRoomTypeResp productsResp,
                                    HotelOrderSubmitParam submitParams) {
            contextRef = new WeakReference<Context>(ct);
            this.productsResp = productsResp;
            this.submitParams = submitParams;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A task started before any product response has nothing to count and returns without
            // sending an event.
            if (productsResp == null) {
                return null;
            }

            boolean xianfu, yufu, yufuhb, xianfuhb;
            String hbants;
            try {
                long time1 = System.currentTimeMillis();
                // Reads four pay-type flags from the products; a missing key counts as false,
                // while a present key with a null value throws on unboxing and the catch below
                // drops the whole event.
                Map<String, Boolean> infoMap = HongbaoUtils
                        .getRoomPayTypes(productsResp.getProducts());
                if (infoMap != null) {
                    yufu = infoMap.containsKey("isYuFu") ? infoMap
                            .get("isYuFu") : false;
                    xianfu = infoMap.containsKey("isXianFu") ? infoMap
                            .get("isXianFu") : false;
                    yufuhb = infoMap.containsKey("isYuFuHongBao") ? infoMap
                            .get("isYuFuHongBao") : false;
                    xianfuhb = infoMap.containsKey("isXianFuHongBao") ? infoMap
                            .get("isXianFuHongBao") : false;

                } else {
                    yufu = false;
                    xianfu = false;
                    yufuhb = false;
                    xianfuhb = false;
                }
                // Which list decides "有"/"无" depends on the environment: tcHongBaoList in the
                // target environment, recordList otherwise; a null or empty list gives "无".
                if (HotelEnvironmentUtils.isTargetEnvironment(contextRef.get())) {
                    if (productsResp.tcHongBaoList == null
                            || productsResp.tcHongBaoList.size() <= 0) {
                        hbants = "无";
                    } else {
                        hbants = "有";
                    }
                } else {
                    if (productsResp.recordList == null
                            || productsResp.recordList.size() <= 0) {
                        hbants = "无";
                    } else {
                        hbants = "有";
                    }
                }

                InfoEvent event = new InfoEvent();
                JSONObject etInfo = new JSONObject();
                // Hotel id falls back to the string "0" when no submit parameters were passed.
                etInfo.put("houtelid",
                        submitParams == null ? "0" : submitParams.HotelId); // 酒店ID
                etInfo.put("hongbao", hbants); // 是否有红包：无/有
                // Two flags map to three labels: prepay and pay-at-hotel gives "都有", prepay only
                // gives "全预付", and any case without prepay gives "全现付", including neither flag.
                etInfo.put("paytype", yufu ? (xianfu ? "都有" : "全预付") : "全现付");
                // Nested ternary over the two red-packet flags; for example yufuhb true and
                // xianfuhb false gives "仅预付可用", and both false gives "全部不可用".
                etInfo.put("usability", yufuhb ? xianfuhb ? "全部可用"
                        : "仅预付可用" : xianfuhb ? "仅现付可用" : "全部不可用");
                event.put("etinf", etInfo);
                HotelProjecMarktTools.recordInfoEvent(contextRef.get(),
                        "bookhotelPage", "hongbaotongji", event);

                long time2 = System.currentTimeMillis();

            } catch (Exception e) {
                LogWriter.logMessage(e.toString(), "HotelBookActivity", 0);
            }
            return null;
        }

        /**
         * Runs on the main thread; the flag is set even when doInBackground returned early or
         * caught an exception, so no retry follows.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            HotelBookActivity activity = (HotelBookActivity) contextRef.get();
            if (activity != null) {
                activity.infoTaskDone = true;
            }
        }
    }

    /**
     * Walks backwards so removing index i never shifts an entry not yet visited; for example with
     * contents [" wifi ", "  "], index 1 trims to empty and is removed, then index 0 becomes
     * "wifi" and stays. Returns the remaining count.
     */
    private int trimTips() {
        if (tips.size() > 0) {
            for (int i = tips.size() - 1; i >= 0; i--) {
                String content = tips.get(i).getTipContent();
                if (!HotelUtils.isEmpty((Object) content)) {
                    tips.get(i).setTipContent(content.trim());
                }
                if (HotelUtils.isEmpty((Object) tips.get(i).getTipContent())) {
                    tips.remove(i);
                }
            }
        }

        return tips.size();
    }

    static class ViewHolder {
        public ImageView icon;
        public TextView nameText;
        public TextView contentText;
    }

    /**
     * Adapter for the room-service rows in the header; every name cell gets the width of the
     * widest tip name so the content column lines up.
     */
    public static class RoomServicesAdapter extends BaseAdapter {

        private Context context;

        private List<RoomTips> tips;

        private String nameColor;

        private String contentColor;

        private int maxNameWidth;

        public RoomServicesAdapter(Context context, List<RoomTips> tips,
                                   String nameColor, String contentColor) {
            this.context = context;
            this.tips = tips;
            this.nameColor = nameColor;
            this.contentColor = contentColor;
            measureMaxWidth(tips);
        }

        /**
         * Width is the maximum over all names measured so far; maxNameWidth is never reset, so
         * after setTips it can only grow.
         */
        private void measureMaxWidth(List<RoomTips> tips) {
            for (int i = 0; i < tips.size(); i++) {
                int width = measureTextWidth(tips.get(i).getTipName());
                if (maxNameWidth < width) {
                    maxNameWidth = width;
                }
            }
        }

        public void setTips(List<RoomTips> tips) {
            this.tips = tips;
            measureMaxWidth(tips);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tips.size();
        }

        @Override
        public Object getItem(int position) {
            return tips.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Standard view-holder recycling: a new row is inflated and tagged only when convertView
         * is null, otherwise the holder is taken from the tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.ih_room_services_item, null);
                viewHolder.icon = (ImageView) convertView
                        .findViewById(R.id.room_services_image);
                viewHolder.nameText = (TextView) convertView
                        .findViewById(R.id.room_services_name);
                viewHolder.contentText = (TextView) convertView
                        .findViewById(R.id.room_services_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            RoomTips tipsItem = tips.get(position);
            bindHolder(viewHolder, tipsItem);
            return convertView;
        }

        /**
         * Measures with the paint of a fresh TextView, so the width reflects the default text
         * size, not the size set in the row layout.
         */
        private int measureTextWidth(String text) {
            TextView textView = new TextView(context);
            int textWidth = 0;
            Paint p = textView.getPaint();
            textWidth = (int) p.measureText(text);
            return textWidth;
        }

        /**
         * The icon is chosen by matching the exact tip name against four category names; any other
         * name keeps the icon hidden.
         */
        private void bindHolder(ViewHolder viewHolder, RoomTips tipsItem) {
            String tipsName = tipsItem.getTipName();

            boolean isBathRoom = false;
            viewHolder.icon.setVisibility(View.GONE);
            if ("客房设施".equals(tipsName)) {
                viewHolder.icon.setImageResource(R.drawable.ih_room_services_facility);
            } else if ("媒体科技".equals(tipsName)) {
                viewHolder.icon.setImageResource(R.drawable.ih_room_services_media);
            } else if ("浴室".equals(tipsName)) {
                isBathRoom = true;
                viewHolder.icon.setImageResource(R.drawable.ih_room_services_bathroom);
            } else if ("食品饮品".equals(tipsName)) {
                viewHolder.icon.setImageResource(R.drawable.ih_room_services_drink);
            } else {
                viewHolder.icon.setVisibility(View.GONE);
            }

            viewHolder.nameText.setWidth(maxNameWidth);
            if (isBathRoom) {
                viewHolder.nameText.setText("浴室");
            } else if ("其他".equals(tipsName)) {
                viewHolder.nameText.setText("其他");
            } else if ("景观".equals(tipsName)) {
                viewHolder.nameText.setText("景观");
            } else {
                viewHolder.nameText.setText(tipsName);
            }
            viewHolder.contentText
                    .setText(HotelUtils.getSubTitleText(tipsItem.getTipContent()));
            // Color.parseColor throws IllegalArgumentException for a malformed colour string, so
            // both colour arguments must be valid hex colours such as "#999999".
            viewHolder.nameText.setTextColor(Color.parseColor(nameColor));
            viewHolder.contentText.setTextColor(Color.parseColor(contentColor));

        }
    }

    /**
     * Must run after initContentView, since it changes rightValuationText; returns early, leaving
     * roomGroup null, when the submit parameters have the wrong type or the details carry no room
     * groups, and onCreate then skips loading.
     */
    private void readIntent() {
        try {
            submitParams = (HotelOrderSubmitParam) getIntent()
                    .getSerializableExtra("m_submitParams");
        } catch (ClassCastException e) {
            back();
            return;
        }
        headerType = getIntent().getIntExtra("Header", 0);
        hotelDetailsResponse = (HotelDetailsResponse) getIntent()
                .getSerializableExtra("m_hotelDetailsInfoWithoutRoomGroup");
        // The filter list may be absent from the Intent and therefore null; handleProducts and
        // initCtripPromotion check for that.
        filterItems = (ArrayList<FilterItemResult>) getIntent()
                .getSerializableExtra("selectedRoomtypeFilterlist");
        roomGroupInfos = (ArrayList<RoomGroupInfo>) getIntent()
                .getSerializableExtra("roomGroupInfos");

        fromRecommend = getIntent().getBooleanExtra("isFromRecommendDetails",
                false);
        fromTimeRoom = getIntent().getBooleanExtra("fromTimeRoom", false);
        traceToken = getIntent().getStringExtra("traceToken");

        if (hotelDetailsResponse != null) {
            List<RoomGroup> roomGroups = hotelDetailsResponse.getRoomGroups();
            if (roomGroups == null || roomGroups.size() <= 0) {
                DialogUtils.showMessageByIdsWithListener(this, -1, R.string.ih_canntgetrooms,
                        new TELongDialogInterface.OnClickListener() {

                            @Override
                            public void onButtonClick(int buttonId) {
                                back();
                            }
                        });
                return;
            }
            // Only the first room group of the passed details is used for this page.
            roomGroup = roomGroups.get(0);
            if (headerType != 0) {
                // Special modes need a request body for requestDetail: the JSON from the Intent,
                // or a default with the four flags shown when that extra is empty.
                String jsonParams = getIntent().getStringExtra("m_refreshParams");
                if (HotelUtils.isEmpty((Object) jsonParams)) {
                    refreshParams = new JSONObject();
                    refreshParams.put("isNewJavaApi", true);
                    refreshParams.put("isGetRequest", true);
                    refreshParams.put("RespCompress", true);
                    refreshParams.put("Key", AppConstants.requestKey);

                } else {
                    refreshParams = JSON.parseObject(jsonParams);
                }
            }
            // 处理时间优惠不显示点评值
            if (fromTimeRoom) {
                rightValuationText.setVisibility(View.GONE);
            } else {
                rightValuationText.setVisibility(View.VISIBLE);
            }
            shareRoomIdKeyMap = HotelUtils.getShareRoomIdKeyMap((Context) this);
        }
    }

    /**
     * Reads the room the adapter stored as current; a banned order only shows a tip, and while no
     * share is recorded and a source product exists, that product is booked with the current
     * room's group info and forced to non-hour mode.
     */
    private void bookRoom() {
        Room room = HotelProductHelper.getCurrentRoom();
        if (room.isOrderBanned()) {
            DialogUtils.showMessage(this, null, getString(R.string.ih_hotel_book_arrivetime_over_tip));
        } else {
            Room product = room.getSrcRp();
            if (!HotelUtils.isShareDone(this) && product != null) {
                product.setRoomGroupInfo(room.getRoomGroupInfo());
                product.setHourRoom(false);
                HotelProductHelper.openOrderPage(this, product, submitParams, 1, 0,
                        false, hotelDetailsResponse.getHotelDetailCommentInfo());
            } else {
                HotelProductHelper.openOrderPage(this, room, submitParams, 1, 0, false,
                        hotelDetailsResponse.getHotelDetailCommentInfo());
            }
        }
    }

    /**
     * 初始化header
     */
    private View headerView;

    /**
     * Inflated once and cached so initViews can add the same header view each time without
     * inflating it again.
     */
    private View getHeaderView() {
        if (headerView == null) {
            headerView = LayoutInflater.from(this).inflate(
                    R.layout.ih_hotel_book_item_header, null);
        }
        return headerView;
    }

    /**
     * Gives "其他:" followed by the room's other info, or an empty string, which refreshRoomInfo
     * uses to hide the text.
     */
    private String buildOtherText() {
        String other = roomGroup.getRoomInfo() != null
                && !HotelUtils.isEmpty((Object) roomGroup.getRoomInfo().getOther()) ? "其他:"
                + roomGroup.getRoomInfo().getOther() : "";
        return other;
    }

    /**
     * In the target environment the share goes through shareUtilsTc only when shareInfo has
     * already been parsed from the tag-28 response; otherwise the share dialog is created once
     * with only the two WeChat channels and reused.
     */
    private void showShare() {
        if (HotelEnvironmentUtils.isTargetEnvironment(this)) {
            if (shareInfo != null) {
                if (shareUtilsTc == null) {
                    shareUtilsTc = new HotelShareUtilsWithTC();
                }
                shareUtilsTc.setTypedShare(true);
                shareUtilsTc.withShareInfo(this, shareInfo);
            }
        } else {
            try {
                if (share == null) {
                    share = new ElongShare(this);
                    share.setShowWechatFriend(true);
                    share.setShowWechatMoments(true);
                    share.setShowSms(false);
                    share.setShowQq(false);
                    share.setShowWeibo(false);
                    share.setPageName("hotelDetailSharePage");
                    share.setWithOffer(true);
                    share.setShareListener(this);
                } else {
                    share.setWithOffer(true);
                }

                // Makes getShareContent append the offer parameter to the next share link and
                // install the promotion callback.
                shareWithOffer = true;
                share.show(this, null, "");
            } catch (Exception e) {
                LogWriter.logException(TAG, "", e);
            }
        }
    }

    /**
     * Opens the review list route with hotel, room and rate-plan data in a bundle; launched with
     * jump code 33 through the URL router.
     */
    private void openRoomComment() {
        Bundle bundle = new Bundle();
        bundle.putString("HotelId", submitParams.getHotelId());
        bundle.putString("businessType", "H");
        bundle.putString("HotelName", getHotelDetails().getHotelName());
        bundle.putString("traceToken", getHotelDetails().getTraceToken());

        if (roomGroup.getRoomInfo() != null && !TextUtils.isEmpty(roomGroup
                .getRoomInfo().getName())) {

            try {
                StringBuffer sbStr = new StringBuffer();
                // Builds roomTypeId from the room name in hex: characters from 0x4e00 up are
                // appended as hex directly, others get a "00" prefix; for example "A中" gives
                // "0041" plus "4e2d", then upper-cased to "00414E2D".
                for (int i = 0; i < roomGroup.getRoomInfo().getName().length();
                     i++) {
                    Character character = roomGroup.getRoomInfo().getName()
                            .charAt(i);
                    if (character >= 0x4e00 && character <= 0x29fa5) {
                        sbStr.append(Integer.toHexString(character));
                    } else {
                        sbStr.append("00");
                        sbStr.append(Integer.toHexString(character));
                    }
                }
                String roomTypeId = sbStr.toString().toUpperCase();
                bundle.putString("roomTypeName", roomGroup.getRoomInfo()
                        .getName());
                bundle.putString("roomTypeId", roomTypeId);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Each product becomes one entry whose price line is built from getRoomPrice, while image,
        // name and facilities all come from the same room group.
        if (productsResp != null) {
            List<Room> roomList = productsResp.getProducts();
            if (roomList != null && roomList.size() > 0) {
                List<RoomModelList> list = new ArrayList<RoomModelList>();
                for (Room r : roomList) {
                    RoomModelList roomModelList = new RoomModelList();
                    roomModelList.hotelPrice = "¥" + MathUtils.formatPrice(getRoomPrice(r))
                            + "起 查看报价";
                    roomModelList.imagePath = roomGroup.getRoomInfo()
                            .getCoverImageUrl();
                    roomModelList.roomTypeName = roomGroup.getRoomInfo()
                            .getName();
                    List<RoomAdditionInfo> list1 = roomGroup.getRoomInfo()
                            .getAdditionInfoList();
                    if (list1 != null && list1.size() > 0) {
                        List<FacilityList> facilityLists = new ArrayList<FacilityList>();
                        for (int i = 0; i < list1.size(); i++) {
                            FacilityList facilityList = new FacilityList();
                            facilityList.content = TextUtils.isEmpty(
                                    list1.get(i).getContent()) ? list1.get(i)
                                    .getDetailContent() : list1.get(i).getContent();
                            facilityList.key = list1.get(i).Key;

                            // Only the six facility keys listed are passed on; other addition info
                            // is dropped from the entry.
                            if ("window".equals(list1.get(i).Key) || "network"
                                    .equals(list1.get(i).Key) || "floor"
                                    .equals(list1.get(i).Key) || "area"
                                    .equals(list1.get(i).Key) || "bed"
                                    .equals(list1.get(i).Key) || "personnum"
                                    .equals(list1.get(i).Key)) {
                                facilityLists.add(facilityList);
                            }

                        }

                        roomModelList.facilityList = facilityLists;
                    }

                    list.add(roomModelList);
                }


                // The list is passed as a JSON string because the bundle is handed to the router
                // as plain string extras.
                bundle.putString("roomModelList", JSON.toJSONString(list));
            }
        }

        bundle.putString("route", RouteConfig.FlutterHotelCommentlist
                .getRoutePath());
        URLBridge.createInnerRouter("flutter", "page").withExtras(bundle).withJumpCode(33).start(this);
        HotelProjecMarktTools.recordClickEvent(this,
                "bookhotelPage",
                "roomcomment");
    }

    /**
     * Hides only once, since the skeleton is nulled; the performance record is scheduled after
     * PerformanceManager.sampleInterval so it samples the loaded page.
     */
    private void hideSkeleton() {
        if (skeleton != null) {
            skeleton.hideSkeleton();
            skeleton = null;
            perfHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPerformance();
                }
            }, PerformanceManager.sampleInterval);
        }
    }

    private void hideRoomDetail() {
        HotelProjecMarktTools.recordClickEvent(this,
                "bookhotelPage", "hideroomdetail");
        servicesList.setVisibility(View.GONE);
        servicesHideLayout.setVisibility(View.GONE);
        moreButton.setVisibility(View.VISIBLE);
        midLine.setVisibility(View.VISIBLE);
    }

    /**
     * Both views route to this activity's onClick, which switches on the view id.
     */
    private void bindClicks() {
        servicesHideLayout.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    /**
     * Adds the header only when the list has none, so a repeat call does not stack a second
     * header; the header's child views are then found through the activity.
     */
    private void initViews() {
        if (listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(getHeaderView());
        }
        servicesList = (ShowAllListView) findViewById(R.id.hotel_header_services_content);
        servicesHideLayout = (LinearLayout) findViewById(R.id.hotel_header_services_hide);
        gridView = (NoScrollGridView) findViewById(R.id.hotel_book_services_gview);
        roomImageList = (RecyclerView) findViewById(R.id.hotel_book_room_img_list);
        bedInfoText = (TextView) findViewById(R.id.hotel_book_bed_info);
        otherText = (TextView) findViewById(R.id.hotel_book_other_text);

        // The horizontal photo strip is configured once; each item gets a left offset of
        // ih_hotel_facilities_left_12.
        if (layoutManager == null) {
            layoutManager = new SpecialLinearLayoutManage(this,
                    0, false);
            roomImageList.setLayoutManager(layoutManager);
            roomImageList.addItemDecoration(new RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.set((int) getResources().getDimension(R.dimen.ih_hotel_facilities_left_12), 0, 0, 0);
                }
            });
        }
        moreButton = (TextView) findViewById(R.id.hotel_book_header_btn_more);
        midLine = findViewById(R.id.hotel_header_mid_line);

        areaTipsText = (TextView) findViewById(R.id.hotel_book_area_tips);
        areaZhankenView = findViewById(R.id.hotel_book_area_zhanken);
    }

    private void bindHeaderClick() {
        rightValuationText.setOnClickListener(this);
    }

    /**
     * The services area and photo strip only appear in the default mode, where the room info is
     * rendered into the header.
     */
    private void initHeader() {
        if (headerType == 0) {
            refreshRoomInfo(roomGroup.getRoomInfo());
            findViewById(R.id.ll_has_services).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_has_services).setVisibility(View.GONE);
            roomImageList.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the package-shown event once per activity; result is 1 when the adapter holds a
     * package product, else 0.
     */
    private void reportPackageShow(int result) {
        if (!packageShown) {
            InfoEvent event = new InfoEvent();
            JSONObject info = new JSONObject();
            info.put("rppackisshow", result);
            event.put("etinf", info);
            HotelProjecMarktTools.recordInfoEvent(this,
                    "bookhotelPage",
                    "rppackshow", event);
            packageShown = true;
        }
    }

    /**
     * Hidden rooms go behind a "more" footer unless supplement products are shielded or headerType
     * is 2; a click appends them to products and removes the footer. The adapter is refreshed in
     * every case.
     */
    private void setupProductList() {
        if (!HotelUtils.isShieldSupplementProduct() && headerType != 2) {
            List<Room> productList = products;
            // splitHiddenProducts changes the list in place, so products already holds only the
            // visible rooms afterwards.
            splitHiddenProducts(productList);
            products = productList;

            /**
             * 更多房型处理
             */
            if (!HotelUtils.isEmpty((Object) moreProducts) && moreProducts.size() > 0) {
                moreFooterView = getLayoutInflater().inflate(
                        R.layout.ih_hotel_book_moreproduct_footer, null);
                listView.addFooterView(moreFooterView);
                moreFooterView.findViewById(R.id.hotel_book_moreproduct_footer_layout).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        products = appendHiddenProducts(products);
                        listView.removeFooterView(moreFooterView);
                        HotelProjecMarktTools.recordClickEvent(
                                HotelBookActivity.this,
                                "bookhotelPage",
                                "moreproduct");
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
        refreshBookAdapter();
    }

    /**
     * Sends the hour-room quote event only on the hour-room page (headerType 1) and only when a
     * hotel id is present.
     */
    private void reportZhongdian(String hotelId) {
        if (HotelUtils.isNotEmpty(hotelId)) {
            if (headerType == 1) { // 钟点房
                InfoEvent event = new InfoEvent();
                JSONObject etInfo = new JSONObject();
                etInfo.put("mhotelid", hotelId);
                event.put("etinf", etInfo);
                HotelProjecMarktTools.recordInfoEvent(this,
                        "bookhotelPage",
                        "zhongdian-baojia", event);
            }
        }
    }

    /**
     * Default mode only: the service tips shown in the header are taken from the first product
     * alone, trimmed, and empty ones dropped.
     */
    private void updateTips() {
        if (headerType != 0) {
            return;
        }
        /**
         * 设置客房tip信息，取第一个产品下面的tip
         */
        if (tips != null) {
            tips.clear();
        } else {
            tips = new ArrayList<RoomTips>();
        }
        if (products != null && products.size() > 0) {
            if (products.get(0) != null
                    && products.get(0).getTipsList() != null) {
                tips.addAll(products.get(0).getTipsList());
            }
        }
        trimTips();
        // The adapter is built on the first non-empty result and reused afterwards; with no tips
        // the "more" button is hidden while the divider stays visible.
        if (tips != null && tips.size() > 0) {
            if (roomServicesAdapter == null) {
                roomServicesAdapter = new RoomServicesAdapter(
                        HotelBookActivity.this, tips, "#999999", "#333333");
                servicesList.setAdapter(roomServicesAdapter);
                moreButton.setVisibility(View.VISIBLE);
                midLine.setVisibility(View.VISIBLE);
            } else {
                roomServicesAdapter.setTips(tips);
            }
        } else {
            moreButton.setVisibility(View.GONE);
            midLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The skeleton title comes from titles[headerType]; its back button leaves the page through
     * back().
     */
    private void showSkeleton() {
        skeleton = new HotelRpRoomSkeleton(this, headerType,
                titles[headerType], new HotelRpRoomSkeleton.OnBackClickImpl() {

            @Override
            public void onBackClick() {
                back();
            }
        });
        skeleton.loadSkeleton();
    }

    /**
     * Binds the views that readIntent and the response handlers touch before the rest of the
     * header is set up.
     */
    @Override
    protected void initContentView() {
        setContentView(R.layout.ih_hotel_book_activity);
        listView = (ListView) findViewById(R.id.hotel_book_results);
        noResultLayout = (RelativeLayout) findViewById(R.id.hotel_book_bottom_filter_no_result);
        filterFlow = (CheckableFlowLayout) findViewById(R.id.filter_tag_folow);
        rightValuationText = (TextView) findViewById(R.id.common_head_right_room_valuation);
    }

    private boolean isSpecialMode() {
        return headerType != 0;
    }

    /**
     * Records that the current room was shared: clears the share flags, stores the hotel and room
     * key, marks sharing done, disables sharing in the list and flags the result for the caller.
     */
    private void refreshAfterShare() {
        promotionShared = false;
        if (HotelEnvironmentUtils.isTargetEnvironment(this)) {
            if (shareUtilsTc != null) {
                shareUtilsTc.setPublished(false);
            }
        }
        String roomId = "";
        if (roomGroup != null && roomGroup.getRoomInfo() != null
                && roomGroup.getRoomInfo().getMroomId() != null) {
            roomId = roomGroup.getRoomInfo().getMroomId();
        }
        // The key is built from hotel id and mroomId; an empty room id is used when the room info
        // is missing.
        String roomIdKeyForBook = HotelUtils.buildShareRoomKey(this,
                submitParams.getHotelId(), roomId);
        shareRoomIdKeyMap = HotelUtils.addShareRoomKey(this, roomIdKeyForBook, shareRoomIdKeyMap);
        HotelUtils.setShareDone((Context) this, true);
        if (bookAdapter != null) {
            bookAdapter.setShareEnabled(false);
            bookAdapter.notifyDataSetChanged();
        }
        // 房间列表状态有变更，返回时通知调用处
        resultChanged = true;
    }

    /**
     * The request code is stored so onResume can tell a return from code 47 and skip the share
     * check once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        switch (requestCode) {
            case 0:
                // Code 0: when the user is now logged in, the page announces it and reloads
                // prices; otherwise a RESULT_OK opens the order page directly.
                if (User.getInstance().isLogin()) {
                    broadcastLogin();
                    requestProducts();
                } else if (resultCode == RESULT_OK) {
                    Intent intent = new Intent(this, HotelOrderActivity.class);
                    intent.putExtra("HotelOrderSubmitParam", submitParams);
                    intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", hotelDetailsResponse);
                    HotelOrderSubmitParam params = submitParams;
                    if (params != null) {
                        Room room = params.RoomInfo;
                        if (room != null) {
                            // Invoice customers are passed only for a prepaid room whose
                            // InvoiceMode is 1.
                            if (room != null && room.isPrepayRoom() && room.InvoiceMode == 1) {
                                intent.putExtra("productInvoiceMainCustomers", room.getRatePlanInfo().getProductInvoiceMainCustomers());
                            }

                        }
                    }

                    startActivity(intent);
                }

                break;
            case 31: // 登录返回
                boolean isLogin = User.getInstance().isLogin();
                if (isLogin) {
                    requestProducts();
                }
                break;
            case 47:
                if (data == null) {
                    return;
                }
                // The result is a JSON string whose "type" field decides the action: "book" in
                // both modes and "share" outside the hour-room page.
                String res = data.getStringExtra("result");
                if (com.velralio.utils.StringUtils.isEmpty(res)) {
                    return;
                }
                String type = JSON.parseObject(res).getString("type");
                if (this.headerType == 1) {
                    if (type.equals("book")) {
                        Room room = HotelProductHelper.getCurrentRoom();
                        room.setHourRoom(true);
                        // Hour-room booking goes to the filling page with -1 when countdown is
                        // enabled, otherwise to the order page; the saved last page is cleared
                        // either way.
                        if (HotelUtils.isCountDownEnabled(getApplication())) {
                            HotelProductHelper.jumpToFillingFromRoom(this, room, -1);
                        } else {
                            HotelProductHelper.openOrderPage(this, room, submitParams, 1, 0, false, null);
                        }
                        HotelLastPagePreferencesUtils.clearLastPage(this);
                    }
                } else {
                    if (type.equals("book")) {
                        bookRoom();
                    } else if (type.equals("share")) {
                        showShare();
                    }
                }
                break;

            case 1:
                // Code 1: reloads after a successful login and re-reads the share-done state,
                // since sharing may have finished on the other page.
                if (resultCode == RESULT_OK) {
                    broadcastLogin();
                    requestProducts();
                }
                if (bookAdapter != null) {
                    bookAdapter.setShareEnabled(!HotelUtils.isShareDone(this));
                    bookAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Builds a cut-down submit parameter with only hotel name and a room info copy of images, name
     * and addition info; the popup opens only if the room has images, while both click and image
     * events are recorded anyway.
     */
    private void openPhotoPopup(int index) {
        Intent intent = new Intent(this,
                HotelDetailPopPhotoActivity.class);
        HotelOrderSubmitParam param = new HotelOrderSubmitParam();
        param.Header = null;
        param.setCanBeExtendedInfo(null);
        param.HotelName = submitParams.HotelName;
        RoomGroupInfo info = roomGroup.getRoomInfo();
        RoomGroupInfo roomInfo = new RoomGroupInfo();
        roomInfo.setImageList(info.getImageList());
        roomInfo.setName(info.getName());
        roomInfo.setAdditionInfoList(info.getAdditionInfoList());
        param.RoomGroupInfo = roomInfo;
        intent.putExtra("idx", index);
        if (info != null && info.getImageList() != null
                && info.getImageList().size() > 0) {
            intent.putExtra("HotelOrderPhotoParam", param);
            startActivityWithFade(intent);
        }
        HotelProjecMarktTools.recordClickEvent(this,
                "bookhotelPage", "image");
        InfoEvent event = new InfoEvent();
        event.put("hid", hotelDetailsResponse.getHotelId());
        event.put("rid", info.getMroomId());
        HotelProjecMarktTools.recordInfoEvent(this,
                "bookhotelPage",
                "roomimage", event);
    }

    /**
     * Clicks are ignored while the window is locked; otherwise the base class handles the click
     * first and the id picks between hiding details, opening reviews and expanding the service
     * list.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.hotel_header_services_hide) {
            hideRoomDetail();
        } else if (id == R.id.common_head_right_room_valuation) {
            openRoomComment();
        } else if (id == R.id.hotel_book_header_btn_more) {
            moreButton.setVisibility(View.GONE);
            midLine.setVisibility(View.GONE);
            servicesList.setVisibility(View.VISIBLE);
            servicesHideLayout.setVisibility(View.VISIBLE);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(View view, int position) {
        openPhotoPopup(position);
    }

    /**
     * Default mode only; fills the photo strip, bed text, other text, facility grid and area tip
     * from the room info.
     */
    private void refreshRoomInfo(RoomGroupInfo roomGroupInfo) {
        if (headerType != 0) {
            return;
        }
        if (roomGroupInfo == null) {
            return;
        }
        List<String> smallImageList = roomGroupInfo.getSmallImageList();
        if (smallImageList != null && smallImageList.size() > 0) {
            // The photo adapter is created on first use and only fed new URLs after that, so the
            // click listener is set once.
            if (roomListAdapter == null) {
                roomListAdapter = new HotelBookRoomListAdapter(this,
                        (ArrayList<String>) smallImageList);
                roomListAdapter.setOnItemClickListener(this);
                roomImageList.setAdapter(roomListAdapter);
            } else {
                roomListAdapter
                        .setImageUrls((ArrayList<String>) smallImageList);
            }
            roomImageList.setVisibility(View.VISIBLE);
        } else {
            roomImageList.setVisibility(View.GONE);
        }

        String bedText = HotelProductHelper.getBedDescriptionFromGroup(roomGroup.getRoomInfo());

        if (StringUtils.isNotEmpty(bedText)) {
            bedInfoText.setVisibility(View.VISIBLE);
            bedInfoText.setText(bedText);
        } else {
            bedInfoText.setVisibility(View.GONE);
        }

        String otherStr = buildOtherText();
        if (StringUtils.isNotEmpty(otherStr)) {
            otherText.setVisibility(View.VISIBLE);
            otherText.setText(otherStr);
        } else {
            otherText.setVisibility(View.GONE);
        }

        //服务设施
        List<RoomAdditionInfo> additionInfoList = HotelProductHelper.filterDisplayAdditionInfos(roomGroup.getRoomInfo());
        if (!HotelUtils.isEmpty((Object) additionInfoList)) {
            HotelAdditionInfoAdapter facilityAdapter = new HotelAdditionInfoAdapter(HotelBookActivity.this, additionInfoList, true);
            facilityAdapter.setTextColor("#ff333333");
            gridView.setAdapter(facilityAdapter);
        }

        // 房型亮点信息
        if (roomGroupInfo != null
                && StringUtils.isNotEmpty(roomGroupInfo.getAreaAdvantage())) {
            areaTipsText.setVisibility(View.VISIBLE);
            areaTipsText.setText(roomGroupInfo.getAreaAdvantage());
            Message msg = uiHandler.obtainMessage();
            msg.what = 1;
            uiHandler.sendMessageDelayed(msg, 2000);

            if (smallImageList != null && smallImageList.size() > 0) {
                areaZhankenView.setVisibility(View.GONE);
            } else {
                areaZhankenView.setVisibility(View.VISIBLE);
            }
        } else {
            areaTipsText.setVisibility(View.GONE);
            areaZhankenView.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: readIntent needs the content view, initViews needs the inflated header, and
     * the adapter is attached before requestProducts so the response has a list to fill.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HotelBookActivity.class.getName());
        TimeDiffInfo.markJumpEnd();
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        readIntent();
        initViews();
        bindClicks();
        // In default mode with room info the room name becomes the title; otherwise one of the
        // three titles is used, guarded against headerType outside 0 to 2.
        if (headerType == 0 && roomGroup != null
                && roomGroup.getRoomInfo() != null) {
            findViewById(R.id.common_head_title).setVisibility(View.GONE);
            findViewById(R.id.common_head_title_book).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.common_head_title_book)).setText(roomGroup.getRoomInfo().getName());
        } else {
            if (headerType < titles.length) {
                setHeader(titles[headerType]);
            }
        }

        if (roomGroup != null && submitParams != null) {

            fromWhere = getIntent().getIntExtra("fromWhere", 0);
            entranceId= getIntent().getStringExtra(AppConstants.searchEntranceIdKey);
            activityId = getIntent().getStringExtra(AppConstants.searchActivityIdKey);
            // Entrance and activity ids from the Intent override those in submitParams; when
            // missing they are taken back from submitParams so both hold the same value.
            if(!StringUtils.isEmpty(entranceId)){
                submitParams.setSearchEntranceId(entranceId);
            }else{
                entranceId = submitParams.getSearchEntranceId();
            }
            if(!StringUtils.isEmpty(activityId)){
                submitParams.setSearchActivityId(activityId);
            }else{
                activityId = submitParams.getSearchActivityId();
            }
            refreshBookAdapter();
            initHeader();
            reportPageView();
            requestProducts();
            bindHeaderClick();
            requestShare(false);
            showSkeleton();
            reportZhongdian(submitParams.HotelId);
            countDownTimer = new CountDownTimerUtils();
        } else {
            ToastUtil
                    .showText(HotelBookActivity.this.getApplicationContext(), "获取参数错误");
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Sends the page-view event with city, hotel, dates and room type from submitParams.
     */
    private void reportPageView() {
        InfoEvent event = new InfoEvent();
        JSONObject pageInfo = new JSONObject();
        pageInfo.put("hcty", submitParams.cityId);
        pageInfo.put("hid", submitParams.HotelId);
        pageInfo.put("scit", submitParams.ArriveDate);
        pageInfo.put("scot", submitParams.LeaveDate);
        pageInfo.put("rid", submitParams.RoomTypeId);
        pageInfo.put("rnm", submitParams.roomTypeName);
        event.put("etinf", pageInfo);
        HotelProjecMarktTools.recordInfoEvent(this,
                "bookhotelPage",
                "bookhotelPage", event);
    }

    // 非默认模式下的酒店详情请求
    private void requestDetail() {
        RequestOption requestOption = new RequestOption();
        loggedIn = User.getInstance().isLogin();

        long controlTag = 0;

        // Hour-room requests add no control bit; other special modes OR 0x08000 into any
        // controlTag already in the body, for example 0x40 becomes 0x8040.
        if (headerType == 1) {
            // 钟点房
            controlTag = 0;
        } else {
            controlTag = 0x08000;
        }

        if (refreshParams == null) {
            refreshParams = new JSONObject();
            refreshParams.put("isNewJavaApi", true);
            refreshParams.put("isGetRequest", true);
            refreshParams.put("RespCompress", true);
            refreshParams.put("Key", AppConstants.requestKey);
        }

        if (refreshParams.containsKey("controlTag")) {
            int params = refreshParams.getIntValue("controlTag");
            refreshParams.put("controlTag", params | controlTag);
        } else {
            refreshParams.put("controlTag", controlTag);
        }

        refreshParams.put("userPropertyCtripPromotion", HotelUtils.getCtripPromotionProperty());

        requestOption.setJsonParam(refreshParams);

        refreshParams.put("isNewRoomSeq", true);

        // Tag 1 routes the response to handleDetailResponse through onTaskPost.
        requestOption.setTag(1);

        requestWithParams(requestOption, HotelAPI.getHotelDetailWithoutProduct,
                StringResponse.class, true, submitParams.getSearchTraceID(),submitParams.getSearchEntranceId(),submitParams.getSearchActivityId(),TAG);

        // When no entrance id is known yet, both ids are taken from HotelSearchTraceIDConnected
        // and copied into submitParams for later requests.
        if(StringUtils.isEmpty(entranceId)){
            entranceId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrEntraceId();
            activityId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrActivityId();
            submitParams.setSearchEntranceId(entranceId);
            submitParams.setSearchActivityId(activityId);
        }

    }

    /**
     * Special modes load details first, whose handler then calls requestRoomProducts; the default
     * mode loads products directly. Each path sends the current filter selection.
     */
    private void requestProducts() {
        if (isSpecialMode()) {
            if (refreshParams != null) {
                refreshParams.put("hotelFilterDatas", initCtripPromotion());
            }
            requestDetail();
        } else {
            requestRoomProducts();
        }
    }

    private Handler perfHandler = new Handler();
    private boolean perfStarted = false;

    /**
     * Guarded by perfStarted so the performance record is written once, whether hideSkeleton's
     * delayed call or onPause comes first.
     */
    public void startPerformance() {
        if (!perfStarted) {
            perfStarted = true;
            PerformanceManager.stopAndRecord(perfHandler, this, "bookhotelPage");
        }
    }

    /**
     * Builds the products-by-room-type body from submitParams, the room info, cached GPS, filters
     * and login level; the response returns with tag 0.
     */
    private void requestRoomProducts() {
        if (submitParams == null) {
            back();
            return;
        }

        RequestOption requestOption = new RequestOption();

        JSONObject params = new JSONObject();
        params.put("hotelId", submitParams.HotelId);
        params.put("mRoomId", roomGroup.getRoomInfo().getMroomId());
        params.put("highestDiscountId", submitParams.highestDiscountId);
        params.put("roomType", roomGroup.getRoomInfo().getRoomType());

        params.put("checkInDate",
                HotelUtils.formatCalendarWithPattern(submitParams.getArriveDate(), "yyyy-MM-dd"));
        params.put("checkOutDate",
                HotelUtils.formatCalendarWithPattern(submitParams.getLeaveDate(), "yyyy-MM-dd"));
        // Member level is sent only for a logged-in user, and loggedIn records the state so
        // onResume can detect a later change.
        if (User.getInstance().isLogin()) {
            params.put("memberLevel", User.getInstance().getNewMemelevel());
        }
        params.put("SessionId", HotelSearchUtils.cachedSearchString);
        JSONObject guestGPS = new JSONObject();
        guestGPS.put("Latitude",
                BDLocationManager.getInstance().getCachedLatitude());
        guestGPS.put("Longtitude",
                BDLocationManager.getInstance().getCachedLongitude());
        guestGPS.put("LocationType", 2);
        params.put("GuestGPS", guestGPS);
        loggedIn = User.getInstance().isLogin();
        if (fromRecommend) {
            params.put("HasOneByOneProduct", true);
        } else {
            params.put("HasOneByOneProduct", false);
        }
        params.put("SearchTraceID", submitParams.SearchTraceID);
        params.put("debug", false);
        params.put("hotelFilterDatas", initCtripPromotion());
        params.put("IsShieldSupplementProduct", HotelUtils.isShieldSupplementProduct());
        params.put("isAroundSale", submitParams.IsAroundSale);
        params.put("roomTypeImageList_imageSize", "115");
        params.put("ehActivityId", "1110");
        // Every mode sets 0x40; all pages except the hour-room page also set 0x08000, giving
        // 0x8040.
        if (headerType != 1) {
            params.put("controlTag", 0x08000 | 0x40);
        } else {
            params.put("controlTag", 0x40);
        }

        // 增加促销信息筛选项
        int filter = HotelUser.getInstance().getPromotionProperty();
        params.put("userPropertyCtripPromotion", HotelUtils.getCtripPromotionProperty() | filter);
        // EntranceId
        params.put(AppConstants.searchEntranceIdKey, submitParams.getSearchEntranceId());
        params.put(AppConstants.searchActivityIdKey, submitParams.getSearchActivityId());
        params.put("traceToken", traceToken);
        requestOption.setJsonParam(params);
        requestOption.setTag(0);
        requestWithParams(requestOption, HotelAPI.getHotelProductsByRoomType, StringResponse.class,
                true, submitParams.getSearchTraceID(),submitParams.getSearchEntranceId(),submitParams.getSearchActivityId(),TAG);

        if(StringUtils.isEmpty(entranceId)){
            entranceId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrEntraceId();
            submitParams.setSearchEntranceId(entranceId);
        }

        // Records the search with hotel, room, dates and entrance id after the request is issued.
        JSONObject jsonObject0 = new JSONObject();
        jsonObject0.put("hotelId", submitParams.HotelId);
        jsonObject0.put("roomid", roomGroup.getRoomInfo().getMroomId());
        jsonObject0.put("roomName", roomGroup.getRoomInfo().getName());
        jsonObject0.put("checkInDate", submitParams.ArriveDate);
        jsonObject0.put("checkOutDate", submitParams.LeaveDate);
        jsonObject0.put(
                "searchEntraceId",
                submitParams.getSearchEntranceId());
        UtilHotelDetailsAbout.recordSearchInfo
                (HotelBookActivity.this, jsonObject0, "bookhotel_search");

    }

    /**
     * Sent only when fromWhere is 1, through LocalBroadcastManager, so only receivers in this app
     * get it.
     */
    private void broadcastLogin() {
        if (fromWhere == 1) {
            Intent loginIntent = new Intent("hotel_book_for_login");
            LocalBroadcastManager.getInstance(HotelBookActivity.this)
                    .sendBroadcast(loginIntent);
        }
    }

    /**
     * Saves both objects under their own keys; onRestoreInstanceState reads the same keys back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        outState.putSerializable("HotelOrderSubmitParam", submitParams);
        outState.putSerializable("HotelDetailsResponseWithoutRoomGroup",
                hotelDetailsResponse);
        super.onSaveInstanceState(outState);
    }

    /**
     * Stops on a null response, unparsable JSON or a null tag; a product response with IsError
     * hides the skeleton before verification, so a rejected response does not leave it on screen.
     */
    @Override
    public void onTaskPost(ElongRequest mElongRequest,
                           IResponse<?> iResponseNew) {
        long endTime = System.currentTimeMillis();
        super.onTaskPost(mElongRequest, iResponseNew);
        if (iResponseNew == null) {
            return;
        }
        JSONObject content;
        try {
            content = (JSONObject) JSON
                    .parse(((StringResponse) iResponseNew).getContent());
        } catch (com.alibaba.fastjson.JSONException e1) {
            LogWriter.logException(TAG, "", e1);
            return;
        }
        final Object tag = mElongRequest.getRequestOption().getTag();
        if (tag == null) {
            return;
        }
        if (content != null && content.getBooleanValue("IsError")
                && ((Integer) tag).intValue() == 0) {
            hideSkeleton();
        }
        if (!checkResponseWithVerify(content)) {
            return;
        }
        if (!(tag instanceof Integer)) {
            return;
        }
        int result = ((Integer) tag).intValue();
        // Tags match the requests: 0 products, 1 detail, 28 share templates, 32 coupon popup, 37
        // nonmember text, 38 share text; tag 2 re-requests when the user is logged in.
        switch (result) {

            case 0: // 产品列表

                handleProducts(content);
                hideSkeleton();

                break;
            case 1: // 特殊详情

                if (content != null) {
                    // A detail error shows the server message, or a generic one when empty, and
                    // closes the page on confirm.
                    if (!!content.getBooleanValue("IsError")) {
                        String errorMessage = content.getString("ErrorMessage");
                        DialogUtils
                                .showMessageWithListener(this, null, HotelUtils.isEmpty((Object) errorMessage) ? getString(R.string.ih_unknown_error) : errorMessage, new TELongDialogInterface.OnClickListener() {

                                    @Override
                                    public void onButtonClick(int index) {
                                        dismissAllDialog();
                                        finish();

                                    }
                                });
                    } else {
                        handleDetailResponse(content);
                    }

                }
                break;

            case 2:
                if (User.getInstance().isLogin()) {
                    broadcastLogin();
                    requestProducts();
                }
                break;
            case 28:
                parseShareInfo(content);
                break;
            case 32:
                parseCouponPopup(content);
                break;
            case 37:
                parseNonmemberContent(content);
                break;
            case 38:
                parseShareContent(content);
                break;
        }

    }

    SharedPromotionCall sharedPromotionCall = new SharedPromotionCall();

    /**
     * A timed-out request still removes the skeleton so the page is not stuck on the loading view.
     */
    @Override
    public void onTaskTimeoutMessage(ElongRequest mElongRequest) {
        hideSkeleton();
        super.onTaskTimeoutMessage(mElongRequest);
    }

    @Override
    public void onDataRefresh() {
        requestProducts();
    }

    /**
     * Parses products, applies countdowns, starts statistics and copies response fields into the
     * fill-in info that the order page reads.
     */
    private void handleProducts(JSONObject content) {
        productsResp = JSON.toJavaObject(content,
                GetHotelProductsByRoomTypeResp.class);
        if (productsResp == null) {
            return;
        }
        if (HotelUtils.isCountDownEnabled(getApplication())) {
            // 从返回结果开始计时
            HotelUtilsCountDownTime.applyCountdownToProducts(productsResp);
        }

        startHongbaoTask();

        if (submitParams != null) {
            if (HotelUtils.isEmpty(productsResp.loginDiscountDes)) {
                submitParams.getHotelFillinInfo().isNeedUnloginBtn = true;
            } else {
                submitParams.getHotelFillinInfo().isNeedUnloginBtn = false;
            }
            submitParams.getHotelFillinInfo().modelInfos = productsResp
                    .getModelInfos();
            submitParams.getHotelFillinInfo().limitingCondition = productsResp
                    .getLimitingCondition();
            submitParams.getHotelFillinInfo().commonParams = productsResp
                    .getCommonParams();
            submitParams.getHotelFillinInfo().interHotelInfo = productsResp.interHotelInfo;
            submitParams.getHotelFillinInfo().commonPromotion = productsResp.commonPromotion;
            submitParams.getHotelFillinInfo().orderNewOld = productsResp.getOrderNewOld();
        }
        // With isGlobal true this is true whatever the response says; otherwise the response flag
        // is used.
        HotelConstants.useNewVouchCancelRule = isGlobal ? true : productsResp
                .isUseNewVouchCancelRule();
        products = productsResp.getProducts();
        if (filterItems != null && filterItems.size() > 0) {
            hasFilter = true;
        } else {
            hasFilter = false;
        }
        // Empty result: with filters the list is refreshed and the no-result panel offers the
        // filters for removal; without filters the panel stays hidden and the header is left as it
        // was.
        if (products == null || products.size() == 0) {
            if (hasFilter) {
                refreshBookAdapter();
                noResultLayout.setVisibility(View.VISIBLE);
                setupFilterFlow();
            } else {
                noResultLayout.setVisibility(View.GONE);
            }

            return;
        }
        noResultLayout.setVisibility(View.GONE);

        updateTips();
        setupProductList();

        // The selected-filter footer is added once while filters exist and removed and nulled when
        // they are gone.
        if (hasFilter) {
            if (footerFilterView == null) {
                footerFilterView = getLayoutInflater().inflate(
                        R.layout.ih_hotel_book_footer_selected_filter, null);
                listView.addFooterView(footerFilterView);
                selectedFilterFlow = (CheckableFlowLayout) footerFilterView.findViewById(R.id.hotel_selected_filter_tag_flow);
                setupSelectedFilterFlow();
            }
        } else {
            if (footerFilterView != null) {
                listView.removeFooterView(footerFilterView);
                footerFilterView = null;
            }
        }
        reportRoomList();
        reportPackageShow(bookAdapter != null && bookAdapter.hasPackageProduct() ? 1 : 0);

    }

    private void parseShareInfo(JSONObject content) {
        try {
            shareInfo = JSON.toJavaObject(content,
                    HotelResponseShareInfo.class);
        } catch (Exception e) {
            LogWriter.logThrowable(e, 0);
        }
    }

    /**
     * Sends one JSON entry per visible product with its 1-based position, price, stock, payment,
     * cancel and confirm details.
     */
    private void reportRoomList() {
        InfoEvent event = new InfoEvent();
        event.put("hid", hotelDetailsResponse.getHotelId());
        event.put("ocit", submitParams.ArriveDate);
        event.put("ocot", submitParams.LeaveDate);
        event.put("rid", roomGroup.getRoomInfo().getRoomId());
        event.put("rnm", roomGroup.getRoomInfo().getName());
        event.put(
                "rpri",
                hotelDetailsResponse.isShowSubCouponPrice() ? roomGroup
                        .getMinAveragePriceSubTotal() : roomGroup
                        .getMinAveragePriceRmb());
        List<Room> products = this.products;
        JSONArray jsonArray = new JSONArray();
        for (int i = 0, size = products.size(); i < size; i++) {
            Room room = products.get(i);
            JSONObject json = new JSONObject();
            json.put("rpid", room.getProductId());
            json.put("rpamount", room.getMinStocks());
            json.put("rpnumber", i + 1);
            json.put("rppricehou", room.getPriceInfo().AveragePriceSubTotal);
            json.put("rpamountfull", !room.IsAvailable ? 1 : 0);
            json.put("rppriceqianhou",
                    hotelDetailsResponse.isShowSubCouponPrice() ? "1" : "0");
            json.put("rppromotion", buildPromotionText(room));
            json.put("rpbreakfast", room.getBreakfastInfo());
            json.put("rpsupplier", room.getSupplierName());
            // Payment code: prepay is 1, pay at hotel with guarantee is 2, plain pay at hotel is
            // 0.
            int payment;
            if (room.isPrepayRoom()) {
                payment = 1;
            } else {
                payment = room.isNeedVouch() ? 2 : 0;
            }
            json.put("rppayment", payment);
            json.put("rpcancellation", buildCancelText(room));
            json.put("rpconfirm", room.isIsOnTimeConfirm() ? 1 : 0);
            json.put("rpwfdb", room.getLastMinutesRoomDes());
            jsonArray.add(json);
        }
        event.put("etinf", jsonArray.toJSONString());
        HotelProjecMarktTools.recordInfoEvent(this,
                "bookhotelPage",
                "bookhotel", event);
    }

    /**
     * Creates and attaches the adapter once; every call then resets callbacks, products, data and
     * share state and notifies it.
     */
    private void refreshBookAdapter() {
        if (bookAdapter == null) {
            bookAdapter = new HotelBookAdapter(this, submitParams,
                    roomGroup.getRoomInfo(), hotelDetailsResponse,
                    productsResp, bookAdapterFlag, isGlobal);
            bookAdapter.setHeaderType(headerType);
            bookAdapter.setRoomGroupInfos(roomGroupInfos);

            listView.setAdapter(bookAdapter);

        }

        bookAdapter.setCallerListener(new HotelBookAdapter.HotelCallerListener() {

            @Override
            public void onRequestNonmemberContent() {
                requestNonmemberContent(true);
            }
        });

        bookAdapter.setLoginDiscountDes(productsResp != null ? productsResp
                .getLoginDiscountDes() : "");
        // A null product list is replaced by an empty list so the adapter always gets a non-null
        // list.
        bookAdapter.setProducts(products == null ? new ArrayList<Room>() : products);
        bookAdapter.setData(hotelDetailsResponse, productsResp);

        String roomId = "";

        if (roomGroup != null && roomGroup.getRoomInfo() != null
                && roomGroup.getRoomInfo().getMroomId() != null) {
            roomId = roomGroup.getRoomInfo().getMroomId();
        }

        String key = HotelUtils.buildShareRoomKey(this,
                submitParams.getHotelId(), roomId);
        // The second assignment replaces the first, so sharing is enabled only by the global
        // share-done state.
        showRefundRule = !HotelUtils.containsShareRoomKey(key, shareRoomIdKeyMap);
        showRefundRule = !HotelUtils.isShareDone(this);
        bookAdapter.setShareEnabled(showRefundRule);
        bookAdapter.setPromotionShareListener(new CallPromotionShareListener() {

            // Opens the share sheet and stores the room so a later "book" result from code 47
            // books that room.
            @Override
            public void onShare(Room room) {
                showShare();

                HotelProductHelper.setCurrentRoom(room);

            }

            @Override
            public void onRequestShareContent() {
                requestShareContent(true);
            }
        });
        bookAdapter.notifyDataSetChanged();
    }

    private double getRoomPrice(Room room) {
        return HotelProductHelper.getRoomPriceForDisplay(room, hotelDetailsResponse.isShowSubCouponPrice());
    }

    /**
     * Joins the names of at most the first three tags; a name with both "满" and "减" becomes "满减".
     * For example "满200减20","早餐" gives ",满减,早餐", and the first comma is then dropped.
     */
    private String buildPromotionText(Room room) {
        List<ProductTagInfo> list = room.getPromotionTags();
        if (list == null || list.isEmpty()) {
            return "";
        }
        int size = list.size() > 3 ? 3 : list.size();
        String result = "";
        for (int i = 0; i < size; i++) {
            ProductTagInfo item = list.get(i);
            if (item.getName().contains("满")
                    && item.getName().contains("减")) {
                result = result.concat(",").concat("满减");
                continue;
            }
            String text = item.getName();
            result = result.concat(",").concat(text);
        }
        return result.replaceFirst(",", "");
    }

    /**
     * With two or more types and descriptions, a guaranteed room takes the second description and
     * others the first; one entry always takes the first, and missing lists give "".
     */
    private String buildCancelText(Room room) {
        List<Integer> types = room.getNewCancelType();
        List<String> desc = room.getNewCancelDesc();
        String cancel = "";
        if (types == null || types.size() <= 0 || desc == null
                || desc.size() <= 0) {
            return cancel;
        }
        if (types.size() > 1 && desc.size() > 1) {
            if (room.isVouch()) {
                cancel = desc.get(1);
            } else {
                cancel = desc.get(0);
            }
        } else {
            cancel = desc.get(0);
        }
        return cancel;
    }

    /**
     * Lays out the filter chips under the no-result tip with a side margin of 10% of screen width
     * each, for example 108 px on a 1080 px screen.
     */
    private void setupFilterFlow() {
        filterFlow.setMaxShowlines(100);
        filterFlow.setGravity(Gravity.NO_GRAVITY);
        int marginCenter = (int) (HotelUtils.getScreenWidth() * 0.1);
        int marginTop = (int) getResources().getDimension(
                R.dimen.ih_hotel_check_flow_top);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW,
                R.id.hotel_book_bottom_filter_no_result_tip);
        layoutParams.leftMargin = marginCenter;
        layoutParams.rightMargin = marginCenter;
        layoutParams.topMargin = marginTop;
        filterFlow.setLayoutParams(layoutParams);
        filterAdapter = new FilterTagAdapter(filterItems, HotelBookActivity.this);
        filterFlow.setAdapter(filterAdapter);
        // Removing a chip changes filterItems, which the footer adapter also reads, and reloads
        // products with the smaller filter set.
        filterFlow.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position,
                                      FlowLayout parent) {
                filterItems.remove(position);
                filterAdapter.notifyDataChanged();
                requestProducts();
                return false;
            }

        });
    }

    private void setupSelectedFilterFlow() {
        selectedFilterFlow.setMaxShowlines(100);
        selectedFilterFlow.setActualLines(1);
        final FilterTagAdapter selectedAdapter = new FilterTagAdapter(
                filterItems, HotelBookActivity.this);
        selectedFilterFlow.setAdapter(selectedAdapter);
        selectedFilterFlow.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position,
                                      FlowLayout parent) {
                filterItems.remove(position);
                selectedAdapter.notifyDataChanged();
                requestProducts();
                return false;
            }

        });
    }

    /**
     * Moves every non-visible room from the given list into moreProducts, stepping i back after
     * each removal so the next room is not skipped; for example [A, hidden B, hidden C] leaves [A]
     * and moves B and C. An old "more" footer is removed first.
     */
    private List<Room> splitHiddenProducts(List<Room> products) {
        if (HotelUtils.isEmpty((Object) moreProducts)) {
            moreProducts = new ArrayList<Room>();
        } else {
            moreProducts.clear();
            if (!HotelUtils.isEmpty((Object) moreFooterView)) {
                listView.removeFooterView(moreFooterView);
            }
        }
        for (int i = 0; i < products.size(); i++) {
            if (!products.get(i).isVisible()) {
                Room product = products.remove(i);
                moreProducts.add(product);
                i--;
            }
        }
        return products;
    }

    /**
     * Appends the hidden rooms to the same list instance and returns it.
     */
    private List<Room> appendHiddenProducts(List<Room> products) {
        if (!HotelUtils.isEmpty((Object) moreProducts)) {
            products.addAll(moreProducts);
        }
        return products;
    }

    /**
     * Both content requests use the login parameters plus a page and position id; replies come
     * back with tags 37 and 38.
     */
    private void requestNonmemberContent(boolean isShowDialog) {
        JSONObject object = JSONInterfaceManager.getLoginRequestParams();
        object.put("productLine", "Android");
        object.put("channel", "Hotel");
        object.put("page", "HotelListPage");
        object.put("positionId", "nonmember");
        RequestOption option = new RequestOption();
        option.setJsonParam(object);
        option.setTag(37);
        requestHttp(option, HotelAPI.contentResource, StringResponse.class,
                isShowDialog);
    }

    private void requestShareContent(boolean isShowDialog) {
        JSONObject object = JSONInterfaceManager.getLoginRequestParams();
        object.put("productLine", "Android");
        object.put("channel", "Hotel");
        object.put("page", "hotelDetailPage");
        object.put("positionId", "shareInfo");
        RequestOption option = new RequestOption();
        option.setJsonParam(object);
        option.setTag(38);
        requestHttp(option, HotelAPI.contentResource, StringResponse.class,
                isShowDialog);
    }

    /**
     * Requests share templates for this hotel with its name, city, address, score, lowest price
     * and dates; skipped when no details were passed.
     */
    private void requestShare(boolean isShowDialog) {
        if (hotelDetailsResponse == null) {
            return;
        }
        HotelRequestShareParam shareParam = new HotelRequestShareParam();
        shareParam.setPageSource(2);
        shareParam.setHotelId(hotelDetailsResponse.getHotelId());
        shareParam.setAppName("示例旅行app");
        shareParam.setHotelName(hotelDetailsResponse.getHotelName());
        shareParam.setCityName(hotelDetailsResponse.getCityName());
        shareParam.setHotelAddress(hotelDetailsResponse.getAddress());
        shareParam.setCommentScore(hotelDetailsResponse.getCommentScore());
        shareParam.setMinPriceSubCoupon(ElongShare.getMinPriceSubCoupon(hotelDetailsResponse));
        shareParam.setCheckInDate(HotelUtils.formatCalendarWithPattern(submitParams.getArriveDate(), "yyyy-MM-dd"));
        shareParam.setCheckOutDate(HotelUtils.formatCalendarWithPattern(submitParams.getLeaveDate(), "yyyy-MM-dd"));
        Object json = JSON.toJSON(shareParam);
        RequestOption option = new RequestOption();
        option.setJsonParam((JSONObject) json);
        option.setTag(28);
        requestHttp(option, HotelAPI.getShareTemplates, StringResponse.class,
                isShowDialog);
    }

    /**
     * Takes the first content entry only when its position id is "nonmember"; any exception is
     * logged and the old text is kept.
     */
    private void parseNonmemberContent(JSONObject content) {
        try {
            if (content == null || content.getBooleanValue("IsError")) {
                return;
            }
            ContentResourceResult result = JSON.toJavaObject(content,
                    ContentResourceResult.class);
            if (result == null) {
                return;
            }
            List<ResourceContent> list = result.getContentList();
            if (list != null && list.size() > 0
                    && list.get(0).getPositionId().equals("nonmember")) {
                nonmemberContent = list.get(0).getContent();
                if (bookAdapter != null) {
                    bookAdapter.setNonmemberContent(nonmemberContent);
                }
            }
        } catch (Exception e) {
            LogWriter.logException(TAG, "", e);
        }
    }

    /**
     * Same rule as the nonmember text, but for position id "shareInfo".
     */
    private void parseShareContent(JSONObject content) {
        try {
            if (content == null || content.getBooleanValue("IsError")) {
                return;
            }
            ContentResourceResult result = JSON.toJavaObject(content,
                    ContentResourceResult.class);
            if (result == null) {
                return;
            }
            List<ResourceContent> list = result.getContentList();
            if (list != null && list.size() > 0
                    && list.get(0).getPositionId().equals("shareInfo")) {
                shareContent = list.get(0).getContent();
                if (bookAdapter != null) {
                    bookAdapter.setShareContent(shareContent);
                }
            }
        } catch (Exception e) {
            LogWriter.logException(TAG, "", e);
        }
    }

    /**
     * Reloads products when promoteLoginText is non-empty and the popup is missing, hidden or of
     * type 2.
     */
    private void parseCouponPopup(JSONObject content) {
        try {
            couponPopup = JSON.toJavaObject(content, CouponPopupResp.class);
            if (StringUtils.isNotEmpty(promoteLoginText)
                    && (couponPopup == null
                    || !couponPopup.promoteLoginShow
                    || couponPopup.promoteLoginType == 2)) {
                requestProducts();
            }
        } catch (JSONException e) {
            LogWriter.logException(TAG, "", e);
        }
    }

    public HotelDetailsResponse getHotelDetails() {
        return hotelDetailsResponse;
    }

    public void dismissShareDialog() {
        if (share != null && share.isShowing()) {
            share.dismiss();
        }
    }

    /**
     * Converts each non-null filter item into a type id and filter id pair; a null filterItems
     * gives an empty list.
     */
    public List<HotelFilterData> initCtripPromotion() {
        if (filterDatas == null) {
            filterDatas = new ArrayList<HotelFilterData>();
        }
        filterDatas.clear();
        if (filterItems != null) {
            for (FilterItemResult filterItem : filterItems) {
                if (filterItem != null) {
                    HotelFilterData filter = new HotelFilterData();
                    filter.setTypeId(filterItem.getTypeId());
                    filter.setFilterId(filterItem.getFilterId());
                    filterDatas.add(filter);
                }
            }
        }
        return filterDatas;
    }

    // 根据报价列表统计红包信息
    public void startHongbaoTask() {
        if (infoTaskDone || !User.getInstance().isLogin()) {
            return;
        }
        if (infoTask != null) {
            infoTask.cancel(true);
            infoTask = null;
        }
        infoTask = new MyAsyncTaskInfoEvent(this, productsResp,
                submitParams);
        infoTask.execute();
    }

    /**
     * Outside the target environment the promotion callback flag decides; in it, the share
     * helper's published flag, or false if the helper was never created.
     */
    public boolean isShareReady() {
        if (HotelEnvironmentUtils.isTargetEnvironment(this)) {
            if (shareUtilsTc != null) {
                return shareUtilsTc.isPublished();
            }
        } else {
            return promotionShared;
        }
        return false;
    }

    // 上报页面停留时长
    public void reportStayDuration() {
        long currentTime = System.currentTimeMillis();
        if (resumeTime2 > 0) {
            double s = Math.floor((currentTime - resumeTime2) / 1000);
            resumeTime2 = 0;
            InfoEvent event = new InfoEvent();
            JSONObject etinf = new JSONObject();
            etinf.put("time", s);
            event.put("etinf", etinf);
            HotelProjecMarktTools.recordInfoEvent(this,
                    "bookhotelPage",
                    "monitorDuration", event);
        }
    }

    public boolean useElongShare() {
        return !HotelEnvironmentUtils.isTargetEnvironment(getApplicationContext());
    }

    public HotelResponseShareInfo getShareInfo() {
        return shareInfo;
    }

    /**
     * Channel 1 and 0 build the share text from templates, with a default title, link and icon
     * when none match; other channels get an empty string.
     */
    @Override
    public String getShareContent(int channel) {
        if (share == null) {
            return "";
        }
        if (shareWithOffer) {
            share.setPromotionSharedCallListener(sharedPromotionCall);
        } else {
            share.setPromotionSharedCallListener((PromotionSharedCallListener) null);
        }
        if (1 == channel) { // 朋友圈
            ShareUrlText shareItem = new ShareUrlText();
            if (shareInfo != null && shareInfo.getShareTemplates() != null) {
                shareItem = HotelShareUtils.buildShareTextInternal(shareInfo, channel,
                        null, false);
                if (shareItem == null) {
                    shareItem = new ShareUrlText();
                    shareItem.title = "这家酒店居然这么便宜？！";
                    shareItem.link = "http://m.travel-site.example/hotel/detail?hotelid="
                            + submitParams.getHotelId() + "&ref=jdxq";
                    shareItem.drawbaleId = R.drawable.ih_shared_icon;
                }
                shareItem.drawbaleId = R.drawable.ih_shared_icon; // 图标固定
            }
            // The offer parameter is appended only for the share opened by showShare, and the flag
            // is then cleared.
            if (shareWithOffer) {
                shareItem.link = shareItem.link + "&of=1302117";
            }
            shareWithOffer = false;
            return JSON.toJSONString(shareItem);
        } else if (channel == 0) { // 微信好友
            ShareUrlText shareItem = new ShareUrlText();
            if (shareInfo != null && shareInfo.getShareTemplates() != null) {
                shareItem = HotelShareUtils.buildShareTextInternal(shareInfo, channel,
                        null, true);
                if (shareItem == null) {
                    shareItem = new ShareUrlText();
                    shareItem.title = "这家酒店居然这么便宜？！";
                    shareItem.link = "http://m.travel-site.example/hotel/detail?hotelid="
                            + submitParams.getHotelId() + "&ref=jdxq";
                    shareItem.drawbaleId = R.drawable.ih_shared_icon;
                }
            }
            if (shareWithOffer) {
                shareItem.link = shareItem.link + "&of=1302117";
            }
            shareWithOffer = false;
            return JSON.toJSONString(shareItem);
        }
        return "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotelBookActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HotelBookActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Stay duration is reported before the pause; startPerformance records the performance data if
     * it has not already run.
     */
    @Override
    protected void onPause() {
        reportStayDuration();
        super.onPause();
        startPerformance();
    }

    public CountDownTimerUtils getCountDownTimer(){
        return countDownTimer;
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelBookActivity.class.getName());
        super.onResume();

        resumeTime2 = System.currentTimeMillis();
        boolean isLogin = User.getInstance().isLogin();
        // Reloads when login state changed since the last request or a global refresh is pending,
        // and clears that global flag.
        if (roomGroup != null && (loggedIn != isLogin || AppConstants.needRefreshRooms)) {
            requestProducts();
            AppConstants.needRefreshRooms = false;
            HotelConstants.productsRefreshed = true;
        }
        HotelProjecMarktTools.recordShowEvent(this,
                "bookhotelPage");
        if (submitParams == null) {
            back();
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }

        // Saves this page as the last visited page with hotel, city and dates so it can be
        // reopened later.
        HotelInfoRequestParam p = new HotelInfoRequestParam();
        p.HotelId = submitParams.HotelId;
        p.CityID = submitParams.cityId;
        p.CityName = submitParams.CityName;
        p.CheckInDate = submitParams.ArriveDate;
        p.CheckOutDate = submitParams.LeaveDate;

        LastPageDataEntity entity = new LastPageDataEntity();
        entity.setPageName("HotelBookActivity");
        entity.setHotelName(submitParams.HotelName);
        if (submitParams.commentScore != null) {
            entity.setCommentScore(String.valueOf(submitParams.commentScore
                    .doubleValue()));
        }
        entity.setCommentDes(submitParams.commentDes);
        entity.setRefreshParams(p);
        entity.setGlobal(isGlobal);
        HotelLastPagePreferencesUtils.saveLastPage(this, entity);
        // After any return other than code 47, a finished share is recorded; after code 47 the
        // stored code is reset so the next resume checks again.
        if (requestCode != 47 && isShareReady()) {
            refreshAfterShare();
        } else {
            requestCode = 0;
        }

        if (firstResume) {
            PerformanceManager.markPageLoadEnd();
            firstResume = false;
        }
        NBSAppInstrumentation.activityResumeEndIns();

    }

    private boolean firstResume = true;

    /**
     * Accepts the submit parameters either as the object or as a JSON string, and details only as
     * the object.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState,
                                       PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        if (savedInstanceState != null) {
            Serializable sp = savedInstanceState.getSerializable("HotelOrderSubmitParam");
            if (sp instanceof HotelOrderSubmitParam) {
                submitParams = (HotelOrderSubmitParam) sp;
            } else if (sp instanceof String) {
                submitParams = JSON.parseObject((String) sp, HotelOrderSubmitParam.class);
            }
            Serializable hdrD = savedInstanceState.getSerializable("HotelDetailsResponseWithoutRoomGroup");
            if (hdrD instanceof HotelDetailsResponse) {
                hotelDetailsResponse = (HotelDetailsResponse) hdrD;
            }
        }
    }

    /**
     * Cancels the statistics task, releases the share sheet, drops pending handler messages so the
     * delayed fade cannot touch views, and cancels all countdown timers.
     */
    @Override
    protected void onDestroy() {
        if (infoTask != null) {
            infoTask.cancel(true);
            infoTask = null;
        }
        if (share != null) {
            share.release();
            share.setPromotionSharedCallListener((PromotionSharedCallListener) null);
            share = null;
        }
        if (sharedPromotionCall != null) {
            sharedPromotionCall = null;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancelAllTimers();
        }

        super.onDestroy();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelBookActivity.class.getName());
        super.onStop();
    }

    /**
     * Returns RESULT_OK to the caller only when a share changed the room state.
     */
    @Override
    public void back() {
        HotelProjecMarktTools.recordClickEvent(this,
                "bookhotelPage", "back");

        if (resultChanged) {
            setResult(RESULT_OK);
        }
        super.back();
    }

    private List<RoomGroupInfo> roomInfoList = new ArrayList<RoomGroupInfo>();

    /**
     * Copies detail fields into the fill-in info, collects RoomInfo from each RoomTypes entry plus
     * the emptyRoomInfo array, and replaces roomGroupInfos only when something was found; it then
     * requests products.
     */
    protected void handleDetailResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        HotelDetailsResponse result = JSON.toJavaObject(jsonObject,
                HotelDetailsResponse.class);
        if (submitParams != null && result != null) {
            submitParams.getHotelFillinInfo().modelInfos = result.getModelInfos();
            submitParams.getHotelFillinInfo().limitingCondition = result.getLimitingCondition();
            submitParams.getHotelFillinInfo().commonParams = result.getCommonParams();
            submitParams.getHotelFillinInfo().interHotelInfo = result.interHotelInfo;
            submitParams.getHotelFillinInfo().commonPromotion = result.commonPromotion;
            submitParams.getHotelFillinInfo().orderNewOld = result.getOrderNewOld();

            if (HotelUtils.isEmpty(result.loginDiscountDes)) {
                submitParams.getHotelFillinInfo().isNeedUnloginBtn = true;
            } else {
                submitParams.getHotelFillinInfo().isNeedUnloginBtn = false;
            }
            submitParams.getHotelFillinInfo().importantInfo = result
                    .getImportantInfo();
            submitParams.getHotelFillinInfo().tcHongBaoList = result.tcHongBaoList;
        }
        boolean isUseNewVouchCancelRule = result.isUseNewVouchCancelRule();
        JSONArray jsonArray = jsonObject.getJSONArray("RoomTypes");
        String roomStr = jsonObject.getString("emptyRoomInfo");
        HotelConstants.useNewVouchCancelRule = isGlobal ? true : isUseNewVouchCancelRule;

        if (roomInfoList != null) {
            roomInfoList.clear();
        }
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject roomObject = jsonArray.getJSONObject(i);
                if (roomObject != null) {
                    RoomGroupInfo roomGroup = JSON.parseObject(
                            roomObject.getString("RoomInfo"),
                            RoomGroupInfo.class);
                    roomInfoList.add(roomGroup);
                }
            }
        }

        if (!HotelUtils.isEmpty((Object) roomStr)) {
            List<RoomGroupInfo> roomList = JSON.parseArray(roomStr,
                    RoomGroupInfo.class);
            if (roomList != null) {
                roomInfoList.addAll(roomList);
            }
        }

        // An empty result leaves the room groups passed in the Intent unchanged.
        if (roomInfoList != null && roomInfoList.size() > 0
                && roomGroupInfos != null) {
            roomGroupInfos.clear();
            roomGroupInfos.addAll(roomInfoList);
        }
        requestRoomProducts();
    }
}
