/*
 * Shows a bottom-anchored popup that explains an add-on product and lists red-packet entries, with
 * an optional button to select the coupon. The constructor inflates the layout, looks up the
 * views, wires the close, blank-area and select clicks, and gives the list adapter the supplied
 * entries. Callers then configure the select option, fill the coupon block and call showAt.
 * Opening slides the content root in while the whole popup fades in over 100 ms. All three click
 * handlers close through hideWithAnimation, which fades and slides out and calls dismiss when the
 * slide ends.
 */
package com.velralio.hotel.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.AdditionProductItem;
import com.velralio.hotel.entity.HotelHongBaoShowEntity;
import com.velralio.hotel.utils.OsUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 附加产品及红包说明弹窗
 */
public class HotelAdditionDescPopupWindow extends PopupWindow {

	/**
	 * Source for the coupon block's name, title and price. When null, bindCouponInfo leaves those
	 * texts as the layout defines them.
	 */
	private AdditionProductItem productItem;

	private Activity activity;

	private View popupView;

	/**
	 * Backing list for the content adapter. A null list gives an empty list view rather than an
	 * error.
	 */
	private List<HotelHongBaoShowEntity> hongBaoList;

	private TextView couponTitleView;

	private TextView couponDescView;

	private TextView couponPriceView;

	private TextView couponSelectView;

	private RelativeLayout couponLayout;

	private LinearLayout selectLayout;

	private View closeView;

	private View spaceView;

	private View contentRootView;

	private ShowAllListView contentListView;

	private TextView titleView;

	/**
	 * Read only by bindCouponInfo, so a change made through setCouponSelectOption shows only on
	 * the next bindCouponInfo call.
	 */
	private boolean hideSelect = false;

	private Animation slideInAnimation;// 进入动画

	private Animation slideOutAnimation;// 退出动画

	/**
	 * Optional. With a null listener the select button still closes the popup.
	 */
	private SelectCouponListener selectCouponListener;

	private ScrollView scrollView;

	/**
	 * height becomes the window height. outsideDismiss decides whether touches outside the window
	 * are delivered to it.
	 */
	public HotelAdditionDescPopupWindow(Activity activity, int height, boolean outsideDismiss,
															 List<HotelHongBaoShowEntity> hongBaoList, AdditionProductItem productItem) {
		super(activity);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.ih_popwindow_item_desc_hongbao, null);
		setContentView(popupView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(height);
		setOutsideTouchable(outsideDismiss);
		// Fully transparent background, so the inflated layout alone decides what is visible.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		// Lets the window extend beyond the screen bounds instead of being pushed inside them.
		setClippingEnabled(false);
		this.activity = activity;
		this.hongBaoList = hongBaoList;
		this.productItem = productItem;
		// Order matters: initViews must run first because the listener and adapter setup
		// dereference the view fields it assigns.
		initViews();
		bindClickListeners();
		initContentList();
	}

	/**
	 * The close button and the blank area above the content only close the popup. The select
	 * button notifies the listener first and then closes.
	 */
	private void bindClickListeners() {
		closeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The enter and exit calls bracket each click for the analytics instrumentation
				// library, and the click's own logic sits between them.
				NBSActionInstrumentation.onClickEventEnter(v, this);
				hideWithAnimation();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		spaceView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				hideWithAnimation();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		couponSelectView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (selectCouponListener != null) {
					selectCouponListener.onCouponSelected();
				}
				hideWithAnimation();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	private void initViews() {
		slideInAnimation = AnimationUtils.loadAnimation(activity, R.anim.ih_activity_down_in);
		slideOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.ih_activity_down_out);
		scrollView = (ScrollView) popupView.findViewById(R.id.scrollView);
		closeView = popupView.findViewById(R.id.popwindow_hongbao_close);
		spaceView = popupView.findViewById(R.id.popwindow_hongbao_space);
		contentRootView = popupView.findViewById(R.id.popupwindow_content_root_layout);
		contentListView = (ShowAllListView) popupView
				.findViewById(R.id.popwindow_hongbao_content_listview);
		titleView = (TextView) popupView.findViewById(R.id.popwindow_hongbao_title);
		couponLayout = (RelativeLayout) popupView.findViewById(R.id.popupwindow_coupon_layout);
		couponTitleView = (TextView) popupView.findViewById(R.id.popupwindow_coupon_title);
		couponDescView = (TextView) popupView.findViewById(R.id.popupwindow_coupon_desc);
		couponPriceView = (TextView) popupView.findViewById(R.id.popupwindow_coupon_price);
		couponSelectView = (TextView) popupView.findViewById(R.id.popupwindow_coupon_select);
		selectLayout = (LinearLayout) popupView.findViewById(R.id.popupwindow_select_layout);
	}

	private void initContentList() {
		AdapterHongBaoShow adapterHongbaoShow = new AdapterHongBaoShow(hongBaoList);
		contentListView.setAdapter(adapterHongbaoShow);
	}

	@Override
	public void dismiss() {
		// Dismissing also runs while the activity is finishing, so the window is detached during
		// teardown.
		if (isShowing()) {
			super.dismiss();
		}
	}

	/**
	 * Does nothing if the activity is finishing or the popup is already up, so repeated calls do
	 * not restart the animations. The popup is placed at the bottom of parentView at full width,
	 * and the navigation bar height is passed as the last argument.
	 */
	public void showAt(View parentView) {
		if (!activity.isFinishing() && !isShowing()) {
			PopupWindowUtils.showPopupAtLocation(activity, this, parentView, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, OsUtils.getNavigationBarHeight(activity));
			contentRootView.startAnimation(slideInAnimation);
			// 设置动画
			ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(popupView, "alpha", 0f, 1.0f);
			alphaAnimator.setDuration(100);
			alphaAnimator.start();
		}
	}

	/**
	 * Call after setCouponSelectOption so that hideSelect is current. The scroll resets to the top
	 * each time. When productItem is non-null the activity must be a PluginBaseActivity, or the
	 * price cast throws ClassCastException.
	 */
	public void bindCouponInfo() {
		if (hideSelect) {
			selectLayout.setVisibility(View.GONE);
		} else {
			selectLayout.setVisibility(View.VISIBLE);
		}
		couponLayout.setVisibility(View.VISIBLE);
		scrollView.smoothScrollTo(0, 0);
		if (productItem != null) {
			couponTitleView.setText(productItem.getProductShowName());
			couponDescView.setText(productItem.getProductTitle());
			couponPriceView
					.setText(((PluginBaseActivity) activity).formatPrice(productItem.getProductAmount().doubleValue()));

		}
	}

	/**
	 * When the activity is null or finishing, nothing runs and the popup is not dismissed here.
	 * Otherwise the 100 ms fade and the slide-out run together, and the window is dismissed only
	 * when the slide ends, so the content stays attached while it animates.
	 */
	public void hideWithAnimation() {
		if (null != activity && !activity.isFinishing()) {
			// 设置动画
			ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(popupView, "alpha", 1.0f, 0f);
			alphaAnimator.setDuration(100);
			alphaAnimator.start();
			contentRootView.startAnimation(slideOutAnimation);
			slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Goes through the dismiss override, so a window that is no longer showing is
					// not dismissed again.
					dismiss();
				}
			});
		}
	}

	public void setCouponSelectOption(boolean hideSelect, SelectCouponListener listener) {
		this.hideSelect = hideSelect;
		this.selectCouponListener = listener;
	}

	/**
	 * Non-static so that getView can inflate rows from the enclosing activity.
	 */
	class AdapterHongBaoShow extends BaseAdapter {
		private List<HotelHongBaoShowEntity> entries;

		public AdapterHongBaoShow(List<HotelHongBaoShowEntity> entries) {
			this.entries = entries;
		}

		/**
		 * 显示描述文字
		 * 
		 * @param holder
		 * @param value
		 */
		private void setDescText(ViewHolder holder, String value) {
			holder.descView.setText(value);
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the list view shows no rows.
			return null == entries ? 0 : entries.size();
		}

		@Override
		public Object getItem(int position) {
			return null == entries ? null : entries.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows cache their description view in a ViewHolder tag, and recycled rows reuse
			// it, so only the text is reset for each position.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.ih_item_hongbao_popwindow_listview,
								null);
				holder = new ViewHolder();
				TextView titleView = (TextView) convertView
						.findViewById(R.id.item_hongbao_popwindow_title);
				holder.descView = (TextView) convertView.findViewById(R.id.item_hongbao_popwindow_desc);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			HotelHongBaoShowEntity hongbaoShowEntity = entries.get(position);
			setDescText(holder, hongbaoShowEntity.getValue());
			return convertView;
		}
	}

	static class ViewHolder {
		public TextView descView;// ~ 描述
	}

	/**
	 * Can be called any time after construction, since the constructor's initViews assigns
	 * titleView.
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

	public interface SelectCouponListener {
		void onCouponSelected();
	}
}
