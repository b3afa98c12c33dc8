/*
 * Shows a full-screen popup of booking notices over a HotelOrderActivity. A content panel slides
 * up from the bottom on show and slides down before dismissal on hide. The constructor inflates
 * the layout and looks up every view once. setBookData then stores the room, submit parameters,
 * fill-in info and notice strings, and calls refreshDetails, which fills each section and toggles
 * its visibility. The isFullMode flag fixed at construction picks the sections: simple mode uses
 * the passed strings and Room getters, while full mode reads keyed addition-info entries, the
 * shared source tag and the hotel notice.
 */
package com.velralio.hotel.activity.hotelorder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.entity.CancelRuleTable;
import com.velralio.hotel.entity.CancelRuleVisualization;
import com.velralio.hotel.entity.CommonText;
import com.velralio.hotel.entity.HotelFillinInfo;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.RatePlanInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.OsUtils;
import com.velralio.hotel.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 填写页入住须知详情的弹窗
 * 
 */
@SuppressWarnings("deprecation")
public class HotelBookInfoWindow extends PopupWindow
{

	/**
	 * View that the slide-up and slide-down animations run on.
	 */
	private View container;

	// 房间取消规则
	private TextView cancelRuleTitle;

	private TextView cancelRuleText;

	private LinearLayout cancelRuleTableContainer;

	// 预订须知
	private TextView importantTitle;

	private TextView importantText;

	// 入住人
	private TextView guestTitle;

	private TextView guestText;

	// 加床信息
	private TextView bedTitle;

	private TextView bedText;

	// 特殊要求
	private TextView checkInTitle;

	private TextView checkInText;

	// 担保/支付方式
	private TextView payTypeTitle;

	private TextView payTypeText;

	// 小tips
	private TextView tipTitle;

	private TextView tipDetailText;

	/**
	 * Supplies the confirm-type tip for the online-payment section; package-private and set only
	 * by setBookData.
	 */
	HotelFillinInfo fillinInfo;

	private TextView chinaSpecialTitle;
	private TextView chinaSpecialText;

	private TextView multiDaysTitle;
	private TextView multiDaysText;

	private TextView bedTypeTitle;
	private TextView bedTypeText;

	private TextView qqMailTitle;
	private TextView qqMailText;

	private TextView studentTitle;
	private TextView studentText;
	
	/**
	 * Strings passed to setBookData: tipText and importantNotice are shown only outside full mode,
	 * and extraInfo feeds the special-request helper.
	 */
	private String tipText, importantNotice, extraInfo;
	
	private Room room;

	/**
	 * Public, but the cancel-rule section reads the activity's own submitParam instead of this
	 * one.
	 */
	public HotelOrderSubmitParam submitParam;

	/**
	 * When true, the check-in notice section is hidden, and the flag is also passed to the
	 * special-request helper.
	 */
	private boolean hideNotice;

	/**
	 * Only entries whose type is 4 are read, for the student-certification text.
	 */
	private List<CommonText> commonTexts;

	private Context context;

	private View rootView;

	private LinearLayout onlinePaymentLayout;
	private LinearLayout checkInNoticeLayout;
	private LinearLayout newMemberRuleLayout;
	private LinearLayout globalRuleLayout;
	private LinearLayout otherPriceLayout;
	private ConstraintLayout cityNotesLayout;

	private TextView otherPriceText;
	private TextView globalAdditionContent;
	private TextView globalAdditionTitle;
	private TextView newMemberRuleTitle;
	private TextView newMemberRuleText;
	private TextView checkInNoticeText;
	private TextView checkInNoticeTitle;
	private TextView noConfirmText;
	private TextView cityNotesText;

	/**
	 * Starts empty so the special-request helper never receives null when setRemark is not called.
	 */
	private String remark = "";

	//是不是满修模式，默认不是满修模式。
	private boolean isFullMode = false;

	/**
	 * The context must be a HotelOrderActivity, because later steps cast it to both Activity and
	 * HotelOrderActivity. Nothing is filled with data until setBookData runs.
	 */
	public HotelBookInfoWindow( Context context,boolean isFullMode  )
	{
		super(context);
		this.context = context;
		this.isFullMode = isFullMode;
		// Inflated with no parent, so the XML root's layout params are not applied; the popup size
		// is set explicitly below.
		rootView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_fillin_booinfo_popwindow_new, null);
		setContentView(rootView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// ColorDrawable(0) is fully transparent, so only the inflated layout is visible across the
		// match-parent window.
		setBackgroundDrawable(new ColorDrawable(0));
		rootView.setFocusable(true);
		// Both lookups must finish before any refresh, because every update method writes to these
		// fields without null checks.
		bindViews();
		bindNoticeViews();
	}
	
	

	/**
	 * Shows the section only for a new-member room, and the share checks pick the title and tip,
	 * with BoTao checked first. If neither share check holds, the layout becomes visible but keeps
	 * whatever text it already had.
	 */
	private void updateNewMemberRule() {
		if (submitParam.RoomInfo.isHuaZhuBoTaoNewMember()){
			newMemberRuleLayout.setVisibility(View.VISIBLE);
			if (submitParam.RoomInfo.isBoTaoShare()){
				newMemberRuleText.setText(R.string.ih_hotel_fillin_botao_newmember_tip);
				newMemberRuleTitle.setText(R.string.ih_hotel_order_fillin_newmember_botao_title_new);
			}
			else if (submitParam.RoomInfo.isHuaZhuShare()){
				newMemberRuleText.setText(R.string.ih_hotel_fillin_huazhu_newmember_tip);
				newMemberRuleTitle.setText(R.string.ih_hotel_order_fillin_newmember_huazhu_title_new);
			}
		}else {
			newMemberRuleLayout.setVisibility(View.GONE);
		}
	}

	private void updateCheckInNotice() {
		// HotelUtils.sourceTag is shared static state, read here as hotel id, title and text
		// joined by newlines.
		String sinBadgeid = HotelUtils.sourceTag;
		// Hidden whenever notices are to be hidden or the popup is not in full mode.
		if (hideNotice || !isFullMode) {
			checkInNoticeLayout.setVisibility(View.GONE);
		} else {
			checkInNoticeLayout.setVisibility(View.VISIBLE);
			if (HotelUtils.isNotBlankString(sinBadgeid)) {
				// For a tag "1001\nParking\nNo cars" and hotel id "1001", the title becomes
				// "Parking：" with a full-width colon and the text "No cars". With another hotel id
				// or fewer than three parts, both views keep their current text.
				String[] spinBadgeidStr = sinBadgeid.split("\n");
				//hotelid + n + title + n + kownText
				if (spinBadgeidStr != null && spinBadgeidStr.length >= 3) {
					if (spinBadgeidStr[0].equals(submitParam.getHotelId())) {
						checkInNoticeTitle.setText(spinBadgeidStr[1] + "：");
						checkInNoticeText.setText(spinBadgeidStr[2]);
					}
				}
			} else {
				// The default title and content apply only when no source tag is set at all.
				checkInNoticeTitle.setText(this.context.getString(R.string.ih_hotel_fillin_check_in_notice_default_title));
				checkInNoticeText.setText(this.context.getString(R.string.ih_hotel_fillin_check_in_notice_default_content));
			}
		}
	}

	private void updateCityNotes() {
		// City notes come from the hosting activity, not from setBookData, and the section shows
		// only when that text is non-empty.
		if ( ( (HotelOrderActivity)context).cityNotes != null && ! TextUtils.isEmpty( ((HotelOrderActivity)context).cityNotes ) ) {
			cityNotesLayout.setVisibility(View.VISIBLE);
			cityNotesText.setText( ((HotelOrderActivity)context).cityNotes );
		} else {
			cityNotesLayout.setVisibility(View.GONE);
		}
	}

	private void updateGlobalRule() {
		// Like the check-in notice, global rules exist only in full mode.
		if (isFullMode) {
			globalRuleLayout.setVisibility(View.VISIBLE);

			List<RoomAdditionInfo> list = submitParam.RoomInfo.getAdditionInfoList();
			String globalAdditionDes = "";
			String globalAdditionDesTitle = "";
			if (list != null && list.size() > 0) {
				// Scans every entry, so if several have the key hotelnotice, the last one wins.
				for (RoomAdditionInfo info : list) {
					if (info != null && HotelUtils.isNotBlankString(info.Key) && info.Key.equals("hotelnotice")) {
						globalAdditionDes = info.getDetailContent();
						// The title falls back to the fixed default when Desp is empty; otherwise
						// it is Desp plus a colon, e.g. Desp "Pets" gives "Pets:".
						globalAdditionDesTitle = TextUtils.isEmpty(info.Desp) ? "重要提示:" : info.Desp + ":";
					}
				}
			}

			// The layout stays visible even when no notice text is found; only its title and
			// content rows are hidden.
			if (HotelUtils.isNotBlankString(globalAdditionDes)) {
				globalAdditionContent.setText(globalAdditionDes);
				globalAdditionTitle.setText(globalAdditionDesTitle);
				globalAdditionContent.setVisibility(View.VISIBLE);
				globalAdditionTitle.setVisibility(View.VISIBLE);
			} else {
				globalAdditionContent.setVisibility(View.GONE);
				globalAdditionTitle.setVisibility(View.GONE);
			}
		} else {
			globalRuleLayout.setVisibility(View.GONE);
		}
	}

	private void updateOtherPrice() {
		// Shown in both modes whenever the room supplies an extra-fee description.
		if (!TextUtils.isEmpty(room.getExtraFeeDesc())) {
			otherPriceText.setText(room.getExtraFeeDesc());
			otherPriceLayout.setVisibility(View.VISIBLE);
		}else {
			otherPriceLayout.setVisibility(View.GONE);
		}
	}

	private void updateViews() {
		// fillinInfo must be non-null here; an empty confirm-type tip hides the whole
		// online-payment section.
		if (!TextUtils.isEmpty(fillinInfo.confirmTypeTip)) {
			onlinePaymentLayout.setVisibility(View.VISIBLE);

			noConfirmText.setText(fillinInfo.confirmTypeTip);
		}else {
			onlinePaymentLayout.setVisibility(View.GONE);
		}

		// Each helper toggles its own section from the fields set by setBookData, so these calls
		// are valid only after those fields are stored.
		updateCheckInNotice();
		updateNewMemberRule();
		updateGlobalRule();
		updateOtherPrice();
		updateCityNotes();
	}
	
	/**
	 * The casts assume the layout declares these ids with exactly these view types; otherwise
	 * construction fails with a ClassCastException.
	 */
	private void bindNoticeViews(){
		onlinePaymentLayout = (LinearLayout) rootView.findViewById(R.id.hotel_order_fillin_online_payment_instruction);
		noConfirmText = (TextView) rootView.findViewById(R.id.hotel_order_fillin_noconfirm);

		//入住须知
		checkInNoticeLayout = (LinearLayout) rootView.findViewById(R.id.hotel_order_fillin_check_in_notice);
		checkInNoticeTitle = (TextView) rootView.findViewById(R.id.hotel_order_fillin_check_in_notice_title);
		checkInNoticeText = (TextView) rootView.findViewById(R.id.hotel_order_fillin_check_in_notice_text);

		//新会员规则
		newMemberRuleLayout = (LinearLayout) rootView.findViewById(R.id.hotel_order_fillin_botao_newmember_rule);
		newMemberRuleText = (TextView) rootView.findViewById(R.id.hotel_order_fillin_botao_newmember_rule_text);
		newMemberRuleTitle = (TextView) rootView.findViewById(R.id.hotel_order_fillin_botao_newmember_rule_title);

		//全局附加信息
		globalRuleLayout = (LinearLayout) rootView.findViewById(R.id.hotel_order_fillin_global_rule);
		globalAdditionTitle = (TextView) rootView.findViewById(R.id.hotel_order_fillin_global_addition_des);
		globalAdditionContent = (TextView) rootView.findViewById(R.id.hotel_order_fillin_global_addition_content);

		//其他费用
		otherPriceLayout = (LinearLayout) rootView.findViewById(R.id.hotel_order_fillin_other_price);
		otherPriceText = (TextView) rootView.findViewById(R.id.hotel_order_fillin_other_price_des);

		//城市提示
		cityNotesLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_city_notes);
		cityNotesText = (TextView) rootView.findViewById(R.id.hotel_order_fill_in_city_notes_des);

	}


	private void bindViews()
	{
		container = rootView.findViewById(R.id.hotel_fillin_bookinfo_container);

		// 取消规则
		cancelRuleTitle = (TextView) rootView.findViewById(R.id.hotel_fillin_bookinfo_cancelrule_title);
		cancelRuleText = (TextView) rootView.findViewById(R.id.hotel_fillin_bookinfo_cancelrule_text);
		cancelRuleTableContainer = (LinearLayout) rootView
				.findViewById(R.id.hotel_fillin_bookinfo_cancelrule_table_container);

		// 预定须知
		importantTitle = (TextView) rootView.findViewById(R.id.hotel_fillin_bookinfo_important_title);
		importantText = (TextView) rootView.findViewById(R.id.hotel_fillin_bookinfo_important_text);

		// 入住人
		guestTitle = (TextView) rootView.findViewById(R.id.hotel_fillin_bookinfo_guest_title);
		guestText = (TextView) rootView.findViewById(R.id.hotel_fillin_bookinfo_guest_text);

		// 加床信息
		bedTitle = (TextView) rootView.findViewById(R.id.hotel_fillin_bookinfo_bed_title);
		bedText = (TextView) rootView.findViewById(R.id.hotel_fillin_bookinfo_bed_text);

		// 特殊要求
		checkInTitle = (TextView) rootView.findViewById(R.id.hotel_fillin_bookinfo_checkin_title);
		checkInText = (TextView) rootView.findViewById(R.id.hotel_fillin_bookinfo_checkin_text);

		// 担保/支付方式
		payTypeTitle = (TextView) rootView.findViewById(R.id.hotel_fillin_bookinfo_paytype_title);
		payTypeText = (TextView) rootView.findViewById(R.id.hotel_fillin_bookinfo_paytype_text);

		// 小tips
		tipTitle = (TextView) rootView.findViewById(R.id.hotel_fillin_bookinfo_tip_title);
		tipDetailText = (TextView) rootView.findViewById(R.id.hotel_fillin_bookinfo_tip_text);

		//中国特色
		chinaSpecialTitle = (TextView) rootView.findViewById(R.id.hotel_fillin_bookinfo_chinaspecial_title);
		chinaSpecialText = (TextView) rootView.findViewById(R.id.hotel_fillin_bookinfo_chinaspecial_text);

		//连住特惠
		multiDaysTitle = (TextView) rootView.findViewById(R.id.hotel_fillin_bookinfo_multidays_title);
		multiDaysText = (TextView) rootView.findViewById(R.id.hotel_fillin_bookinfo_multidays_text);

		//床型需求
		bedTypeTitle = (TextView) rootView.findViewById(R.id.hotel_fillin_bookinfo_bedtype_title);
		bedTypeText = (TextView) rootView.findViewById(R.id.hotel_fillin_bookinfo_bedtype_text);

		//QQ邮箱
		qqMailTitle = (TextView) rootView.findViewById(R.id.hotel_fillin_bookinfo_qqmail_title);
		qqMailText = (TextView) rootView.findViewById(R.id.hotel_fillin_bookinfo_qqmail_text);

		//学生认证公寓酒店提示
		studentTitle = (TextView) rootView.findViewById(R.id.hotel_fillin_bookinfo_student_title);
		studentText = (TextView) rootView.findViewById(R.id.hotel_fillin_bookinfo_stydent_text);
		// Tapping the root view, or the close view below, runs hide, which animates out before
		// dismissing rather than closing at once.
		rootView.findViewById(R.id.hotel_fillin_bookinfo_root).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The instrumentation enter and exit calls bracket the handler and stay paired
				// around hide.
				NBSActionInstrumentation.onClickEventEnter(v, this);
				hide();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		rootView.findViewById(R.id.hotel_fillin_bookinfo_close).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				NBSActionInstrumentation.onClickEventEnter(v, this);
				hide();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

	}

	/**
	 * Called only from setBookData, so later changes to fields such as remark show up only on the
	 * next setBookData call.
	 */
	private void refreshDetails()
	{
		updateViews();
		//学生认证提示，若存在学生认证提示
		if(commonTexts != null && commonTexts.size() > 0){
			for(int i =0 ; i < commonTexts.size();i ++){
				CommonText commonText = commonTexts.get(i);
				// Type 4 marks the student-certification text, and its first item must exist
				// because items.get(0) is read without a size check. These two views are only ever
				// made visible here.
				if(commonText.type == 4){
					String studentTextStr = commonText.items.get(0).text;
					if(!TextUtils.isEmpty(studentTextStr)){
						studentTitle.setVisibility(View.VISIBLE);
						studentText.setVisibility(View.VISIBLE);
						studentText.setText(studentTextStr);
					}
				}
			}
		}

		// 取消规则和明细
		cancelRuleTitle.setVisibility(View.GONE);
		cancelRuleText.setVisibility(View.GONE);
		cancelRuleTableContainer.removeAllViews();

		RatePlanInfo ratePlanInfo;
		// Reads the submit parameters from the activity rather than the submitParam passed to
		// setBookData.
		HotelOrderSubmitParam param = ((HotelOrderActivity)context).submitParam;
		if (((HotelOrderActivity)context).submitParam.RoomInfo!=null){
			ratePlanInfo = param.RoomInfo.ratePlanInfo;
			if(ratePlanInfo!=null){
				CancelRuleVisualization cancelRuleVisualization = ratePlanInfo.getCancelRuleVisualization();
				if(cancelRuleVisualization!=null){
					if(!StringUtils.isEmpty(cancelRuleVisualization.getFreeCancelRuleShowDesc())){
						cancelRuleTitle.setVisibility(View.VISIBLE);
						cancelRuleText.setVisibility(View.VISIBLE);
						cancelRuleText.setText(cancelRuleVisualization.getFreeCancelRuleShowDesc());
					}
					// A non-empty table list takes over the section, hiding the plain description
					// again even if it was just filled.
					if(!HotelUtils.isListEmpty(cancelRuleVisualization.getCancelRuleTables())){
						cancelRuleTitle.setVisibility(View.VISIBLE);
						cancelRuleText.setVisibility(View.GONE);
						addCancelRuleTables(cancelRuleVisualization);
					}
				}
			}
		}

		// Simple mode fills these sections from the passed strings and Room getters. Full mode, in
		// the else branch, uses keyed addition info, so each mode leaves the other mode's views as
		// the layout declares them.
		if (!isFullMode) {
		// 预订须知
		if (HotelUtils.isNotBlankString(importantNotice))
		{
			importantTitle.setVisibility(View.VISIBLE);
			importantText.setVisibility(View.VISIBLE);
			importantText.setText(importantNotice);
		}
		else
		{
			importantTitle.setVisibility(View.GONE);
			importantText.setVisibility(View.GONE);
		}

		// 入住人
		String guestTip = room.getRatePlanInfo().getApplicablePeopleTipsB();
		if (HotelUtils.isNotBlankString(guestTip))
		{
			guestTitle.setVisibility(View.VISIBLE);
			guestText.setVisibility(View.VISIBLE);
			guestText.setText(guestTip);
		}
		else
		{
			guestTitle.setVisibility(View.GONE);
			guestText.setVisibility(View.GONE);
		}

		// 加床信息
		String extraBed = room.getExtraBedInfo();
		if (HotelUtils.isNotBlankString(extraBed))
		{
			bedTitle.setVisibility(View.VISIBLE);
			bedText.setVisibility(View.VISIBLE);
			bedText.setText(extraBed);
		}
		else
		{
			bedTitle.setVisibility(View.GONE);
			bedText.setVisibility(View.GONE);
		}

		// 特殊要求
		String specialTip = HotelOrderFillinUtils.getCheckInNotice(context, hideNotice, extraInfo, remark);
		if (HotelUtils.isNotBlankString(specialTip))
		{
			checkInTitle.setVisibility(View.VISIBLE);
			checkInText.setVisibility(View.VISIBLE);
			checkInText.setText(specialTip);
		}
		else
		{
			checkInTitle.setVisibility(View.GONE);
			checkInText.setVisibility(View.GONE);
		}

		// 担保／付款方式
		String payType = room.getPayTypeDesc();
		if (room.isPrepayRoom())
		{
			if (!TextUtils.isEmpty(room.getOnlinePayTypeDesc()))
			{
				payType = room.getOnlinePayTypeDesc();
			}
		}
		else if (room.isVouch())
		{
			if (!TextUtils.isEmpty(room.getVouchPayTypeDesc()))
			{
				payType = room.getVouchPayTypeDesc();
			}
		}
		else
		{
			if (!TextUtils.isEmpty(room.getOfflinePayTypeDesc()))
			{
				payType = room.getOfflinePayTypeDesc();
			}
		}

		
		if (HotelUtils.isNotBlankString(payType))
		{
			payTypeTitle.setVisibility(View.VISIBLE);
			payTypeText.setVisibility(View.VISIBLE);
			payTypeText.setText(payType);
		}
		else
		{
			payTypeTitle.setVisibility(View.GONE);
			payTypeText.setVisibility(View.GONE);
		}

		// 小tips
		if (HotelUtils.isNotBlankString(tipText))
		{
			tipTitle.setVisibility(View.VISIBLE);
			tipDetailText.setVisibility(View.VISIBLE);
			tipDetailText.setText(tipText);
		}
		else
		{
			tipTitle.setVisibility(View.GONE);
			tipDetailText.setVisibility(View.GONE);
		}
		}else{
			String chinaSpecial = null;
			String multiDays = null;
			String bedType = null;
			String qqMail = null;
			// Keys are matched exactly, and entries with other keys are ignored. If a key repeats,
			// the last entry's Content wins; every entry must be non-null because info.Key is read
			// directly.
			List<RoomAdditionInfo> roomAdditionInfos = room.getAdditionInfoList();
			if(roomAdditionInfos != null && !roomAdditionInfos.isEmpty()){
				for(RoomAdditionInfo info :roomAdditionInfos){
					if(TextUtils.equals(info.Key,"chinaspecial")){
						chinaSpecial = info.Content;
					}
					if(TextUtils.equals(info.Key,"multidays")){
						multiDays = info.Content;
					}
					if(TextUtils.equals(info.Key,"multibed")){
						bedType = info.Content;
					}
					if(TextUtils.equals(info.Key,"qqmail")){
						qqMail = info.Content;
					}
				}
			}

			// 中国特色
			if(HotelUtils.isNotBlankString(chinaSpecial)){
				chinaSpecialTitle.setVisibility(View.VISIBLE);
				chinaSpecialText.setVisibility(View.VISIBLE);
				chinaSpecialText.setText(chinaSpecial);
			}else{
				chinaSpecialTitle.setVisibility(View.GONE);
				chinaSpecialText.setVisibility(View.GONE);
			}

			// 连住特惠
			if(HotelUtils.isNotBlankString(multiDays)){
				multiDaysTitle.setVisibility(View.VISIBLE);
				multiDaysText.setVisibility(View.VISIBLE);
				multiDaysText.setText(multiDays);
			}else{
				multiDaysTitle.setVisibility(View.GONE);
				multiDaysText.setVisibility(View.GONE);
			}

			//床型需求
			if(HotelUtils.isNotBlankString(bedType)){
				bedTypeTitle.setVisibility(View.VISIBLE);
				bedTypeText.setVisibility(View.VISIBLE);
				bedTypeText.setText(bedType);
			}else{
				bedTypeTitle.setVisibility(View.GONE);
				bedTypeText.setVisibility(View.GONE);
			}

			//QQ邮箱提示
			if(HotelUtils.isNotBlankString(qqMail)){
				qqMailTitle.setVisibility(View.VISIBLE);
				qqMailText.setVisibility(View.VISIBLE);
				qqMailText.setText(qqMail);
			}else{
				qqMailTitle.setVisibility(View.GONE);
				qqMailText.setVisibility(View.GONE);
			}

		}

	}

	private void playEnterAnimation()
	{
		// Only attaches the animation, which then runs from the container's next drawn frame,
		// right after showAtLocation.
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.ih_slide_up_in);
		container.setAnimation(animation);
	}

	/**
	 * Call before show, and call setRemark before this, since the remark is read only during this
	 * refresh. room, submitParam and fillinInfo must be non-null because the refresh dereferences
	 * them.
	 */
	public void setBookData(
			HotelFillinInfo fillinInfo, HotelOrderSubmitParam submitParam, Room room, String tipText, String importantNotice,
			boolean hideNotice, String extraInfo, List<CommonText> commonTexts )
	{
		this.room = room;
		this.tipText = tipText;
		this.importantNotice = importantNotice;
		this.hideNotice = hideNotice;
		this.extraInfo = extraInfo;
		this.submitParam = submitParam;
		this.fillinInfo = fillinInfo;
		this.commonTexts = commonTexts;
		refreshDetails();
	}

	/**
	 * 从屏幕的底端向上滑出显示
	 * 
	 */
	public void show()
	{
		// A finishing activity can no longer host the window, so showing is skipped; calling show
		// while already showing is also a no-op.
		if (context == null || ((Activity) context).isFinishing())
		{
			return;
		}
		if (isShowing())
		{
			return;
		}
		// Anchored to the bottom of the decor view and lifted by the bottom offset that OsUtils
		// computes for this activity.
		showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0,
				OsUtils.getBottomOffset((Activity) context));
		playEnterAnimation();
	}

	@Override
	public void dismiss()
	{
		// Skipped while the activity finishes, which also covers the call made when hide's
		// animation ends.
		if (context == null || ((Activity) context).isFinishing())
		{
			return;
		}
		super.dismiss();
	}

	/**
	 * 向屏幕下方滑出隐藏
	 * 
	 */
	public void hide()
	{
		if (context == null || ((Activity) context).isFinishing())
		{
			return;
		}
		if (!isShowing())
		{
			return;
		}
		// The window stays on screen while the container slides down, and dismiss runs only when
		// the animation ends.
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.ih_slide_down_out);
		container.startAnimation(animation);
		// Attached right after startAnimation; the end callback still fires because the animation
		// advances only on later frames.
		animation.setAnimationListener(new AnimationListener()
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
				dismiss();
			}
		});

	}

	/**
	 * 添加取消规则表格
	 * @param cancelRuleVisualization
	 */
	private void addCancelRuleTables(CancelRuleVisualization cancelRuleVisualization){
		// Each entry becomes an inflated row: the first is bold with the title background, and the
		// last gets the bottom background and 1-pixel padding. With a single entry only the
		// first-row styling applies, because the branches are exclusive.
		cancelRuleTableContainer.setVisibility(View.VISIBLE);
		int size = cancelRuleVisualization.getCancelRuleTables().size();
		for (int i = 0; i < size; i++) {
			CancelRuleTable table = cancelRuleVisualization.getCancelRuleTables().get(i);
			View view  = LayoutInflater.from(context).inflate(R.layout.ih_popup_table, null);

			TextView time = (TextView) view.findViewById(R.id.table_time);
			TextView price = (TextView) view.findViewById(R.id.table_price);
			LinearLayout tableItem = (LinearLayout) view.findViewById(R.id.table_item);
			LinearLayout tableItembg = (LinearLayout) view.findViewById(R.id.table_item_bg);

			if (i == 0) {
				time.getPaint().setFakeBoldText(true);
				price.getPaint().setFakeBoldText(true);
				tableItem.setBackgroundResource(R.drawable.ih_table_title);
			} else if (i == size - 1) {
				tableItem.setBackgroundResource(R.drawable.ih_table_bottom);
				tableItembg.setPadding(1,1,1,1);
			}

			// The colour must be a string that Color.parseColor accepts, such as #RRGGBB; on a
			// parse failure the stack trace is printed and the row keeps its default text colour.
			if(!StringUtils.isEmpty(table.getClolor())){
				try {
					price.setTextColor(Color.parseColor(table.getClolor()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			time.setText(table.getRuleTime());
			price.setText(table.getAmount());
			cancelRuleTableContainer.addView(view);
		}
	}


	/**
	 * Only stores the value; it takes effect on the next setBookData, which passes it to the
	 * special-request helper.
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

}
