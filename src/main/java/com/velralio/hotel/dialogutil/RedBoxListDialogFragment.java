/*
 * Shows a full-screen, untitled, transparent dialog that lists red-packet entries (HongbaoInfo)
 * through RedBoxActivityAdapter and slides its root view in and out. The constructor sizes the
 * window, inflates the layout, binds the list and wires the back key and two buttons, and show()
 * then plays the slide-up animation on rootView. The back key and the close button call
 * animateOut, which dismisses only when the slide-down animation ends, while the "more" button
 * opens a list page and dismisses at once without animating.
 */
package com.velralio.hotel.dialogutil;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.dp.android.elong.RouteConfig;
import com.velralio.android.hotel.R;
import com.velralio.hotel.adapter.RedBoxActivityAdapter;
import com.velralio.hotel.entity.HongbaoInfo;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.nativeh5.imp.URLNativeH5Imp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.urlroute.URLBridge;

import java.util.List;

public class RedBoxListDialogFragment extends Dialog {

	private Context context;

	private ListView contentListView;

	/**
	 * Both animations run on this view, so it has to be found after setContentView and before
	 * show() or animateOut can run.
	 */
	View rootView;

	public RedBoxListDialogFragment(@NonNull Context context,List<HongbaoInfo> list) {
		super(context);
		this.context = context;
		// The no-title feature is requested before setContentView, because Android rejects window
		// feature requests once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		android.view.WindowManager.LayoutParams wm = this.getWindow().getAttributes();
		this.getWindow().getDecorView().setPadding(0, 0, 0,0);
		// MATCH_PARENT in both directions, zero decor padding and a transparent background let the
		// layout fill the screen, so the layout's own background and positioning decide what is
		// shown.
		wm.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		wm.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		this.getWindow().setAttributes(wm);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().setGravity(Gravity.CENTER);
		setCancelable(true);
		setContentView(R.layout.ih_fragment_redboxlist);
		rootView = findViewById(R.id.ih_fragment_redboxlist_root);
		contentListView = findViewById(R.id.ih_fragment_redboxlist_content_lv);
		// A null or empty list leaves the ListView without an adapter, so it shows no rows.
		if(list != null && !list.isEmpty()) {
			RedBoxActivityAdapter adapter = new RedBoxActivityAdapter();
			contentListView.setAdapter(adapter);
			adapter.setData(list);
		}

		setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes the back key, so the default cancel cannot close the
				// dialog before the slide-down animation plays. Other keys fall through.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					animateOut(context);
					return true;
				}
				return false;
			}
		});

		findViewById(R.id.ih_fragment_redboxlist_btn_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// The target depends on the environment: in the target environment a fixed URL is
				// opened through URLNativeH5Imp, and otherwise a Flutter page is started through
				// URLBridge with the red-packet list route in the "route" extra.
				if (HotelEnvironmentUtils.isTargetEnvironment(context.getApplicationContext())) {
					URLNativeH5Imp urlNativeH5Imp = new URLNativeH5Imp();
					urlNativeH5Imp.openUrl(context, "tctclient://react/page?trnLogin=1&projectId=110004&immersive=1");
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("route", RouteConfig.FlutterMyElongHongBaoList.getRoutePath());
					URLBridge.createInnerRouter("flutter", "page").withExtras(bundle).start(context);
				}
				dismiss();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		findViewById(R.id.ih_fragment_redboxlist_btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				animateOut(context);
				// The event is recorded right after the animation starts, while the dialog is
				// still showing. Dismissal comes later, from the animation's end callback.
				HotelProjecMarktTools.recordClickEvent(context, "CommentCompletionPage", "commentcoupon");
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
		// super.show() runs first so that the window and rootView are attached before the slide-up
		// animation starts.
		animateIn(context);
	}

	private void animateIn(Context context) {
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.ih_slide_up_in);
		rootView.startAnimation(animation);
	}

	private void animateOut(Context context) {
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.ih_slide_down_out);

		rootView.startAnimation(animation);

		// The listener is attached after startAnimation. The animation runs over later frames, so
		// onAnimationEnd still fires and dismisses the dialog once the view has slid out.
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				dismiss();
			}
		});
	}
}
