/*
 * Runs the upgrade-recommendation panel on the hotel order fill-in page. The panel offers a single
 * upgraded room type (upgradeType 1), one breakfast-combined product (2), or a one-row grid of
 * several (3). onSubmitClick sends a hotel detail request, and onDetailLoaded takes a detail
 * response, stores the current room as originalRoom and picks which of the three layouts to show.
 * Check box and grid handlers go through applyUpgradeRoom or refreshRecommend into
 * selectUpgradeRoom, which swaps submitParam.RoomInfo between the chosen recommendation and
 * originalRoom and refreshes the page. bindViews must run before setListeners and the show
 * methods, which dereference the bound views, and choosing an upgrade while an instalment plan is
 * active first asks for confirmation and clears that plan.
 */
package com.velralio.hotel.activity.hotelorder;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.image.ImageLoader;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.HotelOrderPresenter;
import com.velralio.hotel.activity.hotelorder.bean.HuabeiInstalmentInfo;
import com.velralio.hotel.adapter.BaseSelectionAdapter;
import com.velralio.hotel.adapter.HotelFillinUpgradeSameMoreridAdapter;
import com.velralio.hotel.adapter.HotelWindowRoundAdapter;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.ProductDayPriceInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RoomUpgradeReason;
import com.velralio.hotel.entity.RoomUpgradeRecInfo;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.PriceUtils;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.hotel.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 三种合单类型
 *
 */
@NBSInstrumented
public class HotelOrderFillinUpgradeRecommendFunction extends
		HotelOrderFillinFunctionModel implements View.OnClickListener {
	/**
	 * In the single-upgrade layout this is shown only when the room has no upgrade reasons;
	 * showRoomUpgrade swaps it with reasonContainer.
	 */
	private RelativeLayout roomDetailContainer; // 房型详情

	/**
	 * Recommended room for the single room-type upgrade. applyUpgradeRoom passes this room to
	 * selectUpgradeRoom, and showRoomUpgrade attaches the first room type's group info to it.
	 */
	private Room upgradeRoom; // 更新后的房间
	/**
	 * Room held in submitParam.RoomInfo when onDetailLoaded ran. selectUpgradeRoom writes it back
	 * whenever an upgrade is removed, so it must be captured before any upgrade is applied.
	 */
	private Room originalRoom; // 更新前的房间

	/**
	 * Comment score from the detail response, passed with hotelName and starCode to the room
	 * detail popup.
	 */
	private BigDecimal commentScore;
	/** 父窗体 Root */
	private LinearLayout rpContainer;

	/*--------------------- 有一个可升级房间的布局 start ----------------------*/
	private RelativeLayout rpBackLayout;
	/**升级后的房间价格*/
	private TextView priceText;
	/**
	 * Filled by PriceUtils.buildPriceText from the formatted price and the bare amount.
	 */
	private TextView priceShowText;
	/** 名称 */
	private TextView roomNameText;
	/** 面积 */
	private TextView roomAreaText;
	private ImageView roomPicImage;
	/** 查看更多 */
	private View moreView;
	/** 选择升级房间前复选框 */
	public CheckBox checkBox;
	/* -------------------- 单一房间详情 end-------------------------- */
	
	/** 升级之后的房间描述的容器 */
	private LinearLayout reasonContainer;
	/*--------------------有一个可升级房间的布局 end ----------------------*/

	
	/*------------------- 多个可升级房间的布局 start ------------------------*/
	/** 房型升级的容器 */
	private LinearLayout diffLayout;
	
	/** 合单一套箭头图像 */
	private ImageView sameOneMoreImage;
	/** 合单一套的具体合单布局 */
	private RelativeLayout sameOneLayout;
	/** 合单多套的具体合单布局 */
	private LinearLayout sameMoreLayout;
	/** 合单多套的房型列表 */
	private GridView sameMoreGrid;
	/** 合单一套/多套显示的比上一次所差的钱 /价格布局*/
	private TextView sameOnePrice;
	/** 合单一套在最右边优惠的钱/价格布局 */
	private TextView sameMorePriceRight;
	/** 合单一套显示差一个早的提示信息 */
	private TextView sameOnePriceHou;
	/**
	 * Check box of the single combined product; its change listener calls refreshRecommend, which
	 * always uses the first recommendation.
	 */
	public CheckBox sameOneCheckBox;
	
	/** 合单多套箭头图像 */
	private ImageView sameMoreImage;
	/** 合单多套优惠的钱 */
	private TextView sameMorePrice;

	/**
	 * Recreated on each showSameMoreUpgrade call over recommendRooms; its selected position is -1
	 * while no grid item is chosen.
	 */
	public HotelFillinUpgradeSameMoreridAdapter sameMoreAdapter;
	/** 升级或者合单时推荐的房型 */
	private List<Room> recommendRooms;
	/*--------------------  多个可升级房间的布局 end  --------------------------*/
	
	private Room selectedRoom;
	/**
	 * Upgrade explanation set through setDescription; when null or empty, showUpgradeDescription
	 * falls back to a built-in template that holds a {a} price placeholder.
	 */
	private String description = "";
	private String hotelName = "";
	private int starCode;
	/**
	 * True only while a check box is being unchecked in code after the instalment dialog is
	 * declined, so the change callback this fires neither applies nor removes a room.
	 */
	public boolean cancelPurchase = false;

	public HotelOrderFillinUpgradeRecommendFunction(HotelOrderActivity activity) {
		super(activity);
	}

	/**
	 * Search entrance and activity ids captured from the submit param the first time an upgrade is
	 * toggled. They are restored when the upgrade is removed, replacing the upgrade-specific ids
	 * set while it is chosen.
	 */
	private String savedEntranceId = "";
	private String savedActivityId = "";

	/**
	 * 合单一套勾选状态变化时切换推荐产品
	 */
	public void refreshRecommend(boolean shouldAdd) {
		// Capturing happens only while nothing is saved, so a second toggle does not store the
		// upgrade ids set by the first.
		if (StringUtils.isEmpty(savedEntranceId)) {
			savedEntranceId = activity.getSubmitParam().getSearchEntranceId();
			savedActivityId = activity.getSubmitParam().getSearchActivityId();
		}
		if (shouldAdd) {
			activity.getSubmitParam().setSearchEntranceId(
					HotelSearchTraceIDConnected.getIdWithUpRoomRecommendByOrderFillin
							.getStrEntraceId());
			activity.getSubmitParam()
					.setSearchActivityId(
							HotelSearchTraceIDConnected.getIdWithHomeSearchKeyWithDestination
									.getStrActivityId());
			HotelOrderFillinMVTUtils.trackUpgradeChecked(activity, 1);
		} else {
			// If no id was ever captured, the current ids are left unchanged.
			if (StringUtils.isNotEmpty(savedEntranceId)) {
				activity.getSubmitParam().setSearchEntranceId(savedEntranceId);
				activity.getSubmitParam().setSearchActivityId(savedActivityId);
			}
		}

		// The toast warns that equity items on the order change, with a separate text for
		// high-level users.
		if (activity.hasEquityItems()) {
			ToastUtil.showText(activity, getString(activity.highLevelUser ?
					R.string.ih_hotel_fillin_mileage_cloud_change_high_user : R.string.ih_hotel_fillin_mileage_cloud_change));
		}
		// The single combined product is the first recommendation; with none, only the trace ids
		// change.
		if (null != recommendRooms && recommendRooms.size() > 0) {
			selectUpgradeRoom(shouldAdd, recommendRooms.get(0), -1, null);
		}
	}

	/**
	 * 0 until a recommendation is shown; 1 is the room-type upgrade, 2 the single combined product
	 * and 3 the multi-product grid, set by showRoomUpgrade, showSameOneUpgrade and
	 * showSameMoreUpgrade.
	 */
	private int upgradeType = 0;

	/**
	 * Merges the two combined layouts: 1 for a room upgrade, 2 for types 2 and 3, 0 otherwise.
	 */
	public int getUpgradeState() {
		return upgradeType == 1 ? 1 : (upgradeType == 2 || upgradeType == 3) ? 2 : 0;
	}

	public Room getOriginalRoom() {
		return originalRoom;
	}

	public int getRecommendCount() {
		return recommendRooms != null ? recommendRooms.size() : 0;
	}

	/**
	 * Same rule as getRoomIncreaseAmount applied to selectedRoom, so the result is 0.0 when
	 * nothing is selected or the room lacks group info.
	 */
	public double getSelectedIncreaseAmount() {
		return (selectedRoom != null && selectedRoom.getRoomGroupInfo() != null
				&& selectedRoom.getIncreaseAmountString() != null) ?
				selectedRoom.getIncreaseAmountString().doubleValue() : 0.0;
	}

	public Room getSelectedRoom() {
		return selectedRoom;
	}

	/**
	 * This state and the two below are 0 when the option is not offered, 1 when it is checked and
	 * 2 when it is unchecked; updateStates recomputes them on every room selection.
	 */
	int insuranceState = 0; // 取消险状态
	int extraServiceState = 0;

	public int getExtraServiceState() {
		return this.extraServiceState;
	}

	private void updateStates() {
		// selectUpgradeRoom calls this before replacing RoomInfo, so the states describe the room
		// being left.
		Room room = activity.getSubmitParam().RoomInfo;
		boolean hasCancelInsurance = (room != null) ? room.isPackageCancelInsurance() : false;
		// A cancel insurance already in the package counts as not offered, giving state 0 even
		// when the addition promo exists.
		if (activity.hasAdditionPromo() && !hasCancelInsurance) {
			if (activity.isCheckCancelInsurance()) {
				insuranceState = 1;
			} else {
				insuranceState = 2;
			}
		} else {
			insuranceState = 0;
		}

		if (activity.isAdditionCancelProduct()) {
			if (activity.isCheckElongCancelInsurance()) {
				extraServiceState = 1;
			} else {
				extraServiceState = 2;
			}
		} else {
			extraServiceState = 0;
		}
		if (activity.isAdditionTaskDone()) {
			if (activity.getPriceModelInfo().isCheckSeacon()) {
				seaconState = 1;
			} else {
				seaconState = 2;
			}
		} else {
			seaconState = 0;
		}

	}

	public int getSeaconState() {
		return seaconState;
	}

	int seaconState = 0;

	/**
	 * Does nothing when the request parameters in HotelConstants have not been set.
	 */
	private void requestHotelDetail() {
		// 请求单个详情
		JSONObject param = HotelConstants.hotelDetailRequestParams;
		if (param != null) {
			HotelOrderSubmitParam submitParam = activity.getSubmitParam();
			// The ids are written into the JSONObject held by the HotelConstants field itself, so
			// later users of that object see them; RoomInfo must be non-null here.
			param.put("productId", submitParam.RoomInfo.ProductId);
			param.put("maJiaId", submitParam.RoomInfo.getMaJiaID());
			if (param.containsKey("controlTag")) {
				int controlTag = param.getIntValue("controlTag");
				// 32784 is 32768 | 16, so both branches end with those two bits set, and other
				// bits already in controlTag are kept.
				controlTag = controlTag | 32784;
				param.put("controlTag", controlTag);
			} else {
				param.put("controlTag", 16 | 32768);
			}
			param.put("userPropertyCtripPromotion", HotelUtils.getUserPropertyCtripPromotion());//携程优惠

			RequestOption requestOption = new RequestOption();
			requestOption.setJsonParam(param);
			String submitParamTraceID = submitParam.getSearchTraceID();

			// The request carries the submit param's search trace id plus the
			// upgrade-recommendation entrance and activity ids.
			activity.requestWithTraceIdsDefault(requestOption, HotelAPI.getHotelDetailWithoutProduct,
					StringResponse.class, false, submitParamTraceID,
					HotelSearchTraceIDConnected.getIdWithUpRoomRecommendByOrderFillin.getStrEntraceId(),
					HotelSearchTraceIDConnected.getIdWithUpRoomRecommendByOrderFillin.getStrActivityId(),
					"HotelOrderFillinUpgradeRecommendFunction", false);
			activity.recordInsuranceTime();

			// The whole request parameter object is logged as a JSON string in an info event.
			InfoEvent infoEvent = new InfoEvent();
			JSONObject etinf = new JSONObject();
			etinf.put("param", JSON.toJSONString(param));
			infoEvent.put("etinf", etinf);
			HotelProjecMarktTools.recordInfoEvent(activity, "hotelFillingOrderPage", "rprecommend", infoEvent);
		}
	}

	private void showUpgradeDescription() {
		String detailText = null;
		if (description!=null&&description.length()>0) {
			detailText=description;
		}else{
			detailText="每间房每晚加{a}，可升级房型。由于房间数更改、变价等可能会导致差价变化。升房后还请确认房间数、价格、发票等相关信息。";
		}
		
		// Text without the placeholder is shown as is; for types 2 and 3 with no recommendations,
		// the placeholder stays in the text.
		if (detailText.contains("{a}")) {
			if (upgradeType == 1) {
				detailText = detailText.replace("{a}",
						formatPrice(getRoomIncreaseAmount(upgradeRoom), upgradeRoom.getIncreaseAmountCurrency()));
			} else if (upgradeType == 2 || upgradeType == 3) {
				if (null != recommendRooms && recommendRooms.size() > 0) {
					double miniIncreaseAmount = 0.0;
					String miniIncreaseAmountString = "";
					for (int i = 0; i < recommendRooms.size(); i++) {
						Room recommendRoom = recommendRooms.get(i);
						if (recommendRoom == null || HotelUtils.isEmptyObject(recommendRoom.getIncreaseAmountCurrency())) {
							continue;
						}
						double amount = getRoomIncreaseAmount(recommendRoom);
						// 取差价最小的产品
						if (miniIncreaseAmount <= 0.0 || (miniIncreaseAmount > 0.0 && amount > 0.0 && amount < miniIncreaseAmount)) {
							miniIncreaseAmount = amount;
							miniIncreaseAmountString = formatPrice(miniIncreaseAmount, recommendRoom.getIncreaseAmountCurrency());
						}
					}
					detailText = detailText.replace("{a}", miniIncreaseAmountString);
				}
			}
		}

		HotelOrderActivity tmp=activity;
		// Each line of the text becomes one row of the centered popup list.
		PopupWindowUtils.showCenterListPopup(tmp,"产品升级说明", new HotelWindowRoundAdapter(tmp,detailText.split("\n"),false));
	}

	/**
	 * Must run before setListeners and any show method, which use these fields without null
	 * checks; the panel starts hidden.
	 */
	public void bindViews(boolean remind) {
		// 最外层容器
		rpContainer = (LinearLayout) findView(R.id.hotel_fillin_recommend_rp_container);
		
		/*---------------------有一个可升级房间的UI start ----------------------*/
		rpBackLayout = (RelativeLayout) findView(R.id.hotel_order_fillin_rproom_back);
		priceText = (TextView) findView(R.id.hotel_order_fillin_recommend_price);
		priceShowText = (TextView) findView(R.id.hotel_order_fill_in_recommend_price_show_tv);
		roomNameText = (TextView) findView(R.id.hotel_order_fillin_recommend_room_name);
		TextView roomStarText = (TextView) findView(R.id.hotel_order_fillin_recommend_room_star);
		roomAreaText = (TextView) findView(R.id.hotel_order_fillin_recommend_room_area);
		
		roomPicImage = (ImageView) findView(R.id.hotel_order_fillin_recommend_pic);
		moreView = findView(R.id.hotel_order_fillin_recommend_more);
		checkBox = (CheckBox) findView(R.id.hotel_order_fillin_recommend_CheckBox);
		roomDetailContainer = (RelativeLayout) findView(R.id.hotel_order_fillin_recommend_room_detail_container);
		reasonContainer = (LinearLayout) findView(R.id.hotel_order_fillin_recommend_room_reason_container);
		/*---------------------有一个可升级房间的UI end ----------------------*/

		/*---------------------可升级多个房间的UI start ----------------------*/
		diffLayout = (LinearLayout) findView(R.id.hotel_order_fillin_recommend_diff);
		sameOneMoreImage = (ImageView) findView(R.id.hotel_order_fillin_recommend_sameone_more);
		sameOneLayout = (RelativeLayout) findView(R.id.hotel_order_fillin_recommend_sameone);
		sameMoreLayout = (LinearLayout) findView(R.id.hotel_order_fillin_recommend_samemore);
		sameMoreGrid = (GridView) findView(R.id.hotel_order_fillin_recommend_samemore_rplist);
		
		sameOnePrice = (TextView) findView(R.id.hotel_order_fillin_recommend_sameone_price);
		sameMorePriceRight = (TextView) findView(R.id.hotel_order_fillin_recommend_samemore_price_right);
		sameOnePriceHou = (TextView) findView(R.id.hotel_order_fillin_recommend_sameone_price_hou);
		sameOneCheckBox = (CheckBox) findView(R.id.hotel_order_fillin_recommend_sameone_checkBox);
		sameMoreImage = (ImageView) findView(R.id.hotel_order_fillin_recommend_samemore_more);
		sameMorePrice = (TextView) findView(R.id.hotel_order_fillin_recommend_samemore_price);
		
		/*---------------------可升级多个房间的UI end ----------------------*/
		rpContainer.setVisibility(View.GONE);
		// Reason tags start hidden and the plain room details visible until showRoomUpgrade
		// chooses between them.
		reasonContainer.setVisibility(View.GONE);
		roomDetailContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Hooks click and check listeners onto the views found by bindViews.
	 */
	public void setListeners() {
		rpBackLayout.setOnClickListener(this);
		moreView.setOnClickListener(this);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// With an instalment plan active, checking first asks the user to confirm giving
				// it up; nothing is applied until a button is pressed.
				if(isChecked && activity.isRebookable && activity.huabeiInstalment != null) {
					DialogUtils.showConfirmDialogWithTexts(activity, "", "购买该商品将不能使用分期免息服务，是否确认购买？", "取消购买", "确认购买", false,
							new TELongDialogInterface.OnClickListener() {
						@Override
						public void onButtonClick(int which) {
							// Button -1 reverts the check. cancelPurchase is raised around
							// setChecked(false), so the callback this fires falls into neither
							// branch and nothing is removed.
							if(which == -1) {
								cancelPurchase = true;
								checkBox.setChecked(false);
								cancelPurchase = false;
							} else {
								// On confirm, every instalment option is deselected and stored
								// back before the upgrade is applied and both price views are
								// refreshed.
								List<HuabeiInstalmentInfo> instalments = ((HotelOrderPresenter)activity.presenter).getInstalmentInfos();
								for (HuabeiInstalmentInfo info : instalments) {
									info.selected = false;
								}
								((HotelOrderPresenter)activity.presenter).setInstalmentInfos(instalments);
								activity.isRebookable = false;
								activity.huabeiInstalment = null;
								applyUpgradeRoom(isChecked);
								activity.refreshPrice(false);
								activity.priceFunction.refreshPrice(false, new boolean[0]);
							}
						}
					});
				} else if(!cancelPurchase) {
					// Unchecking also clears the rebooking instalment state before the original
					// room is restored.
					if(!isChecked) {
						activity.isRebookable = false;
						activity.huabeiInstalment = null;
					}
					applyUpgradeRoom(isChecked);
				}
			}
		});
		// This click callback runs alongside the checked-change callback and only marks the form
		// as changed.
		checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.onFlagChanged(true);
			}
		});
		// Same flow as the single-upgrade check box, but routed through refreshRecommend for the
		// combined product.
		sameOneCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked && activity.isRebookable && activity.huabeiInstalment != null) {
					DialogUtils.showConfirmDialogWithTexts(activity, "", "购买该商品将不能使用分期免息服务，是否确认购买？", "取消购买", "确认购买", false,
							new TELongDialogInterface.OnClickListener() {
						@Override
						public void onButtonClick(int which) {
							if(which == -1) {
								cancelPurchase = true;
								sameOneCheckBox.setChecked(false);
								cancelPurchase = false;
							} else {
								List<HuabeiInstalmentInfo> instalments = ((HotelOrderPresenter)activity.presenter).getInstalmentInfos();
								for (HuabeiInstalmentInfo info : instalments) {
									info.selected = false;
								}
								((HotelOrderPresenter)activity.presenter).setInstalmentInfos(instalments);
								activity.isRebookable = false;
								activity.huabeiInstalment = null;
								refreshRecommend(isChecked);
								activity.refreshPrice(false);
								activity.priceFunction.refreshPrice(false, new boolean[0]);
							}
						}
					});
				} else if(!cancelPurchase) {
					if(!isChecked) {
						activity.isRebookable = false;
						activity.huabeiInstalment = null;
					}
					refreshRecommend(isChecked);
				}
			}
		});
		sameOneCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.onFlagChanged(true);
			}
		});
		// Both arrow images, like the more view, open the upgrade description through onClick.
		sameOneMoreImage.setOnClickListener(this);
		sameMoreImage.setOnClickListener(this);
	}

	/**
	 * 推荐开启时请求推荐产品，否则只记录埋点
	 */
	public void onSubmitClick() {
		// The detail request is sent only when the activity allows recommendations and this is not
		// the normal fill-in page; otherwise only a recommend-request trace with null values is
		// sent.
		if (!activity.canRecommendProduct() || activity.isNormalFillinPage()) {
			HotelOrderFillinMVTUtils.trackRecommendRequest(activity, null, null, null);
		} else {
			requestHotelDetail();
		}
	}

	/**
	 * 判断升级轮播是否被勾选
	 */
	public boolean isRpChecked(){
		// Returns false before bindViews has run.
		if (checkBox != null) {
			return checkBox.isChecked();
		}
		return false;
	}

	public int getCheckedState() {
		// Types 1 and 2 need their check box ticked plus a selected room, while type 3 only needs
		// a selected grid room; the result is 1 or 0, and for type 1 checkBox must already be
		// bound.
		return upgradeType == 1 ? (checkBox.isChecked() && selectedRoom != null ? 1 : 0) :
				upgradeType == 2 ? (sameOneCheckBox.isChecked() && selectedRoom != null ? 1 : 0) :
						(upgradeType == 3) ? (selectedRoom != null ? 1 : 0) : 0;
	}

	public void selectRp() {
		// Checking fires the change listener, which applies the upgrade or shows the instalment
		// dialog; an already checked box is left alone, so nothing is applied twice.
		if (!checkBox.isChecked()) {
			checkBox.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored while the window is locked.
		if (activity.isWindowLocked()) {
			return;
		}

		int id = v.getId();
		if (id == R.id.hotel_order_fillin_rproom_back) {
			// 去产品详情
			int priceInfo =checkBox.isChecked() ?1:2;
			activity.showRoomDetailPopup(upgradeRoom,hotelName, starCode,commentScore, priceInfo);
			HotelProjecMarktTools.recordClickEvent(activity, "UpdateRoom", "updateroomdetail");
		} else if (id == R.id.hotel_order_fillin_recommend_more) {
			showUpgradeDescription();
		} else if (id == R.id.hotel_order_fillin_recommend_sameone_more) {
			showUpgradeDescription();
		} else if (id == R.id.hotel_order_fillin_recommend_samemore_more) {
			showUpgradeDescription();
		}
	}

	/**
	 * 根据是否免费房刷新推荐区域的显示
	 */
	public void updateRpVisibility() {
		// Does nothing before bindViews; otherwise the panel is hidden for free rooms and shown
		// for the rest.
		if (rpContainer != null) {
			rpContainer.setVisibility(activity.isCheckFreeRoom() ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Switches between a recommended room and originalRoom: with shouldAdd and a room it installs
	 * that room in submitParam.RoomInfo, otherwise it clears selectedRoom and restores
	 * originalRoom. recommendItemIndex and adapter are used only for type 3, to put the grid back
	 * to its earlier selection when the upgrade is rejected.
	 */
	void selectUpgradeRoom(boolean shouldAdd, final Room upgradeRoom, final int recommendItemIndex, final BaseSelectionAdapter adapter) {
		// The selection trace is sent only when both rooms are known.
		if (upgradeRoom != null && originalRoom != null) {
			double amount = getRoomIncreaseAmount(upgradeRoom);
			String upgradeRoomId = upgradeRoom.getProductUniqueId();
			String originalRoomGroupId = originalRoom.getProductUniqueId();

			//是否升级、价格变化、更新前产品的ID、推荐产品ID
			HotelOrderFillinMVTUtils.trackUpgradeSelection(activity,  shouldAdd, amount, originalRoomGroupId, upgradeRoomId);
		}

		// Runs before RoomInfo is replaced, so the states come from the room being left.
		updateStates();

		HotelOrderSubmitParam submitParam = activity.getSubmitParam();
		if (shouldAdd && upgradeRoom != null){
			int maxBookingNum = upgradeRoom.getMaxBookingNum();
			// A negative maximum skips the check. Example: a maximum of 1 with 2 rooms booked
			// rejects the upgrade, while a maximum of 2 with 2 rooms accepts it.
			if (0 <= maxBookingNum && maxBookingNum < activity.getRoomCount()){
				DialogUtils.showInfoDialog(activity, "", getString(R.string.ih_hotel_fillin_upgrade_noroom_des),
						getString(R.string.ih_hotel_fillin_iknow), false, false,
						new TELongDialogInterface.OnClickListener() {
							@Override
							public void onButtonClick(int which) {
								if (upgradeType == 1) {
									HotelOrderFillinMVTUtils.trackNoRoomDialog(activity, 0);
								} else if (upgradeType == 2 || upgradeType == 3) {
									HotelOrderFillinMVTUtils.trackNoRoomDialog(activity, 1);
								}
							}
						});
				// If the box was checked, unchecking it fires its listener with false
				// (cancelPurchase is not raised here), which calls back into this method with
				// shouldAdd false and restores originalRoom; for type 3 the grid returns to the
				// selection it had before the tap.
				if (upgradeType == 1) {
					checkBox.setChecked(false);
				} else if (upgradeType == 2) {
					sameOneCheckBox.setChecked(false);
				} else if (upgradeType == 3) {
					if (adapter != null) {
						adapter.setSelectedPosition(recommendItemIndex);
						adapter.notifyDataSetChanged();
					}
				}
				// Returns before selectedRoom or RoomInfo change, so the submitted room stays as
				// it was.
				return;

			}
			selectedRoom = upgradeRoom;
			submitParam.RoomInfo = selectedRoom;
			// The chosen rate plan's passthrough info replaces the activity's extra params;
			// without a rate plan the old params stay.
			if (activity!=null&&submitParam.RoomInfo.getRatePlanInfo()!=null) {
				activity.setExtraParams(submitParam.RoomInfo.getRatePlanInfo().getPassthroughInfo());

			}
			if (selectedRoom.getRoomGroupInfo() != null) {
				com.velralio.hotel.entity.RoomGroupInfo roomGroupInfo = selectedRoom.getRoomGroupInfo();
			}

		} else {
			// Removing an upgrade, or adding with a null room, restores originalRoom; if that was
			// never captured, RoomInfo keeps what it holds.
			selectedRoom = null;
			if (originalRoom != null) {
				submitParam.RoomInfo = originalRoom;
				if (activity!=null&&originalRoom.getRatePlanInfo()!=null) {
					activity.setExtraParams(originalRoom.getRatePlanInfo().getPassthroughInfo());
				}
				if (originalRoom.getRoomGroupInfo() != null) {
					com.velralio.hotel.entity.RoomGroupInfo roomGroupInfo = originalRoom.getRoomGroupInfo();
				}
			}
		}

		if (submitParam != null && submitParam.RoomInfo != null) {
			// Resale products switch the page type to 2 and take the room count and source order
			// id from the product.
			if (submitParam.RoomInfo.getIsResaleProduct()) {
				submitParam.pageType = 2;
				submitParam.RoomCount = submitParam.RoomInfo.getMinStocks();
				submitParam.ResaleSrcOrderId = submitParam.RoomInfo.getResaleSrcOrderId();
			}
			// Adding enables submit and refreshes with 5; removing disables submit and refreshes
			// with 1.
			if(shouldAdd) {
				activity.isSubmitEnabled = true;
				activity.refreshFillin(5);
			} else {
				activity.isSubmitEnabled = false;
				activity.refreshFillin(1);
			}
		}
	}

	/**
	 * Used by the single-upgrade check box: clears the gift package, swaps the search trace ids as
	 * refreshRecommend does, then selects or removes upgradeRoom.
	 */
	public void applyUpgradeRoom(boolean shouldAdd) {
		activity.clearGiftPackage();
		if (StringUtils.isEmpty(savedEntranceId)) {
			savedEntranceId = activity.getSubmitParam().getSearchEntranceId();
			savedActivityId = activity.getSubmitParam().getSearchActivityId();
		}
		if (shouldAdd) {
			activity.getSubmitParam().setSearchEntranceId(
					HotelSearchTraceIDConnected.getIdWithUpRoomRecommendByOrderFillin
							.getStrEntraceId());
			activity.getSubmitParam()
					.setSearchActivityId(
							HotelSearchTraceIDConnected.getIdWithHomeSearchKeyWithDestination
									.getStrActivityId());
			// Tracks with 0 here, whereas refreshRecommend tracks the combined product with 1.
			HotelOrderFillinMVTUtils.trackUpgradeChecked(activity, 0);
			activity.logMvtEvent("uncreatconfirm2");
		} else {
			if (StringUtils.isNotEmpty(savedEntranceId)) {
				activity.getSubmitParam().setSearchEntranceId(savedEntranceId);
				activity.getSubmitParam().setSearchActivityId(savedActivityId);
			}
		}

		if (activity.hasEquityItems()) {
			ToastUtil.showText(activity, getString(activity.highLevelUser ?
					R.string.ih_hotel_fillin_mileage_cloud_change_high_user : R.string.ih_hotel_fillin_mileage_cloud_change));
		}

		selectUpgradeRoom(shouldAdd, upgradeRoom, -1, null);
	}
	
	/**
	 * Needs a non-empty recommendRooms. Shows the one-item combined layout unless the submitted
	 * room is free, and fills its tip with the first room's breakfast label.
	 */
	private void showSameOneUpgrade(String priceString) {
		upgradeType = 2;
		diffLayout.setVisibility(View.GONE);
		if(!activity.getSubmitParam().isCheckFreeRoom) {
			sameOneLayout.setVisibility(View.VISIBLE);
		} else {
			sameOneLayout.setVisibility(View.GONE);
		}
		sameMoreLayout.setVisibility(View.GONE);
		sameOnePrice.setText(priceString);
		if(sameMorePriceRight != null) sameMorePriceRight.setText(priceString);
		Room recommendRoom0 = recommendRooms.get(0);
		String breakfastType0 = getBreakfastText(recommendRoom0);
		sameOnePriceHou.setText(getFormattedString(R.string.ih_hotel_fillin_upgrade_sameone_tip, new Object[]{breakfastType0}));
		HotelOrderFillinMVTUtils.trackUpgradeShown(activity, 1);
	}

	/**
	 * Sends a content-resource request tagged 13 whose positionId names the current layout; with
	 * upgradeType 0 no positionId is added.
	 */
	public void reportUpgradeEvent() {
		JSONObject param = new JSONObject();
		try {
			param.put("productLine", "Android");
			param.put("channel", "Hotel");
			param.put("page", "HotelOrderFillin");
			if (upgradeType == 1) {
				param.put("positionId", "RoomUpdate");
			} else if (upgradeType == 2) {
				param.put("positionId", "onebfupdate");
			} else if (upgradeType == 3) {
				param.put("positionId", "manybfupate");
			}
		} catch (JSONException e) {
			LogWriter.logException("HotelOrderActivity", "", (Throwable) e);
		}

		RequestOption requestOption = new RequestOption();
		requestOption.setTag(13);
		requestOption.setJsonParam(param);
		activity.requestHttp(requestOption, HotelAPI.contentResource,
				StringResponse.class, false);
	}

	/**
	 * Gives 0.0 unless the room has group info as well as an amount, so an amount read before
	 * showRoomUpgrade or getCheapestIncreaseText attaches group info counts as zero.
	 */
	public double getRoomIncreaseAmount(Room room) {
		return (room != null && room.getRoomGroupInfo() != null
				&& room.getIncreaseAmountString() != null) ?
				room.getIncreaseAmountString().doubleValue() : 0.0;
	}
	
	/**
	 * Shows the room-type layout for upgradeRoom using the first room type's group info;
	 * onDetailLoaded ensures roomTypes is non-empty. When that group info is null nothing is shown
	 * and upgradeType stays unchanged.
	 */
	private void showRoomUpgrade(List<RoomGroup> roomTypes) {
		if (upgradeRoom != null && roomTypes.get(0).getRoomInfo() != null) {
			upgradeType = 1;
			RoomGroupInfo rpRoomGroup = roomTypes.get(0).getRoomInfo();
			this.upgradeRoom.setRoomGroupInfo(rpRoomGroup);
			if(!activity.isCheckFreeRoom()) {
				rpContainer.setVisibility(View.VISIBLE);
			} else {
				rpContainer.setVisibility(View.GONE);
			}
			diffLayout.setVisibility(View.VISIBLE);
			sameOneLayout.setVisibility(View.GONE);
			sameMoreLayout.setVisibility(View.GONE);
			String price = "";
			// Without a currency the price text stays empty, while priceShowText still gets the
			// bare amount.
			if (!HotelUtils.isEmptyObject(upgradeRoom.getIncreaseAmountCurrency())) {
				price = formatPrice(getRoomIncreaseAmount(upgradeRoom), upgradeRoom.getIncreaseAmountCurrency());
			}
			priceText.setText(price);
			
			String mPriceShowText = MathUtils.formatAmount(getRoomIncreaseAmount(upgradeRoom));
			priceShowText.setText(PriceUtils.buildPriceText(price, mPriceShowText, 12));
			ImageLoader.displayWithSize(rpRoomGroup.getCoverImageUrl(),
					R.drawable.ih_no_hotelpic_loading,
					R.drawable.ih_no_hotelpic, roomPicImage);

			roomNameText.setText(rpRoomGroup.getName());
			
			// Collects at most two non-empty reason messages in list order; for example, reasons
			// null, empty, A, B, C give A and B.
			ArrayList<String> tmpReasons = new ArrayList<String>();
			if(upgradeRoom.getRoomUpgradeRecInfo() != null && upgradeRoom.getRoomUpgradeRecInfo().getRoomUpgradeReasonList() != null 
					&& upgradeRoom.getRoomUpgradeRecInfo().getRoomUpgradeReasonList().size() > 0){
				List<RoomUpgradeReason> picReasons = upgradeRoom.getRoomUpgradeRecInfo().getRoomUpgradeReasonList();
				int size = picReasons.size();
				for(int i = 0 ;i < size ;i ++){
					RoomUpgradeReason re = picReasons.get(i);
					if(re != null && HotelUtils.isNotEmpty(re.getRecMsg())){
						tmpReasons.add(re.getRecMsg());
						if(tmpReasons.size() == 2) break;
					}
				}
			}
			
			// Reason tags replace the area line whenever at least one reason exists.
			if(tmpReasons.size() > 0){
				reasonContainer.setVisibility(View.VISIBLE);
				roomDetailContainer.setVisibility(View.GONE);
				fillReasonTags(reasonContainer, tmpReasons);
			}else{
				reasonContainer.setVisibility(View.GONE);
				roomDetailContainer.setVisibility(View.VISIBLE);
				// The area line needs at least two entries and joins the first two with two
				// spaces; with fewer entries the earlier text remains.
				if(rpRoomGroup.getNeedShowRoomInfos() != null && rpRoomGroup.getNeedShowRoomInfos().size() > 1)
					roomAreaText.setText(rpRoomGroup.getNeedShowRoomInfos().get(0) + "  " + rpRoomGroup.getNeedShowRoomInfos().get(1));
			}
			
			HotelOrderFillinMVTUtils.trackUpgradeShown(activity, 0);
		}
		
	}

	/**
	 * Shows the multi-product grid; recommendRooms must be set and non-empty, and no item starts
	 * selected.
	 */
	private void showSameMoreUpgrade(String priceString) {
		upgradeType = 3;
		diffLayout.setVisibility(View.GONE);
		sameOneLayout.setVisibility(View.GONE);
		sameMoreLayout.setVisibility(View.VISIBLE);
		sameMorePrice.setText(priceString);
		sameMoreAdapter = new HotelFillinUpgradeSameMoreridAdapter(activity, recommendRooms);
		sameMoreAdapter.setSelectedPosition(-1);

		int size = recommendRooms.size();
		// Cells are 138 dp wide with more than two rooms and 152 dp otherwise.
		int itemWidth = 138;
		if (size > 2) {
		} else {
			itemWidth = 152;
		}

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float logicalDensity = metrics.density;
		// The grid spans every cell plus 8 dp per cell. Example: 3 rooms at density 2.0 give 3 ×
		// 146 × 2 = 876 px with 276 px columns; 2 rooms at density 3.0 give 960 px with 456 px
		// columns.
		int realItemWidth = (int) ((size * (itemWidth + 8) * logicalDensity));
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(realItemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		sameMoreGrid.setLayoutParams(param);
		sameMoreGrid.setColumnWidth((int) (itemWidth * logicalDensity));
		sameMoreGrid.setHorizontalSpacing(HotelUtils.dpToPx(activity, 8.0f));
		sameMoreGrid.setStretchMode(GridView.NO_STRETCH);
		// One column per room keeps all rooms in a single row.
		sameMoreGrid.setNumColumns(size);
		sameMoreGrid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		sameMoreGrid.setAdapter(sameMoreAdapter);
		sameMoreAdapter.setBreakfastListener(new HotelFillinUpgradeSameMoreridAdapter.UpgradeBreakfast() {
			@Override
			public void onUpgradeSelected(final int position) {
				activity.onFlagChanged(true);
				final int selectedPosition = sameMoreAdapter.getSelectedPosition();
				// Tapping the selected cell deselects it and restores originalRoom at once, with
				// no delay or dialog.
				if(selectedPosition == position) {
					activity.isRebookable = false;
					activity.huabeiInstalment = null;
					sameMoreAdapter.setSelectedPosition(-1);
					sameMoreAdapter.notifyDataSetChanged();
					selectUpgradeRoom(false, (Room) sameMoreAdapter.getItem(position), selectedPosition, sameMoreAdapter);
				} else if(activity.isRebookable && activity.huabeiInstalment != null) {
					DialogUtils.showConfirmDialogWithTexts(activity, "", "购买该商品将不能使用分期免息服务，是否确认购买？", "取消购买", "确认购买", false, new TELongDialogInterface.OnClickListener() {
						@Override
						public void onButtonClick(int which) {
							if(which == -1) {
								cancelPurchase = true;
								// Declining leaves no grid item selected, with cancelPurchase
								// raised while the grid is reset.
								sameMoreAdapter.setSelectedPosition(-1);
								sameMoreAdapter.notifyDataSetChanged();
								cancelPurchase = false;
							} else {
								List<HuabeiInstalmentInfo> instalments = ((HotelOrderPresenter)activity.presenter).getInstalmentInfos();
								for (HuabeiInstalmentInfo info : instalments) {
									info.selected = false;
								}
								((HotelOrderPresenter)activity.presenter).setInstalmentInfos(instalments);
								activity.isRebookable = false;
								activity.huabeiInstalment = null;
								sameMoreAdapter.setSelectedPosition(position);
								activity.priceFunction.resetPriceView(false, new boolean[0]);
								activity.priceFunction.refreshPrice(false, new boolean[0]);
								sameMoreAdapter.notifyDataSetChanged();
								// selectedPosition differs from position here, since the equal
								// case was handled above, so this deferred call always adds the
								// room. It runs about 20 ms later on a Handler for the current
								// thread.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										Room sanmeMoreRPRoom = (Room) sameMoreAdapter.getItem(position);
										selectUpgradeRoom(selectedPosition != position, sanmeMoreRPRoom, selectedPosition, sameMoreAdapter);
									}
								}, 20);
							}
						}
					});
				} else if (!cancelPurchase){
					activity.isRebookable = false;
					activity.huabeiInstalment = null;
					sameMoreAdapter.setSelectedPosition(position);
					sameMoreAdapter.notifyDataSetChanged();
					// Same deferred switch as the confirm path; if selectUpgradeRoom rejects the
					// room, the grid goes back to selectedPosition.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							Room sanmeMoreRPRoom = (Room) sameMoreAdapter.getItem(position);
							selectUpgradeRoom(selectedPosition != position, sanmeMoreRPRoom, selectedPosition, sameMoreAdapter);
						}
					}, 20);
				}
			}
		});
	}

	/**
	 * Reads a hotel detail JSON: captures originalRoom, copies shared page data into the fill-in
	 * info, and picks the layout from the first recommended product's upgrade type.
	 */
	public void onDetailLoaded(HotelOrderSubmitParam submitParam, JSONObject param) {
		// When orderNewOld is 1, returns without capturing anything if there is no room or rate
		// plan, or if bit 0 of the rate plan's bitSwitch is set.
		if (activity.getFillinInfo() != null && activity.getFillinInfo().orderNewOld == 1) {
			if (submitParam.RoomInfo == null) {
				return;
			} else if (submitParam.RoomInfo.ratePlanInfo == null
					|| HotelUtilsDetailsTrans.checkBitSwitch(submitParam.RoomInfo.ratePlanInfo.getBitSwitch(), 0)) {
				return;
			}
		}
		
		// Captured before any layout is shown, so selectUpgradeRoom can restore it later.
		originalRoom = submitParam.RoomInfo;

		if (param != null) {
			HotelDetailsResponse response = JSON.toJavaObject(param,
					HotelDetailsResponse.class);
			if (response != null) {
				activity.getFillinInfo().commonParams = response.getCommonParams();
				activity.getFillinInfo().modelInfos = response.getModelInfos();
				activity.getFillinInfo().limitingCondition = response.getLimitingCondition();
				// The orderNewOld from this response decides the guard above on the next call.
				activity.getFillinInfo().orderNewOld = response.getOrderNewOld();
				hotelName = response.getHotelName();
				starCode = response.getNewStarCode();
				commentScore=response.getCommentScore();
				List<Room> recommendRooms = response.getRecProducts();
				List<RoomGroup> roomTypes = response.getRoomTypes();
				// Both lists must be non-empty; otherwise no layout is shown and no upgrade event
				// is reported.
				if (recommendRooms != null && recommendRooms.size() > 0 &&
						roomTypes != null && roomTypes.size() > 0) {
					Room recommendRoom = recommendRooms.get(0);
					if(recommendRoom != null){
						RoomUpgradeRecInfo roomUpgradeRecInfo = recommendRoom.getRoomUpgradeRecInfo();
						if(roomUpgradeRecInfo != null && roomUpgradeRecInfo.getRoomUpgradeType() == 1) {//房型升级
							// Type 1 keeps the first product as upgradeRoom for the single check
							// box.
							this.recommendRooms = recommendRooms;
							upgradeRoom = recommendRoom;
							showRoomUpgrade(roomTypes);
						}else if(roomUpgradeRecInfo != null && roomUpgradeRecInfo.getRoomUpgradeType() == 2){//早餐升级合单
							// Must be set before getCheapestIncreaseText, which loops over this
							// field.
							this.recommendRooms = recommendRooms;
							String increaseAmountString = getCheapestIncreaseText(roomTypes);
							if(!activity.isCheckFreeRoom()) {
								rpContainer.setVisibility(View.VISIBLE);
							} else {
								rpContainer.setVisibility(View.GONE);
							}
							// One product gives the single combined layout; more than one gives
							// the grid.
							if (recommendRooms.size() == 1) {
								showSameOneUpgrade(increaseAmountString);
							} else if (recommendRooms.size() > 1) {
								showSameMoreUpgrade(increaseAmountString);
							}
						}
					}
					
					// Reported whenever both lists are non-empty, even when the upgrade type
					// matched neither branch.
					reportUpgradeEvent();
				}

				// A null list leaves the existing one untouched.
				if(response.tcHongBaoList!=null){
					activity.getFillinInfo().tcHongBaoList = response.tcHongBaoList;
				}
			}
		}
	}
	
	/**
	 * Attaches to each recommended room the group info matching its booking room id, then returns
	 * the formatted smallest positive increase by the same rule as showUpgradeDescription; the
	 * result is empty when no room has a currency.
	 */
	private String getCheapestIncreaseText(List<RoomGroup> roomTypes){
		double miniIncreaseAmount = 0.0;
		String miniIncreaseAmountString = "";
		for (int i = 0; i < recommendRooms.size(); i++) {
			Room recommendRoom = recommendRooms.get(i);
			if(recommendRoom == null)continue;
			// Done before the amount is read, because getRoomIncreaseAmount returns 0.0 without
			// group info.
			recommendRoom.setRoomGroupInfo(HotelProductHelper
					.findRoomGroupById(getRoomGroupInfos(roomTypes), HotelProductHelper.getBookingMroomId(recommendRoom)));
			if (HotelUtils.isEmptyObject(recommendRoom.getIncreaseAmountCurrency())) {
				continue;
			}
			double amount = getRoomIncreaseAmount(recommendRoom);
			if (miniIncreaseAmount <= 0.0 || (miniIncreaseAmount > 0.0 && amount > 0.0 && amount < miniIncreaseAmount)) {
				miniIncreaseAmount = amount;
				miniIncreaseAmountString = formatPrice(miniIncreaseAmount, recommendRoom.getIncreaseAmountCurrency());
			}
		}
		return miniIncreaseAmountString;
	}
	
	/**
	 * Rebuilds the container with one 12 sp single-line tag per reason, each with a leading icon;
	 * an empty or null list hides it.
	 */
	private void fillReasonTags(LinearLayout cnLLayout,List<String> reasons){
		if (cnLLayout != null) {
			cnLLayout.setVisibility(View.VISIBLE);
			cnLLayout.removeAllViews();
			if (reasons != null && reasons.size() > 0) {
				String cname = null;
				for (int i = 0; i < reasons.size(); i++) {
					cname = reasons.get(i);
					TextView tv = new TextView(activity);
					tv.setText(cname);
					tv.setSingleLine(true);
					tv.setIncludeFontPadding(false);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					tv.setEllipsize(TextUtils.TruncateAt.END);
					LinearLayout.LayoutParams tmp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
					tv.setCompoundDrawablePadding(HotelUtils.dip2px(activity, 5));
					Drawable left = activity.getResources().getDrawable(R.drawable.ih_hotel_fill_in_upgrade_up_new);
					
					tv.setTextColor(activity.getResources().getColor(R.color.ih_color_43c19e));
					tv.setBackgroundResource(R.drawable.ih_bg_effffb_4px);
					
					left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
					tv.setCompoundDrawables(left, null, null, null);
					tv.setGravity(Gravity.CENTER_VERTICAL);
					tv.setPadding(HotelUtils.dip2px(tv.getContext(), 3), 0, HotelUtils.dip2px(tv.getContext(), 3), 0);
					tv.setPadding(tv.getPaddingLeft(), tv.getPaddingTop(), tv.getPaddingRight(), tv.getPaddingBottom());
					// Only tags after the first get a 5 dp left margin.
					if (i > 0) {
						tmp.setMargins(HotelUtils.dip2px(tv.getContext(), 5), 0, 0, 0);
					}
					cnLLayout.addView(tv, tmp);
				}
			} else {
				cnLLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Label from the first day's price for 1, 2 or 3 breakfasts; empty for any other count, for no
	 * breakfast or for no day prices. room must be non-null.
	 */
	private String getBreakfastText(Room room) {
		if (room.DayPrices != null && room.DayPrices.size() > 0) {
			ProductDayPriceInfo dayPriceInfo = room.DayPrices.get(0);
			if (dayPriceInfo != null && dayPriceInfo.isHasBreakFast()) {
				if (dayPriceInfo.getBreakFastNumber() == 1) {
					return "单人";
				} else if (dayPriceInfo.getBreakFastNumber() == 2) {
					return "双人";
				} else if (dayPriceInfo.getBreakFastNumber() == 3) {
					return "三人";
				}
			}
		}
		return "";
	}

	/**
	 * One entry per group in order; a null room info is added as null.
	 */
	private ArrayList<RoomGroupInfo> getRoomGroupInfos(List<RoomGroup> roomGroups) {
		ArrayList<RoomGroupInfo> roomInfos = new ArrayList<RoomGroupInfo>();
		if (roomGroups != null && roomGroups.size() > 0) {
			for (int i = 0; i < roomGroups.size(); i++) {
				roomInfos.add(roomGroups.get(i).getRoomInfo());
			}
		}
		return roomInfos;
	}

	public int getInsuranceState() {
		return insuranceState;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void hideRpContainer(){
		if (rpContainer!=null) {
			rpContainer.setVisibility(View.GONE);
		}
	}
}
