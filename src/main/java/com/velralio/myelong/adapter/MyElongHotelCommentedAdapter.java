/*
 * Binds the user's submitted hotel reviews to list rows, one CommentInfo per row. getView inflates
 * or recycles a row, caches its views in a ReviewedHolder, and fills in the hotel name, date,
 * sub-scores, content, hotel reply, audit status and room details. It also wires click listeners
 * that forward to the caller's ReviewedItemInnerClickInterface. bindImages gives each row its own
 * inner adapter for a horizontal strip of thumbnails. A tap on a thumbnail either starts the video
 * player or calls openPhotoGallery, which builds a pictures-only list and opens a viewer. Whether
 * a row's reply area is expanded is kept in each CommentInfo's isShowRely flag, so it survives row
 * recycling.
 */
package com.velralio.myelong.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.myelong.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.myelong.activity.PhotosWithDiscriptionActivity;
import com.velralio.myelong.entity.CommentInfo;
import com.velralio.myelong.entity.CommentInfo.CommentImageItem;
import com.velralio.myelong.entity.ImageInfoEntity;
import com.velralio.myelong.ui.HorizontalListView;
import com.velralio.myelong.utils.DoubleClickCheckUtil;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.NetUtils;
import com.velralio.video.ElongVideoPlayerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的点评 - 已点评acitivity adapter
 */
public class MyElongHotelCommentedAdapter extends BaseAdapter {
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Holds the caller's list by reference. getCount, getItem and the reply toggle all read or
	 * write this same list, so the caller's later changes show up on the next redraw.
	 */
	private List<CommentInfo> comments;
	private ReviewedItemInnerClickInterface clickListener;
	/**
	 * One instance is shared by the thumbnail strips of every row. A tap that it reports as a
	 * double click is ignored, whichever row it lands on.
	 */
	private DoubleClickCheckUtil doubleClickCheckUtil;

	/**
	 * These callbacks let the hosting screen handle delete, hotel-info and audit-failure taps. The
	 * adapter itself only routes the events.
	 */
	public interface ReviewedItemInnerClickInterface {
		void onDeleteClick(CommentInfo comment, int position);

		void onHotelInfoClick(CommentInfo comment);

		void onAuditFailedClick();
	}

	/**
	 * Caches a row's child views on first inflation, so rebinding a recycled row skips the
	 * findViewById lookups.
	 */
	class ReviewedHolder {
		ImageView recommendIcon;
		View hotelInfoContainer;
		View deleteView;
        TextView publishDateTv;
        TextView hotelNameTv;
        TextView certificateTv;
        LinearLayout scorePositionLayout;
        LinearLayout scoreFacilityLayout;
        LinearLayout scoreServiceLayout;
        LinearLayout scoreSanitationLayout;
        TextView scorePositionTv;
        TextView scoreFacilityTv;
        TextView scoreServiceTv;
        TextView scoreSanitationTv;
        TextView roomTypeTv;
        HorizontalListView imageListView;
        TextView contentTv;
        ImageView goodContentIcon;
        LinearLayout contentLayout;

        TextView inHotelDateTv;
        TextView statusTv;
        RelativeLayout statusLayout;
        TextView hotelReplyTv;
        TextView replyToggleTv;
        RelativeLayout replyAreaLayout;
	}

	public MyElongHotelCommentedAdapter(Context context,
										List<CommentInfo> comments, ReviewedItemInnerClickInterface clickListener) {
		this.context = context;
		this.comments = comments;
		imageLoader = ImageLoader.getInstance();
		this.clickListener = clickListener;
		doubleClickCheckUtil = new DoubleClickCheckUtil();
		// The same placeholder drawable is used while loading, for an empty URI and on failure.
		// Images are cached in memory and on disk, and EXIF orientation is applied.
		displayOptions =
				new DisplayImageOptions.Builder()
						.showStubImage(R.drawable.uc_comment_default)
						.showImageForEmptyUri(R.drawable.uc_comment_default)
						.showImageOnFail(R.drawable.uc_comment_default)
						.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
						.build();
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id changes when earlier items are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ReviewedHolder holder = null;
		// A null convertView means a fresh row, which is inflated and tagged with a new holder.
		// Otherwise the holder stored in the recycled view's tag is reused.
		if (convertView == null) {
			convertView =
					View.inflate(context, R.layout.uc_hotel_comment_reviewed_item,null);
			holder = new ReviewedHolder();
            holder.recommendIcon = (ImageView) convertView.findViewById(R.id.hotel_comment_recommend_icon);
			holder.deleteView = convertView.findViewById(R.id.tv_delete);
			holder.hotelInfoContainer = convertView.findViewById(R.id.ll_hotel_info_container);
            holder.imageListView = (HorizontalListView) convertView.findViewById(R.id.reviewed_image_horizontal_list_view);
            holder.publishDateTv = (TextView)convertView.findViewById(R.id.hotel_publish_date_tv);
            holder.hotelNameTv = (TextView)convertView.findViewById(R.id.reviewed_hotel_name_tv);
            holder.contentLayout = (LinearLayout)convertView.findViewById(R.id.reviewed_content_rl);
            holder.goodContentIcon = (ImageView)convertView.findViewById(R.id.reviewed_good_content_icon);
            holder.contentTv = (TextView)convertView.findViewById(R.id.reviewed_content_stv);
			ImageView pushPullBtn = (ImageView)convertView.findViewById(R.id.reviewed_push_pull_btn);
            holder.inHotelDateTv = (TextView)convertView.findViewById(R.id.reviewed_in_hotel_date_tv);
            holder.statusTv = (TextView)convertView.findViewById(R.id.reviewed_status_tv);
            holder.statusLayout = (RelativeLayout) convertView.findViewById(R.id.rl_hotel_commented_status);
            holder.roomTypeTv = (TextView)convertView.findViewById(R.id.reviewed_hotel_name_roomtype);
            holder.certificateTv = (TextView)convertView.findViewById(R.id.hotel_commented_adapter_certificate);
            
            holder.scorePositionTv = (TextView)convertView.findViewById(R.id.hotel_comment_score_position);
            holder.scoreFacilityTv = (TextView)convertView.findViewById(R.id.hotel_comment_score_facility);
            holder.scoreServiceTv = (TextView)convertView.findViewById(R.id.hotel_comment_score_service);
            holder.scoreSanitationTv = (TextView)convertView.findViewById(R.id.hotel_comment_score_sanitation);
            holder.scorePositionLayout = (LinearLayout) convertView.findViewById(R.id.hotel_comment_score_position_layout);
            holder.scoreFacilityLayout = (LinearLayout) convertView.findViewById(R.id.hotel_comment_score_facility_layout);
            holder.scoreServiceLayout = (LinearLayout) convertView.findViewById(R.id.hotel_comment_score_service_layout);
            holder.scoreSanitationLayout = (LinearLayout) convertView.findViewById(R.id.hotel_comment_score_sanitation_layout);
            holder.replyAreaLayout = (RelativeLayout)convertView.findViewById(R.id.reply_content_area_rl);
            holder.replyToggleTv = (TextView)convertView.findViewById(R.id.tv_commented_reply);
			RelativeLayout replyContentLayout = (RelativeLayout)convertView.findViewById(R.id.reply_content_rl);
            holder.hotelReplyTv = (TextView)convertView.findViewById(R.id.reviewed_hotel_reply);
			convertView.setTag(holder);
		} else
			holder = (ReviewedHolder) convertView.getTag();

		// Every field below is rewritten on each bind, because a recycled row still shows the
		// previous item's values.
		final CommentInfo comment = comments.get(position);
		holder.hotelNameTv.setText(comment.HotelName);
		
		// CommentDateTime is parsed with a date-only pattern and formatted again. Parsing reads
		// from the start of the string and ignores any trailing time part, so only the date is
		// shown. A ParseException leaves the date text empty.
		SimpleDateFormat sdf = MyElongUtils.getSimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = sdf.parse(comment.CommentDateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String formatDate = date != null ? sdf.format(date) : "";
		holder.publishDateTv.setText(formatDate);
		
		// Without a score object the whole score block is hidden. Otherwise each of the four
		// scores is shown separately: a value of 0 hides its row, and any other value is shown
		// followed by 分.
		if (comment.commentScore != null) {
			// 五星点评
			convertView.findViewById(R.id.comment_five_score_layout).setVisibility(View.VISIBLE);
			// 位置评分
			if (comment.commentScore.positionScore == 0) {
				holder.scorePositionLayout.setVisibility(View.GONE);
			} else {
				holder.scorePositionLayout.setVisibility(View.VISIBLE);
				holder.scorePositionTv.setText(comment.commentScore.positionScore + "分");
			}
			
			// 设施评分
			if (comment.commentScore.facilityScore == 0) {
				holder.scoreFacilityLayout.setVisibility(View.GONE);
			} else {
				holder.scoreFacilityLayout.setVisibility(View.VISIBLE);
				holder.scoreFacilityTv.setText(comment.commentScore.facilityScore + "分");
			}
			
			// 服务评分
			if (comment.commentScore.serviceScore == 0) {
				holder.scoreServiceLayout.setVisibility(View.GONE);
			} else {
				holder.scoreServiceLayout.setVisibility(View.VISIBLE);
				holder.scoreServiceTv.setText(comment.commentScore.serviceScore + "分");
			}
			
			// 卫生评分
			if (comment.commentScore.sanitationScore == 0) {
				holder.scoreSanitationLayout.setVisibility(View.GONE);
			} else {
				holder.scoreSanitationLayout.setVisibility(View.VISIBLE);
				holder.scoreSanitationTv.setText(comment.commentScore.sanitationScore + "分");
			}
		} else {
			// 五星点评
			convertView.findViewById(R.id.comment_five_score_layout).setVisibility(View.GONE);
		}
		
		// The content block is hidden when Content is null or empty. Any text that is shown is
		// trimmed.
		holder.contentLayout.setVisibility(!TextUtils.isEmpty(comment.Content) ? View.VISIBLE : View.GONE);
		holder.goodContentIcon.setVisibility(comment.Ismarrow ? View.VISIBLE : View.GONE);
		// Eight leading spaces are added only when goodContentIcon is visible, which shifts the
		// text right past the icon.
		if (comment.Ismarrow)
			holder.contentTv.setText("        " + (TextUtils.isEmpty(comment.Content) ? "" : comment.Content.trim()));
		else
			holder.contentTv.setText(TextUtils.isEmpty(comment.Content) ? "" : comment.Content.trim());
		// When CheckInTime is null or empty, the text is set to an empty string, so a recycled row
		// doesn't keep the previous check-in date.
		holder.inHotelDateTv.setText(!TextUtils.isEmpty(comment.CommentExt.CheckInTime) ? comment.CommentExt.CheckInTime : "");
		
		// The toggle listener is set again on every bind, so it always refers to the current
		// position and holder.
		bindReplyToggle(holder, position);
        List<CommentInfo.CommentReplyMe> replys = comment.Replys;
        // The toggle is offered only when there is at least one reply, and only the first reply's
        // text is displayed.
        if(replys!=null && replys.size()>0){
			holder.replyToggleTv.setVisibility(View.VISIBLE);
            String content = "酒店回复：" + comment.Replys.get(0).Content.trim();
			// The prefix 酒店回复： is exactly five characters, so the span over 0–5 colours just the
			// label. The second span colours the reply text from index 5 to the end.
			SpannableString styledText = new SpannableString(content);
			styledText.setSpan(new ForegroundColorSpan(
					Color.parseColor("#333333")), 0, 5,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.hotelReplyTv.setText(content);
			styledText.setSpan(new ForegroundColorSpan(
					Color.parseColor("#888888")), 5, content.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.hotelReplyTv.setText(styledText);
        }else{
			holder.replyToggleTv.setVisibility(View.GONE);
        }
		// The saved isShowRely flag decides whether the reply area is open and which arrow is
		// drawn. This keeps a recycled row consistent with its own item rather than the previous
		// one.
		if(comments.get(position).isShowRely){
			holder.replyAreaLayout.setVisibility(View.VISIBLE);
			holder.replyToggleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.uc_ic_hotel_comment_reply_up_arrow, 0);
		}else{
			holder.replyAreaLayout.setVisibility(View.GONE);
			holder.replyToggleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.uc_ic_hotel_comment_reply_down_arrow, 0);
		}
		if("H".equals(comment.businessType)){
			holder.recommendIcon.setImageResource(R.drawable.uc_ic_comment_hotel);
		}else{
			holder.recommendIcon.setImageResource(R.drawable.uc_ic_comment_global_hotel);
		}
		
		// 房型名，作了多于7个字显示省略号的处理。
		String roomTypeName = comment.CommentExt.RoomTypeName;
		if (roomTypeName == null)
			roomTypeName = "";
		// A name longer than seven characters keeps its first six and gets "..." appended. For
		// example, a nine-character name is shown as six characters plus the ellipsis, and a
		// seven-character name is left unchanged.
		if (roomTypeName.length() > 7) {
			roomTypeName = roomTypeName.subSequence(0, 6) + "...";
		}
		holder.roomTypeTv.setText(roomTypeName);
		holder.certificateTv.setText(getTravelTypeName(comment.CommentExt.TravelType));
		// AuditStatus 0 shows "under review", 2 shows "failed" with a help icon and a click
		// handler, and 1 or any other value hides the label.
		switch (comment.AuditStatus) {
		case 0:
			holder.statusTv.setText("审核中");
			holder.statusTv.setVisibility(View.VISIBLE);
			holder.statusTv.setCompoundDrawablesWithIntrinsicBounds(0 ,0 ,0 , 0);
			// Clearing the drawable and the listener here matters because a recycled row may still
			// carry the failure icon and click handler from an earlier item.
			holder.statusTv.setOnClickListener(null);
			break;
		case 1:
			holder.statusTv.setVisibility(View.GONE);
			break;
		case 2:
			holder.statusTv.setText("审核失败");
			holder.statusTv.setVisibility(View.VISIBLE);
			holder.statusTv.setCompoundDrawablesWithIntrinsicBounds(0 ,0 , R.drawable.uc_comment_help , 0);
			// Only a row whose audit has failed gets a tap handler on its status label. That
			// handler reports to the host screen.
			holder.statusTv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					clickListener.onAuditFailedClick();
					NBSActionInstrumentation.onClickEventExit();
				}
			});
			break;
		default:
			holder.statusTv.setVisibility(View.GONE);
			break;
		}
		
		// The listener captures the current comment and position, so a recycled row reports the
		// item it now shows.
		holder.deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				clickListener.onDeleteClick(comment, position);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		
		// Binds the image strip, or hides it when the comment has no images.
		bindImages(holder, comment);
		
		holder.hotelInfoContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				clickListener.onHotelInfoClick(comment);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		
		// This check runs last because it depends on visibilities set earlier. The status bar
		// stays visible if either the audit label or the good-content icon is showing.
		if (holder.statusTv.getVisibility() == View.VISIBLE || holder.goodContentIcon.getVisibility() == View.VISIBLE) {
			holder.statusLayout.setVisibility(View.VISIBLE);
		} else {
			holder.statusLayout.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * The toggle writes the flag into the list item and updates the holder's views at once. The
	 * arrow icon is set here on click, and again on every bind.
	 */
	private void bindReplyToggle(final ReviewedHolder holder, final int position) {
		// The listener updates the holder's views directly instead of redrawing the list. The flag
		// it flips on the list item is what getView reads on later binds.
		holder.replyToggleTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// The item is looked up by position at click time, so the flag is written to
				// whichever item occupies that position when the tap happens.
				comments.get(position).isShowRely = !comments.get(position).isShowRely;
				if(comments.get(position).isShowRely){
					holder.replyAreaLayout.setVisibility(View.VISIBLE);
					Resources res = context.getResources();  
					Drawable drawable = res.getDrawable(R.drawable.uc_ic_hotel_comment_reply_up_arrow);  
					// setCompoundDrawables draws using the bounds it is given, so the bounds are
					// set to the drawable's minimum size first.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
					holder.replyToggleTv.setCompoundDrawables(null, null, drawable, null);
				}else{
					holder.replyAreaLayout.setVisibility(View.GONE);
					Resources res = context.getResources();  
					Drawable drawable = res.getDrawable(R.drawable.uc_ic_hotel_comment_reply_down_arrow);  
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
					holder.replyToggleTv.setCompoundDrawables(null, null, drawable, null);
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}
	
	/**
	 * type = 1表示视频 0表示图片
	 * AuditStatus
	 * 0 = 审核中,
	 * 1 = 审核通过,
	 * 2 = 审核失败
	 */
	private void bindAuditStatus(TextView textView, CommentImageItem ci) {
		// For a single thumbnail, type 1 selects the video wording and any other type the picture
		// wording. Status 1 hides the label.
		int AuditStatus = ci.AuditStatus;
		switch (AuditStatus) {
		case 0:// 审核中
			if (ci.type == 1) {
				textView.setText("视频审核中");
			} else {
				textView.setText("图片审核中");
			}
			textView.setVisibility(View.VISIBLE);
			break;
		case 1://审核通过
			textView.setVisibility(View.GONE);
			break;
		case 2:// 审核失败
			if (ci.type == 1) {
				textView.setText("视频审核失败");
			} else {
				textView.setText("图片审核失败");
			}
			textView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	private void bindImages(final ReviewedHolder holder, final CommentInfo comment){
		// SmallImagePath is read without a null check, so every comment reaching this method must
		// have a non-null list.
		final int imageCount = comment.SmallImagePath.size();
        if(imageCount>0){
        	
        	// A new inner adapter is created on each bind. It reads the comment captured for this
        	// row, so a recycled strip shows the new comment's images.
        	holder.imageListView.setAdapter(new BaseAdapter() {
				
				@Override
				public long getItemId(int position) {
					return position;
				}
				
				@Override
				public Object getItem(int position) {
					return comment.SmallImagePath.get(position).Url;
				}
				
				@Override
				public int getCount() {
					return imageCount;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					
					class ImageHolder {
						ImageView imageView;
						TextView statusTv;
						TextView countTv;
						ImageView videoPlayIcon;
					}
					
					// Each thumbnail view keeps its child views in a local holder class, stored in
					// the view's tag, following the same recycling pattern as the outer rows.
					ImageHolder imageHolder = null;
					if(convertView == null) {
						imageHolder = new ImageHolder();
						convertView = LayoutInflater.from(context).inflate(R.layout.uc_item_hotel_comment_horizontal_list_view,
								null);
						imageHolder.imageView = (ImageView) convertView.findViewById(R.id.image_item);
						imageHolder.statusTv = (TextView) convertView.findViewById(R.id.image_item_review_status);
						imageHolder.countTv = (TextView) convertView.findViewById(R.id.image_item_review_count);
						imageHolder.videoPlayIcon = (ImageView) convertView.findViewById(R.id.iv_video_play);
						convertView.setTag(imageHolder);
					}else {
						imageHolder = (ImageHolder) convertView.getTag();
					}
					CommentImageItem ci = comment.SmallImagePath.get(position);
					bindAuditStatus(imageHolder.statusTv, ci);
					// The count label is always hidden in this list.
					imageHolder.countTv.setVisibility(View.GONE);
					// The play icon appears only on a video that has passed review. A video still
					// under review, or one that failed, shows no play icon.
					if (ci.type == 1 && ci.AuditStatus == 1) {
						// 视频 并且 视频审核通过 
						imageHolder.videoPlayIcon.setVisibility(View.VISIBLE);
					} else {
						imageHolder.videoPlayIcon.setVisibility(View.GONE);
					}
					// Loads the thumbnail URL, using the shared display options for caching and
					// placeholders.
					imageLoader.displayImage(ci.Url, imageHolder.imageView, displayOptions);
					return convertView;
				}
			});
        	holder.imageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					NBSActionInstrumentation.onItemClickEnter(view, position, this);
					// A tap that the shared checker treats as a double click is dropped, as is a
					// null entry. Both paths still close the instrumentation call.
					if (doubleClickCheckUtil.isDoubleClick()) {
						NBSActionInstrumentation.onItemClickExit();
						return;
					}
					CommentImageItem ci = comment.SmallImagePath.get(position);
					if (ci == null) {
						NBSActionInstrumentation.onItemClickExit();
						return;
					}
					// A video needs network access. Without it a toast is shown; otherwise the
					// player starts with the video URL, the thumbnail URL and a voiceState of 3.
					if (ci.type == 1) {
						// 视频
						if (!NetUtils.isNetworkAvailable(context)) {
							ToastUtil.showCenter(context,
									context.getString(R.string.uc_hotel_comment_network_error));
							NBSActionInstrumentation.onItemClickExit();
							return;
						}
						Intent intent = new Intent(context,
								ElongVideoPlayerActivity.class);
						intent.putExtra("videoUrl",
								ci.videoUrl);
						intent.putExtra("thumbnailPictureURL",
								ci.Url);
						intent.putExtra("voiceState",
								3);
						context.startActivity(intent);
					} else {
						// Any non-video item opens the gallery, starting from the position that
						// was tapped.
						openPhotoGallery(position, comment);
					}
					NBSActionInstrumentation.onItemClickExit();
				}
			});
        	holder.imageListView.setVisibility(View.VISIBLE);
		}else {
			holder.imageListView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 打开图片浏览界面
	 */
	public void openPhotoGallery(int nPosition, CommentInfo comment) {
		// Without network access, only a toast is shown and no viewer opens.
		if (!NetUtils.isNetworkAvailable(context)) {
			ToastUtil.showCenter(context,
					context.getString(R.string.uc_hotel_comment_network_error));
			return;
		}
		ArrayList<ImageInfoEntity> list = new ArrayList<ImageInfoEntity>();
		// Only entries of type 0 (pictures) are collected, each labelled with its audit status. A
		// status outside 0–2 leaves the label empty. The large URL is read at the same index i as
		// the small entry, so LargeImagePath must have an entry at each index where SmallImagePath
		// has a picture.
		if (comment.LargeImagePath != null
				&& comment.LargeImagePath.size() > 0) {
			for (int i = 0; i < comment.SmallImagePath.size(); i++) {
				if (comment.SmallImagePath.get(i).type == 0) {
					ImageInfoEntity entity = new ImageInfoEntity();
					String AuditStatus = "";
					int AuditStatusItem = comment.SmallImagePath.get(i).AuditStatus;
					switch (AuditStatusItem) {
					case 0:
						AuditStatus="图片审核中";
						break;
					case 1:
						AuditStatus="审核成功";
						break;
					case 2:
						AuditStatus="审核失败";
						break;
					}
					entity.setImageNameCn(AuditStatus);
					entity.setImagePath(comment.LargeImagePath.get(i).Url);
					list.add(entity);
				}
			}
		}
		// Nothing is opened when no picture was collected, for example when LargeImagePath is
		// empty or every item is a video.
		if (list.size() == 0) {
			ToastUtil.showCenter(context, "暂时没有大图资源");
			return;
		}
		// When the pictures-only list is as long as LargeImagePath, the tapped index is passed
		// through unchanged.
		if (comment.LargeImagePath != null && list.size() < comment.LargeImagePath.size()) {
			// Moves the tapped index from the mixed list into the pictures-only list by
			// subtracting the number of skipped entries before it. For example, with [video,
			// video, img, img, img], a tap on 3 becomes 3 - 2 = 1, the second picture.
			int skipped = 0;
			for (int i = 0; i < nPosition && i < comment.SmallImagePath.size(); i++) {
				if (comment.SmallImagePath.get(i).type != 0) {
					skipped++;
				}
			}
			nPosition = nPosition - skipped;
		}
		try {
			// A negative index is clamped to 0 before it is passed to the viewer.
			if (nPosition < 0) {
				nPosition = 0;
			}
			Intent intent = new Intent(context,
					PhotosWithDiscriptionActivity.class);
			intent.putExtra("idx", nPosition);
			// The picture list is sent as a JSON string under "imageList", with the start index
			// under "idx".
			intent.putExtra("imageList",
					JSON.toJSONString(list));
			context.startActivity(intent);
		} catch (Exception exception) {
			LogWriter.logException("MyElongHotelCommentedAdapter", "", exception);
		}
	}
	/**
	 * Maps travel types 0–5 to their display labels. Any other value yields an empty string, which
	 * leaves the label blank.
	 */
	public String getTravelTypeName(int travelType){
		String name = "";
		if( travelType==0){
			name = "其他类型";
		}else if( travelType==1){
			name = "家庭亲子";
		}else if( travelType==2){
			name = "情侣出行";
		}else if( travelType==3){
			name = "朋友团体";
		}else if( travelType==4){
			name = "商务出差";
		}else if( travelType==5){
			name = "独自出行";
		}
		return name;
	}
}
