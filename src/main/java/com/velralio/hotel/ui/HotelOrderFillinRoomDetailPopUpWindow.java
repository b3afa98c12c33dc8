/*
 * Shows a full-screen popup holding a room's cost details in HotelFillinRoomDetailBaseView and, in
 * mode 2, a select bar that reports back through SelectUpdateListener. Callers construct it, pass
 * data through setRoomDetailData and then call showAt. The close button, the blank space and the
 * select bar all call animateDismiss, which slides the container down and calls dismiss when that
 * animation ends. Both the show and the close paths check that the context, cast to Activity, is
 * not finishing.
 */
package com.velralio.hotel.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.hotelorder.HotelFillinRoomDetailBaseView;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HotelOrderFillinRoomDetailPopUpWindow extends PopupWindow {
	 private HotelFillinRoomDetailBaseView detailView;
	 private View rootView;
	 private Context context;
	 private View contentView;
	 /**
	  * Only 2 shows the select bar; it is read once in initViews during construction.
	  */
	 private int mode     =   0;
	 private View container;
	 private LinearLayout selectedLayout;
	 private SelectUpdateListener  listener;
	 
	 /**
	  * initViews must run before the listeners are set, since it looks up selectedLayout, which
	  * the third listener uses.
	  */
	 public HotelOrderFillinRoomDetailPopUpWindow(Context context,int width,int mode){
		 super(context);
		 this.context=context;
		 this.mode=mode;
		 contentView = LayoutInflater.from(context).inflate(  
			        R.layout.ih_hotel_order_fillin_recommend_room_detail, null); 
		 setContentView(contentView);
		 setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		 setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		 setBackgroundDrawable(new ColorDrawable(0));
		 setOutsideTouchable(true);
		 setFocusable(true);
		 initViews();
		 contentView.findViewById(R.id.hotel_order_fillin_recommend_roomdetail_close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					animateDismiss();
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		 contentView.findViewById(R.id.hotel_order_fillin_recommend_room_detail_space).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					animateDismiss();
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		 // The listener is told before the closing animation starts; with no listener set the bar
		 // just closes the window.
		 selectedLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if(null!=listener){
						listener.onSelected();
					}
					animateDismiss();
					NBSActionInstrumentation.onClickEventExit();
				}
			});
	 }
	 private void initViews(){
		 detailView =(HotelFillinRoomDetailBaseView) contentView.findViewById(R.id.hotel_order_fillin_cost_detail_view);
		 rootView = contentView.findViewById(R.id.hotel_order_fillin_recommend_room_detail_root);
		 container = contentView.findViewById(R.id.hotel_order_fillin_room_recommend_room_detail_container);
		 selectedLayout = (LinearLayout) contentView.findViewById(R.id.hotel_order_fillin_recommend_roomdetail_selected_layout);
		 if(mode==2){
			 selectedLayout.setVisibility(View.VISIBLE);
		 }else{
			 selectedLayout.setVisibility(View.GONE);
		 }
	 }
	 /**
	  * Closes only while the activity is not finishing and the window is showing, so a second
	  * call, or the call from the animation end, does nothing once closed.
	  */
	 public void dismiss(){
		 if(null!=context&&!((Activity)context).isFinishing()&&this.isShowing()){
			 super.dismiss();
		 }
	 }
	 public void setSelectUpdateListener(SelectUpdateListener listener){
		 this.listener=listener;
	 }
	 /**
	  * Forwards all arguments to the detail view; if that view was not found in the layout, the
	  * data is dropped.
	  */
	 public void setRoomDetailData(HotelOrderSubmitParam param,String fillinDeleteString,int daycount,IHotelTimeZoneService offset){
		 if(null!=detailView){
			 detailView.setRoomDetailBaseData(param, fillinDeleteString, daycount, offset);
		 }
	 }
	 
	 /**
	  * Returns without showing when the context is null, the activity is finishing or the window
	  * is already showing. The container's slide-up is set with setAnimation, so it plays when the
	  * container is next drawn rather than at once.
	  */
	 public void showAt(View parent, int gravity, int x, int y){
		 if(null!=context&&!((Activity)context).isFinishing()){
			 if(isShowing()){
				 return;
			 }
		 }else{
			 return;
		 }
		 showAtLocation(parent, gravity, x, y);
		 ObjectAnimator view=ObjectAnimator.ofFloat(rootView,  "alpha", 0, 1);  
		 view.setDuration(100); 
		 container.setAnimation(AnimationUtils
					.loadAnimation(context, R.anim.ih_slide_up_in));
	 }
	 /**
	  * Uses the same guards as showAt. The listener is attached right after startAnimation on the
	  * same thread, before the animation's first frame runs, so onAnimationEnd still fires and
	  * calls dismiss, which checks the activity state again.
	  */
	 public void animateDismiss(){
		 if(null!=context&&!((Activity)context).isFinishing()){
			 if(!isShowing()){
				 return;
			 }
		 }else{
			 return;
		 }
		 ObjectAnimator view=ObjectAnimator.ofFloat(rootView,  "alpha", 1, 0);  
		 view.setDuration(100); 
		 Animation animation = AnimationUtils.loadAnimation(context,
				 R.anim.ih_slide_down_out);
		 container.startAnimation(animation);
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
	 /**
	  * Implemented by callers to learn that the user chose the room shown in mode 2.
	  */
	 public interface  SelectUpdateListener{
		 public void onSelected();
	 }
}
