/*
 * Shows a recommendation block that holds either mileage-shop goods or member rights, as chosen by
 * the server's reply. initViews hides the block and sets up both grids and their click tracking.
 * Only for a logged-in user does it then read channel and mileage from the arguments, style the
 * block, pick the tracking page name for that channel and request the data. onTaskPost parses the
 * reply, and showRecommendation reveals exactly one of the two sections or keeps everything
 * hidden. The styling, the request and every tracking event all read channel and pageName, so both
 * must be set before the request is sent.
 */
package com.velralio.myelong.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.myelong.R;
import com.velralio.common.route.RouteCenter;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.MyElongAPI;
import com.velralio.myelong.adapter.MemberRightsAdapter;
import com.velralio.myelong.adapter.MileageShoppingGoodsAdapter;
import com.velralio.myelong.base.BaseVolleyFragment;
import com.velralio.myelong.entity.GoodsInfoEntity;
import com.velralio.myelong.entity.MemberRights;
import com.velralio.myelong.ui.MaxHeightGridView;
import com.velralio.myelong.usermanager.User;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.StringUtils;
import com.velralio.utils.MVTTools;
import com.flyco.roundview.RoundLinearLayout;

import java.util.List;

public class MileageShoppingRecommendFragment extends BaseVolleyFragment<IResponse<?>> {
    @BindView(R.id.ll_root)
    LinearLayout rootLayout;

    // 会员专享特权
    @BindView(R.id.ll_member_rights)
    LinearLayout memberRightsLayout;
    @BindView(R.id.gv_rights)
    MaxHeightGridView memberRightsGv;

    // 积分商城 商品
    @BindView(R.id.rll_goods_mall_parent)
    RoundLinearLayout goodsMallLayout;
    @BindView(R.id.tv_desc)
    TextView recommendDescTv;
    @BindView(R.id.gv_goods)
    MaxHeightGridView goodsGv;

    private MileageShoppingGoodsAdapter goodsAdapter;
    private MemberRightsAdapter rightsAdapter;
    /**
     * Channel from the arguments, 1 by default. It picks the style and the page name, and it is
     * sent with the request.
     */
    private int channel = 1;
    /**
     * Mileage from the arguments, 0 by default, sent with the request.
     */
    private int mileage = 0;

    /**
     * Tracking page name. It starts as the channel-1 value and is replaced by updatePageName.
     */
    String pageName = "orderConfirmedPage";


    @Override
    protected int getLayoutId() {
        return R.layout.uc_fragment_mileage_shopping_recommend;
    }

    @Override
    protected void initViews() {

        // The block stays hidden until a reply shows there is something to display; a user who is
        // not logged in never sees it.
        rootLayout.setVisibility(View.GONE);

        // Each adapter is created and attached only while its field is still null.
        if (goodsAdapter == null) {
            goodsAdapter = new MileageShoppingGoodsAdapter(getActivity());
            goodsGv.setAdapter(goodsAdapter);
        }

        if (rightsAdapter == null) {
            rightsAdapter = new MemberRightsAdapter(getActivity());
            memberRightsGv.setAdapter(rightsAdapter);
        }

        // 根据商品gridView的列宽设置商品Image的高度，
        // 使得image是正方形状
        goodsGv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Column width is the grid width minus the gaps between columns, shared evenly. A
                // 1000 px grid with 3 columns and 20 px spacing gives (1000 - 2*20)/3 = 320 px,
                // which becomes the image height so the images are square.
                int column = goodsGv.getNumColumns();
                int horizontalSpacing = goodsGv.getHorizontalSpacing();
                int width = (goodsGv.getWidth() - horizontalSpacing * (column - 1)) / column;
                // The width is 0 before the grid is measured, so the listener stays registered and
                // tries again on the next layout pass. It removes itself after the first positive
                // width.
                if (width > 0) {
                    goodsAdapter.setImgHeight(width);
                    goodsGv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        goodsGv.setOnItemClickListener((parent, view, position, id) -> {
            if (isRapidRepeat()) {
                return;
            }

            GoodsInfoEntity goodsInfo = (GoodsInfoEntity) parent.getAdapter().getItem(position);
            if (goodsInfo == null) {
                return;
            }

            InfoEvent event = new InfoEvent();
            JSONObject etinf = new JSONObject();
            // Tracking uses a one-based position, so the first item is reported as 1.
            etinf.put("position", position + 1);
            event.put("etinf", etinf.toJSONString());
            MVTTools.recordInfoEvent(pageName, "mileageGoods_dianji", event);

            Bundle bundle = new Bundle();
            // The goods id is passed as a string in the route bundle.
            bundle.putString("goodsId", "" + goodsInfo.getGoodsId());
            RouteCenter.routeUrlWithBundle(getActivity(), RouteConfig.FlutterMyelongMallgoodsdetail.getRoutePath(), bundle);

        });

        memberRightsGv.setOnItemClickListener((parent, view, position, id) -> {
            if (isRapidRepeat()) {
                return;
            }

            MVTTools.recordClickEvent(pageName, "memberBenefit_dianji");


            RouteCenter.routeUrl(getActivity(), "https://promotion.travel.example/member/index.html#/member");
        });

        // Argument reading, styling and the request all happen only when the user is logged in.
        // initDialogs must run first because the other three read channel.
        if (User.getInstance().isLogin()) {
            initDialogs();
            applyChannelStyle();
            updatePageName();
            requestRecommendGoods();
        }
    }

    private void initDialogs() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to channel 1 and mileage 0; without any arguments the field
            // defaults stay.
            channel = bundle.getInt("channel", 1);
            mileage = bundle.getInt("mileage", 0);
        }


    }


    private void applyChannelStyle() {
        // Channel 1 gets 7 dp side margins on both sections. Channel 3 gets larger padding,
        // rounded corners and an 18 sp description. Other channels keep the layout's own style.
        switch (channel) {
            case 1: {
                applyHorizontalMargin(7);
                break;
            }
            case 3: {
                goodsMallLayout.setPadding(MyElongUtils.dipToPx(getActivity(), 12),
                        MyElongUtils.dipToPx(getActivity(), 16),
                        MyElongUtils.dipToPx(getActivity(), 12),
                        MyElongUtils.dipToPx(getActivity(), 20));
                goodsMallLayout.getDelegate().setCornerRadius(12);
                recommendDescTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                break;
            }
        }
    }

    private void updatePageName() {
        switch (channel) {
            case 1: {
                pageName = "orderConfirmedPage";
                break;
            }
            // Channel 2 has no body and falls through, so it shares channel 3's page name. Any
            // other value keeps the current name.
            case 2: {
            }
            case 3: {
                pageName = "orderDetailPage";
                break;
            }
        }
    }

    private void requestRecommendGoods() {
        JSONObject params = new JSONObject();
        params.put("channel", channel);
        params.put("mileage", mileage);
        // The logged-in user's member level is sent along with channel and mileage.
        params.put("memberLevel", User.getInstance().getUserLever());

        RequestOption option = new RequestOption();
        option.setJsonParam(params);

        executeRequest(option, MyElongAPI.getMileageGoods, StringResponse.class, false);

    }

    // 根据返回数据将页面中相应的组件设置为可见
    private void showRecommendation(JSONObject data) {
        // An error flag in the reply hides the whole block.
        if (data == null || data.getBooleanValue("IsError")) {
            rootLayout.setVisibility(View.GONE);
            return;
        }

        if (data.getIntValue("isMerge") == 1) {
            List<GoodsInfoEntity> goodsInfoList = JSON.parseArray(data.getString("data"), GoodsInfoEntity.class);
            // Goods are shown only in complete groups of three: 3 or 6 items are shown, while 0, 4
            // or 5 items hide the block.
            if (goodsInfoList == null || goodsInfoList.size() <= 0 || goodsInfoList.size() % 3 != 0) {
                rootLayout.setVisibility(View.GONE);
            } else {
                goodsAdapter.setGoodsList(goodsInfoList);

                rootLayout.setVisibility(View.VISIBLE);
                goodsMallLayout.setVisibility(View.VISIBLE);
                memberRightsLayout.setVisibility(View.GONE);

                // Exposure is recorded only when the goods section is actually shown.
                MVTTools.recordInfoEvent(pageName, "mileageGoods_show", new InfoEvent());
            }
        } else {
            MemberRights rights = JSON.parseObject(data.getString("memberRights"), MemberRights.class);
            if (rights == null || MyElongUtils.isListEmpty(rights.userRights)) {
                rootLayout.setVisibility(View.GONE);
            } else {
                // Fewer than six rights get one column each, so 4 rights fill 4 columns; six or
                // more keep the grid's configured column count.
                int columnCount = rights.userRights.size();
                if (columnCount < 6) {
                    memberRightsGv.setNumColumns(columnCount);
                }

                rightsAdapter.setRights(rights.userRights);

                rootLayout.setVisibility(View.VISIBLE);
                goodsMallLayout.setVisibility(View.GONE);
                memberRightsLayout.setVisibility(View.VISIBLE);

                MVTTools.recordInfoEvent(pageName, "memberUpgrade_show", new InfoEvent());
            }
        }
    }

    @Override
    public void onTaskPost(ElongRequest mRequest, IResponse<?> resObj) {
        super.onTaskPost(mRequest, resObj);
        if (resObj == null) {
            return;
        }

        JSONObject json = null;
        try {
            // A blank body ends handling before parsing. A parse failure, or a reply that is not a
            // JSON object and so fails the cast, is logged and ignored.
            if (StringUtils.isBlank(((StringResponse) resObj).getContent()))
                return;
            json = (JSONObject) JSON.parse(((StringResponse) resObj).getContent());
        } catch (Exception e1) {
            LogWriter.logException("PluginBaseFragment", "", (Throwable) e1);
            return;
        }

        // The API enum stored in the request option selects the handler; only getMileageGoods is
        // handled.
        MyElongAPI method = (MyElongAPI) mRequest.getOption().getHusky();
        if (json != null) {
            switch (method) {
                case getMileageGoods:
                    showRecommendation(json);
                    break;
                default:
                    break;
            }

        }
    }

    private void applyHorizontalMargin(int dipMargin) {
        // 设置水平方向Margin
        LinearLayout.LayoutParams goodsLayoutParams = (LinearLayout.LayoutParams) goodsMallLayout.getLayoutParams();
        // The casts assume both sections sit in a LinearLayout. The margins are converted from dip
        // to pixels and written back so the new values take effect.
        goodsLayoutParams.leftMargin = MyElongUtils.dipToPx(getActivity(), dipMargin);
        goodsLayoutParams.rightMargin = MyElongUtils.dipToPx(getActivity(), dipMargin);
        goodsMallLayout.setLayoutParams(goodsLayoutParams);

        LinearLayout.LayoutParams memberRightsParams = (LinearLayout.LayoutParams) memberRightsLayout.getLayoutParams();
        memberRightsParams.leftMargin = MyElongUtils.dipToPx(getActivity(), dipMargin);
        memberRightsParams.rightMargin = MyElongUtils.dipToPx(getActivity(), dipMargin);
        memberRightsLayout.setLayoutParams(memberRightsParams);
    }


    /**
     * Bound to the upgrade button. Fast repeated clicks are dropped; a counted click records the
     * event under the current page name before routing to the mileage tips page.
     */
    @OnClick({R.id.rtv_upgrade})
    public void onViewClick(View v) {
        if (isRapidRepeat()) {
            return;
        }
        if (v.getId() == R.id.rtv_upgrade) {

            MVTTools.recordClickEvent(pageName, "upgrade_button");

            RouteCenter.routeUrl(this, RouteConfig.FlutterMyElongMileagetips.getRoutePath());
        }
    }
}
