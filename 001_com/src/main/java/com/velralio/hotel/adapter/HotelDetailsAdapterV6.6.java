package com.velralio.hotel.adapter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.AttachRpPackInfo;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.HotelProductInfoV6Rp;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.velralio.hotel.entity.RoomAdditionInfoV6;
import com.velralio.hotel.entity.RoomTypeInfoV6;
import com.velralio.hotel.entity.TagInfoV6;
import com.velralio.hotel.interfaces.IRecommendRpView;
import com.velralio.hotel.track.HotelDetailTrackModule;
import com.velralio.hotel.ui.CenterAlignImageSpan;
import com.velralio.hotel.ui.label.HotelLabelView;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.qualerel.urlroute.URLBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-item adapter for the hotel detail room list: room groups (RoomTypeInfoV6) and their
 * rate-plan rows (HotelProductInfoV6 / HotelProductInfoV6Rp). Views are recycled, so each bind
 * method resets the visibility it may have changed before applying the new state.
 */
public class HotelDetailsAdapterV6 extends
		BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements
		IRecommendRpView
{
	private boolean								compactMode;

	private String								extraKey;

	String										currentKey;

	private boolean								hasPackageTag;

	private boolean								roomExpandable			= false;

	private boolean								roomGroupExpandable		= false;

	private boolean								needShare				= false;

	private boolean								isShareRp				= false;

	private HotelDetailsResponseNew				detailsResponse;

	HotelDetailsActivity						activity;

	boolean										useProductPrice			= false;

	private Resources							resources;

	private int									colorGray;

	private int									colorDarkText;

	private int									colorOrange;

	/**
	 * Expanded groups get a top-rounded background and an up arrow, collapsed groups a fully
	 * rounded background and a down arrow. The grey arrows are used for recommended rate plans.
	 */
	private void bindExpandArrow(BaseViewHolder holder, RoomTypeInfoV6 item,
			boolean recommendRP)
	{
		RelativeLayout roomGroupLayout = holder
				.c(R.id.hotel_details_roomgroup_back);
		TextView priceTv = holder.c(R.id.hotel_detail_room_startprice_qi);
		if (item.isExpanded())
		{
			if (roomGroupLayout != null)
				roomGroupLayout
						.setBackgroundResource(R.drawable.ih_bg_ffffff_16px_top);
			if (priceTv != null)
			{
				if (resources != null)
				{
					Drawable d = resources
							.getDrawable(recommendRP ? R.drawable.ih_hotel_detail_room_group_arrow_up_grey
									: R.drawable.ih_hotel_detail_room_group_arrow_up);
					// setCompoundDrawables draws nothing unless bounds are set, so the bounds come
					// from the drawable's minimum size first.
					d.setBounds(0, 0, d.getMinimumWidth(),
							d.getMinimumHeight());
					priceTv.setCompoundDrawables(null, null, d, null);
				}
			}
		}
		else
		{
			if (roomGroupLayout != null)
				roomGroupLayout
						.setBackgroundResource(R.drawable.ih_bg_ffffff_16px);
			if (priceTv != null)
			{
				if (resources != null)
				{
					Drawable d = resources
							.getDrawable(recommendRP ? R.drawable.ih_hotel_detail_room_group_arrow_down_grey
									: R.drawable.ih_hotel_detail_room_group_arrow_down);
					d.setBounds(0, 0, d.getMinimumWidth(),
							d.getMinimumHeight());
					priceTv.setCompoundDrawables(null, null, d, null);
				}
			}
		}
	}

	private void bindRoomGroupTitle(BaseViewHolder holder, RoomTypeInfoV6 item,
			boolean recommendRp)
	{
		String showTitle=item.getName();
		int breType=item.getBreType();
		// Only breType 0 and 1 add a breakfast suffix; any other value leaves the room name
		// unchanged.
		switch (breType)
		{
			case 0:
				showTitle+="(不含早)";
				break;
			case 1:
				showTitle+="(含早)";
				break;
			default:
				break;
		}
		// The cast requires the title's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) holder.c(R.id.hotel_detail_group_title).getLayoutParams();
		int width=getRoomImageWidth(holder);
	
		if (recommendRp)
		{
			if (holder.c(R.id.hotel_detail_mamfang)!=null)
			{
				if (holder.c(R.id.hotel_detail_mamfang).getVisibility()==View.VISIBLE) {
					if (layoutParams!=null) {
						holder.c(R.id.hotel_detail_mamfang).measure(0, 0);
						// The title width is the room image width minus the badge width and a 4dp
						// gap, so the two never overlap. For example, 300px minus a 60px badge
						// minus 12px (4dp at density 3) gives 228px. measure(0, 0) uses
						// UNSPECIFIED specs, so the badge reports its natural width even before
						// layout.
						layoutParams.width=width- holder.c(R.id.hotel_detail_mamfang).getMeasuredWidth()- HotelUtils.dip2px(activity,4.0F);
						holder.c(R.id.hotel_detail_group_title).setLayoutParams(layoutParams);
					}
				}
			}
		}else
		{
			// Reset to WRAP_CONTENT for non-recommended rows, or a fixed width set on a recycled
			// holder would carry over.
			if (layoutParams!=null) {
				layoutParams.width=RelativeLayout.LayoutParams.WRAP_CONTENT;
				holder.c(R.id.hotel_detail_group_title).setLayoutParams(layoutParams);
			}
		}
		
		holder.d(R.id.hotel_detail_group_title,
				recommendRp ? colorGray : colorDarkText);
		if (compactMode)
		{
			Drawable drawable = ContextCompat.getDrawable(activity,R.drawable.ih_arrow_right_grey_a0a2aa);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
			CenterAlignImageSpan imageSpan=new CenterAlignImageSpan(drawable);
			// Two trailing spaces: the span covers only the last one, so the first stays as a gap
			// and the second is drawn as the arrow. For example, "Suite" becomes "Suite  " (length
			// 7), and the span is [6, 7).
			String text=showTitle + "  ";
			SpannableString ss = new SpannableString(text);
			ss.setSpan(imageSpan, ss.length() -1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.a(R.id.hotel_detail_group_title,ss);
		}else
		{
			holder.a(R.id.hotel_detail_group_title,showTitle);
		}
	}

	/**
	 * Nothing is shown for empty text or when no activity is attached.
	 */
	public void showShareDescription(String context)
	{
		if (com.velralio.hotel.utils.StringUtils.isNotEmpty(context))
		{
			if (activity != null)
			{
				PopupWindowUtils.showCenterPopup(activity, R.layout.ih_hotel_rp_share_des,
						"分享说明", context, R.id.hotel_popup_center_close);
			}
		}
	}

	/**
	 * 绑定最低折扣标签
	 */
	private void bindDiscountStart(BaseViewHolder holder, RoomTypeInfoV6 item)
	{
		// The discount label stays hidden when the room has the limited-purchase tag, even if a
		// minimum rate exists.
		if (com.velralio.hotel.utils.StringUtils.isNotEmpty(item.getMinNRate())&&!item.isHasXianGouTag())
		{
			holder.b(R.id.hotel_detail_room_discount_start, true);
			holder.a(R.id.hotel_detail_room_discount_start,
					item.getMinNRate() + "折起");
		}
		else
		{
			holder.a(R.id.hotel_detail_room_discount_start,false);
		}
	}

	public void bindRecommendRpTip(BaseViewHolder holder,
			HotelProductInfoV6 item)
	{
		TextView tv = holder.c(R.id.hotel_details_recomand_rp_zuiyoujia_txt);
		RelativeLayout unshareLayout = holder
				.c(R.id.ht_dt_rp_unshare_back);
		// Hidden up front so a recycled row never keeps an unshare layout from an earlier bind.
		if (unshareLayout != null)
			unshareLayout.setVisibility(View.GONE);
		if (isShareRp)
		{
			tv.setVisibility(View.VISIBLE);
			tv.setBackgroundResource(R.drawable.ih_hotel_bg_share_tip2);
			if (needShare)
			{
				unshareLayout.setVisibility(View.VISIBLE);
				if (resources != null)
				{
					Drawable d = resources
							.getDrawable(R.drawable.ih_icon_details_rp_share);
					d.setBounds(0, 0, d.getMinimumWidth(),
							d.getMinimumHeight());
					tv.setCompoundDrawables(null, null, d, null);
				}
				tv.setText("分享优惠价");

				// A nonzero ticket-behind price hides both the tip and the unshare layout, but the
				// label and price below are still filled in.
				if (item.getTicketBehindPrice() != 0)
				{
					tv.setVisibility(View.GONE);
					unshareLayout.setVisibility(View.GONE);
				}

				String tag = "";
				List<TagInfoV6> tags;
				if (item.getSrcRp() != null && item.getRpInfo() != null)
					tags = item.getSrcRp().getRpInfo()
							.getOtherTags();
				else
					tags = null;
				if (tags != null && tags.size() > 0)
				{
					// The first tag of type 4 supplies the label. If there is none, the default
					// text is used.
					for (int i = 0; i < tags.size(); i++)
					{
						if (tags.get(i) != null
								&& ((TagInfoV6) tags.get(i)).getType() == 4)
						{
							tag = ((TagInfoV6) tags.get(i)).getName();
							break;
						}
					}
				}

				if (com.velralio.hotel.utils.StringUtils.isNotEmpty(tag))
					holder.a(R.id.ht_dt_rp_unshare_label,
							tag);
				else
					holder.a(R.id.ht_dt_rp_unshare_label,
							"不分享好友，单独预订");

				boolean isProductPrice=useProductPrice;
				// The price source follows useProductPrice, the same switch that selects the
				// "Ghotel" mark tag for the room popup.
				String unSharePrice=MathUtils.formatPrice(isProductPrice? HotelProductHelper.getProductPrice(item.getSrcRp(),true):HotelProductHelper.getResultPrice(item.getSrcRp(), true));
				holder.a(R.id.ht_dt_rp_unshare_price,
						unSharePrice);
			}

			else
			{
				if (unshareLayout != null)
					unshareLayout.setVisibility(View.GONE);
				tv.setCompoundDrawables(null, null, null, null);
				tv.setText("分享成功已享优惠");
			}
		}
	}

	public void setRoomExpandable(boolean value)
	{
		roomExpandable = value;
	}

	public void setRpShareTag(String currentKey)
	{
		this.currentKey = currentKey;
	}

	private void onRoomToggle(BaseViewHolder holder, int position,
			RoomTypeInfoV6 item)
	{
		int roomIndex = holder.getAdapterPosition();
		// Both the event name and the branch below read the expanded state before it changes, so
		// they describe the state at click time.
		String type = item.isExpanded() ? "roomUnfold" : "roomFold";

		// 数据段打点
		HotelProjecMarktTools.recordClickEvent(activity, "bookhotelPage",type);

		if(!item.isExpanded()){
			HotelDetailTrackModule.trackRoomUnfold(activity,detailsResponse);
		}

		if (item.isExpanded())
		{
			a(roomIndex);
		}
		else
		{
			b(roomIndex);
			// rpNum is the number of products currently loaded for the room. It is only recorded
			// when unfolding.
			if (item.getProducts() != null)
			{
				InfoEvent ie = new InfoEvent();
				JSONObject eJSON = new JSONObject();
				eJSON.put("rpNum", item.getProducts().size());
				ie.put("etinf", eJSON);
				HotelProjecMarktTools.recordInfoEvent(activity, "hotelDetailPage", "roomUnfold", ie);
			}
		}
	}

	private void bindPackageTags(BaseViewHolder holder,HotelProductInfoV6 product)
	{
		LinearLayout cancel = holder.c(R.id.hotel_room_cancel_insurance_tag_back);
		LinearLayout price_claim=holder.c(R.id.hotel_room_price_claim_tag_back);
		// Both containers are required. If either is missing, no tag is touched.
		if (cancel==null||price_claim==null)
		{
			return;
		}
		cancel.setVisibility(View.GONE);
		price_claim.setVisibility(View.GONE);
		boolean isShowPackage=false;
		if (product!=null&&
				product.getRpInfo()!=null&&
				product.getRpInfo().getRpPack()!=null)
		{
			AttachRpPackInfo attachRpPackInfo= product.getRpInfo().getRpPack();
			if (product.isPackageCancelInsurance()&&
					HotelUtils.isNotEmpty(attachRpPackInfo.getUnderTitle()))//退改保险
			{
				int highLightColor = activity.getResources()
						.getColor(R.color.ih_main_color_red);
				SpannableStringBuilder highlightSpan =
						HotelUtils.getHighlightText(attachRpPackInfo.getUnderTitle(),attachRpPackInfo.getUnderHighLightStr(), highLightColor);

				cancel.setVisibility(View.VISIBLE);
				holder.a(R.id.hotel_room_cancel_insurance_text,
						highlightSpan);
				hasPackageTag=true;
			}
			if (product.isPackagePriceClaim()&&
					HotelUtils.isNotEmpty(attachRpPackInfo.getTopTitle())&&
					HotelUtils.isNotEmpty(attachRpPackInfo.getTopTip()))//申请差价标签
			{
				price_claim.setVisibility(View.VISIBLE);
				holder.a(R.id.hotel_room_price_claim_title,attachRpPackInfo.getTopTitle());
				holder.a(R.id.hotel_room_price_claim_tip,attachRpPackInfo.getTopTip());
				hasPackageTag=true;
				isShowPackage=true;
			}
		}
		
		// The supplier tag (type 2) is shown only when the price-claim tag is not. The
		// cancel-insurance tag does not suppress it.
		LinearLayout youzhi_gongyingshang=holder.c(R.id.hotel_room_youzhi_gongyingshang_tag);
		if (youzhi_gongyingshang!=null)
		{
			youzhi_gongyingshang.setVisibility(View.GONE);
			if (!isShowPackage&&product!=null&&product.getRpInfo()!=null&&product.getRpInfo()
					.getOtherTags()!=null&&product.getRpInfo().getOtherTags().size()>=1)
			{
				for (int i = 0; i < product.getRpInfo().getOtherTags().size(); i++) {
					TagInfoV6 tagInfo = product.getRpInfo().getOtherTags().get(i);
					if (tagInfo!=null&&tagInfo.getType()==2) {
						youzhi_gongyingshang.setVisibility(View.VISIBLE);
						holder.a(R.id.hotel_room_gongyingshang_tag_tip,tagInfo.getName());
						break;
					}
				}
			}
		}
	}
	
	public void bindBookRpTip(BaseViewHolder holder, HotelProductInfoV6Rp item)
	{
		TextView tv = holder.c(R.id.hotel_book_rp_tips);
		RelativeLayout unshareLayout = holder
				.c(R.id.ht_details_book_unshare_back);
		if (unshareLayout != null)
			unshareLayout.setVisibility(View.GONE);
		if (isShareRp)
		{
			tv.setVisibility(View.VISIBLE);
			tv.setTextColor(colorOrange);
			tv.setBackgroundResource(R.drawable.ih_hotel_bg_share_tip2);
			if (needShare)
			{
				if (item.getTicketBehindPrice() == 0)
				{
					unshareLayout.setVisibility(View.VISIBLE);
				}
				if (resources != null)
				{
					Drawable d = resources
							.getDrawable(R.drawable.ih_icon_details_rp_share);
					d.setBounds(0, 0, d.getMinimumWidth(),
							d.getMinimumHeight());
					tv.setCompoundDrawables(null, null, d, null);
				}
				tv.setText("分享优惠价");

				// Unlike the recommended tip, visibility here depends only on the ticket-behind
				// price: zero shows both the tip and the unshare layout, nonzero hides both.
				if (item.getTicketBehindPrice() != 0)
				{
					tv.setVisibility(View.GONE);
					unshareLayout.setVisibility(View.GONE);
				}
				else
				{
					tv.setVisibility(View.VISIBLE);
					unshareLayout.setVisibility(View.VISIBLE);
				}

				String tag = "";
				List<TagInfoV6> tags;
				if (item.getSrcRp() != null && item.getRpInfo() != null)
					tags = item.getSrcRp().getRpInfo()
							.getOtherTags();
				else
					tags = null;
				if (tags != null && tags.size() > 0)
				{
					for (int i = 0; i < tags.size(); i++)
					{
						if (tags.get(i) != null
								&& ((TagInfoV6) tags.get(i)).getType() == 4)
						{
							tag = ((TagInfoV6) tags.get(i)).getName();
							break;
						}
					}
				}

				if (com.velralio.hotel.utils.StringUtils.isNotEmpty(tag))
					holder.a(R.id.ht_details_book_unshare_label,
							tag);
				else
					holder.a(R.id.ht_details_book_unshare_label,
							"不分享好友，单独预订");

				String unsharePrice=MathUtils.formatPrice(getDisplayPrice(item.getSrcRp()));
				holder.a(R.id.ht_details_book_unshare_price,
						unsharePrice);
			}

			else
			{
				unshareLayout.setVisibility(View.GONE);
				tv.setCompoundDrawables(null, null, null, null);
				tv.setText("分享成功已享优惠");
			}
		}
		else if (tv != null)
		{
			tv.setCompoundDrawables(null, null, null, null);
		}
	}

	private void openRoomInfoPopup(RoomTypeInfoV6 roomTypeInfoV6)
	{
		// The addition list is copied into RoomAdditionInfo entries on the item itself, so they
		// are serialized into dataJson below.
		if (roomTypeInfoV6.getAdditionList() != null)
		{
			List<RoomAdditionInfo> lists=new ArrayList<RoomAdditionInfo>();
			for (RoomAdditionInfoV6 roomAdditionInfoV6: roomTypeInfoV6.getAdditionList() ) {
				RoomAdditionInfo roomAddition =new RoomAdditionInfo();
				roomAddition.Key = roomAdditionInfoV6.getKey();
				roomAddition.Content = roomAdditionInfoV6.getContent();
				roomAddition.Desp = roomAdditionInfoV6.getDetailContent();
				lists.add(roomAddition);
			}
            roomTypeInfoV6.setAdditionInfoList(lists);
		}

		// In product-price mode the popup is skipped when no addition key counts as a room feature
		// other than "personnum". A null addition list still opens it.
		if(useProductPrice) {
			if(roomTypeInfoV6!=null&&roomTypeInfoV6.getAdditionList()!=null) {
				int additionFeatureNum = 0;
				for (int i = 0; i < roomTypeInfoV6.getAdditionList().size(); i++) {
					RoomAdditionInfoV6 additionInfov6 = roomTypeInfoV6.getAdditionList().get(i);
					if(additionInfov6!=null&&!TextUtils.isEmpty(additionInfov6.getKey())&&isRoomFeatureKey(additionInfov6.getKey())&&!TextUtils.equals("personnum",additionInfov6.getKey())) {
						additionFeatureNum++;
					}
				}

				if (additionFeatureNum == 0) {
					return;
				}
			}

		}

		Bundle bundle = new Bundle();
		// ecpType is copied onto the room before serialization so the popup receives it inside
		// dataJson.
		roomTypeInfoV6.ecpType=detailsResponse.ecpType;
		bundle.putString("dataJson", JSON.toJSONString(roomTypeInfoV6));
		bundle.putString("ProjectMarkTag", useProductPrice ? "Ghotel" : "hotel");
		bundle.putString("route","hotel/roominfopoppage");

		// Request code 46 identifies this popup's result when it returns to the activity.
		URLBridge.with("flutter","page").requestCode(46).setBundle(bundle).go(activity);

		HotelDetailTrackModule.trackRoomInfoClick(activity,detailsResponse,roomTypeInfoV6);

	}

	private void bindBookButton(BaseViewHolder holder,
			HotelProductInfoV6 itemRp, int position)
	{

		// The row is bookable only if the room is available and any hourly info is not closing.
		// Every other case passes true.
		if (itemRp.isRoomAvailable()&&(itemRp.getHourInfo()==null||!itemRp.getHourInfo().isClosing()))
		{
			bindBookStatus(holder, false, itemRp, position);

		}else
		{
			bindBookStatus(holder, true, itemRp,position);
		}
	}

	private void trackBookRp(HotelProductInfoV6 productInfo){

		InfoEvent ie = new InfoEvent();
		JSONObject eJSON = new JSONObject();
		// orderType is 1 for prepay, 3 for pay-at-hotel with more than one day price, and 2
		// otherwise. rpType is always 4.
		if(productInfo.isPrepayRoom()){
			eJSON.put("orderType",1);//1：预付，2：到店付
		}else {
			if(productInfo.getDayPrices()!=null&&productInfo.getDayPrices().size()>1){
				eJSON.put("orderType",3);//1：预付，2：到店付，3：连住
			}else {
				eJSON.put("orderType",2);//1：预付，2：到店付
			}
		}

		eJSON.put("rpType",4);
		ie.put("etinf", eJSON);
		HotelProjecMarktTools.recordInfoEvent(activity, "hotelDetailPage", "bookRP", ie);
	}

	private void bindRoomArrow(BaseViewHolder holder, RoomTypeInfoV6 item,
			boolean recommendRP)
	{
		RelativeLayout roomGroupLayout = holder
				.c(R.id.hotel_details_roomgroup_back);
		TextView priceTv = holder.c(R.id.hotel_detail_room_startprice_qi);
		// When neither expandable flag is set, a right arrow is shown and the group background is
		// left unchanged.
		if ((!roomExpandable) && !roomGroupExpandable)
		{// 不是展开收起模式
			if (priceTv != null)
			{
				if (resources != null)
				{
					Drawable d = resources
							.getDrawable(recommendRP ? R.drawable.ih_hotel_detail_room_group_arrow_right_grey
									: R.drawable.ih_hotel_detail_room_group_arrow_right);
					d.setBounds(0, 0, d.getMinimumWidth(),
							d.getMinimumHeight());
					priceTv.setCompoundDrawables(null, null, d, null);
				}
			}
			
		}
		else
		{
			if (item.isExpanded())
			{
				if (roomGroupLayout != null)
					roomGroupLayout
							.setBackgroundResource(R.drawable.ih_bg_ffffff_16px_top);
				if (priceTv != null)
				{
					if (resources != null)
					{
						Drawable d = resources
								.getDrawable(recommendRP ? R.drawable.ih_hotel_detail_room_group_arrow_up_grey
										: R.drawable.ih_hotel_detail_room_group_arrow_up);
						d.setBounds(0, 0, d.getMinimumWidth(),
								d.getMinimumHeight());
						priceTv.setCompoundDrawables(null, null, d, null);
					}
				}
			}
			else
			{
				if (roomGroupLayout != null)
					roomGroupLayout
							.setBackgroundResource(R.drawable.ih_bg_ffffff_16px);
				if (priceTv != null)
				{
					if (resources != null)
					{
						Drawable d = resources
								.getDrawable(recommendRP ? R.drawable.ih_hotel_detail_room_group_arrow_down_grey
										: R.drawable.ih_hotel_detail_room_group_arrow_down);
						d.setBounds(0, 0, d.getMinimumWidth(),
								d.getMinimumHeight());
						priceTv.setCompoundDrawables(null, null, d, null);
					}
				}
			}
		}
	}

	public void bindRpSpacing(BaseViewHolder holder, HotelProductInfoV6Rp rp,
			int position)
	{
		holder.a(R.id.hotel_detail_showmore, false);

		int roomIndex = a(rp);

		// If the rate plan maps to no room, only the show-more view is handled.
		if (roomIndex == -1)
			return;

		LinearLayout backLayout = holder
				.c(R.id.hotel_details_book_white_back);
		backLayout.setBackgroundResource(R.drawable.ih_bg_ffffff_0px);
		RoomTypeInfoV6 item = getRoomTypeItem(roomIndex);
		holder.b(R.id.hotel_book_rp_space1, true);
		holder.a(R.id.hotel_book_rp_space2, false);
		if (item != null && item.getProducts() != null
				&& item.getProducts().size() > 0)
		{
			// position is compared against this room's product count, so only its last product row
			// gets the bottom-rounded background. Show-more applies when fewer products are loaded
			// than getRpTotal: with 3 loaded of 5, the row at position 2 gets it.
			if (position == item.getProducts().size() - 1)
			{
				holder.a(R.id.hotel_book_rp_space1, false);

				if (backLayout != null)
					backLayout
							.setBackgroundResource(R.drawable.ih_bg_ffffff_16px_bottom);
				if (item.getProducts().size() < item.getRpTotal())
				{
					holder.b(R.id.hotel_book_rp_space1, true);
					holder.b(R.id.hotel_detail_showmore, true);
				}
				holder.b(R.id.hotel_book_rp_space2, true);
			}
		}
	}

	private void bindImageCount(BaseViewHolder holder, RoomTypeInfoV6 item)
	{
		if (item == null)
			return;
		HotelLabelView countLabel = holder.c(R.id.hotel_detail_room_img_count);
		if (countLabel == null)
			return;
		// A null or empty image list hides the count label. Otherwise it shows the image count
		// with a "张" suffix.
		if (item.getImgList() != null && item.getImgList().size() > 0)
		{
			countLabel.setVisibility(View.VISIBLE);
			countLabel.text(item.getImgList().size() + "张").textSize(9)
					.backgroundColor("#66000000").setNormalTextLabel();
		}
		else
		{
			countLabel.setVisibility(View.GONE);
		}
	}

	private void applyRpTextColor(Integer colorState, TextView priceTextView, HotelProductInfoV6Rp rp){
		int defaultColor = activity.getResources().getColor(R.color.ih_hotel_book_fan_xian);
		// colorState 0 selects the green color. Null or any other value keeps the default.
		int textColor = colorState != null && colorState == 0 ? activity.getResources().getColor(R.color.ih_hotel_color_43C19E)
				: defaultColor;

		// An unavailable room always uses grey, overriding the state color.
		priceTextView.setTextColor(!rp.isRoomAvailable() ? colorGray : textColor);
	}


}
