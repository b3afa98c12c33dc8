/*
 * Runs the pre-order checks for the hotel order fill-in page. It builds and sends the pre-order
 * validation request and reacts to any popup the reply carries. It also maps error codes from the
 * final verification before order creation to dialogs, a product switch or a price refresh. Every
 * path reads or writes the shared submitParam, mostly its RoomInfo, which applyVerifyResult
 * patches in place before passing the response on to the activity. Dialog buttons either hand the
 * click back through onSelectResult, reopen guest or mobile editing, or reload prices through
 * loadRoomNightPromotion.
 */
package com.velralio.hotel.activity.hotelorder;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.NewOrderBeforeReq;
import com.velralio.hotel.entity.NewOrderBeforeResp;
import com.velralio.hotel.entity.PrepayRule;
import com.velralio.hotel.entity.PriceInfo;
import com.velralio.hotel.entity.ProductDayPriceInfo;
import com.velralio.hotel.entity.RoomOption;
import com.velralio.hotel.entity.TipPopup;
import com.velralio.hotel.entity.VerifyProductBeforeCreateOrderPrice;
import com.velralio.hotel.entity.VerifyProductBeforeCreateOrderResp;
import com.velralio.hotel.entity.VouchResult;
import com.velralio.entity.hotel.VouchSet;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 酒店订单填写页--进入页面的请求和返回处理功能块：验证产品、创建订单前最终验证
 * 
 */
public class HotelOrderFillinInitValidateFunction extends
		HotelOrderFillinFunctionModel {

	/**
	 * Booking parameters handed in at construction; methods here mutate its RoomInfo in place, so
	 * every holder of the same instance sees the changes.
	 */
	private HotelOrderSubmitParam submitParam;

	public HotelOrderFillinInitValidateFunction(HotelOrderActivity activity,
			HotelOrderSubmitParam submitParam) {
		super(activity);
		this.submitParam = submitParam;
	}

	public void onVisibilityChanged(boolean visible) {
	}

	public void onDetach() {
	}

	/**
	 * 将弹框点击结果交给页面处理
	 */
	private void dismissWithResult(int result) {
		// Forwards the clicked button id unchanged; each go-back and positive-button path in this
		// class ends here.
		activity.onSelectResult(result);
	}

	/**
	 * 验证产品有效性
	 * 
	 * @return 无需验证时返回true
	 */
	public boolean validateProduct() {
		// Only domestic rooms flagged for verification start the remote check, tagged with request
		// code 3; false means the outcome now waits on the async reply. An international booking
		// returns true even when the flag is set.
		if (submitParam.RoomInfo.isNeedVerifyProduct()
				&& !activity.isInternational() ) {
			requestNewOrderBefore(3);
			return false;
		}
		return true;
	}

	/**
	 * Builds the validation body from submitParam and activity state and posts it as JSON to
	 * newOrderBefore. Code 25 also sends the contact mobile and checkDimension "16"; every other
	 * code omits both.
	 */
	public void requestNewOrderBefore(int reqCode) {
		// 提交校验
		NewOrderBeforeReq param = new NewOrderBeforeReq();
		param.setHotelId(submitParam.HotelId);
		param.setCheckInDate(submitParam.ArriveDate);
		param.setCheckOutDate(submitParam.LeaveDate);
		param.setRoomNum(submitParam.RoomCount);
		// Sent as the string "true" or "false", not as a JSON boolean.
		param.selectFreeRoom = String.valueOf(activity.isCheckFreeRoom());
		param.setProductInfo(submitParam.RoomInfo);
		param.setRoomHoldingRule(2);
		// True only when the room group's type is exactly 1; getRoomGroupInfo must be non-null
		// here or this line throws.
		param.setOnlyShowHourRoom(submitParam.RoomInfo.getRoomGroupInfo()
				.getRoomType() == 1);
		param.setHotelRoomInfoForGroupDetail(submitParam.RoomInfo
				.getRoomGroupInfo());
		param.setNewVouchCancelRule(HotelConstants.newVouchCancelRule);
		param.setPassthroughInfo(activity.extraParams);
		param.setOrderTraceId(activity.getTraceId());
		// The upgrade room is serialized to a JSON string first, so it travels as a nested string
		// rather than an object.
		param.setUpgradeRoom(JSON.toJSONString(activity.getUpgradeRoom()));
		if (reqCode == 25) {
			param.setGuestmobile(submitParam.getConnectorMobile());
		}
		// The cast relies on fastjson turning a bean into a JSONObject; the keys below are added
		// to that converted map alongside the bean's own fields.
		JSONObject jsonParam = (JSONObject) JSON.toJSON(param);
		jsonParam.put("isGetRequest", false);
		jsonParam.put("isNewJavaApi", true);
		jsonParam.put("Key", AppConstants.apiKey);
		jsonParam.put("userPropertyCtripPromotion", HotelUtils.getCtripPromotionUserProperty());
		if (reqCode == 25) {
			jsonParam.put("checkDimension", "16");
		}
		jsonParam.put("SearchTraceID", submitParam.getSearchTraceID());
		RequestOption option = new RequestOption();
		option.setJsonParam(jsonParam);
		// The tag carries reqCode with the request, for example 3 when it comes from
		// validateProduct.
		option.setTag(reqCode);
		// The loading indicator is skipped while the skeleton is visible, so the two are not shown
		// together.
		boolean needLoadding = !activity.isSkeletonShowing();
		activity.requestHttp(option, HotelAPI.newOrderBefore,
				StringResponse.class, needLoadding);
		activity.recordCustomerTime();
	}

	/**
	 * 填写页驳回：弹窗报错 仅针对新版下单前校验接口返回有tippopup的情况
	 * 
	 * @param OrderBeforeResp
	 */
	public boolean handleTipPopup(NewOrderBeforeResp OrderBeforeResp) {
		// With no reply or no popup, submission goes straight ahead via prepareOrderSubmit(false).
		// Otherwise only popup type 5 shows a dialog, and any other type shows nothing. The method
		// returns true on every path.
		if (OrderBeforeResp == null || OrderBeforeResp.getTipPopup() == null) {
			activity.prepareOrderSubmit(false);
			return true;
		} else {
			final TipPopup tipPopup = OrderBeforeResp.getTipPopup();

			if (tipPopup.getPopupType() == 5) {
				DialogUtils.showConfirmDialogWithTexts(activity, tipPopup.getTitle(), tipPopup.getDesc(), "\u91cd\u65b0\u9009\u62e9", "\u4fee\u6539\u7535\u8bdd", false,
						new TELongDialogInterface.OnClickListener() {

							@Override
							public void onButtonClick(int whichButton) {
								// The negative button opens contact-mobile editing, if the
								// customer function exists; the positive button hands the click
								// back to the activity; any other id is ignored.
								if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
									HotelOrderFillinCustomerInfoFunction customerInfoFunction = activity.customerInfoFunction;
									if (customerInfoFunction != null) {
										customerInfoFunction.editConnectorMobile();
									}
								} else if (whichButton == DialogInterface.BUTTON_POSITIVE) {
									dismissWithResult(whichButton);
								}

							}
						});
			}
		}

		return true;
	}

	/**
	 * 新订单下单前校验返回tippopup时弹窗提示，并记录提交校验行为统计
	 * 
	 * @param orderBeforeResp
	 */
	public boolean showTipPopupAndTrack(NewOrderBeforeResp orderBeforeResp) {
		// Returns true on every path; with no popup nothing is shown or logged. Otherwise the
		// popup type chooses the reaction, and one tracking event with the error code and message
		// is recorded whatever the type.
		if (orderBeforeResp == null || orderBeforeResp.getTipPopup() == null) {
			return true;
		} else {
			final TipPopup tipPopup = orderBeforeResp.getTipPopup();
			// 收集tracelog
			InfoEvent infoEvent = new InfoEvent();
			JSONObject etinfJsonObject = new JSONObject();
			// Concatenating with an empty string stores text even when the code or message is
			// null, as "null".
			etinfJsonObject.put("responseCode",
					"" + orderBeforeResp.getErrorCode());
			etinfJsonObject.put("message",
					"" + orderBeforeResp.getErrorMessage());
			// Type 1 logs showtype "3", type 2 logs "1", and type 3 logs "2"; type 4 and unknown
			// types leave showtype unset.
			if (tipPopup.getPopupType() == 1) {
				etinfJsonObject.put("showtype", "3");
				DialogUtils.showInfoDialogByIds(activity, tipPopup.getTitle(),
						tipPopup.getDesc(), getString(R.string.ih_hotel_list_confirm), false,
						false, activity.getResources().getColor(
								R.color.ih_main_color), activity.getResources()
								.getColor(R.color.ih_white),
						new TELongDialogInterface.OnClickListener() {

							@Override
							public void onButtonClick(int whichButton) {
								// After confirmation the vouch and prepay rule is requested again
								// and prices reload without a loading indicator.
								activity.requestVouchPrepayRule(false);

								requestPriceRefresh(false);
							}
						});
			} else if (tipPopup.getPopupType() == 2) {
				etinfJsonObject.put("showtype", "1");
				DialogUtils.showInfoDialogByIds(activity, tipPopup.getTitle(),
						tipPopup.getDesc(), getString(R.string.ih_hotel_list_confirm),false,false,
						activity.getResources().getColor(R.color.ih_main_color),
						activity.getResources().getColor(R.color.ih_white),
						new TELongDialogInterface.OnClickListener() {
							@Override
							public void onButtonClick(int whichButton) {
								dismissWithResult(DialogInterface.BUTTON_POSITIVE);
							}
						});
			} else if (tipPopup.getPopupType() == 3) {
				etinfJsonObject.put("showtype", "2");
				// Type 3 shows no dialog; it switches product only when a recommended product is
				// returned.
				if (orderBeforeResp.getRecommendProductInfo() != null) {
					activity.applyRecommendProduct(orderBeforeResp
							.getRecommendProductInfo());
				}
			} else if (tipPopup.getPopupType() == 4) {
				DialogUtils.showConfirmDialogWithTexts(activity, tipPopup.getTitle(), tipPopup.getDesc(), "\u91cd\u65b0\u9009\u62e9", "\u4fee\u6539\u5165\u4f4f\u4eba", false,
						new TELongDialogInterface.OnClickListener() {
							@Override
							public void onButtonClick(int whichButton) {
								if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
									HotelOrderFillinCustomerInfoFunction customerInfoFunction = activity.customerInfoFunction;
									if (customerInfoFunction != null
											&& customerInfoFunction
													.getCustomerSelectView() != null) {
										// Simulates a tap on the selector image to reopen guest
										// selection, then re-checks the first name of each room;
										// rooms with no names are skipped.
										activity.customerInfoFunction
												.customerSelectView
												.getImageView()
												.performClick();
										List<HotelCustomerRoomUIEntity> roomUIEntities = activity.customerInfoFunction
												.getCustomerRoomEntities();
										for (HotelCustomerRoomUIEntity entiy : roomUIEntities) {
											if (entiy.getCustomerNames() != null
													&& entiy.getCustomerNames()
															.size() > 0) {
												activity.customerInfoFunction
														.checkCustomerName(entiy,
																entiy.getCustomerNames()
																		.get(0)
																		.getUi());
											}
										}
									}

								} else if (whichButton == DialogInterface.BUTTON_POSITIVE) {
									dismissWithResult(whichButton);
								}

							}
						});
			}
			// Recorded after any dialog is shown, for every non-null popup.
			infoEvent.put("etinf", etinfJsonObject.toJSONString());
			HotelProjecMarktTools
					.recordInfoEvent(activity, "hotelFillingOrderPage",
							"orderbeforecheck", infoEvent);
		}

		return true;
	}

	/**
	 * 创建订单前最终校验返回的错误码处理
	 * 
	 * @param errCode
	 * @param tipMsg
	 * @param result
	 */
	public boolean handleVerifyError(String errCode, String tipMsg,
			final VerifyProductBeforeCreateOrderResp result) {
		// The code is trimmed before each comparison, so " 2209 " matches. Recognised codes are
		// handled and return true. An empty or unknown code falls through to applying the result,
		// refreshing the whole page and returning false. For example, "2211" applies the result
		// and reloads prices with no dialog.
		if (!HotelUtils.isEmpty((Object) errCode)) {
			if ("51019"
					.equals(errCode.trim())) {
				// 提示不可预订
				activity.dismissSkeleton();
				// Type 0 with a null result means the button only tracks the error and hands the
				// click back.
				showOrderDialog(errCode, getString(R.string.ih_hotel_fillin_no_room),
						tipMsg, R.string.ih_hotel_fillin_goback, 0, null);
				return true;
			} else if ("2206"
					.equals(errCode.trim())) {
				// 有推荐产品时切换到推荐产品，否则提示不可预订
				InfoEvent afct = new InfoEvent();
				JSONObject etinf = new JSONObject();
				// Logs the request time and the recommended product as Gson JSON, or an empty
				// string when there is none.
				etinf.put("reqtime", System.currentTimeMillis());
				etinf.put(
						"result",
						result.getRecommendProductInfo() == null ? ""
								: new Gson().toJson(result
										.getRecommendProductInfo()));
				afct.put("etinf", etinf);
				HotelProjecMarktTools.recordInfoEvent(activity,
						"hotelFillingOrderPage",
						"beforerecommend", afct);
				if (result.getRecommendProductInfo() != null) {
					activity.applyRecommendProduct(result
							.getRecommendProductInfo());
				} else {
					showOrderDialog(errCode,
							getString(R.string.ih_hotel_fillin_no_room),
							tipMsg, R.string.ih_hotel_fillin_goback, 0, null);
				}
				return true;
			} else if ("2209"
					.equals(errCode.trim())) {
				activity.dismissSkeleton();
				showOrderDialog(errCode, null, tipMsg,
						R.string.ih_hotel_fillin_ok, 0, null);
				return true;
			} else if ("2211"
					.equals(errCode.trim())) {
				// 更新校验结果后刷新填单页
				applyVerifyResult(result);
				requestPriceRefresh(false);
				return true;
			} else if ("2207"
					.equals(errCode.trim())) {
				// 确认后更新校验结果并刷新填单页
				activity.dismissSkeleton();
				// Type 2 holds the result and applies it only once the user confirms, then reloads
				// prices.
				showOrderDialog(errCode, null, tipMsg,
						R.string.ih_hotel_fillin_ok, 2, result);
				return true;
			} else if ("2208"
					.equals(errCode.trim())) {
				// 弹框提示，返回或继续预订
				activity.dismissSkeleton();
				showKeepOnDialog(errCode, null, tipMsg,
						R.string.ih_hotel_fillin_goback, R.string.ih_hotel_fillin_goon, result);
				return true;
			} else if ("2210"
					.equals(errCode.trim())
					|| "2212"
							.equals(errCode.trim())
					|| "2215".equals(errCode.trim())) {
				// 更新校验结果后刷新填单页
				applyVerifyResult(result);
				requestPriceRefresh(false);
				return true;
			} else if ("2214"
					.equals(errCode.trim())) {
				// The result is applied before the holding-time check runs. On a match a type 1
				// dialog reloads prices on confirm; otherwise prices reload at once without
				// loading.
				applyVerifyResult(result);
				if (activity.isHoldingTimeMatched()) {
					showOrderDialog(errCode, null, tipMsg,
							R.string.ih_hotel_fillin_ok, 1, null);
				} else {
					requestPriceRefresh(false);
				}
				return true;
			} else if ("2213"
					.equals(errCode.trim())) {
				// 清空VouchSet后更新校验结果并刷新填单页
				submitParam.RoomInfo.VouchSet = null;
				applyVerifyResult(result);
				requestPriceRefresh(false);
				return true;
			} else if ("2216"
					.equals(errCode.trim())) {
				// The activity handles the inventory shortage only after a button is pressed; the
				// skeleton is dismissed right after the dialog is shown.
				DialogUtils.showMessageWithListener(activity, null, tipMsg, new TELongDialogInterface.OnClickListener() {
					
					@Override
					public void onButtonClick(int whichButton) {
						activity.handleInventoryInsufficient();
					}
				});
				activity.dismissSkeleton();
				return true;
			}
		}
		
		// Reached for empty or unknown codes; the result is still applied before the full refresh.
		applyVerifyResult(result);
		activity.refreshAll(true);
		return false;
	}

	/**
	 * 
	 * @param errCode
	 *            错误码
	 * @param title
	 *            标题
	 * @param tipMsg
	 *            内容
	 * @param showBtnText
	 *            按钮内容
	 * @param type
	 *            type=1 刷新填单页；type=2 更新校验结果后刷新填单页；其他 返回
	 * @param result
	 *            校验结果
	 */
	private void showOrderDialog(final String errCode, String title,
			final String tipMsg, int showBtnText,final int type, final VerifyProductBeforeCreateOrderResp result) {
		// The click takes one of three paths: type 1 reloads prices with loading, and type 2 first
		// applies the result captured when the dialog was built. Any other type, such as 0, tracks
		// the error dialog with category 3 and returns the clicked button to the activity.
		DialogUtils.showInfoDialog(activity, title, tipMsg,
				getString(showBtnText), false,
				false,
				new TELongDialogInterface.OnClickListener() {
					@Override
					public void onButtonClick(int whichButton) {
						  if(type==1){
							requestPriceRefresh(true);
						  }else if(type==2){
							applyVerifyResult(result);
							requestPriceRefresh(true);
						  }else{
							HotelOrderFillinMVTUtils.trackErrorDialog(activity, 3, errCode, tipMsg);
							dismissWithResult(whichButton);
						  }
					}
				});
	}
	
	
	 /**
		 * 新订单校验下单前价格刷新接口
		 * 
		 * @param needloadding
		 */
		private void requestPriceRefresh( boolean needloadding ) {

 
			// Always passes 2 and false; only the loading flag varies. Dialog-confirmed paths pass
			// true and automatic paths pass false.
			activity.loadRoomNightPromotion(needloadding,
					2, false);
			 
		}

	/**
	 * 返回或继续预订的弹框，并记录行为统计
	 * 
	 */
	private void showKeepOnDialog(final String errCode, String title,
			final String tipMsg, int negativeText, int positiveText,final VerifyProductBeforeCreateOrderResp result) {
		// NEGATIVE applies the held result, reloads prices with loading and records "keepon".
		// POSITIVE records "goback", tracks the error dialog and hands the click back. Other ids
		// do nothing.
		DialogUtils.showConfirmDialogByIds(activity, title, tipMsg, negativeText, positiveText,
				new TELongDialogInterface.OnClickListener() {
					@Override
					public void onButtonClick(int whichButton) {
						if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
							applyVerifyResult(result);
							requestPriceRefresh(true);
							HotelProjecMarktTools.recordClickEvent(activity,
									"hotelFillingOrderPage",
									"keepon");
						} else if (whichButton == DialogInterface.BUTTON_POSITIVE) {
							HotelProjecMarktTools.recordClickEvent(activity,
									"hotelFillingOrderPage",
									"goback");
							HotelOrderFillinMVTUtils.trackErrorDialog(activity, 3, errCode, tipMsg);
							dismissWithResult(whichButton);
						}
					}
				});
	}
	/**
	 * 更新最终验证返回的参数
	 * 
	 * @param result
	 */
	public void applyVerifyResult(VerifyProductBeforeCreateOrderResp result) {
		// A null result changes nothing and skips handleVerifyProductResp. Most fields are
		// replaced only when the reply carries a non-null, non-empty value, so a partial reply
		// keeps the old ones. The vouch and show-holding-time flags are always overwritten.
		if (result != null) {
			// 返回的PrepayRule有描述时才替换，否则保留原有支付规则
			PrepayRule prepayRule = result.getPrepayRule();
			// A rule without a description leaves the existing list untouched; otherwise the whole
			// list becomes this one rule.
			if ( prepayRule != null && !HotelUtils.isEmpty( (Object) prepayRule.Description )) {
				List<PrepayRule> prepayRules = new ArrayList<PrepayRule>();
				prepayRules.add(prepayRule);
				submitParam.RoomInfo.PrepayRules = prepayRules;
			} 
			
			// 有新的取消类型、取消规则列表时进行更新
			List<Integer> newcancelType = result.getNewCancelType();
			if (newcancelType != null && newcancelType.size() > 0)
				submitParam.RoomInfo.setNewCancelType(newcancelType);
			List<String> newcancelDesc = result.getNewCancelDesc();
			if (newcancelDesc != null && newcancelDesc.size() > 0)
				submitParam.RoomInfo.setNewCancelDesc(newcancelDesc);

			// 更新vouch
			submitParam.RoomInfo.setVouch(result.isVouch());
			VouchSet vouchSet = result.getVouchSet();
			if (vouchSet != null)
				submitParam.RoomInfo.VouchSet = vouchSet;
			// 更新pirceinfo
			PriceInfo priceInfo = result.getPriceInfo();
			if (priceInfo != null)
				submitParam.RoomInfo.PriceInfo = priceInfo;

			// 更新保留时间参数
			submitParam.RoomInfo.setShowHoldingTime(result.isShowHoldingTime());
			List<HoldingTimeItem> holdingTimeOptions = result
					.getHoldingTimeOptions();
			if (holdingTimeOptions != null && !holdingTimeOptions.isEmpty()) {
				submitParam.RoomInfo.HoldingTimeOptions = holdingTimeOptions;
			}
			// 更新当天默认保留时间选项
			List<HoldingTimeItem> defaultOptionsForToday = result
					.getDefaultOptionsForToday();
			if (defaultOptionsForToday != null
					&& !defaultOptionsForToday.isEmpty()) {
				submitParam.RoomInfo.DefaultOptionsForToday = defaultOptionsForToday;
			}
			// 更新取消规则选项列表
			List<String> cancelRuleOptions = result.getCancelRuleOptions();
			if (cancelRuleOptions != null && cancelRuleOptions.size() > 0) {
				submitParam.RoomInfo.setCancelRuleOptions(cancelRuleOptions);
			}
			// 更新房间选项列表
			List<RoomOption> roomOptions = result.getRoomOptions();
			if (roomOptions != null && roomOptions.size() > 0) {
				submitParam.RoomInfo.setRoomOptions(roomOptions);
			}
			// 更新vouch结果
			VouchResult vouchResult = result.getVouchResult();
			if (vouchResult != null)
				submitParam.RoomInfo.setVouchResult(vouchResult);
			// 更新担保统一信息
			Map<String, Object> vouchUnifyInfo = result.getVouchUnifyInfo();
			if (vouchUnifyInfo != null)
				submitParam.RoomInfo.setVouchUnifyInfo(vouchUnifyInfo);
			// 按日期更新每日价格
			List<VerifyProductBeforeCreateOrderPrice> pricelist = result.getPriceList();
			List<ProductDayPriceInfo> dayPrices = submitParam.RoomInfo.DayPrices;
			if (pricelist != null && !pricelist.isEmpty() && dayPrices != null
					&& !dayPrices.isEmpty()) {
				// Each returned price is matched to a day by exact date-string equality, and only
				// the first matching day is updated before the break. Dates with no matching day
				// are ignored, so two days sharing a date leave the second unchanged.
				for (int i = 0; i < pricelist.size(); i++) {
					VerifyProductBeforeCreateOrderPrice item = pricelist.get(i);
					if ( item != null && !HotelUtils.isEmpty( (Object) item.getAvailableDate()) ) {
						String availableDate = item.getAvailableDate();
						for( int j=0; j<dayPrices.size(); j++) {
							ProductDayPriceInfo dayitem = dayPrices.get(j);
							if ( dayitem != null && !HotelUtils.isEmpty( dayitem.getDate()) 
									&& dayitem.getDate().equals(availableDate)) {
								dayitem.setPrice( item.getFinalPrice());
								dayitem.setRmbPrice( item.getFinalPirceInRMB());
								dayitem.setTaxPrice( item.getTaxPrice());
								dayitem.setTaxPriceOrigin( item.getTaxPriceOrigin());
								break;
							}
						}
					}
				}
			}
			// Only a positive value replaces the booking limit; zero or negative keeps the old
			// one.
			if( result.getMaxBookingNum() > 0 )
				submitParam.RoomInfo.setMaxBookingNum( result.getMaxBookingNum());

			// Called last, so the activity sees RoomInfo already patched with every field above.
			activity.handleVerifyProductResp(result);
		}
	}

}
