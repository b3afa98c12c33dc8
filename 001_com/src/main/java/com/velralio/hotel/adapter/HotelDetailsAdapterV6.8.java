package com.velralio.hotel.adapter;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.adpter.ImageLoadingListener;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.activity.hoteldetail.HotelDetailRoomPopWindow;
import com.velralio.hotel.activity.hotellist.components.HotelTextObjectCreator;
import com.velralio.hotel.activity.hotellist.components.SpannableHelper;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntity;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.HotelProductInfoV6Rp;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RoomTips;
import com.velralio.hotel.entity.RoomTypeInfoV6;
import com.velralio.hotel.interfaces.IRecommendRpView;
import com.velralio.hotel.ui.banner.OnRoomPopCheckButtonListener;
import com.velralio.hotel.ui.label.HotelLabelView;
import com.velralio.hotel.utils.HotelDotUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.myelong.usermanager.User;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import java.util.List;

/***
 * V6.0详情页面新版适配器
 */
public class HotelDetailsAdapterV6 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
		implements IRecommendRpView {

	private boolean compactMode;
	private HotelDetailsResponseNew detailsResponse;//酒店数据对象
	/**
	 * This chooses between rebate sum and rebate total, and it is passed to the product price
	 * helpers.
	 */
	boolean isFromList;
	int colorWhite;
	private int availableStyle;
	private int colorGray;
	String hotelTag;
	/**
	 * An empty value selects the plain discount tag. A non-empty value becomes the tag text and
	 * makes the tag clickable for guests.
	 */
	String currentKey;
	/**
	 * With this and roomPopEnabled both false, clicks open the room-group detail instead of
	 * expanding or showing the popup.
	 */
	private boolean roomExpandEnabled;
	private boolean roomPopEnabled;
	/**
	 * When set, prices are taken from the first product of a room rather than from the room
	 * itself.
	 */
	boolean useProductPrice;
	HotelDetailsActivity activity;
	HotelCallerListener callerListener;

	/**
	 * 房型分组及房型图片的点击事件
	 */
	public void bindRoomGroupClick(final BaseViewHolder holder, final int position, final RoomTypeInfoV6 room) {
		RelativeLayout groupLayout = (RelativeLayout) holder.c(R.id.hotel_details_roomgroup_click_back);
		if (groupLayout != null) {
			groupLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					NBSActionInstrumentation.onClickEventEnter(view, this);
					// Clicks are dropped while the activity window is locked.
					if (activity != null && holder != null && !activity.isWindowLocked()) {
						// The && binds tighter than the ||, so the room-group detail opens when
						// both expand and pop are off, or when the room has no sub items at all.
						// Only a room with sub items and at least one of the flags on is expanded
						// in place.
						if (!roomPopEnabled && !roomExpandEnabled || room.getSubItems() == null
								|| room.getSubItems().size() <= 0) {
							if (activity.getRoomDetailController() != null) {
								activity.getRoomDetailController().showRoomGroup(position,
										HotelUtilsDetailsTrans.convertToRoomGroup(room));
							}
							recordDetailEvent("hotelDetail_lookRoom");
						} else {
							expandRoomGroup(holder, position, room);
						}
						// The tracking event is recorded on every accepted click, whichever branch
						// ran above.
						ApposeApicultureEntity entity = new ApposeApicultureEntity();
						entity.setPt("hotelDetailPage");
						entity.setTri("hotelDetail_lookMoreProduct");
						entity.setEventType(2);
						entity.setSubEventType(1);
						entity.setBiz(HotelProjecMarktTools.getBiz((Context) activity));
						HotelDotUtils.recordEvent(4L, entity);
						// Every path out of onClick calls onClickEventExit once, to pair with the
						// enter call.
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
		ImageView roomImage = (ImageView) holder.c(R.id.hotel_detail_room_img);
		if (roomImage != null) {
			roomImage.setOnClickListener(new View.OnClickListener() {
				private void recordRoomImageClick(RoomTypeInfoV6 roomType) {
					HotelProjecMarktTools.recordClickEventExtended(activity, "hotelDetailPage", "roomimage", "hid",
							detailsResponse.getId());
					InfoEvent event = new InfoEvent();
					event.put("hid", detailsResponse.getId());
					event.put("rid", roomType.getmId());
					HotelProjecMarktTools.recordInfoEvent(activity, "hotelDetailPage", "roomimage", event);
				}

				@Override
				public void onClick(View view) {
					NBSActionInstrumentation.onClickEventEnter(view, this);
					if (activity != null && !activity.isWindowLocked()) {
						if (!roomPopEnabled && !roomExpandEnabled) {
							RoomGroupInfo info = HotelUtilsDetailsTrans.convertToRoomGroupInfo(room);
							HotelProductHelper.showRoomGroupDetails(activity, detailsResponse, info, position, 15);
							recordRoomImageClick(room);
						} else {
							List<RoomTips> tips = null;
							// Tips come only from the first product, and stay null when the room
							// has no products.
							if (room.getProducts() != null && room.getProducts().size() >= 1) {
								HotelProductInfoV6Rp rp = (HotelProductInfoV6Rp) room.getProducts().get(0);
								if (rp != null) {
									tips = rp.getTipsList();
								}
							}
							HotelDetailRoomPopWindow popWindow = new HotelDetailRoomPopWindow(activity, room, tips,
									position);
							// With clipping off, the popup may extend past the screen edges. It is
							// placed below the status bar using the offset that follows.
							popWindow.setClippingEnabled(false);
							View decorView = activity.getWindow().getDecorView();
							if (decorView.getTop() == 0) {
								// 顶部对齐时需让出状态栏高度
								Rect rect = new Rect();
								decorView.getWindowVisibleDisplayFrame(rect);
								popWindow.show(decorView, Gravity.TOP, 0, rect.top);
							} else {
								popWindow.show(decorView, Gravity.TOP, 0, 0);
							}
							HotelProjecMarktTools.recordClickEvent(activity, "bookhotelPage", "rpRoomPic");
							popWindow.setOnRoomPopCheckButtonListener(new OnRoomPopCheckButtonListener() {
								@Override
								public void onCheck(int index) {
									if (activity != null) {
										// The layout position is read when the check happens,
										// because the position captured at bind time may be out of
										// date by then.
										activity.onRoomPopCheck(holder.getLayoutPosition(), room);
									}
								}
							});
						}
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
	}

	/**
	 * 渲染房型条目
	 */
	private void bindRoomType(BaseViewHolder holder, RoomTypeInfoV6 room, int position, int kind) {
		// A null room hides the whole group view and binds nothing else.
		if (room == null) {
			holder.a(R.id.hotel_details_roomgroup_back, false);
			return;
		}
		boolean soldout = !room.isAvailable();
		bindRoomHeader(holder, room);
		bindRoomTitle(holder, room, soldout);
		bindRoomPrice(holder, room, soldout, kind);
		bindRoomLabels(holder, room, soldout);
		bindAvailabilityStyle(holder, Boolean.valueOf(soldout));
		bindRoomTips(holder, room, soldout);
		bindRoomBookButton(holder, room, soldout);
		bindRoomInfoText(holder, room);
		// The divider is set visible again in the else branch because a recycled holder may carry
		// the hidden state from the last item.
		if (c() != null && c().size() > 0) {
			// 最后一个房型不显示分割线
			if (position == c().size() - 1) {
				if (holder.c(R.id.hotel_details_roomgroup_line_1) != null) {
					holder.a(R.id.hotel_details_roomgroup_line_1, false);
				}
			} else if (holder.c(R.id.hotel_details_roomgroup_line_1) != null) {
				holder.a(R.id.hotel_details_roomgroup_line_1, true);
			}
		}
		if (compactMode) {
			bindCompactRoomProducts(holder, room, soldout);
		} else {
			bindRoomProducts(holder, room, soldout);
		}
		ImageView roomImage = (ImageView) holder.c(R.id.hotel_detail_room_img);
		ImageLoader.displayWithSize(room.getCoverImg(), R.drawable.ih_no_hotelpic, R.drawable.ih_no_hotelpic_loading,
				roomImage);
		bindRoomImageCount(holder, room);
		bindRoomAtmosphereLabel(holder, room);
		bindRoomFooter(holder);
	}

	/**
	 * 渲染房型图片底部的氛围标签
	 */
	private void bindRoomAtmosphereLabel(BaseViewHolder holder, RoomTypeInfoV6 room) {
		if (room == null) {
			return;
		}
		final HotelLabelView atmosphereLabel = (HotelLabelView) holder
				.c(R.id.hotel_detail_room_bottom_atmosphere_label);
		final HotelLabelView imageCountLabel = (HotelLabelView) holder.c(R.id.hotel_detail_room_img_count);
		// Without operation components, the atmosphere label is hidden and the count label's
		// corners are left as they were.
		if (room.getOperationComponents() != null && !room.getOperationComponents().isEmpty()) {
			atmosphereLabel.setVisibility(View.VISIBLE);
			atmosphereLabel.setImageLoadingListener(new ImageLoadingListener() {
				@Override
				public void onLoadingFailed(String url) {
					// Load callbacks may arrive after the activity has finished, so they do
					// nothing then.
					if (activity != null && !activity.isFinishing()) {
						if (activity.getResources() != null) {
							float dimension = activity.getResources().getDimension(R.dimen.ih_dimens_4_dp);
							// On a failed load the atmosphere label goes away, so the count label
							// rounds its first and third radius pairs. On success it rounds only
							// the first pair.
							setCornerRadii(imageCountLabel,
									new float[]{dimension, dimension, 0.0F, 0.0F, dimension, dimension, 0.0F, 0.0F});
						}
						if (atmosphereLabel != null) {
							atmosphereLabel.setVisibility(View.GONE);
						}
					}
				}

				@Override
				public void onLoadingComplete(String url) {
					if (activity != null && !activity.isFinishing() && activity.getResources() != null) {
						float dimension = activity.getResources().getDimension(R.dimen.ih_dimens_4_dp);
						setCornerRadii(imageCountLabel,
								new float[]{dimension, dimension, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F});
					}
				}
			});
			atmosphereLabel.setLabels(room.getOperationComponents()).setLabelKey("HOTEL_DETAIL_ROOMTYPE_BOTTOM")
					.setLabelStyle();
		} else {
			atmosphereLabel.setVisibility(View.GONE);
		}
	}

	/**
	 * 渲染价格 + 日均价区域
	 * @param holder  控件容器
	 * @param v 房型数据
	 * @param soldout 是否售罄
	 */
	private void bindRoomPrice(final BaseViewHolder holder, RoomTypeInfoV6 v,boolean soldout,int kind) {

        // This falls back to "¥" when the activity or its resources are unavailable.
        String currencySymbol = "¥";
        if (activity!=null&&activity.getResources()!=null) {
            currencySymbol = activity.getResources().getString(R.string
                    .ih_price_symbol);
        }
		// Every promo view is hidden or reset first because holders are recycled, and a holder may
		// still show the discount state of the item bound before it.
		View cxlayout = holder.c(R.id
				.hotel_common_youhui_atmosphere_youhui_layout);
		if (cxlayout != null) {
			cxlayout.setVisibility(View.GONE);
		}
		holder.a(R.id.hotel_common_youhui_atmosphere_youhui_layout, false);
		holder.a(R.id.hotel_common_youhui_atmosphere_layout, false);
		holder.b(R.id.hotel_detail_room_yuanjia, true);
		holder.d(R.id.hotel_detail_room_yuanjia, colorGray);
		((TextView)holder.c(R.id.hotel_detail_room_yuanjia)).getPaint().setFlags(Paint
                .STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // With useProductPrice set, the price comes from the first product's display total,
        // otherwise from the room's own price.
        double price = 0;
        if (useProductPrice &&
                v.getProducts()!=null&&v.getProducts().size()>0) {
            // Math.rint rounds half to even before the int conversion, so 298.5 shows as 298 and
            // 299.5 as 300.
            price = HotelUtils.toInt(Math
                    .rint(HotelProductHelper
                            .getProductRpTotalPriceForDisplay((HotelProductInfoV6Rp)
                                    v.getProducts().get(0), isFromList)));
        }else{
            price = v.getPriceDouble();
        }
		double priceQianvalue = price;
		bindInstalmentPrice(holder, currencySymbol+ HotelUtils.toInt(Math
				.rint(priceQianvalue)) + "", v,kind);
        // A price of 0 or less hides both the original price and the discount tag.
        if (price > 0) {
            holder.a(R.id.hotel_detail_room_yuanjia, currencySymbol + HotelUtils
                    .toInt(Math.rint(price)));// 赋予原价
            int discountPrice = 0;
            if (useProductPrice &&
                    v.getProducts()!=null&&v.getProducts().size()>0) {
                // List-sourced pages use the rebate sum and detail pages use the rebate total.
                // Each is read only when its boxed value is non-null, otherwise the discount stays
                // 0.
                if (isFromList) {
                    if (((HotelProductInfoV6Rp) v.getProducts().get(0))
                            .getRebateSum() != null) {
                        discountPrice = (int) ((HotelProductInfoV6Rp)
                                v.getProducts().get(0)).getRebateAllDouble();
                    }
                } else {
                    if (((HotelProductInfoV6Rp) v.getProducts().get(0))
                            .getRebateTotal() != null) {
                        discountPrice = (int) ((HotelProductInfoV6Rp) v.getProducts()
                                .get(0)).getRebateTotalDouble();
                    }
                }
            }else{
                // The cast truncates toward zero, e.g. 300 - 268.6 = 31.4 gives a discount of 31.
                // A zero or negative result hides the discount tag and the struck-through price.
                discountPrice = (int)(v.getPriceDouble()
                        -v.getSubPriceToDouble());
            }
            if (discountPrice > 0) {// 优惠
                if (cxlayout != null) {
                    cxlayout.setVisibility(View.VISIBLE);
                    holder.b(R.id.hotel_common_youhui_atmosphere_layout,
                            true);
                    holder.c(R.id.hotel_common_youhui_atmosphere_youhui_layout,
                            soldout?R.drawable
                            .ih_bg_youhui_manfang_new:R.drawable
                                    .ih_bg_youhui_normal);
                    // Tint lists need API 21, so on older systems the icon keeps its own colour.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ((ImageView)(holder.c(R.id
                                .hotel_common_youhui_atmosphere_youhui_q)))
                                .setImageTintList(ColorStateList.valueOf(
                                        soldout?colorWhite:availableStyle));
                    }
                    holder.d(R.id
                            .hotel_common_youhui_atmosphere_youhui_desc, soldout?colorWhite:availableStyle);
                    holder.d(R.id
                            .hotel_common_youhui_atmosphere_youhui_price, soldout?colorWhite:availableStyle);
                    holder.a(R.id.hotel_common_youhui_atmosphere_youhui_price,
                            currencySymbol+discountPrice + "");
                    // An empty currentKey shows a fixed "优惠" or "登录可优惠" label with no icon, 4dp
                    // padding and no click. A non-empty key is shown as the label, with the icon,
                    // 2dp padding and a login prompt on click.
                    if (com.velralio.hotel.utils.StringUtils
                            .isEmpty(currentKey)) {
                        holder.c(R.id.hotel_common_youhui_atmosphere_youhui_layout)
                                .setPadding(HotelUtils
                                        .dpToPxWithContext(activity, 4), 0,
                                        HotelUtils
                                        .dpToPxWithContext(activity,
                                        4), 0);
                        holder.a(R.id.hotel_common_youhui_atmosphere_youhui_q, false);
                        cxlayout.setPadding(HotelUtils
                                .dpToPxWithContext(activity, 4), 0,
                                HotelUtils
                                        .dpToPxWithContext(activity,
                                        4), 0);
                        holder.a(R.id
                                        .hotel_common_youhui_atmosphere_youhui_desc,
                                User.getInstance().isLogin() ? "优惠" : "登录可优惠");
                        // The listener is cleared explicitly so that a recycled holder does not
                        // keep the login-prompt click from the other branch.
                        cxlayout.setOnClickListener(null);
                    } else
                    {
                        holder.a(R.id.hotel_common_youhui_atmosphere_youhui_q, true);
                        cxlayout.setPadding(HotelUtils
                                .dpToPxWithContext(activity, 2), 0,
                                HotelUtils
                                        .dpToPxWithContext(activity,
                                        2), 0);
                        holder.a(R.id
                                        .hotel_common_youhui_atmosphere_youhui_desc,
                                currentKey);
                        cxlayout.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v,  this);
                                // A logged-in user's click only goes through the instrumentation.
                                if (User.getInstance().isLogin()) {
                                    NBSActionInstrumentation.onClickEventExit();
                                    return;
                                }
                                HotelProjecMarktTools.recordClickEvent(activity,
                                        "hotelDetailPage", "Mofferdetails");
                                if (com.velralio.hotel.utils.StringUtils.isNotEmpty(currentKey)
                                        && !User.getInstance().isLogin()) {
                                    // A non-empty hotelTag is shown as a message. Otherwise the
                                    // caller listener handles the prompt.
                                    if (com.velralio.hotel.utils.StringUtils.isNotEmpty
                                            (hotelTag)) {
                                        DialogUtils.showMessage(activity, null,
                                                hotelTag);
                                    } else {
                                        // When hotelTag is empty, callerListener must be non-null
                                        // here.
                                        callerListener.onCall();
                                    }

                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }
                }
            } else {
                holder.a(R.id.hotel_detail_room_yuanjia, false);
                if (cxlayout != null) {
                    cxlayout.setVisibility(View.GONE);
                }
            }
        } else {
			holder.a(R.id.hotel_detail_room_yuanjia, false);
			if (cxlayout != null) {
				cxlayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The data is either a room or a product. The empty placeholder objects keep both parameters
	 * non-null for the call below. Any other type leaves the price at 0 with no instalment, so
	 * nothing is bound.
	 */
	private void bindInstalmentPrice(BaseViewHolder holder,String
			totalPriceString,Object data,int kind) {
		double price = 0.0;
		boolean isInstalment = false;
		RoomTypeInfoV6 room = new RoomTypeInfoV6();
		if (data instanceof RoomTypeInfoV6) {
			room = (RoomTypeInfoV6) data;
			// For a room, the response decides whether the sub-coupon price or the plain price is
			// shown.
			price = detailsResponse.isShowSubCouponPrice() ? room
					.getSubPriceToLong() : room.getPriceToLong();
			if (room.instalmentInfo != null) {
				isInstalment = true;
			}
		}
		HotelProductInfoV6 product = new HotelProductInfoV6();
		if (data instanceof HotelProductInfoV6) {
			product = (HotelProductInfoV6) data;
			if (useProductPrice) {
				price = Double.valueOf(MathUtils.roundPrice(HotelProductHelper.getProductTotalPriceForDisplay(product, isFromList)));
			}else{
				price = Double.valueOf(MathUtils.roundPrice(HotelProductHelper.getProductPriceRmb(product)));
			}
			if (product.instalmentInfo != null) {
				isInstalment = true;
			}
		}
		if (isInstalment) {// 房型的"起"显示
			// Called only with isInstalment true, so the instalmentInfo of whichever object
			// matched is non-null inside. That call does nothing for guests, who get the masked
			// price below instead.
			bindLoggedInInstalment(holder, totalPriceString, data, price, room, isInstalment, product,kind);
			if (!User.getInstance().isLogin()) { //游客状态
				String maskPrice = "";
				if (useProductPrice && room.getProducts() != null &&
						room.getProducts().size() > 0) {
					maskPrice += HotelUtils.toInt(Math.rint(HotelProductHelper
							.getProductRpSubTotalPriceForDisplay((HotelProductInfoV6Rp)
									room.getProducts().get(0),isFromList)));
				} else {
					maskPrice += HotelUtils.toInt(Math.rint(price));
				}
				holder.a((kind == 1) ? R.id.hotel_detail_room_price : R.id
						.recommend_price,
						activity.maskForGuest(maskPrice));
			}
		}
	}

	/**
	 * 登录状态下分期价格设置(分期)
	 */
	private void bindLoggedInInstalment(BaseViewHolder holder, String
			totalPriceString,Object data,double price,
			RoomTypeInfoV6 room, boolean isInstalment, HotelProductInfoV6 product,int kind) {
		if (User.getInstance().isLogin()) {// 登录
			String maskPrice = "";
			List<SpannableHelper.TextObject> texts = null;
			if (data instanceof RoomTypeInfoV6) {// 房型的"起"显示
				if (useProductPrice && room.getProducts() != null
						&& room.getProducts().size() > 0) {
					maskPrice += HotelUtils.toInt(Math.rint(HotelProductHelper
							.getProductRpSubTotalPriceForDisplay((HotelProductInfoV6Rp)
									room.getProducts().get(0), isFromList)));
					if (isInstalment) {
						texts = HotelTextObjectCreator
								.createPriceTexts("" + room.instalmentInfo.principal,
										"起", "x" + room.instalmentInfo.instalment + "期");
						holder.a(R.id.hotel_detail_room_startprice,
								SpannableHelper.buildSpannable(texts));
					}
				} else {
					maskPrice += HotelUtils.toInt(Math.rint(price));
					texts = HotelTextObjectCreator
							.createPriceTexts("" + room.instalmentInfo.principal,
									"起", "x" + room.instalmentInfo.instalment + "期");
					holder.a(R.id.hotel_detail_room_startprice,
							SpannableHelper.buildSpannable(texts));
				}
			}
			if (data instanceof HotelProductInfoV6) {
				texts = HotelTextObjectCreator
						.createPriceTexts("" + product.instalmentInfo.principal,
								"起", "x" + product.instalmentInfo.instalment + "期");
				if (useProductPrice) {
					maskPrice += MathUtils.roundPrice(HotelProductHelper.getProductTotalPriceForDisplay(product, isFromList));
					holder.a((kind == 1) ? R.id.recommend_price : R.id
							.hotel_detail_room_price, SpannableHelper
							.buildSpannable(texts));
				} else {
					maskPrice += MathUtils.roundPrice(HotelProductHelper.getProductPriceRmb(product));
					holder.a((kind == 1) ? R.id.recommend_price : R.id
							.hotel_detail_room_price, SpannableHelper
							.buildSpannable(texts));
				}
			}

			// Instalment display replaces the struck-through original price and the per-day price
			// with the interest-free price layout.
			if (isInstalment) {
				if (data instanceof RoomTypeInfoV6) {
					holder.b(R.id.hotel_detail_room_yuanjia, false);
					holder.b(R.id.days_num_text, false);
					// The "起" suffix is cleared because the instalment text already ends with "起".
					holder.a(R.id.hotel_detail_room_startprice_qi, "");
				}
				if (data instanceof HotelProductInfoV6) {
					holder.b(R.id.hotel_details_item_youhui_yuanjia, false);
					holder.b((kind == 1) ? R.id.recommend_dayprice :
                            R.id.hotel_detail_room_rijun, false);
				}
				holder.b(R.id.hotel_list_item_huabei_interest_free_pricelayout,
						true);
				((TextView) (holder.c(R.id
						.hotel_detail_rp_huabei_interest_free_yuan_jia)))
						.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG
								| Paint.STRIKE_THRU_TEXT_FLAG);
				// The total was built with the resource currency symbol, so this only skips a zero
				// total when that symbol is "¥".
				if (!TextUtils.equals(totalPriceString, "¥0")) {
					holder.a(R.id.hotel_detail_rp_huabei_interest_free_yuan_jia, totalPriceString);
				}
				// The minimum price always uses a literal "¥", whatever the resource symbol is.
				holder.a(R.id.hotel_detail_rp_huabei_interest_free_min_price, "¥" + maskPrice);
			}
		}
	}
}
