/*
 * A home-page red-packet banner. After initViews inflates its layout, requestRedPacket posts
 * member, region, date and user-property fields to the red-packet API. Its response callback
 * stores the parsed result, publishes its flags, caches the mileage balance and fills the banner
 * text and button. A tap on the banner then opens either the vipCenter route or, when a button URL
 * exists, a red-packet popup page, with tracking calls around both. The date and global/Gat
 * setters must run before requestRedPacket because the request reads those fields, and initViews
 * must run before any method that touches a child view.
 */
package com.velralio.hotel.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelUser;
import com.velralio.hotel.entity.RedPackageInfoHomeResp;
import com.velralio.hotel.fragment.HotelHomeSearchFragment;
import com.velralio.hotel.tchotel.redpackage.GetTCRedPackageInfoResp;
import com.velralio.hotel.tchotel.utils.StringFormatUtils;
import com.velralio.hotel.track.HotelHomeTrackModule;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.urlroute.URLBridge;

import java.util.ArrayList;
import java.util.List;

public class TCHotelRedPackageCell extends FrameLayout {
    private HotelHomeSearchFragment searchFragment;
    private TextView contentText;
    private TextView toTakeText;
    private View dashLine;
    private View arrowView;
    FlagListener flagListener;
    private TextView btnView;
    private View bottomSpacer;
    private RelativeLayout topContentLayout;
    /**
     * True only after setContent received non-null text; updateVisibility reads it so that a
     * banner with no text stays hidden.
     */
    private boolean hasContent;
    boolean isGlobal;
    boolean isGat;
    Context context;
    /**
     * Flag bits copied from the last parsed response; stays 0 until a response arrives.
     */
    long flags;
    /**
     * Replaced by each successful parse, and read again by the click handler at tap time.
     */
    public GetTCRedPackageInfoResp redPackageInfo;
    /**
     * Sent as they are in the request body; null if the setters were never called.
     */
    String checkInDate, checkOutDate;
    private RelativeLayout backgroundLayout;
    /**
     * Consulted after the click handler is installed; when it returns true the banner is hidden
     * even though content was just set.
     */
    HideListener hideListener;

    public interface HideListener {
        boolean shouldHide();
    }

    public long getFlags() {
        return flags;
    }

    /**
     * Only non-empty text shows the take label and its dashed divider; empty or null text leaves
     * both as the layout left them.
     */
    public void setButtonText(String text) {
        if (!TextUtils.isEmpty(text)) {
            toTakeText.setText(text);
            toTakeText.setVisibility(VISIBLE);
            dashLine.setVisibility(VISIBLE);
        }
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    /**
     * The listener goes on the arrow view, not the whole cell, and is null-checked at click time,
     * so passing null makes arrow taps do nothing beyond the instrumentation calls.
     */
    public void setClickListener(OnClickListener clickListener) {
        arrowView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public interface FlagListener {
        void onFlagChanged(long flags);
    }

    /**
     * Null hides the whole cell and clears hasContent; any other text, even an empty string, shows
     * the cell after bracket markers are turned into highlights.
     */
    public void setContent(String contetString) {
        if (contetString != null) {
            // 去掉[],改变括号的颜色
            contentText.setText(buildHighlightedText(contetString));
            setVisibility(VISIBLE);
            hasContent = true;
        } else {
            setVisibility(GONE);
            hasContent = false;
        }
    }

    public void setFlagListener(FlagListener flagListener) {
        this.flagListener = flagListener;
    }

    /**
     * Global takes precedence over Gat: requestRedPacket and the click handler map global to
     * regionBelong 2, Gat to 1 and neither to 0.
     */
    public void setGlobalOrGat(boolean isGlobal, boolean isGat) {
        this.isGlobal = isGlobal;
        this.isGat = isGat;

    }

    public void setHideListener(HideListener hideListener) {
        this.hideListener = hideListener;
    }

    /**
     * Used for entrance "2". It records a show event on every call, even when the name is empty. A
     * non-empty name swaps the arrow for the text button. The top row is then resized to the 28dp
     * dimension with a white background and the bottom spacer is shown, whether or not a name was
     * given.
     */
    public void setmBtnView(String btnName) {
        HotelProjecMarktTools.recordShowEvent(getContext(), "hotelDetailRedBagPage");

        if (btnName != null && !btnName.equals("")) {
            if (btnView != null) {
                btnView.setText(btnName);
                btnView.setVisibility(VISIBLE);
                if (arrowView != null) {
                    arrowView.setVisibility(GONE);
                }
            }
        }
        if (topContentLayout != null) {
            ViewGroup.LayoutParams tempLp = topContentLayout.getLayoutParams();
            tempLp.height = (int) getResources().getDimension(R.dimen.ih_dimens_28_dp);
            topContentLayout.setLayoutParams(tempLp);
            topContentLayout.setBackgroundResource(R.drawable.ih_bg_ffffff_0px);
        }
        if (bottomSpacer != null) {
            bottomSpacer.setVisibility(VISIBLE);
        }
    }

    public TCHotelRedPackageCell(Context context) {
        this(context, null);
    }

    public TCHotelRedPackageCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No constructor inflates the layout or finds child views; initViews does both.
     */
    public TCHotelRedPackageCell(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Turns [..] markers into red highlights. It records the index of every bracket and pairs them
     * in order. From each pair it takes the substring from the opening bracket up to, but not
     * including, the closing one. It then strips all brackets and highlights each captured word
     * without its '['. Example: "Get [5] off [now]" gives indexes 4, 6, 12 and 16, substrings "[5"
     * and "[now", and display text "Get 5 off now" with "5" and "now" highlighted.
     */
    private CharSequence buildHighlightedText(String contetString) {
        CharSequence contentChar = contetString;
        // 匹配[]的index

        List<Integer> indexList = new ArrayList<Integer>();
        List<String> contentList = new ArrayList<String>();
        char[] contetChars = contetString.toCharArray();
        for (int m = 0; m < contetChars.length; m++) {
            if ('[' == (contetChars[m]) || (']' == contetChars[m]))
                indexList.add(m);
        }


        // Steps by two, so the indexes are read as opening/closing pairs and brackets are expected
        // to come in matched pairs.
        for (int i = 0; i < indexList.size(); i += 2) {
            contentList.add(contetString.substring(indexList.get(i), indexList.get(i + 1)));
        }

        if (contetString.contains("[") || contetString.contains("]")) {
            contetString = contetString.replace("[", "").replace("]", "");

            contentChar = contetString;
        }
        // Each pass feeds the result of the previous pass back in as the text to highlight.
        for (int i = 0; i < contentList.size(); i++) {
            contentChar = StringFormatUtils
                    .highlightText(contentChar,
                            contentList.get(i).replace("[", ""),
                            getContext().getResources().getColor(R.color.ih_main_color_red));
        }
        return contentChar;
    }

    /**
     * Must run before the other methods. It keeps the context, which is later cast to Activity,
     * inflates the cell layout into this view and binds the child references. hasContent starts
     * false, so updateVisibility keeps the cell hidden until content arrives.
     */
    public void initViews(Context context, HotelHomeSearchFragment fragment) {
        this.context = context;
        searchFragment = fragment;
        FrameLayout.inflate(context, R.layout.ih_tc_home_redpackage_cell_ab, this);
        backgroundLayout = (RelativeLayout) findViewById(R.id.rl_background);
        contentText = (TextView) findViewById(R.id.redpacket_cell_content);
        arrowView = findViewById(R.id.redpacket_cell_arrow);
        this.btnView = (TextView) findViewById(R.id.redpacket_cell_btn);
        topContentLayout = (RelativeLayout) findViewById(R.id.redpacket_cell_top_content);
        bottomSpacer = findViewById(R.id.redpacket_cell_bottom_sp);

        toTakeText = (TextView) findViewById(R.id.tv_to_take);
        dashLine = findViewById(R.id.dash_line);
        hasContent = false;
    }

    /**
     * bizType becomes the entrance field, and the callback compares it with "1" and "2" to choose
     * the button style and click tracking.
     */
    public void requestRedPacket(String bizType) {
        final String entrance = bizType;
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("memberId", User.getInstance().getMemberId());
        jsonParam.put("entrance", bizType);
        jsonParam.put("reloadType", 1);
        if (isGlobal) {
            jsonParam.put("regionBelong", 2);
        } else if (isGat) {
            jsonParam.put("regionBelong", 1);
        } else {
            jsonParam.put("regionBelong", 0);
        }
        jsonParam.put("memberLevel", User.getInstance().getNewMemelevel());
        // The two user-property bit sets are ORed and sent as a decimal string; for example, 4 and
        // 1 give "5".
        jsonParam.put("userProperty", String.valueOf(HotelUtils.getUserPropertyFlag() | HotelUser
                .getInstance().getUserProperty()));
        jsonParam.put("checkInDate", checkInDate);
        jsonParam.put("checkOutDate", checkOutDate);
        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(jsonParam);
        requestOption.setBeanClass(StringResponse.class);
        // The body is requested as a raw string and parsed in the callback, so the raw text can
        // also be forwarded to the vipCenter route.
        requestOption.setHusky(HotelAPI.GetTcRedPackage3);

        RequestExecutor.execute(requestOption, new IResponseCallback() {
            @Override
            public void onTaskPost(ElongRequest request, IResponse<?> response) {
                // A null response leaves the previous state untouched; errors, cancels and
                // timeouts reach the empty callbacks below and change nothing.
                if (response == null) {
                    return;
                }
                String responseString = ((StringResponse) response).getContent();
                // Every step from parsing onward shares one try block, so an exception at any step
                // silently skips the rest and leaves the view as it was at that point.
                try {
                    redPackageInfo = JSON.parseObject(responseString, GetTCRedPackageInfoResp.class);
                    if (redPackageInfo != null) {
                        flags = redPackageInfo.getFlags();
                        // Called without a null check, so setFlagListener must be called before a
                        // response arrives for the later steps to run.
                        flagListener.onFlagChanged(flags);
                        // A zero balance is not written back, so HotelUser keeps whatever balance
                        // it held before.
                        if (redPackageInfo.getMileageBalance() != 0) {
                            HotelUser.getInstance().setMileageBalance(
                                    redPackageInfo.getMileageBalance());
                        }
                        trackMileageBalance();
                    }
                    // Without a coupon tip, the text, button and click handler from any earlier
                    // response stay in place.
                    if (redPackageInfo != null && redPackageInfo.tcCouponTip != null) {
                        setContent(redPackageInfo.tcCouponTip.tips);
                        // Entrance "2" uses the compact text-button layout; any other entrance
                        // shows the take label instead.
                        if (entrance.equals("2")) {
                            setmBtnView(redPackageInfo.tipButtonName);
                        } else {
                            setButtonText(redPackageInfo.tipButtonName);
                        }

                        // Replaces any listener on the cell itself. It reads redPackageInfo at tap
                        // time, so a later response changes what a tap does.
                        setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                // When this environment check passes, the full response and the
                                // request JSON go to the vipCenter route with from set to 2.
                                // Otherwise the popup route runs only if the tip carries a
                                // non-empty button URL.
                                if (HotelEnvironmentUtils
                                        .isElongApp(getContext())) {

                                    Bundle bundle = new Bundle();
                                    bundle.putString("jsonData", responseString.toString());
                                    bundle.putString("requestJson", request.getOption().getJsonParam()
                                            .toJSONString());
                                    bundle.putInt("from", 2);
                                    URLBridge.createInnerRouter("hotel", "vipCenter").withExtras(bundle).withFlag(66).start(v.getContext());

                                } else {
                                    // 点击进入后跳转对应页面
                                    if (redPackageInfo != null && redPackageInfo.tcCouponTip != null && !TextUtils
                                            .isEmpty(redPackageInfo.tcCouponTip.buttonUrl)) {
                                        // Only entrance "1" records the info event, with the tip
                                        // text sent as the money field.
                                        if (TextUtils.equals("1", entrance)) {
                                            JSONObject jsonObjectAd = new JSONObject();
                                            jsonObjectAd.put("money", redPackageInfo.tcCouponTip.tips);
                                            InfoEvent infoEvent = new InfoEvent();
                                            infoEvent.put("etinf", jsonObjectAd.toJSONString());
                                            HotelProjecMarktTools.recordInfoEvent(getContext(), "homePage", "lijichakan", infoEvent);
                                        }
                                        if (getContext() == null) {
                                            NBSActionInstrumentation.onClickEventExit();
                                            return;
                                        }

                                        // The popup gets a small JSON payload rebuilt from the
                                        // entrance, region and member level, not the server
                                        // response.
                                        RedPackageInfoHomeResp redPackageInfoHomeResp = new RedPackageInfoHomeResp();
                                        redPackageInfoHomeResp.entrance = entrance;
                                        if (isGlobal) {
                                            redPackageInfoHomeResp.regionBelong = 2;
                                        } else if (isGat) {
                                            redPackageInfoHomeResp.regionBelong =  1;
                                        } else {
                                            redPackageInfoHomeResp.regionBelong =  0;
                                        }
                                        redPackageInfoHomeResp.memberLevel = User.getInstance().getNewMemelevel();

                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("dataJson", JSON
                                                .toJSONString(redPackageInfoHomeResp));
                                        bundle.putBoolean("flutter_params_background_transparent", true);
                                        bundle.putString("route", RouteConfig.FlutterHotelRedpacketpopup.getRoutePath());

                                        URLBridge.createInnerRouter("flutter","page").withExtras(bundle).withFlag(1).start(getContext());
                                    }

                                }
                                // View tracking runs after either branch, even when no route
                                // started because the button URL was empty.
                                if (redPackageInfo != null && redPackageInfo.tcCouponTip != null) {
                                    HotelHomeTrackModule.trackViewRedPackage((Activity) context, redPackageInfo);
                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                        // Checked last so that a hide request overrides the VISIBLE set by
                        // setContent above.
                        if ((hideListener != null) && hideListener.shouldHide()) {

                            setVisibility(GONE);
                        }
                    }


                } catch (Exception e) {
                }
            }

            @Override
            public void onTaskError(ElongRequest request, NetFrameworkError error) {
            }

            @Override
            public void onTaskDoing(ElongRequest request) {
            }

            @Override
            public void onTaskCancel(ElongRequest request) {
            }

            @Override
            public void onTaskTimeoutMessage(ElongRequest request) {
            }

            @Override
            public void onTaskReady(ElongRequest request) {
            }
        });
    }

    /**
     * 收集用户账号余额统计
     */
    final void trackMileageBalance() {
        JSONObject trackParams = new JSONObject();
        // Reads the cached value from HotelUser, not the response, so a response with a zero
        // balance reports the previously stored balance.
        final int balanceNum = HotelUser.getInstance().getMileageBalance();
        trackParams.put("mymilege", balanceNum);
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.value = trackParams.toJSONString();
        trackEntity.category = "国内酒店-首页";
        trackEntity.label = "用户账号余额统计";
        trackEntity.isConvertMvt = true;
        // The context stored by initViews is cast to Activity here and in the click handler, so
        // the cell must be initialised with an Activity.
        HotelTCTrackTools.trackView((Activity) context, searchFragment, trackEntity);
    }

    /**
     * True restores visibility only when content was set; false always hides. The background is
     * reassigned on every call, so initViews must have run first.
     */
    public void updateVisibility(boolean flag) {
        if (flag) {
            setVisibility(hasContent ? VISIBLE : GONE);
        } else {
            setVisibility(GONE);
        }
        backgroundLayout.setBackground(context.getResources().getDrawable(R.drawable.ih_hotel_home_redpackage_back));
    }
}
