/*
 * Runs the pay-later credit card on the hotel order fill-in page. It has a main checkbox inside
 * the card and a mirrored checkbox in a bottom floating bar. initViews must run before
 * bindListeners, setPromotionInfo or refreshCreditView, because those methods use the view fields
 * it fills. Every checkbox change is routed into the main box's listener, which calls
 * applyCreditPay; applyCreditPay may ask the user to resolve conflicts before it calls
 * activity.refreshAll. setPromotionInfo picks the default selection from a stored preference, a
 * first-show flag and the server default. About 200 ms later, the bottom bar's visibility is
 * recomputed and reported to the optional listener.
 */
package com.velralio.hotel.activity.hotelorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.HotelOrderPresenter;
import com.velralio.hotel.activity.hotelorder.bean.HuabeiInstalmentInfo;
import com.velralio.hotel.activity.hotelorder.utils.HotelOrderTrackTools;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.CreditHotelInfo;
import com.velralio.hotel.entity.ProductPromotionInRoomNightResp;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;

import java.util.List;

/**
 * 信用住Card UI功能模块
 */
public class CreditPayCardFunction extends HotelOrderFillinFunctionModel {

	// 信用住相关UI View
	private View creditLayout;
	private ImageView creditPayTitle;
	private ImageView livingQaIcon;
	private TextView bottomScoreText;
	private RelativeLayout bottomCreditLayout;
	/**
	 * Mirror of creditCheckBox; each box's listener pushes its state to the other.
	 */
	public CheckBox bottomCreditCheckBox;
	public CheckBox creditCheckBox;
	private TextView agreementText;
	private View agreementLayout;
	private TextView creditDesText;
	private TextView creditScoreText;

	public ProductPromotionInRoomNightResp promotionResp;

	// 信用住状态
	public boolean creditChecked = false;
	/**
	 * Last choice loaded from the "isCheckedCreditPay" preference; it is cleared when the activity
	 * says to skip it or when multiple rooms block pay-later.
	 */
	boolean savedChecked = false;
	/**
	 * Read from the "isFirstShowCreditPay" preference, defaulting to true; this class only reads
	 * it.
	 */
	boolean firstShow = false;
	/**
	 * Lets the server's activeDefault preselect the box once; setPromotionInfo clears it after
	 * applying it.
	 */
	public boolean autoCheckPending = true;

	// 底部提示回调
	public interface OnBottomPayTipVisibleChangListener {
		/**
		 * Receives whether the bottom pay-later bar ended up visible after a visibility check.
		 */
		void onTipVisibilityChanged(boolean visible);
	}

	/**
	 * Optional; when null, visibility changes are not reported.
	 */
	private OnBottomPayTipVisibleChangListener tipVisibleListener;

	public CreditPayCardFunction(HotelOrderActivity activity) {
		super(activity);
	}

	/**
	 * 初始化View引用
	 */
	public void initViews(boolean isInternational) {
		// 信用住模块
		creditLayout = activity.findViewById(R.id.orderfillin_xinyongzhu_layout);
		// 关于先住后付问答
		creditPayTitle = (ImageView) activity.findViewById(R.id.credit_pay_title);
		livingQaIcon = (ImageView) activity.findViewById(R.id.xianzhuhoufu_icon);
		// 底部信用住浮层
		bottomScoreText = (TextView) activity.findViewById(R.id.bottom_score_des);
		bottomCreditLayout = (RelativeLayout) activity.findViewById(R.id.bottom_xinyongzhu_layout);
		bottomCreditCheckBox = (CheckBox) activity.findViewById(R.id.bottom_xinyongzhu_checkbox);
		// 信用住主卡
		creditCheckBox = (CheckBox) activity.findViewById(R.id.xinyongzhu_checkbox);
		agreementLayout = activity.findViewById(R.id.xieyilayout);
		agreementText = (TextView) activity.findViewById(R.id.danbaoxieyi);
		agreementText
				.setText(Html
						.fromHtml("<font color=\"#888888\">选择即视为理解并同意</font><font color=\"#5e7ea4\">《先住后付服务相关协议》</font>"));
		creditDesText = (TextView) activity.findViewById(R.id.xinyongzhu_des);
		creditScoreText = (TextView) activity.findViewById(R.id.xinyongzhu_score);

		// The stored choice seeds both savedChecked and creditChecked, so a returning user starts
		// with their last selection.
		SharedPreferences sharedPreferences = activity.getSharedPreferences("savaLastCheckedCreditPay", Context.MODE_PRIVATE);
		// When the activity asks to skip the saved value, the page starts unchecked whatever was
		// stored.
		if (!activity.shouldSkipSavedCreditPay()) {
			savedChecked = sharedPreferences.getBoolean("isCheckedCreditPay", false);
			creditChecked = savedChecked;
		} else {
			savedChecked = false;
			creditChecked = false;
		}
	}

	/**
	 * 绑定监听器
	 */
	public void bindListeners() {
		// The title and the question icon open the same explanation dialog; neither does anything
		// until promotionResp carries creditHotelInfo.
		creditPayTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (promotionResp != null && promotionResp.creditHotelInfo != null) {
					new XinyongzhuDialog(v.getContext(), promotionResp.creditHotelInfo.content).show();
					HotelProjecMarktTools.recordClickEvent(activity, "hotelFillingOrderPage", "wxCreditLivingQA_click");
				}
			}
		});

		livingQaIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (promotionResp != null && promotionResp.creditHotelInfo != null) {
					new XinyongzhuDialog(v.getContext(), promotionResp.creditHotelInfo.content).show();
					HotelProjecMarktTools.recordClickEvent(activity, "hotelFillingOrderPage", "wxCreditLivingQA_click");
				}
			}
		});

		// Opens the agreement page only when a non-empty protocol URL exists.
		agreementText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (promotionResp != null && promotionResp.creditHotelInfo != null
						&& promotionResp.creditHotelInfo.content != null
						&& !TextUtils.isEmpty(promotionResp.creditHotelInfo.content.protocolContentUrl)) {
					HotelUtils.openHotelUrl(activity, promotionResp.creditHotelInfo.content.protocolContentUrl);
				}
			}
		});

		// All checkbox logic flows through here. With a free-room exchange selected it only shows
		// a toast and leaves creditChecked and the bottom box unchanged.
		creditCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (activity.isCheckFreeRoom()) {
					ToastUtil.showWithGravity(activity, "兑换免房权益暂不支持先住后付服务", Gravity.CENTER, Toast.LENGTH_SHORT);
				} else {
					// setChecked fires the bottom box's listener only when its state actually
					// changes, so the two boxes mirroring each other never loop.
					bottomCreditCheckBox.setChecked(isChecked);
					if (isChecked) {
						HotelOrderTrackTools.trackPayLater(activity, activity.submitParam);
					}
					applyCreditPay(isChecked);
				}
			}
		});

		// Forwarding to the main box means taps on the bottom bar reach applyCreditPay through the
		// main listener.
		bottomCreditCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				creditCheckBox.setChecked(isChecked);
			}
		});

		// Tapping anywhere on the bar toggles the bottom box, which then flows to the main box as
		// above.
		bottomCreditLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isChecked = bottomCreditCheckBox.isChecked();
				bottomCreditCheckBox.setChecked(!isChecked);
			}
		});
	}

	/**
	 * 是否多房屏蔽信用住
	 */
	public boolean isMultiRoomBlocked() {
		// Example: roomCount 2 with onlyOneRoomForCredit 1 is blocked; roomCount 1 is never
		// blocked, whatever the flag.
		return activity.roomCount > 1 && activity.onlyOneRoomForCredit == 1;
	}

	/**
	 * 刷新信用住View层
	 */
	public void refreshCreditView() {
		// Repeats the display branches of setPromotionInfo but leaves out the default-selection
		// logic, so it only re-evaluates eligibility, for example after the price changes.
		if (promotionResp == null || !activity.creditCardBarShown) {
			this.creditLayout.setVisibility(View.GONE);
			this.creditCheckBox.setChecked(false);
			this.creditChecked = false;
			this.bottomCreditCheckBox.setChecked(false);
			this.bottomCreditLayout.setVisibility(View.GONE);
		} else {
			this.creditLayout.setVisibility(View.VISIBLE);
			CreditHotelInfo hotelInfo = promotionResp.creditHotelInfo;
			if (hotelInfo != null) {
				if (!TextUtils.isEmpty(hotelInfo.minWxCreditScore)) {
					creditScoreText.setText(promotionResp.creditHotelInfo.minWxCreditScore + "分及以上优享");
				}
				// When the user fails the credit assessment, the box is hidden but keeps its space
				// (INVISIBLE), and both boxes are forced off.
				if (!activity.canCreditLive) {
					creditDesText.setText("由于信用评估未达标,您暂时无法使用先住后付服务,需在线支付费用");
					creditCheckBox.setVisibility(View.INVISIBLE);
					agreementLayout.setVisibility(View.GONE);
					creditCheckBox.setChecked(false);
					creditChecked = false;
					bottomCreditCheckBox.setChecked(false);
					bottomCreditLayout.setVisibility(View.GONE);
				} else {
					// Example: a total of 1200 against a maxAmount of 1000 shows the over-limit
					// message with 1000, and the selection is cleared.
					if (activity.getPriceTotal() > hotelInfo.maxAmount) {
						creditDesText.setText("抱歉,由于该订单金额超过" + promotionResp.creditHotelInfo.maxAmount
								+ "元,暂无法享受先住后付服务");
						agreementLayout.setVisibility(View.GONE);
						creditCheckBox.setVisibility(View.INVISIBLE);
						creditCheckBox.setChecked(false);
						creditChecked = false;
						bottomCreditCheckBox.setChecked(false);
						bottomCreditLayout.setVisibility(View.GONE);
					} else {
						creditDesText.setText("提交订单后授权微信支付分,先入住,离店后微信自动扣款");
						agreementLayout.setVisibility(View.VISIBLE);
						creditCheckBox.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		// The bottom bar is decided after the delay, not here.
		scheduleTipCheck(false);
	}

	/**
	 * 延迟200ms后检查可见性
	 */
	private void scheduleTipCheck(boolean isCheckImmediately) {
		// The Handler binds to the calling thread's looper. The check reads on-screen position, so
		// it runs 200 ms later instead of immediately.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				updateBottomTipVisibility();
			}
		}, 200);
	}

	/**
	 * 底部提示Layout可见性更新
	 */
	public void updateBottomTipVisibility() {
		// When the card is hidden or there is no promotion data, nothing is changed and the
		// listener is not notified.
		if (promotionResp != null && activity.creditCardBarShown) {
			if (creditLayout.getVisibility() == View.VISIBLE) {
				int[] location = new int[2];
				creditLayout.getLocationInWindow(location);
				Rect rect = new Rect(creditLayout.getLeft(), creditLayout.getTop(), creditLayout.getRight(),
						creditLayout.getBottom());
				// getLocalVisibleRect is true while any part of the card is on screen. Hiding the
				// bottom bar then keeps the two from showing together.
				boolean visibleRect = creditLayout.getLocalVisibleRect(rect);
				if (visibleRect) {
					bottomCreditLayout.setVisibility(View.GONE);
				} else {
					// The bar appears only when the card is scrolled out of view, the user passes
					// the credit check, the total is within maxAmount and there is no booking-bar
					// tip.
					if (promotionResp != null && activity.canCreditLive && promotionResp.creditHotelInfo != null) {
						// 超过信用住金额上限
						if (activity.getPriceTotal() > promotionResp.creditHotelInfo.maxAmount) {
							bottomCreditCheckBox.setChecked(false);
							bottomCreditLayout.setVisibility(View.GONE);
						} else if (hasBookingBarTips()) {
							bottomCreditLayout.setVisibility(View.GONE);
						} else {
							bottomCreditLayout.setVisibility(View.VISIBLE);
						}
					} else {
						bottomCreditLayout.setVisibility(View.GONE);
					}
				}
				// The listener hears the result of every decision made inside the visible-card
				// branch.
				boolean isVisible = bottomCreditLayout.getVisibility() == View.VISIBLE;
				notifyTipVisible(isVisible);
			}
		}
	}

	/**
	 * 检查是否有booking bar tips
	 */
	private boolean hasBookingBarTips() {
		// Stays empty when any link in the submitParam chain is null, which yields false.
		String bookingBarTips = "";
		if (activity.submitParam != null && activity.submitParam.RoomInfo != null) {
			if (activity.submitParam.RoomInfo.getRatePlanInfo() != null
					&& activity.submitParam.RoomInfo.getRatePlanInfo().getBookingBarTips() != null) {
				bookingBarTips = activity.submitParam.RoomInfo.getRatePlanInfo().getBookingBarTips().getDesc();
			}
		}
		return !TextUtils.isEmpty(bookingBarTips);
	}

	private void notifyTipVisible(boolean visible) {
		if (tipVisibleListener != null) {
			tipVisibleListener.onTipVisibilityChanged(visible);
		}
	}

	/**
	 * 应用信用住支付状态
	 */
	public void applyCreditPay(boolean isChecked) {
		// Conflicts are checked in order: multi-room limit, unsupported add-ons, then
		// interest-free instalments; only the first match shows a dialog. creditChecked is set to
		// true up front, so it reads true while a dialog waits for the user.
		if (isChecked) {
			creditChecked = isChecked;
			if (isMultiRoomBlocked()) {
				// A single-button notice; dismissing it always reverts both boxes to unchecked.
				DialogUtils.showMessageWithListener(activity, "", "抱歉,先住后付服务暂时只支持预订1间房哦",
						new TELongDialogInterface.OnClickListener() {
							@Override
							public void onButtonClick(int buttonType) {
								creditChecked = false;
								creditCheckBox.setChecked(false);
								bottomCreditCheckBox.setChecked(false);
								activity.refreshAll(false);
							}
						});
			} else if (activity.additionFunction != null && activity.additionFunction.hasNotSupportCreditChecked()) {
				String message = "很抱歉,不能同时选择" + activity.additionFunction.getNotSupportCreditNames()
						+ "和先住后付,是否确定要继续选择先付后住、并放弃其他服务";
				DialogUtils.showConfirmDialogWithTexts(activity, "", message, "取消", "确定", false, new TELongDialogInterface.OnClickListener() {
					@Override
					public void onButtonClick(int buttonType) {
						// buttonType -1 takes the revert path; any other value keeps pay-later and
						// drops the add-ons that conflict with it.
						if (buttonType == -1) {
							creditChecked = false;
							creditCheckBox.setChecked(false);
							bottomCreditCheckBox.setChecked(false);
							activity.refreshAll(false);
						} else {
							creditChecked = true;
							creditCheckBox.setChecked(true);
							bottomCreditCheckBox.setChecked(true);
							activity.additionFunction.resetUnsupportedCredit();
							activity.refreshAll(false);
						}
					}
				});
			} else if (activity.additionFunction != null && activity.isRebookable && activity.huabeiInstalment != null) {
				// 免息分期 + 信用住弹框
				String message = "购买该商品将不能使用分期免息服务，是否确认购买？";
				DialogUtils.showConfirmDialogWithTexts(activity, "", message, "取消购买", "确认购买", false, new TELongDialogInterface.OnClickListener() {
					@Override
					public void onButtonClick(int buttonType) {
						if (buttonType == -1) {
							creditChecked = false;
							creditCheckBox.setChecked(false);
							bottomCreditCheckBox.setChecked(false);
							activity.refreshAll(false);
						} else {
							// 重置免息分期状态
							List<HuabeiInstalmentInfo> instalmentInfos = ((HotelOrderPresenter) activity.presenter).getInstalmentInfos();
							for (HuabeiInstalmentInfo info : instalmentInfos) {
								info.selected = false;
							}
							((HotelOrderPresenter) activity.presenter).setInstalmentInfos(instalmentInfos);
							activity.isRebookable = false;
							activity.huabeiInstalment = null;
							creditChecked = true;
							creditCheckBox.setChecked(true);
							bottomCreditCheckBox.setChecked(true);
							activity.additionFunction.resetUnsupportedCredit();
							activity.refreshAll(false);
							// The price is refreshed separately after refreshAll once the
							// instalment option has been removed.
							activity.priceFunction.refreshPrice(false);
						}
					}
				});
			} else {
				// No conflict, so the selection stands and the page refreshes.
				activity.refreshAll(false);
			}
		} else {
			// Unchecking also clears the instalment state (isRebookable and huabeiInstalment).
			creditChecked = false;
			activity.isRebookable = false;
			activity.huabeiInstalment = null;
			activity.refreshAll(false);
		}
		// Recorded on every call, including dialog paths before the user has answered.
		HotelProjecMarktTools.recordClickEvent(activity, "hotelFillingOrderPage",
				"wxCreditLiving_click");
	}

	/**
	 * 根据promotionResp刷新信用住显示（含默认选中逻辑）
	 */
	public void setPromotionInfo(ProductPromotionInRoomNightResp promotionResp) {
		this.promotionResp = promotionResp;
		SharedPreferences sharedPreferences = activity.getSharedPreferences("savaLastCheckedCreditPay", Context.MODE_PRIVATE);
		firstShow = sharedPreferences.getBoolean("isFirstShowCreditPay", true);
		// With several rooms blocked, any saved or current selection is dropped before the
		// defaults are evaluated below.
		if (isMultiRoomBlocked()) {
			savedChecked = false;
			creditChecked = false;
		}

		// Tracks the over-limit case so the default-selection step below can force the box off.
		boolean priceExceed = false;
		if (this.promotionResp == null || !activity.creditCardBarShown) {
			this.creditLayout.setVisibility(View.GONE);
			this.creditCheckBox.setChecked(false);
			this.creditChecked = false;
			this.bottomCreditCheckBox.setChecked(false);
			this.bottomCreditLayout.setVisibility(View.GONE);
		} else {
			this.creditLayout.setVisibility(View.VISIBLE);
			CreditHotelInfo hotelInfo = promotionResp.creditHotelInfo;
			if (hotelInfo != null) {
				if (!TextUtils.isEmpty(hotelInfo.minWxCreditScore)) {
					creditScoreText.setText(promotionResp.creditHotelInfo.minWxCreditScore + "分及以上优享");
				}
				if (!activity.canCreditLive) {
					creditDesText.setText("由于信用评估未达标,您暂时无法使用先住后付服务,需在线支付费用");
					creditCheckBox.setVisibility(View.INVISIBLE);
					agreementLayout.setVisibility(View.GONE);
					creditCheckBox.setChecked(false);
					creditChecked = false;
					bottomCreditCheckBox.setChecked(false);
					bottomCreditLayout.setVisibility(View.GONE);
				} else {
					if (activity.getPriceTotal() > hotelInfo.maxAmount) {
						priceExceed = true;
						creditDesText.setText("抱歉,由于该订单金额超过" + promotionResp.creditHotelInfo.maxAmount
								+ "元,暂无法享受先住后付服务");
						agreementLayout.setVisibility(View.GONE);
						creditCheckBox.setVisibility(View.INVISIBLE);
						creditChecked = false;
						creditCheckBox.setChecked(false);
						bottomCreditCheckBox.setChecked(false);
						bottomCreditLayout.setVisibility(View.GONE);
					} else {
						creditDesText.setText("提交订单后授权微信支付分,先入住,离店后微信自动扣款");
						agreementLayout.setVisibility(View.VISIBLE);
						creditCheckBox.setVisibility(View.VISIBLE);
					}
				}
			}
			// Reports the box state for tracking only while the skeleton placeholder is showing.
			if (activity.isSkeletonShowing()) {
				HotelOrderTrackTools.trackPayLaterCheck(activity, activity.submitParam, creditCheckBox.isChecked());
			}
		}

		// 默认选中逻辑
		if (savedChecked || !firstShow || this.promotionResp == null
				|| this.promotionResp.creditHotelInfo == null || !activity.creditCardBarShown) {
			// This outer branch runs when something is saved, when this is not the first show,
			// when promotion data is missing, or when the bar is hidden. Over the limit means
			// unchecked; on a first show the saved value is restored; otherwise the current
			// creditChecked is re-applied.
			if (priceExceed && activity.creditCardBarShown) {
				creditChecked = false;
				creditCheckBox.setChecked(false);
				bottomCreditCheckBox.setChecked(false);
			} else if (firstShow) {
				if (activity.creditCardBarShown) {
					creditChecked = savedChecked;
					creditCheckBox.setChecked(savedChecked);
					bottomCreditCheckBox.setChecked(savedChecked);
				} else {
					creditChecked = false;
					creditCheckBox.setChecked(false);
					bottomCreditCheckBox.setChecked(false);
				}
			} else {
				if (activity.creditCardBarShown) {
					creditCheckBox.setChecked(creditChecked);
					bottomCreditCheckBox.setChecked(creditChecked);
				} else {
					creditChecked = false;
					creditCheckBox.setChecked(false);
					bottomCreditCheckBox.setChecked(false);
				}
			}
		} else {
			// Reached only on a first show with nothing saved, full promotion data and the card
			// bar shown; here the server default applies once.
			if (priceExceed) {
				creditCheckBox.setChecked(false);
				creditChecked = false;
				bottomCreditCheckBox.setChecked(false);
			} else if (autoCheckPending) {
				if (isMultiRoomBlocked()) {
					creditCheckBox.setChecked(false);
					creditChecked = false;
					bottomCreditCheckBox.setChecked(false);
				} else {
					// Example: first visit, one room, under the limit, activeDefault true: both
					// boxes become checked. Because the main box changes state, its listener runs
					// applyCreditPay(true) as if the user had tapped it.
					creditCheckBox.setChecked(promotionResp.creditHotelInfo.activeDefault);
					creditChecked = promotionResp.creditHotelInfo.activeDefault;
					bottomCreditCheckBox.setChecked(promotionResp.creditHotelInfo.activeDefault);
				}
				autoCheckPending = false;
			}
			// The module-shown event carries an empty "etinf" object and is recorded only in this
			// branch.
			InfoEvent infoEvent = new InfoEvent();
			JSONObject object = new JSONObject();
			infoEvent.put("etinf", object);
			HotelProjecMarktTools.recordInfoEvent(activity,
					"hotelFillingOrderPage", "wxCreditLivingModule_show", infoEvent);
		}

		// 延迟检查
		Handler handler = new Handler();
		// Same delayed check as scheduleTipCheck, which later notifies the listener again.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				updateBottomTipVisibility();
			}
		}, 200);
		// This immediate report reflects the bar before the delayed check has run.
		boolean isVisible = bottomCreditLayout != null && bottomCreditLayout.getVisibility() == View.VISIBLE;
		notifyTipVisible(isVisible);
	}

	public void setTipVisibleListener(OnBottomPayTipVisibleChangListener listener) {
		this.tipVisibleListener = listener;
	}

	/**
	 * If the main box was checked, its listener also runs applyCreditPay(false), which clears the
	 * instalment state and refreshes the page.
	 */
	public void resetCredit() {
		creditChecked = false;
		creditCheckBox.setChecked(false);
		bottomCreditCheckBox.setChecked(false);
	}

	/**
	 * 设置底部支付分文案
	 */
	public void setBottomScoreText(String text) {
		// Text for the score line in the bottom bar, supplied by the caller.
		bottomScoreText.setText(text);
	}
}
