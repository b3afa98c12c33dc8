/*
 * Full-screen popup that lists certificate types, lets the user pick one and reports the choice
 * through OnPopSelecedListener. The constructor inflates the layout, binds the views, and attaches
 * the adapter and click handlers. showAtLocation then hides the keyboard and caps the list height
 * after the first layout pass, and dismiss undoes that cap so the next showing is measured afresh.
 * The window and its adapter share one internal list holding the caller's CertType objects, and
 * the selection is kept as a flag on those objects.
 */
package com.velralio.payment.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.payment.base.PaymentSaviorConfig;
import com.velralio.payment.entity.newpayment.NewCardHistoryInfo;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class BankIdPopWindow extends PopupWindow {

	public interface OnPopSelecedListener {
		void onCertTypeSelected(NewCardHistoryInfo.CertType certType, int postion);
	}

	private TextView titleView;

	private LinearLayout listContainer;

	private ListView listView;

	private final WithdrawPopAdapter adapter;

	private final View contentView;

	private OnPopSelecedListener listener;

	private Context context;

	private List<NewCardHistoryInfo.CertType> certTypes;

	private int containerHeight;
	
	/**
	 * Set once the height cap has been applied in a showing and cleared in dismiss, so the cap
	 * runs at most once per showing.
	 */
	private boolean layoutDone;

	public BankIdPopWindow(Context context, List<NewCardHistoryInfo.CertType> certTypes, OnPopSelecedListener listener) {
		this.listener = listener;
		this.context = context;

		contentView = LayoutInflater.from(context).inflate(R.layout.pm_pop_withdraw, null, false);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		setAnimationStyle(R.style.payment_popoutwindow_animation);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setFocusable(true);

		this.certTypes = new ArrayList<NewCardHistoryInfo.CertType>();
		// The adapter gets this same list before it is filled, so the addAll below is what it
		// displays. Only element references are copied, so setSelect on an item also changes the
		// caller's objects.
		this.adapter = new WithdrawPopAdapter(this.certTypes);
		this.certTypes.addAll(certTypes);

		bindViews(contentView);
		bindListeners();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Resetting the flag and restoring WRAP_CONTENT lets the next showing measure the list's
		// natural height before capping it again. Without this, a height capped in one showing
		// would carry over to the next.
		layoutDone = false;
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		listContainer.setLayoutParams(param);
		// Runs on every dismissal, including the one that follows picking an item.
		EventRecorder.recordClick(PaymentSaviorConfig.newCardDetailEvent(
				"NewCard_certificatetype_cancel", "100382"));
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);

		setFocusable(true);
		// The context must be an Activity or this cast fails; the same holds for the screen-height
		// lookup in adjustListHeight.
		PaymentUtil.hideSoftInput((Activity) context);
		adjustListHeight(0.40104946f);
	}

	private void bindListeners() {
		listView.setAdapter(adapter);

		// Tapping the title or the full-screen backdrop closes the window.
		titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				BankIdPopWindow.this.dismiss();
				NBSActionInstrumentation.onClickEventExit();
			}

		});
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				BankIdPopWindow.this.dismiss();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				// Single choice: every flag is cleared before the tapped item is marked, so at
				// most one row shows as selected. The list is refreshed before the listener runs,
				// and the window closes afterwards.
				clearSelection(certTypes);
				certTypes.get(position).setSelect(true);
				adapter.notifyDataSetChanged();
				if (listener != null) {
					listener.onCertTypeSelected(certTypes.get(position), position);
				}
				BankIdPopWindow.this.dismiss();
				NBSActionInstrumentation.onItemClickExit();
			}
		});

		// Recorded once, when the constructor binds the listeners, not on each showing.
		EventRecorder.recordClick(PaymentSaviorConfig.newCardDetailEvent(
				"NewCard_certificatetype_show", "100381"));
	}

	private void bindViews(View contentView) {
		titleView = (TextView) contentView.findViewById(R.id.tv_pop_withdraw_title);
		listView = (ListView) contentView.findViewById(R.id.lv_pop_withdraw);
		listContainer = (LinearLayout) contentView.findViewById(R.id.ll_pop_list_container);
	}

	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * color is a color resource id, not a color value, and it is applied as the title's
	 * background.
	 */
	public void setTitleColor(int color) {
		if (titleView != null) {
			titleView.setBackgroundColor(context.getResources().getColor(color));
		}
	}

	private void clearSelection(List<NewCardHistoryInfo.CertType> parameters) {
		if (parameters == null || parameters.size() <= 0) {
			return;
		}
		for (NewCardHistoryInfo.CertType ex : parameters) {
			ex.setSelect(false);
		}
	}


	/**
	 * Caches the row's text view so recycled rows skip findViewById.
	 */
	private static class PopViewHolder {
		TextView textView;
	}

	private class WithdrawPopAdapter extends BaseAdapter {

		private List<NewCardHistoryInfo.CertType> certTypes;

		WithdrawPopAdapter(List<NewCardHistoryInfo.CertType> certTypes) {
			this.certTypes = certTypes;
		}

		@Override
		public int getCount() {
			return certTypes == null ? 0 : certTypes.size();
		}

		@Override
		public Object getItem(int position) {
			return certTypes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PopViewHolder viewHolder ;
			if (convertView == null) {
				viewHolder = new PopViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.pm_item_withdraw_pop, null, false);
				viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_pop_withdraw_content);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (PopViewHolder) convertView.getTag();
			}

			bindItem(viewHolder, position);
			return convertView;
		}

		/**
		 * setCompoundDrawables uses each drawable's current bounds, so both are first sized to
		 * their minimum dimensions. The right drawable is a selector whose look follows
		 * setSelected, which is driven by the item's flag. Both drawables are loaded anew on every
		 * bind.
		 */
		private void bindItem(PopViewHolder holder, int position) {
			if (certTypes == null || certTypes.size() <= 0) {
				return;
			}

			NewCardHistoryInfo.CertType certType = certTypes.get(position);
			Drawable left = context.getResources().getDrawable(R.drawable.payment_icon_trans);
			Drawable right = context.getResources().getDrawable(R.drawable.payment_selector_withdraw_pop_item);
			left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
			right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
			holder.textView.setGravity(Gravity.CENTER);
			holder.textView.setCompoundDrawables(left, null, right, null);
			holder.textView.setCompoundDrawablePadding(PaymentUtil.dip2px(context, 12));
			holder.textView.setText(certType.getName());
			holder.textView.setSelected(certType.isSelect());
		}
	}

	/**
	 * Runs on the first layout pass of each showing and then removes itself. The container
	 * only shrinks: if it is taller than (1 - ratio) × screen height, it is fixed at that height;
	 * otherwise it wraps its content. Example: a 1920 px screen gives a cap of about 1150 px.
	 */
	private void adjustListHeight(final float heightRatio) {
		listContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself at once, so later layout passes, including the one
				// triggered by setLayoutParams below, do not run the cap again.
				listContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				if (layoutDone) {
					return;
				}

				containerHeight = listContainer.getHeight();
				float maxHeight = (1f - heightRatio) * PaymentUtil.getScreenHeight(((Activity) context));
				LinearLayout.LayoutParams layoutParams;
				if (containerHeight > maxHeight) {
					// In the too-tall case the existing params are edited in place and the cap is
					// truncated to whole pixels; the other branch replaces them outright.
					layoutParams = ((LinearLayout.LayoutParams) listContainer.getLayoutParams());
					layoutParams.height = (int) maxHeight;
				} else {
					layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				}

				listContainer.setLayoutParams(layoutParams);

				layoutDone = true;
			}
		});
	}


}
