/*
 * Hosts a three-tab screen that shows one fragment at a time in a frame, with a cursor under the
 * tabs and an entry that opens a chat page. initViews reads a guide flag from the intent, then
 * sets up the cursor and selects tab 0, or tab 1 when the flag is set. Every tab choice, whether
 * from a click or from saved state, goes through selectTab. selectTab moves the cursor, recolours
 * the titles, removes any fragment this activity created and adds a new one. The selected index is
 * saved with the instance state and reselected in onCreate.
 */
package com.velralio.myelong.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.myelong.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.myelong.base.BaseVolleyActivity;
import com.velralio.myelong.fragment.IndemnityRecordFragment;
import com.velralio.myelong.fragment.MyElongRefundFragment;
import com.velralio.myelong.fragment.MyelongTransferFragment;
import com.velralio.myelong.utils.AnimatorOverReturnUtils;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@RouteNode(path = "/RefundAndTransferActivity")
@NBSInstrumented
public class MyElongRefundAndTransferActivity extends BaseVolleyActivity<IResponse<?>>{
	private View cursorView;
	/**
	 * Pixel step between tab positions, set by initCursor and multiplied by the tab index in
	 * selectTab.
	 */
	private int cursorOffset = 0;
	private int currentTab = 0;
	private LinearLayout tabContainer;
	private FragmentManager fragmentManager;
	
	/**
	 * Each holds the last instance created for its tab, or null if that tab was never selected;
	 * hideFragments removes any that are set.
	 */
	private MyElongRefundFragment refundFragment;
	private MyelongTransferFragment transferFragment;
	private IndemnityRecordFragment indemnityFragment;
	@Override
	protected int getLayoutId() {
		return R.layout.uc_activity_my_elong_refound_and_transfer;
	}

	@Override
	protected void initViews() {
		readIntentExtras();
		initViews4();
	}

	private void initCursor(){
		cursorView = findViewById(R.id.myelong_refound_transfer_cursor);
		// 60 dp converted to pixels for the current screen density.
		int cursorWidth = MyElongUtils.dipToPx(this,
				60.0F);

		android.widget.FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams)cursorView.getLayoutParams();
		lp.width = cursorWidth;
		cursorView.setLayoutParams(lp);
		cursorView.requestLayout();
		
		// The step is one and a half cursor widths; for a 180 px cursor it is 270, placing tab 2
		// at 540.
		cursorOffset = (int) (1.5 * cursorWidth);

	}

	private void selectTab(int currentTab) {
		this.currentTab = currentTab;

		// From and to are equal, so the animation places the cursor at the tab's offset without a
		// visible slide.
		int offset = cursorOffset * currentTab;
		Animation anim = createTranslateAnimation(offset, offset, 0, 0);

		cursorView.startAnimation(anim);

		// Must run after currentTab is updated above, since it compares each child index with it.
		initDialogs();

		// Every call removes the earlier fragments and adds a fresh one, so a tab's fragment is
		// rebuilt each time it is selected, even if it was already shown.
		FragmentTransaction t = fragmentManager.beginTransaction();
    	hideFragments(t);
    	switch (currentTab) {
		case 0:
			// Tab 2 records no click event; an index outside 0 to 2 adds no fragment but still
			// removes the tracked ones.
			MVTTools.recordClickEvent("refundandtransferPage", "refund");
			refundFragment = new MyElongRefundFragment();
			t.add(R.id.myelong_refound_and_transfer_fl, refundFragment);
			break;
		case 1:
			MVTTools.recordClickEvent("refundandtransferPage", "transfer");
			transferFragment = new MyelongTransferFragment();
			t.add(R.id.myelong_refound_and_transfer_fl, transferFragment);
			break;
			case 2:
				indemnityFragment = new IndemnityRecordFragment();
				t.add(R.id.myelong_refound_and_transfer_fl, indemnityFragment);
				break;
		}
    	// Allowing state loss lets the commit run even after state has been saved; the change is
    	// then not kept if the activity is recreated.
    	t.commitAllowingStateLoss();	
	}

	// Highlights the selected tab's title.
	private void initDialogs() {
		// i counts every child, not just TextViews, so a tab's title must be the child at the
		// tab's own index for the colours to match.
		int len = tabContainer.getChildCount();
		for (int i = 0; i< len;i++){
			View v  =tabContainer.getChildAt(i);
			if(v instanceof TextView){
				if (i == currentTab) {
					((TextView) v).setTextColor(0xff4499ff);
				} else {
					((TextView) v).setTextColor(0xff555555);
				}
			}
		}
	}

	private boolean assGuideSwitch;
	private void readIntentExtras() {
		Intent it = getIntent();
		if (it == null) {
			return;
		}
		// Defaults to false, which starts on tab 0; it is read before initViews4 so that
		// initFragments can use it.
		assGuideSwitch = it.getBooleanExtra("ass_guide_switch", false);
	}


	private void initFragments() {
		// Assigned before the first selectTab, which needs it.
		fragmentManager = getFragmentManager();
		if(assGuideSwitch){
			selectTab(1);
		}else{
			selectTab(0);
		}
	}
	
	@OnClick(
			{ R.id.myelong_refound_tv, R.id.myelong_transfer_tv,R.id.myelong_indemnity_tv,R.id.iv_lat_back,R.id.fl_refound_invoices_goto_onlinechatting })
	public void onViewClick(View v) {
		
		// Applies to all five ids, including back and chat, so a second tap inside the window does
		// nothing.
		if (isRapidRepeat()){
			return;
		}
		
		switch (v.getId()) {
		case R.id.myelong_refound_tv:
			selectTab(0);
			break;
		case R.id.myelong_transfer_tv:
			selectTab(1);
			break;
		case R.id.myelong_indemnity_tv:
			selectTab(2);
			break;
		case R.id.iv_lat_back:
			this.goBack();
			break;
			case R.id.fl_refound_invoices_goto_onlinechatting:
				// Opens the web page activity with a fixed chat address in the "url" extra.
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("url","https://chat.example/out/chat?ProductId=47&SourceType=1&PageId=47018&FPage=encodeURIComponent('com.velralio.myelong.activity.MyElongRefundAndTransferActivity')");
				startActivity(intent);
				break;
		}
	}

	private Animation createTranslateAnimation(int fromXDelta, int toXDelta,
			int fromYDelta, int toYDelta) {
		Animation anim = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta,
				toYDelta);
		anim.setFillAfter(true); // 设置一个动画效果执行完毕后，View对象保留在终止的位置。
		anim.setDuration(300);
		return anim;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	// Ignores clicks within 700 ms of the previous accepted one.
	@Override
	public boolean isRapidRepeat() {
		long t = SystemClock.elapsedRealtime();
		// With lastClickTime at 1000, a click at 1500 gives 500 and is ignored without updating
		// the time; a click at 1800 gives 800 and becomes the new reference. A gap of exactly 700
		// is still ignored.
		if (t - lastClickTime > 700) {
			lastClickTime = t;
			return false;
		}
		return true;
	}

	
	private void initViews4() {
		// Set before initFragments, because selectTab recolours this container's children.
		tabContainer = (LinearLayout) findViewById(R.id.tab_ll);
		TextView refundTv = (TextView) findViewById(R.id.myelong_refound_tv);
		TextView transferTv = (TextView) findViewById(R.id.myelong_transfer_tv);
		TextView indemnityTv = (TextView) findViewById(R.id.myelong_indemnity_tv);
		ImageView ivLatBack = (ImageView) findViewById(R.id.iv_lat_back);


		View chatFl= findViewById(R.id.fl_refound_invoices_goto_onlinechatting);
		// Must run before initFragments, since selectTab animates cursorView by cursorOffset.
		initCursor();
		initFragments();
		AnimatorOverReturnUtils.Builder animatorOverReturnUtils = new AnimatorOverReturnUtils.Builder();
		animatorOverReturnUtils.setViews(findViewById(R.id.iv_refound_invoices_goto_onlinechatting),findViewById(R.id.iv_refound_invoices_goto_onlinechatting_with_word));
		animatorOverReturnUtils.applyCameraDistance();
		animatorOverReturnUtils.build();
	}

	private void hideFragments(FragmentTransaction t){
    	// Null checks skip tabs never selected; removing rather than hiding means the old fragment
    	// is torn down.
    	if(refundFragment != null){
    		t.remove(refundFragment);
    	}
    	
    	if(transferFragment != null ){
    		t.remove(transferFragment);
    	}
    	if(indemnityFragment != null){
    		t.remove(indemnityFragment);
    	}
    }
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back under the same key in onCreate, where getInt returns 0 if the key is absent.
		outState.putInt("tab", currentTab);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Start and end instrumentation calls bracket this and the other lifecycle methods below,
		// each calling super in between.
		NBSTraceEngine.startTracing(MyElongRefundAndTransferActivity.class.getName());
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null){
			currentTab = savedInstanceState.getInt("tab");
			// The framework re-adds the fragment that was shown; it is not tracked here, so remove it.
			Fragment restored = fragmentManager.findFragmentById(R.id.myelong_refound_and_transfer_fl);
			if (restored != null && restored != refundFragment && restored != transferFragment
					&& restored != indemnityFragment) {
				fragmentManager.beginTransaction().remove(restored).commitAllowingStateLoss();
			}
			// Reselecting makes the cursor, title colours and fragment match the restored index.
			selectTab(currentTab);
		}
		// Records a show event on every create, including recreation.
		MVTTools.recordShowEvent("refundandtransferPage");
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(MyElongRefundAndTransferActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(MyElongRefundAndTransferActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(MyElongRefundAndTransferActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(MyElongRefundAndTransferActivity.class.getName());
		super.onStop();
	}
}
