/*
 * Shows the logged-in user's red-packet coupons in a sectioned list and lets the user claim one
 * coupon or all claimable ones. Once the activity is created, requestRedPaperInfo sends a request
 * and stores the parsed reply in redPackageInfo. refreshCouponList then regroups that reply into
 * couponGroups, which CouponsAdapter reads directly for sections, headers and cells. A claim, made
 * per cell through claimCoupon or in bulk through splitReceivableCoupons, fills batchNos and
 * giftBagNos and sends bindCouponsRequest. A non-error reply to that request reloads the info, so
 * the list follows the server state. Depending on canClaimAll, the action button either claims
 * everything or finishes the activity.
 */
package com.velralio.hotel.fragment;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.te.proxy.impl.OtherFramework;
import com.dp.android.elong.JSONInterfaceManager;
import com.velralio.android.hotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.recyclerview.ViewHolder;
import com.velralio.hotel.tchotel.redpackage.GetRedPaperRes;
import com.velralio.hotel.tchotel.redpackage.GetRedPaperRes.Coupon;
import com.velralio.hotel.tchotel.redpackage.GetRedPaperRes.CouponList;
import com.velralio.hotel.tchotel.redpackage.GetTCRedPackageInfoResp;
import com.velralio.hotel.tchotel.redpackage.GetTCRedPackageInfoResp.TCCouponInfo;
import com.velralio.hotel.tchotel.utils.StringFormatBuilder;
import com.velralio.hotel.tchotel.utils.StyleString;
import com.velralio.hotel.ui.SectionedRecyclerViewAdapter;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.myelong.usermanager.User;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:红包列表页面
 */
@NBSInstrumented
public class HotelRedPaperFragment extends PluginBaseNetFragment<StringResponse> implements View.OnClickListener {

    ImageView closeButton;

    /**
     * Its label and its click behaviour both come from canClaimAll, which is evaluated again on
     * every refresh, so label and action always match the current groups.
     */
    TextView actionButton;

    /**
     * Gets its layout manager in initViews, but its adapter only on the first refreshCouponList,
     * so it shows nothing until the first reply arrives.
     */
    RecyclerView couponRecyclerView;

    /**
     * Stays null until the first info reply; later replies reuse it and only notify it, because it
     * reads couponGroups live.
     */
    CouponsAdapter couponAdapter;

    /**
     * 0:可领取 1:可使用
     */
    private List<CouponList> couponGroups = new ArrayList<>();

    /**
     * Ids of coupons whose promotionFlag is 4, sent as giftBagNoList. Each claim path clears and
     * refills this list right before bindCouponsRequest.
     */
    private List<String> giftBagNos = new ArrayList<>();
    /**
     * Ids of all other coupons, sent as BatchNoList; it is cleared and refilled together with
     * giftBagNos.
     */
    private List<String> batchNos = new ArrayList<>();

    /**
     * The last parsed info reply. refreshCouponList and splitReceivableCoupons read it directly.
     * The bulk path is only reachable after a refresh has produced groups, so a reply exists by
     * then.
     */
    GetTCRedPackageInfoResp redPackageInfo;

    /**
     * True only when a key-0 group exists. refreshCouponList adds the key-0 group before the key-1
     * group, so two groups imply that index 0 is claimable; with one group, its key decides.
     * Example: only usable coupons give one group with key 1, so the result is false and the
     * button finishes the activity.
     */
    private boolean canClaimAll() {
        if (HotelUtils.isEmpty(couponGroups)) {
            return false;
        }
        if (couponGroups.size() > 1) {
            return true;
        }
        CouponList redpackage = couponGroups.get(0);
        return redpackage != null && redpackage.key == 0;
    }

    /**
     * Returns without a request when no user is logged in, so the list stays empty. The same
     * environment check chooses both the base parameters (a bare memberId object or the common
     * request parameters) and the endpoint, so the two branches must change together.
     */
    private void requestRedPaperInfo() {
        if (!User.getInstance().isLogin()) {
            return;
        }
        JSONObject jsonObject;
        if (HotelEnvironmentUtils.isTargetEnvironment(getActivity())) {
            jsonObject = new JSONObject();
            jsonObject.put("memberId", new OtherFramework().getMemberId());
        } else {
            jsonObject = JSONInterfaceManager.buildRequestParams();
        }
        // These three fields are added on top of whichever base object was chosen above.
        jsonObject.put("entrance", "2");
        jsonObject.put("memberLevel", User.getInstance().getNewMemelevel());
        jsonObject.put("userProperty", HotelUtils.getUserProperty() + "");
        RequestOption option = new RequestOption();
        option.setJsonParam(jsonObject);
        option.setBeanClass(StringResponse.class);
        if (HotelEnvironmentUtils.isTargetEnvironment(getActivity())) {
            option.setHusky(HotelAPI.GetTcRedPackage3);
        } else {
            option.setHusky(HotelAPI.getHotelRedPacketsInHotelDetail);
        }
        RequestExecutor.execute(option, new IResponseCallback() {

            @Override
            public void onTaskTimeoutMessage(ElongRequest httpRequest) {

            }

            @Override
            public void onTaskReady(ElongRequest httpRequest) {

            }

            @Override
            public void onTaskPost(ElongRequest httpRequest,
                                   IResponse<?> httpResponse) {
                // The reply can arrive after the fragment is detached; without a context the views
                // can't be updated, so the result is dropped.
                if (getContext() == null) {
                    return;
                }
                StringResponse stringResponse = (StringResponse) (httpResponse);
                // The body is expected to be a JSON object, which fastjson then maps to the
                // response bean used by the refresh.
                JSONObject object = (JSONObject) JSON.parse(stringResponse.getContent());
                redPackageInfo = JSON.toJavaObject(object, GetTCRedPackageInfoResp.class);
                // 刷新UI
                refreshCouponList();
            }

            // Errors, timeouts and cancellations are ignored here, so the list keeps whatever it
            // showed before.
            @Override
            public void onTaskError(ElongRequest httpRequest,
                                    NetFrameworkError frameworkerror) {

            }

            @Override
            public void onTaskDoing(ElongRequest httpRequest) {

            }

            @Override
            public void onTaskCancel(ElongRequest httpRequest) {

            }
        }).setFlag(true);
    }

    /**
     * Bulk claim. Each receivable coupon from the raw reply (not from couponGroups) goes into one
     * of the two id lists by promotionFlag, and one bind request is sent. Example: flags 4, 1, 4
     * give two gift-bag ids and one batch id. With no receivable coupons, both lists stay cleared
     * and nothing is sent.
     */
    private void splitReceivableCoupons() {
        batchNos.clear();
        giftBagNos.clear();
        if (HotelUtils.isEmpty(redPackageInfo.receivableCoupons)) {
            return;
        }
        for (TCCouponInfo coupon : redPackageInfo.receivableCoupons) {
            if (coupon.promotionFlag == 4) {
                giftBagNos.add(coupon.batchId);
            } else {
                batchNos.add(coupon.batchId);
            }
        }
        bindCouponsRequest();
    }

    /**
     * Rebuilds the groups from scratch: the receivable group first with key 0, then the usable
     * group with key 1. A null or empty source list adds no group, so there are zero to two
     * sections. The fixed order is what canClaimAll relies on.
     */
    private void refreshCouponList() {
        couponGroups.clear();
        ArrayList<TCCouponInfo> receivableCoupons = redPackageInfo.receivableCoupons;
        if (receivableCoupons != null && !HotelUtils.isEmpty(receivableCoupons)) {
            CouponList couponList = convertCouponList(redPackageInfo.receivableCoupons);
            if (couponList != null) {
                couponList.title = "可领取";
                couponList.key = 0;
                couponGroups.add(couponList);
            }
        }
        ArrayList<TCCouponInfo> usableCoupons = redPackageInfo.usableCoupons;
        if (usableCoupons != null && !HotelUtils.isEmpty(usableCoupons)) {
            CouponList couponList = convertCouponList(redPackageInfo.usableCoupons);
            if (couponList != null) {
                couponList.title = "可使用";
                couponList.key = 1;
                couponGroups.add(couponList);
            }
        }
        // The first call creates and attaches the adapter; later calls only notify it, because the
        // adapter reads couponGroups directly.
        if (couponAdapter == null) {
            couponAdapter = new CouponsAdapter();
            couponRecyclerView.setAdapter(couponAdapter);
        } else {
            couponAdapter.notifyDataSetChanged();
        }
        actionButton.setText(canClaimAll() ? "全部领取" : "完成");
    }

    /**
     * onViewCreated has already bound the views by this point, so the reply callback can use
     * couponRecyclerView and actionButton.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestRedPaperInfo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * One listener serves the close icon, every cell's take button and the action button, telling
     * them apart by view id. The instrumentation enter and exit calls bracket all branches.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (R.id.iv_close == v.getId()) {
            if (getActivity() != null && isAdded()) {
                getActivity().finish();
            }
        } else if (R.id.tv_take == v.getId()) {
            // Only cells in the key-0 section get this listener, and each carries its Coupon as
            // the tag set in bindItemViewHolder.
            claimCoupon((GetRedPaperRes.Coupon) v.getTag());
        } else if (R.id.tv_btn == v.getId()) {
            // The check is repeated at click time against the current groups, so it matches the
            // label written by the last refresh.
            if (!canClaimAll()) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                splitReceivableCoupons();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Only inflates the layout. The child lookups happen in initViews, which goes through getView
     * and so needs this view to have been returned first.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(HotelRedPaperFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelRedPaperFragment", container);
        View view = inflater.inflate(R.layout.ih_cl_redpaper_layout, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(HotelRedPaperFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelRedPaperFragment");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Nothing to do here; view binding happens in initViews from onViewCreated.
     */
    @Override
    protected void initContentView() {
    }

    /**
     * Copies the fields into the Coupon type the adapter binds. The boolean isWillExpire becomes
     * the string "1" or "0", which bindItemViewHolder compares to choose the corner icon. Returns
     * null only for null input.
     */
    private GetRedPaperRes.Coupon convertCoupon(TCCouponInfo tcCouponInfo) {
        if (tcCouponInfo == null) {
            return null;
        }
        GetRedPaperRes.Coupon coupon = new GetRedPaperRes.Coupon();
        coupon.activityId = tcCouponInfo.activityId;
        coupon.amount = tcCouponInfo.amount;
        coupon.amountLimit = tcCouponInfo.amountLimit;
        coupon.batchId = tcCouponInfo.batchId;
        coupon.couponType = tcCouponInfo.couponType;
        coupon.expireDateStr = tcCouponInfo.expireDateStr;
        coupon.extraData = tcCouponInfo.extraData;
        coupon.isWillExpire = tcCouponInfo.isWillExpire ? "1" : "0";
        coupon.name = tcCouponInfo.name;
        coupon.projectId = tcCouponInfo.projectId;
        coupon.useDetail = tcCouponInfo.useDetail;
        coupon.promotionFlag = tcCouponInfo.promotionFlag;
        return coupon;
    }

    /**
     * Sends whatever both id lists hold right now, so callers must fill them first. Both claim
     * paths share this request and its reply handling.
     */
    private void bindCouponsRequest() {
        JSONObject params = new JSONObject();
        params.put("BatchNoList", batchNos);
        params.put("giftBagNoList", giftBagNos);
        RequestOption option = new RequestOption();
        option.setJsonParam(params);
        option.setBeanClass(StringResponse.class);
        option.setHusky(HotelAPI.BIND_RED_PACKAGE);
        RequestExecutor.execute(option, new IResponseCallback() {

            @Override
            public void onTaskTimeoutMessage(ElongRequest httpRequest) {

            }

            @Override
            public void onTaskReady(ElongRequest httpRequest) {

            }

            @Override
            public void onTaskPost(ElongRequest httpRequest,
                                   IResponse<?> httpResponse) {
                StringResponse stringResponse = (StringResponse) (httpResponse);
                JSONObject object = (JSONObject) JSON.parse(stringResponse.getContent());
                // A missing body or IsError set to true shows the failure toast and stops, so the
                // list is not reloaded.
                if (object == null || object.getBoolean("IsError")) {
                    if (getActivity() != null) {
                        DialogUtils.showToast(getActivity(), "领取失败", true);
                    }
                    return;
                }
                // On a non-error reply, a non-empty ErrorMessage replaces the success toast, but
                // the list is reloaded either way.
                if (getActivity() != null) {
                    String errorMessage = object.getString("ErrorMessage");
                    if (StringUtils.isEmpty(errorMessage)) {
                        DialogUtils.showToast(getActivity(), "领取成功", true);
                    } else {
                        DialogUtils.showToast(getActivity(), errorMessage, true);
                    }
                }
                // Reloading recomputes the groups and the button label from a fresh server reply
                // instead of editing the list locally.
                requestRedPaperInfo();
            }

            @Override
            public void onTaskError(ElongRequest httpRequest,
                                    NetFrameworkError frameworkerror) {

            }

            @Override
            public void onTaskDoing(ElongRequest httpRequest) {

            }

            @Override
            public void onTaskCancel(ElongRequest httpRequest) {

            }
        }).setFlag(true);
    }

    /**
     * Binds the views and listeners that refreshCouponList later uses. When there is no activity,
     * it stops early and leaves the views unset.
     */
    private void initViews() {
        if (getActivity() == null) {
            onDestroy();
            return;
        }
        closeButton = getView().findViewById(R.id.iv_close);
        couponRecyclerView = getView().findViewById(R.id.rv_coupon_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        couponRecyclerView.setLayoutManager(linearLayoutManager);
        actionButton = getView().findViewById(R.id.tv_btn);
        closeButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        // A missing extra or any value other than "1" keeps the close icon visible.
        String showType = getActivity().getIntent().getStringExtra("showType");
        //显示类型为1时隐藏关闭弹窗按钮
        closeButton.setVisibility(TextUtils.equals(showType, "1") ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns null for empty input, and refreshCouponList then adds no group. Null entries are
     * skipped, so a group can hold fewer coupons than its input, or none if every entry is null;
     * it still gets a titled header.
     */
    private CouponList convertCouponList(ArrayList<TCCouponInfo> receivableCoupons) {
        ArrayList<Coupon> coupons = new ArrayList<>();
        if (HotelUtils.isEmpty(receivableCoupons)) {
            return null;
        }
        for (TCCouponInfo couponInfo : receivableCoupons) {
            if (couponInfo == null) {
                continue;
            }
            if (convertCoupon(couponInfo) != null) {
                coupons.add(convertCoupon(couponInfo));
            }
        }
        CouponList couponList = new CouponList();
        couponList.couponList = coupons;
        return couponList;
    }

    /**
     * Single claim from a cell: both lists are reset so that only this coupon's id is sent, routed
     * by the same promotionFlag rule as the bulk path.
     */
    private void claimCoupon(Coupon coupon) {
        batchNos.clear();
        giftBagNos.clear();
        if (coupon.promotionFlag == 4) {
            giftBagNos.add(coupon.batchId);
        } else {
            batchNos.add(coupon.batchId);
        }
        bindCouponsRequest();
    }

    /**
     * Each group in couponGroups becomes one section with a title header and one cell per coupon.
     * There are no footers: hasFooter is always false, so createFooterViewHolder is not expected
     * to supply one.
     */
    class CouponsAdapter
            extends SectionedRecyclerViewAdapter<CouponTitleViewHolder, CouponCellViewHolder, ViewHolder> {

        LayoutInflater inflater;

        /**
         * The inflater is taken once, from the activity present at construction; without an
         * activity it stays null and createItemViewHolder makes no cell.
         */
        CouponsAdapter() {
            if (getActivity() != null) {
                inflater = LayoutInflater.from(getActivity());
            }
        }

        @Override
        protected boolean isFooterType(int viewType) {
            return super.isFooterType(viewType);
        }

        @Override
        protected boolean isHeaderType(int viewType) {
            return super.isHeaderType(viewType);
        }

        @Override
        protected int getSectionCount() {
            // Follows refreshCouponList, so the count is 0, 1 or 2.
            return HotelUtils.isEmpty(couponGroups) ? 0 : couponGroups.size();
        }

        @Override
        protected CouponTitleViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
            View headerView = inflater.inflate(R.layout.ih_cl_coupon_title, parent, false);
            return new CouponTitleViewHolder(headerView);
        }

        @Override
        protected ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        protected int getItemCountInSection(int section) {
            // The number of cells in a section is the size of that group's converted coupon list.
            return couponGroups != null && couponGroups.get(section) != null ? couponGroups.get(
                    section).couponList.size() : 0;
        }

        @Override
        protected CouponCellViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            if (inflater != null) {
                View itemView = inflater.inflate(R.layout.ih_cl_coupon_cell, parent, false);
                return new CouponCellViewHolder(itemView);
            } else {
                HotelRedPaperFragment.this.onDestroy();
            }
            return null;
        }

        @Override
        protected boolean hasFooter(int section) {
            return false;
        }

        @Override
        protected int getHeaderViewType(int section) {
            return super.getHeaderViewType(section);
        }

        @Override
        protected int getFooterViewType(int section) {
            return super.getFooterViewType(section);
        }

        @Override
        protected void bindHeaderViewHolder(CouponTitleViewHolder holder, int section) {
            // Header text is the title refreshCouponList gave the group.
            CouponList couponList = couponGroups.get(section);
            holder.titleText.setText(couponList.title);
        }

        @Override
        protected void bindFooterViewHolder(ViewHolder holder, int section) {
        }

        @Override
        protected int getItemViewTypeInSection(int section, int position) {
            return super.getItemViewTypeInSection(section, position);
        }

        @Override
        protected void bindItemViewHolder(CouponCellViewHolder holder, int section, int position) {

            if (getActivity() == null) {
                onDestroy();
                return;
            }
            CouponList parentGroup = couponGroups.get(section);
            Coupon coupon = couponGroups.get(section).couponList.get(position);
            holder.itemView.setBackgroundResource(coupon.promotionFlag == 4 ? R.drawable.ih_bg_libao :
                    R.drawable.ih_bg_hongbao);
            // 颜色
            int priceColor = getActivity().getResources().getColor(R.color.ih_main_color_normal);
            if (coupon.promotionFlag == 4) {
                priceColor = HotelUtils.parseColor("#f9a426");
            }
            // 金额
            StringFormatBuilder builder = new StringFormatBuilder();
            // The price is built as one styled text: a currency string at 12sp followed by the
            // amount at 24sp.
            builder.append(new StyleString(getActivity(),
                    getString(R.string.ih_hotel_order_hongbao_select_rmb)).setTextSizeRes(R.dimen.ih_dimens_12_sp));
            builder.append(new StyleString(getActivity(), coupon.amount).setTextSizeRes(R.dimen.ih_dimens_24_sp));
            holder.priceText.setText(builder.build());
            holder.priceText.setTextColor(priceColor);
            // 名字
            holder.nameText.setText(coupon.name);
            // 描述
            holder.descText.setText(coupon.useDetail);
            // 日期
            holder.dateText.setText(coupon.expireDateStr);
            // 右侧按钮
            holder.takeButton.setText(parentGroup.key == 0 ? "立即领取" : "已领取");
            // mutate() gives this button its own drawable state, so setting the stroke does not
            // change other buttons that share the same background.
            GradientDrawable bgGradient = (GradientDrawable) holder.takeButton.getBackground().mutate();
            // Both inner branches set the same 1dp stroke and text colour; gift bags only differ
            // through the priceColor chosen above.
            if (parentGroup.key == 0) {
                // 可领取 礼包颜色
                if (coupon.promotionFlag == 4) {
                    bgGradient.setStroke(HotelUtils.dip2px(
                            getActivity(), 1), priceColor);
                    holder.takeButton.setTextColor(priceColor);

                } else {
                    bgGradient.setStroke(HotelUtils.dip2px(
                            getActivity(), 1), priceColor);
                    holder.takeButton.setTextColor(priceColor);
                }
            } else {
                bgGradient.setStroke(HotelUtils.dip2px(
                        getActivity(), 1), getResources().getColor(R.color.ih_main_line));
                holder.takeButton.setTextColor(getResources().getColor(R.color.ih_el_main_hint));
            }
            // Holders are recycled, so rows that aren't claimable must clear the tag and listener;
            // otherwise a reused row could keep an earlier coupon and still send a claim.
            if (parentGroup.key == 0) {
                holder.takeButton.setTag(coupon);
                holder.takeButton.setOnClickListener(HotelRedPaperFragment.this);
            } else {
                holder.takeButton.setTag(null);
                holder.takeButton.setOnClickListener(null);
            }
            // 角标
            if (coupon.promotionFlag == 4 || TextUtils.equals(coupon.isWillExpire, "1")) {
                holder.cornerIcon.setVisibility(View.VISIBLE);
                if (coupon.promotionFlag == 4) {
                    holder.cornerIcon.setImageResource(R.drawable.ih_tips_libao);
                } else {
                    holder.cornerIcon.setImageResource(R.drawable.ih_tips);
                }
            } else {
                // Hiding it again is needed because a recycled holder may still show an icon from
                // an earlier binding.
                holder.cornerIcon.setVisibility(View.GONE);
            }
            // 包颜色
            holder.circleIcon.setImageResource(coupon.promotionFlag == 4 ? R.drawable.ih_bg_libao_circular :
                    R.drawable.ih_bg_hongbao_circular);
        }
    }

    /**
     * Holds the section header's title view.
     */
    class CouponTitleViewHolder extends ViewHolder {

        TextView titleText;

        public CouponTitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Looks up the cell's views once per holder. takeButton uses the tv_take id that onClick
     * matches to start a single claim.
     */
    class CouponCellViewHolder extends ViewHolder {

        TextView priceText;
        TextView nameText;
        TextView descText;
        TextView dateText;
        TextView takeButton;
        ImageView cornerIcon;
        ImageView circleIcon;

        public CouponCellViewHolder(View itemView) {
            super(itemView);
            priceText = itemView.findViewById(R.id.tv_price);
            nameText = itemView.findViewById(R.id.tv_name);
            descText = itemView.findViewById(R.id.tv_desc);
            dateText = itemView.findViewById(R.id.tv_date);
            takeButton = itemView.findViewById(R.id.tv_take);
            cornerIcon = itemView.findViewById(R.id.iv_corner);
            circleIcon = itemView.findViewById(R.id.iv_circle);
        }
    }
    /**
     * Tracing hooks bracket super.onCreate: tracing starts before the call and creation is marked
     * as finished after it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(HotelRedPaperFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(HotelRedPaperFragment.class.getName());
    }
    @Override
    public void onPause() {
        // The session is paused before the fragment pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(HotelRedPaperFragment.class.getName(),this);
        super.onPause();
    }
    @Override
    public void onResume() {
        // Resume begin and end hooks wrap super.onResume so the resume step is measured.
        NBSFragmentSession.fragmentSessionResumeBegin(HotelRedPaperFragment.class.getName(),"com.velralio.hotel.fragment.HotelRedPaperFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(HotelRedPaperFragment.class.getName(),"com.velralio.hotel.fragment.HotelRedPaperFragment");
    }
    @Override
    public void onStart() {
        // Start hooks wrap super.onStart in the same begin and end pattern.
        NBSFragmentSession.getInstance().fragmentSessionStarted(HotelRedPaperFragment.class.getName(), "com.velralio.hotel.fragment.HotelRedPaperFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(HotelRedPaperFragment.class.getName(),"com.velralio.hotel.fragment.HotelRedPaperFragment");
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility change is reported to the session hook before the framework handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, HotelRedPaperFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
