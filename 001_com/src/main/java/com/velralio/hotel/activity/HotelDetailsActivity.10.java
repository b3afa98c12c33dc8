package com.velralio.hotel.activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.te.proxy.impl.OtherFramework;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dp.android.elong.AppConstants;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomHour;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderHour;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderRecRP;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionUserQuan;
import com.velralio.hotel.adapter.HotelDetailsAdapterV6;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelUser;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.GetHtRpByRoomTypeV6Resp;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.HotelProductInfoV6Rp;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RoomTypeInfoV6;
import com.velralio.hotel.entity.ShareRoomIdKeyMap;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelAPIUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.myelong.usermanager.User;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

@RouteNode(desc = "新的酒店详情页", path = "/HotelDetailsActivityNew")
@NBSInstrumented
public class HotelDetailsActivity extends BaseVolleyActivity<IResponse<?>> implements View.OnClickListener,
		IHotelTimeZoneService.IAcquireLocalTime, DetailsFunctionUserQuan.RedPackagePopCallback,
		ElongPermissions.PermissionCallbacks {

	private String usedActivityId;

	private String comeType;

	private HotelInfoRequestParam requestParam;

	private HotelOrderSubmitParam orderSubmitParam;

	private HotelDetailsResponseNew detailsResponse;

	private HotelDetailsResponse detailsResponse2;

	/** 隐藏的房型集合 */
	private List<RoomTypeInfoV6> hiddenRoomTypes;

	private List<RoomGroup> roomGroups = new ArrayList<RoomGroup>();

	private boolean isPriceShown = false;

	ArrayList<RoomGroupInfo> roomGroupInfos = new ArrayList<RoomGroupInfo>();

	HotelDetailsAdapterV6 adapter;

	private boolean expandedState = true;

	private boolean isFirstLoad;

	private int pageIndex = 0;

	private int pendingRoomPosition = -1;

	DetailsFunctionHeaderHour headerHour;

	DetailsFunctionBottomHour bottomHour;

	DetailsFunctionHeaderRecRP headerRecRP;

	private boolean firstRequest = true;

	private int roomTypeMode = 0;

	private List<MultiItemEntity> listItems = new ArrayList<MultiItemEntity>();

	private List<HotelProductInfoV6> preProducts = new ArrayList<>();

	public double latitude;

	public boolean firstRefresh = true;

	boolean cacheHit; //是否命中缓存

	boolean changePriceFlag = false;

	// 详情刷新的重试计数
	private volatile int pendingCount = 0;

	/**
	 * Returns the row list for the room section and sets pageIndex as a side effect: 0 when
	 * expanded, the hidden room type count when collapsed.
	 */
	public List<MultiItemEntity> buildItemList(boolean isFirstLoad) {
		if (detailsResponse == null || adapter == null) {
			return new ArrayList<>();
		}
		// Without the identify sign, or for an hour-room hotel, the server's room types are shown
		// as they come, with no hiding of invisible types.
		if (!detailsResponse.isIdentifySign() || isHourRoomHotel()) {
			if (detailsResponse.getRoomTypes() == null) {
				return new ArrayList<>();
			}
			return (ArrayList) detailsResponse.getRoomTypes();
		}
		List<MultiItemEntity> list = new ArrayList<MultiItemEntity>();
		if (expandedState) {
			pageIndex = 0;
			// Hidden room types are appended to the list the adapter returns, so expanding shows
			// them after the visible ones.
			list = adapter.getItemList();
			if (list != null) {
				if (hiddenRoomTypes != null) {
					for (RoomTypeInfoV6 entity : hiddenRoomTypes) {
						list.add(entity);
					}
				}
			}
		} else {
			if (hiddenRoomTypes != null) {
				pageIndex = hiddenRoomTypes.size();
			}
			// On a first load or an empty adapter list, the collapsed list is built fresh from the
			// response; otherwise the current adapter rows are pruned.
			if (adapter.getItemList() != null && adapter.getItemList().size() > 0 && !isFirstLoad) {
				list = adapter.getItemList();
				if (list != null) {
					// Expanded invisible room types are collapsed through the adapter before any
					// removal, so it can update its own expansion state first.
					for (int i = 0; i < list.size(); i++) {
						MultiItemEntity entity = list.get(i);
						if (entity != null && entity instanceof RoomTypeInfoV6) {
							RoomTypeInfoV6 roomTypeInfoV6 = (RoomTypeInfoV6) entity;
							if (!roomTypeInfoV6.isVisible() && roomTypeInfoV6.isExpanded()) {
								if (adapter != null) {
									adapter.collapseRoomType(roomTypeInfoV6);
								}
							}
						}
					}
					// Removal goes through the iterator so the list can shrink while it is walked.
					Iterator<MultiItemEntity> iterator = list.iterator();
					if (iterator != null) {
						while (iterator.hasNext()) {
							MultiItemEntity entity = iterator.next();
							if (entity != null && entity instanceof RoomTypeInfoV6) {
								RoomTypeInfoV6 roomTypeInfoV6 = (RoomTypeInfoV6) entity;
								if (!roomTypeInfoV6.isVisible()) {
									iterator.remove();
									if (roomTypeInfoV6 != null && roomTypeInfoV6.getSubItems() != null) {
										if (roomTypeInfoV6.isExpanded()) {
											((RoomTypeInfoV6) entity).setExpanded(false);
											// This relies on a room type's product rows following
											// it directly in the list. One next() per sub item
											// skips them, and product rows among them are removed.
											for (int i = 0; i < ((RoomTypeInfoV6) entity).getSubItems().size(); i++) {
												MultiItemEntity entity2 = iterator.next();
												if (entity2 != null && entity2 instanceof HotelProductInfoV6Rp)
													iterator.remove();
											}
										}
									}
								}
							}
						}
					}
				}
			} else {
				// Only visible room types are kept. Their sub items are not added, so every type
				// starts collapsed.
				list = new ArrayList<MultiItemEntity>();
				if (detailsResponse.getRoomTypes() != null) {
					for (int i = 0; i < detailsResponse.getRoomTypes().size(); i++) {
						RoomTypeInfoV6 roomTypes = (RoomTypeInfoV6) detailsResponse.getRoomTypes().get(i);
						if (roomTypes.isVisible()) {
							list.add(roomTypes);
						}
					}
				}
			}
		}

		return list;
	}

	private void setSearchDate(Date date) {
		Calendar currentDate = Calendar.getInstance();
		currentDate.setTime(date);
		requestParam.CheckInDate = currentDate;
		// A new date always means a one-night stay starting that day.
		requestParam.CheckOutDate = DateTimeUtils.addDays(currentDate, 1);
		// The request JSON is rebuilt before the dates are saved and the details reload, so the
		// reload sends the new dates.
		buildRequestJson();
		HotelSearchUtils.saveCheckInOutDates(requestParam.CheckInDate, requestParam.CheckOutDate);
		showDatePicker();
		loadHotelDetails(false);
	}

	@Override
	public boolean shouldIgnoreNetError(ElongRequest request) {
		// Once prices are on screen, network errors are not surfaced.
		return isPriceShown;
	}

	@Override
	public void shareScreenshot(String url) {
		super.shareScreenshot(url);
	}

	public void expandRoomType(int adapterPosition, RoomTypeInfoV6 roomType) {
		if (adapterPosition != -1 && adapter != null && (!roomType.isExpanded())) {
			adapter.expandItem(adapterPosition);
		}

	}

	public void onRoomProductsLoaded(GetHtRpByRoomTypeV6Resp resp) {
		if (resp != null && resp.getProducts() != null) {
			// && binds tighter than ||. Results go to the hour header and bottom for an hour-room
			// hotel in mode 1, or when there are more room types in mode 1 or 2. All other cases
			// fill the room type waiting at pendingRoomPosition.
			if (isHourRoomHotel() && roomTypeMode == 1 || hasMoreRoomTypes() && roomTypeMode == 1
					|| hasMoreRoomTypes() && roomTypeMode == 2) {
				List<HotelProductInfoV6Rp> productsRp = resp.getProducts();
				if (productsRp.size() >= 1) {
					for (int i = 0; i < productsRp.size(); i++) {
						HotelProductInfoV6Rp productinfoRp = productsRp.get(i);
						if (productinfoRp != null) {
							// Each product gets the room group info matching its room info id;
							// this may be null when no group matches.
							RoomGroupInfo productRoomGroupInfo = HotelProductHelper
									.findRoomGroupInfo(roomGroupInfos, HotelProductHelper.getRoomInfoId(productinfoRp));
							productinfoRp.setRoomGroupInfo(productRoomGroupInfo);
						}
					}

					if (headerHour != null) {
						headerHour.updateRoomList(productsRp);
					}

					if (bottomHour != null) {
						bottomHour.updateRoomList(productsRp, roomTypeMode);
					}
				}
			} else if (pendingRoomPosition != -1 && adapter != null) {
				RoomTypeInfoV6 roomTypeInfoV6 = adapter.getRoomTypeAt(pendingRoomPosition);
				if (roomTypeInfoV6 != null && roomTypeInfoV6.getProducts() != null) {
					InfoEvent event = new InfoEvent();
					JSONObject etinf = new JSONObject();
					etinf.put("rpMoreNum", resp.getProducts().size());
					event.put("etinf", etinf);
					HotelProjecMarktTools.recordInfoEvent(HotelDetailsActivity.this, "hotelDetailPage", "rpMore", event);
					// An empty result still gets one placeholder row with id "0-1" and a total of
					// 1, so the expanded room type shows a row.
					if (resp.getProducts().size() == 0) {
						roomTypeInfoV6.setRpTotal(1);
						HotelProductInfoV6Rp data = new HotelProductInfoV6Rp();
						data.setMroomId("0-1");
						data.setIndex(0);
						List<HotelProductInfoV6Rp> list = new ArrayList<HotelProductInfoV6Rp>();
						list.add(data);
						if (adapter != null) {
							adapter.setRoomProducts(roomTypeInfoV6, pendingRoomPosition, list);
						}
					} else if (resp.getProducts().size() > 0) {
						RoomGroupInfo groupInfo = null;
						if (roomTypeInfoV6.getSubItems() != null
								&& roomTypeInfoV6.getSubItems().size() >= 1 && roomTypeInfoV6.getSubItems().get(0) != null) {
							// Fresh products inherit the group info of the room type's first
							// existing product. The cast assumes that sub item is an
							// HotelProductInfoV6Rp.
							groupInfo = ((HotelProductInfoV6Rp) roomTypeInfoV6.getSubItems().get(0)).getRoomGroupInfo();
						}
						if (groupInfo != null) {
							for (int i = 0; i < resp.getProducts().size(); i++) {
								if (resp.getProducts().get(i) != null) {
									((HotelProductInfoV6Rp) resp.getProducts().get(i)).setRoomGroupInfo(groupInfo);
								}

							}
						}

						roomTypeInfoV6.setRpTotal(resp.getProducts().size());
						// Sizes are compared with the products already shown: the same count shows
						// one message, fewer shows the other. More products update the list
						// silently.
						if (resp.getProducts().size() == roomTypeInfoV6.getProducts().size()) {
							DialogUtils.showMessage(HotelDetailsActivity.this, "剩余报价已售完，暂无其他报价", true);
						} else if (resp.getProducts().size() < roomTypeInfoV6.getProducts().size()) {
							DialogUtils.showMessage(HotelDetailsActivity.this, "部分报价已售完，已更新最新报价", true);
						}
						if (adapter != null) {
							adapter.setRoomProducts(roomTypeInfoV6, pendingRoomPosition, resp.getProducts());
						}
					}
				}
			}
		}
		// Always cleared, even for a null response, so a later response cannot land on a stale
		// row.
		pendingRoomPosition = -1;
	}

	public void sendDelayedMessage(Message message, int delayTime) {
		if (uiHandler != null)
			uiHandler.sendMessageDelayed(message, delayTime);
	}

	public void reportPriceChange(HotelDetailsResponseNew resultNew) {
		int type = 0;
		// Only the first refresh is reported; every later call just clears changePriceFlag.
		if (!firstRefresh) {
			changePriceFlag = false;
			return;
		}

		// firstRefresh is cleared before the latitude check, so a non-positive latitude still uses
		// up the single report.
		firstRefresh = false;
		if(latitude <= 0){
			return;
		}
		if (resultNew != null && resultNew.getLowestPriceSubCoupon() != null) {
			// Both values are rounded before subtracting. For example, 299.6 and 289.4 become 300
			// − 289 = 11, which gives type 1. A negative difference gives type 2, zero gives type
			// 0.
			double dPrice = Math.round(resultNew.getLowestPriceSubCoupon().doubleValue()) - Math.round(latitude);
			if (dPrice > 0) {
				type = 1;
				changePriceFlag = true;
			} else if (dPrice == 0) {
				type = 0;
				changePriceFlag = false;
			} else {
				type = 2;
				changePriceFlag = true;
			}

			JSONObject etinf = new JSONObject();
			etinf.put("changeType", type);
			etinf.put("hitCache", cacheHit);
			etinf.put("d_price", dPrice);
			InfoEvent event = new InfoEvent();
			event.put("etinf", etinf);
			HotelProjecMarktTools.recordInfoEvent(HotelDetailsActivity.this, "hotelDetailPage", "hotel_priceChange", event);
		}

	}

	private ShareRoomIdKeyMap shareRoomIdKeyMap;

	public void setShareRoomIdMap(ShareRoomIdKeyMap map) {
		shareRoomIdKeyMap = map;
	}

	public void requestRoomProducts(RoomTypeInfoV6 roomTypeInfoV6, final int adapterPosition, int roomType) {
		// Without order parameters or a valid row position there is nothing to query, so the page
		// is closed.
		if (orderSubmitParam == null || adapterPosition == -1) {
			back();
			return;
		}

		// The loading indicator is skipped while firstRequest is true.
		if (!firstRequest) {
			showLoading();
		}

		RequestOption requestOption = new RequestOption();

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("hotelId", orderSubmitParam.HotelId);
		if (roomTypeInfoV6 != null)
			jsonObject.put("mRoomId", roomTypeInfoV6.getmId());
		jsonObject.put("highestDiscountId", orderSubmitParam.highestDiscountId);
		if (isHourRoomHotel()) {
			if (roomType == 1) {
				jsonObject.put("roomType", 1);
			} else if (roomType == 2) {
				jsonObject.put("roomType", 2);
			} else {
				jsonObject.put("roomType", 0);
			}
		} else {
			if (roomType == 1) {
				jsonObject.put("roomType", 1);
			} else if (roomType == 2) {
				jsonObject.put("roomType", 2);
			} else {
				jsonObject.put("roomType", 0);
			}
		}
		// Stored so onRoomProductsLoaded can decide where the products go.
		roomTypeMode = roomType;
		jsonObject.put("checkInDate", HotelUtils.formatDate("yyyy-MM-dd", orderSubmitParam.getArriveDate()));
		jsonObject.put("checkOutDate", HotelUtils.formatDate("yyyy-MM-dd", orderSubmitParam.getLeaveDate()));
		if (User.getInstance().isLogin()) {
			jsonObject.put("memberLevel", User.getInstance().getNewMemelevel());
		}
		jsonObject.put("SessionId", HotelSearchUtils.sessionId);
		// 提交参数加个位置信息，和搜索参数同步添加位置信息
		JSONObject ojson = new JSONObject();
		ojson.put("Latitude", BDLocationManager.getInstance().getCachedLatitude());
		ojson.put("Longtitude", BDLocationManager.getInstance().getCachedLongitude());
		ojson.put("LocationType", 2);
		jsonObject.put("GuestGPS", ojson);
		// isFirstLoad follows the login state, so for a logged-in user buildItemList may rebuild
		// the collapsed list from the response.
		isFirstLoad = User.getInstance().isLogin();
		jsonObject.put("HasOneByOneProduct", false);
		jsonObject.put("SearchTraceID", orderSubmitParam.SearchTraceID);
		jsonObject.put("debug", false);
		jsonObject.put("hotelFilterDatas", getFilterDataList());
		jsonObject.put("IsShieldSupplementProduct", HotelUtils.isShieldSupplementProduct());
		jsonObject.put("isAroundSale", orderSubmitParam.IsAroundSale);
		// 给一个默认值
		jsonObject.put("roomTypeImageList_imageSize","115");
		jsonObject.put("ehActivityId","1110");
		jsonObject.put("controlTag", 32832);
		// The two user property values are combined bitwise, so bits from either source are sent.
		jsonObject.put("userPropertyCtripPromotion", HotelUtils.getUserProperty() | HotelUser.getInstance().getUserProperty());
		jsonObject.put(AppConstants.searchEntranceIdKey, orderSubmitParam.getSearchEntranceId());
		jsonObject.put(AppConstants.searchActivityIdKey, orderSubmitParam.getSearchActivityId());
		if (isInternationalHotel()) {
			if (requestParam != null && requestParam.getInterParams() != null)
				jsonObject.put("interParams", requestParam.getInterParams());
		}
		requestOption.setJsonParam(jsonObject);
		// Set just before sending. The response is applied to this adapter row and then reset to
		// -1.
		pendingRoomPosition = adapterPosition;
		requestOption.setTag(91);
		String path = HotelAPIUtils.getRoomProductsUrl(isInternationalHotel());
		requestWithParams(requestOption, path, StringResponse.class, true, orderSubmitParam.getSearchTraceID(), orderSubmitParam.getSearchEntranceId(),
				orderSubmitParam.getSearchActivityId(), "HotelDetailsActivity");

	}

	@Override
	public void onLocalTimeAcquired(long realUTC, String timeZoneId) {
		// Assumes orderSubmitParam and its fill-in info are already set when the time zone
		// arrives.
		this.orderSubmitParam.getHotelFillinInfo().timezone = timeZoneId;
	}

	private void onDetailsLoaded(JSONObject content) {
		if (null != content) {
			// A null body, a failed parse, or a non-final price all lead to retryRequest. Only a
			// final price hides the bottom progress and resets pendingCount.
			HotelDetailsResponseNew responseNew = JSON.toJavaObject(content, HotelDetailsResponseNew.class);
			if (responseNew != null) {
				detailsResponse = responseNew;
				detailsResponse.setFlagsToMoreBool();
				// The converted response is built before updateRoomGroups, which takes it as
				// input.
				detailsResponse2 = HotelUtilsDetailsTrans.toDetailsResponse(detailsResponse);
				if (responseNew != null) {
					roomGroups = HotelUtilsDetailsTrans.getRoomGroups(detailsResponse);
				}
				
				updateRoomGroups(detailsResponse2, detailsResponse.getRoomTypes(), detailsResponse.getEmptyRoom());
				
				// The condition reduces to an hour-room hotel or one with more room types.
				if (isHourRoomHotel() || !isHourRoomHotel() && hasMoreRoomTypes()) {
					HotelUtilsDetailsTrans.attachRoomGroupInfo(detailsResponse.getHourRoomTypes(), getRoomGroupInfos());
				}
				if (hasMoreRoomTypes()) {
					if (detailsResponse.getMoreRoomTypes() != null) {
						HotelUtilsDetailsTrans.attachRoomGroupInfo(detailsResponse.getMoreRoomTypes(), getRoomGroupInfos());
					}
				}
				if (isHourRoomHotel()) {
					// An hour-room hotel with no products shows only the first pre-sale product.
					// With no pre-sale product either, it shows only the first room type.
					if (detailsResponse.getProducts() == null || detailsResponse.getProducts().size() < 1) {
						if (detailsResponse.getPreProducts() != null && detailsResponse.getPreProducts().size() > 0) {
							// 预售展示一个报价
							HotelProductInfoV6 product = (HotelProductInfoV6) detailsResponse.getPreProducts().get(0);
							long interId = HotelProductHelper.getProductRoomInfoId(product);
							RoomGroupInfo roomPicList = HotelProductHelper.findRoomGroupInfo(roomGroupInfos, interId);
							product.setRoomGroupInfo(roomPicList);
							if (preProducts != null) {
								preProducts.clear();
								preProducts.add(product);
							}
						} else {
							if (listItems != null) {
								listItems.clear();
								if (detailsResponse.getRoomTypes() != null && detailsResponse.getRoomTypes().size() >= 1) {
									RoomTypeInfoV6 typeInfoV6 = (RoomTypeInfoV6) detailsResponse.getRoomTypes().get(0);
									listItems.add(typeInfoV6);
								}
							}
						}
					}
				}
				detailsResponse.setPrePosition(false);
				// hiddenRoomTypes is rebuilt only when the identify sign is set and room types
				// exist; otherwise the previous list is kept.
				if (detailsResponse != null && detailsResponse.isIdentifySign()
						&& detailsResponse.getRoomTypes() != null && detailsResponse.getRoomTypes().size() > 0) {
					hiddenRoomTypes = new ArrayList<RoomTypeInfoV6>();
					for (int i = 0; i < detailsResponse.getRoomTypes().size(); i++) {
						RoomTypeInfoV6 rooms = (RoomTypeInfoV6) detailsResponse.getRoomTypes().get(i);
						if (rooms != null && !rooms.isVisible()) {
							hiddenRoomTypes.add(rooms);
						}
					}
				}

				if (headerRecRP != null) {
					headerRecRP.bindDetails(detailsResponse);
				}
				refreshRoomList();
				Log.e("sub", "refresh --完成-" + pendingCount);
				// notFinalPrice triggers another request, so the list may refresh several times
				// before prices settle.
				if (responseNew.notFinalPrice) {
					retryRequest();
				} else {
					updateBottomProgress(false);
					pendingCount = 0;
				}
			} else {
				Log.e("sub", "refresh --价格-" + pendingCount);
				retryRequest();
			}

		} else {
			Log.e("sub", "refresh --null-" + pendingCount);
			retryRequest();
		}

	}

	public void openCountriesBelong(Context context, String countryCode) {
		if (detailsResponse == null || TextUtils.isEmpty(countryCode)) {
			return;
		}
		new OtherFramework().startCountryPage(detailsResponse.countriesBelong, context, countryCode);
	}

	public void onLoadStateChanged(boolean isLoading) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> list) {

	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(HotelDetailsActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		// The monitor is told before super.onStart(), and the start timing ends after it, so the
		// timing covers the superclass work.
		NBSApplicationStateMonitor.getInstance().activityStarted(HotelDetailsActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(HotelDetailsActivity.class.getName());
		super.onStop();
	}

}
