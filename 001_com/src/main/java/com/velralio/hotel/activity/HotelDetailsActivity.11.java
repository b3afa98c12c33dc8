package com.velralio.hotel.activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.base.BaseApplication;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionUserQuan;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.GetHtRpByRoomTypeV6Resp;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.HotelProductInfoV6Rp;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RoomTypeInfoV6;
import com.velralio.hotel.utils.HongbaoUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsCountDownTime;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 酒店详情页
 */
@RouteNode(path = "/HotelDetailsActivityNew", desc = "新的酒店详情页")
@NBSInstrumented
public class HotelDetailsActivity extends BaseVolleyActivity<IResponse<?>> implements
		View.OnClickListener, IHotelTimeZoneService.IAcquireLocalTime, DetailsFunctionUserQuan.RedPackagePopCallback, ElongPermissions.PermissionCallbacks {

	private HotelDetailsResponseNew detailsResponse;
	private HotelDetailsResponse detailsResponse2;
	private boolean countryInfoLoaded = false;

	private HotelOrderSubmitParam orderSubmitParam;
	private long lastTapTime = 0;

	private List<RoomGroup> roomGroups = new ArrayList<RoomGroup>();
	private List<RoomTypeInfoV6> hiddenRoomTypes;

	private RecyclerView recyclerView;
	private boolean hongBaoStatsSent = false;
	private String activityTag;

	private static long analysisTime;

	/**
	 * Parses the hotel details JSON off the main thread and applies the results in onPostExecute.
	 * The activity is held only through a WeakReference, so a closed page can be collected, and
	 * each phase checks that the reference is still set before touching it.
	 */
	static class MyAsyncTask extends AsyncTask<Void, Void, Void> {
		JSONObject responseJson;
		private HotelDetailsResponseNew detailsNew;
		private HotelDetailsResponse details;

		private List<RoomGroup> roomGroups;
		private List<RoomTypeInfoV6> visibleRoomTypes;
		private WeakReference<Context> contextRef;

		public MyAsyncTask(Context context, JSONObject responseJson) {
			super();
			contextRef = new WeakReference<Context>(context);
			this.responseJson = responseJson;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				long start = System.currentTimeMillis();
				// If parsing throws, the exception is only logged, detailsNew stays null, and
				// onPostExecute closes the page through back().
				detailsNew = JSON.toJavaObject(responseJson, HotelDetailsResponseNew.class);
				if (HotelUtils.isCountDownEnabled(BaseApplication.getInstance())) {
					HotelUtilsCountDownTime.initDetailsCountDown(detailsNew);
				}
				// Runs before the two conversions below, which both read from this same
				// detailsNew.
				detailsNew.setFlagsToMoreBool();

				details = HotelUtilsDetailsTrans.toDetailsResponse(detailsNew);
				roomGroups = HotelUtilsDetailsTrans.toRoomGroups(detailsNew);

				// This background step writes straight into the activity's roomGroupInfos,
				// preProducts and listItems. The remaining fields are assigned later, on the main
				// thread, in onPostExecute.
				HotelDetailsActivity ac = (HotelDetailsActivity) contextRef.get();
				if (ac != null) {
					ac.updateRoomGroups(details, detailsNew.getRoomTypes(), detailsNew.getEmptyRoom());
					// The condition reduces to "pre-product mode or more room types enabled". Hour
					// room types are bound in either case.
					if (ac.isPreProductMode() || (!ac.isPreProductMode() && ac.isMoreRoomTypesEnabled())) {
						HotelUtilsDetailsTrans.bindRoomGroupInfos(detailsNew.getHourRoomTypes(), ac.getRoomGroupInfos());
					}
					if (ac.isMoreRoomTypesEnabled() && detailsNew.getMoreRoomTypes() != null) {
						HotelUtilsDetailsTrans.bindRoomGroupInfos(detailsNew.getMoreRoomTypes(), ac.getRoomGroupInfos());
					}

					// In pre-product mode with no products, the first pre-product replaces
					// preProducts after being linked to its room group by mroom id. If there are
					// no pre-products, listItems is cut down to the first room type, or left empty
					// when there are no room types.
					if (ac.isPreProductMode()) {
						if (detailsNew.getProducts() == null || detailsNew.getProducts().size() < 1) {
							if (detailsNew.getPreProducts() != null && detailsNew.getPreProducts().size() > 0) {
								HotelProductInfoV6 pInfo = detailsNew.getPreProducts().get(0);
								RoomGroupInfo groupInfo = HotelProductHelper.findRoomGroupById(ac.roomGroupInfos, HotelProductHelper.getProductMroomId(pInfo));
								pInfo.setRoomGroupInfo(groupInfo);
								if (ac.preProducts != null) {
									ac.preProducts.clear();
									ac.preProducts.add(pInfo);
								}
							} else if (ac.listItems != null) {
								ac.listItems.clear();
								if (detailsNew.getRoomTypes() != null && detailsNew.getRoomTypes().size() >= 1) {
									RoomTypeInfoV6 radioRoom = detailsNew.getRoomTypes().get(0);
									ac.listItems.add(radioRoom);
								}
							}
						}
					}
				}

				detailsNew.setPrePosition(false);
				// Collects the room types whose isVisible() is false; it is published as
				// hiddenRoomTypes. It stays null unless the identify sign is set and room types
				// exist.
				if (detailsNew != null && detailsNew.isIdentifySign() && detailsNew.getRoomTypes() != null && detailsNew.getRoomTypes().size() > 0) {
					visibleRoomTypes = new ArrayList<RoomTypeInfoV6>();
					for (int i = 0; i < detailsNew.getRoomTypes().size(); i++) {
						RoomTypeInfoV6 roomType = detailsNew.getRoomTypes().get(i);
						if (roomType != null && !roomType.isVisible()) {
							visibleRoomTypes.add(roomType);
						}
					}
				}

				// analysisTime is static, so it holds the parse duration of whichever task
				// finished last, across all instances.
				analysisTime = System.currentTimeMillis() - start;
			} catch (Exception e) {
				LogWriter.logException(HotelDetailsActivity.class.getSimpleName(), "", e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			HotelDetailsActivity act = (HotelDetailsActivity) contextRef.get();
			if (act != null) {
				if (detailsNew != null) {
					try {
						// For store type 1, the big operating tip is removed before the response
						// is published to the page.
						if (act.getHotelStoreType() == 1) {
							detailsNew.setBigOperatingTip(null);
						}
						act.detailsResponse = detailsNew;
						act.detailsResponse2 = details;
						act.roomGroups = roomGroups;
						act.hiddenRoomTypes = visibleRoomTypes;
						act.detailsResponse.setPrePosition(false);
						act.lastTapTime = System.currentTimeMillis();
						if (null != act.orderSubmitParam) {
							act.orderSubmitParam.getHotelFillinInfo().interHotelInfo = detailsNew.interHotelInfo;
							act.orderSubmitParam.getHotelFillinInfo().commonPromotion = detailsNew.getCommonPromotion();
							act.orderSubmitParam.getHotelFillinInfo().modelInfos = detailsNew.getModelInfos();
							act.orderSubmitParam.getHotelFillinInfo().limitingCondition = detailsNew.getLimitingCondition();
							act.orderSubmitParam.getHotelFillinInfo().commonParams = detailsNew.getCommonKV();
							act.orderSubmitParam.setTraceToken(detailsNew.getTraceToken());
							// An empty login discount description means the not-logged-in button
							// is needed.
							if (HotelUtils.isEmpty((Object) detailsNew.getLoginDiscountDes())) {
								act.orderSubmitParam.getHotelFillinInfo().isNeedUnloginBtn = true;
							} else {
								act.orderSubmitParam.getHotelFillinInfo().isNeedUnloginBtn = false;
							}
							act.orderSubmitParam.getHotelFillinInfo().orderNewOld = detailsNew.getOrderNewOld();
						}

						if (act.detailsResponse != null) {
							// The forced setting overrides the server value. This writes a static
							// field, so every reader of HotelConstants sees it.
							HotelConstants.useNewVouchCancelRule = act.isNewVouchCancelRuleForced() ? true : (detailsNew.isUseNewVouchCancelRule());
						}
						if (detailsNew != null) {
							act.onDetailsLoaded();
							act.loadInfoEvent();
							// The mapping request runs only in the target environment, only when
							// countriesBelong is non-zero, and only while countryInfoLoaded is
							// false.
							if (HotelEnvironmentUtils
									.isTargetEnvironment(act)
									&& detailsNew.countriesBelong != 0 && !act.countryInfoLoaded) {//酒店所属国家地区有限制
								act.requestTeHotelMapping();
							}
							HotelDetailsActivity.trackSceneEvent(act, detailsNew.getTraceToken());
							act.reportPriceChange(detailsNew);
						} else if (detailsNew == null) {
							DialogUtils.showMessageByIdsWithListener(act, -1, R.string.ih_hotelsearch_no_results, new TELongDialogInterface.OnClickListener() {
								@Override
								public void onButtonClick(int buttonId) {
									if (act != null) {
										act.back();
									}
								}
							});
						}
						if (act.orderSubmitParam != null) {
							act.orderSubmitParam.countriesBelong = detailsNew.countriesBelong;
							act.orderSubmitParam.getHotelFillinInfo().tcHongBaoList = detailsNew.tcHongBaoList;
						}
						act.dismissAllDialog();
					} catch (Exception e) {
						LogWriter.logError(e.toString(), HotelDetailsActivity.class
								.getSimpleName(), 0);
						e.printStackTrace();
						if (act != null) {
							act.back();
						}
					}
				} else {
					if (act != null) {
						act.back();
					}
				}
			}
		}
	}

	/**
	 * Records the red-packet statistics event in the background; onPostExecute then marks
	 * hongBaoStatsSent.
	 */
	static class MyAsyncTaskInfoEvent extends AsyncTask<Void, Void, Void> {
		HotelDetailsResponseNew detailsResponse;
		private WeakReference<Context> contextRef;

		public MyAsyncTaskInfoEvent(Context context, HotelDetailsResponseNew detailsResponse) {
			super();
			contextRef = new WeakReference<Context>(context);
			this.detailsResponse = detailsResponse;
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (detailsResponse == null) {
				return null;
			}
			try {
				System.currentTimeMillis();
				Map<String, Boolean> payFalgs = HongbaoUtils.getEmptyPayFlags(detailsResponse.getProducts());
				boolean isYuFu = false;
				boolean isYuFuHongBao = false;
				boolean isXianFuHongBao = false;
				if (payFalgs != null) {
					// A missing key counts as false.
					isYuFu = payFalgs.containsKey("isYuFu") ? payFalgs.get("isYuFu") : false;
					if (payFalgs.containsKey("isXianFu")) {
						payFalgs.get("isXianFu").booleanValue();
					}
					isYuFuHongBao = payFalgs.containsKey("isYuFuHongBao") ? payFalgs.get("isYuFuHongBao") : false;
					isXianFuHongBao = payFalgs.containsKey("isXianFuHongBao") ? payFalgs.get("isXianFuHongBao") : false;
				}

				String hongbao = "无";
				// The target environment checks tcHongBaoList, other environments check
				// recordList. Either list being non-empty turns the value into "有".
				if (HotelEnvironmentUtils
						.isTargetEnvironment(contextRef.get())) {//通过环境判断走的那个接口
					if (detailsResponse.tcHongBaoList != null
							&& detailsResponse.tcHongBaoList.size() > 0) {
						hongbao = "有";
					}
				}else {
					if (detailsResponse.recordList != null
							&& detailsResponse.recordList.size() > 0) {
						hongbao = "有";
					}
				}
				InfoEvent infoEvent = new InfoEvent();
				JSONObject infObj = new JSONObject();
				infObj.put("houtelid", detailsResponse.getId());
				infObj.put("hongbao", hongbao);
				// toprp follows isYuFu. topusability is "可用" when either red-packet flag is set.
				infObj.put("toprp", isYuFu ? "预付" : "现付");
				infObj.put("topusability", (isYuFuHongBao || isXianFuHongBao) ? "可用" : "不可用");
				infoEvent.put("etinf", infObj);
				HotelProjecMarktTools.recordInfoEvent(contextRef.get(), "hotelDetailPage", "hongbaotongji", infoEvent);
				System.currentTimeMillis();
			} catch (Exception e) {
				LogWriter.logError(e.toString(), HotelDetailsActivity.class
						.getSimpleName(), 0);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			HotelDetailsActivity act = (HotelDetailsActivity) contextRef.get();
			if (act != null) {
				act.hongBaoStatsSent = true;
			}
		}
	}

	/**
	 * Parses the per-room-type products response. A null response, or one flagged IsError, is
	 * skipped; productsResult then stays null but is still posted to the activity.
	 */
	static class MyAsyncTaskForProducts extends AsyncTask<Void, Void, Void> {
		JSONObject productsJson;
		GetHtRpByRoomTypeV6Resp productsResult;
		private WeakReference<Context> contextRef;

		public MyAsyncTaskForProducts(Context context, JSONObject productsJson) {
			super();
			contextRef = new WeakReference<Context>(context);
			this.productsJson = productsJson;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				if (productsJson != null
						&& !productsJson.getBooleanValue("IsError")) {
					productsResult = JSON.toJavaObject(productsJson, GetHtRpByRoomTypeV6Resp.class);
					if (productsResult != null) {
						if (productsResult.getProducts() != null) {
							for (int i = 0; i < productsResult.getProducts()
									.size(); i++) {
								// Null entries are skipped without being removed, so each stored
								// index equals the product's position in the list. For example,
								// the third entry gets index 2 even if the first entry is null.
								if (productsResult.getProducts().get(i) != null) {
									((HotelProductInfoV6Rp) productsResult.getProducts().get(i))
											.parseFlags();
									((HotelProductInfoV6Rp) productsResult.getProducts().get(i))
											.setIndex(i);
								}
							}
						}
						if (HotelUtils.isCountDownEnabled(BaseApplication.getInstance())) {
							HotelUtilsCountDownTime.initProductCountDown(productsResult);
						}
					}

				}
			} catch (Exception e) {
				LogWriter.logException(
						HotelDetailsActivity.class.getSimpleName(), "", e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			HotelDetailsActivity act = (HotelDetailsActivity) contextRef.get();
			if (act != null) {
				// Products are delivered only after the details response has been applied;
				// otherwise the page is closed.
				if (act.detailsResponse != null) {
					try {
						Message msg = Message.obtain();
						msg.what = 96;
						msg.obj = productsResult;
						act.sendDelayedMessage(msg, 0);
						act.dismissAllDialog();
					} catch (Exception e) {
						LogWriter.logError(e.toString(), HotelDetailsActivity.class
								.getSimpleName(), 0);
						if (act != null) {
							act.back();
						}
					}
				} else {
					if (act != null) {
						act.back();
					}
				}
			}
		}
	}

	ArrayList<RoomGroupInfo> roomGroupInfos = new ArrayList<RoomGroupInfo>();
	private List<MultiItemEntity> listItems = new ArrayList<>();
	private List<HotelProductInfoV6> preProducts = new ArrayList<>();

	/**
	 * Holds the activity weakly so that queued messages do not keep a finished page alive.
	 */
	static class MyHandler extends Handler {
		WeakReference<HotelDetailsActivity> activityRef;

		public MyHandler(HotelDetailsActivity activity) {
			super();
			this.activityRef = new WeakReference<HotelDetailsActivity>(activity);
		}

	}

}
