/*
 * Drives the user center screen as a fragment. At start it draws the asset and service panels from
 * locally cached JSON, or from built-in defaults, and then each onResume sends a batch of
 * requests. Their JSON replies come back through onTaskPost, which picks a handle method by the
 * request's MyElongAPI value; that method updates fields and views and saves the caches again.
 * Login state from User decides which header, order and member blocks appear and which requests go
 * out. The sign-in dot needs two replies that can arrive in either order, so each sets a loaded
 * flag and then calls updateSigninDot.
 */
package com.velralio.myelong.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.advertisement.entity.AdEntity;
import com.velralio.advertisement.entity.AdViewTypeEnum;
import com.velralio.advertisement.interfaces.IAdListener;
import com.velralio.advertisement.view.AdCommonView;
import com.velralio.android.myelong.R;
import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.android.tracelessdot.Savior;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.android.tracelessdot.utils.SharedPreferencesUtils;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.common.route.RouteCenter;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.common.utils.ScreenBangUtils;
import com.velralio.common.view.bangscreen.NotchManage;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.MyElongAPI;
import com.velralio.myelong.activity.AppCommentDialogActivity;
import com.velralio.myelong.activity.MyElongBrowseHistoryActivity;
import com.velralio.myelong.activity.MyElongMemberShoppingActivity;
import com.velralio.myelong.activity.MyElongRefundAndTransferActivity;
import com.velralio.myelong.base.BaseVolleyFragment;
import com.velralio.myelong.entity.AssetConfigInfo;
import com.velralio.myelong.entity.MemberUpResp;
import com.velralio.myelong.entity.RecentOrdersNumQueryFlag;
import com.velralio.myelong.entity.ResourceContent;
import com.velralio.myelong.entity.others.BrowseHistoryIndex;
import com.velralio.myelong.entity.others.MemberServiceInfo;
import com.velralio.myelong.entity.others.NavConfigInfo;
import com.velralio.myelong.entity.request.CashAmountByBizTypeReq;
import com.velralio.myelong.entity.request.SaveBrowseHistoryReq;
import com.velralio.myelong.entity.request.VerifyCashAccountPwdReq;
import com.velralio.myelong.entity.response.ContentResourceResponse;
import com.velralio.myelong.entity.response.VerifyCashAccountPwdResp;
import com.velralio.myelong.enumerations.CertifiValiType;
import com.velralio.myelong.enumerations.ErrorRightClickType;
import com.velralio.myelong.enumerations.MemberLevelType;
import com.velralio.myelong.ui.AuthSettingDialog;
import com.velralio.myelong.ui.CircleImageView;
import com.velralio.myelong.ui.MemberUpPopupWindow;
import com.velralio.myelong.ui.ObservableYScrollView;
import com.velralio.myelong.ui.UserCenterAssetItem;
import com.velralio.myelong.ui.UserCenterBottomFuncItem;
import com.velralio.myelong.ui.UserPersonalCenterOrderItem;
import com.velralio.myelong.ui.withdraw.WithdrawCashPasswordDialog;
import com.velralio.myelong.ui.withdraw.WithdrawErrorDialog;
import com.velralio.myelong.usermanager.User;
import com.velralio.myelong.utils.ABTestSwitch;
import com.velralio.myelong.utils.CalendarUtils;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.PreferencesUtil;
import com.velralio.myelong.utils.ScanHistroyUtils;
import com.velralio.myelong.utils.StringUtils;
import com.velralio.payment.utils.PaymentUtil;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.velralio.zxing.activity.CaptureActivity;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the ViewPager page callbacks, which hold only instrumentation hooks or nothing, and
 * the permission callbacks used by the camera request from the scan button.
 */
@NBSInstrumented
public class UserCenterFragment extends BaseVolleyFragment<IResponse<?>>
		implements ViewPager.OnPageChangeListener,
		ElongPermissions.PermissionCallbacks {
	/**
	 * The annotated view fields are filled by ButterKnife from the layout returned by getLayoutId;
	 * they are null until binding has run, so code touching them has to run after it.
	 */
	@BindView(R.id.operationContainer_layout)
	LinearLayout operationContainerLayout;
	@BindView(R.id.frame_operation_banner)
	FrameLayout frametOperationBanner;
	@BindView(R.id.v_bottom_line)
	View bottomLineV;
	@BindView(R.id.frame_operation_banner_new)
	FrameLayout frametOperationBanner_new;
	@BindView(R.id.fl_mine_message_layout_new)
	FrameLayout messageNewLayout;
	@BindView(R.id.ll_background)
	LinearLayout ll_background;
	@BindView(R.id.iv_modify_nikename)
	ImageView nikeNameModifyIv;
	@BindView(R.id.tv_mine_user_name)
	TextView nickNameTv;
	@BindView(R.id.ll_bind_layout)
	RoundLinearLayout bindLayout;
	@BindView(R.id.tv_mine_order_expression)
	TextView orderDescTv;
	@BindView(R.id.rl_operation_bar)
	ConstraintLayout operationBarLayout;
	@BindView(R.id.ll_login_layout)
	LinearLayout loginLayout;
	@BindView(R.id.ll_un_login_layout)
	LinearLayout unloginLayout;
	@BindView(R.id.rtv_vip_info)
	RoundTextView vipInfoTv;
	@BindView(R.id.rll_asset_module)
	RoundLinearLayout assetModuleLayout;
	@BindView(R.id.rtv_mileage)
	RoundTextView mileageTv;
	@BindView(R.id.scroll_sv)
	ObservableYScrollView scrollSv;
	@BindView(R.id.ll_mileage_mall_layout)
	LinearLayout pointMileageLayout;
	@BindView(R.id.ll_member_center_layout)
	LinearLayout memberCenterLayout;
	@BindView(R.id.ll_signin_entry_new)
	LinearLayout signinEntryNewLayout;
	@BindView(R.id.tv_signin_state_desc_new)
	TextView signinStateDescNewTv;
	@BindView(R.id.fl_home_order_layout)
	FrameLayout homeOrderLayout;
	@BindView(R.id.civ_portrait_small)
	CircleImageView portraitNewTv;
	@BindView(R.id.civ_mine_portrait)
	CircleImageView portraitTv;
	@BindView(R.id.iv_signin_icon_new)
	ImageView signinIconIv;
	@BindView(R.id.iv_mine_setting_new)
	ImageView settingIv;
	@BindView(R.id.iv_scan_new)
	ImageView scanIv;
	@BindView(R.id.iv_mine_message_new)
	ImageView msgIconIv;
	@BindView(R.id.tv_mine_message_red_mark_new)
	TextView msgRedMarkNewTv;
	@BindView(R.id.ll_notice_layout)
	LinearLayout noticeLayout;
	@BindView(R.id.user_center_order_not_pay)
	UserPersonalCenterOrderItem notPayItem;
	@BindView(R.id.user_center_order_not_travel)
	UserPersonalCenterOrderItem notTravelItem;
	@BindView(R.id.user_center_order_comment)
	UserPersonalCenterOrderItem notCommentItem;
	@BindView(R.id.user_personal_order_layout)
	View orderModuleLayout;
	@BindView(R.id.tv_notice_content)
	TextView marqueeNoticeTv;
	@BindView(R.id.tv_signin_red_mark_new)
	RoundTextView signinEntryDotNewTv;
	@BindView(R.id.rfl_func_module_layout)
	RoundLinearLayout funcModuleLayout;
	@BindView(R.id.tv_new_left_description)
	TextView leftTitleTv;
	@BindView(R.id.tv_new_left_tip)
	TextView leftTipTv;
	@BindView(R.id.tv_new_right_description)
	TextView rightTitleTv;
	@BindView(R.id.tv_new_right_tip)
	TextView rightTipTv;
	@BindView(R.id.iv_new_left_icon)
	ImageView leftMemberCenterIv;
	@BindView(R.id.iv_new_right_icon)
	ImageView rightMileageIv;
	@BindView(R.id.rfl_member_activity_layout)
	RoundLinearLayout memberActivityLayout;
	@BindView(R.id.user_personal_member_up_rel)
	RelativeLayout userPersonalMemberUpRel;
	@BindView(R.id.user_personal_member_up_img)
	ImageView userPersonalMemberUpImg;
	@BindView(R.id.rtv_authentication_info)
	RoundTextView authenInfoTv;

	/**
	 * Latest sign-in state from the sign-in reply; read by renderSigninText, buildSigninText and
	 * updateSigninDot.
	 */
	private boolean isSignin;
	/**
	 * Binding state from the binding reply. In updateSigninDot it decides whether the dot follows
	 * isSignin or the local click flag, and in openSignin whether a click gets recorded.
	 */
	private boolean weChatBound;
	/**
	 * Server switch for the sign-in dot; when false, updateSigninDot hides the dot whatever the
	 * other flags say.
	 */
	private boolean canShowRedDot;

	private DisplayImageOptions avatarOptions; // 图片加载配置
	/**
	 * Set by handleContentResource from the "mywallet_lastitem" entry; defaultAssetConfigs uses it
	 * for the financing link only if it is already set when the defaults are built.
	 */
	private String walletJumpLink; // 钱包链接

	/**
	 * Held so onDestroy can unregister it; the null check in registerRefreshReceiver stops a
	 * second registration.
	 */
	private BroadcastReceiver refreshReceiver;

	/**
	 * Last notice entry passed to showNotice; the notice click reads its jumpLink.
	 */
	private ResourceContent noticeContent; // 通知内容

	/**
	 * Config of the service item last tapped, taken from the tapped view's tag before
	 * handleServiceClick reads it.
	 */
	private MemberServiceInfo selectedServiceInfo;

	/**
	 * One banner view per state of the ad switch. loadAdBanner builds each at most once while its
	 * field is non-null, and attaching one pauses and clears the other.
	 */
	private AdCommonView bannerAdView;
	private AdCommonView bannerAdViewNew;

	/**
	 * Asset entries currently rendered; each successful asset reply replaces the whole list.
	 */
	private List<AssetConfigInfo> assetConfigs;
	private List<MemberServiceInfo> serviceInfos; // 功能列表
	/**
	 * Member activity entries from the asset reply. Index 0 feeds the left card and index 1 the
	 * right card, both in renderMemberActivity and in the matching click branches.
	 */
	private List<NavConfigInfo> navConfigs;

	/**
	 * Child fragment for today's orders; onResume asks it to reload only once it is added.
	 */
	private MyElongHomeOrderFragment homeOrderFragment;

	private WithdrawCashPasswordDialog cashPasswordDialog;
	private WithdrawErrorDialog withdrawErrorDialog;
	/**
	 * Set by handleVerifyCashPwd before the error dialog is shown, and read when that dialog's
	 * right button is clicked.
	 */
	private ErrorRightClickType errorRightClickType;
	private AuthSettingDialog authSettingDialog;

	/**
	 * History list sent by the last uploadBrowseHistory call; it is cleared once the server
	 * confirms the save.
	 */
	private List<BrowseHistoryIndex> browseHistoryIndexes;

	private boolean bindStatusLoaded;//绑定接口成功返回的标识
	private boolean signinStatusLoaded;//签到接口成功返回的标识
	/**
	 * Built once when the fragment is constructed, so it holds whichever uid User had at that
	 * moment. Once it is stored as true, checkCommentPrompt never opens the prompt again for it.
	 */
	private String commentPromptKey = "isShowComment_" + User.getInstance().getEnUid();//是否弹出app评论dialog
	/**
	 * Order counts from the recent-order reply. A cap of zero shows counts unbounded; otherwise
	 * counts above the cap show as the cap plus "+".
	 */
	public int orderCountCap = 0;
	public int noPayOrderCount = 0;
	public int noCommentOrderCount = 0;
	public int noTravelOrderCount = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.uc_activity_user_center;
	}

	/**
	 * Last mileage from the wallet reply, also pushed to User as the credit count.
	 */
	private int mileage;
	/**
	 * Set in onDestroy so late network replies are dropped in onTaskPost; reset to false at the
	 * end of onResume.
	 */
	private boolean destroyed;
	/**
	 * Layout params and pixel sizes of the small header portrait, kept so the scroll listener can
	 * resize it without converting dp on every scroll event.
	 */
	private ConstraintLayout.LayoutParams portraitLayoutParams;
	private int portraitMarginPx;
	private int portraitSizePx;
	private int navBarHeightPx;

	@Override
	protected void initViews() {
		// initDialogs must create the dialogs before bindListeners attaches listeners to them,
		// since bindListeners dereferences them directly.
		initDialogs();
		initContentViews();

		bindListeners();
	}

	private void initDialogs() {
		// Marks the notice text as selected, which Android requires before a marquee-ellipsized
		// TextView starts scrolling.
		marqueeNoticeTv.setSelected(true);

		addHomeOrderFragment(); // 加载订单fragment


		cashPasswordDialog = new WithdrawCashPasswordDialog(getActivity());
		cashPasswordDialog.showDialog(WithdrawCashPasswordDialog.DialogType.AUTH_TYPE);
		withdrawErrorDialog = new WithdrawErrorDialog(getActivity());

		authSettingDialog = new AuthSettingDialog(getActivity());
	}

	private void initContentViews() {
		adjustStatusBarLayout();
		// The same params object is changed in place by the scroll listener and onResume, then
		// applied again with setLayoutParams.
		portraitLayoutParams = (ConstraintLayout.LayoutParams) portraitNewTv.getLayoutParams();
		// At density 3 these give a 36 px margin, a 78 px portrait and a 132 px bar; they are the
		// end values the scroll listener animates towards.
		portraitMarginPx = MyElongUtils.dipToPx(getActivity(), 12);
		portraitSizePx = MyElongUtils.dipToPx(getActivity(), 26);
		navBarHeightPx = MyElongUtils.dipToPx(getActivity(), 44);

		String packagename = AppInfoUtil.getPackageName2(getActivity());
		// The lite package hides the message box entry; every other package shows it.
		if ("com.velralio.app.lite".equals(packagename)) {
			messageNewLayout.setVisibility(View.GONE);
		} else {
			messageNewLayout.setVisibility(View.VISIBLE);
		}

		// 加载资产
		initAssetConfigs();

		// 加载功能
		loadServiceConfigs();

		// 注册刷新通知
		registerRefreshReceiver();

		// check the comment prompt dialog
		checkCommentPrompt();

		// 记录埋点
		MVTTools.recordShowEvent("userCenterPage");

	}

	/**
	 * 根据是否刘海屏调整顶部布局
	 */
	private void adjustStatusBarLayout() {
		// On notched screens the top bar grows by the status bar height and is padded down by it,
		// so its icons sit below the notch. The background's top padding grows by the same amount
		// so content starts under the bar. Example at density 3 with a 72 px status bar: bar
		// height 132 + 72 = 204 px and top padding 204 px. Without a notch, the background is
		// padded by the 44 dp bar alone and the bar keeps its layout height.
		int statusBarHeight = ScreenBangUtils.getStatusBarHeight(getActivity());
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) operationBarLayout.getLayoutParams();
		if (NotchManage.getInstance().hasNotch(getActivity())) {
			ll_background.setPadding(0, MyElongUtils.dipToPx(getActivity(), 44) + statusBarHeight, 0,
					MyElongUtils.dipToPx(getActivity(), 42));
			layoutParams.height = MyElongUtils.dipToPx(getActivity(), 44) + statusBarHeight;
			operationBarLayout.setLayoutParams(layoutParams);
			operationBarLayout.setPadding(0, statusBarHeight, 0, 0);
		} else {
			ll_background.setPadding(0, MyElongUtils.dipToPx(getActivity(), 44), 0,
					MyElongUtils.dipToPx(getActivity(), 42));
			operationBarLayout.setPadding(0, 0, 0, 0);
		}
	}

	private void bindListeners() {
		// The entered password is sent for verification; the reply returns through onTaskPost to
		// handleVerifyCashPwd.
		cashPasswordDialog.setOnConfirmListener(password -> verifyCashPassword(password));

		withdrawErrorDialog.setOnErrorClickListener(new WithdrawErrorDialog.OnErrorClickListener() {
			@Override
			public void onRightClick() {
				// Only WITH_LISTENER_ACTION, chosen for messages without "锁定", reopens the
				// password dialog for a retry; NO_LISTENER_ACTION does nothing more here.
				switch (errorRightClickType) {//分别处理点击事件
					case WITH_LISTENER_ACTION:
						if (cashPasswordDialog != null) {
							cashPasswordDialog.show();
						}
						break;
					default:
						break;
				}

			}

			@Override
			public void onLeftClick() {
				//忘记密码
				RouteCenter.routeUrl(getActivity(),
						RouteConfig.FlutterMyElongRevisePayPassword.getRoutePath());
			}
		});

		// showCashPasswordDialog opens this dialog when no cash password exists. Its setting
		// button routes to the same password page as the error dialog's left button.
		authSettingDialog.setOnSettingClickListener(() -> RouteCenter.routeUrl(getActivity(),
				RouteConfig.FlutterMyElongRevisePayPassword.getRoutePath()));


		// 监听滚动事件，动态变更滚动背景色等相关布局样式
		scrollSv.setOnScrollListener(scrollPos -> {
			// The fade distance is the height of whichever header block is showing: the logged-in
			// one or the guest one.
			float loginHeight = unloginLayout.getHeight();
			if (User.getInstance().isLogin()) {
				loginHeight = loginLayout.getHeight();
			}

			float navBarHeight = navBarHeightPx;

			float delta = scrollPos;
			// Header alpha falls linearly from 1 to 0 over that height. Example: a 300 px header
			// scrolled 75 px gives alpha 0.75, and at 300 px or more both headers are fully
			// transparent.
			if (delta < loginHeight) {
				float alpha = 1.0f - delta / loginHeight;
				loginLayout.setAlpha(alpha);
				unloginLayout.setAlpha(alpha);
			} else {
				loginLayout.setAlpha(0.0f);
				unloginLayout.setAlpha(0.0f);
			}

			// There are three bands. Up to half the header height the bar stays transparent with
			// white icons. From there to header height plus bar height its white background fades
			// in with dark icons. Beyond that it is opaque.
			float threshold = loginHeight / 2.0f;
			if (delta <= threshold) {
				// transparent
				operationBarLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
				signinIconIv.setImageResource(R.drawable.uc_ic_signin_30dp);
				signinStateDescNewTv.setTextColor(0xffffffff);
				settingIv.setImageResource(R.drawable.uc_ic_setting);
				scanIv.setImageResource(R.drawable.uc_ic_scan_white);
				msgIconIv.setImageResource(R.drawable.uc_ic_msg);
				bottomLineV.setVisibility(View.GONE);
			} else if (delta <= loginHeight + navBarHeight) {
				// Alpha climbs from 0 at the threshold to 255 at loginHeight + navBarHeight.
				// Example with loginHeight 300 and navBarHeight 132 (threshold 150): a scroll of
				// 200 gives (1 - 232/282) * 255, about 45, and a scroll of 432 gives 255.
				operationBarLayout.setBackgroundColor(Color.argb(
						(int) ((1.0f - (loginHeight + navBarHeight - delta) / (threshold + navBarHeight)) * 255.0f),
						255, 255, 255));
				signinIconIv.setImageResource(R.drawable.uc_ic_signin_30dp_black);
				signinStateDescNewTv.setTextColor(Color.parseColor("#333333"));
				settingIv.setImageResource(R.drawable.uc_ic_setting_black);
				scanIv.setImageResource(R.drawable.uc_ic_scan_black);
				msgIconIv.setImageResource(R.drawable.uc_ic_msg_black);
				bottomLineV.setVisibility(View.VISIBLE);
			} else {
				operationBarLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
				signinIconIv.setImageResource(R.drawable.uc_ic_signin_30dp_black);
				signinStateDescNewTv.setTextColor(Color.parseColor("#333333"));
				settingIv.setImageResource(R.drawable.uc_ic_setting_black);
				scanIv.setImageResource(R.drawable.uc_ic_scan_black);
				msgIconIv.setImageResource(R.drawable.uc_ic_msg_black);
				bottomLineV.setVisibility(View.VISIBLE);
			}

			// Only logged-in users get the small portrait in the bar; it grows from nothing at the
			// top to full size once the header has scrolled away. Example: a scroll of 150 over a
			// 300 px header gives distance 0.5, so a 78 px size and 36 px margin become 39 px
			// square with an 18 px margin. onResume zeroes it for guests.
			if (User.getInstance().isLogin()) {
				if (scrollPos <= 0) {
					portraitLayoutParams.width = 0;
					portraitLayoutParams.height = 0;
					portraitLayoutParams.leftMargin = 0;
					portraitNewTv.setLayoutParams(portraitLayoutParams);
				} else if (delta <= loginHeight) {
					float distance = delta / loginHeight;
					int newWidth = (int) (portraitSizePx * distance);
					int leftMargin = (int) (portraitMarginPx * distance);
					portraitLayoutParams.width = newWidth;
					portraitLayoutParams.height = newWidth;
					portraitLayoutParams.leftMargin = leftMargin;
					portraitNewTv.setLayoutParams(portraitLayoutParams);
				} else {
					portraitLayoutParams.width = portraitLayoutParams.height = portraitSizePx;
					portraitLayoutParams.leftMargin = portraitMarginPx;
					portraitNewTv.setLayoutParams(portraitLayoutParams);
				}
			}
		});
	}

	/**
	 * 资产面板
	 */
	private void initAssetConfigs() {
		// The cached list from file wins over the defaults; an empty, missing or unparsable cache
		// falls back to the built-in list. The cache is read twice: once for the check and once
		// for the value.
		if (MyElongUtils.isListEmpty(loadCachedAssetConfigs())) {
			assetConfigs = defaultAssetConfigs();
		} else {
			assetConfigs = loadCachedAssetConfigs();
		}

		// Rendering also writes assetConfigs back to the cache, so defaults picked here get saved
		// too.
		renderAssetModule();
	}

	/**
	 * 功能面板
	 */
	private void loadServiceConfigs() {
		// 获取有用的 ServiceInfos
		List<MemberServiceInfo> cached = loadCachedServiceInfos();
		// Same fallback as the asset panel; renderServiceModule saves the chosen list back to
		// preferences.
		if (MyElongUtils.isListEmpty(cached)) {
			serviceInfos = defaultServiceInfos();
		} else {
			serviceInfos = cached;
		}

		// 渲染 ServiceInfos
		renderServiceModule();
	}


	/**
	 * Enables disk caching and uses the male icon both for an empty URL and for a failed load;
	 * rebuilt each time an avatar is displayed.
	 */
	private DisplayImageOptions buildAvatarOptions() {
		Drawable dft = getResources().getDrawable(R.drawable.uc_male_icon);
		return new DisplayImageOptions.Builder().cacheOnDisk(true).showImageForEmptyUri(dft)
				.showImageOnFail(dft).build();
	}

	/**
	 * 获取用户未使用、未点评的订单数量
	 */
	private void requestRecentOrderNum() {
		// Sends the flag object whole as queryFlag and also copies its allOrderFlag to the top
		// level; the reply goes to handleRecentOrderNum.
		RequestOption requestOption = new RequestOption();
		JSONObject transactionPara = new JSONObject();
		RecentOrdersNumQueryFlag flag = new RecentOrdersNumQueryFlag();
		transactionPara.put("allOrderFlag", flag.allOrderFlag);
		transactionPara.put("queryFlag", flag);
		requestOption.setJsonParam(transactionPara);
		requestHttp(requestOption, MyElongAPI.getRecentOrderNumByType, StringResponse.class, false);
	}

	/**
	 * 未使用订单，未点评订单未读数量显示
	 */
	private void refreshOrderCounts() {
		// All three badges follow one rule: hidden at zero or below, otherwise the count, capped
		// when orderCountCap is non-zero. Example: cap 99 with 120 unpaid orders shows "99+"; cap
		// 0 with 120 shows "120".
		if (this.noCommentOrderCount <= 0) {
			notCommentItem.setmOrderNumVisibility(false);
		} else {
			this.notCommentItem.setmOrderNumVisibility(true);
			if (this.orderCountCap != 0 && this.noCommentOrderCount > this.orderCountCap) {
				this.notCommentItem.setmOrderNum(this.orderCountCap + "+");
			} else {
				this.notCommentItem.setmOrderNum(String.valueOf(this.noCommentOrderCount));
			}
		}

		if (this.noPayOrderCount <= 0) {
			notPayItem.setmOrderNumVisibility(false);
		} else {
			notPayItem.setmOrderNumVisibility(true);
			if (this.orderCountCap != 0 && this.noPayOrderCount > this.orderCountCap) {
				notPayItem.setmOrderNum(this.orderCountCap + "+");
			} else {
				notPayItem.setmOrderNum(String.valueOf(this.noPayOrderCount));
			}
		}

		if (this.noTravelOrderCount <= 0) {
			notTravelItem.setmOrderNumVisibility(false);
		} else {
			this.notTravelItem.setmOrderNumVisibility(true);
			if (this.orderCountCap != 0 && this.noTravelOrderCount > this.orderCountCap) {
				this.notTravelItem.setmOrderNum(this.orderCountCap + "+");
			} else {
				this.notTravelItem.setmOrderNum(String.valueOf(this.noTravelOrderCount));
			}
		}
	}


	/**
	 * 注册刷新广播
	 */
	private void registerRefreshReceiver() {
		// Registers with the app-local LocalBroadcastManager, so only broadcasts sent through it
		// with this action arrive; onDestroy unregisters it.
		if (refreshReceiver == null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.velralio.myelong.action.refreshUserCenter");
			refreshReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// The filter already limits the action; this check keeps onRefreshBroadcast
					// from running for anything else delivered to the receiver.
					if ("com.velralio.myelong.action.refreshUserCenter".equals(intent.getAction())) {
						onRefreshBroadcast(intent);
					}
				}
			};
			LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, filter);
		}
	}

	/**
	 * 获取资产配置信息
	 */
	private void requestAssetConfig() {
		RequestOption requestOption = new RequestOption();
		JSONObject jsonObj = new JSONObject();
		// Logged-in users send their proxy flag and guests send a cardNo field instead; the reply
		// goes to handleAssetConfig.
		if (User.getInstance().isLogin()) {
			jsonObj.put("isProxy", User.getInstance().isProxy());
		} else {
			jsonObj.put("cardNo", "");
		}
		requestOption.setJsonParam(jsonObj);
		requestHttp(requestOption, MyElongAPI.getAssetConfig, StringResponse.class, false);
	}

	/**
	 * 判断是否绑定微信
	 */
	private void requestBindingStatus() {
		// 不在实验条件内或未到展示时间时，先隐藏绑定微信入口
		if (!ABTestSwitch.isBindWxIntroEnabled()) {
			bindLayout.setVisibility(View.GONE);
		} else {
			// The entry is hidden up front when the switch is off, or when this uid closed it
			// within the last 30 days. It is only shown later, by handleBindingStatus, once the
			// reply arrives.
			if (!shouldShowBindModule(User.getInstance().getEnUid())) {
				bindLayout.setVisibility(View.GONE);
			}
		}
		// The reply sets weChatBound and bindStatusLoaded in handleBindingStatus, which feeds
		// updateSigninDot.
		requestHttp(new RequestOption(), MyElongAPI.bindingStatus, StringResponse.class, false);
	}

	/**
	 * 获取认证信息
	 */
	private void requestCertificationInfo() {
		requestHttp(new RequestOption(), MyElongAPI.getCertificationInfo, StringResponse.class, false);
	}

	/**
	 * 获取首页功能配置
	 */
	private void requestServiceConfig() {
		requestHttp(new RequestOption(), MyElongAPI.getMemberServiceConfig, StringResponse.class, false);
	}

	/**
	 * 获取通知内容
	 */
	private void requestContentResource() {
		RequestOption requestOption = new RequestOption();
		JSONObject jsonObj = new JSONObject();
		// These three fields select which content slots come back; handleContentResource looks
		// among them for the wallet link and the notice bar.
		jsonObj.put("productLine", "Android"); // 产品分类
		jsonObj.put("channel", "MyElong"); // 渠道
		jsonObj.put("page", "Mine"); // 页面
		requestOption.setJsonParam(jsonObj);
		requestHttp(requestOption, MyElongAPI.contentResource, StringResponse.class, false);
	}

	/**
	 * 获取积分状态
	 */
	private void requestIntegralStatus() {
		RequestOption requestOption = new RequestOption();
		JSONObject jsonObj = new JSONObject();
		// Sent only from openIntegralMall for logged-in users; handleIntegralStatus opens a mall
		// screen when the reply arrives.
		jsonObj.put("channel", "app");
		requestOption.setJsonParam(jsonObj);
		requestHttp(requestOption, MyElongAPI.userIntegralStatus, StringResponse.class, false);
	}

	/**
	 * 获取等级信息
	 */
	private void requestUserRankInfo() {
		RequestOption requestOption = new RequestOption();
		JSONObject jsonObj = new JSONObject();
		// The proxy message is added only when User has one.
		jsonObj.put("businessType", 1);
		if (User.getInstance().getProxyMsg() != null) {
			jsonObj.put("proxy", User.getInstance().getProxyMsg());
		}

		requestOption.setJsonParam(jsonObj);
		requestHttp(requestOption, MyElongAPI.UserRankInfo, StringResponse.class, false);
	}

	/**
	 * 保存顶部通知
	 */
	private void saveTopNotice() {
		// Stores the trimmed notice text now on screen; hasNoticeChanged compares later notices
		// against it so a dismissed notice stays hidden.
		PreferencesUtil.putString("userCenter/topNotice", marqueeNoticeTv.getText().toString().trim());
	}

	/**
	 * 处理通知内容
	 */
	private void handleContentResource(JSONObject jsonObj) {
		// A parse failure is logged and leaves resp null, so nothing changes. Entries are matched
		// by positionId and any other position is ignored. If several NoticeBar entries arrive,
		// the last one processed decides visibility.
		ContentResourceResponse resp = null;
		try {
			resp = JSON.parseObject(jsonObj.toJSONString(), ContentResourceResponse.class);
		} catch (Exception e) {
			LogWriter.logException("UserCenterActivity", -2, e);
		}
		if (resp != null && !resp.IsError && !MyElongUtils.isListEmpty(resp.contentList)) {
			for (ResourceContent content : resp.contentList) {
				if ("mywallet_lastitem".equals(content.positionId)) {
					walletJumpLink = content.jumpLink; // 获取钱包链接
				} else if ("NoticeBar".equals(content.positionId)) {
					showNotice(content);
				}
			}
		}
	}

	/**
	 * 查询钱包信息
	 */
	private void requestMyWalletInfo() {
		RequestOption requestOption = new RequestOption();
		JSONObject jsonObj = new JSONObject();
		// The business type list depends on the package: the hotel package sends eight codes, the
		// lite package three, and any other package sends no list. Phone and email are sent in
		// every case.
		if (AppInfoUtil.getPackageName2(getActivity()).equals("com.velralio.hotel.ui")) {
			List<Integer> businessTypeList = new ArrayList<>();
			businessTypeList.add(1001);
			businessTypeList.add(1005);
			businessTypeList.add(1017);
			businessTypeList.add(1003);
			businessTypeList.add(1002);
			businessTypeList.add(1024);
			businessTypeList.add(1022);
			businessTypeList.add(1004);

			jsonObj.put("businessTypeList", businessTypeList);
		} else if (AppInfoUtil.getPackageName2(getActivity()).equals("com.velralio.app.lite")) {
			List<Integer> businessTypeList = new ArrayList<>();
			businessTypeList.add(1001);
			businessTypeList.add(1005);
			businessTypeList.add(1017);
			jsonObj.put("businessTypeList", businessTypeList);
		}
		jsonObj.put("phoneNo", User.getInstance().getPhoneNo());
		jsonObj.put("email", User.getInstance().getEmail());
		requestOption.setJsonParam(jsonObj);
		requestHttp(requestOption, MyElongAPI.getMyWalletInfo, StringResponse.class, false);
	}

	/**
	 * 处理资产配置信息
	 */
	private void handleAssetConfig(JSONObject jsonObj) {
		// Both lists are replaced from one reply before rendering. A reply with IsError true
		// leaves the current panel, member cards and cache untouched.
		try {
			if (!jsonObj.getBooleanValue("IsError")) {
				assetConfigs = JSON.parseArray(jsonObj.getString("assetConfigInfoList"), AssetConfigInfo.class);
				navConfigs = JSON.parseArray(jsonObj.getString("navConfigInfoList"), NavConfigInfo.class);
				renderAssetModule();
				renderMemberActivity();
			}
		} catch (Exception e) {
			LogWriter.logException("UserCenterActivity", -2, e);
		}
		// Runs even after an error or exception, so description visibility always follows the
		// current login state.
		updateAssetDescVisibility();
	}

	/**
	 * 渲染会员活动模块
	 */
	private void renderMemberActivity() {
		// Needs at least two entries because the cards read indexes 0 and 1; with fewer the whole
		// block is hidden, and entries past index 1 are ignored.
		if (navConfigs != null && navConfigs.size() >= 2) {
			memberActivityLayout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(navConfigs.get(0).imgUrl, leftMemberCenterIv);
			ImageLoader.getInstance().displayImage(navConfigs.get(1).imgUrl, rightMileageIv);
			leftTitleTv.setText(navConfigs.get(0).mainTitle);
			rightTitleTv.setText(navConfigs.get(1).mainTitle);
			leftTipTv.setText(navConfigs.get(0).subTitle);
			rightTipTv.setText(navConfigs.get(1).subTitle);
		} else {
			memberActivityLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 资产描述仅在登录后显示
	 */
	private void updateAssetDescVisibility() {
		// Walks each asset item and shows its description only when logged in; items without a
		// tv_assets_desc child are skipped.
		if (assetModuleLayout != null) {
			int childCount = assetModuleLayout.getChildCount();
			if (childCount >= 0) {
				for (int i = 0; i < childCount; i++) {
					View descView = assetModuleLayout.getChildAt(i).findViewById(R.id.tv_assets_desc);
					if (descView != null) {
						descView.setVisibility(User.getInstance().isLogin() ? View.VISIBLE : View.GONE);
					}
				}
			}
		}
	}

	/**
	 * 查询消息数量
	 */
	private void requestMessageScanCount() {
		requestHttp(new RequestOption(), MyElongAPI.getMessageBoxScanCount,
				StringResponse.class, false);
	}

	/**
	 * 处理首页功能配置
	 */
	private void handleServiceConfig(JSONObject jsonObj) {
		// A reply with IsError true keeps the existing list. A parse exception is logged and
		// leaves serviceInfos and the panel as they were.
		try {
			if (!jsonObj.getBooleanValue("IsError")) {
				serviceInfos = JSON.parseArray(jsonObj.getString("list"), MemberServiceInfo.class);
				renderServiceModule();
			}
		} catch (Exception e) {
			LogWriter.logException("UserCenterActivity", -2, e);
		}
	}

	/**
	 * 查询并发送浏览历史到服务器
	 */
	private void uploadBrowseHistory() {
		// Local history is reloaded on every call, but only logged-in users with at least one
		// parsed entry upload it. A successful save reply clears this list in onTaskPost.
		browseHistoryIndexes = loadBrowseHistory();

		if (User.getInstance().isLogin()) {
			if (browseHistoryIndexes != null && browseHistoryIndexes.size() > 0) {
				SaveBrowseHistoryReq request = new SaveBrowseHistoryReq();
				request.objectInfos = browseHistoryIndexes;
				requestHttp(request, MyElongAPI.saveBrowseHistory,
						StringResponse.class, false);
			}
		}
	}

	/**
	 * 处理用户认证信息
	 */
	private void handleCertificationInfo(JSONObject jsonObj) {
		// The tag is hidden when verification succeeded or is in progress, and shown for any other
		// status; error replies change nothing.
		if (!jsonObj.getBooleanValue("IsError")) {
			int authSuccess = jsonObj.getIntValue("AuthStatus");
			if (authSuccess == CertifiValiType.VALI_SUCCESS.getValue()
					|| authSuccess == CertifiValiType.VALI_ING.getValue()) {
				authenInfoTv.setVisibility(View.GONE);
			} else {
				authenInfoTv.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 处理入口签到标识红点
	 */
	private void updateSigninDot() {
		//只有当绑定和签到的接口都成功返回时，才处理入口红点
		if (bindStatusLoaded && signinStatusLoaded) {
			// Once both replies are in: a false canShowRedDot hides the dot. A bound account shows
			// it only while isSignin is false. An unbound account shows it until the per-uid click
			// flag written by openSignin is set. Neither loaded flag is reset here, so after the
			// first pair of replies each later reply updates the dot directly.
			if (canShowRedDot) {
				//当前微信绑定接口的值
				if (weChatBound) {
					//签到接口的值
					if (isSignin) {
						signinEntryDotNewTv.setVisibility(View.GONE);
					} else {
						signinEntryDotNewTv.setVisibility(View.VISIBLE);
					}
				} else {
					//当前本地有无点击个人中心签到
					boolean clickTag = SharedPreferencesUtils.getBoolean3(getActivity(), "isClick" + User.getInstance().getEnUid());
					//已点击过则隐藏小红点，否则展示
					if (clickTag) {
						signinEntryDotNewTv.setVisibility(View.GONE);
					} else {
						signinEntryDotNewTv.setVisibility(View.VISIBLE);
					}
				}
			} else {
				signinEntryDotNewTv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 查询钱包信息
	 */
	private void handleMyWallet(JSONObject jsonObj) {
		if (!jsonObj.getBooleanValue("IsError")) {
			//当前余额
			BigDecimal balance = jsonObj.getBigDecimal("balance");
			//当前的红包数量
			int hongbao = jsonObj.getIntValue("hongbao");
			//当前里程数
			mileage = jsonObj.getIntValue("mileage");
			// Mileage is stored on User and shown compressed. Example: 12345 shows "1.2万里程". Zero
			// formats to "" and hides the tag, and a proxy login also hides it.
			User.getInstance().setCreditCount(mileage);

			String movable = formatMileage(mileage, true);
			if (!User.getInstance().isProxy() && !StringUtils.isBlank(movable)) {
				mileageTv.setVisibility(View.VISIBLE);
				mileageTv.setText(movable + "里程");
			} else {
				mileageTv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 资产模块回调
	 */
	private void onAssetItemClick(AssetConfigInfo assetInfo) {
		// Checks run in order: the double-tap guard, a blank link, the login requirement, then
		// tracking and channel tagging before navigation. linkType 0 opens the link in a web view
		// with the session token appended; any other value routes it as an app URL.
		if (isFastDoubleClick()) {
			return;
		}
		if (assetInfo == null || StringUtils.isBlank(assetInfo.link)) {
			return;
		}
		if (assetInfo.needLogin && !User.getInstance().isLogin()) {
			openLogin();
			return;
		}
		if (StringUtils.isNotBlank(assetInfo.click)) {
			MVTTools.recordClickEvent("userCenterPage", assetInfo.click);
		}
		if (StringUtils.isNotBlank(assetInfo.ch)) {
			MVTTools.setCH(assetInfo.ch);
		}
		if (assetInfo.linkType == 0) {
			MyElongUtils.openWebView(getActivity(),
					MyElongUtils.appendSessionToken(assetInfo.link), "", true);
		} else {
			RouteCenter.routeUrl(getActivity(), assetInfo.link);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Re-checks the comment prompt each time the fragment becomes visible again.
		if (!hidden) {
			checkCommentPrompt();
		}
	}

	/**
	 * 处理签到信息
	 */
	private void handleSigninInfo(JSONObject jsonObj) {
		// A null reply or an error flag hides the entry and leaves signinStatusLoaded as it was,
		// so the dot is not recomputed. canShowRedDot is stored before updateSigninDot reads it.
		if (jsonObj != null) {
			if (!jsonObj.getBooleanValue("IsError")) {
				isSignin = jsonObj.getBooleanValue("isSignin"); // 是否签到
				int signInCount = jsonObj.getIntValue("signinCount"); // 连续签到天数
				int mileageToday = jsonObj.getIntValue("mileageToday"); // 今日可领里程
				int mileageTomorrow = jsonObj.getIntValue("mileageTomorrow"); // 明日可领里程
				boolean canShow = jsonObj.getBooleanValue("canShow"); // 是否可显示
				canShowRedDot = jsonObj.getBooleanValue("canShowRedDot");
				renderSigninText(signInCount, mileageToday, mileageTomorrow);
				if (canShow) {
					signinEntryNewLayout.setVisibility(View.VISIBLE);
				} else {
					signinEntryNewLayout.setVisibility(View.GONE);
				}
				signinStatusLoaded = true;
				updateSigninDot();
			} else {
				signinEntryNewLayout.setVisibility(View.GONE);
			}
		} else {
			signinEntryNewLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 格式化签到文案
	 */
	private void renderSigninText(int signinCount, int mileageToday, int mileageTomorrow) {
		// Users who are signed in, or not signed in but with a streak above zero, get the spanned
		// text from buildSigninText. With isSignin false, the builder uses its "今日可领" branch. A
		// zero streak without sign-in shows the fixed string resource.
		if (isSignin) {
			signinStateDescNewTv.setText(buildSigninText(signinCount, mileageToday, mileageTomorrow));
		} else {
			if (signinCount > 0) {
				signinStateDescNewTv.setText(buildSigninText(signinCount, mileageToday, mileageTomorrow));
			} else {
				signinStateDescNewTv.setText(R.string.uc_signin_get_mileage);
			}
		}
	}

	/**
	 * 处理接口返回信息
	 */
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		// Every request in this class asks for StringResponse, so the reply is cast to it and its
		// body parsed once. Replies after onDestroy, null replies, blank bodies and parse failures
		// are dropped. A body that parses to something other than a JSON object fails the cast and
		// is logged.
		super.onTaskPost(request, response);
		if (destroyed) {
			return;
		}
		if (response == null) {
			return;
		}

		JSONObject json = null;
		try {
			String content = ((StringResponse) response).getContent();
			if (StringUtils.isBlank(content)) {
				return;
			}
			json = (JSONObject) JSON.parse(content);
		} catch (Exception e) {
			LogWriter.logException("UserCenterActivity", "", e);
			return;
		}
		// The request option's getHusky value, cast to MyElongAPI, picks the handler below; types
		// not listed fall through to default and are ignored.
		MyElongAPI type = (MyElongAPI) request.getOption().getHusky();
		if (json == null) {
			return;
		}
		switch (type) {
			case getSignInInfo:
				handleSigninInfo(json);
				break;
			case getMessageBoxScanCount:
				if (!json.getBooleanValue("IsError")) {
					msgRedMarkNewTv.setVisibility(json.getIntValue("publicNumberCount") > 0 ? View.VISIBLE : View.GONE);
				}
				break;
			case getAssetConfig:
				handleAssetConfig(json);
				break;
			case getMyWalletInfo:
				handleMyWallet(json);
				break;
			case getMemberServiceConfig:
				handleServiceConfig(json);
				break;
			case contentResource:
				handleContentResource(json);
				break;
			case getCertificationInfo:
				handleCertificationInfo(json);
				break;
			case verifyCashAccountPwd:
				handleVerifyCashPwd(json);
				break;
			case cashAmountByBizType:
				// Stores whether a cash-account payment password exists; showCashPasswordDialog
				// reads it to choose between the password dialog and the setting dialog.
				boolean payPwd = json.getBooleanValue("ExistPaymentPassword");
				User.getInstance().setHasSetPwdForCashAccount(payPwd);
				break;
			case userIntegralStatus:
				handleIntegralStatus(json);
				break;
			case bindingStatus:
				handleBindingStatus(json);
				break;
			case getRecentOrderNumByType:
				handleRecentOrderNum(json);
				break;
			case saveBrowseHistory:
				// After a successful save, fillPlaceholderKey is called with the user's uid and
				// the uploaded list is cleared.
				if (!json.getBooleanValue("IsError")) {
					ScanHistroyUtils.fillPlaceholderKey(User.getInstance().getEnUid() + "");
					if (browseHistoryIndexes != null) {
						browseHistoryIndexes.clear();
					}
				}
				break;
			case UserRankInfo:
				handleUserRankInfo(json);
				break;

			default:
				break;
		}

	}

	private void handleBindingStatus(JSONObject jsonObj) {
		// The entry shows only when the switch is on, the 30-day close window has passed and the
		// account is not bound. The loaded flag is set only on a successful reply.
		if (!jsonObj.getBooleanValue("IsError")) {
			weChatBound = jsonObj.getBooleanValue("weChatBindingStatus");
			if (!ABTestSwitch.isBindWxIntroEnabled()) {
				bindLayout.setVisibility(View.GONE);
			} else {
				// 在实验条件内且达到展示时间，未绑定时展示绑定入口
				if (shouldShowBindModule(User.getInstance().getEnUid())) {
					if (!weChatBound) {
						bindLayout.setVisibility(View.VISIBLE);
					} else {
						bindLayout.setVisibility(View.GONE);
					}
				} else {
					bindLayout.setVisibility(View.GONE);
				}
			}
			bindStatusLoaded = true;
			updateSigninDot();
		}
	}

	private void handleRecentOrderNum(JSONObject json) {
		try {
			if (json != null && !json.getBooleanValue("IsError")) {

				// Missing fields read as 0 through getIntValue; that hides the matching badge and
				// removes the cap.
				this.orderCountCap = json.getIntValue("baseNum"); // 上限
				this.noPayOrderCount = json.getIntValue("noPayNum");  // 待支付
				this.noTravelOrderCount = json.getIntValue("noTravelNum");  //待消费
				this.noCommentOrderCount = json.getIntValue("noCommentNum"); // 待点评

				refreshOrderCounts();
			}
		} catch (Exception e) {
			LogWriter.logException("UserCenterActivity", -2, e);
		}
	}

	/**
	 * A stored pending grade id wins and is shown on every reply until the overlay is tapped.
	 * Otherwise a recharge-success reply stores its grade id and shows it. The reply is then saved
	 * to User, and the avatar, nickname and vip tag are drawn again from it, replacing what
	 * onResume drew from earlier User data.
	 */
	private void handleUserRankInfo(JSONObject jsonObj) {
		if (jsonObj != null) {
			if (jsonObj.getBooleanValue("IsError")) {
				return;
			}

			MemberUpResp memberUpResp = JSON.parseObject(jsonObj.toString(), MemberUpResp.class);

			// 是否显示升级弹层
			String showLevelUp = MyElongUtils.getPreferenceString("personal_center_show_level_up", "level_up");
			// A non-empty stored value means an earlier upgrade overlay has not been dismissed
			// yet.
			if (!showLevelUp.equals("")) {
				showMemberUpgrade(showLevelUp);
			} else if (memberUpResp.isRechargeSuccess()) {
				// 保存本次gradeId到本地
				MyElongUtils.putPreferenceString("personal_center_show_level_up", "level_up", memberUpResp.getGradeId());
				showMemberUpgrade(memberUpResp.getGradeId());
			}

			User user = User.getInstance();
			user.setUserRankInfo(jsonObj);
			avatarOptions = buildAvatarOptions();
			String avatar = user.getPortraitUrl();
			ImageLoader.getInstance().displayImage(avatar, portraitTv, avatarOptions);
			ImageLoader.getInstance().displayImage(avatar, portraitNewTv, avatarOptions);

			String nickName = user.getNickName();
			if (!StringUtils.isBlank(nickName)) {
				nickNameTv.setText(nickName);
				nikeNameModifyIv.setVisibility(View.GONE);

			} else {
				nickNameTv.setText(R.string.uc_user_username_content);
				nikeNameModifyIv.setVisibility(View.VISIBLE);
			}
			renderVipInfo(user);
		}
	}

	/**
	 * Tapping the overlay hides it and clears the stored id, so handleUserRankInfo stops showing
	 * it again.
	 */
	private void showMemberUpgrade(String levelupId) {
		MVTTools.recordShowEvent("Memberupgrade-window");
		userPersonalMemberUpRel.setVisibility(View.VISIBLE);
		userPersonalMemberUpRel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				userPersonalMemberUpRel.setVisibility(View.GONE);
				// 保存gradeId刷新状态
				MyElongUtils.putPreferenceString("personal_center_show_level_up", "level_up", "");
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		// Registering a listener makes the image consume its own taps, so tapping the artwork does
		// not reach the overlay's listener and does not dismiss it.
		userPersonalMemberUpImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		// Only the V2, V3 and V4 names pick artwork; any other id leaves the image the view
		// already has.
		if (levelupId.equals(MemberUpPopupWindow.Grade.V2.name())) {
			userPersonalMemberUpImg.setImageResource(R.drawable.uc_member_up_twice);
		} else if (levelupId.equals(MemberUpPopupWindow.Grade.V3.name())) {
			userPersonalMemberUpImg.setImageResource(R.drawable.uc_member_up_third);
		} else if (levelupId.equals(MemberUpPopupWindow.Grade.V4.name())) {
			userPersonalMemberUpImg.setImageResource(R.drawable.uc_member_up_fourth);
		}
	}

	private void renderVipInfo(User user) {
		// Hidden for proxy logins and blank grade names. "会员" is appended only when the trimmed
		// name lacks it, so "黄金" becomes "黄金会员". Level values matching none of the four types keep
		// the common rank icon.
		if (!User.getInstance().isProxy() && !StringUtils.isBlank(user.getGradeName())) {
			if (user.getGradeName().trim().contains("会员")) {
				vipInfoTv.setText(user.getGradeName().trim());
			} else {
				vipInfoTv.setText(user.getGradeName().trim() + "会员");
			}
			int memberLevelDrawableResId = R.drawable.uc_ic_uc_rank_common;
			if (user.getNewMemelevel() == MemberLevelType.MEMBER_FIRST_LEVEL.getValue()) {
				memberLevelDrawableResId = R.drawable.uc_ic_uc_rank_common;
			} else if (user.getNewMemelevel() == MemberLevelType.MEMBER_SECOND_LEVEL.getValue()) {
				memberLevelDrawableResId = R.drawable.uc_ic_uc_rank_silver;
			} else if (user.getNewMemelevel() == MemberLevelType.MEMBER_THIRD_LEVEL.getValue()) {
				memberLevelDrawableResId = R.drawable.uc_ic_uc_rank_gold;
			} else if (user.getNewMemelevel() == MemberLevelType.MEMBER_FOURTH_LEVEL.getValue()) {
				memberLevelDrawableResId = R.drawable.uc_ic_uc_rank_platinum;
			}
			vipInfoTv.setCompoundDrawablesWithIntrinsicBounds(memberLevelDrawableResId, 0, 0, 0);
			vipInfoTv.setVisibility(View.VISIBLE);
		} else {
			vipInfoTv.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理验证现金账户支付密码返回结果
	 */
	private void handleVerifyCashPwd(JSONObject jsonObj) {
		// Any parsed reply first closes the password dialog. Success routes to the real-name
		// fill-in page; failure shows the error dialog, set up according to whether the message
		// mentions "锁定".
		if (jsonObj != null) {
			VerifyCashAccountPwdResp resp = JSON.parseObject(jsonObj.toString(),
					VerifyCashAccountPwdResp.class);
			if (resp != null) {
				cashPasswordDialog.dismiss();
				if (resp.IsSuccess) { // 验证成功
					RouteCenter.routeUrl(getActivity(),
							RouteConfig.FlutterMyElongRealNameAutoFillIn.getRoutePath());
				} else { // 验证失败
					String errorMsg = resp.ErrorMessage;
					withdrawErrorDialog.setMessage(errorMsg);
					// A message containing "锁定" gets a single "确定" button with no retry action.
					// Any other message gets "重试", which reopens the password dialog, and "忘记密码",
					// which routes to the password page.
					if (errorMsg.contains("锁定")) {
						errorRightClickType = ErrorRightClickType.NO_LISTENER_ACTION;
						withdrawErrorDialog.setLeftVisible(false);
						withdrawErrorDialog.setRightText("确定");
					} else {
						errorRightClickType = ErrorRightClickType.WITH_LISTENER_ACTION;
						withdrawErrorDialog.setLeftVisible(true);
						withdrawErrorDialog.setRightText("重试");
						withdrawErrorDialog.setLeftText("忘记密码");
					}
					withdrawErrorDialog.show();
				}
			}
		}
	}

	/**
	 * commitAllowingStateLoss lets the add go through even after state was saved. The listener
	 * lets the child report whether orders exist; any exception is logged.
	 */
	private void addHomeOrderFragment() {
		try {
			// 加载订单fragment
			FragmentTransaction transaction = getFragmentManager()
					.beginTransaction();
			homeOrderFragment = new MyElongHomeOrderFragment();
			homeOrderFragment.setHomeOrderListener(new HomeOrderListenerImpl()); // add an order listener
			transaction.add(R.id.frag_home_order_fl, homeOrderFragment);
			transaction.commitAllowingStateLoss();
		} catch (Exception ex) {
			LogWriter.logException("UserCenterActivity", -2, ex);
		}
	}

	private List<BrowseHistoryIndex> loadBrowseHistory() {
		// 读取本地浏览记录历史
		List<BrowseHistoryIndex> result = null;

		// Reads records stored under key "0". Each record is split on "/", and parts 0, 1, 4, 5
		// and 6 become hotel id, create time, city id, longitude and latitude, with businessLine
		// 1. Records with fewer parts than BrowseHistoryIndex's declared field count minus two are
		// skipped. Returns null, not an empty list, when nothing is stored.
		List<String> listRecord = ScanHistroyUtils.getHistoryByKey("0");
		if (listRecord != null && listRecord.size() > 0) {
			result = new ArrayList<>();

			for (int i = 0; i < listRecord.size(); i++) {
				String historyData = listRecord.get(i);
				String[] arr = historyData.split("/");
				BrowseHistoryIndex index = new BrowseHistoryIndex();
				if (arr.length >= BrowseHistoryIndex.class.getDeclaredFields().length - 2) {
					index.businessLine = 1;
					index.setHotelId(arr[0].trim());
					index.setCreateTime(arr[1].trim());
					index.setCityId(arr[4].trim());
					index.setLongitude(arr[5].trim());
					index.setLatitude(arr[6].trim());

					result.add(index);
				}
			}
		}

		return result;
	}

	/**
	 * Lets the child fragment show or hide the order container through setHomeOrderVisible once it
	 * knows whether orders exist.
	 */
	private class HomeOrderListenerImpl implements
			MyElongHomeOrderFragment.HomeOrderListener {

		@Override
		public void onOrdersLoaded(boolean hasOrder) {
			// 订单是否显示
			setHomeOrderVisible(hasOrder);
		}

	}

	private void openLogin() {
		RouteCenter.routeUrl(this, RouteConfig.LoginActivity.getRoutePath());
	}

	/**
	 * Returns null for a blank or unparsable cache, which callers treat like an empty list; the
	 * cache is written by saveServiceInfos.
	 */
	private List<MemberServiceInfo> loadCachedServiceInfos() {
		String json = PreferencesUtil.getString6(
				"userCenter/funcModuleList", "");
		List<MemberServiceInfo> list = null;
		try{
			if (StringUtils.isNotBlank(json)) {
				list = JSON.parseArray(json, MemberServiceInfo.class);
			}
		} catch (Exception e) {
			LogWriter.logException("UserCenterActivity", -2, e);
		}

		return list;
	}

	private List<AssetConfigInfo> loadCachedAssetConfigs() {
		// The asset cache lives in a file through BasePrefUtil, not in preferences like the
		// service list.
		String json = BasePrefUtil.getStringFromFile("userCenter", "mine/assetData");
		List<AssetConfigInfo> list = null;
		try {
			if (StringUtils.isNotBlank(json)) {
				list = JSON.parseArray(json, AssetConfigInfo.class);
			}
		} catch (Exception e) {
			LogWriter.logException("UserCenterActivity", -2, e);
		}
		return list;
	}

	/**
	 * 默认资产配置
	 */
	private List<AssetConfigInfo> defaultAssetConfigs() {
		// Builds four items. The wallet and red packet come first in every case. Financing and
		// cash loan follow unless the channel id is "bdzsandroid", where coupon center and
		// collection take their place. linkType 1 items route as app URLs and linkType 0 items
		// open in a web view, as onAssetItemClick decides. Only the cash loan entry skips the
		// login requirement.
		List<AssetConfigInfo> list = new ArrayList<>();
		AssetConfigInfo walletInfo = new AssetConfigInfo();
		walletInfo.mainTitle = "我的钱包";
		walletInfo.imgUrl = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.uc_wallet_my_wallet));
		walletInfo.link = "app://jump.app/myelong/mywallet";
		walletInfo.linkType = 1;
		walletInfo.subTitle = "余额0元";
		walletInfo.needLogin = true;
		list.add(walletInfo);
		AssetConfigInfo redPacketInfo = new AssetConfigInfo();
		redPacketInfo.mainTitle = "旅行红包";
		redPacketInfo.imgUrl = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.uc_wallet_red_packet));
		redPacketInfo.link = "app://jump.app/myelong/MyElongRedPacketsActivity";
		redPacketInfo.linkType = 1;
		redPacketInfo.subTitle = "0个";
		redPacketInfo.needLogin = true;
		list.add(redPacketInfo);
		if (!"bdzsandroid".equals(BaseAppInfoUtil.getChannelId())) {
			AssetConfigInfo financingInfo = new AssetConfigInfo();
			financingInfo.mainTitle = "投资理财";
			financingInfo.imgUrl = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.uc_wallet_financing));
			// Uses walletJumpLink when an earlier content reply has set it, and the fixed link
			// otherwise.
			financingInfo.link = StringUtils.isBlank(walletJumpLink) ? "https://finance.example/channel-web/wealth" : walletJumpLink;
			financingInfo.linkType = 0;
			financingInfo.subTitle = "收益稳健";
			financingInfo.needLogin = true;
			list.add(financingInfo);
			AssetConfigInfo borrowInfo = new AssetConfigInfo();
			borrowInfo.mainTitle = "现金借款";
			borrowInfo.imgUrl = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.uc_wallet_borrow));
			borrowInfo.link = "https://finance.example/mkt/authorize?forceAuthorize=false&redirectUrl=https://loan.example/webapps/loan/online/mine/index?media=cps";
			borrowInfo.linkType = 0;
			borrowInfo.subTitle = "最高20万";
			borrowInfo.needLogin = false;
			list.add(borrowInfo);
		} else {
			AssetConfigInfo couponInfo = new AssetConfigInfo();
			couponInfo.mainTitle = "领券中心";
			couponInfo.imgUrl = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.uc_ic_coupon_center));
			couponInfo.link = "app://jump.app/myelong/MyElongCouponCenterActivity";
			couponInfo.linkType = 1;
			couponInfo.subTitle = "免费领红包";
			couponInfo.needLogin = true;
			list.add(couponInfo);
			AssetConfigInfo collectionInfo = new AssetConfigInfo();
			collectionInfo.mainTitle = "我的收藏";
			collectionInfo.imgUrl = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.uc_ic_favorite));
			collectionInfo.link = "app://jump.app/myelong/mycollection";
			collectionInfo.linkType = 1;
			collectionInfo.subTitle = "随时查询";
			collectionInfo.needLogin = true;
			list.add(collectionInfo);
		}
		return list;
	}

	/**
	 * 默认功能配置
	 */
	private List<MemberServiceInfo> defaultServiceInfos() {
		// Six entries. Only the coupon entry uses jumpType 0 with serviceType 1001, which
		// handleServiceClick sends to the coupon center route. The rest use jumpType 1 with
		// keyword targets that handleServiceClick maps to local open methods. Browse history is
		// the only one that works without login.
		List<MemberServiceInfo> list = new ArrayList<>();
		MemberServiceInfo couponInfo = new MemberServiceInfo();
		couponInfo.content = "领券中心";
		couponInfo.serviceType = 1001;
		couponInfo.tip = "";
		couponInfo.needLogin = true;
		couponInfo.jumpType = 0;
		couponInfo.targetUrl = "http://links.example/a/lqzx1";
		couponInfo.pointLocation = "";
		couponInfo.ch = "";
		list.add(couponInfo);
		MemberServiceInfo collectionInfo = new MemberServiceInfo();
		collectionInfo.content = "我的收藏";
		collectionInfo.tip = "";
		collectionInfo.needLogin = true;
		collectionInfo.jumpType = 1;
		collectionInfo.targetUrl = "myCollection";
		collectionInfo.pointLocation = "";
		collectionInfo.ch = "";
		list.add(collectionInfo);
		MemberServiceInfo historyInfo = new MemberServiceInfo();
		historyInfo.content = "浏览历史";
		historyInfo.tip = "";
		historyInfo.needLogin = false;
		historyInfo.jumpType = 1;
		historyInfo.targetUrl = "scanHistory";
		historyInfo.pointLocation = "";
		historyInfo.ch = "";
		list.add(historyInfo);
		MemberServiceInfo commentInfo = new MemberServiceInfo();
		commentInfo.content = "我的点评";
		commentInfo.tip = "";
		commentInfo.needLogin = true;
		commentInfo.jumpType = 1;
		commentInfo.targetUrl = "myComment";
		commentInfo.pointLocation = "";
		commentInfo.ch = "";
		list.add(commentInfo);
		MemberServiceInfo commonInfo = new MemberServiceInfo();
		commonInfo.content = "常用信息";
		commonInfo.tip = "旅客信息、地址、报销凭证";
		commonInfo.needLogin = true;
		commonInfo.jumpType = 1;
		commonInfo.targetUrl = "commonInfo";
		commonInfo.pointLocation = "";
		commonInfo.ch = "";
		list.add(commonInfo);
		MemberServiceInfo invoiceInfo = new MemberServiceInfo();
		invoiceInfo.content = "发票服务";
		invoiceInfo.tip = "补开发票、合开发票";
		invoiceInfo.needLogin = true;
		invoiceInfo.jumpType = 1;
		invoiceInfo.targetUrl = "invoiceService";
		invoiceInfo.pointLocation = "";
		invoiceInfo.ch = "";
		list.add(invoiceInfo);
		return list;
	}

	/**
	 * 注册页面刷新通知
	 *
	 * @param intent
	 */
	private void onRefreshBroadcast(Intent intent) {
		// Unless the intent carries hide=true, calls this fragment's own onStart directly.
		if (!intent.getBooleanExtra("hide", false)) {
			onStart();
		}
	}

	/**
	 * Old items are cleared before rebuilding so repeated replies don't stack duplicates. Each
	 * item's click listener captures its own config through the final local.
	 */
	private void renderAssetModule() {
		if (MyElongUtils.isListEmpty(assetConfigs)) {
			assetModuleLayout.setVisibility(View.GONE);
		} else {
			assetModuleLayout.removeAllViews();
			for (int i = 0; i < assetConfigs.size(); i++) {
				final AssetConfigInfo assetInfo = assetConfigs.get(i);
				UserCenterAssetItem item = new UserCenterAssetItem.Builder()
						.setName(assetInfo.mainTitle).setDesc(assetInfo.subTitle)
						.setImageUrl(assetInfo.imgUrl)
						.setDescVisible(User.getInstance().isLogin())
						.setOnItemClickListener(new UserCenterAssetItem.OnItemClickListener() {
							@Override
							public void onClick(View view) {
								NBSActionInstrumentation.onClickEventEnter(view, this);
								onAssetItemClick(assetInfo);
								NBSActionInstrumentation.onClickEventExit();
							}
						}).build(getActivity());
				assetModuleLayout.addView(item.getView());
			}
			assetModuleLayout.setVisibility(View.VISIBLE);
		}
		// Saved even when empty; an empty list clears the cache, so the next start falls back to
		// the defaults.
		saveAssetConfigs(assetConfigs);
	}

	/**
	 * 渲染功能模块
	 */
	private void renderServiceModule() {
		if (MyElongUtils.isListEmpty(serviceInfos)) {
			funcModuleLayout.setVisibility(View.GONE);
		} else {
			funcModuleLayout.removeAllViews();
			for (int i = 0; i < serviceInfos.size(); i++) {
				// Logged-in proxy users skip entries with serviceType 1001, but the saved cache
				// still holds the full list.
				if (User.getInstance().isLogin() && User.getInstance().isProxy()) {
					if (1001 == serviceInfos.get(i).serviceType) {
						continue;
					}
				}
				// The description is turned off for the item at the last list index and on for
				// every other item.
				UserCenterBottomFuncItem item = new UserCenterBottomFuncItem.Builder("" + serviceInfos.get(i).serviceType)
						.setName(serviceInfos.get(i).content)
						.setDesc(serviceInfos.get(i).tip)
						.setType(serviceInfos.get(i).displayType)
						.setBadgeType(serviceInfos.get(i).styleType)
						.setDescVisible(i != serviceInfos.size() - 1)
						.setOnItemClickListener(new UserCenterBottomFuncItem.OnItemClickListener() {
							@Override
							public void onClick(View view) {
								NBSActionInstrumentation.onClickEventEnter(view, this);
								selectedServiceInfo = (MemberServiceInfo) view.getTag();
								handleServiceClick();
								NBSActionInstrumentation.onClickEventExit();
							}
						}).build(getActivity());
				// The view tag carries the config so the click listener can recover it from the
				// tapped view instead of capturing the loop index.
				item.getView().setTag(serviceInfos.get(i));

				funcModuleLayout.addView(item.getView());
			}
			funcModuleLayout.setVisibility(View.VISIBLE);
		}
		saveServiceInfos(serviceInfos);
	}

	/**
	 * 功能模块点击处理
	 */
	private void handleServiceClick() {
		// Blank targets do nothing. jumpType 0 opens a web view, except serviceType 1001, which
		// goes to the coupon center route. Any other jumpType maps the known keywords to local
		// methods and routes any other target as an app URL.
		if (isFastDoubleClick()) {
			return;
		}
		if (selectedServiceInfo != null && !StringUtils.isBlank(selectedServiceInfo.targetUrl)) {
			if (selectedServiceInfo.needLogin && !User.getInstance().isLogin()) {
				openLogin();
				return;
			}
			if (StringUtils.isNotBlank(selectedServiceInfo.pointLocation)) {
				MVTTools.recordClickEvent("userCenterPage", selectedServiceInfo.pointLocation);
			}
			if (StringUtils.isNotBlank(selectedServiceInfo.ch)) {
				MVTTools.setCH(selectedServiceInfo.ch);
			}
			if (selectedServiceInfo.jumpType == 0) {
				if (1001 == selectedServiceInfo.serviceType) {
					RouteCenter.routeUrl(this, RouteConfig.FlutterMyElongCouponCenter.getRoutePath());
				} else {
					MyElongUtils.openWebView(getActivity(), selectedServiceInfo.targetUrl, "", true);
				}
			} else {
				String targetUrl = selectedServiceInfo.targetUrl;
				if ("myCollection".equals(targetUrl)) {
					openMyCollection();
				} else if ("scanHistory".equals(targetUrl)) {
					openBrowseHistory();
				} else if ("myComment".equals(targetUrl)) {
					openMyComment();
				} else if ("commonInfo".equals(targetUrl)) {
					openCommonInfo();
				} else if ("invoiceService".equals(targetUrl)) {
					openInvoiceService();
				} else {
					RouteCenter.routeUrl(getActivity(), targetUrl);
				}
			}
		}
	}

	private void openMyCollection() {
		MVTTools.recordClickEvent("userCenterPage", "myelong_collection");
		// The switch picks the newer collection route or the older collection activity route.
		if (ABTestSwitch.isFavoriteEnabled()) {
			RouteCenter.routeUrl(getActivity(), RouteConfig.FlutterMyelongMycollection.getRoutePath());
		} else {
			RouteCenter.routeUrl(getActivity(), RouteConfig.MyCollectionActivity.getRoutePath());
		}
	}

	private void openBrowseHistory() {
		startActivity(new Intent(getActivity(), MyElongBrowseHistoryActivity.class));
		MVTTools.recordClickEvent("userCenterPage", "c_userBrowseHistory");
		MVTTools.setIF("12605");
	}

	private void openMyComment() {
		MVTTools.recordClickEvent("userCenterPage", "c_comment");
		RouteCenter.routeUrl(getActivity(), RouteConfig.FlutterMyelongCommentedList.getRoutePath());
	}

	private void openCommonInfo() {
		MVTTools.recordClickEvent("userCenterPage", "myelong_common_information");
		RouteCenter.routeUrl(this, RouteConfig.FlutterMyElongCommonInfo.getRoutePath());
	}

	private void openInvoiceService() {
		MVTTools.recordClickEvent("userCenterPage", "myelong_invoice");
		RouteCenter.routeUrl(this, RouteConfig.FlutterMyElongInvoice.getRoutePath());
	}

	/***
	 * 处理bannerAdView 显示问题
	 */
	private void loadAdBanner() {
		// The cached location map is read from the cache dir; a missing file gives an empty map,
		// and any failure leaves the value empty. Whatever getCityIdByName returns is passed to
		// the ad view.
		String cityName = "";
		try {
			HashMap<String, Object> locMap = (HashMap<String, Object>) Utils.restoreObject(getActivity().getCacheDir() + File.separator + "cache_location");
			if (locMap == null) {
				locMap = new HashMap<String, Object>();
			}
			cityName = CityUtils.getCityIdByName(getActivity(), false, (String) locMap.get("city"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The switch decides which of the two containers holds the banner. Each view is built at
		// most once while its field is set, and attaching one pauses and clears the other, so
		// flipping the switch between resumes swaps containers.
		if (ABTestSwitch.isUserCenterAdEnabled()) {
			if (bannerAdViewNew == null) {
				bannerAdViewNew = new AdCommonView(getActivity(), cityName, "hrbbwzwmeew9u", AdViewTypeEnum.AD_TYPE_4_BANNER);
				bannerAdViewNew.setMargins(MyElongUtils.dipToPx(getActivity(), 12), MyElongUtils.dipToPx(getActivity(), 12),
						MyElongUtils.dipToPx(getActivity(), 12), 0);
				bannerAdViewNew.setRadius(MyElongUtils.dipToPx(getActivity(), 12));
				bannerAdViewNew.setBgColor(getResources().getColor(R.color.uc_color_F4F4F4));
				bannerAdViewNew.setIndicatorSelected2(getResources().getColor(R.color.uc_color_40_percent_opacity_000000));
				bannerAdViewNew.setIndicatorUnselected(getResources().getColor(R.color.uc_color_10_percent_opacity_000000));
				bannerAdViewNew.setAdListener(new IAdListener() {
					@Override
					public void onShow(AdEntity adEntity) {
						MVTTools.setCH("usercenter-bannerMiddle");
						MVTTools.recordClickEvent("userCenterPage", "usercenter-bannerMiddle");
					}

					@Override
					public void onClick(AdEntity adEntity) {
						frametOperationBanner_new.setVisibility(View.VISIBLE);
						frametOperationBanner.setVisibility(View.GONE);
					}

					@Override
					public void onError() {
						frametOperationBanner_new.setVisibility(View.GONE);
					}
				});
				// Height is a quarter of the width. Example: a 1080 px screen at density 3 gives a
				// width of 1080 - 72 = 1008 px and a height of 252 px.
				bannerAdViewNew.setWidthAndHeight(bannerWidth(), bannerWidth() / 4);

				// If the ad view has nothing to show, nothing is added, but the field stays set,
				// so later resumes do not build it again.
				if (bannerAdViewNew.getShowView() != null) {
					frametOperationBanner_new.addView(bannerAdViewNew.getShowView());
					bannerAdViewNew.refreshAd();
					if (bannerAdView != null) {
						bannerAdView.pauseBanner();
						bannerAdView = null;
					}
				}
			}

		} else {
			// 每个广告只加载一次
			if (bannerAdView == null) {
				bannerAdView = new AdCommonView(getActivity(), cityName, "hrbbwzwmeew9u", AdViewTypeEnum.AD_TYPE_4_BANNER);
				bannerAdView.setMargins(MyElongUtils.dipToPx(getActivity(), 12), MyElongUtils.dipToPx(getActivity(), 12),
						MyElongUtils.dipToPx(getActivity(), 12), 0);
				bannerAdView.setRadius(MyElongUtils.dipToPx(getActivity(), 12));
				bannerAdView.setBgColor(getResources().getColor(R.color.uc_color_F4F4F4));
				bannerAdView.setIndicatorSelected2(getResources().getColor(R.color.uc_color_40_percent_opacity_000000));
				bannerAdView.setIndicatorUnselected(getResources().getColor(R.color.uc_color_10_percent_opacity_000000));
				bannerAdView.setAdListener(new IAdListener() {
					@Override
					public void onShow(AdEntity adEntity) {
						MVTTools.setCH("usercenter-bannerMiddle");
						MVTTools.recordClickEvent("userCenterPage", "usercenter-bannerMiddle");
					}

					@Override
					public void onClick(AdEntity adEntity) {
						frametOperationBanner.setVisibility(View.VISIBLE);
						frametOperationBanner_new.setVisibility(View.GONE);
					}

					@Override
					public void onError() {
						frametOperationBanner.setVisibility(View.GONE);
					}
				});
				bannerAdView.setWidthAndHeight(bannerWidth(), bannerWidth() / 4);

				if (bannerAdView.getShowView() != null) {
					frametOperationBanner.addView(bannerAdView.getShowView());
					bannerAdView.refreshAd();

					if (bannerAdViewNew != null) {
						bannerAdViewNew.pauseBanner();
						bannerAdViewNew = null;
					}
				}
			}
		}
	}

	/**
	 * 保存资产配置
	 */
	private void saveAssetConfigs(List<AssetConfigInfo> list) {
		// An empty or null list writes an empty string, which loadCachedAssetConfigs reads back as
		// no cache.
		if (MyElongUtils.isListEmpty(list)) {
			BasePrefUtil.putStringToFile("userCenter", "mine/assetData", "");
		} else {
			BasePrefUtil.putStringToFile("userCenter", "mine/assetData", JSON.toJSONString(list));
		}
	}

	/**
	 * 保存功能配置
	 */
	private void saveServiceInfos(List<MemberServiceInfo> list) {
		if (MyElongUtils.isListEmpty(list)) {
			PreferencesUtil.putString("userCenter/funcModuleList", "");
		} else {
			PreferencesUtil.putString("userCenter/funcModuleList", JSON.toJSONString(list));
		}
	}

	/**
	 * LinkedHashMap iterates in insertion order, so this returns the oldest inserted entry, or
	 * null for an empty map.
	 */
	public <K, V> Map.Entry<K, V> getFirstEntry(LinkedHashMap<K, V> linkedHashMap) {
		Iterator<Map.Entry<K, V>> iterator = linkedHashMap.entrySet().iterator();
		if (iterator.hasNext())
			return iterator.next();
		return null;
	}

	/**
	 * Reads LinkedHashMap's private "head" field by reflection. If the runtime class has no such
	 * field, NoSuchFieldException goes to the caller, which then uses getFirstEntry.
	 */
	public <K, V> Map.Entry<K, V> getHeadEntry(LinkedHashMap<K, V> linkedHashMap) throws NoSuchFieldException, IllegalAccessException {

		Field field = linkedHashMap.getClass().getDeclaredField("head");
		field.setAccessible(true);
		return (Map.Entry<K, V>) field.get(linkedHashMap);

	}

	@Override
	public void onResume() {
		// Requests go out in this order, but replies return in any order through onTaskPost.
		// Messages, services, content, assets and sign-in are requested for everyone, and the
		// account requests only for logged-in users.
		super.onResume();

		// 查询消息数
		requestMessageScanCount();

		// 获取首页功能配置
		requestServiceConfig();

		// load ad
		if (!"com.velralio.app.lite".equals(AppInfoUtil.getPackageName2(getActivity()))) {
			loadAdBanner();
		}

		// 获取通知内容
		requestContentResource();

		// 获取资产配置
		requestAssetConfig();

		User user = User.getInstance();
		if (user != null && user.isLogin()) {
			// Today's orders are reloaded only when the child fragment is attached.
			if (homeOrderFragment != null && homeOrderFragment.isAdded()) {
				homeOrderFragment.requestTodayOrders();
			}

			loginLayout.setVisibility(View.VISIBLE);
			unloginLayout.setVisibility(View.GONE);

			avatarOptions = buildAvatarOptions();
			String avatar = user.getPortraitUrl();
			ImageLoader.getInstance().displayImage(avatar, portraitTv, avatarOptions);
			ImageLoader.getInstance().displayImage(avatar, portraitNewTv, avatarOptions);

			String nickName = user.getNickName();
			if (!StringUtils.isBlank(nickName)) {
				nickNameTv.setText(nickName);
				nikeNameModifyIv.setVisibility(View.GONE);
			} else {
				nickNameTv.setText(R.string.uc_user_username_content);
				nikeNameModifyIv.setVisibility(View.VISIBLE);
			}

			renderVipInfo(user);

			orderModuleLayout.setVisibility(View.VISIBLE);
			orderDescTv.setText(R.string.uc_user_center_wallet_desc);

			// Proxy logins hide the member activities and the mileage tag. For others the block is
			// shown here, and renderMemberActivity hides it again if fewer than two nav configs
			// arrive.
			if (user.isProxy()) {
				memberActivityLayout.setVisibility(View.GONE);
				mileageTv.setVisibility(View.GONE);
			} else {
				memberActivityLayout.setVisibility(View.VISIBLE);
			}
			// 绑定微信入口
			requestBindingStatus();
			requestUserRankInfo();
			// 获取认证信息
			requestCertificationInfo();

			// 查询钱包信息
			requestMyWalletInfo();

			// 获取最近订单数量
			requestRecentOrderNum();

			// 查询现金账号余额
			requestCashAmount(user);

			uploadBrowseHistory();
		} else {
			loginLayout.setVisibility(View.GONE);
			unloginLayout.setVisibility(View.VISIBLE);
			bindLayout.setVisibility(View.GONE);
			memberActivityLayout.setVisibility(View.GONE);

			orderModuleLayout.setVisibility(View.GONE);
			orderDescTv.setText("");

			// Guests hide the order container, which also calls the child's initDialogs.
			setHomeOrderVisible(false);
		}

		if (AppInfoUtil.getPackageName2(getActivity()).equals("com.velralio.app.lite")) {
			pointMileageLayout.setVisibility(View.GONE);
		}


		// 发送埋点信息
		recordUserCenterEvent();

		// load sign data
		requestSignInInfo();

		// Guests get a zero-size portrait; the scroll listener only resizes it for logged-in
		// users, so it stays hidden.
		if (!User.getInstance().isLogin()) {
			portraitLayoutParams.width = 0;
			portraitLayoutParams.height = 0;
			portraitLayoutParams.leftMargin = 0;
			portraitNewTv.setLayoutParams(portraitLayoutParams);
		}

		destroyed = false;

		// Only the older banner is resumed here, matching onPause, which pauses only that one.
		if (bannerAdView != null) {
			bannerAdView.resumeAd();
		}

	}

	private void requestSignInInfo() {
		requestHttp(new RequestOption(), MyElongAPI.getSignInInfo, StringResponse.class, false);
	}

	private void recordUserCenterEvent() {
		EventData eventData = new EventData();
		eventData.setPageName("userCenter");
		eventData.setEventId("14079");
		eventData.setProductid("110");
		EventRecorder.recordShow(eventData);

	}

	private void requestCashAmount(User user) {
		CashAmountByBizTypeReq request = new CashAmountByBizTypeReq();
		// The reply is handled in onTaskPost's cashAmountByBizType branch, which stores the
		// payment-password flag on User.
		request.BizType = 0;
		requestHttp(request, MyElongAPI.cashAmountByBizType,
				StringResponse.class, false);
	}

	/**
	 * The request code returns in onActivityResult; the sign-in entry uses code 2 so a successful
	 * login continues into openSignin.
	 */
	private void openLoginForResult(int requestCode) {
		RouteCenter.routeUrlWithCode(this, RouteConfig.LoginActivity.getRoutePath(), requestCode);
	}

	/**
	 * The per-uid click flag is written only when it is not yet set and the account is unbound;
	 * updateSigninDot reads the same flag for unbound accounts.
	 */
	private void openSignin() {
		// 未绑定微信且本地未记录点击时，记录已点击签到入口
		boolean clickTag = SharedPreferencesUtils.getBoolean3(getActivity(), "isClick" + User.getInstance().getEnUid());
		if (!clickTag) {
			if (!weChatBound) {
				SharedPreferencesUtils.putBoolean2(getActivity(), "isClick" + User.getInstance().getEnUid(), true);
			}
		}
		RouteCenter.routeUrl(this, RouteConfig.FlutterMyElongSigninChannel.getRoutePath());


	}

	/**
	 * Keeps a JSON map from uid to close date in preferences, capped at five uids. Example: with
	 * five stored uids, a sixth makes the size six and the oldest inserted uid is removed. Closing
	 * again for a uid already present updates its date but keeps its place, so it can still be the
	 * first one removed.
	 */
	private void recordCloseBindDate(String lastEnUid) {
		if (StringUtils.isBlank(lastEnUid)) return;
		Calendar calendar = CalendarUtils.getCalendar();
		String lastCloseJson = MyElongUtils.getPreferenceString("userCenter", "home/bind/closeBindTCDate");
		LinkedHashMap<String, Date> map;
		if (StringUtils.isBlank(lastCloseJson)) {
			map = new LinkedHashMap<String, Date>();
		} else {
			map = JSON.parseObject(lastCloseJson, new TypeReference<LinkedHashMap<String, Date>>() {
			});
		}

		// Stamps the close with the current time from CalendarUtils; shouldShowBindModule later
		// measures days from this value.
		map.put(lastEnUid + "", calendar.getTime());

		// 超过5条时删除最早加入的元素，防止造成持久化数据过大。
		if (map.size() > 5) {
			try {
				Map.Entry<String, Date> entry = getHeadEntry(map);
				map.remove(entry.getKey());
			} catch (NoSuchFieldException | IllegalAccessException e) {
				// 出异常情况下，退化成通过迭代删除第一个元素。
				LogWriter.logException("UserCenterActivity", -2, e);
				Map.Entry<String, Date> entry = getFirstEntry(map);
				map.remove(entry.getKey());
			}
		}

		MyElongUtils.putPreferenceString("userCenter", "home/bind/closeBindTCDate", JSON.toJSONString(map));
	}

	/**
	 * @param lastEnUid 用户uid
	 * @return true: 需要显示 false： 不需要显示
	 * @describe 当上次关闭绑定入口距今已经超过30天，则显示绑定微信按钮
	 */
	private boolean shouldShowBindModule(String lastEnUid) {
		// A blank uid never shows the entry, and a uid with no stored date does. Otherwise the
		// entry stays hidden while daysBetween gives 30 or less: closed 30 days ago hides it and
		// 31 days shows it. Any exception counts as show.
		if (StringUtils.isBlank(lastEnUid)) return false;
		try {
			boolean result = true;
			Calendar calendar = CalendarUtils.getCalendar();
			String lastCloseJson = MyElongUtils.getPreferenceString("userCenter", "home/bind/closeBindTCDate");
			LinkedHashMap<String, Date> map;
			if (StringUtils.isBlank(lastCloseJson)) {
				map = new LinkedHashMap<String, Date>();
			} else {
				map = JSON.parseObject(lastCloseJson, new TypeReference<LinkedHashMap<String, Date>>() {
				});
			}

			if (map.containsKey(lastEnUid + "")) {
				int days = MyElongUtils.daysBetween(map.get(lastEnUid + "") , calendar.getTime());
				result = !(days <= 30);
			}

			return result;
		} catch (Exception e) {
			LogWriter.logException("UserCenterActivity", -2, e);
			return true;
		}
	}

	/**
	 * Screen width minus 24 dp, which covers the 12 dp margin set on each side of the banner.
	 */
	private int bannerWidth() {
		return getResources().getDisplayMetrics().widthPixels
				- MyElongUtils.dipToPx(getActivity(), 24);
	}

	/**
	 * Accepts String, Integer, Double or BigDecimal; other types and parse failures give "".
	 * Double and BigDecimal values are first rounded half-down to two decimals.
	 */
	private String formatMileage(Object value, boolean isCompress) {
		if (value == null) {
			return "";
		}
		try {
			double val = 0.0d;
			if (value instanceof String || value instanceof Integer) {
				String str = value + "";
				val = Double.parseDouble(str);
			} else if (value instanceof Double) {
				double doubleVal = (double) value;
				BigDecimal tempDecimal = new BigDecimal(
						doubleVal);
				val = tempDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
			} else if (value instanceof BigDecimal) {
				BigDecimal tempDecimal = (BigDecimal) value;
				val = tempDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
			} else {
				return "";
			}

			String formatResult;
			// Compressed mode: zero or less gives "", and below 10000 gives the integer part.
			// Above that it works in units of 万: 1 to under 10 keeps one decimal rounded down, 10
			// to under 99 shows the floor with "+", and 99 or more shows "99万+". Examples: 12345
			// gives "1.2万", 150000 gives "15万+", 985000 gives "98万+" and 990000 gives "99万+".
			if (isCompress) {
				DecimalFormat decimalFormat = new DecimalFormat("0.0");
				decimalFormat.setRoundingMode(RoundingMode.DOWN);
				if (val <= 0) {
					formatResult = "";
				} else if (val > 0 && val < 10000) {
					formatResult = "" + (int) val;
				} else {
					double tmp = val / 10000;
					if (tmp >= 1 && tmp < 10) {
						formatResult = decimalFormat.format(tmp) + "万";
					} else if (tmp >= 10 && tmp < 99) {
						formatResult = (int) Math.floor(tmp) + "万+";
					} else {
						formatResult = "99万+";
					}
				}
			} else {
				// Full mode formats to two decimals with US symbols so the dot parses back. Below
				// 10000, whole values drop the decimals (12.0 gives "12") and others keep two
				// (12.5 gives "12.50"). From 10000 up it shows whole 万 with "+" for any remainder:
				// 12345.68 gives "1万+" and 20000 gives "2万".
				DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
				double v = Double.parseDouble(decimalFormat.format(val));

				if (v < 10000) {
					// 小于1万, 直接使用原始值的小数点两位取值
					if (v % 1 == 0) {
						// 整数不带小数
						formatResult = "" + (long) v;
					} else {
						formatResult = decimalFormat.format(v);
					}
				} else {
					// 大于1万, 计算后取整数, 如果有小数则加"+"
					double tmp = v / 10000;
					formatResult = (long) tmp + "万";
					if (tmp % 1 != 0) {
						formatResult += "+";
					}
				}
			}

			return formatResult;
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}

	/**
	 * Labels use 12sp and numbers 16sp. Signed in with count 3 and tomorrow 10 gives
	 * "已签3天，明日可领10里程"; not signed in with today 5 gives "今日可领5里程".
	 */
	private SpannableStringBuilder buildSigninText(int signInCount,
	                                               int mileageToday, int mileageTomorrow) {
		SpannableStringBuilder desc = new SpannableStringBuilder("");

		if (isSignin) {
			SpannableString title = new SpannableString("已签");
			title.setSpan(new AbsoluteSizeSpan(MyElongUtils.spToPx(getActivity(), 12)), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			desc.append(title);
			SpannableString number1 = new SpannableString(signInCount + "");
			number1.setSpan(new AbsoluteSizeSpan(MyElongUtils.spToPx(getActivity(), 16)), 0, number1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			desc.append(number1);
			SpannableString title2 = new SpannableString("天，明日可领");
			title2.setSpan(new AbsoluteSizeSpan(MyElongUtils.spToPx(getActivity(), 12)), 0, title2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			desc.append(title2);
			SpannableString number2 = new SpannableString(mileageTomorrow + "");
			number2.setSpan(new AbsoluteSizeSpan(MyElongUtils.spToPx(getActivity(), 16)), 0, number2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			desc.append(number2);
			SpannableString title3 = new SpannableString("里程");
			title3.setSpan(new AbsoluteSizeSpan(MyElongUtils.spToPx(getActivity(), 12)), 0, title3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			desc.append(title3);
		} else {
			SpannableString title = new SpannableString("今日可领");
			title.setSpan(new AbsoluteSizeSpan(MyElongUtils.spToPx(getActivity(), 12)), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			desc.append(title);
			SpannableString number1 = new SpannableString(mileageToday + "");
			number1.setSpan(new AbsoluteSizeSpan(MyElongUtils.spToPx(getActivity(), 16)), 0, number1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			desc.append(number1);
			SpannableString title2 = new SpannableString("里程");
			title2.setSpan(new AbsoluteSizeSpan(MyElongUtils.spToPx(getActivity(), 12)), 0, title2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			desc.append(title2);
		}

		return desc;
	}

	/**
	 * The flag comes from the cashAmountByBizType reply; until that arrives, whatever User already
	 * holds decides which dialog opens.
	 */
	private void showCashPasswordDialog() {
		if (User.getInstance().isHasSetPwdForCashAccount() == true) {
			cashPasswordDialog.show();
		} else {
			authSettingDialog.show();
		}
	}

	/**
	 * Runs only for logged-in users. The password is encrypted by PaymentUtil and sent with the
	 * session token; an exception is logged and no request is sent.
	 */
	private void verifyCashPassword(String password) {
		if (User.getInstance().isLogin()) {
			try {
				VerifyCashAccountPwdReq request = new VerifyCashAccountPwdReq();
				request.setPwd(PaymentUtil.encryptPassword(password));
				request.setAccessToken(User.getInstance().getSessionToken());
				requestHttp(request,
						MyElongAPI.verifyCashAccountPwd, StringResponse.class,
						true);
			} catch (Exception e) {
				LogWriter.logException("UserCenterActivity", -2, e);
			}
		}
	}

	/**
	 * A blank new notice is not shown. If nothing has been dismissed yet, it is shown; otherwise
	 * it is shown only when the text differs. Example: after dismissing "A", a reply with "A"
	 * stays hidden and one with "B" shows.
	 */
	private boolean hasNoticeChanged(String newNotice) {
		if (StringUtils.isBlank(newNotice))
			return false;

		String lastNotice = PreferencesUtil.getString6("userCenter/topNotice", "");
		if (StringUtils.isBlank(lastNotice))
			return true;

		return !newNotice.equals(lastNotice);
	}

	/**
	 * Stores the entry even when it is not shown, so a later notice tap still reads its jumpLink.
	 */
	private void showNotice(ResourceContent resource) {
		noticeContent = resource;
		if (noticeContent != null && hasNoticeChanged(noticeContent.content)) {
			marqueeNoticeTv.setText(noticeContent.content.trim());
			noticeLayout.setVisibility(View.VISIBLE);
		} else {
			noticeLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 comes from openBindWechat and hides the bind entry on success. Code 2 comes from
		// the sign-in entry's login and continues into openSignin. Other codes are ignored.
		switch (requestCode) {
			case 1:
				if (resultCode == Activity.RESULT_OK) {
					bindLayout.setVisibility(View.GONE);
				}
				break;
			case 2:
				if (resultCode == Activity.RESULT_OK) {
					openSignin();
				}
				break;
		}
	}

	@OnClick({R.id.iv_mine_setting_new, R.id.iv_scan_new, R.id.fl_mine_message_layout_new, R.id.rtv_login_btn,
			R.id.civ_mine_portrait, R.id.tv_mine_user_name, R.id.iv_modify_nikename, R.id.rtv_vip_info,
			R.id.rtv_authentication_info, R.id.rtv_mileage, R.id.ll_notice_layout, R.id.iv_notice_close,
			R.id.ll_bind_layout, R.id.rfl_close_bind_module, R.id.ll_mine_all_order_layout,
			R.id.user_center_order_not_pay, R.id.user_center_order_not_travel, R.id.user_center_order_comment, R.id.user_center_order_refund_transfer,
			R.id.ll_signin_entry_new, R.id.civ_portrait_small, R.id.ll_mileage_mall_layout, R.id.ll_member_center_layout})
	public void onClick(View view) {
		// Every return path needs onClickEventExit to pair with this enter call, which is why the
		// early returns below call it before returning.
		NBSActionInstrumentation.onClickEventEnter(view, this);
		if (isFastDoubleClick()) {
			NBSActionInstrumentation.onClickEventExit(); // 防重复点击
			return;
		}
		int viewId = view.getId();
		if (viewId == R.id.iv_mine_setting_new) { // 设置
			RouteCenter.routeUrl(this, RouteConfig.FlutterMyElongSetting.getRoutePath());
			MVTTools.recordClickEvent("userCenterPage", "myelong_setting");
		} else if (viewId == R.id.iv_scan_new) {
			// The scanner opens only with camera permission; otherwise the request uses code 100,
			// and a denial is handled in onPermissionsDenied.
			if (hasCameraPermission()) {
				startActivity(new Intent(getActivity(), CaptureActivity.class));
			} else {
				ElongPermissions.requestPermissions(this,
						getString(R.string.uc_request_permission_camera),
						100, new String[]{Manifest.permission.CAMERA});
			}
		} else if (viewId == R.id.fl_mine_message_layout_new) { // 消息
			// The red mark is hidden locally; the next onResume's message count request may show
			// it again.
			msgRedMarkNewTv.setVisibility(View.GONE);
			RouteCenter.routeUrl(this, RouteConfig.FlutterMyElongMyMessage.getRoutePath());
			MVTTools.recordClickEvent("userCenterPage", "messagebox");
		} else if (viewId == R.id.rtv_login_btn) { // 登录
			openLogin();
			MVTTools.recordClickEvent("userCenterPage",
					"myelong_not_login");
		} else if (viewId == R.id.civ_mine_portrait || viewId == R.id.civ_portrait_small) {
			RouteCenter.routeUrl(this, RouteConfig.FlutterMyElongUserInfo.getRoutePath());
			MVTTools.recordClickEvent("userCenterPage", "headshot");
		} else if (viewId == R.id.tv_mine_user_name || viewId == R.id.iv_modify_nikename) {
			RouteCenter.routeUrl(this, RouteConfig.FlutterMyElongUserInfo.getRoutePath());
			MVTTools.recordClickEvent("userCenterPage",
					"myelong_modify_information");
		} else if (viewId == R.id.rtv_vip_info) {
			// In the lite package a tap on the vip tag does nothing.
			if (!AppInfoUtil.getPackageName2(getActivity()).equals("com.velralio.app.lite")) {
				MVTTools.recordClickEvent("userCenterPage",
						"membership_level");

				if (!User.getInstance().isLogin()) {
					openLogin();
				} else {
					RouteCenter.routeUrl(this, RouteConfig.FlutterMyElongMemberCenter.getRoutePath());
				}
			}
		} else if (viewId == R.id.rtv_authentication_info) {
			MVTTools.recordClickEvent("userCenterPage",
					"certification");
			showCashPasswordDialog();
		} else if (viewId == R.id.ll_notice_layout) {
			if (noticeContent != null && StringUtils.isNotBlank(noticeContent.jumpLink)) {
				MyElongUtils.openWebView(getActivity(), noticeContent.jumpLink, "",
						true);
				MVTTools.recordClickEvent("userCenterPage", "boradcast");
			}
		} else if (viewId == R.id.iv_notice_close) {
			MVTTools.recordClickEvent("userCenterPage", "boradcast_dismiss");
			// The text is saved before hiding, so hasNoticeChanged keeps the same notice hidden on
			// later replies.
			saveTopNotice();
			noticeLayout.setVisibility(View.GONE);
		} else if (viewId == R.id.ll_signin_entry_new) {
			// 签到入口
			MVTTools.recordClickEvent("userCenterPage", "daysign_new");
			// Guests go to login with code 2, so a successful login continues into openSignin
			// through onActivityResult.
			if (!User.getInstance().isLogin()) {
				openLoginForResult(2);
				NBSActionInstrumentation.onClickEventExit();
				return;
			}
			openSignin();
		} else if (viewId == R.id.ll_bind_layout) {
			// 绑定微信
			openBindWechat();
		} else if (viewId == R.id.rfl_close_bind_module) {
			//记录用户关闭绑定微信入口日期
			closeBindModule();
		} else if (viewId == R.id.ll_mine_all_order_layout) {
			// 全部订单
			if (!User.getInstance().isLogin()) {
				// For guests the switch picks which all-orders entry route opens.
				if (ABTestSwitch.isUnpaidOrderListEnabled()) {
					RouteCenter.routeUrl(this, RouteConfig.FlutterMyelongUnloginorderentry.getRoutePath());
				} else {
					RouteCenter.routeUrl(this, RouteConfig.FlutterMyElongAllOrderEntry.getRoutePath());
				}

			} else {
				RouteCenter.routeUrl(this, RouteConfig.FlutterMyElongOrderList.getRoutePath());
			}

			MVTTools.recordClickEvent("userCenterPage",
					"myelong_all_orders");
		} else if (viewId == R.id.user_center_order_not_pay) {
			// 待付款
			if (!User.getInstance().isLogin()) {
				openLogin();
			} else {
				// Each badge opens the same order list route with its own orderType string in the
				// bundle.
				Bundle bundleNoPay = new Bundle();
				bundleNoPay.putString("orderType", "4");
				RouteCenter.routeUrlWithBundle(this, RouteConfig.FlutterMyElongOrderList.getRoutePath(), bundleNoPay);
			}
			MVTTools.recordClickEvent("userCenterPage",
					"myelong_obligation");
		} else if (viewId == R.id.user_center_order_not_travel) {
			// 待出行
			if (!User.getInstance().isLogin()) {
				openLogin();
			} else {
				Bundle bundleNotTravel = new Bundle();
				bundleNotTravel.putString("orderType", "3");
				RouteCenter.routeUrlWithBundle(this, RouteConfig.FlutterMyElongOrderList.getRoutePath(), bundleNotTravel);
			}
			MVTTools.recordClickEvent("userCenterPage",
					"myelong_nottravel");
		} else if (viewId == R.id.user_center_order_comment) {
			// 未点评
			if (!User.getInstance().isLogin()) {
				openLogin();
			} else {
				Bundle bundleCommit = new Bundle();
				bundleCommit.putString("orderType", "5");
				RouteCenter.routeUrlWithBundle(this, RouteConfig.FlutterMyElongOrderList.getRoutePath(), bundleCommit);
			}
			MVTTools.recordClickEvent("userCenterPage",
					"c_notComment");
		} else if (viewId == R.id.user_center_order_refund_transfer) {
			// 退款 / 转账
			if (!User.getInstance().isLogin()) {
				openLogin();
			} else {
				startActivity(new Intent(
						getActivity(), MyElongRefundAndTransferActivity.class));
			}
			MVTTools.recordClickEvent("userCenterPage",
					"myelong_refund_and_transfer");
		} else if (viewId == R.id.rtv_mileage) {
			MVTTools.recordClickEvent("userCenterPage",
					"c_point");
			openIntegralMall();
		} else if (viewId == R.id.ll_member_center_layout) {
			if (navConfigs != null && navConfigs.size() > 0) {
				// Index 0 matches the left card. navCode "2002" opens the integral mall; any other
				// code records its click value and routes its link.
				if ("2002".equals(navConfigs.get(0).navCode)) {
					MVTTools.recordClickEvent("userCenterPage", "integralMall");
					openIntegralMall();
				} else {
					MVTTools.recordClickEvent("userCenterPage", navConfigs.get(0).click);
					RouteCenter.routeUrl(getActivity(), navConfigs.get(0).link);
				}
			}
		} else if (viewId == R.id.ll_mileage_mall_layout) {
			if (navConfigs != null && navConfigs.size() > 1) {
				if ("2002".equals(navConfigs.get(1).navCode)) {
					MVTTools.recordClickEvent("userCenterPage", "integralMall");
					openIntegralMall();
				} else {
					MVTTools.recordClickEvent("userCenterPage", navConfigs.get(1).click);
					RouteCenter.routeUrl(this, navConfigs.get(1).link);
				}
			}
		}
		NBSActionInstrumentation.onClickEventExit();

	}

	/**
	 * Guests go to login; logged-in users trigger a status request, and handleIntegralStatus opens
	 * the mall when the reply arrives.
	 */
	private void openIntegralMall() {
		if (!User.getInstance().isLogin()) {
			openLogin();
		} else {
			requestIntegralStatus();
		}
	}

	/**
	 * An isMerged of 0, or an error reply, opens the older shopping activity; any other value
	 * routes to the newer mall.
	 */
	private void handleIntegralStatus(JSONObject json) {
		if (!json.getBooleanValue("IsError")) {
			if (json.getIntValue("isMerged") == 0) {
				startActivity(new Intent(getActivity(), MyElongMemberShoppingActivity.class));
			} else {
				RouteCenter.routeUrl(this, RouteConfig.FlutterMyElongMileageMallNew.getRoutePath());
			}
		} else {
			startActivity(new Intent(getActivity(), MyElongMemberShoppingActivity.class));
		}
	}

	/**
	 * Hiding also calls the child's initDialogs; showing only changes the container's visibility.
	 */
	private void setHomeOrderVisible(boolean visible) {
		homeOrderLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (!visible && homeOrderFragment != null) {
			homeOrderFragment.initDialogs();
		}
	}

	private boolean hasCameraPermission() {
		return ElongPermissions.hasPermissions(getActivity(),
				new String[]{Manifest.permission.CAMERA});
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> grantedPerms) {
	}

	@Override
	public void onPermissionsDenied(int requestCode,
	                                List<String> deniedPerms) {
		// The settings dialog appears only for the camera request (code 100) and only when
		// shouldShowRationale returns false for the denied permissions.
		if (requestCode == 100
				&& !ElongPermissions.shouldShowRationale(this,
				deniedPerms)) {
			new AppSettingsDialog.Builder(this)
					.setRationale(getString(R.string.uc_deny_permission_camera)).setTitle("应用需要授权")
					.setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
					.setNegativeButton(getString(R.string.uc_setting_negative_btn))
					.setPositiveButton(getString(R.string.uc_setting_positive_btn))
					.build().show();
		}
	}

	/**
	 * Request code 1 returns in onActivityResult, which hides the bind entry on success.
	 */
	private void openBindWechat() {
		RouteCenter.routeUrlWithCode(this, RouteConfig.FlutterMyelongBindwechat.getRoutePath(), 1);
		MVTTools.recordClickEvent("userCenterPage", "bindwxintro");
	}

	@Override
	public void onPageSelected(int position) {
		NBSActionInstrumentation.onPageSelectedEnter(position, this);
		NBSActionInstrumentation.onPageSelectedExit();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onDestroy() {
		// The flag is set before unregistering so any reply still in flight is dropped by
		// onTaskPost.
		destroyed = true;
		if (refreshReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (bannerAdView != null) {
			bannerAdView.pauseBanner();
		}

	}

	/**
	 * The prompt opens only when all of these hold: the switch is on, it has not been shown for
	 * this key, the user is logged in, and at least 300000 ms (5 minutes) have passed since
	 * Savior's getThisTime.
	 */
	public void checkCommentPrompt() {
		if (ABTestSwitch.isDianpingInviteEnabled() && !BasePrefUtil.getValueOrDefault(commentPromptKey, false)) {
			long lastTime = Savior.getInstance().getThisTime();
			if (User.getInstance().isLogin() && (System.currentTimeMillis() - lastTime) >= 5 * 60 * 1000) {
				showAppCommentDialog();
			}
		}
	}

	/**
	 * Storing true under commentPromptKey stops checkCommentPrompt from opening the prompt again
	 * for this key.
	 */
	public void showAppCommentDialog() {
		startActivity(new Intent(getActivity(), AppCommentDialogActivity.class));
		BasePrefUtil.putEncryptedObject(commentPromptKey, true);
	}

	/**
	 * Hides the entry now and records today's close for this uid, which keeps it hidden for the
	 * next 30 days via shouldShowBindModule.
	 */
	private void closeBindModule() {
		bindLayout.setVisibility(View.GONE);
		recordCloseBindDate(User.getInstance().getEnUid());
	}
}
