/*
 * Shows a full-screen popup with one room type's details: its name, an image banner with a
 * position counter, an area note, a bed description, a facility grid and a list of named tips. The
 * constructor inflates the layout, looks up the views in initViews and then fills them in
 * bindData, so the views must exist before any binding runs. show places the window and slides the
 * content panel up. Taps on the backdrop, the close button or the check button call
 * hideWithAnimation, which slides the panel down and dismisses the window when that animation
 * ends. The check button also hands the room position to the listener given through
 * setCheckButtonListener.
 */
package com.velralio.hotel.activity.hoteldetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelDetailPopPhotoActivity;
import com.velralio.hotel.adapter.HotelAdditionInfoAdapterV6;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.velralio.hotel.entity.RoomAdditionInfoV6;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RoomTips;
import com.velralio.hotel.entity.RoomTypeInfoV6;
import com.velralio.hotel.ui.NoScrollGridView;
import com.velralio.hotel.ui.RoomPopBannerUiFrameLayout;
import com.velralio.hotel.ui.banner.OnBannerListener;
import com.velralio.hotel.ui.banner.OnRoomPopCheckButtonListener;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailRoomPopWindow extends PopupWindow
{
	private Context context;
	private View contentView;
	/**
	 * Panel that the enter and exit animations run on; the rest of the window is not animated.
	 */
	private View costDetailContainer;
	private TextView costDetailTitle;
	private OnRoomPopCheckButtonListener checkButtonListener;
	private RoomPopBannerUiFrameLayout bannerLayout;
	private NoScrollGridView serviceGrid;
	private LinearLayout bedInfoLayout;
	private TextView bedInfoText;
	private TextView photoCountText;
	private RoomTypeInfoV6 roomInfo;
	private ShowAllListView servicesListView;
	private TextView areaTipsText;
	private LinearLayout areaTipsLayout;
	private List<RoomTips> roomTips;
	/**
	 * Working list built in bindData from roomTips plus an optional extra tip; the services
	 * adapter keeps a reference to this same list object.
	 */
	private List<RoomTips> tipList = new ArrayList<RoomTips>();
	private RoomServicesAdapter servicesAdapter;
	/**
	 * Passed unchanged to the check listener so the caller can tell which room was picked.
	 */
	private int roomPosition;

	public HotelDetailRoomPopWindow(Context context, RoomTypeInfoV6 roomTypeInfoV6,List<RoomTips> roomTips, int roomPosition)
	{
		super(context);
		this.context = context;
		this.roomInfo = roomTypeInfoV6;
		this.roomTips = roomTips;
		this.roomPosition = roomPosition;
		contentView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_detail_room_pop, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Transparent background drawable, so only the inflated layout is visible.
		setBackgroundDrawable(new ColorDrawable(0));
		setFocusable(true);

		// initViews must run before bindData, because bindData writes straight into the views it
		// looks up.
		initViews();
		bindData();
	}

	private void showEnterAnimation()
	{
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.ih_slide_up_in);
		// setAnimation only attaches the animation; it starts when the panel is next drawn, which
		// happens after showAtLocation in show.
		costDetailContainer.setAnimation(anim);
	}

	@Override
	public void dismiss()
	{
		// The context must be an Activity, because it is cast without a check. Dismissal is
		// skipped once that Activity is finishing.
		if (context == null || ((Activity) context).isFinishing())
			return;
		super.dismiss();
	}

	/**
	 * 去掉空白提示
	 */
	private int  removeBlankTips(){
	    // Walks from the last index down, so a removal never shifts an index that has not been
	    // visited yet. Content that is only spaces is trimmed to empty first and then dropped by
	    // the emptiness check. Returns how many tips remain.
	    if (tipList.size() > 0) {
            for (int i = tipList.size()-1; i >=0 ; --i) {
                String content = tipList.get(i).getTipContent();
                if (!HotelUtils.isEmpty((Object) content)) {
                    tipList.get(i).setTipContent(content.trim());
                }
                if (HotelUtils.isEmpty((Object) tipList.get(i).getTipContent())) {
                    tipList.remove(i);
                }
            }
        }
	    return  tipList.size();
    }

    /**
     * Builds an extra tip named 其他 from the room's getOther value. Returns null when that value is
     * empty or equals 未知.
     */
    private RoomTips createOtherTip() {
        String tagStr = roomInfo.getOther();
        RoomTips roomTip = null;
        if(!HotelUtils.isEmpty((Object) tagStr) && !"未知".equals(tagStr)){
            roomTip = new RoomTips();
            roomTip.setTipName("其他");
            roomTip.setTipContent(tagStr);
        }
        return roomTip;
    }

    private void bindData()
	{
		// The show event is recorded even when roomInfo is null and the method returns before
		// binding anything.
		HotelProjecMarktTools.recordShowEvent(context, "roomInfoPage");

		final RoomTypeInfoV6 mRoomInfo = roomInfo;

		if (mRoomInfo == null)
			return;
		costDetailTitle.setText(mRoomInfo.getName());
		// Final so the banner listener below can capture it and read its size for the counter.
		final List imgList = mRoomInfo.getImgList();
		if ( imgList != null && imgList.size() > 0)
		{
			bannerLayout.setVisibility(View.VISIBLE);
			//宽度置 0，不指定图片尺寸
			bannerLayout.setWidth(0);
			bannerLayout.setData(imgList);
			photoCountText.setVisibility(View.VISIBLE);
			// The counter starts at the first image; for example, 5 images show "1/5".
			photoCountText.setText("1/" +imgList.size());
		} else {
			bannerLayout.setVisibility(View.GONE);
			photoCountText.setVisibility(View.GONE);
		}
		if(StringUtils.isNotEmpty(mRoomInfo.getAreaAdvantage())){
			areaTipsLayout.setVisibility(View.VISIBLE);
			areaTipsText.setText(mRoomInfo.getAreaAdvantage());
		} else {
			areaTipsLayout.setVisibility(View.GONE);
		}
		// 床型
		String sz = HotelProductHelper.getBedDescriptionFromRoomType(roomInfo);
		if (StringUtils.isNotEmpty(sz))
		{
			bedInfoLayout.setVisibility(View.VISIBLE);
			bedInfoText.setText(sz);
		}
		else {
			bedInfoLayout.setVisibility(View.GONE);
		}

		List<RoomAdditionInfoV6> additionList = HotelProductHelper.filterDisplayAdditionInfosFromRoomType(this.roomInfo);
		// The grid gets an adapter only when there is at least one addition item to display.
		if (!HotelUtils.isEmpty((Object) additionList)){
			HotelAdditionInfoAdapterV6 adapter = new HotelAdditionInfoAdapterV6((Activity)context, additionList, true);
			adapter.setTextColor("#ff333333");
			serviceGrid.setAdapter(adapter);
		}
        // Clears the list first, so binding again does not duplicate tips.
        if (tipList != null) {
            tipList.clear();
        }else{
            tipList = new ArrayList<RoomTips>();
        }
        if(roomTips!=null){
            tipList.addAll(roomTips);
        }
        // The extra tip is created before blank removal but appended afterwards. It always ends up
        // last, and its content is not trimmed.
        RoomTips tips = createOtherTip();
        removeBlankTips();
        if(tips!=null){
            tipList.add(tips);
        }
		// With no tips, no adapter is set and the list view stays empty.
		if(tipList !=null && tipList.size()>0){
			if(servicesAdapter==null){
				servicesAdapter = new RoomServicesAdapter(context, tipList, "#999999", "#555555");
				servicesListView.setAdapter(servicesAdapter);
			} else{
				// The adapter already holds this list object, so this call mainly triggers
				// notifyDataSetChanged.
				servicesAdapter.setTips(tipList);
			}
		}

		if(bannerLayout != null){
			// onItemSelected gets a zero-based position, so position 2 of 5 images shows "3/5".
			// onBannerScrolled opens the photo viewer at that position.
			bannerLayout.setBannerListener(new OnBannerListener() {
				@Override
				public void onItemSelected(int position) {
					if(photoCountText != null && roomInfo != null){
						photoCountText.setText(position + 1 + "/"+imgList.size());
					}
				}

				@Override
				public void onBannerClick() {

				}

				@Override
				public void onBannerScrolled(int position) {
					openPhotoActivity(position);
				}
			});
		}
	}

	private void initViews()
	{

		View rootView = contentView.findViewById(R.id.hotel_room_pop_root);
		
		costDetailContainer = contentView.findViewById(R.id.hotel_room_costdetail_container);
		costDetailTitle = (TextView) contentView.findViewById(R.id.hotel_room_costdetail_l_title);
		bannerLayout = (RoomPopBannerUiFrameLayout) contentView.findViewById(R.id.hotel_details_room_header_toutou);
		// The banner is made non-looping and starts with an empty data list until bindData
		// supplies the images.
		bannerLayout.self().setLoop(false).setDatasShow(new ArrayList<>());
		photoCountText = (TextView) contentView.findViewById(R.id.hotel_room_photos_count);

		serviceGrid = (NoScrollGridView) contentView.findViewById(R.id.hotel_room_sheshi_list);
		
		bedInfoText = (TextView) contentView.findViewById(R.id.hotel_book_bed_info);

        bedInfoLayout = (LinearLayout) contentView.findViewById(R.id.hotel_book_bed_info_back);
		servicesListView = (ShowAllListView) contentView.findViewById(R.id.hotel_header_services_content);
		areaTipsLayout = (LinearLayout) contentView.findViewById(R.id.hotel_roomtype_pop_area_tips_back);
		areaTipsText = (TextView) contentView.findViewById(R.id.hotel_roomtype_pop_area_tips);
		// Taps that reach the root view close the popup with the slide-down animation.
		rootView.setOnClickListener(new View.OnClickListener()
		{

			@Override
            public void onClick(View v)
			{
				// The instrumentation enter and exit calls bracket each click handler; new handler
				// code belongs between them.
				NBSActionInstrumentation.onClickEventEnter(v, this);
				hideWithAnimation();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		contentView.findViewById(R.id.hotel_order_costdetail_close).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				NBSActionInstrumentation.onClickEventEnter(v, this);
				hideWithAnimation();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		View btnOrder = contentView.findViewById(R.id.check_button);
		btnOrder.setOnClickListener(new View.OnClickListener()
		{
			@Override
            public void onClick(View v)
			{
				NBSActionInstrumentation.onClickEventEnter(v, this);
				HotelProjecMarktTools.recordClickEvent(context, "hotelDetailPage", "Mroomtorplist");
				// The position is reported before hiding. A listener must have been set, because
				// it is called without a null check.
				checkButtonListener.onCheck(roomPosition);
				hideWithAnimation();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

	}

	/**
	 * Builds a HotelOrderSubmitParam that carries the room name and a RoomGroupInfo with the
	 * room's images and its addition items. Each item is converted from RoomAdditionInfoV6 to
	 * RoomAdditionInfo, keeping only content and key. The photo activity then opens at the given
	 * index, with fromPage set to 1.
	 */
	private void openPhotoActivity(int position) {
		Intent intent = new Intent(context, HotelDetailPopPhotoActivity.class);
		intent.putExtra("fromPage", 1);
		HotelOrderSubmitParam param = new HotelOrderSubmitParam();
		param.Header = null;
		param.setCanBeExtendedInfo(null);
		param.HotelName = roomInfo.getName();
		RoomGroupInfo temp = new RoomGroupInfo();
		temp.setImageList(roomInfo.getImgList());
		RoomGroupInfo groupInfo = new RoomGroupInfo();
		groupInfo.setImageList(temp.getImageList());
		groupInfo.setName(roomInfo.getName());
		List<RoomAdditionInfo> additionInfoList = new ArrayList<>();
		if(roomInfo.getAdditionList() != null && roomInfo.getAdditionList().size() > 0) {
			for(int i=0; i < roomInfo.getAdditionList().size(); i++){
				RoomAdditionInfo additionInfo = new RoomAdditionInfo();
				RoomAdditionInfoV6 info=  roomInfo.getAdditionList().get(i);
				additionInfo.setContent(info.getContent());
				additionInfo.setKey(info.getKey());
				additionInfoList.add(additionInfo);
			}
		}
		groupInfo.setAdditionInfoList(additionInfoList);
		param.RoomGroupInfo = groupInfo;

		intent.putExtra("idx", position);
		// The activity is started only when the room has at least one image; otherwise the call
		// does nothing.
		if(temp.getImageList()!=null && temp.getImageList().size()>0){
			intent.putExtra("HotelOrderPhotoParam",param);
			((Activity) context).startActivity(intent);
		}
	}

	public void show(View view, int anchorGravity, int locationX, int locationY)
	{
		if (context == null || ((Activity) context).isFinishing())
			return;
		// Returns when the popup is already showing, so repeated calls don't restart the enter
		// animation.
		if (isShowing())
		{
			return;
		}
		showAtLocation(view, anchorGravity, locationX, locationY);
		showEnterAnimation();
	}

	public void hideWithAnimation()
	{
		if (context == null || ((Activity) context).isFinishing())
			return;
		// Does nothing when the popup is not showing.
		if (!isShowing())
		{
			return;
		}
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.ih_slide_down_out);
		costDetailContainer.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// Dismissal waits for the end of the slide-down animation and goes through the
				// overridden dismiss, which is skipped if the Activity is finishing.
				dismiss();
			}
		});

	}

	/**
	 * Returns this so the call can be chained after the constructor.
	 */
	public HotelDetailRoomPopWindow setCheckButtonListener(
            OnRoomPopCheckButtonListener l) {
        this.checkButtonListener = l;
        return this;
    }

	/**
	 * Shows one row per tip, with a name label and the content text, and reuses recycled rows
	 * through ViewHolder.
	 */
	public class RoomServicesAdapter extends BaseAdapter
	{
		private Context context;
		private List<RoomTips> tips;
		/**
		 * Color strings such as "#999999" are parsed with Color.parseColor on every bind, so they
		 * must be valid color strings or binding throws.
		 */
		private String nameColor, contentColor;

		public RoomServicesAdapter(Context context, List<RoomTips> tipList, String nameColor, String contentColor)
		{
			this.context = context;
			this.tips = tipList;
			this.nameColor = nameColor;
			this.contentColor = contentColor;
		}

		public void setTips(List<RoomTips> tips)
		{
			this.tips = tips;
			notifyDataSetChanged();
		}

		@Override
		public int getCount()
		{
			return tips.size();
		}

		@Override
		public Object getItem(int position)
		{
			return tips.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder;
			View retView = convertView;
			// Only new rows are inflated and have their views looked up; recycled rows take the
			// holder back from their tag.
			if (convertView == null)
			{
				viewHolder = new ViewHolder();
				retView = LayoutInflater.from(context).inflate(R.layout.ih_room_services_item, null);
				viewHolder.iconView = (ImageView) retView.findViewById(R.id.room_services_image);
				viewHolder.nameText = (TextView) retView.findViewById(R.id.room_services_name);
				viewHolder.contentText = (TextView) retView.findViewById(R.id.room_services_content);
				retView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			bindViewHolder(viewHolder, tips.get(position));
			return retView;
		}

		private void bindViewHolder(ViewHolder holder, RoomTips servicesTip)
		{
			boolean isSpace = false;
			String tipName = servicesTip.getTipName();
			holder.iconView.setVisibility(View.GONE);
			if ("客房设施".equals(tipName))
			{
				holder.iconView.setImageResource(R.drawable.ih_room_services_facility);
			}
			else if ("媒体科技".equals(tipName))
			{
				holder.iconView.setImageResource(R.drawable.ih_room_services_media);
			}
			else if ("浴室".equals(tipName))
			{
				isSpace = true;
				holder.iconView.setImageResource(R.drawable.ih_room_services_bathroom);
			}
			else if ("食品饮品".equals(tipName))
			{
				holder.iconView.setImageResource(R.drawable.ih_room_services_drink);
			}
			else
			{
				holder.iconView.setVisibility(View.GONE);
			}
			// The tips 浴室, 其他 and 景观 get fixed labels with spaces between the two characters. Any
			// other name just gets "：" appended, so 客房设施 becomes 客房设施：.
			if (isSpace)
				holder.nameText.setText("浴        室：");
			else if("其他".equals(tipName)){
                holder.nameText.setText("其        他：");
            }else if("景观".equals(tipName)){
                holder.nameText.setText("景        观：");
            } else{
                holder.nameText.setText( tipName + "：");
            }

			
			holder.contentText.setText(HotelUtils.getSubTitleText(servicesTip.getTipContent()));
			holder.nameText.setTextColor(Color.parseColor(nameColor));
			holder.contentText.setTextColor(Color.parseColor(contentColor));
		}
	}

	/**
	 * Holds the three row views in the row's tag, so recycled rows skip findViewById.
	 */
	public class ViewHolder  {
        public ImageView iconView;
        public TextView nameText;
        public TextView contentText;
    }
}
