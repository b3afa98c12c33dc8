/*
 * Shows a full-screen popup, anchored to the bottom of the activity's decor view, that presents a
 * season card in two tabs: a list of rights and a plain-text description. The constructor inflates
 * the layout, looks up the views, wires the tab clicks and shows the window at once. Content is
 * filled only when bindData is called, which reads the season card detail taken from the product
 * info at construction. Closing through dismiss first plays a slide-out animation and posts a
 * message that closes the window 400 ms later, and only while the activity is not finishing.
 */
package com.velralio.hotel.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.adapter.HotelOrderDetailSeasonCardRightAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.AdditionProductDetailInfoResp;
import com.velralio.hotel.entity.SeasonCardDetail;
import com.velralio.hotel.utils.HotelUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 套餐详情详情popwindow
 * 
 */
@SuppressWarnings("deprecation")
public class HotelOrderDetailSeasonCardWindow extends PopupWindow {

	private BaseVolleyActivity activity;

	private View rootView;

	private TextView detailTab;

	private TextView desTab;

	private View detailLine;

	private View desLine;

	private RelativeLayout detailLayout;

	private RelativeLayout desLayout;

	private TextView desText;

	private ListView rightList;

	private AdditionProductDetailInfoResp productInfo;
	/**
	 * Copied from productInfo in the constructor; bindData uses null here to choose the empty
	 * state, and a null productInfo makes the constructor throw.
	 */
	private SeasonCardDetail seasonCardDetail;

	// finishes the delayed dismiss after the slide-out animation
	private Handler handler = new Handler() {
		// What 0 is the only code handled, and only dismiss sends it; any other message is
		// ignored.
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				safeDismiss();
			}
		}
	};

	/**
	 * The order matters: initWindow inflates rootView, which bindViews searches, and bindTabClicks
	 * attaches to the tabs bindViews found; show runs last, so the window appears with no data
	 * until bindData is called.
	 */
	public HotelOrderDetailSeasonCardWindow(BaseVolleyActivity activity,
			AdditionProductDetailInfoResp productInfo) {
		super(activity);
		this.activity = activity;
		this.productInfo = productInfo;
		seasonCardDetail = this.productInfo.seasionCardDetail;
		initWindow();
		bindViews();
		bindTabClicks();
		show();
	}

	/**
	 * Each click recolours the tabs through switchTab and swaps which content layout is visible: 1
	 * shows the rights list, 2 the description.
	 */
	private void bindTabClicks() {
		detailTab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				switchTab(1);
				detailLayout.setVisibility(View.VISIBLE);
				desLayout.setVisibility(View.GONE);
				NBSActionInstrumentation.onClickEventExit();
			}

		});
		desTab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				switchTab(2);
				detailLayout.setVisibility(View.GONE);
				desLayout.setVisibility(View.VISIBLE);
				NBSActionInstrumentation.onClickEventExit();
			}

		});
	}

	private void bindViews() {
		detailTab = (TextView) rootView
				.findViewById(R.id.hotel_order_detail_seasoncard_detail_tab);

		desTab = (TextView) rootView
				.findViewById(R.id.hotel_order_detail_seasoncard_des_tab);
		
		detailLine = rootView
				.findViewById(R.id.hotel_order_detail_seasoncard_detail_line);
		
		desLine = rootView
				.findViewById(R.id.hotel_order_detail_seasoncard_des_line);

		detailLayout = (RelativeLayout) rootView
				.findViewById(R.id.hotel_order_detail_seasoncard_detail_layout);

		desLayout = (RelativeLayout) rootView
				.findViewById(R.id.hotel_order_detail_seasoncard_des_layout);

		desText = (TextView) rootView
				.findViewById(R.id.hotel_order_detail_seasoncard_des_text);

		rightList = (ListView) rootView
				.findViewById(R.id.hotel_order_detail_seasoncard_right_list);

		// A touch on the background calls safeDismiss, which closes the window at once and skips
		// the slide-out animation; returning false leaves the touch unconsumed.
		LinearLayout bgLayout = (LinearLayout) rootView
				.findViewById(R.id.hotel_order_detail_seasoncard_bglayout);
		bgLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				safeDismiss();
				return false;
			}
		});
	}

	/**
	 * The window is not closed here: the slide-out animation starts on rootView and message 0 is
	 * sent after 400 ms, so the handler runs safeDismiss once the animation has had time to play.
	 * A back press on a focusable popup also goes through dismiss, so it takes this animated path.
	 */
	@Override
	public void dismiss() {
		rootView.startAnimation(AnimationUtils.loadAnimation(activity,
				R.anim.ih_activity_down_out));
		handler.sendEmptyMessageDelayed(0, 400);

	}

	@SuppressWarnings("deprecation")
	private void initWindow() {
		// Full-screen size with outside touches off means touches land on the popup's own views;
		// focusable lets it take key events such as back.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(false);
		setFocusable(true);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// Inflated with no parent, so the size comes from the window's FILL_PARENT settings rather
		// than the layout's root parameters.
		rootView = LayoutInflater.from(activity).inflate(
				R.layout.ih_hotel_order_detail_seasoncard_detail, null);
		setContentView(rootView);
		rootView.setFocusable(true);
	}

	/**
	 * 显示
	 */
	public void show() {
		// The slide-in animation is started just before showing; the window is placed at the
		// bottom of the decor view with no offset.
		rootView.startAnimation(AnimationUtils.loadAnimation(activity,
				R.anim.ih_activity_down_in));
		this.showAtLocation(activity.getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Calls super.dismiss directly because the overridden dismiss would restart the animation and
	 * post another delayed message; the finishing check avoids closing a window whose activity is
	 * already going away.
	 */
	private void safeDismiss() {
		if (null != activity && !activity.isFinishing())
			super.dismiss();
	}

	/**
	 * 1 gives the detail tab the main colour on text and underline, 2 does the same for the
	 * description tab, and any other value (bindData passes 0) leaves both black with transparent
	 * underlines.
	 */
	private void switchTab(int tab) {
		int blue = activity.getResources().getColor(R.color.ih_main_color);
		int black = activity.getResources().getColor(R.color.ih_common_black);
		int trans = activity.getResources().getColor(R.color.ih_transparent);
		if(tab == 1){
			detailTab.setTextColor(blue);
			detailLine.setBackgroundColor(blue);
			desTab.setTextColor(black);
			desLine.setBackgroundColor(trans);
		}else if(tab == 2){
			detailTab.setTextColor(black);
			detailLine.setBackgroundColor(trans);
			desTab.setTextColor(blue);
			desLine.setBackgroundColor(blue);
		}else{
			detailTab.setTextColor(black);
			detailLine.setBackgroundColor(trans);
			desTab.setTextColor(black);
			desLine.setBackgroundColor(trans);
		}
	}

	/**
	 * With a detail present, selects tab 1, fills the description and sets the rights adapter only
	 * when the list is non-empty; without one, both layouts are hidden and neither tab is
	 * highlighted.
	 */
	public void bindData() {
		if (seasonCardDetail != null) {
			switchTab(1);
			detailLayout.setVisibility(View.VISIBLE);
			desLayout.setVisibility(View.GONE);

			if (HotelUtils.isNotBlankString(productInfo.productDetail)) {
				String strippedDes = stripHtml(productInfo.productDetail);
				desText.setText(strippedDes);
			} else {
				desText.setText("");
			}

			if (seasonCardDetail.scRightDetails != null
					&& seasonCardDetail.scRightDetails.size() > 0) {
				HotelOrderDetailSeasonCardRightAdapter adapter = new HotelOrderDetailSeasonCardRightAdapter(
						activity, seasonCardDetail.scRightDetails);
				rightList.setAdapter(adapter);
			}
		} else {
			switchTab(0);
			detailLayout.setVisibility(View.GONE);
			desLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Removes <p> and </p> and turns each <br> into two newlines; other tags stay. Example:
	 * "<p>A<br>B</p>" becomes "A", blank line, "B". Blank input returns an empty string.
	 */
	private String stripHtml(String des) {
		if (HotelUtils.isNotBlankString(des)) {
			des = des.replaceAll("<p>", "").replaceAll("</p>", "")
					.replaceAll("<br>", "\n\n");
		}else{
			des = "";
		}
		return des;
	}

}
