package com.velralio.hotel.adapter;

import android.content.res.ColorStateList;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velralio.android.hotel.R;
import com.velralio.common.image.adpter.ImageLoadingListener;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.HotelProductInfoV6Rp;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomTypeInfoV6;
import com.velralio.hotel.entity.Share.CallPromotionShareListener;
import com.velralio.hotel.interfaces.IRecommendRpView;
import com.velralio.hotel.track.HotelDetailTrackModule;
import com.velralio.hotel.ui.HotelYouhuiView;
import com.velralio.hotel.ui.label.HotelLabelView;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.hotel.utils.UtilHotelDetailsAbout;
import com.velralio.hotel.vup.VupManager;
import com.velralio.myelong.usermanager.User;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the hotel detail list that binds three item view types: room groups, products and
 * rate plans. It also serves as the IRecommendRpView.
 */
public class HotelDetailsAdapterV6 extends
		BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements
		IRecommendRpView {

	HotelDetailsActivity activity;

	private boolean compactMode;

	private HotelDetailsResponseNew detailsResponse;
	private int availableStyle;
	private int colorGray;
	private int availableTextColor;
	private int cancelRuleTextColor;
	private int colorDarkText;
	int colorWhite;

	HotelOrderSubmitParam orderParam;

	CallPromotionShareListener promotionShareListener;

	private boolean recommendEnabled = false;
	boolean isFromList;
	private boolean rpNotLocked;
	private boolean rpAvailable;
	private String bookTipText;
	boolean useProductPrice;

	@Override
	protected void convert(BaseViewHolder holder, MultiItemEntity item) {
		// A null holder returns before anything is bound.
		if (holder == null) {
			return;
		}
		int position;
		// item view types: 0 room type, 1 product, 3 rate plan
		switch (holder.getItemViewType()) {
		case 0:
			int groupPosition;
			// Every layout position after the first is shifted down by one, and 0 stays 0 so the
			// index is never negative. For example, layout position 3 gives group 2.
			int invalidGroup = holder.getLayoutPosition();
			groupPosition = invalidGroup > 0 ? invalidGroup - 1 : invalidGroup;
			RoomTypeInfoV6 roomItem = (RoomTypeInfoV6) item;
			bindRoomItem(holder, roomItem, groupPosition, holder.getItemViewType());
			// compactMode decides which click binder the room row gets. Only one of the two is
			// attached.
			if (compactMode){
				bindRoomClicks(holder, groupPosition, roomItem);
			}else {
				bindRoomGroupClicks(holder, groupPosition, roomItem);
			}
			break;
		case 1:
			int productIndex = holder.getLayoutPosition();
			// Same shift as for room groups: layout position 1 gives product 0, and position 0
			// stays 0.
			productIndex = productIndex > 0 ? productIndex - 1 : productIndex;
			HotelProductInfoV6 productItem = (HotelProductInfoV6) item;
			bindProductItem(holder, productItem, productIndex, holder.getItemViewType());
			break;
		case 3:
			HotelProductInfoV6Rp rp = (HotelProductInfoV6Rp) item;
			// Flags are parsed before anything below binds or attaches listeners for this row.
			rp.parseFlags();
			position = rp.getIndex();
			// These two fields are overwritten on every rate-plan bind, so they hold the state of
			// the row bound last. The click handlers call isRpAvailable and isNotLocked again
			// rather than reading these fields.
			rpAvailable = isRpAvailable(rp);
			rpNotLocked = isNotLocked(rp.getMroomId());
			bindRpItem(holder, rp, position, holder.getItemViewType());
			bindRpClickListeners(holder, rp, position, rp.getName());
			break;
		}
	}

	/**
	 * Matches exactly and case-sensitively against the six keys. A null or unknown key returns
	 * false.
	 */
	private boolean isRoomFeatureKey(String jsonsStr) {
		List<String> keys = new ArrayList<String>();
		keys.add("area");
		keys.add("window");
		keys.add("network");
		keys.add("personnum");
		keys.add("floor");
		keys.add("smoke");
		boolean flag = false;
		for (int i = 0; i < keys.size(); i++) {
			if (TextUtils.equals(jsonsStr, keys.get(i))) {
				flag = true;
			}
		}
		return flag;
	}

	private void openHotelDetail(String hotelId) {
		if (activity != null && !activity.isFinishing()) {
			UtilHotelDetailsAbout.recordEvent(activity, null, hotelId);
		}
	}

	/**
	 * Rows are recycled, so the available branch reapplies colors that the sold-out branch
	 * replaces.
	 */
	private void applyAvailabilityStyle(@NonNull final BaseViewHolder holder,
										@NonNull final HotelProductInfoV6 productInfoV6) {
		if (!productInfoV6.isAvailable()) {
			holder.d(R.id.hotel_detail_supplyname, colorGray);
			holder.d(R.id.hotel_detail_room_number_content, colorGray);
			holder.d(R.id.hotel_detail_cancel_rule_text, colorGray);
			holder.d(R.id.hotel_detail_cancel_rule, colorGray);
			holder.d(R.id.recommend_dayprice, colorGray);
			holder.d(R.id.recommend_price_fuhao, colorGray);
			holder.d(R.id.recommend_price, colorGray);
			holder.a(R.id.hotel_detail_danbao, false);
			holder.a(R.id.ih_hotel_common_youhui_left_label, false);
			holder.d(R.id.recommend_name, colorGray);
			holder.c(R.id.hotel_recommend_ding_tip,
					R.drawable.ih_bg_f4f4f4_32px);
			holder.d(R.id.hotel_recommend_ding_tip, colorGray);
			holder.setText(R.id.hotel_recommend_ding_tip, "\u5df2\u552e\u5b8c");
			holder.c(R.id.hotel_common_youhui_atmosphere_youhui_layout, R.drawable.ih_bg_youhui_manfang);
			// setImageTintList exists only from API 21. On older devices the icon keeps its
			// current tint.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				((ImageView) (holder.getView(R.id.hotel_common_youhui_atmosphere_youhui_q))).setImageTintList(ColorStateList.valueOf(colorGray));
			}
			holder.d(R.id.hotel_common_youhui_atmosphere_youhui_desc, colorGray);
			holder.d(R.id.hotel_common_youhui_atmosphere_youhui_price, colorGray);
			// rpAvailable comes from the most recent rate-plan bind in convert, not from this
			// product.
			if(rpAvailable) {
				holder.a(R.id.hotel_details_recomand_rp_zuiyoujia_txt, false);
			}
		} else {
			holder.d(R.id.hotel_detail_room_number_content, availableTextColor);
			holder.d(R.id.hotel_detail_cancel_rule_text, cancelRuleTextColor);
			holder.d(R.id.recommend_price_fuhao, availableTextColor);
			holder.d(R.id.recommend_price, availableTextColor);
			holder.d(R.id.recommend_name, colorDarkText);
			holder.d(R.id.hotel_recommend_ding_tip, colorWhite);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				((ImageView) (holder.getView(R.id.hotel_common_youhui_atmosphere_youhui_q))).setImageTintList(ColorStateList.valueOf(availableStyle));
			}
			holder.d(R.id.hotel_common_youhui_atmosphere_youhui_desc, availableStyle);
			holder.d(R.id.hotel_common_youhui_atmosphere_youhui_price, availableStyle);
		}
	}

	private void bindRoomLabel(BaseViewHolder holder, HotelProductInfoV6 productInfoV6) {
		HotelLabelView recommendLabelView = holder.getView(R.id.recommend_img_bottom_atmosphere_label);
		final HotelLabelView imageCountLabelView = holder.getView(R.id.recommend_img_count);
		// The label is shown only when the rate plan has at least one operation component.
		// Otherwise it is hidden, so a recycled row does not keep an old label.
		if (productInfoV6.getRpInfo() != null && productInfoV6.getRpInfo().getOperationComponents() != null && !productInfoV6.getRpInfo().getOperationComponents().isEmpty()) {
			recommendLabelView.setVisibility(View.VISIBLE);
			recommendLabelView.setImageLoadingListener(new ImageLoadingListener() {
				@Override
				public void onLoadingFailed(String uri) {

					// The loading callback can arrive after the screen started finishing, so the
					// activity is checked before its resources are used.
					if (activity != null && !activity.isFinishing()) {

						if (activity.getResources() != null) {

							float radius = activity.getResources().getDimension(R.dimen.ih_dimens_4_dp);

							// On failure the label is hidden, and entries 4-5 of the count label's
							// radii are rounded in addition to entries 0-1.
							applyTextRadius(imageCountLabelView, new float[]{radius, radius, 0, 0, radius, radius, 0, 0});

						}
						if (recommendLabelView != null) {

							recommendLabelView.setVisibility(View.GONE);

						}
					}

				}

				@Override
				public void onLoadingComplete(String uri) {


					if (activity != null && !activity.isFinishing()) {

						if (activity.getResources() != null) {

							float radius = activity.getResources().getDimension(R.dimen.ih_dimens_4_dp);

							// On success only entries 0-1 are rounded.
							applyTextRadius(imageCountLabelView, new float[]{radius, radius, 0, 0, 0, 0, 0, 0});

						}

					}
				}
			}).setOperationComponents(productInfoV6.getRpInfo().getOperationComponents()).setLocationCode("HOTEL_DETAIL_ROOMTYPE_BOTTOM").setLabelStyle();
		} else {
			recommendLabelView.setVisibility(View.GONE);
		}
	}


	private void bindDiscountLabel(@NonNull BaseViewHolder holder,
								   @NonNull HotelProductInfoV6 productInfoV6) {
		final HotelLabelView discountLabel = holder.getView(R.id.hotel_common_youhui_atmosphere_atmosphere);
		// The label starts hidden on every bind. It becomes visible only after its image loads.
		discountLabel.setVisibility(View.GONE);

		// This reads the discount layout's current visibility, so it must run after the code that
		// shows or hides that layout for this product.
		final boolean isHasDiscount = productInfoV6.isAvailable() && holder.getView(R.id.hotel_common_youhui_atmosphere_youhui_layout).getVisibility() == View.VISIBLE &&  productInfoV6.getRpInfo() != null
				&&  productInfoV6.getRpInfo().getOperationComponents() != null && !productInfoV6.getRpInfo().getOperationComponents().isEmpty();
		if (!isHasDiscount) {
			return;
		}
		final float radius = activity.getResources().getDimension(R.dimen.ih_hotel_atmosphere_radius_left_of_youhui);
		// Entries 0-1 and 6-7 take the radius. The two middle pairs stay square.
		discountLabel.setCornerRadii(new float[]{radius, radius, 0.0f, 0.0f, 0.0f, 0.0f, radius, radius})
				.setScaleType(ImageView.ScaleType.FIT_XY);
		discountLabel.setImageLoadingListener(new ImageLoadingListener() {
			@Override
			public void onLoadingFailed(String s) {
				discountLabel.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String s) {
				discountLabel.setVisibility(View.VISIBLE);
			}
		}).setOperationComponents(productInfoV6.getRpInfo().getOperationComponents()).setLocationCode("DETAIL_ROOMTYPE_DISCOUNT_AMOUNT_LEFT").setLabelStyle();
	}

	public boolean isNotLocked(String id){
		return !HotelUtils.isLocked(activity);
	}

	private void bindRpClickListeners(BaseViewHolder holder, final HotelProductInfoV6Rp rp,
									  final int index, String rpName) {
		LinearLayout bookingNow = holder.getView(R.id.hotel_detail_room_pop);
		if (bookingNow != null) {
			bookingNow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Every return path below calls onClickEventExit so that it pairs with this
					// enter call.
					NBSActionInstrumentation.onClickEventEnter(view, this);
					HotelProjecMarktTools.recordClickEvent(activity, "bookhotelPage", "rpInfo");
					if (activity.isWindowLocked()) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					bookRoom(rp);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}

		LinearLayout bookingLayout = holder.getView(R.id.hotel_detail_yuding);
		if (bookingLayout != null) {
			bookingLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if (activity.isWindowLocked()) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					// Rooms that cannot be booked ignore the click.
					if (!rp.isRoomAvailable()) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					// A non-zero ticketBehindPrice sends the click to handleRpClick and skips the
					// booking flow.
					if (rp.getTicketBehindPrice() != 0) {
						handleRpClick(rp, index);
						NBSActionInstrumentation.onClickEventExit();
						return;
					} else {
						if (!isRpAvailable(rp) || !isNotLocked(rp.getMroomId())){
							HotelProjecMarktTools.recordClickEvent(activity, "bookhotelPage", "bookRP");
							HotelDetailTrackModule.trackBookRoom(activity, detailsResponse, rp);
							logBookRpEvent(rp);
							// flag 23: the latest arrival time has already passed
							if (rp.getTheStateFromTheFlags(23)) {
								DialogUtils.showMessage(activity, activity.getString(R.string.ih_hotel_book_arrivetime_over_tip));
							} else {
								// Only the rate plan at index 0 is marked as the prime room.
								orderParam.IsPrimeRoom = (index == 0);
								Room roomTemp = HotelUtilsDetailsTrans.toRoom(rp);
								roomTemp.setHourRoom(false);
								// By this point the click has already been tracked and IsPrimeRoom
								// written, and this return leaves them as they are.
								if (rp.getRoomGroupInfo() == null) {
									NBSActionInstrumentation.onClickEventExit();
									return;
								}
								roomTemp.setRoomGroupInfo(rp.getRoomGroupInfo());
								// For guests, the details response is serialized into VupManager
								// before booking.
								if (!User.getInstance().isLogin()) {
									VupManager.hotel.setHotelDetail(JSON.toJSONString(activity.getDetailsResponse()));
								}
								// The order param is filled before startBooking so the booking
								// starts with complete data.
								HotelProductHelper.fillOrderParam(index, rp, orderParam, activity);
								trackCheckRpInfo(rp);
								startBooking(roomTemp, index);
							}
						}
						else {
							// This is reached only when the rate plan is available and not locked.
							// The room is then passed to the share listener, if one is set.
							if (promotionShareListener != null) {
								Room item = HotelUtilsDetailsTrans.toRoom(rp);
								promotionShareListener.onShareRoom(item);
							}
						}
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}

		HotelYouhuiView promotionView = holder.getView(R.id.hotel_details_item_youhui_ptimize);
		if (promotionView != null) {
			promotionView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					bookRoom(rp);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}

		LinearLayout showRpDetail = holder.getView(R.id.hotel_detail_showmore);
		if (showRpDetail != null) {
			showRpDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					HotelProjecMarktTools.recordClickEvent(activity, "bookhotelPage", "rpMore");
					HotelDetailTrackModule.trackShowMore(activity, detailsResponse);
					int groupIndex = getGroupIndex(rp);
					RoomTypeInfoV6 roomGroupInfo = getRoomTypeItem(groupIndex);
					if (activity != null) {
						activity.showRoomTypeDetail(roomGroupInfo, groupIndex, 0);
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}

		holder.setOnClickListener(R.id.ht_details_book_unshare_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (activity.isWindowLocked()) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				if (!rp.isRoomAvailable()) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}

				// This button books the source rate plan, not the displayed one. A missing source
				// ends the click.
				HotelProductInfoV6Rp srcRP = rp.getSrcRp();
				if (srcRP == null) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				// The room group is copied onto the source before toRoom and before the null check
				// below read it.
				srcRP.setRoomGroupInfo(rp.getRoomGroupInfo());

				HotelProjecMarktTools.recordClickEvent(activity, "bookhotelPage", "bookRP");
				logBookRpEvent(srcRP);
				if (srcRP.getTheStateFromTheFlags(23)) {
					DialogUtils.showMessage(activity, activity.getString(R.string.ih_hotel_book_arrivetime_over_tip));
				} else {
					orderParam.IsPrimeRoom = (index == 0);
					Room roomTemp = HotelUtilsDetailsTrans.toRoom(srcRP);
					roomTemp.setHourRoom(false);
					if (srcRP.getRoomGroupInfo() == null) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					roomTemp.setRoomGroupInfo(srcRP.getRoomGroupInfo());
					if (!User.getInstance().isLogin()) {
						VupManager.hotel.setHotelDetail(JSON.toJSONString(activity.getDetailsResponse()));
					}
					HotelProductHelper.fillOrderParam(index, srcRP, orderParam, activity);
					trackCheckRpInfo(srcRP);
					startBooking(roomTemp, index);
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});



		holder.setOnClickListener(R.id.hotel_book_rp_tips, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);

				if (activity.isWindowLocked()) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				// The tip does nothing for rate plans that are unavailable or locked.
				if (!isRpAvailable(rp)||!isNotLocked(rp.getMroomId())) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}

				// A non-empty bookTipText is shown. Otherwise the share listener is called.
				if (com.velralio.hotel.utils.StringUtils.isNotEmpty(bookTipText)) {
					showShareDescription(bookTipText);
				} else {
					if (promotionShareListener != null) {
						promotionShareListener.onShare();
					}

				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}


	private void openProductBook(final String hotelId) {
		if (activity != null && !activity.isFinishing()) {
			JSONObject jObj = new JSONObject();
			jObj.put("type", hotelId);
			UtilHotelDetailsAbout.recordEvent(activity, null, "hotelDetail_product_book");
		}
	}

	private void bindSubtitle(BaseViewHolder holder, HotelProductInfoV6Rp rp) {
		TextView summary = holder.getView(R.id.hotel_book_subtitle);
		if (summary != null) {
			// With recommendations on, the rpInfo subtitle is preferred, and the plain subtitle is
			// used by name without its isAvailable check. With recommendations off, the subtitle
			// must be available.
			if (recommendEnabled && rp.getRpInfo() != null) {
				rp.getRpInfo().getBedType();
				if (rp.getRpInfo().getSubTitle() != null
						&& !HotelUtils.isEmpty((Object) HotelUtils.getDisplayText(rp.getRpInfo().getSubTitle()))) {
					summary.setVisibility(View.VISIBLE);
					summary.setText(HotelUtils.getDisplayText(rp.getRpInfo().getSubTitle()));
				} else if (rp.getSubtitle() != null
						&& !HotelUtils.isEmpty((Object) rp.getSubtitle().getName())) {
					summary.setVisibility(View.VISIBLE);
					summary.setText(rp.getSubtitle().getName());
				} else {
					summary.setVisibility(View.GONE);
				}
			} else {
				if (rp.getSubtitle() != null && rp.getSubtitle().isAvailable() && !HotelUtils
						.isEmpty((Object) rp.getSubtitle().getName())) {
					summary.setText(rp.getSubtitle().getName());
					summary.setVisibility(View.VISIBLE);
				} else {
					summary.setVisibility(View.GONE);
				}
			}
		}

		// This runs after the branches above, so with useProductPrice a non-empty rate plan name
		// replaces whichever subtitle was chosen.
		if (useProductPrice && !TextUtils.isEmpty(rp.getName())) {
			summary.setText(rp.getName());
			summary.setVisibility(View.VISIBLE);
		}
	}

	private void bindRoomPrice(BaseViewHolder holder, RoomTypeInfoV6 roomItem, boolean roomUnavailable) {
		String priceStr;
		double priceDouble;
		// Nothing is bound until the details response is set.
		if (detailsResponse == null) return;
		if (detailsResponse.isShowSubCouponPrice()) {
			priceDouble = roomItem.getSubPriceToLong();
		} else {
			priceDouble = roomItem.getPriceToLong();
		}

		holder.setText(R.id.hotel_detail_roomgroup_price_currency,
				formatPriceSymbol("RMB"));
		// The first product must be a HotelProductInfoV6Rp for this cast to succeed.
		if (useProductPrice && roomItem.getProducts() != null && roomItem.getProducts().size() > 0
			) {
			// Math.rint rounds halves to the even neighbour, so 99.5 becomes 100 and 98.5 becomes
			// 98.
			priceStr = "" + HotelUtils.formatPrice(Math.rint(HotelProductHelper
					.getProductRpSubTotalPriceForDisplay((HotelProductInfoV6Rp) roomItem.getProducts().get(0), isFromList)));
			holder.setText(R.id.hotel_detail_room_startprice, priceStr);
		} else {
			priceStr = "" + HotelUtils.formatPrice(Math.rint(priceDouble));
			holder.setText(R.id.hotel_detail_room_startprice, priceStr);
		}
		// Set after the real price so that guests see the masked value instead.
		if (!User.getInstance().isLogin()){
			holder.setText(R.id.hotel_detail_room_startprice, activity.maskForGuest(priceStr));
		}

		int compareWithNight = DateTimeUtils.daysBetween(activity.getRequestParam().CheckInDate, activity.getRequestParam().CheckOutDate);
		if (useProductPrice){
			// From the list, the night count is shown followed by a suffix. Otherwise a fixed
			// label is shown.
			holder.setText(R.id.days_num_text, isFromList ? (compareWithNight + "\u665a") : "\u65e5\u5747");
			holder.b(R.id.days_num_text, true);
		} else {
			holder.b(R.id.days_num_text, false);
		}


		// Sold-out room groups show the price, currency and the label next to the price in gray.
		// Otherwise these use the available style.
		if (roomUnavailable) {
			holder.d(R.id.hotel_detail_room_startprice, colorGray);
			holder.d(R.id.hotel_detail_roomgroup_price_currency, colorGray);
			((TextView) (holder.getView(R.id.hotel_detail_room_startprice_qi))).setTextColor(colorGray);
		} else {
			holder.d(R.id.hotel_detail_room_startprice, availableStyle);
			holder.d(R.id.hotel_detail_roomgroup_price_currency, availableStyle);
			((TextView) (holder.getView(R.id.hotel_detail_room_startprice_qi))).setTextColor(availableStyle);
		}
	}
}
