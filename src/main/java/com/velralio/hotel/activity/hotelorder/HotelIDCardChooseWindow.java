/*
 * Full-screen bottom popup for choosing a certificate type. The constructor inflates the layout,
 * makes it fill the screen on a transparent background and binds the container, the list and two
 * close targets. setCertificates stores the list and builds the adapter and click handler. A tap
 * marks exactly one certificate as checked, hides the window with a slide-down, and notifies the
 * dismiss listener only when an earlier choice existed and differs. show and hideWithAnimation
 * both ignore calls when the activity is finishing, and dismiss itself runs only after the
 * slide-out ends.
 */
package com.velralio.hotel.activity.hotelorder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velralio.android.hotel.R;
import com.velralio.hotel.adapter.CertificateTypeAdapter;
import com.velralio.hotel.entity.CertificateType;
import com.velralio.hotel.interfaces.onCertificateWindowDismissListener;
import com.velralio.hotel.utils.OsUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class HotelIDCardChooseWindow extends PopupWindow {

	private Context context;
	/**
	 * Called only after a real change of choice; it is not called on close-button or outside taps.
	 */
	onCertificateWindowDismissListener dismissListener;

	private void populateList() {
		// Returns early on a null or empty list, leaving any adapter set by an earlier call in
		// place.
		if (certificates == null || certificates.isEmpty()) {
			return;
		}
		final CertificateTypeAdapter adapter = new CertificateTypeAdapter(
				certificates, this.context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				// -1 means no item was checked before; e.g. checked 0 and tapped 2 gives isChanged
				// true, tapped 0 gives false, and the first choice from -1 also gives false.
				int checkedPosition = adapter.getCheckedPosition();
				// 仅在选中项变化时通知
				boolean isChanged = checkedPosition != -1
						&& position != checkedPosition;
				CertificateType type = certificates.get(position);
				// All flags are cleared before the tapped one is set, so only one certificate is
				// checked after a tap.
				for (CertificateType certificate : certificates) {
					certificate.isChecked = false;
				}
				type.isChecked = true;
				adapter.notifyDataSetChanged();
				// Only starts the slide-out; the listener below is notified while the window is
				// still showing.
				hideWithAnimation();
				if (HotelIDCardChooseWindow.this.dismissListener != null
						&& isChanged) {
					HotelIDCardChooseWindow.this.dismissListener
							.onCertificateWindowDismiss();
				}
				NBSActionInstrumentation.onItemClickExit();
			}

		});
	}

	private void bindViews() {
		containerView = rootView
				.findViewById(R.id.hotel_fillin_id_card_choose_container);
		listView = (ListView) rootView
				.findViewById(R.id.hotel_fillin_id_card_choose_lv);
		// Taps on the root area around the content close the window the same way as the close
		// button.
		rootView.findViewById(R.id.hotel_fillin_id_card_choose_root)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						hideWithAnimation();
						NBSActionInstrumentation.onClickEventExit();
					}
				});
		rootView.findViewById(R.id.hotel_fillin_id_card_choose_close)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						hideWithAnimation();
						NBSActionInstrumentation.onClickEventExit();
					}
				});
	}

	List<CertificateType> certificates;

	public HotelIDCardChooseWindow(Context context, boolean isHkOrMoOrAustrilia) {
		super(context);
		this.context = context;
		this.rootView = LayoutInflater.from(context).inflate(
				R.layout.ih_hotel_fillin_id_card_choose_popwindow, null);
		setContentView(this.rootView);

		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		// Color 0 is fully transparent, so only the inflated layout's own background is visible.
		setBackgroundDrawable(new ColorDrawable(0));
		this.rootView.setFocusable(true);
		bindViews();
	}

	private void showAnimation() {
		Animation animation = AnimationUtils.loadAnimation(this.context,
				R.anim.ih_slide_up_in);
		// Attached with setAnimation rather than started, so the slide-up runs when the newly
		// shown container first draws.
		this.containerView.setAnimation(animation);
	}

	public void setCertificateDismissListener(
			onCertificateWindowDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	public void show() {
		// Repeated calls while the window is already open do nothing, so the slide-up is never
		// replayed.
		if (context == null || ( (Activity)context).isFinishing()) {
			return;
		}
		if (isShowing()) {
			return;
		}
		// Anchored to the activity's decor view at the bottom, with the navigation bar height
		// passed as the y offset.
		showAtLocation(((Activity) context).getWindow().getDecorView(),
				Gravity.BOTTOM,
				LayoutParams.FILL_PARENT,
				OsUtils.getNavigationBarHeight((Activity) context));
		showAnimation();
	}

	@Override
	public void dismiss() {
		if (context == null || ((Activity) context).isFinishing()) {
			return;
		}
		super.dismiss();
	}

	public void setCertificates(List<CertificateType> certificates) {
		this.certificates = certificates;
		populateList();
	}

	public void hideWithAnimation() {
		if (context == null || ((Activity) context).isFinishing()) {
			return;
		}

		if (!isShowing()) {
			return;
		}

		// The container slides out first; dismiss is called from onAnimationEnd, so the popup
		// stays open until the animation finishes.
		Animation animation = AnimationUtils.loadAnimation(this.context,
				R.anim.ih_slide_down_out);
		this.containerView.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation anim) {
			}

			public void onAnimationRepeat(Animation anim) {
			}

			public void onAnimationEnd(Animation anim) {
				dismiss();
			}
		});
	}

	private View rootView;
	private View containerView;
	private ListView listView;

}
