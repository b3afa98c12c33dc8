package com.velralio.hotel.adapter;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.LogUtil;
import com.velralio.common.image.ImageLoader;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.HotelProductInfoV6Rp;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomAdditionInfoV6;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RoomTypeInfoV6;
import com.velralio.hotel.entity.Share.HotelResponseShareInfo;
import com.velralio.hotel.entity.TagInfoV6;
import com.velralio.hotel.interfaces.IRecommendRpView;
import com.velralio.hotel.ui.HotelYouhuiView;
import com.velralio.hotel.ui.RoundedImageView;
import com.velralio.hotel.ui.label.HotelLabelView;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.myelong.usermanager.User;

/**
 * Multi-type adapter for the hotel detail room list: room groups, their products and recommended
 * products.
 */
public class HotelDetailsAdapterV6 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements IRecommendRpView {
	private HotelDetailsResponseNew detailsResponse;
	private HotelResponseShareInfo shareInfo;
	private String bookTipText;
	private boolean isFlagE;
	String hotelTag;
	private boolean recommendEnabled = false;
	boolean useProductPrice;
	String currentKey;
	private Resources resources;
	private int availableStyle;
	private int clickedPosition;
	private BaseViewHolder clickedHolder;
	private RoomTypeInfoV6 clickedRoom;
	int colorWhite;
	HotelOrderSubmitParam orderParam;
	HotelDetailsActivity activity;

	public void setRecommendFlag(boolean isFlagE) {
		this.isFlagE = isFlagE;
	}

	public void setHotelTag(String hotelTag) {
		this.hotelTag = hotelTag;
	}
	boolean isFromList;
	public void setPageTag(String bookTipText) {
		this.bookTipText = bookTipText;
	}
	//绑定房型点击事件
	private void bindRoomClicks(final BaseViewHolder holder, final int position, final RoomTypeInfoV6 room) {
		ImageView hotelDetailRoomImg = holder.getView(R.id.hotel_detail_room_img);
		if (hotelDetailRoomImg != null) {
			hotelDetailRoomImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Clicks are ignored while the activity window is locked or the activity is
					// gone.
					if (activity == null || activity.isWindowLocked()) {
						return;
					}
					// The position is read at click time, so it stays current if rows above were
					// inserted or removed after binding.
					clickedPosition = holder.getAdapterPosition();
					clickedRoom = room;
					clickedHolder = holder;
					openRoomInfoPopup(room);
				}
			});
		}
		final View roomgroupClickBack = holder.getView(R.id.hotel_details_roomgroup_click_back);
		if (roomgroupClickBack != null) {
			roomgroupClickBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (activity == null || activity.isWindowLocked()) {
						return;
					}
					clickedPosition = holder.getAdapterPosition();
					clickedRoom = room;
					clickedHolder = holder;
					openRoomInfoPopup(room);
				}
			});
		}
		// 绑定房型展开/收起按钮点击事件
		final View bottomLayout = holder.getView(R.id.hotel_detail_group_bottom_layout);
		if (bottomLayout != null) {
			bottomLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (activity == null || holder == null || activity.isWindowLocked()) {
						return;
					}

					// Toggling only happens for rooms that have sub-items; empty groups do
					// nothing.
					if (room != null && room.getSubItems() != null && room.getSubItems().size() > 0) {
						// The position passed here is the one captured at bind time.
						onRoomToggle(holder, position, room);
					}
				}
			});
		}

	}

	public void setRoomListExpanded(boolean isRecommendEnable) {
		this.recommendEnabled = isRecommendEnable;
	}

	//房间详细
	private void bindRoomFacility(BaseViewHolder holder, RoomTypeInfoV6 room) {
		TextView roomFacilityTV = holder.getView(R.id.hotel_detail_room_facility);
		StringBuilder sb = new StringBuilder("");
		String area = room.getRoomArea();
		String bedInfo = room.getRoomDetailContent();
		String roomWindow = room.getWindow();

		if (com.velralio.hotel.utils.StringUtils.isNotEmpty(area)) {
			// Area and bed text each get three trailing spaces as a separator; the final trim
			// drops the last one. For area "25㎡", bed "大床" and window "有窗", the result is "25㎡
			// 大床".
			sb.append(area);
			sb.append("   ");
		}

		if (com.velralio.hotel.utils.StringUtils.isNotEmpty(bedInfo)) {
			sb.append(bedInfo);
			sb.append("   ");
		}

		// "有窗" (has window) is left out, so only other window descriptions are listed.
		if (com.velralio.hotel.utils.StringUtils.isNotEmpty(roomWindow) && !roomWindow.trim().equals("有窗")) {
			sb.append(roomWindow);
		}

		// Trimming first means a string made only of separators hides the view.
		if (HotelUtils.isNotBlankString(sb.toString().trim())) {
			roomFacilityTV.setText(sb.toString().trim());
			roomFacilityTV.setVisibility(View.VISIBLE);
		} else {
			roomFacilityTV.setVisibility(View.GONE);
		}
	}


	/**
	 * Both branches convert the product and transform the details response the same way. Only
	 * products that are available and pass the lock check get the popup with share info.
	 */
	public void bookRoom(HotelProductInfoV6Rp rp) {
		if (activity == null) {
			return;
		}
		if (rp == null || rp.getRoomGroupInfo() == null) {
			return;
		}
		// The check event is recorded before the popup opens; the room-detail event is recorded
		// after it.
		trackCheckRpInfo(rp);
		if (isRpAvailable(rp) && isNotLocked(rp.getMroomId())) {
			Room room = HotelUtilsDetailsTrans.toRoom(rp);
			HotelDetailsResponse response = activity.getDetailsResponse();
			HotelUtilsDetailsTrans.transDetailsResponse(response);
			HotelProductHelper.openFlutterRoomDetailPopWithShare(activity,
					room,
					orderParam,
					response,
					0,
					5,
					1,
					false,
					isFromList, shareInfo);
		} else {
			Room room = HotelUtilsDetailsTrans.toRoom(rp);
			HotelDetailsResponse response = activity.getDetailsResponse();
			HotelUtilsDetailsTrans.transDetailsResponse(response);
			HotelProductHelper.openFlutterRoomDetailPopDefault(activity,
					room,
					orderParam,
					response,
					0,
					5,
					1,
					isFromList);
		}
		trackRoomDetail(rp);
	}

	private void bindPriceLabels(BaseViewHolder holder, HotelProductInfoV6Rp rp, final int position) {
		String sign = activity != null && resources != null? activity.getResources().getString(R.string.ih_price_symbol): "\u00a5";
		// 显示优惠
		HotelYouhuiView youhuiView = holder.getView(R.id.hotel_details_item_youhui_ptimize);
		LinearLayout leftLabelLayout = holder.getView(R.id.ih_hotel_detail_youhui_left_label_layout);

		// Both discount views start hidden so a recycled holder doesn't keep the previous item's
		// discount.
		if (youhuiView != null) {
			youhuiView.setVisibility(View.GONE);
		}
		if (leftLabelLayout != null) {
			leftLabelLayout.setVisibility(View.GONE);
		}

		// 显示原价
		TextView yuanjiaTV = holder.getView(R.id.hotel_details_item_youhui_yuanjia);
		if (yuanjiaTV != null) {
			yuanjiaTV.setVisibility(View.VISIBLE);
			TextPaint mTextPaint = yuanjiaTV.getPaint();
			mTextPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

			String price = "";
			if (useProductPrice) {
				price = MathUtils.formatDouble(HotelProductHelper.getProductRpTotalPriceForDisplay(rp, isFromList));
			} else {
				price = MathUtils.formatDouble(HotelProductHelper.getProductRpPriceRmb(rp));
			}
			if (com.velralio.hotel.utils.StringUtils.isNotEmpty(price)) {
				yuanjiaTV.setText(sign + price); // 显示带货币符号的价格

				// 处理优惠信息
				int youhuiMoney = 0;
				if (isFromList) {
					// Rows opened from the list use the rebate sum, detail rows use the rebate
					// total. The double is cast to int, so 12.8 becomes 12.
					youhuiMoney = rp.getRebateSum() == null ? 0 : (int) rp.getRebateAllDouble();
				} else {
					youhuiMoney = rp.getRebateTotal() == null ? 0 : (int) rp.getRebateTotalDouble();
				}

				// 显示返现信息
				bindInstalmentPrice(holder,
						sign + HotelUtils.toInt(Math.rint(youhuiMoney)), rp, position);

				if (youhuiView != null) {
					// With no discount, the struck-through original price is hidden along with the
					// discount view.
					if (youhuiMoney > 0) {
						youhuiView.setVisibility(View.VISIBLE);
						youhuiView.setYouhuiBgNew(!rp.isRoomAvailable());
						youhuiView.setIconVisible(true).setStyle(rp.isRoomAvailable() ? availableStyle : colorWhite);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								(int) activity.getResources().getDimension(R.dimen.ih_dimens_15_dp));
						params.setMargins(0, 0, 0, 0);
						youhuiView.setLayoutParams(params);
						youhuiView.setBackgroundResource(R.drawable.ih_bg_youhui_normal);
						// Description priority: a non-empty currentKey wins; otherwise logged-out
						// users get the login prompt; logged-in users get the name of the first
						// tag of type 5, or "优惠" when no such tag exists.
						if (com.velralio.hotel.utils.StringUtils.isEmpty(currentKey)) {
							if (!User.getInstance().isLogin()) {
								youhuiView.setDescription("登录可优惠").setPrice(sign + youhuiMoney);
							} else {
								String youhuiText = "优惠";
                                if (rp != null && rp.getRpInfo() != null && rp.getRpInfo().getOtherTags() != null &&
                                        rp.getRpInfo().getOtherTags().size() >= 1) {

                                    for (int i = 0; i < rp.getRpInfo().getOtherTags().size(); i++) {
                                        TagInfoV6 tag = rp.getRpInfo().getOtherTags().get(i);
                                        if (tag != null && tag.getType() == 5 ) {
                                            youhuiText = tag.getName();
                                            break;
                                        }
                                    }
                                }

                                youhuiView.setPrice(sign + youhuiMoney).setDescription(youhuiText);
                                // When ticketBehindPrice is 2 and the room is available, the left
                                // label shows and the discount view is pulled 1dp left with a
                                // left-variant background so the two sit flush; the same params
                                // object is reused.
                                if (rp.getTicketBehindPrice() == 2 && rp.isRoomAvailable()) {
                                    leftLabelLayout.setVisibility(View.VISIBLE);
                                    params.setMargins(-(int) activity.getResources().getDimension(R.dimen.ih_dimens_1_dp), 0, 0, 0);
                                    youhuiView.setLayoutParams(params);
                                    youhuiView.setBackgroundResource(R.drawable.ih_bg_youhui_normal_left);
                                }
                            }
						} else {
							youhuiView.setPrice(sign + youhuiMoney).setDescription(currentKey);
						}
					} else {
						yuanjiaTV.setVisibility(View.GONE);
						youhuiView.setVisibility(View.GONE);
					}
				}
			} else {
				yuanjiaTV.setVisibility(View.GONE);
				if (youhuiView != null) {
					youhuiView.setVisibility(View.GONE);
				}
			}
		}

		// 获取讲价信息
		String haggleText = getHaggleText(rp);
		LogUtil.logDebug("HotelDetail_adapter_gqs", "haggleText " + haggleText);
		// Haggle text is shown only for available rooms.
		if (!TextUtils.isEmpty(haggleText) && rp.isRoomAvailable())
			bindHagglePrice(holder, haggleText, "#FF6257");
		else
			holder.b(R.id.tv_hotel_detail_haggle_price, false);
	}

	private void startBooking(Room room, int instalment) {
		if (detailsResponse != null) {
			// The comment point is copied into the order params before the order page opens.
			orderParam.commentPoint = detailsResponse.getCommentPoint();
		}
		HotelProductHelper.openOrderPage(activity,
				room,
				orderParam,
				instalment,
				0,
				false,
				detailsResponse.getComment());
	}

    public void bindProductItem(final BaseViewHolder holder, final HotelProductInfoV6Rp rp, int rpBackSpace, final int position) {
		// 空数据处理
		if (rp == null) {
			holder.a(R.id.no_room_layout, true);
			holder.a(R.id.hotel_room_cancel_insurance_tag_back, false);
			holder.a(R.id.hotel_detail_room_pop, false);
			holder.a(R.id.hotel_detail_yuding, false);
			return;
		} else if (com.velralio.hotel.utils.StringUtils.isNotEmpty(rp.getMroomId()) && rp.getMroomId().equals("0-1")) {
			holder.b(R.id.no_room_layout, true);
			((LinearLayout) holder.getView(R.id.hotel_details_book_white_back)).setBackgroundResource(R.drawable.ih_bg_ffffff_16px_bottom);
			holder.a(R.id.hotel_book_rp_tips, false);
			holder.a(R.id.hotel_room_cancel_insurance_tag_back, false);
			holder.a(R.id.hotel_detail_room_pop, false);
			holder.a(R.id.hotel_detail_yuding, false);
			holder.a(R.id.hotel_book_rp_space1, false);
			holder.b(R.id.hotel_book_rp_space2, true);
			holder.a(R.id.hotel_detail_showmore, false);
			return;
		} else {
			holder.a(R.id.no_room_layout, false);
			holder.b(R.id.hotel_room_cancel_insurance_tag_back, true);
			holder.b(R.id.hotel_detail_room_pop, true);
			holder.b(R.id.hotel_detail_yuding, true);
		}

		// Despite its name, this flag is true when the room is NOT available; it gates the reset
		// of unavailable-state views below.
		boolean available = !rp.isRoomAvailable();

		// 绑定各种信息
		bindRoomPrice(holder, rp);
		bindPriceLabels(holder, rp, position);
		bindRoomName(holder, rp);
		bindSupplierAndCancel(holder, rp);
		bindRoomNumber(holder, rp);
		bindSubtitle(holder, rp);
		bindTips(holder, rp);
		bindRpBookButton(holder, rp);
		if (available) {
			// Runs after the normal binders so the unavailable-state reset overrides whatever they
			// just set on this holder.
			resetRpItemViews(holder, rp); // 重置不可用状态的 view
		}
		bindSpecialWindowTip(holder, rp);
		bindBookRpTip(holder, rp);
		bindRpPackage(holder, rp);
		bindRpTags(holder, rp);
		bindTags(holder, rp);
		bindRpSpacing(holder, rp, rpBackSpace);
		// Must run after every tag binder above, because it reads the visibility those binders
		// left on the top-tag children.
		updateTopTagLayout(holder);

		// 处理Booking标识
		View bookingLogo = holder.getView(R.id.booking_logo);
		if (bookingLogo != null) {
			// Flag 19 of the product drives the Booking logo.
			bookingLogo.setVisibility(rp.getTheStateFromTheFlags(19) ? View.VISIBLE : View.GONE);
		}
		String markstr = "";
		if (rp.getAdditionList() != null) {
			// If several additions use the "creditcardnotice" key, the last one wins.
			for (RoomAdditionInfoV6 roomAdditionInfoV6 : rp.getAdditionList()) {
				if (TextUtils.equals(roomAdditionInfoV6.getKey(), "creditcardnotice")) {
					markstr = roomAdditionInfoV6.getContent();
				}
			}
		}
		TextView creditcard = holder.getView(R.id.creditcard_tip);
		if(markstr!=null){
			// The credit-card notice only appears when product pricing is in use.
			if (!TextUtils.isEmpty(markstr) && useProductPrice) {
				creditcard.setText(markstr);
				creditcard.setVisibility(View.VISIBLE);
			} else {
				creditcard.setVisibility(View.GONE);
			}
		}else{
			creditcard.setVisibility(View.GONE);
		}

		adjustBreakfastLayoutWidth(holder);
    }

	private double getDisplayPrice(HotelProductInfoV6Rp rp) {
		// With no details response, the coupon price is shown by default.
		boolean isShowCoupon = detailsResponse != null ? detailsResponse.isShowSubCouponPrice() : true;

		if (useProductPrice) {
			return HotelProductHelper.getProductRpSubTotalPriceForDisplay(rp, isFromList);
		}
		return HotelProductHelper.getProductRpPriceForDisplay(rp, isShowCoupon);
	}

	/**
	 * 获取讲价信息
	 */
	private String getHaggleText(HotelProductInfoV6Rp rp) {
		if (rp == null || rp.getPrice() == null) return "";
		LogUtil.logDebug("HotelList_gqs", "getHaggleText " + rp.getPrice().getMinPriceCutdownDoubleValue());
		String priceCutDownText = rp.getPrice().getPriceCutdownText();
		return priceCutDownText;
	}

	/** 更新顶部标签布局 */
	private void updateTopTagLayout(BaseViewHolder holder) {
		// The container is hidden whenever none of its children are visible, so empty tag rows
		// take no space.
		LinearLayout topTagLayout = holder.getView(R.id.hotel_room_top_tag_layout);
		if (topTagLayout != null) {
			boolean anyVisible = false;
			int childCount = topTagLayout.getChildCount();
			if (childCount > 0) {
				for (int i = 0; i < childCount; i++) {
					View childView = topTagLayout.getChildAt(i);
					if (childView != null && childView.getVisibility() == View.VISIBLE) {
						anyVisible = true;
						break;
					}
				}
			}
			topTagLayout.setVisibility(anyVisible ? View.VISIBLE : View.GONE);
		}
	}
	/** 绑定最优价提示 */
	private void bindZuiyoujiaTips(BaseViewHolder holder, HotelProductInfoV6 room) {
		if (room == null) return;

		TextView zuiyoujiaTxt = holder.getView(R.id.hotel_details_recomand_rp_zuiyoujia_txt);
		if (zuiyoujiaTxt != null) {
			if (!com.velralio.hotel.utils.StringUtils.isEmpty(room.getTips())) {
				// Tips containing "#" are hidden entirely.
				if (room.getTips().contains("#")) {
					zuiyoujiaTxt.setVisibility(View.GONE);
				} else {
					zuiyoujiaTxt.setCompoundDrawables(null, null, null, null);
					zuiyoujiaTxt.setVisibility(View.VISIBLE);
					zuiyoujiaTxt.setText(room.getTips());
				}
			} else {
				zuiyoujiaTxt.setVisibility(View.GONE);
			}
		}
	}

	/** 绑定推荐房型图片数量标签，有Booking标识时不显示 */
	private void bindRecommendImageCount(BaseViewHolder holder, HotelProductInfoV6 product) {
		if (product == null) {
			return;
		}
		HotelLabelView countLabel = holder.getView(R.id.recommend_img_count);
		if (countLabel == null) {
			return;
		}
		RoomGroupInfo roomGroupInfo = product.getRoomGroupInfo();
		if (roomGroupInfo == null) {
			return;
		}
		View bookingLogo = holder.getView(R.id.booking_logo);
		if (product.getTheStateFromTheFlags(19)) {
			bookingLogo.setVisibility(View.VISIBLE);
		} else {
			bookingLogo.setVisibility(View.GONE);
		}
		// This depends on the booking logo's visibility set just above, so the image count shows
		// only when the logo is hidden. Six images produce "6张".
		if (roomGroupInfo.getImageList() != null && roomGroupInfo.getImageList().size() > 0
				&& bookingLogo.getVisibility() == View.GONE) {
			countLabel.setVisibility(View.VISIBLE);
			countLabel.setLabelText(roomGroupInfo.getImageList().size() + "张").setLabelTextSize(new Integer(9)).setLabelBackgroundColor("#66000000").setNormalTextLabel();
		} else {
			countLabel.setVisibility(View.GONE);
		}
	}

	/** 绑定推荐房型图片，高度随右侧信息区域调整 */
	private void bindRecommendImage(BaseViewHolder holder, HotelProductInfoV6 product) {
		RoundedImageView recommendImg = holder.getView(R.id.recommend_img);
		if (recommendImg == null) {
			return;
		}
		RoomGroupInfo roomGroupInfo = product.getRoomGroupInfo();
		String coverUrl = roomGroupInfo != null ? roomGroupInfo.getCoverImageUrl() : "";
		View infoLayout = holder.getView(R.id.ih_item_ht_detail_rp_recommend_info_ll);
		if (infoLayout != null && recommendImg.getLayoutParams() != null) {
			// measure(0, 0) uses unspecified specs, giving the info area's natural height.
			infoLayout.measure(0, 0);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recommendImg.getLayoutParams();
			int measuredHeight = infoLayout.getMeasuredHeight();
			// The image height follows the info area but is clamped to 85–124 dp.
			if (measuredHeight > HotelUtils.dip2px(activity, 124.0F)) {
				layoutParams.height = HotelUtils.dip2px(activity, 124.0F);
			} else if (measuredHeight > HotelUtils.dip2px(activity, 85.0F)) {
				layoutParams.height = measuredHeight;
			} else {
				layoutParams.height = HotelUtils.dip2px(activity, 85.0F);
			}
			recommendImg.setLayoutParams(layoutParams);
		}
		ImageLoader.displayWithSize(coverUrl, R.drawable.ih_no_hotelpic, R.drawable.ih_no_hotelpic_loading, recommendImg);
	}

	/** 记录选择产品的埋点 */
	private void trackCheckRpType(HotelProductInfoV6 product) {
		// attachFlag is 0 when the product, its rp info or its package is missing.
		int attachFlag = product != null && product.getRpInfo() != null && product.getRpInfo().getRpPack() != null
				? product.getRpInfo().getRpPack().getAttachFlag() : 0;
		InfoEvent event = new InfoEvent();
		JSONObject etinf = new JSONObject();
		etinf.put("checkrptype", Integer.valueOf(attachFlag));
		event.put("etinf", etinf);
		HotelProjecMarktTools.recordInfoEvent(activity, "hotelDetailPage", "checkrp", event);
	}

	/** 房型设施文字过长时，将展开按钮放到设施文字下方 */
	private void alignGroupBottomLayout(BaseViewHolder holder) {
		// The available width is the screen width minus 130dp; at density 3 on a 1080px screen
		// that is 1080 - 390 = 690px.
		int maxWidth = HotelUtils.getScreenWidth() - HotelUtils.dip2px(activity, 130.0F);
		holder.getView(R.id.hotel_detail_group_bottom_layout).measure(0, 0);
		int bottomWidth = holder.getView(R.id.hotel_detail_group_bottom_layout).getMeasuredWidth();
		TextView roomFacilityTV = holder.getView(R.id.hotel_detail_room_facility);
		// If the facility text plus the toggle button would reach that width, the button moves
		// below the facility text; otherwise it sits below the group title.
		if ((int) roomFacilityTV.getPaint().measureText(roomFacilityTV.getText().toString().trim()) + bottomWidth >= maxWidth) {
			((RelativeLayout.LayoutParams) ((LinearLayout) holder.getView(R.id.hotel_detail_group_bottom_layout))
					.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.hotel_detail_room_facility);
		} else {
			((RelativeLayout.LayoutParams) ((LinearLayout) holder.getView(R.id.hotel_detail_group_bottom_layout))
					.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.hotel_detail_group_title);
		}
	}

	/** 记录预订产品的埋点 */
	private void trackBookRp(HotelProductInfoV6Rp rp) {
		InfoEvent event = new InfoEvent();
		JSONObject etinf = new JSONObject();
		// Order matters: prepay wins (1), then stays with more than one day price (3), otherwise
		// 2.
		if (rp.isPrepayRoom()) {
			etinf.put("orderType", Integer.valueOf(1));
		} else if (rp.getDayPrices() != null && rp.getDayPrices().size() > 1) {
			etinf.put("orderType", Integer.valueOf(3));
		} else {
			etinf.put("orderType", Integer.valueOf(2));
		}
		etinf.put("rpType", Integer.valueOf(4));
		event.put("etinf", etinf);
		HotelProjecMarktTools.recordInfoEvent(activity, "hotelDetailPage", "bookRP", event);
	}
}
